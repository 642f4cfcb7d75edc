package com.pelvaro.sharefile.api.models;

/* Stand-in for the file-service SDK (outside code that no registry serves): a device as the server registers it. */
public class SFDevice extends SFODataObject {
    private String toolRaw;
    private String toolVersion;

    public void setToolRaw(String toolRaw) {
        this.toolRaw = toolRaw;
    }

    public void setToolVersion(String toolVersion) {
        this.toolVersion = toolVersion;
    }
}
