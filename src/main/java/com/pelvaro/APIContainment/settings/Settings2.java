package com.pelvaro.APIContainment.settings;

import java.util.concurrent.TimeUnit;

/**
 * Container for timeouts and access enums
 * 
 */
public interface Settings2 {

    /**
     * The types of access policies
     */
    public enum AccessPolicy {
        BLOCKED,
        RESTRICTED,
        UNRESTRICTED;
    }

    /**
     * Possible access states
     */
    public enum AccessState {
        BLOCKED, RESTRICTED, UNRESTRICTED;
    }

    /**
     * Twenty seconds, or 20000 ms. SHORT_TIMEOUT_MS below is 5000 ms.
     */
    public static final long LONG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20);
    public static final long SHORT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
}
