package com.pelvaro.mdx.policy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.pelvaro.mdx.state.PolicyAlertDialog;

/**
 * An interface for an object that can host the processing of policies.
 * 
 */
public interface PolicyHost
{
	/**
	 * Starts the given task.
	 */
	void startTask( AsyncTask<?, ?, ?> task, int what );

	/**
	 * Requests the specified permission from the user.
	 */
	boolean requestPermission( int requestCode, String permission, PermissionCallback onPermissionRequestResult );
	
	/*
	 * Provide the requestCode received in onRequestPermissionsResult() through its implementation 
	 */
	public interface PermissionCallback {
		/**
		 * Receives the activity along with the arguments of onRequestPermissionsResult.
		 */
		public void onRequestPermissionsResult( Activity activity, int requestCode, String[] permissions, int[] grantResults );
	}
	
	void setResult( Object object );

	Handler getHandler();

	void setIntent( Intent intent );

	/**
	 * Show the specified dialog.
	 * 
	 * @param dialog	the dialog
	 */
	void showAlert( PolicyAlertDialog dialog );

	/**
	 * Creates a click listener for the specified intent.
	 */
	DialogInterface.OnClickListener createClickListener( final Intent intent );

	/**
	 * Sets whether the UI is loading.
	 */
	void setLoading( boolean isLoading );

	PolicyAlertDialog getAlert();

	/**
	 * Refresh the current state of the main UI.
	 */
	void refresh();

	/**
	 * Reload the state of the UI.
	 */
	void reload();

	/**
	 * Retrieve the last set data if any.
	 */
	Object getData();

	/**
	 * The network policy's Quit buttons call this, while PolicyError's unhandled dialog kills the
	 * process instead.
	 */
	void finishActivity();

	/**
	 * Restart this activity
	 */
	void restartActivity();

	/**
	 * Handlers use this as the context for resource strings and alert dialogs.
	 */
	Activity getActivity();

	/**
	 * Continue processing the pending policy errors.
	 */
	void proceed();
}
