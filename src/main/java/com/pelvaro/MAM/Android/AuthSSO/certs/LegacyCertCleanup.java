package com.pelvaro.MAM.Android.AuthSSO.certs;

import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

/**
 * Before KitKat the platform keeps TLS client sessions (and the client certificate chosen for
 * them) after the certificate is cleared; this drops those cached sessions.
 */
public class LegacyCertCleanup {

    public static void run() {
        try {
            SSLSessionContext sessions = SSLContext.getDefault().getClientSessionContext();
            for (byte[] id : Collections.list(sessions.getIds())) {
                SSLSession session = sessions.getSession(id);
                if (session != null) {
                    session.invalidate();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().warn("MDX-MITM-CertCleanup", "Session cleanup failed", e);
        }
    }
}
