package com.bradarex.customworkflow.controller;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.Locale;

/**
 * Finds the device's last known position and its address off the main thread; the listener is
 * told on the main thread. Needs the location permission.
 */
public class LocationFetcher {

    public interface LocationFetchListener {
        void onLocationError(Status status);

        void onLocationFetched(Address locationResult);
    }

    /** Status codes of Play services: no position known, address lookup failed. */
    private static final int RESOLUTION_REQUIRED = 6;
    private static final int NETWORK_ERROR = 7;

    private final LocationFetchListener listener;
    private final Context context;

    public LocationFetcher(LocationFetchListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void fetch() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                int error = RESOLUTION_REQUIRED;
                try {
                    Location location = lastKnownLocation();
                    if (location != null) {
                        error = NETWORK_ERROR;
                        List<Address> addresses = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            address = addresses.get(0);
                        }
                    }
                } catch (Exception e) {
                    address = null;
                }
                final Address result = address;
                final int status = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLocationFetched(result);
                        } else {
                            listener.onLocationError(new Status(status));
                        }
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) citrix.android.content.Context.getSystemService(context,
                Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : citrix.android.location.LocationManager.getProviders(manager, true)) {
            Location location = citrix.android.location.LocationManager.getLastKnownLocation(manager, provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
