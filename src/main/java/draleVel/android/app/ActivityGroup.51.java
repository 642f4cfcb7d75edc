package draleVel.android.app;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookHandler;
import com.pelvaro.mdx.hooks.TimingHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup
implements ContextHolder
{
    /**
     * Around-advice for startLockTask. The hook runs in three steps: a BEFORE phase, then either
     * the original body or a reflective call with replacement arguments, then an AFTER phase that
     * runs only when BEFORE marked the call as handled. The method is void, so the value returned
     * here is null unless a handler sets one.
     */
    private static final Object startLockTaskAdvice(ActivityGroup acg, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect pa, org.aspectj.runtime.internal.AroundClosure ac, JoinPoint postAdvice) {
        org.aspectj.lang.Signature sig = postAdvice.getSignature();
        java.lang.reflect.Method targetMethod = pa.getMethod(sig);
        Object context = postAdvice.getThis();
        Object result = null;
        TimingHook handler = null;
        HookHandler.Result handlerResult = null;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = pa.getAnnotation(sig);
            // With no plugin annotation on the signature, the original body runs directly and
            // neither handler phase is invoked.
            if (ctxPluginAnnotation == null) {
                startLockTaskBody(acg, joinPoint);
                return result;
            }
            String plugin_name = ctxPluginAnnotation.plugin();
            pa.loadPlugin(plugin_name, context, ctxPluginAnnotation);
            // The intercepted object must implement ContextHolder or this cast throws; this class
            // declares it, so calls made on an ActivityGroup satisfy it.
            handler =  (TimingHook) PluginAspect.getHandlerByName(((ContextHolder) context), plugin_name);
            // A plugin that loads but has no registered handler still lets the original call run,
            // so the app keeps working. The gap is logged at wtf level.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + context.getClass().getCanonicalName());
                startLockTaskBody(acg, joinPoint);
                return result;
            }
        } catch (IncompatibleClassChangeError e) {
            // This is logged and rethrown as a fresh error, so the call fails instead of quietly
            // bypassing the plugin.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE receives the caller's original arguments and no earlier result.
        handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, context, targetMethod, postAdvice.getArgs(), null);
        boolean originalHandled = false;
        // A null result from BEFORE means the handler does not intervene. The original runs, and a
        // new Result is made so that value can still be read at the end. originalHandled stays
        // false, so AFTER is skipped.
        if (handlerResult == null) {
            handlerResult = new HookHandler.Result();
            startLockTaskBody(acg, joinPoint);
            handlerResult.value = null;
        } else {
            originalHandled = handlerResult.handled;
            // When success is false, the original body is not run at all and value keeps whatever
            // the handler stored. This is how a handler blocks or replaces the call.
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        // The call is made by reflection on the intercepted object with the
                        // handler's arguments. Any exception, including an
                        // InvocationTargetException wrapping one thrown by the method, is stored
                        // on the result and not rethrown from here.
                        handlerResult.value = targetMethod.invoke(context, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    } 
                } else {
                    startLockTaskBody(acg, joinPoint);
                    handlerResult.value = null;
                }
            }
        }
        // AFTER runs only when BEFORE set handled. It gets the result built so far and returns the
        // one used from here on, so it must not return null, because value is read next.
        if (originalHandled) {
            handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, context, targetMethod, postAdvice.getArgs(), handlerResult);
        }
        // Returns the handler's value, or null when the original void body ran.
        result = handlerResult.value;
        return result;
    }
    
    /**
     * Same three steps as startLockTaskAdvice, for startManagingCursor. The cursor is passed
     * unchanged to the original body. Only the reflective path sees arguments a handler replaced.
     */
    private static final Object startManagingCursorAdvice(ActivityGroup acg, android.database.Cursor c, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect pa, org.aspectj.runtime.internal.AroundClosure ac, JoinPoint postAdvice) {
        org.aspectj.lang.Signature sig = postAdvice.getSignature();
        java.lang.reflect.Method targetMethod = pa.getMethod(sig);
        Object context = postAdvice.getThis();
        Object result = null;
        TimingHook handler = null;
        HookHandler.Result handlerResult = null;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = pa.getAnnotation(sig);
            // No annotation means no plugin, so the original runs and no handler is consulted.
            if (ctxPluginAnnotation == null) {
                startManagingCursorBody(acg, c, joinPoint);
                return result;
            }
            String plugin_name = ctxPluginAnnotation.plugin();
            pa.loadPlugin(plugin_name, context, ctxPluginAnnotation);
            handler =  (TimingHook) PluginAspect.getHandlerByName(((ContextHolder) context), plugin_name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + context.getClass().getCanonicalName());
                startManagingCursorBody(acg, c, joinPoint);
                return result;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, context, targetMethod, postAdvice.getArgs(), null);
        boolean originalHandled = false;
        // A null BEFORE result means the original runs with the caller's cursor, and AFTER is
        // skipped.
        if (handlerResult == null) {
            handlerResult = new HookHandler.Result();
            startManagingCursorBody(acg, c, joinPoint);
            handlerResult.value = null;
        } else {
            originalHandled = handlerResult.handled;
            // When success is false, the cursor is never handed to the original method.
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = targetMethod.invoke(context, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    } 
                } else {
                    startManagingCursorBody(acg, c, joinPoint);
                    handlerResult.value = null;
                }
            }
        }
        // AFTER may change or replace the result only when BEFORE reported handled.
        if (originalHandled) {
            handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, context, targetMethod, postAdvice.getArgs(), handlerResult);
        }
        result = handlerResult.value;
        return result;
    }
    
    /**
     * Same three steps, for a boolean method. The primitive from the original body is boxed with
     * Conversions.booleanObject so it can travel through the Object result and Result.value.
     */
    private static final Object startNextMatchingActivityAdvice(ActivityGroup acg, android.content.Intent intent, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect pa, org.aspectj.runtime.internal.AroundClosure ac, JoinPoint postAdvice) {
        org.aspectj.lang.Signature sig = postAdvice.getSignature();
        java.lang.reflect.Method targetMethod = pa.getMethod(sig);
        Object context = postAdvice.getThis();
        Object result = null;
        TimingHook handler = null;
        HookHandler.Result handlerResult = null;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = pa.getAnnotation(sig);
            if (ctxPluginAnnotation == null) {
                // Boxed because this advice returns Object.
                result = Conversions.booleanObject(startNextMatchingActivityBody(acg, intent, joinPoint));
                return result;
            }
            String plugin_name = ctxPluginAnnotation.plugin();
            pa.loadPlugin(plugin_name, context, ctxPluginAnnotation);
            handler =  (TimingHook) PluginAspect.getHandlerByName(((ContextHolder) context), plugin_name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + context.getClass().getCanonicalName());
                result = Conversions.booleanObject(startNextMatchingActivityBody(acg, intent, joinPoint));
                return result;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, context, targetMethod, postAdvice.getArgs(), null);
        boolean originalHandled = false;
        if (handlerResult == null) {
            handlerResult = new HookHandler.Result();
            // Both result and value are set here, but result is reassigned from value before
            // returning, so only value matters.
            result = handlerResult.value = Conversions.booleanObject(startNextMatchingActivityBody(acg, intent, joinPoint));
        } else {
            originalHandled = handlerResult.handled;
            // When success is false, no activity is started and value is whatever the handler
            // stored, which may be null rather than a Boolean.
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = targetMethod.invoke(context, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    } 
                } else {
                    // The original runs with the caller's intent, since the handler gave no
                    // replacement arguments.
                    handlerResult.value = Conversions.booleanObject(startNextMatchingActivityBody(acg, intent, joinPoint));
                }
            }
        }
        // AFTER sees the boxed Boolean or the stored exception and may override either.
        if (originalHandled) {
            handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, context, targetMethod, postAdvice.getArgs(), handlerResult);
        }
        result = handlerResult.value;
        return result;
    }
    
    /**
     * Same three steps as startNextMatchingActivityAdvice, for the overload that also takes an
     * options Bundle. The boolean result is boxed the same way.
     */
    private static final Object startNextMatchingActivityWithBundleAdvice(ActivityGroup acg, android.content.Intent intent, android.os.Bundle options, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect pa, org.aspectj.runtime.internal.AroundClosure ac, JoinPoint postAdvice) {
        org.aspectj.lang.Signature sig = postAdvice.getSignature();
        java.lang.reflect.Method targetMethod = pa.getMethod(sig);
        Object context = postAdvice.getThis();
        Object result = null;
        TimingHook handler = null;
        HookHandler.Result handlerResult = null;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = pa.getAnnotation(sig);
            if (ctxPluginAnnotation == null) {
                // The original runs with both the intent and the options unchanged.
                result = Conversions.booleanObject(startNextMatchingActivityWithBundleBody(acg, intent, options, joinPoint));
                return result;
            }
            String plugin_name = ctxPluginAnnotation.plugin();
            pa.loadPlugin(plugin_name, context, ctxPluginAnnotation);
            handler =  (TimingHook) PluginAspect.getHandlerByName(((ContextHolder) context), plugin_name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + context.getClass().getCanonicalName());
                result = Conversions.booleanObject(startNextMatchingActivityWithBundleBody(acg, intent, options, joinPoint));
                return result;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, context, targetMethod, postAdvice.getArgs(), null);
        boolean originalHandled = false;
        if (handlerResult == null) {
            handlerResult = new HookHandler.Result();
            // With no BEFORE result, the boxed return of the original is the final value, because
            // AFTER is skipped.
            result = handlerResult.value = Conversions.booleanObject(startNextMatchingActivityWithBundleBody(acg, intent, options, joinPoint));
        } else {
            originalHandled = handlerResult.handled;
            // A handler that returns success false stops the activity launch, and its own value is
            // used.
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = targetMethod.invoke(context, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    } 
                } else {
                    // The original runs with the caller's intent and options.
                    handlerResult.value = Conversions.booleanObject(startNextMatchingActivityWithBundleBody(acg, intent, options, joinPoint));
                }
            }
        }
        if (originalHandled) {
            handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, context, targetMethod, postAdvice.getArgs(), handlerResult);
        }
        result = handlerResult.value;
        return result;
    }
    
    /**
     * Same three steps, for the void startPostponedEnterTransition, which takes no arguments. The
     * parameter names differ from the other advice methods, but the roles match: x is the target,
     * thisJoinPoint goes to the body, and postAdviceJP supplies the signature, target and
     * arguments.
     */
    private static final Object startPostponedEnterTransitionAdvice(ActivityGroup x, JoinPoint thisJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect pa, org.aspectj.runtime.internal.AroundClosure ai, JoinPoint postAdviceJP) {
        org.aspectj.lang.Signature sig = postAdviceJP.getSignature();
        java.lang.reflect.Method targetMethod = pa.getMethod(sig);
        Object context = postAdviceJP.getThis();
        Object result = null;
        TimingHook handler = null;
        HookHandler.Result handlerResult = null;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = pa.getAnnotation(sig);
            // No annotation means the original runs directly.
            if (ctxPluginAnnotation == null) {
                startPostponedEnterTransitionBody(x, thisJoinPoint);
                return result;
            }
            String plugin_name = ctxPluginAnnotation.plugin();
            pa.loadPlugin(plugin_name, context, ctxPluginAnnotation);
            handler =  (TimingHook) PluginAspect.getHandlerByName(((ContextHolder) context), plugin_name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + context.getClass().getCanonicalName());
                startPostponedEnterTransitionBody(x, thisJoinPoint);
                return result;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, context, targetMethod, postAdviceJP.getArgs(), null);
        boolean originalHandled = false;
        // The original runs, and the result stays null because the method is void.
        if (handlerResult == null) {
            handlerResult = new HookHandler.Result();
            startPostponedEnterTransitionBody(x, thisJoinPoint);
            handlerResult.value = null;
        } else {
            originalHandled = handlerResult.handled;
            // When success is false, the postponed transition is not started.
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = targetMethod.invoke(context, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    } 
                } else {
                    startPostponedEnterTransitionBody(x, thisJoinPoint);
                    handlerResult.value = null;
                }
            }
        }
        // AFTER runs only when BEFORE reported handled.
        if (originalHandled) {
            handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, context, targetMethod, postAdviceJP.getArgs(), handlerResult);
        }
        result = handlerResult.value;
        return result;
    }
    
    /**
     * Same three steps, for the void startSearch with four arguments. The direct body calls always
     * pass the caller's four values. Only the reflective path uses a handler's replacement array,
     * which must match the method's four parameters in order.
     */
    private static final Object startSearchAdvice(ActivityGroup acg, java.lang.String initialQuery, boolean selectInitialQuery, android.os.Bundle appSearchData, boolean globalSearch, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect pa, org.aspectj.runtime.internal.AroundClosure ac, JoinPoint postAdvice) {
        org.aspectj.lang.Signature sig = postAdvice.getSignature();
        java.lang.reflect.Method targetMethod = pa.getMethod(sig);
        Object context = postAdvice.getThis();
        Object result = null;
        TimingHook handler = null;
        HookHandler.Result handlerResult = null;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = pa.getAnnotation(sig);
            // No annotation means the original search starts unchanged.
            if (ctxPluginAnnotation == null) {
                startSearchBody(acg, initialQuery, selectInitialQuery, appSearchData, globalSearch, joinPoint);
                return result;
            }
            String plugin_name = ctxPluginAnnotation.plugin();
            pa.loadPlugin(plugin_name, context, ctxPluginAnnotation);
            handler =  (TimingHook) PluginAspect.getHandlerByName(((ContextHolder) context), plugin_name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + context.getClass().getCanonicalName());
                startSearchBody(acg, initialQuery, selectInitialQuery, appSearchData, globalSearch, joinPoint);
                return result;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, context, targetMethod, postAdvice.getArgs(), null);
        boolean originalHandled = false;
        // A null BEFORE result runs the original with the caller's arguments and skips AFTER.
        if (handlerResult == null) {
            handlerResult = new HookHandler.Result();
            startSearchBody(acg, initialQuery, selectInitialQuery, appSearchData, globalSearch, joinPoint);
            handlerResult.value = null;
        } else {
            originalHandled = handlerResult.handled;
            // When success is false, no search is started.
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = targetMethod.invoke(context, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    } 
                } else {
                    startSearchBody(acg, initialQuery, selectInitialQuery, appSearchData, globalSearch, joinPoint);
                    handlerResult.value = null;
                }
            }
        }
        // AFTER may set a value even though startSearch is void. That value is returned to the
        // advice's caller.
        if (originalHandled) {
            handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, context, targetMethod, postAdvice.getArgs(), handlerResult);
        }
        result = handlerResult.value;
        return result;
    }
    
    /**
     * Same three steps, for startService. The body already returns an object, the started
     * component, so no boxing is needed, unlike the boolean advice methods.
     */
    private static final Object startServiceAdvice(ActivityGroup acg, android.content.Intent service, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect pa, org.aspectj.runtime.internal.AroundClosure ac, JoinPoint postAdvice) {
        org.aspectj.lang.Signature sig = postAdvice.getSignature();
        java.lang.reflect.Method targetMethod = pa.getMethod(sig);
        Object context = postAdvice.getThis();
        Object result = null;
        TimingHook handler = null;
        HookHandler.Result handlerResult = null;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = pa.getAnnotation(sig);
            // No annotation means the service starts through the original body and its return is
            // passed straight back.
            if (ctxPluginAnnotation == null) {
                result = startServiceBody(acg, service, joinPoint);
                return result;
            }
            String plugin_name = ctxPluginAnnotation.plugin();
            pa.loadPlugin(plugin_name, context, ctxPluginAnnotation);
            handler =  (TimingHook) PluginAspect.getHandlerByName(((ContextHolder) context), plugin_name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + context.getClass().getCanonicalName());
                result = startServiceBody(acg, service, joinPoint);
                return result;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, context, targetMethod, postAdvice.getArgs(), null);
        boolean originalHandled = false;
        if (handlerResult == null) {
            handlerResult = new HookHandler.Result();
            // The original's return becomes the final value, because AFTER is skipped when BEFORE
            // returned null.
            result = handlerResult.value = startServiceBody(acg, service, joinPoint);
        } else {
            originalHandled = handlerResult.handled;
            // When success is false, the service is not started and the handler's value is
            // returned instead.
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = targetMethod.invoke(context, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    } 
                } else {
                    // The original runs with the caller's intent.
                    handlerResult.value = startServiceBody(acg, service, joinPoint);
                }
            }
        }
        // AFTER can replace the returned component or react to a stored exception.
        if (originalHandled) {
            handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, context, targetMethod, postAdvice.getArgs(), handlerResult);
        }
        result = handlerResult.value;
        return result;
    }
    
    /**
     * Same three steps, for the void stopLocalVoiceInteraction with no arguments. It uses the same
     * parameter roles as startPostponedEnterTransitionAdvice.
     */
    private static final Object stopLocalVoiceInteractionAdvice(ActivityGroup x, JoinPoint thisJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect pa, org.aspectj.runtime.internal.AroundClosure ai, JoinPoint postAdviceJP) {
        org.aspectj.lang.Signature sig = postAdviceJP.getSignature();
        java.lang.reflect.Method targetMethod = pa.getMethod(sig);
        Object context = postAdviceJP.getThis();
        Object result = null;
        TimingHook handler = null;
        HookHandler.Result handlerResult = null;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = pa.getAnnotation(sig);
            // No annotation means the original runs directly.
            if (ctxPluginAnnotation == null) {
                stopLocalVoiceInteractionBody(x, thisJoinPoint);
                return result;
            }
            String plugin_name = ctxPluginAnnotation.plugin();
            pa.loadPlugin(plugin_name, context, ctxPluginAnnotation);
            handler =  (TimingHook) PluginAspect.getHandlerByName(((ContextHolder) context), plugin_name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + context.getClass().getCanonicalName());
                stopLocalVoiceInteractionBody(x, thisJoinPoint);
                return result;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.BEFORE, context, targetMethod, postAdviceJP.getArgs(), null);
        boolean originalHandled = false;
        // The original runs, and the result stays null because the method is void.
        if (handlerResult == null) {
            handlerResult = new HookHandler.Result();
            stopLocalVoiceInteractionBody(x, thisJoinPoint);
            handlerResult.value = null;
        } else {
            originalHandled = handlerResult.handled;
            // When success is false, the voice interaction is not stopped.
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = targetMethod.invoke(context, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    } 
                } else {
                    stopLocalVoiceInteractionBody(x, thisJoinPoint);
                    handlerResult.value = null;
                }
            }
        }
        // AFTER runs only when BEFORE reported handled.
        if (originalHandled) {
            handlerResult = (HookHandler.Result) handler.invoke(TimingHook.HookPhase.AFTER, context, targetMethod, postAdviceJP.getArgs(), handlerResult);
        }
        result = handlerResult.value;
        return result;
    }
}
