package com.pelvaro.sharefile.api.models;

/* Stand-in for the file-service SDK (outside code that no registry serves): what a workspace (DS) token login sends. */
public class SFDsAuthContext extends SFODataObject {
    private String oAuthClientId;
    private String dsAuthToken;
    private SFCitrixCloudCustomerContext citrixCloudContext;

    public void setOAuthClientId(String oAuthClientId) {
        this.oAuthClientId = oAuthClientId;
    }

    public void setDsAuthToken(String dsAuthToken) {
        this.dsAuthToken = dsAuthToken;
    }

    public void setCitrixCloudContext(SFCitrixCloudCustomerContext citrixCloudContext) {
        this.citrixCloudContext = citrixCloudContext;
    }
}
