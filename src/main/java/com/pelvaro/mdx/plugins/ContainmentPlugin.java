/*
 * Wires data-containment support into the plugin framework. installPlugin registers the intent and
 * handler class names with ComponentTracker and registers a ContainmentPolicy with PolicyHandler.
 * showDialog starts DataContainmentActivity with a message, and onUserChanged clears the clipboard
 * and refreshes offline policies. When the location policy is on, updateFromBundle runs a chain of
 * location checks in which the first failure stops the later ones. Only when every check passes
 * does it hand the bundle to ProcessStateManager.handleGeofenceState. In this class,
 * getCheckForFakeApps always returns false and setCheckForFakeApps ignores its argument.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.MAM.Android.ManagedApp.DataContainmentActivity;
import com.pelvaro.MAM.Android.ManagedApp.HalHandler;
import com.pelvaro.MAM.Android.ManagedApp.IntentHandler;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.policy.ContainmentPolicy;
import com.pelvaro.mdx.policy.PolicyHandler;

/** Plugin to support MDX containment
 * 
 */

@MDXPluginAnnotation(pluginName = "Containment")
public class ContainmentPlugin extends ContainmentPlugin2
{
    /**
     * Tolerance used by updateFromBundle: a coordinate within 1e-8 of 0.0 is treated as zero.
     */
    private final double epsilon;
    
    public ContainmentPlugin()
    {
        epsilon = 1e-8;
    }
    
    @Override
    public void installPlugin(Context context)
    {
        // The handlers are registered as canonical class-name strings under fixed keys, not as
        // instances.
        final ComponentTracker tracker = ComponentTracker.getInstance();
        
        // register our class for handlers
        tracker.putString("_secure_invocationHandlerHAL", HalHandler.class.getCanonicalName());
        tracker.putString("_secure_invocationHandlerIntent", IntentHandler.class.getCanonicalName());
        PolicyHandler.register(PolicyHandler.PolicyCategory.ContainmentPolicies, new ContainmentPolicy());
    }
    
    @Override
    public void initialize(Context context)
    {
    }

    /**
     * Show data containment dialog
     * @param context Application Context
     * @param message popup message
     */
    @Override
    public void showDialog(Context context, String message)
    {
        // The message travels to the activity as the "contentText" extra.
        Intent warningIntent = new Intent(context, DataContainmentActivity.class);
        warningIntent.putExtra("contentText", message);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context
        // such as the application context. SINGLE_TOP reuses the dialog activity if it is already
        // on top instead of stacking a second one.
        warningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(warningIntent);
    }
    
    /**
     * Get check for fake apps
     * @return always false
     */
    @Override
    public boolean getCheckForFakeApps()
    {
        return false;
    }
    
    /**
     * Set check for fake apps; the value is ignored
     * @param checkApps true to check, false otherwise
     */
    @Override
    public void setCheckForFakeApps(boolean checkApps)
    {
    }

    /**
     * Reset the clipboard and refresh offline policies
     * @param context
     */
    @Override
    public void onUserChanged(Context context)
    {
        // Clears the clipboard first and then refreshes offline policies, each through its own
        // singleton.
        LoggingPlugin2.getPlugin().Info("MDX-ContainmentPlugin", "received userchange notification");
        
        // clear clipboard
        ClipboardPlugin.getPlugin().resetClipboard(context);
        
        // refresh offline policies
        AgentManager.getInstance().refreshOffline(context);
        
    }

    @Override
    public void updateFromBundle(Context context, Bundle bundle)
    {
        // Becomes true as soon as any location check fails. Once true, every later check is
        // skipped and no geofence handling happens.
        boolean checkFakeApps = false;
        
        // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates are logged as 0.0.
        LoggingPlugin2.getPlugin().Debug1("MDX-ContainmentPlugin", "Location : latitude = "+ bundle.getDouble("GeofenceCurrentLatitude") + " longitude = "+bundle.getDouble("GeofenceCurrentLongitude") );
        
        if(AppPolicyState.isLocationPolicyEnabled())
        {
            // The fake-app scan needs both the policy switch and the plugin's own flag, fetched
            // through ContainmentPlugin2.getPlugin(). After one scan the flag is switched off, so
            // later bundles take the mock-location branch instead.
            if((AppPolicyState.isFakeLocationAppCheckEnabled()) && (ContainmentPlugin2.getPlugin().getCheckForFakeApps()) )
            {
                if(null != AppPolicyState.findFakeLocationApp(context))
                {
                    LoggingPlugin2.getPlugin().Info("MDX-ContainmentPlugin", "Fake location app =  "+AppPolicyState.getFakeLocationAppName());
                    // A found app records the error code and stops the remaining checks.
                    ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_ALLOW_FAKE_LOCATION_APP_PRESENT);
                    checkFakeApps = true;
                }
                ContainmentPlugin2.getPlugin().setCheckForFakeApps(false);
            }
            else if(AppPolicyState.isMockLocationEnabled(context))
            {
                ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_ALLOW_MOCK_LOCATION_SETTING_ENABLED);
                checkFakeApps = true;
            }
            
            if((checkFakeApps) == false)
            {
                // Disabled location services are checked only if neither earlier check failed.
                if(!AppPolicyState.isLocationServicesEnabled(context))
                {
                    ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOCATION_SERVICES_DISABLED);
                    checkFakeApps = true;
                }
            }
            
            // Either axis near zero is enough. For example, latitude 0.0 with longitude 12.5 stops
            // geofence handling, and no error code is recorded for this case.
            if((checkFakeApps == false) && ((Math.abs(bundle.getDouble("GeofenceCurrentLatitude") - 0) < epsilon) 
                    || (Math.abs(bundle.getDouble("GeofenceCurrentLongitude") - 0) < epsilon)))
            {
                checkFakeApps = true;
            }
            
            if(checkFakeApps == false)
            {
                // Reached only when the location policy is on and every check above has passed.
                ProcessStateManager.handleGeofenceState(context, bundle);
            }
        }
    }
}
