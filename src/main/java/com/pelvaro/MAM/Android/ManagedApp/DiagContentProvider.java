/*
 * Serves diagnostics through a content provider whose authority is the app package name plus a
 * fixed suffix, and admits calls only from this app's own package or the MDX provider package.
 * Each entry point checks the caller first, then clears the Binder calling identity, routes the
 * URI through a shared UriMatcher to one of four paths, and restores the identity in a finally
 * block. Opening the zip path builds a log archive, streams it through a pipe via writeDataToPipe
 * and deletes it afterwards. The logging-params path reads, updates or resets LoggingPlugin2
 * settings and mirrors them into MdxPreferences, and the test path writes one message at each log
 * level.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;

import com.pelvaro.mdx.annotation.proguard.KeepPublicClass;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * Exposes the compressed log files and the logging settings to this app and to the MDX provider app.
 */
@KeepPublicClass
public class DiagContentProvider extends ContentProvider implements ContentProvider.PipeDataWriter<InputStream>{

	/**
	 * Match codes returned by mURIMatcher for the four paths below; onCreate pairs each code with
	 * its path, and any other URI matches as NO_MATCH, which lands in the default branches.
	 */
	public static final int CODE_ZIP_FILE = 1;
	public static final int CODE_LOG_FILES = 2;
    public static final int CODE_LOGGING_PARAMS = 3;
    public static final int CODE_LOG_TEST = 4;
	public static final String PATH_ZIP_FILE = "compressedLogs";
	public static final String PATH_LOG_FILES = "logFiles";
    public static final String PATH_LOGGING_PARAMS = "loggingParams";
    public static final String PATH_LOG_TEST = "logTest";

    public static final String KEY_ERROR_MSG ="errorMsg";

    private static final String TAG = "MDX-DiagContentProvider";

    protected static final String LOG_TAG = "LogCfg";
    /**
     * Suffix only: onCreate prefixes the package name, so a package com.example.app gets the
     * authority com.example.app.com.pelvaro.managedApp.Diag.
     */
    public static final String AUTHORITIES = ".com.pelvaro.managedApp.Diag";
    /**
     * Static and shared by every instance; it starts empty and is filled in onCreate, so match()
     * returns NO_MATCH until then.
     */
    private static final UriMatcher mURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    private String mAuthorities;
    /**
     * The zip produced by the last openFile on the zip path, kept so that delete on the same path
     * can remove it; null when none is pending.
     */
    private File m_compressedLogsFile = null;
    /**
     * Bundle key under which getCompressedLogFilePfd passes the zip's absolute path to
     * writeDataToPipe.
     */
    private static final String KEY_ZIP_PATH = "zipPath";

   private static int loggingLevel = -1;
   private static int loggingMode = 0;
   private static long loggingMaxFileCount = 2;
   private static long loggingMaxFileSize = 0;

   @Override
   public void attachInfo(Context context, ProviderInfo info) {
       CtxProxyApp.attachInfo(this, info);
       super.attachInfo(context, info);
   }

   @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        LoggingPlugin2.getPlugin().Info(TAG, "delete called for " + uri.toString());
        // The caller check has to run before clearCallingIdentity, because afterwards
        // Binder.getCallingUid reports this process's own uid instead of the caller's.
        if (!isPermittedPackageCalling()) {
            LoggingPlugin2.getPlugin().Warning(TAG, "Access not allowed for this App");
            return 0;
        }

        // Calls into the plugins below run under this app's identity; the finally block restores
        // the caller's identity even when a branch throws.
        long callingId = Binder.clearCallingIdentity();
        try {

            switch (mURIMatcher.match(uri)) {
            case CODE_ZIP_FILE: {
                // A false result from File.delete, for instance when writeDataToPipe already
                // removed the zip after streaming, is only logged along with the current exists()
                // state, and the field is cleared either way.
                if(m_compressedLogsFile != null) {
                    boolean bfilestatus = m_compressedLogsFile.delete();
                    if(!bfilestatus) {
                        LoggingPlugin2.getPlugin().Error(
                                TAG, "Failed to delete logs file, file exists = " + m_compressedLogsFile.exists());
                    }
                    m_compressedLogsFile = null;
                }
                break;
            }
            case CODE_LOG_FILES: {
                LoggingPlugin2.getPlugin().Detail(TAG, "calling clearLogs()");
                LoggingPlugin2.getPlugin().clearLogs();
                break;
            }

            // Resets the live plugin settings and then drops the four stored preference keys, so
            // neither the running logger nor MdxPreferences keeps the values written by
            // updateLoggingParams.
            case CODE_LOGGING_PARAMS: {
                LoggingPlugin2.getPlugin().Detail(TAG, "resetting logging params");
                LoggingPlugin2.getPlugin().resetSettings();
                removePersistentLoggingParams();

            break;
       }

        default:
            LoggingPlugin2.getPlugin().Critical(TAG, "Failed to query with unknown uri, " + uri);
        }
    }
    finally {
            Binder.restoreCallingIdentity(callingId);
    }
        // Returns 0 for every URI, including after a successful deletion.
        return 0;
}

    @Override
    public String getType(Uri uri) {
        LoggingPlugin2.getPlugin().Info(TAG, "getType called for " + uri.toString());
        if (!isPermittedPackageCalling()) {
            LoggingPlugin2.getPlugin().Warning(TAG, "Access not allowed for this App");
            return null;
        }

        long callingId = Binder.clearCallingIdentity();
        try {

            switch(mURIMatcher.match(uri)) {
            // Only the zip path has a MIME type; every other URI yields null.
            case CODE_ZIP_FILE:
                return "application/zip";

            default:
                LoggingPlugin2.getPlugin().Critical(TAG, "Failed to get content type with unknown uri, " + uri);
            }

            return null;
        } finally {
            Binder.restoreCallingIdentity(callingId);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LoggingPlugin2.getPlugin().Info(TAG, "insert called for " + uri.toString());
        if (!isPermittedPackageCalling()) {
            LoggingPlugin2.getPlugin().Warning(TAG, "Access not allowed for this App");
            return null;
        }

        long callingId = Binder.clearCallingIdentity();
        try {

            // Accepted callers still get null, because no path supports inserts.
            return null;
        } finally {
            Binder.restoreCallingIdentity(callingId);
        }
    }

    @Override
    public boolean onCreate() {
        // Builds the authority from the runtime package name, so the same class serves a distinct
        // authority in each app that embeds it.
        mAuthorities = getContext().getPackageName()
                + DiagContentProvider.AUTHORITIES;
        mURIMatcher.addURI(mAuthorities, DiagContentProvider.PATH_ZIP_FILE,
                CODE_ZIP_FILE);
        mURIMatcher.addURI(mAuthorities, DiagContentProvider.PATH_LOG_FILES,
                CODE_LOG_FILES);
        mURIMatcher.addURI(mAuthorities, DiagContentProvider.PATH_LOGGING_PARAMS,
                CODE_LOGGING_PARAMS);
        mURIMatcher.addURI(mAuthorities, DiagContentProvider.PATH_LOG_TEST,
                CODE_LOG_TEST);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        LoggingPlugin2.getPlugin().Info(TAG, "query called for " + uri.toString());
        if (!isPermittedPackageCalling()) {
            LoggingPlugin2.getPlugin().Warning(TAG, "Access not allowed for this App");
            return null;
        }

        long callingId = Binder.clearCallingIdentity();
        try {

            switch (mURIMatcher.match(uri)) {
            case CODE_ZIP_FILE:
                // With no projection, the cursor carries the two OpenableColumns a client needs to
                // name a received file.
                if(projection==null)
                    projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

                MatrixCursor retcursor= new MatrixCursor(projection);
                MatrixCursor.RowBuilder rb = retcursor.newRow();
                // A single row is built. Requested columns other than DISPLAY_NAME and SIZE are
                // left null by the RowBuilder, and matching ignores case, so "_display_name" and
                // "_DISPLAY_NAME" both get the name.
                for (int i=0, size=projection.length; i<size; i++) {
                    String colName = projection[i];
                    if(colName.equalsIgnoreCase(OpenableColumns.DISPLAY_NAME)){
                        rb.add(getCompressedLogFileName());
                    }
                    else if(colName.equalsIgnoreCase(OpenableColumns.SIZE)){
                        // The size is not known here because the zip is only built when openFile
                        // is called.
                        rb.add(null);
                    }
                }
                return retcursor;

            case CODE_LOGGING_PARAMS:
                return queryLoggingParams(projection, selection, selectionArgs, sortOrder);

            // Emits one message at each of the eight plugin levels, framed by two Log.v lines, so
            // a caller can check which levels reach the log under the current settings; it answers
            // with a single row, result = "Done.".
            case CODE_LOG_TEST:
                Log.v(TAG, "LogTest query received.");
                LoggingPlugin2.getPlugin().Critical(TAG, "LoggingTest: Critical message.");
                LoggingPlugin2.getPlugin().Error(TAG, "LoggingTest: Error message.");
                LoggingPlugin2.getPlugin().Warning(TAG, "LoggingTest: Warning message.");
                LoggingPlugin2.getPlugin().Info(TAG, "LoggingTest: Info message.");
                LoggingPlugin2.getPlugin().Detail(TAG, "LoggingTest: Detail message.");
                LoggingPlugin2.getPlugin().Debug1(TAG, "LoggingTest: Debug1 message.");
                LoggingPlugin2.getPlugin().Debug5(TAG, "LoggingTest: Debug5 message.");
                LoggingPlugin2.getPlugin().Debug10(TAG, "LoggingTest: Debug10 message.");
                Log.v(TAG, "LogTest complete.");

                // Set up a simple cursor to simply signal result message
                MatrixCursor mCursor = new MatrixCursor(
                        new String[] { "result" });
                mCursor.addRow(new Object[] { "Done." });
                return mCursor;

            default:
                LoggingPlugin2.getPlugin().Critical(TAG, "Failed to query with unknown uri, " + uri);
            }

            return null;
        } finally {
            Binder.restoreCallingIdentity(callingId);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        LoggingPlugin2.getPlugin().Info(TAG, "update called for " + uri.toString());
        if (!isPermittedPackageCalling()) {
            LoggingPlugin2.getPlugin().Warning(TAG, "Access not allowed for this App");
            return 0;
        }

        long callingId = Binder.clearCallingIdentity();
        try {

            switch (mURIMatcher.match(uri)) {
            case CODE_LOGGING_PARAMS:
                // Returns the number of recognised keys applied, not a row count from storage.
                return updateLoggingParams(values, selection, selectionArgs);
            default:
                LoggingPlugin2.getPlugin().Critical(TAG, "Failed to update with unknown uri, " + uri);
            }

            return 0;
        } finally {
            Binder.restoreCallingIdentity(callingId);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        LoggingPlugin2.getPlugin().Info(TAG, "openFile called for " + uri.toString());
        if (!isPermittedPackageCalling()) {
            LoggingPlugin2.getPlugin().Warning(TAG, "Access not allowed for this App");
            return null;
        }

        long callingId = Binder.clearCallingIdentity();
        try {
            switch (mURIMatcher.match(uri)) {
            case CODE_ZIP_FILE:
            {
                // The logon log is exported before the zip is built, on every open of this path.
                LogonCounter.exportLogonLog(getContext());
                ParcelFileDescriptor pfd = this.getCompressedLogFilePfd(uri);
                return pfd;
            }
            default:
                LoggingPlugin2.getPlugin().Critical(TAG, "Failed to open file with unknown uri, " + uri);
                LoggingPlugin2.getPlugin().Warning(TAG, "calling default openFile() impl");
                break;
            }
            // Reached only for unmatched URIs; ContentProvider's default implementation throws
            // FileNotFoundException.
            return super.openFile(uri, mode);
        } finally {
            Binder.restoreCallingIdentity(callingId);
        }
    }

	/**
	 * Blocks the calling thread until the process has run for at least 7000 ms, zips the logs
	 * through LoggingPlugin2, records the zip in m_compressedLogsFile, and returns the read end of
	 * a pipe that writeDataToPipe fills on a background thread. Any failure is logged and yields
	 * null, which openFile hands straight to the client.
	 */
	protected ParcelFileDescriptor getCompressedLogFilePfd(Uri uri) {
	    try {

	        long startTime = CtxProxyAppHelper.getProcessStartTime();
	        // A start time of 0 is treated as now, which makes the wait the full 7000 ms.
	        if (startTime == 0) {
	            startTime = System.currentTimeMillis();
	        }
	        long currTime = System.currentTimeMillis();
	        long timeFromStart = currTime - startTime;

	        // Example: a process started 2500 ms ago gives timeFromStart 2500, so the thread
	        // sleeps 4500 ms before zipping.
	        if (timeFromStart < 7000) {
	            LoggingPlugin2.getPlugin().Warning(
	                    TAG, "query: sleeping for " + (7000 - timeFromStart));
	            try {
	                Thread.sleep(7000- timeFromStart);
	            } catch (InterruptedException e) {
	                LoggingPlugin2.getPlugin().Error(TAG, "Failed to sleep for " + (7000 - timeFromStart), e);
	                // Re-sets the interrupt flag so code further up the stack can still see the
	                // interruption; zipping goes ahead without the rest of the wait.
	                Thread.currentThread().interrupt();
	            }
	        }

	        // zip log files
	        File zipFile = LoggingPlugin2.getPlugin().zipLogFiles();
	        m_compressedLogsFile = zipFile;

	        if (zipFile != null) {
	            LoggingPlugin2.getPlugin().Detail(TAG, "Calling openPipeHelper");
	            Bundle zipOpts = new Bundle();
	            // The absolute path travels in the Bundle so the writer can delete the file once
	            // it has been streamed.
	            zipOpts.putString(KEY_ZIP_PATH, zipFile.getAbsolutePath());
	            // openPipeHelper returns at once; the FileInputStream is handed to
	            // writeDataToPipe, which owns and closes it.
	            return openPipeHelper(uri, null, zipOpts, new FileInputStream(zipFile), this);

	        }
	        else {
	            LoggingPlugin2.getPlugin().Error(TAG, "zipLogFiles returned null.");
	        }
	    } catch (FileNotFoundException e) {
	        LoggingPlugin2.getPlugin().Error(TAG, "Logging zip file not found: " + e);
	    }
	    catch(Exception e) {
	        LoggingPlugin2.getPlugin().Error(TAG, "Error processing getCompressedLogFilePfd: " + e);
	    }
	    LoggingPlugin2.getPlugin().Detail(TAG, "getCompressedLogFilePfd is returning null");
	    return null;
	}

	@Override
	public void writeDataToPipe(ParcelFileDescriptor output, Uri uri,
			String mimeType, Bundle opts, InputStream args) {
		// Copies in 4096-byte chunks until read returns -1; a 10000-byte zip goes out as 4096,
		// 4096 and 1808 bytes.
		byte[] buffer = new byte[4096];
		int n;
		FileOutputStream fout = new FileOutputStream(output.getFileDescriptor());
		try {
			while ((n = args.read(buffer)) >= 0) {
				fout.write(buffer, 0, n);
			}
		} catch (IOException e) {
            // A write failure, such as the reader closing its end early, stops the copy; the
            // cleanup below still runs.
            LoggingPlugin2.getPlugin().Info(TAG, "Failed transferring compressed log file", e);
		} finally {
			try {
				args.close();
			} catch (IOException e) {
			}
			try {
				fout.close();
			} catch (IOException e) {
			}
			// The zip is deleted whether or not the copy finished, so each openFile call streams a
			// fresh archive that does not outlive the transfer.
			String zipPath = (opts != null) ? opts.getString(KEY_ZIP_PATH) : null;
			if (zipPath != null) {
				File zipFile = new File(zipPath);
				boolean bdelete = zipFile.delete();
				LoggingPlugin2.getPlugin().Info(
						TAG, zipFile.getName() + " deleted " + bdelete);
			}
		}
	}

	/**
	 * Uses the app's label resource when one is set, else the package name: a label "Mail" yields
	 * "Mail.zip", and an app with labelRes 0 yields its package name plus ".zip".
	 */
	private String getCompressedLogFileName(){
        int labelRes = getContext().getApplicationInfo().labelRes;
        String displayName = getContext().getPackageName();
        if (labelRes != 0) {
            displayName = getContext().getString(labelRes);
        }
        return displayName + ".zip";
	}

   /**
    * Applies a full LoggingParams set to the running logger in order: an optional reset, then
    * enable or disable, then level, mode, file size and file count, with the same level also given
    * to EncryptionPlugin2.
    */
   public static void configureLogging(LoggingPlugin2.LoggingParams params)   {
        // The reset has to come first; placed after the setters, it would discard the values they
        // apply.
        if( params.flag ) {
            //Clear everything from 0 and go to level
            LoggingPlugin2.getPlugin().resetSettings();
        }
        // Disabling also clears the existing log files; enabling leaves them in place.
        if (params.disabled) {
            LoggingPlugin2.getPlugin().enable(false);
            LoggingPlugin2.getPlugin().clearLogs();
        } else {
            LoggingPlugin2.getPlugin().enable(true);
        }
        //Apply everything
        LoggingPlugin2.getPlugin().setLevel(params.level);
        LoggingPlugin2.getPlugin().setMode(params.mode);
        LoggingPlugin2.getPlugin().setMaxFileSize(params.maxFileSize);
        LoggingPlugin2.getPlugin().setMaxFiles(params.maxFiles);
        EncryptionPlugin2.getPlugin().setLogLevel(params.level);
   }

    protected void persistLoggingParams(LoggingPlugin2.LoggingParams newParams) {
        // key/value pairs; the last two slots stay empty
        Object[] keyValues = new Object[10];
        keyValues[0] = "DefaultLoggerLevel";
        keyValues[1] = newParams.level;
        keyValues[2] = "DefaultLoggerOutput";
        keyValues[3] = newParams.mode;
        keyValues[4] = "MaxLogFiles";
        keyValues[5] = newParams.maxFiles;
        keyValues[6] = "MaxLogFileSize";
        keyValues[7] = newParams.maxFileSize;
        MdxPreferences.putValues(getContext(), keyValues);
    }

    protected void removePersistentLoggingParams(){
        // the last slot stays empty
        String[] keys = new String[5];
        keys[0] = "DefaultLoggerLevel";
        keys[1] = "DefaultLoggerOutput";
        keys[2] = "MaxLogFiles";
        keys[3] = "MaxLogFileSize";
        MdxPreferences.removeKeys(this.getContext(), keys);

    }

    public void clearLogs() {
        Log.i(LOG_TAG, "clearing log files.");
        LoggingPlugin2.getPlugin().clearLogs();
    }

    /**
     * Each recognised key present in values sets one field and adds 1 to the count, so values with
     * DefaultLoggerLevel and MaxLogFiles give 2. Fields whose keys are absent keep the values a
     * new LoggingParams starts with, and those are still persisted and applied. The selection
     * arguments are not used.
     */
    public int updateLoggingParams(ContentValues values, String selection, String[] selectionArgs) {
        LoggingPlugin2.LoggingParams params = new LoggingPlugin2.LoggingParams();
        int rows = 0;
        if (values.containsKey("DefaultLoggerLevel")) {
            params.level = values.getAsInteger("DefaultLoggerLevel");
            rows++;
        }
        if (values.containsKey("DefaultLoggerOutput")) {
            params.mode = values.getAsInteger("DefaultLoggerOutput");
            rows++;
        }
        if (values.containsKey("MaxLogFiles")) {
            params.maxFiles = values.getAsInteger("MaxLogFiles");
            rows++;
        }
        if (values.containsKey("MaxLogFileSize")) {
            params.maxFileSize = values.getAsInteger("MaxLogFileSize");
            rows++;
        }
        persistLoggingParams(params);
        DiagContentProvider.configureLogging(params);
        return rows;
    }

    /**
     * Returns one row whose cells come from the live plugin state; unknown column names stay null,
     * and names are matched case-sensitively, unlike the zip query.
     */
    protected Cursor queryLoggingParams(String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        if (projection == null) {
            projection = new String[] { "BlockLogs", "DefaultLoggerLevel",
                        "DefaultLoggerOutput", "MaxLogFiles",
                        "MaxLogFileSize" };
        }

        MatrixCursor retcursor= new MatrixCursor(projection);

        Object[] values = new Object[projection.length];
        for (int i=0, size=projection.length; i<size; i++) {
            String colName = projection[i];

            if (colName.equals("BlockLogs")) {
                // BlockLogs inverts getEnable: it is 0 while logging is enabled and 1 while it is
                // disabled.
                values[retcursor.getColumnIndex(colName)] =LoggingPlugin2.getPlugin().getEnable()?0:1;
            }

            if (colName.equals("DefaultLoggerLevel")) {
                values[retcursor.getColumnIndex(colName)] = LoggingPlugin2.getPlugin().getLevel();
            }

            if (colName.equals("DefaultLoggerOutput")) {
                values[retcursor.getColumnIndex(colName)] = LoggingPlugin2.getPlugin().getMode();
            }

            if (colName.equals("MaxLogFiles")) {
                values[retcursor.getColumnIndex(colName)] = LoggingPlugin2.getPlugin().getMaxFiles();
            }

            if (colName.equals("MaxLogFileSize")) {
                values[retcursor.getColumnIndex(colName)] = LoggingPlugin2.getPlugin().getMaxFileSize();
            }
        }
        retcursor.addRow(values);
        return retcursor;
    }

    // Return whether the calling package name from the uid is either the package containing
    // this class or the MDX provider package
    private boolean isPermittedPackageCalling() {
        final int clientUid = Binder.getCallingUid();
        final String pkgName = getContext().getPackageManager().getNameForUid(clientUid);

        if (getContext().getPackageName().equals(pkgName)) {
            return true;
        }

        if(MDXDiscovery.getProvider().equals(pkgName)) {
              return true;
        }

        return false;
    }

}
