package com.microsoft.intune.mam.client.identity;

/* Stand-in for the Intune app SDK's policy manager (see client.app.MAMComponents): the Company Portal's account is the managed identity. */

import standin.CompanyPortalStandIn;

public final class MAMPolicyManager {

    private MAMPolicyManager() { }

    public static boolean getIsIdentityManaged(String identity) {
        return identity != null && identity.equals(CompanyPortalStandIn.user());
    }
}
