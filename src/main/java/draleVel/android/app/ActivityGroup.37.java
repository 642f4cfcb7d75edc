package draleVel.android.app;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Menu;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookInvocation;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The plugin named here is the handler every advice method below looks up through
 * aspect.getAnnotation(sig), and the target is cast to ContextHolder for that lookup.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	// Routes onProvideKeyboardShortcuts through the plugin handler, falling back to the original body.
	private static final Object onProvideKeyboardShortcutsAdvice(final ActivityGroup obj,
			final List list, final Menu menu, final int deviceId, final JoinPoint jp,
			final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
		// The reflective Method is resolved before the try so it can replay the call when the
		// handler supplies replacement arguments.
		final Signature sig = thisJoinPoint.getSignature();
		Method method = null;
		method = aspect.getMethod(sig);
		final Object target = thisJoinPoint.getThis();
		final TimingHook handler;
		try {
			CtxPluginAnnotation mdxAnnotation = aspect.getAnnotation(sig);
			// With no annotation on the signature, the original body runs unchanged, with no
			// BEFORE or AFTER phase.
			if (mdxAnnotation == null) {
				onProvideKeyboardShortcutsBody(obj, list, menu, deviceId, jp);
				return null;
			}
			final String handlerName = mdxAnnotation.plugin();
			// The plugin is loaded for this target before the handler lookup, and the lookup is
			// keyed by target and handler name.
			aspect.loadPlugin(handlerName, target, mdxAnnotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName);
			// A missing handler is logged, and the call falls back to the plain body, so the
			// activity still behaves as if unhooked.
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				onProvideKeyboardShortcutsBody(obj, list, menu, deviceId, jp);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The BEFORE phase gets the original arguments and no prior result. A null return means
		// the handler left the call alone.
		HookInvocation.Result invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
		// if nothing else triggered
		if (invResult == null) {
			// handled is false, so the AFTER phase below is skipped for a call the handler did not
			// touch.
			invResult = new HookInvocation.Result();
			onProvideKeyboardShortcutsBody(obj, list, menu, deviceId, jp);
			invResult.value = null;
			invResult.handled = false;
		} else {
			// When success is false, the original body is not run at all, and the result keeps
			// whatever value the handler set.
			if (invResult.success) {
				if (invResult.arguments != null) {
					try {
						// Method.invoke wraps a throwing target in InvocationTargetException. The
						// stored exception is therefore usually that wrapper, and it is recorded
						// rather than thrown, so the call returns normally.
						invResult.value = method.invoke(target, invResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						invResult.exception = e;
					}
				} else {
					// A successful result without replacement arguments runs the body with the
					// original arguments. The value is null because the hooked method returns
					// void.
					onProvideKeyboardShortcutsBody(obj, list, menu, deviceId, jp);
					invResult.value = null;
				}
			}
		}
		// Only a handled result reaches the AFTER phase, which may replace the whole result. AFTER
		// is passed the original arguments even when replacement arguments were used.
		if (invResult.handled) {
			invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), invResult);
		}
		// The value returned is whichever result object is current after the optional AFTER phase.
		return invResult.value;
	}

	// Routes onProvideReferrer through the plugin handler, falling back to the original body.
	private static final Object onProvideReferrerAdvice(final ActivityGroup obj,
			final JoinPoint jp, final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
		// Same flow as the keyboard-shortcut advice, but the hooked method returns a value, so
		// each fallback path returns the body's result instead of null.
		final Signature sig = thisJoinPoint.getSignature();
		Method method = null;
		method = aspect.getMethod(sig);
		final Object target = thisJoinPoint.getThis();
		final TimingHook handler;
		try {
			CtxPluginAnnotation mdxAnnotation = aspect.getAnnotation(sig);
			if (mdxAnnotation == null) {
				// Returning the body's value directly keeps the unhooked referrer intact when no
				// annotation is present.
				return onProvideReferrerBody(obj, jp);
			}
			final String handlerName = mdxAnnotation.plugin();
			aspect.loadPlugin(handlerName, target, mdxAnnotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return onProvideReferrerBody(obj, jp);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookInvocation.Result invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
		// if nothing else triggered
		if (invResult == null) {
			invResult = new HookInvocation.Result();
			// The referrer from the body becomes the result value. With handled false, AFTER
			// cannot change it.
			invResult.value = onProvideReferrerBody(obj, jp);
			invResult.handled = false;
		} else {
			if (invResult.success) {
				if (invResult.arguments != null) {
					try {
						invResult.value = method.invoke(target, invResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						invResult.exception = e;
					}
				} else {
					// On success without replacement arguments, the body's referrer is what AFTER
					// sees and may replace.
					invResult.value = onProvideReferrerBody(obj, jp);
				}
			}
		}
		if (invResult.handled) {
			invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), invResult);
		}
		return invResult.value;
	}

	// Routes onRequestPermissionsResult through the plugin handler, falling back to the original body.
	private static final Object onRequestPermissionsResultAdvice(final ActivityGroup obj,
			final int requestCode, final String[] permissions, final int[] grantResults, final JoinPoint jp,
			final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
		// Same flow as the other void hooks. The permission arrays pass through to the body as
		// given, and replacement arguments only apply via reflection.
		final Signature sig = thisJoinPoint.getSignature();
		Method method = null;
		method = aspect.getMethod(sig);
		final Object target = thisJoinPoint.getThis();
		final TimingHook handler;
		try {
			CtxPluginAnnotation mdxAnnotation = aspect.getAnnotation(sig);
			if (mdxAnnotation == null) {
				onRequestPermissionsResultBody(obj, requestCode, permissions, grantResults, jp);
				return null;
			}
			final String handlerName = mdxAnnotation.plugin();
			aspect.loadPlugin(handlerName, target, mdxAnnotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				onRequestPermissionsResultBody(obj, requestCode, permissions, grantResults, jp);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookInvocation.Result invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
		// if nothing else triggered
		if (invResult == null) {
			invResult = new HookInvocation.Result();
			// The original requestCode, permissions and grantResults reach the body when the
			// handler leaves the call alone.
			onRequestPermissionsResultBody(obj, requestCode, permissions, grantResults, jp);
			invResult.value = null;
			invResult.handled = false;
		} else {
			if (invResult.success) {
				if (invResult.arguments != null) {
					try {
						invResult.value = method.invoke(target, invResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						invResult.exception = e;
					}
				} else {
					onRequestPermissionsResultBody(obj, requestCode, permissions, grantResults, jp);
					invResult.value = null;
				}
			}
		}
		if (invResult.handled) {
			invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), invResult);
		}
		return invResult.value;
	}

	// Routes onRestart through the plugin handler, falling back to the original body.
	private static final Object onRestartAdvice(final ActivityGroup obj,
			final JoinPoint jp, final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
		// Same flow for the lifecycle restart callback. When success is false, the restart body is
		// skipped entirely.
		final Signature sig = thisJoinPoint.getSignature();
		Method method = null;
		method = aspect.getMethod(sig);
		final Object target = thisJoinPoint.getThis();
		final TimingHook handler;
		try {
			CtxPluginAnnotation mdxAnnotation = aspect.getAnnotation(sig);
			if (mdxAnnotation == null) {
				onRestartBody(obj, jp);
				return null;
			}
			final String handlerName = mdxAnnotation.plugin();
			aspect.loadPlugin(handlerName, target, mdxAnnotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				onRestartBody(obj, jp);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookInvocation.Result invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
		// if nothing else triggered
		if (invResult == null) {
			invResult = new HookInvocation.Result();
			onRestartBody(obj, jp);
			invResult.value = null;
			invResult.handled = false;
		} else {
			if (invResult.success) {
				if (invResult.arguments != null) {
					try {
						invResult.value = method.invoke(target, invResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						invResult.exception = e;
					}
				} else {
					onRestartBody(obj, jp);
					invResult.value = null;
				}
			}
		}
		if (invResult.handled) {
			invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), invResult);
		}
		return invResult.value;
	}

	// Routes onRestoreInstanceState(Bundle) through the plugin handler, falling back to the original body.
	private static final Object onRestoreInstanceStateAdvice(final ActivityGroup obj,
			final Bundle savedInstanceState, final JoinPoint jp,
			final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
		// The single-Bundle overload has its own advice. The signature picks which reflective
		// Method is replayed.
		final Signature sig = thisJoinPoint.getSignature();
		Method method = null;
		method = aspect.getMethod(sig);
		final Object target = thisJoinPoint.getThis();
		final TimingHook handler;
		try {
			CtxPluginAnnotation mdxAnnotation = aspect.getAnnotation(sig);
			if (mdxAnnotation == null) {
				// savedInstanceState is passed through as received, including null.
				onRestoreInstanceStateBody(obj, savedInstanceState, jp);
				return null;
			}
			final String handlerName = mdxAnnotation.plugin();
			aspect.loadPlugin(handlerName, target, mdxAnnotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				onRestoreInstanceStateBody(obj, savedInstanceState, jp);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookInvocation.Result invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
		// if nothing else triggered
		if (invResult == null) {
			invResult = new HookInvocation.Result();
			onRestoreInstanceStateBody(obj, savedInstanceState, jp);
			invResult.value = null;
			invResult.handled = false;
		} else {
			if (invResult.success) {
				if (invResult.arguments != null) {
					try {
						invResult.value = method.invoke(target, invResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						invResult.exception = e;
					}
				} else {
					onRestoreInstanceStateBody(obj, savedInstanceState, jp);
					invResult.value = null;
				}
			}
		}
		if (invResult.handled) {
			invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), invResult);
		}
		return invResult.value;
	}

	// Routes onRestoreInstanceState(Bundle, PersistableBundle) through the plugin handler, falling back to the original body.
	private static final Object onRestoreInstanceStatePersistableAdvice(final ActivityGroup obj,
			final Bundle savedInstanceState, final PersistableBundle persistentState, final JoinPoint jp,
			final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
		// This overload carries both bundles, and both are forwarded to the body on every fallback
		// path.
		final Signature sig = thisJoinPoint.getSignature();
		Method method = null;
		method = aspect.getMethod(sig);
		final Object target = thisJoinPoint.getThis();
		final TimingHook handler;
		try {
			CtxPluginAnnotation mdxAnnotation = aspect.getAnnotation(sig);
			if (mdxAnnotation == null) {
				onRestoreInstanceStatePersistableBody(obj, savedInstanceState, persistentState, jp);
				return null;
			}
			final String handlerName = mdxAnnotation.plugin();
			aspect.loadPlugin(handlerName, target, mdxAnnotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				onRestoreInstanceStatePersistableBody(obj, savedInstanceState, persistentState, jp);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookInvocation.Result invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
		// if nothing else triggered
		if (invResult == null) {
			invResult = new HookInvocation.Result();
			onRestoreInstanceStatePersistableBody(obj, savedInstanceState, persistentState, jp);
			invResult.value = null;
			invResult.handled = false;
		} else {
			if (invResult.success) {
				if (invResult.arguments != null) {
					try {
						invResult.value = method.invoke(target, invResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						invResult.exception = e;
					}
				} else {
					onRestoreInstanceStatePersistableBody(obj, savedInstanceState, persistentState, jp);
					invResult.value = null;
				}
			}
		}
		if (invResult.handled) {
			invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), invResult);
		}
		return invResult.value;
	}

	// Routes onResume through the plugin handler, falling back to the original body.
	private static final Object onResumeAdvice(final ActivityGroup obj,
			final JoinPoint jp, final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
		// The resume callback follows the same rules. A handler that reports failure prevents the
		// resume body from running.
		final Signature sig = thisJoinPoint.getSignature();
		Method method = null;
		method = aspect.getMethod(sig);
		final Object target = thisJoinPoint.getThis();
		final TimingHook handler;
		try {
			CtxPluginAnnotation mdxAnnotation = aspect.getAnnotation(sig);
			if (mdxAnnotation == null) {
				onResumeBody(obj, jp);
				return null;
			}
			final String handlerName = mdxAnnotation.plugin();
			aspect.loadPlugin(handlerName, target, mdxAnnotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				onResumeBody(obj, jp);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookInvocation.Result invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
		// if nothing else triggered
		if (invResult == null) {
			invResult = new HookInvocation.Result();
			onResumeBody(obj, jp);
			invResult.value = null;
			invResult.handled = false;
		} else {
			if (invResult.success) {
				if (invResult.arguments != null) {
					try {
						invResult.value = method.invoke(target, invResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						invResult.exception = e;
					}
				} else {
					onResumeBody(obj, jp);
					invResult.value = null;
				}
			}
		}
		if (invResult.handled) {
			invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), invResult);
		}
		return invResult.value;
	}

	// Routes onRetainNonConfigurationInstance through the plugin handler, falling back to the original body.
	private static final Object onRetainNonConfigurationInstanceAdvice(final ActivityGroup obj,
			final JoinPoint jp, final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
		// The value returned here becomes the retained instance, so AFTER may swap the object that
		// survives the configuration change.
		final Signature sig = thisJoinPoint.getSignature();
		Method method = null;
		method = aspect.getMethod(sig);
		final Object target = thisJoinPoint.getThis();
		final TimingHook handler;
		try {
			CtxPluginAnnotation mdxAnnotation = aspect.getAnnotation(sig);
			if (mdxAnnotation == null) {
				// The fallback returns the body's retained object rather than null, so retention
				// still works without an annotation.
				return onRetainNonConfigurationInstanceBody(obj, jp);
			}
			final String handlerName = mdxAnnotation.plugin();
			aspect.loadPlugin(handlerName, target, mdxAnnotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, handlerName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return onRetainNonConfigurationInstanceBody(obj, jp);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookInvocation.Result invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
		// if nothing else triggered
		if (invResult == null) {
			invResult = new HookInvocation.Result();
			// Kept as the result value unchanged, because handled is false.
			invResult.value = onRetainNonConfigurationInstanceBody(obj, jp);
			invResult.handled = false;
		} else {
			if (invResult.success) {
				if (invResult.arguments != null) {
					try {
						invResult.value = method.invoke(target, invResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						invResult.exception = e;
					}
				} else {
					// On success without replacement arguments, the body's retained object is the
					// value AFTER receives.
					invResult.value = onRetainNonConfigurationInstanceBody(obj, jp);
				}
			}
		}
		if (invResult.handled) {
			invResult = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), invResult);
		}
		return invResult.value;
	}
}
