package com.bradarex.customworkflow.utils;

import android.content.Context;

/**
 * Relative time texts ("5 minutes ago") for list rows.
 */
public class DateUtils {

    public static CharSequence formatRelativeTime(Context context, long time, long now) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(time, now,
                android.text.format.DateUtils.MINUTE_IN_MILLIS, android.text.format.DateUtils.FORMAT_ABBREV_RELATIVE);
    }
}
