package com.pelvaro.mdx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.policy.PolicyHost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Work-account sign-in through the optional ADAL library, reached by reflection only. Without the
 * library bAdalFound is false and every call returns null or false.
 */
public class AdalUtils
{
	private static final String TAG = "MDX-AdalUtils";
	private static final String ADAL = "com.microsoft.aad.adal.";

	public static boolean bAdalFound = findClass( "AuthenticationContext" ) != null;

	public static class AdalInfo
	{
		public String accessToken;
		public String refreshToken;
		public String tenantId;
		public String userId;
		public String displayableId;

		@Override
		public String toString()
		{
			return "AdalInfo(user=" + displayableId + ", token=" + ( accessToken != null ? "yes" : "no" ) + ")";
		}
	}

	public interface AdalCallbacks
	{
		void onAdalSuccess( PolicyHost host, AdalInfo info );

		void onAdalError( PolicyHost host, Exception e );
	}

	private static Class<?> findClass( String name )
	{
		try
		{
			return Class.forName( ADAL + name );
		}
		catch ( ClassNotFoundException e )
		{
			return null;
		}
	}

	private static Object call( Object target, String name, Class<?>[] types, Object... args ) throws Exception
	{
		return target.getClass().getMethod( name, types ).invoke( target, args );
	}

	public static Object obtainAuthContext( Context context, String authority, boolean validateAuthority ) throws Exception
	{
		Class<?> authContextClass = findClass( "AuthenticationContext" );
		return authContextClass == null ? null
				: authContextClass.getConstructor( Context.class, String.class, boolean.class ).newInstance( context, authority, validateAuthority );
	}

	public static void invokeSetUseBroker( boolean useBroker )
	{
		Class<?> settings = findClass( "AuthenticationSettings" );
		if ( settings != null )
		{
			try
			{
				Object instance = settings.getField( "INSTANCE" ).get( null );
				call( instance, "setUseBroker", new Class<?>[] { boolean.class }, useBroker );
			}
			catch ( Exception e )
			{
				LoggingPlugin2.getPlugin().Warning( TAG, "setUseBroker failed", e );
			}
		}
	}

	public static String getBrokerUserId( Object authContext ) throws Exception
	{
		return authContext == null ? null : (String) call( authContext, "getBrokerUser", new Class<?>[0] );
	}

	public static String getRedirectUriForBroker( Object authContext ) throws Exception
	{
		return authContext == null ? null : (String) call( authContext, "getRedirectUriForBroker", new Class<?>[0] );
	}

	private static AdalInfo toAdalInfo( Object result ) throws Exception
	{
		if ( result == null )
		{
			return null;
		}
		AdalInfo info = new AdalInfo();
		info.accessToken = (String) call( result, "getAccessToken", new Class<?>[0] );
		info.refreshToken = (String) call( result, "getRefreshToken", new Class<?>[0] );
		info.tenantId = (String) call( result, "getTenantId", new Class<?>[0] );
		Object user = call( result, "getUserInfo", new Class<?>[0] );
		if ( user != null )
		{
			info.userId = (String) call( user, "getUserId", new Class<?>[0] );
			info.displayableId = (String) call( user, "getDisplayableId", new Class<?>[0] );
		}
		return info;
	}

	public static AdalInfo getAdalInfoSilently( Object authContext, String resource, String clientId, String userId ) throws Exception
	{
		return authContext == null ? null : toAdalInfo( call( authContext, "acquireTokenSilentSync",
				new Class<?>[] { String.class, String.class, String.class }, resource, clientId, userId ) );
	}

	/**
	 * Starts the interactive sign-in; the result reaches the callbacks. The auth context is kept as
	 * the host's data so that invokeOnActivityResult can hand it the sign-in activity's result.
	 */
	public static boolean getAdalInfo( final PolicyHost host, Object authContext, String resource, String clientId,
			String redirect, String loginHint, final AdalCallbacks callbacks ) throws Exception
	{
		Class<?> callbackClass = findClass( "AuthenticationCallback" );
		if ( authContext == null || callbackClass == null )
		{
			return false;
		}
		Object callback = Proxy.newProxyInstance( callbackClass.getClassLoader(), new Class<?>[] { callbackClass }, new InvocationHandler()
		{
			@Override
			public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable
			{
				if ( "hashCode".equals( method.getName() ) && method.getParameterTypes().length == 0 )
				{
					return System.identityHashCode( proxy );
				}
				else if ( "equals".equals( method.getName() ) && method.getParameterTypes().length == 1 )
				{
					return proxy == args[0];
				}
				else if ( "onSuccess".equals( method.getName() ) )
				{
					callbacks.onAdalSuccess( host, toAdalInfo( args[0] ) );
				}
				else if ( "onError".equals( method.getName() ) )
				{
					callbacks.onAdalError( host, (Exception) args[0] );
				}
				return null;
			}
		} );
		host.setResult( authContext );
		call( authContext, "acquireToken", new Class<?>[] { Activity.class, String.class, String.class, String.class, String.class, callbackClass },
				host.getActivity(), resource, clientId, redirect, loginHint, callback );
		return true;
	}

	public static boolean invokeOnActivityResult( Object authContext, int requestCode, int resultCode, Intent data )
	{
		if ( authContext == null || findClass( "AuthenticationContext" ) == null
				|| !findClass( "AuthenticationContext" ).isInstance( authContext ) )
		{
			return false;
		}
		try
		{
			call( authContext, "onActivityResult", new Class<?>[] { int.class, int.class, Intent.class }, requestCode, resultCode, data );
			return true;
		}
		catch ( Exception e )
		{
			LoggingPlugin2.getPlugin().Warning( TAG, "onActivityResult failed", e );
			return false;
		}
	}
}
