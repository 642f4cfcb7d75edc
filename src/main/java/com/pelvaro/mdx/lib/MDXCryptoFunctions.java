/*
 * Wraps the native CtxTFE library for random bytes, hashing and password-based encryption and
 * decryption. Each public method first calls ensureLoaded, which tries once per process to load
 * the library and set FIPS mode. The native call is made only if that load succeeded; otherwise
 * the method logs and returns false or null.
 */
package com.pelvaro.mdx.lib;

import android.os.Build;
import android.util.Log;

public class MDXCryptoFunctions {
    private static native boolean nativeFillWithRandom(byte[] buf);

    private native static byte[] nativePerformHash(int hashType, byte[] bytesToHash);

    private native static byte[] PBEncryptNative(byte[] clear, byte[] salt, int iterationCount, char[] secret);

    private native static byte[] PBDecryptNative(byte[] encrypted, byte[] salt, int iterationCount, char[] password);

    private native static int nativeSetFipsMode(int flag);

    /**
     * loadAttempted is set before the load, so a failed load is never retried and libraryLoaded
     * stays false for the life of the process.
     */
    private static boolean libraryLoaded = false;

    private static boolean loadAttempted = false;
   
    /**
     * Synchronized so that concurrent first callers load the library only once; after that, every
     * call returns immediately.
     */
    private static synchronized void ensureLoaded() {
        if (!loadAttempted) {
            loadAttempted = true;
            try {
            	String msg = "About to load CtxTFE library";
                Log.d("MDX-Crypto", msg);
                System.loadLibrary("CtxTFE");
                msg = "CtxTFE library has been loaded";
                Log.d("MDX-Crypto", msg);
                // Runs before libraryLoaded is set, so an UnsatisfiedLinkError from
                // nativeSetFipsMode also leaves the library marked as unusable.
                configureFipsMode();
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                Log.e("MDX-Crypto", "Error in loading CtxTFE library", e);
                libraryLoaded = false;
            }
        }
    }
    
    /**
     * Set FIPS mode to either 1 (enabled) or 0 (disabled)
     */
    private static void configureFipsMode(){
        // Get native architecture
        String nativeArch =  Build.CPU_ABI;
        
        Log.i("MDX-Crypto","System Architecture: " + nativeArch);
        
        // A native result of 1 is logged as success and 0 as failure; other values are not logged.
        int retVal = -1;
        // FIPS is disabled for x86 architectures
        if(nativeArch.equalsIgnoreCase("x86") || nativeArch.equalsIgnoreCase("x86_64") || nativeArch.equalsIgnoreCase("i686"))
        {
            Log.i("MDX-Crypto","Setting FIPS mode to 0 for x86");
            retVal = nativeSetFipsMode(0);
            if(retVal == 1)
                Log.i("MDX-Crypto","FIPS is successfully disabled for x86");
        }
        else
        {
            Log.i("MDX-Crypto","Setting FIPS mode to 1 for arm");            
            retVal = nativeSetFipsMode(1);
            if(retVal == 1)
                Log.i("MDX-Crypto","FIPS is successfully enabled for arm");
        } 
        
        if(retVal == 0)
            Log.e("MDX-Crypto","Unable to set FIPS mode.");
    }

    public static boolean isEncryptionSupported() {
        ensureLoaded();
        return libraryLoaded;
    }

    /**
     * Returns false without touching buf when the library did not load.
     */
    public static boolean fillWithRandom(byte[] buf) {
        ensureLoaded();
        boolean ok = false;

        if (libraryLoaded) {
            Log.i("MDX-Crypto", "fillWithRandom: Calling nativeFillWithRandom");
            ok = nativeFillWithRandom(buf);
        } else {
            Log.i("MDX-Crypto", "fillWithRandom: failing because initialization failed");
        }
        return ok;
    }

    /**
     * hashType is passed to native code unchanged; returns null when the library is unavailable.
     */
    public static byte[] performHash(int hashType, byte[] bytesToHash) {
        ensureLoaded();
        byte[] hash = null;

        if (libraryLoaded) {
            Log.i("MDX-Crypto", "performHash: Calling nativePerformHash");
            hash = nativePerformHash(hashType, bytesToHash);
        } else {
            Log.i("MDX-Crypto", "performHash: failing because initialization failed");
        }
        return hash;
    }

    /**
     * Returns null without calling native code when the library failed to load.
     */
    public static byte[] PBEncrypt(byte[] clear, byte[] salt, int iterationCount, char[] secret) {
        ensureLoaded();
        byte[] encrypted = null;

        if (libraryLoaded) {
            encrypted = PBEncryptNative(clear, salt, iterationCount, secret);
        } else {
            Log.e("MDX-Crypto", "PBEncrypt: failing because initialization failed");
        }
        return encrypted;
    }

    /**
     * Same rule as PBEncrypt: null without a native call when the library is unavailable.
     */
    public static byte[] PBDecrypt(byte[] encrypted, byte[] salt, int iterationCount, char[] secret) {
        ensureLoaded();
        byte[] plaintext = null;

        if (libraryLoaded) {
            plaintext = PBDecryptNative(encrypted, salt, iterationCount, secret);
        } else {
            Log.e("MDX-Crypto", "PBDecrypt: failing because initialization failed");
        }
        return plaintext;
    }
}
