package draleVel.android.app;
import android.util.Log;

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

/**
 * Every advice method here follows one flow. It looks up the plugin named by the annotation for
 * the intercepted signature and fetches that plugin's handler for this object. It then runs
 * BEFORE, then either the original call or a reflective call with replacement arguments, then
 * AFTER when asked. When no annotation or handler is found, it falls back to the plain original
 * call.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Around advice: the plugin's handler runs before the original call, may replace its
    // arguments or skip it, and runs again afterwards when it asks to.
    private static final Object hasWindowFocusAdvice(TabActivity obj, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        // The signature, reflected method and target come from joinPoint2, while the original call
        // always uses obj and joinPoint; the two pairs are never swapped.
        Signature sig = joinPoint2.getSignature();
        Method method = pluginAspect.getMethod2(sig);
        Object this2 = joinPoint2.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(sig);
            // With no annotation, nothing is loaded or looked up. The original result is returned
            // directly, boxed because the advice returns Object.
            if (annotation == null) {
                return Conversions.booleanObject(hasWindowFocusOriginal(obj, joinPoint));
            }
            String plugin = annotation.plugin();
            // Loading comes before the lookup by name, so the handler is sought only after the
            // plugin has been loaded for this target.
            pluginAspect.loadPlugin(plugin, this2, annotation);
            // this2 must implement ContextHolder and the handler must be a TimingHook. A failed
            // cast here is not caught by the handler below.
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) this2, plugin);
            // A missing handler is logged and the call proceeds unchanged, so a plugin without a
            // handler never blocks the original method.
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + this2.getClass().getCanonicalName());
                return Conversions.booleanObject(hasWindowFocusOriginal(obj, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE receives the original arguments and a null prior result.
        Handler2.Result advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, this2, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        // A null result means the handler did not take part: the original runs and AFTER is
        // skipped.
        if (advice == null) {
            advice = new Handler2.Result();
            advice.value = Conversions.booleanObject(hasWindowFocusOriginal(obj, joinPoint));
            callAfter = false;
        } else {
            // callAfter is read from handled regardless of success, so AFTER also runs when the
            // handler skipped the original call.
            callAfter = advice.handled;
            // When success is false, neither the original nor a reflective call runs. Whatever
            // value the handler stored is what goes on.
            if (advice.success) {
                if (advice.arguments != null) {
                    try {
                        // Replacement arguments are applied by reflection on this2 rather than
                        // through obj and joinPoint. Their count and types must match the
                        // reflected method, or invoke throws.
                        advice.value = method.invoke(this2, advice.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        advice.exception = e2;
                    }
                } else {
                    advice.value = Conversions.booleanObject(hasWindowFocusOriginal(obj, joinPoint));
                }
            }
        }
        // AFTER gets the same original arguments plus the result so far, and its returned Result
        // replaces it. It must hand back a non-null Result, since value is read next.
        if (callAfter) {
            advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, this2, method, joinPoint2.getArgs(), advice);
        }
        // Only value is returned. This method never throws a stored exception itself.
        return advice.value;
    }

    /**
     * Same flow as hasWindowFocusAdvice for a method with no result: every path that runs the
     * original yields null.
     */
    private static final Object invalidateOptionsMenuAdvice(TabActivity obj, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        Signature sig = joinPoint2.getSignature();
        Method method = pluginAspect.getMethod2(sig);
        Object this2 = joinPoint2.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(sig);
            if (annotation == null) {
                // No annotation: run the original and return null as the Object result.
                invalidateOptionsMenuOriginal(obj, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, this2, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) this2, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + this2.getClass().getCanonicalName());
                // Missing handler: the original still runs before null is returned.
                invalidateOptionsMenuOriginal(obj, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, this2, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        if (advice == null) {
            // The original runs here, after the empty Result is created, and value stays null.
            advice = new Handler2.Result();
            invalidateOptionsMenuOriginal(obj, joinPoint);
            advice.value = null;
            callAfter = false;
        } else {
            callAfter = advice.handled;
            if (advice.success) {
                if (advice.arguments != null) {
                    try {
                        // With replacement arguments, value takes whatever method.invoke returns,
                        // which is null for a void method.
                        advice.value = method.invoke(this2, advice.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        advice.exception = e2;
                    }
                } else {
                    // No replacement arguments: the original runs on obj and the result stays
                    // null.
                    invalidateOptionsMenuOriginal(obj, joinPoint);
                    advice.value = null;
                }
            }
        }
        if (callAfter) {
            // AFTER may still put a non-null value into the Result it returns, and that value is
            // what this method returns.
            advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, this2, method, joinPoint2.getArgs(), advice);
        }
        return advice.value;
    }

    /**
     * Same flow as hasWindowFocusAdvice; every direct call to the original is boxed with
     * Conversions.booleanObject.
     */
    private static final Object isActivityTransitionRunningAdvice(TabActivity obj, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        Signature sig = joinPoint2.getSignature();
        Method method = pluginAspect.getMethod2(sig);
        Object this2 = joinPoint2.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(sig);
            if (annotation == null) {
                return Conversions.booleanObject(isActivityTransitionRunningOriginal(obj, joinPoint));
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, this2, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) this2, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + this2.getClass().getCanonicalName());
                return Conversions.booleanObject(isActivityTransitionRunningOriginal(obj, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, this2, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        if (advice == null) {
            advice = new Handler2.Result();
            advice.value = Conversions.booleanObject(isActivityTransitionRunningOriginal(obj, joinPoint));
            callAfter = false;
        } else {
            callAfter = advice.handled;
            if (advice.success) {
                if (advice.arguments != null) {
                    try {
                        // A replacement-argument call already yields an Object, so no boxing is
                        // applied on this path.
                        advice.value = method.invoke(this2, advice.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        advice.exception = e2;
                    }
                } else {
                    advice.value = Conversions.booleanObject(isActivityTransitionRunningOriginal(obj, joinPoint));
                }
            }
        }
        if (callAfter) {
            advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, this2, method, joinPoint2.getArgs(), advice);
        }
        return advice.value;
    }

    /**
     * Same flow as hasWindowFocusAdvice; the boolean from the original call is boxed on each of
     * its four call paths.
     */
    private static final Object isChangingConfigurationsAdvice(TabActivity obj, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        Signature sig = joinPoint2.getSignature();
        Method method = pluginAspect.getMethod2(sig);
        Object this2 = joinPoint2.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(sig);
            if (annotation == null) {
                return Conversions.booleanObject(isChangingConfigurationsOriginal(obj, joinPoint));
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, this2, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) this2, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + this2.getClass().getCanonicalName());
                return Conversions.booleanObject(isChangingConfigurationsOriginal(obj, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, this2, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        if (advice == null) {
            advice = new Handler2.Result();
            advice.value = Conversions.booleanObject(isChangingConfigurationsOriginal(obj, joinPoint));
            callAfter = false;
        } else {
            // AFTER is chosen by handled alone, even when success is false and no call ran.
            callAfter = advice.handled;
            if (advice.success) {
                if (advice.arguments != null) {
                    try {
                        advice.value = method.invoke(this2, advice.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        advice.exception = e2;
                    }
                } else {
                    advice.value = Conversions.booleanObject(isChangingConfigurationsOriginal(obj, joinPoint));
                }
            }
        }
        if (callAfter) {
            advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, this2, method, joinPoint2.getArgs(), advice);
        }
        return advice.value;
    }

    /**
     * Same flow as hasWindowFocusAdvice; a BEFORE result with success false returns the handler's
     * value without calling the original.
     */
    private static final Object isDestroyedAdvice(TabActivity obj, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        Signature sig = joinPoint2.getSignature();
        Method method = pluginAspect.getMethod2(sig);
        Object this2 = joinPoint2.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(sig);
            if (annotation == null) {
                return Conversions.booleanObject(isDestroyedOriginal(obj, joinPoint));
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, this2, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) this2, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + this2.getClass().getCanonicalName());
                return Conversions.booleanObject(isDestroyedOriginal(obj, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, this2, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        if (advice == null) {
            advice = new Handler2.Result();
            advice.value = Conversions.booleanObject(isDestroyedOriginal(obj, joinPoint));
            callAfter = false;
        } else {
            callAfter = advice.handled;
            if (advice.success) {
                if (advice.arguments != null) {
                    try {
                        advice.value = method.invoke(this2, advice.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        // The reflective failure is stored, not rethrown, and value stays as the
                        // handler left it.
                        advice.exception = e2;
                    }
                } else {
                    advice.value = Conversions.booleanObject(isDestroyedOriginal(obj, joinPoint));
                }
            }
        }
        if (callAfter) {
            advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, this2, method, joinPoint2.getArgs(), advice);
        }
        return advice.value;
    }

    /**
     * Same flow as hasWindowFocusAdvice; with no annotation or no handler, the original runs once
     * and its boxed result is returned.
     */
    private static final Object isDeviceProtectedStorageAdvice(TabActivity obj, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        Signature sig = joinPoint2.getSignature();
        Method method = pluginAspect.getMethod2(sig);
        Object this2 = joinPoint2.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(sig);
            if (annotation == null) {
                return Conversions.booleanObject(isDeviceProtectedStorageOriginal(obj, joinPoint));
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, this2, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) this2, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + this2.getClass().getCanonicalName());
                return Conversions.booleanObject(isDeviceProtectedStorageOriginal(obj, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, this2, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        if (advice == null) {
            advice = new Handler2.Result();
            advice.value = Conversions.booleanObject(isDeviceProtectedStorageOriginal(obj, joinPoint));
            callAfter = false;
        } else {
            callAfter = advice.handled;
            // success true with null arguments runs the original on obj, not via reflection.
            if (advice.success) {
                if (advice.arguments != null) {
                    try {
                        advice.value = method.invoke(this2, advice.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        advice.exception = e2;
                    }
                } else {
                    advice.value = Conversions.booleanObject(isDeviceProtectedStorageOriginal(obj, joinPoint));
                }
            }
        }
        if (callAfter) {
            advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, this2, method, joinPoint2.getArgs(), advice);
        }
        return advice.value;
    }

    /**
     * Same flow as hasWindowFocusAdvice; only the annotation and plugin steps sit inside the error
     * handler, so failures from BEFORE, the original or AFTER propagate unchanged.
     */
    private static final Object isFinishingAdvice(TabActivity obj, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        Signature sig = joinPoint2.getSignature();
        Method method = pluginAspect.getMethod2(sig);
        Object this2 = joinPoint2.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(sig);
            if (annotation == null) {
                return Conversions.booleanObject(isFinishingOriginal(obj, joinPoint));
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, this2, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) this2, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + this2.getClass().getCanonicalName());
                return Conversions.booleanObject(isFinishingOriginal(obj, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, this2, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        if (advice == null) {
            advice = new Handler2.Result();
            advice.value = Conversions.booleanObject(isFinishingOriginal(obj, joinPoint));
            callAfter = false;
        } else {
            callAfter = advice.handled;
            if (advice.success) {
                if (advice.arguments != null) {
                    try {
                        advice.value = method.invoke(this2, advice.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        advice.exception = e2;
                    }
                } else {
                    advice.value = Conversions.booleanObject(isFinishingOriginal(obj, joinPoint));
                }
            }
        }
        // AFTER's returned Result replaces the current one entirely, including value and
        // exception.
        if (callAfter) {
            advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, this2, method, joinPoint2.getArgs(), advice);
        }
        return advice.value;
    }

    /**
     * Same flow as hasWindowFocusAdvice. The original is called at most once per invocation, on
     * one of four mutually exclusive paths.
     */
    private static final Object isImmersiveAdvice(TabActivity obj, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        Signature sig = joinPoint2.getSignature();
        Method method = pluginAspect.getMethod2(sig);
        Object this2 = joinPoint2.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(sig);
            if (annotation == null) {
                return Conversions.booleanObject(isImmersiveOriginal(obj, joinPoint));
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, this2, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) this2, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + this2.getClass().getCanonicalName());
                return Conversions.booleanObject(isImmersiveOriginal(obj, joinPoint));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, this2, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        // A null BEFORE result leaves handled unset, so AFTER is skipped here.
        if (advice == null) {
            advice = new Handler2.Result();
            advice.value = Conversions.booleanObject(isImmersiveOriginal(obj, joinPoint));
            callAfter = false;
        } else {
            callAfter = advice.handled;
            if (advice.success) {
                if (advice.arguments != null) {
                    try {
                        advice.value = method.invoke(this2, advice.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        advice.exception = e2;
                    }
                } else {
                    advice.value = Conversions.booleanObject(isImmersiveOriginal(obj, joinPoint));
                }
            }
        }
        if (callAfter) {
            advice = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, this2, method, joinPoint2.getArgs(), advice);
        }
        return advice.value;
    }
}
