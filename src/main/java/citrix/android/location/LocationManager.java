/*
 * Wraps android.location.LocationManager calls as static methods that take the platform instance
 * as their first argument, so each call can pass through a policy step before it reaches the
 * platform. Calls that yield or track location go to a matching private advice method. These
 * include getLastKnownLocation, addProximityAlert, the PendingIntent update requests,
 * requestSingleUpdate, and the status, NMEA and GNSS status registrations. Each such advice logs,
 * asks the HALAspect handler (when one is installed) about the "Location" feature, and then either
 * returns the handler's value or calls a private helper that invokes the platform. Listener-based
 * requestLocationUpdates skips that decision and instead lets the handler substitute the listener,
 * and removeUpdates maps listeners the same way. The remaining methods cast and delegate directly.
 */
package citrix.android.location;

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

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Holds no instance state. Every method is static and treats its first argument as the platform
 * receiver, so anything other than an android.location.LocationManager fails with a
 * ClassCastException on any path that reaches a platform call.
 */
public class LocationManager {
    /**
     * These strings match the public constants of android.location.LocationManager, so callers
     * that read them through this class pass the same provider names, extra keys and broadcast
     * actions to the platform.
     */
    public static final String GPS_PROVIDER = "gps";
    public static final String KEY_LOCATION_CHANGED = "location";
    public static final String KEY_PROVIDER_ENABLED = "providerEnabled";
    public static final String KEY_PROXIMITY_ENTERING = "entering";
    public static final String KEY_STATUS_CHANGED = "status";
    public static final String MODE_CHANGED_ACTION = "android.location.MODE_CHANGED";
    public static final String NETWORK_PROVIDER = "network";
    public static final String PASSIVE_PROVIDER = "passive";
    public static final String PROVIDERS_CHANGED_ACTION = "android.location.PROVIDERS_CHANGED";
    
    /**
     * Provider queries like this one are not gated: they cast the receiver and return the platform
     * list directly, with no logging and no handler check.
     */
    @InterceptMethod
    public static List<String> getAllProviders(Object m){
    	return (List<String>) ((android.location.LocationManager) m).getAllProviders();
    }

	@InterceptMethod
	public static void addProximityAlert(Object m, double latitude2, double longitude, float radius, long expiration,
			PendingIntent intent) {
		// Proximity alerts go through the Location gate. The advice's Object result is dropped
		// because the platform method returns nothing, so a blocked call simply registers no
		// alert.
		addProximityAlertAdvice(m, latitude2, longitude, radius, expiration, intent, HALAspect.aspectOf(), null);
	}

	/**
	 * Removal calls pass straight through whether or not the matching add was allowed, and the
	 * platform receives the caller's PendingIntent unchanged.
	 */
	@InterceptMethod
	public static void removeProximityAlert(Object m, PendingIntent intent) {
		((android.location.LocationManager) m).removeProximityAlert(intent);
	}

	/**
	 * Test-provider setup skips the gate and the logging, and the ten settings are forwarded in
	 * the order the platform method declares them.
	 */
	@InterceptMethod
	public static void addTestProvider(Object m, String name, boolean reqNetwork, boolean reqSatellite,
			boolean reqCell, boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed,
			boolean supportsBearing, int powerRequirement, int accuracy) {
		((android.location.LocationManager) m).addTestProvider(name, reqNetwork, reqSatellite, reqCell, hasMonetaryCost, supportsAltitude,
				supportsSpeed, supportsBearing, powerRequirement, accuracy);
	}

	@InterceptMethod
	public static boolean addGpsStatusListener(Object m, GpsStatus.Listener listener) {
		// The advice returns an Object so that the blocked and allowed paths share one type.
		// Conversions.booleanValue unboxes it: a Boolean gives its value, a null handler value
		// gives false, and any other type throws ClassCastException.
		return Conversions.booleanValue(addGpsStatusListenerAdvice(m, listener, HALAspect.aspectOf(), null));
	}

	@InterceptMethod
	public static boolean addNmeaListener(Object m, GpsStatus.NmeaListener listener) {
		// Same gate and unboxing as addGpsStatusListener. Each NMEA overload reaches its own
		// advice and helper, chosen at compile time by the listener's declared type.
		return Conversions.booleanValue(addNmeaListenerAdvice(m, listener, HALAspect.aspectOf(), null));
	}

	@InterceptMethod
	public static boolean addNmeaListener(Object m, OnNmeaMessageListener listener) {
		return Conversions.booleanValue(addNmeaListenerAdvice(m, listener, HALAspect.aspectOf(), null));
	}

	@InterceptMethod
	public static boolean addNmeaListener(Object m, OnNmeaMessageListener listener, Handler handler) {
		// The Handler is carried through the advice to the helper and, when the call is allowed,
		// passed to the platform overload unchanged.
		return Conversions.booleanValue(addNmeaListenerAdvice(m, listener, handler, HALAspect.aspectOf(), null));
	}

	/**
	 * Listener removals are not gated and pass the caller's object as is; unlike removeUpdates, no
	 * handler mapping is applied.
	 */
	@InterceptMethod
	public static void removeGpsStatusListener(Object m, GpsStatus.Listener listener) {
		((android.location.LocationManager) m).removeGpsStatusListener(listener);
	}

	@InterceptMethod
	public static void removeNmeaListener(Object m, GpsStatus.NmeaListener listener) {
		((android.location.LocationManager) m).removeNmeaListener(listener);
	}

	@InterceptMethod
	public static void removeNmeaListener(Object m, OnNmeaMessageListener listener) {
		((android.location.LocationManager) m).removeNmeaListener(listener);
	}

	@InterceptMethod
	public static Location getLastKnownLocation(Object m, String provider) {
		// When the gate blocks, the handler's value is returned instead of a platform location.
		// The cast requires that value to be a Location or null; for example, a handler value of
		// null makes this return null without querying any provider.
		return (Location) getLastKnownLocationAdvice(m, provider, HALAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static void requestLocationUpdates(Object m, long minTime, float minDistance, Criteria criteria,
			PendingIntent intent) {
		// PendingIntent update requests are gated, not wrapped. A blocked call leaves the intent
		// unregistered, while an allowed one registers it with the given interval and distance.
		requestLocationUpdatesAdvice(m, minTime, minDistance, criteria, intent, HALAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static void requestLocationUpdates(Object m, long minTime, float minDistance, Criteria criteria,
			LocationListener listener, Looper looper) {
		// The advice registers the trailing listener and looper arguments. The listener goes
		// through the handler's getLocationListener mapping before reaching the platform, and no
		// Location gate runs on this path.
		requestLocationUpdatesAdvice(m, minTime, minDistance, criteria, listener, looper, HALAspect.aspectOf(), listener, looper,
				null);
	}

	@InterceptMethod
	public static void requestLocationUpdates(Object m, String provider, long minTime, float minDistance,
			PendingIntent intent) {
		requestLocationUpdatesAdvice(m, provider, minTime, minDistance, intent, HALAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static boolean registerGnssMeasurementsCallback(Object m, GnssMeasurementsEvent.Callback callback, Handler handler) {
		// Of the GNSS registrations, only registerGnssStatusCallback runs through the gate.
		// Measurement and navigation-message callbacks register directly and return the platform's
		// boolean.
		return ((android.location.LocationManager) m).registerGnssMeasurementsCallback(callback, handler);
	}

	@InterceptMethod
	public static boolean registerGnssMeasurementsCallback(Object m, GnssMeasurementsEvent.Callback callback) {
		return ((android.location.LocationManager) m).registerGnssMeasurementsCallback(callback);
	}

	@InterceptMethod
	public static void requestLocationUpdates(Object m, String provider, long minTime, float minDistance,
			LocationListener listener) {
		// Uses the listener-substituting advice, so registration happens whatever the handler
		// would say about "Location": with the handler's replacement listener when a handler is
		// installed, or with the caller's listener when none is.
		requestLocationUpdatesAdvice(m, provider, minTime, minDistance, listener, HALAspect.aspectOf(), listener, null);
	}

	@InterceptMethod
	public static void requestLocationUpdates(Object m, String provider, long minTime, float minDistance,
			LocationListener listener, Looper looper) {
		// The looper overload uses the same substituting advice but logs
		// "locationlistenerlooperapi" rather than "locationlistenerapi", so the two listener paths
		// can be told apart in the log.
		requestLocationUpdatesAdvice(m, provider, minTime, minDistance, listener, looper, HALAspect.aspectOf(), listener, looper,
				null);
	}

	/**
	 * These private helpers are the only code here that calls the platform's
	 * requestLocationUpdates. The advices call them after deciding to proceed, and the listener
	 * variants receive the possibly replaced listener.
	 */
	private static final void requestLocationUpdatesOriginal(Object m, String provider, long minTime, float minDistance,
			LocationListener listener) {
		((android.location.LocationManager) m).requestLocationUpdates(provider, minTime, minDistance, listener);
	}
	
	private static final void requestLocationUpdatesOriginal(Object m, String provider, long minTime, float minDistance,
			LocationListener listener, Looper looper) {
		((android.location.LocationManager) m).requestLocationUpdates(provider, minTime, minDistance, listener, looper);
	}

	private static final void requestLocationUpdatesOriginal(Object m, long minTime, float minDistance,
			Criteria criteria, LocationListener listener, Looper looper) {
		((android.location.LocationManager) m).requestLocationUpdates(minTime, minDistance, criteria, listener, looper);
	}

	private static final void requestLocationUpdatesOriginal(Object m, String provider, long minTime, float minDistance,
			PendingIntent intent) {
		((android.location.LocationManager) m).requestLocationUpdates(provider, minTime, minDistance, intent);
	}

	private static final void requestLocationUpdatesOriginal(Object m, long minTime, float minDistance,
			Criteria criteria, PendingIntent intent) {
		((android.location.LocationManager) m).requestLocationUpdates(minTime, minDistance, criteria, intent);
	}

	/**
	 * The listener is mapped through getLocationListener just as the listener-based
	 * requestLocationUpdates advices do. Removal therefore asks the platform to drop the object
	 * produced by that mapping, and with no handler installed the caller's listener is used.
	 */
	@InterceptMethod
	public static void removeUpdates(Object m, LocationListener listener) {
		((android.location.LocationManager) m).removeUpdates(HALAspect.getHalHandler()!= null?(LocationListener)HALAspect.getHalHandler().getLocationListener(listener):listener);
	}

	/**
	 * PendingIntent registrations are never substituted, so the intent is removed exactly as
	 * given.
	 */
	@InterceptMethod
	public static void removeUpdates(Object m, PendingIntent intent) {
		((android.location.LocationManager) m).removeUpdates(intent);
	}

	@InterceptMethod
	public static boolean registerGnssNavigationMessageCallback(Object m, GnssNavigationMessage.Callback callback,
			Handler handler) {
		return ((android.location.LocationManager) m).registerGnssNavigationMessageCallback(callback, handler);
	}

	@InterceptMethod
	public static boolean registerGnssNavigationMessageCallback(Object m, GnssNavigationMessage.Callback callback) {
		return ((android.location.LocationManager) m).registerGnssNavigationMessageCallback(callback);
	}

	@InterceptMethod
	public static void unregisterGnssStatusCallback(Object m, GnssStatus.Callback callback) {
		((android.location.LocationManager) m).unregisterGnssStatusCallback(callback);
	}

	@InterceptMethod
	public static void requestSingleUpdate(Object m, Criteria criteria, PendingIntent intent) {
		// Single updates are gated in the same way as the PendingIntent requests: a blocked call
		// registers nothing.
		requestSingleUpdateAdvice(m, criteria, intent, HALAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static void requestSingleUpdate(Object m, Criteria criteria, LocationListener listener, Looper looper) {
		// In the listener overloads the caller's listener is registered as given, without the
		// getLocationListener mapping that requestLocationUpdates applies.
		requestSingleUpdateAdvice(m, criteria, listener, looper, HALAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static void requestSingleUpdate(Object m, String provider, PendingIntent intent) {
		requestSingleUpdateAdvice(m, provider, intent, HALAspect.aspectOf(), null);
	}

	@InterceptMethod
	public static void requestSingleUpdate(Object m, String provider, LocationListener listener, Looper looper) {
		requestSingleUpdateAdvice(m, provider, listener, looper, HALAspect.aspectOf(), null);
	}

	/**
	 * Provider lookup and selection are not gated and return the platform's results as they are.
	 */
	@InterceptMethod
	public static LocationProvider getProvider(Object m, String name) {
		return (LocationProvider) ((android.location.LocationManager) m).getProvider(name);
	}

	@InterceptMethod
	public static List<String> getProviders(Object m, boolean enabledOnly) {
		return (List<String>) ((android.location.LocationManager) m).getProviders(enabledOnly);
	}

	@InterceptMethod
	public static List<String> getProviders(Object m, Criteria criteria, boolean enabledOnly) {
		return (List<String>) ((android.location.LocationManager) m).getProviders(criteria, enabledOnly);
	}

	@InterceptMethod
	public static void removeTestProvider(Object m, String name) {
		((android.location.LocationManager) m).removeTestProvider(name);
	}

	/**
	 * Test-provider state changes delegate directly; as with addTestProvider, nothing is logged
	 * and the handler is not consulted.
	 */
	@InterceptMethod
	public static void setTestProviderEnabled(Object m, String provider, boolean enabled) {
		((android.location.LocationManager) m).setTestProviderEnabled(provider, enabled);
	}

	@InterceptMethod
	public static void setTestProviderLocation(Object m, String provider, Location loc) {
		((android.location.LocationManager) m).setTestProviderLocation(provider, loc);
	}

	@InterceptMethod
	public static void clearTestProviderEnabled(Object m, String provider) {
		((android.location.LocationManager) m).clearTestProviderEnabled(provider);
	}

	@InterceptMethod
	public static void clearTestProviderLocation(Object m, String provider) {
		((android.location.LocationManager) m).clearTestProviderLocation(provider);
	}

	@InterceptMethod
	public static void clearTestProviderStatus(Object m, String provider) {
		((android.location.LocationManager) m).clearTestProviderStatus(provider);
	}

	@InterceptMethod
	public static void setTestProviderStatus(Object m, String provider, int status, Bundle extras, long updateTime) {
		((android.location.LocationManager) m).setTestProviderStatus(provider, status, extras, updateTime);
	}

	@InterceptMethod
	public static String getBestProvider(Object m, Criteria criteria, boolean enabledOnly) {
		return (String) ((android.location.LocationManager) m).getBestProvider(criteria, enabledOnly);
	}

	/**
	 * Enabled-state checks and extra commands report the platform's answers directly. A provider
	 * can therefore read as enabled even while the Location gate blocks requests for its data.
	 */
	@InterceptMethod
	public static boolean isProviderEnabled(Object m, String provider) {
		return ((android.location.LocationManager) m).isProviderEnabled(provider);
	}

	@InterceptMethod
	public static boolean sendExtraCommand(Object m, String provider, String command, Bundle extras) {
		return ((android.location.LocationManager) m).sendExtraCommand(provider, command, extras);
	}

	@InterceptMethod
	public static boolean registerGnssStatusCallback(Object m, GnssStatus.Callback callback, Handler handler) {
		// The status-callback registration is gated and its result goes through the same
		// Conversions.booleanValue step, so a blocked registration with a null handler value
		// reports false.
		return Conversions.booleanValue(registerGnssStatusCallbackAdvice(m, callback, handler, HALAspect.aspectOf(), null));
	}

	@InterceptMethod
	public static boolean registerGnssStatusCallback(Object m, GnssStatus.Callback callback) {
		return Conversions.booleanValue(registerGnssStatusCallbackAdvice(m, callback, HALAspect.aspectOf(), null));
	}

	@InterceptMethod
	public static void unregisterGnssMeasurementsCallback(Object m, GnssMeasurementsEvent.Callback callback) {
		((android.location.LocationManager) m).unregisterGnssMeasurementsCallback(callback);
	}

	@InterceptMethod
	public static void unregisterGnssNavigationMessageCallback(Object m, GnssNavigationMessage.Callback callback) {
		((android.location.LocationManager) m).unregisterGnssNavigationMessageCallback(callback);
	}

	/**
	 * getGpsStatus is not gated and returns the platform's status object directly.
	 */
	@InterceptMethod
	public static GpsStatus getGpsStatus(Object m, GpsStatus status) {
		return (GpsStatus) ((android.location.LocationManager) m).getGpsStatus(status);
	}

	/**
	 * Like the update-request helpers, these private methods make the platform calls for the gated
	 * advices and run only on the branch that proceeds.
	 */
	private static final void addProximityAlertOriginal(Object m, double latitude2, double longitude, float radius, long expiration, PendingIntent intent) {
		((android.location.LocationManager) m).addProximityAlert(latitude2, longitude, radius, expiration, intent);
	}

	private static final Location getLastKnownLocationOriginal(Object m, String provider) {
		return (Location) ((android.location.LocationManager) m).getLastKnownLocation(provider);
	}

	private static final boolean registerGnssStatusCallbackOriginal(Object m, GnssStatus.Callback callback) {
		return ((android.location.LocationManager) m).registerGnssStatusCallback(callback);
	}

	private static final boolean registerGnssStatusCallbackOriginal(Object m, GnssStatus.Callback callback, Handler handler) {
		return ((android.location.LocationManager) m).registerGnssStatusCallback(callback, handler);
	}

	private static final boolean addGpsStatusListenerOriginal(Object m, GpsStatus.Listener listener) {
		return ((android.location.LocationManager) m).addGpsStatusListener(listener);
	}

	private static final boolean addNmeaListenerOriginal(Object m, GpsStatus.NmeaListener listener) {
		return ((android.location.LocationManager) m).addNmeaListener(listener);
	}

	private static final boolean addNmeaListenerOriginal(Object m, OnNmeaMessageListener listener) {
		return ((android.location.LocationManager) m).addNmeaListener(listener);
	}

	private static final boolean addNmeaListenerOriginal(Object m, OnNmeaMessageListener listener, Handler handler) {
		return ((android.location.LocationManager) m).addNmeaListener(listener, handler);
	}

	private static final void requestSingleUpdateOriginal(Object m, String provider, LocationListener listener, Looper looper) {
		((android.location.LocationManager) m).requestSingleUpdate(provider, listener, looper);
	}

	private static final void requestSingleUpdateOriginal(Object m, Criteria criteria, LocationListener listener, Looper looper) {
		((android.location.LocationManager) m).requestSingleUpdate(criteria, listener, looper);
	}

	private static final void requestSingleUpdateOriginal(Object m, String provider, PendingIntent intent) {
		((android.location.LocationManager) m).requestSingleUpdate(provider, intent);
	}

	private static final void requestSingleUpdateOriginal(Object m, Criteria criteria, PendingIntent intent) {
		((android.location.LocationManager) m).requestSingleUpdate(criteria, intent);
	}

	/* Advice Function for "addProximityAlert"*/
	private static final Object addProximityAlertAdvice(Object m, double latitude2, double longitude, float radius, long expiration, PendingIntent intent, HALAspect aspectInstance, AroundClosure aroundClosure) {
		// Starts as null and stays null when the call proceeds, since the platform method returns
		// nothing; only a blocked call sets it, from the handler.
		Object result = null;
		// Every gated advice logs under this tag with the message "location" before consulting the
		// handler, so each attempt is logged whether or not it is then blocked.
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                // With no handler installed, state stays null and the call proceeds. Otherwise the
                // handler is asked about the "Location" feature with a null argument, the same way
                // in every gated advice.
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		// Only an explicit success == false blocks. For example, a state with success true, or no
		// state at all, calls addProximityAlertOriginal; success false skips it and returns
		// state.value, which the void wrapper then discards.
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			addProximityAlertOriginal(m, latitude2, longitude, radius, expiration, intent);
		}
		return result;
	}

	/* Advice Function for "getLastKnownLocation"*/
	private static final Object getLastKnownLocationAdvice(Object m, String provider, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		// Both branches set result here: a blocked call yields state.value, and a call that
		// proceeds yields the platform's last known location, which may itself be null when the
		// provider has none.
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			result = getLastKnownLocationOriginal(m, provider);
		}
		return result;
	}

	/* Advice Function for "requestLocationUpdates"*/
	private static final Object requestLocationUpdatesAdvice(Object m, String provider, long minTime, float minDistance, PendingIntent intent, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		// A blocked request returns the handler's value to a void wrapper, so its only effect is
		// that no PendingIntent is registered.
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			requestLocationUpdatesOriginal(m, provider, minTime, minDistance, intent);
		}
		return result;
	}

	/* Advice Function for "requestLocationUpdates"*/
	private static final Object requestLocationUpdatesAdvice(Object m, long minTime, float minDistance, Criteria criteria, PendingIntent intent, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// Calls that proceed use the criteria overload, which leaves the choice of provider to
			// the platform.
			requestLocationUpdatesOriginal(m, minTime, minDistance, criteria, intent);
		}
		return result;
	}

	/* Advice Function for "requestLocationUpdates"; the HAL handler may wrap the listener before it is registered*/
	private static final Object requestLocationUpdatesAdvice(Object m, String provider, long minTime, float minDistance, LocationListener locationListener, HALAspect aspectInstance, LocationListener boundListener, AroundClosure aroundClosure) {
		// No invokeGenericFeature call is made here, so the handler's only part in this path is
		// the listener it returns from getLocationListener.
		LoggingAspect.verbose("MDX-HALAspect", "locationlistenerapi");
		// getHalHandler() is read once for the null check and again for the mapping; when no
		// handler is installed, boundListener is registered unchanged.
		requestLocationUpdatesOriginal(m, provider, minTime, minDistance, HALAspect.getHalHandler()!= null?(LocationListener)HALAspect.getHalHandler().getLocationListener(boundListener):boundListener);
                
		// Returns null because the public wrapper is void and ignores the value.
		return null;
	}

	/* Advice Function for "requestLocationUpdates"*/
	private static final Object requestLocationUpdatesAdvice(Object m, long minTime, float minDistance, Criteria criteria, LocationListener locationListener, Looper looper, HALAspect aspectInstance, LocationListener boundListener, Looper boundLooper, AroundClosure aroundClosure) {
		LoggingAspect.verbose("MDX-HALAspect", "locationlistenerlooperapi");
		// Same listener substitution for the criteria overload. boundLooper is forwarded
		// unchanged, so the platform delivers to whichever listener the handler returned, on the
		// caller's chosen looper.
		requestLocationUpdatesOriginal(m, minTime, minDistance, criteria, HALAspect.getHalHandler()!= null?(LocationListener)HALAspect.getHalHandler().getLocationListener(boundListener):boundListener, boundLooper);
		return null;
	}

	/* Advice Function for "requestLocationUpdates"*/
	private static final Object requestLocationUpdatesAdvice(Object m, String provider, long minTime, float minDistance, LocationListener locationListener, Looper looper, HALAspect aspectInstance, LocationListener boundListener, Looper boundLooper, AroundClosure aroundClosure) {
		LoggingAspect.verbose("MDX-HALAspect", "locationlistenerlooperapi");
		// Provider-named counterpart of the criteria variant above, with the same substitution and
		// the same forwarded looper.
		requestLocationUpdatesOriginal(m, provider, minTime, minDistance, HALAspect.getHalHandler()!= null?(LocationListener)HALAspect.getHalHandler().getLocationListener(boundListener):boundListener, boundLooper);
		return null;
	}

	/* Advice Function for "registerGnssStatusCallback"*/
	private static final Object registerGnssStatusCallbackAdvice(Object m, GnssStatus.Callback callback, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
                Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// Conversions.booleanObject boxes the platform's boolean so that both branches yield
			// an Object; for example, a platform true becomes a Boolean true, which the wrapper
			// unboxes back to true.
			result = Conversions.booleanObject(registerGnssStatusCallbackOriginal(m, callback));
		}
		return result;
	}

	/* Advice Function for "registerGnssStatusCallback"*/
	private static final Object registerGnssStatusCallbackAdvice(Object m, GnssStatus.Callback callback, Handler handler, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
                Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// Differs from the two-argument variant only in passing the Handler on to the platform
			// overload.
			result = Conversions.booleanObject(registerGnssStatusCallbackOriginal(m, callback, handler));
		}
		return result;
	}

	/* Advice Function for "addGpsStatusListener"*/
	private static final Object addGpsStatusListenerAdvice(Object m, GpsStatus.Listener listener, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		// A blocked registration never reaches the platform, so the listener is not added and the
		// caller gets whatever boolean state.value unboxes to.
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			result = Conversions.booleanObject(addGpsStatusListenerOriginal(m, listener));
		}
		return result;
	}

	/* Advice Function for "addNmeaListener"*/
	private static final Object addNmeaListenerAdvice(Object m, GpsStatus.NmeaListener listener, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// This GpsStatus.NmeaListener branch calls its own helper, separate from the
			// OnNmeaMessageListener advices that follow.
			result = Conversions.booleanObject(addNmeaListenerOriginal(m, listener));
		}
		return result;
	}

	/* Advice Function for "addNmeaListener"*/
	private static final Object addNmeaListenerAdvice(Object m, OnNmeaMessageListener listener, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			result = Conversions.booleanObject(addNmeaListenerOriginal(m, listener));
		}
		return result;
	}

	/* Advice Function for "addNmeaListener"*/
	private static final Object addNmeaListenerAdvice(Object m, OnNmeaMessageListener listener, Handler handler, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// The Handler reaches the platform only on this branch; a blocked call registers
			// neither the listener nor the handler.
			result = Conversions.booleanObject(addNmeaListenerOriginal(m, listener, handler));
		}
		return result;
	}

	/* Advice Function for "requestSingleUpdate"*/
	private static final Object requestSingleUpdateAdvice(Object m, String provider, LocationListener listener, Looper looper, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// The caller's listener and looper reach the platform unchanged here. For single
			// updates the handler can block the request but cannot substitute the listener.
			requestSingleUpdateOriginal(m, provider, listener, looper);
		}
		return result;
	}

	/* Advice Function for "requestSingleUpdate"*/
	private static final Object requestSingleUpdateAdvice(Object m, Criteria criteria, LocationListener listener, Looper looper, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// Criteria-based single update; the platform picks the provider, and the same
			// block-or-proceed rule applies.
			requestSingleUpdateOriginal(m, criteria, listener, looper);
		}
		return result;
	}

	/* Advice Function for "requestSingleUpdate"*/
	private static final Object requestSingleUpdateAdvice(Object m, String provider, PendingIntent intent, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// On the branch that proceeds, the PendingIntent is registered for one update from the
			// named provider; a blocked call registers nothing and returns the handler's value.
			requestSingleUpdateOriginal(m, provider, intent);
		}
		return result;
	}

	/* Advice Function for "requestSingleUpdate"*/
	private static final Object requestSingleUpdateAdvice(Object m, Criteria criteria, PendingIntent intent, HALAspect aspectInstance, AroundClosure aroundClosure) {
		Object result = null;
		LoggingAspect.verbose("MDX-HALAspect", "location");
		Handler2.Result state = null;
                if (HALAspect.getHalHandler() != null) {
                    state = HALAspect.getHalHandler().invokeGenericFeature("Location", null);
                }
		if(state != null && state.success == false) {
			result = state.value;
		} else {
			// Last of the gated advices: the criteria and PendingIntent single update, which
			// follows the same rule and returns null whenever it proceeds.
			requestSingleUpdateOriginal(m, criteria, intent);
		}
		return result;
	}

}
