package com.bradarex.customworkflow.backend;

import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.helpers.FormHelper;
import com.pelvaro.commons.logger.Logger;

import io.swagger.client.model.Submission;

import java.util.Arrays;

/**
 * Uploads a saved form (the submission saved in the form's file) after the parent task has ended.
 * A form marked for deletion is deleted instead. The callback gets the form's sync state.
 */
public class FormSubmitTask extends BackgroundTask<Void, Void, Integer> {
    private static final Logger LOG = Logger.getLogger(FormSubmitTask.class);

    public enum SubmitSource {
        USER_DRIVEN, BACKGROUND
    }

    private final BackgroundTask parent;
    private final FormsBaseEntity form;
    private final TaskCallback<Integer> callback;
    private final ApiClient2 apiClient;
    private final SubmitSource source;
    private final ServerSync serverSync;
    private Exception error;

    public FormSubmitTask(BackgroundTask parent, FormsBaseEntity form, TaskCallback<Integer> callback,
                          ApiClient2 apiClient, SubmitSource source, ServerSync serverSync) {
        this.parent = parent;
        this.form = form;
        this.callback = callback;
        this.apiClient = apiClient;
        this.source = source;
        this.serverSync = serverSync;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        EntityDao dao = EntityDao.getInstance();
        try {
            if (parent != null) {
                parent.waitForResult();
            }
            FormsEntity entity = (FormsEntity) dao.getById(form.getId());
            if (entity == null) {
                return BaseEntity.SyncState.NONE.getSyncState();
            }
            if (entity.isMarkedForDelete()) {
                serverSync.deleteForm(entity, dao);
                return entity.getSyncState().getSyncState();
            }
            entity.setSyncState(BaseEntity.SyncState.UPSYNC_IN_PROGRESS);
            dao.update(entity, Arrays.asList("syncState"));

            Submission submission = FormHelper.readSubmission(entity);
            if (submission == null) {
                throw new IllegalStateException("No saved submission");
            }
            Submission stored = apiClient.submit(submission);
            entity.setServerId(stored.getId());
            entity.setUrl(apiClient.getSubmissionUrl(stored.getId()));
            entity.setFormType(FormsEntity.FormType.SUBMITTED);
            entity.setSyncState(BaseEntity.SyncState.DONE);
            dao.update(entity, Arrays.asList("serverId", "url", "formType", "syncState"));
            return entity.getSyncState().getSyncState();
        } catch (Exception e) {
            LOG.error("SubmitEngine", "Upload of form " + form.getId() + " (" + source + ") failed", e);
            error = e;
            form.setSyncState(BaseEntity.SyncState.UPSYNC_ERROR);
            dao.update(form, Arrays.asList("syncState"));
            return form.getSyncState().getSyncState();
        }
    }

    @Override
    protected void onPostExecute(Integer syncState) {
        if (callback != null) {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(syncState);
            }
        }
    }
}
