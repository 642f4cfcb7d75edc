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
    private final SFDeviceUser wipeEntry;
    private boolean loginRequired;

    public DeviceStatus(SFDeviceStatus status, String userId) {
        this.locked = find(status.getLockedUsers(), userId) != null;
        this.wipeEntry = find(status.getUsersToWipe(), userId);
    }

    private static SFDeviceUser find(List<SFDeviceUser> users, String userId) {
        if (users != null && userId != null) {
            for (SFDeviceUser user : users) {
                if (userId.equals(user.getId())) {
                    return user;
                }
            }
        }
        return null;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isWipeRequired() {
        return wipeEntry != null;
    }

    public SFDeviceUser getWipeEntry() {
        return wipeEntry;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }
}
