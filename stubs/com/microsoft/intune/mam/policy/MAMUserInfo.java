package com.microsoft.intune.mam.policy;

/* Stand-in for the Intune app SDK's user info (see client.app.MAMComponents): the account signed in at the Company Portal. */

import standin.CompanyPortalStandIn;

public class MAMUserInfo {

    public String getPrimaryUser() {
        return CompanyPortalStandIn.user();
    }
}
