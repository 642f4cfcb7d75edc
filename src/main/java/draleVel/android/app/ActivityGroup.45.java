package draleVel.android.app;
import android.util.Log;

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

/**
 * Each setter below is intercepted and routed to the handler registered under this plugin name;
 * implementing ContextHolder lets PluginAspect look that handler up for this instance.
 */
@CtxPluginAnnotation( plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity" )
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	/**
	 * Around advice for setContentView(View). With no annotation or no handler it just calls the
	 * original. Otherwise it runs BEFORE, then either the original call, a reflective call with
	 * replacement arguments, or nothing, and then AFTER only if the handler reported the call as
	 * handled.
	 */
	private static final java.lang.Object setContentView_aroundBody131$advice(ActivityGroup ActivityGroup, android.view.View view, org.aspectj.lang.JoinPoint joinPoint, PluginAspect aspect, AroundClosure linkClosure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature signature = thisJoinPoint.getSignature();
		Method method = aspect.getMethod(signature);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
			if (annotation == null) {
				// A signature without the annotation gets no hook, so the original setter runs
				// directly and null is returned.
				setContentView_aroundBody130(ActivityGroup, view, joinPoint);
				return null;
			}
			String plugin = annotation.plugin();
			// The plugin must be loaded before the lookup below, or no handler is registered under
			// this name for this object.
			aspect.loadPlugin(plugin, object, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, plugin );
			// A missing handler is logged but not fatal: the call falls through to the original
			// setter, so the app behaves as if unmanaged for this call.
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
				setContentView_aroundBody130(ActivityGroup, view, joinPoint);
				return null;
			}
		} catch (java.lang.IncompatibleClassChangeError e){
			// The error is logged with the join-point signature and then rethrown as a new error.
			// The caught error is not attached as its cause, so its stack trace appears only in
			// the log.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// BEFORE is given no earlier result; it is the first phase for this call.
		Handler2.Result previouslyInvokedResult = null;
		boolean success = false;
		// The handler runs first and may skip the original call or supply replacement arguments.
		previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		// A null result means the handler declined to take part. The original runs with the
		// caller's arguments and AFTER is skipped, because success stays false.
		if (previouslyInvokedResult == null) {
			previouslyInvokedResult = new Handler2.Result();
			setContentView_aroundBody130(ActivityGroup, view, joinPoint);
			previouslyInvokedResult.value = null;
		} else {
			// AFTER runs only when the handler marks the result as handled. This is independent of
			// whether the original call ran, so a handler can skip the call and still get its
			// AFTER callback.
			success = previouslyInvokedResult.handled;
			// When success is false, the original setter is not called at all. The caller then
			// gets whatever value the BEFORE handler left in the result.
			if (previouslyInvokedResult.success) {
				if (previouslyInvokedResult.arguments != null) {
					try {
						// Replacement arguments go through reflection, so they must match the
						// setter's single parameter in count and type. Otherwise invoke throws,
						// and that exception is caught below.
						previouslyInvokedResult.value = (Object) method.invoke(object, previouslyInvokedResult.arguments);
					}
					catch (java.lang.Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// The failure is only recorded on the result and logged; nothing is
						// rethrown here. The original setter has not taken effect, and the caller
						// still receives the result's value.
						previouslyInvokedResult.exception = e;
					}
				} else {
					setContentView_aroundBody130(ActivityGroup, view, joinPoint);
					previouslyInvokedResult.value = null;
				}
			}
		}
		if (success) {
			// AFTER receives the caller's original arguments, not any replacement arguments, and
			// the result object it returns replaces the one built so far.
			previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		}

		// The setter itself returns nothing, so this is null unless a handler put a value in the
		// result.
		result = previouslyInvokedResult.value;
		return result;
	}

	/**
	 * Around advice for setContentView(View, LayoutParams), with the same flow as the one-argument
	 * form.
	 */
	private static final java.lang.Object setContentView_aroundBody133$advice(ActivityGroup ActivityGroup, android.view.View view, android.view.ViewGroup.LayoutParams params, org.aspectj.lang.JoinPoint joinPoint, PluginAspect aspect, AroundClosure linkClosure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature signature = thisJoinPoint.getSignature();
		Method method = aspect.getMethod(signature);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
			if (annotation == null) {
				setContentView_aroundBody132(ActivityGroup, view, params, joinPoint);
				return null;
			}
			String plugin = annotation.plugin();
			aspect.loadPlugin(plugin, object, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, plugin );
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
				setContentView_aroundBody132(ActivityGroup, view, params, joinPoint);
				return null;
			}
		} catch (java.lang.IncompatibleClassChangeError e){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result previouslyInvokedResult = null;
		boolean success = false;
		// The handler runs first and may skip the original call or supply replacement arguments.
		previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		if (previouslyInvokedResult == null) {
			previouslyInvokedResult = new Handler2.Result();
			setContentView_aroundBody132(ActivityGroup, view, params, joinPoint);
			previouslyInvokedResult.value = null;
		} else {
			success = previouslyInvokedResult.handled;
			if (previouslyInvokedResult.success) {
				if (previouslyInvokedResult.arguments != null) {

					try {
						// Replacement arguments here must supply both the view and the layout
						// params, in that order.
						previouslyInvokedResult.value = (Object) method.invoke(object, previouslyInvokedResult.arguments);
					}
					catch (java.lang.Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						previouslyInvokedResult.exception = e;
					}
				} else {
					setContentView_aroundBody132(ActivityGroup, view, params, joinPoint);
					previouslyInvokedResult.value = null;
				}
			}
		}
		if (success) {
			previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		}

		result = previouslyInvokedResult.value;
		return result;
	}

	/**
	 * Around advice for setEnterSharedElementCallback, with the same flow as setContentView(View).
	 * A null callback is passed through unchanged to whichever path runs.
	 */
	private static final java.lang.Object setEnterSharedElementCallback_aroundBody437$advice(ActivityGroup ActivityGroup, android.app.SharedElementCallback callback, org.aspectj.lang.JoinPoint joinPoint, PluginAspect aspect, AroundClosure linkClosure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature signature = thisJoinPoint.getSignature();
		Method method = aspect.getMethod(signature);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
			if (annotation == null) {
				setEnterSharedElementCallback_aroundBody436(ActivityGroup, callback, joinPoint);
				return null;
			}
			String plugin = annotation.plugin();
			aspect.loadPlugin(plugin, object, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, plugin );
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
				setEnterSharedElementCallback_aroundBody436(ActivityGroup, callback, joinPoint);
				return null;
			}
		} catch (java.lang.IncompatibleClassChangeError e){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result previouslyInvokedResult = null;
		boolean success = false;
		// The handler runs first and may skip the original call or supply replacement arguments.
		previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		if (previouslyInvokedResult == null) {
			previouslyInvokedResult = new Handler2.Result();
			setEnterSharedElementCallback_aroundBody436(ActivityGroup, callback, joinPoint);
			previouslyInvokedResult.value = null;
		} else {
			success = previouslyInvokedResult.handled;
			if (previouslyInvokedResult.success) {
				if (previouslyInvokedResult.arguments != null) {

					try {
						previouslyInvokedResult.value = (Object) method.invoke(object, previouslyInvokedResult.arguments);
					}
					catch (java.lang.Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						previouslyInvokedResult.exception = e;
					}
				} else {
					setEnterSharedElementCallback_aroundBody436(ActivityGroup, callback, joinPoint);
					previouslyInvokedResult.value = null;
				}
			}
		}
		if (success) {
			previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		}

		result = previouslyInvokedResult.value;
		return result;
	}

	/**
	 * Around advice for setExitSharedElementCallback, with the same flow as setContentView(View).
	 */
	private static final java.lang.Object setExitSharedElementCallback_aroundBody439$advice(ActivityGroup ActivityGroup, android.app.SharedElementCallback callback, org.aspectj.lang.JoinPoint joinPoint, PluginAspect aspect, AroundClosure linkClosure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature signature = thisJoinPoint.getSignature();
		Method method = aspect.getMethod(signature);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
			if (annotation == null) {
				setExitSharedElementCallback_aroundBody438(ActivityGroup, callback, joinPoint);
				return null;
			}
			String plugin = annotation.plugin();
			aspect.loadPlugin(plugin, object, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, plugin );
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
				setExitSharedElementCallback_aroundBody438(ActivityGroup, callback, joinPoint);
				return null;
			}
		} catch (java.lang.IncompatibleClassChangeError e){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result previouslyInvokedResult = null;
		boolean success = false;
		// The handler runs first and may skip the original call or supply replacement arguments.
		previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		if (previouslyInvokedResult == null) {
			previouslyInvokedResult = new Handler2.Result();
			setExitSharedElementCallback_aroundBody438(ActivityGroup, callback, joinPoint);
			previouslyInvokedResult.value = null;
		} else {
			success = previouslyInvokedResult.handled;
			if (previouslyInvokedResult.success) {
				if (previouslyInvokedResult.arguments != null) {

					try {
						previouslyInvokedResult.value = (Object) method.invoke(object, previouslyInvokedResult.arguments);
					}
					catch (java.lang.Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						previouslyInvokedResult.exception = e;
					}
				} else {
					setExitSharedElementCallback_aroundBody438(ActivityGroup, callback, joinPoint);
					previouslyInvokedResult.value = null;
				}
			}
		}
		if (success) {
			previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		}

		result = previouslyInvokedResult.value;
		return result;
	}

	/**
	 * Around advice for setFinishOnTouchOutside. The boolean reaches the handler boxed inside the
	 * join-point arguments, and any replacement must also be a Boolean.
	 */
	private static final java.lang.Object setFinishOnTouchOutside_aroundBody143$advice(ActivityGroup ActivityGroup, boolean finish, org.aspectj.lang.JoinPoint joinPoint, PluginAspect aspect, AroundClosure linkClosure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature signature = thisJoinPoint.getSignature();
		Method method = aspect.getMethod(signature);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
			if (annotation == null) {
				setFinishOnTouchOutside_aroundBody142(ActivityGroup, finish, joinPoint);
				return null;
			}
			String plugin = annotation.plugin();
			aspect.loadPlugin(plugin, object, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, plugin );
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
				setFinishOnTouchOutside_aroundBody142(ActivityGroup, finish, joinPoint);
				return null;
			}
		} catch (java.lang.IncompatibleClassChangeError e){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result previouslyInvokedResult = null;
		boolean success = false;
		// The handler runs first and may skip the original call or supply replacement arguments.
		previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		if (previouslyInvokedResult == null) {
			previouslyInvokedResult = new Handler2.Result();
			setFinishOnTouchOutside_aroundBody142(ActivityGroup, finish, joinPoint);
			previouslyInvokedResult.value = null;
		} else {
			success = previouslyInvokedResult.handled;
			if (previouslyInvokedResult.success) {
				if (previouslyInvokedResult.arguments != null) {

					try {
						previouslyInvokedResult.value = (Object) method.invoke(object, previouslyInvokedResult.arguments);
					}
					catch (java.lang.Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						previouslyInvokedResult.exception = e;
					}
				} else {
					setFinishOnTouchOutside_aroundBody142(ActivityGroup, finish, joinPoint);
					previouslyInvokedResult.value = null;
				}
			}
		}
		if (success) {
			previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		}

		result = previouslyInvokedResult.value;
		return result;
	}

	/**
	 * Around advice for setImmersive, with the same flow as setContentView(View). Replacement
	 * arguments must hold a Boolean.
	 */
	private static final java.lang.Object setImmersive_aroundBody413$advice(ActivityGroup ActivityGroup, boolean fullscreen, org.aspectj.lang.JoinPoint joinPoint, PluginAspect aspect, AroundClosure linkClosure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature signature = thisJoinPoint.getSignature();
		Method method = aspect.getMethod(signature);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
			if (annotation == null) {
				setImmersive_aroundBody412(ActivityGroup, fullscreen, joinPoint);
				return null;
			}
			String plugin = annotation.plugin();
			aspect.loadPlugin(plugin, object, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, plugin );
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
				setImmersive_aroundBody412(ActivityGroup, fullscreen, joinPoint);
				return null;
			}
		} catch (java.lang.IncompatibleClassChangeError e){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result previouslyInvokedResult = null;
		boolean success = false;
		// The handler runs first and may skip the original call or supply replacement arguments.
		previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		if (previouslyInvokedResult == null) {
			previouslyInvokedResult = new Handler2.Result();
			setImmersive_aroundBody412(ActivityGroup, fullscreen, joinPoint);
			previouslyInvokedResult.value = null;
		} else {
			success = previouslyInvokedResult.handled;
			if (previouslyInvokedResult.success) {
				if (previouslyInvokedResult.arguments != null) {

					try {
						previouslyInvokedResult.value = (Object) method.invoke(object, previouslyInvokedResult.arguments);
					}
					catch (java.lang.Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						previouslyInvokedResult.exception = e;
					}
				} else {
					setImmersive_aroundBody412(ActivityGroup, fullscreen, joinPoint);
					previouslyInvokedResult.value = null;
				}
			}
		}
		if (success) {
			previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		}

		result = previouslyInvokedResult.value;
		return result;
	}

	/**
	 * Around advice for setIntent. The handler sees the new intent in the join-point arguments
	 * before the activity's intent is replaced, and may substitute or suppress it.
	 */
	private static final java.lang.Object setIntent_aroundBody17$advice(ActivityGroup ActivityGroup, android.content.Intent newIntent, org.aspectj.lang.JoinPoint joinPoint, PluginAspect aspect, AroundClosure linkClosure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature signature = thisJoinPoint.getSignature();
		Method method = aspect.getMethod(signature);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
			if (annotation == null) {
				setIntent_aroundBody16(ActivityGroup, newIntent, joinPoint);
				return null;
			}
			String plugin = annotation.plugin();
			aspect.loadPlugin(plugin, object, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, plugin );
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
				setIntent_aroundBody16(ActivityGroup, newIntent, joinPoint);
				return null;
			}
		} catch (java.lang.IncompatibleClassChangeError e){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result previouslyInvokedResult = null;
		boolean success = false;
		// The handler runs first and may skip the original call or supply replacement arguments.
		previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		if (previouslyInvokedResult == null) {
			previouslyInvokedResult = new Handler2.Result();
			setIntent_aroundBody16(ActivityGroup, newIntent, joinPoint);
			previouslyInvokedResult.value = null;
		} else {
			success = previouslyInvokedResult.handled;
			if (previouslyInvokedResult.success) {
				if (previouslyInvokedResult.arguments != null) {

					try {
						previouslyInvokedResult.value = (Object) method.invoke(object, previouslyInvokedResult.arguments);
					}
					catch (java.lang.Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						previouslyInvokedResult.exception = e;
					}
				} else {
					setIntent_aroundBody16(ActivityGroup, newIntent, joinPoint);
					previouslyInvokedResult.value = null;
				}
			}
		}
		if (success) {
			previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		}

		result = previouslyInvokedResult.value;
		return result;
	}

	/**
	 * Around advice for setPictureInPictureParams, with the same flow as setContentView(View).
	 */
	private static final java.lang.Object setPictureInPictureParams_aroundBody99$advice(ActivityGroup ActivityGroup, android.app.PictureInPictureParams params, org.aspectj.lang.JoinPoint joinPoint, PluginAspect aspect, AroundClosure linkClosure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature signature = thisJoinPoint.getSignature();
		Method method = aspect.getMethod(signature);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
			if (annotation == null) {
				setPictureInPictureParams_aroundBody98(ActivityGroup, params, joinPoint);
				return null;
			}
			String plugin = annotation.plugin();
			aspect.loadPlugin(plugin, object, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, plugin );
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
				setPictureInPictureParams_aroundBody98(ActivityGroup, params, joinPoint);
				return null;
			}
		} catch (java.lang.IncompatibleClassChangeError e){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result previouslyInvokedResult = null;
		boolean success = false;
		// The handler runs first and may skip the original call or supply replacement arguments.
		previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		if (previouslyInvokedResult == null) {
			previouslyInvokedResult = new Handler2.Result();
			setPictureInPictureParams_aroundBody98(ActivityGroup, params, joinPoint);
			previouslyInvokedResult.value = null;
		} else {
			success = previouslyInvokedResult.handled;
			if (previouslyInvokedResult.success) {
				if (previouslyInvokedResult.arguments != null) {

					try {
						// The reflective call targets the intercepted object, not the static
						// receiver parameter. The two refer to the same activity only if the join
						// point's this is that instance.
						previouslyInvokedResult.value = (Object) method.invoke(object, previouslyInvokedResult.arguments);
					}
					catch (java.lang.Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						previouslyInvokedResult.exception = e;
					}
				} else {
					setPictureInPictureParams_aroundBody98(ActivityGroup, params, joinPoint);
					previouslyInvokedResult.value = null;
				}
			}
		}
		if (success) {
			previouslyInvokedResult = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), previouslyInvokedResult);
		}

		result = previouslyInvokedResult.value;
		return result;
	}

}
