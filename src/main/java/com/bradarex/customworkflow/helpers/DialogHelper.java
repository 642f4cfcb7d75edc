package com.bradarex.customworkflow.helpers;

import android.app.Activity;

import com.bradarex.customworkflow.fragments.factory.DialogFactory;

/**
 * One-button message dialogs. Nothing is shown over an activity that is finishing.
 */
public class DialogHelper {

    public static void showAlert(Activity activity, int title, int message, int action) {
        if (activity != null && !activity.isFinishing()) {
            DialogFactory.create(activity, title, message, action, null).show();
        }
    }

    public static void showMessageDialog(Activity activity, int title, int message, int action) {
        showAlert(activity, title, message, action);
    }
}
