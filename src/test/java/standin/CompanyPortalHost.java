package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Installs the Company Portal stand-in on the test device, with the user signed in there (and the password they
 * typed) and the administrator's app config: the policies of a Policies XML as name/value pairs.
 * Call it before the managed app starts (attachBaseContext).
 */
public final class CompanyPortalHost {

    private static final Pattern POLICY = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private CompanyPortalHost() { }

    public static void install(Context base, String user, String password, String policiesXml) {
        Map<String, String> config = new LinkedHashMap<>();
        for (Matcher m = POLICY.matcher(policiesXml); m.find(); ) {
            config.put(m.group(1), m.group(2));
        }
        CompanyPortalStandIn.signIn(user, password, config);
        PackageInfo info = new PackageInfo();
        info.packageName = CompanyPortalStandIn.PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CompanyPortalStandIn.PACKAGE;
        shadowOf(base.getPackageManager()).installPackage(info);
    }

    /**
     * The device trusts the certificate of the given key store (its CA store: the trust store javax.net.ssl.trustStore
     * names), or, with null, its own CA store again.
     */
    public static void trust(byte[] pkcs12, String password) throws Exception {
        if (pkcs12 == null) {
            System.clearProperty("javax.net.ssl.trustStore");
        } else {
            KeyStore server = KeyStore.getInstance("PKCS12");
            server.load(new ByteArrayInputStream(pkcs12), password.toCharArray());
            KeyStore trusted = KeyStore.getInstance("JKS");
            trusted.load(null, null);
            trusted.setCertificateEntry("gateway", server.getCertificate(server.aliases().nextElement()));
            File file = File.createTempFile("cacerts", ".jks");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                trusted.store(out, password.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
        }
        // The TLS library keeps the default trust it made first (e.g. when the gateway's server socket was set up).
        Field cached = Class.forName("org.conscrypt.SSLParametersImpl").getDeclaredField("defaultX509TrustManager");
        cached.setAccessible(true);
        cached.set(null, null);
    }
}
