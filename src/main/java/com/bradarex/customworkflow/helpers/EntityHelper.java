package com.bradarex.customworkflow.helpers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bradarex.customworkflow.backend.ServerSync;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;
import com.bradarex.customworkflow.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import io.swagger.client.model.Submission;

/**
 * Writes of form rows and their local files.
 */
public class EntityHelper {

    private static final Gson GSON = new Gson();

    /**
     * NEW: the form template of the workflow; when it is not stored yet, a row waiting for its
     * download is stored and the download started. Other modes: the form itself.
     */
    public static BaseEntity prepareForMode(FormsBaseEntity entity, FormMode formMode) {
        if (formMode != FormMode.NEW) {
            return entity;
        }
        final String formId = ((TemplateEntity) entity).getServerTemplateId();
        if (TextUtils.isEmpty(formId)) {
            return null;
        }
        TemplateEntity template = FormHelper.findTemplate(formId);
        if (template == null) {
            template = new TemplateEntity();
            template.setServerId(formId);
            template.setTitle(entity.getTitle());
            template.setSyncState(BaseEntity.SyncState.DOWNSYNC_IN_PROGRESS);
            template.setId(FormDao.getInstance().insert(template));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ServerSync.getInstance().syncTemplate(formId);
                }
            }).start();
        }
        return template;
    }

    /**
     * Starts a new form's file with the given field values.
     */
    public static void applyFieldValues(FormsBaseEntity entity, Map<String, Object> values) {
        if (entity instanceof FormsEntity && FormHelper.readSubmission(entity) == null) {
            Submission submission = new Submission();
            submission.setFormId(((FormsEntity) entity).getServerTemplateId());
            submission.setWorkflowTemplateId(((FormsEntity) entity).getWorkflowId());
            submission.setTitle(entity.getTitle());
            submission.setFieldValues(values);
            applySubmission(entity, submission);
        }
    }

    /**
     * Writes the submission into the form's local file; false when it cannot be written.
     */
    public static boolean applySubmission(FormsBaseEntity form, Submission submission) {
        if (form == null || submission == null) {
            return false;
        }
        boolean newFile = TextUtils.isEmpty(form.getLocalFilePath());
        if (TextUtils.isEmpty(form.getLocalFileName())) {
            form.setLocalFileName(form.getIdString() + ".json");
        }
        File file = ((FormsEntity) form).getFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(GSON.toJson(submission).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(out);
        }
        if (newFile) {
            EntityDao.getInstance().update(form, java.util.Arrays.asList("localFilePath", "localFileName"));
        }
        return true;
    }

    /**
     * A template from the server is stored (replacing the row of the same server id); a form's
     * local file is removed before the form's row goes.
     */
    public static void processEntity(BaseEntity entity) {
        if (entity instanceof TemplateEntity) {
            TemplateEntity stored = FormHelper.findTemplate(((TemplateEntity) entity).getServerId());
            entity.setSyncState(BaseEntity.SyncState.DONE);
            if (stored != null) {
                entity.setId(stored.getId());
                FormDao.getInstance().update(entity, null);
            } else {
                FormDao.getInstance().insert(entity);
            }
        } else if (entity instanceof FormsEntity && !TextUtils.isEmpty(entity.getLocalFilePath())) {
            File file = new File(entity.getFullPath());
            if (file.exists() && !file.delete()) {
                file.deleteOnExit();
            }
        }
    }
}
