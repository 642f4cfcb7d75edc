package draleVel.android.app;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Every advised call in this class is routed to the handler registered under this plugin name. The
 * class implements ContextHolder because the advice casts the call target to it when looking the
 * handler up.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder
{
    /**
     * Runs showLockTaskEscapeMessage through the plugin handler: the handler is asked before the call,
     * may let the original run (or run it with replacement arguments) and may be asked again after it.
     */
    private static final Object showLockTaskEscapeMessage_aroundBody427$advice(TabActivity activity, JoinPoint joinPoint,
            PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
    {
        // The signature, the reflective method and the target come from the advice join point. The
        // method is reused below when the handler supplies replacement arguments.
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod(signature);
        Object target = adviceJoinPoint.getThis();
        Handler2 handler;
        try
        {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            // With no annotation on the advised signature there is no plugin to consult, so the
            // original body runs and the void call yields null.
            if (annotation == null)
            {
                showLockTaskEscapeMessage_aroundBody426(activity, joinPoint);
                return null;
            }
            String pluginName = annotation.plugin();
            // The plugin is loaded first, so that a handler registered under the same name can be
            // found for this target.
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            // A missing handler is logged but not fatal. The call falls back to the original body,
            // exactly as if no plugin were configured.
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                showLockTaskEscapeMessage_aroundBody426(activity, joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            // Reading the annotation can raise IncompatibleClassChangeError on some devices. It is
            // logged with the signature and surfaced as a new error, so the original body does not
            // run on this path.
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase gets the untouched arguments and no prior result. Its answer decides
        // whether the original runs, and with which arguments.
        TimingHook.HookResult result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.BEFORE, target, method,
                adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        // A null answer means the handler does not intervene. The original runs with the original
        // arguments, and the AFTER phase is skipped.
        if (result == null)
        {
            result = new TimingHook.HookResult();
            showLockTaskEscapeMessage_aroundBody426(activity, joinPoint);
            result.returnValue = null;
            callAfter = false;
        }
        else
        {
            callAfter = result.callAfter;
            // When proceed is false, the original is not run at all. The return value is whatever
            // the handler left in the result, and the AFTER phase still runs if requested.
            if (result.proceed)
            {
                if (result.replacementArgs != null)
                {
                    try
                    {
                        // Replacement arguments go through reflection on the target, so their
                        // count, order and types must match the advised signature. A mismatch ends
                        // up in the catch below.
                        result.returnValue = method.invoke(target, result.replacementArgs);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        // The failure is stored on the result instead of being thrown, which
                        // leaves it for the AFTER phase to see. Reflection wraps an exception
                        // thrown by the invoked method itself in InvocationTargetException.
                        result.exception = exception;
                    }
                }
                else
                {
                    showLockTaskEscapeMessage_aroundBody426(activity, joinPoint);
                    // The method is void, so any return value the handler set is cleared once the
                    // original has run.
                    result.returnValue = null;
                }
            }
        }
        // The AFTER phase is passed the original arguments even when replacements were used. Its
        // result replaces the one built so far.
        if (callAfter)
        {
            result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.AFTER, target, method,
                    adviceJoinPoint.getArgs(), result);
        }
        // For this void method the value is null on every path where the original ran; it is
        // non-null only if the handler set one while not proceeding.
        return result.returnValue;
    }
    
    /**
     * Advice for startActionMode(Callback), following the same flow as the advice above. Here the
     * original's ActionMode is kept as the return value, so a handler that does not proceed
     * decides what the caller receives.
     */
    private static final Object startActionMode_aroundBody393$advice(TabActivity activity, ActionMode.Callback callback,
            JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
    {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod(signature);
        Object target = adviceJoinPoint.getThis();
        Handler2 handler;
        try
        {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null)
            {
                return startActionMode_aroundBody392(activity, callback, joinPoint);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return startActionMode_aroundBody392(activity, callback, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        TimingHook.HookResult result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.BEFORE, target, method,
                adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new TimingHook.HookResult();
            // Unlike the void hooks, this keeps the original's return value in the result, so the
            // AFTER phase can inspect or replace it.
            result.returnValue = startActionMode_aroundBody392(activity, callback, joinPoint);
            callAfter = false;
        }
        else
        {
            callAfter = result.callAfter;
            if (result.proceed)
            {
                if (result.replacementArgs != null)
                {
                    try
                    {
                        result.returnValue = method.invoke(target, result.replacementArgs);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    result.returnValue = startActionMode_aroundBody392(activity, callback, joinPoint);
                }
            }
        }
        if (callAfter)
        {
            result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.AFTER, target, method,
                    adviceJoinPoint.getArgs(), result);
        }
        return result.returnValue;
    }
    
    /**
     * Advice for the two-argument startActionMode(Callback, int). The type is passed through
     * unchanged unless the handler supplies replacement arguments, which must then hold both the
     * callback and the type, in that order.
     */
    private static final Object startActionMode_aroundBody395$advice(TabActivity activity, ActionMode.Callback callback,
            int type, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
    {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod(signature);
        Object target = adviceJoinPoint.getThis();
        Handler2 handler;
        try
        {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null)
            {
                return startActionMode_aroundBody394(activity, callback, type, joinPoint);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return startActionMode_aroundBody394(activity, callback, type, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        TimingHook.HookResult result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.BEFORE, target, method,
                adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new TimingHook.HookResult();
            result.returnValue = startActionMode_aroundBody394(activity, callback, type, joinPoint);
            callAfter = false;
        }
        else
        {
            callAfter = result.callAfter;
            if (result.proceed)
            {
                if (result.replacementArgs != null)
                {
                    try
                    {
                        result.returnValue = method.invoke(target, result.replacementArgs);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    result.returnValue = startActionMode_aroundBody394(activity, callback, type, joinPoint);
                }
            }
        }
        if (callAfter)
        {
            result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.AFTER, target, method,
                    adviceJoinPoint.getArgs(), result);
        }
        return result.returnValue;
    }
    
    /**
     * Advice for startActivityForResult(Intent, int). The original is void, so every path that
     * runs it returns null. Replacement arguments must carry the intent and then the request code.
     */
    private static final Object startActivityForResult_aroundBody269$advice(TabActivity activity, Intent intent,
            int requestCode, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure,
            JoinPoint adviceJoinPoint)
    {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod(signature);
        Object target = adviceJoinPoint.getThis();
        Handler2 handler;
        try
        {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null)
            {
                startActivityForResult_aroundBody268(activity, intent, requestCode, joinPoint);
                return null;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                startActivityForResult_aroundBody268(activity, intent, requestCode, joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        TimingHook.HookResult result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.BEFORE, target, method,
                adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new TimingHook.HookResult();
            startActivityForResult_aroundBody268(activity, intent, requestCode, joinPoint);
            // The request code still reaches the original here, because a null BEFORE answer means
            // the arguments are used as given.
            result.returnValue = null;
            callAfter = false;
        }
        else
        {
            callAfter = result.callAfter;
            if (result.proceed)
            {
                if (result.replacementArgs != null)
                {
                    try
                    {
                        result.returnValue = method.invoke(target, result.replacementArgs);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    startActivityForResult_aroundBody268(activity, intent, requestCode, joinPoint);
                    result.returnValue = null;
                }
            }
        }
        if (callAfter)
        {
            result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.AFTER, target, method,
                    adviceJoinPoint.getArgs(), result);
        }
        return result.returnValue;
    }
    
    /**
     * Advice for the startActivityForResult variant that takes an options Bundle. Without
     * replacement arguments, the options reach the original exactly as the caller passed them.
     * With replacement arguments, all three values must be supplied.
     */
    private static final Object startActivityForResult_aroundBody271$advice(TabActivity activity, Intent intent,
            int requestCode, Bundle options, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure,
            JoinPoint adviceJoinPoint)
    {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod(signature);
        Object target = adviceJoinPoint.getThis();
        Handler2 handler;
        try
        {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null)
            {
                startActivityForResult_aroundBody270(activity, intent, requestCode, options, joinPoint);
                return null;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                startActivityForResult_aroundBody270(activity, intent, requestCode, options, joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        TimingHook.HookResult result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.BEFORE, target, method,
                adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new TimingHook.HookResult();
            startActivityForResult_aroundBody270(activity, intent, requestCode, options, joinPoint);
            result.returnValue = null;
            callAfter = false;
        }
        else
        {
            callAfter = result.callAfter;
            if (result.proceed)
            {
                if (result.replacementArgs != null)
                {
                    try
                    {
                        result.returnValue = method.invoke(target, result.replacementArgs);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    startActivityForResult_aroundBody270(activity, intent, requestCode, options, joinPoint);
                    result.returnValue = null;
                }
            }
        }
        if (callAfter)
        {
            result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.AFTER, target, method,
                    adviceJoinPoint.getArgs(), result);
        }
        return result.returnValue;
    }
    
    /**
     * Advice for startForegroundService. The original's return value is kept, so a handler that
     * does not proceed chooses what the caller gets.
     */
    private static final Object startForegroundService_aroundBody567$advice(TabActivity activity, Intent intent,
            JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
    {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod(signature);
        Object target = adviceJoinPoint.getThis();
        Handler2 handler;
        try
        {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null)
            {
                return startForegroundService_aroundBody566(activity, intent, joinPoint);
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return startForegroundService_aroundBody566(activity, intent, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        TimingHook.HookResult result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.BEFORE, target, method,
                adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new TimingHook.HookResult();
            result.returnValue = startForegroundService_aroundBody566(activity, intent, joinPoint);
            callAfter = false;
        }
        else
        {
            callAfter = result.callAfter;
            if (result.proceed)
            {
                if (result.replacementArgs != null)
                {
                    try
                    {
                        result.returnValue = method.invoke(target, result.replacementArgs);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    result.returnValue = startForegroundService_aroundBody566(activity, intent, joinPoint);
                }
            }
        }
        if (callAfter)
        {
            result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.AFTER, target, method,
                    adviceJoinPoint.getArgs(), result);
        }
        return result.returnValue;
    }
    
    /**
     * Advice for startInstrumentation. The original returns a primitive boolean, which is boxed on
     * each path because the advice returns Object.
     */
    private static final Object startInstrumentation_aroundBody575$advice(TabActivity activity, ComponentName name,
            String profileFile, Bundle arguments, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure,
            JoinPoint adviceJoinPoint)
    {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod(signature);
        Object target = adviceJoinPoint.getThis();
        Handler2 handler;
        try
        {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null)
            {
                // Boxing keeps the no-plugin path's return type the same as the handler paths,
                // where returnValue is an Object.
                return Conversions.booleanObject(startInstrumentation_aroundBody574(activity, name, profileFile,
                        arguments, joinPoint));
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return Conversions.booleanObject(startInstrumentation_aroundBody574(activity, name, profileFile,
                        arguments, joinPoint));
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        TimingHook.HookResult result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.BEFORE, target, method,
                adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new TimingHook.HookResult();
            // A handler that skips the original has to supply this boolean itself through
            // returnValue.
            result.returnValue = Conversions.booleanObject(startInstrumentation_aroundBody574(activity, name,
                    profileFile, arguments, joinPoint));
            callAfter = false;
        }
        else
        {
            callAfter = result.callAfter;
            if (result.proceed)
            {
                if (result.replacementArgs != null)
                {
                    try
                    {
                        result.returnValue = method.invoke(target, result.replacementArgs);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    result.returnValue = Conversions.booleanObject(startInstrumentation_aroundBody574(activity, name,
                            profileFile, arguments, joinPoint));
                }
            }
        }
        if (callAfter)
        {
            result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.AFTER, target, method,
                    adviceJoinPoint.getArgs(), result);
        }
        return result.returnValue;
    }
    
    /**
     * Advice for startIntentSenderForResult. A SendIntentException thrown by the original on the
     * direct paths propagates to the caller. On the replacement-argument path it is caught and
     * recorded on the result instead.
     */
    private static final Object startIntentSenderForResult_aroundBody275$advice(TabActivity activity,
            IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
            JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
            throws IntentSender.SendIntentException
    {
        Signature signature = adviceJoinPoint.getSignature();
        Method method = pluginAspect.getMethod(signature);
        Object target = adviceJoinPoint.getThis();
        Handler2 handler;
        try
        {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null)
            {
                startIntentSenderForResult_aroundBody274(activity, sender, requestCode, fillInIntent, flagsMask,
                        flagsValues, extraFlags, joinPoint);
                return null;
            }
            String pluginName = annotation.plugin();
            pluginAspect.loadPlugin(pluginName, target, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                startIntentSenderForResult_aroundBody274(activity, sender, requestCode, fillInIntent, flagsMask,
                        flagsValues, extraFlags, joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        TimingHook.HookResult result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.BEFORE, target, method,
                adviceJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new TimingHook.HookResult();
            startIntentSenderForResult_aroundBody274(activity, sender, requestCode, fillInIntent, flagsMask,
                    flagsValues, extraFlags, joinPoint);
            result.returnValue = null;
            callAfter = false;
        }
        else
        {
            callAfter = result.callAfter;
            if (result.proceed)
            {
                if (result.replacementArgs != null)
                {
                    try
                    {
                        // Replacement arguments must hold all six values in declared order:
                        // sender, request code, fill-in intent, flags mask, flags values and extra
                        // flags.
                        result.returnValue = method.invoke(target, result.replacementArgs);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        // An exception here arrives wrapped by reflection. A caller of this path
                        // therefore sees no SendIntentException unless the AFTER phase acts on the
                        // recorded one.
                        result.exception = exception;
                    }
                }
                else
                {
                    startIntentSenderForResult_aroundBody274(activity, sender, requestCode, fillInIntent, flagsMask,
                            flagsValues, extraFlags, joinPoint);
                    result.returnValue = null;
                }
            }
        }
        if (callAfter)
        {
            result = (TimingHook.HookResult) handler.invoke(Handler2.HookPhase.AFTER, target, method,
                    adviceJoinPoint.getArgs(), result);
        }
        return result.returnValue;
    }
}
