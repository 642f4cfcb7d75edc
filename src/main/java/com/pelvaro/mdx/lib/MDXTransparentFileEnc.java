package com.pelvaro.mdx.lib;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication;
import com.pelvaro.MAM.Android.ManagedApp.DatabaseRegistry;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/*
 * This class provides methods which wrap native library functions to enable and configure the Transparent File Encryption (TFE)
 * features for the MDX runtime.
 *
 * Files are grouped into vaults (private, public and static), each of which is enabled with its own inclusion and exclusion
 * path lists and its own key.
 */
public class MDXTransparentFileEnc {

    /**
     * Encryption version of Vault.
     */
    public static final int ENCRYPTION_VERSION1 = 1;
    public static final int ENCRYPTION_VERSION2 = 2;
    /**
     * Inserted between "Mam_Encryption_Key2" and the vault name suffix to form a bundle key name.
     */
    public static final String ENCRYPTION_SECURITY_GROUP_PREFIX = "-vault-";
    /**
     * The list of internal paths (partial path) which need to be excluded from encryption when MDX hooks are installed. This list is maintained internally.
     */
    private static final String[] internalPathPatterns = new String[] {
            "^lib/",
            "^app_dx/", "^app_dex/(.)+.jar$", "^app_outdex/(.)+.dex$",
            "^code_cache/(.)+.jar$", "^code_cache/(.)+.dex$",
            "^cache/(.)+.jar$", "^cache/(.)+.dex$",
            "^code_cache/secondary-dexes/(.)+.dex$", "^code_cache/secondary-dexes/(.)+.apk.classes[0-9]+.zip$",
            "^mam_libs/(.)+.so",
            "shaders_cache$",
            "^databases/IntuneMAM",
            "^app_CtxLogs/", "/CtxLogs/",
            "^shared_prefs/",
            "^coverage.ec",
            "^files/ctx_decrypted/",
            "^files/rList-(.)+",
            "^files/.Fabric/", "^files/com.crashlytics.sdk.android/", "^files/.TwitterSdk/v/com.crashlytics.sdk.android", //If crashlogs are enabled to Fabric, these folders will be created
            "^files/CtxTFE_Temp",
            "^app_offline/(.)+.mhtml$"

    };

    /**
     * A list of pre-defined paths which are always excluded from public encryption. This list is maintained internally.
     */
    private static final String[] excludedPathPatterns = new String[] {
            "^\\.deviceid$",
            "/android_asset/",
            "/android_res/"

    };

    /**
     * Denotes if the Transparent File Encryption (TFE) hooks are installed for the MDX runtime.
     */
    private static boolean hooksInstalled = false;

    /**
     * Denotes if the static encryption vault is enabled.
     */
    private static boolean staticVaultEnabled = false;

    /**
     * Null until initializeTfe runs. isStaticDatabase then answers false, while the add* methods
     * need it to be set.
     */
    private static DatabaseRegistry staticDatabaseStore = null;

    public static boolean isStaticDatabase(String databasePath) {
        if (staticDatabaseStore == null) {
            return false;
        }

        return staticDatabaseStore.isKnown(databasePath);
    }

    public static void addStaticDatabases(ArrayList<String> databasePaths) {
        staticDatabaseStore.addDatabasePaths(databasePaths);
    }

    public static void addStaticDatabasesToExlusions(ArrayList<String> paths) {
        staticDatabaseStore.addRelativePaths(paths);
    }

    public static void addStaticDatabasesFromExclusions(String exclusionsPolicy) {
        staticDatabaseStore.addFromConfig(exclusionsPolicy);
    }


    /**
     * Install the Transparent File Encryption (TFE) hooks during MDX runtime init. This is a preliminary setup step for additional setup of the TFE components.
     * So this should not load the key or initialize any vaults.
     *
     * @param context           Android context used to create the static database registry.
     * @return true if FIPS mode was configured and the hooks were installed.
     */
    private static boolean initializeTfe(Context context) {
        // The registry is created before any native step and stays in place even if FIPS setup or
        // hook installation fails. The add* methods above depend on it, so they must not run
        // before this point.
        staticDatabaseStore = new DatabaseRegistry(context);

        try {
            // FIPS mode is set before the hooks are installed. A failure returns false and leaves
            // hooksInstalled false.
            if(!configureFipsMode())
            {
                LoggingPlugin2.getPlugin().Critical("MDX-TFE","Failed to set FIPS mode");
                return false;
            }
            if (!installTFEHooks(Build.VERSION.SDK_INT, true)) {
                LoggingPlugin2.getPlugin().Critical("MDX-TFE","Failed to install TFE hooks");
                return false;
            } else {
                LoggingPlugin2.getPlugin().Info("MDX-TFE","Installed TFE hooks");
                hooksInstalled = true;
                return true;
            }
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Critical("MDX-TFE","Unable to install TFE Hooks.");
            return false;
        }
    }

    /**
     * Enables the installed Transparent File Encryption (TFE) hooks.
     * @return status of the operation.
     */
    public static boolean enableHooks() {
        // Returns false until installHooks has succeeded.
        if (hooksInstalled) {
            boolean enabled = enableTFE();
            if (!enabled) {
                LoggingPlugin2.getPlugin().Critical("MDX-TFE","Unable to initialize TFE.");
            }
            return enabled;
        }
        return false;
    }

    /**
     * Set FIPS mode on the native library
     */
    private static boolean configureFipsMode() {
        String abi = Build.CPU_ABI;
        LoggingPlugin2.getPlugin().Info("MDX-TFE","System architecture: " + abi);
        // On x86 ABIs FIPS is turned off, and the native return value is not checked. Other ABIs
        // must report 1 to succeed.
        if (abi.equalsIgnoreCase("x86") || abi.equalsIgnoreCase("x86_64") || abi.equalsIgnoreCase("i686")) {

            // FIPS mode is turned off on x86
            LoggingPlugin2.getPlugin().Info("MDX-TFE","Setting fips mode to 0 for x86");
            setFipsMode(0);
            return true;

        } else {

            try {
                LoggingPlugin2.getPlugin().Info("MDX-TFE","Setting fips mode to 1");
                if (setFipsMode(1) == 1) {
                    LoggingPlugin2.getPlugin().Info("MDX-TFE","FIPS is successfully enabled");
                    return true;
                } else {
                    LoggingPlugin2.getPlugin().Error("MDX-TFE","Unable to set FIPS mode.");
                    return false;
                }
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Error("MDX-TFE","Unable to enable FIPS.", e);
                return false;
            }
        }

    }

    private static String nullToEmpty(String in)
    {
        if (null == in)
            return "";
        else
            return in;
    }

    // Returns true if we have installed the hooks, to proceed with encryption
    public static boolean installHooks(Context context, boolean shouldEnableStaticVault) {
        // The native library must load before any native method below is called.
        if (!CtxManagedApplication.loadLibrary()) {
            LoggingPlugin2.getPlugin().Critical("MDX-TFE","Failed to load TFE libraries");
            return false;
        }
        final boolean success = initializeTfe(context);
        if (!success) {
            LoggingPlugin2.getPlugin().Error("MDX-TFE","Failed to initialize Encryption (error 1)");
            return false;
        }
        try {
            // A failure to set the version is logged but does not stop setup.
            setFileEncryptionVersion(ENCRYPTION_VERSION2);
        } catch (final Exception e) {
            LoggingPlugin2.getPlugin().Error("MDX-TFE","Failed to set file encryption version", e);
        }
        if (shouldEnableStaticVault) {
            try {
                // A static vault failure is logged only; installHooks still returns true.
                enableStaticVault(context);
            } catch (final Exception e) {
                LoggingPlugin2.getPlugin().Error("MDX-TFE","Failed to enable static vault", e);
            }
        }
        return true;
    }

    /**
     * Enable the public and private vaults. This method parses policies and calls the appropriate TFE library functions to enable the public and private vaults, depending on policy, and applies the file access limits.
     * @param context The context against which the vaults are opened.
     * @param encryptionParams The policies and key material used to enable the vaults.
     */
    public static void enablePublicPrivateVaults(Context context, EncryptionParams encryptionParams) {
        // Does nothing unless the hooks were installed.
        if (hooksInstalled) {

            PolicyParser policy = encryptionParams.policyParser;

            String privateKeyType = policy.getString("PrivateFileEncryptionEnum");
            String privateExclusions = policy.getString("PrivateFileEncryptionExcludeList");
            String accessPermission = policy.getString("PublicFileAccessLimitsList");
            String publicKeyType = policy.getString("PublicFileEncryptionEnum");
            String publicExclusions = policy.getString("PublicFileEncryptionExcludeList");
            String MigrationPolicy = policy.getString("PublicFileEncryptionMigrationEnum");

            // Missing policies become "", so the "Disabled" checks, split(",") and length() calls
            // below never see null.
            privateKeyType = (privateKeyType == null) ? "" : privateKeyType;
            privateExclusions = (privateExclusions == null) ? "" : privateExclusions;
            accessPermission = (accessPermission == null) ? "" : accessPermission;
            publicKeyType = (publicKeyType == null) ? "" : publicKeyType;
            publicExclusions = (publicExclusions == null) ? "" : publicExclusions;
            MigrationPolicy = (MigrationPolicy == null) ? "" : MigrationPolicy;


            accessPermission = nullToEmpty(accessPermission);
            try{
                int loglevel = policy.getInt("DefaultLoggerLevel");
                setLogLevel(loglevel);
            }catch(Exception e){
                LoggingPlugin2.getPlugin().Error("MDX-TFE","Failed to set TFE log level", e);
            }
            // UnsatisfiedLinkError is an Error, not an Exception, so the inner catches miss it.
            // The first link failure skips every remaining step, including access limits.
            try {
                try {
                    enablePrivateVault(privateKeyType, context, privateExclusions, encryptionParams);
                } catch (Exception e) {
                    LoggingPlugin2.getPlugin().Error("MDX-TFE","Failed to enable private vaults.", e);
                }
                try {
                    enablePublicVault(publicKeyType, context, publicExclusions, MigrationPolicy, encryptionParams);
                } catch (Exception e) {
                    LoggingPlugin2.getPlugin().Error("MDX-TFE","Failed to enable public vaults.", e);
                }

                try {
                    applyAccessPermissions(accessPermission);
                } catch (Exception e) {
                    LoggingPlugin2.getPlugin().Error("MDX-TFE","Failed to set file access permissions.", e);
                }
            } catch (UnsatisfiedLinkError err) {
                LoggingPlugin2.getPlugin().Error("MDX-TFE"," Could not load libraries - crypto and CtxTFE");
            }
        }
    }

    // Returns the parent of the app's external files directory, with a trailing separator, or null if there is none
    private final static String getExternalStorageParentPath(final Context context) {
        final File externalStorageRoot = context.getExternalFilesDir(null);
        String externalStoragePath = (externalStorageRoot == null) ? null : externalStorageRoot.getAbsolutePath();
        // Takes everything up to the last separator and adds one back. For example,
        // "/storage/emulated/0/Android/data/pkg/files" becomes
        // "/storage/emulated/0/Android/data/pkg/". Returns null when the app has no external files
        // directory.
        return (externalStoragePath != null) ? externalStoragePath.substring(0, externalStoragePath.lastIndexOf(File.separator))+File.separator : null;
    }

    /**
     * Enable the private vault. The function also parses exclusion policy list and computes the array of excluded paths before enabling the vault.
     */
    private final static void enablePrivateVault(String keyType, Context context, String existingExclusions, EncryptionParams encryptionParams) {

        // Any value except "Disabled" proceeds, including "" from a missing policy. In that case
        // getHalfKeyForType logs and returns a null key.
        if (!"Disabled".equals(keyType)) { //check if keytype is available then auto corp file encryption will happen

            final List<String> encryptionList = new ArrayList<String>();

            LoggingPlugin2.getPlugin().Info("MDX-TFE", "context - " +context);
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "context.getFilesDir - " +context.getFilesDir());
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "context.getFilesDir.getAbsolutePath - " +context.getFilesDir().getAbsolutePath());

            // Cuts the path at its last separator, so "/data/data/pkg/files" becomes
            // "/data/data/pkg/". The inclusion is the whole app data directory, not just files/.
            String filesDirNoSlash = context.getFilesDir().getAbsolutePath();
            // Strip the final slash
            String noSlash = filesDirNoSlash.substring(0, filesDirNoSlash.lastIndexOf(File.separator));
            // Add it back with a slash
            final String PrivateAppFolder = noSlash + File.separator;
            encryptionList.add(PrivateAppFolder);

            // getFilesDir gives the path with "/data/data", but the canonical path is expanded as "/data/user/0", which we can opt to encrypt
            try {
                String filesDirNoSlashCan = context.getFilesDir().getCanonicalPath();
                String noSlashCan = filesDirNoSlashCan.substring(0, filesDirNoSlashCan.lastIndexOf(File.separator));
                final String PrivateAppFolderCan = noSlashCan + File.separator;
                // The canonical form is added only when it differs, so the same folder is never
                // listed twice.
                if (!PrivateAppFolder.equals(PrivateAppFolderCan))
                    encryptionList.add(PrivateAppFolderCan);
            } catch (IOException e) {
                LoggingPlugin2.getPlugin().Error("MDX-TFE","Unable to add private app storage to encryption path list. The private folder will not be encrypted.");
            }

            final String externalStoragePath = getExternalStorageParentPath(context);
            if (externalStoragePath != null) {
                encryptionList.add(externalStoragePath);
                //If the path is like "/storage/emulated/0/...", add an additional entry for the /storage/emulated/legacy folder
                if(externalStoragePath.toLowerCase().matches("/storage/emulated/[0-9]*/.*")){
                    //In the path extract "0" and format to "legacy" path and /storage/emulated/legacy will be added to encryptionList
                    int idx1 = externalStoragePath.indexOf('/');
                    int idx2 = externalStoragePath.indexOf('/', idx1 + 1);
                    int idx3 = externalStoragePath.indexOf('/', idx2 + 1);
                    int idx4 = externalStoragePath.indexOf('/', idx3 + 1);
                    // Worked example: for "/storage/emulated/0/Android/data/pkg/" the slashes sit
                    // at 0, 8, 17 and 19. That gives "/storage/emulated/" + "legacy" +
                    // "/Android/data/pkg/", so "/storage/emulated/legacy/Android/data/pkg/" is
                    // added as a second inclusion. The regex above runs on the lowercased text but
                    // the indices apply to the original, which has the same length.
                    String legacyPath = externalStoragePath.substring(0, idx3+1) + "legacy" + externalStoragePath.substring(idx4);

                    LoggingPlugin2.getPlugin().Info("MDX-TFE", "pES = " + externalStoragePath);
                    LoggingPlugin2.getPlugin().Info("MDX-TFE", "lP = " + legacyPath);
                    encryptionList.add(legacyPath);
                }
            }

            final String[] inclusions = new String[encryptionList.size()];
            encryptionList.toArray(inclusions);

            // Private exclusions are the fixed patterns (relative to the app data directory, such
            // as "^shared_prefs/") followed by the policy tokens. Passing true also registers the
            // combined list with the static database registry.
            final String[] exclusions = buildPathList(existingExclusions, internalPathPatterns, true);

            // Add all static DB's listed in the exclusions policy:
            String privateExclusionsPolicy = existingExclusions;
            // Runs after the exclusion list is built, so databases named in the private exclusion
            // policy are known to isStaticDatabase.
            addStaticDatabasesFromExclusions(privateExclusionsPolicy);

            byte[] MAM_Pub_key = MDXTransparentFileEnc.getHalfKeyForType(encryptionParams, context, keyType);

            /********* Log ********/
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "~~~~~Enabling privateVaults~~~~~");
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "PositiveFilePaths ");
            for (int i = 0; i < inclusions.length; i++)
                LoggingPlugin2.getPlugin().Info("MDX-TFE", inclusions[i]);
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "NegativeFilePaths :- ");
            for (int i = 0; i < exclusions.length; i++)
                LoggingPlugin2.getPlugin().Info("MDX-TFE", exclusions[i]);
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "VaultName - private");
            /********* Log ********/

            enableVault(inclusions, exclusions, "private", MAM_Pub_key, ENCRYPTION_VERSION2);
        }
    }

    private static String withTrailingSeparator(String path) {
        // An empty path stays empty, so callers can still test isEmpty() after normalising.
        if (path.isEmpty())
            return path;

        if (!File.separator.equals(path.substring(path.length() - 1))) {
            return path + File.separator;
        }

        return path;
    }

    private static ArrayList<String> getExternalStoragePaths() {
        ArrayList<String> externalStoragePaths = new ArrayList<String>();

        String environmentPath = System.getenv("EXTERNAL_STORAGE");
        String legacyPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        environmentPath = withTrailingSeparator(nullToEmpty(environmentPath));
        legacyPath = withTrailingSeparator(legacyPath);

        if (!environmentPath.isEmpty())
            externalStoragePaths.add(environmentPath);
        // The legacy directory is added only if it differs from EXTERNAL_STORAGE after
        // normalising.
        if (!legacyPath.isEmpty() && !externalStoragePaths.contains(legacyPath))
            externalStoragePaths.add(legacyPath);

        return externalStoragePaths;
    }

    private static ArrayList<String> getVirtualStoragePaths() {
        ArrayList<String> virtualStoragePaths = new ArrayList<String>();
        Scanner scanner = null;

        try {
            File systemFstab = new File("/system/etc/vold.fstab");
            // A missing or unreadable vold.fstab is ignored. SECONDARY_STORAGE is still read
            // below.
            scanner = new Scanner(systemFstab);
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                String[] parts = line.split(" ");

                // Valid line should have three parts separated by spaces: mount point prefix, physical disk path for VFAT, and actual partition name and path
                if (parts.length >= 3 && parts[0].equals("dev_mount")) {
                    // Example: "dev_mount sdcard /mnt/sdcard:auto ..." gives "/mnt/sdcard/". The
                    // split is on single spaces, so repeated spaces shift the fields.
                    String path = parts[2];
                    // Remove subsequent colon in the vold.fstab
                    int colonIndex = path.indexOf(':');
                    if (colonIndex > 0)
                        path = path.substring(0, colonIndex);

                    virtualStoragePaths.add(withTrailingSeparator(path.trim()));
                }
            }

            scanner.close();
        } catch (Exception e) {
            if (scanner != null)
                scanner.close();
        }

        String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondaryStoragePath)) {
            // Entries are separated by File.pathSeparator, which is ":" on Android.
            String[] paths = secondaryStoragePath.split(File.pathSeparator);
            for (String path : paths)
                virtualStoragePaths.add(withTrailingSeparator(path));
        }

        ArrayList<String> revisedStoragePaths = new ArrayList<String>();

        //Include only if it is not known externalstorage, some devices return both virtualstoragepaths and externalstoragepaths in same list
        ArrayList<String> externalStoragePaths = getExternalStoragePaths();
        for (String virtalStoragePath : virtualStoragePaths) {
            // Drops empty paths, duplicates and paths already returned as external storage, so the
            // two lists never overlap.
            if (!(TextUtils.isEmpty(virtalStoragePath) || revisedStoragePaths.contains(virtalStoragePath) || externalStoragePaths.contains(virtalStoragePath)))
                revisedStoragePaths.add(virtalStoragePath);
        }

        return revisedStoragePaths;
    }

    private static ArrayList<String> getAllStoragePaths() {
        ArrayList<String> allStoragePaths;

        // Public storage covers the external storage paths and all VFAT mount points; everything except the exclusion list gets encrypted.
        allStoragePaths = getExternalStoragePaths();
        // External paths come first, then the virtual mount points. The virtual list already
        // excludes the external ones.
        allStoragePaths.addAll(getVirtualStoragePaths());

        return allStoragePaths;
    }

    /**
     * Enable the public vault. The function also parses inclusion/exclusion policy list and computes the array of included/excluded paths before enabling the vault.
     */
    private static void enablePublicVault(String keyType, Context context,String existingExclusions, String migrationPolicy, EncryptionParams encryptionParams) {
        if (!"Disabled".equals(keyType)) {

            ArrayList<String> allStoragePaths = getAllStoragePaths();

            final String[] inclusions = new String[allStoragePaths.size()];
            allStoragePaths.toArray(inclusions);
            String externalExclusionsPolicy = existingExclusions;

            // Exclude the app-specific folders under /Android/data on external storage with a regex:
            // ^[path starting at android/data] is the first part and , will denote the start of a new exclusion expression
            final String externalStoragePath = getExternalStorageParentPath(context);
            // Nothing is prepended when the app has no external files directory or the path has no
            // "android/data" segment.
            if (externalStoragePath != null) {
                int appFilesIndex = externalStoragePath.toLowerCase().indexOf("android/data");
                if (appFilesIndex != -1) {
                    // The substring is taken from the original-case path at the index found in the
                    // lowercased one. "/storage/emulated/0/Android/data/pkg/" gives
                    // "^Android/data/pkg/". Prepended with a comma, it becomes the first exclusion
                    // token. If the policy is empty, the trailing comma leaves an empty token, and
                    // buildPathList drops it.
                    String regexAppFiles = "^" + externalStoragePath.substring(appFilesIndex);
                    externalExclusionsPolicy = regexAppFiles + "," + externalExclusionsPolicy;
                }
            }

            final String[] exclusions = buildPathList(externalExclusionsPolicy, excludedPathPatterns, false);

            byte[] MAM_Public_key = MDXTransparentFileEnc.getHalfKeyForType(encryptionParams, context, keyType);
            int migrationpolicy = parseMigrationPolicy(migrationPolicy);

            /********* Log ********/
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "~~~~~Enabling publicVaults~~~~~");
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "PositiveFilePaths - ");
            for (int i = 0; i < inclusions.length; i++)
                LoggingPlugin2.getPlugin().Info("MDX-TFE", "inclusion[" + i + "] -> " +inclusions[i]);
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "NegativePaths - ");
            for (int i = 0; i < exclusions.length; i++)
                LoggingPlugin2.getPlugin().Info("MDX-TFE", "exclusion[" + i + "] -> " +exclusions[i]);
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "PackageName - public");
            LoggingPlugin2.getPlugin().Info("MDX-TFE", "MigrationPolicy - " + migrationPolicy);
            /********* Log ********/

            enableVault(inclusions, exclusions, "public", MAM_Public_key, migrationpolicy);
        }
    }

    /**
     * Apply access permissions for public vault. The function checks for empty string, parses the "EXT:" and "VS:" entries and applies the permissions to external and virtual storage.
     */
    private static void applyAccessPermissions(String accessLimitPolicies) {
        // An empty policy applies no limits at all.
        if (accessLimitPolicies.length() > 0) {
            String[] accessLimitPoliciesList = accessLimitPolicies.split(",");

            final ArrayList<String> externalStoragePaths = getExternalStoragePaths();
            final String[] externalStoragePathsArray = new String[externalStoragePaths.size()];
            externalStoragePaths.toArray(externalStoragePathsArray);

            // The arrays are sized for every entry, but only the first es_Counter/vs_Counter slots
            // are filled. That count is passed to enableAccessLimits, so the null slots after it
            // are not part of the data.
            String[] pathLimitsForExternalStorage = new String[accessLimitPoliciesList.length];
            int[] accessLimitsForExternalStorage = new int[accessLimitPoliciesList.length];

            final ArrayList<String> virtualStoragePaths = getVirtualStoragePaths();
            final String[] virtualStoragePathsArray = new String[virtualStoragePaths.size()];
            virtualStoragePaths.toArray(virtualStoragePathsArray);

            String[] pathLimitsForVirtualStorage = new String[accessLimitPoliciesList.length];
            int[] accessLimitsForVirtualStorage = new int[accessLimitPoliciesList.length];

            int accessLimitPolicyStringLength, es_Counter = 0, vs_Counter = 0;
            for (int i = 0; i < accessLimitPoliciesList.length; i++) {
                accessLimitPoliciesList[i] = accessLimitPoliciesList[i].trim();
                accessLimitPolicyStringLength = accessLimitPoliciesList[i].length();
                try {
                    // The shortest usable entry is 8 characters, such as "VS:x(RW)". An entry of 6
                    // or 7 characters whose prefix matches reaches substring with an end before
                    // its start, which throws and is caught below. Entries of 5 characters or
                    // fewer are only logged.
                    if (accessLimitPolicyStringLength > 5) {
                        String es_location = accessLimitPoliciesList[i].substring(0, 3);
                        String vs_location = accessLimitPoliciesList[i].substring(0, 4);
                        // The last four characters are the access code. For "EXT:Documents(RO)",
                        // the prefix is "EXT:", the path is "Documents" and the code is 2.
                        String es_accessLimit = accessLimitPoliciesList[i].substring(accessLimitPolicyStringLength - 4);
                        int accessPermissionsForEs = parseAccessCode(es_accessLimit);
                        String extractedPath = null;
                        // The 3-character prefix is compared with "VS:" and the 4-character one
                        // with "EXT:". An entry is kept only if its code is known (non-zero) and
                        // its trimmed path is non-empty.
                        if ("VS:".equalsIgnoreCase(es_location) && accessPermissionsForEs != 0) {
                            extractedPath = accessLimitPoliciesList[i].substring(3, accessLimitPolicyStringLength - 4).trim();
                            if(!TextUtils.isEmpty(extractedPath)) {
                                accessLimitsForVirtualStorage[vs_Counter] = accessPermissionsForEs;
                                pathLimitsForVirtualStorage [vs_Counter] = extractedPath;
                                vs_Counter++;
                            }
                        } else if ("EXT:".equalsIgnoreCase(vs_location) && accessPermissionsForEs != 0) {
                            extractedPath = accessLimitPoliciesList[i].substring(4, accessLimitPolicyStringLength - 4).trim();
                            if(!TextUtils.isEmpty(extractedPath)) {
                                accessLimitsForExternalStorage[es_Counter] = accessPermissionsForEs;
                                pathLimitsForExternalStorage[es_Counter] = extractedPath;
                                es_Counter++;
                            }
                        } else
                            LoggingPlugin2.getPlugin().Error("MDX-TFE" , "Invalid file storage location or access permission, expected [EXT: or VS:] actual [" + es_location + " or " + vs_location + "]");
                    } else {
                        LoggingPlugin2.getPlugin().Error("MDX-TFE", " Error Applying access permissions, improper parethesis - " + accessLimitPoliciesList[i]);
                    }
                } catch (IndexOutOfBoundsException e) {
                    LoggingPlugin2.getPlugin().Error("MDX-TFE", " Error Applying access permissions - " + accessLimitPoliciesList[i], e);
                }
            }

            /******log**********/
            LoggingPlugin2.getPlugin().Detail("MDX-TFE","~~~~~Enabling Access Permissions on External Storage~~~~~");
            LoggingPlugin2.getPlugin().Detail("MDX-TFE","Boolean Code - " + true);
            LoggingPlugin2.getPlugin().Detail("MDX-TFE","externalStoragePathsArray - ");
            for (int i = 0; i < externalStoragePathsArray.length; i++)
                LoggingPlugin2.getPlugin().Detail("MDX-TFE",externalStoragePathsArray[i]);
            LoggingPlugin2.getPlugin().Detail("MDX-TFE","pathLimitsForExternalStorage - ");
            for (int i = 0; i < es_Counter; i++)
                LoggingPlugin2.getPlugin().Detail("MDX-TFE",pathLimitsForExternalStorage[i] + " : " + accessLimitsForExternalStorage[i]);

					/*****Log End********/

            // applyAccessPermissions on external storage.
            if (es_Counter > 0)
                enableAccessLimits(true, externalStoragePathsArray, pathLimitsForExternalStorage, accessLimitsForExternalStorage, es_Counter);
            else
                LoggingPlugin2.getPlugin().Error("MDX-TFE", "enable Access Permissions for External Storage skipped");

            // applyAccessPermissions on virtual storage
            if (virtualStoragePathsArray != null && virtualStoragePathsArray.length > 0 && vs_Counter > 0)
            {
					/*****Log********/
                LoggingPlugin2.getPlugin().Detail("MDX-TFE", "~~~~~Enabling Access Permissions on Virtual Storage~~~~~");
                LoggingPlugin2.getPlugin().Detail("MDX-TFE", "Boolean Code - " + false);
                LoggingPlugin2.getPlugin().Detail("MDX-TFE", "virtualStoragePathsArray - ");
					/*****Log********/

                for (int i = 0; i < virtualStoragePathsArray.length; i++)
                    LoggingPlugin2.getPlugin().Detail("MDX-TFE", virtualStoragePathsArray[i]);

					/*****Log********/
                LoggingPlugin2.getPlugin().Detail("MDX-TFE", "pathLimitsForVirtualStorage - ");
					/*****Log********/

                for (int i = 0; i < vs_Counter; i++)
                    LoggingPlugin2.getPlugin().Detail("MDX-TFE", pathLimitsForVirtualStorage[i] + " : "	+ accessLimitsForVirtualStorage[i]);

                // Runs only when at least one virtual mount point exists and at least one "VS:"
                // entry was accepted. External limits are likewise skipped when no "EXT:" entry
                // was accepted.
                enableAccessLimits(false, virtualStoragePathsArray, pathLimitsForVirtualStorage, accessLimitsForVirtualStorage, vs_Counter);
            }
            else
                LoggingPlugin2.getPlugin().Error("MDX-TFE", "enable Access Permissions for Virtual Storage skipped");

        }
    }

    private static int parseAccessCode(String es_accessLimit) {
        // Mapping: "(NA)" is 1, "(RO)" is 2 and "(RW)" is 3, ignoring case. Any other text gives
        // 0, and the caller then skips the entry.
        int val = 0; // Return 0 for unknown access code
        if ("(RO)".equalsIgnoreCase(es_accessLimit))
            val = 2;
        else if ("(NA)".equalsIgnoreCase(es_accessLimit))
            val = 1;
        else if ("(RW)".equalsIgnoreCase(es_accessLimit))
            val = 3;
        else
            LoggingPlugin2.getPlugin().Error("MDX-TFE", " Error Applying access permissions, undefined access code - " + es_accessLimit);

        return val;
    }

    private static byte[] getHalfKey(EncryptionParams encryptionParams, Context context, String vaultNameSuffix) {
        // Bundle key names: "Mam_Encryption_Key2" for the Application key type, and
        // "Mam_Encryption_Key2-vault-secgroup:<group>" for the SecurityGroup key type. The same
        // suffix is passed to getUnhashedEncryptionKey.
        String key = "Mam_Encryption_Key" + ENCRYPTION_VERSION2;
        if (vaultNameSuffix != null) {
            key += ENCRYPTION_SECURITY_GROUP_PREFIX + vaultNameSuffix;
        }
        byte[] metaInfoBytes = encryptionParams.bundle.getByteArray(key);
        if (metaInfoBytes != null) {
            byte[] finalMetaInfoBytes = MDXEncryption.getUnhashedEncryptionKey(vaultNameSuffix, metaInfoBytes, context, ENCRYPTION_VERSION2);
            return finalMetaInfoBytes;
        } else {
            LoggingPlugin2.getPlugin().Error("MDX-TFE", "Failed to get first Half of key.");
            return null;
        }
    }

    private static byte[] getHalfKeyForType(EncryptionParams encryptionParams, Context context, String keyType) {
        byte[] MAM_Pub_key = null;
        String secGroup;
        if ("SecurityGroup".equals(keyType)) {
            secGroup = encryptionParams.policyParser.getString("SecurityGroup");
            if (secGroup != null) {
                // The group is trimmed and lowercased, so " Sales " and "sales" look up the same
                // bundle entry. A missing SecurityGroup policy leaves the key null.
                secGroup = secGroup.trim().toLowerCase();
                MAM_Pub_key = MDXTransparentFileEnc.getHalfKey(encryptionParams, context, "secgroup:"+secGroup);
            }
        } else if ("Application".equals(keyType)) {
            MAM_Pub_key = MDXTransparentFileEnc.getHalfKey(encryptionParams, context, null);
        } else if ("Disabled".equals(keyType)) {
            //No key
            LoggingPlugin2.getPlugin().Warning("MDX-TFE", "Encryption disabled - no half-key available.");
        } else {
            LoggingPlugin2.getPlugin().Error("MDX-TFE", "KeyType not defined : " + keyType);
        }
        return MAM_Pub_key;
    }

    private static int parseMigrationPolicy(String MigrationPolicy) {
        // Empty or unknown policy values fall back to 1, the same as "Write".
        int migrationpolicy = 1; //Treat file content
        if ("Disabled".equals(MigrationPolicy))
            migrationpolicy = 0; //Don't treat existing file
        else if ("Write".equals(MigrationPolicy))
            migrationpolicy = 1;//Treat file on FirstWrite
        else if ("Any".equals(MigrationPolicy))
            migrationpolicy = 2; //Treat file on FirstRead
        return migrationpolicy;
    }

    /**
     * The pattern parameter shadows the field of the same name. The fixed patterns come first,
     * then the policy tokens in their original order. When appendTrailingSlash is true, the
     * combined list is handed to the static database registry; no separator is appended here.
     */
    private static String[] buildPathList(String policyString, String[] internalPathPatterns, boolean appendTrailingSlash) {
        final ArrayList<String> pathList = new ArrayList<String>();
        if (internalPathPatterns != null) {
            for (String pathPattern : internalPathPatterns) {
                pathPattern = pathPattern.trim();
                if (pathPattern.length() > 0)
                    pathList.add(pathPattern);
            }
        }

        // The policy string must be non-null; callers pass "" for a missing policy. Empty tokens
        // are dropped, so "a,,b" yields two entries.
        for (String policyToken : policyString.split(",")) {
            policyToken = policyToken.trim();
            if (policyToken.length() > 0)
                pathList.add(policyToken);
        }

        if (appendTrailingSlash) {
            addStaticDatabasesToExlusions(pathList);
        }

        final String[] exclusions = new String[pathList.size()];
        pathList.toArray(exclusions);
        return exclusions;
    }

    public static int getEncryptionInfo(String path) {
        // -2 is returned when the native library is not linked. isFdEncrypted treats -2 and -1 as
        // not encrypted.
        int fileInfo = -2;
        try {
            fileInfo = getEncryptionInfoNative(path);
            LoggingPlugin2.getPlugin().Info("MDX-TFE","File info obtained for " + path + " successfully, info-code is " + fileInfo);
        }
        catch (UnsatisfiedLinkError exception) {
            LoggingPlugin2.getPlugin().Critical("MDX-TFE","Failed to get enable encryption info for - " + path, exception);
        }
        return fileInfo;
    }

    public static boolean isFdEncrypted(FileDescriptor filedesc){

        /***********Log**********/
        LoggingPlugin2.getPlugin().Debug5("MDX-TFE","~~~~~Entering isFdEncrypted~~~~~");
        /***********Log**********/

        // Treated as encrypted unless the native status says otherwise
        boolean encrypted = true;
        // Starts from "encrypted" and changes only on native status -1 or -2. Any exception,
        // including one from dup, therefore reports the descriptor as encrypted.
        try {
            // Works on a duplicate, so closing pFd leaves the caller's descriptor open.
            ParcelFileDescriptor pFd=ParcelFileDescriptor.dup(filedesc);
            int fileInfo = getEncryptionStatusFdNative(pFd.getFd());
            LoggingPlugin2.getPlugin().Info("MDX-TFE","File info obtained for " + filedesc + " successfully, info-code is " + fileInfo);
            pFd.close();
            if(fileInfo==-2 || fileInfo==-1)
                encrypted = false;
        }
        catch (UnsatisfiedLinkError exception) {
            // As getEncryptionInfo: no native library gives -2, not encrypted.
            encrypted = false;
            LoggingPlugin2.getPlugin().Critical("MDX-TFE","Failed to get enable encryption info for - " + filedesc, exception);
        }
        catch (Exception exception) {
            LoggingPlugin2.getPlugin().Warning("MDX-TFE","Failed to get enable encryption info for - " + filedesc,  exception);
        }

        return encrypted;
    }

    public static String getFileNameFdNative(FileDescriptor filedesc){
        String path;

        /*****Log********/
        LoggingPlugin2.getPlugin().Detail("MDX-TFE","~~~~~Entering getFileNameFdNative~~~~~");
        /*****Log********/

        try {
            ParcelFileDescriptor pFd=ParcelFileDescriptor.dup(filedesc);
            // Calls the native int overload with the duplicated descriptor number. The result is
            // null when any step throws.
            path=getFileNameFdNative(pFd.getFd());
            pFd.close();

            LoggingPlugin2.getPlugin().Info("MDX-TFE","File info obtained for " + filedesc + " successfully, path is: " + path);
            return  path;
        }
        catch (Exception exception) {
            LoggingPlugin2.getPlugin().Error("MDX-TFE","Failed to get enable file path for - " + filedesc, exception);
        }

        return null;
    }

    /**
     * Enable the static vault. The package name is used as seed for the vault key.
     * @param context current App Context
     */
    private static final void enableStaticVault(Context context)
    {
        /*****Log***********/
        LoggingPlugin2.getPlugin().Info("MDX-TFE","~~~~~Enabling staticVault~~~~~");
        /*****Log***********/
        String packageName = context.getFilesDir().getParent();
        // This holds the parent of the files directory, such as "/data/data/pkg". The paths below
        // are absolute inclusions under it.
        final ArrayList<String> internalFilePaths=new ArrayList<String>();
        internalFilePaths.add(packageName+"/shared_prefs/");
        internalFilePaths.add(packageName+"/files/.Fabric/");
        internalFilePaths.add(packageName+"/files/com.crashlytics.sdk.android/");
        internalFilePaths.add(packageName+"/files/.TwitterSdk/v/com.crashlytics.sdk.android");
        String[] staticExclusion=null;
        // Without EncryptLogs, the static vault has no exclusions (null is passed). With it, tmp/
        // and mam_libs/ are excluded and the log folders are included.
        if(AppPolicyState.getBoolean("EncryptLogs")) {
            staticExclusion = new String[]{"^tmp/", "^mam_libs/"};
            internalFilePaths.add(packageName + "/CtxLogs/");
            internalFilePaths.add(packageName + "/app_CtxLogs/");
        }

        // Add the static databases as well:
        MDXTransparentFileEnc.addStaticDatabases(internalFilePaths);

        // The static key is derived from the package name plus "static", not from the policy
        // bundle. It is therefore the same on every run for a given package.
        final byte[] MAM_key = MDXEncryption.getUnhashedEncryptionKey("static", (context.getPackageName()+"static").getBytes(), context, ENCRYPTION_VERSION2);

        /********* Log ********/
        LoggingPlugin2.getPlugin().Info("MDX-TFE", "PackageName - static");
        // staticVaultEnabled records the native result and stays false if enableVault fails.
        final String[] inclusions = new String[internalFilePaths.size()];
        internalFilePaths.toArray(inclusions);
        /********* Log ********/
        MDXTransparentFileEnc.staticVaultEnabled = MDXTransparentFileEnc.enableVault(inclusions, staticExclusion, "static", MAM_key, ENCRYPTION_VERSION1);
    }

    /**
     * Update the encryption key for the Public and private vaults. The function reads the key params supplied as argument and then resets the key for the vaults.
     * @param context The context against which the vaults are updated.
     * @param encryptionParams The policies and key material used for the new keys.
     */
    public static void updateVaults(Context context, EncryptionParams encryptionParams) {
        if (hooksInstalled) {
            PolicyParser params = encryptionParams.policyParser;
            // The enum strings are not null-normalised here. A missing policy logs "KeyType not
            // defined" and sets a null key.
            final byte[] newPrivateKeyHalf = getHalfKeyForType(encryptionParams, context, params.getString("PrivateFileEncryptionEnum"));
            setVaultKey("private", newPrivateKeyHalf);
            final byte[] newPublicKeyHalf = getHalfKeyForType(encryptionParams, context, params.getString("PublicFileEncryptionEnum"));
            setVaultKey("public", newPublicKeyHalf);
        }
    }

    /**
     * Remove the media temporary folder only if it exists
     * @param context accessor to Filesdirectory
     */
    public static void removeTemporaryMediaFolder(final Context context) {
        // This folder lies under files/ and matches the "^files/CtxTFE_Temp" private exclusion.
        final String path = context.getFilesDir() + File.separator + "CtxTFE_Temp";
        final File file = new File(path);
        LoggingPlugin2.getPlugin().Detail("MDX-TFE","Deleting media temporary folder");
        if (file.exists() && file.isDirectory()) {
            Files.deleteRecursive(file);
        }
    }

    private static native boolean setVaultKey(String packageName, byte[] userDefinedKey);
    private static native boolean installTFEHooks(int apiVerion, boolean customEncEnabled);
    private static native boolean enableTFE();
    private static native boolean setFileEncryptionVersion(int version);
    private static native int getEncryptionInfoNative(String path);
    private static native int getEncryptionStatusFdNative(int fd);
    private static native String getFileNameFdNative(int fd);
    public native static boolean setLogLevel(int level);
    public native static boolean enableVault(String[] inclusions, String[] exclusions, String vaultName, byte[] userDefinedKey, int migrationPolicy);
    public native static boolean fillWithRandom(byte[] array);
    public native static byte[] performHash(int length, byte[] array);
    public native static int setFipsMode(int enable);
    /**
     * code is true for external storage and false for virtual storage. Only the first size entries
     * of pathLimits and accessLimits are meaningful.
     */
    public native static void enableAccessLimits(boolean code, String[] externalStoragePaths, String[] pathLimits, int[] accessLimits , int size);
}
