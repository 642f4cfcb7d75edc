/*
 * Holds the stored state of one form, marked in-progress or submitted by FormType, together with
 * its workflow and template ids, delete flag, edit time, submit state and approval link. getFile
 * is the only method with logic. On first call it creates an empty file under the forms folder,
 * using the folder and file names from FormsBaseEntity, and records that file's path relative to
 * the storage base directory in the inherited localFilePath. Later calls rebuild the File from
 * that stored path, and every other method reads or writes one field.
 */
package com.bradarex.customworkflow.database.model;

import android.text.TextUtils;


import com.pelvaro.commons.logger.Logger;
import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.backend.SubmitState;
import com.bradarex.customworkflow.model.EntityType;

import io.swagger.client.model.ApprovalContext;

import java.io.File;
import java.io.IOException;

/*
 * Forms Entity holds the local file details of a form. This entity
 * represents two types of forms - In-Progress and Submitted.
 */
public class FormsEntity extends FormsBaseEntity {

    private static final Logger sLogger = Logger.getLogger(FormsEntity.class);
    
    /**
     * Each constant carries a fixed number, 0 for IN_PROGRESS and 1 for SUBMITTED, which getValue
     * returns as an int and getValueString as text, e.g. "1" for SUBMITTED.
     */
    public enum FormType {
        IN_PROGRESS(0),
        SUBMITTED(1);

        private final int value;

        private FormType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getValueString(){
            return String.valueOf(value);
        }
    }

    private String workflowId;

    private String serverTemplateId;

    private boolean markedForDelete;

    private long localEditDate;

    /**
     * Has no default, so getFormType returns null until setFormType is called, unlike submitState
     * below.
     */
    private FormType formType;

    /**
     * Starts at SubmitState.NONE, so a new entity has a non-null state before any setter runs.
     */
    private SubmitState submitState = SubmitState.NONE;

    private boolean isEditing = false;

    /**
     * The approval fields stay null and isLinkedToApproval stays false until their setters run;
     * the link flag is set on its own and is not derived from approvalId.
     */
    private String approvalId;
    private String approvalStepId;
    private boolean isLinkedToApproval = false;
    private ApprovalContext.ApprovalStepStatusEnum approvalStatus;

    private String sharedWorkFlowId;

    public FormsEntity() {
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public String getServerTemplateId() {
        return serverTemplateId;
    }

    public void setServerTemplateId(String serverTemplateId) {
        this.serverTemplateId = serverTemplateId;
    }

    public boolean isMarkedForDelete() {
        return markedForDelete;
    }

    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public long getLocalEditDate() {
        return localEditDate;
    }

    public void setLocalEditDate(long localEditDate) {
        this.localEditDate = localEditDate;
    }

    public FormType getFormType() {
        return formType;
    }

    public void setFormType(FormType formType) {
        this.formType = formType;
    }

    /**
     * Creates the file only when localFilePath is empty (null or ""): mkdirs makes the forms
     * folder and any missing parents, then createNewFile makes an empty file, leaving an existing
     * one untouched. On IOException the error is logged with the item id, and the method returns
     * the File built from the base directory and the stored path instead.
     */
    public File getFile() {
        File fileToBeCreated = null;

        // When a path is already stored nothing touches the disk: the else branch below joins the
        // base directory and that relative path, and the file need not exist.
        if(TextUtils.isEmpty(this.localFilePath)) {
            try {
                File folder = new File(StoragePaths.getBaseDir() + StoragePaths.FORMS_DIR + getLocalFolderName());
                folder.mkdirs();
                fileToBeCreated = new File(folder, getLocalFileName());
                fileToBeCreated.createNewFile();
            } catch (IOException e) {
                sLogger.logException("Forms", "File creation error: " + this.getItemId(), e);
                fileToBeCreated = null;
            }
        }

        if(fileToBeCreated != null) {
            // Only the part after the base directory is kept, e.g. "<base>/forms/1/a.json" is stored as
            // "/forms/1/a.json", so getBaseDir() plus it gives the file again.
            String path = fileToBeCreated.getAbsolutePath();
            this.localFilePath = path.substring(StoragePaths.getBaseDir().getAbsolutePath().length());
        } else {
            fileToBeCreated = new File(StoragePaths.getBaseDir() + this.localFilePath);
        }
        return fileToBeCreated;
    }

    public SubmitState getSubmitState() {
        return submitState;
    }

    public void setSubmitState(SubmitState submitState) {
        this.submitState = submitState;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public String getApprovalStepId() {
        return approvalStepId;
    }

    public void setApprovalStepId(String approvalStepId) {
        this.approvalStepId = approvalStepId;
    }

    public boolean isLinkedToApproval() {
        return isLinkedToApproval;
    }

    public void setLinkedToApproval(boolean linked) {
        this.isLinkedToApproval = linked;
    }

    public ApprovalContext.ApprovalStepStatusEnum getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(ApprovalContext.ApprovalStepStatusEnum approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.FORMS_ENTITY;
    }

    public void setSharedWorkFlowId(String value) {
        this.sharedWorkFlowId = value;
    }

    public String getSharedWorkFlowId() {
        return sharedWorkFlowId;
    }

}
