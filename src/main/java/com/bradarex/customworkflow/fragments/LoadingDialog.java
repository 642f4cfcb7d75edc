package com.bradarex.customworkflow.fragments;

import android.app.Activity;

import com.pelvaro.commons.app.ProgressDialogFragment;

/**
 * The app's progress dialog: one per activity, shown and dismissed by the static helpers.
 */
public class LoadingDialog extends ProgressDialogFragment {

    public static void clear(Activity activity) {
        dismiss(activity);
    }
}
