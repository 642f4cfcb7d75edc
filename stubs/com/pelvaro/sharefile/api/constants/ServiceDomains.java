package com.pelvaro.sharefile.api.constants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/* Stand-in for the file-service SDK (outside code that no registry serves): service domains, and where their hosts are reached.
 * The system property "sharefile.endpoint" (a base URL such as http://127.0.0.1:8080) sends every
 * request there instead, keeping its path and query and naming the host asked for in X-Forwarded-Host. */
public class ServiceDomains {
    public static final String ENDPOINT = "sharefile.endpoint";
    public static final String DEFAULT_DOMAIN = "bradarex.com";

    /** The domain of a control plane, e.g. ".sharefile.eu" gives "sharefile.eu"; none gives the default. */
    public static String getDomain(String controlPlane) {
        if (controlPlane == null || controlPlane.trim().isEmpty()) {
            return DEFAULT_DOMAIN;
        }
        String domain = controlPlane.trim().toLowerCase();
        return domain.startsWith(".") ? domain.substring(1) : domain;
    }

    public static HttpURLConnection open(URI uri) throws IOException {
        String endpoint = System.getProperty(ENDPOINT);
        URL url = uri.toURL();
        if (endpoint != null && !endpoint.isEmpty()) {
            String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
            url = new URL(endpoint.replaceAll("/+$", "") + uri.getRawPath() + query);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("X-Forwarded-Host", uri.getHost());
        return connection;
    }
}
