/*
 * An activity base class that sends each intent it starts through ActivityLauncher before the
 * framework sees it. Each start override passes an anonymous listener that calls the superclass
 * version of the same method with whatever intent the listener receives. The child, fragment,
 * request code and options are captured as final locals for that later call. The class also
 * reports each start and stop of the activity to the shared MigrationManager instance.
 */
package com.pelvaro.common.activitylauncher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import draleVel.android.support.v7.app.AppCompatActivity;

import com.pelvaro.common.activitylauncher.ResolverDialogFragment.OnIntentSelectedListener;
import com.pelvaro.common.migration.MigrationManager;

public class LaunchInterceptActivity extends AppCompatActivity {

    @Override
    public void startActivity(final Intent intent) {
        ActivityLauncher.launchIntent((Activity) this, intent, new OnIntentSelectedListener() {
            @Override
            public void onIntentSelected(Intent theIntent) {
                // Naming LaunchInterceptActivity.super reaches the framework start. Calling this
                // class's own startActivity here would send the intent back through the launcher
                // again.
                LaunchInterceptActivity.super.startActivity(theIntent);
            }
        });
    }

    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        // The options are given to the launcher and also kept for the final start call.
        ActivityLauncher.launchIntent((Activity) this, intent, new OnIntentSelectedListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onIntentSelected(Intent theIntent) {
                // The options-taking startActivity exists from API 16, hence the TargetApi on this
                // callback.
                LaunchInterceptActivity.super.startActivity(theIntent, options);
            }
        }, options);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityFromChild(final Activity child, final Intent intent, final int requestCode) {
        ActivityLauncher.launchFromActivity((Activity) this, child, intent, requestCode, new OnIntentSelectedListener() {
            @Override
            public void onIntentSelected(Intent theIntent) {
                // The child and request code are the values from the original call, captured when
                // the listener was built.
                LaunchInterceptActivity.super.startActivityFromChild(child, theIntent, requestCode);
            }
        });
    }

    @Override
    public void startActivityFromChild(final Activity child, final Intent intent, final int requestCode, final Bundle options) {
        ActivityLauncher.launchFromActivity((Activity) this, child, intent, requestCode, options, new OnIntentSelectedListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onIntentSelected(Intent theIntent) {
                LaunchInterceptActivity.super.startActivityFromChild(child, theIntent, requestCode, options);
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityFromFragment(final Fragment fragment, final Intent intent, final int requestCode) {
        // The fragment here is the framework android.app.Fragment type, matching the overridden
        // framework method.
        ActivityLauncher.launchFromFragment(this, fragment, intent, requestCode, new OnIntentSelectedListener() {
            @Override
            public void onIntentSelected(Intent theIntent) {
                LaunchInterceptActivity.super.startActivityFromFragment(fragment, theIntent, requestCode);
            }
        });
    }

    @Override
    public void startActivityFromFragment(final Fragment fragment, final Intent intent,
                                          final int requestCode, final Bundle options) {
        ActivityLauncher.launchFromFragment(this, fragment, intent, requestCode, options, new OnIntentSelectedListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onIntentSelected(Intent theIntent) {
                LaunchInterceptActivity.super.startActivityFromFragment(fragment, theIntent, requestCode, options);
            }
        });
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        ActivityLauncher.launchForResult((Activity) this, intent, requestCode, new OnIntentSelectedListener() {
            @Override
            public void onIntentSelected(Intent theIntent) {
                // The intent may be the target picked in the resolver dialog instead of the
                // original. The result still returns through onActivityResult under the same
                // request code.
                LaunchInterceptActivity.super.startActivityForResult(theIntent, requestCode);
            }
        });
    }

    @Override
    protected void ctx_onStart() {
        // The base start handling runs first; only then is MigrationManager told that the activity
        // started.
        super.ctx_onStart();
        MigrationManager.getInstance().onActivityStarted();
    }

    @Override
    protected void ctx_onStop() {
        super.ctx_onStop();
        // Called after the base stop handling, mirroring the order used for the start.
        MigrationManager.getInstance().onActivityStopped();
    }

}
