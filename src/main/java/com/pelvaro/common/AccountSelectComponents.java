package com.pelvaro.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Locates one of three fixed account selection activities. They share a class name and differ only
 * by package.
 */
public class AccountSelectComponents {

	//list of available implementations of the account selection activity
	public static final ComponentName SHAREFILE_COMPONENT = new ComponentName("com.bradarex.mobile", "com.bradarex.mobile.tablet.activities.SFMdxModeAccountSelectActivity");
	public static final ComponentName TABLET_COMPONENT = new ComponentName("com.bradarex.mobile.tablet", "com.bradarex.mobile.tablet.activities.SFMdxModeAccountSelectActivity");
	public static final ComponentName XENMOBILE_COMPONENT = new ComponentName("com.bradarex.xenmobile", "com.bradarex.mobile.tablet.activities.SFMdxModeAccountSelectActivity");

	/**
	 * Returns the name of the MDX compatible ShareFile provider available on the platform.
	 * @return the name of the MDX compatible ShareFile provider available on the platform or null if not found
	 */
	public static ComponentName findInstalledComponent(Context context) {
		// The installed activity is probed by package manager; NameNotFoundException means not
		// installed. SHAREFILE_COMPONENT is tried before TABLET_COMPONENT, and XENMOBILE_COMPONENT
		// is never considered here.
		ComponentName ret =  null;
		PackageManager pm  =  citrix.android.content.Context.getPackageManager(context);
		try{
			citrix.android.content.pm.PackageManager.getActivityInfo(pm, SHAREFILE_COMPONENT, PackageManager.GET_META_DATA);
			ret =  SHAREFILE_COMPONENT;
		}catch(PackageManager.NameNotFoundException e ){
			try{
				citrix.android.content.pm.PackageManager.getActivityInfo(pm, TABLET_COMPONENT, PackageManager.GET_META_DATA);
				ret =  TABLET_COMPONENT;
			}catch(PackageManager.NameNotFoundException ebis ){
				return null;
			}
		}
		return ret;
	}

	/**
	 * Resolves which MDX compatible ShareFile component must be selected based on the isXenMobile parameter.
	 * It will validate that the requested compatible ComponentName is available on the platform.
	 * @param isXenMobile true for the XENMOBILE ComponentName, false for the default COMPONENT 
	 * @return the name of the MDX compatible ShareFile provider requested or null if not found.
	 */
	public static ComponentName resolveComponent(Context context, Boolean isXenMobile) {
		ComponentName accountProviderComponent  = null;

		// isXenMobile is unboxed, so a null Boolean throws NullPointerException.
		if (isXenMobile) {
			try {
				// On the XenMobile path there is no fallback to the other components; the result
				// stays null if this one is absent.
				citrix.android.content.pm.PackageManager.getActivityInfo(citrix.android.content.Context.getPackageManager(context), XENMOBILE_COMPONENT, PackageManager.GET_META_DATA);
				accountProviderComponent = XENMOBILE_COMPONENT;
			} catch (PackageManager.NameNotFoundException e) {
			}
		} else {
			accountProviderComponent = findInstalledComponent(context);
		}

		return accountProviderComponent;
	}

	/**
	 *
	 * @return the extra key used to transmit the file name to the MDX compatible ShareFile provider
	 */
	public static String getFileNameExtraKey() {
		// The file name extra is sent under this key by createAccountSelectIntent.
		return "com.bradarex.mobile.shared.fileName";
	}

	/**
	 * Creates the intent used to launch the MDX compatible ShareFile provider
	 * @param intent currently being processed; its data is passed on to the new intent.
	 * @param fileName name of the file to be opened
	 * @return the launch intent, or null if no provider is installed
	 */
	public static Intent createAccountSelectIntent(Context context, Intent intent, String fileName) {
		Intent launchIntent = null;
		// Same lookup order as findInstalledComponent, so this intent never targets
		// XENMOBILE_COMPONENT; null comes back when nothing is installed.
		ComponentName component = findInstalledComponent(context);

		if(component != null) {
			launchIntent = citrix.android.content.Intent.createObject("android.intent.action.VIEW");
			citrix.android.content.Intent.setComponent(launchIntent, component);
			citrix.android.content.Intent.setData(launchIntent, citrix.android.content.Intent.getData(intent));
			citrix.android.content.Intent.putExtra(launchIntent, getFileNameExtraKey(), fileName);
			// setFlags replaces all flags; this one grants the chosen activity read access to the
			// forwarded data URI.
			citrix.android.content.Intent.setFlags(launchIntent, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		return launchIntent;
	}
}
