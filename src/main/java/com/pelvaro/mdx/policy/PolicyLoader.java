/*
 * Builds PolicyParser objects from policy XML and, on a refresh, pushes the new policies to
 * logging, analytics, encryption and ProcessStateManager. createParser reads the optional premium
 * policies asset and caches it in a static field, then combines it with the metadata defaults and
 * the shared "ctxmdx_policies" preferences. refreshPolicies reuses that cached asset, so
 * createParser has to run first for premium policies to be part of a refreshed parser. A refresh
 * with changed XML logs per-key differences, messages registered Messengers about their changed
 * policies, and records in ErrorCodeStore whether a restart-listed policy changed.
 */
package com.pelvaro.mdx.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.lib.PolicyParser.PolicySource;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2.AnalyticsLevel;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2.LoggingParams;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2.ManagementState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class PolicyLoader {

	/**
	 * Returns the bytes of mdx/<asset>, or null when the asset is not listed under "mdx". An
	 * IOException thrown by list() or open() goes to the catch, so the result there is an empty
	 * array rather than null.
	 */
	private static byte[] readAsset(AssetManager aman, String asset)
	{
	   ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    BufferedInputStream bis = null;
	    byte[] data = null;

	    try
	    {
	        byte readData[] = new byte[4096];
	        
	        // Listing first means an absent asset is only logged and yields null instead of taking
	        // the IOException path; the name must match exactly.
	        if (Arrays.asList(aman.list("mdx")).contains(asset)) {
	        	Log.i("MDX-Policies", "Parsing policies asset = " + asset);
	        	bis = new BufferedInputStream(aman.open("mdx" + File.separator + asset));
	        	int size = 0;
	        	// read returns -1 at end of stream, so any non-positive count ends the loop.
	        	while ((size = bis.read(readData)) > 0) {
	        		baos.write(readData, 0, size);
	        	}
	        	bis.close();
	        	data = baos.toByteArray();
	        } else {
	        	Log.d("MDX-Policies", "Did not find policies asset = " + asset);
	        }
	    }
		catch (IOException e) {
			Log.w("MDX-Policies", "Failed to parse policies asset = " + asset);
			// return whatever was read before the failure
			data = baos.toByteArray();
		}
	    finally
	    {
	        if (null != bis)
	        {
	            try
	            {
	                bis.close();
	            }
	            catch (IOException unex)
	            {
	            }
	        }
	    }
			
		return data;
	}
	
	private static byte[] readPremiumPolicies(AssetManager aman) {
		return readAsset(aman, "premium_mdx_policies.xml");
	}

	/**
	 * Set on each createParser call and reused by refreshPolicies; it stays null until
	 * createParser runs, or when the premium asset is absent.
	 */
	private static byte[] premiumPolicies = null;
	
	/** Creates a new PolicyParser and loads the given policies into it.
	 */
	public static PolicyParser createParser(Context context, byte[] policyxmlbytes) {
		AssetManager aman = context.getAssets();
		Bundle defaults = PolicyMetadata.getInstance(context).getDefaults();
		premiumPolicies = readPremiumPolicies(aman);
		// The same preferences name is used in refreshPolicies; both parsers must read the same
		// store.
		SharedPreferences preferences = context.getSharedPreferences("ctxmdx_policies", Context.MODE_MULTI_PROCESS);
		PolicyParser oldPolicy = new PolicyParser(preferences, policyxmlbytes, defaults, premiumPolicies);
		
		// HashSet ignores duplicates, so calling createParser again leaves the set's contents
		// unchanged.
		initFakeGpsPackages();
		
		return oldPolicy;
	}
	
	private final static ProcessStateManager appState = ProcessStateManager.getInstance2();
	/**
	 * Keyed by policy name, with one Messenger per name; a second registration for the same name
	 * replaces the first.
	 */
	private static HashMap<String, Messenger> listeners = new HashMap<String, Messenger>();
	/**
	 * getFakeGpsPackages returns this same mutable set, not a copy, and it is empty until
	 * initFakeGpsPackages runs.
	 */
	public static HashSet<String> fakeGpsPackages = new HashSet<String>();

	public static HashSet<String> getFakeGpsPackages()
	{
		return fakeGpsPackages;
	}
	
	public static void initFakeGpsPackages()
	{
		fakeGpsPackages.add("com.lexa.fakegps");
		fakeGpsPackages.add("com.evezzon.fakegps");
		fakeGpsPackages.add("ait.com.locationfaker");
		fakeGpsPackages.add("br.com.tupinikimtecnologia.fakegpslocation");
		fakeGpsPackages.add("fr.sampledev.lockito");
		fakeGpsPackages.add("com.wapfalse.location");
		fakeGpsPackages.add("com.forgottenprojects.mocklocations");
		fakeGpsPackages.add("heigvd.iict.gpsplayer");
		fakeGpsPackages.add("com.contus.lspoof");
		fakeGpsPackages.add("com.polliapps.fakelocation");
		fakeGpsPackages.add("com.iapplize.locationmockup");
		fakeGpsPackages.add("com.technowings.mocklocationpro");
		fakeGpsPackages.add("com.silentlexx.gpslock");
		fakeGpsPackages.add("de.russcity.movemygpstb");
		fakeGpsPackages.add("jp.netart.arstalking");
		fakeGpsPackages.add("com.tim.apps.mockgps");
		fakeGpsPackages.add("com.yedapps.fakelocation.app.app.fakelocation");
		fakeGpsPackages.add("ru.exampledev.mocklocations");
		fakeGpsPackages.add("iplay.mobiletracker.location.livemap");
		fakeGpsPackages.add("sampleauthor.map.fakelocation");
		fakeGpsPackages.add("fake.gps.gps.fake.falso.location.pro.free");
		fakeGpsPackages.add("com.Laurentapps.fakegps");
		fakeGpsPackages.add("kr.woot0pia.gps");
		fakeGpsPackages.add("hk.makeitsimple.fakecheckin");
		fakeGpsPackages.add("com.mjhdev.fakelocationfree");
		fakeGpsPackages.add("com.fakegps.mock");
		fakeGpsPackages.add("np.com.demodeveloper.maptools");
		fakeGpsPackages.add("com.blogspot.newapphorizons.fakegps");
		fakeGpsPackages.add("tinder.location.everywhere");
		fakeGpsPackages.add("com.al.fakegps.app");
		fakeGpsPackages.add("com.incorporateapps.fakegps.fre");
		fakeGpsPackages.add("org.ajeje.fakelocation");
		fakeGpsPackages.add("com.msl.worldtroll");
		fakeGpsPackages.add("s.hd_live_wallpaper.fake_location_prank");
	}
	
	//
	// configureLogging(policy) -- configures logging from the current policies
	//
	private static void configureLogging(Context context, PolicyParser policy) {
		// The mode field is only assigned in the demo branch or when DefaultLoggerOutput is
		// non-empty; otherwise it keeps the value LoggingParams was constructed with.
		LoggingParams lparams = new LoggingParams();

		// In this management state fixed values replace every logging policy value.
		if (ManagementPlugin2.getManagementState() == ManagementState.WorxDemo) {
			LoggingPlugin2.getPlugin().Info("MDX-Policies", "WorxDemo: Overriding logging policies");
			lparams.flag = false;
			lparams.disabled = false;
			lparams.level = 15;
			lparams.maxFiles = 2;
			lparams.maxFileSize = 2;
			lparams.mode = 2;
		}
		else {
			lparams.flag = false;
			lparams.disabled = policy.getBoolean("BlockLogs");
			lparams.level = policy.getInt("DefaultLoggerLevel");
			lparams.maxFiles = policy.getInt("MaxLogFiles");
			lparams.maxFileSize = policy.getInt("MaxLogFileSize");

			String txt = policy.getString("DefaultLoggerOutput");
			if (!TextUtils.isEmpty(txt)) {
				// parseLogOutput gives 0 only for empty text, which the guard excludes, so mode
				// here is 1, 2 or 3.
				lparams.mode = PolicyLoader.parseLogOutput(txt);
			}
		}

		LoggingPlugin2.getPlugin().configure(lparams);
	}

	/**
	 * Returns a bit mask: 1 for "file" and 2 for "console", matched case-sensitively. Null or
	 * empty input gives 0, and non-empty input with no match gives 3. With agentID 2 and a package
	 * not starting with com.pelvaro.mail, console is always added, so "file" gives 3.
	 */
	public static int parseLogOutput(String txt) {
		int mode = 0;
		// Only apply changes if we parsed the parameter
		if (!TextUtils.isEmpty(txt)) {
			// Matching is by substring, so "file,console" gives 1 and then 1 | 2 = 3, and
			// "logfile" also counts as file.
			if (txt.contains("file")) mode = 1;
			if (txt.contains("console") || 
				(AgentManager.agentID == 2 
				  && !ComponentTracker.packageName.startsWith("com.pelvaro.mail"))) mode |= 2;
			if (mode == 0) {
				LoggingPlugin2.getPlugin().Warning("MDX-Policies", "Unknown logging output specified = " + txt);
				mode = 3;
			}
		}
		return mode;
	}

	//
	// applyPolicies(policy) -- handles the current policies
	//
	private static void applyPolicies(Context context, PolicyParser policy) {
		// hand the policies to ProcessStateManager
		ProcessStateManager.setPolicies(policy);
	}

	//
	// refreshPolicies(context, oldPolicy, xml) -- perform full refresh of policy contents
	//
	public static PolicyParser refreshPolicies(Context context, PolicyParser oldPolicy, String xml) {
		// Refresh decisions compare the raw XML strings; a null xml or an identical string only
		// reapplies the old parser to ProcessStateManager and skips logging setup, change logs,
		// listeners and the restart check.
		String refreshPolicies = oldPolicy.getXML();
		PolicyParser newPolicy;

		if (xml == null) {
			LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy Update: null");
			applyPolicies(context, oldPolicy);
			newPolicy = oldPolicy;
		}
		else if (refreshPolicies != null && refreshPolicies.equals(xml)) {
			LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy Update: identical");
			applyPolicies(context, oldPolicy);
			newPolicy = oldPolicy;
		}
		else 
		{
			LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy Update: refreshing from "+xml);
			
			SharedPreferences preferences = context.getSharedPreferences("ctxmdx_policies", Context.MODE_MULTI_PROCESS);
			Bundle defaults = PolicyMetadata.getInstance(context).getDefaults();
			// getBytes uses the platform default charset.
			newPolicy = new PolicyParser(preferences, xml.getBytes(), defaults, premiumPolicies);

			if (AgentManager.isManagedByIntune() &&
					!context.getPackageName().contains("com.pelvaro.mail"))
			{
				// parseLogOutput("console") returns 2, so the stored policy value is the string
				// "2".
				newPolicy.setPolicyValue("DefaultLoggerOutput", String.valueOf(parseLogOutput("console")));
			}

			// Logging is set up before the change log and listener notices below, so those
			// messages follow the new settings.
			configureLogging(context, newPolicy);

			logPolicyChanges(oldPolicy, newPolicy);

			// Create a "Policies Refreshed" analytics event
			AnalyticsPlugin2.getPlugin().saveEventHit(context,
					AnalyticsLevel.MDX,
					"MDX-LifeEvent",
					"PolicyRefresh",
					0,
					ProcessStateManager.getInstance2().getString("analyticsClientID"), 
					newPolicy);
			
			// and use them
			EncryptionPlugin2.getPlugin().updatePolicies(context, newPolicy);

			applyPolicies(context, newPolicy);

			// Listeners are messaged after ProcessStateManager already holds the new parser.
			notifyListeners(oldPolicy, newPolicy);

			// Recomputed on every changed refresh, comparing only against the immediately
			// preceding policy.
			boolean restartRequired = requiresRestart(oldPolicy, newPolicy);
			ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_POLICY_CHANGE_REQUIRING_RESTART, restartRequired);

			lastXml = xml;
			LoggingPlugin2.getPlugin().addToSupportBundle("Policies.xml", xml.getBytes());
		}
		return newPolicy;
	}

	private static String lastXml;

	private static void logPolicyChanges(PolicyParser oldPolicy, PolicyParser newPolicy)
	{
		if (oldPolicy == null)
		{
			LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy Definition: new policies set");
		}
		else
		{
			// The TreeSet gives alphabetical log order; only keys of the new map are walked, so
			// keys present only in the old map produce no line.
			Set<String> nkeys = new TreeSet<String>(newPolicy.getHashMap().keySet());
			for (String key : nkeys)
			{
				String newValue = newPolicy.getHashMap().get(key);
				String oldValue = oldPolicy.getHashMap().get(key);
				if (!TextUtils.equals(oldValue, newValue))
				{
					// The "Deleted" case is reached only when the new map holds the key with a
					// null value.
					if (oldValue == null)
						LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy Defined: "+key+" = "+newValue);
					else if (newValue == null)
						LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy Deleted: "+key+" = "+newValue+" (old value = "+oldValue+")");
					else
						LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy Changed: "+key+" = "+newValue+" (old value = "+oldValue+")");
				}
			}
		}
	}

	private static void notifyListeners(PolicyParser oldPolicy, PolicyParser newPolicy)
	{
		// Only names passed to registerListener are checked, not every policy.
		for (String key : listeners.keySet())
		{
			Messenger messenger = listeners.get(key);
			if (messenger != null)
			{
				String oldValue = null;
				String newValue = newPolicy.getString(key);
				if (oldPolicy != null)
					oldValue = oldPolicy.getString(key);

				// A listener is messaged only when its policy's string differs; null to "x" and
				// "x" to null both count.
				if ((oldValue == null && newValue != null) || !TextUtils.equals(oldValue, newValue))
				{
					LoggingPlugin2.getPlugin().Detail("MDX-Policies", "Notifying app of policy change : " + 
									key + " from " + oldValue + " to " + newValue);
					// prep the message
					Bundle bundle = new Bundle(3);
					// Receivers read the change from these three keys, with what set to 0.
					bundle.putString("policyName", key);
					bundle.putString("oldValue", oldValue);
					bundle.putString("newValue", newValue);
					Message message = Message.obtain();
					message.what = 0;
					message.setData(bundle);

					try {
						// A RemoteException is printed and the loop goes on to the other
						// listeners; the failing entry stays registered.
						messenger.send(message);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	public static void registerListener(String listentTo, Messenger messenger)
	{
		// Passing a null messenger unregisters that policy name.
		if (messenger != null)
			listeners.put(listentTo, messenger);
		else
			listeners.remove(listentTo);
	}

	/**
	 * Responsible for determining if policies that require a restart have changed.
	 * @param oldPolicy containing potentially old policies, will be null if there was no old policy
	 * @param newPolicy the new policies
	 * @return True if a restart is required
	 */
	public static boolean requiresRestart(PolicyParser oldPolicy, PolicyParser newPolicy)
	{
		boolean reboot = false;

		// No restart is reported when there is no old policy or when it came from a source other
		// than the store or cache.
		if (oldPolicy != null)
		{
			if (oldPolicy.getPolicySource() == PolicySource.POLICIES_FROM_STORE ||
				oldPolicy.getPolicySource() == PolicySource.POLICIES_FROM_CACHE)
			{
				String ann[] = new String[]
						{
							"PrivateFileEncryptionEnum",
							"PrivateFileEncryptionExcludeList",
							"PublicFileAccessLimitsList",
							"PublicFileEncryptionEnum",
							"PublicFileEncryptionExcludeList",
							"PublicFileEncryptionMigrationEnum",
							"DisableScreenCapture",
							"DisableCamera",
							"NetworkAccess",
						    "EnableVPNModeSwitch",
						    "PreferredVpnMode",
						    "MvpnRedirectWebTrafficWithSSO",
						    "MvpnDisableTcpRedirect",
							"StepupAuthAddress", 
							"OpenInExclusionList",
							"CertificateLabel",
							"EncryptLogs"
						};
				for (String an : ann)
				{
					String oldValue = oldPolicy.getString(an);
					String newValue = newPolicy.getString(an);

					// Both null means no change; for example old "true" and new null, or old null
					// and new "x", each set reboot.
					if (oldValue != null)
					{
						if (!oldValue.equals(newValue))
						{
							LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy change requiring restart for "+an);
							reboot = true;
							// The loop stops at the first difference, so only that policy is
							// logged.
							break;
						}
					}
					else if (newValue != null)
					{
						LoggingPlugin2.getPlugin().Info("MDX-Policies", "Policy changed requiring restart for "+an);
						reboot = true;
						break;
					}
				}
			}
		}

		return reboot;
	}

}
