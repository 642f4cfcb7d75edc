package com.bradarex.customworkflow.encryption;

import android.os.Handler;
import android.os.Looper;

import com.pelvaro.commons.logger.Logger;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.backend.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.CipherInputStream;

/**
 * Where the encrypted copy of a file lives (the same path under the encrypted-files folder), and
 * putting the plain file back from it.
 */
public class EncryptedPathUtils {

    public interface DecryptionCallback {
        void onDecryptionResult(boolean isSuccess);
    }

    private static final Logger LOG = Logger.getLogger(EncryptedPathUtils.class);

    private EncryptedPathUtils() {
    }

    /** The encrypted copy's path; its folder is created, so the copy can be written there. */
    public static String getEncryptedPath(String path) {
        File encrypted = new File(StoragePaths.getEncryptedFilesPath() + path);
        encrypted.getParentFile().mkdirs();
        return encrypted.getPath();
    }

    /** True when the file is at path, put back from its encrypted copy if only that is left; false without a path. */
    public static boolean exists(String path) {
        return path != null && restore(path);
    }

    /** Puts the plain file back at path off the main thread and reports on the main thread. */
    public static void decrypt(final String path, final DecryptionCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = restore(path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDecryptionResult(success);
                    }
                });
            }
        }).start();
    }

    /**
     * The plain content of the file at path, read from its encrypted copy if only that is left;
     * null when there is neither.
     */
    public static InputStream open(String path) throws IOException {
        File plain = new File(path);
        if (plain.isFile()) {
            return new FileInputStream(plain);
        }
        File encrypted = new File(getEncryptedPath(path));
        if (!encrypted.isFile()) {
            return null;
        }
        try {
            return new CipherInputStream(new FileInputStream(encrypted),
                    CipherFactory.getInstance(SecureForm.getContext()).getCipher(CipherFactory.CipherMode.CRYPTO_MODE_DECRYPT));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static boolean restore(String path) {
        File plain = new File(path);
        if (plain.exists()) {
            return true;
        }
        File encrypted = new File(getEncryptedPath(path));
        if (!encrypted.exists()) {
            return false;
        }
        File partial = new File(path + ".part");
        try (InputStream is = open(path);
             OutputStream os = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (Exception e) {
            LOG.log("Crypto", "Error decrypting file. Error: " + e.getMessage());
            partial.delete();
            return false;
        }
        return partial.renameTo(plain);
    }
}
