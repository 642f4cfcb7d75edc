package draleVel.android.app;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.ActionMode;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Hook;
import com.pelvaro.mdx.hooks.HookHandler;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The plugin name here names the handler that the around methods below look up. The class
 * implements ContextHolder because each method casts the intercepted instance to ContextHolder for
 * that lookup.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder
{

    /**
     * Runs moveTaskToBack() through the plugin handler named by its annotation,
     * falling back to the original body when no annotation or handler is found.
     */
    private static final Object moveTaskToBackAround(ActivityGroup group, boolean nonRoot, JoinPoint joinPoint,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // Method, target and args all come from the same join point, so the handler sees the
        // intercepted call exactly as made.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            // Without an annotation no plugin is involved and the original body runs directly,
            // with no BEFORE or AFTER phase.
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                // The boolean is boxed because this method returns Object for every intercepted
                // signature.
                return Conversions.booleanObject(moveTaskToBackBody(group, nonRoot, joinPoint));
            }
            String plugin = annotation.plugin();
            // The plugin is loaded before the lookup below, on every call, with the same name
            // passed to both.
            aspect.loadPlugin(plugin, target, annotation);
            handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
            // A missing handler is logged and the original body runs, so the call still behaves as
            // if it were not intercepted.
            if (handler == null) {
                LoggingAspect.logError("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return Conversions.booleanObject(moveTaskToBackBody(group, nonRoot, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.logError("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase gets null as the prior result, because nothing has run yet.
        Hook.Result result = (Hook.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        // A null result means the handler declined the call. The original body runs and the AFTER
        // phase is skipped.
        if (result == null) {
            result = new Hook.Result();
            result.result = Conversions.booleanObject(moveTaskToBackBody(group, nonRoot, joinPoint));
            callAfter = false;
        } else {
            // From here on, the handler's result decides whether the original runs and whether
            // AFTER is called.
            callAfter = result.callAfter;
            // When callOriginal is false, nothing runs and result.result is returned exactly as
            // the BEFORE phase set it.
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // Replacement args go through reflection on the target instead of the
                        // body, so the handler can change the arguments. Method.invoke wraps an
                        // exception thrown by the callee in InvocationTargetException.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The exception is only recorded, not thrown, and result.result keeps
                        // whatever BEFORE set.
                        result.exception = e;
                    }
                } else {
                    result.result = Conversions.booleanObject(moveTaskToBackBody(group, nonRoot, joinPoint));
                }
            }
        }
        // AFTER gets the current result, including any recorded exception. The Result it returns
        // replaces the current one.
        if (callAfter) {
            result = (Hook.Result) handler.invoke(HookHandler.Phase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        // Only result.result reaches the caller. A recorded exception is never rethrown by this
        // method.
        return result.result;
    }

    /**
     * Runs navigateUpToFromChild() through the plugin handler named by its annotation,
     * falling back to the original body when no annotation or handler is found.
     */
    private static final Object navigateUpToFromChildAround(ActivityGroup group,
            android.app.Activity child, Intent upIntent, JoinPoint joinPoint, PluginAspect aspect,
            AroundClosure closure, JoinPoint thisJoinPoint) {
        // This follows the same sequence as moveTaskToBackAround. Only the body call and its
        // arguments differ.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                return Conversions.booleanObject(navigateUpToFromChildBody(group, child, upIntent, joinPoint));
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                LoggingAspect.logError("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return Conversions.booleanObject(navigateUpToFromChildBody(group, child, upIntent, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.logError("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // This matches the BEFORE/original/AFTER handling in moveTaskToBackAround: a null result
        // runs the body and skips AFTER.
        Hook.Result result = (Hook.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.result = Conversions.booleanObject(navigateUpToFromChildBody(group, child, upIntent, joinPoint));
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // An exception here is recorded on the result, not thrown.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.result = Conversions.booleanObject(navigateUpToFromChildBody(group, child, upIntent, joinPoint));
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(HookHandler.Phase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Runs navigateUpTo() through the plugin handler named by its annotation,
     * falling back to the original body when no annotation or handler is found.
     */
    private static final Object navigateUpToAround(ActivityGroup group, Intent upIntent, JoinPoint joinPoint,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // This follows the same sequence as moveTaskToBackAround, including the boxed boolean from
        // the body.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                return Conversions.booleanObject(navigateUpToBody(group, upIntent, joinPoint));
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                LoggingAspect.logError("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return Conversions.booleanObject(navigateUpToBody(group, upIntent, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.logError("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.result = Conversions.booleanObject(navigateUpToBody(group, upIntent, joinPoint));
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // An exception here is recorded on the result, not thrown.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.result = Conversions.booleanObject(navigateUpToBody(group, upIntent, joinPoint));
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(HookHandler.Phase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Runs onActionModeFinished() through the plugin handler named by its annotation,
     * falling back to the original body when no annotation or handler is found.
     */
    private static final Object onActionModeFinishedAround(ActivityGroup group, ActionMode mode,
            JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // This has the same sequence as the boolean methods, but the body returns nothing, so
        // every direct fallback returns null.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onActionModeFinishedBody(group, mode, joinPoint);
                // Returning null stands for the absent return value of the intercepted method.
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                LoggingAspect.logError("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onActionModeFinishedBody(group, mode, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.logError("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // A null result runs the body and skips AFTER, as in the boolean methods.
        Hook.Result result = (Hook.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            onActionModeFinishedBody(group, mode, joinPoint);
            // result.result is set to null so the value returned matches a method that returns
            // nothing.
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // Method.invoke returns null for a method that returns nothing, so
                        // result.result is null unless it throws.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The exception is recorded, not thrown. AFTER sees it only when callAfter
                        // was set.
                        result.exception = e;
                    }
                } else {
                    onActionModeFinishedBody(group, mode, joinPoint);
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(HookHandler.Phase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Runs onActionModeStarted() through the plugin handler named by its annotation,
     * falling back to the original body when no annotation or handler is found.
     */
    private static final Object onActionModeStartedAround(ActivityGroup group, ActionMode mode,
            JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // This follows the same sequence as onActionModeFinishedAround, returning null in place of
        // a value.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onActionModeStartedBody(group, mode, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                LoggingAspect.logError("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onActionModeStartedBody(group, mode, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.logError("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // A null result runs the body and skips AFTER.
        Hook.Result result = (Hook.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            onActionModeStartedBody(group, mode, joinPoint);
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // An exception here is recorded on the result, not thrown.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onActionModeStartedBody(group, mode, joinPoint);
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(HookHandler.Phase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Runs onActivityReenter() through the plugin handler named by its annotation,
     * falling back to the original body when no annotation or handler is found.
     */
    private static final Object onActivityReenterAround(ActivityGroup group, int resultCode, Intent data,
            JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // This follows the same sequence as onActionModeFinishedAround. resultCode and data go to
        // the body unchanged unless replacement args are given.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onActivityReenterBody(group, resultCode, data, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                LoggingAspect.logError("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onActivityReenterBody(group, resultCode, data, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.logError("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            onActivityReenterBody(group, resultCode, data, joinPoint);
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // Replacement args must match the reflected signature (int, Intent), or
                        // Method.invoke throws, and that exception is recorded.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onActivityReenterBody(group, resultCode, data, joinPoint);
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(HookHandler.Phase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Runs onActivityResult() through the plugin handler named by its annotation,
     * falling back to the original body when no annotation or handler is found.
     */
    private static final Object onActivityResultAround(ActivityGroup group, int requestCode, int resultCode,
            Intent data, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // This follows the same sequence as onActionModeFinishedAround, with requestCode,
        // resultCode and data passed through to the body.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onActivityResultBody(group, requestCode, resultCode, data, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                LoggingAspect.logError("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onActivityResultBody(group, requestCode, resultCode, data, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.logError("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            onActivityResultBody(group, requestCode, resultCode, data, joinPoint);
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // Replacement args must match the reflected signature (int, int, Intent),
                        // or Method.invoke throws, and that exception is recorded.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onActivityResultBody(group, requestCode, resultCode, data, joinPoint);
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(HookHandler.Phase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Runs onApplyThemeResource() through the plugin handler named by its annotation,
     * falling back to the original body when no annotation or handler is found.
     */
    private static final Object onApplyThemeResourceAround(ActivityGroup group, Resources.Theme theme,
            int resid, boolean first, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        // This follows the same sequence as onActionModeFinishedAround, with theme, resid and
        // first passed through to the body.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onApplyThemeResourceBody(group, theme, resid, first, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                LoggingAspect.logError("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onApplyThemeResourceBody(group, theme, resid, first, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.logError("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            onApplyThemeResourceBody(group, theme, resid, first, joinPoint);
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // Replacement args must match the reflected signature (Resources.Theme,
                        // int, boolean), or Method.invoke throws, and that exception is recorded.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onApplyThemeResourceBody(group, theme, resid, first, joinPoint);
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(HookHandler.Phase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        // A recorded exception is not rethrown here. Only result.result is returned.
        return result.result;
    }
}
