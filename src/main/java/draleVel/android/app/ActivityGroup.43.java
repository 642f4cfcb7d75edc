package draleVel.android.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.util.Log;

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

/**
 * Names the plugin whose handler the advice methods below look up by name; when getAnnotation2
 * finds no annotation, the wrapped call runs with no handler involved.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Each advice routes the call through the plugin handler named by @CtxPluginAnnotation,
    // and runs the original body when there is no annotation, no handler or no handler result.
    private static final Object revokeUriPermission_aroundBody621$advice(ActivityGroup group, Uri uri, int modeFlags, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // sig is taken outside the try block so the catch handler can include it in its log
        // message.
        Signature sig = thisJoinPoint.getSignature();
        Method m = pluginAspect.getMethod2(sig);
        Object obj = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            // This is inside the try, so an IncompatibleClassChangeError from reading the
            // annotation is caught below.
            CtxPluginAnnotation ctxAnnotation = pluginAspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                revokeUriPermission_aroundBody620(group, uri, modeFlags, joinPoint);
                return null;
            }
            String plugin = ctxAnnotation.plugin();
            // The plugin is loaded before getHandlerByName looks up a handler under the same
            // plugin name on the same holder.
            pluginAspect.loadPlugin(plugin, obj, ctxAnnotation);
            // obj is this ActivityGroup, which implements ContextHolder. A handler that is not a
            // TimingHook throws ClassCastException here, and that is not caught.
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                revokeUriPermission_aroundBody620(group, uri, modeFlags, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e1) {
            // This covers reading the annotation, loading the plugin and looking up the handler.
            // Unlike the null cases above, this path does not fall back to the original body: it
            // logs, then throws a new error and the call fails.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean onAfter;
        // The BEFORE phase gets the join point's original arguments and no prior result.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);
        // A null BEFORE result means the handler does not take part, so the original body runs and
        // the AFTER phase is skipped.
        if (result == null) {
            result = new Handler2.Result();
            revokeUriPermission_aroundBody620(group, uri, modeFlags, joinPoint);
            // The hooked method returns void, so every path that runs the original body leaves
            // value null.
            result.value = null;
            onAfter = false;
        } else {
            // handled alone decides whether the AFTER phase runs, whatever success says.
            onAfter = result.handled;
            // When success is false, neither the original body nor a replacement call runs. The
            // caller gets whatever value the handler left, possibly changed by AFTER.
            if (result.success) {
                // A non-null arguments array must match m's parameters in count and order (here
                // Uri, int). Otherwise invoke throws, and that exception ends up in
                // result.exception.
                if (result.arguments != null) {
                    try {
                        // The replacement call goes through reflection on obj, so normal virtual
                        // dispatch picks the most derived override of m.
                        result.value = m.invoke(obj, result.arguments);
                    }
                    catch (Exception e) {
                        // The exception is recorded, not rethrown, and value keeps whatever the
                        // handler set. The caller only sees a failure if the AFTER phase acts on
                        // result.exception.
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // With success and no replacement arguments, the original body runs with the
                    // caller's arguments.
                    revokeUriPermission_aroundBody620(group, uri, modeFlags, joinPoint);
                    result.value = null;
                }
            }
        }
        if (onAfter) {
            // The AFTER phase still receives the caller's original arguments, not the replacement
            // ones. Its returned result fully replaces the one built above.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), result);
        }
        // This is the value from the AFTER phase when it ran, otherwise the value set on the path
        // above.
        return result.value;
    }

    /**
     * This follows the same flow as the two-argument overload. toPackage is passed unchanged to
     * aroundBody622 on every fallback path.
     */
    private static final Object revokeUriPermission_aroundBody623$advice(ActivityGroup group, String toPackage, Uri uri, int modeFlags, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = pluginAspect.getMethod2(sig);
        Object obj = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation ctxAnnotation = pluginAspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                revokeUriPermission_aroundBody622(group, toPackage, uri, modeFlags, joinPoint);
                return null;
            }
            String plugin = ctxAnnotation.plugin();
            pluginAspect.loadPlugin(plugin, obj, ctxAnnotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                revokeUriPermission_aroundBody622(group, toPackage, uri, modeFlags, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e1) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean onAfter;
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            revokeUriPermission_aroundBody622(group, toPackage, uri, modeFlags, joinPoint);
            result.value = null;
            onAfter = false;
        } else {
            onAfter = result.handled;
            if (result.success) {
                // Replacement arguments must follow the order String, Uri, int for m to accept
                // them.
                if (result.arguments != null) {
                    try {
                        result.value = m.invoke(obj, result.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    revokeUriPermission_aroundBody622(group, toPackage, uri, modeFlags, joinPoint);
                    result.value = null;
                }
            }
        }
        // The AFTER phase sees the caller's toPackage even if BEFORE supplied different arguments.
        if (onAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * This uses the same flow for sendBroadcastAsUser(Intent, UserHandle). intent and user reach
     * aroundBody562 exactly as the caller passed them.
     */
    private static final Object sendBroadcastAsUser_aroundBody563$advice(ActivityGroup group, Intent intent, UserHandle user, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = pluginAspect.getMethod2(sig);
        Object obj = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation ctxAnnotation = pluginAspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                sendBroadcastAsUser_aroundBody562(group, intent, user, joinPoint);
                return null;
            }
            String plugin = ctxAnnotation.plugin();
            pluginAspect.loadPlugin(plugin, obj, ctxAnnotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                sendBroadcastAsUser_aroundBody562(group, intent, user, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e1) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean onAfter;
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            sendBroadcastAsUser_aroundBody562(group, intent, user, joinPoint);
            result.value = null;
            onAfter = false;
        } else {
            onAfter = result.handled;
            if (result.success) {
                // A replacement array needs an Intent and a UserHandle, in that order. A mismatch
                // is stored in result.exception and does not reach the caller as a throw.
                if (result.arguments != null) {
                    try {
                        result.value = m.invoke(obj, result.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    sendBroadcastAsUser_aroundBody562(group, intent, user, joinPoint);
                    result.value = null;
                }
            }
        }
        if (onAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * This uses the same flow for the overload that also takes receiverPermission. That value is
     * forwarded to aroundBody564 unchanged, including when it is null.
     */
    private static final Object sendBroadcastAsUser_aroundBody565$advice(ActivityGroup group, Intent intent, UserHandle user, String receiverPermission, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = pluginAspect.getMethod2(sig);
        Object obj = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation ctxAnnotation = pluginAspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                sendBroadcastAsUser_aroundBody564(group, intent, user, receiverPermission, joinPoint);
                return null;
            }
            String plugin = ctxAnnotation.plugin();
            pluginAspect.loadPlugin(plugin, obj, ctxAnnotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                sendBroadcastAsUser_aroundBody564(group, intent, user, receiverPermission, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e1) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean onAfter;
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            sendBroadcastAsUser_aroundBody564(group, intent, user, receiverPermission, joinPoint);
            result.value = null;
            onAfter = false;
        } else {
            onAfter = result.handled;
            if (result.success) {
                // Replacement arguments must list Intent, UserHandle and String in that order.
                if (result.arguments != null) {
                    try {
                        result.value = m.invoke(obj, result.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    sendBroadcastAsUser_aroundBody564(group, intent, user, receiverPermission, joinPoint);
                    result.value = null;
                }
            }
        }
        if (onAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * This uses the same flow for single-Intent sendBroadcast. Because there is only one argument,
     * a replacement array must hold exactly one element.
     */
    private static final Object sendBroadcast_aroundBody555$advice(ActivityGroup group, Intent intent, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = pluginAspect.getMethod2(sig);
        Object obj = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation ctxAnnotation = pluginAspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                sendBroadcast_aroundBody554(group, intent, joinPoint);
                return null;
            }
            String plugin = ctxAnnotation.plugin();
            pluginAspect.loadPlugin(plugin, obj, ctxAnnotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                sendBroadcast_aroundBody554(group, intent, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e1) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean onAfter;
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            sendBroadcast_aroundBody554(group, intent, joinPoint);
            result.value = null;
            onAfter = false;
        } else {
            // handled may be true while success is false. In that case the broadcast is not sent
            // at all, yet the AFTER phase still runs.
            onAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = m.invoke(obj, result.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    sendBroadcast_aroundBody554(group, intent, joinPoint);
                    result.value = null;
                }
            }
        }
        if (onAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * This uses the same flow for sendBroadcast with a receiverPermission string, which is
     * forwarded to aroundBody556 unchanged.
     */
    private static final Object sendBroadcast_aroundBody557$advice(ActivityGroup group, Intent intent, String receiverPermission, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = pluginAspect.getMethod2(sig);
        Object obj = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation ctxAnnotation = pluginAspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                sendBroadcast_aroundBody556(group, intent, receiverPermission, joinPoint);
                return null;
            }
            String plugin = ctxAnnotation.plugin();
            pluginAspect.loadPlugin(plugin, obj, ctxAnnotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                sendBroadcast_aroundBody556(group, intent, receiverPermission, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e1) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean onAfter;
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            sendBroadcast_aroundBody556(group, intent, receiverPermission, joinPoint);
            result.value = null;
            onAfter = false;
        } else {
            onAfter = result.handled;
            if (result.success) {
                // Replacement arguments must list Intent and then String. Any other shape fails
                // inside invoke and is recorded, not thrown.
                if (result.arguments != null) {
                    try {
                        result.value = m.invoke(obj, result.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    sendBroadcast_aroundBody556(group, intent, receiverPermission, joinPoint);
                    result.value = null;
                }
            }
        }
        if (onAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * This uses the same flow for the eight-argument ordered broadcast. On every fallback path,
     * the receiver, scheduler, initial code, data and extras reach aroundBody566 exactly as the
     * caller passed them.
     */
    private static final Object sendOrderedBroadcastAsUser_aroundBody567$advice(ActivityGroup group, Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver broadcastReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = pluginAspect.getMethod2(sig);
        Object obj = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation ctxAnnotation = pluginAspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                sendOrderedBroadcastAsUser_aroundBody566(group, intent, user, receiverPermission, broadcastReceiver, scheduler, initialCode, initialData, initialExtras, joinPoint);
                return null;
            }

            String plugin = ctxAnnotation.plugin();
            pluginAspect.loadPlugin(plugin, obj, ctxAnnotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                sendOrderedBroadcastAsUser_aroundBody566(group, intent, user, receiverPermission, broadcastReceiver, scheduler, initialCode, initialData, initialExtras, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e1) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean onAfter;
        // The BEFORE phase receives all eight caller arguments in declaration order.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            sendOrderedBroadcastAsUser_aroundBody566(group, intent, user, receiverPermission, broadcastReceiver, scheduler, initialCode, initialData, initialExtras, joinPoint);
            result.value = null;
            onAfter = false;
        } else {
            onAfter = result.handled;
            if (result.success) {
                // A replacement array must have all eight entries in the same order as the
                // parameters. For example, a replaced initialCode must sit at index 5 as an
                // Integer that unboxes to the int parameter.
                if (result.arguments != null) {
                    try {
                        result.value = m.invoke(obj, result.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // The original body gets the caller's receiver and scheduler, not anything the
                    // handler put in result.arguments, because this branch only runs when
                    // arguments is null.
                    sendOrderedBroadcastAsUser_aroundBody566(group, intent, user, receiverPermission, broadcastReceiver, scheduler, initialCode, initialData, initialExtras, joinPoint);
                    result.value = null;
                }
            }
        }
        if (onAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * This uses the same flow for sendOrderedBroadcast(Intent, String). receiverPermission is
     * forwarded to aroundBody558 unchanged on every fallback path.
     */
    private static final Object sendOrderedBroadcast_aroundBody559$advice(ActivityGroup group, Intent intent, String receiverPermission, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = pluginAspect.getMethod2(sig);
        Object obj = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation ctxAnnotation = pluginAspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                sendOrderedBroadcast_aroundBody558(group, intent, receiverPermission, joinPoint);
                return null;
            }
            String plugin = ctxAnnotation.plugin();
            pluginAspect.loadPlugin(plugin, obj, ctxAnnotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                sendOrderedBroadcast_aroundBody558(group, intent, receiverPermission, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e1) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean onAfter;
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            sendOrderedBroadcast_aroundBody558(group, intent, receiverPermission, joinPoint);
            result.value = null;
            onAfter = false;
        } else {
            onAfter = result.handled;
            if (result.success) {
                // Replacement arguments must list Intent and then String, matching m's two
                // parameters.
                if (result.arguments != null) {
                    try {
                        result.value = m.invoke(obj, result.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    sendOrderedBroadcast_aroundBody558(group, intent, receiverPermission, joinPoint);
                    result.value = null;
                }
            }
        }
        // Only a handler that set handled in BEFORE sees this phase. A null BEFORE result never
        // reaches it.
        if (onAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }
}
