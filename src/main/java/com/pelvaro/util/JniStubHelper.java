package com.pelvaro.util;

/**
 * Entry points whose bodies live in native code: each call hands over the caller's arguments
 * sorted by type, and the native side dispatches on the calling method. Without the native
 * library a call throws UnsatisfiedLinkError.
 */
public final class JniStubHelper
{
	private JniStubHelper()
	{
	}

	public static native Object invokeCtor(Object[] os, boolean[] zs, byte[] bs, char[] cs, short[] ss, int[] is, long[] ls, float[] fs, double[] ds);

	public static native Object invokeObject(Object[] os, boolean[] zs, byte[] bs, char[] cs, short[] ss, int[] is, long[] ls, float[] fs, double[] ds);

	public static native boolean invokeBoolean(Object[] os, boolean[] zs, byte[] bs, char[] cs, short[] ss, int[] is, long[] ls, float[] fs, double[] ds);

	public static native byte invokeByte(Object[] os, boolean[] zs, byte[] bs, char[] cs, short[] ss, int[] is, long[] ls, float[] fs, double[] ds);

	public static native int invokeInt(Object[] os, boolean[] zs, byte[] bs, char[] cs, short[] ss, int[] is, long[] ls, float[] fs, double[] ds);

	public static native void invokeVoid(Object[] os, boolean[] zs, byte[] bs, char[] cs, short[] ss, int[] is, long[] ls, float[] fs, double[] ds);
}
