package draleVel.android.app;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.SearchEvent;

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
 * The plugin named here is read back from the join point signature by each advice method to choose
 * the hook handler.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Around advice: runs the plugin handler's BEFORE and AFTER hooks around the original call.
    private static final Object retainNonConfigurationInstanceAdvice(TabActivity activity, JoinPoint call, PluginAspect aspect, AroundClosure outerClosure, JoinPoint jp) {
        // The Method is resolved from the signature so hooks can see it and so replacement
        // arguments can be applied to it by reflection.
        Signature sig = jp.getSignature();
        Method targetMethod = aspect.getMethod(sig);
        Object target = jp.getThis();

        TimingHook handler = null;
        HookInvocation.Result result = null;
        String plugin = "";
        Object value;

        try {
            CtxPluginAnnotation ctx = aspect.getAnnotation(sig);
            // With no plugin annotation on the signature, no plugin is loaded and the original
            // body runs directly.
            if (null == ctx) {
                value = retainNonConfigurationInstanceBody(activity, call);
                return value;
            }
            plugin = ctx.plugin();
            // The plugin is loaded before the handler lookup that uses the same plugin name.
            aspect.loadPlugin(plugin, target, ctx);

            // The cast relies on the join point's this being a ContextHolder, which this class is.
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            // A missing handler is logged and the body still runs, so the call goes ahead
            // unhooked.
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                value = retainNonConfigurationInstanceBody(activity, call);
                return value;
            }
        } catch(IncompatibleClassChangeError e) {
            // Only IncompatibleClassChangeError is caught while reading the annotation. It is
            // logged with the signature and rethrown as a new error of the same type, so the call
            // fails rather than falling back to the unhooked body.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // Defaults to false so the null-result path below skips the AFTER hook.
        boolean applyAfterHook = false;

        // Invoke the 'before' aspect
        result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, targetMethod, jp.getArgs(), null);
        // A null BEFORE result means the hook did not take part. The body runs normally and its
        // value is wrapped in a fresh Result so the return path below stays the same.
        if (null == result) {
            result = new HookInvocation.Result();
            value = retainNonConfigurationInstanceBody(activity, call);
            result.value = value;
        } else {
            // AFTER runs only if the BEFORE hook marked its result as handled. A null result
            // leaves this false, so an unhandled call gets no AFTER phase.
            applyAfterHook = result.handled;

            // If success is false, the original method is never run. The caller gets whatever
            // value the BEFORE hook left in the result, which may be null.
            if (result.success) {
                Object[] arguments = result.arguments;
                if (arguments != null) {
                    try {
                        // Replacement arguments from the hook are applied by reflection on the
                        // target rather than by the body call. An exception here is stored on the
                        // result and not rethrown, so result.value keeps whatever the BEFORE hook
                        // set.
                        value = targetMethod.invoke(target, arguments);
                        result.value = value;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    value = retainNonConfigurationInstanceBody(activity, call);
                    result.value = value;
                }
            }
        }

        if (applyAfterHook) {
            // The AFTER hook is given the original join point arguments, not any replacement
            // arguments. The result it returns replaces the earlier one, so its value is what gets
            // returned.
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, targetMethod, jp.getArgs(), result);
        }

        // The result here is never the null from BEFORE, because that case was replaced with a
        // fresh Result above.
        value = result.value;
        return value;
    }

    /**
     * Advice for the single-Bundle state save. The target returns nothing, so every path that runs
     * the body yields null. A reflective call with replacement arguments also returns null for a
     * void method.
     */
    private static final Object saveInstanceStateAdvice(TabActivity activity, Bundle outState, JoinPoint call, PluginAspect aspect, AroundClosure outerClosure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Method targetMethod = aspect.getMethod(sig);
        Object target = jp.getThis();

        TimingHook handler = null;
        HookInvocation.Result result = null;
        String plugin = "";
        // This starts as null so the early return with no annotation gives null for this void
        // target.
        Object value = null;

        try {
            CtxPluginAnnotation ctx = aspect.getAnnotation(sig);
            if (null == ctx) {
                saveInstanceStateBody(activity, outState, call);
                return value;
            }
            plugin = ctx.plugin();
            aspect.loadPlugin(plugin, target, ctx);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                saveInstanceStateBody(activity, outState, call);
                value = null;
                return value;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean applyAfterHook = false;

        // Invoke the 'before' aspect
        result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, targetMethod, jp.getArgs(), null);
        if (null == result) {
            result = new HookInvocation.Result();
            saveInstanceStateBody(activity, outState, call);

            value = null;
            result.value = value;
        } else {
            // As in every advice here, the AFTER phase depends only on the handled flag, not on
            // success.
            applyAfterHook = result.handled;

            if (result.success) {
                Object[] arguments = result.arguments;
                if (arguments != null) {
                    try {
                        // If this throws, result.value is left as the BEFORE hook set it, and the
                        // exception travels on the result to any AFTER hook.
                        value = targetMethod.invoke(target, arguments);
                        result.value = value;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    saveInstanceStateBody(activity, outState, call);
                    value = null;
                    result.value = value;
                }
            }
        }

        if (applyAfterHook) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, targetMethod, jp.getArgs(), result);
        }

        value = result.value;
        return value;
    }

    /**
     * Overload for the save that also takes a PersistableBundle. Both bundles are passed through
     * to the body unchanged, and the flow is the same as the single-Bundle version.
     */
    private static final Object saveInstanceStateAdvice(TabActivity activity, Bundle outState, PersistableBundle outPersistentState, JoinPoint call, PluginAspect aspect, AroundClosure outerClosure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Method targetMethod = aspect.getMethod(sig);
        Object target = jp.getThis();

        TimingHook handler = null;
        HookInvocation.Result result = null;
        String plugin = "";
        Object value = null;

        try {
            CtxPluginAnnotation ctx = aspect.getAnnotation(sig);
            if (null == ctx) {
                saveInstanceStateBody(activity, outState, outPersistentState, call);
                return value;
            }
            plugin = ctx.plugin();
            aspect.loadPlugin(plugin, target, ctx);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                saveInstanceStateBody(activity, outState, outPersistentState, call);
                value = null;
                return value;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean applyAfterHook = false;

        // Invoke the 'before' aspect
        result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, targetMethod, jp.getArgs(), null);
        if (null == result) {
            result = new HookInvocation.Result();
            saveInstanceStateBody(activity, outState, outPersistentState, call);

            value = null;
            result.value = value;
        } else {
            applyAfterHook = result.handled;

            if (result.success) {
                Object[] arguments = result.arguments;
                if (arguments != null) {
                    try {
                        value = targetMethod.invoke(target, arguments);
                        result.value = value;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    saveInstanceStateBody(activity, outState, outPersistentState, call);
                    value = null;
                    result.value = value;
                }
            }
        }

        if (applyAfterHook) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, targetMethod, jp.getArgs(), result);
        }

        value = result.value;
        return value;
    }

    /**
     * Advice for the search request that takes a SearchEvent. The body's boolean is boxed so it
     * fits the Object return used by the shared hook flow. When success is false, the returned
     * value is whatever the hook supplied, not a boolean from the body.
     */
    private static final Object searchRequestedAdvice(TabActivity activity, SearchEvent searchEvent, JoinPoint call, PluginAspect aspect, AroundClosure outerClosure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Method targetMethod = aspect.getMethod(sig);
        Object target = jp.getThis();

        TimingHook handler = null;
        HookInvocation.Result result = null;
        String plugin = "";
        Object value;

        try {
            CtxPluginAnnotation ctx = aspect.getAnnotation(sig);
            if (null == ctx) {
                // Boxed here too, so the early fallback returns the same type as the hooked path.
                value = Conversions.booleanObject(searchRequestedBody(activity, searchEvent, call));
                return value;
            }
            plugin = ctx.plugin();
            aspect.loadPlugin(plugin, target, ctx);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                value = Conversions.booleanObject(searchRequestedBody(activity, searchEvent, call));
                return value;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean applyAfterHook = false;

        // Invoke the 'before' aspect
        result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, targetMethod, jp.getArgs(), null);
        if (null == result) {
            result = new HookInvocation.Result();
            value = Conversions.booleanObject(searchRequestedBody(activity, searchEvent, call));
            result.value = value;
        } else {
            applyAfterHook = result.handled;

            if (result.success) {
                Object[] arguments = result.arguments;
                if (arguments != null) {
                    try {
                        value = targetMethod.invoke(target, arguments);
                        result.value = value;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    value = Conversions.booleanObject(searchRequestedBody(activity, searchEvent, call));
                    result.value = value;
                }
            }
        }

        if (applyAfterHook) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, targetMethod, jp.getArgs(), result);
        }

        value = result.value;
        return value;
    }

    /**
     * Overload with no SearchEvent. Apart from the body call, the flow matches the SearchEvent
     * version.
     */
    private static final Object searchRequestedAdvice(TabActivity activity, JoinPoint call, PluginAspect aspect, AroundClosure outerClosure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Method targetMethod = aspect.getMethod(sig);
        Object target = jp.getThis();

        TimingHook handler = null;
        HookInvocation.Result result = null;
        String plugin = "";
        Object value;

        try {
            CtxPluginAnnotation ctx = aspect.getAnnotation(sig);
            if (null == ctx) {
                value = Conversions.booleanObject(searchRequestedBody(activity, call));
                return value;
            }
            plugin = ctx.plugin();
            aspect.loadPlugin(plugin, target, ctx);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                value = Conversions.booleanObject(searchRequestedBody(activity, call));
                return value;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean applyAfterHook = false;

        // Invoke the 'before' aspect
        result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, targetMethod, jp.getArgs(), null);
        if (null == result) {
            result = new HookInvocation.Result();
            value = Conversions.booleanObject(searchRequestedBody(activity, call));
            result.value = value;
        } else {
            applyAfterHook = result.handled;

            if (result.success) {
                Object[] arguments = result.arguments;
                if (arguments != null) {
                    try {
                        value = targetMethod.invoke(target, arguments);
                        result.value = value;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    value = Conversions.booleanObject(searchRequestedBody(activity, call));
                    result.value = value;
                }
            }
        }

        if (applyAfterHook) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, targetMethod, jp.getArgs(), result);
        }

        value = result.value;
        return value;
    }

    /**
     * Advice around the start call. Void target, so the body paths return null. A hook can
     * suppress the call by returning a result whose success is false.
     */
    private static final Object startAdvice(TabActivity activity, JoinPoint call, PluginAspect aspect, AroundClosure outerClosure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Method targetMethod = aspect.getMethod(sig);
        Object target = jp.getThis();

        TimingHook handler = null;
        HookInvocation.Result result = null;
        String plugin = "";
        Object value = null;

        try {
            CtxPluginAnnotation ctx = aspect.getAnnotation(sig);
            if (null == ctx) {
                startBody(activity, call);
                return value;
            }
            plugin = ctx.plugin();
            aspect.loadPlugin(plugin, target, ctx);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                startBody(activity, call);
                value = null;
                return value;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean applyAfterHook = false;

        // Invoke the 'before' aspect
        result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, targetMethod, jp.getArgs(), null);
        if (null == result) {
            result = new HookInvocation.Result();
            startBody(activity, call);

            value = null;
            result.value = value;
        } else {
            applyAfterHook = result.handled;

            if (result.success) {
                Object[] arguments = result.arguments;
                if (arguments != null) {
                    try {
                        value = targetMethod.invoke(target, arguments);
                        result.value = value;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    startBody(activity, call);
                    value = null;
                    result.value = value;
                }
            }
        }

        if (applyAfterHook) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, targetMethod, jp.getArgs(), result);
        }

        value = result.value;
        return value;
    }

    /**
     * Advice around the state-not-saved call, with the same void-target flow as the start advice.
     */
    private static final Object stateNotSavedAdvice(TabActivity activity, JoinPoint call, PluginAspect aspect, AroundClosure outerClosure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Method targetMethod = aspect.getMethod(sig);
        Object target = jp.getThis();

        TimingHook handler = null;
        HookInvocation.Result result = null;
        String plugin = "";
        Object value = null;

        try {
            CtxPluginAnnotation ctx = aspect.getAnnotation(sig);
            if (null == ctx) {
                stateNotSavedBody(activity, call);
                return value;
            }
            plugin = ctx.plugin();
            aspect.loadPlugin(plugin, target, ctx);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                stateNotSavedBody(activity, call);
                value = null;
                return value;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean applyAfterHook = false;

        // Invoke the 'before' aspect
        result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, targetMethod, jp.getArgs(), null);
        if (null == result) {
            result = new HookInvocation.Result();
            stateNotSavedBody(activity, call);

            value = null;
            result.value = value;
        } else {
            applyAfterHook = result.handled;

            if (result.success) {
                Object[] arguments = result.arguments;
                if (arguments != null) {
                    try {
                        value = targetMethod.invoke(target, arguments);
                        result.value = value;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    stateNotSavedBody(activity, call);
                    value = null;
                    result.value = value;
                }
            }
        }

        if (applyAfterHook) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, targetMethod, jp.getArgs(), result);
        }

        value = result.value;
        return value;
    }

    /**
     * Advice around the stop call, with the same void-target flow. If success is false, the stop
     * body does not run.
     */
    private static final Object stopAdvice(TabActivity activity, JoinPoint call, PluginAspect aspect, AroundClosure outerClosure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Method targetMethod = aspect.getMethod(sig);
        Object target = jp.getThis();

        TimingHook handler = null;
        HookInvocation.Result result = null;
        String plugin = "";
        Object value = null;

        try {
            CtxPluginAnnotation ctx = aspect.getAnnotation(sig);
            if (null == ctx) {
                stopBody(activity, call);
                return value;
            }
            plugin = ctx.plugin();
            aspect.loadPlugin(plugin, target, ctx);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                stopBody(activity, call);
                value = null;
                return value;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean applyAfterHook = false;

        // Invoke the 'before' aspect
        result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, targetMethod, jp.getArgs(), null);
        if (null == result) {
            result = new HookInvocation.Result();
            stopBody(activity, call);

            value = null;
            result.value = value;
        } else {
            applyAfterHook = result.handled;

            if (result.success) {
                Object[] arguments = result.arguments;
                if (arguments != null) {
                    try {
                        value = targetMethod.invoke(target, arguments);
                        result.value = value;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    stopBody(activity, call);
                    value = null;
                    result.value = value;
                }
            }
        }

        if (applyAfterHook) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, targetMethod, jp.getArgs(), result);
        }

        value = result.value;
        return value;
    }
}
