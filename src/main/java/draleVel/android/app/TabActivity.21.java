package draleVel.android.app;

import android.net.Uri;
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
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Selected Activity calls are routed through handlers of the plugin named here. Each advice method
 * below follows the same flow: read the annotation, load the plugin, run the BEFORE handler, run
 * the original or a replacement call, then optionally run the AFTER handler.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Runs the plugin's handler before and after the original call
    private static final Object dispatchKeyShortcutEvent_aroundBody179$advice(TabActivity activity, KeyEvent event,
            JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method processThroughMethod = pluginAspect.getMethod(sig);
        Object thatObject = thisJoinPoint.getThis();
        TimingHook hooker;
        // Only the annotation read, plugin load and handler lookup are guarded here. Errors thrown
        // by the handler calls below pass through unchanged.
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(sig);
            // No annotation for this signature means no plugin applies. The original runs directly
            // and no handler is consulted.
            if (annotation == null) {
                // booleanObject boxes the primitive result because the advice returns Object.
                return Conversions.booleanObject(dispatchKeyShortcutEvent_aroundBody178(activity, event, point));
            }
            String pluginName = annotation.plugin();
            // Loading runs on every call and always comes before the lookup, which uses the same
            // plugin name.
            pluginAspect.loadPlugin(pluginName, thatObject, annotation);
            // thatObject is this activity, which implements ContextHolder. A handler that is not a
            // TimingHook fails here with ClassCastException, which the catch below does not cover.
            hooker = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatObject, pluginName);
            if (hooker == null) {
                // No handler for this plugin: fall back to baseline operation
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thatObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchKeyShortcutEvent_aroundBody178(activity, event, point));
            }
        } catch (IncompatibleClassChangeError e) {
            // This catch always throws, which is why hooker is definitely assigned once execution
            // passes the try block.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.BEFORE, thatObject, processThroughMethod, thisJoinPoint.getArgs(), null);

        boolean run;

        // A null BEFORE result means the handler passed on this call. The original runs, and run
        // stays false, so no AFTER phase follows.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchKeyShortcutEvent_aroundBody178(activity, event, point));
            run = false;
        } else {
            // The AFTER phase runs only when the BEFORE result has handled set. handled and
            // success are read separately, so a handler can skip the original call and still get
            // an AFTER pass, or let the original run with no AFTER pass.
            run = result.handled;
            // When success is false, the original call is skipped and whatever value the handler
            // put in the result is returned unchanged.
            if (result.success) {
                if (result.arguments != null) {
                    // Call again with the arguments the handler supplied
                    try {
                        // Method.invoke wraps a throw from the target in
                        // InvocationTargetException. Catching Exception stores it in
                        // result.exception instead of rethrowing, so the caller gets the earlier
                        // value and only the AFTER handler, when it runs, sees the failure. Errors
                        // are not caught.
                        result.value = processThroughMethod.invoke(thatObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchKeyShortcutEvent_aroundBody178(activity, event, point));
                }
            }
        }

        if (run) {
            // The AFTER handler gets the original join-point arguments, not any replacement ones,
            // plus the result so far. Its return value replaces the result that is returned.
            result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.AFTER, thatObject, processThroughMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin's handler before and after the original call
    private static final Object dispatchPopulateAccessibilityEvent_aroundBody187$advice(TabActivity activity,
            AccessibilityEvent event, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        // Same flow as the key-shortcut advice above, wrapping dispatchPopulateAccessibilityEvent.
        Signature sig = thisJoinPoint.getSignature();
        Method processThroughMethod = pluginAspect.getMethod(sig);
        Object thatObject = thisJoinPoint.getThis();
        TimingHook hooker;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(sig);
            if (annotation == null) {
                return Conversions.booleanObject(dispatchPopulateAccessibilityEvent_aroundBody186(activity, event, point));
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, thatObject, annotation);
            hooker = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatObject, pluginName);
            if (hooker == null) {
                // No handler for this plugin: fall back to baseline operation
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thatObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchPopulateAccessibilityEvent_aroundBody186(activity, event, point));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.BEFORE, thatObject, processThroughMethod, thisJoinPoint.getArgs(), null);

        boolean run;

        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchPopulateAccessibilityEvent_aroundBody186(activity, event, point));
            run = false;
        } else {
            run = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    // Call again with the arguments the handler supplied
                    try {
                        result.value = processThroughMethod.invoke(thatObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchPopulateAccessibilityEvent_aroundBody186(activity, event, point));
                }
            }
        }

        if (run) {
            result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.AFTER, thatObject, processThroughMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin's handler before and after the original call
    private static final Object dispatchTouchEvent_aroundBody181$advice(TabActivity activity, MotionEvent event,
            JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // Same flow as the key-shortcut advice above, wrapping dispatchTouchEvent.
        Signature sig = thisJoinPoint.getSignature();
        Method processThroughMethod = pluginAspect.getMethod(sig);
        Object thatObject = thisJoinPoint.getThis();
        TimingHook hooker;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(sig);
            if (annotation == null) {
                return Conversions.booleanObject(dispatchTouchEvent_aroundBody180(activity, event, point));
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, thatObject, annotation);
            hooker = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatObject, pluginName);
            if (hooker == null) {
                // No handler for this plugin: fall back to baseline operation
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thatObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchTouchEvent_aroundBody180(activity, event, point));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.BEFORE, thatObject, processThroughMethod, thisJoinPoint.getArgs(), null);

        boolean run;

        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchTouchEvent_aroundBody180(activity, event, point));
            run = false;
        } else {
            run = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    // Call again with the arguments the handler supplied
                    try {
                        result.value = processThroughMethod.invoke(thatObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchTouchEvent_aroundBody180(activity, event, point));
                }
            }
        }

        if (run) {
            result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.AFTER, thatObject, processThroughMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin's handler before and after the original call
    private static final Object dispatchTrackballEvent_aroundBody183$advice(TabActivity activity, MotionEvent event,
            JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // Same flow as the key-shortcut advice above, wrapping dispatchTrackballEvent.
        Signature sig = thisJoinPoint.getSignature();
        Method processThroughMethod = pluginAspect.getMethod(sig);
        Object thatObject = thisJoinPoint.getThis();
        TimingHook hooker;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(sig);
            if (annotation == null) {
                return Conversions.booleanObject(dispatchTrackballEvent_aroundBody182(activity, event, point));
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, thatObject, annotation);
            hooker = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatObject, pluginName);
            if (hooker == null) {
                // No handler for this plugin: fall back to baseline operation
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thatObject.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchTrackballEvent_aroundBody182(activity, event, point));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.BEFORE, thatObject, processThroughMethod, thisJoinPoint.getArgs(), null);

        boolean run;

        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(dispatchTrackballEvent_aroundBody182(activity, event, point));
            run = false;
        } else {
            run = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    // Call again with the arguments the handler supplied
                    try {
                        result.value = processThroughMethod.invoke(thatObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = Conversions.booleanObject(dispatchTrackballEvent_aroundBody182(activity, event, point));
                }
            }
        }

        if (run) {
            result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.AFTER, thatObject, processThroughMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin's handler before and after the original call
    private static final Object dump_aroundBody379$advice(TabActivity activity, String prefix, FileDescriptor descriptor,
            PrintWriter writer, String[] args, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        // Same flow as the key-shortcut advice above, but the wrapped dump returns void. Every
        // path that runs it directly therefore returns null.
        Signature sig = thisJoinPoint.getSignature();
        Method processThroughMethod = pluginAspect.getMethod(sig);
        Object thatObject = thisJoinPoint.getThis();
        TimingHook hooker;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(sig);
            if (annotation == null) {
                dump_aroundBody378(activity, prefix, descriptor, writer, args, point);
                return null;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, thatObject, annotation);
            hooker = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatObject, pluginName);
            if (hooker == null) {
                // No handler for this plugin: fall back to baseline operation
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thatObject.getClass().getCanonicalName());
                dump_aroundBody378(activity, prefix, descriptor, writer, args, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.BEFORE, thatObject, processThroughMethod, thisJoinPoint.getArgs(), null);

        boolean run;

        if (result == null) {
            result = new Handler2.Result();
            dump_aroundBody378(activity, prefix, descriptor, writer, args, point);
            result.value = null;
            run = false;
        } else {
            run = result.handled;
            if (result.success) {
                // A replacement call's return value is stored as is, so the result here is
                // whatever invoke returns for a void method.
                if (result.arguments != null) {
                    // Call again with the arguments the handler supplied
                    try {
                        result.value = processThroughMethod.invoke(thatObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    dump_aroundBody378(activity, prefix, descriptor, writer, args, point);
                    result.value = null;
                }
            }
        }

        if (run) {
            result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.AFTER, thatObject, processThroughMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin's handler before and after the original call
    private static final Object enforceCallingOrSelfPermission_aroundBody591$advice(TabActivity activity, String permission,
            String message, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // Same flow for a void permission check. Android's enforce methods signal denial by
        // throwing SecurityException, so the return value is always null and the outcome lies in
        // whether a throw reaches the caller.
        Signature sig = thisJoinPoint.getSignature();
        Method processThroughMethod = pluginAspect.getMethod(sig);
        Object thatObject = thisJoinPoint.getThis();
        TimingHook hooker;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(sig);
            if (annotation == null) {
                // On this path a SecurityException from the check reaches the caller directly.
                enforceCallingOrSelfPermission_aroundBody590(activity, permission, message, point);
                return null;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, thatObject, annotation);
            hooker = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatObject, pluginName);
            if (hooker == null) {
                // No handler for this plugin: fall back to baseline operation
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thatObject.getClass().getCanonicalName());
                enforceCallingOrSelfPermission_aroundBody590(activity, permission, message, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.BEFORE, thatObject, processThroughMethod, thisJoinPoint.getArgs(), null);

        boolean run;

        if (result == null) {
            result = new Handler2.Result();
            enforceCallingOrSelfPermission_aroundBody590(activity, permission, message, point);
            result.value = null;
            run = false;
        } else {
            run = result.handled;
            // When success is false, no permission check runs at all on this call.
            if (result.success) {
                if (result.arguments != null) {
                    // Call again with the arguments the handler supplied
                    try {
                        // Here a SecurityException from the check arrives wrapped in
                        // InvocationTargetException and is stored in result.exception, not thrown
                        // to the caller.
                        result.value = processThroughMethod.invoke(thatObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // Without replacement arguments the check runs directly, so a denial
                    // propagates and the AFTER phase below is not reached.
                    enforceCallingOrSelfPermission_aroundBody590(activity, permission, message, point);
                    result.value = null;
                }
            }
        }

        if (run) {
            result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.AFTER, thatObject, processThroughMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin's handler before and after the original call
    private static final Object enforceCallingOrSelfUriPermission_aroundBody611$advice(TabActivity activity, Uri uri,
            int modeFlags, String message, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        // Same flow as enforceCallingOrSelfPermission above, with a Uri and modeFlags passed
        // through unchanged to the check.
        Signature sig = thisJoinPoint.getSignature();
        Method processThroughMethod = pluginAspect.getMethod(sig);
        Object thatObject = thisJoinPoint.getThis();
        TimingHook hooker;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(sig);
            if (annotation == null) {
                enforceCallingOrSelfUriPermission_aroundBody610(activity, uri, modeFlags, message, point);
                return null;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, thatObject, annotation);
            hooker = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatObject, pluginName);
            if (hooker == null) {
                // No handler for this plugin: fall back to baseline operation
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thatObject.getClass().getCanonicalName());
                enforceCallingOrSelfUriPermission_aroundBody610(activity, uri, modeFlags, message, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.BEFORE, thatObject, processThroughMethod, thisJoinPoint.getArgs(), null);

        boolean run;

        if (result == null) {
            result = new Handler2.Result();
            enforceCallingOrSelfUriPermission_aroundBody610(activity, uri, modeFlags, message, point);
            result.value = null;
            run = false;
        } else {
            run = result.handled;
            // When success is false, no URI permission check runs on this call.
            if (result.success) {
                if (result.arguments != null) {
                    // Call again with the arguments the handler supplied
                    try {
                        // A denial here is stored in result.exception wrapped in
                        // InvocationTargetException rather than thrown.
                        result.value = processThroughMethod.invoke(thatObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // A denial from this direct call propagates, skipping the AFTER phase.
                    enforceCallingOrSelfUriPermission_aroundBody610(activity, uri, modeFlags, message, point);
                    result.value = null;
                }
            }
        }

        if (run) {
            result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.AFTER, thatObject, processThroughMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin's handler before and after the original call
    private static final Object enforceCallingPermission_aroundBody589$advice(TabActivity activity, String permission, String message,
            JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // Same flow as enforceCallingOrSelfPermission above, for enforceCallingPermission.
        Signature sig = thisJoinPoint.getSignature();
        Method processThroughMethod = pluginAspect.getMethod(sig);
        Object thatObject = thisJoinPoint.getThis();
        TimingHook hooker;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(sig);
            if (annotation == null) {
                enforceCallingPermission_aroundBody588(activity, permission, message, point);
                return null;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, thatObject, annotation);
            hooker = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatObject, pluginName);
            if (hooker == null) {
                // No handler for this plugin: fall back to baseline operation
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thatObject.getClass().getCanonicalName());
                enforceCallingPermission_aroundBody588(activity, permission, message, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.BEFORE, thatObject, processThroughMethod, thisJoinPoint.getArgs(), null);

        boolean run;

        if (result == null) {
            result = new Handler2.Result();
            enforceCallingPermission_aroundBody588(activity, permission, message, point);
            result.value = null;
            run = false;
        } else {
            run = result.handled;
            // When success is false, no permission check runs on this call.
            if (result.success) {
                if (result.arguments != null) {
                    // Call again with the arguments the handler supplied
                    try {
                        // A denial here is stored in result.exception wrapped in
                        // InvocationTargetException rather than thrown.
                        result.value = processThroughMethod.invoke(thatObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // A denial from this direct call propagates, skipping the AFTER phase.
                    enforceCallingPermission_aroundBody588(activity, permission, message, point);
                    result.value = null;
                }
            }
        }

        if (run) {
            result = (Handler2.Result) hooker.invoke(TimingHook.HookPhase.AFTER, thatObject, processThroughMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }
}
