package com.bradarex.customworkflow.notifications.push;

import com.bradarex.customworkflow.activity.login.LoginUrls;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.cwpn.ApiClient;

/**
 * The push-registration service (https://push.{controlPlane}, or the endpoint set by
 * LoginEnvironment), called with the signed-in account's access token.
 */
public class PushApiClientProvider {

    private final ApiClient apiClient;

    private PushApiClientProvider(Account account) {
        apiClient = new ApiClient().setBasePath(LoginUrls.getServiceUrl("push",
                account != null ? account.getApiControlPlane() : "bradarex.com"));
        if (account != null) {
            apiClient.setAccessToken(account.getAccessToken());
        }
    }

    public static PushApiClientProvider getInstance() {
        return new PushApiClientProvider(AccountSession.getInstance().getAccount());
    }

    public ApiClient getApiClient() {
        return apiClient;
    }
}
