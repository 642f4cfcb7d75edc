package com.bradarex.cwpn.model;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): a push message for one user of an account; "type" names its kind. */
public class CustomWorkflowNotification {
    private String type;
    private String userId;
    private String accountId;

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }
}
