package com.pelvaro.agentstandin;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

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

    /** The person removes the agent's app: its package and providers go, and the system sends its broadcast. */
    public static void remove(Context context) {
        shadowOf(context.getPackageManager()).deletePackage(AgentStandInProvider.PACKAGE);
        for (String authority : new String[] { AgentStandInProvider.PACKAGE + ".mdx", AgentStandInProvider.PACKAGE + ".mam" }) {
            ShadowContentResolver.registerProviderInternal(authority, null);
        }
        systemBroadcast(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", AgentStandInProvider.PACKAGE, null))
                .putExtra(Intent.EXTRA_DATA_REMOVED, true));
    }

    /**
     * The system's broadcast to the receivers the app's manifest registers for it, each a new instance as Android makes
     * it (Robolectric registers manifest receivers without their data filters, so a package broadcast would reach none).
     */
    public static void systemBroadcast(Context context, Intent intent) {
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(context.getApplicationContext(), intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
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
