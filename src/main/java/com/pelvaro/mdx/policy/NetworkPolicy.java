/*
 * Turns VPN and secure browse failure codes into two-button alerts. One button retries; the other
 * quits for required failures or continues offline for optional ones. Each button's listener
 * updates plugin state and ErrorCodeStore and then calls host.proceed(); quit ends the activity
 * instead. The error's own code is removed from the store right after the alert is shown, for
 * every code.
 */
package com.pelvaro.mdx.policy;

import android.content.DialogInterface;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;

/**
 * A policy handler for network policy errors.
 * 
 */
public class NetworkPolicy extends PolicyHandler
{
	public NetworkPolicy()
	{
		super( PolicyCategory.NetworkPolicies, NetworkingPlugin2.NetworkErrorCode.class );
	}

	/**
	 * Clears both the required and optional secure browse failure codes and marks the logon
	 * warning as shown before resuming.
	 */
	private DialogInterface.OnClickListener secureBrowseRetryListener( final PolicyHost host )
	{
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss();
				ManagementPlugin2.setLogonWarningShown( true );
				ErrorCodeStore.remove( NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_FAILED_REQUIRED );
				ErrorCodeStore.remove( NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL );
				host.proceed();
			}
		};
	}

	/**
	 * Clears every logon failure code, not just the VPN ones. It also resets the tunnel-failure
	 * acknowledgement to false, so LogonPolicy.validate may again add the secure browse logon
	 * code, and marks VPN as required before resuming.
	 */
	private DialogInterface.OnClickListener vpnRetryListener( final PolicyHost host )
	{
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss();
				ErrorCodeStore.removeAll( ManagementPlugin2.getLogonFailureErrorCodes() );
				NetworkingPlugin2.setTunnelFailedAck( false );
				ManagementPlugin2.setLogonWarningShown( true );
				NetworkingPlugin2.setVpnRequired( true );
				host.proceed();
			}
		};
	}

	/**
	 * Ends the activity without dismissing the dialog and without calling proceed.
	 */
	private DialogInterface.OnClickListener quitListener( final PolicyHost host )
	{
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				host.finishActivity();
			}
		};
	}

	/**
	 * Refreshes the connection state first. Setting the tunnel-failure acknowledgement to true
	 * stops LogonPolicy.validate from adding the secure browse logon code. Clears the network,
	 * VPN-start and secure-browse-start codes before resuming.
	 */
	private DialogInterface.OnClickListener offlineContinueListener( final PolicyHost host )
	{
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss();
				NetworkingPlugin2.updateConnectionState( host.getActivity() );
				NetworkingPlugin2.setTunnelFailedAck( true );
				ErrorCodeStore.remove( ManagementPlugin2.ERROR_CODE_LOGON_NETWORK_ERROR );
				ErrorCodeStore.remove( NetworkingPlugin2.ERROR_CODE_VPN_START_REQUIRED );
				ErrorCodeStore.remove( NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_START );
				host.proceed();
			}
		};
	}

	@Override
	public void handle( PolicyHost host, PolicyError error )
	{
		NetworkingPlugin2.NetworkErrorCode code = (NetworkingPlugin2.NetworkErrorCode)enumForCode( error.getCode() );

		switch ( code )
		{
			case VpnFailedRequired:
			{
				// Required failures offer Retry or Quit; optional failures offer Retry or OK,
				// which continues offline. The app label is formatted into each message.
				String dialogText = String.format( host.getActivity().getString(
						RHelper.get_resource( "CITRIX_MAM_VpnAndEnterpriseLogonRequiredAlertMessage" ) ), ComponentTracker.appLabel );
				host.showAlert( new PolicyAlertDialog( host.getActivity(),
						dialogText, RHelper.get_resource( "CITRIX_MAM_AlertButtonRETRY" ), vpnRetryListener( host ),
						RHelper.get_resource( "CITRIX_MAM_AlertButtonQUIT" ), quitListener( host ) ) );
			}
			break;

			case VpnFailedOptional:
			{
				String dialogText = String.format( host.getActivity().getString(
						RHelper.get_resource( "CITRIX_MAM_VpnRequiredOfflineAlertMessage" ) ), ComponentTracker.appLabel );
				host.showAlert( new PolicyAlertDialog( host.getActivity(),
						dialogText, RHelper.get_resource( "CITRIX_MAM_AlertButtonRETRY" ), vpnRetryListener( host ),
						RHelper.get_resource( "CITRIX_MAM_AlertButtonOK" ), offlineContinueListener( host ) ) );
			}
			break;

			case SecureBrowseFailedRequired:
			{
				String dialogText = String.format( host.getActivity().getString(
						RHelper.get_resource( "CITRIX_MAM_SecureBrowseAndEnterpriseLogonRequiredAlertMessage" ) ), ComponentTracker.appLabel );
				host.showAlert( new PolicyAlertDialog( host.getActivity(),
						dialogText, RHelper.get_resource( "CITRIX_MAM_AlertButtonRETRY" ), secureBrowseRetryListener( host ),
						RHelper.get_resource( "CITRIX_MAM_AlertButtonQUIT" ), quitListener( host ) ) );
			}
			break;

			case SecureBrowseFailedOptional:
			{
				String dialogText = String.format( host.getActivity().getString(
						RHelper.get_resource( "CITRIX_MAM_SecureBrowseRequiredOfflineAlertMessage" ) ), ComponentTracker.appLabel );
				host.showAlert( new PolicyAlertDialog( host.getActivity(),
						dialogText, RHelper.get_resource( "CITRIX_MAM_AlertButtonRETRY" ), secureBrowseRetryListener( host ),
						RHelper.get_resource( "CITRIX_MAM_AlertButtonOK" ), offlineContinueListener( host ) ) );
			}
			break;

			default:
			{
				error.showUnhandled( host );
			}
			break;
		}
		// Runs as soon as showAlert returns, before any button is pressed, so the code is already
		// gone while the dialog is open. The listeners clear only related codes.
		ErrorCodeStore.remove( error.getCode() );
	}
}
