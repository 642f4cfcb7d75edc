package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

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
}
