/*
 * Intercepts four WebView callbacks (client certificate requests, SSL errors and both
 * shouldOverrideUrlLoading overloads) so that each call first passes through a plugin dispatcher
 * before reaching the platform WebViewClient. Each public override builds a JoinPoint from a
 * static part created in the static initializer, then hands it to a matching advice method. That
 * method reads the class's CtxPluginAnnotation, loads the named plugin and fetches a TimingHook
 * that may run before and after the call, replace its arguments or suppress it. When the original
 * call does run, SSL errors go through a secure-browse check and string URL loads through a
 * network check before the superclass sees them; the other two callbacks go straight to the
 * superclass. Per-instance hook state (handler, object context, lock) is set in the constructor
 * and read and written through PluginAspect's synchronized helpers.
 */
package draleVel.android.webkit;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;
import java.net.URI;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The plugin string here is what every advice method reads back through getAnnotation2 and
 * annotation.plugin(); it names both the plugin passed to loadPlugin and the handler fetched
 * afterwards, so changing it changes which TimingHook sees these callbacks.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxWebViewClient")
public class WebViewClient extends android.webkit.WebViewClient implements ContextHolder {
    /**
     * The three public fields hold the per-instance hook state; the ajc$interField accessors below
     * expose them under the names the ObjectContext inter-type declarations use.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    /**
     * Resets handler and object context, then sets up the lock, so every instance starts with no
     * handler attached before any callback can reach the advice methods.
     */
    public WebViewClient() {
      PluginAspect.clearHandler(this);
      PluginAspect.clearObject(this);
      PluginAspect.initCtxLock(this);
    }

    /**
     * Plain accessor pairs for ctxLock, handler and obj; they only read or assign the fields and
     * add no locking of their own.
     */
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() { return ctxLock; }
    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() { return handler; }
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() { return obj; }
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object field) { this.ctxLock = field; }
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 field) { this.handler = field; }
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object field) { this.obj = field; }

    /**
     * Direct superclass calls that skip the intercepted overrides; the proceed helpers must use
     * these, because calling the public override again would re-enter the advice and loop.
     */
    public void ctx_onReceivedClientCertRequest(WebView webView, ClientCertRequest request) { super.onReceivedClientCertRequest(webView, request); }
    public void ctx_onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) { super.onReceivedSslError(webView, sslErrorHandler, sslError); }
    public boolean ctx_shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) { return super.shouldOverrideUrlLoading(webView, webResourceRequest); }
    public boolean ctx_shouldOverrideUrlLoading(WebView webView, String url) { return super.shouldOverrideUrlLoading(webView, url); }

    /**
     * Both lookups go through PluginAspect's synchronized helpers instead of reading the fields
     * directly, so concurrent setHandler or setObjectContext calls are serialized there.
     */
    @Override
    public Handler2 getHandler(String name) { return PluginAspect.getHandlerSynchronized(this, name); }
    @Override
    public Object getObjectContext() { return PluginAspect.getObjectSynchronized(this); }

  @Override
  @InterceptMethod(wrap=true)
  public void onReceivedClientCertRequest(WebView webView,ClientCertRequest request) {
    // The same JoinPoint is passed twice, once as joinPoint for the proceed helpers and once as
    // ajc$jp for signature and argument lookup; the around closure is null because the advice
    // calls the helpers itself.
    JoinPoint ajc$jp = Factory.makeJP(WebViewClient.joinPointClientCertRequest, this, this, webView, request);
    WebViewClient.onReceivedClientCertRequestAdvice(this, webView, request, ajc$jp, PluginAspect.getInstance(), null, ajc$jp);

  }

  @Override
  @InterceptMethod(wrap=true)
  public void onReceivedSslError(WebView webView,SslErrorHandler sslErrorHandler,SslError sslError) {
    // Three arguments need the Object[] form of makeJP, since its individual-argument overloads
    // take at most two.
    JoinPoint ajc$jp = Factory.makeJP(WebViewClient.joinPointSslError, this, this, new Object[] { webView, sslErrorHandler, sslError });
    WebViewClient.onReceivedSslErrorAdvice(this, webView, sslErrorHandler, sslError, ajc$jp, PluginAspect.getInstance(), null, ajc$jp);

  }

  @Override
  public void setHandler(String name, Handler2 callback) {
    // Stores the handler under the given name; the advice methods later fetch a handler by the
    // annotation's plugin name through getHandlerByName.
    PluginAspect.setHandlerSynchronized(this, name, callback);
  }

  @Override
  public void setObjectContext(Object obj) {
    PluginAspect.setObjectSynchronized(this, obj);
  }

  @Override
  @InterceptMethod(wrap=true)
  public boolean shouldOverrideUrlLoading(WebView webView,WebResourceRequest request) {
    JoinPoint ajc$jp = Factory.makeJP(WebViewClient.joinPointShouldOverrideRequest, this, this, webView, request);
    // The advice returns Object, so its result.value is unboxed here into the boolean that tells
    // the WebView whether the host handled the URL.
    return Conversions.booleanValue(WebViewClient.shouldOverrideRequestAdvice(this, webView, request, ajc$jp, PluginAspect.getInstance(), null, ajc$jp));
  }

  @Override
  @InterceptMethod(wrap=true)
  public boolean shouldOverrideUrlLoading(WebView webView,String url) {
    JoinPoint ajc$jp = Factory.makeJP(WebViewClient.joinPointShouldOverrideString, this, this, webView, url);
    // Same dispatch as the request overload, but its proceed path also runs the network check
    // before the superclass.
    return Conversions.booleanValue(WebViewClient.shouldOverrideStringAdvice(this, webView, url, ajc$jp, PluginAspect.getInstance(), null, ajc$jp));
  }

  /**
   * Same direct superclass calls as the ctx_ methods, under a second name; nothing in this class
   * calls them.
   */
  public void super_ctx_onReceivedClientCertRequest(WebView webView, ClientCertRequest request) { super.onReceivedClientCertRequest(webView, request); }
  public void super_ctx_onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) { super.onReceivedSslError(webView, sslErrorHandler, sslError); }
  public boolean super_ctx_shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) { return super.shouldOverrideUrlLoading(webView, webResourceRequest); }
  public boolean super_ctx_shouldOverrideUrlLoading(WebView webView, String url) { return super.shouldOverrideUrlLoading(webView, url); }
  /**
   * Stay null until the static initializer fills them; every override reads one to build its
   * runtime join point.
   */
  private static JoinPoint.StaticPart joinPointShouldOverrideString = null;
  private static JoinPoint.StaticPart joinPointShouldOverrideRequest = null;
  private static JoinPoint.StaticPart joinPointSslError = null;
  private static JoinPoint.StaticPart joinPointClientCertRequest = null;
  /**
   * Used by the request overload for both its proceed and fallback paths, so WebResourceRequest
   * loads skip the network check that string URLs get. Any exception is reported to
   * PluginAspect.onException and then rethrown; the rethrow compiles without a throws clause
   * because the try body throws no checked exception.
   */
  private static final boolean callSuperShouldOverrideRequest(
    WebViewClient webViewClient,
    WebView webView,
    WebResourceRequest request,
    JoinPoint joinPoint) {
    try {
      return webViewClient.ctx_shouldOverrideUrlLoading(webView, request);
    } catch (Exception e) {
      PluginAspect.getInstance().onException(e);
      throw e;
    }
  }

  /**
   * Called only from the secure-browse advice, when secure browsing has not started; unlike the
   * other helpers it does not report exceptions to PluginAspect.
   */
  private static final void callSuperOnReceivedSslError(
    WebViewClient webViewClient,
    WebView webView,
    SslErrorHandler sslErrorHandler,
    SslError sslError,
    JoinPoint joinPoint) {
    webViewClient.ctx_onReceivedSslError(webView, sslErrorHandler, sslError);
  }

  /**
   * The proceed step of the SSL-error advice, so the order is plugin hook, then secure-browse
   * check, then, if that check allows it, the superclass.
   */
  private static final void proceedOnReceivedSslError(
    WebViewClient webViewClient,
    WebView webView,
    SslErrorHandler sslErrorHandler,
    SslError sslError,
    JoinPoint joinPoint) {
    try {
      // The around closure is null because secureBrowseSslErrorAdvice calls
      // callSuperOnReceivedSslError directly instead of proceeding through a closure.
      WebViewClient.secureBrowseSslErrorAdvice(webViewClient, webView, sslErrorHandler, sslError, joinPoint, SecureBrowseAspect.getInstance(), sslErrorHandler, sslError, (AroundClosure) null);
    } catch (Exception e) {
      PluginAspect.getInstance().onException(e);
      throw e;
    }
  }

  /**
   * Client certificate requests have no extra check, so proceeding goes straight to the
   * superclass, with exceptions reported and rethrown.
   */
  private static final void proceedOnReceivedClientCertRequest(
    WebViewClient webViewClient,
    WebView webView,
    ClientCertRequest request,
    JoinPoint joinPoint) {
    try {
      webViewClient.ctx_onReceivedClientCertRequest(webView, request);
    } catch (Exception e) {
      PluginAspect.getInstance().onException(e);
      throw e;
    }
  }

  /**
   * The last step of the string URL chain, reached only when the network handler does not claim
   * the URI.
   */
  private static final boolean callSuperShouldOverrideString(
    WebViewClient webViewClient,
    WebView webView,
    String url,
    JoinPoint joinPoint) {
    return webViewClient.ctx_shouldOverrideUrlLoading(webView, url);
  }

  /**
   * Proceeding for string URLs runs the network advice, so the order is plugin hook, then network
   * check, then superclass.
   */
  private static final boolean proceedShouldOverrideString(
    WebViewClient webViewClient,
    WebView webView,
    String url,
    JoinPoint joinPoint) {
    try {
      return Conversions.booleanValue(WebViewClient.shouldOverrideStringNetworkAdvice(webViewClient, webView, url, joinPoint, NetworkAspect.getInstance(), webView, url, (AroundClosure) null));
    } catch (Exception e) {
      PluginAspect.getInstance().onException(e);
      throw e;
    }
  }
  /**
   * Runs the hook protocol for client certificate requests. The Method and receiver come from the
   * join point, and the TimingHook is found by the annotation's plugin name. A missing annotation
   * or hook means the superclass runs unhooked and null is returned.
   */
  private static final Object onReceivedClientCertRequestAdvice(
    WebViewClient webViewClient,
    WebView webView,
    ClientCertRequest request,
    JoinPoint joinPoint,
    PluginAspect aspectOf,
    AroundClosure ajc$aroundClosure,
    JoinPoint ajc$jp) {
    Signature sig = ajc$jp.getSignature();
    Method method = aspectOf.getMethod2(sig);
    Object self = ajc$jp.getThis();
    TimingHook hook;
    // Only the plugin lookup is guarded against IncompatibleClassChangeError
    try {
      CtxPluginAnnotation annotation = aspectOf.getAnnotation2(sig);
      if (annotation == null) {
        WebViewClient.proceedOnReceivedClientCertRequest(webViewClient, webView, request, joinPoint);
        return null;
      }
      String pluginName = annotation.plugin();
      aspectOf.loadPlugin(pluginName, self, annotation);
      hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
      if (hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
        WebViewClient.proceedOnReceivedClientCertRequest(webViewClient, webView, request, joinPoint);
        return null;
      }
    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // The BEFORE phase gets the current arguments and no prior result; what it returns decides
    // whether the original runs, with which arguments, and whether the AFTER phase follows.
    Result result = (Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, method, ajc$jp.getArgs(), null);
    boolean callSuper;
    // A null BEFORE result is treated like no hook: the original runs and the AFTER phase is
    // skipped.
    if (result == null) {
      callSuper = false;
      result = new Result();
      WebViewClient.proceedOnReceivedClientCertRequest(webViewClient, webView, request, joinPoint);
      result.value = null;
    } else {
      // handled decides whether the AFTER phase runs, and success whether the original runs at
      // all. For example, handled=true with success=false skips the certificate handling entirely
      // and leaves the outcome to AFTER.
      callSuper = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try {
            // Replacement arguments are applied by calling the resolved Method reflectively; a
            // failure is only logged and stored in result.exception, never thrown to the WebView.
            result.value = method.invoke(self, result.arguments);
          } catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            result.exception = e;
          }
        } else {
          WebViewClient.proceedOnReceivedClientCertRequest(webViewClient, webView, request, joinPoint);
          result.value = null;
        }
      }
    }
    if (callSuper) {
      // The AFTER phase receives the filled-in result and its returned Result replaces it, so the
      // hook can change result.value after the call.
      result = (Result) hook.invoke(TimingHook.HookPhase.AFTER, self, method, ajc$jp.getArgs(), result);
    }
    // For this void callback the value is null unless a hook sets it, and the public override
    // discards it anyway.
    return result.value;
  }

  /**
   * Same protocol as the client certificate advice, except that every path that runs the original
   * goes through the secure-browse check first.
   */
  private static final Object onReceivedSslErrorAdvice(
    WebViewClient webViewClient,
    WebView webView,
    SslErrorHandler sslErrorHandler,
    SslError sslError,
    JoinPoint joinPoint,
    PluginAspect aspectOf,
    AroundClosure ajc$aroundClosure,
    JoinPoint ajc$jp) {
    Signature sig = ajc$jp.getSignature();
    Method method = aspectOf.getMethod2(sig);
    Object self = ajc$jp.getThis();
    TimingHook hook;
    try {
      CtxPluginAnnotation annotation = aspectOf.getAnnotation2(sig);
      if (annotation == null) {
        WebViewClient.proceedOnReceivedSslError(webViewClient, webView, sslErrorHandler, sslError, joinPoint);
        return null;
      }
      String pluginName = annotation.plugin();
      aspectOf.loadPlugin(pluginName, self, annotation);
      hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
      if (hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
        WebViewClient.proceedOnReceivedSslError(webViewClient, webView, sslErrorHandler, sslError, joinPoint);
        return null;
      }
    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Result result = (Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, method, ajc$jp.getArgs(), null);
    boolean callSuper;
    if (result == null) {
      callSuper = false;
      result = new Result();
      WebViewClient.proceedOnReceivedSslError(webViewClient, webView, sslErrorHandler, sslError, joinPoint);
      result.value = null;
    } else {
      callSuper = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try {
            result.value = method.invoke(self, result.arguments);
          } catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            result.exception = e;
          }
        } else {
          WebViewClient.proceedOnReceivedSslError(webViewClient, webView, sslErrorHandler, sslError, joinPoint);
          result.value = null;
        }
      }
    }
    if (callSuper) {
      result = (Result) hook.invoke(TimingHook.HookPhase.AFTER, self, method, ajc$jp.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same protocol, but here the proceed helper returns the boolean, which is boxed into
   * result.value so the hook and the caller see the real decision.
   */
  private static final Object shouldOverrideStringAdvice(
    WebViewClient webViewClient,
    WebView webView,
    String url,
    JoinPoint joinPoint,
    PluginAspect aspectOf,
    AroundClosure ajc$aroundClosure,
    JoinPoint ajc$jp) {
    Signature sig = ajc$jp.getSignature();
    Method method = aspectOf.getMethod2(sig);
    Object self = ajc$jp.getThis();
    TimingHook hook;
    try {
      CtxPluginAnnotation annotation = aspectOf.getAnnotation2(sig);
      if (annotation == null) {
        return WebViewClient.proceedShouldOverrideString(webViewClient, webView, url, joinPoint);
      }
      String pluginName = annotation.plugin();
      aspectOf.loadPlugin(pluginName, self, annotation);
      hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
      if (hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
        return WebViewClient.proceedShouldOverrideString(webViewClient, webView, url, joinPoint);
      }
    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Result result = (Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, method, ajc$jp.getArgs(), null);
    boolean callSuper;
    if (result == null) {
      callSuper = false;
      result = new Result();
      // Autoboxing stores the boolean as a Boolean; for example, if the superclass returns false,
      // result.value becomes Boolean.FALSE and the override returns false.
      result.value = WebViewClient.proceedShouldOverrideString(webViewClient, webView, url, joinPoint);
    } else {
      callSuper = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try {
            result.value = method.invoke(self, result.arguments);
          } catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            result.exception = e;
          }
        } else {
          result.value = WebViewClient.proceedShouldOverrideString(webViewClient, webView, url, joinPoint);
        }
      }
    }
    if (callSuper) {
      result = (Result) hook.invoke(TimingHook.HookPhase.AFTER, self, method, ajc$jp.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same protocol for WebResourceRequest loads; its fallback and proceed paths both call
   * callSuperShouldOverrideRequest, so no network check runs for this overload.
   */
  private static final Object shouldOverrideRequestAdvice(
    WebViewClient webViewClient,
    WebView webView,
    WebResourceRequest request,
    JoinPoint joinPoint,
    PluginAspect aspectOf,
    AroundClosure ajc$aroundClosure,
    JoinPoint ajc$jp) {
    Signature sig = ajc$jp.getSignature();
    Method method = aspectOf.getMethod2(sig);
    Object self = ajc$jp.getThis();
    TimingHook hook;
    try {
      CtxPluginAnnotation annotation = aspectOf.getAnnotation2(sig);
      if (annotation == null) {
        return WebViewClient.callSuperShouldOverrideRequest(webViewClient, webView, request, joinPoint);
      }
      String pluginName = annotation.plugin();
      aspectOf.loadPlugin(pluginName, self, annotation);
      hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
      if (hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
        return WebViewClient.callSuperShouldOverrideRequest(webViewClient, webView, request, joinPoint);
      }
    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Result result = (Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, method, ajc$jp.getArgs(), null);
    boolean callSuper;
    if (result == null) {
      callSuper = false;
      result = new Result();
      result.value = WebViewClient.callSuperShouldOverrideRequest(webViewClient, webView, request, joinPoint);
    } else {
      callSuper = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try {
            result.value = method.invoke(self, result.arguments);
          } catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            result.exception = e;
          }
        } else {
          result.value = WebViewClient.callSuperShouldOverrideRequest(webViewClient, webView, request, joinPoint);
        }
      }
    }
    if (callSuper) {
      result = (Result) hook.invoke(TimingHook.HookPhase.AFTER, self, method, ajc$jp.getArgs(), result);
    }
    return result.value;
  }

  /**
   * webView1 and url1 are the same objects as webView and url. Without a network handler the
   * superclass always decides. A result with success=false lets the handler decide instead: for
   * example, hookUri returning success=false, value=Boolean.TRUE makes shouldOverrideUrlLoading
   * return true, so the WebView does not load the URL.
   */
  private static final Object shouldOverrideStringNetworkAdvice(
    WebViewClient webViewClient,
    WebView webView,
    String url,
    JoinPoint joinPoint,
    NetworkAspect aspectOf,
    WebView webView1,
    String url1,
    AroundClosure ajc$aroundClosure) {
    LoggingAspect.debug("MDX-NetworkAspect", "webView");
    // The URI is parsed before checking for a handler, so parsing runs even when no network
    // handler is installed.
    URI uri = NetworkAspect.parseUri(url1);
    Result result = null;
    if (NetworkAspect.getNetworkHandler() != null) {
      result = NetworkAspect.getNetworkHandler().hookUri(uri);
    }
    // Any non-null result with success=true, as well as a null result, falls through to the
    // superclass.
    return (result != null && !result.success) ? result.value : Conversions.booleanObject(WebViewClient.callSuperShouldOverrideString(webViewClient, webView1, url1, joinPoint));
  }

  /**
   * Checked on every SSL error: while the tracker flag securebrowseStarted is true, the handler's
   * proceed() is called and the superclass never sees the error; otherwise the superclass handles
   * it.
   */
  private static final void secureBrowseSslErrorAdvice(
    WebViewClient webViewClient,
    WebView webView,
    SslErrorHandler sslErrorHandler,
    SslError sslError,
    JoinPoint joinPoint,
    SecureBrowseAspect aspectOf,
    SslErrorHandler sslErrorHandler1,
    SslError sslError1,
    AroundClosure ajc$aroundClosure) {
    if (ComponentTracker.getInstance().getBoolean("securebrowseStarted")) {
      sslErrorHandler1.proceed();
    } else
      WebViewClient.callSuperOnReceivedSslError(webViewClient, webView, sslErrorHandler1, sslError1, joinPoint);
  }
  static {
    // Builds the four static join point parts before any instance exists. Each method signature
    // gives the modifier flags ("1" is Modifier.PUBLIC), the method name, the declaring type,
    // colon-separated parameter types and names, and the return type; these signatures are what
    // getMethod2 and getAnnotation2 later receive.
    Factory factory = new Factory("<Unknown>", WebViewClient.class);
    joinPointShouldOverrideString = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldOverrideUrlLoading", "draleVel.android.webkit.WebViewClient", "android.webkit.WebView:java.lang.String", "arg0:arg1", "", "boolean"), 0);
    joinPointShouldOverrideRequest = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldOverrideUrlLoading", "draleVel.android.webkit.WebViewClient", "android.webkit.WebView:android.webkit.WebResourceRequest", "arg0:arg1", "", "boolean"), 0);
    joinPointSslError = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedSslError", "draleVel.android.webkit.WebViewClient", "android.webkit.WebView:android.webkit.SslErrorHandler:android.net.http.SslError", "arg0:arg1:arg2", "", "void"), 0);
    joinPointClientCertRequest = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedClientCertRequest", "draleVel.android.webkit.WebViewClient", "android.webkit.WebView:android.webkit.ClientCertRequest", "arg0:arg1", "", "void"), 0);
    }
}
