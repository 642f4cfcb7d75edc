package com.bradarex.customworkflow.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;
import com.bradarex.customworkflow.database.provider.ProviderConstants;

/**
 * Singleton DAO for the Templates table: the form templates that new forms are filled from.
 */
public class FormDao extends EntityQuery {
    private static FormDao instance;
    private static final Object lock = new Object();
    private static final Uri contentUri = Uri.parse(ProviderConstants.BASE_URI + "/templates");
    private static final String[] projection = withOwnColumns("templateFields", "templateType", "deletedOnServer");

    private FormDao() {
    }

    public static FormDao getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FormDao();
                }
            }
        }
        return instance;
    }

    @Override
    public Object toEntity(Cursor cursor) {
        TemplateEntity entity = (TemplateEntity) readFormsEntity(cursor, new TemplateEntity());
        int i = OWN_COLUMNS;
        entity.setTemplateFields(cursor.getString(i));
        entity.setTemplateType(cursor.getInt(i + 1) == TemplateEntity.TemplateType.DRAFT.getValue()
                ? TemplateEntity.TemplateType.DRAFT : TemplateEntity.TemplateType.PUBLISHED);
        entity.setDeletedOnServer(cursor.getInt(i + 2) != 0);
        return entity;
    }

    @Override
    protected ContentValues ownValues(BaseEntity baseEntity) {
        TemplateEntity entity = (TemplateEntity) baseEntity;
        ContentValues values = new ContentValues();
        putString(values, "templateFields", entity.getTemplateFields(), false);
        putLong(values, "templateType", entity.getTemplateType().getValue(), false);
        values.put("deletedOnServer", entity.getDeletedOnServer());
        return values;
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
