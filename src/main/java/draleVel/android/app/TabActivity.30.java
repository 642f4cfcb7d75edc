package draleVel.android.app;
import android.net.Uri;
import android.util.Log;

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
import org.aspectj.runtime.internal.Conversions;

/**
 * The annotation's plugin name is the key used to load and look up the handler. Implementing
 * ContextHolder is what lets the advice cast the activity to ContextHolder when it asks
 * PluginAspect for that handler.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Routes getTheme() through the plugin handler named by the class annotation.
    private static final Object getThemeAdvice(TabActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        // The resolved Method is passed to the handler in both phases. It is also the method
        // called reflectively when the handler supplies replacement arguments.
        Method problemMethod = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook handlerByName;

        try {
            // The annotation is read from the join point's signature. If no annotation is found,
            // the original body runs with no handler involved.
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return getThemeBody(activity, point);
            }
            String pluginName = annotation.plugin();
            // loadPlugin runs on every call, before the lookup, so the handler can be found even
            // on the first call. A failure here propagates to the caller; only
            // IncompatibleClassChangeError is caught below.
            aspect.loadPlugin(pluginName, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            // If no handler is registered under the plugin name, the call is logged and the
            // original body runs. The caller then sees plain, unhooked behaviour.
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getThemeBody(activity, point);
            }
        } catch (IncompatibleClassChangeError error) {
            // The error is logged with the signature first, so the failing method can be
            // identified. A new error with a fixed message is then thrown, which means the
            // original cause and stack are not carried.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase gets the original arguments and no previous result. A null return means
        // the handler takes no part: the body runs and AFTER is skipped.
        Handler2.Result result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.BEFORE, target, problemMethod, joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.returnValue = getThemeBody(activity, point);
            callAfter = false;
        } else {
            // callAfter is read before deciding whether to proceed. AFTER therefore still runs
            // when the handler blocked the call.
            callAfter = result.callAfter;
            // When proceed is false, the body is not run. returnValue stays whatever the handler
            // placed in the Result, and that value is what the caller gets.
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // Replacement arguments go through reflection on the resolved Method
                        // rather than through the body method. They must match that method's
                        // parameter list in count and type.
                        result.returnValue = problemMethod.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // A failure here is stored, not thrown. Only an AFTER handler can see it;
                        // the caller only ever receives returnValue.
                        result.exception = e;
                    }
                } else {
                    result.returnValue = getThemeBody(activity, point);
                }
            }
        }
        if (callAfter) {
            // AFTER receives the original join point arguments, not any replacement arguments,
            // together with the Result built so far. It must return a non-null Result, because
            // returnValue is read from it unconditionally.
            result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.AFTER, target, problemMethod, joinPoint.getArgs(), result);
        }
        return result.returnValue;
    }

    // Routes getVoiceInteractor() through the plugin handler named by the class annotation.
    private static final Object getVoiceInteractorAdvice(TabActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        Method problemMethod = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook handlerByName;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return getVoiceInteractorBody(activity, point);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getVoiceInteractorBody(activity, point);
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.BEFORE, target, problemMethod, joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.returnValue = getVoiceInteractorBody(activity, point);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = problemMethod.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = getVoiceInteractorBody(activity, point);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.AFTER, target, problemMethod, joinPoint.getArgs(), result);
        }
        return result.returnValue;
    }

    // Routes getWallpaperDesiredMinimumHeight() through the plugin handler named by the class annotation.
    private static final Object getWallpaperDesiredMinimumHeightAdvice(TabActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        Method problemMethod = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook handlerByName;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // The advice returns Object, so the int from the body is boxed before it is
                // returned. For example, 0 becomes Integer 0, which the woven caller unboxes
                // again.
                return Conversions.intObject(getWallpaperDesiredMinimumHeightBody(activity, point));
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                // Boxed for the same reason as the no-annotation path. Every exit of this advice
                // must return an Integer so the caller can unbox it.
                return Conversions.intObject(getWallpaperDesiredMinimumHeightBody(activity, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.BEFORE, target, problemMethod, joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // The null-handler-result path boxes as well, so returnValue is an Integer on every
            // path that runs the body.
            result.returnValue = Conversions.intObject(getWallpaperDesiredMinimumHeightBody(activity, point));
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // Reflection already returns a boxed Integer for an int method, so this
                        // path needs no conversion. If the call fails, returnValue keeps whatever
                        // the handler set, which may not be an Integer.
                        result.returnValue = problemMethod.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.intObject(getWallpaperDesiredMinimumHeightBody(activity, point));
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.AFTER, target, problemMethod, joinPoint.getArgs(), result);
        }
        return result.returnValue;
    }

    // Routes getWallpaperDesiredMinimumWidth() through the plugin handler named by the class annotation.
    private static final Object getWallpaperDesiredMinimumWidthAdvice(TabActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        Method problemMethod = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook handlerByName;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // Boxed like the height variant. Every return path here must yield an Integer.
                return Conversions.intObject(getWallpaperDesiredMinimumWidthBody(activity, point));
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return Conversions.intObject(getWallpaperDesiredMinimumWidthBody(activity, point));
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.BEFORE, target, problemMethod, joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // The same boxing keeps the Result's return value consistent with the
            // replacement-argument path.
            result.returnValue = Conversions.intObject(getWallpaperDesiredMinimumWidthBody(activity, point));
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = problemMethod.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = Conversions.intObject(getWallpaperDesiredMinimumWidthBody(activity, point));
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.AFTER, target, problemMethod, joinPoint.getArgs(), result);
        }
        return result.returnValue;
    }

    // Routes getWallpaper() through the plugin handler named by the class annotation.
    private static final Object getWallpaperAdvice(TabActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        Method problemMethod = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook handlerByName;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return getWallpaperBody(activity, point);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getWallpaperBody(activity, point);
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.BEFORE, target, problemMethod, joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.returnValue = getWallpaperBody(activity, point);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = problemMethod.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = getWallpaperBody(activity, point);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.AFTER, target, problemMethod, joinPoint.getArgs(), result);
        }
        return result.returnValue;
    }

    // Routes getWindowManager() through the plugin handler named by the class annotation.
    private static final Object getWindowManagerAdvice(TabActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        Method problemMethod = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook handlerByName;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return getWindowManagerBody(activity, point);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getWindowManagerBody(activity, point);
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.BEFORE, target, problemMethod, joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.returnValue = getWindowManagerBody(activity, point);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = problemMethod.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = getWindowManagerBody(activity, point);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.AFTER, target, problemMethod, joinPoint.getArgs(), result);
        }
        return result.returnValue;
    }

    // Routes getWindow() through the plugin handler named by the class annotation.
    private static final Object getWindowAdvice(TabActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        Method problemMethod = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook handlerByName;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return getWindowBody(activity, point);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getWindowBody(activity, point);
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.BEFORE, target, problemMethod, joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.returnValue = getWindowBody(activity, point);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        result.returnValue = problemMethod.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.returnValue = getWindowBody(activity, point);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.AFTER, target, problemMethod, joinPoint.getArgs(), result);
        }
        return result.returnValue;
    }

    // Routes grantUriPermission() through the plugin handler named by the class annotation.
    private static final Object grantUriPermissionAdvice(TabActivity activity, String toPackage, Uri uri, int modeFlags, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        Method problemMethod = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook handlerByName;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // grantUriPermission returns nothing, so the body runs for its effect and the
                // advice returns null.
                grantUriPermissionBody(activity, toPackage, uri, modeFlags, point);
                return null;
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                grantUriPermissionBody(activity, toPackage, uri, modeFlags, point);
                return null;
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.BEFORE, target, problemMethod, joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // The void body is run and returnValue is set to null explicitly, so the caller gets
            // the same null as on the other paths.
            grantUriPermissionBody(activity, toPackage, uri, modeFlags, point);
            result.returnValue = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.replacementArgs != null) {
                    try {
                        // The reflective result of a void method is null. The Result ends up with
                        // null here as on the other paths, unless the call throws, in which case
                        // the handler's own returnValue is kept.
                        result.returnValue = problemMethod.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // Even when proceeding with the original arguments, returnValue is overwritten
                    // with null. Anything the BEFORE handler put there is discarded.
                    grantUriPermissionBody(activity, toPackage, uri, modeFlags, point);
                    result.returnValue = null;
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) handlerByName.invoke(TimingHook.HookPhase.AFTER, target, problemMethod, joinPoint.getArgs(), result);
        }
        return result.returnValue;
    }
}
