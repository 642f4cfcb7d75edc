/*
 * Runs a single sign-on load with no visible view apart from a non-cancelable loading dialog, then
 * finishes the hosting activity with a result. SsoLoginTask reports back through two callbacks.
 * onSsoResult ends the activity with RESULT_OK or RESULT_CANCELED. onLoginRequired may start a
 * login screen with request code 1. When that screen returns OK, onActivityResult shows the dialog
 * again and retries the task; any other result cancels. loadTask is cleared each time a callback
 * arrives.
 */
package com.bradarex.customworkflow.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import citrix.android.app.Activity;

import com.pelvaro.commons.app.ProgressDialogFragment;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.activity.BaseActivity;
import com.bradarex.customworkflow.fragments.asynctasks.SsoLoginTask;
import com.bradarex.customworkflow.utils.LaunchUtils;

public class FileLoadFragment extends BaseFragment implements SsoLoginTask.SsoCallback {
    private BaseActivity hostActivity;
    private SsoLoginTask loadTask;
    private ProgressDialogFragment progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws. It is set here because
        // onCreateView and every later callback use it.
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showLoadingDialog();
        // The first attempt passes true to the task; the retry in onActivityResult passes false.
        loadTask = new SsoLoginTask(this, true, Activity.getApplicationContext(hostActivity));
        loadTask.start(10);
        // Returning null leaves the fragment without a layout, so only the dialog is shown.
        return null;
    }

    /**
     * Request code 1 matches the login started in onLoginRequired. A result other than OK cancels
     * the whole flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                showLoadingDialog();
                loadTask = new SsoLoginTask(this, false, Activity.getApplicationContext(hostActivity));
                loadTask.start(10);
            } else {
                finishWithCancel();
            }
        }
    }

    public static FileLoadFragment newInstance() {
        return new FileLoadFragment();
    }


    public void showLoadingDialog() {
        showProgressDialog(getString(R.string.text_loading_file));
    }

    @Override
    public void onLoginRequired() {
        // The dialog is dismissed only when one was shown and is still visible.
        if (progressDialog != null && progressDialog.isVisible()) {
            dismissProgressDialog();
        }
        // When the login check is false, no login screen is started from here.
        if (LaunchUtils.isLoginRequired(Activity.getApplicationContext(hostActivity))) {
            LaunchUtils.prepareLogin(Activity.getApplicationContext(hostActivity));
            startActivityForResult(LaunchUtils.createLoginIntent(), 1);
        }
        loadTask = null;
    }

    @Override
    public void onSsoResult(boolean resultOk) {
        if (progressDialog != null && progressDialog.isVisible()) {
            dismissProgressDialog();
        }
        if (resultOk) {
            finishWithSuccess();
        } else {
            finishWithCancel();
        }
        loadTask = null;
    }


    private void showProgressDialog(String message) {
        progressDialog = ProgressDialogFragment.showDialog(getActivity(), message);
        // Non-cancelable, so the back key cannot dismiss the dialog while the task runs.
        progressDialog.setCancelable(false);
    }

    private void dismissProgressDialog() {
        // Dismisses through the host activity rather than the stored progressDialog reference.
        ProgressDialogFragment.dismissDialog(hostActivity);
    }

    public void finishWithSuccess() {
        // Both finish methods return an empty intent; the only information for the caller is the
        // result code.
        Intent data = citrix.android.content.Intent.createObject();
        hostActivity.setResult(android.app.Activity.RESULT_OK, data);
        hostActivity.finish();
    }

    public void finishWithCancel() {
        Intent data = citrix.android.content.Intent.createObject();
        hostActivity.setResult(android.app.Activity.RESULT_CANCELED, data);
        hostActivity.finish();
    }
}
