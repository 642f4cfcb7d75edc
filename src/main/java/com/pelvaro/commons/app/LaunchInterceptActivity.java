package com.pelvaro.commons.app;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import draleVel.android.app.Activity;

import com.pelvaro.commons.activitylauncher.ActivityLauncher;
import com.pelvaro.commons.activitylauncher.ResolverDialog.ResolverCallback;

/**
 * This class is responsible for intercepting all launch requests and using {@link com.pelvaro.commons.activitylauncher.ActivityLauncher} to route the app to the correct activity.
 *
 * It is important that after a suitable activity is determined that the determined activity is prepared equally to it's original, non-wrapped equivalent.
 * {@link LaunchInterceptActivity#onIntentPrepared(android.content.Intent, boolean)} should be overridden to ensure that the target activity is properly prepared and loaded.
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LaunchInterceptActivity extends Activity {

    /**
     * The actual start happens only inside the callback, so if the launcher never selects an
     * intent, nothing is started. The source intent is prepared first, so the launcher receives it
     * as the override left it.
     */
    @Override
    public void startActivity(final Intent intent) {
        onIntentPrepared(intent, false);
        ActivityLauncher.launch(this, intent, new ResolverCallback() {
            @Override
            public void onIntentSelected(Intent selectedIntent) {
                onIntentPrepared(selectedIntent, true);
                // Calls the superclass directly, because calling startActivity here would re-enter
                // this override and route the intent through the launcher again.
                LaunchInterceptActivity.super.startActivity(selectedIntent);
            }
        });
    }

    /**
     * The options bundle goes both to the launcher and, unchanged, to the final start.
     */
    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        onIntentPrepared(intent, false);
        ActivityLauncher.launch(this, intent, new ResolverCallback() {
            @Override
            public void onIntentSelected(Intent selectedIntent) {
                onIntentPrepared(selectedIntent, true);
                LaunchInterceptActivity.super.startActivity(selectedIntent, options);
            }
        }, options);
    }

    /**
     * The requestCode and child are captured, so the final start reports to the same child with
     * the same requestCode as the original call.
     */
    @Override
    public void startActivityFromChild(final android.app.Activity child, final Intent intent, final int requestCode) {
        onIntentPrepared(intent, false);
        ActivityLauncher.launch(this, child, intent, requestCode, new ResolverCallback() {
            @Override
            public void onIntentSelected(Intent selectedIntent) {
                onIntentPrepared(selectedIntent, true);
                LaunchInterceptActivity.super.startActivityFromChild(child, selectedIntent, requestCode);
            }
        });
    }

    @Override
    public void startActivityFromChild(final android.app.Activity child, final Intent intent, final int requestCode, final Bundle options) {
        onIntentPrepared(intent, false);
        ActivityLauncher.launch(this, child, intent, requestCode, options, new ResolverCallback() {
            @Override
            public void onIntentSelected(Intent selectedIntent) {
                onIntentPrepared(selectedIntent, true);
                LaunchInterceptActivity.super.startActivityFromChild(child, selectedIntent, requestCode, options);
            }
        });
    }

    /**
     * Same flow as startActivityFromChild, with the fragment receiving the result instead of a
     * child activity.
     */
    @Override
    public void startActivityFromFragment(final Fragment fragment, final Intent intent, final int requestCode) {
        onIntentPrepared(intent, false);
        ActivityLauncher.launch(this, fragment, intent, requestCode, new ResolverCallback() {
            @Override
            public void onIntentSelected(Intent selectedIntent) {
                onIntentPrepared(selectedIntent, true);
                LaunchInterceptActivity.super.startActivityFromFragment(fragment, selectedIntent, requestCode);
            }
        });
    }

    @Override
    public void startActivityFromFragment(final Fragment fragment, final Intent intent, final int requestCode, final Bundle options) {
        onIntentPrepared(intent, false);
        ActivityLauncher.launch(this, fragment, intent, requestCode, options, new ResolverCallback() {
            @Override
            public void onIntentSelected(Intent selectedIntent) {
                onIntentPrepared(selectedIntent, true);
                LaunchInterceptActivity.super.startActivityFromFragment(fragment, selectedIntent, requestCode, options);
            }
        });
    }

    /**
     * Only the selected intent is used in the callback, so intent need not be final here.
     */
    @Override
    public void startActivityForResult(Intent intent, final int requestCode) {
        onIntentPrepared(intent, false);
        ActivityLauncher.launch(this, intent, requestCode, new ResolverCallback() {
            @Override
            public void onIntentSelected(Intent selectedIntent) {
                // The selected intent is prepared separately from the source, so an override sees
                // both calls, once with isWrapped false and once with true.
                onIntentPrepared(selectedIntent, true);
                LaunchInterceptActivity.super.startActivityForResult(selectedIntent, requestCode);
            }
        });
    }

    /**
     * Called when a {@link ResumePauseDialogFragment} shown by this activity is resumed. Does nothing by default.
     */
    public void notifyResumed() { }

    /**
     * Called when a {@link ResumePauseDialogFragment} shown by this activity is paused. Does nothing by default.
     */
    public void notifyPaused() {}

    /**
     * Called with the source intent before it is handed to the launcher (isWrapped false) and with the
     * selected intent right before it is started (isWrapped true). Does nothing by default. Overridable.
     *
     * @param intent The intent to prepare
     * @param isWrapped false for the source intent, true for the selected intent
     */
    public void onIntentPrepared(Intent intent, boolean isWrapped) {};
}
