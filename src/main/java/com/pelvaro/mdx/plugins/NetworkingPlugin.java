/*
 * Wires the app's networking layer into shared state and reacts to VPN and cookie events.
 * installPlugin registers the secure-browse and network policy objects and restores any
 * user-accepted keystore from the provider. VPN callbacks then toggle network access, clear the
 * NSG cookie, lock the app or refresh DNS hooking. On cookie expiry the app is either locked or,
 * when isManagedByIntune holds and a token exists, an NsgLoginTask runs. Its onComplete stores the
 * new cookie, VPN config and gateway, schedules a forced-timeout alarm and calls the caller's
 * callback. Most state is kept in NetworkingPlugin2 statics, ProcessStateManager and
 * ComponentTracker.
 */
package com.pelvaro.mdx.plugins;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;

import com.pelvaro.MAM.Android.AuthSSO.certs.CertManager;
import com.pelvaro.MAM.Android.AuthSSO.certs.MdxProviderClient;
import com.pelvaro.MAM.Android.AuthSSO.csreq.ClientCertKeyManager;
import com.pelvaro.MAM.Android.AuthSSO.csreq.FallbackTrustManager;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.MAM.Android.ManagedApp.AppStateContentProvider;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.agent.IntuneAgent;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.AdalUtils;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.lib.MDXNetwork;
import com.pelvaro.mdx.networking.CertificateUtil;
import com.pelvaro.mdx.networking.CtxMITMContentProvider;
import com.pelvaro.mdx.networking.NetworkInvocationHandler;
import com.pelvaro.mdx.networking.SecureBrowseInvocationHandler;
import com.pelvaro.mdx.networking.SecureBrowseStarter;
import com.pelvaro.mdx.policy.IntunePolicyHandler;
import com.pelvaro.mdx.policy.NetworkPolicy;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.policy.SecureBrowsePolicy;
import com.pelvaro.nsg.GatewayConnectionHandler;
import com.pelvaro.nsg.auth.LoginParams;
import com.pelvaro.nsg.auth.LoginResult;
import com.pelvaro.nsg.auth.NsgLoginTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@MDXPluginAnnotation(pluginName = "Networking")
public class NetworkingPlugin extends NetworkingPlugin2 implements
        NsgLoginTask.LoginCallback {

    /**
     * Both fields stay null until installPlugin creates them. Each install replaces them with
     * fresh objects that are the same instances registered with PolicyHandler.
     */
    public static SecureBrowsePolicy secureBrowsePolicies;
    public static NetworkPolicy networkPolicies;

    /**
     * These three keys are added as true-valued extras on the MDXDiscovery online intent, each by
     * its matching get...Foreground method.
     */
    public static final String INTENT_EXTRA_GET_STA_TICKET = "GetSTATicket";
    public static final String INTENT_EXTRA_GET_SF_CLIENT_CERTIFICATES = "GetSFClientCertificate";
    public static final String INTENT_EXTRA_GET_SHAREFILE_CONNECTOR = "GetShareFileConnector";
    /**
     * Service path that getTranslatedUrl passes to MdxProviderClient.translateUrl.
     */
    public static final String REWRITE_SERVICE = "/AGServices/rewriteMode";

    //"Exposed" to the apps
    public static final String ACTION_FORCED_TIME_OUT = "com.pelvaro.MAM.intent.action.ForcedTimeOut";

    /**
     * Left empty; all setup happens in installPlugin.
     */
    @Override
    public void initialize(Context context) {
    }

    @Override
    public void installPlugin(Context appContext) {
        super.installPlugin(appContext);
        // Records the canonical class names of the two invocation handlers in ComponentTracker
        // under "_secure_" keys.
        ComponentTracker.getInstance().putString("_secure_invocationHandlerSecureBrowse", SecureBrowseInvocationHandler.class.getCanonicalName());
        ComponentTracker.getInstance().putString("_secure_invocationHandlerNetwork", NetworkInvocationHandler.class.getCanonicalName());
        secureBrowsePolicies = new SecureBrowsePolicy();
        networkPolicies = new NetworkPolicy();
        PolicyHandler.register(PolicyHandler.PolicyCategory.SecureBrowsePolicies, secureBrowsePolicies);
        PolicyHandler.register(PolicyHandler.PolicyCategory.NetworkPolicies, networkPolicies);
        GatewayConnectionHandler.initializeWhitelistDomainResolver(appContext);

        // When the provider returns a saved keystore bundle, its bytes and password are copied
        // into ProcessStateManager, where getUserAcceptedTrustManagers reads them.
        Bundle savedCert=MAMProviderClient.getUserAcceptedKeystore(appContext);
        if(savedCert!=null)
            saveUserAcceptedKeystore(savedCert);
    }

    @Override
    public void waitForSecureBrowse(Throwable secureBrowseError) {
        // Waits only when the app is managed and secure browse is on; the error argument is not
        // used.
        if (ManagementPlugin2.isManaged() && AppPolicyState.isSecureBrowseEnabled()) {
            SecureBrowseStarter.waitForSecureBrowse();
        }
    }

    @Override
    public void setNetworkAccess(boolean allowed) {
        // Forwards to the management plugin, then stores the inverse in the blocked flag that
        // vpnRestarted checks to re-enable access.
        ManagementPlugin2.getPlugin().setNetworkAccess(allowed);
        setNetworkingBlocked(!allowed);
    }

    @Override
    public void vpnError(Context appContext, final String error) {
        LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin", "VPN state changed = " + error);
        // Errors that arrive while secure browse is still starting are only logged.
        if (!getSecureBrowseStarting()) {
            if (getSecureBrowseStarted()) {
                // Only these two error strings invalidate the cookie. Setting the expired flag
                // makes a later cookieExpired call take its "login already in progress" branch.
                if ("VpnTimeout".equals(error) || "VpnBadCookies".equals(error)) {
                    setCookieExpired(true);
                    putNSGCookie("");
                }
            }

            // In the foreground-enforced case, the logon-refresh error is recorded before locking
            // so the lock screen has a reason. Otherwise the event is only logged.
            if (ComponentTracker.enforced) {
                ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_REFRESH_POLICIES);
                LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin", "VPN state changed, launching app locked to restart VPN");
                ManagementPlugin2.getPlugin().lockApp(appContext);
            }
            else {
                LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin", "App in background");
            }
        }
    }

    @Override
    public boolean clearCertCache(Context appContext, boolean clearAppCert,
                                  boolean clearAgCert) {
        // If getInstance returns null, nothing is cleared and false is returned.
        CertManager certManager = CertManager.getInstance(appContext);
        boolean retval = false;

        if (certManager != null) {
            retval = certManager.clearCert(appContext, clearAppCert,
                    clearAgCert);
        }

        return retval;
    }

    @Override
    public boolean isAppCertAvailable(Context appContext) {
        return ClientCertKeyManager.isCertificatePresent(appContext, false);
    }

    /**
     * Rejects user agents that contain a single or double quote, an angle bracket or an ampersand.
     */
    private static Pattern illegalCharPattern = Pattern
            .compile("['\"<>&]");

    @Override
    public boolean setUserAgent(String agent, String newAgent) {
        boolean retVal = true;
        // For example, "Foo<1>" matches '<', so the method returns false and the existing override
        // is left unchanged; "Foo/1.0" passes.
        if (newAgent == null || illegalCharPattern.matcher(newAgent).find()) {
            LoggingPlugin2.getPlugin().Error("MDX-NetworkPlugin",
                    "Attempting to set null or illegal User Agent");
            retVal = false;
        } else {
            LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin",
                    "Setting replacement User Agent, orig: "
                            + (TextUtils.isEmpty(agent) ? "" : agent)
                            + " new: " + newAgent);
            // Stored as an (original, replacement) pair in a Helper static. A null original is
            // logged as empty but kept as null in the pair.
            Helper.userAgentOverride = new Pair<>(
                    agent, newAgent);
        }
        return retVal;
    }

    @Override
    public void checkSecureBrowse(Context appContext) {
        // Checks only when the started flag is set. If the socket is closed, the flag is cleared
        // and SecureBrowseStarter's wait state is reset.
        if (getSecureBrowseStarted()) {
            if (CtxMITMContentProvider.isSocketClosed(appContext)) {
                LoggingPlugin2.getPlugin().Info("MDX-NetworkPlugin",
                        "SecureBrowse socket is no longer listening");
                setSecureBrowseStarted(false);
                SecureBrowseStarter.resetWait();
            } else {
                LoggingPlugin2.getPlugin().Info("MDX-NetworkPlugin",
                        "SecureBrowse socket is still listening");
            }
        }
    }

    @Override
    public void vpnRestarting(Context appContext) {
        // Applies only in full-VPN mode. Turning access off sets the blocked flag, and
        // vpnRestarted later reverses it.
        if (AppPolicyState.isFullVpnEnabled()) {
            setNetworkAccess(false);
            LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin",
                    "Disabling network access while VPN restarts.");
        }
    }

    @Override
    public void agCertRevoked(final Context appContext) {
        LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin", "AG cert revoked");
        // The application context is captured for the worker thread. That thread clears the app
        // certificate (true) but not the AG certificate (false), away from the caller's thread.
        final Context appContextLocal = appContext.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertManager certManager = CertManager.getInstance(appContextLocal);
                certManager.clearCert(appContextLocal, true, false);
            }
        }).start();
    }

    @Override
    public void vpnRestarted(Context appContext) {
        // Re-enables access only if it was blocked, for example by vpnRestarting in full-VPN mode.
        // DNS hooking is then reapplied with the stored block flag when isManagedByXM holds.
        if (getNetworkingBlocked()) {
            LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin",
                    "Enabling network access after VPN restarted");
            NetworkingPlugin2.getPlugin().setNetworkAccess(true);
        }

        if (AgentManager.isManagedByXM())
            MDXNetwork.enableDNSHooking(appContext, getBlockDNSFromUnmanagedAppsInFullVPN());
    }

    @Override
    public void vpnEstablished(Context appContext) {
        LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin", "VPN Established");
        // The value named port is the getVpnDnsServer result; it is only logged.
        int port = ManagementPlugin2.getPlugin().getVpnDnsServer(appContext);
        LoggingPlugin2.getPlugin().Debug("MDX-NetworkPlugin", "VPN Dns server found : " + port);

        //Let's check the dns again
        if (AgentManager.isManagedByXM())
            MDXNetwork.enableDNSHooking(appContext, getBlockDNSFromUnmanagedAppsInFullVPN());
    }

    @Override
    public void cookieExpired(Context appContext, boolean lockApp) {
        LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin", "Cookie expired");

        // An already expired cookie means a login is in progress, so we ignore
        if (!NetworkingPlugin2.getCookieExpired()) {
            // Waiters are reset and the secure-browse logon error is recorded only when secure
            // browse is enabled.
            if (AppPolicyState.isSecureBrowseEnabled()) {
                SecureBrowseStarter.resetWait(); // make sure no one is
                // waiting for SB
                ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE);
            }
            // The expired flag is set before the cookie is cleared, so any repeated call during
            // this login takes the else branch. The tunnel-failed acknowledgement is also reset.
            NetworkingPlugin2.setCookieExpired(true);
            NetworkingPlugin2.putNSGCookie("");
            NetworkingPlugin2.setTunnelFailedAck(false);

            // Locks only when the enforced flag is set and the caller asked for a lock. Otherwise,
            // under isManagedByIntune, it logs in again in the background.
            if (ComponentTracker.enforced && lockApp) {
                ManagementPlugin2.getPlugin().lockApp(appContext);
            } else {
                if(AgentManager.isManagedByIntune()) {
                    LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin", "App in background");
                    if (IntuneAgent.hasNSGAuthToken()) {
                        try {
                            AsyncTask<?, ?, ?> nsgTask = getNSGAuthAsyncTask(appContext, new IntunePolicyHandler.NsgAuthCallback());
                            // SERIAL_EXECUTOR queues the task behind other AsyncTasks.
                            // executeOnExecutor throws IllegalStateException for a task that is
                            // already running or finished; that case is caught and recorded as the
                            // cookie-required error.
                            nsgTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
                        } catch (IllegalStateException e) {
                            ErrorCodeStore.add(IntunePolicyHandler.nsgCookieRequiredError);
                            LoggingPlugin2.getPlugin().Error("MDX-NetworkPlugin", e.getMessage());
                        }
                    } else {
                        // With no NSG auth token, both the token-required and the cookie-required
                        // error codes are recorded instead of starting a login.
                        ErrorCodeStore.add(IntunePolicyHandler.authTokenRequiredError);
                        ErrorCodeStore.add(IntunePolicyHandler.nsgCookieRequiredError);
                    }
                }
            }
        } else {
            LoggingPlugin2.getPlugin().Detail("MDX-NetworkPlugin", "Login already in progress");
        }
    }

    @Override
    public AsyncTask<?, ?, ?> getSecureBrowseAsyncTask(Context context, Callback callback) {
        return new SecureBrowseStarter(context, callback);
    }

    @Override
    public AsyncTask<?, ?, ?> getNSGAuthAsyncTask(Context context, Callback callback) {
        // The OAuth token comes from the NSG ADAL access token when present. The secret comes from
        // the current cookie, and both use getBytes with the platform default charset. The gateway
        // is the stored FQDN.
        LoginParams args = LoginParams.create();
        byte[] oauthToken;
        String nsgCookie = getNSGCookie();
        AdalUtils.AdalInfo nsgAdalInfo = IntuneAgent.getNSGAdalInfo();

        if (nsgAdalInfo != null && nsgAdalInfo.accessToken != null) {
            oauthToken = nsgAdalInfo.accessToken.getBytes();
            args.oauthToken = oauthToken;
        }

        if (nsgCookie != null) {
            byte[] secret = nsgCookie.getBytes();
            args.secret = secret;
        }

        args.gateway = NetworkingPlugin2.getGatewayFQDN();
        // The callback travels in tag, and onComplete casts it back and calls it after storing the
        // result.
        args.tag = (NetworkingPlugin2.Callback) callback;

        // Yields null when no keystore is stored or loading fails; trustAll stays false either
        // way.
        TrustManager[] trustManagers = getUserAcceptedTrustManagers();
        args.trustManagers = trustManagers;
        args.trustAll = false;

        LoggingPlugin2.getPlugin().Info("MDX-NetworkPlugin", "NSGAuthArgs = " + args);
        // Passes this as the LoginCallback so the result arrives in onComplete.
        return new NsgLoginTask(context, args, this);
    }

    @Override
    public Bundle getTranslatedUrl(Context appContext) {
        return MdxProviderClient.translateUrl(appContext, REWRITE_SERVICE,
                false, true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // API 21+ path: the private key and certificate chain are both looked up by the request's
        // host.
        String host = request.getHost();
        request.proceed(CertificateUtil.getPrivateKey(host), CertificateUtil.getCertificates(host));
    }

    @Override
    public void onReceivedClientCertRequest(WebView view,
                                            Object requestObj, String host) {
        Method proceedMethod;
        // The host is expected as "name:port", e.g. "gw.example.com:443" becomes "gw.example.com".
        // A host without a colon makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String hostname = host.substring(0, host.indexOf(":"));
        try {
            // Reflection for request objects that declare proceed(PrivateKey, X509Certificate[]);
            // getDeclaredMethod does not find inherited methods. Each failure is logged as
            // critical and proceed is not called.
            proceedMethod = requestObj.getClass().getDeclaredMethod("proceed",
                    PrivateKey.class, X509Certificate[].class);
            proceedMethod.invoke(requestObj, CertificateUtil.getPrivateKey(hostname),
                    CertificateUtil.getCertificates(hostname));
        } catch (NoSuchMethodException e) {
            LoggingPlugin2
                    .getPlugin()
                    .Critical(
                            "MDX-NetworkPlugin",
                            "Failed to find method 'proceed' in "
                                    + requestObj.getClass()
                                    .getCanonicalName());

        } catch (IllegalAccessException e) {
            LoggingPlugin2
                    .getPlugin()
                    .Critical(
                            "MDX-NetworkPlugin",
                            "IllegalAccessException invoking 'proceed' in "
                                    + requestObj.getClass()
                                    .getCanonicalName());

        } catch (InvocationTargetException e) {
            LoggingPlugin2
                    .getPlugin()
                    .Critical(
                            "MDX-NetworkPlugin",
                            "InvocationTargetException invoking 'proceed' in "
                                    + requestObj.getClass()
                                    .getCanonicalName());
        }
    }

    @Override
    public String getStaTicketBackground(Context context) {
        // Fetches the ticket synchronously through the management plugin on the calling thread.
        ManagementPlugin2 plugin = ManagementPlugin2.getPlugin();
        return plugin.getStaTicket(context);
    }

    @Override
    public boolean getStaTicketForeground(Activity activity, int requestCode) {
        // Each foreground getter marks the online intent with its own extra, starts it for a
        // result with requestCode and always returns true.
        Intent mdxOnlineIntent = MDXDiscovery.getOnlineIntent();
        mdxOnlineIntent.putExtra(INTENT_EXTRA_GET_STA_TICKET, true);
        activity.startActivityForResult(mdxOnlineIntent, requestCode);
        return true;
    }

    @Override
    public boolean getShareFileConnectorForeground(Activity activity, int requestCode) {
        Intent mdxOnlineIntent = MDXDiscovery.getOnlineIntent();
        mdxOnlineIntent.putExtra(INTENT_EXTRA_GET_SHAREFILE_CONNECTOR, true);
        activity.startActivityForResult(mdxOnlineIntent, requestCode);
        return true;
    }

    @Override
    public boolean getClientCertForeground(Activity activity, int requestCode) {
        Intent mdxOnlineIntent = MDXDiscovery.getOnlineIntent();
        mdxOnlineIntent.putExtra(INTENT_EXTRA_GET_SF_CLIENT_CERTIFICATES, true);
        activity.startActivityForResult(mdxOnlineIntent, requestCode);
        return true;
    }

    @Override
    public boolean getBlockDNSFromUnmanagedAppsInFullVPN() {
        // This is the same persisted flag that setBlockDnsFromUnmanagedApps writes and
        // updateHooksFromState reads.
        return ComponentTracker.getInstance().getBoolean("BlockDnsFromUnmanagedAppInFullVpn");
    }

    private static void setBlockDnsFromUnmanagedApps(Context c, boolean b) {

        ComponentTracker.getInstance().putBoolean("BlockDnsFromUnmanagedAppInFullVpn", b);
        LoggingPlugin2.getPlugin().Info("MDX-NetworkPlugin", (b ? "Blocking" : "Allowing") + " DNS from un-managed apps in full VPN.");
    }

    @Override
    public void updateFromBundle(Context c, Bundle vpnParams) {
        String key = "BlockDnsFromUnmanagedAppInFullVpn";

        // Bundle.getBoolean returns false for missing keys. VpnRequired is always updated, but
        // hooks are reapplied only when the block flag changes. For example, stored true and a
        // bundle without the key gives false, which is then stored and applied.
        boolean value = vpnParams.getBoolean(key);
        NetworkingPlugin2.setVpnRequired(vpnParams.getBoolean("VpnRequired"));

        if (value != getBlockDNSFromUnmanagedAppsInFullVPN()) {
            setBlockDnsFromUnmanagedApps(c, value);
             updateHooksFromState(c);
        }
    }

    // Interface for NSGAuthLib
    @Override
    public void onComplete(Context ctx, LoginParams args, LoginResult result) {
        // Stays false unless secure browse is enabled and the returned cookie differs from the
        // stored one.
        boolean newCookie = false;
        LoggingPlugin2.getPlugin().Info("MDX-NetworkPlugin", "NSGAuthTask onComplete = " + result);

        if (result != null) {
            ProcessStateManager psm = ProcessStateManager.getInstance2();

            // Status name is kept in ProcessStateManager under "NSGAuthResult".
            psm.putString("NSGAuthResult", result.status.name());

            if (result.status == LoginResult.Status2.SUCCESS) {

                if (result.cookie != null) {

                    if (AppPolicyState.isSecureBrowseEnabled()) {
                        // A changed cookie records the logon error and sets expired to true. The
                        // same cookie, or secure browse off, clears the expired flag.
                        newCookie = !(result.cookie.equals(NetworkingPlugin2.getNSGCookie()));
                        if (newCookie) {
                            ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE);
                        }
                    }

                    NetworkingPlugin2.putNSGCookie(result.cookie);
                    NetworkingPlugin2.setCookieExpired(newCookie);
                }

                if(result.vpnConfig != null) {
                    NetworkingPlugin2.putNSGConfig(result.vpnConfig);
                    // The alarm uses the application held by ComponentTracker rather than ctx.
                    scheduleForcedTimeout(result.vpnConfig.getForcedTimeoutMinutes(), (Context) ComponentTracker.application);
                }

                if (result.gateway != null) {
                    LoggingPlugin2.getPlugin().Warning("MDX-NetworkPlugin",
                            "NSGAuthLib changing gateway URL to " + result.gateway);
                    // The gateway returned by the login replaces the stored FQDN used by later
                    // logins.
                    NetworkingPlugin2.putGatewayFQDN(result.gateway);
                }

            } else {
                // Any non-success status blanks the cookie but leaves the expired flag as it was.
                NetworkingPlugin2.putNSGCookie("");
            }

            // Global state is saved before the tag callback runs. A null result skips both saving
            // and the callback.
            AppStateContentProvider.saveGlobalState(ctx);

            //Notify the tag
            if(args.tag!=null) {
                Callback cb = (Callback) args.tag;
                cb.onComplete();
            }

        }
    }

    @Override
    public boolean installNetworkHooks() {
        return MDXNetwork.installAllNetworkHooks();
    }

    @Override
    public boolean updateHooksFromState(Context appContext) {
        // Applies the persisted block flag and always reports true.
        MDXNetwork.enableDNSHooking(appContext, ComponentTracker.getInstance().getBoolean("BlockDnsFromUnmanagedAppInFullVpn"));
        return true;
    }

    /**
     * Positive minutes set a one-shot RTC_WAKEUP alarm, e.g. 30 gives now + 1,800,000 ms. Zero or
     * negative cancels a pending alarm that matches the same PendingIntent. Any exception, such as
     * a null context, is logged and not rethrown.
     */
    private void scheduleForcedTimeout(int minutes, Context context) {
        try {
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (minutes > 0) {
                LoggingPlugin2.getPlugin().Debug("MDX-NetworkPlugin", "NSG forced timeout value: " + minutes + " minutes.");
                alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes), ForcedTimeOutBroadcastReceiver.createForcedTimeOutIntent(context));
            } else {
                alarmMgr.cancel(ForcedTimeOutBroadcastReceiver.createForcedTimeOutIntent(context));
            }
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Error("MDX-NetworkPlugin", e.getMessage(), e);
        }
    }

    public static class ForcedTimeOutBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores other actions. It records the cookie-required error, then runs cookieExpired
            // with lockApp true, which locks only when the enforced flag is set.
            if (intent != null && ACTION_FORCED_TIME_OUT.equals(intent.getAction())) {
                LoggingPlugin2.getPlugin().Debug("MDX-NetworkPlugin", "NSG has forced timeout. Locking the app to refresh the cookie.");
                ErrorCodeStore.add(IntunePolicyHandler.nsgCookieRequiredError);
                NetworkingPlugin2.getPlugin().cookieExpired(context, true);
            }
        }

        public static PendingIntent createForcedTimeOutIntent(Context context) {
            Intent intent = new Intent(context, ForcedTimeOutBroadcastReceiver.class);
            intent.setAction(ACTION_FORCED_TIME_OUT);
            // The fixed request code 0 and action give every call the same PendingIntent identity,
            // which lets cancel match the scheduled alarm. FLAG_CANCEL_CURRENT replaces the
            // previous instance.
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    /**
     * Copies the keystore bytes and password into "_secure_"-prefixed entries; a missing bundle
     * key stores null.
     */
    public static void saveUserAcceptedKeystore(Bundle data){
        ProcessStateManager psm= ProcessStateManager.getInstance2();

        psm.putByteArray("_secure_USER_ACCEPTED_CERTS_KEY_STORE",data.getByteArray("USER_ACCEPTED_CERTS_KEY_STORE"));
        psm.putCharArray("_secure_USER_ACCEPTED_CERTS_KEY_STORE_PASSWORD",data.getCharArray("USER_ACCEPTED_CERTS_KEY_STORE_PASSWORD"));
    }

    public static TrustManager[] getUserAcceptedTrustManagers(){
       byte[] keystore= ProcessStateManager.getInstance2().getByteArray("_secure_USER_ACCEPTED_CERTS_KEY_STORE");
       char[] password=ProcessStateManager.getInstance2().getCharArray("_secure_USER_ACCEPTED_CERTS_KEY_STORE_PASSWORD");
       TrustManager[] trustManagers=null;

        // Both the bytes and the password must be present, or null is returned.
        if(keystore!=null && password!=null){
            try{
                InputStream in= new ByteArrayInputStream(keystore);

                // With no file, the builder gives an empty PKCS12 store; load then fills it from
                // the saved bytes using the same password.
                KeyStore.Builder keystoreBuilder = KeyStore.Builder.newInstance("PKCS12", null, new KeyStore.PasswordProtection(password));
                KeyStore trustKeyStore = keystoreBuilder.getKeyStore();
                trustKeyStore.load(in,password);

                TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustKeyStore);
                trustManagers=tmf.getTrustManagers();
                // The factory's managers are wrapped in a FallbackTrustManager. A failure while
                // building or loading the store leaves the result null and logs a warning.
                trustManagers=new X509TrustManager[]{new FallbackTrustManager(trustManagers,null)};

            }catch (Exception e){
                LoggingPlugin2.getPlugin().Warning("MDX-NetworkPlugin",
                        "Failed to obtain User Accepted Keystore from data storage");
            }
        }

        return trustManagers;
    }

}
