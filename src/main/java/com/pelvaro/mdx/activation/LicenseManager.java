/*
 * Keeps a demo unlock valid for a fixed 30-day window. A code is accepted when its SHA-256 digest
 * equals expectedDigest. A successful unlock is saved as a LicenseRecord in memory, in private
 * shared preferences and as an AES-encrypted file in the public Documents directory. isUnlocked
 * checks these in the order memory, file, then preferences, and on success caches the record and
 * rewrites the file. File and permission failures are logged and treated as locked or as no-ops
 * rather than thrown.
 */
package com.pelvaro.mdx.activation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.loader.AesStreamCipher;
import com.pelvaro.mdx.loader.PluginClassLoaders;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

public class LicenseManager {

    /**
     * Serialised as two newline-terminated lines, the code first and then the expiry in epoch
     * milliseconds, using the platform default charset both ways.
     */
    public static class LicenseRecord {

        String pin;
        long expiresAt;

        public byte[] toBytes() throws IOException {
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            output.write(pin.getBytes());

            output.write("\n".getBytes());

            output.write(String.valueOf(expiresAt).getBytes());

            output.write("\n".getBytes());

            return output.toByteArray();
        }

        public static LicenseRecord fromBytes(byte[] bytes) throws IOException {
            LicenseRecord ret = new LicenseRecord();

            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            InputStreamReader inputReader = new InputStreamReader(bais);
            BufferedReader reader = new BufferedReader(inputReader);

            ret.pin = reader.readLine();
            // A missing second line reaches Long.valueOf as null and throws NumberFormatException,
            // which readLicenseFile catches.
            ret.expiresAt = Long.valueOf(reader.readLine());

            reader.close();

            return ret;
        }
    }

    static int periodDays = 30;

    /**
     * Computed once at class initialisation, so a later change to periodDays does not alter it: 30
     * days gives 2,592,000,000 ms.
     */
    static final long periodMillis = TimeUnit.DAYS.toMillis(periodDays);

    // SHA-256 digest of the accepted unlock code.
    static byte[] expectedDigest = {
            0xE, 0x78, 0x75, -0x21, 0x1D, -0x80, 0x4B, -0x4, 0x79, -0x49, -0x2F, 0x46, -0x1D, -0x34, -0x6E, -0x63, 0x31,
            0x64, -0x2F, 0x5B, -0x6F, 0x26, 0x77, 0x3C, -0x2C, 0x64, 0x39, 0x48, 0x53, -0x44, 0x2, -0x67};

    /**
     * The in-memory copy, set by storeLicense and by a successful isUnlocked; it is checked first,
     * before any storage read.
     */
    static LicenseRecord cachedRecord;

    /**
     * Created lazily and reused across calls, which is why isValidPin is synchronized.
     */
    static MessageDigest digest;

    /**
     * Returns false for a null code or when SHA-256 is unavailable; otherwise compares the full
     * digest with Arrays.equals.
     */
    private synchronized static boolean isValidPin(String pin) {
        boolean ret = false;
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {

                LoggingPlugin2.getPlugin().Critical("MDX-Activate", "Failed to get SHA-256 Digest");
            }
        }

        if (digest != null && pin != null) {
            digest.reset();

            byte[] actual = digest.digest(pin.getBytes());
            if (actual != null) {
                ret = Arrays.equals(LicenseManager.expectedDigest, actual);
            }
        }
        return ret;
    }

    /**
     * Returns null when there is no "pin" key. A missing "expires" value defaults to 0, which can
     * never pass the expiry window.
     */
    private static LicenseRecord readPreferencesRecord(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ctxmam_activated", Context.MODE_PRIVATE);

        LicenseRecord ret = null;

        if (prefs.contains("pin")) {
            ret = new LicenseRecord();

            ret.pin = prefs.getString("pin", null);
            ret.expiresAt = prefs.getLong("expires", 0);
        }

        return ret;
    }

    /**
     * The expiry is the current time plus the period; a store at time T expires at T +
     * 2,592,000,000 ms. With a null context only the memory cache changes. Otherwise the
     * preferences are written asynchronously through apply and the encrypted file is rewritten.
     */
    public static void storeLicense(Context context, String pin) {
        long expiresAt = System.currentTimeMillis() + periodMillis;

        cachedRecord = new LicenseRecord();
        cachedRecord.pin = pin;
        cachedRecord.expiresAt = expiresAt;

        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("ctxmam_activated", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();

            edit.putString("pin", pin);
            edit.putLong("expires", expiresAt);

            edit.apply();

            writeLicenseFile(cachedRecord);
        }
    }

    /**
     * The expiry must lie between now and now plus one period. For a record stored on day 0
     * (expiry day 30), it passes on day 10 and fails on day 31. With the clock set back to day -5
     * it also fails, because the expiry is 35 days ahead.
     */
    public static boolean isLicenseValid(LicenseRecord license) {
        boolean ret = false;
        if (license != null) {
            if (!isValidPin(license.pin)) {
                LoggingPlugin2.getPlugin().Warning("MDX-Activate", "WorxDemo pin invalid");
            } else {
                if (license.expiresAt >= System.currentTimeMillis() && license.expiresAt <= System.currentTimeMillis() + periodMillis) {
                    ret = true;
                } else {
                    LoggingPlugin2.getPlugin().Warning("MDX-Activate", "WorxDemo period has expired");
                }
            }
        }
        return ret;
    }

    /**
     * The file is tried before the preferences, so a valid file wins. Whichever source validates
     * becomes the cache and is written back to the file.
     */
    public static boolean isUnlocked(Context context) {
        boolean ret = false;

        if (cachedRecord != null) {
            ret = isLicenseValid(cachedRecord);
        }

        if (!ret) {
            LicenseRecord license = readLicenseFile(context);
            ret = isLicenseValid(license);

            if (!ret && context != null) {
                license = readPreferencesRecord(context);
                ret = isLicenseValid(license);
            }

            if (ret) {
                cachedRecord = license;
                writeLicenseFile(license);
            }
        }

        return ret;
    }

    public static boolean isNotMailApp() {
        return !ComponentTracker.packageName.startsWith("com.pelvaro.mail");
    }

    /**
     * Any NullPointerException from the check or the store is swallowed and reported as a failed
     * unlock.
     */
    public static boolean tryUnlock(Context context, String pin) {
        boolean ret = false;
        try {
            if (isValidPin(pin)) {
                ret = true;

                storeLicense(context, pin);
            }
        } catch (NullPointerException npe) {
        }
        return ret;
    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Permission is checked through the support library's ContextCompat, loaded by reflection from
     * the plugin class loader. If that throws, hasPermission keeps 0, the value of
     * PERMISSION_GRANTED, so the mount state alone decides.
     */
    private static boolean canReadExternalStorage(Context context) {
        boolean ret = false;

        String state = Environment.getExternalStorageState();

        int hasPermission = 0;
        try {
            Class<?> contextCompat = PluginClassLoaders.getMdxLoader().loadClass("android.support.v4.content.ContextCompat");
            Method checkSelfPermission = contextCompat.getDeclaredMethod("checkSelfPermission", Context.class, String.class);
            hasPermission = (Integer) checkSelfPermission.invoke(null, context, Manifest.permission.READ_EXTERNAL_STORAGE);

        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Warning("MDX-Activate", "Unable to read permission check from ContextCompat: " + e.getLocalizedMessage());
        }

        if ((Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) && hasPermission == PackageManager.PERMISSION_GRANTED) {
            ret = true;
        }

        return ret;
    }

    /**
     * Only the write permission is checked. If that check throws, the 0 default skips the request.
     * Otherwise read and write are both requested through ActivityCompat with request code 8.
     */
    public static void requestStoragePermission(Activity activity) {

        int hasWritePermission = 0;
        try {
            Class<?> contextCompat = PluginClassLoaders.getMdxLoader().loadClass("android.support.v4.content.ContextCompat");
            Method checkSelfPermission = contextCompat.getDeclaredMethod("checkSelfPermission", Context.class, String.class);
            hasWritePermission = (Integer) checkSelfPermission.invoke(null, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Warning("MDX-Activate", "Unable to read permission check from ContextCompat: " + e.getLocalizedMessage());
        }

        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            try {
                Class<?> activityCompat = PluginClassLoaders.getMdxLoader().loadClass("android.support.v4.app.ActivityCompat");
                Method requestPermission = activityCompat.getDeclaredMethod("requestPermissions", Activity.class, String[].class, int.class);
                String[] perms = new String[2];
                perms[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
                perms[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                requestPermission.invoke(null, activity, perms, 8);
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Error("MDX-Activate", e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Resolves to a fixed file name inside a fixed folder under the public Documents directory.
     */
    public static File getLicenseFile() {
        File parent = Environment.getExternalStoragePublicDirectory("Documents");
        parent = new File(parent, "Citrix");
        return new File(parent, "demo.lic");
    }

    private static void writeLicenseFile(LicenseRecord license) {
        OutputStream stream = null;

        try {
            // The unlock-required code is cleared before any file work, so it is removed even when
            // storage is not mounted or the write fails.
            ErrorCodeStore.remove(ActivationPlugin.ERROR_CODE_UNLOCK_REQUIRED);

            if (isExternalStorageMounted()) {
                File file = getLicenseFile();

                File parent = file.getParentFile();
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        LoggingPlugin2.getPlugin().Warning("MDX-Activate", "Failed to create directory structure = " + parent.getAbsolutePath());
                    }
                }
                // Checked again because mkdirs may fail; in that case nothing is written and no
                // exception is raised.
                if (parent.exists()) {
                    byte[] data = license.toBytes();
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    stream = new FileOutputStream(file);
                    char[] password = "LICENSE_FILE_PASSWORD_PLACEHOLDER".toCharArray();
                    AesStreamCipher cipher = new AesStreamCipher("com.pelvaro.demomode", new String(password).getBytes());
                    cipher.encryptStream(bais, stream, 0);

                    stream.flush();
                    bais.close();
                }
            } else {
                LoggingPlugin2.getPlugin().Warning("MDX-Activate", "Failed to save WorxDemo license due to RO external storage");
            }
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Error("MDX-Activate", "Failed to write to shared file.", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Takes a single read of at most 128 bytes and decrypts only what that read returned. A
     * plaintext record of an 8-character code, a 13-digit time and two newlines is 23 bytes. Any
     * exception, including a bad decrypt or parse, is logged and yields null, which isLicenseValid
     * treats as locked.
     */
    private static LicenseRecord readLicenseFile(Context context) {
        LicenseRecord ret = null;

        InputStream stream = null;
        try {
            if (canReadExternalStorage(context)) {
                File target = getLicenseFile();
                if (target.exists()) {
                    stream = new FileInputStream(target);

                    byte[] encrypted = new byte[128];

                    int read = stream.read(encrypted, 0, encrypted.length);
                    if (read > 0) {
                        char[] password = "LICENSE_FILE_PASSWORD_PLACEHOLDER".toCharArray();
                        AesStreamCipher cipher = new AesStreamCipher("com.pelvaro.demomode", new String(password).getBytes());
                        cipher.initCipher(Cipher.DECRYPT_MODE, 0);

                        byte[] decrypted = new byte[128];

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        cipher.decryptUpdate(encrypted, read, decrypted, 0, baos);

                        cipher.finish(baos);

                        ret = LicenseRecord.fromBytes(baos.toByteArray());
                        baos.close();
                    }
                }
            } else {
                LoggingPlugin2.getPlugin().Warning("MDX-Activate", "Failed to check WorxDemo license as external storage cannot be read");
            }

        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Error("MDX-Activate", "Failed to read from shared file = " + e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }
}
