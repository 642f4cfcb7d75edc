package draleVel.android.app;

import android.app.TaskStackBuilder;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Each wrapper below reads this plugin name from the join point's signature and sends the call
 * through the handler registered under it. The class implements ContextHolder so that the handler
 * lookup can key on the instance.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	/**
	 * The hooking wrapper for the function onCreateContextMenu()
	 */
	private static final Object onCreateContextMenu_aroundBody223$advice(ActivityGroup group, ContextMenu menu,
			View view, ContextMenu.ContextMenuInfo info, JoinPoint point, PluginAspect aspect,
			AroundClosure closure, JoinPoint thisJoinPoint) {
		// When the signature carries no annotation, or no handler is registered, the unhooked body
		// runs and neither the BEFORE nor the AFTER phase is invoked. The wrapper then returns
		// null, because onCreateContextMenu is void.
		Signature sig = thisJoinPoint.getSignature();
		Method targetMethod = aspect.getMethod(sig);
		Object thisObj = thisJoinPoint.getThis();
		TimingHook hook;
		try {

			CtxPluginAnnotation annotation = aspect.getAnnotation(sig);

			if (annotation == null) {	// annotation wasn't present
				onCreateContextMenu_aroundBody222(group, menu, view, info, point);
				return null;
			}

			String name = annotation.plugin();
			// The plugin is loaded under the same name the registry is queried with next, so this
			// call has to stay ahead of the lookup.
			aspect.loadPlugin(name, thisObj, annotation);

			// Get the handler from the registry

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
				onCreateContextMenu_aroundBody222(group, menu, view, info, point);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			// Only the annotation access and the handler lookup are guarded here. The error is
			// logged with the signature and rethrown; it never becomes a fallback call to the
			// body.
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// First handle the "before" case

		Result result = (Result) hook.invoke(HookPhase.BEFORE, thisObj, targetMethod, thisJoinPoint.getArgs(), null);

		boolean proceed;
		// A null BEFORE result means the hook took no decision. The body runs with the original
		// arguments and the AFTER phase is skipped.
		if (result == null) {
			// No result from the hook: run the original implementation
			result = new Handler2.Result();
			onCreateContextMenu_aroundBody222(group, menu, view, info, point);
			result.value = null;
			proceed = false;
		} else {
			// The AFTER phase runs only when the hook marked the call handled. When success is
			// false the body is not run at all, and whatever value the hook stored is returned.
			proceed = result.handled;

			if (result.success) {

				// Replacement arguments are passed to the target method

				if (result.arguments != null) {
					try {
						// Replacement arguments go through reflection on targetMethod, so their
						// count and types must match its parameters. A mismatch, or an exception
						// from the method, is caught and recorded rather than thrown to the
						// caller.
						result.value = targetMethod.invoke(thisObj, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// The value stays as the hook set it. The recorded exception reaches the
						// AFTER phase only when handled is true.
						result.exception = e;
					}
				} else {
					onCreateContextMenu_aroundBody222(group, menu, view, info, point);
					result.value = null;
				}
			}
		}

		// Process the "after" case

		if (proceed) {
			// AFTER receives the join point's original arguments, not the replacements, and the
			// Result it returns replaces the one built so far.
			result = (Result) hook.invoke(HookPhase.AFTER, thisObj, targetMethod, thisJoinPoint.getArgs(), result);
		}

		// For this void target the value is null unless the hook stored one.
		return result.value;
	}

	/**
	 * The hooking wrapper for the function onCreateDescription()
	 */
	private static final Object onCreateDescription_aroundBody71$advice(ActivityGroup group, JoinPoint point,
			PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		// Same flow as the onCreateContextMenu wrapper, except that the body's return value is
		// passed on instead of null in every fallback.
		Signature sig = thisJoinPoint.getSignature();
		Method targetMethod = aspect.getMethod(sig);
		Object thisObj = thisJoinPoint.getThis();
		TimingHook hook;
		try {

			CtxPluginAnnotation annotation = aspect.getAnnotation(sig);

			if (annotation == null) {	// annotation wasn't present
				return onCreateDescription_aroundBody70(group, point);
			}

			String name = annotation.plugin();
			aspect.loadPlugin(name, thisObj, annotation);

			// Get the handler from the registry

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
				return onCreateDescription_aroundBody70(group, point);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// First handle the "before" case

		Result result = (Result) hook.invoke(HookPhase.BEFORE, thisObj, targetMethod, thisJoinPoint.getArgs(), null);

		boolean proceed;
		if (result == null) {
			// No result from the hook: run the original implementation
			result = new Handler2.Result();
			// The body's result becomes the return value; proceed stays false, so no AFTER phase
			// sees it.
			result.value = onCreateDescription_aroundBody70(group, point);
			proceed = false;
		} else {
			proceed = result.handled;

			if (result.success) {

				// Replacement arguments are passed to the target method

				if (result.arguments != null) {
					try {
						result.value = targetMethod.invoke(thisObj, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					// With no replacement arguments the body runs with the original ones and its
					// result is kept for the AFTER phase.
					result.value = onCreateDescription_aroundBody70(group, point);
				}
			}
		}

		// Process the "after" case

		if (proceed) {
			result = (Result) hook.invoke(HookPhase.AFTER, thisObj, targetMethod, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * The hooking wrapper for the function onCreateDialog(int)
	 */
	private static final Object onCreateDialog_aroundBody237$advice(ActivityGroup group, int id, JoinPoint point,
			PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		// Same flow as the onCreateDescription wrapper, with id forwarded unchanged to every
		// direct call of the body.
		Signature sig = thisJoinPoint.getSignature();
		Method targetMethod = aspect.getMethod(sig);
		Object thisObj = thisJoinPoint.getThis();
		TimingHook hook;
		try {

			CtxPluginAnnotation annotation = aspect.getAnnotation(sig);

			if (annotation == null) {	// annotation wasn't present
				return onCreateDialog_aroundBody236(group, id, point);
			}

			String name = annotation.plugin();
			aspect.loadPlugin(name, thisObj, annotation);

			// Get the handler from the registry

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
				return onCreateDialog_aroundBody236(group, id, point);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// First handle the "before" case

		Result result = (Result) hook.invoke(HookPhase.BEFORE, thisObj, targetMethod, thisJoinPoint.getArgs(), null);

		boolean proceed;
		if (result == null) {
			// No result from the hook: run the original implementation
			result = new Handler2.Result();
			// The dialog built by the body is returned directly; no AFTER phase runs on this path.
			result.value = onCreateDialog_aroundBody236(group, id, point);
			proceed = false;
		} else {
			proceed = result.handled;

			if (result.success) {

				// Replacement arguments are passed to the target method

				if (result.arguments != null) {
					try {
						result.value = targetMethod.invoke(thisObj, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					result.value = onCreateDialog_aroundBody236(group, id, point);
				}
			}
		}

		// Process the "after" case

		if (proceed) {
			result = (Result) hook.invoke(HookPhase.AFTER, thisObj, targetMethod, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * The hooking wrapper for the function onCreateDialog(int, Bundle)
	 */
	private static final Object onCreateDialog_aroundBody239$advice(ActivityGroup group, int id, Bundle args,
			JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		// Same flow as the onCreateDialog(int) wrapper. Both id and args reach the body unchanged
		// on every direct path; only the reflective path uses the hook's replacements.
		Signature sig = thisJoinPoint.getSignature();
		Method targetMethod = aspect.getMethod(sig);
		Object thisObj = thisJoinPoint.getThis();
		TimingHook hook;
		try {

			CtxPluginAnnotation annotation = aspect.getAnnotation(sig);

			if (annotation == null) {	// annotation wasn't present
				return onCreateDialog_aroundBody238(group, id, args, point);
			}

			String name = annotation.plugin();
			aspect.loadPlugin(name, thisObj, annotation);

			// Get the handler from the registry

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
				return onCreateDialog_aroundBody238(group, id, args, point);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// First handle the "before" case

		Result result = (Result) hook.invoke(HookPhase.BEFORE, thisObj, targetMethod, thisJoinPoint.getArgs(), null);

		boolean proceed;
		if (result == null) {
			// No result from the hook: run the original implementation
			result = new Handler2.Result();
			// The body's result is returned directly and the AFTER phase is skipped.
			result.value = onCreateDialog_aroundBody238(group, id, args, point);
			proceed = false;
		} else {
			proceed = result.handled;

			if (result.success) {

				// Replacement arguments are passed to the target method

				if (result.arguments != null) {
					try {
						result.value = targetMethod.invoke(thisObj, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					result.value = onCreateDialog_aroundBody238(group, id, args, point);
				}
			}
		}

		// Process the "after" case

		if (proceed) {
			result = (Result) hook.invoke(HookPhase.AFTER, thisObj, targetMethod, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * The hooking wrapper for the function onCreateNavigateUpTaskStack()
	 */
	private static final Object onCreateNavigateUpTaskStack_aroundBody213$advice(ActivityGroup group,
			TaskStackBuilder builder, JoinPoint point, PluginAspect aspect, AroundClosure closure,
			JoinPoint thisJoinPoint) {
		// Void target, handled like onCreateContextMenu: each direct call to the body is followed
		// by a null value.
		Signature sig = thisJoinPoint.getSignature();
		Method targetMethod = aspect.getMethod(sig);
		Object thisObj = thisJoinPoint.getThis();
		TimingHook hook;
		try {

			CtxPluginAnnotation annotation = aspect.getAnnotation(sig);

			if (annotation == null) {	// annotation wasn't present
				onCreateNavigateUpTaskStack_aroundBody212(group, builder, point);
				return null;
			}

			String name = annotation.plugin();
			aspect.loadPlugin(name, thisObj, annotation);

			// Get the handler from the registry

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
				onCreateNavigateUpTaskStack_aroundBody212(group, builder, point);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// First handle the "before" case

		Result result = (Result) hook.invoke(HookPhase.BEFORE, thisObj, targetMethod, thisJoinPoint.getArgs(), null);

		boolean proceed;
		if (result == null) {
			// No result from the hook: run the original implementation
			result = new Handler2.Result();
			// The builder is passed to the body as received; any change the body makes to it
			// happens before null is returned.
			onCreateNavigateUpTaskStack_aroundBody212(group, builder, point);
			result.value = null;
			proceed = false;
		} else {
			proceed = result.handled;

			if (result.success) {

				// Replacement arguments are passed to the target method

				if (result.arguments != null) {
					try {
						result.value = targetMethod.invoke(thisObj, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					// The value is set to null after the body runs, so an AFTER phase always sees
					// null here.
					onCreateNavigateUpTaskStack_aroundBody212(group, builder, point);
					result.value = null;
				}
			}
		}

		// Process the "after" case

		if (proceed) {
			result = (Result) hook.invoke(HookPhase.AFTER, thisObj, targetMethod, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * The hooking wrapper for the function onCreateOptionsMenu()
	 */
	private static final Object onCreateOptionsMenu_aroundBody203$advice(ActivityGroup group, Menu menu,
			JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		// The body returns a primitive boolean, but the advice returns Object. Every direct path
		// therefore boxes the result with Conversions.booleanObject.
		Signature sig = thisJoinPoint.getSignature();
		Method targetMethod = aspect.getMethod(sig);
		Object thisObj = thisJoinPoint.getThis();
		TimingHook hook;
		try {

			CtxPluginAnnotation annotation = aspect.getAnnotation(sig);

			if (annotation == null) {	// annotation wasn't present
				return Conversions.booleanObject(onCreateOptionsMenu_aroundBody202(group, menu, point));
			}

			String name = annotation.plugin();
			aspect.loadPlugin(name, thisObj, annotation);

			// Get the handler from the registry

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
				return Conversions.booleanObject(onCreateOptionsMenu_aroundBody202(group, menu, point));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// First handle the "before" case

		Result result = (Result) hook.invoke(HookPhase.BEFORE, thisObj, targetMethod, thisJoinPoint.getArgs(), null);

		boolean proceed;
		if (result == null) {
			// No result from the hook: run the original implementation
			result = new Handler2.Result();
			// Boxed here too, so the value type matches what the reflective path would store.
			result.value = Conversions.booleanObject(onCreateOptionsMenu_aroundBody202(group, menu, point));
			proceed = false;
		} else {
			proceed = result.handled;

			if (result.success) {

				// Replacement arguments are passed to the target method

				if (result.arguments != null) {
					try {
						result.value = targetMethod.invoke(thisObj, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					// Kept boxed so that the AFTER phase receives an Object on both success paths.
					result.value = Conversions.booleanObject(onCreateOptionsMenu_aroundBody202(group, menu, point));
				}
			}
		}

		// Process the "after" case

		if (proceed) {
			result = (Result) hook.invoke(HookPhase.AFTER, thisObj, targetMethod, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * The hooking wrapper for the function onCreatePanelMenu()
	 */
	private static final Object onCreatePanelMenu_aroundBody191$advice(ActivityGroup group, int featureId, Menu menu,
			JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		// Same flow as the onCreateOptionsMenu wrapper. featureId and menu are forwarded unchanged
		// on the direct paths, and the boolean result is boxed.
		Signature sig = thisJoinPoint.getSignature();
		Method targetMethod = aspect.getMethod(sig);
		Object thisObj = thisJoinPoint.getThis();
		TimingHook hook;
		try {

			CtxPluginAnnotation annotation = aspect.getAnnotation(sig);

			if (annotation == null) {	// annotation wasn't present
				return Conversions.booleanObject(onCreatePanelMenu_aroundBody190(group, featureId, menu, point));
			}

			String name = annotation.plugin();
			aspect.loadPlugin(name, thisObj, annotation);

			// Get the handler from the registry

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
				return Conversions.booleanObject(onCreatePanelMenu_aroundBody190(group, featureId, menu, point));
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// First handle the "before" case

		Result result = (Result) hook.invoke(HookPhase.BEFORE, thisObj, targetMethod, thisJoinPoint.getArgs(), null);

		boolean proceed;
		if (result == null) {
			// No result from the hook: run the original implementation
			result = new Handler2.Result();
			// The body's boolean is boxed and returned; no AFTER phase runs.
			result.value = Conversions.booleanObject(onCreatePanelMenu_aroundBody190(group, featureId, menu, point));
			proceed = false;
		} else {
			proceed = result.handled;

			if (result.success) {

				// Replacement arguments are passed to the target method

				if (result.arguments != null) {
					try {
						result.value = targetMethod.invoke(thisObj, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					result.value = Conversions.booleanObject(onCreatePanelMenu_aroundBody190(group, featureId, menu, point));
				}
			}
		}

		// Process the "after" case

		if (proceed) {
			result = (Result) hook.invoke(HookPhase.AFTER, thisObj, targetMethod, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * The hooking wrapper for the function onCreatePanelView()
	 */
	private static final Object onCreatePanelView_aroundBody189$advice(ActivityGroup group, int featureId, JoinPoint point,
			PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		// Same flow as the onCreateDescription wrapper. featureId is forwarded unchanged, and the
		// body's return value is passed on as is.
		Signature sig = thisJoinPoint.getSignature();
		Method targetMethod = aspect.getMethod(sig);
		Object thisObj = thisJoinPoint.getThis();
		TimingHook hook;
		try {

			CtxPluginAnnotation annotation = aspect.getAnnotation(sig);

			if (annotation == null) {	// annotation wasn't present
				return onCreatePanelView_aroundBody188(group, featureId, point);
			}

			String name = annotation.plugin();
			aspect.loadPlugin(name, thisObj, annotation);

			// Get the handler from the registry

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
				return onCreatePanelView_aroundBody188(group, featureId, point);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// First handle the "before" case

		Result result = (Result) hook.invoke(HookPhase.BEFORE, thisObj, targetMethod, thisJoinPoint.getArgs(), null);

		boolean proceed;
		if (result == null) {
			// No result from the hook: run the original implementation
			result = new Handler2.Result();
			// The body's result is returned directly, and no AFTER phase sees it.
			result.value = onCreatePanelView_aroundBody188(group, featureId, point);
			proceed = false;
		} else {
			proceed = result.handled;

			if (result.success) {

				// Replacement arguments are passed to the target method

				if (result.arguments != null) {
					try {
						result.value = targetMethod.invoke(thisObj, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					result.value = onCreatePanelView_aroundBody188(group, featureId, point);
				}
			}
		}

		// Process the "after" case

		if (proceed) {
			result = (Result) hook.invoke(HookPhase.AFTER, thisObj, targetMethod, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

}
