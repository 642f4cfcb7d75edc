package com.pelvaro.sdk.ssl.androidnative;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plain-text side of a native SSL session: the SDK reads records from the lower stream and
 * decrypts them into the caller's buffer.
 */
class CitrixSSLInputStream extends InputStream {

    private final CitrixSSLSocket socket;
    private final CitrixSSLSession session;
    private final InputStream lower;

    CitrixSSLInputStream(CitrixSSLSocket socket, CitrixSSLSession session, InputStream lower) {
        this.socket = socket;
        this.session = session;
        this.lower = lower;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n <= 0 ? -1 : (one[0] & 0xff);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        session.setIamReading(true);
        try {
            int n = nativeRead(session.getContext(), lower, b, off, len);
            return n < 0 ? -1 : n;
        } finally {
            session.setIamReading(false);
            session.checkPostponed();
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private native int nativeRead(int context, InputStream lower, byte[] b, int off, int len) throws IOException;
}
