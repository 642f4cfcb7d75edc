package com.pelvaro.nsg.compression;

import java.io.IOException;

/**
 * * <p>
 * * Base class for all compression implementations
 * 
 */

public abstract class CompressionBase {

	/**
	 * * <p>
	 * * Read data from compressed response
	 * 
	 */
	public abstract int read(byte[] out, int off, boolean readAll) throws IOException;

	/**
	 * * <p>
	 * * Check if there is data available
	 * 
	 */
	public abstract int available();

	/**
	 * * <p>
	 * * Enqueues a chunk of data
	 * 
	 * @param data
	 *            Input to be enqueued
	 */
	public abstract void decompress(byte[] data, int len, int length) throws IOException;

	/**
	 * * <p>
	 * * Compress data
	 * 
	 * @param data
	 *            Data to be compressed
	 */

	public abstract byte[] compress(byte[] data, int offset, int length) throws IOException;

}
