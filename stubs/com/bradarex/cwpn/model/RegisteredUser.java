package com.bradarex.cwpn.model;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): a user a push token is registered for. */
public class RegisteredUser {
    private String userId;
    private String accountId;

    public RegisteredUser userId(String userId) {
        this.userId = userId;
        return this;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
