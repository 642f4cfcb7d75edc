package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.AuthSSO.csreq.HttpTraceLogger;
import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;

import java.io.IOException;
import java.net.URI;
import java.net.UnknownHostException;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Forwards one HTTPS request over a WrappedSocket on routeMode. It resends on a PKOp challenge
 * and, after an auth failure, switches route and runs again.
 */
public class HttpsRequestHandler extends ProxyHandlerBase implements HttpRequestHandler
{
	private static Logger logger = Logger.getInstance();
    private final String logTag = "MDX-MITM-HttpsHandler";
    private final ConnectionReuseStrategy reuseStrategy;
    private Context appContext;
    private ConnectionFactory connectionFactory;
    private String routeMode;
    public HttpsRequestHandler(ConnectionReuseStrategy connectionReuseStrategy,String routeMode,Context context,ConnectionFactory connectionFactory){
        this.reuseStrategy = connectionReuseStrategy;
        this.appContext = context;
        this.connectionFactory = connectionFactory;
        this.routeMode = routeMode;
    }

    public void handle(HttpRequest method, HttpResponse response, HttpContext context) throws HttpException,
            IOException {
        HttpResponse targetResponse = null;
        WrappedSocket wrappedSocket = null;
        HttpRequest request = method;

        try {

            if (Helper.isValidRequest(request)) {
                // A WrappedSocket already in the context means this connection is being reused.
                // Otherwise the Host header picks the target.
                wrappedSocket = (WrappedSocket) context.getAttribute("wrappedSocket");
                String destination = null;

                if (wrappedSocket == null) {

                    //Extract Hostname and Port from request

                    String hostHeader = request.getFirstHeader("HOST").getValue();
                    // "host:8443" gives host and port 8443. A bare "host" keeps the default port
                    // 443.
                    String[] destinationHostPort = hostHeader.split(":");
                    destination = destinationHostPort[0];
                    int destinationPort = 443;
                    if (destinationHostPort.length > 1) {
                        destinationPort = Integer.parseInt(destinationHostPort[1]);
                    }

                    //Create a WrappedSocket
                    context.setAttribute("remoteHost",destination);
                    context.setAttribute("remotePort", destinationPort);

                    wrappedSocket = connectionFactory.openConnection(routeMode, destination, destinationPort, context);
                }

                // Host and port come from the context, set above or by an earlier request on the
                // same connection. The port falls back to 443 when none was recorded.
                String modeSwitchHost = (String) context.getAttribute("remoteHost");
                Integer modeSwitchPort = (Integer) context.getAttribute("remotePort");
                if (modeSwitchPort == null) {
                    modeSwitchPort = 443;
                }
                String protocol = "https";
                String authority = UrlResolver.buildUrl( protocol, modeSwitchHost, Integer.toString(modeSwitchPort));
                URI requestUri = UrlResolver.resolveUri(request.getRequestLine().getUri(), authority );
                logger.debug(logTag," uri post sanity : " + (requestUri == null? " null " : requestUri));
                String scheme = "https";
                if(requestUri != null)
                {
                    scheme = requestUri.getScheme();
                    if (scheme == null) {
                        scheme = "https";
                    }
                }

                HttpRequest sendRequest = wrappedSocket.rewriteRequest(request,scheme,modeSwitchHost,Integer.toString(modeSwitchPort),ErrorReporter.getInstance(),context);

                if(sendRequest != null) {
                    // While the target answers with a non-empty CustomPKOpChallengeResponse,
                    // resend with "Authorization: CitrixPKOp <value>". The old body is consumed
                    // first so the connection can carry the resend.
                    while ( (targetResponse = this.sendRequest(sendRequest, response, context)) != null) {
                        // Resend with the custom challenge response header as authorization header
                        Header header = targetResponse.getFirstHeader("CustomPKOpChallengeResponse");
                        if (header != null && !TextUtils.isEmpty(header.getValue())) {
                            sendRequest.setHeader("Authorization", "CitrixPKOp " + header.getValue());
                            // Drop the challenge header and consume the entity before resending
                            targetResponse.removeHeaders("CustomPKOpChallengeResponse");
                            HttpEntity httpEntity = targetResponse.getEntity();
                            if (httpEntity != null) {
                                httpEntity.consumeContent();
                            }
                        } else {
                            break;
                        }
                    }
                    // A null response, such as an unknown host, ends handling without filling the
                    // client response.
                    if (targetResponse == null) {
                        return;
                    }
                } else {
                    logger.error(logTag,"sendRequest is null");
                }

                
                if (targetResponse != null) {
                    Header[] locationHeaderValues = targetResponse.getHeaders("Location");
                    if (locationHeaderValues != null) {
                        for (Header locationHeader : locationHeaderValues) {
                            // Everything after "&SID=" becomes the cookie value, e.g.
                            // "...&SID=ab12" gives ACNODEID=ab12. Only the first matching Location
                            // header is used.
                            int idx = locationHeader.getValue().indexOf("&SID=");
                            if (idx >= 0) {
                                String ACNODEID = locationHeader.getValue().substring(idx + 5);
                                String cookieString = String.format("ACNODEID=%s; Path=/; HttpOnly; Secure", ACNODEID);
                                logger.debug(logTag, "Inserting Set-Cookie for ACNODEID: " + ACNODEID);
                                targetResponse.addHeader("Set-Cookie", cookieString);
                                break;
                            }
                        }
                    }
                    HttpTraceLogger.logResponse(targetResponse);

                    response.setStatusLine(targetResponse.getStatusLine());
                    response.setHeaders(targetResponse.getAllHeaders());
                    response.setEntity(targetResponse.getEntity());
                } else {
                    logger.error(logTag,"targetResponse is null");
                }
                // Stores the keep-alive decision for the connection loop to read.
                context.setAttribute("keepalive",Boolean.valueOf(this.reuseStrategy.keepAlive(response, context)));

            } else {
                // For an invalid request, the connection in the context is shut down and no
                // response is set.
                wrappedSocket = (WrappedSocket) context.getAttribute("wrappedSocket");
                wrappedSocket.shutdownConnection();
            }
        }catch(KerberosAuthException kdcException){

            // Reroute to the gateway address on "AG", with port -1 becoming 443. The whole request
            // is rerun only if the switch succeeds.
            logger.error(logTag,"KerberosAuthException caught.Resend the request using SB");
            MitmHttpsServer.ProxyWorker proxyWorker = (MitmHttpsServer.ProxyWorker)context.getAttribute("worker");
            String destinationHost = ErrorReporter.getInstance().getGatewayAddress().getHostName();
            Integer destinationPort = ErrorReporter.getInstance().getGatewayAddress().getPort();
            if(destinationPort == -1)
                destinationPort = 443;
            if(proxyWorker.switchConnection(context,destinationHost,destinationPort,"AG"))
                this.handle(request, response, context);
        }catch(NsErrorException nse){
            // Switch to the recorded host and port on the "direct" route and rerun the request if
            // that succeeds.
            logger.debug(logTag,"ClientCertException caught");
            String destinationHost = (String) context.getAttribute("remoteHost");
            Integer destinationPort = (Integer) context.getAttribute("remotePort");

            MitmHttpsServer.ProxyWorker proxyWorker = (MitmHttpsServer.ProxyWorker)context.getAttribute("worker");
            if(proxyWorker.switchConnection(context,destinationHost,destinationPort,"direct"))
                this.handle(request, response, context);
        }
    }

    /**
     * Each send gets a fresh processor and context, with only modeSwitching and wrappedSocket
     * copied over. UnknownHostException yields null; other IOExceptions propagate.
     */
    private HttpResponse sendRequest(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException, IOException {
        try {
            WrappedSocket wrappedSocket = (WrappedSocket)httpContext.getAttribute("wrappedSocket");
            BasicHttpProcessor httpProcessor = null;
            httpProcessor = new BasicHttpProcessor();
            HttpContext context = new BasicHttpContext();
            Boolean modeSwitching = (Boolean) httpContext.getAttribute("modeSwitching");
            context.setAttribute("modeSwitching", modeSwitching);
            context.setAttribute("wrappedSocket", wrappedSocket);
            this.addInterceptors(httpContext, wrappedSocket, modeSwitching, httpProcessor,appContext);
            HttpResponse httpResponse = wrappedSocket.execute(request, httpProcessor, context);

            return httpResponse;
        } catch (UnknownHostException uhe) {
            logger.error(logTag,uhe.getLocalizedMessage(),uhe);
            return null;
        }
    }
}
