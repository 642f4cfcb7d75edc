/*
 * Loads plug-in classes by name through the MDX class loader, publishes each annotated one into
 * its category's static slot and keeps it in a name-keyed map. loadAllPlugins must run first,
 * since the management and dictionary switches look plug-ins up in that map by fixed names and
 * find nothing before it. The two switch methods swap the current management and dictionary
 * plug-ins and move the logon policy handler out and back. updateAllPlugins applies incoming
 * policies, forwards the bundle to each enabled mapped plug-in, then saves global state.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedApp.AppStateContentProvider;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.loader.PluginClassLoaders;
import com.pelvaro.mdx.policy.PolicyHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PluginManager {
    
    /**
     * Keyed by the annotation's pluginName; a later plug-in with the same name replaces the
     * earlier entry.
     */
    private static HashMap<String, PluginBase> plugins = new HashMap<String, PluginBase>();
    /** The MDX management's logon handler while MVPN management is current. */
    private static PolicyHandler mdxLogonPolicies;
    
    public static void loadAllPlugins(Context privContext)
    {        
        loadPlugins(privContext, PluginClassLoaders.getMdxLoader());        
    }
    
    private static void loadPlugins(Context privContext, ClassLoader loader)
    {
        //
        //  Load the logging plug-ins first, then all the others.
        //
        for (String pluginClassName : ProcessStateManager.getPluginClassNames())
        {
            // A substring test on the full class name, so any class whose name contains Logging
            // joins the first pass; later load messages can then go through a logging plug-in
            // installed in that pass.
            if(pluginClassName.contains("Logging"))
            {
                loadPlugin(privContext, loader, pluginClassName);
            }
        }

        for (String pluginClassName : ProcessStateManager.getPluginClassNames())
        {
            if(!pluginClassName.contains("Logging"))
            {
                loadPlugin(privContext, loader, pluginClassName);
            }
        }

        //
        //  Need to do this last
        //
        ManagementPlugin2 m = (ManagementPlugin2)plugins.get("Management");
        // Each annotated management plug-in whose direct superclass is ManagementPlugin2 already
        // took the slot through setPlugin while loading, so the last one loaded would otherwise be
        // current; this puts the one named Management back.
        if(m != null)
        {
        	switchManagement(m);
        }
        
        // A missing entry leaves the field null; an entry of another type throws an uncaught
        // ClassCastException.
        AgentManager.intuneAgent = (AgentManager) plugins.get("IntuneAgent");
        AgentManager.xmAgent = (AgentManager) plugins.get("XMAgent");
    }

    /**
     * Returns true for any non-null argument without checking the result of
     * ManagementPlugin2.setPlugin; null changes nothing.
     */
    private static boolean switchManagement(ManagementPlugin2 managementPlugin) {
		boolean changed = false;
		
        if (managementPlugin != null)
        {
        	ManagementPlugin2.setPlugin(managementPlugin);
        	changed = true;
        }
        return changed;
	}
    
    /**
     * The dictionary switch and the logon-handler removal run only after the management switch
     * succeeds; false is returned on every path, so outcomes show only in the log.
     */
    public static boolean switchToMvpnManagement() {
		
		ManagementPlugin2 mvpnMgr = (ManagementPlugin2)plugins.get("MVPNManagement");
		if(!switchManagement(mvpnMgr)) {
			LoggingPlugin2.getPlugin().Error("MDX-PluginManager", "Failed to switch to MVPN Management");
    	}
    	else {
    		DictionaryPlugin mvpnDict = (DictionaryPlugin) plugins.get("MVPNDictionaries");
    		if (!DictionaryPlugin.setPlugin(mvpnDict)) {
    			LoggingPlugin2.getPlugin().Error("MDX-PluginManager", "Failed to switch to MVPN Dictionaries");
    		}
    		else {
		        LoggingPlugin2.getPlugin().Info("MDX-PluginManager", "Switched to MVPN Management and Dictionaries");
    		}
    		// MVPN management has no agent logon: the MDX lock screen's logon handler is set aside until MDX management
    		// is back (its secure-browse logon is the secure browse start and the Intune handler's gateway login here).
    		PolicyHandler logon = PolicyHandler.lookup(PolicyHandler.PolicyCategory.LogonPolicies);
    		// The null check keeps an earlier saved handler from being overwritten when lookup
    		// finds none.
    		if (logon != null) {
    			mdxLogonPolicies = logon;
    			PolicyHandler.register(PolicyHandler.PolicyCategory.LogonPolicies, null);
    		}
    	}
		return false;
	}

	/**
	 * Swaps back to the plug-ins named Management and Dictionaries and re-registers the saved
	 * logon handler; mdxLogonPolicies is not cleared, so later calls register it again. Returns
	 * false on every path.
	 */
	public static boolean switchToMdxManagement()
	{
    	ManagementPlugin2 mdxMgr = (ManagementPlugin2)plugins.get("Management");
		if (!switchManagement(mdxMgr)) {
			LoggingPlugin2.getPlugin().Error("MDX-PluginManager", "Failed to switch to MDX Management");
		}
		else {
			DictionaryPlugin mdxDict = (DictionaryPlugin) plugins.get("Dictionaries");
	    	if (!DictionaryPlugin.setPlugin(mdxDict)) {
	    		LoggingPlugin2.getPlugin().Error("MDX-PluginManager", "Failed to switch to MDX Dictionaries");
	    	}
	    	else {
	    		LoggingPlugin2.getPlugin().Info("MDX-PluginManager", "Switched to MDX Management and Dictionaries");
	    	}
	    	if (mdxLogonPolicies != null) {
	    		PolicyHandler.register(PolicyHandler.PolicyCategory.LogonPolicies, mdxLogonPolicies);
	    	}
		}
		return false;
	}

    /**
     * Only when the Dictionaries plug-in exists and DictionaryPlugin.setPlugin accepts it is the
     * state set to Unmanaged and true returned; the management plug-in itself is not changed.
     */
    public static boolean enableUnmanagedDictionaries() {
        boolean additionalDictionariesEnabled = false;
        if (!enableDictionaries()) {
            LoggingPlugin2.getPlugin().Warning("MDX-PluginManager", "Failed to enable full MDX dictionary in MDM-only mode.");
        } else {
            ManagementPlugin2.setManagementState(ManagementPlugin2.ManagementState.Unmanaged);
            additionalDictionariesEnabled = true;
        }
        return additionalDictionariesEnabled;
    }
    
    private static boolean enableDictionaries() {
        // Switch to the MDX dictionary plug-in
    	DictionaryPlugin mdxDict = (DictionaryPlugin) plugins.get("Dictionaries");
    	boolean dictionaryEnabled = false;
        if((mdxDict != null) && (DictionaryPlugin.setPlugin(mdxDict))) {
            dictionaryEnabled = true;
        }
        return dictionaryEnabled;
    }
    
    
    
    /**
     * Needs a public no-argument constructor for Class.newInstance and a public
     * installPlugin(Context), which PluginBase supplies. For annotated classes the direct
     * superclass must declare a public static setPlugin taking that superclass, since it is
     * invoked with a null receiver. A null loader returns null with nothing logged.
     */
    private static PluginBase loadPlugin(Context privContext, ClassLoader loader, String pluginName)
    {
        PluginBase plugin = null;

        if(loader != null)
        {
            try
            {
                Class<?> plClass = loader.loadClass(pluginName);
                // Set before installPlugin and setPlugin run, so if either throws, the logged
                // exception still leaves a non-null instance that is returned and reported as
                // installed but never mapped; a class that is not a PluginBase throws an uncaught
                // ClassCastException here.
                plugin = (PluginBase) plClass.newInstance();

                Method installPlugin = plClass.getMethod("installPlugin", Context.class);
                installPlugin.invoke(plugin, privContext);

                com.pelvaro.mdx.MDXPluginAnnotation annotation = (com.pelvaro.mdx.MDXPluginAnnotation) plClass.getAnnotation(com.pelvaro.mdx.MDXPluginAnnotation.class);
                
                if(annotation != null)
                {
                    // Get the parent class.
                    plClass = plClass.getSuperclass();

                    Method setPlugin= plClass.getMethod("setPlugin", plClass);
                    setPlugin.invoke(null, plugin);
                        
                    plugin.name = annotation.pluginName();
                    // An empty name is still published through setPlugin but kept out of the map,
                    // so updateAllPlugins never reaches it.
                    if(!TextUtils.isEmpty(plugin.name))
                    {
                    	plugins.put(plugin.name, plugin);
                    }
                }
            }
            catch(ClassNotFoundException err)
            {
                LoggingPlugin2.getPlugin().Warning("MDX-PluginManager", "Failed to find plugin " + pluginName);
            }
            catch (InstantiationException err)
            {
                LoggingPlugin2.getPlugin().Warning("MDX-PluginManager","Failed to instantiate plugin " + pluginName,err);
            }
            catch (IllegalAccessException err)
            {
                LoggingPlugin2.getPlugin().Warning("MDX-PluginManager", "Failed to access plugin " + pluginName,err);
            }
            catch (NoSuchMethodException err)
            {
                LoggingPlugin2.getPlugin().Warning("MDX-PluginManager", "Failed to find installPlugin or setPlugin method in plugin " + pluginName,err);
            }
            catch (InvocationTargetException err)
            {
                LoggingPlugin2.getPlugin().Warning("MDX-PluginManager", "Failed to invoke installPlugin or setPlugin method in plugin " + pluginName,err);
            }

            if (plugin != null)      
                LoggingPlugin2.getPlugin().Info("MDX-PluginManager", "Installed plugin " + pluginName);
        }

        return plugin;
    }
    
    /**
     * Keys are sorted so the log lists them alphabetically. String and int arrays are written
     * element by element, so a String array of a and b gives key = [ a, b, ]; any other value,
     * null included, goes through string concatenation.
     */
    private static void logBundle(Bundle b, String prefix)
    {
        LoggingPlugin2.getPlugin().Info("MDX-PluginManager", "Update from " + prefix + ". Incoming values:");

        List<String> keys = new ArrayList<String>(b.keySet());

        Collections.sort(keys);

        for (String key: keys)
        {
            if(! key.contains("Mam_Encryption_Key"))    // Encryption key entries are not logged.
            {
                Object value = b.get(key);

                if (value instanceof String[])
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append(key).append(" = [ ");
                    
                    String[] values = (String[]) value;
                    
                    for (String v: values)
                        sb.append(v).append(", ");
                    
                    sb.append(']');
    
                    LoggingPlugin2.getPlugin().Info("MDX-PluginManager", sb.toString());
                }
                else
                if (value instanceof int[])
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append(key).append(" = [ ");
                    
                    int[] values = (int[]) value;
                    
                    for (int v: values)
                        sb.append(v).append(", ");
                    
                    sb.append(']');
    
                    LoggingPlugin2.getPlugin().Info("MDX-PluginManager", sb.toString());
                }
                else
                    LoggingPlugin2.getPlugin().Info("MDX-PluginManager", key + " = " + value);
            }
        }
    }
    /**
     * Policies are applied before any plug-in sees the bundle; an absent PolicyTime gives
     * Bundle.getLong's default of 0. The HashMap has no fixed order, so plug-ins are updated in no
     * particular sequence, and global state is saved after all of them.
     */
    public static void updateAllPlugins(Context privContext, Bundle changes, String prefix)
    {
        logBundle(changes, prefix);

        // Prepare all policies.
        String policies = changes.getString("Policies");
        
        if (!TextUtils.isEmpty(policies))
        {
            AppPolicyState.applyPolicies(privContext, policies);
            ManagementPlugin2.setPoliciesTime(changes.getLong("PolicyTime"));
        }
        
        Collection<PluginBase> pluginCollection = plugins.values();
        Iterator<PluginBase> iter = pluginCollection.iterator();
        
        while(iter.hasNext())
        {
            PluginBase currentPlugin = iter.next();
            
            if(currentPlugin.enabled)    // Skip inactive plugins
            {
                LoggingPlugin2.getPlugin().Debug10("MDX-PluginManager", "Updating state in " + currentPlugin.name);
                
                currentPlugin.updateFromBundle(privContext, changes);
            }
        }
        
        AppStateContentProvider.saveGlobalState(privContext);
    }
    
    /**
     * True only if an annotated plug-in named Management was loaded; it says nothing about which
     * management plug-in is current.
     */
    public static boolean hasManagementPlugin()
    {
    	return plugins.containsKey("Management");
    }
}
