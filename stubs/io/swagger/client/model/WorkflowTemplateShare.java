package io.swagger.client.model;

import java.util.Date;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): a shared workflow link. */
public class WorkflowTemplateShare {
    private String id;
    private WorkflowTemplate workflowTemplate;
    private FormSFItemsShare sfItemsShare;
    private Date expiredAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public WorkflowTemplate getWorkflowTemplate() {
        return workflowTemplate;
    }

    public void setWorkflowTemplate(WorkflowTemplate workflowTemplate) {
        this.workflowTemplate = workflowTemplate;
    }

    public FormSFItemsShare getSfItemsShare() {
        return sfItemsShare;
    }

    public void setSfItemsShare(FormSFItemsShare sfItemsShare) {
        this.sfItemsShare = sfItemsShare;
    }

    public Date getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(Date expiredAt) {
        this.expiredAt = expiredAt;
    }
}
