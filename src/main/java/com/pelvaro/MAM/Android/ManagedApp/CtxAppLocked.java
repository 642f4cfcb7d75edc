/*
 * Shows the lock screen of a managed app and relays its lifecycle to a helper. Static helpers
 * build an intent aimed at this activity and launch it; lockApp then records the locked state, so
 * while that flag is set further calls only warn. Once created, every lifecycle, result and
 * permission callback is forwarded to the LockedAppHelper built in onCreate, so that helper must
 * exist before any other callback runs. Background checks report back through one shared static
 * LockHandler. Each of its messages carries a WeakReference to the activity and leads to
 * handlePolicyError or a delayed finish. The activity also owns a progress dialog and deletes
 * media temp files after a delay.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CtxAppLocked extends Activity {
	private static final String TAG = "MDX-LockActivity";

	/**
	 * Static and shared by every instance of this activity; it reaches an activity only through
	 * the WeakReference carried in each message, so a queued message holds the activity only
	 * weakly.
	 */
	private static final Handler lockHandler = new LockHandler();

	public LockedAppHelper lockController;
    
	protected ProgressDialog progressDialog;

	/**
	 * The intent names this class inside the caller's own package, so it resolves to this activity
	 * whatever the action string is.
	 */
	public static Intent createLockIntent(Context context, String intentAction, int flags) {
		Intent intent = new Intent();
		String packageName = context.getPackageName();
		intent.setClassName(packageName, CtxAppLocked.class.getName());
		intent.setFlags(flags);
		intent.setAction(intentAction);
		return intent;
	}

	/**
	 * Every lock launch uses the PROGRESS action; only the flags differ between callers.
	 */
	private static void startLockActivity(Context context, int flags) {
		Intent intent = createLockIntent(context, "com.pelvaro.MAM.intent.action.PROGRESS", flags);
		if (!launchLockActivity(context, intent)) {
			LoggingPlugin2.getPlugin().Critical(TAG, "Failed to lock application.  Could not start Lock Activity");
		}
	}

	@SuppressLint("InlinedApi")
	public static void lockApp(Context context) {
		// The flag is set only after startLockActivity returns, so the check guards later calls
		// but not ones racing with this launch.
		if (ManagementPlugin2.getIsAppLocked()) {
			LoggingPlugin2.getPlugin().Warning(TAG, "Application already locked.");
		} else {
			int flags;
			// From API 21 NEW_DOCUMENT takes the place of CLEAR_WHEN_TASK_RESET. Both sets start
			// in a new task and clear anything above an existing instance, and NO_USER_ACTION
			// keeps the covered activity from getting onUserLeaveHint.
			if (Build.VERSION.SDK_INT >= 21) {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION;
			} else {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION;
			}
			startLockActivity(context, flags);
			ManagementPlugin2.setIsAppLocked(true);
		}
	}

	/**
	 * Unlike lockApp, this neither checks nor sets the locked flag. With a protected stack it only
	 * clears the top and suppresses the user-leave hint, so no new task is requested; otherwise it
	 * uses the same flags as lockApp.
	 */
	@SuppressLint("InlinedApi")
	public static void lockAppInStack(Context context) {
		int flags;
		if (ManagementPlugin2.getPlugin().bProtectedStack) {
			flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION;
		} else {
			if (Build.VERSION.SDK_INT >= 21) {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION;
			} else {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION;
			}
		}
		startLockActivity(context, flags);
	}

	@Override
	public void onCreate(Bundle icicle) {
		LoggingPlugin2.getPlugin().Info(TAG, "OnCreate");
		super.onCreate(icicle);

		// The helper is bound to the shared static handler and restores from the bundle, which is
		// null on a fresh start; every later callback dereferences lockController.
		lockController = new LockedAppHelper(this, lockHandler);
		lockController.restoreState(icicle);
	}

	@Override
	public void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);

		lockController.saveState(icicle);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LoggingPlugin2.getPlugin().Detail(TAG, "onNewIntent");
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one the
		// activity was created with.
		setIntent(intent);
		lockController.handleNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

		LoggingPlugin2.getPlugin().Detail(TAG, "onStart");

		// Runs in onStart, so the lock is marked again each time the activity becomes visible, not
		// only at creation.
		lockController.markAppLocked();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoggingPlugin2.getPlugin().Info(TAG, "onResume");
		ProcessStateManager.refreshForegroundState();
		lockController.resumeLocked();
	}

	@Override
	protected void onPause() {
		LoggingPlugin2.getPlugin().Info(TAG, "onPause");

		super.onPause();
		// The dialog is dismissed and dropped on every pause, so showProgress must be called again
		// after the activity resumes.
		hideProgress();
		lockController.pauseLocked();
	}

	@Override
	protected void onStop() {
		LoggingPlugin2.getPlugin().Detail(TAG, "onStop");
		lockController.onDestroyLocked();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		lockController.onStopLocked();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		LoggingPlugin2.getPlugin().Detail(TAG, "onRestart");
		super.onRestart();
	}

	@Override
	public void onUserInteraction() {
		// The base method is not called, so only the timestamp is recorded; elapsedRealtime keeps
		// counting during deep sleep and ignores wall-clock changes.
		ManagementPlugin2.setLastUserInteraction(SystemClock.elapsedRealtime());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LoggingPlugin2.getPlugin().Detail(TAG, "onActivityResult:  requestCode=" + requestCode + " resultCode="
				+ resultCode);
		// super.onActivityResult is not called; the helper receives every result.
		lockController.handleActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		lockController.handlePermissionResult(requestCode, permissions, grantResults);
	}

	/**
	 * Does nothing once the activity is finishing; otherwise it reuses or creates the single
	 * dialog, reconfigures it and shows it as non-cancelable so Back cannot dismiss it.
	 */
	public void showProgress(int resId) {
		if (!this.isFinishing()) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setMessage(getResources().getString(resId));
			// Only the media-decryption message gets a horizontal bar with a maximum of 100, so
			// setProgressValue takes percentages: a value of 45 shows the bar 45% full.
			if (resId == RHelper.get_resource("CITRIX_MAM_DECRYPTING_MEDIA_FILE")) {
				// set ProgressDialog to a bar
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMax(100);
				//Turn off incremental increase display
				progressDialog.setProgressNumberFormat(null);
			} else {
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}
			//(possibly) reset the default
			progressDialog.setProgress(0);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * No-op when no dialog exists, for example after onPause has dropped it.
	 */
	public void setProgressValue(int progress) {
		if (progressDialog != null) {
			progressDialog.setProgress(progress);
		}
	}

	public void hideProgress() {
		// Dismissing and nulling the field means the next showProgress builds a fresh dialog.
		if (progressDialog != null) {
			progressDialog.hide();
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Deletes the given temporary file in the background after a delay.
	 */
	private void deleteTempFile(String path) { 
		// Runs on the AsyncTask executor and reports the outcome only to the log.
		new DeleteTempFileTask().execute(path);
	}

	/**
	 * Static, so the task holds no reference to the activity while it sleeps.
	 */
	private static class DeleteTempFileTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// The wait comes before deletion; an interrupt during it skips the delete entirely and
			// only logs.
			try {
				//Sleep for 10 Secs
				Thread.sleep(10000);
				String fileName = params[0];
				File fileToDelete = new File(fileName);
				boolean deleteSuccess = fileToDelete.delete();
				LoggingPlugin2.getPlugin().Info(TAG,
						"Attempting to delete temp file + " + fileName + " Success:" + deleteSuccess);
			} catch (InterruptedException ex) {
				LoggingPlugin2.getPlugin().Error(TAG, "Failed to delete temporary file.", ex);
			}
			return null;
		}
	}

	/**
	 * Launches the lock activity, through reflection where possible,
	 * otherwise with a plain startActivity.
	 */
	public static boolean launchLockActivity(Context context, Intent intent) {
		// Becomes true only when the reflective call returns without throwing; any exception falls
		// through to the plain startActivity path.
		boolean lockLaunchSuccessful = false;

		try {
			if (context instanceof draleVel.android.app.Activity) {
				LoggingPlugin2.getPlugin().Warning(TAG, "trying to lock activity with Intent " + intent);
				// Looks up the declared method ctx_startActivityForResult on
				// draleVel.android.app.Activity and invokes it with request code -1 and null
				// options, the form of startActivityForResult that expects no result.
				Method startActivityForResultMethod = draleVel.android.app.Activity.class.getDeclaredMethod(
						"ctx_startActivityForResult", Intent.class, int.class, Bundle.class);
				startActivityForResultMethod.invoke(draleVel.android.app.Activity.class.cast(context), intent, -1,
						null);

				LoggingPlugin2.getPlugin().Info(TAG, "started lock activity");
				lockLaunchSuccessful = true;
			}
		} catch (NoSuchMethodException e) {
			LoggingPlugin2.getPlugin().Error(TAG, "NoSuchMethodException", e);
		} catch (InvocationTargetException e) {
			LoggingPlugin2.getPlugin().Error(TAG, "InvocationTargetException", e);
		} catch (IllegalAccessException e) {
			LoggingPlugin2.getPlugin().Error(TAG, "IllegalAccessException", e);
		} catch (Exception e) {
			LoggingPlugin2.getPlugin().Error(TAG, "Exception", e);
		}

		if (!lockLaunchSuccessful) {
			LoggingPlugin2.getPlugin().Warning(TAG, "trying to lock activity with Intent " + intent);
			// From a context that is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK
			// here, which every flag set above except the protected-stack one includes.
			context.startActivity(intent);
		}

		return true;
	}
	
	/**
	 * Each branch is chosen by msg.what and reads a WeakReference to the target activity from
	 * msg.obj; a missing or cleared reference makes the branch only log.
	 */
	private static final class LockHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			WeakReference<CtxAppLocked> ref = null;
			CtxAppLocked ctxapplocked = null;
			switch (msg.what) {
			// Session-check result. The old online-session code is removed as soon as a reference
			// exists, even if the activity is gone. A nonzero arg1 then adds the logon-required
			// code, and the helper re-evaluates the policy error.
			case 999:
				{
					LoggingPlugin2.getPlugin().Info(TAG, "Session Check completed");
					ref = (WeakReference<CtxAppLocked>) msg.obj;
					if (ref != null) {
						ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_ONLINE_SESSION_REQUIRED);
						ctxapplocked = ref.get();
						if (ctxapplocked != null && !ctxapplocked.isFinishing()) {
							if (msg.arg1 != 0) {
								LoggingPlugin2.getPlugin().Error(TAG, "Forcing network logon because session is invalid");
								ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_ONLINE_SESSION_REQUIRED);
							} else {
								LoggingPlugin2.getPlugin().Detail(TAG, "Session Check : Valid session");
							}
							ctxapplocked.lockController.handlePolicyError(AppPolicyState.getInstance().getPolicyError(ctxapplocked));
						}
						else {
							LoggingPlugin2.getPlugin().Detail(TAG, "Session Check: ignoring due to null context");
						}
					}
					else {
						LoggingPlugin2.getPlugin().Detail(TAG, "Session Check: Skipping due to null ref object");
					}
				}
				break;
			// Delayed finish; unlike the session check, this branch does not test isFinishing
			// before calling finishActivity2.
			case 303 :
				LoggingPlugin2.getPlugin().Debug10(TAG, "Delay finish");
				ref = (WeakReference<CtxAppLocked>) msg.obj;
				if(ref!=null) {
					ctxapplocked = ref.get();
					if(ctxapplocked != null) {
						LoggingPlugin2.getPlugin().Debug10(TAG, "Finishing after delay");
						ctxapplocked.lockController.finishActivity2();
					}
					else {
						LoggingPlugin2.getPlugin().Warning(TAG, "Failed to find referenced CtxAppLocked to perform delayed finish");
					}
				}
				else {
					LoggingPlugin2.getPlugin().Critical(TAG, "Failed to get referenced object to finish activity");
				}
				break;
			// Device-check result: the message's Bundle is applied as a state update under the
			// "DeviceCheck" label before the policy error is re-evaluated.
			case 505:
			{
				LoggingPlugin2.getPlugin().Info(TAG, "Device Check completed"); 
				ref = (WeakReference<CtxAppLocked>) msg.obj;
				if (ref != null) {
					ctxapplocked = ref.get();
					if (ctxapplocked != null) {
						if (msg.getData() != null) {
							ProcessStateManager.handleStateUpdate(ctxapplocked, msg.getData(), "DeviceCheck");
						}
						ctxapplocked.lockController.handlePolicyError(AppPolicyState.getInstance().getPolicyError(ctxapplocked));
					}
				}
			}
				break;
			// Media decryption done. The file named by MediaPlayerTempPath is deleted ten seconds
			// later, the media player stack is completed and the policy error is re-evaluated.
			case 606:
			{
				LoggingPlugin2.getPlugin().Info(TAG, "Media File Decryption Complete");
				ref = (WeakReference<CtxAppLocked>)msg.obj;
				if(ref != null) {
					ctxapplocked = ref.get();
					if(ctxapplocked != null) {
						ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_MEDIA_FILE_DECRYPT_REQUIRED);
						Bundle bundle = msg.getData();
						String filePath = bundle.getString("MediaPlayerTempPath");
						if (filePath != null)
							ctxapplocked.deleteTempFile(filePath);
						CtxMediaMonitor.completeMediaPlayerStack();
						ctxapplocked.lockController.handlePolicyError(AppPolicyState.getInstance().getPolicyError(ctxapplocked));
					}
				}
			}
				break;
		}
		}
	}

}
