/*
 * Encrypts one file: the source bytes are streamed through an encrypting cipher into a temporary
 * file, which is then renamed onto the destination path, and the destination (or null) is handed
 * to the callback at the end. doInBackground delegates to finishEncryption, which calls
 * encryptFile and, when the task was built from an entity and its DAO and the result is a
 * non-empty file, records the entity's encryption status. Progress is published as whole
 * percentages while copying. Removal of the temporary file is attempted at the end of each
 * encryptFile call, whatever the outcome.
 */
package com.bradarex.customworkflow.encryption;

import android.support.annotation.Nullable;

import com.pelvaro.commons.logger.Logger;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.database.dao.BaseEntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.utils.AccountUtils2;
import com.bradarex.customworkflow.utils.EntityStatusUpdater;
import com.bradarex.customworkflow.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public class FileEncryptionTask extends BackgroundTask<String, Integer, File>
{
    public interface EncryptionCallback
    {
        void onEncrypted(File encrypted);
    }

    private static final Logger LOG = Logger.getLogger(FileEncryptionTask.class);

    /**
     * Set only by the entity constructor; when it or entity is null, finishEncryption skips the
     * status update.
     */
    private BaseEntityDao formDao;
    private BaseEntity entity;

    private File sourceFile;
    /**
     * Byte count of the source, read at the start of encryptFile and used as the denominator for
     * progress.
     */
    private long sourceLength = 0;
    private File destFile;
    /**
     * Cipher output lands here first, so the destination only appears once the whole stream has
     * been written and closed.
     */
    private File tempFile;

    private boolean cancelled;

    private EncryptionCallback listener;

    /**
     * Both paths come from the entity: the source is its full path and the destination is the
     * encrypted path computed from it.
     */
    public FileEncryptionTask(BaseEntityDao formDao, BaseEntity entity, EncryptionCallback listener) {
        this(entity.getFullPath(), EncryptedPathUtils.getEncryptedPath(entity.getFullPath()), listener);
        this.formDao = formDao;
        this.entity = entity;
    }

    public FileEncryptionTask(String sourcePath, String destPath, EncryptionCallback listener) {
        sourceFile = new File(sourcePath);
        destFile = new File(destPath);
        // Each task gets a fresh name under the temp directory, and mkdirs creates that directory
        // before anything is written.
        tempFile = new File(StoragePaths.getBaseDir(), StoragePaths.TEMP_FILES_DIR + AccountUtils2.newFileName());
        tempFile.getParentFile().mkdirs();
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... sources) {
        return finishEncryption();
    }

    @Nullable
    public File finishEncryption(){
        File encrypted = encryptFile();
        if (encrypted != null && entity != null && formDao != null && encrypted.exists() && encrypted.length() > 0) {
            //mark as crypto done
            EntityStatusUpdater.updateStatus(formDao, entity, EncryptionStatus.FILE_ENCRYPTION_DONE);
            CryptoHelper.onFileEncrypted(formDao, entity);
        }
        return encrypted;
    }

    @Nullable
    public File encryptFile() {
        boolean successful = false;
        if (tempFile != null) {
            InputStream is = null;
            OutputStream os = null;
            try {
                // File.length returns 0 for a missing file as well as an empty one, so in both
                // cases nothing is written and the method returns null.
                sourceLength = sourceFile.length();
                if (sourceLength <= 0) {
                    LOG.log("Crypto", "Source file has no bytes");
                } else {
                    CipherFactory factory = CipherFactory.getInstance(SecureForm.getContext());
                    final Cipher encCipher = factory.getCipher(CipherFactory.CipherMode.CRYPTO_MODE_ENCRYPT);
                    is = new FileInputStream(sourceFile);
                    os = new CipherOutputStream(new FileOutputStream(tempFile), encCipher);
                    copyStream(is, os);
                    if (cancelled) {
                        // Remove temporary file
                        deleteTempFile();
                    } else {
                        // Closing writes the final cipher block before the file is renamed.
                        os.close();
                        // Up to three rename attempts: after each failure count becomes 1, 2, then
                        // 3, and the third failure makes ++count < 3 false.
                        int count = 0;
                        // Rename temp to destination
                        do {
                            successful = tempFile.renameTo(destFile);
                        } while (!successful && ++count < 3);
                        if (!successful) {
                            LOG.log("Crypto", "Unable to rename the file");
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while creating the cipher, streaming or renaming ends up here and
                // makes the method return null.
                successful = false;
                LOG.log("Crypto", "Error encrypting file. Error: " + e.getMessage());
            } finally {
                // These run on every path, so the streams are released even when an exception
                // skipped the explicit close.
                StreamUtils.closeQuietly(is);
                StreamUtils.closeQuietly(os);
            }
        } else {
            LOG.log("Crypto", "Can't create temporary file/folder");
        }
        deleteTempFile();
        // The destination is returned only when the rename succeeded; the cancelled branch never
        // sets successful.
        return successful ? destFile : null;
    }

    private void deleteTempFile() {
        if (tempFile.exists() && !tempFile.delete()) {
            LOG.log("Crypto", "Failed to delete temporary file");
        }
    }

    /**
     * Copies in 2 KB chunks and publishes progress only when the whole-number percentage changes,
     * so there are at most 100 updates. It returns at end of input, or logs and returns once the
     * cancelled flag stops the loop.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {

        final int BUFSIZE = 2 * 1024;
        final byte[] buffer = new byte[BUFSIZE];

        double totalWritten = 0;
        int progressPercentage = 0;
        int lastPercentage = 0;
        do
        {
            int numRead = is.read(buffer);
            // A read of -1 at end of stream ends the copy; the output is flushed before returning
            // to the caller, which closes it.
            if (numRead <= 0) {
                os.flush();
                return;
            }
            os.write(buffer, 0, numRead);
            totalWritten += numRead;

            progressPercentage = percentOf((long)totalWritten, sourceLength);

            if (progressPercentage != lastPercentage)
            {
                lastPercentage = progressPercentage;
                publishProgress(progressPercentage);
            }
        }
        while (!cancelled);

        LOG.d("Crypto", "File Encrypt cancelled: " + sourceFile.getAbsolutePath());
    }

    private int percentOf(long part, long total) {
        // Example: 2048 of 10000 bytes gives 20.48, which is truncated to 20. total is positive
        // here because encryptFile only copies when sourceLength > 0.
        int res = (int)(part * 100.0 / total);
        if (res > 100) res = 99; //values above 100 are reported as 99
        return res;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (listener != null) {
            listener.onEncrypted(file);
        }
    }
}
