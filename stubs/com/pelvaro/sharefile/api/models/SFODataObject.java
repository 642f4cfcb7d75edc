package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

import java.net.URI;

/* Stand-in for the file-service SDK (outside code that no registry serves): base of the OData models (JSON field names are upper camel case). */
public class SFODataObject {
    private String id;
    @SerializedName("url")
    private URI url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public URI geturl() {
        return url;
    }

    public void seturl(URI url) {
        this.url = url;
    }

}
