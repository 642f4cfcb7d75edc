package com.pelvaro.MAM.Android.AuthSSO.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyConfig;
import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyServer;
import com.pelvaro.MAM.Android.AuthSSO.mitm.SocketFactoryProvider;
import com.pelvaro.MAM.Android.AuthSSO.csreq.ClientCertKeyManager;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;
import com.pelvaro.mdx.plugins.NetworkingPlugin;

import org.apache.http.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * State of the secure-browse proxy in the proxy process: its configuration, id and ports, and the
 * start of the ProxyServer accept loop.
 */
public class Helper {

    private static Logger log = Logger.getInstance();

    public static ProxyConfig proxyConfig;
    public static byte[] halfKey;
    public static Pair<String, String> userAgentOverride;
    public static boolean verboseLogging = false;
    public static boolean debugMode = false;
    public static final HostRegistry hostRegistry = new HostRegistry();

    private static ProxyServer proxyServer;
    private static String proxyId;

    /**
     * Starts the proxy for config; a gateway-routed config needs a gateway. Returns false when the
     * proxy cannot run (no gateway, or the loopback socket cannot be bound).
     */
    public static synchronized boolean startProxy(Context context, String id, ProxyConfig config, boolean legacyMode) {
        if (!config.directMode && TextUtils.isEmpty(config.gatewayFqdn) && TextUtils.isEmpty(config.gatewayHost)) {
            log.error("MDX-MITM-Helper", "No gateway for secure browse");
            return false;
        }
        ErrorReporter session = ErrorReporter.init(TextUtils.isEmpty(config.gatewayFqdn) ? config.gatewayHost : config.gatewayFqdn,
                config.nsgCookie, config.userAgent, config.cookieExpired);
        if (config.gatewayHost == null) {
            config.gatewayHost = session.getGatewayHost();
        }
        SocketFactoryProvider.setKeyManagers(ClientCertKeyManager.getKeyManager(context, null));
        SocketFactoryProvider.setTrustManagers(NetworkingPlugin.getUserAcceptedTrustManagers());
        CertificatePinner.getInstance().setPins(config.pinnedHosts);
        hostRegistry.setHosts(config.intranetHostArray);
        ArrayList<String> excluded = new ArrayList<>();
        if (config.excludeDomains != null) {
            excluded.addAll(Arrays.asList(config.excludeDomains));
        }
        ProxyServer server = new ProxyServer(context, id, excluded, legacyMode, config);
        if (server.isStopped()) {
            return false;
        }
        proxyConfig = config;
        proxyId = id;
        proxyServer = server;
        Thread thread = new Thread(server, "MDX-MITM-ProxyServer");
        thread.setDaemon(true);
        thread.start();
        log.info("MDX-MITM-Helper", "Proxy listening on 127.0.0.1:" + server.getLocalPort());
        return true;
    }

    /** A start while the proxy runs brings the gateway session of a new login (its cookie): the proxy takes it. */
    public static synchronized void renewSession(ProxyConfig config) {
        ErrorReporter.init(TextUtils.isEmpty(config.gatewayFqdn) ? config.gatewayHost : config.gatewayFqdn,
                config.nsgCookie, config.userAgent, config.cookieExpired);
    }

    public static synchronized boolean isSocketClosed() {
        return proxyServer == null || proxyServer.isStopped();
    }

    public static synchronized String getProxyId() {
        return proxyId;
    }

    public static synchronized int getProxyPort() {
        return proxyServer == null ? -1 : proxyServer.getLocalPort();
    }

    public static synchronized int getLoopbackPort() {
        return proxyServer == null ? -1 : proxyServer.getLoopbackPort();
    }

    /** A request the proxy can forward: an absolute URI or a Host header naming the target. */
    public static boolean isMitmRequest(HttpRequest request) {
        if (request == null || request.getRequestLine() == null) {
            return false;
        }
        String uri = request.getRequestLine().getUri();
        return (uri != null && uri.contains("://")) || request.getFirstHeader("Host") != null;
    }

    /** A request on a terminated TLS connection: it must carry its Host header. */
    public static boolean isValidRequest(HttpRequest request) {
        return request != null && request.getFirstHeader("Host") != null;
    }

    /** Hosts the gateway serves (its intranet host list): always routed through the gateway. */
    public static class HostRegistry {
        private volatile Set<String> hosts = Collections.emptySet();

        public Set<String> getHosts() {
            return hosts;
        }

        void setHosts(String[] list) {
            hosts = list == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new HashSet<>(Arrays.asList(list)));
        }
    }
}
