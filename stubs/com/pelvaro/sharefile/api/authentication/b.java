package com.pelvaro.sharefile.api.authentication;

/* Stand-in for the file-service SDK (outside code that no registry serves): OAuth credentials of an account: tokens and where the account lives. */
public class b extends Credentials {
    private final String refreshToken;
    private final String subdomain;
    private final String apiControlPlane;

    public b(String accessToken, String refreshToken, String tokenType, String subdomain, String apiControlPlane) {
        super(accessToken, tokenType);
        this.refreshToken = refreshToken;
        this.subdomain = subdomain;
        this.apiControlPlane = apiControlPlane;
    }

    /** access token */
    public String b() {
        return accessToken;
    }

    /** refresh token */
    public String c() {
        return refreshToken;
    }

    /** token type */
    public String d() {
        return tokenType;
    }

    /** subdomain */
    public String e() {
        return subdomain;
    }

    /** API control plane */
    public String f() {
        return apiControlPlane;
    }
}
