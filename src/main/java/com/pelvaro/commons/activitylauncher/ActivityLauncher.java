package com.pelvaro.commons.activitylauncher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

/**
 * Launches intents through the resolver dialog when more than one activity can handle them.
 */
public class ActivityLauncher {

    /**
     * Shows the resolver dialog for the intent if it has multiple options for fulfilling a given task,
     * otherwise hands the intent straight to the listener.
     *
     * @param context the activity used to query matching activities and to show the resolver dialog
     * @param intent  the intent to launch
     * @param listener the listener for capturing the action choice made by the user
     */
    public static void launch(Activity context, Intent intent, ResolverDialog.ResolverCallback listener) {
        launch(context, intent, listener, null);
    }

    /**
     * Shows the resolver dialog for the intent if it has multiple options for fulfilling a given task,
     * otherwise hands the intent straight to the listener.
     *
     * @param context the activity used to query matching activities and to show the resolver dialog
     * @param intent  the intent to launch
     * @param listener the listener for capturing the action choice made by the user
     * @param options additional launch options
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void launch(Activity context, Intent intent, ResolverDialog.ResolverCallback listener, Bundle options) {
        // On the skip path the listener runs before this method returns; on the dialog path it is
        // attached to the dialog that showResolver returns, and the resolver is shown on context.
        if (!shouldSkipChooser(context, intent)) {
            ResolverDialog.showResolver(context, intent).setListener(listener);
        } else {
            // A null listener throws NullPointerException on this path.
            listener.onIntentSelected(intent);
        }
    }

    /**
     * Shows the resolver dialog for the intent if it has multiple options for fulfilling a given task,
     * otherwise hands the intent straight to the listener.
     *
     * @param context the activity used to query matching activities and to show the resolver dialog
     * @param targetActivity the activity the intent is launched for
     * @param intent  the intent to launch
     * @param requestCode  the request code for the launch
     * @param listener the listener for capturing the action choice made by the user
     */
    public static void launch(Activity context, Activity targetActivity, Intent intent, int requestCode, ResolverDialog.ResolverCallback listener) {
        launch(context, targetActivity, intent, requestCode, null, listener);
    }

    /**
     * Shows the resolver dialog for the intent if it has multiple options for fulfilling a given task,
     * otherwise hands the intent straight to the listener.
     *
     * @param context the activity used to query matching activities and to show the resolver dialog
     * @param targetActivity the activity the intent is launched for
     * @param intent  the intent to launch
     * @param requestCode  the request code for the launch
     * @param options additional launch options
     * @param listener the listener for capturing the action choice made by the user
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void launch(Activity context, Activity targetActivity, Intent intent, int requestCode, Bundle options, ResolverDialog.ResolverCallback listener) {
        // Same decision as the intent-only overload: dialog for several matches, direct hand-off
        // otherwise.
        if (!shouldSkipChooser(context, intent)) {
            ResolverDialog.showResolver(context, intent).setListener(listener);
        } else {
            listener.onIntentSelected(intent);
        }
    }

    /**
     * Shows the resolver dialog for the intent if it has multiple options for fulfilling a given task,
     * otherwise hands the intent straight to the listener.
     *
     * @param context the activity used to query matching activities and to show the resolver dialog
     * @param fragment the fragment the intent is launched for
     * @param intent  the intent to launch
     * @param requestCode  the request code for the launch
     * @param listener the listener for capturing the action choice made by the user
     */
    public static void launch(Activity context, Fragment fragment, Intent intent, int requestCode, ResolverDialog.ResolverCallback listener) {
        launch(context, fragment, intent, requestCode, null, listener);
    }

    /**
     * Shows the resolver dialog for the intent if it has multiple options for fulfilling a given task,
     * otherwise hands the intent straight to the listener.
     *
     * @param context the activity used to query matching activities and to show the resolver dialog
     * @param fragment the fragment the intent is launched for
     * @param intent  the intent to launch
     * @param requestCode  the request code for the launch
     * @param options additional launch options
     * @param listener the listener for capturing the action choice made by the user
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void launch(Activity context, Fragment fragment, Intent intent, int requestCode, Bundle options, ResolverDialog.ResolverCallback listener) {
        // Same decision as the intent-only overload: dialog for several matches, direct hand-off
        // otherwise.
        if (!shouldSkipChooser(context, intent)) {
            ResolverDialog.showResolver(context, intent).setListener(listener);
        } else {
            listener.onIntentSelected(intent);
        }
    }

    /**
     * Shows the resolver dialog for the intent if it has multiple options for fulfilling a given task,
     * otherwise hands the intent straight to the listener.
     *
     * @param context the activity used to query matching activities and to show the resolver dialog
     * @param intent  the intent to launch
     * @param requestCode  the request code for the launch
     * @param listener the listener for capturing the action choice made by the user
     */
    public static void launch(Activity context, Intent intent, int requestCode, ResolverDialog.ResolverCallback listener) {
        // Same decision as the other overloads: dialog for several matches, direct hand-off
        // otherwise.
        if (!shouldSkipChooser(context, intent)) {
            ResolverDialog.showResolver(context, intent).setListener(listener);
        } else {
            listener.onIntentSelected(intent);
        }
    }

    // The chooser dialog is shown if the intent wraps another intent and carries initial intents;
    // otherwise it is skipped when at most one activity matches the intent.
    private static boolean shouldSkipChooser(Activity context, Intent intent) {
        Parcelable chooserTarget = citrix.android.content.Intent.getParcelableExtra(intent, Intent.EXTRA_INTENT);
        // Only a chooser-style intent, whose EXTRA_INTENT extra holds an Intent, can force the
        // dialog here, and only when it also carries at least one initial intent. An absent or
        // empty initial-intents array falls through to the normal match count.
        if (chooserTarget != null && chooserTarget instanceof Intent) {
            Parcelable[] initIntents = citrix.android.content.Intent.getParcelableArrayExtra(intent, Intent.EXTRA_INITIAL_INTENTS);
            if (initIntents != null && initIntents.length > 0) {
                return false;
            }
        }

        // For example, two installed apps that handle the intent give two matches and the dialog
        // is shown; a single handler gives one match and the intent goes straight to the listener.
        List<ResolveInfo> matches = ResolverDialog.queryActivities(context, intent);
        // A null result is treated like no match, so the dialog is skipped and the listener still
        // receives the intent even when no activity can handle it.
        return (matches == null) || (matches.size() <= 1);
    }

}
