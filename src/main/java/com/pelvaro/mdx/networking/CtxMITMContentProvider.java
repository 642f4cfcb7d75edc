/*
 * Exposes the in-process MITM proxy state through a content provider. onCreate registers four
 * paths under an authority built from the package name, and query answers each with a one-row,
 * one-column MatrixCursor filled from Helper. isSocketClosed is the client side of the first path
 * and queries this same authority with the caller's Binder identity cleared, while the other
 * static getters read from SslErrorPolicy instead. Insert, update, delete and getType do nothing
 * and return null or 0.
 */
package com.pelvaro.mdx.networking;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;

import com.pelvaro.MAM.Android.AuthSSO.csreq.SslErrorPolicy;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.mdx.annotation.proguard.KeepPublicClassPublicMembers;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

/**
 * CtxMITMContentProvider is a content provider class that provides information regarding state of the mitm proxy.
 */
@KeepPublicClassPublicMembers
public class CtxMITMContentProvider extends ContentProvider{
	
    /**
     * Codes 1 to 4 added in onCreate select the branch in query; an unmatched URI yields NO_MATCH
     * (-1) and falls to the default case.
     */
    private final UriMatcher uriMatcher =  new UriMatcher(UriMatcher.NO_MATCH);
    private String authority;
    public static final String SOCKET_CLOSED = "socketClosed";
    public static final String MITM_PROXY_ID = "proxyId";
    public static final String MITM_PROXY_PORT = "proxyPort";
    public static final String MITM_LOOPBACK_PORT = "loopbackPort";


    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // CtxProxyApp.attachInfo runs before the platform's attachInfo, which is the call that
        // invokes onCreate.
        CtxProxyApp.attachInfo(this, info);
        super.attachInfo(context, info);
    }
    
	@Override
	public boolean onCreate() {
		// Must match the authority built in isSocketClosed; changing one without the other makes
		// that query miss this provider.
		authority = getContext().getPackageName() + ".com.pelvaro.managedApp.MITM";
		uriMatcher.addURI(authority, SOCKET_CLOSED, 1);
		uriMatcher.addURI(authority, MITM_PROXY_ID, 2);
		uriMatcher.addURI(authority, MITM_PROXY_PORT, 3);
		uriMatcher.addURI(authority, MITM_LOOPBACK_PORT, 4);
		return true;
	}
	
	@Override
	public String getType(Uri arg0) {
		return null;
	}

	@Override
	public Uri insert(Uri arg0, ContentValues arg1) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		MatrixCursor resultCursor = null;
        switch(uriMatcher.match(uri)) {
        case 1:
            resultCursor = new MatrixCursor(new String[]{ SOCKET_CLOSED });
            boolean isSocketClosed = Helper.isSocketClosed();
            // The boolean is stored as 1 or 0; isSocketClosed treats only 1 as closed.
            resultCursor.addRow(new Object[]{ isSocketClosed ? 1 : 0 });
            LoggingPlugin2.getPlugin().Info("MDX-MITM", "MITM Socket closed = "+isSocketClosed);
        	break;
        case 2:
            resultCursor = new MatrixCursor(new String[]{ MITM_PROXY_ID });
            String proxyId = Helper.getProxyId();
            resultCursor.addRow(new Object[]{ proxyId});
            LoggingPlugin2.getPlugin().Info("MDX-MITM", "MITM get proxy ID ="+proxyId);
        	break;
        case 3:
            resultCursor = new MatrixCursor(new String[]{ MITM_PROXY_PORT });
            int proxyPort = Helper.getProxyPort();
            resultCursor.addRow(new Object[]{ proxyPort});
            LoggingPlugin2.getPlugin().Info("MDX-MITM", "MITM get proxyPort="+proxyPort);
        break;
        case 4:
            resultCursor = new MatrixCursor(new String[]{ MITM_LOOPBACK_PORT });
            int loopbackPort = Helper.getLoopbackPort();
            resultCursor.addRow(new Object[]{ loopbackPort});
            LoggingPlugin2.getPlugin().Info("MDX-MITM", "MITM get loopback port="+loopbackPort);
        	break;
            
        default:
        	LoggingPlugin2.getPlugin().Error("MDX-MITM", "Failed to query with unknown uri, " + uri);
            break;
        }
        
        // An unknown URI returns null, so callers must check for a null cursor.
        return resultCursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	public static boolean isSocketClosed(Context context) {
		// Clearing the calling identity runs the query as this process rather than as a remote
		// binder caller; the identity is restored before returning.
		long ident = Binder.clearCallingIdentity();
		String authority = context.getPackageName() + ".com.pelvaro.managedApp.MITM";
		String scheme = ContentResolver.SCHEME_CONTENT;
		Uri.Builder builder = new Uri.Builder();
		builder.path(SOCKET_CLOSED).authority(authority).scheme(scheme);

		Cursor resultCursor = context.getContentResolver().query(builder.build(), null, null, null, null);
		boolean isSocketClosed = false;

		// A null cursor or one with no rows gives false.
		if (resultCursor != null) {
			if (resultCursor.moveToFirst())
				isSocketClosed = (resultCursor.getInt(resultCursor.getColumnIndex(SOCKET_CLOSED)) == 1);
			resultCursor.close();
		}
		Binder.restoreCallingIdentity(ident);
		return isSocketClosed;
	}
    
    public static String getProxyId(Context context) {
        return SslErrorPolicy.getProxyId(context);
    }
    
    public static int getProxyPort(Context context) {
        return SslErrorPolicy.getProxyPort(context);
    }

    public static int getProxyLoopbackPort(Context context) {
        return SslErrorPolicy.getProxyLoopbackPort(context);
    }

}
