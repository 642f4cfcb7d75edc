package com.bradarex.customworkflow.database.provider;

/**
 * Addresses of FormsProvider.
 */
public class ProviderConstants {

    public static final String AUTHORITY = "com.bradarex.customworkflow.provider";
    public static final String BASE_URI = "content://" + AUTHORITY;

    private ProviderConstants() {
    }
}
