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

// Each advice routes the call through the plugin's hook handler (before/after phases),
// falling back to the original call when no annotation or handler is found.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

	/**
	 * Around advice for removeStickyBroadcastAsUser. The BEFORE handler picks the path. A null
	 * result runs the call with the original arguments. A successful result with arguments
	 * re-invokes the method by reflection. A successful result without arguments runs the original
	 * call. A failed result skips the call entirely. The activity must implement ContextHolder,
	 * because the handler lookup casts self to it.
	 */
	private static final Object removeStickyBroadcastAsUser_aroundBody553$advice(TabActivity that, Intent intent, UserHandle user, org.aspectj.lang.JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure ac, org.aspectj.lang.JoinPoint new_jp)
	{
		Signature sig = new_jp.getSignature();
		// Captured before the try so the catch block can still report which signature was being
		// resolved.
		Object failAt = sig;
		Method callingMethod = aspect.getMethod2(sig);
		Object self = new_jp.getThis();
		final TimingHook th;
		try {
			CtxPluginAnnotation cpa = aspect.getAnnotation2(sig);
			// With no annotation no plugin applies, so the call proceeds unchanged. Null is
			// returned because the target returns void.
			if (cpa == null)
			{
				removeStickyBroadcastAsUser_aroundBody552(that, intent, user, jp);
				return null;
			}
			String pluginName = cpa.plugin();
			aspect.loadPlugin(pluginName, self, cpa);
			// th is final and assigned only here. The catch always throws, so th is definitely
			// assigned once the try completes.
			th = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
			if (th == null)
			{
				// A missing handler is logged but not fatal, and the call proceeds as if unhooked.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
				removeStickyBroadcastAsUser_aroundBody552(that, intent, user, jp);
				return null;
			}
		}catch(IncompatibleClassChangeError e)
		{
			// Only annotation lookup, plugin loading and handler lookup are guarded. Errors from
			// either handler phase or from the call itself propagate unchanged. Only the fixed
			// message reaches the caller, while the signature goes to the log.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + failAt);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = null;
		// The BEFORE phase starts from a null result, and a null return means the handler takes no
		// part in this call.
		result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, self, callingMethod, new_jp.getArgs(), result);
		if (result == null)
		{
			result = new Handler2.Result();
			removeStickyBroadcastAsUser_aroundBody552(that, intent, user, jp);
			// The target is void, so value stays null on this path.
			result.value = null;
		}
		else
		{
			// When success is false the underlying call never runs, and value holds whatever the
			// handler set.
			if (result.success)
			{
				if (result.arguments != null)
				{
					try
					{
						// Replacement arguments go through reflection on self, not through the
						// captured body with that. An exception here is stored on the result
						// rather than thrown, so the caller only sees the returned value.
						result.value = callingMethod.invoke(self, result.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				}
				else
				{
					removeStickyBroadcastAsUser_aroundBody552(that, intent, user, jp);
					result.value = null;
				}
			}
			// Only a handled result reaches the AFTER phase. That phase receives the original
			// arguments even when replacement ones were used, and the result it returns replaces
			// this one.
			if (result.handled)
			{
				result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, self, callingMethod, new_jp.getArgs(), result);
			}
		}
		// This is null on every path unless a handler phase set value.
		return result.value;
	}

	/**
	 * Same flow as removeStickyBroadcastAsUser, for the single-Intent removeStickyBroadcast.
	 */
	private static final Object removeStickyBroadcast_aroundBody547$advice(TabActivity that, Intent intent, org.aspectj.lang.JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure ac, org.aspectj.lang.JoinPoint new_jp)
	{
		Signature sig = new_jp.getSignature();
		Object failAt = sig;
		Method callingMethod = aspect.getMethod2(sig);
		Object self = new_jp.getThis();
		final TimingHook th;
		try {
			CtxPluginAnnotation cpa = aspect.getAnnotation2(sig);
			if (cpa == null)
			{
				removeStickyBroadcast_aroundBody546(that, intent, jp);
				return null;
			}
			String pluginName = cpa.plugin();
			aspect.loadPlugin(pluginName, self, cpa);
			th = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
			if (th == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
				removeStickyBroadcast_aroundBody546(that, intent, jp);
				return null;
			}
		}catch(IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + failAt);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = null;
		result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, self, callingMethod, new_jp.getArgs(), result);
		if (result == null)
		{
			result = new Handler2.Result();
			removeStickyBroadcast_aroundBody546(that, intent, jp);
			result.value = null;
		}
		else
		{
			if (result.success)
			{
				if (result.arguments != null)
				{
					try
					{
						result.value = callingMethod.invoke(self, result.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				}
				else
				{
					removeStickyBroadcast_aroundBody546(that, intent, jp);
					result.value = null;
				}
			}
			if (result.handled)
			{
				result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, self, callingMethod, new_jp.getArgs(), result);
			}
		}
		return result.value;
	}

	/**
	 * Same void flow for reportFullyDrawn. It takes no arguments, so new_jp.getArgs() hands an
	 * empty array to both handler phases.
	 */
	private static final Object reportFullyDrawn_aroundBody85$advice(TabActivity that, org.aspectj.lang.JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure ac, org.aspectj.lang.JoinPoint new_jp)
	{
		Signature sig = new_jp.getSignature();
		Object failAt = sig;
		Method callingMethod = aspect.getMethod2(sig);
		Object self = new_jp.getThis();
		final TimingHook th;
		try {
			CtxPluginAnnotation cpa = aspect.getAnnotation2(sig);
			if (cpa == null)
			{
				reportFullyDrawn_aroundBody84(that, jp);
				return null;
			}
			String pluginName = cpa.plugin();
			aspect.loadPlugin(pluginName, self, cpa);
			th = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
			if (th == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
				reportFullyDrawn_aroundBody84(that, jp);
				return null;
			}
		}catch(IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + failAt);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = null;
		result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, self, callingMethod, new_jp.getArgs(), result);
		if (result == null)
		{
			result = new Handler2.Result();
			reportFullyDrawn_aroundBody84(that, jp);
			result.value = null;
		}
		else
		{
			if (result.success)
			{
				if (result.arguments != null)
				{
					try
					{
						result.value = callingMethod.invoke(self, result.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				}
				else
				{
					reportFullyDrawn_aroundBody84(that, jp);
					result.value = null;
				}
			}
			if (result.handled)
			{
				result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, self, callingMethod, new_jp.getArgs(), result);
			}
		}
		return result.value;
	}

	/**
	 * requestDragAndDropPermissions returns a value, so every fallback path returns the body's
	 * result instead of null.
	 */
	private static final Object requestDragAndDropPermissions_aroundBody421$advice(TabActivity that, DragEvent dragEvent, org.aspectj.lang.JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure ac, org.aspectj.lang.JoinPoint new_jp)
	{
		Signature sig = new_jp.getSignature();
		Object failAt = sig;
		Method callingMethod = aspect.getMethod2(sig);
		Object self = new_jp.getThis();
		final TimingHook th;
		try {
			CtxPluginAnnotation cpa = aspect.getAnnotation2(sig);
			if (cpa == null)
			{
				// Unannotated calls return the real permissions object directly, without building
				// a result.
				return requestDragAndDropPermissions_aroundBody420(that, dragEvent, jp);
			}
			String pluginName = cpa.plugin();
			aspect.loadPlugin(pluginName, self, cpa);
			th = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
			if (th == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
				return requestDragAndDropPermissions_aroundBody420(that, dragEvent, jp);
			}
		}catch(IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + failAt);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = null;
		result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, self, callingMethod, new_jp.getArgs(), result);
		if (result == null)
		{
			result = new Handler2.Result();
			// When the BEFORE handler declines, the real result becomes value and is returned
			// unless an AFTER phase replaces it.
			result.value = requestDragAndDropPermissions_aroundBody420(that, dragEvent, jp);
		}
		else
		{
			if (result.success)
			{
				if (result.arguments != null)
				{
					try
					{
						result.value = callingMethod.invoke(self, result.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// After a failed replacement call, value keeps whatever the BEFORE handler
						// placed there, which may be null.
						result.exception = e;
					}
				}
				else
				{
					// The handler approved but supplied no new arguments, so the original
					// DragEvent is used.
					result.value = requestDragAndDropPermissions_aroundBody420(that, dragEvent, jp);
				}
			}
			if (result.handled)
			{
				result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, self, callingMethod, new_jp.getArgs(), result);
			}
		}
		return result.value;
	}

	/**
	 * Same value-returning flow as requestDragAndDropPermissions, for releaseInstance.
	 */
	private static final Object releaseInstance_aroundBody339$advice(TabActivity that, org.aspectj.lang.JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure ac, org.aspectj.lang.JoinPoint new_jp)
	{
		Signature sig = new_jp.getSignature();
		Object failAt = sig;
		Method callingMethod = aspect.getMethod2(sig);
		Object self = new_jp.getThis();
		final TimingHook th;
		try {
			CtxPluginAnnotation cpa = aspect.getAnnotation2(sig);
			if (cpa == null)
			{
				// The body's boolean comes back boxed, since the advice returns Object.
				return releaseInstance_aroundBody338(that, jp);
			}
			String pluginName = cpa.plugin();
			aspect.loadPlugin(pluginName, self, cpa);
			th = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
			if (th == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
				return releaseInstance_aroundBody338(that, jp);
			}
		}catch(IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + failAt);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = null;
		result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, self, callingMethod, new_jp.getArgs(), result);
		if (result == null)
		{
			result = new Handler2.Result();
			result.value = releaseInstance_aroundBody338(that, jp);
		}
		else
		{
			if (result.success)
			{
				if (result.arguments != null)
				{
					try
					{
						result.value = callingMethod.invoke(self, result.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				}
				else
				{
					result.value = releaseInstance_aroundBody338(that, jp);
				}
			}
			if (result.handled)
			{
				result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, self, callingMethod, new_jp.getArgs(), result);
			}
		}
		return result.value;
	}

	/**
	 * registerReceiver overload taking a flags int. Each overload needs its own advice because the
	 * body method differs per signature. callingMethod is resolved from sig, so reflective
	 * replacement calls hit the matching overload.
	 */
	private static final Object registerReceiver_aroundBody557$advice(TabActivity that, BroadcastReceiver receiver, IntentFilter filter, int flag, org.aspectj.lang.JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure ac, org.aspectj.lang.JoinPoint new_jp)
	{
		Signature sig = new_jp.getSignature();
		Object failAt = sig;
		Method callingMethod = aspect.getMethod2(sig);
		Object self = new_jp.getThis();
		final TimingHook th;
		try {
			CtxPluginAnnotation cpa = aspect.getAnnotation2(sig);
			if (cpa == null)
			{
				return registerReceiver_aroundBody556(that, receiver, filter, flag, jp);
			}
			String pluginName = cpa.plugin();
			aspect.loadPlugin(pluginName, self, cpa);
			th = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
			if (th == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
				return registerReceiver_aroundBody556(that, receiver, filter, flag, jp);
			}
		}catch(IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + failAt);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = null;
		result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, self, callingMethod, new_jp.getArgs(), result);
		if (result == null)
		{
			result = new Handler2.Result();
			result.value = registerReceiver_aroundBody556(that, receiver, filter, flag, jp);
		}
		else
		{
			if (result.success)
			{
				if (result.arguments != null)
				{
					try
					{
						// Replacement arguments must match this overload's parameter list of
						// receiver, filter and flags, or the reflective call fails. That failure
						// is caught and stored as result.exception.
						result.value = callingMethod.invoke(self, result.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				}
				else
				{
					result.value = registerReceiver_aroundBody556(that, receiver, filter, flag, jp);
				}
			}
			if (result.handled)
			{
				result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, self, callingMethod, new_jp.getArgs(), result);
			}
		}
		return result.value;
	}

	/**
	 * registerReceiver overload with a broadcast permission and a scheduler Handler. The flow is
	 * the same as the flags overload.
	 */
	private static final Object registerReceiver_aroundBody559$advice(TabActivity that, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, org.aspectj.lang.JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure ac, org.aspectj.lang.JoinPoint new_jp)
	{
		Signature sig = new_jp.getSignature();
		Object failAt = sig;
		Method callingMethod = aspect.getMethod2(sig);
		Object self = new_jp.getThis();
		final TimingHook th;
		try {
			CtxPluginAnnotation cpa = aspect.getAnnotation2(sig);
			if (cpa == null)
			{
				return registerReceiver_aroundBody558(that, receiver, filter, broadcastPermission, scheduler, jp);
			}
			String pluginName = cpa.plugin();
			aspect.loadPlugin(pluginName, self, cpa);
			th = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
			if (th == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
				return registerReceiver_aroundBody558(that, receiver, filter, broadcastPermission, scheduler, jp);
			}
		}catch(IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + failAt);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = null;
		result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, self, callingMethod, new_jp.getArgs(), result);
		if (result == null)
		{
			result = new Handler2.Result();
			result.value = registerReceiver_aroundBody558(that, receiver, filter, broadcastPermission, scheduler, jp);
		}
		else
		{
			if (result.success)
			{
				if (result.arguments != null)
				{
					try
					{
						// Replacement arguments must match this overload's four parameters.
						result.value = callingMethod.invoke(self, result.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				}
				else
				{
					result.value = registerReceiver_aroundBody558(that, receiver, filter, broadcastPermission, scheduler, jp);
				}
			}
			if (result.handled)
			{
				result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, self, callingMethod, new_jp.getArgs(), result);
			}
		}
		return result.value;
	}

	/**
	 * registerReceiver overload with permission, scheduler and flags. The flow is the same as the
	 * other overloads.
	 */
	private static final Object registerReceiver_aroundBody561$advice(TabActivity that, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flag, org.aspectj.lang.JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure ac, org.aspectj.lang.JoinPoint new_jp)
	{
		Signature sig = new_jp.getSignature();
		Object failAt = sig;
		Method callingMethod = aspect.getMethod2(sig);
		Object self = new_jp.getThis();
		final TimingHook th;
		try {
			CtxPluginAnnotation cpa = aspect.getAnnotation2(sig);
			if (cpa == null)
			{
				return registerReceiver_aroundBody560(that, receiver, filter, broadcastPermission, scheduler, flag, jp);
			}
			String pluginName = cpa.plugin();
			aspect.loadPlugin(pluginName, self, cpa);
			th = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
			if (th == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
				return registerReceiver_aroundBody560(that, receiver, filter, broadcastPermission, scheduler, flag, jp);
			}
		}catch(IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + failAt);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = null;
		result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, self, callingMethod, new_jp.getArgs(), result);
		if (result == null)
		{
			result = new Handler2.Result();
			result.value = registerReceiver_aroundBody560(that, receiver, filter, broadcastPermission, scheduler, flag, jp);
		}
		else
		{
			if (result.success)
			{
				if (result.arguments != null)
				{
					try
					{
						// Replacement arguments must match this overload's five parameters,
						// including the int flags.
						result.value = callingMethod.invoke(self, result.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				}
				else
				{
					result.value = registerReceiver_aroundBody560(that, receiver, filter, broadcastPermission, scheduler, flag, jp);
				}
			}
			if (result.handled)
			{
				// The AFTER phase sees the caller's original receiver and filter, not any
				// replacements passed above.
				result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, self, callingMethod, new_jp.getArgs(), result);
			}
		}
		return result.value;
	}
}
