/*
 * Reports whether location can be obtained from the GPS or network provider, and gives the Play
 * services error dialog when those services are not usable.
 */
package com.bradarex.customworkflow.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Handles all the utility methods required for Location access
 */
public class LocationUtils {
    private static final String TAG = LocationUtils.class.getName();
    private static final com.pelvaro.commons.logger.Logger logger = com.pelvaro.commons.logger.Logger.getLogger(LocationUtils.class);

    static public boolean isLocationEnabled(Context context) {
        boolean isLocationEnabled = false;

        LocationManager locationManager = (LocationManager) citrix.android.content.Context.getSystemService(context, Context.LOCATION_SERVICE);

        // getting GPS status
        boolean isGPSEnabled = false;
        // Each provider is checked in its own try, so a failure on one still lets the other decide
        // the result.
        try {
            isGPSEnabled = citrix.android.location.LocationManager.isProviderEnabled(locationManager, LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            logger.error(TAG, "Error getting location service info over GPS.");
        }

        // getting network status
        boolean isNetworkEnabled = false;
        try {
            isNetworkEnabled = citrix.android.location.LocationManager.isProviderEnabled(locationManager, LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            logger.error(TAG, "Error getting location service info over network.");
        }

        // Either provider being enabled is enough.
        if (isGPSEnabled || isNetworkEnabled) {
            isLocationEnabled = true;
        }

        return isLocationEnabled;
    }

    /**
     * Returns null when Play services report SUCCESS; otherwise it returns the library's dialog
     * for that status code, with request code 0.
     */
    public static Dialog getPlayServicesErrorDialog(Activity activity) {

        Dialog errorDialog = null;


        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        Integer result = googleApiAvailability.isGooglePlayServicesAvailable(activity);

        if (result != ConnectionResult.SUCCESS) {
            errorDialog = googleApiAvailability.getErrorDialog(activity, result, 0);
        }

        return errorDialog;
    }
}
