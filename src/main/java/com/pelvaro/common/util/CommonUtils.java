package com.pelvaro.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class CommonUtils {

	public static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * Checks if there is an active network connection.
	 * 
	 * @param contextInstance The calling context's instance
	 * @return True if there is a network connection, false otherwise.
	 */
	public static boolean isNetworkConnected(Context contextInstance) {
		// An absent active network counts as not connected.
		NetworkInfo netInfo = ((ConnectivityManager)citrix.android.content.Context.getSystemService(contextInstance, "connectivity")).getActiveNetworkInfo();
		if (netInfo == null) {
			return false;
		}
		if (netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Gets the grace period remaining for the app expiry.
	 * 
	 * @param fullGracePeriod The full duration of the grace period, in hours.
	 * @param migrationTime The migration time in epoch milliseconds.
	 * @param isHourly If the grace period needs to calculated in hours.
	 * @return Remaining grace period for the app expiry.
	 */
	public static long getGracePeriodRemaining(int fullGracePeriod, long migrationTime, boolean isHourly) {
		if (isHourly) {
			// Elapsed time is cut to whole units and one more is subtracted, so only full units
			// left are counted. Example: 24 hours, 5.5 elapsed: 24 - 5 - 1 = 18.
			return fullGracePeriod - ((System.currentTimeMillis() - migrationTime) / (3600 * 1000)) - 1;
		} else {
			// minute computed
			return (fullGracePeriod * 60) - ((System.currentTimeMillis() - migrationTime) / (60 * 1000)) - 1;
		}
	}
}
