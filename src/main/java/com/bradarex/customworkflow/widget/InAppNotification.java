package com.bradarex.customworkflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The in-app banner. A tap or hide() hides it and tells the listener it was dismissed.
 */
public class InAppNotification extends TextView {

    private NotificationListener listener;

    public InAppNotification(Context context) {
        this(context, null);
    }

    public InAppNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    public void show(CharSequence message) {
        setText(message);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
