/*
 * Builds the User-Agent string from fixed tokens and the Android release, adding an extra token on
 * API level 14 or later. It builds once and caches the string in a static field, so every later
 * call returns that same string.
 */
package com.pelvaro.nsg.auth;

import android.os.Build;

public class UserAgent {

    private static String cachedUserAgent = null;

    private static String buildUserAgent() {
        final StringBuilder sb = new StringBuilder();
        
        sb.append("CitrixReceiver/").append("CitrixVPN");
        sb.append(" Android/").append(Build.VERSION.RELEASE);
        
        if (Build.VERSION.SDK_INT >= 14) {
            sb.append(" ").append("VpnCapable");
        }

        sb.append(" ").append("NSmVPN/1.0");
        return sb.toString();
    }

    public static String getUserAgent () {
        if ( cachedUserAgent == null )
            cachedUserAgent = buildUserAgent();
        
        return cachedUserAgent;
    }
}
