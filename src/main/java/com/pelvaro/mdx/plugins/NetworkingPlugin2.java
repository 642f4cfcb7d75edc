/*
 * Holds the process-wide networking plug-in slot and the secure-browse and VPN state that other
 * code shares through it. The static getters and setters read and write named entries in
 * ProcessStateManager, so a value set by one caller is seen by every other caller. Until setPlugin
 * installs a concrete subclass, getPlugin returns a built-in fallback whose every override only
 * calls logStub and returns false, null or nothing, and uninstallPlugin puts that fallback back.
 * updateConnectionState and resetAckFlags keep a static snapshot of airplane mode, Wi-Fi, network
 * type and SSID, and clear the tunnel-failure acknowledgement when that snapshot changes in
 * certain ways.
 */
package com.pelvaro.mdx.plugins;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;

import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.nsg.auth.config.VpnSession;

/**
 * PluginManager.loadPlugin publishes annotated subclasses through this class's static setPlugin,
 * found by reflection with this class as the parameter type.
 */
public abstract class NetworkingPlugin2 extends PluginBase {

    public static final String PLUGIN_NAME = "Networking";

    public static final int INVALID_PORT   = -1;
    
    /**
     * Fetched once when the class loads and used by every flag, port and string accessor below;
     * the NSG accessors further down call getInstance2() on each use instead.
     */
    private static final ProcessStateManager settings = ProcessStateManager.getInstance2();

    /*  Registry keys related to Secure Browse.   */
    private static final String KEY_COOKIE_WARNING_SENT = "cookieExpired";
    /**
     * The stored key is the string value, not the constant name, and some differ (the cookie
     * warning constant stores under cookieExpired); changing a value leaves entries written under
     * the old string unreachable through these accessors.
     */
    private static final String KEY_TUNNEL_FAILED_ACK = "networkTunnelFailedAck";
    private static final String KEY_NETWORKING_BLOCK_ALL = "networkingBlocked";
    private static final String KEY_VPN_START_REQUIRED = "vpnStartRequired";
    private static final String KEY_VPN_START     = "vpnStart";
    
    private static final String KEY_SECUREBROWSE_STARTING      = "secureBrowseStarting";
    private static final String KEY_SECUREBROWSE_STARTED      = "securebrowseStarted";
    private static final String KEY_SECUREBROWSE_PORT        = "secureBrowsePort";
    private static final String KEY_SECUREBROWSE_LOOPBACK_PORT        = "secureBrowseLoopbackPort";
    private static final String KEY_SECUREBROWSE_ID      = "secureBrowseId";
    private static final String KEY_SECUREBROWSE_USER_AGENT        = "userAgent";
    private static final String KEY_MVPN_STARTED_NAME = "MVPNStarted";
   
    /**
     * Snapshot of the last connection reading, shared by all callers in the process; only
     * updateConnectionState writes it and hasConnectionChanged compares against it.
     */
    private static boolean    mIsAirplaneModeOn;
    private static boolean    mIsWifiModeOn;
    /**
     * Stays -1 until a connected network has been seen; after that it keeps the last connected
     * type even while nothing is connected, because it is written only in the connected branch.
     */
    private static int        mCurrentNetworkType = -1;
    /**
     * Starts empty rather than null so the first equals call in hasConnectionChanged has a string
     * to call on; it is written only while Wi-Fi is the connected network.
     */
    private static String     mCurrentSsid = "";

    public interface Callback {  // Notified when the async task is complete.
        public void onComplete();
    }
    
    /**
     * Each code packs a policy category and an enum value through PolicyHandler.toCode; the first
     * four use NetworkPolicies and the last two SecureBrowsePolicies.
     */
    public static final int ERROR_CODE_VPN_FAILED_REQUIRED=
        PolicyHandler.toCode(PolicyHandler.PolicyCategory.NetworkPolicies, NetworkErrorCode.VpnFailedRequired);
    
    public static final int ERROR_CODE_VPN_FAILED_OPTIONAL= 
        PolicyHandler.toCode(PolicyHandler.PolicyCategory.NetworkPolicies, NetworkErrorCode.VpnFailedOptional);
    
    public static final int ERROR_CODE_SECUREBROWSE_FAILED_REQUIRED=
        PolicyHandler.toCode(PolicyHandler.PolicyCategory.NetworkPolicies, NetworkErrorCode.SecureBrowseFailedRequired);
    
    public static final int ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL= 
        PolicyHandler.toCode(PolicyHandler.PolicyCategory.NetworkPolicies, NetworkErrorCode.SecureBrowseFailedOptional);

    public static final int ERROR_CODE_SECUREBROWSE_START=
        PolicyHandler.toCode(PolicyHandler.PolicyCategory.SecureBrowsePolicies, SecureBrowseErrorCode.SecureBrowseStart);
    public static final int ERROR_CODE_VPN_START_REQUIRED=
        PolicyHandler.toCode(PolicyHandler.PolicyCategory.SecureBrowsePolicies, SecureBrowseErrorCode.VpnStartRequired);
    
    
    /**
     * Builds a new array on each call holding the four NetworkPolicies codes; the two
     * SecureBrowsePolicies codes are not in it.
     */
    public static int[] getErrorCodes()
    {
        return new int[] {
                ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL,
                ERROR_CODE_SECUREBROWSE_FAILED_REQUIRED,
                ERROR_CODE_VPN_FAILED_OPTIONAL,
                ERROR_CODE_VPN_FAILED_REQUIRED};
    }
    
    public enum NetworkErrorCode
    {
        NoError,
        VpnFailedRequired,
        VpnFailedOptional,
        SecureBrowseFailedRequired,
        SecureBrowseFailedOptional,
        InvalidError
    };
    
    public enum SecureBrowseErrorCode
    {
        NoError,
        VpnStartRequired,
        SecureBrowseStart,
        InvalidError
    };
    
   
    /**
     * Each flag getter reads back the boolean its setter wrote through putBoolean.
     */
    public static boolean getCookieExpired()
    {
        return settings.getBoolean(KEY_COOKIE_WARNING_SENT);
    }
    public static void setCookieExpired(boolean value)
    {
        settings.putBoolean(KEY_COOKIE_WARNING_SENT, value);
    }
    public static boolean getTunnelFailedAck()
    {
        return settings.getBoolean(KEY_TUNNEL_FAILED_ACK);
    }
    public static void setTunnelFailedAck(boolean value)
    {
        settings.putBoolean(KEY_TUNNEL_FAILED_ACK, value);
    }
    public static boolean getNetworkingBlocked()
    {
        return settings.getBoolean(KEY_NETWORKING_BLOCK_ALL);
    }
    public static void setNetworkingBlocked(boolean value)
    {
        settings.putBoolean(KEY_NETWORKING_BLOCK_ALL, value);
    }
    public static boolean getVpnRequired()
    {
        return settings.getBoolean(KEY_VPN_START_REQUIRED);
    }
    public static void setVpnRequired(boolean value)
    {
        settings.putBoolean(KEY_VPN_START_REQUIRED, value);
    }
    public static boolean getVpnStart()
    {
        return settings.getBoolean(KEY_VPN_START);
    }
    public static void setVpnStart(boolean value)
    {
        settings.putBoolean(KEY_VPN_START, value);
    }
    
    public static boolean getSecureBrowseStarting()
    {
        return settings.getBoolean(KEY_SECUREBROWSE_STARTING);
    }
    public static void setSecureBrowseStarting(boolean value)
    {
        settings.putBoolean(KEY_SECUREBROWSE_STARTING, value);
    }
    public static boolean getSecureBrowseStarted()
    {
        return settings.getBoolean(KEY_SECUREBROWSE_STARTED);
    }
    public static void setSecureBrowseStarted(boolean value)
    {
        settings.putBoolean(KEY_SECUREBROWSE_STARTED, value);
    }
    /**
     * What this returns before any port is saved depends on ProcessStateManager.getInt, not on
     * INVALID_PORT.
     */
    public static int getSecureBrowsePort() 
    {
        return settings.getInt(KEY_SECUREBROWSE_PORT);
    }
    public static void setSecureBrowsePort(int a_saved_port)
    {
        settings.putInt(KEY_SECUREBROWSE_PORT, a_saved_port);
    }
    public static int getSecureBrowseLoopbackPort() 
    {
        return settings.getInt(KEY_SECUREBROWSE_LOOPBACK_PORT);
    }
    public static void setSecureBrowseLoopbackPort(int a_saved_loopback_port)
    {
        settings.putInt(KEY_SECUREBROWSE_LOOPBACK_PORT, a_saved_loopback_port);
    }
    public static String getSecureBrowseID() 
    {
        return settings.getString(KEY_SECUREBROWSE_ID);
    }
    public static void setSecureBrowseID(String a_saved_id)
    {
        settings.putString(KEY_SECUREBROWSE_ID, a_saved_id);
    }
    public static String getSecureBrowseUserAgent()
    {
        return settings.getString(KEY_SECUREBROWSE_USER_AGENT);
    }
    public static void setSecureBrowseUserAgent(String userAgent)
    {
         settings.putString(KEY_SECUREBROWSE_USER_AGENT, userAgent);
    }
    
    public static boolean getMVPNStarted() 
    {
        return settings.getBoolean(KEY_MVPN_STARTED_NAME);
    }
    public static void setMVPNStarted(boolean a_mvpn_started)
    {
        settings.putBoolean(KEY_MVPN_STARTED_NAME, a_mvpn_started);
    }

    /**
     * The fallback is never passed to setPlugin, so its enabled flag stays false; because logStub
     * has an empty body in PluginBase, its overrides have no effect, and callers must accept null
     * AsyncTask, Bundle and String results while it is current.
     */
    @SuppressWarnings("unchecked")
    private static NetworkingPlugin2 defaultPlugin = new NetworkingPlugin2()
    {
        @Override public void  initialize(Context privContext) { logStub("MDX-MITM-Plugin", "initialize"); }
        @Override public void  checkSecureBrowse(Context activity) { logStub("MDX-MITM-Plugin", "checkSecureBrowse"); }
        @Override public void  cookieExpired(Context activity, boolean compliant) { logStub("MDX-MITM-Plugin", "cookieExpired"); }
        @Override public void  vpnEstablished(Context activity) { logStub("MDX-MITM-Plugin", "vpnEstablished"); }
        @Override public void  vpnError(Context activity, String message) { logStub("MDX-MITM-Plugin", "vpnError"); }
        @Override public void  vpnRestarting(Context activity) { logStub("MDX-MITM-Plugin", "vpnRestarting"); }
        @Override public void  vpnRestarted(Context activity) { logStub("MDX-MITM-Plugin", "vpnRestarted"); }
        @Override public void  agCertRevoked(Context activity) { logStub("MDX-MITM-Plugin", "agCertRevoked"); }
        @Override public void  waitForSecureBrowse(Throwable throwable) { logStub("MDX-MITM-Plugin", "waitForSecureBrowse"); }
        @Override public void  setNetworkAccess(boolean allowed) { logStub("MDX-MITM-Plugin", "setNetworkAccess"); }
        @Override public boolean  clearCertCache(Context activity, boolean clearSSL, boolean clearUI) { logStub("MDX-MITM-Plugin", "clearCertCache"); return false; }
        @Override public boolean  isAppCertAvailable(Context activity) { logStub("MDX-MITM-Plugin", "isAppCertAvailable"); return false; }
        @Override public String   getStaTicketBackground(Context activity) { logStub("MDX-MITM-Plugin", "getStaTicket() background"); return null; }
        @Override public boolean  getStaTicketForeground(android.app.Activity activity, int 	resultCode) { logStub("MDX-MITM-Plugin", "getStaTicket() foreground"); return false; }
        @Override public boolean  getShareFileConnectorForeground(android.app.Activity activity, int 	resultCode) { logStub("MDX-MITM-Plugin", "getShareFileConnector() foreground"); return false; }
        @Override public boolean  getClientCertForeground(android.app.Activity activity, int 	resultCode) { logStub("MDX-MITM-Plugin", "getClientCert() foreground");  return false; }
        @Override public boolean  setUserAgent(String path, String userAgent) { logStub("MDX-MITM-Plugin", "setUserAgent"); return false; }
        // A null task means no work runs and the Callback is never called, so callers need a null
        // check before executing.
        @Override public AsyncTask<?,?,?> getSecureBrowseAsyncTask(Context activity, Callback callback) { logStub("MDX-MITM-Plugin", "getSecureBrowseAsyncTask"); return null; }
        @Override public AsyncTask<?, ?, ?> getNSGAuthAsyncTask(Context privContext, Callback callback) { logStub("MDX-MITM-Plugin", "getNSGAuthAsyncTask"); return null; }
        @Override public Bundle getTranslatedUrl(Context activity){logStub("MDX-MITM-Plugin", "getTranslatedUrl");return null;}
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override public void onReceivedClientCertRequest(WebView view, ClientCertRequest request){ logStub("MDX-MITM-Plugin", "onReceivedClientCertRequest"); }
        @Override public void onReceivedClientCertRequest(WebView view, Object handler, String url){ logStub("MDX-MITM-Plugin", "onReceivedClientCertRequest"); }
        @Override public boolean installNetworkHooks(){ logStub("MDX-MITM-Plugin", "installNetworkHooks"); return false; }
        @Override public boolean updateHooksFromState(Context context){ logStub("MDX-MITM-Plugin", "updateHooksFromState"); return false; }
    };

    private static NetworkingPlugin2 plugin = defaultPlugin;

    /**
     * Although an instance method, it writes the static slot: uninstalling any instance restores
     * the fallback even if another instance is current, and enabled is left as it was.
     */
    @Override public void uninstallPlugin() { NetworkingPlugin2.plugin = defaultPlugin; }

    public abstract void     initialize(Context privContext);
    public abstract void     checkSecureBrowse(Context activity);
    public abstract void     cookieExpired(Context activity, boolean compliant);
    public abstract void     vpnEstablished(Context activity);
    public abstract void     vpnError(Context activity, String message);
    public abstract void     vpnRestarting(Context activity);
    public abstract void     vpnRestarted(Context activity);
    public abstract void     agCertRevoked(Context activity);
    public abstract void     waitForSecureBrowse(Throwable throwable);
    public abstract void     setNetworkAccess(boolean allowed);

    public abstract boolean     clearCertCache(Context activity, boolean clearSSL, boolean clearUI);
    public abstract boolean     isAppCertAvailable(Context activity);
    public abstract String      getStaTicketBackground(Context activity);
    public abstract boolean     getStaTicketForeground(android.app.Activity activity, int 	resultCode);
    public abstract boolean     getShareFileConnectorForeground(android.app.Activity activity, int 	resultCode);
    public abstract boolean     getClientCertForeground(android.app.Activity activity, int 	resultCode);
    public abstract boolean     setUserAgent(String path, String userAgent);
    
    public abstract AsyncTask<?, ?, ?> getSecureBrowseAsyncTask(Context activity, Callback callback);
    public abstract AsyncTask<?, ?, ?> getNSGAuthAsyncTask(Context privContext, Callback callback);
    
    public abstract boolean installNetworkHooks();
    public abstract boolean updateHooksFromState(Context privContext);

    /**
     * TargetApi only silences the lint API-level check; ClientCertRequest exists from Lollipop on,
     * so this overload must be called only there, while the one below takes the handler as an
     * Object plus the url.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public abstract void onReceivedClientCertRequest(WebView view, ClientCertRequest request);
    
    public abstract void onReceivedClientCertRequest(WebView view, Object handler, String url);

    
    public abstract Bundle getTranslatedUrl(Context activity);
    
    /**
     * Not abstract, so the fallback and any subclass that does not override it report false.
     */
    public boolean getBlockDNSFromUnmanagedAppsInFullVPN()
    {
        return false;
    }
    
    /**
     * A null argument returns false and leaves the current plugin in place; otherwise the plugin
     * becomes current and is marked enabled, which updateAllPlugins checks before forwarding
     * bundles. PluginManager calls this by reflection with a null receiver, so it must stay static
     * and take NetworkingPlugin2.
     */
    public static synchronized boolean setPlugin(NetworkingPlugin2 p)
    {
        boolean rc = false;

        if (p != null)
        {
            NetworkingPlugin2.plugin = p;
            p.enabled = true;
            rc = true;
        }

        return rc;
    }

    /**
     * Never returns null: the slot starts with the fallback, uninstallPlugin restores it, and
     * setPlugin refuses null.
     */
    public static synchronized NetworkingPlugin2 getPlugin()
    {
        return NetworkingPlugin2.plugin;
    }

    
    /**
     * Copies the snapshot, refreshes it, then reports a change only for airplane mode turning off,
     * Wi-Fi turning on, a different connected type or a different SSID; airplane mode turning on
     * or Wi-Fi turning off alone give false. For example, mobile before and Wi-Fi after returns
     * true at the type check. The refresh happens even when the result is false, so the next call
     * compares against this reading.
     */
    private static boolean hasConnectionChanged(Context privContext)
    {
        boolean mPreviousAirplaneMode = mIsAirplaneModeOn;
        boolean mPreviousWifiMode = mIsWifiModeOn;
        int     mPreviousConnectionType = mCurrentNetworkType;
        String  mPreviousSsid = mCurrentSsid;

        updateConnectionState(privContext);

        if(mPreviousAirplaneMode && !mIsAirplaneModeOn) // previously ON, now OFF
            return true;
        
        if(!mPreviousWifiMode && mIsWifiModeOn) // previously OFF, now ON
            return true;
        
        if(mPreviousConnectionType != mCurrentNetworkType) // network type changed
            return true;
        
        // Moving from Wi-Fi to mobile leaves the SSID as it was, but the type check above has
        // already caught that move.
        if(!mPreviousSsid.equals(mCurrentSsid)) // SSID changed
            return true;

        return false;
    }
    
    /**
     * Records the airplane mode, Wi-Fi setting, active network type and Wi-Fi SSID.
     */
    public static void updateConnectionState(Context privContext)
    {
        // Only these two flags are cleared before reading; type and SSID keep their last values
        // when no network is connected.
        mIsAirplaneModeOn = false;
        mIsWifiModeOn = false;
        
        // With a default of 0, a missing setting counts as off and any non-zero value as on.
        if(Settings.System.getInt(
        		privContext.getContentResolver(),
        		Settings.System.AIRPLANE_MODE_ON, 0) != 0)
        	mIsAirplaneModeOn = true;

        if(Settings.System.getInt(
        		privContext.getContentResolver(),
        		Settings.System.WIFI_ON, 0) != 0)
            mIsWifiModeOn = true;
        
        ConnectivityManager connectivityManager =  
                (ConnectivityManager) privContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when there is no default network; that case and any
        // state other than CONNECTED skip the type and SSID update.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(null != networkInfo && networkInfo.getState() == NetworkInfo.State.CONNECTED)
        {
            mCurrentNetworkType = networkInfo.getType();
            if(mCurrentNetworkType == ConnectivityManager.TYPE_WIFI)
            {
                WifiManager wifiManager = (WifiManager)privContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();                
                // getSSID may return the name in quotes or an unknown-SSID placeholder; the string
                // is stored and compared exactly as returned.
                if(null != wifiInfo)
                    mCurrentSsid = wifiInfo.getSSID();
            }
        }
    }

    /**
     * On the internal network the acknowledgement is cleared and network access is enabled on the
     * current plugin without checking for a connection change; elsewhere the acknowledgement is
     * cleared only when hasConnectionChanged reports one. The inside branch does not refresh the
     * snapshot, so the first outside call afterwards compares against the reading taken before it.
     */
    public static void resetAckFlags(Context privContext)
    {
        if(ManagementPlugin2.VALUE_NETWORK_INSIDE.equals(ManagementPlugin2.getNetworkLocation()) )
        {
            setTunnelFailedAck(false);

            LoggingPlugin2.getPlugin().Info("MDX-MITM-Plugin", "Enabling network access while on internal network");

            getPlugin().setNetworkAccess(true);
        }
        else
        {
            if(hasConnectionChanged(privContext))
            {
                setTunnelFailedAck(false);     // Clear the ACK flag
            }
        }
    }

    public static final String KEY_NSG_AUTH_RESULT = "NSGAuthResult";

    /**
     * Public so other classes can use the same entries; the cookie, gateway FQDN and tunnel-rules
     * flag go through getInstance2(), while the config is stored as a Parcelable through
     * ProcessStateManager's static methods.
     */
    public static final String KEY_SECURE_NSG_COOKIE = "_secure_NSGCookie";
    public static final String KEY_SECURE_NSG_GATEWAY_FQDN = "_secure_NSGGatewayFQDN";
    public static final String KEY_SECURE_OAUTH_TOKEN = "_secure_OAUTHToken";
    public static final String KEY_SECURE_NSG_CFG = "_secure_NSGConfig";
    public static final String KEY_TUNNEL_RULES_UPDATE = "TunnelRulesUpdate";
    
    public static void putNSGCookie(String cookie)
    {
        ProcessStateManager.getInstance2().putString(KEY_SECURE_NSG_COOKIE, cookie);
    }

    public static String getNSGCookie()
    {
        return ProcessStateManager.getInstance2().getString(KEY_SECURE_NSG_COOKIE);
    }

    /**
     * The stored Parcelable is cast to VpnSession, so an entry of another type under this key
     * throws ClassCastException, while a null result passes the cast unchanged.
     */
    public static VpnSession getNSGConfig()
    {
        return (VpnSession) ProcessStateManager.getParcelable(KEY_SECURE_NSG_CFG);
    }
    
    public static void putNSGConfig(VpnSession config)
    {
        ProcessStateManager.putParcelable(KEY_SECURE_NSG_CFG, config);
    }
    
    public static void putGatewayFQDN(String gatewayFQDN)
    {
        ProcessStateManager.getInstance2().putString(KEY_SECURE_NSG_GATEWAY_FQDN, gatewayFQDN);
    }

    public static String getGatewayFQDN()
    {
        return ProcessStateManager.getInstance2().getString(KEY_SECURE_NSG_GATEWAY_FQDN);
    }

    /**
     * tunnelRulesUpdateNeeded reads this flag back, and nothing in this class resets it.
     */
    public static void setTunnelRulesUpdateNeeded(boolean flag)
    {
        ProcessStateManager.getInstance2().putBoolean(KEY_TUNNEL_RULES_UPDATE, flag);
    }

    /**
     * Reads the stored boolean, like the flags above.
     */
    public static boolean tunnelRulesUpdateNeeded()
    {
        return ProcessStateManager.getInstance2().getBoolean(KEY_TUNNEL_RULES_UPDATE);
    }
}
