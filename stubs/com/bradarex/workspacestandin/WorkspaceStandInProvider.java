package com.bradarex.workspacestandin;

/*
 * Stand-in for the workspace app, a host that can't be had here. Its session provider
 * (content://com.bradarex.workspace.provider/session) answers one row of the asked columns from the
 * workspace's own session: who signed in there (signIn / signOut) and the token its identity issued for
 * that user ("ds-token-" and the name before the @); the file service refuses a token it does not know.
 * Its userId is that user's file-service id, which it asks the file service (the "sharefile.endpoint" setting)
 * for once a sign-in: the token exchanged for an access token, then the user that token belongs to.
 * Once someone signed in, the workspace is set up on the device: it keeps offering its login and its SSO
 * data after a sign-out.
 */

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class WorkspaceStandInProvider extends ContentProvider {

    public static final String PACKAGE = "com.bradarex.workspacestandin";
    public static final String AUTHORITY = "com.bradarex.workspace.provider";
    /** The workspace's login screen, which the app asks for with this action. */
    public static final String ACTION_LOGIN = "com.bradarex.workspace.action.LOGIN";

    static String user;
    static boolean setUp;
    /** The file-service id of who signed in, once asked. */
    private static String userId;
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
        userId = null;
        setUp = true;
    }

    public static void signOut() {
        user = null;
        userId = null;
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
                return token();
            case "userId":
                return userId();
            default:
                return null;
        }
    }

    private static String token() {
        return user == null ? null : "ds-token-" + user.replaceAll("@.*", "");
    }

    private static String userId() {
        String endpoint = System.getProperty("sharefile.endpoint");
        if (userId == null && user != null && endpoint != null) {
            try {
                String access = ask(endpoint + "/oauth/token", null, "{\"DsAuthToken\": \"" + token() + "\"}")
                        .get("access_token").getAsString();
                userId = ask(endpoint + "/sf/v3/Users", access, null).get("Id").getAsString();
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
        return userId;
    }

    /** A JSON request to the file service: POSTs the body if given, with the bearer token if given. */
    private static JsonObject ask(String url, String bearer, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (bearer != null) {
            connection.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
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
