package com.pelvaro.mdx.lib;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.state.MvpnDefaults;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Policies as name/value strings, read from a Policies XML document
 * ({@code <Policies><Name>value</Name>...</Policies>}) laid over the metadata defaults.
 */
public class PolicyParser implements Parcelable
{
	/** Where the policies came from; only policies from the store or the cache can require a restart. */
	public enum PolicySource
	{
		POLICIES_FROM_DEFAULTS,
		POLICIES_FROM_STORE,
		POLICIES_FROM_CACHE
	}

	private static final String PREF_POLICIES = "policies";

	private HashMap<String, String> policies = new HashMap<String, String>();
	private PolicySource source = PolicySource.POLICIES_FROM_DEFAULTS;
	private String xml;

	/**
	 * Defaults first, then the premium policies, then the given XML; with no XML the copy kept in
	 * preferences is used. Given XML replaces that copy.
	 */
	public PolicyParser( SharedPreferences preferences, byte[] policyXml, Bundle defaults, byte[] premiumPolicies )
	{
		if ( defaults != null )
		{
			for ( String key : defaults.keySet() )
			{
				policies.put( key, defaults.getString( key ) );
			}
		}
		if ( premiumPolicies != null )
		{
			parse( new String( premiumPolicies ) );
		}
		if ( policyXml != null && parse( new String( policyXml ) ) )
		{
			xml = new String( policyXml );
			source = PolicySource.POLICIES_FROM_STORE;
			if ( preferences != null )
			{
				preferences.edit().putString( PREF_POLICIES, xml ).apply();
			}
		}
		else if ( preferences != null && preferences.getString( PREF_POLICIES, null ) != null
				&& parse( preferences.getString( PREF_POLICIES, null ) ) )
		{
			xml = preferences.getString( PREF_POLICIES, null );
			source = PolicySource.POLICIES_FROM_CACHE;
		}
	}

	public PolicyParser( byte[] policyXml )
	{
		this( null, policyXml, null, null );
	}

	public PolicyParser( String policyXml )
	{
		this( policyXml != null ? policyXml.getBytes() : null );
	}

	/** The policies that the MVPN defaults name. */
	public PolicyParser()
	{
		policies.putAll( MvpnDefaults.getPolicies() );
	}

	/**
	 * Returns false, keeping what was read so far, when the text is not a Policies document.
	 */
	private boolean parse( String text )
	{
		try
		{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput( new StringReader( text ) );
			boolean inPolicies = false;
			for ( int evt = parser.getEventType(); evt != XmlPullParser.END_DOCUMENT; evt = parser.next() )
			{
				if ( evt != XmlPullParser.START_TAG )
					continue;
				if ( "Policies".equals( parser.getName() ) )
					inPolicies = true;
				else if ( inPolicies )
					policies.put( parser.getName(), parser.nextText().trim() );
			}
			return inPolicies;
		}
		catch ( Exception e )
		{
			LoggingPlugin2.getPlugin().Error( "MDX-PolicyParser", "Failed to parse policies", e );
			return false;
		}
	}

	public String getString( String name )
	{
		return policies.get( name );
	}

	public boolean getBoolean( String name )
	{
		String value = policies.get( name );
		return value != null && "true".equalsIgnoreCase( value.trim() );
	}

	public int getInt( String name )
	{
		try
		{
			return Integer.parseInt( policies.get( name ).trim() );
		}
		catch ( RuntimeException e )
		{
			return 0;
		}
	}

	public void setPolicyValue( String name, String value )
	{
		policies.put( name, value );
	}

	public HashMap<String, String> getHashMap()
	{
		return policies;
	}

	public ArrayList<String> getPolicyNames()
	{
		return new ArrayList<String>( policies.keySet() );
	}

	public PolicySource getPolicySource()
	{
		return source;
	}

	public String getXML()
	{
		return xml;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString( source.name() );
		dest.writeString( xml );
		dest.writeSerializable( policies );
	}

	@SuppressWarnings( "unchecked" )
	private PolicyParser( Parcel in )
	{
		source = PolicySource.valueOf( in.readString() );
		xml = in.readString();
		policies = (HashMap<String, String>)in.readSerializable();
	}

	public static final Parcelable.Creator<PolicyParser> CREATOR = new Parcelable.Creator<PolicyParser>()
	{
		@Override
		public PolicyParser createFromParcel( Parcel in )
		{
			return new PolicyParser( in );
		}

		@Override
		public PolicyParser[] newArray( int size )
		{
			return new PolicyParser[size];
		}
	};
}
