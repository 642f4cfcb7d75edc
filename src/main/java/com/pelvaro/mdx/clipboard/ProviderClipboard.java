/*
 * Implements ClipboardAccessor by passing every call to a content provider at a clipboard URI
 * built from MDXDiscovery's authority. Reads query a single named column, such as "GetClipText" or
 * "HasClipData", and pass the security group as the selection string. Writes insert ContentValues
 * whose "ClipboardAction" picks the operation, and insertValues adds a timestamp and the security
 * group to each of them. Clips travel as Base64 text of marshalled Parcel bytes. Each call gets
 * its own provider client from acquireProvider and releases it before returning.
 */
package com.pelvaro.mdx.clipboard;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

public class ProviderClipboard implements ClipboardAccessor {
    private static final String LOGTAG = "MDX-Clipboard";

    /**
     * The context is not kept; acquireProvider takes its context from
     * ComponentTracker.application.
     */
    public ProviderClipboard(Context context) {
    }

    @Override
    public boolean hasText() {
        final boolean retVal = hasClipFlag("HasClipText");
        Log.d(LOGTAG, "hasText:" + retVal);
        return retVal;
    }

    @Override
    @TargetApi(11)
    public boolean hasPrimaryClip() {
        final boolean retVal = hasClipFlag("HasClipData");
        Log.d(LOGTAG, "hasPrimaryClip:" + retVal);
        return retVal;
    }

    @Override
    public CharSequence getText() {
        CharSequence ret = null;
        final ContentProviderClient client = acquireProvider();
        if (client != null) {
            // queryCursor has already moved the cursor to its first row, so getString reads that
            // row.
            final Cursor cur = queryCursor(client, "GetClipText");
            if (cur != null) {
                final int colRet = cur.getColumnIndex("GetClipText");
                if (colRet != -1)
                    ret = cur.getString(colRet);
                cur.close();
            }
            client.release();
        }
        Log.d(LOGTAG, "getText Text Len:" + (ret == null ? 0 : ret.length()));
        return ret;
    }

    @Override
    @TargetApi(11)
    public ClipData getPrimaryClip() {
        ClipData cd = null;
        final ContentProviderClient client = acquireProvider();
        if (client != null) {
            final Cursor cur = queryCursor(client, "GetClipData");
            if (cur != null) {
                final int colRet = cur.getColumnIndex("GetClipData");
                if (colRet != -1) {
                    // The provider sends the clip as a Base64 string; setPrimaryClip writes it in
                    // the same form.
                    byte[] collData = Base64.decode(cur.getString(colRet), Base64.DEFAULT);
                    if (collData != null) {
                        final Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(collData, 0, collData.length);
                        // Rewind after unmarshall so that readValue starts at the beginning of the
                        // clip bytes.
                        parcel.setDataPosition(0);
                        cd = (ClipData) parcel.readValue(Parcelable.class.getClassLoader());
                        parcel.recycle();
                    }
                }
                cur.close();
            }
            client.release();
        }
        Log.d(LOGTAG, "getPrimaryClip returns clip:"+(cd == null ? "empty" : "non-empty"));
        // As in the local clipboard, a missing client, cursor, column or value gives an empty
        // plain-text clip, never null.
        if (cd == null)
            cd = ClipData.newPlainText(null, "");
        return cd;
    }

    @Override
    public void setText(CharSequence text) {
        if (text == null)
            text = "";
        Log.d(LOGTAG, "setText Text Length:" + text.length());
        final ContentValues values = new ContentValues();
        // The provider picks the operation from "ClipboardAction" and reads the text from
        // "ExtraClipText".
        values.put("ClipboardAction", "PutClipText");
        values.put("ExtraClipText", text.toString());
        insertValues(values);
    }

    @Override
    @TargetApi(11)
    public void setPrimaryClip(ClipData clip) {
        Log.d(LOGTAG, "setPrimaryClip Clip content size:" + (clip == null ? 0 : clip.getItemCount()));
        if (clip == null)
            clip = ClipData.newPlainText("", "");
        final ContentValues values = new ContentValues();
        final Parcel parcel = Parcel.obtain();
        parcel.writeValue(clip);
        // ContentValues carry the marshalled Parcel bytes here as a Base64 string without padding.
        final String clipdata = Base64.encodeToString(parcel.marshall(),
                Base64.NO_PADDING);
        values.put("ClipboardAction", "PutClipData");
        values.put("ExtraClipData", clipdata);
        parcel.recycle();
        insertValues(values);
    }

    /**
     * Static, so the clipboard can be cleared without an instance; it sends only the "Clear"
     * action.
     */
    public static void clearClipboard() {
        Log.d(LOGTAG, "reset called");
        final ContentValues values = new ContentValues();
        values.put("ClipboardAction", "Clear");
        insertValues(values);
    }

    @Override
    public void clearPrimaryClip() {
        clearClipboard();
    }

    private static void insertValues(ContentValues values) {
        final ContentProviderClient client = acquireProvider();
        if (client != null) {
            try {
                // Every write gets the current time and the security group from AppPolicyState. If
                // no client can be acquired, the write is dropped after acquireProvider logs the
                // error.
                values.put("ExtraClipTime",
                        System.currentTimeMillis());
                values.put("ExtraSecurityGroup",
                        AppPolicyState.getString("SecurityGroup"));
                final Uri uri = new Uri.Builder()
                        .scheme("citrix")
                        .path("/clipboard")
                        .authority(MDXDiscovery.getUriAuthority())
                        .build();
                client.insert(uri, values);
            } catch (RemoteException e1) {
                LoggingPlugin2.getPlugin().Critical(LOGTAG,
                        "Failed to insert timestamp and security group to MDXProvider", e1);
            } finally {
                // Released in finally so the client is freed whether the insert succeeds or
                // throws.
                client.release();
            }
        }
    }

    /**
     * Returns null, after logging an error, when confirmOrMigrateProvider fails or the resolver
     * gives no client. A non-null client must be released by the caller.
     */
    private static ContentProviderClient acquireProvider() {
        final Context context = ((Context)ComponentTracker.application);
        final ContentResolver resolver = context.getContentResolver();
        ContentProviderClient provider = null;
        if (com.pelvaro.mdx.common.MDXDiscovery.confirmOrMigrateProvider(context))
            provider = resolver.acquireContentProviderClient(MDXDiscovery.getUriAuthority());
        if (provider == null)
            LoggingPlugin2.getPlugin().Error(LOGTAG, "Failed to obtain ContentProviderClient for MDXProvider");
        return provider;
    }

    /**
     * Reads one string column and compares it to "true" without regard to case, so "TRUE" counts
     * as set. A missing client, cursor or column gives false.
     */
    private boolean hasClipFlag(String columnToBeQueried) {
        boolean retVal = false;
        final ContentProviderClient client = acquireProvider();
        if (client != null) {
            final Cursor cur = queryCursor(client, columnToBeQueried);
            if (cur != null) {
                final int colRet = cur.getColumnIndex(columnToBeQueried);
                if (colRet != -1) {
                    final String ret = cur.getString(colRet);
                    retVal = ret.equalsIgnoreCase("true");
                }
                cur.close();
            }
            client.release();
        }
        return retVal;
    }

    private Cursor queryCursor(ContentProviderClient client, String columnToBeQueried) {
        // The security group is passed as the query's selection string. Here it comes from
        // ComponentTracker, while inserts take it from AppPolicyState.
        final String mySecurityGroup = ComponentTracker.getInstance().
                getString("SecurityGroup");
        Cursor cursor = null;
        try {
            Uri queryUri = new Uri.Builder()
                    .scheme("citrix")
                    .path("/clipboard")
                    .authority(MDXDiscovery.getUriAuthority())
                    .build();
            String[] reqCol = { columnToBeQueried };
            // The security group is the selection argument, so the provider can answer per group.
            // A RemoteException leaves the cursor null, and callers treat that as no data.
            cursor = client.query(queryUri, reqCol, mySecurityGroup, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (RemoteException e1) {
            LoggingPlugin2.getPlugin().Critical(LOGTAG, "Failed to query security group from MDXProvider");
        }
        return cursor;
    }

    @Override
    public boolean isAvailable() {
        // Always false; the listener methods below keep no listeners.
        return false;
    }

    @Override
    public void addPrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {}

    @Override
    public void removePrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {}
}
