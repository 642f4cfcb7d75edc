package draleVel.android.app;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookInvocation;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Implementing ContextHolder is required, because each advice casts the intercepted instance to
 * ContextHolder to look up its handler.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

  // Each advice runs the plugin handler before (and optionally after) the original method body.
  private static final Object onTouchEventAdvice(ActivityGroup activity, MotionEvent event, JoinPoint fakeInvocation, PluginAspect plugin, AroundClosure closure, JoinPoint hook) {
	    // The Method and target are fixed before the plugin is consulted. The BEFORE and AFTER
	    // phases and any replacement-argument call therefore all see the same reflective Method
	    // and instance.
	    Object value= null;
	    Signature signature = hook.getSignature();
	    Method method= plugin.getMethod2(signature);
	    boolean postHandler=false;
	    HookInvocation.Result result;
	    Object target=hook.getThis();
	    TimingHook handler;

	    // Only IncompatibleClassChangeError is caught here. It is logged with the signature and
	    // replaced by a new error, so the advice never continues without a handler. Any other
	    // failure, such as a ClassCastException when the handler is not a TimingHook, propagates
	    // without this log entry.
	    try {
		    CtxPluginAnnotation ann=plugin.getAnnotation2(signature);
		    if (ann == null) {
		    	// With no annotation for the signature, no plugin is loaded. The body runs
		    	// directly and its boolean result is boxed to fit the Object return.
		    	return Conversions.booleanObject(onTouchEventBody(activity,event,fakeInvocation));
		    }
		    String pluginName= ann.plugin();
		    plugin.loadPlugin(pluginName, target, ann);
		    handler= (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target,pluginName);
		    // A missing handler skips both phases, so the call behaves as if unhooked apart from
		    // the log entry.
		    if(handler==null){
		    	LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+target.getClass().getCanonicalName());
		    	return Conversions.booleanObject(onTouchEventBody(activity,event,fakeInvocation));
		    }
	    } catch (IncompatibleClassChangeError e) {
	    	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
	    	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	    }

	    // The BEFORE phase gets the original arguments and no prior result, and what it returns
	    // decides every later step.
	    result= (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, hook.getArgs(), null);
	    // A null result means the handler takes no part. The body runs, and because postHandler
	    // stays false, AFTER is never called.
	    if(result == null){
	    	result=new HookInvocation.Result();
	    	value=Conversions.booleanObject(onTouchEventBody(activity,event,fakeInvocation));
	    	result.value=value;
	    } else {
	    	// Only handled decides whether AFTER runs; it does so whether or not success is set.
	    	postHandler=result.handled;
	    	// When success is false the body is skipped and whatever value the handler put in the
	    	// result is returned. For example, a Result with success false, handled false and
	    	// value Boolean.TRUE makes onTouchEvent report the event as consumed without running
	    	// the body.
	    	if (result.success) {

	    		// Replacement arguments go to the same Method by reflection instead of to the
	    		// body. A failure there, including an InvocationTargetException, is stored in
	    		// result.exception rather than thrown, and result.value keeps what the handler
	    		// set.
	    		if (result.arguments != null) {
	    			try {
	    				value = method.invoke(target, result.arguments);
	    				result.value = value;
	    			} catch (Exception e) {
	    				Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
	    				result.exception = e;
	    			}
	    		} else {
	    			value=Conversions.booleanObject(onTouchEventBody(activity,event,fakeInvocation));
	    			result.value=value;
	    		}
	    	}
	    }
	    // AFTER receives the original arguments rather than any replacements, plus the current
	    // result. Its return replaces the result and its value is read straight after, so it must
	    // not be null.
	    if(postHandler){
	    	result=(HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, hook.getArgs(), result);
	    }
	    value= result.value;

	    return value;
  }

  /**
   * This follows the same flow as onTouchEventAdvice but wraps onTrackballEvent, boxing the body's
   * boolean the same way.
   */
  private static final Object onTrackballEventAdvice(ActivityGroup activity, MotionEvent event, JoinPoint fakeInvocation, PluginAspect plugin, AroundClosure closure, JoinPoint hook) {
	    Object value= null;
	    Signature signature = hook.getSignature();
	    Method method= plugin.getMethod2(signature);
	    boolean postHandler=false;
	    HookInvocation.Result result;
	    Object target=hook.getThis();
	    TimingHook handler;

	    try {
		    CtxPluginAnnotation ann=plugin.getAnnotation2(signature);
		    if (ann == null) {
		    	return Conversions.booleanObject(onTrackballEventBody(activity,event,fakeInvocation));
		    }
		    String pluginName= ann.plugin();
		    plugin.loadPlugin(pluginName, target, ann);
		    handler= (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target,pluginName);
		    if(handler==null){
		    	LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+target.getClass().getCanonicalName());
		    	return Conversions.booleanObject(onTrackballEventBody(activity,event,fakeInvocation));
		    }
	    } catch (IncompatibleClassChangeError e) {
	    	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
	    	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	    }

	    result= (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, hook.getArgs(), null);
	    if(result == null){
	    	result=new HookInvocation.Result();
	    	value=Conversions.booleanObject(onTrackballEventBody(activity,event,fakeInvocation));
	    	result.value=value;
	    } else {
	    	postHandler=result.handled;
	    	if (result.success) {

	    		if (result.arguments != null) {
	    			try {
	    				value = method.invoke(target, result.arguments);
	    				result.value = value;
	    			} catch (Exception e) {
	    				Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
	    				result.exception = e;
	    			}
	    		} else {
	    			value=Conversions.booleanObject(onTrackballEventBody(activity,event,fakeInvocation));
	    			result.value=value;
	    		}
	    	}
	    }
	    if(postHandler){
	    	result=(HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, hook.getArgs(), result);
	    }
	    value= result.value;

	    return value;
  }

  /**
   * This is the same flow for the void onTrimMemory. Every path returns null unless a handler puts
   * a value in the result. The level reaches the body unchanged unless the handler supplies
   * replacement arguments.
   */
  private static final Object onTrimMemoryAdvice(ActivityGroup activity, int level, JoinPoint fakeInvocation, PluginAspect plugin, AroundClosure closure, JoinPoint hook) {
	    Object value= null;
	    Signature signature = hook.getSignature();
	    Method method= plugin.getMethod2(signature);
	    boolean postHandler=false;
	    HookInvocation.Result result;
	    Object target=hook.getThis();
	    TimingHook handler;

	    try {
		    CtxPluginAnnotation ann=plugin.getAnnotation2(signature);
		    if (ann == null) {
		    	onTrimMemoryBody(activity,level,fakeInvocation);
		    	return null;
		    }
		    String pluginName= ann.plugin();
		    plugin.loadPlugin(pluginName, target, ann);
		    handler= (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target,pluginName);
		    if(handler==null){
		    	LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+target.getClass().getCanonicalName());
		    	onTrimMemoryBody(activity,level,fakeInvocation);
		    	return null;
		    }
	    } catch (IncompatibleClassChangeError e) {
	    	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
	    	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	    }

	    result= (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, hook.getArgs(), null);
	    if(result == null){
	    	result=new HookInvocation.Result();
	    	onTrimMemoryBody(activity,level,fakeInvocation);
	    	result.value=null;
	    } else {
	    	postHandler=result.handled;
	    	if (result.success) {

	    		if (result.arguments != null) {
	    			try {
	    				// For a void method Method.invoke returns null, so this path also leaves
	    				// result.value null.
	    				value = method.invoke(target, result.arguments);
	    				result.value = value;
	    			} catch (Exception e) {
	    				Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
	    				result.exception = e;
	    			}
	    		} else {
	    			onTrimMemoryBody(activity,level,fakeInvocation);
	    			result.value=null;
	    		}
	    	}
	    }
	    if(postHandler){
	    	result=(HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, hook.getArgs(), result);
	    }
	    value= result.value;

	    return value;
  }

  /**
   * This is the same void-method flow for onUserInteraction, which takes no arguments. A non-empty
   * replacement array makes Method.invoke throw IllegalArgumentException, which ends up in
   * result.exception.
   */
  private static final Object onUserInteractionAdvice(ActivityGroup activity, JoinPoint fakeInvocation, PluginAspect plugin, AroundClosure closure, JoinPoint hook) {
	    Object value= null;
	    Signature signature = hook.getSignature();
	    Method method= plugin.getMethod2(signature);
	    boolean postHandler=false;
	    HookInvocation.Result result;
	    Object target=hook.getThis();
	    TimingHook handler;

	    try {
		    CtxPluginAnnotation ann=plugin.getAnnotation2(signature);
		    if (ann == null) {
		    	onUserInteractionBody(activity,fakeInvocation);
		    	return null;
		    }
		    String pluginName= ann.plugin();
		    plugin.loadPlugin(pluginName, target, ann);
		    handler= (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target,pluginName);
		    if(handler==null){
		    	LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+target.getClass().getCanonicalName());
		    	onUserInteractionBody(activity,fakeInvocation);
		    	return null;
		    }
	    } catch (IncompatibleClassChangeError e) {
	    	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
	    	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	    }

	    result= (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, hook.getArgs(), null);
	    if(result == null){
	    	result=new HookInvocation.Result();
	    	onUserInteractionBody(activity,fakeInvocation);
	    	result.value=null;
	    } else {
	    	postHandler=result.handled;
	    	if (result.success) {

	    		if (result.arguments != null) {
	    			try {
	    				value = method.invoke(target, result.arguments);
	    				result.value = value;
	    			} catch (Exception e) {
	    				Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
	    				result.exception = e;
	    			}
	    		} else {
	    			onUserInteractionBody(activity,fakeInvocation);
	    			result.value=null;
	    		}
	    	}
	    }
	    if(postHandler){
	    	result=(HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, hook.getArgs(), result);
	    }
	    value= result.value;

	    return value;
  }

  /**
   * This is the same void-method flow for onUserLeaveHint, which also takes no arguments.
   */
  private static final Object onUserLeaveHintAdvice(ActivityGroup activity, JoinPoint fakeInvocation, PluginAspect plugin, AroundClosure closure, JoinPoint hook) {
	    Object value= null;
	    Signature signature = hook.getSignature();
	    Method method= plugin.getMethod2(signature);
	    boolean postHandler=false;
	    HookInvocation.Result result;
	    Object target=hook.getThis();
	    TimingHook handler;

	    try {
		    CtxPluginAnnotation ann=plugin.getAnnotation2(signature);
		    if (ann == null) {
		    	onUserLeaveHintBody(activity,fakeInvocation);
		    	return null;
		    }
		    String pluginName= ann.plugin();
		    plugin.loadPlugin(pluginName, target, ann);
		    handler= (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target,pluginName);
		    if(handler==null){
		    	LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+target.getClass().getCanonicalName());
		    	onUserLeaveHintBody(activity,fakeInvocation);
		    	return null;
		    }
	    } catch (IncompatibleClassChangeError e) {
	    	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
	    	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	    }

	    result= (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, hook.getArgs(), null);
	    if(result == null){
	    	result=new HookInvocation.Result();
	    	onUserLeaveHintBody(activity,fakeInvocation);
	    	result.value=null;
	    } else {
	    	postHandler=result.handled;
	    	if (result.success) {

	    		if (result.arguments != null) {
	    			try {
	    				value = method.invoke(target, result.arguments);
	    				result.value = value;
	    			} catch (Exception e) {
	    				Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
	    				result.exception = e;
	    			}
	    		} else {
	    			onUserLeaveHintBody(activity,fakeInvocation);
	    			result.value=null;
	    		}
	    	}
	    }
	    if(postHandler){
	    	result=(HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, hook.getArgs(), result);
	    }
	    value= result.value;

	    return value;
  }

  /**
   * This is the same void-method flow for onVisibleBehindCanceled, which also takes no arguments.
   */
  private static final Object onVisibleBehindCanceledAdvice(ActivityGroup activity, JoinPoint fakeInvocation, PluginAspect plugin, AroundClosure closure, JoinPoint hook) {
	    Object value= null;
	    Signature signature = hook.getSignature();
	    Method method= plugin.getMethod2(signature);
	    boolean postHandler=false;
	    HookInvocation.Result result;
	    Object target=hook.getThis();
	    TimingHook handler;

	    try {
		    CtxPluginAnnotation ann=plugin.getAnnotation2(signature);
		    if (ann == null) {
		    	onVisibleBehindCanceledBody(activity,fakeInvocation);
		    	return null;
		    }
		    String pluginName= ann.plugin();
		    plugin.loadPlugin(pluginName, target, ann);
		    handler= (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target,pluginName);
		    if(handler==null){
		    	LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+target.getClass().getCanonicalName());
		    	onVisibleBehindCanceledBody(activity,fakeInvocation);
		    	return null;
		    }
	    } catch (IncompatibleClassChangeError e) {
	    	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
	    	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	    }

	    result= (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, hook.getArgs(), null);
	    if(result == null){
	    	result=new HookInvocation.Result();
	    	onVisibleBehindCanceledBody(activity,fakeInvocation);
	    	result.value=null;
	    } else {
	    	postHandler=result.handled;
	    	if (result.success) {

	    		if (result.arguments != null) {
	    			try {
	    				value = method.invoke(target, result.arguments);
	    				result.value = value;
	    			} catch (Exception e) {
	    				Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
	    				result.exception = e;
	    			}
	    		} else {
	    			onVisibleBehindCanceledBody(activity,fakeInvocation);
	    			result.value=null;
	    		}
	    	}
	    }
	    if(postHandler){
	    	result=(HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, hook.getArgs(), result);
	    }
	    value= result.value;

	    return value;
  }

  /**
   * This is the same void-method flow for onWindowAttributesChanged. The params object reaches the
   * body as passed in, or the reflective call receives the handler's replacement instead.
   */
  private static final Object onWindowAttributesChangedAdvice(ActivityGroup activity, WindowManager.LayoutParams params, JoinPoint fakeInvocation, PluginAspect plugin, AroundClosure closure, JoinPoint hook) {
	    Object value= null;
	    Signature signature = hook.getSignature();
	    Method method= plugin.getMethod2(signature);
	    boolean postHandler=false;
	    HookInvocation.Result result;
	    Object target=hook.getThis();
	    TimingHook handler;

	    try {
		    CtxPluginAnnotation ann=plugin.getAnnotation2(signature);
		    if (ann == null) {
		    	onWindowAttributesChangedBody(activity,params,fakeInvocation);
		    	return null;
		    }
		    String pluginName= ann.plugin();
		    plugin.loadPlugin(pluginName, target, ann);
		    handler= (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target,pluginName);
		    if(handler==null){
		    	LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+target.getClass().getCanonicalName());
		    	onWindowAttributesChangedBody(activity,params,fakeInvocation);
		    	return null;
		    }
	    } catch (IncompatibleClassChangeError e) {
	    	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
	    	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	    }

	    result= (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, hook.getArgs(), null);
	    if(result == null){
	    	result=new HookInvocation.Result();
	    	onWindowAttributesChangedBody(activity,params,fakeInvocation);
	    	result.value=null;
	    } else {
	    	postHandler=result.handled;
	    	if (result.success) {

	    		if (result.arguments != null) {
	    			try {
	    				value = method.invoke(target, result.arguments);
	    				result.value = value;
	    			} catch (Exception e) {
	    				Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
	    				result.exception = e;
	    			}
	    		} else {
	    			onWindowAttributesChangedBody(activity,params,fakeInvocation);
	    			result.value=null;
	    		}
	    	}
	    }
	    if(postHandler){
	    	result=(HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, hook.getArgs(), result);
	    }
	    value= result.value;

	    return value;
  }

  /**
   * This is the same void-method flow for onWindowFocusChanged, where hasFocus reaches the body
   * unchanged unless replacement arguments are given.
   */
  private static final Object onWindowFocusChangedAdvice(ActivityGroup activity, boolean hasFocus, JoinPoint fakeInvocation, PluginAspect plugin, AroundClosure closure, JoinPoint hook) {
	    Object value= null;
	    Signature signature = hook.getSignature();
	    Method method= plugin.getMethod2(signature);
	    boolean postHandler=false;
	    HookInvocation.Result result;
	    Object target=hook.getThis();
	    TimingHook handler;

	    try {
		    CtxPluginAnnotation ann=plugin.getAnnotation2(signature);
		    if (ann == null) {
		    	onWindowFocusChangedBody(activity,hasFocus,fakeInvocation);
		    	return null;
		    }
		    String pluginName= ann.plugin();
		    plugin.loadPlugin(pluginName, target, ann);
		    handler= (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target,pluginName);
		    if(handler==null){
		    	LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+target.getClass().getCanonicalName());
		    	onWindowFocusChangedBody(activity,hasFocus,fakeInvocation);
		    	return null;
		    }
	    } catch (IncompatibleClassChangeError e) {
	    	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
	    	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	    }

	    result= (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, hook.getArgs(), null);
	    if(result == null){
	    	result=new HookInvocation.Result();
	    	onWindowFocusChangedBody(activity,hasFocus,fakeInvocation);
	    	result.value=null;
	    } else {
	    	postHandler=result.handled;
	    	if (result.success) {

	    		if (result.arguments != null) {
	    			try {
	    				value = method.invoke(target, result.arguments);
	    				result.value = value;
	    			} catch (Exception e) {
	    				Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
	    				result.exception = e;
	    			}
	    		} else {
	    			onWindowFocusChangedBody(activity,hasFocus,fakeInvocation);
	    			result.value=null;
	    		}
	    	}
	    }
	    if(postHandler){
	    	result=(HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, hook.getArgs(), result);
	    }
	    value= result.value;

	    return value;
  }

}
