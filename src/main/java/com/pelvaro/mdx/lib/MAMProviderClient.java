/*
 * Talks to the content provider found at MDXDiscovery.getMAMAuthority(), encoding each request as
 * a content URI whose path is "p" plus an operation code and whose query parameters carry the API
 * version under key "0" plus any Bundle strings. query, update and delete each confirm or migrate
 * the provider, acquire a client, make one call, release the client and log how long it took; if
 * no client is available they record an IPC error code. The typed helpers build on these calls and
 * read column 0 of the first row. getVersion has to run first, because it fills the static
 * apiVersion that the other helpers send, and getAppInfo fills serverType for isMDMOnly.
 */
package com.pelvaro.mdx.lib;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

import java.util.Calendar;

public class MAMProviderClient {

    public static final int API_VERSION_1 = 0x01;
    public static final int API_VERSION_2 = 0x02;
    public static final int API_VERSION_3 = 0x03;
    public static final int API_VERSION_4 = 0x04;
    public static final int API_VERSION_5 = 0x05;
    public static final int API_VERSION_6 = 0x06;
    public static final int API_VERSION_7 = 0x07;
    public static final int API_VERSION_8 = 0x08;
    public static final int API_VERSION_9 = 0x09;
    public static final int API_VERSION_10 = 0x0a;
    public static final int API_VERSION_15 = 0x0f;
    public static final int API_VERSION_16 = 0x10;

    public static final int CODE_GET_SALT = 10;
    public static final int CODE_READ_DICTIONARY = 6;
    public static final int CODE_SAVE_DICTIONARY = 7;
    public static final int CODE_EDIT_DICTIONARY = 8;
    public static final int CODE_DELETE_DICTIONARY = 9; 
    public static final int CODE_START_NOTIFY_DICTIONARY = 12;
    public static final int CODE_STOP_NOTIFY_DICTIONARY = 13;
    public static final int ARG_DICTIONARY = 5;
    public static final int ARG_SECGROUP = 6;
    public static final int ARG_SEQUENCE = 7;
    public static final int ARG_HALFKEY = 8;    
    public static final int ARG_MESSENGER = 9;
    /**
     * Column indexes passed to readInt, readLong and Utils.getBundle; every helper here reads only
     * column 0.
     */
    public static final int COLUMN_0 = 0;
    public static final int COLUMN_1 = 1;
    public static final int COLUMN_2 = 2;

    /**
     * apiVersion is what the helpers send and stays 0 until getVersion runs; apiVersionSupported
     * is the raw value the provider reported.
     */
    public static int apiVersion = 0;
    public static int apiVersionSupported = 0;
    /**
     * Shared static state, replaced only through setHalfKey.
     */
    public static byte[] mHalfKey = null;
    
	// This is used to track the server type i.e. if it is MDM only or not 
    public static String serverType = "";
    
    private static Uri buildUri(int code, int version, Bundle args) {
    	 Uri.Builder builder = new Uri.Builder();
         builder.scheme(ContentResolver.SCHEME_CONTENT).authority(MDXDiscovery.getMAMAuthority())
         .appendPath("p" + code);
         
         builder.appendQueryParameter(String.valueOf(0), String.valueOf(version));
         
         if (args != null) {
             for (String key : args.keySet()) {
                 builder.appendQueryParameter(key, args.getString(key));
             }
         }
         
         return builder.build();
 	}

    /**
     * @param code - This can be any of the Discovery specific functions
     */
    public static Cursor query(Context context, int code, int version, Bundle args) {
    	long startTime = Calendar.getInstance().getTimeInMillis();
        // Runs before the authority is read for both the URI and the client, so both use the same
        // result.
        MDXDiscovery.confirmOrMigrateProvider(context);

        Uri uri = buildUri(code, version, args);

        // Android returns null here when no provider is registered for the authority, which leads
        // to the else branch.
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getMAMAuthority());
        Cursor cur = null;
        if (client != null) {
            try {
            	LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient", "Query started for code = " + code);
                // The cursor goes back to the caller still open, even when it is empty, so the
                // caller must close it; readInt and readLong do this.
                cur = client.query(uri, null, null, null, null);
				
                //Check whether cursor object is empty or null
                if(( cur == null ) || ( cur.getCount() == 0 )){
                    LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient" , "query returned null or empty cursor for code = " + code);
                }
            } catch (RemoteException e) {
                LoggingPlugin2.getPlugin().Error("MDX-MAMProviderClient" , "Query for code = " + code + " failed - is SecureHub installed?" ,e);
            } 
            client.release();
        } else {
        	LoggingPlugin2.getPlugin().Error("MDX-MAMProviderClient" , 
        			"Provider client for code = " + code + " was null - is SecureHub installed?.");
        	ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
        }
        long duration = Calendar.getInstance().getTimeInMillis() - startTime;
        LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient" , "Query " + code+ " took "+ duration + " ms");
        // Null when there is no client or the remote call threw.
        return cur;
    }

    public static int update(Context context, int code, int version, Bundle args, ContentValues values) {
    	long startTime = Calendar.getInstance().getTimeInMillis();
        MDXDiscovery.confirmOrMigrateProvider(context);

        // Stays 0 when there is no client or the call throws, so callers that compare against 1
        // see a failure.
        int result = 0;
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getMAMAuthority());
        if (client != null) {
        	LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient" , "Update started for " + code);
            Uri uri = buildUri(code, version, args);
            try {
                result = client.update(uri, values, null, null);
            } catch (RemoteException e) {
                LoggingPlugin2.getPlugin().Error("MDX-MAMProviderClient" , "Failed to update for code = " + code ,e);
                e.printStackTrace();
            }
            // Only exactly one affected row counts as success, here and in the boolean helpers
            // built on update.
            if (result != 1) {
            	LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient" , "Failed to update for code = " + code );
            }
            client.release();
            long duration = Calendar.getInstance().getTimeInMillis() - startTime;
            LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient" , "Update " + code+ " took "+ duration + " ms");
        }
        else{
        	LoggingPlugin2.getPlugin().Error("MDX-MAMProviderClient" , "Failed to update for code = " + code + " due to null ContentProviderClient.");
        	ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
        }
        return result;
    }
    
    public static int 
    delete(Context context, int code, int version, Bundle args, String selection, String []selectionArgs) {   
    long startTime = Calendar.getInstance().getTimeInMillis();
        MDXDiscovery.confirmOrMigrateProvider(context);

        int result = 0;
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getMAMAuthority());
        if (client != null) {
            Uri uri = buildUri(code, version, args);
            try {
                // selection and selectionArgs are passed through unchanged; as with update,
                // anything other than one row is logged as a failure.
                result = client.delete(uri,selection,selectionArgs);
            } catch (RemoteException e) {
                LoggingPlugin2.getPlugin().Error("MDX-MAMProviderClient" , "Failed to delete for code = " + code ,e);
            }
            if (result != 1) LoggingPlugin2.getPlugin().Error("MDX-MAMProviderClient" , "Failed to delete for code = " + code );
            client.release();
            long duration = Calendar.getInstance().getTimeInMillis() - startTime;
            LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient" , "Delete took "+ duration + " ms");
        }
        else{
        	LoggingPlugin2.getPlugin().Error("MDX-MAMProviderClient" , "Failed to delete for code = " + code + " due to null ContentProviderClient.");
        	ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
        }
        return result;
    }

    /**
     * Reads only the first row and closes the cursor whenever it is non-null; a null or empty
     * cursor gives 0, which looks the same as a real 0.
     */
    private static long readLong(Cursor cursor, int column) {
        long result = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(column);
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Same contract as readLong: first row only, the cursor is closed, and 0 for a null or empty
     * cursor.
     */
    private static int readInt(Cursor cursor, int column) {
        int result = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(column);
            }
            cursor.close();
        }

        return result;
    }
    
    /**
     * Code 0 is always sent with version 1 because the common version is not known yet. Example:
     * the provider reports 20, so apiVersion is 16; it reports 12, so apiVersion is 12; there is
     * no provider, so both are 0.
     */
    public static int getVersion(Context context) {
        apiVersionSupported = readInt(query(context, 0, API_VERSION_1, null), COLUMN_0);

        apiVersion = Math.min(apiVersionSupported, API_VERSION_16);

        return apiVersion;
    }

    /**
     * Booleans are sent as "true" or "false" under keys "1" and "2", and the purpose under "3";
     * serverType changes only when a bundle comes back, so a failed call keeps the old value.
     */
    public static Bundle getAppInfo(Context context, boolean compileFiles, boolean enterprise, String messengerPurpose) {
        Bundle args = new Bundle();
        args.putString(String.valueOf(1), String.valueOf(compileFiles));
        args.putString(String.valueOf(2), String.valueOf(enterprise));
        args.putString(String.valueOf(3), messengerPurpose);
        Bundle cur = com.pelvaro.mdx.lib.Utils.getBundle(MAMProviderClient.query(context, 1, MAMProviderClient.apiVersion, args), COLUMN_0);

        if(cur != null){
            serverType = cur.getString("ServerType","");
        }

        return cur ;
    }

    public static Bundle deviceCheck(Context context) {
        Bundle args = new Bundle();
        return Utils.getBundle(query(context, 2, MAMProviderClient.apiVersion, args), COLUMN_0);
    }
    
    /**
     * The provider's int from column 0, or 0 when the query fails or returns no rows.
     */
    public static int getSessionCheck(Context context) {
        Bundle args = new Bundle();
        return readInt(query(context, 4, MAMProviderClient.apiVersion, args), COLUMN_0);
    }    

    public static Bundle getCurrentLocation(Context context) {
    	LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient" , "MAM provider client : get current location");
        Bundle args = new Bundle();
        return Utils.getBundle(query(context, 11, MAMProviderClient.apiVersion, args), COLUMN_0);
    }
    
    public static long getLastUserInteraction(Context context) {
        Bundle args = new Bundle();
        return readLong(query(context, 3, MAMProviderClient.apiVersion, args), COLUMN_0);
    }

    public static boolean setLastUserInteraction(Context context, long timeUpdated) {
        ContentValues values = new ContentValues();
        // The timestamp is sent under key "4" to operation code 3.
        values.put(String.valueOf(4), timeUpdated);
        return update(context, 3, MAMProviderClient.apiVersion, null, values) == 1;
    }

    /**
     * Also true when getVersion has not run or has failed, since apiVersionSupported is then 0.
     */
    public static boolean isWorxHomeUpgradeRequiredDueToVersionMismatch() {
        return apiVersionSupported < API_VERSION_16;
    }

    public static boolean createUserEntropyNotification(Context context) {
        ContentValues values = new ContentValues();
        // Sends empty ContentValues; the operation code alone selects the action.
        return update(context, 5, MAMProviderClient.apiVersion, null, values) == 1;
    }

    public static boolean isLocationServicesEnabled(Context context) {
    	LoggingPlugin2.getPlugin().Info("MDX-MAMProviderClient" , "MAM provider client : isLocationServicesEnabled");
        // Any nonzero value means enabled, so a missing provider or an empty cursor reads as
        // disabled.
        return readInt(query(context, 14, apiVersion, null), COLUMN_0) != 0;
    }

    public static void setHalfKey(byte[] halfKey) {
        MAMProviderClient.mHalfKey = halfKey;
    }

    public static boolean isMDMOnly() {
        // Matches only the exact, case-sensitive value "MDM_TYPE" stored by getAppInfo.
        return !TextUtils.isEmpty(serverType) && "MDM_TYPE".equals(serverType);
    }

    public static Bundle  getShareFileConnector(Context context){
        return Utils.getBundle(query(context, 15, apiVersion, null), COLUMN_0);
    }    
    public static boolean isResourceRefreshApiAvailable(Context context) {
    	// getVersion runs first and overwrites both statics, and only then is apiVersionSupported
    	// read, so the left test is true only when the provider reports more than 16. The whole
    	// result is true when the reported version is 15 or more: 14 gives false, 15 true, 20
    	// true.
    	return ((MAMProviderClient.getVersion(context) != MAMProviderClient.apiVersionSupported) || (apiVersionSupported >= API_VERSION_15));
    }
    
    public static Bundle getUserAcceptedKeystore(Context context) {
        return Utils.getBundle(query(context, 16, apiVersion, null), COLUMN_0);
    }
}
