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
import org.aspectj.runtime.internal.Conversions;

/*
 * Around-advice for Activity getters: each call is routed through the plugin handler named by the
 * method's CtxPluginAnnotation, and falls back to the original getter when there is no annotation
 * or no handler.
 */
@CtxPluginAnnotation(
		plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity"
		)
public class TabActivity extends android.app.TabActivity implements ContextHolder {
	/**
	 * Around-advice for getParentActivityIntent. The steps run in a fixed order: look up the
	 * annotation, load the plugin, find the handler, run the BEFORE phase, produce the value, then
	 * run the AFTER phase only when the handler asked for it.
	 */
	private static final Object getParentActivityIntentAdvice(TabActivity self, JoinPoint thisJoinPoint, PluginAspect pluginAspectOf, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		Method method = null;
		TimingHook handler = null;
		Object ctx = null;
		Signature qualifier = adviceJoinPoint.getSignature();
		method = pluginAspectOf.getMethod2(qualifier);
		ctx = adviceJoinPoint.getThis();
		try {
			CtxPluginAnnotation annotation = pluginAspectOf.getAnnotation2(qualifier);
			// Without an annotation no plugin is involved, and the original getter runs directly.
			if (annotation == null) {
				return TabActivity.getParentActivityIntentBody(self, thisJoinPoint);
			}
			String name = annotation.plugin();
			// The plugin named by the annotation is loaded for ctx before its handler is looked up
			// under that same name. The lookup casts ctx to ContextHolder, which this class
			// implements.
			pluginAspectOf.loadPlugin(name, ctx, annotation);
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ctx, name);
			if (handler == null) {
				// A missing handler is logged but does not stop the call. The call falls back to
				// the original getter.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return TabActivity.getParentActivityIntentBody(self, thisJoinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			// The error is logged with the signature. A new error with a fixed message is then
			// thrown, so this case never falls back to the original getter.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + qualifier);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The BEFORE phase gets the join point's own arguments and a null prior result. What it
		// returns decides every later step.
		Handler2.Result ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, ctx, method, adviceJoinPoint.getArgs(), null);
		boolean replacedbypost = false;
		// A null result means the handler took no part. The original getter runs and the AFTER
		// phase is skipped.
		if (ctxhook == null) {
			ctxhook = new Handler2.Result();
			ctxhook.value = TabActivity.getParentActivityIntentBody(self, thisJoinPoint);
			replacedbypost = false;
		} else {
			// Only a result marked handled goes on to the AFTER phase, whatever happens in
			// between.
			replacedbypost = ctxhook.handled;
			// When success is false the original getter never runs. The value is whatever the
			// handler stored in the result.
			if (ctxhook.success) {
				// Replacement arguments are passed by reflection on ctx and must match the
				// getter's parameter list, which is empty here.
				if (ctxhook.arguments != null) {
					try {
						ctxhook.value = method.invoke(ctx, ctxhook.arguments);
					}
					catch (Exception e) {
						// A failure in the reflective call is stored on the result instead of
						// being thrown. In that case value keeps whatever the handler put there.
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						ctxhook.exception = e;
					}
				} else {
					ctxhook.value = TabActivity.getParentActivityIntentBody(self, thisJoinPoint);
				}
			}
		}
		if (replacedbypost) {
			// The AFTER phase gets the result built so far, and what it returns replaces that
			// result entirely.
			ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, ctx, method, adviceJoinPoint.getArgs(), ctxhook);
		}
		// Only value leaves this method. An exception stored on the result is not rethrown here.
		return ctxhook.value;
	}

	/**
	 * Same flow for getPreferences. The mode reaches the original getter only when no replacement
	 * arguments are given. Replacement arguments must be a single int.
	 */
	private static final Object getPreferencesAdvice(TabActivity self, int mode, JoinPoint thisJoinPoint, PluginAspect pluginAspectOf, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		Method method = null;
		TimingHook handler = null;
		Object ctx = null;
		Signature qualifier = adviceJoinPoint.getSignature();
		method = pluginAspectOf.getMethod2(qualifier);
		ctx = adviceJoinPoint.getThis();
		try {
			CtxPluginAnnotation annotation = pluginAspectOf.getAnnotation2(qualifier);
			if (annotation == null) {
				return TabActivity.getPreferencesBody(self, mode, thisJoinPoint);
			}
			String name = annotation.plugin();
			pluginAspectOf.loadPlugin(name, ctx, annotation);
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ctx, name);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return TabActivity.getPreferencesBody(self, mode, thisJoinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + qualifier);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, ctx, method, adviceJoinPoint.getArgs(), null);
		boolean replacedbypost = false;
		if (ctxhook == null) {
			ctxhook = new Handler2.Result();
			ctxhook.value = TabActivity.getPreferencesBody(self, mode, thisJoinPoint);
			replacedbypost = false;
		} else {
			replacedbypost = ctxhook.handled;
			if (ctxhook.success) {
				// Replacement arguments take the place of mode entirely, so the handler must
				// supply the int itself.
				if (ctxhook.arguments != null) {
					try {
						ctxhook.value = method.invoke(ctx, ctxhook.arguments);
					}
					catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						ctxhook.exception = e;
					}
				} else {
					ctxhook.value = TabActivity.getPreferencesBody(self, mode, thisJoinPoint);
				}
			}
		}
		if (replacedbypost) {
			ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, ctx, method, adviceJoinPoint.getArgs(), ctxhook);
		}
		return ctxhook.value;
	}

	/**
	 * Same flow for getReferrer, which takes no parameters, so replacement arguments must be
	 * empty.
	 */
	private static final Object getReferrerAdvice(TabActivity self, JoinPoint thisJoinPoint, PluginAspect pluginAspectOf, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		Method method = null;
		TimingHook handler = null;
		Object ctx = null;
		Signature qualifier = adviceJoinPoint.getSignature();
		method = pluginAspectOf.getMethod2(qualifier);
		ctx = adviceJoinPoint.getThis();
		try {
			CtxPluginAnnotation annotation = pluginAspectOf.getAnnotation2(qualifier);
			if (annotation == null) {
				return TabActivity.getReferrerBody(self, thisJoinPoint);
			}
			String name = annotation.plugin();
			pluginAspectOf.loadPlugin(name, ctx, annotation);
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ctx, name);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return TabActivity.getReferrerBody(self, thisJoinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + qualifier);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, ctx, method, adviceJoinPoint.getArgs(), null);
		boolean replacedbypost = false;
		if (ctxhook == null) {
			ctxhook = new Handler2.Result();
			ctxhook.value = TabActivity.getReferrerBody(self, thisJoinPoint);
			replacedbypost = false;
		} else {
			replacedbypost = ctxhook.handled;
			if (ctxhook.success) {
				if (ctxhook.arguments != null) {
					try {
						ctxhook.value = method.invoke(ctx, ctxhook.arguments);
					}
					catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						ctxhook.exception = e;
					}
				} else {
					ctxhook.value = TabActivity.getReferrerBody(self, thisJoinPoint);
				}
			}
		}
		if (replacedbypost) {
			ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, ctx, method, adviceJoinPoint.getArgs(), ctxhook);
		}
		return ctxhook.value;
	}

	/**
	 * Same flow for getRequestedOrientation. Every path that runs the original getter boxes its
	 * int, because the advice returns Object.
	 */
	private static final Object getRequestedOrientationAdvice(TabActivity self, JoinPoint thisJoinPoint, PluginAspect pluginAspectOf, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		Method method = null;
		TimingHook handler = null;
		Object ctx = null;
		Signature qualifier = adviceJoinPoint.getSignature();
		method = pluginAspectOf.getMethod2(qualifier);
		ctx = adviceJoinPoint.getThis();
		try {
			CtxPluginAnnotation annotation = pluginAspectOf.getAnnotation2(qualifier);
			if (annotation == null) {
				// The int is boxed here so this early return has the same Object type as a
				// handler-supplied value.
				return Conversions.intObject(TabActivity.getRequestedOrientationBody(self, thisJoinPoint));
			}
			String name = annotation.plugin();
			pluginAspectOf.loadPlugin(name, ctx, annotation);
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ctx, name);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return Conversions.intObject(TabActivity.getRequestedOrientationBody(self, thisJoinPoint));
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + qualifier);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, ctx, method, adviceJoinPoint.getArgs(), null);
		boolean replacedbypost = false;
		if (ctxhook == null) {
			ctxhook = new Handler2.Result();
			ctxhook.value = Conversions.intObject(TabActivity.getRequestedOrientationBody(self, thisJoinPoint));
			replacedbypost = false;
		} else {
			replacedbypost = ctxhook.handled;
			if (ctxhook.success) {
				if (ctxhook.arguments != null) {
					try {
						// A value from the handler or from reflection is returned as is. Callers
						// expecting an int therefore rely on it being an Integer.
						ctxhook.value = method.invoke(ctx, ctxhook.arguments);
					}
					catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						ctxhook.exception = e;
					}
				} else {
					ctxhook.value = Conversions.intObject(TabActivity.getRequestedOrientationBody(self, thisJoinPoint));
				}
			}
		}
		if (replacedbypost) {
			ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, ctx, method, adviceJoinPoint.getArgs(), ctxhook);
		}
		return ctxhook.value;
	}

	/**
	 * Same flow for getResources, with no parameters.
	 */
	private static final Object getResourcesAdvice(TabActivity self, JoinPoint thisJoinPoint, PluginAspect pluginAspectOf, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		Method method = null;
		TimingHook handler = null;
		Object ctx = null;
		Signature qualifier = adviceJoinPoint.getSignature();
		method = pluginAspectOf.getMethod2(qualifier);
		ctx = adviceJoinPoint.getThis();
		try {
			CtxPluginAnnotation annotation = pluginAspectOf.getAnnotation2(qualifier);
			if (annotation == null) {
				return TabActivity.getResourcesBody(self, thisJoinPoint);
			}
			String name = annotation.plugin();
			pluginAspectOf.loadPlugin(name, ctx, annotation);
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ctx, name);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return TabActivity.getResourcesBody(self, thisJoinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + qualifier);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, ctx, method, adviceJoinPoint.getArgs(), null);
		boolean replacedbypost = false;
		if (ctxhook == null) {
			ctxhook = new Handler2.Result();
			ctxhook.value = TabActivity.getResourcesBody(self, thisJoinPoint);
			replacedbypost = false;
		} else {
			replacedbypost = ctxhook.handled;
			if (ctxhook.success) {
				if (ctxhook.arguments != null) {
					try {
						ctxhook.value = method.invoke(ctx, ctxhook.arguments);
					}
					catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						ctxhook.exception = e;
					}
				} else {
					ctxhook.value = TabActivity.getResourcesBody(self, thisJoinPoint);
				}
			}
		}
		if (replacedbypost) {
			ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, ctx, method, adviceJoinPoint.getArgs(), ctxhook);
		}
		return ctxhook.value;
	}

	/**
	 * Same flow for getSharedPreferences. The name and mode reach the original getter only when no
	 * replacement arguments are given. Replacement arguments must be a String and an int, in that
	 * order.
	 */
	private static final Object getSharedPreferencesAdvice(TabActivity self, String preferencesName, int mode, JoinPoint thisJoinPoint, PluginAspect pluginAspectOf, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		Method method = null;
		TimingHook handler = null;
		Object ctx = null;
		Signature qualifier = adviceJoinPoint.getSignature();
		method = pluginAspectOf.getMethod2(qualifier);
		ctx = adviceJoinPoint.getThis();
		try {
			CtxPluginAnnotation annotation = pluginAspectOf.getAnnotation2(qualifier);
			if (annotation == null) {
				return TabActivity.getSharedPreferencesBody(self, preferencesName, mode, thisJoinPoint);
			}
			String name = annotation.plugin();
			pluginAspectOf.loadPlugin(name, ctx, annotation);
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ctx, name);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return TabActivity.getSharedPreferencesBody(self, preferencesName, mode, thisJoinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + qualifier);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, ctx, method, adviceJoinPoint.getArgs(), null);
		boolean replacedbypost = false;
		if (ctxhook == null) {
			ctxhook = new Handler2.Result();
			ctxhook.value = TabActivity.getSharedPreferencesBody(self, preferencesName, mode, thisJoinPoint);
			replacedbypost = false;
		} else {
			replacedbypost = ctxhook.handled;
			if (ctxhook.success) {
				// Replacement arguments replace both preferencesName and mode. A list of the wrong
				// length or types ends in the reflective call failing, with the exception stored
				// on the result.
				if (ctxhook.arguments != null) {
					try {
						ctxhook.value = method.invoke(ctx, ctxhook.arguments);
					}
					catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						ctxhook.exception = e;
					}
				} else {
					ctxhook.value = TabActivity.getSharedPreferencesBody(self, preferencesName, mode, thisJoinPoint);
				}
			}
		}
		if (replacedbypost) {
			ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, ctx, method, adviceJoinPoint.getArgs(), ctxhook);
		}
		return ctxhook.value;
	}

	/**
	 * Same flow for getSystemServiceName. The service class reaches the original getter only when
	 * no replacement arguments are given. Replacement arguments must be a single Class.
	 */
	private static final Object getSystemServiceNameAdvice(TabActivity self, Class serviceClass, JoinPoint thisJoinPoint, PluginAspect pluginAspectOf, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		Method method = null;
		TimingHook handler = null;
		Object ctx = null;
		Signature qualifier = adviceJoinPoint.getSignature();
		method = pluginAspectOf.getMethod2(qualifier);
		ctx = adviceJoinPoint.getThis();
		try {
			CtxPluginAnnotation annotation = pluginAspectOf.getAnnotation2(qualifier);
			if (annotation == null) {
				return TabActivity.getSystemServiceNameBody(self, serviceClass, thisJoinPoint);
			}
			String name = annotation.plugin();
			pluginAspectOf.loadPlugin(name, ctx, annotation);
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ctx, name);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return TabActivity.getSystemServiceNameBody(self, serviceClass, thisJoinPoint);
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + qualifier);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, ctx, method, adviceJoinPoint.getArgs(), null);
		boolean replacedbypost = false;
		if (ctxhook == null) {
			ctxhook = new Handler2.Result();
			ctxhook.value = TabActivity.getSystemServiceNameBody(self, serviceClass, thisJoinPoint);
			replacedbypost = false;
		} else {
			replacedbypost = ctxhook.handled;
			if (ctxhook.success) {
				if (ctxhook.arguments != null) {
					try {
						ctxhook.value = method.invoke(ctx, ctxhook.arguments);
					}
					catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						ctxhook.exception = e;
					}
				} else {
					ctxhook.value = TabActivity.getSystemServiceNameBody(self, serviceClass, thisJoinPoint);
				}
			}
		}
		if (replacedbypost) {
			ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, ctx, method, adviceJoinPoint.getArgs(), ctxhook);
		}
		return ctxhook.value;
	}

	/**
	 * Same flow for getTaskId. As with the orientation getter, the int from the original getter is
	 * boxed on every path that runs it.
	 */
	private static final Object getTaskIdAdvice(TabActivity self, JoinPoint thisJoinPoint, PluginAspect pluginAspectOf, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
		Method method = null;
		TimingHook handler = null;
		Object ctx = null;
		Signature qualifier = adviceJoinPoint.getSignature();
		method = pluginAspectOf.getMethod2(qualifier);
		ctx = adviceJoinPoint.getThis();
		try {
			CtxPluginAnnotation annotation = pluginAspectOf.getAnnotation2(qualifier);
			if (annotation == null) {
				return Conversions.intObject(TabActivity.getTaskIdBody(self, thisJoinPoint));
			}
			String name = annotation.plugin();
			pluginAspectOf.loadPlugin(name, ctx, annotation);
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ctx, name);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return Conversions.intObject(TabActivity.getTaskIdBody(self, thisJoinPoint));
			}
		}
		catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + qualifier);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler sees the join point's arguments, which are empty for this getter.
		Handler2.Result ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, ctx, method, adviceJoinPoint.getArgs(), null);
		boolean replacedbypost = false;
		if (ctxhook == null) {
			ctxhook = new Handler2.Result();
			ctxhook.value = Conversions.intObject(TabActivity.getTaskIdBody(self, thisJoinPoint));
			replacedbypost = false;
		} else {
			replacedbypost = ctxhook.handled;
			if (ctxhook.success) {
				if (ctxhook.arguments != null) {
					try {
						ctxhook.value = method.invoke(ctx, ctxhook.arguments);
					}
					catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						ctxhook.exception = e;
					}
				} else {
					ctxhook.value = Conversions.intObject(TabActivity.getTaskIdBody(self, thisJoinPoint));
				}
			}
		}
		if (replacedbypost) {
			ctxhook = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, ctx, method, adviceJoinPoint.getArgs(), ctxhook);
		}
		return ctxhook.value;
	}

}
