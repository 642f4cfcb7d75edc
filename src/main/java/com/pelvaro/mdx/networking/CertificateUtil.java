/*
 * Fetches client-certificate material for TLS by reflectively calling static methods of a
 * ClientCertKeyManager class, which is loaded by name at run time and given the tracked
 * application Context. Any failure is logged and turned into a fallback result instead of being
 * thrown: the class may be absent, the method missing, or the call may throw. The fallback is null
 * for the key and certificate lookups and the passed-in array for getKeyManagers, so callers must
 * cope with missing values.
 */
package com.pelvaro.mdx.networking;

import android.content.Context;

import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

public class CertificateUtil {

    public static PrivateKey getPrivateKey(final String host) {
        // Returns null when the reflective call fails. The cast of a null result does not throw.
        return (PrivateKey) CertificateUtil.invokeStatic(
                "com.pelvaro.MAM.Android.AuthSSO.csreq.ClientCertKeyManager",
                "getKey",
                new Class[]{Context.class, String.class},
                new Object[]{ComponentTracker.application, host});
    }

    public static X509Certificate[] getCertificates(final String host) {
        return (X509Certificate[]) CertificateUtil.invokeStatic(
                "com.pelvaro.MAM.Android.AuthSSO.csreq.ClientCertKeyManager",
                "getCert",
                new Class[]{Context.class, String.class},
                new Object[]{ComponentTracker.application, host});
    }

    /**
     * On any failure the caller's array comes back unchanged. MitmSslSocketFactory passes null, so
     * the result there may be null, which SSLContext.init treats as "use the default key
     * managers".
     */
    public static KeyManager[] getKeyManagers(final KeyManager[] oldkms) {
        KeyManager[] newkms = oldkms;
        try {
            Class<?> ccinterface = Class.forName("com.pelvaro.MAM.Android.AuthSSO.csreq.ClientCertKeyManager");
            Method method = ccinterface.getDeclaredMethod("getKeyManager", new Class[]{Context.class, KeyManager[].class});
            newkms = (KeyManager[]) method.invoke(null, new Object[]{ComponentTracker.application, oldkms});
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Error("CertificateUtil", "Failed to getKeyManger", e);
        }
        return newkms;
    }

    /**
     * The null receiver means only static methods can be called. getDeclaredMethod needs the exact
     * parameter types, so a method declared with a subtype or supertype signature is not found and
     * null is returned.
     */
    static Object invokeStatic(final String classname, final String methodname, final Class[] classes, final Object[] objs) {
        Object retobj = null;
        try {
            final Class<?> ccinterface = Class.forName(classname);
            final Method method = ccinterface.getDeclaredMethod(methodname, classes);
            retobj = method.invoke((Object) null, objs);
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Error("CertificateUtil", "Failed to invoke method", e);
        }
        return retobj;
    }
}
