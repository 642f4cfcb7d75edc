/*
 * Mirrors the platform LocationManager API as static methods that take the receiving manager as a
 * leading Object, followed by the platform method's own parameters. Each method packs its
 * arguments into one Object array and eight primitive arrays and passes them to a JniStubHelper
 * call; where the platform method returns something, that call's result is cast back to the
 * platform return type. Some calls first pass through a private advice method that logs under the
 * "MDX-HALAspect" tag and asks the HAL handler's checkPolicy about "Location"; on a failed result
 * the handler's value replaces the real call. Listener-based requestLocationUpdates overloads
 * instead route the listener through the handler's wrapListener, with no policy check. The only
 * outside state read is the handler returned by HALAspect.getHalHandler, looked up again on every
 * call.
 */
package beltaNix.android.location;

import android.app.PendingIntent;
import android.location.Criteria;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.util.JniStubHelper;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Holds no instance state: every member is static. Each public method keeps the name and parameter
 * types of the platform method it mirrors, with one extra leading Object for the manager instance.
 */
public class LocationManager
  {
    /**
     * Provider names with the same string values as the platform constants, so code that switches
     * its imports to this class still compares and passes identical provider strings.
     */
    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";
    public static final String PASSIVE_PROVIDER = "passive";
    /**
     * Intent extra keys matching the platform's values: a proximity alert's entering flag, a
     * status change, a provider enable change and a location change.
     */
    public static final String KEY_PROXIMITY_ENTERING = "entering";
    public static final String KEY_STATUS_CHANGED = "status";
    public static final String KEY_PROVIDER_ENABLED = "providerEnabled";
    public static final String KEY_LOCATION_CHANGED = "location";
    /**
     * Broadcast action strings matching the platform's, for location mode changes and provider
     * list changes.
     */
    public static final String MODE_CHANGED_ACTION = "android.location.MODE_CHANGED";
    public static final String PROVIDERS_CHANGED_ACTION = "android.location.PROVIDERS_CHANGED";

    /**
     * Policy-checked entry: the advice returns a boxed Object, and Conversions.booleanValue turns
     * it back into the primitive. On a denied call that Object is the handler's result.value, so
     * that value has to be something Conversions.booleanValue accepts as a boolean.
     */
    @InterceptMethod
    public static boolean addGpsStatusListener(Object obj, GpsStatus.Listener listener)
    {
        return Conversions.booleanValue(LocationManager.addGpsStatusListenerAdvice(obj, listener, HALAspect.getInstance(), null));
    }

    /**
     * Runs only after the advice has allowed the call. The listener is the one Object argument,
     * and no primitives go in, so all eight typed arrays are empty.
     */
    private static final boolean addGpsStatusListenerBody(Object obj, GpsStatus.Listener listener)
    {
        // The arrays are declared in one order but passed in the fixed order boolean, byte, char,
        // short, int, long, float, double. Any new or edited body must keep that call order,
        // whatever order the locals are declared in.
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        // Every unused slot gets a zero-length array rather than null, so each of the eight
        // positions always holds an array object, even when the platform method has no parameter
        // of that type.
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        // The value from JniStubHelper.c is returned straight as this method's boolean. The advice
        // then boxes it with Conversions.booleanObject.
        return JniStubHelper.c((Object[]) new Object[]{listener}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Overload for the older NmeaListener type; it reaches the same policy-checked advice path as
     * the two OnNmeaMessageListener overloads below.
     */
    @InterceptMethod
    public static boolean addNmeaListener(Object obj, GpsStatus.NmeaListener listener)
    {
        return Conversions.booleanValue(LocationManager.addNmeaListenerAdvice(obj, listener, HALAspect.getInstance(), null));
    }

    /**
     * Java overload resolution picks the advice by the static type of listener, so this call lands
     * in the OnNmeaMessageListener advice, not the NmeaListener one.
     */
    @InterceptMethod
    public static boolean addNmeaListener(Object obj, OnNmeaMessageListener listener)
    {
        return Conversions.booleanValue(LocationManager.addNmeaListenerAdvice(obj, listener, HALAspect.getInstance(), null));
    }

    /**
     * The Handler travels through the advice as an ordinary argument. It is not read during the
     * policy check, only forwarded to the matching body.
     */
    @InterceptMethod
    public static boolean addNmeaListener(Object obj, OnNmeaMessageListener listener, Handler handler)
    {
        return Conversions.booleanValue(LocationManager.addNmeaListenerAdvice(obj, listener, handler, HALAspect.getInstance(), null));
    }

    /**
     * Body for the NmeaListener variant: the listener goes in alone, and no primitive values are
     * passed.
     */
    private static final boolean addNmeaListenerBody(Object obj, GpsStatus.NmeaListener listener)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{listener}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Same packing as the NmeaListener body; only the declared listener type differs, and that
     * type is what keeps the two overloads apart.
     */
    private static final boolean addNmeaListenerBody(Object obj, OnNmeaMessageListener listener)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{listener}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Objects go into the Object array in parameter order, listener first and handler second.
     * Swapping them would hand the handler to the slot where the listener is read.
     */
    private static final boolean addNmeaListenerBody(Object obj, OnNmeaMessageListener listener, Handler handler)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{listener, handler}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Void wrapper. The advice's return value is discarded, so when the policy check fails, the
     * call just does nothing and no alert is added.
     */
    @InterceptMethod
    public static void addProximityAlert(Object obj, double d, double d1, float f, long j, PendingIntent intent)
    {
        LocationManager.addProximityAlertAdvice(obj, d, d1, f, j, intent, HALAspect.getInstance(), null);
    }

    /**
     * The two doubles, the float and the long each go to their own typed array, while the
     * PendingIntent is the only Object argument.
     */
    private static final void addProximityAlertBody(Object obj, double d, double d1, float f, long j, PendingIntent intent)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        // Worked example: addProximityAlert(m, 51.5, -0.12, 100f, 60000L, pi) yields jArr {60000},
        // fArr {100.0}, dArr {51.5, -0.12} with d before d1, and Object array {pi}.
        jArr = new long[]{j};
        fArr = new float[]{f};
        dArr = new double[]{d, d1};
        // JniStubHelper.a is used for void platform methods; nothing it returns is read here.
        JniStubHelper.a((Object[]) new Object[]{intent}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Not routed through any advice, so this runs without a policy check or logging and packs its
     * arguments directly.
     */
    @InterceptMethod
    public static void addTestProvider(Object obj, String str, boolean z, boolean z1, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, int i, int i1)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        // The seven booleans keep their parameter order. For example, z=true with z1..z6 false
        // gives {true, false, false, false, false, false, false}. Position is the only thing
        // telling them apart.
        zArr = new boolean[]{z, z1, z2, z3, z4, z5, z6};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        // The two ints go in as {i, i1}; the String provider name is the sole Object argument.
        iArr = new int[]{i, i1};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Direct call with no advice: only the provider name string is passed, and every primitive
     * array is empty.
     */
    @InterceptMethod
    public static void clearTestProviderEnabled(Object obj, String str)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Same single-string packing as clearTestProviderEnabled, with no advice in front.
     */
    @InterceptMethod
    public static void clearTestProviderLocation(Object obj, String str)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Same single-string packing as the other clearTestProvider methods, again without a policy
     * check.
     */
    @InterceptMethod
    public static void clearTestProviderStatus(Object obj, String str)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Takes no arguments beyond the receiver, so all nine arrays are built inline and empty. The
     * result of JniStubHelper.b is cast to List, unchecked against the String element type.
     */
    @InterceptMethod
    public static List<String> getAllProviders(Object obj)
    {
        // A raw List cast. A wrong element type would only fail later, where a caller reads an
        // element as a String.
        return (List) JniStubHelper.b(new Object[]{}, new boolean[]{}, new byte[]{}, new char[]{}, new short[]{}, new int[]{}, new long[]{}, new float[]{}, new double[]{});
    }

    /**
     * Runs with no policy check, although its result names a provider that later policy-checked
     * calls may use.
     */
    @InterceptMethod
    public static String getBestProvider(Object obj, Criteria criteria, boolean z)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        // The enabledOnly-style flag z is the only boolean, so zArr has exactly one element.
        zArr = new boolean[]{z};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        // A result that is not a String, or is null, reaches the caller as a ClassCastException or
        // a null provider name respectively.
        return (String) JniStubHelper.b((Object[]) new Object[]{criteria}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * The passed GpsStatus goes in as the Object argument, and the returned object is cast to
     * GpsStatus. Whether it is the same instance depends on JniStubHelper.b.
     */
    @InterceptMethod
    public static GpsStatus getGpsStatus(Object obj, GpsStatus status)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        // A direct cast: a non-GpsStatus result throws ClassCastException here, before reaching
        // the caller.
        return (GpsStatus) JniStubHelper.b((Object[]) new Object[]{status}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Policy-checked getter. On denial, result.value is cast to Location, so the handler has to
     * supply a Location or null, or this cast throws.
     */
    @InterceptMethod
    public static Location getLastKnownLocation(Object obj, String str)
    {
        // Trace: getLastKnownLocation(m, "gps") with no handler goes to the advice, which logs,
        // skips checkPolicy, calls the body with "gps" and returns the body's Location unchanged.
        return (Location) LocationManager.getLastKnownLocationAdvice(obj, str, HALAspect.getInstance(), null);
    }

    /**
     * Called only from getLastKnownLocationAdvice, after the policy check has passed or been
     * skipped.
     */
    private static final Location getLastKnownLocationBody(Object obj, String str)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        // Location comes back already cast here, and the advice stores it as a plain Object before
        // the wrapper casts it again.
        return (Location) JniStubHelper.b((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Unchecked path: provider lookup skips the advice, even though getLastKnownLocation on the
     * same provider is policy-checked.
     */
    @InterceptMethod
    public static LocationProvider getProvider(Object obj, String str)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return (LocationProvider) JniStubHelper.b((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Both the Criteria object and the boolean flag are passed. Criteria goes in the Object array
     * and the flag goes in zArr.
     */
    @InterceptMethod
    public static List<String> getProviders(Object obj, Criteria criteria, boolean z)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{z};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return (List) JniStubHelper.b((Object[]) new Object[]{criteria}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Overload with no Criteria: the Object array is empty and only the boolean is sent, which is
     * how this overload is kept apart from the Criteria one in what JniStubHelper.b receives.
     */
    @InterceptMethod
    public static List<String> getProviders(Object obj, boolean z)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{z};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        // Raw List cast like getAllProviders; element types are not checked here.
        return (List) JniStubHelper.b((Object[]) new Object[]{}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Returns JniStubHelper.c's boolean directly; no policy check or logging comes first.
     */
    @InterceptMethod
    public static boolean isProviderEnabled(Object obj, String str)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * The GNSS measurement registration goes straight to JniStubHelper.c, without the "Location"
     * policy check used by the NMEA and GPS status listeners.
     */
    @InterceptMethod
    public static boolean registerGnssMeasurementsCallback(Object obj, GnssMeasurementsEvent.Callback callback)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{callback}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Handler variant: the callback is followed by the handler in the Object array. The
     * callback/handler order matches the NMEA body with a handler.
     */
    @InterceptMethod
    public static boolean registerGnssMeasurementsCallback(Object obj, GnssMeasurementsEvent.Callback callback, Handler handler)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{callback, handler}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Same single-callback packing as the measurements registration; the boolean result comes
     * directly from JniStubHelper.c.
     */
    @InterceptMethod
    public static boolean registerGnssNavigationMessageCallback(Object obj, GnssNavigationMessage.Callback callback)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{callback}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Callback then handler, in that order, like the other handler-taking registrations.
     */
    @InterceptMethod
    public static boolean registerGnssNavigationMessageCallback(Object obj, GnssNavigationMessage.Callback callback, Handler handler)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{callback, handler}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * The GNSS status callback is registered without the policy check that addGpsStatusListener
     * applies to the older listener type.
     */
    @InterceptMethod
    public static boolean registerGnssStatusCallback(Object obj, GnssStatus.Callback callback)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{callback}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Handler variant of the GNSS status registration; the order callback, handler is kept in the
     * Object array.
     */
    @InterceptMethod
    public static boolean registerGnssStatusCallback(Object obj, GnssStatus.Callback callback, Handler handler)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        return JniStubHelper.c((Object[]) new Object[]{callback, handler}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Removal is not policy-checked, so a listener can be removed even when adding it would have
     * been denied.
     */
    @InterceptMethod
    public static void removeGpsStatusListener(Object obj, GpsStatus.Listener listener)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{listener}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Removes the older NmeaListener type. The listener is passed unwrapped, as it was when added
     * through addNmeaListenerBody.
     */
    @InterceptMethod
    public static void removeNmeaListener(Object obj, GpsStatus.NmeaListener listener)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{listener}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * OnNmeaMessageListener removal. No handler overload exists here, so only the listener is
     * passed.
     */
    @InterceptMethod
    public static void removeNmeaListener(Object obj, OnNmeaMessageListener listener)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{listener}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * The PendingIntent alone identifies the alert to remove; the coordinates and radius given to
     * addProximityAlert are not sent again.
     */
    @InterceptMethod
    public static void removeProximityAlert(Object obj, PendingIntent intent)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{intent}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Direct call with no advice; it passes only the provider name.
     */
    @InterceptMethod
    public static void removeTestProvider(Object obj, String str)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * PendingIntent removal passes the intent unchanged, matching the PendingIntent request paths,
     * which also never wrap.
     */
    @InterceptMethod
    public static void removeUpdates(Object obj, PendingIntent intent)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{intent}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Listener removal has to hand over the same object that was registered. Registration through
     * the requestLocationUpdates advice passed wrapListener's output, so this applies the same
     * wrapping whenever a handler exists.
     */
    @InterceptMethod
    public static void removeUpdates(Object obj, LocationListener listener)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        // With no handler, the raw listener is passed, matching what the request advice registers
        // in that case. Any change to wrapping in the request advice must be mirrored here.
        JniStubHelper.a((Object[]) new Object[]{HALAspect.getHalHandler() != null ? HALAspect.getHalHandler().wrapListener(listener) : listener}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * The PendingIntent variant with Criteria goes through a policy-checked advice, not the
     * listener-wrapping one. A denied request silently registers nothing.
     */
    @InterceptMethod
    public static void requestLocationUpdates(Object obj, long j, float f, Criteria criteria, PendingIntent intent)
    {
        LocationManager.requestLocationUpdatesAdvice(obj, j, f, criteria, intent, HALAspect.getInstance(), null);
    }

    /**
     * Listener and looper are passed twice: once as ordinary arguments and again as targetListener
     * and targetLooper. The advice reads the target copies, so those are the values that reach the
     * body.
     */
    @InterceptMethod
    public static void requestLocationUpdates(Object obj, long j, float f, Criteria criteria, LocationListener listener, Looper looper)
    {
        LocationManager.requestLocationUpdatesAdvice(obj, j, f, criteria, listener, looper, HALAspect.getInstance(), listener, looper, null);
    }

    /**
     * String-provider PendingIntent variant; it is policy-checked like the Criteria one, and the
     * intent is never wrapped.
     */
    @InterceptMethod
    public static void requestLocationUpdates(Object obj, String str, long j, float f, PendingIntent intent)
    {
        LocationManager.requestLocationUpdatesAdvice(obj, str, j, f, intent, HALAspect.getInstance(), null);
    }

    /**
     * Listener variant without a looper: only one extra listener copy is passed, and the advice
     * called is the five-argument-body one.
     */
    @InterceptMethod
    public static void requestLocationUpdates(Object obj, String str, long j, float f, LocationListener listener)
    {
        LocationManager.requestLocationUpdatesAdvice(obj, str, j, f, listener, HALAspect.getInstance(), listener, null);
    }

    /**
     * Provider, listener and looper variant; the listener reaches the body only after the
     * wrapListener step in the advice.
     */
    @InterceptMethod
    public static void requestLocationUpdates(Object obj, String str, long j, float f, LocationListener listener, Looper looper)
    {
        LocationManager.requestLocationUpdatesAdvice(obj, str, j, f, listener, looper, HALAspect.getInstance(), listener, looper, null);
    }

    /**
     * Receives the possibly wrapped listener from the advice rather than the caller's original
     * object. The long and float land in jArr and fArr, one element each.
     */
    private static final void requestLocationUpdatesBody(Object obj, String str, long j, float f, LocationListener listener)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        // Example: minTime-style j=5000 and distance-style f=10.5 give jArr {5000} and fArr
        // {10.5}; the Object array is {str, listener}.
        jArr = new long[]{j};
        fArr = new float[]{f};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str, listener}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Adds the looper as a third Object, after the provider and listener, in parameter order.
     */
    private static final void requestLocationUpdatesBody(Object obj, String str, long j, float f, LocationListener listener, Looper looper)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{j};
        fArr = new float[]{f};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str, listener, looper}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Criteria takes the place of the provider string as the first Object; the (possibly wrapped)
     * listener and the looper follow.
     */
    private static final void requestLocationUpdatesBody(Object obj, long j, float f, Criteria criteria, LocationListener listener, Looper looper)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{j};
        fArr = new float[]{f};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{criteria, listener, looper}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * PendingIntent body reached only from the policy-checked advice. The intent goes in unchanged
     * after the provider name.
     */
    private static final void requestLocationUpdatesBody(Object obj, String str, long j, float f, PendingIntent intent)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{j};
        fArr = new float[]{f};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str, intent}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Criteria and intent, in that order; the long and float are packed the same way as in the
     * listener bodies.
     */
    private static final void requestLocationUpdatesBody(Object obj, long j, float f, Criteria criteria, PendingIntent intent)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{j};
        fArr = new float[]{f};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{criteria, intent}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Single-update wrappers are all policy-checked, including the listener ones, which are not
     * wrapped, unlike the requestLocationUpdates listener overloads.
     */
    @InterceptMethod
    public static void requestSingleUpdate(Object obj, Criteria criteria, PendingIntent intent)
    {
        LocationManager.requestSingleUpdateAdvice(obj, criteria, intent, HALAspect.getInstance(), null);
    }

    /**
     * The listener passes through the advice untouched, so a removeUpdates call that wraps it
     * would hand over a different object from the one registered here whenever a handler exists.
     */
    @InterceptMethod
    public static void requestSingleUpdate(Object obj, Criteria criteria, LocationListener listener, Looper looper)
    {
        LocationManager.requestSingleUpdateAdvice(obj, criteria, listener, looper, HALAspect.getInstance(), null);
    }

    /**
     * Provider-name PendingIntent single update; denied calls do nothing.
     */
    @InterceptMethod
    public static void requestSingleUpdate(Object obj, String str, PendingIntent intent)
    {
        LocationManager.requestSingleUpdateAdvice(obj, str, intent, HALAspect.getInstance(), null);
    }

    /**
     * Provider, listener and looper single update, checked against the "Location" policy before
     * anything is registered.
     */
    @InterceptMethod
    public static void requestSingleUpdate(Object obj, String str, LocationListener listener, Looper looper)
    {
        LocationManager.requestSingleUpdateAdvice(obj, str, listener, looper, HALAspect.getInstance(), null);
    }

    /**
     * Single-update bodies carry no long or float, so all primitive arrays are empty and only
     * objects are passed.
     */
    private static final void requestSingleUpdateBody(Object obj, String str, LocationListener listener, Looper looper)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str, listener, looper}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Criteria first, then listener and looper: the same object layout as the Criteria
     * requestLocationUpdates body, without the timing values.
     */
    private static final void requestSingleUpdateBody(Object obj, Criteria criteria, LocationListener listener, Looper looper)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{criteria, listener, looper}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Provider name then intent; no primitives.
     */
    private static final void requestSingleUpdateBody(Object obj, String str, PendingIntent intent)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str, intent}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Criteria then intent; every primitive array is empty.
     */
    private static final void requestSingleUpdateBody(Object obj, Criteria criteria, PendingIntent intent)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{criteria, intent}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Both strings and the Bundle go into the Object array in parameter order, so str comes before
     * str1. No policy check comes before the call.
     */
    @InterceptMethod
    public static boolean sendExtraCommand(Object obj, String str, String str1, Bundle bundle)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        // The boolean returned by JniStubHelper.c goes straight back to the caller.
        return JniStubHelper.c((Object[]) new Object[]{str, str1, bundle}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * The enable flag is the one boolean in zArr; the provider name is the only Object.
     */
    @InterceptMethod
    public static void setTestProviderEnabled(Object obj, String str, boolean z)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{z};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * The Location object is passed after the provider name, with no policy check.
     */
    @InterceptMethod
    public static void setTestProviderLocation(Object obj, String str, Location location)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{str, location}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Arguments are split by type, not by position: int i goes to iArr, long j goes to jArr, and
     * the Object array holds str and bundle even though i sits between them in the signature.
     */
    @InterceptMethod
    public static void setTestProviderStatus(Object obj, String str, int i, Bundle bundle, long j)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{i};
        jArr = new long[]{j};
        fArr = new float[]{};
        dArr = new double[]{};
        // Example: (m, "gps", 2, b, 1000L) yields iArr {2}, jArr {1000} and Object array {"gps",
        // b}.
        JniStubHelper.a((Object[]) new Object[]{str, bundle}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Unregistration goes straight through, matching the unchecked registration path for
     * measurement callbacks.
     */
    @InterceptMethod
    public static void unregisterGnssMeasurementsCallback(Object obj, GnssMeasurementsEvent.Callback callback)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{callback}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * Passes only the navigation message callback; the handler given at registration is not needed
     * here.
     */
    @InterceptMethod
    public static void unregisterGnssNavigationMessageCallback(Object obj, GnssNavigationMessage.Callback callback)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{callback}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    /**
     * GNSS status callback removal, with the same single-callback packing as the other unregister
     * methods.
     */
    @InterceptMethod
    public static void unregisterGnssStatusCallback(Object obj, GnssStatus.Callback callback)
    {
        boolean[] zArr;
        byte[] bArr;
        float[] fArr;
        int[] iArr;
        short[] sArr;
        char[] cArr;
        double[] dArr;
        long[] jArr;
        zArr = new boolean[]{};
        bArr = new byte[]{};
        cArr = new char[]{};
        sArr = new short[]{};
        iArr = new int[]{};
        jArr = new long[]{};
        fArr = new float[]{};
        dArr = new double[]{};
        JniStubHelper.a((Object[]) new Object[]{callback}, zArr, bArr, cArr, sArr, iArr, jArr, fArr, dArr);
    }

    // Listener-based requests pass the listener through the HAL handler, which may wrap it.
    private static final Object requestLocationUpdatesAdvice(Object obj, String str, long j, float f, LocationListener listener, HALAspect aspect, LocationListener targetListener, AroundClosure closure)
    {
        Object returnValue;
        LocationListener wrappedListener;
        // These listener advices return null in every path; the void wrappers that call them
        // discard it.
        returnValue = null;
        // Logged before wrapping, so every request through this overload is logged whether or not
        // a handler exists.
        LoggingAspect.verbose("MDX-HALAspect", "locationlistenerapi");
        wrappedListener = targetListener;
        // Without a handler, the caller's listener is registered as-is. With one, whatever
        // wrapListener returns is cast to LocationListener, so the handler has to return a
        // LocationListener or this cast throws.
        if (HALAspect.getHalHandler() != null)
            wrappedListener = (LocationListener) HALAspect.getHalHandler().wrapListener(wrappedListener);
        // The body receives targetListener after wrapping; the plain listener parameter is not
        // what gets registered.
        LocationManager.requestLocationUpdatesBody(obj, str, j, f, wrappedListener);
        return returnValue;
    }

    private static final Object requestLocationUpdatesAdvice(Object obj, String str, long j, float f, LocationListener listener, Looper looper, HALAspect aspect, LocationListener targetListener, Looper targetLooper, AroundClosure closure)
    {
        Object returnValue;
        LocationListener wrappedListener;
        returnValue = null;
        // The looper overloads log "locationlistenerlooperapi", and the no-looper overload logs
        // "locationlistenerapi", which tells them apart in logs.
        LoggingAspect.verbose("MDX-HALAspect", "locationlistenerlooperapi");
        wrappedListener = targetListener;
        if (HALAspect.getHalHandler() != null)
            wrappedListener = (LocationListener) HALAspect.getHalHandler().wrapListener(wrappedListener);
        // The looper forwarded is targetLooper, the second copy the wrapper passes in.
        LocationManager.requestLocationUpdatesBody(obj, str, j, f, wrappedListener, targetLooper);
        return returnValue;
    }

    private static final Object requestLocationUpdatesAdvice(Object obj, long j, float f, Criteria criteria, LocationListener listener, Looper looper, HALAspect aspect, LocationListener targetListener, Looper targetLooper, AroundClosure closure)
    {
        Object returnValue;
        LocationListener wrappedListener;
        returnValue = null;
        // The Criteria overload logs the same "locationlistenerlooperapi" string as the
        // provider-name looper overload, so the logs do not show which of the two was used.
        LoggingAspect.verbose("MDX-HALAspect", "locationlistenerlooperapi");
        wrappedListener = targetListener;
        if (HALAspect.getHalHandler() != null)
            wrappedListener = (LocationListener) HALAspect.getHalHandler().wrapListener(wrappedListener);
        // Criteria stays in place, and only the listener is swapped for its wrapped form before
        // the body runs.
        LocationManager.requestLocationUpdatesBody(obj, j, f, criteria, wrappedListener, targetLooper);
        return returnValue;
    }

    // The remaining calls are blocked by the "Location" policy unless the HAL handler allows them.
    private static final Object addGpsStatusListenerAdvice(Object obj, GpsStatus.Listener listener, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        // Logging comes before the policy check, so denied calls are still logged.
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        // checkPolicy gets null as its second argument, since returnValue has not been set yet. A
        // null handler leaves result null.
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        // The body runs when there is no handler, or when the handler returns null or a successful
        // result. Only a non-null result with success false substitutes result.value and skips the
        // body.
        if (result == null || result.success)
            returnValue = Conversions.booleanObject(LocationManager.addGpsStatusListenerBody(obj, listener));
        else
            returnValue = result.value;
        // Returns either the boxed Boolean from the body or the handler's substitute value, and
        // the wrapper unboxes it.
        return returnValue;
    }

    /**
     * Same allow-or-substitute flow as addGpsStatusListenerAdvice, with the NmeaListener body.
     */
    private static final Object addNmeaListenerAdvice(Object obj, GpsStatus.NmeaListener listener, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            returnValue = Conversions.booleanObject(LocationManager.addNmeaListenerBody(obj, listener));
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * Allow-or-substitute flow for OnNmeaMessageListener without a handler argument.
     */
    private static final Object addNmeaListenerAdvice(Object obj, OnNmeaMessageListener listener, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            returnValue = Conversions.booleanObject(LocationManager.addNmeaListenerBody(obj, listener));
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * The Handler is only carried through to the body when the policy allows the call.
     */
    private static final Object addNmeaListenerAdvice(Object obj, OnNmeaMessageListener listener, Handler handler, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            returnValue = Conversions.booleanObject(LocationManager.addNmeaListenerBody(obj, listener, handler));
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * For this void call, the substitute value is stored but thrown away by the wrapper; denial
     * just skips the body.
     */
    private static final Object addProximityAlertAdvice(Object obj, double d, double d1, float f, long j, PendingIntent intent, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        // On the allowed path, returnValue stays null because the body has no result.
        if (result == null || result.success)
            LocationManager.addProximityAlertBody(obj, d, d1, f, j, intent);
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * Denial returns result.value as the Location, so the caller can receive a handler-chosen
     * Location or null instead of the real one.
     */
    private static final Object getLastKnownLocationAdvice(Object obj, String str, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        // On the allowed path, the body's Location (possibly null) becomes the return value
        // unchanged.
        if (result == null || result.success)
            returnValue = LocationManager.getLastKnownLocationBody(obj, str);
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * Criteria and PendingIntent updates are gated by policy; when denied, nothing is registered
     * and the caller is not told.
     */
    private static final Object requestLocationUpdatesAdvice(Object obj, long j, float f, Criteria criteria, PendingIntent intent, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            LocationManager.requestLocationUpdatesBody(obj, j, f, criteria, intent);
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * Provider-name PendingIntent variant of the same gate.
     */
    private static final Object requestLocationUpdatesAdvice(Object obj, String str, long j, float f, PendingIntent intent, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            LocationManager.requestLocationUpdatesBody(obj, str, j, f, intent);
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * Single-update gate for Criteria with a PendingIntent; denial drops the request.
     */
    private static final Object requestSingleUpdateAdvice(Object obj, Criteria criteria, PendingIntent intent, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            LocationManager.requestSingleUpdateBody(obj, criteria, intent);
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * The listener is forwarded as given, without wrapListener, so callbacks reach the caller's
     * own listener object directly.
     */
    private static final Object requestSingleUpdateAdvice(Object obj, Criteria criteria, LocationListener listener, Looper looper, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            LocationManager.requestSingleUpdateBody(obj, criteria, listener, looper);
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * Provider-name single update with an intent; allowed and denied paths both return to a void
     * wrapper.
     */
    private static final Object requestSingleUpdateAdvice(Object obj, String str, PendingIntent intent, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            LocationManager.requestSingleUpdateBody(obj, str, intent);
        else
            returnValue = result.value;
        return returnValue;
    }

    /**
     * Provider, listener and looper single update: the policy check decides whether the body runs,
     * and the listener is forwarded unchanged.
     */
    private static final Object requestSingleUpdateAdvice(Object obj, String str, LocationListener listener, Looper looper, HALAspect aspect, AroundClosure closure)
    {
        Object returnValue;
        Handler2.Result result;
        returnValue = null;
        LoggingAspect.verbose("MDX-HALAspect", "location");
        result = null;
        if (HALAspect.getHalHandler() != null)
            result = HALAspect.getHalHandler().checkPolicy("Location", returnValue);
        if (result == null || result.success)
            LocationManager.requestSingleUpdateBody(obj, str, listener, looper);
        else
            returnValue = result.value;
        return returnValue;
    }
}
