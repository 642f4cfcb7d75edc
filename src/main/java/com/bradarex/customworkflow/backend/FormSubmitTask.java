package com.bradarex.customworkflow.backend;

import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.encryption.EncryptedPathUtils;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.helpers.FormHelper;
import com.pelvaro.commons.logger.Logger;
import com.pelvaro.sharefile.api.utils.ApiUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.Submission;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Map;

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
            uploadFiles(entity, submission);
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
            form.setErrorCode(errorCode(e));
            dao.update(form, Arrays.asList("syncState", "errorCode"));
            return form.getSyncState().getSyncState();
        }
    }

    /**
     * Uploads the files the fields name (read from their encrypted copies once stored encrypted)
     * to the account's home folder; the submission names each uploaded file in its place.
     */
    private void uploadFiles(FormsEntity entity, Submission submission) throws Exception {
        Account account = AccountSession.getInstance().getAccount();
        if (account == null || submission.getFieldValues() == null) {
            return;
        }
        URI folder = URI.create(ApiUtils.buildItemUri(account.getDomain(), account.getApiControlPlane(), "home") + "/Upload");
        for (Map.Entry<String, Object> value : submission.getFieldValues().entrySet()) {
            String path = value.getValue() instanceof String ? (String) value.getValue() : "";
            InputStream in = path.startsWith("/") ? EncryptedPathUtils.open(path) : null;
            if (in != null) {
                try {
                    new ShareFileBackend(account.getApiControlPlane()).uploadFile(folder, new File(path).getName(),
                            entity.getTitle(), -1, in, null);
                } finally {
                    in.close();
                }
                value.setValue(new File(path).getName());
            }
        }
    }

    /**
     * The code whose details the form list shows: no answer (130106), access denied (130109), the
     * form's folder gone (130110), any other refusal of the server (130115).
     */
    private static int errorCode(Exception e) {
        int status = e instanceof ApiException ? ((ApiException) e).getCode() : -1;
        return status == 0 ? 130106 : status == 403 ? 130109 : status == 404 ? 130110 : 130115;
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
