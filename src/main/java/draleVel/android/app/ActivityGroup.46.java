package draleVel.android.app;
import android.app.ActivityManager;
import android.util.Log;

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

/**
 * Each advice below reads the plugin name from this annotation through the join-point signature
 * and loads that plugin's handler.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Around advice for setRequestedOrientation(int): the plugin handler runs before the call and, if it asks, after it.
    private static final Object setRequestedOrientation_aroundBody367$advice(ActivityGroup group, int requestedOrientation,
            JoinPoint jp, PluginAspect hookSingleton, AroundClosure closure, JoinPoint jp2) {
        // The Method is resolved before the try block because it is passed to both handler phases
        // and is the target of the replacement-argument call.
        Signature jp2_Sig = jp2.getSignature();
        Method method = hookSingleton.getMethod2(jp2_Sig);
        // The hooked instance must be a ContextHolder, since the handler lookup casts it; this
        // class implements ContextHolder.
        Object jp2_instance = jp2.getThis();
        TimingHook h;
        try {
            CtxPluginAnnotation annotation = hookSingleton.getAnnotation2(jp2_Sig);
            // With no annotation there is no plugin to ask, so the setter runs as written and
            // nothing is intercepted.
            if (annotation == null) {
                setRequestedOrientation_aroundBody366(group, requestedOrientation, jp);
                return null;
            }
            String plugin = annotation.plugin();
            // The plugin is loaded before the lookup, and the lookup uses the same plugin name.
            hookSingleton.loadPlugin(plugin, jp2_instance, annotation);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) jp2_instance, plugin);
            // A missing handler is logged but never drops the call: the setter still runs with its
            // original argument.
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp2_instance.getClass().getCanonicalName());
                setRequestedOrientation_aroundBody366(group, requestedOrientation, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp2_Sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase gets the original arguments and a null previous result.
        Handler2.Result r = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, jp2_instance, method, jp2.getArgs(), null);
        boolean swallowOutcome;
        // A null result means the handler has no opinion: the setter runs unchanged and the AFTER
        // phase is skipped.
        if (r == null) {
            r = new Handler2.Result();
            setRequestedOrientation_aroundBody366(group, requestedOrientation, jp);
            r.value = null;
            swallowOutcome = false;
        } else {
            // The handled flag alone decides whether the AFTER phase runs; success and arguments
            // do not affect it.
            swallowOutcome = r.handled;
            // When success is false the setter is not called at all, and r.value stays as the
            // handler left it.
            if (r.success) {
                // Replacement arguments go through reflection on the resolved Method, not through
                // the aroundBody call.
                if (r.arguments != null) {
                    try {
                        r.value = method.invoke(jp2_instance, r.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        r.exception = ex;
                    }
                } else {
                    // Success with no replacement arguments runs the setter with the caller's
                    // argument. For example, success=true, arguments=null and handled=false run
                    // the setter once, skip AFTER and return null.
                    setRequestedOrientation_aroundBody366(group, requestedOrientation, jp);
                    r.value = null;
                }
            }
        }
        if (swallowOutcome) {
            // The AFTER phase gets the BEFORE result, and its return value replaces r entirely.
            r = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, jp2_instance, method, jp2.getArgs(), r);
        }
        // The setter returns void, so this is null unless the handler or the AFTER phase set a
        // value.
        return r.value;
    }

    // Around advice for setShowWhenLocked(boolean): the plugin handler runs before the call and, if it asks, after it.
    private static final Object setShowWhenLocked_aroundBody453$advice(ActivityGroup group, boolean showWhenLocked,
            JoinPoint jp, PluginAspect hookSingleton, AroundClosure closure, JoinPoint jp2) {
        // This follows the setRequestedOrientation advice step for step, with
        // setShowWhenLocked_aroundBody452 as the call-through.
        Signature jp2_Sig = jp2.getSignature();
        Method method = hookSingleton.getMethod2(jp2_Sig);
        Object jp2_instance = jp2.getThis();
        TimingHook h;
        try {
            CtxPluginAnnotation annotation = hookSingleton.getAnnotation2(jp2_Sig);
            if (annotation == null) {
                setShowWhenLocked_aroundBody452(group, showWhenLocked, jp);
                return null;
            }
            String plugin = annotation.plugin();
            hookSingleton.loadPlugin(plugin, jp2_instance, annotation);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) jp2_instance, plugin);
            // A missing handler still lets the boolean reach the setter unchanged.
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp2_instance.getClass().getCanonicalName());
                setShowWhenLocked_aroundBody452(group, showWhenLocked, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp2_Sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, jp2_instance, method, jp2.getArgs(), null);
        boolean swallowOutcome;
        if (r == null) {
            r = new Handler2.Result();
            setShowWhenLocked_aroundBody452(group, showWhenLocked, jp);
            r.value = null;
            swallowOutcome = false;
        } else {
            swallowOutcome = r.handled;
            // If success is false, the show-when-locked value is never applied.
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // The replacement arguments must match setShowWhenLocked(boolean), or the
                        // reflective call fails and the failure lands in r.exception.
                        r.value = method.invoke(jp2_instance, r.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        r.exception = ex;
                    }
                } else {
                    setShowWhenLocked_aroundBody452(group, showWhenLocked, jp);
                    r.value = null;
                }
            }
        }
        if (swallowOutcome) {
            r = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, jp2_instance, method, jp2.getArgs(), r);
        }
        return r.value;
    }

    // Around advice for setTaskDescription(TaskDescription): the plugin handler runs before the call and, if it asks, after it.
    private static final Object setTaskDescription_aroundBody397$advice(ActivityGroup group,
            ActivityManager.TaskDescription taskDescription, JoinPoint jp, PluginAspect hookSingleton,
            AroundClosure closure, JoinPoint jp2) {
        // This is the same flow again, with setTaskDescription_aroundBody396 as the call-through.
        Signature jp2_Sig = jp2.getSignature();
        Method method = hookSingleton.getMethod2(jp2_Sig);
        Object jp2_instance = jp2.getThis();
        TimingHook h;
        try {
            CtxPluginAnnotation annotation = hookSingleton.getAnnotation2(jp2_Sig);
            if (annotation == null) {
                setTaskDescription_aroundBody396(group, taskDescription, jp);
                return null;
            }
            String plugin = annotation.plugin();
            hookSingleton.loadPlugin(plugin, jp2_instance, annotation);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) jp2_instance, plugin);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp2_instance.getClass().getCanonicalName());
                setTaskDescription_aroundBody396(group, taskDescription, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp2_Sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, jp2_instance, method, jp2.getArgs(), null);
        boolean swallowOutcome;
        if (r == null) {
            r = new Handler2.Result();
            setTaskDescription_aroundBody396(group, taskDescription, jp);
            r.value = null;
            swallowOutcome = false;
        } else {
            swallowOutcome = r.handled;
            // If success is false, the task description is not applied.
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Any replacement TaskDescription must fit the reflected signature. A
                        // mismatch is logged, not thrown.
                        r.value = method.invoke(jp2_instance, r.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        r.exception = ex;
                    }
                } else {
                    setTaskDescription_aroundBody396(group, taskDescription, jp);
                    r.value = null;
                }
            }
        }
        if (swallowOutcome) {
            r = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, jp2_instance, method, jp2.getArgs(), r);
        }
        return r.value;
    }

    // Around advice for setTheme(int): the plugin handler runs before the call and, if it asks, after it.
    private static final Object setTheme_aroundBody259$advice(ActivityGroup group, int resid, JoinPoint jp,
            PluginAspect hookSingleton, AroundClosure closure, JoinPoint jp2) {
        // This is the same flow again, with setTheme_aroundBody258 as the call-through.
        Signature jp2_Sig = jp2.getSignature();
        Method method = hookSingleton.getMethod2(jp2_Sig);
        Object jp2_instance = jp2.getThis();
        TimingHook h;
        try {
            CtxPluginAnnotation annotation = hookSingleton.getAnnotation2(jp2_Sig);
            if (annotation == null) {
                setTheme_aroundBody258(group, resid, jp);
                return null;
            }
            String plugin = annotation.plugin();
            hookSingleton.loadPlugin(plugin, jp2_instance, annotation);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) jp2_instance, plugin);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp2_instance.getClass().getCanonicalName());
                setTheme_aroundBody258(group, resid, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp2_Sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, jp2_instance, method, jp2.getArgs(), null);
        boolean swallowOutcome;
        if (r == null) {
            r = new Handler2.Result();
            setTheme_aroundBody258(group, resid, jp);
            r.value = null;
            swallowOutcome = false;
        } else {
            swallowOutcome = r.handled;
            // If success is false, the theme resource id is never applied.
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Replacement arguments can carry a different resource id. A reflective
                        // failure is kept in r.exception.
                        r.value = method.invoke(jp2_instance, r.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        r.exception = ex;
                    }
                } else {
                    setTheme_aroundBody258(group, resid, jp);
                    r.value = null;
                }
            }
        }
        if (swallowOutcome) {
            r = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, jp2_instance, method, jp2.getArgs(), r);
        }
        return r.value;
    }

    // Around advice for setTitleColor(int): the plugin handler runs before the call and, if it asks, after it.
    private static final Object setTitleColor_aroundBody391$advice(ActivityGroup group, int textColor, JoinPoint jp,
            PluginAspect hookSingleton, AroundClosure closure, JoinPoint jp2) {
        // This is the same flow again, with setTitleColor_aroundBody390 as the call-through.
        Signature jp2_Sig = jp2.getSignature();
        Method method = hookSingleton.getMethod2(jp2_Sig);
        Object jp2_instance = jp2.getThis();
        TimingHook h;
        try {
            CtxPluginAnnotation annotation = hookSingleton.getAnnotation2(jp2_Sig);
            if (annotation == null) {
                setTitleColor_aroundBody390(group, textColor, jp);
                return null;
            }
            String plugin = annotation.plugin();
            hookSingleton.loadPlugin(plugin, jp2_instance, annotation);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) jp2_instance, plugin);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp2_instance.getClass().getCanonicalName());
                setTitleColor_aroundBody390(group, textColor, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp2_Sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, jp2_instance, method, jp2.getArgs(), null);
        boolean swallowOutcome;
        if (r == null) {
            r = new Handler2.Result();
            setTitleColor_aroundBody390(group, textColor, jp);
            r.value = null;
            swallowOutcome = false;
        } else {
            swallowOutcome = r.handled;
            // If success is false, the title colour is not changed.
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        r.value = method.invoke(jp2_instance, r.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        r.exception = ex;
                    }
                } else {
                    setTitleColor_aroundBody390(group, textColor, jp);
                    r.value = null;
                }
            }
        }
        if (swallowOutcome) {
            r = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, jp2_instance, method, jp2.getArgs(), r);
        }
        return r.value;
    }

    // Around advice for setTitle(CharSequence): the plugin handler runs before the call and, if it asks, after it.
    private static final Object setTitle_aroundBody387$advice(ActivityGroup group, CharSequence title,
            JoinPoint jp, PluginAspect hookSingleton, AroundClosure closure, JoinPoint jp2) {
        // This is the same flow again, with setTitle_aroundBody386 as the call-through for the
        // CharSequence overload.
        Signature jp2_Sig = jp2.getSignature();
        Method method = hookSingleton.getMethod2(jp2_Sig);
        Object jp2_instance = jp2.getThis();
        TimingHook h;
        try {
            CtxPluginAnnotation annotation = hookSingleton.getAnnotation2(jp2_Sig);
            if (annotation == null) {
                setTitle_aroundBody386(group, title, jp);
                return null;
            }
            String plugin = annotation.plugin();
            hookSingleton.loadPlugin(plugin, jp2_instance, annotation);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) jp2_instance, plugin);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp2_instance.getClass().getCanonicalName());
                setTitle_aroundBody386(group, title, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp2_Sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, jp2_instance, method, jp2.getArgs(), null);
        boolean swallowOutcome;
        if (r == null) {
            r = new Handler2.Result();
            setTitle_aroundBody386(group, title, jp);
            r.value = null;
            swallowOutcome = false;
        } else {
            swallowOutcome = r.handled;
            // If success is false, the title text is not set.
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // The resolved Method decides which setTitle overload the replacement
                        // arguments reach.
                        r.value = method.invoke(jp2_instance, r.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        r.exception = ex;
                    }
                } else {
                    setTitle_aroundBody386(group, title, jp);
                    r.value = null;
                }
            }
        }
        if (swallowOutcome) {
            r = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, jp2_instance, method, jp2.getArgs(), r);
        }
        return r.value;
    }

    // Around advice for setTitle(int): the plugin handler runs before the call and, if it asks, after it.
    private static final Object setTitle_aroundBody389$advice(ActivityGroup group, int titleId, JoinPoint jp,
            PluginAspect hookSingleton, AroundClosure closure, JoinPoint jp2) {
        // This is the same flow again for the int overload, with setTitle_aroundBody388 as the
        // call-through.
        Signature jp2_Sig = jp2.getSignature();
        Method method = hookSingleton.getMethod2(jp2_Sig);
        Object jp2_instance = jp2.getThis();
        TimingHook h;
        try {
            CtxPluginAnnotation annotation = hookSingleton.getAnnotation2(jp2_Sig);
            if (annotation == null) {
                setTitle_aroundBody388(group, titleId, jp);
                return null;
            }
            String plugin = annotation.plugin();
            hookSingleton.loadPlugin(plugin, jp2_instance, annotation);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) jp2_instance, plugin);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp2_instance.getClass().getCanonicalName());
                setTitle_aroundBody388(group, titleId, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp2_Sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, jp2_instance, method, jp2.getArgs(), null);
        boolean swallowOutcome;
        if (r == null) {
            r = new Handler2.Result();
            setTitle_aroundBody388(group, titleId, jp);
            r.value = null;
            swallowOutcome = false;
        } else {
            swallowOutcome = r.handled;
            // If success is false, the title resource id is not applied.
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        r.value = method.invoke(jp2_instance, r.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        r.exception = ex;
                    }
                } else {
                    setTitle_aroundBody388(group, titleId, jp);
                    r.value = null;
                }
            }
        }
        if (swallowOutcome) {
            r = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, jp2_instance, method, jp2.getArgs(), r);
        }
        return r.value;
    }

    // Around advice for setTurnScreenOn(boolean): the plugin handler runs before the call and, if it asks, after it.
    private static final Object setTurnScreenOn_aroundBody455$advice(ActivityGroup group, boolean turnScreenOn,
            JoinPoint jp, PluginAspect hookSingleton, AroundClosure closure, JoinPoint jp2) {
        // This is the same flow again, with setTurnScreenOn_aroundBody454 as the call-through.
        Signature jp2_Sig = jp2.getSignature();
        Method method = hookSingleton.getMethod2(jp2_Sig);
        Object jp2_instance = jp2.getThis();
        TimingHook h;
        try {
            CtxPluginAnnotation annotation = hookSingleton.getAnnotation2(jp2_Sig);
            if (annotation == null) {
                setTurnScreenOn_aroundBody454(group, turnScreenOn, jp);
                return null;
            }
            String plugin = annotation.plugin();
            hookSingleton.loadPlugin(plugin, jp2_instance, annotation);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) jp2_instance, plugin);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + jp2_instance.getClass().getCanonicalName());
                setTurnScreenOn_aroundBody454(group, turnScreenOn, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp2_Sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, jp2_instance, method, jp2.getArgs(), null);
        boolean swallowOutcome;
        if (r == null) {
            r = new Handler2.Result();
            setTurnScreenOn_aroundBody454(group, turnScreenOn, jp);
            r.value = null;
            swallowOutcome = false;
        } else {
            swallowOutcome = r.handled;
            // If success is false, the turn-screen-on value is never applied.
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        r.value = method.invoke(jp2_instance, r.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        r.exception = ex;
                    }
                } else {
                    setTurnScreenOn_aroundBody454(group, turnScreenOn, jp);
                    r.value = null;
                }
            }
        }
        // As in every advice here, AFTER runs only when the BEFORE result was handled.
        if (swallowOutcome) {
            r = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, jp2_instance, method, jp2.getArgs(), r);
        }
        return r.value;
    }
}
