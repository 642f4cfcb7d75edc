package io.swagger.client.api;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Submission;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): submissions (workflow instances). */
public class SubmissionsApi {
    private final ApiClient apiClient;

    public SubmissionsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Submits; the answer carries the id the server gave it. */
    public Submission createSubmission(Submission submission) throws ApiException {
        return apiClient.invokeAPI("/submissions", "POST", submission, Submission.class);
    }

    public Submission getSubmission(String id) throws ApiException {
        return apiClient.invokeAPI("/submissions/" + ApiClient.escape(id), "GET", null, Submission.class);
    }

    public void deleteSubmission(String id) throws ApiException {
        apiClient.invokeAPI("/submissions/" + ApiClient.escape(id), "DELETE", null, null);
    }

    /** A link that opens the submission. */
    public String createShareLink(String id) throws ApiException {
        return apiClient.invokeAPI("/submissions/" + ApiClient.escape(id) + "/shareLink", "POST", null, String.class);
    }
}
