package draleVel.android.app;
import android.util.Log;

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
 * The class extends android.app.ActivityGroup and implements ContextHolder, so every target seen
 * by the advice methods below can be cast to ContextHolder when a handler is looked up.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Runs the plugin handler before and after getCacheDir(), falling back to the original body.
    private static final Object getCacheDir_aroundBody517$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        // One signature feeds three lookups: the reflective Method handed to the handler, the
        // CtxPluginAnnotation, and the text of the error log if the lookup fails.
        Signature signature = joinPoint.getSignature();
        // context starts as the signature so that a lookup failure logs which method was being
        // advised; later stages overwrite it with the current Result or timing.
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = joinPoint.getThis();
        // The labelled blocks route control: break resolved jumps to the return with the value
        // already set, and break failed skips to the log-and-throw at the end.
        failed: {
            Object cacheDir_aroundBody516;
            IncompatibleClassChangeError error;
            resolved: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    // With no annotation, no plugin is loaded and no handler runs, so the call
                    // behaves exactly like getCacheDir_aroundBody516.
                    if (annotation == null) {
                        cacheDir_aroundBody516 = getCacheDir_aroundBody516(group, point);
                        break resolved;
                    }
                    String pluginName = annotation.plugin();
                    // The plugin is loaded before getHandler because the handler is looked up
                    // under the same plugin name.
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
                    // A missing handler is logged with the target's class name, and the call then
                    // falls through to getCacheDir_aroundBody516 instead of failing.
                    if (handler == null) {
                        LoggingAspect.error("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        cacheDir_aroundBody516 = getCacheDir_aroundBody516(group, point);
                        break resolved;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    // Only the annotation read, plugin load and handler lookup are inside this
                    // try; errors from the handler calls or from the body itself propagate
                    // unchanged.
                    error = caught;
                    break failed;
                }
                // BEFORE gets no prior Result. What it returns decides whether the original body
                // runs and whether AFTER is called.
                HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
                context = result;
                boolean callAfter;
                // A null from BEFORE means run getCacheDir_aroundBody516, return its value and
                // skip AFTER.
                if (context == null) {
                    result = new HookInvocation.Result();
                    context = result;
                    result.returnValue = getCacheDir_aroundBody516(group, point);
                    callAfter = false;
                } else {
                    callAfter = result.callAfter;
                    // When callOriginal is false the body never runs, and whatever returnValue
                    // BEFORE put in the Result is returned.
                    if (result.callOriginal) {
                        // Replacement arguments are passed through reflection on the target,
                        // because getCacheDir_aroundBody516 takes only the group and join point.
                        if (result.replacementArgs != null) {
                            try {
                                result.returnValue = method.invoke(target, result.replacementArgs);
                            } catch (Exception caught) {
                                // A failure with replacement arguments is logged and stored in
                                // result.exception, leaving returnValue as BEFORE set it. Nothing
                                // rethrows it here, so only the AFTER handler can act on it.
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            result.returnValue = getCacheDir_aroundBody516(group, point);
                        }
                    }
                }
                // AFTER runs only when BEFORE returned a Result with callAfter set.
                if (callAfter) {
                    TimingHook.Timing timing = TimingHook.Timing.AFTER;
                    context = timing;
                    // AFTER receives the arguments from joinPoint, not replacementArgs, and must
                    // return a Result, since its returnValue replaces the one computed above.
                    result = (HookInvocation.Result) handler.invoke(timing, target, method, joinPoint.getArgs(), result);
                }
                cacheDir_aroundBody516 = result.returnValue;
            }
            try {
                return cacheDir_aroundBody516;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        // When control arrives from the lookup steps, context still holds the signature, so the
        // log names the advised method.
        LoggingAspect.error("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Runs the plugin handler before and after getCallingActivity(), falling back to the original body.
    private static final Object getCallingActivity_aroundBody333$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        // The flow matches the getCacheDir advice; the body called on every fallback path is
        // getCallingActivity_aroundBody332.
        Signature signature = joinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = joinPoint.getThis();
        failed: {
            Object callingActivity_aroundBody332;
            IncompatibleClassChangeError error;
            resolved: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    // With no annotation there is no plugin load and no handler lookup, only the
                    // plain body.
                    if (annotation == null) {
                        callingActivity_aroundBody332 = getCallingActivity_aroundBody332(group, point);
                        break resolved;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    // The cast relies on the target being a ContextHolder, which this class
                    // guarantees for its own instances.
                    handler = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.error("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        callingActivity_aroundBody332 = getCallingActivity_aroundBody332(group, point);
                        break resolved;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
                context = result;
                boolean callAfter;
                // A null Result from BEFORE turns the call into a plain call of
                // getCallingActivity_aroundBody332, with AFTER skipped.
                if (context == null) {
                    result = new HookInvocation.Result();
                    context = result;
                    result.returnValue = getCallingActivity_aroundBody332(group, point);
                    callAfter = false;
                } else {
                    callAfter = result.callAfter;
                    if (result.callOriginal) {
                        if (result.replacementArgs != null) {
                            try {
                                // method comes from the same signature, so the reflective call
                                // targets the same method with the handler's arguments.
                                result.returnValue = method.invoke(target, result.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            result.returnValue = getCallingActivity_aroundBody332(group, point);
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.Timing timing = TimingHook.Timing.AFTER;
                    context = timing;
                    // The Result returned by AFTER becomes the single source of the return value
                    // below.
                    result = (HookInvocation.Result) handler.invoke(timing, target, method, joinPoint.getArgs(), result);
                }
                callingActivity_aroundBody332 = result.returnValue;
            }
            try {
                return callingActivity_aroundBody332;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.error("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Runs the plugin handler before and after getCallingPackage(), falling back to the original body.
    private static final Object getCallingPackage_aroundBody331$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        // The flow matches the getCacheDir advice; fallbacks call getCallingPackage_aroundBody330.
        Signature signature = joinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = joinPoint.getThis();
        failed: {
            Object callingPackage_aroundBody330;
            IncompatibleClassChangeError error;
            resolved: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    // With no annotation the advice adds nothing, and the value is the body's own.
                    if (annotation == null) {
                        callingPackage_aroundBody330 = getCallingPackage_aroundBody330(group, point);
                        break resolved;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
                    // A missing handler is only logged, so a plugin that fails to register one
                    // leaves the body's value in place.
                    if (handler == null) {
                        LoggingAspect.error("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        callingPackage_aroundBody330 = getCallingPackage_aroundBody330(group, point);
                        break resolved;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
                context = result;
                boolean callAfter;
                if (context == null) {
                    result = new HookInvocation.Result();
                    context = result;
                    result.returnValue = getCallingPackage_aroundBody330(group, point);
                    callAfter = false;
                } else {
                    callAfter = result.callAfter;
                    // With callOriginal false the body is skipped entirely, and the handler's
                    // returnValue, possibly null, is returned.
                    if (result.callOriginal) {
                        if (result.replacementArgs != null) {
                            try {
                                result.returnValue = method.invoke(target, result.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                // The recorded exception reaches only the AFTER handler; with
                                // callAfter false it is dropped after the log line.
                                result.exception = caught;
                            }
                        } else {
                            result.returnValue = getCallingPackage_aroundBody330(group, point);
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.Timing timing = TimingHook.Timing.AFTER;
                    context = timing;
                    result = (HookInvocation.Result) handler.invoke(timing, target, method, joinPoint.getArgs(), result);
                }
                callingPackage_aroundBody330 = result.returnValue;
            }
            try {
                return callingPackage_aroundBody330;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.error("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Runs the plugin handler before and after getChangingConfigurations(), boxing the original int result.
    private static final Object getChangingConfigurations_aroundBody105$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        // The flow matches the getCacheDir advice, with one difference: the body
        // getChangingConfigurations_aroundBody104 yields an int.
        Signature signature = joinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = joinPoint.getThis();
        failed: {
            Object value;
            IncompatibleClassChangeError error;
            resolved: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        // The int is boxed with Conversions.intObject because every path stores
                        // into the Object value that this advice returns.
                        value = Conversions.intObject(getChangingConfigurations_aroundBody104(group, point));
                        break resolved;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.error("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        value = Conversions.intObject(getChangingConfigurations_aroundBody104(group, point));
                        break resolved;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
                context = result;
                boolean callAfter;
                if (context == null) {
                    result = new HookInvocation.Result();
                    context = result;
                    // A null from BEFORE still yields a boxed int here, matching the type produced
                    // on the other fallback paths.
                    result.returnValue = Conversions.intObject(getChangingConfigurations_aroundBody104(group, point));
                    callAfter = false;
                } else {
                    callAfter = result.callAfter;
                    if (result.callOriginal) {
                        if (result.replacementArgs != null) {
                            try {
                                // Method.invoke boxes a primitive return by itself, so the
                                // replacement-argument path also yields an Integer without
                                // Conversions.
                                result.returnValue = method.invoke(target, result.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            result.returnValue = Conversions.intObject(getChangingConfigurations_aroundBody104(group, point));
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.Timing timing = TimingHook.Timing.AFTER;
                    context = timing;
                    result = (HookInvocation.Result) handler.invoke(timing, target, method, joinPoint.getArgs(), result);
                }
                // A handler that sets returnValue directly decides its type; nothing here checks
                // that it is an Integer.
                value = result.returnValue;
            }
            try {
                return value;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.error("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Runs the plugin handler before and after getClassLoader(), falling back to the original body.
    private static final Object getClassLoader_aroundBody477$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        // The flow matches the getCacheDir advice; fallbacks call getClassLoader_aroundBody476.
        Signature signature = joinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = joinPoint.getThis();
        failed: {
            Object classLoader_aroundBody476;
            IncompatibleClassChangeError error;
            resolved: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    // With no annotation, getClassLoader_aroundBody476 runs with no plugin
                    // involved.
                    if (annotation == null) {
                        classLoader_aroundBody476 = getClassLoader_aroundBody476(group, point);
                        break resolved;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.error("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        classLoader_aroundBody476 = getClassLoader_aroundBody476(group, point);
                        break resolved;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
                context = result;
                boolean callAfter;
                if (context == null) {
                    result = new HookInvocation.Result();
                    context = result;
                    result.returnValue = getClassLoader_aroundBody476(group, point);
                    callAfter = false;
                } else {
                    callAfter = result.callAfter;
                    // Both callOriginal branches write returnValue, so the body's result replaces
                    // any value BEFORE placed there.
                    if (result.callOriginal) {
                        if (result.replacementArgs != null) {
                            try {
                                result.returnValue = method.invoke(target, result.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            result.returnValue = getClassLoader_aroundBody476(group, point);
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.Timing timing = TimingHook.Timing.AFTER;
                    context = timing;
                    // The AFTER handler sees the Result after the body has run and may replace
                    // returnValue or clear exception.
                    result = (HookInvocation.Result) handler.invoke(timing, target, method, joinPoint.getArgs(), result);
                }
                classLoader_aroundBody476 = result.returnValue;
            }
            try {
                return classLoader_aroundBody476;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.error("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Runs the plugin handler before and after getCodeCacheDir(), falling back to the original body.
    private static final Object getCodeCacheDir_aroundBody519$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        // The flow matches the getCacheDir advice; fallbacks call getCodeCacheDir_aroundBody518.
        Signature signature = joinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = joinPoint.getThis();
        failed: {
            Object codeCacheDir_aroundBody518;
            IncompatibleClassChangeError error;
            resolved: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        codeCacheDir_aroundBody518 = getCodeCacheDir_aroundBody518(group, point);
                        break resolved;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
                    // The handler is looked up per target, so a missing handler on one instance
                    // does not affect others that have one.
                    if (handler == null) {
                        LoggingAspect.error("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        codeCacheDir_aroundBody518 = getCodeCacheDir_aroundBody518(group, point);
                        break resolved;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
                context = result;
                boolean callAfter;
                if (context == null) {
                    result = new HookInvocation.Result();
                    context = result;
                    result.returnValue = getCodeCacheDir_aroundBody518(group, point);
                    callAfter = false;
                } else {
                    callAfter = result.callAfter;
                    if (result.callOriginal) {
                        // With replacementArgs null, getCodeCacheDir_aroundBody518 runs directly,
                        // without the reflective detour.
                        if (result.replacementArgs != null) {
                            try {
                                result.returnValue = method.invoke(target, result.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            result.returnValue = getCodeCacheDir_aroundBody518(group, point);
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.Timing timing = TimingHook.Timing.AFTER;
                    context = timing;
                    result = (HookInvocation.Result) handler.invoke(timing, target, method, joinPoint.getArgs(), result);
                }
                codeCacheDir_aroundBody518 = result.returnValue;
            }
            try {
                return codeCacheDir_aroundBody518;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.error("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Runs the plugin handler before and after getComponentName(), falling back to the original body.
    private static final Object getComponentName_aroundBody379$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        // The flow matches the getCacheDir advice; fallbacks call getComponentName_aroundBody378.
        Signature signature = joinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = joinPoint.getThis();
        failed: {
            Object componentName_aroundBody378;
            IncompatibleClassChangeError error;
            resolved: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        componentName_aroundBody378 = getComponentName_aroundBody378(group, point);
                        break resolved;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
                    // Falling back here keeps the call working when the plugin loaded but
                    // registered no handler for this target.
                    if (handler == null) {
                        LoggingAspect.error("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        componentName_aroundBody378 = getComponentName_aroundBody378(group, point);
                        break resolved;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
                context = result;
                boolean callAfter;
                if (context == null) {
                    result = new HookInvocation.Result();
                    context = result;
                    result.returnValue = getComponentName_aroundBody378(group, point);
                    callAfter = false;
                } else {
                    callAfter = result.callAfter;
                    if (result.callOriginal) {
                        if (result.replacementArgs != null) {
                            try {
                                result.returnValue = method.invoke(target, result.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            result.returnValue = getComponentName_aroundBody378(group, point);
                        }
                    }
                }
                // With callAfter false, the Result from BEFORE, including any returnValue it set,
                // is final.
                if (callAfter) {
                    TimingHook.Timing timing = TimingHook.Timing.AFTER;
                    context = timing;
                    result = (HookInvocation.Result) handler.invoke(timing, target, method, joinPoint.getArgs(), result);
                }
                componentName_aroundBody378 = result.returnValue;
            }
            try {
                return componentName_aroundBody378;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.error("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Runs the plugin handler before and after getContentResolver(), falling back to the original body.
    private static final Object getContentResolver_aroundBody469$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        // The flow matches the getCacheDir advice; fallbacks call
        // getContentResolver_aroundBody468.
        Signature signature = joinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = joinPoint.getThis();
        failed: {
            Object contentResolver_aroundBody468;
            IncompatibleClassChangeError error;
            resolved: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    // A missing annotation short-circuits before the plugin name is read, so
                    // nothing in the lookup that can throw IncompatibleClassChangeError runs.
                    if (annotation == null) {
                        contentResolver_aroundBody468 = getContentResolver_aroundBody468(group, point);
                        break resolved;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.error("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        contentResolver_aroundBody468 = getContentResolver_aroundBody468(group, point);
                        break resolved;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                // BEFORE runs outside the lookup try, so an IncompatibleClassChangeError from the
                // handler is not logged or replaced here.
                HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
                context = result;
                boolean callAfter;
                if (context == null) {
                    result = new HookInvocation.Result();
                    context = result;
                    result.returnValue = getContentResolver_aroundBody468(group, point);
                    callAfter = false;
                } else {
                    callAfter = result.callAfter;
                    if (result.callOriginal) {
                        if (result.replacementArgs != null) {
                            try {
                                result.returnValue = method.invoke(target, result.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            result.returnValue = getContentResolver_aroundBody468(group, point);
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.Timing timing = TimingHook.Timing.AFTER;
                    context = timing;
                    result = (HookInvocation.Result) handler.invoke(timing, target, method, joinPoint.getArgs(), result);
                }
                // The returned value is whatever the last Result holds, whether from BEFORE, the
                // body or AFTER.
                contentResolver_aroundBody468 = result.returnValue;
            }
            try {
                return contentResolver_aroundBody468;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.error("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
}
