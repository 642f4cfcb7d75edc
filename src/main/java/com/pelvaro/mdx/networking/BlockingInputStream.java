/*
 * Wraps an InputStream so that every read first asks NetworkUtils.checkConnection whether policy
 * currently blocks traffic of this stream's kind, localhost or external. When traffic is blocked,
 * the read logs a warning and returns -1 instead of touching the wrapped stream. The host is
 * classified once, in the constructor, but the policy is queried again on every read, so a policy
 * change takes effect at the next read call. available, close, mark, markSupported, reset and skip
 * pass straight through without any check.
 */
package com.pelvaro.mdx.networking;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BlockingInputStream extends InputStream {
    private InputStream wrapped = null;
    /**
     * True only when a non-null host matched NetworkUtils.isLocalhostHost. A null or unrecognised
     * host is treated as external, so the NetworkAccess flag governs it.
     */
    private boolean localhost = false;

    public BlockingInputStream(final InputStream wrapped, final String host) {
        super();
        this.wrapped = wrapped;
        this.localhost = (host != null) ? NetworkUtils.isLocalhostHost(host) : false;
    }

    @Override
    public int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public synchronized void mark(final int readlimit) {
        this.wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        // The -1 default means a blocked read looks to the caller like end of stream rather than
        // an error; nothing is thrown.
        int result = -1;
        final NetworkUtils.BlockResult blockResult = NetworkUtils.checkConnection(this.localhost, true);
        if (NetworkUtils.BlockResult.NETWORK_CONNECTION_LOCALHOST_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Localhost connection is blocked!");
        } else if (NetworkUtils.BlockResult.NETWORK_CONNECTION_EXTERNAL_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Network access is blocked!");
        } else {
            result = this.wrapped.read();
        }
        return result;
    }

    @Override
    public int read(final byte[] buffer) throws IOException {
        int result = -1;
        final NetworkUtils.BlockResult blockResult = NetworkUtils.checkConnection(this.localhost, true);
        if (NetworkUtils.BlockResult.NETWORK_CONNECTION_LOCALHOST_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Localhost connection is blocked!");
        } else if (NetworkUtils.BlockResult.NETWORK_CONNECTION_EXTERNAL_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Network access is blocked!");
        } else {
            result = this.wrapped.read(buffer);
        }
        return result;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException {
        int result = -1;
        final NetworkUtils.BlockResult blockResult = NetworkUtils.checkConnection(this.localhost, true);
        if (NetworkUtils.BlockResult.NETWORK_CONNECTION_LOCALHOST_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Localhost connection is blocked!");
        } else if (NetworkUtils.BlockResult.NETWORK_CONNECTION_EXTERNAL_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Network access is blocked!");
        } else {
            result = this.wrapped.read(buffer, offset, length);
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public long skip(final long n) throws IOException {
        // No policy check here, so skip can still advance the wrapped stream while reads are being
        // refused.
        return this.wrapped.skip(n);
    }
}
