package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

/**
 * A thin wrapper on top of the SSL socket factory. It is responsible just
 * for setting the trust and key managers and then delegates all the calls
 * for the creating the Socket to an instance of SSLSocketFactory created on
 * the first getFactory() call.
 *
 */
public class SocketFactoryProvider extends SocketFactory {
	/**
	 * Built once by getFactory and then reused. Trust or key managers set later do not affect it.
	 */
	private static SocketFactory delegate;

	private static TrustManager[] trustManagers = null;

	private static KeyManager[] keyManagers = null;

	private static BrowserCompatHostnameVerifier hostnameVerifier = new BrowserCompatHostnameVerifier();

	private static Logger log = Logger.getInstance();

	/**
	 * The instance createSocket methods read this static delegate, so getFactory must have run
	 * before them.
	 */
	public static synchronized SocketFactory getFactory(Context context) {

		if (null != delegate) {
			return delegate;
		}

		try {
			delegate = createSslFactory(context);
		} catch (Exception e) {
			log.error("MDX-MITM-ClientCertSSL",
					"Import client cert to keystore failed. Hence client cert during ssl handshake can fail");
			// Falls back to the platform default SSL factory, which ignores the configured key and
			// trust managers.
			delegate = SSLSocketFactory.getDefault();
		}
		return delegate;
	}

	@SuppressWarnings("unused")
	private static SSLSocketFactory createSslFactory(Context context)
			throws Exception {

		SSLContext sslContext = SSLContext.getInstance("TLS");
		// Null arrays make the SSLContext use its default key and trust managers.
		sslContext
				.init(keyManagers, trustManagers, null);
		return sslContext.getSocketFactory();

	}

	@Override
	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException {

		// The overloads taking a host name check it against the session. The InetAddress overloads
		// return the delegate's socket unchecked.
		SSLSocket ssl = (SSLSocket) delegate.createSocket(host, port);
		if (ssl != null && !hostnameVerifier.verify(host, ssl.getSession())) {
			throw new CertificateVerificationException(host);
		}
		return ssl;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return delegate.createSocket(host, port);

	}

	@Override
	public Socket createSocket(String host, int port,
			InetAddress localHost, int localPort) throws IOException,
			UnknownHostException {
		SSLSocket ssl = (SSLSocket) delegate.createSocket(host, port, localHost, localPort);
		if (ssl != null && !hostnameVerifier.verify(host, ssl.getSession())) {
			throw new CertificateVerificationException(host);
		}
		return ssl;
	}

	@Override
	public Socket createSocket(InetAddress address, int port,
			InetAddress localAddress, int localPort) throws IOException {
		return delegate.createSocket(address, port, localAddress, localPort);
	}

	/*
	 * This method should be called so as to set trustManagers for the SSLContext
	 * creation which takes place in <code>createSslFactory<code> method
	 */
	public static void setTrustManagers(TrustManager[] trustManagers) {
		SocketFactoryProvider.trustManagers = trustManagers;
	}

	/*
	 * This method should be called so as to set keyManagers for the SSLContext
	 * creation which takes place in <code>createSslFactory<code> method
	 */
	public static void setKeyManagers(KeyManager[] keyManagers) {
		SocketFactoryProvider.keyManagers = keyManagers;
	}

	public static KeyManager[] getKeyManagers(){
		return keyManagers;
	}

	public static TrustManager[] getTrustManagers() {
		return trustManagers;
	}

	public class CertificateVerificationException extends SSLException {

		public CertificateVerificationException(String host) {
			super(host + " certificate verification failed",
					new java.lang.Throwable());
		}

	}

}
