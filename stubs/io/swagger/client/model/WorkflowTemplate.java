package io.swagger.client.model;

import java.util.Date;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): a workflow template; its trigger is the form whose submission starts it. */
public class WorkflowTemplate {
    public enum StateEnum { DRAFT, PUBLISHED, UNPUBLISHED }

    private String id;
    private String name;
    private String description;
    private StateEnum state;
    private Boolean isFavorite;
    private FormSubmissionTrigger trigger;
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

    public StateEnum getState() {
        return state;
    }

    public void setState(StateEnum state) {
        this.state = state;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public FormSubmissionTrigger getTrigger() {
        return trigger;
    }

    public void setTrigger(FormSubmissionTrigger trigger) {
        this.trigger = trigger;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
