/*
 * Watches gateway replies: a 403 or 504 goes to checkNsError, and any other status is only logged.
 * checkNsError throws NsErrorException when the NS-Error header equals the sslErrorHeader constant
 * and the context's wrappedSocket is in AG mode with mode switching on.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;

/**
 * Requests a mode switch when the gateway reports an SSL error.
 */
public class NsErrorInterceptor implements HttpResponseInterceptor {
	private final int retryStatus = HttpStatus.SC_GATEWAY_TIMEOUT;
	private static final Object sslErrorHeader = "X-Citrix-SSL-Error";
	private static Logger logger = Logger.getInstance();

	@Override
	public void process(HttpResponse response, HttpContext context)
			throws HttpException, IOException {

		int status = response.getStatusLine().getStatusCode();
		
		switch (status) {
		// 403 falls through to the 504 case. retryStatus can serve as a case label because it is a
		// final field set from a constant.
		case HttpStatus.SC_FORBIDDEN:
			/* fall through */
		case retryStatus:
			checkNsError(response,context);
			break;
		default:
			logger.debug("MDX-MITM-ClientCertInt","AG returned "+status);
		}
	}

	private void checkNsError(HttpResponse response, HttpContext context) throws NsErrorException {
		Header sslError = response.getFirstHeader("NS-Error");
		
		if (sslError != null && sslErrorHeader.equals(sslError.getValue())) {
			/* we got a 4xx/5xx error and it was caused by an SSL failure */

			Boolean modeSwitching = (Boolean)context.getAttribute("modeSwitching");
			WrappedSocket worker = (WrappedSocket)context.getAttribute("wrappedSocket");			
		
			// Both the socket and the flag must be in the context when the header matches.
			if(worker.matchesMode("AG") && modeSwitching) {
				throw new NsErrorException();
			}
		} 		
	}
}
