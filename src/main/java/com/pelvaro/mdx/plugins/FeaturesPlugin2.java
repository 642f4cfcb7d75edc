/*
 * Keeps one process-wide Features plugin behind a static slot that starts on a stub. setPlugin
 * installs a real one, getPlugin returns whichever is current, and uninstallPlugin restores the
 * stub.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;

import java.util.HashMap;

public abstract class FeaturesPlugin2 extends PluginBase {
	
	public final static String PLUGIN_NAME = "Features";

	
    public abstract void initialize(Context args);
	public abstract String getDeviceId(Context context);
	public abstract String getCustomerId();
	public abstract HashMap<String, String> getFeatureFlags(Context args);
	public abstract void updateFeatures(Context args);
	
    /**
     * Fallback held in the slot: every method reports through logStub, and the getters return
     * null, so callers must cope with null ids and null flag maps.
     */
    private static FeaturesPlugin2 stubPlugin = new FeaturesPlugin2() {

		@Override
		public void initialize(Context args) {
			logStub("MDX-FeaturesPlugin","initialize");
		}

		@Override
		public String getDeviceId(Context context) {
			logStub("MDX-FeaturesPlugin","getDeviceId");
			return null;
		}

		@Override
		public String getCustomerId() {
			logStub("MDX-FeaturesPlugin","getCustomerId");
			return null;
		}

		@Override
		public HashMap<String, String> getFeatureFlags(Context args) {
			logStub("MDX-FeaturesPlugin","getFeatureFlags");
			return null;
		}

		@Override
		public void updateFeatures(Context args) {			
			logStub("MDX-FeaturesPlugin","updateFeatures");
		}

    };

    private static FeaturesPlugin2 plugin = stubPlugin;
    
	public void uninstallPlugin() {
        plugin = stubPlugin;
    }
       
    /**
     * Null is ignored and yields false, leaving the current plugin in place; otherwise the
     * argument is marked enabled before it is installed.
     */
    public synchronized static boolean setPlugin(FeaturesPlugin2 pluginImpl) {
    	boolean isSet = false;
    	if (pluginImpl != null) {
    		pluginImpl.enabled = true;
    		plugin = pluginImpl;
    		isSet = true;
    	}
    	return isSet;
    }

    public static FeaturesPlugin2 getPlugin() {
        return plugin;
    }           
	
}
