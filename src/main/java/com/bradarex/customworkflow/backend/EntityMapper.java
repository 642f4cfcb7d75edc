package com.bradarex.customworkflow.backend;

import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.swagger.client.model.Form;
import io.swagger.client.model.FormAutoSubmitFields;
import io.swagger.client.model.WorkflowTemplate;

/**
 * Local rows of the workflows service's objects: a workflow (Workflows table) and the form it
 * starts (Templates table, its definition and autoSubmitFields in templateFields).
 */
public class EntityMapper {

    public BaseEntity fromWorkflowTemplate(WorkflowTemplate workflowTemplate) {
        TemplateEntity entity = new TemplateEntity();
        entity.setServerId(workflowTemplate.getId());
        entity.setStreamId(workflowTemplate.getId());
        entity.setTitle(workflowTemplate.getName());
        entity.setDescription(workflowTemplate.getDescription());
        entity.setIsFavorite(Boolean.TRUE.equals(workflowTemplate.getIsFavorite()));
        entity.setTemplateType(workflowTemplate.getState() == WorkflowTemplate.StateEnum.DRAFT
                ? TemplateEntity.TemplateType.DRAFT : TemplateEntity.TemplateType.PUBLISHED);
        if (workflowTemplate.getTrigger() != null && workflowTemplate.getTrigger().getForm() != null) {
            entity.setServerTemplateId(workflowTemplate.getTrigger().getForm().getId());
        }
        if (workflowTemplate.getUpdatedAt() != null) {
            entity.setServerEditDate(workflowTemplate.getUpdatedAt().getTime());
        }
        return entity;
    }

    public BaseEntity fromForm(Form form, String formData) {
        TemplateEntity entity = new TemplateEntity();
        entity.setServerId(form.getId());
        entity.setTitle(form.getName());
        entity.setDescription(form.getDescription());
        entity.setTemplateFields(definition(formData, form.getAutoSubmitFields()));
        if (form.getUpdatedAt() != null) {
            entity.setServerEditDate(form.getUpdatedAt().getTime());
        }
        return entity;
    }

    /** The definition as stored: the form's data and the values its submissions carry without asking (autoSubmitFields). */
    private static String definition(String formData, FormAutoSubmitFields autoSubmitFields) {
        if (formData == null || autoSubmitFields == null) {
            return formData;
        }
        try {
            JsonObject definition = JsonParser.parseString(formData).getAsJsonObject();
            definition.add("autoSubmitFields", new Gson().toJsonTree(autoSubmitFields));
            return definition.toString();
        } catch (JsonParseException | IllegalStateException e) {
            return formData;
        }
    }
}
