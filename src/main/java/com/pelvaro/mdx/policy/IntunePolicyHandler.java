/*
 * Raises and resolves the error codes of the IntunePolicies category. validate checks agent and
 * ADAL presence, network reachability, enrollment-token need and NSG auth state, adding or
 * clearing codes in ErrorCodeStore. handle later receives one PolicyError, decodes it with
 * IntuneErrorType.fromCode, and either shows a PolicyAlertDialog or starts token, enrollment or
 * NSG work. handle stores its host in policyContext, which the click listeners read when the user
 * answers, so handle must run before any listener fires. NsgAuthCallback and permissionCallback
 * feed asynchronous results back as new codes, and the tunnel-failure flag set by the listeners
 * changes what validate reports next.
 */
package com.pelvaro.mdx.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedApp.AppStateContentProvider;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.agent.IntuneAgent;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.MvpnDefaults;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.AdalUtils;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;

import java.util.HashSet;
import java.util.Set;

public class IntunePolicyHandler extends PolicyHandler
{
    /**
     * Host of the most recent handle call; the dialog listeners run later and use it to proceed,
     * finish the activity or reach the Activity, and quitListener falls back to killing the
     * process while it is still null.
     */
    private PolicyHost policyContext;

    /**
     * Each constant packs the IntunePolicies category and one IntuneErrorType into one int through
     * PolicyHandler.toCode; these ints are what validate, the callbacks and the listeners add to
     * or remove from ErrorCodeStore.
     */
    public static final int intuneNotFoundError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.IntuneNotFound);
    public static final int adalNotFoundError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.AdalNotFound);
    public static final int intuneNotLicensedError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.IntuneNotLicensed);
    public static final int appConfigNotFoundError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.AppConfigNotFound);
    public static final int appConfigConflictError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.AppConfigConflict);
    public static final int appConfigFailedError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.AppConfigFailed);
    public static final int adalSettingsInvalidError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.AdalSettingsInvalid);
    public static final int adalLogonFailedError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.AdalLogonFailed);
    public static final int nsgAuthFailedError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.NSGAuthFailed);
    public static final int encryptionNotSupportedError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.EncryptionPoliciesNotSupported);
    public static final int permissionRequestDeniedError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.PermissionRequestDenied);
    public static final int permissionDeniedNeverAskError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.PermissionRequestDeniedWithNeverAsk);
    public static final int enrollmentResultPendingError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.MAMEnrollmentResultPending);
    public static final int enrollmentTokenRequiredError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.MAMEnrollmentTokenRequired);
    public static final int appConfigSuccessError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.AppConfigSuccess);
    public static final int networkConnectivityRequiredError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.NetworkConnectivityRequired);

    public static final int authTokenRequiredError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.AuthTokenRequired);
    public static final int nsgCookieRequiredError = PolicyHandler.toCode(PolicyCategory.IntunePolicies, IntuneErrorType.NSGCookieRequired);

    /**
     * Types whose dialogs are followed by an offline agent refresh in handle and that
     * isSuppressedPolicyError reports as true; the static block fills the set with five types
     * once, when the class loads.
     */
    private static Set<IntuneErrorType> suppressedErrors = new HashSet<IntuneErrorType>();
    static
    {
        suppressedErrors.add(IntuneErrorType.AppConfigNotFound);
        suppressedErrors.add(IntuneErrorType.AppConfigConflict);
        suppressedErrors.add(IntuneErrorType.AppConfigFailed);
        suppressedErrors.add(IntuneErrorType.EncryptionPoliciesNotSupported);
        suppressedErrors.add(IntuneErrorType.NSGAuthFailed);
    }

    public enum IntuneErrorType
    {
        NoError,
        IntuneNotFound,
        AdalNotFound,
        IntuneNotLicensed,
        PermissionRequestDenied,
        PermissionRequestDeniedWithNeverAsk,
        AdalSettingsInvalid,
        AdalLogonFailed,
        NSGAuthFailed,
        MAMEnrollmentTokenRequired,
        MAMEnrollmentResultPending,
        AppConfigNotFound,
        AppConfigConflict,
        AppConfigFailed,
        EncryptionPoliciesNotSupported,
        NetworkConnectivityRequired,
        AppConfigSuccess,
        AuthTokenRequired,
        NSGCookieRequired,
        InvalidError;

        /**
         * Linear search by ordinal, so the mapping depends on declaration order: code 1 gives
         * IntuneNotFound and code 19 gives InvalidError itself, while a negative code or one of 20
         * or more falls through to InvalidError, which handle sends to its default branch.
         */
        public static IntuneErrorType fromCode(int code)
        {
            for (IntuneErrorType error : values())
            {
                if (error.ordinal() == code)
                {
                    return error;
                }
            }
            return InvalidError;
        }
    }

    public IntunePolicyHandler()
    {
        // Registers the category and the enum class with the base handler, which the inherited
        // getErrorCodes used by the retry and ignore listeners relies on.
        super(PolicyCategory.IntunePolicies, IntuneErrorType.class);
    }

    /**
     * Receives the result of the GET_ACCOUNTS request made with request code 1234 by
     * refreshAdalToken and acquireEnrollmentToken; results for any other request code are ignored.
     */
    private PolicyHost.PermissionCallback permissionCallback = new PolicyHost.PermissionCallback()
    {
        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
        {
            // Handles the result of the Adal broker permission request.
            if (requestCode == 1234)
            {
                // Only the first grant result is read, since both callers request the single
                // GET_ACCOUNTS permission; an empty result array counts as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    LoggingPlugin2.getPlugin().Info("MDX-PolicyManager", "Obtained Adal broker related permissions.");
                }
                else
                {
                    LoggingPlugin2.getPlugin().Critical("MDX-PolicyManager", "Failed to get permissions to use an Adal broker.");

                    // Report the normal denied error while a rationale may still be shown,
                    // otherwise use the "never ask" flavor.
                    ErrorCodeStore.add(shouldShowPermissionRationale(activity) ? permissionRequestDeniedError : permissionDeniedNeverAskError);
                }
            }
        }
    };

    /**
     * Chooses between the two denial codes: true leads to the retry dialog, false to the
     * go-to-settings dialog.
     */
    private boolean shouldShowPermissionRationale(Activity activity)
    {
        // Before API 23, assume that rationale should be shown
        if (android.os.Build.VERSION.SDK_INT < 23)
            return true;

        // A false result after a denied request means the permission is set to never ask.
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * Looks up the label of the permission group that GET_ACCOUNTS belongs to, for use in the two
     * permission-denied messages; when the lookup throws NameNotFoundException, the failure is
     * logged and the initial value is returned unchanged.
     */
    private String getPermissionGroupLabel(Activity activity)
    {
        String groupString = "";

        PackageManager pm = activity.getPackageManager();
        try
        {
            PermissionInfo permInfo = pm.getPermissionInfo(Manifest.permission.GET_ACCOUNTS, PackageManager.GET_META_DATA);
            PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(permInfo.group, PackageManager.GET_META_DATA);

            groupString = groupInfo.loadLabel(pm).toString();
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            LoggingPlugin2.getPlugin().Error("MDX-PolicyManager", "Failed to get permission group name for " + Manifest.permission.GET_ACCOUNTS, ex);
        }

        return groupString;
    }

    /**
     * An acknowledged tunnel failure counts as connected, so once the user chooses ignore the
     * network check stops raising networkConnectivityRequiredError; otherwise a null active
     * network means not connected.
     */
    private static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        return NetworkingPlugin2.getTunnelFailedAck() || ((activeNetwork != null) && activeNetwork.isConnected());
    }

    /**
     * Recomputes the codes that can be derived from current state; handle later acts on whatever
     * codes remain.
     */
    @Override
    public void validate(Context context)
    {
        ErrorCodeStore.set(intuneNotFoundError, !IntuneUtils.bIntuneFound);
        ErrorCodeStore.set(adalNotFoundError, !AdalUtils.bAdalFound);

        // Runs on every validate, so the network code is cleared again as soon as a connection (or
        // an acknowledged tunnel failure) is seen.
        ErrorCodeStore.set(networkConnectivityRequiredError, !isNetworkConnected(context));

        // Once MvpnDefaults is parsed, enrollment is treated as done and all three enrollment
        // codes are cleared; otherwise a token is demanded only when a primary user exists but the
        // agent has no enrollment ADAL info.
        if (MvpnDefaults.parsed)
        {
            ErrorCodeStore.remove(enrollmentTokenRequiredError);
            ErrorCodeStore.remove(appConfigFailedError);
            ErrorCodeStore.remove(enrollmentResultPendingError);
        }
        else
        {
            if (IntuneUtils.getPrimaryUser() != null)
            {
                if (!IntuneAgent.hasEnrollmentAdalInfo())
                {
                    ErrorCodeStore.add(enrollmentTokenRequiredError);
                }
                else
                {
                    ErrorCodeStore.remove(enrollmentTokenRequiredError);
                }
            }
            else
            {
                ErrorCodeStore.remove(enrollmentTokenRequiredError);
            }
        }

        // authTokenRequiredError is only added here, never cleared; it goes away through
        // refreshAdalToken after a successful online refresh, through NsgAuthCallback when a
        // cookie arrives, or through the retry and ignore listeners.
        if (AppPolicyState.usesNsgPrimaryAuth() || AppPolicyState.usesNsgDelegatedAuth())
        {
            // NSG auth is only checked while a tunnel failure has not been acknowledged
            if (!NetworkingPlugin2.getTunnelFailedAck())
            {
                if (!IntuneAgent.hasNSGAuthToken())
                {
                    ErrorCodeStore.add(authTokenRequiredError);
                }

                // An empty or null cookie raises nsgCookieRequiredError, which handle answers by
                // starting the NSG auth task.
                ErrorCodeStore.set(nsgCookieRequiredError, TextUtils.isEmpty(NetworkingPlugin2.getNSGCookie()));
            }
        }
    }

    /**
     * Needs GET_ACCOUNTS only when the NSG connection uses a broker; the || short-circuits so
     * requestPermission is called only in that case, and a false result skips the refresh here
     * while permissionCallback receives the outcome.
     */
    private void refreshAdalToken(PolicyHost context)
    {
        if (!IntuneAgent.getNSGAdalConnectionDetails().useBroker() ||
                context.requestPermission(1234,
                                          Manifest.permission.GET_ACCOUNTS,
                                          permissionCallback))
        {
            try
            {
                // On success the host shows loading and the token code is cleared; a false result
                // adds adalNotFoundError instead.
                if (AgentManager.getInstance().refreshOnline(context))
                {
                    context.setLoading(true);
                    ErrorCodeStore.remove(authTokenRequiredError);
                }
                else
                {
                    ErrorCodeStore.add(adalNotFoundError);
                }
            }
            catch (IllegalArgumentException ex)
            {
                // IllegalArgumentException is read as bad ADAL settings and any other exception as
                // a logon failure; the specific catch has to come before the general one.
                LoggingPlugin2.getPlugin().Critical("MDX-PolicyManager", "Failed ADAL refreshOnline", ex);
                ErrorCodeStore.add(adalSettingsInvalidError);
            }
            catch (Exception ex)
            {
                ErrorCodeStore.add(adalLogonFailedError);
            }
        }
    }

    /**
     * Same permission gating as refreshAdalToken, but driven by the enrollment connection details;
     * with no Activity the broker check and permission request are both skipped and the token is
     * requested directly.
     */
    private void acquireEnrollmentToken(PolicyHost context)
    {
        Activity activity = context.getActivity();

        if ((activity == null) || !IntuneAgent.getEnrollmentAdalConnectionDetails(activity).useBroker() ||
                context.requestPermission(1234,
                                          Manifest.permission.GET_ACCOUNTS,
                                          permissionCallback))
        {
            try
            {
                // A false result or any exception other than IllegalArgumentException is reported
                // as appConfigFailedError, and IllegalArgumentException as
                // adalSettingsInvalidError.
                if (AgentManager.getInstance().acquireMAMEnrollmentToken(context))
                {
                    context.setLoading(true);
                    ErrorCodeStore.remove(enrollmentTokenRequiredError);
                }
                else
                {
                    ErrorCodeStore.add(appConfigFailedError);
                }
            }
            catch (IllegalArgumentException ex)
            {
                LoggingPlugin2.getPlugin().Critical("MDX-PolicyManager", "Failed to acquire Intune MAM Enrollment Token", ex);
                ErrorCodeStore.add(adalSettingsInvalidError);
            }
            catch (Exception ex)
            {
                ErrorCodeStore.add(appConfigFailedError);
            }
        }
    }

    @Override
    public void handle(PolicyHost policyHost, PolicyError error)
    {
        // The index of the error is matched by ordinal, so a type outside the enum yields
        // InvalidError and reaches the default branch.
        IntuneErrorType type = IntuneErrorType.fromCode(error.getIndex());
        DialogInterface.OnClickListener listener;
        int condition;
        final Activity activity = policyHost.getActivity();

        // Must be stored before any dialog is shown, since the listeners read policyContext when
        // clicked.
        policyContext = policyHost;
        switch (type)
        {
            case AdalNotFound:
                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_ADAL_NOT_FOUND"), RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        quitListener, 0, null));
                break;
            case IntuneNotFound:
                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_INTUNE_NOT_FOUND"), RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        quitListener, 0, null));
                break;
            case IntuneNotLicensed:
                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_INTUNE_NOT_LICENSED"), RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        quitListener, 0, null));
                break;
            case AppConfigNotFound:
                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_APP_CONFIG_NOT_FOUND"), RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        quitListener, 0, null));
                break;
            case AppConfigConflict:
                // The conflict message text carries a placeholder filled with the policy key
                // reported by IntuneAgent.getConflictPolicyKey.
                String msg_appconfigconflict = activity.getResources().getString(RHelper.get_resource("CITRIX_MAM_APP_CONFIG_CONFLICT"));
                msg_appconfigconflict = String.format(msg_appconfigconflict, IntuneAgent.getConflictPolicyKey());
                policyHost.showAlert(new PolicyAlertDialog(activity, msg_appconfigconflict, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"),
                        quitListener, 0, null));
                break;
            case AppConfigFailed:
                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_INTUNE_FETCH_APP_CONFIG_FAILED"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"), retryListener, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), quitListener));
                // The host is refreshed right after the retry/quit dialog is shown.
                policyHost.refresh();
                break;
            case AdalSettingsInvalid:
                String msg = activity.getResources().getString(RHelper.get_resource("CITRIX_MAM_ADAL_SETTINGS_INVALID"));
                // Three format arguments are passed in a fixed order, so the settings-invalid text
                // must hold matching placeholders.
                msg = String.format(msg, IntuneUtils.defaultAuthority, "00000000-0000-0000-0000-000000000000", IntuneUtils.resourceID);
                policyHost.showAlert(new PolicyAlertDialog(activity, msg,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"), retryListener, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), quitListener));
                break;
            case AdalLogonFailed:
                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_ADAL_LOGON_FAILED"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"), retryListener, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), quitListener));
                break;
            case NSGAuthFailed:
                // When the network is required, the second button quits; otherwise it ignores,
                // which acknowledges the tunnel failure so later validation passes without NSG or
                // network checks.
                if (AppPolicyState.isNetworkRequired())
                {
                    condition = RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT");
                    listener = quitListener;
                }
                else
                {
                    condition = RHelper.get_resource("CITRIX_MAM_AlertButtonIGNORE");
                    listener = ignoreListener;
                }

                ProcessStateManager stateMgr = ProcessStateManager.getInstance2();
                // The NSG result string saved in ProcessStateManager under NSGAuthResult is shown
                // inside the failure text.
                String authResult = stateMgr.getString("NSGAuthResult");
                String errorString = String.format(activity.getResources().getString(RHelper.get_resource("CITRIX_MAM_NSG_LOGON_FAILED")), authResult);

                policyHost.showAlert(new PolicyAlertDialog(activity, errorString, RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"), retryListener, condition, listener));
                break;
            case EncryptionPoliciesNotSupported:
                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_INTUNE_ENCRYPTION_NOT_SUPPORTED"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), quitListener, 0, null));
                break;
            case PermissionRequestDenied:
                // Both denial messages are formatted with the app label and the GET_ACCOUNTS group
                // label from getPermissionGroupLabel.
                String denied = String.format(activity.getResources().getString(RHelper.get_resource("CITRIX_MAM_INTUNE_PERMISSION_REQUEST_DENIED")),
                        AppPolicyState.getAppLabel(activity), getPermissionGroupLabel(activity));

                policyHost.showAlert(new PolicyAlertDialog(activity, denied,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"), retryListener, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), quitListener));
                break;
            case PermissionRequestDeniedWithNeverAsk:
                String deniedNeverAsk = String.format(activity.getResources().getString(RHelper.get_resource("CITRIX_MAM_INTUNE_PERMISSION_REQUEST_DENIED_WITH_NEVER_ASK")),
                        AppPolicyState.getAppLabel(activity), getPermissionGroupLabel(activity));

                // With never-ask set the app cannot request again, so the first button opens the
                // system settings page instead of retrying.
                policyHost.showAlert(new PolicyAlertDialog(activity, deniedNeverAsk,
                        RHelper.get_resource("CITRIX_MAM_AlertButtonGOTOSETTINGS"), settingsListener, RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT"), quitListener));
                break;
            case NetworkConnectivityRequired:
                if (AppPolicyState.isNetworkRequired())
                {
                    condition = RHelper.get_resource("CITRIX_MAM_AlertButtonQUIT");
                    listener = quitListener;
                }
                else
                {
                    condition = RHelper.get_resource("CITRIX_MAM_AlertButtonIGNORE");
                    listener = ignoreListener;
                }

                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_NetworkFailureAlertMsg"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonRETRY"), retryListener, condition, listener));
                break;
            case MAMEnrollmentTokenRequired:
                // Needs no dialog: the token request runs directly, and the refresh lets the host
                // re-evaluate the codes it changed.
                acquireEnrollmentToken(policyContext);
                policyHost.refresh();
                break;
            case AppConfigSuccess:
                // The managed transition happens before the success dialog, whose OK button saves
                // state and kills the process.
                CtxProxyAppHelper.onTransitionToManaged(activity);
                policyHost.showAlert(new PolicyAlertDialog(activity, RHelper.get_resource("CITRIX_MAM_APP_CONFIG_SUCCESS"),
                        RHelper.get_resource("CITRIX_MAM_AlertButtonOK"), okListener, 0, null));
                break;
            case MAMEnrollmentResultPending:
                int progressId = RHelper.get_resource("CITRIX_MAM_INTUNE_FETCH_APP_CONFIG");

                // Does no background work; only shows the progress message.
                AsyncTask<Void, Void, Void> noWaitTask = new AsyncTask<Void, Void, Void>()
                {
                    @Override
                    protected Void doInBackground(Void... params)
                    {
                        return null;
                    }
                };
                policyHost.startTask(noWaitTask, progressId);
                // Cleared right after the task starts so the pending state is handled only once.
                ErrorCodeStore.remove(enrollmentResultPendingError);
                break;
            case AuthTokenRequired:
                // refreshAdalToken clears the code on success or adds a more specific one on
                // failure; refresh then re-runs the host with the new state.
                refreshAdalToken(policyHost);
                policyHost.refresh();
                break;
            case NSGCookieRequired:
                // progressId is declared in the MAMEnrollmentResultPending case; the switch body
                // is one scope, so it is reassigned here before use.
                progressId = RHelper.get_resource("CITRIX_MAM_STARTING_SECURE_CONNECTION");
                // NsgAuthCallback receives the host so it can call proceed once the task ends,
                // after it records success or failure.
                AsyncTask task = NetworkingPlugin2.getPlugin().getNSGAuthAsyncTask(activity, new NsgAuthCallback(policyHost));
                policyHost.startTask(task, progressId);
                // Removed as soon as the task starts; if no cookie arrives, the callback adds
                // authTokenRequiredError or nsgAuthFailedError rather than re-adding this code.
                ErrorCodeStore.remove(nsgCookieRequiredError);
                break;
            // Reached by NoError, InvalidError and any code outside the enum.
            default:
                LoggingPlugin2.getPlugin().Critical("MDX-PolicyManager", "Unhandled error = " + type);
                error.showUnhandled(policyHost);
                break;
        }

        // Runs after the dialog for any of the five suppressed types has been shown, whatever the
        // user later chooses.
        if (suppressedErrors.contains(type))
        {
            AgentManager.getInstance().refreshOffline(activity);
        }
    }

    /**
     * Clears every code of this handler and resets the tunnel-failure flag, so the next validate
     * re-checks network and NSG state from scratch before the host proceeds.
     */
    private DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dialog, int id)
        {
            dialog.dismiss();
            ErrorCodeStore.removeAll(getErrorCodes());
            NetworkingPlugin2.setTunnelFailedAck(false);
            policyContext.proceed();
        }
    };

    /**
     * Clears the two codes that validate never clears on its own, then closes through the host, or
     * kills the process when no host has been stored yet.
     */
    private DialogInterface.OnClickListener quitListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface arg0, int arg1)
        {
            ErrorCodeStore.remove(nsgAuthFailedError);
            ErrorCodeStore.remove(appConfigConflictError);
            if (policyContext == null)
            {
                ProcessStateManager.killApp((Context) ComponentTracker.application);
            }
            else
            {
                policyContext.finishActivity();
            }
        }
    };

    /**
     * Marks the tunnel failure as acknowledged before clearing this handler's codes; validate then
     * treats the network as connected and skips NSG checks, so the ignored errors are not raised
     * again.
     */
    private DialogInterface.OnClickListener ignoreListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface arg0, int arg1)
        {
            Activity activity = policyContext.getActivity();

            NetworkingPlugin2.updateConnectionState(activity);
            NetworkingPlugin2.setTunnelFailedAck(true);
            ErrorCodeStore.removeAll(getErrorCodes());
            policyContext.proceed();
        }
    };

    /**
     * Clears the success and failed config codes and saves global state before killing the
     * process, so the next start sees the saved state.
     */
    private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dialog, int id)
        {
            ErrorCodeStore.remove(appConfigSuccessError);
            ErrorCodeStore.remove(appConfigFailedError);
            AppStateContentProvider.saveGlobalState(policyContext.getActivity());
            ProcessStateManager.killApp(policyContext.getActivity());
        }
    };

    /**
     * Clears the never-ask code and opens the app details screen for this package, where the user
     * can grant the permission manually.
     */
    private DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface arg0, int arg1)
        {
            ErrorCodeStore.remove(permissionDeniedNeverAskError);

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            Activity activity = policyContext.getActivity();
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    };

    /**
     * Reports whether the current policy error belongs to this category and has a type in
     * suppressedErrors; any other category, or no error, gives false.
     */
    public static boolean isSuppressedPolicyError(Context context)
    {
        PolicyError error = AppPolicyState.getInstance().getPolicyError(context);

        if ((error != null) && (error.getCategory() == PolicyCategory.IntunePolicies))
        {
            IntuneErrorType type = IntuneErrorType.fromCode(error.getIndex());
            return suppressedErrors.contains(type);
        }

        return false;
    }

    /**
     * Completion handler for the NSG auth task, which decides from the cookie whether
     * authentication succeeded and records the matching code.
     */
    public static class NsgAuthCallback implements NetworkingPlugin2.Callback
    {
        private PolicyHost policyContext;

        /**
         * With no host stored, completion only updates ErrorCodeStore and does not call proceed.
         */
        public NsgAuthCallback()
        {
        }

        public NsgAuthCallback(PolicyHost policyHost)
        {
            policyContext = policyHost;
        }

        @Override
        public void onComplete()
        {
            if (TextUtils.isEmpty(NetworkingPlugin2.getNSGCookie()))
            {
                // A credentials rejection is turned into authTokenRequiredError so handle fetches
                // a fresh token next; any other failure result becomes nsgAuthFailedError and its
                // dialog.
                if ("ERROR_INVALID_CREDENTIALS".equals(ProcessStateManager.getInstance2().getString("NSGAuthResult")))
                {
                    ErrorCodeStore.add(authTokenRequiredError);
                }
                else
                {
                    ErrorCodeStore.add(nsgAuthFailedError);
                }
                LoggingPlugin2.getPlugin().Detail("MDX-PolicyManager", "NSG Auth Task failed");
            }
            else
            {
                ErrorCodeStore.remove(authTokenRequiredError);
                ErrorCodeStore.remove(nsgAuthFailedError);
                LoggingPlugin2.getPlugin().Detail("MDX-PolicyManager", "NSG Auth Task complete");
            }

            if (policyContext != null)
            {
                // Some auth errors may not be present anymore so proceed
                policyContext.proceed();
            }
        }
    }
}
