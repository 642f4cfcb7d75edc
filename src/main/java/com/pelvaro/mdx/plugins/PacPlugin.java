/*
 * Holds the process-wide proxy auto-config plug-in slot: setPlugin installs a concrete subclass
 * and marks it enabled, getPlugin returns the current one, and uninstallPlugin restores a built-in
 * fallback. The fallback returns INVALID_PROXY_SERVER from startPAC, INVALID_PORT from getPort and
 * null from getHost, marking that no proxy is available.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;

public abstract class PacPlugin extends PluginBase {

    public static final String PLUGIN_NAME = "PAC";
    
    public static final int INVALID_PORT     = -1;
    
    @SuppressWarnings("unchecked")
    private static PacPlugin defaultPlugin = new PacPlugin()
    {
        @Override public void initialize(Context privContext) { logStub("MDX-PACPlugin", "initialize"); }
        @Override public ProxyServerType startPAC(Context privContext, String proxyUrl) { logStub("MDX-PACPlugin", "startPAC"); return PacPlugin.ProxyServerType.INVALID_PROXY_SERVER; }
        @Override public int getPort() { logStub("MDX-PACPlugin", "getPort"); return INVALID_PORT; }
        @Override public String getHost() { logStub("MDX-PACPlugin", "getHost"); return null; }
    };

    private static PacPlugin plugin = defaultPlugin;

    @Override public void uninstallPlugin() { PacPlugin.plugin = defaultPlugin; }

    /**
     * Null is rejected with false; enabled is set before the instance is published, both under the
     * class lock.
     */
    public static synchronized boolean setPlugin(PacPlugin p)
    {
        boolean rc = false;
        
        if (p != null)
        {
            p.enabled = true;
            PacPlugin.plugin = p;
            rc = true;
        }

        return rc;
    }

    public static synchronized PacPlugin getPlugin()
    {
        return PacPlugin.plugin;
    }
    
    public abstract void     initialize(Context privContext);
    public abstract ProxyServerType startPAC(Context privContext, String proxyUrl);
    public abstract int getPort();
    public abstract String getHost();
    
    public enum ProxyServerType {STATIC_PROXY_SERVER, DYNAMIC_PROXY_SERVER, INVALID_PROXY_SERVER};
}
