/*
 * Drives dexmaker's ProxyBuilder through reflection on a class loaded from
 * ComponentTracker.mdxClassLoader. The builder methods take the builder object returned by
 * forClass or by a previous step. They return what the matching ProxyBuilder method returns, so
 * results chain through the with* methods into build. invokeSuper and isProxyClass serve the
 * proxies built this way. Each call looks up its target method by name again and swallows
 * reflection errors.
 */
package com.pelvaro.mdx.loader;

import android.util.Log;

import com.pelvaro.mdx.hooks.ComponentTracker;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Reaches the ProxyBuilder API only through reflection on the class loaded from
 * ComponentTracker.mdxClassLoader. If that class cannot be loaded, every method here returns null or
 * false.
 */
public class ProxyBuilderBridge {
	public static Class builderClass;
	
	
	static {
		// Runs once at class load. Both branches call loadClass on the same object, and a
		// ClassNotFoundException leaves builderClass null.
		try {
			if(ComponentTracker.mdxClassLoader instanceof DexClassLoader){
				DexClassLoader classloader = (DexClassLoader)ComponentTracker.mdxClassLoader;
				builderClass = classloader.loadClass("com.google.dexmaker.stock.ProxyBuilder");
			} else {
				ClassLoader classloader = (ClassLoader)ComponentTracker.mdxClassLoader;
				builderClass = classloader.loadClass("com.google.dexmaker.stock.ProxyBuilder");
			}
		} catch (ClassNotFoundException e) {
		}
	}
	
	/**
	 * Runs the proxied class's own implementation of method on proxy. Any exception it throws is
	 * swallowed and null is returned, so ClipboardServiceHandler sees a failed original call as a
	 * null result.
	 */
	public static Object invokeSuper(Object proxy, Method method, Object[] args) {
		Object ret = null;
		if(builderClass != null){
			try{
				Method asmethod =  builderClass.getMethod("callSuper", new Class[]{Object.class , Method.class, Object[].class});
				ret = asmethod.invoke(null, proxy,method, args);
			}catch (Exception e) {
			}
		}
		return ret;
	}

	public static Object forClass(Class c) {
		Object ret = null;
		if(builderClass != null){
			try{
				Method asmethod =  builderClass.getMethod("forClass", new Class[]{Class.class});
				ret = asmethod.invoke(null, c);
			}catch (Exception e) {
			}
		}
		return ret;
	}

	public static Object withDexCache(Object builder, File dir) {
		Object ret = null;
		if(builderClass != null){
			try{
				Method asmethod =  builderClass.getMethod("dexCache", new Class[]{File.class});
				ret = asmethod.invoke(builder, dir);
			}catch (Exception e) {
			}
		}
		return ret;
	}

	public static Object withHandler(Object builder, InvocationHandler handler) {
		Object ret = null;
		if(builderClass != null){
			try{
				Method asmethod =  builderClass.getMethod("handler", new Class[]{InvocationHandler.class});
				ret = asmethod.invoke(builder, handler);
			}catch (Exception e) {
			}
		}
		return ret;
	}

	public static Object withConstructorArgTypes(Object builder, Class[] parameterTypes) {
		Object ret = null;
		if(builderClass != null){
			try{
				Method asmethod =  builderClass.getMethod("constructorArgTypes", new Class[]{Class[].class});
				// Wrapping the Class[] in an Object[] passes it as one argument instead of
				// spreading it as the reflective argument list.
				ret = asmethod.invoke(builder,  new Object[]{parameterTypes});
			}catch (Exception e) {
			}
		}
		return ret;
	}
	
	public static Object withConstructorArgValues(Object builder, Object[] parameterTypes) {
		Object ret = null;
		if(builderClass != null){
			try{
				Method asmethod =  builderClass.getMethod("constructorArgValues", new Class[]{Object[].class});
				// Without this wrapping, the Object[] itself would be taken as the whole argument
				// list for constructorArgValues.
				ret = asmethod.invoke(builder, new Object[]{parameterTypes});
			}catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Only build and withParentClassLoader log their failures; the other methods return null
	 * silently.
	 */
	public static Object build(Object builder) {
		Object ret = null;
		if(builderClass != null){
			try{
				Method asmethod =  builderClass.getMethod("build", new Class[]{});
				ret = asmethod.invoke(builder);
			}catch (Exception e) {
				Log.e("IProxyBuilder","Failed to build proxy object", e);
			}
		}
		return ret;
	}

	static Object withParentClassLoader(Object builder, Object classloader) {
		Object ret = null;
		if(builderClass != null){
			try{
				Method asmethod =  builderClass.getMethod("parentClassLoader", new Class[]{ClassLoader.class});
				ret = asmethod.invoke(builder,classloader);
			}catch (Exception e) {
				Log.e("IProxyBuilder","Failed to set parent classloader", e);
			}
		}
		return ret;
	}

	/**
	 * Returns false when the builder class is missing or the reflective call fails, so
	 * ClipboardServiceProxy then treats every caller as a non-proxy.
	 */
	public static boolean isProxyClass(Class<?> c) {
		boolean ret = false;
		if(builderClass == null) return false;
		
		try {
			Method asmethod =  builderClass.getMethod("isProxyClass", new Class[]{Class.class});
			ret = (Boolean) asmethod.invoke(null,c);
		}catch (Exception e) {
			return false;
		}

		return ret;
	}
}
