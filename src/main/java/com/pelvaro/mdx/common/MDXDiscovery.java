package com.pelvaro.mdx.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

/**
 * Finds the management agent that serves this app. Candidate agent packages are listed in the
 * manifest meta-data "com.pelvaro.mdx.agent.packages" (comma-separated); an agent serves the
 * provider authorities {@code <package>.mdx} and {@code <package>.mam} and answers the actions
 * {@code <package>.action.ONLINE} / {@code .OFFLINE}.
 */
public class MDXDiscovery {
    private static String provider = "";
    private static String providerLabel = "";

    public static String getProvider() {
        return provider;
    }

    public static String getProviderLabel() {
        return providerLabel;
    }

    public static String getUriAuthority() {
        return provider + ".mdx";
    }

    public static String getMAMAuthority() {
        return provider + ".mam";
    }

    public static Intent getOnlineIntent() {
        return new Intent(provider + ".action.ONLINE").setPackage(provider);
    }

    public static Intent getOfflineIntent() {
        return new Intent(provider + ".action.OFFLINE").setPackage(provider);
    }

    /**
     * Keeps the current agent while its provider is installed, else moves to the first listed
     * candidate whose provider is; returns whether an agent is available.
     */
    public static synchronized boolean confirmOrMigrateProvider(Context context) {
        PackageManager pm = context.getPackageManager();
        if (provider.length() > 0 && servedBy(pm, provider)) {
            return true;
        }
        try {
            Bundle meta = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String list = meta != null ? meta.getString("com.pelvaro.mdx.agent.packages") : null;
            if (list != null) {
                for (String candidate : list.split(",")) {
                    candidate = candidate.trim();
                    if (candidate.length() > 0 && servedBy(pm, candidate)) {
                        provider = candidate;
                        ApplicationInfo info = pm.getApplicationInfo(candidate, 0);
                        providerLabel = pm.getApplicationLabel(info).toString();
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    private static boolean servedBy(PackageManager pm, String pkg) {
        ProviderInfo info = pm.resolveContentProvider(pkg + ".mdx", 0);
        return info != null && pkg.equals(info.packageName);
    }
}
