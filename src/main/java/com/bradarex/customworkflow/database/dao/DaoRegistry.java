package com.bradarex.customworkflow.database.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import citrix.android.content.ContentResolver;
import citrix.android.content.Context;

import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;
import com.bradarex.customworkflow.database.provider.ProviderConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton DAO for the workflow templates. Lists are read through the workflowsForms join
 * (each workflow with its template's title as formTitle); rows are written and looked up in the
 * Workflows table itself.
 */
public class DaoRegistry extends EntityQuery {
    private static DaoRegistry instance;
    private static final Object lock = new Object();
    private static final Uri contentUri = Uri.parse(ProviderConstants.BASE_URI + "/workflowsForms");
    private static final Uri tableUri = Uri.parse(ProviderConstants.BASE_URI + "/workflows");
    private static final String[] tableProjection = withOwnColumns("serverTemplateId", "isFavourite", "templateType");
    private static final String[] projection;
    private static final Map<String, String> projectionMap = new HashMap<>();

    static {
        projection = new String[tableProjection.length + 1];
        System.arraycopy(tableProjection, 0, projection, 0, tableProjection.length);
        projection[tableProjection.length] = "formTitle";
        for (String column : tableProjection) {
            projectionMap.put(column, "Workflows." + column + " AS " + column);
        }
        projectionMap.put("formTitle", "Templates.title AS formTitle");
    }

    private DaoRegistry() {
    }

    public static DaoRegistry getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DaoRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public Object toEntity(Cursor cursor) {
        TemplateEntity entity = (TemplateEntity) readFormsEntity(cursor, new TemplateEntity());
        int i = OWN_COLUMNS;
        entity.setServerTemplateId(cursor.getString(i));
        entity.setIsFavorite(cursor.getInt(i + 1) != 0);
        entity.setTemplateType(cursor.getInt(i + 2) == TemplateEntity.TemplateType.DRAFT.getValue()
                ? TemplateEntity.TemplateType.DRAFT : TemplateEntity.TemplateType.PUBLISHED);
        return entity;
    }

    @Override
    protected ContentValues ownValues(BaseEntity baseEntity) {
        TemplateEntity entity = (TemplateEntity) baseEntity;
        ContentValues values = new ContentValues();
        putString(values, "serverTemplateId", entity.getServerTemplateId(), false);
        values.put("isFavourite", entity.isFavorite());
        putLong(values, "templateType", entity.getTemplateType().getValue(), false);
        return values;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    /** Every write to the provider is announced here, so the list reloads on any change. */
    public Uri getNotificationUri() {
        return contentUri;
    }

    /** The columns of the workflowsForms join, keys of getProjectionMap. */
    @Override
    public String[] getProjection() {
        return projection;
    }

    public Map<String, String> getProjectionMap() {
        return projectionMap;
    }

    // Writes and lookups by id or selection go to the Workflows table.

    @Override
    public long insert(ContentValues values) {
        Uri uri = ContentResolver.insert(resolver(), tableUri, values);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    @Override
    public int update(ContentValues values, String primaryKey) {
        return ContentResolver.update(resolver(), tableUri, values, "_id = ?", new String[]{primaryKey});
    }

    @Override
    public int deleteById(String primaryKey) {
        return ContentResolver.delete(resolver(), tableUri, "_id = ?", new String[]{primaryKey});
    }

    @Override
    public int deleteAll() {
        return ContentResolver.delete(resolver(), tableUri, null, null);
    }

    @Override
    Cursor queryById(long primaryKey) {
        return queryWhere("_id = ?", new String[]{String.valueOf(primaryKey)}, null);
    }

    @Override
    Cursor queryWhere(String selection, String[] selectionArgs, String sortOrder) {
        return ContentResolver.query(resolver(), tableUri, tableProjection, selection, selectionArgs, sortOrder);
    }

    private static android.content.ContentResolver resolver() {
        return Context.getContentResolver(SecureForm.a());
    }
}
