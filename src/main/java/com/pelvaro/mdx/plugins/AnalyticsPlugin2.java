/*
 * Holds the process-wide analytics plugin behind static accessors, starting with a no-op that only
 * calls logStub. setPlugin installs a real plugin and marks it enabled; uninstallPlugin puts the
 * no-op back. Callers always reach analytics through getPlugin, so they never need to check for
 * null.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;

import com.pelvaro.mdx.lib.PolicyParser;

public abstract class AnalyticsPlugin2 extends PluginBase {

	public static final String PLUGIN_NAME = "Analytics";

	public static final String ACTION_MESSAGE = "com.pelvaro.mdx.analytics";
	public static final String CATEGORY_APP = "MDX-LifeEvent";
    public static final String CATEGORY_LOGON = "MDX-Logon";
    
	public static final String KEY_ANALYTICS_CLIENT_ID = "analyticsClientID";
	
	/**
	 * Analytics levels, from MDX-only to APPLICATION to AGGRESSIVE; each hit is saved with one of
	 * these levels.
	 */
	public enum AnalyticsLevel {
		 MDX, APPLICATION, AGGRESSIVE
	}

	/**
	 * Used until a real plugin is installed; getLevel returns null here, so callers that read the
	 * level must handle null.
	 */
	private static AnalyticsPlugin2 noopPlugin = new AnalyticsPlugin2() {

		@Override
		public void setLevel(Context context, AnalyticsLevel level) {
			logStub("MDX-AnalyticsPlugin", "setLevel");
		}

		@Override
		public AnalyticsLevel getLevel() {
			logStub("MDX-AnalyticsPlugin", "getLevel");
			return null;
		}

		@Override
		public void saveScreenViewHit(Context context, AnalyticsLevel level,
				String screenName) {
			logStub("MDX-AnalyticsPlugin", "saveScreenViewHit");
		}

		@Override
		public void saveEventHit(Context context, AnalyticsLevel level,
				String category, String action, int value, String label) {
			logStub("MDX-AnalyticsPlugin", "saveEventHit");
		}

		@Override
		public void setClientID(Context context, String clientID) {
			logStub("MDX-AnalyticsPlugin", "setClientID");
		}

		@Override
		public void initialize(Context context) {
			logStub("MDX-AnalyticsPlugin", "initialize");
		}

		@Override
		public void sendCache(Context context) {
			logStub("MDX-AnalyticsPlugin", "sendCache");
		}

		@Override
		public void start(Context context) {
			logStub("MDX-AnalyticsPlugin", "start");
		}

		// The overload that also takes a PolicyParser is stubbed the same way as the shorter
		// saveEventHit.
		@Override
		public void saveEventHit(Context context, AnalyticsLevel level,
				String category, String action, int value, String label,
				PolicyParser policyParser) {
			logStub("MDX-AnalyticsPlugin", "saveEventHit");
		}
    };

    /**
     * Replaced only by setPlugin with a non-null plugin and reset by uninstallPlugin.
     */
    private static AnalyticsPlugin2 activePlugin = noopPlugin;

	public abstract void setLevel(Context context, AnalyticsLevel level);
	public abstract AnalyticsLevel getLevel();
	public abstract void saveScreenViewHit(Context context, AnalyticsLevel level, String screenName);
	public abstract void saveEventHit(Context context, AnalyticsLevel level, String category,
    		String action, int value, String label);

	public abstract void setClientID(Context context, String clientID);
	public abstract void initialize(Context context);
	public abstract void sendCache(Context context);
	public abstract void start(Context context);
	public abstract void saveEventHit(Context context, AnalyticsLevel level,
			String category, String action, int value, String label,
			PolicyParser policyParser);

    @Override
    public void uninstallPlugin() {
    	activePlugin = noopPlugin;
    }

    /**
     * Returns false for null and leaves the current plugin in place.
     */
    synchronized public static boolean setPlugin(AnalyticsPlugin2 plugin) {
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
     * Synchronized on the same class monitor as setPlugin, so a reader sees the most recently
     * installed plugin.
     */
    synchronized public static AnalyticsPlugin2 getPlugin()
    {
        return activePlugin;
    }
}
