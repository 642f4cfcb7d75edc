package com.pelvaro.sharefile.api.models;

import java.util.ArrayList;

/* Stand-in for the file-service SDK (outside code that no registry serves): the account of the signed-in user. */
public class SFAccount extends SFODataObject {
    private ArrayList<String> subdomains;

    public ArrayList<String> getSubdomains() {
        return subdomains;
    }
}
