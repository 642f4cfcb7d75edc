/*
 * Implements length-prefixed GZIP framing for incoming data and a queue of decompressed blocks for
 * reading it back. decompress appends raw bytes to a fixed buffer of 64 KiB plus 3 bytes, cuts out
 * every block whose two-byte big-endian length prefix is fully satisfied, gunzips it and queues
 * the result, then moves any partial tail to the front. available and read drain the queue under
 * lock, apart from the decompress path. compress delegates to GzipBlockCompressor.
 */
package com.pelvaro.nsg.compression;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * * <p>
 * * Compression class for GZip.
 * 
 */
public class GzipCompression extends CompressionBase {
	public GzipCompression() {
		blocks = new ArrayDeque<byte[]>();
		buffer = ByteBuffer.wrap(new byte[64 * 1024 + 3]);
	}

	/**
	 * * <p>
	 * * Decompress data
	 * * 
	 * @param data
	 *            Data to be decompressed
	 * 
	 */
	@Override
	public void decompress(byte[] data, int off, int length) throws IOException {
		LoggingPlugin.getPlugin().Debug10("GZipCompression", "Decompressing data");
		try {
			buffer.put(data, off, length);
			writeOffset += length;

			if (writeOffset - readOffset < 2) {
				LoggingPlugin.getPlugin().Info("GZipCompression",
						"Got " + (writeOffset - readOffset) + " bytes. Need at least 2 bytes to decompress");
				return;
			}

			while (writeOffset > readOffset) {
				buffer.position(readOffset);
				// getChar reads the prefix big-endian, e.g. bytes 01 2C announce a 300-byte block,
				// which needs 302 buffered bytes from readOffset before it is processed.
				int packetSize = buffer.getChar() & 0xffff;
				if (writeOffset < readOffset + packetSize + 2) {
					LoggingPlugin.getPlugin().Info("GZipCompression", "Need entire block to decompress");
					break;
				}

				decompressBlock(packetSize);
			}

			// When everything was consumed the offsets reset to 0; otherwise the unconsumed tail
			// is shifted to index 0 so the next put continues directly after it.
			if (writeOffset == readOffset) {
				writeOffset = readOffset = 0;
				buffer.position(0);
			} else if (readOffset > 0) {
				System.arraycopy(buffer.array(), readOffset, buffer.array(), 0, writeOffset - readOffset);
				writeOffset -= readOffset;
				readOffset = 0;
				buffer.position(writeOffset);
			} else {
				// Continue appending after the incomplete block.
				buffer.position(writeOffset);
			}
		} catch (BufferOverflowException e) {
			LoggingPlugin.getPlugin().Error("GZipCompression", "Internal buffer ran out of space", e);
			// On overflow, and likewise for any other failure below, the blocks not yet read are
			// dropped from the queue before the exception is rethrown.
			clearQueue();
			throw e;
		} catch (Exception e) {
			LoggingPlugin.getPlugin().Debug("GZipCompression",
					"Exception while decompressing Gzip data" + e.getMessage());
			clearQueue();
			throw e;
		}
	}

	private void decompressBlock(int packetSize) throws IOException {
		try {
			readOffset += 2; // skip block length
			byte[] block = GzipDecompressor.gunzip(buffer.array(), readOffset, packetSize);
			readOffset += packetSize;

			// GzipDecompressor reports failure or an empty range with an empty array; everything
			// still buffered is then discarded by moving readOffset to writeOffset.
			if (block.length <= 0) {
				LoggingPlugin.getPlugin().Error("GZipCompression", " Decompressing data failed");
				readOffset = writeOffset;
				throw new IOException("Decompressing data failed");
			}

			enqueue(block);
		} catch (IOException e) {
			LoggingPlugin.getPlugin().Debug("GZipCompression",
					"Exception while decompressing Gzip data" + e.getMessage());
			throw e;
		}

	}

	private void enqueue(byte[] block) {
		synchronized (lock) {
			blocks.add(block);
		}
	}

	private void clearQueue() {
		synchronized (lock) {
			blocks.clear();
		}
	}

	@Override
	public byte[] compress(byte[] data, int off, int length) throws IOException {
		LoggingPlugin.getPlugin().Debug10("GZipCompression", "compressing data");
		try {
			byte[] inputData = new byte[length];
			System.arraycopy(data, off, inputData, 0, length);
			return GzipBlockCompressor.compress(inputData, length);
		} catch (IOException e) {
			LoggingPlugin.getPlugin().Debug("GZipCompression",
					"Exception while compressing Gzip data" + e.getMessage());
			throw e;
		}

	}

	@Override
	public int available() {
		// Only return length of first block, if there is one
		int length = 0;

		synchronized (lock) {
			if (!blocks.isEmpty()) {
				// Reports the whole length of the head block, including any bytes a partial read
				// already took from it.
				length = blocks.peekFirst().length;

				LoggingPlugin.getPlugin().Debug("GZipCompression", "Queue has data available. Returning " + length);
			}
		}

		return length;
	}

	@Override
	public int read(byte[] out, int off, boolean readAll) throws IOException {
		LoggingPlugin.getPlugin().Debug10("GZipCompression", "getData");
		// The off parameter is the requested byte count: len tracks what is still wanted and off -
		// len is the next index in out, so output always starts at out[0]. With readAll true
		// nothing is removed or advanced, so the call acts as a peek of at most the head block.
		int len = off;
		synchronized (lock) {
			while (!blocks.isEmpty()) {
				byte[] data = blocks.peekFirst();
				if (data.length - firstBlockOffset > len) {
					// We only want part of this array.
					System.arraycopy(data, firstBlockOffset, out, off - len, len);
					if (!readAll)
						firstBlockOffset += len;
					return off;
				} else {
					if (!readAll)
						data = blocks.removeFirst();

					System.arraycopy(data, firstBlockOffset, out, off - len, data.length - firstBlockOffset);
					len -= data.length - firstBlockOffset;
					if (readAll)
						break;
					else
						firstBlockOffset = 0;
				}
			}
			return off - len;
		}
	}

	private int writeOffset, readOffset, firstBlockOffset;
	private Deque<byte[]> blocks = null;
	private final Object lock = new Object();
	private ByteBuffer buffer = null;
}
