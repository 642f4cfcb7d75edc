package com.bradarex.customworkflow.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.asynctasks.UpsyncManager;
import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.dictionary.DictionaryStore;
import com.bradarex.customworkflow.encryption.CryptoHelper;
import com.bradarex.customworkflow.notifications.push.PushNotificationHelper2;

/**
 * Account set-up after sign-in and the account-wide switches.
 */
public class AccountUtils {

    /**
     * Registers the account with the system's accounts, starts the upload of pending forms and,
     * unless done, registers the device for the account's push messages.
     */
    public static void applyAccount(Context context, Account account) {
        AccountSession.getInstance().addAndroidAccount(context, account);
        UpsyncManager.getInstance().startUpsync(context.getApplicationContext());
        if (!AppPreferences.isPushServiceRegistered(context)) {
            new PushNotificationHelper2(context.getApplicationContext(), null).executeWithPriority(10);
        }
    }

    public static void setUpAccount(Context context, Account account) {
        applyAccount(context, account);
    }

    /**
     * True when the directory exists or could be made, and can be written.
     */
    public static boolean checkDirectory(java.io.File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /**
     * True when the app's storage is gone, as after a wipe.
     */
    public static boolean isCleared() {
        java.io.File base = StoragePaths.getBaseDir();
        return base == null || !base.exists();
    }

    /**
     * The push registration to delete later: token, user id and account id, or "" without a token.
     */
    public static String buildDeletionDetails(String deviceToken, String userId, String accountId) {
        if (TextUtils.isEmpty(deviceToken)) {
            return "";
        }
        return deviceToken + "|" + userId + "|" + accountId;
    }

    public static boolean isDebugEnabled() {
        Context context = SecureForm.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEncryptionEnabled() {
        Context context = SecureForm.getAppContext();
        return context != null && AppPreferences.isEncryptionKeyGenerated(context);
    }

    public static boolean isAccessibilityEnabled() {
        Context context = SecureForm.getAppContext();
        AccessibilityManager manager = context == null ? null
                : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Decrypts a stored description and keeps the plain text under the given key.
     */
    public static String decryptDescription(String key, String description) {
        String plain = CryptoHelper.decrypt(description);
        if (!TextUtils.isEmpty(plain)) {
            DictionaryStore.getInstance().put(key, plain);
        }
        return plain;
    }
}
