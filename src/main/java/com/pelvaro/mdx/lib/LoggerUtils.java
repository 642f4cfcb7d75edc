package com.pelvaro.mdx.lib;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formatting helpers for log entries.
 */
public class LoggerUtils {
    /**
     * Sets date to the given epoch seconds and renders it in the device's local time zone.
     */
    public static String epochToLocalTime(Date date, long epochSeconds) {
        date.setTime(epochSeconds * 1000L);
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG).format(date);
    }
}
