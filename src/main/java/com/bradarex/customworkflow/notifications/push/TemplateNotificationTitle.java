package com.bradarex.customworkflow.notifications.push;

/**
 * Title of a published workflow template; formId is the local template row opened in NEW mode.
 */
public class TemplateNotificationTitle extends NotificationTitle {
    private long formId = -1;

    public long getFormId() {
        return formId;
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }
}
