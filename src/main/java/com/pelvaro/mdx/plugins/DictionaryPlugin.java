/*
 * Holds the process-wide dictionary plugin, which saves, edits, reads, deletes and watches named
 * MDXDictionary objects. The default no-op calls logStub and reports failure, returning false, or
 * null from readDictionary. setPlugin swaps in a real plugin and marks it enabled, and
 * uninstallPlugin resets to the no-op.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.os.Messenger;

import com.pelvaro.mdx.common.MDXDictionary;

public abstract class DictionaryPlugin extends PluginBase
{

    public static final String PLUGIN_NAME = "Dictionaries";

    public static final String MVPN_PLUGIN_NAME = "MVPNDictionaries";

    private static DictionaryPlugin noopPlugin = new DictionaryPlugin()
    {

        @Override
        public boolean deleteDictionary(Context context, String name)
        {
        	logStub("MDX-Dictionaries", "deleteDictionary");
            return false;
        }

        @Override
        public boolean editDictionary(Context context, MDXDictionary dictionary)
        {
        	logStub("MDX-Dictionaries", "editDictionary");
            return false;
        }

        @Override
        public boolean saveDictionary(Context context, MDXDictionary dictionary)
        {
        	logStub("MDX-Dictionaries", "saveDictionary");
            return false;
        }
                
        // Returns null rather than an empty dictionary, so callers must check the result before
        // using it.
        @Override
        public MDXDictionary readDictionary(Context context, String name)
        {
        	logStub("MDX-Dictionaries", "readDictionary");
            return null;
        }

        // The no-op never registers the Messenger, so no change notifications are sent.
        @Override
        public boolean startNotifyDictionary(Context context, String name, Messenger msg)
        {
        	logStub("MDX-Dictionaries", "startNotifyDictionary");
            return false;
        }

        @Override
        public boolean stopNotifyDictionary(Context context, String name)
        {
        	logStub("MDX-Dictionaries", "stopNotifyDictionary");
            return false;
        }
    };

    /**
     * Changed only by setPlugin with a non-null plugin or by uninstallPlugin.
     */
    private static DictionaryPlugin activePlugin = noopPlugin;

    public abstract boolean deleteDictionary(Context context, String name);
    public abstract boolean editDictionary(Context context, MDXDictionary dictionary);
    public abstract boolean saveDictionary(Context context, MDXDictionary dictionary);
    public abstract MDXDictionary readDictionary(Context context, String name);
    public abstract boolean startNotifyDictionary(Context context, String name, Messenger msg);
    public abstract boolean stopNotifyDictionary(Context context, String name);

    @Override
    public void uninstallPlugin() {
    	activePlugin = noopPlugin;
    }

    /**
     * Synchronized on the class; null returns false and the current plugin stays active.
     */
    synchronized public static boolean setPlugin(DictionaryPlugin plugin) {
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
    public static DictionaryPlugin getPlugin()
    {
        return activePlugin;
    }
}
