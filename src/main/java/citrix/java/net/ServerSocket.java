package citrix.java.net;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImplFactory;
import java.nio.channels.ServerSocketChannel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ServerSocket {
	
	/**
	 * createObject passes the same join point as thisJoinPoint and adviceJoinPoint, and for the
	 * no-argument overload getArgs is empty, so target stays null and the handler is not
	 * consulted.
	 */
	private static final Object aroundNewServerSocket(JoinPoint thisJoinPoint, NetworkAspect networkAspect, org.aspectj.runtime.internal.AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		try {
			 
				LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
				Object target = null;
				Object[] args = adviceJoinPoint.getArgs();
				// Only join points with two or more arguments yield a target, and the target is
				// always the last one.
				if (args.length > 1) {
					target = args[(args.length - 1)];
				}
				if (target != null) {
					// With no handler installed, both checkError and hookHost are skipped, yet the
					// socket is still created.
					if (NetworkAspect.getNetworkHandler() != null) {
						// checkError runs before hookHost and before the constructor, so if it
						// throws, the catch rethrows that throwable and no socket is built.
						NetworkAspect.checkError(target);
						NetworkAspect.getNetworkHandler().hookHost(target);
					}
					// Both branches build the socket the same way; the target only decides whether
					// the handler calls run first.
					return newServerSocket(thisJoinPoint);
				}
				return (newServerSocket(thisJoinPoint));

		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * The port overload's join point carries one argument, so args.length > 1 fails, target stays
	 * null and the handler calls never run here.
	 */
	private static final Object aroundNewServerSocketPort(int port, JoinPoint thisJoinPoint, NetworkAspect networkAspect, org.aspectj.runtime.internal.AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		try {
			 
				LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
				Object target = null;
				Object[] args = adviceJoinPoint.getArgs();
				if (args.length > 1) {
					target = args[(args.length - 1)];
				}
				if (target != null) {
					if (NetworkAspect.getNetworkHandler() != null) {
						NetworkAspect.checkError(target);
						NetworkAspect.getNetworkHandler().hookHost(target);
					}
					return newServerSocketPort(port, thisJoinPoint);
				}
				return (newServerSocketPort(port, thisJoinPoint));

		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Here the target is the boxed backlog: createObject(8080, 50) gives args [8080, 50], so
	 * target is the Integer 50, which is what checkError and hookHost receive.
	 */
	private static final Object aroundNewServerSocketPortBacklog(int port, int backlog , JoinPoint thisJoinPoint, NetworkAspect networkAspect, org.aspectj.runtime.internal.AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		try {
			 
				LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
				Object target = null;
				Object[] args = adviceJoinPoint.getArgs();
				if (args.length > 1) {
					target = args[(args.length - 1)];
				}
				if (target != null) {
					if (NetworkAspect.getNetworkHandler() != null) {
						NetworkAspect.checkError(target);
						NetworkAspect.getNetworkHandler().hookHost(target);
					}
					return newServerSocketPortBacklog(port, backlog, thisJoinPoint);
				}
				return (newServerSocketPortBacklog(port, backlog, thisJoinPoint));

		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * The target is bindAddress, the last of three arguments; a null bindAddress leaves target
	 * null and skips the handler calls.
	 */
	private static final Object aroundNewServerSocketPortBacklogAddress(int port, int backlog , InetAddress bindAddress, JoinPoint thisJoinPoint, NetworkAspect networkAspect, org.aspectj.runtime.internal.AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		try {
			 
				LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
				Object target = null;
				Object[] args = adviceJoinPoint.getArgs();
				if (args.length > 1) {
					target = args[(args.length - 1)];
				}
				if (target != null) {
					if (NetworkAspect.getNetworkHandler() != null) {
						NetworkAspect.checkError(target);
						NetworkAspect.getNetworkHandler().hookHost(target);
					}
					return newServerSocketPortBacklogAddress(port, backlog, bindAddress, thisJoinPoint);
				}
				return (newServerSocketPortBacklogAddress(port, backlog, bindAddress, thisJoinPoint));

		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/*
	 * Custom methods and constructors
	 */
	@InterceptMethod
	public static java.net.Socket accept(Object obj) throws IOException{
		// A non-ServerSocket obj fails the cast with ClassCastException before accept is reached;
		// the same holds for every Object-taking wrapper below.
		return ((java.net.ServerSocket)obj).accept();
	}

	/*
	 * Method level join points
	 */
	private static JoinPoint.StaticPart createNoArgsJoinPoint = null;
	
	/**
	 * Each static part is assigned once by initJoinPoints and then shared by every call to the
	 * matching createObject overload.
	 */
	private static JoinPoint.StaticPart createPortJoinPoint = null;

	private static JoinPoint.StaticPart createPortBacklogJoinPoint = null;
	
	private static JoinPoint.StaticPart createPortBacklogAddressJoinPoint = null;

	/*
	 * Initialize aspectj join points
	 */
	static {
		// Running at class load guarantees the static parts are set before any createObject call
		// uses them in Factory.makeJP.
		initJoinPoints();
	}

	/*
	 * Initializes aspectj join points.
	 */
	private static void initJoinPoints() {
				
		String className = ServerSocket.class.getSimpleName();
		
		// The Factory is keyed to "ServerSocket.java" and this class, and every static part below
		// comes from it.
		Factory factory = new Factory(className + ".java", ServerSocket.class);
		
		// Each signature lists colon-separated parameter types and names, the IOException it
		// declares and the java.net.ServerSocket return type, matching one createObject overload.
		createNoArgsJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "createObject", "citrix.java.net." + className, "", "", "java.io.IOException", "java.net.ServerSocket"), 0);
		
		createPortJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "createObject", "citrix.java.net." + className, "int", "arg0", "java.io.IOException", "java.net.ServerSocket"), 0);

		createPortBacklogJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "createObject", "citrix.java.net." + className, "int:int", "arg0:arg1", "java.io.IOException", "java.net.ServerSocket"), 0);
		
		createPortBacklogAddressJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "createObject", "citrix.java.net." + className, "int:int:java.net.InetAddress", "arg0:arg1:arg2", "java.io.IOException", "java.net.ServerSocket"), 0);

	}
	
	@InterceptMethod
	public static void bind(Object obj, SocketAddress address) throws IOException {
		((java.net.ServerSocket)obj).bind(address);
	}

	@InterceptMethod
	public static void bind(Object obj, SocketAddress address, int backlog) throws IOException {
		((java.net.ServerSocket)obj).bind(address, backlog);
	}

	@InterceptMethod
	public static void close(Object obj) throws IOException {
		((java.net.ServerSocket)obj).close();
	}

	@InterceptMethod
	public static java.net.ServerSocket createObject() throws IOException {
		// The this and target objects are null because createObject is static; only the arguments
		// matter to the around methods.
		JoinPoint thisJoinPoint = Factory.makeJP(createNoArgsJoinPoint, (Object)null, (Object)null);
		return (java.net.ServerSocket)aroundNewServerSocket(thisJoinPoint, NetworkAspect.getInstance(), (AroundClosure)null, thisJoinPoint);
	}

	@InterceptMethod
	public static java.net.ServerSocket createObject(int port) throws IOException {
		// Conversions.intObject boxes the port, so getArgs in the around method returns it as an
		// Integer.
		JoinPoint thisJoinPoint = Factory.makeJP(createPortJoinPoint, (Object)null, (Object)null, Conversions.intObject(port));
		return (java.net.ServerSocket)aroundNewServerSocketPort(port, thisJoinPoint, NetworkAspect.getInstance(), (AroundClosure)null, thisJoinPoint);
	}
	
	@InterceptMethod
	public static java.net.ServerSocket createObject(int port, int backlog) throws IOException {
		JoinPoint thisJoinPoint = Factory.makeJP(createPortBacklogJoinPoint, (Object)null, (Object)null, Conversions.intObject(port), Conversions.intObject(backlog));
		return (java.net.ServerSocket)aroundNewServerSocketPortBacklog(port, backlog, thisJoinPoint, NetworkAspect.getInstance(), (AroundClosure)null, thisJoinPoint);
	}

	@InterceptMethod
	public static java.net.ServerSocket createObject(int port, int backlog, InetAddress bindAddress) throws IOException {
		// With three arguments the values go in an explicit Object array, and bindAddress is
		// passed as-is, including null.
		JoinPoint thisJoinPoint = Factory.makeJP(createPortBacklogAddressJoinPoint, (Object)null, (Object)null, new Object[]{Conversions.intObject(port), Conversions.intObject(backlog), bindAddress});
		return (java.net.ServerSocket)aroundNewServerSocketPortBacklogAddress(port, backlog, bindAddress , thisJoinPoint, NetworkAspect.getInstance(), (AroundClosure)null, thisJoinPoint);
	}

	
	/**
	 * A checked IOException from the constructor leaves through sneakyThrow unwrapped, so
	 * createObject callers see the original exception type.
	 */
	private static final java.net.ServerSocket newServerSocket(JoinPoint joinPoint) {
		try {
			 
			 return (java.net.ServerSocket)new java.net.ServerSocket();
		} catch (Throwable thrown) {
			 throw sneakyThrow(thrown);
		}
	}
	
	private static final java.net.ServerSocket newServerSocketPort(int port, JoinPoint joinPoint) {
		try {
			 
			 // Both the port and the later overloads bind as part of construction, so the socket
			 // returned by them is already bound.
			 return (java.net.ServerSocket)new java.net.ServerSocket(port);
		} catch (Throwable thrown) {
			 throw sneakyThrow(thrown);
		}
	}
	
	private static final java.net.ServerSocket newServerSocketPortBacklog(int port, int backlog, JoinPoint joinPoint) {
		try {
			 
			 return (java.net.ServerSocket)new java.net.ServerSocket(port, backlog);
		} catch (Throwable thrown) {
			 throw sneakyThrow(thrown);
		}
	}
	
	private static final java.net.ServerSocket newServerSocketPortBacklogAddress(int port, int backlog, InetAddress bindAddress, JoinPoint joinPoint) {
		try {
			 
			 return (java.net.ServerSocket)new java.net.ServerSocket(port, backlog, bindAddress);
		} catch (Throwable thrown) {
			 throw sneakyThrow(thrown);
		}
	}

	@InterceptMethod
	public static ServerSocketChannel getChannel(Object obj) {
		return (ServerSocketChannel)((java.net.ServerSocket)obj).getChannel();
	}

	@InterceptMethod
	public static InetAddress getInetAddress(Object obj) {
		return (InetAddress)((java.net.ServerSocket)obj).getInetAddress();
	}

	@InterceptMethod
	public static int getLocalPort(Object obj) {
		return (int)((java.net.ServerSocket)obj).getLocalPort();
	}

	@InterceptMethod
	public static SocketAddress getLocalSocketAddress(Object obj) {
		return (SocketAddress)((java.net.ServerSocket)obj).getLocalSocketAddress();
	}

	/**
	 * Being static synchronized, this method locks the wrapper class, so it is serialized across
	 * all sockets together with the other synchronized wrappers (setReceiveBufferSize,
	 * getSoTimeout, setSoTimeout, setSocketFactory).
	 */
	@InterceptMethod
	public static synchronized int getReceiveBufferSize(Object obj) throws SocketException {
		return (int)((java.net.ServerSocket)obj).getReceiveBufferSize();
	}

	@InterceptMethod
	public static boolean getReuseAddress(Object obj) throws SocketException {
		return (boolean)((java.net.ServerSocket)obj).getReuseAddress();
	}

	@InterceptMethod
	public static synchronized int getSoTimeout(Object obj) throws IOException {
		return (int)((java.net.ServerSocket)obj).getSoTimeout();
	}

	@InterceptMethod
	public static boolean isBound(Object obj) {
		return (boolean)((java.net.ServerSocket)obj).isBound();
	}

	@InterceptMethod
	public static boolean isClosed(Object obj) {
		return (boolean)((java.net.ServerSocket)obj).isClosed();
	}

	@InterceptMethod
	public static void setPerformancePreferences(Object obj, int connectionTime, int latency, int bandwidth) {
		((java.net.ServerSocket)obj).setPerformancePreferences(connectionTime, latency, bandwidth);
	}

	@InterceptMethod
	public static synchronized void setReceiveBufferSize(Object obj, int size) throws SocketException {
		((java.net.ServerSocket)obj).setReceiveBufferSize(size);
	}

	@InterceptMethod
	public static void setReuseAddress(Object obj, boolean on) throws SocketException {
		((java.net.ServerSocket)obj).setReuseAddress(on);
	}

	@InterceptMethod
	public static synchronized void setSoTimeout(Object obj, int timeout) throws SocketException {
		((java.net.ServerSocket)obj).setSoTimeout(timeout);
	}

	/**
	 * The factory is process-wide in java.net.ServerSocket, so it also affects sockets later built
	 * by createObject.
	 */
	@InterceptMethod
	public static synchronized void setSocketFactory(SocketImplFactory factory) throws IOException {
		java.net.ServerSocket.setSocketFactory(factory);
	}

	@InterceptMethod
	public static String toString(Object obj) {
		// This returns the wrapped socket's own toString, not that of this class.
		return (String)((java.net.ServerSocket)obj).toString();
	}

	/*
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call sites T is inferred as RuntimeException, so the erased cast lets any
		// throwable, checked or not, propagate unchanged. The method never returns normally, and
		// its return type exists so callers can write throw sneakyThrow(...) and end the path for
		// the compiler.
		throw (T) thrown;
	}

}
