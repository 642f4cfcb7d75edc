package com.pelvaro.sharefile.api.authentication;

/* Stand-in for the file-service SDK (outside code that no registry serves): an access token sent with each request. */
public class Credentials {
    protected final String accessToken;
    protected final String tokenType;

    public Credentials(String accessToken, String tokenType) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
    }

    /** Value of the Authorization header. */
    public String header() {
        return (tokenType == null || tokenType.isEmpty() ? "Bearer" : tokenType) + " " + accessToken;
    }
}
