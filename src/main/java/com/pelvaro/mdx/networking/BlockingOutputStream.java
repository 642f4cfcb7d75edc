/*
 * Output counterpart of BlockingInputStream: each write asks NetworkUtils.checkConnection, with a
 * host classification fixed at construction, whether localhost or external traffic is blocked.
 * When it is, the bytes are dropped after a warning log and no exception is raised, so the caller
 * sees the write as having succeeded. close and flush pass through unchecked.
 */
package com.pelvaro.mdx.networking;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public class BlockingOutputStream extends OutputStream {
    private OutputStream wrapped = null;
    /**
     * Computed once from the host given to the constructor; a null host counts as external.
     */
    private boolean localhost = false;

    public BlockingOutputStream(final OutputStream wrapped, final String host) {
        super();
        this.wrapped = wrapped;
        this.localhost = (host != null) ? NetworkUtils.isLocalhostHost(host) : false;

    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void flush() throws IOException {
        this.wrapped.flush();
    }

    @Override
    public void write(final byte[] buffer) throws IOException {
        // Policy is re-read on every call, so a long transfer is checked chunk by chunk and can
        // stop partway through, leaving the receiver with a truncated payload.
        final NetworkUtils.BlockResult blockResult = NetworkUtils.checkConnection(this.localhost, true);
        if (NetworkUtils.BlockResult.NETWORK_CONNECTION_LOCALHOST_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Localhost connection is blocked!");
        } else if (NetworkUtils.BlockResult.NETWORK_CONNECTION_EXTERNAL_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Network access is blocked!");
        } else {
            this.wrapped.write(buffer);
        }
    }

    @Override
    public void write(final byte[] buffer, final int offset, final int count) throws IOException {
        final NetworkUtils.BlockResult blockResult = NetworkUtils.checkConnection(this.localhost, true);
        if (NetworkUtils.BlockResult.NETWORK_CONNECTION_LOCALHOST_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Localhost connection is blocked!");
        } else if (NetworkUtils.BlockResult.NETWORK_CONNECTION_EXTERNAL_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Network access is blocked!");
        } else {
            this.wrapped.write(buffer, offset, count);
        }
    }

    @Override
    public void write(final int oneByte) throws IOException {
        final NetworkUtils.BlockResult blockResult = NetworkUtils.checkConnection(this.localhost, true);
        if (NetworkUtils.BlockResult.NETWORK_CONNECTION_LOCALHOST_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Localhost connection is blocked!");
        } else if (NetworkUtils.BlockResult.NETWORK_CONNECTION_EXTERNAL_BLOCKED == blockResult) {
            Log.w("MDX-NetworkAspect", "Network access is blocked!");
        } else {
            this.wrapped.write(oneByte);
        }
    }
}
