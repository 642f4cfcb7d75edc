/*
 * Stands in for calls on a library AbstractHttpClient: each public static method takes the client
 * as its first argument, casts it to the library type and calls the same-named method on it. The
 * execute overloads first offer the outgoing request to the handler from
 * SecureBrowseAspect.getSecureBrowseHandler(). They use wrapHttpRequest for an HttpHost plus
 * HttpRequest, or wrapHttpUriRequest for an HttpUriRequest, and skip that step when the handler is
 * null. Their work is split between private advice methods, which do the handler step, and plain
 * methods, which make the real client call; some paths pass through several advice methods before
 * the client call. The getters, setters and interceptor methods only forward, most of them under
 * the lock of this class.
 */
package citrix.org.apache.http.impl.client;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;

/**
 * Static interception wrappers that forward to the real AbstractHttpClient,
 * giving the secure browse handler a look at outgoing requests first.
 */
@Deprecated
public class AbstractHttpClient {

   /**
    * Being static synchronized, this holds the monitor of this wrapper class rather than of the
    * client, so the locked wrappers run one at a time across every client. A receiver that is not
    * a library AbstractHttpClient throws ClassCastException at the cast, and a null receiver
    * throws NullPointerException at the call; the same holds for every method here that casts its
    * receiver or client.
    */
   @InterceptMethod
   public static synchronized void addRequestInterceptor(Object receiver, org.apache.http.HttpRequestInterceptor itcp) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).addRequestInterceptor(itcp);
   }

   /**
    * Same as the one-argument form, but inserts at index in the client's request interceptor list;
    * this wrapper passes index through without any range check.
    */
   @InterceptMethod
   public static synchronized void addRequestInterceptor(Object receiver, org.apache.http.HttpRequestInterceptor itcp, int index) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).addRequestInterceptor(itcp, index);
   }

   /**
    * Response-side counterpart of addRequestInterceptor, under the same class lock.
    */
   @InterceptMethod
   public static synchronized void addResponseInterceptor(Object receiver, org.apache.http.HttpResponseInterceptor itcp) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).addResponseInterceptor(itcp);
   }

   /**
    * Inserts the response interceptor at index, again with no range check in this wrapper.
    */
   @InterceptMethod
   public static synchronized void addResponseInterceptor(Object receiver, org.apache.http.HttpResponseInterceptor itcp, int index) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).addResponseInterceptor(itcp, index);
   }

   /**
    * Clears only the request interceptors; response interceptors stay registered.
    */
   @InterceptMethod
   public static synchronized void clearRequestInterceptors(Object receiver) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).clearRequestInterceptors();
   }

   /**
    * Clears only the response interceptors; request interceptors stay registered.
    */
   @InterceptMethod
   public static synchronized void clearResponseInterceptors(Object receiver) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).clearResponseInterceptors();
   }

   /**
    * Host-plus-handler overload. It goes from executeHostWithHandlerAdvisedAdvice to
    * executeHostWithHandlerAdvised, then to dispatchHostWithHandlerAdvice and
    * dispatchHostWithHandler, and each advice step in that chain hands req to wrapHttpRequest when
    * a handler is set. The chain ends in the client's execute(target, request, responseHandler)
    * with the original objects, and its result is returned unchanged.
    */
   @InterceptMethod
   public static <T extends java.lang.Object> T execute(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler<? extends T> responseHandler) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

      // Receiver, target, request and handler are passed twice: once as the advice method's own
      // parameters and again as the values it acts on. The last argument, an AspectJ
      // AroundClosure, is null. The cast to T is unchecked, so a handler result that is not a T
      // fails only where the caller uses it.
      return (T) executeHostWithHandlerAdvisedAdvice(receiver, target, request, responseHandler, SecureBrowseAspect.getInstance(), receiver, target, request, responseHandler, null);
   }

   /**
    * Host, handler and context overload: one advice step wraps req, then
    * executeHostWithHandlerInContext calls the client's four-argument execute.
    */
   @InterceptMethod
   public static <T extends java.lang.Object> T execute(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler<? extends T> responseHandler, org.apache.http.protocol.HttpContext context) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

      return (T) executeHostWithHandlerInContextAdvice(receiver, target, request, responseHandler, context, SecureBrowseAspect.getInstance(), receiver, target, request, responseHandler, context, null);
   }

   /**
    * Request-plus-handler overload. A handler that also implements HttpContext is routed through
    * dispatchRequestWithHandlerAdvice, which wraps the request and casts the object back to
    * ResponseHandler before continuing into executeRequestWithHandlerAdvised. Any other handler
    * goes straight to executeRequestWithHandlerAdvised. Both branches end in the client's
    * execute(request, responseHandler) with the same handler object, so the branch changes only
    * the advice steps the request passes through.
    */
   @InterceptMethod
   public static <T extends java.lang.Object> T execute(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.client.ResponseHandler<? extends T> responseHandler) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

      if(responseHandler instanceof org.apache.http.protocol.HttpContext)
         return (T) dispatchRequestWithHandlerAdvice(receiver, request, responseHandler, SecureBrowseAspect.getInstance(), receiver, request, (org.apache.http.protocol.HttpContext)responseHandler, null);
      else
         return (T) executeRequestWithHandlerAdvised(receiver, request, responseHandler);
   }

   @InterceptMethod
   public static <T extends java.lang.Object> T execute(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.client.ResponseHandler<? extends T> responseHandler, org.apache.http.protocol.HttpContext context) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

      // The handler sees the URI request first, and then this overload calls the client directly.
      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         // The handler receives the receiver itself, before any cast, so it sees the same object
         // the caller passed.
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(receiver, request);
      }
      return (T) ((org.apache.http.impl.client.AbstractHttpClient)receiver).execute(request, responseHandler, context);
   }

   /**
    * Host-only overload: executeHostAdvice wraps req, then executeHost returns the response from
    * the client's execute(target, request).
    */
   @InterceptMethod
   public static final org.apache.http.HttpResponse execute(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

      return (org.apache.http.HttpResponse) executeHostAdvice(receiver, target, request, SecureBrowseAspect.getInstance(), receiver, target, request, null);
   }

   /**
    * When ctx also implements ResponseHandler, the call passes through
    * dispatchHostInContextAdvice, dispatchHostInContext, dispatchHostInContextHandlerAdvice and
    * executeHostInContextAdvice. Otherwise it enters dispatchHostInContext directly, whose
    * instanceof test then fails and leads to executeHostInContextAdvised. Every cast between
    * HttpContext and ResponseHandler on these paths is applied to the same ctx object, so the
    * final call is the client's execute(target, request, ctx) either way.
    */
   @InterceptMethod
   public static final org.apache.http.HttpResponse execute(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.protocol.HttpContext ctx) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

      if(ctx instanceof org.apache.http.client.ResponseHandler)
         return (org.apache.http.HttpResponse) dispatchHostInContextAdvice(receiver, target, request, ctx, SecureBrowseAspect.getInstance(), receiver, target, request, (org.apache.http.client.ResponseHandler)ctx, null);
      else
         return dispatchHostInContext(receiver, target, request, ctx);
   }

   /**
    * executeRequestAdvice wraps the URI request, and executeRequest returns the response from the
    * client's execute(request).
    */
   @InterceptMethod
   public static final org.apache.http.HttpResponse execute(Object receiver, org.apache.http.client.methods.HttpUriRequest request) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

      return (org.apache.http.HttpResponse) executeRequestAdvice(receiver, request, SecureBrowseAspect.getInstance(), receiver, request, null);
   }

   /**
    * dispatchRequestInContextAdvice wraps the request, then dispatchRequestInContext checks
    * whether context also implements ResponseHandler. Both outcomes end in the client's
    * execute(request, context) with the original context.
    */
   @InterceptMethod
   public static final org.apache.http.HttpResponse execute(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.protocol.HttpContext context) throws java.io.IOException, org.apache.http.client.ClientProtocolException {

      return (org.apache.http.HttpResponse) dispatchRequestInContextAdvice(receiver, request, context, SecureBrowseAspect.getInstance(), receiver, request, context, null);
   }

   /**
    * Plain step at the end of the request-only path: no handler call, only the cast and the
    * client's execute(request).
    */
   private static final org.apache.http.HttpResponse executeRequest(Object receiver, org.apache.http.client.methods.HttpUriRequest request) throws java.io.IOException {

      return (org.apache.http.HttpResponse)((org.apache.http.impl.client.AbstractHttpClient)receiver).execute(request);
   }

   /**
    * Entry to executeHostInContextAdvice for the host-and-context paths; it fetches the aspect
    * instance and passes null for the closure.
    */
   private static final org.apache.http.HttpResponse executeHostInContextAdvised(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.protocol.HttpContext context) throws java.io.IOException {

      return (org.apache.http.HttpResponse) executeHostInContextAdvice(receiver, target, request, context, SecureBrowseAspect.getInstance(), receiver, target, request, context, null);
   }

   /**
    * Routes on whether context also implements ResponseHandler. If so,
    * dispatchHostInContextHandlerAdvice wraps the request and comes back through
    * executeHostInContextAdvised; if not, executeHostInContextAdvised is called at once. The
    * public four-argument host overload makes this same test before calling here.
    */
   private static final org.apache.http.HttpResponse dispatchHostInContext(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.protocol.HttpContext context) throws java.io.IOException {

      if(context instanceof org.apache.http.client.ResponseHandler)
         return (org.apache.http.HttpResponse) dispatchHostInContextHandlerAdvice(receiver, target, request, context, SecureBrowseAspect.getInstance(), receiver, target, request, (org.apache.http.client.ResponseHandler)context, null);
      else
         return executeHostInContextAdvised(receiver, target, request, context);
   }

   /**
    * Terminal call for request plus handler; returns whatever the handler produced, typed as
    * Object.
    */
   private static final java.lang.Object executeRequestWithHandler(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.client.ResponseHandler responseHandler) throws java.io.IOException {

      return ((org.apache.http.impl.client.AbstractHttpClient)receiver).execute(request, responseHandler);
   }

   /**
    * Shared by both branches of the request-plus-handler overload and by
    * dispatchRequestWithHandlerAdvice.
    */
   private static final java.lang.Object executeRequestWithHandlerAdvised(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.client.ResponseHandler responseHandler) throws java.io.IOException {

      return executeRequestWithHandlerAdvice(receiver, request, responseHandler, SecureBrowseAspect.getInstance(), receiver, request, responseHandler, null);
   }

   /**
    * Terminal call for host plus handler, reached from dispatchHostWithHandler and
    * executeHostWithHandlerAdvice.
    */
   private static final java.lang.Object executeHostWithHandler(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler responseHandler) throws java.io.IOException {

      return ((org.apache.http.impl.client.AbstractHttpClient)receiver).execute(target, request, responseHandler);
   }

   /**
    * Terminal call for request plus context, reached from dispatchRequestInContext and
    * dispatchRequestInContextHandlerAdvice.
    */
   private static final org.apache.http.HttpResponse executeRequestInContext(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.protocol.HttpContext context) throws java.io.IOException {

      return (org.apache.http.HttpResponse)((org.apache.http.impl.client.AbstractHttpClient)receiver).execute(request, context);
   }

   /**
    * A handler that also implements HttpContext goes through executeHostWithHandlerAdvice, which
    * wraps the request and casts the object back to ResponseHandler. Any other handler goes to
    * executeHostWithHandler directly. Both reach the client's execute(target, request,
    * responseHandler) with the same handler.
    */
   private static final java.lang.Object dispatchHostWithHandler(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler responseHandler) throws java.io.IOException {

      if(responseHandler instanceof org.apache.http.protocol.HttpContext)
         return executeHostWithHandlerAdvice(receiver, target, request, responseHandler, SecureBrowseAspect.getInstance(), receiver, target, request, (org.apache.http.protocol.HttpContext)responseHandler, null);
      else
         return executeHostWithHandler(receiver, target, request, responseHandler);
   }

   /**
    * Middle link of the host-plus-handler chain, between executeHostWithHandlerAdvisedAdvice and
    * dispatchHostWithHandlerAdvice.
    */
   private static final java.lang.Object executeHostWithHandlerAdvised(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler responseHandler) throws java.io.IOException {

      return dispatchHostWithHandlerAdvice(receiver, target, request, responseHandler, SecureBrowseAspect.getInstance(), receiver, target, request, responseHandler, null);
   }

   /**
    * Terminal call for host, handler and context, reached only from
    * executeHostWithHandlerInContextAdvice.
    */
   private static final java.lang.Object executeHostWithHandlerInContext(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler responseHandler, org.apache.http.protocol.HttpContext context) throws java.io.IOException {

      return ((org.apache.http.impl.client.AbstractHttpClient)receiver).execute(target, request, responseHandler, context);
   }

   /**
    * Mirrors dispatchHostInContext for URI requests: a context that also implements
    * ResponseHandler takes one more advice step before executeRequestInContext, and the same
    * object reaches the client in both cases.
    */
   private static final org.apache.http.HttpResponse dispatchRequestInContext(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.protocol.HttpContext context) throws java.io.IOException {

      if(context instanceof org.apache.http.client.ResponseHandler)
         return (org.apache.http.HttpResponse) dispatchRequestInContextHandlerAdvice(receiver, request, context, SecureBrowseAspect.getInstance(), receiver, request, (org.apache.http.client.ResponseHandler)context, null);
      else
         return executeRequestInContext(receiver, request, context);
   }

   /**
    * Terminal call for host-only execute, reached from executeHostAdvice.
    */
   private static final org.apache.http.HttpResponse executeHost(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request) throws java.io.IOException {

      return (org.apache.http.HttpResponse)((org.apache.http.impl.client.AbstractHttpClient)receiver).execute(target, request);
   }

   /**
    * Terminal call for host plus context, reached from executeHostInContextAdvice.
    */
   private static final org.apache.http.HttpResponse executeHostInContext(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.protocol.HttpContext context) throws java.io.IOException {

      return (org.apache.http.HttpResponse)((org.apache.http.impl.client.AbstractHttpClient)receiver).execute(target, request, context);
   }

   /**
    * Each getter from here on casts the receiver and returns the client's value as-is under the
    * class lock, with no handler step and no null check.
    */
   @InterceptMethod
   public synchronized static final org.apache.http.auth.AuthSchemeRegistry getAuthSchemes(Object receiver) {

      return (org.apache.http.auth.AuthSchemeRegistry)((org.apache.http.impl.client.AbstractHttpClient)receiver).getAuthSchemes();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.conn.ConnectionKeepAliveStrategy getConnectionKeepAliveStrategy(Object receiver) {

      return (org.apache.http.conn.ConnectionKeepAliveStrategy)((org.apache.http.impl.client.AbstractHttpClient)receiver).getConnectionKeepAliveStrategy();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.conn.ClientConnectionManager getConnectionManager(Object receiver) {

      return (org.apache.http.conn.ClientConnectionManager)((org.apache.http.impl.client.AbstractHttpClient)receiver).getConnectionManager();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.ConnectionReuseStrategy getConnectionReuseStrategy(Object receiver) {

      return (org.apache.http.ConnectionReuseStrategy)((org.apache.http.impl.client.AbstractHttpClient)receiver).getConnectionReuseStrategy();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.cookie.CookieSpecRegistry getCookieSpecs(Object receiver) {

      return (org.apache.http.cookie.CookieSpecRegistry)((org.apache.http.impl.client.AbstractHttpClient)receiver).getCookieSpecs();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.client.CookieStore getCookieStore(Object receiver) {

      return (org.apache.http.client.CookieStore)((org.apache.http.impl.client.AbstractHttpClient)receiver).getCookieStore();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.client.CredentialsProvider getCredentialsProvider(Object receiver) {

      return (org.apache.http.client.CredentialsProvider)((org.apache.http.impl.client.AbstractHttpClient)receiver).getCredentialsProvider();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.client.HttpRequestRetryHandler getHttpRequestRetryHandler(Object receiver) {

      return (org.apache.http.client.HttpRequestRetryHandler)((org.apache.http.impl.client.AbstractHttpClient)receiver).getHttpRequestRetryHandler();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.params.HttpParams getParams(Object receiver) {

      return (org.apache.http.params.HttpParams)((org.apache.http.impl.client.AbstractHttpClient)receiver).getParams();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.client.AuthenticationHandler getProxyAuthenticationHandler(Object receiver) {

      return (org.apache.http.client.AuthenticationHandler)((org.apache.http.impl.client.AbstractHttpClient)receiver).getProxyAuthenticationHandler();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.client.RedirectHandler getRedirectHandler(Object receiver) {

      return (org.apache.http.client.RedirectHandler)((org.apache.http.impl.client.AbstractHttpClient)receiver).getRedirectHandler();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.protocol.HttpRequestExecutor getRequestExecutor(Object receiver) {

      return (org.apache.http.protocol.HttpRequestExecutor)((org.apache.http.impl.client.AbstractHttpClient)receiver).getRequestExecutor();
   }

   /**
    * index goes to the client's getRequestInterceptor without a range check in this wrapper.
    */
   @InterceptMethod
   public synchronized static org.apache.http.HttpRequestInterceptor getRequestInterceptor(Object receiver, int index) {

      return (org.apache.http.HttpRequestInterceptor)((org.apache.http.impl.client.AbstractHttpClient)receiver).getRequestInterceptor(index);
   }

   /**
    * Counts only the request interceptors currently registered on this client.
    */
   @InterceptMethod
   public synchronized static int getRequestInterceptorCount(Object receiver) {

      return ((org.apache.http.impl.client.AbstractHttpClient)receiver).getRequestInterceptorCount();
   }

   /**
    * Response-side counterpart of getRequestInterceptor; index is not checked here either.
    */
   @InterceptMethod
   public synchronized static org.apache.http.HttpResponseInterceptor getResponseInterceptor(Object receiver, int index) {

      return (org.apache.http.HttpResponseInterceptor)((org.apache.http.impl.client.AbstractHttpClient)receiver).getResponseInterceptor(index);
   }

   @InterceptMethod
   public synchronized static int getResponseInterceptorCount(Object receiver) {

      return ((org.apache.http.impl.client.AbstractHttpClient)receiver).getResponseInterceptorCount();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.conn.routing.HttpRoutePlanner getRoutePlanner(Object receiver) {

      return (org.apache.http.conn.routing.HttpRoutePlanner)((org.apache.http.impl.client.AbstractHttpClient)receiver).getRoutePlanner();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.client.AuthenticationHandler getTargetAuthenticationHandler(Object receiver) {

      return (org.apache.http.client.AuthenticationHandler)((org.apache.http.impl.client.AbstractHttpClient)receiver).getTargetAuthenticationHandler();
   }

   @InterceptMethod
   public synchronized static final org.apache.http.client.UserTokenHandler getUserTokenHandler(Object receiver) {

      return (org.apache.http.client.UserTokenHandler)((org.apache.http.impl.client.AbstractHttpClient)receiver).getUserTokenHandler();
   }

   /**
    * Unlike the add and clear wrappers this one is not synchronized, so it does not wait on the
    * class lock.
    */
   @InterceptMethod
   public static void removeRequestInterceptorByClass(Object receiver, java.lang.Class<? extends org.apache.http.HttpRequestInterceptor> clazz) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).removeRequestInterceptorByClass(clazz);
   }

   /**
    * Response-side counterpart of removeRequestInterceptorByClass, likewise without the class
    * lock.
    */
   @InterceptMethod
   public static void removeResponseInterceptorByClass(Object receiver, java.lang.Class<? extends org.apache.http.HttpResponseInterceptor> clazz) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).removeResponseInterceptorByClass(clazz);
   }

   /**
    * Each setter from here on replaces one client component through the library setter under the
    * class lock, passing the argument on unchecked.
    */
   @InterceptMethod
   public synchronized static void setAuthSchemes(Object receiver, org.apache.http.auth.AuthSchemeRegistry registry) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setAuthSchemes(registry);
   }

   @InterceptMethod
   public synchronized static void setCookieSpecs(Object receiver, org.apache.http.cookie.CookieSpecRegistry registry) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setCookieSpecs(registry);
   }

   @InterceptMethod
   public synchronized static void setCookieStore(Object receiver, org.apache.http.client.CookieStore cookieStore) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setCookieStore(cookieStore);
   }

   @InterceptMethod
   public synchronized static void setCredentialsProvider(Object receiver, org.apache.http.client.CredentialsProvider credentialsProvider) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setCredentialsProvider(credentialsProvider);
   }

   @InterceptMethod
   public synchronized static void setHttpRequestRetryHandler(Object receiver, org.apache.http.client.HttpRequestRetryHandler retryHandler) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setHttpRequestRetryHandler(retryHandler);
   }

   /**
    * Pairs with getConnectionKeepAliveStrategy, whose name differs from this setter's.
    */
   @InterceptMethod
   public synchronized static void setKeepAliveStrategy(Object receiver, org.apache.http.conn.ConnectionKeepAliveStrategy keepAliveStrategy) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setKeepAliveStrategy(keepAliveStrategy);
   }

   @InterceptMethod
   public synchronized static void setParams(Object receiver, org.apache.http.params.HttpParams params) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setParams(params);
   }

   @InterceptMethod
   public synchronized static void setProxyAuthenticationHandler(Object receiver, org.apache.http.client.AuthenticationHandler proxyAuthHandler) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setProxyAuthenticationHandler(proxyAuthHandler);
   }

   @InterceptMethod
   public synchronized static void setRedirectHandler(Object receiver, org.apache.http.client.RedirectHandler redirectHandler) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setRedirectHandler(redirectHandler);
   }

   /**
    * Pairs with getConnectionReuseStrategy, whose name differs from this setter's.
    */
   @InterceptMethod
   public synchronized static void setReuseStrategy(Object receiver, org.apache.http.ConnectionReuseStrategy reuseStrategy) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setReuseStrategy(reuseStrategy);
   }

   @InterceptMethod
   public synchronized static void setRoutePlanner(Object receiver, org.apache.http.conn.routing.HttpRoutePlanner routePlanner) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setRoutePlanner(routePlanner);
   }

   @InterceptMethod
   public synchronized static void setTargetAuthenticationHandler(Object receiver, org.apache.http.client.AuthenticationHandler targetAuthHandler) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setTargetAuthenticationHandler(targetAuthHandler);
   }

   @InterceptMethod
   public synchronized static void setUserTokenHandler(Object receiver, org.apache.http.client.UserTokenHandler userTokenHandler) {

      ((org.apache.http.impl.client.AbstractHttpClient)receiver).setUserTokenHandler(userTokenHandler);
   }

   /**
    * Advice for the request-only execute: the handler may act on ur through wrapHttpUriRequest
    * before executeRequest sends it. Callers pass the receiver and the request twice, and this
    * method uses the second copies, client and ur.
    */
   private static final java.lang.Object executeRequestAdvice(Object receiver, org.apache.http.client.methods.HttpUriRequest request, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.client.methods.HttpUriRequest ur, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      // getSecureBrowseHandler() is read anew on each call, so a handler set or cleared at runtime
      // takes effect on the next request; when it is null the request is passed on without the
      // handler step.
      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(client, ur);
      }
      return executeRequest(client, ur);
   }

   /**
    * Used when the request-plus-handler overload receives a handler that also implements
    * HttpContext. ctx is that handler, so casting it back to ResponseHandler for
    * executeRequestWithHandlerAdvised yields the original object.
    */
   private static final java.lang.Object dispatchRequestWithHandlerAdvice(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.client.ResponseHandler responseHandler, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.client.methods.HttpUriRequest ur, org.apache.http.protocol.HttpContext ctx, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(client, ur);
      }
      return executeRequestWithHandlerAdvised(client, ur, (org.apache.http.client.ResponseHandler)ctx);
   }

   /**
    * Advice for request plus context: wraps ur, then leaves the ResponseHandler test to
    * dispatchRequestInContext.
    */
   private static final java.lang.Object dispatchRequestInContextAdvice(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.protocol.HttpContext context, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.client.methods.HttpUriRequest ur, org.apache.http.protocol.HttpContext ctx, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(client, ur);
      }
      return dispatchRequestInContext(client, ur, ctx);
   }

   /**
    * Last advice step for request plus handler; executeRequestWithHandler then makes the client
    * call with handler.
    */
   private static final java.lang.Object executeRequestWithHandlerAdvice(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.client.ResponseHandler responseHandler, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.client.methods.HttpUriRequest ur, org.apache.http.client.ResponseHandler handler, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(client, ur);
      }
      return executeRequestWithHandler(client, ur, handler);
   }

   /**
    * handler here is the context seen as a ResponseHandler, so the cast back to HttpContext cannot
    * fail and restores the caller's context.
    */
   private static final java.lang.Object dispatchRequestInContextHandlerAdvice(Object receiver, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.protocol.HttpContext context, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.client.methods.HttpUriRequest ur, org.apache.http.client.ResponseHandler handler, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpUriRequest(client, ur);
      }
      return executeRequestInContext(client, ur, (org.apache.http.protocol.HttpContext)handler);
   }

   /**
    * Advice for host-only execute. It uses wrapHttpRequest because the request is a plain
    * HttpRequest with a separate HttpHost, not an HttpUriRequest.
    */
   private static final java.lang.Object executeHostAdvice(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.HttpHost h, org.apache.http.HttpRequest req, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(client, req);
      }
      return executeHost(client, h, req);
   }

   /**
    * Last advice step before the client's execute(target, request, context); every
    * host-and-context path ends here.
    */
   private static final java.lang.Object executeHostInContextAdvice(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.protocol.HttpContext context, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.HttpHost h, org.apache.http.HttpRequest req, org.apache.http.protocol.HttpContext ctx, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(client, req);
      }
      return executeHostInContext(client, h, req, ctx);
   }

   /**
    * Reached from dispatchHostInContext when the context also implements ResponseHandler; handler
    * is that same object, cast back to HttpContext.
    */
   private static final java.lang.Object dispatchHostInContextHandlerAdvice(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.protocol.HttpContext context, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.HttpHost h, org.apache.http.HttpRequest req, org.apache.http.client.ResponseHandler handler, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(client, req);
      }
      return executeHostInContextAdvised(client, h, req, (org.apache.http.protocol.HttpContext)handler);
   }

   /**
    * Entered from the public four-argument host overload when ctx implements ResponseHandler. It
    * hands the object back as an HttpContext to dispatchHostInContext, which repeats the
    * instanceof test.
    */
   private static final java.lang.Object dispatchHostInContextAdvice(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.protocol.HttpContext context, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.HttpHost h, org.apache.http.HttpRequest req, org.apache.http.client.ResponseHandler handler, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(client, req);
      }
      return dispatchHostInContext(client, h, req, (org.apache.http.protocol.HttpContext)handler);
   }

   /**
    * First step of the host-plus-handler chain; it passes on to executeHostWithHandlerAdvised,
    * which starts the next advice step.
    */
   private static final java.lang.Object executeHostWithHandlerAdvisedAdvice(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler responseHandler, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.HttpHost h, org.apache.http.HttpRequest req, org.apache.http.client.ResponseHandler handler, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(client, req);
      }
      return executeHostWithHandlerAdvised(client, h, req, handler);
   }

   /**
    * Third step of the host-plus-handler chain; dispatchHostWithHandler then chooses between
    * executeHostWithHandlerAdvice and the direct client call.
    */
   private static final java.lang.Object dispatchHostWithHandlerAdvice(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler responseHandler, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.HttpHost h, org.apache.http.HttpRequest req, org.apache.http.client.ResponseHandler handler, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(client, req);
      }
      return dispatchHostWithHandler(client, h, req, handler);
   }

   /**
    * Reached only when the response handler also implements HttpContext; ctx is the handler, so
    * casting it to ResponseHandler passes the original handler to the client.
    */
   private static final java.lang.Object executeHostWithHandlerAdvice(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler responseHandler, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.HttpHost h, org.apache.http.HttpRequest req, org.apache.http.protocol.HttpContext ctx, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(client, req);
      }
      return executeHostWithHandler(client, h, req, (org.apache.http.client.ResponseHandler)ctx);
   }

   /**
    * Single advice step for the host, handler and context overload, after which the client's
    * four-argument execute runs.
    */
   private static final java.lang.Object executeHostWithHandlerInContextAdvice(Object receiver, org.apache.http.HttpHost target, org.apache.http.HttpRequest request, org.apache.http.client.ResponseHandler responseHandler, org.apache.http.protocol.HttpContext context, SecureBrowseAspect aspectOf, java.lang.Object client, org.apache.http.HttpHost h, org.apache.http.HttpRequest req, org.apache.http.client.ResponseHandler handler, org.apache.http.protocol.HttpContext ctx, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) throws java.io.IOException {

      if(SecureBrowseAspect.getSecureBrowseHandler() != null)
      {
         SecureBrowseAspect.getSecureBrowseHandler().wrapHttpRequest(client, req);
      }
      return executeHostWithHandlerInContext(client, h, req, handler, ctx);
   }

}
