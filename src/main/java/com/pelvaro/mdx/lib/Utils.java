package com.pelvaro.mdx.lib;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;

/**
 * Cursor helpers for the agent's provider answers.
 */
public class Utils {
    /**
     * The Bundle marshalled into the given column of the first row; the cursor is always closed.
     * Null for a null or empty cursor or an empty column.
     */
    public static Bundle getBundle(Cursor cursor, int column) {
        Bundle result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                byte[] bytes = cursor.getBlob(column);
                if (bytes != null && bytes.length > 0) {
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    result = parcel.readBundle(Utils.class.getClassLoader());
                    parcel.recycle();
                }
            }
            cursor.close();
        }
        return result;
    }
}
