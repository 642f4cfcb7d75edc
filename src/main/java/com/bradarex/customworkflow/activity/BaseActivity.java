/*
 * Base screen for the app's activities that keeps each visible screen in step with the account's
 * lock and sign-off state. On every resume it may fetch the device status once, guarded by a
 * pending flag, then registers the backend lock callback and the account lock listener, which
 * pause removes again, and starts a background check of the workspace account that can sign off or
 * move to the logged-out screen. Lock results flow through handleLockResult: a refresh request
 * fetches status again, an unconfirmed result first stores the lock flag and toggles sync and push
 * work, and a confirmed one only switches between the locked screen and the main screen. The exit
 * animation a subclass picks is remembered so finishing plays the matching one.
 */
package com.bradarex.customworkflow.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import citrix.android.app.Activity;

import com.pelvaro.commons.app.ProgressDialogFragment;
import com.pelvaro.commons.logger.Logger;
import com.pelvaro.uicomponents.utility.NetworkUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.asynctasks.UpsyncManager;
import com.bradarex.customworkflow.backend.BackendManager;
import com.bradarex.customworkflow.backend.DeviceStatus;
import com.bradarex.customworkflow.backend.ShareFileBackend;
import com.bradarex.customworkflow.backend.task.DeviceStatusTask;
import com.bradarex.customworkflow.callbacks.BackendCallbacks;
import com.bradarex.customworkflow.callbacks.LockStateCallback;
import com.bradarex.customworkflow.controller.AccountEvents;
import com.bradarex.customworkflow.controller.AccountLockListener;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.fragments.LoadingDialog;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.fragments.asynctasks.DeleteAccountTask;
import com.bradarex.customworkflow.fragments.asynctasks.SignOffTask;
import com.bradarex.customworkflow.notifications.push.LockNotification;
import com.bradarex.customworkflow.notifications.push.PushNotificationHelper2;
import com.bradarex.customworkflow.utils.ActivityStack;
import com.bradarex.customworkflow.utils.LaunchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the callbacks of the device status, account delete and sign-off tasks so those tasks
 * can report back to the screen that started them.
 */
public class BaseActivity extends CoreActivity implements DeviceStatusTask.DeviceStatusCallback,
        DeleteAccountTask.TaskCallback, SignOffTask.SignOffCallback {

	protected static final Logger LOGGER = Logger.getLogger(BaseActivity.class);
    /**
     * Static, so the flag is shared by every screen: checkAccountStatus claims it with
     * compareAndSet and the task clears it on completion, which keeps one account check running at
     * a time.
     */
    private static volatile AtomicBoolean checkInProgress = new AtomicBoolean(false);

    private LockStateCallback stateCallback;
	/**
	 * Set by showLogoutLoader and kept so dismissLoader can tell whether the dialog is still
	 * showing.
	 */
	private ProgressDialogFragment loadingDialog;

    /***
     * Restart the login when the device status asks for it
     */
    @Override
    public void onDeviceStatusReceived(DeviceStatus status) {
        // A null status, or one that does not require login, leaves the screen as it is.
        if (status != null && status.isLoginRequired()) {
            Intent intent = LoginActivity.createLoginIntent();
            // NEW_TASK plus CLEAR_TASK leaves the login as the only activity, so back cannot
            // return to this screen, which finish then closes.
            citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Activity.startActivity(this, intent);
            finish();
        }
    }
	
	@Override
	protected void ctx_onCreate(final Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        // Each new screen starts with no custom exit animation until a subclass calls
        // setTopBottomTransition or setRightLeftTransition.
        transition = TransitionType.DEFAULT;
        LOGGER.e("Forms", "OnCreate: "+getClass().getName());
    }

	/**
	 * Subclasses return true to skip adding backendCallback on resume and removing it on pause;
	 * the account lock listener is registered either way.
	 */
	protected boolean isCallbackDisabled() {
	    return false;
    }

	@Override
	protected void ctx_onResume() {
	    super.ctx_onResume();
	    // Does work only while SecureForm reports a pending check, so repeated resumes do not
	    // repeat the request.
	    fetchDeviceStatus();
	    if(!isCallbackDisabled()) {
	        // Added on resume and removed on pause, so only the screen in the foreground reacts to
	        // lock results from the backend.
	        BackendManager.getInstance().addCallback(backendCallback);
        }
	    AccountEvents.getInstance().addListener(controllerListener);
        checkAccountStatus();
	}

	@Override
	protected void ctx_onPause() {
	    super.ctx_onPause();
        if(!isCallbackDisabled()) {
	        BackendManager.getInstance().removeCallback(backendCallback);
        }
        AccountEvents.getInstance().removeListener(controllerListener);
	}

    /***
     * Check the workspace account state in the background. Signs off the account
     * or shows the logged out screen when needed.
     *
     */
	private void checkAccountStatus() {
	    // Only workspace SSO accounts are checked; for any other account, or no account, the task
	    // does nothing except clear the shared flag when it completes.
	    BackgroundTask<Context, Void, Void> checkStateTask = new BackgroundTask<Context, Void, Void>() {
            @Override
            protected Void runInBackground(Context... params) {

                Context context = params[0];
                Account account = AccountSession.getInstance().getAccount();
                if(account != null && account.isWorkspaceSSO()) {

                    if (LaunchUtils.isWorkspaceAvailable(context) && !LaunchUtils.isAccountRemoved(account, context) ) {
                        // The lock is compared with isSignedOff, so a locked device triggers
                        // sign-off only while the account is still signed in. For example, locked
                        // and signed off with the logged-out screen already current does nothing.
                        boolean deviceLocked = LaunchUtils.isDeviceLocked(context);
                        if(account.isSignedOff() && !isLoggedOutScreenVisible()) {

                            navigateToLoggedOut();

                        } else if(deviceLocked && deviceLocked != account.isSignedOff()) {

                            // Sign off if required
                            performLogout(account);
                        }
                    } else {

                        // Log out
                        if(!account.isSignedOff()) {
                            // Workspace unavailable or account removed: a signed-in account is
                            // signed off, and a signed-off one is sent to the logged-out screen
                            // unless that screen is already current.
                            performLogout(account);

                        } else if(!isLoggedOutScreenVisible()) {

                            navigateToLoggedOut();
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onTaskComplete(Void aVoid) {
                // Clears the shared flag so the next resume of any screen can start a new check.
                setCheckInProgress(false);
            }
        };

        // run the task only if an execution is not already running and there is no login running
        if(!isLoginScreenVisible() && checkInProgress.compareAndSet(false, true)) {
            checkStateTask.executeWithPriority(1, Activity.getApplicationContext(this));
        }
    }

    /***
     * Check if the login screen is the current activity
     *
     * @return true if it is, else false
     */
    private boolean isLoginScreenVisible() {
        // Matches only if ActivityStack reports the current screen by its simple class name.
        return LoginActivity.class.getSimpleName().equals(ActivityStack.getInstance(this).getCurrentActivityName());
    }

    private void setCheckInProgress(boolean checkInProgress) {
        this.checkInProgress.set(checkInProgress);
    }

    /**
     * Wrappers over the runtime permission API of Android M; the answer comes back through the
     * activity's permission result callback with the same requestCode.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void requestPermission(String permission, int requestCode) {
        requestPermissions(new String[] { permission }, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {
        return Activity.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldShowPermissionRationale(String permission) {
        return shouldShowRequestPermissionRationale(permission);
    }

    public void hideKeyboard(){

        // Any exception while hiding the keyboard is logged and swallowed, so callers never fail
        // here.
        try {
            final View focusedView = getCurrentFocus();
            // Without a focused view attached to a window there is no token to hide the keyboard
            // from, so nothing is done.
            if (focusedView != null && focusedView.getWindowToken() != null) {
                focusedView.clearFocus();
                InputMethodManager methodManager = (InputMethodManager) Activity.getSystemService(this, INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            LOGGER.e("ViewEngine", "Closing keyboard failed as no view is in focus");
        }
    }

    /**
     * Sets the enter animation now and records the choice so ctx_finish plays the matching
     * slide-out-down exit.
     */
    protected void setTopBottomTransition() {
	    this.transition = TransitionType.TOP_BOTTOM;
        overridePendingTransition(R.anim.slide_in_up, R.anim.anim_pause);
    }

    /**
     * Same as the top-bottom variant, with ctx_finish later sliding out to the right.
     */
    protected void setRightLeftTransition() {
        this.transition = TransitionType.RIGHT_LEFT;
        overridePendingTransition(R.anim.slide_in_left, R.anim.anim_pause);
    }

    @Override
    public void ctx_finish() {
        super.ctx_finish();
        // DEFAULT has no case here, so the system's own exit animation is kept.
        switch (transition) {
            case TOP_BOTTOM:
                overridePendingTransition(R.anim.anim_pause, R.anim.slide_out_down);
                break;
            case RIGHT_LEFT:
                overridePendingTransition(R.anim.anim_pause, R.anim.slide_out_right);
                break;
        }
    }

    private enum TransitionType {
        DEFAULT, TOP_BOTTOM, RIGHT_LEFT
    }

    private TransitionType transition = TransitionType.DEFAULT;

    /***
     * Get the device status setting on the account
     */
    public void fetchDeviceStatus() {
        // The pending flag is cleared before any work, so an offline or failed check is not
        // repeated on the next resume unless the flag is set again.
        if(SecureForm.isDeviceStatusCheckPending()) {
            // Reset the flag
            SecureForm.setDeviceStatusCheckPending(false);
            LOGGER.d("Forms", "Device Status fetched");

            // Make the call to the backend to retrieve the device status only when
            // network connectivity is available
            if (NetworkUtils.isNetworkConnected(this)) {
                Account account = AccountSession.getInstance().getAccount();
                // Without a signed-in account no status is requested and the check is only logged.
                if (account != null) {
                    ShareFileBackend shareFileBackend = new ShareFileBackend(account.getApiControlPlane());
                    BackendManager.getInstance().requestDeviceStatus(shareFileBackend, this, account);

                } else {
                    LOGGER.d("Forms", "Account is not configured to get the status");
                }
            } else {
                // Offline: use the stored lock state
                handleLockState(isStoredAccountLocked(), true);
            }
        }
    }

    /***
     * Check if the account is locked
     *
     * @return true if locked, else false
     */
    private boolean isStoredAccountLocked(){

	    // No account counts as unlocked.
	    if(AccountSession.getInstance().getAccount() != null) {
            return AccountSession.getInstance().getAccount().isAccountLocked();
        } else {
	        return false;
        }
    }

    /***
     * Handler to handle lock status response from the service
     */
    private BackendCallbacks backendCallback = new BackendCallbacks() {
        @Override
        public void onDeviceLocked(Boolean locked) {
            handleLockState(true, locked);
        }

        @Override
        public void onDeviceUnlocked(Boolean locked) {
            handleLockState(false, locked);
        }

        @Override
        public void onStatusRefreshRequired(Boolean locked, String redirectUrl) {
            // With fetchStatus true only the fetch branch runs, so the deviceLocked and confirmed
            // values passed here are not read.
            handleLockResult(false, true, locked, redirectUrl);

        }
    };

    /***
     * Handle the device status when device status is changed after locked
     *
     * @param deviceLocked Device status
     * @param confirmed When true only the screen is updated, else the stored lock state is updated first
     */
    protected void handleLockState(Boolean deviceLocked, Boolean confirmed) {
        handleLockResult(deviceLocked, false, confirmed, null);
    }

    /***
     * Handle the device status when device status is changed after locked
     *
     * @param deviceLocked Device status
     * @param fetchStatus Use this flag when status should be fetched again
     * @param confirmed When true only the screen is updated, else the stored lock state is updated first
     * @param redirectUrl Redirect url passed to the status request
     */
    protected void handleLockResult(Boolean deviceLocked, Boolean fetchStatus, Boolean confirmed, String redirectUrl) {
        // Exactly one branch runs: fetch again, store then show, or show only. For example,
        // handleLockState(true, false) reaches updateAccountLock(true), which stores the lock,
        // turns sync off and opens the locked screen.
        if(fetchStatus) {
            // Fetch the device status again
            Account account = AccountSession.getInstance().getAccount();
            // Without an account no new status request is made.
            if(account != null){

                ShareFileBackend shareFileBackend = new ShareFileBackend(account.getApiControlPlane());
                // Builds a new status task from the account's control plane, the registered device
                // id and redirectUrl, and runs it at priority 10.
                DeviceStatusTask statusTask = new DeviceStatusTask(this,
                        shareFileBackend, this, account, AppPreferences.getRegisteredDeviceId(this), redirectUrl, true);
                statusTask.executeWithPriority(10);
            }

        } else if(!confirmed) {

            updateAccountLock(deviceLocked);

        } else {

            showDeviceLockedScreen(deviceLocked);
        }
    }

    private void showDeviceLockedScreen(Boolean deviceLocked){

        // Locked: unless this already is the locked screen, the locked screen opens as the only
        // task and this one closes. Unlocked: the screen changes only if the locked screen is
        // current, going back to AllInOneActivity.
        if(deviceLocked) {
            // Change to locked screen
            if(!(this instanceof DeviceLockedActivity)) {
                DeviceLockedActivity.start(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
            }
        } else if(DeviceLockedActivity.class.getSimpleName().equals(ActivityStack.getInstance(this).getCurrentActivityName())){
            // Only CLEAR_TASK here, while the locking path also adds NEW_TASK.
            AllInOneActivity.start(this, Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    }

    private void updateAccountLock(boolean locked){
        final Account account = AccountSession.getInstance().getAccount();
        // Stores, syncs and notifies only when the stored flag differs, so a repeated result with
        // the same state just refreshes the screen.
        if (account.isAccountLocked() != locked) {
            account.setAccountLocked(locked);

            // Only the "sharefileIsAccountLocked" column is written, so other stored account
            // fields are left untouched.
            ArrayList<String> arrayList = new ArrayList<>(Collections.singletonList("sharefileIsAccountLocked"));
            AccountDao2.getInstance().updateColumns(account, arrayList);

            // Sync is enabled exactly when the account is unlocked.
            AccountSession.getInstance().setSyncEnabled(this, !locked, account);
            if (!locked) {
                // Unlocking runs PushNotificationHelper2; locking instead marks the push service
                // unregistered and runs LockNotification, both at priority 10.
                new PushNotificationHelper2(this, null).executeWithPriority(10);

            } else {
                AppPreferences.setPushServiceRegistered(this, false);

                new LockNotification(this, account).executeWithPriority(10);
            }
        }
        // Runs even when nothing changed, so the screen always matches the requested state.
        showDeviceLockedScreen(locked);
    }

    /**
     * Registered on each resume: a lock stops upsync when an account is signed in, and an unlock
     * restarts it only if the stored account also reads unlocked; both forward to stateCallback
     * when one is set.
     */
    private AccountLockListener controllerListener = new AccountLockListener() {

        @Override
        public void onAccountLocked(int id) {
            if(stateCallback != null) {
                stateCallback.onLocked();
            }

            if(AccountSession.getInstance().getAccount() != null){

                UpsyncManager.getInstance().stopUpsync();
            }
        }

        @Override
        public void onAccountUnlocked(int id) {

            Account account = AccountSession.getInstance().getAccount();
            if(account != null && !account.isAccountLocked()){

                UpsyncManager.getInstance().startUpsync(Activity.getApplicationContext(BaseActivity.this));
            }

            if(stateCallback != null) {
                stateCallback.onUnlocked();
            }
        }
    };

    private void performLogout(Account account){

	    // The loader is shown first; onLogoutComplete or onLogoutFailed dismisses it.
	    showLogoutLoader();

        // When signOff returns true, completion runs right here with the same account.
        if(new SignOffTask(this, account).signOff()) {

            onLogoutComplete(account);
        }
    }

    @Override
    public void showLogoutLoader() {
        this.loadingDialog = ProgressDialogFragment.showDialog(this, Activity.getString(this, R.string.logout_loader_message));
    }

    @Override
    public void onLogoutComplete(Account account) {
	    dismissLoader();

	    // Only workspace SSO accounts go to the logged-out screen; for others the loader is simply
	    // dismissed.
	    if(account != null && account.isWorkspaceSSO()){
	        // Navigate to the logged out screen.

            navigateToLoggedOut();
        }
    }

    @Override
    public void onLogoutFailed() {
        dismissLoader();
        LOGGER.error("Auth", "Unable to logout of account", new String[0]);
    }

    private void dismissLoader(){
        // Dismisses only while the dialog is showing, and clearing the reference makes a later
        // call do nothing.
        if(loadingDialog != null && loadingDialog.isVisible()){
            ProgressDialogFragment.dismissDialog(this);
            loadingDialog = null;
        }
    }

    @Override
    public void onDeleteResult(Boolean result) {

        // On success the loading dialog is dismissed and login restarts. On failure the screen only
        // logs and stays.
        if(result){

            // Dismiss the loading dialog
            dismissLoadingDialog();

            // Navigate back to Login Activity
            Activity.startActivity(this, LoginActivity.createLoginIntent());
            finish();

        } else {
            LOGGER.error("Forms", "Couldn't delete non-sharefile workspace account ", new String[0]);
        }
    }

    private void dismissLoadingDialog(){

        // Clears LoadingDialog, which is separate from the logout dialog held in loadingDialog.
        LoadingDialog.clear(this);
    }

    private void navigateToLoggedOut(){
        // The cleared new task leaves the logged-out screen as the only activity.
        WorkspaceLoggedOutActivity.start(this, Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }

    private boolean isLoggedOutScreenVisible(){
        // Like isLoginScreenVisible, this relies on ActivityStack reporting simple class names.
        return WorkspaceLoggedOutActivity.class.getSimpleName().equals(ActivityStack.getInstance(this).getCurrentActivityName());
    }
}
