/*
 * Intercepts Apache HttpClient's eight execute overloads, plus getConnectionManager and getParams,
 * as static methods that take the client instance as their first argument. Each execute call
 * builds an AspectJ JoinPoint from a prebuilt static part and then runs a network advice. That
 * advice logs, takes the call's last argument and, when a network handler is registered, passes it
 * to checkError and then handle. Next come one or more secure-browse steps, which pass the request
 * to handleUriRequest or handleHostRequest when a handler is registered. Each chain ends in a body
 * that forwards the request arguments to JniStubHelper.invokeObject; throwables reach the caller
 * unchanged.
 */
package beltaNix.org.apache.http.client;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.util.JniStubHelper;

import org.apache.http.client.ResponseHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds no instance state: every member is static and receives the intercepted client object
 * explicitly. Shared state is limited to the eight JoinPoint static parts below, which are written
 * once during class initialization and only read afterwards.
 */
@Deprecated
public class HttpClient {
    /**
     * Static parts 0 through 7 pair one-to-one with the eight public execute overloads, in
     * declaration order. Static initializers run in textual order, so these null initializers run
     * before the static block that fills them. If the block were moved above these declarations,
     * the nulls would overwrite the built parts and later makeJP calls would receive null.
     */
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    private static JoinPoint.StaticPart staticPart3 = null;
    private static JoinPoint.StaticPart staticPart4 = null;
    private static JoinPoint.StaticPart staticPart5 = null;
    private static JoinPoint.StaticPart staticPart6 = null;
    private static JoinPoint.StaticPart staticPart7 = null;

    static {
        // Runs once when the class is initialized, so the static parts exist before any public
        // execute overload can build a JoinPoint from them.
        initStaticParts();
    }

    /**
     * Describes each execute overload to AspectJ as a method-execution join point. The description
     * gives the method name, the declaring type, colon-separated parameter types and names,
     * declared exceptions and the return type. The parameter list starts with java.lang.Object
     * because the client instance is passed as an explicit first argument rather than as the join
     * point's target.
     */
    private static void initStaticParts() {
        // One factory, tied to this class, creates all eight static parts so that they share the
        // same source-location context.
        Factory factory = new Factory("HttpClient.java", HttpClient.class);
        // Describes execute(client, HttpUriRequest), which returns HttpResponse. It has two
        // arguments, so getArgs on a JoinPoint built from it yields an array of length 2.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "execute", "beltaNix.org.apache.http.client.HttpClient", "java.lang.Object:org.apache.http.client.methods.HttpUriRequest", "arg0:arg1", "java.io.IOException:org.apache.http.client.ClientProtocolException", "org.apache.http.HttpResponse"), 0);
        // Describes execute(client, HttpUriRequest, HttpContext), which returns HttpResponse. It
        // has three arguments, and the HttpContext is last.
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "execute", "beltaNix.org.apache.http.client.HttpClient", "java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.protocol.HttpContext", "arg0:arg1:arg2", "java.io.IOException:org.apache.http.client.ClientProtocolException", "org.apache.http.HttpResponse"), 0);
        // Describes execute(client, HttpHost, HttpRequest), which returns HttpResponse. It has
        // three arguments, and the HttpRequest is last.
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "execute", "beltaNix.org.apache.http.client.HttpClient", "java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest", "arg0:arg1:arg2", "java.io.IOException:org.apache.http.client.ClientProtocolException", "org.apache.http.HttpResponse"), 0);
        // Describes execute(client, HttpHost, HttpRequest, HttpContext), which returns
        // HttpResponse. It has four arguments, and the HttpContext is last.
        staticPart3 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "execute", "beltaNix.org.apache.http.client.HttpClient", "java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.protocol.HttpContext", "arg0:arg1:arg2:arg3", "java.io.IOException:org.apache.http.client.ClientProtocolException", "org.apache.http.HttpResponse"), 0);
        // Describes execute(client, HttpUriRequest, ResponseHandler), which returns Object. This
        // is the first of the four handler-based overloads, whose generic result is erased to
        // Object here.
        staticPart4 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "execute", "beltaNix.org.apache.http.client.HttpClient", "java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.client.ResponseHandler", "arg0:arg1:arg2", "java.io.IOException:org.apache.http.client.ClientProtocolException", "java.lang.Object"), 0);
        // Describes execute(client, HttpUriRequest, ResponseHandler, HttpContext), which returns
        // Object. It has four arguments, and the HttpContext is last.
        staticPart5 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "execute", "beltaNix.org.apache.http.client.HttpClient", "java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.client.ResponseHandler:org.apache.http.protocol.HttpContext", "arg0:arg1:arg2:arg3", "java.io.IOException:org.apache.http.client.ClientProtocolException", "java.lang.Object"), 0);
        // Describes execute(client, HttpHost, HttpRequest, ResponseHandler), which returns Object.
        // It has four arguments, and the ResponseHandler is last.
        staticPart6 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "execute", "beltaNix.org.apache.http.client.HttpClient", "java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.client.ResponseHandler", "arg0:arg1:arg2:arg3", "java.io.IOException:org.apache.http.client.ClientProtocolException", "java.lang.Object"), 0);
        // Describes execute(client, HttpHost, HttpRequest, ResponseHandler, HttpContext), which
        // returns Object. It has five arguments, so the network advice receives the HttpContext at
        // index 4.
        staticPart7 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "execute", "beltaNix.org.apache.http.client.HttpClient", "java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.client.ResponseHandler:org.apache.http.protocol.HttpContext", "arg0:arg1:arg2:arg3:arg4", "java.io.IOException:org.apache.http.client.ClientProtocolException", "java.lang.Object"), 0);
    }

    /**
     * Entry point for the single-request form. The chain is executeAdvice3 (network), then
     * executeBody2, then executeAdvice1 (handleUriRequest), then executeBody0, which forwards only
     * the request to JniStubHelper. The secure-browse handler therefore sees the request once,
     * after the network checks have passed.
     */
    @InterceptMethod
    public static org.apache.http.HttpResponse execute(Object httpClientInstance,
                                                       org.apache.http.client.methods.HttpUriRequest httpRequest) throws java.io.IOException, org.apache.http.client.ClientProtocolException {
        // This is the only overload that uses the two-argument makeJP form; the others pass an
        // Object array. Both forms give getArgs the same shape, here [client, request]. The this
        // and target slots are null because the intercepted call is modelled as static.
        JoinPoint joinPoint = Factory.makeJP(staticPart0, null, null, httpClientInstance, httpRequest);
        // The same JoinPoint is passed twice: once as the body's join point and once as the
        // advice's own, which is read for arguments. The closure is null because the advice
        // continues by calling the next body directly rather than through AroundClosure.
        return executeAdvice3(httpClientInstance, httpRequest, joinPoint, NetworkAspect.getInstance(), null, joinPoint);
    }

    /**
     * Entry point for a URI request with a context. The chain is executeAdvice9, then
     * executeBody8, then executeAdvice7 (handleUriRequest), then executeBody6. If the context also
     * implements ResponseHandler, executeBody6 adds a second handleUriRequest call through
     * executeAdvice5. Either way the chain ends at executeBody4, which forwards the request and
     * the context.
     */
    @InterceptMethod
    public static org.apache.http.HttpResponse execute(Object thisObject,
                                                       org.apache.http.client.methods.HttpUriRequest uriRequestImpl,
                                                       org.apache.http.protocol.HttpContext httpContext) throws java.io.IOException, org.apache.http.client.ClientProtocolException {
        // getArgs yields [client, request, context], which has length 3, so the network advice
        // inspects the context.
        JoinPoint joinPoint = Factory.makeJP(staticPart1, null, null, new Object[]{thisObject, uriRequestImpl, httpContext});
        // The network advice can throw before any secure-browse step runs. In that case no request
        // reaches JniStubHelper.
        return executeAdvice9(thisObject, uriRequestImpl, httpContext, joinPoint, NetworkAspect.getInstance(), null, joinPoint);
    }

    /**
     * Entry point for a host-plus-request call. The chain is executeAdvice13, then executeBody12,
     * then executeAdvice11 (handleHostRequest), then executeBody10. The host handler receives the
     * client and the HttpRequest, but not the HttpHost.
     */
    @InterceptMethod
    public static org.apache.http.HttpResponse execute(Object thisObject,
                                                       org.apache.http.HttpHost httpHost,
                                                       org.apache.http.HttpRequest httpRequest) throws java.io.IOException,
                                                                                                       org.apache.http.client.ClientProtocolException {
        // getArgs yields [client, host, request], so the network advice's last-argument pick is
        // the HttpRequest itself.
        JoinPoint joinPoint = Factory.makeJP(staticPart2, null, null, new Object[]{thisObject, httpHost, httpRequest});
        // The return type is fixed to HttpResponse, and executeAdvice13 already returns that type,
        // so no cast is needed here.
        return executeAdvice13(thisObject, httpHost, httpRequest, joinPoint, NetworkAspect.getInstance(), null, joinPoint);
    }

    /**
     * Entry point for host, request and context. The chain is executeAdvice21, then executeBody20,
     * then executeBody18, then executeBody16, then executeAdvice15, then executeBody14. Bodies 20
     * and 18 each add a handleHostRequest call through advice 19 or 17 when the context also
     * implements ResponseHandler. So the host handler runs once for a plain context and three
     * times for one that also implements ResponseHandler.
     */
    @InterceptMethod
    public static org.apache.http.HttpResponse execute(Object thisObject,
                                                       org.apache.http.HttpHost httpHost,
                                                       org.apache.http.HttpRequest httpRequest,
                                                       org.apache.http.protocol.HttpContext httpContext) throws java.io.IOException,
                                                                                                                org.apache.http.client.ClientProtocolException {
        // getArgs has length 4 here, and index 3 (the HttpContext) is what the network handler
        // receives.
        JoinPoint joinPoint = Factory.makeJP(staticPart3, null, null, new Object[]{thisObject, httpHost, httpRequest, httpContext});
        // Exceptions from the handlers or from JniStubHelper surface here with their original
        // type, because every advice rethrows without wrapping.
        return executeAdvice21(thisObject, httpHost, httpRequest, httpContext, joinPoint, NetworkAspect.getInstance(), null, joinPoint);
    }

    /**
     * Handler form for a URI request. The chain is executeAdvice27, then executeBody26, then
     * executeBody24, then executeAdvice23 (handleUriRequest), then executeBody22, which forwards
     * the request and the handler. If the handler also implements HttpContext, executeBody26 first
     * adds a handleUriRequest call through executeAdvice25, so the URI handler runs twice.
     */
    @InterceptMethod
    public static <T> T execute(Object thisObject,
                                org.apache.http.client.methods.HttpUriRequest request,
                                org.apache.http.client.ResponseHandler<? extends T> responseHandler) throws java.io.IOException,
                                                                                                            org.apache.http.client.ClientProtocolException {
        // getArgs yields [client, request, handler], so the network handler is given the
        // ResponseHandler.
        JoinPoint joinPoint = Factory.makeJP(staticPart4, null, null, new Object[]{thisObject, request, responseHandler});
        // The cast to T is unchecked because of erasure, so a type mismatch only shows up where
        // the caller uses the returned value.
        return (T) executeAdvice27(thisObject, request, responseHandler, joinPoint, NetworkAspect.getInstance(), null, joinPoint);
    }

    /**
     * Handler-plus-context form for a URI request. It is the shortest chain: executeAdvice29 runs
     * the network step and the handleUriRequest step itself, then executeBody28 forwards request,
     * handler and context.
     */
    @InterceptMethod
    public static <T> T execute(Object thisObject,
                                org.apache.http.client.methods.HttpUriRequest request,
                                org.apache.http.client.ResponseHandler<? extends T> responseHandler,
                                org.apache.http.protocol.HttpContext httpContext) throws java.io.IOException,
                                                                                         org.apache.http.client.ClientProtocolException {
        // getArgs has length 4, so the network handler receives the HttpContext at index 3.
        JoinPoint joinPoint = Factory.makeJP(staticPart5, null, null, new Object[]{thisObject, request, responseHandler, httpContext});
        // The result is unchecked and cast to T, as in the other handler overloads.
        return (T) executeAdvice29(thisObject, request, responseHandler, httpContext, joinPoint, NetworkAspect.getInstance(), null, joinPoint);
    }

    /**
     * Handler form for a host request. The chain is executeAdvice37, then executeBody36, then
     * executeAdvice35, then executeBody34, then executeAdvice33, then executeBody32. Advices 35
     * and 33 each call handleHostRequest, and executeBody32 adds a third call through
     * executeAdvice31 when the handler also implements HttpContext. The chain ends at
     * executeBody30.
     */
    @InterceptMethod
    public static <T> T execute(Object thisObject,
                                org.apache.http.HttpHost httpHost,
                                org.apache.http.HttpRequest httpRequest,
                                org.apache.http.client.ResponseHandler<? extends T> responseHandler) throws java.io.IOException,
                                                                                                            org.apache.http.client.ClientProtocolException {
        // getArgs has length 4, so the ResponseHandler at index 3 goes to the network handler.
        JoinPoint joinPoint = Factory.makeJP(staticPart6, null, null, new Object[]{thisObject, httpHost, httpRequest, responseHandler});
        // If a network handler or secure-browse handler throws, the call stops before
        // JniStubHelper is reached.
        return (T) executeAdvice37(thisObject, httpHost, httpRequest, responseHandler, joinPoint, NetworkAspect.getInstance(), null, joinPoint);
    }

    /**
     * Full form with host, request, handler and context. The chain is executeAdvice41, then
     * executeBody40, then executeAdvice39 (one handleHostRequest call), then executeBody38, which
     * forwards all four request arguments.
     */
    @InterceptMethod
    public static <T> T execute(Object thisObject,
                                org.apache.http.HttpHost httpHost,
                                org.apache.http.HttpRequest httpRequest,
                                org.apache.http.client.ResponseHandler<? extends T> responseHandler,
                                org.apache.http.protocol.HttpContext httpContext) throws java.io.IOException,
                                                                                         org.apache.http.client.ClientProtocolException {
        // This is the longest argument array. Its length of 5 puts the HttpContext at index 4, and
        // that is what the network step inspects.
        JoinPoint joinPoint = Factory.makeJP(staticPart7, null, null, new Object[]{thisObject, httpHost, httpRequest, responseHandler, httpContext});
        // The JoinPoint's arguments are read only by the network advice. Later steps receive the
        // same values as separate parameters.
        return (T) executeAdvice41(thisObject, httpHost, httpRequest, responseHandler, httpContext, joinPoint, NetworkAspect.getInstance(), null, joinPoint);
    }

    /**
     * Final step of the single-request chain. It passes only the request in the object array and
     * leaves every primitive array empty. The client instance is not included in the forwarded
     * arguments.
     */
    private static final org.apache.http.HttpResponse executeBody0(Object thisObject,
                                                                   org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                                   JoinPoint joinPoint) {
        // The result of invokeObject is cast to HttpResponse. A result of another type fails here
        // with ClassCastException, which propagates through rethrow unchanged.
        return (org.apache.http.HttpResponse) JniStubHelper.invokeObject(new Object[]{httpRequest}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Continues the single-request chain after the network advice. It hands the same client and
     * request to the secure-browse advice, both as its leading arguments and as the values that
     * advice acts on.
     */
    private static final org.apache.http.HttpResponse executeBody2(Object thisObject,
                                                                   org.apache.http.client.methods.HttpUriRequest uriRequestImpl,
                                                                   JoinPoint joinPoint) {
        // The closure is null because executeAdvice1 calls executeBody0 directly instead of
        // proceeding through AspectJ.
        return executeAdvice1(thisObject, uriRequestImpl, joinPoint, SecureBrowseAspect.getInstance(), thisObject, uriRequestImpl, null);
    }

    /**
     * Final step of the URI-plus-context chain. It is reached either directly from executeBody6 or
     * through executeAdvice5, and it forwards the request and context in that order.
     */
    private static final org.apache.http.HttpResponse executeBody4(Object thisObject,
                                                                   org.apache.http.client.methods.HttpUriRequest request,
                                                                   org.apache.http.protocol.HttpContext httpContext,
                                                                   JoinPoint joinPoint) {
        // Only the object array carries values. The eight primitive arrays are passed as empty
        // arrays rather than null.
        return (org.apache.http.HttpResponse) JniStubHelper.invokeObject(new Object[]{request, httpContext}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Chooses between two paths based on the runtime type of the context. Only a context that also
     * implements ResponseHandler takes the extra secure-browse path.
     */
    private static final org.apache.http.HttpResponse executeBody6(Object thisObject,
                                                                   org.apache.http.client.methods.HttpUriRequest uriRequestImpl,
                                                                   org.apache.http.protocol.HttpContext httpContext,
                                                                   JoinPoint joinPoint) {
        // If the context is a ResponseHandler, executeAdvice5 calls handleUriRequest again and
        // then reaches executeBody4 with the value cast back to HttpContext. Otherwise
        // executeBody4 is called directly. A null context fails instanceof and takes the direct
        // path.
        return (org.apache.http.HttpResponse) (httpContext instanceof ResponseHandler ? executeAdvice5(thisObject, uriRequestImpl, httpContext, joinPoint, SecureBrowseAspect.getInstance(), thisObject, uriRequestImpl, (ResponseHandler) httpContext, null) : executeBody4(thisObject, uriRequestImpl, httpContext, joinPoint));
    }

    /**
     * Continues the URI-plus-context chain after the network advice, entering the secure-browse
     * advice that precedes the type check in executeBody6.
     */
    private static final org.apache.http.HttpResponse executeBody8(Object thisObject,
                                                                   org.apache.http.client.methods.HttpUriRequest request,
                                                                   org.apache.http.protocol.HttpContext httpContext,
                                                                   JoinPoint joinPoint) {
        // The client, request and context are passed twice, matching the advice's duplicated
        // parameter groups. The advice uses the second group.
        return executeAdvice7(thisObject, request, httpContext, joinPoint, SecureBrowseAspect.getInstance(), thisObject, request, httpContext, null);
    }

    /**
     * Final step of the host-plus-request chain. It forwards the host and request, in that order,
     * in the object array.
     */
    private static final org.apache.http.HttpResponse executeBody10(Object thisObject,
                                                                    org.apache.http.HttpHost httpHost,
                                                                    org.apache.http.HttpRequest httpRequest,
                                                                    JoinPoint joinPoint) {
        // The host comes first because the intercepted signature lists HttpHost before
        // HttpRequest. The order here matches the execute(client, host, request) parameters.
        Object[] objects = {httpHost, httpRequest};
        boolean[] booleans = {};
        byte[] bytes = {};
        char[] chars = {};
        short[] shorts = {};
        int[] ints = {};
        long[] longs = {};
        float[] floats = {};
        double[] doubles = {};
        // The cast to HttpResponse applies to whatever invokeObject returns, so a result of any
        // other type throws ClassCastException at this point.
        return (org.apache.http.HttpResponse) JniStubHelper.invokeObject(objects, booleans, bytes, chars, shorts, ints, longs, floats, doubles);
    }

    /**
     * Continues the host-plus-request chain after the network advice by entering the single
     * handleHostRequest step.
     */
    private static final org.apache.http.HttpResponse executeBody12(Object thisObject,
                                                                    org.apache.http.HttpHost httpHost,
                                                                    org.apache.http.HttpRequest httpRequest,
                                                                    JoinPoint joinPoint) {
        // executeAdvice11 uses the second copy of client, host and request. The first copy is
        // passed only to satisfy the signature.
        return executeAdvice11(thisObject, httpHost, httpRequest, joinPoint, SecureBrowseAspect.getInstance(), thisObject, httpHost, httpRequest, null);
    }

    /**
     * Final step of the host, request and context chain. It forwards all three request values, and
     * is reached only from executeAdvice15.
     */
    private static final org.apache.http.HttpResponse executeBody14(Object thisObject,
                                                                    org.apache.http.HttpHost httpHost,
                                                                    org.apache.http.HttpRequest httpRequest,
                                                                    org.apache.http.protocol.HttpContext httpContext,
                                                                    JoinPoint joinPoint) {
        // The order is host, request, context, which matches the intercepted overload's parameters
        // after the client.
        Object[] objects = {httpHost, httpRequest, httpContext};
        boolean[] booleans = {};
        byte[] bytes = {};
        char[] chars = {};
        short[] shorts = {};
        int[] ints = {};
        long[] longs = {};
        float[] floats = {};
        double[] doubles = {};
        return (org.apache.http.HttpResponse) JniStubHelper.invokeObject(objects, booleans, bytes, chars, shorts, ints, longs, floats, doubles);
    }

    /**
     * Last secure-browse step of the host, request and context chain. Every path through
     * executeBody20 and executeBody18 ends here, so at least one handleHostRequest call always
     * happens when a handler is registered.
     */
    private static final org.apache.http.HttpResponse executeBody16(Object thisObject,
                                                                    org.apache.http.HttpHost httpHost,
                                                                    org.apache.http.HttpRequest httpRequest,
                                                                    org.apache.http.protocol.HttpContext httpContext,
                                                                    JoinPoint joinPoint) {
        // Routes through executeAdvice15, which calls handleHostRequest and then forwards to
        // executeBody14.
        return executeAdvice15(thisObject, httpHost, httpRequest, httpContext, joinPoint, SecureBrowseAspect.getInstance(), thisObject, httpHost, httpRequest, httpContext, null);
    }

    /**
     * Second of two context-type branches. A context that also implements ResponseHandler causes
     * one more handleHostRequest call before executeBody16.
     */
    private static final org.apache.http.HttpResponse executeBody18(Object thisObject,
                                                                    org.apache.http.HttpHost httpHost,
                                                                    org.apache.http.HttpRequest httpRequest,
                                                                    org.apache.http.protocol.HttpContext httpContext,
                                                                    JoinPoint joinPoint) {
        // executeAdvice17 receives the context cast to ResponseHandler and casts it back to
        // HttpContext before calling executeBody16. The object passed on is the same context in
        // both branches.
        return (org.apache.http.HttpResponse) (httpContext instanceof ResponseHandler ? executeAdvice17(thisObject, httpHost, httpRequest, httpContext, joinPoint, SecureBrowseAspect.getInstance(), thisObject, httpHost, httpRequest, (ResponseHandler) httpContext, null) : executeBody16(thisObject, httpHost, httpRequest, httpContext, joinPoint));
    }

    /**
     * First step after the network advice in the host, request and context chain. It repeats the
     * same type test as executeBody18. For a context that is also a ResponseHandler, the branch
     * count is: advice 19 here, advice 17 in body 18, then advice 15, giving three handler calls.
     */
    private static final org.apache.http.HttpResponse executeBody20(Object thisObject,
                                                                    org.apache.http.HttpHost httpHost,
                                                                    org.apache.http.HttpRequest httpRequest,
                                                                    org.apache.http.protocol.HttpContext httpContext,
                                                                    JoinPoint joinPoint) {
        // Both branches converge on executeBody18, so the type test is made again there.
        return (org.apache.http.HttpResponse) (httpContext instanceof ResponseHandler ? executeAdvice19(thisObject, httpHost, httpRequest, httpContext, joinPoint, SecureBrowseAspect.getInstance(), thisObject, httpHost, httpRequest, (ResponseHandler) httpContext, null) : executeBody18(thisObject, httpHost, httpRequest, httpContext, joinPoint));
    }

    /**
     * Final step of the URI-plus-handler chain. It forwards the request and the response handler,
     * and returns the result as a plain Object for the caller's generic cast.
     */
    private static final java.lang.Object executeBody22(Object thisObject,
                                                        org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        JoinPoint joinPoint) {
        // The handler is passed through unchanged and is never invoked in this method.
        return (java.lang.Object) JniStubHelper.invokeObject(new Object[]{httpRequest, responseHandler}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Secure-browse step that every URI-plus-handler path passes through just before
     * executeBody22.
     */
    private static final java.lang.Object executeBody24(Object thisObject,
                                                        org.apache.http.client.methods.HttpUriRequest uriRequestImpl,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        JoinPoint joinPoint) {
        // executeAdvice23 calls handleUriRequest with the client and request, then forwards the
        // handler to executeBody22.
        return executeAdvice23(thisObject, uriRequestImpl, responseHandler, joinPoint, SecureBrowseAspect.getInstance(), thisObject, uriRequestImpl, responseHandler, null);
    }

    /**
     * Branches on whether the response handler also implements HttpContext. Only then is an extra
     * handleUriRequest call made, through executeAdvice25.
     */
    private static final java.lang.Object executeBody26(Object thisObject,
                                                        org.apache.http.client.methods.HttpUriRequest uriRequestImpl,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        JoinPoint joinPoint) {
        // executeAdvice25 receives the handler cast to HttpContext and casts it back to
        // ResponseHandler before calling executeBody24, so the same object continues down the
        // chain. A null handler fails instanceof and goes straight to executeBody24.
        return responseHandler instanceof HttpContext ? executeAdvice25(thisObject, uriRequestImpl, responseHandler, joinPoint, SecureBrowseAspect.getInstance(), thisObject, uriRequestImpl, (HttpContext) responseHandler, null) : executeBody24(thisObject, uriRequestImpl, responseHandler, joinPoint);
    }

    /**
     * Final step of the URI, handler and context chain. It forwards request, handler and context,
     * in that order.
     */
    private static final java.lang.Object executeBody28(Object thisObject,
                                                        org.apache.http.client.methods.HttpUriRequest request,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        org.apache.http.protocol.HttpContext httpContext,
                                                        JoinPoint joinPoint) {
        // The result is returned uncast here, and the public overload applies the unchecked cast
        // to T.
        return (java.lang.Object) JniStubHelper.invokeObject(new Object[]{request, responseHandler, httpContext}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Final step of the host-plus-handler chain. It forwards host, request and handler, in that
     * order.
     */
    private static final java.lang.Object executeBody30(Object thisObject,
                                                        org.apache.http.HttpHost httpHost,
                                                        org.apache.http.HttpRequest httpRequest,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        JoinPoint joinPoint) {
        // It is reached either directly from executeBody32 or through executeAdvice31 after one
        // more handleHostRequest call.
        return (java.lang.Object) JniStubHelper.invokeObject(new Object[]{httpHost, httpRequest, responseHandler}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Last branch in the host-plus-handler chain. A handler that also implements HttpContext gets
     * a third handleHostRequest call here.
     */
    private static final java.lang.Object executeBody32(Object thisObject,
                                                        org.apache.http.HttpHost httpHost,
                                                        org.apache.http.HttpRequest httpRequest,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        JoinPoint joinPoint) {
        // The cast to HttpContext and the later cast back to ResponseHandler in executeAdvice31
        // leave the object unchanged. Either branch then reaches executeBody30 with the original
        // handler.
        return responseHandler instanceof HttpContext ? executeAdvice31(thisObject, httpHost, httpRequest, responseHandler, joinPoint, SecureBrowseAspect.getInstance(), thisObject, httpHost, httpRequest, (HttpContext) responseHandler, null) : executeBody30(thisObject, httpHost, httpRequest, responseHandler, joinPoint);
    }

    /**
     * Entered from executeAdvice35. It runs the second handleHostRequest step of the
     * host-plus-handler chain through executeAdvice33.
     */
    private static final java.lang.Object executeBody34(Object thisObject,
                                                        org.apache.http.HttpHost httpHost,
                                                        org.apache.http.HttpRequest httpRequest,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        JoinPoint joinPoint) {
        // executeAdvice33 uses the second parameter group and continues to executeBody32.
        return executeAdvice33(thisObject, httpHost, httpRequest, responseHandler, joinPoint, SecureBrowseAspect.getInstance(), thisObject, httpHost, httpRequest, responseHandler, null);
    }

    /**
     * First step after the network advice in the host-plus-handler chain. It leads into the first
     * of the chain's two unconditional handleHostRequest calls.
     */
    private static final java.lang.Object executeBody36(Object thisObject,
                                                        org.apache.http.HttpHost httpHost,
                                                        org.apache.http.HttpRequest httpRequest,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        JoinPoint joinPoint) {
        // For a handler that is not an HttpContext, the host handler runs twice in total: once in
        // advice 35 and once in advice 33.
        return executeAdvice35(thisObject, httpHost, httpRequest, responseHandler, joinPoint, SecureBrowseAspect.getInstance(), thisObject, httpHost, httpRequest, responseHandler, null);
    }

    /**
     * Final step of the five-argument chain. It forwards host, request, handler and context, in
     * that order.
     */
    private static final java.lang.Object executeBody38(Object thisObject,
                                                        org.apache.http.HttpHost httpHost,
                                                        org.apache.http.HttpRequest request,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        org.apache.http.protocol.HttpContext httpContext,
                                                        JoinPoint joinPoint) {
        // This is the largest forwarded object array. The client instance is not part of it.
        return (java.lang.Object) JniStubHelper.invokeObject(new Object[]{httpHost, request, responseHandler, httpContext}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Continues the five-argument chain after the network advice. It has no type branch, so
     * exactly one handleHostRequest call follows when a handler is registered.
     */
    private static final java.lang.Object executeBody40(Object thisObject,
                                                        org.apache.http.HttpHost httpHost,
                                                        org.apache.http.HttpRequest httpRequest,
                                                        org.apache.http.client.ResponseHandler responseHandler,
                                                        org.apache.http.protocol.HttpContext httpContext,
                                                        JoinPoint joinPoint) {
        // The four request values are duplicated into executeAdvice39's second parameter group,
        // which is the one that advice reads.
        return executeAdvice39(thisObject, httpHost, httpRequest, responseHandler, httpContext, joinPoint, SecureBrowseAspect.getInstance(), thisObject, httpHost, httpRequest, responseHandler, httpContext, null);
    }

    /**
     * Bypasses both aspects entirely: no JoinPoint is built and no network or secure-browse
     * handler is consulted.
     */
    @InterceptMethod
    public static org.apache.http.conn.ClientConnectionManager getConnectionManager(Object thisObject) {
        // The object array is empty, so nothing identifying the client instance is forwarded to
        // invokeObject. The result is cast to ClientConnectionManager.
        return (ClientConnectionManager) JniStubHelper.invokeObject(new Object[]{}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Like getConnectionManager, this has no advice and forwards an empty argument set.
     */
    @InterceptMethod
    public static org.apache.http.params.HttpParams getParams(Object thisObject) {
        // A result that is not an HttpParams fails the cast here with ClassCastException.
        return (HttpParams) JniStubHelper.invokeObject(new Object[]{}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Secure-browse step of the five-argument chain. It is called with the client, host, request,
     * handler and context twice over, and uses only the second copy.
     */
    private static final java.lang.Object executeAdvice39(java.lang.Object obj,
                                                          org.apache.http.HttpHost httpHost,
                                                          org.apache.http.HttpRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          org.apache.http.protocol.HttpContext httpContext,
                                                          JoinPoint joinPoint,
                                                          SecureBrowseAspect secureBrowseAspect,
                                                          java.lang.Object obj2,
                                                          org.apache.http.HttpHost httpHost2,
                                                          org.apache.http.HttpRequest httpRequest2,
                                                          org.apache.http.client.ResponseHandler responseHandler2,
                                                          org.apache.http.protocol.HttpContext httpContext2,
                                                          AroundClosure aroundClosure) {
        // The handler is looked up again on each call, so a handler registered after class load
        // still takes effect. When none is registered, the request passes straight to
        // executeBody38.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            // Only the client and the HttpRequest are given to the host handler. The HttpHost,
            // response handler and context are not.
            SecureBrowseAspect.getSecureBrowseHandler().handleHostRequest(obj2, httpRequest2);
        }
        // It runs after the handler returns, so an exception from handleHostRequest stops the call
        // before JniStubHelper.
        return executeBody38(obj2, httpHost2, httpRequest2, responseHandler2, httpContext2, joinPoint);
    }

    /**
     * Second handleHostRequest step of the host-plus-handler chain, entered from executeBody34. It
     * does no type checks of its own.
     */
    private static final java.lang.Object executeAdvice33(java.lang.Object obj,
                                                          org.apache.http.HttpHost httpHost,
                                                          org.apache.http.HttpRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          JoinPoint joinPoint,
                                                          SecureBrowseAspect secureBrowseAspect,
                                                          java.lang.Object obj2,
                                                          org.apache.http.HttpHost httpHost2,
                                                          org.apache.http.HttpRequest httpRequest2,
                                                          org.apache.http.client.ResponseHandler responseHandler2,
                                                          AroundClosure aroundClosure) {
        // Skipped entirely when no secure-browse handler is registered.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleHostRequest(obj2, httpRequest2);
        }
        // Continues to executeBody32, which may add a third handler call depending on the
        // handler's type.
        return executeBody32(obj2, httpHost2, httpRequest2, responseHandler2, joinPoint);
    }

    /**
     * First handleHostRequest step of the host-plus-handler chain, entered from executeBody36.
     */
    private static final java.lang.Object executeAdvice35(java.lang.Object obj,
                                                          org.apache.http.HttpHost httpHost,
                                                          org.apache.http.HttpRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          JoinPoint joinPoint,
                                                          SecureBrowseAspect secureBrowseAspect,
                                                          java.lang.Object obj2,
                                                          org.apache.http.HttpHost httpHost2,
                                                          org.apache.http.HttpRequest httpRequest2,
                                                          org.apache.http.client.ResponseHandler responseHandler2,
                                                          AroundClosure aroundClosure) {
        // Like the other secure-browse advices, it has no try block. Exceptions pass up to the
        // enclosing network advice, which rethrows them unchanged.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleHostRequest(obj2, httpRequest2);
        }
        // Continues to executeBody34, which leads to the second handler step.
        return executeBody34(obj2, httpHost2, httpRequest2, responseHandler2, joinPoint);
    }

    /**
     * Network advice for execute(client, host, request, handler). It logs, then gives the network
     * handler the last join-point argument, which here is the ResponseHandler.
     */
    private static final java.lang.Object executeAdvice37(java.lang.Object obj,
                                                          org.apache.http.HttpHost httpHost,
                                                          org.apache.http.HttpRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          JoinPoint joinPoint,
                                                          NetworkAspect networkAspect,
                                                          AroundClosure aroundClosure,
                                                          JoinPoint joinPoint2) {
        // Any Throwable from the checks or the rest of the chain is caught and rethrown as-is. The
        // catch exists so checked exceptions can leave a method that declares none.
        try {
            // A debug entry is logged on every call, whether or not a network handler is
            // registered.
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object obj2 = null;
            // The arguments come from joinPoint2, which the public overload builds as [client,
            // host, request, handler].
            Object[] args = joinPoint2.getArgs();
            // The length guard leaves obj2 null only when fewer than two arguments were captured.
            // Here there are four, so index 3 is chosen.
            if (args.length > 1) {
                obj2 = args[args.length - 1];
            }
            // When no network handler is registered, both checkError and handle are skipped and
            // the chain continues.
            if (NetworkAspect.getNetworkHandler() != null) {
                // checkError runs before handle, so if it throws, handle is never called and the
                // request is not sent.
                NetworkAspect.checkError(obj2);
                NetworkAspect.getNetworkHandler().handle(obj2);
            }
            // Continues with the original parameters, not the JoinPoint copies.
            return executeBody36(obj, httpHost, httpRequest, responseHandler, joinPoint);
        } catch (Throwable th) {
            // rethrow always throws, so this throw statement is never reached. It is there only so
            // the compiler sees the branch end.
            throw rethrow(th);
        }
    }

    /**
     * Network advice for the five-argument overload. The network handler receives the HttpContext
     * at index 4 of [client, host, request, handler, context].
     */
    private static final java.lang.Object executeAdvice41(java.lang.Object obj,
                                                          org.apache.http.HttpHost httpHost,
                                                          org.apache.http.HttpRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          org.apache.http.protocol.HttpContext httpContext,
                                                          JoinPoint joinPoint,
                                                          NetworkAspect networkAspect,
                                                          AroundClosure aroundClosure,
                                                          JoinPoint joinPoint2) {
        // The catch-and-rethrow keeps exception types intact across the whole chain below.
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object obj2 = null;
            Object[] args = joinPoint2.getArgs();
            // With five captured arguments, args.length - 1 is 4.
            if (args.length > 1) {
                obj2 = args[args.length - 1];
            }
            // Both calls depend on the same handler check. checkError is a static NetworkAspect
            // method, while handle is called on the handler instance.
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(obj2);
                NetworkAspect.getNetworkHandler().handle(obj2);
            }
            // Continues to executeBody40, which leads to one handleHostRequest step.
            return executeBody40(obj, httpHost, httpRequest, responseHandler, httpContext, joinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Only secure-browse step of the host-plus-request chain. It acts on the second parameter
     * group.
     */
    private static final org.apache.http.HttpResponse executeAdvice11(java.lang.Object obj,
                                                                      org.apache.http.HttpHost httpHost,
                                                                      org.apache.http.HttpRequest httpRequest,
                                                                      JoinPoint joinPoint,
                                                                      SecureBrowseAspect secureBrowseAspect,
                                                                      java.lang.Object obj2,
                                                                      org.apache.http.HttpHost httpHost2,
                                                                      org.apache.http.HttpRequest httpRequest2,
                                                                      AroundClosure aroundClosure) {
        // A missing handler skips straight to executeBody10.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleHostRequest(obj2, httpRequest2);
        }
        // Forwards host and request, taken from the second group, to the final body.
        return executeBody10(obj2, httpHost2, httpRequest2, joinPoint);
    }

    /**
     * Network advice for execute(client, host, request). The last captured argument is the
     * HttpRequest, so that is what checkError and handle receive.
     */
    private static final org.apache.http.HttpResponse executeAdvice13(java.lang.Object obj,
                                                                      org.apache.http.HttpHost httpHost,
                                                                      org.apache.http.HttpRequest httpRequest,
                                                                      JoinPoint joinPoint,
                                                                      NetworkAspect networkAspect,
                                                                      AroundClosure aroundClosure,
                                                                      JoinPoint joinPoint2) {
        // Exceptions from this point down, including those from the host handler and from
        // JniStubHelper, are rethrown unchanged.
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object obj2 = null;
            Object[] args = joinPoint2.getArgs();
            if (args.length > 1) {
                // The args are [client, host, request], so index 2 is chosen.
                obj2 = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(obj2);
                NetworkAspect.getNetworkHandler().handle(obj2);
            }
            // Enters executeBody12 with the caller's original client, host and request.
            return executeBody12(obj, httpHost, httpRequest, joinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Unconditional final secure-browse step of the host, request and context chain. Every path
     * through executeBody20 reaches it.
     */
    private static final org.apache.http.HttpResponse executeAdvice15(java.lang.Object obj,
                                                                      org.apache.http.HttpHost httpHost,
                                                                      org.apache.http.HttpRequest httpRequest,
                                                                      org.apache.http.protocol.HttpContext httpContext,
                                                                      JoinPoint joinPoint,
                                                                      SecureBrowseAspect secureBrowseAspect,
                                                                      java.lang.Object obj2,
                                                                      org.apache.http.HttpHost httpHost2,
                                                                      org.apache.http.HttpRequest httpRequest2,
                                                                      org.apache.http.protocol.HttpContext httpContext2,
                                                                      AroundClosure aroundClosure) {
        // Called with the client and HttpRequest only.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleHostRequest(obj2, httpRequest2);
        }
        // Hands all three request values to executeBody14 for forwarding.
        return executeBody14(obj2, httpHost2, httpRequest2, httpContext2, joinPoint);
    }

    /**
     * Extra secure-browse step taken from executeBody18 when the context also implements
     * ResponseHandler.
     */
    private static final org.apache.http.HttpResponse executeAdvice17(java.lang.Object obj,
                                                                      org.apache.http.HttpHost httpHost,
                                                                      org.apache.http.HttpRequest httpRequest,
                                                                      org.apache.http.protocol.HttpContext httpContext,
                                                                      JoinPoint joinPoint,
                                                                      SecureBrowseAspect secureBrowseAspect,
                                                                      java.lang.Object obj2,
                                                                      org.apache.http.HttpHost httpHost2,
                                                                      org.apache.http.HttpRequest httpRequest2,
                                                                      org.apache.http.client.ResponseHandler responseHandler,
                                                                      AroundClosure aroundClosure) {
        // Adds one handleHostRequest call beyond the unconditional one in executeAdvice15.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleHostRequest(obj2, httpRequest2);
        }
        // The incoming value is the context cast to ResponseHandler, and casting it back to
        // HttpContext restores the parameter type that executeBody16 expects.
        return executeBody16(obj2, httpHost2, httpRequest2, (HttpContext) responseHandler, joinPoint);
    }

    /**
     * Extra secure-browse step taken from executeBody20 when the context also implements
     * ResponseHandler.
     */
    private static final org.apache.http.HttpResponse executeAdvice19(java.lang.Object obj,
                                                                      org.apache.http.HttpHost httpHost,
                                                                      org.apache.http.HttpRequest httpRequest,
                                                                      org.apache.http.protocol.HttpContext httpContext,
                                                                      JoinPoint joinPoint,
                                                                      SecureBrowseAspect secureBrowseAspect,
                                                                      java.lang.Object obj2,
                                                                      org.apache.http.HttpHost httpHost2,
                                                                      org.apache.http.HttpRequest httpRequest2,
                                                                      org.apache.http.client.ResponseHandler responseHandler,
                                                                      AroundClosure aroundClosure) {
        // Together with executeAdvice17 and executeAdvice15, this can make three handler calls for
        // a single request.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleHostRequest(obj2, httpRequest2);
        }
        // Casts back to HttpContext and re-enters executeBody18, which repeats the ResponseHandler
        // test.
        return executeBody18(obj2, httpHost2, httpRequest2, (HttpContext) responseHandler, joinPoint);
    }

    /**
     * Network advice for execute(client, host, request, context). The network handler receives the
     * HttpContext, the fourth captured argument.
     */
    private static final org.apache.http.HttpResponse executeAdvice21(java.lang.Object obj,
                                                                      org.apache.http.HttpHost httpHost,
                                                                      org.apache.http.HttpRequest httpRequest,
                                                                      org.apache.http.protocol.HttpContext httpContext,
                                                                      JoinPoint joinPoint,
                                                                      NetworkAspect networkAspect,
                                                                      AroundClosure aroundClosure,
                                                                      JoinPoint joinPoint2) {
        // The catch around the whole chain means the caller sees the original exception type from
        // any deeper step.
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object obj2 = null;
            Object[] args = joinPoint2.getArgs();
            if (args.length > 1) {
                // The args are [client, host, request, context], so index 3 is chosen.
                obj2 = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(obj2);
                NetworkAspect.getNetworkHandler().handle(obj2);
            }
            // Enters executeBody20, the first of two context-type branches.
            return executeBody20(obj, httpHost, httpRequest, httpContext, joinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Unconditional secure-browse step of the URI-plus-handler chain. Unlike the host advices, it
     * calls handleUriRequest.
     */
    private static final java.lang.Object executeAdvice23(java.lang.Object obj,
                                                          org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          JoinPoint joinPoint,
                                                          SecureBrowseAspect secureBrowseAspect,
                                                          java.lang.Object obj2,
                                                          org.apache.http.client.methods.HttpUriRequest httpRequest2,
                                                          org.apache.http.client.ResponseHandler responseHandler2,
                                                          AroundClosure aroundClosure) {
        // Skipped when no secure-browse handler is registered, leaving only the network step for
        // this request.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleUriRequest(obj2, httpRequest2);
        }
        // Forwards the request and handler to the final body.
        return executeBody22(obj2, httpRequest2, responseHandler2, joinPoint);
    }

    /**
     * Extra secure-browse step taken from executeBody26 when the response handler also implements
     * HttpContext.
     */
    private static final java.lang.Object executeAdvice25(java.lang.Object obj,
                                                          org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          JoinPoint joinPoint,
                                                          SecureBrowseAspect secureBrowseAspect,
                                                          java.lang.Object obj2,
                                                          org.apache.http.client.methods.HttpUriRequest httpRequest2,
                                                          org.apache.http.protocol.HttpContext httpContext,
                                                          AroundClosure aroundClosure) {
        // This call comes before the unconditional one in executeAdvice23, so such a handler
        // causes two handleUriRequest calls.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleUriRequest(obj2, httpRequest2);
        }
        // The value arrives cast to HttpContext and is cast back to ResponseHandler so that
        // executeBody24 receives its declared type.
        return executeBody24(obj2, httpRequest2, (ResponseHandler) httpContext, joinPoint);
    }

    /**
     * Network advice for execute(client, request, handler). The last captured argument, the
     * ResponseHandler, goes to checkError and handle.
     */
    private static final java.lang.Object executeAdvice27(java.lang.Object obj,
                                                          org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          JoinPoint joinPoint,
                                                          NetworkAspect networkAspect,
                                                          AroundClosure aroundClosure,
                                                          JoinPoint joinPoint2) {
        // Wraps the chain so that checked and unchecked throwables from later steps are rethrown
        // unchanged.
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object obj2 = null;
            Object[] args = joinPoint2.getArgs();
            if (args.length > 1) {
                // The args are [client, request, handler], so index 2 is chosen.
                obj2 = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(obj2);
                NetworkAspect.getNetworkHandler().handle(obj2);
            }
            // Enters executeBody26, which decides whether to add the extra handleUriRequest step.
            return executeBody26(obj, httpRequest, responseHandler, joinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Network advice for execute(client, request, handler, context). Unlike the other network
     * advices, it also runs the secure-browse step itself, so no separate secure-browse advice
     * follows.
     */
    private static final java.lang.Object executeAdvice29(java.lang.Object obj,
                                                          org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          org.apache.http.protocol.HttpContext httpContext,
                                                          JoinPoint joinPoint,
                                                          NetworkAspect networkAspect,
                                                          AroundClosure aroundClosure,
                                                          JoinPoint joinPoint2) {
        // Both the network step and the secure-browse step are inside this try, so their
        // exceptions are rethrown unchanged.
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object obj2 = null;
            Object[] args = joinPoint2.getArgs();
            if (args.length > 1) {
                // The args are [client, request, handler, context], so the context at index 3 is
                // chosen.
                obj2 = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(obj2);
                NetworkAspect.getNetworkHandler().handle(obj2);
            }
            // Runs only after the network step returns normally, so a checkError failure prevents
            // the URI handler call.
            if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
                // This uses the first parameter group directly, because this method has no
                // duplicated secure-browse parameters.
                SecureBrowseAspect.getSecureBrowseHandler().handleUriRequest(obj, httpRequest);
            }
            // Forwards request, handler and context to the final body.
            return executeBody28(obj, httpRequest, responseHandler, httpContext, joinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Extra secure-browse step taken from executeBody32 when the response handler also implements
     * HttpContext.
     */
    private static final java.lang.Object executeAdvice31(java.lang.Object obj,
                                                          org.apache.http.HttpHost httpHost,
                                                          org.apache.http.HttpRequest httpRequest,
                                                          org.apache.http.client.ResponseHandler responseHandler,
                                                          JoinPoint joinPoint,
                                                          SecureBrowseAspect secureBrowseAspect,
                                                          java.lang.Object obj2,
                                                          org.apache.http.HttpHost httpHost2,
                                                          org.apache.http.HttpRequest httpRequest2,
                                                          org.apache.http.protocol.HttpContext httpContext,
                                                          AroundClosure aroundClosure) {
        // This is the third handleHostRequest call in that case, after advices 35 and 33.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleHostRequest(obj2, httpRequest2);
        }
        // The value arrives as HttpContext and is cast back to ResponseHandler for executeBody30.
        return executeBody30(obj2, httpHost2, httpRequest2, (ResponseHandler) httpContext, joinPoint);
    }

    /**
     * Network advice for execute(client, request). It is the only overload where the last captured
     * argument is the HttpUriRequest itself.
     */
    private static final org.apache.http.HttpResponse executeAdvice3(java.lang.Object obj,
                                                                     org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                                     JoinPoint joinPoint,
                                                                     NetworkAspect networkAspect,
                                                                     AroundClosure aroundClosure,
                                                                     JoinPoint joinPoint2) {
        // The rethrow in the catch preserves the original exception type for callers of the public
        // overload.
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object obj2 = null;
            Object[] args = joinPoint2.getArgs();
            if (args.length > 1) {
                // The args are [client, request], so length 2 passes the guard and index 1 is
                // chosen.
                obj2 = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(obj2);
                NetworkAspect.getNetworkHandler().handle(obj2);
            }
            // Enters executeBody2, which leads to the single handleUriRequest step.
            return executeBody2(obj, httpRequest, joinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Only secure-browse step of the single-request chain. It calls handleUriRequest with the
     * second copy of client and request.
     */
    private static final org.apache.http.HttpResponse executeAdvice1(java.lang.Object obj,
                                                                     org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                                     JoinPoint joinPoint,
                                                                     SecureBrowseAspect secureBrowseAspect,
                                                                     java.lang.Object obj2,
                                                                     org.apache.http.client.methods.HttpUriRequest httpRequest2,
                                                                     AroundClosure aroundClosure) {
        // When no handler is registered, the request goes straight to executeBody0.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleUriRequest(obj2, httpRequest2);
        }
        // Passes the client along, although executeBody0 does not include it in the forwarded
        // arguments.
        return executeBody0(obj2, httpRequest2, joinPoint);
    }

    /**
     * Extra secure-browse step taken from executeBody6 when the context also implements
     * ResponseHandler.
     */
    private static final org.apache.http.HttpResponse executeAdvice5(java.lang.Object obj,
                                                                     org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                                     org.apache.http.protocol.HttpContext httpContext,
                                                                     JoinPoint joinPoint,
                                                                     SecureBrowseAspect secureBrowseAspect,
                                                                     java.lang.Object obj2,
                                                                     org.apache.http.client.methods.HttpUriRequest httpRequest2,
                                                                     org.apache.http.client.ResponseHandler responseHandler,
                                                                     AroundClosure aroundClosure) {
        // Follows the handleUriRequest call already made in executeAdvice7, so the same request
        // reaches the URI handler twice.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleUriRequest(obj2, httpRequest2);
        }
        // The value arrives cast to ResponseHandler and is cast back to HttpContext so that
        // executeBody4 receives its declared type.
        return executeBody4(obj2, httpRequest2, (HttpContext) responseHandler, joinPoint);
    }

    /**
     * Unconditional secure-browse step of the URI-plus-context chain, entered from executeBody8.
     */
    private static final org.apache.http.HttpResponse executeAdvice7(java.lang.Object obj,
                                                                     org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                                     org.apache.http.protocol.HttpContext httpContext,
                                                                     JoinPoint joinPoint,
                                                                     SecureBrowseAspect secureBrowseAspect,
                                                                     java.lang.Object obj2,
                                                                     org.apache.http.client.methods.HttpUriRequest httpRequest2,
                                                                     org.apache.http.protocol.HttpContext httpContext2,
                                                                     AroundClosure aroundClosure) {
        // Runs before the context-type test in executeBody6.
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            SecureBrowseAspect.getSecureBrowseHandler().handleUriRequest(obj2, httpRequest2);
        }
        // Continues to executeBody6, which chooses between the extra advice and the direct final
        // body.
        return executeBody6(obj2, httpRequest2, httpContext2, joinPoint);
    }

    /**
     * Network advice for execute(client, request, context). The HttpContext, last of three
     * captured arguments, goes to checkError and handle.
     */
    private static final org.apache.http.HttpResponse executeAdvice9(java.lang.Object obj,
                                                                     org.apache.http.client.methods.HttpUriRequest httpRequest,
                                                                     org.apache.http.protocol.HttpContext httpContext,
                                                                     JoinPoint joinPoint,
                                                                     NetworkAspect networkAspect,
                                                                     AroundClosure aroundClosure,
                                                                     JoinPoint joinPoint2) {
        // Exceptions from this and every later step are rethrown without wrapping.
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object obj2 = null;
            Object[] args = joinPoint2.getArgs();
            if (args.length > 1) {
                // The args are [client, request, context], so index 2 is chosen.
                obj2 = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(obj2);
                NetworkAspect.getNetworkHandler().handle(obj2);
            }
            // Enters executeBody8, which leads into the URI secure-browse step.
            return executeBody8(obj, httpRequest, httpContext, joinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without wrapping it, so checked exceptions pass through undeclared
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is erased at runtime, so this cast performs no check and the same throwable object is
        // thrown as-is. The RuntimeException return type only lets callers write throw rethrow(th)
        // so that their branches end.
        throw (T) th;
    }
}
