package com.pelvaro.sharefile.api.interfaces;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Callback to give access to a connection before
 * it is actually made
 */
public interface ConnectionCallback
{
    /**
     * Override to wrap input stream
     * @param connecting the connection being made
     * @return return a wrapped stream or connecting
     * @throws IOException reject connection
     */

    public InputStream wrapStream(URLConnection connecting) throws IOException;

    /**
     * Override to determine connection status
     *
     * @param connection the connection that succeeded
     */
    public void onConnected(URLConnection connection);

    /**
     * Override to determine connection failed
     * error is asynchronous so first indication
     * may arrive when data is actually requested
     * from connection.
     *
     * @param connection connection that failed
     * @param ioException the raised exception
     */
    public void onFailure(URLConnection connection, IOException ioException);
}
