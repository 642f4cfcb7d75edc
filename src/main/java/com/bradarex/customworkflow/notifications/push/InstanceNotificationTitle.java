package com.bradarex.customworkflow.notifications.push;

/**
 * Title of a workflow instance; formId is the local form row opened in SUBMITTED mode.
 */
public class InstanceNotificationTitle extends NotificationTitle {
    private long formId = -1;

    public long getFormId() {
        return formId;
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }
}
