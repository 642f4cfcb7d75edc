package draleVel.android.app;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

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

// Advice methods that wrap lifecycle and menu callbacks of the activity: each advice looks up the
// plugin handler for the call, runs the handler before and (if asked) after the original body, and
// falls back to the original body when no annotation or handler applies.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

	/**
	 * Around advice for onNewIntent. With no annotation or no handler, only the original body
	 * runs. Otherwise the handler's BEFORE phase decides whether the body runs, and with which
	 * arguments, and whether an AFTER phase follows. Since the callback is void, the returned
	 * value is null unless a handler sets one.
	 */
	private static final Object onNewIntentAdvice(TabActivity activity, Intent intent, JoinPoint point,
			PluginAspect pAsp, AroundClosure closure, JoinPoint thisJoinPoint) {
		
		// The signature drives both the reflective Method used for replacement calls and the
		// annotation lookup, so both describe the same advised callback.
		Signature sig = thisJoinPoint.getSignature();
		Method method = pAsp.getMethod2(sig);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
		 CtxPluginAnnotation cpa = pAsp.getAnnotation2(sig);
		 // An unannotated join point behaves exactly as if it were not advised: the original body
		 // runs and no handler is consulted.
		 if(cpa == null) {
	 		originalOnNewIntent(activity, intent, point);
			return null;
		 }
		 String pluginID = cpa.plugin();
		 // The plugin is loaded before its handler is looked up by the same id.
		 pAsp.loadPlugin(pluginID, object, cpa);
		
		 // The cast relies on the advised object implementing ContextHolder, as this class does.
		 hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, pluginID);
		
		 // A missing handler is logged but not fatal; the callback still runs unchanged so the
		 // activity keeps its normal lifecycle.
		 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
			originalOnNewIntent(activity, intent, point);
			return null;
		 }
		} catch(IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin()."
					+ "  Samsung bug?");
		}
		
		// The BEFORE phase gets the original arguments and no prior result.
		Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method,
			thisJoinPoint.getArgs(), null);
		
		boolean handled;
		// A null BEFORE result means the handler takes no part: the original body runs and the
		// AFTER phase is skipped.
		if (result == null) {
			 result = new Handler2.Result();
	         originalOnNewIntent(activity, intent, point);
	         result.value = null;
			 handled = false;
		} else  {
			handled = result.handled;
			// When success is false, neither the original body nor a replacement call runs, and
			// the value stays whatever the handler put there.
			if(result.success) {
				// Replacement arguments re-run the method reflectively on the same object instead
				// of calling the original body with the intercepted arguments.
				if(result.arguments != null) {
					try {
						result.value = method.invoke(object, result.arguments);
					} catch(Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					originalOnNewIntent(activity, intent, point);
					result.value = null;
				}
			}
		}
		// Only a handler that marks the call handled gets an AFTER phase. It receives the BEFORE
		// result, and its returned result replaces that one.
		if(handled) {
			result = (Handler2.Result)hook.invoke(
					TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), result);
		}
		// For this void callback the value is null unless a handler set it.
		return result.value;
	}
	
	/**
	 * Same flow as onNewIntentAdvice. Here the callback returns a boolean, so every path returns
	 * it boxed, never null, unless a handler supplies the value.
	 */
	private static final Object onOptionsItemSelectedAdvice(TabActivity activity, MenuItem item,
			JoinPoint point, PluginAspect pAsp, AroundClosure closure, JoinPoint thisJoinPoint) {
		
		Signature sig = thisJoinPoint.getSignature();
		Method method = pAsp.getMethod2(sig);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
		 CtxPluginAnnotation cpa = pAsp.getAnnotation2(sig);
		 if(cpa == null) {
	 		// The advice returns Object, so the original boolean is boxed before it is returned.
	 		return Conversions.booleanObject(originalOnOptionsItemSelected(activity, item, point));
		 }
		 String pluginID = cpa.plugin();
		 pAsp.loadPlugin(pluginID, object, cpa);
		
		 hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, pluginID);
		
		 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
			return Conversions.booleanObject(originalOnOptionsItemSelected(activity, item, point));
		 }
		} catch(IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin()."
					+ "  Samsung bug?");
		}
		
		Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method,
			thisJoinPoint.getArgs(), null);
		
		boolean handled;
		if (result == null) {
			 result = new Handler2.Result();
	         // With no handler result, the original boolean becomes the value and the AFTER phase
	         // is skipped.
	         result.value = Conversions.booleanObject(originalOnOptionsItemSelected(activity, item, point));
			 handled = false;
		} else  {
			handled = result.handled;
			if(result.success) {
				if(result.arguments != null) {
					try {
						// Method.invoke boxes the boolean result itself, so this branch yields the
						// same Boolean form as the original-body branches.
						result.value = method.invoke(object, result.arguments);
					} catch(Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					result.value = Conversions.booleanObject(originalOnOptionsItemSelected(activity, item, point));
				}
			}
		}
		if(handled) {
			result = (Handler2.Result)hook.invoke(
					TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), result);
		}
		return result.value;
	}
	
	/**
	 * Same flow as onNewIntentAdvice for the void onOptionsMenuClosed callback, which carries the
	 * menu.
	 */
	private static final Object onOptionsMenuClosedAdvice(TabActivity activity, Menu menu,
			JoinPoint point, PluginAspect pAsp, AroundClosure closure, JoinPoint thisJoinPoint) {
		
		Signature sig = thisJoinPoint.getSignature();
		Method method = pAsp.getMethod2(sig);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
		 CtxPluginAnnotation cpa = pAsp.getAnnotation2(sig);
		 if(cpa == null) {
	 		originalOnOptionsMenuClosed(activity, menu, point);
			return null;
		 }
		 String pluginID = cpa.plugin();
		 pAsp.loadPlugin(pluginID, object, cpa);
		
		 hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, pluginID);
		
		 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
			originalOnOptionsMenuClosed(activity, menu, point);
			return null;
		 }
		} catch(IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin()."
					+ "  Samsung bug?");
		}
		
		Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method,
			thisJoinPoint.getArgs(), null);
		
		boolean handled;
		if (result == null) {
			 result = new Handler2.Result();
	         originalOnOptionsMenuClosed(activity, menu, point);
	         result.value = null;
			 handled = false;
		} else  {
			handled = result.handled;
			if(result.success) {
				if(result.arguments != null) {
					try {
						result.value = method.invoke(object, result.arguments);
					} catch(Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					originalOnOptionsMenuClosed(activity, menu, point);
					result.value = null;
				}
			}
		}
		if(handled) {
			result = (Handler2.Result)hook.invoke(
					TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), result);
		}
		return result.value;
	}
	
	/**
	 * Same flow as onNewIntentAdvice. Both featureId and menu go to the original body unchanged; a
	 * handler can alter them only through replacement arguments.
	 */
	private static final Object onPanelClosedAdvice(TabActivity activity, int featureId, Menu menu,
			JoinPoint point, PluginAspect pAsp, AroundClosure closure, JoinPoint thisJoinPoint) {
		
		Signature sig = thisJoinPoint.getSignature();
		Method method = pAsp.getMethod2(sig);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
		 CtxPluginAnnotation cpa = pAsp.getAnnotation2(sig);
		 if(cpa == null) {
	 		originalOnPanelClosed(activity, featureId, menu, point);
			return null;
		 }
		 String pluginID = cpa.plugin();
		 pAsp.loadPlugin(pluginID, object, cpa);
		
		 hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, pluginID);
		
		 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
			originalOnPanelClosed(activity, featureId, menu, point);
			return null;
		 }
		} catch(IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin()."
					+ "  Samsung bug?");
		}
		
		Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method,
			thisJoinPoint.getArgs(), null);
		
		boolean handled;
		if (result == null) {
			 result = new Handler2.Result();
	         originalOnPanelClosed(activity, featureId, menu, point);
	         result.value = null;
			 handled = false;
		} else  {
			handled = result.handled;
			if(result.success) {
				if(result.arguments != null) {
					try {
						result.value = method.invoke(object, result.arguments);
					} catch(Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					originalOnPanelClosed(activity, featureId, menu, point);
					result.value = null;
				}
			}
		}
		if(handled) {
			result = (Handler2.Result)hook.invoke(
					TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), result);
		}
		return result.value;
	}
	
	/**
	 * Same flow as onNewIntentAdvice for onPause, which takes no arguments of its own. Replacement
	 * arguments therefore only make sense as an empty array.
	 */
	private static final Object onPauseAdvice(TabActivity activity, JoinPoint point,
			PluginAspect pAsp, AroundClosure closure, JoinPoint thisJoinPoint) {
		
		Signature sig = thisJoinPoint.getSignature();
		Method method = pAsp.getMethod2(sig);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
		 CtxPluginAnnotation cpa = pAsp.getAnnotation2(sig);
		 if(cpa == null) {
	 		originalOnPause(activity, point);
			return null;
		 }
		 String pluginID = cpa.plugin();
		 pAsp.loadPlugin(pluginID, object, cpa);
		
		 hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, pluginID);
		
		 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
			originalOnPause(activity, point);
			return null;
		 }
		} catch(IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin()."
					+ "  Samsung bug?");
		}
		
		Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method,
			thisJoinPoint.getArgs(), null);
		
		boolean handled;
		if (result == null) {
			 result = new Handler2.Result();
	         originalOnPause(activity, point);
	         result.value = null;
			 handled = false;
		} else  {
			handled = result.handled;
			if(result.success) {
				if(result.arguments != null) {
					try {
						result.value = method.invoke(object, result.arguments);
					} catch(Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					originalOnPause(activity, point);
					result.value = null;
				}
			}
		}
		if(handled) {
			result = (Handler2.Result)hook.invoke(
					TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), result);
		}
		return result.value;
	}
	
	/**
	 * Same flow as onNewIntentAdvice for the two-argument picture-in-picture callback, which takes
	 * the mode flag and a Configuration. It is advised separately from the one-argument form
	 * below.
	 */
	private static final Object onPictureInPictureModeChangedWithConfigAdvice(TabActivity activity,
			boolean isInPictureInPictureMode, Configuration config, JoinPoint point, PluginAspect pAsp,
			AroundClosure closure, JoinPoint thisJoinPoint) {
		
		Signature sig = thisJoinPoint.getSignature();
		Method method = pAsp.getMethod2(sig);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
		 CtxPluginAnnotation cpa = pAsp.getAnnotation2(sig);
		 if(cpa == null) {
	 		originalOnPictureInPictureModeChangedWithConfig(activity, isInPictureInPictureMode, config, point);
			return null;
		 }
		 String pluginID = cpa.plugin();
		 pAsp.loadPlugin(pluginID, object, cpa);
		
		 hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, pluginID);
		
		 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
			originalOnPictureInPictureModeChangedWithConfig(activity, isInPictureInPictureMode, config, point);
			return null;
		 }
		} catch(IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin()."
					+ "  Samsung bug?");
		}
		
		Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method,
			thisJoinPoint.getArgs(), null);
		
		boolean handled;
		if (result == null) {
			 result = new Handler2.Result();
	         originalOnPictureInPictureModeChangedWithConfig(activity, isInPictureInPictureMode, config, point);
	         result.value = null;
			 handled = false;
		} else  {
			handled = result.handled;
			if(result.success) {
				if(result.arguments != null) {
					try {
						result.value = method.invoke(object, result.arguments);
					} catch(Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					originalOnPictureInPictureModeChangedWithConfig(activity, isInPictureInPictureMode, config, point);
					result.value = null;
				}
			}
		}
		if(handled) {
			result = (Handler2.Result)hook.invoke(
					TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), result);
		}
		return result.value;
	}
	
	/**
	 * Same flow as onNewIntentAdvice for the one-argument picture-in-picture callback, which takes
	 * only the mode flag.
	 */
	private static final Object onPictureInPictureModeChangedAdvice(TabActivity activity,
			boolean isInPictureInPictureMode, JoinPoint point, PluginAspect pAsp, AroundClosure closure,
			JoinPoint thisJoinPoint) {
		
		Signature sig = thisJoinPoint.getSignature();
		Method method = pAsp.getMethod2(sig);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
		 CtxPluginAnnotation cpa = pAsp.getAnnotation2(sig);
		 if(cpa == null) {
	 		originalOnPictureInPictureModeChanged(activity, isInPictureInPictureMode, point);
			return null;
		 }
		 String pluginID = cpa.plugin();
		 pAsp.loadPlugin(pluginID, object, cpa);
		
		 hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, pluginID);
		
		 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
			originalOnPictureInPictureModeChanged(activity, isInPictureInPictureMode, point);
			return null;
		 }
		} catch(IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin()."
					+ "  Samsung bug?");
		}
		
		Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method,
			thisJoinPoint.getArgs(), null);
		
		boolean handled;
		if (result == null) {
			 result = new Handler2.Result();
	         originalOnPictureInPictureModeChanged(activity, isInPictureInPictureMode, point);
	         result.value = null;
			 handled = false;
		} else  {
			handled = result.handled;
			if(result.success) {
				if(result.arguments != null) {
					try {
						result.value = method.invoke(object, result.arguments);
					} catch(Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					originalOnPictureInPictureModeChanged(activity, isInPictureInPictureMode, point);
					result.value = null;
				}
			}
		}
		if(handled) {
			result = (Handler2.Result)hook.invoke(
					TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), result);
		}
		return result.value;
	}
	
	/**
	 * Same flow as onNewIntentAdvice for onPostCreate. The saved state bundle is passed through as
	 * received and may be null.
	 */
	private static final Object onPostCreateAdvice(TabActivity activity, Bundle savedInstanceState,
			JoinPoint point, PluginAspect pAsp, AroundClosure closure, JoinPoint thisJoinPoint) {
		
		Signature sig = thisJoinPoint.getSignature();
		Method method = pAsp.getMethod2(sig);
		Object object = thisJoinPoint.getThis();
		TimingHook hook;
		try {
		 CtxPluginAnnotation cpa = pAsp.getAnnotation2(sig);
		 if(cpa == null) {
	 		originalOnPostCreate(activity, savedInstanceState, point);
			return null;
		 }
		 String pluginID = cpa.plugin();
		 pAsp.loadPlugin(pluginID, object, cpa);
		
		 hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)object, pluginID);
		
		 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
			originalOnPostCreate(activity, savedInstanceState, point);
			return null;
		 }
		} catch(IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin()."
					+ "  Samsung bug?");
		}
		
		Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, object, method,
			thisJoinPoint.getArgs(), null);
		
		boolean handled;
		if (result == null) {
			 result = new Handler2.Result();
	         originalOnPostCreate(activity, savedInstanceState, point);
	         result.value = null;
			 handled = false;
		} else  {
			handled = result.handled;
			if(result.success) {
				if(result.arguments != null) {
					try {
						result.value = method.invoke(object, result.arguments);
					} catch(Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					originalOnPostCreate(activity, savedInstanceState, point);
					result.value = null;
				}
			}
		}
		if(handled) {
			result = (Handler2.Result)hook.invoke(
					TimingHook.HookPhase.AFTER, object, method, thisJoinPoint.getArgs(), result);
		}
		return result.value;
	}
}
