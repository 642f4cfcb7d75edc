package com.bradarex.customworkflow.notifications.push;

/**
 * Title shown in a push notification; subclasses add the local row the tap opens.
 */
public class NotificationTitle {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
