package com.bradarex.customworkflow.database.dao;

import android.database.Cursor;
import android.net.Uri;

import com.bradarex.customworkflow.database.provider.ProviderConstants;

/**
 * Singleton DAO for the templateFiles table: the files that belong to templates. A row maps to its id.
 */
public class ItemDao extends BaseDao {
    private static ItemDao instance;
    private static final Object lock = new Object();
    private static final Uri contentUri = Uri.parse(ProviderConstants.BASE_URI + "/templateFiles");
    private static final String[] projection = {"_id"};

    private ItemDao() {
    }

    public static ItemDao getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ItemDao();
                }
            }
        }
        return instance;
    }

    @Override
    public Object toEntity(Cursor cursor) {
        return cursor.getLong(0);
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
