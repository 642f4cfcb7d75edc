/*
 * Keeps one cached app certificate and one cached gateway (AG) certificate for the whole process
 * and replaces them through the provider client. The getters pick between revoking the cached
 * certificate by id and fetching the current one, and both routes go through fetchCert. fetchCert
 * asks the provider to revoke or fetch, parses the returned bundle into a ClientCert and retries
 * on parse failure or an invalid chain. Every public method is synchronized on the one instance,
 * so the two cache fields only change under that lock. clearCert adds a legacy cleanup step and
 * reports whether a revoke actually produced a different certificate.
 */
package com.pelvaro.MAM.Android.AuthSSO.certs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The only instance is created by getInstance, so all callers share the two cached certificates
 * below.
 */
public class CertManager {

	private static final String PROXY_TAG = "MDX-MITM-ClientCert";

	private static CertManager instance = null;
	private static boolean debugMode = false;

	/**
	 * Set only after a successful fetch and cleared just before each fetch, so it is null while a
	 * fetch is under way or after a failed one.
	 */
	private ClientCert agCert;
	private ClientCert appCert;

	private Context context;

	private static Logger log = Logger.getInstance();

	private CertManager(Context context) {
		this.context = context;
	}

	/**
	 * The context passed on the first call is kept for the life of the process, and contexts
	 * passed on later calls are ignored.
	 */
	public static synchronized CertManager getInstance(Context context) {
		if (instance == null) {
			instance = new CertManager(context);
		}

		return instance;
	}

	/**
	 * Without force, an empty cache fetches the current cert, while a cached cert has its id
	 * passed on, which revokes it and fetches a replacement. With force, the current cert is
	 * fetched with no revoke.
	 */
	public synchronized ClientCert getAppCert(final boolean force) {
		if (!force) {
			// init on first use
			if (appCert == null) {
				return revokeAppCert(null);
			} else {
				return revokeAppCert(appCert.getCertId());
			}
		} else {
			return revokeAppCert(null);
		}
	}

	/**
	 * Revokes only when certId matches the cached cert. A stale or unknown id returns the cached
	 * cert unchanged, so two callers revoking the same id cause only one revoke.
	 */
	private synchronized ClientCert revokeAppCert(final String certId) {

		ClientCert cert = null;

		if (!TextUtils.isEmpty(certId)) {
			log.debug(PROXY_TAG, "Revoking App cert");
			if ((appCert != null && certId.equals(appCert.getCertId()))) {
				log.debug(PROXY_TAG, "Fetching new App cert");
				// The cache is emptied before the fetch, so a failed fetch leaves it null rather
				// than holding the revoked cert.
				appCert = null;
				cert = fetchCert(certId, false, 0);
				if (cert != null) {
					appCert = cert;
				}
			} else {
				log.debug(PROXY_TAG, "Revoking of app cert cancelled. Was trying to revoke an already revoked certificate");
				cert = appCert;
			}
		} else {
			log.debug(PROXY_TAG, "Fetching new App cert");
			appCert = null;
			cert = fetchCert(null, false, 0);
			if (cert != null) {
				appCert = cert;
			}
		}
		return cert;
	}

	public synchronized ClientCert getAGCert(final boolean force) {
		if (!force) {
			if (agCert == null) {
				return revokeAGCert(null);
			} else {
				return revokeAGCert(agCert.getCertId());
			}
		} else {
			return revokeAGCert(null);
		}
	}

	/**
	 * Follows the same rules as revokeAppCert for the AG cache, and it is public so callers can
	 * revoke by the id of a cert they were handed.
	 */
	public synchronized ClientCert revokeAGCert(final String certId) {
		ClientCert cert = null;
		if (!TextUtils.isEmpty(certId)) {
			log.debug(PROXY_TAG, "Revoking AG cert");
			if ((agCert != null) && (certId.equals(agCert.getCertId()))) {
				log.debug(PROXY_TAG, "Fetching new AG cert");
				agCert = null;
				cert = fetchCert(certId, true, 0);
				if (cert != null) {
					agCert = cert;
					log.debug(PROXY_TAG, String.format("New cert id = %s", getAGCertId()));
				}
			} else {
				log.debug(PROXY_TAG, "Revoking of AG cert cancelled. Was trying to revoke an already revoked certificate");
				cert = agCert;
			}

		} else {
			log.debug(PROXY_TAG, "Fetching new AG cert");
			agCert = null;
			cert = fetchCert(null, true, 0);
			if (cert != null) {
				agCert = cert;
				log.debug(PROXY_TAG, String.format("New cert id = %s", getAGCertId()));
			}
		}
		return cert;
	}

	/**
	 * Recurses with reTries plus one after each failure, and stops once reTries reaches maxTries.
	 * For example, invalid at 0 leads to a call at 1, invalid again leads to a call at 2, which
	 * returns null, so the whole call yields null.
	 */
	private synchronized ClientCert fetchCert(final String certId, final boolean isAG, int reTries) {
		ClientCert cert = null;
		final int maxTries = 2;
		if (reTries < maxTries) {
			Bundle certBundle = null;

			// With an id the provider is asked to revoke and reissue, and if that returns nothing
			// the current cert is fetched instead.
			if (!TextUtils.isEmpty(certId)) {
				certBundle = MdxProviderClient.revokeCert(context, isAG, certId);
				if (certBundle == null) {
					log.info(PROXY_TAG, String.format("Revoke failed on cert id = %s, will attempt to get current cert", (certId != null ? certId : "null")));
					certBundle = MdxProviderClient.getCertBundle(context, isAG);
				}
			}else{
				certBundle = MdxProviderClient.getCertBundle(context, isAG);
			}

			if (certBundle != null) {

				try {

					cert = new ClientCert(certBundle, context);

					if (!cert.isValid()) {
						log.error(PROXY_TAG, String.format("Certificate id = %s is not valid", getAGCertId()));
						// The retry passes the invalid cert's own id, so the provider is asked to
						// revoke it rather than hand it back again.
						cert = fetchCert(cert.getCertId(), isAG, ++reTries);
					}
				} catch (Exception e) {
					log.error(PROXY_TAG, "fetchCert exception caught! ", e);
					// A parse failure retries with the original id, not the id from the bundle,
					// because no cert object exists to read one from.
					cert = fetchCert(certId, isAG, ++reTries);
				}
			}
		}
		// AG certs are marked retained at every recursion level that returns one, which is what
		// getAGCertId and ClientCert.describe check.
		if (cert != null && isAG) {
			cert.retain();
		}
		return cert;
	}

	/**
	 * In debug mode, each call returns a new file-based ClientCert rather than the cache.
	 */
	public synchronized ClientCert getCurrentAppCert() {
		if (debugMode) {
			log.verbose(PROXY_TAG, "debug mode");
			return new ClientCert();
		} else {
			return appCert;
		}
	}

	public synchronized ClientCert getCurrentAGCert() {

		return agCert;
	}

	private static String getCertId(final ClientCert cert) {
		return (cert != null ? cert.getCertId() : null);
	}

	/**
	 * Used only for logging, and it shows the real id only once the AG cert is retained.
	 */
	private String getAGCertId() {
		return agCert != null && agCert.isRetained() ? agCert.getCertId() : getAppCertId();
	}

	/**
	 * Yields the id only when the AG and app certs share an id (compared without case), and yields
	 * a placeholder otherwise.
	 */
	private String getAppCertId() {
		final boolean appCertUsedForAG = (agCert != null && appCert != null ? (agCert.getCertId().equalsIgnoreCase(appCert.getCertId())) : false);
		return appCertUsedForAG && agCert != null ? agCert.getCertId() : "<blank>";
	}

	/**
	 * Returns false when nothing is cached. Without revoke it refetches and returns true. With
	 * revoke it returns true only when the replacement has a different id, for example old "7" and
	 * new "8".
	 */
	public synchronized boolean clearCert(Context context, final boolean isAG, final boolean revoke) {
		// Runs on API levels 14 through 18 only.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			LegacyCertCleanup.run();
		}

		final ClientCert currentCert = (isAG ? getCurrentAGCert() : getCurrentAppCert()); // get
																							// previously
																							// requested
																							// cert
		log.debug(PROXY_TAG, (isAG ? "AG Cert being cleared : " + getAGCertId() : "App Cert being cleared : " + getAppCertId()));

		if (currentCert != null) {
			// A null id sends revokeAGCert/revokeAppCert down their plain fetch branch, so no
			// revoke is requested.
			final String certId = (revoke ? getCertId(currentCert) : null);

			ClientCert cert = (isAG ? revokeAGCert(certId) : revokeAppCert(certId));

			return TextUtils.isEmpty(certId) ? true : (cert != null ? !(certId.equalsIgnoreCase(cert.getCertId())) : false);
		} else {
			return false;
		}

	}
}
