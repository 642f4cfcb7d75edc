/*
 * Routes WebView calls through static methods that take the view as a plain Object, applies policy
 * checks, and then hands each call to JniStubHelper with its arguments sorted into nine typed
 * arrays. loadUrl, loadData, loadDataWithBaseURL and reload first ask the NetworkAspect handler to
 * check a URI. If access is refused, the call stops there; otherwise the SecureBrowseAspect
 * handler's prepareForLoad runs on the view before the native call. postUrl gets the network check
 * only. setWebViewClient and every createObject overload go only through the SecureBrowseAspect
 * handler, which may wrap the client. Both handlers are fetched anew on each call, and when one is
 * null its step is skipped.
 */
package beltaNix.android.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebMessage;
import android.webkit.WebViewClient;

import citrix.InterceptMethod;

import beltaNix.android.widget.AbsoluteLayout;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.mdx.hooks.NetworkHandler;
import com.pelvaro.util.JniStubHelper;

import java.net.URI;
import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Static stand-ins for android.webkit.WebView calls. Each call passes through
 * the network and secure browse aspects before the real call is made through
 * the JNI stub helper.
 */
public class WebView extends AbsoluteLayout {
	/**
	 * These three priorities hold the same values as the platform WebView's constants, 0 to 2 in
	 * rising order, so callers compiled against either class read the same numbers.
	 */
	public static final int RENDERER_PRIORITY_WAIVED = 0;

	public static final int RENDERER_PRIORITY_BOUND = 1;

	public static final int RENDERER_PRIORITY_IMPORTANT = 2;

	/**
	 * Each scheme string is a prefix for the caller to append to: for example, SCHEME_GEO plus
	 * "Paris" gives "geo:0,0?q=Paris", and SCHEME_TEL plus a number gives a dialable tel URI.
	 */
	static public final String SCHEME_GEO = "geo:0,0?q=";

	static public final String SCHEME_MAILTO = "mailto:";

	static public final String SCHEME_TEL = "tel:";

	/**
	 * The data string itself, not a URL, is passed on as the value that the network check parses.
	 * The call then continues through loadDataBody20 and loadDataAdvice19, so prepareForLoad runs
	 * before the native call.
	 */
	@InterceptMethod
	public static void loadData(Object webView, String data, String mimeType,
			String encoding) {
		loadDataAdvice21(webView, data, mimeType, encoding,
				NetworkAspect.aspectOf(), webView, data, null);
	}

	/**
	 * Only baseUrl is passed as the checked value; data and historyUrl go through unchecked. On
	 * success the chain is loadDataWithBaseURLBody24, then loadDataWithBaseURLAdvice23
	 * (prepareForLoad), then loadDataWithBaseURLBody22.
	 */
	@InterceptMethod
	public static void loadDataWithBaseURL(Object webView, String baseUrl,
			String data, String mimeType, String encoding, String historyUrl) {
		loadDataWithBaseURLAdvice25(webView, baseUrl, data, mimeType,
				encoding, historyUrl, NetworkAspect.aspectOf(), webView,
				baseUrl, null);
	}

	@InterceptMethod
	public static void loadUrl(Object webView, String url,
			Map<String, String> headers) {
		// This overload runs the network check, then prepareForLoad, then the native call, as the
		// one without headers does.
		loadUrlAdvice11(webView, url, headers, NetworkAspect.aspectOf(),
				webView, url, null);
	}

	/**
	 * The path is the network check in loadUrlAdvice15, then loadUrlBody14 and loadUrlAdvice13 for
	 * prepareForLoad, then loadUrlBody12 for the native call. Each step is a separate method, so
	 * the order of steps is fixed by the call chain.
	 */
	@InterceptMethod
	public static void loadUrl(Object webView, String url) {
		loadUrlAdvice15(webView, url, NetworkAspect.aspectOf(), webView, url,
				null);
	}

	/**
	 * Only the URL is checked; postData is never examined. Unlike the load calls, this path has no
	 * prepareForLoad step.
	 */
	@InterceptMethod
	public static void postUrl(Object webView, String url, byte[] postData) {
		postUrlAdvice17(webView, url, postData, NetworkAspect.aspectOf(),
				webView, url, null);
	}

	/**
	 * No URL is passed in, so reloadAdvice29 checks whatever URL the view currently reports.
	 */
	@InterceptMethod
	public static void reload(Object webView) {
		reloadAdvice29(webView, NetworkAspect.aspectOf(), webView, null);
	}

	/**
	 * The client actually set may be a wrapper returned by the secure browse handler rather than
	 * the one the caller passed.
	 */
	@InterceptMethod
	public static void setWebViewClient(Object webView, WebViewClient client) {
		setWebViewClientAdvice31(webView, client,
				SecureBrowseAspect.aspectOf(), webView, client, null);
	}

	/**
	 * No aspect is involved here. requestId goes into the long array and the callback into the
	 * object array, one slot each.
	 */
	@InterceptMethod
	public static void postVisualStateCallback(Object webView, long requestId,
			android.webkit.WebView.VisualStateCallback callback) {
		Object[] objectArgs = new Object[1];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[1];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		longArgs[0] = requestId;
		objectArgs[0] = callback;
		JniStubHelper.invokeVoid(objectArgs, booleanArgs, byteArgs, charArgs,
				shortArgs, intArgs, longArgs, floatArgs, doubleArgs);
	}

	/**
	 * This is a straight pass-through: message and targetOrigin fill the two object slots in that
	 * order, and every primitive array stays empty.
	 */
	@InterceptMethod
	public static void postWebMessage(Object webView, WebMessage message,
			Uri targetOrigin) {
		Object[] objectArgs = new Object[2];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = message;
		objectArgs[1] = targetOrigin;
		JniStubHelper.invokeVoid(objectArgs, booleanArgs, byteArgs, charArgs,
				shortArgs, intArgs, longArgs, floatArgs, doubleArgs);
	}

	/**
	 * Every createObject overload builds the view first through its Body method, then lets the
	 * handler wrap the new view's client. The cast back to android.webkit.WebView relies on the
	 * advice returning the view object it created.
	 */
	@InterceptMethod
	public static android.webkit.WebView createObject(Context context) {
		return (android.webkit.WebView) createObjectAdvice1(context,
				SecureBrowseAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static android.webkit.WebView createObject(Context context,
			AttributeSet attrs) {
		return (android.webkit.WebView) createObjectAdvice3(context, attrs,
				SecureBrowseAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static android.webkit.WebView createObject(Context context,
			AttributeSet attrs, int defStyle) {
		return (android.webkit.WebView) createObjectAdvice5(context, attrs,
				defStyle, SecureBrowseAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static android.webkit.WebView createObject(Context context,
			AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		return (android.webkit.WebView) createObjectAdvice7(context, attrs,
				defStyleAttr, defStyleRes, SecureBrowseAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static android.webkit.WebView createObject(Context context,
			AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		return (android.webkit.WebView) createObjectAdvice9(context, attrs,
				defStyle, privateBrowsing, SecureBrowseAspect.aspectOf(), null);
	}

	// The request is skipped when the network handler rejects the URL.
	private static final Object loadUrlAdvice11(Object webView, String url,
			Map additionalHttpHeaders, NetworkAspect aspect, Object receiver,
			String value, AroundClosure closure) {
		// This stays null unless the check explicitly refuses, so a permitted load returns null.
		Object returnValue = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequestCalls");
		final URI URI = NetworkAspect.parseUri(value);
		// With no network handler registered the result is null, and the load proceeds as if
		// allowed.
		final NetworkHandler.Result networkResult = (NetworkAspect.getNetworkHandler() != null ? NetworkAspect
				.getNetworkHandler().checkAccess(URI) : null);
		// Only a non-null result with success false blocks the call. A null result and a
		// successful one both fall through to the load, and a refusal returns the result's value
		// instead.
		if (networkResult != null && !networkResult.success) {
			returnValue = networkResult.value;
		} else {
			// prepareForLoad must run before loadUrlBody10, so the handler sees the view before
			// the native load starts.
			if (SecureBrowseAspect.getSecureBrowseHandler() != null)
				SecureBrowseAspect.getSecureBrowseHandler().prepareForLoad(receiver);
			loadUrlBody10(receiver, value, additionalHttpHeaders);
		}
		return returnValue;
	}

	private static final void loadUrlBody10(Object webView, String url,
			Map additionalHttpHeaders) {
		// Arguments are grouped by type, and their order within each array follows the parameter
		// order. Here url goes in slot 0 and the headers map in slot 1, while all primitive arrays
		// are empty.
		Object[] objectArgs = new Object[2];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = url;
		objectArgs[1] = additionalHttpHeaders;
		JniStubHelper.invokeVoid(objectArgs, booleanArgs, byteArgs, charArgs,
				shortArgs, intArgs, longArgs, floatArgs, doubleArgs);
	}

	/**
	 * This is reached only from loadUrlBody14, after the network check has already passed. It adds
	 * the secure browse step and always returns null.
	 */
	private static final Object loadUrlAdvice13(Object webView, String url,
			SecureBrowseAspect aspect, Object receiver, String value,
			AroundClosure closure) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().prepareForLoad(receiver);
		loadUrlBody12(receiver, value);
		return null;
	}

	private static final void loadUrlBody12(Object webView, String url) {
		// A single object slot holds the URL; this is the no-headers native call.
		Object[] objectArgs = new Object[1];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = url;
		JniStubHelper.invokeVoid(objectArgs, booleanArgs, byteArgs, charArgs,
				shortArgs, intArgs, longArgs, floatArgs, doubleArgs);
	}

	/**
	 * Unlike loadUrlAdvice11, this method does not call prepareForLoad itself; that step happens
	 * one level down, in loadUrlAdvice13.
	 */
	private static final Object loadUrlAdvice15(Object webView, String url,
			NetworkAspect aspect, Object receiver, String value,
			AroundClosure closure) {
		Object returnValue = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequestCalls");
		final URI URI = NetworkAspect.parseUri(value);
		final NetworkHandler.Result networkResult = (NetworkAspect.getNetworkHandler() != null ? NetworkAspect
				.getNetworkHandler().checkAccess(URI) : null);
		if (networkResult != null && !networkResult.success) {
			returnValue = networkResult.value;
		} else {
			loadUrlBody14(receiver, value);
		}
		return returnValue;
	}

	private static final void loadUrlBody14(Object webView, String url) {
		// This bridge hands the same view and URL on, as both the original arguments and the
		// receiver/value pair.
		loadUrlAdvice13(webView, url, SecureBrowseAspect.aspectOf(), webView,
				url, null);
	}

	private static final Object postUrlAdvice17(Object webView, String url,
			byte[] postData, NetworkAspect aspect, Object receiver,
			String value, AroundClosure closure) {
		// This method follows the same allow/refuse rules as loadUrlAdvice11, but on success it
		// goes straight to the native call.
		Object returnValue = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequestCalls");
		final URI URI = NetworkAspect.parseUri(value);
		final NetworkHandler.Result networkResult = (NetworkAspect.getNetworkHandler() != null ? NetworkAspect
				.getNetworkHandler().checkAccess(URI) : null);
		if (networkResult != null && !networkResult.success) {
			returnValue = networkResult.value;
		} else {
			postUrlBody16(receiver, value, postData);
		}
		return returnValue;
	}

	private static final void postUrlBody16(Object webView, String url,
			byte[] postData) {
		// postData is an array, so it travels as an object in slot 1, not in byteArgs. For
		// example, postUrl(view, url, bytes) yields objectArgs = [url, bytes] with byteArgs left
		// empty.
		Object[] objectArgs = new Object[2];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = url;
		objectArgs[1] = postData;
		JniStubHelper.invokeVoid(objectArgs, booleanArgs, byteArgs, charArgs,
				shortArgs, intArgs, longArgs, floatArgs, doubleArgs);
	}

	private static final Object loadDataAdvice19(Object webView, String data,
			String mimeType, String encoding, SecureBrowseAspect aspect,
			Object receiver, String value, AroundClosure closure) {
		// value here is the data string, because loadDataBody20 passes data as both data and
		// value.
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().prepareForLoad(receiver);
		loadDataBody18(receiver, value, mimeType, encoding);
		return null;
	}

	private static final void loadDataBody18(Object webView, String data,
			String mimeType, String encoding) {
		// The order data, mimeType, encoding matches the parameter order that the native call
		// receives.
		Object[] objectArgs = new Object[3];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = data;
		objectArgs[1] = mimeType;
		objectArgs[2] = encoding;
		JniStubHelper.invokeVoid(objectArgs, booleanArgs, byteArgs, charArgs,
				shortArgs, intArgs, longArgs, floatArgs, doubleArgs);
	}

	private static final Object loadDataAdvice21(Object webView, String data,
			String mimeType, String encoding, NetworkAspect aspect,
			Object receiver, String value, AroundClosure closure) {
		Object returnValue = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequestCalls");
		// value is the raw data content rather than a URL, so the URI being checked comes from
		// whatever parseUri makes of that content.
		final URI URI = NetworkAspect.parseUri(value);
		final NetworkHandler.Result networkResult = (NetworkAspect.getNetworkHandler() != null ? NetworkAspect
				.getNetworkHandler().checkAccess(URI) : null);
		if (networkResult != null && !networkResult.success) {
			returnValue = networkResult.value;
		} else {
			loadDataBody20(receiver, value, mimeType, encoding);
		}
		return returnValue;
	}

	private static final void loadDataBody20(Object webView, String data,
			String mimeType, String encoding) {
		// The second data argument becomes value, so loadDataAdvice19 sends the same string on to
		// loadDataBody18.
		loadDataAdvice19(webView, data, mimeType, encoding,
				SecureBrowseAspect.aspectOf(), webView, data, null);
	}

	private static final Object loadDataWithBaseURLAdvice23(Object webView,
			String baseUrl, String data, String mimeType, String encoding,
			String historyUrl, SecureBrowseAspect aspect, Object receiver,
			String value, AroundClosure closure) {
		// The value argument is baseUrl, as set by loadDataWithBaseURLBody24, and it fills the
		// baseUrl position of loadDataWithBaseURLBody22.
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().prepareForLoad(receiver);
		loadDataWithBaseURLBody22(receiver, value, data, mimeType, encoding,
				historyUrl);
		return null;
	}

	private static final void loadDataWithBaseURLBody24(Object webView,
			String baseUrl, String data, String mimeType, String encoding,
			String historyUrl) {
		// baseUrl is passed twice, once as an argument and once as value, so it reaches the native
		// call unchanged.
		loadDataWithBaseURLAdvice23(webView, baseUrl, data, mimeType,
				encoding, historyUrl, SecureBrowseAspect.aspectOf(), webView,
				baseUrl, null);
	}

	private static final Object loadDataWithBaseURLAdvice25(Object webView,
			String baseUrl, String data, String mimeType, String encoding,
			String historyUrl, NetworkAspect aspect, Object receiver,
			String value, AroundClosure closure) {
		Object returnValue = null;
		LoggingAspect.debug("MDX-NetworkAspect", "webViewRequestCalls");
		// The URI checked comes from baseUrl. A refused check skips both prepareForLoad and the
		// native call.
		final URI URI = NetworkAspect.parseUri(value);
		final NetworkHandler.Result networkResult = (NetworkAspect.getNetworkHandler() != null ? NetworkAspect
				.getNetworkHandler().checkAccess(URI) : null);
		if (networkResult != null && !networkResult.success) {
			returnValue = networkResult.value;
		} else {
			loadDataWithBaseURLBody24(receiver, value, data, mimeType,
					encoding, historyUrl);
		}
		return returnValue;
	}

	private static final void loadDataWithBaseURLBody22(Object webView,
			String baseUrl, String data, String mimeType, String encoding,
			String historyUrl) {
		// Five object slots hold baseUrl, data, mimeType, encoding and historyUrl, in that order;
		// nothing goes into the primitive arrays.
		Object[] objectArgs = new Object[5];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = baseUrl;
		objectArgs[1] = data;
		objectArgs[2] = mimeType;
		objectArgs[3] = encoding;
		objectArgs[4] = historyUrl;
		JniStubHelper.invokeVoid(objectArgs, booleanArgs, byteArgs, charArgs,
				shortArgs, intArgs, longArgs, floatArgs, doubleArgs);
	}

	private static final Object reloadAdvice27(Object webView,
			SecureBrowseAspect aspect, Object receiver, AroundClosure closure) {
		// This runs only after reloadAdvice29 has passed the network check.
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().prepareForLoad(receiver);
		reloadBody26(receiver);
		return null;
	}

	private static final void reloadBody28(Object webView) {
		// This bridge sends the view into the secure browse step as both argument and receiver.
		reloadAdvice27(webView, SecureBrowseAspect.aspectOf(), webView, null);
	}

	private static final Object reloadAdvice29(Object webView,
			NetworkAspect aspect, Object receiver, AroundClosure closure) {
		Object returnValue = null;
		// The receiver must really be an android.webkit.WebView, or this cast throws before any
		// check is made. The URI is parsed from the page the view currently shows.
		final URI URI = NetworkAspect.parseUri(((android.webkit.WebView) receiver).getUrl());
		// This logs under a reload-specific message, and it does so after parsing, whereas the
		// other network advices log first.
		LoggingAspect.debug("MDX-NetworkAspect", "webViewReload");
		final NetworkHandler.Result networkResult = (NetworkAspect.getNetworkHandler() != null ? NetworkAspect
				.getNetworkHandler().checkAccess(URI) : null);
		if (networkResult != null && !networkResult.success) {
			returnValue = networkResult.value;
		} else {
			reloadBody28(receiver);
		}
		return returnValue;
	}

	private static final void reloadBody26(Object webView) {
		// reload takes no arguments, so all nine arrays are empty.
		JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0],
				new char[0], new short[0], new int[0], new long[0],
				new float[0], new double[0]);
	}

	private static final Object setWebViewClientAdvice31(Object webView,
			WebViewClient client, SecureBrowseAspect aspect, Object receiver,
			WebViewClient value, AroundClosure closure) {
		// This stays null when no handler is registered or when the handler returns null from
		// wrapping.
		WebViewClient client2 = null;
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			client2 = (WebViewClient) SecureBrowseAspect.getSecureBrowseHandler()
					.wrapWebViewClient(receiver, value);
		}
		WebViewClient clientToSet;
		// Falling back to the caller's client means a null from wrapping never leaves the view
		// without the client it asked for. For example, with no handler, the value given is set as
		// is.
		if (client2 == null) {
			clientToSet = value;
		} else {
			clientToSet = client2;
		}
		setWebViewClientBody30(receiver, clientToSet);
		return null;
	}

	private static final void setWebViewClientBody30(Object webView,
			WebViewClient client) {
		// The chosen client occupies the single object slot.
		Object[] objectArgs = new Object[1];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = client;
		JniStubHelper.invokeVoid(objectArgs, booleanArgs, byteArgs, charArgs,
				shortArgs, intArgs, longArgs, floatArgs, doubleArgs);
	}

	private static final Object createObjectAdvice1(Context context,
			SecureBrowseAspect aspect, AroundClosure closure) {
		// The view is created before the handler is called, because wrapWebViewClient needs the
		// new instance. A null client is passed and the result is discarded, and the view is
		// returned whether or not a handler exists.
		android.webkit.WebView webView = createObjectBody0(context);
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().wrapWebViewClient(webView, null);
		return webView;
	}

	private static final android.webkit.WebView createObjectBody0(
			Context context) {
		// The context is the only constructor argument and sits in object slot 0.
		Object[] objectArgs = new Object[1];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = context;
		return (android.webkit.WebView) JniStubHelper.invokeObject(objectArgs,
				booleanArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs,
				floatArgs, doubleArgs);
	}

	private static final Object createObjectAdvice3(Context context,
			AttributeSet attrs, SecureBrowseAspect aspect,
			AroundClosure closure) {
		// This is the same create-then-wrap order as createObjectAdvice1, with the attribute set
		// added.
		android.webkit.WebView webView = createObjectBody2(context, attrs);
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().wrapWebViewClient(webView, null);
		return webView;
	}

	private static final android.webkit.WebView createObjectBody2(
			Context context, AttributeSet attrs) {
		// Context and attrs fill the two object slots, in that order.
		Object[] objectArgs = new Object[2];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = context;
		objectArgs[1] = attrs;
		return (android.webkit.WebView) JniStubHelper.invokeObject(objectArgs,
				booleanArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs,
				floatArgs, doubleArgs);
	}

	private static final Object createObjectAdvice5(Context context,
			AttributeSet attrs, int defStyle, SecureBrowseAspect aspect,
			AroundClosure closure) {
		// defStyle is carried through unchanged to createObjectBody4.
		android.webkit.WebView webView = createObjectBody4(context, attrs,
				defStyle);
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().wrapWebViewClient(webView, null);
		return webView;
	}

	private static final android.webkit.WebView createObjectBody4(
			Context context, AttributeSet attrs, int defStyle) {
		Object[] objectArgs = new Object[2];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		// The style id is an int, so it goes into intArgs slot 0 rather than among the objects.
		int[] intArgs = new int[1];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = context;
		objectArgs[1] = attrs;
		intArgs[0] = defStyle;
		return (android.webkit.WebView) JniStubHelper.invokeObject(objectArgs,
				booleanArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs,
				floatArgs, doubleArgs);
	}

	private static final Object createObjectAdvice7(Context context,
			AttributeSet attrs, int defStyleAttr, int defStyleRes,
			SecureBrowseAspect aspect, AroundClosure closure) {
		// Both style ints pass through in order, and the same wrap step follows creation.
		android.webkit.WebView webView = createObjectBody6(context, attrs,
				defStyleAttr, defStyleRes);
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().wrapWebViewClient(webView, null);
		return webView;
	}

	private static final android.webkit.WebView createObjectBody6(
			Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		Object[] objectArgs = new Object[2];
		boolean[] booleanArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		// The two ints keep parameter order: defStyleAttr in slot 0 and defStyleRes in slot 1.
		int[] intArgs = new int[2];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = context;
		objectArgs[1] = attrs;
		intArgs[0] = defStyleAttr;
		intArgs[1] = defStyleRes;
		return (android.webkit.WebView) JniStubHelper.invokeObject(objectArgs,
				booleanArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs,
				floatArgs, doubleArgs);
	}

	private static final Object createObjectAdvice9(Context context,
			AttributeSet attrs, int defStyle, boolean privateBrowsing,
			SecureBrowseAspect aspect, AroundClosure closure) {
		// privateBrowsing reaches the constructor unchanged, and wrapping happens afterwards as in
		// the other overloads.
		android.webkit.WebView webView = createObjectBody8(context, attrs,
				defStyle, privateBrowsing);
		if (SecureBrowseAspect.getSecureBrowseHandler() != null)
			SecureBrowseAspect.getSecureBrowseHandler().wrapWebViewClient(webView, null);
		return webView;
	}

	private static final android.webkit.WebView createObjectBody8(
			Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		Object[] objectArgs = new Object[2];
		// Only this constructor uses a boolean slot. For example, createObject(ctx, attrs, 0,
		// true) gives objectArgs [ctx, attrs], intArgs [0] and booleanArgs [true].
		boolean[] booleanArgs = new boolean[1];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[1];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];
		objectArgs[0] = context;
		objectArgs[1] = attrs;
		intArgs[0] = defStyle;
		booleanArgs[0] = privateBrowsing;
		return (android.webkit.WebView) JniStubHelper.invokeObject(objectArgs,
				booleanArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs,
				floatArgs, doubleArgs);
	}
}
