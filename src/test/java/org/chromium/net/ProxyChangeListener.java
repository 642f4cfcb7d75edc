package org.chromium.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Stand-in for the browser engine's proxy listener (test scope, with the WebView's stand-in ShadowScriptWebView; the
 * engine's own hands the proxy to its native network stack, which the host lacks): when the first WebView is made it
 * registers its receiver for PROXY_CHANGE with the application, and on each PROXY_CHANGE takes the system's proxy
 * settings (http.proxyHost, http.proxyPort) as the proxy the browser's pages are loaded through; none set: DIRECT.
 */
public class ProxyChangeListener {
    private final ProxyReceiver receiver = new ProxyReceiver();
    private volatile Proxy proxy = Proxy.NO_PROXY;

    /**
     * Registers the listener's receiver with the engine's application context: the one the Application of the WebView's
     * context answers (the layer's CtxProxyApp answers the app's own Application).
     */
    public ProxyChangeListener(Context context) {
        Context application = context.getApplicationContext().getApplicationContext();
        application.registerReceiver(receiver, new IntentFilter(android.net.Proxy.PROXY_CHANGE_ACTION));
    }

    /** The proxy the browser loads its pages through. */
    public Proxy proxy() {
        return proxy;
    }

    public class ProxyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!android.net.Proxy.PROXY_CHANGE_ACTION.equals(intent.getAction())) {
                return;
            }
            String host = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            proxy = host == null || host.isEmpty() ? Proxy.NO_PROXY
                    : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port == null ? 80 : Integer.parseInt(port)));
            Log.i("ProxyChangeListener", "proxy: " + proxy);
        }
    }
}
