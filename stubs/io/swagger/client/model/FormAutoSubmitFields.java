package io.swagger.client.model;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): values a submission carries without asking the user. */
public class FormAutoSubmitFields {
    private Boolean location;

    public Boolean getLocation() {
        return location;
    }

    public void setLocation(Boolean location) {
        this.location = location;
    }
}
