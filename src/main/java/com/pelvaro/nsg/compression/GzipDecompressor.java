/*
 * Turns a range of a byte array into its decompressed contents, with an empty result serving as
 * the failure signal its callers check. It scans the range for the GZIP header bytes 0x1f 0x8b
 * and, at each hit, decompresses from there to the end of the range into one shared output.
 */
package com.pelvaro.nsg.compression;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

class GzipDecompressor {
	// Decompresses every GZIP part found in the given range of data.
	static byte[] gunzip(byte[] data, int offset, int length) throws IOException {
		// Null data and a non-positive length both give an empty array rather than an exception.
		if (data == null)
			return new byte[0];

		byte[] decompressedBytes = null;
		int len = length + offset;

		if (length > 0) {
			LoggingPlugin.getPlugin().Debug10("GZipDecompress", "Going to decompress: " + length + " bytes");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPInputStream gis = null;
			try {
				int i = offset;
				while (i < len - 1) {
					// Two bytes are combined little-endian and the mask drops the sign extension
					// of data[i + 1], so bytes 1f 8b yield 0x8b1f, the value of GZIP_MAGIC.
					int x = (data[i + 1] << 8) | (data[i] & 0xff);
					if ((x & 0xffff) == GZIPInputStream.GZIP_MAGIC) {
						LoggingPlugin.getPlugin().Debug10("GZipDecompress", "New GZIP part starts at index: " + i);
						if (gis != null)
							gis.close();

						gis = new GZIPInputStream(new ByteArrayInputStream(data, i, len - i));

						byte[] buffer = new byte[2048];
						int bytesRead;
						int numberOfUncompressedBytes = 0;

						while ((bytesRead = gis.read(buffer, 0, buffer.length)) != -1) {
							baos.write(buffer, 0, bytesRead);
							numberOfUncompressedBytes += bytesRead;
						}
						LoggingPlugin.getPlugin().Debug10("GZipDecompress",
								"numberOfUncompressedBytes: " + numberOfUncompressedBytes);
						// If a hit decompresses to nothing, scanning resumes at the next index and
						// a later hit may still succeed, appending to the same output.
						if (numberOfUncompressedBytes != 0) {
							// The stream has already read every GZIP part that
							// follows, so stop looking for further parts.
							i = len;
						}
					}

					i++;
				}
				decompressedBytes = baos.toByteArray();
				LoggingPlugin.getPlugin().Debug10("GZipDecompress",
						"Length after decompression: " + decompressedBytes.length);
			} catch (EOFException e) {
				// A truncated stream yields an empty array, while every other IOException reaches
				// the caller.
				LoggingPlugin.getPlugin().Warning("GZipDecompress", "EOFException while decompression: " + e.toString());

				decompressedBytes = new byte[0];
			} catch (IOException e) {
				LoggingPlugin.getPlugin().Warning("GZipDecompress", "IOException while decompressing: " + e.toString());
				// Still throw it to caller.
				throw e;
			} catch (NullPointerException e) {
				LoggingPlugin.getPlugin().Warning("GZipDecompress",
						"NullPointerException while decompressing: " + e.toString());

				decompressedBytes = new byte[0];
			} finally {
				if (gis != null)
					gis.close();
			}
		} else {
			decompressedBytes = new byte[0];
		}

		return decompressedBytes;
	}
}
