/*
 * Holds the shared path prefix and label strings for the secure browse route.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

public class SecureBrowseConstants {
	public static String pathPrefix = "/SecureBrowse/";
	public static String label = "SecureBrowse";
}
