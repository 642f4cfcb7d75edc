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
import com.pelvaro.mdx.hooks.HookResults.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice wrappers that route each call through the plugin's hook handler and fall back to
// the original method body when no plugin or handler is present.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements
        ContextHolder {

    /**
     * Wraps revokeUriPermission(Uri, int). If the annotation or the handler cannot be found, the
     * original body runs directly, so a failed lookup never drops the call. Only a before handler
     * that returns a Result with proceed false can skip the body. The wrapper returns null because
     * the wrapped method is void.
     */
    private static final Object revokeUriPermission_aroundBody595$advice(
            TabActivity thiz, Uri uri, int mode, JoinPoint tjp,
            PluginAspect aspect, AroundClosure ac, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method methodToCall = aspect.getMethod(sig);
        Object self = thisJoinPoint.getThis();
        TimingHook handler;

        try {
            CtxPluginAnnotation cpa = aspect.getAnnotation(sig);
            if (cpa == null) {
                revokeUriPermission_aroundBody594(thiz, uri, mode, tjp);
                return null;
            }
            String pluginName = cpa.plugin();
            // The plugin must be loaded before the handler lookup below, which is keyed by the
            // same plugin name.
            aspect.loadPlugin(pluginName, self, cpa);
            // This cast needs self to implement ContextHolder. TabActivity does, so it holds for
            // instances of this class.
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
            if (handler == null) {
                // Execution handler missing!
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                revokeUriPermission_aroundBody594(thiz, uri, mode, tjp);
                return null;
            }
        } catch (IncompatibleClassChangeError x) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The before handler gets the original arguments and a null Result. If it returns null,
        // the method runs normally. Otherwise its proceed, arguments and callAfter fields decide
        // what happens next.
        Result result = (Result) handler.invoke(HookPhase.BEFORE, self, methodToCall,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            // The before handler returned nothing: run the original method and skip the after handler.
            result = new Result();
            revokeUriPermission_aroundBody594(thiz, uri, mode, tjp);
            result.value = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    // The before handler supplied replacement arguments, so call the method with them.
                    try {
                        // The reflective call goes through self with the handler's arguments. Any
                        // exception is stored on result.exception and not rethrown here. Unless an
                        // after handler acts on it, it goes no further than the log.
                        result.value = methodToCall.invoke(self, result.arguments);
                    } catch (Exception x) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", x);
                        result.exception = x;
                    }
                } else {
                    revokeUriPermission_aroundBody594(thiz, uri, mode, tjp);
                    // Any value the before handler set is cleared, because the wrapped method
                    // returns nothing.
                    result.value = null;
                }
            }
        }
        // The after handler sees the original join-point arguments, not replacement ones, plus the
        // Result built so far. It must return a non-null Result, since value is read from it
        // unconditionally below.
        if (callAfter) {
            result = (Result) handler.invoke(HookPhase.AFTER, self, methodToCall,
                    thisJoinPoint.getArgs(), result);
        }
        // For this void method the value is null unless the replacement-argument path or a handler
        // set one.
        return result.value;
    }

    /**
     * Wraps the revokeUriPermission overload that also takes a target package. The flow matches
     * the two-argument wrapper: fall back to the body on lookup failure, otherwise let the before
     * and after handlers steer the call.
     */
    private static final Object revokeUriPermission_aroundBody597$advice(
            TabActivity thiz, String targetPackage, Uri uri, int mode,
            JoinPoint tjp, PluginAspect aspect, AroundClosure ac,
            JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method methodToCall = aspect.getMethod(sig);
        Object self = thisJoinPoint.getThis();
        TimingHook handler;

        try {
            CtxPluginAnnotation cpa = aspect.getAnnotation(sig);
            if (cpa == null) {
                revokeUriPermission_aroundBody596(thiz, targetPackage, uri, mode, tjp);
                return null;
            }
            String pluginName = cpa.plugin();
            aspect.loadPlugin(pluginName, self, cpa);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
            if (handler == null) {
                // Execution handler missing!
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                revokeUriPermission_aroundBody596(thiz, targetPackage, uri, mode, tjp);
                return null;
            }
        } catch (IncompatibleClassChangeError x) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Result result = (Result) handler.invoke(HookPhase.BEFORE, self, methodToCall,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            // The before handler returned nothing: run the original method and skip the after handler.
            result = new Result();
            revokeUriPermission_aroundBody596(thiz, targetPackage, uri, mode, tjp);
            result.value = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    // The before handler supplied replacement arguments, so call the method with them.
                    try {
                        // Exceptions from the reflective call are kept on result.exception rather
                        // than thrown to the caller.
                        result.value = methodToCall.invoke(self, result.arguments);
                    } catch (Exception x) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", x);
                        result.exception = x;
                    }
                } else {
                    revokeUriPermission_aroundBody596(thiz, targetPackage, uri, mode, tjp);
                    // The void method produces no value, so anything the before handler stored is
                    // discarded.
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            // The after handler must return a non-null Result, since value is read from it next.
            result = (Result) handler.invoke(HookPhase.AFTER, self, methodToCall,
                    thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Wraps requestVisibleBehind(boolean). Unlike the void wrappers, every direct run of the body
     * is boxed to a Boolean and returned. The handlers may leave result.value null, for example
     * when proceed is false and nothing was set.
     */
    private static final Object requestVisibleBehind_aroundBody383$advice(
            TabActivity thiz, boolean visible, JoinPoint tjp,
            PluginAspect aspect, AroundClosure ac, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method methodToCall = aspect.getMethod(sig);
        Object self = thisJoinPoint.getThis();
        TimingHook handler;

        try {
            CtxPluginAnnotation cpa = aspect.getAnnotation(sig);
            if (cpa == null) {
                // Without an annotation the body's boolean is returned boxed, with no handler
                // involved.
                return Conversions.booleanObject(requestVisibleBehind_aroundBody382(thiz, visible, tjp));
            }
            String pluginName = cpa.plugin();
            aspect.loadPlugin(pluginName, self, cpa);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
            if (handler == null) {
                // Execution handler missing!
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                // The boxed result of the body is returned even though the handler is missing.
                return Conversions.booleanObject(requestVisibleBehind_aroundBody382(thiz, visible, tjp));
            }
        } catch (IncompatibleClassChangeError x) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Result result = (Result) handler.invoke(HookPhase.BEFORE, self, methodToCall,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            // The before handler returned nothing: run the original method and skip the after handler.
            result = new Result();
            // A null before-result means a plain run, so the body's boolean becomes the value and
            // the after handler is skipped.
            result.value = Conversions.booleanObject(requestVisibleBehind_aroundBody382(thiz, visible, tjp));
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    // The before handler supplied replacement arguments, so call the method with them.
                    try {
                        // The reflective result is already boxed, so no conversion is needed here.
                        result.value = methodToCall.invoke(self, result.arguments);
                    } catch (Exception x) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", x);
                        result.exception = x;
                    }
                } else {
                    // Here the body's boolean replaces any value the before handler may have
                    // stored.
                    result.value = Conversions.booleanObject(requestVisibleBehind_aroundBody382(thiz, visible, tjp));
                }
            }
        }
        if (callAfter) {
            // The after handler may overwrite the Boolean produced above. It must return a
            // non-null Result.
            result = (Result) handler.invoke(HookPhase.AFTER, self, methodToCall,
                    thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Wraps sendBroadcastAsUser(Intent, UserHandle). It is void, so every path returns null unless
     * a handler supplies a value. Lookup failures fall back to sending the broadcast directly.
     */
    private static final Object sendBroadcastAsUser_aroundBody537$advice(
            TabActivity thiz, Intent intent, UserHandle user, JoinPoint tjp,
            PluginAspect aspect, AroundClosure ac, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method methodToCall = aspect.getMethod(sig);
        Object self = thisJoinPoint.getThis();
        TimingHook handler;

        try {
            CtxPluginAnnotation cpa = aspect.getAnnotation(sig);
            if (cpa == null) {
                sendBroadcastAsUser_aroundBody536(thiz, intent, user, tjp);
                return null;
            }
            String pluginName = cpa.plugin();
            aspect.loadPlugin(pluginName, self, cpa);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
            if (handler == null) {
                // Execution handler missing!
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                sendBroadcastAsUser_aroundBody536(thiz, intent, user, tjp);
                return null;
            }
        } catch (IncompatibleClassChangeError x) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Result result = (Result) handler.invoke(HookPhase.BEFORE, self, methodToCall,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            // The before handler returned nothing: run the original method and skip the after handler.
            result = new Result();
            sendBroadcastAsUser_aroundBody536(thiz, intent, user, tjp);
            result.value = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    // The before handler supplied replacement arguments, so call the method with them.
                    try {
                        // A failure in the reflective send is recorded on result.exception, not
                        // thrown to the caller.
                        result.value = methodToCall.invoke(self, result.arguments);
                    } catch (Exception x) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", x);
                        result.exception = x;
                    }
                } else {
                    sendBroadcastAsUser_aroundBody536(thiz, intent, user, tjp);
                    // Clears any value left by the before handler, since the method returns
                    // nothing.
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            result = (Result) handler.invoke(HookPhase.AFTER, self, methodToCall,
                    thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Wraps sendBroadcastAsUser with a receiver permission. The permission is forwarded unchanged
     * on every direct call, and the flow matches the other void wrappers.
     */
    private static final Object sendBroadcastAsUser_aroundBody539$advice(
            TabActivity thiz, Intent intent, UserHandle user,
            String receiverPermission, JoinPoint tjp, PluginAspect aspect,
            AroundClosure ac, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method methodToCall = aspect.getMethod(sig);
        Object self = thisJoinPoint.getThis();
        TimingHook handler;

        try {
            CtxPluginAnnotation cpa = aspect.getAnnotation(sig);
            if (cpa == null) {
                sendBroadcastAsUser_aroundBody538(thiz, intent, user, receiverPermission, tjp);
                return null;
            }
            String pluginName = cpa.plugin();
            aspect.loadPlugin(pluginName, self, cpa);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
            if (handler == null) {
                // Execution handler missing!
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                sendBroadcastAsUser_aroundBody538(thiz, intent, user, receiverPermission, tjp);
                return null;
            }
        } catch (IncompatibleClassChangeError x) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Result result = (Result) handler.invoke(HookPhase.BEFORE, self, methodToCall,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            // The before handler returned nothing: run the original method and skip the after handler.
            result = new Result();
            sendBroadcastAsUser_aroundBody538(thiz, intent, user, receiverPermission, tjp);
            result.value = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    // The before handler supplied replacement arguments, so call the method with them.
                    try {
                        // Replacement arguments must match this four-parameter signature, or the
                        // reflective call fails and the exception lands on result.exception.
                        result.value = methodToCall.invoke(self, result.arguments);
                    } catch (Exception x) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", x);
                        result.exception = x;
                    }
                } else {
                    sendBroadcastAsUser_aroundBody538(thiz, intent, user, receiverPermission, tjp);
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            result = (Result) handler.invoke(HookPhase.AFTER, self, methodToCall,
                    thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Wraps sendBroadcast(Intent). If no handler exists, the broadcast is still sent through the
     * original body.
     */
    private static final Object sendBroadcast_aroundBody529$advice(
            TabActivity thiz, Intent intent, JoinPoint tjp, PluginAspect aspect,
            AroundClosure ac, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method methodToCall = aspect.getMethod(sig);
        Object self = thisJoinPoint.getThis();
        TimingHook handler;

        try {
            CtxPluginAnnotation cpa = aspect.getAnnotation(sig);
            if (cpa == null) {
                sendBroadcast_aroundBody528(thiz, intent, tjp);
                return null;
            }
            String pluginName = cpa.plugin();
            aspect.loadPlugin(pluginName, self, cpa);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
            if (handler == null) {
                // Execution handler missing!
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                sendBroadcast_aroundBody528(thiz, intent, tjp);
                return null;
            }
        } catch (IncompatibleClassChangeError x) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Result result = (Result) handler.invoke(HookPhase.BEFORE, self, methodToCall,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            // The before handler returned nothing: run the original method and skip the after handler.
            result = new Result();
            // With no before-result the broadcast is sent as-is and no after handler runs.
            sendBroadcast_aroundBody528(thiz, intent, tjp);
            result.value = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    // The before handler supplied replacement arguments, so call the method with them.
                    try {
                        result.value = methodToCall.invoke(self, result.arguments);
                    } catch (Exception x) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", x);
                        result.exception = x;
                    }
                } else {
                    sendBroadcast_aroundBody528(thiz, intent, tjp);
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            // The after handler receives the original Intent from the join point, even when
            // replacement arguments were used.
            result = (Result) handler.invoke(HookPhase.AFTER, self, methodToCall,
                    thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Wraps sendBroadcast(Intent, String) with a receiver permission. The flow is the same as the
     * single-argument version.
     */
    private static final Object sendBroadcast_aroundBody531$advice(
            TabActivity thiz, Intent intent, String receiverPermission,
            JoinPoint tjp, PluginAspect aspect, AroundClosure ac,
            JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method methodToCall = aspect.getMethod(sig);
        Object self = thisJoinPoint.getThis();
        TimingHook handler;

        try {
            CtxPluginAnnotation cpa = aspect.getAnnotation(sig);
            if (cpa == null) {
                sendBroadcast_aroundBody530(thiz, intent, receiverPermission, tjp);
                return null;
            }
            String pluginName = cpa.plugin();
            aspect.loadPlugin(pluginName, self, cpa);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
            if (handler == null) {
                // Execution handler missing!
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                sendBroadcast_aroundBody530(thiz, intent, receiverPermission, tjp);
                return null;
            }
        } catch (IncompatibleClassChangeError x) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Result result = (Result) handler.invoke(HookPhase.BEFORE, self, methodToCall,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            // The before handler returned nothing: run the original method and skip the after handler.
            result = new Result();
            sendBroadcast_aroundBody530(thiz, intent, receiverPermission, tjp);
            result.value = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    // The before handler supplied replacement arguments, so call the method with them.
                    try {
                        // Exceptions here are caught and recorded, so the caller sees a normal
                        // return unless a handler reacts.
                        result.value = methodToCall.invoke(self, result.arguments);
                    } catch (Exception x) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", x);
                        result.exception = x;
                    }
                } else {
                    sendBroadcast_aroundBody530(thiz, intent, receiverPermission, tjp);
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            result = (Result) handler.invoke(HookPhase.AFTER, self, methodToCall,
                    thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Wraps sendOrderedBroadcastAsUser. On direct calls, all nine arguments, including the result
     * receiver, scheduler and initial code, data and extras, are forwarded unchanged. Replacement
     * arguments must supply all nine in the same order.
     */
    private static final Object sendOrderedBroadcastAsUser_aroundBody541$advice(
            TabActivity thiz, Intent intent, UserHandle user,
            String receiverPermission, BroadcastReceiver resultReceiver,
            Handler scheduler, int initialCode, String initialData,
            Bundle initialExtras, JoinPoint tjp, PluginAspect aspect,
            AroundClosure ac, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method methodToCall = aspect.getMethod(sig);
        Object self = thisJoinPoint.getThis();
        TimingHook handler;

        try {
            CtxPluginAnnotation cpa = aspect.getAnnotation(sig);
            if (cpa == null) {
                // Missing annotation: the ordered broadcast is sent directly, with no handler
                // involved.
                sendOrderedBroadcastAsUser_aroundBody540(thiz, intent, user, receiverPermission, resultReceiver,
                        scheduler, initialCode, initialData, initialExtras, tjp);
                return null;
            }
            String pluginName = cpa.plugin();
            aspect.loadPlugin(pluginName, self, cpa);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginName);
            if (handler == null) {
                // Execution handler missing!
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                sendOrderedBroadcastAsUser_aroundBody540(thiz, intent, user, receiverPermission, resultReceiver,
                        scheduler, initialCode, initialData, initialExtras, tjp);
                return null;
            }
        } catch (IncompatibleClassChangeError x) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Result result = (Result) handler.invoke(HookPhase.BEFORE, self, methodToCall,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            // The before handler returned nothing: run the original method and skip the after handler.
            result = new Result();
            sendOrderedBroadcastAsUser_aroundBody540(thiz, intent, user, receiverPermission, resultReceiver,
                    scheduler, initialCode, initialData, initialExtras, tjp);
            result.value = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    // The before handler supplied replacement arguments, so call the method with them.
                    try {
                        // The reflective call uses the handler's argument array, so its length and
                        // types must match the nine parameters. A mismatch surfaces on
                        // result.exception.
                        result.value = methodToCall.invoke(self, result.arguments);
                    } catch (Exception x) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", x);
                        result.exception = x;
                    }
                } else {
                    sendOrderedBroadcastAsUser_aroundBody540(thiz, intent, user, receiverPermission, resultReceiver,
                            scheduler, initialCode, initialData, initialExtras, tjp);
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            // The after handler gets the original nine arguments and must return a non-null
            // Result.
            result = (Result) handler.invoke(HookPhase.AFTER, self, methodToCall,
                    thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

}
