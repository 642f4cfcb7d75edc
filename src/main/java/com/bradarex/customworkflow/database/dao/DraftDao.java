package com.bradarex.customworkflow.database.dao;

import android.database.Cursor;
import android.net.Uri;

import com.bradarex.customworkflow.database.provider.ProviderConstants;

/**
 * Singleton DAO for the formFiles table: the files attached to forms. A row maps to its id.
 */
public class DraftDao extends BaseDao {
    private static DraftDao instance;
    private static final Object lock = new Object();
    private static final Uri contentUri = Uri.parse(ProviderConstants.BASE_URI + "/formFiles");
    private static final String[] projection = {"_id"};

    private DraftDao() {
    }

    public static DraftDao getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DraftDao();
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
