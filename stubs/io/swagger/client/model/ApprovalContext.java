package io.swagger.client.model;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): the approval step a submission is at. */
public class ApprovalContext {
    public enum ApprovalStepStatusEnum { PENDING, APPROVED, REJECTED }
}
