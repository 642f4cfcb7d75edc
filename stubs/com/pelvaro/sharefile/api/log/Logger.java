package com.pelvaro.sharefile.api.log;

/* Stand-in for the file-service SDK (outside code that no registry serves): its log. */
public class Logger {
    public static void error(String tag, Throwable error) {
        System.err.println(tag + ": " + error);
    }
}
