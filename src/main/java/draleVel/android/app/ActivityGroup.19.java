package draleVel.android.app;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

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

/**
 * Implementing ContextHolder is what lets each advice cast its own instance for
 * PluginAspect.getHandlerByName. Without it, every hooked call would throw ClassCastException as
 * soon as a plugin annotation is found. The annotation names the plugin class under which that
 * handler is looked up.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Each advice routes the call through the plugin handler named by CtxPluginAnnotation:
    // the handler runs before the original body, may replace its arguments, and may run after it.

    private static final Object deleteFile_aroundBody497$advice(ActivityGroup group, String name, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // Advice around deleteFile. Every path returns the boolean result boxed as an Object,
        // whether it came from the original body, the reflective call or the handler.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object javaObject = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            // With no plugin annotation on the signature, the original body runs directly, with no
            // handler and neither phase.
            if (pluginAnnotation == null) {
                return Conversions.booleanObject(deleteFile_aroundBody496(group, name, point));
            }
            String pluginClassName = pluginAnnotation.plugin();
            // The plugin must be loaded before the lookup below, since the handler is found by the
            // same class name that was just loaded.
            aspect.loadPlugin(pluginClassName, javaObject, pluginAnnotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) javaObject, pluginClassName);
            // A missing handler is logged but not fatal: the call falls through to the original
            // body as if it were not hooked.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + javaObject.getClass().getCanonicalName());
                return Conversions.booleanObject(deleteFile_aroundBody496(group, name, point));
            }
        } catch (IncompatibleClassChangeError error) {
            // The error is logged with the signature and replaced by a new one with a fixed
            // message, so callers never see the caught instance. Only annotation access, plugin
            // loading and handler lookup are covered; the handler phases below are outside this
            // try.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE sees the caller's arguments and no prior result.
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, javaObject, method, thisJoinPoint.getArgs(), null);
        boolean after;
        // A null result means the handler declined. The original body runs and AFTER is skipped.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(deleteFile_aroundBody496(group, name, point));
            after = false;
        } else {
            // handled only decides whether AFTER runs; success decides whether the method runs
            // here at all.
            after = result.handled;
            // When success is false nothing runs, and the value returned is whatever the handler
            // stored in result.value.
            if (result.success) {
                // Replacement arguments go through reflection on the method resolved from the
                // signature, so they must match its parameters: a single String here.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(javaObject, result.arguments);
                    } catch (Exception t) {
                        // Failures with replacement arguments are kept in result.exception, not
                        // rethrown. Only an AFTER handler can react to them, and value keeps
                        // whatever it held before the call.
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", t);
                        result.exception = t;
                    }
                } else {
                    result.value = Conversions.booleanObject(deleteFile_aroundBody496(group, name, point));
                }
            }
        }
        if (after) {
            // AFTER receives the caller's original arguments, not any replacements, along with the
            // result built above. Whatever it returns replaces that result.
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, javaObject, method, thisJoinPoint.getArgs(), result);
        }
        // Exceptions thrown by either handler phase are not caught here and reach the caller.
        return result.value;
    }

    /**
     * Advice around deleteSharedPreferences, with the same flow as the deleteFile advice, so a
     * change to the phase rules belongs in every advice of this class. Replacement arguments must
     * again be a single String.
     */
    private static final Object deleteSharedPreferences_aroundBody491$advice(ActivityGroup group, String name,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object javaObject = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return Conversions.booleanObject(deleteSharedPreferences_aroundBody490(group, name, point));
            }
            String pluginClassName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginClassName, javaObject, pluginAnnotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) javaObject, pluginClassName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + javaObject.getClass().getCanonicalName());
                return Conversions.booleanObject(deleteSharedPreferences_aroundBody490(group, name, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, javaObject, method, thisJoinPoint.getArgs(), null);
        boolean after;
        if (result == null) {
            result = new Handler2.Result();
            // As with deleteFile, a declining handler gets the original result and no AFTER phase.
            result.value = Conversions.booleanObject(deleteSharedPreferences_aroundBody490(group, name, point));
            after = false;
        } else {
            after = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(javaObject, result.arguments);
                    } catch (Exception t) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", t);
                        result.exception = t;
                    }
                } else {
                    result.value = Conversions.booleanObject(deleteSharedPreferences_aroundBody490(group, name, point));
                }
            }
        }
        if (after) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, javaObject, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Advice around dispatchGenericMotionEvent, with the same flow. If the handler sets success to
     * false, the boolean it leaves in result.value is what the framework takes as whether the
     * event was consumed.
     */
    private static final Object dispatchGenericMotionEvent_aroundBody185$advice(ActivityGroup group, MotionEvent event,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object javaObject = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return Conversions.booleanObject(dispatchGenericMotionEvent_aroundBody184(group, event, point));
            }
            String pluginClassName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginClassName, javaObject, pluginAnnotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) javaObject, pluginClassName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + javaObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchGenericMotionEvent_aroundBody184(group, event, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, javaObject, method, thisJoinPoint.getArgs(), null);
        boolean after;
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchGenericMotionEvent_aroundBody184(group, event, point));
            after = false;
        } else {
            after = result.handled;
            if (result.success) {
                // Replacement arguments must be a single MotionEvent.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(javaObject, result.arguments);
                    } catch (Exception t) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", t);
                        result.exception = t;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchGenericMotionEvent_aroundBody184(group, event, point));
                }
            }
        }
        if (after) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, javaObject, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Advice around dispatchKeyEvent, with the same flow. It runs for every key event, so
     * loadPlugin and the handler lookup are repeated on each one.
     */
    private static final Object dispatchKeyEvent_aroundBody177$advice(ActivityGroup group, KeyEvent event,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object javaObject = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return Conversions.booleanObject(dispatchKeyEvent_aroundBody176(group, event, point));
            }
            String pluginClassName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginClassName, javaObject, pluginAnnotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) javaObject, pluginClassName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + javaObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchKeyEvent_aroundBody176(group, event, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, javaObject, method, thisJoinPoint.getArgs(), null);
        boolean after;
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchKeyEvent_aroundBody176(group, event, point));
            after = false;
        } else {
            after = result.handled;
            if (result.success) {
                // Replacement arguments must be a single KeyEvent.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(javaObject, result.arguments);
                    } catch (Exception t) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", t);
                        result.exception = t;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchKeyEvent_aroundBody176(group, event, point));
                }
            }
        }
        if (after) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, javaObject, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Advice around dispatchKeyShortcutEvent, with the same flow and the same single KeyEvent
     * argument as the dispatchKeyEvent advice.
     */
    private static final Object dispatchKeyShortcutEvent_aroundBody179$advice(ActivityGroup group, KeyEvent event,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object javaObject = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return Conversions.booleanObject(dispatchKeyShortcutEvent_aroundBody178(group, event, point));
            }
            String pluginClassName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginClassName, javaObject, pluginAnnotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) javaObject, pluginClassName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + javaObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchKeyShortcutEvent_aroundBody178(group, event, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, javaObject, method, thisJoinPoint.getArgs(), null);
        boolean after;
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchKeyShortcutEvent_aroundBody178(group, event, point));
            after = false;
        } else {
            // As elsewhere, handled alone decides whether AFTER runs, even when success is false.
            after = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(javaObject, result.arguments);
                    } catch (Exception t) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", t);
                        result.exception = t;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchKeyShortcutEvent_aroundBody178(group, event, point));
                }
            }
        }
        if (after) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, javaObject, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Advice around dispatchPopulateAccessibilityEvent, with the same flow. Replacement arguments
     * must be a single AccessibilityEvent.
     */
    private static final Object dispatchPopulateAccessibilityEvent_aroundBody187$advice(ActivityGroup group,
            AccessibilityEvent event, JoinPoint point, PluginAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object javaObject = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return Conversions.booleanObject(dispatchPopulateAccessibilityEvent_aroundBody186(group, event, point));
            }
            String pluginClassName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginClassName, javaObject, pluginAnnotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) javaObject, pluginClassName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + javaObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchPopulateAccessibilityEvent_aroundBody186(group, event, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, javaObject, method, thisJoinPoint.getArgs(), null);
        boolean after;
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchPopulateAccessibilityEvent_aroundBody186(group, event, point));
            after = false;
        } else {
            after = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(javaObject, result.arguments);
                    } catch (Exception t) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", t);
                        result.exception = t;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchPopulateAccessibilityEvent_aroundBody186(group, event, point));
                }
            }
        }
        if (after) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, javaObject, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Advice around dispatchTouchEvent, with the same flow. It runs for every touch event, so
     * plugin loading and handler lookup happen on each one. A handler that sets success to false
     * decides on its own whether the touch counts as consumed.
     */
    private static final Object dispatchTouchEvent_aroundBody181$advice(ActivityGroup group, MotionEvent event,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object javaObject = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return Conversions.booleanObject(dispatchTouchEvent_aroundBody180(group, event, point));
            }
            String pluginClassName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginClassName, javaObject, pluginAnnotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) javaObject, pluginClassName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + javaObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchTouchEvent_aroundBody180(group, event, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, javaObject, method, thisJoinPoint.getArgs(), null);
        boolean after;
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchTouchEvent_aroundBody180(group, event, point));
            after = false;
        } else {
            after = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    // Replacement arguments must be a single MotionEvent.
                    try {
                        result.value = method.invoke(javaObject, result.arguments);
                    } catch (Exception t) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", t);
                        result.exception = t;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchTouchEvent_aroundBody180(group, event, point));
                }
            }
        }
        if (after) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, javaObject, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Advice around dispatchTrackballEvent, with the same flow and the same single MotionEvent
     * argument as the other motion advices.
     */
    private static final Object dispatchTrackballEvent_aroundBody183$advice(ActivityGroup group, MotionEvent event,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object javaObject = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return Conversions.booleanObject(dispatchTrackballEvent_aroundBody182(group, event, point));
            }
            String pluginClassName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginClassName, javaObject, pluginAnnotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) javaObject, pluginClassName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + javaObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchTrackballEvent_aroundBody182(group, event, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, javaObject, method, thisJoinPoint.getArgs(), null);
        boolean after;
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchTrackballEvent_aroundBody182(group, event, point));
            after = false;
        } else {
            after = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(javaObject, result.arguments);
                    } catch (Exception t) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", t);
                        result.exception = t;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchTrackballEvent_aroundBody182(group, event, point));
                }
            }
        }
        if (after) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, javaObject, method, thisJoinPoint.getArgs(), result);
        }
        // Exceptions thrown by the handler phases reach the caller unchanged, as in every advice
        // here.
        return result.value;
    }
}
