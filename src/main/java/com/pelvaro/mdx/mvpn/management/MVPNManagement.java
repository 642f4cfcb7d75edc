/*
 * Plugs management behaviour into the MDX plugin framework. installPlugin registers the session
 * and IntunePolicies handlers with PolicyHandler, initialize stores the starting management state,
 * and each lock request starts MVPNLockActivity. activityLifecycle runs before and after each
 * hooked activity method: it strips shared extras from incoming intents and sets FLAG_SECURE when
 * screen capture is blocked. In the BEFORE phase it also calls, by reflection, the private static
 * helper of the same name, and that result decides whether the original method runs. The helpers
 * share one CtxActivityState per activity, created in onCreate and stored through ContextHolder,
 * whose bExecute, bStolen and lifecycle fields carry decisions from one callback to the next.
 */
package com.pelvaro.mdx.mvpn.management;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import com.pelvaro.MAM.Android.ManagedApp.ClientProperties;
import com.pelvaro.MAM.Android.ManagedApp.CtxActivityState;
import com.pelvaro.MAM.Android.ManagedApp.CtxActivityState.LifecycleState;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.annotation.proguard.Keep;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;
import com.pelvaro.mdx.intercept.AppChooser;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.lib.MDXProviderClient;
import com.pelvaro.mdx.policy.IntunePolicyHandler;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.policy.session.SessionCheckTask;
import com.pelvaro.mdx.policy.session.SessionPolicyHandler;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@MDXPluginAnnotation(pluginName = "MVPNManagement")
public class MVPNManagement extends ManagementPlugin2
{
    /**
     * Source of CtxActivityState.id: onCreate takes the current value and then increments it, so
     * the first tracked activity gets 0 and the next gets 1. It is static and shared by every
     * activity in the process.
     */
    private static int activityCounter = 0;

    /**
     * Single handler instances shared by every MVPNManagement object; installPlugin registers them
     * under their categories.
     */
    private static SessionPolicyHandler sessionPolicies = new SessionPolicyHandler();
    private static IntunePolicyHandler intunePolicies = new IntunePolicyHandler();

    @Override
    public void installPlugin(Context ctx) {

        PolicyHandler.register(PolicyHandler.PolicyCategory.SessionPolicies, sessionPolicies);
        PolicyHandler.register(PolicyHandler.PolicyCategory.IntunePolicies, intunePolicies);
    }

    @Override
    public void initialize(Context applicationContext)  {

        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "initialize");

        // Computes the starting state from the application context and stores it in the base
        // class.
        setManagementState(getInitialManagementState(applicationContext));
    }

    @Override
    public boolean startOnlineActivity(Activity activity) {
        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "startOnlineActivity");
        // Starts the lock screen in the caller's task and always returns true.
        activity.startActivity(new Intent(activity, MVPNLockActivity.class));
        return true;
    }

    @Override
    public boolean createWorxHomeLogonNotification(Context applicationContext) {
        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "createWorxHomeLogonNotification");
        return false;
    }

    @Override
    public boolean createUserEntropyNotification(Context applicationContext) {
        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "createUserEntropyNotification");
        return false;
    }

    @Override
    public void setHalfKey(byte[] halfKey) {
        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "setHalfKey");
    }

    @Override
    public byte[] getHalfKey() {
        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "getHalfKey");
        // Returns an empty array rather than null; setHalfKey stores nothing, so there is no key
        // to hand back.
        return new byte[0];
    }

    @Override
    public void setNextActivePoll() { }

    public Object onExternalAppCall(Context applicationContext) {
        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "onExternalAppCall");
        // Answers every external app call with Boolean.TRUE, whatever the context.
        return Boolean.TRUE;
    }

    public void lockApp(Context applicationConsext) {
        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "lockApp");

        Intent intent = new Intent(applicationConsext,MVPNLockActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application context; without it startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
        applicationConsext.startActivity(intent);
    }

    @Override
    public void lockApp(Context applicationConsext, Intent intent) {
        // Unlike the single-argument overload, the passed intent is ignored and no flags are set,
        // so the given context must be one that can start an activity without
        // FLAG_ACTIVITY_NEW_TASK, such as an Activity.
        Intent startIntent = new Intent(applicationConsext,MVPNLockActivity.class);
        applicationConsext.startActivity(startIntent);
    }

    public void setNetworkAccess(boolean enableAccess) {
        LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", "setNetworkAccess");
        return;
    }

    @Override
    public String getStaTicket(Context applicationContext) {
        return MDXProviderClient.getStaTicket(applicationContext);
    }

    @Override
    public int getVpnDnsServer(Context applicationContext) {
        // The DNS server is fetched from the provider only when AgentManager.isManagedByXM() is
        // true; otherwise the result is 0.
        if (AgentManager.isManagedByXM()) {
            return MDXProviderClient.getVpnDnsServer(applicationContext);
        }

        return 0;
    }

    public Bundle getShareFileConnectorBackground(Context applicationContext) {
        return MAMProviderClient.getShareFileConnector(applicationContext);
    }

    @Override
    public void updateFromBundle(Context applicationContext, Bundle policiesBundle) {
        // A missing "Policies" key gives null, which TextUtils.isEmpty treats like an empty
        // string, so a bundle without policies leaves the applied policy state untouched.
        String policies = policiesBundle.getString("Policies");

        if (TextUtils.isEmpty(policies) == false) {
            AppPolicyState.applyPolicies(applicationContext, policies);
        }

        // storeClientProperties is called only when the key is present, so a bundle carrying just
        // policies does not touch client properties.
        if (policiesBundle.containsKey("ClientProperties")) {
            ClientProperties.storeClientProperties(policiesBundle.getBundle("ClientProperties"));
        }
    }

    public AsyncTask<?, ?, ?> getSessionCheckAsyncTask(Activity activity, Handler handler) {
        return new SessionCheckTask(activity, handler, 999);
    }

    @Override
    public boolean activityLifecycle(Activity activity, Object[] parameters, CtxActivityState state, HookPhase iPhase, Method method) {
        // Default result: run the original method when there is no state yet, as before onCreate
        // has created one, or when the state allows it.
        boolean bReturn = state == null || state.bExecute;

        if (method != null) {
            String methodName = method.getName();

            if ("onCreate".equals(methodName) == true) {
                if (iPhase == HookPhase.BEFORE) {
                    // Before the original onCreate, shared extras are removed from the launch
                    // intent so the activity's own code reads the stripped intent.
                    AppChooser.stripSharedExtras(activity, activity.getIntent());
                }
                else {
                    // After onCreate the window exists and FLAG_SECURE can be added; it is added
                    // again after each onPostResume so a policy that blocks capture later still
                    // reaches activities already created.
                    if (AppPolicyState.isFeatureBlocked("ScreenCapture", false, false)) {
                        LoggingPlugin2.getPlugin().Debug1("MDX-MVPNManagement", "Setting FLAG_SECURE for " + activity.getClass().getCanonicalName());
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }
            else if ("onNewIntent".equals(methodName) == true) {
                // parameters[0] is the new Intent passed to onNewIntent; with no phase check it is
                // stripped in both phases.
                AppChooser.stripSharedExtras(activity, (Intent) parameters[0]);
            }
            else if ("onPostResume".equals(methodName) == true) {
                if (AppPolicyState.isFeatureBlocked("ScreenCapture", false, false)) {
                    LoggingPlugin2.getPlugin().Debug1("MDX-MVPNManagement", "Setting FLAG_SECURE for " + activity.getClass().getCanonicalName());
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

            // Reflective dispatch runs only in the BEFORE phase, so the helpers decide whether the
            // original method executes; AFTER calls return the default bReturn.
            if (iPhase == HookPhase.BEFORE) {
                String caller = activity.getLocalClassName() + "." + methodName;

                try {
                    // Resolves a helper in this class named after the hooked method, e.g. onResume
                    // resolves to onResume(Activity, Object[], CtxActivityState). Hooked methods
                    // without a helper, such as onPostResume, throw NoSuchMethodException and keep
                    // the default result.
                    Method helper = MVPNManagement.class.getDeclaredMethod(methodName, Activity.class, Object[].class, CtxActivityState.class);
                    // The null receiver works because every helper is static. Helpers other than
                    // onCreate read fields of state, so they expect the state that onCreate
                    // attached.
                    bReturn = (Boolean) helper.invoke(null, activity, parameters, state);
                } catch (NoSuchMethodException e) {
                    // Ignore
                } catch (IllegalAccessException e) {
                    LoggingPlugin2.getPlugin().Critical("MDX-MVPNManagement", "IllegalAccessException " + caller, e);
                } catch (InvocationTargetException e) {
                    LoggingPlugin2.getPlugin().Critical("MDX-MVPNManagement", "InvocationTargetException " + caller, e);
                }

                LoggingPlugin2.getPlugin().Info("MDX-MVPNManagement", methodName + " returning " + bReturn);
            }

        }

        return bReturn;
    }

    /*
     * The following methods are invoked through reflection above
     */

    @Keep
    private static boolean onCreate(Activity activity, Object[] parameters, CtxActivityState state) {
        if (NetworkingPlugin2.getTunnelFailedAck()) {
            NetworkingPlugin2.resetAckFlags(activity);
        }

        // The passed state is replaced by a new one stored on the activity through ContextHolder,
        // so later callbacks receive this object; the cast requires every hooked activity to
        // implement ContextHolder.
        state = new CtxActivityState(activity);
        ((ContextHolder) activity).setObjectContext(state);

        state.componentName = activity.getComponentName();
        state.className = activity.getClass().getName();
        state.simpleName = activity.getClass().getSimpleName();
        state.state = LifecycleState.IN_UNKNOWN;
        state.bExecute = true;
        state.id = activityCounter++;
        // Exempt activities skip all checks below: the lock activity itself, so a pending policy
        // error cannot make the lock screen start another lock screen, anything in a process where
        // ComponentTracker.mitmProcess is set, and adal library activities when
        // isManagedByIntune() is true.
        state.bExempted = (activity instanceof MVPNLockActivity) || ComponentTracker.mitmProcess || (state.className.startsWith("com.microsoft.aad.adal") && AgentManager.isManagedByIntune());

        if (state.bExempted == false) {
            PackageManager packageManager = activity.getPackageManager();
            int launchMode = 0;
            boolean isExported = false;
            try {
                // If the component is not found, launch mode stays 0 (standard) and exported stays
                // false.
                ActivityInfo info = packageManager.getActivityInfo(state.componentName, 0);
                if (info != null) {
                    launchMode = info.launchMode;
                    isExported = info.exported;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }

            Intent activityIntent = activity.getIntent();
            boolean isLauncher = false;
            int flags = 0;

            if (activityIntent != null) {
                flags = activityIntent.getFlags();
            }

            // An intent carrying FLAG_ACTIVITY_MULTIPLE_TASK is recorded as a launcher start in
            // state.bLauncher.
            if ((flags & Intent.FLAG_ACTIVITY_MULTIPLE_TASK) != 0) {
                isLauncher = true;
            }

            state.bLauncher = isLauncher;
            state.bExported = isExported;

            // bProtectedStack is plugin-wide: an intent granting URI read or write sets it, a
            // new-task intent without such grants clears it, and any other intent keeps the
            // previous value. While it is set, countCheck below is false and no lock is forced.
            if ((flags & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)) != 0) {
                ManagementPlugin2.getPlugin().bProtectedStack = true;
            } else if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                ManagementPlugin2.getPlugin().bProtectedStack = false;
            }

            // The last recorded component is used only when the activity was started by its own
            // package; a start from another package, or with no known caller (getCallingPackage
            // returns null), clears it.
            ComponentName lastComponent = activity.getPackageName().equals(activity.getCallingPackage()) ? ProcessStateManager.getLastComponent() : null;

            if (activity.getPackageName().equals(activity.getCallingPackage()) == false) {
                ProcessStateManager.clearLastComponent();
            }

            // Only independent starts are locked: no activity waiting for a result, no forwarded
            // result chain, no protected stack, not singleTask or singleInstance, and no previous
            // component or the same one again. Example: an activity opened with
            // startActivityForResult has a calling activity, so countCheck is false and it runs
            // even while a policy error exists.
            boolean countCheck = (
                    activity.getCallingActivity() == null &&                   // No calling activity
                            (flags & Intent.FLAG_ACTIVITY_FORWARD_RESULT) == 0 &&      // Not part of a result chain
                            ManagementPlugin2.getPlugin().bProtectedStack == false &&
                            launchMode != ActivityInfo.LAUNCH_SINGLE_TASK &&
                            launchMode != ActivityInfo.LAUNCH_SINGLE_INSTANCE &&
                            (lastComponent == null || lastComponent.equals(state.componentName))
            );

            // On a policy error the lock activity is started with the original intent, the
            // original onCreate is suppressed and the activity is marked stolen; later callbacks
            // use bStolen to finish it rather than run it.
            if (countCheck && AppPolicyState.getInstance().getPolicyError(activity) != null) {
                MVPNLockActivity.startLockActivity(activity, activityIntent, true);
                state.bExecute = false;
                state.bStolen = true;

                // With the last component cleared, the next start in this process is not limited
                // to one matching component.
                ProcessStateManager.clearLastComponent();
            }

        }

        return state.bExecute;
    }

    @Keep
    private static boolean onResume(Activity activity, Object[] parameters, CtxActivityState state) {

        // Secure browse is rechecked only when more than 500 ms have passed since the last
        // onPause: a pause at 10000 and a resume at 10300 skips it, a resume at 10600 runs it.
        // elapsedRealtime keeps counting through sleep and wall-clock changes.
        if (SystemClock.elapsedRealtime() - ManagementPlugin2.getLastOnPause() > 500L) {
            NetworkingPlugin2.getPlugin().checkSecureBrowse(activity);
        }

        // When an online session is required and the app is inactive, the online-session error is
        // recorded unless one of the two nsg errors is already in ErrorCodeStore.
        if (AppPolicyState.isOnlineSessionRequired() && !ProcessStateManager.isAppActive()) {
            boolean hasNsgError = ErrorCodeStore.contains(IntunePolicyHandler.nsgCookieRequiredError) || ErrorCodeStore.contains(IntunePolicyHandler.nsgAuthFailedError);
            if (!hasNsgError) {
                ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_ONLINE_SESSION_REQUIRED);
            }
        }

        // A suppressed activity that was not stolen is let run from this resume on; a stolen one
        // stays suppressed.
        if (state.bExecute) {
            // noop
        }
        else if (state.bStolen) {
            // noop
        }
        else {
            state.bExecute = true;
        }

        state.bLocked = false;

        // Enforcement is switched on here and off in onPause, so from these helpers' side it holds
        // while an activity is resumed.
        ComponentTracker.enforced = true;

        return state.bExecute;
    }

    @Keep
    private static boolean onPause(Activity activity, Object[] parameters, CtxActivityState state) {

        ComponentTracker.enforced = false;

        // The pause time feeds the 500 ms check in onResume.
        ManagementPlugin2.setLastOnPause(SystemClock.elapsedRealtime());

        return state.bExecute;
    }

    @Keep
    private static boolean onNewIntent(Activity activity, Object[] parameters, CtxActivityState state) {
        // Same rule as onCreate: a new intent from another package clears the last component.
        if (activity.getPackageName().equals(activity.getCallingPackage()) == false) {
            ProcessStateManager.clearLastComponent();
        }

        // A stolen activity that receives a new intent, as with a singleTop relaunch, is finished
        // instead of reused, because its original onCreate never ran.
        if (state.bStolen) {
            LoggingPlugin2.getPlugin().Error("MDX-MVPNManagement", "Attempting to restart a stolen activity... single top?");
            activity.finish();
        }

        return state.bExecute;
    }

    @Keep
    private static boolean onStart(Activity activity, Object[] parameters, CtxActivityState state) {

        state.state = LifecycleState.IN_ONSTART;

        // Set in onStop for stolen activities, so a stolen activity that comes back is finished at
        // its next start.
        if(state.bFinishStolenActivityNextStart)
            activity.finish();

        return state.bExecute;
    }

    @Keep
    private static boolean onStop(Activity activity, Object[] parameters, CtxActivityState state) {

        if(state.bStolen)
            state.bFinishStolenActivityNextStart = true;

        state.state = LifecycleState.IN_ONSTOP;

        return state.bExecute;
    }

    @Keep
    private static boolean onRestart(Activity activity, Object[] parameters, CtxActivityState state) {

        state.state = LifecycleState.IN_ONRESTART;

        return state.bExecute;
    }

    @Keep
    private static boolean onDestroy(Activity activity, Object[] parameters, CtxActivityState state) {

        state.state = LifecycleState.IN_ONDESTROY;

        // A suppressed activity that was not stolen is let through so its original onDestroy runs;
        // a stolen one stays suppressed.
        if(!state.bStolen && ! state.bExecute) {
            state.bExecute = true;
        }

        return state.bExecute;
    }


}
