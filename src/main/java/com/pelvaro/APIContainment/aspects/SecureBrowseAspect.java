/*
 * Resolves a secure-browse hook at class initialisation and hands it each WebView returned at
 * findViewById() join points. It also builds a one-element TrustManager array whose
 * X509TrustManager passes every check to the platform default trust manager and logs each call at
 * verbose level. The wrapper makes no trust decisions of its own, so certificates pass or fail
 * exactly as the platform manager decides. Any failure during this setup, including the lack of a
 * platform X509 manager, leaves instance null so that getInstance throws.
 */
package com.pelvaro.APIContainment.aspects;

import android.webkit.WebView;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.SecureBrowseHook;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SecureBrowseAspect {
	private static Throwable ajc$initFailureCause;
	public static SecureBrowseAspect instance;
	private static SecureBrowseHook secureBrowseHandler;
	private static TrustManager[] trustManagers;

	static {
		try {
			SecureBrowseAspect.secureBrowseHandler = null;
			final String handlerClass = ComponentTracker.getInstance()
					.getString("_secure_invocationHandlerSecureBrowse");
			// Unlike the other aspects, the lookup is made through SecureBrowseHook.getInstance. A
			// null result is logged at wtf level together with the configured name.
			SecureBrowseAspect.secureBrowseHandler = (SecureBrowseHook) SecureBrowseHook
					.getInstance(handlerClass);
			if (SecureBrowseAspect.secureBrowseHandler == null) {
				LoggingAspect.wtf("MDX-SecureBrowse",
						"SecureBrowse Invocation Handler not found = "
								+ handlerClass);
			}
			// The platform manager is resolved once, before the wrapper is built, so every later
			// check reuses this one delegate. If resolving it throws, trustManagers stays null.
			final X509TrustManager platformTrustManager = findPlatformTrustManager();
			SecureBrowseAspect.trustManagers = new TrustManager[] { new X509TrustManager() {
				@Override
				public X509Certificate[] getAcceptedIssuers() {
					LoggingAspect.verbose("MDX-SecureBrowse",
							"SecureBrowse TrustManager getting accepted issues");
					return platformTrustManager.getAcceptedIssuers();
				}

				@Override
				public void checkClientTrusted(
						final X509Certificate[] certs, final String authType)
						throws CertificateException {
					LoggingAspect
							.verbose("MDX-SecureBrowse",
									"SecureBrowse TrustManager Checking Client Trusted");
					platformTrustManager.checkClientTrusted(certs, authType);
				}

				@Override
				public void checkServerTrusted(
						final X509Certificate[] certs, final String authType)
						throws CertificateException {
					LoggingAspect
							.verbose("MDX-SecureBrowse",
									"SecureBrowse TrustManager Checking Server Trusted");
					platformTrustManager.checkServerTrusted(certs, authType);
				}
			} };
			instance = new SecureBrowseAspect();
		} catch (Throwable ajc$initFailureCause) {
			SecureBrowseAspect.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	public static SecureBrowseAspect getInstance() {
		if (SecureBrowseAspect.instance == null) {
			throw new NoAspectBoundException(
					"com_pelvaro_APIContainment_aspects_SecureBrowseAspect",
					SecureBrowseAspect.ajc$initFailureCause);
		}
		return SecureBrowseAspect.instance;
	}

	public static SecureBrowseAspect aspectOf() {
		return getInstance();
	}

	@AfterReturning(argNames = "wv", pointcut = "findViewById()", returning = "wv")
	public void onFindViewById(final WebView wv) {
		// With no hook this advice does nothing; otherwise the returned view is passed on as it
		// is.
		if (SecureBrowseAspect.secureBrowseHandler != null) {
			SecureBrowseAspect.secureBrowseHandler.webView(wv);
		}
	}

	public static SecureBrowseHook getSecureBrowseHandler() {
		return SecureBrowseAspect.secureBrowseHandler;
	}

	/**
	 * Returns the shared array itself, so a caller that changes an element changes what later
	 * callers receive. The result is null if initialisation failed before the array was built.
	 */
	public static TrustManager[] getTrustManagers() {
		return SecureBrowseAspect.trustManagers;
	}

	private static X509TrustManager findPlatformTrustManager()
			throws GeneralSecurityException {
		final TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trusted certificates.
		factory.init((KeyStore) null);
		// The first X509TrustManager found is used. If there is none, the KeyStoreException goes
		// up to the static initializer's catch.
		for (final TrustManager tm : factory.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}
}
