package com.bradarex.customworkflow.utils;

import android.content.Context;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.fragments.DialogCallback;
import com.bradarex.customworkflow.fragments.factory.DialogFactory;

public class NetworkUtils {
    /**
     * Check the network availability and SF Media Data (download) sharing setting
     *
     * @param context context
     * @return - true - Download network is Usable
     * - false - Download network is not Usable
     */
    public static boolean isNetworkUsable(Context context) {
        // On any non-mobile connection every setting passes. Mobile data is allowed only when the
        // submit setting is "networkSettingWiFiAndMobileData". The preference must be non-null
        // because equals is called on it.
        return (com.pelvaro.uicomponents.utility.NetworkUtils.isNetworkConnected(context)
                && (!com.pelvaro.uicomponents.utility.NetworkUtils.isOnMobileNetwork(context) ||
                (AppPreferences.getSubmitMediaData(context).equals("networkSettingWiFiAndMobileData"))));

    }

    /**
     * Check the network availability and SF Media Auto Download (download) setting
     *
     * @param context context
     * @return - true - Auto Download network is Usable
     * - false - Auto Download network is not Usable
     */
    public static boolean isNetworkUsableBySetting(Context context) {
        // "networkSettingOff" blocks auto-download even on Wi-Fi. Any other value allows
        // non-mobile connections, and mobile data only with "networkSettingWiFiAndMobileData".
        return (com.pelvaro.uicomponents.utility.NetworkUtils.isNetworkConnected(context)
                && (!AppPreferences.getAutoDownloadMediaData(context).equals("networkSettingOff")
                && (!com.pelvaro.uicomponents.utility.NetworkUtils.isOnMobileNetwork(context) ||
                (AppPreferences.getAutoDownloadMediaData(context).equals("networkSettingWiFiAndMobileData")))));

    }


    /**
     * Check the network availability
     *
     * @param context context
     * @return - true - Network is connected
     * - false - Network is not connected
     */
    public static boolean isConnected(Context context) {
        return (com.pelvaro.uicomponents.utility.NetworkUtils.isNetworkConnected(context));
    }

    /**
     * Both callbacks are empty, so either button only dismisses the alert.
     */
    public static void showNetworkAlert(Context context) {
        DialogFactory.createAlertDialog(context, R.string.network_alert_title, R.string
                .network_alert_message, R.string.action_ok, new DialogCallback() {
            @Override
            public void onDialogPositive() {
            }

            @Override
            public void onDialogNegative() {

            }
        }).show();
    }

}
