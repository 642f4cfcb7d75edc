package com.microsoft.intune.mam.client.notification;

/* Stand-in for the Intune app SDK's notification receiver (see client.app.MAMComponents). */
public interface MAMNotificationReceiver {

    boolean onReceive(Object notification);
}
