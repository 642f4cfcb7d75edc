/*
 * Parses an incoming stream of typed blocks, each led by a three-byte header of one type byte and
 * a big-endian 16-bit length, and queues their payloads for read. Types 0 and 1 carry plain bytes
 * that are queued as soon as they arrive, even when only part of the block is buffered; type 2 is
 * a GZIP block held until complete and then decompressed; any other type fails the call. blockType
 * and blockLength keep the parse state between decompress calls.
 */
package com.pelvaro.nsg.compression;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * * <p>
 * * Compression class for mixed mode: incoming blocks are either uncompressed
 * or GZIP compressed, outgoing data is sent as uncompressed blocks.
 * 
 */
public class MixModeCompression extends CompressionBase {
	public MixModeCompression() {
		blocks = new ArrayDeque<byte[]>();
		buffer = ByteBuffer.wrap(new byte[64 * 1024 + 3]);
		blockType = NoCompression;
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
		LoggingPlugin.getPlugin().Debug10("MixModeCompression",
				"Decompressing data, offset: " + off + ", len: " + length);

		try {
			buffer.put(data, off, length);
			writeOffset += length;

			while (readOffset < writeOffset) {
				if (blockType == NoCompression) {
					// A header is parsed only when all three of its bytes are present; fewer are
					// left in the buffer for the next call.
					if (writeOffset - readOffset < 3) {
						LoggingPlugin.getPlugin().Info("MixModeCompression", "Got " + (writeOffset - readOffset)
								+ " bytes. Need at least 3 bytes to decompress");
						break;
					}

					blockType = buffer.get(readOffset);
					buffer.position(readOffset + 1);
					blockLength = buffer.getChar() & 0xffff;
					readOffset += 3;
				}

				switch (blockType) {
				case NoCMP:
				case NoCMPOPT:
					LoggingPlugin.getPlugin().Debug10("MixModeCompression", "Received NoCMP block, Block length = "
							+ blockLength + " Available data length = " + length);

					int availableLength;

					// Plain payloads are streamed: e.g. a header 00 00 0A followed by only 4 bytes
					// queues those 4, leaves blockLength at 6 and keeps the type, so the next call
					// queues up to 6 more before expecting a new header.
					if (writeOffset - readOffset < blockLength) {
						availableLength = writeOffset - readOffset;
						blockLength -= availableLength;
					} else {
						availableLength = blockLength;
						blockType = NoCompression;
					}

					byte[] block = new byte[availableLength];
					System.arraycopy(buffer.array(), readOffset, block, 0, availableLength);
					enqueue(block);

					readOffset = readOffset + availableLength;

					break;

				case GZIP:
					LoggingPlugin.getPlugin().Debug10("MixModeCompression", "Received GZIP block\n");
					// A GZIP block stays buffered until all blockLength bytes are present; the
					// parse state is left unchanged so the next call retries it, and the check
					// below ends this loop.
					if (writeOffset < readOffset + blockLength) {
						LoggingPlugin.getPlugin().Info("MixModeCompression", "Need entire block to GZIP decompress");
						break;
					}
					decompressGzipBlock();

					break;
				default:
					LoggingPlugin.getPlugin().Error("MixModeCompression",
							"Received invalid compression type in Mux Header: " + blockType);
					throw new UnsupportedEncodingException(
							"Received invalid compression type in Mux Header: " + blockType);
				}

				if (blockType != NoCompression)
					break;
			}

			// When readOffset is 0 nothing was consumed in this call, and the buffer position
			// already sits at writeOffset from the put.
			if (readOffset == writeOffset) {
				writeOffset = readOffset = 0;
				buffer.position(0);
			} else if (readOffset > 0) {
				System.arraycopy(buffer.array(), readOffset, buffer.array(), 0, writeOffset - readOffset);
				writeOffset -= readOffset;
				readOffset = 0;
				buffer.position(writeOffset);
			}

		} catch (BufferOverflowException e) {
			LoggingPlugin.getPlugin().Error("MixModeCompression", "Internal buffer ran out of space", e);
			clearQueue();
			throw e;
		} catch (Exception e) {
			LoggingPlugin.getPlugin().Debug("MixModeCompression",
					"Exception while decompressing Gzip data" + e.getMessage());
			clearQueue();
			// Every other failure, including an unknown block type, empties the queue and is
			// rethrown as an IOException carrying the cause.
			throw new IOException("Exception while decompressing Gzip data", e);
		}
	}

	private void decompressGzipBlock() throws IOException {
		try {
			byte[] block = GzipDecompressor.gunzip(buffer.array(), readOffset, blockLength);
			readOffset += blockLength;

			// 14 equals NoCompression, so the parser expects a new header even when the check
			// below fails.
			blockType = 14;
			if (block.length <= 0) {
				LoggingPlugin.getPlugin().Error("MixModeCompression", " Decompressing data failed");
				readOffset = writeOffset;
				throw new IOException("Decompressing data failed");
			}

			enqueue(block);
		} catch (Exception e) {
			LoggingPlugin.getPlugin().Debug("MixModeCompression",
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
		LoggingPlugin.getPlugin().Debug10("MixModeCompression", "compressData");
		byte[] processedBytes = null;
		// Output is a single block of type 0x01: e.g. length 300 (0x012C) gives the header 01 01
		// 2C followed by the copied bytes; only the low 16 bits of length fit the header.
		int byteLength = length + 3;
		try {
			processedBytes = new byte[byteLength];

			processedBytes[0] = 0x01;

			byte upperByte = (byte) ((length & 0xff00) >> 8);

			processedBytes[1] = upperByte;

			byte lowerByte = (byte) (length & 0x00ff);

			processedBytes[2] = lowerByte;

			System.arraycopy(data, off, processedBytes, 3, length);

		} catch (Exception e) {
			LoggingPlugin.getPlugin().Debug("MixModeCompression",
					"Exception while compressing data" + e.getMessage());
			throw e;
		}
		return processedBytes;

	}

	@Override
	public int available() {
		// Only return length of first block, if there is one
		int length = 0;

		synchronized (lock) {
			if (!blocks.isEmpty()) {
				// The bytes a partial read already took from the head block are subtracted.
				length = blocks.peekFirst().length - partialOffset;

				LoggingPlugin.getPlugin().Debug("MixModeCompression", "Queue has data available. Returning " + length);
			}
		}

		return length;
	}

	@Override
	public int read(byte[] out, int off, boolean readAll) throws IOException {
		LoggingPlugin.getPlugin().Debug10("MixModeCompression", "getData");
		// As in GzipCompression.read, off is the requested count and output starts at out[0]; e.g.
		// with queued blocks of 5 and 10 bytes, a request for 8 removes the first, copies 3 bytes
		// of the second and leaves partialOffset at 3.
		int len = off;
		synchronized (lock) {
			while (!blocks.isEmpty()) {
				byte[] data = blocks.peekFirst();
				if (data.length - partialOffset > len) {
					// We only want part of this array.
					System.arraycopy(data, partialOffset, out, off - len, len);
					if (!readAll)
						partialOffset += len;
					return off;
				} else {
					if (!readAll)
						data = blocks.removeFirst();

					System.arraycopy(data, partialOffset, out, off - len, data.length - partialOffset);
					len -= data.length - partialOffset;
					if (readAll)
						break;
					else
						partialOffset = 0;
				}
			}
			return off - len;
		}
	}

	private int writeOffset, readOffset, partialOffset;
	private Deque<byte[]> blocks = null;
	private final Object lock = new Object();
	private ByteBuffer buffer = null;
	private int blockType;
	private final int NoCompression = 0xe; // No block in progress; a block header is expected next.
	private final int NoCMP = 0x0; // Compression is not in use.
	private final int NoCMPOPT = 0x1; // Compression is not in use.
	private final int GZIP = 0x2; // GZIP compression.
	/**
	 * Bytes of the current plain block still to be queued, or the full length of a pending GZIP
	 * block.
	 */
	private int blockLength;
}
