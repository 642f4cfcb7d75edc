/*
 * On a 200 reply, if the context attribute PKCS_CERT_IMPORTED is the string true,
 * PkOpHelper.importCertificate finishes the import with that context; other statuses and values do
 * nothing.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.text.TextUtils;

import com.pelvaro.MAM.Android.AuthSSO.util.PkOpHelper;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;

/**
 * Completes a pending PKCS certificate import after a successful response.
 */
public class PkcsCertInterceptor implements HttpResponseInterceptor {

	@Override
	public void process(final HttpResponse response, final HttpContext context)
			throws HttpException, IOException {

		int status = response.getStatusLine().getStatusCode();

		switch (status) {

		case HttpStatus.SC_OK:
			String importCert = (String)context.getAttribute("PKCS_CERT_IMPORTED");		
			
			// Only the exact lowercase string true triggers the import; null or "TRUE" do not.
			if(!TextUtils.isEmpty(importCert) && ("true".equals(importCert))) {
				
				PkOpHelper.importCertificate(context);
			}			
			break;

		default:
			break;
		}
	}




}
