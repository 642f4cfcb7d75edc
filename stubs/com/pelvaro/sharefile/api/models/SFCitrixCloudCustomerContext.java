package com.pelvaro.sharefile.api.models;

/* Stand-in for the file-service SDK (outside code that no registry serves): the cloud customer a workspace login belongs to. */
public class SFCitrixCloudCustomerContext extends SFODataObject {
    private String customerId;
    private String geoId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }
}
