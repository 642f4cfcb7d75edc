/*
 * Produces one outgoing frame: the given bytes are GZIP-compressed in memory, then a header is
 * built from the compressed size followed by the uncompressed size and placed in front of the
 * compressed bytes. Each size takes one byte when it is at most 127 and two bytes otherwise, the
 * first of the two carrying the 0x80 flag, so the header is two to four bytes long. A null input
 * or a negative len yields null instead of a frame.
 */
package com.pelvaro.nsg.compression;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * * <p>
 * * Compresses an array of bytes with GZIP and prefixes the result with the
 * length headers of the GZIP block and of the uncompressed data.
 * 
 */

public class GzipBlockCompressor {

	public static byte[] compress(byte[] decompressedBytes, int len) throws IOException {
		byte[] compressedBytesAndHeaders = null;
		byte[] buffer = new byte[2048];
		byte[] header = new byte[4];
		int bytesRead;
		int headerLength;
		DataOutputStream gzipBlockDos = null;
		DataOutputStream decompressedDataDos = null;

		byte[] gzipBlockBytes;
		byte[] uncompressedDataBytes;

		if (decompressedBytes != null && len >= 0) {
			/*
			 * Now compress the contents using GZIP
			 */
			ByteArrayInputStream bais = new ByteArrayInputStream(decompressedBytes, 0, len);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(buffer.length);
			GZIPOutputStream gzipos = new GZIPOutputStream(baos);
			while ((bytesRead = bais.read(buffer, 0, buffer.length)) != -1) {
				gzipos.write(buffer, 0, bytesRead);
			}
			gzipos.flush();
			// The input is fed through the GZIP stream in chunks of up to 2048 bytes; finish
			// writes the GZIP trailer so that toByteArray below returns a complete member.
			gzipos.finish();
			baos.flush();

			byte[] compressedBytes = baos.toByteArray();

			/*
			 * Now write the contents to an output stream and read this into a
			 * byte array.
			 */
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			gzipBlockDos = new DataOutputStream(baos1);

			// Short form: writeInt emits four big-endian bytes and only the last is kept, e.g. a
			// 100-byte block writes 00 00 00 64 and the header byte is 0x64, which never exceeds
			// 0x7F.
			if (compressedBytes.length <= 0x007F) {
				gzipBlockDos.writeInt(compressedBytes.length);
				gzipBlockDos.flush();
				gzipBlockBytes = baos1.toByteArray();

				LoggingPlugin.getPlugin().Debug10("GZipCompress",
						"Length of GZIP block is <= 127 bytes: " + compressedBytes.length);
				headerLength = 1;
				header[0] = gzipBlockBytes[3];
			} else {
				// Long form: OR-ing 0x8000 sets the top bit of the third byte, e.g. a 200-byte
				// block writes 00 00 80 C8 and the header keeps 0x80, 0xC8, whose leading set bit
				// separates it from the one-byte form.
				gzipBlockDos.writeInt(compressedBytes.length | 0x8000);
				gzipBlockDos.flush();
				gzipBlockBytes = baos1.toByteArray();

				LoggingPlugin.getPlugin().Debug10("GZipCompress",
						"Length of GZIP block is > 127 bytes: " + compressedBytes.length);
				headerLength = 2;
				header[0] = gzipBlockBytes[2];
				header[1] = gzipBlockBytes[3];
			}
			baos1.close();
			gzipBlockDos.close();

			/*
			 * Now write the contents to an output stream and read this into a
			 * byte array.
			 */
			ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			decompressedDataDos = new DataOutputStream(baos2);

			// The uncompressed size follows the block size under the same one- or two-byte rule;
			// it is taken from the array length, which matches len when GzipCompression.compress
			// passes an exact-size copy.
			if (decompressedBytes.length <= 0x007F) {
				decompressedDataDos.writeInt(decompressedBytes.length);
				decompressedDataDos.flush();
				uncompressedDataBytes = baos2.toByteArray();

				LoggingPlugin.getPlugin().Debug10("GZipCompress",
						"Length of uncompressed data <= 127 bytes: " + decompressedBytes.length);
				// headerLength already counts the block-size bytes, so the size bytes written here
				// land directly after them.
				headerLength += 1;
				header[headerLength - 1] = uncompressedDataBytes[3];
			} else {
				decompressedDataDos.writeInt(decompressedBytes.length | 0x8000);
				decompressedDataDos.flush();
				uncompressedDataBytes = baos2.toByteArray();

				LoggingPlugin.getPlugin().Debug10("GZipCompress",
						"Length of uncompressed data > 127 bytes: " + decompressedBytes.length);

				headerLength += 2;
				header[headerLength - 2] = uncompressedDataBytes[2];
				header[headerLength - 1] = uncompressedDataBytes[3];
			}
			baos2.close();
			decompressedDataDos.close();

			/*
			 * Return the concatenated bytes, which are assembled in the
			 * following order: 0 to (headerLength - 1) - Header bytes; Header
			 * bytes are in the following order, if applicable: byte 1 - Gzip
			 * block header byte 2 - Gzip block header byte 3 - Uncompressed data
			 * header byte 4 - Uncompressed data header headerLength - Offset of
			 * the compressed data in the byte array
			 */
			compressedBytesAndHeaders = new byte[headerLength + compressedBytes.length];

			/*
			 * Copy the header bytes to the first element of the array
			 */
			for (int index = 0; index < headerLength; index++)
				compressedBytesAndHeaders[index] = header[index];

			/*
			 * Copy the compressed bytes to the rest of the array
			 */
			for (int index = headerLength; index < compressedBytesAndHeaders.length; index++)
				compressedBytesAndHeaders[index] = compressedBytes[index - headerLength];

			LoggingPlugin.getPlugin().Debug10("GZipCompress", "compressedBytes.length: " + compressedBytes.length);

			if (LoggingPlugin.getPlugin().getLevel() > 9) {
				for (int index = 0; index < headerLength; index++) {

					LoggingPlugin.getPlugin().Debug("GZipCompress",
							"compressedBytesAndHeaders[" + index + "]: " + compressedBytesAndHeaders[index]);

				}
			}
			bais.close();
			baos.close();
			gzipos.close();
		}

		return compressedBytesAndHeaders;
	}
}
