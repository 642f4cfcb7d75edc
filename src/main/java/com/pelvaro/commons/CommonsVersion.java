package com.pelvaro.commons;

/**
 * The version of these common components, reported in the device info.
 */
public final class CommonsVersion {

    private static final String VERSION = "1.0.0";

    public static String getVersion() {
        return VERSION;
    }
}
