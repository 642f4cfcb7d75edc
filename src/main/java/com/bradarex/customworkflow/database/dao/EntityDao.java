package com.bradarex.customworkflow.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bradarex.customworkflow.backend.SubmitState;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.provider.ProviderConstants;

import io.swagger.client.model.ApprovalContext;

import java.util.List;

/**
 * Singleton DAO for the Forms table: forms in progress and submitted.
 */
public class EntityDao extends EntityQuery {
    private static EntityDao instance;
    private static final Object lock = new Object();
    private static final Uri contentUri = Uri.parse(ProviderConstants.BASE_URI + "/forms");
    private static final String[] projection = withOwnColumns(
            "templateId", "workflowId", "markedForDelete", "localEditDate", "formType", "submitState",
            "isEditing", "approvalId", "approvalStepId", "isLinkedToApproval", "approvalStatus",
            "sharedWorkFlowId");

    private EntityDao() {
    }

    public static EntityDao getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new EntityDao();
                }
            }
        }
        return instance;
    }

    /** The DAO of the forms that are filled and submitted. */
    public static BaseEntityDao getFormDao() {
        return getInstance();
    }

    @Override
    public Object toEntity(Cursor cursor) {
        FormsEntity entity = (FormsEntity) readFormsEntity(cursor, new FormsEntity());
        int i = OWN_COLUMNS;
        entity.setServerTemplateId(cursor.getString(i));
        entity.setWorkflowId(cursor.getString(i + 1));
        entity.setMarkedForDelete(cursor.getInt(i + 2) != 0);
        entity.setLocalEditDate(cursor.getLong(i + 3));
        entity.setFormType(cursor.getInt(i + 4) == FormsEntity.FormType.SUBMITTED.getValue()
                ? FormsEntity.FormType.SUBMITTED : FormsEntity.FormType.IN_PROGRESS);
        entity.setSubmitState(SubmitState.values()[cursor.getInt(i + 5)]);
        entity.setIsEditing(cursor.getInt(i + 6) != 0);
        entity.setApprovalId(cursor.getString(i + 7));
        entity.setApprovalStepId(cursor.getString(i + 8));
        entity.setLinkedToApproval(cursor.getInt(i + 9) != 0);
        String approvalStatus = cursor.getString(i + 10);
        entity.setApprovalStatus(approvalStatus == null ? null
                : ApprovalContext.ApprovalStepStatusEnum.valueOf(approvalStatus));
        entity.setSharedWorkFlowId(cursor.getString(i + 11));
        return entity;
    }

    @Override
    protected ContentValues ownValues(BaseEntity baseEntity) {
        FormsEntity entity = (FormsEntity) baseEntity;
        ContentValues values = new ContentValues();
        putString(values, "templateId", entity.getServerTemplateId(), false);
        putString(values, "workflowId", entity.getWorkflowId(), false);
        values.put("markedForDelete", entity.isMarkedForDelete());
        putLong(values, "localEditDate", entity.getLocalEditDate(), false);
        if (entity.getFormType() != null) {
            putLong(values, "formType", entity.getFormType().getValue(), false);
        }
        if (entity.getSubmitState() != null) {
            putLong(values, "submitState", entity.getSubmitState().ordinal(), false);
        }
        values.put("isEditing", entity.isEditing());
        putString(values, "approvalId", entity.getApprovalId(), false);
        putString(values, "approvalStepId", entity.getApprovalStepId(), false);
        values.put("isLinkedToApproval", entity.isLinkedToApproval());
        if (entity.getApprovalStatus() != null) {
            putString(values, "approvalStatus", entity.getApprovalStatus().name(), false);
        }
        putString(values, "sharedWorkFlowId", entity.getSharedWorkFlowId(), false);
        return values;
    }

    public int updateFields(BaseEntity entity, List<String> columns) {
        return update(entity, columns);
    }

    public int updateColumns(BaseEntity entity, List<String> columns) {
        return update(entity, columns);
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    protected String[] getProjection() {
        return projection;
    }
}
