package draleVel.android.app;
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

/**
 * The plugin named here is the one every advice method below loads and then looks up as its
 * handler. The class implements ContextHolder so it can serve as the lookup key for
 * PluginAspect.getHandlerByName.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Around advice: looks up the plugin handler named by the annotation, lets it run before the
    // original body (optionally with replacement arguments) and, if it asks for it, after it.
    private static final Object getContentSceneAdvice(final ActivityGroup group, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        // Signature, Method and target all come from adviceJoinPoint. point is only passed on to
        // the plain call getContentScene(group, point).
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = adviceJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            // When the signature has no annotation, no handler is involved and the plain call's
            // result is returned directly.
            if(annotation == null) {
                return getContentScene(group, point);
            }
            String pluginName = annotation.plugin();
            // The plugin has to be loaded for this target before getHandlerByName runs, or the
            // lookup below has nothing to find.
            pluginAspect.loadPlugin(pluginName, target, annotation);
            // target is the advised ActivityGroup, which implements ContextHolder, so the cast
            // holds. A null handler is logged and handled like a missing annotation.
            handler = (TimingHook) PluginAspect.getHandlerByName(((ContextHolder)target), pluginName);
            if(handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getContentScene(group, point);
            }
        }
        catch(IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            // The caught error is replaced by a new one with a fixed message, so the signature
            // shows up only in the log line above.
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // BEFORE always gets a null previous result and the join point's own arguments.
        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // A null BEFORE result means the handler declined. The plain call runs and AFTER is
        // skipped.
        if(result == null) {
            result = new Handler2.Result();
            result.value = getContentScene(group, point);
            callAfter = false;
        }
        else {
            // handled alone decides whether AFTER runs, whatever the value of success.
            callAfter = result.handled;
            // When success is false, neither the plain call nor the reflective call runs, and
            // whatever value the handler put into result is returned.
            if(result.success) {
                // Replacement arguments go through Method.invoke on target, so their count and
                // types must fit the parameter list of method.
                if(result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch(Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else {
                    result.value = getContentScene(group, point);
                }
            }
        }

        // AFTER receives the original join point arguments even when replacement ones were used,
        // along with the result built above. Its returned Result replaces that one and must not be
        // null, since its value is read next.
        if(callAfter) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
        }

        // The caller gets an Object and has to cast it to the advised method's return type.
        return result.value;
    }

    /**
     * Same steps as getContentSceneAdvice, with getContentTransitionManager(group, point) as the
     * plain call on every fallback path.
     */
    private static final Object getContentTransitionManagerAdvice(final ActivityGroup group, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = adviceJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if(annotation == null) {
                return getContentTransitionManager(group, point);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (TimingHook) PluginAspect.getHandlerByName(((ContextHolder)target), pluginName);
            if(handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getContentTransitionManager(group, point);
            }
        }
        catch(IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if(result == null) {
            result = new Handler2.Result();
            result.value = getContentTransitionManager(group, point);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if(result.success) {
                if(result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch(Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else {
                    result.value = getContentTransitionManager(group, point);
                }
            }
        }

        if(callAfter) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
        }

        return result.value;
    }

    /**
     * Same steps as getContentSceneAdvice, with getCurrentActivity(group, point) as the plain call
     * on every fallback path.
     */
    private static final Object getCurrentActivityAdvice(final ActivityGroup group, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = adviceJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if(annotation == null) {
                return getCurrentActivity(group, point);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (TimingHook) PluginAspect.getHandlerByName(((ContextHolder)target), pluginName);
            if(handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getCurrentActivity(group, point);
            }
        }
        catch(IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if(result == null) {
            result = new Handler2.Result();
            result.value = getCurrentActivity(group, point);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if(result.success) {
                if(result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch(Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else {
                    result.value = getCurrentActivity(group, point);
                }
            }
        }

        if(callAfter) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
        }

        return result.value;
    }

    /**
     * Same steps as getContentSceneAdvice, with getCurrentFocus(group, point) as the plain call on
     * every fallback path.
     */
    private static final Object getCurrentFocusAdvice(final ActivityGroup group, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = adviceJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if(annotation == null) {
                return getCurrentFocus(group, point);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (TimingHook) PluginAspect.getHandlerByName(((ContextHolder)target), pluginName);
            if(handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getCurrentFocus(group, point);
            }
        }
        catch(IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if(result == null) {
            result = new Handler2.Result();
            result.value = getCurrentFocus(group, point);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if(result.success) {
                if(result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch(Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else {
                    result.value = getCurrentFocus(group, point);
                }
            }
        }

        if(callAfter) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
        }

        return result.value;
    }

    /**
     * Same steps as getContentSceneAdvice, with getDataDir(group, point) as the plain call on
     * every fallback path.
     */
    private static final Object getDataDirAdvice(final ActivityGroup group, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = adviceJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if(annotation == null) {
                return getDataDir(group, point);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (TimingHook) PluginAspect.getHandlerByName(((ContextHolder)target), pluginName);
            if(handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getDataDir(group, point);
            }
        }
        catch(IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if(result == null) {
            result = new Handler2.Result();
            result.value = getDataDir(group, point);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if(result.success) {
                if(result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch(Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else {
                    result.value = getDataDir(group, point);
                }
            }
        }

        if(callAfter) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
        }

        return result.value;
    }

    /**
     * Same steps as getContentSceneAdvice. name is forwarded unchanged to every getDatabasePath
     * call, so only the reflective path with replacement arguments can use a different one.
     */
    private static final Object getDatabasePathAdvice(final ActivityGroup group, String name, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = adviceJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if(annotation == null) {
                return getDatabasePath(group, name, point);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (TimingHook) PluginAspect.getHandlerByName(((ContextHolder)target), pluginName);
            if(handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getDatabasePath(group, name, point);
            }
        }
        catch(IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if(result == null) {
            result = new Handler2.Result();
            result.value = getDatabasePath(group, name, point);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if(result.success) {
                if(result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch(Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else {
                    // The handler asked for no replacement arguments, so the original name is used
                    // here as well.
                    result.value = getDatabasePath(group, name, point);
                }
            }
        }

        if(callAfter) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
        }

        return result.value;
    }

    /**
     * Same steps as getContentSceneAdvice. name and mode reach getDir unchanged on every fallback
     * path, and only replacement arguments passed through method.invoke can alter them.
     */
    private static final Object getDirAdvice(final ActivityGroup group, String name, int mode, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = adviceJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if(annotation == null) {
                return getDir(group, name, mode, point);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (TimingHook) PluginAspect.getHandlerByName(((ContextHolder)target), pluginName);
            if(handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getDir(group, name, mode, point);
            }
        }
        catch(IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if(result == null) {
            result = new Handler2.Result();
            result.value = getDir(group, name, mode, point);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if(result.success) {
                if(result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch(Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else {
                    // No replacement arguments were given, so the original name and mode are used.
                    result.value = getDir(group, name, mode, point);
                }
            }
        }

        if(callAfter) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
        }

        return result.value;
    }

    /**
     * Same steps as getContentSceneAdvice, with getExternalCacheDir(group, point) as the plain
     * call on every fallback path.
     */
    private static final Object getExternalCacheDirAdvice(final ActivityGroup group, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = adviceJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if(annotation == null) {
                return getExternalCacheDir(group, point);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (TimingHook) PluginAspect.getHandlerByName(((ContextHolder)target), pluginName);
            if(handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getExternalCacheDir(group, point);
            }
        }
        catch(IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if(result == null) {
            result = new Handler2.Result();
            result.value = getExternalCacheDir(group, point);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if(result.success) {
                if(result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch(Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else {
                    result.value = getExternalCacheDir(group, point);
                }
            }
        }

        if(callAfter) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
        }

        return result.value;
    }
}
