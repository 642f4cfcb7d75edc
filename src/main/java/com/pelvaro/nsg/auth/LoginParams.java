/*
 * Holds one login's gateway, credentials and TLS trust managers in public fields that the caller
 * fills after create(). toString shows only the gateway, the username and whether an OAuth token
 * and user trust managers are present, never the password bytes.
 */
package com.pelvaro.nsg.auth;

import javax.net.ssl.TrustManager;

public class LoginParams {
    public String gateway;
    public String username;
    public byte[] password;
    public byte[] secondPassword;
    public byte[] oauthToken;
    public Object tag;
    public boolean trustAll;
    public TrustManager[] trustManagers;

    public byte[] secret;
    
    @Override
    public String toString() {
        return "gw="+gateway +", username="+username+", oauth="+((oauthToken == null)?"null":"{...}")+", trust="+((trustManagers == null)?"system":"user");
    }


    private LoginParams() {
        
    }
        
    public static LoginParams create() {
        return new LoginParams();
    }
}
