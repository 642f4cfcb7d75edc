package com.pelvaro.nsg.compression;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Uncompressed direction of a mixed stream: incoming data is queued as received. read copies up
 * to len bytes; with readAll (peek) nothing is consumed.
 */
public class RawCompression extends CompressionBase {

    private final Deque<byte[]> blocks = new ArrayDeque<byte[]>();
    private int firstBlockOffset;

    @Override
    public synchronized void decompress(byte[] data, int off, int length) throws IOException {
        if (length > 0) {
            blocks.addLast(Arrays.copyOfRange(data, off, off + length));
        }
    }

    @Override
    public byte[] compress(byte[] data, int offset, int length) throws IOException {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    @Override
    public synchronized int available() {
        return blocks.isEmpty() ? 0 : blocks.peekFirst().length - firstBlockOffset;
    }

    @Override
    public synchronized int read(byte[] out, int len, boolean readAll) throws IOException {
        int copied = 0;
        int offset = firstBlockOffset;
        for (byte[] block : blocks) {
            int n = Math.min(len - copied, block.length - offset);
            System.arraycopy(block, offset, out, copied, n);
            copied += n;
            if (copied == len) {
                break;
            }
            offset = 0;
        }
        if (!readAll) {
            int remaining = copied;
            while (remaining > 0) {
                int inFirst = blocks.peekFirst().length - firstBlockOffset;
                if (remaining >= inFirst) {
                    blocks.removeFirst();
                    remaining -= inFirst;
                    firstBlockOffset = 0;
                } else {
                    firstBlockOffset += remaining;
                    remaining = 0;
                }
            }
        }
        return copied;
    }
}
