package com.bradarex.workspacestandin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

/** Installs the workspace stand-in on the test device, with the user signed in there (null: never set up). */
public final class WorkspaceHost {

    private WorkspaceHost() { }

    public static void install(Context base, String user) {
        WorkspaceStandInProvider.signOut();
        WorkspaceStandInProvider.setUp = false;
        if (user != null) {
            WorkspaceStandInProvider.signIn(user);
        }
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = WorkspaceStandInProvider.PACKAGE;
        app.nonLocalizedLabel = "Workspace";
        ProviderInfo provider = new ProviderInfo();
        provider.name = WorkspaceStandInProvider.class.getName();
        provider.packageName = WorkspaceStandInProvider.PACKAGE;
        provider.authority = WorkspaceStandInProvider.AUTHORITY;
        provider.applicationInfo = app;
        provider.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = WorkspaceStandInProvider.PACKAGE;
        info.applicationInfo = app;
        info.providers = new ProviderInfo[] { provider };
        shadowOf(base.getPackageManager()).installPackage(info);
    }
}
