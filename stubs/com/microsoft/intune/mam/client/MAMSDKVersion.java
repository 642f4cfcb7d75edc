package com.microsoft.intune.mam.client;

/* Stand-in for the Intune app SDK's version (see client.app.MAMComponents): the API level these stand-ins offer. */
public final class MAMSDKVersion {

    public static final int VER_MAJOR = 4;
    public static final int VER_MINOR = 0;
    public static final int VER_PATCH = 0;

    private MAMSDKVersion() { }
}
