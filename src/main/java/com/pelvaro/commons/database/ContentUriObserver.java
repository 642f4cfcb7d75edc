package com.pelvaro.commons.database;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.HashSet;

/**
 * A ContentObserver that stores a context and cleans up its observers during {@link com.pelvaro.commons.database.ContentUriObserver#unregisterAll()}.
 *
 * Ensures that registered observers won't leak into leaked activities.
 *
 */
public abstract class ContentUriObserver extends ContentObserver {

    private final Context context;
    /**
     * Tracks which Uris were already registered, so registerUri never registers the same Uri
     * twice.
     */
    private final HashSet<Uri> registeredUris;

    public ContentUriObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        registeredUris = new HashSet<Uri>();
    }

    /**
     * Registers itself to observe changes to the Uri.
     * @param uri The Uri to observe
     * @param notifyForDescendents If set, then will receive change events of Uris having the specified uri as a prefix
     */
    public final void registerUri(Uri uri, boolean notifyForDescendents) {
        // Null Uris and repeats are ignored. A repeat with a different notifyForDescendents keeps
        // the first setting.
        if(uri != null && !registeredUris.contains(uri)) {
            citrix.android.content.Context.getContentResolver(context).registerContentObserver(uri, notifyForDescendents, this);
            registeredUris.add(uri);
        }
    }

    /**
     * Unregisters itself from all observers.  Should be called in paused, or background
     */
    public final void unregisterAll() {
        // unregisterContentObserver detaches this observer from every Uri at once. The set is
        // cleared to match, so the same Uris can be registered again later.
        citrix.android.content.Context.getContentResolver(context).unregisterContentObserver(this);
        registeredUris.clear();
    }
}
