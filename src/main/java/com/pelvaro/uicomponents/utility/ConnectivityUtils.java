package com.pelvaro.uicomponents.utility;

import android.content.Context;

/**
 * The connectivity checks of NetworkUtils under the names some callers use.
 */
public class ConnectivityUtils extends NetworkUtils {

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }
}
