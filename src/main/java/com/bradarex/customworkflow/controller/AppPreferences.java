/*
 * Persists UI choices, registration flags and push or wipe values as key-value pairs in
 * SharedPreferences. Each method opens the file itself through a wrapper getSharedPreferences call
 * and writes synchronously with commit. Two files are involved. One is a configuration-dependent
 * file named by getPreferencesName; the other is a fixed global file named by
 * getGlobalPreferencesName, which holds the registered device id, the wipe token, the push device
 * token and the push-deletion account detail. clearAll empties only the configuration-dependent
 * file, so global values survive it, and every getter supplies its own default for an absent key.
 */
package com.bradarex.customworkflow.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bradarex.customworkflow.AppConfig;
import com.bradarex.customworkflow.SecureForm;

/**
 * Store and retrieve app specific preferences.
 */
public class AppPreferences {
    /**
     * Stores the "ask before delete" setting.
     *
     * @param context the context
     * @param enabled true, if enabled
     * @return true, if successful
     */
    public static boolean setAskBeforeDelete(Context context, boolean enabled) {
        Context context1 = context;
        // The file name is resolved again on every call, so a changed preference suffix takes
        // effect on the next call with nothing cached here.
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("askBeforeDelete", enabled);
        // commit blocks until the write finishes and returns false if it failed; that result is
        // handed straight back to the caller.
        return editor.commit();
    }

    /**
     * Defaults to true when the key was never written, so the setting reads as enabled until false
     * is stored or clearAll removes the key.
     */
    public static boolean getAskBeforeDelete(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        boolean askBeforeDelete = preferences.getBoolean("askBeforeDelete", true);
        return askBeforeDelete;
    }

    /**
     * Same pattern as setAskBeforeDelete, under its own key in the configuration-dependent file.
     */
    public static boolean setAskBeforeSubmit(Context context, boolean enabled) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("askBeforeSubmit", enabled);
        return editor.commit();
    }

    /**
     * Defaults to true when absent, like getAskBeforeDelete.
     */
    public static boolean getAskBeforeSubmit(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        boolean askBeforeSubmit = preferences.getBoolean("askBeforeSubmit", true);
        return askBeforeSubmit;
    }

    /**
     * Stored in the configuration-dependent file, so clearAll resets it while the push device
     * token in the global file is kept.
     */
    public static boolean setPushServiceRegistered(Context context, boolean pushServiceRegistered) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pushServiceRegistered", pushServiceRegistered);
        return editor.commit();
    }

    /**
     * Defaults to false, so a missing key or a cleared file reads as not registered.
     */
    public static boolean isPushServiceRegistered(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        boolean pushServiceRegistered = preferences.getBoolean("pushServiceRegistered", false);
        return pushServiceRegistered;
    }

    /**
     * The flag lives in the configuration-dependent file, but the device id stored by
     * setRegisteredDeviceId lives in the global file; clearAll resets the flag and keeps the id.
     */
    public static boolean setDeviceRegistered(Context context, boolean deviceRegistered) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("deviceRegistered", deviceRegistered);
        return editor.commit();
    }

    /**
     * Defaults to false when absent.
     */
    public static boolean isDeviceRegistered(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        boolean deviceRegistered = preferences.getBoolean("deviceRegistered", false);
        return deviceRegistered;
    }

    /**
     * Any string is stored as given; it is not checked against the values the getters use as
     * defaults.
     */
    public static boolean setAutoDownloadMediaData(Context context, String networkType) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("autoDownloadMediaData", networkType);
        return editor.commit();
    }

    public static String getAutoDownloadMediaData(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        // When nothing is stored the default is networkSettingOff, while submitMediaData defaults
        // to networkSettingWiFi; the two settings start differently.
        String autoDownloadMediaData = preferences.getString("autoDownloadMediaData", "networkSettingOff");
        return autoDownloadMediaData;
    }

    public static boolean setSubmitMediaData(Context context, String networkType) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("submitMediaData", networkType);
        return editor.commit();
    }

    /**
     * Defaults to networkSettingWiFi when absent.
     */
    public static String getSubmitMediaData(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        String submitMediaData = preferences.getString("submitMediaData", "networkSettingWiFi");
        return submitMediaData;
    }

    /**
     * Removes every key in the configuration-dependent file only; the device id, wipe token, push
     * device token and push-deletion account detail in the global file remain.
     */
    public static boolean clearAll(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * Written to the global file, so the value outlives clearAll and a change of preference
     * suffix.
     */
    public static boolean setPushServiceDeletionAccountDetails(Context context, String email) {
        Context context1 = context;
        SharedPreferences preferences = citrix
                .android.content.Context.getSharedPreferences(context1, getGlobalPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pushServiceDeletionAccountDetails", email);
        return editor.commit();
    }

    /**
     * Returns null when nothing was stored.
     */
    public static String getPushServiceDeletionAccountDetails(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix
                .android.content.Context.getSharedPreferences(context1, getGlobalPreferencesName(), Context.MODE_PRIVATE);
        String email = preferences.getString("pushServiceDeletionAccountDetails", null);
        return email;
    }

    public static boolean isEncryptionKeyGenerated(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        boolean encryptionKeyGenerated = preferences.getBoolean("encryptionKeyGenerated", false);
        return encryptionKeyGenerated;
    }

    /**
     * Always stores true; apart from clearAll there is no method here that sets it back to false.
     */
    public static boolean setEncryptionKeyGenerated(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix.android.content.Context.getSharedPreferences(context1, getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("encryptionKeyGenerated", true);
        return editor.commit();
    }

    /**
     * Global file: the value survives clearAll and suffix changes, unlike the deviceRegistered
     * flag.
     */
    public static boolean setRegisteredDeviceId(Context context, String deviceId) {
        Context context1 = context;
        SharedPreferences preferences = citrix
                .android.content.Context.getSharedPreferences(context1, getGlobalPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("registeredDeviceId", deviceId);
        return editor.commit();
    }

    /**
     * Returns null when no id was stored.
     */
    public static String getRegisteredDeviceId(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix
                .android.content.Context.getSharedPreferences(context1, getGlobalPreferencesName(), Context.MODE_PRIVATE);
        String deviceId = preferences.getString("registeredDeviceId", null);
        return deviceId;
    }

    /**
     * Stored in the global file next to the device id.
     */
    public static boolean setWipeToken(Context context, String wipeToken) {
        Context context1 = context;
        SharedPreferences preferences = citrix
                .android.content.Context.getSharedPreferences(context1, getGlobalPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wipeToken", wipeToken);
        return editor.commit();
    }

    /**
     * Returns null when no token was stored.
     */
    public static String getWipeToken(Context context) {
        Context context1 = context;
        SharedPreferences preferences = citrix
                .android.content.Context.getSharedPreferences(context1, getGlobalPreferencesName(), Context.MODE_PRIVATE);
        String wipeToken = preferences.getString("wipeToken", null);
        return wipeToken;
    }

    /**
     * Global file: the device's current push token, kept from when it arrives until an account
     * registers it.
     */
    public static boolean setPushDeviceToken(Context context, String deviceToken) {
        SharedPreferences preferences = citrix
                .android.content.Context.getSharedPreferences(context, getGlobalPreferencesName(), Context.MODE_PRIVATE);
        // Editing, putting and committing are chained; the caller gets the commit result.
        return preferences.edit().putString("pushDeviceToken", deviceToken).commit();
    }

    public static String getPushDeviceToken(Context context) {
        SharedPreferences preferences = citrix
                .android.content.Context.getSharedPreferences(context, getGlobalPreferencesName(), Context.MODE_PRIVATE);
        // Returns null until a token has been stored.
        return preferences.getString("pushDeviceToken", null);
    }

    /**
     * Gives callers the same configuration-dependent file the methods above use, so keys written
     * directly through it share that file and are removed by clearAll.
     */
    public static SharedPreferences getPreferences(Context context) {
        return citrix.android.content.Context.getSharedPreferences(context, getPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * Example: suffix "x" gives "com.pelvaro.workflows.android.sharedpreferences.x", and an empty
     * suffix gives the base name. Changing the suffix switches to another file, and old values are
     * no longer seen.
     */
    private static String getPreferencesName() {
        // The suffix is read through the application context from SecureForm, not the caller's
        // context, so the name depends on that context being available. TextUtils.isEmpty treats
        // null and an empty string alike.
        String nameSuffix = AppConfig.getInstance(SecureForm.getAppContext()).getPreferenceSuffix();
        return
                TextUtils.isEmpty(nameSuffix) ? "com.pelvaro.workflows.android.sharedpreferences" : "com.pelvaro.workflows.android.sharedpreferences" + "." + nameSuffix;
    }

    /**
     * A fixed name that does not depend on the suffix, which is why values stored here are shared
     * across configurations.
     */
    private static String getGlobalPreferencesName() {
        return "com.pelvaro.workflows.android.sharedpreferences.Global_Workflows";
    }
}
