/*
 * Keeps an app behind a locked activity until policy allows it to run. On resume, stored error
 * codes become a PolicyError, whose handler picks an outcome through the PolicyHost callbacks:
 * start an activity, show an alert, run an AsyncTask or start a logon. With no error, the activity
 * finishes and launches the held-back intent. Logon replies arrive for result, are stashed in a
 * static bundle and are mapped into error codes on the next resume. Dialog listeners change codes
 * and loop back into handlePolicyError, and disableAppServices switches off exported components.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo.AppState;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo.AuthResult;
import com.pelvaro.mdx.agent.IntuneAgent;
import com.pelvaro.mdx.lib.MDXProviderClient;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2.AnalyticsLevel;
import com.pelvaro.mdx.plugins.DebugUtilsPlugin2;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2.LogonReason;
import com.pelvaro.mdx.plugins.ManagementPlugin2.ManagementState;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.policy.LogonPolicy;
import com.pelvaro.mdx.policy.LogonReasons;
import com.pelvaro.mdx.policy.PolicyError;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory;
import com.pelvaro.mdx.policy.PolicyHost;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.state.ProcessStateManager;

import dalvik.system.DexClassLoader;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_APP_INVALID;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_APP_NOT_SUBSCRIBED;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_APP_SVCS_DISABLED;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_DATA_IS_WIPED;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_DEVICE_CHECK;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_AUTH_CHALLENGE;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_CANCELLED;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_FAILED;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_MAX_OFFLINE;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_NETWORK_ERROR;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_NETWORK_ERROR_LOGON_WARNING;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_PROFILE_ERROR;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_REFRESH_POLICIES;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_TO_REFRESH_RESOURCE;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_VPN;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_LOGON_WARNING;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_TRANSITION_TO_MANAGED_FAILED;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_TRANSITION_TO_MANAGED_SUCCESS;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_UPGRADE_AVAILABLE;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_UPGRADE_IN_PROGRESS;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_UPGRADE_WARNING;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.ERROR_CODE_WORX_HOME_IS_MISSING;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.getLogonFailureErrorCodes;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.getLogonReasonErrorCodes;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.getUpgradeErrorCodes;
import static com.pelvaro.mdx.plugins.ManagementPlugin2.onlineReq;
import static com.pelvaro.mdx.plugins.NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL;
import static com.pelvaro.mdx.plugins.NetworkingPlugin2.ERROR_CODE_VPN_FAILED_OPTIONAL;
import static com.pelvaro.mdx.plugins.NetworkingPlugin2.ERROR_CODE_VPN_FAILED_REQUIRED;

/**
 * Host for policy handlers and the logic behind the locked activity. Most state is per instance,
 * but the logon reply, its request code, the last request code and the request counter are static
 * and so are shared by every instance in the process.
 */
public class LockedAppHelper implements PolicyHost, NetworkingPlugin2.Callback
{
   /**
    * Extras of the last authenticate reply, held statically until resumeLocked processes and
    * clears it; a newer reply arriving first replaces it with a warning.
    */
   public static Bundle pendingLogonResult = null;
   /**
    * Request code that produced pendingLogonResult; handleLogonResult reads its flag bits rather
    * than those of lastRequestCode.
    */
   private static int pendingRequestCode = 0;

   /**
    * Code of the most recent authenticate launch, written to saved instance state so it survives
    * activity recreation.
    */
   public static int lastRequestCode = 0;
   //will skip the launching of the activity
   public static boolean unitTestMode = false;

   /**
    * Incremented on every generateRequestCode call; only its low 8 bits are encoded, while
    * handleActivityResult compares the decoded index with this full value.
    */
   private static int requestCodeCounter = 0;
   /**
    * Sent as the value of each logon-result analytics event and incremented after use; reset to
    * zero after a success that needs no further auth challenge.
    */
   private static int logonAttemptCount = 0;

   public CtxAppLocked lockedActivity;

   /**
    * Receives the delayed message 303 from finishActivity2 and is handed to policy handlers
    * through getHandler.
    */
   public Handler messageHandler;

   /**
    * Set by showAlert and shown by handlePolicyError; every dialog listener that calls
    * dismissAlert dismisses and nulls it before acting.
    */
   public PolicyAlertDialog alertDialog = null;
   /**
    * These outputs are filled by a policy handler through startTask and setIntent;
    * handlePolicyError clears them before each run and acts on whichever was set.
    */
   public AsyncTask<?,?,?> asyncTask;
   public int asyncTaskCode;
   public Intent pendingActivityIntent;

   /**
    * True from launching an authenticate activity until its reply arrives; while true,
    * resumeLocked does not re-evaluate policy.
    */
   private boolean awaitingResult = false;
   /**
    * Opaque value stored by setResult and returned by getData for policy handlers.
    */
   private Object attachedObject = null;
   /**
    * Set through refresh() by a handler that resolved its error without UI, which makes
    * handlePolicyError evaluate the next error.
    */
   private boolean errorHandled;
   /**
    * When set, startAuthenticate adds the stored opt-in profile ID as the Subscribe extra, or
    * clears this flag if no profile hash is stored or the ID is -1.
    */
   public boolean optInRequested = false;
   /**
    * Copy of the last authenticate intent, saved and restored with instance state.
    */
   private Intent startAuthIntent = null;
   /**
    * Intent the app originally asked to start; it is started once policy passes and the locked
    * activity has been finished.
    */
   private Intent stolenIntent = null;
   /**
    * Extras of the intent that started or resumed this activity, applied once by resumeLocked as a
    * state update before evaluating policy.
    */
   private Bundle pendingLogonExtras = null;
   /**
    * Phase marker for finishActivity2: false schedules a delayed call, true performs the finish
    * and launch.
    */
   private boolean finishDelayed = false;
   /**
    * Set by setLoading or a runtime permission request; stops resumeLocked and handlePolicyError
    * from moving on until cleared.
    */
   private boolean waitingForActivity = false;
   /**
    * Set when a logon reply has no extras during transition to managed; the transition listeners
    * then kill the process.
    */
   private boolean transitionFailed = false;
   /**
    * Logon reasons chosen by a policy handler; handlePolicyError starts a logon when it is set,
    * and only a successful logon result clears it.
    */
   public LogonReasons logonRequest;
   /**
    * Callback for the pending runtime permission request, invoked by handlePermissionResult.
    */
   private PermissionCallback permissionCallback = null;
   /**
    * True only when the current intent carries the progress-from-background action; reset on every
    * processIntentAction call.
    */
   public boolean progressFromBackground = false;

   /**
    * Constructor for LockedAppHelper
    */
   protected LockedAppHelper(CtxAppLocked app, Handler handler)
   {
      // No policy state is read here; restoreState reads the starting intent and saved state.
      this.lockedActivity = app;
      this.messageHandler = handler;
   }

   /**
    * On recreation the auth intent, held-back intent and last request code come from saved state;
    * on a fresh start only the held-back intent comes from the ExtraStolenIntent extra. In both
    * cases the current intent's action is then classified.
    */
   protected void restoreState(Bundle savedInstanceState)
   {
      Intent activityIntent = lockedActivity.getIntent();

      if (savedInstanceState != null)
      {
         //Means this activity is not new.
         LoggingPlugin2.getPlugin().Info("MDX-Locked", "onCreate called with savedInstanceState");
         // Saved values win over intent extras so a recreated activity keeps the request code it
         // may still get a reply for.
         startAuthIntent = savedInstanceState.getParcelable("mStartAuthIntent");
         stolenIntent = savedInstanceState.getParcelable("mStolenIntent");
         lastRequestCode = savedInstanceState.getInt("mLastRequestCode");
      }
      else
      {
         stolenIntent = activityIntent.getParcelableExtra("ExtraStolenIntent");
      }

      processIntentAction(activityIntent);
   }

   /**
    * Keys must match those read back in restoreState.
    */
   protected void saveState(Bundle outState)
   {
      LoggingPlugin2.getPlugin().Info("MDX-Locked", "savedInstanceState called");
      outState.putParcelable("mStartAuthIntent", startAuthIntent);
      outState.putParcelable("mStolenIntent", stolenIntent);
      outState.putInt("mLastRequestCode", lastRequestCode);
   }

   /**
    * Reuses the activity for a new intent. The held-back intent is replaced only when the new
    * intent carries ExtraStolenIntent, and all per-attempt state is reset so the next resume
    * evaluates the new request from scratch.
    */
   protected void handleNewIntent(Intent intent)
   {
      // only assign a new intent if there is one
      Intent stolen = intent.getParcelableExtra("ExtraStolenIntent");

      if (stolen != null)
         stolenIntent = stolen;

      // give the new intent a chance to run
      startAuthIntent = null;
      // Clearing awaitingResult here means a reply from an earlier authenticate launch is still
      // stored, but logged as unexpected.
      pendingLogonExtras = null;
      finishDelayed = false;
      awaitingResult = false;

      processIntentAction(intent);
   }

   /**
    * Sets the process-wide locked flag; pauseLocked clears it.
    */
   protected void markAppLocked()
   {
      ManagementPlugin2.setIsAppLocked(true);
   }

   /**
    * Runs on each resume: refreshes state, applies any stashed logon reply, then quits, keeps
    * waiting, or evaluates the current policy error. A pending quit wins over everything, and an
    * outstanding activity result, AsyncTask or loading/permission wait prevents a second
    * evaluation from starting over it.
    */
   protected void resumeLocked()
   {
      // When the app is not active, offline state and the agent status check are refreshed;
      // otherwise only global state is reloaded from the content provider in case another process
      // changed it.
      if (!ProcessStateManager.isAppActive())
      {
         LoggingPlugin2.getPlugin().Info("MDX-Locked", "Background... refreshing state");
         AgentManager.getInstance().refreshOffline(lockedActivity);

         // update status of WorxHome
         ManagementHelper.checkWorxHomeStatus(lockedActivity, false);
      }
      else
      {
         // Make sure we reload state in case another process quit the app.
         AppStateContentProvider.loadGlobalState(lockedActivity);
      }

      // Re-enables enforcement cleared in pauseLocked; startAuthenticate and
      // startOfflineAuthenticate do nothing while it is false.
      ComponentTracker.enforced = true;

      // allow offline auth failure to be re-acknowledged
      NetworkingPlugin2.resetAckFlags(lockedActivity);

      //Process the results from logon attempts.
      if (pendingLogonResult != null)
      {
         // The reply is turned into error codes before the quit check and policy evaluation below,
         // so both see its outcome; the bundle is then cleared and nulled so it is applied only
         // once.
         handleLogonResult(lockedActivity, pendingLogonResult);
         ManagementPlugin2.setLastOnPause(SystemClock.elapsedRealtime());
         pendingLogonResult.clear();
         pendingLogonResult = null;

         AppStateContentProvider.saveGlobalState(lockedActivity);
      }

      // A non-zero quit time means a quit was requested, so the activity finishes without further
      // evaluation.
      if (ProcessStateManager.checkQuitTime() != 0)
      {
         LoggingPlugin2.getPlugin().Info("MDX-Locked", "Quitting application");
         dismissAlert();
         lockedActivity.finish();
      }
      else if (awaitingResult)
      {
         // an activity launched for result is still running
         LoggingPlugin2.getPlugin().Warning("MDX-Locked", "CtxAppLocked resuming while waiting for result");
      }
      else if (asyncTask != null)
      {
         LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Waiting for AsyncTask to complete");
      }
      else
      {
         // Extras of the starting intent are applied once as a state update before the first
         // evaluation, then dropped.
         if (pendingLogonExtras != null)
         {
            ProcessStateManager.handleStateUpdate(lockedActivity, pendingLogonExtras, "MDX-Locked");
            handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
            pendingLogonExtras = null;
         }
         else if (waitingForActivity)
         {
            LoggingPlugin2.getPlugin().Info("MDX-Locked", "Still waiting for ADAL Authentication results");
         }
         else
         {
            handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
         }
      }

      // Global state is saved on every path, including the quit and waiting ones.
      AppStateContentProvider.saveGlobalState(lockedActivity);
   }

   /**
    * Mirrors resumeLocked: enforcement stops, so authenticate launches are refused while paused,
    * the locked flag is cleared, and the pause time is persisted with the global state.
    */
   protected void pauseLocked()
   {
      ComponentTracker.enforced = false;
      ManagementPlugin2.setLastOnPause(SystemClock.elapsedRealtime());
      ManagementPlugin2.setIsAppLocked(false);
      AppStateContentProvider.saveGlobalState(lockedActivity);
   }

   protected void onDestroyLocked()
   {
   }

   /**
    * Any open alert is dismissed when the activity stops; handlePolicyError builds a fresh one on
    * the next evaluation.
    */
   protected void onStopLocked()
   {
      dismissAlert();
   }

   /////////////////
   // Logon requests are identified with request codes
   // A counter is encoded into the request code to detect stale results
   //
   // Code Format
   // bits 16 and up: 11 = reserved for ManagedApp Authentication
   // bits 8-15: counter
   // bits 0-7: flags
   // Flags: 0x01 = update request, 0x02 = vpn request, 0x04 = encryption, 0x08 = secure browse,
   //        0x10 = online logon, 0x20 = offline logon

   public static int generateRequestCode(int flags)
   {
      // Example: with the counter at 2 and flags 0x10 | 0x04, the counter becomes 3 and the code
      // is 0xb0000 | 0x300 | 0x14 = 0xb0314. Only the low 8 bits of flags and counter are kept, so
      // the encoded counter wraps after 256 requests.
      return 0xb0000 | ((++requestCodeCounter & 0xff) << 8) | (flags & 0xff);
   }

   public static boolean isLogonRequest(int requestCode)
   {
      // 0xb0314 >> 16 is 0xb, which is 11, so every code from generateRequestCode matches; the
      // code 0 used by createClickListener does not.
      return (requestCode >> 16) == 11;
   }

   public static boolean isUpgradeRequest(int requestCode)
   {
      // The flag tests read only the low bits; 0xb0314 has 0x04 set, so it is an encryption-key
      // request but not an update, VPN or secure-browse request.
      return (requestCode & 1) == 1;
   }

   public static boolean isVpnRequest(int requestCode)
   {
      return (requestCode & 2) == 2;
   }

   public static boolean isEncryptionKeyRequest(int requestCode)
   {
      return (requestCode & 4) == 4;
   }

   public static boolean isSecureBrowseRequest(int requestCode)
   {
      return (requestCode & 8) == 8;
   }

   public static int getRequestCodeIndex(int requestCode)
   {
      // Bits 8-15: 0xb0314 >> 8 is 0xb03, masked with 0xff to 0x03.
      return (requestCode >> 8) & 0xff;
   }

   /**
    * Only records the reply; the logon outcome is applied later in resumeLocked through
    * pendingLogonResult. A pending quit finishes the activity and drops the reply, and codes that
    * are not logon codes go to the agent's result handler.
    */
   protected void handleActivityResult(int requestCode, int resultCode, Intent data)
   {
      if (ProcessStateManager.checkQuitTime() != 0)
      {
         LoggingPlugin2.getPlugin().Info("MDX-Locked", "Quitting CtxAppLocked in onActivityResult");
         lockedActivity.finish();
      }
      else if (isLogonRequest(requestCode))
      {
         ComponentTracker.enforced = true;

         // A reply while none was expected is only logged; it is still stored below.
         if (!awaitingResult)
         {
            LoggingPlugin2.getPlugin().Warning("MDX-Locked", "locked activity was not waiting for a result!");
         }

         awaitingResult = false;

         // only check the counter because the flags may have changed
         int index = getRequestCodeIndex(requestCode);

         // A stale counter is also only logged, so an older reply can still replace pending
         // results.
         if (index != requestCodeCounter)
         {
            LoggingPlugin2.getPlugin().Warning("MDX-Locked", "requestCode mismatch : " + index + " vs " + requestCodeCounter);
         }
         else
         {
            LoggingPlugin2.getPlugin().Debug5("MDX-Locked", "requestCode " + requestCode);
         }

         // A reply without data leaves any earlier pending reply in place.
         if (data == null)
         {
            if (pendingLogonResult != null)
            {
               LoggingPlugin2.getPlugin().Warning("MDX-Locked", "No results from authentication attempt - still processing previous results");
            }
            else
            {
               LoggingPlugin2.getPlugin().Warning("MDX-Locked", "No results from authentication attempt");
            }
         }
         else
         {
            if (pendingLogonResult != null)
            {
               AuthResult result = (AuthResult) pendingLogonResult.getSerializable("AuthResult");
               LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Ignoring previous logon results = (" + pendingRequestCode + ") = " + result);
            }

            // The code is kept with the reply so handleLogonResult decodes the flags of the
            // request that produced it.
            pendingRequestCode = requestCode;
            pendingLogonResult = data.getExtras();

            // A reply without extras during transition counts as a failed transition; the flag
            // makes the transition listeners kill the process.
            if (pendingLogonResult == null &&
                  ManagementPlugin2.getManagementState() == ManagementState.Transition)
            {
               LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Bundle from logon results is null.");
               transitionFailed = true;
               ErrorCodeStore.add(ERROR_CODE_TRANSITION_TO_MANAGED_FAILED);
            }
         }
      }
      else
      {
         //IntuneMAM Login Result
         if (IntuneAgent.getInstance().onActivityResult(this, requestCode, resultCode, data))
         {
         }
         else
         {
            // When the agent handler returns false the reply is only logged and otherwise ignored.
            LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Activity request code is not a logon request or InTune Auth = " + requestCode);
         }
      }
   }

   /**
    * Leaves the locked screen. Without a held-back intent it simply finishes. With one it works in
    * two calls: the first posts message 303 with a 250 ms delay and sets finishDelayed; the next
    * call finishes the activity, then starts the held-back intent and forgets it.
    */
   public void finishActivity2()
   {
      if (stolenIntent != null)
      {
         if (finishDelayed)
         {
            LoggingPlugin2.getPlugin().Debug10("MDX-Locked", "Starting stolen Activity");

            lockedActivity.finish();

            //Obtain the Dex if any has loaded
            ClassLoader classLoader = (ClassLoader)ComponentTracker.mdxClassLoader;

            // When a class loader is recorded, the intent's extras are unparceled with it.
            if (classLoader != null)
            {
               LoggingPlugin2.getPlugin().Info("MDX-Locked", "Setting Intent extras classloader");
               stolenIntent.setExtrasClassLoader(classLoader);
            }

            // Debug options are stripped before the intent is forwarded.
            DebugUtilsPlugin2.getPlugin().removeOptions(stolenIntent);

            // The intent is started in a new task after finish() has already been called on the
            // locked activity.
            stolenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lockedActivity.startActivity(stolenIntent);
            stolenIntent = null;
         }
         else
         {
            LoggingPlugin2.getPlugin().Debug10("MDX-Locked", "Delay finishing");

            // give us a moment to actually finish
            Message delay = messageHandler.obtainMessage(303, new WeakReference<>(lockedActivity));
            // The message holds only a weak reference, so a pending delay does not keep the
            // activity reachable.
            messageHandler.sendMessageDelayed(delay, 250);
            finishDelayed = true;
         }
      }
      else
      {
         LoggingPlugin2.getPlugin().Debug10("MDX-Locked", "Finishing");
         lockedActivity.finish();
      }
   }

   /**
    * The two progress actions only show progress and leave pendingLogonExtras unchanged, the
    * background one also setting progressFromBackground; any other action, including a null one,
    * has its extras applied by resumeLocked.
    */
   protected void processIntentAction(Intent intent)
   {
      String action = intent.getAction();
      progressFromBackground = false;

      LoggingPlugin2.getPlugin().Debug1("MDX-Locked", "Intent action=" + action);

      if ("com.pelvaro.MAM.intent.action.PROGRESS".equals(action))
      {
         // nothing to process for a progress intent
      }
      else if ("com.pelvaro.MAM.intent.action.PROGRESS_FROM_BACKGROUND".equals(action))
      {
         progressFromBackground = true;
      }
      else
      {
         pendingLogonExtras = intent.getExtras();
      }
   }

   /**
    * Central dispatch. Clears every output slot, lets the error's handler fill the ones it needs
    * through the PolicyHost callbacks, then acts on the first one set in this order: activity
    * intent, alert, AsyncTask, logon request, loading wait, handled flag. A null error means
    * policy passes and the screen finishes. Listeners and onComplete call back in here after
    * changing codes.
    */
   public void handlePolicyError(PolicyError policyError)
   {
      // A finishing or destroyed activity cannot show dialogs or start work, so nothing is reset
      // or run.
      if (lockedActivity.isDestroyed() || lockedActivity.isFinishing())
      {
         LoggingPlugin2.getPlugin().Detail("MDX-Locked", "Not handling policy error due to Activity finishing/destroyed");
         return;
      }

      lockedActivity.hideProgress();

      if (alertDialog != null)
      {
         // avoid leaking an old alert dialog
         alertDialog.dismiss();
         alertDialog = null;
      }

      // A task left from an earlier evaluation is cancelled so it cannot act alongside the new
      // one.
      if (asyncTask != null)
      {
         asyncTask.cancel(true);
         asyncTask = null;
      }

      // These outputs are reset before handle() so only values set during this call are acted on;
      // logonRequest is not reset here.
      pendingActivityIntent = null;
      waitingForActivity = false;
      errorHandled = false;

      if (policyError != null)
      {
         LoggingPlugin2.getPlugin().Detail("MDX-Locked", "Handling ErrorCode = " + policyError.getCode());
         AppStateContentProvider.saveGlobalState(lockedActivity);

         // The handler reports its choice through callbacks such as setIntent, showAlert,
         // startTask, setLoading and refresh, or by setting logonRequest.
         policyError.handler.handle(this, policyError);

         if (pendingActivityIntent != null)
         {
            // No alert dialog to display to the user, the request to show this
            // is sent via pendingActivityIntent
            LoggingPlugin2.getPlugin().Debug8("MDX-Locked", "Launching activity for ErrorCode = " + policyError.getCode());
            lockedActivity.startActivity(pendingActivityIntent);
            pendingActivityIntent = null;
            return;
         }
         else if (alertDialog != null)
         {
            LoggingPlugin2.getPlugin().Debug8("MDX-Locked", "Displaying AlertDialog for ErrorCode = " + policyError.getCode());
            // showAlert only stores the dialog; it becomes visible here.
            alertDialog.show();
            return;
         }
         else if (asyncTask != null)
         {
            LoggingPlugin2.getPlugin().Debug8("MDX-Locked", "Starting AsyncTask for ErrorCode = " + policyError.getCode());
            lockedActivity.showProgress(asyncTaskCode);
            // Runs on the serial executor with no parameters; the progress code came with the task
            // through startTask.
            asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
         }
         else if (logonRequest != null)
         {
            LoggingPlugin2.getPlugin().Debug8("MDX-Locked", "Handling logon.");
            // The flag is true unless the auth reason is NoReason; startLogon passes it to
            // startAuthenticate as the getEncryptionKeys argument.
            startLogon(logonRequest.authReason != LogonReason.NoReason); // if not silent, force logon
         }
         else if (waitingForActivity)
         {
            LoggingPlugin2.getPlugin().Debug1("MDX-Locked", "Activity was started for result...");
            return;
         }
         else if (errorHandled)
         {
            // Re-evaluating fetches the next error, so handlers that resolve errors through
            // refresh() are chained until one needs UI or none remain.
            LoggingPlugin2.getPlugin().Debug1("MDX-Locked", policyError.toString() + " was handled...");
            //If the error was handled we run the policy handling again.
            proceed();
         }
         else
         {
            LoggingPlugin2.getPlugin().Critical("MDX-Locked", "Failed to handle unknown policy error = " + policyError.getCode());
            // With no outcome chosen, the error is shown through its own unhandled path.
            policyError.showUnhandled(this);
            return;
         }
      }
      else
      {
         //Finish this activity, and launch the original intent
         LoggingPlugin2.getPlugin().Detail("MDX-Locked", "No errors, finishing");
         // No error means the app may run: the locked screen finishes and the held-back intent, if
         // any, is started.
         finishActivity2();
         return;
      }
   }

   /////////////////////////////////////////
   // Policy
   // and User Choice Options
   /////

   @Override
   public void refresh()
   {
      // Called by a handler during handle() to report its error resolved; handlePolicyError then
      // evaluates again.
      errorHandled = true;
   }

   /**
    * Starts a logon for logonRequest, defaulting to a user-requested online logon when no handler
    * set one. An online reason other than NoReason selects the online authenticate activity,
    * otherwise the offline one. The description is recorded in the logon counter first.
    */
   public void startLogon(boolean force)
   {
      if (logonRequest == null)
      {
         logonRequest = new LogonReasons();
         logonRequest.logonReason = LogonReason.UserRequested;
         logonRequest.onlineReason = LogonReason.UserRequested;
      }

      final String logonMsg = LogonPolicy.describe(logonRequest);
      LogonCounter.recordLogon(lockedActivity.getApplicationContext(), logonMsg);

      if (logonRequest.onlineReason != LogonReason.NoReason)
      {
         // Arguments: no forced password, fetch policies, not an update; force goes in as
         // getEncryptionKeys and so only decides the 0x04 flag of the request code.
         startAuthenticate(lockedActivity, false, true, false, force, logonMsg);
      }
      else
      {
         startOfflineAuthenticate(lockedActivity, logonMsg);
      }
   }

   /**
    * Turns an authenticate reply into error codes for the next policy evaluation. Flags come from
    * pendingRequestCode, the code stored with the reply. VPN failure is checked first, then the
    * reply's state update is applied, then the AuthResult is mapped. A null bundle is recorded as
    * a profile error.
    */
   protected void handleLogonResult(Context context, Bundle extras)
   {
      if (extras != null)
      {
         boolean isBrowseRequest = LockedAppHelper.isSecureBrowseRequest(pendingRequestCode);
         boolean isKeyRequest = LockedAppHelper.isEncryptionKeyRequest(pendingRequestCode);
         boolean isVpnRequest = LockedAppHelper.isVpnRequest(pendingRequestCode);
         // A VPN counts as required if the request carried flag 0x02 and the reply echoes
         // VpnRequired true, or if the reply sets VpnTrust. Example: flag 0x02 with VpnRequired
         // false and no VpnTrust gives false, so no VPN error is added.
         boolean isVpnRequest2 = isVpnRequest && extras.getBoolean("VpnRequired"); // get echoed value
         boolean isVpnRequired = isVpnRequest2 || extras.getBoolean("VpnTrust", false);
         boolean isVpnTunnelActive = ManagementPlugin2.getIsNetworkInside();

         // A required VPN without an inside network is an error, the required variant when an
         // online session is required and the optional one otherwise.
         if (isVpnRequired && !isVpnTunnelActive)
         {
            // We requested a VPN but it failed.

            if (AppPolicyState.getBoolean("OnlineSessionRequired"))
            {
               ErrorCodeStore.add(ERROR_CODE_VPN_FAILED_REQUIRED);
            }
            else
            {
               ErrorCodeStore.add(ERROR_CODE_VPN_FAILED_OPTIONAL);
            }
         }

         ProcessStateManager.handleStateUpdate(context, extras, "Logon");

         boolean didAuthChallenge = extras.getBoolean("userChallenged");
         AuthResult result = (AuthResult) extras.getSerializable("AuthResult");

         LoggingPlugin2.getPlugin().Info("MDX-Locked", "Logon Result = " + result + ", userChallenged=" + didAuthChallenge);
         final String logonMsg = "Logon Result = " + result + ", userChallenged=" + didAuthChallenge;
         LogonCounter.recordLogon(lockedActivity.getApplicationContext(), logonMsg);

         // Online versus offline comes from the current logonRequest, not from the 0x10/0x20
         // request flags; with no logonRequest the reply is treated as offline.
         boolean isOnlineLogon = logonRequest != null &&
               onlineReq(logonRequest.onlineReason);

         if (result != null)
         {
            // The attempt count is sent, then incremented.
            AnalyticsPlugin2.getPlugin().saveEventHit(context, AnalyticsLevel.AGGRESSIVE, "MDX-Logon",
                  isOnlineLogon ? "Online logon results" : "Offline logon results",
                  logonAttemptCount++,
                  result.name());

            boolean needsChallenge = false;

            switch (result)
            {
               case SUCCESSFUL:
                  // an auth success while requesting encryption keys without a user challenge requires an auth challenge
                  needsChallenge = !didAuthChallenge && isKeyRequest;

                  // Example: a key request (0x04) answered without a user challenge gives
                  // needsChallenge true, so the attempt counter is not reset.
                  if (!needsChallenge)
                  {
                     logonAttemptCount = 0;
                  }

                  // Keys still missing after success: with a user challenge this is recorded as a
                  // key failure, without one a challenge becomes required.
                  if (!EncryptionPlugin2.getHaveEncryptionKeys())
                  {
                     if (didAuthChallenge)
                     {
                        // They successfully authenticated but the key wasn't generated or it got deleted.
                        EncryptionPlugin2.setEncryptionKeyFailure(true);
                     }
                     else
                     {
                        needsChallenge = true;
                     }
                  }

                  // Only a success clears logonRequest; after any other result a later
                  // handlePolicyError that reaches the logon check may start a logon again.
                  logonRequest = null;

                  // The AuthChallenge preference is written only when the required state differs
                  // from whether the challenge code is stored now.
                  if (needsChallenge != ErrorCodeStore.contains(ERROR_CODE_LOGON_AUTH_CHALLENGE))
                  {
                     MdxPreferences.putValue(context, "AuthChallenge", needsChallenge);
                  }

                  // All logon-reason codes are removed first, then the challenge code is set from
                  // needsChallenge.
                  ErrorCodeStore.removeAll(getLogonReasonErrorCodes());
                  ErrorCodeStore.set(ERROR_CODE_LOGON_AUTH_CHALLENGE, needsChallenge);

                  if (needsChallenge)
                  {
                     LoggingPlugin2.getPlugin().Info("MDX-Locked", "Logon Online occurred without auth challenge... requiring auth challenge");
                  }

                  //Logged on. Clear logon warning errors.
                  applyLogonSuccess(context, didAuthChallenge);
                  break;

               case CANCELLED:
                  // Cancelling during transition to managed records a transition failure instead
                  // of a cancelled logon.
                  if (ManagementPlugin2.getManagementState() ==
                        ManagementPlugin2.ManagementState.Transition)
                  {
                     LoggingPlugin2.getPlugin().Warning("MDX-Locked", "User cancelled authentication while transitioning to managed, still transitioning...");
                     ErrorCodeStore.add(ERROR_CODE_TRANSITION_TO_MANAGED_FAILED);
                  }
                  else
                  {
                     ErrorCodeStore.add(ERROR_CODE_LOGON_CANCELLED);
                  }

                  break;

               case CREDENTIAL_ERROR:
                  ErrorCodeStore.add(ERROR_CODE_LOGON_FAILED);
                  break;

               // Connectivity failures. For an online logon the network error code is set from
               // isKeyRequest, and an online key request stops there. Otherwise missing keys force
               // an auth challenge, and one error is chosen: upgrade and VPN requests remove their
               // in-progress code so the normal logon handler can run, a required online session
               // adds a network error, and any other case adds the optional secure-browse failure
               // or a plain network error.
               case NOT_AUTHENTICATED:
               case GATEWAY_ERROR:
               case NETWORK_LOCATION_ERROR:
               case NETWORK_UNREACHABLE:
               case NETWORK_UNAVAILABLE:
               case STOREFRONT_ERROR:
                  if (isOnlineLogon)
                  {
                     ErrorCodeStore.set(ERROR_CODE_LOGON_NETWORK_ERROR, isKeyRequest);
                  }

                  if (isKeyRequest && isOnlineLogon)
                  {
                     break;
                  }

                  if (!EncryptionPlugin2.getHaveEncryptionKeys())
                  {
                     LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Encryption key fetch failed due to connectivity issue");
                     ErrorCodeStore.removeAll(getLogonReasonErrorCodes());
                     ErrorCodeStore.set(ERROR_CODE_LOGON_AUTH_CHALLENGE, true);
                  }

                  if (isUpgradeRequest(pendingRequestCode))
                  {
                     // Remove ERROR_CODE_UPGRADE_IN_PROGRESS so the normal logon handler gets chance to run
                     LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Upgrade failed due to connectivity issue");
                     ErrorCodeStore.remove(ERROR_CODE_UPGRADE_IN_PROGRESS);
                  }
                  else if (isVpnRequest)
                  {
                     // Remove ERROR_CODE_LOGON_VPN so the normal handler gets chance to run
                     LoggingPlugin2.getPlugin().Warning("MDX-Locked", "VPN Start failed due to connectivity issue");
                     ErrorCodeStore.remove(ERROR_CODE_LOGON_VPN);
                  }
                  else if (AppPolicyState.getBoolean("OnlineSessionRequired"))
                  {
                     // The warning variant is used until the logon warning has been shown once.
                     if (ManagementPlugin2.getLogonWarningShown())
                     {
                        // We already showed the warning
                        ErrorCodeStore.add(ERROR_CODE_LOGON_NETWORK_ERROR);
                     }
                     else
                     {
                        // We have not shown the warning
                        ErrorCodeStore.add(ERROR_CODE_LOGON_NETWORK_ERROR_LOGON_WARNING);
                     }
                  }
                  else
                  {
                     // The secure-browse logon code is removed on this path whether or not the
                     // request had the 0x08 flag.
                     ErrorCodeStore.remove(ERROR_CODE_LOGON_SECUREBROWSE);

                     if (isBrowseRequest)
                     {
                        ErrorCodeStore.add(ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL);
                     }
                     else
                     {
                        LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Networking error during logon for non-SB/non-OnlineSession required");
                        ErrorCodeStore.add(ERROR_CODE_LOGON_NETWORK_ERROR);
                     }
                  }

                  break;

               case PROFILE_MISSING:
               case PROFILE_INVALID:
                  ErrorCodeStore.add(ERROR_CODE_LOGON_PROFILE_ERROR);
                  break;

               case APPLICATION_INVALID:
                  ErrorCodeStore.add(ERROR_CODE_APP_INVALID);
                  break;

               default:
                  LoggingPlugin2.getPlugin().Critical("MDX-Locked", "Unhandled auth result = " + result);
                  break;
            }
         }

         // Cleared after every non-null reply, whatever the result.
         NetworkingPlugin2.setVpnStart(false);
      }
      else
      {
         LoggingPlugin2.getPlugin().Error("MDX-Locked", "Logon result bundle cannot be null.");
         ErrorCodeStore.add(ERROR_CODE_LOGON_PROFILE_ERROR);
      }
   }

   /**
    * Called after a successful logon.
    *
    * @param context
    * @param userInteraction - if true, the user was challenged during the logon
    */

   private void applyLogonSuccess(Context context, boolean userInteraction)
   {
      // Resets the logon warning and network-logon flags in memory and in preferences, and marks
      // the app as managed and no longer transitioning.
      ManagementPlugin2.setLogonWarningShown(false);
      ManagementPlugin2.setNeworkLogonRequired(false);

      MdxPreferences.putValues(context, new Object[]{
            "KeyIsManaged", true,
            "KeyNetworkLogonRequired", false,
            "Transitioning", false,
            "0", false});

      // A pending policy-refresh code makes a successful logon re-register the app.
      if (ErrorCodeStore.contains(ERROR_CODE_LOGON_REFRESH_POLICIES))
      {
         refreshResources(context);
      }

      // The transition-success code follows whether the app was in Transition state;
      // transitionListener kills the process when it is present.
      ErrorCodeStore.set(ERROR_CODE_TRANSITION_TO_MANAGED_SUCCESS,
            ManagementPlugin2.getManagementState() ==
                  ManagementPlugin2.ManagementState.Transition);

      // Explicitly clear all the offline auth failure errors
      ErrorCodeStore.removeAll(getLogonFailureErrorCodes());

      // The interaction time is updated only when the user was actually challenged.
      if (userInteraction)
      {
         ManagementPlugin2.setLastUserInteraction(SystemClock.elapsedRealtime());
      }
   }

   /**
    * Marks the app resources as enumerated and registers the app again.
    *
    * @param context
    */

   public void refreshResources(Context context)
   {
      // The refresh-resource code is removed before registering, so a failed registration leaves
      // the not-subscribed code instead.
      MdxPreferences.putValue(context, "AppResourceEnumerated", true);
      ErrorCodeStore.remove(ERROR_CODE_LOGON_TO_REFRESH_RESOURCE);

      // If registration fails, a Managed app drops to Unregistered and the not-subscribed code is
      // added; on success every device/app state policy code is removed.
      if (!AgentManager.getInstance().register(lockedActivity))
      {
         if (ManagementPlugin2.getManagementState() ==
               ManagementPlugin2.ManagementState.Managed)
         {
            ManagementPlugin2.setManagementState(ManagementPlugin2.ManagementState.Unregistered);
         }

         ErrorCodeStore.add(ERROR_CODE_APP_NOT_SUBSCRIBED);
      }
      else
      {
         ErrorCodeStore.removeAll(PolicyHandler.lookup(PolicyCategory.DeviceAppStatePolicies).getErrorCodes());
      }
   }

   /**
    * Starts the launcher activity with Action=Launch and the store ID only when the ID is
    * non-empty and some activity resolves the action; otherwise it only logs.
    */
   private void launchWorkspace(String sandboxedResourceId)
   {
      Intent intent = new Intent("com.pelvaro.client.Receiver.ui.activities.ReceiverLauncherActivity");
      if ((!TextUtils.isEmpty(sandboxedResourceId))
            && (intent.resolveActivity(getActivity().getPackageManager()) != null))
      {
         LoggingPlugin2.getPlugin().Debug("MDX-Locked", "Launching Workspace app...");
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("Action", "Launch");
         intent.putExtra("Srid", sandboxedResourceId);
         lockedActivity.startActivity(intent);
      }
      else
      {
         LoggingPlugin2.getPlugin().Debug("MDX-Locked", "Unable to launch intent for Workspace.");
      }
   }

   /**
    * Launches the online authenticate activity for result; returns true only when it was started.
    * Returns false when enforcement is off, in unit-test mode, or when no activity handles the
    * intent, in which case an agent-missing code is added and an IPC failure reported. Extras tell
    * the authenticator what to return and the request code records which flags were asked for.
    */
   public boolean startAuthenticate(Activity context, boolean forcePwd, boolean getPolicies, boolean update, boolean getEncryptionKeys, String logonReason)
   {
      if (!ComponentTracker.enforced)
      {
         return false;
      }

      Intent i = MDXProviderClient.createAuthenticateIntent();
      i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

      // VPN start is requested only when isManagedByXM is true, and then only for non-update
      // logons with VPN required.
      if (AgentManager.isManagedByXM())
      {
         NetworkingPlugin2.setVpnStart(!update && NetworkingPlugin2.getVpnRequired());
      }

      Bundle extras = new Bundle();

      // A max-offline or refresh-resource code asks for a refresh; with refresh-resource pending
      // the plain policy fetch is turned off. Example: getPolicies true with that code stored
      // sends Refresh=true and GetPolicies=false.
      boolean refreshPolicies = ErrorCodeStore.contains(ERROR_CODE_LOGON_MAX_OFFLINE) ||
            ErrorCodeStore.contains(ERROR_CODE_LOGON_TO_REFRESH_RESOURCE);
      getPolicies = (getPolicies && !ErrorCodeStore.contains(ERROR_CODE_LOGON_TO_REFRESH_RESOURCE));

      extras.putBoolean("Force", forcePwd);
      extras.putBoolean("Refresh", refreshPolicies);
      extras.putBoolean("GetPolicies", getPolicies);
      extras.putBoolean("Update", update);
      extras.putBoolean("GetDataSAMLToken", false);
      extras.putBoolean("GetSTATicket", false);
      extras.putBoolean("DoDeviceCheck", false);
      extras.putInt("RequestCode", 11);
      extras.putBoolean("VpnRequired", NetworkingPlugin2.getVpnStart());
      extras.putBoolean("BlockDnsFromUnmanagedAppsInFullVpn", ComponentTracker.getInstance().contains("BlockDnsFromUnmanagedAppsInFullVpn"));
      // Keys are asked for whenever none are stored, independent of the getEncryptionKeys
      // argument, which only sets the request flag.
      extras.putBoolean("GetEncryptionKeys", !EncryptionPlugin2.getHaveEncryptionKeys());  // if true, request encryption keys
      extras.putLong("wrapperversion", 1);
      if (optInRequested)
      {
         // The opt-in request is dropped when no profile hash is stored or the profile ID is -1.
         if (TextUtils.isEmpty(ManagementPlugin2.getOptInProfileHash()) ||
               ManagementPlugin2.getOptInProfileID() == -1)
         {
            optInRequested = false;
         }
         else
         {
            extras.putInt("Subscribe", ManagementPlugin2.getOptInProfileID());
         }
      }

      extras.putInt("LogonAttempts", 1);
      extras.putString("LogonReason", logonReason);

      i.putExtras(extras);

      // The active-poll time is stamped only when policies are really fetched.
      if (getPolicies)
      {
         ManagementPlugin2.setLastActivePoll(System.currentTimeMillis());
      }

      try
      {
         // awaitingResult and the request code are set before starting, so they are in place when
         // the reply comes back.
         startAuthIntent = new Intent(i);
         awaitingResult = true;
         EncryptionPlugin2.setEncryptionKeyFailure(false);

         // Example: an update logon with VPN start gives 0x01 | 0x02 = 0x03, and adding 0x10 for
         // online gives a low byte of 0x13.
         int flags = 0;
         if (update)
         {
            flags |= 1;
         }

         if (getEncryptionKeys)
         {
            flags |= 4;
         }

         if (NetworkingPlugin2.getVpnStart())
         {
            flags |= 2;
         }

         if (ErrorCodeStore.contains(ERROR_CODE_LOGON_SECUREBROWSE))
         {
            flags |= 8;
         }

         lastRequestCode = generateRequestCode(flags | 0x10);

         // In unit-test mode the state above is still set, so awaitingResult stays true, nothing
         // starts and false is returned.
         if (unitTestMode)
         {
            LoggingPlugin2.getPlugin().Info("MDX-Locked", "Not starting authenticateToStore Activity due to UnitTest");
         }
         else
         {
            context.startActivityForResult(i, lastRequestCode);
            return true;
         }
      }
      catch (ActivityNotFoundException e)
      {
         LoggingPlugin2.getPlugin().Error("MDX-Locked", "Failed to find " + i.getComponent().getPackageName() + ":" + i.getComponent().getClassName());
         ErrorCodeStore.add(ERROR_CODE_WORX_HOME_IS_MISSING);
         ManagementPlugin2.worxHomeIPCFailure();
      }

      return false;
   }

   /**
    * Offline counterpart of startAuthenticate: same enforcement check and failure handling, but
    * only the key and reason extras are sent, the request code carries only 0x20, and nothing is
    * returned.
    */
   public void startOfflineAuthenticate(Activity context, String logonReason)
   {
      if (!ComponentTracker.enforced)
      {
         return;
      }

      Intent i = MDXProviderClient.createOfflineAuthenticateIntent();
      i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

      try
      {
         boolean getEncryptionKeys = !EncryptionPlugin2.getHaveEncryptionKeys();
         i.putExtra("GetEncryptionKeys", getEncryptionKeys);  // if true, request encryption keys
         i.putExtra("LogonReason", logonReason);
         EncryptionPlugin2.setEncryptionKeyFailure(false);

         startAuthIntent = new Intent(i);
         awaitingResult = true;
         lastRequestCode = generateRequestCode(0x20);
         if (unitTestMode)
         {
            LoggingPlugin2.getPlugin().Info("MDX-Locked", "Not starting authenticateOffline Activity due to UnitTest");
         }
         else
         {
            context.startActivityForResult(i, lastRequestCode);
         }
      }
      catch (ActivityNotFoundException e)
      {
         LoggingPlugin2.getPlugin().Error("MDX-Locked", "Failed to find MDXProviderClient Authenticate Offline class");
         ErrorCodeStore.add(ERROR_CODE_WORX_HOME_IS_MISSING);
         ManagementPlugin2.worxHomeIPCFailure();
      }
   }

   @Override
   public void onComplete()
   {
      // Only a live activity rechecks agent status and re-evaluates policy after the networking
      // callback.
      if (!lockedActivity.isFinishing() && !lockedActivity.isDestroyed())
      {
         ManagementHelper.checkWorxHomeStatus(lockedActivity, true);
         handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
      }
   }

   /////////////////////////////////////////
   // PolicyHost implementation
   /////

   @Override
   public Activity getActivity()
   {
      return lockedActivity;
   }

   /**
    * Host quit request: the quit time makes the next resume or activity result finish instead of
    * evaluating, and state is saved before leaving.
    */
   @Override
   public void finishActivity()
   {
      dismissAlert();
      ManagementPlugin2.setQuitTime(SystemClock.elapsedRealtime());
      AppStateContentProvider.saveGlobalState(lockedActivity);
      finishActivity2();
   }

   /**
    * Host retry after an upgrade error: removes upgrade codes, then opens the launcher with the
    * store ID when mobileAppAggregation is 1, or starts an update logon without policy fetch. The
    * LogonReasons built here only feed the description; logonRequest is not changed.
    */
   @Override
   public void restartActivity()
   {
      dismissAlert();

      ErrorCodeStore.removeAll(getUpgradeErrorCodes());

      LogonReasons reason = new LogonReasons();
      reason.logonReason = LogonReason.UserRequested;
      reason.onlineReason = LogonReason.UserRequested;

      long aggregation = ComponentTracker.mobileAppAggregation;
      String sandboxedResourceId = ComponentTracker.storeId;

      LoggingPlugin2.getPlugin().Info("MDX-Locked", "mobileAppAggregation: " + aggregation + ", storeId: " + sandboxedResourceId);

      // A value of 1 sends the user to the Workspace launcher with the store id. Any
      // other value starts an update logon.
      if (aggregation == 1)
      {
         launchWorkspace(sandboxedResourceId);
      }
      else
      {
         startAuthenticate(lockedActivity, false, false, true, false, LogonPolicy.describe(reason));
      }
   }

   /**
    * Resets logon state, leaves the locked screen, then kills the process.
    */
   @Override
   public void reload()
   {
      dismissAlert();
      ManagementHelper.resetLogonState();
      finishActivity2();
      ProcessStateManager.killApp(lockedActivity);
   }

   /**
    * The listener opens the intent for result with request code 0; since 0 >> 16 is not 11, the
    * reply reaches the agent branch of handleActivityResult. The activity's own result is set to
    * RESULT_CANCELED.
    */
   @Override
   public DialogInterface.OnClickListener createClickListener(final Intent pendingActivityIntent)
   {
      return new DialogInterface.OnClickListener()
      {
         @Override
         public void onClick(DialogInterface dialog, int which)
         {
            dismissAlert();
            lockedActivity.startActivityForResult(pendingActivityIntent, 0);

            lockedActivity.setResult(Activity.RESULT_CANCELED);
         }
      };
   }

   /**
    * Dismisses and forgets the current alert; with none shown it does nothing.
    */
   private void dismissAlert()
   {
      if (alertDialog != null)
      {
         alertDialog.dismiss();
         alertDialog = null;
      }
   }

   /////////////////////////////////////////
   // UI Listeners
   /////

   public DialogInterface.OnClickListener deviceCheckListener = new DialogInterface.OnClickListener()
   {
      // Adds the device-check code and re-evaluates so that code's handler runs next.
      public void onClick(DialogInterface dialog, int which)
      {
         dismissAlert();

         ErrorCodeStore.add(ERROR_CODE_DEVICE_CHECK);
         alertDialog = null;
         handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
      }
   };

   public DialogInterface.OnClickListener logonFailureListener = new DialogInterface.OnClickListener()
   {
      // Clears logon-failure and networking codes and their tunnel acknowledgement, marks the
      // warning shown, then starts a logon with force false, so the request code has no 0x04 flag.
      public void onClick(DialogInterface dialog, int which)
      {
         dismissAlert();
         // Clear all error codes for logon failures
         ErrorCodeStore.removeAll(getLogonFailureErrorCodes());
         ErrorCodeStore.removeAll(NetworkingPlugin2.getErrorCodes());
         NetworkingPlugin2.setTunnelFailedAck(false);
         ManagementPlugin2.setLogonWarningShown(true);

         startLogon(false);
      }
   };

   public DialogInterface.OnClickListener logonWarningListener = new DialogInterface.OnClickListener()
   {
      // Marking the warning shown makes a later connectivity failure add the plain network error
      // instead of the warning variant.
      public void onClick(DialogInterface dialog, int which)
      {
         // user ok, logon anyway. Indicate the warning was shown.
         ManagementPlugin2.setLogonWarningShown(true);
         dismissAlert();

         startLogon(true);
      }
   };

   public DialogInterface.OnClickListener upgradeListener = new DialogInterface.OnClickListener()
   {
      // Removes the warning, cancelled and upgrade notice codes so the next evaluation moves past
      // the upgrade prompt.
      public void onClick(DialogInterface dialog, int which)
      {
         dismissAlert();
         ErrorCodeStore.removeAll(new int[]{ERROR_CODE_LOGON_WARNING,
               ERROR_CODE_LOGON_CANCELLED,
               ERROR_CODE_UPGRADE_WARNING,
               ERROR_CODE_UPGRADE_AVAILABLE});
         handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
      }
   };

   public DialogInterface.OnClickListener dataWipedListener = new DialogInterface.OnClickListener()
   {
      public void onClick(DialogInterface dialog, int which)
      {
         // Acknowledges the wipe by removing its code before re-evaluating.
         dismissAlert();

         ErrorCodeStore.remove(ERROR_CODE_DATA_IS_WIPED);
         handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
      }
   };

   public DialogInterface.OnClickListener transitionListener = new DialogInterface.OnClickListener()
   {
      // A completed transition, or one flagged as failed by handleActivityResult, kills the
      // process; otherwise both transition codes are cleared and evaluation continues.
      public void onClick(DialogInterface dialog, int which)
      {
         dismissAlert();

         boolean killApp = ErrorCodeStore.contains(ERROR_CODE_TRANSITION_TO_MANAGED_SUCCESS) || transitionFailed;

         ErrorCodeStore.remove(ERROR_CODE_TRANSITION_TO_MANAGED_SUCCESS);
         ErrorCodeStore.remove(ERROR_CODE_TRANSITION_TO_MANAGED_FAILED);

         transitionFailed = false;

         // kill the app after a completed or failed transition
         if (killApp)
         {
            ProcessStateManager.killApp(lockedActivity);
         }
         else
         {
            handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
         }
      }
   };

   public DialogInterface.OnClickListener transitionFailedListener = new DialogInterface.OnClickListener()
   {
      // A failed transition falls back to Unmanaged for the GENERAL edition or Contained for
      // PREMIUM; other editions keep their state. The process is killed only when transitionFailed
      // was set.
      public void onClick(DialogInterface dialog, int which)
      {
         dismissAlert();

         ErrorCodeStore.remove(ERROR_CODE_TRANSITION_TO_MANAGED_FAILED);
         if (ManagedAppHelper.edition == ManagedAppHelper.EditionType.GENERAL)
         {
            ManagementPlugin2.setManagementState(ManagementState.Unmanaged);
         }
         else if (ManagedAppHelper.edition == ManagedAppHelper.EditionType.PREMIUM)
         {
            ManagementPlugin2.setManagementState(ManagementState.Contained);
         }

         if (transitionFailed)
         {
            ProcessStateManager.killApp(lockedActivity);
         }
         else
         {
            transitionFailed = false;
            handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
         }
      }
   };

   public DialogInterface.OnClickListener resetListener = new DialogInterface.OnClickListener()
   {
      // Same steps as reload, run from a dialog button.
      public void onClick(DialogInterface dialog, int which)
      {
         dismissAlert();
         ManagementHelper.resetLogonState();

         finishActivity2();

         ProcessStateManager.killApp(lockedActivity);
      }
   };

   public DialogInterface.OnClickListener retryLogonListener = new DialogInterface.OnClickListener()
   {
      // Dismissing the alert is left to restartActivity.
      public void onClick(DialogInterface dialog, int which)
      {
         restartActivity();
      }
   };

   public DialogInterface.OnClickListener nextResultListener = new DialogInterface.OnClickListener()
   {
      // Debug flow: the debug plugin advances to its next result before policy is evaluated again.
      public void onClick(DialogInterface dialog, int which)
      {
         // rotate to the next error
         DebugUtilsPlugin2.getPlugin().nextResult();
         // dismiss the dialog
         dismissAlert();
         // invoke the next error handling
         handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
      }
   };

   public DialogInterface.OnClickListener quitAppListener = new DialogInterface.OnClickListener()
   {
      // Quits: stamps the quit time, wipes data if the app is locked, then kills the process.
      public void onClick(DialogInterface dialog, int which)
      {
         dismissAlert();
         ManagementPlugin2.setQuitTime(SystemClock.elapsedRealtime());

         ManagementHelper.wipeDataIfLocked(lockedActivity);

         ProcessStateManager.killApp(lockedActivity);
      }
   };

   public DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener()
   {
      // Same as the host finishActivity: dismiss, stamp quit time, save state and leave.
      public void onClick(DialogInterface dialog, int which)
      {
         finishActivity();
      }
   };

   public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
   {
      // Wipes data with false as the second argument, stamps the quit time and leaves the locked
      // screen without killing the process.
      public void onClick(DialogInterface dialog, int which)
      {
         dismissAlert();
         ProcessStateManager.wipeData(lockedActivity, false);
         ManagementPlugin2.setQuitTime(SystemClock.elapsedRealtime());

         finishActivity2();
      }
   };

   /////////////////////////////////////////
   // Interface support
   /////

   @Override
   public void showAlert(PolicyAlertDialog alert)
   {
      // Stored only; handlePolicyError shows it after handle() returns.
      this.alertDialog = alert;
   }

   @Override
   public PolicyAlertDialog getAlert()
   {
      return alertDialog;
   }

   @Override
   public void startTask(AsyncTask<?,?,?> task, int asyncTaskCode)
   {
      // Stored only; handlePolicyError shows progress with this code and then executes the task.
      asyncTask = task;
      this.asyncTaskCode = asyncTaskCode;
   }

   @Override
   public void setIntent(Intent intent)
   {
      // Takes precedence over an alert or task chosen in the same handle() call.
      pendingActivityIntent = intent;
   }

   @Override
   public void setLoading(boolean loading)
   {
      // True makes handlePolicyError return without acting, and resumeLocked wait, until a later
      // evaluation or permission result clears it.
      waitingForActivity = loading;
   }

   @Override
   public void proceed()
   {
      // Lets a handler move on to the next error at once.
      handlePolicyError(AppPolicyState.getInstance().getPolicyError(lockedActivity));
   }

   @Override
   public void setResult(Object data)
   {
      attachedObject = data;
   }

   @Override
   public Object getData()
   {
      return attachedObject;
   }

   @Override
   public Handler getHandler()
   {
      return messageHandler;
   }

   /**
    * Returns true when the permission is already held. Otherwise stores the callback, asks the
    * system and returns false; the answer arrives through handlePermissionResult.
    */
   @Override
   public boolean requestPermission(int requestCode, String permission, PermissionCallback callback)
   {
      if (checkPermission(permission) != PackageManager.PERMISSION_GRANTED)
      {
         // setup callback so we can react after the permission request
         permissionCallback = callback;
         // ask for the permission
         requestPermission(requestCode, permission);
         // return false, permission is NOT granted!!
         return false;
      }

      return true;
   }

   private int checkPermission(String permission)
   {
      // Runtime permissions exist only from API 23, so older versions count every permission as
      // granted.
      if (Build.VERSION.SDK_INT >= 23)
         return lockedActivity.checkSelfPermission(permission);
      else
         return PackageManager.PERMISSION_GRANTED;
   }

   private void requestPermission(int requestCode, String permission)
   {
      if (Build.VERSION.SDK_INT >= 23)
      {
         // Blocks policy evaluation in resumeLocked while the system permission dialog is up.
         waitingForActivity = true;
         // ask for the given permission
         lockedActivity.requestPermissions(new String[]{permission}, requestCode);
      }
   }

   /**
    * Clears the wait set by requestPermission and passes the result to the stored callback, which
    * is kept afterwards.
    */
   public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults)
   {
      waitingForActivity = false;
      // execute the permission callback
      if (permissionCallback != null)
         permissionCallback.onRequestPermissionsResult(lockedActivity, requestCode, permissions, grantResults);
   }

   /////////////////////////////////////////
   // Disabling app components
   /////

   private void stopComponent(String packageName, ComponentName componentNameToStop)
   {
      LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Stopping " + componentNameToStop);

      // An explicit intent naming package and component selects the one service to stop.
      Intent intentService = new Intent();
      intentService.setPackage(packageName);
      intentService.setComponent(componentNameToStop);
      lockedActivity.stopService(intentService);
   }

   /**
    * Switches off the app's exported, enabled services, providers and receivers, cuts its network
    * access, and persists the disabled state and component names. DONT_KILL_APP keeps the current
    * process running while settings change. Components matched by name in the checks below are
    * skipped.
    */
   public void disableAppServices()
   {
      if (unitTestMode)
      {
         LoggingPlugin2.getPlugin().Info("MDX-Locked", "Not disabling app due to Unit Test");
      }
      else
      {
         try
         {
            String packageName = lockedActivity.getPackageName();
            PackageManager pkgManager = lockedActivity.getPackageManager();
            PackageInfo pkgInfo = pkgManager.getPackageInfo(packageName, PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS);

            Context context = lockedActivity.createPackageContext(packageName, 0);

            // A set, so each disabled name is stored once.
            HashSet<String> disabledComponents = new HashSet<>();

            // disable services
            for (ServiceInfo service : pkgInfo.services)
            {
               //Don't disable the remote service.
               if (!service.name.contains(CtxAppManager.class.getSimpleName()))
               {
                  ComponentName componentName = new ComponentName(context, service.name);
                  // Only exported, enabled services are disabled, but every service not skipped by
                  // name is stopped.
                  if (service.exported && service.isEnabled())
                  {
                     LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Disabling service = " + componentName);

                     pkgManager.setComponentEnabledSetting(componentName,
                           PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                           PackageManager.DONT_KILL_APP);

                     disabledComponents.add(service.name);
                  }

                  stopComponent(packageName, componentName);
               }
            }

            // disable providers
            for (ProviderInfo provider : pkgInfo.providers)
            {
               //The client wrapper are explicitly excluded
               if (provider.name.contains("ManagedAppInfoCPWrapper") ||
                     provider.name.contains("AppStateCPWrapper") ||
                     provider.name.contains("DiagContentProvider"))
               {
                  continue;
               }

               ComponentName componentName = new ComponentName(context, provider.name);

               // Providers and receivers use the same exported-and-enabled test; other ones are
               // left unchanged and not recorded.
               if (provider.exported && provider.isEnabled())
               {
                  LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Disabling provider = " + componentName);

                  pkgManager.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);

                  disabledComponents.add(provider.name);
               }
            }

            // disable receivers
            for (ActivityInfo receiver : pkgInfo.receivers)
            {
               //Don't disable the package receiver
               if (receiver.name.contains("PackageReceiver"))
               {
                  continue;
               }

               ComponentName componentName = new ComponentName(context, receiver.name);

               if (receiver.exported && receiver.isEnabled())
               {
                  LoggingPlugin2.getPlugin().Warning("MDX-Locked", "Disabling receiver = " + componentName);

                  pkgManager.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);

                  disabledComponents.add(receiver.name);
               }
            }

            //turn off networking for this application.
            NetworkingPlugin2.getPlugin().setNetworkAccess(false);

            LoggingPlugin2.getPlugin().Detail("MDX-Locked", "Marking application as disabled.");
            // The error code and app state let the next policy evaluation report the disabled
            // services.
            ErrorCodeStore.add(ERROR_CODE_APP_SVCS_DISABLED);
            ManagementPlugin2.setAppState(AppState.ServicesDisabled);

            Context appContext = lockedActivity.getApplicationContext();
            // The flag is written through the package context created above, the component list
            // through the application context.
            MdxPreferences.putValue(context, "AppServicesDisabled", true);
            MdxPreferences.addDisabledComponents(appContext, disabledComponents.toArray(new String[0]));
         }
         catch (PackageManager.NameNotFoundException nnfe)
         {
            // A missing package skips everything after the lookup, including the network cut and
            // state marking.
            LoggingPlugin2.getPlugin().Critical("MDX-Locked", "Cannot find package name, " + lockedActivity.getPackageName(), nnfe);
         }
      }
   }
}
