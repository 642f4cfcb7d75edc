/*
 * Decides, for each way an activity can start another, whether to let the user pick a target or to
 * pass the intent straight on. Each launch method asks shouldBypassChooser first. When that
 * returns false, it shows the resolver dialog from ResolverDialogFragment.showResolver and hands
 * that dialog the listener. When it returns true, it calls the listener at once with the unchanged
 * intent. The listener does the actual start, so callers put their real start call inside it.
 */
package com.pelvaro.common.activitylauncher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.pelvaro.common.activitylauncher.ResolverDialogFragment.OnIntentSelectedListener;

import java.util.List;

/**
 * Responsible for launching intents.
 */
public class ActivityLauncher {

    /**
     * Same as the four-argument form, with no options bundle.
     */
    public static void launchIntent(Activity activity, Intent intent, OnIntentSelectedListener listener) {
        launchIntent(activity, intent, listener, null);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void launchIntent(Activity activity, Intent intent, OnIntentSelectedListener listener, Bundle options) {
        // If showResolver returns null, no listener is attached, and the intent is not passed on
        // from this method.
        if (!shouldBypassChooser(activity, intent)) {
            ResolverDialogFragment dialogFragment = ResolverDialogFragment.showResolver(activity, intent);
            if (dialogFragment != null) {
                dialogFragment.setListener(listener);
            }
        }
        else {
            // On this path the listener must not be null; it runs right away on the calling
            // thread.
            listener.onIntentSelected(intent);
        }
    }

    /**
     * Delegates to the six-argument form with a null options bundle.
     */
    public static void launchFromActivity(Activity activity, Activity child, Intent intent, int requestCode, OnIntentSelectedListener listener) {
        launchFromActivity(activity, child, intent, requestCode, null, listener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void launchFromActivity(Activity activity, Activity child, Intent intent, int requestCode, Bundle options, OnIntentSelectedListener listener) {
        if (!shouldBypassChooser(activity, intent)) {
            ResolverDialogFragment dialogFragment = ResolverDialogFragment.showResolver(activity, intent);
            if (dialogFragment != null) {
                dialogFragment.setListener(listener);
            }
        }
        else {
            listener.onIntentSelected(intent);
        }
    }

    /**
     * Delegates to the six-argument form with a null options bundle.
     */
    public static void launchFromFragment(Activity activity, Fragment fragment, Intent intent, int requestCode, OnIntentSelectedListener listener) {
        launchFromFragment(activity, fragment, intent, requestCode, null, listener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void launchFromFragment(Activity activity, Fragment fragment, Intent intent, int requestCode, Bundle options, OnIntentSelectedListener listener) {
        if (!shouldBypassChooser(activity, intent)) {
            ResolverDialogFragment dialogFragment = ResolverDialogFragment.showResolver(activity, intent);
            if (dialogFragment != null) {
                dialogFragment.setListener(listener);
            }
        }
        else {
            listener.onIntentSelected(intent);
        }
    }

    public static void launchForResult(Activity activity, Intent intent, int requestCode, OnIntentSelectedListener listener) {
        if (!shouldBypassChooser(activity, intent)) {
            ResolverDialogFragment dialogFragment = ResolverDialogFragment.showResolver(activity, intent);
            if (dialogFragment != null) {
                dialogFragment.setListener(listener);
            }
        }
        else {
            listener.onIntentSelected(intent);
        }
    }

    /**
     * Returns false, meaning show the dialog, in two cases. The first is a chooser-style intent
     * that wraps a nested EXTRA_INTENT and carries at least one EXTRA_INITIAL_INTENTS entry. The
     * second is an intent that queryActivities matches to more than one activity. For example, two
     * installed viewers for a PDF give a list of size 2, so the dialog is shown; one viewer gives
     * true.
     */
    private static boolean shouldBypassChooser(Activity activity, Intent intent) {
        // Chooser intents that carry initial intents always go through the resolver dialog.
        Parcelable targetParcelable = citrix.android.content.Intent.getParcelableExtra(intent, Intent.EXTRA_INTENT);
        if ((targetParcelable != null && targetParcelable instanceof Intent)) {
            Parcelable[] array = citrix.android.content.Intent.getParcelableArrayExtra(intent, Intent.EXTRA_INITIAL_INTENTS);
            if (array != null && array.length > 0) {
                return false;
            }
        }

        // A null, empty or single-entry list falls through to true. The intent then goes straight
        // to the listener, even if no activity matches it.
        List<ResolveInfo> list = ResolverDialogFragment.queryActivities(activity, intent);
        if (list != null && list.size() > 1) {
            // would return more than one activity for this, so we must show them the resolver dialog
            return false;
        }

        return true;
    }
}
