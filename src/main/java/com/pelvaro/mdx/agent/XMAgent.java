/*
 * Connects the app to an external management agent through provider clients and keeps the agent's
 * app-info bundle, policy string and discovery result in static fields that every instance shares.
 * setAgent discovers the provider, makes the first fetch and decides whether MDX management is
 * switched on. register enrolls the app with an opt-in profile, or for the general edition fetches
 * the bundle and compares profile hashes. refreshOffline and refreshOnline replace the cached
 * bundle through fetchAgentBundle. The getters read whatever those calls left, so they return null
 * or false until setAgent, register or a refresh has run.
 */
package com.pelvaro.mdx.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedApp.AppRefreshTask;
import com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.MdxPreferences;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.lib.MDXProviderClient;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.PluginManager;
import com.pelvaro.mdx.policy.PolicyHost;

@MDXPluginAnnotation(pluginName = "XMAgent")
public class XMAgent extends AgentManager {

    /**
     * Overwritten by each setAgent call, including when discovery fails; isAgentPresent combines
     * it with the bundle state.
     */
    private static boolean agentDiscovered = false;
    /**
     * Last bundle obtained from the agent: an empty Bundle after an IPC failure, and null in
     * MDM-only mode or before any fetch.
     */
    private static Bundle agentBundle = null;
    /**
     * Raw value of the bundle's "Policies" key; getPolicies turns it into bytes.
     */
    private static String agentPolicies = null;
    private static boolean accountConfigured = false;
    private static String enrollmentUsername = null;

    public XMAgent() {
    }

    @Override
    public String getName() {
        return "Citrix MDX";
    }

    @Override
    public void installPlugin(Context context) {
    }

    @Override
    public boolean setAgent(Context context, boolean bIsLoading) {
        // Starting from bIsLoading means a load with no bundle and no IPC error still returns
        // true: bIsLoading=true, bundle null, no error code leaves result true, so MDX management
        // is switched on.
        boolean result = bIsLoading;

        // The provider is looked up only once per call, and the result is stored even when it is
        // false.
        agentDiscovered = MDXDiscovery.confirmOrMigrateProvider(context);

        if (agentDiscovered || bIsLoading) {
            int version = MAMProviderClient.getVersion(context);
            LoggingPlugin2.getPlugin().Info("MDX-XMAgent", "XM Agent version = " + version);

            agentBundle = MAMProviderClient.getAppInfo(context, true, false, ComponentTracker.userName);
            if (agentBundle != null) {
                // lastRefreshTime comes from the base class; elapsedRealtime is monotonic, and the
                // time is recorded only when a bundle arrived.
                this.lastRefreshTime = SystemClock.elapsedRealtime();
                agentPolicies = agentBundle.getString("Policies");
                if (!TextUtils.isEmpty(agentPolicies)) {
                    LoggingPlugin2.getPlugin().Info("MDX-XMAgent", "Obtained initial policies from XM Agent");
                    accountConfigured = true;
                    result = true;
                } else {
                    // A missing key counts as configured. With no policies, accountConfigured=true
                    // and bIntuneFound=false, the agent is accepted; with bIntuneFound=true it is
                    // not.
                    accountConfigured = agentBundle.getBoolean("accountConfigured", true);
                    result = accountConfigured && !IntuneUtils.bIntuneFound;
                    LoggingPlugin2.getPlugin().Warning("MDX-XMAgent", "Did not obtain policies from XM Agent, accountConfigured=" + accountConfigured + ", set XM Agent = " + (result ? "yes" : "no"));
                }

                // MDM-only mode overrides the checks above: even a bundle with policies is dropped
                // and the call returns false.
                if (MAMProviderClient.isMDMOnly()) {

                    if (agentPolicies != null) {
                        LoggingPlugin2.getPlugin().Critical("MDX-XMAgent", "Policies detected in MDM-only mode.");
                    }
                    agentPolicies = null;
                    agentBundle = null;
                    PluginManager.enableUnmanagedDictionaries();
                    LoggingPlugin2.getPlugin().Warning("MDX-XMAgent", "Switching to MDM only mode.");
                    result = false;
                }
            } else {
                // When the failure was an IPC error, an empty Bundle stands in so getBundle is
                // non-null and isAgentPresent can hold.
                if (ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE)) {
                    LoggingPlugin2.getPlugin().Warning("MDX-XMAgent", "Did not obtain a bundle from the XM Agent due to IPC Error");
                    agentBundle = new Bundle();
                    accountConfigured = true;
                    result = true;
                } else {
                    LoggingPlugin2.getPlugin().Warning("MDX-XMAgent", "Did not obtain a bundle from the XM Agent");
                }
            }
            // agentID is inherited from AgentManager and is set only when this agent is accepted.
            if (result) {
                PluginManager.switchToMdxManagement();
                agentID = 1;
            }
        } else {
            LoggingPlugin2.getPlugin().Warning("MDX-XMAgent", "Did not discover XM Agent");
        }

        return result;
    }

    @Override
    public String getEnrollmentUsername() {
        return enrollmentUsername;
    }

    @Override
    public void checkEncryptionPoliciesAndSetErrorCode(Context context) {
    }

    @Override
    public boolean isAgentPresent() {
        // Discovery alone is enough unless bIntuneFound is set, in which case a bundle must also
        // be held.
        return agentDiscovered && !(IntuneUtils.bIntuneFound && agentBundle == null);
    }

    @Override
    public Bundle getBundle() {
        return agentBundle;
    }


    @Override
    public byte[] getPolicies() {
        // An empty policy string yields null rather than an empty array; getBytes uses the
        // platform default charset.
        return !TextUtils.isEmpty(agentPolicies) ? agentPolicies.getBytes() : null;
    }

    @Override
    public String getVersion() {
        // Reports MAMProviderClient.apiVersion as text instead of querying the provider again.
        return String.valueOf(MAMProviderClient.apiVersion);
    }

    @Override
    public boolean refreshOffline(Context context) {
        // The bundle fetch runs only if the base class refresh succeeded, and downloads are not
        // allowed.
        boolean success = super.refreshOffline(context);
        if (success) {
            success = fetchAgentBundle(context, false);
        }

        return success;
    }

    @Override
    public boolean refreshOnline(PolicyHost policyHost) throws Exception {
        // The online path uses the host's activity as the context and allows downloads.
        return fetchAgentBundle(policyHost.getActivity(), true);
    }

    @Override
    public boolean getIsConfigured(Context context) {
        return accountConfigured;
    }

    @Override
    public boolean onActivityResult(PolicyHost host, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Fetches fresh app info and updates the shared state; on a null bundle the previous bundle
     * and policies stay cached and the method returns false, so it returns true exactly when a
     * bundle came back.
     */
    private boolean fetchAgentBundle(Context context, boolean allowDownloads) {
        boolean success = true;
        // The third argument is true only while no encryption keys are held yet.
        Bundle bundle = AppRefreshTask.fetchAppInfo(MAMProviderClient.getVersion(context),
                context,
                !EncryptionPlugin2.getHaveEncryptionKeys(),
                allowDownloads,
                ManagedAppHelper.edition.name());
        if (bundle != null) {
            agentBundle = bundle;
            // Missing keys reset the tracker values to 0 and null rather than keeping older
            // values.
            ComponentTracker.mobileAppAggregation = bundle.getLong("MobileAppAggregation", 0);
            ComponentTracker.storeId = bundle.getString("StoreID", null);
            agentPolicies = agentBundle.getString("Policies");
            ProcessStateManager.handleStateUpdate(context, bundle, "MDX-XMAgent");
        }

        return bundle != null ? success : false;
    }

    @Override
    public boolean isSessionValid(Context context) {
        if (context != null) {
            // A session check result of 0 means valid; any other value, or a null context, means
            // invalid.
            return MAMProviderClient.getSessionCheck(context) == 0;
        }

        return false;
    }

    @Override
    public boolean register(Context context) {
        boolean success = false;
        // The missing-agent error code is set or cleared on every call, depending on whether the
        // provider is found now.
        ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_WORX_HOME_IS_MISSING, !MDXDiscovery.confirmOrMigrateProvider(context));

        if (!ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_WORX_HOME_IS_MISSING)) {
            // Non-general editions register using the opt-in profile hash and the app version; the
            // general edition instead checks profile hashes after a fetch.
            if (!ManagedAppHelper.edition.equals(ManagedAppHelper.EditionType.GENERAL)) {
                String appID = ManagedAppHelper.getAppVersion(context);

                Bundle bundle = MDXProviderClient.registerWithProfile(context, ManagementPlugin2.getOptInProfileHash(), appID);
                // Registration counts only when the reply carries a "Policies" key and MDM-only
                // mode is off.
                if ((null != bundle) && bundle.containsKey("Policies") && !MAMProviderClient.isMDMOnly()) {
                    LoggingPlugin2.getPlugin().Info("MDX-XMAgent", "auto-transitioning to managed mode");
                    ManagementPlugin2.setManagementState(ManagementPlugin2.ManagementState.Transition);
                    String hashToUpdate = ManagementPlugin2.getOptInProfileHash();

                    ManagementPlugin2.setProfileHash(hashToUpdate);
                    // The values array alternates key and value, saving the Transitioning flag and
                    // the adopted hash so later runs can see the transition.
                    MdxPreferences.putValues(context, new Object[]{"Transitioning", Boolean.valueOf(true), "ProfileHash", hashToUpdate});
                    agentBundle = bundle;
                    agentPolicies = bundle.getString("Policies");
                    ManagementPlugin2.getPlugin().updateFromBundle(context, bundle);
                    success = true;
                } else {
                    LoggingPlugin2.getPlugin().Warning("MDX-XMAgent", "Did not register with any Store/Account");
                    // The app is marked as not subscribed only when neither MDM-only mode nor
                    // bIntuneFound explains the failed registration.
                    if (!MAMProviderClient.isMDMOnly() && !IntuneUtils.bIntuneFound) {
                        LoggingPlugin2.getPlugin().Info("MDX-XMAgent", "SecureHub is the agent but our app couldn't register - missing entitlement? OptInProfileId = INVALID (-1)");
                        ManagementPlugin2.setOptInProfileID(-1);
                        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_APP_NOT_SUBSCRIBED);
                    }
                }
            } else {

                // The fetch result is ignored; success depends only on the profile hashes that
                // follow.
                fetchAgentBundle(context, false);

                if (TextUtils.isEmpty(ManagementPlugin2.getOptInProfileHash())) {
                    LoggingPlugin2.getPlugin().Warning("MDX-XMAgent", "Did not find any valid Store/Accounts to register with");
                    ManagementPlugin2.setOptInProfileID(-1);
                    success = false;
                } else if (!TextUtils.isEmpty(ManagementPlugin2.getProfileHash()) && !ManagementPlugin2.getProfileHash().equals(ManagementPlugin2.getOptInProfileHash())) {
                    LoggingPlugin2.getPlugin().Warning("MDX-XMAgent", "Store registration failed due to different user/domain/address");
                    ManagementPlugin2.setProfileHash("");
                    ManagementPlugin2.setOptInProfileID(-1);
                    success = false;
                } else {
                    success = true;
                }
            }
        }

        return success;
    }
}
