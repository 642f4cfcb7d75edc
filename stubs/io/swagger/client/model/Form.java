package io.swagger.client.model;

import java.util.Date;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): a form; formData is its definition (JSON text), left out where forms are listed. */
public class Form {
    private String id;
    private String name;
    private String description;
    private String formData;
    private FormAutoSubmitFields autoSubmitFields;
    private Date updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFormData() {
        return formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public FormAutoSubmitFields getAutoSubmitFields() {
        return autoSubmitFields;
    }

    public void setAutoSubmitFields(FormAutoSubmitFields autoSubmitFields) {
        this.autoSubmitFields = autoSubmitFields;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
