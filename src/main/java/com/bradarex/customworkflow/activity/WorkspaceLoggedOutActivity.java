/*
 * Shows a logged-out screen with the current account's user name and domain. On each resume it
 * picks one of three states: the Workspace app is missing, no Workspace session exists yet, or the
 * user is logged out. With no session it opens the Workspace login once, under request code 1. A
 * successful result runs a push helper action, opens AllInOneActivity and closes this screen; any
 * other result shows a toast.
 */
package com.bradarex.customworkflow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.notifications.push.PushNotificationHelper2;
import com.bradarex.customworkflow.utils.LaunchUtils;

/**
 * Activity class for Workspace logged out screen.
 */
public class WorkspaceLoggedOutActivity extends DeviceLockedActivity {

    private TextView messageView;

    /**
     * Stays true until onResume has launched the login screen once and is never set back. Later
     * resumes therefore show the logged-out message instead.
     */
    private boolean loginPending = true;

    /**
     * Starts this screen with the given intent flags.
     */
    public static void start(Activity activity, int flags) {
        Intent intent = citrix.android.content.Intent.createObject(activity, WorkspaceLoggedOutActivity.class);
        citrix.android.content.Intent.setFlags(intent, flags);
        citrix.android.app.Activity.startActivity(activity, intent);
    }

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        showAccountBanner();
    }

    private void showAccountBanner() {
        messageView = ViewUtils.findView(this, R.id.account_locked_message_view);
        LinearLayout bannerLayout = ViewUtils.findView(this, R.id.user_account_banner);
        // Every view is null-checked, so a layout without the banner or its text views leaves them
        // unfilled. The banner is made visible whenever it exists, even when there is no account.
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            Account account = AccountSession.getInstance().getAccount();
            if (account != null) {
                TextView accountMail = ViewUtils.findView(this, R.id.account_user_mail);
                TextView accountDomain = ViewUtils.findView(this, R.id.account_user_domain);
                if (accountMail != null && accountDomain != null) {
                    accountMail.setText(account.getUsername());
                    // The domain line joins domain and control plane with a dot, so "d" and "p"
                    // give "d.p".
                    accountDomain.setText(account.getDomain() + "." + account.getAppControlPlane());
                }
            }
        }
    }

    @Override
    protected void ctx_onResume() {
        super.ctx_onResume();
        // The checks run in order, so a missing app takes precedence over session state.
        if (!LaunchUtils.isWorkspaceInstalled(citrix.android.app.Activity.getApplicationContext(this))) {
            if (messageView != null) {
                messageView.setText(R.string.workspace_uninstalled_message);
            }
        } else if (!LaunchUtils.hasWorkspaceSession(this) && loginPending) {
            loginPending = false; // to make sure we launch login screen only once
            // Request code 1 is matched in ctx_onActivityResult.
            citrix.android.app.Activity.startActivityForResult(
                    this, LoginActivity.createWorkspaceLoginIntent(this), 1);
        } else {
            if (messageView != null) {
                messageView.setText(R.string.workspace_logged_out_message);
            }
        }
    }

    @Override
    protected void ctx_onPause() {
        super.ctx_onPause();
    }

    @Override
    protected void ctx_onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                new PushNotificationHelper2(this, null).performAction(10);
                // start the allinone activity and finish the workspace screen
                Intent allinoneIntent = AllInOneActivity.createIntent(this, null);
                citrix.android.app.Activity.startActivity(this, allinoneIntent);
                finish();
            } else {
                // A cancel or failure leaves this screen open. Because loginPending is already
                // false, the login screen is not reopened on the next resume.
                Toast.makeText(this, citrix.android.app.Activity.getString(this, R.string.workspace_login_failed_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
