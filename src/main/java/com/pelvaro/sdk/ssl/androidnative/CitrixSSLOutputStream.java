package com.pelvaro.sdk.ssl.androidnative;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Plain-text side of a native SSL session: the SDK encrypts the caller's bytes into records on
 * the lower stream.
 */
class CitrixSSLOutputStream extends OutputStream {

    private final CitrixSSLSession session;
    private final OutputStream lower;

    CitrixSSLOutputStream(CitrixSSLSession session, OutputStream lower) {
        this.session = session;
        this.lower = lower;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        session.setIamWriting(true);
        try {
            int status = nativeWrite(session.getContext(), lower, b, off, len);
            if (status != 0) {
                throw new IOException("SSL write failed (status " + status + ")");
            }
        } finally {
            session.setIamWriting(false);
            session.checkPostponed();
        }
    }

    @Override
    public void flush() throws IOException {
        lower.flush();
    }

    private native int nativeWrite(int context, OutputStream lower, byte[] b, int off, int len) throws IOException;
}
