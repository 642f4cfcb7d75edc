package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.os.Bundle;

import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.policy.PolicyHandler;

import java.io.FileDescriptor;

/**
 * Base for the encryption plugin, plus static accessors for encryption state held in the process
 * state store under the keys below. The active plugin starts as a stub that logs and returns
 * false, null or an empty string.
 */
public abstract class EncryptionPlugin2 extends PluginBase {

    public static final String PLUGIN_NAME = "Encryption";
    
    // enum for encryption errors
    static public enum EncryptionError
    {
        /**
         * The ERROR_CODE constants below pair these values with the encryption policy category.
         */
        NoError,
        UnsupportedPolicyChange,
        EncryptionInitFailed,
        FailedToGetKeys,
        FeatureChangeRequiringRestart,
        InvalidError
    };
    
    /**
     * Initialized before the stub and constants below. All static accessors read and write through
     * this one store.
     */
    private static final ProcessStateManager store = ProcessStateManager.getInstance2();

    private final static String ENCRYPTION_FAILURE_KEY = "encryptionKeyFailure"; //key to check if encryption failed to aquire keys

    /**
     * These strings are store keys. Renaming one stops reads of values written under the old name.
     */
    private static final String HAVE_ENCRYPTION_KEYS_KEY = "haveEncryptionKeys";
    
    private final static String APP_KEY_HASH_KEY = "applicationKeyHash";
    
    private final static String SECURITY_GROUP_KEY_HASH_KEY = "securityGroupKeyHash";

    private final static String PRIVATE_ENC_KEY = "privateFileEncryption";

    private final static String PUBLIC_ENC_KEY = "publicFileEncryption";
    
    private final static String SECURITY_GROUP_KEY = "securityGroup";

    /**
     * Written by setEncryptionVersion and read back with getInt.
     */
    private final static String KEY_VERSION_KEY = "encryptionVersion"; 

    /**
     * Set flag indicating key failure from Unified Encryption
     * @param keyFailure
     */
    public static void setEncryptionKeyFailure(boolean keyFailure)
    {
        store.putBoolean(ENCRYPTION_FAILURE_KEY, keyFailure);
    }
    
    /**
     * Get flag indicating failure from Unified Encryption
     */
    public static boolean getEncryptionKeyFailure()
    {
        return store.getBoolean(ENCRYPTION_FAILURE_KEY);
    }
    
    /**
     * Set flag indicating presence of Unified Encryption keys
     * @param haveKeys
     */
    public static void setHaveEncryptionKeys(boolean haveKeys)
    {
        store.putBoolean(HAVE_ENCRYPTION_KEYS_KEY, haveKeys);
    }
    
    /**
     * Get flag indicating presence or absence of Unified Encryption keys
     */
    public static boolean getHaveEncryptionKeys()
    {
        return store.getBoolean(HAVE_ENCRYPTION_KEYS_KEY);
    }
    
    /**
     * Set hashed value from Unified Encryption
     * @param keyHash
     */
    public static void setApplicationKeyHash(String keyHash)
    {
        store.putString(APP_KEY_HASH_KEY, keyHash);
    }
    
    /**
     * Get hashed value from Unified Encryption
     * @return hashed value
     */
    public static String getApplicationKeyHash()
    {
        return store.getString(APP_KEY_HASH_KEY);
    }

    /**
     * Set hashed security group value from Unified Encryption
     * @param keyHash
     */
    public static void setSecurityGroupKeyHash(String keyHash)
    {
        store.putString(SECURITY_GROUP_KEY_HASH_KEY, keyHash);
    }

    /**
     * Get hashed security group value from Unified Encryption
     * @return hashed security group value
     */
    public static String getSecurityGroupKeyHash()
    {
        return store.getString(SECURITY_GROUP_KEY_HASH_KEY);
    }

    /**
     * Set hashed private value from Unified Encryption
     * @param keyHash
     */
    public static void setPrivateFileEncryption(String keyHash)
    {
        store.putString(PRIVATE_ENC_KEY, keyHash);
    }
    
    /**
     * Get hashed private encryption value from Unified Encryption
     * @return hashed private encryption value
     */
    public static String getPrivateFileEncryption()
    {
        return store.getString(PRIVATE_ENC_KEY);
    }

    /**
     * Set hashed public value from Unified Encryption
     * @param keyHash
     */
    public static void setPublicFileEncryption(String keyHash)
    {
        store.putString(PUBLIC_ENC_KEY, keyHash);
    }
    
    /**
     * Get hashed public encryption value from Unified Encryption
     * @return hashed public encryption value
     */
    public static String getPublicFileEncryption()
    {
        return store.getString(PUBLIC_ENC_KEY);
    }
    
    /**
     * Set hashed security group value from Unified Encryption
     * @param securityGroup
     */
    public static void setSecurityGroup(String securityGroup)
    {
        store.putString(SECURITY_GROUP_KEY, securityGroup);
    }
    
    /**
     * Get hashed security group value from Unified Encryption
     * @return the hashed security group value
     */
    public static String getSecurityGroup()
    {
        return store.getString(SECURITY_GROUP_KEY);
    }

    /**
     * Set the encryption version
     * @param version
     */
    public static void setEncryptionVersion(int version)
    {
        store.putInt(KEY_VERSION_KEY, version);
    }

    /**
     * Get the encryption version
     */
    public static int getEncryptionVersion() 
    {
        return store.getInt(KEY_VERSION_KEY);
    }

    /**
     * Default until setPlugin installs a plugin. Every method logs, and isFdEncrypted returns
     * false for any descriptor.
     */
    private static EncryptionPlugin2 noopPlugin = new EncryptionPlugin2() {

		@Override
		public boolean isFdEncrypted(FileDescriptor fd) {
			logStub("MDX-EncryptionPlugin", "isFdEncrypted");	
			return false;
		}

		@Override
		public String getFileName(FileDescriptor fd) {
			logStub("MDX-EncryptionPlugin", "getFileName");
			return null;
		}

		@Override
		public String getHashValue(String value) {
			logStub("MDX-EncryptionPlugin", "getHashValue");
			// Returns an empty string rather than null.
			return "";
		}

		@Override
		public boolean areRequiredEncryptionKeysInBundle(Context context, Bundle bundle) {
			logStub("MDX-EncryptionPlugin", "areRequiredEncryptionKeysInBundle");
			return false;
		}

		@Override
		public void initialize(Context context, Bundle bundle) {
			logStub("MDX-EncryptionPlugin", "initialize");
		}

		@Override
		public void completeInitialization(Context context, Bundle bundle) {
			logStub("MDX-EncryptionPlugin", "completeInitialization");
		}

		// The stub does not wait, so callers return at once.
		@Override
		public void waitForInitialization(Context context, String encClassName,
				String encMethodName, Object[] encParams) {
			logStub("MDX-EncryptionPlugin", "waitForInitialization");
		}

		@Override
		public void updatePolicies(Context context, PolicyParser policyParser) {
			logStub("MDX-EncryptionPlugin", "updatePolicies");
		}

		@Override
		public void updateFromBundle(Context context, Bundle bundle) {
			logStub("MDX-EncryptionPlugin", "updateFromBundle");
		}

		@Override
		public void setLogLevel(int logLevel) {
			logStub("MDX-EncryptionPlugin", "setLogLevel");
		}

		@Override
		public void loadLibrary(Context context) {
			logStub("MDX-EncryptionPlugin", "loadLibrary");
		}

		@Override
		public void enableHooks(Context context) {
			logStub("MDX-EncryptionPlugin", "enableHooks");
		}

		// false reports that no hooks were installed.
		@Override
		public boolean installHooks(Context context) {
			logStub("MDX-EncryptionPlugin", "installHooks");
			return false;
		}

		@Override
		public void enableVFSShim(Context context) {
			logStub("MDX-EncryptionPlugin", "enableVFSShim");
		}
    };
    
    /**
     * Declared after noopPlugin, so it starts as the stub rather than null.
     */
    private static EncryptionPlugin2 activePlugin = noopPlugin;

    public abstract boolean isFdEncrypted(FileDescriptor fd);

    public abstract String getFileName(FileDescriptor fd);
    
    public abstract String getHashValue(String id);
    
    public abstract boolean areRequiredEncryptionKeysInBundle(Context context, Bundle bundle);
    
    public abstract void initialize(Context context, Bundle bundle);
    
    public abstract void completeInitialization(Context context, Bundle bundle); 
    
    public abstract void waitForInitialization(Context context, String encClassName, String encMethodName, Object[] encParams);

    public abstract void updatePolicies(Context context, PolicyParser policyParser);
    
    /**
     * Redeclares the inherited method as abstract, so every subclass must implement it.
     */
    @Override
    public abstract void updateFromBundle(Context context, Bundle bundle);

    public abstract void setLogLevel(int logLevel);

    public abstract void loadLibrary(Context context);

    public abstract void enableHooks(Context context);
    
    public abstract boolean installHooks(Context context);
    
    public abstract void enableVFSShim(Context context);

    /**
     * Computed once at class load. EncryptionHelper looks for this code in ErrorCodeStore.
     */
    public static final int ERROR_CODE_UNSUPPORTED_POLICY_CHANGE =
        PolicyHandler.toCode(
            PolicyHandler.PolicyCategory.EncryptionPolicies,
            EncryptionError.UnsupportedPolicyChange);
    public static final int ERROR_CODE_ENCRYPTION_INIT_FAILED =
        PolicyHandler.toCode(
            PolicyHandler.PolicyCategory.EncryptionPolicies,
            EncryptionError.EncryptionInitFailed);
    public static final int ERROR_CODE_FAILED_TO_GET_ENCRYPTION_KEYS =
        PolicyHandler.toCode(
            PolicyHandler.PolicyCategory.EncryptionPolicies,
            EncryptionError.FailedToGetKeys);

    /**
     * Resets the shared active plugin to the stub, whichever instance this is called on.
     */
    @Override
    public void uninstallPlugin() {
    	activePlugin = noopPlugin;
    }

    /**
     * Returns false for null and keeps the current plugin.
     */
    synchronized public static boolean setPlugin(EncryptionPlugin2 plugin) {
    	boolean result = true;
        if (plugin != null) {
        	plugin.enabled = true;
            activePlugin = plugin;
        } else {
        	result = false;
        }
        return result;
    }

    synchronized public static EncryptionPlugin2 getPlugin()
    {
        return activePlugin;
    }

}
