package draleVel.android.app;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookHandler;
import com.pelvaro.mdx.hooks.Hooks;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Base class that stands in for android.app.TabActivity so the hooked callbacks below go through
 * the named plugin. Implementing ContextHolder is what lets each advice cast its target and look
 * up a handler for this instance.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Around advice: lets the plugin handler run before and after the original call, skip it or
    // replace its arguments; without an annotation or a handler the original call runs as is.
    private static final Object onTitleChanged_aroundBody371$advice(TabActivity activity, CharSequence title, int color,
            JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        // context always holds the last stage reached: the signature, then the BEFORE result, then
        // the AFTER phase. The error log at the end prints it.
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        // Leaving through "done" means the result is ready to return. Leaving through "failed"
        // skips to the log and rethrow at the end of the method.
        failed: {
            IncompatibleClassChangeError error;
            done: {
                HookHandler handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    // Without the annotation no plugin or handler is touched and the original body
                    // runs unchanged.
                    if (annotation == null) {
                        onTitleChanged_aroundBody370(activity, title, color, joinPoint);
                        break done;
                    }
                    String plugin = annotation.plugin();
                    // The plugin is set up for this target on every call, before its handler is
                    // fetched.
                    aspect.initPlugin(plugin, target, annotation);
                    // The cast holds because this class implements ContextHolder. A target that
                    // did not would throw ClassCastException, which the catch below does not
                    // handle.
                    handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
                    // A missing handler is logged on every call and then treated like a missing
                    // annotation.
                    if (handler == null) {
                        LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onTitleChanged_aroundBody370(activity, title, color, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                // BEFORE gets no previous result. What it returns decides the rest: null means run
                // the original and skip AFTER.
                Hooks.Result hookResult = (Hooks.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                context = hookResult;
                boolean callAfter;
                if (context == null) {
                    hookResult = new Hooks.Result();
                    context = hookResult;
                    onTitleChanged_aroundBody370(activity, title, color, joinPoint);
                    // The original returns void, so the result on this path is always null.
                    hookResult.result = null;
                    callAfter = false;
                } else {
                    // callAfter is read before proceed is checked, so AFTER still runs when the
                    // handler skips the original. For example, proceed false with callAfter true
                    // returns whatever result BEFORE left in hookResult, as passed through AFTER.
                    callAfter = hookResult.callAfter;
                    // With proceed false the original body never runs, and result keeps the value
                    // BEFORE put there.
                    if (hookResult.proceed) {
                        if (hookResult.replacementArgs != null) {
                            try {
                                // Replacement arguments go through reflection on the target rather
                                // than the direct call. An exception thrown by the method itself
                                // arrives wrapped in InvocationTargetException.
                                hookResult.result = method.invoke(target, hookResult.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                // The exception is stored, not rethrown. Only the AFTER phase can
                                // act on it, and with callAfter false it is just logged.
                                hookResult.exception = caught;
                            }
                        } else {
                            onTitleChanged_aroundBody370(activity, title, color, joinPoint);
                            hookResult.result = null;
                        }
                    }
                }
                if (callAfter) {
                    HookHandler.Phase phase = HookHandler.Phase.AFTER;
                    context = phase;
                    // AFTER gets the BEFORE result, including any stored exception, and the Result
                    // it returns supplies the value the caller sees.
                    hookResult = (Hooks.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                // This is returned as Object. On the void paths it is null unless a handler set
                // it.
                result = hookResult.result;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        // Reached only through the "failed" exit. The caught error itself is not passed on, so the
        // message and the logged context are all that remain of it.
        LoggingAspect.log("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same flow as the onTitleChanged advice, but the original returns boolean. Each path that
     * runs it boxes the value so it can share the Object result.
     */
    private static final Object onTouchEvent_aroundBody159$advice(TabActivity activity, MotionEvent event,
            JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            Object result;
            IncompatibleClassChangeError error;
            done: {
                HookHandler handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        // No annotation: the original runs and its boolean is boxed for the common
                        // return.
                        result = Conversions.booleanObject(onTouchEvent_aroundBody158(activity, event, joinPoint));
                        break done;
                    }
                    String plugin = annotation.plugin();
                    aspect.initPlugin(plugin, target, annotation);
                    handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
                    if (handler == null) {
                        LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        result = Conversions.booleanObject(onTouchEvent_aroundBody158(activity, event, joinPoint));
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                // From here on, result comes from the handler's Result unless BEFORE returned
                // null.
                Hooks.Result hookResult = (Hooks.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                context = hookResult;
                boolean callAfter;
                if (context == null) {
                    hookResult = new Hooks.Result();
                    context = hookResult;
                    // A null from BEFORE runs the original directly and never calls AFTER, so no
                    // handler sees this return value.
                    hookResult.result = Conversions.booleanObject(onTouchEvent_aroundBody158(activity, event, joinPoint));
                    callAfter = false;
                } else {
                    callAfter = hookResult.callAfter;
                    if (hookResult.proceed) {
                        if (hookResult.replacementArgs != null) {
                            try {
                                // A result from the reflective call is already boxed, so it is
                                // stored as is.
                                hookResult.result = method.invoke(target, hookResult.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                hookResult.exception = caught;
                            }
                        } else {
                            // The handler's Result is overwritten with the original's return
                            // value. AFTER can still replace it.
                            hookResult.result = Conversions.booleanObject(onTouchEvent_aroundBody158(activity, event, joinPoint));
                        }
                    }
                }
                if (callAfter) {
                    HookHandler.Phase phase = HookHandler.Phase.AFTER;
                    context = phase;
                    hookResult = (Hooks.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                // When proceed was false, this is whatever BEFORE set. It is returned without any
                // check that it is a Boolean.
                result = hookResult.result;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.log("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same flow as the onTouchEvent advice, with a boolean return boxed on each path that runs the
     * original.
     */
    private static final Object onTrackballEvent_aroundBody161$advice(TabActivity activity, MotionEvent event,
            JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            Object result;
            IncompatibleClassChangeError error;
            done: {
                HookHandler handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        result = Conversions.booleanObject(onTrackballEvent_aroundBody160(activity, event, joinPoint));
                        break done;
                    }
                    String plugin = annotation.plugin();
                    aspect.initPlugin(plugin, target, annotation);
                    handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
                    if (handler == null) {
                        LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        result = Conversions.booleanObject(onTrackballEvent_aroundBody160(activity, event, joinPoint));
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                Hooks.Result hookResult = (Hooks.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                context = hookResult;
                boolean callAfter;
                if (context == null) {
                    hookResult = new Hooks.Result();
                    context = hookResult;
                    // BEFORE returned null: run the original, keep its boxed return and skip
                    // AFTER.
                    hookResult.result = Conversions.booleanObject(onTrackballEvent_aroundBody160(activity, event, joinPoint));
                    callAfter = false;
                } else {
                    callAfter = hookResult.callAfter;
                    if (hookResult.proceed) {
                        if (hookResult.replacementArgs != null) {
                            try {
                                // Replacement arguments must match the hooked method's single
                                // MotionEvent parameter, or the reflective call fails and the
                                // exception is only stored.
                                hookResult.result = method.invoke(target, hookResult.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                hookResult.exception = caught;
                            }
                        } else {
                            hookResult.result = Conversions.booleanObject(onTrackballEvent_aroundBody160(activity, event, joinPoint));
                        }
                    }
                }
                if (callAfter) {
                    HookHandler.Phase phase = HookHandler.Phase.AFTER;
                    context = phase;
                    hookResult = (Hooks.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                // When a handler supplied the result, it is returned as is.
                result = hookResult.result;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.log("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same flow as the onTitleChanged advice for a void callback. The int level is passed through
     * unchanged unless replacement arguments are supplied.
     */
    private static final Object onTrimMemory_aroundBody117$advice(TabActivity activity, int level, JoinPoint joinPoint,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                HookHandler handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        onTrimMemory_aroundBody116(activity, level, joinPoint);
                        break done;
                    }
                    String plugin = annotation.plugin();
                    aspect.initPlugin(plugin, target, annotation);
                    // The handler is looked up per target, so each activity instance can get its
                    // own.
                    handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
                    if (handler == null) {
                        LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onTrimMemory_aroundBody116(activity, level, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                Hooks.Result hookResult = (Hooks.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                context = hookResult;
                boolean callAfter;
                if (context == null) {
                    hookResult = new Hooks.Result();
                    context = hookResult;
                    // BEFORE returned null: the original runs with the original level and AFTER is
                    // skipped.
                    onTrimMemory_aroundBody116(activity, level, joinPoint);
                    hookResult.result = null;
                    callAfter = false;
                } else {
                    callAfter = hookResult.callAfter;
                    if (hookResult.proceed) {
                        if (hookResult.replacementArgs != null) {
                            try {
                                // A replacement level goes through reflection. A wrong argument
                                // count or type ends up in hookResult.exception rather than
                                // reaching the caller.
                                hookResult.result = method.invoke(target, hookResult.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                hookResult.exception = caught;
                            }
                        } else {
                            onTrimMemory_aroundBody116(activity, level, joinPoint);
                            hookResult.result = null;
                        }
                    }
                }
                if (callAfter) {
                    HookHandler.Phase phase = HookHandler.Phase.AFTER;
                    context = phase;
                    hookResult = (Hooks.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                // Always null unless a handler set a result, since the original returns void.
                result = hookResult.result;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.log("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same flow as the onTitleChanged advice for a callback with no arguments. A handler can only
     * skip it or let it run.
     */
    private static final Object onUserInteraction_aroundBody165$advice(TabActivity activity, JoinPoint joinPoint,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                HookHandler handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        onUserInteraction_aroundBody164(activity, joinPoint);
                        break done;
                    }
                    String plugin = annotation.plugin();
                    aspect.initPlugin(plugin, target, annotation);
                    handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
                    if (handler == null) {
                        LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onUserInteraction_aroundBody164(activity, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                Hooks.Result hookResult = (Hooks.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                context = hookResult;
                boolean callAfter;
                if (context == null) {
                    hookResult = new Hooks.Result();
                    context = hookResult;
                    // BEFORE returned null: run the original and skip AFTER.
                    onUserInteraction_aroundBody164(activity, joinPoint);
                    hookResult.result = null;
                    callAfter = false;
                } else {
                    callAfter = hookResult.callAfter;
                    if (hookResult.proceed) {
                        // With no parameters, replacement arguments are only useful as an empty
                        // array. Anything else fails in the reflective call and is stored.
                        if (hookResult.replacementArgs != null) {
                            try {
                                hookResult.result = method.invoke(target, hookResult.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                hookResult.exception = caught;
                            }
                        } else {
                            onUserInteraction_aroundBody164(activity, joinPoint);
                            hookResult.result = null;
                        }
                    }
                }
                if (callAfter) {
                    HookHandler.Phase phase = HookHandler.Phase.AFTER;
                    context = phase;
                    hookResult = (Hooks.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                // Null on every path that runs the original. Otherwise it is whatever a handler
                // put there.
                result = hookResult.result;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.log("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same flow as the onUserInteraction advice. With proceed false the original callback never
     * runs.
     */
    private static final Object onUserLeaveHint_aroundBody71$advice(TabActivity activity, JoinPoint joinPoint,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                HookHandler handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        onUserLeaveHint_aroundBody70(activity, joinPoint);
                        break done;
                    }
                    String plugin = annotation.plugin();
                    aspect.initPlugin(plugin, target, annotation);
                    handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
                    if (handler == null) {
                        LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onUserLeaveHint_aroundBody70(activity, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                Hooks.Result hookResult = (Hooks.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                context = hookResult;
                boolean callAfter;
                if (context == null) {
                    hookResult = new Hooks.Result();
                    context = hookResult;
                    // BEFORE returned null: run the original and skip AFTER.
                    onUserLeaveHint_aroundBody70(activity, joinPoint);
                    hookResult.result = null;
                    callAfter = false;
                } else {
                    callAfter = hookResult.callAfter;
                    if (hookResult.proceed) {
                        if (hookResult.replacementArgs != null) {
                            try {
                                hookResult.result = method.invoke(target, hookResult.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                hookResult.exception = caught;
                            }
                        } else {
                            onUserLeaveHint_aroundBody70(activity, joinPoint);
                            hookResult.result = null;
                        }
                    }
                }
                // AFTER runs only when BEFORE returned a Result with callAfter set.
                if (callAfter) {
                    HookHandler.Phase phase = HookHandler.Phase.AFTER;
                    context = phase;
                    hookResult = (Hooks.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                result = hookResult.result;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.log("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same flow as the onUserInteraction advice, for a callback with no arguments and no return
     * value.
     */
    private static final Object onVisibleBehindCanceled_aroundBody385$advice(TabActivity activity, JoinPoint joinPoint,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                HookHandler handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        onVisibleBehindCanceled_aroundBody384(activity, joinPoint);
                        break done;
                    }
                    String plugin = annotation.plugin();
                    aspect.initPlugin(plugin, target, annotation);
                    handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
                    if (handler == null) {
                        LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onVisibleBehindCanceled_aroundBody384(activity, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                Hooks.Result hookResult = (Hooks.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                context = hookResult;
                boolean callAfter;
                if (context == null) {
                    hookResult = new Hooks.Result();
                    context = hookResult;
                    // BEFORE returned null: run the original and skip AFTER.
                    onVisibleBehindCanceled_aroundBody384(activity, joinPoint);
                    hookResult.result = null;
                    callAfter = false;
                } else {
                    callAfter = hookResult.callAfter;
                    if (hookResult.proceed) {
                        if (hookResult.replacementArgs != null) {
                            try {
                                hookResult.result = method.invoke(target, hookResult.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                hookResult.exception = caught;
                            }
                        } else {
                            onVisibleBehindCanceled_aroundBody384(activity, joinPoint);
                            hookResult.result = null;
                        }
                    }
                }
                if (callAfter) {
                    HookHandler.Phase phase = HookHandler.Phase.AFTER;
                    context = phase;
                    hookResult = (Hooks.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                // Null unless a handler set a result.
                result = hookResult.result;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.log("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same flow as the onTitleChanged advice. The layout params object goes to the original as
     * given unless BEFORE supplies replacement arguments.
     */
    private static final Object onWindowAttributesChanged_aroundBody167$advice(TabActivity activity,
            WindowManager.LayoutParams params, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object context = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                HookHandler handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
                    if (annotation == null) {
                        onWindowAttributesChanged_aroundBody166(activity, params, joinPoint);
                        break done;
                    }
                    String plugin = annotation.plugin();
                    aspect.initPlugin(plugin, target, annotation);
                    handler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, plugin);
                    if (handler == null) {
                        LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        // Without a handler the params reach the original untouched.
                        onWindowAttributesChanged_aroundBody166(activity, params, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break failed;
                }
                Hooks.Result hookResult = (Hooks.Result) handler.invoke(HookHandler.Phase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                context = hookResult;
                boolean callAfter;
                if (context == null) {
                    hookResult = new Hooks.Result();
                    context = hookResult;
                    // BEFORE returned null: run the original with the same params and skip AFTER.
                    onWindowAttributesChanged_aroundBody166(activity, params, joinPoint);
                    hookResult.result = null;
                    callAfter = false;
                } else {
                    callAfter = hookResult.callAfter;
                    if (hookResult.proceed) {
                        if (hookResult.replacementArgs != null) {
                            try {
                                // Replacement params go through reflection. A failure is stored in
                                // hookResult.exception and not rethrown.
                                hookResult.result = method.invoke(target, hookResult.replacementArgs);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                hookResult.exception = caught;
                            }
                        } else {
                            onWindowAttributesChanged_aroundBody166(activity, params, joinPoint);
                            hookResult.result = null;
                        }
                    }
                }
                if (callAfter) {
                    HookHandler.Phase phase = HookHandler.Phase.AFTER;
                    context = phase;
                    // AFTER sees the original arguments from the join point, not any replacements
                    // that were used.
                    hookResult = (Hooks.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                result = hookResult.result;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.log("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
}
