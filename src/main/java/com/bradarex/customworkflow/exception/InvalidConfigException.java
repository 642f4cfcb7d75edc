package com.bradarex.customworkflow.exception;

/**
 * The app's configuration does not allow the request.
 */
public class InvalidConfigException extends Exception {

    public InvalidConfigException(String message) {
        super(message);
    }

    public InvalidConfigException(Throwable cause) {
        super(cause);
    }
}
