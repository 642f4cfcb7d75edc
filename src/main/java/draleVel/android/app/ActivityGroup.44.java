package draleVel.android.app;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.transition.TransitionManager;
import android.util.Log;
import android.widget.Toolbar;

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

/**
 * Each advice method below reads this annotation to find the plugin for its join point. The class
 * implements ContextHolder because the handler lookup casts the intercepted object to that type.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Around advice for sendOrderedBroadcast. Order of checks: no annotation, then no handler,
     * then the handler's BEFORE result. Every path that calls the original body directly returns
     * null, because the wrapped method returns void.
     */
    private static final Object sendOrderedBroadcast_aroundBody561$advice(ActivityGroup target, Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler schedulerHandler, int initialCode, String initialData, Bundle initialExtras, JoinPoint joinPoint, PluginAspect theAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = theAspect.getMethod2(sig);
        Object that = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation impl = theAspect.getAnnotation2(sig);
            // Without an annotation there is no plugin to consult, so the original call runs
            // unchanged and no hook phase is invoked.
            if (impl == null) {
                sendOrderedBroadcast_aroundBody560(target, intent, receiverPermission, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                return null;
            }
            String plugin = impl.plugin();
            theAspect.loadPlugin(plugin, that, impl);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            // A missing handler is logged, not thrown. The call still goes through unhooked, so
            // interception is lost silently apart from the log.
            if (hook == null) {
                LoggingAspect.WTF("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                sendOrderedBroadcast_aroundBody560(target, intent, receiverPermission, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            // This error is logged with the signature and then rethrown as a new
            // IncompatibleClassChangeError. On this path the original method is never called.
            LoggingAspect.WTF("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // This stays false when BEFORE returns null, so the AFTER phase runs only if the handler
        // returned a result with handled set.
        boolean invokeAfter = false;
        // The plugin handler may replace the arguments, skip the call or ask to run again afterwards.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, m, thisJoinPoint.getArgs(), null);
        // A null result from BEFORE means the handler made no decision. The original runs with the
        // captured parameters and a fresh result is used.
        if (result == null) {
            result = new Handler2.Result();
            sendOrderedBroadcast_aroundBody560(target, intent, receiverPermission, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
            result.value = null;
        } else {
            // The handled flag is read before any call is made. A handler therefore decides in
            // BEFORE whether it will see the outcome in AFTER.
            invokeAfter = result.handled;
            // Replacement arguments are applied through reflection on the intercepted object, not
            // through the original body. The array must match the method's parameter types.
            if (result.success && result.arguments != null) {
                try {
                    result.value = m.invoke(that, result.arguments);
                } catch (Exception e) {
                    // A failure with replacement arguments is stored on the result, not thrown.
                    // The caller receives result.value, which is left as the handler set it, and
                    // only the AFTER phase can see result.exception.
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                    result.exception = e;
                }
            } else if (result.success) {
                // With success and no replacement arguments, the original runs with the captured
                // parameters. If success is false, no branch runs: the original is skipped and the
                // returned value is whatever BEFORE placed in result.value.
                sendOrderedBroadcast_aroundBody560(target, intent, receiverPermission, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                result.value = null;
            }
        }
        if (invokeAfter) {
            // AFTER gets the original join point arguments, even when replacement arguments were
            // used. It may return a different result, and the value of that result becomes the
            // return value.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, m, thisJoinPoint.getArgs(), result);
        }
        // On the handled paths this is the only value returned to the caller. If nothing set it,
        // it is null.
        return result.value;
    }

    /**
     * Around advice for sendStickyBroadcastAsUser. It follows the same order as the
     * sendOrderedBroadcast advice: annotation, handler, then BEFORE, an optional call, and an
     * optional AFTER.
     */
    private static final Object sendStickyBroadcastAsUser_aroundBody575$advice(ActivityGroup target, Intent intent, UserHandle user, JoinPoint joinPoint, PluginAspect theAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = theAspect.getMethod2(sig);
        Object that = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation impl = theAspect.getAnnotation2(sig);
            if (impl == null) {
                sendStickyBroadcastAsUser_aroundBody574(target, intent, user, joinPoint);
                return null;
            }
            String plugin = impl.plugin();
            theAspect.loadPlugin(plugin, that, impl);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (hook == null) {
                LoggingAspect.WTF("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                sendStickyBroadcastAsUser_aroundBody574(target, intent, user, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            // The original error is replaced by a new one with a fixed message, and the broadcast
            // is not sent.
            LoggingAspect.WTF("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean invokeAfter = false;
        // The plugin handler may replace the arguments, skip the call or ask to run again afterwards.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, m, thisJoinPoint.getArgs(), null);
        // When BEFORE gives no decision, the broadcast goes out for the given user with the
        // original intent.
        if (result == null) {
            result = new Handler2.Result();
            sendStickyBroadcastAsUser_aroundBody574(target, intent, user, joinPoint);
            result.value = null;
        } else {
            invokeAfter = result.handled;
            if (result.success && result.arguments != null) {
                try {
                    result.value = m.invoke(that, result.arguments);
                } catch (Exception e) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                    result.exception = e;
                }
            } else if (result.success) {
                sendStickyBroadcastAsUser_aroundBody574(target, intent, user, joinPoint);
                result.value = null;
            }
        }
        if (invokeAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for sendStickyBroadcast, with the same decision order as the other advice
     * methods. The only captured parameter is the intent.
     */
    private static final Object sendStickyBroadcast_aroundBody569$advice(ActivityGroup target, Intent intent, JoinPoint joinPoint, PluginAspect theAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = theAspect.getMethod2(sig);
        Object that = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation impl = theAspect.getAnnotation2(sig);
            if (impl == null) {
                sendStickyBroadcast_aroundBody568(target, intent, joinPoint);
                return null;
            }
            String plugin = impl.plugin();
            theAspect.loadPlugin(plugin, that, impl);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (hook == null) {
                LoggingAspect.WTF("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                sendStickyBroadcast_aroundBody568(target, intent, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.WTF("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean invokeAfter = false;
        // The plugin handler may replace the arguments, skip the call or ask to run again afterwards.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, m, thisJoinPoint.getArgs(), null);
        // A null BEFORE result sends the original intent and skips AFTER.
        if (result == null) {
            result = new Handler2.Result();
            sendStickyBroadcast_aroundBody568(target, intent, joinPoint);
            result.value = null;
        } else {
            invokeAfter = result.handled;
            // Replacement arguments must be a single-element array holding an Intent to match this
            // signature.
            if (result.success && result.arguments != null) {
                try {
                    result.value = m.invoke(that, result.arguments);
                } catch (Exception e) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                    result.exception = e;
                }
            } else if (result.success) {
                sendStickyBroadcast_aroundBody568(target, intent, joinPoint);
                result.value = null;
            }
        }
        if (invokeAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for sendStickyOrderedBroadcastAsUser. All seven captured parameters pass
     * through unchanged on the direct-call paths.
     */
    private static final Object sendStickyOrderedBroadcastAsUser_aroundBody577$advice(ActivityGroup target, Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler schedulerHandler, int initialCode, String initialData, Bundle initialExtras, JoinPoint joinPoint, PluginAspect theAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = theAspect.getMethod2(sig);
        Object that = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation impl = theAspect.getAnnotation2(sig);
            if (impl == null) {
                sendStickyOrderedBroadcastAsUser_aroundBody576(target, intent, user, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                return null;
            }
            String plugin = impl.plugin();
            theAspect.loadPlugin(plugin, that, impl);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (hook == null) {
                LoggingAspect.WTF("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                sendStickyOrderedBroadcastAsUser_aroundBody576(target, intent, user, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.WTF("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean invokeAfter = false;
        // The plugin handler may replace the arguments, skip the call or ask to run again afterwards.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            sendStickyOrderedBroadcastAsUser_aroundBody576(target, intent, user, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
            result.value = null;
        } else {
            invokeAfter = result.handled;
            // Replacement arguments must match all seven parameters in order, including the int
            // initialCode.
            if (result.success && result.arguments != null) {
                try {
                    result.value = m.invoke(that, result.arguments);
                } catch (Exception e) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                    result.exception = e;
                }
            } else if (result.success) {
                sendStickyOrderedBroadcastAsUser_aroundBody576(target, intent, user, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                result.value = null;
            }
        }
        if (invokeAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for sendStickyOrderedBroadcast. The flow is identical to the user-scoped
     * variant, without the UserHandle.
     */
    private static final Object sendStickyOrderedBroadcast_aroundBody571$advice(ActivityGroup target, Intent intent, BroadcastReceiver resultReceiver, Handler schedulerHandler, int initialCode, String initialData, Bundle initialExtras, JoinPoint joinPoint, PluginAspect theAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = theAspect.getMethod2(sig);
        Object that = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation impl = theAspect.getAnnotation2(sig);
            if (impl == null) {
                sendStickyOrderedBroadcast_aroundBody570(target, intent, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                return null;
            }
            String plugin = impl.plugin();
            theAspect.loadPlugin(plugin, that, impl);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (hook == null) {
                LoggingAspect.WTF("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                sendStickyOrderedBroadcast_aroundBody570(target, intent, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.WTF("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean invokeAfter = false;
        // The plugin handler may replace the arguments, skip the call or ask to run again afterwards.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            sendStickyOrderedBroadcast_aroundBody570(target, intent, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
            result.value = null;
        } else {
            // As in the other advice methods, handled alone controls whether AFTER runs,
            // regardless of success.
            invokeAfter = result.handled;
            if (result.success && result.arguments != null) {
                try {
                    result.value = m.invoke(that, result.arguments);
                } catch (Exception e) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                    result.exception = e;
                }
            } else if (result.success) {
                sendStickyOrderedBroadcast_aroundBody570(target, intent, resultReceiver, schedulerHandler, initialCode, initialData, initialExtras, joinPoint);
                result.value = null;
            }
        }
        if (invokeAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for setActionBar. A null toolbar is passed through as captured, and this code
     * never checks it.
     */
    private static final Object setActionBar_aroundBody127$advice(ActivityGroup target, Toolbar toolbar, JoinPoint joinPoint, PluginAspect theAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = theAspect.getMethod2(sig);
        Object that = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation impl = theAspect.getAnnotation2(sig);
            if (impl == null) {
                setActionBar_aroundBody126(target, toolbar, joinPoint);
                return null;
            }
            String plugin = impl.plugin();
            theAspect.loadPlugin(plugin, that, impl);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (hook == null) {
                LoggingAspect.WTF("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                setActionBar_aroundBody126(target, toolbar, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.WTF("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean invokeAfter = false;
        // The plugin handler may replace the arguments, skip the call or ask to run again afterwards.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            setActionBar_aroundBody126(target, toolbar, joinPoint);
            result.value = null;
        } else {
            invokeAfter = result.handled;
            if (result.success && result.arguments != null) {
                try {
                    result.value = m.invoke(that, result.arguments);
                } catch (Exception e) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                    result.exception = e;
                }
            } else if (result.success) {
                setActionBar_aroundBody126(target, toolbar, joinPoint);
                result.value = null;
            }
        }
        if (invokeAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for setContentTransitionManager. The transition manager is forwarded as
     * captured on every direct-call path.
     */
    private static final Object setContentTransitionManager_aroundBody139$advice(ActivityGroup target, TransitionManager tm, JoinPoint joinPoint, PluginAspect theAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = theAspect.getMethod2(sig);
        Object that = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation impl = theAspect.getAnnotation2(sig);
            if (impl == null) {
                setContentTransitionManager_aroundBody138(target, tm, joinPoint);
                return null;
            }
            String plugin = impl.plugin();
            theAspect.loadPlugin(plugin, that, impl);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (hook == null) {
                LoggingAspect.WTF("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                setContentTransitionManager_aroundBody138(target, tm, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.WTF("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean invokeAfter = false;
        // The plugin handler may replace the arguments, skip the call or ask to run again afterwards.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            setContentTransitionManager_aroundBody138(target, tm, joinPoint);
            result.value = null;
        } else {
            invokeAfter = result.handled;
            if (result.success && result.arguments != null) {
                try {
                    result.value = m.invoke(that, result.arguments);
                } catch (Exception e) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                    result.exception = e;
                }
            } else if (result.success) {
                // The setter runs only when the handler reports success without replacing the
                // arguments.
                setContentTransitionManager_aroundBody138(target, tm, joinPoint);
                result.value = null;
            }
        }
        if (invokeAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for setContentView with a layout resource ID. The int is boxed in the join
     * point arguments that the handler sees.
     */
    private static final Object setContentView_aroundBody129$advice(ActivityGroup target, int layoutResID, JoinPoint joinPoint, PluginAspect theAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = theAspect.getMethod2(sig);
        Object that = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation impl = theAspect.getAnnotation2(sig);
            if (impl == null) {
                setContentView_aroundBody128(target, layoutResID, joinPoint);
                return null;
            }
            String plugin = impl.plugin();
            theAspect.loadPlugin(plugin, that, impl);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (hook == null) {
                LoggingAspect.WTF("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                setContentView_aroundBody128(target, layoutResID, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.WTF("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean invokeAfter = false;
        // The plugin handler may replace the arguments, skip the call or ask to run again afterwards.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            setContentView_aroundBody128(target, layoutResID, joinPoint);
            result.value = null;
        } else {
            invokeAfter = result.handled;
            // Replacement arguments must carry the layout ID as an Integer for the reflective call
            // to match the int parameter.
            if (result.success && result.arguments != null) {
                try {
                    result.value = m.invoke(that, result.arguments);
                } catch (Exception e) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                    result.exception = e;
                }
            } else if (result.success) {
                // If success is false, no content view is set by this call.
                setContentView_aroundBody128(target, layoutResID, joinPoint);
                result.value = null;
            }
        }
        if (invokeAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

}
