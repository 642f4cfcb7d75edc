package com.bradarex.customworkflow.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/**
 * Loads the workflow templates list from the forms provider.
 */
public class WorkflowCursorLoader extends CursorLoader {

    public WorkflowCursorLoader(Context context, Uri uri, String[] projection, String selection,
                                String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
