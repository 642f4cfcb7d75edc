package citrix.java.net;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImplFactory;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds no instance state; the only shared state is the ten join-point static parts at the bottom
 * and the class lock taken by the synchronized methods.
 */
public class Socket {

/**
 * Pass-through: a non-Socket obj fails the cast with ClassCastException, and bind runs with no
 * logging and no handler call, unlike connect.
 */
@InterceptMethod
public static void bind(Object obj, SocketAddress socketaddress)
      throws IOException {
   ((java.net.Socket)obj).bind(socketaddress);
}

/**
 * Static synchronized methods lock this class's Class object, so close on one socket waits for any
 * other synchronized method here (buffer sizes, timeout, factory) running on any socket.
 */
@InterceptMethod
public static synchronized void close(Object obj)
      throws IOException {
   ((java.net.Socket)obj).close();
}

/**
 * Routed through connectSocketAdvice so the network handler sees the destination before the socket
 * connects.
 */
@InterceptMethod
public static void connect(Object obj, SocketAddress socketaddress)
      throws IOException {
   // The join point carries (obj, socketaddress) as its arguments; the advice reads the
   // destination back from these, not from its own parameters.
   JoinPoint joinpoint = 
      Factory.makeJP(connectPart, null, null, 
                     obj, socketaddress);
   // The same join point fills both the joinpoint and tjp slots; the aspect slot gets
   // NetworkAspect.getInstance() and the around-closure slot is null.
   connectSocketAdvice(obj, socketaddress, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * Timeout variant: i is boxed with Conversions.intObject because join-point arguments are Objects,
 * and it is also passed unboxed to the advice for the real call.
 */
@InterceptMethod
public static void connect(Object obj, SocketAddress socketaddress, int i)
      throws IOException {
   // Three arguments need the Object[] form of makeJP; the address sits at index 1, which is where
   // connectSocketTimeoutAdvice reads it.
   JoinPoint joinpoint = 
      Factory.makeJP(connectTimeoutPart, null, null, 
                     new Object[] {obj, socketaddress, 
                                   Conversions.intObject(i)});
   connectSocketTimeoutAdvice(obj, socketaddress, i, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * Performs the real connect once the advice has run the handler step; an IOException from the
 * socket leaves through rethrow as the same object, so the public connect still delivers it as
 * declared.
 */
private static final void connectSocket(Object obj, SocketAddress socketaddress, JoinPoint joinpoint) {
   try {
      ((java.net.Socket)obj).connect(socketaddress);
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

/**
 * i is the connect timeout in milliseconds as java.net.Socket.connect defines it, where zero means
 * no timeout.
 */
private static final void connectSocketTimeout(Object obj, SocketAddress socketaddress, int i, JoinPoint joinpoint) {
   try {
      ((java.net.Socket)obj).connect(socketaddress, i);
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

/**
 * The no-argument and Proxy constructors give an unconnected socket, so they skip the handler; a
 * later connect through this class goes through connectSocketAdvice.
 */
@InterceptMethod
public static java.net.Socket createObject() {
   return new java.net.Socket();
}

/**
 * This constructor connects at once, so the handler step has to run before the socket exists; that
 * happens inside createHostPortSocketAdvice.
 */
@InterceptMethod
public static java.net.Socket createObject(String s, int i)
      throws UnknownHostException, IOException {
   // Join-point arguments are (s, boxed i); index 0 is the host string that the advice hands to
   // the handler.
   JoinPoint joinpoint = 
      Factory.makeJP(createHostPortPart, null, null, 
                     s, Conversions.intObject(i));
   // The advice returns Object, hence the cast back to java.net.Socket.
   return (java.net.Socket)createHostPortSocketAdvice(s, i, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * Remote host and port plus local bind address and port; only the remote host s reaches the
 * handler.
 */
@InterceptMethod
public static java.net.Socket createObject(String s, int i, InetAddress inetaddress, int j)
      throws IOException {
   JoinPoint joinpoint = 
      Factory.makeJP(createHostPortLocalPart, null, null, 
                     new Object[] {s, Conversions.intObject(i), 
                                   inetaddress, Conversions.intObject(j)});
   return (java.net.Socket)createHostPortLocalSocketAdvice(s, i, inetaddress, j, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * flag is the stream-or-datagram choice of the matching java.net.Socket constructor; the handler
 * sees only the host.
 */
@InterceptMethod
public static java.net.Socket createObject(String s, int i, boolean flag)
      throws IOException {
   JoinPoint joinpoint = 
      Factory.makeJP(createHostPortStreamPart, null, null, 
                     new Object[] {s, Conversions.intObject(i), 
                                   Conversions.booleanObject(flag)});
   return (java.net.Socket)createHostPortStreamSocketAdvice(s, i, flag, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * Address form: index 0 of the join-point arguments is an InetAddress, so the handler receives an
 * InetAddress here rather than a String.
 */
@InterceptMethod
public static java.net.Socket createObject(InetAddress inetaddress, int i)
      throws IOException {
   JoinPoint joinpoint = 
      Factory.makeJP(createAddressPortPart, null, null, 
                     inetaddress, Conversions.intObject(i));
   return (java.net.Socket)createAddressPortSocketAdvice(inetaddress, i, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * Both the remote and the local address are InetAddress; index 0 is the remote one, and that is
 * the value the handler gets.
 */
@InterceptMethod
public static java.net.Socket createObject(InetAddress inetaddress, int i, InetAddress inetaddress1, int j)
      throws IOException {
   JoinPoint joinpoint = 
      Factory.makeJP(createAddressPortLocalPart, null, null, 
                     new Object[] {inetaddress, Conversions.intObject(i), 
                                   inetaddress1, Conversions.intObject(j)});
   return (java.net.Socket)createAddressPortLocalSocketAdvice(inetaddress, i, inetaddress1, j, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * Address plus stream flag; the flow matches the host-string version.
 */
@InterceptMethod
public static java.net.Socket createObject(InetAddress inetaddress, int i, boolean flag)
      throws IOException {
   JoinPoint joinpoint = 
      Factory.makeJP(createAddressPortStreamPart, null, null, 
                     new Object[] {inetaddress, Conversions.intObject(i), 
                                   Conversions.booleanObject(flag)});
   return (java.net.Socket)createAddressPortStreamSocketAdvice(inetaddress, i, flag, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * Creates an unconnected socket that will route through the given proxy, with no handler call
 * here.
 */
@InterceptMethod
public static java.net.Socket createObject(Proxy proxy) {
   return new java.net.Socket(proxy);
}

/**
 * Real construction for the host-and-port case; UnknownHostException or IOException from the
 * constructor escapes through rethrow unchanged, matching what createObject declares.
 */
private static final java.net.Socket createHostPortSocket(String s, int i, JoinPoint joinpoint) {
   try {
      return new java.net.Socket(s, i);
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

/**
 * Each create helper only invokes the matching java.net.Socket constructor; only its advice calls
 * it, after the handler step, and never a public method directly.
 */
private static final java.net.Socket createAddressPortStreamSocket(InetAddress inetaddress, int i, boolean flag, JoinPoint joinpoint) {
   try {
      return new java.net.Socket(inetaddress, i, flag);
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

private static final java.net.Socket createAddressPortSocket(InetAddress inetaddress, int i, JoinPoint joinpoint) {
   try {
      return new java.net.Socket(inetaddress, i);
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

/**
 * If the local address or port cannot be bound, the constructor's IOException surfaces through
 * rethrow like a connect failure.
 */
private static final java.net.Socket createHostPortLocalSocket(String s, int i, InetAddress inetaddress, int j, JoinPoint joinpoint) {
   try {
      return new java.net.Socket(s, i, inetaddress, j);
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

private static final java.net.Socket createAddressPortLocalSocket(InetAddress inetaddress, int i, InetAddress inetaddress1, int j, JoinPoint joinpoint) {
   try {
      return new java.net.Socket(inetaddress, i, inetaddress1, j);
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

private static final java.net.Socket createHostPortStreamSocket(String s, int i, boolean flag, JoinPoint joinpoint) {
   try {
      return new java.net.Socket(s, i, flag);
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

/**
 * The plain getters below read socket state directly; of the getters, only getInputStream and
 * getOutputStream go through advice.
 */
@InterceptMethod
public static SocketChannel getChannel(Object obj) {
   return ((java.net.Socket)obj).getChannel();
}

@InterceptMethod
public static InetAddress getInetAddress(Object obj) {
   return ((java.net.Socket)obj).getInetAddress();
}

/**
 * Unlike connect, the handler acts after the real call here, so it can wrap or replace the stream
 * that is returned.
 */
@InterceptMethod
public static InputStream getInputStream(Object obj)
      throws IOException {
   // The sole join-point argument is the socket itself, so the handler is given the socket, not an
   // address.
   JoinPoint joinpoint = 
      Factory.makeJP(inputStreamPart, null, null, 
                     obj);
   return (InputStream)getSocketInputStreamAdvice(obj, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

/**
 * java.net.Socket throws an IOException here if the socket is closed or not connected, and rethrow
 * passes it on unchanged.
 */
private static final InputStream getSocketInputStream(Object obj, JoinPoint joinpoint) {
   try {
      return ((java.net.Socket)obj).getInputStream();
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

/**
 * Option getters let the SocketException from java.net.Socket propagate as declared.
 */
@InterceptMethod
public static boolean getKeepAlive(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getKeepAlive();
}

@InterceptMethod
public static InetAddress getLocalAddress(Object obj) {
   return ((java.net.Socket)obj).getLocalAddress();
}

@InterceptMethod
public static int getLocalPort(Object obj) {
   return ((java.net.Socket)obj).getLocalPort();
}

@InterceptMethod
public static SocketAddress getLocalSocketAddress(Object obj) {
   return ((java.net.Socket)obj).getLocalSocketAddress();
}

@InterceptMethod
public static boolean getOOBInline(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getOOBInline();
}

/**
 * Mirrors getInputStream: the real stream is fetched first and the handler may substitute its own.
 */
@InterceptMethod
public static OutputStream getOutputStream(Object obj)
      throws IOException {
   JoinPoint joinpoint = 
      Factory.makeJP(outputStreamPart, null, null, 
                     obj);
   return (OutputStream)getSocketOutputStreamAdvice(obj, 
                    joinpoint, NetworkAspect.getInstance(), 
                    null, joinpoint);
}

private static final OutputStream getSocketOutputStream(Object obj, JoinPoint joinpoint) {
   try {
      return ((java.net.Socket)obj).getOutputStream();
   } catch (Throwable throwable) {throw rethrow(throwable);       }
}

@InterceptMethod
public static int getPort(Object obj) {
   return ((java.net.Socket)obj).getPort();
}

/**
 * Synchronized like the other buffer-size and timeout accessors, so these calls are serialised
 * across all sockets.
 */
@InterceptMethod
public static synchronized int getReceiveBufferSize(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getReceiveBufferSize();
}

@InterceptMethod
public static SocketAddress getRemoteSocketAddress(Object obj) {
   return ((java.net.Socket)obj).getRemoteSocketAddress();
}

@InterceptMethod
public static boolean getReuseAddress(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getReuseAddress();
}

@InterceptMethod
public static synchronized int getSendBufferSize(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getSendBufferSize();
}

/**
 * java.net.Socket returns -1 when linger is disabled.
 */
@InterceptMethod
public static int getSoLinger(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getSoLinger();
}

/**
 * A result of 0 means reads wait without a time limit.
 */
@InterceptMethod
public static synchronized int getSoTimeout(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getSoTimeout();
}

@InterceptMethod
public static boolean getTcpNoDelay(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getTcpNoDelay();
}

@InterceptMethod
public static int getTrafficClass(Object obj)
      throws SocketException {
   return ((java.net.Socket)obj).getTrafficClass();
}

/**
 * State queries can fail only on the cast or a null obj.
 */
@InterceptMethod
public static boolean isBound(Object obj) {
   return ((java.net.Socket)obj).isBound();
}

@InterceptMethod
public static boolean isClosed(Object obj) {
   return ((java.net.Socket)obj).isClosed();
}

@InterceptMethod
public static boolean isConnected(Object obj) {
   return ((java.net.Socket)obj).isConnected();
}

@InterceptMethod
public static boolean isInputShutdown(Object obj) {
   return ((java.net.Socket)obj).isInputShutdown();
}

@InterceptMethod
public static boolean isOutputShutdown(Object obj) {
   return ((java.net.Socket)obj).isOutputShutdown();
}

/**
 * java.net.Socket sends only the low eight bits of i.
 */
@InterceptMethod
public static void sendUrgentData(Object obj, int i)
      throws IOException {
   ((java.net.Socket)obj).sendUrgentData(i);
}

@InterceptMethod
public static void setKeepAlive(Object obj, boolean flag)
      throws SocketException {
   ((java.net.Socket)obj).setKeepAlive(flag);
}

@InterceptMethod
public static void setOOBInline(Object obj, boolean flag)
      throws SocketException {
   ((java.net.Socket)obj).setOOBInline(flag);
}

/**
 * The three ints are relative weights for connection time, latency and bandwidth; java.net.Socket
 * ignores the call once the socket is connected.
 */
@InterceptMethod
public static void setPerformancePreferences(Object obj, int i, int j, int k) {
   ((java.net.Socket)obj).setPerformancePreferences(i, j, k);
}

/**
 * java.net.Socket rejects a zero or negative size with IllegalArgumentException.
 */
@InterceptMethod
public static synchronized void setReceiveBufferSize(Object obj, int i)
      throws SocketException {
   ((java.net.Socket)obj).setReceiveBufferSize(i);
}

@InterceptMethod
public static void setReuseAddress(Object obj, boolean flag)
      throws SocketException {
   ((java.net.Socket)obj).setReuseAddress(flag);
}

@InterceptMethod
public static synchronized void setSendBufferSize(Object obj, int i)
      throws SocketException {
   ((java.net.Socket)obj).setSendBufferSize(i);
}

/**
 * When flag is true, i is the linger time in seconds; a negative i with flag true is rejected by
 * java.net.Socket.
 */
@InterceptMethod
public static void setSoLinger(Object obj, boolean flag, int i)
      throws SocketException {
   ((java.net.Socket)obj).setSoLinger(flag, i);
}

@InterceptMethod
public static synchronized void setSoTimeout(Object obj, int i)
      throws SocketException {
   ((java.net.Socket)obj).setSoTimeout(i);
}

/**
 * Static and process-wide: java.net.Socket accepts the factory only once and throws
 * SocketException on a later call.
 */
@InterceptMethod
public static synchronized void setSocketImplFactory(SocketImplFactory socketimplfactory)
      throws IOException {
   java.net.Socket.setSocketImplFactory(socketimplfactory);
}

@InterceptMethod
public static void setTcpNoDelay(Object obj, boolean flag)
      throws SocketException {
   ((java.net.Socket)obj).setTcpNoDelay(flag);
}

/**
 * java.net.Socket accepts only values from 0 to 255 and throws IllegalArgumentException otherwise.
 */
@InterceptMethod
public static void setTrafficClass(Object obj, int i)
      throws SocketException {
   ((java.net.Socket)obj).setTrafficClass(i);
}

@InterceptMethod
public static void shutdownInput(Object obj)
      throws IOException {
   ((java.net.Socket)obj).shutdownInput();
}

@InterceptMethod
public static void shutdownOutput(Object obj)
      throws IOException {
   ((java.net.Socket)obj).shutdownOutput();
}

/**
 * Calls the socket's own toString, not this class's; a null obj gives NullPointerException.
 */
@InterceptMethod
public static String toString(Object obj) {
   return ((java.net.Socket)obj).toString();
}

/**
 * Logs the creation, takes the host from join-point argument 0, and when a handler is registered
 * runs checkError and then hookHost on it before constructing the socket. With no handler, or a
 * null host, the socket is built without either call.
 */
private static final Object createHostPortSocketAdvice(String s, int i, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      // The tag and event name are the same fixed strings in all six create advices.
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object arg = null;
      Object args[] = tjp.getArgs();
      // args holds (s, boxed i), so arg is the first element, the host name s.
      if (args.length > 1)
         arg = args[0];
      Object obj = null;
      if (arg != null)
      {
         // The handler is fetched again for the hook call; checkError runs first, so hookHost is
         // reached only if checkError returns normally.
         if(NetworkAspect.getNetworkHandler() != null) {
            NetworkAspect.checkError(arg);
            NetworkAspect.getNetworkHandler().hookHost(arg);
         }
         // Example: createObject(s, 443) gives args {s, 443}; arg is s, the handler step runs on
         // s, then new java.net.Socket(s, 443) connects.
         obj = createHostPortSocket(s, i, joinpoint);
      }
      else
         obj = createHostPortSocket(s, i, joinpoint);
      // Any throwable, including one raised by the handler, leaves through rethrow as the same
      // exception.
      return obj;
   } catch (Throwable throwable) {throw rethrow(throwable);}
}

/**
 * Same pattern as createHostPortSocketAdvice. Here arg is the address, ahead of the boxed flag.
 */
private static final Object createAddressPortStreamSocketAdvice(InetAddress inetaddress, int i, boolean flag, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object arg = null;
      Object args[] = tjp.getArgs();
      // For createObject(addr, 80, true) the arguments are {addr, 80, true}, so index 0 gives the
      // InetAddress.
      if (args.length > 1)
         arg = args[0];
      Object obj = null;
      if (arg != null)
      {
         if(NetworkAspect.getNetworkHandler() != null) {
            NetworkAspect.checkError(arg);
            NetworkAspect.getNetworkHandler().hookHost(arg);
         }
         obj = createAddressPortStreamSocket(inetaddress, i, flag, joinpoint);
      }
      else
         obj = createAddressPortStreamSocket(inetaddress, i, flag, joinpoint);
      return obj;
   } catch (Throwable throwable) {throw rethrow(throwable);}
}

/**
 * Same flow as the host-string advice, with the InetAddress at index 0 as arg.
 */
private static final Object createAddressPortSocketAdvice(InetAddress inetaddress, int i, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object arg = null;
      Object args[] = tjp.getArgs();
      if (args.length > 1)
         arg = args[0];
      Object obj = null;
      if (arg != null)
      {
         if(NetworkAspect.getNetworkHandler() != null) {
            NetworkAspect.checkError(arg);
            NetworkAspect.getNetworkHandler().hookHost(arg);
         }
         obj = createAddressPortSocket(inetaddress, i, joinpoint);
      }
      else
         obj = createAddressPortSocket(inetaddress, i, joinpoint);
      return obj;
   } catch (Throwable throwable) {throw rethrow(throwable);}
}

/**
 * Same pattern as createHostPortSocketAdvice, with four arguments. arg is the remote host s.
 */
private static final Object createHostPortLocalSocketAdvice(String s, int i, InetAddress inetaddress, int j, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object arg = null;
      Object args[] = tjp.getArgs();
      if (args.length > 1)
         arg = args[0];
      Object obj = null;
      if (arg != null)
      {
         if(NetworkAspect.getNetworkHandler() != null) {
            NetworkAspect.checkError(arg);
            NetworkAspect.getNetworkHandler().hookHost(arg);
         }
         // The local address and port are passed only to the constructor, never to the handler.
         obj = createHostPortLocalSocket(s, i, inetaddress, j, joinpoint);
      }
      else
         obj = createHostPortLocalSocket(s, i, inetaddress, j, joinpoint);
      return obj;
   } catch (Throwable throwable) {throw rethrow(throwable);}
}

/**
 * The remote address is at index 0; the local address at index 2 never reaches the handler.
 */
private static final Object createAddressPortLocalSocketAdvice(InetAddress inetaddress, int i, InetAddress inetaddress1, int j, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object arg = null;
      Object args[] = tjp.getArgs();
      if (args.length > 1)
         arg = args[0];
      Object obj = null;
      if (arg != null)
      {
         if(NetworkAspect.getNetworkHandler() != null) {
            NetworkAspect.checkError(arg);
            NetworkAspect.getNetworkHandler().hookHost(arg);
         }
         obj = createAddressPortLocalSocket(inetaddress, i, inetaddress1, j, joinpoint);
      }
      else
         obj = createAddressPortLocalSocket(inetaddress, i, inetaddress1, j, joinpoint);
      return obj;
   } catch (Throwable throwable) {throw rethrow(throwable);}
}

/**
 * Host string at index 0; the boolean at index 2 only reaches the constructor.
 */
private static final Object createHostPortStreamSocketAdvice(String s, int i, boolean flag, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object arg = null;
      Object args[] = tjp.getArgs();
      if (args.length > 1)
         arg = args[0];
      Object obj = null;
      if (arg != null)
      {
         if(NetworkAspect.getNetworkHandler() != null) {
            NetworkAspect.checkError(arg);
            NetworkAspect.getNetworkHandler().hookHost(arg);
         }
         obj = createHostPortStreamSocket(s, i, flag, joinpoint);
      }
      else
         obj = createHostPortStreamSocket(s, i, flag, joinpoint);
      return obj;
   } catch (Throwable throwable) {throw rethrow(throwable);}
}

/**
 * Runs the network handler before the connection is attempted. If checkError or hookHost
 * throws, that exception propagates and connectSocket never runs.
 */
private static final Object connectSocketAdvice(Object obj, SocketAddress socketaddress, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketConnect");
      Object arg = null;
      Object args[] = tjp.getArgs();
      // For connect(obj, addr) the arguments are {obj, addr}; the last element is the
      // SocketAddress, so the handler receives that and not the socket.
      if (args.length > 1)
         arg = args[args.length - 1];
      // Unlike the create advices there is no null test on arg, so a null SocketAddress is still
      // handed to checkError and hookHost when a handler exists.
      if(NetworkAspect.getNetworkHandler() != null) {
         NetworkAspect.checkError(arg);
         NetworkAspect.getNetworkHandler().hookHost(arg);
      }

      connectSocket(obj, socketaddress, joinpoint);
   } catch (Throwable throwable) {throw rethrow(throwable);        }
   // Returns null because both connect methods are void; the public caller discards the value.
   return null;
}

/**
 * Same order as connectSocketAdvice. Here the value handed to the handler is the second of the
 * three join-point arguments, the target address.
 */
private static final Object connectSocketTimeoutAdvice(Object obj, SocketAddress socketaddress, int i, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketConnect");
      Object arg = null;
      Object args[] = tjp.getArgs();
      // Arguments are {obj, addr, boxed timeout}; reading args.length - 1 as connectSocketAdvice
      // does would pick the timeout here.
      if (args.length > 1)
         arg = args[1];
      if(NetworkAspect.getNetworkHandler() != null) {
         NetworkAspect.checkError(arg);
         NetworkAspect.getNetworkHandler().hookHost(arg);
      }

      connectSocketTimeout(obj, socketaddress, i, joinpoint);
   } catch (Throwable throwable) {throw rethrow(throwable);        }
   return null;
}

/**
 * Fetches the real stream first; if a handler is registered it runs checkError on the socket and
 * returns whatever hookInputStream returns in place of that stream.
 */
private static final Object getSocketInputStreamAdvice(Object obj, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "networkInputOperation");
      Object arg = null;
      Object args[] = tjp.getArgs();
      // The join point has one argument, so arg is the socket obj.
      if (args.length > 0)
         arg = args[0];
      // Fetching the stream first means a closed or unconnected socket fails here, before
      // checkError is consulted.
      Object obj1 = getSocketInputStream(obj, joinpoint);
      if(NetworkAspect.getNetworkHandler() != null) {
         NetworkAspect.checkError(arg);
         // The value from hookInputStream becomes the caller's stream, so reads go through
         // whatever it returns.
         obj1 = NetworkAspect.getNetworkHandler().hookInputStream(arg, (InputStream)obj1);
      }
      return obj1;
   } catch (Throwable throwable) {throw rethrow(throwable);        }
}

/**
 * Mirror of the input advice for writes: real stream first, then checkError and hookOutputStream
 * on the socket.
 */
private static final Object getSocketOutputStreamAdvice(Object obj, JoinPoint joinpoint, NetworkAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint tjp) {
   try {
      LoggingAspect.debug("MDX-NetworkAspect", "networkOutputOperation");
      Object arg = null;
      Object args[] = tjp.getArgs();
      if (args.length > 0)
         arg = args[0];
      Object obj1 = getSocketOutputStream(obj, joinpoint);
      if(NetworkAspect.getNetworkHandler() != null) {
         NetworkAspect.checkError(arg);
         obj1 = NetworkAspect.getNetworkHandler().hookOutputStream(arg, (OutputStream)obj1);
      }
      return obj1;
   } catch (Throwable throwable) {throw rethrow(throwable);        }
}

// Rethrows any throwable, checked or not, without declaring it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
   // The cast to T is unchecked and erased, so nothing is checked at run time and the original
   // throwable is thrown as is. T is inferred as RuntimeException at each throw rethrow(...) site,
   // which satisfies the compiler while the method never returns normally.
   throw (T) thrown;
}

/**
 * Static parts describe each advised public method, and makeJP pairs one with a call's arguments;
 * they hold null only until the static initializer runs.
 */
private static JoinPoint.StaticPart createHostPortPart = null;
private static JoinPoint.StaticPart createAddressPortPart = null;
private static JoinPoint.StaticPart createHostPortLocalPart = null;
private static JoinPoint.StaticPart createAddressPortLocalPart = null;
private static JoinPoint.StaticPart createHostPortStreamPart = null;
private static JoinPoint.StaticPart createAddressPortStreamPart = null;
private static JoinPoint.StaticPart connectPart = null;
private static JoinPoint.StaticPart connectTimeoutPart = null;
private static JoinPoint.StaticPart inputStreamPart = null;
private static JoinPoint.StaticPart outputStreamPart = null;

static {
   // This block must stay after the field declarations: static initializers run in text order, so
   // if it came first the explicit null initializers would run later and wipe out the parts.
   initJoinPoints();
}

/**
 * Builds one method-execution static part for each advised public method, all from one Factory
 * tied to this class.
 */
private static void initJoinPoints() {
   Factory factory = new Factory("Socket.java", citrix.java.net.Socket.class);
   // Signature strings are colon-separated lists: parameter types, parameter names, declared
   // exceptions, then the return type; they have to match the public overload or the join point
   // describes a different method from the one called.
   createHostPortPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "createObject", 
                               "citrix.java.net.Socket", 
                               "java.lang.String:int", 
                               "arg0:arg1", 
                               "java.net.UnknownHostException:java.io.IOException", 
                               "java.net.Socket"), 0);
   createAddressPortPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "createObject", 
                               "citrix.java.net.Socket", 
                               "java.net.InetAddress:int", 
                               "arg0:arg1", 
                               "java.io.IOException", 
                               "java.net.Socket"), 0);
   createHostPortLocalPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "createObject", 
                               "citrix.java.net.Socket", 
                               "java.lang.String:int:java.net.InetAddress:int", 
                               "arg0:arg1:arg2:arg3", 
                               "java.io.IOException", 
                               "java.net.Socket"), 0);
   createAddressPortLocalPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "createObject", 
                               "citrix.java.net.Socket", 
                               "java.net.InetAddress:int:java.net.InetAddress:int", 
                               "arg0:arg1:arg2:arg3", 
                               "java.io.IOException", 
                               "java.net.Socket"), 0);
   createHostPortStreamPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "createObject", 
                               "citrix.java.net.Socket", 
                               "java.lang.String:int:boolean", 
                               "arg0:arg1:arg2", 
                               "java.io.IOException", 
                               "java.net.Socket"), 0);
   createAddressPortStreamPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "createObject", 
                               "citrix.java.net.Socket", 
                               "java.net.InetAddress:int:boolean", 
                               "arg0:arg1:arg2", 
                               "java.io.IOException", 
                               "java.net.Socket"), 0);
   // Both connect signatures list java.lang.Object first because the public methods take the
   // socket as an Object.
   connectPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "connect", 
                               "citrix.java.net.Socket", 
                               "java.lang.Object:java.net.SocketAddress", 
                               "arg0:arg1", 
                               "java.io.IOException", 
                               "void"), 0);
   connectTimeoutPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "connect", 
                               "citrix.java.net.Socket", 
                               "java.lang.Object:java.net.SocketAddress:int", 
                               "arg0:arg1:arg2", 
                               "java.io.IOException", 
                               "void"), 0);
   // The stream parts have a single Object parameter, the socket, which is the value their advice
   // hands to the handler.
   inputStreamPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "getInputStream", 
                               "citrix.java.net.Socket", 
                               "java.lang.Object", 
                               "arg0", 
                               "java.io.IOException", 
                               "java.io.InputStream"), 0);
   outputStreamPart = factory.makeSJP("method-execution", 
       factory.makeMethodSig("9", "getOutputStream", 
                               "citrix.java.net.Socket", 
                               "java.lang.Object", 
                               "arg0", 
                               "java.io.IOException", 
                               "java.io.OutputStream"), 0);
}

}
