/*
 * Static interceptors for android.webkit.WebView that put up to two guards in front of the
 * platform calls. Loading calls first pass through a network advice, which parses a URI and asks
 * NetworkAspect's handler through hookUri. The call proceeds only when there is no result or the
 * result reports success; otherwise the handler's value is returned and nothing loads. Surviving
 * calls, except postUrl, then reach a secure-browse step that calls the browse handler's setProxy
 * on the view before the platform call. Construction and setWebViewClient also consult the secure
 * browse handler, and both handlers are fetched from static getters at each call, so a null
 * handler simply skips its step.
 */
package citrix.android.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebMessage;
import android.webkit.WebViewClient;

import citrix.InterceptMethod;
import citrix.android.widget.AbsoluteLayout;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.net.URI;
import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class WebView extends AbsoluteLayout {

    public static final int RENDERER_PRIORITY_BOUND = 1;
    public static final int RENDERER_PRIORITY_IMPORTANT = 2;
    public static final int RENDERER_PRIORITY_WAIVED = 0;
    public static final String SCHEME_GEO = "geo:0,0?q=";
    public static final String SCHEME_MAILTO = "mailto:";
    public static final String SCHEME_TEL = "tel:";

    @InterceptMethod
    public static void setWebViewClient(Object _this, WebViewClient client){
        // The view and client are passed twice; the advice acts only on the second pair (_this,
        // newclient).
        setWebViewClientSecureAdvice(_this, client, SecureBrowseAspect.getInstance(), _this, client, null);
    }

    /**
     * Final step of setWebViewClient; the cast fails with ClassCastException if _this is not a
     * platform WebView.
     */
    private static final void setWebViewClientImpl(Object _this, android.webkit.WebViewClient client) {
        ((android.webkit.WebView)_this).setWebViewClient(client);
    }

    // The secure browse handler may supply a replacement client; otherwise the given one is set.
    private static final Object setWebViewClientSecureAdvice(Object target,
                                       WebViewClient client,
                                       SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect,
                                         Object _this,
                                       WebViewClient newclient,
                                       AroundClosure ajc$aroundClosure) {
        WebViewClient toAssign;
        // No handler leaves toAssign null, and a handler that returns null has the same effect: in
        // both cases the caller's own client is installed.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            // Whatever the handler returns is cast to WebViewClient, so a result of any other type
            // throws ClassCastException here before any client is set.
            toAssign = (WebViewClient) SecureBrowseAspect.getSecureBrowseHandler().webViewClient(_this, newclient);
        } else {
            toAssign = null;
        }

        setWebViewClientImpl(_this,
                toAssign != null ? toAssign : newclient);

        // The public setWebViewClient ignores this value; it is null in every path.
        return null;
    }

    @InterceptMethod
    public static android.webkit.WebView createObject(Context context) {
        // The advice returns Object, so the result is cast back to the platform type; the same
        // pattern holds for every createObject overload below.
        return (android.webkit.WebView)createObjectAdvice(context, SecureBrowseAspect.getInstance(), null);
    }

    @InterceptMethod
    public static android.webkit.WebView createObject(Context context, AttributeSet attrs) {
        return (android.webkit.WebView)createObjectAdvice(context, attrs, SecureBrowseAspect.getInstance(), null);
    }

    @InterceptMethod
    public static android.webkit.WebView createObject(Context context, AttributeSet attrs, int defStyleAttr) {
        return (android.webkit.WebView)createObjectAdvice(context, attrs, defStyleAttr, SecureBrowseAspect.getInstance(), null);
    }

    @InterceptMethod
    public static android.webkit.WebView createObject(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return (android.webkit.WebView)createObjectAdvice(context, attrs, defStyleAttr, defStyleRes, SecureBrowseAspect.getInstance(), null);
    }

    @InterceptMethod
    public static android.webkit.WebView createObject(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        return (android.webkit.WebView)createObjectAdvice(context, attrs, defStyleAttr, privateBrowsing, SecureBrowseAspect.getInstance(), null);
    }


    /**
     * Plain constructors, one per public createObject overload; only the advice methods call them,
     * so creation always passes through the handler step.
     */
    private static final android.webkit.WebView createObjectImpl(Context context) {
        return (android.webkit.WebView)new android.webkit.WebView(context);
    }

    private static final android.webkit.WebView createObjectImpl(Context context, AttributeSet attrs) {
        return (android.webkit.WebView)new android.webkit.WebView(context, attrs);
    }

    private static final android.webkit.WebView createObjectImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        return (android.webkit.WebView)new android.webkit.WebView(context, attrs, defStyleAttr);
    }

    private static final android.webkit.WebView createObjectImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return (android.webkit.WebView)new android.webkit.WebView(context, attrs, defStyleAttr, defStyleRes);
    }

    private static final android.webkit.WebView createObjectImpl(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        return (android.webkit.WebView)new android.webkit.WebView(context, attrs, defStyleAttr, privateBrowsing);
    }

    // Each new web view is registered with the secure browse handler.
    private static final Object createObjectAdvice(Context context,
                                                   SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect, AroundClosure ajc$aroundClosure) {
        android.webkit.WebView _this;
        // The view is built before the handler runs so the handler receives a live instance to
        // configure.
        _this = createObjectImpl(context);
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            // Unlike setWebViewClient, the client argument is null and the handler's return value
            // is dropped; only its effects on the view matter here.
            SecureBrowseAspect.getSecureBrowseHandler().webViewClient(_this, null);
        }
        return _this;
    }


    private static final Object createObjectAdvice(Context context,
                                                   AttributeSet attrs,
                                                   SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect,
                                                   AroundClosure ajc$aroundClosure) {
        android.webkit.WebView _this;
        _this = createObjectImpl(context, attrs);
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            // Same register-after-construct sequence as the one-argument form, with the attribute
            // set forwarded to the platform constructor.
            SecureBrowseAspect.getSecureBrowseHandler().webViewClient(_this, null);
        }
        return _this;
    }

    private static final Object createObjectAdvice(Context context,
                                                   AttributeSet attrs,
                                                   int defStyleAttr,
                                                   SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect,
                                                   AroundClosure ajc$aroundClosure) {
        android.webkit.WebView _this;
        _this = createObjectImpl(context, attrs, defStyleAttr);
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().webViewClient(_this, null);
        }
        return _this;
    }

    private static final Object createObjectAdvice(Context context,
                                                   AttributeSet attrs,
                                                   int defStyleAttr,
                                                   int defStyleRes,
                                                   SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect,
                                                   AroundClosure ajc$aroundClosure) {
        android.webkit.WebView _this;
        _this = createObjectImpl(context, attrs, defStyleAttr, defStyleRes);
        // Same sequence with both style arguments forwarded.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().webViewClient(_this, null);
        }
        return _this;
    }

    private static final Object createObjectAdvice(Context context,
                                                   AttributeSet attrs,
                                                   int defStyleAttr,
                                                   boolean privateBrowsing,
                                                   SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect,
                                                   AroundClosure ajc$aroundClosure) {
        android.webkit.WebView _this;
        // The privateBrowsing flag goes unchanged to the four-argument platform constructor whose
        // last parameter is a boolean.
        _this = createObjectImpl(context, attrs, defStyleAttr, privateBrowsing);
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().webViewClient(_this, null);
        }
        return _this;
    }


    /**
     * Second stage of loadUrl, reached only after the network check allowed the URL; setProxy runs
     * first so the view is prepared before the load starts.
     */
    private static final Object loadUrlSecureAdvice(Object target, String url, SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect, Object _this, String url2, AroundClosure ajc$aroundClosure) {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().setProxy(_this);
        }

        // The load uses url2, the copy passed after the aspect instance, not the leading url
        // parameter.
        loadUrlImpl(_this, url2);

        return null;
    }


    /**
     * Second stage of reload, with the same proxy-then-call order as loadUrl.
     */
    private static final Object reloadSecureAdvice(Object target, SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect, Object _this, AroundClosure ajc$aroundClosure) {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().setProxy(_this);
        }

        reloadImpl(_this);

        return null;
    }


    private static final Object loadDataWithBaseURLSecureAdvice(Object target, String baseUrl, String data, String mimeType, String encoding, String historyUrl, SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect, Object _this, String baseUrl2, AroundClosure ajc$aroundClosure) {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().setProxy(_this);
        }

        // baseUrl2 takes the place of baseUrl; the other arguments go to the platform call as
        // received.
        loadDataWithBaseURLImpl(_this,
                baseUrl2,
                data,
                mimeType,
                encoding,
                historyUrl);

        return null;
    }


    /**
     * Second stage of loadData; only the data string comes from the trailing copy, while mimeType
     * and encoding come from the leading parameters.
     */
    private static final Object loadDataSecureAdvice(Object target, String data, String mimeType, String encoding, SecureBrowseAspect ajc$aspectInstance$SecureBrowseAspect, Object _this, String data2, AroundClosure ajc$aroundClosure) {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().setProxy(_this);
        }

        loadDataImpl(_this,
                data2,
                mimeType,
                encoding);

        return null;
    }

    @InterceptMethod
    public static void loadData(Object _this, String data, String mimeType, String encoding) {
        // Entry point for loadData: the network check runs first, then the secure-browse step; the
        // advice's return value is dropped because this method is void.
        loadDataNetworkAdvice(_this, data, mimeType, encoding, NetworkAspect.getInstance(), _this, data, null);
    }

    @InterceptMethod
    public static void loadDataWithBaseURL(Object _this, String baseUrl, String data, String mimeType, String encoding, String historyUrl){
        // For this call the network check inspects the base URL, not the data.
        loadDataWithBaseURLNetworkAdvice(_this, baseUrl, data, mimeType, encoding, historyUrl, NetworkAspect.getInstance(), _this, baseUrl, null);
    }

    private static final void loadDataImpl(Object _this, String data, String mimeType, String encoding) {
        ((android.webkit.WebView)_this).loadData(data, mimeType, encoding);
    }

    /**
     * Bridges the network advice to the secure-browse advice, supplying the SecureBrowseAspect
     * singleton and a null closure.
     */
    private static final void loadDataIntercepted(Object _this, String data, String mimeType, String encoding) {
        loadDataSecureAdvice(_this, data, mimeType, encoding, SecureBrowseAspect.getInstance(), _this, data, null);
    }

    /**
     * Final step for loadDataWithBaseURL, reached only through the secure-browse advice.
     */
    private static final void loadDataWithBaseURLImpl(Object _this, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        ((android.webkit.WebView)_this).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Passes baseUrl twice, once as the leading argument and once as the copy the secure advice
     * actually loads with.
     */
    private static final void loadDataWithBaseURLIntercepted(Object _this, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadDataWithBaseURLSecureAdvice(_this, baseUrl, data, mimeType, encoding, historyUrl, SecureBrowseAspect.getInstance(), _this, baseUrl, null);
    }

    @InterceptMethod
    public static void loadUrl(Object _this, String url) {
        // Runs the network check, then loadUrlIntercepted, then setProxy and the platform loadUrl,
        // in that order.
        loadUrlNetworkAdvice(_this, url, NetworkAspect.getInstance(), _this, url, null);
    }

    @InterceptMethod
    public static void loadUrl(Object _this, String url, Map<String, String> additionalHttpHeaders) {
        // This overload has no separate secure-browse stage; its network advice performs the
        // setProxy call itself before loading with the headers.
        loadUrlNetworkAdvice(_this, url, additionalHttpHeaders, NetworkAspect.getInstance(), _this, url, null);
    }

    /**
     * Header overload of the final load step, called only from the header-taking network advice.
     */
    private static final void loadUrlImpl(Object _this, String url, Map additionalHttpHeaders) {
        ((android.webkit.WebView)_this).loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Plain final load step, reached from loadUrlSecureAdvice after setProxy.
     */
    private static final void loadUrlImpl(Object _this, String url) { ((android.webkit.WebView)_this).loadUrl(url); }

    /**
     * Hands url in both positions; the secure advice loads with the second.
     */
    private static final void loadUrlIntercepted(Object _this, String url) {
        loadUrlSecureAdvice(_this, url, SecureBrowseAspect.getInstance(), _this, url, null);
    }

    @InterceptMethod
    public static void postUrl(Object _this, String url, byte[] postData) {
        // postUrl passes only the network check; no setProxy call is made before the request is
        // posted.
        postUrlNetworkAdvice(_this, url, postData, NetworkAspect.getInstance(), _this, url, null);
    }

    private static final void postUrlImpl(Object _this, String url, byte[] postData) {
        ((android.webkit.WebView)_this).postUrl(url, postData);
    }

    /**
     * Forwarded directly with no network or secure-browse handling, as is postWebMessage below.
     */
    @InterceptMethod
    public static void postVisualStateCallback(Object _this, long requestId, android.webkit.WebView.VisualStateCallback callback){
        ((android.webkit.WebView)_this).postVisualStateCallback(requestId, callback);
    }

    @InterceptMethod
    public static void postWebMessage(Object _this, WebMessage message, Uri targetOrigin){
        ((android.webkit.WebView)_this).postWebMessage(message, targetOrigin);
    }

    @InterceptMethod
    public static void reload(Object _this) {
        // reload has no URL argument, so its network advice checks the view's current URL instead.
        reloadNetworkAdvice(_this, NetworkAspect.getInstance(), _this, null);
    }

    /**
     * Final reload step, called only from reloadSecureAdvice.
     */
    private static final void reloadImpl(Object _this) {
        ((android.webkit.WebView)_this).reload();
    }

    /**
     * Supplies the SecureBrowseAspect singleton, so reload gets the same proxy step as the load
     * methods.
     */
    private static final void reloadIntercepted(Object _this) {
        reloadSecureAdvice(_this, SecureBrowseAspect.getInstance(), _this, null);
    }

    // Network advices: when the handler's result is not a success, its value is returned
    // and the original call does not proceed.
    private static final Object reloadNetworkAdvice(Object target, NetworkAspect ajc$aspectInstance$NetworkAspect, Object _this, AroundClosure ajc$aroundClosure) {
        // The URL is read from the view before reloading, so the check applies to the page that
        // would be fetched again.
        URI url = NetworkAspect.parseUri(((android.webkit.WebView)_this).getUrl());
        LoggingAspect.debug("MDX-NetworkAspect","webViewReload");
        Handler2.Result result = null;
        if (NetworkAspect.getNetworkHandler() != null) {
            // hookUri decides whether the request may go ahead; its Result carries a success flag
            // and a value.
            result = NetworkAspect.getNetworkHandler().hookUri(url);
        }
        Object retval = null;
        // A null result, which is what happens when no network handler is set, counts as approval.
        // Example: a handler returning a result with success false makes retval that result's
        // value and skips reloadIntercepted entirely, so neither setProxy nor the platform reload
        // runs.
        if (result == null || result.success) {
            reloadIntercepted(_this);
        } else {
            retval = result.value;
        }
        // This value reaches no caller, because the public reload is void.
        return retval;
    }

    private static final Object loadDataWithBaseURLNetworkAdvice(Object target, String baseUrl, String data, String mimeType, String encoding, String historyUrl, NetworkAspect ajc$aspectInstance$NetworkAspect, Object _this, String baseUrl2, AroundClosure ajc$aroundClosure) {
        LoggingAspect.debug("MDX-NetworkAspect","webViewRequestCalls");
        // The check is made on the base URL; the data, MIME type, encoding and history URL are not
        // inspected.
        URI url = NetworkAspect.parseUri(baseUrl2);
        Handler2.Result result = null;
        if (NetworkAspect.getNetworkHandler() != null) {
            result = NetworkAspect.getNetworkHandler().hookUri(url);
        }
        Object retval = null;
        // Approved calls continue into the secure-browse stage with all five load arguments.
        if (result == null || result.success) {
            loadDataWithBaseURLIntercepted(_this, baseUrl2, data, mimeType, encoding, historyUrl);
        } else {
            retval = result.value;
        }
        return retval;
    }

    private static final Object loadDataNetworkAdvice(Object target, String data, String mimeType, String encoding, NetworkAspect ajc$aspectInstance$NetworkAspect, Object _this, String data2, AroundClosure ajc$aroundClosure) {
        LoggingAspect.debug("MDX-NetworkAspect","webViewRequestCalls");
        // Here the URI is parsed from the data string itself, since loadData has no separate URL
        // argument.
        URI url = NetworkAspect.parseUri(data2);
        Handler2.Result result = null;
        if (NetworkAspect.getNetworkHandler() != null) {
            result = NetworkAspect.getNetworkHandler().hookUri(url);
        }
        Object retval = null;
        if (result == null || result.success) {
            // Proceeds to the secure-browse stage with the same data, mimeType and encoding.
            loadDataIntercepted(_this, data2, mimeType, encoding);
        } else {
            retval = result.value;
        }
        return retval;
    }

    private static final Object loadUrlNetworkAdvice(Object target, String url, Map additionalHttpHeaders, NetworkAspect ajc$aspectInstance$NetworkAspect, Object _this, String url2, AroundClosure ajc$aroundClosure) {
        LoggingAspect.debug("MDX-NetworkAspect","webViewRequestCalls");
        // Only url2 is checked; the header map is not inspected by the handler call.
        URI url1 = NetworkAspect.parseUri(url2);
        Handler2.Result result = null;
        if (NetworkAspect.getNetworkHandler() != null) {
            result = NetworkAspect.getNetworkHandler().hookUri(url1);
        }
        Object retval = null;
        if (result == null || result.success) {
            // As in the plain loadUrl, the secure browse handler sets up the view before the load;
            // the header map is passed along unchanged.
            if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
                SecureBrowseAspect.getSecureBrowseHandler().setProxy(_this);
            }
            // Calls loadUrlImpl directly rather than a second-stage method, which is why setProxy
            // is repeated just above.
            loadUrlImpl(_this, url2, additionalHttpHeaders);
        } else {
            retval = result.value;
        }
        return retval;
    }

    private static final Object loadUrlNetworkAdvice(Object target, String url, NetworkAspect ajc$aspectInstance$NetworkAspect, Object _this, String url2, AroundClosure ajc$aroundClosure) {
        LoggingAspect.debug("MDX-NetworkAspect","webViewRequestCalls");
        URI mdxSafeUrl = NetworkAspect.parseUri(url2);
        Handler2.Result result = null;
        if (NetworkAspect.getNetworkHandler() != null) {
            result = NetworkAspect.getNetworkHandler().hookUri(mdxSafeUrl);
        }
        Object retval = null;
        if (result == null || result.success) {
            // Accepted calls continue to loadUrlIntercepted, which adds the setProxy step before
            // the platform load.
            loadUrlIntercepted(_this, url2);
        } else {
            retval = result.value;
        }
        return retval;
    }

    private static final Object postUrlNetworkAdvice(Object target, String url, byte[] postData, NetworkAspect ajc$aspectInstance$NetworkAspect, Object _this, String url2, AroundClosure ajc$aroundClosure) {
        LoggingAspect.debug("MDX-NetworkAspect","webViewRequestCalls");
        // The post body is never inspected; only the target URL is handed to hookUri.
        URI mdxSafeUrl = NetworkAspect.parseUri(url2);
        Handler2.Result result = null;
        if (NetworkAspect.getNetworkHandler() != null) {
            result = NetworkAspect.getNetworkHandler().hookUri(mdxSafeUrl);
        }
        Object retval = null;
        if (result == null || result.success) {
            // Calls the platform postUrl directly, with no secure-browse stage in between.
            postUrlImpl(_this, url2, postData);
        } else {
            retval = result.value;
        }
        return retval;
    }

}
