package com.bradarex.customworkflow.fragments.asynctasks;

import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;

/**
 * Signs the account off on the caller's thread: its tokens are dropped, its data stays.
 */
public class SignOffTask {

    public interface SignOffCallback {
        void showLogoutLoader();

        void onLogoutComplete(Account account);

        void onLogoutFailed();
    }

    private final SignOffCallback callback;
    private final Account account;

    public SignOffTask(SignOffCallback callback, Account account) {
        this.callback = callback;
        this.account = account;
    }

    /**
     * True when the account is signed off; on failure the callback is told.
     */
    public boolean signOff() {
        boolean signedOff = AccountSession.getInstance().signOff(account, false);
        if (!signedOff) {
            callback.onLogoutFailed();
        }
        return signedOff;
    }
}
