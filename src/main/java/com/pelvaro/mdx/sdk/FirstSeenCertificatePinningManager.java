/*
 * Checks a server's leaf public key against a process-wide map that links each encoded public key
 * to the host names it may serve, and throws CertificateException when nothing matches.
 * validateWithPinnedCertificate encodes the key of chain[0], lowercases the host and passes both
 * to checkPinnedCert. That method tries the cached map and, on a miss, reloads the map from
 * MDXProvider once and tries again. Exact host entries are checked before wildcard entries, and a
 * wildcard hit appends the host to the list so later lookups match exactly. cacheLock guards every
 * read, change and replacement of the map.
 */
package com.pelvaro.mdx.sdk;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.Base64;
import android.util.Log;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;

public class FirstSeenCertificatePinningManager {

	private static final String TAG = "FirstSeenCertPinMgr";
	/**
	 * This is read only when checkPinnedCert reloads the map, and it is null when the object is
	 * built through the test constructor.
	 */
	private Context mContext;
	private Object cacheLock = new Object();
	/**
	 * The keys are the Base64.DEFAULT text built in validateWithPinnedPublicKey, and lookup is by
	 * exact string, so stored keys must be encoded the same way.
	 */
	private HashMap<String,ArrayList<String>> mPinnedPublicKeys = new HashMap<String,ArrayList<String>>();
	private static FirstSeenCertificatePinningManager s_instance = null;

	@VisibleForTesting
	FirstSeenCertificatePinningManager( HashMap<String,ArrayList<String>> pinnedPublicKeys ) {
		mPinnedPublicKeys = pinnedPublicKeys;
	}

	private FirstSeenCertificatePinningManager( Context context ) {
		mContext = context;
		if( null != context ) {
			mPinnedPublicKeys = MDXProvider.getPinnedPublicKeys( context );
		}
	}

	/**
	 * Only the context passed on the first call is kept for the life of the process; contexts
	 * passed on later calls are ignored.
	 */
	public static synchronized FirstSeenCertificatePinningManager getInstance( Context context ) {
		if( null == s_instance ) {
			s_instance = new FirstSeenCertificatePinningManager( context );
		}
		return s_instance;
	}

	// Pinned public keys map to the host names they are valid for
	@VisibleForTesting
	boolean checkAvailablePinnedCert( String publicKeyHash, String hostName ) throws CertificateException {
		synchronized( cacheLock ) {
		ArrayList<String> pinnedHostNames = mPinnedPublicKeys.get( publicKeyHash );
		if( null == pinnedHostNames ) {
			Log.e( TAG, String.format( "No pinned certificate found for %s", hostName ) );
			throw new CertificateException();
		}

		for(String pinnedHostName: pinnedHostNames) {
			if(pinnedHostName.equals(hostName)) {
				Log.i(TAG, "Found the cert matching with hostname : " + hostName);
				return true;
			}
		}

		// For a pinned "*.example.com", only the text after the first dot, "example.com", is
		// compared. "example.com" and "a.b.example.com" both pass, while "badexample.com" fails
		// because the suffix check includes the leading dot.
		for( String pinnedHostName : pinnedHostNames ) { 
			if( ( '*' == pinnedHostName.charAt( 0 ) ) && 
					matchesWildcardDomain( hostName, pinnedHostName.substring( pinnedHostName.indexOf( '.' ) + 1 ).toLowerCase() ) ) { //Check subdomain cert
				// The matched host is added to the map's own list, so the exact-match loop above
				// succeeds on the next call for this host.
				pinnedHostNames.add(hostName);
				mPinnedPublicKeys.put(publicKeyHash, pinnedHostNames);
				Log.d( TAG, "Pinned cert found for domain contains CN : " + pinnedHostName
						+ "for hostname :" + hostName );
				return true;
			}
		}

		Log.i(TAG, "Did not get any pinned cert for : " + hostName);
		throw new CertificateException();
		}
	}

	private static boolean matchesWildcardDomain( String hostName, String domain ) {
		return hostName.equals( domain ) || hostName.endsWith( "." + domain );
	}

	/**
	 * The result is always true or an exception. After a first miss the map is reloaded under
	 * cacheLock and checked once more, so after clearAllPinnedCertificates the next validation
	 * fetches the pins again instead of failing at once.
	 */
	private boolean checkPinnedCert( String publicKeyHash, String hostName ) throws CertificateException {
		try {
			return checkAvailablePinnedCert( publicKeyHash, hostName );
		} catch( CertificateException e ) { //Invalid server certificate
			synchronized ( cacheLock ) { //FETCH certs and CALL again
				mPinnedPublicKeys = MDXProvider.getPinnedPublicKeys( mContext );
			}			
			Log.d( TAG, "Rechecking with newly fetched pinned certificates" );
			return checkAvailablePinnedCert( publicKeyHash, hostName );
		}
	}

	private void validateWithPinnedPublicKey( String hostName, byte[] encodedPublicKey )
			throws CertificateException {
		hostName = normalizeHostName( hostName );
		String certB64EncodedHash = Base64.encodeToString( encodedPublicKey, Base64.DEFAULT );
		checkPinnedCert( certB64EncodedHash, hostName );		
	}

	private String normalizeHostName( String hostName ) {
		return hostName.toLowerCase();
	}

	/**
	 * Success is shown only by returning normally, and only the leaf certificate's key is checked.
	 */
	public void validateWithPinnedCertificate(String hostName, Certificate[] chain)
			throws CertificateException {
		byte[] encodedPublicKey = chain[0].getPublicKey().getEncoded();
		if (null == encodedPublicKey) {
			Log.e(TAG, "Failed to get encoded public key.");
			throw new CertificateException();
		}
		validateWithPinnedPublicKey(hostName, encodedPublicKey);
	}
	
	public void clearAllPinnedCertificates() {
		synchronized( cacheLock ) {
			mPinnedPublicKeys.clear();
		}
	}
}
