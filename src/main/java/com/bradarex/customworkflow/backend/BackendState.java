package com.bradarex.customworkflow.backend;

import com.pelvaro.commons.logger.Logger;

import io.swagger.client.ApiException;
import io.swagger.client.model.WorkflowTemplate;

/**
 * The app's requests for server data. "onlyWorkflows" syncs every workflow of the account,
 * "favoriteWorkflows" its favourites; the lists show them through the provider.
 */
public class BackendState {
    private static final Logger LOG = Logger.getLogger(BackendState.class);

    public static void request(String what) {
        try {
            for (WorkflowTemplate workflowTemplate :
                    ApiClient2.getInstance().getWorkflowTemplates("favoriteWorkflows".equals(what))) {
                ServerSync.getInstance().syncWorkflow(workflowTemplate);
            }
        } catch (ApiException e) {
            LOG.error("SyncEngine", "Request " + what + " failed: " + e.getMessage());
        }
    }

    /**
     * Forgets the signed-out account's server session.
     */
    public static void reset() {
        ApiClient2.reset();
    }
}
