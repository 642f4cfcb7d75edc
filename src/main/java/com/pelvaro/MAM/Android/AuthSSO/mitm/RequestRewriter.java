package com.pelvaro.MAM.Android.AuthSSO.mitm;

import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;

import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Request Rewriting logic<p>
 * 
 * After parsing a request off the client socket, it is rewritten and delivered
 * to the server. It can be rewritten to match server expectations. <p>
 * 
 * For example, a proxy server may be expected the entire request to be a
 * URL, but an HTTP server may only be expecting a relative path.
 * 
 *
 */
public interface RequestRewriter {

	/**
	 * Request Rewriting logic<br>
	 * 
	 * @param request new request
	 * @return null if the server should not be accessed
	 */
	public HttpRequest rewrite(HttpRequest request, String scheme, String host, String port,
							   ErrorReporter errorReporter, HttpContext context);
}
