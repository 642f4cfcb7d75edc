package com.bradarex.customworkflow.utils;

import android.content.Context;

public class NetworkAlertUtils {

    public static void showNetworkAlert(Context context) {
        NetworkUtils.showNetworkAlert(context);
    }
}
