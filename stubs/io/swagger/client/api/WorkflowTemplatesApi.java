package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.WorkflowTemplate;
import io.swagger.client.model.WorkflowTemplateShare;

import java.util.List;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): workflow templates and their shared links. */
public class WorkflowTemplatesApi {
    private final ApiClient apiClient;

    public WorkflowTemplatesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The templates of the user; only favourites when favorites. */
    public List<WorkflowTemplate> getWorkflowTemplates(boolean favorites) throws ApiException {
        return apiClient.invokeAPI("/workflowTemplates?favorites=" + favorites, "GET", null,
                new TypeToken<List<WorkflowTemplate>>() { }.getType());
    }

    public WorkflowTemplate getWorkflowTemplate(String id) throws ApiException {
        return apiClient.invokeAPI("/workflowTemplates/" + ApiClient.escape(id), "GET", null, WorkflowTemplate.class);
    }

    public WorkflowTemplateShare getWorkflowTemplateShare(String id) throws ApiException {
        return apiClient.invokeAPI("/workflowTemplateShares/" + ApiClient.escape(id), "GET", null,
                WorkflowTemplateShare.class);
    }
}
