package com.bradarex.customworkflow.encryption;

import android.text.TextUtils;
import android.util.Base64;

import com.pelvaro.commons.logger.Logger;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.database.dao.BaseEntityDao;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.dictionary.DictionaryStore;
import com.bradarex.customworkflow.helpers.FormHelper;

import io.swagger.client.model.Submission;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Encrypts an entity in two steps: its description (the list preview) at once, then its local file
 * and the files its fields name (signature, drawing, ...) in the background, after which each
 * plain file is dropped.
 */
public class CryptoHelper {

    private static final Logger LOG = Logger.getLogger(CryptoHelper.class);

    private CryptoHelper() {
    }

    public static void encrypt(BaseEntity entity) {
        BaseEntityDao dao = entity instanceof FormsEntity ? EntityDao.getInstance() : FormDao.getInstance();
        String description = ((FormsBaseEntity) entity).getDescription();
        // A save writes the description in plain text again.
        if (!TextUtils.isEmpty(description) && decrypt(description) == null) {
            String encrypted = encrypt(description);
            if (encrypted != null) {
                DictionaryStore.getInstance().put(String.valueOf(entity.getId()), description);
                ((FormsBaseEntity) entity).setDescription(encrypted);
                entity.setEncryptionState(EncryptionStatus.PREVIEW_ENCRYPTION_DONE);
                dao.updateEntityFields(entity, Arrays.asList("description", "encryptionState"));
            }
        }
        Submission submission = entity instanceof FormsEntity ? FormHelper.readSubmission((FormsEntity) entity) : null;
        if (submission != null && submission.getFieldValues() != null) {
            for (Object value : submission.getFieldValues().values()) {
                if (value instanceof String && new File((String) value).isFile()) {
                    final File plain = new File((String) value);
                    new FileEncryptionTask(plain.getPath(), EncryptedPathUtils.getEncryptedPath(plain.getPath()),
                            new FileEncryptionTask.EncryptionCallback() {
                                @Override
                                public void onEncrypted(File encrypted) {
                                    if (encrypted != null && !plain.delete()) {
                                        LOG.log("Crypto", "Unable to delete the plain file " + plain.getName());
                                    }
                                }
                            }).start(10);
                }
            }
        }
        new FileEncryptionTask(dao, entity, null).start(10);
    }

    public static void onFileEncrypted(BaseEntityDao dao, BaseEntity entity) {
        File plain = new File(entity.getFullPath());
        if (plain.exists() && !plain.delete()) {
            LOG.log("Crypto", "Unable to delete the plain file of entity " + entity.getId());
        }
    }

    /** The plain text of an encrypted description, or null when it does not decrypt. */
    public static String decrypt(String encrypted) {
        try {
            byte[] plain = CipherFactory.getInstance(SecureForm.getContext())
                    .getCipher(CipherFactory.CipherMode.CRYPTO_MODE_DECRYPT)
                    .doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.log("Crypto", "Error decrypting text. Error: " + e.getMessage());
            return null;
        }
    }

    private static String encrypt(String plain) {
        try {
            byte[] encrypted = CipherFactory.getInstance(SecureForm.getContext())
                    .getCipher(CipherFactory.CipherMode.CRYPTO_MODE_ENCRYPT)
                    .doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LOG.log("Crypto", "Error encrypting text. Error: " + e.getMessage());
            return null;
        }
    }
}
