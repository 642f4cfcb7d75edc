package com.bradarex.customworkflow.exception;

/**
 * The service refused the account's credentials.
 */
public class AuthenticationException extends Exception {

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(Throwable cause) {
        super(cause);
    }
}
