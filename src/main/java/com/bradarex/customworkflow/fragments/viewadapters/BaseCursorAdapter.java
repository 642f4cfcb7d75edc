package com.bradarex.customworkflow.fragments.viewadapters;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/**
 * Base of the app's cursor-backed list adapters.
 */
public abstract class BaseCursorAdapter extends CursorAdapter {

    public BaseCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }
}
