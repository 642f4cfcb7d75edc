package com.bradarex.customworkflow.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.dao.EntityQuery;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.CustomFormObject;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;
import com.bradarex.customworkflow.backend.ServerSync;
import com.bradarex.customworkflow.encryption.EncryptedPathUtils;
import com.bradarex.customworkflow.backend.SubmitState;
import com.bradarex.customworkflow.model.FormField;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.swagger.client.model.Form;
import io.swagger.client.model.FormAutoSubmitFields;
import io.swagger.client.model.Submission;

/**
 * Reading a form: its definition (the form's formData, a JSON object
 * {"pages":[{"title":..,"fields":[{"id":..,"type":..,"label":..,"required":..}]}]}) and the
 * submission stored in a form's local file (the Submission as JSON).
 */
public class FormHelper {

    static final List<String> SUPPORTED_TYPES = Arrays.asList("text", "number", "date", "location", "signature",
            "drawing", "image", "video", "audio", "barcode", "contact");

    static class Definition {
        List<PageDefinition> pages;
        FormAutoSubmitFields autoSubmitFields;
    }

    static class PageDefinition {
        String title;
        List<FormField> fields;
    }

    private static final Gson GSON = new Gson();

    /**
     * New forms start from the workflows list; open forms are rows of the forms table.
     */
    public static EntityQuery getDao(FormMode formMode) {
        return formMode == FormMode.NEW ? DaoRegistry.getInstance() : EntityDao.getInstance();
    }

    static Definition parseDefinition(String formData) {
        if (TextUtils.isEmpty(formData)) {
            return null;
        }
        try {
            Definition definition = GSON.fromJson(formData, Definition.class);
            return definition == null || definition.pages == null ? null : definition;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * True when the definition is missing or empty, or holds a field of a type this app cannot show.
     */
    public static boolean hasUnsupportedFields(String templateFields) {
        Definition definition = parseDefinition(templateFields);
        if (definition == null) {
            return true;
        }
        int count = 0;
        for (PageDefinition page : definition.pages) {
            if (page.fields != null) {
                for (FormField field : page.fields) {
                    if (!SUPPORTED_TYPES.contains(field.getType())) {
                        return true;
                    }
                    count++;
                }
            }
        }
        return count == 0;
    }

    /**
     * The form object of a template (with an empty submission) or of a form (its template's
     * definition and its stored submission); null when the definition cannot be found.
     */
    public static CustomFormObject deserialize(FormsBaseEntity entity, FormMode formMode) {
        if (entity == null) {
            return null;
        }
        TemplateEntity template;
        Submission submission = null;
        if (entity instanceof TemplateEntity) {
            template = (TemplateEntity) entity;
        } else {
            template = findTemplate(((FormsEntity) entity).getServerTemplateId());
            submission = readSubmission(entity);
        }
        Definition definition = template == null ? null : parseDefinition(template.getTemplateFields());
        if (definition == null) {
            return null;
        }
        Form form = new Form();
        form.setId(template.getServerId());
        form.setName(template.getTitle());
        form.setDescription(template.getDescription());
        form.setFormData(template.getTemplateFields());
        form.setAutoSubmitFields(definition.autoSubmitFields);
        if (submission == null) {
            submission = new Submission();
            submission.setFormId(template.getServerId());
            submission.setFieldValues(formFiles(definition));
        }
        return new CustomFormObject(form, submission);
    }

    /**
     * A new form's values: the local paths of the files its definition gives its fields.
     */
    private static Map<String, Object> formFiles(Definition definition) {
        Map<String, Object> values = new HashMap<>();
        for (PageDefinition page : definition.pages) {
            if (page.fields != null) {
                for (FormField field : page.fields) {
                    if (field.getFiles() != null && !field.getFiles().isEmpty()) {
                        values.put(field.getId(), ServerSync.getInstance().fetchFiles(field.getFiles()));
                    }
                }
            }
        }
        return values;
    }

    static TemplateEntity findTemplate(String serverId) {
        if (TextUtils.isEmpty(serverId)) {
            return null;
        }
        List<BaseEntity> found = FormDao.getInstance().query("serverId = ?", new String[]{serverId}, null);
        return found == null || found.isEmpty() ? null : (TemplateEntity) found.get(0);
    }

    /**
     * The submission in the form's local file, or null when there is none.
     */
    public static Submission readSubmission(FormsBaseEntity entity) {
        if (TextUtils.isEmpty(entity.getLocalFilePath())) {
            return null;
        }
        InputStream in = null;
        try {
            // The file is read from its encrypted copy once it is stored encrypted.
            in = EncryptedPathUtils.open(entity.getFullPath());
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            com.pelvaro.commons.utils.StreamUtils.copy(in, out);
            return GSON.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), Submission.class);
        } catch (IOException | JsonParseException e) {
            return null;
        } finally {
            com.bradarex.customworkflow.utils.StreamUtils.closeQuietly(in);
        }
    }

    /**
     * The filled text values in field order, joined by ", ".
     */
    public static String buildDescription(Submission submission, Form form, Context context) {
        Definition definition = parseDefinition(form == null ? null : form.getFormData());
        if (definition == null || submission == null || submission.getFieldValues() == null) {
            return "";
        }
        StringBuilder description = new StringBuilder();
        for (PageDefinition page : definition.pages) {
            if (page.fields == null) {
                continue;
            }
            for (FormField field : page.fields) {
                Object value = submission.getFieldValues().get(field.getId());
                if (isTextType(field.getType()) && value != null && !value.toString().trim().isEmpty()) {
                    if (description.length() > 0) {
                        description.append(", ");
                    }
                    description.append(value.toString().trim());
                }
            }
        }
        return description.toString();
    }

    static boolean isTextType(String type) {
        return "text".equals(type) || "number".equals(type) || "date".equals(type) || "location".equals(type)
                || "barcode".equals(type) || "contact".equals(type);
    }

    /**
     * A new in-progress form of the template, for the given workflow and share folder.
     */
    public static FormsBaseEntity createEntity(String loginId, FormsBaseEntity template, String workflowId, String shareFolderId) {
        if (template == null) {
            return null;
        }
        FormsEntity entity = new FormsEntity();
        entity.setTitle(template.getTitle());
        entity.setServerTemplateId(template.getServerId());
        entity.setWorkflowId(workflowId);
        entity.setShareFolderId(shareFolderId);
        entity.setFormType(FormsEntity.FormType.IN_PROGRESS);
        entity.setSubmitState(SubmitState.NONE);
        entity.setSyncState(BaseEntity.SyncState.DONE);
        entity.setIsEditing(true);
        entity.setLocalEditDate(System.currentTimeMillis());
        entity.setCreationDate(String.valueOf(System.currentTimeMillis()));
        entity.setLocalFileName(UUID.randomUUID().toString() + ".json");
        return entity;
    }

    /**
     * True while a requested device wipe has not been carried out.
     */
    public static boolean isWipePending(Context context) {
        return context != null && !TextUtils.isEmpty(AppPreferences.getWipeToken(context));
    }
}
