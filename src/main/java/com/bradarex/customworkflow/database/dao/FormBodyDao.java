/*
 * Single shared DAO for the formBody table, whose projected rows hold an id and one body text
 * column. It supplies the URI and projection the base queries use, and maps a row to a
 * FormBodyEntity through readFormBody.
 */
package com.bradarex.customworkflow.database.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.database.Cursor;
import android.net.Uri;

import com.bradarex.customworkflow.database.model.FormBodyEntity;
import com.bradarex.customworkflow.database.provider.ProviderConstants;

import java.util.ArrayList;

public class FormBodyDao extends BaseDao {
    private static FormBodyDao instance;
    private final static Object lock = new Object();
    private static final Uri contentUri = Uri.parse(ProviderConstants.BASE_URI + "/formBody");
    /**
     * readFormBody reads the body text at index 1 in this order.
     */
    private static final String[] projection = {
            "_id",
            "formBody"
    };

    @Override
    public Object toEntity(Cursor cursor) {
        // toEntity and readFormBody give the same result; readFormBody is public so callers can
        // map a cursor without a cast.
        FormBodyEntity formBodyEntity = readFormBody(cursor);
        return formBodyEntity;
    }

    private FormBodyDao() {
    }

    public static FormBodyDao getInstance() {
        // Checked again inside the lock so two threads that both saw null create only one
        // instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FormBodyDao();
                }
            }
        }
        return instance;
    }

    public FormBodyEntity readFormBody(Cursor cursor) {
        FormBodyEntity formBodyEntity = new FormBodyEntity();
        // Only the body column, at index 1, is copied into the entity.
        formBodyEntity.setFormBody(cursor.getString(1));
        return formBodyEntity;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    protected String[] getProjection() {
        return projection;
    }


    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> list) {
        // The batch goes to the authority of the formBody URI.
        return super.applyBatch(list);
    }


}
