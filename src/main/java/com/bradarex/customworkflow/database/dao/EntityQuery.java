package com.bradarex.customworkflow.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.encryption.EncryptionStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity access shared by the DAOs of the form-service tables (Workflows, Templates, Forms). Their
 * projections start with the BaseEntity and FormsBaseEntity columns, in this order.
 */
public abstract class EntityQuery extends BaseEntityDao {

    static final String[] FORMS_BASE_COLUMNS = {
            "_id", "creationTime", "url", "itemId", "streamId", "serverFileName", "localFileName",
            "localFilePath", "syncState", "errorCode", "retryCount", "encryptionState", "shareFolderid",
            "serverId", "title", "description", "version", "serverEditDate"
    };
    static final int OWN_COLUMNS = FORMS_BASE_COLUMNS.length;

    static String[] withOwnColumns(String... own) {
        String[] projection = new String[OWN_COLUMNS + own.length];
        System.arraycopy(FORMS_BASE_COLUMNS, 0, projection, 0, OWN_COLUMNS);
        System.arraycopy(own, 0, projection, OWN_COLUMNS, own.length);
        return projection;
    }

    /** Values of the columns that follow the FormsBaseEntity ones. */
    protected abstract ContentValues ownValues(BaseEntity entity);

    protected FormsBaseEntity readFormsEntity(Cursor cursor, FormsBaseEntity entity) {
        readEntity(cursor, entity);
        entity.setEncryptionState(EncryptionStatus.fromValue(cursor.getInt(11)));
        entity.setShareFolderId(cursor.getString(12));
        entity.setServerId(cursor.getString(13));
        entity.setTitle(cursor.getString(14));
        entity.setDescription(cursor.getString(15));
        entity.setVersion(cursor.getString(16));
        entity.setServerEditDate(cursor.getLong(17));
        return entity;
    }

    @Override
    protected ContentValues toContentValues(BaseEntity entity) {
        ContentValues values = super.toContentValues(entity);
        values.putAll(formsValues(entity));
        return values;
    }

    @Override
    protected ContentValues toContentValuesFiltered(BaseEntity entity, List<String> fieldsToReturn) {
        ContentValues values = super.toContentValuesFiltered(entity, fieldsToReturn);
        ContentValues own = formsValues(entity);
        for (String key : new ArrayList<>(own.keySet())) {
            if (fieldsToReturn == null || !fieldsToReturn.contains(key)) {
                own.remove(key);
            }
        }
        values.putAll(own);
        return values;
    }

    private ContentValues formsValues(BaseEntity entity) {
        FormsBaseEntity forms = (FormsBaseEntity) entity;
        ContentValues values = new ContentValues();
        putString(values, "serverId", forms.getServerId(), false);
        putString(values, "title", forms.getTitle(), false);
        putString(values, "description", forms.getDescription(), false);
        putString(values, "version", forms.getVersion(), false);
        putLong(values, "serverEditDate", forms.getServerEditDate(), false);
        values.putAll(ownValues(entity));
        return values;
    }

    public long insert(BaseEntity entity) {
        return insertEntity(entity);
    }

    /** Writes the named columns, or every column when the list is null. */
    public int update(BaseEntity entity, List<String> columns) {
        return columns == null ? updateEntity(entity) : updateEntityFields(entity, columns);
    }

    public boolean delete(BaseEntity entity) {
        return deleteById(entity.getIdString()) > 0;
    }

    public BaseEntity findById(long id) {
        return getById(id);
    }

    public List<BaseEntity> query(String selection, String[] selectionArgs, String sortOrder) {
        return getWhere(selection, selectionArgs, sortOrder);
    }
}
