/*
 * Plugin entry point for activation. On install it registers the shared ActivationPolicy under
 * activation policies, it reports unlock state from LicenseManager, and it builds the
 * unlock-screen intent, choosing the tablet or phone activity from the ctxmam_isTablet boolean
 * resource.
 */
package com.pelvaro.mdx.activation;

import android.content.Context;
import android.content.Intent;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.policy.PolicyHandler;

@MDXPluginAnnotation(pluginName = "Activation")
public class ActivationPlugin extends com.pelvaro.mdx.plugins.ActivationPlugin {
    /**
     * One static instance shared by every plugin instance; installPlugin registers this same
     * object.
     */
    protected static final ActivationPolicy policy = new ActivationPolicy();

    @Override
    public void installPlugin(Context context) {

        PolicyHandler.register(PolicyHandler.PolicyCategory.ActivationPolicies, policy);

    }

    @Override
    public boolean isUnlocked(Context context) {
        return LicenseManager.isUnlocked(context);
    }

    @Override
    public Intent getActivationIntent(Context context) {
        return (context.getResources().getBoolean(RHelper.get_resource("ctxmam_isTablet"))) ? ActivateActivityTablet.createTabletIntent(context) : ActivateActivity.createIntent(context);
    }
}
