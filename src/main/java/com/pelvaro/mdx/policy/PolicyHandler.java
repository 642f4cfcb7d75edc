/*
 * Base class for per-category policy handlers, each pairing a PolicyCategory with an enum of its
 * errors. A code is the category ordinal times 100 plus the enum ordinal, so 702 means
 * NetworkPolicies, index 2. A static map links each category to its registered handler. findError
 * rebuilds a PolicyError from the first code of this category, and enumForCode lets subclasses
 * turn a code back into a constant.
 */
package com.pelvaro.mdx.policy;

import android.content.Context;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles the set of policy errors of one category, described by an enum whose
 * ordinals are combined with the category into integer error codes.
 */
public abstract class PolicyHandler implements PolicyError.ErrorHandler
{
	/**
	 * These are 60000, 1000 and 3600000 milliseconds.
	 */
	public static final long MINUTE_MILLIS = TimeUnit.MINUTES.toMillis( 1 );
	public static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis( 1 );
	public static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis( 1 );

	/**
	 * Shared by all handlers. register replaces any earlier handler for the same category, and
	 * lookup returns null for a category that has none.
	 */
	private static HashMap<PolicyCategory, PolicyHandler> handlers = new HashMap<PolicyCategory, PolicyHandler>();

	public static void register( PolicyCategory area, PolicyHandler policy )
	{
		handlers.put( area, policy );
	}

	public static PolicyHandler lookup( PolicyCategory area )
	{
		return handlers.get( area );
	}

	/**
	 * HashMap iteration has no fixed order. Null values are skipped because register accepts them.
	 */
	public static void describeAll()
	{
		for ( PolicyHandler handler : handlers.values() )
		{
			if ( null != handler )
			{
				handler.dump();
			}
		}
	}

	public Class<? extends Enum<?> > errorEnum;

	public PolicyCategory category;

	public PolicyHandler( PolicyCategory category, Class<? extends Enum<?> > enumClass )
	{
		this.category = category;
		errorEnum = enumClass;
	}

	public PolicyError findError( Context context, List<Integer> errorCodes )
	{
		for ( Integer code : errorCodes )
		{
			PolicyCategory area = ErrorCodeKey.categoryOf( code.intValue() );

			// Relies on the list being sorted in ascending order: the first code from a later
			// category ends the scan. Any code of 1600 or more makes categoryOf throw.
			if ( area.ordinal() > category.ordinal() )
			{
				break;
			}

			if ( area.ordinal() == category.ordinal() )
			{
				// Only the first code of this category is used.
				return errorForCode( code.intValue() );
			}
		}
		return null;
	}

	/**
	 * default implementation does nothing - it's up to subclasses to extend this method.
	 * @param context  the current context
	 */
	public void validate( Context context )
	{
	}

	public Integer[] getErrorCodes()
	{
		ArrayList<Integer> codes = new ArrayList<Integer>();

		for ( Enum<?> key : errorEnum.getEnumConstants() )
		{
			// An enum with 100 or more constants spills into the next category's range; for
			// example, ordinal 100 in category 6 gives 700.
			codes.add( ErrorCodeKey.codeOf( category, key.ordinal() ) );
		}
		return Arrays.copyOf( codes.toArray(), codes.size(), Integer[].class );
	}

	public void dump()
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append( "ErrorCodes :(" ).append( category.ordinal() * 100 ).append( "'s)\n" );
		for ( Enum<?> key : errorEnum.getEnumConstants() )
		{
			buffer.append( "  " ).append( key.name() ).append( " = " ).append( ErrorCodeKey.codeOf( category, key.ordinal() ) ).append( "\n" );
		}
		LoggingPlugin2.getPlugin().Info( "MDX-PolicyManager", buffer.toString() );
	}

	public PolicyError errorFor( Enum<?> key )
	{
		return new PolicyError( this, category, key );
	}

	public PolicyError errorFor( Enum<?> key, Object extra )
	{
		return new PolicyError( this, category, key, extra );
	}

	private PolicyError errorForCode( int code )
	{
		int index = ErrorCodeKey.indexOf( code );
		Enum<?>[] keys = errorEnum.getEnumConstants();
		// An index past the enum's end is logged and clamped to the last constant; for example,
		// index 40 with 5 constants yields constant 4. An empty enum would give index -1 and
		// throw.
		if ( index >= keys.length )
		{
			LoggingPlugin2.getPlugin().Debug6( "MDX-PolicyManager", "Invalid error code = " + code );
			index = keys.length - 1;
		}
		return errorFor( keys[index] );
	}

	protected Enum<?> enumForCode( int code )
	{
		PolicyCategory area = ErrorCodeKey.categoryOf( code );
		int index = ErrorCodeKey.indexOf( code );
		Enum<?>[] keys = errorEnum.getEnumConstants();
		if ( index >= keys.length )
		{
			LoggingPlugin2.getPlugin().Debug6( "MDX-PolicyManager", "Invalid error code = " + code );
			index = keys.length - 1;
		}

		// A code from another category is also logged and mapped to the last constant.
		if ( area != category )
		{
			LoggingPlugin2.getPlugin().Debug6( "MDX-PolicyManager", "Invalid error code = " + code );
			index = keys.length - 1;
		}
		return keys[index];
	}

	protected int codeFor( Enum<?> key )
	{
		return ErrorCodeKey.codeOf( category, key.ordinal() );
	}

	/**
	 * Method to convert the defined policy enum into error code
	 *
	 */
	public static int toCode( PolicyCategory category, Enum<?> key )
	{
		return ErrorCodeKey.codeOf( category, key.ordinal() );
	}

	public enum PolicyCategory
	{
		PolicyManagerPolicies,
		WorxHomePolicies,
		LogonFailurePolicies,
		ResourceRefreshPolicies,
		DeviceAppStatePolicies,
		TransitionPolicies,
		LogonPolicies,
		NetworkPolicies,
		EncryptionPolicies,
		SessionPolicies,
		UpgradePolicies,
		ContainmentPolicies,
		SecureBrowsePolicies,
		MediaPolicies,
		ActivationPolicies,
		IntunePolicies;

		/**
		 * Searches the values linearly; any index outside 0 to 15 throws the RuntimeException.
		 */
		public static PolicyCategory fromIndex( int index )
		{
			for ( PolicyCategory area : values() )
			{
				if ( index == area.ordinal() )
				{
					return area;
				}
			}
			throw new RuntimeException( "Invalid PolicyCategory = " + index );
		}
	}
}
