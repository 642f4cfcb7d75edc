package com.microsoft.intune.mam.policy.notification;

/* Stand-in for the Intune app SDK's notification types (see client.app.MAMComponents). */
public enum MAMNotificationType {
    MAM_ENROLLMENT_RESULT,
    REFRESH_APP_CONFIG
}
