/*
 * Decides whether a secure-browse session or the VPN must be started and acts on the resulting
 * error codes. validate adds at most one start code, secure browse first; handle then starts the
 * secure-browse task with a callback that calls proceed on the host, or marks the VPN started
 * after setting native network hooks according to the managing agent. Every code passed to handle
 * is removed from ErrorCodeStore at the end.
 */
package com.pelvaro.mdx.policy;

import android.content.Context;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.lib.MDXNetwork;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2.SecureBrowseErrorCode;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.nsg.auth.AuthConstants.AuthState;

public class SecureBrowsePolicy extends PolicyHandler
{
	public SecureBrowsePolicy()
	{
		super(PolicyCategory.SecureBrowsePolicies, SecureBrowseErrorCode.class);
	}

	public static boolean isSecureBrowseNeeded()
	{
		// Start SecureBrowse unless it has already been started (with a valid cookie), is currently starting,
		// the network is inside, or a tunnel failure has been acknowledged.
		return (AppPolicyState.isSecureBrowseEnabled() &&
				!NetworkingPlugin2.getTunnelFailedAck() &&
				!NetworkingPlugin2.getSecureBrowseStarting() &&
				!ManagementPlugin2.getIsNetworkInside() &&
				(!NetworkingPlugin2.getSecureBrowseStarted() || NetworkingPlugin2.getCookieExpired()) && 
				!ErrorCodeStore.contains(NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL));
	}

	/**
	 * Unlike secure browse, there is no cookie-expiry restart: once marked started, the VPN is not
	 * needed again.
	 */
	public static boolean isVpnNeeded() 
	{
		return (AppPolicyState.isVpnEnabled() &&
				!NetworkingPlugin2.getMVPNStarted() &&
				!NetworkingPlugin2.getTunnelFailedAck() &&
				!ManagementPlugin2.getIsNetworkInside() &&
				!ErrorCodeStore.contains(NetworkingPlugin2.ERROR_CODE_VPN_FAILED_OPTIONAL));
	}

	@Override
	public void validate(Context ctxt)
	{
		if (isSecureBrowseNeeded()) {
			ErrorCodeStore.add(NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_START);
		}
		else if (isVpnNeeded()) {
			ErrorCodeStore.add(NetworkingPlugin2.ERROR_CODE_VPN_START_REQUIRED);
		}
	}

	@Override	
	public void handle(PolicyHost session, PolicyError error)
	{
		SecureBrowseErrorCode code = (SecureBrowseErrorCode) enumForCode(error.getCode());

		switch (code) {
		default:
			error.showUnhandled(session);
			break;

		case VpnStartRequired:
			// On this branch hooks are enabled only when hooks are installed; if they are not,
			// nothing is logged or recorded.
			if (AgentManager.isManagedByXM() &&
				NetworkingPlugin2.getPlugin().getBlockDNSFromUnmanagedAppsInFullVPN())
			{
				if (MDXNetwork.isNetHookInstalled()) 
				{
					LoggingPlugin2.getPlugin().Info("MDX-PolicyManager", 
						"DNS Network Hooks installed.");
					MDXNetwork.enableHooking(4, true);
				}
			}
			else if (AgentManager.isManagedByIntune())
			{
				if (MDXNetwork.isNetHookInstalled())
				{
					MDXNetwork.enableHooking(2, true);
					// 127.0.0.1
					MDXNetwork.setMITMProxyServer(2130706433);
					MDXNetwork.setGatewayStatus(AuthState.AUTHENTICATED.ordinal());
				}
				else
				{
					LoggingPlugin2.getPlugin().Error("MDX-PolicyManager", "Failed to load Native libraries!");
					// The failure code depends on whether the VPN is required; the optional code
					// also stops isVpnNeeded from asking again.
					if(AppPolicyState.isVpnRequired())
					{
						ErrorCodeStore.add(NetworkingPlugin2.ERROR_CODE_VPN_FAILED_REQUIRED);
					}
					else
					{
						ErrorCodeStore.add(NetworkingPlugin2.ERROR_CODE_VPN_FAILED_OPTIONAL);
					}
				}
			}
			
			// Set on every path, including after a native load failure, so isVpnNeeded is false
			// afterwards.
			NetworkingPlugin2.setMVPNStarted(true);
			session.refresh();
			break;

		case SecureBrowseStart:
			// Set before the task starts so isSecureBrowseNeeded stays false while it runs.
			NetworkingPlugin2.setSecureBrowseStarting(true);
			session.startTask(NetworkingPlugin2.getPlugin().getSecureBrowseAsyncTask(session.getActivity(), 
					new SecureBrowseCallback(session)), RHelper.get_resource("CITRIX_MAM_STARTING_SECURE_CONNECTION"));
			break;

		}

		// Runs after every case, including the unhandled default.
		ErrorCodeStore.remove(error.getCode());
	}

	/**
	 * Holds the host so that task completion calls its proceed; the starting flag is not cleared
	 * here.
	 */
	private static class SecureBrowseCallback implements NetworkingPlugin2.Callback {

		private PolicyHost session;

		public SecureBrowseCallback(PolicyHost session) {
			this.session = session;
		}

		@Override
		public void onComplete() {
			session.proceed();
		}
	}

}
