/*
 * Opens a single TLS client socket to the configured gateway host and port. The constructor does
 * the whole setup: an SSLContext with the user-accepted trust managers, socket creation, HTTPS
 * host-name verification and the handshake. Any failure there leaves both streams null. The
 * getters return null once that direction has been shut down, and close releases the streams and
 * the socket.
 */
package com.pelvaro.nsg;

import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.nsg.auth.config.VpnSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * This class represents a TLS (gateway) socket.
 *
 */
public class GatewaySslContext {

	private SSLSocket socket;
	private SSLContext sslContext;
	private OutputStream outputStream;
	private InputStream inputStream;
	public GatewaySslContext() {
		try {
			sslContext = SSLContext.getInstance("TLS");
			TrustManager[] tm = NetworkingPlugin.getUserAcceptedTrustManagers();
			VpnSession nsgc = NetworkingPlugin2.getNSGConfig();
			// Null key managers mean no client certificate is offered; a null random source
			// selects the default one.
			sslContext.init(null, tm, null);
			socket = (SSLSocket)sslContext.getSocketFactory().createSocket(nsgc.getGatewayHost(), nsgc.getGatewayPort());
			SSLParameters sslParams = socket.getSSLParameters();
			// Set before the handshake so the certificate is checked against the gateway host name
			// during it.
			sslParams.setEndpointIdentificationAlgorithm("HTTPS");
			socket.setSSLParameters(sslParams);
			// An explicit handshake makes certificate and host-name failures throw here, inside
			// this catch, instead of at the first read or write.
			socket.startHandshake();
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();
		} catch (Exception e) {
			LoggingPlugin2.getPlugin().Error("GatewaySSLContext", "Error initializing SSLContext: ", e);
			// socket may still be set when a later step such as the handshake failed, and close
			// still closes it.
			outputStream = null;
			inputStream = null;
		}
	}
	public OutputStream getOutputStream() {
		if(socket != null && socket.isOutputShutdown()) {
			LoggingPlugin2.getPlugin().Error("GatewaySSLContext", "Client is trying to send data after shutting down output stream");
			return null;
		}
		return outputStream;
	}
	public InputStream getInputStream() {
		if(socket != null && socket.isInputShutdown()) {
			LoggingPlugin2.getPlugin().Error("GatewaySSLContext", "Client is trying to read data after shutting down input stream");
			return null;
		}
		return inputStream;
	}
		
	/**
	 * Each resource is closed in its own try, so a failure on one does not skip the rest; null
	 * checks let this run after a failed construction.
	 */
	public void close() {			// terminate this TLS connection
		try {
			if (outputStream != null)
				outputStream.close();
		}catch (IOException e){
			LoggingPlugin2.getPlugin().Error("GatewaySSLContext", "Error closing outStream: " + e.getMessage());
		}
		try {
			if (inputStream != null)
				inputStream.close();
		}catch (IOException e){
			LoggingPlugin2.getPlugin().Error("GatewaySSLContext", "Error closing inStream: " + e.getMessage());
		}
		try {
			if (socket != null)
				socket.close();
		}catch (IOException e){
			LoggingPlugin2.getPlugin().Error("GatewaySSLContext", "Error closing SSLSocket: " + e.getMessage());
		}
	
	}
}
