package com.bradarex.customworkflow.backend;

import android.net.Uri;
import android.text.TextUtils;

import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.dao.EntityQuery;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.notifications.push.InstanceNotificationTitle;
import com.bradarex.customworkflow.notifications.push.NotificationTitle;
import com.bradarex.customworkflow.notifications.push.TemplateNotificationTitle;
import com.bradarex.customworkflow.utils.NetworkUtils;
import com.pelvaro.commons.logger.Logger;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.utils.ApiUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.Form;
import io.swagger.client.model.Submission;
import io.swagger.client.model.WorkflowTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Brings the local rows in line with the workflows service: workflows and their forms down,
 * deletions of submitted forms up. Runs on the caller's (background) thread.
 */
public class ServerSync {
    private static final Logger LOG = Logger.getLogger(ServerSync.class);

    private static final ServerSync instance = new ServerSync();

    public static ServerSync getInstance() {
        return instance;
    }

    /**
     * Stores the workflow and the form it starts; returns the workflow's local id.
     */
    public long syncWorkflow(WorkflowTemplate workflowTemplate) throws ApiException {
        if (workflowTemplate.getTrigger() != null && workflowTemplate.getTrigger().getForm() != null) {
            store(FormDao.getInstance(), formEntity(workflowTemplate.getTrigger().getForm()));
        }
        return store(DaoRegistry.getInstance(), (FormsBaseEntity) new EntityMapper().fromWorkflowTemplate(workflowTemplate));
    }

    /**
     * Fetches and stores the form with the given server id; failures are logged.
     */
    public void syncTemplate(String formId) {
        try {
            store(FormDao.getInstance(), formEntity(ApiClient2.getInstance().getForm(formId)));
        } catch (ApiException e) {
            LOG.error("SyncEngine", "Form " + formId + " not synced: " + e.getMessage());
        }
    }

    private FormsBaseEntity formEntity(Form form) throws ApiException {
        return (FormsBaseEntity) new EntityMapper().fromForm(form, ApiClient2.getInstance().fetchFormData(form));
    }

    /**
     * Inserts the row, or overwrites the row with the same server id.
     */
    private long store(EntityQuery dao, FormsBaseEntity entity) {
        entity.setSyncState(BaseEntity.SyncState.DONE);
        List<BaseEntity> existing = dao.query("serverId = ?", new String[]{entity.getServerId()}, null);
        if (existing != null && !existing.isEmpty()) {
            entity.setId(existing.get(0).getId());
            dao.update(entity, null);
            return entity.getId();
        }
        return dao.insert(entity);
    }

    /**
     * Local paths (comma-separated) of a form's files, file-service items by id. One not on the device yet is
     * downloaded when the media auto-download setting allows; otherwise its path has no file.
     */
    public String fetchFiles(List<String> itemIds) {
        Account account = AccountSession.getInstance().getAccount();
        boolean download = account != null && NetworkUtils.isNetworkUsableBySetting(SecureForm.getAppContext());
        List<String> paths = new ArrayList<>();
        for (String id : itemIds) {
            File file = new File(StoragePaths.getBaseDir() + StoragePaths.TEMPLATE_FILES_DIR + id);
            if (download && !file.exists()) {
                download(new ShareFileBackend(account.getApiControlPlane()), account, id, file);
            }
            paths.add(file.getPath());
        }
        return TextUtils.join(",", paths);
    }

    private void download(ShareFileService backend, Account account, String id, File file) {
        File partial = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(partial)) {
            URI uri = ApiUtils.buildItemUri(account.getDomain(), account.getApiControlPlane(), id);
            backend.downloadFile((SFFile) backend.openUri(uri), out, null);
        } catch (Exception e) {
            LOG.error("SyncEngine", "File " + id + " not downloaded: " + e.getMessage());
            partial.delete();
            return;
        }
        partial.renameTo(file);
    }

    /**
     * Title of a newly published workflow, with the local row its notification opens.
     */
    public NotificationTitle fetchTemplateTitle(String templateId, String formId) {
        TemplateNotificationTitle title = new TemplateNotificationTitle();
        try {
            WorkflowTemplate workflowTemplate = ApiClient2.getInstance().getWorkflowTemplate(templateId);
            title.setFormId(syncWorkflow(workflowTemplate));
            title.setTitle(workflowTemplate.getName());
        } catch (ApiException e) {
            LOG.error("PushServer", "Workflow " + templateId + " (form " + formId + ") not fetched: " + e.getMessage());
        }
        return title;
    }

    /**
     * Title of a submitted form whose approval step ended, with its local row when there is one.
     */
    public NotificationTitle fetchInstanceTitle(String instanceId) {
        InstanceNotificationTitle title = new InstanceNotificationTitle();
        try {
            Submission submission = ApiClient2.getInstance().getSubmission(instanceId);
            title.setTitle(submission.getTitle());
            List<BaseEntity> forms = EntityDao.getInstance().query("serverId = ?", new String[]{instanceId}, null);
            if (forms != null && !forms.isEmpty()) {
                title.setFormId(forms.get(0).getId());
            }
        } catch (ApiException e) {
            LOG.error("PushServer", "Submission " + instanceId + " not fetched: " + e.getMessage());
        }
        return title;
    }

    public void delete(FormsEntity entity, EntityDao dao) {
        deleteForm(entity, dao);
    }

    /**
     * Deletes the submitted form on the server (one already gone counts as deleted), then its row.
     * On failure the row stays marked for deletion.
     */
    public void deleteForm(BaseEntity entity, EntityQuery dao) {
        try {
            ApiClient2.getInstance().deleteSubmission(((FormsBaseEntity) entity).getServerId());
        } catch (ApiException e) {
            if (e.getCode() != 404) {
                LOG.error("SyncEngine", "Form not deleted on server: " + e.getMessage());
                return;
            }
        }
        dao.delete(entity);
    }

    /**
     * Deletes the local row of a form; true when a row was removed.
     */
    public boolean deleteForm(Uri formUri, boolean notify) {
        android.content.ContentResolver resolver =
                citrix.android.content.Context.getContentResolver(SecureForm.getAppContext());
        int rows = citrix.android.content.ContentResolver.delete(resolver, formUri, null, null);
        if (notify) {
            resolver.notifyChange(formUri, null, false);
        }
        return rows > 0;
    }
}
