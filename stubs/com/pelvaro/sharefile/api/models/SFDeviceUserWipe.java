package com.pelvaro.sharefile.api.models;

/* Stand-in for the file-service SDK (outside code that no registry serves): the result of wiping one user's data. */
public class SFDeviceUserWipe extends SFODataObject {
    private String success;
    private String wipeToken;

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setWipeToken(String wipeToken) {
        this.wipeToken = wipeToken;
    }
}
