package com.bradarex.customworkflow.database.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shares the app's temporary files (collected logs) with other apps through content URIs.
 */
public class TempFileProvider extends FileProvider {

    public static Uri getFileUri(Context context, String authority, File file) {
        return getUriForFile(context, authority, file);
    }
}
