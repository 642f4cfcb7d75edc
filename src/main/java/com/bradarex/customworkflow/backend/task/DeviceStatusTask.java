package com.bradarex.customworkflow.backend.task;

import android.content.Context;
import android.text.TextUtils;

import com.bradarex.customworkflow.backend.DeviceStatus;
import com.bradarex.customworkflow.backend.ShareFileService;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.pelvaro.sharefile.api.models.SFDeviceStatus;

/**
 * Asks the server for this device's status and takes the given account's part of it. When the
 * device must be wiped for the account and wipeAccount is set, the local account is removed and
 * the wipe is reported with wipeToken; until the report is sent the token is kept in the
 * preferences (as "token,userId,controlPlane") so the next start can send it.
 */
public class DeviceStatusTask extends BackgroundTask<Void, Void, DeviceStatus> {

    public interface DeviceStatusCallback {
        void onDeviceStatusReceived(DeviceStatus status);
    }

    private final Context context;
    private final ShareFileService backend;
    private final DeviceStatusCallback callback;
    private final Account account;
    private final String deviceId;
    private final String wipeToken;
    private final boolean wipeAccount;

    public DeviceStatusTask(Context context, ShareFileService backend, DeviceStatusCallback callback, Account account,
                            String deviceId, String wipeToken, boolean wipeAccount) {
        this.context = context;
        this.backend = backend;
        this.callback = callback;
        this.account = account;
        this.deviceId = deviceId;
        this.wipeToken = wipeToken;
        this.wipeAccount = wipeAccount;
    }

    @Override
    protected DeviceStatus doInBackground(Void... params) {
        SFDeviceStatus serverStatus = backend.getDeviceStatus(deviceId);
        if (serverStatus == null) {
            return null;
        }
        DeviceStatus status = new DeviceStatus(serverStatus, account.getSharefileUserId());
        if (status.isWipeRequired() && (wipeAccount || callback == null)) {
            String token = TextUtils.isEmpty(wipeToken) ? deviceId : wipeToken;
            if (wipeAccount) {
                AppPreferences.setWipeToken(context, token + "," + account.getSharefileUserId() + "," + account.getApiControlPlane());
                AccountSession.getInstance().logout(AccountSession.getInstance().getAccount());
                status.setLoginRequired(true);
            }
            if (backend.verifyCredentials(deviceId, token, account.getSharefileUserId())) {
                AppPreferences.setWipeToken(context, null);
            }
        }
        return status;
    }

    @Override
    protected void onPostExecute(DeviceStatus status) {
        if (callback != null) {
            callback.onDeviceStatusReceived(status);
        }
    }
}
