package beltaNix.java.net;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.util.JniStubHelper;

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
 * All members are static, so the class holds no per-socket state. The only shared state is the ten
 * join-point static parts, written once during class initialization and then only read by the
 * public methods that route through advice.
 */
public class Socket
{

  /**
   * Socket Constructors
   */
  @InterceptMethod
  public static java.net.Socket createObject()
  {
    
    // Passes nine empty arrays, one per argument kind, so the helper receives no constructor
    // arguments. A non-null result of another type makes the cast throw ClassCastException.
    java.net.Socket retVal = (java.net.Socket)JniStubHelper.invokeCtor(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
    
    return retVal;
   }
   
 
  @InterceptMethod
  public static java.net.Socket createObject(String host, int port) throws UnknownHostException, IOException
  {
    // The method is static, so this and target are passed as null. The static part ajc$tjp_0 must
    // already be set, which the static initializer ensures before any call can reach this line.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_0, (Object) null, (Object) null, host, Conversions.intObject(port));
    
    // The same JoinPoint is passed twice. The advice reads its args from the last parameter and
    // hands the first on to the creation stub, so both must describe this call.
    return (java.net.Socket)createSocketForHostAdvice(host, port, 
      thisJoinPoint, 
      NetworkAspect.getInstance(), 
      (AroundClosure)null, 
      thisJoinPoint);
   }
  
 
  @InterceptMethod
  public static java.net.Socket createObject(InetAddress adress, int port) throws IOException
  {
    // The arguments become {adress, Integer(port)}, so the advice finds the address first.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_1, (Object) null, (Object) null, adress, Conversions.intObject(port));
    
    // An exception thrown by checkError or checkDestination propagates out of this method before
    // any socket is created.
    return (java.net.Socket)createSocketForAddressAdvice(adress,port, 
      thisJoinPoint, 
      NetworkAspect.getInstance(), 
      (AroundClosure)null, 
      thisJoinPoint);
   }
  
 
  @InterceptMethod
  public static java.net.Socket createObject(String host, int port, InetAddress localhost, int localPort) throws IOException
  {
    // With four arguments makeJP takes an Object[]. The order here decides which value the advice
    // checks, so reordering this array would change the destination that gets checked.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_2, (Object) null, (Object) null, new Object[]{host, Conversions.intObject(port), localhost, Conversions.intObject(localPort)});
    
    return (java.net.Socket)createSocketForHostAndLocalAdvice(host, port, localhost, localPort, 
      thisJoinPoint, 
      NetworkAspect.getInstance(), 
      (AroundClosure)null, 
      thisJoinPoint);
   }
  
 
  @InterceptMethod
  public static java.net.Socket createObject(InetAddress adress, int port, InetAddress localhost, int localPort) throws IOException
  {
    // Both ports are boxed with Conversions.intObject. The local address sits third in the args,
    // so the advice never checks it; only the remote address in the first slot is checked.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_3, (Object) null, (Object) null, new Object[]{adress, Conversions.intObject(port), localhost, Conversions.intObject(localPort)});
    
    return (java.net.Socket)createSocketForAddressAndLocalAdvice(adress,port, localhost, localPort, 
      thisJoinPoint, 
      NetworkAspect.getInstance(), 
      (AroundClosure)null, 
      thisJoinPoint);
    
   }
  /**
   * The stream flag is boxed as Boolean, giving three args. That still meets the advice's
   * requirement of more than one arg before it picks a destination.
   */
  @SuppressWarnings("deprecation")
  @InterceptMethod
  public static java.net.Socket createObject(String host, int port, boolean stream) throws IOException
  {
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_4, (Object) null, (Object) null, new Object[]{host, Conversions.intObject(port), Conversions.booleanObject(stream)});
    
    // Any check failure thrown in the advice surfaces here as the exception from this constructor
    // call.
    return (java.net.Socket)createSocketForHostStreamAdvice(host, port,stream, 
      thisJoinPoint, 
      NetworkAspect.getInstance(), 
      (AroundClosure)null, 
      thisJoinPoint);
   }
  
 
  @SuppressWarnings("deprecation")
  @InterceptMethod
  public static java.net.Socket createObject(InetAddress adress, int port, boolean stream) throws IOException
  {
    // Same layout as the host form: {adress, Integer(port), Boolean(stream)}, with ajc$tjp_5
    // matching the InetAddress,int,boolean signature.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_5, (Object) null, (Object) null, new Object[]{adress, Conversions.intObject(port), Conversions.booleanObject(stream)});
    
    return (java.net.Socket)createSocketForAddressStreamAdvice(adress,port,stream, 
      thisJoinPoint, 
      NetworkAspect.getInstance(), 
      (AroundClosure)null, 
      thisJoinPoint);
   }
  
 
  @InterceptMethod
  public static java.net.Socket createObject(Proxy proxy)
  {
    
    // This constructor skips the advice entirely, so no destination check runs. The Proxy travels
    // as the only element of the Object array.
    return (java.net.Socket)JniStubHelper.invokeCtor(new Object[]{proxy}, new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
  static {
    // Runs during class initialization, before any static method here can execute, so every
    // ajc$tjp field is non-null by the time makeJP reads it.
    ajc$preClinit();
  }

  // Stub bodies hand their arguments to the native layer, grouped by type.
  private static final void connectSocket(Object _this,SocketAddress dstAddress, JoinPoint thisJoinPoint)
  {
    JniStubHelper.invokeVoid(new Object[]{dstAddress}, new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
  }
  private static final void connectSocketWithTimeout(Object _this,SocketAddress dstAddress, int timeout, JoinPoint thisJoinPoint)
  {
    // The timeout goes in the int array while the address goes in the Object array, so the helper
    // receives {dstAddress} and {timeout} as separate typed groups.
    JniStubHelper.invokeVoid(new Object[]{dstAddress}, new boolean[0], new byte[0], new char[0], new short[0], new int[]{timeout}, new long[0], new float[0], new double[0]);
  }
  /**
   * Advice for connect without a timeout. It logs, picks the destination from the join point args,
   * and, only when a network handler is installed, runs checkError and checkDestination before
   * connecting. Returns null because connect is void.
   */
  private static final Object connectSocketAdvice(Object _this,SocketAddress dstAddress, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
  {
    try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketConnect");
      Object[] args = ajc$processJoinPoint.getArgs();
      Object dstObject = null;

      // The args are {_this, dstAddress}, so the last element is dstAddress. With fewer than two
      // args, dstObject stays null and is still passed to the checks.
      if (args.length > 1) {
        dstObject = args[args.length - 1];
      }

      // With no handler installed, the connect proceeds with no check at all. With a handler, a
      // check that throws keeps connectSocket from running.
      if (NetworkAspect.getNetworkHandler() != null) {
        NetworkAspect.checkError(dstObject);
        NetworkAspect.getNetworkHandler().checkDestination(dstObject);
      }
      // Connects using the dstAddress parameter, the same reference the checks saw through the
      // join point args.
      connectSocket(_this, dstAddress, thisJoinPoint);
    } catch(Throwable e) {
      // Rethrows the exception unchanged, so exceptions from the checks or the stub reach the
      // caller as they are.
      throw e;
    }
    // The value is discarded by the caller, because connect returns void.
    return null;
  }
  
  
  /**
   * Same flow as the untimed advice. The timeout plays no part in the checks and is only forwarded
   * to the stub.
   */
  private static final Object connectSocketWithTimeoutAdvice(Object _this,SocketAddress dstAddress, int timeout, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
  {
    try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketConnect");
      Object[] args = ajc$processJoinPoint.getArgs();
      Object dstObject = null;

      if (args.length > 1) {
        // Here the join point args are {_this, dstAddress, Integer(timeout)}, so dstAddress is the
        // second element rather than the last. For example, connect(s, addr, 5000) hands addr
        // to the checks.
        dstObject = args[1];
      }

      if (NetworkAspect.getNetworkHandler() != null) {
        NetworkAspect.checkError(dstObject);
        NetworkAspect.getNetworkHandler().checkDestination(dstObject);
      }
      // Runs only after both checks have returned normally, or when no handler is installed.
      connectSocketWithTimeout(_this, dstAddress, timeout, thisJoinPoint);
    } catch(Throwable e) {
      throw e;
    }
    // Returned value is ignored by the void connect overload.
    return null;
  }

  @InterceptMethod
  public static void bind(Object _this,SocketAddress bindpoint) throws IOException
  {
    // Binding runs no destination check: the local bindpoint goes straight to the helper as the
    // sole Object argument.
    JniStubHelper.invokeVoid(new Object[]{bindpoint}, new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  /**
   * Being static synchronized, this method locks Socket.class. A close on one socket therefore
   * waits for any running synchronized method here, even one for a different socket.
   */
  @InterceptMethod
  public synchronized static void close(Object _this) throws IOException
  {
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static void connect(Object _this,SocketAddress dstAddress) throws IOException
  {
    // Uses the two-argument makeJP overload, so _this becomes element 0 and dstAddress element 1
    // of the join point args.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_6, (Object) null, (Object) null, _this, dstAddress);
    
    // The advice's Object return is dropped, since this method is void.
    connectSocketAdvice(_this, dstAddress, thisJoinPoint, NetworkAspect.getInstance(), (AroundClosure)null, thisJoinPoint);
   }
  @InterceptMethod
  public static void connect(Object _this,SocketAddress dstAddress, int timeout) throws IOException
  {
    // Timeout is boxed so the array holds three Objects: {_this, dstAddress, Integer(timeout)}.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_7, (Object) null, (Object) null, new Object[]{_this, dstAddress, Conversions.intObject(timeout)});
    
    connectSocketWithTimeoutAdvice(_this, dstAddress,  timeout, thisJoinPoint, NetworkAspect.getInstance(), (AroundClosure)null, thisJoinPoint);
   }
  @InterceptMethod
  public static SocketChannel getChannel(Object _this)
  {
    
    // Whatever the helper returns is cast to SocketChannel; a null passes through the cast
    // unchanged.
    return (SocketChannel)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static InetAddress getInetAddress(Object _this)
  {
    
    return (InetAddress)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static InputStream getInputStream(Object _this) throws IOException
  {
    // Only _this is captured, so the join point has exactly one arg, which the input-stream advice
    // takes as its subject.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_8, (Object) null, (Object) null, _this);
    
    // The cast is to InputStream; with a handler installed, the object returned is the handler's
    // wrapper rather than the raw stream.
    return (InputStream)getInputStreamAdvice(_this, thisJoinPoint, NetworkAspect.getInstance(), (AroundClosure)null, thisJoinPoint); 
   }
  
  
  private static final InputStream getInputStreamImpl(Object _this, org.aspectj.lang.JoinPoint ajc$tjp) {
    // Fetches the raw stream from the helper with no check and no wrapping; getInputStreamAdvice
    // is its only caller shown here.
    return (InputStream)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
  }
  
  @InterceptMethod
  public static boolean getKeepAlive(Object _this) throws SocketException
  {
    
    // Boolean options come back through invokeBoolean directly, with no join point and no check.
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }

  @InterceptMethod
  public static InetAddress getLocalAddress(Object _this)
  {
    
    return (InetAddress)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static int getLocalPort(Object _this)
  {
    
    // The port comes straight from the helper, with no range check applied here.
    return JniStubHelper.invokeInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }

  @InterceptMethod
  public static SocketAddress getLocalSocketAddress(Object _this)
  {
    
    return (SocketAddress)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static boolean getOOBInline(Object _this) throws SocketException
  {
    
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static OutputStream getOutputStream(Object _this) throws IOException
  {
    // As with the input stream, the join point holds just {_this}.
    org.aspectj.lang.JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_9, (Object) null, (Object) null, _this);
    
    // With a handler installed, the caller receives the handler's wrapped stream.
    return (OutputStream)getOutputStreamAdvice(_this, thisJoinPoint, NetworkAspect.getInstance(), (AroundClosure)null, thisJoinPoint);
   }
  
  private static final OutputStream getOutputStreamImpl(Object _this, org.aspectj.lang.JoinPoint ajc$tjp) {
    // Fetches the unwrapped output stream; getOutputStreamAdvice calls it before running any
    // check.
    return (OutputStream)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
  }
  
  @InterceptMethod
  public static int getPort(Object _this)
  {
    
    return JniStubHelper.invokeInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public synchronized static int getReceiveBufferSize(Object _this) throws SocketException
  {
    
    // This getter is synchronized on Socket.class, as are the buffer-size setters, so buffer-size
    // reads and writes are serialized across all sockets.
    return JniStubHelper.invokeInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }

  
  
  @InterceptMethod
  public static SocketAddress getRemoteSocketAddress(Object _this)
  {
    
    // Forwards with empty arrays; any null or other return from the helper is handed on unchanged
    // apart from the cast.
    return (SocketAddress)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public static boolean getReuseAddress(Object _this) throws SocketException
  {
    
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public synchronized static int getSendBufferSize(Object _this) throws SocketException
  {
    
    // Shares the class lock with setSendBufferSize, so a read never overlaps a concurrent write
    // through these methods.
    return JniStubHelper.invokeInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
  
  @InterceptMethod
  public static int getSoLinger(Object _this) throws SocketException
  {
    
    return JniStubHelper.invokeInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }

  @InterceptMethod
  public synchronized static int getSoTimeout(Object _this) throws SocketException
  {
    
   // Shares the class lock with setSoTimeout.
   return JniStubHelper.invokeInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }

  @InterceptMethod
  public static boolean getTcpNoDelay(Object _this) throws SocketException
  {
    
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }

  @InterceptMethod
  public static int getTrafficClass(Object _this) throws SocketException
  {
    
    return JniStubHelper.invokeInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static boolean isBound(Object _this)
  {
    
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static boolean isClosed(Object _this)
  {
    
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }

  @InterceptMethod
  public static boolean isConnected(Object _this)
  {
    
    // State queries such as this one run no network check and carry no arguments to the helper.
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static boolean isInputShutdown(Object _this)
  {
    
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }

  @InterceptMethod
  public static boolean isOutputShutdown(Object _this)
  {
    
    return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public static void sendUrgentData(Object _this,int data) throws IOException
  {
    // data travels as a whole int in the int array; the helper receives it without masking.
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[]{data}, new long[0], new float[0], new double[0]);
   }
  
 
  @SuppressWarnings("deprecation")
  @InterceptMethod
  public static void setKeepAlive(Object _this,boolean on) throws SocketException
  {
    // The flag is the only element of the boolean array, with every other array empty.
    JniStubHelper.invokeVoid(new Object[0], new boolean[]{on}, new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @SuppressWarnings("deprecation")
  @InterceptMethod
  public static void setOOBInline(Object _this,boolean on) throws SocketException
  {
    JniStubHelper.invokeVoid(new Object[0], new boolean[]{on}, new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public static void setPerformancePreferences(Object _this,int connectionTime, int latency, int bandwidth)
  {
    // The three ints keep parameter order in one int array: connectionTime, latency, bandwidth.
    // Swapping them here would swap their meaning for the receiver.
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[]{connectionTime,latency,bandwidth}, new long[0], new float[0], new double[0]);
   }
  @InterceptMethod
  public synchronized static void setReceiveBufferSize(Object _this,int size) throws SocketException
  {
    // size is forwarded as given, so zero or negative values reach the helper unchecked.
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[]{size}, new long[0], new float[0], new double[0]);
   }
  @SuppressWarnings("deprecation")
  @InterceptMethod
  public static void setReuseAddress(Object _this,boolean on) throws SocketException
  {
    JniStubHelper.invokeVoid(new Object[0], new boolean[]{on}, new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public synchronized static void setSendBufferSize(Object _this,int size) throws SocketException
  {
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[]{size}, new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public static void setSoLinger(Object _this,boolean on, int timeout) throws SocketException
  {
    // on goes in the boolean array and timeout in the int array, so the receiver matches them by
    // type group rather than by position.
    JniStubHelper.invokeVoid(new Object[0], new boolean[]{on}, new byte[0], new char[0], new short[0], new int[]{timeout}, new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public synchronized static void setSoTimeout(Object _this,int timeout) throws SocketException
  {
    // Synchronized on Socket.class, shared with getSoTimeout and every other synchronized method
    // here.
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[]{timeout}, new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public synchronized static void setSocketImplFactory(SocketImplFactory fac) throws IOException
  {
    // No _this parameter, matching the static Socket.setSocketImplFactory. The factory is the only
    // Object argument.
    JniStubHelper.invokeVoid(new Object[]{fac}, new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public static void setTcpNoDelay(Object _this,boolean on) throws SocketException
  {
    JniStubHelper.invokeVoid(new Object[0], new boolean[]{on}, new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public static void setTrafficClass(Object _this,int trafficClass) throws SocketException
  {
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[]{trafficClass}, new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public static void shutdownInput(Object _this) throws IOException
  {
    // Input shutdown runs no check; only stream creation and connect go through advice.
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public static void shutdownOutput(Object _this) throws IOException
  {
    JniStubHelper.invokeVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  @InterceptMethod
  public static String toString(Object _this)
  {
    
    // Forwards with no arguments and casts the helper's result to String.
    return (String)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
   }
  
 
  private static final java.net.Socket createSocketForHost(String host,int port, JoinPoint thisJoinPoint)
  {
    // Called only from its advice: host goes in the Object array and port in the int array.
    return (java.net.Socket)JniStubHelper.invokeCtor(new Object[]{host}, new boolean[0], new byte[0], new char[0], new short[0], new int[]{port}, new long[0], new float[0], new double[0]);
  }
  private static final java.net.Socket createSocketForAddressStream(InetAddress inetAdress,int port, boolean stream, JoinPoint thisJoinPoint)
  {
    // The address, stream flag and port each go into their own typed array, one element apiece.
    return (java.net.Socket)JniStubHelper.invokeCtor(new Object[]{inetAdress}, new boolean[]{stream}, new byte[0], new char[0], new short[0], new int[]{port}, new long[0], new float[0], new double[0]);
  }
  private static final java.net.Socket createSocketForAddress(InetAddress adress,int port, JoinPoint thisJoinPoint)
  {
    // Same packing as the host form, with an InetAddress in the Object slot.
    return (java.net.Socket)JniStubHelper.invokeCtor(new Object[]{adress}, new boolean[0], new byte[0], new char[0], new short[0], new int[]{port}, new long[0], new float[0], new double[0]);
  }
  private static final java.net.Socket createSocketForHostAndLocal(String host,int port, InetAddress localhost, int localPort, JoinPoint thisJoinPoint)
  {
    // Within each array the remote value comes before the local one, {host, localhost} and {port,
    // localPort}, so this order must match what the receiver expects.
    return (java.net.Socket)JniStubHelper.invokeCtor(new Object[]{host, localhost}, new boolean[0], new byte[0], new char[0], new short[0], new int[]{port, localPort}, new long[0], new float[0], new double[0]);
  }
  private static final java.net.Socket createSocketForAddressAndLocal(InetAddress adress,int port, InetAddress localhost, int localPort, JoinPoint thisJoinPoint)
  {
    // Same remote-then-local order as the host variant, with adress in place of host.
    return (java.net.Socket)JniStubHelper.invokeCtor(new Object[]{adress, localhost}, new boolean[0], new byte[0], new char[0], new short[0], new int[]{port, localPort}, new long[0], new float[0], new double[0]);
  }
  private static final java.net.Socket createSocketForHostStream(String host,int port, boolean stream, JoinPoint thisJoinPoint)
  {
    // Packing: {host}, {stream}, {port}; all other arrays are empty.
    return (java.net.Socket)JniStubHelper.invokeCtor(new Object[]{host}, new boolean[]{stream}, new byte[0], new char[0], new short[0], new int[]{port}, new long[0], new float[0], new double[0]);
  }
  /**
   * Advice for the host-and-port constructor. It logs, takes the host from the join point, checks
   * it when a handler exists, then creates the socket and returns it as Object for the caller to
   * cast.
   */
  private static final Object createSocketForHostAdvice(String host,int port, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
  {
    try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object[] args = ajc$processJoinPoint.getArgs();
      Object dstObject = null;

      // The join point args are {host, Integer(port)}, so the first element is the host. For
      // example, createObject("h", 80) gives dstObject = "h".
      if (args.length > 1) {
        dstObject = args[0];
      }

      // Both branches below make the same creation call; a null destination only skips the checks.
      // For example, createObject((String) null, 80) goes straight to creation.
      if (null != dstObject) {
        if (NetworkAspect.getNetworkHandler() != null) {
          NetworkAspect.checkError(dstObject);
          NetworkAspect.getNetworkHandler().checkDestination(dstObject);
        }
        return createSocketForHost(host,port, thisJoinPoint);
      }
      // Reached when dstObject is null, that is, when host itself is null.
      return createSocketForHost(host,port, thisJoinPoint);
    } catch(Throwable e) {
      // Rethrows unchanged, so a failed check surfaces to the caller as thrown.
      throw e;
    }
  }
  
  /**
   * Advice for the address-and-stream constructor, with the same check-then-create flow as the
   * host advice.
   */
  private static final Object createSocketForAddressStreamAdvice(InetAddress adress,int port, boolean stream, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
  {
    try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object[] args = ajc$processJoinPoint.getArgs();
      Object dstObject = null;

      // Args are {adress, Integer(port), Boolean(stream)}, so dstObject is the first element, adress.
      if (args.length > 1) {
        dstObject = args[0];
      }

      // A null adress skips both checks but still reaches creation below.
      if (null != dstObject) {
        if (NetworkAspect.getNetworkHandler() != null) {
          NetworkAspect.checkError(dstObject);
          NetworkAspect.getNetworkHandler().checkDestination(dstObject);
        }
        return createSocketForAddressStream(adress,port,stream, thisJoinPoint);
      }
      return createSocketForAddressStream(adress,port,stream, thisJoinPoint);
    } catch(Throwable e) {
      throw e;
    }
  }
  
  /**
   * Advice for the address-and-port constructor, with the same flow as the host advice and the
   * address as destination.
   */
  private static final Object createSocketForAddressAdvice(InetAddress adress,int port, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
  {
    try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object[] args = ajc$processJoinPoint.getArgs();
      Object dstObject = null;

      // Args are {adress, Integer(port)}, so dstObject is the first element, adress.
      if (args.length > 1) {
        dstObject = args[0];
      }

      // The handler check is nested inside the null check, so both a non-null address and an
      // installed handler are needed before any check runs.
      if (null != dstObject) {
        if (NetworkAspect.getNetworkHandler() != null) {
          NetworkAspect.checkError(dstObject);
          NetworkAspect.getNetworkHandler().checkDestination(dstObject);
        }
        return createSocketForAddress(adress,port, thisJoinPoint);
      }
      return createSocketForAddress(adress,port, thisJoinPoint);
    } catch(Throwable e) {
      throw e;
    }
  }
  /**
   * Only the remote host is checked; localhost and localPort reach creation without any check.
   */
  private static final Object createSocketForHostAndLocalAdvice(String host,int port, InetAddress localhost, int localPort, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint)
  {
    try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object[] args = ajc$processJoinPoint.getArgs();
      Object dstObject = null;

      // Args are {host, port, localhost, localPort} in that order, so dstObject is the first
      // element, host.
      if (args.length > 1) {
        dstObject = args[0];
      }

      // When host is null, creation still runs with the local address and port.
      if (null != dstObject) {
        if (NetworkAspect.getNetworkHandler() != null) {
          NetworkAspect.checkError(dstObject);
          NetworkAspect.getNetworkHandler().checkDestination(dstObject);
        }
        return createSocketForHostAndLocal(host,port, localhost,localPort,thisJoinPoint);
      }
      return createSocketForHostAndLocal(host,port, localhost,localPort,thisJoinPoint);
    } catch(Throwable e) {
      throw e;
    }
  }
  /**
   * Advice for the address-with-local-binding constructor. As in the host form, only the remote
   * address is checked.
   */
  private static final Object createSocketForAddressAndLocalAdvice(InetAddress adress,int port, InetAddress localhost, int localPort, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
  {
    try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object[] args = ajc$processJoinPoint.getArgs();
      Object dstObject = null;

      // Args are {adress, port, localhost, localPort}, so dstObject is the first element, adress.
      if (args.length > 1) {
        dstObject = args[0];
      }

      if (null != dstObject) {
        if (NetworkAspect.getNetworkHandler() != null) {
          NetworkAspect.checkError(dstObject);
          NetworkAspect.getNetworkHandler().checkDestination(dstObject);
        }
        return createSocketForAddressAndLocal(adress,port,localhost,localPort,thisJoinPoint);
      }
      return  createSocketForAddressAndLocal(adress,port, localhost,localPort,thisJoinPoint);
    } catch(Throwable e) {
      throw e;
    }
  }
  
  /**
   * Advice for the host-and-stream constructor, with the same check-then-create flow.
   */
  private static final Object createSocketForHostStreamAdvice(String host,int port, boolean stream, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
  {
    try {
      LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
      Object[] args = ajc$processJoinPoint.getArgs();
      Object dstObject = null;

      // Args are {host, port, stream}, so dstObject is the first element, host.
      if (args.length > 1) {
        dstObject = args[0];
      }

      // As in the other constructor advices, the two returns below differ only in whether the
      // checks ran.
      if (null != dstObject) {
        if (NetworkAspect.getNetworkHandler() != null) {
          NetworkAspect.checkError(dstObject);
          NetworkAspect.getNetworkHandler().checkDestination(dstObject);
        }
        return createSocketForHostStream(host,port, stream, thisJoinPoint);
      }
      return createSocketForHostStream(host,port, stream, thisJoinPoint);
    } catch(Throwable e) {
      throw e;
    }
  }

  /**
   * Unlike the connect and create advices, this one fetches the stream first and checks
   * afterwards. If checkError throws, the stream has been obtained but is never returned. With a
   * handler, the caller gets whatever wrapInputStream returns.
   */
  private static final Object getInputStreamAdvice(Object _this, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
     {
       try {
         LoggingAspect.debug("MDX-NetworkAspect", "networkInputOperation");
         Object[] args = ajc$processJoinPoint.getArgs();
         Object dstObject = null;

         // args is {_this}, so dstObject is the socket object itself, not an address.
         if (args.length > 0) {
           dstObject = args[0];
         }

         // Fetched before the handler lookup, so the helper call happens even when a check later
         // throws.
         Object retVal = getInputStreamImpl(_this, thisJoinPoint);
         if (NetworkAspect.getNetworkHandler() != null) {
           NetworkAspect.checkError(dstObject);
           // The cast throws ClassCastException if the handler returns something other than an
           // InputStream.
           retVal = (InputStream)NetworkAspect.getNetworkHandler().wrapInputStream(dstObject, (InputStream)retVal);
         }
         return retVal;
       } catch(Throwable e) {
         throw e;
       }
     }
  /**
   * Mirror of getInputStreamAdvice for output: fetch first, then checkError and wrapOutputStream
   * when a handler is installed.
   */
  private static final Object getOutputStreamAdvice(Object _this, org.aspectj.lang.JoinPoint thisJoinPoint, NetworkAspect aspect, AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$processJoinPoint )
   {
     try {
       LoggingAspect.debug("MDX-NetworkAspect", "networkOutputOperation");
       Object[] args = ajc$processJoinPoint.getArgs();
       Object dstObject = null;

       if (args.length > 0) {
         dstObject = args[0];
       }

       // As for input, the raw stream is obtained before any check runs.
       Object retVal = getOutputStreamImpl(_this, thisJoinPoint);
       if (NetworkAspect.getNetworkHandler() != null) {
         NetworkAspect.checkError(dstObject);
         // The handler's wrapper replaces the raw stream, so writes by the caller go through it.
         retVal = (OutputStream)NetworkAspect.getNetworkHandler().wrapOutputStream(dstObject,(OutputStream)retVal);
       }
       return retVal;
     } catch(Throwable e) {
       throw e;
     }
   }

  /**
   * Builds one static part per advised public method, indices 0 to 9. Each signature lists
   * parameter types and names separated by colons, and the modifier string "9" is the Java
   * modifier bits for public static (1 + 8).
   */
  private static void ajc$preClinit() {
    Factory factory = new Factory("Socket.java", Socket.class);
    // Index 0 describes createObject(String,int). Each makeJP call site must use the index whose
    // signature matches its own method, or the join point will report the wrong method.
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createObject", "beltaNix.java.net.Socket", "java.lang.String:int", "arg0:arg1", "java.net.UnknownHostException:java.io.IOException", "java.net.Socket"), 0);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createObject", "beltaNix.java.net.Socket", "java.net.InetAddress:int", "arg0:arg1", "java.io.IOException", "java.net.Socket"), 0);
    ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createObject", "beltaNix.java.net.Socket", "java.lang.String:int:java.net.InetAddress:int", "arg0:arg1:arg2:arg3", "java.io.IOException", "java.net.Socket"), 0);
    ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createObject", "beltaNix.java.net.Socket", "java.net.InetAddress:int:java.net.InetAddress:int", "arg0:arg1:arg2:arg3", "java.io.IOException", "java.net.Socket"), 0);
    ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createObject", "beltaNix.java.net.Socket", "java.lang.String:int:boolean", "arg0:arg1:arg2", "java.io.IOException", "java.net.Socket"), 0);
    ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createObject", "beltaNix.java.net.Socket", "java.net.InetAddress:int:boolean", "arg0:arg1:arg2", "java.io.IOException", "java.net.Socket"), 0);
    // The connect signatures list java.lang.Object first because _this is a real parameter of the
    // static methods.
    ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "connect", "beltaNix.java.net.Socket", "java.lang.Object:java.net.SocketAddress", "arg0:arg1", "java.io.IOException", "void"), 0);
    ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "connect", "beltaNix.java.net.Socket", "java.lang.Object:java.net.SocketAddress:int", "arg0:arg1:arg2", "java.io.IOException", "void"), 0);
    // The stream getters have a single Object parameter, which matches the one-element args the
    // stream advices read.
    ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInputStream", "beltaNix.java.net.Socket", "java.lang.Object", "arg0", "java.io.IOException", "java.io.InputStream"), 0);
    ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getOutputStream", "beltaNix.java.net.Socket", "java.lang.Object", "arg0", "java.io.IOException", "java.io.OutputStream"), 0);
  }
  /**
   * These fields must stay without initializers. Java runs static initializers in textual order,
   * so an "= null" here would run after the static block and erase what ajc$preClinit stored.
   */
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_2;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_3;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_4;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_5;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_6;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_7;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_8;
  private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_9;
  }
