package com.pelvaro.commons.app;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import com.pelvaro.commons.R;

/**
 * One progress dialog per activity, found again by its tag to be replaced or dismissed.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String TAG = "CommonsProgressFragment";

    private static final AtomicInteger sRequest = new AtomicInteger();

    public static ProgressDialogFragment show(Activity activity, String message) {
        FragmentManager fm = activity.getFragmentManager();
        int request = sRequest.incrementAndGet();
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle(1);
        args.putString("title", message);
        dialog.setArguments(args);
        // Shown on the UI thread: at once when called there, else posted to it, unless the activity is gone by then
        // or a later show or dismiss came first.
        activity.runOnUiThread(() -> {
            if (!activity.isDestroyed() && sRequest.get() == request) {
                dismiss(activity);
                dialog.show(fm, TAG);
                fm.executePendingTransactions();
            }
        });
        return dialog;
    }

    public static ProgressDialogFragment showDialog(Activity activity, String message) {
        return show(activity, message);
    }

    public static void dismiss(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        sRequest.incrementAndGet();
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            ProgressDialogFragment dialog = (ProgressDialogFragment) activity.getFragmentManager().findFragmentByTag(TAG);
            if (dialog != null && dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public static void dismissDialog(Activity activity) {
        dismiss(activity);
    }

    public static void hide(Activity activity) {
        dismiss(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wv_activity_indicator, container, false);
        TextView title = view.findViewById(R.id.title);
        if (getArguments() != null) {
            title.setText(getArguments().getString("title"));
        }
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
        }
        return view;
    }
}
