package com.bradarex.customworkflow.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Hands back memory that SQLite caches while a form is open. The provider's connection stays open.
 */
public class DatabaseManager {

    private DatabaseManager() {
    }

    public static void close() {
        SQLiteDatabase.releaseMemory();
    }
}
