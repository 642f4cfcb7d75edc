/*
 * Apache HttpClient socket factory that makes TLS sockets from one SSLContext, created lazily on
 * first use. The context's trust decisions go to EasyTrustManager, and its key managers come from
 * CertificateUtil, so a client certificate is offered when one is available. createSocket builds a
 * bare or layered socket from that context. connectSocket optionally binds locally, connects with
 * the connection timeout from HttpParams and then applies the read timeout. All instances compare
 * equal.
 */
package com.pelvaro.mdx.networking;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

//mitm = man in the middle
public class MitmSslSocketFactory implements LayeredSocketFactory, SocketFactory {

    /**
     * Built by getSslContext on first use and then shared by every socket this instance makes.
     */
    private SSLContext sslContext = null;

    private static SSLContext createSslContext() throws IOException {
        LoggingPlugin2.getPlugin().Debug10("MDX-MITMSSLSockFactory", "Creating new EasySSLContext()");
        try {
            final SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(
                    //client certificate key managers, if available
                    CertificateUtil.getKeyManagers(null),
                    new TrustManager[]{new EasyTrustManager(null)},
                    null
            );
            return ctx;
        } catch (Exception e) {
            // Only the message is kept, so the original exception type and stack trace do not
            // reach the caller.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        // Deferring creation means the reflective certificate lookup runs only when the first
        // socket is actually needed.
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    @Override
    public Socket connectSocket(final Socket socket, final String host, final int port,
                                final InetAddress localAddress, final int localPort,
                                final HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {

        final int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        final int soTimeout = HttpConnectionParams.getSoTimeout(params);
        final InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must already be an SSLSocket; a plain Socket here fails with
        // ClassCastException.
        final SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket : createSocket());

        // Binding happens only when an address is given or the port is positive. A null address
        // with port 0 or -1 skips binding, while a non-null address with port -1 binds to that
        // address on port 0.
        if ((localAddress != null) || (localPort > 0)) {
            int corrPort =  localPort < 0 ? 0 : localPort;  // a negative port binds to any ephemeral port
            sslsock.bind(new InetSocketAddress(localAddress, corrPort));
        }
        LoggingPlugin2.getPlugin().Debug10("MDX-MITMSSLSockFactory", "New ssl connection to host: " + remoteAddress.toString());
        // A connection timeout of 0 makes Socket.connect wait without limit.
        sslsock.connect(remoteAddress, connTimeout);
        // Set after connect, so it limits later reads, not the connection attempt.
        sslsock.setSoTimeout(soTimeout);

        return sslsock;

    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(final Socket socket) throws IllegalArgumentException {
        //we're always secure
        return true;
    }

    @Override
    public Socket createSocket(final Socket socket, final String host, final int port,
                               final boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over an already connected socket, for example one opened through a proxy.
        // With autoClose true, closing the TLS socket also closes the underlying one.
        return getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public boolean equals(final Object that) {
        // Equality is by exact class, so a subclass instance is never equal. The constant hashCode
        // stays consistent with that.
        return (that != null && that.getClass().equals(MitmSslSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return MitmSslSocketFactory.class.hashCode();
    }
}
