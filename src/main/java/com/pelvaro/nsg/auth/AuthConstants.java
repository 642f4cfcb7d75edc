/*
 * Declares four authentication states as an enum nested in a constants class.
 */
package com.pelvaro.nsg.auth;

public class AuthConstants {
    
    public static enum AuthState {
        UNAUTHENTICATED,
        AUTHENTICATED,
        TIMEDOUT,
        RECONNECTING
        };

}
