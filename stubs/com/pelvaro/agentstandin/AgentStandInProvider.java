package com.pelvaro.agentstandin;

/*
 * Stand-in for the management agent app, a host that can't be had here. It serves the agent's two
 * provider authorities (<package>.mam: content://<auth>/p<code>; <package>.mdx: citrix://<auth>/<path>)
 * from the state an administrator would have pushed to it (policies, device state, user, SAML token, the app's
 * encryption keys, the gateway and the certificates the user accepted) and the device's location, keeps the app's dictionaries, logs the
 * user in to the gateway for the app's secure browse, hands the user's client certificate (issued once by the gateway's
 * authority; revoking it there gets a new one),
 * and sends the agent's intents to the managed app's CtxAppManager service.
 */

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.mdx.dictionaries.DictionaryStore;
import com.pelvaro.mdx.lib.MDXDictionaryEncryption;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AgentStandInProvider extends ContentProvider {

    public static final String PACKAGE = "com.pelvaro.agentstandin";
    private static final int API_VERSION = 16;

    /** What the administrator pushed to the agent for this app. */
    public static String policiesXml;
    public static MAMAppInfo.DeviceState deviceState = MAMAppInfo.DeviceState.UNKNOWN;
    public static String userName;
    public static String samlTokenXml;
    public static long lastUserInteraction;
    /** The user's password at the gateway, the gateway's address (https://host:port) and the certificates the user accepted (PKCS12). */
    public static String password;
    public static String gatewayUrl;
    public static byte[] acceptedCerts;
    public static String acceptedCertsPassword;
    /** The gateway whose authority issues the users' client certificates (none: the agent has none to hand). */
    public static standin.GatewayStandIn certificateAuthority;
    /** Each user's client certificate (by authority and user): its id (serial number, hex) and PKCS12 store. */
    private static final Map<String, Object[]> CLIENT_CERTS = new ConcurrentHashMap<>();
    /** The app's dictionaries, keyed by security group and name: sequence and encrypted content. */
    private static final Map<String, Object[]> DICTIONARIES = new ConcurrentHashMap<>();
    /** The dictionaries' salts, one per security group, made by the agent once. */
    private static final Map<String, byte[]> SALTS = new ConcurrentHashMap<>();
    /** Who asked to hear of a dictionary's changes: package, security group and name. */
    private static final List<String[]> LISTENERS = new CopyOnWriteArrayList<>();
    /** The app's encryption keys, made by the agent once: the application key and the default security group's. */
    private static final byte[] APPLICATION_KEY = newKey();
    private static final byte[] SECURITY_GROUP_KEY = newKey();

    private static byte[] newKey() {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public AgentStandInProvider() {
    }

    /** The provider as the agent's own app holds it: on the agent's context, ready before a managed app starts. */
    public AgentStandInProvider(Context agent) {
        super(agent, null, null, null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    static byte[] marshall(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private static Bundle appInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("Policies", policiesXml);
        bundle.putBoolean("accountConfigured", policiesXml != null);
        bundle.putString("UserName", userName);
        bundle.putSerializable("DeviceState", deviceState);
        bundle.putLong("PolicyTime", System.currentTimeMillis());
        bundle.putByteArray("Mam_Encryption_Key2", APPLICATION_KEY);
        bundle.putByteArray(MDXDictionaryEncryption.keyName(""), SECURITY_GROUP_KEY);
        return bundle;
    }

    private static MatrixCursor row(String column, Object value) {
        MatrixCursor cursor = new MatrixCursor(new String[] { column });
        cursor.addRow(new Object[] { value });
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getLastPathSegment();
        if (uri.getAuthority().endsWith(".mam")) {
            switch (path) {
                case "p0":
                    return row("0", API_VERSION);
                case "p1":
                case "p2":
                    return row("0", marshall(appInfo()));
                case "p3":
                    return row("0", lastUserInteraction);
                case "p4":
                    return row("0", 0);
                case "p6":
                    Object[] dict = DICTIONARIES.get(group(uri) + "/" + uri.getQueryParameter("5"));
                    if (dict == null) {
                        return null;
                    }
                    MatrixCursor cursor = new MatrixCursor(new String[] { "0", "1", "2" });
                    cursor.addRow(new Object[] { uri.getQueryParameter("5"), dict[0], dict[1] });
                    return cursor;
                case "p11":
                    return row("0", marshall(currentLocation()));
                case "p10":
                    return row("0", SALTS.computeIfAbsent(group(uri), g -> newKey()));
                case "p16":
                    if (acceptedCerts == null) {
                        return null;
                    }
                    Bundle certs = new Bundle();
                    certs.putByteArray("USER_ACCEPTED_CERTS_KEY_STORE", acceptedCerts);
                    certs.putCharArray("USER_ACCEPTED_CERTS_KEY_STORE_PASSWORD", acceptedCertsPassword.toCharArray());
                    return row("0", marshall(certs));
                default:
                    return null;
            }
        }
        switch (path) {
            case "appInfo":
            case "registerWithProfile":
                return row("AppInfoBundle", Base64.encodeToString(marshall(appInfo()), Base64.DEFAULT));
            case "dataSAMLToken":
                return samlTokenXml == null ? new MatrixCursor(new String[] { "DataSAMLTokenXML" })
                        : row("DataSAMLTokenXML", samlTokenXml);
            case "getUsername":
                return row("userName", userName);
            case "getAGCert":
            case "getAppCert":
                return clientCert(null);
            case "revokeAGCert":
            case "revokeAppCert":
                return clientCert(uri.getQueryParameter("idOfAGCertToRevoke"));
            case "getAGFQDN":
                if (gatewayUrl == null) {
                    return null;
                }
                Bundle fqdns = new Bundle();
                fqdns.putStringArrayList("AG_FQDN_LIST", new java.util.ArrayList<>(Collections.singletonList(gatewayUrl)));
                return row("AG_FQDN", Base64.encodeToString(marshall(fqdns), Base64.NO_WRAP));
            case "getTransLatedUrl":
                String cookie = gatewayLogin();
                if (cookie == null) {
                    return null;
                }
                Bundle translated = new Bundle();
                translated.putString("gatewayFqdn", gatewayUrl);
                translated.putString("nsgCookie", cookie);
                return row("translatedtoken", Base64.encodeToString(marshall(translated), Base64.NO_WRAP));
            default:
                return null;
        }
    }

    /** The device's location for the geofence, from the host's LocationManager: 7 and the latest fix, 8 with no fix, 6 with location services off. */
    private Bundle currentLocation() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Bundle bundle = new Bundle();
        Location fix = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            fix = last != null && (fix == null || last.getTime() > fix.getTime()) ? last : fix;
        }
        bundle.putInt("GeofenceState", !manager.isLocationEnabled() ? 6 : fix == null ? 8 : 7);
        if (fix != null && manager.isLocationEnabled()) {
            bundle.putDouble("GeofenceCurrentLatitude", fix.getLatitude());
            bundle.putDouble("GeofenceCurrentLongitude", fix.getLongitude());
        }
        return bundle;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if ("p3".equals(uri.getLastPathSegment()) && values.containsKey("4")) {
            lastUserInteraction = values.getAsLong("4");
            return 1;
        }
        String path = uri.getLastPathSegment();
        if (("p7".equals(path) || "p8".equals(path)) && values.containsKey("5")) {
            // A save keeps the dictionary; an edit changes the one kept, at the sequence the app last read.
            String key = group(uri) + "/" + uri.getQueryParameter("5");
            long sequence = Long.parseLong(uri.getQueryParameter("7"));
            Object[] kept = DICTIONARIES.get(key);
            if ("p8".equals(path) && (kept == null || (Long) kept[0] != sequence)) {
                return 0;
            }
            DICTIONARIES.put(key, new Object[] { sequence + 1, values.getAsByteArray("5") });
            changed(group(uri), uri.getQueryParameter("5"));
            return 1;
        }
        if ("p12".equals(path)) {
            LISTENERS.add(new String[] { caller(), values.getAsString("6"), values.getAsString("5") });
            return 1;
        }
        if ("p13".equals(path)) {
            return LISTENERS.removeIf(l -> Objects.equals(l[0], caller()) && l[2].equals(values.getAsString("5"))) ? 1 : 0;
        }
        return 0;
    }

    /** The app that calls: the package of the calling uid, as Android tells a provider. */
    private String caller() {
        return getContext().getPackageManager().getNameForUid(Binder.getCallingUid());
    }

    /** The security group a call names ("" for none). */
    private static String group(Uri uri) {
        String group = uri.getQueryParameter("6");
        return group == null ? "" : group;
    }

    /** A dictionary changed: every other app that asked to hear of it is told (DictionaryNotice to its CtxAppManager). */
    private void changed(String group, String name) {
        for (String[] listener : LISTENERS) {
            if (!Objects.equals(listener[0], caller()) && listener[1].equals(group) && listener[2].equals(name)) {
                getContext().startService(new Intent("DictionaryNotice").setClassName(listener[0], "com.pelvaro.MAM.Android.ManagedApp.CtxAppManager")
                        .putExtra("name", name).putExtra("what", DictionaryStore.FLAG_DICT_CHANGED));
            }
        }
    }

    /**
     * The user's client certificate, issued by the gateway's authority at the first ask; with revokeId (the current
     * one's id) it is revoked there and a new one issued. Null without an authority, or for another id.
     */
    public static synchronized Cursor clientCert(String revokeId) {
        if (certificateAuthority == null || userName == null) {
            return null;
        }
        String key = System.identityHashCode(certificateAuthority) + "/" + userName;
        Object[] cert = CLIENT_CERTS.get(key);
        if ((revokeId != null && (cert == null || !revokeId.equals(cert[0])))) {
            return null;
        }
        try {
            if (cert == null || revokeId != null) {
                if (revokeId != null) {
                    certificateAuthority.revoke(new java.math.BigInteger(revokeId, 16));
                }
                KeyStore store = certificateAuthority.issue(userName);
                cert = new Object[] {((java.security.cert.X509Certificate) store.getCertificate("client")).getSerialNumber().toString(16),
                        standin.KeyTool.bytes(store)};
                CLIENT_CERTS.put(key, cert);
            }
        } catch (Exception e) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("CertType", "Blob");
        bundle.putString("CertID", (String) cert[0]);
        bundle.putCharArray("CertPassword", standin.KeyTool.PASSWORD.toCharArray());
        bundle.putByteArray("CertBlob", (byte[]) cert[1]);
        return row("cert", marshall(bundle));
    }

    /** The agent's login to the gateway with the user's account: the session cookie, or null when refused or unreachable. */
    private static String gatewayLogin() {
        if (gatewayUrl == null) {
            return null;
        }
        try {
            KeyStore trusted = null;
            if (acceptedCerts != null) {
                trusted = KeyStore.getInstance("PKCS12");
                trusted.load(new ByteArrayInputStream(acceptedCerts), acceptedCertsPassword.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection login = (HttpsURLConnection) new URL(gatewayUrl + "/cgi/login").openConnection(Proxy.NO_PROXY);
            login.setSSLSocketFactory(tls.getSocketFactory());
            login.setInstanceFollowRedirects(false);
            login.setDoOutput(true);
            login.getOutputStream().write(("login=" + URLEncoder.encode(userName, "UTF-8") + "&passwd="
                    + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            String session = null;
            for (String set : login.getHeaderFields().getOrDefault("Set-Cookie", Collections.emptyList())) {
                if (set.startsWith("NSC_AAAC=")) {
                    session = set.split(";")[0];
                }
            }
            login.disconnect();
            if (session != null) {
                HttpsURLConnection client = (HttpsURLConnection) new URL(gatewayUrl + "/cgi/setclient?andr").openConnection(Proxy.NO_PROXY);
                client.setSSLSocketFactory(tls.getSocketFactory());
                client.setInstanceFollowRedirects(false);
                client.setRequestProperty("Cookie", session);
                session = client.getResponseCode() == 302 ? session : null;
                client.disconnect();
            }
            return session;
        } catch (IOException | GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if ("p9".equals(uri.getLastPathSegment()) && DICTIONARIES.remove(group(uri) + "/" + uri.getQueryParameter("5")) != null) {
            changed(group(uri), uri.getQueryParameter("5"));
            return 1;
        }
        return 0;
    }

    /** The agent's wipe order, sent to the managed app's CtxAppManager. */
    public static void sendWipe(Context app) {
        send(app, "com.pelvaro.MAM.intent.action.WIPE");
    }

    /**
     * The agent's logon for the app (its ONLINE action, started for a result): the agent logs its user on (to the
     * gateway, if it has one) and answers with the outcome and the app's state (policies, user, keys).
     */
    public static Intent logon(Intent request) {
        Bundle result = appInfo();
        result.putBoolean("userChallenged", false);
        result.putSerializable("AuthResult", gatewayUrl == null || gatewayLogin() != null
                ? MAMAppInfo.AuthResult.SUCCESSFUL : MAMAppInfo.AuthResult.GATEWAY_ERROR);
        return new Intent().putExtras(result);
    }

    /** Another user signs in at the agent: the agent's user changes, and the managed app is told. */
    public static void signIn(Context app, String user) {
        userName = user;
        send(app, "UserChanged");
    }

    /** Tells the managed app that its policies changed. */
    public static void sendPoliciesUpdated(Context app) {
        send(app, "PoliciesUpdated");
    }

    private static void send(Context app, String action) {
        app.startService(new Intent(action).setClassName(app.getPackageName(),
                "com.pelvaro.MAM.Android.ManagedApp.CtxAppManager"));
    }
}
