package com.bradarex.customworkflow.exception;

/**
 * The service failed to answer a request.
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }

    public ServerException(Throwable cause) {
        super(cause);
    }
}
