/*
 * Shares one versioned blob of app state among the processes of a package through a content
 * provider with a single appState row. A process saves by serializing its state with the current
 * time as version and sending it through update. The provider keeps the blob only if that version
 * is strictly newer than the one it holds, and the saver then notifies observers registered
 * through registerObserver. Readers call loadGlobalState, which queries the row and restores it
 * only if its version beats this process's own. The static version and blob are per process: in
 * the provider's process they are the stored copy, elsewhere the last version loaded.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;

import com.pelvaro.mdx.annotation.proguard.KeepPublicClass;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.hooks.ComponentTracker;

/**
 * Class used to make the global app variables available to all processes.
 */

@KeepPublicClass
public class AppStateContentProvider extends ContentProvider 
{
	/** The scheme used to host this provider. */
	protected static final String SCHEME 				= "content";

	/**
	 * Appended to the package name to form the authority, so each package that hosts the provider
	 * gets its own authority.
	 */
	protected static final String AUTHORITIES 			= ".com.pelvaro.managedApp.appState";

	/** Constant to identify the request for the entire app state. */
	protected static final String PATH_APP_STATE 		= "appState";

	/**
	 * Code the matcher returns for the appState path; any other uri gets NO_MATCH.
	 */
	private static final int CODE_APP_STATE 			= 1;
	
	public static final String KEY_GLOBAL_VERSION 		= "globalVersion";
	public static final String KEY_GLOBAL_STATE_BLOB 	= "globalStateBlob";
	
    private static final String TAG 					= "MDX-State";
	
	private String mAuthorities;
 
    /**
     * Read by update and loadGlobalState, so a version loaded in the provider's process also
     * blocks later updates that are not newer.
     */
    public static long mStateVersion 					= 0;
    /**
     * Stays null until the first accepted update, so a query before then returns version 0 with a
     * null blob.
     */
    private static byte[] mGlobalStateBlob 				= null;
	
	/** UriMatcher used to match against incoming requests */
	private static final UriMatcher mURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public void attachInfo(Context context, ProviderInfo info)
    {
    	CtxProxyApp.attachInfo(this, info);
    	super.attachInfo(context, info);
    }
    
	@Override
	public boolean onCreate() 
	{
        mAuthorities = getContext().getPackageName() + AUTHORITIES;
		// Until this runs the static matcher knows no uri, and query and update fall to their
		// default branches.
		mURIMatcher.addURI(mAuthorities, PATH_APP_STATE, CODE_APP_STATE);
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) 
	{
		// not allowed
		return 0;
	}

	@Override
	public String getType(Uri uri) 
	{
		// not used
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) 
	{
		// not allowed
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) 
	{
		MatrixCursor cursor = null;
		
        // An unknown uri gives a null cursor, which getAppState turns into a null state.
        switch(mURIMatcher.match(uri))
        {
            case CODE_APP_STATE:
            	cursor = new MatrixCursor(new String[]{KEY_GLOBAL_VERSION, KEY_GLOBAL_STATE_BLOB});
            	// The one row is built from the static fields on every query, so it always
            	// reflects the last accepted update.
            	cursor.addRow(new Object[]{mStateVersion, mGlobalStateBlob});
                break;

            default:
            	LoggingPlugin2.getPlugin().Critical(TAG, "Failed to query with unknown uri = " + uri.toString());
                break;
        }
        
        return cursor;
		
	} // query

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) 
	{
        int result = 0;
        
        switch(mURIMatcher.match(uri))
        {
            case CODE_APP_STATE:
            {	
            	// Only strictly newer versions are taken: with 1000 stored, an incoming 1000
            	// leaves result at 0, and saveGlobalState logs that a newer state exists.
            	// saveGlobalState stores the version as a string, which getAsLong converts back to
            	// a long.
            	if ((values != null) && (values.getAsLong(KEY_GLOBAL_VERSION) > mStateVersion))
            	{
            		result = 1;
                    mStateVersion 		= values.getAsLong(KEY_GLOBAL_VERSION);
                	mGlobalStateBlob 	= values.getAsByteArray(KEY_GLOBAL_STATE_BLOB);

                    // The accepted blob is also handed to ProcessStateManager here, after the
                    // static copy is replaced.
                    ProcessStateManager.mergeLastOnPause(mGlobalStateBlob);
            	}

            	break;
            }
            default:
            	LoggingPlugin2.getPlugin().Critical(TAG, "Failed to update with unknown uri = " + uri.toString());
                break;
        }

        return result;

	} // update
	
	
	/**
	 * Gets the app state.
	 * 
	 * @param context The context.
	 * @return The state or null if failed.
	 */
	public static AppState getAppState(Context context)
	{
        // The query runs under this process's own identity even when called during an incoming
        // binder call, and the identity is restored after the cursor is closed.
        long callId = Binder.clearCallingIdentity();
        AppState state = null;
        
        String authorities = context.getPackageName() + AUTHORITIES;
        
        Uri.Builder builder = new Uri.Builder();
        builder.path(PATH_APP_STATE).authority(authorities).scheme(SCHEME);
        
        Cursor cursor = context.getContentResolver().query(builder.build(), null, null, null, null);
		
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				state = new AppState();
				// Columns are looked up by name from the two-column cursor that query builds.
				state.version 		= cursor.getLong(cursor.getColumnIndex(KEY_GLOBAL_VERSION));
				state.stateBlob 	= cursor.getBlob(cursor.getColumnIndex(KEY_GLOBAL_STATE_BLOB));
			}
			
			cursor.close();
		}
        Binder.restoreCallingIdentity(callId);

        return state;
	}

	/**
	 * Saves the global state.
	 * 
	 * @param context The context.
	 * @return The number of updated rows, 0 or less if the save failed.
	 */
	public static int saveGlobalState(Context context)
	{
        long callId = Binder.clearCallingIdentity();

        // Stays -1 if an exception is caught before the update. It is set to 0 when the provider
        // cannot be reached, and otherwise holds the update's row count of 1 or 0.
        int i = -1;
        
		ContentValues values = new ContentValues();
        // Error codes are saved before the state is serialized, so the blob sent below holds them.
        ProcessStateManager.saveErrorCodes();

        // Wall-clock milliseconds serve as the version, so a save taken at 1500 replaces one at
        // 1200 but not one at 1600.
        long appStateVer = System.currentTimeMillis();
        try
        {
        	
            values.put(AppStateContentProvider.KEY_GLOBAL_VERSION, String.valueOf(appStateVer));
            values.put(AppStateContentProvider.KEY_GLOBAL_STATE_BLOB, ProcessStateManager.serializeState());
            
            String authorities = context.getPackageName() + AppStateContentProvider.AUTHORITIES;
        
            Uri.Builder builder = new Uri.Builder();
            builder.path(AppStateContentProvider.PATH_APP_STATE).authority(authorities).scheme(AppStateContentProvider.SCHEME);
            
            ContentResolver resolver = context.getContentResolver();
            Uri uri = builder.build();
            
            try
            {
	            LoggingPlugin2.getPlugin().Info(TAG, "Process " + ComponentTracker.processName + " saving state " + appStateVer);
	            
	            // Goes through the resolver, so the provider's update decides whether this version
	            // wins.
	            i = resolver.update(uri, values, null, null); 
	            if (i > 0)
	            {
	            	// Observers registered on the authority root with descendants are told about
	            	// the appState uri. The state observer is passed as the one that made the
	            	// change.
	            	resolver.notifyChange(builder.build(), ProcessStateManager.getStateObserver());
	            }
	            else
	            {
	        		LoggingPlugin2.getPlugin().Warning(TAG, "Failed to save state as newer one exists");
	            }
            }
            catch (IllegalArgumentException e)
            {
            	// A resolver throws IllegalArgumentException for an authority it cannot resolve,
            	// so this is reported as 0 rows rather than as a failure before the update.
            	LoggingPlugin2.getPlugin().Info(TAG, "Unable to save global state for " + uri.toString() + ". Provider may not be running.", e);
            	i = 0;
            }
		}
        catch (NumberFormatException e)
        {
    		LoggingPlugin2.getPlugin().Critical(TAG, "NumberFormatException converting appState version");
        }
        catch (IllegalArgumentException e)
        {
    		LoggingPlugin2.getPlugin().Warning(TAG, "IllegalArgumentException while fetching ContentResolver");
        }

        Binder.restoreCallingIdentity(callId);

        // Both -1 and 0 count as failure here.
        if (i <= 0)
        {
	        LoggingPlugin2.getPlugin().Critical(TAG, "Failed to save AppState " + appStateVer);
        }
        else
        {
	        LoggingPlugin2.getPlugin().Detail(TAG, "Saved AppState " + appStateVer);
        }

	    return i;
	}

	/**
	 * Loads the global app state from the provider if newer.
	 * 
	 * @param context The context.
	 * @return True if new state loaded.
	 */
	public static synchronized boolean loadGlobalState(Context context)
	{
		boolean success = false;
		
        AppState state = AppStateContentProvider.getAppState(context);
		
        // A missing row, a version not newer than this process's, or a null blob all leave success
        // false and nothing changes.
        if (state != null && (state.version > mStateVersion) && (state.stateBlob != null))
        {
    		LoggingPlugin2.getPlugin().Detail(TAG, "Process " + ComponentTracker.processName + " loading AppState version = " + state.version + " vs this process' = " + mStateVersion);

    		// Restores the blob through ProcessStateManager, which reports success.
    		boolean ok = ProcessStateManager.restoreSerializedState(state.stateBlob);

            if (!ok)
            {
                // failed to restore state
        		LoggingPlugin2.getPlugin().Critical(TAG, "Failed to set AppState " + state.version);
            }
            else
            {
            	// The version advances only after a successful restore, so a blob that fails to
            	// restore is tried again on the next load.
            	mStateVersion 	= state.version;
    
            	// the error codes are set globally
            	ErrorCodeStore.addAll(ProcessStateManager.getErrorCodes());
            	
                // refresh policies
                AppPolicyState.setPolicies(ProcessStateManager.getPolicies());
                
                success = true;

                // Runs after the error codes and policies from the restored state have been
                // applied.
                NetworkingPlugin.getPlugin().updateHooksFromState(context);

        		LoggingPlugin2.getPlugin().Detail(TAG, "Loaded AppState version = " + mStateVersion);
                
            }
        }

        return success;
	}

	
	/**
	 * The app state.
	 */
	public static class AppState
	{
		/** The version of the state. */
		long version;
		
		/** The state blob. */
		byte[] stateBlob;

	}	
	
    /**
	 * Register global app state observer.
	 * 
	 * @param context The context.
	 * @param observer The observer.
	 */
	public static void registerObserver(Context context, ContentObserver observer)
	{
        Uri.Builder builder = new Uri.Builder();
        // Registers on the authority root with no path. Because descendants are included, it also
        // fires for the appState uri notified in saveGlobalState.
        builder.authority(context.getPackageName() + AppStateContentProvider.AUTHORITIES).scheme(AppStateContentProvider.SCHEME);
        context.getContentResolver().registerContentObserver(builder.build(), true, observer);
	}

	
}
