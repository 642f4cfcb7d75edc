package com.bradarex.customworkflow.backend;

/**
 * The server's registration of this device for an account: the device id and its lock and wipe
 * state. The status is empty until the server has told the lock state.
 */
public class DeviceWipeInfo {
    private String id;
    private Boolean locked;
    private Boolean wipe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return Boolean.TRUE.equals(locked);
    }

    public void setWipe(Boolean wipe) {
        this.wipe = wipe;
    }

    public boolean isWipe() {
        return Boolean.TRUE.equals(wipe);
    }

    public String getStatus() {
        if (locked == null) {
            return null;
        }
        return isWipe() ? "wipe" : locked ? "locked" : "active";
    }
}
