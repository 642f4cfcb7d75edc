package com.bradarex.customworkflow.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.bradarex.customworkflow.database.model.Account;

import java.util.Objects;

/**
 * Launch and single sign-on state that the workspace host app shares with this app. The host
 * answers through its content provider (one row of the columns read below); without the host every
 * check answers as if no workspace were present.
 */
public class LaunchUtils {

    static final Uri WORKSPACE_SESSION_URI = Uri.parse("content://com.bradarex.workspace.provider/session");
    static final String ACTION_WORKSPACE_LOGIN = "com.bradarex.workspace.action.LOGIN";

    private static boolean ssoHandled;
    private static String handledToken;

    public static Intent createLoginIntent() {
        return new Intent(ACTION_WORKSPACE_LOGIN);
    }

    public static boolean isWorkspaceInstalled(Context context) {
        return context.getPackageManager().resolveContentProvider(WORKSPACE_SESSION_URI.getAuthority(), 0) != null;
    }

    public static boolean isWorkspaceAvailable(Context context) {
        return isWorkspaceInstalled(context) && readFlag(context, "available");
    }

    public static boolean isWorkspaceLoginEnabled(Context context) {
        return isWorkspaceInstalled(context) && readFlag(context, "loginEnabled");
    }

    public static boolean hasWorkspaceSession(Context context) {
        return readString(context, "dsAuthToken") != null;
    }

    public static boolean isSsoLaunch(Context context) {
        return readString(context, "ssoData") != null;
    }

    public static boolean isSsoHandled(Context context) {
        // A new login at the host (or its sign-out) changed the token read last: not handled yet.
        if (ssoHandled && !Objects.equals(handledToken, readString(context, "dsAuthToken"))) {
            ssoHandled = false;
        }
        return ssoHandled;
    }

    public static String getDsAuthToken(Context context) {
        ssoHandled = true;
        handledToken = readString(context, "dsAuthToken");
        return handledToken;
    }

    public static String getSsoData(Context context) {
        return readString(context, "ssoData");
    }

    public static boolean isLoginRequired(Context context) {
        return isWorkspaceInstalled(context) && !hasWorkspaceSession(context);
    }

    /**
     * Lets the next launch read the host's session again after its login.
     */
    public static void prepareLogin(Context context) {
        ssoHandled = false;
    }

    public static boolean isDeviceLocked(Context context) {
        return readFlag(context, "deviceLocked");
    }

    public static boolean isAccountRemoved(Account account, Context context) {
        String user = readString(context, "userId");
        return user != null && account != null && !user.equals(account.getSharefileUserId());
    }

    public static String getDeviceId(Context context) {
        String id = readString(context, "deviceId");
        return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static boolean readFlag(Context context, String column) {
        return "1".equals(readString(context, column)) || "true".equalsIgnoreCase(readString(context, column));
    }

    private static String readString(Context context, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(WORKSPACE_SESSION_URI, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(column) >= 0) {
                return cursor.getString(cursor.getColumnIndex(column));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
