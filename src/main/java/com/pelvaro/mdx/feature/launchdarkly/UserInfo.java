/*
 * Builds a JSON description of the current user and device from the user dictionary plus build and
 * locale properties. getJson goes through getInstance, which reads the user dictionary on every
 * call and refills the static userBundle and customBundle when the device id, user id or customer
 * id differs from the cached values. toString then writes userBundle, with its nested "custom"
 * bundle, through a small hand-written JSON writer.
 */
package com.pelvaro.mdx.feature.launchdarkly;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication;
import com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper;
import com.pelvaro.mdx.common.MDXDictionary;
import com.pelvaro.mdx.feature.DeviceIdentifier;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.DictionaryPlugin;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

public class UserInfo {

	/**
	 * Its fields are static, so the instance only marks that the bundles have been filled once.
	 */
	private static UserInfo instance = null;
	
	/**
	 * Holds "key", "name", "country" and the nested "custom" bundle. Both bundles are updated in
	 * place, so keys are overwritten and never removed.
	 */
	private static Bundle userBundle = new Bundle();
	private static Bundle customBundle = new Bundle();

	private UserInfo() {
	}
	
	/**
	 * Synchronized so that rebuilds and reads of the shared static bundles do not interleave.
	 * Comparisons use "" defaults: a cached key "A" against a resolved device id "B" forces a
	 * rebuild. The dictionary is read on every call even when nothing changed.
	 */
	private static synchronized UserInfo getInstance(Context context) {
		Bundle userSpecificBundle = readUserDictionary(context);
		
		// rebuild when there is no instance yet or the device id, user id or customer id changed
		if ((null == instance) || (!resolveDeviceId(context, userSpecificBundle).equals(userBundle.getString("key", "")))
				|| (!userSpecificBundle.getString("userId", "").equals(userBundle.getString("name", "")))
				|| (!resolveCustomerId(userSpecificBundle).equals(customBundle.getString("customerId", "")))) {
			instance = new UserInfo();

			customBundle.putString("mdxVersion", ComponentTracker.toolsVersion);
			customBundle.putString("mdxAppType", ManagedAppHelper.fallbackEdition.name());
			customBundle.putString("managementMode", ManagementPlugin2.getManagementState().name());
			customBundle.putInt("sdk", Build.VERSION.SDK_INT);
			customBundle.putString("release", Build.VERSION.RELEASE);
			customBundle.putString("manufacturer", Build.MANUFACTURER);
			customBundle.putString("model", Build.MODEL);
			customBundle.putString("brand", Build.BRAND);
			customBundle.putString("product", Build.PRODUCT);
			customBundle.putString("board", Build.BOARD);
			customBundle.putString("type", Build.TYPE);
			customBundle.putString("tags", Build.TAGS);
			customBundle.putString("cpuAbi", Build.CPU_ABI);
			customBundle.putString("customerId", resolveCustomerId(userSpecificBundle));
			// Locale values are captured only on rebuild, so a locale change alone does not
			// refresh them.
			customBundle.putString("locale", context.getResources().getConfiguration().locale.getISO3Country());
			customBundle.putString("language", context.getResources().getConfiguration().locale.getLanguage());
			customBundle.putString("languageVariant", context.getResources().getConfiguration().locale.getVariant());
			
			userBundle.putString("key", resolveDeviceId(context, userSpecificBundle));
			userBundle.putString("name", userSpecificBundle.getString("userId", ""));
			userBundle.putString("country", context.getResources().getConfiguration().locale.getDisplayCountry());
			userBundle.putBundle("custom", customBundle);
			
			LoggingPlugin2.getPlugin().Detail("MDX-feature", "LDUser = " + instance.toString());
		}

		return instance;
	}
	
	public static String getJson(Context context) {
		UserInfo userInfo = UserInfo.getInstance(context);
		return userInfo.toString();
	}
	
	/**
	 * Writes keys in keySet order separated by ",\n". Nested Bundles recurse and Strings are
	 * quoted and escaped; other values such as the int "sdk" go through their string form, so a
	 * null value prints as bare null.
	 */
	private static void appendBundle(StringBuilder sb, Bundle bundle) {
		sb.append('{');
		boolean comma = false;
		for (String key : bundle.keySet()) {
			if (comma) {
				sb.append(",\n");
			} else {
				comma = true;
			}
			sb.append('"').append(escape(key)).append("\": ");
			Object value = bundle.get(key);
			if (value instanceof Bundle) {
				appendBundle(sb, (Bundle) value);
			} else if (value instanceof String) {
				sb.append("\"").append(escape((String) value)).append("\"");
			} else {
				sb.append(bundle.get(key));
			}
		}
		sb.append('}');
	}

	private static String escape(String s) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
				case '"': out.append("\\\""); break;
				case '\\': out.append("\\\\"); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '\t': out.append("\\t"); break;
				default:
					if (c < 0x20) {
						out.append(String.format("\\u%04x", (int) c));
					} else {
						out.append(c);
					}
			}
		}
		return out.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		appendBundle(sb, userBundle);
		return sb.toString();
	}
	
	/**
	 * An empty or missing customerId falls back to DeviceIdentifier.getFallbackId only for
	 * unmanaged apps; a managed app keeps "".
	 */
	private static String resolveCustomerId(Bundle userSpecificBundle) {

		String customerId = userSpecificBundle.getString("customerId", "");
		
		/*
		 * fall back to a generated customer id when none was supplied
		 * and the app is not managed
		 */
		if (customerId.length() == 0) {
			if (!CtxManagedApplication.isManaged()) {
				customerId = DeviceIdentifier.getFallbackId();
			}
		}

		return customerId;
	}
	
	/**
	 * A deviceId from the dictionary wins, and an empty one falls back to
	 * DeviceIdentifier.getDeviceId.
	 */
	private static String resolveDeviceId(Context context, Bundle userSpecificBundle) {

		String deviceId = userSpecificBundle.getString("deviceId", "");
		
		if (deviceId.length() == 0) {
			deviceId = DeviceIdentifier.getDeviceId(context);
		}

		return deviceId;
	}

	/**
	 * Returns the dictionary's own bundle, or a new empty bundle when the plugin returns null;
	 * that case is logged as an error only in a managed app.
	 */
	private static Bundle readUserDictionary(Context context) {
		Bundle bundle = new Bundle();	// when no bundle was found, return empty bundle		
		MDXDictionary dict = DictionaryPlugin.getPlugin().readDictionary(context, "MDXUserDictionary");
			
		if (dict == null) {
			//	...if we're in a managed app:
			if (CtxManagedApplication.isManaged()) {	
				LoggingPlugin2.getPlugin().Error("MDX-feature", "Error! Got null Dictionary from Secure Hub");
			}
		} else {
			bundle = dict.bundle;
		}
		
		return bundle;
	}
	
}
