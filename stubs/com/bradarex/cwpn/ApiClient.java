package com.bradarex.cwpn;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): JSON calls to the base path with a bearer token, sent as the workflows client sends them. */
public class ApiClient extends io.swagger.client.ApiClient {

    @Override
    public ApiClient setBasePath(String basePath) {
        super.setBasePath(basePath);
        return this;
    }

    /** Sends one call; a non-2xx answer gives ApiException. */
    public void invokeAPI(String path, String method, Object body) throws ApiException {
        try {
            invokeAPI(path, method, body, null);
        } catch (io.swagger.client.ApiException e) {
            throw new ApiException(e.getMessage(), e, e.getCode(), e.getResponseBody());
        }
    }
}
