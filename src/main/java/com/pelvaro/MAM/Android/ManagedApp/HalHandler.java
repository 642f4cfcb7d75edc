/*
 * Enforces device-feature policy on hooked platform calls. invoke casts the receiver, val and args
 * to the types each HalOperation expects and routes the call to one handler. That handler asks
 * AppPolicyState whether the feature (Sms, Camera, Location or a named generic feature) is
 * blocked. Allowed calls get a Result with success true. Blocked SMS, MMS and camera calls get
 * success false, and the app's own callbacks are fired with failure codes or null data so it is
 * not left waiting. Location listeners are instead wrapped in a cached proxy that blanks delivered
 * fixes while Location is blocked.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.PendingIntent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.hooks.HalHook;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class HalHandler extends HalHook {
	
	/**
	 * Each case casts receiver, val and args without checking, so the hook must pass the matching
	 * types; an unknown operation is logged and yields null.
	 */
	@Override
	public Object invoke(Enum<?> operation, Object receiver, Method method,
			Object[] args, Object val) {

		Object returnValue = null;
		HalOperation type = (HalOperation)operation;
		switch (type) {
		case HAL_SEND_TEXT_MESSAGE:
			returnValue = sendTextMessage((PendingIntent)receiver, (PendingIntent)val);
			break;
			
		case HAL_SEND_MULTIPART_TEXT_MESSAGE:
			returnValue = sendMultipartTextMessage((ArrayList<PendingIntent>)receiver, (ArrayList<PendingIntent>)val);
			break;
			
		case HAL_LOCATION_LISTENER:
			returnValue = wrapLocationListener((LocationListener)receiver);
			break;

		case HAL_CAMERA:
			returnValue = takePicture((Camera)receiver, args);
			break;

		case HAL_GENERIC_FEATURE:
			returnValue = checkGenericFeature(receiver, args);
			break;

		case HAL_SEND_MULTIMEDIA_MESSAGE:
			returnValue = sendMultimediaMessage(args);
			break;

		default:
			LoggingPlugin2.getPlugin().Critical("MDX-HAL", "Unhandled HAL Invocation type = " + operation);
			break;
		}

		return returnValue;
	}
	
	/**
	 * Only sentIntent is read here; deliveryIntent is not used on either path.
	 */
	private Object sendTextMessage(PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		String featureName = "Sms";
		Result<Object> retVal = new Result<Object>(false, null);
		boolean blocked = AppPolicyState.isFeatureBlocked(featureName, true, false);

		if (!blocked) {
			LoggingPlugin2.getPlugin().Detail("MDX-HAL", featureName +".sendTextMessage --> allowed");
			retVal.success = true;
			return retVal;
		}

		LoggingPlugin2.getPlugin().Warning("MDX-HAL", featureName +".sendTextMessage --> blocked");
		retVal.success = false;
		if(sentIntent != null)	
			try {
				// Fires the sent callback with a failure code so the app still gets a completion
				// callback for a message that was never sent. A cancelled intent is ignored.
				sentIntent.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
			} catch (PendingIntent.CanceledException e) { }
		return retVal;
	}
	
	/**
	 * Mirrors sendTextMessage for a multipart send: when blocked, each sent intent in the list
	 * gets the generic failure code. The catch wraps the whole loop, so an exception from one
	 * intent ends the remaining sends.
	 */
	private Object sendMultipartTextMessage(ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		String featureName = "Sms";
		Result<Object> retVal = new Result<Object>(false, null);
		boolean blocked = AppPolicyState.isFeatureBlocked(featureName, true, false);

		if (!blocked) {
			LoggingPlugin2.getPlugin().Detail("MDX-HAL", featureName +".sendMultipartTextMessage --> allowed");
			retVal.success = true;
			return retVal;
		}

		LoggingPlugin2.getPlugin().Warning("MDX-HAL", featureName +".sendMultipartTextMessage --> blocked");
		retVal.success = false;
		if(sentIntents != null) {
			try {
				for (PendingIntent sentIntent : sentIntents) {
					sentIntent.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
				}
			} catch (Exception e) { }
		}
		return retVal;
	}

	/**
	 * When blocked, a callback is fired only if args holds exactly four entries with a non-null
	 * Uri first; the sent intent comes from args[3] and receives the MMS unspecified error.
	 * Otherwise the Result comes back with success false, and nothing is logged or fired.
	 */
	private Object sendMultimediaMessage(Object[] args) {
		String featureName = "Sms";
		Result<Object> retVal = new Result<Object>(false, null);
		boolean blocked = AppPolicyState.isFeatureBlocked(featureName, true, false);

		if (!blocked) {
			LoggingPlugin2.getPlugin().Debug("MDX-HAL", featureName +".sendMultiMediaMessage --> allowed");
			retVal.success = true;
			return retVal;
		}

		if ((args !=null) && (args.length == 4) && ((Uri)args[0] != null)) {
			final PendingIntent sentIntent 			= (PendingIntent) args[3];

			LoggingPlugin2.getPlugin().Warning("MDX-HAL", featureName +".sendMultiMediaTextMessage --> blocked");
			retVal.success = false;
			if(sentIntent != null) {	
				try {
					sentIntent.send(SmsManager.MMS_ERROR_UNSPECIFIED);
				} catch (PendingIntent.CanceledException e) { }
			}
		}

		return retVal;
	}
	
	/**
	 * InvocationHandler behind each listener proxy; every proxied call, including equals, hashCode
	 * and toString, is forwarded to the wrapped listener.
	 */
	class LocationHandler implements InvocationHandler {
		LocationListener listener;

		public LocationHandler(LocationListener l) {
			listener = l;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			// The policy is read on each call, so a change applies to the next delivered fix
			// without re-registering the listener.
			try {
				boolean blocked = AppPolicyState.isFeatureBlocked("Location", true, false);

				// When location is blocked, the delivered location is reset to carry only its provider.
				String provider = null;
				if(blocked) {
					if(method.getName().equals("onLocationChanged")) {
						if(args[0] != null) {
							provider = ((Location)args[0]).getProvider();
							((Location)args[0]).reset();
							((Location)args[0]).setProvider(provider);
						}
					}
				}
				return method.invoke(listener, args);
			} catch (InvocationTargetException ia) {
				// Unwraps the reflective wrapper so the caller sees the exception the listener
				// itself threw.
				throw ia.getCause();
			}
		}
	}

	/**
	 * Each listener keeps one proxy while the platform holds it, so removeUpdates hands over the
	 * proxy that was registered.
	 */
	private static final Map<LocationListener, WeakReference<Object>> locationProxies = new WeakHashMap<LocationListener, WeakReference<Object>>();

	/**
	 * Returns the cached proxy for this listener or builds one. The proxy is held only through a
	 * WeakReference because its handler strongly references the listener; a strong value would
	 * keep the WeakHashMap key reachable. If the proxy was collected, a fresh one replaces it. A
	 * null listener yields null.
	 */
	private Object wrapLocationListener(LocationListener loc) {
		if (loc != null){
			// WeakHashMap is not thread-safe, so the lookup and the insert happen under one lock.
			synchronized (locationProxies) {
				WeakReference<Object> ref = locationProxies.get(loc);
				Object proxy = (ref != null) ? ref.get() : null;
				if (proxy == null) {
					proxy = Proxy.newProxyInstance(LocationListener.class.getClassLoader(),
							new Class[] {LocationListener.class},
							new LocationHandler(loc));
					locationProxies.put(loc, new WeakReference<Object>(proxy));
				}
				return proxy;
			}
		}
		else
			return null;
	}

	private Object takePicture(Camera camera, Object[] args) {
		Result<Object> retVal = new Result<Object>(false, null);
		boolean blocked = AppPolicyState.isFeatureBlocked("Camera", true, false);

		if (!blocked) {
			LoggingPlugin2.getPlugin().Detail("MDX-HAL", "Camera --> allowed");
			retVal.success = true;
			return retVal;
		}

		LoggingPlugin2.getPlugin().Detail("MDX-HAL", "Camera --> blocked");
		// With exactly four callback args, each non-null callback is invoked in capture order
		// (shutter, raw, postview, jpeg) with null image data, and success stays false.
		if ((camera != null) && (args != null) && (args.length == 4)) {
			Camera.ShutterCallback shutter 		   = (Camera.ShutterCallback) args[0];
			Camera.PictureCallback raw 			   = (Camera.PictureCallback) args[1];
			Camera.PictureCallback postview		   = (Camera.PictureCallback) args[2];
			Camera.PictureCallback jpegView		   = (Camera.PictureCallback)   args[3];

			if (shutter!=null)
				shutter.onShutter();
			if (raw!=null)
				raw.onPictureTaken(null, camera);
			if (postview!=null)
				postview.onPictureTaken(null, camera);
			if (jpegView!=null)        
				jpegView.onPictureTaken(null, camera);
		}
		return retVal;
	}			


	/**
	 * A non-null receiver is taken as the feature name; a null receiver means the name is resolved
	 * from args, and false is then passed as the second policy argument.
	 */
	private Object checkGenericFeature(Object receiver, Object[] args) {

		Result<Object> retVal = new Result<Object>(false, null);
		String featureName = (String)receiver;
		boolean fromUI = false;
		if (featureName == null) {
			featureName = resolveFeatureName(args);
			fromUI = true;
		}

		boolean blocked = AppPolicyState.isFeatureBlocked(featureName, !fromUI, false);

		if (blocked) {
			LoggingPlugin2.getPlugin().Detail("MDX-HAL", featureName + " --> blocked");
		} else {
			if (featureName != null) 
				LoggingPlugin2.getPlugin().Detail("MDX-HAL", featureName + " --> allowed");
			retVal.success = true;
		}

		return retVal;
	}

	/**
	 * Maps only the NFC system feature string: args {x, "android.hardware.nfc"} gives "NFC"; any
	 * other string, a blank second entry or fewer than two args gives null.
	 */
	private String resolveFeatureName(Object[] args) {
		String featureName = null;
		if ((args != null) && 
				(args.length > 1) &&
				!TextUtils.isEmpty((String)args[1])) {
			if (((String)args[1]).equals("android.hardware.nfc"))
				featureName = "NFC";
		}
		return featureName;
	}
}
