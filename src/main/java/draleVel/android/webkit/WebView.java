/*
 * Extends the platform WebView so that page loads pass through management hooks before reaching
 * the platform view. Each of the two loadUrl forms, loadData and loadDataWithBaseURL first runs a
 * network check: the URI parsed from its target string goes to the network handler, and the load
 * stops when the handler answers with success false. Loads that pass then go through a secure
 * browse step, which hands this view to the handler through setProxy when one is registered, and
 * finally reach the superclass through the private super$ methods. postUrl gets only the network
 * check, setWebViewClient only client substitution, and the other post overrides delegate straight
 * to the platform. Handlers are looked up through static getters on every call, so a handler
 * registered later affects later calls.
 */
package draleVel.android.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebMessage;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.net.URI;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class WebView extends android.webkit.WebView {
	/**
	 * Static join point descriptors, one per intercepted method signature, filled once by
	 * ajc$preClinit; each load or setWebViewClient call pairs one with this view and its arguments
	 * through Factory.makeJP. postUrl has no descriptor and builds no join point.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;

	static {
		// Runs at class initialization, before any constructor, so the descriptors are set before
		// the first load call reaches Factory.makeJP.
		ajc$preClinit();
	}

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
	}

	private static void ajc$preClinit() {
		// One Factory builds all five descriptors; each records the method name, declaring type,
		// colon-separated parameter types and names, and void return, with modifier string 1 being
		// the public flag.
		Factory factory = new Factory("<Unknown>", WebView.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "loadUrl", "draleVel.android.webkit.WebView",
				"java.lang.String:java.util.Map", "arg0:arg1", "", "void"), 0);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "loadUrl", "draleVel.android.webkit.WebView", "java.lang.String", "arg0",
				"", "void"), 0);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "loadData", "draleVel.android.webkit.WebView",
				"java.lang.String:java.lang.String:java.lang.String", "arg0:arg1:arg2", "", "void"), 0);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "loadDataWithBaseURL", "draleVel.android.webkit.WebView",
				"java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String",
				"arg0:arg1:arg2:arg3:arg4", "", "void"), 0);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setWebViewClient", "draleVel.android.webkit.WebView",
				"android.webkit.WebViewClient", "arg0", "", "void"), 0);
	}

	/**
	 * Innermost step for loadDataWithBaseURL: a static method cannot call super directly, so it
	 * goes through super$loadDataWithBaseURL on the given view.
	 */
	private static final void loadDataWithBaseURL_aroundBody14(WebView view, String baseUrl, String data,
			String mimeType, String encoding, String historyUrl, JoinPoint joinPoint) {
		view.super$loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/**
	 * Middle step: runs the secure browse advice with baseUrl as target and the same join point
	 * twice, once to pass along and once as thisJoinPoint, from which the advice reads the view.
	 */
	private static final void loadDataWithBaseURL_aroundBody16(WebView view, String baseUrl, String data,
			String mimeType, String encoding, String historyUrl, JoinPoint joinPoint) {
		loadDataWithBaseURL_aroundBody15$advice(view, baseUrl, data, mimeType, encoding, historyUrl, joinPoint,
				SecureBrowseAspect.aspectOf(), baseUrl, null, joinPoint);
	}

	/**
	 * Innermost step for loadData, reaching the platform through super$loadData.
	 */
	private static final void loadData_aroundBody10(WebView view, String data, String mimeType, String encoding,
			JoinPoint joinPoint) {
		view.super$loadData(data, mimeType, encoding);
	}

	/**
	 * Middle step for loadData; the data string itself is the secure browse target.
	 */
	private static final void loadData_aroundBody12(WebView view, String data, String mimeType, String encoding,
			JoinPoint joinPoint) {
		loadData_aroundBody11$advice(view, data, mimeType, encoding, joinPoint, SecureBrowseAspect.aspectOf(), data,
				null, joinPoint);
	}

	/**
	 * Innermost step for loadUrl with headers; the headers map is passed through untouched.
	 */
	private static final void loadUrl_aroundBody0(WebView view, String url, Map headers, JoinPoint joinPoint) {
		view.super$loadUrl(url, headers);
	}

	/**
	 * Middle step for loadUrl with headers, entering the secure browse advice with the URL as
	 * target.
	 */
	private static final void loadUrl_aroundBody2(WebView view, String url, Map headers, JoinPoint joinPoint) {
		loadUrl_aroundBody1$advice(view, url, headers, joinPoint, SecureBrowseAspect.aspectOf(), url, null, joinPoint);
	}

	/**
	 * Innermost step for single-argument loadUrl.
	 */
	private static final void loadUrl_aroundBody4(WebView view, String url, JoinPoint joinPoint) {
		view.super$loadUrl(url);
	}

	/**
	 * Middle step for single-argument loadUrl.
	 */
	private static final void loadUrl_aroundBody6(WebView view, String url, JoinPoint joinPoint) {
		loadUrl_aroundBody5$advice(view, url, joinPoint, SecureBrowseAspect.aspectOf(), url, null, joinPoint);
	}

	/**
	 * postUrl has no secure browse step, so the network advice calls this directly with the post
	 * body unchanged.
	 */
	private static final void postUrl_aroundBody8(WebView view, String url, byte[] postData) {
		view.super$postUrl(url, postData);
	}

	/**
	 * Innermost step for setWebViewClient, receiving whichever client the secure browse advice
	 * settled on.
	 */
	private static final void setWebViewClient_aroundBody18(WebView view, android.webkit.WebViewClient client,
			JoinPoint joinPoint) {
		view.super$setWebViewClient(client);
	}

	/**
	 * This and the following post overrides only delegate to the platform; none consults a
	 * handler.
	 */
	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}

	@Override
	public void postInvalidate(int left, int top, int right, int bottom) {
		super.postInvalidate(left, top, right, bottom);
	}

	@Override
	public void postInvalidateDelayed(long delayMilliseconds) {
		super.postInvalidateDelayed(delayMilliseconds);
	}

	@Override
	public void postInvalidateDelayed(long delayMilliseconds, int left, int top, int right, int bottom) {
		super.postInvalidateDelayed(delayMilliseconds, left, top, right, bottom);
	}

	@Override
	public void postInvalidateOnAnimation() {
		super.postInvalidateOnAnimation();
	}

	@Override
	public void postInvalidateOnAnimation(int left, int top, int right, int bottom) {
		super.postInvalidateOnAnimation(left, top, right, bottom);
	}

	@Override
	public void postOnAnimation(Runnable action) {
		super.postOnAnimation(action);
	}

	@Override
	public void postOnAnimationDelayed(Runnable action, long delayMillis) {
		super.postOnAnimationDelayed(action, delayMillis);
	}

	@Override
	public boolean post(java.lang.Runnable action) {
		return super.post(action);
	}

	@Override
	public void postVisualStateCallback(long requestId, android.webkit.WebView.VisualStateCallback callback) {
		super.postVisualStateCallback(requestId, callback);
	}

	@Override
	public boolean postDelayed(java.lang.Runnable action, long delayMillis) {
		return super.postDelayed(action, delayMillis);
	}

	@Override
	public void postWebMessage(WebMessage message, Uri targetOrigin) {
		super.postWebMessage(message, targetOrigin);
	}

	@Override
	public void postUrl(java.lang.String url, byte[] postData) {
		// Network check only, with no join point and no secure browse step.
		postUrl_aroundBody9$advice(this, url, postData, NetworkAspect.aspectOf(), url, null);
	}

	@Override
	public void setWebViewClient(android.webkit.WebViewClient client) {
		// makeJP receives this as both the executing object and the target, so getThis() in the
		// advice returns this view.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, client);
		setWebViewClient_aroundBody19$advice(this, client, joinPoint, SecureBrowseAspect.aspectOf(), client, null,
				joinPoint);
	}

	@Override
	public void loadUrl(java.lang.String url) {
		// The URL is the target the network handler checks; the advice's return value is dropped
		// because this method is void.
		loadUrl_aroundBody7$advice(this, url, Factory.makeJP(ajc$tjp_1, this, this, url), NetworkAspect.aspectOf(),
				url, null);
	}

	@Override
	public void loadUrl(java.lang.String url, Map<String, String> headers) {
		// Only the URL is checked; the headers travel beside it to the platform call.
		loadUrl_aroundBody3$advice(this, url, headers, Factory.makeJP(ajc$tjp_0, this, this, url, headers),
				NetworkAspect.aspectOf(), url, null);
	}

	@Override
	public void loadData(java.lang.String data, java.lang.String mimeType, java.lang.String encoding) {
		// The data string, not a URL, is what NetworkAspect.parseUri receives, and after the check
		// it continues as the data argument.
		loadData_aroundBody13$advice(this, data, mimeType, encoding,
				Factory.makeJP(ajc$tjp_2, this, this, new Object[]{data, mimeType, encoding}),
				NetworkAspect.aspectOf(), data, null);
	}

	@Override
	public void loadDataWithBaseURL(java.lang.String baseUrl, java.lang.String data, java.lang.String mimeType, java.lang.String encoding, java.lang.String historyUrl) {
		// baseUrl is the checked target; data, MIME type, encoding and history URL pass through
		// unchanged.
		loadDataWithBaseURL_aroundBody17$advice(this, baseUrl, data, mimeType, encoding, historyUrl,
				Factory.makeJP(ajc$tjp_3, this, this, new Object[]{baseUrl, data, mimeType, encoding, historyUrl}),
				NetworkAspect.aspectOf(), baseUrl, null);
	}

	// Network advice: a request the filter rejects is not passed on to the WebView.
	private static final Object loadDataWithBaseURL_aroundBody17$advice(WebView view, String baseUrl, String data,
			String mimeType, String encoding, String historyUrl, JoinPoint joinPoint, NetworkAspect aspect,
			String target, AroundClosure closure) {
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequests");
		// Worked path: a handler result with success false makes its value the return and the
		// platform is never called; success true, a null result or no registered handler all
		// continue to the secure browse step.
		URI uri = NetworkAspect.parseUri(target);
		Handler2.Result decision = null;
		if (NetworkAspect.getNetworkHandler() != null) {
			decision = NetworkAspect.getNetworkHandler().hookUri(uri);
		}
		Object result;
		// A null decision counts as permission to go ahead. Only an explicit success == false
		// stops the call.
		if (decision != null && !decision.success) {
			result = decision.value;
		} else {
			// target is the same string as baseUrl, since the public method passes baseUrl as
			// target.
			loadDataWithBaseURL_aroundBody16(view, target, data, mimeType, encoding, historyUrl, joinPoint);
			result = null;
		}
		return result;
	}

	private static final Object loadData_aroundBody13$advice(WebView view, String data, String mimeType,
			String encoding, JoinPoint joinPoint, NetworkAspect aspect, String target, AroundClosure closure) {
		// Same decision rule as the loadDataWithBaseURL advice: only a non-null result with
		// success false blocks, and its value becomes the return value.
		Object result = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequests");
		URI uri = NetworkAspect.parseUri(target);
		Handler2.Result decision;
		if (NetworkAspect.getNetworkHandler() != null) {
			decision = NetworkAspect.getNetworkHandler().hookUri(uri);
		} else {
			decision = null;
		}
		if (decision != null && !decision.success) {
			result = decision.value;
		} else {
			// target here is the data string, so the content passed on is what was checked.
			loadData_aroundBody12(view, target, mimeType, encoding, joinPoint);
		}
		return result;
	}

	private static final Object loadUrl_aroundBody3$advice(WebView view, String url, Map headers,
			JoinPoint joinPoint, NetworkAspect aspect, String target, AroundClosure closure) {
		// The handler sees only the URI; the headers map never reaches it.
		Object result = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequests");
		URI uri = NetworkAspect.parseUri(target);
		Handler2.Result decision;
		if (NetworkAspect.getNetworkHandler() != null) {
			decision = NetworkAspect.getNetworkHandler().hookUri(uri);
		} else {
			decision = null;
		}
		if (decision != null && !decision.success) {
			result = decision.value;
		} else {
			// Continues with the headers exactly as the caller gave them.
			loadUrl_aroundBody2(view, target, headers, joinPoint);
		}
		return result;
	}

	private static final Object loadUrl_aroundBody7$advice(WebView view, String url, JoinPoint joinPoint,
			NetworkAspect aspect, String target, AroundClosure closure) {
		// Same rule as the other network advice: a non-null result with success false blocks,
		// anything else proceeds.
		Object result = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequests");
		URI uri = NetworkAspect.parseUri(target);
		Handler2.Result decision;
		if (NetworkAspect.getNetworkHandler() != null) {
			decision = NetworkAspect.getNetworkHandler().hookUri(uri);
		} else {
			decision = null;
		}
		if (decision != null && !decision.success) {
			result = decision.value;
		} else {
			loadUrl_aroundBody6(view, target, joinPoint);
		}
		return result;
	}

	private static final Object postUrl_aroundBody9$advice(WebView view, String url, byte[] postData,
			NetworkAspect aspect, String target, AroundClosure closure) {
		// Only the URI is offered to the handler; the post body is never inspected.
		Object result = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequests");
		URI uri = NetworkAspect.parseUri(target);
		Handler2.Result decision;
		if (NetworkAspect.getNetworkHandler() != null) {
			decision = NetworkAspect.getNetworkHandler().hookUri(uri);
		} else {
			decision = null;
		}
		if (decision != null && !decision.success) {
			result = decision.value;
		} else {
			// The post body reaches the platform only on this branch.
			postUrl_aroundBody8(view, target, postData);
		}
		return result;
	}

	// Secure browse advice: the handler may substitute its own client for the one passed in.
	private static final Object setWebViewClient_aroundBody19$advice(WebView view,
			android.webkit.WebViewClient client, JoinPoint joinPoint, SecureBrowseAspect aspect,
			android.webkit.WebViewClient targetClient, AroundClosure closure, JoinPoint thisJoinPoint) {
		// With no handler registered, the caller's client is set unchanged.
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			// The join point was made in setWebViewClient with this instance, so thisView is the
			// same object as view.
			android.webkit.WebView thisView = (android.webkit.WebView) thisJoinPoint.getThis();
			android.webkit.WebViewClient wrappedClient = (android.webkit.WebViewClient) SecureBrowseAspect
					.getSecureBrowseHandler().webViewClient(thisView, targetClient);
			// A null from the handler keeps the caller's client rather than clearing it.
			if (wrappedClient != null) {
				targetClient = wrappedClient;
			}
		}
		setWebViewClient_aroundBody18(view, targetClient, joinPoint);
		return null;
	}

	private static final Object loadUrl_aroundBody1$advice(WebView view, String url, Map headers,
			JoinPoint joinPoint, SecureBrowseAspect aspect, String target, AroundClosure closure,
			JoinPoint thisJoinPoint) {
		// setProxy runs on every load that passes the network check, not only on the first one, so
		// each load re-applies it for this view.
		Object thisView = thisJoinPoint.getThis();
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().setProxy(thisView);
		}
		// The load proceeds whether or not a handler was present.
		loadUrl_aroundBody0(view, target, headers, joinPoint);
		return null;
	}

	/**
	 * Same as the headers variant: setProxy on this view, then the single-argument load.
	 */
	private static final Object loadUrl_aroundBody5$advice(WebView view, String url, JoinPoint joinPoint,
			SecureBrowseAspect aspect, String target, AroundClosure closure, JoinPoint thisJoinPoint) {
		Object thisView = thisJoinPoint.getThis();
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().setProxy(thisView);
		}
		loadUrl_aroundBody4(view, target, joinPoint);
		return null;
	}

	/**
	 * Same proxy step before loadDataWithBaseURL; target is the unchanged baseUrl.
	 */
	private static final Object loadDataWithBaseURL_aroundBody15$advice(WebView view, String baseUrl, String data,
			String mimeType, String encoding, String historyUrl, JoinPoint joinPoint, SecureBrowseAspect aspect,
			String target, AroundClosure closure, JoinPoint thisJoinPoint) {
		Object thisView = thisJoinPoint.getThis();
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().setProxy(thisView);
		}
		loadDataWithBaseURL_aroundBody14(view, target, data, mimeType, encoding, historyUrl, joinPoint);
		return null;
	}

	/**
	 * Same proxy step before loadData; target is the data string.
	 */
	private static final Object loadData_aroundBody11$advice(WebView view, String data, String mimeType,
			String encoding, JoinPoint joinPoint, SecureBrowseAspect aspect, String target, AroundClosure closure,
			JoinPoint thisJoinPoint) {
		Object thisView = thisJoinPoint.getThis();
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().setProxy(thisView);
		}
		loadData_aroundBody10(view, target, mimeType, encoding, joinPoint);
		return null;
	}

	/**
	 * These bridges let the static steps reach the superclass; calling the public overrides
	 * instead would re-enter the advice and recurse without end.
	 */
	private void super$loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
			String historyUrl) {
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	private void super$loadData(String data, String mimeType, String encoding) {
		super.loadData(data, mimeType, encoding);
	}

	private void super$loadUrl(String url, Map headers) {
		super.loadUrl(url, headers);
	}

	private void super$loadUrl(String url) {
		super.loadUrl(url);
	}

	private void super$postUrl(String url, byte[] postData) {
		super.postUrl(url, postData);
	}

	private void super$setWebViewClient(android.webkit.WebViewClient client) {
		super.setWebViewClient(client);
	}

}
