package com.bradarex.customworkflow.backend;

import android.content.Context;

import com.bradarex.customworkflow.backend.task.DeviceStatusTask;
import com.bradarex.customworkflow.callbacks.BackendCallbacks;
import com.bradarex.customworkflow.controller.AccountEvents;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.model.Account;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the device status check for the signed-in account and tells the screens registered at that
 * time what the server said.
 */
public class BackendManager implements DeviceStatusTask.DeviceStatusCallback {

    private static final BackendManager instance = new BackendManager();

    private final List<BackendCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private Account account;

    public static BackendManager getInstance() {
        return instance;
    }

    public void addCallback(BackendCallbacks callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(BackendCallbacks callback) {
        callbacks.remove(callback);
    }

    public void register(BackendCallbacks callback) {
        addCallback(callback);
    }

    public void unregister(BackendCallbacks callback) {
        removeCallback(callback);
    }

    public void requestDeviceStatus(ShareFileService backend, Context context, Account account) {
        this.account = account;
        new DeviceStatusTask(context, backend, this, account, AppPreferences.getRegisteredDeviceId(context), null, false)
                .execute(10);
    }

    /**
     * A device to be wiped asks the screens to check again and remove the account; otherwise the
     * lock state is handed on, not yet stored (confirmed false).
     */
    @Override
    public void onDeviceStatusReceived(DeviceStatus status) {
        if (status == null) {
            return;
        }
        for (BackendCallbacks callback : callbacks) {
            if (status.isWipeRequired()) {
                callback.onStatusRefreshRequired(false, null);
            } else if (status.isLocked()) {
                callback.onDeviceLocked(false);
            } else {
                callback.onDeviceUnlocked(false);
            }
        }
        AccountEvents.getInstance().notifyLockChanged((int) account.getId(), status.isLocked());
    }
}
