package com.bradarex.customworkflow.database.model;

import java.io.Serializable;

/**
 * A file-service contact, one row of the Contacts table. Serializable so a picked contact travels
 * in an intent extra.
 */
public class ContactEntity implements Serializable {

    private long id;
    private String firstName;
    private String lastName;
    private String primaryEmail;
    private String displayName;
    private String userServerId;
    private long lastUpdatedAt;

    public long getId() {
        return id;
    }

    public String getIdString() {
        return String.valueOf(id);
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserServerId() {
        return userServerId;
    }

    public void setUserServerId(String userServerId) {
        this.userServerId = userServerId;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }
}
