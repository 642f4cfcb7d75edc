package com.bradarex.cwpn;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): a failed call, with the HTTP status and the answer's body. */
public class ApiException extends io.swagger.client.ApiException {
    public ApiException(String message, Throwable cause, int code, String responseBody) {
        super(message, cause, code, responseBody);
    }
}
