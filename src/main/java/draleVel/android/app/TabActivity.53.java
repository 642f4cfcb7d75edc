package draleVel.android.app;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Hooks;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Each advice below reads a CtxPluginAnnotation for its signature and uses its plugin name to load
 * the plugin and look up a Handler2. When no annotation is found, the original runs unhooked.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    //===============================================
    //Hook: stopManagingCursor
    private static final Object stopManagingCursor_aroundBody125$advice(TabActivity thiz, Cursor cursor, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundC, JoinPoint member) {
        // Around advice for stopManagingCursor. The steps run in a fixed order: find the plugin
        // annotation, load the plugin, look up its handler by plugin name, call the BEFORE phase,
        // then run the original, a replacement or nothing, then optionally the AFTER phase. The
        // method is void, so the value returned is null unless a replacement call or the AFTER
        // phase puts something in result.value.
        Object retVal = null;
        Signature sig = member.getSignature();
        Method method = pluginAspect.getMethod(sig);
        Object that = member.getThis();
        Handler2 h;
        try {
            CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation(sig);
        
            // Without the annotation there is no plugin to consult, so the original runs unhooked
            // and null is returned.
            if (pluginAnnotation == null) {
                stopManagingCursor_aroundBody124(thiz, cursor, joinPoint);
                return retVal;
            }

            String pluginName = pluginAnnotation.plugin();
            // The plugin is loaded before the handler lookup below, which finds the handler by the
            // same plugin name.
            pluginAspect.loadPlugin(pluginName, that, pluginAnnotation);

            h = (Handler2)PluginAspect.getHandlerByName((ContextHolder)that, pluginName);

            // A missing handler is logged at wtf level and the original still runs, so the call is
            // not skipped.
            if(h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                stopManagingCursor_aroundBody124(thiz, cursor, joinPoint);
                return retVal;
            }
        } catch(IncompatibleClassChangeError e) {
            // Only IncompatibleClassChangeError is caught, and only around the annotation and
            // handler lookup. It is logged with the signature and rethrown as a new error without
            // the original as cause, so the original body does not run.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The BEFORE phase sees the unmodified arguments and no prior result.
        Hooks.Result result = (Hooks.Result)h.invoke(Handler2.HookPhase.BEFORE,
                that, method, member.getArgs(), null);

        // The BEFORE result decides what happens. A null result runs the original and skips AFTER.
        // Success with no arguments runs the original. Success with arguments calls the method
        // reflectively with those arguments instead. Success cleared runs neither and keeps the
        // handler's value. In every non-null case, the handled flag alone decides whether AFTER
        // runs.
        boolean invokeOldVersion = false;
        boolean invokeAfter;
        if (null == result) {
            result = new Hooks.Result();
            stopManagingCursor_aroundBody124(thiz, cursor, joinPoint);
            result.value = null;
            invokeAfter = false;
        } else {
            invokeAfter = result.handled;
            if (result.success) {
                invokeOldVersion = true;
                if (result.arguments != null) {
                    invokeOldVersion = false;
                    try {
                        // The replacement goes through reflection on the same Method with the
                        // handler's argument array, whose length and types must match the method's
                        // parameters.
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        // The exception is stored, not rethrown. It reaches the caller only if the
                        // AFTER phase acts on result.exception, and it is dropped when handled is
                        // false.
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                }
            }
        }

        if(invokeOldVersion) {
            stopManagingCursor_aroundBody124(thiz, cursor, joinPoint);
            // This is forced to null because the original returns nothing, which also discards any
            // value the BEFORE phase placed in the result.
            result.value = null;
        }

        if (invokeAfter) {
            // AFTER receives the join point's original arguments even when replacement arguments
            // were used. Its return value replaces the result, so it must not return null, or
            // reading result.value below throws NullPointerException.
            result = (Hooks.Result)h.invoke(Handler2.HookPhase.AFTER,
                    that, method, member.getArgs(), result);
        }
        retVal = result.value;
        
        return retVal;
    }

    //===============================================
    //Hook: stopService
    private static final Object stopService_aroundBody569$advice(TabActivity thiz, Intent intent, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundC, JoinPoint member) {
        // Same flow as the stopManagingCursor advice, but the original returns a boolean. It is
        // boxed with Conversions.booleanObject on every path that runs it, so the advice can
        // return Object.
        Signature sig = member.getSignature();
        Method method = pluginAspect.getMethod(sig);
        Object that = member.getThis();
        Object retVal = null;
        Handler2 h;
        try {
            CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation(sig);
        
            if (pluginAnnotation == null)
                return Conversions.booleanObject(stopService_aroundBody568(thiz, intent, joinPoint));

            String pluginName = pluginAnnotation.plugin();
            pluginAspect.loadPlugin(pluginName, that, pluginAnnotation);
            h = (Handler2)PluginAspect.getHandlerByName((ContextHolder)that, pluginName);

            if(h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                return Conversions.booleanObject(stopService_aroundBody568(thiz, intent, joinPoint));
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Hooks.Result result = (Hooks.Result)h.invoke(Handler2.HookPhase.BEFORE,
                that, method, member.getArgs(), null);

        boolean invokeOldVersion = false;
        boolean invokeAfter;
        // Here a null BEFORE result keeps the original's boolean instead of discarding it.
        if (null == result) {
            result = new Hooks.Result();
            result.value = Conversions.booleanObject(stopService_aroundBody568(thiz, intent, joinPoint));
            invokeAfter = false;
        } else {
            invokeAfter = result.handled;
            if (result.success) {
                invokeOldVersion = true;
                if (result.arguments != null) {
                    invokeOldVersion = false;
                    try {
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                }
            }
        }

        if(invokeOldVersion) {
            // This overwrites any value the BEFORE phase set, so a successful result without
            // replacement arguments always returns the original's answer.
            result.value = Conversions.booleanObject(stopService_aroundBody568(thiz, intent, joinPoint));
        }

        if (invokeAfter) {
            result = (Hooks.Result)h.invoke(Handler2.HookPhase.AFTER,
                that, method, member.getArgs(), result);
        }
        // When the BEFORE result has success cleared, the value returned is whatever the handler
        // set, possibly null, and it is not checked here.
        retVal = result.value;
        return retVal;
    }

    //===============================================
    //Hook: takeKeyEvents
    private static final Object takeKeyEvents_aroundBody253$advice(TabActivity thiz, boolean get, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundC, JoinPoint member) {
        // Same flow as the stopManagingCursor advice for the void takeKeyEvents. The boolean get
        // reaches the original unchanged, while a replacement call uses only the handler's
        // arguments.
        Object retVal = null;
        Signature sig = member.getSignature();
        Method method = pluginAspect.getMethod(sig);
        Object that = member.getThis();
        Handler2 h;
        try {
            CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation(sig);

            if (pluginAnnotation == null) {
                takeKeyEvents_aroundBody252(thiz, get, joinPoint);
                return retVal;
            }

            String pluginName = pluginAnnotation.plugin();
            pluginAspect.loadPlugin(pluginName, that, pluginAnnotation);

            h = (Handler2)PluginAspect.getHandlerByName((ContextHolder)that, pluginName);

            if(h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                takeKeyEvents_aroundBody252(thiz, get, joinPoint);
                return retVal;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Hooks.Result result = (Hooks.Result)h.invoke(Handler2.HookPhase.BEFORE,
                that, method, member.getArgs(), null);

        boolean invokeOldVersion = false;
        boolean invokeAfter;
        if (null == result) {
            result = new Hooks.Result();
            takeKeyEvents_aroundBody252(thiz, get, joinPoint);
            result.value = null;
            invokeAfter = false;
        } else {
            invokeAfter = result.handled;
            if (result.success) {
                invokeOldVersion = true;
                if (result.arguments != null) {
                    invokeOldVersion = false;
                    try {
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                }
            }
        }

        if(invokeOldVersion) {
            takeKeyEvents_aroundBody252(thiz, get, joinPoint);
            result.value = null;
        }

        if (invokeAfter) {
            result = (Hooks.Result)h.invoke(Handler2.HookPhase.AFTER,
                    that, method, member.getArgs(), result);
        }
        retVal = result.value;
        
        return retVal;
    }

    //===============================================
    //Hook: triggerSearch
    private static final Object triggerSearch_aroundBody251$advice(TabActivity thiz, String get, Bundle set, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundC, JoinPoint member) {
        // Same flow as the stopManagingCursor advice. The original receives get and set exactly as
        // passed in, while a replacement call uses only the handler's arguments.
        Object retVal = null;
        Signature sig = member.getSignature();
        Method method = pluginAspect.getMethod(sig);
        Object that = member.getThis();
        Handler2 h;
        try {
            CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation(sig);
        
            if (pluginAnnotation == null) {
                triggerSearch_aroundBody250(thiz, get, set, joinPoint);
                return retVal;
            }

            String pluginName = pluginAnnotation.plugin();
            pluginAspect.loadPlugin(pluginName, that, pluginAnnotation);

            h = (Handler2)PluginAspect.getHandlerByName((ContextHolder)that, pluginName);

            if(h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                triggerSearch_aroundBody250(thiz, get, set, joinPoint);
                return retVal;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Hooks.Result result = (Hooks.Result)h.invoke(Handler2.HookPhase.BEFORE,
                that, method, member.getArgs(), null);

        boolean invokeOldVersion = false;
        boolean invokeAfter;
        if (null == result) {
            result = new Hooks.Result();
            triggerSearch_aroundBody250(thiz, get, set, joinPoint);
            result.value = null;
            invokeAfter = false;
        } else {
            invokeAfter = result.handled;
            if (result.success) {
                invokeOldVersion = true;
                if (result.arguments != null) {
                    invokeOldVersion = false;
                    try {
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                }
            }
        }

        if(invokeOldVersion) {
            triggerSearch_aroundBody250(thiz, get, set, joinPoint);
            result.value = null;
        }

        if (invokeAfter) {
            result = (Hooks.Result)h.invoke(Handler2.HookPhase.AFTER,
                    that, method, member.getArgs(), result);
        }
        retVal = result.value;
        
        return retVal;
    }

    //===============================================
    //Hook: unbindService
    private static final Object unbindService_aroundBody573$advice(TabActivity thiz, ServiceConnection conn, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundC, JoinPoint member) {
        // Same flow as the stopManagingCursor advice for unbindService. When the BEFORE result has
        // success cleared, this advice does not unbind the connection.
        Object retVal = null;
        Signature sig = member.getSignature();
        Method method = pluginAspect.getMethod(sig);
        Object that = member.getThis();
        Handler2 h;
        try {
            CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation(sig);
        
            if (pluginAnnotation == null) {
                unbindService_aroundBody572(thiz, conn, joinPoint);
                return retVal;
            }

            String pluginName = pluginAnnotation.plugin();
            pluginAspect.loadPlugin(pluginName, that, pluginAnnotation);

            h = (Handler2)PluginAspect.getHandlerByName((ContextHolder)that, pluginName);

            if(h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                unbindService_aroundBody572(thiz, conn, joinPoint);
                return retVal;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Hooks.Result result = (Hooks.Result)h.invoke(Handler2.HookPhase.BEFORE,
                that, method, member.getArgs(), null);

        boolean invokeOldVersion = false;
        boolean invokeAfter;
        if (null == result) {
            result = new Hooks.Result();
            unbindService_aroundBody572(thiz, conn, joinPoint);
            result.value = null;
            invokeAfter = false;
        } else {
            invokeAfter = result.handled;
            if (result.success) {
                invokeOldVersion = true;
                if (result.arguments != null) {
                    invokeOldVersion = false;
                    try {
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                }
            }
        }

        if(invokeOldVersion) {
            unbindService_aroundBody572(thiz, conn, joinPoint);
            result.value = null;
        }

        if (invokeAfter) {
            result = (Hooks.Result)h.invoke(Handler2.HookPhase.AFTER,
                    that, method, member.getArgs(), result);
        }
        retVal = result.value;
        
        return retVal;
    }

    //===============================================
    //Hook: unregisterComponentCallbacks
    private static final Object unregisterComponentCallbacks_aroundBody631$advice(TabActivity thiz, ComponentCallbacks callb, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundC, JoinPoint member) {
        // Same flow as the stopManagingCursor advice for unregisterComponentCallbacks. It returns
        // null unless a replacement call or the AFTER phase sets a value.
        Object retVal = null;
        Signature sig = member.getSignature();
        Method method = pluginAspect.getMethod(sig);
        Object that = member.getThis();
        Handler2 h;
        try {
            CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation(sig);
            
            if (pluginAnnotation == null) {
                unregisterComponentCallbacks_aroundBody630(thiz, callb, joinPoint);
                return retVal;
            }

            String pluginName = pluginAnnotation.plugin();
            pluginAspect.loadPlugin(pluginName, that, pluginAnnotation);

            h = (Handler2)PluginAspect.getHandlerByName((ContextHolder)that, pluginName);

            if(h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                unregisterComponentCallbacks_aroundBody630(thiz, callb, joinPoint);
                return retVal;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Hooks.Result result = (Hooks.Result)h.invoke(Handler2.HookPhase.BEFORE,
                that, method, member.getArgs(), null);

        boolean invokeOldVersion = false;
        boolean invokeAfter;
        if (null == result) {
            result = new Hooks.Result();
            unregisterComponentCallbacks_aroundBody630(thiz, callb, joinPoint);
            result.value = null;
            invokeAfter = false;
        } else {
            invokeAfter = result.handled;
            if (result.success) {
                invokeOldVersion = true;
                if (result.arguments != null) {
                    invokeOldVersion = false;
                    try {
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                }
            }
        }

        if(invokeOldVersion) {
            unregisterComponentCallbacks_aroundBody630(thiz, callb, joinPoint);
            result.value = null;
        }

        if (invokeAfter) {
            result = (Hooks.Result)h.invoke(Handler2.HookPhase.AFTER,
                    that, method, member.getArgs(), result);
        }
        retVal = result.value;
        
        return retVal;
    }

    //===============================================
    //Hook: unregisterForContextMenu
    private static final Object unregisterForContextMenu_aroundBody227$advice(TabActivity thiz, View view, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundC, JoinPoint member) {
        // Same flow as the stopManagingCursor advice for unregisterForContextMenu. The view
        // reaches the original unchanged, and with success cleared the original is not called at
        // all.
        Object retVal = null;
        Signature sig = member.getSignature();
        Method method = pluginAspect.getMethod(sig);
        Object that = member.getThis();
        Handler2 h;
        try {
            CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation(sig);
        
            if (pluginAnnotation == null) {
                unregisterForContextMenu_aroundBody226(thiz, view, joinPoint);
                return retVal;
            }

            String pluginName = pluginAnnotation.plugin();
            pluginAspect.loadPlugin(pluginName, that, pluginAnnotation);

            h = (Handler2)PluginAspect.getHandlerByName((ContextHolder)that, pluginName);

            if(h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                unregisterForContextMenu_aroundBody226(thiz, view, joinPoint);
                return retVal;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Hooks.Result result = (Hooks.Result)h.invoke(Handler2.HookPhase.BEFORE,
                that, method, member.getArgs(), null);

        boolean invokeOldVersion = false;
        boolean invokeAfter;
        if (null == result) {
            result = new Hooks.Result();
            unregisterForContextMenu_aroundBody226(thiz, view, joinPoint);
            result.value = null;
            invokeAfter = false;
        } else {
            invokeAfter = result.handled;
            if (result.success) {
                invokeOldVersion = true;
                if (result.arguments != null) {
                    invokeOldVersion = false;
                    try {
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                }
            }
        }

        if(invokeOldVersion) {
            unregisterForContextMenu_aroundBody226(thiz, view, joinPoint);
            result.value = null;
        }

        if (invokeAfter) {
            result = (Hooks.Result)h.invoke(Handler2.HookPhase.AFTER,
                    that, method, member.getArgs(), result);
        }
        retVal = result.value;
        
        return retVal;
    }

    //===============================================
    //Hook: unregisterReceiver
    private static final Object unregisterReceiver_aroundBody563$advice(TabActivity thiz, BroadcastReceiver receiver, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundC, JoinPoint member) {
        // Same flow as the stopManagingCursor advice for unregisterReceiver. When the BEFORE
        // result has success cleared, this advice does not unregister the receiver.
        Object retVal = null;
        Signature sig = member.getSignature();
        Method method = pluginAspect.getMethod(sig);
        Object that = member.getThis();
        Handler2 h;
        try {
            CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation(sig);
            
            if (pluginAnnotation == null) {
                unregisterReceiver_aroundBody562(thiz, receiver, joinPoint);
                return retVal;
            }

            String pluginName = pluginAnnotation.plugin();
            pluginAspect.loadPlugin(pluginName, that, pluginAnnotation);

            h = (Handler2)PluginAspect.getHandlerByName((ContextHolder)that, pluginName);

            if(h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                unregisterReceiver_aroundBody562(thiz, receiver, joinPoint);
                return retVal;
            }
        } catch(IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Hooks.Result result = (Hooks.Result)h.invoke(Handler2.HookPhase.BEFORE,
                that, method, member.getArgs(), null);

        boolean invokeOldVersion = false;
        boolean invokeAfter;
        if (null == result) {
            result = new Hooks.Result();
            unregisterReceiver_aroundBody562(thiz, receiver, joinPoint);
            result.value = null;
            invokeAfter = false;
        } else {
            invokeAfter = result.handled;
            if (result.success) {
                invokeOldVersion = true;
                if (result.arguments != null) {
                    invokeOldVersion = false;
                    try {
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                }
            }
        }

        if(invokeOldVersion) {
            unregisterReceiver_aroundBody562(thiz, receiver, joinPoint);
            result.value = null;
        }

        if (invokeAfter) {
            result = (Hooks.Result)h.invoke(Handler2.HookPhase.AFTER,
                    that, method, member.getArgs(), result);
        }
        retVal = result.value;
        
        return retVal;
    }

    //===============================================
    //Hook: getSystemService
    private static final Object getSystemService_aroundBody363$advice(TabActivity thiz, String name, JoinPoint joinPoint, ClipboardAspect clipboardAspect, String serviceName, AroundClosure aroundC, JoinPoint member) {
        // The original body runs before any handler is asked, so the clipboard handler receives
        // the real service object as its third argument. The original is given serviceName, the
        // value bound by the aspect. The name parameter is not read here.
        Object retVal = getSystemService_aroundBody362(thiz, serviceName, joinPoint);

        // This stays null when no clipboard handler is registered, and the return below treats
        // null the same as a successful result.
        Hooks.Result result = null; 

        // With no handler, or with a result whose success flag is set, the return below calls the
        // original body a second time and returns that fresh object, not retVal. Only a result
        // with success cleared makes result.value the returned service.
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().onGetSystemService(member.getThis(), serviceName, retVal);
        }
            
        // a handler result that does not ask for the original call supplies the service itself
        return (null == result || result.success) ? getSystemService_aroundBody362(thiz, serviceName, joinPoint) : result.value;
    }

}
