package com.bradarex.customworkflow.backend.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradarex.customworkflow.backend.DeviceWipeInfo;
import com.bradarex.customworkflow.backend.ShareFileService;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.model.Account;

/**
 * Registers this device for a newly signed-in account and reads back its lock and wipe state.
 * Runs on the caller's thread.
 */
public class AccountSyncTask {

    private final ShareFileService backend;
    private final Context context;
    private final SharedPreferences preferences;
    private final Account account;

    public AccountSyncTask(ShareFileService backend, Context context, SharedPreferences preferences, Account account) {
        this.backend = backend;
        this.context = context;
        this.preferences = preferences;
        this.account = account;
    }

    /**
     * Null when the server registered no device; otherwise the device id is kept for the later
     * device status checks.
     */
    public DeviceWipeInfo fetchWipeInfo() {
        DeviceWipeInfo wipeInfo = backend.createSession(AppPreferences.getRegisteredDeviceId(context), context, account);
        if (wipeInfo != null) {
            AppPreferences.setRegisteredDeviceId(context, wipeInfo.getId());
            preferences.edit().putBoolean("deviceRegistered", true).commit();
        }
        return wipeInfo;
    }
}
