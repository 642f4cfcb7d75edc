package com.bradarex.cwpn.model;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): a workflow template with a form was published. */
public class TemplateWithFormPublished extends CustomWorkflowNotification {
    private String templateId;
    private String formId;

    public String getTemplateId() {
        return templateId;
    }

    public String getFormId() {
        return formId;
    }
}
