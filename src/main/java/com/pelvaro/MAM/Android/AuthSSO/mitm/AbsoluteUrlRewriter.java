/*
 * Turns an absolute request target into a path by dropping the scheme, host and port, and copies
 * the method, headers and any entity into a new request; relative targets pass through unchanged.
 * rewrite ignores its scheme, host, port and reporter arguments.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Simple header rewriter, <br>
 * <br>
 * If the URI in the original Request Line is absolute it removes the scheme and
 * host; otherwise the request is left unchanged.
 * 
 *
 */
public class AbsoluteUrlRewriter implements RequestRewriter {

	
	private static HttpRequest rewriteAbsolute(HttpRequest request, HttpContext context) {
		URI target = null;
		String uri = request.getRequestLine().getUri();

		try {
			target = URI.create(uri);
		} catch (IllegalArgumentException e) {
			// A target that URI.create cannot parse is returned as is, and the context attribute
			// is left unset.
			return request;
		}

		// Set to false on every path that parses, including the rewritten one, because this class
		// never records true.
		context.setAttribute("UrlRewritten", false);
				
		if (target.isAbsolute()) {
			String newUri = "";
			String targetHost = target.getHost();
			int targetPort = target.getPort();
			String scheme = target.getScheme();
			try {
				URI targetPrefix = new URI(scheme + "://" + targetHost
						+ (targetPort == -1 ? "" : ":"+Integer.toString(targetPort)) + "/");
				URI rel = targetPrefix.relativize(target);
				newUri += "/"+rel.toString();
				// Using BasicHttpEntityEnclosingRequest in all cases.
				HttpRequest ret =  new BasicHttpEntityEnclosingRequest(request.getRequestLine().getMethod(), newUri );
				ret.setHeaders(request.getAllHeaders());
				if (request instanceof HttpEntityEnclosingRequest) {
					((BasicHttpEntityEnclosingRequest)ret).setEntity(((HttpEntityEnclosingRequest)request).getEntity());
				}

				request = ret;
			} catch (URISyntaxException e) {

			}
		}

		return request;
	}

	@Override
	public HttpRequest rewrite(HttpRequest request, String scheme, String host, String port, ErrorReporter
			errorReporter, HttpContext context) {
		return rewriteAbsolute(request,context);
	}
}
