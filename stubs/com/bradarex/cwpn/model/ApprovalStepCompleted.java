package com.bradarex.cwpn.model;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): an approval step of a workflow instance ended ("Approved" or another status). */
public class ApprovalStepCompleted extends CustomWorkflowNotification {
    private String instanceId;
    private String status;

    public String getInstanceId() {
        return instanceId;
    }

    public String getStatus() {
        return status;
    }
}
