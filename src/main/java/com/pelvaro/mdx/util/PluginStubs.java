/*
 * No-op hooks: the notify methods do nothing, identity returns its key unchanged, and
 * isPolicyValid reports false for every policy.
 */
package com.pelvaro.mdx.util;

import com.pelvaro.mdx.lib.PolicyParser;

import java.util.HashMap;

public class PluginStubs {
	private static HashMap<String,String> valueCache = new HashMap<String,String>();

	public static void notifyEvent(String event) {
	}
	public static void notifyEventValue(String event, String value) {
	}

	public static String identity(String key) {
		return key;
	}
	
	public static boolean isPolicyValid(PolicyParser policy) {
		return false;
	}	
}
