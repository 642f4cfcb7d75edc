/*
 * Static policy helpers shared by the stream wrappers and hooks. They classify hosts as localhost,
 * decide which URIs fall under network policy, and map a localhost or external classification to a
 * BlockResult. That mapping reads the AppPolicyState flags "LocalhostConnections" and
 * "NetworkAccess". A null or empty host is always treated as external.
 */
package com.pelvaro.mdx.networking;

import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

import com.pelvaro.mdx.state.AppPolicyState;

public class NetworkUtils {
    static final Pattern loopbackPattern = Pattern.compile("127\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    private static String fileScheme = "file";
    private static String jarScheme = "jar";
    private static String contentScheme = "content";
    private static String httpScheme = "http";
    private static String httpsScheme = "https";
    private static String pdfHost = "pdf";

    /**
     * "localhost" matches in any case. IPv6 loopback and other name forms are not recognised as
     * localhost.
     */
    public static boolean isLocalhostHost(final String host) {
        if ((host == null) || (host.length() == 0)) {
            return false;
        }
        if ("localhost".equalsIgnoreCase(host)) {
            return true;
        }
        return loopbackPattern.matcher(host).matches();
    }

    /**
     * Returns null for null, empty or malformed input. shouldBlockUri then treats that null as
     * blocked.
     */
    public static URI parseUri(final String urlString) {
        URI newUri = null;
        if ((urlString != null) && !urlString.isEmpty()) {
            try {
                newUri = new URI(urlString);
            } catch (URISyntaxException e) {
                newUri = null;
            }
        }
        return newUri;
    }

    /**
     * Unlike shouldBlockUri, a null URI is reported here as not blocked. A non-localhost URI is
     * blocked only when shouldBlockUri selects it and NetworkAccess is set, so file, jar and
     * content URIs, and the "pdf" host, are never blocked here.
     */
    public static boolean isUriBlocked(final URI uri, final boolean blocksEffective) {
        if (uri != null) {
            final String uriHost = uri.getHost();
            final boolean localhost = (uriHost != null) ? NetworkUtils.isLocalhostHost(uriHost) : false;

            if (localhost) {
                if (AppPolicyState.isFeatureBlocked("LocalhostConnections", blocksEffective, false)) {
                    return true;
                }
            } else if (shouldBlockUri(uri)) {
                if (AppPolicyState.isFeatureBlocked("NetworkAccess", blocksEffective, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static BlockResult checkHost(final String host, final boolean blocksEffective) {
        final boolean localhost = (!TextUtils.isEmpty(host)) ? isLocalhostHost(host) : false;
        return NetworkUtils.checkConnection(localhost, blocksEffective);
    }

    public static BlockResult checkConnection(final boolean localhost, final boolean blocksEffective) {
        if (localhost) {
            if (AppPolicyState.isFeatureBlocked("LocalhostConnections", blocksEffective, false)) {
                return BlockResult.NETWORK_CONNECTION_LOCALHOST_BLOCKED;
            }
        } else {
            if (AppPolicyState.isFeatureBlocked("NetworkAccess", blocksEffective, false)) {
                return BlockResult.NETWORK_CONNECTION_EXTERNAL_BLOCKED;
            }
        }
        return BlockResult.NETWORK_CONNECTION_UNBLOCKED;
    }

    public static boolean isUriStringBlocked(final String uri) {
        return shouldBlockUri(parseUri(uri));
    }

    public static boolean shouldBlockUri(final URI uri) {
        if (uri != null) {
            final String scheme = uri.getScheme();
            final String host = uri.getHost();

            if (!TextUtils.isEmpty(scheme)) {
                if (scheme.equalsIgnoreCase(fileScheme) ||
                        scheme.equalsIgnoreCase(jarScheme) ||
                        scheme.equalsIgnoreCase(contentScheme)) {
                    return false;
                }

                //We will block everything else
                if (scheme.equalsIgnoreCase(httpScheme) || scheme.equalsIgnoreCase(httpsScheme)) {
                    //but not this
                    if (pdfHost.equals(host)) {
                        return false;
                    }
                    if (!TextUtils.isEmpty(host)) {
                        if (isLocalhostHost(host)) {
                            return false;
                        }
                        if (!(host.contains("."))) {
                            // Only a log line: a host without a dot still returns true.
                            Log.w("MDX-NetworkingUtils", "non-FQDN hostname in network op.");
                        }
                    }
                    return true;
                }
                //block everything else
                return true;
            }
        }
        return true;
    }

    /**
     * Result of checkConnection and checkHost. Only the two blocked values stop traffic in the
     * stream wrappers.
     */
    public static enum BlockResult {
        NETWORK_CONNECTION_UNBLOCKED,             // Network connection is allowed.
        NETWORK_CONNECTION_LOCALHOST_BLOCKED,     // Network connection to "localhost" or loopback address is blocked.
        NETWORK_CONNECTION_EXTERNAL_BLOCKED       // Network connection to external address is blocked.
    }
}
