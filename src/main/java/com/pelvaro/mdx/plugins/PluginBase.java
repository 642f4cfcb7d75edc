/*
 * Common base for plug-ins: PluginManager sets name from the annotation, the shown setPlugin
 * methods set enabled, and installPlugin and updateFromBundle do nothing unless overridden.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.os.Bundle;

public abstract class PluginBase {
    
    public    String  name;    
    protected boolean enabled = false;

    public    void    installPlugin(Context privContext) { }
    public    abstract void uninstallPlugin();
    public    void    updateFromBundle(Context privContext, Bundle changes) { }

    public    boolean isPluginEnabled() { return enabled; }

    public void logStub(String plugin, String stub)
    {
    }
}
