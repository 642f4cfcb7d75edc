package io.swagger.client.model;

import java.util.Date;
import java.util.Map;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): a form submission (instance of a workflow): field values by field id. */
public class Submission {
    private String id;
    private String formId;
    private String workflowTemplateId;
    private String title;
    private Map<String, Object> fieldValues;
    private SubmissionAutoData autoValues;
    private Date createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getWorkflowTemplateId() {
        return workflowTemplateId;
    }

    public void setWorkflowTemplateId(String workflowTemplateId) {
        this.workflowTemplateId = workflowTemplateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, Object> getFieldValues() {
        return fieldValues;
    }

    public void setFieldValues(Map<String, Object> fieldValues) {
        this.fieldValues = fieldValues;
    }

    public SubmissionAutoData getAutoValues() {
        return autoValues;
    }

    public void setAutoValues(SubmissionAutoData autoValues) {
        this.autoValues = autoValues;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
