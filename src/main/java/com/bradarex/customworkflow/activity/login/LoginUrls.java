package com.bradarex.customworkflow.activity.login;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Addresses of the web login and of the app's services for a control plane.
 */
public class LoginUrls {

    /**
     * https://secure.{controlPlane}, or the endpoint set by LoginEnvironment.
     */
    public static String getBaseUrl(String controlPlane) {
        return getServiceUrl("secure", controlPlane);
    }

    public static String getServiceUrl(String service, String controlPlane) {
        String endpoint = LoginEnvironment.getEndpoint();
        return endpoint != null ? endpoint : "https://" + service + "." + controlPlane;
    }

    /**
     * The web login page; it ends on {base}/oauthcomplete.aspx?code=... . A known user name and
     * subdomain are filled in.
     */
    public static String getStartUrl(LoginEnvironment environment, String username, String subdomain) {
        String base = getBaseUrl(environment.getApiControlPlane());
        Uri.Builder builder = Uri.parse(base + "/oauth/authorize").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", environment.getClientId())
                .appendQueryParameter("redirect_uri", base + "/oauthcomplete.aspx");
        if (!TextUtils.isEmpty(username)) {
            builder.appendQueryParameter("username", username);
        }
        if (!TextUtils.isEmpty(subdomain)) {
            builder.appendQueryParameter("subdomain", subdomain);
        }
        return builder.build().toString();
    }

    public static String buildStartUrl(LoginEnvironment environment, String username, String subdomain) {
        return getStartUrl(environment, username, subdomain);
    }
}
