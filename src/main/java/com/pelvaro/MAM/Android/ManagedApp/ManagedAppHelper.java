/*
 * Static helpers for a managed app: edition parsing, checking a package's signatures against a
 * configured hash, building a cached app version string, finding and killing this app's processes,
 * inspecting the data directory, and querying an MDX content provider. Every provider query goes
 * through queryProvider, which copies the provider's cursor into an in-memory MatrixCursor and
 * releases the provider. Most get*Cursor methods cache these copies in static fields until
 * closeCursors closes them. edition must be set before initAppVersion runs, and getAppVersion
 * returns what that call stored. All state is static and shared by the whole process.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.EncryptionPlugin;
import com.pelvaro.mdx.plugins.LoggingPlugin;
import com.pelvaro.mdx.hooks.ComponentTracker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagedAppHelper {

    public static enum EditionType {
        GENERAL, PREMIUM, MDXONLY, WORXDEMO;

        /**
         * Matches the name case-insensitively and falls back to MDXONLY for null or unknown input.
         * For example, "premium" gives PREMIUM and "trial" gives MDXONLY.
         */
        public static EditionType parseEdition(String edition) {
            EditionType ed = EditionType.MDXONLY;

            if (EditionType.GENERAL.name().equalsIgnoreCase(edition)) {
                ed = EditionType.GENERAL;
            } else if (EditionType.PREMIUM.name().equalsIgnoreCase(edition)) {
                ed = EditionType.PREMIUM;
            } else if (EditionType.WORXDEMO.name().equalsIgnoreCase(edition)) {
                ed = EditionType.WORXDEMO;
            }

            return ed;
        }
        
        /**
         * Differs from parseEdition only in mapping WORXDEMO to PREMIUM. AppRefreshTask uses it on
         * the MDXProviderClient path.
         */
        public static EditionType parseEditionLegacy(String edition) {
            EditionType ed = EditionType.MDXONLY;

            if (EditionType.GENERAL.name().equalsIgnoreCase(edition)) {
                ed = EditionType.GENERAL;
            } else if (EditionType.PREMIUM.name().equalsIgnoreCase(edition)) {
                ed = EditionType.PREMIUM;
            } else if (EditionType.WORXDEMO.name().equalsIgnoreCase(edition)) {
                ed = EditionType.PREMIUM; // WORXDEMO is treated as PREMIUM here
            }

            return ed;
        }
    }

    /**
     * initAppVersion reads this without a null check, so it must be assigned before that call.
     */
    public static EditionType edition;
    public static EditionType fallbackEdition;

    // Updated when edition property changes or configuration changes.
    static private String appVersion = null;
    
    /** Returns true if the signature is blocked (no matching certificate found) or false if the binary itself is acceptable */
    public static boolean isSignatureBlocked(Context ctx, String pkgName) {
        //determine if provider is signed with a certificate we consider valid
        Boolean isBinaryRejected = Boolean.valueOf(true);
        // Without a configured value in ComponentTracker.model the method returns true, so every
        // package counts as blocked.
        if(ComponentTracker.model != null){
            try {
                // The configured value must parse as a decimal long. Otherwise the
                // NumberFormatException below is caught and the package stays blocked.
                long pkg_cert_hash = Long.valueOf(ComponentTracker.model); //raw integer representation
                PackageInfo pi = ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                // The package passes if any one of its signatures matches by either scheme. Each
                // signature is compared first by hashCode and then by the weighted byte sum of its
                // decoded certificate.
                for( Signature sig : pi.signatures ){
                    //two ways to detect... 1st scheme might work if encoding the same every time...
                    if( pkg_cert_hash == sig.hashCode() ){ isBinaryRejected = Boolean.valueOf(false); break; }
                    //2nd round of detection: weighted sum over the encoded certificate bytes
                    CertificateFactory cert_factory = CertificateFactory.getInstance("X509");
                    X509Certificate cert = (X509Certificate) cert_factory.generateCertificate(new ByteArrayInputStream(sig.toByteArray()));
                    long temp_sum = 0;
                    byte[] cert_bytes = cert.getEncoded();
                    // Each byte is signed (-128..127) and multiplied by its index, then widened to
                    // long before being added. For example, bytes {5, -2, 3} give 0*5 + 1*(-2) +
                    // 2*3 = 4.
                    for(int ii = 0; ii < cert_bytes.length; ++ii ){ temp_sum += (long) (cert_bytes[ii]*ii); }
                    //if matched then success... the posted  cert has the expected value
                    if( pkg_cert_hash == temp_sum ){ isBinaryRejected = Boolean.valueOf(false); break; }
                }
            } catch (NameNotFoundException e) {
                // Every caught failure leaves isBinaryRejected true, so a lookup, parse or
                // certificate error reports the package as blocked.
                LoggingPlugin.getPlugin().Error("MDX-Application", "Failed to find "+ pkgName);
            } catch (java.lang.NumberFormatException nfe){
                LoggingPlugin.getPlugin().Error("MDX-Application","Failed to convert certificate hash, " + ComponentTracker.model + " as integer."); 
            } catch (CertificateException e) {
                LoggingPlugin.getPlugin().Error("MDX-Application", "A certificate exception occurred.", e);
            }
        }
      return isBinaryRejected;
    }

    /** Returns the cached MDX Provider's app version**/
    public synchronized static String getAppVersion(Context ctx){ return appVersion; }

    /**
     * For MDXONLY the version is ComponentTracker.appPackageId. For every other edition it is
     * built from the package versionCode and two ComponentTracker values; this method must run
     * before getAppVersion returns anything but null.
     */
    public static void initAppVersion(Context ctx){
        //Note: may generate exception...
        if(edition.equals(ManagedAppHelper.EditionType.MDXONLY)){
            appVersion = ComponentTracker.appPackageId;
        } else {
            String buildNumber = "1";
            
            try {
                // If the package lookup fails, buildNumber keeps "1" as its value.
                buildNumber = String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode) ;
            } catch (NameNotFoundException e) {
                // Default value
            } 

            //the rest of these are added with an underscore: buildNumber_toolsVersion_wrapTimestamp
            StringBuilder sb = new StringBuilder(buildNumber);
            // The parts are joined with underscores. For example, versionCode 42 gives "42_"
            // followed by toolsVersion, "_", and wrapTimestamp.
            sb.append("_").append(ComponentTracker.toolsVersion).append("_").append(ComponentTracker.wrapTimestamp);
            appVersion = sb.toString();
        }
    }

    /**
     * Get list of processes to kill
     * @param context
     * 
     */
    protected static ArrayList<Integer> getProcessIdsToKill(Context context) {
        // Collects the pids of running processes that share this process's uid, excluding this
        // process. If the uid cannot be found, the list holds only this process's own pid.
        ArrayList<Integer> result = new ArrayList<Integer>();

        final int myPid = android.os.Process.myPid();
        final int processIdUid = ManagedAppHelper.getProcessUid(myPid);
        if (processIdUid != -1) {
            final ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
            if (processList != null) {
                for (RunningAppProcessInfo processInfo: processList) {
                    if (processInfo.uid == processIdUid && processInfo.pid != myPid) {
                        result.add(processInfo.pid);
                    }
                }
            }
        } else {
            LoggingPlugin.getPlugin().Warning("MDX-Application", "ProcessUid could not be retrieved, only the current process id available");
        }
        // This process's own pid is always appended last, so killAssociatedProcesses ends by
        // killing the caller after all the others.
        result.add(myPid);

        return result;
    }

    /**
     * Kill all associated processes
     * @param context
     *
     */
    protected static void killAssociatedProcesses(Context context) {
        final ArrayList<Integer> processIdsToKill = ManagedAppHelper.getProcessIdsToKill(context);
        for (Integer pid: processIdsToKill) {
            LoggingPlugin.getPlugin().Warning("MDX-Application", "Killing process pid= " + pid);
            // Killing this process's own pid ends the loop and the process, which is why
            // getProcessIdsToKill puts it at the end of the list.
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * Convert process id to process uid
     * @param procId
     * @return process uid, -1 if uid can't be found
     */
    public static int getProcessUid(int procId) {
        int result = -1;

        // Uses the real application's context rather than a passed-in one. It scans the
        // running-process list and returns the uid of the entry whose pid matches, or -1 if none
        // matches.
        final ActivityManager manager = (ActivityManager)CtxProxyApp.getRealApplication().getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        for (RunningAppProcessInfo procInfo: processList) {
            if (procInfo.pid == procId) {
                result = procInfo.uid;
                LoggingPlugin.getPlugin().Info("MDX-Application",
                        "Current process to be killed after all associated processes are killed,  pid - " + procId  +",  ProcessName - " + procInfo.processName);
            }
        }

        return result;
    }

    /**
     * Treats the parent of the cache directory as the app's data directory. It returns false if
     * that directory holds any entry other than lib, cache, app_dex, app_outdex or app_dx; for
     * example, a shared_prefs entry makes it false. A data directory that does not exist counts as
     * true, and files and directories are judged alike by name.
     */
    public static boolean hasOnlyAllowedDataDirs(Context context) {
        boolean result = true;
        File cacheDir = context.getCacheDir();
        File packageDir = new File(cacheDir.getParent());
        if (packageDir.exists()) {
            String[] dataDirs = packageDir.list();
            for (String dataDir: dataDirs) {
                if (!dataDir.equals("lib") && !dataDir.equals("cache") && 
                        !dataDir.equals("app_dex") && !dataDir.equals("app_outdex") &&
                        !dataDir.equals("app_dx")) {
                    result = false;
                }
            }
        }
        
        return result;
    }

    static void waitForPluginInit(Context context, String authority, String packageName, Object[] authorities) {
        EncryptionPlugin.getPlugin().waitForInitialization(context, authority, packageName, authorities);
        
    }
    
    //reflection stuff
    private static Method setStringMethod = null, logMethod = null;    
    
    /** initialize crash detection props using reflection */
    public static void setCrashlyticsKeys(Context ctx){
        //first discover the methods using reflection
        if( setStringMethod == null){
            // The reflective lookup runs only while setStringMethod is null. If the
            // crash-reporting class is missing, the field stays null, and every later call retries
            // the lookup and then does nothing.
            ClassLoader loader = ctx.getClassLoader();
            try {
                //get class reference using loader instance
                Class<?> crash_reporting_libK = loader.loadClass("com.crashlytics.android.Crashlytics");
                setStringMethod = crash_reporting_libK.getDeclaredMethod("setString", new Class<?>[]{String.class,String.class});
                // setStringMethod is assigned before log is looked up, so a missing log method
                // still leaves setString usable below.
                logMethod = crash_reporting_libK.getDeclaredMethod("log", new Class<?>[]{Integer.TYPE, String.class, String.class});
            } catch (ClassNotFoundException e) {
                // Crashlytics not available
            } catch (NoSuchMethodException e) {
                // Crashlytics not available
            }
        }

        // we found the method by reflection, now lets invoke it
        if( setStringMethod != null ){
            StringBuilder log_message = new StringBuilder(64);
            // The value has the form productVersion(changeList)-. For example, product version
            // "1.2" with change list 900 gives "1.2(900)-".
            log_message.append(ComponentTracker.toolsProductVersion).append("(").append(ComponentTracker.toolsChangeList).append(")-");
            try{
                //receiver is null because the method is static
                setStringMethod.invoke(null, "Citrix MDX", log_message.toString());
            } catch(IllegalArgumentException ax){
                // Invocation failures are only logged as warnings; the caller carries on without
                // the key.
                LoggingPlugin.getPlugin().Warning("MDX-Application","IllegalArgumentException invoking Crashlytrics.setString() on "+log_message.toString());
            } catch(IllegalAccessException ax){
                LoggingPlugin.getPlugin().Warning("MDX-Application","IllegalAccessException invoking Crashlytrics.setString() on "+log_message.toString());
            } catch(InvocationTargetException ax){
                LoggingPlugin.getPlugin().Warning("MDX-Application","InvocationTargetException invoking Crashlytrics.setString() on "+log_message.toString());
            }
        }
    }
    
    /**
     * Cached cursor copies returned by the get*Cursor methods. They are MatrixCursor copies, so
     * holding one does not keep the provider client acquired.
     */
    private static Cursor mdmPoliciesCursor = null;
    private static Cursor accountInfoCursor = null;
    private static Cursor enckeyCursor = null;
    private static Cursor ueVaultStatusCursor = null;
    private static Cursor usernameCursor = null;
    /**
     * samlTokenCursors is keyed by URL and pinnedCursors by the pinning token string.
     */
    private static Map<String, Cursor> samlTokenCursors = null;
    private static Cursor pinningCursor = null;
    private static Map<String, Cursor> pinnedCursors = null;
    
    /**
     * Closes the cached cursors. Each single-cursor field that is closed here is reset to null, so
     * its getter queries the provider again on the next call.
     */
    public static void closeCursors() {

        if (mdmPoliciesCursor != null) {
            mdmPoliciesCursor.close();
            mdmPoliciesCursor = null;
        }

        if (usernameCursor != null) {
            usernameCursor.close();
            usernameCursor = null;
        }

        if (ueVaultStatusCursor != null) {
            ueVaultStatusCursor.close();
            ueVaultStatusCursor = null;
        }

        if (accountInfoCursor != null) {
            accountInfoCursor.close();
            accountInfoCursor = null;
        }

        // Close all saml token cursors
        if (samlTokenCursors != null) {
            // The SAML cursors are closed but their map entries remain. getSamlTokenCursor queries
            // anew on every call and replaces the entry for its URL.
            Collection<Cursor> cursors = samlTokenCursors.values();
            for (Cursor cursor : cursors) {
                cursor.close();
            }
        }
        
        if (pinningCursor != null) {
            pinningCursor.close();
            pinningCursor = null;
        }

        // Close all the pinned cursors
        if (pinnedCursors != null) {
            Collection<Cursor> cursors = pinnedCursors.values();
            for (Cursor cursor : cursors) {
                cursor.close();
            }
            // Drop closed cursors so they are queried again
            pinnedCursors.clear();
        }
    }
    
    public static Cursor getPinningCursor(Context ctx) {
        // Queried once and reused until closeCursors resets the field. getAccountInfoCursor,
        // getMdmPoliciesCursor and getEnckeyCursor follow the same pattern.
        if (pinningCursor == null) {
            pinningCursor = queryProvider(ctx, MDXDiscovery.getUriAuthority(), "citrix", "isPinningRequired", 
                    Collections.<String, String>emptyMap(), null);
        }
        return pinningCursor;
    }
    
    public static Cursor getSamlTokenCursor(Context ctx, String mUrl) {
        if (samlTokenCursors == null) {
            samlTokenCursors = new HashMap<String, Cursor>();
        }
        
        // Unlike the cached getters, this one queries on every call. It passes the URL as the
        // selection string and stores the new cursor under that URL.
        Cursor tokenCursor = queryProvider(ctx, MDXDiscovery.getUriAuthority(), "citrix", 
                "dataSAMLToken", Collections.<String, String>emptyMap(), mUrl);
        samlTokenCursors.put(mUrl, tokenCursor);

        return tokenCursor;
    }
    
    public static Cursor getAccountInfoCursor(Context ctx) {
        if (accountInfoCursor == null) {
            Map<String, String> params = new HashMap<String, String>();
            // The caller's package name is sent as the pkgName query parameter, so the provider
            // can answer for this app.
            params.put("pkgName", ctx.getPackageName());
            accountInfoCursor = queryProvider(ctx, MDXDiscovery.getUriAuthority(), "citrix", "accountInfo", params, null);
        }
        return accountInfoCursor;
    }

    
    public static Cursor getMdmPoliciesCursor(Context ctx) {
        if (mdmPoliciesCursor == null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("pkgName", ctx.getPackageName());
            mdmPoliciesCursor = queryProvider(ctx, MDXDiscovery.getUriAuthority(), "citrix", "mdmPoliciesXML", params, null);
        }
        return mdmPoliciesCursor;
    }
    
    public static Cursor getPinnedPublicKeysCursor(Context ctx, String pinnedEditionJWTToken) {
        Cursor cursor = null;
        // The map is created on the first call, so the lookup runs only when it already existed.
        // After closeCursors clears it, each token is queried again.
        if (pinnedCursors == null) {
            pinnedCursors = new HashMap<String, Cursor>();
        } else {
            cursor = pinnedCursors.get(pinnedEditionJWTToken);
        }
        if (cursor == null) {
            Map<String, String> params = new HashMap<String, String>();
            // The token is sent as the certPinningVersion query parameter, and the resulting
            // cursor is cached under that same token.
            params.put("certPinningVersion", pinnedEditionJWTToken);

            cursor = queryProvider(ctx, MDXDiscovery.getUriAuthority(), "citrix", "getPinnedPublicKeys", params, null);
            pinnedCursors.put(pinnedEditionJWTToken, cursor);
        }
        return cursor;
    }

    public static Cursor getEnckeyCursor(Context ctx) {
        if (enckeyCursor == null) {
            enckeyCursor = queryProvider(ctx, MDXDiscovery.getUriAuthority(), "citrix", "enckey", 
                    Collections.<String, String>emptyMap(), null);
        }
        return enckeyCursor;
    }
    
    public static Cursor getUeVaultStatusCursor(Context ctx) {
        // ueVaultStatus is queried again on every call, and the previous copy is closed first. A
        // cursor returned by an earlier call must therefore not be used after the next call.
        if (ueVaultStatusCursor != null) {
            ueVaultStatusCursor.close();
        }

        ueVaultStatusCursor = queryProvider(ctx, MDXDiscovery.getUriAuthority(), "citrix", "ueVaultStatus", 
                Collections.<String, String>emptyMap(), null);

        return ueVaultStatusCursor;
    }        
    
    public static Cursor getUsernameCursor(Context ctx) {
         
        // Queries only when MDXDiscovery.confirmOrMigrateProvider returns true. Otherwise it
        // returns whatever is cached, which is null after closeCursors.
        if (MDXDiscovery.confirmOrMigrateProvider(ctx)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("pkgName", ctx.getPackageName());
            
            usernameCursor = queryProvider(ctx, MDXDiscovery.getUriAuthority(), "citrix", "getUsername", params, null);
        }
        
        return usernameCursor;
    }
    
    public static String getPrimaryUserName() {
        String username = "";
        final String primaryUser = IntuneUtils.getPrimaryUser();
        // do not crash and return empty string only.
        if(primaryUser != null){
            LoggingPlugin.getPlugin().Info("MDX-Application", "Obtained primary user from Intune SDK = "+primaryUser);
            // Keeps only the part before the first '@'; for example, "user@host" gives "user". A
            // value without '@', or a null primary user, gives "".
            int substringIndex = primaryUser.indexOf('@');
            if(substringIndex != -1){
                //append everything up to the '@'
                username = primaryUser.substring(0, substringIndex);
            }
        } 
        
        return username;
    }
    
    /**
     * @param ctx
     * @return username
     */
    public static String getUserName(Context ctx) {
        String username = "";
        // Apps for which isManagedByIntune is true use the primary user's local part. Apps for
        // which isManagedByXM is true read the userName column of the first provider row. Any
        // other app gets "".
        if(AgentManager.isManagedByIntune()){
            String primaryUserName = getPrimaryUserName(); 
            username = primaryUserName != null? primaryUserName : "";
        } else if( AgentManager.isManagedByXM() ){
            Cursor usernameCursor = null;
            try {
                // An exception from the provider query is only logged, and username stays "".
                usernameCursor = getUsernameCursor(ctx);
            } catch (Exception ignore) {
                Log.i("MDX-Application", "Failed to get user name", ignore);
            }
            
            if (usernameCursor != null && usernameCursor.moveToFirst()) {
                username = usernameCursor.getString(usernameCursor.getColumnIndex("userName"));
            }        
        }
        return username;
    }
            
    /**
    * query MDX provider and return a copy of a cursor
    * 
    * @param  ctx  Context
    * @param  querySpecifier a query string such as 'mdmPoliciesXML' as handled by MDX Agent
    * @param  selectionArgs selection passed into MDX Agent
    * @return a matrix cursor copy of an MDX provider cursor matching query constraints
    */
    private static Cursor queryProvider(Context ctx, String authority, String scheme, String querySpecifier,
            Map<String, String> params,
            String selectionArgs) {
        
        Cursor providerCursor;
        // Return empty cursor rather than null so that consumers don't crash.
        MatrixCursor copy = new MatrixCursor(new String[] {});
        //get a binding to the content resolver for our package context
        ContentResolver cr = ctx.getContentResolver();

        // acquire the content provider
        ContentProviderClient mProvider = cr.acquireContentProviderClient(MDXDiscovery.getUriAuthority());
        // The client is acquired for MDXDiscovery.getUriAuthority() while the URI uses the
        // authority argument; every caller here passes that same value. With no provider found,
        // the caller gets an empty cursor with no columns.
        if ( mProvider != null ){ 
            try {
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.authority(authority);
                uriBuilder.scheme(scheme);
                uriBuilder.path(querySpecifier);
                
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }

                Uri queryUri = uriBuilder.build();

                // We are not going to used anything but the selection args.
                providerCursor = mProvider.query(queryUri, null, selectionArgs, null, null);

                // Only the selection string is sent; projection, selection arguments and sort
                // order are null. A null provider cursor leaves the empty placeholder in place.
                // Otherwise the placeholder is replaced by a full copy, so the caller never holds
                // a live provider cursor.
                if (providerCursor != null) {
                    // Copy cursor
                    copy.close();
                    copy = copyCursor(providerCursor);
                    providerCursor.close();
                }
                
            } catch (RemoteException e) { 
                LoggingPlugin.getPlugin().Info("MDX-Application", "Failed to query MDX provider", e);
            }
            
            // A RemoteException is logged and not rethrown, so the client is released after a
            // failed query as well as after a successful one.
            mProvider.release();
        }
        
        return copy;
    }
    
    /**
     * Copies every row from the cursor's current position onward into a new MatrixCursor with the
     * same column names. A freshly queried cursor sits before its first row, so moveToNext starts
     * at row one.
     */
    public static MatrixCursor copyCursor(Cursor cursor) {
        MatrixCursor copy = new MatrixCursor( cursor.getColumnNames() );
        final int field_count = cursor.getColumnCount();
        
        while( cursor.moveToNext() ){
            MatrixCursor.RowBuilder row_builder = copy.newRow();            
            for( int ii = 0; ii < field_count; ++ii ){
                Object mixed_val = null;
                switch( cursor.getType(ii) ){
                case Cursor.FIELD_TYPE_NULL:
                    mixed_val =  null; 
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    mixed_val = cursor.getBlob(ii);
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    mixed_val = cursor.getString(ii);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    // Numbers are stored as Float and Integer, so consumers of the copy see those
                    // types rather than Double or Long.
                    mixed_val = Float.valueOf(cursor.getFloat(ii));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    mixed_val = Integer.valueOf(cursor.getInt(ii));
                    break;
                }
                row_builder.add( mixed_val );
            }
        }
        // The source is closed here, so callers must not read it after copying.
        cursor.close();
        return copy;
    }
}
