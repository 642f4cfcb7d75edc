package com.pelvaro.commons.security;

import android.content.Context;

import citrix.android.util.Log;

import com.pelvaro.mdx.sdk.MDXEncryption;
import com.pelvaro.mdx.sdk.MDXProvider;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Responsible for generating random bytes. When the app is MAM wrapped and MDX encryption is supported,
 * the MDX random source is used; otherwise a SecureRandom instance is used.
 *
 */
public class RandomBytes {
    /**
     * The tag is the fully qualified class name.
     */
    private static final String logTag = RandomBytes.class.getName();

    /**
     * Check if this program is a MAM Wrapped application and if MDX SDK
     * Encryption is support on the device.
     *
     * @return true if current application is MAM Wrapped and if MDX SDK is
     * Encryption is supported on this device.
     */
    private static boolean isMdxEncryptionSupported(Context context) {
        // When the app is not wrapped, MDX support is not queried and the result is false.
        boolean ret = false;

        if (MDXProvider.isThisAppWrapped(context)) {

            ret = MDXEncryption.isEncryptionSupported();
            if (ret == false) {
                Log.e(logTag, "Encryption is not supported on this device by MDX");
            }
        }
        return ret;
    }

    /**
     * Created lazily on the first call that needs it and reused afterwards.
     */
    private static SecureRandom secureRandom = null;

    /**
     * Generates 32 random bytes
     * @return The generated random byte array
     */
    public static byte[] randomBytes(Context context) {
        // Always 32 bytes, whichever source fills them.
        byte[] bytes32 = new byte[32];

        // The source is chosen on every call, so a change in wrap or encryption status takes
        // effect on the next call.
        if (isMdxEncryptionSupported(context) == true) {

            MDXEncryption.fillWithRandom(bytes32);

        } else {

            if (secureRandom == null) {
                // prefers SHA1PRNG, falls back to the default algorithm
                try {
                    // SHA1PRNG is tried first. If the provider lacks it, the platform default
                    // SecureRandom is used.
                    secureRandom = SecureRandom.getInstance("SHA1PRNG");
                } catch (NoSuchAlgorithmException e) {
                    //It aint there.
                    secureRandom = new SecureRandom();
                }
            }

            secureRandom.nextBytes(bytes32);
        }

        return bytes32;
    }
}
