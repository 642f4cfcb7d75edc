/*
 * Answers two connectivity questions from Android's ConnectivityManager: whether an active network
 * is connected, and whether the active network is of mobile type. Both methods ask for the service
 * through the context each time and keep no state.
 */
package com.pelvaro.uicomponents.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
    /**
     * Returns false when the context is null, the manager is unavailable or there is no active
     * network. Only an active and connected network gives true.
     */
    public static boolean isNetworkConnected(Context context)
    {
        boolean isNetworkConnected = false;
        if (null != context)
        {
            ConnectivityManager cm = (ConnectivityManager) citrix.android.content.Context.getSystemService(context, Context.CONNECTIVITY_SERVICE);
            if (null != cm)
            {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                isNetworkConnected = ni != null && ni.isConnected();
            }
        }
        return isNetworkConnected;
    }
    
    /**
     * Needs a usable context, because the manager and its active network info are read without
     * guarding against a null manager.
     */
    public static boolean isOnMobileNetwork(Context context)
    {
        final ConnectivityManager connectivityManager = (ConnectivityManager) citrix.android.content.Context.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Checks only the network type, not whether it is connected. When there is no active
        // network the result is false.
        boolean isOnMobileNetwork =
                activeNetwork != null ? activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE : false;

        return isOnMobileNetwork;
    }
}
