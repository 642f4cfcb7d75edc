package com.pelvaro.mdx.policy;

import android.content.Context;
import android.content.DialogInterface;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.state.PolicyAlertDialog;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

/**
 * The definition of a policy error.  The category and index are combined into a single
 * error code, which is kept together with the policy error handler.
 * 
 */
public class PolicyError
{
	/**
	 * Kills the app when the dialog button is clicked.
	 */
	private static class QuitListener implements DialogInterface.OnClickListener
	{
		private Context context;

		/**
		 * Clicking kills the whole process instead of just finishing the activity.
		 */
		public QuitListener( Context context )
		{
			this.context = context;
		}

		@Override
		public void onClick( DialogInterface dialog, int which )
		{
			ProcessStateManager.killApp( context );
		}
	}

	/**
	 * The extra carries handler data such as LogonReasons; the other constructor leaves it null.
	 */
	public PolicyError( ErrorHandler handler, PolicyHandler.PolicyCategory area, Enum<?> key, Object extra )
	{
		this.handler = handler;
		errorCode = new ErrorCodeKey( area, key.ordinal() );
		this.extra = extra;
	}

	public PolicyError( ErrorHandler handler, PolicyHandler.PolicyCategory area, Enum<?> key )
	{
		errorCode = new ErrorCodeKey( area, key.ordinal() );
		this.handler = handler;
	}

	public int getCode()
	{
		return errorCode.code;
	}

	public PolicyHandler.PolicyCategory getCategory()
	{
		return errorCode.category;
	}

	public int getIndex()
	{
		return errorCode.index;
	}

	public Object getExtra()
	{
		return extra;
	}

	/**
	 * the error code associated with this policy error
	 */
	public ErrorCodeKey errorCode;

	/**
	 * the policy handler for this error 
	 */
	public ErrorHandler handler;

	private Object extra;

	/**
	 * Logs the unhandled error code and shows an alert that lets the user quit.
	 */
	public void showUnhandled( PolicyHost host )
	{
		// The new Throwable puts the caller's stack trace into the log.
		LoggingPlugin2.getPlugin().Critical( "MDX-ErrorCode", "Unhandled ErrorCode = " + errorCode, new Throwable() );

		String dialogText = String.format( host.getActivity().getString( RHelper.get_resource( "CITRIX_MAM_UNHANDLED_ERROR_CODE" ) ),
				String.valueOf( errorCode ) );
		// The dialog has only a Quit button: the second button has resource 0 and no listener.
		host.showAlert( new PolicyAlertDialog( host.getActivity(),
				dialogText, RHelper.get_resource( "CITRIX_MAM_AlertButtonQUIT" ), new QuitListener( host.getActivity() ), 0, null ) );
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		// Uses the same three fields as equals. Each step is result * 32 + fieldHash, since result
		// + 31 * result equals 32 * result, starting from 544 plus the handler hash.
		int result = 17 + 527 + ( ( handler == null ) ? 0 : handler.hashCode() );
		result = result + prime * result + ( ( errorCode == null ) ? 0 : errorCode.hashCode() );
		result = result + prime * result + ( ( extra == null ) ? 0 : extra.hashCode() );
		return result;
	}

	@Override
	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
		if ( !( obj instanceof PolicyError ) )
		{
			return false;
		}

		PolicyError other = (PolicyError)obj;

		// Null fields match only null fields; extra is compared with its own equals.
		if ( ( handler == null ? other.handler != null : !handler.equals( other.handler ) ) )
		{
			return false;
		}

		if ( errorCode == null ? other.errorCode != null : !errorCode.equals( other.errorCode ) )
		{
			return false;
		}

		if ( extra == null ? other.extra != null : !extra.equals( other.extra ) )
		{
			return false;
		}
		return true;
	}

	public static interface ErrorHandler
	{
		/**
		 * Handles the specified policy error for the given host.
		 * 
		 * @param host		the host processing the policies
		 * @param error		the policy error to handle
		 */
		void handle( PolicyHost host, PolicyError error );
	}
}
