/*
 * Carries one login outcome: a status, with an optional message and cause. On success it also
 * carries the VPN session, session cookie and gateway, which NsgLoginTask fills in just before
 * handing the result to its callback.
 */
package com.pelvaro.nsg.auth;

import com.pelvaro.nsg.auth.config.VpnSession;

public class LoginResult {
    public enum Status2 {
        SUCCESS,
        ERROR_GENERIC,
        ERROR_NULL_ARGS,                            // 02
        ERROR_MISSING_GATEWAY_FQDN,
        ERROR_MISSING_CREDENTIALS,                  // 04
        ERROR_USER_CANCELLED,
        ERROR_BAD_VPN_CONFIG,                       // 06
        ERROR_RESPONSE_MISSING_SESSION_COOKIE,
        ERROR_AUTH_METHOD_NOT_SUPPORTED,            // 08
        ERROR_GATEWAY_UNREACHABLE,
        ERROR_INVALID_CREDENTIALS,                  // 10
        ERROR_END_POINT_ANALYSIS_NOT_SUPPORTED,
        ERROR_SESSION_LIMIT_REACHED,                // 12
        ERROR_ACCESS_DENIED,
        ERROR_LICENSE_EXCEEDED
    }

    /**
     * The no-argument form means success, with message and cause left null.
     */
    public LoginResult() {
        status = Status2.SUCCESS;
    }

    public LoginResult(Status2 result, String message) {
        this.status = result;
        this.message = message;
    }
    
    public LoginResult(Status2 result, String message, Throwable uncaught) {
        this.status = result;
        this.message = message;
        this.cause = uncaught;
    }    
    
    /**
     * Results are logged, so a present cookie is printed as asterisks and only its presence shows;
     * e.g. a refused login prints "ERROR_ACCESS_DENIED: Login failed - Access denied,
     * gateway=null, cookie=<null>", since gateway is filled only on success.
     */
    @Override
    public String toString() {    
        StringBuilder sb = new StringBuilder();
        sb.append(status.name());
        if ( message != null )
            sb.append(": " + message);
        if ( cause != null )
            sb.append(", " + cause);
        
        sb.append(", gateway="+ gateway);
        sb.append(", cookie=" + ((cookie == null) ? "<null>" : "********"));
        
        return sb.toString();
    }

    public Status2 status;
    public String message;    
    public Throwable cause;

    /**
     * Set only for a SUCCESS result, by NsgLoginTask.deliverResult; they stay null on every error.
     */
    public VpnSession vpnConfig;
    public String cookie;
    public String gateway;
}
