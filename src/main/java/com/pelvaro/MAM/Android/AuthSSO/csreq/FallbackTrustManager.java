/*
 * Accepts a server chain if any platform default trust manager accepts it; otherwise the secondary
 * managers are tried, and only if all of those reject it, the tertiary ones. Client chains are not
 * checked, and no accepted issuers are reported.
 */
package com.pelvaro.MAM.Android.AuthSSO.csreq;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FallbackTrustManager implements X509TrustManager {
	
	private TrustManager[] secondaryTrustManagers;
	private TrustManager[] tertiaryTrustManagers;
	TrustManager[] defaultTrustManagers;

	public FallbackTrustManager (TrustManager[] secondaryManagers, TrustManager[] tertiaryManagers) throws NoSuchAlgorithmException,KeyStoreException {
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trusted certificates.
		trustManagerFactory.init((KeyStore)null);
		defaultTrustManagers= trustManagerFactory.getTrustManagers();
		secondaryTrustManagers = secondaryManagers;
		tertiaryTrustManagers = tertiaryManagers;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	}

	// Trusted if the default, secondary or tertiary managers accept the chain, in that order
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		boolean defaultCertificatesTrusted = false;
		boolean secondaryCertificatesTrusted = false;
		boolean tertiaryCertificatesTrusted = false;
		
		// Each manager is cast to X509TrustManager; any exception, including a failed cast, counts
		// as a rejection and the next manager is tried.
		for (TrustManager trustManager : defaultTrustManagers) {
			try {
				((X509TrustManager)trustManager).checkServerTrusted(chain, authType);
				defaultCertificatesTrusted = true;
				break;
			} catch (Exception ce) {
				continue;
			}
		}
		// The tertiary tier is nested here, so a null secondary array means the tertiary managers
		// are never consulted.
		if(!defaultCertificatesTrusted && secondaryTrustManagers != null) {
			for (TrustManager trustManager : secondaryTrustManagers) {
				try {
					((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
					secondaryCertificatesTrusted = true;
					break;
				} catch (Exception ce) {
					continue;
				}
			}
			
			if(!secondaryCertificatesTrusted && tertiaryTrustManagers != null) {
				for (TrustManager trustManager : tertiaryTrustManagers) {
					try {
						((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
						tertiaryCertificatesTrusted = true;
						break;
					} catch (Exception ce) {
						continue;
					}
				}	
			}
		}
		if (defaultCertificatesTrusted || secondaryCertificatesTrusted || tertiaryCertificatesTrusted) {
			return;
		}else {
			// Reached when no tier accepted the chain, for example an empty default array with
			// both other arrays null.
			throw new CertificateException();
		}
	}	

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
