package com.microsoft.intune.mam.policy;

/* Stand-in for the Intune app SDK's token callback (see client.app.MAMComponents): the app hands the SDK a token for an account. */
public interface MAMServiceAuthenticationCallback {

    String acquireToken(String upn, String aadId, String resourceId);
}
