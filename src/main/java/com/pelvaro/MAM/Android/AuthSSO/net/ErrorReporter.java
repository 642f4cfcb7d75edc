package com.pelvaro.MAM.Android.AuthSSO.net;

import android.content.Context;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.csreq.SslErrorPolicy;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Gateway session of the secure-browse proxy (gateway URL, session cookie, user agent, login page)
 * and the place proxy errors are reported to the app. Null until the proxy is started.
 */
public class ErrorReporter {

    private static volatile ErrorReporter instance;
    private static Logger log = Logger.getInstance();

    private final URL gatewayUrl;
    private final String cookie;
    private final String userAgent;
    private volatile boolean cookieExpired;

    private ErrorReporter(URL gatewayUrl, String cookie, String userAgent, boolean cookieExpired) {
        this.gatewayUrl = gatewayUrl;
        this.cookie = cookie == null ? "" : cookie;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.cookieExpired = cookieExpired;
    }

    /** gateway is a URL ("https://host[:port]") or a bare host name; a bad one leaves no instance. */
    public static ErrorReporter init(String gateway, String cookie, String userAgent, boolean cookieExpired) {
        URL url = null;
        if (gateway != null && !gateway.isEmpty()) {
            try {
                url = new URL(gateway.contains("://") ? gateway : "https://" + gateway);
            } catch (MalformedURLException e) {
                log.error("MDX-MITM-ErrorReporter", "Invalid gateway " + gateway, e);
            }
        }
        instance = new ErrorReporter(url, cookie, userAgent, cookieExpired);
        return instance;
    }

    public static ErrorReporter getInstance() {
        return instance;
    }

    public URL getGatewayUrl() {
        return gatewayUrl;
    }

    public String getGatewayHost() {
        return gatewayUrl == null ? null : gatewayUrl.getHost();
    }

    public InetSocketAddress getGatewayAddress() {
        int port = gatewayUrl.getPort() == -1 ? gatewayUrl.getDefaultPort() : gatewayUrl.getPort();
        return InetSocketAddress.createUnresolved(gatewayUrl.getHost(), port);
    }

    public String getErrorLoginUrl() {
        return gatewayUrl == null ? "" : new StringBuilder().append(gatewayUrl.getProtocol()).append("://")
                .append(gatewayUrl.getAuthority()).append("/vpn/index.html").toString();
    }

    public String getCookie() {
        return cookie;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isCookieExpired() {
        return cookieExpired;
    }

    public void setCookieExpired(boolean expired) {
        cookieExpired = expired;
    }

    /** The gateway session ended (reason: its login page); the app is told once per cookie. */
    public void report(String reason, Context context) {
        log.warn("MDX-MITM-ErrorReporter", "Gateway session expired: " + reason);
        if (!cookieExpired) {
            cookieExpired = true;
            SslErrorPolicy.notifyCookieExpired(context);
        }
    }
}
