package com.bradarex.customworkflow.database.model;

import android.text.TextUtils;

import java.util.List;

/**
 * The signed-in file-service account, one row of the Account table.
 */
public class Account {

    private long id = -1;
    private String username;
    private String password;
    private String domain;
    private String apiControlPlane;
    private String appControlPlane;
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private String sharefileUserId;
    private String sharefileAccountId;
    private String accountAliases;
    private String deviceToken;
    private boolean accountLocked;
    private boolean signedOff;
    private boolean workspaceSSO;

    public Account() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getApiControlPlane() {
        return apiControlPlane;
    }

    public void setApiControlPlane(String apiControlPlane) {
        this.apiControlPlane = apiControlPlane;
    }

    public String getAppControlPlane() {
        return appControlPlane;
    }

    public void setAppControlPlane(String appControlPlane) {
        this.appControlPlane = appControlPlane;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /** The OAuth access token the file-service client signs its calls with. */
    public String getSFOAuthToken() {
        return accessToken;
    }

    public String getSharefileUserId() {
        return sharefileUserId;
    }

    public void setSharefileUserId(String sharefileUserId) {
        this.sharefileUserId = sharefileUserId;
    }

    public String getSharefileAccountId() {
        return sharefileAccountId;
    }

    public void setSharefileAccountId(String sharefileAccountId) {
        this.sharefileAccountId = sharefileAccountId;
    }

    /** Comma-separated subdomains of the account. */
    public String getAccountAliases() {
        return accountAliases;
    }

    public void setAccountAliases(String accountAliases) {
        this.accountAliases = accountAliases;
    }

    public void setAccountAliases(List<String> subdomains) {
        this.accountAliases = subdomains == null ? null : TextUtils.join(",", subdomains);
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public boolean isAccountLocked() {
        return accountLocked;
    }

    public void setAccountLocked(boolean accountLocked) {
        this.accountLocked = accountLocked;
    }

    public boolean isSignedOff() {
        return signedOff;
    }

    public void setSignedOff(boolean signedOff) {
        this.signedOff = signedOff;
    }

    public boolean isWorkspaceSSO() {
        return workspaceSSO;
    }

    public void setWorkspaceSSO(boolean workspaceSSO) {
        this.workspaceSSO = workspaceSSO;
    }

    /** An account can call the service once it knows its domain and holds an access token. */
    public boolean isValid() {
        return !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(accessToken);
    }
}
