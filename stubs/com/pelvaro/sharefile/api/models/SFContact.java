package com.pelvaro.sharefile.api.models;

/* Stand-in for the file-service SDK (outside code that no registry serves): a contact. */
public class SFContact extends SFODataObject {
    private String firstName;
    private String lastName;
    private String fullName;
    private String email;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }
}
