package draleVel.android.app;

import android.content.Context;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Activity group whose calls are routed through the plugin handler named by CtxPluginAnnotation,
// which runs before and, if asked, after the original implementation.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity") public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Around advice for isInPictureInPictureMode. It finds the plugin handler for this join point
     * and lets the handler act in the BEFORE phase. It then runs the original body unless the
     * handler says not to. The AFTER phase runs only when the handler marks the call handled. The
     * boolean is boxed because the advice returns Object.
     */
    private static final Object isInPictureInPictureMode_aroundBody93$advice(ActivityGroup group, JoinPoint point, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature id = null;
        Method method = null;
        Object dictateTarget = null;
        String loadedPluginName = null;
        TimingHook handler = null;
        Handler2.Result result = null;
        boolean needClose = false;

        // The signature is the key for both the reflective Method and the annotation lookup, so
        // both describe the same join point.
        id = thisJoinPoint.getSignature();
        method = aspect.getMethod2(id);
        dictateTarget = thisJoinPoint.getThis();

        try {
            CtxPluginAnnotation an = aspect.getAnnotation2(id);
            // Without the annotation there is no plugin to consult, so the original body runs
            // directly and neither handler phase happens.
            if (an == null) {
                return Conversions.booleanObject(isInPictureInPictureMode_aroundBody92(group, point));
            }
        
            loadedPluginName = an.plugin();
            // The plugin is loaded on every call, before the lookup, so the lookup by name can
            // find its handler.
            aspect.loadPlugin(loadedPluginName, dictateTarget, an);
            // The cast relies on the target implementing ContextHolder, as this class does. A
            // ClassCastException here is not caught by the handler below.
            handler = com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) dictateTarget, loadedPluginName);
        
            // A missing handler is logged at wtf level but does not stop the call. The original
            // body still runs and its value is returned.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + dictateTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(isInPictureInPictureMode_aroundBody92(group, point));
            }
        } catch (IncompatibleClassChangeError icce) {
            // Only IncompatibleClassChangeError is caught. It is rethrown as a new error that
            // carries a message but not the caught error. Any other exception from the annotation,
            // the loader or the lookup propagates unchanged.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + id);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The handler may skip, replace the arguments of, or wrap the original call.
        result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, dictateTarget, method, thisJoinPoint.getArgs(), result);
        // A null BEFORE result means the handler declined. A fresh Result holds the original
        // value, and needClose stays false, so AFTER is skipped.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(isInPictureInPictureMode_aroundBody92(group, point));
        }
        else {
            // handled alone decides whether AFTER runs, whatever success says. So a handler can
            // suppress the original call and still get its AFTER phase.
            needClose = result.handled;
            // When success is false the original body is not run, and the caller gets whatever the
            // handler left in result.value. For example, a handler that sets value to Boolean.TRUE
            // and success to false makes the method report true without calling it.
            if (result.success) {
                if (result.arguments != null) {
                    // Replacement arguments are applied reflectively to the target rather than
                    // passed into the woven body.
                    try {
                        result.value = method.invoke(dictateTarget, result.arguments);
                    }
                    catch (Exception ex) {
                        // A failure here is stored in result.exception, not thrown, and value
                        // keeps what the handler set. An exception raised by the method itself
                        // arrives wrapped in InvocationTargetException.
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    // With no replacement arguments the original body runs unchanged, and its
                    // boxed result overwrites any value the handler set.
                    result.value = Conversions.booleanObject(isInPictureInPictureMode_aroundBody92(group, point));
                }
            }
        }

        if (needClose) {
            // AFTER receives the original join point arguments even when replacement arguments
            // were used. The Result it returns replaces the current one, so it must not be null,
            // because its value is read next.
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, dictateTarget, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for isLocalVoiceInteractionSupported, with the same flow as
     * isInPictureInPictureMode. A missing annotation or handler falls through to the original
     * body.
     */
    private static final Object isLocalVoiceInteractionSupported_aroundBody53$advice(ActivityGroup group, JoinPoint point, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature id = null;
        Method method = null;
        Object dictateTarget = null;
        String loadedPluginName = null;
        TimingHook handler = null;
        Handler2.Result result = null;
        boolean needClose = false;

        id = thisJoinPoint.getSignature();
        method = aspect.getMethod2(id);
        dictateTarget = thisJoinPoint.getThis();

        try {
            CtxPluginAnnotation an = aspect.getAnnotation2(id);
            if (an == null) {
                return Conversions.booleanObject(isLocalVoiceInteractionSupported_aroundBody52(group, point));
            }
        
            loadedPluginName = an.plugin();
            aspect.loadPlugin(loadedPluginName, dictateTarget, an);
            handler = com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) dictateTarget, loadedPluginName);
        
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + dictateTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(isLocalVoiceInteractionSupported_aroundBody52(group, point));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + id);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The handler may skip, replace the arguments of, or wrap the original call.
        result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, dictateTarget, method, thisJoinPoint.getArgs(), result);
        // A null BEFORE result runs the original body and skips AFTER.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(isLocalVoiceInteractionSupported_aroundBody52(group, point));
        }
        else {
            // AFTER runs whenever the handler set handled, even if success is false and the
            // original body never ran.
            needClose = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(dictateTarget, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        // The reflective failure is recorded rather than thrown, so the caller
                        // still gets result.value.
                        result.exception = ex;
                    }
                }
                else {
                    result.value = Conversions.booleanObject(isLocalVoiceInteractionSupported_aroundBody52(group, point));
                }
            }
        }

        if (needClose) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, dictateTarget, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for isRestricted, with the same flow as isInPictureInPictureMode. With success
     * false the handler alone decides the returned value.
     */
    private static final Object isRestricted_aroundBody647$advice(ActivityGroup group, JoinPoint point, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature id = null;
        Method method = null;
        Object dictateTarget = null;
        String loadedPluginName = null;
        TimingHook handler = null;
        Handler2.Result result = null;
        boolean needClose = false;

        id = thisJoinPoint.getSignature();
        method = aspect.getMethod2(id);
        dictateTarget = thisJoinPoint.getThis();

        try {
            CtxPluginAnnotation an = aspect.getAnnotation2(id);
            if (an == null) {
                return Conversions.booleanObject(isRestricted_aroundBody646(group, point));
            }
        
            loadedPluginName = an.plugin();
            aspect.loadPlugin(loadedPluginName, dictateTarget, an);
            handler = com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) dictateTarget, loadedPluginName);
        
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + dictateTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(isRestricted_aroundBody646(group, point));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + id);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The handler may skip, replace the arguments of, or wrap the original call.
        result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, dictateTarget, method, thisJoinPoint.getArgs(), result);
        // A null BEFORE result runs the original body and skips AFTER.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(isRestricted_aroundBody646(group, point));
        }
        else {
            // AFTER runs only if the handler set handled.
            needClose = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(dictateTarget, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        // The reflective failure is recorded rather than thrown, so the caller
                        // still gets result.value.
                        result.exception = ex;
                    }
                }
                else {
                    result.value = Conversions.booleanObject(isRestricted_aroundBody646(group, point));
                }
            }
        }

        if (needClose) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, dictateTarget, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for isTaskRoot, with the same flow as isInPictureInPictureMode. A missing
     * annotation or handler falls through to the original body.
     */
    private static final Object isTaskRoot_aroundBody373$advice(ActivityGroup group, JoinPoint point, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature id = null;
        Method method = null;
        Object dictateTarget = null;
        String loadedPluginName = null;
        TimingHook handler = null;
        Handler2.Result result = null;
        boolean needClose = false;

        id = thisJoinPoint.getSignature();
        method = aspect.getMethod2(id);
        dictateTarget = thisJoinPoint.getThis();

        try {
            CtxPluginAnnotation an = aspect.getAnnotation2(id);
            if (an == null) {
                return Conversions.booleanObject(isTaskRoot_aroundBody372(group, point));
            }
        
            loadedPluginName = an.plugin();
            aspect.loadPlugin(loadedPluginName, dictateTarget, an);
            handler = com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) dictateTarget, loadedPluginName);
        
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + dictateTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(isTaskRoot_aroundBody372(group, point));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + id);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The handler may skip, replace the arguments of, or wrap the original call.
        result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, dictateTarget, method, thisJoinPoint.getArgs(), result);
        // A null BEFORE result runs the original body and skips AFTER.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(isTaskRoot_aroundBody372(group, point));
        }
        else {
            // AFTER runs only if the handler set handled.
            needClose = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(dictateTarget, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = Conversions.booleanObject(isTaskRoot_aroundBody372(group, point));
                }
            }
        }

        if (needClose) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, dictateTarget, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for isVoiceInteractionRoot, with the same flow as isInPictureInPictureMode.
     */
    private static final Object isVoiceInteractionRoot_aroundBody49$advice(ActivityGroup group, JoinPoint point, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature id = null;
        Method method = null;
        Object dictateTarget = null;
        String loadedPluginName = null;
        TimingHook handler = null;
        Handler2.Result result = null;
        boolean needClose = false;

        id = thisJoinPoint.getSignature();
        method = aspect.getMethod2(id);
        dictateTarget = thisJoinPoint.getThis();

        try {
            CtxPluginAnnotation an = aspect.getAnnotation2(id);
            if (an == null) {
                return Conversions.booleanObject(isVoiceInteractionRoot_aroundBody48(group, point));
            }
        
            loadedPluginName = an.plugin();
            aspect.loadPlugin(loadedPluginName, dictateTarget, an);
            handler = com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) dictateTarget, loadedPluginName);
        
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + dictateTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(isVoiceInteractionRoot_aroundBody48(group, point));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + id);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The handler may skip, replace the arguments of, or wrap the original call.
        result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, dictateTarget, method, thisJoinPoint.getArgs(), result);
        // A null BEFORE result runs the original body and skips AFTER.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(isVoiceInteractionRoot_aroundBody48(group, point));
        }
        else {
            needClose = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(dictateTarget, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = Conversions.booleanObject(isVoiceInteractionRoot_aroundBody48(group, point));
                }
            }
        }

        if (needClose) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, dictateTarget, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for isVoiceInteraction, with the same flow as isInPictureInPictureMode.
     */
    private static final Object isVoiceInteraction_aroundBody47$advice(ActivityGroup group, JoinPoint point, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature id = null;
        Method method = null;
        Object dictateTarget = null;
        String loadedPluginName = null;
        TimingHook handler = null;
        Handler2.Result result = null;
        boolean needClose = false;

        id = thisJoinPoint.getSignature();
        method = aspect.getMethod2(id);
        dictateTarget = thisJoinPoint.getThis();

        try {
            CtxPluginAnnotation an = aspect.getAnnotation2(id);
            if (an == null) {
                return Conversions.booleanObject(isVoiceInteraction_aroundBody46(group, point));
            }
        
            loadedPluginName = an.plugin();
            aspect.loadPlugin(loadedPluginName, dictateTarget, an);
            handler = com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) dictateTarget, loadedPluginName);
        
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + dictateTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(isVoiceInteraction_aroundBody46(group, point));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + id);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The handler may skip, replace the arguments of, or wrap the original call.
        result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, dictateTarget, method, thisJoinPoint.getArgs(), result);
        // A null BEFORE result runs the original body and skips AFTER.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(isVoiceInteraction_aroundBody46(group, point));
        }
        else {
            needClose = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(dictateTarget, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = Conversions.booleanObject(isVoiceInteraction_aroundBody46(group, point));
                }
            }
        }

        if (needClose) {
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, dictateTarget, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for moveDatabaseFrom. It differs from the no-argument cases because the woven
     * body gets toContext and oldDatabaseName as captured at entry. Handler-supplied arguments
     * reach the method only through reflection.
     */
    private static final Object moveDatabaseFrom_aroundBody533$advice(ActivityGroup group, Context toContext, String oldDatabaseName, JoinPoint point, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature id = null;
        Method method = null;
        Object dictateTarget = null;
        String loadedPluginName = null;
        TimingHook handler = null;
        Handler2.Result result = null;
        boolean needClose = false;

        id = thisJoinPoint.getSignature();
        method = aspect.getMethod2(id);
        dictateTarget = thisJoinPoint.getThis();

        try {
            CtxPluginAnnotation an = aspect.getAnnotation2(id);
            if (an == null) {
                // With no annotation the move runs with the caller's context and database name,
                // untouched.
                return Conversions.booleanObject(moveDatabaseFrom_aroundBody532(group, toContext, oldDatabaseName, point));
            }
        
            loadedPluginName = an.plugin();
            aspect.loadPlugin(loadedPluginName, dictateTarget, an);
            handler = com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) dictateTarget, loadedPluginName);
        
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + dictateTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(moveDatabaseFrom_aroundBody532(group, toContext, oldDatabaseName, point));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + id);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The handler may skip, replace the arguments of, or wrap the original call.
        result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, dictateTarget, method, thisJoinPoint.getArgs(), result);
        if (result == null) {
            result = new Handler2.Result();
            // A null BEFORE result moves the database with the original arguments and skips AFTER.
            result.value = Conversions.booleanObject(moveDatabaseFrom_aroundBody532(group, toContext, oldDatabaseName, point));
        }
        else {
            needClose = result.handled;
            if (result.success) {
                // When set, result.arguments must match the method's parameter order, a Context
                // and then a database name. A mismatch fails inside the reflective call and is
                // recorded in result.exception.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(dictateTarget, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    // This runs the original arguments even if the handler changed its own copy of
                    // the join point arguments. Only result.arguments can redirect the move.
                    result.value = Conversions.booleanObject(moveDatabaseFrom_aroundBody532(group, toContext, oldDatabaseName, point));
                }
            }
        }

        if (needClose) {
            // AFTER sees the original toContext and oldDatabaseName from the join point, not any
            // replacement values.
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, dictateTarget, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for moveSharedPreferencesFrom, with the same flow as moveDatabaseFrom. The
     * woven body gets the context and preferences name captured at entry.
     */
    private static final Object moveSharedPreferencesFrom_aroundBody489$advice(ActivityGroup group, Context to, String sharedPreferencesName, JoinPoint point, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature id = null;
        Method method = null;
        Object dictateTarget = null;
        String loadedPluginName = null;
        TimingHook handler = null;
        Handler2.Result result = null;
        boolean needClose = false;

        id = thisJoinPoint.getSignature();
        method = aspect.getMethod2(id);
        dictateTarget = thisJoinPoint.getThis();

        try {
            CtxPluginAnnotation an = aspect.getAnnotation2(id);
            if (an == null) {
                return Conversions.booleanObject(moveSharedPreferencesFrom_aroundBody488(group, to, sharedPreferencesName, point));
            }
        
            loadedPluginName = an.plugin();
            aspect.loadPlugin(loadedPluginName, dictateTarget, an);
            handler = com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder) dictateTarget, loadedPluginName);
        
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + dictateTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(moveSharedPreferencesFrom_aroundBody488(group, to, sharedPreferencesName, point));
            }
        } catch (IncompatibleClassChangeError icce) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + id);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The handler may skip, replace the arguments of, or wrap the original call.
        result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, dictateTarget, method, thisJoinPoint.getArgs(), result);
        // A null BEFORE result moves the preferences with the original arguments and skips AFTER.
        if (result == null) {
            result = new Handler2.Result();
            result.value = Conversions.booleanObject(moveSharedPreferencesFrom_aroundBody488(group, to, sharedPreferencesName, point));
        }
        else {
            needClose = result.handled;
            if (result.success) {
                // Replacement arguments must follow the method's parameter order, a Context and
                // then a preferences name. A mismatch is recorded in result.exception, not thrown.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(dictateTarget, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = Conversions.booleanObject(moveSharedPreferencesFrom_aroundBody488(group, to, sharedPreferencesName, point));
                }
            }
        }

        if (needClose) {
            // AFTER sees the original arguments from the join point, not any replacement values.
            result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, dictateTarget, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }
}
