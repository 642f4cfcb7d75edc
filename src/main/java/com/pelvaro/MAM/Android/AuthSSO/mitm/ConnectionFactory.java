/*
 * Opens the outbound socket for one proxied request. The "AG" mode falls back to "direct" unless
 * the tunnel filter allows the host or the host registry lists it. The mode finally chosen selects
 * both the socket factory and the request rewriter from the maps given to the constructor. TLS
 * sockets in AG mode have their peer chain checked by the certificate pinner. The resulting
 * WrappedSocket is stored in the HttpContext under "wrappedSocket" for later handlers.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.proxy.CertificatePinner;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.protocol.HttpContext;

public class ConnectionFactory {
	private Map<String, SocketFactory> socketFactories;

	private Map<String, RequestRewriter> handlers;

	private TunnelRouteFilter tunnelFilter;

	private static Logger log = Logger.getInstance();

	private Context appContext;

	public ConnectionFactory(TunnelRouteFilter tunnelFilter, Map<String, SocketFactory> socketFactories, Map<String, RequestRewriter> handlers, Context appContext) {

		this.socketFactories = socketFactories;

		this.handlers = handlers;

		this.tunnelFilter = tunnelFilter;

		this.appContext = appContext;
	}

	public WrappedSocket openConnection(String extence, String host, int port, HttpContext context) throws UnknownHostException, IOException {

		String mode = extence;
		if (extence.equals("AG")) {
			boolean containedIn = Helper.hostRegistry.getHosts().contains(host);
			if (this.tunnelFilter.canTunnel(host) || containedIn) {
				mode = extence;
			} else {
				mode = "direct";
			}
		}

		log.debug("MDX-MITM-ConnectFactory", "******* Establishing a new connection to "
				+ host + ":" + Integer.toString(port) + " mode:" + mode);

		// Every mode that can reach this line needs an entry in socketFactories.
		SocketFactory factory = this.socketFactories.get(mode);

		// Only a downgrade from the requested mode sets modeSwitching to false; otherwise the
		// attribute is left as it was.
		if(!mode.equals(extence)) {
		    context.setAttribute("modeSwitching", false);
		}

		Socket client = factory.createSocket(host, port);

		if(mode.equals("AG") && client instanceof SSLSocket) {
			try {
				SSLSession session = ((SSLSocket) client).getSession();
				Certificate[] peerCertificates = session.getPeerCertificates();
				if(peerCertificates != null && peerCertificates.length > 0) {
					CertificatePinner.getInstance().verify(session.getPeerHost(), peerCertificates);
				}
				else {
					log.debug("MDX-MITM-ConnectFactory", "No certificates in session");
				}
			} catch(Exception e) {
				log.error("MDX-MITM-ConnectFactory", "Failed pinned certificate verification.", e);
				throw new IOException(e);
			}
		}
		
		WrappedSocket socket = new WrappedSocket(client, this.handlers.get(mode), mode);
		context.setAttribute("wrappedSocket", socket);
		return socket;
	}
}
