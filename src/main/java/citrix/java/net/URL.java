package citrix.java.net;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public final class URL {

   /**
    * Describes the one-argument openConnection execution; it stays null until the static
    * initializer runs, and each openConnection call builds its JoinPoint from it.
    */
   private static JoinPoint.StaticPart staticPart0 = null;
   /**
    * Same role as staticPart0 for the openConnection form that takes a Proxy, whose signature
    * lists two parameters.
    */
   private static JoinPoint.StaticPart staticPart1 = null;

   /**
    * Each createObject overload replaces one constructor call one for one, and
    * MalformedURLException propagates unchanged.
    */
   @InterceptMethod
   public static java.net.URL createObject(String spec) throws MalformedURLException {
      return new java.net.URL(spec);
   }

   @InterceptMethod
   public static java.net.URL createObject(String protocol, String host, int port, String file) throws MalformedURLException {
      return new java.net.URL(protocol, host, port, file);
   }

   @InterceptMethod
   public static java.net.URL createObject(String protocol, String host, int port, String file, URLStreamHandler handler) throws MalformedURLException {
      return new java.net.URL(protocol, host, port, file, handler);
   }

   @InterceptMethod
   public static java.net.URL createObject(String protocol, String host, String file) throws MalformedURLException {
      return new java.net.URL(protocol, host, file);
   }

   @InterceptMethod
   public static java.net.URL createObject(java.net.URL context, String spec) throws MalformedURLException {
      return new java.net.URL(context, spec);
   }

   @InterceptMethod
   public static java.net.URL createObject(java.net.URL context, String spec, URLStreamHandler handler) throws MalformedURLException {
      return new java.net.URL(context, spec, handler);
   }

   /**
    * Every forwarding method casts obj to java.net.URL, so a non-URL obj throws ClassCastException
    * and a null obj throws NullPointerException before the URL method is reached.
    */
   @InterceptMethod
   public static boolean equals(Object obj, Object other) {
      return ((java.net.URL) obj).equals(other);
   }

   @InterceptMethod
   public static String getAuthority(Object obj) {
      return ((java.net.URL) obj).getAuthority();
   }

   @InterceptMethod
   public static final Object getContent(final Object obj) throws IOException {
      // obj is passed twice, as the advice target and as the url that getContentAdvice hands to
      // wrapUrl; the null closure is not read.
      return getContentAdvice(obj, SecureBrowseAspect.getInstance(), obj, (AroundClosure)null);
   }

   @InterceptMethod
   public static final Object getContent(Object obj, Class[] classes) throws IOException {
      // This overload has no advice and goes straight to the URL.
      return ((java.net.URL) obj).getContent(classes);
   }

   private static final Object getContentDirect(Object obj) {
      try {
         return ((java.net.URL) obj).getContent();
      } catch (Throwable thrown) {
         // rethrow lets a checked IOException from getContent leave this method, which declares
         // none, so callers still see the original exception type.
         throw rethrow(thrown);
      }
   }

   @InterceptMethod
   public static int getDefaultPort(Object obj) {
      return ((java.net.URL) obj).getDefaultPort();
   }

   @InterceptMethod
   public static String getFile(Object obj) {
      return ((java.net.URL) obj).getFile();
   }

   @InterceptMethod
   public static String getHost(Object obj) {
      return ((java.net.URL) obj).getHost();
   }

   @InterceptMethod
   public static String getPath(Object obj) {
      return ((java.net.URL) obj).getPath();
   }

   @InterceptMethod
   public static int getPort(Object obj) {
      return ((java.net.URL) obj).getPort();
   }

   @InterceptMethod
   public static String getProtocol(Object obj) {
      return ((java.net.URL) obj).getProtocol();
   }

   @InterceptMethod
   public static String getQuery(Object obj) {
      return ((java.net.URL) obj).getQuery();
   }

   @InterceptMethod
   public static String getRef(Object obj) {
      return ((java.net.URL) obj).getRef();
   }

   @InterceptMethod
   public static String getUserInfo(Object obj) {
      return ((java.net.URL) obj).getUserInfo();
   }

   /**
    * Synchronized on the class object, so hashCode calls through this wrapper run one at a time;
    * no other method here takes that lock.
    */
   @InterceptMethod
   public static synchronized int hashCode(Object obj) {
      return ((java.net.URL) obj).hashCode();
   }

   @InterceptMethod
   public static java.net.URLConnection openConnection(final Object obj) throws IOException {
      // The JoinPoint records obj as its only argument, so both advice steps read the URL itself
      // as args[0].
      JoinPoint joinPoint = Factory.makeJP(staticPart0, (Object)null, (Object)null, obj);
      // joinPoint goes in twice, once to be forwarded toward the direct call and once as the
      // advice's own view of the call's arguments.
      return (java.net.URLConnection)openConnectionLogged(obj, joinPoint, NetworkAspect.getInstance(), (AroundClosure)null, joinPoint);
   }

   @InterceptMethod
   public static java.net.URLConnection openConnection(final Object obj, final Proxy proxy) throws IOException {
      // The arguments are obj and proxy, so getArgs has length 2 and the secure-browse step only
      // logs instead of redirecting.
      JoinPoint joinPoint = Factory.makeJP(staticPart1, (Object)null, (Object)null, obj, proxy);
      return (java.net.URLConnection)openConnectionProxyLogged(obj, proxy, joinPoint, NetworkAspect.getInstance(), (AroundClosure)null, joinPoint);
   }

   /**
    * Used when the secure-browse step yields no connection; the URL's own openConnection runs with
    * its usual handler.
    */
   private static final java.net.URLConnection openConnectionDirect(Object obj, JoinPoint joinPoint) {
      try {
         return ((java.net.URL) obj).openConnection();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Bridges from the network step into the secure-browse step, which does the actual opening or
    * substitution.
    */
   private static final java.net.URLConnection openConnectionSecureEntry(final Object obj, final JoinPoint joinPoint) {
      return (java.net.URLConnection)openConnectionSecure(obj, joinPoint, SecureBrowseAspect.getInstance(), (AroundClosure)null, joinPoint);
   }

   private static final java.net.URLConnection openConnectionProxyDirect(Object obj, Proxy proxy, JoinPoint joinPoint) {
      try {
         return ((java.net.URL) obj).openConnection(proxy);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static final java.net.URLConnection openConnectionProxySecureEntry(final Object obj, final Proxy proxy, final JoinPoint joinPoint) {
      return (java.net.URLConnection)openConnectionProxySecure(obj, proxy, joinPoint, SecureBrowseAspect.getInstance(), (AroundClosure)null, joinPoint);
   }

   @InterceptMethod
   public static final InputStream openStream(final Object obj) throws IOException {
      return (InputStream)openStreamAdvice(obj, SecureBrowseAspect.getInstance(), obj, (AroundClosure)null);
   }

   private static final InputStream openStreamDirect(Object obj) {
      try {
         return ((java.net.URL) obj).openStream();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @InterceptMethod
   public static boolean sameFile(Object obj, java.net.URL other) {
      return ((java.net.URL) obj).sameFile(other);
   }

   /**
    * Forwards to the JVM-wide factory setter, which the JDK allows only once; a second call throws
    * an Error.
    */
   @InterceptMethod
   public static void setURLStreamHandlerFactory(URLStreamHandlerFactory urlStreamHandlerFactory) {
      java.net.URL.setURLStreamHandlerFactory(urlStreamHandlerFactory);
   }

   @InterceptMethod
   public static String toExternalForm(Object obj) {
      return ((java.net.URL) obj).toExternalForm();
   }

   @InterceptMethod
   public static String toString(Object obj) {
      return ((java.net.URL) obj).toString();
   }

   @InterceptMethod
   public static URI toURI(Object obj) throws URISyntaxException {
      return ((java.net.URL) obj).toURI();
   }

   private static final Object openConnectionLogged(Object in_obj, JoinPoint jp, NetworkAspect aspect, AroundClosure aroundclosure, JoinPoint joinpoint) throws IOException {
      LoggingAspect.debug("MDX-NetworkAspect", "urlConnect");
      Object url = null;
      // For the one-argument call, args[0] is the URL. The length check leaves url null if the
      // array were empty.
      Object args = joinpoint.getArgs();
      if(((Object[])args).length > 0) {
         url = ((Object[])args)[0];
      }

      // The check and the hook run only when a network handler is installed. Without one, the call
      // goes straight on to the secure-browse step.
      if(NetworkAspect.getNetworkHandler() != null) {
         NetworkAspect.checkError(url);
         NetworkAspect.getNetworkHandler().hookHost(url);
      }

      return openConnectionSecureEntry(in_obj, jp);
   }

   private static final Object openConnectionProxyLogged(Object obj, Proxy proxy, JoinPoint joinPoint, NetworkAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) throws IOException {
      LoggingAspect.debug("MDX-NetworkAspect", "urlConnect");
      Object url = null;
      // adviceJoinPoint is the same object as joinPoint here; args[0] is the URL and args[1] the
      // proxy, and only the URL is checked and hooked.
      Object args = adviceJoinPoint.getArgs();
      if(((Object[])args).length > 0) {
         url = ((Object[])args)[0];
      }

      if(NetworkAspect.getNetworkHandler() != null) {
         NetworkAspect.checkError(url);
         NetworkAspect.getNetworkHandler().hookHost(url);
      }

      return openConnectionProxySecureEntry(obj, proxy, joinPoint);
   }

   private static final Object openStreamAdvice(Object obj, SecureBrowseAspect aspect, Object url, AroundClosure aroundclosure) {
      java.net.URLConnection connection = null;
      // wrapUrl's result is cast to URLConnection, so a handler returning any other type throws
      // ClassCastException here.
      if(SecureBrowseAspect.getSecureBrowseHandler() != null) {
         connection = (java.net.URLConnection)SecureBrowseAspect.getSecureBrowseHandler().wrapUrl(url);
      }

      InputStream inputStream;
      // A null connection, whether because no handler is set or because wrapUrl returned null,
      // sends the call to the unmodified openStream.
      if (connection != null) {
         try {
            inputStream = connection.getInputStream();
         }
         catch (IOException ioexception) {
            // The IOException is rethrown unwrapped, as on the direct path and in
            // getContentAdvice.
            throw rethrow(ioexception);
         }
      } else {
         inputStream = openStreamDirect(url);
      }
      return inputStream;
   }

   private static final Object openConnectionSecure(Object obj, JoinPoint joinPoint, SecureBrowseAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
      java.net.URLConnection connection = null;
      Object[] args = adviceJoinPoint.getArgs();
      // Only a single-argument call is redirected. For example, openConnection(u) gives args [u],
      // so the handler's openUrlConnection receives u.
      if(args.length == 1 && SecureBrowseAspect.getSecureBrowseHandler() != null) {
         connection = (java.net.URLConnection)SecureBrowseAspect.getSecureBrowseHandler().openUrlConnection(args[0]);
      } else if(args.length > 1){
         // A multi-argument call is logged and left alone, so connection stays null.
         LoggingAspect.wtf("MDX-SecureBrowse", "Not hooking URL.openConnection(proxy)");
      }

      // If the handler returned null, or none is installed, the URL's own openConnection runs.
      // Example: with no handler, args [u] goes straight to u.openConnection().
      return connection == null?openConnectionDirect(obj, joinPoint):connection;
   }

   // Calls made with a proxy carry two arguments and are never redirected.
   private static final Object openConnectionProxySecure(Object obj, Proxy proxy, JoinPoint joinPoint, SecureBrowseAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
      java.net.URLConnection connection = null;
      Object[] args = adviceJoinPoint.getArgs();
      if(args.length == 1 && SecureBrowseAspect.getSecureBrowseHandler() != null) {
         connection = (java.net.URLConnection)SecureBrowseAspect.getSecureBrowseHandler().openUrlConnection(args[0]);
      } else if(args.length > 1) {
         LoggingAspect.wtf("MDX-SecureBrowse", "Not hooking URL.openConnection(proxy)");
      }

      // The fallback keeps the caller's proxy, so the direct call matches what the caller asked
      // for.
      return connection == null?openConnectionProxyDirect(obj, proxy, joinPoint):connection;
   }

   private static final Object getContentAdvice(Object obj, SecureBrowseAspect aspect, Object url, AroundClosure aroundclosure) {
      java.net.URLConnection connection = null;
      if(SecureBrowseAspect.getSecureBrowseHandler() != null) {
         // As in openStreamAdvice, a handler connection replaces the URL's, and a null result
         // falls back to the direct getContent.
         connection = (java.net.URLConnection)SecureBrowseAspect.getSecureBrowseHandler().wrapUrl(url);
      }

      if (connection != null) {
         try {
            // URLConnection.getContent chooses a content handler from the connection's content
            // type, so the wrapped connection decides the result.
            return connection.getContent();
         } catch (IOException ioexception) {
            throw rethrow(ioexception);
         }
      }
      return getContentDirect(url);
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so a checked exception passes through undeclared.
      // The RuntimeException return type lets callers write "throw rethrow(x)", which satisfies
      // the compiler's return checks even though the method never returns.
      throw (T) thrown;
   }

   static {
      // This must finish before any openConnection call, since Factory.makeJP reads staticPart0
      // and staticPart1.
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("URL.java", URL.class);
      // Parameter types and names are colon-separated lists: one entry here, two in the Proxy
      // signature below.
      staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "openConnection", "citrix.java.net.URL", "java.lang.Object", "arg0", "java.io.IOException", "java.net.URLConnection"), 0);
      staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "openConnection", "citrix.java.net.URL", "java.lang.Object:java.net.Proxy", "arg0:arg1", "java.io.IOException", "java.net.URLConnection"), 0);
   }
}
