package draleVel.android.app;

import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Hooks.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The named plugin is loaded and its handler is looked up for every advised method. A method whose
 * signature yields no annotation simply runs its original body.
 */
@CtxPluginAnnotation( plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity" )
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {
	////////////////////////////////////////////////////////////////////////////
	//
	//	Advice / Aspects
	//
	////////////////////////////////////////////////////////////////////////////

	// Each advice looks up the plugin handler for the intercepted method, lets it run
	// before and after the original body, and falls back to the original body when
	// no annotation or no handler is found.
	private static final Object finishAndRemoveTaskAdvice(ActivityGroup me,JoinPoint thisJoinPoint,PluginAspect aspect, AroundClosure acj, JoinPoint jp) {
	    // The flow of this advice is: check the annotation, load the plugin handler, call BEFORE,
	    // run the body or the replacement call, call AFTER if handled, and return result.value.
	    // For this void method that value is null unless a hook sets it.
	    java.lang.Object retval = null;
	    Signature  sig = jp.getSignature();
	    // The Method is resolved before the annotation check because it is needed both for the
	    // hook calls and for the reflective call with replacement arguments.
	    Method mymethod = aspect.getMethod2 (sig);
	    TimingHook th;
	        try {
	        	CtxPluginAnnotation ctxpa = aspect.getAnnotation2 (sig);
	        	if (ctxpa==null) {
	        		finishAndRemoveTaskBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        	String pluginName = ctxpa.plugin();
	        	// The plugin must be loaded before the handler lookup, because getHandlerByName
	        	// finds the handler by this same plugin name on the holder.
	        	aspect.loadPlugin(pluginName, jp.getThis(), ctxpa);

	        	th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)jp.getThis(), pluginName);
	        	if (th == null) {
	        		// With no handler the call is logged and the original body still runs, so the
	        		// activity behaves as if it were not hooked.
	        		LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp.getThis().getClass().getCanonicalName());
	        		finishAndRemoveTaskBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        } catch (IncompatibleClassChangeError tcce) {
	        	// This catch also covers loadPlugin and the handler lookup. The error is logged
	        	// with the signature and rethrown, so the call fails rather than running without
	        	// its hook.
	        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
	        	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	        }
	    Result result;
	    boolean callAfter;
	    // BEFORE receives the original arguments and a null previous Result. It can supply
	    // replacement arguments through result.arguments.
	    result = (Result) th.invoke(HookPhase.BEFORE,jp.getThis(),mymethod,jp.getArgs(), null);
	    // A null Result from BEFORE means the hook does not take part. The original body runs with
	    // the original arguments, and AFTER is skipped.
	    if (result == null) {
	        result = new Result ();
	        finishAndRemoveTaskBody(me,thisJoinPoint);
	        // The intercepted method is void, so the value handed to AFTER starts as null.
	        result.value = null;
	        callAfter = false;
	    }
	    else {
	        // The handled flag alone decides whether AFTER runs. It does not depend on success, so
	        // AFTER can also follow a vetoed call or a failed replacement call.
	        callAfter = result.handled;
	        // If the BEFORE hook returns a Result with success false, neither the original body
	        // nor a replacement call runs. The caller gets whatever value the hook put in the
	        // Result, or the AFTER hook's value when handled is set.
	        if (result.success) {
	            if (result.arguments!=null) {
	                try {
	                    // Replacement arguments are applied by calling the resolved Method
	                    // reflectively on the intercepted object. Any failure, including an
	                    // InvocationTargetException that wraps the method's own exception, is
	                    // stored in result.exception and not thrown. The AFTER hook sees it only
	                    // when handled is set.
	                    result.value = mymethod.invoke (jp.getThis(),result.arguments);
	                } catch (Exception execp) {
	                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", execp);
	                    result.exception = execp;
	                }
	            } else {
	                // no replacement arguments: run the original body
	                finishAndRemoveTaskBody(me,thisJoinPoint);
	                // The original body was run with the original arguments, and a void method has
	                // no value to return.
	                result.value = null;
	            }
	        }
	    }

	    // AFTER gets the same Result that BEFORE produced and returns the Result whose value
	    // reaches the caller, so it can replace the return value or inspect the stored exception.
	    if (callAfter)
	        result = (Result) th.invoke(HookPhase.AFTER,jp.getThis(),mymethod,jp.getArgs(), result);

	    // When AFTER did not run, this is the value from the body, from the replacement call, or
	    // from the BEFORE hook when success is false.
	    retval = result.value;
	    return retval;
	}


	/**
	 * This follows the same flow as finishAndRemoveTaskAdvice. The child activity arg1 is passed
	 * to the body only on paths without replacement arguments. The replacement call takes all its
	 * arguments from result.arguments instead.
	 */
	private static final Object finishFromChildAdvice(ActivityGroup me,android.app.Activity arg1, JoinPoint thisJoinPoint,PluginAspect aspect, AroundClosure acj, JoinPoint jp) {
	    java.lang.Object retval = null;
	    Signature  sig = jp.getSignature();
	    Method mymethod = aspect.getMethod2 (sig);
	    TimingHook th;
	        try {
	        	CtxPluginAnnotation ctxpa = aspect.getAnnotation2 (sig);
	        	if (ctxpa==null) {
	        		finishFromChildBody(me,arg1,thisJoinPoint);
	        		return retval;
	        	}
	        	String pluginName = ctxpa.plugin();
	        	aspect.loadPlugin(pluginName, jp.getThis(), ctxpa);

	        	th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)jp.getThis(), pluginName);
	        	if (th == null) {
	        		LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp.getThis().getClass().getCanonicalName());
	        		finishFromChildBody(me,arg1,thisJoinPoint);
	        		return retval;
	        	}
	        } catch (IncompatibleClassChangeError tcce) {
	        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
	        	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	        }
	    Result result;
	    boolean callAfter;
	    result = (Result) th.invoke(HookPhase.BEFORE,jp.getThis(),mymethod,jp.getArgs(), null);
	    if (result == null) {
	        result = new Result ();
	        // The body runs with the child activity as the caller passed it.
	        finishFromChildBody(me,arg1,thisJoinPoint);
	        result.value = null;
	        callAfter = false;
	    }
	    else {
	        callAfter = result.handled;
	        if (result.success) {
	            if (result.arguments!=null) {
	                try {
	                    result.value = mymethod.invoke (jp.getThis(),result.arguments);
	                } catch (Exception execp) {
	                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", execp);
	                    result.exception = execp;
	                }
	            } else {
	                // no replacement arguments: run the original body
	                finishFromChildBody(me,arg1,thisJoinPoint);
	                result.value = null;
	            }
	        }
	    }

	    if (callAfter)
	        result = (Result) th.invoke(HookPhase.AFTER,jp.getThis(),mymethod,jp.getArgs(), result);

	    retval = result.value;
	    return retval;
	}


	/**
	 * This follows the same flow as finishAndRemoveTaskAdvice and returns null unless a hook
	 * supplies a value.
	 */
	private static final Object finishAdvice(ActivityGroup me,JoinPoint thisJoinPoint,PluginAspect aspect, AroundClosure acj, JoinPoint jp) {
	    java.lang.Object retval = null;
	    Signature  sig = jp.getSignature();
	    Method mymethod = aspect.getMethod2 (sig);
	    TimingHook th;
	        try {
	        	CtxPluginAnnotation ctxpa = aspect.getAnnotation2 (sig);
	        	if (ctxpa==null) {
	        		finishBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        	String pluginName = ctxpa.plugin();
	        	aspect.loadPlugin(pluginName, jp.getThis(), ctxpa);

	        	th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)jp.getThis(), pluginName);
	        	if (th == null) {
	        		LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp.getThis().getClass().getCanonicalName());
	        		finishBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        } catch (IncompatibleClassChangeError tcce) {
	        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
	        	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	        }
	    Result result;
	    boolean callAfter;
	    result = (Result) th.invoke(HookPhase.BEFORE,jp.getThis(),mymethod,jp.getArgs(), null);
	    if (result == null) {
	        result = new Result ();
	        finishBody(me,thisJoinPoint);
	        result.value = null;
	        callAfter = false;
	    }
	    else {
	        callAfter = result.handled;
	        if (result.success) {
	            if (result.arguments!=null) {
	                try {
	                    result.value = mymethod.invoke (jp.getThis(),result.arguments);
	                } catch (Exception execp) {
	                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", execp);
	                    result.exception = execp;
	                }
	            } else {
	                // no replacement arguments: run the original body
	                finishBody(me,thisJoinPoint);
	                result.value = null;
	            }
	        }
	    }

	    if (callAfter)
	        result = (Result) th.invoke(HookPhase.AFTER,jp.getThis(),mymethod,jp.getArgs(), result);

	    retval = result.value;
	    return retval;
	}


	/**
	 * This is the same flow for a method that returns a value. The body's return value becomes
	 * result.value, which AFTER can then replace.
	 */
	private static final Object getActionBarAdvice(ActivityGroup me,JoinPoint thisJoinPoint,PluginAspect aspect, AroundClosure acj, JoinPoint jp) {
	    java.lang.Object retval = null;
	    Signature  sig = jp.getSignature();
	    Method mymethod = aspect.getMethod2 (sig);
	    TimingHook th;
	        try {
	        	CtxPluginAnnotation ctxpa = aspect.getAnnotation2 (sig);
	        	if (ctxpa==null) {
	        		// With no annotation the body's value is returned directly, without a Result
	        		// and with no hook involved.
	        		retval = getActionBarBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        	String pluginName = ctxpa.plugin();
	        	aspect.loadPlugin(pluginName, jp.getThis(), ctxpa);

	        	th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)jp.getThis(), pluginName);
	        	if (th == null) {
	        		LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp.getThis().getClass().getCanonicalName());
	        		retval = getActionBarBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        } catch (IncompatibleClassChangeError tcce) {
	        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
	        	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	        }
	    Result result;
	    boolean callAfter;
	    result = (Result) th.invoke(HookPhase.BEFORE,jp.getThis(),mymethod,jp.getArgs(), null);
	    if (result == null) {
	        result = new Result ();
	        // The hook declined, so the body's value is returned unchanged and AFTER is not
	        // consulted.
	        result.value = getActionBarBody(me,thisJoinPoint);
	        callAfter = false;
	    }
	    else {
	        callAfter = result.handled;
	        if (result.success) {
	            if (result.arguments!=null) {
	                try {
	                    result.value = mymethod.invoke (jp.getThis(),result.arguments);
	                } catch (Exception execp) {
	                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", execp);
	                    result.exception = execp;
	                }
	            } else {
	                // no replacement arguments: run the original body
	                result.value = getActionBarBody(me,thisJoinPoint);
	            }
	        }
	    }

	    if (callAfter)
	        result = (Result) th.invoke(HookPhase.AFTER,jp.getThis(),mymethod,jp.getArgs(), result);

	    retval = result.value;
	    return retval;
	}


	/**
	 * This follows the same flow as getActionBarAdvice. The returned context comes from the body,
	 * the replacement call, or the hooks.
	 */
	private static final Object getApplicationContextAdvice(ActivityGroup me,JoinPoint thisJoinPoint,PluginAspect aspect, AroundClosure acj, JoinPoint jp) {
	    java.lang.Object retval = null;
	    Signature  sig = jp.getSignature();
	    Method mymethod = aspect.getMethod2 (sig);
	    TimingHook th;
	        try {
	        	CtxPluginAnnotation ctxpa = aspect.getAnnotation2 (sig);
	        	if (ctxpa==null) {
	        		retval = getApplicationContextBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        	String pluginName = ctxpa.plugin();
	        	aspect.loadPlugin(pluginName, jp.getThis(), ctxpa);

	        	th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)jp.getThis(), pluginName);
	        	if (th == null) {
	        		LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp.getThis().getClass().getCanonicalName());
	        		retval = getApplicationContextBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        } catch (IncompatibleClassChangeError tcce) {
	        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
	        	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	        }
	    Result result;
	    boolean callAfter;
	    result = (Result) th.invoke(HookPhase.BEFORE,jp.getThis(),mymethod,jp.getArgs(), null);
	    if (result == null) {
	        result = new Result ();
	        result.value = getApplicationContextBody(me,thisJoinPoint);
	        callAfter = false;
	    }
	    else {
	        callAfter = result.handled;
	        if (result.success) {
	            if (result.arguments!=null) {
	                try {
	                    result.value = mymethod.invoke (jp.getThis(),result.arguments);
	                } catch (Exception execp) {
	                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", execp);
	                    result.exception = execp;
	                }
	            } else {
	                // no replacement arguments: run the original body
	                result.value = getApplicationContextBody(me,thisJoinPoint);
	            }
	        }
	    }

	    if (callAfter)
	        result = (Result) th.invoke(HookPhase.AFTER,jp.getThis(),mymethod,jp.getArgs(), result);

	    retval = result.value;
	    return retval;
	}


	/**
	 * This follows the same flow as getActionBarAdvice for the application info.
	 */
	private static final Object getApplicationInfoAdvice(ActivityGroup me,JoinPoint thisJoinPoint,PluginAspect aspect, AroundClosure acj, JoinPoint jp) {
	    java.lang.Object retval = null;
	    Signature  sig = jp.getSignature();
	    Method mymethod = aspect.getMethod2 (sig);
	    TimingHook th;
	        try {
	        	CtxPluginAnnotation ctxpa = aspect.getAnnotation2 (sig);
	        	if (ctxpa==null) {
	        		retval = getApplicationInfoBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        	String pluginName = ctxpa.plugin();
	        	aspect.loadPlugin(pluginName, jp.getThis(), ctxpa);

	        	th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)jp.getThis(), pluginName);
	        	if (th == null) {
	        		LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp.getThis().getClass().getCanonicalName());
	        		retval = getApplicationInfoBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        } catch (IncompatibleClassChangeError tcce) {
	        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
	        	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	        }
	    Result result;
	    boolean callAfter;
	    result = (Result) th.invoke(HookPhase.BEFORE,jp.getThis(),mymethod,jp.getArgs(), null);
	    if (result == null) {
	        result = new Result ();
	        result.value = getApplicationInfoBody(me,thisJoinPoint);
	        callAfter = false;
	    }
	    else {
	        callAfter = result.handled;
	        if (result.success) {
	            if (result.arguments!=null) {
	                try {
	                    result.value = mymethod.invoke (jp.getThis(),result.arguments);
	                } catch (Exception execp) {
	                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", execp);
	                    result.exception = execp;
	                }
	            } else {
	                // no replacement arguments: run the original body
	                result.value = getApplicationInfoBody(me,thisJoinPoint);
	            }
	        }
	    }

	    if (callAfter)
	        result = (Result) th.invoke(HookPhase.AFTER,jp.getThis(),mymethod,jp.getArgs(), result);

	    retval = result.value;
	    return retval;
	}


	/**
	 * This follows the same flow as getActionBarAdvice for the asset manager.
	 */
	private static final Object getAssetsAdvice(ActivityGroup me,JoinPoint thisJoinPoint,PluginAspect aspect, AroundClosure acj, JoinPoint jp) {
	    java.lang.Object retval = null;
	    Signature  sig = jp.getSignature();
	    Method mymethod = aspect.getMethod2 (sig);
	    TimingHook th;
	        try {
	        	CtxPluginAnnotation ctxpa = aspect.getAnnotation2 (sig);
	        	if (ctxpa==null) {
	        		retval = getAssetsBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        	String pluginName = ctxpa.plugin();
	        	aspect.loadPlugin(pluginName, jp.getThis(), ctxpa);

	        	th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)jp.getThis(), pluginName);
	        	if (th == null) {
	        		LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp.getThis().getClass().getCanonicalName());
	        		retval = getAssetsBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        } catch (IncompatibleClassChangeError tcce) {
	        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
	        	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	        }
	    Result result;
	    boolean callAfter;
	    result = (Result) th.invoke(HookPhase.BEFORE,jp.getThis(),mymethod,jp.getArgs(), null);
	    if (result == null) {
	        result = new Result ();
	        result.value = getAssetsBody(me,thisJoinPoint);
	        callAfter = false;
	    }
	    else {
	        callAfter = result.handled;
	        if (result.success) {
	            if (result.arguments!=null) {
	                try {
	                    result.value = mymethod.invoke (jp.getThis(),result.arguments);
	                } catch (Exception execp) {
	                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", execp);
	                    result.exception = execp;
	                }
	            } else {
	                // no replacement arguments: run the original body
	                result.value = getAssetsBody(me,thisJoinPoint);
	            }
	        }
	    }

	    if (callAfter)
	        result = (Result) th.invoke(HookPhase.AFTER,jp.getThis(),mymethod,jp.getArgs(), result);

	    retval = result.value;
	    return retval;
	}


	/**
	 * This follows the same flow as getActionBarAdvice for the base context.
	 */
	private static final Object getBaseContextAdvice(ActivityGroup me,JoinPoint thisJoinPoint,PluginAspect aspect, AroundClosure acj, JoinPoint jp) {
	    java.lang.Object retval = null;
	    Signature  sig = jp.getSignature();
	    Method mymethod = aspect.getMethod2 (sig);
	    TimingHook th;
	        try {
	        	CtxPluginAnnotation ctxpa = aspect.getAnnotation2 (sig);
	        	if (ctxpa==null) {
	        		retval = getBaseContextBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        	String pluginName = ctxpa.plugin();
	        	aspect.loadPlugin(pluginName, jp.getThis(), ctxpa);

	        	th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)jp.getThis(), pluginName);
	        	if (th == null) {
	        		LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp.getThis().getClass().getCanonicalName());
	        		retval = getBaseContextBody(me,thisJoinPoint);
	        		return retval;
	        	}
	        } catch (IncompatibleClassChangeError tcce) {
	        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
	        	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	        }
	    Result result;
	    boolean callAfter;
	    result = (Result) th.invoke(HookPhase.BEFORE,jp.getThis(),mymethod,jp.getArgs(), null);
	    if (result == null) {
	        result = new Result ();
	        result.value = getBaseContextBody(me,thisJoinPoint);
	        callAfter = false;
	    }
	    else {
	        callAfter = result.handled;
	        if (result.success) {
	            if (result.arguments!=null) {
	                try {
	                    result.value = mymethod.invoke (jp.getThis(),result.arguments);
	                } catch (Exception execp) {
	                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", execp);
	                    result.exception = execp;
	                }
	            } else {
	                // no replacement arguments: run the original body
	                result.value = getBaseContextBody(me,thisJoinPoint);
	            }
	        }
	    }

	    if (callAfter)
	        result = (Result) th.invoke(HookPhase.AFTER,jp.getThis(),mymethod,jp.getArgs(), result);

	    retval = result.value;
	    return retval;
	}


}
