package com.bradarex.customworkflow.fragments.asynctasks;

import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;

/**
 * Reads the stored account off the main thread; the listener gets it, or null when there is none.
 */
public class ConfigFetchTask extends BackgroundTask<Void, Void, Account> {

    public interface ConfigFetchListener {
        void onAccountLoaded(Account account);
    }

    private final ConfigFetchListener listener;

    public ConfigFetchTask(ConfigFetchListener listener) {
        this.listener = listener;
    }

    @Override
    protected Account doInBackground(Void... params) {
        return AccountSession.getInstance().getAccount();
    }

    @Override
    protected void onPostExecute(Account account) {
        listener.onAccountLoaded(account);
    }
}
