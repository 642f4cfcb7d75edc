package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * Runs one accepted loopback socket through handleConnection. The socket must be an SSLSocket, and
 * the tunnelServer argument is ignored.
 */
public class SslSocketTask extends SocketTask<Object> {
    Socket socket2;
    public SslSocketTask(Socket socket, LoopbackHttpsServer loopBackSever,MitmHttpServer tunnelServer) {
        this.socket2 = socket;
        this.proxyHandler = loopBackSever;
    }

    @Override
    public Object call() throws Exception {
        this.proxyHandler.handleConnection((SSLSocket)this.socket2);
        return null;
    }
    private final LoopbackHttpsServer proxyHandler;
}
