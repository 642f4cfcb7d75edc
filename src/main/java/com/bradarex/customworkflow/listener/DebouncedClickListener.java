package com.bradarex.customworkflow.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes on a click only when the previous one is at least the given interval ago.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final long interval;
    private long lastClick = -1;

    public DebouncedClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick < 0 || now - lastClick >= interval) {
            lastClick = now;
            onDebouncedClick(v);
        }
    }
}
