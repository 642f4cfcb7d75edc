/*
 * Handles the policy-supplied PAC URL. initialize reads PACFileURL from policy and starts
 * PacClient for a valid PAC URL, discarding the returned port. startPAC classifies an address as
 * invalid, a static proxy or a dynamic PAC server, and caches the host and port returned by
 * getHost and getPort. Only startPAC sets those fields, so they read null and 0 before it runs.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.PAC.PacClient;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.state.AppPolicyState;

import java.net.URL;

/***
 * Implements PAC functionality. See PacPlugin
 */
@MDXPluginAnnotation(pluginName = "PAC")
public class PACPlugin extends PacPlugin {
    /**
     * Set only on the dynamic path with a non-null context; -1 there means PacClient did not
     * initialize.
     */
    private int port;
    private String host;
    private URL pacUrl;

    @Override
    public void initialize(Context appContext) {
        // An empty or missing policy value skips all setup.
        String pacUrlString=AppPolicyState.getString("PACFileURL");
        if (!TextUtils.isEmpty(pacUrlString)) {
            URL u=PacClient.toUrl(pacUrlString);
            if(u!=null){
                if(PacClient.isValidUrl(u)){
                    LoggingPlugin2.getPlugin().Info("MDX-PACPlugin", "PACFileURL: "+pacUrlString);

                    PacClient.getPort(appContext, pacUrlString, null, null);
                }else{
                    // A parsable URL that isValidUrl rejects is treated as a static proxy
                    // host:port.
                    LoggingPlugin2.getPlugin().Detail("MDX-PACPlugin", "PACFileURL is static proxy server: "+u.getHost()+":"+u.getPort());
                }
            }else{
                LoggingPlugin2.getPlugin().Error("MDX-PACPlugin", "Invalid PACFileURL: "+pacUrlString);
            }
          }
    }

    @Override
    public ProxyServerType startPAC(Context appContext, String address){
        // Overwritten on each call. The host is set before classification, so static proxies
        // report a host too, while the port keeps its previous value.
        pacUrl = PacClient.toUrl(address);
        LoggingPlugin2.getPlugin().Debug("MDX-PACPlugin", "PACFileURL: "+address);

        if(pacUrl ==null){
            LoggingPlugin2.getPlugin().Error("MDX-PACPlugin", "Invalid PACFileURL: "+address);
            return ProxyServerType.INVALID_PROXY_SERVER;
        }

        host=pacUrl.getHost();
        if(!PacClient.isValidUrl(pacUrl)){
            LoggingPlugin2.getPlugin().Debug("MDX-PACPlugin", "PACFileURL is static proxy server: "+pacUrl.getHost()+":"+pacUrl.getPort());
            return ProxyServerType.STATIC_PROXY_SERVER;
        }else{
            if(appContext!=null){
                port = PacClient.getPort(appContext, address, null, null);
                if(port==-1) {
                    LoggingPlugin2.getPlugin().Debug("MDX-PACPlugin", "PAC isn't initialized");
                }
            }else{
                LoggingPlugin2.getPlugin().Error("MDX-PACPlugin", "Invalid context, not starting the proxy server.");
            }
            // DYNAMIC_PROXY_SERVER is returned even with a null context or a port of -1.
            LoggingPlugin2.getPlugin().Debug("MDX-PACPlugin", "PAC is initialized");
            return ProxyServerType.DYNAMIC_PROXY_SERVER;
        }
    }

    @Override
    public int getPort(){
        return port;
    }

    @Override
    public String getHost(){
        return host;
    }

}
