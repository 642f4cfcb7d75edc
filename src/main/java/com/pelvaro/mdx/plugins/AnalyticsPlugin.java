/*
 * Connects the analytics plugin hooks to AnalyticsReporter, passing most calls straight through,
 * while start and sendCache do nothing. initialize reports a single launch-time event, measured
 * from ComponentTracker.startTime. updateFromBundle takes a client ID from an incoming bundle,
 * stores it in process state and then gives it to the reporter through setClientID.
 * isAnalyticsEnabled reads the "AnalyticsDetail" policy value and counts every value except the
 * disabled marker as enabled, including a missing one.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.os.Bundle;

import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.analytics.AnalyticsReporter;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.PolicyParser;

/**
 * plugin to support MDX Analytics
 * 
 */

@MDXPluginAnnotation(pluginName = "Analytics")
public class AnalyticsPlugin extends AnalyticsPlugin2
{

    @Override
    public void start(Context context)
    {
        // do nothing
    }

    @Override
    public void initialize(Context context) {
        // Milliseconds elapsed since ComponentTracker.startTime. For example, a start of 1000 and
        // a current time of 4500 give 3500. If startTime is still 0, the result is the whole
        // current epoch time.
        long launchTime = System.currentTimeMillis() - ComponentTracker.startTime;
        // The launch time is sent as the event value, with a null label, together with the current
        // policy parser.
        AnalyticsReporter.sendEvent(context, AnalyticsLevel.MDX, "MDX-LifeEvent", "LaunchTime", launchTime, null, AppPolicyState.getPolicyParser());

    }
    
    @Override
    public void sendCache(Context context)
    {
        // do nothing
    }

    @Override
    public void setClientID(Context context, String clientID)
    {
        AnalyticsReporter.setClientId(context, clientID);
    }

    @Override
    public void saveEventHit(Context context, AnalyticsLevel analyticsLevel, String category, String action, int value, String label, PolicyParser policyParser)
    {
        // This overload forwards the caller's parser, while the overload below sends no parser at
        // all.
        AnalyticsReporter.sendEvent(context, analyticsLevel, category, action, value, label, policyParser);
    }


    @Override
    public AnalyticsLevel getLevel()
    {
        return AnalyticsReporter.getLevel();
    }

    @Override
    public void setLevel(Context context, AnalyticsLevel level)
    {
        AnalyticsReporter.setLevel(context, level);        
    }

    @Override
    public void saveScreenViewHit(Context context, AnalyticsLevel analyticsLevel, String screenName)
    {
        AnalyticsReporter.sendScreenView(context, analyticsLevel, screenName);        
    }

    @Override
    public void saveEventHit(Context context, AnalyticsLevel analyticsLevel, String category, String action, int value, String label)
    {
        AnalyticsReporter.sendEvent(context, analyticsLevel, category, action, value, label);        
    }
    
    @Override
    public void updateFromBundle(Context context, Bundle mdxBundle)
    {
        // mdxBundle must be non-null. getString returns null when the key is absent, and the block
        // below is then skipped.
        String clientID = mdxBundle.getString("analyticsClientId");
        
        if (clientID != null)
        {
            // The ID is written to process state first and then pushed to the reporter. Without a
            // client ID in the bundle, neither is touched.
            ProcessStateManager.getInstance().putString("analyticsClientID", clientID);
            setClientID(context, clientID);
        }
    }
    
    public static boolean isAnalyticsEnabled() 
    { 
        // The literal is the receiver of equals, so a null policy value gives no exception and
        // counts as enabled.
        return !("AnalyticsDetail_Disabled_".equals(AppPolicyState.getString("AnalyticsDetail")));
    }
}
