package com.bradarex.customworkflow.backend;

import com.pelvaro.sharefile.api.models.SFDeviceStatus;
import com.pelvaro.sharefile.api.models.SFDeviceUser;

import java.util.List;

/**
 * One account's part of the server's device status: whether its user is locked on this device,
 * and whether the device must be wiped for it (after which the user has to log in again).
 */
public class DeviceStatus {
    private final boolean locked;
    private final boolean wipeRequired;
    private boolean loginRequired;

    public DeviceStatus(SFDeviceStatus status, String userId) {
        this.locked = contains(status.getLockedUsers(), userId);
        this.wipeRequired = contains(status.getUsersToWipe(), userId);
    }

    private static boolean contains(List<SFDeviceUser> users, String userId) {
        if (users != null && userId != null) {
            for (SFDeviceUser user : users) {
                if (userId.equals(user.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isWipeRequired() {
        return wipeRequired;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }
}
