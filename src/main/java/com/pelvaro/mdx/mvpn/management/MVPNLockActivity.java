/*
 * Keeps a lock screen in front of the app while a policy error is pending. startLockActivity can
 * finish the calling activity and hand over its intent and class name, which this activity keeps
 * as the stolen intent and stolen activity across recreation. On each resume, or a new intent
 * while resumed, handlePolicyError clears the previous outcome and asks AppPolicyState for the
 * current error. That error's handler then configures the activity through the PolicyHost
 * callbacks (alert, async task, loading flag, refresh), and the first configured outcome is acted
 * on. When no error remains, a delayed message to the static SessionHandler finishes the activity
 * and restarts the stolen intent.
 */
package com.pelvaro.mdx.mvpn.management;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.pelvaro.mdx.agent.IntuneAgent;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.policy.IntunePolicyHandler;
import com.pelvaro.mdx.policy.PolicyError;
import com.pelvaro.mdx.policy.PolicyHost;

import java.lang.ref.WeakReference;

public class MVPNLockActivity extends Activity implements PolicyHost
{
    /**
     * Created on the first onCreate and shared by every instance. Queued messages reach the
     * activity only through a WeakReference, so a pending message does not keep a destroyed
     * activity reachable.
     */
    public static SessionHandler handler;
    /**
     * Static, so the value stored by setResult(Object) and returned by getData() is shared by
     * every instance in the process and outlives any one of them.
     */
    private static Object sharedObject = null;

    /**
     * The intent the replaced activity was handling. It is saved in instance state and restarted
     * by SessionHandler's default branch once the lock is lifted.
     */
    private Intent stolenIntent;
    /**
     * Canonical class name of the replaced activity. In this class it is only stored, saved and
     * logged.
     */
    private String stolenActivity;
    private ProgressDialog progressDialog;
    private PolicyAlertDialog alertDialog;
    private boolean resumed = false;
    /**
     * Set by startTask while an error handler runs. handlePolicyError starts it after handle()
     * returns, and asyncTaskId is the string resource shown as the progress message (0 means no
     * message).
     */
    private AsyncTask<?,?,?> asyncTask;
    private int asyncTaskId;
    private Intent launchIntent;
    /**
     * True while an external result is pending, set through setLoading or a permission request.
     * While it is true, onResume and onNewIntent skip handlePolicyError, non-forced re-checks are
     * ignored and onActivityResult forwards to the agent.
     */
    private boolean startedForResult = false;
    /**
     * Reset at the start of each handlePolicyError and set by refresh() during handle(), which
     * routes that pass to proceed().
     */
    private boolean errorHandled;
    /**
     * Kept from requestPermission until the system answers in onRequestPermissionsResult.
     */
    private PermissionCallback permissionCallback = null;

    /**
     * Registered only between onResume and onPause, so re-check broadcasts reach this activity
     * only while it is in the foreground.
     */
    private BroadcastReceiver reCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null)
            {
                // Skip the re-check while a policy AsyncTask is running.
                if(isTaskRunning()){
                    return;
                }

                // check if the re-check is for forced reCheck
                if (intent.getBooleanExtra("ComCitrixMdxExtraReCheckIsForced", true))
                {
                    proceed();
                }
                else
                {
                    // A non-forced re-check is ignored while waiting for a result
                    // or while the AlertDialog is showing.
                    if ( (!startedForResult) &&
                         (alertDialog == null || !alertDialog.isShowing()) )
                    {
                        proceed();
                    }
                }
            }

        }
    };

    /**
     * Only the RUNNING status counts. A task stored by startTask but not yet executed, or one
     * already finished, does not block a re-check.
     */
    private boolean isTaskRunning() {
        return (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onCreate");
        super.onCreate(savedInstanceState);
        // The handler is static, so it is created once and later instances reuse it.
        if(handler == null){
            handler = new SessionHandler();
        }
        initState(savedInstanceState);

    }

    @Override
    @TargetApi(21)
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onCreate");
        initState(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onPostCreate");

    }

    @Override
    @TargetApi(21)
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onPostCreate(savedInstanceState, persistentState);
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onPostCreate");
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onNewIntent");
        // Both stolen fields are replaced unconditionally. If the new intent lacks an extra,
        // getParcelableExtra/getStringExtra return null and the old value is dropped. The two log
        // calls only record the overwrite and do not change the outcome.
        if (intent != null)
        {
            Intent passedIntent = intent.getParcelableExtra("stolenIntent");
            String passedActivity = intent.getStringExtra("stolenActivity");

            if( (stolenIntent != null)
                    && intent.hasExtra("stolenIntent")
                    && stolenIntent.equals(passedIntent))
            {
                LoggingPlugin2.getPlugin().Error("MDX-MVPNLockActivity",
                        "Overwriting stolen Intent = " +
                                stolenIntent.toString() +
                                " with " +
                                passedIntent.toString()
                        );
            }

            if( (stolenActivity != null)
                    && intent.hasExtra("stolenActivity") )
            {
                LoggingPlugin2.getPlugin().Error("MDX-MVPNLockActivity",
                        "Overwriting stolen Activity = " +
                                stolenActivity +
                                " with " +
                                passedActivity
                        );
            }

            stolenIntent = passedIntent;
            stolenActivity = passedActivity;
        }

        // When not resumed nothing runs here, because the following onResume performs the same
        // check.
        if (resumed)
        {
            if(startedForResult){
                LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "Still waiting for results from ADAL auth");
            }else {
                handlePolicyError();
            }
            ProcessStateManager.refreshForegroundState();
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onStart");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Marks the lock screen as being in the foreground. onPause sets the flag back to false.
        ComponentTracker.enforced = true;
        resumed = true;
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onResume");
        if(startedForResult){
            LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "Still waiting for results from ADAL auth");
        }else {
            // Re-evaluates the policy on every return to the foreground. An exception is a pending
            // external result, whose completion drives the next check instead.
            handlePolicyError();
        }
        ProcessStateManager.refreshForegroundState();
        // Registered after the first check so a broadcast cannot start a second pass during it. It
        // is unregistered in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver((reCheckReceiver), new IntentFilter("ComCitrixMdxMessageReCheckRequest"));
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onPostResume");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ComponentTracker.enforced = false;
        resumed = false;
        // Records when the lock screen last left the foreground, using the monotonic clock so
        // wall-clock changes don't affect it.
        ManagementPlugin2.setLastOnPause(SystemClock.elapsedRealtime());
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onPause");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reCheckReceiver);
        // The dialog is discarded rather than kept across pause. showProgress creates a new one
        // when needed.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        resumed = false;
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onStop");
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onRestart");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onDestroy");
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onActivityResult(" + requestCode + ", " + resultCode + ", ...");
            // The agent only receives results that this activity is waiting for. Any other result
            // just reaches the superclass.
            if (startedForResult) {
                IntuneAgent.getInstance().onActivityResult(MVPNLockActivity.this, requestCode, resultCode, data);
            }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();
        // Every touch or key on the lock screen updates the shared last-interaction timestamp,
        // using elapsedRealtime like onPause.
        ManagementPlugin2.setLastUserInteraction(SystemClock.elapsedRealtime());
    }

    /**
     * Finishes this activity after a short delay and resends the stolen intent, if any.
     */
    protected void scheduleSessionCheck() {
        // The message code 250 differs from MSG_SESSION_CHECK (999), so SessionHandler handles it
        // in its default branch: it finishes the activity and restarts the stolen intent after
        // RESCHEDULE_MILLIS, 250 ms. The empty data bundle is not read by the handler.
        Message msg = handler.obtainMessage(250);
        Bundle msgData = new Bundle();
        msg.setData(msgData);
        msg.obj = new WeakReference<MVPNLockActivity>(this);
        handler.sendMessageDelayed(msg, SessionHandler.RESCHEDULE_MILLIS);
    }

    /**
     * With finish set, context must be an Activity: it is cast and finished, and its class name is
     * recorded even when intent is null. The lock intent's component is built from the application
     * context, but it is started from the given context.
     */
    public static void startLockActivity(Context context, Intent intent, boolean finish)
    {

        Intent lockIntent = new Intent(context.getApplicationContext(), MVPNLockActivity.class);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {

        }
        // NEW_TASK allows a start from a non-activity context. CLEAR_TOP removes activities above
        // an existing lock screen in the task.
        lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        if (finish)
        {
            if (intent != null)
            {
                lockIntent.putExtra("stolenIntent", intent);
            }
            lockIntent.putExtra("stolenActivity", context.getClass()
                    .getCanonicalName());
            ((Activity)context).finish();
        }
        context.startActivity(lockIntent);
    }

    /**
     * Shows a progress dialog right away, until the first handlePolicyError dismisses it. The
     * stolen data comes from the saved bundle when the activity is recreated, otherwise from the
     * launching intent's extras.
     */
    private void initState(Bundle savedInstanceState)
    {
        progressDialog = new ProgressDialog(MVPNLockActivity.this);
        progressDialog.show();
        if (savedInstanceState != null)
        {
            this.stolenIntent = savedInstanceState.getParcelable("stolenIntent");
            this.stolenActivity = savedInstanceState.getString("stolenActivity");
        }
        else
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                this.stolenIntent = intent.getParcelableExtra("stolenIntent");
                this.stolenActivity = intent.getStringExtra("stolenActivity");
            }
        }

    }

    private void saveState(Bundle outState)
    {
        if (stolenIntent != null)
        {
            outState.putParcelable("stolenIntent", stolenIntent);
        }
        if (stolenActivity != null)
        {
            outState.putString("stolenActivity", stolenActivity);
        }
        // Saved so that a pending external result survives recreation; restoreState reads it back,
        // defaulting to false.
        outState.putBoolean("mActivityStartedForResult",startedForResult);
    }

    /**
     * Only keys that are present override the values initState already loaded, so an absent key
     * keeps the launching intent's value.
     */
    private void restoreState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("stolenActivity"))
            {
                stolenActivity = savedInstanceState.getString("stolenActivity");
            }
            if (savedInstanceState.containsKey("stolenIntent"))
            {
                stolenIntent = savedInstanceState.getParcelable("stolenIntent");
            }
            startedForResult = savedInstanceState.getBoolean("mActivityStartedForResult",false);
        }
    }

    /**
     * Nothing is shown unless the activity is resumed. A title of 0 leaves the dialog's previous
     * message unchanged, which is the case for a freshly created dialog.
     */
    public void showProgress(int title)
    {
        if (resumed)
        {
            if (progressDialog == null)
            {
                progressDialog = new ProgressDialog(MVPNLockActivity.this);
            }

            if (title != 0)
                progressDialog.setMessage(getResources().getString(title));

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }
    }

    public void dismissAlertDialog() {

        if (alertDialog != null)
        {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Nulling the field makes the next showProgress build a new dialog instead of reusing a
     * dismissed one.
     */
    public void dismissProgressDialog() {

        if (progressDialog != null)
        {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * cancel(true) may interrupt a running task. Clearing the field ensures a later
     * handlePolicyError only executes a task stored during its own handle() call.
     */
    private void cancelAsyncTask()
    {
        if (asyncTask != null)
        {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }

    public void clearLaunchIntent()
    {
        launchIntent = null;
    }

    /**
     * Each pass starts from a clean state: dialogs, task, launch intent and both flags are reset
     * before the current error is fetched. For example, a handler that only calls showAlert ends
     * in the alert branch, and one that only calls refresh ends in proceed(), which starts another
     * pass.
     */
    private void handlePolicyError()
    {
        this.dismissProgressDialog();
        this.dismissAlertDialog();
        this.cancelAsyncTask();
        this.clearLaunchIntent();
        // Reset before handle() so only the flags set during this pass select an outcome.
        startedForResult = errorHandled = false;

        PolicyError error = AppPolicyState.getInstance().getPolicyError(this);
        if (error == null)
        {
            LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "Unlocking application - no more policy violations");
            this.scheduleSessionCheck();
        }
        else
        {
            LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "Handling error code = " + error.getCode());

            // The handler reports its choice back through this activity's PolicyHost methods
            // instead of returning a value.
            error.handler.handle(this, error);

            // Outcomes are checked in a fixed order: launch intent, then alert (only while
            // resumed), then async task, then a pending result, then refresh. Only the first match
            // is acted on.
            if (launchIntent != null)
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-MVPNLockActivity", "Launching activity for ErrorCode = " + error.getCode());
                startActivity(launchIntent);
                launchIntent = null;
            }
            else if((alertDialog != null) && resumed)
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-MVPNLockActivity", "Displaying AlertDialog for ErrorCode = " + error.getCode());
                alertDialog.show();
            }
            else if (asyncTask != null)
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-MVPNLockActivity", "Starting AsyncTask for ErrorCode = " + error.getCode());
                showProgress(asyncTaskId);
                // SERIAL_EXECUTOR runs the task one at a time with other serial AsyncTasks in the
                // process.
                asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
            }
            else if (this.startedForResult)
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-MVPNLockActivity", "Activity was started for result...");
            }
            else if (errorHandled)
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-MVPNLockActivity", error.toString() + " was handled...");
                // proceed() re-enters handlePolicyError. The cycle continues until no error
                // remains or a handler chooses another outcome.
                proceed();
            }
            else
            {

                LoggingPlugin2.getPlugin().Error("MDX-MVPNLockActivity",  "Unhandled policy error = " + error.getCode());
                // Reached when the handler set none of the outcomes, so the error displays its own
                // generic handling.
                error.showUnhandled(this);
            }
        }
    }

    @Override
    public void refresh() {
        errorHandled = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onSaveInstanceState");
        this.saveState(outState);
    }

    @Override
    @TargetApi(21)
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onSaveInstanceState");
        this.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onRestoreInstanceState");
        this.restoreState(savedInstanceState);
    }

    @Override
    @TargetApi(21)
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        LoggingPlugin2.getPlugin().Detail("MDX-MVPNLockActivity", "onRestoreInstanceState");
        this.restoreState(savedInstanceState);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showAlert(PolicyAlertDialog alert) {
        this.alertDialog = alert;
    }

    @Override
    public PolicyAlertDialog getAlert() {
        return alertDialog;
    }

    /**
     * Only stored here; handlePolicyError executes the task after the handler returns.
     */
    @Override
    public void startTask(AsyncTask<?, ?, ?> task, int taskId) {
        asyncTask = task;
        this.asyncTaskId = taskId;
    }

    /**
     * A re-check triggered by a handler or dialog runs the full policy pass again.
     */
    @Override
    public void proceed() {
        handlePolicyError();
    }

    @Override
    public void setLoading(boolean loading) {
        this.startedForResult = loading;
    }

    /**
     * The listener closes the alert, starts the given intent for result with request code 0, then
     * calls setResult with an int. That call resolves to Activity.setResult(int), not the Object
     * overload below.
     */
    @Override
    public DialogInterface.OnClickListener createClickListener(final Intent intent) {
        return new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dismissAlertDialog();
                startActivityForResult(intent, 0);
                setResult(RESULT_CANCELED);

            }
        };
    }

    /**
     * Both finishActivity and reload end the whole app process via ProcessStateManager, not just
     * this activity.
     */
    @Override
    public void finishActivity() {
        ProcessStateManager.killApp(this);
    }

    @Override
    public void restartActivity() {

    }

    @Override
    public void reload() {
        ProcessStateManager.killApp(this);
    }

    /**
     * Overload with an Object parameter, separate from Activity.setResult(int). It only writes the
     * static shared value.
     */
    @Override
    public void setResult(Object r) {
        sharedObject = r;
    }

    @Override
    public Object getData() {
        return sharedObject;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Clears any stored never-ask-again denial first. If the permission is already granted it
     * returns true at once. Otherwise it stores the callback, asks the system and returns false,
     * and the answer arrives in onRequestPermissionsResult.
     */
    @Override
    public boolean requestPermission(int requestCode, String permission, PermissionCallback callback) {
        ErrorCodeStore.remove(IntunePolicyHandler.permissionDeniedNeverAskError);
        boolean bGrant = checkPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!bGrant) {
            permissionCallback = callback;
            requestPermissionFromSystem(requestCode, permission);
        }
        return bGrant;
    }

    /**
     * Below API 23 permissions are granted at install time, so GRANTED is reported without a
     * runtime check.
     */
    private int checkPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(permission);
        } else {
            return PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestPermissionFromSystem(int requestCode, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marks a result as pending so the onResume that follows the system permission dialog
            // does not re-run the policy pass before the answer arrives.
            startedForResult = true;
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleared before the callback so that the callback can call proceed() and get a normal
        // pass.
        startedForResult = false;
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Static, so it holds no implicit reference to an activity. The no-argument Handler
     * constructor binds it to the looper of the thread that created it, here the one running
     * onCreate.
     */
    private static class SessionHandler extends Handler  {
        public static final int RESCHEDULE_MILLIS = 250;
        public static final int MSG_SESSION_CHECK = 999;

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch(msg.what) {
                // A non-zero arg1 means the session was found invalid and zero means valid.
                case MSG_SESSION_CHECK:
                    {
                        LoggingPlugin2.getPlugin().Info("MDX-MVPNLockActivity", "Session Check completed.");
                        WeakReference<MVPNLockActivity> ref = (WeakReference<MVPNLockActivity>) msg.obj;
                        if (ref != null) {
                            // The online-session error is cleared whenever a reference is present,
                            // even if the activity is already gone.
                            ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_ONLINE_SESSION_REQUIRED);
                            MVPNLockActivity context = ref.get();
                            // A finishing or collected activity is skipped, so no dialogs are
                            // shown on a dead window.
                            if (context != null && !context.isFinishing()) {
                                if (msg.arg1 != 0) {
                                    LoggingPlugin2.getPlugin().Error("MDX-MVPNLockActivity", "Session Check : Invalid session - forcing network logon.");
                                    ErrorCodeStore.add(IntunePolicyHandler.nsgCookieRequiredError);
                                    NetworkingPlugin2.getPlugin().cookieExpired(context, false);
                                } else {
                                    LoggingPlugin2.getPlugin().Info("MDX-MVPNLockActivity", "Session Check : Valid session.");
                                }
                                // Runs after the error store is updated, so the next pass sees the
                                // added cookie error or the removed session error.
                                context.handlePolicyError();
                            } else {
                                LoggingPlugin2.getPlugin().Info("MDX-MVPNLockActivity", "Session Check: ignoring due to null context.");
                            }
                        } else {
                            LoggingPlugin2.getPlugin().Error("MDX-MVPNLockActivity", "Session Check: Skipping due to null ref object.");
                        }
                    }
                    break;
                // Any other message code, including the 250 from scheduleSessionCheck, finishes
                // the lock screen and restarts the stolen intent.
                default:
                    {
                        WeakReference<MVPNLockActivity> ref = (WeakReference<MVPNLockActivity>) msg.obj;
                        if (ref != null)
                        {

                            MVPNLockActivity context = ref.get();
                            if (context != null)
                            {

                                context.finish();

                                if (context.stolenIntent != null)
                                {
                                    LoggingPlugin2.getPlugin().Info("MDX-MVPNLockActivity", "Resending stolen intent = " + String.valueOf(context.stolenIntent));
                                    // Started from the finishing activity itself; a null stolen
                                    // intent simply leaves the app at whatever is underneath.
                                    context.startActivity(context.stolenIntent);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
