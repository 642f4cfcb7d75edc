/*
 * Provides intercepted static versions of a platform SSL socket factory's constructor and
 * key-manager setter, each packing its arguments into per-type arrays and forwarding them to a
 * native helper. Setting key managers first goes through an advice method, which logs and lets a
 * registered secure browse handler substitute the key managers before forwarding.
 */
package beltaNix.android.net;

import citrix.InterceptMethod;

import beltaNix.javax.net.ssl.SSLSocketFactory;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.util.JniStubHelper;

import javax.net.ssl.KeyManager;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * JNI-backed stub for android.net.SSLCertificateSocketFactory whose key manager
 * setup is routed through the secure browse aspect.
 */
public class SSLCertificateSocketFactory extends SSLSocketFactory {
	
	/**
	 * The int argument is the only value sent, as the single element of the int array with all
	 * other arrays empty; the helper's result is cast to the platform factory type.
	 */
	@InterceptMethod
	public static android.net.SSLCertificateSocketFactory createObject(int arg1) {
		Object retObject = null;

		Object[] arrObject = new Object[] {};
		boolean[] arrBoolean = new boolean[]{};
		byte[] arrByte = new byte[]{};
		char[] arrChar = new char[]{};
		short[] arrShort = new short[]{};
		int[] arrInt = new int[] { arg1 };
		long[] arrLong = new long[]{};
		float[] arrFloat = new float[]{};
		double[] arrDouble = new double[]{};

		retObject = com.pelvaro.util.JniStubHelper.invokeCtor(arrObject, arrBoolean,
				arrByte, arrChar, arrShort, arrInt, arrLong, arrFloat,
				arrDouble);

		return (android.net.SSLCertificateSocketFactory) retObject;
	}
	
    /**
     * Set the {@link KeyManager KeyManagers} that this factory will make
     * use of. The secure browse handler may replace them first.
     */
	@InterceptMethod
    public static void setKeyManagers(Object aThis, KeyManager[] keyManagers) {
    	// The receiver is passed as both instance and context, and the key managers as both value
    	// and args; the closure is null because the advice calls the body directly.
    	setKeyManagersAdvice(aThis, keyManagers, SecureBrowseAspect.aspectOf(), aThis, keyManagers, null);
    }
    
    private static final void setKeyManagersBody(Object aThis, KeyManager[] keyManagers) {		
		// The key-manager array is the sole element of the object array.
		Object[] arrObject = new Object[] { keyManagers };
		boolean[] arrBoolean = new boolean[]{};
		byte[] arrByte = new byte[]{};
		char[] arrChar = new char[]{};
		short[] arrShort = new short[]{};
		int[] arrInt = new int[] { };
		long[] arrLong = new long[]{};
		float[] arrFloat = new float[]{};
		double[] arrDouble = new double[]{};

		JniStubHelper.invokeVoid(arrObject,
				arrBoolean, arrByte, arrChar, arrShort, arrInt, arrLong,
				arrFloat, arrDouble);	    	
	}
    
    // advice for the method 'setKeyManagers'
	private static final Object setKeyManagersAdvice(Object aThis, KeyManager[] keyManagers, SecureBrowseAspect aspectobj, Object context, KeyManager[] args,
			AroundClosure ajc$aroundClosure) {
        LoggingAspect.debug("MDX-SecureBrowse", "Setting setKeyManager()");
        if (SecureBrowseAspect.getSecureBrowseHandler() != null)
        {
            KeyManager[] newKeyManagers = (KeyManager[]) SecureBrowseAspect.getSecureBrowseHandler().overrideKeyManagers(context, args);
            // A null result from the handler keeps the original key managers, so forwarding still
            // happens.
            if (newKeyManagers!=null)
                args = newKeyManagers;
        }
        setKeyManagersBody(context, args);
        // Always null, since the intercepted setter is void.
        return null;
	}
}
