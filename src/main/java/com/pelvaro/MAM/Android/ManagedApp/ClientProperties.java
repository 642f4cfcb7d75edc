/*
 * Keeps a process-wide Bundle of string client properties and merges each newly received batch
 * into it. storeClientProperties logs the batch, and mergeWithStored builds the union of the
 * stored and incoming keys. applyClientProperty lets particular keys react to a change before the
 * merged values are written back. Only TUNNEL_EXCLUDE_DOMAINS reacts: a changed value flags
 * NetworkingPlugin for a tunnel rules update. Nothing here removes a key, so the stored Bundle
 * only grows or has values overwritten.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.os.Bundle;

import com.pelvaro.mdx.plugins.LoggingPlugin;
import com.pelvaro.mdx.plugins.NetworkingPlugin;

import java.util.HashSet;
import java.util.Set;

public class ClientProperties {

    // Stores the received client properties.
    private static final Bundle clientProperties = new Bundle();
    
    /**
     * Any difference counts as an update, including either value being null. For example, the
     * first receipt of the key (old value null) always sets the flag, while equal non-null strings
     * leave the flag untouched.
     */
    private static String checkTunnelRulesUpdate(String oldValue, String newValue) {
        if (oldValue == null || newValue == null || !oldValue.equals(newValue)) {
            LoggingPlugin.getPlugin().Info("MDX-ClientProperties",
                    "Received updated split tunnel rules from client props. Prompting MITM restart...");
            NetworkingPlugin.setTunnelRulesUpdateNeeded(true);
        }
        
        return newValue;
    }
    
    private static String applyClientProperty(String key, String oldValue, String newValue) {
        String property = newValue;
        switch (key) {
            case "TUNNEL_EXCLUDE_DOMAINS":
                property = checkTunnelRulesUpdate(oldValue, newValue);
                break;
            default:
                break;
        }
        return property;
    }
    
    private static Bundle mergeWithStored(Bundle newProperties) {
        Bundle bundle = new Bundle();
        // The stored key set is copied into a new HashSet so that adding the incoming keys does
        // not modify the stored Bundle's own key set.
        Set<String> keys = new HashSet<>(clientProperties.keySet());
        keys.addAll(newProperties.keySet());
        for (String key : keys) {
            // Keys absent from the new batch keep their stored value, and a key sent with a null
            // value overwrites the stored one with null. Bundle.getString returns null for
            // non-String values, so only string properties survive the merge.
            String property = clientProperties.getString(key);
            if (newProperties.containsKey(key)) {
                property = applyClientProperty(key, property, newProperties.getString(key));
            }
            bundle.putString(key, property);
        }
        
        return bundle;
    }
    
    private static String bundleToString(Bundle bundle) {
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append("[");
    	for (String key : bundle.keySet()) {
    		Object value = bundle.get(key);
    		sb.append(key).append("=").append(value.toString()).append(" ");
		}
		sb.append("]");
		
		return sb.toString();
    }
    
    public static void storeClientProperties(Bundle bundle) {
        // A null or empty batch leaves the stored properties unchanged and only logs a warning.
        if (bundle != null && !bundle.isEmpty()) {
            LoggingPlugin.getPlugin().Debug1("MDX-ClientProperties", "Received client properties: " + bundleToString(bundle));
            Bundle mergedProperties = mergeWithStored(bundle);
            if (mergedProperties != null) {
                clientProperties.putAll(mergedProperties);
            }
        } else {
            LoggingPlugin.getPlugin().Warning("MDX-ClientProperties", "Received empty client properties from SecureHub.");
        }
    }

}
