package com.bradarex.customworkflow.fragments.asynctasks;

import android.content.Context;

import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;

/**
 * Removes the account with all its local data off the main thread.
 */
public class DeleteAccountTask extends BackgroundTask<Void, Void, Boolean> {

    public interface TaskCallback {
        void onDeleteResult(Boolean result);
    }

    private final TaskCallback callback;
    private final Account account;

    public DeleteAccountTask(Context context, TaskCallback callback, Account account) {
        this.callback = callback;
        this.account = account;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return AccountSession.getInstance().logout(account);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (callback != null) {
            callback.onDeleteResult(result);
        }
    }
}
