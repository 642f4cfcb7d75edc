package com.bradarex.customworkflow.start;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.chromium.net.ProxyChangeListener;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.WrapFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the browser engine's JavaScript (a host Robolectric lacks), used by the runner and the tests: a shadow
 * of android.webkit.WebView that, with JavaScript enabled, runs the scripts of a page given to loadDataWithBaseURL
 * (inline, or from the app's assets against the base URL) with Rhino, gives them the objects handed to
 * addJavascriptInterface, tells the WebViewClient the page finished, and answers evaluateJavascript through its
 * callback on the main looper with the value as JSON, as the browser does. As the browser engine does, the first
 * WebView made starts its proxy listener (ProxyChangeListener), whose proxy the browser's pages are loaded through
 * (proxy()). Everything else is Robolectric's WebView.
 */
@Implements(WebView.class)
public class ShadowScriptWebView extends ShadowWebView {
    private static final Pattern SCRIPT = Pattern.compile("<script([^>]*)>(.*?)</script>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("src=['\"]([^'\"]+)['\"]");
    private static final String ASSETS = "/android_asset/";

    @RealObject
    private WebView webView;
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Scriptable scope;
    private static ProxyChangeListener proxyListener;

    @Override
    @Implementation
    public void ensureProviderCreated() {
        super.ensureProviderCreated();
        if (proxyListener == null) {
            proxyListener = new ProxyChangeListener(webView.getContext());
        }
    }

    /** The proxy the browser loads its pages through: the one its proxy listener was handed last, else none. */
    public static Proxy proxy() {
        return proxyListener == null ? Proxy.NO_PROXY : proxyListener.proxy();
    }

    @Resetter
    public static void reset() {
        ShadowWebView.reset();
        proxyListener = null;
    }

    @Override
    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        if (!webView.getSettings().getJavaScriptEnabled()) {
            return;
        }
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
                ScriptableObject.putProperty(scope, entry.getKey(), Context.javaToJS(entry.getValue(), scope));
            }
            Matcher script = SCRIPT.matcher(data);
            while (script.find()) {
                Matcher src = SRC.matcher(script.group(1));
                boolean external = src.find();
                String name = external ? URI.create(baseUrl).resolve(src.group(1)).toString() : baseUrl;
                try {
                    cx.evaluateString(scope, external ? asset(name) : script.group(2), name, 1, null);
                } catch (Exception e) {
                    // As the browser's console: a failing script stops only itself.
                    Log.e("ShadowScriptWebView", name + ": " + e);
                }
            }
        } finally {
            Context.exit();
        }
        WebViewClient client = getWebViewClient();
        if (client != null) {
            main.post(() -> client.onPageFinished(webView, baseUrl));
        }
    }

    @Override
    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (scope == null) {
            return;
        }
        String result;
        Context cx = enter();
        try {
            Object json = NativeJSON.stringify(cx, scope, cx.evaluateString(scope, script, "evaluateJavascript", 1, null), null, null);
            result = json instanceof String ? (String) json : "null";
        } catch (RhinoException e) {
            Log.e("ShadowScriptWebView", script + ": " + e);
            result = "null";
        } finally {
            Context.exit();
        }
        if (callback != null) {
            String value = result;
            main.post(() -> callback.onReceiveValue(value));
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        WrapFactory wrap = new WrapFactory();
        // Strings a Java object returns are JavaScript strings, as in the browser.
        wrap.setJavaPrimitiveWrap(false);
        cx.setWrapFactory(wrap);
        return cx;
    }

    private String asset(String url) throws Exception {
        String path = URI.create(url).getPath();
        if (!url.startsWith("file:") || !path.startsWith(ASSETS)) {
            throw new IllegalArgumentException("not an asset");
        }
        try (InputStream in = webView.getContext().getAssets().open(path.substring(ASSETS.length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
