/*
 * Checks plugin state and records unmet logon requirements as codes in ErrorCodeStore, then turns
 * the pending codes back into one logon error. validate adds the codes. findError walks
 * ManagementPlugin2.logonReasons in its stored order and folds each entry whose code is in the
 * given list into a LogonReasons. handle gives that LogonReasons to the LockedAppHelper host as
 * its logonRequest, and describe formats one for the log.
 */
package com.pelvaro.mdx.policy;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import com.pelvaro.MAM.Android.ManagedApp.LockedAppHelper;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;

/**
 * A policy handler for general logon policy errors.
 * 
 */
public class LogonPolicy extends PolicyHandler
{
	public LogonPolicy()
	{
		super( PolicyCategory.LogonPolicies, ManagementPlugin2.LogonReason.class );
	}

	/**
	 * Adds error codes for logon requirements that are not met.
	 */
	@Override
	public void validate( Context context )
	{
		if ( !EncryptionPlugin2.getHaveEncryptionKeys() ) {
			ErrorCodeStore.add( ManagementPlugin2.ERROR_CODE_LOGON_ENCRYPTION_NEEDS_KEYS );
		}
		
		// If an optional VPN failure is already recorded, the VPN logon code is not added on top
		// of it.
		if ( ManagementHelper.needsVpnTunnel() && !ErrorCodeStore.contains( NetworkingPlugin2.ERROR_CODE_VPN_FAILED_OPTIONAL ) )
		{
			ErrorCodeStore.add( ManagementPlugin2.ERROR_CODE_LOGON_VPN );
		}

		if ( !TextUtils.isEmpty( ManagementPlugin2.getEnterpriseLogonReason() ) )
		{
			ErrorCodeStore.add( ManagementPlugin2.ERROR_CODE_LOGON_ENTERPRISE );
		}

		// Adds the secure browse logon code only when all of these hold: secure browse is on; it
		// has not started or its cookie expired; no optional secure browse failure is recorded;
		// the tunnel failure is unacknowledged; and there is no translated URL. NetworkPolicy's
		// continue-offline button sets the acknowledgement, which keeps this code off.
		if ( AppPolicyState.isSecureBrowseEnabled()
				&& ( !NetworkingPlugin2.getSecureBrowseStarted() || NetworkingPlugin2.getCookieExpired() )
				&& ( !ErrorCodeStore.contains( NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL ) )
				&& ( ( NetworkingPlugin2.getTunnelFailedAck() == false ) && ( NetworkingPlugin2.getPlugin().getTranslatedUrl( context ) == null ) ) )
		{
			ErrorCodeStore.add( ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE );
		}

		// TextUtils.isEmpty treats both null and "" as missing.
		if ( ManagementPlugin2.getIsSharedDevice() && TextUtils.isEmpty( ManagementPlugin2.getUsername() ) )
		{
			ErrorCodeStore.add( ManagementPlugin2.ERROR_CODE_LOGON_USER_REQUIRED );
		}
	}

	/**
	 * Method to find PolicyError from list of error code
	 * @param context  the current context
	 * @param list of error codes in integer
	 */
	@Override
	public PolicyError findError( Context context, List<Integer> list )
	{
		LogonReasons reasons = new LogonReasons();

		// The order of logonReasons sets priority, because the earliest matching entry becomes the
		// main reason.
		for ( int index = 0; index < ManagementPlugin2.logonReasons.size(); ++index )
		{
			ManagementPlugin2.LogonReasonEntry entry = ManagementPlugin2.logonReasons.get( index );

			if ( list.contains( entry.errorCode ) )
			{
				mergeReason( reasons, entry );
			}
		}

		// If nothing matched, logonReason is still NoReason and null is returned, meaning no logon
		// error.
		if ( reasons.logonReason != ManagementPlugin2.LogonReason.NoReason )
		{
			return new PolicyError( this, category, reasons.logonReason, reasons );
		}
		return null;
	}

	/**
	 * Fills only slots that are still NoReason, so each slot keeps the earliest entry that fits
	 * it. One entry can fill several slots. For entries A (retryable), B (silent) and C (neither),
	 * in that order, the result is logon=A, online=A, auth=B, offline=C.
	 */
	private void mergeReason( LogonReasons reasons, ManagementPlugin2.LogonReasonEntry entry )
	{
		if ( reasons.logonReason == ManagementPlugin2.LogonReason.NoReason )
		{
			reasons.logonReason = entry.reason;
		}

		if ( entry.retryable && reasons.onlineReason == ManagementPlugin2.LogonReason.NoReason )
		{
			reasons.onlineReason = entry.reason;
		}

		if ( entry.silent && reasons.authReason == ManagementPlugin2.LogonReason.NoReason )
		{
			reasons.authReason = entry.reason;
		}

		if ( !entry.retryable && !entry.silent && reasons.offlineReason == ManagementPlugin2.LogonReason.NoReason )
		{
			reasons.offlineReason = entry.reason;
		}
	}

	/**
	 * Builds and logs a description of the given logon reasons.
	 */
	public static String describe( LogonReasons reasons )
	{
		// The example above gives "Logon Reason:A { online auth=B off=C }". A slot equal to the
		// main reason prints without "=name", and NoReason slots are left out.
		StringBuilder buffer = new StringBuilder();
		buffer.append( "Logon Reason:" );
		buffer.append( reasons.logonReason.name() );
		buffer.append( " {" );

		if ( reasons.onlineReason != ManagementPlugin2.LogonReason.NoReason )
		{
			buffer.append( " online" );

			if ( reasons.onlineReason != reasons.logonReason )
			{
				buffer.append( "=" ).append( reasons.onlineReason.name() );
			}
		}

		if ( reasons.authReason != ManagementPlugin2.LogonReason.NoReason )
		{
			buffer.append( " auth" );

			if ( reasons.authReason != reasons.logonReason )
			{
				buffer.append( "=" ).append( reasons.authReason.name() );
			}
		}

		if ( reasons.offlineReason != ManagementPlugin2.LogonReason.NoReason )
		{
			buffer.append( " off" );

			if ( reasons.offlineReason != reasons.logonReason )
			{
				buffer.append( "=" ).append( reasons.offlineReason.name() );
			}
		}

		if ( reasons.subscribed )
		{
			buffer.append( " sub" );
		}

		if ( reasons.enterpriseName != null )
		{
			buffer.append( " ent=" );
			buffer.append( reasons.enterpriseName );
		}

		buffer.append( " }" );
		LoggingPlugin2.getPlugin().Info( "MDX-PolicyManager", buffer.toString() );
		return buffer.toString();
	}

	@Override
	public void handle( PolicyHost host, PolicyError error )
	{
		// A host that is not a LockedAppHelper fails this cast with ClassCastException.
		LockedAppHelper lockedApp = (LockedAppHelper)host;
		ErrorCodeStore.remove( ManagementPlugin2.ERROR_CODE_LOGON_INITIAL_STA );
		// The extra is the LogonReasons built in findError. An error created without an extra sets
		// logonRequest to null.
		lockedApp.logonRequest = (LogonReasons)error.getExtra();
	}
}
