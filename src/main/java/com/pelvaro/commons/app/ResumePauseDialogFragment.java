/*
 * Relays this dialog fragment's resume and pause lifecycle events to the hosting activity, but
 * only when that host is a LaunchInterceptActivity, whose notifyResumed and notifyPaused hooks
 * then run.
 */
package com.pelvaro.commons.app;

import android.app.Activity;

import draleVel.android.app.DialogFragment;

/**
 * A DialogFragment that used to notify {@link com.pelvaro.commons.app.LaunchInterceptActivity} when lifecycle is resumed or paused.
 */
public class ResumePauseDialogFragment extends DialogFragment {

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // instanceof is false for null, so a fragment with no attached activity, or one hosted
        // elsewhere, just skips the notification.
        if(activity instanceof LaunchInterceptActivity) {
            ((LaunchInterceptActivity)activity).notifyResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if(activity instanceof LaunchInterceptActivity) {
            ((LaunchInterceptActivity)activity).notifyPaused();
        }
    }
}
