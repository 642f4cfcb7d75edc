/*
 * Holds the process-wide containment plugin behind static accessors, defaulting to a no-op that
 * calls logStub. setPlugin installs a non-null plugin and marks it enabled, and uninstallPlugin
 * restores the no-op.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;

public abstract class ContainmentPlugin2 extends PluginBase {

	public static final String PLUGIN_NAME = "Containment";

	private static ContainmentPlugin2 noopPlugin = new ContainmentPlugin2() {

		@Override
		public void initialize(Context context) {
			logStub("MDX-Containment", "initialize");
		}

		// The no-op reports that fake-app checking is off.
		@Override
		public boolean getCheckForFakeApps() {
			logStub("MDX-Containment", "getCheckForFakeApps");
			return false;
		}

		@Override
		public void setCheckForFakeApps(boolean checkForFakeApps) {
			logStub("MDX-Containment", "setCheckForFakeApps");
		}

		// Unlike its siblings, this no-op does nothing at all, with no logStub call.
		@Override
		public void onUserChanged(Context context) {
		}

		@Override
		public void showDialog(Context context, String policy) {
			logStub("MDX-Containment", "showDialog");
		}
    };

    private static ContainmentPlugin2 activePlugin = noopPlugin;

	public abstract void initialize(Context context);
	public abstract boolean getCheckForFakeApps();
	public abstract void setCheckForFakeApps(boolean checkForFakeApps);
	public abstract void onUserChanged(Context context);
	public abstract void showDialog(Context context, String policy);

    @Override
    public void uninstallPlugin() {
    	activePlugin = noopPlugin;
    }

    /**
     * Returns false for null, leaving the current plugin active.
     */
    synchronized public static boolean setPlugin(ContainmentPlugin2 plugin) {
    	boolean result = true;
        if (plugin != null) {
        	plugin.enabled = true;
            activePlugin = plugin;
        } else {
        	result = false;
        }
        return result;
    }

    synchronized public static ContainmentPlugin2 getPlugin()
    {
        return activePlugin;
    }
}
