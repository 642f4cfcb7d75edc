package com.bradarex.customworkflow.fragments.asynctasks;

import com.bradarex.customworkflow.AppConfig;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.backend.StoragePaths;

/**
 * Prepares the app's configuration and data directory off the main thread before the start
 * screen goes on.
 */
public class SetupTask extends BackgroundTask<Void, Void, Void> {

    public interface SetupListener {
        void onSetupDone();
    }

    private final SetupListener listener;

    public SetupTask(SetupListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AppConfig.init(SecureForm.getAppContext());
        StoragePaths.getBaseDir().mkdirs();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onSetupDone();
    }
}
