package draleVel.android.app;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookCall;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Each advice below hands the intercepted call to the plugin's hook handler (before and, if asked, after),
    // falling back to the original body when there is no plugin annotation or no handler.
    private static final Object onAttachFragment_aroundBody117$advice(ActivityGroup group,
            android.app.Fragment fragment, JoinPoint point, PluginAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        // This stays null for the void callbacks, so the advice returns null unless a hook
        // supplies a value.
        Object returnValue = null;
        Signature signature = thisJoinPoint.getSignature();
        // state records how far the call got: the signature at first, then the BEFORE result, then
        // the AFTER phase. It is read only by the final log line, and on the path from the lookup
        // block it still holds the signature.
        Object state = signature;
        // The method and the target are resolved outside the try, so an
        // IncompatibleClassChangeError here is not turned into the logged error at the end.
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        // Only the annotation read, the plugin load and the handler lookup are guarded. An
        // IncompatibleClassChangeError there is logged and rethrown as a new error with a fixed
        // message. Errors from the hook phases or from the original body propagate unchanged.
        guarded: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook hook;
                try {
                    CtxPluginAnnotation annotation = aspect.getPluginAnnotation(signature);
                    // Without an annotation, the original body runs once with the original
                    // arguments and no hook phase is invoked.
                    if (annotation == null) {
                        onAttachFragment_aroundBody116(group, fragment, point);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    // Loading happens before the handler lookup, which uses the same plugin name.
                    aspect.loadPlugin(pluginName, target, annotation);
                    // A handler that is not a TimingHook fails this cast with ClassCastException,
                    // which is not caught here.
                    hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    // A missing handler is reported through wtf but does not block the call. The
                    // original body still runs, as if there were no annotation.
                    if (hook == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onAttachFragment_aroundBody116(group, fragment, point);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break guarded;
                }
                // BEFORE receives the original arguments and a null previous result, and what it
                // returns decides the rest.
                HookCall.Result result = (HookCall.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                state = result;
                boolean callAfter;
                // A null BEFORE result means the hook leaves the call alone: a fresh Result is
                // made, the original body runs, and AFTER is skipped.
                if (state == null) {
                    result = new HookCall.Result();
                    state = result;
                    onAttachFragment_aroundBody116(group, fragment, point);
                    result.value = null;
                    callAfter = false;
                } else {
                    // handled decides only whether AFTER runs, and success decides whether any
                    // body runs. For example, success=true, arguments=null, handled=true runs the
                    // original body with the original arguments and then AFTER. success=false,
                    // handled=true skips the body, so AFTER sees whatever value the hook set.
                    callAfter = result.handled;
                    if (result.success) {
                        // Non-null replacement arguments run the method reflectively on the same
                        // target instead of the original body. Their count and types must match
                        // the method's parameters, or invoke throws and control lands in the catch
                        // below.
                        if (result.arguments != null) {
                            try {
                                result.value = method.invoke(target, result.arguments);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            // success with no replacement arguments runs the original body with
                            // the original arguments.
                            onAttachFragment_aroundBody116(group, fragment, point);
                            result.value = null;
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    state = phase;
                    // The AFTER result replaces the BEFORE one, and its value is what this advice
                    // returns, so AFTER must hand back a non-null Result.
                    result = (HookCall.Result) hook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
                }
                returnValue = result.value;
            }
            try {
                return returnValue;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        // The caught error is not attached. The log carries state, and the thrown error carries a
        // fixed message.
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + state);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * This follows the same flow as onAttachFragment_aroundBody117$advice for the no-argument
     * onAttachedToWindow callback, with onAttachedToWindow_aroundBody170 as the fallback body.
     */
    private static final Object onAttachedToWindow_aroundBody171$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object returnValue = null;
        Signature signature = thisJoinPoint.getSignature();
        Object state = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        guarded: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook hook;
                try {
                    CtxPluginAnnotation annotation = aspect.getPluginAnnotation(signature);
                    if (annotation == null) {
                        onAttachedToWindow_aroundBody170(group, point);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (hook == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onAttachedToWindow_aroundBody170(group, point);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break guarded;
                }
                HookCall.Result result = (HookCall.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                state = result;
                boolean callAfter;
                if (state == null) {
                    result = new HookCall.Result();
                    state = result;
                    onAttachedToWindow_aroundBody170(group, point);
                    result.value = null;
                    callAfter = false;
                } else {
                    callAfter = result.handled;
                    if (result.success) {
                        if (result.arguments != null) {
                            try {
                                result.value = method.invoke(target, result.arguments);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            onAttachedToWindow_aroundBody170(group, point);
                            result.value = null;
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    state = phase;
                    result = (HookCall.Result) hook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
                }
                returnValue = result.value;
            }
            try {
                return returnValue;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + state);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * This follows the same flow for onBackPressed, with onBackPressed_aroundBody152 as the
     * fallback body. Because the body is skipped when BEFORE reports success=false, a hook can
     * keep the back press from reaching it.
     */
    private static final Object onBackPressed_aroundBody153$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object returnValue = null;
        Signature signature = thisJoinPoint.getSignature();
        Object state = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        guarded: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook hook;
                try {
                    CtxPluginAnnotation annotation = aspect.getPluginAnnotation(signature);
                    if (annotation == null) {
                        onBackPressed_aroundBody152(group, point);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (hook == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onBackPressed_aroundBody152(group, point);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break guarded;
                }
                HookCall.Result result = (HookCall.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                state = result;
                boolean callAfter;
                if (state == null) {
                    result = new HookCall.Result();
                    state = result;
                    onBackPressed_aroundBody152(group, point);
                    result.value = null;
                    callAfter = false;
                } else {
                    callAfter = result.handled;
                    if (result.success) {
                        if (result.arguments != null) {
                            try {
                                result.value = method.invoke(target, result.arguments);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            onBackPressed_aroundBody152(group, point);
                            result.value = null;
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    state = phase;
                    result = (HookCall.Result) hook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
                }
                returnValue = result.value;
            }
            try {
                return returnValue;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + state);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * This follows the same flow for onChildTitleChanged. Both the child activity and the title go
     * to onChildTitleChanged_aroundBody394 on the fallback paths, and replacement arguments must
     * supply both.
     */
    private static final Object onChildTitleChanged_aroundBody395$advice(ActivityGroup group,
            android.app.Activity activity, CharSequence sequence, JoinPoint point, PluginAspect aspect,
            AroundClosure closure, JoinPoint thisJoinPoint) {
        Object returnValue = null;
        Signature signature = thisJoinPoint.getSignature();
        Object state = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        guarded: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook hook;
                try {
                    CtxPluginAnnotation annotation = aspect.getPluginAnnotation(signature);
                    if (annotation == null) {
                        onChildTitleChanged_aroundBody394(group, activity, sequence, point);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (hook == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onChildTitleChanged_aroundBody394(group, activity, sequence, point);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break guarded;
                }
                HookCall.Result result = (HookCall.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                state = result;
                boolean callAfter;
                if (state == null) {
                    result = new HookCall.Result();
                    state = result;
                    onChildTitleChanged_aroundBody394(group, activity, sequence, point);
                    result.value = null;
                    callAfter = false;
                } else {
                    callAfter = result.handled;
                    if (result.success) {
                        if (result.arguments != null) {
                            try {
                                result.value = method.invoke(target, result.arguments);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            onChildTitleChanged_aroundBody394(group, activity, sequence, point);
                            result.value = null;
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    state = phase;
                    result = (HookCall.Result) hook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
                }
                returnValue = result.value;
            }
            try {
                return returnValue;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + state);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * This follows the same flow for onConfigurationChanged. The fallback body gets the original
     * Configuration even after BEFORE has seen it, because only non-null replacement arguments
     * change what is passed.
     */
    private static final Object onConfigurationChanged_aroundBody103$advice(ActivityGroup group,
            Configuration configuration, JoinPoint point, PluginAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        Object returnValue = null;
        Signature signature = thisJoinPoint.getSignature();
        Object state = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        guarded: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook hook;
                try {
                    CtxPluginAnnotation annotation = aspect.getPluginAnnotation(signature);
                    if (annotation == null) {
                        onConfigurationChanged_aroundBody102(group, configuration, point);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (hook == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onConfigurationChanged_aroundBody102(group, configuration, point);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break guarded;
                }
                HookCall.Result result = (HookCall.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                state = result;
                boolean callAfter;
                if (state == null) {
                    result = new HookCall.Result();
                    state = result;
                    onConfigurationChanged_aroundBody102(group, configuration, point);
                    result.value = null;
                    callAfter = false;
                } else {
                    callAfter = result.handled;
                    if (result.success) {
                        if (result.arguments != null) {
                            try {
                                result.value = method.invoke(target, result.arguments);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            onConfigurationChanged_aroundBody102(group, configuration, point);
                            result.value = null;
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    state = phase;
                    result = (HookCall.Result) hook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
                }
                returnValue = result.value;
            }
            try {
                return returnValue;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + state);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * This follows the same flow for onContentChanged, with onContentChanged_aroundBody166 as the
     * fallback body.
     */
    private static final Object onContentChanged_aroundBody167$advice(ActivityGroup group, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object returnValue = null;
        Signature signature = thisJoinPoint.getSignature();
        Object state = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        guarded: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook hook;
                try {
                    CtxPluginAnnotation annotation = aspect.getPluginAnnotation(signature);
                    if (annotation == null) {
                        onContentChanged_aroundBody166(group, point);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (hook == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onContentChanged_aroundBody166(group, point);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break guarded;
                }
                HookCall.Result result = (HookCall.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                state = result;
                boolean callAfter;
                if (state == null) {
                    result = new HookCall.Result();
                    state = result;
                    onContentChanged_aroundBody166(group, point);
                    result.value = null;
                    callAfter = false;
                } else {
                    callAfter = result.handled;
                    if (result.success) {
                        if (result.arguments != null) {
                            try {
                                result.value = method.invoke(target, result.arguments);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            onContentChanged_aroundBody166(group, point);
                            result.value = null;
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    state = phase;
                    result = (HookCall.Result) hook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
                }
                returnValue = result.value;
            }
            try {
                return returnValue;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + state);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * This follows the same flow, but onContextItemSelected returns a boolean. Every path that
     * runs onContextItemSelected_aroundBody232 boxes its result with Conversions.booleanObject to
     * fit the Object return.
     */
    private static final Object onContextItemSelected_aroundBody233$advice(ActivityGroup group, MenuItem item,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Object state = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        guarded: {
            // This is declared inside the guarded block with no initial value. Every path out of
            // done assigns it, which Java's definite-assignment rule requires before the return.
            Object returnValue;
            IncompatibleClassChangeError error;
            done: {
                TimingHook hook;
                try {
                    CtxPluginAnnotation annotation = aspect.getPluginAnnotation(signature);
                    if (annotation == null) {
                        returnValue = Conversions.booleanObject(onContextItemSelected_aroundBody232(group, item, point));
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (hook == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        returnValue = Conversions.booleanObject(onContextItemSelected_aroundBody232(group, item, point));
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break guarded;
                }
                HookCall.Result result = (HookCall.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                state = result;
                boolean callAfter;
                if (state == null) {
                    result = new HookCall.Result();
                    state = result;
                    // Unlike the void advices, the body's boolean is kept as the result value, so
                    // AFTER can read and change it.
                    result.value = Conversions.booleanObject(onContextItemSelected_aroundBody232(group, item, point));
                    callAfter = false;
                } else {
                    callAfter = result.handled;
                    if (result.success) {
                        if (result.arguments != null) {
                            try {
                                result.value = method.invoke(target, result.arguments);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            // Here too, the result value is the body's boxed boolean rather than
                            // null.
                            result.value = Conversions.booleanObject(onContextItemSelected_aroundBody232(group, item, point));
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    state = phase;
                    result = (HookCall.Result) hook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
                }
                returnValue = result.value;
            }
            try {
                return returnValue;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + state);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * This follows the same flow for onContextMenuClosed, with onContextMenuClosed_aroundBody234
     * as the fallback body. Its void result leaves the value null.
     */
    private static final Object onContextMenuClosed_aroundBody235$advice(ActivityGroup group, Menu menu,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object returnValue = null;
        Signature signature = thisJoinPoint.getSignature();
        Object state = signature;
        Method method = aspect.getMethod(signature);
        Object target = thisJoinPoint.getThis();
        guarded: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook hook;
                try {
                    CtxPluginAnnotation annotation = aspect.getPluginAnnotation(signature);
                    if (annotation == null) {
                        onContextMenuClosed_aroundBody234(group, menu, point);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (hook == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onContextMenuClosed_aroundBody234(group, menu, point);
                        break done;
                    }
                } catch (IncompatibleClassChangeError caught) {
                    error = caught;
                    break guarded;
                }
                HookCall.Result result = (HookCall.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
                state = result;
                boolean callAfter;
                if (state == null) {
                    result = new HookCall.Result();
                    state = result;
                    onContextMenuClosed_aroundBody234(group, menu, point);
                    result.value = null;
                    callAfter = false;
                } else {
                    callAfter = result.handled;
                    if (result.success) {
                        if (result.arguments != null) {
                            try {
                                result.value = method.invoke(target, result.arguments);
                            } catch (Exception caught) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", caught);
                                result.exception = caught;
                            }
                        } else {
                            onContextMenuClosed_aroundBody234(group, menu, point);
                            result.value = null;
                        }
                    }
                }
                if (callAfter) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    state = phase;
                    result = (HookCall.Result) hook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
                }
                returnValue = result.value;
            }
            try {
                return returnValue;
            } catch (IncompatibleClassChangeError caught) {
                error = caught;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + state);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
}
