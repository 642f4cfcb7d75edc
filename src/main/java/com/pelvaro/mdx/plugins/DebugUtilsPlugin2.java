/*
 * Holds the process-wide debug-utilities plugin for policy overrides and option handling. Its
 * no-op default does nothing and returns false or null, without calling logStub.
 */
package com.pelvaro.mdx.plugins;

import android.content.Intent;

import com.pelvaro.mdx.lib.PolicyParser;

public abstract class DebugUtilsPlugin2 extends PluginBase {

	public static final String PLUGIN_NAME = "DebugUtils";

	private static DebugUtilsPlugin2 noopPlugin = new DebugUtilsPlugin2() {

		@Override
		public void removeOptions(Intent intent)
		{
			return;
		}

		@Override
		public void setPoliciesXML(String policyXml) {
			return;
		}

		// Returning false means no override was applied.
		@Override
		public boolean overridePolicies(PolicyParser policyParser) {
			return false;
		}

		@Override
		public void nextResult() {
			return;
		}

		@Override
		public String getPolicies(String tag) {
			// No policies are available, so callers get null.
			return null;
		}

		@Override
		public void setPolicyValue(String name, String value) {
			return;
		}

    };

    @Override
    public void uninstallPlugin() {
    	activePlugin = noopPlugin;
    }

    private static DebugUtilsPlugin2 activePlugin = noopPlugin;

    /**
     * Synchronized on the class; a null plugin returns false and changes nothing.
     */
    synchronized public static boolean setPlugin(DebugUtilsPlugin2 plugin) {
    	boolean result = true;
        if (plugin != null) {
        	plugin.enabled = true;
            activePlugin = plugin;
        } else {
        	result = false;
        }
        return result;
    }

    /**
     * Not synchronized, unlike setPlugin, so it reads the field without taking the class lock.
     */
    public static DebugUtilsPlugin2 getPlugin()
    {
        return activePlugin;
    }

    public abstract void removeOptions(Intent intent);
    public abstract boolean overridePolicies(PolicyParser policyParser);
    public abstract void nextResult();
    public abstract String getPolicies(String payload);
    public abstract void setPoliciesXML(String policies);
    public abstract void setPolicyValue(String name, String value);
}
