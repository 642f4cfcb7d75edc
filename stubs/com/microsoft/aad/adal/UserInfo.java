package com.microsoft.aad.adal;

/* Stand-in for the sign-in library's user info (see AuthenticationContext): who signed in. */
public class UserInfo {

    private final String userId;
    private final String displayableId;

    UserInfo(String userId, String displayableId) {
        this.userId = userId;
        this.displayableId = displayableId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayableId() {
        return displayableId;
    }
}
