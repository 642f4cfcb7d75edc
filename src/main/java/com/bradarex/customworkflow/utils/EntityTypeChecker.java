package com.bradarex.customworkflow.utils;

import android.content.Context;

import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.encryption.FileEncryptionTask;
import com.bradarex.customworkflow.model.EntityType;

import java.io.File;

/**
 * Entity type test and the file helpers of the log and image code.
 */
public class EntityTypeChecker {

    private static final String FILE_PROVIDER_AUTHORITY = "com.bradarex.customworkflow.tempfileprovider";

    public static boolean isOfType(EntityType type, Object entity) {
        return entity instanceof FormsBaseEntity && ((FormsBaseEntity) entity).getEntityType() == type;
    }

    public static String getFileProviderAuthority() {
        return FILE_PROVIDER_AUTHORITY;
    }

    public static String getLogDirectory(Context context) {
        return new File(context.getCacheDir(), "logs").getAbsolutePath();
    }

    /**
     * Encrypts the file at source into destination, an encrypted path that EncryptedPathUtils
     * reads back; false when source is missing or empty or encryption fails.
     */
    public static boolean copyFile(String destination, String source) {
        return new FileEncryptionTask(source, destination, null).encryptFile() != null;
    }
}
