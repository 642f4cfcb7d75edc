/*
 * Pairs two codecs so that each direction of traffic uses a different one: outgoing bytes passed
 * to compress are GZIP-framed by a GzipCompression, while incoming bytes given to decompress, and
 * the later available and read calls that drain them, all go to a RawCompression. The two
 * delegates share no state, so data queued by decompress is fetched only through the raw side.
 * Each wrapper logs the failure and rethrows the same IOException unchanged.
 */
package com.pelvaro.nsg.compression;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.io.IOException;

/**
 * * <p>
 * * Compression class for client specific GZip. Outgoing data is compressed
 * with GZip, incoming data is handled by rawCompression.
 * 
 */
public class CltGzipCompression extends CompressionBase {
	public CltGzipCompression() {
		// Both delegates are created once per instance and kept for its lifetime;
		// NSGzipCompression builds the same pair with the directions swapped.
		gzipCompression = new GzipCompression();
		rawCompression = new RawCompression();

	}

	/**
	 * * <p>
	 * * Passing the decompression request to rawCompression
	 * 
	 * @param data
	 *            Input to be enqueued
	 */
	@Override
	public void decompress(byte[] data, int len, int length) throws IOException {
		try {
			LoggingPlugin.getPlugin().Debug10("CLTGzipCompression", "Decompressing data");
			rawCompression.decompress(data, len, length);
		} catch (IOException e) {
			LoggingPlugin.getPlugin().Error("CLTGzipCompression", "Exception while decompressing data" + e.getMessage());
			throw e;
		}
	}

	/**
	 * * <p>
	 * * Passing the compression request to gzipCompression
	 * 
	 */
	@Override
	public byte[] compress(byte[] data, int off, int length) throws IOException {
		LoggingPlugin.getPlugin().Debug10("CLTGzipCompression", "compressing data");
		try {
			return gzipCompression.compress(data, off, length);
		} catch (IOException e) {
			LoggingPlugin.getPlugin().Error("CLTGzipCompression", "Exception while compressing data "
					+ e.getMessage());
			throw e;
		}
	}

	/**
	 * * <p>
	 * * Passing the request for checking availability of the data to
	 * rawCompression
	 * 
	 */
	@Override
	public int available() {
		return rawCompression.available();
	}

	/**
	 * * <p>
	 * * Passing the request for reading the data to rawCompression
	 * 
	 */
	@Override
	public int read(byte[] data, int len, boolean readAll) throws IOException {
		try {
			LoggingPlugin.getPlugin().Debug10("CLTGzipCompression", "getData");
			return rawCompression.read(data, len, readAll);
		} catch (IOException e) {
			LoggingPlugin.getPlugin().Error("CLTGzipCompression", "Exception in getData" + e.getMessage());
			throw e;
		}
	}

	private GzipCompression gzipCompression;
	private RawCompression rawCompression;
}
