package draleVel.android.app;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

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

// Each advice below looks up the plugin named by the CtxPluginAnnotation of the intercepted call and lets its
// handler run before and after the call; without an annotation or a handler the original call runs unchanged.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	/**
	 * Wraps overridePendingTransition. A handler can run the call as is, replace its arguments, or
	 * skip it. The call is void, so every path returns null unless the handler leaves a value in
	 * its result when skipping.
	 */
	private static final Object overridePendingTransition_aroundBody325$advice(ActivityGroup group, int i, int i2, JoinPoint joinPoint, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		Signature signature = thisJoinPoint.getSignature();
		Object result = signature;
		// The Method is resolved before any branch because it is needed both by the handler and to
		// replay the call reflectively with replacement arguments.
		Method method = aspectOf.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook timingHook2;
		try {
			CtxPluginAnnotation annotation = aspectOf.getAnnotation2(signature);
			if (annotation == null) {
				overridePendingTransition_aroundBody324(group, i, i2, joinPoint);
				return null;
			}
			String handlerName2 = annotation.plugin();

			aspectOf.loadPlugin(handlerName2, target, annotation);
			// The cast relies on the intercepted instance implementing ContextHolder, which this
			// class does.
			timingHook2 = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName2);
			if (timingHook2 == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				overridePendingTransition_aroundBody324(group, i, i2, joinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			// Only IncompatibleClassChangeError from the annotation, plugin or handler lookup is
			// caught here. It is logged and rethrown as a new error that does not carry the
			// original as its cause, and the intercepted call does not run.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + result);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		boolean before;
		// The BEFORE phase gets the call's own arguments and no previous result.
		Handler2.Result before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		// A null result means the handler declined. The original call runs, and because before
		// stays false the AFTER phase is skipped.
		if (before1 == null) {
			before1 = new Handler2.Result();
			before = false;
			overridePendingTransition_aroundBody324(group, i, i2, joinPoint);
			before1.value = null;
		} else {
			// handled decides only whether AFTER runs. success decides whether the call runs at
			// all. When success is false the call is skipped and the value the handler set is
			// returned.
			before = before1.handled;
			if (before1.success) {

				// Replacement arguments replay the call through reflection on the same target. A
				// thrown exception is kept in the result rather than propagated, and value then
				// stays as the handler left it.
				if (before1.arguments != null) {
					try {
						before1.value = method.invoke(target, before1.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						before1.exception = e;
					}
				} else {
					// With no replacement arguments the call runs with its original arguments, and
					// value is reset to null because the call is void.
					overridePendingTransition_aroundBody324(group, i, i2, joinPoint);
					before1.value = null;
				}
			}
		}
		// AFTER receives the original arguments, not any replacements, plus the BEFORE result.
		// Whatever result it returns replaces the one that is returned below.
		if (before)
			before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), before1);

		return before1.value;
	}

	/**
	 * Same before/after flow as overridePendingTransition, for the void postponeEnterTransition,
	 * so the fallbacks return null.
	 */
	private static final Object postponeEnterTransition_aroundBody441$advice(ActivityGroup group, JoinPoint joinPoint, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		Signature signature = thisJoinPoint.getSignature();
		Object result = signature;
		Method method = aspectOf.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook timingHook2;
		try {
			CtxPluginAnnotation annotation = aspectOf.getAnnotation2(signature);
			if (annotation == null) {
				postponeEnterTransition_aroundBody440(group, joinPoint);
				return null;
			}
			String handlerName2 = annotation.plugin();

			aspectOf.loadPlugin(handlerName2, target, annotation);
			timingHook2 = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName2);
			if (timingHook2 == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				postponeEnterTransition_aroundBody440(group, joinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + result);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		boolean before;
		Handler2.Result before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		if (before1 == null) {
			before1 = new Handler2.Result();
			before = false;
			postponeEnterTransition_aroundBody440(group, joinPoint);
			before1.value = null;
		} else {
			before = before1.handled;
			if (before1.success) {

				if (before1.arguments != null) {
					try {
						before1.value = method.invoke(target, before1.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						before1.exception = e;
					}
				} else {
					postponeEnterTransition_aroundBody440(group, joinPoint);
					before1.value = null;
				}
			}
		}
		if (before)
			before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), before1);

		return before1.value;
	}

	/**
	 * Same before/after flow for the void recreate. A handler that reports success as false keeps
	 * the activity from being recreated.
	 */
	private static final Object recreate_aroundBody343$advice(ActivityGroup group, JoinPoint joinPoint, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		Signature signature = thisJoinPoint.getSignature();
		Object result = signature;
		Method method = aspectOf.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook timingHook2;
		try {
			CtxPluginAnnotation annotation = aspectOf.getAnnotation2(signature);
			if (annotation == null) {
				recreate_aroundBody342(group, joinPoint);
				return null;
			}
			String handlerName2 = annotation.plugin();

			aspectOf.loadPlugin(handlerName2, target, annotation);
			timingHook2 = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName2);
			if (timingHook2 == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				recreate_aroundBody342(group, joinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + result);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		boolean before;
		Handler2.Result before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		if (before1 == null) {
			before1 = new Handler2.Result();
			before = false;
			recreate_aroundBody342(group, joinPoint);
			before1.value = null;
		} else {
			before = before1.handled;
			if (before1.success) {

				if (before1.arguments != null) {
					try {
						before1.value = method.invoke(target, before1.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						before1.exception = e;
					}
				} else {
					recreate_aroundBody342(group, joinPoint);
					before1.value = null;
				}
			}
		}
		if (before)
			before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), before1);

		return before1.value;
	}

	/**
	 * Same flow, but peekWallpaper returns a value. Every fallback hands back the original call's
	 * result instead of null.
	 */
	private static final Object peekWallpaper_aroundBody543$advice(ActivityGroup group, JoinPoint joinPoint, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		Signature signature = thisJoinPoint.getSignature();
		Object result = signature;
		Method method = aspectOf.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook timingHook2;
		try {
			CtxPluginAnnotation annotation = aspectOf.getAnnotation2(signature);
			if (annotation == null)
				return peekWallpaper_aroundBody542(group, joinPoint);
			String handlerName2 = annotation.plugin();

			aspectOf.loadPlugin(handlerName2, target, annotation);
			timingHook2 = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName2);
			if (timingHook2 == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return peekWallpaper_aroundBody542(group, joinPoint);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + result);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		boolean before;
		Handler2.Result before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		if (before1 == null) {
			before1 = new Handler2.Result();
			before = false;
			// The real result is stored so the AFTER phase, if it runs, can see or replace it.
			// Here before is false, so AFTER is skipped and the result is returned unchanged.
			before1.value = peekWallpaper_aroundBody542(group, joinPoint);
		} else {
			before = before1.handled;
			if (before1.success) {

				if (before1.arguments != null) {
					try {
						before1.value = method.invoke(target, before1.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						before1.exception = e;
					}
				} else {
					// With no replacement arguments the original call's result becomes the value
					// that AFTER sees and that is returned.
					before1.value = peekWallpaper_aroundBody542(group, joinPoint);
				}
			}
		}
		if (before)
			before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), before1);

		return before1.value;
	}

	/**
	 * Same flow for the void registerComponentCallbacks. A handler can block the registration by
	 * reporting success as false.
	 */
	private static final Object registerComponentCallbacks_aroundBody655$advice(ActivityGroup group, ComponentCallbacks componentCallbacks, JoinPoint joinPoint, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		Signature signature = thisJoinPoint.getSignature();
		Object result = signature;
		Method method = aspectOf.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook timingHook2;
		try {
			CtxPluginAnnotation annotation = aspectOf.getAnnotation2(signature);
			if (annotation == null) {
				registerComponentCallbacks_aroundBody654(group, componentCallbacks, joinPoint);
				return null;
			}
			String handlerName2 = annotation.plugin();

			aspectOf.loadPlugin(handlerName2, target, annotation);
			timingHook2 = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName2);
			if (timingHook2 == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				registerComponentCallbacks_aroundBody654(group, componentCallbacks, joinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + result);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		boolean before;
		Handler2.Result before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		if (before1 == null) {
			before1 = new Handler2.Result();
			before = false;
			registerComponentCallbacks_aroundBody654(group, componentCallbacks, joinPoint);
			before1.value = null;
		} else {
			before = before1.handled;
			if (before1.success) {

				if (before1.arguments != null) {
					try {
						before1.value = method.invoke(target, before1.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						before1.exception = e;
					}
				} else {
					registerComponentCallbacks_aroundBody654(group, componentCallbacks, joinPoint);
					before1.value = null;
				}
			}
		}
		if (before)
			before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), before1);

		return before1.value;
	}

	/**
	 * Same flow for the void registerForContextMenu, taking the View as its only argument.
	 */
	private static final Object registerForContextMenu_aroundBody225$advice(ActivityGroup group, View view, JoinPoint joinPoint, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		Signature signature = thisJoinPoint.getSignature();
		Object result = signature;
		Method method = aspectOf.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook timingHook2;
		try {
			CtxPluginAnnotation annotation = aspectOf.getAnnotation2(signature);
			if (annotation == null) {
				registerForContextMenu_aroundBody224(group, view, joinPoint);
				return null;
			}
			String handlerName2 = annotation.plugin();

			aspectOf.loadPlugin(handlerName2, target, annotation);
			timingHook2 = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName2);
			if (timingHook2 == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				registerForContextMenu_aroundBody224(group, view, joinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + result);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		boolean before;
		Handler2.Result before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		if (before1 == null) {
			before1 = new Handler2.Result();
			before = false;
			registerForContextMenu_aroundBody224(group, view, joinPoint);
			before1.value = null;
		} else {
			before = before1.handled;
			if (before1.success) {

				if (before1.arguments != null) {
					try {
						before1.value = method.invoke(target, before1.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						before1.exception = e;
					}
				} else {
					registerForContextMenu_aroundBody224(group, view, joinPoint);
					before1.value = null;
				}
			}
		}
		if (before)
			before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), before1);

		return before1.value;
	}

	/**
	 * Same flow for registerReceiver without flags. The value registerReceiver returns is passed
	 * back on every path that runs the call.
	 */
	private static final Object registerReceiver_aroundBody581$advice(ActivityGroup group, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, JoinPoint joinPoint, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		Signature signature = thisJoinPoint.getSignature();
		Object result = signature;
		Method method = aspectOf.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook timingHook2;
		try {
			CtxPluginAnnotation annotation = aspectOf.getAnnotation2(signature);
			if (annotation == null)
				return registerReceiver_aroundBody580(group, broadcastReceiver, intentFilter, joinPoint);
			String handlerName2 = annotation.plugin();

			aspectOf.loadPlugin(handlerName2, target, annotation);
			timingHook2 = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName2);
			if (timingHook2 == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return registerReceiver_aroundBody580(group, broadcastReceiver, intentFilter, joinPoint);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + result);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		boolean before;
		Handler2.Result before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		if (before1 == null) {
			before1 = new Handler2.Result();
			before = false;
			// The registration result is kept so it is returned even though the handler declined.
			before1.value = registerReceiver_aroundBody580(group, broadcastReceiver, intentFilter, joinPoint);
		} else {
			before = before1.handled;
			if (before1.success) {

				if (before1.arguments != null) {
					try {
						before1.value = method.invoke(target, before1.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						before1.exception = e;
					}
				} else {
					// The result of the unmodified registration is what AFTER sees and may
					// replace.
					before1.value = registerReceiver_aroundBody580(group, broadcastReceiver, intentFilter, joinPoint);
				}
			}
		}
		if (before)
			before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), before1);

		return before1.value;
	}

	/**
	 * Same flow as the two-argument registerReceiver, with the extra int forwarded on every path
	 * that runs the original call.
	 */
	private static final Object registerReceiver_aroundBody583$advice(ActivityGroup group, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i, JoinPoint joinPoint, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		Signature signature = thisJoinPoint.getSignature();
		Object result = signature;
		Method method = aspectOf.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook timingHook2;
		try {
			CtxPluginAnnotation annotation = aspectOf.getAnnotation2(signature);
			if (annotation == null)
				return registerReceiver_aroundBody582(group, broadcastReceiver, intentFilter, i, joinPoint);
			String handlerName2 = annotation.plugin();

			aspectOf.loadPlugin(handlerName2, target, annotation);
			timingHook2 = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName2);
			if (timingHook2 == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return registerReceiver_aroundBody582(group, broadcastReceiver, intentFilter, i, joinPoint);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + result);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		boolean before;
		Handler2.Result before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		if (before1 == null) {
			before1 = new Handler2.Result();
			before = false;
			// When the handler declines, the four-argument registration runs and its result is
			// returned without an AFTER phase.
			before1.value = registerReceiver_aroundBody582(group, broadcastReceiver, intentFilter, i, joinPoint);
		} else {
			before = before1.handled;
			if (before1.success) {

				if (before1.arguments != null) {
					try {
						before1.value = method.invoke(target, before1.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						before1.exception = e;
					}
				} else {
					// Replacement arguments are absent, so the original receiver, filter and int
					// are used.
					before1.value = registerReceiver_aroundBody582(group, broadcastReceiver, intentFilter, i, joinPoint);
				}
			}
		}
		if (before)
			before1 = (Handler2.Result) timingHook2.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), before1);

		return before1.value;
	}
}
