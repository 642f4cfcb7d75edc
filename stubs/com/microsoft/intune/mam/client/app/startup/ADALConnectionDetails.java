package com.microsoft.intune.mam.client.app.startup;

/*
 * Stand-in for the Intune app SDK's sign-in settings (see client.app.MAMComponents): its defaults (no broker app
 * signs in on this device) and the settings an app's manifest gives in its meta-data (mam.aad.*).
 */

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ADALConnectionDetails {

    public static final String DEFAULT_AUTHORITY = "https://login.example/common";
    public static final String DEFAULT_CLIENT_ID = "mam-client";
    public static final String RESOURCE_ID = "https://mam.example/";
    public static final String DEFAULT_NON_BROKER_REDIRECT_URI = "urn:ietf:wg:oauth:2.0:oob";
    public static final boolean DEFAULT_SKIP_BROKER_APP_ADAL = true;
    public static final boolean DEFAULT_SKIP_BROKER_NO_APP_ADAL = true;

    private final String authority;
    private final String clientId;
    private final String nonBrokerRedirectUri;
    private final boolean skipBroker;

    public ADALConnectionDetails(String authority, String clientId, String nonBrokerRedirectUri, boolean skipBroker) {
        this.authority = authority;
        this.clientId = clientId;
        this.nonBrokerRedirectUri = nonBrokerRedirectUri;
        this.skipBroker = skipBroker;
    }

    public static ADALConnectionDetails getAppManifestConnectionDetails(String packageName, PackageManager pm)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        Bundle meta = app.metaData != null ? app.metaData : new Bundle();
        return new ADALConnectionDetails(meta.getString("mam.aad.authority", DEFAULT_AUTHORITY),
                meta.getString("mam.aad.client_id", DEFAULT_CLIENT_ID),
                meta.getString("mam.aad.redirect_uri", DEFAULT_NON_BROKER_REDIRECT_URI),
                meta.getBoolean("mam.aad.skip_broker", DEFAULT_SKIP_BROKER_NO_APP_ADAL));
    }

    public String getAuthority() {
        return authority;
    }

    public String getClientId() {
        return clientId;
    }

    public String getNonBrokerRedirectUri() {
        return nonBrokerRedirectUri;
    }

    public boolean getSkipBroker() {
        return skipBroker;
    }
}
