/*
 * Gives static counterparts of an HTTP client's configuration and execute methods. Each public
 * method takes the client object as thiz, followed by that method's own parameters. It packs those
 * parameters into one Object array for references plus one array per primitive type, hands them to
 * JniStubHelper, and returns whatever comes back, cast to the declared type; thiz itself is never
 * put in any array. The execute overloads first pass through executeAdviceN methods, which notify
 * the handler from SecureBrowseAspect.getSecureBrowseHandler(), when one is set, via onUriRequest
 * or onHostRequest. They then reach executeBodyN methods that do the packing, and the chains that
 * swap an object acting as both ResponseHandler and HttpContext between roles can notify more than
 * once per call.
 */
package beltaNix.org.apache.http.impl.client;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.util.JniStubHelper;

import java.io.IOException;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.auth.AuthSchemeRegistry;
import org.apache.http.client.AuthenticationHandler;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.UserTokenHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.cookie.CookieSpecRegistry;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestExecutor;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Has no fields and no instance state, and every member is static. So the synchronized methods all
 * lock this one Class object and serialize against each other across every client object passed as
 * thiz, not per client.
 */
@Deprecated
public class AbstractHttpClient {

	/**
	 * Single-reference layout: args is [itcp] and every primitive array has length zero rather
	 * than being null. invokeVoid runs for its side effect only, and any exception it throws
	 * reaches the caller unchanged, since nothing here catches.
	 */
	@InterceptMethod
	public static synchronized void addRequestInterceptor(final Object thiz, final HttpRequestInterceptor itcp) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = itcp;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Positioned variant: the interceptor goes in args and the index in intArgs, so idx 2 yields
	 * args [itcp] and intArgs [2]. idx is copied exactly as given, negative values included.
	 */
	@InterceptMethod
	public static synchronized void addRequestInterceptor(final Object thiz, final HttpRequestInterceptor itcp,
			final int idx) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		// Length 1 because idx is the only int parameter; each primitive array is sized by how
		// many parameters of that type the method has.
		int[] intArgs = new int[1];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = itcp;
		intArgs[0] = idx;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Response-side counterpart of the single-reference request variant, with the same layout:
	 * args [itcp], all primitive arrays empty, and no return value.
	 */
	@InterceptMethod
	public static synchronized void addResponseInterceptor(final Object thiz, final HttpResponseInterceptor itcp) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = itcp;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Response-side twin of the positioned request variant: one reference in args and idx in
	 * intArgs[0], so idx 0 gives intArgs [0].
	 */
	@InterceptMethod
	public static synchronized void addResponseInterceptor(final Object thiz, final HttpResponseInterceptor itcp,
			final int idx) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[1];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = itcp;
		intArgs[0] = idx;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * No parameters beyond the receiver, so args and all eight primitive arrays are empty and the
	 * helper receives no argument at all.
	 */
	@InterceptMethod
	public static synchronized void clearRequestInterceptors(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Clears the response list the same way clearRequestInterceptors clears the request list, with
	 * the same all-empty arrays.
	 */
	@InterceptMethod
	public static synchronized void clearResponseInterceptors(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Host-plus-handler overload. It runs executeAdvice23 (onHostRequest), executeBody22,
	 * executeAdvice21 (onHostRequest again), then executeBody20, so a set handler is notified
	 * twice, or three times when responseHandler is also an HttpContext. The cast to T is
	 * unchecked, so a result of the wrong type only fails where the caller uses it.
	 */
	@InterceptMethod
	public static <T> T execute(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		// The four values before the aspect instance and the four after it are the same objects.
		// The advice methods act on the second set, and the trailing null fills the AroundClosure
		// parameter.
		return (T) executeAdvice23(thiz, target, request, responseHandler, SecureBrowseAspect.getInstance(), thiz, target,
				request, responseHandler, null);
	}

	/**
	 * Five-argument host overload: executeAdvice25 notifies onHostRequest once. Then executeBody24
	 * packs target, request, handler and context in that order, with no instanceof test and no
	 * swapping of roles.
	 */
	@InterceptMethod
	public static <T> T execute(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler<? extends T> responseHandler, final HttpContext context) throws IOException,
			ClientProtocolException {
		return (T) executeAdvice25(thiz, target, request, responseHandler, context, SecureBrowseAspect.getInstance(), thiz, target,
				request, responseHandler, context, null);
	}

	/**
	 * URI-plus-handler overload. A plain handler goes executeBody16, executeAdvice15 (one
	 * onUriRequest), executeBody14. A handler that also implements HttpContext first passes
	 * executeAdvice17, which notifies and then calls executeBody16 with the same object, so
	 * onUriRequest fires twice.
	 */
	@InterceptMethod
	public static <T> T execute(final Object thiz, final HttpUriRequest request,
			final ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		// A handler that is also a context is passed on as the context
		if (responseHandler instanceof HttpContext) {
			// The handler is handed over in the context slot, and executeAdvice17 casts it back to
			// ResponseHandler, so the packed args still end up as [request, handler].
			return (T) executeAdvice17(thiz, request, responseHandler, SecureBrowseAspect.getInstance(), thiz,
					request, (HttpContext) responseHandler, null);
		}

		return (T) executeBody16(thiz, request, responseHandler);
	}

	/**
	 * The only execute overload that does its work inline: it notifies onUriRequest once, then
	 * packs request, handler and context into args in that order with no primitives. A null
	 * context is packed as null, not replaced.
	 */
	@InterceptMethod
	public static <T> T execute(final Object thiz, final HttpUriRequest request,
			final ResponseHandler<? extends T> responseHandler, final HttpContext context) throws IOException,
			ClientProtocolException {
		// The handler is fetched again for the call rather than kept in a local; when none is set,
		// the request proceeds without any notification.
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onUriRequest(thiz, request);
		}

		Object[] args = new Object[3];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = request;
		args[1] = responseHandler;
		args[2] = context;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		// Under erasure the cast to T is unchecked, so a result of the wrong type passes here and
		// raises ClassCastException only where the caller assigns it.
		return (T) returnObj;
	}

	/**
	 * Host-only overload: executeAdvice7 notifies onHostRequest with the client and request only,
	 * leaving the target out of the notification. executeBody6 then packs [target, request].
	 */
	@InterceptMethod
	public final static HttpResponse execute(final Object thiz, final HttpHost target, final HttpRequest request)
			throws IOException, ClientProtocolException {
		return (HttpResponse) executeAdvice7(thiz, target, request, SecureBrowseAspect.getInstance(), thiz, target, request, null);
	}

	/**
	 * Host-plus-context overload. A plain context goes straight to executeBody12 with no
	 * notification here; executeBody12 then reaches executeAdvice9, which notifies once. A context
	 * that is also a ResponseHandler runs executeAdvice13, executeAdvice11 and executeAdvice9,
	 * three notifications in all, before executeBody8 packs [target, request, context].
	 */
	@InterceptMethod
	public final static HttpResponse execute(final Object thiz, final HttpHost target, final HttpRequest request,
			final HttpContext context) throws IOException, ClientProtocolException {
		// A context that is also a response handler is passed on as the handler
		if (context instanceof ResponseHandler<?>) {
			// The advice receives the context cast to ResponseHandler and casts it back to
			// HttpContext for executeBody12. The object never changes, so the instanceof test
			// there succeeds a second time.
			return (HttpResponse) executeAdvice13(thiz, target, request, context, SecureBrowseAspect.getInstance(), thiz, target,
					request, (ResponseHandler) context, null);
		}

		return executeBody12(thiz, target, request, context);
	}

	/**
	 * URI-only overload: executeAdvice1 notifies onUriRequest once, and executeBody0 packs the
	 * request alone. A non-HttpResponse result throws ClassCastException at executeBody0's cast,
	 * while null passes through.
	 */
	@InterceptMethod
	public final static HttpResponse execute(final Object thiz, final HttpUriRequest request) throws IOException,
			ClientProtocolException {
		return (HttpResponse) executeAdvice1(thiz, request, SecureBrowseAspect.getInstance(), thiz, request, null);
	}

	/**
	 * URI-plus-context overload: executeAdvice5 notifies onUriRequest, then executeBody4 chooses
	 * between calling executeBody2 directly and going through executeAdvice3. The second route,
	 * taken when the context is also a ResponseHandler, adds a second notification.
	 */
	@InterceptMethod
	public final static HttpResponse execute(final Object thiz, final HttpUriRequest request, final HttpContext context)
			throws IOException, ClientProtocolException {
		return (HttpResponse) executeAdvice5(thiz, request, context, SecureBrowseAspect.getInstance(), thiz, request, context,
				null);

	}

	/**
	 * Final step for the URI-only overload, reached only from executeAdvice1: it packs args
	 * [request] and casts the helper's object to HttpResponse.
	 */
	private final static HttpResponse executeBody0(final Object thiz, final HttpUriRequest request) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = request;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpResponse) returnObj;
	}

	/**
	 * Connects executeBody12 to executeAdvice9, so every host-plus-context route gets a
	 * notification here even when the public execute gave none. It is called from executeBody12
	 * and from executeAdvice11.
	 */
	private final static HttpResponse executeBody10(final Object thiz, final HttpHost target,
			final HttpRequest request, final HttpContext context) {
		return (HttpResponse) executeAdvice9(thiz, target, request, context, SecureBrowseAspect.getInstance(), thiz, target,
				request, context, null);
	}

	/**
	 * Reached from the host-plus-context execute and from executeAdvice13. A context that is also
	 * a ResponseHandler detours through executeAdvice11, which notifies and then calls
	 * executeBody10; otherwise executeBody10 is called directly. Both routes end at executeAdvice9
	 * and executeBody8.
	 */
	private final static HttpResponse executeBody12(final Object thiz, final HttpHost target,
			final HttpRequest request, final HttpContext context) {
		// A context that is also a response handler is passed on as the handler
		if (context instanceof ResponseHandler<?>) {
			return (HttpResponse) executeAdvice11(thiz, target, request, context, SecureBrowseAspect.getInstance(), thiz, target,
					request, (ResponseHandler) context, null);
		}

		return executeBody10(thiz, target, request, context);
	}

	/**
	 * Final step for the URI-plus-handler route, reached from executeAdvice15: it packs [request,
	 * handler] and returns the helper's object uncast, leaving the cast to T in the public
	 * execute.
	 */
	private final static Object executeBody14(final Object thiz, final HttpUriRequest request,
			final ResponseHandler handler) {
		Object[] args = new Object[2];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = request;
		args[1] = handler;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return returnObj;
	}

	/**
	 * Called from the URI-plus-handler execute and from executeAdvice17. It always continues to
	 * executeAdvice15, so every path through here notifies onUriRequest whenever a handler is set.
	 */
	private final static Object executeBody16(final Object thiz, final HttpUriRequest request,
			final ResponseHandler handler) {
		return executeAdvice15(thiz, request, handler, SecureBrowseAspect.getInstance(), thiz, request, handler, null);
	}

	/**
	 * Final step for the host-plus-handler route: three references in the order target, request,
	 * handler. It is reached from executeBody20 either directly or through executeAdvice19.
	 */
	private final static Object executeBody18(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler handler) {
		Object[] args = new Object[3];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = target;
		args[1] = request;
		args[2] = handler;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return returnObj;
	}

	/**
	 * Final step for the URI-plus-context route: it packs [request, context] and casts the result
	 * to HttpResponse. It is called from executeBody4 and, with a context that doubles as a
	 * handler, from executeAdvice3.
	 */
	private final static HttpResponse executeBody2(final Object thiz, final HttpUriRequest request,
			final HttpContext context) {
		Object[] args = new Object[2];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = request;
		args[1] = context;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpResponse) returnObj;
	}

	/**
	 * Reached only from executeAdvice21. A handler that is also an HttpContext adds a third
	 * onHostRequest through executeAdvice19; either way the result comes from executeBody18.
	 */
	private final static Object executeBody20(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler handler) {
		// A handler that is also a context is passed on as the context
		if (handler instanceof HttpContext) {
			return executeAdvice19(thiz, target, request, handler, SecureBrowseAspect.getInstance(), thiz, target, request,
					(HttpContext) handler, null);
		}
		return executeBody18(thiz, target, request, handler);
	}

	/**
	 * A fixed hop from executeAdvice23 to executeAdvice21, which is why the host-plus-handler
	 * overload notifies at least twice whenever a handler is set.
	 */
	private final static Object executeBody22(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler handler) {
		return executeAdvice21(thiz, target, request, handler, SecureBrowseAspect.getInstance(), thiz, target, request, handler, null);
	}

	/**
	 * Final step for the five-argument host overload: four references in the order target,
	 * request, handler, context, with every primitive array empty.
	 */
	private final static Object executeBody24(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler handler, final HttpContext context) {
		Object[] args = new Object[4];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = target;
		args[1] = request;
		args[2] = handler;
		args[3] = context;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return returnObj;
	}

	/**
	 * Reached only from executeAdvice5. A context that is also a ResponseHandler goes through
	 * executeAdvice3, so one object acting in both roles yields two onUriRequest calls in total;
	 * any other context goes straight to executeBody2.
	 */
	private final static HttpResponse executeBody4(final Object thiz, final HttpUriRequest request,
			final HttpContext context) {
		// A context that is also a response handler is passed on as the handler
		if (context instanceof ResponseHandler<?>) {
			return (HttpResponse) executeAdvice3(thiz, request, context, SecureBrowseAspect.getInstance(), thiz, request,
					(ResponseHandler) context, null);
		}

		return executeBody2(thiz, request, context);
	}

	/**
	 * Final step for the host-only overload: it packs args [target, request] and casts the result
	 * to HttpResponse.
	 */
	private final static HttpResponse executeBody6(final Object thiz, final HttpHost target, final HttpRequest request) {
		Object[] args = new Object[2];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = target;
		args[1] = request;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpResponse) returnObj;
	}

	/**
	 * Final step for every host-plus-context route: it packs args [target, request, context]. By
	 * this point the context may be the same object that also served as a ResponseHandler, cast
	 * back to HttpContext.
	 */
	private final static HttpResponse executeBody8(final Object thiz, final HttpHost target,
			final HttpRequest request, final HttpContext context) {
		Object[] args = new Object[3];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = target;
		args[1] = request;
		args[2] = context;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpResponse) returnObj;
	}

	/**
	 * Getter shape: there is nothing to pass, so all nine arrays are empty and the helper's object
	 * is cast to AuthSchemeRegistry. A null result passes the cast; a result of another type
	 * throws ClassCastException here.
	 */
	@InterceptMethod
	public final static synchronized AuthSchemeRegistry getAuthSchemes(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (AuthSchemeRegistry) returnObj;
	}

	/**
	 * Same getter shape, cast to ConnectionKeepAliveStrategy; the matching setter in this class is
	 * setKeepAliveStrategy.
	 */
	@InterceptMethod
	public final static synchronized ConnectionKeepAliveStrategy getConnectionKeepAliveStrategy(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (ConnectionKeepAliveStrategy) returnObj;
	}

	/**
	 * Returns the helper's object as a ClientConnectionManager; this class has no setter for it.
	 */
	@InterceptMethod
	public final static synchronized ClientConnectionManager getConnectionManager(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (ClientConnectionManager) returnObj;

	}

	/**
	 * Getter for the reuse strategy; its setter here is named setReuseStrategy.
	 */
	@InterceptMethod
	public final static synchronized ConnectionReuseStrategy getConnectionReuseStrategy(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (ConnectionReuseStrategy) returnObj;
	}

	/**
	 * Getter counterpart of setCookieSpecs, casting to CookieSpecRegistry.
	 */
	@InterceptMethod
	public final static synchronized CookieSpecRegistry getCookieSpecs(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (CookieSpecRegistry) returnObj;
	}

	/**
	 * Getter counterpart of setCookieStore, casting to CookieStore.
	 */
	@InterceptMethod
	public final static synchronized CookieStore getCookieStore(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (CookieStore) returnObj;
	}

	/**
	 * Getter counterpart of setCredentialsProvider, casting to CredentialsProvider.
	 */
	@InterceptMethod
	public final static synchronized CredentialsProvider getCredentialsProvider(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (CredentialsProvider) returnObj;
	}

	/**
	 * Getter counterpart of setHttpRequestRetryHandler.
	 */
	@InterceptMethod
	public final static synchronized HttpRequestRetryHandler getHttpRequestRetryHandler(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpRequestRetryHandler) returnObj;
	}

	/**
	 * Getter counterpart of setParams, casting to HttpParams.
	 */
	@InterceptMethod
	public final static synchronized HttpParams getParams(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpParams) returnObj;
	}

	/**
	 * Proxy-side authentication getter. getTargetAuthenticationHandler returns the same type, and
	 * its helper call uses the same all-empty arrays.
	 */
	@InterceptMethod
	public final static synchronized AuthenticationHandler getProxyAuthenticationHandler(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (AuthenticationHandler) returnObj;
	}

	/**
	 * Getter counterpart of setRedirectHandler.
	 */
	@InterceptMethod
	public final static synchronized RedirectHandler getRedirectHandler(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (RedirectHandler) returnObj;
	}

	/**
	 * Returns the request executor; this class has no setter for it.
	 */
	@InterceptMethod
	public final static synchronized HttpRequestExecutor getRequestExecutor(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpRequestExecutor) returnObj;
	}

	/**
	 * Index lookup: args stays empty and ix alone goes in intArgs, so ix 1 gives intArgs [1]. The
	 * index is passed as given, and the result is cast to HttpRequestInterceptor.
	 */
	@InterceptMethod
	public static synchronized HttpRequestInterceptor getRequestInterceptor(final Object thiz, final int ix) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[1];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		intArgs[0] = ix;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpRequestInterceptor) returnObj;
	}

	/**
	 * Count query: it calls invokeInt rather than invokeObject, so the count comes back as a
	 * primitive int with no cast, and all arrays are empty.
	 */
	@InterceptMethod
	public static synchronized int getRequestInterceptorCount(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		int returnVal;
		returnVal = JniStubHelper.invokeInt(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return returnVal;
	}

	/**
	 * Response-side index lookup with the same layout: empty args, ix in intArgs[0], and the
	 * result cast to HttpResponseInterceptor.
	 */
	@InterceptMethod
	public static synchronized HttpResponseInterceptor getResponseInterceptor(final Object thiz, final int ix) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[1];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		intArgs[0] = ix;

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpResponseInterceptor) returnObj;
	}

	/**
	 * Response-side count, also obtained through invokeInt with all arrays empty.
	 */
	@InterceptMethod
	public static synchronized int getResponseInterceptorCount(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		int returnVal;
		returnVal = JniStubHelper.invokeInt(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return returnVal;
	}

	/**
	 * Getter counterpart of setRoutePlanner, casting to HttpRoutePlanner.
	 */
	@InterceptMethod
	public final static synchronized HttpRoutePlanner getRoutePlanner(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (HttpRoutePlanner) returnObj;
	}

	/**
	 * Target-side authentication getter, counterpart of setTargetAuthenticationHandler.
	 */
	@InterceptMethod
	public final static synchronized AuthenticationHandler getTargetAuthenticationHandler(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (AuthenticationHandler) returnObj;
	}

	/**
	 * Getter counterpart of setUserTokenHandler.
	 */
	@InterceptMethod
	public final static synchronized UserTokenHandler getUserTokenHandler(final Object thiz) {
		Object[] args = new Object[0];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		Object returnObj;
		returnObj = JniStubHelper.invokeObject(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs,
				doubleArgs);

		return (UserTokenHandler) returnObj;
	}

	/**
	 * Removal by type: the Class object itself goes in args[0]. Unlike the add and clear methods,
	 * this one is not synchronized, so it does not wait on the class lock those methods share.
	 */
	@InterceptMethod
	public static void removeRequestInterceptorByClass(final Object thiz,
			final Class<? extends HttpRequestInterceptor> clazz) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = clazz;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Response-side removal by type, likewise unsynchronized, with the Class object in args[0].
	 */
	@InterceptMethod
	public static void removeResponseInterceptorByClass(final Object thiz,
			final Class<? extends HttpResponseInterceptor> clazz) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = clazz;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Setter shape: the new value is the only entry in args, the primitive arrays stay empty, and
	 * invokeVoid returns nothing. A null argument is packed as null.
	 */
	@InterceptMethod
	public static synchronized void setAuthSchemes(final Object thiz, final AuthSchemeRegistry authSchemeRegistry) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = authSchemeRegistry;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Same setter shape for the cookie spec registry.
	 */
	@InterceptMethod
	public static synchronized void setCookieSpecs(final Object thiz, final CookieSpecRegistry cookieSpecRegistry) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = cookieSpecRegistry;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Same setter shape for the cookie store; getCookieStore reads the value back through a
	 * separate helper call.
	 */
	@InterceptMethod
	public static synchronized void setCookieStore(final Object thiz, final CookieStore cookieStore) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = cookieStore;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Same setter shape for the credentials provider.
	 */
	@InterceptMethod
	public static synchronized void setCredentialsProvider(final Object thiz,
			final CredentialsProvider credsProvider) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = credsProvider;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Same setter shape for the retry handler.
	 */
	@InterceptMethod
	public static synchronized void setHttpRequestRetryHandler(final Object thiz,
			final HttpRequestRetryHandler retryHandler) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = retryHandler;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Setter whose name differs from its getter, getConnectionKeepAliveStrategy; the strategy goes
	 * in args[0].
	 */
	@InterceptMethod
	public static synchronized void setKeepAliveStrategy(final Object thiz,
			final ConnectionKeepAliveStrategy keepAliveStrategy) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = keepAliveStrategy;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Same setter shape for the parameters object.
	 */
	@InterceptMethod
	public static synchronized void setParams(final Object thiz, final HttpParams params) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = params;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Proxy-side authentication setter. The target-side setter, setTargetAuthenticationHandler,
	 * packs its argument the same way.
	 */
	@InterceptMethod
	public static synchronized void setProxyAuthenticationHandler(final Object thiz,
			final AuthenticationHandler proxyAuthenticationHandler) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = proxyAuthenticationHandler;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Same setter shape for the redirect handler.
	 */
	@InterceptMethod
	public static synchronized void setRedirectHandler(final Object thiz, final RedirectHandler redirectHandler) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = redirectHandler;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Setter paired with getConnectionReuseStrategy despite the shorter name; the strategy goes in
	 * args[0].
	 */
	@InterceptMethod
	public static synchronized void setReuseStrategy(final Object thiz, final ConnectionReuseStrategy strategy) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = strategy;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Same setter shape for the route planner.
	 */
	@InterceptMethod
	public static synchronized void setRoutePlanner(final Object thiz, final HttpRoutePlanner routePlanner) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = routePlanner;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Target-side authentication setter, paired with getTargetAuthenticationHandler.
	 */
	@InterceptMethod
	public static synchronized void setTargetAuthenticationHandler(final Object thiz,
			final AuthenticationHandler targetAuthenticationHandler) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = targetAuthenticationHandler;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Same setter shape for the user token handler.
	 */
	@InterceptMethod
	public static synchronized void setUserTokenHandler(final Object thiz, final UserTokenHandler userTokenHandler) {
		Object[] args = new Object[1];

		boolean[] boolArgs = new boolean[0];
		byte[] byteArgs = new byte[0];
		char[] charArgs = new char[0];
		short[] shortArgs = new short[0];
		int[] intArgs = new int[0];
		long[] longArgs = new long[0];
		float[] floatArgs = new float[0];
		double[] doubleArgs = new double[0];

		// WARNING: do not alter order of below
		// Each assignment is carefully placed depending on data type of
		// parameter
		args[0] = userTokenHandler;

		JniStubHelper.invokeVoid(args, boolArgs, byteArgs, charArgs, shortArgs, intArgs, longArgs, floatArgs, doubleArgs);

		return;
	}

	/**
	 * Notification step for the URI-only overload. It calls onUriRequest with the second copies of
	 * client and request before executeBody0 packs anything, so the handler sees each request
	 * before the helper call.
	 */
	private static final Object executeAdvice1(final Object thiz, final HttpUriRequest request,
			SecureBrowseAspect aspectObj, final Object thiz1, final HttpUriRequest request1, AroundClosure ar) {
		// The handler's result is discarded. An exception it throws ends the call before the
		// request is packed; with no handler set, the call goes straight to the body.
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onUriRequest(thiz1, request1);
		}
		// The cast to Object lets every advice method share one return type; the public execute
		// casts the value back to HttpResponse.
		return (Object) executeBody0(thiz1, request1);
	}

	/**
	 * Entered when a handler also implements HttpContext. It receives the object in the context
	 * slot, notifies, and casts it back to ResponseHandler for executeBody16, which notifies again
	 * through executeAdvice15.
	 */
	private static final Object executeAdvice17(final Object thiz, final HttpUriRequest request,
			final ResponseHandler responseHandler, SecureBrowseAspect aspectObj, final Object thiz1,
			final HttpUriRequest request1, final HttpContext context, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onUriRequest(thiz1, request1);
		}
		return (Object) executeBody16(thiz1, request1, (ResponseHandler) context);
	}

	/**
	 * Entered from executeBody4 with a context that is also a ResponseHandler. After this route's
	 * second onUriRequest, it casts the object back to HttpContext so executeBody2 packs it in the
	 * context slot.
	 */
	private static final Object executeAdvice3(final Object thiz, final HttpUriRequest request, final HttpContext context,
			SecureBrowseAspect aspectObj, final Object thiz1, final HttpUriRequest request1,
			final ResponseHandler responseHandler, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onUriRequest(thiz1, request1);
		}
		return (Object) executeBody2(thiz1, request1, (HttpContext) responseHandler);
	}

	/**
	 * First notification for the URI-plus-context overload, made before executeBody4 tests the
	 * context's type.
	 */
	private static final Object executeAdvice5(final Object thiz, final HttpUriRequest request, final HttpContext context,
			SecureBrowseAspect aspectObj, final Object thiz1, final HttpUriRequest request1, final HttpContext context1,
			AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onUriRequest(thiz1, request1);
		}
		return (Object) executeBody4(thiz1, request1, context1);
	}

	/**
	 * Host-side notification, passing only the client and the request to onHostRequest. It is
	 * reached from executeBody10 on every host-plus-context route and always ends at executeBody8.
	 */
	private static final Object executeAdvice9(final Object thiz, final HttpHost target, final HttpRequest request,
			final HttpContext context, SecureBrowseAspect aspectObj, final Object thiz1, final HttpHost target1,
			final HttpRequest request1, final HttpContext context1, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onHostRequest(thiz1, request1);
		}
		return (Object) executeBody8(thiz1, target1, request1, context1);
	}

	/**
	 * Second of the three notifications on the host-plus-context route when the context doubles as
	 * a ResponseHandler. It casts the object back to HttpContext for executeBody10.
	 */
	private static final Object executeAdvice11(final Object thiz, final HttpHost target, final HttpRequest request,
			final HttpContext context, SecureBrowseAspect aspectObj, final Object thiz1, final HttpHost target1,
			final HttpRequest request1, final ResponseHandler responseHandler, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onHostRequest(thiz1, request1);
		}
		return (Object) executeBody10(thiz1, target1, request1, (HttpContext) responseHandler);
	}

	/**
	 * First of those three notifications, entered from the public execute. It returns into
	 * executeBody12, whose type test repeats and selects executeAdvice11.
	 */
	private static final Object executeAdvice13(final Object thiz, final HttpHost target, final HttpRequest request,
			final HttpContext context, SecureBrowseAspect aspectObj, final Object thiz1, final HttpHost target1,
			final HttpRequest request1, final ResponseHandler responseHandler, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onHostRequest(thiz1, request1);
		}
		return (Object) executeBody12(thiz1, target1, request1, (HttpContext) responseHandler);
	}

	/**
	 * Notifies before executeBody14 packs request and handler. It uses the second handler copy,
	 * which its only caller, executeBody16, fills with the same value as the first.
	 */
	private static final Object executeAdvice15(final Object thiz, final HttpUriRequest request,
			final ResponseHandler responseHandler, SecureBrowseAspect aspectObj, final Object thiz1,
			final HttpUriRequest request1, final ResponseHandler handler, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onUriRequest(thiz1, request1);
		}
		return (Object) executeBody14(thiz1, request1, handler);
	}

	/**
	 * Third notification on the host-plus-handler route when the handler is also an HttpContext.
	 * It receives the object as the context and casts it back to ResponseHandler, so executeBody18
	 * still packs it in the handler slot.
	 */
	private static final Object executeAdvice19(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler responseHandler, SecureBrowseAspect aspectObj, final Object thiz1, final HttpHost target1,
			final HttpRequest request1, final HttpContext context, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onHostRequest(thiz1, request1);
		}
		return (Object) executeBody18(thiz1, target1, request1, (ResponseHandler) context);
	}

	/**
	 * Second notification on the host-plus-handler route; afterwards executeBody20 tests the
	 * handler's type.
	 */
	private static final Object executeAdvice21(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler responseHandler, SecureBrowseAspect aspectObj, final Object thiz1, final HttpHost target1,
			final HttpRequest request1, final ResponseHandler responseHandler1, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onHostRequest(thiz1, request1);
		}
		return (Object) executeBody20(thiz1, target1, request1, responseHandler1);
	}

	/**
	 * First notification on the host-plus-handler route, entered from the public execute before
	 * the fixed hop through executeBody22.
	 */
	private static final Object executeAdvice23(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler responseHandler, SecureBrowseAspect aspectObj, final Object thiz1, final HttpHost target1,
			final HttpRequest request1, final ResponseHandler responseHandler1, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onHostRequest(thiz1, request1);
		}
		return (Object) executeBody22(thiz1, target1, request1, responseHandler1);
	}

	/**
	 * The only notification for the five-argument host overload, followed by executeBody24 with
	 * the second copies of all four values.
	 */
	private static final Object executeAdvice25(final Object thiz, final HttpHost target, final HttpRequest request,
			final ResponseHandler responseHandler, final HttpContext context, SecureBrowseAspect aspectObj,
			final Object thiz1, final HttpHost target1, final HttpRequest request1, final ResponseHandler responseHandler1,
			final HttpContext context1, AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onHostRequest(thiz1, request1);
		}
		return (Object) executeBody24(thiz1, target1, request1, responseHandler1, context1);
	}

	/**
	 * The only notification for the host-only overload, followed by executeBody6. The target
	 * reaches the helper but is not part of the notification.
	 */
	private static final Object executeAdvice7(final Object thiz, final HttpHost target, final HttpRequest request,
			SecureBrowseAspect aspectObj, final Object thiz1, final HttpHost target1, final HttpRequest request1,
			AroundClosure ar) {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			SecureBrowseAspect.getSecureBrowseHandler().onHostRequest(thiz1, request1);
		}
		return (Object) executeBody6(thiz1, target1, request1);
	}
}
