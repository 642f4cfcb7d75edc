/*
 * Response interceptor that acts only on 401 replies. If PkOpHelper finds a challenge blob, it
 * builds an answer and attaches it as a CustomPKOpChallengeResponse header, which
 * MitmRequestHandler uses to resend the request. Otherwise it looks for a bare Negotiate
 * challenge. When the current socket is in direct mode and mode switching is on, it drains the
 * body and throws KerberosAuthException so the handler reconnects through the gateway.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.util.PkOpHelper;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Class for handling kerberos authentication
 */
public class KerberosAuthInterceptor implements HttpResponseInterceptor {
	private static Logger logger = Logger.getInstance();
	private Context appContext;

	public KerberosAuthInterceptor(Context context) {
		appContext = context;
	}

	@Override
	public void process(final HttpResponse response, final HttpContext context)
			throws HttpException, IOException {

		int status = response.getStatusLine().getStatusCode();

		switch (status) {

		case 401:
			logger.debug("MDX-MITM-KerberosInt","Got 401 response, start PK processing");

			String challengeResponse = null;
			String challengeBlob =  PkOpHelper.getChallengeBlob(response);
			if (!TextUtils.isEmpty(challengeBlob)) {
				// Gets both the request context, for connection state, and the app context held
				// since construction.
				challengeResponse = PkOpHelper.createResponse(challengeBlob,context,appContext);
				if (!TextUtils.isEmpty(challengeResponse)) {
					response.addHeader("CustomPKOpChallengeResponse",challengeResponse);
				} else {
					logger.debug("MDX-MITM-KerberosInt","Respose blob is empty or null");
				}
			} else {
				
				// Only an exact, case-sensitive value of Negotiate counts; a header such as
				// "Negotiate abc" does not match.
				Header[] array = response.getHeaders("www-authenticate"); 
				int len = array.length;
				for (int i=0; i<len; i++) {
					Header h = array[i];
					if (h.getValue().equals("Negotiate")) {
										
						// MitmRequestHandler.forwardRequest copies both attributes into the
						// context this interceptor receives.
						Boolean modeSwitching = (Boolean)context.getAttribute("modeSwitching");
						WrappedSocket socket = (WrappedSocket)context.getAttribute("wrappedSocket");						
						
						if(socket.matchesMode("direct") && modeSwitching) {
							
							HttpEntity entity = response.getEntity();
							if (entity != null) {
								// release internal resources holded by the entity
								entity.consumeContent();
							}
							
							logger.debug("MDX-MITM-KerberosInt", "Fallback to securebrowse");
							throw new KerberosAuthException();
							
						}
						
						
						// Leaves only the for loop, so the first Negotiate header ends the scan
						// whether or not it threw.
						break;				
					}
				}
			}
			break;
		default:
			break;
		}
	}



}
