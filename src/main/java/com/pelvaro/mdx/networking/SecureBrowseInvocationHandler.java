/*
 * Routes intercepted networking calls, each tagged with a SecureBrowseOperation value, to the
 * SecureBrowseUtils helper that puts the secure-browse tunnel into WebViews, SSL contexts, Apache
 * and OkHttp clients, and URL connections. invoke first scans the current call stack and returns
 * null for anything raised under the ADAL authentication activity, except receiver registration
 * and request-property calls. URL-based operations also ask shouldSkipTunnel, which exempts the
 * authority host, the gateway host and a fixed bypass list. The value handed back is whatever the
 * chosen helper produced, or null when no change applies.
 */
package com.pelvaro.mdx.networking;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvaro.MAM.Android.AuthSSO.mitm.SecureBrowseConstants;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.SecureBrowseHook;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

public class SecureBrowseInvocationHandler extends SecureBrowseHook {

  /**
   * Hosts that are never tunneled; shouldSkipTunnel compares each entry against the URL host
   * ignoring case. The array is public and mutable, so entries can be changed at runtime.
   */
  public static String[] bypassHosts = { "settings.data.microsoft.com", "vortex.data.microsoft.com", "login.windows.net", "login.microsoftonline.com", "app.launchdarkly.com", "e.crashlytics.com" };
     
  @Override
  public Object invoke(Enum<?> obfuscateInvocation, Object object, Method element, Object[] invocationArgs, Object responseObj) {

    SecureBrowseOperation invocation = (SecureBrowseOperation) obfuscateInvocation;
    Object result = null;
    
    // Receiver registration and request-property calls skip the stack scan; every other operation
    // builds a full stack trace on every call.
    if ((invocation != SecureBrowseHook.SecureBrowseOperation.SECUREBROWSE_REGISTER_RECEIVER) && (invocation != SecureBrowseHook.SecureBrowseOperation.SECUREBROWSE_SET_REQUEST_PROPERTY)) {
      StackTraceElement[] currentStack = (new Throwable()).getStackTrace();
      for (StackTraceElement stackElement : currentStack) {
        if (stackElement.getClassName().equals("com.microsoft.aad.adal.AuthenticationActivity")) {
          LoggingPlugin2.getPlugin().Info("MDX-SBInvocationHandler", "ADAL AuthenticationActivity excluded from SecureBrowse hooks = " + invocation.name());
          return result;
        }
      }
    }
    
    // In the process flagged as mitmProcess the port is forced to 0, so the request-property check
    // below still runs there; elsewhere -1 from NetworkingPlugin2 means secure browse is not
    // running and that check is skipped.
    int secureBrowsePort = !ComponentTracker.mitmProcess ? NetworkingPlugin2.getSecureBrowsePort() : 0;
    
    switch (invocation) {
    case SECUREBROWSE_SET_PROXY:
      SecureBrowseUtils.configureWebView((WebView) object);
      break;
    case SECUREBROWSE_SSL_SET_KEYMANAGER:
      LoggingPlugin2.getPlugin().Debug10("MDX-SBInvocationHandler", "setKeyManager() Obj: " + (object == null?"N/A":object.toString()) + "Context: " + (responseObj == null?"N/A":responseObj.toString()));
      result = SecureBrowseUtils.createKeyManagers(object, responseObj);
      break;
    case SECUREBROWSE_SSL_CONTEXT_INIT:
      LoggingPlugin2.getPlugin().Debug10("MDX-SBInvocationHandler", "sslContextInit() Obj: " + (object == null?"N/A":object.toString()) + " Context: " + (responseObj == null?"N/A":responseObj.toString()));
      Result sslResponse = SecureBrowseUtils.createKeyManagerResult(object, responseObj);
      LoggingPlugin2.getPlugin().Debug10("MDX-SBInvocationHandler", "Result: " + (sslResponse == null?"N/A":sslResponse.toString()));
      result = sslResponse;
      break;
    case SECUREBROWSE_CREATE_HTTPCLIENT:
      result = SecureBrowseUtils.registerHttpsScheme(object);
      break;
    case SECUREBROWSE_CREATE_SCHEMEREGISTRY:
      result = SecureBrowseUtils.registerHttpsSchemeRegistry(object);
      break;
    case SECUREBROWSE_SET_REQUEST_PROPERTY:
      if (secureBrowsePort != -1) {
        result = SecureBrowseUtils.checkRequestPolicy((String) object, (String) responseObj);
      }
      break;
    case SECUREBROWSE_URL_CONNECTION:
      URL connectionurl = (URL) object;
      // Wrapping happens only when tunneling policy is on and the host is not exempt; every other
      // path leaves result null so the URL is used as is.
      if (AppPolicyState.isNetworkTunnelingEnabled()) {
      
        if (shouldSkipTunnel(connectionurl))
          result = null;
        else
          result = SecureBrowseUtils.wrapUrl((URL) object);
      }
      break;
    case SECUREBROWSE_WRAP_URL:
      try {
        URL wrapurl = (URL) object;
        if (!AppPolicyState.isNetworkTunnelingEnabled())
          result = null;
        else if (shouldSkipTunnel(wrapurl))
          result = null;
        else
          result = SecureBrowseUtils.openConnection2(wrapurl);
      }
      catch (IOException ioe) {
        // A failure to open the tunneled connection yields null instead of an exception.
        result = null;
      }
      break;
    case SECUREBROWSE_URL_CONNECT:
      URLConnection urlconn = (URLConnection) object;
      // Only connections whose path starts with the tunnel path prefix are prepared; any other URL
      // gets null.
      if (urlconn.getURL().getPath().startsWith(SecureBrowseConstants.pathPrefix)) {
        result = SecureBrowseUtils.prepareTunnelConnection(urlconn);
      }
      break;
    case SECUREBROWSE_URL_GET_RESPONSE:
      URLConnection responseUlrConn = (URLConnection) object;
      if (responseUlrConn.getURL().getPath().startsWith(SecureBrowseConstants.pathPrefix)) {
        // The connection is prepared first, the same step as in the connect case, before its
        // response is handled.
        SecureBrowseUtils.prepareTunnelConnection(responseUlrConn);
        result = SecureBrowseUtils.handleSecureBrowseResponse(responseUlrConn);
      }
      break;
    case SECUREBROWSE_WRAP_HTTPREQUEST:
      SecureBrowseUtils.prepareHttpRequest(object, responseObj);
      break;
    case SECUREBROWSE_WRAP_HTTPURIREQUEST:
      SecureBrowseUtils.prepareHttpUriRequest(object, responseObj);
      break;
    case SECUREBROWSE_WEBVIEW:
      SecureBrowseUtils.ensureWebViewClient((WebView) object);
      break;
    case SECUREBROWSE_WEBVIEWCLIENT:
      result = SecureBrowseUtils.createWebViewClient((WebView) object, (WebViewClient) responseObj);
      break;
    case SECUREBROWSE_REGISTER_RECEIVER:
      result = SecureBrowseUtils.checkProxyReceiver((BroadcastReceiver) object, (IntentFilter) responseObj);
      break;
    case SECUREBROWSE_CREATE_OKHTTPCLIENT:
      LoggingPlugin2.getPlugin().Debug10("MDX-SBInvocationHandler", "createOkHttpClient(" + object.toString() + " )");
      result = SecureBrowseUtils.hookOkHttpHostnameVerifier(object);
      break;
    case SECUREBROWSE_WRAP_OKHTTPCLIENT:
      LoggingPlugin2.getPlugin().Debug10("MDX-SBInvocationHandler", "hookOkHttpClient(" + object.toString() + ")");
      result = SecureBrowseUtils.hookOkHttpClient(object);
      break;
    case SECUREBROWSE_CREATE_OKHTTPCLIENTBUILDER:
      LoggingPlugin2.getPlugin().Debug10("MDX-SBInvocationHandler", "hookOkkHttpClientBuilder(" + object.toString() + ")");
      result = SecureBrowseUtils.hookOkHttpBuilderVerifier(object);
      break;
    case SECUREBROWSE_HOOK_OKHTTPCLIENTBUILDER_PROXY:
      LoggingPlugin2.getPlugin().Debug10("MDX-SBInvocationHandler", "hookOkHttpClientBuilderProxy");
      result = SecureBrowseUtils.hookOkHttpBuilderProxy(object);
      break;
    default:
      // Operations with no case are logged as critical and get null.
      LoggingPlugin2.getPlugin().Critical("MDX-SBInvocationHandler", "Unhandled SecureBrowsePolicies Invocation type = " + invocation + "/" + obfuscateInvocation);
    }

    return result;
  }
  
  /**
   * Returns true for a null host, the authority or gateway host, or any bypass host. Example: host
   * "LOGIN.WINDOWS.NET" passes the first test, then matches a bypass entry ignoring case, so skip
   * ends true; a host on no list leaves skip false.
   */
  public static boolean shouldSkipTunnel(URL url) {
    boolean skip = true;
    String host = url.getHost();
    
    if ((host != null) && (!host.equalsIgnoreCase(IntuneUtils.authorityHost)) && (!host.equalsIgnoreCase(IntuneUtils.gatewayHost))) {
      skip = false;
      for (String bypassHost : bypassHosts) {
        if (!host.equalsIgnoreCase(bypassHost))
          continue;
        skip = true;
        break;
      }
    }
    
    if (skip)
      LoggingPlugin2.getPlugin().Info("MDX-SBInvocationHandler", "Not tunneling access to " + url.toString());
    
    return skip;
  }
}
