package com.pelvaro.MAM.Android.AuthSSO.certs;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

/**
 * Logger of the secure-browse and certificate code; writes through the layer's logging plug-in.
 */
public class Logger {

    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        LoggingPlugin2.getPlugin().Debug1(tag, message);
    }

    public void debug(String tag, String message, Throwable t) {
        LoggingPlugin2.getPlugin().Debug1(tag, message, t);
    }

    public void verbose(String tag, String message) {
        LoggingPlugin2.getPlugin().Debug10(tag, message);
    }

    public void info(String tag, String message) {
        LoggingPlugin2.getPlugin().Info(tag, message);
    }

    public void info(String tag, String message, Throwable t) {
        LoggingPlugin2.getPlugin().Info(tag, message, t);
    }

    public void warn(String tag, String message) {
        LoggingPlugin2.getPlugin().Warning(tag, message);
    }

    public void warn(String tag, String message, Throwable t) {
        LoggingPlugin2.getPlugin().Warning(tag, message, t);
    }

    public void error(String tag, String message) {
        LoggingPlugin2.getPlugin().Error(tag, message);
    }

    public void error(String tag, String message, Throwable t) {
        LoggingPlugin2.getPlugin().Error(tag, message, t);
    }
}
