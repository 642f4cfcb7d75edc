package com.bradarex.customworkflow.notifications.push;

public enum NotificationType {
    NEW_WORKFLOW, APPROVAL_APPROVED, APPROVAL_REJECTED, UNKNOWN
}
