package com.bradarex.customworkflow.callbacks;

/**
 * Device status results that BackendManager hands to the registered screens. confirmed false means
 * the stored lock state must be updated first.
 */
public interface BackendCallbacks {
    void onDeviceLocked(Boolean confirmed);

    void onDeviceUnlocked(Boolean confirmed);

    void onStatusRefreshRequired(Boolean confirmed, String redirectUrl);
}
