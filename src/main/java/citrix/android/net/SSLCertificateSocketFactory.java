/*
 * Wraps the platform SSL certificate socket factory so that key managers pass through a
 * secure-browse hook before they are set. createObject builds the platform factory with the given
 * timeout. setKeyManagers hands its arguments to setKeyManagersAdvice, which logs and lets the
 * handler registered on SecureBrowseAspect supply a replacement array. applyKeyManagers then casts
 * the target and installs the result.
 */
package citrix.android.net;

import citrix.InterceptMethod;
import citrix.javax.net.ssl.SSLSocketFactory;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;

import javax.net.ssl.KeyManager;

import org.aspectj.runtime.internal.AroundClosure;

public class SSLCertificateSocketFactory extends SSLSocketFactory {

	@InterceptMethod
	public static android.net.SSLCertificateSocketFactory createObject(int timeout) {
	return new android.net.SSLCertificateSocketFactory(timeout);
	}

	@InterceptMethod
	public static void setKeyManagers(Object target, KeyManager[] keyManagers) {
		setKeyManagersAdvice(target, keyManagers,SecureBrowseAspect.getInstance(),null);
	}

	private static final void applyKeyManagers(Object target, KeyManager[] keyManagers) {
		((android.net.SSLCertificateSocketFactory)target).setKeyManagers(keyManagers);
	}
	
	private static final Object setKeyManagersAdvice(Object target, KeyManager[] keyManagers,
			SecureBrowseAspect aspectOf, AroundClosure closure) {
		LoggingAspect.debug("MDX-SecureBrowse", "Setting setKeyManager()");
		// The secure browse handler may supply replacement key managers.
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			final KeyManager[] customKeyManagers = (KeyManager[]) SecureBrowseAspect
					.getSecureBrowseHandler().setSslKeyManager(target, keyManagers);
			
			// A null from the handler keeps the caller's array, so the target is always given key
			// managers, and the advice always returns null.
			if(customKeyManagers != null) {
				keyManagers = customKeyManagers;
			}
		}
		
		applyKeyManagers(target, keyManagers);
		return null;
	}
}
