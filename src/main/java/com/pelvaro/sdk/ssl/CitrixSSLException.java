package com.pelvaro.sdk.ssl;

import javax.net.ssl.SSLException;

/**
 * A failure reported by the native SSL SDK; status is the SDK's result code (0 is success).
 */
public class CitrixSSLException extends SSLException {

    private final int status;

    public CitrixSSLException(String message) {
        this(message, null, -1);
    }

    public CitrixSSLException(String message, Throwable cause, int status) {
        super(message, cause);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static void checkStatus(int status) throws CitrixSSLException {
        if (status != 0) {
            throw new CitrixSSLException("SSL SDK call failed (status " + status + ")", null, status);
        }
    }
}
