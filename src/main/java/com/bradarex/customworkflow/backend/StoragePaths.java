/*
 * Builds the app's storage locations from a lazily chosen base directory plus fixed subdirectory
 * suffixes. getBaseDir picks the directory once and caches it, and each path getter appends a
 * constant to it.
 */
package com.bradarex.customworkflow.backend;

import android.text.TextUtils;

import citrix.android.content.Context;

import com.bradarex.customworkflow.AppConfig;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.utils.AccountUtils;

import java.io.File;

public class StoragePaths {
  /**
   * Each constant starts with a separator, and all but FILES_DIR also end with one, so base path
   * plus constant gives a directory path such as base/encryptedFiles/.
   */
  public static final String FILES_DIR = File.separator + "files";
  public static final String TEMPLATES_DIR = File.separator + "templates" + File.separator;
  public static final String TEMPLATE_FILES_DIR = File.separator + "templateFiles" + File.separator;
  public static final String FORMS_DIR = File.separator + "forms" + File.separator;
  public static final String FORM_FILES_DIR = File.separator + "formFiles" + File.separator;
  public static final String SECURE_DIR = File.separator + "0xccff" + File.separator;
  public static final String ENCRYPTED_FILES_DIR = File.separator + "encryptedFiles" + File.separator;
  public static final String TEMP_FILES_DIR = File.separator + "tempFiles" + File.separator;
  public static final String THUMBS_DIR = File.separator + "thumbs" + File.separator;
  public static final String THUMBS_TEMP_DIR = THUMBS_DIR + "temp" + File.separator;


  private static File cachedBaseDir;

  public static File getBaseDir() {
    // Resolved once; later changes to the configured data directory name do not affect the cached
    // value.
    if (cachedBaseDir == null) {
      cachedBaseDir = Context.getFilesDir(SecureForm.getInstance());
      final String conf = AppConfig.getInstance(SecureForm.getInstance()).getDataDirName();
      if (!TextUtils.isEmpty(conf)) {
        // A non-empty configured name replaces the default files directory with an app directory
        // of that name, opened with mode 0.
        cachedBaseDir = Context.getDir(SecureForm.getInstance(), conf, 0);
      }
    }
    return cachedBaseDir;
  }

  public static String getEncryptedFilesPath() {
    return getBaseDir().getPath() + ENCRYPTED_FILES_DIR;
  }

  public static String getThumbsPath() {
    return getBaseDir().getPath() + THUMBS_DIR;
  }

  public static String getThumbsTempPath() {
    return getBaseDir().getPath() + THUMBS_TEMP_DIR;
  }

  public static String getTempFilesPath() {
    return getBaseDir().getPath() + TEMP_FILES_DIR;
  }

  public static String getSecurePath() {
    // Concatenating the File uses its path string, giving the same form as the getters above.
    return getBaseDir() + SECURE_DIR;
  }

  public static boolean hasWritableBase() {
    return AccountUtils.checkDirectory(getBaseDir());
  }
}
