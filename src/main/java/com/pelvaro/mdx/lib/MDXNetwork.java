/*
 * Loads the native ns-gateway library and drives its network hooks from Java.
 * installAllNetworkHooks installs the hooks once, enableDNSHooking and enableHooking switch a hook
 * type on or off, and setMITMProxyServer passes a proxy address only while hooking is on. Two
 * static flags record whether installation succeeded and whether the last enableHooking call
 * enabled hooks.
 */
package com.pelvaro.mdx.lib;

import android.content.Context;
import android.os.Build;

import com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

public class MDXNetwork
{
  public static final String TAG = "MDXNetwork";
  /**
   * Hook type codes passed to the native side: 2 for all network hooks, 4 for DNS hooks.
   */
  public static final int ALL_NETWORK_HOOKS = 2;
  public static final int ALL_DNS_NETWORK_HOOKS = 4;
  private static boolean netHookInstalled = false;
  private static boolean hookingEnabled = false;
  
  /**
   * Returns false without trying when CtxManagedApplication.loadLibrary() reports false, or when
   * the native library fails to load. Otherwise it passes the running SDK level and the hook type
   * to loadNetworkHooks.
   */
  private static boolean installHooks(int hookType)
  {
    boolean bool = false;
    if (CtxManagedApplication.loadLibrary()) {
      try
      {
        System.loadLibrary("ns-gateway");
      }
      catch (UnsatisfiedLinkError e)
      {
        LoggingPlugin2.getPlugin().Error("MDXNetwork", "Error loading libns-gateway :" + e.getMessage());
        return bool;
      }
      bool = loadNetworkHooks(Build.VERSION.SDK_INT, hookType);
      if (!bool) {
        LoggingPlugin2.getPlugin().Error("MDXNetwork", "Error while installing " + (hookType == 4 ? " DNS Hooks" : "All Net Hooks") + "hooks");
      }
    }
    return bool;
  }
  
  public static boolean installAllNetworkHooks()
  {
    // Only success is cached, so a failed install is attempted again on the next call.
    if (!netHookInstalled) {
      netHookInstalled = installHooks(2);
    }
    return netHookInstalled;
  }
  
  public static boolean isNetHookInstalled()
  {
    return netHookInstalled;
  }
  
  public static void setMITMProxyServer(int ip)
  {
    // hookingEnabled is one flag shared by all hook types, so a call that disabled DNS hooks also
    // turns this into a no-op.
    if (hookingEnabled) {
      setMITMProxyServerIp(ip);
    }
  }
  
  public static void enableDNSHooking(Context context, boolean enable)
  {
    int dnsServerIp = ManagementPlugin2.getPlugin().getVpnDnsServer(context);
    // A DNS server value of 0 from the management plugin counts as no server and disables DNS
    // hooks instead.
    if ((enable) && (dnsServerIp != 0))
    {
      if (netHookInstalled)
      {
        enableHooking(4, enable);
        setDnsServerIp(dnsServerIp);
        LoggingPlugin2.getPlugin().Debug10("MDXNetwork", "enableDNSHooking: Setting DNS Server IP : " + dnsServerIp);
      }
      else
      {
        LoggingPlugin2.getPlugin().Error("MDXNetwork", "enableDNSHooking: Network hooks are not installed.");
      }
    }
    else if (netHookInstalled) {
      enableHooking(4, false);
    }
  }
  
  public static void enableHooking(int hookType, boolean enable)
  {
    if (enable) {
      enableNetworkHooks(hookType);
    } else {
      disableNetworkHooks(hookType);
    }
    // The native calls' boolean results are ignored, so the flag records only what was requested.
    hookingEnabled = enable;
  }
  
  public static native void setGatewayStatus(int status);
  
  private static native boolean loadNetworkHooks(int sdkVersion, int hookType);
  
  private static native boolean enableNetworkHooks(int hookType);
  
  private static native boolean disableNetworkHooks(int hookType);
  
  private static native void setMITMProxyServerIp(int ip);
  
  private static native void setDnsServerIp(int ip);
}
