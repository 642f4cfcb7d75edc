package com.bradarex.workspacestandin;

/*
 * Stand-in for the workspace app, a host that can't be had here. Its session provider
 * (content://com.bradarex.workspace.provider/session) answers one row of the asked columns from the
 * workspace's own session: who signed in there (signIn / signOut) and the token its identity issued for
 * that user ("ds-token-" and the name before the @); the file service refuses a token it does not know.
 * Once someone signed in, the workspace is set up on the device: it keeps offering its login and its SSO
 * data after a sign-out.
 */

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.security.SecureRandom;

public class WorkspaceStandInProvider extends ContentProvider {

    public static final String PACKAGE = "com.bradarex.workspacestandin";
    public static final String AUTHORITY = "com.bradarex.workspace.provider";
    /** The workspace's login screen, which the app asks for with this action. */
    public static final String ACTION_LOGIN = "com.bradarex.workspace.action.LOGIN";

    static String user;
    static boolean setUp;
    /** The SSO data's encryption key, made by the workspace once. */
    private static final String ENCRYPTION_KEY = newKey();

    private static String newKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The person signs in to the workspace as this user (its e-mail address). */
    public static void signIn(String username) {
        user = username;
        setUp = true;
    }

    public static void signOut() {
        user = null;
    }

    public static boolean isSignedIn() {
        return user != null;
    }

    private static Object column(String name) {
        switch (name) {
            case "available":
                return user != null ? "1" : "0";
            case "loginEnabled":
                return setUp ? "1" : "0";
            case "ssoData":
                return setUp ? "{\"platformId\": \"us\", \"encryptionKey\": \"" + ENCRYPTION_KEY
                        + "\", \"customerContext\": {\"customerId\": \"acme\", \"geoId\": \"us\"}}" : null;
            case "dsAuthToken":
                return user == null ? null : "ds-token-" + user.replaceAll("@.*", "");
            default:
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"session".equals(uri.getLastPathSegment()) || projection == null) {
            return null;
        }
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            row[i] = column(projection[i]);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
