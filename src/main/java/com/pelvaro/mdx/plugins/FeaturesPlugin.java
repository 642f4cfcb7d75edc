/*
 * Delegates the feature plugin hooks to static helpers. initialize sets up FeatureService and
 * updateFeatures refreshes it. Device and customer IDs come from DeviceIdentifier, with the
 * customer ID taken from its fallback ID. getFeatureFlags builds a new map on each call with one
 * entry per name from FeatureNames, valued "ENABLED" or "DISABLED".
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;

import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.feature.DeviceIdentifier;
import com.pelvaro.mdx.feature.FeatureNames;
import com.pelvaro.mdx.feature.FeatureService;

import java.util.HashMap;

/**
 * plugin to support Features
 * 
 */

@MDXPluginAnnotation(pluginName = "Features")
public class FeaturesPlugin extends FeaturesPlugin2 {
    
    @Override
    public void initialize(Context context)
    {
        FeatureService.init(context);
    }

    @Override
    public String getDeviceId(Context context)
    {
        return DeviceIdentifier.getDeviceId(context);
    }

    @Override
    public String getCustomerId()
    {
        return DeviceIdentifier.getFallbackId();
    }

    @Override
    public HashMap<String, String> getFeatureFlags(Context context)
    {
        HashMap<String, String> features = new HashMap<String, String>();
        
        for (String name : FeatureNames.getFeatureNames())
        {
            // Each name is checked live against FeatureService. A repeated name overwrites its
            // earlier entry with the same result.
            features.put(name, FeatureService.isEnabled(context, name) ? "ENABLED" : "DISABLED");
        }
        
        return features;
    }
    
    @Override
    public void updateFeatures(Context context)
    {
        FeatureService.refresh(context);
    }

}
