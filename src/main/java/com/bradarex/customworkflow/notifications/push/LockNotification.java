package com.bradarex.customworkflow.notifications.push;

import android.app.NotificationManager;
import android.content.Context;

import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;

/**
 * Stops push messages for a locked account: its shown notifications go and its device
 * registration is removed (the token stays, so unlocking registers it again).
 */
public class LockNotification extends BackgroundTask<Void, Void, Boolean> {

    private final Context context;
    private final Account account;

    public LockNotification(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        NotificationManager manager = (NotificationManager) citrix.android.content.Context.getSystemService(context,
                Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        return PushRegistrationManager.getInstance().unregisterDevice(account);
    }
}
