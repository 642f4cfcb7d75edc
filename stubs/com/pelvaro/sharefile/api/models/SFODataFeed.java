package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/* Stand-in for the file-service SDK (outside code that no registry serves): a page of results. */
public class SFODataFeed<T> extends SFODataObject {
    @SerializedName("value")
    private ArrayList<T> feed;

    public ArrayList<T> getFeed() {
        return feed;
    }
}
