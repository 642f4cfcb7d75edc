package com.bradarex.customworkflow.widget;

public interface NotificationListener {
    void onDismiss();
}
