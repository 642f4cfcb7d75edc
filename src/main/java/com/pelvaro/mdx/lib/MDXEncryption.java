/*
 * Builds raw encryption key material by joining a caller's base key with a device identifier, the
 * package name, and either a per-install random salt or user-supplied entropy.
 * getUnhashedEncryptionKey picks one of two layouts by key type. Both layouts fall back to the
 * salt when no user entropy is given. getEncryptionSalt loads the salt from MdxPreferences, or
 * creates 128 random bytes and stores them. A static ConditionVariable lets threads park in
 * waitForInit until unblockThreads is called.
 */
package com.pelvaro.mdx.lib;

import android.content.Context;
import android.os.Build;
import android.os.ConditionVariable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvaro.MAM.Android.ManagedApp.MdxPreferences;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

public class MDXEncryption
{
  /**
   * Opens entropyReady, which stays open, so every waiting thread is released and later
   * waitForInit calls return without blocking.
   */
  public static void unblockThreads()
  {
    entropyReady.open();
  }
  
  /**
   * Blocks with no timeout until unblockThreads has opened entropyReady.
   */
  public static void waitForInit()
  {
    LoggingPlugin2.getPlugin().Info("MDX-Encryption", "blocking thread until user entropy supplied");
    entropyReady.block();
    LoggingPlugin2.getPlugin().Info("MDX-Encryption", "thread unblocked");
  }
  
  /**
   * Type 1 mixes in the device identifier and, in the salt case, the package name; type 2 uses
   * only the base key with either the entropy or the salt. Any other type, or a missing salt,
   * yields null, so callers must handle null. The bytes are only joined, not hashed: under type 2,
   * a 32-byte base key plus 5 entropy bytes gives 37 bytes.
   */
  public static byte[] getUnhashedEncryptionKey(String userEntropy, byte[] baseKey, Context context, int keyType)
  {
    byte[] key = null;
    switch (keyType) { 
    case 1: 
      key = deriveKey(userEntropy, baseKey, context);
      break;
    case 2: 
      key = deriveKeyFromUserOrSalt(userEntropy, baseKey, context);
      break;
    }
    return key;
  }
  
  private static byte[] deriveKey(String userEntropy, byte[] baseKey, Context context)
  {
    byte[] key = null;
    // Null or empty entropy selects the salt layout of base key, device id, package name bytes,
    // then salt; changing the order or any part changes every derived key.
    if (TextUtils.isEmpty(userEntropy))
    {
      LoggingPlugin2.getPlugin().Info("MDX-Encryption", "MDXEncryption->getEncryptionKey : application Key");
      
      byte[] salt = getEncryptionSalt(context);
      LoggingPlugin2.getPlugin().Detail("MDX-Encryption", "salt : " + (salt == null ? "null" : Integer.valueOf(salt.length)));
      if (salt != null)
      {
        byte[] deviceId = getDeviceIdentifierBytes(context);
        
        String packageName = context.getPackageName();
        if (packageName == null) {
          packageName = "";
        }
        byte[] packageBytes = packageName.getBytes();
        key = concatBytes(new byte[][] { baseKey, deviceId, packageBytes, salt });
      }
      else
      {
        LoggingPlugin2.getPlugin().Warning("MDX-Encryption", "No salt, not using encryption");
      }
    }
    else
    {
      byte[] deviceId = getDeviceIdentifierBytes(context);
      
      // getBytes uses the platform default charset, so for non-ASCII entropy the key bytes depend
      // on that charset.
      byte[] entropyBytes = userEntropy.getBytes();
      key = concatBytes(new byte[][] { baseKey, deviceId, entropyBytes });
    }
    return key;
  }
  
  private static byte[] deriveKeyFromUserOrSalt(String userEntropy, byte[] baseKey, Context context)
  {
    byte[] key = null;
    if (TextUtils.isEmpty(userEntropy))
    {
      byte[] salt = getEncryptionSalt(context);
      LoggingPlugin2.getPlugin().Detail("MDX-Encryption", "salt : " + (salt == null ? "null" : Integer.valueOf(salt.length)));
      if (salt != null) {
        key = concatBytes(new byte[][] { baseKey, salt });
      } else {
        LoggingPlugin2.getPlugin().Warning("MDX-Encryption", "No salt, not using encryption");
      }
    }
    else
    {
      byte[] entropyBytes = userEntropy.getBytes();
      key = concatBytes(new byte[][] { baseKey, entropyBytes });
    }
    return key;
  }
  
  /**
   * Returns null when nothing is stored under "EncrSalt", which tells getEncryptionSalt to create
   * a salt.
   */
  private static byte[] loadSalt(Context context)
  {
    String str = "EncrSalt";
    byte[] salt = null;
    String encodedSalt = MdxPreferences.getString(context, str, null);
    if (!TextUtils.isEmpty(encodedSalt))
    {
      salt = Base64.decode(encodedSalt, 0);
      LoggingPlugin2.getPlugin().Info("MDX-Encryption", "Loaded salt of length " + salt.length);
    }
    return salt;
  }
  
  private static void saveSalt(Context context, byte[] salt)
  {
    if (salt != null)
    {
      // Flag 1 is Base64.NO_PADDING, so the stored text has no trailing '=' characters.
      String encodedSalt = Base64.encodeToString(salt, 
        1);
      MdxPreferences.putValue(context, "EncrSalt", encodedSalt);
      LoggingPlugin2.getPlugin().Info("MDX-Encryption", "Saved salt of " + salt.length + " bytes.");
    }
  }
  
  private static byte[] createSalt()
  {
    // The 128 bytes are filled by MDXTransparentFileEnc.fillWithRandom; if that reports failure,
    // null is returned rather than the unfilled buffer.
    byte[] salt = new byte[128];
    boolean created = MDXTransparentFileEnc.fillWithRandom(salt);
    if (created) {
      LoggingPlugin2.getPlugin().Info("MDX-Encryption", "Created salt of " + salt.length + " bytes.");
    } else {
      LoggingPlugin2.getPlugin().Error("MDX-Encryption", "Failed to create salt.");
    }
    if (created) {
      return salt;
    }
    return null;
  }
  
  /**
   * Once saved, the salt is reused on every later call, so keys derived from it stay the same
   * across runs. If creation fails, null is returned and nothing is saved, so the next call tries
   * again.
   */
  static byte[] getEncryptionSalt(Context context)
  {
    LoggingPlugin2.getPlugin().Info("MDX-Encryption", "getEncryptionSalt: entry");
    byte[] salt = loadSalt(context);
    if (salt == null)
    {
      LoggingPlugin2.getPlugin().Info("MDX-Encryption", "getEncryptionSalt: loadEncryptionSalt failed; creating");
      salt = createSalt();
      saveSalt(context, salt);
    }
    else
    {
      LoggingPlugin2.getPlugin().Info("MDX-Encryption", "getEncryptionSalt: loadEncryptionSalt succeeded");
    }
    return salt;
  }
  
  /**
   * Prefers the Settings.Secure ANDROID_ID and falls back to Build.SERIAL only when that is null;
   * the result is null if both are null.
   */
  static byte[] getDeviceIdentifierBytes(Context context)
  {
    byte[] idBytes = null;
    
    String str = Settings.Secure.getString(context.getContentResolver(), "android_id");
    if (str != null) {
      idBytes = str.getBytes();
    }
    if (idBytes == null)
    {
      str = Build.SERIAL;
      if (str != null) {
        idBytes = str.getBytes();
      }
    }
    return idBytes;
  }
  
  /**
   * Null or no arguments give an empty array. A single non-null array is returned as is, not
   * copied. Otherwise the lengths are summed and each part is copied in order: {1,2} and {3} give
   * {1,2,3}.
   */
  static byte[] concatBytes(byte[]... arrays)
  {
    byte[] result;
    if ((arrays == null) || (arrays.length == 0))
    {
      result = new byte[0];
    }
    else
    {
      if ((arrays.length == 1) && (arrays[0] != null))
      {
        result = arrays[0];
      }
      else
      {
        int total = 0;
        byte[][] parts = arrays;
        for (int j = 0; j < parts.length; j++)
        {
          byte[] part = parts[j];
          total += part.length;
        }
        result = new byte[total];
        int j = 0;
        parts = arrays;
        for (int k = 0; k < parts.length; k++)
        {
          byte[] part = parts[k];
          System.arraycopy(part, 0, result, j, part.length);
          j += part.length;
        }
      }
    }
    return result;
  }
  
  /**
   * Created closed, so waitForInit blocks until the first unblockThreads call.
   */
  private static ConditionVariable entropyReady = new ConditionVariable();
}
