package com.pelvaro.mdx.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import citrix.okhttp3.OkHttpClient;

import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;
import com.pelvaro.MAM.Android.AuthSSO.csreq.SslErrorPolicy;
import com.pelvaro.MAM.Android.AuthSSO.mitm.SecureBrowseConstants;
import com.pelvaro.MAM.Android.AuthSSO.mitm.SocketFactoryProvider;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.plugins.PacPlugin;
import com.pelvaro.mdx.plugins.PacPlugin.ProxyServerType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class SecureBrowseUtils {
    private static BroadcastReceiver proxyChangeReceiver;
    private static ConditionVariable secureBrowseReady = new ConditionVariable();
    private static Proxy proxy;
    static Method waitForSecureBrowseMethod = null;
    static Object waitForSecureBrowseLock = new Object();

    private static final HostnameVerifier trustAllHostnameVerifier = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            LoggingPlugin2.getPlugin().Debug10("MDX-SecureBrowseUtils", "Verify using Citrix Hostname Verifier");
            return true;
        }
    };

    private static TrustManager[] trustAllManagers = new TrustManager[] { new X509TrustManager() {
        public X509Certificate[] getAcceptedIssuers()
        {
            return null;
        }
        public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType) {
            //do nothing
        }
        public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType) {
            LoggingPlugin2.getPlugin().Debug10("MDX-SecureBrowseUtils", "Citrix checkServerTrusted");
            return ;
        }
    } };

    public static String getSecureBrowseId(Context context) {
        return NetworkingPlugin2.getSecureBrowseID();
    }

    public static int getSecureBrowsePort(Context context) {
        int result = NetworkingPlugin2.getSecureBrowsePort();
        if(result  <= 0 ) {
            result = -1;
        }

        return result;
    }

    private static void setProxy(Object o, String host, int port) {
        LoggingPlugin2.getPlugin().Info("MDX-SecureBrowseUtils", "Setting proxy: " + port);
        if (Build.VERSION.SDK_INT > 18) {
            if(proxyChangeReceiver != null) {
                try {
                    Class<?> proxySetup = Class.forName("com.pelvaro.MAM.Android.AuthSSO.proxy.ProxySetup");
                    Method setupProxy = proxySetup.getDeclaredMethod("setKitKatPlusProxy", BroadcastReceiver.class, Context.class, String.class, int.class);
                    setupProxy.invoke(null, proxyChangeReceiver, (Context) ComponentTracker.application, host, port);
                    LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "proxy setup done KITKAT");
                }
                catch (Exception e) {
                    LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "Setting proxy failed: " + host + ":" + port, e);
                }
            }
            else {
                LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "Setting proxy failed: proxy change receiver is null");
            }
        }
        else {
            try {
                Class<?> proxyHelper = Class.forName("com.pelvaro.MAM.Android.AuthSSO.proxy.Helper");
                Method setupProxy = proxyHelper.getDeclaredMethod("setupProxy", WebView.class, String.class, int.class);
                setupProxy.invoke(null, (WebView) o, host, port);
                LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "proxy setup done");
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "Setting proxy failed: " + host + ":" + port, e);
            }
        }
        return;
    }

    public static WebViewClient wrapClient(WebViewClient client) {
        return client;
    }

    public static WebViewClient setupWebViewClient(WebView webView, WebViewClient client) {
      LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "setupWebViewClient");
      WebSettings settings = webView.getSettings();
      if (Build.VERSION.SDK_INT < 19) {
          String userAgent = settings.getUserAgentString();
          String secureBrowseId = getSecureBrowseId((Context) ComponentTracker.application);
          if ((secureBrowseId != null) && (!TextUtils.isEmpty(secureBrowseId))) {
              if (!userAgent.contains(secureBrowseId)) {
                  settings.setUserAgentString(userAgent + secureBrowseId);
              }
          }
      }
      // Mark the webview so that ensureWebViewClient does not set a client again.
      webView.setTag("CTX_DIRTY");
      if (client==null){
          client = new SecureBrowseWebViewClient();
      }
      return  wrapClient(client);
    }

    public static void configureWebView(WebView webView) {
        LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "In webview methods");
        if(AppPolicyState.isSecureBrowseEnabled()) {
            // Wait for SecureBrowse to finish initializing
            waitForSecureBrowse();

            if(ComponentTracker.getInstance().getBoolean("securebrowseStarted")) {
                int port = getSecureBrowsePort((Context) ComponentTracker.application);
                if (port != -1) {
                    LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "Using SpeedBrowse/MITM proxy on local port " + port);
                    setProxy(webView, "127.0.0.1", port);
                }
                else {
                    LoggingPlugin2.getPlugin().Critical("MDX-SecureBrowseUtils", "SecureBrowsePolicies/MITM started but port is " + port);
                }
            }
        }
        else {
            ProxyServerType result = PacPlugin.getPlugin().startPAC((Context) ComponentTracker.application, getPacFileUrl());
            if (result == ProxyServerType.DYNAMIC_PROXY_SERVER) {
                if(PacPlugin.getPlugin().getPort() != -1) {
                    LoggingPlugin2.getPlugin().Debug("MDX-SecureBrowseUtils", "PACFileURL is a dynamic proxy server");
                    setProxy(webView, "127.0.0.1", PacPlugin.getPlugin().getPort());
                }
            } else if (result == ProxyServerType.STATIC_PROXY_SERVER) {
                LoggingPlugin2.getPlugin().Debug("MDX-SecureBrowseUtils", "PACFileURL is static proxy server: " + PacPlugin.getPlugin().getHost() + ":" + PacPlugin.getPlugin().getPort());
                setProxy(webView, PacPlugin.getPlugin().getHost(), PacPlugin.getPlugin().getPort());
            }
        }
    }

    private static Method getWaitForSecureBrowseMethod() {
        if(waitForSecureBrowseMethod == null) {
            synchronized (waitForSecureBrowseLock) {
                if(waitForSecureBrowseMethod==null) {
                    try {
                        Class<?> managedApp = Class.forName("com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication");
                        waitForSecureBrowseMethod = managedApp.getDeclaredMethod("waitForSecureBrowse", Throwable.class);
                    } catch (Exception x) {
                        LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "Failed to find waitForSecureBrowse method", x);
                    }
                }
            }
        }
        return waitForSecureBrowseMethod;
    }
    private static void waitForSecureBrowse() {
        try {
            Method method = getWaitForSecureBrowseMethod();
            if(method != null) {
                method.invoke(null, new Throwable());
            }
        } catch (Exception x) {
            LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "Failed to wait for SecureBrowsePolicies", x);
        }
    }

    private static String getGatewayHost() {
        String gateway = NetworkingPlugin2.getGatewayFQDN();
        if (gateway != null) {
            URI uri = URI.create(gateway);
            return uri.getHost();
        }
        return null;
    }

    public static URLConnection openConnection2(URL url) throws IOException {
        URLConnection urlConnection = null;
        String gateWay = getGatewayHost();
        boolean isMailApp = SecureBrowseStarter.isMailApp;

        // If the gateway hasn't been cached yet, take it from the proxy helper and cache it.
        if ((gateWay == null) && AgentManager.isManagedByXM() && NetworkingPlugin2.getSecureBrowseStarted()) {
            gateWay = Helper.proxyConfig.gatewayHost;
            NetworkingPlugin2.putGatewayFQDN(gateWay);
        }

        String scheme = url.getProtocol();

        if (!url.getHost().equals(gateWay) && !url.getHost().equals(IntuneUtils.authorityHost) && AppPolicyState.isSecureBrowseEnabled() && ("http".equals(scheme) || "https".equals(scheme))) {
            if(!isMailApp || Helper.proxyConfig == null || Helper.proxyConfig.tunnelFilter == null || Helper.proxyConfig.tunnelFilter.canTunnel(url.getHost())) {
                if (NetworkUtils.isUriStringBlocked(url.toString())) {
                    waitForSecureBrowse();
                }

                if (isMailApp) {
                    // tunnel everything 0ver the gateway...
                    url = tunnelUrl(url, gateWay);
                    urlConnection = url.openConnection();
                } else {

                    int port = getSecureBrowsePort((Context) ComponentTracker.application);
                    Proxy proxyToUse = Proxy.NO_PROXY;
                    if (port != -1) {
                        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
                        proxyToUse = new Proxy(Proxy.Type.HTTP, address);
                    }
                    LoggingPlugin2.getPlugin().Info("MDX-SecureBrowseUtils", "[URLopenConnection] port:" + port);
                    urlConnection = url.openConnection(proxyToUse);
                    try {
                        if (urlConnection instanceof HttpsURLConnection) {
                            SSLContext sslContext = SSLContext.getInstance("TLS");
                            sslContext.init(null, trustAllManagers, null);
                            ((HttpsURLConnection)urlConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                            ((HttpsURLConnection)urlConnection).setHostnameVerifier(trustAllHostnameVerifier);
                        }
                        urlConnection.setRequestProperty("USERAGENT", System.getProperty("http.agent") + getSecureBrowseId((Context) ComponentTracker.application));
                        LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "[URLopenConnection] opening Connection to " + url.getHost());
                    } catch (Exception e) {
                        LoggingPlugin2.getPlugin().Warning("MDX-SecureBrowseUtils", "Exception in setting URLConnection", e);
                        urlConnection = url.openConnection();
                    }
                }
            }
            else {
                urlConnection = url.openConnection();
            }
        }
        else {
            urlConnection = url.openConnection();
        }

        return urlConnection;
    }

    private static URL tunnelUrl(URL url, String gateWay) throws IOException {
        if (ErrorReporter.getInstance() == null) {
            LoggingPlugin2.getPlugin().Warning("MDX-SecureBrowseUtils", "Login not up yet, not tunneling");
        }
        else {
            String originalProtocol = url.getProtocol();
            int originalPort = url.getPort();

            StringBuilder sb = new StringBuilder();
            sb.append("https").append("://").append(gateWay);

            int gwPort = ErrorReporter.getInstance().getGatewayUrl().getPort();

            if (gwPort != 443) {
                sb.append(":").append(gwPort);
            }

            sb.append(SecureBrowseConstants.pathPrefix).append(originalProtocol).append("/").append(url.getHost());

            // Append the port only when it is set and not the protocol's default
            if (originalPort != -1 &&
                    !(("http".equals(originalProtocol) && originalPort == 80) ||
                            ("https".equals(originalProtocol) && originalPort == 443))) {
                sb.append(":").append(originalPort);
            }

            if (TextUtils.isEmpty(url.getPath())) {
                sb.append("/");
            } else {
                sb.append(url.getPath());
            }

            if (!TextUtils.isEmpty(url.getQuery())) {
                sb.append("?").append(url.getQuery());
            }
            if (!TextUtils.isEmpty(url.getRef())) {
                sb.append("#").append(url.getRef());
            }

            url = new URL(sb.toString());
        }

        return url;
    }

    public static URLConnection prepareTunnelConnection(URLConnection urlConnection) {

        try {
            ((HttpURLConnection)urlConnection).setInstanceFollowRedirects(false);
            String host = urlConnection.getURL().getHost();
            urlConnection.setRequestProperty("Host", host);
            urlConnection.addRequestProperty("Cookie", ErrorReporter.getInstance().getCookie());
            urlConnection.addRequestProperty("X-Citrix-Gateway", host);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            SocketFactory factory = SocketFactoryProvider.getFactory((Context) ProcessStateManager.appContext);
            ((HttpsURLConnection)urlConnection).setSSLSocketFactory((SSLSocketFactory)factory);
        }
        catch (IllegalStateException e) {
            urlConnection = null;
        }
        return urlConnection;
    }

    public static URLConnection handleSecureBrowseResponse(URLConnection urlConnection) {
        if (urlConnection instanceof HttpURLConnection) {
            boolean isExpired = false;
            int responseCode = 0;
            try {
                responseCode = ((HttpURLConnection)urlConnection).getResponseCode();
                switch (responseCode) {
                    case 302:
                        String setCookieHeader = urlConnection.getHeaderField("set-cookie");
                        if (setCookieHeader != null) {
                            String[] cookies = setCookieHeader.split(";");
                            for (String cookie : cookies) {
                                if (cookie.startsWith("NSC_AAAC")) {
                                    isExpired = true;
                                }
                            }
                        }
                        String loc = urlConnection.getHeaderField("Location");
                        if ("/vpn/index.html".equalsIgnoreCase(loc)) {
                            isExpired = true;
                        }
                        break;
                    case 403:
                        // Cookie Expired
                        String s = urlConnection.getHeaderField("X-Citrix-Session-Expired");
                        if (s != null && Boolean.parseBoolean(s)) {
                            isExpired = true;
                        }
                        break;
                    case 401:
                        LoggingPlugin2.getPlugin().Warning("MDX-SecureBrowseUtils", responseCode + ": Possible PK Processing needed");
                        break;
                    default:
                        break;
                }

            } catch (IOException e) {
                LoggingPlugin2.getPlugin().Warning("MDX-SecureBrowseUtils",
                        "Problem getting response code for : " + urlConnection.getURL() + ": " +
                                e.getClass() + ": " + e.getLocalizedMessage());
                if (!(e instanceof SSLException)) {
                    return null;
                } else {
                    LoggingPlugin2.getPlugin().Debug("MDX-SecureBrowseUtils", "SSL exception caught!");
                }
            }

             if (isExpired) {
                  if (ErrorReporter.getInstance().getCookie().equals(urlConnection.getRequestProperty("Cookie"))) {
                      if (!ErrorReporter.getInstance().isCookieExpired()) {
                          // Send the cookie expired message
                          LoggingPlugin2.getPlugin().Info("MDX-SecureBrowseUtils", "Sending cookie expired message");
                          ErrorReporter.getInstance().setCookieExpired(true);
                          SslErrorPolicy.notifyCookieExpired((Context) ProcessStateManager.appContext);
                      }
                  }

                  if (Looper.getMainLooper() == Looper.myLooper()) {
                      LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "MainUI Thread - cannot wait for SecureBrowse");
                  }else {
                      secureBrowseReady.close();
                      LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "Cookie expired, waiting for a valid cookie ..." );
                      secureBrowseReady.block();
                      LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", "SecureBrowse restarted, proceeding with new cookie.");
                      try {
                          URL url = urlConnection.getURL();
                          urlConnection = url.openConnection();
                          urlConnection = prepareTunnelConnection(urlConnection);
                          urlConnection = handleSecureBrowseResponse(urlConnection);
                      }catch (IOException e){
                          LoggingPlugin2.getPlugin().Critical("MDX-SecureBrowseUtils",
                                  "Could not get URL from connection, unable to retry, caller will get original response code: " +
                                          e.getLocalizedMessage());
                      }
                  }
             }
        }

        return urlConnection;
    }

    public static void signalSecureBrowseReady() {
        secureBrowseReady.open();
    }

    private static void registerSchemes(HttpClient client) {
        // Re-register the existing schemes
        List<String> schemeNames = client.getConnectionManager().getSchemeRegistry().getSchemeNames();
        if(schemeNames != null) {
            for (String scheme : schemeNames) {
                Scheme s = client.getConnectionManager().getSchemeRegistry().getScheme(scheme);
                if (s != null) {
                    client.getConnectionManager().getSchemeRegistry().register(s);
                }
            }
        }

        Scheme https = new Scheme("https", new MitmSslSocketFactory(), 443);
        client.getConnectionManager().getSchemeRegistry().register(https);
        int port = getSecureBrowsePort((Context) ComponentTracker.application);
        if (port != -1) {
            HttpHost proxy = new HttpHost("localhost", port);
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            String s = (String) client.getParams().getParameter(CoreProtocolPNames.USER_AGENT);
            client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, s + SecureBrowseUtils.getSecureBrowseId((Context) ComponentTracker.application));
        }
    }


    public static void ensureWebViewClient(WebView webView) {
        if(AppPolicyState.isSecureBrowseEnabled()) {
            WebSettings webSettings = webView.getSettings();


            try {
                // If the current tag is already made CTX_DIRTY, the Webview client has already been set.
                if(webView.getTag() == null || !(((String)webView.getTag()).contains("CTX_DIRTY"))) {
                    webView.setWebViewClient(setupWebViewClient(webView, null));
                }

            }
            catch(ClassCastException ce){
                LoggingPlugin2.getPlugin().Warning("MDX-SecureBrowseUtils", "Webview client not set because the application has set the tag to a non-string. Caught exception", ce);
            }
            catch (Exception e) {
                LoggingPlugin2.getPlugin().Warning("MDX-SecureBrowseUtils", "Webview client setup failed", e);
            }
        }
    }

    private static void appendUserAgent(HttpUriRequest request) {
        if (AppPolicyState.isSecureBrowseEnabled() && Build.VERSION.SDK_INT < 19) {
            Header userAgentHeader = request.getFirstHeader("USERAGENT");
            String userAgent = (userAgentHeader != null) ? userAgentHeader.getValue() : "Apache-HttpClient/release (java 1.5)";
            userAgent += getSecureBrowseId((Context) ComponentTracker.application);
            request.setHeader("USERAGENT", userAgent);
        }
    }
    private static void appendUserAgentToRequest(HttpRequest request) {
        if (AppPolicyState.isSecureBrowseEnabled() && Build.VERSION.SDK_INT < 19) {
            Header userAgentHeader = request.getFirstHeader("USERAGENT");
            String userAgent = (userAgentHeader != null) ? userAgentHeader.getValue() : "Apache-HttpClient/release (java 1.5)";
            userAgent += getSecureBrowseId((Context) ComponentTracker.application);
            request.setHeader("USERAGENT", userAgent);
        }
    }

    public static WebViewClient createWebViewClient(WebView webView, WebViewClient webViewClient) {
        if (AppPolicyState.isSecureBrowseEnabled()) {
            if (webViewClient == null) {
                webViewClient = new SecureBrowseWebViewClient();
            }
            webViewClient = wrapClient(webViewClient);
            return webViewClient;
        }
        return null;
    }

    public static Result checkRequestPolicy(String key, String value) {
        Result result = new Result(true, null);

        if (Build.VERSION.SDK_INT < 19 && AppPolicyState.isSecureBrowseEnabled()) {
            if ("direct".equalsIgnoreCase(key) && "closed".equalsIgnoreCase(value)) {
                if (Build.VERSION.SDK_INT < 18) {
                    result.success = false;
                }
            } else if ("USERAGENT".equalsIgnoreCase(key)) {
                String userAgent = SecureBrowseUtils.getSecureBrowseId((Context) ComponentTracker.application);
                if (!userAgent.isEmpty() && !value.contains(userAgent)) {
                    result.success = false;
                    result.value = value + " " + userAgent;
                }
            }
        }

        return result;
    }

    public static Result createKeyManagerResult(Object context, Object keyManagers) {
        Result result = new Result();

        result.success = !(AppPolicyState.isSecureBrowseEnabled() && (NetworkingPlugin2.getSecureBrowsePort() != -1));
        KeyManager[] km = null;
        try {
            km = CertificateUtil.getKeyManagers((KeyManager[]) keyManagers);
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Debug10("MDX-SecureBrowseUtils", "KeyManager is null in SecureBrowseUtils.sslContextInit()");
        }
        result.value = km;

        return result;
    }

    public static KeyManager[] createKeyManagers(Object context, Object keyManagers) {
        KeyManager[] km = null;
        try {
            km = CertificateUtil.getKeyManagers((KeyManager[]) keyManagers);
        } catch (Exception e) {
        }
        return km;
    }

    public static URLConnection wrapUrl(URL url) {
        URLConnection connection;
        boolean secure = AppPolicyState.isSecureBrowseEnabled();

        try {
            connection = secure ? openConnection2(url) : null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        if (secure) {
            LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowseUtils", " wrapURL object = " +
                    (connection == null ? "null" : connection.getClass().getCanonicalName()));
        }

        return connection;
    }

    public static void prepareHttpRequest(Object clientObject, Object requestObject) {
        HttpClient client = (HttpClient) clientObject;
        HttpRequest req = (HttpRequest) requestObject;
        waitForSecureBrowse();
        registerSchemes(client);
        appendUserAgentToRequest(req);
    }

    public static void prepareHttpUriRequest(Object clientObject, Object requestObject) {
        HttpClient client = (HttpClient) clientObject;
        HttpUriRequest req = (HttpUriRequest) requestObject;
        waitForSecureBrowse();
        registerSchemes(client);
        appendUserAgent(req);
    }

    public static HttpClient registerHttpsScheme(Object httpClient) {
        DefaultHttpClient client = (DefaultHttpClient) httpClient;

        if (AppPolicyState.isSecureBrowseEnabled()) {
            Scheme https = new Scheme("https", new MitmSslSocketFactory(), 443);
            client.getConnectionManager().getSchemeRegistry().register(https);
        }

        return client;
    }

    public static Object hookOkHttpHostnameVerifier(Object okHttpClient) {
        LoggingPlugin2.getPlugin().Info("MDX-SecureBrowseUtils","In createOkHttpClient()");
        if (AppPolicyState.isSecureBrowseEnabled()) {
            try {
                Field field = okHttpClient.getClass().getDeclaredField("hostnameVerifier");
                field.setAccessible(true);
                field.set(okHttpClient, trustAllHostnameVerifier);
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils","Failed to set okhttp hostname verifier: " + e);
            }
        }

        return okHttpClient;
    }

    public static Object hookOkHttpClient(Object okHttpClient) {
        Result result = new Result();
        result.success = false;

        if(AppPolicyState.isSecureBrowseEnabled()) {
            if(proxy == null) {
                waitForSecureBrowse();
                int port = getSecureBrowsePort((Context) ComponentTracker.application);

                if (port != -1) {
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", port));
                    try {
                        Field field = okHttpClient.getClass().getDeclaredField("hostnameVerifier");
                        field.setAccessible(true);
                        field.set(okHttpClient, trustAllHostnameVerifier);
                    } catch (Exception e) {
                        LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "Failed to set okhttp hostname verifier: " + e);
                    }
                }
                else {
                    LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "MITM proxy isn't ready for okhttp.");
                    result.success = true;
                }
            }

        }

        result.value = proxy;
        return result;
    }

    public static Object hookOkHttpBuilderProxy(Object okHttpBuilder) {
        if (AppPolicyState.isSecureBrowseEnabled()) {
            if(proxy == null) {
                waitForSecureBrowse();
                int port = getSecureBrowsePort((Context) ComponentTracker.application);
                if (port != -1) {
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", port));
                }

                try {
                   LoggingPlugin2.getPlugin().Info("MDX-SecureBrowseUtils", "Invoking proxy call on OkHttpCleint.Builder");
                   Method method = OkHttpClient.Builder.class.getDeclaredMethod("proxy", Proxy.class);
                   okHttpBuilder = method.invoke(okHttpBuilder, proxy);
                } catch(NoSuchMethodException e) {
                   LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils","No such method exception while in okhttp builder proxy hook");
                } catch (InvocationTargetException e) {
                   LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils","Failed to Hook OkHttp Client Proxy. Exception: \n" + e);
                } catch (IllegalAccessException e) {
                   LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils","Illegal access exception while hooking okhttp builder proxy");
                }
            }
        }

        return okHttpBuilder;
    }


    public static Object hookOkHttpBuilderVerifier(Object okHttpBuilder) {
        if (AppPolicyState.isSecureBrowseEnabled()) {
            if(proxy == null) {
                waitForSecureBrowse();

                int port = getSecureBrowsePort((Context) ComponentTracker.application);
                if (port != -1) {
                    LoggingPlugin2.getPlugin().Debug10("MDX-SecureBrowseUtils", "Setting trustAll hostame verifier in hookOkHttpClientBuilder()");
                    try {
                        Method hostnameVerifier = OkHttpClient.Builder.class.getDeclaredMethod("hostnameVerifier", Object.class, HostnameVerifier.class);
                        hostnameVerifier.invoke(null, okHttpBuilder, trustAllHostnameVerifier);
                    }
                    catch(NoSuchMethodException nsme) {
                        LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "NoSuchMethodException while hooking hostnameVerifier method");
                    }
                    catch(IllegalAccessException iae) {
                        LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "Illegal Access while hooking hostnameVerifier method");
                    }
                    catch(InvocationTargetException ite) {
                        LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "InvocationTargetExcetption: " + ite.getMessage());
                    }
                }
                else {
                    LoggingPlugin2.getPlugin().Error("MDX-SecureBrowseUtils", "MITM proxy isn't ready for okhttbuilder.");
                }
            }
        }

        return okHttpBuilder;
    }

    public static SchemeRegistry registerHttpsSchemeRegistry(Object schemeRegistry) {
        SchemeRegistry registry = (SchemeRegistry) schemeRegistry;

        if (AppPolicyState.isSecureBrowseEnabled() && registry.get("https") == null) {
            Scheme https = new Scheme("https", new MitmSslSocketFactory(), 443);
            registry.register(https);
        }

        return registry;
    }

    private static boolean isProxyModeEnabled() {
        return AppPolicyState.getBoolean("EnableVPNModeSwitch", false) || AppPolicyState.isSecureBrowseEnabled();
    }

    public static String getPacFileUrl() {
        return (Build.VERSION.SDK_INT >= 16 && !isProxyModeEnabled()) ? AppPolicyState.getString("PACFileURL") : null;
    }

    public static Object checkProxyReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Result result = new Result();
        result.success = true;


        if (receiver != null && filter != null && filter.hasAction("android.intent.action.PROXY_CHANGE")) {
            boolean isProxy = false;
            Field[] fields = receiver.getClass().getDeclaredFields();
            if(fields != null) {
                for (Field field : fields) {
                    if (field.getType().getName().equals("org.chromium.net.ProxyChangeListener")) {
                        isProxy = true;
                        break;
                    }
                }
            }

            // Only take over proxy change receivers that belong to Chromium's ProxyChangeListener.
            if (isProxy || "com.android.org.chromium.net.ProxyChangeListener$ProxyReceiver".equals(receiver.getClass().getName())
                || "org.chromium.net.ProxyChangeListener$ProxyReceiver".equals(receiver.getClass().getName())) {

                String pac = ComponentTracker.getInstance().getString("PACFileURL");
                if (!TextUtils.isEmpty(pac)) {
                    PacPlugin.getPlugin().startPAC((Context) ComponentTracker.application, pac);
                }

                if (AppPolicyState.isSecureBrowseEnabled() || !TextUtils.isEmpty(SecureBrowseUtils.getPacFileUrl())) {
                    SecureBrowseUtils.proxyChangeReceiver = receiver;
                    result.success = false;
                    result.value = null;
                }
            }
        }

        return result;
    }
}
