package com.pelvaro.mdx.intercept;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.ArrayList;
import java.util.List;

class SecureWebDomainFilter {

    /**
     * @param queryIntent The intent to check.
     * @param secureWebDomains The list of secure web domains.
     * @return true if the host of intent.getData() belongs to the secure web domain list,
     *         false if it does not,
     *         true if the secure web domain list is null,
     *         true for invalid intents.
     */
    static private boolean isSecureWebDomain(Intent queryIntent, String[] secureWebDomains) {

        // A null list and an unusable intent both count as secure, as the contract above states.
        if (secureWebDomains == null) {
            LoggingPlugin2.getPlugin().Error("MDX-SecureWebDomains", "isSecureWebDomain called with invalid secureWebDomains: " + secureWebDomains);
            return true;
        }

        if (queryIntent == null || queryIntent.getData() == null || queryIntent.getData().getHost() == null) {
            LoggingPlugin2.getPlugin().Error("MDX-SecureWebDomains", "isSecureWebDomain called with invalid intent: " + queryIntent);
            return true;
        }

        final String domain = queryIntent.getData().getHost();

        // Search secureWebDomains
        for (String secureWebDomain : secureWebDomains) {
            String cleanSecureWebDomain = normalizeDomain(secureWebDomain);
            // Entries that are empty after normalizing are skipped so they cannot match any host.
            if (!cleanSecureWebDomain.isEmpty() && isDomainOrSubdomain(domain.toLowerCase(), cleanSecureWebDomain)) {
                return true;
            }
        }

        // Domain is not in the secureWebDomains list
        return false;
    }

    /**
     * The match requires a dot boundary: "mail.example.com" matches "example.com", but
     * "badexample.com" does not. An entry with a leading dot, such as ".example.com", matches
     * subdomains only.
     */
    private static boolean isDomainOrSubdomain(String host, String domain) {
        if (host.equals(domain)) {
            return true;
        }
        return domain.startsWith(".") ? host.endsWith(domain) : host.endsWith("." + domain);
    }

    /**
     * For example, " *.Example.com" becomes "example.com", so a wildcard entry also matches the
     * bare domain.
     */
    private static String normalizeDomain(String rawDomain) {
        String domain = rawDomain.trim().toLowerCase();
        // Remove leading *. in wildcard entries
        if (domain.startsWith("*.")) {
            domain = domain.substring(2);
        }
        return domain;
    }

    /**
     * A browser is kept only when its secure status matches the domain's. A secure domain keeps
     * only managed Citrix browser packages; any other domain keeps everything else. Each entry
     * must have a non-null activityInfo.
     */
    static List<ResolveInfo> filterResolveInfos(List<ResolveInfo> chooserList, Intent intent, String[] secureWebDomains) {

        List<ResolveInfo> resultList = new ArrayList<ResolveInfo>();
        List<String> managedPackages = AppChooser.getManagedPackages();
        boolean isSecureWebDomain = isSecureWebDomain(intent, secureWebDomains);

        for (ResolveInfo resolveInfo : chooserList) {

            String packageName = resolveInfo.activityInfo.packageName;
            boolean isSecureWebBrowser = isCitrixBrowserPackage(packageName) && managedPackages.contains(packageName);

            // match secure/public for each resolveInfo
            boolean matchIsSecureWebDomainForAll = isSecureWebDomain && isSecureWebBrowser;
            boolean matchIsPrivateWebDomainForAll = !isSecureWebDomain && !isSecureWebBrowser;

            // get only apps that match either secure/public for all
            if (matchIsSecureWebDomainForAll || matchIsPrivateWebDomainForAll) {
                resultList.add(resolveInfo);
            }

        }

        return resultList;
    }

    static boolean isCitrixBrowserPackage(String packageName) {
        // This is a prefix test, so any package name starting with this string qualifies.
        return packageName != null && packageName.startsWith("com.pelvaro.browser");
    }

    /**
     * Check whether an Intent with a viewable Uri is a secure web Intent.
     * <p/>
     * The intent.getAction() is ACTION_VIEW,
     * the Uri scheme is "http" or "https" and the Uri host is not null.
     *
     * @param intent Viewable Uri Intent.
     * @return true if intent is for a secure web uri.
     */
    static boolean isSecureWebIntent(Intent intent) {

        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            // This is only for viewable Uri

            if (intent.getData() != null && intent.getData().getHost() != null) {
                // Filter other Uris, such as "file://" Uri
                String scheme = intent.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    return true;
                }
            }
        }

        return false;
    }

    /*
     * Return the value of SecureWebDomains policy
     *
     */
    static String[] getSecureWebDomains() {
        // The policy value is a comma-separated list of domains.
        return AppPolicyState.getList("SecureWebDomains", ",");
    }
}
