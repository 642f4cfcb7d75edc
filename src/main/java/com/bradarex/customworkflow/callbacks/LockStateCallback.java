package com.bradarex.customworkflow.callbacks;

public interface LockStateCallback {
    void onLocked();

    void onUnlocked();
}
