package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;

/**
 * Class for handling expiry of the gateway login session i.e. NSC_AAAC cookie.
 * An expired session is reported by throwing a MitmException with the login URL.
 */
public class SessionExpiryInterceptor implements HttpResponseInterceptor {

	private String loginUrl;

	public SessionExpiryInterceptor(String url) {

		loginUrl = url;
	}

	@Override
	public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {

		int status = response.getStatusLine().getStatusCode();

		// Three cases end processing with a MitmException carrying the login URL: a 302 to the
		// login page, a 302 with an expired NSC_AAAC cookie, or a 403 marked as expired. Other
		// statuses pass through.
		switch (status) {
		case HttpStatus.SC_MOVED_TEMPORARILY:
			if (isLoginRedirect(response)) {
				throw new MitmException(loginUrl);
			}
			break;

		case HttpStatus.SC_FORBIDDEN:
			if (isSessionExpiredHeader(response)) {
				throw new MitmException(loginUrl);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks for the SessionExpiry header that is sent in case of
	 * session is expired.
	 * @param response HttpResponse
	 * @return boolean
	 */
	private boolean isSessionExpiredHeader(HttpResponse response) {
		boolean expired = false;
		Header sessionExpired = response.getFirstHeader("X-Citrix-Session-Expired");
		 	
		if (sessionExpired != null ) {
			// parseBoolean ignores case and gives false for anything but "true", so a malformed
			// value is not taken as expiry.
			expired = Boolean.parseBoolean(sessionExpired.getValue());
		} 
		
		return expired;
	}

	/**
	 * Checks for an expired NSC_AAAC cookie or a redirect to /vpn/index.html.
	 * @param response HttpResponse
	 * @return boolean
	 */
	private boolean isLoginRedirect(final HttpResponse response) {
		boolean redirect = false;

		Header[] setCookieHeaders = response.getHeaders("set-cookie");

		if(setCookieHeaders != null && setCookieHeaders.length > 0){
			for(Header cookieHeader: setCookieHeaders){
				List<HttpCookie> cookies = HttpCookie.parse(cookieHeader.getValue());
				if(cookies != null && cookies.size() > 0){
					for(HttpCookie cookie : cookies){
						// Once an expired NSC_AAAC cookie is seen, later cookies cannot reset the
						// flag to false.
						redirect = "NSC_AAAC".equals(cookie.getName()) && cookie.hasExpired() ? true : redirect;
					}
				}
			}
		}

		Header[] array = response.getHeaders("Location");

		if (array != null && array.length > 0) {
			for (Header loc : array) {
				// Only this exact relative path matches, ignoring case. An absolute URL ending in
				// the same path does not match.
				if ("/vpn/index.html".equalsIgnoreCase(loc.getValue())) {
					redirect = true;
				}
			}
		}

		return redirect;
	}

}
