/*
 * Replaces java.net.MulticastSocket construction and instance calls with static methods marked
 * @InterceptMethod, each packing its inputs into one array per Java value kind and passing them to
 * a JniStubHelper call. The three createObject overloads first build an AspectJ join point from a
 * static part set in the class initializer. They then go through an advice method that logs and
 * may pass a trailing argument to the NetworkAspect handler before the matching body calls
 * invokeCtor. The other methods take the target socket as an Object and call the typed invoke
 * method directly, without a join point.
 */
package beltaNix.java.net;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.util.JniStubHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every member declared here is static, and the class adds no instance state to the DatagramSocket
 * it extends.
 */
public class MulticastSocket extends DatagramSocket
{
	/**
	 * Static parts describing the three createObject overloads (no argument, int, SocketAddress);
	 * they stay null until ajc$preClinit runs and are read by Factory.makeJP in each overload.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;

	/**
	 * Runs ajc$preClinit when the class loads, so the static parts are set before any createObject
	 * can build a join point.
	 */
	static
	{
		ajc$preClinit();
	}

	private static void ajc$preClinit()
	{
		// The Factory ties each static part to this class and source name; each makeSJP records a
		// method-execution signature whose parameter type and name lists match the overload it
		// will describe.
		Factory factory = new Factory("MulticastSocket.java", MulticastSocket.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "createObject", "beltaNix.java.net.MulticastSocket", "", "",
				"java.io.IOException", "java.net.MulticastSocket"), 0);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "createObject", "beltaNix.java.net.MulticastSocket", "int", "arg0",
				"java.io.IOException", "java.net.MulticastSocket"), 0);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "createObject", "beltaNix.java.net.MulticastSocket",
				"java.net.SocketAddress", "arg0", "java.io.IOException", "java.net.MulticastSocket"), 0);
	}

	/**
	 * Builds a socket with no constructor arguments; the join point carries no arguments, so the
	 * advice finds nothing to pass to the network handler.
	 */
	@InterceptMethod
    public static java.net.MulticastSocket createObject() throws IOException
    {
		// This and target are null because the method is static.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null);
		return (java.net.MulticastSocket)createObject_aroundBody1$advice(point, NetworkAspect.aspectOf(), null, point);
    }
	
	@InterceptMethod
    public static java.net.MulticastSocket createObject(int port) throws IOException
    {
		// The int port is boxed so the join point's argument array, which holds Objects, can carry
		// it.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null, Conversions.intObject(port));
		// The port reaches the advice twice: as a plain int for the socket body, and inside the
		// join point for the argument check.
		return (java.net.MulticastSocket)createObject_aroundBody3$advice(port, point, NetworkAspect.aspectOf(), null, point);
    }
	
	@InterceptMethod
    public static java.net.MulticastSocket createObject(SocketAddress bindaddr) throws IOException
    {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, null, null, bindaddr);
		return (java.net.MulticastSocket)createObject_aroundBody5$advice(bindaddr, point, NetworkAspect.aspectOf(), null, point);
    }

	/**
	 * Calls invokeCtor with every array empty, matching the no-argument constructor; the join
	 * point parameter is not read here.
	 */
	private static final java.net.MulticastSocket createObject_aroundBody0(JoinPoint point)
	{
		return (java.net.MulticastSocket)JniStubHelper.invokeCtor(new Object[0], new boolean[0], new byte[0], new char[0],
				new short[0], new int[0], new long[0], new float[0], new double[0]);
	}

	/**
	 * Puts the port alone in the int array, so invokeCtor sees exactly one int; for port 5000
	 * every array is empty except is = {5000}.
	 */
	private static final java.net.MulticastSocket createObject_aroundBody2(int port, JoinPoint point)
	{
		Object[] os = new Object[0];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[1];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		is[0] = port;
		return (java.net.MulticastSocket)JniStubHelper.invokeCtor(os, zs, bs, cs, ss, is, ls, fs, ds);
	}

	/**
	 * Sends the bind address as the only Object entry; a null bindaddr still gives an Object array
	 * of length 1 holding null.
	 */
	private static final java.net.MulticastSocket createObject_aroundBody4(SocketAddress bindaddr, JoinPoint point)
	{
		Object[] os = new Object[1];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		os[0] = bindaddr;
		return (java.net.MulticastSocket)JniStubHelper.invokeCtor(os, zs, bs, cs, ss, is, ls, fs, ds);
	}
	
	/**
	 * Returns whatever invokeObject yields, cast to InetAddress; a result of any other non-null
	 * type throws ClassCastException here.
	 */
	@InterceptMethod
    public static InetAddress getInterface(Object theSocket) throws SocketException
    {
		return (InetAddress)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[0], new long[0], new float[0], new double[0]);
    }
	
	/**
	 * The result comes straight from invokeBoolean with every array empty.
	 */
	@InterceptMethod
    public static boolean getLoopbackMode(Object theSocket) throws SocketException
    {
		return JniStubHelper.invokeBoolean(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
    }
	
	@InterceptMethod
    public static NetworkInterface getNetworkInterface(Object theSocket) throws SocketException
    {
		return  (NetworkInterface)JniStubHelper.invokeObject(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[0], new long[0], new float[0], new double[0]);
    }
	
	/**
	 * Reads the hop limit as a byte through invokeByte; getTimeToLive below reads it as an int
	 * through invokeInt.
	 */
	@InterceptMethod
    public static byte getTTL(Object theSocket) throws IOException
    {
		return JniStubHelper.invokeByte(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
    }
	
	@InterceptMethod
    public static int getTimeToLive(Object theSocket) throws IOException
    {
		return JniStubHelper.invokeInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
    }
	
	/**
	 * The group address is the single entry, in the Object array.
	 */
	@InterceptMethod
    public static void joinGroup(Object theSocket, InetAddress groupAddr) throws IOException
    {
		Object[] os = new Object[1];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		os[0] = groupAddr;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * The order in the Object array is fixed, with the address at index 0 and the interface at
	 * index 1; anything reading by position depends on it.
	 */
	@InterceptMethod
    public static void joinGroup(Object theSocket, SocketAddress address, NetworkInterface netInterface) throws IOException
    {
		Object[] os = new Object[2];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		os[0] = address;
		os[1] = netInterface;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * Packs its argument exactly as joinGroup(Object, InetAddress) does.
	 */
	@InterceptMethod
    public static void leaveGroup(Object theSocket, InetAddress groupAddr) throws IOException
    {
		Object[] os = new Object[1];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		os[0] = groupAddr;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * Uses the three-argument joinGroup layout: address at os[0], interface at os[1].
	 */
	@InterceptMethod
    public static void leaveGroup(Object theSocket, SocketAddress address, NetworkInterface netInterface) throws IOException
    {
		Object[] os = new Object[2];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		os[0] = address;
		os[1] = netInterface;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * Mixes two kinds: the packet goes in the Object array and the TTL in the byte array, each at
	 * index 0; a TTL of 64 gives os = {p} and bs = {64}.
	 */
	@InterceptMethod
    public static void send(Object theSocket, DatagramPacket p, byte ttl) throws IOException
    {
		Object[] os = new Object[1];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[1];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		os[0] = p;
		bs[0] = ttl;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * The interface address is the single Object entry.
	 */
	@InterceptMethod
    public static void setInterface(Object theSocket, InetAddress inf) throws SocketException
    {
		Object[] os = new Object[1];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		os[0] = inf;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * The flag goes in the boolean array; passing true gives zs = {true} with all other arrays
	 * empty.
	 */
	@InterceptMethod
    public static void setLoopbackMode(Object theSocket, boolean disable) throws SocketException
    {
		Object[] os = new Object[0];
		boolean[] zs = new boolean[1];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		zs[0] = disable;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * The network interface is the single Object entry.
	 */
	@InterceptMethod
    public static void setNetworkInterface(Object theSocket, NetworkInterface netInterface) throws SocketException
    {
		Object[] os = new Object[1];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		os[0] = netInterface;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * A Java byte spans -128 to 127, so a caller's TTL above 127 arrives here negative; (byte) 200
	 * is -56.
	 */
	@InterceptMethod
    public static void setTTL(Object theSocket, byte ttl) throws IOException
    {
		Object[] os = new Object[0];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[1];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[0];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		bs[0] = ttl;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }
	
	/**
	 * The int TTL goes into the int array unchanged, so unlike setTTL there is no narrowing; 200
	 * stays 200.
	 */
	@InterceptMethod
    public static void setTimeToLive(Object theSocket, int ttl) throws IOException
    {
		Object[] os = new Object[0];
		boolean[] zs = new boolean[0];
		byte[] bs = new byte[0];
		char[] cs = new char[0];
		short[] ss = new short[0];
		int[] is = new int[1];
		long[] ls = new long[0];
		float[] fs = new float[0];
		double[] ds = new double[0];
		is[0] = ttl;
		JniStubHelper.invokeVoid(os, zs, bs, cs, ss, is, ls, fs, ds);
    }

	// Socket-creation advice: hands a trailing descriptor argument to the network handler, then builds the socket.
	private static final Object createObject_aroundBody1$advice(JoinPoint point, NetworkAspect aspect, AroundClosure closure,
			JoinPoint thisJoinPoint)
	{
		// Wraps the whole advice so that a checked IOException raised while building the socket
		// reaches the caller through rethrow$, even though this method declares none.
		try
		{
			// Logs every creation, before any argument is examined.
			LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
			Object[] args = thisJoinPoint.getArgs();
			Object fd = null;
			// Only a join point with two or more arguments supplies a trailing value; with the
			// join points built above, createObject() has zero and the other overloads one, so fd
			// stays null and the else branch runs.
			if (args.length > 1)
			{
				fd = args[args.length - 1];
			}
			java.net.MulticastSocket socket;
			if (fd != null)
			{
				// When no handler is registered, the error check and host hook are skipped and the
				// socket is still built.
				if (NetworkAspect.getNetworkHandler() != null)
				{
					// Any throwable from checkError skips hookHost and socket creation and goes to
					// the catch below.
					NetworkAspect.checkError(fd);
					NetworkAspect.getNetworkHandler().hookHost(fd);
				}
				// Both branches build the socket the same way; only the handler calls differ.
				socket = createObject_aroundBody0(point);
			}
			else
			{
				socket = createObject_aroundBody0(point);
			}
			return socket;
		}
		catch (Throwable undeclared$)
		{
			// rethrow$ never returns normally; the throw statement just lets this method end
			// without a return value, as Java requires.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Same steps as the no-argument advice, but the port is forwarded to createObject_aroundBody2;
	 * for createObject(5000), args is {5000} with length 1, so fd is null.
	 */
	private static final Object createObject_aroundBody3$advice(int port, JoinPoint point, NetworkAspect aspect,
			AroundClosure closure, JoinPoint thisJoinPoint)
	{
		try
		{
			LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
			Object[] args = thisJoinPoint.getArgs();
			Object fd = null;
			if (args.length > 1)
			{
				fd = args[args.length - 1];
			}
			java.net.MulticastSocket socket;
			if (fd != null)
			{
				if (NetworkAspect.getNetworkHandler() != null)
				{
					NetworkAspect.checkError(fd);
					NetworkAspect.getNetworkHandler().hookHost(fd);
				}
				socket = createObject_aroundBody2(port, point);
			}
			else
			{
				socket = createObject_aroundBody2(port, point);
			}
			return socket;
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Same steps again, forwarding bindaddr to createObject_aroundBody4.
	 */
	private static final Object createObject_aroundBody5$advice(SocketAddress bindaddr, JoinPoint point, NetworkAspect aspect,
			AroundClosure closure, JoinPoint thisJoinPoint)
	{
		try
		{
			LoggingAspect.debug("MDX-NetworkAspect", "socketCreate");
			Object[] args = thisJoinPoint.getArgs();
			Object fd = null;
			if (args.length > 1)
			{
				fd = args[args.length - 1];
			}
			java.net.MulticastSocket socket;
			if (fd != null)
			{
				if (NetworkAspect.getNetworkHandler() != null)
				{
					NetworkAspect.checkError(fd);
					NetworkAspect.getNetworkHandler().hookHost(fd);
				}
				socket = createObject_aroundBody4(bindaddr, point);
			}
			else
			{
				socket = createObject_aroundBody4(bindaddr, point);
			}
			return socket;
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased at run time, so the original throwable, checked or
		// not, is thrown unchanged with its type and stack trace.
		throw (T) thrown;
	}
}
