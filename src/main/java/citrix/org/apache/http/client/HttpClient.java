/*
 * Wraps calls on an Apache HttpClient instance, passed in as ref, in static methods that run
 * network and secure-browse hooks before handing the call to that instance. Each execute overload
 * builds an AspectJ JoinPoint from a precomputed static part and enters a network advice method.
 * That method logs, takes the last argument as a context and, when a network handler is
 * registered, checks it and hooks the host. Control then passes through a chain of private
 * helpers, whose secure-browse steps hand the request to the registered secure-browse handler,
 * until one calls the matching execute on the real client. getConnectionManager and getParams
 * delegate with no hooks, and throwables from the advice paths reach the caller unwrapped through
 * rethrow.
 */
package citrix.org.apache.http.client;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

// Static stand-ins for org.apache.http.client.HttpClient calls; each execute is routed
// through the network and secure-browse aspects before reaching the real client.
@Deprecated
public class HttpClient {

    /**
     * There is one static join-point part per execute overload, and its digit matches the
     * eExecuteN join point built from it. All are filled by initStaticParts during class
     * initialization, before any execute can read them.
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
        // Runs once when the class is initialized, so Factory.makeJP in each execute receives a
        // non-null static part.
        initStaticParts();
    }

    /**
     * Builds eight method-execution signatures describing the public execute overloads. Each lists
     * parameter types, the names arg0 to argN, the two declared exceptions and the return type,
     * with the leading java.lang.Object parameter standing for the client instance.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("HttpClient.java", HttpClient.class);
        // The modifier string 9 is read as java.lang.reflect.Modifier flags: public (1) plus
        // static (8), matching the public static execute methods.
        staticPart0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "execute", "citrix.org.apache.http.client.HttpClient",
                        "java.lang.Object:org.apache.http.client.methods.HttpUriRequest", "arg0:arg1", "java.io.IOException:org.apache.http.client.ClientProtocolException",
                        "org.apache.http.HttpResponse"), 0);
        staticPart1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "execute", "citrix.org.apache.http.client.HttpClient",
                        "java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.protocol.HttpContext", "arg0:arg1:arg2", "java.io.IOException:org.apache.http.client.ClientProtocolException",
                        "org.apache.http.HttpResponse"), 0);
        staticPart2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "execute", "citrix.org.apache.http.client.HttpClient",
                        "java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest", "arg0:arg1:arg2", "java.io.IOException:org.apache.http.client.ClientProtocolException",
                        "org.apache.http.HttpResponse"), 0);
        staticPart3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "execute", "citrix.org.apache.http.client.HttpClient",
                        "java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.protocol.HttpContext", "arg0:arg1:arg2:arg3", "java.io.IOException:org.apache.http.client.ClientProtocolException",
                        "org.apache.http.HttpResponse"), 0);
        // Parts 4 to 7 belong to the overloads that take a ResponseHandler, so they declare
        // java.lang.Object as the return type to match the generic T. Parts 0 to 3 return
        // HttpResponse.
        staticPart4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "execute", "citrix.org.apache.http.client.HttpClient",
                        "java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.client.ResponseHandler", "arg0:arg1:arg2", "java.io.IOException:org.apache.http.client.ClientProtocolException",
                        "java.lang.Object"), 0);
        staticPart5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "execute", "citrix.org.apache.http.client.HttpClient",
                        "java.lang.Object:org.apache.http.client.methods.HttpUriRequest:org.apache.http.client.ResponseHandler:org.apache.http.protocol.HttpContext", "arg0:arg1:arg2:arg3",
                        "java.io.IOException:org.apache.http.client.ClientProtocolException", "java.lang.Object"), 0);
        staticPart6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "execute", "citrix.org.apache.http.client.HttpClient",
                        "java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.client.ResponseHandler", "arg0:arg1:arg2:arg3", "java.io.IOException:org.apache.http.client.ClientProtocolException",
                        "java.lang.Object"), 0);
        staticPart7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "execute", "citrix.org.apache.http.client.HttpClient",
                        "java.lang.Object:org.apache.http.HttpHost:org.apache.http.HttpRequest:org.apache.http.client.ResponseHandler:org.apache.http.protocol.HttpContext", "arg0:arg1:arg2:arg3:arg4",
                        "java.io.IOException:org.apache.http.client.ClientProtocolException", "java.lang.Object"), 0);
    }


    /**
     * After the network advice, the chain runs executeBody36, executeBody35Advice, executeBody34,
     * executeBody33Advice and executeBody32, then execute(host, request, handler) on the client.
     * wrapHttpRequest is reached at both advice steps, and a third time in executeBody31Advice
     * when the handler is also an HttpContext.
     */
    @InterceptMethod
    public static <T> T execute(Object ref, HttpHost host, HttpRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
        // The args follow the parameter order of staticPart6, so the advice sees four args and
        // takes the handler as its context_.
        JoinPoint eExecute6 = Factory.makeJP(staticPart6, null, null, new Object[]{ref, host, request, handler});
        return (T) executeBody37Advice(ref, host, request, handler, eExecute6, NetworkAspect.getInstance(), null, eExecute6);
    }

    /**
     * With a context, the path is shorter: network advice, executeBody40, one wrapHttpRequest in
     * executeBody39Advice, then execute(host, request, handler, context) on the client.
     */
    @InterceptMethod
    public static <T> T execute(Object ref, HttpHost host, HttpRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException, ClientProtocolException {
        JoinPoint eExecute7 = Factory.makeJP(staticPart7, null, null, new Object[]{ref, host, request, handler, context});
        return (T) executeBody41Advice(ref, host, request, handler, context, eExecute7, NetworkAspect.getInstance(), null, eExecute7);
    }

    /**
     * After the network advice, executeBody26 tests whether the handler is also an HttpContext. If
     * so, wrapHttpUriRequest runs in executeBody25Advice and again in executeBody23Advice;
     * otherwise it runs only in executeBody23Advice. The chain then calls execute(request,
     * handler) on the client.
     */
    @InterceptMethod
    public static <T> T execute(Object ref, HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
        // There are three args, so context_ in the advice is the handler.
        JoinPoint eExecute4 = Factory.makeJP(staticPart4, null, null, new Object[]{ref, request, handler});
        return (T) executeBody27Advice(ref, request, handler, eExecute4, NetworkAspect.getInstance(), null, eExecute4);
    }

    /**
     * Network advice, then onUriRequest, then execute(request, handler, context) on the client.
     */
    @InterceptMethod
    public static <T> T execute(Object ref, HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException, ClientProtocolException {
        // There are four args, so the advice takes the HttpContext as context_. For this overload,
        // the secure-browse call sits inside the network advice itself rather than in a separate
        // helper.
        JoinPoint eExecute5 = Factory.makeJP(staticPart5, null, null, new Object[]{ref, request, handler, context});
        return (T) executeBody29Advice(ref, request, handler, context, eExecute5, NetworkAspect.getInstance(), null, eExecute5);
    }

    /**
     * The path is network advice, executeBody12, one wrapHttpRequest in executeBody11Advice, then
     * execute(host, request) on the client. With three args, the advice's context_ is the request.
     */
    @InterceptMethod
    public static HttpResponse execute(Object ref, HttpHost host, HttpRequest request) throws IOException, ClientProtocolException {
        JoinPoint eExecute2 = Factory.makeJP(staticPart2, null, null, new Object[]{ref, host, request});
        return (HttpResponse) executeBody13Advice(ref, host, request, eExecute2, NetworkAspect.getInstance(), null, eExecute2);
    }

    /**
     * executeBody20 and executeBody18 both test whether the context is also a ResponseHandler. If
     * it is not, the path goes straight to executeBody16 and a single wrapHttpRequest in
     * executeBody15Advice. If it is, executeBody19Advice and executeBody17Advice add two
     * wrapHttpRequest calls first. Both paths end in execute(host, request, context) on the
     * client.
     */
    @InterceptMethod
    public static HttpResponse execute(Object ref, HttpHost host, HttpRequest request, HttpContext context) throws IOException, ClientProtocolException {
        JoinPoint eExecute3 = Factory.makeJP(staticPart3, null, null, new Object[]{ref, host, request, context});
        return (HttpResponse) executeBody21Advice(ref, host, request, context, eExecute3, NetworkAspect.getInstance(), null, eExecute3);
    }

    /**
     * The path is network advice, executeBody2, one wrapHttpUriRequest in executeBody1Advice, then
     * execute(request) on the client.
     */
    @InterceptMethod
    public static HttpResponse execute(Object ref, HttpUriRequest request) throws IOException, ClientProtocolException {
        // Uses the two-argument makeJP form instead of an Object array. The args are then ref and
        // request, so the advice's length check passes and context_ is the request.
        JoinPoint eExecute0 = Factory.makeJP(staticPart0, null, null, ref, request);
        return (HttpResponse) executeBody3Advice(ref, request, eExecute0, NetworkAspect.getInstance(), null, eExecute0);
    }

    /**
     * After the network advice, executeBody7Advice calls wrapHttpUriRequest. executeBody6 then
     * calls it again through executeBody5Advice when the context is also a ResponseHandler, before
     * execute(request, context) runs on the client.
     */
    @InterceptMethod
    public static HttpResponse execute(Object ref, HttpUriRequest request, HttpContext context) throws IOException, ClientProtocolException {
        JoinPoint eExecute1 = Factory.makeJP(staticPart1, null, null, new Object[]{ref, request, context});
        return (HttpResponse) executeBody9Advice(ref, request, context, eExecute1, NetworkAspect.getInstance(), null, eExecute1);
    }

    /**
     * Casts ref to the Apache client interface, so a ref of any other type fails with
     * ClassCastException. That exception reaches the caller unchanged through the advice's
     * rethrow.
     */
    private static final HttpResponse executeBody0(Object ref, HttpUriRequest request, JoinPoint eExecute0) throws IOException {
        return (HttpResponse) ((org.apache.http.client.HttpClient) ref).execute(request);
    }

    /**
     * Only executeBody11Advice calls this, so it runs after the secure-browse step for the
     * host-and-request overload.
     */
    private static final HttpResponse executeBody10(Object ref, HttpHost host, HttpRequest request, JoinPoint eExecute2) throws IOException {
        return (HttpResponse) ((org.apache.http.client.HttpClient) ref).execute(host, request);
    }

    /**
     * Passes ref, host and request twice: once as the advice's own parameters and once as the
     * underscore copies that the advice forwards.
     */
    private static final HttpResponse executeBody12(Object ref, HttpHost host, HttpRequest request, JoinPoint eExecute2) throws IOException {
        return (HttpResponse) executeBody11Advice(ref, host, request, eExecute2, SecureBrowseAspect.getInstance(), ref, host, request, null);
    }

    /**
     * Ends the host, request and context chain; its only caller is executeBody15Advice.
     */
    private static final HttpResponse executeBody14(Object ref, HttpHost host, HttpRequest request, HttpContext context, JoinPoint eExecute3) throws IOException {
        return (HttpResponse) ((org.apache.http.client.HttpClient) ref).execute(host, request, context);
    }

    /**
     * Every host-and-context path passes through here, and so through executeBody15Advice.
     */
    private static final HttpResponse executeBody16(Object ref, HttpHost host, HttpRequest request, HttpContext context, JoinPoint eExecute3) throws IOException {
        return (HttpResponse) executeBody15Advice(ref, host, request, context, eExecute3, SecureBrowseAspect.getInstance(), ref, host, request, context, null);
    }

    /**
     * Reached from executeBody20 when the context is not a ResponseHandler, and from
     * executeBody19Advice when it is. In the first case the test fails again and control goes
     * straight to executeBody16.
     */
    private static final HttpResponse executeBody18(Object ref, HttpHost host, HttpRequest request, HttpContext context, JoinPoint eExecute3) throws IOException {
        // The ResponseHandler cast only retypes the same context object for the advice parameter;
        // executeBody17Advice casts it back to HttpContext.
        if (context instanceof ResponseHandler) return (HttpResponse) executeBody17Advice(ref, host, request, context, eExecute3, SecureBrowseAspect.getInstance(), ref, host, request, (ResponseHandler) context, null);
        return executeBody16(ref, host, request, context, eExecute3);
    }

    /**
     * The request goes in as both r and r_, and only the underscore copies are used further on.
     */
    private static final HttpResponse executeBody2(Object ref, HttpUriRequest request, JoinPoint eExecute0) throws IOException {
        return (HttpResponse) executeBody1Advice(ref, request, eExecute0, SecureBrowseAspect.getInstance(), ref, request, null);
    }

    /**
     * First step after the network advice for the host-and-context overload. The ResponseHandler
     * test chooses between the longer path through executeBody19Advice and the direct call to
     * executeBody18.
     */
    private static final HttpResponse executeBody20(Object ref, HttpHost host, HttpRequest request, HttpContext context, JoinPoint eExecute3) throws IOException {
        if (context instanceof ResponseHandler) return (HttpResponse) executeBody19Advice(ref, host, request, context, eExecute3, SecureBrowseAspect.getInstance(), ref, host, request, (ResponseHandler) context, null);
        return executeBody18(ref, host, request, context, eExecute3);
    }

    /**
     * The handler's result comes back as Object and is cast to T in the public execute.
     */
    private static final Object executeBody22(Object ref, HttpUriRequest request, ResponseHandler handler, JoinPoint eExecute1) throws IOException {
        return ((org.apache.http.client.HttpClient) ref).execute(request, handler);
    }

    /**
     * Every request-and-handler path passes through here, so wrapHttpUriRequest in
     * executeBody23Advice is reached at least once.
     */
    private static final Object executeBody24(Object ref, HttpUriRequest request, ResponseHandler handler, JoinPoint eExecute1) throws IOException {
        return executeBody23Advice(ref, request, handler, eExecute1, SecureBrowseAspect.getInstance(), ref, request, handler, null);
    }

    /**
     * A handler that is also an HttpContext goes through executeBody25Advice, which adds one
     * wrapHttpUriRequest call before rejoining at executeBody24.
     */
    private static final Object executeBody26(Object ref, HttpUriRequest request, ResponseHandler handler, JoinPoint eExecute1) throws IOException {
        if (handler instanceof HttpContext) return executeBody25Advice(ref, request, handler, eExecute1, SecureBrowseAspect.getInstance(), ref, request, (HttpContext) handler, null);
        return executeBody24(ref, request, handler, eExecute1);
    }

    /**
     * Ends the request, handler and context chain and is called directly from executeBody29Advice.
     */
    private static final Object executeBody28(Object ref, HttpUriRequest request, ResponseHandler handler, HttpContext context, JoinPoint eExecute2) throws IOException {
        return ((org.apache.http.client.HttpClient) ref).execute(request, handler, context);
    }

    /**
     * Reached from executeBody32, either directly or through executeBody31Advice.
     */
    private static final Object executeBody30(Object ref, HttpHost host, HttpRequest request, ResponseHandler handler, JoinPoint eExecute3) throws IOException {
        return ((org.apache.http.client.HttpClient) ref).execute(host, request, handler);
    }

    /**
     * When the handler is also an HttpContext, executeBody31Advice calls wrapHttpRequest once more
     * before executeBody30. Otherwise executeBody30 runs at once.
     */
    private static final Object executeBody32(Object ref, HttpHost host, HttpRequest request, ResponseHandler handler, JoinPoint eExecute3) throws IOException {
        if (handler instanceof HttpContext) return executeBody31Advice(ref, host, request, handler, eExecute3, SecureBrowseAspect.getInstance(), ref, host, request, (HttpContext) handler, null);
        return executeBody30(ref, host, request, handler, eExecute3);
    }

    /**
     * Sits between executeBody35Advice and executeBody33Advice in the host, request and handler
     * chain.
     */
    private static final Object executeBody34(Object ref, HttpHost host, HttpRequest request, ResponseHandler handler, JoinPoint eExecute3) throws IOException {
        return executeBody33Advice(ref, host, request, handler, eExecute3, SecureBrowseAspect.getInstance(), ref, host, request, handler, null);
    }

    /**
     * First step after the network advice for the host, request and handler overload.
     */
    private static final Object executeBody36(Object ref, HttpHost host, HttpRequest request, ResponseHandler handler, JoinPoint eExecute3) throws IOException {
        return executeBody35Advice(ref, host, request, handler, eExecute3, SecureBrowseAspect.getInstance(), ref, host, request, handler, null);
    }

    /**
     * Ends the five-argument chain; only executeBody39Advice calls it.
     */
    private static final Object executeBody38(Object ref, HttpHost host, HttpRequest request, ResponseHandler handler, HttpContext context, JoinPoint eExecute4) throws IOException {
        return ((org.apache.http.client.HttpClient) ref).execute(host, request, handler, context);
    }

    /**
     * Reached from executeBody6, either directly or through executeBody5Advice.
     */
    private static final HttpResponse executeBody4(Object ref, HttpUriRequest request, HttpContext context, JoinPoint eExecute1) throws IOException {
        return (HttpResponse) ((org.apache.http.client.HttpClient) ref).execute(request, context);
    }

    /**
     * The single secure-browse step of the five-argument overload.
     */
    private static final Object executeBody40(Object ref, HttpHost host, HttpRequest request, ResponseHandler handler, HttpContext context, JoinPoint eExecute4) throws IOException {
        return executeBody39Advice(ref, host, request, handler, context, eExecute4, SecureBrowseAspect.getInstance(), ref, host, request, handler, context, null);
    }

    /**
     * A context that is also a ResponseHandler adds a second wrapHttpUriRequest call through
     * executeBody5Advice. Both branches end in executeBody4.
     */
    private static final HttpResponse executeBody6(Object ref, HttpUriRequest request, HttpContext context, JoinPoint eExecute1) throws IOException {
        if (context instanceof ResponseHandler) return (HttpResponse) executeBody5Advice(ref, request, context, eExecute1, SecureBrowseAspect.getInstance(), ref, request, (ResponseHandler) context, null);
        return executeBody4(ref, request, context, eExecute1);
    }

    /**
     * Every request-and-context path goes through wrapHttpUriRequest in executeBody7Advice.
     */
    private static final HttpResponse executeBody8(Object ref, HttpUriRequest request, HttpContext context, JoinPoint eExecute1) throws IOException {
        return (HttpResponse) executeBody7Advice(ref, request, context, eExecute1, SecureBrowseAspect.getInstance(), ref, request, context, null);
    }

    /**
     * Plain delegation with no join point or hooks. A ref of the wrong type throws
     * ClassCastException directly, since no advice try block surrounds this call.
     */
    @InterceptMethod
    public static ClientConnectionManager getConnectionManager(Object ref) {
        return ((org.apache.http.client.HttpClient) ref).getConnectionManager();
    }

    /**
     * Plain delegation like getConnectionManager, with no hooks.
     */
    @InterceptMethod
    public static HttpParams getParams(Object ref) {
        return ((org.apache.http.client.HttpClient) ref).getParams();
    }

    /**
     * Every network advice method follows the same steps: log, read the join point's args, pick a
     * context, run the network handler's checks when one is registered, then continue the
     * overload's chain.
     */
    private static final Object executeBody13Advice(Object ref, HttpHost host, HttpRequest r, JoinPoint p, NetworkAspect NA, AroundClosure closure, JoinPoint jp) {
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            // p and jp are the same JoinPoint object, so these args are exactly what execute
            // packed into it.
            Object[] args = jp.getArgs();
            Object context_ = null;
            // Every execute packs at least two args, so this guard holds for each of them.
            // context_ is the last arg whatever its type: for execute(ref, host, request) the args
            // have length 3 and context_ is the request.
            if (args.length > 1) {
                context_ = args[args.length - 1];
            }
            // With no network handler registered, both checks are skipped and the call goes
            // straight on to the secure-browse chain.
            if (NetworkAspect.getNetworkHandler() != null) {
                // If checkError throws, neither hookHost nor the client call runs, and the
                // throwable reaches the caller through the catch below.
                NetworkAspect.checkError(context_);
                NetworkAspect.getNetworkHandler().hookHost(context_);
            }
            // The secure-browse chain is entered only after the network steps finish without
            // throwing.
            return executeBody12(ref, host, r, p);
        } catch (Throwable exc_) {
            // Catches everything, including IOException from the client and unchecked errors, and
            // rethrows it unwrapped. The throw keyword only lets the compiler see that this block
            // never completes normally, because rethrow never returns.
            throw rethrow(exc_);
        }
    }

    /**
     * Network advice for the host, request and context overload; context_ is the HttpContext, the
     * fourth arg.
     */
    private static final Object executeBody21Advice(Object ref, HttpHost host, HttpRequest r, HttpContext context, JoinPoint ep, NetworkAspect NA, AroundClosure closure, JoinPoint jp) {
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object[] args = jp.getArgs();
            Object context_ = null;
            if (args.length > 1) {
                context_ = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(context_);
                NetworkAspect.getNetworkHandler().hookHost(context_);
            }
            // executeBody20 tests the context for ResponseHandler, which decides how many
            // secure-browse steps follow.
            return executeBody20(ref, host, r, context, ep);
        } catch (Throwable exc_) {
            throw rethrow(exc_);
        }
    }

    /**
     * Network advice for the request-and-handler overload; the handler is the last of three args,
     * so it becomes context_.
     */
    private static final Object executeBody27Advice(Object ref, HttpUriRequest r, ResponseHandler res, JoinPoint ep, NetworkAspect NA, AroundClosure closure, JoinPoint jp) {
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object[] args = jp.getArgs();
            Object context_ = null;
            if (args.length > 1) {
                context_ = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(context_);
                NetworkAspect.getNetworkHandler().hookHost(context_);
            }
            // Moves on to executeBody26, which tests whether the handler is also an HttpContext.
            return executeBody26(ref, r, res, ep);
        } catch (Throwable exc_) {
            throw rethrow(exc_);
        }
    }

    /**
     * Same network steps; context_ is the HttpContext. The secure-browse hook then sees the
     * request before the direct client call.
     */
    private static final Object executeBody29Advice(Object ref, HttpUriRequest r, ResponseHandler res, HttpContext context, JoinPoint ep, NetworkAspect NA, AroundClosure closure, JoinPoint jp) {
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object[] args = jp.getArgs();
            Object context_ = null;
            if (args.length > 1) {
                context_ = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(context_);
                NetworkAspect.getNetworkHandler().hookHost(context_);
            }
            // Runs after the network steps and before the client call. With no secure-browse
            // handler, the request goes to the client as received.
            if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(ref, r);
            return executeBody28(ref, r, res, context, ep);
        } catch (Throwable exc_) {
            throw rethrow(exc_);
        }
    }

    /**
     * Network advice for the single-request overload; with two args, context_ is the request.
     */
    private static final Object executeBody3Advice(Object ref, HttpUriRequest r, JoinPoint p, NetworkAspect NA, AroundClosure closure, JoinPoint jp) {
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object[] args = jp.getArgs();
            Object context_ = null;
            if (args.length > 1) {
                context_ = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(context_);
                NetworkAspect.getNetworkHandler().hookHost(context_);
            }
            return executeBody2(ref, r, p);
        } catch (Throwable exc_) {
            throw rethrow(exc_);
        }
    }

    /**
     * Network advice for the host, request and handler overload; context_ is the handler.
     */
    private static final Object executeBody37Advice(Object ref, HttpHost host, HttpRequest r, ResponseHandler res, JoinPoint ep, NetworkAspect NA, AroundClosure closure, JoinPoint jp) {
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object[] args = jp.getArgs();
            Object context_ = null;
            if (args.length > 1) {
                context_ = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(context_);
                NetworkAspect.getNetworkHandler().hookHost(context_);
            }
            // Starts the chain whose secure-browse steps are executeBody35Advice and
            // executeBody33Advice, plus executeBody31Advice for a handler that is also an
            // HttpContext.
            return executeBody36(ref, host, r, res, ep);
        } catch (Throwable exc_) {
            throw rethrow(exc_);
        }
    }

    /**
     * Network advice for the five-argument overload; context_ is the HttpContext, the fifth arg.
     */
    private static final Object executeBody41Advice(Object ref, HttpHost host, HttpRequest r, ResponseHandler res, HttpContext context, JoinPoint ep, NetworkAspect NA, AroundClosure closure, JoinPoint jp) {
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object[] args = jp.getArgs();
            Object context_ = null;
            if (args.length > 1) {
                context_ = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(context_);
                NetworkAspect.getNetworkHandler().hookHost(context_);
            }
            return executeBody40(ref, host, r, res, context, ep);
        } catch (Throwable exc_) {
            throw rethrow(exc_);
        }
    }

    /**
     * Network advice for the request-and-context overload; context_ is the HttpContext.
     */
    private static final Object executeBody9Advice(Object ref, HttpUriRequest r, HttpContext context, JoinPoint p, NetworkAspect NA, AroundClosure closure, JoinPoint jp) {
        try {
            LoggingAspect.debug("MDX-NetworkAspect", "httpClientExecute1");
            Object[] args = jp.getArgs();
            Object context_ = null;
            if (args.length > 1) {
                context_ = args[args.length - 1];
            }
            if (NetworkAspect.getNetworkHandler() != null) {
                NetworkAspect.checkError(context_);
                NetworkAspect.getNetworkHandler().hookHost(context_);
            }
            return executeBody8(ref, r, context, p);
        } catch (Throwable exc_) {
            throw rethrow(exc_);
        }
    }

    /**
     * When a secure-browse handler is registered, it receives the client and the URI request
     * before the client call. The call uses ref_ and r_, which hold the same objects as ref and r
     * here.
     */
    private static final Object executeBody1Advice(Object ref, HttpUriRequest r, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpUriRequest r_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(ref_, r_);
        return executeBody0(ref_, r_, p);
    }

    /**
     * Reached only when the handler is also an HttpContext. res_ holds that same object typed as
     * HttpContext and is cast back to ResponseHandler for executeBody24.
     */
    private static final Object executeBody25Advice(Object ref, HttpUriRequest r, ResponseHandler res, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpUriRequest r_, HttpContext res_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(ref_, r_);
        return executeBody24(ref_, r_, (ResponseHandler) res_, p);
    }

    /**
     * First secure-browse step for the request-and-context overload. executeBody6 follows with the
     * ResponseHandler test.
     */
    private static final Object executeBody7Advice(Object ref, HttpUriRequest r, HttpContext context, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpUriRequest r_, HttpContext context_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(ref_, r_);
        return executeBody6(ref_, r_, context_, p);
    }

    /**
     * The last secure-browse step before execute(request, handler) on the client.
     */
    private static final Object executeBody23Advice(Object ref, HttpUriRequest r, ResponseHandler res, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpUriRequest r_, ResponseHandler res_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(ref_, r_);
        return executeBody22(ref_, r_, res_, p);
    }

    /**
     * Reached only for a context that is also a ResponseHandler. res_ is cast back to HttpContext,
     * so executeBody4 gets the original context.
     */
    private static final Object executeBody5Advice(Object ref, HttpUriRequest r, HttpContext context, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpUriRequest r_, ResponseHandler res_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(ref_, r_);
        return executeBody4(ref_, r_, (HttpContext) res_, p);
    }

    /**
     * Uses wrapHttpRequest rather than wrapHttpUriRequest because the request here is a plain
     * HttpRequest. This is the first added step for a context that is also a ResponseHandler.
     */
    private static final Object executeBody19Advice(Object ref, HttpHost host, HttpRequest r, HttpContext context, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpHost host_, HttpRequest r_, ResponseHandler res_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(ref_, r_);
        return executeBody18(ref_, host_, r_, (HttpContext) res_, p);
    }

    /**
     * First secure-browse step for the host, request and handler overload. executeBody34 then
     * leads to executeBody33Advice for a second wrapHttpRequest call.
     */
    private static final Object executeBody35Advice(Object ref, HttpHost host, HttpRequest r, ResponseHandler res, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpHost host_, HttpRequest r_, ResponseHandler res_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(ref_, r_);
        return executeBody34(ref_, host_, r_, res_, p);
    }

    /**
     * The only secure-browse step of the five-argument overload, directly before the client call.
     */
    private static final Object executeBody39Advice(Object ref, HttpHost host, HttpRequest r, ResponseHandler res, HttpContext context, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpHost host_, HttpRequest r_, ResponseHandler res_, HttpContext context_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(ref_, r_);
        return executeBody38(ref_, host_, r_, res_, context_, p);
    }

    /**
     * Second added step on the ResponseHandler path of the host-and-context chain. The cast back
     * to HttpContext restores the parameter type for executeBody16.
     */
    private static final Object executeBody17Advice(Object ref, HttpHost host, HttpRequest r, HttpContext context, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpHost host_, HttpRequest r_, ResponseHandler res_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(ref_, r_);
        return executeBody16(ref_, host_, r_, (HttpContext) res_, p);
    }

    /**
     * Second secure-browse step for the host, request and handler overload. executeBody32 then
     * tests whether the handler is also an HttpContext.
     */
    private static final Object executeBody33Advice(Object ref, HttpHost host, HttpRequest r, ResponseHandler res, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpHost host_, HttpRequest r_, ResponseHandler res_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(ref_, r_);
        return executeBody32(ref_, host_, r_, res_, p);
    }

    /**
     * The only secure-browse step for execute(ref, host, request); the client call in
     * executeBody10 follows.
     */
    private static final Object executeBody11Advice(Object ref, HttpHost host, HttpRequest r, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpHost host_, HttpRequest r_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(ref_, r_);
        return executeBody10(ref_, host_, r_, p);
    }

    /**
     * The step every host-and-context path ends with before the client call in executeBody14.
     */
    private static final Object executeBody15Advice(Object ref, HttpHost host, HttpRequest r, HttpContext context, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpHost host_, HttpRequest r_, HttpContext context_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(ref_, r_);
        return executeBody14(ref_, host_, r_, context_, p);
    }

    /**
     * Reached only for a handler that is also an HttpContext. res_ is that object, cast back to
     * ResponseHandler for executeBody30.
     */
    private static final Object executeBody31Advice(Object ref, HttpHost host, HttpRequest r, ResponseHandler res, JoinPoint p, SecureBrowseAspect SBA, Object ref_, HttpHost host_, HttpRequest r_, HttpContext res_, AroundClosure closure) throws IOException {
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(ref_, r_);
        return executeBody30(ref_, host_, r_, (ResponseHandler) res_, p);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked, so nothing is checked at run time. As called in throw
        // statements, T is inferred as an unchecked type, which lets a checked IOException leave
        // advice methods that do not declare it.
        throw (T) t;
    }

}
