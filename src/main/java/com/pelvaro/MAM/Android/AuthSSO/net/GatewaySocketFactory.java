package com.pelvaro.MAM.Android.AuthSSO.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * Route "AG": whatever host is asked for, the socket goes to the gateway of the current session,
 * through the given (TLS) factory; the request itself is rewritten to name the real host.
 */
public class GatewaySocketFactory extends SocketFactory {

    private final SocketFactory delegate;

    public GatewaySocketFactory(SocketFactory delegate) {
        this.delegate = delegate;
    }

    private InetSocketAddress gateway() throws IOException {
        ErrorReporter session = ErrorReporter.getInstance();
        if (session == null || session.getGatewayUrl() == null) {
            throw new IOException("No gateway session");
        }
        return session.getGatewayAddress();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        InetSocketAddress gw = gateway();
        return delegate.createSocket(gw.getHostString(), gw.getPort());
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        InetSocketAddress gw = gateway();
        return delegate.createSocket(gw.getHostString(), gw.getPort(), localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return createSocket(host.getHostName(), port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address.getHostName(), port, localAddress, localPort);
    }
}
