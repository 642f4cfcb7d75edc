/*
 * Builds a library DefaultHttpClient with the matching constructor and, when SecureBrowseAspect
 * has a handler, returns the handler's createHttpClient result in its place. The no-argument and
 * params forms use a private advice method plus a private constructor call, while the
 * connection-manager form does both inline. With no handler set, each returns the freshly built
 * client unchanged.
 */
package citrix.org.apache.http.impl.client;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;

/**
 * Extends the AbstractHttpClient wrapper in this package, so its static forwarding methods can
 * also be reached through this class name.
 */
@Deprecated
public class DefaultHttpClient extends AbstractHttpClient {

   @InterceptMethod
   public static org.apache.http.impl.client.DefaultHttpClient createObject() {

      // The result of createHttpClient is cast to DefaultHttpClient, so a handler that returns
      // another HttpClient type makes this call fail with ClassCastException.
      return (org.apache.http.impl.client.DefaultHttpClient) createDefaultAdvice(SecureBrowseAspect.getInstance(), null);
   }

   @InterceptMethod
   public static org.apache.http.impl.client.DefaultHttpClient createObject(org.apache.http.conn.ClientConnectionManager conman, org.apache.http.params.HttpParams params) {

      // The client is built first and then offered to the handler, as in the other overloads; the
      // handler's result must be a DefaultHttpClient or the cast fails.
      org.apache.http.client.HttpClient httpclient = new org.apache.http.impl.client.DefaultHttpClient(conman, params);
      return (org.apache.http.impl.client.DefaultHttpClient) (SecureBrowseAspect.getSecureBrowseHandler() != null ? SecureBrowseAspect.getSecureBrowseHandler().createHttpClient(httpclient) : httpclient);
   }

   /**
    * createWithParamsAdvice builds the client through createWithParams and offers it to the
    * handler, with the same cast rule as the other overloads.
    */
   @InterceptMethod
   public static org.apache.http.impl.client.DefaultHttpClient createObject(org.apache.http.params.HttpParams params) {

      return (org.apache.http.impl.client.DefaultHttpClient) createWithParamsAdvice(params, SecureBrowseAspect.getInstance(), null);
   }

   private static final org.apache.http.impl.client.DefaultHttpClient createWithParams(org.apache.http.params.HttpParams params) {

      return new org.apache.http.impl.client.DefaultHttpClient(params);
   }

   private static final org.apache.http.impl.client.DefaultHttpClient createDefault() {

      return new org.apache.http.impl.client.DefaultHttpClient();
   }

   /**
    * The new client is held as an HttpClient so that either it or the handler's replacement can be
    * returned as Object; the caller's cast decides whether the result is usable.
    */
   private static final java.lang.Object createWithParamsAdvice(org.apache.http.params.HttpParams params, SecureBrowseAspect aspectOf, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) {

      org.apache.http.client.HttpClient httpclient = createWithParams(params);
      return SecureBrowseAspect.getSecureBrowseHandler() != null ? SecureBrowseAspect.getSecureBrowseHandler().createHttpClient(httpclient) : httpclient;
   }

   /**
    * Same as createWithParamsAdvice, but builds the client with the no-argument constructor via
    * createDefault.
    */
   private static final java.lang.Object createDefaultAdvice(SecureBrowseAspect aspectOf, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure) {

      org.apache.http.client.HttpClient httpclient = createDefault();
      return SecureBrowseAspect.getSecureBrowseHandler() != null ? SecureBrowseAspect.getSecureBrowseHandler().createHttpClient(httpclient) : httpclient;
   }

}
