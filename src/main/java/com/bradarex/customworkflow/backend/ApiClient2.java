package com.bradarex.customworkflow.backend;

import android.text.TextUtils;

import com.bradarex.customworkflow.activity.login.LoginUrls;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.pelvaro.commons.logger.Logger;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.FormsApi;
import io.swagger.client.api.SubmissionsApi;
import io.swagger.client.api.WorkflowTemplatesApi;
import io.swagger.client.model.Form;
import io.swagger.client.model.Submission;
import io.swagger.client.model.WorkflowTemplate;
import io.swagger.client.model.WorkflowTemplateShare;

import java.util.List;

/**
 * The workflows service of the signed-in account (https://workflows.{controlPlane}, or the
 * endpoint set by LoginEnvironment), called with the account's access token.
 */
public class ApiClient2 {
    private static final Logger LOG = Logger.getLogger(ApiClient2.class);

    private static ApiClient2 instance;

    private final String accessToken;
    private final ApiClient client;
    private final WorkflowTemplatesApi templatesApi;
    private final FormsApi formsApi;
    private final SubmissionsApi submissionsApi;

    private ApiClient2(Account account) {
        accessToken = account.getAccessToken();
        client = new ApiClient().setBasePath(LoginUrls.getServiceUrl("workflows", account.getApiControlPlane()));
        client.setAccessToken(accessToken);
        templatesApi = new WorkflowTemplatesApi(client);
        formsApi = new FormsApi(client);
        submissionsApi = new SubmissionsApi(client);
    }

    /**
     * The client of the current account; a new one once the account or its token changed.
     */
    public static synchronized ApiClient2 getInstance() {
        Account account = AccountSession.getInstance().getAccount();
        if (instance == null || !TextUtils.equals(instance.accessToken, account.getAccessToken())) {
            instance = new ApiClient2(account);
        }
        return instance;
    }

    static synchronized void reset() {
        instance = null;
    }

    public List<WorkflowTemplate> getWorkflowTemplates(boolean favoritesOnly) throws ApiException {
        return templatesApi.getWorkflowTemplates(favoritesOnly);
    }

    public WorkflowTemplate getWorkflowTemplate(String id) throws ApiException {
        return templatesApi.getWorkflowTemplate(id);
    }

    public WorkflowTemplateShare getWorkflowTemplateShare(String shareId) throws ApiException {
        return templatesApi.getWorkflowTemplateShare(shareId);
    }

    public Form getForm(String id) throws ApiException {
        return formsApi.getForm(id);
    }

    /**
     * The form's definition; a form listed without it is fetched whole.
     */
    public String fetchFormData(Form form) throws ApiException {
        return form.getFormData() != null ? form.getFormData() : formsApi.getForm(form.getId()).getFormData();
    }

    public Submission submit(Submission submission) throws ApiException {
        return submissionsApi.createSubmission(submission);
    }

    public Submission getSubmission(String id) throws ApiException {
        return submissionsApi.getSubmission(id);
    }

    public void deleteSubmission(String id) throws ApiException {
        submissionsApi.deleteSubmission(id);
    }

    public String getSubmissionUrl(String id) {
        return client.getBasePath() + "/submissions/" + id;
    }

    /**
     * A link that opens the submitted form; null when the server gives none.
     */
    public String createShareLink(String serverId) {
        try {
            return submissionsApi.createShareLink(serverId);
        } catch (ApiException e) {
            LOG.error("Server", "Share link failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads a submitted form's server state into the entity: a form the server no longer has may
     * not be submitted again. False when the server could not be asked.
     */
    public boolean syncEntity(BaseEntity entity, Account account) {
        FormsEntity form = (FormsEntity) entity;
        if (TextUtils.isEmpty(form.getServerId())) {
            return false;
        }
        try {
            Submission submission = submissionsApi.getSubmission(form.getServerId());
            form.setServerTemplateId(submission.getFormId());
            form.setUrl(getSubmissionUrl(submission.getId()));
            if (submission.getCreatedAt() != null) {
                form.setServerEditDate(submission.getCreatedAt().getTime());
            }
            return true;
        } catch (ApiException e) {
            if (e.getCode() == 404) {
                form.setSubmitState(SubmitState.DISABLED);
                return true;
            }
            LOG.error("Server", "Sync of form " + form.getServerId() + " failed: " + e.getMessage());
            return false;
        }
    }
}
