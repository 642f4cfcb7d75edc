package com.pelvaro.sharefile.api.exceptions;

/* Stand-in for the file-service SDK (outside code that no registry serves): base of its errors. */
public class SFSDKException extends Exception {
    public SFSDKException(String message) {
        super(message);
    }

    public SFSDKException(String message, Throwable cause) {
        super(message, cause);
    }
}
