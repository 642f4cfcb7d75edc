package citrix.javax.net.ssl;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.security.KeyManagementException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

/**
 * Static form of javax.net.ssl.SSLContext.init; the context comes as obj. A secure browse result
 * without success carries the key managers to use instead of the caller's.
 */
public class SSLContext
{
	@InterceptMethod
	public static void init(Object obj, KeyManager[] km, TrustManager[] tm, SecureRandom random) throws KeyManagementException {
		if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
			Handler2.Result result = (Handler2.Result) SecureBrowseAspect.getSecureBrowseHandler().initSslContext(obj, km);
			if (result != null && !result.success) {
				km = (KeyManager[]) result.value;
			}
		}
		((javax.net.ssl.SSLContext)obj).init(km, tm, random);
	}
}
