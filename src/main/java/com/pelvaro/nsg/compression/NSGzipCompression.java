/*
 * Mirror of CltGzipCompression: incoming bytes given to decompress are parsed as length-prefixed
 * GZIP blocks by a GzipCompression, and available and read drain that same object's queue, while
 * outgoing data from compress goes to a RawCompression. The two delegates share no state. Every
 * wrapper logs a failure at debug level and rethrows the same IOException.
 */
package com.pelvaro.nsg.compression;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.io.IOException;

/**
 * * <p>
 * * Compression class that decompresses incoming GZip data and passes outgoing
 * data to rawCompression.
 * 
 */
public class NSGzipCompression extends CompressionBase {
	public NSGzipCompression() {
		gzipCompression = new GzipCompression();
		rawCompression = new RawCompression();
	}

	/**
	 * * <p>
	 * * Passing the decompression request to gzipCompression
	 * 
	 * @param data
	 *            Input to be enqueued
	 */
	@Override
	public void decompress(byte[] data, int off, int length) throws IOException {
		LoggingPlugin.getPlugin().Debug10("NSGzipCompression", "decompressData");
		try {
			// Failures that are not IOExceptions, such as BufferOverflowException when more data
			// is pending than the internal buffer holds, pass through without this log line.
			gzipCompression.decompress(data, off, length);
		} catch (IOException e) {
			LoggingPlugin.getPlugin().Debug("NSGzipCompression",
					"Exception while decompressing data" + e.getMessage());
			throw e;
		}
	}

	/**
	 * * <p>
	 * * Passing the compression request to rawCompression
	 * 
	 */
	@Override
	public byte[] compress(byte[] data, int off, int length) throws IOException {
		LoggingPlugin.getPlugin().Debug10("NSGzipCompression", "compressData");
		try {
			return rawCompression.compress(data, off, length);
		} catch (IOException e) {
			LoggingPlugin.getPlugin().Debug("NSGzipCompression",
					"Exception while compressing data" + e.getMessage());
			throw e;
		}
	}

	/**
	 * * <p>
	 * * Passing the request for checking availability of the data to
	 * gzipCompression
	 * 
	 */
	@Override
	public int available() {
		// Returns the full length of the head decompressed block, not the total queued.
		return gzipCompression.available();
	}

	/**
	 * * <p>
	 * * Passing the request for reading the data to gzipCompression
	 * 
	 */
	@Override
	public int read(byte[] out, int off, boolean readAll) throws IOException {
		LoggingPlugin.getPlugin().Debug10("NSGzipCompression", "getData");
		try {
			return gzipCompression.read(out, off, readAll);
		} catch (IOException e) {
			LoggingPlugin.getPlugin().Debug("NSGzipCompression", "Exception in getData" + e.getMessage());
			throw e;
		}
	}

	private GzipCompression gzipCompression;
	private RawCompression rawCompression;
}
