package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.csreq.SslErrorPolicy;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpException;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

/**
 * Legacy-mode HTTPS side of the proxy: answers a CONNECT, terminates the app's TLS with the
 * loopback key and serves the requests inside with HttpsRequestHandler on the given route.
 */
public class MitmHttpsServer {

    private static ExecutorService executor = ExecutorFactory.newPool(20);
    private static Logger log = Logger.getInstance();
    private final HttpService service;
    private final ConnectionFactory connectionFactory;
    private final Context context;
    private final String target;
    private final boolean modeSwitching;
    private SSLContext sslContext;

    public MitmHttpsServer(Context context, String target, boolean modeSwitching, ConnectionFactory connectionFactory) {
        this.context = context;
        this.target = target;
        this.modeSwitching = modeSwitching;
        this.connectionFactory = connectionFactory;
        DefaultConnectionReuseStrategy reuseStrategy = new DefaultConnectionReuseStrategy();
        HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        registry.register("*", new HttpsRequestHandler(reuseStrategy, target, context, connectionFactory));
        service = new HttpService(new BasicHttpProcessor(), reuseStrategy, new DefaultHttpResponseFactory());
        service.setParams(new BasicHttpParams().setIntParameter("http.socket.timeout", 60000).setIntParameter("http.socket.buffer-size", 8192).setBooleanParameter("http.tcp.nodelay", true));
        service.setHandlerResolver(registry);
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(LoopbackHttpsServer.loadKeyManagers(), null, null);
        } catch (Exception e) {
            log.error("MDX-MITM-HttpsServer", "Loopback key not loaded", e);
            sslContext = null;
        }
    }

    /** The CONNECT request has been read; the socket now carries the app's TLS to host:port. */
    public void handleConnection(Socket client, String host, int port) throws IOException {
        if (ProxyServer.verbose || sslContext == null) {
            client.close();
            return;
        }
        OutputStream out = client.getOutputStream();
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
        out.flush();
        SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory().createSocket(client, host, port, true);
        ssl.setUseClientMode(false);
        DefaultHttpServerConnection connection = new DefaultHttpServerConnection();
        connection.bind(ssl, service.getParams());
        HttpContext httpContext = new BasicHttpContext(null);
        httpContext.setAttribute("modeSwitching", modeSwitching);
        httpContext.setAttribute("remoteHost", host);
        httpContext.setAttribute("remotePort", port);
        httpContext.setAttribute("mitmsocket", ssl);
        executor.submit(new ProxyWorker(httpContext, connection, ssl));
    }

    public class ProxyWorker extends SocketTask<Object> {
        private final HttpContext httpContext;
        private final DefaultHttpServerConnection connection;
        private final Socket clientSocket;

        ProxyWorker(HttpContext httpContext, DefaultHttpServerConnection connection, Socket clientSocket) {
            this.httpContext = httpContext;
            this.connection = connection;
            this.clientSocket = clientSocket;
            this.socket = clientSocket;
        }

        @Override
        public Object call() {
            httpContext.setAttribute("worker", this);
            try {
                while (!Thread.interrupted()) {
                    WrappedSocket wrapped = (WrappedSocket) httpContext.getAttribute("wrappedSocket");
                    if (wrapped != null) {
                        wrapped.setSocket(clientSocket);
                    }
                    service.handleRequest(connection, httpContext);
                    if (!Boolean.TRUE.equals(httpContext.getAttribute("keepalive"))) {
                        wrapped = (WrappedSocket) httpContext.getAttribute("wrappedSocket");
                        if (wrapped != null) {
                            wrapped.shutdownConnection();
                        }
                        connection.close();
                        break;
                    }
                }
            } catch (MitmException e) {
                ErrorReporter.getInstance().report(e.getReason(), context);
            } catch (SSLException e) {
                WrappedSocket wrapped = (WrappedSocket) httpContext.getAttribute("wrappedSocket");
                if (!SslErrorPolicy.handleSslError(context, wrapped != null && wrapped.matchesMode("AG"), e) && "AG".equals(target)) {
                    ProxyServer.verbose = true;
                }
            } catch (IOException | HttpException e) {
                log.error("MDX-MITM-HttpsServer", "Unexpected: " + e.getLocalizedMessage(), e);
            } finally {
                try {
                    connection.shutdown();
                } catch (IOException ignored) {
                }
                WrappedSocket wrapped = (WrappedSocket) httpContext.getAttribute("wrappedSocket");
                if (wrapped != null) {
                    try {
                        wrapped.closeConnection();
                    } catch (IOException ignored) {
                    }
                }
            }
            return null;
        }

        /** Moves the connection to route mode at host:port; false when already there or it fails. */
        public boolean switchConnection(HttpContext ctx, String host, int port, String mode) {
            WrappedSocket current = (WrappedSocket) ctx.getAttribute("wrappedSocket");
            if (current != null && current.matchesMode(mode)) {
                return false;
            }
            try {
                if (current != null) {
                    current.resetSocket();
                    current.shutdownConnection();
                }
                WrappedSocket next = connectionFactory.openConnection(mode, host, port, ctx);
                next.setSocket(clientSocket);
                return true;
            } catch (SSLException e) {
                if (!SslErrorPolicy.handleSslError(context, "AG".equals(mode), e) && "AG".equals(target)) {
                    ProxyServer.verbose = true;
                }
            } catch (IOException e) {
                log.error("MDX-MITM-HttpsServer", e.getLocalizedMessage(), e);
            }
            return false;
        }
    }
}
