package draleVel.android.app;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The plugin named here is the one every advice method below loads and looks up by name, so its
 * handler must be castable to TimingHook.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

	/**
	 * Around advice for bindService. Runs the plugin's BEFORE phase, decides whether to call
	 * bindServiceOriginal, and returns the boolean result boxed, because the advice returns
	 * Object.
	 */
	private static final Object bindServiceAdvice(TabActivity activity, Intent service, ServiceConnection conn, int flags,
			JoinPoint ajc$this, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
		Signature m = ajc$thisJoinPoint.getSignature();
		// Resolved outside the try because it is also passed to both hook phases and used for the
		// reflective call with replacement arguments.
		Method method = aspect.getMethod2(m);
		Object thiz = ajc$thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation a = aspect.getAnnotation2(m);
			// Without an annotation on the signature no plugin is consulted. The original runs and
			// neither hook phase is invoked.
			if (a == null) {
				return Conversions.booleanObject(bindServiceOriginal(activity, service, conn, flags, ajc$this));
			}

			String plugin = a.plugin();
			// The plugin must be loaded before its handler is looked up by name on the next line.
			aspect.loadPlugin(plugin, thiz, a);
			// The cast needs thiz to implement ContextHolder, which this class does.
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, plugin);
			// A missing handler is logged and the original runs unhooked, so the caller still gets
			// a real result.
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks",
						"Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions.booleanObject(bindServiceOriginal(activity, service, conn, flags, ajc$this));
			}
		} catch (IncompatibleClassChangeError e) {
			// The error is logged with the signature and rethrown, so the call fails rather than
			// falling back to the original.
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + m);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// BEFORE gets the join point's arguments and no prior result. A null return means the call
		// is left alone. Otherwise the flags on the returned result pick the path below.
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thiz, method,
				ajc$thisJoinPoint.getArgs(), null);
		boolean invokeAfter = false;
		// On a null from BEFORE the original runs and invokeAfter stays false, so AFTER is
		// skipped.
		if (result == null) {
			result = new Handler2.Result();
			result.value = Conversions.booleanObject(bindServiceOriginal(activity, service, conn, flags, ajc$this));
		} else {
			// AFTER runs only when BEFORE marked the result as handled, whatever success says.
			invokeAfter = result.handled;
			// With success false the original is never called, and result.value is whatever BEFORE
			// left there. That value becomes the return, so it must be a Boolean here.
			if (result.success) {
				// user has replaced arguments.  call the original method via reflection
				if (result.arguments != null) {
					try {
						// Reflective call with the handler's arguments. They must match the hooked
						// method's parameter list in count and type.
						result.value = method.invoke(thiz, result.arguments);
					} catch (Exception e) {
						// The exception is not rethrown to the caller, and value keeps whatever it
						// held before the call.
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// put the exception in the result object for access by further plugins
						result.exception = e;
					}
				} else {
					// user has not replaced arguments.  call the original method directly
					result.value = Conversions.booleanObject(bindServiceOriginal(activity, service, conn, flags, ajc$this));
				}
			}
		}
		// AFTER sees the original join point arguments, not any replacement arguments, together
		// with the result so far.
		if (invokeAfter) {
			// AFTER's return replaces the result and must not be null, because its value is
			// returned next.
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thiz, method,
					ajc$thisJoinPoint.getArgs(), result);
		}

		// The returned object stands in for the hooked method's primitive return, so it must be a
		// Boolean for bindService.
		return result.value;
	}

	/**
	 * Same flow as bindServiceAdvice for checkCallingOrSelfPermission. The original's int is
	 * boxed, so any value a handler supplies must be an Integer.
	 */
	private static final Object checkCallingOrSelfPermissionAdvice(TabActivity activity, String permission,
			JoinPoint ajc$this, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
		Signature m = ajc$thisJoinPoint.getSignature();
		Method method = aspect.getMethod2(m);
		Object thiz = ajc$thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation a = aspect.getAnnotation2(m);
			if (a == null) {
				return Conversions
						.intObject(checkCallingOrSelfPermissionOriginal(activity, permission, ajc$this));
			}

			String plugin = a.plugin();
			aspect.loadPlugin(plugin, thiz, a);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, plugin);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks",
						"Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions
						.intObject(checkCallingOrSelfPermissionOriginal(activity, permission, ajc$this));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + m);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thiz, method,
				ajc$thisJoinPoint.getArgs(), null);
		boolean invokeAfter = false;
		if (result == null) {
			result = new Handler2.Result();
			result.value = Conversions
					.intObject(checkCallingOrSelfPermissionOriginal(activity, permission, ajc$this));
		} else {
			// A handled result with success false skips the original entirely and returns whatever
			// value BEFORE set.
			invokeAfter = result.handled;
			if (result.success) {
				// user has replaced arguments.  call the original method via reflection
				if (result.arguments != null) {
					try {
						result.value = method.invoke(thiz, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// put the exception in the result object for access by further plugins
						result.exception = e;
					}
				} else {
					// user has not replaced arguments.  call the original method directly
					result.value = Conversions
							.intObject(checkCallingOrSelfPermissionOriginal(activity, permission, ajc$this));
				}
			}
		}
		// AFTER may overwrite value or exception. Its returned result is the one whose value is
		// returned.
		if (invokeAfter) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thiz, method,
					ajc$thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Same flow for checkCallingOrSelfUriPermission. uri and modeFlags reach the original
	 * unchanged unless BEFORE supplies replacement arguments.
	 */
	private static final Object checkCallingOrSelfUriPermissionAdvice(TabActivity activity, Uri uri, int modeFlags,
			JoinPoint ajc$this, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
		Signature m = ajc$thisJoinPoint.getSignature();
		Method method = aspect.getMethod2(m);
		Object thiz = ajc$thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation a = aspect.getAnnotation2(m);
			if (a == null) {
				return Conversions
						.intObject(checkCallingOrSelfUriPermissionOriginal(activity, uri, modeFlags, ajc$this));
			}

			String plugin = a.plugin();
			aspect.loadPlugin(plugin, thiz, a);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, plugin);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks",
						"Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions
						.intObject(checkCallingOrSelfUriPermissionOriginal(activity, uri, modeFlags, ajc$this));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + m);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thiz, method,
				ajc$thisJoinPoint.getArgs(), null);
		boolean invokeAfter = false;
		if (result == null) {
			result = new Handler2.Result();
			result.value = Conversions
					.intObject(checkCallingOrSelfUriPermissionOriginal(activity, uri, modeFlags, ajc$this));
		} else {
			invokeAfter = result.handled;
			if (result.success) {
				// user has replaced arguments.  call the original method via reflection
				if (result.arguments != null) {
					try {
						// Replacement arguments must be a Uri and an int, in that order, matching
						// the hooked signature.
						result.value = method.invoke(thiz, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// put the exception in the result object for access by further plugins
						result.exception = e;
					}
				} else {
					// user has not replaced arguments.  call the original method directly
					result.value = Conversions
							.intObject(checkCallingOrSelfUriPermissionOriginal(activity, uri, modeFlags, ajc$this));
				}
			}
		}
		if (invokeAfter) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thiz, method,
					ajc$thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Same flow for checkCallingPermission, boxing the int result.
	 */
	private static final Object checkCallingPermissionAdvice(TabActivity activity, String permission, JoinPoint ajc$this,
			PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
		Signature m = ajc$thisJoinPoint.getSignature();
		Method method = aspect.getMethod2(m);
		Object thiz = ajc$thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation a = aspect.getAnnotation2(m);
			if (a == null) {
				return Conversions
						.intObject(checkCallingPermissionOriginal(activity, permission, ajc$this));
			}

			String plugin = a.plugin();
			aspect.loadPlugin(plugin, thiz, a);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, plugin);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks",
						"Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions
						.intObject(checkCallingPermissionOriginal(activity, permission, ajc$this));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + m);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thiz, method,
				ajc$thisJoinPoint.getArgs(), null);
		boolean invokeAfter = false;
		if (result == null) {
			result = new Handler2.Result();
			result.value = Conversions
					.intObject(checkCallingPermissionOriginal(activity, permission, ajc$this));
		} else {
			invokeAfter = result.handled;
			if (result.success) {
				// user has replaced arguments.  call the original method via reflection
				if (result.arguments != null) {
					try {
						result.value = method.invoke(thiz, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// put the exception in the result object for access by further plugins
						result.exception = e;
					}
				} else {
					// user has not replaced arguments.  call the original method directly
					result.value = Conversions
							.intObject(checkCallingPermissionOriginal(activity, permission, ajc$this));
				}
			}
		}
		if (invokeAfter) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thiz, method,
					ajc$thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Same flow for checkCallingUriPermission, boxing the int result.
	 */
	private static final Object checkCallingUriPermissionAdvice(TabActivity activity, Uri uri, int modeFlags, JoinPoint ajc$this,
			PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
		Signature m = ajc$thisJoinPoint.getSignature();
		Method method = aspect.getMethod2(m);
		Object thiz = ajc$thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation a = aspect.getAnnotation2(m);
			if (a == null) {
				return Conversions
						.intObject(checkCallingUriPermissionOriginal(activity, uri, modeFlags, ajc$this));
			}

			String plugin = a.plugin();
			aspect.loadPlugin(plugin, thiz, a);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, plugin);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks",
						"Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions
						.intObject(checkCallingUriPermissionOriginal(activity, uri, modeFlags, ajc$this));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + m);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thiz, method,
				ajc$thisJoinPoint.getArgs(), null);
		boolean invokeAfter = false;
		if (result == null) {
			result = new Handler2.Result();
			result.value = Conversions
					.intObject(checkCallingUriPermissionOriginal(activity, uri, modeFlags, ajc$this));
		} else {
			invokeAfter = result.handled;
			if (result.success) {
				// user has replaced arguments.  call the original method via reflection
				if (result.arguments != null) {
					try {
						result.value = method.invoke(thiz, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// put the exception in the result object for access by further plugins
						result.exception = e;
					}
				} else {
					// user has not replaced arguments.  call the original method directly
					result.value = Conversions
							.intObject(checkCallingUriPermissionOriginal(activity, uri, modeFlags, ajc$this));
				}
			}
		}
		if (invokeAfter) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thiz, method,
					ajc$thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Same flow for checkPermission. pid and uid go to the original as given unless BEFORE
	 * replaces the arguments.
	 */
	private static final Object checkPermissionAdvice(TabActivity activity, String permission, int pid, int uid,
			JoinPoint ajc$this, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
		Signature m = ajc$thisJoinPoint.getSignature();
		Method method = aspect.getMethod2(m);
		Object thiz = ajc$thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation a = aspect.getAnnotation2(m);
			if (a == null) {
				return Conversions
						.intObject(checkPermissionOriginal(activity, permission, pid, uid, ajc$this));
			}

			String plugin = a.plugin();
			aspect.loadPlugin(plugin, thiz, a);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, plugin);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks",
						"Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions
						.intObject(checkPermissionOriginal(activity, permission, pid, uid, ajc$this));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + m);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thiz, method,
				ajc$thisJoinPoint.getArgs(), null);
		boolean invokeAfter = false;
		if (result == null) {
			result = new Handler2.Result();
			result.value = Conversions
					.intObject(checkPermissionOriginal(activity, permission, pid, uid, ajc$this));
		} else {
			invokeAfter = result.handled;
			if (result.success) {
				// user has replaced arguments.  call the original method via reflection
				if (result.arguments != null) {
					try {
						// Replacement arguments must be a String and two ints, in the hooked
						// method's order.
						result.value = method.invoke(thiz, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// put the exception in the result object for access by further plugins
						result.exception = e;
					}
				} else {
					// user has not replaced arguments.  call the original method directly
					result.value = Conversions
							.intObject(checkPermissionOriginal(activity, permission, pid, uid, ajc$this));
				}
			}
		}
		if (invokeAfter) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thiz, method,
					ajc$thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Same flow for checkSelfPermission, boxing the int result.
	 */
	private static final Object checkSelfPermissionAdvice(TabActivity activity, String permission, JoinPoint ajc$this,
			PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
		Signature m = ajc$thisJoinPoint.getSignature();
		Method method = aspect.getMethod2(m);
		Object thiz = ajc$thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation a = aspect.getAnnotation2(m);
			if (a == null) {
				return Conversions
						.intObject(checkSelfPermissionOriginal(activity, permission, ajc$this));
			}

			String plugin = a.plugin();
			aspect.loadPlugin(plugin, thiz, a);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, plugin);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks",
						"Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions
						.intObject(checkSelfPermissionOriginal(activity, permission, ajc$this));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + m);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thiz, method,
				ajc$thisJoinPoint.getArgs(), null);
		boolean invokeAfter = false;
		if (result == null) {
			result = new Handler2.Result();
			result.value = Conversions
					.intObject(checkSelfPermissionOriginal(activity, permission, ajc$this));
		} else {
			invokeAfter = result.handled;
			if (result.success) {
				// user has replaced arguments.  call the original method via reflection
				if (result.arguments != null) {
					try {
						result.value = method.invoke(thiz, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// put the exception in the result object for access by further plugins
						result.exception = e;
					}
				} else {
					// user has not replaced arguments.  call the original method directly
					result.value = Conversions
							.intObject(checkSelfPermissionOriginal(activity, permission, ajc$this));
				}
			}
		}
		if (invokeAfter) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thiz, method,
					ajc$thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Same flow for checkUriPermission, with four arguments passed through to the original.
	 */
	private static final Object checkUriPermissionAdvice(TabActivity activity, Uri uri, int pid, int uid, int modeFlags,
			JoinPoint ajc$this, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
		Signature m = ajc$thisJoinPoint.getSignature();
		Method method = aspect.getMethod2(m);
		Object thiz = ajc$thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation a = aspect.getAnnotation2(m);
			if (a == null) {
				return Conversions
						.intObject(checkUriPermissionOriginal(activity, uri, pid, uid, modeFlags, ajc$this));
			}

			String plugin = a.plugin();
			aspect.loadPlugin(plugin, thiz, a);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, plugin);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks",
						"Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions
						.intObject(
								checkUriPermissionOriginal(activity, uri, pid, uid, modeFlags, ajc$this));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + m);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thiz, method,
				ajc$thisJoinPoint.getArgs(), null);
		boolean invokeAfter = false;
		if (result == null) {
			result = new Handler2.Result();
			result.value = Conversions
					.intObject(checkUriPermissionOriginal(activity, uri, pid, uid, modeFlags, ajc$this));
		} else {
			invokeAfter = result.handled;
			if (result.success) {
				// user has replaced arguments.  call the original method via reflection
				if (result.arguments != null) {
					try {
						// Replacement arguments must follow the uri, pid, uid, modeFlags order of
						// the hooked signature.
						result.value = method.invoke(thiz, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// put the exception in the result object for access by further plugins
						result.exception = e;
					}
				} else {
					// user has not replaced arguments.  call the original method directly
					result.value = Conversions
							.intObject(checkUriPermissionOriginal(activity, uri, pid, uid, modeFlags, ajc$this));
				}
			}
		}
		if (invokeAfter) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thiz, method,
					ajc$thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

}
