/*
 * Serves one client connection of the local proxy. It reads the first chunk the client sends, then
 * passes the socket to the HTTPS tunnel handler for a CONNECT request and to the plain HTTP
 * handler otherwise.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.io.InputStream;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Main task for local proxy
 *
 */
public class ProxyTask extends SocketTask<Object> {

	private static Logger log = Logger.getInstance();
	Socket clientSocket;

	private final MitmHttpsServer tunnelHandler;
	private final MitmHttpServer httpHandler;
	@Override
	public Object call() throws Exception {
			return handleConnection();
	}

	public ProxyTask(Socket clientSocket, MitmHttpsServer tunnelHandler, MitmHttpServer httpHandler) {
		this.clientSocket = clientSocket;
		this.tunnelHandler = tunnelHandler;
		this.httpHandler = httpHandler;
	}

	/**
	 * Example: CONNECT example.com:443 HTTP/1.1 gives the host example.com and the port 443;
	 * DOTALL lets .* cover the header lines that follow.
	 */
	private static final Pattern connectPattern =
			Pattern.compile("^CONNECT[ \\t]+([^:]+):"
					+ "(\\d+).*", Pattern.DOTALL);

	public Socket handleConnection() throws Exception {
		// Parse the request
		final byte[] inputByteArray = new byte[40960];
		InputStream inputStream = clientSocket.getInputStream();

		int bytesRead = -1;
		String requestMethod = "";
		// A single read of at most 40960 bytes. If the client closed at once, bytesRead is -1 and
		// the text stays empty, which takes the HTTP branch.
		bytesRead = inputStream.read(inputByteArray);
		if(bytesRead > 0) {
			requestMethod = new String(inputByteArray, 0, bytesRead, "US-ASCII");
		}

		Matcher matcher = connectPattern.matcher(requestMethod);

		if (matcher.find()) {
			// HTTPS Request Starts
			log.debug("MDX-MITM-ProxyTask", "httpsopen " + clientSocket.toString());
			while(inputStream.read(inputByteArray, 0, inputStream.available()) > 0);
			// The loop above discards the rest of the CONNECT headers already buffered, so the
			// tunnel starts at the client's next bytes.
			String remoteHost = matcher.group(1);
			int remotePort = Integer.parseInt(matcher.group(2));
			log.debug("MDX-MITM-ProxyTask", "Remote Host:" + remoteHost + " RemotePort: " + remotePort);
			this.tunnelHandler.handleConnection(clientSocket, remoteHost, remotePort);
		} else {
			// HTTP Request starts
			log.debug("MDX-MITM-ProxyTask", "httpopen "+clientSocket.toString());
			// The bytes already consumed are passed along, since the HTTP handler cannot read them
			// from the stream again.
			this.httpHandler.handleConnection(inputByteArray, bytesRead, clientSocket);
 		}
		return null;
	}
}
