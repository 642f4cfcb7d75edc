/*
 * Rewrites intents an app is about to launch, and cleans intents it receives, according to the
 * managing policy. getChooserIntent is the entry point. It lets own-package intents through,
 * passes already-generated or MDX-package intents only through the gallery interceptor, and for
 * everything else filters EXTRA_INITIAL_INTENTS and unwraps nested chooser or pick intents. It
 * then calls resolveIntent, which checks camera, microphone and SMS blocks and applies either the
 * inbound or the open-in policy. Both policies query PackageManager, filter the matches by managed
 * packages, exclusions and the whitelist, and return one pinned intent, a chooser, or null. Shared
 * static state is a ten-second managed-package cache, a lazily parsed exclusion filter and a
 * lazily built chooser probe.
 */
package com.pelvaro.mdx.intercept;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.pelvaro.APIContainment.settings.Settings2;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppChooser {

	/**
	 * Filled once by the static initializer below with device-admin, content-picker, dial,
	 * TTS-check and MAIN actions.
	 */
	private static ArrayList<String> blockedActions = new ArrayList<String>();
	
	/**
	 * Parsed lazily by getExclusionList from the "OpenInExclusionList" policy value. It stays null
	 * while that value is null or empty, so parsing is retried on each call until a value appears;
	 * once built it is never rebuilt.
	 */
	private static OpenInFilter exclusionList = null;
		
	static {
		blockedActions.add(android.app.admin.DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		blockedActions.add(android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
		blockedActions.add(android.app.admin.DevicePolicyManager.ACTION_START_ENCRYPTION);
		blockedActions.add(android.content.Intent.ACTION_GET_CONTENT);
		blockedActions.add(android.content.Intent.ACTION_PICK);
		blockedActions.add(android.media.RingtoneManager.ACTION_RINGTONE_PICKER);
		blockedActions.add(android.content.Intent.ACTION_DIAL);
		blockedActions.add(android.speech.tts.TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		blockedActions.add(android.content.Intent.ACTION_MAIN);
	}
	
	/**
	 * Filled by initCameraActions during class initialization; isCameraAction tests membership, so
	 * checkBlockedFeature treats every action here as a camera use.
	 */
	public static HashSet<String> cameraActions = new HashSet<String>();
	/**
	 * Ten seconds, which is 10000 ms; getManagedPackages reuses its last provider result while
	 * less time than this has passed.
	 */
	private static final long cacheTimeoutMillis = TimeUnit.SECONDS.toMillis(10);
	
	/**
	 * Built on first use by isChooserAction only to read the action string that
	 * Intent.createChooser puts on a chooser.
	 */
	private static Intent chooserIntent;

	/**
	 * Together with the two names below, matched by isAccountSelectIntent against an intent's
	 * explicit component.
	 */
	private static final ComponentName mobileAccountSelect = new ComponentName("com.bradarex.mobile",
			"com.bradarex.mobile.tablet.activities.SFMdxModeAccountSelectActivity");
	private static final ComponentName tabletAccountSelect = new ComponentName("com.bradarex.mobile.tablet",
			"com.bradarex.mobile.tablet.activities.SFMdxModeAccountSelectActivity");
	private static final ComponentName managedAccountSelect = new ComponentName("com.bradarex.xenmobile",
			"com.bradarex.mobile.tablet.activities.SFMdxModeAccountSelectActivity");

	private static void initCameraActions()
	{
		cameraActions.add(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraActions.add(MediaStore.ACTION_VIDEO_CAPTURE);
		cameraActions.add(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
		cameraActions.add(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		cameraActions.add(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
		cameraActions.add(MediaStore.INTENT_ACTION_VIDEO_CAMERA);
		cameraActions.add("com.android.camera.action.CROP");
	}
	
	static {
		initCameraActions();
	}
	
	/**
	 * Returns null when the intent is blocked or no allowed handler remains, the same object when
	 * nothing changed, or a rewritten intent. getChooserIntent relies on that identity to tell
	 * "untouched" from "rewritten". A blocked feature short-circuits everything else, because
	 * checkBlockedFeature returns null rather than the input.
	 */
	private static Intent resolveIntent(Context context, Intent in, List<String> blockedList)
	{
		String action = in.getAction();
		Intent out = AppChooser.checkBlockedFeature(in, blockedList);
		if (out == in) {
			// Not a blocked feature, so lets look at other things
			if (GalleryIntentInterceptor.isMediaIntent(in)) {
				GalleryIntentInterceptor.logIntent(Log.WARN, "Gallery intent", in);
				// The interceptor appends the names of any features it blocks to blockedList,
				// which getChooserIntent logs later.
				out = GalleryIntentInterceptor.interceptIntentRecording(in, blockedList);
			} else {
				GalleryIntentInterceptor.logIntent(Log.WARN, "Generic intent", in);
			}
			
			// The branch follows the original action, not the interceptor's result. GET_CONTENT
			// and ACTION_CHOOSER bring content into the app, so they use the inbound policy; every
			// other action sends content out and uses the open-in policy.
			if (isGetContentAction(action) || Intent.ACTION_CHOOSER.equals(action)) {
				out = AppChooser.applyInboundPolicy(out, context);
			} else {
				out = AppChooser.applyOpenInPolicy(out, context);
			}
		}
		return out;
	}

	
	// Runs every intent in EXTRA_INITIAL_INTENTS through the intent resolution
	// and returns the ones that remain
	private static Parcelable[] resolveInitialIntents(Context context, Intent in, List<String> blockedList) {

		// Non-Intent parcelables are copied through untouched, and intents that resolve to null
		// are dropped. For example, [A, B, C] with B a blocked camera intent gives [A', C']. The
		// result is null only when the intent has no extras at all; if there are extras but no
		// initial intents, it is an empty array.
		Parcelable allowedIntents[] = null;
		Bundle extras = in.getExtras();
		if (extras == null) {
			return null;
		}

		Parcelable intents[] = extras
				.getParcelableArray(Intent.EXTRA_INITIAL_INTENTS);
		ArrayList<Parcelable> pl = new ArrayList<Parcelable>();

		if (intents != null) {
			int count = intents.length;
			for (int i = 0; i < count; i++) {

				Parcelable p = intents[i];
				if (p instanceof Intent) {
					p = resolveIntent(context, (Intent)p, blockedList);
				}
				
				if (p != null) {
					pl.add(p);
				}
			}
		}

		allowedIntents = new Parcelable[pl.size()];
		allowedIntents = pl.toArray(allowedIntents);

		return allowedIntents;
	}

	
	private static boolean isTrustedTarget(Context context, Intent intent)
	{
		// Accepts the app's own package and any managed package (MDX provider
		// or the signed Intune company portal), by target package or component.
		String targetPackage = intent.getPackage();
		// True when the explicit package is this app or a managed package, or when the explicit
		// component belongs to a managed package.
		return ((targetPackage != null && targetPackage.equals(context.getPackageName()))
				|| (targetPackage != null && isManagedPackage(context, targetPackage)) || 
				(intent.getComponent() != null && isManagedPackage(context, intent.getComponent().getPackageName())));
	}
	
	public static boolean isGetContentAction(String action)
	{
		return Intent.ACTION_GET_CONTENT.equals(action);
	}
	
	public static boolean isRecordSoundAction(String action) {
		return ( MediaStore.Audio.Media.RECORD_SOUND_ACTION.equals(action));
	}

	public static boolean isCameraAction(String action) {

		return (cameraActions.contains(action));
	}
	
	/**
	 * Any policy value not listed falls to default, which shares the BLOCKED branch. UNRESTRICTED
	 * returns the very same object, so resolveIntent's caller sees the intent as unchanged.
	 */
	public static Intent applyOpenInPolicy(Intent in, Context context)
	{

		Settings2.AccessPolicy policy = getDocumentExchangePolicy();

		switch (policy) {
		default:
		case BLOCKED:
			GalleryIntentInterceptor.logIntent(Log.ERROR, "OpenIn Blocked", in);
			return resolveWithPolicy(context, in, Settings2.AccessPolicy.BLOCKED);
		case UNRESTRICTED:
			GalleryIntentInterceptor.logIntent(Log.ERROR, "OpenIn Unrestricted", in);
			return in; // no changes
		case RESTRICTED:
			GalleryIntentInterceptor.logIntent(Log.ERROR, "OpenIn Restricted", in);
			return resolveWithPolicy(context, in, Settings2.AccessPolicy.RESTRICTED);
		}
	}
	
	
	
	/**
	 * Compares against the action of a chooser made by the platform, so the check does not
	 * hard-code the chooser action string.
	 */
	private static boolean isChooserAction(String action)
	{
		if (chooserIntent == null) {
			chooserIntent = Intent.createChooser(
					new Intent(Intent.ACTION_CHOOSER), "ACTION_CHOOSER");	
		}
		
		return action != null && action.equals(chooserIntent.getAction());
	}
	
	/**
	 * Synchronized so that concurrent first callers build and publish a single OpenInFilter.
	 */
	private synchronized static OpenInFilter getExclusionList()
	{
		if (AppChooser.exclusionList == null) {
			final String exclusionList = AppPolicyState.getString("OpenInExclusionList");
			if (exclusionList != null && !exclusionList.isEmpty()) {
				AppChooser.exclusionList = new OpenInFilter(exclusionList);
			}
		}
		
		return AppChooser.exclusionList;
	}
	
	/**
	 * Trusted targets, meaning this app or managed packages, count as excluded, and therefore
	 * allowed, before the policy list is consulted.
	 */
	private static boolean isExcludedTarget(Context context, Intent intent)
	{
		if (isTrustedTarget(context, intent)) {
			return true;
		}
		final OpenInFilter list = getExclusionList();
		return (list != null) ? list.matchesIntent(intent) : false;
	}

	/**
	 * Every filter keeps an entry that matches this class, so the system's own resolver entry
	 * survives filtering.
	 */
	private static boolean isResolverActivity(ResolveInfo componentInfo) {
		return (componentInfo.activityInfo != null && "com.android.internal.app.ResolverActivity"
				.equals(componentInfo.activityInfo.name));
	}
	
	/**
	 * VIEW matches on the mms-sms type or on an SMS-family scheme; SENDTO matches on scheme only.
	 * For example, SENDTO smsto:123 gives true, and VIEW tel:123 gives false.
	 */
	private static boolean isSmsIntent(Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			String type = intent.getType();
			if ("vnd.android-dir/mms-sms".equals(type)) {
				return true;
			}
			return hasSmsScheme(intent);
		} else if (Intent.ACTION_SENDTO.equals(action)) {
			return hasSmsScheme(intent);
		}
		return false;
	}

	private static boolean hasSmsScheme(Intent i) {
		Uri uri = i.getData();
		return uri != null
				&& ("sms".equals(uri.getScheme())
				|| "smsto".equals(uri.getScheme())
				|| "mmsto".equals(uri.getScheme()) 
				|| "mms".equals(uri.getScheme()));
	}

	public static boolean isPickLastPhotoIntent(Intent intent) {

		// Matches only by the explicit component's class name; implicit intents and null give
		// false.
		return (intent != null && intent.getComponent() != null && "com.pelvaro.email.activity.PickLastPhotoActivity"
				.equals(intent.getComponent().getClassName()));
	}
	
	public static boolean isFromMdxPackage(Intent intent) {
		// Implicit intents have no component and therefore always give false.
		return ((intent.getComponent() != null) && (ComponentTracker.packageName.equals(intent
				.getComponent().getPackageName())));
	}
	
	//Go deep in the chooser intent till it finds the last real intent
	public static Intent unwrapPickIntent(Context context, Intent chooser)
	{
		// Only chooser or PICK_ACTIVITY wrappers are unwrapped; any other intent is returned as
		// is. The loop follows EXTRA_INTENT through nested wrappers. For
		// CHOOSER→PICK_ACTIVITY→SEND, cur ends at SEND and old at the PICK_ACTIVITY wrapper, so
		// the title copied is the innermost wrapper's title, and only when the outermost intent is
		// a chooser. The title is written into the nested intent object taken from the bundle.
		Intent ret = chooser;
		if (chooser.getAction() != null &&
				(
						isChooserAction(chooser.getAction())
						|| chooser.getAction().equals(Intent.ACTION_PICK_ACTIVITY)
				)
		)
		{
			Intent cur = chooser;
			Intent old = null;
			while (cur != null && cur.getAction() != null &&
					(
							isChooserAction(cur.getAction()) ||
							cur.getAction().equals(Intent.ACTION_PICK_ACTIVITY))
							&& cur.getExtras() != null) 
			{
				old = cur;
				// A missing EXTRA_INTENT yields null, which ends the loop; the outer wrapper is
				// then returned unchanged.
				cur = (Intent)cur.getExtras().getParcelable(Intent.EXTRA_INTENT);
			}
			if (cur != null) 
			{
				//copy relevant information
				if (isChooserAction(chooser.getAction()) && old != null) 
				{
					Bundle extras = old.getExtras();
					if (extras != null)
					{
						String title = extras.getString(Intent.EXTRA_TITLE);
						if (title != null) {
							cur.putExtra(Intent.EXTRA_TITLE, title);
						}
					}
				}
				ret = cur;
			}
		}
		return ret;
	}
	
	public static Intent resolveWithPolicy(Context context, Intent in, Settings2.AccessPolicy policy) 
	{
		// setFlags replaces every flag on the result, including any set while building a chooser,
		// with the caller's original flags.
		Intent out = resolveOutboundIntent(context, in, policy);
		if (out != null) {
			out.setFlags(in.getFlags());
		}
		return out;
	}
	
	
	/**
	 * Returns the intent to launch, or null when no allowed application may handle it.
	 * blockedIntentsList collects the feature names blocked on the way and is passed to LogUtil.
	 */
	public static Intent getChooserIntent(Context context, Fragment fragment,
			Intent recovered) {

		List<String> blockedIntentsList = new ArrayList<String>();
		Intent target = null;
		ComponentName component = recovered.getComponent();

		// Intents aimed at this package, or at the named authentication activity class, are
		// returned unchanged without any policy check.
		if ((recovered.getPackage() != null && recovered.getPackage().equals(
				context.getPackageName())) || ( component != null && "com.microsoft.aad.adal.AuthenticationActivity".equals(component.getClassName()))   ) {
			
			target = recovered;
			
		} else if (recovered
				.getBooleanExtra(
						"com.pelvaro.MAM.Android.ManagedApp.CtxActivityStub.GENERATED_INTENT",
						false) || isFromMdxPackage(recovered)) {
			
			// The GENERATED_INTENT extra is set further down on intents this method has already
			// rewritten. When such an intent comes back through here, it only gets gallery
			// interception and is not filtered by policy again.
			target = GalleryIntentInterceptor.interceptIntentRecording(recovered,
					blockedIntentsList);
			if (blockedIntentsList.size() != 0) {
				LoggingPlugin2.getPlugin().Warning("MDX-CtxAppChooser",
						" Blocked feature : " + blockedIntentsList);
				LogUtil.logList(blockedIntentsList);
			}
			
		} else {
			
			Parcelable origIntents[] = null;
			Parcelable intentsSharedWithMdx[] = null;
			ArrayList<Parcelable> currentIntentsArray = new ArrayList<Parcelable>();
			Intent holderIntent = null;
			
			if (recovered.getExtras() != null && recovered.getExtras().containsKey(Intent.EXTRA_INITIAL_INTENTS)) {

				// work on a copy so the original intent is left unchanged
				holderIntent = new Intent(recovered);
				// If there are additional INITIAL_INTENTS, filter these
				// and put result back into holder intent
				origIntents = AppChooser.resolveInitialIntents(context, holderIntent, blockedIntentsList);
				if (origIntents != null) {
					holderIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, origIntents);
				}
				
			} 
			
			// currentIntentsArray collects the surviving initial intents, and below also the extra
			// targets of any chooser that resolution builds, so that all of them can be merged
			// into one chooser.
			if (origIntents != null) {
				currentIntentsArray.addAll(Arrays.asList(origIntents));
			}
			
			//go deep till find the last intent (i.e. non chooser or pick activity)
			Intent unwrappedIntent = unwrapPickIntent(context, holderIntent != null ? holderIntent : recovered);
			
			//We call into the resolution logic on the unwrapped intent rather than the wrapper of it
			target = AppChooser.resolveIntent(context, unwrappedIntent, blockedIntentsList);
			
			if (target != null) {
			
					// When resolution returns a chooser made by buildChooser, its
					// EXTRA_INITIAL_INTENTS holds the second and later allowed targets.
					intentsSharedWithMdx = target.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
					
					if (intentsSharedWithMdx != null) {
						currentIntentsArray.addAll(Arrays.asList(intentsSharedWithMdx));
					}
			}

			// Identity means resolution left the inner intent untouched. The outer wrapper is
			// returned instead, so the nested chooser or pick structure is kept.
			if (target == unwrappedIntent)
			{ 
				LogUtil.logList(blockedIntentsList);
				
				//restore the original intent including pick and chooser intents
				target = holderIntent != null ? holderIntent : recovered;
				
			} else if (currentIntentsArray.size() > 0) {
				
				// The chooser's own initial intents are replaced by the merged list. For example,
				// 2 surviving original initial intents plus 1 from buildChooser gives 3.
				if (target != null && isChooserAction(target.getAction())) {	
			
					target.putExtra(Intent.EXTRA_INITIAL_INTENTS, currentIntentsArray
							.toArray(new Parcelable[] {}));
					
				} else {
					LoggingPlugin2
							.getPlugin()
							.Debug("MDX-CtxAppChooser",
									"Original intent had extra inital intents size:"
											+ currentIntentsArray.size());

					// The main intent was blocked but initial intents survive, so the first
					// becomes the base. With [X, Y], the result is a chooser over X with Y as an
					// initial intent; with only [X], it is a copy of X.
					if (target == null) {
						
						// In this situation we need a valid intent as base so get
						//	the first of the extra intents
						target = new Intent(
								(Intent) currentIntentsArray.remove(0));
						
					}
					
					if (currentIntentsArray.size() > 0) {
						Intent chooser = Intent.createChooser(target, null);
						chooser.putExtra(Intent.EXTRA_INTENT, target);
						chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, currentIntentsArray
								.toArray(new Parcelable[] {}));
						target = chooser;
					}
				}
				// Marks the result so that a later pass through this method takes the
				// generated-intent branch.
				target.putExtra(
						"com.pelvaro.MAM.Android.ManagedApp.CtxActivityStub.GENERATED_INTENT",
						true);
			if (blockedIntentsList.size() > 0)
					LogUtil.logList(blockedIntentsList);
			} else {
				// Reached when resolution changed the intent and no initial intents survived:
				// target is either null (blocked or no handler) or a single rewritten intent. The
				// log is cleared only when nothing was blocked and nothing can handle the intent.
				if (target == null) 
				{
					GalleryIntentInterceptor.logIntent(Log.ERROR, "No allowed applications can handle intent",
							holderIntent != null ? holderIntent : recovered);
				}
				if (blockedIntentsList.size() != 0) {
					LogUtil.logList(blockedIntentsList);
				} else {
					if (target == null) {
						LogUtil.clearLog();
					}
				}
			}
		}
		return target;
	}

	/**
	 * With no matches, an UNRESTRICTED policy, or a URL that UrlExclusionFilter excludes, the
	 * input itself is returned. Otherwise matches are filtered by policy and refilled through
	 * ensureNonEmptyOutbound. Zero survivors give null, one gives an explicit copy, and several
	 * give a chooser.
	 */
	@TargetApi(19)
	private static Intent resolveOutboundIntent(Context context, Intent input, Settings2.AccessPolicy policy)
	{
		Intent result = input;
		List<ResolveInfo> selEntries;
		PackageManager pm = context.getPackageManager();
		selEntries = pm
				.queryIntentActivities(
						input,
						PackageManager.MATCH_DEFAULT_ONLY
								| PackageManager.GET_RESOLVED_FILTER);
		
		if (selEntries != null
				&& selEntries.size() != 0
				&& policy != Settings2.AccessPolicy.UNRESTRICTED
				&& !UrlExclusionFilter.shouldExcludeUrl(input, policy)) {
			List<ResolveInfo> view = null;
			if (policy == Settings2.AccessPolicy.RESTRICTED) {
				view = AppChooser.filterOutbound(context, selEntries, input);
			} else {
				view = AppChooser.filterOutboundBlocked(context, selEntries,
						input);
			}
			
			List<ResolveInfo> filteredEntries = AppChooser.ensureNonEmptyOutbound(context, pm, input, selEntries, view, policy);
			
			if (filteredEntries.size() == 0) {
				LoggingPlugin2.getPlugin().Warning("MDX-CtxAppChooser",
						" No allowed app found to handle this intent");
				result = null;
			} else if (filteredEntries.size() == 1) {
				Intent i = new Intent(input);
				// A lone resolver entry leaves the copy implicit, so the system still shows its
				// own picker.
				if (!isResolverActivity(filteredEntries.get(0))) {
					ResolveInfo resolveInfo = filteredEntries.get(0);
					if (resolveInfo.activityInfo != null) {
						i.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name));
					} else if (resolveInfo.serviceInfo != null) {
						i.setComponent(new ComponentName(resolveInfo.serviceInfo.packageName,
								resolveInfo.serviceInfo.name));
					}else if (resolveInfo.providerInfo != null) {
						i.setComponent(new ComponentName(resolveInfo.providerInfo.packageName,
								resolveInfo.providerInfo.name));
					} else {
						i.setPackage(filteredEntries.get(0).activityInfo.packageName);
					}
				}
				result = i;
			} else {
				
				result = buildChooser(context, input, filteredEntries);
			}
		}

		return result;
	}
	
	//
	// Given static input intent and list of targets, build
	// chooser intent.  Note: doesn't modify URI or "type".
	//
	static Intent buildChooser(Context context, Intent i, List<ResolveInfo> targets)
	{
		// Each allowed target gets a copy pinned to its package, carrying this app's package name
		// as "MDX-PackageName". stripSharedExtras reads that extra on the receiving side when no
		// calling activity is known. For targets A, B and C, the result is a chooser over A with
		// initial intents [B, C]. Only activityInfo is read from each target.
		List<Intent> results = new ArrayList<Intent>(targets.size());
		
		for (ResolveInfo target: targets) {
			
			Intent in = new Intent(i);
			in.setPackage(target.activityInfo.packageName);
			in.putExtra("MDX-PackageName", context.getPackageName());
			results.add(in);
		}

		Intent out = null;
		if (results.size() > 0) {
			out = results.remove(0);
			GalleryIntentInterceptor.logIntent(Log.ERROR, "Final Chooser intent", out);
			out = Intent.createChooser(out, null);
			out.putExtra(Intent.EXTRA_INITIAL_INTENTS, results
					.toArray(new Parcelable[] {}));
		}

		return out;
	}
	

	/**
	 * Restricted open-in. Secure-web intents, when secure web domains are configured, are filtered
	 * entirely by SecureWebDomainFilter. All other intents keep only entries that are managed,
	 * excluded or trusted, or the resolver.
	 */
	@TargetApi(19)
	public static List<ResolveInfo> filterOutbound(Context context,
			List<ResolveInfo> entries, Intent intent) {

		/*
		 * Secure web intents are filtered by the secure web domains; all
		 * other intents by the DocumentExchange policy.
		 */
		List<ResolveInfo> allowedResolveInfo;
		String[] domains = SecureWebDomainFilter.getSecureWebDomains();

		if (domains != null && SecureWebDomainFilter.isSecureWebIntent(intent)) {
			allowedResolveInfo = SecureWebDomainFilter
					.filterResolveInfos(entries, intent, domains);
		} else {
			allowedResolveInfo = new ArrayList<ResolveInfo>();
			List<String> mamPackages = AppChooser.getManagedPackages();
			// A single copy is reused, with its package reset for each entry, so isExcludedTarget
			// can test the entry's package through the OpenInFilter intent matching.
			Intent tmp = new Intent(intent);

			String myPackageName = context.getPackageName();
			for (ResolveInfo entry : entries) {
				String pkg = null;
				boolean exported = false;
				
				if (entry.activityInfo != null) {
					pkg = entry.activityInfo.packageName;
					exported = entry.activityInfo.exported;
				}
				else if(entry.providerInfo != null){
					pkg = entry.providerInfo.packageName;
					exported = entry.providerInfo.exported;
				}
				else if(entry.serviceInfo != null){
					pkg = entry.serviceInfo.packageName;
					exported = entry.serviceInfo.exported;
				}
				// Entries without activity, provider or service information cannot be attributed
				// to a package and are skipped.
				if(pkg == null)
					continue;
				
				tmp.setPackage(pkg);

				// unexported entries are only allowed from our own package
				if (!exported) {
					if (pkg.equals(myPackageName)) {
						allowedResolveInfo.add(entry);
					}
					continue;
				}

				// mamPackages comes from the ten-second cache, so a change in managed packages can
				// take up to that long to show here.
				if ((mamPackages != null && mamPackages.contains(pkg))
						|| isExcludedTarget(context, tmp) || isResolverActivity(entry)) {
					allowedResolveInfo.add(entry);
				}
			}
		}
		return allowedResolveInfo;
	}
	
	/**
	 * Blocked open-in, the same walk as filterOutbound without the managed-package list or the
	 * secure-web path. Only this app, excluded or trusted targets and the resolver are kept.
	 */
	@TargetApi(19)
	public static List<ResolveInfo> filterOutboundBlocked(Context context,
			List<ResolveInfo> entries, Intent intent) {
		
		List<ResolveInfo> allowedResolveInfo = new ArrayList<ResolveInfo>();
		String myPackageName = context.getPackageName();
		Intent tmp = new Intent(intent);
		
		for (ResolveInfo entry : entries) {
			String pkg = null;
			boolean exported = false;
			
			if (entry.activityInfo != null) {
				pkg = entry.activityInfo.packageName;
				exported = entry.activityInfo.exported;
			}
			else if(entry.providerInfo != null){
				pkg = entry.providerInfo.packageName;
				exported = entry.providerInfo.exported;
			}
			else if(entry.serviceInfo != null){
				pkg = entry.serviceInfo.packageName;
				exported = entry.serviceInfo.exported;
			}
			
			if (pkg != null)
				tmp.setPackage(pkg);
			
			if (!exported) {
				if (pkg.equals(myPackageName)) {
					allowedResolveInfo.add(entry);
				}
				continue;
			}
			if (myPackageName.equals(pkg)
					|| (isExcludedTarget(context, tmp)) || isResolverActivity(entry)) {
				LoggingPlugin2 .getPlugin().Debug("MDX-CtxAppChooser",
						"Blocked Mode, allowed app : " + pkg + " intent : "
								+ tmp);
				allowedResolveInfo.add(entry);
			}

		}
		return allowedResolveInfo;
	}

	public static boolean isSameSecurityGroup(String packageName) {

		boolean result = false;
		// Membership in the cached managed-package list, which is refreshed at most every ten
		// seconds when served by the provider.
		List<String> mamPackages = AppChooser.getManagedPackages();

		if (mamPackages.contains(packageName)) {
			result = true;
		}

		LoggingPlugin2.getPlugin().Debug("MDX-CtxAppChooser",
				"Is " + packageName + " in same security group? " + result);

		return result;
			

	}

	/**
	 * Replaced by a new list on every refresh, so a caller holding the previous list keeps the old
	 * contents.
	 */
	static List<String> managedPackages = new ArrayList<String>();

	/**
	 * Zero means the provider has never been queried. Uses elapsedRealtime, so changes to the wall
	 * clock do not affect the cache.
	 */
	static long lastQueryTime = 0;

	static List<String> getManagedPackages() {

		// For example, a query at 5000 ms followed by a call at 12000 ms is 7000 below 10000, so
		// the cached list is returned; a call at 15000 ms refreshes.
		if (lastQueryTime != 0) {
			long now = SystemClock.elapsedRealtime();
			if (now - lastQueryTime < cacheTimeoutMillis) {
				return managedPackages;
			}
		}

		managedPackages = new ArrayList<String>();

		// In this mode the list is parsed from the comma-separated "managedPackageList" value with
		// each name trimmed, so "a, b" gives [a, b]. This path does not set lastQueryTime, so the
		// value is parsed again on every call.
		if (AgentManager.isManagedByIntune()) {
			final String intuneManagedApps = AppPolicyState.getString("managedPackageList");
			
			if (!TextUtils.isEmpty(intuneManagedApps)) {
				String[] appsArray = intuneManagedApps.split(",");
				for (String app : appsArray) {
					managedPackages.add(app.trim());
				}
			}
			return managedPackages;
		}

		Context ctx = (Context) ComponentTracker.application;

		ContentResolver resolver = ctx.getContentResolver();
		ContentProviderClient client = null;

		// The provider client is only acquired once MDXDiscovery confirms or migrates its
		// provider; otherwise client stays null and the warning below is logged.
		if(MDXDiscovery.confirmOrMigrateProvider(ctx)) {
			client = resolver.acquireContentProviderClient(MDXDiscovery
					.getUriAuthority());
		}
		
		if (client != null) {
			// The SecurityGroup policy value is passed as the query's selection argument, so the
			// provider answers for that group.
			String policyResValue = AppPolicyState.getString("SecurityGroup");

			final String AUTHORITY_MDX = MDXDiscovery.getUriAuthority();

			Uri uri = new Uri.Builder().scheme("citrix").path("/openin")
					.authority(AUTHORITY_MDX).build();

			Cursor cursor = null;
			try {
				// A RemoteException is logged and leaves cursor null, which skips straight to
				// releasing the client.
				cursor = client.query(uri,
						new String[] { "ManagedAppList" }, policyResValue,
						null, null);
			} catch (RemoteException e) {
				LoggingPlugin2.getPlugin().Error(
						"MDX-CtxAppChooser", "Failed to query", e);
			}
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String managedAppListStr = cursor
							.getString(cursor
									.getColumnIndex("ManagedAppList"));

					// The column holds a Base64 string, decoded with flags 0 (DEFAULT). The result
					// is a marshalled Parcel whose Bundle carries the package names under
					// "MamAppPackages".
					byte[] bytes = Base64
							.decode(managedAppListStr, 0);

					Parcel parcel = Parcel.obtain();
					parcel.unmarshall(bytes, 0, bytes.length);
					parcel.setDataPosition(0);

					Bundle bundle = parcel.readBundle();

					ArrayList<String> packageNames = bundle
							.getStringArrayList("MamAppPackages");

					if (packageNames != null) {
						managedPackages.addAll(packageNames);
					}
				}
				cursor.close();
			}
			client.release();
		} else {
			LoggingPlugin2
					.getPlugin()
					.Warning("MDX-CtxAppChooser",
							"Failed to obtain ContentProviderClient for MDXProvider");
		}
		
		// Set after the provider path whether or not it found anything, so an empty result is also
		// cached for ten seconds.
		lastQueryTime = SystemClock.elapsedRealtime();
		return managedPackages;
	}

	/**
	 * A uid can be shared by several packages; it counts as managed if any one of them is.
	 */
	public static boolean isUidManaged(Context context, int uid) {
		
		boolean result = false;
		
		String[] packages = context.getPackageManager().getPackagesForUid(uid);
		
		if (packages != null) {
			for (String pkg : packages) {
				if (AppChooser.isManagedPackage(context, pkg)) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}

	public static boolean isManagedPackage(Context context, String packageName) {
		// The provider package always counts. The fixed portal package name counts only when
		// IntuneUtils.checkSignatures passes for the context.
		return packageName.equals(MDXDiscovery.getProvider())
				|| (packageName
						.equals("com.microsoft.windowsintune.companyportal") 
						&& IntuneUtils.checkSignatures(context));
	}
	
	public static boolean isExcludedPackage(String packageName)
	{	
		// False while no exclusion list is configured.
		final OpenInFilter list = getExclusionList();
		return (list != null) ? list.matchesPackage(packageName) : false;
	}
	
	public static Intent resolveInboundPolicy(Context context, Intent in, Settings2.AccessState policy) 
	{
		// As with resolveWithPolicy, the caller's flags overwrite those of the result, including a
		// freshly built chooser.
		Intent out = resolveInboundIntent(context, in, policy);
		if (out != null) {
			out.setFlags(in.getFlags());
		}
		return out;
	}
	
	/**
	 * UNRESTRICTED yields an empty list here. resolveInboundIntent never calls this with
	 * UNRESTRICTED, because it returns the intent unchanged first.
	 */
	private static List<ResolveInfo> filterByInboundPolicy(Context context, Settings2.AccessState policy, List<ResolveInfo> selEntries, Intent i) {
		List<ResolveInfo> filteredEntries;
		switch (policy) {
		case RESTRICTED:
			filteredEntries = AppChooser.filterInboundRestricted(context, selEntries, i);
			break;
			
		case BLOCKED:
			filteredEntries = AppChooser.filterInboundBlocked(context, selEntries, i);
			break;
			
		default:
			filteredEntries = new ArrayList<ResolveInfo>();
		}
		return filteredEntries;
	}
	
	//
	// Let in managed apps of the same security group, whitelisted apps,
	// the resolver and secure browsers for secure web intents.
	//
	public static List<ResolveInfo> filterInboundRestricted(Context context,
			List<ResolveInfo> entries,
			Intent intent) {

		// Reads activityInfo directly, since inbound matches come from queryIntentActivities.
		// Unexported activities are allowed only from this app; exported ones must be managed,
		// whitelisted or the resolver, or be a secure-web intent going to the secure browser
		// package.
		List<ResolveInfo> allowedResolveInfo = new ArrayList<ResolveInfo>();
		List<String> mamPackages = AppChooser.getManagedPackages();
		Intent tmp = new Intent(intent);
		String myPackageName = context.getPackageName();

		for (ResolveInfo entry : entries) {
			String pkg = entry.activityInfo.packageName;
			tmp.setPackage(pkg);

			if (!entry.activityInfo.exported) {
				if (pkg.equals(myPackageName)) {
					allowedResolveInfo.add(entry);
				}
				continue;
			}

			if ((mamPackages != null && mamPackages.contains(pkg))
					|| isWhiteListed(pkg) || isResolverActivity(entry)
					|| (SecureWebDomainFilter.isSecureWebIntent(intent)
							&& SecureWebDomainFilter.isCitrixBrowserPackage(pkg))) {

				LoggingPlugin2.getPlugin().Debug(
						"MDX-CtxAppChooser",
						"InboundDocumentExchange Restricted Mode, allowed app : "
								+ pkg);

				allowedResolveInfo.add(entry);
			}
		}
		return allowedResolveInfo;
	}

	//
	// Allow myself and things on the white list
	//
	public static List<ResolveInfo> filterInboundBlocked(Context context, 
			List<ResolveInfo> entries, Intent intent) {

		// Stricter than the restricted filter: exported entries are kept only for this app,
		// whitelisted packages or the resolver, with no managed-package or browser exceptions.
		List<ResolveInfo> allowedResolveInfo = new ArrayList<ResolveInfo>();
		String myPackageName = context.getPackageName();

		for (ResolveInfo entry : entries) {
			String pkg = entry.activityInfo.packageName;

			if (!entry.activityInfo.exported) {
				if (pkg.equals(myPackageName)) {
					allowedResolveInfo.add(entry);
				}
				continue;
			}
			
			if (myPackageName.equals(pkg) || isWhiteListed(pkg) || isResolverActivity(entry)) {

				LoggingPlugin2.getPlugin().Debug(
						"MDX-CtxAppChooser",
						"InboundDocumentExchange Blocked Mode, allowed app : "
								+ pkg);

				allowedResolveInfo.add(entry);
			}
		}
		
		return allowedResolveInfo;
	}

	public static boolean isWhiteListed(String packageName) {

		// The whitelist is comma-separated and each entry is trimmed, then compared exactly and
		// case-sensitively. For "a.b, c.d", "c.d" matches and "C.D" does not.
		String whiteList = getInboundWhitelist();
		
		if (!TextUtils.isEmpty(whiteList)) {
			String[] pkgs = whiteList.split(",");
			for (String pkg : pkgs)
			{
				if (pkg.trim().equals(packageName)) {

					LoggingPlugin2.getPlugin().Debug(
							"MDX-CtxAppChooser",
							"isWhiteListed: Found package name in whitelist;");
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Returns null when the intent's feature is blocked by policy, appending "Camera",
	 * "Microphone" or "Sms" to the list when one is given; otherwise it returns the same object.
	 * The checks are exclusive in this order, so an action counted as camera is never tested
	 * against the SMS rules.
	 */
	public static Intent checkBlockedFeature(Intent intent, List<String> blockedIntentList)
	{
		String action = intent.getAction();
		if (AppChooser.isCameraAction(action)) {
			if (AppPolicyState.isFeatureBlocked("Camera", false, false)) {
				GalleryIntentInterceptor.logIntent(Log.DEBUG, "Blocking Image capture intent", intent);
				if (blockedIntentList != null) {
					blockedIntentList.add("Camera");
					return null;
				}
				return null;
			}
		} else if (AppChooser.isRecordSoundAction(action)) {
			if (AppPolicyState.isFeatureBlocked("Microphone", false, false))  {
				GalleryIntentInterceptor.logIntent(Log.DEBUG, "Blocking Audio recording intent", intent);
				if (blockedIntentList != null) {
					blockedIntentList.add("Microphone");
					return null;
				}
				return null;
			}
		} else if (AppChooser.isSmsIntent(intent)) {
			if (AppPolicyState.isFeatureBlocked("Sms", false, false)) {  
				GalleryIntentInterceptor.logIntent(Log.DEBUG, "Blocking SMS intent", intent);
				if (blockedIntentList != null) {
					blockedIntentList.add("Sms");
					return null;
				}
				return null;
			}
		} 
		
		// Nothing apparently significant about the intent
		return intent;
	}
	
	
	/**
	 * Used on the receiving side and changes the intent in place. Shared content is removed when
	 * the sender is not permitted by the inbound policy. The sender-marker extra is always
	 * removed, so it never travels further with the intent.
	 */
	public static void stripSharedExtras(Activity activity, Intent intent) {
		LoggingPlugin2.getPlugin().Info("MDX-CtxAppChooser", "Intent:" + intent);

		if (intent != null) {
			if (shouldRemoveExtras(activity, intent)) {
				LoggingPlugin2.getPlugin().Info("MDX-CtxAppChooser", "Removing extras from the intent");
				
				// These are the extras that carry shared content; "ishtml" is removed along with
				// them.
				String[] extras = new String[] { Intent.EXTRA_STREAM, Intent.EXTRA_TEXT, Intent.EXTRA_HTML_TEXT, "ishtml" };
				
				for (String e : extras) {
					if (intent.hasExtra(e)) {
						intent.removeExtra(e);
						LoggingPlugin2.getPlugin().Info("MDX-CtxAppChooser", "Removed extra from intent: " + e);
					}
				}
				
				intent.setDataAndType(Uri.parse(""), "");
				LoggingPlugin2.getPlugin().Info("MDX-CtxAppChooser", "Removed data and type from the intent: " + intent);
				LogUtil.logDebug("DocumentExchange");
				
			}
			if (intent.hasExtra("MDX-PackageName")) {
				intent.removeExtra("MDX-PackageName");
				LoggingPlugin2.getPlugin().Info("MDX-CtxAppChooser", "Removed extra from intent: MDX-PackageName");
			}
		}
	}

	/**
	 * Only SEND, SEND_MULTIPLE and VIEW are examined. The order is: unrestricted keeps the
	 * content; then the sender is found; the provider or this app keeps it; the whitelist keeps
	 * it; restricted plus same security group keeps it; anything else strips it.
	 */
	private static boolean shouldRemoveExtras(Activity activity, Intent intent) {
		
		String action = intent.getAction();
		ArrayList<String> watchedIntentsList = new ArrayList<String>();
		
		watchedIntentsList.add(Intent.ACTION_SEND);
		watchedIntentsList.add(Intent.ACTION_SEND_MULTIPLE);
		watchedIntentsList.add(Intent.ACTION_VIEW);
		
		// If this isn't an intent we monitor, don't ask me about it just let it through
		if (!watchedIntentsList.contains(action))  {
			LoggingPlugin2.getPlugin().Debug("MDX-CtxAppChooser", action + " not monitored");
			return false;
		}
		
		// Run the intent through the interceptor first
		Intent gateInterceptIntent = GalleryIntentInterceptor.interceptIntentDefault(intent);
		
		// See what the inbound policy says
		Settings2.AccessState policy = AppChooser.getInboundPolicy();
		
		// If it's unrestricted, just let it through	
		if (policy == Settings2.AccessState.UNRESTRICTED)  {
			LoggingPlugin2.getPlugin().Info("MDX-CtxAppChooser", "shouldRemoveExtrasFromIntent: Inbound open-in is unrestricted; let it through");
			return false;
		}
		
		// getCallingActivity is set only for activities started for a result. A plain start needs
		// the "MDX-PackageName" extra that buildChooser and buildInboundChooser add.
		ComponentName component = activity == null ? null : activity.getCallingActivity();
		String packageName = null;
		
		// Find the package name of the sender
		
		if (component != null)  {
			packageName = component.getPackageName();
		} else {
			// No calling activity; fall back to the package name extra
			
			if (gateInterceptIntent.hasExtra("MDX-PackageName"))  {
				Bundle extras = gateInterceptIntent.getExtras();
				packageName = extras.getString("MDX-PackageName");
			} else {
				// This really should never happen.
				LogUtil.clearLog();
				LoggingPlugin2.getPlugin().Warning("MDX-CtxAppChooser", "shouldRemoveExtrasFromIntent: No component name, can't tell what this is, assuming it's bad");
				// With neither a calling activity nor the sender extra, the sender cannot be
				// identified, so the content is stripped.
				return true;
			}
		}
		
		LoggingPlugin2.getPlugin().Debug("MDX-CtxAppChooser", "shouldRemoveExtrasFromIntent: package name is " + packageName);
		
		if (MDXDiscovery.getProvider().equals(packageName) ||
				(activity != null && activity.getPackageName().equals(packageName)))  {
			// Always allow, these are valid
			LoggingPlugin2.getPlugin().Debug("MDX-CtxAppChooser", "shouldRemoveExtrasFromIntent: always allow from WH/X1 and myself");
			return false;
		}
		
		
		// Allow white-listed targets
		
		String whiteList = getInboundWhitelist();
		
		if (!TextUtils.isEmpty(whiteList)) {
			String[] pkgs = whiteList.split(",");
			for (String pkg : pkgs) {
				if (pkg.trim().equals(packageName)) {
					LoggingPlugin2.getPlugin().Info("MDX-CtxAppChooser", "shouldRemoveExtrasFromIntent: Found package name in whitelist; we're good");
					return false;
				}
			}
		}
		
		// If open-in policy is restricted, allow same security group
		
		if (policy == Settings2.AccessState.RESTRICTED) {
			if (isSameSecurityGroup(packageName))  {
				LoggingPlugin2.getPlugin().Info("MDX-CtxAppChooser", "shouldRemoveExtrasFromIntent: same security group; we're good");
				return false;
			}
			
			LogUtil.clearLog();
			LoggingPlugin2.getPlugin().Warning("MDX-CtxAppChooser", "shouldRemoveExtrasFromIntent: not whitelisted, not in same security group. Block.");
			return true;
		}
		
		// Any other policy: remove the extras

		LogUtil.clearLog();
		LoggingPlugin2.getPlugin().Warning("MDX-CtxAppChooser", "shouldRemoveExtrasFromIntent: policy is " + policy.toString());
		return true;
	}
	
	
	public static Settings2.AccessPolicy getDocumentExchangePolicy()
	{
		// When AgentManager reports the agent-managed mode, the result is always UNRESTRICTED.
		// Otherwise "Unrestricted" and "SecurityGroup" match case-insensitively, so
		// "securitygroup" gives RESTRICTED, and any other value, including null, gives BLOCKED.
		final String policyResValue = AppPolicyState.getString("DocumentExchange");
		return AgentManager.isManagedByIntune() || "Unrestricted".equalsIgnoreCase(policyResValue) ? Settings2.AccessPolicy.UNRESTRICTED
				: "SecurityGroup".equalsIgnoreCase(policyResValue) ? Settings2.AccessPolicy.RESTRICTED
						: Settings2.AccessPolicy.BLOCKED;
	}
	
	public static Settings2.AccessState getInboundPolicy()
	{
		// Same mapping as getDocumentExchangePolicy, applied to the "InboundDocumentExchange"
		// value.
		final String policyResValue = AppPolicyState.getString("InboundDocumentExchange");
		return AgentManager.isManagedByIntune() || "Unrestricted".equalsIgnoreCase(policyResValue) ? Settings2.AccessState.UNRESTRICTED
				: "SecurityGroup".equalsIgnoreCase(policyResValue) ? Settings2.AccessState.RESTRICTED
						: Settings2.AccessState.BLOCKED;
	}
	
	public static String getInboundWhitelist() {
		return AppPolicyState.getString("InboundDocumentExchangeWhitelist");
	}
	
	private static Intent applyInboundPolicy(Intent in, Context context)
	{
		// Unlisted values take the BLOCKED branch through default; UNRESTRICTED breaks out and
		// returns the same object.
		Settings2.AccessState policy = getInboundPolicy();
		
		
		switch (policy) {
		default:
		case BLOCKED:
			GalleryIntentInterceptor.logIntent(Log.ERROR, "Inbound blocked", in);
			return resolveInboundPolicy(context, in, Settings2.AccessState.BLOCKED);
		case UNRESTRICTED:
			GalleryIntentInterceptor.logIntent(Log.ERROR, "Inbound unrestricted", in);
			break;  // no change
		case RESTRICTED:
			GalleryIntentInterceptor.logIntent(Log.ERROR, "Inbound restricted", in);
			return resolveInboundPolicy(context, in, Settings2.AccessState.RESTRICTED);
		}
		
		return in;
	}
	
	/**
	 * Queries with MATCH_DEFAULT_ONLY, without GET_RESOLVED_FILTER. A single survivor only gets
	 * setPackage, unlike the outbound path, which sets a full component. No matches or
	 * UNRESTRICTED return the input; an empty filter result returns null.
	 */
	private static Intent resolveInboundIntent(Context context, Intent i,  Settings2.AccessState policy) {
		Intent out = i;
		PackageManager pm = context.getPackageManager();

		List<ResolveInfo> selEntries = pm.queryIntentActivities(i,
				PackageManager.MATCH_DEFAULT_ONLY);

		if (selEntries != null && selEntries.size() != 0
				&& policy != Settings2.AccessState.UNRESTRICTED) {
			
			List<ResolveInfo> filteredEntries = filterByInboundPolicy(context, policy, selEntries, i);
			
			filteredEntries = ensureNonEmptyInbound(context, pm, i, selEntries, filteredEntries, policy);
			
			if (filteredEntries.size() == 1) {
				Intent t = new Intent(i);
				t.setPackage(filteredEntries.get(0).activityInfo.packageName);
				out = t;
			} else if (filteredEntries.size() != 0) {
				out = buildInboundChooser(context, i, filteredEntries);
			} else {
				out = null;
			}
		}

		return out;
	}
	
	//
	// Given static input intent and list of targets, build
	// chooser intent.  Note: doesn't modify URI or "type".
	//
	static Intent buildInboundChooser(Context context, Intent i, List<ResolveInfo> targets) {
		// Same construction as buildChooser: the first target becomes the chooser's main intent
		// and the rest become initial intents, each carrying this app's package as
		// "MDX-PackageName".
		List<Intent> results = new ArrayList<Intent>(targets.size());

		for (ResolveInfo target : targets) {
			Intent in = new Intent(i);
			in.setPackage(target.activityInfo.packageName);
			in.putExtra("MDX-PackageName", context.getPackageName());
			results.add(in);
		}

		Intent out = null;
		if (results.size() > 0) {
			out = Intent.createChooser(results.remove(0), null);
			out.putExtra(Intent.EXTRA_INITIAL_INTENTS, results
					.toArray(new Parcelable[] {}));
		}

		return out;
	}
	
	private static List<ResolveInfo> ensureNonEmptyInbound(Context context, PackageManager pm, Intent input, List<ResolveInfo> selEntries,
			List<ResolveInfo> filteredEntries, Settings2.AccessState policy)
	{
		// The retry runs only when the first query matched something and filtering removed all of
		// it. MATCH_ALL also returns activities that lack the default category. For example, 3
		// default matches all filtered out, then MATCH_ALL finds 5 and the filter keeps 2. If
		// MATCH_ALL finds nothing, the empty list is returned.
		if (selEntries.size() > 0 && filteredEntries.size() == 0) {
			// Nothing left after filtering: query again with MATCH_ALL and
			// apply the policy to those results.
			GalleryIntentInterceptor.logIntent(Log.DEBUG, "MDX Inbound Filter removed all Activities to handle intent", input);
			List<ResolveInfo> bruteEntries = pm.queryIntentActivities(input,
					PackageManager.MATCH_ALL);
			
			if (bruteEntries != null && bruteEntries.size() > 0) {
				GalleryIntentInterceptor.logIntent(Log.DEBUG, "MDX Inbound Filter MATCH_ALL found " + bruteEntries.size() + " Activities to handle Intent",
						input);
				filteredEntries = filterByInboundPolicy(context, policy, bruteEntries, input);
			}
		}
		
		LoggingPlugin2.getPlugin().Debug("MDX-CtxAppChooser",
				"Total allowed apps = " + Integer.toString(filteredEntries.size()));
		
		return filteredEntries;
	}
	
	private static List<ResolveInfo> ensureNonEmptyOutbound(Context context, PackageManager pm, Intent input, List<ResolveInfo> selEntries,
			List<ResolveInfo> filteredEntries, Settings2.AccessPolicy policy)
	{
		// Outbound counterpart of ensureNonEmptyInbound: the MATCH_ALL results go through
		// filterByPolicy with the same policy. An empty result still makes resolveOutboundIntent
		// return null.
		if (selEntries.size() > 0 && filteredEntries.size() == 0) {
			// Nothing left after filtering: query again with MATCH_ALL and
			// apply the policy to those results.
			GalleryIntentInterceptor.logIntent(Log.DEBUG, "MDX Filter removed all Activities to handle intent", input);
			List<ResolveInfo> bruteEntries = pm.queryIntentActivities(input,
					PackageManager.MATCH_ALL);
			
			if (bruteEntries != null && bruteEntries.size() > 0) {
				GalleryIntentInterceptor.logIntent(Log.DEBUG, "MDX Filter MATCH_ALL found " + bruteEntries.size() + " Activities to handle Intent",
						input);
				filteredEntries = filterByPolicy(context, policy, bruteEntries, input);
			}
		}
		
		LoggingPlugin2.getPlugin().Debug("MDX-CtxAppChooser",
				"Total allowed apps = " + Integer.toString(filteredEntries.size()));
		
		return filteredEntries;
	}
	
	
	private static List<ResolveInfo> filterByPolicy(Context context, Settings2.AccessPolicy policy, List<ResolveInfo> selEntries, Intent i) 
	{
		// Only RESTRICTED and BLOCKED filter. Any other policy gives an empty list, which
		// resolveOutboundIntent never reaches, because it skips UNRESTRICTED.
		List<ResolveInfo> filteredEntries = null;
		
		switch (policy) {
		case RESTRICTED:
			filteredEntries = filterOutbound(context, selEntries, i);
			break;
			
		case BLOCKED:
			filteredEntries = filterOutboundBlocked(context, selEntries, i);
			break;
			
		default:
			filteredEntries = new ArrayList<ResolveInfo>();			
		}
		
		return filteredEntries;
	}

	public static boolean isAccountSelectIntent(Intent intent) {
		// Both the explicit component, which must be one of the three account-select names, and
		// the exact action string must match; a null intent gives false.
		return intent != null
				&& (mobileAccountSelect.equals(intent.getComponent())
						|| tabletAccountSelect.equals(intent.getComponent())
						|| managedAccountSelect.equals(intent.getComponent()))
				&& "sharefile.intent.action.MDX".equals(intent.getAction());
	}

}
