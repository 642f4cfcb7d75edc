package com.microsoft.intune.mam.client.notification;

/* Stand-in for the Intune app SDK's notification registry (see client.app.MAMComponents): receivers by notification type. */

import com.microsoft.intune.mam.policy.notification.MAMNotificationType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MAMNotificationReceiverRegistry {

    private final List<Object[]> receivers = new CopyOnWriteArrayList<>();

    public void registerReceiver(MAMNotificationReceiver receiver, MAMNotificationType type) {
        receivers.add(new Object[] {receiver, type});
    }

    public void unregisterReceiver(MAMNotificationReceiver receiver, MAMNotificationType type) {
        receivers.removeIf(r -> r[0].equals(receiver) && r[1] == type);
    }

    /** Hands the notification to every receiver of its type. */
    public void send(MAMNotificationType type, Object notification) {
        for (Object[] r : receivers) {
            if (r[1] == type) {
                ((MAMNotificationReceiver) r[0]).onReceive(notification);
            }
        }
    }
}
