package draleVel.android.app;

import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.app.assist.AssistContent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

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
 * The plugin named here is loaded and used to find the handler for every advised callback below.
 * Each advice reads the annotation again through getAnnotation2, so an annotation without a plugin
 * name would fail at annotation.plugin().
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Each advice lets the plugin handler named by the annotation run before and, if it asks to, after
    // the original body; without an annotation or a handler the original body runs directly.
    private static final Object onPostCreate_aroundBody41$advice(TabActivity activity, Bundle savedInstanceState,
            PersistableBundle persistentState, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        // Stays null on every path of this void callback, so the advice always returns null to its
        // caller.
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        // Holds the signature at first. Later it holds the BEFORE result and then the AFTER phase.
        // The failure message at the end prints it.
        Object described = signature;
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        // "break done" means a result is ready to return. "break failed" is taken only when
        // IncompatibleClassChangeError comes from reading the annotation, loading the plugin or
        // looking up the handler. Any other throwable, including anything thrown from
        // handler.invoke, passes straight to the caller.
        failed: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook handler;
                try {
                    // A null annotation skips the plugin entirely. The callback then runs
                    // onPostCreate_aroundBody40 with the original arguments, and no BEFORE or
                    // AFTER phase happens.
                    CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
                    if (annotation == null) {
                        onPostCreate_aroundBody40(activity, savedInstanceState, persistentState, joinPoint);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    // Keep this before getHandlerByName, because the lookup uses the same plugin
                    // name on the same target.
                    aspect.loadPlugin(pluginName, target, annotation);
                    // The target is this activity, which implements ContextHolder. If the handler
                    // found is not a TimingHook, the cast throws ClassCastException, which is not
                    // caught here.
                    handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    // A missing handler is logged but does not stop the callback. The body still
                    // runs, so the activity lifecycle carries on without the plugin.
                    if (handler == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onPostCreate_aroundBody40(activity, savedInstanceState, persistentState, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError e) {
                    error = e;
                    break failed;
                }
                // BEFORE always gets the original arguments and a null previous result. What it
                // returns decides whether the body runs, whether it runs with other arguments, and
                // whether AFTER runs.
                Handler2.Result hookResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method,
                        thisJoinPoint.getArgs(), null);
                described = hookResult;
                boolean didSomething;
                // A null BEFORE result counts as "not handled". The body runs once with the
                // original arguments and AFTER is skipped.
                if (described == null) {
                    hookResult = new Handler2.Result();
                    described = hookResult;
                    onPostCreate_aroundBody40(activity, savedInstanceState, persistentState, joinPoint);
                    hookResult.value = null;
                    didSomething = false;
                } else {
                    // Two flags act independently. "handled" decides only whether AFTER runs.
                    // "success" decides whether anything runs at all. When success is false,
                    // neither the body nor the reflective call happens, and value stays as BEFORE
                    // left it.
                    didSomething = hookResult.handled;
                    if (hookResult.success) {
                        // Non-null arguments replace the originals, and the method is called
                        // reflectively on the target. They must match the callback's parameter
                        // list, here two entries (Bundle, PersistableBundle).
                        if (hookResult.arguments != null) {
                            try {
                                hookResult.value = method.invoke(target, hookResult.arguments);
                            } catch (Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                hookResult.exception = e;
                            }
                        } else {
                            // Null arguments with success run the body once with the original
                            // arguments.
                            onPostCreate_aroundBody40(activity, savedInstanceState, persistentState, joinPoint);
                            hookResult.value = null;
                        }
                    }
                }
                // AFTER gets the original arguments again, not any replacement, together with the
                // result built so far. Its return replaces hookResult and must not be null,
                // because value is read from it next.
                if (didSomething) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    described = phase;
                    hookResult = (Handler2.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                // Whatever value AFTER leaves is what the advice returns. For this void callback
                // it has no effect on the activity.
                result = hookResult.value;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError e) {
                error = e;
            }
        }
        // Reached only through "break failed". On that path described still holds the signature,
        // so the log names the callback whose annotation lookup failed.
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + described);
        // The error is not swallowed. The callback fails instead of running without the plugin.
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same flow as the onPostCreate advice, with no callback arguments besides the join point. A
     * BEFORE result with success false leaves onPostResume_aroundBody48 unrun for this resume.
     */
    private static final Object onPostResume_aroundBody49$advice(TabActivity activity, JoinPoint joinPoint,
            PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object described = signature;
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
                    if (annotation == null) {
                        onPostResume_aroundBody48(activity, joinPoint);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onPostResume_aroundBody48(activity, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError e) {
                    error = e;
                    break failed;
                }
                Handler2.Result hookResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method,
                        thisJoinPoint.getArgs(), null);
                described = hookResult;
                boolean didSomething;
                // A null BEFORE result runs the body once and skips AFTER.
                if (described == null) {
                    hookResult = new Handler2.Result();
                    described = hookResult;
                    onPostResume_aroundBody48(activity, joinPoint);
                    hookResult.value = null;
                    didSomething = false;
                } else {
                    didSomething = hookResult.handled;
                    // With success false, onPostResume_aroundBody48 is skipped entirely.
                    if (hookResult.success) {
                        if (hookResult.arguments != null) {
                            try {
                                hookResult.value = method.invoke(target, hookResult.arguments);
                            } catch (Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                hookResult.exception = e;
                            }
                        } else {
                            onPostResume_aroundBody48(activity, joinPoint);
                            hookResult.value = null;
                        }
                    }
                }
                if (didSomething) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    described = phase;
                    hookResult = (Handler2.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                result = hookResult.value;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError e) {
                error = e;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + described);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Advice for the two-argument onPrepareDialog. The id and dialog reach
     * onPrepareDialog_aroundBody240 unchanged on every fallback path.
     */
    private static final Object onPrepareDialog_aroundBody241$advice(TabActivity activity, int id, Dialog dialog,
            JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object described = signature;
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
                    if (annotation == null) {
                        onPrepareDialog_aroundBody240(activity, id, dialog, joinPoint);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onPrepareDialog_aroundBody240(activity, id, dialog, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError e) {
                    error = e;
                    break failed;
                }
                Handler2.Result hookResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method,
                        thisJoinPoint.getArgs(), null);
                described = hookResult;
                boolean didSomething;
                if (described == null) {
                    hookResult = new Handler2.Result();
                    described = hookResult;
                    onPrepareDialog_aroundBody240(activity, id, dialog, joinPoint);
                    hookResult.value = null;
                    didSomething = false;
                } else {
                    didSomething = hookResult.handled;
                    if (hookResult.success) {
                        // Replacement arguments must be exactly two, an int then a Dialog. For
                        // example, passing three makes Method.invoke throw
                        // IllegalArgumentException, which is stored in hookResult.exception and
                        // leaves the dialog unprepared.
                        if (hookResult.arguments != null) {
                            try {
                                hookResult.value = method.invoke(target, hookResult.arguments);
                            } catch (Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                hookResult.exception = e;
                            }
                        } else {
                            onPrepareDialog_aroundBody240(activity, id, dialog, joinPoint);
                            hookResult.value = null;
                        }
                    }
                }
                if (didSomething) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    described = phase;
                    hookResult = (Handler2.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                result = hookResult.value;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError e) {
                error = e;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + described);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Advice for the three-argument onPrepareDialog overload. It is separate from the one above,
     * so each overload has its own signature and its own handler calls.
     */
    private static final Object onPrepareDialog_aroundBody243$advice(TabActivity activity, int id, Dialog dialog,
            Bundle args, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object described = signature;
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
                    if (annotation == null) {
                        onPrepareDialog_aroundBody242(activity, id, dialog, args, joinPoint);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onPrepareDialog_aroundBody242(activity, id, dialog, args, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError e) {
                    error = e;
                    break failed;
                }
                Handler2.Result hookResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method,
                        thisJoinPoint.getArgs(), null);
                described = hookResult;
                boolean didSomething;
                if (described == null) {
                    hookResult = new Handler2.Result();
                    described = hookResult;
                    onPrepareDialog_aroundBody242(activity, id, dialog, args, joinPoint);
                    hookResult.value = null;
                    didSomething = false;
                } else {
                    didSomething = hookResult.handled;
                    if (hookResult.success) {
                        // Replacement arguments here need three entries, an int, a Dialog and a
                        // Bundle. Reusing a two-entry array from the other overload ends in the
                        // catch below.
                        if (hookResult.arguments != null) {
                            try {
                                hookResult.value = method.invoke(target, hookResult.arguments);
                            } catch (Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                hookResult.exception = e;
                            }
                        } else {
                            onPrepareDialog_aroundBody242(activity, id, dialog, args, joinPoint);
                            hookResult.value = null;
                        }
                    }
                }
                if (didSomething) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    described = phase;
                    hookResult = (Handler2.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                result = hookResult.value;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError e) {
                error = e;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + described);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * The body fills the TaskStackBuilder it is given. When BEFORE returns success false, the body
     * does not run and the builder stays as the caller passed it.
     */
    private static final Object onPrepareNavigateUpTaskStack_aroundBody215$advice(TabActivity activity,
            TaskStackBuilder builder, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object described = signature;
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
                    if (annotation == null) {
                        onPrepareNavigateUpTaskStack_aroundBody214(activity, builder, joinPoint);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onPrepareNavigateUpTaskStack_aroundBody214(activity, builder, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError e) {
                    error = e;
                    break failed;
                }
                Handler2.Result hookResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method,
                        thisJoinPoint.getArgs(), null);
                described = hookResult;
                boolean didSomething;
                if (described == null) {
                    hookResult = new Handler2.Result();
                    described = hookResult;
                    onPrepareNavigateUpTaskStack_aroundBody214(activity, builder, joinPoint);
                    hookResult.value = null;
                    didSomething = false;
                } else {
                    didSomething = hookResult.handled;
                    if (hookResult.success) {
                        // A replacement builder in the arguments is the one the reflective call
                        // fills. The caller's original builder is not touched on that path.
                        if (hookResult.arguments != null) {
                            try {
                                hookResult.value = method.invoke(target, hookResult.arguments);
                            } catch (Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                hookResult.exception = e;
                            }
                        } else {
                            onPrepareNavigateUpTaskStack_aroundBody214(activity, builder, joinPoint);
                            hookResult.value = null;
                        }
                    }
                }
                if (didSomething) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    described = phase;
                    hookResult = (Handler2.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                result = hookResult.value;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError e) {
                error = e;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + described);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Unlike the void callbacks, this advice carries a boolean. Every path that reaches "done"
     * sets result, so it needs no initial value.
     */
    private static final Object onPrepareOptionsMenu_aroundBody205$advice(TabActivity activity, Menu menu,
            JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Object described = signature;
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            Object result;
            IncompatibleClassChangeError error;
            done: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
                    if (annotation == null) {
                        // Boxing keeps the Object return type of the advice. The boolean reaching
                        // the framework is whatever ends up in result.
                        result = Conversions.booleanObject(onPrepareOptionsMenu_aroundBody204(activity, menu, joinPoint));
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        result = Conversions.booleanObject(onPrepareOptionsMenu_aroundBody204(activity, menu, joinPoint));
                        break done;
                    }
                } catch (IncompatibleClassChangeError e) {
                    error = e;
                    break failed;
                }
                Handler2.Result hookResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method,
                        thisJoinPoint.getArgs(), null);
                described = hookResult;
                boolean didSomething;
                // The body's boolean is kept in value. It is not cleared afterwards as in the void
                // callbacks, so AFTER sees the real return.
                if (described == null) {
                    hookResult = new Handler2.Result();
                    described = hookResult;
                    hookResult.value = Conversions.booleanObject(onPrepareOptionsMenu_aroundBody204(activity, menu, joinPoint));
                    didSomething = false;
                } else {
                    didSomething = hookResult.handled;
                    // With success false, the body does not run. The menu answer is then whatever
                    // value BEFORE set.
                    if (hookResult.success) {
                        if (hookResult.arguments != null) {
                            try {
                                hookResult.value = method.invoke(target, hookResult.arguments);
                            } catch (Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                hookResult.exception = e;
                            }
                        } else {
                            // Null arguments run the body with the original menu and store its
                            // boxed answer.
                            hookResult.value = Conversions.booleanObject(onPrepareOptionsMenu_aroundBody204(activity, menu,
                                    joinPoint));
                        }
                    }
                }
                if (didSomething) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    described = phase;
                    // AFTER can change the boolean the framework receives by changing value, for
                    // example turning true into false to suppress the menu.
                    hookResult = (Handler2.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                result = hookResult.value;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError e) {
                error = e;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + described);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * Same boolean-returning flow as onPrepareOptionsMenu, with featureId, view and menu passed
     * unchanged to onPreparePanel_aroundBody192 on every fallback path.
     */
    private static final Object onPreparePanel_aroundBody193$advice(TabActivity activity, int featureId, View view,
            Menu menu, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Object described = signature;
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            Object result;
            IncompatibleClassChangeError error;
            done: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
                    if (annotation == null) {
                        result = Conversions.booleanObject(onPreparePanel_aroundBody192(activity, featureId, view, menu,
                                joinPoint));
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        result = Conversions.booleanObject(onPreparePanel_aroundBody192(activity, featureId, view, menu,
                                joinPoint));
                        break done;
                    }
                } catch (IncompatibleClassChangeError e) {
                    error = e;
                    break failed;
                }
                Handler2.Result hookResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method,
                        thisJoinPoint.getArgs(), null);
                described = hookResult;
                boolean didSomething;
                if (described == null) {
                    hookResult = new Handler2.Result();
                    described = hookResult;
                    hookResult.value = Conversions.booleanObject(onPreparePanel_aroundBody192(activity, featureId, view,
                            menu, joinPoint));
                    didSomething = false;
                } else {
                    didSomething = hookResult.handled;
                    if (hookResult.success) {
                        // Replacement arguments need three entries, an int, a View and a Menu, in
                        // that order.
                        if (hookResult.arguments != null) {
                            try {
                                hookResult.value = method.invoke(target, hookResult.arguments);
                            } catch (Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                hookResult.exception = e;
                            }
                        } else {
                            hookResult.value = Conversions.booleanObject(onPreparePanel_aroundBody192(activity, featureId,
                                    view, menu, joinPoint));
                        }
                    }
                }
                if (didSomething) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    described = phase;
                    hookResult = (Handler2.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                // The returned box is the value left after AFTER. With a null BEFORE result it is
                // the body's own answer.
                result = hookResult.value;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError e) {
                error = e;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + described);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    /**
     * The body writes into outContent. When BEFORE returns success false, the body is skipped and
     * outContent keeps only what the caller or the handler put there.
     */
    private static final Object onProvideAssistContent_aroundBody79$advice(TabActivity activity,
            AssistContent outContent, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        Object result = null;
        Signature signature = thisJoinPoint.getSignature();
        Object described = signature;
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        failed: {
            IncompatibleClassChangeError error;
            done: {
                TimingHook handler;
                try {
                    CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
                    if (annotation == null) {
                        onProvideAssistContent_aroundBody78(activity, outContent, joinPoint);
                        break done;
                    }
                    String pluginName = annotation.plugin();
                    aspect.loadPlugin(pluginName, target, annotation);
                    handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);
                    if (handler == null) {
                        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                        onProvideAssistContent_aroundBody78(activity, outContent, joinPoint);
                        break done;
                    }
                } catch (IncompatibleClassChangeError e) {
                    error = e;
                    break failed;
                }
                Handler2.Result hookResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, method,
                        thisJoinPoint.getArgs(), null);
                described = hookResult;
                boolean didSomething;
                // A null BEFORE result runs the body once with the original outContent and skips
                // AFTER.
                if (described == null) {
                    hookResult = new Handler2.Result();
                    described = hookResult;
                    onProvideAssistContent_aroundBody78(activity, outContent, joinPoint);
                    hookResult.value = null;
                    didSomething = false;
                } else {
                    didSomething = hookResult.handled;
                    if (hookResult.success) {
                        // A replacement AssistContent in the arguments is the object the
                        // reflective call writes into, not the caller's outContent.
                        if (hookResult.arguments != null) {
                            try {
                                hookResult.value = method.invoke(target, hookResult.arguments);
                            } catch (Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                hookResult.exception = e;
                            }
                        } else {
                            onProvideAssistContent_aroundBody78(activity, outContent, joinPoint);
                            hookResult.value = null;
                        }
                    }
                }
                if (didSomething) {
                    TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
                    described = phase;
                    hookResult = (Handler2.Result) handler.invoke(phase, target, method, thisJoinPoint.getArgs(), hookResult);
                }
                result = hookResult.value;
            }
            try {
                return result;
            } catch (IncompatibleClassChangeError e) {
                error = e;
            }
        }
        LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + described);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
}
