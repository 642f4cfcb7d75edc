package com.pelvaro.mdx.state;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedApp.BlockedFeatureNotifier;
import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2.PolicyManagerErrorCode;
import com.pelvaro.mdx.policy.ErrorCodeKey;
import com.pelvaro.mdx.policy.PolicyError;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.policy.PolicyHost;
import com.pelvaro.mdx.policy.PolicyLoader;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The policies in force for this process and the checks made against them. It is also the handler
 * of the PolicyManagerPolicies category and finds the current policy error across all handlers.
 */
public class AppPolicyState extends PolicyHandler
{
	private static final AppPolicyState INSTANCE = new AppPolicyState();

	private static PolicyParser policies;
	private static String fakeLocationAppPackage;
	private static String fakeLocationAppName;

	private AppPolicyState()
	{
		super( PolicyCategory.PolicyManagerPolicies, PolicyManagerErrorCode.class );
	}

	public static AppPolicyState getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Builds the policies from the agent's blob (null reads the stored ones) and hands them to the
	 * process state.
	 */
	public void loadPolicies( Context context, byte[] policyBlob )
	{
		PolicyParser parser = PolicyLoader.createParser( context, policyBlob );
		policies = PolicyLoader.refreshPolicies( context, parser, null );
	}

	public static void applyPolicies( Context context, String policiesXml )
	{
		if ( policies == null )
		{
			policies = PolicyLoader.createParser( context, null );
		}
		policies = PolicyLoader.refreshPolicies( context, policies, policiesXml );
	}

	/** Takes the policies restored from the state shared by another process. */
	public static void setPolicies( PolicyParser parser )
	{
		if ( parser != null )
		{
			policies = parser;
		}
	}

	public static PolicyParser getPolicyParser()
	{
		if ( policies == null )
		{
			policies = ProcessStateManager.getPolicies();
		}
		return policies;
	}

	public static boolean isReady()
	{
		return getPolicyParser() != null;
	}

	public HashMap<String, String> getHashMap()
	{
		PolicyParser parser = getPolicyParser();
		return parser != null ? parser.getHashMap() : new HashMap<String, String>();
	}

	public static void setPolicy( String name, String value )
	{
		PolicyParser parser = getPolicyParser();
		if ( parser != null )
		{
			parser.setPolicyValue( name, value );
			ProcessStateManager.setPolicies( parser );
		}
	}

	public static String getString( String name )
	{
		PolicyParser parser = getPolicyParser();
		return parser != null ? parser.getString( name ) : null;
	}

	public static boolean getBoolean( String name )
	{
		return getBoolean( name, false );
	}

	public static boolean getBoolean( String name, boolean defaultValue )
	{
		String value = getString( name );
		return TextUtils.isEmpty( value ) ? defaultValue : "true".equalsIgnoreCase( value.trim() );
	}

	public static int getInt( String name )
	{
		PolicyParser parser = getPolicyParser();
		return parser != null ? parser.getInt( name ) : 0;
	}

	/**
	 * The policy split at sep, entries trimmed and empty ones dropped; never null.
	 */
	public static String[] getList( String name, String sep )
	{
		String value = getString( name );
		if ( TextUtils.isEmpty( value ) )
		{
			return new String[0];
		}
		java.util.ArrayList<String> items = new java.util.ArrayList<String>();
		for ( String item : value.split( java.util.regex.Pattern.quote( sep ) ) )
		{
			if ( item.trim().length() > 0 )
			{
				items.add( item.trim() );
			}
		}
		return items.toArray( new String[items.size()] );
	}

	private static long getPeriod( String name, TimeUnit unit )
	{
		return unit.toMillis( getInt( name ) );
	}

	public static long getMaxOfflinePeriod()
	{
		return getPeriod( "MaxOfflinePeriod", TimeUnit.HOURS );
	}

	public static long getUpgradeGracePeriod()
	{
		return getPeriod( "UpgradeGracePeriod", TimeUnit.HOURS );
	}

	public static long getPollInterval()
	{
		return getPeriod( "ActivePollPeriod", TimeUnit.MINUTES );
	}

	/**
	 * Whether a feature is blocked by policy. Blocked features can be announced by the throttled
	 * toast and notification (notify) and by a dialog (showDialog).
	 */
	public static boolean isFeatureBlocked( String feature, boolean notify, boolean showDialog )
	{
		boolean blocked;
		if ( "NetworkAccess".equalsIgnoreCase( feature ) || "network".equals( feature ) )
			blocked = isNetworkAccessBlocked();
		else if ( "LocalhostConnections".equals( feature ) )
			blocked = !isLocalhostConnectionsAllowed();
		else if ( "CutAndCopy".equals( feature ) )
			blocked = isCutAndCopyBlocked();
		else if ( "Paste".equals( feature ) )
			blocked = isPasteBlocked();
		else if ( "DocumentExchange".equals( feature ) )
			blocked = isDocumentExchangeBlocked();
		else
			blocked = getBoolean( "Disable" + feature );

		if ( blocked )
		{
			LoggingPlugin2.getPlugin().Detail( "MDX-Policies", feature + " is blocked by policy" );
			if ( notify )
				BlockedFeatureNotifier.notifyBlockedFeatures( feature );
			if ( showDialog )
				BlockedFeatureNotifier.showDialog( feature );
		}
		return blocked;
	}

	/**
	 * An access policy blocks unless it is Unrestricted or SecurityGroup; a missing or unknown
	 * value blocks, as the clipboard and open-in filters treat it.
	 */
	private static boolean isAccessBlocked( String name )
	{
		String value = getString( name );
		return !"Unrestricted".equalsIgnoreCase( value ) && !"SecurityGroup".equalsIgnoreCase( value );
	}

	public static boolean isCutAndCopyBlocked()
	{
		return isAccessBlocked( "CutAndCopy" );
	}

	public static boolean isPasteBlocked()
	{
		return isAccessBlocked( "Paste" );
	}

	public static boolean isDocumentExchangeBlocked()
	{
		return isAccessBlocked( "DocumentExchange" );
	}

	public static boolean isNetworkAccessBlocked()
	{
		return "NetworkAccessBlocked".equals( getString( "NetworkAccess" ) );
	}

	public static boolean isLocalhostConnectionsAllowed()
	{
		return !getBoolean( "BlockLocalhostConnections" );
	}

	public static boolean isNetworkTunnelingEnabled()
	{
		return "NetworkAccessTunneled".equals( getString( "NetworkAccess" ) );
	}

	public static boolean isVpnEnabled()
	{
		return isNetworkTunnelingEnabled();
	}

	public static boolean isFullVpnEnabled()
	{
		return isNetworkTunnelingEnabled() && "FullVpn".equalsIgnoreCase( getString( "PreferredVpnMode" ) );
	}

	public static boolean isSecureBrowseEnabled()
	{
		return isNetworkTunnelingEnabled() && !"FullVpn".equalsIgnoreCase( getString( "PreferredVpnMode" ) );
	}

	public static boolean isOnlineSessionRequired()
	{
		return getBoolean( "OnlineSessionRequired" );
	}

	public static boolean isVpnRequired()
	{
		return isNetworkTunnelingEnabled() && isOnlineSessionRequired();
	}

	public static boolean isNetworkRequired()
	{
		return isNetworkTunnelingEnabled();
	}

	public static boolean usesNsgPrimaryAuth()
	{
		return "Primary".equalsIgnoreCase( getString( "NsgAuthentication" ) );
	}

	public static boolean usesNsgDelegatedAuth()
	{
		return "Delegated".equalsIgnoreCase( getString( "NsgAuthentication" ) );
	}

	public static boolean isEncryptionInitBlocked()
	{
		return getBoolean( "DisableEncryption" );
	}

	public static boolean isGeofenceEnabled()
	{
		return getInt( "GeofenceRadius" ) > 0;
	}

	public static boolean isLocationPolicyEnabled()
	{
		return isGeofenceEnabled();
	}

	/**
	 * True when the location lies farther than GeofenceRadius metres from the geofence centre.
	 */
	public static boolean isGeofenceBreached( Location location )
	{
		if ( !isGeofenceEnabled() || location == null )
			return false;
		try
		{
			float[] distance = new float[1];
			Location.distanceBetween( Double.parseDouble( getString( "GeofenceLatitude" ) ),
					Double.parseDouble( getString( "GeofenceLongitude" ) ),
					location.getLatitude(), location.getLongitude(), distance );
			return distance[0] > getInt( "GeofenceRadius" );
		}
		catch ( RuntimeException e )
		{
			LoggingPlugin2.getPlugin().Warning( "MDX-Policies", "Invalid geofence centre" );
			return false;
		}
	}

	public static boolean isFakeLocationAppCheckEnabled()
	{
		return getBoolean( "BlockFakeLocationApps" );
	}

	/**
	 * Looks for an installed app of the known fake-location list; the last one found is kept.
	 */
	public static String findFakeLocationApp( Context context )
	{
		PackageManager pm = context.getPackageManager();
		fakeLocationAppPackage = null;
		fakeLocationAppName = null;
		for ( String pkg : PolicyLoader.getFakeGpsPackages() )
		{
			try
			{
				ApplicationInfo info = pm.getApplicationInfo( pkg, 0 );
				fakeLocationAppPackage = pkg;
				fakeLocationAppName = pm.getApplicationLabel( info ).toString();
				break;
			}
			catch ( PackageManager.NameNotFoundException e )
			{
			}
		}
		return fakeLocationAppPackage;
	}

	public static String getFakeLocationAppPackage()
	{
		return fakeLocationAppPackage;
	}

	public static String getFakeLocationAppName()
	{
		return fakeLocationAppName;
	}

	@SuppressWarnings( "deprecation" )
	public static boolean isMockLocationEnabled( Context context )
	{
		String value = Settings.Secure.getString( context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION );
		return value != null && !"0".equals( value );
	}

	public static boolean isLocationServicesEnabled( Context context )
	{
		LocationManager lm = (LocationManager)context.getSystemService( Context.LOCATION_SERVICE );
		return lm != null && ( lm.isProviderEnabled( LocationManager.GPS_PROVIDER ) || lm.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) );
	}

	public static String getAppLabel( Context context )
	{
		return context.getApplicationInfo().loadLabel( context.getPackageManager() ).toString();
	}

	/**
	 * Lets every registered handler validate the current state, then returns the error of the
	 * lowest raised code that has a handler, or null when none is raised.
	 */
	public PolicyError getPolicyError( Context context )
	{
		for ( PolicyCategory area : PolicyCategory.values() )
		{
			PolicyHandler handler = PolicyHandler.lookup( area );
			if ( handler != null )
			{
				handler.validate( context );
			}
		}
		List<Integer> codes = ErrorCodeStore.getSortedCodes();
		for ( Integer code : codes )
		{
			PolicyHandler handler = PolicyHandler.lookup( ErrorCodeKey.categoryOf( code.intValue() ) );
			if ( handler != null )
			{
				return handler.findError( context, codes.subList( codes.indexOf( code ), codes.size() ) );
			}
		}
		return null;
	}

	@Override
	public void handle( PolicyHost host, PolicyError error )
	{
		switch ( (PolicyManagerErrorCode)enumForCode( error.getCode() ) )
		{
		case Quitting:
			host.finishActivity();
			break;

		case PolicyChangeRequiringRestart:
			host.showAlert( new PolicyAlertDialog( host.getActivity(), RHelper.get_resource( "CITRIX_MAM_RESTART_APP_MSG" ),
					RHelper.get_resource( "CITRIX_MAM_AlertButtonQUIT" ), new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( android.content.DialogInterface dialog, int which )
						{
							ProcessStateManager.killApp( host.getActivity() );
						}
					}, 0, null ) );
			break;

		default:
			error.showUnhandled( host );
			break;
		}
	}
}
