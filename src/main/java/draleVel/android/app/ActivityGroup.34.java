package draleVel.android.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.HookAspect;
import com.pelvaro.APIContainment.aspects.HookLogger;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookHandler;
import com.pelvaro.mdx.hooks.HookSupport;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around advice for the lifecycle methods of this class. Each advice looks up the plugin named by the
 * method's {@link CtxPluginAnnotation}, lets its handler run before (and optionally after) the call,
 * and runs the original body, the call with replacement arguments, or nothing, as the handler decides.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Advice for onCreateThumbnail. The original body returns a primitive boolean, so each path
     * that runs it boxes the value with Conversions.booleanObject to fit the Object return of the
     * advice. When the handler skips the original, the object it left in the result is returned as
     * it is.
     */
    private static final Object onCreateThumbnailAdvice(ActivityGroup group, Bitmap bitmap, Canvas canvas,
            JoinPoint point, HookAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            // With no annotation, no plugin is registered and no handler runs. The original body
            // is called directly, as if the method were not advised.
            if (annotation == null) {
                return Conversions.booleanObject(onCreateThumbnailBody(group, bitmap, canvas, point));
            }
            String plugin = annotation.plugin();
            // Registration runs on every call, not only the first, and always before the handler
            // lookup for this target and plugin name.
            aspect.registerPlugin(plugin, target, annotation);
            // The cast holds because this class implements ContextHolder and the target is the
            // advised instance.
            handler = (HookHandler) HookAspect.getHandler((ContextHolder) target, plugin);
            // A missing handler is only logged. The original body still runs, and neither phase of
            // the hook is invoked.
            if (handler == null) {
                HookLogger.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return Conversions.booleanObject(onCreateThumbnailBody(group, bitmap, canvas, point));
            }
        } catch (IncompatibleClassChangeError e) {
            HookLogger.log("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE receives the original arguments and a null prior result.
        HookSupport.HookResult result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.BEFORE, target, method,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        // A null result means the handler takes no part. The original body runs and AFTER is
        // skipped.
        if (result == null) {
            result = new HookSupport.HookResult();
            result.result = Conversions.booleanObject(onCreateThumbnailBody(group, bitmap, canvas, point));
            callAfter = false;
        } else {
            // Only the BEFORE result decides whether AFTER runs.
            callAfter = result.callAfter;
            // When callOriginal is false, nothing runs here, and the value the handler placed in
            // result.result is what the advice returns.
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // This is a reflective call with the handler's arguments, which must match
                        // the Method's parameters in count and type. An exception thrown by the
                        // method arrives wrapped in InvocationTargetException.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.result = Conversions.booleanObject(onCreateThumbnailBody(group, bitmap, canvas, point));
                }
            }
        }
        // AFTER sees the original arguments even when replacement arguments were used. The object
        // it returns replaces the whole result.
        if (callAfter) {
            result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.AFTER, target, method,
                    thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * This follows the same flow as onCreateThumbnailAdvice. The body already returns an Object,
     * so nothing is boxed, and a null View from the body or the handler is passed through.
     */
    private static final Object onCreateViewAdvice(ActivityGroup group, String name, Context context,
            AttributeSet attrs, JoinPoint point, HookAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                return onCreateViewBody(group, name, context, attrs, point);
            }
            String plugin = annotation.plugin();
            aspect.registerPlugin(plugin, target, annotation);
            handler = (HookHandler) HookAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                HookLogger.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return onCreateViewBody(group, name, context, attrs, point);
            }
        } catch (IncompatibleClassChangeError e) {
            HookLogger.log("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookSupport.HookResult result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.BEFORE, target, method,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new HookSupport.HookResult();
            // The handler declined, so the view comes from the original body alone.
            result.result = onCreateViewBody(group, name, context, attrs, point);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.result = onCreateViewBody(group, name, context, attrs, point);
                }
            }
        }
        if (callAfter) {
            result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.AFTER, target, method,
                    thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * This is the overload that also takes the parent view. Its flow matches onCreateViewAdvice,
     * with the parent passed as the first argument to the original body.
     */
    private static final Object onCreateViewWithParentAdvice(ActivityGroup group, View parent, String name,
            Context context, AttributeSet attrs, JoinPoint point, HookAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                return onCreateViewWithParentBody(group, parent, name, context, attrs, point);
            }
            String plugin = annotation.plugin();
            aspect.registerPlugin(plugin, target, annotation);
            handler = (HookHandler) HookAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                HookLogger.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return onCreateViewWithParentBody(group, parent, name, context, attrs, point);
            }
        } catch (IncompatibleClassChangeError e) {
            HookLogger.log("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookSupport.HookResult result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.BEFORE, target, method,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new HookSupport.HookResult();
            // The handler declined, so the view comes from the original body alone.
            result.result = onCreateViewWithParentBody(group, parent, name, context, attrs, point);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.result = onCreateViewWithParentBody(group, parent, name, context, attrs, point);
                }
            }
        }
        if (callAfter) {
            result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.AFTER, target, method,
                    thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Advice for the void onCreate. Each path that runs the original body sets the result to null,
     * so the advice returns null unless a handler supplies a value while skipping the original.
     */
    private static final Object onCreateAdvice(ActivityGroup group, Bundle savedInstanceState, JoinPoint point,
            HookAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                // Without a plugin the body runs once and null stands in for the missing return
                // value.
                onCreateBody(group, savedInstanceState, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.registerPlugin(plugin, target, annotation);
            handler = (HookHandler) HookAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                HookLogger.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onCreateBody(group, savedInstanceState, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            HookLogger.log("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookSupport.HookResult result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.BEFORE, target, method,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new HookSupport.HookResult();
            onCreateBody(group, savedInstanceState, point);
            // The result object is fresh here, so the null only makes explicit that a void body
            // gives no value.
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // Method.invoke returns null for a void method, so this path also leaves
                        // result.result null when the call succeeds.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onCreateBody(group, savedInstanceState, point);
                    // Any value the handler put in result.result during BEFORE is overwritten with
                    // null when the original body runs here.
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.AFTER, target, method,
                    thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Advice for the onCreate overload that also takes a PersistableBundle. Its flow and null
     * results match onCreateAdvice, and both bundles are passed through to the original body
     * unchanged.
     */
    private static final Object onCreatePersistentAdvice(ActivityGroup group, Bundle savedInstanceState,
            PersistableBundle persistentState, JoinPoint point, HookAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onCreatePersistentBody(group, savedInstanceState, persistentState, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.registerPlugin(plugin, target, annotation);
            handler = (HookHandler) HookAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                HookLogger.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onCreatePersistentBody(group, savedInstanceState, persistentState, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            HookLogger.log("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookSupport.HookResult result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.BEFORE, target, method,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new HookSupport.HookResult();
            onCreatePersistentBody(group, savedInstanceState, persistentState, point);
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // Replacement arguments must supply both bundles in the order the Method
                        // declares them.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onCreatePersistentBody(group, savedInstanceState, persistentState, point);
                    // Any value the handler set in BEFORE is replaced by null once the original
                    // body has run.
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.AFTER, target, method,
                    thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Advice for the void onDestroy. The original body takes only the instance, so a handler that
     * skips it prevents the whole destroy body from running for this call.
     */
    private static final Object onDestroyAdvice(ActivityGroup group, JoinPoint point,
            HookAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onDestroyBody(group, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.registerPlugin(plugin, target, annotation);
            handler = (HookHandler) HookAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                HookLogger.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onDestroyBody(group, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            HookLogger.log("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookSupport.HookResult result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.BEFORE, target, method,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new HookSupport.HookResult();
            // The handler declined, so the original body runs and the advice returns null.
            onDestroyBody(group, point);
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // The Method takes no parameters here, so any replacement array must be
                        // empty for the reflective call to succeed.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onDestroyBody(group, point);
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.AFTER, target, method,
                    thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Advice for the void onDetachedFromWindow. Its flow matches onDestroyAdvice, and every path
     * that runs the original body returns null.
     */
    private static final Object onDetachedFromWindowAdvice(ActivityGroup group, JoinPoint point,
            HookAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onDetachedFromWindowBody(group, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.registerPlugin(plugin, target, annotation);
            handler = (HookHandler) HookAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                HookLogger.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onDetachedFromWindowBody(group, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            HookLogger.log("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookSupport.HookResult result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.BEFORE, target, method,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new HookSupport.HookResult();
            onDetachedFromWindowBody(group, point);
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // The Method takes no parameters here, so any replacement array must be
                        // empty for the reflective call to succeed.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onDetachedFromWindowBody(group, point);
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.AFTER, target, method,
                    thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }

    /**
     * Advice for the void onEnterAnimationComplete. Its flow matches onDestroyAdvice, and every
     * path that runs the original body returns null.
     */
    private static final Object onEnterAnimationCompleteAdvice(ActivityGroup group, JoinPoint point,
            HookAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        HookHandler handler;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
            if (annotation == null) {
                onEnterAnimationCompleteBody(group, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.registerPlugin(plugin, target, annotation);
            handler = (HookHandler) HookAspect.getHandler((ContextHolder) target, plugin);
            if (handler == null) {
                HookLogger.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onEnterAnimationCompleteBody(group, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            HookLogger.log("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        HookSupport.HookResult result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.BEFORE, target, method,
                thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new HookSupport.HookResult();
            onEnterAnimationCompleteBody(group, point);
            result.result = null;
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.callOriginal) {
                if (result.replacementArgs != null) {
                    try {
                        // The Method takes no parameters here, so any replacement array must be
                        // empty for the reflective call to succeed.
                        result.result = method.invoke(target, result.replacementArgs);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onEnterAnimationCompleteBody(group, point);
                    result.result = null;
                }
            }
        }
        if (callAfter) {
            result = (HookSupport.HookResult) handler.invoke(HookHandler.Phase.AFTER, target, method,
                    thisJoinPoint.getArgs(), result);
        }
        return result.result;
    }
}
