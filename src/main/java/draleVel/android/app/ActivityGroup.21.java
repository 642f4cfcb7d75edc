package draleVel.android.app;

import android.app.PictureInPictureParams;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookHandler.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

// Advice methods that wrap activity calls so that the plugin's hook handler runs before and after them.
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder
{
	/**
	 * Around advice for enterPictureInPictureMode(). The wrapped call returns nothing, so every
	 * path returns null; the Object return type only matches the shared advice shape.
	 */
	private static final Object enterPictureInPictureModeAdvice(ActivityGroup protectedObj, JoinPoint thisJoinPoint, PluginAspect PluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint)
	{
		Signature sig = joinPoint.getSignature();
		// The same Method object is passed to both hook phases and is also used for any reflective
		// replay with replacement arguments.
		Method m = PluginAspect.getMethod2(sig);
		Object _this = joinPoint.getThis();
		TimingHook handler;
		try {
			CtxPluginAnnotation ctxannotation = PluginAspect.getAnnotation2(sig);
			// Without a plugin annotation the call runs unhooked and no handler is consulted.
			if (ctxannotation == null) {
				enterPictureInPictureModeBody(protectedObj, thisJoinPoint);
				return null;
			}

			String pluginName = ctxannotation.plugin();
			// The plugin is loaded before its handler is looked up by the same name, so the lookup
			// always comes after the load step for that name.
			PluginAspect.loadPlugin(pluginName, _this, ctxannotation);

			// The cast requires the intercepted object to implement ContextHolder, which this
			// class does.
			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)_this, pluginName);
			if (handler == null) {
				// The target carries a plugin annotation, but no matching handler was found.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				// A missing handler is logged, but the call still runs as if unhooked, so a failed
				// lookup never blocks the activity call.
				enterPictureInPictureModeBody(protectedObj, thisJoinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			// The error is logged and rethrown rather than swallowed, and the wrapped call is not
			// run in that case.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// The BEFORE phase sees the original arguments and no prior result.
		Result pluginResult = (Result)handler.invoke(TimingHook.HookPhase.BEFORE, _this, m, joinPoint.getArgs(), null);

		boolean pluginCutPoint;
		// A null result means the plugin did not take part. The original call runs once and the
		// AFTER phase is skipped.
		if (pluginResult == null) {
			pluginCutPoint = false;
			pluginResult = new Result();
			enterPictureInPictureModeBody(protectedObj, thisJoinPoint);
			pluginResult.value = null;
		} else {
			// The handled flag only decides whether the AFTER phase runs. It does not stop the
			// original call.
			pluginCutPoint = pluginResult.handled;
			// When success is false, the original call is skipped entirely, and whatever value the
			// plugin put in the result is returned.
			if (pluginResult.success) {
				// Non-null arguments replace the original ones. The method is invoked reflectively
				// on the same object instead of running the body.
				if (pluginResult.arguments != null) {
					try {
						pluginResult.value = m.invoke(_this, pluginResult.arguments);
					} catch (Exception e) {
						// A failure with replacement arguments is logged and stored on the result,
						// not rethrown. The caller sees a normal return with the value left as the
						// plugin set it.
						Log.e("MDX-JavaHooks", 
										"Exception thrown with replacement args", e);
						pluginResult.exception = e;
					}
				} else {
					enterPictureInPictureModeBody(protectedObj, thisJoinPoint);
					// Set explicitly because the body has no return value.
					pluginResult.value = null;
				}
			}
		}

		// The AFTER phase gets the original join point arguments, even when replacement ones were
		// used, plus the result built so far. The result it returns replaces that one.
		if (pluginCutPoint) {
			pluginResult = (Result)handler.invoke(TimingHook.HookPhase.AFTER,
					_this, m, joinPoint.getArgs(),
					pluginResult);
		}

		// For this void call the value is null unless the plugin or a reflective replay set it.
		return pluginResult.value;
	}

	/**
	 * Around advice for enterPictureInPictureMode(PictureInPictureParams). The flow is the same as
	 * the no-argument form, but the body's return value is passed through.
	 */
	private static final Object enterPictureInPictureModeWithParamsAdvice(ActivityGroup protectedObj, PictureInPictureParams p0, JoinPoint thisJoinPoint, PluginAspect PluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint)
	{
		Signature sig = joinPoint.getSignature();
		Method m = PluginAspect.getMethod2(sig);
		Object _this = joinPoint.getThis();
		TimingHook handler;
		try {
			CtxPluginAnnotation ctxannotation = PluginAspect.getAnnotation2(sig);
			if (ctxannotation == null) {
				// The body's value is returned directly, so an unhooked call behaves like the
				// plain method.
				return enterPictureInPictureModeWithParamsBody(protectedObj, p0, thisJoinPoint);
			}

			String pluginName = ctxannotation.plugin();
			PluginAspect.loadPlugin(pluginName, _this, ctxannotation);

			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)_this, pluginName);
			if (handler == null) {
				// The target carries a plugin annotation, but no matching handler was found.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				return enterPictureInPictureModeWithParamsBody(protectedObj, p0, thisJoinPoint);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Result pluginResult = (Result)handler.invoke(TimingHook.HookPhase.BEFORE, _this, m, joinPoint.getArgs(), null);

		boolean pluginCutPoint;
		if (pluginResult == null) {
			pluginCutPoint = false;
			pluginResult = new Result();
			// The body's own return value becomes the result value here, unlike in the void
			// wrappers.
			pluginResult.value = enterPictureInPictureModeWithParamsBody(protectedObj, p0, thisJoinPoint);
		} else {
			pluginCutPoint = pluginResult.handled;
			if (pluginResult.success) {
				if (pluginResult.arguments != null) {
					try {
						// On this path p0 is not used; only the plugin's replacement arguments
						// reach the method.
						pluginResult.value = m.invoke(_this, pluginResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", 
										"Exception thrown with replacement args", e);
						pluginResult.exception = e;
					}
				} else {
					pluginResult.value = enterPictureInPictureModeWithParamsBody(protectedObj, p0, thisJoinPoint);
				}
			}
		}

		if (pluginCutPoint) {
			pluginResult = (Result)handler.invoke(TimingHook.HookPhase.AFTER,
					_this, m, joinPoint.getArgs(),
					pluginResult);
		}

		return pluginResult.value;
	}

	/**
	 * Around advice for fileList(). It follows the same flow and returns the body's value
	 * unchanged unless a plugin intervenes.
	 */
	private static final Object fileListAdvice(ActivityGroup protectedObj, JoinPoint thisJoinPoint, PluginAspect PluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint)
	{
		Signature sig = joinPoint.getSignature();
		Method m = PluginAspect.getMethod2(sig);
		Object _this = joinPoint.getThis();
		TimingHook handler;
		try {
			CtxPluginAnnotation ctxannotation = PluginAspect.getAnnotation2(sig);
			if (ctxannotation == null) {
				return fileListBody(protectedObj, thisJoinPoint);
			}

			String pluginName = ctxannotation.plugin();
			PluginAspect.loadPlugin(pluginName, _this, ctxannotation);

			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)_this, pluginName);
			if (handler == null) {
				// The target carries a plugin annotation, but no matching handler was found.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				return fileListBody(protectedObj, thisJoinPoint);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Result pluginResult = (Result)handler.invoke(TimingHook.HookPhase.BEFORE, _this, m, joinPoint.getArgs(), null);

		boolean pluginCutPoint;
		if (pluginResult == null) {
			pluginCutPoint = false;
			pluginResult = new Result();
			pluginResult.value = fileListBody(protectedObj, thisJoinPoint);
		} else {
			pluginCutPoint = pluginResult.handled;
			if (pluginResult.success) {
				if (pluginResult.arguments != null) {
					try {
						// A failed replay leaves the value as the plugin set it, which may be
						// null.
						pluginResult.value = m.invoke(_this, pluginResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", 
										"Exception thrown with replacement args", e);
						pluginResult.exception = e;
					}
				} else {
					pluginResult.value = fileListBody(protectedObj, thisJoinPoint);
				}
			}
		}

		if (pluginCutPoint) {
			pluginResult = (Result)handler.invoke(TimingHook.HookPhase.AFTER,
					_this, m, joinPoint.getArgs(),
					pluginResult);
		}

		return pluginResult.value;
	}

	/**
	 * Around advice for findViewById(int). The id reaches the body unchanged; a plugin can alter
	 * it only by supplying replacement arguments.
	 */
	private static final Object findViewByIdAdvice(ActivityGroup protectedObj, int id, JoinPoint thisJoinPoint, PluginAspect PluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint) 
	{		
		Signature sig = joinPoint.getSignature();
		Method m = PluginAspect.getMethod2(sig);
		Object _this = joinPoint.getThis();
		TimingHook handler;
		try {
			CtxPluginAnnotation ctxannotation = PluginAspect.getAnnotation2(sig);
			if (ctxannotation == null) {
				return findViewByIdBody(protectedObj, id, thisJoinPoint);
			}

			String pluginName = ctxannotation.plugin();
			PluginAspect.loadPlugin(pluginName, _this, ctxannotation);

			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)_this, pluginName);
			if (handler == null) {
				// The target carries a plugin annotation, but no matching handler was found.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				return findViewByIdBody(protectedObj, id, thisJoinPoint);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Result pluginResult = (Result)handler.invoke(TimingHook.HookPhase.BEFORE, _this, m, joinPoint.getArgs(), null);

		boolean pluginCutPoint;
		if (pluginResult == null) {
			pluginCutPoint = false;
			pluginResult = new Result();
			pluginResult.value = findViewByIdBody(protectedObj, id, thisJoinPoint);
		} else {
			pluginCutPoint = pluginResult.handled;
			if (pluginResult.success) {
				if (pluginResult.arguments != null) {
					try {
						pluginResult.value = m.invoke(_this, pluginResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", 
								"Exception thrown with replacement args", e);
						pluginResult.exception = e;
					}
				} else {
					// The view found by the body becomes the result value that the AFTER phase may
					// still replace.
					pluginResult.value = findViewByIdBody(protectedObj, id, thisJoinPoint);
				}
			}
		}

		if (pluginCutPoint) {
			pluginResult = (Result)handler.invoke(TimingHook.HookPhase.AFTER,
					_this, m, joinPoint.getArgs(),
					pluginResult);
		}

		return pluginResult.value;
	}

	/**
	 * Around advice for finishActivityFromChild(Activity, int). The call is void, so null is
	 * returned on every path unless a plugin sets a value.
	 */
	private static final Object finishActivityFromChildAdvice(ActivityGroup protectedObj, android.app.Activity p0, int p1, JoinPoint thisJoinPoint, PluginAspect PluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint) 
	{
		Signature sig = joinPoint.getSignature();
		Method m = PluginAspect.getMethod2(sig);
		Object _this = joinPoint.getThis();
		TimingHook handler;
		try {
			CtxPluginAnnotation ctxannotation = PluginAspect.getAnnotation2(sig);
			if (ctxannotation == null) {
				finishActivityFromChildBody(protectedObj, p0, p1, thisJoinPoint);
				return null;
			}

			String pluginName = ctxannotation.plugin();
			PluginAspect.loadPlugin(pluginName, _this, ctxannotation);

			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)_this, pluginName);
			if (handler == null) {
				// The target carries a plugin annotation, but no matching handler was found.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				finishActivityFromChildBody(protectedObj, p0, p1, thisJoinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Result pluginResult = (Result)handler.invoke(TimingHook.HookPhase.BEFORE, _this, m, joinPoint.getArgs(), null);

		boolean pluginCutPoint;
		if (pluginResult == null) {
			pluginCutPoint = false;
			pluginResult = new Result();
			// The child and request code are forwarded unchanged; only replacement arguments can
			// alter them.
			finishActivityFromChildBody(protectedObj, p0, p1, thisJoinPoint);
			pluginResult.value = null;
		} else {
			pluginCutPoint = pluginResult.handled;
			if (pluginResult.success) {
				if (pluginResult.arguments != null) {
					try {
						pluginResult.value = m.invoke(_this, pluginResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", 
								"Exception thrown with replacement args", e);
						pluginResult.exception = e;
					}
				} else {
					finishActivityFromChildBody(protectedObj, p0, p1, thisJoinPoint);
					pluginResult.value = null;
				}
			}
		}

		if (pluginCutPoint) {
			pluginResult = (Result)handler.invoke(TimingHook.HookPhase.AFTER,
					_this, m, joinPoint.getArgs(),
					pluginResult);
		}

		return pluginResult.value;
	}

	/**
	 * Around advice for finishActivity(int). The call is void, and the request code reaches the
	 * body unchanged unless a plugin replaces the arguments.
	 */
	private static final Object finishActivityAdvice(ActivityGroup protectedObj, int p0, JoinPoint thisJoinPoint, PluginAspect PluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint) 
	{
		Signature sig = joinPoint.getSignature();
		Method m = PluginAspect.getMethod2(sig);
		Object _this = joinPoint.getThis();
		TimingHook handler;
		try {
			CtxPluginAnnotation ctxannotation = PluginAspect.getAnnotation2(sig);
			if (ctxannotation == null) {
				finishActivityBody(protectedObj, p0, thisJoinPoint);
				return null;
			}

			String pluginName = ctxannotation.plugin();
			PluginAspect.loadPlugin(pluginName, _this, ctxannotation);

			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)_this, pluginName);
			if (handler == null) {
				// The target carries a plugin annotation, but no matching handler was found.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				finishActivityBody(protectedObj, p0, thisJoinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Result pluginResult = (Result)handler.invoke(TimingHook.HookPhase.BEFORE, _this, m, joinPoint.getArgs(), null);

		boolean pluginCutPoint;
		if (pluginResult == null) {
			pluginCutPoint = false;
			pluginResult = new Result();
			finishActivityBody(protectedObj, p0, thisJoinPoint);
			pluginResult.value = null;
		} else {
			pluginCutPoint = pluginResult.handled;
			if (pluginResult.success) {
				if (pluginResult.arguments != null) {
					try {
						pluginResult.value = m.invoke(_this, pluginResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", 
								"Exception thrown with replacement args", e);
						pluginResult.exception = e;
					}
				} else {
					finishActivityBody(protectedObj, p0, thisJoinPoint);
					pluginResult.value = null;
				}
			}
		}

		if (pluginCutPoint) {
			pluginResult = (Result)handler.invoke(TimingHook.HookPhase.AFTER,
					_this, m, joinPoint.getArgs(),
					pluginResult);
		}

		return pluginResult.value;
	}

	/**
	 * Around advice for finishAffinity(). The call is void, so the result value only matters if
	 * the plugin sets one.
	 */
	private static final Object finishAffinityAdvice(ActivityGroup protectedObj, JoinPoint thisJoinPoint, PluginAspect PluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint) 
	{
		Signature sig = joinPoint.getSignature();
		Method m = PluginAspect.getMethod2(sig);
		Object _this = joinPoint.getThis();
		TimingHook handler;
		try {
			CtxPluginAnnotation ctxannotation = PluginAspect.getAnnotation2(sig);
			if (ctxannotation == null) {
				finishAffinityBody(protectedObj, thisJoinPoint);
				return null;
			}

			String pluginName = ctxannotation.plugin();
			PluginAspect.loadPlugin(pluginName, _this, ctxannotation);

			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)_this, pluginName);
			if (handler == null) {
				// The target carries a plugin annotation, but no matching handler was found.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				finishAffinityBody(protectedObj, thisJoinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Result pluginResult = (Result)handler.invoke(TimingHook.HookPhase.BEFORE, _this, m, joinPoint.getArgs(), null);

		boolean pluginCutPoint;
		if (pluginResult == null) {
			pluginCutPoint = false;
			pluginResult = new Result();
			finishAffinityBody(protectedObj, thisJoinPoint);
			pluginResult.value = null;
		} else {
			pluginCutPoint = pluginResult.handled;
			if (pluginResult.success) {
				if (pluginResult.arguments != null) {
					try {
						pluginResult.value = m.invoke(_this, pluginResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", 
								"Exception thrown with replacement args", e);
						pluginResult.exception = e;
					}
				} else {
					finishAffinityBody(protectedObj, thisJoinPoint);
					pluginResult.value = null;
				}
			}
		}

		if (pluginCutPoint) {
			pluginResult = (Result)handler.invoke(TimingHook.HookPhase.AFTER,
					_this, m, joinPoint.getArgs(),
					pluginResult);
		}

		return pluginResult.value;
	}

	/**
	 * Around advice for finishAfterTransition(). The call is void, and the same before, optional
	 * replay, and after order applies.
	 */
	private static final Object finishAfterTransitionAdvice(ActivityGroup protectedObj, JoinPoint thisJoinPoint, PluginAspect PluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint) 
	{
		Signature sig = joinPoint.getSignature();
		Method m = PluginAspect.getMethod2(sig);
		Object _this = joinPoint.getThis();
		TimingHook handler;
		try {
			CtxPluginAnnotation ctxannotation = PluginAspect.getAnnotation2(sig);
			if (ctxannotation == null) {
				finishAfterTransitionBody(protectedObj, thisJoinPoint);
				return null;
			}

			String pluginName = ctxannotation.plugin();
			PluginAspect.loadPlugin(pluginName, _this, ctxannotation);

			handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)_this, pluginName);
			if (handler == null) {
				// The target carries a plugin annotation, but no matching handler was found.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				finishAfterTransitionBody(protectedObj, thisJoinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Result pluginResult = (Result)handler.invoke(TimingHook.HookPhase.BEFORE, _this, m, joinPoint.getArgs(), null);

		boolean pluginCutPoint;
		if (pluginResult == null) {
			pluginCutPoint = false;
			pluginResult = new Result();
			finishAfterTransitionBody(protectedObj, thisJoinPoint);
			pluginResult.value = null;
		} else {
			pluginCutPoint = pluginResult.handled;
			if (pluginResult.success) {
				if (pluginResult.arguments != null) {
					try {
						pluginResult.value = m.invoke(_this, pluginResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", 
								"Exception thrown with replacement args", e);
						pluginResult.exception = e;
					}
				} else {
					finishAfterTransitionBody(protectedObj, thisJoinPoint);
					pluginResult.value = null;
				}
			}
		}

		// The AFTER phase runs only when the BEFORE result was marked handled, even if the
		// original call was skipped.
		if (pluginCutPoint) {
			pluginResult = (Result)handler.invoke(TimingHook.HookPhase.AFTER,
					_this, m, joinPoint.getArgs(),
					pluginResult);
		}

		return pluginResult.value;
	}

}
