/*
 * Loads the native data-protection libraries once per process and, when the app ships
 * libmonodroid.so, also loads ctxjni and installs its hooks. initialized is set before loading, so
 * a failed load is not retried and enabled stays false; later calls return the first outcome.
 * checkForMDXSDK separately tests whether the SDK service class is visible to the app's class
 * loader.
 */
package com.pelvaro.mdx.lib;

import android.content.Context;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.io.File;

public class MDXDatabase {

    private static boolean initialized = false;
    private static boolean enabled = false;
    
    public static boolean isInitialized() {
        return initialized;
    }
    
    public static boolean isEnabled() {
        return enabled;
    }
    
    public static boolean enableVFSShim(Context context) {
        try {
            if (!initialized) {
                initialized = true;
                // An UnsatisfiedLinkError from any of these loads jumps to the catch with enabled
                // still false.
                System.loadLibrary("log4cpp");
                System.loadLibrary("ctxlog");
                System.loadLibrary("CtxDataProtection");
                
                // The presence of this file in the app's native library directory decides whether
                // the extra Xamarin hooks are installed.
                String path = context.getApplicationInfo().nativeLibraryDir + "/libmonodroid.so";
                File xc = new File(path);
                if (xc.exists()) {
                    LoggingPlugin2.getPlugin().Info("MDX-Database", "This is a Xamarin app");
                    System.loadLibrary("ctxjni");
                    CtxJni.installHooks();
                }
                enabled = true;
            }
        } catch (UnsatisfiedLinkError e) {
            LoggingPlugin2.getPlugin().Error("MDX-Database", "Failed to find required library.", e);
        }
        return enabled;
    }
    
    public static boolean checkForMDXSDK(Context context) {
        boolean result = false;
        
        ClassLoader loader = context.getClassLoader();
        try { 
            // Used only as a presence test; ClassNotFoundException is swallowed, so the result
            // stays false.
            loader.loadClass("com.pelvaro.mdx.sdk.MDXService");
            result = true;
            LoggingPlugin2.getPlugin().Info("MDX-Database", "MDXSDK Application starting");
        } catch (ClassNotFoundException cnf) { }    
        
        return result;
    }
    
}
