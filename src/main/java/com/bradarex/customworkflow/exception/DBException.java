package com.bradarex.customworkflow.exception;

/**
 * The account could not be stored.
 */
public class DBException extends Exception {

    public DBException(String message) {
        super(message);
    }

    public DBException(Throwable cause) {
        super(cause);
    }
}
