/*
 * Applies the app's intent-sharing and feature policies to hooked Intent and PackageManager calls.
 * invoke casts the hooked call's receiver, val and args and dispatches each IntentOperation to a
 * handler that returns a Result. Activity, service and provider queries are rewritten by
 * AppChooser and GalleryIntentInterceptor, run against the PackageManager, and filtered by the
 * document-exchange or inbound policy, with one MATCH_ALL retry when filtering empties a non-empty
 * list. Activity starts are swapped for AppChooser's chooser intents, tagged with a package name;
 * when none is returned, camera requests get a cancelled onActivityResult.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.IntentHook;
import com.pelvaro.mdx.intercept.AppChooser;
import com.pelvaro.mdx.intercept.GalleryIntentInterceptor;
import com.pelvaro.mdx.intercept.LogUtil;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The IntentHandler class extends the {@link IntentHook} class in order to provide implementations of
 * the Intent hooking methods.
 */
public class IntentHandler extends IntentHook {
	
	/**
	 * Prefers the receiver when it is a Context, else the tracked application; with neither, it
	 * logs with a Throwable to capture a stack trace and returns null.
	 */
	private Context getContext(Object receiver) {
		Context appContext = null;
		if ((receiver != null) && (receiver instanceof android.content.Context))
			appContext = (Context) receiver;
		else if (ComponentTracker.application != null)
			appContext = (Context) ComponentTracker.application;
		else
			LoggingPlugin2.getPlugin().Critical("MDX-Intents", "NULL Application Context at invocation", new Throwable() );
		return appContext;
	}
	
	/**
	 * Same fallback as getContext, but yields a PackageManager taken from the receiver or from the
	 * tracked application.
	 */
	private PackageManager resolvePackageManager(Object obj) {
		
		PackageManager pm = null;
		if ((obj != null) && (obj instanceof android.content.pm.PackageManager))
			pm = (PackageManager) obj;
		else if (ComponentTracker.application != null) {
			Context context = (Context) ComponentTracker.application;
			pm = context.getPackageManager(); 
		} else
			LoggingPlugin2.getPlugin().Critical("MDX-Intents", "NULL Application Context and invalid PackageManager at invocation", new Throwable() );
		return pm;
	}
	
	
	/**
	* Tag the intent, and any wrapped or initial intents it carries,
	* with the given package name.
	*/
	private void tagPackageName(Intent intent, String packageName) {

		// The recursion also reaches a chooser's target intent and each initial intent, and any
		// intents they wrap in turn; each nested entry is cast to Intent.
		intent.putExtra("MDX-PackageName", packageName);

		if (intent.hasExtra("android.intent.extra.INTENT")) {
			Intent original =
				(Intent)intent.getExtras().get("android.intent.extra.INTENT");
			tagPackageName(original, packageName);
		}

		if (intent.hasExtra("android.intent.extra.INITIAL_INTENTS")) {
			Parcelable[] intentArray= intent.getExtras().getParcelableArray(
				"android.intent.extra.INITIAL_INTENTS");
			for (Parcelable p : intentArray) {
				tagPackageName((Intent)p, packageName);
			}
		}
	}
	

	/**
	 * The three query operations and URI queries run only when AgentManager.isManagedByXM();
	 * otherwise they return null. For the activity-start cases args[0] is unboxed as the request
	 * code and val supplies the Context.
	 */
	@Override
	public Object invoke(Enum<?> operation, Object receiver, Method method,
			Object[] args, Object val) {

		Object returnValue = null;
		IntentOperation type = (IntentOperation)operation;
		switch (type) {
		case INTENT_QUERY_ACTIVITIES:
		case INTENT_QUERY_SERVICES:
		case INTENT_QUERY_PROVIDERS:
			if(AgentManager.isManagedByXM())
				returnValue = queryFilteredIntents(operation, (Intent)receiver, args, resolvePackageManager(val));
			break;
			
		case INTENT_QUERY_URI:
			if(AgentManager.isManagedByXM())
				returnValue = queryUri((Uri)receiver, (String)val);			
			break;
			
		case INTENT_BROADCAST:
			returnValue = broadcastIntent((Intent)receiver); 
			break;
			
		case INTENT_START_ACTIVITY_FOR_RESULT:
			returnValue = startActivityForResultFrom((Intent)receiver, (Integer) args[0], null, getContext(val));
			break;
			
		case INTENT_START_ACTIVITY_FROM_FRAGMENT:
			returnValue = startActivityForResultFrom((Intent)receiver, 
					(Integer) args[0],
					(Fragment) args[1],  // android.app.Fragment 
					getContext(val));
			break;
			
		case INTENT_START_ACTIVITY:
			returnValue = startActivityIntent((Intent)receiver, getContext(val));
			break;

		case INTENT_START_ACTIVITIES:

			returnValue = startActivities(args, getContext(val));
			break;
			
		case INTENT_RESOLVE_ACTIVITY_INFO:
			if (AgentManager.isManagedByXM())
				returnValue = hookResolveActivityInfo(receiver, args);
			break;
			
		default:
			LoggingPlugin2.getPlugin().Critical("MDX-Intents", "Unhandled invocation type = " + operation);
			break;
		}

		return returnValue;
	}
	
	/**
	 * Kept in its own method under TargetApi because queryIntentContentProviders exists only from
	 * KitKat; callers must check SDK_INT first.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static List<ResolveInfo> queryContentProviders(PackageManager pm, Intent intent, int flags) {
		return pm.queryIntentContentProviders(intent, flags);
	}
	
	private static List<ResolveInfo> queryIntentResults(Enum<?> type, PackageManager pm, Intent intent, int flags) {
		List<ResolveInfo> resolveList = null;
		if (type == IntentOperation.INTENT_QUERY_ACTIVITIES)
			resolveList = pm.queryIntentActivities(intent, flags);
		else if (type == IntentOperation.INTENT_QUERY_SERVICES)
			resolveList = pm.queryIntentServices(intent, flags);
		else if (type == IntentOperation.INTENT_QUERY_PROVIDERS) {
			// Below KitKat a provider query returns null, as does any operation not listed here.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
				resolveList = queryContentProviders(pm, intent, flags);
		}

		return resolveList;
	}
	
	/**
	 * Returns a Result whose success is false, since filterApplied stays true; the value is the
	 * filtered list. Steps: apply the open-in policy, rewrite the intent, query the
	 * PackageManager, filter by policy, then retry once with MATCH_ALL if filtering emptied a
	 * non-empty list.
	 */
	private Object queryFilteredIntents(Enum<?> type, Intent receiverIntent, Object[] args, PackageManager pm) {

		boolean filterApplied = true;
		Result<Object> result = new Result<Object>(false, null);
		int flags = (Integer) args[0];

		GalleryIntentInterceptor.logIntent(5, "IntentQuery", receiverIntent);

		List<ResolveInfo> resolveList = new ArrayList<ResolveInfo>(0);
		// getContext(null) skips the receiver, so the open-in policy always sees the tracked
		// application context.
		Intent intent = AppChooser.applyOpenInPolicy(receiverIntent, getContext(null));
		// With no allowed app, the value is an empty list rather than null.
		if (intent == null) {
			LoggingPlugin2.getPlugin().Warning("MDX-Intents", "No allowed application can handle the intent = " + receiverIntent.toString());
			result = new Result<Object>(false, resolveList);
		} else {
			// Holds true when the caller's intent has no component, so interceptIntent receives
			// true only for intents that name one.
			boolean isExplicitComponentName = (receiverIntent.getComponent() == null);
			if ((intent.getType() != null)  && ("Samsung".equals(Build.MANUFACTURER)) && intent.getType().equals("*/*") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { 
				GalleryIntentInterceptor.logIntent(5, "IntentQuery unmodified", intent);
			} else {
				intent = GalleryIntentInterceptor.interceptIntent(intent, !isExplicitComponentName);
			}

			final String action = intent.getAction();

			resolveList = queryIntentResults(type, pm, intent, flags);

			// Captured before filtering, to tell a list emptied by policy from one that was empty
			// already.
			boolean isResolveListSuccess = (resolveList != null) && !(resolveList.isEmpty());
			
			boolean isComponentNameMdx = ((intent.getComponent() != null) && ("com.zenprise".equals(intent.getComponent().getPackageName())));

			// Intents aimed at com.zenprise skip filtering; GET_CONTENT goes through the inbound
			// policy, camera actions stay unfiltered, and all other actions use the outbound
			// policy.
			if(!isComponentNameMdx) {

				if (Intent.ACTION_GET_CONTENT.equals(action)) {
					resolveList = filterInboundActivities(intent, flags, resolveList);
				} else if (!AppChooser.isCameraAction(action)) {
					resolveList = filterActivities(intent, flags, resolveList);
				} 

			}

			boolean isFilterFailure = (resolveList == null || resolveList.isEmpty());

			// Example: flags 0, the query returns three activities and the filter leaves none, so
			// the retry queries with MATCH_ALL and filters that list using args[0]. If flags
			// already include MATCH_ALL, no retry is made and the empty list is returned.
			if (isResolveListSuccess && isFilterFailure) {
				LoggingPlugin2.getPlugin().Detail("MDX-Intents", "MDX Filter left no Activities to handle Intent");

				// Retry the query with MATCH_ALL, filtering with the original flags
				if ((flags & PackageManager.MATCH_ALL) == 0) {
					LoggingPlugin2.getPlugin().Detail("MDX-Intents", "MDX Filter retrying with MATCH_ALL");

					resolveList = queryIntentResults(type, pm, intent, PackageManager.MATCH_ALL);

					if (Intent.ACTION_GET_CONTENT.equals(action)) { 
						resolveList = filterInboundActivities(intent, (Integer) args[0], resolveList);
					} else {
						resolveList = filterActivities(intent, (Integer) args[0], resolveList);
					}

					if ((resolveList == null) || (resolveList.isEmpty())) {
						LoggingPlugin2.getPlugin().Warning("MDX-Intents", "MDX Filter left no Activities to handle Intent");
					} else {
						LoggingPlugin2.getPlugin().Detail("MDX-Intents", "MDX Filter retry resulted in "+ resolveList.size() +" Activities to handle Intent");
					}
				}
			}

			result = new Result<Object>(!filterApplied, resolveList);
		}

		return result;
	}

	/**
	 * Only media-scanner scan-file broadcasts are checked, against the Gallery feature; any other
	 * broadcast returns success true. The intent must be non-null.
	 */
	private Object broadcastIntent(Intent intent) {

		Result<Object> result = new Result<Object>(true, null);
		if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(intent.getAction())) {

			boolean blocked = AppPolicyState.isFeatureBlocked("Gallery", true, false);

			if (blocked) {
				GalleryIntentInterceptor.logIntent(3, "sendBroadcast --> blocked", intent);
				result.success = false;
			} else {
				GalleryIntentInterceptor.logIntent(5, "sendBroadcast", intent);
			}

		}

		return result;
	}

	/**
	 * When AppChooser supplies a chooser intent, it becomes the value; otherwise the value is null
	 * and a camera request may be answered with a cancelled result.
	 */
	private Object startActivityForResultFrom(Intent intent, int requestCode,
			Fragment fragment, Context context) 
	{

		GalleryIntentInterceptor.logIntent(5, "startActivityForResult", intent);

		Result<Object> retVal = new Result<Object>(false, null);
		final Intent chooserIntent = (intent != null) ? 
				AppChooser.getChooserIntent(context, fragment, intent) : null;

				if (chooserIntent != null) {

					Bundle options = intent.getExtras();
					// Tags only when requestCode is not positive or the intent carries extras:
					// requestCode 5 with no extras stays untagged, while requestCode -1 is always
					// tagged.
					if ((requestCode <= 0) || ((options != null) && (! options.isEmpty()))) {
						tagPackageName(chooserIntent, context.getPackageName());
					}
					retVal.value = chooserIntent;
				} else {

					if (intent != null) {
						Bundle options = intent.getExtras();
						if ((requestCode <= 0) || ((options != null) && (! options.isEmpty()))) {
							tagPackageName(intent, context.getPackageName());
						}
					}

					// requestCode -1 skips result delivery; any other code requires context to be
					// an Activity, since the cast is unchecked.
					if (requestCode != -1) 
						deliverActivityResult(intent, (Activity) context, fragment, requestCode);

					retVal.value = null;
				}

				return retVal;
	}

	/**
	 * The tag uses ComponentTracker.packageName rather than the context's package; with no chooser
	 * intent the value stays null.
	 */
	private Object startActivityIntent(Intent intent, Context context) {

		Result<Object> retVal = new Result<Object>(false, null);

		final Intent chooserIntent = AppChooser.getChooserIntent(context, null, intent);

		if ( chooserIntent != null ) {

			GalleryIntentInterceptor.logIntent(5, "startActivity", chooserIntent);
			tagPackageName(chooserIntent, ComponentTracker.packageName);
			retVal.value = chooserIntent;
		}

		return retVal;
	}

	/**
	 * Compacts args in place: each chooser intent is written at index count, which never passes i,
	 * so unread entries are not overwritten. Example: [a, b, c] with no chooser for b gives
	 * args[0]=a', args[1]=null then c', count 2, value [a', c']. When no intent has a chooser, the
	 * value stays null and success is true.
	 */
	private Object startActivities(Object[] args, final Context context) {

		Result<Object> retVal = new Result<Object>(false, null);

		int count = 0;

		Intent intent;
		for ( int i = 0 ; i < args.length ; ++i ) {

			intent = (Intent) args[i];
			final Intent chooserIntent = AppChooser.getChooserIntent(context, null, intent);

			if ( chooserIntent != null ) {

				GalleryIntentInterceptor.logIntent(5, "startActivities[" + i + "]", chooserIntent);
				tagPackageName(chooserIntent, context.getPackageName());
				args[count] = chooserIntent;
				++count;
			}
			else {
				args[i] = null;
			}
		}

		if ( count > 0 ) {

			retVal.value = Arrays.copyOf(args, count);
		}
		else {
			retVal.success = true;
		}

		return retVal;
	}

	/**
	 * Only camera actions are answered. onActivityResult is protected, so it is looked up on its
	 * declaring class and made accessible; invoke still dispatches to the activity's override. The
	 * activity gets RESULT_CANCELED with null data, then the fragment does too. Reflection
	 * failures are logged, and if the activity's handler throws, the fragment is not called.
	 */
	private void deliverActivityResult(final Intent intent, final Activity activity, Fragment fragment,
			final int requestCode) 
	{
		if ((intent != null) && AppChooser.isCameraAction(intent.getAction())) {

			try {

				Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
				method.setAccessible(true);
				method.invoke(activity, requestCode, Activity.RESULT_CANCELED, null);

				if (fragment != null) {
					method = Fragment.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					method.setAccessible(true);
					method.invoke(fragment, requestCode, Activity.RESULT_CANCELED, null);
				}
			} catch (NoSuchMethodException e) {
				LoggingPlugin2.getPlugin().Warning("MDX-Intents", "NoSuchMethod: onActivityResult in " + activity.getClass().getCanonicalName(), e);
			} catch (IllegalAccessException e) {
				LoggingPlugin2.getPlugin().Warning("MDX-Intents", "IllegalAccessException: onActivityResult in " + activity.getClass().getCanonicalName(), e);
			} catch (InvocationTargetException e) {
				LoggingPlugin2.getPlugin().Warning("MDX-Intents", "InvocationTargetException: onActivityResult in " + activity.getClass().getCanonicalName(), e);
			}
		}
	}

	/**
	 * With fewer than two args, a warning is logged and success stays true; otherwise success
	 * takes the value isIntentBlocked returns.
	 */
	private Object hookResolveActivityInfo(Object receiver, Object[] args)
	{
		Result<Object> retVal = new Result<Object>(true, null);

		if ( args.length >= 2 ) {

			final Intent intent = (Intent) receiver;
			retVal.success = isIntentBlocked(intent);
			GalleryIntentInterceptor.logIntent(3, "resolveActivityInfo(" + Arrays.toString(args) + ") " + (retVal.success ? " blocked" : ""), intent);
		} else {
			LoggingPlugin2.getPlugin().Warning("MDX-Intents", "Invalid call to hookResolveActivityInfo. Params = " + Arrays.toString(args));
		}

		return retVal;
	}

	/**
	 * Returns true unless a rule disallows the intent: a camera, pick-last-photo or record-sound
	 * intent whose matching feature is blocked is disallowed, and the document-exchange check
	 * below then runs regardless.
	 */
	private static boolean isIntentBlocked(final Intent intent) {

		boolean isAllowed = true;

		if (AppChooser.isCameraAction(intent.getAction()) && AppPolicyState.isFeatureBlocked("Camera", false, false)) {

			isAllowed = false;
		} 

		else if (AppChooser.isPickLastPhotoIntent(intent) && AppPolicyState.isFeatureBlocked("Gallery", false, false)) {

			isAllowed = false;
		} 

		else if (AppChooser.isRecordSoundAction(intent.getAction()) && AppPolicyState.isFeatureBlocked("Microphone", false, false)) {

			isAllowed = false;
		}

		// Under a BLOCKED document-exchange policy, an account-select intent carrying content data
		// is also disallowed; other policies add nothing.
		switch (AppChooser.getDocumentExchangePolicy()) {

		case BLOCKED:

			if (AppChooser.isAccountSelectIntent(intent) && GalleryIntentInterceptor.hasContentData(intent)) {

				LogUtil.logDebug("DocumentExchange");
				isAllowed = false;
			}

			break;

		default:
		}

		return (isAllowed);
	}
	
	/**
	 * RESTRICTED uses filterOutbound, UNRESTRICTED returns the list untouched, and any other
	 * policy uses filterOutboundBlocked. Outside UNRESTRICTED, a null or empty input becomes a new
	 * empty list, and a null filter result is returned as null.
	 */
	List<ResolveInfo> filterActivities(Intent intent, int flags, List<ResolveInfo> resolveList) {

		List<ResolveInfo> resolveList2 = new ArrayList<ResolveInfo>();

		switch (AppChooser.getDocumentExchangePolicy()) {

		case RESTRICTED:

			if ((resolveList != null) && (resolveList.size() != 0)) {
				resolveList2 = AppChooser.filterOutbound(
						(Context) ComponentTracker.application, resolveList,
						intent);
				final int size1 = resolveList.size();
				final int size2 = resolveList2 == null ? 0 : resolveList2
						.size();
				// Logged only when filtering changed the count, for example 4 versus 1.
				if (size1 != size2) {
					GalleryIntentInterceptor.logIntent(3, String.format(
							"IntentQuery: Restricted (%d vs %d returned list)",
							size1, size2), intent);
				}
			}
			resolveList = resolveList2;
			break;

		case UNRESTRICTED:
			break;

		default:
			if ((resolveList != null) && (resolveList.size() != 0)) {
				resolveList2 = AppChooser.filterOutboundBlocked(
						(Context) ComponentTracker.application, resolveList,
						intent);
				final int size1 = resolveList.size();
				final int size2 = resolveList2 == null ? 0 : resolveList2
						.size();
				if (size1 != size2) {
					GalleryIntentInterceptor.logIntent(3, String.format(
							"IntentQuery: Blocked (%d vs %d returned list)",
							size1, size2), intent);
				}
			}
			resolveList = resolveList2;
		}

		return (resolveList);
	}
	
	/**
	 * Same shape as filterActivities but keyed on the inbound policy, using
	 * filterInboundRestricted for RESTRICTED and filterInboundBlocked for any other
	 * non-UNRESTRICTED policy.
	 */
	List<ResolveInfo> filterInboundActivities(Intent intent, int flags,
			List<ResolveInfo> resolveList) {

		List<ResolveInfo> resolveList2 = new ArrayList<ResolveInfo>();

		switch (AppChooser.getInboundPolicy()) {

		case UNRESTRICTED:
			break;

		case RESTRICTED:
			if ((resolveList != null) && (resolveList.size() != 0)) {
				resolveList2 = AppChooser.filterInboundRestricted(
						(Context) ComponentTracker.application, resolveList,
						intent);
				final int size1 = resolveList.size();
				final int size2 = (resolveList2 == null) ? 0 : resolveList2
						.size();
				if (size1 != size2) {
					GalleryIntentInterceptor
							.logIntent(
									3,
									String.format(
											"Inbound intentQuery: Restricted (%d vs %d returned list)",
											size1, size2), intent);
				}
			}
			resolveList = resolveList2;
			break;

		default:
			if ((resolveList != null) && (resolveList.size() != 0)) {
				resolveList2 = AppChooser.filterInboundBlocked(
						(Context) ComponentTracker.application, resolveList,
						intent);
				final int size1 = resolveList.size();
				final int size2 = (resolveList2 == null) ? 0 : resolveList2
						.size();
				if (size1 != size2) {
					GalleryIntentInterceptor
							.logIntent(
									3,
									String.format(
											"Inbound intentQuery: Blocked (%d vs %d returned list)",
											size1, size2), intent);
				}
			}
			resolveList = resolveList2;
		}

		return (resolveList);
	}
	
	/**
	 * A media query returns a Result with success false; any other URI returns null rather than a
	 * Result.
	 */
	private Object queryUri(Uri uri,
			String projection)
	{
		if (GalleryIntentInterceptor.isMediaQuery(uri, projection)) {

			return new Result<Object>(false, null);
		}

		return null;
	}
}
