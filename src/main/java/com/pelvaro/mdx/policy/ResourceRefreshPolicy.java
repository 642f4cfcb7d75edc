/*
 * Handles errors in the resource-refresh category: LogonToRefreshResource sets a new logon request
 * on the host with both its logon and online reasons set to ResourceRefreshRequested, and any
 * other code goes to the error's unhandled display.
 */
package com.pelvaro.mdx.policy;

import com.pelvaro.MAM.Android.ManagedApp.LockedAppHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2.LogonReason;
import com.pelvaro.mdx.plugins.ManagementPlugin2.ResourceRefreshErrorCode;

public class ResourceRefreshPolicy extends PolicyHandler
{
	public ResourceRefreshPolicy()
	{
		super(PolicyCategory.ResourceRefreshPolicies, ResourceRefreshErrorCode.class);
	}

	@Override	
	public void handle(PolicyHost host, PolicyError error)
	{
		// The host is cast unconditionally, so any PolicyHost other than LockedAppHelper throws
		// ClassCastException.
		LockedAppHelper session = (LockedAppHelper) host;
		ResourceRefreshErrorCode code = (ResourceRefreshErrorCode) enumForCode(error.getCode());

		switch (code) {
		default:
			error.showUnhandled(session);
			break;

		case LogonToRefreshResource:
			// A fresh object replaces any earlier logonRequest on the session.
			session.logonRequest = new LogonReasons();
			session.logonRequest.logonReason = LogonReason.ResourceRefreshRequested;
			session.logonRequest.onlineReason = LogonReason.ResourceRefreshRequested;
			break;

		}
	}
}
