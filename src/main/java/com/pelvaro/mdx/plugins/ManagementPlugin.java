/*
 * Connects the app to device management: it registers policy handlers, raises and clears error
 * codes in ErrorCodeStore, and routes intercepted activity lifecycle calls to ActivityHooks.
 * installPlugin fills the PolicyHandler registry. initialize then sets agent, resource-refresh and
 * subscription errors and creates the ManagementHelper objects (appInfo, sessionManager,
 * lockManager), so it must run before activityLifecycle or setNextActivePoll use them.
 * updateFromBundle takes a state bundle from the management agent, copies its values into the
 * inherited setters and recomputes the error codes that depend on them, and it can wipe app data.
 * onExternalAppCall decides whether a Binder caller may use the app.
 */
package com.pelvaro.mdx.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import com.pelvaro.MAM.Android.ManagedApp.ActivityHooks;
import com.pelvaro.MAM.Android.ManagedApp.ActivityLifecycleHandler;
import com.pelvaro.MAM.Android.ManagedApp.AppStateContentProvider;
import com.pelvaro.MAM.Android.ManagedApp.BackgroundPollHandler;
import com.pelvaro.MAM.Android.ManagedApp.CtxActivityState;
import com.pelvaro.MAM.Android.ManagedApp.CtxAppLocked;
import com.pelvaro.MAM.Android.ManagedApp.CtxAppManager;
import com.pelvaro.MAM.Android.ManagedApp.MdxPreferences;
import com.pelvaro.MAM.Android.ManagedApp.PolicyWarningScheduler;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo.AppState;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo.DeviceState;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo.SubscriptionState;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.lib.MDXProviderClient;
import com.pelvaro.mdx.policy.DeviceAppStatePolicy;
import com.pelvaro.mdx.policy.LogonFailurePolicyHandler;
import com.pelvaro.mdx.policy.LogonPolicy;
import com.pelvaro.mdx.policy.MediaPolicy;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory;
import com.pelvaro.mdx.policy.ResourceRefreshPolicy;
import com.pelvaro.mdx.policy.TransitionPolicy;
import com.pelvaro.mdx.policy.UpgradePolicy;
import com.pelvaro.mdx.policy.WorxHomePolicy;
import com.pelvaro.mdx.intercept.AppChooser;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.lang.reflect.Method;

/**
 * The management plugin.
 * <p>
 * It is announced to MDX through the {@link MDXPluginAnnotation} class level annotation with the name "Management".
 */
@MDXPluginAnnotation(pluginName = "Management")
public class ManagementPlugin extends ManagementPlugin2
{

	@Override
	public void installPlugin(Context context)
	{
		// Each category gets one handler; the policy-manager category reuses the shared
		// AppPolicyState instance, while every other category gets a new object on each call.
		PolicyHandler.register(PolicyCategory.PolicyManagerPolicies, AppPolicyState.getInstance());
		PolicyHandler.register(PolicyCategory.WorxHomePolicies, new WorxHomePolicy());
		PolicyHandler.register(PolicyCategory.LogonFailurePolicies, new LogonFailurePolicyHandler());
		PolicyHandler.register(PolicyCategory.ResourceRefreshPolicies, new ResourceRefreshPolicy());
		PolicyHandler.register(PolicyCategory.DeviceAppStatePolicies, new DeviceAppStatePolicy());
		PolicyHandler.register(PolicyCategory.TransitionPolicies, new TransitionPolicy());
		PolicyHandler.register(PolicyCategory.LogonPolicies, new LogonPolicy());
		PolicyHandler.register(PolicyCategory.SessionPolicies, new com.pelvaro.mdx.policy.session.SessionPolicyHandler());
		PolicyHandler.register(PolicyCategory.UpgradePolicies, new UpgradePolicy());
		PolicyHandler.register(PolicyCategory.MediaPolicies, new MediaPolicy());
	}

	@Override
	public void initialize(Context context)
	{
		// The state computed here is reused below to choose between the resource-refresh error and
		// the subscription error.
		ManagementState managementState = ManagementHelper.initializeManagementState(context);
		
		//Search for WorxHome Setup
		if (AgentManager.isManagedByXM())
		{
			// When the agent is absent only the missing-agent code is added; the version check
			// runs only when the agent is present, and it uses set with a flag rather than add, so
			// the code follows the current check result.
			if (!AgentManager.getInstance().isAgentPresent())
			{
				ErrorCodeStore.add(ERROR_CODE_WORX_HOME_IS_MISSING);
			}
			else
			{
				ErrorCodeStore.set(ERROR_CODE_WORX_HOME_UPGRADE_REQUIRED, MAMProviderClient.isWorxHomeUpgradeRequiredDueToVersionMismatch());
			}
		}
		
		// activityLifecycle calls methods on this field for onCreate, onResume and onPause, so it
		// must be assigned before hooked activities run.
		ManagementHelper.appInfo = new ActivityLifecycleHandler(context);
		// All three conditions must hold. For example, with agentID 1 and a configured agent but
		// an opt-in profile ID of 5, isConfigured is false and neither error below can become
		// true.
		boolean isConfigured = (AgentManager.agentID == 1 && AgentManager.getInstance().getIsConfigured(context) && getOptInProfileID() == -1);
		
		// Only one of the two error codes is written, depending on whether resource enumeration
		// has been recorded; the other code keeps whatever value it had before.
		if (!MdxPreferences.getBoolean2(context, "AppResourceEnumerated", false))
		{
			boolean isError = true;

			// isError stays true only if the refresh API is available, the app is configured, the
			// edition is not MDX-only and the state is not Managed. For example, a configured
			// Contained app on another edition gets the refresh error.
			if (!MAMProviderClient.isResourceRefreshApiAvailable(context) || !isConfigured)
				isError = false;
			else if ((com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper.EditionType.MDXONLY).equals(com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper.edition))
				isError = false;
			else if (managementState == ManagementState.Managed)
				isError = false;

			ErrorCodeStore.set(ERROR_CODE_LOGON_TO_REFRESH_RESOURCE, isError);
		}
		else
		{
			// After enumeration, only a configured app in the Contained or WorxDemo state is
			// flagged as not subscribed.
			boolean isError = isConfigured && ((managementState == ManagementState.Contained) || (managementState == ManagementState.WorxDemo));
			ErrorCodeStore.set(ERROR_CODE_APP_NOT_SUBSCRIBED, isError);
		}
		
		// These two helpers are created last; setNextActivePoll depends on lockManager.
		ManagementHelper.sessionManager = new PolicyWarningScheduler(context);
		ManagementHelper.lockManager = new BackgroundPollHandler(context);
	}

	@Override
	public void lockApp(Context context)
	{
		CtxAppLocked.lockApp(context);
	}

	@Override
	public void lockApp(Context context, Intent stolenIntent)
	{
		// A non-null intent rides on a PROGRESS lock intent as the "ExtraStolenIntent" extra and
		// is started in a new task; a null intent falls back to locking within the current task
		// stack.
		if (stolenIntent != null)
		{
			Intent intent = CtxAppLocked.createLockIntent(context, "com.pelvaro.MAM.intent.action.PROGRESS", (Intent.FLAG_ACTIVITY_NEW_TASK));
			intent.putExtra("ExtraStolenIntent", stolenIntent);
			CtxAppLocked.launchLockActivity(context, intent);
		}
		else
		{
			CtxAppLocked.lockAppInStack(context);
		}
	}

	@Override
	public void setNetworkAccess(boolean accessRequired)
	{
		LoggingPlugin2.getPlugin().Critical("MDX-ManagementPlugin", "setNetworkAccess is stubbed!");
	}

	@Override
	public String getStaTicket(Context context)
	{
		return MDXProviderClient.getStaTicket(context);
	}

	@Override
	public Bundle getShareFileConnectorBackground(Context context)
	{
		return MAMProviderClient.getShareFileConnector(context);
	}

	@Override
	public int getVpnDnsServer(Context context)
	{
		return MDXProviderClient.getVpnDnsServer(context);
	}

	@Override
	public boolean startOnlineActivity(Activity activity)
	{
		boolean success = false;

		// A null activity returns false with no side effects. Otherwise the online-session error
		// is recorded and the global state is saved before the lock screen is raised.
		if (activity != null)
		{
			LoggingPlugin2.getPlugin().Info("MDX-ManagementPlugin", "Application requested Online logon");
			ErrorCodeStore.add(ERROR_CODE_LOGON_ONLINE_SESSION_REQUIRED);

			AppStateContentProvider.saveGlobalState(activity);

			CtxAppLocked.lockApp(activity);

			success = true;
		}

		return success;
	}

	@Override
	public boolean activityLifecycle(Activity instance, Object[] args, CtxActivityState activityState, com.pelvaro.mdx.hooks.TimingHook.HookPhase phase,
			Method method)
	{
		// Method names not matched below, and a null method, return this default unchanged: the
		// state's bExecute, or true when there is no state.
		boolean bResult = (activityState != null) ? activityState.bExecute : true;

		if (method != null)
		{
			String name = method.getName();

			// In the BEFORE phase, shared extras are stripped from the launch intent before the
			// hook sees it; every other phase only applies FLAG_SECURE when screen capture is
			// blocked.
			if ("onCreate".equals(name))
			{
				if (phase == TimingHook.HookPhase.BEFORE)
				{
					AppChooser.stripSharedExtras(instance, instance.getIntent());
					ManagementHelper.appInfo.onActivityResumed(instance);
					bResult = ActivityHooks.onCreate(instance, args, activityState);
				}
				else
				{
					if(AppPolicyState.isFeatureBlocked("ScreenCapture", false, false))
					{
						LoggingPlugin2.getPlugin().Debug1("MDX-ManagementPlugin", "Setting FLAG_SECURE for " + instance.getClass().getCanonicalName());
						instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
					}
				}
			}
			else if ("onNewIntent".equals(name))
			{
				// args[0] is cast as the incoming Intent. Unlike onCreate, this branch runs in
				// every phase.
				AppChooser.stripSharedExtras(instance, (Intent) args[0]);
				bResult = ActivityHooks.onNewIntent(instance, args, activityState);
			}
			else if ("onStart".equals(name))
			{
				bResult = ActivityHooks.onStart(instance, args, activityState);
			}
			else if ("onResume".equals(name))
			{
				// Only the BEFORE phase runs the inactivity check and the hook; other phases
				// return the default result.
				if (phase == TimingHook.HookPhase.BEFORE)
				{
					ManagementHelper.appInfo.onActivityResumedWithInactivityCheck(instance);
					bResult = ActivityHooks.onResume(instance, args, activityState);
				}
			}
			else if ("onPostResume".equals(name))
			{
				// FLAG_SECURE is applied again here in any phase, and the result is left at its
				// default.
				if(AppPolicyState.isFeatureBlocked("ScreenCapture", false, false))
				{
					instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
				}
			}
			else if ("onPause".equals(name))
			{
				if (phase == TimingHook.HookPhase.BEFORE)
				{
					// Inactivity monitoring is stopped before the pause hook runs.
					ManagementHelper.appInfo.stopMonitoring();
					bResult = ActivityHooks.onPause(instance, args, activityState);
				}
			}
			else if ("onStop".equals(name))
			{
				bResult = ActivityHooks.onStop(instance, args, activityState);
			}
			else if ("onDestroy".equals(name))
			{
				bResult = ActivityHooks.onDestroy(instance, args, activityState);
			}
			else if ("onRestart".equals(name))
			{
				bResult = ActivityHooks.onRestart(instance, args, activityState);
			}
			else if ("onActivityResult".equals(name))
			{
				bResult = ActivityHooks.onActivityResult(instance, args, activityState);
			}
		}

		return bResult;
	}

	@Override
	public void setNextActivePoll()
	{
		// Passes the current wall-clock time, so the next poll is scheduled from now.
		ManagementHelper.lockManager.schedulePoll(System.currentTimeMillis());
	}

	@Override
	public boolean createWorxHomeLogonNotification(Context context)
	{
		return MAMProviderClient.createUserEntropyNotification(context);
	}

	@Override
	public boolean createUserEntropyNotification(Context context)
	{
		return MAMProviderClient.createUserEntropyNotification(context);
	}

	@Override
	public void setHalfKey(byte[] key)
	{
		MAMProviderClient.setHalfKey(key);
	}

	@Override
	public byte[] getHalfKey()
	{
		// Returns the stored key field directly.
		return MAMProviderClient.mHalfKey;
	}

	@Override
	public Object onExternalAppCall(Context context)
	{
		boolean callerAllowed;

		// The caller uid must be read before clearCallingIdentity, which would make it report this
		// process's own uid.
		int callingUid = Binder.getCallingUid();
		// Both of these checks only log; the returned value depends only on the uid check below.
		if (ManagementState.Unregistered == getManagementState())
		{
			LoggingPlugin2.getPlugin().Error("MDX-ManagementPlugin", "Not a valid app, force stopping of application from background");
		}
		else if (ErrorCodeStore.contains(ERROR_CODE_DATA_IS_WIPED))
		{
			LoggingPlugin2.getPlugin().Error("MDX-ManagementPlugin", "App wipe set, force stopping of application from background");
		}

		// Calls from the app's own uid are allowed without a lookup. For any other uid, the
		// identity is cleared so isClientAllowed runs as this process, and the token then restores
		// the caller identity.
		if (callingUid != context.getApplicationInfo().uid)
		{
			final long token = android.os.Binder.clearCallingIdentity();
			callerAllowed = ManagementHelper.isClientAllowed(callingUid, context);
			android.os.Binder.restoreCallingIdentity(token);
		}
		else
		{
			callerAllowed = true;
		}

		// The boolean is returned boxed as an Object.
		return callerAllowed;
	}

	@Override
	public void updateFromBundle(Context context, Bundle bundle)
	{
		// Read before setUpgradeAvailableTime overwrites it, so the upgrade-available code is
		// added only when the stored time moves from 0 to nonzero.
		long lastUpgrade = getUpgradeAvailableTime();

		// Keeps the later of the two times: a local value of 5000 and a bundle value of 3000 give
		// 5000.
		long lastInteraction = bundle.getLong("lastUserInteraction");
		long lInteraction = getLastUserInteraction();
		if (lInteraction > lastInteraction)
		{
			lastInteraction = lInteraction;
		}

		// Both keys must be true; Bundle.getBoolean returns false for a missing key, which clears
		// the code.
		boolean bSecureLogoff = (bundle.getBoolean("accountConfigured") && bundle.getBoolean("acouuntLoggedOff"));
		ErrorCodeStore.set(ERROR_CODE_LOGON_SECURELOGOFF, bSecureLogoff);

		// The bundle gives minutes: 15 becomes 15 * ONE_MINUTE_MILLIS.
		long InactivityPeriod = bundle.getLong("InactivityTimer") * ManagementHelper.ONE_MINUTE_MILLIS;

		long policyTime = bundle.getLong("PolicyTime");
		long upgradeDateTime = bundle.getLong("UpdateTime");
		long lastStateCheck = bundle.getLong("LastStateCheckTime");
		// A negative value means seconds and a positive value means days: -30 gives 30 seconds in
		// ms, and 7 gives 7 days in ms. Zero stays 0, which turns off the self-destruct check
		// below.
		long stateCheckPeriod = (bundle.getLong("ContainerSelfDestructPeriod") < 0) ? (-(bundle.getLong("ContainerSelfDestructPeriod") * ManagementHelper.ONE_SECOND_MILLIS)) : (bundle
				.getLong("ContainerSelfDestructPeriod") * ManagementHelper.ONE_DAY_MILLIS);

		// The old name is read before setUsername replaces it, so a change can be detected.
		String sLastUserName = getUsername();
		String sAppUserName = bundle.getString("UserName");

		//Additional Management Instrumentation Getters/Setters
		setUpgradeAvailableTime(upgradeDateTime);
		setPoliciesTime(policyTime);
		setNetworkLocation(bundle.getString("NetworkLocation"));
		// Only the profile ID is guarded by containsKey; the other setters are overwritten even
		// when their key is absent, with null, 0 or false.
		if(bundle.containsKey("OPT_IN_PROFILE_ID")){
			setOptInProfileID(bundle.getInt("OPT_IN_PROFILE_ID"));
		}
		setOptInProfileHash(bundle.getString("OPT_IN_PROFILE_HASH"));

		setEnterpriseLogonReason(bundle.getString("enterpriseLogonReason"));
		setInactivityPeriod(InactivityPeriod);
		setLastUserInteraction(lastInteraction);
		setSelfDestructPeriod(stateCheckPeriod);
		setIsSharedDevice(bundle.getBoolean("SharedDeviceMode"));
		setUsername(sAppUserName);
		setXmSupportEmailAddress(bundle.getString("XMSupportEmailAddress"));

		// Any difference, including a change to or from null, sends the user-dictionary
		// notification.
		if (TextUtils.equals(sLastUserName, sAppUserName) == false)
		{
			CtxAppManager.sendNotification("MDXUserDictionary", 65537);
		}

		// An upgrade time of 0 clears every upgrade code; a nonzero time adds upgrade-available
		// only on the 0-to-nonzero transition and only when DisableRequiredUpgrade is off.
		if (upgradeDateTime == 0)
		{
			ErrorCodeStore.removeAll(this.getUpgradeErrorCodes());
		}
		else
		{
			if ((lastUpgrade == 0) && (!AppPolicyState.getBoolean("DisableRequiredUpgrade")))
			{
				ErrorCodeStore.add(ERROR_CODE_UPGRADE_AVAILABLE);
			}
		}

		// The last active poll time only moves forward.
		if (lastStateCheck > this.getLastActivePoll())
		{
			setLastActivePoll(lastStateCheck);
		}

		if (bundle.containsKey("AppState"))
		{
			AppState appState = (AppState) bundle.getSerializable("AppState");
			// A null or Unknown state is ignored. Any known state is replaced by ServicesDisabled
			// if the preference is set, the code is present or at least one component is disabled.
			if ((appState != null) && (AppState.Unknown != appState))
			{
				boolean bIsDisabled = ((MdxPreferences.getBoolean2(context, "AppServicesDisabled", false)) || (ErrorCodeStore.contains(ERROR_CODE_APP_SVCS_DISABLED)));
				int disabledComponents = ManagementHelper.countDisabledComponents(context);
				if ((bIsDisabled) || (disabledComponents > 0))
				{
					LoggingPlugin2.getPlugin().Warning("MDX-ManagementPlugin","App services found to be disabled from shared prefs.");
					appState = AppState.ServicesDisabled;
				}
				setAppState(appState);
			}
		}

		if (bundle.containsKey("DeviceState"))
		{
			DeviceState remoteDeviceState = (DeviceState) bundle.getSerializable("DeviceState");
			if ((remoteDeviceState != null) && (DeviceState.UNKNOWN != remoteDeviceState))
			{
				setDeviceState(remoteDeviceState);

				// LOCK counts as wiped only when WipeDataOnAppLock is set. The wipe is skipped
				// while ERROR_CODE_DATA_IS_WIPED is present, so it is not repeated.
				boolean isWiped = (remoteDeviceState == DeviceState.WIPE) || ((remoteDeviceState == DeviceState.LOCK) && AppPolicyState.getBoolean("WipeDataOnAppLock"));

				ErrorCodeStore.set(ERROR_CODE_DEVICE_WIPED, isWiped);
				ErrorCodeStore.set(ERROR_CODE_DEVICE_LOCKED, (remoteDeviceState == DeviceState.LOCK));

				if (isWiped && !ErrorCodeStore.contains(ERROR_CODE_DATA_IS_WIPED))
				{
					ProcessStateManager.wipeAppData(context);
				}
			}

			// This check runs only when the bundle has a DeviceState key, even if that state is
			// null or Unknown. With a 7-day period, the data is wiped once hasElapsed reports that
			// 7 days have passed since lastStateCheck.
			if ((stateCheckPeriod != 0) && (lastStateCheck != 0))
			{
				if (ManagementHelper.hasElapsed(lastStateCheck, stateCheckPeriod))
				{
					LoggingPlugin2.getPlugin().Debug1("MDX-ManagementPlugin", "Wiping the container as the container self-destruct period has been exceeded");

					ProcessStateManager.wipeAppData(context);
				}
			}
		}

		if (bundle.containsKey("SubscriptionState"))
		{
			SubscriptionState remoteSubscriptionState = (SubscriptionState) bundle.getSerializable("SubscriptionState");
			// A null subscription state is treated as not subscribed.
			if (remoteSubscriptionState != null)
			{
				setSubscriptionState(remoteSubscriptionState);
			}
			else
			{
				ErrorCodeStore.add(ERROR_CODE_APP_NOT_SUBSCRIBED);
			}
		}
		// These codes follow the bundle on every update; a missing key reads false and clears
		// them.
		ErrorCodeStore.set(ERROR_CODE_LOGON_STEPUP_AUTH, (bundle.getBoolean("switchGatewaysRequired")));
		ErrorCodeStore.set(ERROR_CODE_LOGON_ENCRYPTION_NEEDS_AUTH, (bundle.getBoolean("NeedsAuthentication")));
		ErrorCodeStore.set(ERROR_CODE_UPGRADE_IN_PROGRESS, (bundle.getBoolean("isupgrading")));

		String policies = bundle.getString("Policies");
		
		//Get the client properties, and store them locally
		if(bundle.containsKey("ClientProperties"))
		{
			com.pelvaro.MAM.Android.ManagedApp.ClientProperties.storeClientProperties(bundle.getBundle("ClientProperties"));
		}
		
		//Without policies, re-evaluate the resource refresh and subscription errors
		if (TextUtils.isEmpty(policies))
		{
			// Same decision as in initialize, except that isConfigured here does not check agentID
			// and the state comes from getManagementState.
			ManagementState managementState = getManagementState();
			boolean isConfigured = (AgentManager.getInstance().getIsConfigured(context) && getOptInProfileID() == -1);
			if (!MdxPreferences.getBoolean2(context, "AppResourceEnumerated", false))
			{
				boolean isError = true;

				if (!MAMProviderClient.isResourceRefreshApiAvailable(context) || !isConfigured)
					isError = false;
				else if ((com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper.EditionType.MDXONLY).equals(com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper.edition))
					isError = false;
				else if (managementState == ManagementState.Managed)
					isError = false;

				ErrorCodeStore.set(ERROR_CODE_LOGON_TO_REFRESH_RESOURCE, isError);
			}
			else
			{
				boolean isError = isConfigured && ((managementState == ManagementState.Contained) || (managementState == ManagementState.WorxDemo));
				ErrorCodeStore.set(ERROR_CODE_APP_NOT_SUBSCRIBED, isError);
			}
		}

		// The max-offline code is only removed here, never added, and there is a 5-second margin.
		// For example, with a one-hour maximum and policies fetched 30 minutes ago, it is removed.
		if ((System.currentTimeMillis() - policyTime) < (AppPolicyState.getMaxOfflinePeriod() - (5 * 1000)))
		{
			ErrorCodeStore.remove(ERROR_CODE_LOGON_MAX_OFFLINE);
		}
		// Inactivity Error
		if (AppPolicyState.getBoolean("AppPasscode") && (InactivityPeriod > 0))
		{
			// lastInteraction is compared against elapsedRealtime. A value of 0 (no interaction)
			// or a negative difference also counts as inactive. For example, a 15-minute period
			// with 20 minutes elapsed sets the error.
			long timeElapsed = SystemClock.elapsedRealtime() - lastInteraction;
			boolean bInactivityError = ((timeElapsed >= InactivityPeriod) || (lastInteraction == 0) || (timeElapsed < 0));
			ErrorCodeStore.set(ERROR_CODE_LOGON_INACTIVITY, bInactivityError);
		}
		else
		{
			// The code is cleared when there is no app passcode or the inactivity period is zero.
			ErrorCodeStore.remove(ERROR_CODE_LOGON_INACTIVITY);
		}

	}

	@Override
	public AsyncTask<?, ?, ?> getSessionCheckAsyncTask(Activity activity, Handler handler)
	{
		// Returns a new task on each call without starting it; the caller runs it.
		return new com.pelvaro.mdx.policy.session.SessionCheckTask(activity, handler, 999);
	}

}
