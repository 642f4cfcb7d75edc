package com.pelvaro.mdx.lib;

/**
 * Byte array helpers.
 */
public class ByteArray {
    /** The int as four bytes, most significant first. */
    public static byte[] fromInt(int value) {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    /** The arrays joined in order. */
    public static byte[] combine(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] out = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, pos, part.length);
            pos += part.length;
        }
        return out;
    }
}
