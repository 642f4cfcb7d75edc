/*
 * Shows at most one progress dialog per activity, kept under the fragment tag "ProgressFragment":
 * the static show replaces any dialog already under that tag, and the static dismiss finds it by
 * the same tag, so both must keep using the same string. The message travels as the "title"
 * argument and is copied into the layout's title view when the view is created. When shown as a
 * dialog, the window is made untitled, transparent, lightly dimmed and not cancelable by touching
 * outside. An optional CancelListener is told when the user cancels the dialog.
 */
package com.pelvaro.common;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ProgressDialogFragment extends DialogFragment {

    protected TextView titleView;
    private CancelListener cancelListener;

    public interface CancelListener {
        void onCancelled();
    }

    public static ProgressDialogFragment show(AppCompatActivity activity, String message) {
        FragmentManager fm = activity.getSupportFragmentManager();

        // if there is a fragment already existing, dismiss it.
        ProgressDialogFragment existingDialog = (ProgressDialogFragment) fm.findFragmentByTag("ProgressFragment");
        // Dismissing with state loss allowed keeps this from throwing when the activity has
        // already saved its instance state, where a plain dismiss would fail.
        if (null != existingDialog) {
            existingDialog.dismissAllowingStateLoss();
        }

        ProgressDialogFragment alreadyPresentProgress = new ProgressDialogFragment();
        // The bundle is sized for its single "title" entry.
        Bundle args = new Bundle(1);
        args.putString("title", message);
        alreadyPresentProgress.setArguments(args);

        alreadyPresentProgress.show(fm, "ProgressFragment");
        return alreadyPresentProgress;
    }

    /**
     * Dismisses the progress dialog shown for the given activity.
     * If the activity is destroyed while the dialog is in the background, then dismiss won't work,
     * so this method checks whether the activity is destroyed before calling dismiss.
     * @param activity reference for getting the fragment
     */
    @SuppressLint("NewApi")
    public static void dismiss(AppCompatActivity activity) {
        // The isDestroyed check runs only on API 17 and later, where that method exists; on older
        // versions, a non-null activity is enough to go on and look up the dialog.
        if (activity != null && !(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed())) {
            ProgressDialogFragment alreadyPresentProgress = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProgressFragment");
            // isAdded skips a fragment that is still found by tag but is no longer attached, so
            // dismissing it is not attempted.
            if (null != alreadyPresentProgress &&  alreadyPresentProgress.isAdded()) {
                alreadyPresentProgress.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent; when shown as a dialog, the dialog window hosts
        // it.
        View view = inflater.inflate(com.pelvaro.media.R.LayoutRes.wv_activity_indicator, null);
        titleView = (TextView) citrix.android.view.View.findViewById(view, com.pelvaro.media.R.IdRes.title);

        // Without a "title" argument, the title view keeps whatever text the layout gives it.
        if (getArguments() != null && getArguments().containsKey("title")) {
            titleView.setText(getArguments().getString("title"));
        }

        // getDialog is null when the fragment is shown as an embedded view rather than a dialog,
        // so the window settings apply only in dialog mode.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // 0.3 darkens the content behind the dialog to 30 percent, lighter than a default dim.
            params.dimAmount = 0.3f;
            getDialog().getWindow().setAttributes(params);
        }

        return view;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener is notified only if one was set through setCancelListener.
        if (cancelListener != null) {
            cancelListener.onCancelled();
            super.onCancel(dialog);
        }
    }
}
