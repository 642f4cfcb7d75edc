package com.bradarex.customworkflow.observer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.pelvaro.commons.database.ContentUriObserver;

/**
 * Watches one entity's row and tells the listener each time it changes.
 */
public class EntityObserver extends ContentUriObserver {

    public interface EntityChangeListener {
        void onEntityChanged(long entityId);
    }

    private final long entityId;
    private EntityChangeListener listener;

    public EntityObserver(Context context, Handler handler, long entityId) {
        super(context, handler);
        this.entityId = entityId;
    }

    public void setListener(EntityChangeListener listener) {
        this.listener = listener;
    }

    public void startObserving(Uri uri, boolean notifyForDescendents) {
        registerUri(uri, notifyForDescendents);
    }

    public void stopObserving() {
        unregisterAll();
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.onEntityChanged(entityId);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        onChange(selfChange);
    }
}
