/*
 * Encrypts and decrypts byte blobs with AES-CBC under a key given to the constructor. Each stored
 * blob is a random 16-byte IV followed by the ciphertext of header, version marker and plaintext;
 * decryption checks and strips that prefix. The static helpers build key names and key material,
 * the latter by concatenating the half key, the security group bytes and the protected key.
 */
package com.pelvaro.mdx.lib;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

public class MDXDictionaryEncryption {

    /**
     * Prefixed to every plaintext together with versionBytes; decrypt rejects data that does not
     * start with both, so a wrong key or corrupt data gives null.
     */
    protected static final byte[] header = {'M', 'D', 'X', 'D', 'i', 'c', 't', 'i', 'o', 'n', 'a', 'r', 'y', '!'};
    protected static final byte[] versionBytes = ByteArray.fromInt(1);
    private final static byte[] staticKeyMaterial = "STATIC_KEY_MATERIAL_PLACEHOLDER".getBytes();
    
    /**
     * When the key is null, both encrypt and decrypt log and return null.
     */
    protected byte[] key = null;

    public MDXDictionaryEncryption(byte[] key) {
        this.key = key;
    }

    /**
     * Encrypt for storage method.
     *
     * @param plaintext to encrypt
     * @return encrypted byte[]
     */
    public byte[] encrypt(byte[] plaintext) {
        byte[] out = null;
        if (key != null) {
            // A fresh IV is made for each call and stored unencrypted as the first 16 bytes, which
            // is where decrypt reads it back.
            byte[] iv = new byte[16];
            if (Encryption.fillWithRandomBytes(iv)) {
                // The 14 header bytes, then versionBytes, then the plaintext, all encrypted
                // together.
                byte[] bytesToEncrypt = ByteArray.combine(ByteArray.combine(header, versionBytes), plaintext);
                byte[] encrypted = Encryption.aesCbcEncrypt(bytesToEncrypt, key, iv);
                if (encrypted != null)
                    out = ByteArray.combine(iv, encrypted);
                else Log.wtf(MDXDictionaryEncryption.class.getSimpleName(), "Encrypting failed!");
            } else Log.e(MDXDictionaryEncryption.class.getSimpleName(), "Failed to initialize random vector!");
        } else Log.wtf(MDXDictionaryEncryption.class.getSimpleName(), "Looking up encryption key failed!");
        return out;
    }

    /**
     * Decrypt from storage method.
     *
     * @param encrypted to decrypt
     * @return plaintext byte[]
     */
    public byte[] decrypt(byte[] encrypted) {
        byte[] out = null;
        if (key != null) {
            // Input must be at least 16 bytes; if it is shorter, the next copyOfRange starts past
            // the end and throws IllegalArgumentException.
            byte[] iv = Arrays.copyOfRange(encrypted, 0, 16);
            byte[] plaintext = Encryption.aesCbcDecrypt(Arrays.copyOfRange(encrypted, iv.length, encrypted.length), key, iv);
            boolean isValid = false;
            int headerPlusVersionSize = header.length + versionBytes.length; 
            // At least one byte must follow the header and version, so data whose plaintext was
            // empty also comes back as null.
            if (plaintext != null && plaintext.length > headerPlusVersionSize) {
                byte[] headerFromData = Arrays.copyOfRange(plaintext, 0, header.length);
                byte[] versionFromData = Arrays.copyOfRange(plaintext, header.length, headerPlusVersionSize );
                isValid = Arrays.equals(header, headerFromData) && Arrays.equals(versionBytes, versionFromData);
                if (isValid)
                    out = Arrays.copyOfRange(plaintext, header.length + versionBytes.length, plaintext.length);
                else Log.e(MDXDictionaryEncryption.class.getSimpleName(), "Decrypted data is not valid!");
            } else Log.wtf(MDXDictionaryEncryption.class.getSimpleName(), "Decrypting failed!");
        } else Log.e(MDXDictionaryEncryption.class.getSimpleName(), "Looking up encryption key failed!");
        return out;
    }

    /**
     * Example: " Finance " gives "Mam_Encryption_Key2-vault-secgroup:finance" (lowercased with the
     * default locale); null throws IllegalArgumentException.
     */
    public static String keyName(String secgroup) {
        if (secgroup == null) {
            throw new IllegalArgumentException("Bad security group");
        }

        String sec = String.format("%s:%s",
                "secgroup",
                secgroup.trim().toLowerCase(Locale.getDefault()));
        return "Mam_Encryption_Key2" + "-vault-" + sec;
    }

    public static byte[] buildKey(byte[] halfKey, byte[] protectedKey, String secgroup) {
    	// A null group becomes "", which leaves the group bytes out of the key entirely.
    	String sec = secgroup == null ? "" : secgroup;
        byte[] mdxKey = combineKeyMaterial(sec, halfKey, protectedKey);
        if (mdxKey == null) Log.e(MDXDictionaryEncryption.class.getSimpleName(), "Failed to get unhashed encryption key.");
        return mdxKey;
    }

    private static byte[] combineKeyMaterial(String secgroup,  byte[] halfKey, byte[] protectedKey) {
        byte[] mdxKey = null;

        // Null parts are replaced with empty arrays so that the concatenation below always has
        // real arrays to work with.
        if (protectedKey == null) protectedKey = new byte[0];
        
        if (halfKey == null) {
        	halfKey = new byte[0];        	
            Log.i(MDXDictionaryEncryption.class.getSimpleName()
            , "The half key is null so we're going to fall back to using security group and salt.");
        }

        // Example: a 2-byte half key, group "ab" and a 3-byte protected key give 7 bytes in the
        // order half key, group, protected key; group bytes use the platform charset.
        if (TextUtils.isEmpty(secgroup))        	
        	mdxKey = ByteArray.combine(halfKey, protectedKey);
        else
            mdxKey = ByteArray.combine(halfKey, secgroup.getBytes(), protectedKey);

        return mdxKey;
    }
    
    /*
     * Generate key using staticKeyMaterial and text passed in.
     */
    public static byte[] generateStaticEncKey(String text) {
    	// Copies the static material into a 256-byte buffer, padded with zeros or truncated, then
    	// overwrites its start with the text bytes; text longer than 256 bytes makes arraycopy
    	// throw IndexOutOfBoundsException.
    	byte[] inEncKey = Arrays.copyOf(staticKeyMaterial, 256);
    	byte[] keyBytes = text.getBytes();
    	System.arraycopy(keyBytes, 0, inEncKey, 0, keyBytes.length);
    	return inEncKey;
   }
}
