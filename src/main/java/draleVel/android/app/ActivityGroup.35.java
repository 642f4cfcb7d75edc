package draleVel.android.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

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
import org.aspectj.runtime.internal.Conversions;

// Advice bodies that route activity callbacks through the plugin hook handler named by CtxPluginAnnotation.
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup  implements ContextHolder {

	/**
	 * Routes onLowMemory through the handler named by the method's CtxPluginAnnotation. The
	 * callback is void, so every path returns null unless the AFTER hook puts a value on the
	 * result.
	 */
	private static final Object onLowMemoryAdvice(final ActivityGroup thiz, final JoinPoint aj, final PluginAspect aspect, final AroundClosure aroundClosure, final JoinPoint wj) {
		Signature sig = wj.getSignature();
		Object result = null;
		Handler2.Result wresult;
		Method fakeMeth = aspect.getMethod2(sig);
		Object that = wj.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation plugin = aspect.getAnnotation2(sig);
			// With no annotation for this signature, no plugin is loaded and the body runs
			// directly without any hook.
			if (plugin == null) {
				onLowMemoryBody(thiz, aj);
				return result;
			}
			// plugin.plugin() is called inside the try so that an IncompatibleClassChangeError from it is caught and reported
			String plname = plugin.plugin();
			// The plugin is loaded before its handler is looked up by the same name. The cast to
			// ContextHolder relies on the advised object implementing it, as this class does.
			aspect.loadPlugin(plname, that, plugin);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plname);
			// A missing handler is logged, and the call falls back to the unhooked body so the
			// callback still runs.
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName() );
				onLowMemoryBody(thiz, aj);
				return result;
			}
		} catch (IncompatibleClassChangeError ice) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// BEFORE gets null as its prior result. The Result it returns drives everything below:
		// null means run the original body and skip AFTER; otherwise handled, success and
		// arguments decide the path.
		wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, fakeMeth, wj.getArgs(), null);
		boolean needcall;
		// A null result from BEFORE counts as no opinion. The body runs with the original
		// arguments and AFTER is skipped, so a hook that returns null here never sees the outcome.
		if (wresult == null) {
			wresult = new Handler2.Result();
			onLowMemoryBody(thiz, aj);
			// The body has no return value, so the value is forced to null to match every other
			// path.
			wresult.value = null;
			needcall = false;
		} else {
			// AFTER runs only when handled is true, whatever success is. With handled false, the
			// value set in this branch is returned unchanged.
			needcall = wresult.handled;
			// When success is false the body is skipped entirely, and the caller gets whatever
			// value BEFORE left on the result.
			if (wresult.success)
			{
				// Non-null arguments are replacements from BEFORE. The call then goes through the
				// reflective method instead of the body, so the array must match that method's
				// parameter list.
				if (wresult.arguments != null) {
					try {
						// Method.invoke returns null for a void method, so this path also leaves
						// the value null unless the call throws.
						wresult.value = fakeMeth.invoke(that, wresult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// The exception is recorded on the result, not thrown. A hook sees it only
						// when handled is true, and the value keeps whatever BEFORE set.
						wresult.exception = e;
					}
				} else {
					onLowMemoryBody(thiz, aj);
					wresult.value = null;
				}
			}
		}
		if (needcall)
			wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, fakeMeth, wj.getArgs(), wresult);
		result = wresult.value;
		return result;
	}
	/**
	 * Same flow as onLowMemoryAdvice for a callback that returns boolean. The result is handed
	 * back as an Object holding a Boolean.
	 */
	private static final Object onMenuItemSelectedAdvice(final ActivityGroup thiz, int featureId, MenuItem item, final JoinPoint aj, final PluginAspect aspect, final AroundClosure aroundClosure, final JoinPoint wj) {
		Signature sig = wj.getSignature();
		Object result = null;
		Handler2.Result wresult;
		Method fakeMeth = aspect.getMethod2(sig);
		Object that = wj.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation plugin = aspect.getAnnotation2(sig);
			if (plugin == null) {
				// The body returns a primitive boolean. booleanObject boxes it so that all paths
				// return Object.
				result = Conversions.booleanObject(onMenuItemSelectedBody(thiz, featureId, item, aj));
				return result;
			}
			// plugin.plugin() is called inside the try so that an IncompatibleClassChangeError from it is caught and reported
			String plname = plugin.plugin();
			aspect.loadPlugin(plname, that, plugin);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plname);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName() );
				result = Conversions.booleanObject(onMenuItemSelectedBody(thiz, featureId, item, aj));
				return result;
			}
		} catch (IncompatibleClassChangeError ice) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, fakeMeth, wj.getArgs(), null);
		boolean needcall;
		if (wresult == null) {
			wresult = new Handler2.Result();
			wresult.value = Conversions.booleanObject(onMenuItemSelectedBody(thiz, featureId, item, aj));
			needcall = false;
		} else {
			needcall = wresult.handled;
			if (wresult.success)
			{
				if (wresult.arguments != null) {
					try {
						// The reflective call returns an already boxed Boolean, so no conversion
						// is needed here, unlike the body paths.
						wresult.value = fakeMeth.invoke(that, wresult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						wresult.exception = e;
					}
				} else {
					wresult.value = Conversions.booleanObject(onMenuItemSelectedBody(thiz, featureId, item, aj));
				}
			}
		}
		if (needcall)
			wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, fakeMeth, wj.getArgs(), wresult);
		result = wresult.value;
		return result;
	}
	/**
	 * Same flow as onMenuItemSelectedAdvice for onMenuOpened. The body's boolean is boxed on every
	 * fallback path.
	 */
	private static final Object onMenuOpenedAdvice(final ActivityGroup thiz, int featureId, Menu menu, final JoinPoint aj, final PluginAspect aspect, final AroundClosure aroundClosure, final JoinPoint wj) {
		Signature sig = wj.getSignature();
		Object result = null;
		Handler2.Result wresult;
		Method fakeMeth = aspect.getMethod2(sig);
		Object that = wj.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation plugin = aspect.getAnnotation2(sig);
			if (plugin == null) {
				result = Conversions.booleanObject(onMenuOpenedBody(thiz, featureId, menu, aj));
				return result;
			}
			// plugin.plugin() is called inside the try so that an IncompatibleClassChangeError from it is caught and reported
			String plname = plugin.plugin();
			aspect.loadPlugin(plname, that, plugin);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plname);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName() );
				result = Conversions.booleanObject(onMenuOpenedBody(thiz, featureId, menu, aj));
				return result;
			}
		} catch (IncompatibleClassChangeError ice) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, fakeMeth, wj.getArgs(), null);
		boolean needcall;
		if (wresult == null) {
			wresult = new Handler2.Result();
			wresult.value = Conversions.booleanObject(onMenuOpenedBody(thiz, featureId, menu, aj));
			needcall = false;
		} else {
			needcall = wresult.handled;
			if (wresult.success)
			{
				if (wresult.arguments != null) {
					try {
						wresult.value = fakeMeth.invoke(that, wresult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						wresult.exception = e;
					}
				} else {
					wresult.value = Conversions.booleanObject(onMenuOpenedBody(thiz, featureId, menu, aj));
				}
			}
		}
		if (needcall)
			wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, fakeMeth, wj.getArgs(), wresult);
		result = wresult.value;
		return result;
	}
	/**
	 * Overload of the multi-window callback that also passes the new Configuration. Void like
	 * onLowMemory, so the value stays null unless the AFTER hook sets one.
	 */
	private static final Object onMultiWindowModeChangedWithConfigAdvice(final ActivityGroup thiz, boolean inMultiWindowMode, Configuration newConfig, final JoinPoint aj, final PluginAspect aspect, final AroundClosure aroundClosure, final JoinPoint wj) {
		Signature sig = wj.getSignature();
		Object result = null;
		Handler2.Result wresult;
		Method fakeMeth = aspect.getMethod2(sig);
		Object that = wj.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation plugin = aspect.getAnnotation2(sig);
			if (plugin == null) {
				onMultiWindowModeChangedWithConfigBody(thiz, inMultiWindowMode, newConfig, aj);
				return result;
			}
			// plugin.plugin() is called inside the try so that an IncompatibleClassChangeError from it is caught and reported
			String plname = plugin.plugin();
			aspect.loadPlugin(plname, that, plugin);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plname);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName() );
				onMultiWindowModeChangedWithConfigBody(thiz, inMultiWindowMode, newConfig, aj);
				return result;
			}
		} catch (IncompatibleClassChangeError ice) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, fakeMeth, wj.getArgs(), null);
		boolean needcall;
		if (wresult == null) {
			wresult = new Handler2.Result();
			onMultiWindowModeChangedWithConfigBody(thiz, inMultiWindowMode, newConfig, aj);
			wresult.value = null;
			needcall = false;
		} else {
			needcall = wresult.handled;
			if (wresult.success)
			{
				if (wresult.arguments != null) {
					try {
						// Replacement arguments must supply both the flag and the Configuration,
						// in that order.
						wresult.value = fakeMeth.invoke(that, wresult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						wresult.exception = e;
					}
				} else {
					onMultiWindowModeChangedWithConfigBody(thiz, inMultiWindowMode, newConfig, aj);
					wresult.value = null;
				}
			}
		}
		if (needcall)
			wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, fakeMeth, wj.getArgs(), wresult);
		result = wresult.value;
		return result;
	}
	/**
	 * Overload without a Configuration. The reflective path expects a one-element argument array.
	 */
	private static final Object onMultiWindowModeChangedAdvice(final ActivityGroup thiz, boolean inMultiWindowMode, final JoinPoint aj, final PluginAspect aspect, final AroundClosure aroundClosure, final JoinPoint wj) {
		Signature sig = wj.getSignature();
		Object result = null;
		Handler2.Result wresult;
		Method fakeMeth = aspect.getMethod2(sig);
		Object that = wj.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation plugin = aspect.getAnnotation2(sig);
			if (plugin == null) {
				onMultiWindowModeChangedBody(thiz, inMultiWindowMode, aj);
				return result;
			}
			// plugin.plugin() is called inside the try so that an IncompatibleClassChangeError from it is caught and reported
			String plname = plugin.plugin();
			aspect.loadPlugin(plname, that, plugin);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plname);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName() );
				onMultiWindowModeChangedBody(thiz, inMultiWindowMode, aj);
				return result;
			}
		} catch (IncompatibleClassChangeError ice) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, fakeMeth, wj.getArgs(), null);
		boolean needcall;
		if (wresult == null) {
			wresult = new Handler2.Result();
			onMultiWindowModeChangedBody(thiz, inMultiWindowMode, aj);
			wresult.value = null;
			needcall = false;
		} else {
			needcall = wresult.handled;
			if (wresult.success)
			{
				if (wresult.arguments != null) {
					try {
						wresult.value = fakeMeth.invoke(that, wresult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						wresult.exception = e;
					}
				} else {
					onMultiWindowModeChangedBody(thiz, inMultiWindowMode, aj);
					wresult.value = null;
				}
			}
		}
		if (needcall)
			wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, fakeMeth, wj.getArgs(), wresult);
		result = wresult.value;
		return result;
	}
	/**
	 * Boolean callback taking the child Activity. Replacement arguments from BEFORE must hold an
	 * Activity in the single slot.
	 */
	private static final Object onNavigateUpFromChildAdvice(final ActivityGroup thiz, android.app.Activity child, final JoinPoint aj, final PluginAspect aspect, final AroundClosure aroundClosure, final JoinPoint wj) {
		Signature sig = wj.getSignature();
		Object result = null;
		Handler2.Result wresult;
		Method fakeMeth = aspect.getMethod2(sig);
		Object that = wj.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation plugin = aspect.getAnnotation2(sig);
			if (plugin == null) {
				result = Conversions.booleanObject(onNavigateUpFromChildBody(thiz, child, aj));
				return result;
			}
			// plugin.plugin() is called inside the try so that an IncompatibleClassChangeError from it is caught and reported
			String plname = plugin.plugin();
			aspect.loadPlugin(plname, that, plugin);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plname);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName() );
				result = Conversions.booleanObject(onNavigateUpFromChildBody(thiz, child, aj));
				return result;
			}
		} catch (IncompatibleClassChangeError ice) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, fakeMeth, wj.getArgs(), null);
		boolean needcall;
		if (wresult == null) {
			wresult = new Handler2.Result();
			wresult.value = Conversions.booleanObject(onNavigateUpFromChildBody(thiz, child, aj));
			needcall = false;
		} else {
			needcall = wresult.handled;
			if (wresult.success)
			{
				if (wresult.arguments != null) {
					try {
						wresult.value = fakeMeth.invoke(that, wresult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						wresult.exception = e;
					}
				} else {
					wresult.value = Conversions.booleanObject(onNavigateUpFromChildBody(thiz, child, aj));
				}
			}
		}
		if (needcall)
			wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, fakeMeth, wj.getArgs(), wresult);
		result = wresult.value;
		return result;
	}
	/**
	 * Boolean callback with no parameters. Replacement arguments, if supplied, must be an empty
	 * array rather than null, or the body runs instead.
	 */
	private static final Object onNavigateUpAdvice(final ActivityGroup thiz, final JoinPoint aj, final PluginAspect aspect, final AroundClosure aroundClosure, final JoinPoint wj) {
		Signature sig = wj.getSignature();
		Object result = null;
		Handler2.Result wresult;
		Method fakeMeth = aspect.getMethod2(sig);
		Object that = wj.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation plugin = aspect.getAnnotation2(sig);
			if (plugin == null) {
				result = Conversions.booleanObject(onNavigateUpBody(thiz, aj));
				return result;
			}
			// plugin.plugin() is called inside the try so that an IncompatibleClassChangeError from it is caught and reported
			String plname = plugin.plugin();
			aspect.loadPlugin(plname, that, plugin);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plname);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName() );
				result = Conversions.booleanObject(onNavigateUpBody(thiz, aj));
				return result;
			}
		} catch (IncompatibleClassChangeError ice) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, fakeMeth, wj.getArgs(), null);
		boolean needcall;
		if (wresult == null) {
			wresult = new Handler2.Result();
			wresult.value = Conversions.booleanObject(onNavigateUpBody(thiz, aj));
			needcall = false;
		} else {
			needcall = wresult.handled;
			if (wresult.success)
			{
				if (wresult.arguments != null) {
					try {
						wresult.value = fakeMeth.invoke(that, wresult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						wresult.exception = e;
					}
				} else {
					wresult.value = Conversions.booleanObject(onNavigateUpBody(thiz, aj));
				}
			}
		}
		if (needcall)
			wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, fakeMeth, wj.getArgs(), wresult);
		result = wresult.value;
		return result;
	}
	/**
	 * Void callback taking the new Intent. Replacement arguments let BEFORE substitute a different
	 * Intent before the call proceeds.
	 */
	private static final Object onNewIntentAdvice(final ActivityGroup thiz, Intent intent, final JoinPoint aj, final PluginAspect aspect, final AroundClosure aroundClosure, final JoinPoint wj) {
		Signature sig = wj.getSignature();
		Object result = null;
		Handler2.Result wresult;
		Method fakeMeth = aspect.getMethod2(sig);
		Object that = wj.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation plugin = aspect.getAnnotation2(sig);
			if (plugin == null) {
				onNewIntentBody(thiz, intent, aj);
				return result;
			}
			// plugin.plugin() is called inside the try so that an IncompatibleClassChangeError from it is caught and reported
			String plname = plugin.plugin();
			aspect.loadPlugin(plname, that, plugin);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plname);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName() );
				onNewIntentBody(thiz, intent, aj);
				return result;
			}
		} catch (IncompatibleClassChangeError ice) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, fakeMeth, wj.getArgs(), null);
		boolean needcall;
		if (wresult == null) {
			wresult = new Handler2.Result();
			// The original Intent is passed through unchanged when BEFORE gives no result.
			onNewIntentBody(thiz, intent, aj);
			wresult.value = null;
			needcall = false;
		} else {
			needcall = wresult.handled;
			if (wresult.success)
			{
				if (wresult.arguments != null) {
					try {
						wresult.value = fakeMeth.invoke(that, wresult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						wresult.exception = e;
					}
				} else {
					onNewIntentBody(thiz, intent, aj);
					wresult.value = null;
				}
			}
		}
		if (needcall)
			wresult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, fakeMeth, wj.getArgs(), wresult);
		result = wresult.value;
		return result;
	}
	
}
