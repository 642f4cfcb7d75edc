package com.bradarex.customworkflow.encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bradarex.customworkflow.controller.AppPreferences;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the AES ciphers for the app's files and texts. The key and IV are made at random on first
 * use and kept in the app's private preferences until clearKeys removes them; making the key turns
 * on AppPreferences' encryptionKeyGenerated.
 */
public class CipherFactory {

    public enum CipherMode {
        CRYPTO_MODE_ENCRYPT,
        CRYPTO_MODE_DECRYPT
    }

    private static final String PREFS = "cipherKeys";
    private static final String KEY = "key";
    private static final String IV = "iv";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static CipherFactory instance;

    private final Context context;
    private final SharedPreferences prefs;

    public CipherFactory(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CipherFactory getInstance(Context context) {
        if (instance == null) {
            instance = new CipherFactory(context.getApplicationContext());
        }
        return instance;
    }

    public Cipher getCipher(CipherMode mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode == CipherMode.CRYPTO_MODE_ENCRYPT ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                new SecretKeySpec(getOrCreate(KEY, 32), "AES"), new IvParameterSpec(getOrCreate(IV, 16)));
        return cipher;
    }

    /** Files encrypted before this can no longer be read. */
    public void clearKeys() {
        prefs.edit().clear().commit();
    }

    private synchronized byte[] getOrCreate(String name, int length) {
        String stored = prefs.getString(name, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        prefs.edit().putString(name, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
        if (KEY.equals(name)) {
            AppPreferences.setEncryptionKeyGenerated(context);
        }
        return bytes;
    }
}
