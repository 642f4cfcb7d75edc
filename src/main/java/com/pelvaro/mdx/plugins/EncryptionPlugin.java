/*
 * Sets up and gates file encryption. installPlugin registers the shared EncryptionPolicy, and
 * installHooks installs the native file hooks, records whether that failed and restores saved
 * encryption settings from preferences. Keys arrive through updateFromBundle. Until keys are held,
 * areRequiredEncryptionKeysInBundle finds the application and security-group keys the policy
 * requires and checks each against a stored hash, adopting the first hash it sees. When that check
 * passes, completeInitialization updates the vaults, loads the security-group bytes, sets the
 * ready flags and releases waiting threads. Until then, waitForInitialization either blocks the
 * calling thread or, on the main thread of an active app, kills the process. Static flags carry
 * this state across instances.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication;
import com.pelvaro.MAM.Android.ManagedApp.MdxPreferences;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.lib.EncryptionParams;
import com.pelvaro.mdx.lib.MDXCryptoFunctions;
import com.pelvaro.mdx.lib.MDXDatabase;
import com.pelvaro.mdx.lib.MDXDictionaryEncryption;
import com.pelvaro.mdx.lib.MDXEncryption;
import com.pelvaro.mdx.lib.MDXTransparentFileEnc;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.policy.EncryptionPolicy;
import com.pelvaro.mdx.policy.EncryptionState;
import com.pelvaro.mdx.policy.PolicyHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

@MDXPluginAnnotation(pluginName = "Encryption")
public class EncryptionPlugin extends EncryptionPlugin2
{
    public static final String PREFERENCES_FILENAME = "ctxmdx_encryption";
    
    /**
     * Becomes true once MDXTransparentFileEnc.installHooks succeeds. While it is false,
     * setLogLevel and initialize do nothing and checkKeyHash does not persist hashes.
     */
    protected static boolean hooksInstalled = false; 
    /**
     * Once set it stays true, because installHooks never clears it. A later successful retry still
     * records the failure code and returns false.
     */
    protected static boolean hooksFailed = false;
    /**
     * Set by completeInitialization after the vaults and security-group bytes are loaded.
     */
    protected static boolean initialized = false;
    /**
     * Holds the bytes found in the bundle under the security-group key name. It is null until
     * completeInitialization runs with a bundle that has that entry.
     */
    protected static byte[] halfKey = null;
    
    /**
     * A single instance shared by every plugin object and registered with PolicyHandler in
     * installPlugin.
     */
    public static EncryptionPolicy encryptionPolicies = new EncryptionPolicy();
    
    @Override
    public void installPlugin(Context context)
    {
        super.installPlugin(context);
        
        PolicyHandler.register(PolicyHandler.PolicyCategory.EncryptionPolicies, encryptionPolicies);
        // -1 is also the default installHooks uses when preferences hold no stored version.
        setEncryptionVersion(-1);
    }
    
    private void loadSecurityGroupKey(EncryptionParams params)
    {
        // set security group keyname
        String securityGroup = params.policyParser.getString("SecurityGroup"); //$NON-NLS-1$
        // A null SecurityGroup policy is passed to keyName as an empty string, so a key name is
        // always derived.
        String secgroup = MDXDictionaryEncryption.keyName(securityGroup != null ? securityGroup : ""); //$NON-NLS-1$
        
        if(params.bundle != null)
        {

            // The same bundle lookup is stored both here and in ManagementPlugin2. With a null
            // bundle, neither changes.
            EncryptionPlugin.halfKey = params.bundle.getByteArray(secgroup);
            ManagementPlugin2.getPlugin().setHalfKey(params.bundle.getByteArray(secgroup));
        }
    }
    
    @Override
    public void enableVFSShim(Context context)
    {
        MDXDatabase.enableVFSShim(context);
    }
    
    @Override 
    public boolean installHooks(Context context)
    {
        // install file helper hooks
        if (!hooksInstalled)
            hooksInstalled = MDXTransparentFileEnc.installHooks(context, true);
        
        // did hooks install?
        if (!hooksInstalled)
        {
            LoggingPlugin2.getPlugin().Critical("MDX-EncryptionPlugin", "Failed to install MDX Encryption methods!"); //$NON-NLS-1$
            // no encryption available
            hooksFailed = true;
        }

        // record whether encryption initialization failed
        ErrorCodeStore.set(ERROR_CODE_ENCRYPTION_INIT_FAILED, hooksFailed);

        // read the stored encryption settings
        MdxPreferences.PreferencesSnapshot prefs = new MdxPreferences.PreferencesSnapshot(context);

        // recover encryption version, application key hash and security group key hash
        setEncryptionVersion(prefs.getInt("EncryptionVersion", -1));
        // The saved hashes and file-encryption settings are restored into EncryptionPlugin2 state,
        // with null as the default for a missing entry.
        setApplicationKeyHash(prefs.getString3("ApplicationKeyHash", null));
        setSecurityGroupKeyHash(prefs.getString3("SecurityGroupKeyHash", null));
        
        setPrivateFileEncryption(prefs.getString3("KeyPrivateFileEncryptionType", null));
        setPublicFileEncryption(prefs.getString3("KeyPublicFileEncryptionType", null));
        setSecurityGroup(prefs.getString3("KeySecurityGroup", null));
        
        // False if any install attempt so far has failed.
        return !hooksFailed;
    }

    @Override
    public void enableHooks(Context context)
    {
        MDXTransparentFileEnc.enableHooks();
    }

    @Override
    public void loadLibrary(Context context)
    {
        CtxManagedApplication.loadLibrary();
    }

    @Override
    public String getFileName(FileDescriptor fd)
    {
        return MDXTransparentFileEnc.getFileNameFdNative(fd);
    }

    @Override
    public String getHashValue(String value)
    {
        String returnValue;
        try
        {
            // The string is encoded as UTF-8, hashed with performHash(256, ...) and returned as
            // lowercase hex. A null value throws NullPointerException here, which the catch below
            // does not handle.
            return toHexString(MDXCryptoFunctions.performHash(256, value.getBytes("UTF-8")));
        }
        catch (UnsupportedEncodingException e)
        {
            LoggingPlugin2.getPlugin().Critical("MDX-EncryptionPlugin", "Failed to generate SHA-256 hash for data = " + value, e);
            returnValue = "";
        }
        
        return returnValue;
    }
    
    private String toHexString(byte[] data)
    {
        // Each byte is masked to 0–255 and padded to two hex digits. For example, 0x0A gives "0a"
        // and -1 gives "ff". Null or empty input gives "".
        StringBuilder sb = new StringBuilder();
        
        if(data != null)
        {
            if(data.length > 0)
            {
                for(byte b: data)
                {
                    String s = Integer.toHexString(b & 0xFF);
                    if (s.length() == 1)
                    {
                          sb.append('0');
                    }
                    sb.append(s);
                }
            }
        }
        
        return sb.toString();
    }

    @Override
    public boolean isFdEncrypted(FileDescriptor fd)
    {
        return MDXTransparentFileEnc.isFdEncrypted(fd);
    }

    @Override
    public void setLogLevel(int level)
    {
        // The native call happens only after the hooks are installed. UnsatisfiedLinkError is an
        // Error, not an Exception, so it needs its own catch clause.
        if(hooksInstalled == true)
        {
            try
            {
                MDXTransparentFileEnc.setLogLevel(level);
            }
            catch (java.lang.UnsatisfiedLinkError e)
            {
                LoggingPlugin2.getPlugin().Critical("MDX-EncryptionPlugin", "encryption hooks failed to set log level - unsatisfied link error ", e);
            }
            catch (Exception e)
            {
                LoggingPlugin2.getPlugin().Critical("MDX-EncryptionPlugin", "exception thrown trying to set encryption log level", e);
            }
        }
    }

    @Override
    public void updatePolicies(Context context, PolicyParser parser)
    {
        EncryptionState.applyPolicy(context, parser);
    }

    @Override
    public void updateFromBundle(Context context, Bundle mdxBundle)
    {
        // Runs only while no keys are held. After completeInitialization sets the flag, later
        // bundles are ignored. The check itself can store first-seen hashes even when it returns
        // false.
        if ((EncryptionPlugin2.getHaveEncryptionKeys() == false) && (areRequiredEncryptionKeysInBundle(context, mdxBundle)))
        {
            completeInitialization(context, mdxBundle);
        }
    }

    /**
     * Version 1 reads only keyName. Version 2 returns only the value under fallbackKeyName, and if
     * that is absent the presence of keyName just adds an info log. Any other version, or a null
     * bundle, yields null.
     */
    private static Object findEncryptionKey(Bundle incomingBundle, int requiredEncryptionVersion, String keyName, String fallbackKeyName)
    {
        
        // check if the required key is available
        Object key = null;
        if(incomingBundle != null)
        {
            boolean found = false;
            
            if ( requiredEncryptionVersion == 1 )
            {
                found = incomingBundle.containsKey(keyName);
                key = incomingBundle.get(keyName);
            }
            else if ( requiredEncryptionVersion == 2 )
            {
                found = incomingBundle.containsKey(fallbackKeyName);
                key = incomingBundle.get(fallbackKeyName);
                
                if (found == false)
                {
                    found = incomingBundle.containsKey(keyName);
                    if (found == true)
                        LoggingPlugin2.getPlugin().Info("MDX-EncryptionPlugin"," CtxManagedApplicationHelper : App requires encryption version "+requiredEncryptionVersion);
                }
            }
    
            // A present key with a null value is treated the same as a missing key.
            if((found == false)||(key == null))
            {
                LoggingPlugin2.getPlugin().Error("MDX-EncryptionPlugin","Encryption key required, but not found");
                key = null;
            }
            else
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-EncryptionPlugin","Encryption Key Required and found");
            }
        }

        return key;
    }
    
    /**
     * Returns null instead of throwing when the named digest algorithm is unavailable.
     */
    public static MessageDigest isMDAvailable(String engineName) 
    {

        MessageDigest md = null;
        try 
        {
            md = MessageDigest.getInstance(engineName);
        }
        catch (NoSuchAlgorithmException ex) 
        {
            md = null;
        }

        return md;
    }
    
    // check that HASH of key matches stored value
    private static boolean checkKeyHash(Context context, String keyName, Object key, boolean isSecurityGroup)
    {
        // Accepts the first key seen and then requires later keys to match it. The key is hashed,
        // Base64-encoded and compared with the preference stored under keyName. A match returns
        // true. A mismatch adds the wrong-keys error code and returns false. With no stored hash,
        // the new hash is recorded and accepted. A null or non-byte[] key returns false.
        boolean matched = false;
        
        // check if we have the key
        if(key == null)
        {
            LoggingPlugin2.getPlugin().Detail("MDX-EncryptionPlugin", keyName+" is not available to check"); //$NON-NLS-1$
        }
        else if((key instanceof byte[]) == false)
        {
            LoggingPlugin2.getPlugin().Error("MDX-EncryptionPlugin", keyName+" is not an instance of byte[]"); //$NON-NLS-1$
        }
        else
        {
            // hash our key
            byte[] keyHash = MDXCryptoFunctions.performHash(256, (byte[])key);
            if(keyHash == null)
            {
                LoggingPlugin2.getPlugin().Error("MDX-EncryptionPlugin", "Failed to perform hash of "+keyName); //$NON-NLS-1$
            }
            else
            {
                // convert to a String to store
                String keyHashStr = Base64.encodeToString(keyHash, Base64.NO_WRAP|Base64.NO_PADDING);
                    
                // fetch stored keyHash if present
                String storedKeyHash = MdxPreferences.getString(context, keyName, null);
    
                // check whether stored hash matches
                if(storedKeyHash != null)
                {
                    if(keyHashStr.equals(storedKeyHash))
                    {
                        LoggingPlugin2.getPlugin().Detail("MDX-EncryptionPlugin", keyName+" matches"); //$NON-NLS-1$ //$NON-NLS-2$
                        matched = true;
                    }
                    else
                    {
                        LoggingPlugin2.getPlugin().Error("MDX-EncryptionPlugin", keyName+" does not match - wrong encryption key = '" + storedKeyHash + "'("+storedKeyHash.length()+") vs '" + keyHashStr + "'("+keyHashStr.length()+")");
                        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WRONG_ENCRYPTION_KEYS);
                        // keys don't match so reject them!
                    }
                }
                else
                {
                    LoggingPlugin2.getPlugin().Info("MDX-EncryptionPlugin", "Setting " + keyName + " = '" + keyHashStr + "'("+keyHashStr.length()+")");
                    
                    // The flag picks which EncryptionPlugin2 hash setter receives the first-seen
                    // value.
                    if (isSecurityGroup)
                    {
                        EncryptionPlugin2.setSecurityGroupKeyHash(keyHashStr);
                    }
                    else
                    {
                        EncryptionPlugin2.setApplicationKeyHash(keyHashStr);
                    }

                    // record this detail if hooks installed
                    if(hooksInstalled)
                        MdxPreferences.putValues(context, new Object[]{keyName, keyHashStr});
                     
                    // accept this hash going forward               
                    matched = true;
    
                }
            }
            
        }
        return matched;
    }

    protected boolean isApplicationPolicy(String privateFileEncryptionEnum,
            String publicFileEncryptionEnum)
    {
        // Either enum naming "Application" is enough. Null enums give false because the literal is
        // the receiver of equals.
        return "Application".equals(privateFileEncryptionEnum) || "Application".equals(publicFileEncryptionEnum);
    }
    
    protected boolean isSecurityGroupPolicy(String privateFileEncryptionEnum,
            String publicFileEncryptionEnum)
    {
        return "SecurityGroup".equals(privateFileEncryptionEnum) || "SecurityGroup".equals(publicFileEncryptionEnum);
    }
    
    @Override
    public boolean areRequiredEncryptionKeysInBundle(Context context, Bundle incomingBundle) 
    {
        
        // do we have the required keys?
        boolean haveRequiredEncryptionKeys = true;
        boolean haveApplicationKey = false;
        boolean haveSecurityGroupKey = false;

        PolicyParser parser = AppPolicyState.getPolicyParser();
        String privateFileEncryptionEnum = parser.getString("PrivateFileEncryptionEnum");
        String publicFileEncryptionEnum = parser.getString("PublicFileEncryptionEnum");
        String securityGroup = parser.getString("SecurityGroup");
        
        // check application keys
        if(TextUtils.isEmpty(privateFileEncryptionEnum) || (TextUtils.isEmpty(publicFileEncryptionEnum) || securityGroup == null))
        {
            haveRequiredEncryptionKeys = false;
        }
        else
        {           
            // For example, " Sales " becomes "secgroup:sales". Lowercasing uses the default
            // locale.
            String securityGroupName = "secgroup:" + securityGroup.trim().toLowerCase(Locale.getDefault());  //$NON-NLS-1$
            
            // check the hash of Key1
            if(isApplicationPolicy(privateFileEncryptionEnum, publicFileEncryptionEnum))
            {
                // With version 2, only the "Mam_Encryption_Key2" entry can supply the key.
                Object applicationKey = findEncryptionKey(incomingBundle, 2, "Mam_Encryption_Key", "Mam_Encryption_Key2");
                haveApplicationKey = checkKeyHash(context, "ApplicationKeyHash", applicationKey, false);
            }
            else
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-EncryptionPlugin", "Application key not required");
                haveApplicationKey = true;
            }
            
            // check the hash of Key2 only if its required
            if(isSecurityGroupPolicy(privateFileEncryptionEnum, publicFileEncryptionEnum))
            {            
                // The security-group key names combine the vault prefix with the normalised group
                // name built above.
                Object securityGroupKey = findEncryptionKey(incomingBundle, 2, "Mam_Encryption_Key-vault-" + securityGroupName, "Mam_Encryption_Key2-vault-" + securityGroupName);
                haveSecurityGroupKey = checkKeyHash(context, "SecurityGroupKeyHash", securityGroupKey, true);                
            }
            else
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-EncryptionPlugin", "Security group key not required");
                haveSecurityGroupKey = true;
            }
        }

        // All three must hold. A key that is not required counts as present.
        haveRequiredEncryptionKeys = haveRequiredEncryptionKeys && haveApplicationKey && haveSecurityGroupKey;
        
        return haveRequiredEncryptionKeys; 
    }

    @Override
    public void initialize(Context context, Bundle bundle)
    {
        if(hooksInstalled == true)
        {
            EncryptionParams params = new EncryptionParams();
            params.bundle = bundle;
            // The parser is read fresh from AppPolicyState on each call.
            params.policyParser = AppPolicyState.getPolicyParser();
            
            // The public and private vaults are enabled only when the hooks installed, using the
            // given bundle as the source of keys.
            MDXTransparentFileEnc.enablePublicPrivateVaults(context, params);
        }
    }

    @Override
    public void completeInitialization(Context context, Bundle mdxBundle)
    {
        LoggingPlugin2.getPlugin().Info("MDX-EncryptionPlugin", "Completing initialization"); //$NON-NLS-1$

        EncryptionParams params = new EncryptionParams();
        params.bundle = mdxBundle;
        params.policyParser = AppPolicyState.getPolicyParser();
        
        // vault key update
        MDXTransparentFileEnc.updateVaults(context, params);
        
        // security group
        loadSecurityGroupKey(params);
        
        // mark initialized so that waiting threads can continue
        initialized = true;
        EncryptionPlugin2.setHaveEncryptionKeys(true);        
        MDXEncryption.unblockThreads();
    }
    
    
    @Override
    public void waitForInitialization(Context context, String className, String methodName, Object[] args)
    {
        // stop our threads from accessing encrypted files until we have a usable key
        String path = "";
        // A String argument is used as is, and a File is reduced to its name, e.g.
        // "/data/x/app.db" gives "app.db". Any other first argument leaves the path empty.
        if(args != null)
        {
            // pathname or an empty parameter
            // for a File, keep just the filename
            if (args.length > 0) {
                if (args[0] instanceof String) {
                    path = (String)args[0];
                } else if (args[0] instanceof File) {
                    File f = (File) args[0];
                    path = f.getName();
                }
            }
        }
        
        // Nothing below runs unless EncryptionHelper decides this thread must wait.
        if(EncryptionHelper.shouldBlockThread(context))
        {
            String note = className+"."+methodName+":"+path; 
            
            // Paths that MDXTransparentFileEnc reports as static databases are only logged and
            // never blocked.
            if (MDXTransparentFileEnc.isStaticDatabase(path))
            {
                LoggingPlugin2.getPlugin().Info("MDX-EncryptionPlugin",note+" accessing database");
            }
            else
            {
                String thread = Thread.currentThread().getName();
                
                // Threads matching these two name rules are only warned and never wait.
                if (("GAThread".equals(thread))||
                    ((thread != null) && (thread.startsWith("Crashlytics"))))
                {
                    LoggingPlugin2.getPlugin().Warning("MDX-EncryptionPlugin", thread + " not waiting for encryption");
                }
                else
                {
                    String details = note;
                    // Created only to capture the current stack for the log calls and never
                    // thrown.
                    Throwable t = new Throwable(details);
                    
                    // The main thread of an active app is never blocked here. Instead a logon
                    // notification is posted, the thread sleeps 100 ms and the process is killed.
                    // An interrupt only ends the sleep early.
                    if ((Looper.getMainLooper() == Looper.myLooper())&&
                            ProcessStateManager.isAppActive())
                    {
                        int pid = android.os.Process.myPid();
                        LoggingPlugin2.getPlugin().Warning("MDX-EncryptionPlugin", note + " killing " + pid);
                        if (context != null)
                        {
                            CtxManagedApplication.createWorxHomeLogonNotification(context);
                            try 
                            {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        }
                        else
                            LoggingPlugin2.getPlugin().Warning("MDX-EncryptionPlugin", note + " null context " + pid);
                        LoggingPlugin2.getPlugin().Info("MDX-EncryptionPlugin", "Killing process " + details, t);
                        ProcessStateManager.killApp(context);
                    }
                    else
                    {
                        // make the user aware that we are blocking the calling thread
                        if (context != null)
                            ManagementPlugin2.getPlugin().createUserEntropyNotification(context);
                        
                        // The stack trace is attached only when the logging level is above 13.
                        if(LoggingPlugin2.getLoggingLevel() > 13)
                            LoggingPlugin2.getPlugin().Warning("MDX-EncryptionPlugin", "Blocking " + details, t);
                        else
                            LoggingPlugin2.getPlugin().Warning("MDX-EncryptionPlugin", "Blocking " + details);
                        
                        // Waits until completeInitialization calls MDXEncryption.unblockThreads.
                        MDXEncryption.waitForInit();
                        
                        LoggingPlugin2.getPlugin().Info("MDX-EncryptionPlugin", "Unblocked " + details);
                    }
                }
            }
        }
    }

}
