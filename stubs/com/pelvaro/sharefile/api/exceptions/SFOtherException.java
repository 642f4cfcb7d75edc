package com.pelvaro.sharefile.api.exceptions;

/* Stand-in for the file-service SDK (outside code that no registry serves): a failed call. */
public class SFOtherException extends SFSDKException {
    public SFOtherException(String message, Throwable cause) {
        super(message, cause);
    }
}
