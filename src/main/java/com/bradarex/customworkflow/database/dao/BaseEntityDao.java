/*
 * Adds BaseEntity mapping to the base DAO: readEntity fills a given entity from fixed column
 * positions, while toContentValues and toContentValuesFiltered turn an entity into column values
 * for writes. The get methods run base queries and turn rows into objects through the subclass's
 * toEntity, casting the result to BaseEntity, so a subclass must return that type. Updates and
 * inserts pass the built values to the base update and insert. The build methods create update and
 * delete operations on each row's item URI, meant to be run together through applyBatch.
 */
package com.bradarex.customworkflow.database.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import com.bradarex.customworkflow.database.model.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEntityDao extends BaseDao {

    /**
     * Indexes 0 to 10 assume the subclass projection puts the id first and these ten columns in
     * this exact order; any other order puts values into the wrong fields.
     */
    protected BaseEntity readEntity(Cursor cursor, BaseEntity entity) {
        entity.setId(cursor.getLong(0));
        entity.setCreationDate(cursor.getString(1));
        entity.setUrl(cursor.getString(2));
        entity.setItemId(cursor.getString(3));
        entity.setStreamId(cursor.getString(4));
        entity.setServerFileName(cursor.getString(5));
        entity.setLocalFileName(cursor.getString(6));
        entity.setLocalFilePath(cursor.getString(7));
        // The stored int is used as an index into SyncState.values(), so a value outside that
        // range throws ArrayIndexOutOfBoundsException.
        entity.setSyncState(BaseEntity.SyncState.values()[cursor.getInt(8)]);
        entity.setErrorCode(cursor.getInt(9));
        entity.setRetryCount(cursor.getInt(10));
        return entity;
    }

    /**
     * The id is not written; update matches it by selection and the built operations carry it in
     * the item URI.
     */
    protected ContentValues toContentValues(BaseEntity entity) {

        ContentValues values = new ContentValues();
        // Every string uses flag false, so a null field is left out and an update does not
        // overwrite that column.
        putString(values, "creationTime", entity.getCreationDate(), false);
        putString(values, "url", entity.getUrl(), false);
        putString(values, "itemId", entity.getItemId(), false);
        putString(values, "streamId", entity.getStreamId(), false);
        putString(values, "serverFileName", entity.getServerFileName(), false);
        putString(values, "localFileName", entity.getLocalFileName(), false);
        putString(values, "localFilePath", entity.getLocalFilePath(), false);
        // A null sync state or encryption state is left out rather than written.
        if (entity.getSyncState() != null) {
            putLong(values, "syncState", entity.getSyncState().getSyncState(), false);
        }
        putLong(values, "errorCode", entity.getErrorCode(), false);
        putLong(values, "retryCount", entity.getRetryCount(), false);
        if (entity.getEncryptionState() != null) {
            putLong(values, "encryptionState", entity.getEncryptionState().getEncryptionState(), false);
        }
        putString(values, "shareFolderid", entity.getshareFolderId(), false);

        return values;
    }

    /**
     * Only the named columns are written. Unknown names are ignored, duplicates just rewrite the
     * same key, and a null or empty list gives empty ContentValues.
     */
    protected ContentValues toContentValuesFiltered(BaseEntity entity, List<String> fieldsToReturn) {

        ContentValues values = new ContentValues();

        // Each listed name runs through the if-else chain below, which writes the matching column.
        if (fieldsToReturn != null && !fieldsToReturn.isEmpty()) {
            for (String field : fieldsToReturn) {
                if ("creationTime".equals(field)) {
                    putString(values, "creationTime", entity.getCreationDate(), false);
                } else if ("url".equals(field)) {
                    putString(values, "url", entity.getUrl(), false);
                } else if ("itemId".equals(field)) {
                    putString(values, "itemId", entity.getItemId(), false);
                } else if ("streamId".equals(field)) {
                    putString(values, "streamId", entity.getStreamId(), false);
                } else if ("serverFileName".equals(field)) {
                    putString(values, "serverFileName", entity.getServerFileName(), false);
                } else if ("localFileName".equals(field)) {
                    putString(values, "localFileName", entity.getLocalFileName(), false);
                } else if ("localFilePath".equals(field)) {
                    putString(values, "localFilePath", entity.getLocalFilePath(), false);
                } else if ("syncState".equals(field)) {
                    if (entity.getSyncState() != null) {
                        putLong(values, "syncState", entity.getSyncState().getSyncState(), false);
                    }
                } else if ("errorCode".equals(field)) {
                    putLong(values, "errorCode", entity.getErrorCode(), false);
                } else if ("retryCount".equals(field)) {
                    putLong(values, "retryCount", entity.getRetryCount(), false);
                } else if ("encryptionState".equals(field)) {
                    if (entity.getEncryptionState() != null) {
                        putLong(values, "encryptionState", entity.getEncryptionState().getEncryptionState(), false);
                    }
                } else if ("shareFolderid".equals(field)) {
                    putString(values, "shareFolderid", entity.getshareFolderId(), false);
                }
            }
        }

        return values;
    }


    public BaseEntity getById(long primaryKey) {

        BaseEntity entity = null;
        // Only the first matching row is used, and the cursor is closed in every case where one
        // was returned.
        Cursor cursor = queryById(primaryKey);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entity = (BaseEntity) toEntity(cursor);
            }
            cursor.close();
        }
        // Null when the cursor is null or holds no row.
        return entity;
    }

    public List<BaseEntity> getWhere(String selection, String[] selectionArgs, String sortOrder) {

        List<BaseEntity> entities = new ArrayList<>();
        Cursor cursor = queryWhere(selection, selectionArgs, sortOrder);
        if (cursor != null) {
            // moveToNext from the start position visits every row, first one included.
            while (cursor.moveToNext()) {
                entities.add((BaseEntity) toEntity(cursor));
            }
            cursor.close();
        }
        // Never null: an empty list when nothing matched or the query gave no cursor.
        return entities;
    }

    public List<BaseEntity> getAll() {

        List<BaseEntity> entities = new ArrayList<>();
        Cursor cursor = queryAll();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                entities.add((BaseEntity) toEntity(cursor));
            }
            cursor.close();
        }

        return entities;
    }

    public int updateEntity(BaseEntity entity) {

        // All non-null fields are written to the row whose _id equals the entity's id string.
        return update(toContentValues(entity), entity.getIdString());
    }

    public int updateEntityFields(BaseEntity entity, List<String> fieldsToReturn) {

        // E.g. fields ["url", "retryCount"] give values with just those two columns, so only they
        // change.
        return update(toContentValuesFiltered(entity, fieldsToReturn), entity.getIdString());
    }

    public boolean exists(BaseEntity entity) {

        // Runs a full query and maps the row just to test for presence.
        return getById(entity.getId()) != null;
    }

    public long insertEntity(BaseEntity entity) {

        // Returns the new row id, or -1 if the provider returned no URI.
        return insert(toContentValues(entity));
    }


    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> list) {

        return super.applyBatch(list);
    }

    public ContentProviderOperation buildUpdateOperation(BaseEntity entity) {

        // The id is appended to the URI, e.g. base URI plus 7, so no selection is needed.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContentUris.withAppendedId(getContentUri(), entity.getId()));
        builder.withValues(toContentValues(entity));
        return builder.build();
    }

    public ContentProviderOperation buildUpdateOperationFiltered(BaseEntity entity, List<String> fieldsToReturn) {

        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContentUris.withAppendedId(getContentUri(), entity.getId()));
        builder.withValues(toContentValuesFiltered(entity, fieldsToReturn));
        return builder.build();
    }

    public ContentProviderOperation buildDeleteOperation(long id) {

        // Only the id is needed; nothing is read from an entity.
        return ContentProviderOperation.newDelete(ContentUris.withAppendedId(getContentUri(), id)).build();
    }
}
