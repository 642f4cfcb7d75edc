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
        AgentStandInProvider.certificateAuthority = null;

        String authorities = AgentStandInProvider.PACKAGE + ".mdx;" + AgentStandInProvider.PACKAGE + ".mam";
        installApp(base, AgentStandInProvider.PACKAGE, "Agent", AgentStandInProvider.class, authorities);
        // The agent's provider runs in its own app, ready before this app starts: attached to a context already.
        AgentStandInProvider agent = new AgentStandInProvider(base);
        for (String authority : authorities.split(";")) {
            ShadowContentResolver.registerProviderInternal(authority, agent);
        }
    }

    /** Installs another app on the test device: its package with one exported provider for the given authorities. */
    public static void installApp(Context base, String packageName, String label, Class<?> providerClass, String authorities) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        ProviderInfo provider = new ProviderInfo();
        provider.name = providerClass.getName();
        provider.packageName = packageName;
        provider.authority = authorities;
        provider.applicationInfo = app;
        provider.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        info.providers = new ProviderInfo[] { provider };
        shadowOf(base.getPackageManager()).installPackage(info);
    }
}
