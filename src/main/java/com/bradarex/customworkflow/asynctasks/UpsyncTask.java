package com.bradarex.customworkflow.asynctasks;

import android.content.Context;

import com.bradarex.customworkflow.backend.ApiClient2;
import com.bradarex.customworkflow.backend.FormSubmitTask;
import com.bradarex.customworkflow.backend.ServerSync;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.utils.NetworkUtils;

import java.util.List;

/**
 * Uploads, one after another, the submitted forms waiting for upload (and deletes those marked for it),
 * while the network may be used for submitting.
 */
public class UpsyncTask extends BackgroundTask<Void, Void, Void> {

    private final Context context;

    public UpsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Submissions only: a draft (saved on close) stays on the device.
        List<BaseEntity> pending = EntityDao.getInstance().query("syncState = ? AND formType = ?",
                new String[]{String.valueOf(BaseEntity.SyncState.UPSYNC.getSyncState()),
                        String.valueOf(FormsEntity.FormType.SUBMITTED.getValue())}, null);
        if (pending == null) {
            return null;
        }
        for (BaseEntity entity : pending) {
            if (isCancelled() || !NetworkUtils.isNetworkUsable(context)) {
                break;
            }
            try {
                new FormSubmitTask(null, (FormsBaseEntity) entity, null, ApiClient2.getInstance(),
                        FormSubmitTask.SubmitSource.BACKGROUND, ServerSync.getInstance()).start(Thread.NORM_PRIORITY)
                        .waitForResult();
            } catch (Exception e) {
                break;
            }
        }
        return null;
    }
}
