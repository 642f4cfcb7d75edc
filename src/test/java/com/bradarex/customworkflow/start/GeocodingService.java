package com.bradarex.customworkflow.start;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service (a host that can't be had; Robolectric's Geocoder knows no addresses), as a
 * shadow of Geocoder: a name lookup answers with the addresses of its own small table whose lines hold the name, a
 * reverse lookup with its entry nearest to the position.
 */
@Implements(Geocoder.class)
public class GeocodingService {
    private static final Object[][] TABLE = {
            {"1 Dock Road", "Harbour City", 51.5072, -0.1276},
            {"2 Mill Lane", "Harbour City", 51.5101, -0.1340},
            {"4 Pier Street", "Harbour City", 51.5033, -0.1195},
            {"9 Crane Wharf", "Port Ash", 50.7192, -1.8808},
    };

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Object[] row : TABLE) {
            String lines = (row[0] + "\n" + row[1]).toLowerCase(Locale.US);
            if (found.size() < maxResults && lines.contains(name.trim().toLowerCase(Locale.US))) {
                found.add(address(row));
            }
        }
        return found;
    }

    /** A reverse lookup: the entry of the table nearest to the position. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Object[] nearest = null;
        float best = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (Object[] row : TABLE) {
            Location.distanceBetween(latitude, longitude, (Double) row[2], (Double) row[3], distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = row;
            }
        }
        List<Address> found = new ArrayList<>();
        if (maxResults > 0) {
            found.add(address(nearest));
        }
        return found;
    }

    private static Address address(Object[] row) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, (String) row[0]);
        address.setAddressLine(1, (String) row[1]);
        address.setLatitude((Double) row[2]);
        address.setLongitude((Double) row[3]);
        return address;
    }
}
