/*
 * Wraps one outbound socket in a MitmClientSocket and binds an Apache HttpClient connection to
 * that wrapper. Requests can then be rewritten for the connection's mode and executed over it.
 * rewriteRequest delegates to the RequestRewriter chosen for the mode, and execute runs a request
 * through the given processor's interceptors. The remaining methods pass lifecycle calls to the
 * wrapper or the connection, and getSocket returns the wrapper rather than the raw socket.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import com.pelvaro.MAM.Android.AuthSSO.csreq.HttpTraceLogger;
import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.impl.DefaultHttpClientConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestExecutor;

public class WrappedSocket {

	private Socket socket;
	
	private String mode;
	
	private DefaultHttpClientConnection httpConnection;
	
	private MitmClientSocket socketWrapper;
	
	private RequestRewriter requestHandler;

	private static Logger log = Logger.getInstance();
	
	public WrappedSocket(Socket client, RequestRewriter handler, String mode) throws IOException {

		socket = client;

		socketWrapper = new MitmClientSocket(socket);
		
		requestHandler = handler;
		
		this.mode = mode;

		httpConnection = new DefaultHttpClientConnection();

		// A failed bind is only logged, and the object is still constructed.
		try {
			this.httpConnection.bind(this.socketWrapper, createParams());
		} catch (IOException ex) {
			log.error("MDX-MITM_Conn",
					"Bind socket failed", ex);
		}
	}
	
	protected HttpParams createParams() {
		HttpParams params = new BasicHttpParams();

		// Reads time out after 60000 ms and buffers are 8192 bytes. Nagle's algorithm is off, the
		// stale-connection check is skipped, and -1 leaves SO_LINGER unset.
		params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000)
				.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8192)
				.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
				.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
				.setIntParameter(CoreConnectionPNames.SO_LINGER, -1);
		return params;
	}

	public HttpRequest rewriteRequest(final HttpRequest request, final String scheme,
									  final String host, final String port,
									  final ErrorReporter errorReporter, final HttpContext context) {
		return requestHandler.rewrite(request, scheme, host, port, errorReporter, context);
	}

	public Socket getSocket() {
		return socketWrapper;
	}

	public void resetSocket() {
		socketWrapper.closeClient();
	}

	public void setSocket(Socket newSocket) {
		socketWrapper.startReading(newSocket);
	}

	public void shutdownConnection() throws IOException {
		// Shutdown cancels the wrapper's pending read before it shuts the connection down. Close,
		// below, closes the wrapper first and then the connection.
		socketWrapper.cancelRead();
		httpConnection.shutdown();
	}

	public void closeConnection() throws IOException {
		socketWrapper.close();
		httpConnection.close();
	}

	public boolean isConnectionOpen() {
		return this.httpConnection.isOpen();
	}

	/**
	 * The comparison ignores case, so "ag" matches the "AG" mode.
	 */
	public boolean matchesMode(String value) {
		return value.equalsIgnoreCase(mode);
	}
	
	public HttpResponse execute(HttpRequest request, BasicHttpProcessor httpProcessor, HttpContext httpContext)
																throws HttpException, IOException {

		/* Log the request */
		HttpTraceLogger.logRequest(request);

		HttpRequestExecutor httpExecutor = new HttpRequestExecutor();

		// preProcess runs the processor's request interceptors. execute then sends the request and
		// reads the response over the bound connection, and postProcess runs the response
		// interceptors, such as those ProxyHandlerBase adds.
		httpExecutor.preProcess(request, httpProcessor, httpContext);

	    HttpResponse response = httpExecutor.execute(request, this.httpConnection, httpContext);

		httpExecutor.postProcess(response, httpProcessor, httpContext);

		return response;
	}
}
