package com.bradarex.customworkflow.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import draleVel.android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens and creates the database behind FormsProvider, one table per provider path.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "forms.db";
    private static final int DATABASE_VERSION = 1;

    private static final String ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT";
    private static final String BASE_ENTITY = ID + ", creationTime TEXT, url TEXT, itemId TEXT, streamId TEXT,"
            + " serverFileName TEXT, localFileName TEXT, localFilePath TEXT, syncState INTEGER DEFAULT 0,"
            + " errorCode INTEGER DEFAULT 0, retryCount INTEGER DEFAULT 0, encryptionState INTEGER DEFAULT 0,"
            + " shareFolderid TEXT";
    private static final String FORMS_BASE_ENTITY = BASE_ENTITY
            + ", serverId TEXT, title TEXT, description TEXT, version TEXT, serverEditDate INTEGER DEFAULT 0";

    private static final String[] TABLES = {
            "Account (" + ID + ", username TEXT, password TEXT, domain TEXT, apiControlPlane TEXT,"
                    + " appControlPlane TEXT, accessToken TEXT, refreshToken TEXT, tokenType TEXT,"
                    + " sharefileUserId TEXT, sharefileAccountId TEXT, accountAliases TEXT, deviceToken TEXT,"
                    + " sharefileIsAccountLocked INTEGER DEFAULT 0, signedOff INTEGER DEFAULT 0,"
                    + " isWorkspaceSSO INTEGER DEFAULT 0)",
            "Templates (" + FORMS_BASE_ENTITY + ", templateFields TEXT, templateType INTEGER DEFAULT 0,"
                    + " deletedOnServer INTEGER DEFAULT 0)",
            "TemplateFiles (" + ID + ", parentId INTEGER, localFilePath TEXT)",
            "Forms (" + FORMS_BASE_ENTITY + ", templateId TEXT, workflowId TEXT, markedForDelete INTEGER DEFAULT 0,"
                    + " localEditDate INTEGER DEFAULT 0, formType INTEGER DEFAULT 0, submitState INTEGER DEFAULT 0,"
                    + " isEditing INTEGER DEFAULT 0, approvalId TEXT, approvalStepId TEXT,"
                    + " isLinkedToApproval INTEGER DEFAULT 0, approvalStatus TEXT, sharedWorkFlowId TEXT)",
            "FormFiles (" + ID + ", parentId INTEGER, localFilePath TEXT)",
            "FormBody (" + ID + ", formBody TEXT)",
            "Credentials (" + ID + ", name TEXT, value TEXT)",
            "Workflows (" + FORMS_BASE_ENTITY + ", serverTemplateId TEXT, isFavourite INTEGER DEFAULT 0,"
                    + " templateType INTEGER DEFAULT 0)",
            "Contacts (" + ID + ", firstname TEXT, lastname TEXT, primaryEmail TEXT, displayName TEXT,"
                    + " userServerId TEXT, lastUpdatedAt TEXT)",
            "ServerConstants (" + ID + ", name TEXT, value TEXT)"
    };

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
        }
        onCreate(db);
    }
}
