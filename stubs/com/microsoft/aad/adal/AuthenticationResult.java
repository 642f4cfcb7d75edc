package com.microsoft.aad.adal;

/* Stand-in for the sign-in library's result (see AuthenticationContext): the tokens the token endpoint issued. */
public class AuthenticationResult {

    private final String accessToken;
    private final String refreshToken;
    private final String tenantId;
    private final UserInfo userInfo;

    AuthenticationResult(String accessToken, String refreshToken, String tenantId, UserInfo userInfo) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tenantId = tenantId;
        this.userInfo = userInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTenantId() {
        return tenantId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
