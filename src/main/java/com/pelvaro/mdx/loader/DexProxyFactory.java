/*
 * Creates proxy instances for a superclass through ProxyBuilderBridge, setting up a builder with
 * the code cache directory, the host class loader as parent, an InvocationHandler from the
 * subclass and placeholder constructor arguments. The cache is static and shared by every subclass
 * of this factory, keyed only by superclass. createHandler and the params therefore count only on
 * the first request for a superclass, and later requests, even from another factory subclass,
 * reuse that builder and its handler. Each call still builds a new instance from the cached
 * builder.
 */
package com.pelvaro.mdx.loader;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.Map;

// factory for building dex proxy classes
public abstract class DexProxyFactory {
    // builders are cached per class for the whole process
    private static Map<Class, Object> proxyCache = new HashMap<Class, Object>();

    public Object createProxy(Class<?>[] params, Context context, Class<?> superClass) {
        Object dexProxy = null;

        // whatever the build returns, including null, is cached
        if (proxyCache.containsKey(superClass)) {
            dexProxy = proxyCache.get(superClass);
        } else {
            dexProxy = buildProxy(params, context, superClass);
            proxyCache.put(superClass, dexProxy);
        }

        Object result = null;
        // Any exception from the build is logged and turned into a null result, so callers must
        // handle null.
        try {
            result = ProxyBuilderBridge.build(dexProxy);
        } catch (Exception ex) {
            Log.e("DexMaker", "Exception caught!", ex);
        }

        return result;
    }

    private Object buildProxy(Class<?>[] constructorArgTypes, Context context, Class<?> superClass) {
        Object proxyBuilder = ProxyBuilderBridge.forClass(superClass);
        ProxyBuilderBridge.withDexCache(proxyBuilder, PluginClassLoaders.getCodeCacheDir(context));
        ProxyBuilderBridge.withHandler(proxyBuilder, createHandler());
        ProxyBuilderBridge.withParentClassLoader(proxyBuilder, PluginClassLoaders.getHostLoader());
        ProxyBuilderBridge.withConstructorArgTypes(proxyBuilder, constructorArgTypes);

        // constructor argument values are required: primitives get default
        // values, a parameter that accepts the context gets the context and
        // all other reference types get null
        Object[] constructorArgs = new Object[constructorArgTypes.length];
        // Example: types {Context, int, String} give {context, 0, null}. An Object parameter also
        // receives the context, because Object.isInstance matches it, and a char receives 'a'
        // rather than '\0'.
        for (int i = 0; i < constructorArgs.length; i++) {
            Class cls = constructorArgTypes[i];
            if (cls.isPrimitive()) {
                if (cls == int.class) {
                    constructorArgs[i] = 0;
                } else if (cls == byte.class) {
                    constructorArgs[i] = (byte) 0;
                } else if (cls == char.class) {
                    constructorArgs[i] = 'a';
                } else if (cls == float.class) {
                    constructorArgs[i] = (float) 0;
                } else if (cls == boolean.class) {
                    constructorArgs[i] = false;
                } else if (cls == long.class) {
                    constructorArgs[i] = (long) 0;
                } else if (cls == short.class) {
                    constructorArgs[i] = (short) 0;
                } else if (cls == double.class) {
                    constructorArgs[i] = (double) 0;
                }
            } else if ((null != cls) && cls.isInstance(context)) {
                constructorArgs[i] = context;
            } else { // all other object types get nulled to keep it simple
                constructorArgs[i] = null;
            }
        }

        ProxyBuilderBridge.withConstructorArgValues(proxyBuilder, constructorArgs);

        return proxyBuilder;
    }

    protected abstract InvocationHandler createHandler();
}
