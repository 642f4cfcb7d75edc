package com.microsoft.intune.mam.policy.appconfig;

/* Stand-in for the Intune app SDK's app-config manager (see client.app.MAMComponents): the administrator's app config for an account. */

import java.util.Collections;

import standin.CompanyPortalStandIn;

public class MAMAppConfigManager {

    public MAMAppConfig getAppConfig(String identity) {
        return new MAMAppConfig(identity != null && identity.equals(CompanyPortalStandIn.user())
                ? CompanyPortalStandIn.appConfig() : Collections.emptyList());
    }
}
