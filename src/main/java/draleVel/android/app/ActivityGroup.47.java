package draleVel.android.app;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around advice that routes activity group calls through the plugin handler named by
// CtxPluginAnnotation. The handler runs before the call, may skip it or supply replacement
// arguments, and may run again after it.
@CtxPluginAnnotation(
    plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity"
)
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Wraps setVisible with the plugin handler. Without an annotation or a handler, the original
     * body runs directly and null is returned, since setVisible has no return value. Otherwise the
     * handler's BEFORE phase decides whether the call runs, and with which arguments, and its
     * AFTER phase can see or change the result. The other advice methods in this class follow the
     * same steps.
     */
    private static final Object setVisible_aroundBody335$advice(ActivityGroup ajc$this, boolean z, JoinPoint ajc$tjp_0, PluginAspect ajc$aspect, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
        PluginAspect pluginAspect = ajc$aspect;
        Signature signature = thisJoinPoint.getSignature();
        Object t = null;
        // The Method is resolved before the annotation check because the replacement-argument path
        // and both handler phases use it.
        Method method = pluginAspect.getMethod2(signature);
        Object reciever = thisJoinPoint.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            // With no annotation, nothing is loaded or looked up. The original call runs as if the
            // advice were absent.
            if (annotation == null) {
                setVisible_aroundBody334(ajc$this, z, ajc$tjp_0);
                return t;
            }
            String pluginName = annotation.plugin();
            // loadPlugin runs on every call, before the handler lookup, so the lookup can find a
            // handler the load has just registered.
            pluginAspect.loadPlugin(pluginName, reciever, annotation);
            // The cast to ContextHolder holds for this class because it implements ContextHolder.
            th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) reciever, pluginName);
            // A missing handler is logged but does not block the call. The original body still
            // runs with its own arguments.
            if (th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + reciever.getClass().getCanonicalName());
                setVisible_aroundBody334(ajc$this, z, ajc$tjp_0);
                return t;
            }
        } catch (IncompatibleClassChangeError e2) {
            // Only the annotation read, the plugin load and the handler lookup are inside the try.
            // The logged error is replaced by a new IncompatibleClassChangeError with a fixed
            // message, so the call fails instead of running unhooked.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase always gets the caller's original arguments and a null result to fill
        // in.
        Handler2.Result result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, reciever, method, thisJoinPoint.getArgs(), null);
        boolean replaced = false;
        // A null result from BEFORE means the call goes ahead unchanged. It runs with the original
        // arguments, and the AFTER phase is skipped because replaced stays false.
        if (result == null) {
            result = new Handler2.Result();
            setVisible_aroundBody334(ajc$this, z, ajc$tjp_0);
            result.returnValue = null;
        } else {
            // replaced only mirrors callAfter. It is set whether or not proceed is true, so a
            // handler can skip the call and still get an AFTER phase.
            replaced = result.callAfter;
            // When proceed is false, the original body never runs. The returned value is whatever
            // returnValue the handler left in the result.
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // Replacement arguments go through reflection on the receiver, not through
                        // the original body. Any failure, including one thrown by the target and
                        // wrapped by Method.invoke, is caught here.
                        result.returnValue = method.invoke(reciever, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The exception is stored on the result and not rethrown. Only an AFTER
                        // phase can act on it, and only if callAfter was set. Otherwise the caller
                        // gets returnValue as it stood before the call.
                        result.exception = e;
                    }
                } else {
                    setVisible_aroundBody334(ajc$this, z, ajc$tjp_0);
                    result.returnValue = null;
                }
            }
        }
        // AFTER is passed the original join point arguments, not the replacement arguments. The
        // result it returns replaces the one built so far, so it must not be null.
        if (replaced) {
            result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, reciever, method, thisJoinPoint.getArgs(), result);
        }
        Object obj = result.returnValue;
        t = obj;
        return t;
    }

    /**
     * Wraps shouldShowRequestPermissionRationale. The boolean from the original body is boxed
     * because the advice returns Object, and the caller unboxes it.
     */
    private static final Object shouldShowRequestPermissionRationale_aroundBody265$advice(ActivityGroup ajc$this, String str, JoinPoint ajc$tjp_0, PluginAspect ajc$aspect, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
        PluginAspect pluginAspect = ajc$aspect;
        Signature signature = thisJoinPoint.getSignature();
        Object t = null;
        Method method = pluginAspect.getMethod2(signature);
        Object reciever = thisJoinPoint.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                // No annotation means the boxed result of the original body is returned directly.
                t = Conversions.booleanObject(shouldShowRequestPermissionRationale_aroundBody264(ajc$this, str, ajc$tjp_0));
                return t;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, reciever, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) reciever, pluginName);
            if (th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + reciever.getClass().getCanonicalName());
                t = Conversions.booleanObject(shouldShowRequestPermissionRationale_aroundBody264(ajc$this, str, ajc$tjp_0));
                return t;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase sees the permission string as passed by the caller.
        Handler2.Result result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, reciever, method, thisJoinPoint.getArgs(), null);
        boolean replaced = false;
        if (result == null) {
            result = new Handler2.Result();
            // A null BEFORE result means the original body decides the answer, and no AFTER phase
            // runs.
            result.returnValue = Conversions.booleanObject(shouldShowRequestPermissionRationale_aroundBody264(ajc$this, str, ajc$tjp_0));
        } else {
            replaced = result.callAfter;
            // If proceed is false, the caller gets the handler's returnValue as the boolean
            // answer.
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(reciever, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.booleanObject(shouldShowRequestPermissionRationale_aroundBody264(ajc$this, str, ajc$tjp_0));
                }
            }
        }
        if (replaced) {
            result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, reciever, method, thisJoinPoint.getArgs(), result);
        }
        // This value is unboxed by the caller, so the handler path must leave a Boolean here.
        t = result.returnValue;
        return t;
    }

    /**
     * Wraps showAssist with the same handler steps. Its boolean result is boxed with
     * Conversions.booleanObject on every path that runs the original body.
     */
    private static final Object showAssist_aroundBody79$advice(ActivityGroup ajc$this, Bundle bundle, JoinPoint ajc$tjp_0, PluginAspect ajc$aspect, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
        PluginAspect pluginAspect = ajc$aspect;
        Signature signature = thisJoinPoint.getSignature();
        Object t = null;
        Method method = pluginAspect.getMethod2(signature);
        Object reciever = thisJoinPoint.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                t = Conversions.booleanObject(showAssist_aroundBody78(ajc$this, bundle, ajc$tjp_0));
                return t;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, reciever, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) reciever, pluginName);
            if (th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + reciever.getClass().getCanonicalName());
                t = Conversions.booleanObject(showAssist_aroundBody78(ajc$this, bundle, ajc$tjp_0));
                return t;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, reciever, method, thisJoinPoint.getArgs(), null);
        boolean replaced = false;
        if (result == null) {
            result = new Handler2.Result();
            // A null BEFORE result runs showAssist with the caller's bundle and skips the AFTER
            // phase.
            result.returnValue = Conversions.booleanObject(showAssist_aroundBody78(ajc$this, bundle, ajc$tjp_0));
        } else {
            replaced = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // A failure under replacement arguments is recorded on the result rather
                        // than thrown. It leaves returnValue unchanged.
                        result.returnValue = method.invoke(reciever, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.booleanObject(showAssist_aroundBody78(ajc$this, bundle, ajc$tjp_0));
                }
            }
        }
        if (replaced) {
            result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, reciever, method, thisJoinPoint.getArgs(), result);
        }
        t = result.returnValue;
        return t;
    }

    /**
     * Wraps shouldUpRecreateTask. The Intent is passed on unchanged unless the handler supplies
     * replacement arguments.
     */
    private static final Object shouldUpRecreateTask_aroundBody429$advice(ActivityGroup ajc$this, Intent intent, JoinPoint ajc$tjp_0, PluginAspect ajc$aspect, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
        PluginAspect pluginAspect = ajc$aspect;
        Signature signature = thisJoinPoint.getSignature();
        Object t = null;
        Method method = pluginAspect.getMethod2(signature);
        Object reciever = thisJoinPoint.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                t = Conversions.booleanObject(shouldUpRecreateTask_aroundBody428(ajc$this, intent, ajc$tjp_0));
                return t;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, reciever, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) reciever, pluginName);
            if (th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + reciever.getClass().getCanonicalName());
                t = Conversions.booleanObject(shouldUpRecreateTask_aroundBody428(ajc$this, intent, ajc$tjp_0));
                return t;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, reciever, method, thisJoinPoint.getArgs(), null);
        boolean replaced = false;
        if (result == null) {
            result = new Handler2.Result();
            // A null BEFORE result keeps the original answer for the Intent, and no AFTER phase
            // runs.
            result.returnValue = Conversions.booleanObject(shouldUpRecreateTask_aroundBody428(ajc$this, intent, ajc$tjp_0));
        } else {
            replaced = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(reciever, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.booleanObject(shouldUpRecreateTask_aroundBody428(ajc$this, intent, ajc$tjp_0));
                }
            }
        }
        if (replaced) {
            result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, reciever, method, thisJoinPoint.getArgs(), result);
        }
        t = result.returnValue;
        return t;
    }

    /**
     * Wraps setVrModeEnabled. NameNotFoundException from the original body propagates on every
     * path that calls it directly. On the replacement-argument path it is caught and stored on the
     * result instead.
     */
    private static final Object setVrModeEnabled_aroundBody415$advice(ActivityGroup ajc$this, boolean z, ComponentName componentName, JoinPoint ajc$tjp_0, PluginAspect ajc$aspect, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws PackageManager.NameNotFoundException {
        PluginAspect pluginAspect = ajc$aspect;
        Signature signature = thisJoinPoint.getSignature();
        Object t = null;
        Method method = pluginAspect.getMethod2(signature);
        Object reciever = thisJoinPoint.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                // Without an annotation the call runs directly, so a NameNotFoundException reaches
                // the caller.
                setVrModeEnabled_aroundBody414(ajc$this, z, componentName, ajc$tjp_0);
                return t;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, reciever, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) reciever, pluginName);
            if (th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + reciever.getClass().getCanonicalName());
                setVrModeEnabled_aroundBody414(ajc$this, z, componentName, ajc$tjp_0);
                return t;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, reciever, method, thisJoinPoint.getArgs(), null);
        boolean replaced = false;
        if (result == null) {
            result = new Handler2.Result();
            setVrModeEnabled_aroundBody414(ajc$this, z, componentName, ajc$tjp_0);
            result.returnValue = null;
        } else {
            replaced = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // Here a NameNotFoundException arrives wrapped by Method.invoke. It is
                        // kept in result.exception and not rethrown.
                        result.returnValue = method.invoke(reciever, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    setVrModeEnabled_aroundBody414(ajc$this, z, componentName, ajc$tjp_0);
                    result.returnValue = null;
                }
            }
        }
        if (replaced) {
            result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, reciever, method, thisJoinPoint.getArgs(), result);
        }
        Object obj = result.returnValue;
        t = obj;
        return t;
    }

    /**
     * Wraps showLockTaskEscapeMessage, which takes no arguments. Replacement arguments, if given,
     * are passed to it through reflection anyway.
     */
    private static final Object showLockTaskEscapeMessage_aroundBody451$advice(ActivityGroup ajc$this, JoinPoint ajc$tjp_0, PluginAspect ajc$aspect, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) {
        PluginAspect pluginAspect = ajc$aspect;
        Signature signature = thisJoinPoint.getSignature();
        Object t = null;
        Method method = pluginAspect.getMethod2(signature);
        Object reciever = thisJoinPoint.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                showLockTaskEscapeMessage_aroundBody450(ajc$this, ajc$tjp_0);
                return t;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, reciever, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) reciever, pluginName);
            if (th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + reciever.getClass().getCanonicalName());
                showLockTaskEscapeMessage_aroundBody450(ajc$this, ajc$tjp_0);
                return t;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, reciever, method, thisJoinPoint.getArgs(), null);
        boolean replaced = false;
        // A null BEFORE result shows the message as usual and returns null.
        if (result == null) {
            result = new Handler2.Result();
            showLockTaskEscapeMessage_aroundBody450(ajc$this, ajc$tjp_0);
            result.returnValue = null;
        } else {
            replaced = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = method.invoke(reciever, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    showLockTaskEscapeMessage_aroundBody450(ajc$this, ajc$tjp_0);
                    result.returnValue = null;
                }
            }
        }
        if (replaced) {
            result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, reciever, method, thisJoinPoint.getArgs(), result);
        }
        Object obj = result.returnValue;
        t = obj;
        return t;
    }

    /**
     * Wraps setWallpaper for a Bitmap. IOException from the original body propagates on the direct
     * paths. On the replacement-argument path it is caught and stored on the result.
     */
    private static final Object setWallpaper_aroundBody549$advice(ActivityGroup ajc$this, Bitmap bitmap, JoinPoint ajc$tjp_0, PluginAspect ajc$aspect, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws IOException {
        PluginAspect pluginAspect = ajc$aspect;
        Signature signature = thisJoinPoint.getSignature();
        Object t = null;
        Method method = pluginAspect.getMethod2(signature);
        Object reciever = thisJoinPoint.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                // A missing annotation sets the wallpaper from the caller's bitmap with no handler
                // involved.
                setWallpaper_aroundBody548(ajc$this, bitmap, ajc$tjp_0);
                return t;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, reciever, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) reciever, pluginName);
            if (th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + reciever.getClass().getCanonicalName());
                setWallpaper_aroundBody548(ajc$this, bitmap, ajc$tjp_0);
                return t;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, reciever, method, thisJoinPoint.getArgs(), null);
        boolean replaced = false;
        if (result == null) {
            result = new Handler2.Result();
            setWallpaper_aroundBody548(ajc$this, bitmap, ajc$tjp_0);
            result.returnValue = null;
        } else {
            replaced = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // An IOException raised here is wrapped by Method.invoke and caught below,
                        // so the caller never sees it.
                        result.returnValue = method.invoke(reciever, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    setWallpaper_aroundBody548(ajc$this, bitmap, ajc$tjp_0);
                    result.returnValue = null;
                }
            }
        }
        if (replaced) {
            result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, reciever, method, thisJoinPoint.getArgs(), result);
        }
        Object obj = result.returnValue;
        t = obj;
        return t;
    }

    /**
     * Wraps setWallpaper for an InputStream, with the same exception rules as the Bitmap overload.
     * The advice never reads or closes the stream; it only passes it on.
     */
    private static final Object setWallpaper_aroundBody551$advice(ActivityGroup ajc$this, InputStream inputStream, JoinPoint ajc$tjp_0, PluginAspect ajc$aspect, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws IOException {
        PluginAspect pluginAspect = ajc$aspect;
        Signature signature = thisJoinPoint.getSignature();
        Object t = null;
        Method method = pluginAspect.getMethod2(signature);
        Object reciever = thisJoinPoint.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                setWallpaper_aroundBody550(ajc$this, inputStream, ajc$tjp_0);
                return t;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, reciever, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) reciever, pluginName);
            if (th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + reciever.getClass().getCanonicalName());
                setWallpaper_aroundBody550(ajc$this, inputStream, ajc$tjp_0);
                return t;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, reciever, method, thisJoinPoint.getArgs(), null);
        boolean replaced = false;
        if (result == null) {
            result = new Handler2.Result();
            // The stream goes to the original body as given. If the handler skips the call, the
            // stream is never read.
            setWallpaper_aroundBody550(ajc$this, inputStream, ajc$tjp_0);
            result.returnValue = null;
        } else {
            replaced = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // Replacement arguments may supply a different stream. Any IOException is
                        // then kept on the result and not thrown.
                        result.returnValue = method.invoke(reciever, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    setWallpaper_aroundBody550(ajc$this, inputStream, ajc$tjp_0);
                    result.returnValue = null;
                }
            }
        }
        if (replaced) {
            result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, reciever, method, thisJoinPoint.getArgs(), result);
        }
        Object obj = result.returnValue;
        t = obj;
        return t;
    }
}
