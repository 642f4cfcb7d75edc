/*
 * Gives the wrapped app one static entry point into the MDX plugins and hooks calls made on its
 * Application object. Most static methods forward to a plugin or helper (AppPolicyState,
 * NetworkingPlugin2, ManagementPlugin, DictionaryPlugin, FeaturesPlugin2, AgentManager,
 * ManagedAppHelper) and many log the result at Detail level under "MDX-Application". Policies can
 * be read one at a time, as a map or as an XML document, and all three come from AppPolicyState.
 * As a TimingHook, invoke is called in the BEFORE and AFTER phases of hooked Application methods
 * and returns a Handler2.Result that tells the hook whether to run the original method.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import com.pelvaro.mdx.common.MDXDictionary;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.FeaturesPlugin2;
import com.pelvaro.mdx.plugins.DictionaryPlugin;
import com.pelvaro.mdx.plugins.EncryptionPlugin;
import com.pelvaro.mdx.plugins.LoggingPlugin;
import com.pelvaro.mdx.plugins.ManagementPlugin;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.policy.PolicyLoader;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * This class is used as a "hook" to intercept various calls to {@link android.app.Application }.
 */
public class CtxManagedApplication extends TimingHook
{
	public static long 		lProcessStartTime;
	
 	/**
 	 * System.loadLibrary maps this name to the platform's library file name, so on Android the
 	 * file loaded is libCtxTFE.so.
 	 */
 	public static final String LIB_CTX_TFE = "CtxTFE";
 	public static final String FOLDER_CTX_TFE_TEMP = "CtxTFE_Temp";

	/**
	 * The context is not used; the value comes straight from AppPolicyState and is logged together
	 * with the policy name.
	 */
	public static String getPolicyValue(Context context, String policy)
	{
		String sRet = AppPolicyState.getString(policy);
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "getPolicyValue("+policy+") = " + sRet);
	
		return sRet;
	}

	/**
	 * Return true if the app is managed by XenMobile
	 * @return
	 */
	public static boolean isManaged()
	{
		// Only code 2 counts as managed, so an Intune-managed app (code 3) or a contained one
		// (code 1) reports false here.
		boolean bRet = getManagingAgent() == 2;
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "isManaged() = " + bRet);
		
		return bRet;
	}
	
	/**
	 * Returns the managing agent: 0 = none, 1 = contained without an agent, 2 = XenMobile, 3 = Intune
	 * @return
	 */
	public static int getManagingAgent()	
	{
		// This 0 is returned unchanged whenever no branch below assigns another code.
		int nRet = 0;  
		
		ManagementPlugin.ManagementState mgmtState = ManagementPlugin.getManagementState();

		// Intune is checked first, so it wins even when the management state is Unregistered or
		// Contained.
		if (AgentManager.isManagedByIntune() )
		{
			nRet = 3;
		}
		else
			if( (AgentManager.isManagedByXM() && AgentManager.getInstance().isAgentPresent()) 
				|| mgmtState == ManagementPlugin.ManagementState.Unregistered )
			{
				// The "Unregistered" (activated) state is reported as XenMobile as well
				nRet = 2;
			}
			else
				if ( mgmtState == ManagementPlugin.ManagementState.Contained || mgmtState == ManagementPlugin.ManagementState.WorxDemo)
				{
					nRet = 1; // contained, but not managed by any agent
				}
				else
					if( mgmtState == ManagementPlugin.ManagementState.OptedOut )
					{
						// OptedOut and Unmanaged both map to 0; any other state not matched above
						// only logs a warning and still returns 0.
						nRet = 0;
					}
					else
						if ( mgmtState == ManagementPlugin.ManagementState.Unmanaged )
						{
							nRet = 0;
						}
						else
							LoggingPlugin.getPlugin().Warning("MDX-Application","ManagementState = " +mgmtState.name() + ". Mgmt set but agent unset? Unexpected.");
				
		return nRet;
	}
	
	/**
	 * Returns true if SecureHub runs in MDM-only mode
	 * @return
	 */
	public static boolean isXMMDMOnly()
	{
		boolean bReturn = MAMProviderClient.isMDMOnly();
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "Is SH MDM-only mode? = " + bReturn);
		
		return bReturn;
	}

	public static void setPolicyChangeMessenger(String packageName, Messenger messenger)
	{
		LoggingPlugin.getPlugin().Detail("MDX-Application", "setPolicyChangeMessenger() called");
	
		// Listeners are registered per package name, and the messenger is what PolicyLoader uses
		// to notify that package.
		PolicyLoader.registerListener(packageName, messenger);
	}
	
	/**
	 * @param context
	 * @param clearSSO
	 * @param clearCert
	 * @return
	 */
	public static boolean clearCertCache(Context context, boolean clearSSO, boolean clearCert)
	{
		// Both flags are passed through unchanged, so the caller decides whether the SSO data, the
		// certificate, or both are cleared.
		boolean bRet = NetworkingPlugin2.getPlugin().clearCertCache(context, clearSSO, clearCert);
	
		LoggingPlugin.getPlugin().Detail("MDX-Application", "clearCertCache(" + clearSSO + ", " + clearCert + ") = " + bRet);
		
		return bRet;
	}

	/**
	 * Return true if the app certificate is available.
	 * @param context
	 * @return true if available, false if not
	 */
	public static boolean isAppCertAvailable(Context context)
	{
		boolean bRet = NetworkingPlugin2.getPlugin().isAppCertAvailable(context);
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "isAppCertAvailable() = " + bRet);
		
		return bRet;
	}

	/**
	 * Return the secure browser STA ticket; only its start is logged
	 * @param context
	 * @return secure browser STA ticket string
	 */
	public static String getStaTicketBackground(Context context)
	{
		String sRet = NetworkingPlugin2.getPlugin().getStaTicketBackground(context);
		String sPreview;
		
		// Only the first 8 characters reach the log, so "ABCDEFGHIJ" is logged as "ABCDEFGH..."; a
		// null or empty ticket is logged as null, while the full ticket is still returned.
		if ( !TextUtils.isEmpty(sRet) )
		{
			sPreview = sRet.substring(0, 8) + "...";
		}
		else sPreview = null;
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "getStaTicketBackground() = " + sPreview);
		
		return sRet;
	}

	/**
	 * Request the secure browser STA ticket from the foreground activity.
	 * @param activity
	 * @param nTimeoutSeconds
	 * @return
	 */
	public static boolean getStaTicketForeground(Activity activity,int nTimeoutSeconds)
	{
		boolean sRet = NetworkingPlugin2.getPlugin().getStaTicketForeground(activity, nTimeoutSeconds);
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "getStaTicketForeground(" + nTimeoutSeconds + ") = " + sRet);
		
		return sRet;
	}
	
	public static Bundle getShareFileConnectorBackground(Context context)
	{
		// The background variant comes from ManagementPlugin, while the foreground variant below
		// comes from NetworkingPlugin2.
		return ManagementPlugin.getPlugin().getShareFileConnectorBackground(context);
	}

	public static boolean getShareFileConnectorForeground(Activity foreground, int nRetryTimeoutSeconds)
	{
		return NetworkingPlugin2.getPlugin().getShareFileConnectorForeground(foreground, nRetryTimeoutSeconds);
	}

	/**
	 * Ask SecureHub for its logon notification; only done when managed by XenMobile
	 * @param context
	 * @return
	 */
	public static boolean createWorxHomeLogonNotification(Context context)
	{
		boolean bRet = false;
		
		// Outside XenMobile management the plugin is never asked and the method returns false.
		if ( AgentManager.isManagedByXM() )
		{
			// ManagementPlugin.getPlugin() hands back a ManagementPlugin2, on which the
			// notification request is made.
			com.pelvaro.mdx.plugins.ManagementPlugin2 m = ManagementPlugin.getPlugin();
			bRet = m.createWorxHomeLogonNotification(context);
			
			LoggingPlugin.getPlugin().Detail("MDX-Application", "createWorxHomeLogonNotification() = " + bRet);
		}
		else LoggingPlugin.getPlugin().Detail("MDX-Application", "Not managed by XM, ignoring request for SecureHub Notification");

		return bRet;
	}

	
	public static void setPolicies(Context context,String sPoliciesXML)
	{
		LoggingPlugin.getPlugin().Detail("MDX-Application", "setPolicies()  = " + sPoliciesXML);
		// The whole XML string is logged before AppPolicyState parses and applies it.
		AppPolicyState.applyPolicies(context, sPoliciesXML);
	}
	
	public static void setPolicy(String policyTag,String policyValue)
	{
		LoggingPlugin.getPlugin().Detail("MDX-Application", "setPolicy("+policyTag+") = " + policyValue);

		// A single tag and value go to AppPolicyState without touching the other stored policies.
		AppPolicyState.setPolicy(policyTag, policyValue);
	}

	/**
	 * @param clientCustomer
	 * @param domainFilter
	 * @return
	 */
	public static boolean setUserAgent(String clientCustomer, String domainFilter)
	{
		boolean bRet = NetworkingPlugin2.getPlugin().setUserAgent(clientCustomer, domainFilter);
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "setUserAgent(" + clientCustomer + ", " + domainFilter + ") = " + bRet);
		
		return bRet;
	}

	public static void refreshPolicies(Context context)
	{
		LoggingPlugin.getPlugin().Detail("MDX-Application", "refreshPolicies() called");
		
		// The offline refresh runs first, and the helper's cursors are closed only after that call
		// returns.
		AgentManager.getInstance().refreshOffline(context);
		
		ManagedAppHelper.closeCursors();
	}
	

	public static boolean getClientCertForeground(Activity activity,int nTimeout)
	{
		boolean bRet =  NetworkingPlugin2.getPlugin().getClientCertForeground(activity,nTimeout);

		LoggingPlugin.getPlugin().Detail("MDX-Application", "getClientCertForeground(" + nTimeout + ") called = " + bRet);
		
		return bRet;
	}

	public static void waitForSecureBrowse(Throwable callback)
	{
		NetworkingPlugin2.getPlugin().waitForSecureBrowse(callback);
	}
	
	public static MDXDictionary readDictionary(Context context,String name)
	{
		return DictionaryPlugin.getPlugin().readDictionary(context, name);
	}
	
	public static boolean saveDictionary(Context context,MDXDictionary dictionary)
	{
		return DictionaryPlugin.getPlugin().saveDictionary(context, dictionary);
	}
	
	public static boolean editDictionary(Context context,MDXDictionary dictionary)
	{
		return DictionaryPlugin.getPlugin().editDictionary(context, dictionary);
	}

	public static boolean deleteDictionary(Context context,String name)
	{
		return DictionaryPlugin.getPlugin().deleteDictionary(context, name);
	}
	
	public static boolean startNotifyDictionary(Context context,String name,Messenger onChangeCallback)
	{
		return DictionaryPlugin.getPlugin().startNotifyDictionary(context, name, onChangeCallback);
	}

	public static boolean stopNotifyDictionary(Context context,String name)
	{
		return DictionaryPlugin.getPlugin().stopNotifyDictionary(context, name);
	}

	public static boolean isSessionValid(Context context)
	{
		boolean bRet = AgentManager.getInstance().isSessionValid(context);
		
		// The log text says "isSessionValue", so searches of the log must use that spelling.
		LoggingPlugin.getPlugin().Detail("MDX-Application", "isSessionValue() = " + bRet);
		
		return bRet;
	}
	
		
	public static boolean startOnlineActivity(Activity activity)
	{
		boolean bRet = ManagementPlugin.getPlugin().startOnlineActivity(activity);
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "startOnlineActivity() called = " + bRet);
		
		return bRet;
	}

	public static HashMap<String, String> getPoliciesHashMap()
	{
		// This is the same map that getPoliciesXML serialises, taken from the AppPolicyState
		// singleton.
		return AppPolicyState.getInstance().getHashMap();
	}
	
    public static boolean hasRequiredKeys() 
    {
    	return EncryptionPlugin.getHaveEncryptionKeys();
    }
    
	/**
	 * @return an XML policy document
	 */
	public static String getPoliciesXML()
	{
		// Keys are visited in HashMap iteration order, so the order of elements in the XML is not
		// fixed between calls.
		StringBuilder sb = new StringBuilder();

		HashMap<String, String> hashPolicies = AppPolicyState.getInstance().getHashMap();

		// Tags are appended as they are; values are XML-escaped. The map {"A":"1"} gives
		// "<A>1</A>" inside <Policies>.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<Policies>\n");

		// A null map still gives a valid document with an empty Policies element.
		if (hashPolicies != null)
		{
			for (String policy : hashPolicies.keySet())
			{
				String value = hashPolicies.get(policy);
				sb.append("<").append(policy).append(">").append(value != null ? TextUtils.htmlEncode(value) : null).append("</").append(policy).append(">\n");
			}
		}

		sb.append("</Policies>\n");

		return sb.toString();
	}

	public static String getGeneratedDeviceId(Context context)
	{
		return FeaturesPlugin2.getPlugin().getDeviceId(context);
	}
	
	public static String getGeneratedCustomerId()
	{
		return FeaturesPlugin2.getPlugin().getCustomerId();
	}
	
	public static HashMap<String, String> getFeatureFlags(Context context)
	{ 
		return FeaturesPlugin2.getPlugin().getFeatureFlags(context);
	}
	
    public static Cursor getAccountInfo(Context context) 
    {
    	return ManagedAppHelper.getAccountInfoCursor(context);
    }

	public static boolean isSBEnabled()
	{
		return AppPolicyState.isSecureBrowseEnabled();
	}

	/**
	 * Return SAML token data
	 * @param context
	 * @return cursor
	 */
    public static Cursor getDataSAMLTokenXMLImpl(Context context,String domain) 
    {
		// The cursor is returned as is; the log only records whether it is null, not its contents.
		Cursor cursor = ManagedAppHelper.getSamlTokenCursor(context, domain);
		
		LoggingPlugin.getPlugin().Detail("MDX-Application", "getDataSAMLTokenXMLImpl() called = " + (cursor!=null?"data...":"<null>"));
		
		return cursor;
    }
    
    public static Cursor isCertPinningRequired(Context context)
    {
    	return ManagedAppHelper.getPinningCursor(context);
    }

    public static Cursor getPinnedPublicKeys(Context context,String jsonPins)
    {
    	return ManagedAppHelper.getPinnedPublicKeysCursor(context,jsonPins);
    }

    /**
     * Get MDM Policies XML data from private cursor 
     * @param context
     * @return cursor
     */
    public static Cursor getMDMPoliciesXML(Context context)
    {
    	return ManagedAppHelper.getMdmPoliciesCursor(context);
    }
    
    /**
     * Get encryption key data from private cursor 
     * @param context
     * @return cursor
     */
    public static Cursor getEncryptionKey(Context context)
    {
    	return ManagedAppHelper.getEnckeyCursor(context);
    }

    /**
     * Get UE Vault Status from private cursor 
     * @param context
     * @return cursor
     */
    public static Cursor getUEVaultStatus(Context context)
    {
    	return ManagedAppHelper.getUeVaultStatusCursor(context);
    }

    public static String getUserName(Context context)
    {
    	return ManagedAppHelper.getUserName(context);
    }
    
    public static String getXMSupportEmailAddress()
    {
    	// Make sure the plugin is loaded before the static address is read
    	ManagementPlugin.getPlugin();  
    	return ManagementPlugin.getXmSupportEmailAddress();
    }
    
	/**
	 * Holds no state; the hook framework can create instances while all other members here are
	 * static.
	 */
	public CtxManagedApplication()   { }
	
    public static boolean loadLibrary()
	{
		boolean bReturn;
		
    	// Only UnsatisfiedLinkError is caught and turned into false with an error log; any other
    	// throwable from the load propagates to the caller.
    	try
    	{
        		System.loadLibrary(LIB_CTX_TFE);
    			bReturn = true;
    	}
    	catch (UnsatisfiedLinkError ex)
    	{
    		LoggingPlugin.getPlugin().Error("MDX-Application", "Could not load TFE library " + LIB_CTX_TFE + ": " + ex.getMessage());
			bReturn = false;
    	}
		
    	return bReturn;
	}
    
    /**
     * Intercept key methods on the MDX-managed application object: instantiation, onCreate(),
     * openOrCreateDatabase(), getApplication() and the activity lifecycle callback registration.
     */
    @Override
    public Object invoke(Enum<?> hookPhase, Object receiver, Method method, Object[] args, Object receiverState)
	{
		// Success true with a null value means the original method runs normally; branches that
		// set success to false supply result.value for the hook to return instead.
		Handler2.Result result = new Handler2.Result(true,null);

    	// No method is given for the application's instantiation
		String sMethodName = method!=null ? method.getName() : null;

		// Instantiation is only logged in either phase, and the result stays at its default.
		if ( method == null )
		{
	        if (hookPhase == HookPhase.BEFORE)
	        {
	        	LoggingPlugin.getPlugin().Debug1("MDX-Application", "Application instantiation (before)");
	        } 
	        else if (hookPhase == HookPhase.AFTER)
	        {
	        	LoggingPlugin.getPlugin().Debug1("MDX-Application", "Application instantiation (after)");
	        }
		}
		else if ( "onCreate".equals(sMethodName) )
		{
	        if (hookPhase == HookPhase.BEFORE)
	        {
        	 	LoggingPlugin.getPlugin().Debug1("MDX-Application", "Application onCreate (before)");
	        } 
	        else if (hookPhase == HookPhase.AFTER)
	        {
        	 	LoggingPlugin.getPlugin().Debug1("MDX-Application", "Application onCreate (after)");
	        }
		}
        else if ( "openOrCreateDatabase".equals(sMethodName) )
        {
        	// Only the BEFORE phase is acted on, so the caller's thread blocks before the database
        	// is opened, never after.
        	if ( hookPhase == HookPhase.BEFORE )
        	{
        		// args[0] is the database name of openOrCreateDatabase; waitForPluginInit gets a
        		// null context when there is no receiver.
        		LoggingPlugin.getPlugin().Info("MDX-Application", "openOrCreateDatabase " + args[0]);
        		
        		// Block until keys retrieved
        		ManagedAppHelper.waitForPluginInit(receiver != null?((Application)receiver).getApplicationContext():null, "MDX-Application", sMethodName, args);
        	}
        } 
        else if ( "getApplication".equals(sMethodName) )
	      {
	        if (hookPhase == HookPhase.BEFORE)
	        {
	        	Application applicationReceiver = (Application)receiver;
	        	
	            // For the proxy application the real Application from CtxProxyApp is returned; any
	            // other receiver is returned as itself, so the original getApplication() never
	            // runs in the BEFORE phase.
	            if ( applicationReceiver instanceof CtxProxyApp)
	            {
	            	// Obtain a handle to the real Application impl
		        	result.success = false;
		        	result.value = CtxProxyApp.getRealApplication();
	            }
	            else
	            {
	            	// Bypass getApplication() and return the receiver itself
	            	result.success = false;
	            	result.value = applicationReceiver;
	            }
	        }
	      }
	      else if ( "registerActivityLifecycleCallbacks".equals(sMethodName) )
	      {
	        	// This runs in every phase, and the registry's return value decides whether the
	        	// original registration also runs.
	        	result.success = ActivityLifecycleRegistry.register( (Application)receiver, (Application.ActivityLifecycleCallbacks)args[0]);
	      }
	      else
	      if ( "unregisterActivityLifecycleCallbacks".equals(sMethodName) )
	      {
	        	// Runs in every phase as well, but the result is left at its default, so the
	        	// original unregister call always goes ahead too.
	        	ActivityLifecycleRegistry.unregister((Application)receiver, (Application.ActivityLifecycleCallbacks)args[0]);
	      }
		
		// Methods not matched above fall through with the default result and run unchanged.
		return result;
	}
}
