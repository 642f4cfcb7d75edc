/*
 * Static helpers that restore the app's management state from stored preferences, keep logon error
 * flags and warning timers in step, and decide whether another app's UID may connect to this app.
 * initializeManagementState reads one preferences snapshot, picks Managed, OptedOut or a stored
 * ordinal, and publishes that result and several error flags through ManagementPlugin2 and
 * ErrorCodeStore. isClientAllowed branches on the document exchange policy. In the restricted case
 * it falls back to checkProviderClientAllowed, which queries a content provider and caches each
 * UID it approves in a shared list until clearAllowedUids empties it. updateSessionTimers does
 * nothing until sessionManager is assigned, and checkWorxHomeStatus always ends by rescheduling
 * its warnings.
 */
package com.pelvaro.mdx.plugins;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;

import com.pelvaro.MAM.Android.ManagedApp.ActivityLifecycleHandler;
import com.pelvaro.MAM.Android.ManagedApp.BackgroundPollHandler;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.DeviceCheckTask;
import com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.MdxPreferences;
import com.pelvaro.MAM.Android.ManagedApp.PolicyWarningScheduler;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.intercept.AppChooser;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.AppPolicyState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ManagementHelper
{
    /**
     * Read by updateSessionTimers, which skips all scheduling while this is null.
     */
    protected static PolicyWarningScheduler sessionManager;
    protected static BackgroundPollHandler lockManager;
    protected static ActivityLifecycleHandler appInfo;

    /**
     * 60000 ms; the two constants below are 86400000 ms and 1000 ms.
     */
    protected static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    protected static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    protected static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Captured once, when the class initializes.
     */
    protected static AppPolicyState policies = AppPolicyState.getInstance();

    /**
     * UIDs that the provider has approved. Only positive answers are stored, so a denied UID is
     * queried again on every check. The list is wrapped with Collections.synchronizedList, so each
     * add, contains and clear call is synchronized on its own.
     */
    private static List<Integer> allowedClientUids = Collections.synchronizedList(new ArrayList<Integer>());

    public static void clearSession()
    {
        lockManager.cancelPoll();
    }

    /**
     * Only builds the task and does not start it; the caller must execute it. The provider version
     * is read at creation time, not when the task runs.
     */
    public static AsyncTask<?, ?, ?> createVersionCheckTask(Context context, Handler statusHandler)
    {
        return new DeviceCheckTask(context, statusHandler, 505, MAMProviderClient.getVersion(context));
    }

    /**
     * With resetPoll true, pending warnings are cancelled. With false, the offline, logon and
     * upgrade warnings are all scheduled from one shared timestamp, so they measure from the same
     * instant.
     */
    public static void updateSessionTimers(boolean resetPoll)
    {
        if (sessionManager != null)
        {
            if (resetPoll)
            {
                sessionManager.cancelWarnings();
            }
            else
            {
                long now = System.currentTimeMillis();
                sessionManager.scheduleMaxOfflineWarning(now);
                sessionManager.scheduleLogonWarnings(now);
                sessionManager.scheduleUpgradeWarnings(now);
            }
        }
    }

    /**
     * Uses elapsedRealtime, which is monotonic, so a change to the wall clock does not shift the
     * recorded quit time. It then clears the logon-reason, logon-failure and networking error
     * codes and resets the tunnel-failure acknowledgement, which can make needsVpnTunnel true
     * again.
     */
    public static void resetLogonState()
    {
        ManagementPlugin2.setQuitTime(SystemClock.elapsedRealtime());

        ErrorCodeStore.removeAll(ManagementPlugin2.getLogonReasonErrorCodes());

        ErrorCodeStore.removeAll(ManagementPlugin2.getLogonFailureErrorCodes());

        ErrorCodeStore.removeAll(NetworkingPlugin2.getErrorCodes());

        NetworkingPlugin2.setTunnelFailedAck(false);
    }

    /**
     * True only when a VPN is required, no tunnel failure has been acknowledged, and the network
     * location is not VALUE_NETWORK_INSIDE. Calling equals on the constant means a null location
     * counts as not inside.
     */
    public static synchronized boolean needsVpnTunnel()
    {
        return (NetworkingPlugin2.getVpnRequired() && !NetworkingPlugin2.getTunnelFailedAck() && !ManagementPlugin2.VALUE_NETWORK_INSIDE.equals(ManagementPlugin2.getNetworkLocation()));
    }

    /**
     * Shares the class monitor with needsVpnTunnel, so the two never run at the same time.
     */
    public static synchronized void wipeDataIfLocked(Context context)
    {
        if (AppPolicyState.getBoolean("WipeDataOnAppLock"))
        {
            ProcessStateManager.wipeData(context, false);
        }
    }

    public static void checkWorxHomeStatus(Context context, boolean isLoggedOn)
    {
        // The missing-provider and upgrade flags are refreshed only for XM-managed apps that are
        // not logged on. In every other case they keep their previous values.
        if (AgentManager.isManagedByXM() && !isLoggedOn)
        {
            // The missing flag is set when the provider can be neither confirmed nor migrated.
            ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_WORX_HOME_IS_MISSING, !MDXDiscovery.confirmOrMigrateProvider(context));

            ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_WORX_HOME_UPGRADE_REQUIRED, MAMProviderClient.isWorxHomeUpgradeRequiredDueToVersionMismatch());
        }

        updateSessionTimers(false);
    }

    /**
     * Returns the chosen state and also stores it through ManagementPlugin2.setManagementState, so
     * callers and the plugin see the same value.
     */
    public static ManagementPlugin2.ManagementState initializeManagementState(Context context)
    {
        ManagementPlugin2.ManagementState defaultState = ManagementPlugin2.getInitialManagementState(context);

        MdxPreferences.PreferencesSnapshot preferences = new MdxPreferences.PreferencesSnapshot(context);

        boolean isManaged = preferences.getBoolean3("KeyIsManaged", false);

        // If the agent already holds at least one policy, the app is marked managed and the flag
        // is persisted. This overrides a stored false value.
        if (AgentManager.getInstance().getPolicies() != null && AgentManager.getInstance().getPolicies().length > 0)
        {
            MdxPreferences.putValue(context, "KeyIsManaged", Boolean.valueOf(true));
            isManaged = true;
        }

        boolean optedOut = preferences.getBoolean3("UserOptOut", false);

        // After a data wipe, the initial logon error follows whether network tunneling is enabled.
        if (CtxProxyAppHelper.isDataWiped)
        {
            ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_LOGON_INITIAL_STA, AppPolicyState.isNetworkTunnelingEnabled());
        }

        ManagementPlugin2.setProfileHash(preferences.getString3("ProfileHash", null));
        ManagementPlugin2.setNeworkLogonRequired(preferences.getBoolean3("KeyNetworkLogonRequired", false));

        ManagementPlugin2.ManagementState managementState;
        // Precedence is managed, then opted out, then the stored ordinal. For example, a stored
        // managed flag of false with UserOptOut true gives OptedOut.
        if (isManaged)
        {
            managementState = ManagementPlugin2.ManagementState.Managed;
        }
        else if (optedOut)
        {
            managementState = ManagementPlugin2.ManagementState.OptedOut;
        }
        else
        {
            // Falls back to the ordinal of the default state when key "1" was never written.
            managementState = ManagementPlugin2.ManagementState.fromOrdinal(preferences.getInt("1", defaultState.ordinal()));
        }
        LoggingPlugin.getPlugin().Info("MDX-ManagementHelper", "ManagementState = " + managementState.name());

        ManagementPlugin2.setManagementState(managementState);
        ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_DATA_IS_WIPED, preferences.getBoolean3("DataIsWiped", false));

        ManagementPlugin2.setFirstLaunchOfDay(preferences.getLong("firstAppLaunchOFDayTime", 0L));

        // If resources were enumerated before, there is no opt-in profile, the edition is not MDX-only
        // and the app is not managed, request a logon to refresh the resources
        boolean hasNoOptInProfile = (ManagementPlugin2.getOptInProfileID() == -1);
        // True only for the MDXONLY edition. That edition suppresses the re-enrolment refresh
        // request below.
        boolean permitBackgroundLogon = ManagedAppHelper.EditionType.MDXONLY.equals(ManagedAppHelper.edition);
        // Example: resources were enumerated, the opt-in profile id is -1, the edition is not
        // MDXONLY and the state is OptedOut, so this is true. It is false for the Managed state.
        boolean isReEnrolling = preferences.getBoolean3("AppResourceEnumerated", false) && hasNoOptInProfile && !permitBackgroundLogon && (managementState != ManagementPlugin2.ManagementState.Managed);

        // The refresh-logon error is raised only when the provider also offers the resource
        // refresh API.
        if (isReEnrolling && MAMProviderClient.isResourceRefreshApiAvailable(context))
        {
            ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_TO_REFRESH_RESOURCE);
        }

        boolean isAppSvcsDisabled = preferences.getBoolean3("AppServicesDisabled", false);

        // If not yet flagged as disabled, fall back to the error flag unless re-enrolling
        if (!isAppSvcsDisabled)
        {
            // Reads an error code that may have been added before this point. During re-enrolment
            // it is ignored below, so a stale flag does not block the refresh.
            isAppSvcsDisabled = ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_APP_SVCS_DISABLED);

            if (isAppSvcsDisabled && isReEnrolling)
            {
                isAppSvcsDisabled = false;
            }
        }

        // Any component recorded as disabled and still disabled in the package manager also marks
        // services as disabled, whatever the flags say.
        int numKeyServicesDisabled = countDisabledComponents(context);

        LoggingPlugin.getPlugin().Info("MDX-ManagementHelper", "initialize() IsAppSvcsDisabled = " + isAppSvcsDisabled);
        LoggingPlugin.getPlugin().Info("MDX-ManagementHelper", "initialize() NumKeyServicesDisabled = " + numKeyServicesDisabled);

        // Only sets state here. The else branch clears neither the app state nor the error code.
        if (isAppSvcsDisabled || numKeyServicesDisabled > 0)
        {
            LoggingPlugin.getPlugin().Info("MDX-ManagementHelper", "App services found to be disabled from shared prefs.");
            ManagementPlugin2.setAppState(MAMAppInfo.AppState.ServicesDisabled);
            ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_APP_SVCS_DISABLED);
        }
        else
        {
            LoggingPlugin.getPlugin().Info("MDX-ManagementHelper", "App services found not to be disabled from shared prefs.");
        }

        // These two errors mirror their stored booleans, so a false value clears them at every
        // initialization.
        ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_LOGON_CLOCK_ROLLBACK, preferences.getBoolean3("0", false));
        ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_LOGON_AUTH_CHALLENGE, preferences.getBoolean3("AuthChallenge", false));

        return managementState;
    }

    /**
     * Strictly greater than. With sinceMillis 60000 ms ago and duration ONE_MINUTE_MILLIS the
     * result is false; at 60001 ms it is true.
     */
    protected static boolean hasElapsed(long sinceMillis, long duration)
    {
        return (System.currentTimeMillis() - sinceMillis) > duration;
    }

    /**
     * Does not check for duplicates. A UID can appear more than once if two checks race.
     */
    private static void addAllowedUid(int uid)
    {
        allowedClientUids.add(uid);
    }

    /**
     * Forces later checks to query the provider again.
     */
    public static void clearAllowedUids()
    {
        allowedClientUids.clear();
    }

    private static boolean isAllowedUid(int uid)
    {
        return (allowedClientUids.contains(uid));
    }

    /**
     * Starts from true, so the unrestricted policy allows every UID. The restricted policy allows
     * this app's own UID, managed UIDs and excluded packages without a query, and otherwise asks
     * the provider. Every other policy denies other UIDs with no provider fallback.
     */
    protected static boolean isClientAllowed(int UID, Context context)
    {
        boolean allowClient = true;

        switch (AppChooser.getDocumentExchangePolicy())
        {
            case UNRESTRICTED:
                LoggingPlugin.getPlugin().Detail("MDX-ManagementHelper", "OpenIn Policy is unrestricted");
                break;
            case RESTRICTED:
            {
                // Example: a name of "pkg:svc" is cut to "pkg" at the first colon before the
                // exclusion check.
                String clientName = context.getPackageManager().getNameForUid(UID);
                // If package is running in a different process, prune the identifier
                if (clientName != null)
                {
                    if (clientName.contains(":"))
                    {
                        clientName = clientName.substring(0, clientName.indexOf(':'));
                    }
                }

                if (UID != android.os.Process.myUid() &&
                        !AppChooser.isUidManaged(context, UID) &&
                        !AppChooser.isExcludedPackage(clientName))
                {
                    // A cached approval returns without a provider round trip.
                    allowClient = checkProviderClientAllowed(context, UID);

                    if (allowClient)
                    {
                        LoggingPlugin.getPlugin().Warning("MDX-ManagementHelper", "Different process, but access granted = " + clientName);
                        break;
                    }

                    // Check also to see if one of the packages in the list are allowed
                    String[] client_packages = context.getPackageManager().getPackagesForUid(UID);
                    // Each package sharing the UID is tried in turn. The first excluded package or
                    // provider approval allows the client and stops the loop. If none succeeds,
                    // the result of the last provider query is kept, which is false.
                    for (String this_packagename : client_packages)
                    {
                        if (UID == android.os.Process.myUid() ||
                                AppChooser.isUidManaged(context, UID) ||
                                AppChooser.isExcludedPackage(this_packagename))
                        {
                            allowClient = true;
                            LoggingPlugin.getPlugin().Warning("MDX-ManagementHelper", "Different process, but access granted = " + clientName);
                            break;
                        }

                        // After the first denial the UID is not cached, so every iteration repeats
                        // the provider query.
                        allowClient = checkProviderClientAllowed(context, UID);
                        if (allowClient)
                        {
                            LoggingPlugin.getPlugin().Warning("MDX-ManagementHelper", "Different process, but access granted = " + this_packagename);
                            break;
                        }

                        LoggingPlugin.getPlugin().Warning("MDX-ManagementHelper", "Different process, access denied = " + this_packagename);
                    }
                }
                break;
            }
            // No provider fallback here, and the name is used without stripping a process suffix.
            default:
            {
                String clientName = context.getPackageManager().getNameForUid(UID);
                // Check for exemption in MDX
                if (UID != android.os.Process.myUid() &&
                        !AppChooser.isUidManaged(context, UID) &&
                        !AppChooser.isExcludedPackage(clientName))
                {
                    LoggingPlugin.getPlugin().Warning("MDX-ManagementHelper", "Client ID not allowed = " + UID);
                    allowClient = false;
                }
                else
                {
                    LoggingPlugin.getPlugin().Detail("MDX-ManagementHelper", "Client ID allowed, same app");
                }
                break;
            }
        }

        return allowClient;
    }

    /**
     * Reached only through the SDK_INT check in checkProviderClientAllowed.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static void closeProviderClient(ContentProviderClient provider)
    {
        // Added in API level 24
        provider.close();
    }

    /**
     * Used on releases below N, where close is not available.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void releaseProviderClient(ContentProviderClient provider)
    {
        provider.release();
    }

    /*
     * Ask the MDX Agent provider whether a specific client UID is allowed
     * to connect to us. Allowed UIDs are remembered.
     */
    private static boolean checkProviderClientAllowed(Context ctxt, int uid)
    {
        // Stays false when the provider cannot be confirmed, cannot be acquired, throws, or
        // returns no row.
        boolean allowProviderClient = false;

        ContentResolver contentResolver = ctxt.getContentResolver();

        // Confirms the provider through the application context, not through the caller's context.
        if (MDXDiscovery.confirmOrMigrateProvider((Context) com.pelvaro.mdx.hooks.ComponentTracker.application))
        {
            if(isAllowedUid(uid))
            {
                allowProviderClient = true;
            }
            else
            {
                // The client can be null if no provider is registered for the authority. In that
                // case the query is skipped and the result is false.
                ContentProviderClient pclient = contentResolver.acquireContentProviderClient(MDXDiscovery.getUriAuthority());

                if(pclient != null)
                {
                    Cursor cursor = null;
                    String[] column = {"AllowProviderClient"};

                    // The selection argument has the form group:uid. For example, uid 10123
                    // becomes "<SecurityGroup>:10123".
                    String callingPkgDetails = AppPolicyState.getString("SecurityGroup")
                                    + ":" + Integer.toString(uid);

                    Uri callParams = new Uri.Builder()
                                            .scheme("citrix")
                                            .path("/contentprovider")
                                            .authority(MDXDiscovery.getUriAuthority()).build();

                    // A RemoteException is printed and treated as a denial rather than passed to
                    // the caller.
                    try
                    {
                        cursor = pclient.query(callParams, column, callingPkgDetails, null, null);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                        cursor = null;
                    }

                    if (cursor != null)
                    {
                        // Only the first row is read. An empty cursor leaves the result false.
                        if (cursor.moveToFirst())
                        {
                            // Boolean.parseBoolean treats any text other than a case-insensitive
                            // "true", including null, as false.
                            String xml = cursor.getString(cursor.getColumnIndex("AllowProviderClient"));

                            allowProviderClient = Boolean.parseBoolean(xml);

                            // Only approvals are cached, so a revoked approval still stands until
                            // clearAllowedUids runs.
                            if(allowProviderClient)
                            {
                                addAllowedUid(uid);
                            }
                        }

                        cursor.close();
                    }

                    // The client is released on every path after acquisition, including after a
                    // query failure.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                    {
                        closeProviderClient(pclient);
                    }
                    else
                    {
                        releaseProviderClient(pclient);
                    }
                }
            }
        }
        else
        {
            LoggingPlugin.getPlugin().Warning("MDX-ManagementHelper", "Failed to validate existense of MDX Agent application");
        }

        return allowProviderClient;
    }

    /**
     * Returns 0 when no component names are stored. Component names are resolved against this
     * app's own package.
     */
    public static int countDisabledComponents(Context context)
    {
        int numKeyServicesDisabled = 0;

        Set<String> components = context.getSharedPreferences(MdxPreferences.getPreferencesName(), Context.MODE_PRIVATE)
                .getStringSet("DisabledComponents", Collections.<String>emptySet());

        for (String componentName : components)
        {
            ComponentName component = new ComponentName(context, componentName);

            // Only an explicit COMPONENT_ENABLED_STATE_DISABLED counts. Default, enabled and
            // user-disabled states are not counted.
            int setting = context.getPackageManager().getComponentEnabledSetting(component);

            if (setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
            {
                numKeyServicesDisabled++;
            }
        }

        return numKeyServicesDisabled;
    }
}
