/*
 * Shows a locked-device screen whose single button lets the user remove the current account. A
 * click opens a yes/no dialog. A yes shows a progress dialog and runs DeleteAccountTask on the
 * account held by AccountSession, and the task reports back through onDeleteResult. On success the
 * login screen starts in a fresh task and this screen finishes; on failure an error dialog
 * appears. The button's click listener is attached in ctx_onResume and removed in ctx_onPause, so
 * clicks are handled only while the screen is resumed.
 */
package com.bradarex.customworkflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import citrix.android.app.Activity;

import com.pelvaro.commons.app.ProgressDialogFragment;
import com.pelvaro.commons.logger.Logger;
import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.fragments.DialogCallback;
import com.bradarex.customworkflow.fragments.asynctasks.DeleteAccountTask;
import com.bradarex.customworkflow.fragments.factory.DialogFactory;
import com.bradarex.customworkflow.activity.login.LoginActivity;

public class DeviceLockedActivity extends BaseActivity implements DeleteAccountTask.TaskCallback {

    protected static final Logger logger = Logger.getLogger(DeviceLockedActivity.class);

    private Button removeAccountButton;

    /**
     * Dispatches by view id; only the remove-account button is acted on, and any other id falls
     * through to a no-op.
     */
    private View.OnClickListener removeAccountListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.account_locked_remove_action:
                    showDeleteAccountDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private void deleteAccount() {
        ProgressDialogFragment.show(this, Activity.getString(this, R.string.delete_account_progress_message));

        // The progress dialog is shown before the task starts so that onDeleteResult has something
        // to dismiss; this activity is passed both as the task's context and as its callback.
        new DeleteAccountTask(this, this, AccountSession.getInstance().getAccount()).execute(10);
    }

    private void showDeleteAccountDialog() {

        // The negative callback is empty, so choosing "no" only closes the dialog and leaves the
        // account untouched.
        DialogFactory.createDialog(this, R.string.delete_account_dialogue_title, R.string.delete_account_dialogue_body, R.string.yes_action_uppercase, R.string.no_action_uppercase,
                new DialogCallback() {
                    @Override
                    public void onDialogPositive() {
                        deleteAccount();
                    }

                    @Override
                    public void onDialogNegative() {

                    }
                }).show();
    }

    /**
     * The caller's flags are applied as given, so the caller decides how this screen sits in the
     * back stack.
     */
    public static void start(android.app.Activity context, int flags) {
        Intent intent = citrix.android.content.Intent.createObject(context, DeviceLockedActivity.class);
        citrix.android.content.Intent.setFlags(intent, flags);
        Activity.startActivity(context, intent);
    }

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.device_locked_activity);
        initViews();
    }

    private void initViews() {
        // Must run after setContentView so the lookup finds the button; ctx_onResume dereferences
        // removeAccountButton and depends on this having run in ctx_onCreate.
        removeAccountButton = (Button) ViewUtils.findView(this, R.id.account_locked_remove_action);
    }

    @Override
    public void onDeleteResult(Boolean result) {

        // The progress dialog is dismissed before branching, so it closes whether deletion
        // succeeded or failed.
        ProgressDialogFragment.dismiss(this);

        if (result) {
            //navigate to login screen
            Intent intent = LoginActivity.createLoginIntent();
            // NEW_TASK together with CLEAR_TASK empties the existing task, so pressing back on the
            // login screen cannot return to this locked screen.
            citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Activity.startActivity(this, intent);
            finish();
        } else {
            // Both callbacks of the failure dialog are empty, so the user stays here and can press
            // the remove button again to retry.
            DialogFactory.createDialog(this, R.string.account_delete_failed_message_title, R.string.account_delete_failed_message,
                    new DialogCallback() {
                        @Override
                        public void onDialogPositive() {
                        }

                        @Override
                        public void onDialogNegative() {
                        }
                    }).show();
        }

    }


    @Override
    protected void ctx_onResume() {
        super.ctx_onResume();
        // Attaching the listener on resume and clearing it on pause keeps clicks from starting a
        // deletion while the screen is not in the foreground.
        removeAccountButton.setOnClickListener(removeAccountListener);
    }

    @Override
    protected void ctx_onPause() {
        super.ctx_onPause();
        removeAccountButton.setOnClickListener(null);
    }
}
