package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * UrlResolver provides helper APIs to help resolve incoming URI requests.
 */
public class UrlResolver {
	/**
	 * Shared by all calls. resolveUri sets it on every successful parse and uses it as the base
	 * when a string fails to parse.
	 */
	private static URI lastAbsoluteUri = null;

	private static Logger log = Logger.getInstance();

	/**
	 * URL-encodes the whole string if it is not a valid URL.
	 * 
	 * @return the original or the encoded string
	 */
	private static String encodeIfInvalid(String uri) {
		try {
			if (!URLUtil.isValidUrl(uri)) {
				// Decoding first avoids double encoding, so "%20" stays "%20" instead of becoming
				// "%2520". The whole string is encoded, including ":" and "/".
				uri = URLEncoder.encode(URLDecoder.decode(uri, "utf-8"),
						"UTF-8");
			}
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			log.warn("MDX-MITM-LoggerUtils",
					" did not find a valid URI with encoding " + e.getMessage());
		}
		return uri;
	}

	/**
	 * Encodes the values of the query. This API reduces the following URI "http://" +
	 * "example.com/query?q=Süperman"; to this: "http://example.com/query?q=" +
	 * URLEncoder.encode("Süperman", "UTF-8");
	 * 
	 * @return the encoded URI, or the passed one if encoding failed
	 */
	public static String encodeQuery(String uri, boolean quitOnFail) {
		try {
			// indexOf gives -1 when there is no '?', so i is 0. With quitOnFail false, the whole
			// string is then treated as the query.
			int i = uri.indexOf("?") + 1;
			if (i == 0 && quitOnFail) {
				return UrlResolver.encodeIfInvalid(uri);
			}
			String header = uri.substring(0, i);
			String[] qparams = uri.substring(i).split("&");
			for (int j = 0; j < qparams.length; j++) {
				String[] param = qparams[j].split("=");

				// A pair that splits into an odd number of parts, such as "flag" or "a=b=c",
				// aborts the encoding, and the input is returned unchanged.
				if (param.length % 2 > 0) {
					throw new UnsupportedEncodingException("invalid query, encoding failed");
				}
				param[1] = URLEncoder.encode(
						URLDecoder.decode(param[1], "utf-8"), "utf-8");
				qparams[j] = TextUtils.join("=", param);

			}
			return header + TextUtils.join("&", qparams);

		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			log.warn("MDX-MITM-LoggerUtils", "Problem while failed URI :" + uri
					+ " Exception msg: " + e.getMessage());

		}
		return uri;
	}

	/**
	 * A string that parses is returned as is, even when relative. base is only recorded as the
	 * fallback for later failed parses.
	 */
	static URI resolveUri(String uri, String base) {
		URI absoluteUri = null;
		try {
			absoluteUri = new URI(uri);
			if (absoluteUri.isAbsolute()) {
				lastAbsoluteUri = absoluteUri;
			} else {
				lastAbsoluteUri = new URI(base);
			}
		} catch (URISyntaxException e) {
			log.warn("MDX-MITM-LoggerUtils", "URISyntaxException1: "
					+ e.getMessage() + " index of the bad syntax :"
					+ e.getIndex());
			try {
				// Second attempt, with query values encoded. If it fails too, uri is resolved
				// against lastAbsoluteUri.
				uri = encodeQuery(uri, true);
				absoluteUri = new URI(uri);
			} catch (URISyntaxException exMe) {
				URL url = null;
				if (lastAbsoluteUri != null) {
					try {
						url = new URL(lastAbsoluteUri.toURL(), uri);
					} catch (MalformedURLException temp) {
						log.error("MDX-MITM-LoggerUtils",
								"Unable to create a URL object usign URI and last absolute URL: "
										+ temp.getMessage());
						return null;
					}
				}
				if (url != null) {
					try {
						// The multi-argument URI constructor quotes characters that the
						// single-string constructor rejects.
						absoluteUri = new URI(url.getProtocol(),
								url.getUserInfo(), url.getHost(),
								url.getPort(), url.getPath(), url.getQuery(),
								url.getRef());
					} catch (Exception exc) {
						log.error("MDX-MITM-LoggerUtils",
								"Unable to get valid URI from request.");
						absoluteUri = null;
					}
				}
			}

		}
		return absoluteUri;
	}

	/**
	 * Creates a URL for accessing a server from its scheme, host and port.
	 * The port is omitted when it is the default one of the scheme.
	 *
	 * @return    URL has the format scheme://host[:port]
	 */
	static String buildUrl(String schemeName, String hostName, String port) {

			StringBuffer buffer = new StringBuffer();
			buffer.append(schemeName);
			buffer.append("://");
			buffer.append(hostName);
			buffer.append(portSuffix(port, schemeName));
			return buffer.toString();
	}

	/**
	 * Returns ":port", or an empty string for the default port of http or https.
	 */
	static String portSuffix(String port, String schemeName) {
		// Scheme and port must match exactly. "HTTP" with "80" keeps ":80", and a null port gives
		// ":null".
		if ((   ("http".equals(schemeName)) && ("80".equals(port))   ) ||
				(  ("https".equals(schemeName)) && ("443".equals(port))  ))  {
			return "";
		}
		return ":" + port;
	}
}
