package standin;

/*
 * Stand-in for the Company Portal app (the Intune management host, which can't be had here): its state on the
 * device, which the Intune app SDK's stand-in (com.microsoft.intune.mam.*) and the sign-in library's stand-in
 * (com.microsoft.aad.adal.*) work from: who signed in there (and the password they typed), which of its
 * users' apps are enrolled, and the app config the administrator assigned to the user (the MDX policies as
 * name/value pairs). Whether it is installed is the device's package list (PACKAGE).
 */

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CompanyPortalStandIn {

    public static final String PACKAGE = "com.microsoft.windowsintune.companyportal";

    private static volatile String user;
    private static volatile String password;
    /** The administrator's app config for the user; the MAM service's answer to an enrolment (null: it accepts). */
    private static volatile List<Map<String, String>> appConfig = Collections.emptyList();
    private static volatile String enrolmentRefusal;
    private static final Set<String> ENROLLED = ConcurrentHashMap.newKeySet();

    private CompanyPortalStandIn() { }

    /** The person signs in to the Company Portal; the administrator assigned them this app config. */
    public static void signIn(String upn, String typedPassword, Map<String, String> config) {
        user = upn;
        password = typedPassword;
        appConfig = config.isEmpty() ? Collections.emptyList() : Collections.singletonList(config);
        ENROLLED.clear();
        enrolmentRefusal = null;
    }

    /** The MAM service refuses this device's enrolments with the given result (e.g. NOT_LICENSED). */
    public static void refuseEnrolments(String result) {
        enrolmentRefusal = result;
    }

    public static String user() {
        return user;
    }

    public static String password() {
        return password;
    }

    public static List<Map<String, String>> appConfig() {
        return appConfig;
    }

    public static boolean isEnrolled(String upn) {
        return upn != null && ENROLLED.contains(upn);
    }

    /** Enrols the user's app with the MAM service: null when accepted, else the service's refusal. */
    public static String enrol(String upn) {
        if (enrolmentRefusal == null && upn.equals(user)) {
            ENROLLED.add(upn);
        }
        return ENROLLED.contains(upn) ? null : enrolmentRefusal != null ? enrolmentRefusal : "WRONG_USER";
    }
}
