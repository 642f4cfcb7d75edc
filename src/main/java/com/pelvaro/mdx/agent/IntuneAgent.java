/*
 * Connects the host app to Intune MAM as an AgentManager plugin. setAgent checks for a managed
 * primary user, reads app config through processAndGetAppConfig and builds policy XML in
 * refreshPolicies. Tokens are fetched either silently (refreshOffline, then fetchAdalInfoSilently)
 * or interactively (refreshOnline, acquireMAMEnrollmentToken), and interactive results land in the
 * two AdalCallbacks objects. Enrollment outcomes from enrollWithAdalInfo or
 * onReceiveMAMEnrollmentResult lead to onEnrollmentComplete. State is shared through static token
 * info, ErrorCodeStore entries that are added and removed to signal conditions, and the cached
 * policy XML, bundle and app config. Most state changes end in enforceLockPolicy, which either
 * locks the app or sends a local recheck broadcast.
 */
package com.pelvaro.mdx.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.MvpnDefaults;
import com.pelvaro.mdx.state.PolicyParser2;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.AdalUtils;
import com.pelvaro.mdx.lib.AdalUtils.AdalCallbacks;
import com.pelvaro.mdx.lib.AdalUtils.AdalInfo;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.lib.IntuneUtils.AdalConnectionDetails;
import com.pelvaro.mdx.lib.IntuneUtils.AdalConnectionDetails.Builder;
import com.pelvaro.mdx.lib.IntuneUtils.MamNotificationResultCallback;
import com.pelvaro.mdx.lib.IntuneUtils.MamServiceAuthenticationCallback;
import com.pelvaro.mdx.lib.IntuneUtils.Result;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.loader.PluginClassLoaders;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.PluginManager;
import com.pelvaro.mdx.policy.IntunePolicyHandler;
import com.pelvaro.mdx.policy.PolicyError;
import com.pelvaro.mdx.policy.PolicyHost;
import com.pelvaro.mdx.policy.PolicyHandler;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@MDXPluginAnnotation(pluginName = "IntuneAgent")
public class IntuneAgent extends AgentManager implements MamNotificationResultCallback {
    /**
     * Broadcast action and boolean extra sent by sendRecheckBroadcast; the extra tells listeners
     * whether the recheck is forced, which it is after any ADAL result or a change in policy
     * error.
     */
    public static final String EXTRA_RECHECK_IS_FORCED = "ComCitrixMdxExtraReCheckIsForced";
    public static final String MESSAGE_RECHECK_REQUEST = "ComCitrixMdxMessageReCheckRequest";
    /**
     * Static token holders for the NSG and enrollment resources, shared by every instance; the
     * accessors below synchronize on the class, while authCallback reads enrollmentAdalInfo
     * directly.
     */
    private static AdalInfo nsgAdalInfo = null;
    private static AdalInfo enrollmentAdalInfo = null;
    /**
     * Key of the last NSG policy found conflicting in processAndGetAppConfig; later calls that
     * find no conflict do not reset it.
     */
    private static String conflictPolicyKey = null;
    /**
     * Guards the one-time MvpnDefaults.load in refreshPolicies, which checks policiesLoaded both
     * before and after taking the lock.
     */
    private final Object policyLock = new Object();
    private String policiesXml = null;
    private Bundle policyBundle = null;
    private String mamSdkVersion = null;
    private Boolean policiesLoaded = false;
    /**
     * Cached app config; a null cache makes setAgent run a saved policy refresh, and a null or
     * empty cache stops fetchAdalInfoSilently from requesting an NSG token and lets
     * updateAppConfigState report success or missing config.
     */
    private Map<String, String> appConfig = null;
    /**
     * The SDK calls acquireToken when it needs a token for resourceID; a silent fetch runs first,
     * but the access token of an earlier fetch is returned when the silent call yields nothing,
     * because the stored info is only replaced by non-null results.
     */
    private MamServiceAuthenticationCallback authCallback = new MamServiceAuthenticationCallback() {
        public String acquireToken(Context context, String upn, String aadId, String resourceID) {
            acquireEnrollmentTokenSilently(context, resourceID);
            return IntuneAgent.enrollmentAdalInfo != null ? IntuneAgent.enrollmentAdalInfo.accessToken : null;
        }
    };
    private AdalUtils.AdalCallbacks nsgAdalCallbacks = new AdalUtils.AdalCallbacks() {
        // Restores the default broker setting that acquireAdalToken changed for this request,
        // stores the token, clears the loading state and forces a recheck.
        public void onAdalSuccess(PolicyHost host, AdalInfo info) {
            LoggingPlugin2.getPlugin().Detail("MDX-IntuneAgent", "NSG ADAL Async Authentication returned " + info);
            AdalUtils.invokeSetUseBroker(!IntuneUtils.defaultSkipBrokerNoAppAdal);
            IntuneAgent.setNsgAdalInfo(info);
            host.setLoading(false);
            IntuneAgent.this.sendRecheckBroadcast(host.getActivity(), true);
        }

        public void onAdalError(PolicyHost host, Exception e) {
            IntuneAgent.this.handleAdalFailure(host, e);
        }
    };
    private AdalUtils.AdalCallbacks enrollmentAdalCallbacks = new AdalUtils.AdalCallbacks() {
        public void onAdalSuccess(PolicyHost host, AdalInfo info) {
            // The policy error is captured before enrollment state changes so enforceLockPolicy
            // can compare it with the error after them.
            Activity activity = host.getActivity();
            PolicyError policyError = AppPolicyState.getInstance().getPolicyError(activity);
            LoggingPlugin2.getPlugin().Detail("MDX-IntuneAgent", "Enrollment ADAL Async Authentication returned " + info);
            AdalUtils.invokeSetUseBroker(!IntuneUtils.defaultSkipBrokerNoAppAdal);
            IntuneAgent.setEnrollmentAdalInfo(info);
            // Only a result that carries an access token clears the enrollment-token-required
            // error; a result without one is still stored.
            if (info != null && info.accessToken != null) {
                ErrorCodeStore.remove(IntunePolicyHandler.enrollmentTokenRequiredError);
            }
            // An app not yet enrolled enrolls with the new token, and an enrolled one goes
            // straight to onEnrollmentComplete.
            if (!IntuneUtils.isMAMEnrolled()) {
                IntuneAgent.this.enrollWithAdalInfo(host.getActivity(), info);
            } else {
                IntuneAgent.this.onEnrollmentComplete(activity);
            }
            host.setLoading(false);
            IntuneAgent.this.enforceLockPolicy(activity, policyError);
        }

        public void onAdalError(PolicyHost host, Exception e) {
            IntuneAgent.this.handleAdalFailure(host, e);
        }
    };

    /**
     * The config-not-found error is recorded only when a management plugin exists.
     */
    private void reportAppConfigMissing() {
        if (PluginManager.hasManagementPlugin()) {
            ErrorCodeStore.add(IntunePolicyHandler.appConfigNotFoundError);
        }
    }

    /**
     * Both the exception path and the null path restore the broker default, record the logon
     * failure and force a recheck so listeners see the new error.
     */
    private void handleAdalFailure(PolicyHost host, Exception e) {
        if (e != null) {
            LoggingPlugin2.getPlugin().Warning("MDX-IntuneAgent", "Exception thrown from AuthenticationContext.acquireToken", e);
        } else {
            LoggingPlugin2.getPlugin().Warning("MDX-IntuneAgent", "Error returned from AuthenticationContext.acquireToken");
        }
        AdalUtils.invokeSetUseBroker(!IntuneUtils.defaultSkipBrokerNoAppAdal);
        ErrorCodeStore.add(IntunePolicyHandler.adalLogonFailedError);
        host.setLoading(false);
        sendRecheckBroadcast(host.getActivity(), true);
    }

    public static synchronized AdalInfo getNSGAdalInfo() {
        return nsgAdalInfo;
    }

    /**
     * True only when info exists and it carries an access token; a stored result without a token
     * counts as absent.
     */
    public static synchronized boolean hasNSGAuthToken() {
        return nsgAdalInfo != null && nsgAdalInfo.accessToken != null;
    }

    private static synchronized void setNsgAdalInfo(AdalInfo ai) {
        nsgAdalInfo = ai;
    }

    public static synchronized AdalInfo getEnrollmentAdalInfo() {
        return enrollmentAdalInfo;
    }

    private static synchronized void setEnrollmentAdalInfo(AdalInfo ai) {
        enrollmentAdalInfo = ai;
    }

    public static synchronized boolean hasEnrollmentAdalInfo() {
        return enrollmentAdalInfo != null && enrollmentAdalInfo.accessToken != null;
    }

    public String getName() {
        return "Microsoft Intune";
    }

    public String getEnrollmentUsername() {
        return IntuneUtils.getPrimaryUser();
    }

    /**
     * Adds the encryption-not-supported error only when isEncryptionDisabledByPolicy is false and
     * getIsConfigured is true.
     */
    public void checkEncryptionPoliciesAndSetErrorCode(Context context) {
        if (isEncryptionDisabledByPolicy()) {
            return;
        }
        if (getIsConfigured(context)) {
            ErrorCodeStore.add(IntunePolicyHandler.encryptionNotSupportedError);
        }
    }

    /**
     * Returns true when there is no config or neither key is present; otherwise every present key
     * must equal "Disabled" ignoring case, so Public "disabled" with Private "Enabled" yields
     * false.
     */
    public boolean isEncryptionDisabledByPolicy() {
        Map<String, String> appConfig = processAndGetAppConfig();
        boolean isDataInMvpnEncrypted = true;
        if (appConfig != null) {
            if (appConfig.containsKey("PublicFileEncryptionEnum")) {
                isDataInMvpnEncrypted = "Disabled".equalsIgnoreCase((String) appConfig.get("PublicFileEncryptionEnum"));
            }
            if (appConfig.containsKey("PrivateFileEncryptionEnum")) {
                isDataInMvpnEncrypted &= "Disabled".equalsIgnoreCase((String) appConfig.get("PrivateFileEncryptionEnum"));
            }
        }
        return isDataInMvpnEncrypted;
    }

    public void installPlugin(Context context) {
        PolicyHandler.register(PolicyHandler.PolicyCategory.IntunePolicies, new IntunePolicyHandler());
    }

    /**
     * Returns true only once a primary user has been found and is managed, or when forceRefresh
     * lets a missing user through; the app config is then read, cached, and used to refresh
     * policies.
     */
    public boolean setAgent(Context context, boolean forceRefresh) {
        boolean result = false;
        if (IntuneUtils.bIntuneFound) {
            this.mamSdkVersion = IntuneUtils.getMAMSDKVersionString();
            // Receivers are registered whenever the SDK is found, even when this call later
            // returns false.
            registerNotificationReceivers(context);
            String primaryUser = IntuneUtils.getPrimaryUser();
            if (primaryUser != null || forceRefresh) {
                // The managed-identity check applies only when a user exists; a null user with
                // forceRefresh skips it.
                if (primaryUser != null) {
                    LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "Obtained primary user from Intune SDK = " + primaryUser);
                    if (IntuneUtils.getIsIdentityManaged(primaryUser)) {
                        // 64 is the character code of '@'; the text after the first '@' becomes
                        // the tenant part of the derived authority, and a user name without '@'
                        // leaves the derived authority unchanged.
                        int idx = primaryUser.indexOf(64);
                        if (idx != -1) {
                            IntuneUtils.derivedAuthority = "https://login.microsoftonline.com/" + primaryUser.substring(idx + 1);
                            LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "Setting derived ADAL Authority to " + IntuneUtils.derivedAuthority);
                        }
                    } else {
                        LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "This app is not Intune-MAM enrolled for " + primaryUser);
                        return false;
                    }
                }
                PluginManager.switchToMvpnManagement();
                result = true;
                // A null map means no user or no config object; an empty map means config was read
                // but held nothing, or a policy conflict was detected.
                Map<String, String> appConfig = processAndGetAppConfig();
                if (appConfig != null) {
                    ErrorCodeStore.remove(IntunePolicyHandler.appConfigFailedError);
                    if (appConfig.size() > 0) {
                        // A saved refresh runs only the first time a non-empty config is seen,
                        // while the cache is still null.
                        if (this.appConfig == null) {
                            refreshPolicies(context, true);
                        }
                        ErrorCodeStore.remove(IntunePolicyHandler.appConfigNotFoundError);
                    } else {
                        if (IntuneUtils.isMAMEnrolled()) {
                            reportAppConfigMissing();
                            LoggingPlugin2.getPlugin().Warning("MDX-IntuneAgent", "Failed to obtain app config from Intune - is the Graph API configured for this app?");
                        }
                    }
                    this.appConfig = appConfig;
                } else {
                    LoggingPlugin2.getPlugin().Warning("MDX-IntuneAgent", "Failed to obtain app config from Intune - are you enrolled with the MAMService?");
                }
                // The refresh below runs on every successful path without saving state; the saved
                // refresh above (which itself re-caches the config) may already have run.
                agentID = 2;
                refreshPolicies(context, false);
                ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
                return result;
            }
            LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "Did not obtain primary user from Intune SDK");
        }
        return false;
    }

    /**
     * Exactly one notification type is registered: enrolled apps listen for config refreshes,
     * others for the enrollment result, and onEnrollmentComplete later adds the config refresh
     * receiver.
     */
    private void registerNotificationReceivers(Context context) {
        IntuneUtils.registerAuthenticationCallback(context, this.authCallback);
        if (IntuneUtils.isMAMEnrolled()) {
            IntuneUtils.registerMAMNotificationReceiver(this, context, "REFRESH_APP_CONFIG");
            return;
        }
        IntuneUtils.registerMAMNotificationReceiver(this, context, "MAM_ENROLLMENT_RESULT");
    }

    /**
     * False when the tracked application is null or the package lookup throws
     * NameNotFoundException.
     */
    public boolean isAgentPresent() {
        Context app = (Context) ComponentTracker.application;
        boolean isAgentPresent = false;
        if (app != null) {
            PackageManager pm = app.getPackageManager();
            try {
                pm.getPackageInfo("com.microsoft.windowsintune.companyportal", 0);
                isAgentPresent = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return isAgentPresent;
    }

    /**
     * Null until refreshPolicies has run; the string is encoded with the platform default charset.
     */
    public byte[] getPolicies() {
        LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "policiesXML = " + this.policiesXml);
        return this.policiesXml != null ? this.policiesXml.getBytes() : null;
    }

    public Bundle getBundle() {
        return this.policyBundle;
    }

    public String getVersion() {
        return this.mamSdkVersion;
    }

    public boolean refreshOnline(PolicyHost host) throws Exception {
        LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "refreshOnline()");
        // A null host returns false without any request.
        return host != null ? acquireAdalToken(host, getNSGAdalConnectionDetails(), this.nsgAdalCallbacks) : false;
    }

    public boolean acquireMAMEnrollmentToken(PolicyHost host) throws Exception {
        LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "acquireMAMEnrollmentToken()");
        if (host != null) {
            return acquireAdalToken(host, getEnrollmentAdalConnectionDetails(host.getActivity()), this.enrollmentAdalCallbacks);
        }
        return false;
    }

    /**
     * Fills IntuneUtils.userID lazily from the primary user, and returns false when the host has
     * no activity or the details give no redirect URI; the value returned is whatever
     * AdalUtils.getAdalInfo reports, and results are delivered to callbacks.
     */
    private boolean acquireAdalToken(PolicyHost host, AdalConnectionDetails acd, AdalCallbacks callbacks) throws Exception {
        boolean result = false;
        Activity activity = host.getActivity();
        if (IntuneUtils.userID == null) {
            IntuneUtils.userID = IntuneUtils.getPrimaryUser();
        }
        if (activity != null) {
            String redirect = acd.getRedirectURI(activity);
            if (redirect != null) {
                // The authority host is updated only for a non-empty authority and keeps its
                // earlier value otherwise.
                if (!TextUtils.isEmpty(acd.authority)) {
                    IntuneUtils.authorityHost = URI.create(acd.authority).getHost();
                }
                AdalUtils.invokeSetUseBroker(acd.useBroker());
                result = AdalUtils.getAdalInfo(host, acd.getAuthContext(activity), acd.resourceID, acd.clientID, redirect, IntuneUtils.userID, callbacks);
            }
        }
        return result;
    }

    /**
     * Builds policy XML from the SDK policy string plus the app config, adds MvpnDefaults, stores
     * XML and a timestamped bundle, optionally saves state, then applies the policies; it returns
     * true on every path.
     */
    public boolean refreshPolicies(Context context, boolean saveState) {
        Object iPolicy = IntuneUtils.getPolicy();
        String policyString = "";
        this.appConfig = processAndGetAppConfig();
        try {
            // policyString stays empty when there is no policy, when toString returns empty, or
            // when toString throws.
            if (iPolicy == null) {
                LoggingPlugin2.getPlugin().Warning("MDX-IntuneAgent", "Failed to obtain any policies from Intune");
            } else {
                policyString = iPolicy.toString();
                if (TextUtils.isEmpty(policyString)) {
                    policyString = "";
                }
            }
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Warning("MDX-IntuneAgent", "Caught exception from Intune Policy.toString = " + e.getMessage());
        }
        PolicyParser2 pp = new PolicyParser2(policyString, this.appConfig);
        if (!this.policiesLoaded.booleanValue()) {
            synchronized (this.policyLock) {
                if (!this.policiesLoaded.booleanValue()) {
                    MvpnDefaults.load(context);
                    this.policiesLoaded = Boolean.valueOf(true);
                }
            }
        }
        // Defaults are passed to the static PolicyParser2.putPolicy after pp is built but before
        // logging and XML generation.
        HashMap<String, String> defaultPolicies = MvpnDefaults.getPolicies();
        if (defaultPolicies != null) {
            for (String defName : defaultPolicies.keySet()) {
                PolicyParser2.putPolicy(defName, (String) defaultPolicies.get(defName));
            }
        }
        pp.logPolicies();
        this.policiesXml = pp.getXml();
        LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", this.policiesXml);
        this.policyBundle = new Bundle();
        this.policyBundle.putString("Policies", this.policiesXml);
        this.policyBundle.putLong("PolicyTime", System.currentTimeMillis());
        // Only saving refreshes hand the bundle to ProcessStateManager; setAgent's second refresh
        // skips this.
        if (saveState) {
            ProcessStateManager.handleStateUpdate(context, this.policyBundle, "MDX-IntuneAgent");
        }
        AppPolicyState.applyPolicies(context, this.policiesXml);
        return true;
    }

    public boolean refreshOffline(final Context context) {
        super.refreshOffline(context);
        // An enrolled app with a suppressed policy error is enrolled again for the primary user
        // before policies are rebuilt.
        if (IntunePolicyHandler.isSuppressedPolicyError(context) && IntuneUtils.isMAMEnrolled()) {
            IntuneUtils.enrollApplication(IntuneUtils.getPrimaryUser());
        }
        if (!refreshPolicies(context, true)) {
            return false;
        }
        // On a thread with no Looper the blocking silent token calls run in place; on a looper
        // thread, such as the main thread, they move to a new thread so the looper is not blocked.
        if (Looper.myLooper() == null) {
            LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "Trying to get ADAL Info synchronously");
            fetchAdalInfoSilently(context);
            return true;
        }
        new Thread() {
            public void run() {
                LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "Trying to get ADAL Info via thread");
                IntuneAgent.this.fetchAdalInfoSilently(context);
            }
        }.start();
        return true;
    }

    /**
     * Requests nothing when no primary user is known, and requests the NSG token only when the
     * cached config is non-empty.
     */
    private void fetchAdalInfoSilently(Context context) {
        if (IntuneUtils.userID == null) {
            IntuneUtils.userID = IntuneUtils.getPrimaryUser();
        }
        if (IntuneUtils.userID != null) {
            acquireEnrollmentTokenSilently(context, null);
            if (this.appConfig != null && !this.appConfig.isEmpty()) {
                acquireNsgTokenSilently(context);
            }
        }
    }

    /**
     * A non-empty resourceId overrides the manifest resource, as authCallback needs; failures are
     * logged and leave the stored token unchanged.
     */
    private void acquireEnrollmentTokenSilently(Context context, String resourceId) {
        if (context != null) {
            try {
                AdalConnectionDetails acd = getEnrollmentAdalConnectionDetails(context);
                if (!TextUtils.isEmpty(resourceId)) {
                    acd.resourceID = resourceId;
                }
                AdalInfo ai = getSilentAdalInfo(context, acd);
                LoggingPlugin2.getPlugin().Detail("MDX-IntuneAgent", "Enrollment ADAL acquireTokenSilentSync returned " + ai);
                if (ai != null) {
                    setEnrollmentAdalInfo(ai);
                }
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Critical("MDX-IntuneAgent", "Exception invoking Intune Enrollment ADAL acquireTokenSilentSync", e);
            }
        }
    }

    private void acquireNsgTokenSilently(Context context) {
        try {
            AdalInfo nsgai = getSilentAdalInfo(context, getNSGAdalConnectionDetails());
            LoggingPlugin2.getPlugin().Detail("MDX-IntuneAgent", "NSG ADAL acquireTokenSilentSync returned " + nsgai);
            if (nsgai != null) {
                setNsgAdalInfo(nsgai);
            }
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Critical("MDX-IntuneAgent", "Exception invoking Netscaler Gateway ADAL acquireTokenSilentSync", e);
        }
    }

    /**
     * Returns null without calling ADAL when the details yield no user id.
     */
    private AdalInfo getSilentAdalInfo(Context context, AdalConnectionDetails acd) throws Exception {
        AdalInfo ai = null;
        String user = acd.getUserID(context);
        if (!TextUtils.isEmpty(user)) {
            AdalUtils.invokeSetUseBroker(acd.useBroker());
            ai = AdalUtils.getAdalInfoSilently(acd.getAuthContext(context), acd.resourceID, acd.clientID, user);
        }
        return ai;
    }

    public static AdalConnectionDetails getEnrollmentAdalConnectionDetails(Context context) {
        return IntuneUtils.getAppManifestConnectionDetails(context);
    }

    /**
     * NSG details are built from fixed values with the broker skipped, independent of the app
     * manifest used for enrollment.
     */
    public static AdalConnectionDetails getNSGAdalConnectionDetails() {
        return new Builder().setClientID("YOUR_CLIENT_ID").setSkipBroker(true).setRedirectURI("http://localhost:34567").setResourceID("https://tenant.example/YOUR_RESOURCE_ID").build();
    }

    /**
     * A readable config counts even when empty; otherwise MAM enrollment alone is enough.
     */
    public boolean getIsConfigured(Context context) {
        return processAndGetAppConfig() != null || IntuneUtils.isMAMEnrolled();
    }

    public boolean isSessionValid(Context context) {
        return false;
    }

    public boolean register(Context context) {
        LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "Intune Agent register is a stub!");
        return false;
    }

    /**
     * Forwards the result to AdalUtils with the host's data and returns what it reports.
     */
    public boolean onActivityResult(PolicyHost host, int requestCode, int resultCode, Intent data) {
        return AdalUtils.invokeOnActivityResult(host.getData(), requestCode, resultCode, data);
    }

    /**
     * Maps the enrollment result: success finishes enrollment, PENDING records the pending error,
     * and any other result records the config-failed error; null info is only logged.
     */
    private void enrollWithAdalInfo(Context context, AdalInfo ai) {
        if (ai != null) {
            Result enrollResult = IntuneUtils.enrollApplication(ai);
            LoggingPlugin2.getPlugin().Detail("MDX-IntuneAgent", "enrollApplication() returned " + enrollResult.name());
            if (enrollResult.equals(Result.ENROLLMENT_SUCCEEDED)) {
                onEnrollmentComplete(context);
            } else if (enrollResult.equals(Result.PENDING)) {
                ErrorCodeStore.add(IntunePolicyHandler.enrollmentResultPendingError);
            } else {
                ErrorCodeStore.add(IntunePolicyHandler.appConfigFailedError);
            }
        } else {
            LoggingPlugin2.getPlugin().Error("MDX-IntuneAgent", "cannot enrollApplication() with null adal info");
        }
    }

    /**
     * Ignored unless the primary user is managed; the pending error is cleared before the result
     * is mapped, so a new pending state never survives here.
     */
    public void onReceiveMAMEnrollmentResult(Result result, Context context, String UPN) {
        if (IntuneUtils.getIsIdentityManaged(IntuneUtils.getPrimaryUser())) {
            PolicyError previousError = AppPolicyState.getInstance().getPolicyError(context);
            LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "Received MAM enrollment result =  " + result);
            ErrorCodeStore.remove(IntunePolicyHandler.enrollmentResultPendingError);
            if (result == Result.ENROLLMENT_SUCCEEDED) {
                onEnrollmentComplete(context);
            } else if (result == Result.NOT_LICENSED) {
                ErrorCodeStore.add(IntunePolicyHandler.intuneNotLicensedError);
            } else {
                ErrorCodeStore.add(IntunePolicyHandler.appConfigFailedError);
            }
            enforceLockPolicy(context, previousError);
        }
    }

    /**
     * Falls back to the host class loader by reflection when the support class is missing from
     * this plugin; if that also fails, the error is logged and a RuntimeException is thrown to the
     * caller.
     */
    private void sendRecheckBroadcast(Context context, boolean isForced) {
        Intent intent = new Intent(MESSAGE_RECHECK_REQUEST);
        intent.putExtra(EXTRA_RECHECK_IS_FORCED, isForced);
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (NoClassDefFoundError e) {
            // Fall back to the host's copy of the support library when it is not linked into this plugin
            try {
                Class<?> classLocalBroadcast = PluginClassLoaders.getHostLoader().loadClass("android.support.v4.content.LocalBroadcastManager");
                Object lbm = classLocalBroadcast.getDeclaredMethod("getInstance", new Class[]{Context.class}).invoke(null, new Object[]{context});
                classLocalBroadcast.getDeclaredMethod("sendBroadcast", new Class[]{Intent.class}).invoke(lbm, new Object[]{intent});
            } catch (Exception e2) {
                LoggingPlugin2.getPlugin().Critical("MDX-IntuneAgent", "Failed to access LocalBroadcastManager class from V4 support", e2);
                throw new RuntimeException("Failed to access LocalBroadcastManager class from V4 support");
            }
        }
    }

    private void onEnrollmentComplete(Context context) {
        // The blocking silent fetch runs only when no token is held and the current thread has no
        // Looper.
        if (!hasEnrollmentAdalInfo() && Looper.myLooper() == null) {
            acquireEnrollmentTokenSilently((Context) ComponentTracker.application, null);
        }
        // Error codes are updated before the saved refresh, and the agent id and managed state are
        // set last, after the config refresh receiver is registered.
        updateAppConfigState(context);
        if (context != null) {
            refreshPolicies(context, true);
        }
        ErrorCodeStore.remove(IntunePolicyHandler.enrollmentResultPendingError);
        IntuneUtils.registerMAMNotificationReceiver(this, context, "REFRESH_APP_CONFIG");
        AgentManager.setAgent((Context) ComponentTracker.application, 2, true);
        ManagementPlugin2.setManagementState(ManagementPlugin2.ManagementState.EMSManaged);
    }

    /**
     * Records success or missing config only while the cache is null or empty, so only the first
     * config to appear is reported: a cached empty map plus three new entries adds the success
     * code. This method never updates the cache.
     */
    private void updateAppConfigState(Context context) {
        boolean configEmpty = true;
        Map<String, String> appConfig = processAndGetAppConfig();
        // A null read adds the failed error and returns early, leaving the NSG auth failure code
        // in place.
        if (appConfig == null) {
            ErrorCodeStore.add(IntunePolicyHandler.appConfigFailedError);
            return;
        }
        if (this.appConfig == null || this.appConfig.size() == 0) {
            if (appConfig.size() != 0) {
                configEmpty = false;
            }
            if (configEmpty) {
                reportAppConfigMissing();
            } else {
                ErrorCodeStore.add(IntunePolicyHandler.appConfigSuccessError);
            }
        }
        ErrorCodeStore.remove(IntunePolicyHandler.appConfigFailedError);
        ErrorCodeStore.remove(IntunePolicyHandler.nsgAuthFailedError);
    }

    public void onReceiveAppConfig(Context context, String type) {
        // The error is captured before the update so enforceLockPolicy can detect a change.
        PolicyError previousError = AppPolicyState.getInstance().getPolicyError(context);
        LoggingPlugin2.getPlugin().Info("MDX-IntuneAgent", "Received MAMNotification type " + type + " context = " + context);
        updateAppConfigState(context);
        refreshPolicies(context, true);
        enforceLockPolicy(context, previousError);
    }

    /**
     * Does nothing unless the app is active; a new error where there was none locks the app, no
     * error before or after sends an unforced recheck, and an earlier error forces the recheck
     * only when the current error differs by equals.
     */
    private void enforceLockPolicy(Context context, PolicyError previousError) {
        if (ProcessStateManager.isAppActive()) {
            PolicyError currentError = AppPolicyState.getInstance().getPolicyError(context);
            if (previousError == null) {
                if (currentError != null) {
                    ManagementPlugin2.getPlugin().lockApp(context);
                    return;
                } else {
                    sendRecheckBroadcast(context, false);
                    return;
                }
            }
            sendRecheckBroadcast(context, !previousError.equals(currentError));
        }
    }

    /**
     * Merges every config map from the SDK: maps holding "__IsDefault" fill the default map,
     * others the override map, and within each group the first value of a key wins. For example,
     * default A=1 and B=2 with override B=3 yields A=1 and B=3. The "__IsDefault" key itself is
     * copied too.
     */
    public Map<String, String> processAndGetAppConfig() {
        Map<String, String> treemap;
        Object appConfig = null;
        String upn = IntuneUtils.getPrimaryUser();
        List<Map<String, String>> fullData = null;
        if (upn != null) {
            appConfig = IntuneUtils.getAppConfig(upn);
            if (appConfig == null) {
                LoggingPlugin2.getPlugin().Error("MDX-IntuneAgent", "Failed to get MAMAppConfig from CompanyPortal");
            } else {
                fullData = IntuneUtils.getFullAppConfigData(appConfig);
            }
        } else {
            LoggingPlugin2.getPlugin().Error("MDX-IntuneAgent", "Failed to get PrimaryUser from CompanyPortal");
        }
        // The conflict error is cleared on every call so it reflects only the current read.
        ErrorCodeStore.remove(IntunePolicyHandler.appConfigConflictError);
        if (fullData != null) {
            Map<String, String> treemap2 = new HashMap();
            treemap = new HashMap();
            Set<String> defaultKeys = new HashSet();
            Set<String> nonDefaultKeys = new HashSet();
            if (!fullData.isEmpty()) {
                ErrorCodeStore.remove(IntunePolicyHandler.appConfigNotFoundError);
            }
            ArrayList<String> nsgPolicies = new PolicyParser().getPolicyNames();
            for (Map<String, String> config : fullData) {
                boolean isDefaultConfig = config.containsKey("__IsDefault");
                Map<String, String> destinationConfig = isDefaultConfig ? treemap2 : treemap;
                Set<String> destinationKeys = isDefaultConfig ? defaultKeys : nonDefaultKeys;
                for (Entry<String, String> e : config.entrySet()) {
                    String key = (String) e.getKey();
                    if (!destinationKeys.contains(key)) {
                        // Only keys named by PolicyParser are checked; one conflict records the
                        // key and error and returns an empty map at once, which callers treat as
                        // empty config.
                        if (nsgPolicies.contains(key) && IntuneUtils.hasConflictPolicyValues(appConfig, key)) {
                            ErrorCodeStore.add(IntunePolicyHandler.appConfigConflictError);
                            conflictPolicyKey = key;
                            LoggingPlugin2.getPlugin().Warning("MDX-IntuneAgent", key + " policy setting conflicts with a setting in a different intune configuration policy.");
                            return new HashMap();
                        }
                        destinationKeys.add(key);
                        destinationConfig.put(key, (String) e.getValue());
                    }
                }
            }
            // With no default entries the override map is returned as is; otherwise override
            // values are copied over the defaults.
            if (treemap2.isEmpty()) {
                return treemap;
            }
            for (Entry<String, String> e2 : treemap.entrySet()) {
                treemap2.put((String) e2.getKey(), (String) e2.getValue());
            }
            treemap = treemap2;
        } else {
            // Null is returned when there is no primary user or no config object, which callers
            // treat as config unavailable.
            treemap = null;
            return null;
        }
        return treemap;
    }

    /**
     * May hold a key from an earlier call even when the current config has no conflict.
     */
    public static String getConflictPolicyKey() {
        return conflictPolicyKey;
    }
}
