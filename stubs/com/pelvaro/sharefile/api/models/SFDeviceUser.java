package com.pelvaro.sharefile.api.models;

/* Stand-in for the file-service SDK (outside code that no registry serves): a user's registration of a device, with its lock and wipe state. */
public class SFDeviceUser extends SFODataObject {
    private SFDevice device;
    private String friendlyName;
    private Boolean isLocked;
    private Boolean wipe;

    public SFDevice getDevice() {
        return device;
    }

    public void setDevice(SFDevice device) {
        this.device = device;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public Boolean getWipe() {
        return wipe;
    }
}
