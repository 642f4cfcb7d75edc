package com.pelvaro.commons.logger;

import android.util.Log;

import java.util.Arrays;

/**
 * Logs to the Android log under the given tag; the message names the class the logger was made
 * for and ends with any extra tags.
 */
public class Logger {

    private final String className;

    private Logger(Class<?> cls) {
        this.className = cls.getSimpleName();
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls);
    }

    public static Logger forClass(Class<?> cls) {
        return getLogger(cls);
    }

    private void write(int priority, String tag, String msg, Throwable t, String... tags) {
        String text = className + ": " + msg;
        if (tags != null && tags.length > 0) {
            text += " " + Arrays.toString(tags);
        }
        if (t != null) {
            text += "\n" + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, text);
    }

    public void d(String tag, String msg, String... tags) {
        write(Log.DEBUG, tag, msg, null, tags);
    }

    public void debug(String tag, String msg, String... tags) {
        write(Log.DEBUG, tag, msg, null, tags);
    }

    public void info(String tag, String msg, String... tags) {
        write(Log.INFO, tag, msg, null, tags);
    }

    public void log(String tag, String msg, String... tags) {
        write(Log.INFO, tag, msg, null, tags);
    }

    public void warn(String tag, String msg, String... tags) {
        write(Log.WARN, tag, msg, null, tags);
    }

    public void e(String tag, String msg, String... tags) {
        write(Log.ERROR, tag, msg, null, tags);
    }

    public void logError(String tag, String msg, String... tags) {
        write(Log.ERROR, tag, msg, null, tags);
    }

    public void error(String tag, String msg, String... tags) {
        write(Log.ERROR, tag, msg, null, tags);
    }

    public void error(String tag, String msg, Throwable t, String... tags) {
        write(Log.ERROR, tag, msg, t, tags);
    }

    public void logException(String tag, String msg, Throwable t, String... tags) {
        write(Log.ERROR, tag, msg, t, tags);
    }
}
