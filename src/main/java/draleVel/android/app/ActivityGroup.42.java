package draleVel.android.app;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.UserHandle;
import android.util.Log;
import android.view.DragEvent;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

// Advice methods that wrap several Android API calls. Each advice looks up the plugin annotation
// and handler for the call, runs the handler around the original call, and returns the outcome.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	/**
	 * Around advice for registerReceiver. The plugin handler named by the call's annotation runs
	 * in a BEFORE phase. It may replace the arguments, suppress the real call, or rewrite the
	 * outcome in an AFTER phase. The caller gets whatever value ends up in the result.
	 */
	private static final Object registerReceiverAdvice(ActivityGroup activity, BroadcastReceiver receiver, IntentFilter filter,
			String broadcastPermission, Handler scheduler, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint aroundJoinPoint) {
		Object retval = null;
		Handler2.Result retv = null;
		TimingHook th = null;
		Signature sig = aroundJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(sig);
		// eventCtx is the object executing the call and need not be the activity argument. Both
		// the handler lookup and any reflective re-invocation target it, so it must implement
		// ContextHolder or the cast below fails.
		Object eventCtx = aroundJoinPoint.getThis();
		try {
			CtxPluginAnnotation act = pluginAspect.getAnnotation2(sig);
			// With no annotation on the signature, no plugin applies and the original call runs
			// unchanged.
			if (act == null) {
				return registerReceiverBody(activity, receiver, filter, broadcastPermission, scheduler, joinPoint);
			}
			String plugin = act.plugin();
			// Loading comes before the lookup, so getHandlerByName can see a handler the plugin
			// registers while loading.
			pluginAspect.loadPlugin(plugin, eventCtx, act);
			th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) eventCtx, plugin);
			// A missing handler is logged but not fatal, and the call proceeds as if it were not
			// hooked.
			if (th == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + eventCtx.getClass().getCanonicalName());
				return registerReceiverBody(activity, receiver, filter, broadcastPermission, scheduler, joinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			// Only this error is caught. It is logged with the signature and rethrown as a new
			// error, so the hooked call fails instead of falling back to the original behaviour.
			// Other throwables from loading or lookup propagate unchanged.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The BEFORE phase sees the original arguments and no prior result. A null result means
		// the handler declined, so the original call runs and no AFTER phase follows.
		retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, eventCtx, method, aroundJoinPoint.getArgs(), null);
		boolean doAfter;
		if (retv != null) {
			// handled, not success, decides whether the AFTER phase runs. A handler can therefore
			// skip the real call and still post-process the result.
			doAfter = retv.handled;
			// When success is false, neither the replacement call nor the original call runs, and
			// value stays whatever the handler stored.
			if (retv.success) {
				if (retv.arguments != null) {
					try {
						// Replacement arguments are applied by reflection on eventCtx, not through
						// the body. The array's length and types must match the hooked signature
						// or invoke throws.
						retval = method.invoke(eventCtx, retv.arguments);
						retv.value = retval;
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// The failure is recorded instead of thrown. value keeps what the handler
						// stored, and an AFTER phase can inspect exception.
						retv.exception = e;
					}
				}
				else {
					retv.value = registerReceiverBody(activity, receiver, filter, broadcastPermission, scheduler, joinPoint);
				}
			}
		}
		else {
			// A fresh result carries the original call's value to the shared return at the end.
			retv = new Handler2.Result();
			doAfter = false;
			retv.value = registerReceiverBody(activity, receiver, filter, broadcastPermission, scheduler, joinPoint);
		}
		if (doAfter) {
			// AFTER still receives the original join point arguments, even when replacement
			// arguments were used. The result it returns replaces retv, and that result's value is
			// what the caller gets.
			retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, eventCtx, method, aroundJoinPoint.getArgs(), retv);
		}
		retval = retv.value;
		return retval;
	}

	/**
	 * Same flow as registerReceiverAdvice. flags is passed to the body on every path that runs the
	 * original call.
	 */
	private static final Object registerReceiverWithFlagsAdvice(ActivityGroup activity, BroadcastReceiver receiver, IntentFilter filter,
			String broadcastPermission, Handler scheduler, int flags, JoinPoint joinPoint, PluginAspect pluginAspect,
			AroundClosure aroundClosure, JoinPoint aroundJoinPoint) {

		Object retval = null;
		Handler2.Result retv = null;
		TimingHook th = null;
		Signature sig = aroundJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(sig);
		Object eventCtx = aroundJoinPoint.getThis();
		try {
			CtxPluginAnnotation act = pluginAspect.getAnnotation2(sig);
			if (act == null) {
				// Unhooked path: the flags overload runs directly with the caller's arguments.
				return registerReceiverWithFlagsBody(activity, receiver, filter, broadcastPermission, scheduler, flags, joinPoint);
			}
			String plugin = act.plugin();
			pluginAspect.loadPlugin(plugin, eventCtx, act);
			th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) eventCtx, plugin);
			if (th == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + eventCtx.getClass().getCanonicalName());
				return registerReceiverWithFlagsBody(activity, receiver, filter, broadcastPermission, scheduler, flags, joinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, eventCtx, method, aroundJoinPoint.getArgs(), null);
		boolean doAfter;
		if (retv != null) {
			doAfter = retv.handled;
			if (retv.success) {
				if (retv.arguments != null) {
					try {
						retval = method.invoke(eventCtx, retv.arguments);
						retv.value = retval;
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						retv.exception = e;
					}
				}
				else {
					retv.value = registerReceiverWithFlagsBody(activity, receiver, filter, broadcastPermission, scheduler, flags, joinPoint);
				}
			}
		}
		else {
			retv = new Handler2.Result();
			doAfter = false;
			retv.value = registerReceiverWithFlagsBody(activity, receiver, filter, broadcastPermission, scheduler, flags, joinPoint);
		}
		if (doAfter) {
			retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, eventCtx, method, aroundJoinPoint.getArgs(), retv);
		}
		retval = retv.value;
		return retval;
	}

	/**
	 * Around advice for releaseInstance, following the same phases. The wrapped call yields a
	 * boolean, which comes back boxed.
	 */
	private static final Object releaseInstanceAdvice(ActivityGroup activity, JoinPoint joinPoint, PluginAspect pluginAspect,
			AroundClosure aroundClosure, JoinPoint aroundJoinPoint) {
		Object retval = null;
		Handler2.Result retv = null;
		TimingHook th = null;
		Signature sig = aroundJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(sig);
		Object eventCtx = aroundJoinPoint.getThis();
		try {
			CtxPluginAnnotation act = pluginAspect.getAnnotation2(sig);
			if (act == null) {
				// The early paths box the body's boolean explicitly. The later paths box it by
				// assigning it to value.
				return Boolean.valueOf(releaseInstanceBody(activity, joinPoint));
			}
			String plugin = act.plugin();
			pluginAspect.loadPlugin(plugin, eventCtx, act);
			th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) eventCtx, plugin);
			if (th == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + eventCtx.getClass().getCanonicalName());
				return Boolean.valueOf(releaseInstanceBody(activity, joinPoint));
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, eventCtx, method, aroundJoinPoint.getArgs(), null);
		boolean doAfter;
		if (retv != null) {
			doAfter = retv.handled;
			if (retv.success) {
				if (retv.arguments != null) {
					try {
						retval = method.invoke(eventCtx, retv.arguments);
						retv.value = retval;
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						retv.exception = e;
					}
				}
				else {
					retv.value = releaseInstanceBody(activity, joinPoint);
				}
			}
		}
		else {
			// Declining handler: the original call runs and its boolean becomes the result's
			// value.
			doAfter = false;
			retv = new Handler2.Result();
			retv.value = releaseInstanceBody(activity, joinPoint);
		}
		if (doAfter) {
			retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, eventCtx, method, aroundJoinPoint.getArgs(), retv);
		}
		retval = retv.value;
		return retval;
	}

	/**
	 * Around advice for removeStickyBroadcastAsUser. The wrapped call is void, so the caller
	 * always receives null unless an AFTER handler stores a value.
	 */
	private static final Object removeStickyBroadcastAsUserAdvice(ActivityGroup activity, Intent intent, UserHandle ah,
			JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint aroundJoinPoint) {
		Object retval = null;
		Handler2.Result retv = null;
		TimingHook th = null;
		Signature sig = aroundJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(sig);
		Object eventCtx = aroundJoinPoint.getThis();
		try {
			CtxPluginAnnotation act = pluginAspect.getAnnotation2(sig);
			if (act == null) {
				// With a void call there is nothing to return, so the early paths run the body and
				// return null.
				removeStickyBroadcastAsUserBody(activity, intent, ah, joinPoint);
				return null;
			}
			String plugin = act.plugin();
			pluginAspect.loadPlugin(plugin, eventCtx, act);
			th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) eventCtx, plugin);
			if (th == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + eventCtx.getClass().getCanonicalName());
				removeStickyBroadcastAsUserBody(activity, intent, ah, joinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, eventCtx, method, aroundJoinPoint.getArgs(), null);
		boolean doAfter;
		if (retv != null) {
			doAfter = retv.handled;
			if (retv.success) {
				if (retv.arguments != null) {
					try {
						retval = method.invoke(eventCtx, retv.arguments);
						retv.value = retval;
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						retv.exception = e;
					}
				}
				else {
					removeStickyBroadcastAsUserBody(activity, intent, ah, joinPoint);
					// value is reset to null, discarding anything the BEFORE handler stored before
					// the AFTER phase sees the result.
					retv.value = null;
				}
			}
		}
		else {
			retv = new Handler2.Result();
			doAfter = false;
			removeStickyBroadcastAsUserBody(activity, intent, ah, joinPoint);
			retv.value = null;
		}
		if (doAfter) {
			retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, eventCtx, method, aroundJoinPoint.getArgs(), retv);
		}
		retval = retv.value;
		return retval;
	}

	/**
	 * Around advice for removeStickyBroadcast, a void call handled exactly like
	 * removeStickyBroadcastAsUserAdvice.
	 */
	private static final Object removeStickyBroadcastAdvice(ActivityGroup activity, Intent intent, JoinPoint joinPoint,
			PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint aroundJoinPoint) {
		Object retval = null;
		Handler2.Result retv = null;
		TimingHook th = null;
		Signature sig = aroundJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(sig);
		Object eventCtx = aroundJoinPoint.getThis();
		try {
			CtxPluginAnnotation act = pluginAspect.getAnnotation2(sig);
			if (act == null) {
				removeStickyBroadcastBody(activity, intent, joinPoint);
				return null;
			}
			String plugin = act.plugin();
			pluginAspect.loadPlugin(plugin, eventCtx, act);
			th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) eventCtx, plugin);
			if (th == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + eventCtx.getClass().getCanonicalName());
				removeStickyBroadcastBody(activity, intent, joinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, eventCtx, method, aroundJoinPoint.getArgs(), null);
		boolean doAfter;
		if (retv != null) {
			doAfter = retv.handled;
			if (retv.success) {
				if (retv.arguments != null) {
					try {
						retval = method.invoke(eventCtx, retv.arguments);
						retv.value = retval;
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						retv.exception = e;
					}
				}
				else {
					removeStickyBroadcastBody(activity, intent, joinPoint);
					// As in the AsUser variant, the void call clears value before any AFTER phase.
					retv.value = null;
				}
			}
		}
		else {
			doAfter = false;
			retv = new Handler2.Result();
			removeStickyBroadcastBody(activity, intent, joinPoint);
			retv.value = null;
		}
		if (doAfter) {
			retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, eventCtx, method, aroundJoinPoint.getArgs(), retv);
		}
		retval = retv.value;
		return retval;
	}

	/**
	 * Around advice for reportFullyDrawn, a void call. Only an AFTER handler can make the caller
	 * receive something other than null.
	 */
	private static final Object reportFullyDrawnAdvice(ActivityGroup activity, JoinPoint joinPoint, PluginAspect pluginAspect,
			AroundClosure aroundClosure, JoinPoint aroundJoinPoint) {
		Object retval = null;
		Handler2.Result retv = null;
		TimingHook th = null;
		Signature sig = aroundJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(sig);
		Object eventCtx = aroundJoinPoint.getThis();
		try {
			CtxPluginAnnotation act = pluginAspect.getAnnotation2(sig);
			if (act == null) {
				reportFullyDrawnBody(activity, joinPoint);
				return null;
			}
			String plugin = act.plugin();
			pluginAspect.loadPlugin(plugin, eventCtx, act);
			th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) eventCtx, plugin);
			if (th == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + eventCtx.getClass().getCanonicalName());
				reportFullyDrawnBody(activity, joinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, eventCtx, method, aroundJoinPoint.getArgs(), null);
		boolean doAfter;
		if (retv != null) {
			doAfter = retv.handled;
			if (retv.success) {
				if (retv.arguments != null) {
					try {
						retval = method.invoke(eventCtx, retv.arguments);
						retv.value = retval;
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						retv.exception = e;
					}
				}
				else {
					reportFullyDrawnBody(activity, joinPoint);
					// Clearing value keeps a stale BEFORE value from being returned for a void
					// call.
					retv.value = null;
				}
			}
		}
		else {
			doAfter = false;
			retv = new Handler2.Result();
			reportFullyDrawnBody(activity, joinPoint);
			retv.value = null;
		}
		if (doAfter) {
			retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, eventCtx, method, aroundJoinPoint.getArgs(), retv);
		}
		retval = retv.value;
		return retval;
	}

	/**
	 * Around advice for requestDragAndDropPermissions. The body's return value passes through as
	 * Object, and the handler phases may replace it.
	 */
	private static final Object requestDragAndDropPermissionsAdvice(ActivityGroup activity, DragEvent rawEvent,
			JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint aroundJoinPoint) {

		Object retval = null;
		Handler2.Result retv = null;
		TimingHook th = null;
		Signature sig = aroundJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(sig);
		Object eventCtx = aroundJoinPoint.getThis();
		try {
			CtxPluginAnnotation act = pluginAspect.getAnnotation2(sig);
			if (act == null) {
				// Unhooked path: the body's result goes straight back to the caller, and no result
				// object is built.
				return requestDragAndDropPermissionsBody(activity, rawEvent, joinPoint);
			}
			String plugin = act.plugin();
			pluginAspect.loadPlugin(plugin, eventCtx, act);
			th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) eventCtx, plugin);
			if (th == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + eventCtx.getClass().getCanonicalName());
				return requestDragAndDropPermissionsBody(activity, rawEvent, joinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, eventCtx, method, aroundJoinPoint.getArgs(), null);
		boolean doAfter;
		if (retv != null) {
			doAfter = retv.handled;
			if (retv.success) {
				if (retv.arguments != null) {
					try {
						retval = method.invoke(eventCtx, retv.arguments);
						retv.value = retval;
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						retv.exception = e;
					}
				}
				else {
					retv.value = requestDragAndDropPermissionsBody(activity, rawEvent, joinPoint);
				}
			}
		}
		else {
			doAfter = false;
			retv = new Handler2.Result();
			retv.value = requestDragAndDropPermissionsBody(activity, rawEvent, joinPoint);
		}
		if (doAfter) {
			retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, eventCtx, method, aroundJoinPoint.getArgs(), retv);
		}
		retval = retv.value;
		return retval;
	}

	/**
	 * Around advice for requestVisibleBehind. visible reaches the body unchanged unless the BEFORE
	 * handler supplies replacement arguments. The boolean outcome is returned boxed.
	 */
	private static final Object requestVisibleBehindAdvice(ActivityGroup activity, boolean visible, JoinPoint joinPoint,
			PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint aroundJoinPoint) {
		Object retval = null;
		Handler2.Result retv = null;
		TimingHook th = null;
		Signature sig = aroundJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(sig);
		Object eventCtx = aroundJoinPoint.getThis();
		try {
			CtxPluginAnnotation act = pluginAspect.getAnnotation2(sig);
			if (act == null) {
				// Boxed explicitly here because the return type is Object.
				return Boolean.valueOf(requestVisibleBehindBody(activity, visible, joinPoint));
			}
			String plugin = act.plugin();
			pluginAspect.loadPlugin(plugin, eventCtx, act);
			th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) eventCtx, plugin);
			if (th == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + eventCtx.getClass().getCanonicalName());
				return Boolean.valueOf(requestVisibleBehindBody(activity, visible, joinPoint));
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, eventCtx, method, aroundJoinPoint.getArgs(), null);
		boolean doAfter;
		if (retv != null) {
			doAfter = retv.handled;
			if (retv.success) {
				if (retv.arguments != null) {
					try {
						retval = method.invoke(eventCtx, retv.arguments);
						retv.value = retval;
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						retv.exception = e;
					}
				}
				else {
					// Autoboxing stores the body's boolean as a Boolean in value.
					retv.value = requestVisibleBehindBody(activity, visible, joinPoint);
				}
			}
		}
		else {
			doAfter = false;
			retv = new Handler2.Result();
			retv.value = requestVisibleBehindBody(activity, visible, joinPoint);
		}
		if (doAfter) {
			retv = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, eventCtx, method, aroundJoinPoint.getArgs(), retv);
		}
		retval = retv.value;
		return retval;
	}
}
