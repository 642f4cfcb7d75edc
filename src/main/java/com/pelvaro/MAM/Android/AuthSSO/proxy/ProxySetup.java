package com.pelvaro.MAM.Android.AuthSSO.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;

/**
 * Points the WebView at a proxy on KitKat and later: sets the proxy system properties and hands
 * the WebView's own proxy-change receiver a PROXY_CHANGE broadcast.
 */
public class ProxySetup {

    public static void setKitKatPlusProxy(BroadcastReceiver receiver, Context context, String host, int port) {
        String portText = Integer.toString(port);
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", portText);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", portText);
        receiver.onReceive(context, new Intent(Proxy.PROXY_CHANGE_ACTION));
    }
}
