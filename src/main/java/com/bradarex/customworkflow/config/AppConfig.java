package com.bradarex.customworkflow.config;

import android.content.Context;

/**
 * Switches of the app's configuration (see the root AppConfig).
 */
public class AppConfig {

    public static boolean isInvokedViaHttp(Context context) {
        return com.bradarex.customworkflow.AppConfig.getInstance(context).getFlag("invokedViaHttp");
    }

    public static boolean isLocationPolicyDisabled(Context context) {
        return com.bradarex.customworkflow.AppConfig.getInstance(context).getFlag("locationPolicyDisabled");
    }
}
