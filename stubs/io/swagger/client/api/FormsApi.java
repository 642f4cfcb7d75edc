package io.swagger.client.api;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Form;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): forms. */
public class FormsApi {
    private final ApiClient apiClient;

    public FormsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public Form getForm(String id) throws ApiException {
        return apiClient.invokeAPI("/forms/" + ApiClient.escape(id), "GET", null, Form.class);
    }
}
