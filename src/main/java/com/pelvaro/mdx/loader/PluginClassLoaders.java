/*
 * Sets up class loading for plugin jars shipped as assets. initLoaders copies the jars from asset
 * folders into the code cache directory and builds an MDX loader and an ADAL loader over them.
 * installClassLoader then uses reflection to replace the app's LoadedApk class loader with a
 * PathClassLoader that sends each class name to one of those loaders by package prefix. All
 * loaders live in static fields, and installClassLoader depends on initLoaders having run, since
 * the new loader's parent and the default routing branch both use hostLoader.
 */
package com.pelvaro.mdx.loader;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginClassLoaders {
    private static ClassLoader hostLoader = null;
    private static DexClassLoader mdxLoader = null;
    private static DexClassLoader adalLoader = null;
    /**
     * Parent of every FallbackClassLoader built here, so standard parent-first delegation asks it
     * before the plugin jars are searched.
     */
    private static BlockingClassLoader handler = new BlockingClassLoader(null);
    private static String codeCachePath = null;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initLoaders(Context context) {
        hostLoader = context.getClassLoader();
        // The MDX loader is optional and built from whatever jars exist. The ADAL loader is
        // required, so an empty folder before any jar is found leaves it null. The support folder
        // is in both lists and its jars are copied again over the same cache files.
        mdxLoader = buildLoader(context, false, new String[]{
                "mdx/frameworks/0",
                "mdx/frameworks/1",
                "mdx/frameworks/1/support"});
        adalLoader = buildLoader(context, true, new String[]{
                "mdx/frameworks/1/adal",
                "mdx/frameworks/1/support",
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void installClassLoader(Context context) {
        String packagename = context.getPackageName();

        try {
            // The context must be a ContextImpl; for any other object Field.get throws
            // IllegalArgumentException, which the catches below do not handle.
            Field packageField = findField(Class.forName("android.app.ContextImpl"), "mPackageInfo");
            Object loadedApk = packageField.get(context);

            Class loadedApkCls = Class.forName("android.app.LoadedApk");
            Method getClassLoaderMethod = loadedApkCls.getDeclaredMethod("getClassLoader");
            getClassLoaderMethod.setAccessible(true);
            Field classloaderField = PluginClassLoaders.findField(loadedApkCls, "mClassLoader");

            File cacheDir = getCodeCacheDir(context);
            if (cacheDir != null) {
                codeCachePath = cacheDir.getAbsolutePath();
            }
            // Both loadClass overloads are overridden so every lookup, including resolving ones,
            // goes through routeLoadClass instead of the usual parent-first delegation.
            PathClassLoader classLoader = new PathClassLoader(codeCachePath, null, PluginClassLoaders.getHostLoader()) {
                @Override
                protected Class<?> loadClass(String className, boolean z) throws ClassNotFoundException {
                    return routeLoadClass(className);
                }

                @Override
                public Class<?> loadClass(String className) throws ClassNotFoundException {
                    return routeLoadClass(className);
                }

                @Override
                public String findLibrary(String name) {
                    LoggingPlugin2.getPlugin().Debug1("MDX-ClassLoader", "findLibrary " + name);
                    return super.findLibrary(name);
                }
            };
            classloaderField.set(loadedApk, classLoader);

            // Pre-emptively fix up any cached class-loaders so we always use our custom class loader when we need to.
            {
                Class applicationLoadersCls = Class.forName("android.app.ApplicationLoaders");
                Object applicationLoaders = applicationLoadersCls.getDeclaredMethod("getDefault").invoke(null);

                Field loadersField = findField(applicationLoadersCls, "mLoaders");
                ArrayMap<String, ClassLoader> loaders = (ArrayMap<String, ClassLoader>) loadersField.get(applicationLoaders);
                if (loaders != null) {
                    // Only the first key containing the package name is replaced, and the break
                    // ends the loop right after the put.
                    for (Object key : loaders.keySet()) {
                        String keyStr = (String) key;
                        if (keyStr.contains(packagename)) {
                            // this will ensure our custom parent-class loader is used instead of the default parent.
                            loaders.put(keyStr, classLoader);
                            break;
                        }
                    }
                }
            }
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException("Did not find needed Class to provide MDX Framework functionality", ex);
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException("Did not find needed Class Method to provide MDX Framework functionality", ex);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException("Could not access needed Class element to provide MDX Framework functionality", ex);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException("Could not call needed Class Method to provide MDX Framework functionality", ex);
        }
    }

    /**
     * Searches only fields declared on cls itself, not inherited ones, and makes the match
     * accessible before returning it.
     */
    public static Field findField(Class<?> cls, String name) throws RuntimeException {
        for (Field declaredField : cls.getDeclaredFields()) {
            if (declaredField.getName().equals(name)) {
                declaredField.setAccessible(true);
                return declaredField;
            }
        }
        throw new RuntimeException("Failed to find " + name + " field in Class " + cls.getCanonicalName());
    }

    public static ClassLoader getActiveLoader() {
        // Falls back to the host loader when no ADAL jars were found.
        return (adalLoader != null) ? adalLoader : hostLoader;
    }

    public static ClassLoader getMdxLoader() {
        return (mdxLoader != null) ? mdxLoader : hostLoader;
    }

    public static ClassLoader getHostLoader() {
        return hostLoader;
    }

    private static Class<?> routeLoadClass(String className) throws ClassNotFoundException {
        Class<?> result = null;
        // The com.pelvaro.MAM and com.pelvaro.mdx prefixes go to the MDX loader and ADAL classes to
        // the ADAL loader. If that loader is null, the host loader handles them.
        if ((null != mdxLoader) && (className.startsWith("com.pelvaro.MAM") || className.startsWith("com.pelvaro.mdx"))) {
            LoggingPlugin2.getPlugin().Debug1("MDX-ClassLoader", "MDX loadClass " + className);
            result = mdxLoader.loadClass(className);
        } else if ((null != adalLoader) && (className.startsWith("com.microsoft.aad.adal"))) {
            LoggingPlugin2.getPlugin().Debug1("MDX-ClassLoader", "ADAL loadClass " + className);
            result = adalLoader.loadClass(className);
        } else {
            // Everything else goes to the host loader, including MDX classes while mdxLoader is
            // null.
            result = hostLoader.loadClass(className);
        }

        return result;
    }

    private static String appendPath(String basePath, String jar) {
        // Joins entries with the path separator: "" plus "/a.jar" gives "/a.jar", then adding
        // "/b.jar" gives "/a.jar:/b.jar".
        return !TextUtils.isEmpty(basePath) ? (basePath + File.pathSeparator + jar) : jar;
    }

    private static DexClassLoader buildLoader(Context context, boolean required, String[] basePaths) {
        String path = "";
        File dexDir = getCodeCacheDir(context);
        AssetManager assetManager = context.getAssets();

        if (!dexDir.exists()) {
            dexDir.mkdirs();
        }

        for (String basePath : basePaths) {
            try {
                String[] files = assetManager.list(basePath);
                // Only .jar entries are copied; other asset files in the folder are ignored.
                if ((null != files) && (files.length > 0)) {
                    for (String file : files) {
                        if (file.endsWith(".jar")) {
                            // java.io.File associated with extracted jar
                            String name = basePath + File.separator + file;
                            File jarFile = new File(dexDir, file);

                            // copyAsset reports failure by throwing IOException, which the catch
                            // below turns into a RuntimeException.
                            if (!copyAsset(context, name, jarFile)) {
                                Log.e("MDX-ClassLoader", "Failed to write JAR to " + jarFile.getPath());
                            }

                            path = appendPath(path, jarFile.getAbsolutePath());
                        }
                    }
                } else if (required && TextUtils.isEmpty(path)) {
                    return null;
                }
            } catch (IOException e) {
                throw new RuntimeException("Failed to create DexClassLoader", e);
            }
        }

        // With no jars at all no loader is built, and the getters fall back to the host loader.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        LoggingPlugin2.getPlugin().Debug1("MDX-ClassLoader", "Initializing ClassLoader with path = " + path);
        // The optimised dex output is written to the same cache directory that holds the copied
        // jars.
        return new FallbackClassLoader(path, dexDir.getAbsolutePath(), null, handler);
    }

    public static boolean copyAsset(Context context, String from, File to) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // Overwrites the destination file and closes both streams in the finally block; the
            // method returns true or throws.
            bis = new BufferedInputStream(context.getAssets().open(from));
            bos = new BufferedOutputStream(new FileOutputStream(to));
            int DEFAULT_BUFFER_SIZE = 1024 * 8;
            byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
            int bytesRead = 0;
            while ((bytesRead = bis.read(buf, 0, DEFAULT_BUFFER_SIZE)) > 0) {
                bos.write(buf, 0, bytesRead);
            }
            bos.flush();
        } finally {
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static File resolveCodeCacheDir(Context context) {
        return context.getCodeCacheDir();
    }

    /**
     * Synchronized so that concurrent callers creating the same directory are serialised; it
     * returns null only if the directory still does not exist after mkdirs fails.
     */
    private static synchronized File ensureDirectory(File dir) {
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                // test once more because it may have been created on another thread...
                if (!dir.exists()) {
                    LoggingPlugin2.getPlugin().Warning("MDX-ClassLoader", "Unable to create files subdir " + dir.getPath());
                    dir = null;
                }
            }
        }
        return dir;
    }

    private static File legacyCodeCacheDir(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        File cacheDir = new File(appInfo.dataDir, "code_cache");
        return ensureDirectory(cacheDir);
    }

    // Context#getCodeCacheDir on API 21+, otherwise <dataDir>/code_cache
    public static File getCodeCacheDir(Context context) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? legacyCodeCacheDir(context) : resolveCodeCacheDir(context);
    }
}
