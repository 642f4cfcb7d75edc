/*
 * A DexClassLoader that, when a class is not in its own dex path, loads it through the host loader
 * held by PluginClassLoaders.
 */
package com.pelvaro.mdx.loader;

import dalvik.system.DexClassLoader;

public class FallbackClassLoader extends DexClassLoader {
    public FallbackClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public Class<?> findClass(String className) throws ClassNotFoundException
    {
        Class<?> clazz = null;
        try {
            clazz = super.findClass(className);
        } catch (ClassNotFoundException e) {
            // The host loader must already be set by PluginClassLoaders.initLoaders, or this
            // fallback has no loader to use.
            clazz = PluginClassLoaders.getHostLoader().loadClass(className);
        }
        return clazz;
    }
}
