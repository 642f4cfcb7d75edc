/*
 * Reacts to package install and removal broadcasts: both set
 * ActivityLifecycleHandler.firstGeofenceCheck, and a removal is then matched by package name.
 * Removing the fake-location app clears its error code. Removing the MDX provider wipes data and
 * kills associated processes, but only when this app is managed and the provider no longer
 * resolves. Removing any other package clears the allowed UID list.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelvaro.mdx.annotation.proguard.KeepPublicClassPublicMembers;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

@KeepPublicClassPublicMembers
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // compareTo == 0 on the non-null action is a plain string equality test.
        if (action != null && Intent.ACTION_PACKAGE_ADDED.compareTo(action) == 0) {
            ActivityLifecycleHandler.firstGeofenceCheck = true;
        }

        if (action != null && Intent.ACTION_PACKAGE_REMOVED.compareTo(action) == 0) {
            ActivityLifecycleHandler.firstGeofenceCheck = true;
            Uri data = intent.getData();

            String predisablePackageName = null;
            String provider;

            if (data != null) {
                // A removal intent carries a package: URI, so the scheme-specific part is the bare
                // package name; for example, package:com.example.app gives com.example.app.
                predisablePackageName = data.getSchemeSpecificPart();
            }

            if((AppPolicyState.getFakeLocationAppPackage() != null) && AppPolicyState.getFakeLocationAppPackage().equals(predisablePackageName)) {
            	ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_ALLOW_FAKE_LOCATION_APP_PRESENT);
            }

            provider = MDXDiscovery.getProvider();
            if (provider.equals(predisablePackageName)) {
                if(ManagementPlugin2.isManaged()) {
                    PackageManager pm = context.getPackageManager();
                    try {
                        // If the provider still resolves, as it does when it is being replaced
                        // rather than uninstalled, the event is only logged.
                        pm.getPackageInfo(MDXDiscovery.getProvider(), 0);
                        LoggingPlugin2.getPlugin().Detail(
                                "MDX-CtxBroadcastReceiver",
                                "Package remove event for " + predisablePackageName + " ignored");
                    } catch (PackageManager.NameNotFoundException e1) {
                        // The provider app is gone: wipe the data and kill the associated processes.
                        ProcessStateManager.wipeData(context, false);
                        ManagedAppHelper.killAssociatedProcesses(context);
                    }
                }
            }
            else {
                // Any removal other than the provider's, including the fake-location app, drops
                // the cached allowed UIDs.
                ManagementHelper.clearAllowedUids();
            }
       }
    }
 }
