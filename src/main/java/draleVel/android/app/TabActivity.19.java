package draleVel.android.app;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.Display;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import java.io.IOException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Runs the plugin handler around checkUriPermission; without a handler the original call is made.
    private static final Object checkUriPermission_aroundBody605$advice(TabActivity _this, Uri uri,
            String readPermission, String writePermission, int pid, int uid, int modeFlags, JoinPoint thisJoinPoint,
            PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        // The Method is resolved before anything else because the BEFORE phase, the AFTER phase
        // and the replacement-argument call all use it.
        Method method = aspect.getMethod2(signature);
        Object thisObject = adviceJoinPoint.getThis();
        TimingHook hook;

        try {
            // Only an IncompatibleClassChangeError thrown inside this block is caught. A
            // ClassCastException from the casts below, or anything else loadPlugin throws,
            // propagates unchanged.
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // No annotation means no plugin is involved. The original call runs directly, and
                // its int is boxed because the advice returns Object.
                return Conversions.intObject(checkUriPermission_aroundBody604(_this, uri, readPermission,
                        writePermission, pid, uid, modeFlags, thisJoinPoint));
            }
            String pluginName = annotation.plugin();
            // The plugin is loaded before the handler lookup that uses the same name.
            aspect.loadPlugin(pluginName, thisObject, annotation);
            // The ContextHolder cast holds for this class because it implements ContextHolder. The
            // TimingHook cast assumes the handler registered under pluginName is one.
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObject, pluginName);
            if (hook == null) {
                // A missing handler is logged at wtf level. The call still proceeds unhooked, so
                // the activity keeps working without the plugin.
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return Conversions.intObject(checkUriPermission_aroundBody604(_this, uri, readPermission,
                        writePermission, pid, uid, modeFlags, thisJoinPoint));
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access " + "CtxPluginAnnotation : " + signature);
            // The new error is built without the caught one as its cause. The signature in the log
            // line above is the only record of which method failed.
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // BEFORE receives the original arguments and no prior result. Its return value decides
        // every branch below.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, adviceJoinPoint.getArgs(), null);
        boolean doExtra;
        // A null result from BEFORE means the handler declined. The original runs, and doExtra
        // stays false so AFTER is skipped.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.intObject(checkUriPermission_aroundBody604(_this, uri, readPermission,
                    writePermission, pid, uid, modeFlags, thisJoinPoint));
            doExtra = false;
        } else {
            // AFTER runs only when the handler set handled, regardless of success or of whether
            // the original ran.
            doExtra = result.handled;
            // When success is false the original is never called. The method returns whatever
            // value the handler stored on the result, which may be null.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // Replacement arguments go through reflection on thisObject, not through
                        // the body method. They must match the method's parameter types in number
                        // and order, and a mismatch lands in the catch below.
                        result.value = method.invoke(thisObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The exception is recorded on the result instead of thrown. When handled
                        // is false nothing here reads it again, and result.value is returned as it
                        // stood before the call.
                        result.exception = e;
                    }
                } else {
                    result.value = Conversions.intObject(checkUriPermission_aroundBody604(_this, uri, readPermission,
                            writePermission, pid, uid, modeFlags, thisJoinPoint));
                }
            }
        }

        if (doExtra) {
            // AFTER sees the original arguments, not any replacements, together with the result so
            // far. Whatever it returns replaces result entirely.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, adviceJoinPoint.getArgs(), result);
        }
        // This is either the boxed int from the original call or the object the handler supplied.
        // The caller unboxes it to an int.
        return result.value;
    }

    // Runs the plugin handler around clearWallpaper; without a handler the original call is made.
    private static final Object clearWallpaper_aroundBody527$advice(TabActivity _this, JoinPoint thisJoinPoint,
            PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint adviceJoinPoint) throws IOException {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thisObject = adviceJoinPoint.getThis();
        TimingHook hook;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // clearWallpaper is void, so every path that runs the original returns null
                // afterwards.
                clearWallpaper_aroundBody526(_this, thisJoinPoint);
                return null;
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, thisObject, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObject, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                clearWallpaper_aroundBody526(_this, thisJoinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access " + "CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, adviceJoinPoint.getArgs(), null);
        boolean doExtra;
        if (result == null) {
            result = new Handler2.Result();
            // The original runs before value is set to null. An IOException from it leaves this
            // method before any result is built, and AFTER is skipped.
            clearWallpaper_aroundBody526(_this, thisJoinPoint);
            result.value = null;
            doExtra = false;
        } else {
            doExtra = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // An IOException raised through reflection arrives wrapped in
                        // InvocationTargetException and is caught here. Only the direct body calls
                        // let IOException reach the caller.
                        result.value = method.invoke(thisObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    clearWallpaper_aroundBody526(_this, thisJoinPoint);
                    result.value = null;
                }
            }
        }

        if (doExtra) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, adviceJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin handler around closeContextMenu; without a handler the original call is made.
    private static final Object closeContextMenu_aroundBody231$advice(TabActivity _this, JoinPoint thisJoinPoint,
            PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thisObject = adviceJoinPoint.getThis();
        TimingHook hook;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // This follows the same flow as clearWallpaper, but the original declares no
                // checked exception, so only unchecked ones escape the direct calls.
                closeContextMenu_aroundBody230(_this, thisJoinPoint);
                return null;
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, thisObject, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObject, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                closeContextMenu_aroundBody230(_this, thisJoinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access " + "CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, adviceJoinPoint.getArgs(), null);
        boolean doExtra;
        if (result == null) {
            result = new Handler2.Result();
            closeContextMenu_aroundBody230(_this, thisJoinPoint);
            result.value = null;
            doExtra = false;
        } else {
            doExtra = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(thisObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    closeContextMenu_aroundBody230(_this, thisJoinPoint);
                    result.value = null;
                }
            }
        }

        if (doExtra) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, adviceJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin handler around closeOptionsMenu; without a handler the original call is made.
    private static final Object closeOptionsMenu_aroundBody221$advice(TabActivity _this, JoinPoint thisJoinPoint,
            PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thisObject = adviceJoinPoint.getThis();
        TimingHook hook;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // As with closeContextMenu, void means null is returned on every path. Any value a
                // handler puts on the result is still passed back to the caller.
                closeOptionsMenu_aroundBody220(_this, thisJoinPoint);
                return null;
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, thisObject, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObject, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                closeOptionsMenu_aroundBody220(_this, thisJoinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access " + "CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, adviceJoinPoint.getArgs(), null);
        boolean doExtra;
        if (result == null) {
            result = new Handler2.Result();
            closeOptionsMenu_aroundBody220(_this, thisJoinPoint);
            result.value = null;
            doExtra = false;
        } else {
            doExtra = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(thisObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    closeOptionsMenu_aroundBody220(_this, thisJoinPoint);
                    result.value = null;
                }
            }
        }

        if (doExtra) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, adviceJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin handler around createConfigurationContext; without a handler the original call is made.
    private static final Object createConfigurationContext_aroundBody617$advice(TabActivity _this,
            Configuration configuration, JoinPoint thisJoinPoint, PluginAspect aspect,
            AroundClosure ajc$aroundClosure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thisObject = adviceJoinPoint.getThis();
        TimingHook hook;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // The original already returns an object, so it is passed through without boxing.
                return createConfigurationContext_aroundBody616(_this, configuration, thisJoinPoint);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, thisObject, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObject, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return createConfigurationContext_aroundBody616(_this, configuration, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access " + "CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, adviceJoinPoint.getArgs(), null);
        boolean doExtra;
        if (result == null) {
            result = new Handler2.Result();
            // The Context from the original becomes result.value only on this path and the
            // success-without-arguments path.
            result.value = createConfigurationContext_aroundBody616(_this, configuration, thisJoinPoint);
            doExtra = false;
        } else {
            doExtra = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(thisObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = createConfigurationContext_aroundBody616(_this, configuration, thisJoinPoint);
                }
            }
        }

        if (doExtra) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, adviceJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin handler around createContextForSplit; without a handler the original call is made.
    private static final Object createContextForSplit_aroundBody627$advice(TabActivity _this, String splitName,
            JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint adviceJoinPoint)
            throws PackageManager.NameNotFoundException {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thisObject = adviceJoinPoint.getThis();
        TimingHook hook;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // A NameNotFoundException from the direct body call propagates to the caller.
                // Through method.invoke below it is wrapped and stored on result.exception
                // instead.
                return createContextForSplit_aroundBody626(_this, splitName, thisJoinPoint);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, thisObject, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObject, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return createContextForSplit_aroundBody626(_this, splitName, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access " + "CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, adviceJoinPoint.getArgs(), null);
        boolean doExtra;
        if (result == null) {
            result = new Handler2.Result();
            // splitName is passed to the original as received. BEFORE can change it only by
            // returning replacement arguments.
            result.value = createContextForSplit_aroundBody626(_this, splitName, thisJoinPoint);
            doExtra = false;
        } else {
            doExtra = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(thisObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = createContextForSplit_aroundBody626(_this, splitName, thisJoinPoint);
                }
            }
        }

        if (doExtra) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, adviceJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin handler around createDeviceProtectedStorageContext; without a handler the original call is made.
    private static final Object createDeviceProtectedStorageContext_aroundBody623$advice(TabActivity _this,
            JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thisObject = adviceJoinPoint.getThis();
        TimingHook hook;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // This method takes no arguments, so a handler's arguments array would have to be
                // empty to satisfy method.invoke.
                return createDeviceProtectedStorageContext_aroundBody622(_this, thisJoinPoint);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, thisObject, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObject, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return createDeviceProtectedStorageContext_aroundBody622(_this, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access " + "CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, adviceJoinPoint.getArgs(), null);
        boolean doExtra;
        if (result == null) {
            result = new Handler2.Result();
            result.value = createDeviceProtectedStorageContext_aroundBody622(_this, thisJoinPoint);
            doExtra = false;
        } else {
            doExtra = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(thisObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = createDeviceProtectedStorageContext_aroundBody622(_this, thisJoinPoint);
                }
            }
        }

        if (doExtra) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, adviceJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin handler around createDisplayContext; without a handler the original call is made.
    private static final Object createDisplayContext_aroundBody619$advice(TabActivity _this, Display display,
            JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thisObject = adviceJoinPoint.getThis();
        TimingHook hook;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // The Display is forwarded unchanged on every path except the replacement-argument
                // one, which uses whatever object the handler supplied.
                return createDisplayContext_aroundBody618(_this, display, thisJoinPoint);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, thisObject, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObject, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return createDisplayContext_aroundBody618(_this, display, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access " + "CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, adviceJoinPoint.getArgs(), null);
        boolean doExtra;
        if (result == null) {
            result = new Handler2.Result();
            result.value = createDisplayContext_aroundBody618(_this, display, thisJoinPoint);
            doExtra = false;
        } else {
            doExtra = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(thisObject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // As in the other methods, a failed replacement call leaves result.value
                        // as the handler set it. The Context returned may therefore be null or
                        // come from the handler.
                        result.exception = e;
                    }
                } else {
                    result.value = createDisplayContext_aroundBody618(_this, display, thisJoinPoint);
                }
            }
        }

        if (doExtra) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, adviceJoinPoint.getArgs(), result);
        }
        return result.value;
    }
}
