/*
 * Turns Base64 text bytes into raw bytes in one pass. decode passes the whole array to
 * decodeWithLength. That method strips trailing whitespace and '=' padding, then packs each 6-bit
 * value into an int and emits three bytes after every fourth character. Finally it flushes the
 * bits left over for the padding and copies the bytes it wrote into an exact-size array.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

/**
 * Decodes standard Base64 data, ignoring whitespace. Returns null on an invalid character.
 */
public class Base64Decoder {
	public static byte[] decode(byte[] data) {
		return decodeWithLength(data, data.length);
	}

	public static byte[] decodeWithLength(byte[] data, int data_len) {
		// Only the first data_len bytes are read, and fewer than four gives an empty array. The
		// three-per-four estimate also counts whitespace, so it can be larger than the result; the
		// final copy trims it.
		int byte_len = data_len / 4 * 3;
		if (byte_len == 0) {
			return new byte[0];
		}
		int padding = 0;
		// strip trailing whitespace and count the padding characters
		while (true) {
			byte c = data[data_len - 1];
			if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
				data_len--;
			} else {
				if (c == '=') {
					padding++;
					data_len--;
				} else {
					break;
				}
			}
		}
		byte[] decoded = new byte[byte_len];
		int outPos = 0;
		int buffer = 0;
		int accumulator = 0;
		for (int i2 = 0; i2 < data_len; i2++) {
			byte base64Value;
			byte c2 = data[i2];
			if (!(c2 == 10 || c2 == 13 || c2 == 32 || c2 == 9)) {
				if (c2 >= 65 && c2 <= 90) {
					base64Value = (byte) (c2 - 65);
				} else if (c2 < 97 || c2 > 122) {
					if (c2 >= 48 && c2 <= 57) {
						base64Value = (byte) ((c2 - 48) + 52);
					} else if (c2 == 43) {
						base64Value = (byte) 62;
					} else if (c2 == 47) {
						base64Value = (byte) 63;
					} else {
						return null;
					}
				} else {
					base64Value = (byte) ((c2 - 97) + 26);
				}
				// Older bits move above bit 24, and the masks below keep only the low 24 bits,
				// which hold the last four characters.
				buffer = (buffer << 6) | base64Value;
				if (accumulator % 4 == 3) {
					int outPos2 = outPos + 1;
					decoded[outPos] = (byte) ((16711680 & buffer) >> 16);
					int outPos3 = outPos2 + 1;
					decoded[outPos2] = (byte) ((65280 & buffer) >> 8);
					outPos = outPos3 + 1;
					decoded[outPos3] = (byte) (buffer & 255);
				}
				accumulator++;
			}
		}
		// With one '=', three characters left 18 bits. Shifting by 6 aligns them to 24 bits and
		// yields two bytes. With two '=', 12 bits shift by 12 and yield one byte.
		if (padding > 0) {
			int buffer2 = buffer << (6 * padding);
			int outPos4 = outPos + 1;
			decoded[outPos] = (byte) ((16711680 & buffer2) >> 16);
			if (padding == 1) {
				outPos = outPos4 + 1;
				decoded[outPos4] = (byte) ((65280 & buffer2) >> 8);
			} else {
				outPos = outPos4;
			}
		}
		byte[] trimmed = new byte[outPos];
		System.arraycopy(decoded, 0, trimmed, 0, outPos);
		return trimmed;
	}
}
