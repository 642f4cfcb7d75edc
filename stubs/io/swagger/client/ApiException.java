package io.swagger.client;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): a failed call, with the HTTP status and the answer's body. */
public class ApiException extends Exception {
    private final int code;
    private final String responseBody;

    public ApiException(String message, Throwable cause, int code, String responseBody) {
        super(message, cause);
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
