/*
 * Shows a single notification view as a window overlay placed just below the action bar. One
 * process-wide instance inflates the overlay once and reuses it. show posts to the main thread,
 * attaches the overlay if it has no parent and displays the message; dismiss detaches the overlay;
 * hide notifies listeners and hides the inner view while the overlay stays attached. A dismiss
 * reported by the notification view itself is routed to dismiss.
 */
package com.bradarex.customworkflow.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.widget.InAppNotification;
import com.bradarex.customworkflow.widget.NotificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an in-app notification as a window overlay.
 */
public class InAppNotificationManager {

    /**
     * Created once with the context of the first call and never cleared here, so that context is
     * held for the life of the process and later contexts are ignored.
     */
    private static InAppNotificationManager instance;

    private static final Object lock = new Object();

    public static synchronized InAppNotificationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InAppNotificationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Forwards the view's own dismiss to dismiss(), which detaches the overlay without notifying
     * listeners.
     */
    private NotificationListener notificationListener = new NotificationListener() {
        @Override
        public void onDismiss() {
            dismiss();
        }
    };
    private final Context context;
    private final View overlayView;
    private final WindowManager.LayoutParams layoutParams;
    private final WindowManager windowManager;
    private final InAppNotification notification;
    private boolean shown = false;
    private List<VisibilityListener> listeners = new ArrayList<>();

    private InAppNotificationManager(Context context) {
        this.context = context;
        // Inflated without a parent because the WindowManager attaches it later in show.
        overlayView = LayoutInflater.from(context).inflate(R.layout.in_app_overlay_layout, null);
        notification = (InAppNotification)ViewUtils.findView(overlayView, R.id.in_app_notification);
        notification.setListener(notificationListener);
        layoutParams = buildLayoutParams(context);
        windowManager = (WindowManager)citrix
                .android.content.Context.getSystemService(citrix.android.content.Context.getApplicationContext(context), Context.WINDOW_SERVICE);
    }

    /**
     * The action bar height from the theme, truncated to int, becomes the y offset. Example: 56.7
     * px gives 56. A missing attribute gives 0, placing the overlay at the very top.
     */
    private WindowManager.LayoutParams buildLayoutParams(Context context) {
        TypedArray styledAttributes = citrix
                .android.content.Context.getTheme(context).obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        float actionBarHeight = styledAttributes.getDimension(0, 0);
        int actionBarHeightInt = (int)actionBarHeight;
        // A TypedArray must be recycled after obtainStyledAttributes.
        styledAttributes.recycle();

        WindowManager.LayoutParams params = createDefaultLayoutParams();
        int height = (int)citrix.android.content.Context.getResources(context).getDimension(R.dimen.in_app_notification_height);
        params.height = height;
        params.y = actionBarHeightInt;
        return params;
    }

    private WindowManager.LayoutParams createDefaultLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Adding a window of this type needs the SYSTEM_ALERT_WINDOW permission.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Not focusable, so key input stays with the app window. Not touch modal, so touches
        // outside the overlay reach the windows behind it. Watch-outside-touch still delivers
        // those outside touches to the overlay as ACTION_OUTSIDE.
        params.flags =
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP;
        return params;
    }

    /**
     * Shows the message in the overlay, attaching it first if needed; runs on the main thread.
     */
    public void show(final CharSequence message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Adding a view that is already attached makes WindowManager throw, so the overlay
                // is added only when it has no parent.
                if (overlayView.getParent() == null) {
                    windowManager.addView(overlayView, layoutParams);
                }
                notification.show(message);
                // Listeners are told of every show, including repeat shows while already attached.
                notifyVisibilityChanged(true);
            }
        });
    }

    /**
     * Removes the overlay from the window if it is attached.
     */
    public void dismiss() {
        // Runs on the calling thread, unlike show, and does not notify listeners.
        if (overlayView.getParent() != null) {
            windowManager.removeView(overlayView);
        }
    }

    /**
     * Notifies listeners and hides the notification.
     */
    public void hide() {
        // Listeners hear onHide before the view hides, and the overlay stays attached afterwards.
        notifyVisibilityChanged(false);
        notification.hide();
    }

    /**
     * Records the state, then calls onShow or onHide on each listener in list order.
     */
    private void notifyVisibilityChanged(boolean visible) {
        shown = visible;
        for (VisibilityListener listener : listeners) {
            if (visible) {
                listener.onShow();
            } else {
                listener.onHide();
            }
        }
    }

    public interface VisibilityListener {

        void onShow();

        void onHide();
    }
}
