package com.bradarex.customworkflow.notifications.push;

import android.content.Context;
import android.text.TextUtils;

import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;

/**
 * Registers the signed-in account for push messages with the given device token, which it keeps
 * as the device's current one (null: the current one kept before, e.g. from before sign-in).
 * First removes a registration that a removed account left behind.
 */
public class PushNotificationHelper2 extends BackgroundTask<Void, Void, Boolean> {

    private final Context context;
    private final String deviceToken;

    public PushNotificationHelper2(Context context, String deviceToken) {
        this.context = context;
        this.deviceToken = deviceToken;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        PushRegistrationManager manager = PushRegistrationManager.getInstance();
        String leftOver = AppPreferences.getPushServiceDeletionAccountDetails(context);
        if (!TextUtils.isEmpty(leftOver)) {
            String[] parts = leftOver.split("\\|");
            Account removed = new Account();
            removed.setDeviceToken(parts[0]);
            removed.setSharefileUserId(parts.length > 1 ? parts[1] : null);
            removed.setSharefileAccountId(parts.length > 2 ? parts[2] : null);
            if (manager.unregisterDevice(removed)) {
                AppPreferences.setPushServiceDeletionAccountDetails(context, null);
            }
        }
        if (deviceToken != null) {
            AppPreferences.setPushDeviceToken(context, deviceToken);
        }
        Account account = AccountSession.getInstance().getAccount();
        boolean registered = account != null && manager.updateDeviceToken(account, AppPreferences.getPushDeviceToken(context));
        AppPreferences.setPushServiceRegistered(context, registered);
        return registered;
    }
}
