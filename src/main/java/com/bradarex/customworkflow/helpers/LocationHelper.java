package com.bradarex.customworkflow.helpers;

import android.location.Address;

import io.swagger.client.model.LocationDataValue;

/**
 * Address texts and the location value of a submission.
 */
public class LocationHelper {

    /**
     * The address lines joined by ", "; "" for an address without lines.
     */
    public static String formatAddress(Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(address.getAddressLine(i));
            }
        }
        return text.toString();
    }

    public static LocationDataValue toLocationDataValue(Address address) {
        LocationDataValue value = new LocationDataValue();
        if (address.hasLatitude() && address.hasLongitude()) {
            value.setLatitude(address.getLatitude());
            value.setLongitude(address.getLongitude());
        }
        value.setUserEntry(formatAddress(address));
        return value;
    }
}
