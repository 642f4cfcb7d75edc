package com.pelvaro.agentstandin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;

import org.robolectric.shadows.ShadowContentResolver;


/** Installs the agent stand-in on the test device; call it before the managed app starts (attachBaseContext). */
public final class AgentHost {

    private AgentHost() { }

    public static void install(Context base, MAMAppInfo.DeviceState deviceState, String policiesXml) {
        AgentStandInProvider.policiesXml = policiesXml;
        AgentStandInProvider.deviceState = deviceState;
        AgentStandInProvider.userName = "alice";
        AgentStandInProvider.samlTokenXml = "<saml:Assertion ID=\"a1\"/>";
        AgentStandInProvider.gatewayUrl = null;
        AgentStandInProvider.acceptedCerts = null;

        ApplicationInfo app = new ApplicationInfo();
        app.packageName = AgentStandInProvider.PACKAGE;
        app.nonLocalizedLabel = "Agent";
        ProviderInfo provider = new ProviderInfo();
        provider.name = AgentStandInProvider.class.getName();
        provider.packageName = AgentStandInProvider.PACKAGE;
        provider.authority = AgentStandInProvider.PACKAGE + ".mdx;" + AgentStandInProvider.PACKAGE + ".mam";
        provider.applicationInfo = app;
        provider.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = AgentStandInProvider.PACKAGE;
        info.applicationInfo = app;
        info.providers = new ProviderInfo[] { provider };
        shadowOf(base.getPackageManager()).installPackage(info);
        // The agent's provider runs in its own app, ready before this app starts: attached to a context already.
        AgentStandInProvider agent = new AgentStandInProvider(base);
        for (String authority : provider.authority.split(";")) {
            ShadowContentResolver.registerProviderInternal(authority, agent);
        }
    }
}
