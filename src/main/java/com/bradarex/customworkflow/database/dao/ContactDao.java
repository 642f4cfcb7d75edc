/*
 * Single shared DAO for the contacts table, created lazily under a lock. It maps ContactEntity
 * objects to and from the seven projected columns and offers typed getWhere, update, exists and
 * insert on top of the base provider calls. Its only state is the constant URI and projection, so
 * sharing one instance across threads keeps no per-call data.
 */
package com.bradarex.customworkflow.database.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bradarex.customworkflow.database.model.ContactEntity;
import com.bradarex.customworkflow.database.provider.ProviderConstants;

import java.util.ArrayList;
import java.util.List;

public class ContactDao extends BaseDao {
    private static ContactDao instance;
    private static final Uri contentUri = Uri.parse(ProviderConstants.BASE_URI + "/contacts");
    /**
     * This order fixes the indexes toEntity reads: _id at 0 through lastUpdatedAt at 6.
     */
    private static final String[] projection = {
            "_id",
            "firstname",
            "lastname",
            "primaryEmail",
            "displayName",
            "userServerId",
            "lastUpdatedAt"
    };
    private final static Object lock = new Object();

    private ContactDao() {
    }

    public static ContactDao getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ContactDao();
                }
            }
        }
        return instance;
    }

    private ContentValues toContentValues(ContactEntity entity) {
        ContentValues values = new ContentValues();
        putString(values, "firstname", entity.getFirstName(), false);
        putString(values, "lastname", entity.getLastName(), false);
        putString(values, "primaryEmail", entity.getPrimaryEmail(), false);
        putString(values, "displayName", entity.getDisplayName(), false);
        putString(values, "userServerId", entity.getUserServerId(), false);
        // The timestamp is stored as decimal text, e.g. 1700 becomes "1700", and toEntity parses
        // it back; the id is not written.
        putString(values, "lastUpdatedAt", String.valueOf(entity.getLastUpdatedAt()), false);

        return values;
    }

    @Override
    public Object toEntity(Cursor cursor) {
        ContactEntity entity = new ContactEntity();
        entity.setId(cursor.getLong(0));
        entity.setFirstName(cursor.getString(1));
        entity.setLastName(cursor.getString(2));
        entity.setPrimaryEmail(cursor.getString(3));
        entity.setDisplayName(cursor.getString(4));
        entity.setUserServerId(cursor.getString(5));
        // A non-numeric value in this column makes parseLong throw NumberFormatException.
        entity.setLastUpdatedAt(Long.parseLong(cursor.getString(6)));
        return entity;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    protected String[] getProjection() {
        return projection;
    }

    public List<ContactEntity> getWhere(String selection, String[] selectionArgs, String sortOrder) {

        // Typed list; empty when nothing matched or the cursor is null.
        List<ContactEntity> entities = new ArrayList<>();
        Cursor cursor = queryWhere(selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                entities.add((ContactEntity) toEntity(cursor));
            }
            cursor.close();
        }
        return entities;
    }

    public int update(ContactEntity entity) {

        // The row is matched by the contact's id string.
        return update(toContentValues(entity), entity.getIdString());
    }

    public boolean exists(ContactEntity entity) {

        Cursor cursor = queryById(entity.getId());
        if (cursor == null) {
            return false;
        }
        // Counts matching rows without mapping any of them into an entity.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public long insert(ContactEntity entity) {

        // Returns the new row id, or -1 if the provider returned no URI.
        return insert(toContentValues(entity));
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> list) {

        return super.applyBatch(list);
    }
}
