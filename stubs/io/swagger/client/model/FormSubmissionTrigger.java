package io.swagger.client.model;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): a trigger that starts a workflow when its form is submitted. */
public class FormSubmissionTrigger {
    private Form form;

    public Form getForm() {
        return form;
    }

    public void setForm(Form form) {
        this.form = form;
    }
}
