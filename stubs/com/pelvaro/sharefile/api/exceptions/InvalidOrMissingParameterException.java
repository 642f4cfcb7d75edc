package com.pelvaro.sharefile.api.exceptions;

/* Stand-in for the file-service SDK (outside code that no registry serves): a call given a blank or missing argument. */
public class InvalidOrMissingParameterException extends SFSDKException {
    public InvalidOrMissingParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
