/*
 * Forwards crypto calls to a class found by name through the app's class loader, keeping the
 * reflected static methods in static fields. initialize(Context) must run first. It tries the
 * lookup once per process and only logs failures. Each public wrapper invokes its cached method
 * with a null receiver. It returns false or null when that method was never resolved or the call
 * threw, so callers cannot tell a missing provider from a failed operation.
 */
package com.pelvaro.mdx.sdk;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MDXEncryption {
    private static final String TAG = "MDXSDK-Encryption";
    /**
     * The flag is set before the lookup starts, so a failed lookup is not tried again by later
     * initialize(Context) calls.
     */
    static boolean bInitialized = false;
    static Class<?> cMDXCryptoFunctions = null;
    static Method mfillWithRandom = null;
    static Method mperformHash = null;
    static Method mPBEncrypt = null;
    static Method mPBDecrypt = null;
    static Method mIsEncryptionSupported = null;

    protected static synchronized void initialize(Context context) {
        if (!bInitialized) {
            bInitialized = true;
            try {
                MDXEncryption.initialize( context.getClassLoader() );
            } catch ( ClassNotFoundException e ) {
                Log.e( TAG, "Failed to find class = " + MDX_CRYPTO_FUNCTIONS_CLASS, e );
            } catch ( NoSuchMethodException e ) {
                Log.wtf( TAG, "Failed to find method", e );
            } catch ( IllegalArgumentException e ) {
                Log.wtf( TAG, "Illegal argument", e );
            }
        }
    }

    /**
     * This runs every time it is called and overwrites the cached fields. Lookups happen in order,
     * so if one method is missing, the methods found before it stay set and their wrappers work,
     * while the later wrappers return their defaults.
     */
    static synchronized void initialize( ClassLoader loader ) throws ClassNotFoundException, NoSuchMethodException {

        cMDXCryptoFunctions = loader.loadClass( MDX_CRYPTO_FUNCTIONS_CLASS );
        // getDeclaredMethod finds only methods declared on that class itself, and the parameter
        // types must match exactly as listed.
        mfillWithRandom = cMDXCryptoFunctions.getDeclaredMethod( "fillWithRandom", new Class[]{byte[].class} );
        mperformHash = cMDXCryptoFunctions.getDeclaredMethod( "performHash", new Class[]{int.class, byte[].class} );
        mPBEncrypt = cMDXCryptoFunctions.getDeclaredMethod( "PBEncrypt", new Class[]{byte[].class, byte[].class, int.class, char[].class} );
        mPBDecrypt = cMDXCryptoFunctions.getDeclaredMethod( "PBDecrypt", new Class[]{byte[].class, byte[].class, int.class, char[].class} );
        mIsEncryptionSupported = cMDXCryptoFunctions.getDeclaredMethod( "isEncryptionSupported");        
    }

    public static boolean isEncryptionSupported() {
        if (mIsEncryptionSupported != null) {
            try {
                // This method is looked up last, so after a single initialization a non-null
                // reference here means every other wrapper's method was also resolved.
                return ((Boolean) mIsEncryptionSupported.invoke( null, new Object[]{}));
            } catch ( IllegalArgumentException e ) {
                Log.e( TAG, "Invalid arguments", e );
            } catch ( IllegalAccessException e ) {
                Log.e( TAG, "Illegal access", e );
            } catch ( InvocationTargetException e ) {
                Log.e( TAG, "Invalid target", e );
            }
        }
        return false;
    }

    public static boolean fillWithRandom(byte[] b) {
        if (mfillWithRandom != null) {
            try {
                // The array is handed to the target as is. A false result covers both an
                // unresolved method and any failed invocation.
                return ((Boolean) mfillWithRandom.invoke( null, new Object[]{b}));
            } catch ( IllegalArgumentException e ) {
                Log.e( TAG, "Invalid arguments", e );
            } catch ( IllegalAccessException e ) {
                Log.e( TAG, "Illegal access", e );
            } catch ( InvocationTargetException e ) {
                Log.e( TAG, "Invalid target", e );
            }
        }
        return false;
    }

    public static byte[] performHash(int hashType, byte[] data) {
        if (mperformHash != null) {
            try {
                // hashType is boxed to an Integer for invoke, and what its values mean is defined
                // by the target class. A null result means no hash was produced.
                return ((byte[]) mperformHash.invoke( null, new Object[]{hashType, data}));
            } catch ( IllegalArgumentException e ) {
                Log.e( TAG, "Invalid arguments", e );
            } catch ( IllegalAccessException e ) {
                Log.e( TAG, "Illegal access", e );
            } catch ( InvocationTargetException e ) {
                Log.e( TAG, "Invalid target", e );
            }
        }
        return null;
    }

    public static byte[] PBEncrypt(byte[] data, byte[] salt, int iterationCount, char[] password) {
        if (mPBEncrypt != null) {
            try {
                // A null result means there is no output: the method was not resolved, or the
                // invocation failed.
                return ((byte[]) mPBEncrypt.invoke( null, new Object[]{data, salt, iterationCount, password}));
            } catch ( IllegalArgumentException e ) {
                Log.e( TAG, "Invalid arguments", e );
            } catch ( IllegalAccessException e ) {
                Log.e( TAG, "Illegal access", e );
            } catch ( InvocationTargetException e ) {
                Log.e( TAG, "Invalid target", e );
            }
        }
        return null;
    }

    public static byte[] PBDecrypt(byte[] data, byte[] salt, int iterationCount, char[] password) {
        if (mPBDecrypt != null) {
            try {
                // A null result here is also returned when the target itself returns null, so it
                // cannot show why decryption gave nothing.
                return ((byte[]) mPBDecrypt.invoke( null, new Object[]{data, salt, iterationCount, password}));
            } catch ( IllegalArgumentException e ) {
                Log.e( TAG, "Invalid arguments", e );
            } catch ( IllegalAccessException e ) {
                Log.e( TAG, "Illegal access", e );
            } catch ( InvocationTargetException e ) {
                Log.e( TAG, "Invalid target", e );
            }
        }
        return null;
    }

    /**
     * The class is resolved through the loader given to initialize, so it must be on the app's
     * runtime class path, and the method names and parameter types used above must match its
     * declarations.
     */
    private static final String MDX_CRYPTO_FUNCTIONS_CLASS = "com.pelvaro.mdx.lib.MDXCryptoFunctions";
}
