/*
 * Keeps the most recent 100 logon entries in a shared-preferences file as a ring buffer, and
 * exports them newest first into the support bundle. Entries live under the keys "1" to "100", and
 * the running total of logons lives under logonCountKey ("0"), so the total never collides with an
 * entry. Once 100 is reached, each new entry overwrites the oldest one.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.util.Date;
import java.util.Map;

public class LogonCounter {
    public static final String LogonFilePrefs = "LogonFilePrefs";
    public static final String logonCountKey = String.valueOf(0);
    /**
     * Ring size: entry keys run from 1 up to this value.
     */
    public static final int pls = 100;
    public static final String logonLogKey = "MDXLogonFile";


    /**
     * The class lock serializes reading the count and writing the next entry, but only for callers
     * in this process.
     */
    public static synchronized void recordLogon(Context ctx, String userAndTimeStamp) {
        int logonCount = 0;

        try {
            logonCount = readIntPref(ctx, logonCountKey, 0);
        } catch (ClassCastException e) {
            LoggingPlugin.getPlugin().Error(
                    "MDX-Logon",
                    "Exception caught. Resetting logonCount to 0");
        }

        writeLogEntry(ctx, logonCount, userAndTimeStamp);

    }

    static void writeLogEntry(Context ctx, int logonCount, String userAndTimeStamp) {
        long milliTimeStamp = System.currentTimeMillis();
        Date date = new Date(milliTimeStamp);
        // Maps the count to a key in 1..100: count 0 gives "1", count 99 gives "100", and count
        // 100 wraps back to "1".
        int currentLogonKey = (logonCount % pls) + 1;

        if (null != ctx) {
            SharedPreferences prefs = ctx.getSharedPreferences(LogonFilePrefs,
                    Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = prefs.edit();
            String key = String.valueOf(currentLogonKey);
            // Log entry = timestamp + pid + entry text
            String value = date.toString() + "\t " + Process.myPid() + "\t " + userAndTimeStamp;
            editor.putString(key, value);
            // The stored total keeps growing past 100; only the key wraps.
            editor.putInt(logonCountKey, logonCount + 1);
            editor.commit();
        }
    }

    /**
     * Returns defaultValue when ctx is null; getInt throws ClassCastException when the key holds
     * another type, and callers catch it.
     */
    static int readIntPref(Context ctx, String key, int defaultValue) {
        if (null != ctx) {
            SharedPreferences prefs = ctx.getSharedPreferences(LogonFilePrefs,
                    Context.MODE_MULTI_PROCESS);
            return prefs.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    public static synchronized void exportLogonLog(Context ctx) {

        StringBuilder sb = new StringBuilder();
        SharedPreferences prefs = ctx.getSharedPreferences(LogonFilePrefs,
                Context.MODE_MULTI_PROCESS);
        Map<String, ?> map;
        map = prefs.getAll();

        int logonCount = 0;

        try {
            logonCount = readIntPref(ctx, logonCountKey, 0);
        } catch (ClassCastException e) {
            LoggingPlugin.getPlugin().Error(
                    "MDX-Logon",
                    "Exception caught. Resetting logonCount to 0");
        }

        // With count 103, start is 3: the first loop emits keys 3, 2, 1 and the second emits 100
        // down to 4, newest first. With count 100, start is 0, the first loop is empty and the
        // second emits 100 down to 1.
        int start = logonCount % pls;

        for (int i = start; i > 0; i--) {
            Object value = map.get(String.valueOf(i));
            if (null != value) {
                sb.append(value.toString());
            }
            // The newline is added even when a key is missing, so each slot yields one line.
            sb.append("\n");
        }

        if (logonCount >= pls) {
            for (int i = pls; i > start; i--) {
                Object value = map.get(String.valueOf(i));
                if (null != value) {
                    sb.append(value.toString());
                }
                sb.append("\n");
            }
        }

        // getBytes uses the platform default charset.
        byte[] logBytes = sb.toString().getBytes();

        LoggingPlugin.getPlugin().addToSupportBundle(logonLogKey, logBytes);
    }
}
