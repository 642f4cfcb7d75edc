package com.pelvaro.sharefile.api.exceptions;

/* Stand-in for the file-service SDK (outside code that no registry serves): a failed call. */
public class SFInvalidStateException extends SFSDKException {
    public SFInvalidStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
