package io.swagger.client.model;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): values sent with a submission without asking the user. */
public class SubmissionAutoData {
    private LocationDataValue locationValue;

    public LocationDataValue getLocationValue() {
        return locationValue;
    }

    public void setLocationValue(LocationDataValue locationValue) {
        this.locationValue = locationValue;
    }
}
