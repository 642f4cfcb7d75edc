/*
 * Chooses which response interceptors the HTTP processor runs for one proxied exchange. The choice
 * rests on the "UrlRewritten" context attribute, the socket's mode and whether TLS is terminated
 * locally. The error login URL from ErrorReporter feeds the session-expiry interceptor; it is an
 * empty string when no reporter instance exists.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;

import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;

public class ProxyHandlerBase {

	private static Logger log = Logger.getInstance();

	/**
	 * Adds any necessary response interceptors on the basis of connection mode, whether the
	 * URL was rewritten and whether SSL is terminated.
	 * 
	 * @param context
	 * @param wrappedSocket
	 * @param isSslTerminated
	 * @param processor
	 * @param appContext 
	 */
	void addInterceptors(HttpContext context, WrappedSocket wrappedSocket, Boolean isSslTerminated,
			BasicHttpProcessor processor, Context appContext) {

		boolean interceptorAdded = false;
		String errorLoginURL = "";
		ErrorReporter incomingToken = ErrorReporter.getInstance();
		if (incomingToken != null) {
			errorLoginURL = incomingToken.getErrorLoginUrl();
		}
		// The attribute has to be set before this call, because the cast unboxes it directly.
		if ((Boolean) context.getAttribute("UrlRewritten")) {
			// Rewritten AG traffic gets the certificate, session-expiry and Kerberos interceptors;
			// terminated TLS also adds NsErrorInterceptor. Rewritten traffic in other modes gets
			// none.
			if (wrappedSocket.matchesMode("AG") && !isSslTerminated) {
				processor.addResponseInterceptor(new PkcsCertInterceptor());
				processor.addResponseInterceptor(new SessionExpiryInterceptor(errorLoginURL));
				processor.addResponseInterceptor(new KerberosAuthInterceptor(appContext));
				interceptorAdded = true;
			} else if (wrappedSocket.matchesMode("AG") && isSslTerminated) {
				processor.addResponseInterceptor(new PkcsCertInterceptor());
				processor.addResponseInterceptor(new SessionExpiryInterceptor(errorLoginURL));
				processor.addResponseInterceptor(new KerberosAuthInterceptor(appContext));
				processor.addResponseInterceptor(new NsErrorInterceptor());
				interceptorAdded = true;
			}
		} else if (wrappedSocket.matchesMode("direct") && isSslTerminated) {
			processor.addResponseInterceptor(new PkcsCertInterceptor());
			processor.addResponseInterceptor(new KerberosAuthInterceptor(appContext));
			interceptorAdded = true;
		}
		if (interceptorAdded) {
			log.debug("MDX-MITM-BaseHandler", "Response interceptor added");
		} else {
			log.debug("MDX-MITM-BaseHandler", "No Response interceptor");
		}
	}

}
