/*
 * Shows the settings screen: a custom action bar title, a menu fragment at the base of one
 * fragment container, and four sub-screens that the menu opens through the SettingsMenuListener
 * callbacks. Each sub-screen replaces the container content and goes on the back stack, so back
 * returns to the menu. Toolbar callbacks rewrite the single title view. The options menu either
 * closes the screen or collects logs and shares them by e-mail. Sign-out deletes the account and
 * restarts at login.
 */
package com.bradarex.customworkflow.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import citrix.android.app.Activity;
import citrix.android.content.Intent;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.asynctasks.LogCollectionTask;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.fragments.AutoDownloadMediaDataFragment;
import com.bradarex.customworkflow.fragments.NotificationsFragment;
import com.bradarex.customworkflow.fragments.ProfileFragment;
import com.bradarex.customworkflow.fragments.SettingsMenuFragment;
import com.bradarex.customworkflow.fragments.SubmitMediaDataFragment;
import com.bradarex.customworkflow.fragments.ToolbarFragment;
import com.bradarex.customworkflow.fragments.asynctasks.DeleteAccountTask;
import com.bradarex.customworkflow.utils.ShareUtils;
import com.pelvaro.commons.support.asynctasks.LogCollectionResult;

/**
 * Hosts Fragments to support settings view.
 */
public class SettingsActivity extends BaseActivity
        implements ToolbarFragment.SettingsListener, SettingsMenuFragment.SettingsMenuListener {

    /**
     * The menu fragment is created on first use and kept in this field, so later calls add the
     * same instance.
     */
    private SettingsMenuFragment menuFragment;

    /**
     * Each sub-screen fragment is created lazily the first time its menu entry is chosen. Later
     * selections reuse that instance instead of building a new one.
     */
    private ProfileFragment profileFragment;

    private NotificationsFragment notificationsFragment;

    private AutoDownloadMediaDataFragment autoDownloadFragment;

    private SubmitMediaDataFragment submitMediaFragment;

    /**
     * The title text view inside the custom action bar. It is set in setupActionBar and is null
     * before that, which setTitleText guards against.
     */
    private TextView titleView;

    /**
     * Builds an explicit intent through the wrapper Intent class and starts it from the given
     * context. No extras are passed.
     */
    public static void start(Context context) {
        android.content.Intent intent = Intent.createObject(context, SettingsActivity.class);
        citrix.android.content.Context.startActivity(context, intent);
    }

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setupActionBar();
        // On a fresh start the menu is added here. After recreation the fragment manager restores
        // the existing fragments itself, and adding the menu again would stack a second copy in
        // the container.
        if (savedInstanceState == null) {
            showMenuFragment();
        }
    }

    private void setupActionBar() {
        // The default title is hidden and replaced by an inflated custom view, so every title
        // change goes through titleView.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the action bar attaches it through setCustomView below.
        View customView =
                inflater.inflate(R.layout.settings_activity_actionbar, null, false);
        titleView = (TextView) citrix.android.view.View.findViewById(customView, R.id.action_bar_settings);
        titleView.setText(R.string.settings_title);
        actionBar.setCustomView(customView);
    }

    private void showMenuFragment() {
        if (menuFragment == null) {
            menuFragment = SettingsMenuFragment.newInstance();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses add rather than replace, with no back stack entry. The menu is the bottom screen,
        // so back from it leaves the activity.
        transaction.add(R.id.fragment_container, menuFragment);
        transaction.commit();
    }

    /**
     * Each menu callback maps one-to-one to a show method below.
     */
    @Override
    public void onProfileSelected() {
        showProfileFragment();
    }

    @Override
    public void onNotificationsSelected() {
        showNotificationsFragment();
    }

    @Override
    public void onAutoDownloadSelected() {
        showAutoDownloadFragment();
    }

    @Override
    public void onSubmitNetworkSelected() {
        showSubmitMediaFragment();
    }

    @Override
    public void onSignOutSelected() {
        // Signs out: the account goes with its push registration and local data. Then login starts
        // in a fresh task and clears the old one, so back cannot return to settings or earlier
        // screens. finish also closes this instance. On failure the screen stays.
        new DeleteAccountTask(this, new DeleteAccountTask.TaskCallback() {
            @Override
            public void onDeleteResult(Boolean result) {
                if (result) {
                    android.content.Intent intent = LoginActivity.createLoginIntent();
                    Intent.setFlags(intent, android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                            | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Activity.startActivity(SettingsActivity.this, intent);
                    finish();
                }
            }
        }, AccountSession.getInstance().getAccount()).execute(10);
    }

    /**
     * Title and subtitle changes from ToolbarFragment both go to the same single title view, so
     * whichever arrives last is shown.
     */
    @Override
    public void onTitleResChanged(int titleRes) {
        setTitleText(titleRes);
    }

    private void showProfileFragment() {
        if (profileFragment == null) {
            profileFragment = ProfileFragment.newInstance();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever the container holds. addToBackStack(null) lets back undo this
        // transaction and bring the menu back.
        transaction.replace(R.id.fragment_container, profileFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showNotificationsFragment() {
        if (notificationsFragment == null) {
            notificationsFragment = NotificationsFragment.newInstance();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, notificationsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showAutoDownloadFragment() {
        if (autoDownloadFragment == null) {
            autoDownloadFragment = AutoDownloadMediaDataFragment.newInstance();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, autoDownloadFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showSubmitMediaFragment() {
        if (submitMediaFragment == null) {
            submitMediaFragment = SubmitMediaDataFragment.newInstance();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, submitMediaFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean ctx_onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled;
        switch (itemId) {
            // Closing is delegated to the inherited back handling rather than calling finish
            // directly.
            case R.id.action_close:
                super.ctx_onBackPressed();
                handled = true;
                break;
            // The collected logs go out by e-mail; without a result (collection failed) nothing is sent.
            case R.id.action_send_logs:
                new LogCollectionTask(this, new LogCollectionTask.LogCollectionListener() {
                    @Override
                    public void onLogsCollected(LogCollectionResult result) {
                        if (result != null) {
                            ShareUtils.shareViaEmail(SettingsActivity.this, null, Activity.getString(SettingsActivity.this, R.string.app_name),
                                    result.getMessageContent(), result.getLogFileUri());
                        }
                    }
                }).startCollection();
                handled = true;
                break;
            // Items not handled here fall through to the parent implementation, which decides the
            // returned flag.
            default:
                handled =  super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * Skips the update when the action bar view has not been set up yet.
     */
    private void setTitleText(int titleResId) {
        if (titleView != null) {
            titleView.setText(titleResId);
        }
    }

    @Override
    public void onSubtitleResChanged(int subTitleResId) {
        setTitleText(subTitleResId);
    }
}
