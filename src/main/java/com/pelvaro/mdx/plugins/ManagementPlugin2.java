/*
 * Defines the management plugin contract and the process-wide management bookkeeping that goes
 * with it. A single static plugin reference starts as a logging stub and is swapped by setPlugin
 * and uninstallPlugin, so callers reach the current implementation through getPlugin. The static
 * getters and setters read and write named values in one shared ProcessStateManager store, and
 * several setters also add or remove codes in ErrorCodeStore. Error-code constants are built by
 * toCode from a policy category and an enum value, and the onClick handlers move the management
 * state when the user answers the opt-in or opt-out alert.
 */
package com.pelvaro.mdx.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.pelvaro.MAM.Android.ManagedApp.CtxActivityState;
import com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.MdxPreferences;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.lib.MDXProviderClient;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.policy.PolicyHost;
import com.pelvaro.mdx.state.PolicyAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;

import static com.pelvaro.mdx.policy.PolicyHandler.toCode;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.DeviceAppStatePolicies;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.LogonFailurePolicies;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.LogonPolicies;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.MediaPolicies;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.PolicyManagerPolicies;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.ResourceRefreshPolicies;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.SessionPolicies;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.UpgradePolicies;
import static com.pelvaro.mdx.policy.PolicyHandler.PolicyCategory.WorxHomePolicies;

public abstract class ManagementPlugin2
	extends PluginBase
{
	public static final String PLUGIN_NAME = "Management";
	public static final String MVPN_PLUGIN_NAME = "MVPNManagement";
	public static final String KEY_LAST_ONPAUSE = "lastOnPause";
	public static final int SESSION_CHECK_DONE = 999;
	public static final long ASYNC_EVENT_FUDGE_FACTOR = 5000L; //5 seconds fudge factor
	public static final long BACKGROUND_MS = 500L;
	public static final int INVALID_PROFILE_ID = -1;

	/**
	 * Shared store behind almost every static getter and setter below; it is assigned in the
	 * static block before the constant and stub fields that follow, so the stub's construction
	 * runs after it exists.
	 */
	private static com.pelvaro.mdx.state.ProcessStateManager preferences;

	static
	{
		preferences = com.pelvaro.mdx.state.ProcessStateManager.getInstance2();
	}

	/**
	 * The persisted management state, stored as its ordinal under "managementState", so reordering
	 * or inserting values changes what already-saved integers decode to.
	 */
	public static enum ManagementState
	{
		Unmanaged,
		WorxDemo,
		OptedOut,
		Contained,
		EMSManaged,
		Transition,
		Managed,
		Unregistered;

		/**
		 * Linear scan over values(); any ordinal outside 0..7 falls through to Unregistered, so a
		 * stored 9 and a stored 7 both decode to Unregistered.
		 */
		public static ManagementState fromOrdinal(int ordinal)
		{
			for (ManagementState state : ManagementState.values())
			{
				if (state.ordinal() == ordinal)
					return state;
			}
			return ManagementState.Unregistered;
		}

	}

	/**
	 * Network location strings are the enum constant names, and getIsNetworkInside compares the
	 * stored "networkLocation" string against VALUE_NETWORK_INSIDE.
	 */
	public static final String VALUE_NETWORK_UNKNOWN =
			MAMAppInfo.NetworkLocation.Unknown.name();
	public static final String VALUE_NETWORK_INSIDE =
			MAMAppInfo.NetworkLocation.Inside.name();
	public static final String VALUE_NETWORK_OUTSIDE =
			MAMAppInfo.NetworkLocation.Outside.name();
	public static final String VALUE_NETWORK_PAYWALL =
			MAMAppInfo.NetworkLocation.Paywall.name();
	public static final String VALUE_NETWORK_FOUND =
			MAMAppInfo.NetworkLocation.Found.name();

	/**
	 * Each value is paired with WorxHomePolicies through toCode to make the integer codes below;
	 * NoError and InvalidError get no constant here.
	 */
	public static enum WorxHomeErrorCode
	{
		NoError,
		WorxHomeIsMissing,
		WorxHomeIPCFailure,
		DataIsWiped,
		WorxHomeUpgradeRequired,
		TransitionToManagedSuccess,
		TransitionToManagedFailed,
		AppIsNotRegistered,
        DebugContentProvider,
        WrongEncryptionKeys,
		FakeLocationAppPresent,
		AllowMockLocationSettingEnabled,
		LocationServicesDisabled,
		LocationNotAvailable,
		GeofenceBreached,
		InvalidError
	}
	/**
	 * Each code combines the category and the enum value through PolicyHandler.toCode, so a code's
	 * value shifts if either enum's order changes.
	 */
	public static final int ERROR_CODE_WORX_HOME_IS_MISSING = toCode(WorxHomePolicies, WorxHomeErrorCode.WorxHomeIsMissing);
	public static final int ERROR_CODE_DATA_IS_WIPED = toCode(WorxHomePolicies, WorxHomeErrorCode.DataIsWiped);
	public static final int ERROR_CODE_WORX_HOME_UPGRADE_REQUIRED = toCode(WorxHomePolicies, WorxHomeErrorCode.WorxHomeUpgradeRequired);
	public static final int ERROR_CODE_APP_IS_NOT_REGISTERED = toCode(WorxHomePolicies, WorxHomeErrorCode.AppIsNotRegistered);
	public static final int ERROR_CODE_TRANSITION_TO_MANAGED_SUCCESS = toCode(WorxHomePolicies, WorxHomeErrorCode.TransitionToManagedSuccess);
	public static final int ERROR_CODE_TRANSITION_TO_MANAGED_FAILED = toCode(WorxHomePolicies, WorxHomeErrorCode.TransitionToManagedFailed);
	public static final int ERROR_CODE_WRONG_ENCRYPTION_KEYS = toCode(WorxHomePolicies, WorxHomeErrorCode.WrongEncryptionKeys);
	public static final int ERROR_CODE_ALLOW_MOCK_LOCATION_SETTING_ENABLED = toCode(WorxHomePolicies, WorxHomeErrorCode.AllowMockLocationSettingEnabled);
	public static final int ERROR_CODE_ALLOW_FAKE_LOCATION_APP_PRESENT = toCode(WorxHomePolicies, WorxHomeErrorCode.FakeLocationAppPresent);
	public static final int ERROR_CODE_LOCATION_SERVICES_DISABLED = toCode(WorxHomePolicies, WorxHomeErrorCode.LocationServicesDisabled);
	public static final int ERROR_CODE_LOCATION_NOT_AVAILABLE = toCode(WorxHomePolicies, WorxHomeErrorCode.LocationNotAvailable);
	public static final int ERROR_CODE_GEOFENCE_BREACHED = toCode(WorxHomePolicies, WorxHomeErrorCode.GeofenceBreached);
	public static final int ERROR_CODE_WORX_HOME_IPC_FAILURE = toCode(WorxHomePolicies, WorxHomeErrorCode.WorxHomeIPCFailure);
	
	public static enum ResourceRefreshErrorCode
	{
		NoError,
		LogonToRefreshResource,
		InvalidError
	}
	public static final int ERROR_CODE_LOGON_TO_REFRESH_RESOURCE = toCode(ResourceRefreshPolicies, ResourceRefreshErrorCode.LogonToRefreshResource);

	/**
	 * Unlike most of the other code enums, this one can be rebuilt from a stored ordinal.
	 */
	public static enum PolicyManagerErrorCode
	{
		NoError,
		Quitting,
		OptInToManagement,
		UnlockRequired,
		PolicyChangeRequiringRestart,
		InvalidError;

		/**
		 * Any ordinal with no matching value returns InvalidError; for example, 6 or -1 both give
		 * InvalidError.
		 */
		public static PolicyManagerErrorCode fromOrdinal(int ordinal)
		{
			for (PolicyManagerErrorCode errorCode : PolicyManagerErrorCode.values())
			{
				if (errorCode.ordinal() == ordinal)
					return errorCode;
			}
			return InvalidError;
		}
	}
	public static final int ERROR_CODE_QUITTING_APP = toCode(PolicyManagerPolicies, PolicyManagerErrorCode.Quitting);
	public static final int ERROR_CODE_OPT_IN_TO_MANAGEMENT = toCode(PolicyManagerPolicies, PolicyManagerErrorCode.OptInToManagement);
	public static final int ERROR_CODE_POLICY_CHANGE_REQUIRING_RESTART = toCode(PolicyManagerPolicies, PolicyManagerErrorCode.PolicyChangeRequiringRestart);

	public static enum DeviceAppStateErrorCode
	{
		NoError,
		DeviceCheck,
		DeviceLocked,
		DeviceWiped,
		AppDisabled,
		AppInvalid,
		AppNotSubscribed,
		AppSvcsDisabled,
		InvalidError
	}
	public static final int ERROR_CODE_DEVICE_CHECK = toCode(DeviceAppStatePolicies, DeviceAppStateErrorCode.DeviceCheck);
	public static final int ERROR_CODE_DEVICE_LOCKED = toCode(DeviceAppStatePolicies, DeviceAppStateErrorCode.DeviceLocked);
	public static final int ERROR_CODE_DEVICE_WIPED = toCode(DeviceAppStatePolicies, DeviceAppStateErrorCode.DeviceWiped);
	public static final int ERROR_CODE_APP_DISABLED = toCode(DeviceAppStatePolicies, DeviceAppStateErrorCode.AppDisabled);
	public static final int ERROR_CODE_APP_INVALID = toCode(DeviceAppStatePolicies, DeviceAppStateErrorCode.AppInvalid);
    public static final int ERROR_CODE_APP_NOT_SUBSCRIBED = toCode(DeviceAppStatePolicies, DeviceAppStateErrorCode.AppNotSubscribed);
    public static final int ERROR_CODE_APP_SVCS_DISABLED = toCode(DeviceAppStatePolicies, DeviceAppStateErrorCode.AppSvcsDisabled);

    /**
     * Only OnlineSessionRequired gets a code; the same reason also exists as
     * LogonReason.OnlineSessionRequired, which maps to a separate code under LogonPolicies.
     */
    public static enum SessionErrorCode
	{
		NoError,
		OnlineSessionRequired,
		InvalidError;
	}
	public static final int ERROR_CODE_ONLINE_SESSION_REQUIRED = toCode(SessionPolicies, SessionErrorCode.OnlineSessionRequired);

	/**
	 * NoReason, ResourceRefreshRequested and InvalidReason have no LogonPolicies code and no
	 * LogonReasonEntry, so onlineReq reports true for them.
	 */
	public static enum LogonReason
	{
		NoReason,
		MaxOffline,
		ClockRollback,
		AuthFailure,
		EncryptionNeedsAuth,
		EncryptionNeedsKeys,
		StepUpAuth,
		Vpn,
		Enterprise,
		OnlineSessionRequired,
		SecureBrowse,
		SecureLogoff,
		Inactivity,
		InitialSta,
		AuthChallenge,
		UserRequested,
		TransitionToManaged,
		PolicyRefresh,
		UserNameRequired,
		ResourceRefreshRequested,
		InvalidReason;
	}
	/**
	 * One code per LogonReason that has an entry in the constructor's table; the seventeen
	 * constants here match the seventeen entries added there.
	 */
	public static final int ERROR_CODE_LOGON_MAX_OFFLINE = toCode(LogonPolicies, LogonReason.MaxOffline);
	public static final int ERROR_CODE_LOGON_CLOCK_ROLLBACK = toCode(LogonPolicies, LogonReason.ClockRollback);
	public static final int ERROR_CODE_LOGON_AUTH_FAILURE = toCode(LogonPolicies, LogonReason.AuthFailure);
	public static final int ERROR_CODE_LOGON_ENCRYPTION_NEEDS_AUTH = toCode(LogonPolicies, LogonReason.EncryptionNeedsAuth);
	public static final int ERROR_CODE_LOGON_ENCRYPTION_NEEDS_KEYS = toCode(LogonPolicies, LogonReason.EncryptionNeedsKeys);
	public static final int ERROR_CODE_LOGON_STEPUP_AUTH = toCode(LogonPolicies, LogonReason.StepUpAuth);
	public static final int ERROR_CODE_LOGON_VPN = toCode(LogonPolicies, LogonReason.Vpn);
	public static final int ERROR_CODE_LOGON_ENTERPRISE = toCode(LogonPolicies, LogonReason.Enterprise);
	public static final int ERROR_CODE_LOGON_ONLINE_SESSION_REQUIRED = toCode(LogonPolicies, LogonReason.OnlineSessionRequired);
	public static final int ERROR_CODE_LOGON_SECUREBROWSE = toCode(LogonPolicies, LogonReason.SecureBrowse);
	public static final int ERROR_CODE_LOGON_SECURELOGOFF = toCode(LogonPolicies, LogonReason.SecureLogoff);
	public static final int ERROR_CODE_LOGON_INACTIVITY = toCode(LogonPolicies, LogonReason.Inactivity);
	public static final int ERROR_CODE_LOGON_INITIAL_STA = toCode(LogonPolicies, LogonReason.InitialSta);
	public static final int ERROR_CODE_LOGON_AUTH_CHALLENGE = toCode(LogonPolicies, LogonReason.AuthChallenge);
	public static final int ERROR_CODE_LOGON_USER_REQUESTED = toCode(LogonPolicies, LogonReason.UserRequested);
	public static final int ERROR_CODE_LOGON_REFRESH_POLICIES = toCode(LogonPolicies, LogonReason.PolicyRefresh);
	public static final int ERROR_CODE_LOGON_USER_REQUIRED = toCode(LogonPolicies, LogonReason.UserNameRequired);
	/**
	 * The array lists Enterprise before StepUpAuth, so its order matches neither the enum nor the
	 * constructor's table; only its length is used by onlineReq.
	 */
	private static final int logonReasonErrorCodes[] = {
		ERROR_CODE_LOGON_MAX_OFFLINE,
		ERROR_CODE_LOGON_CLOCK_ROLLBACK,
		ERROR_CODE_LOGON_AUTH_FAILURE,
		ERROR_CODE_LOGON_ENCRYPTION_NEEDS_AUTH,
		ERROR_CODE_LOGON_ENCRYPTION_NEEDS_KEYS,
		ERROR_CODE_LOGON_ENTERPRISE,
		ERROR_CODE_LOGON_STEPUP_AUTH,
		ERROR_CODE_LOGON_VPN,
		ERROR_CODE_LOGON_ONLINE_SESSION_REQUIRED,
		ERROR_CODE_LOGON_SECUREBROWSE,
		ERROR_CODE_LOGON_SECURELOGOFF,
		ERROR_CODE_LOGON_INACTIVITY,
		ERROR_CODE_LOGON_INITIAL_STA,
		ERROR_CODE_LOGON_AUTH_CHALLENGE,
		ERROR_CODE_LOGON_USER_REQUESTED,
		ERROR_CODE_LOGON_REFRESH_POLICIES,
		ERROR_CODE_LOGON_USER_REQUIRED
	};

	/**
	 * One row of the logon-reason table: which code a reason raises and whether it is retryable,
	 * needs an online logon and is silent. As an inner class, each row is bound to the plugin
	 * instance whose constructor created it.
	 */
	public class LogonReasonEntry
	{
		public LogonReason reason;
		public int errorCode;
		public boolean retryable;
		public boolean onlineRequired;
		public boolean silent;

		public LogonReasonEntry(int errorCode, LogonReason reason, boolean retryable,
								boolean onlineRequired, boolean silent)
		{
			this.reason = reason;
			this.errorCode = errorCode;
			this.retryable = retryable;
			this.onlineRequired = onlineRequired;
			this.silent = silent;
		}
	}

	/**
	 * Static list filled by the instance constructor, so each new ManagementPlugin2, the stub
	 * included, appends another seventeen rows.
	 */
	public static ArrayList<LogonReasonEntry> logonReasons = new ArrayList<LogonReasonEntry>();

	/**
	 * Returns the array itself rather than a copy, so a caller that writes into it changes it for
	 * every other caller.
	 */
	public static final int[] getLogonReasonErrorCodes()
	{
		return logonReasonErrorCodes;
	}

	/**
	 * Looks up a reason's onlineRequired flag in the first seventeen rows of logonReasons, one per
	 * code in logonReasonErrorCodes. For example, Vpn matches its row with onlineRequired false
	 * and returns false, while ResourceRefreshRequested matches none and returns true.
	 */
	public static boolean onlineReq(LogonReason reason)
	{
		// The loop bound comes from the code array, not the list, so rows appended by later
		// instances are never scanned, and the list must already hold at least seventeen rows,
		// which construction of the stub ensures.
		for (int i = 0; i < logonReasonErrorCodes.length; ++i) {
			LogonReasonEntry entry =  logonReasons.get(i);
			if (entry.reason == reason)
				return entry.onlineRequired;
		}
		// A reason with no row defaults to requiring an online logon.
		return true;
	}

	public static enum LogonFailureErrorCode
	{
		NoError,
		ProfileError,
		Cancelled,
		NetworkError,
		NetworkErrorLogonWarning,
		LogonFailed,
		LogonWarning,
		InvalidError;
	}
	public static final int ERROR_CODE_LOGON_PROFILE_ERROR = toCode(LogonFailurePolicies, LogonFailureErrorCode.ProfileError);
	public static final int ERROR_CODE_LOGON_CANCELLED = toCode(LogonFailurePolicies, LogonFailureErrorCode.Cancelled);
	public static final int ERROR_CODE_LOGON_NETWORK_ERROR = toCode(LogonFailurePolicies, LogonFailureErrorCode.NetworkError);
	public static final int ERROR_CODE_LOGON_NETWORK_ERROR_LOGON_WARNING = toCode(LogonFailurePolicies, LogonFailureErrorCode.NetworkErrorLogonWarning);
	public static final int ERROR_CODE_LOGON_FAILED = toCode(LogonFailurePolicies, LogonFailureErrorCode.LogonFailed);
	public static final int ERROR_CODE_LOGON_WARNING = toCode(LogonFailurePolicies, LogonFailureErrorCode.LogonWarning);
	/**
	 * Returned directly by getLogonFailureErrorCodes, with the same sharing as the logon reason
	 * array.
	 */
	private static final int logonFailureErrorCodes[] = {
		ERROR_CODE_LOGON_PROFILE_ERROR,
		ERROR_CODE_LOGON_CANCELLED,
		ERROR_CODE_LOGON_NETWORK_ERROR,
		ERROR_CODE_LOGON_NETWORK_ERROR_LOGON_WARNING,
		ERROR_CODE_LOGON_FAILED,
		ERROR_CODE_LOGON_WARNING
	};

	public static final int[] getLogonFailureErrorCodes()
	{
		return logonFailureErrorCodes;
	}

	public static enum UpgradeErrorCode
	{
		NoError,
		UpgradeInProgress,
		UpgradeRequired,
		UpgradeAvailable,
		UpgradeWarning,
		InvalidError;
	}
	public static final int ERROR_CODE_UPGRADE_REQUIRED = toCode(UpgradePolicies, UpgradeErrorCode.UpgradeRequired);
	public static final int ERROR_CODE_UPGRADE_AVAILABLE = toCode(UpgradePolicies, UpgradeErrorCode.UpgradeAvailable);
	public static final int ERROR_CODE_UPGRADE_WARNING = toCode(UpgradePolicies, UpgradeErrorCode.UpgradeWarning);
	public static final int ERROR_CODE_UPGRADE_IN_PROGRESS = toCode(UpgradePolicies, UpgradeErrorCode.UpgradeInProgress);
	/**
	 * Array order here (available, in progress, warning, required) differs from the enum order, so
	 * callers should not index it by ordinal.
	 */
	private static final int upgradeErrorCodes[] = {
		ERROR_CODE_UPGRADE_AVAILABLE,
		ERROR_CODE_UPGRADE_IN_PROGRESS,
		ERROR_CODE_UPGRADE_WARNING,
		ERROR_CODE_UPGRADE_REQUIRED
	};

	public static final int[] getUpgradeErrorCodes()
	{
		return upgradeErrorCodes;
	}

	public static enum MediaErrorCode
	{
		NoError,
		Decrypting
	}
	public static final int ERROR_CODE_MEDIA_FILE_DECRYPT_REQUIRED = toCode(MediaPolicies, MediaErrorCode.Decrypting);

	// Placeholder implementation used until a real plugin is installed
	private static ManagementPlugin2 stubPlugin = new ManagementPlugin2()
	{
		// Held by the stub but not read by any of the stub's methods.
		private PolicyParser policyParser = new PolicyParser("");
		@Override
		public void initialize(Context target)
		{
			logStub("MDX-Management", "initialize");
		}
		@Override
		public boolean startOnlineActivity(Activity activity)
		{
			logStub("MDX-Management", "startOnlineActivity");
			return false;
		}

		@Override
		public void setNextActivePoll()
		{
			logStub("MDX-Management", "setNextActivePoll");
		}

		@Override
		public boolean createWorxHomeLogonNotification(Context context)
		{
			logStub("MDX-Management", "createWorxHomeLogonNotification");
			return false;
		}

		@Override
		public boolean createUserEntropyNotification(Context context)
		{
			logStub("MDX-Management", "createUserEntropyNotification");
			return false;
		}

		@Override
		public void setHalfKey(byte[] key)
		{
			logStub("MDX-Management", "setHalfKey");
		}

		@Override
		public byte[] getHalfKey()
		{
			logStub("MDX-Management", "getHalfKey");
			return null;
		}

		// Returns true after only logging, and onExternalAppCall returns Boolean.TRUE; the stub's
		// other value-returning methods give false, null or 0, so callers must handle a null half
		// key, ticket, bundle or task while no plugin is set.
		@Override
		public boolean activityLifecycle(Activity activity, Object[] states,
				CtxActivityState previousState, TimingHook.HookPhase phase,
				Method method)
		{
			logStub("MDX-Management", "activityLifecycle");
			return true;
		}

		@Override
		public Object onExternalAppCall(Context context)
		{
			logStub("MDX-Management", "onExternalAppCall");
			return Boolean.TRUE;
		}

		@Override
		public void lockApp(Context context)
		{
			logStub("MDX-Management", "lockApp background");
		}

		@Override
		public void lockApp(Context context, Intent queuedIntent)
		{
			logStub("MDX-Management", "lockApp foreground");
		}

		@Override
		public void setNetworkAccess(boolean enable)
		{
			logStub("MDX-Management", "setNetworkAccess");
		}

		@Override
		public int getVpnDnsServer(Context context)
		{
			logStub("MDX-Management", "getVpnDnsServer");
			return 0;
		}

		@Override
		public String getStaTicket(Context context)
		{
			logStub("MDX-Management", "getStaTicket");
			return null;
		}

		@Override
		public Bundle getShareFileConnectorBackground(Context context)
		{
			logStub("MDX-Management", "getShareFileConnector");
			return null;
		}

		@Override
		public AsyncTask<?, ?, ?> getSessionCheckAsyncTask(Activity activity, Handler handler) {
			logStub("MDX-Management", "getSessionCheckAsyncTask");
			return null;
		}
	};

	/**
	 * The current implementation; starts as the stub, is replaced by setPlugin and is reset by
	 * uninstallPlugin.
	 */
	private static ManagementPlugin2 plugin = stubPlugin;

	/**
	 * Fills the shared logon-reason table. Flags are retryable, onlineRequired, silent in that
	 * order; for example, Inactivity is neither retryable nor online-required but is silent, while
	 * MaxOffline sets all three.
	 */
	public ManagementPlugin2() {
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_MAX_OFFLINE,
													LogonReason.MaxOffline, true, true, true));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_CLOCK_ROLLBACK,
													LogonReason.ClockRollback, true, true, true));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_AUTH_FAILURE,
													LogonReason.AuthFailure, false, false, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_ENCRYPTION_NEEDS_AUTH,
													LogonReason.EncryptionNeedsAuth, true, true, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_ENCRYPTION_NEEDS_KEYS,
													LogonReason.EncryptionNeedsKeys, false, false, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_STEPUP_AUTH,
													LogonReason.StepUpAuth, true, true, true));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_VPN,
													LogonReason.Vpn, true, false, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_ENTERPRISE,
													LogonReason.Enterprise, true, true, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_ONLINE_SESSION_REQUIRED,
													LogonReason.OnlineSessionRequired, true, true, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_SECUREBROWSE,
													LogonReason.SecureBrowse, true, false, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_INACTIVITY,
													LogonReason.Inactivity, false, false, true));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_INITIAL_STA,
													LogonReason.InitialSta, true, true, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_AUTH_CHALLENGE,
													LogonReason.AuthChallenge, false, false, true));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_USER_REQUESTED,
													LogonReason.UserRequested, false, false, true));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_REFRESH_POLICIES,
													LogonReason.PolicyRefresh, true, false,	false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_USER_REQUIRED,
													LogonReason.UserNameRequired, true, true, false));
		logonReasons.add(new LogonReasonEntry(ERROR_CODE_LOGON_SECURELOGOFF,
													LogonReason.SecureLogoff, false, false, true));
	}

	/**
	 * Per-instance flag not read anywhere in this class.
	 */
	public boolean bProtectedStack = false;

	/**
	 * Contract every concrete plugin must provide; the stub above shows the neutral return value
	 * each method takes when nothing is installed.
	 */
	public abstract void initialize(Context context);
	public abstract boolean startOnlineActivity(Activity activty);
	public abstract void setNextActivePoll();
	public abstract boolean createWorxHomeLogonNotification(Context target);
	public abstract boolean createUserEntropyNotification(Context target);
	public abstract void setHalfKey(byte[] key);
	public abstract byte[] getHalfKey();
	/** Implement activity lifecycle behavior in a plugin. */
	public abstract boolean activityLifecycle(Activity a, Object[] args, CtxActivityState currentState,
											  TimingHook.HookPhase phase, Method currentMethod);
	/**
	 * Receive queued external app call.
	 */
	public abstract Object onExternalAppCall(Context target);
	public abstract void lockApp(Context ctx);
	public abstract void lockApp(Context ctx, Intent queuedIntent);
	public abstract void setNetworkAccess(boolean allow);
	public abstract int getVpnDnsServer(Context ctx);
	public abstract String getStaTicket(Context ctx);
	public abstract Bundle getShareFileConnectorBackground(Context ctx);
	public abstract AsyncTask<?, ?, ?> getSessionCheckAsyncTask(Activity current, Handler activityHandler);

	/**
	 * Restores the stub as the current plugin; the removed instance's enabled flag is left as it
	 * was.
	 */
	@Override
	public void uninstallPlugin()
	{
		plugin = stubPlugin;
	}

	/**
	 * Logs the failure with the discovered provider, then drops only Managed and Transition to
	 * Unregistered; any other state is left unchanged.
	 */
	public static void worxHomeIPCFailure()
    {
        LoggingPlugin2.getPlugin().Error("MDX-Management", "Unexpected IPC failure with " + MDXDiscovery.getProvider());
		ManagementState state = getManagementState();
		switch (state)
		{
			case Managed:
				setManagementState(ManagementState.Unregistered);
				break;
			case Transition:
				setManagementState(ManagementState.Unregistered);
				break;
		}
    }

    /**
     * Returns whatever ProcessStateManager holds for "firstLaunchOfDay".
     */
    public static long getFirstLaunchOfDay()
    {
    	long time = preferences.getLong("firstLaunchOfDay");
    	return time;
    }

    /**
     * Writes the time to the process store and, when the tracked application object exists, also
     * to MdxPreferences under a separate key; with no application yet, only the process store is
     * updated.
     */
    public static void setFirstLaunchOfDay(long value)
    {
    	preferences.putLong("firstLaunchOfDay", value);
    	// ComponentTracker.application is cast to Context, so it is used here only when it is
    	// non-null.
    	Context appContext = (Context) com.pelvaro.mdx.hooks.ComponentTracker.application;
    	if(appContext != null)
    		MdxPreferences.putValue(appContext, "firstAppLaunchOFDayTime", Long.valueOf(value));
    }

    /**
     * While the inactivity logon code is present in ErrorCodeStore, the call is ignored, so the
     * stored time stays at the last interaction recorded before that code was raised.
     */
    public static void setLastUserInteraction(long time) {
		if (!com.pelvaro.mdx.state.ErrorCodeStore.contains(ERROR_CODE_LOGON_INACTIVITY)) {
			preferences.putLong(
					"lastUserInteraction", time);
		}
	}

    public static long getLastUserInteraction() {
		return preferences
				.getLong("lastUserInteraction");
	}

    /**
     * These poll, inactivity, pause, policy and quit values are stored as longs and read back
     * unchanged under their keys.
     */
    public static long getLastActivePoll() {
    	return preferences.getLong("lastActivePoll");
    }

    public static void setLastActivePoll(long value) {
    	preferences.putLong("lastActivePoll", value);
    }

    public static long getInactivityPeriod() {
    	return preferences.getLong("inactivityPeriod");
    }

    public static void setInactivityPeriod(long value) {
    	preferences.putLong("inactivityPeriod", value);
    }

    public static long getLastOnPause() {
    	return preferences.getLong(KEY_LAST_ONPAUSE);
    }

    public static void setLastOnPause(long value) {
    	preferences.putLong(KEY_LAST_ONPAUSE, value);
    }

    public static long getPoliciesTime() {
    	return preferences.getLong("policiesTime");
    }

    public static void setPoliciesTime(long value) {
    	preferences.putLong("policiesTime", value);
    }

	public static long getQuitTime()
	{
		return preferences.getLong("quitTime");
	}

	public static void setQuitTime(long value)
	{
		preferences.putLong("quitTime", value);
	}

	/**
	 * Decodes the stored ordinal through fromOrdinal, so an out-of-range value reads as
	 * Unregistered.
	 */
	public static ManagementState getManagementState()
	{
		return ManagementState.fromOrdinal(preferences.getInt("managementState"));
	}

	/**
	 * Stores the ordinal, matching what getManagementState decodes.
	 */
	public static void setManagementState(ManagementState state)
	{
		preferences.putInt("managementState", state.ordinal());
	}

	/**
	 * Stored by ordinal() but decoded by DeviceState.fromInt; the same pairing is used for the
	 * application and subscription states below.
	 */
	public static MAMAppInfo.DeviceState getDeviceState()
	{
		return MAMAppInfo.DeviceState.fromInt(preferences.getInt("deviceState"));
	}

	public static void setDeviceState(MAMAppInfo.DeviceState state)
	{
		preferences.putInt("deviceState", state.ordinal());
	}

	public static MAMAppInfo.AppState getAppState()
	{
		return MAMAppInfo.AppState.fromInt(preferences.getInt(
				"applicationState"));
	}

	/**
	 * Stores the state, then updates ErrorCodeStore to match it.
	 */
	public static void setAppState(MAMAppInfo.AppState state)
	{
		//Marking application State
		preferences.putInt("applicationState",
            state.ordinal());

        // Enable removes only the disabled code; codes added earlier for services-disabled or
        // invalid states stay in the store.
        switch (state)
        {
            case Disabled:
                com.pelvaro.mdx.state.ErrorCodeStore.add(ERROR_CODE_APP_DISABLED);
                break;
            case Enable:
                com.pelvaro.mdx.state.ErrorCodeStore.remove(ERROR_CODE_APP_DISABLED);
                break;
            case ServicesDisabled:
                com.pelvaro.mdx.state.ErrorCodeStore.add(ERROR_CODE_APP_SVCS_DISABLED);
                break;
            // Every state not named above, including any added later, raises the invalid-app code.
            default:
                com.pelvaro.mdx.state.ErrorCodeStore.add(ERROR_CODE_APP_INVALID);
        }
	}

	/**
	 * Unlike the other values here, the subscription state lives in the ComponentTracker instance,
	 * not in the ProcessStateManager store.
	 */
	public static MAMAppInfo.SubscriptionState getSubscriptionState()
	{
		return MAMAppInfo.SubscriptionState.fromInt(
			com.pelvaro.mdx.hooks.ComponentTracker.getInstance().getInt(
				"subscriptionState"));
	}

	public static void setSubscriptionState(MAMAppInfo.SubscriptionState state)
	{
		com.pelvaro.mdx.hooks.ComponentTracker.getInstance().putInt(
			"subscriptionState", state.ordinal());

		// The not-subscribed code is set for every state other than SUBSCRIBED and cleared for
		// SUBSCRIBED.
		com.pelvaro.mdx.state.ErrorCodeStore.set(ERROR_CODE_APP_NOT_SUBSCRIBED,
				state != MAMAppInfo.SubscriptionState.SUBSCRIBED);
	}

	/**
	 * The remaining getters and setters store flags, strings and numbers in the process store
	 * under fixed keys, with no checks or side effects.
	 */
	public static boolean getIsSharedDevice()
	{
		return preferences.getBoolean("sharedDevice");
	}

	public static void setIsSharedDevice(boolean value)
	{
		preferences.putBoolean("sharedDevice", value);
	}

	public static String getUsername()
	{
		return preferences.getString("username");
	}

	public static void setUsername(String value)
	{
		preferences.putString("username", value);
	}

	public static String getEnterpriseLogonReason()
	{
		return preferences.getString("logonReasonEnterprise");
	}

	public static void setEnterpriseLogonReason(String value)
	{
		preferences.putString("logonReasonEnterprise", value);
	}

	public static long getUpgradeAvailableTime()
	{
		return preferences.getLong("upgradeAvailableTime");
	}

	public static void setUpgradeAvailableTime(long value)
	{
		preferences.putLong("upgradeAvailableTime", value);
	}

	public static boolean getIsAppLocked()
	{
		return preferences.getBoolean("appLocked");
	}

	public static void setIsAppLocked(boolean value)
	{
		preferences.putBoolean("appLocked", value);
	}

	public static boolean getLogonWarningShown()
	{
		return preferences.getBoolean("logonWarningShown");
	}

	public static void setLogonWarningShown(boolean value)
	{
		preferences.putBoolean("logonWarningShown", value);
	}

	public static boolean getNetworkLogonRequired()
	{
		return preferences.getBoolean("appLockedNetworkLogonRequired");
	}

	public static void setNeworkLogonRequired(boolean value)
	{
		preferences.putBoolean("appLockedNetworkLogonRequired", value);
	}

	public static String getProfileHash()
	{
		return preferences.getString("managedProfileHash");
	}

	public static void setProfileHash(String value)
	{
		preferences.putString("managedProfileHash", value);
	}

	public static int getOptInProfileID()
	{
		return preferences.getInt("managementOptInProfileId");
	}

	public static void setOptInProfileID(int value)
	{
		preferences.putInt("managementOptInProfileId", value);
	}

	public static String getOptInProfileHash()
	{
		return preferences.getString("managementOptInProfileHash");
	}

	public static void setOptInProfileHash(String value)
	{
		preferences.putString("managementOptInProfileHash", value);
	}

	public static long getSelfDestructPeriod()
	{
		return preferences.getLong("selfDestructPeriod");
	}

	public static void setSelfDestructPeriod(long value)
	{
		preferences.putLong("selfDestructPeriod", value);
	}

	public static String getNetworkLocation()
	{
		return preferences.getString("networkLocation");
	}

	public static void setNetworkLocation(String value)
	{
		preferences.putString("networkLocation", value);
	}

	public static void setXmSupportEmailAddress(String value)
	{
		preferences.putString("xmSupportEmailAddress", value);
	}

	public static String getXmSupportEmailAddress()
	{
		return preferences.getString("xmSupportEmailAddress");
	}

	/**
	 * Calls equals on the constant, so a null stored location gives false instead of throwing.
	 */
	public static boolean getIsNetworkInside()
	{
		return VALUE_NETWORK_INSIDE.equals(getNetworkLocation());
	}

	/**
	 * Managed, EMSManaged and Unregistered count as managed; Transition, OptedOut, Contained,
	 * WorxDemo and Unmanaged do not.
	 */
	public static boolean isManaged()
	{
		switch (getManagementState())
		{
			case Managed:
			case EMSManaged:
			case Unregistered:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Picks a starting state from the fallback edition, then lets the two AgentManager checks
	 * override it, logging the outcome. For example, the default edition gives Managed; if neither
	 * check reports management, that becomes Unregistered, and if the first check does, the result
	 * is EMSManaged.
	 */
	public static ManagementState getInitialManagementState(Context ctx)
	{
		ManagementState state;
		// GENERAL gives Unmanaged and PREMIUM gives Contained; the third named case depends on
		// IntuneUtils.isAppOffline, and any other edition starts as Managed.
		switch (ManagedAppHelper.fallbackEdition)
		{
			case GENERAL:
				state = ManagementState.Unmanaged;
				break;
			case PREMIUM:
				state = ManagementState.Contained;
				break;
			case WORXDEMO:
				if (IntuneUtils.isAppOffline())
					state = ManagementState.WorxDemo;
				else
					state = ManagementState.Contained;
				break;
			default:
				state = ManagementState.Managed;
				break;
		}

		// Intune is checked before XenMobile
		boolean intune = com.pelvaro.mdx.plugins.AgentManager.isManagedByIntune();

		// When the first check reports management, each branch only logs, and the state is then
		// forced to EMSManaged whatever it was.
		if (intune)
		{
			switch (state)
			{
			case Managed:
			case Transition:
				// Previously managed by MAM, now managed by Intune
				LoggingPlugin2.getPlugin().Warning("MDX-Management", "Previously managed by XenMobile, now managed by Intune");
				break;
			case Unmanaged:
			case OptedOut:
			case Contained:
			case WorxDemo:
				LoggingPlugin2.getPlugin().Warning("MDX-Management", "Previously management state = " + state.name() + ", now managed by Intune");
				break;
			case Unregistered:
				LoggingPlugin2.getPlugin().Warning("MDX-Management", "App marked as Unregistered cannot be managed by Intune");
				break;
			}
			state = ManagementState.EMSManaged;
		}
		else
		{
			// When neither agent check reports management, a Transition state raises the
			// transition-failed code and a Managed state becomes Unregistered; every other state
			// is kept.
			if (!com.pelvaro.mdx.plugins.AgentManager.isManagedByXM())
			{
				switch (state)
				{
				case EMSManaged:
					// Previously managed by Intune, now not managed by Intune or by MAM
					LoggingPlugin2.getPlugin().Warning("MDX-Management", "Previously managed by Intune but no longer? - Unexpected Application State");
					break;
				case Transition:
					com.pelvaro.mdx.state.ErrorCodeStore.add(ERROR_CODE_TRANSITION_TO_MANAGED_FAILED);
					break;
				case Managed:
					// Previously managed by MAM, now not managed by Intune or by MAM
					LoggingPlugin2.getPlugin().Warning("MDX-Management", "Previously managed by XenMobile but no longer? - Unexpected Application State");
					state = ManagementState.Unregistered;
					break;
				}
			}
		}

		LoggingPlugin2.getPlugin().Info("MDX-Management", "Initial ManagementState = " + state.name());
		return state;
	}

	/**
	 * A null target returns false and keeps the current plugin; otherwise the target becomes
	 * current and is marked enabled.
	 */
	public static boolean setPlugin(ManagementPlugin2 target)
	{
		boolean success = true;
		if (target != null)
		{
			plugin = target;
			plugin.enabled = true;
		}
		else
			success = false;
		return success;
	}

	/**
	 * @return Plugin (real or stub)
	 */
	public static ManagementPlugin2 getPlugin()
	{
		// Never null, because the field starts as the stub and setPlugin refuses null.
		return plugin;
	}

	/**
	 * Handle opt out UI event.
	 */
	public static void onClickOptOut(PolicyHost alert)
	{
		// The state changes to OptedOut before the dialog is inspected, so it is set even when the
		// user did not tick the checkbox.
		setManagementState(ManagementState.OptedOut);
		PolicyAlertDialog dialog = alert.getAlert();
		// The persistent "UserOptOut" flag is written only when the dialog has a checkbox and it
		// is ticked.
		if (dialog.dontAskAgainBox != null && dialog.dontAskAgainBox.isChecked())
			MdxPreferences.putValue(alert.getActivity(), "UserOptOut", Boolean.valueOf(true));
		// The alert proceeds in every case once the state is stored.
		alert.proceed();
	}

	/**
	 * Handle opt in UI event.
	 */
	public static void onClickOptIn(PolicyHost alert)
	{
		// Registers the app with the provider using the stored opt-in profile hash and the app
		// version. Only a non-null reply carrying a "Policies" entry moves the app into
		// Transition.
		Activity activity = alert.getActivity();
		String appVersion = ManagedAppHelper.getAppVersion(activity);
		LoggingPlugin2.getPlugin().Info("MDX-Management", "Registering application with " + MDXDiscovery.getProvider());
		// Registration sends the opt-in profile hash, and a successful reply stores that same
		// hash.
		Bundle responsePacket = MDXProviderClient.registerWithProfile(
				activity, getOptInProfileHash(), appVersion);
		// A null reply or a reply without "Policies" leaves the management state and stored hashes
		// unchanged.
		if ((responsePacket != null) && (responsePacket.containsKey("Policies")))
		{
			// Re-reads the same opt-in hash sent in the request, so the stored managed-profile
			// hash and the preference copy match what was registered.
			String profileHash = getOptInProfileHash();
			setManagementState(ManagementState.Transition);
			setProfileHash(profileHash);
			MdxPreferences.putValues(activity, new Object[]{
				"KeyIsManaged", Boolean.valueOf(true),
				"Transitioning", Boolean.valueOf(true),
				"ProfileHash", profileHash
			});
			// The reply bundle is passed to ProcessStateManager after the state and hash are
			// stored, so the update runs with Transition already recorded.
			com.pelvaro.mdx.state.ProcessStateManager.handleStateUpdate(activity,
					responsePacket, "MDX-Management");
		}
		else
		{
			LoggingPlugin2.getPlugin().Info("MDX-Management", "Unexpected response from registration attempt");
		}
		// Called on both success and failure, so the alert always closes after one registration
		// attempt.
		alert.proceed();
	}
}
