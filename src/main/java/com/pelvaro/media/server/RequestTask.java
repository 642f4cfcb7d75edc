package com.pelvaro.media.server;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

/**
 * Serves the requests of one accepted connection; cancelling its future closes the socket.
 */
public class RequestTask implements SocketTask<Void> {

    private final Socket socket;
    private final RequestHandler handler;
    private final String root;

    public RequestTask(Socket socket, RequestHandler handler, String root) {
        this.socket = socket;
        this.handler = handler;
        this.root = root;
    }

    @Override
    public Void call() throws Exception {
        try {
            handler.handle(socket, root);
        } finally {
            closeSocket();
        }
        return null;
    }

    private void closeSocket() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    @Override
    public RunnableFuture<Void> newTask() {
        return new FutureTask<Void>(this) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                closeSocket();
                return super.cancel(mayInterruptIfRunning);
            }
        };
    }
}
