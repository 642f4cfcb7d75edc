/*
 * Handles each request on an intercepted client connection. Accepted requests are resolved to a
 * target host and port and sent over a WrappedSocket, either reused from the context or opened
 * through the ConnectionFactory. The target's status, headers and entity are then copied into the
 * client response; other requests shut down the context's outbound connection. If forwarding
 * throws KerberosAuthException, the worker reconnects to the gateway and the same request is
 * handled again. The context attributes remoteHost, remotePort, wrappedSocket, modeSwitching,
 * mitmsocket and worker are state shared with the connection worker.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;
import com.pelvaro.MAM.Android.AuthSSO.csreq.HttpTraceLogger;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Handler class to redirect requests to AG server
 */
public class MitmRequestHandler extends ProxyHandlerBase implements HttpRequestHandler {

	private static Logger logger = Logger.getInstance();
	/**
	 * Decides the keepalive context attribute after each forwarded response.
	 */
	private final ConnectionReuseStrategy reuseStrategy;
	private final HttpParams params = new BasicHttpParams()
	.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000)
	.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8192)
	.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
	.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
	.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "Examplecorp/1.1");
	private Context context;
	private ConnectionFactory connector;
	/**
	 * Passed to the ConnectionFactory whenever a new outbound connection is opened.
	 */
	private String mode;

	public MitmRequestHandler(ConnectionReuseStrategy strategy, Context ctx, ConnectionFactory conn,
			String mode) {
		super();
		reuseStrategy = strategy;
		this.context = ctx;
		this.connector = conn;
		this.mode = mode;
	}

	@Override
	public void handle(final HttpRequest request, final HttpResponse response, final HttpContext context) throws HttpException, IOException {
		try {

			if (Helper.isMitmRequest(request)) {

				HttpRequest sendRequest;
				HttpResponse targetResponse = null;
				String remoteHost = (String)context.getAttribute("remoteHost");
				Integer remotePort = (Integer) context.getAttribute("remotePort");
				// A missing remotePort defaults to 80, so the base URL becomes http, remoteHost,
				// 80.
				remotePort = ((remotePort == null) ? 80 : remotePort);
				String nfuseUrl = UrlResolver.buildUrl(new String("http"), remoteHost, Integer.toString(remotePort));

				// Relative request paths are resolved against that base. A null result leaves
				// hostName null and ends in the error branch below.
				URI requestUri = UrlResolver.resolveUri(request.getRequestLine().getUri(), nfuseUrl);
				String uri1 = requestUri==null?" null ":requestUri.toString();
				logger.info("MDX-MITM-HttpHandler"," uri post sanity : "+uri1);
				String hostName = null;
				// Port starts at 80 and is replaced by an explicit URI port; when the URI has no
				// host, the Host header supplies both, e.g. "a:8080" gives host a and port 8080.
				int port = 80;
				if(requestUri!=null){
					if(requestUri.getPort()!=-1)			
						port = requestUri.getPort();
					hostName = requestUri.getHost();											
					if (hostName==null){
						// Fall back to the Host header when the URI has no host
						String hostheader = request.getFirstHeader("HOST").getValue();
						String toks[] = hostheader.split(":");
						hostName = toks[0];
						if(toks.length > 1)
							port = Integer.parseInt(toks[1]);		
					}
				}				

				if (hostName!=null){					
					// Reuses the context's open connection when there is one, so several requests
					// on the client connection share one target link.
					WrappedSocket worker = openConnection(context,hostName,port);					
					sendRequest = worker.rewriteRequest(request,"http",hostName,Integer.toString(port), ErrorReporter.getInstance(), context);  


					if (sendRequest==null){
						logger.error("MDX-MITM-HttpHandler","SendRequest is null, unable to proceed.");
					}
					else {
						// Each pass forwards the request. If an interceptor put a non-empty
						// CustomPKOpChallengeResponse header on the reply, its value goes into
						// Authorization, the reply body is consumed and the request is sent again;
						// any other reply ends the loop.
						while(true){//resend while the server answers with a PKOp challenge response
							// Send the request out
							targetResponse = forwardRequest(sendRequest,response,context,hostName,port);
							// A null reply from an unknown host returns at once and leaves the
							// client response untouched, with no keepalive set.
							if(targetResponse == null)
								return;
							Header pKOpChallengeHeader = targetResponse.getFirstHeader("CustomPKOpChallengeResponse");
							if(pKOpChallengeHeader != null && !TextUtils.isEmpty(pKOpChallengeHeader.getValue())) {
								sendRequest.setHeader("Authorization","CitrixPKOp " + pKOpChallengeHeader.getValue());
								HttpEntity entity = targetResponse.getEntity();
								if (entity != null) {
									// release internal resources holded by the entity
									entity.consumeContent();
								}
							} else
								break;
						}
						if (targetResponse!=null) {
							// Looks in Location headers for "&SID=" and turns the text after it
							// into a cookie, e.g. "/x?a=1&SID=42" adds "ACNODEID=42; Path=/;
							// HttpOnly; Secure". Only the first match is used.
							Header[] cookies = targetResponse.getHeaders("Location");
							if(cookies != null){
								for(Header h : cookies){

									int index = h.getValue().indexOf("&SID=");
									if(index >= 0){
										String sid = h.getValue().substring(index + 5);
										String setCookie = String.format("ACNODEID=%s; Path=/; HttpOnly; Secure", sid);
										logger.debug("MDX-MITM-HttpHandler","Inserting Set-Cookie for ACNODEID: " + sid);
										targetResponse.addHeader("Set-Cookie", setCookie);
										break;
									}
								}

							}
							//Trace the response
							HttpTraceLogger.logResponse(targetResponse);
							// The entity object is handed over rather than copied, so the client
							// body streams from the target connection.
							response.setStatusLine(targetResponse.getStatusLine());
							response.setHeaders(targetResponse.getAllHeaders());
							response.setEntity(targetResponse.getEntity());
						} else {

							logger.error("MDX-MITM-HttpHandler","targetResponse is null");
						}
						// Keepalive is judged on the client response after the target's headers
						// were copied into it.
						context.setAttribute("keepalive",reuseStrategy.keepAlive(response, context));
					}					
				}
				else {
					logger.error("MDX-MITM-HttpHandler","Host is null, unable to proceed.");
				}
			} else {

				// Requests that are not accepted close the outbound connection, so the next
				// accepted request opens a new one.
				WrappedSocket worker = (WrappedSocket)context.getAttribute("wrappedSocket");
				if(worker != null){
					try{
						worker.shutdownConnection();
					} catch (IOException ioe){
						ioe.printStackTrace();
					}
				}
			}
		} catch (KerberosAuthException ke){
			logger.debug("MDX-MITM-HttpHandler", "KerberosAuthException caught."
					+"Resend the request using SB");
			// Targets the gateway address, with port 443 when it reports -1, and handles the
			// request again only if connectTarget succeeds; otherwise the client response stays as
			// it was.
			MitmHttpServer.ConnectionWorker worker = (MitmHttpServer.ConnectionWorker)context.getAttribute("worker");					
			String hostName = ErrorReporter.getInstance().getGatewayAddress().getHostName();
			Integer port = ErrorReporter.getInstance().getGatewayAddress().getPort();
			port = (port == -1) ? 443 : port;
			if(worker.connectTarget(context,hostName,(int)port,"AG")) {
				handle(request,response,context);
			}			
		}
	}


	/**
	 * Returns the context's wrappedSocket while it is open. Otherwise it opens one in the
	 * configured mode and stores it in the context for forwardRequest and later requests. SSL,
	 * unknown-host and other IO failures are logged and rethrown unchanged.
	 */
	public WrappedSocket openConnection(final HttpContext context, final String hostName, int port)
			throws HttpException, IOException {
		WrappedSocket result = null;

		WrappedSocket worker = (WrappedSocket)context.getAttribute("wrappedSocket");
		if ((worker == null) || !worker.isConnectionOpen()) {
			try {				
				result = connector.openConnection(mode,hostName,port,context);			

			}catch(SSLException e) {
				logger.debug("MDX-MITM-HttpHandler",hostName + " throws SSLException:" + e.getLocalizedMessage());
				// Throw back the SSL exception to the invoking handler
				throw e;

			} catch (UnknownHostException uhe) {
				logger.error("MDX-MITM-HttpHandler","UnknownHostException", uhe);
				throw uhe;
			} catch (IOException ioe){
				logger.error("MDX-MITM-HttpHandler", ioe.getLocalizedMessage());
				throw ioe;
			}

			context.setAttribute("wrappedSocket", result);
			logger.debug("MDX-MITM-HttpHandler","Outgoing connection to " + result.getSocket().getInetAddress());
			// Requires the mitmsocket attribute to be set whenever a new connection is opened.
			Socket mitmsock = (Socket)context.getAttribute("mitmsocket");
			logger.debug("MDX-MITM-HttpHandler","httpOpen " + mitmsock.toString());
		} else {

			result = worker;
		}

		return result;
	}

	/**
	 * Forwards request to the server
	 * @param request HttpRequest
	 * @param response HttpResponse
	 * @param context HttpContext
	 * @param hostName String
	 * @param port int
	 * @return HttpResponse
	 * @throws HttpException
	 * @throws IOException
	 */
	private HttpResponse forwardRequest(final HttpRequest request, final HttpResponse response, final HttpContext context,final String hostName, int port)
			throws HttpException, IOException
			{
		// Builds a fresh processor and context for each send and carries over only modeSwitching
		// and wrappedSocket, which the interceptors read; an unknown host yields null instead of
		// an exception.
		HttpResponse targetResponse;
		WrappedSocket worker = (WrappedSocket)context.getAttribute("wrappedSocket");
		try {
			BasicHttpProcessor proc = new BasicHttpProcessor();
			HttpContext ctx = new BasicHttpContext();
			Boolean modeSwitching = (Boolean)context.getAttribute("modeSwitching");
			ctx.setAttribute("modeSwitching",modeSwitching);
			WrappedSocket socket = (WrappedSocket)context.getAttribute("wrappedSocket");
			ctx.setAttribute("wrappedSocket",socket);			
			addInterceptors(context,socket,modeSwitching,proc,this.context);			

			targetResponse = worker.execute(request,proc,ctx);
		} catch (UnknownHostException eu) {
			logger.error("MDX-MITM-HttpHandler",eu.getLocalizedMessage(),eu);
			targetResponse = null;
		}	
		return targetResponse;
	}

}
