/*
 * Stands in for the platform AndroidHttpClient: each method takes the real client as an Object
 * target (static calls take none) and forwards to it. Only the execute overloads add work. Each
 * builds an AspectJ JoinPoint from one of eight static parts prepared at class load and hands it
 * to a matching advice method. That advice logs, lets the NetworkAspect handler check and hook the
 * call when one is registered, then calls a private helper that casts the target and runs the real
 * execute. Any throwable on that path reaches the caller unchanged through sneakyThrow.
 */
package citrix.android.net.http;

import android.content.ContentResolver;
import android.content.Context;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AndroidHttpClient {

	/**
	 * These eight static parts are null until ajc$preClinit fills them during class
	 * initialization; the index in each name matches one execute overload, as the signatures built
	 * there show.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

	private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1 = null;

	private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_2 = null;

	private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_3 = null;

	private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_4 = null;

	private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_5 = null;

	private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_6 = null;

	private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_7 = null;

	public static long DEFAULT_SYNC_MIN_GZIP_BYTES;

	/**
	 * The plain pass-through methods cast target directly, so a target that is not a platform
	 * AndroidHttpClient fails with ClassCastException before any client call.
	 */
	@InterceptMethod
	public static void close(Object target) {
		((android.net.http.AndroidHttpClient) target).close();
	}

	@InterceptMethod
	public static void disableCurlLogging(Object target) {
		((android.net.http.AndroidHttpClient) target).disableCurlLogging();
	}

	@InterceptMethod
	public static void enableCurlLogging(Object target, String name, int level) {
		((android.net.http.AndroidHttpClient) target).enableCurlLogging(name, level);
	}

	/**
	 * The join point records target, host and request as its arguments, and the advice reads its
	 * last one. The same JoinPoint goes in twice, as thisJoinPoint and as t, and the closure is
	 * null, so the advice reaches the client only through its private helper.
	 */
	@InterceptMethod
	public static HttpResponse execute(Object target, HttpHost host,
			HttpRequest request) throws java.io.IOException {
		JoinPoint ajc$JoinPoint = Factory.makeJP(ajc$tjp_2, null,
				null, new Object[] { target, host, request });

		return (HttpResponse) AndroidHttpClient.executeHostAdvice(target, host,
				request, ajc$JoinPoint, NetworkAspect.getInstance(), null,
				ajc$JoinPoint);
	}

	@InterceptMethod
	public static HttpResponse execute(Object target, HttpHost host,
			HttpRequest request, HttpContext context)
			throws java.io.IOException {

		JoinPoint ajc$JoinPoint = Factory.makeJP(ajc$tjp_3, null,
				null, new Object[] { target, host, request, context });

		return (HttpResponse) AndroidHttpClient.executeHostWithContextAdvice(
				target, host, request, context, ajc$JoinPoint,
				NetworkAspect.getInstance(), null, ajc$JoinPoint);
	}

	@InterceptMethod
	public static HttpResponse execute(Object target, HttpUriRequest request)
			throws java.io.IOException {

		// Unlike the other overloads, this uses the two-argument makeJP form instead of an array,
		// but the join point still carries target and request as its arguments.
		JoinPoint ajc$JoinPoint = Factory.makeJP(ajc$tjp_0, null,
				null, target, request);

		return (HttpResponse) AndroidHttpClient.executeRequestAdvice(target,
				request, ajc$JoinPoint, NetworkAspect.getInstance(), null,
				ajc$JoinPoint);
	}

	@InterceptMethod
	public static HttpResponse execute(Object target, HttpUriRequest request,
			HttpContext context) throws java.io.IOException {

		JoinPoint ajc$JoinPoint = Factory.makeJP(ajc$tjp_1, null,
				null, new Object[] { target, request, context });

		return (HttpResponse) AndroidHttpClient.executeRequestWithContextAdvice(
				target, request, context, ajc$JoinPoint,
				NetworkAspect.getInstance(), null, ajc$JoinPoint);
	}

	/**
	 * The handler's result comes back as Object from the helper and is cast unchecked to T here,
	 * so a mismatched type surfaces only where the caller uses it.
	 */
	@InterceptMethod
	public static <T> T execute(Object target, HttpHost host,
			HttpRequest request, ResponseHandler<? extends T> handler)
			throws java.io.IOException, org.apache.http.client.ClientProtocolException {

		JoinPoint ajc$JoinPoint = Factory.makeJP(ajc$tjp_6, null,
				null, new Object[] { target, host, request, handler });

		return (T) AndroidHttpClient.executeHostWithHandlerAdvice(target, host,
				request, handler, ajc$JoinPoint, NetworkAspect.getInstance(),
				null, ajc$JoinPoint);
	}

	@InterceptMethod
	public static <T> T execute(Object target, HttpHost host,
			HttpRequest request, ResponseHandler<? extends T> handler,
			HttpContext context) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

		JoinPoint ajc$JoinPoint = Factory.makeJP(ajc$tjp_7, null,
				null, new Object[] { target, host, request, handler, context });

		return (T) AndroidHttpClient.executeHostWithHandlerAndContextAdvice(
				target, host, request, handler, context, ajc$JoinPoint,
				NetworkAspect.getInstance(), null, ajc$JoinPoint);
	}

	@InterceptMethod
	public static <T> T execute(Object target, HttpUriRequest request,
			ResponseHandler<? extends T> handler) throws java.io.IOException, org.apache.http.client.ClientProtocolException {
		JoinPoint ajc$JoinPoint = Factory.makeJP(ajc$tjp_4, null,
				null, new Object[] { target, request, handler });

		return (T) AndroidHttpClient.executeRequestWithHandlerAdvice(target,
				request, handler, ajc$JoinPoint, NetworkAspect.getInstance(),
				null, ajc$JoinPoint);
	}

	@InterceptMethod
	public static <T> T execute(Object target, HttpUriRequest request,
			ResponseHandler<? extends T> handler, HttpContext context)
			throws java.io.IOException, org.apache.http.client.ClientProtocolException {

		JoinPoint ajc$JoinPoint = Factory.makeJP(ajc$tjp_5, null,
				null, new Object[] { target, request, handler, context });

		return (T) AndroidHttpClient
				.executeRequestWithHandlerAndContextAdvice(target, request,
						handler, context, ajc$JoinPoint,
						NetworkAspect.getInstance(), null, ajc$JoinPoint);
	}

	/**
	 * The static utility calls below go straight to the platform class with no advice, logging or
	 * network hook.
	 */
	@InterceptMethod
	public static AbstractHttpEntity getCompressedEntity(byte[] data,
			ContentResolver resolver) throws java.io.IOException {
		return android.net.http.AndroidHttpClient.getCompressedEntity(data, resolver);
	}

	@InterceptMethod
	public static ClientConnectionManager getConnectionManager(Object target) {
		return ((android.net.http.AndroidHttpClient) target).getConnectionManager();
	}

	@InterceptMethod
	public static long getMinGzipSize(ContentResolver resolver) {
		return android.net.http.AndroidHttpClient.getMinGzipSize(resolver);
	}

	@InterceptMethod
	public static HttpParams getParams(Object target) {
		return ((android.net.http.AndroidHttpClient) target).getParams();
	}

	@InterceptMethod
	public static java.io.InputStream getUngzippedContent(HttpEntity entity)
			throws java.io.IOException {
		return android.net.http.AndroidHttpClient.getUngzippedContent(entity);
	}

	@InterceptMethod
	public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
		android.net.http.AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
	}

	@InterceptMethod
	public static android.net.http.AndroidHttpClient newInstance(String userAgent) {
		return android.net.http.AndroidHttpClient.newInstance(userAgent);
	}

	@InterceptMethod
	public static android.net.http.AndroidHttpClient newInstance(String userAgent, Context context) {
		return android.net.http.AndroidHttpClient.newInstance(userAgent, context);
	}

	@InterceptMethod
	public static long parseDate(String dateString) {
		return android.net.http.AndroidHttpClient.parseDate(dateString);
	}

	/**
	 * Each private helper ignores its JoinPoint parameter and only casts target and calls the
	 * matching platform execute; ResponseHandler is raw here, so the generic type is lost until
	 * the public method casts back.
	 */
	private static final Object executeHost(Object target, HttpHost host,
			HttpRequest request, JoinPoint ajc$JoinPoint) throws java.io.IOException {

		return ((android.net.http.AndroidHttpClient) target).execute(host, request);
	}

	private static final Object executeHostWithContext(Object target,
			HttpHost host, HttpRequest request, HttpContext context,
			JoinPoint ajc$JoinPoint) throws java.io.IOException {

		return ((android.net.http.AndroidHttpClient) target).execute(host, request, context);
	}

	private static final Object executeHostWithHandler(Object target,
			HttpHost host, HttpRequest request, ResponseHandler handler,
			JoinPoint ajc$JoinPoint) throws java.io.IOException {

		return ((android.net.http.AndroidHttpClient) target).execute(host, request, handler);
	}

	private static final Object executeHostWithHandlerAndContext(Object target,
			HttpHost host, HttpRequest request, ResponseHandler handler,
			HttpContext context, JoinPoint ajc$JoinPoint) throws java.io.IOException {

		return ((android.net.http.AndroidHttpClient) target).execute(host, request, handler,
				context);
	}

	private static final Object executeRequest(Object target,
			HttpUriRequest request, JoinPoint ajc$JoinPoint) throws java.io.IOException {

		return ((android.net.http.AndroidHttpClient) target).execute(request);
	}

	private static final Object executeRequestWithContext(Object target,
			HttpUriRequest request, HttpContext context,
			JoinPoint ajc$JoinPoint) throws java.io.IOException {

		return ((android.net.http.AndroidHttpClient) target).execute(request, context);
	}

	private static final Object executeRequestWithHandler(Object target,
			HttpUriRequest request, ResponseHandler handler,
			JoinPoint ajc$JoinPoint) throws java.io.IOException {

		return ((android.net.http.AndroidHttpClient) target).execute(request, handler);
	}

	private static final Object executeRequestWithHandlerAndContext(
			Object target, HttpUriRequest request, ResponseHandler handler,
			HttpContext context, JoinPoint ajc$JoinPoint) throws java.io.IOException {

		return ((android.net.http.AndroidHttpClient) target).execute(request, handler, context);
	}

	/**
	 * Every advice below follows the same steps: debug log, pick the join point's last argument as
	 * httpContext, run checkError then hookHost on it only when a network handler is registered,
	 * then call the helper. The aspectOf and closure arguments are not read.
	 */
	private static final java.lang.Object executeRequestAdvice(
			java.lang.Object target, org.apache.http.client.methods.HttpUriRequest request,
			JoinPoint thisJoinPoint, NetworkAspect aspectOf,
			org.aspectj.runtime.internal.AroundClosure closure,
			JoinPoint t) {
		try {
			LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");

			// The join point's arguments always start with target, so length is at least 2 and the
			// last argument is always chosen. For execute(target, request) the array is [target,
			// request], length 2, and httpContext becomes the request itself.
			Object[] args = t.getArgs();
			Object httpContext = null;
			if (args.length > 1) {
				httpContext = args[args.length - 1];
			}
			// checkError runs before hookHost, so if it throws, the hook and the request are both
			// skipped and the throwable goes to the catch below.
			if (NetworkAspect.getNetworkHandler() != null) {
				NetworkAspect.checkError(httpContext);
				NetworkAspect.getNetworkHandler().hookHost(httpContext);
			}
			return AndroidHttpClient.executeRequest(target, request,
					thisJoinPoint);
		} catch (Throwable thrown) {
			// sneakyThrow never returns; the throw keyword only satisfies the compiler. A checked
			// IOException from checkError, hookHost or the client therefore reaches the caller
			// unwrapped even though this method declares no exceptions.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Arguments are [target, request, context], so httpContext is the caller's HttpContext.
	 */
	private static final java.lang.Object executeRequestWithContextAdvice(
			java.lang.Object target, org.apache.http.client.methods.HttpUriRequest request,
			HttpContext context, JoinPoint thisJoinPoint, NetworkAspect aspectOf,
			org.aspectj.runtime.internal.AroundClosure closure,
			JoinPoint t) {
		try {
			LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");

			Object[] args = t.getArgs();
			Object httpContext = null;
			if (args.length > 1) {
				httpContext = args[args.length - 1];
			}
			if (NetworkAspect.getNetworkHandler() != null) {
				NetworkAspect.checkError(httpContext);
				NetworkAspect.getNetworkHandler().hookHost(httpContext);
			}

			return AndroidHttpClient.executeRequestWithContext(target, request,
					context, thisJoinPoint);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Arguments are [target, host, request], so httpContext here is the HttpRequest object.
	 */
	private static final java.lang.Object executeHostAdvice(java.lang.Object target,
			org.apache.http.HttpHost host, org.apache.http.HttpRequest request,
			JoinPoint thisJoinPoint, NetworkAspect aspectOf,
			org.aspectj.runtime.internal.AroundClosure closure,
			JoinPoint t) {
		try {
			LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");

			Object[] args = t.getArgs();
			Object httpContext = null;
			if (args.length > 1) {
				httpContext = args[args.length - 1];
			}
			if (NetworkAspect.getNetworkHandler() != null) {
				NetworkAspect.checkError(httpContext);
				NetworkAspect.getNetworkHandler().hookHost(httpContext);
			}

			return AndroidHttpClient.executeHost(target, host, request,
					thisJoinPoint);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Arguments are [target, host, request, context], so httpContext is the caller's HttpContext.
	 */
	private static final java.lang.Object executeHostWithContextAdvice(java.lang.Object target,
			org.apache.http.HttpHost host, org.apache.http.HttpRequest request,
			HttpContext context, JoinPoint thisJoinPoint,
			NetworkAspect aspectOf,
			org.aspectj.runtime.internal.AroundClosure closure,
			JoinPoint t) {
		try {
			LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");

			Object[] args = t.getArgs();
			Object httpContext = null;
			if (args.length > 1) {
				httpContext = args[args.length - 1];
			}
			if (NetworkAspect.getNetworkHandler() != null) {
				NetworkAspect.checkError(httpContext);
				NetworkAspect.getNetworkHandler().hookHost(httpContext);
			}

			return AndroidHttpClient.executeHostWithContext(target, host,
					request, context, thisJoinPoint);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Arguments are [target, request, handler], length 3, so args[2] is taken and httpContext is
	 * the ResponseHandler.
	 */
	private static final java.lang.Object executeRequestWithHandlerAdvice(
			java.lang.Object target, org.apache.http.client.methods.HttpUriRequest request,
			ResponseHandler handler, JoinPoint thisJoinPoint,
			NetworkAspect aspectOf,
			org.aspectj.runtime.internal.AroundClosure closure,
			JoinPoint t) {
		try {
			LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");

			Object[] args = t.getArgs();
			Object httpContext = null;
			if (args.length > 1) {
				httpContext = args[args.length - 1];
			}
			if (NetworkAspect.getNetworkHandler() != null) {
				NetworkAspect.checkError(httpContext);
				NetworkAspect.getNetworkHandler().hookHost(httpContext);
			}
			return AndroidHttpClient.executeRequestWithHandler(target, request,
					handler, thisJoinPoint);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Arguments are [target, request, handler, context], so httpContext is the caller's
	 * HttpContext.
	 */
	private static final java.lang.Object executeRequestWithHandlerAndContextAdvice(
			java.lang.Object target, org.apache.http.client.methods.HttpUriRequest request,
			ResponseHandler handler, HttpContext context,
			JoinPoint thisJoinPoint, NetworkAspect aspectOf,
			org.aspectj.runtime.internal.AroundClosure closure,
			JoinPoint t) {
		try {

			LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");

			Object[] args = t.getArgs();
			Object httpContext = null;
			if (args.length > 1) {
				httpContext = args[args.length - 1];
			}
			if (NetworkAspect.getNetworkHandler() != null) {
				NetworkAspect.checkError(httpContext);
				NetworkAspect.getNetworkHandler().hookHost(httpContext);
			}

			return AndroidHttpClient.executeRequestWithHandlerAndContext(
					target, request, handler, context, thisJoinPoint);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Arguments are [target, host, request, handler], so httpContext is the ResponseHandler.
	 */
	private static final java.lang.Object executeHostWithHandlerAdvice(java.lang.Object target,
			org.apache.http.HttpHost host, org.apache.http.HttpRequest request,
			ResponseHandler handler, JoinPoint thisJoinPoint,
			NetworkAspect aspectOf,
			org.aspectj.runtime.internal.AroundClosure closure,
			JoinPoint t) {
		try {

			LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");

			Object[] args = t.getArgs();
			Object httpContext = null;
			if (args.length > 1) {
				httpContext = args[args.length - 1];
			}
			if (NetworkAspect.getNetworkHandler() != null) {
				NetworkAspect.checkError(httpContext);
				NetworkAspect.getNetworkHandler().hookHost(httpContext);
			}
			return AndroidHttpClient.executeHostWithHandler(target, host,
					request, handler, thisJoinPoint);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Arguments are [target, host, request, handler, context], length 5, so args[4], the
	 * HttpContext, is taken.
	 */
	private static final java.lang.Object executeHostWithHandlerAndContextAdvice(
			java.lang.Object target, org.apache.http.HttpHost host,
			org.apache.http.HttpRequest request, ResponseHandler handler,
			HttpContext context, JoinPoint thisJoinPoint,
			NetworkAspect aspectOf,
			org.aspectj.runtime.internal.AroundClosure closure,
			JoinPoint t) {
		try {

			LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");

			Object[] args = t.getArgs();
			Object httpContext = null;
			if (args.length > 1) {
				httpContext = args[args.length - 1];
			}
			if (NetworkAspect.getNetworkHandler() != null) {
				NetworkAspect.checkError(httpContext);
				NetworkAspect.getNetworkHandler().hookHost(httpContext);
			}
			return AndroidHttpClient.executeHostWithHandlerAndContext(target,
					host, request, handler, context, thisJoinPoint);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}

	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so no check or wrapping happens and the original
		// throwable is thrown as is. The RuntimeException return type exists only so callers can
		// write throw sneakyThrow(...).
		throw (T) thrown;
	}

	static {
		// This static block must stay below the field declarations: Java runs static initializers
		// in text order, so the null initializers of the ajc$tjp fields would otherwise overwrite
		// the parts set here.
		ajc$preClinit();
	}

	/**
	 * One Factory tied to this class builds all eight static parts. Each signature gives the
	 * method name, declaring type, colon-separated parameter types and names, thrown exceptions
	 * and return type of one execute overload.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory(
				"AndroidHttpClient.java", AndroidHttpClient.class);
		// These signatures describe the execute overloads of this wrapper class, with Object as
		// the first parameter, rather than the platform client's own methods.
		ajc$tjp_0 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("9",
								"execute",
								"citrix.android.net.http.AndroidHttpClient",
								"java.lang.Object:org.apache.http.client.methods.HttpUriRequest",
								"arg0:arg1", "java.io.IOException",
								"org.apache.http.HttpResponse"), 0);
		ajc$tjp_1 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("9",
								"execute",
								"citrix.android.net.http.AndroidHttpClient",
								"java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.protocol.HttpContext",
								"arg0:arg1:arg2", "java.io.IOException",
								"org.apache.http.HttpResponse"), 0);
		ajc$tjp_2 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("9",
								"execute",
								"citrix.android.net.http.AndroidHttpClient",
								"java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest",
								"arg0:arg1:arg2", "java.io.IOException",
								"org.apache.http.HttpResponse"), 0);
		ajc$tjp_3 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("9",
								"execute",
								"citrix.android.net.http.AndroidHttpClient",
								"java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.protocol.HttpContext",
								"arg0:arg1:arg2:arg3", "java.io.IOException",
								"org.apache.http.HttpResponse"), 0);
		// The handler overloads record java.lang.Object as their return type, since the generic T
		// is erased, and also list ClientProtocolException as thrown.
		ajc$tjp_4 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("9",
								"execute",
								"citrix.android.net.http.AndroidHttpClient",
								"java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.client.ResponseHandler",
								"arg0:arg1:arg2",
								"java.io.IOException:org.apache.http.client.ClientProtocolException",
								"java.lang.Object"), 0);
		ajc$tjp_5 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("9",
								"execute",
								"citrix.android.net.http.AndroidHttpClient",
								"java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.client.ResponseHandler:org.apache.http.protocol.HttpContext",
								"arg0:arg1:arg2:arg3",
								"java.io.IOException:org.apache.http.client.ClientProtocolException",
								"java.lang.Object"), 0);
		ajc$tjp_6 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("9",
								"execute",
								"citrix.android.net.http.AndroidHttpClient",
								"java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.client.ResponseHandler",
								"arg0:arg1:arg2:arg3",
								"java.io.IOException:org.apache.http.client.ClientProtocolException",
								"java.lang.Object"), 0);
		ajc$tjp_7 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("9",
								"execute",
								"citrix.android.net.http.AndroidHttpClient",
								"java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.client.ResponseHandler:org.apache.http.protocol.HttpContext",
								"arg0:arg1:arg2:arg3:arg4",
								"java.io.IOException:org.apache.http.client.ClientProtocolException",
								"java.lang.Object"), 0);
	}

}
