/*
 * Holds process-wide values in public static fields, plus one key-value store reached through a
 * static instance that a concrete subclass supplies through setInstance. A component start event
 * writes the last started component and its package under two fixed keys. If the input is null or
 * the component is on the ignored list, both keys are erased instead. setInstance must run before
 * clearLastComponent or recordComponentStart. Both call methods on getInstance(), so they throw a
 * NullPointerException while the instance is null.
 */
package com.pelvaro.mdx.hooks;

import java.util.HashSet;
import java.util.Set;

public abstract class ComponentTracker
{
	public static Object mdxClassLoader;
	public static Object realApplication;
	public static Object application;
	public static String packageName;
	public static String appLabel;
	public static boolean enforced;
	public static String appClassName;
	public static String toolsVersion;
	public static String processName;
	public static String wrapDate;
	public static String wrapTimestamp;
	public static String appVersionName;						
	public static String userName;
	public static String toolsChangeList;
	public static String toolsSdkChangeList;
	public static String toolsProductVersion;
	public static String model;
	public static String clipboardText;
	public static long startTime;
	public static int appVersionCode;
	public static boolean mitmProcess;
	public static String storeId;
	public static long mobileAppAggregation;
	public static boolean encryptionHooksDisabled;
	public static byte clipboardClip[];
	public static String appPackageId;

	/**
	 * Stays null until setInstance runs. Setting it again replaces the store for every later call.
	 */
	private static ComponentTracker instance = null;
	
	public static void setInstance(ComponentTracker instance)
	{
		ComponentTracker.instance = instance;
	}
	
	public static ComponentTracker getInstance()
	{
		return ComponentTracker.instance;
	}
	
	public static void clearLastComponent()
	{
		ComponentTracker.getInstance().remove("lastComponentStarted");
		ComponentTracker.getInstance().remove("lastComponentPkgStarted");
	}
	
	public static void recordComponentStart(String packageName, String componentName)
	{
		// The two keys are either written together or removed together. For example,
		// recordComponentStart("p", null) removes both keys rather than leaving an older pair in
		// place.
		if (packageName == null || componentName == null || ignoredComponents.contains(componentName))
			clearLastComponent();
		
		else
		{
			ComponentTracker.getInstance().putString("lastComponentStarted", componentName);
			ComponentTracker.getInstance().putString("lastComponentPkgStarted", packageName);
		}
	}
	
	// Components that are never recorded as the last started one
	private static Set<String> ignoredComponents = new HashSet<String>()
	{
		{
			add("com.microsoft.aad.adal.AuthenticationActivity"); 
		}
	};
	
	public abstract void putString(String key, String value);
	public abstract void putInt(String key, int value);
	public abstract void putBoolean(String key, boolean value);
	
	public abstract String getString(String key);
	public abstract boolean getBoolean(String key);
	public abstract int getInt(String key);
	public abstract boolean contains(String key);
	public abstract void remove(String key);
}
