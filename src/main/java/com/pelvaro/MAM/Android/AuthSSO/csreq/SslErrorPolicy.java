package com.pelvaro.MAM.Android.AuthSSO.csreq;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateRevokedException;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/**
 * What the proxy does about TLS failures and gateway session ends, and how the app process reads
 * the proxy's id and ports (from the proxy process's provider).
 */
public class SslErrorPolicy {

    private static Logger log = Logger.getInstance();

    /** The alerts by which a server refuses the client's certificate ("Received fatal alert: certificate_unknown", "SSLV3_ALERT_CERTIFICATE_REVOKED"). */
    private static final Pattern REFUSED_CERT = Pattern.compile("alert[_: ]+certificate_(revoked|expired|unknown)");

    /**
     * Returns false when the failure must block the network: any failure on the gateway route. A
     * revoked gateway certificate is also reported to the app: the gateway refuses it with a TLS
     * alert (the client's exception names it), as a server can't hand over its own exception.
     * Direct connections fail on their own.
     */
    public static boolean handleSslError(Context context, boolean isGateway, SSLException e) {
        log.error("MDX-MITM-SslError", (isGateway ? "Gateway" : "Direct") + " SSL failure: " + e.getLocalizedMessage());
        if (!isGateway) {
            return true;
        }
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof CertificateRevokedException || t instanceof CertificateExpiredException
                    || REFUSED_CERT.matcher(String.valueOf(t.getMessage()).toLowerCase(Locale.ROOT)).find()) {
                sendToAppManager(context, "AGCertRevoked");
                break;
            }
        }
        return false;
    }

    public static void notifyCookieExpired(Context context) {
        sendToAppManager(context, "AGCookieExpired");
    }

    private static void sendToAppManager(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setClassName(context.getPackageName(), "com.pelvaro.MAM.Android.ManagedApp.CtxAppManager");
        try {
            context.startService(intent);
        } catch (IllegalStateException ise) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
            }
        }
    }

    public static String getProxyId(Context context) {
        Cursor c = query(context, "proxyId");
        String id = null;
        if (c != null) {
            if (c.moveToFirst()) {
                id = c.getString(0);
            }
            c.close();
        }
        return id;
    }

    public static int getProxyPort(Context context) {
        return queryInt(context, "proxyPort");
    }

    public static int getProxyLoopbackPort(Context context) {
        return queryInt(context, "loopbackPort");
    }

    private static int queryInt(Context context, String path) {
        Cursor c = query(context, path);
        int value = -1;
        if (c != null) {
            if (c.moveToFirst()) {
                value = c.getInt(0);
            }
            c.close();
        }
        return value;
    }

    private static Cursor query(Context context, String path) {
        Uri uri = new Uri.Builder().scheme("content").authority(context.getPackageName() + ".com.pelvaro.managedApp.MITM").path(path).build();
        return context.getContentResolver().query(uri, null, null, null, null);
    }
}
