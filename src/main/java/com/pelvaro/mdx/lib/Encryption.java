package com.pelvaro.mdx.lib;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC with PKCS#5 padding and secure random fill; failures return null / false. Callers pass
 * unhashed key material of any length; its SHA-256 is the AES-256 key.
 */
public class Encryption {
    private static final SecureRandom random = new SecureRandom();

    public static boolean fillWithRandomBytes(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        random.nextBytes(bytes);
        return true;
    }

    public static byte[] aesCbcEncrypt(byte[] plaintext, byte[] key, byte[] iv) {
        return aesCbc(Cipher.ENCRYPT_MODE, plaintext, key, iv);
    }

    public static byte[] aesCbcDecrypt(byte[] ciphertext, byte[] key, byte[] iv) {
        return aesCbc(Cipher.DECRYPT_MODE, ciphertext, key, iv);
    }

    private static byte[] aesCbc(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            Log.e("MDX-Encryption", "AES-CBC failed", e);
            return null;
        }
    }
}
