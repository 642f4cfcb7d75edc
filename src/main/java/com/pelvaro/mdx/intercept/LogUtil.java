/*
 * Forwards messages to BlockedFeatureNotifier despite the log-style names: logDebug, logError and
 * clearLog each call one notifier method, and logList sends a comma-joined list.
 */
package com.pelvaro.mdx.intercept;

import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedApp.BlockedFeatureNotifier;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class LogUtil {

	public static void logDebug(String message) {
		BlockedFeatureNotifier.notifyBlockedFeatures(message);
	}

	public static void logError(String message) {
		BlockedFeatureNotifier.showDialog(message);
	}

	public static void clearLog() {
		BlockedFeatureNotifier.showBlockedAction();

	}

	/**
	 * An empty list sends nothing; for example, [Gallery, Camera, Gallery] is sent as
	 * Gallery,Camera.
	 */
	public static void logList(List<String> list) {
		// Duplicates are dropped while keeping the original order
		if (!list.isEmpty())
			BlockedFeatureNotifier.notifyBlockedFeatures(TextUtils.join(",", new ArrayList<String>(new LinkedHashSet<String>(list))));
	}

}
