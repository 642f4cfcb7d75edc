package com.bradarex.customworkflow.utils;

import android.content.Context;

import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.model.EntityType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
     * Copies the file at source over destination; false when source is missing or the copy fails.
     */
    public static boolean copyFile(String destination, String source) {
        File in = new File(source);
        if (!in.isFile()) {
            return false;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(in);
            os = new FileOutputStream(destination);
            com.pelvaro.commons.utils.StreamUtils.copy(is, os);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(is);
            StreamUtils.closeQuietly(os);
        }
    }
}
