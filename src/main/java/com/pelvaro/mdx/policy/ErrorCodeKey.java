package com.pelvaro.mdx.policy;

/**
 * An internal ErrorCode for dealing with Policies that takes category and the
 * index, whilst converting into an integer type 
 * 
 */
public class ErrorCodeKey
{
	/**
	 * Constructor with specified category and its index
	 *
	 */
	public ErrorCodeKey( PolicyHandler.PolicyCategory category2, int index2 )
	{

		this.category = category2;
		this.index = index2;
		this.code = codeOf( category2, index2 );
	}

	@Override
	public String toString()
	{
		return code + " (" + category + "-" + index + ")";
	}

	public int code;
	public PolicyHandler.PolicyCategory category;
	public int index;

	/**
	 * Method to find the category of the specified error code
	 */
	public static PolicyHandler.PolicyCategory categoryOf( int code )
	{
		// Integer division gives the category: 703 is category 7, NetworkPolicies, with index 3.
		// Codes of 1600 and above throw from fromIndex.
		return PolicyHandler.PolicyCategory.fromIndex( code / 100 );
	}

	/**
	 * Method to find the index for corresponding error code
	 * 
	 */
	public static int indexOf( int code )
	{
		// An index of 100 or more cannot come back out, because it spills into the next category;
		// negative codes give a negative remainder.
		return code % 100;
	}

	/**
	 * Method to find the error code of specified category and index.
	 * 
	 */
	public static int codeOf( PolicyHandler.PolicyCategory category, int index )
	{
		// The index is not range-checked; codeOf(NetworkPolicies, 3) = 703.
		return category.ordinal() * 100 + index;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 17 + 527 + ( ( ( category == null ) ? 0 : category.hashCode() ) );
		result = result + ( prime * result ) + code;
		result = result + ( prime * result ) + index;
		return result;
	}

	@Override
	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
		if ( !( obj instanceof ErrorCodeKey ) )
			return false;
		ErrorCodeKey other = (ErrorCodeKey)obj;
		if ( code != other.code )
			return false;
		if ( category == null ? other.category != null : !category.equals( other.category ) )
			return false;
		if ( index != other.index )
			return false;
		return true;
	}

}
