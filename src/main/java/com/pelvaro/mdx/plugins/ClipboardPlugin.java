/*
 * Holds the process-wide clipboard plugin, with a no-op default that only calls logStub from
 * resetClipboard.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;

public abstract class ClipboardPlugin extends PluginBase
{
	public static final String PLUGIN_NAME = "Clipboard";

    private static ClipboardPlugin noopPlugin = new ClipboardPlugin()
    {
        public void resetClipboard(Context context)
        {
        	logStub("MDX-Clipboard", "resetClipboard");
        }
    };

    private static ClipboardPlugin activePlugin = noopPlugin;

    public abstract void resetClipboard(Context context);

    @Override
    public void uninstallPlugin() {
    	activePlugin = noopPlugin;
    }

    synchronized public static ClipboardPlugin getPlugin()
    {
        return activePlugin;
    }

    /**
     * A null plugin is ignored without any result, unlike the other plugin setters, which return
     * false.
     */
    synchronized public static void setPlugin(ClipboardPlugin plugin)
    {
        if (plugin != null) {
        	plugin.enabled = true;
            activePlugin = plugin;
        }
    }

}
