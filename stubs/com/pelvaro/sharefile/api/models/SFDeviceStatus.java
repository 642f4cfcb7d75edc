package com.pelvaro.sharefile.api.models;

import java.util.ArrayList;

/* Stand-in for the file-service SDK (outside code that no registry serves): the users of a device that are locked or to be wiped. */
public class SFDeviceStatus extends SFODataObject {
    private ArrayList<SFDeviceUser> lockedUsers;
    private ArrayList<SFDeviceUser> usersToWipe;

    public ArrayList<SFDeviceUser> getLockedUsers() {
        return lockedUsers;
    }

    public void setLockedUsers(ArrayList<SFDeviceUser> lockedUsers) {
        this.lockedUsers = lockedUsers;
    }

    public ArrayList<SFDeviceUser> getUsersToWipe() {
        return usersToWipe;
    }

    public void setUsersToWipe(ArrayList<SFDeviceUser> usersToWipe) {
        this.usersToWipe = usersToWipe;
    }
}
