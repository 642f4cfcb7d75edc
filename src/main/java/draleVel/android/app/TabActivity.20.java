package draleVel.android.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.BaseHandler;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Each advice method below wraps one inherited call with the plugin named in the annotation. The
 * class implements ContextHolder because every advice casts the join point's this object to
 * ContextHolder to look up the handler. Without the interface, every hooked call would throw
 * ClassCastException.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    /**
     * Around advice for createPackageContext: runs the plugin hooks around the original call.
     */
    private static final Object createPackageContext_aroundBody615$advice(TabActivity _this, String pkgName, int flags, JoinPoint prc, PluginAspect internal_plugin_aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint)
            throws PackageManager.NameNotFoundException {
        // The signature is the key for the method lookup, the annotation lookup and the error log
        // line, so it is read once up front.
        Signature sig = thisJoinPoint.getSignature();

        // The reflected Method is fetched before anything else because both hook phases receive
        // it, and replacement arguments are invoked through it.
        Method original = internal_plugin_aspect.getMethod(sig);
        Object thisObj = thisJoinPoint.getThis();

        TimingHook handler;
        try {
            // Have we been annotated to load a plugin at this point?
            CtxPluginAnnotation ann = internal_plugin_aspect.getAnnotation(sig);
            if (null == ann) {
                // Without an annotation no plugin is involved, so the original runs directly with
                // its own arguments and no hook sees the call.
                return createPackageContext_aroundBody614(_this, pkgName, flags, prc);
            }
            // Load the plugin into our current context
            String plugin = ann.plugin();
            // Loading has to come before the handler lookup, since the handler is found by the
            // same plugin name and would not exist yet.
            internal_plugin_aspect.loadPlugin(plugin, thisObj, ann);

            // Get our handler
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)thisObj, plugin);
            if (null == handler) {
                // A missing handler is logged but is not fatal: the call falls through to the
                // original, so the activity keeps working without hooks.
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return createPackageContext_aroundBody614(_this, pkgName, flags, prc);
            }
        } catch (IncompatibleClassChangeError icce) {
            // This error is not swallowed. The log line carries the signature, and a fresh error
            // is thrown so the hooked call fails instead of silently skipping the hooks.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // Every path below assigns this before it is read: false when the before phase returns
        // nothing, otherwise the result's handled flag.
        boolean callAfterHooks;
        // Call any before hooks
        BaseHandler.Result r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, original, thisJoinPoint.getArgs(), null);

        // A null result from the before phase means pass through: the original runs with the
        // caller's arguments and the after phase is skipped.
        if (null == r) {
            // No result from the before hooks, just call the original and keep its value
            r = new BaseHandler.Result();
            r.value = createPackageContext_aroundBody614(_this, pkgName, flags, prc);
            callAfterHooks = false;
        } else {
            // Do the after hooks want to run?
            callAfterHooks = r.handled;
            // Should the original be called, possibly with replacement arguments?
            if (r.success) {
                // Reached only when the before phase set success. Otherwise the original never
                // runs and r.value is whatever the before phase supplied. Replacement arguments
                // must match the reflected parameter list in count and type; a mismatch shows up
                // as an exception caught below, not at the caller.
                if (null != r.arguments) {
                    try {
                        // Method.invoke wraps anything the target throws in
                        // InvocationTargetException. A NameNotFoundException raised here therefore
                        // lands in r.exception and is not thrown to the caller of
                        // createPackageContext.
                        r.value = original.invoke(thisObj, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // On failure r.value keeps what the before phase put there, and the
                        // exception is recorded on the result so the after phase can inspect it.
                        r.exception = e;
                    }
                } else {
                    // With success set and no replacement arguments, the original runs with the
                    // arguments it was first called with.
                    r.value = createPackageContext_aroundBody614(_this, pkgName, flags, prc);
                }
            }
        }

        // Call any after hooks
        if (callAfterHooks) {
            // The after phase gets the caller's original arguments, not any replacements, plus the
            // result so far. The result it returns replaces r and supplies the final value.
            r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, original, thisJoinPoint.getArgs(), r);
        }

        // Finally return whatever it spit out
        return r.value;
    }

    /**
     * Around advice for createPendingResult: runs the plugin hooks around the original call.
     */
    private static final Object createPendingResult_aroundBody345$advice(TabActivity _this, int requestCode, Intent intent, int flags, JoinPoint prc, PluginAspect internal_plugin_aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();

        Method original = internal_plugin_aspect.getMethod(sig);
        Object thisObj = thisJoinPoint.getThis();

        TimingHook handler;
        try {
            // Have we been annotated to load a plugin at this point?
            CtxPluginAnnotation ann = internal_plugin_aspect.getAnnotation(sig);
            if (null == ann) {
                // As in the other wrappers, requestCode, intent and flags go to the original
                // unchanged on this path.
                return createPendingResult_aroundBody344(_this, requestCode, intent, flags, prc);
            }
            // Load the plugin into our current context
            String plugin = ann.plugin();
            internal_plugin_aspect.loadPlugin(plugin, thisObj, ann);

            // Get our handler
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)thisObj, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return createPendingResult_aroundBody344(_this, requestCode, intent, flags, prc);
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean callAfterHooks;
        // Call any before hooks
        BaseHandler.Result r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, original, thisJoinPoint.getArgs(), null);

        if (null == r) {
            // No result from the before hooks, just call the original and keep its value
            r = new BaseHandler.Result();
            r.value = createPendingResult_aroundBody344(_this, requestCode, intent, flags, prc);
            callAfterHooks = false;
        } else {
            // Do the after hooks want to run?
            callAfterHooks = r.handled;
            // Should the original be called, possibly with replacement arguments?
            if (r.success) {
                if (null != r.arguments) {
                    try {
                        // Reflection unboxes each int slot from r.arguments. A replacement array
                        // such as {7, intent, 0} works, but a Long in either int slot makes invoke
                        // throw IllegalArgumentException, which is logged and stored like any
                        // other failure.
                        r.value = original.invoke(thisObj, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = createPendingResult_aroundBody344(_this, requestCode, intent, flags, prc);
                }
            }
        }

        // Call any after hooks
        if (callAfterHooks) {
            r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, original, thisJoinPoint.getArgs(), r);
        }

        // Finally return whatever it spit out
        return r.value;
    }

    /**
     * Around advice for databaseList: runs the plugin hooks around the original call.
     */
    private static final Object databaseList_aroundBody513$advice(TabActivity _this, JoinPoint prc, PluginAspect internal_plugin_aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();

        Method original = internal_plugin_aspect.getMethod(sig);
        Object thisObj = thisJoinPoint.getThis();

        TimingHook handler;
        try {
            // Have we been annotated to load a plugin at this point?
            CtxPluginAnnotation ann = internal_plugin_aspect.getAnnotation(sig);
            if (null == ann) {
                // This call takes no arguments, so getArgs() yields an empty array for both hook
                // phases, and any replacement array must be empty too.
                return databaseList_aroundBody512(_this, prc);
            }
            // Load the plugin into our current context
            String plugin = ann.plugin();
            internal_plugin_aspect.loadPlugin(plugin, thisObj, ann);

            // Get our handler
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)thisObj, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return databaseList_aroundBody512(_this, prc);
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean callAfterHooks;
        // Call any before hooks
        BaseHandler.Result r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, original, thisJoinPoint.getArgs(), null);

        if (null == r) {
            // No result from the before hooks, just call the original and keep its value
            r = new BaseHandler.Result();
            r.value = databaseList_aroundBody512(_this, prc);
            callAfterHooks = false;
        } else {
            // Do the after hooks want to run?
            callAfterHooks = r.handled;
            // Should the original be called, possibly with replacement arguments?
            if (r.success) {
                if (null != r.arguments) {
                    try {
                        r.value = original.invoke(thisObj, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = databaseList_aroundBody512(_this, prc);
                }
            }
        }

        // Call any after hooks
        if (callAfterHooks) {
            r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, original, thisJoinPoint.getArgs(), r);
        }

        // Finally return whatever it spit out
        return r.value;
    }

    /**
     * Around advice for deleteDatabase: runs the plugin hooks around the original call.
     */
    private static final Object deleteDatabase_aroundBody509$advice(TabActivity _this, String name, JoinPoint prc, PluginAspect internal_plugin_aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();

        Method original = internal_plugin_aspect.getMethod(sig);
        Object thisObj = thisJoinPoint.getThis();

        TimingHook handler;
        try {
            // Have we been annotated to load a plugin at this point?
            CtxPluginAnnotation ann = internal_plugin_aspect.getAnnotation(sig);
            if (null == ann) {
                // The advice returns Object, so the primitive boolean from the original is boxed
                // here. On this path the caller always receives a Boolean.
                return Conversions.booleanObject(deleteDatabase_aroundBody508(_this, name, prc));
            }
            // Load the plugin into our current context
            String plugin = ann.plugin();
            internal_plugin_aspect.loadPlugin(plugin, thisObj, ann);

            // Get our handler
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)thisObj, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return Conversions.booleanObject(deleteDatabase_aroundBody508(_this, name, prc));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean callAfterHooks;
        // Call any before hooks
        BaseHandler.Result r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, original, thisJoinPoint.getArgs(), null);

        if (null == r) {
            // No result from the before hooks, just call the original and keep its value
            r = new BaseHandler.Result();
            // Boxed for the same reason, so the after phase and the caller both see a Boolean
            // whether or not hooks ran.
            r.value = Conversions.booleanObject(deleteDatabase_aroundBody508(_this, name, prc));
            callAfterHooks = false;
        } else {
            // Do the after hooks want to run?
            callAfterHooks = r.handled;
            // Should the original be called, possibly with replacement arguments?
            if (r.success) {
                if (null != r.arguments) {
                    try {
                        // Reflection already returns a boxed Boolean for a boolean method, so this
                        // branch and the direct call below leave the same type in r.value.
                        r.value = original.invoke(thisObj, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = Conversions.booleanObject(deleteDatabase_aroundBody508(_this, name, prc));
                }
            }
        }

        // Call any after hooks
        if (callAfterHooks) {
            r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, original, thisJoinPoint.getArgs(), r);
        }

        // Finally return whatever it spit out
        return r.value;
    }

    /**
     * Around advice for deleteFile: runs the plugin hooks around the original call.
     */
    private static final Object deleteFile_aroundBody471$advice(TabActivity _this, String name, JoinPoint prc, PluginAspect internal_plugin_aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();

        Method original = internal_plugin_aspect.getMethod(sig);
        Object thisObj = thisJoinPoint.getThis();

        TimingHook handler;
        try {
            // Have we been annotated to load a plugin at this point?
            CtxPluginAnnotation ann = internal_plugin_aspect.getAnnotation(sig);
            if (null == ann) {
                return Conversions.booleanObject(deleteFile_aroundBody470(_this, name, prc));
            }
            // Load the plugin into our current context
            String plugin = ann.plugin();
            internal_plugin_aspect.loadPlugin(plugin, thisObj, ann);

            // Get our handler
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)thisObj, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                // Same fallback as above: the primitive result of deleteFile is boxed before being
                // returned unhooked.
                return Conversions.booleanObject(deleteFile_aroundBody470(_this, name, prc));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean callAfterHooks;
        // Call any before hooks
        BaseHandler.Result r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, original, thisJoinPoint.getArgs(), null);

        if (null == r) {
            // No result from the before hooks, just call the original and keep its value
            r = new BaseHandler.Result();
            r.value = Conversions.booleanObject(deleteFile_aroundBody470(_this, name, prc));
            callAfterHooks = false;
        } else {
            // Do the after hooks want to run?
            callAfterHooks = r.handled;
            // Should the original be called, possibly with replacement arguments?
            if (r.success) {
                if (null != r.arguments) {
                    try {
                        r.value = original.invoke(thisObj, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = Conversions.booleanObject(deleteFile_aroundBody470(_this, name, prc));
                }
            }
        }

        // Call any after hooks
        if (callAfterHooks) {
            r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, original, thisJoinPoint.getArgs(), r);
        }

        // Finally return whatever it spit out
        return r.value;
    }

    /**
     * Around advice for deleteSharedPreferences: runs the plugin hooks around the original call.
     */
    private static final Object deleteSharedPreferences_aroundBody465$advice(TabActivity _this, String name, JoinPoint prc, PluginAspect internal_plugin_aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();

        Method original = internal_plugin_aspect.getMethod(sig);
        Object thisObj = thisJoinPoint.getThis();

        TimingHook handler;
        try {
            // Have we been annotated to load a plugin at this point?
            CtxPluginAnnotation ann = internal_plugin_aspect.getAnnotation(sig);
            if (null == ann) {
                return Conversions.booleanObject(deleteSharedPreferences_aroundBody464(_this, name, prc));
            }
            // Load the plugin into our current context
            String plugin = ann.plugin();
            internal_plugin_aspect.loadPlugin(plugin, thisObj, ann);

            // Get our handler
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)thisObj, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                // The boolean from deleteSharedPreferences is boxed here too, because every path
                // out of this advice returns Object.
                return Conversions.booleanObject(deleteSharedPreferences_aroundBody464(_this, name, prc));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean callAfterHooks;
        // Call any before hooks
        BaseHandler.Result r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, original, thisJoinPoint.getArgs(), null);

        if (null == r) {
            // No result from the before hooks, just call the original and keep its value
            r = new BaseHandler.Result();
            r.value = Conversions.booleanObject(deleteSharedPreferences_aroundBody464(_this, name, prc));
            callAfterHooks = false;
        } else {
            // Do the after hooks want to run?
            callAfterHooks = r.handled;
            // Should the original be called, possibly with replacement arguments?
            if (r.success) {
                if (null != r.arguments) {
                    try {
                        r.value = original.invoke(thisObj, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = Conversions.booleanObject(deleteSharedPreferences_aroundBody464(_this, name, prc));
                }
            }
        }

        // Call any after hooks
        if (callAfterHooks) {
            r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, original, thisJoinPoint.getArgs(), r);
        }

        // Finally return whatever it spit out
        return r.value;
    }

    /**
     * Around advice for dispatchGenericMotionEvent: runs the plugin hooks around the original call.
     */
    private static final Object dispatchGenericMotionEvent_aroundBody185$advice(TabActivity _this, MotionEvent ev, JoinPoint prc, PluginAspect internal_plugin_aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();

        Method original = internal_plugin_aspect.getMethod(sig);
        Object thisObj = thisJoinPoint.getThis();

        TimingHook handler;
        try {
            // Have we been annotated to load a plugin at this point?
            CtxPluginAnnotation ann = internal_plugin_aspect.getAnnotation(sig);
            if (null == ann) {
                return Conversions.booleanObject(dispatchGenericMotionEvent_aroundBody184(_this, ev, prc));
            }
            // Load the plugin into our current context
            String plugin = ann.plugin();
            internal_plugin_aspect.loadPlugin(plugin, thisObj, ann);

            // Get our handler
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)thisObj, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchGenericMotionEvent_aroundBody184(_this, ev, prc));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean callAfterHooks;
        // Call any before hooks
        BaseHandler.Result r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, original, thisJoinPoint.getArgs(), null);

        if (null == r) {
            // No result from the before hooks, just call the original and keep its value
            r = new BaseHandler.Result();
            // Dispatch results report whether the event was consumed. With no after hooks, this
            // value reaches the caller exactly as the original produced it.
            r.value = Conversions.booleanObject(dispatchGenericMotionEvent_aroundBody184(_this, ev, prc));
            callAfterHooks = false;
        } else {
            // Do the after hooks want to run?
            callAfterHooks = r.handled;
            // Should the original be called, possibly with replacement arguments?
            if (r.success) {
                if (null != r.arguments) {
                    try {
                        // The event object in replacement arguments may differ from ev. Only the
                        // reflective call sees it; the after phase still receives the original
                        // event through getArgs().
                        r.value = original.invoke(thisObj, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = Conversions.booleanObject(dispatchGenericMotionEvent_aroundBody184(_this, ev, prc));
                }
            }
        }

        // Call any after hooks
        if (callAfterHooks) {
            r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, original, thisJoinPoint.getArgs(), r);
        }

        // Finally return whatever it spit out
        return r.value;
    }

    /**
     * Around advice for dispatchKeyEvent: runs the plugin hooks around the original call.
     */
    private static final Object dispatchKeyEvent_aroundBody177$advice(TabActivity _this, KeyEvent event, JoinPoint prc, PluginAspect internal_plugin_aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();

        Method original = internal_plugin_aspect.getMethod(sig);
        Object thisObj = thisJoinPoint.getThis();

        TimingHook handler;
        try {
            // Have we been annotated to load a plugin at this point?
            CtxPluginAnnotation ann = internal_plugin_aspect.getAnnotation(sig);
            if (null == ann) {
                return Conversions.booleanObject(dispatchKeyEvent_aroundBody176(_this, event, prc));
            }
            // Load the plugin into our current context
            String plugin = ann.plugin();
            internal_plugin_aspect.loadPlugin(plugin, thisObj, ann);

            // Get our handler
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)thisObj, plugin);
            if (null == handler) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return Conversions.booleanObject(dispatchKeyEvent_aroundBody176(_this, event, prc));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean callAfterHooks;
        // Call any before hooks
        BaseHandler.Result r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, original, thisJoinPoint.getArgs(), null);

        if (null == r) {
            // No result from the before hooks, just call the original and keep its value
            r = new BaseHandler.Result();
            // The pass-through path boxes the key dispatch result the same way as the no-handler
            // fallback above, so both return an identical type.
            r.value = Conversions.booleanObject(dispatchKeyEvent_aroundBody176(_this, event, prc));
            callAfterHooks = false;
        } else {
            // Do the after hooks want to run?
            callAfterHooks = r.handled;
            // Should the original be called, possibly with replacement arguments?
            if (r.success) {
                if (null != r.arguments) {
                    try {
                        r.value = original.invoke(thisObj, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = Conversions.booleanObject(dispatchKeyEvent_aroundBody176(_this, event, prc));
                }
            }
        }

        // Call any after hooks
        if (callAfterHooks) {
            r = (BaseHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, original, thisJoinPoint.getArgs(), r);
        }

        // Finally return whatever it spit out
        return r.value;
    }
}
