/*
 * Runs a local server whose accept loop hands each incoming connection, with one shared
 * RequestHandler and the root path, to a RequestTask on a static 20-thread pool. The constructor
 * builds a TLS context from KeyManagerProvider and binds a server socket on a system-chosen port
 * with a backlog of 20. A static flag chooses which socket factory is used, and getLocalPort
 * reports the bound port. run blocks in accept until it fails, for example after stop closes the
 * socket, and then closes the server socket.
 */
package com.pelvaro.media.server;

import android.content.Context;

import citrix.javax.net.ssl.SSLServerSocketFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

public class LocalSocketServer implements Runnable {

    private ServerSocket serverSocket = null;
    private RequestHandler requestHandler;
    public static boolean debug = false;
    public static boolean useCitrixSockets = true;
    private String path = null;
    /**
     * Static, so every server instance shares these 20 workers; further connections wait in an
     * unbounded queue.
     */
    private static final ExecutorService threadPool = TrackingThreadPool.newFixedPool(20);


    /**
     * Any failure, including checked exceptions from the TLS setup, is rethrown unchanged through
     * sneakyThrow, so callers receive it although the constructor declares none.
     */
    public LocalSocketServer(Context context, String path) {
        try {
            this.path = path;
            KeyManager[] keyManagers = KeyManagerProvider.getKeyManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            citrix.javax.net.ssl.SSLContext.init(sslContext, keyManagers, null, null);
            if (useCitrixSockets)
                serverSocket = citrix.java.net.ServerSocket.createObject(0, 20, null);
            else {
                serverSocket = SSLServerSocketFactory.createServerSocket(sslContext.getServerSocketFactory(), 0, 20, null);
            }
            requestHandler = new RequestHandler(context);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public int getLocalPort() {
        // Port 0 was requested, so this returns the port the system chose, or -1 when there is no
        // socket.
        return (serverSocket == null) ? -1 : citrix.java.net.ServerSocket.getLocalPort(serverSocket);
    }

    @Override
    public void run() {

        Socket socket = null;
        try {
            while (true) {
                // Accept request from client (Blocking call)
                socket = citrix.java.net.ServerSocket.accept(serverSocket);
                // Delegate request handling to RequestHandler
                threadPool.submit(new RequestTask(socket, requestHandler, path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (socket != null) {
                    citrix.java.net.Socket.close(socket);
                }
            } catch (IOException e) {
                // ignored
            }
            try {
                if (serverSocket != null) {
                    citrix.java.net.ServerSocket.close(serverSocket);
                }
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * Closing the server socket makes the blocking accept in run throw, which ends its loop.
     */
    public void stop() {
            if (serverSocket != null) {
                try {
                    citrix.java.net.ServerSocket.close(serverSocket);
                } catch (IOException e) {
                    e.printStackTrace();
                }

        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
