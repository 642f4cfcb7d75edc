package draleVel.android.app;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.BaseHook;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Every advice method below wraps one inherited call and follows the same flow. They differ only
 * in the original body they fall back to and in the parameters they pass on.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    // Routes the call through the plugin's hook; falls back to the original body when no plugin or hook applies.
    private static final Object getComponentName_aroundBody359$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Signature sig = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object target = adviceJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation pa = aspect.getAnnotation(sig);
            // With no annotation no hook phase runs at all, neither BEFORE nor AFTER.
            if (pa == null) return getComponentName_aroundBody358(activity, thisJoinPoint);
            String pluginName = pa.plugin();
            // Loading runs on every call that carries the annotation, and always before the
            // handler lookup.
            aspect.loadPlugin(pluginName, target, pa);
            // Only IncompatibleClassChangeError is caught here. A handler that is not a
            // TimingHook, or a target that is not a ContextHolder, ends in ClassCastException
            // instead of a fallback.
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (hook == null) {
                // A missing handler is logged at wtf level and then treated like a missing
                // annotation, so the call still goes through.
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getComponentName_aroundBody358(activity, thisJoinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            // A fresh error of the same type is thrown, so callers that catch
            // IncompatibleClassChangeError behave the same. The original error is not attached as
            // a cause; only the log line above records the signature.
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE gets null as the prior result; everything it decides comes back through the
        // returned Result.
        BaseHook.Result r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // A null BEFORE result means the hook left the call alone. The original body runs and the
        // AFTER phase is skipped.
        if (r == null) {
            r = new BaseHook.Result();
            r.value = getComponentName_aroundBody358(activity, thisJoinPoint);
            callAfter = false;
        } else {
            // callAfter is read before the success check, so the AFTER phase still runs when the
            // BEFORE hook vetoes the call.
            callAfter = r.callAfter;
            // When success is false the original body is skipped and whatever the BEFORE hook left
            // in r.value is returned, which is null if it set nothing.
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // The replacement array must match the getter's empty parameter list. Any
                        // element makes reflection throw IllegalArgumentException, which the catch
                        // below records.
                        r.value = method.invoke(target, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The failure is only recorded, never rethrown. r.value keeps its earlier
                        // content, and only the AFTER hook can see r.exception, so with callAfter
                        // false the error is visible in the log alone.
                        r.exception = e;
                    }
                } else {
                    r.value = getComponentName_aroundBody358(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // The AFTER hook sees the original join point arguments, not any replacement
            // arguments, and its return value replaces r outright. It must hand back a Result,
            // because a null here makes the r.value read below throw NullPointerException.
            r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), r);
        }
        // The value is returned as Object whichever path produced it, whether the original body,
        // reflection, or a hook.
        return r.value;
    }
    // Routes the call through the plugin's hook; falls back to the original body when no plugin or hook applies.
    private static final Object getContentResolver_aroundBody445$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Signature sig = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object target = adviceJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation pa = aspect.getAnnotation(sig);
            if (pa == null) return getContentResolver_aroundBody444(activity, thisJoinPoint);
            String pluginName = pa.plugin();
            aspect.loadPlugin(pluginName, target, pa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getContentResolver_aroundBody444(activity, thisJoinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        BaseHook.Result r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // As in the first method, a null BEFORE result runs the original body and suppresses the
        // AFTER phase.
        if (r == null) {
            r = new BaseHook.Result();
            r.value = getContentResolver_aroundBody444(activity, thisJoinPoint);
            callAfter = false;
        } else {
            callAfter = r.callAfter;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Same rule as the first method: the replacement array must be empty for
                        // this getter, or the call is recorded as failed.
                        r.value = method.invoke(target, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = getContentResolver_aroundBody444(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // As in the first method, AFTER must return a Result or the read below throws
            // NullPointerException.
            r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), r);
        }
        return r.value;
    }
    // Routes the call through the plugin's hook; falls back to the original body when no plugin or hook applies.
    private static final Object getContentScene_aroundBody143$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Signature sig = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object target = adviceJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation pa = aspect.getAnnotation(sig);
            if (pa == null) return getContentScene_aroundBody142(activity, thisJoinPoint);
            String pluginName = pa.plugin();
            aspect.loadPlugin(pluginName, target, pa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getContentScene_aroundBody142(activity, thisJoinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        BaseHook.Result r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // As in the first method, a null BEFORE result runs the original body and suppresses the
        // AFTER phase.
        if (r == null) {
            r = new BaseHook.Result();
            r.value = getContentScene_aroundBody142(activity, thisJoinPoint);
            callAfter = false;
        } else {
            callAfter = r.callAfter;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Same rule as the first method: the replacement array must be empty for
                        // this getter, or the call is recorded as failed.
                        r.value = method.invoke(target, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = getContentScene_aroundBody142(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // As in the first method, AFTER must return a Result or the read below throws
            // NullPointerException.
            r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), r);
        }
        return r.value;
    }
    // Routes the call through the plugin's hook; falls back to the original body when no plugin or hook applies.
    private static final Object getContentTransitionManager_aroundBody139$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Signature sig = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object target = adviceJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation pa = aspect.getAnnotation(sig);
            if (pa == null) return getContentTransitionManager_aroundBody138(activity, thisJoinPoint);
            String pluginName = pa.plugin();
            aspect.loadPlugin(pluginName, target, pa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getContentTransitionManager_aroundBody138(activity, thisJoinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        BaseHook.Result r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // As in the first method, a null BEFORE result runs the original body and suppresses the
        // AFTER phase.
        if (r == null) {
            r = new BaseHook.Result();
            r.value = getContentTransitionManager_aroundBody138(activity, thisJoinPoint);
            callAfter = false;
        } else {
            callAfter = r.callAfter;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Same rule as the first method: the replacement array must be empty for
                        // this getter, or the call is recorded as failed.
                        r.value = method.invoke(target, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = getContentTransitionManager_aroundBody138(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // As in the first method, AFTER must return a Result or the read below throws
            // NullPointerException.
            r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), r);
        }
        return r.value;
    }
    // Routes the call through the plugin's hook; falls back to the original body when no plugin or hook applies.
    private static final Object getCurrentActivity_aroundBody21$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Signature sig = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object target = adviceJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation pa = aspect.getAnnotation(sig);
            if (pa == null) return getCurrentActivity_aroundBody20(activity, thisJoinPoint);
            String pluginName = pa.plugin();
            aspect.loadPlugin(pluginName, target, pa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getCurrentActivity_aroundBody20(activity, thisJoinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        BaseHook.Result r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // As in the first method, a null BEFORE result runs the original body and suppresses the
        // AFTER phase.
        if (r == null) {
            r = new BaseHook.Result();
            r.value = getCurrentActivity_aroundBody20(activity, thisJoinPoint);
            callAfter = false;
        } else {
            callAfter = r.callAfter;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Same rule as the first method: the replacement array must be empty for
                        // this getter, or the call is recorded as failed.
                        r.value = method.invoke(target, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = getCurrentActivity_aroundBody20(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // As in the first method, AFTER must return a Result or the read below throws
            // NullPointerException.
            r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), r);
        }
        return r.value;
    }
    // Routes the call through the plugin's hook; falls back to the original body when no plugin or hook applies.
    private static final Object getCurrentFocus_aroundBody33$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Signature sig = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object target = adviceJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation pa = aspect.getAnnotation(sig);
            if (pa == null) return getCurrentFocus_aroundBody32(activity, thisJoinPoint);
            String pluginName = pa.plugin();
            aspect.loadPlugin(pluginName, target, pa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getCurrentFocus_aroundBody32(activity, thisJoinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        BaseHook.Result r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // As in the first method, a null BEFORE result runs the original body and suppresses the
        // AFTER phase.
        if (r == null) {
            r = new BaseHook.Result();
            r.value = getCurrentFocus_aroundBody32(activity, thisJoinPoint);
            callAfter = false;
        } else {
            callAfter = r.callAfter;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Same rule as the first method: the replacement array must be empty for
                        // this getter, or the call is recorded as failed.
                        r.value = method.invoke(target, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = getCurrentFocus_aroundBody32(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // As in the first method, AFTER must return a Result or the read below throws
            // NullPointerException.
            r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), r);
        }
        return r.value;
    }
    // Routes the call through the plugin's hook; falls back to the original body when no plugin or hook applies.
    private static final Object getDataDir_aroundBody477$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Signature sig = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object target = adviceJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation pa = aspect.getAnnotation(sig);
            if (pa == null) return getDataDir_aroundBody476(activity, thisJoinPoint);
            String pluginName = pa.plugin();
            aspect.loadPlugin(pluginName, target, pa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getDataDir_aroundBody476(activity, thisJoinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        BaseHook.Result r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // As in the first method, a null BEFORE result runs the original body and suppresses the
        // AFTER phase.
        if (r == null) {
            r = new BaseHook.Result();
            r.value = getDataDir_aroundBody476(activity, thisJoinPoint);
            callAfter = false;
        } else {
            callAfter = r.callAfter;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Same rule as the first method: the replacement array must be empty for
                        // this getter, or the call is recorded as failed.
                        r.value = method.invoke(target, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = getDataDir_aroundBody476(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // As in the first method, AFTER must return a Result or the read below throws
            // NullPointerException.
            r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), r);
        }
        return r.value;
    }
    // Routes the call through the plugin's hook; falls back to the original body when no plugin or hook applies.
    private static final Object getDatabasePath_aroundBody511$advice(TabActivity activity, String name, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Signature sig = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object target = adviceJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation pa = aspect.getAnnotation(sig);
            // name is passed unchanged to every fallback. Only replacement arguments from the
            // BEFORE hook can change it, and those travel through reflection instead.
            if (pa == null) return getDatabasePath_aroundBody510(activity, name, thisJoinPoint);
            String pluginName = pa.plugin();
            aspect.loadPlugin(pluginName, target, pa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getDatabasePath_aroundBody510(activity, name, thisJoinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        BaseHook.Result r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // As in the first method, a null BEFORE result runs the original body and suppresses the
        // AFTER phase.
        if (r == null) {
            r = new BaseHook.Result();
            r.value = getDatabasePath_aroundBody510(activity, name, thisJoinPoint);
            callAfter = false;
        } else {
            callAfter = r.callAfter;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // The replacement array must hold exactly one element, and it must be a
                        // String or null. Any other shape or type throws IllegalArgumentException,
                        // which the catch below records.
                        r.value = method.invoke(target, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    // With success and no replacement arguments, the original name is used, not
                    // anything the hook may have examined.
                    r.value = getDatabasePath_aroundBody510(activity, name, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // The AFTER hook gets the original name through getArgs(), even when the call ran with
            // a replacement.
            r = (BaseHook.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), r);
        }
        return r.value;
    }
}
