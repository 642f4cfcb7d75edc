package draleVel.android.app;

import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Invocation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Each *Advice method wraps one inherited ActivityGroup call in the handler named by the plugin
 * annotation. All of them follow one flow. With no annotation or no handler, the plain body runs.
 * Otherwise a BEFORE phase decides whether the body runs, runs with replacement arguments, or is
 * skipped. An AFTER phase may then replace the result.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {
	/**
	 * Around advice for stopLockTask. Whenever the body runs directly this returns null, because
	 * the wrapped call has no result. A handler can still supply a value through its Result.
	 */
	private static final Object stopLockTaskAdvice(ActivityGroup activityGroup, JoinPoint activity, PluginAspect aspect, AroundClosure before, JoinPoint after) {
		Object target = null;
		Signature method = after.getSignature();
		
		// The Method is resolved once so the same object reaches both handler phases and any
		// reflective re-invocation.
		Method specificMethod = aspect.getMethod2(method);
		// The join point's this is later cast to ContextHolder. The cast holds for instances of
		// this class, since it implements that interface.
		Object advice = after.getThis();
		
		Handler2 handler;
		// Some Samsung devices on Android 5.x throw IncompatibleClassChangeError while the plugin annotation is read
		try {
			CtxPluginAnnotation binding = aspect.getAnnotation2(method);
			// No annotation means no interception: the original call runs unchanged and nothing
			// below executes.
			if (binding == null) {
				stopLockTaskBody(activityGroup, activity);
				return target;
			}
			String requiredHandler = binding.plugin();
			// The plugin is loaded before the lookup, so getHandlerByName can find the handler it
			// registers.
			aspect.loadPlugin(requiredHandler, advice, binding);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder)advice, requiredHandler);
			// A missing handler is logged but does not fail the call. The body still runs, as if
			// the method were not wrapped.
			if (null == handler) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + advice.getClass().getCanonicalName());
				stopLockTaskBody(activityGroup, activity);
				return target;
			}
		} catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + method);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// The BEFORE phase receives the original arguments and no earlier result.
		Invocation.Result resultBefore = (Invocation.Result) handler.invoke(Handler2.HookPhase.BEFORE, advice, specificMethod, after.getArgs(), null);
		boolean handled = false;
		// A null BEFORE result means the handler did not intervene. The body runs, and a fresh
		// Result is created so the steps below never see null.
		if (null == resultBefore) {
			resultBefore = new Invocation.Result();
			stopLockTaskBody(activityGroup, activity);
			resultBefore.value = null;
		} else {
			// handled only decides whether the AFTER phase runs. It does not by itself skip the
			// body.
			handled = resultBefore.handled;
			// If success is false, the body is skipped and whatever value the handler placed on
			// the result is returned.
			if (resultBefore.success) {
				// Non-null arguments mean the handler rewrote the call. The method is invoked
				// reflectively on the same object with those arguments instead of running the
				// body.
				if (resultBefore.arguments != null) {
					try {
						resultBefore.value = specificMethod.invoke(advice, resultBefore.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						resultBefore.exception = e;
					}
				} else {
					stopLockTaskBody(activityGroup, activity);
					resultBefore.value = null;
				}
			}
		}
		// AFTER receives the original arguments plus the BEFORE result, and its value is the one
		// returned. It must return a non-null Result, because that result is dereferenced
		// directly.
		if (handled) {
			Invocation.Result resultAfter = (Invocation.Result) handler.invoke(Handler2.HookPhase.AFTER, advice, specificMethod, after.getArgs(), resultBefore);
			target = resultAfter.value;
		} else {
			target = resultBefore.value;
		}

		return target;
	}

	/**
	 * Around advice for stopManagingCursor. It has the same flow as stopLockTaskAdvice, and the
	 * cursor is passed through to the body unchanged.
	 */
	private static final Object stopManagingCursorAdvice(ActivityGroup activityGroup, Cursor cursor, JoinPoint activity, PluginAspect aspect, AroundClosure before, JoinPoint after) {
		Object target = null;
		Signature method = after.getSignature();
		
		Method specificMethod = aspect.getMethod2(method);
		Object advice = after.getThis();
		
		Handler2 handler;
		// Some Samsung devices on Android 5.x throw IncompatibleClassChangeError while the plugin annotation is read
		try {
			CtxPluginAnnotation binding = aspect.getAnnotation2(method);
			if (binding == null) {
				// Direct run with the original cursor. Returns null because the wrapped call has
				// no result.
				stopManagingCursorBody(activityGroup, cursor, activity);
				return target;
			}
			String requiredHandler = binding.plugin();
			aspect.loadPlugin(requiredHandler, advice, binding);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder)advice, requiredHandler);
			if (null == handler) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + advice.getClass().getCanonicalName());
				stopManagingCursorBody(activityGroup, cursor, activity);
				return target;
			}
		} catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + method);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Invocation.Result resultBefore = (Invocation.Result) handler.invoke(Handler2.HookPhase.BEFORE, advice, specificMethod, after.getArgs(), null);
		boolean handled = false;
		if (null == resultBefore) {
			resultBefore = new Invocation.Result();
			stopManagingCursorBody(activityGroup, cursor, activity);
			resultBefore.value = null;
		} else {
			handled = resultBefore.handled;
			if (resultBefore.success) {
				if (resultBefore.arguments != null) {
					try {
						resultBefore.value = specificMethod.invoke(advice, resultBefore.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						resultBefore.exception = e;
					}
				} else {
					// Success without replacement arguments runs the body with the original
					// cursor.
					stopManagingCursorBody(activityGroup, cursor, activity);
					resultBefore.value = null;
				}
			}
		}
		if (handled) {
			Invocation.Result resultAfter = (Invocation.Result) handler.invoke(Handler2.HookPhase.AFTER, advice, specificMethod, after.getArgs(), resultBefore);
			target = resultAfter.value;
		} else {
			target = resultBefore.value;
		}

		return target;
	}

	/**
	 * Around advice for stopService. Unlike the void wrappers, every path that runs the body
	 * returns its boolean boxed. A direct run therefore yields TRUE or FALSE, never null.
	 */
	private static final Object stopServiceAdvice(ActivityGroup activityGroup, Intent intent, JoinPoint activity, PluginAspect aspect, AroundClosure before, JoinPoint after) {
		Object target = null;
		Signature method = after.getSignature();
		
		Method specificMethod = aspect.getMethod2(method);
		Object advice = after.getThis();
		
		Handler2 handler;
		// Some Samsung devices on Android 5.x throw IncompatibleClassChangeError while the plugin annotation is read
		try {
			CtxPluginAnnotation binding = aspect.getAnnotation2(method);
			if (binding == null) {
				// Boxed because the advice returns Object. This keeps the direct-run result the
				// same type as the one Method.invoke returns.
				target = Conversions.booleanObject(stopServiceBody(activityGroup, intent, activity));
				return target;
			}
			String requiredHandler = binding.plugin();
			aspect.loadPlugin(requiredHandler, advice, binding);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder)advice, requiredHandler);
			if (null == handler) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + advice.getClass().getCanonicalName());
				target = Conversions.booleanObject(stopServiceBody(activityGroup, intent, activity));
				return target;
			}
		} catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + method);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Invocation.Result resultBefore = (Invocation.Result) handler.invoke(Handler2.HookPhase.BEFORE, advice, specificMethod, after.getArgs(), null);
		boolean handled = false;
		if (null == resultBefore) {
			resultBefore = new Invocation.Result();
			// The boolean result is kept on the fresh Result, so it is what this method returns
			// when handled stays false.
			resultBefore.value = Conversions.booleanObject(stopServiceBody(activityGroup, intent, activity));
		} else {
			handled = resultBefore.handled;
			if (resultBefore.success) {
				if (resultBefore.arguments != null) {
					try {
						// Method.invoke boxes a boolean return as Boolean, matching the type of
						// the direct-run paths.
						resultBefore.value = specificMethod.invoke(advice, resultBefore.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						resultBefore.exception = e;
					}
				} else {
					// Success without replacement arguments runs the body with the original
					// intent, and its boolean becomes the value.
					resultBefore.value = Conversions.booleanObject(stopServiceBody(activityGroup, intent, activity));
				}
			}
		}
		if (handled) {
			Invocation.Result resultAfter = (Invocation.Result) handler.invoke(Handler2.HookPhase.AFTER, advice, specificMethod, after.getArgs(), resultBefore);
			target = resultAfter.value;
		} else {
			target = resultBefore.value;
		}

		return target;
	}

	/**
	 * Around advice for takeKeyEvents. takeOrDo is forwarded unchanged on every path that runs the
	 * body, and those paths return null.
	 */
	private static final Object takeKeyEventsAdvice(ActivityGroup activityGroup, boolean takeOrDo, JoinPoint activity, PluginAspect aspect, AroundClosure before, JoinPoint after) {
		Object target = null;
		Signature method = after.getSignature();
		
		Method specificMethod = aspect.getMethod2(method);
		Object advice = after.getThis();
		
		Handler2 handler;
		// Some Samsung devices on Android 5.x throw IncompatibleClassChangeError while the plugin annotation is read
		try {
			CtxPluginAnnotation binding = aspect.getAnnotation2(method);
			if (binding == null) {
				takeKeyEventsBody(activityGroup, takeOrDo, activity);
				return target;
			}
			String requiredHandler = binding.plugin();
			aspect.loadPlugin(requiredHandler, advice, binding);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder)advice, requiredHandler);
			if (null == handler) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + advice.getClass().getCanonicalName());
				takeKeyEventsBody(activityGroup, takeOrDo, activity);
				return target;
			}
		} catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + method);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Invocation.Result resultBefore = (Invocation.Result) handler.invoke(Handler2.HookPhase.BEFORE, advice, specificMethod, after.getArgs(), null);
		boolean handled = false;
		if (null == resultBefore) {
			resultBefore = new Invocation.Result();
			// BEFORE did not intervene: run the body with the original flag.
			takeKeyEventsBody(activityGroup, takeOrDo, activity);
			resultBefore.value = null;
		} else {
			handled = resultBefore.handled;
			if (resultBefore.success) {
				if (resultBefore.arguments != null) {
					try {
						resultBefore.value = specificMethod.invoke(advice, resultBefore.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						resultBefore.exception = e;
					}
				} else {
					takeKeyEventsBody(activityGroup, takeOrDo, activity);
					resultBefore.value = null;
				}
			}
		}
		if (handled) {
			Invocation.Result resultAfter = (Invocation.Result) handler.invoke(Handler2.HookPhase.AFTER, advice, specificMethod, after.getArgs(), resultBefore);
			target = resultAfter.value;
		} else {
			target = resultBefore.value;
		}

		return target;
	}

	/**
	 * Around advice for triggerSearch. query and bundle reach the body exactly as given, including
	 * null, on every path that runs it.
	 */
	private static final Object triggerSearchAdvice(ActivityGroup activityGroup, String query, Bundle bundle, JoinPoint activity, PluginAspect aspect, AroundClosure before, JoinPoint after) {
		Object target = null;
		Signature method = after.getSignature();
		
		Method specificMethod = aspect.getMethod2(method);
		Object advice = after.getThis();
		
		Handler2 handler;
		// Some Samsung devices on Android 5.x throw IncompatibleClassChangeError while the plugin annotation is read
		try {
			CtxPluginAnnotation binding = aspect.getAnnotation2(method);
			if (binding == null) {
				triggerSearchBody(activityGroup, query, bundle, activity);
				return target;
			}
			String requiredHandler = binding.plugin();
			aspect.loadPlugin(requiredHandler, advice, binding);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder)advice, requiredHandler);
			if (null == handler) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + advice.getClass().getCanonicalName());
				triggerSearchBody(activityGroup, query, bundle, activity);
				return target;
			}
		} catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + method);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Invocation.Result resultBefore = (Invocation.Result) handler.invoke(Handler2.HookPhase.BEFORE, advice, specificMethod, after.getArgs(), null);
		boolean handled = false;
		if (null == resultBefore) {
			resultBefore = new Invocation.Result();
			// BEFORE did not intervene: run the body with the original query and bundle.
			triggerSearchBody(activityGroup, query, bundle, activity);
			resultBefore.value = null;
		} else {
			handled = resultBefore.handled;
			if (resultBefore.success) {
				if (resultBefore.arguments != null) {
					try {
						resultBefore.value = specificMethod.invoke(advice, resultBefore.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						resultBefore.exception = e;
					}
				} else {
					triggerSearchBody(activityGroup, query, bundle, activity);
					resultBefore.value = null;
				}
			}
		}
		if (handled) {
			Invocation.Result resultAfter = (Invocation.Result) handler.invoke(Handler2.HookPhase.AFTER, advice, specificMethod, after.getArgs(), resultBefore);
			target = resultAfter.value;
		} else {
			target = resultBefore.value;
		}

		return target;
	}

	/**
	 * Around advice for unbindService. The same connection object is passed to the body.
	 * Replacement arguments reach it only through the reflective call.
	 */
	private static final Object unbindServiceAdvice(ActivityGroup activityGroup, ServiceConnection serviceConnection, JoinPoint activity, PluginAspect aspect, AroundClosure before, JoinPoint after) {
		Object target = null;
		Signature method = after.getSignature();
		
		Method specificMethod = aspect.getMethod2(method);
		Object advice = after.getThis();
		
		Handler2 handler;
		// Some Samsung devices on Android 5.x throw IncompatibleClassChangeError while the plugin annotation is read
		try {
			CtxPluginAnnotation binding = aspect.getAnnotation2(method);
			if (binding == null) {
				unbindServiceBody(activityGroup, serviceConnection, activity);
				return target;
			}
			String requiredHandler = binding.plugin();
			aspect.loadPlugin(requiredHandler, advice, binding);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder)advice, requiredHandler);
			if (null == handler) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + advice.getClass().getCanonicalName());
				unbindServiceBody(activityGroup, serviceConnection, activity);
				return target;
			}
		} catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + method);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Invocation.Result resultBefore = (Invocation.Result) handler.invoke(Handler2.HookPhase.BEFORE, advice, specificMethod, after.getArgs(), null);
		boolean handled = false;
		if (null == resultBefore) {
			resultBefore = new Invocation.Result();
			// BEFORE did not intervene: unbind using the original connection.
			unbindServiceBody(activityGroup, serviceConnection, activity);
			resultBefore.value = null;
		} else {
			handled = resultBefore.handled;
			if (resultBefore.success) {
				if (resultBefore.arguments != null) {
					try {
						resultBefore.value = specificMethod.invoke(advice, resultBefore.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						resultBefore.exception = e;
					}
				} else {
					unbindServiceBody(activityGroup, serviceConnection, activity);
					resultBefore.value = null;
				}
			}
		}
		if (handled) {
			Invocation.Result resultAfter = (Invocation.Result) handler.invoke(Handler2.HookPhase.AFTER, advice, specificMethod, after.getArgs(), resultBefore);
			target = resultAfter.value;
		} else {
			target = resultBefore.value;
		}

		return target;
	}

	/**
	 * Around advice for unregisterComponentCallbacks. The original callbacks object reaches the
	 * body unless the handler supplies replacement arguments.
	 */
	private static final Object unregisterComponentCallbacksAdvice(ActivityGroup activityGroup, ComponentCallbacks componentCallbacks, JoinPoint activity, PluginAspect aspect, AroundClosure before, JoinPoint after) {
		Object target = null;
		Signature method = after.getSignature();
		
		Method specificMethod = aspect.getMethod2(method);
		Object advice = after.getThis();
		
		Handler2 handler;
		// Some Samsung devices on Android 5.x throw IncompatibleClassChangeError while the plugin annotation is read
		try {
			CtxPluginAnnotation binding = aspect.getAnnotation2(method);
			if (binding == null) {
				unregisterComponentCallbacksBody(activityGroup, componentCallbacks, activity);
				return target;
			}
			String requiredHandler = binding.plugin();
			aspect.loadPlugin(requiredHandler, advice, binding);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder)advice, requiredHandler);
			if (null == handler) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + advice.getClass().getCanonicalName());
				unregisterComponentCallbacksBody(activityGroup, componentCallbacks, activity);
				return target;
			}
		} catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + method);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Invocation.Result resultBefore = (Invocation.Result) handler.invoke(Handler2.HookPhase.BEFORE, advice, specificMethod, after.getArgs(), null);
		boolean handled = false;
		if (null == resultBefore) {
			resultBefore = new Invocation.Result();
			// BEFORE did not intervene: unregister the original callbacks.
			unregisterComponentCallbacksBody(activityGroup, componentCallbacks, activity);
			resultBefore.value = null;
		} else {
			handled = resultBefore.handled;
			if (resultBefore.success) {
				if (resultBefore.arguments != null) {
					try {
						resultBefore.value = specificMethod.invoke(advice, resultBefore.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						resultBefore.exception = e;
					}
				} else {
					unregisterComponentCallbacksBody(activityGroup, componentCallbacks, activity);
					resultBefore.value = null;
				}
			}
		}
		if (handled) {
			Invocation.Result resultAfter = (Invocation.Result) handler.invoke(Handler2.HookPhase.AFTER, advice, specificMethod, after.getArgs(), resultBefore);
			target = resultAfter.value;
		} else {
			target = resultBefore.value;
		}

		return target;
	}

	/**
	 * Around advice for unregisterForContextMenu. The view is forwarded unchanged on direct runs,
	 * and those runs return null.
	 */
	private static final Object unregisterForContextMenuAdvice(ActivityGroup activityGroup, View view, JoinPoint activity, PluginAspect aspect, AroundClosure before, JoinPoint after) {
		Object target = null;
		Signature method = after.getSignature();
		
		Method specificMethod = aspect.getMethod2(method);
		Object advice = after.getThis();
		
		Handler2 handler;
		// Some Samsung devices on Android 5.x throw IncompatibleClassChangeError while the plugin annotation is read
		try {
			CtxPluginAnnotation binding = aspect.getAnnotation2(method);
			if (binding == null) {
				unregisterForContextMenuBody(activityGroup, view, activity);
				return target;
			}
			String requiredHandler = binding.plugin();
			aspect.loadPlugin(requiredHandler, advice, binding);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder)advice, requiredHandler);
			if (null == handler) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + advice.getClass().getCanonicalName());
				unregisterForContextMenuBody(activityGroup, view, activity);
				return target;
			}
		} catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + method);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Invocation.Result resultBefore = (Invocation.Result) handler.invoke(Handler2.HookPhase.BEFORE, advice, specificMethod, after.getArgs(), null);
		boolean handled = false;
		if (null == resultBefore) {
			resultBefore = new Invocation.Result();
			// BEFORE did not intervene: unregister the original view.
			unregisterForContextMenuBody(activityGroup, view, activity);
			resultBefore.value = null;
		} else {
			handled = resultBefore.handled;
			if (resultBefore.success) {
				if (resultBefore.arguments != null) {
					try {
						resultBefore.value = specificMethod.invoke(advice, resultBefore.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						resultBefore.exception = e;
					}
				} else {
					unregisterForContextMenuBody(activityGroup, view, activity);
					resultBefore.value = null;
				}
			}
		}
		if (handled) {
			Invocation.Result resultAfter = (Invocation.Result) handler.invoke(Handler2.HookPhase.AFTER, advice, specificMethod, after.getArgs(), resultBefore);
			target = resultAfter.value;
		} else {
			target = resultBefore.value;
		}

		return target;
	}
}
