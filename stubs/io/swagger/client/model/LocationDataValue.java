package io.swagger.client.model;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): a location value: coordinates and the address as shown. */
public class LocationDataValue {
    private Double latitude;
    private Double longitude;
    private String userEntry;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getUserEntry() {
        return userEntry;
    }

    public void setUserEntry(String userEntry) {
        this.userEntry = userEntry;
    }
}
