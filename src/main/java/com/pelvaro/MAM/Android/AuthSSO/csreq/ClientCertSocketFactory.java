/*
 * Builds TLS sockets for Apache HttpClient from the key and trust managers handed to the
 * constructor, creating one SSLContext on first use and reusing it for every later socket. Both
 * createSocket methods take their socket factory from that context, and connectSocket optionally
 * binds, then connects, then sets the read timeout from the HttpParams.
 */
package com.pelvaro.MAM.Android.AuthSSO.csreq;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

// SSL socket factory built lazily from the given key and trust managers
public class ClientCertSocketFactory implements LayeredSocketFactory, SocketFactory {

    private KeyManager[] keyManagers;
    private TrustManager[] trustManagers;
    /**
     * Stays null until getSslContext first runs; after a successful init it is kept for the life
     * of the factory.
     */
    private SSLContext sslContext = null;
    public ClientCertSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers) {
        this.keyManagers = keyManagers;
        this.trustManagers = trustManagers;
    }
    private SSLContext getSslContext() throws IOException {
    	try {
	        if (this.sslContext == null) {
	            this.sslContext = SSLContext.getInstance("TLS");
	            // Passing null for the SecureRandom makes the provider use its default source of
	            // randomness.
	            this.sslContext.init(this.keyManagers, this.trustManagers, null);
	        }
    	}
    	catch(Exception ex) {
    		// Any failure of getInstance or init surfaces as an IOException holding only the
    		// message, so callers see it as an ordinary I/O error.
    		throw new IOException(ex.getMessage());
    	}
        return sslContext;
    }
    @Override
    public Socket createSocket() throws IOException {
        return this.getSslContext().getSocketFactory().createSocket();
    }
    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params)  
            throws IOException, UnknownHostException, ConnectTimeoutException {  
	        int timeout = HttpConnectionParams.getConnectionTimeout(params);  
	        int socketTimeout = HttpConnectionParams.getSoTimeout(params); 
	        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
	        // A socket passed in must already be an SSLSocket, or the cast throws
	        // ClassCastException.
	        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());
	        // Bind the socket to a particular local address, if one is provided.
	        
	        if ((localAddress != null) || (localPort > 0)) {
	        	// A negative port becomes 0, meaning any free local port; for example localAddress
	        	// set with localPort -1 binds to port 0.
	        	localPort = localPort < 0 ? 0 : localPort;
	            InetSocketAddress isa = new InetSocketAddress(localAddress,localPort);
	            sslsock.bind(isa);
	        }
	        // Connect the socket to the host & port
	        sslsock.connect(remoteAddress, timeout);
	        // The read timeout is applied only after connect, so the connection timeout and the
	        // read timeout from params are kept separate.
	        sslsock.setSoTimeout(socketTimeout);
	        
	        return sslsock;
        
        }
    @Override
    public boolean isSecure(Socket arg0) throws IllegalArgumentException {
        // Every socket from this factory is reported as secure.
        return true;
    }
	@Override
	public Socket createSocket(Socket arg0, String arg1, int arg2, boolean arg3)
			throws IOException, UnknownHostException {
        // Layers TLS over an already connected socket; arg3 decides whether closing the TLS socket
        // also closes the underlying one.
        return this.getSslContext().getSocketFactory().createSocket(arg0, arg1, arg2, arg3);
	}
	@Override
	public boolean equals(Object obj) {
		// Any two instances compare equal, whatever managers they hold.
		return ((obj != null) && obj.getClass().equals(ClientCertSocketFactory.class));
	}
	@Override
	public int hashCode() {
		return ClientCertSocketFactory.class.hashCode();
	}

}
