package draleVel.android.app;
import android.net.Uri;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookInvocation;
import com.pelvaro.mdx.hooks.TimingHook;
import java.io.IOException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Runs the plugin handler's BEFORE and AFTER hooks around the original call, which may be replaced or re-invoked with new arguments.
    private static final Object checkCallingUriPermission_aroundBody627$advice(ActivityGroup group, Uri uri, int modeFlags, JoinPoint joinPoint, PluginAspect methodAspect, AroundClosure increment, JoinPoint joinPoint2) {
        // This flag decides only whether the AFTER hook runs. The branches below call or skip the
        // original body on their own.
        boolean doCallOriginal = true;
        Signature sig = joinPoint2.getSignature();
        // Until BEFORE returns, retval holds the signature, so the IncompatibleClassChangeError
        // log line below prints the signature.
        Object retval = sig;
        Method method = methodAspect.getMethod2(sig);
        Object obj = joinPoint2.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation plugin = methodAspect.getAnnotation2(sig);
            // If the signature has no plugin annotation, the call passes straight through with no
            // hook and no log entry.
            if (plugin == null) {
                // Conversions.intObject boxes the int permission result because this advice
                // returns Object.
                return Conversions.intObject(checkCallingUriPermission_aroundBody626(group, uri, modeFlags, joinPoint));
            }
            String fqplugin = plugin.plugin();
            // The plugin is loaded under the annotation's fully qualified name before the handler
            // is looked up under that same name.
            methodAspect.loadPlugin(fqplugin, obj, plugin);
            // The cast holds because this class implements ContextHolder and obj is the
            // intercepted instance.
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, fqplugin);
            // A missing handler is logged at wtf level but does not stop the call. The original
            // runs unhooked and its result is returned.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return Conversions.intObject(checkCallingUriPermission_aroundBody626(group, uri, modeFlags, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + retval);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE gets the call's argument array and a null prior result. The Result it returns
        // steers every step that follows.
        HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, obj, method, joinPoint2.getArgs(), null);
        retval = result;
        // A null Result means the original runs with its own arguments and AFTER is skipped, since
        // doCallOriginal is set to false.
        if (result == null) {
            result = new HookInvocation.Result();
            retval = result;
            doCallOriginal = false;
            result.returnValue = Conversions.intObject(checkCallingUriPermission_aroundBody626(group, uri, modeFlags, joinPoint));
        } else {
            // callAfter gates only the AFTER phase. proceed decides whether anything is invoked at
            // all.
            doCallOriginal = result.callAfter;
            // When proceed is false, nothing is invoked, and the caller gets whatever returnValue
            // BEFORE left in the Result, unless AFTER replaces it.
            if (result.proceed) {
                // Replacement arguments go through reflection on the intercepted instance. They
                // must match the hooked method's parameters in count and type, with a boxed
                // Integer for each int.
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(obj, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.intObject(checkCallingUriPermission_aroundBody626(group, uri, modeFlags, joinPoint));
                }
            }
        }
        if (doCallOriginal) {
            // AFTER receives the original arguments, not replacementArgs, along with the Result so
            // far. It may return a different Result, and that Result's returnValue is what the
            // caller gets.
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, obj, method, joinPoint2.getArgs(), result);
        }
        return result.returnValue;
    }

    // Runs the plugin handler's BEFORE and AFTER hooks around the original call, which may be replaced or re-invoked with new arguments.
    private static final Object checkPermission_aroundBody605$advice(ActivityGroup group, String permission, int pid, int uid, JoinPoint joinPoint, PluginAspect methodAspect, AroundClosure increment, JoinPoint joinPoint2) {
        // Same flow as the checkCallingUriPermission advice. Only the wrapped body and its
        // permission, pid and uid arguments differ.
        boolean doCallOriginal = true;
        Signature sig = joinPoint2.getSignature();
        Object retval = sig;
        Method method = methodAspect.getMethod2(sig);
        Object obj = joinPoint2.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation plugin = methodAspect.getAnnotation2(sig);
            if (plugin == null) {
                // The int from the wrapped body is boxed because the advice returns Object.
                return Conversions.intObject(checkPermission_aroundBody604(group, permission, pid, uid, joinPoint));
            }
            String fqplugin = plugin.plugin();
            methodAspect.loadPlugin(fqplugin, obj, plugin);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, fqplugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return Conversions.intObject(checkPermission_aroundBody604(group, permission, pid, uid, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + retval);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, obj, method, joinPoint2.getArgs(), null);
        retval = result;
        if (result == null) {
            result = new HookInvocation.Result();
            retval = result;
            doCallOriginal = false;
            result.returnValue = Conversions.intObject(checkPermission_aroundBody604(group, permission, pid, uid, joinPoint));
        } else {
            doCallOriginal = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(obj, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.intObject(checkPermission_aroundBody604(group, permission, pid, uid, joinPoint));
                }
            }
        }
        if (doCallOriginal) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, obj, method, joinPoint2.getArgs(), result);
        }
        return result.returnValue;
    }

    // Runs the plugin handler's BEFORE and AFTER hooks around the original call, which may be replaced or re-invoked with new arguments.
    private static final Object checkSelfPermission_aroundBody611$advice(ActivityGroup group, String permission, JoinPoint joinPoint, PluginAspect methodAspect, AroundClosure increment, JoinPoint joinPoint2) {
        // Same flow as the checkCallingUriPermission advice, wrapping the single-permission check.
        boolean doCallOriginal = true;
        Signature sig = joinPoint2.getSignature();
        Object retval = sig;
        Method method = methodAspect.getMethod2(sig);
        Object obj = joinPoint2.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation plugin = methodAspect.getAnnotation2(sig);
            if (plugin == null) {
                return Conversions.intObject(checkSelfPermission_aroundBody610(group, permission, joinPoint));
            }
            String fqplugin = plugin.plugin();
            methodAspect.loadPlugin(fqplugin, obj, plugin);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, fqplugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return Conversions.intObject(checkSelfPermission_aroundBody610(group, permission, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + retval);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, obj, method, joinPoint2.getArgs(), null);
        retval = result;
        if (result == null) {
            result = new HookInvocation.Result();
            retval = result;
            doCallOriginal = false;
            result.returnValue = Conversions.intObject(checkSelfPermission_aroundBody610(group, permission, joinPoint));
        } else {
            doCallOriginal = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(obj, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.intObject(checkSelfPermission_aroundBody610(group, permission, joinPoint));
                }
            }
        }
        if (doCallOriginal) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, obj, method, joinPoint2.getArgs(), result);
        }
        return result.returnValue;
    }

    // Runs the plugin handler's BEFORE and AFTER hooks around the original call, which may be replaced or re-invoked with new arguments.
    private static final Object checkUriPermission_aroundBody625$advice(ActivityGroup group, Uri uri, int pid, int uid, int modeFlags, JoinPoint joinPoint, PluginAspect methodAspect, AroundClosure increment, JoinPoint joinPoint2) {
        // Same flow as the checkCallingUriPermission advice, wrapping the overload that takes pid,
        // uid and modeFlags.
        boolean doCallOriginal = true;
        Signature sig = joinPoint2.getSignature();
        Object retval = sig;
        Method method = methodAspect.getMethod2(sig);
        Object obj = joinPoint2.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation plugin = methodAspect.getAnnotation2(sig);
            if (plugin == null) {
                return Conversions.intObject(checkUriPermission_aroundBody624(group, uri, pid, uid, modeFlags, joinPoint));
            }
            String fqplugin = plugin.plugin();
            methodAspect.loadPlugin(fqplugin, obj, plugin);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, fqplugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return Conversions.intObject(checkUriPermission_aroundBody624(group, uri, pid, uid, modeFlags, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + retval);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, obj, method, joinPoint2.getArgs(), null);
        retval = result;
        if (result == null) {
            result = new HookInvocation.Result();
            retval = result;
            doCallOriginal = false;
            result.returnValue = Conversions.intObject(checkUriPermission_aroundBody624(group, uri, pid, uid, modeFlags, joinPoint));
        } else {
            doCallOriginal = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(obj, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.intObject(checkUriPermission_aroundBody624(group, uri, pid, uid, modeFlags, joinPoint));
                }
            }
        }
        if (doCallOriginal) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, obj, method, joinPoint2.getArgs(), result);
        }
        return result.returnValue;
    }

    // Runs the plugin handler's BEFORE and AFTER hooks around the original call, which may be replaced or re-invoked with new arguments.
    private static final Object checkUriPermission_aroundBody631$advice(ActivityGroup group, Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, JoinPoint joinPoint, PluginAspect methodAspect, AroundClosure increment, JoinPoint joinPoint2) {
        // Same flow as the checkCallingUriPermission advice, wrapping the overload that also takes
        // read and write permission names.
        boolean doCallOriginal = true;
        Signature sig = joinPoint2.getSignature();
        Object retval = sig;
        Method method = methodAspect.getMethod2(sig);
        Object obj = joinPoint2.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation plugin = methodAspect.getAnnotation2(sig);
            if (plugin == null) {
                return Conversions.intObject(checkUriPermission_aroundBody630(group, uri, readPermission, writePermission, pid, uid, modeFlags, joinPoint));
            }
            String fqplugin = plugin.plugin();
            methodAspect.loadPlugin(fqplugin, obj, plugin);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, fqplugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return Conversions.intObject(checkUriPermission_aroundBody630(group, uri, readPermission, writePermission, pid, uid, modeFlags, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + retval);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, obj, method, joinPoint2.getArgs(), null);
        retval = result;
        if (result == null) {
            result = new HookInvocation.Result();
            retval = result;
            doCallOriginal = false;
            result.returnValue = Conversions.intObject(checkUriPermission_aroundBody630(group, uri, readPermission, writePermission, pid, uid, modeFlags, joinPoint));
        } else {
            // As in the other permission advice, callAfter is read here even when proceed is
            // false, so AFTER can still run on a call that was skipped.
            doCallOriginal = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(obj, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.intObject(checkUriPermission_aroundBody630(group, uri, readPermission, writePermission, pid, uid, modeFlags, joinPoint));
                }
            }
        }
        if (doCallOriginal) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, obj, method, joinPoint2.getArgs(), result);
        }
        return result.returnValue;
    }

    // Runs the plugin handler's BEFORE and AFTER hooks around the original call, which may be replaced or re-invoked with new arguments.
    private static final Object clearWallpaper_aroundBody553$advice(ActivityGroup group, JoinPoint join_point, PluginAspect methodAspect, AroundClosure increment, JoinPoint fixed_join_point) throws IOException {
        // Same flow as the permission advice, but the wrapped body returns nothing, so every path
        // that runs it returns null. An IOException from the body is not caught here, so it
        // reaches the caller and AFTER does not run.
        Object retval = null;
        boolean doCallOriginal = true;
        Signature sig = fixed_join_point.getSignature();
        // retval holds the signature until BEFORE returns, so the error log below prints the
        // signature.
        retval = sig;
        Method method = methodAspect.getMethod2(sig);
        Object obj = fixed_join_point.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation plugin = methodAspect.getAnnotation2(sig);
            if (plugin == null) {
                // Without an annotation the body runs and null is returned, matching the void
                // signature.
                clearWallpaper_aroundBody552(group, join_point);
                return null;
            }
            String fqplugin = plugin.plugin();
            methodAspect.loadPlugin(fqplugin, obj, plugin);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, fqplugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                clearWallpaper_aroundBody552(group, join_point);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + retval);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE sees the call's arguments. For this method the array is empty, so a non-null
        // replacementArgs should also be empty.
        HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, obj, method, fixed_join_point.getArgs(), null);
        retval = result;
        if (result == null) {
            result = new HookInvocation.Result();
            retval = result;
            // A null Result from BEFORE runs the body once and skips AFTER.
            doCallOriginal = false;
            clearWallpaper_aroundBody552(group, join_point);
            result.returnValue = null;
        } else {
            doCallOriginal = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // For a void method, a successful reflective call yields null, so
                        // returnValue is null on this path as well.
                        result.returnValue = method.invoke(obj, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    clearWallpaper_aroundBody552(group, join_point);
                    result.returnValue = null;
                }
            }
        }
        // AFTER can still change returnValue, and the caller receives whatever it sets.
        if (doCallOriginal) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, obj, method, fixed_join_point.getArgs(), result);
        }
        // retval is reassigned only so it carries the final Result's value out of the method.
        retval = result.returnValue;
        return retval;
    }

    // Runs the plugin handler's BEFORE and AFTER hooks around the original call, which may be replaced or re-invoked with new arguments.
    private static final Object closeContextMenu_aroundBody231$advice(ActivityGroup group, JoinPoint join_point, PluginAspect methodAspect, AroundClosure increment, JoinPoint fixed_join_point) {
        // Same flow as the clearWallpaper advice, wrapping closeContextMenu. The body declares no
        // checked exception.
        Object retval = null;
        boolean doCallOriginal = true;
        Signature sig = fixed_join_point.getSignature();
        retval = sig;
        Method method = methodAspect.getMethod2(sig);
        Object obj = fixed_join_point.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation plugin = methodAspect.getAnnotation2(sig);
            if (plugin == null) {
                // With no annotation the menu call runs directly and null is returned.
                closeContextMenu_aroundBody230(group, join_point);
                return null;
            }
            String fqplugin = plugin.plugin();
            methodAspect.loadPlugin(fqplugin, obj, plugin);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, fqplugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                // A missing handler is logged, and the menu call still runs unhooked.
                closeContextMenu_aroundBody230(group, join_point);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + retval);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, obj, method, fixed_join_point.getArgs(), null);
        retval = result;
        if (result == null) {
            result = new HookInvocation.Result();
            retval = result;
            doCallOriginal = false;
            // A null Result from BEFORE runs the body and skips AFTER.
            closeContextMenu_aroundBody230(group, join_point);
            result.returnValue = null;
        } else {
            doCallOriginal = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(obj, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // When proceed is set without replacement arguments, the body runs once with
                    // the original join point.
                    closeContextMenu_aroundBody230(group, join_point);
                    result.returnValue = null;
                }
            }
        }
        if (doCallOriginal) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, obj, method, fixed_join_point.getArgs(), result);
        }
        retval = result.returnValue;
        return retval;
    }

    // Runs the plugin handler's BEFORE and AFTER hooks around the original call, which may be replaced or re-invoked with new arguments.
    private static final Object closeOptionsMenu_aroundBody221$advice(ActivityGroup group, JoinPoint join_point, PluginAspect methodAspect, AroundClosure increment, JoinPoint fixed_join_point) {
        // Same flow as the clearWallpaper advice, wrapping closeOptionsMenu. The body declares no
        // checked exception.
        Object retval = null;
        boolean doCallOriginal = true;
        Signature sig = fixed_join_point.getSignature();
        retval = sig;
        Method method = methodAspect.getMethod2(sig);
        Object obj = fixed_join_point.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation plugin = methodAspect.getAnnotation2(sig);
            if (plugin == null) {
                // With no annotation the menu call runs directly and null is returned.
                closeOptionsMenu_aroundBody220(group, join_point);
                return null;
            }
            String fqplugin = plugin.plugin();
            methodAspect.loadPlugin(fqplugin, obj, plugin);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, fqplugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                // A missing handler is logged, and the menu call still runs unhooked.
                closeOptionsMenu_aroundBody220(group, join_point);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + retval);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookInvocation.Result result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.BEFORE, obj, method, fixed_join_point.getArgs(), null);
        retval = result;
        if (result == null) {
            result = new HookInvocation.Result();
            retval = result;
            doCallOriginal = false;
            // A null Result from BEFORE runs the body and skips AFTER.
            closeOptionsMenu_aroundBody220(group, join_point);
            result.returnValue = null;
        } else {
            doCallOriginal = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(obj, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // When proceed is set without replacement arguments, the body runs once with
                    // the original join point.
                    closeOptionsMenu_aroundBody220(group, join_point);
                    result.returnValue = null;
                }
            }
        }
        if (doCallOriginal) {
            result = (HookInvocation.Result) handler.invoke(TimingHook.HookPhase.AFTER, obj, method, fixed_join_point.getArgs(), result);
        }
        retval = result.returnValue;
        return retval;
    }
}
