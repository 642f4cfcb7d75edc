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

/*
 * Around-advice wrappers that route lifecycle, view creation and panel calls
 * through the plugin hooks.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder
{

    /**
     * Around advice for onCreatePanelView; every advice method below follows the same protocol. If
     * there is no plugin annotation or no handler, the original body runs with no hooks. Otherwise
     * the BEFORE hook decides what happens. A null result runs the body once and skips AFTER. A
     * result with success set runs the body, or re-invokes the method by reflection when it
     * supplies replacement arguments. A result without success runs nothing, and its own value
     * becomes the return value. AFTER runs only when the BEFORE result has handled set.
     */
    private static final Object onCreatePanelViewAdvice(TabActivity tabActivity, int featureId, JoinPoint thisCallbackJoinPoint, PluginAspect aspect, AroundClosure callback, JoinPoint method) {
        Signature sig = method.getSignature();
        Method m = aspect.getMethod2(sig);
        Object self = method.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
            // No annotation means no plugin applies; the body runs directly and nothing is logged.
            if (annotation == null) {
                return onCreatePanelViewBody(tabActivity, featureId, thisCallbackJoinPoint);
            }
            String pluginId = annotation.plugin();
            // The plugin is loaded for this instance before its handler is looked up by the same
            // id.
            aspect.loadPlugin(pluginId, self, annotation);
            // Both casts throw ClassCastException if the join point target is not a ContextHolder
            // or the registered handler is not a TimingHook.
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginId);
            if (hook == null) {
                // A missing handler is logged but not fatal; the call proceeds unhooked.
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                return onCreatePanelViewBody(tabActivity, featureId, thisCallbackJoinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            // Only errors raised while reading the annotation, loading the plugin or finding the
            // handler land here. They are logged with the signature and rethrown, so this error
            // never falls back to running the body.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, m, method.getArgs(), null);
        boolean invokeContinuation;
        if (r == null) {
            // A fresh Result has handled false, so AFTER is skipped for a null BEFORE result.
            r = new Handler2.Result();
            r.value = onCreatePanelViewBody(tabActivity, featureId, thisCallbackJoinPoint);
            invokeContinuation = false;
        } else {
            invokeContinuation = r.handled;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Replacement arguments take the place of the body call, so the body runs
                        // at most once per advice call. Any exception is stored in r.exception
                        // instead of being thrown. This includes an InvocationTargetException
                        // wrapping one thrown by the method itself. In that case r.value keeps
                        // whatever the BEFORE hook put there.
                        r.value = m.invoke(self, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = onCreatePanelViewBody(tabActivity, featureId, thisCallbackJoinPoint);
                }
            }
        }
        if (invokeContinuation) {
            // AFTER receives the join point's original arguments, not r.arguments. Its result
            // replaces r, so it must return a non-null Result, or the r.value read below throws
            // NullPointerException.
            r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, self, m, method.getArgs(), r);
        }
        // If success was false, this is the value the BEFORE hook chose. If handled was false, an
        // exception left in r.exception is not rethrown; only r.value reaches the caller.
        return r.value;
    }

    /**
     * Around advice for onCreateThumbnail, using the same protocol as onCreatePanelViewAdvice.
     */
    private static final Object onCreateThumbnailAdvice(TabActivity tabActivity, Bitmap bitmap, Canvas canvas, JoinPoint thisCallbackJoinPoint, PluginAspect aspect, AroundClosure callback, JoinPoint method) {
        Signature sig = method.getSignature();
        Method m = aspect.getMethod2(sig);
        Object self = method.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
            if (annotation == null) {
                // The body's boolean is boxed because the advice returns Object; every return path
                // here boxes the same way.
                return Conversions.booleanObject(onCreateThumbnailBody(tabActivity, bitmap, canvas, thisCallbackJoinPoint));
            }
            String pluginId = annotation.plugin();
            aspect.loadPlugin(pluginId, self, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginId);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                return Conversions.booleanObject(onCreateThumbnailBody(tabActivity, bitmap, canvas, thisCallbackJoinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, m, method.getArgs(), null);
        boolean invokeContinuation;
        if (r == null) {
            r = new Handler2.Result();
            r.value = Conversions.booleanObject(onCreateThumbnailBody(tabActivity, bitmap, canvas, thisCallbackJoinPoint));
            invokeContinuation = false;
        } else {
            invokeContinuation = r.handled;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Method.invoke already returns a boxed Boolean for this method, so no
                        // conversion is needed on this path.
                        r.value = m.invoke(self, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = Conversions.booleanObject(onCreateThumbnailBody(tabActivity, bitmap, canvas, thisCallbackJoinPoint));
                }
            }
        }
        if (invokeContinuation) {
            // As with onCreatePanelView, AFTER must return a non-null Result, because r.value is
            // read right after.
            r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, self, m, method.getArgs(), r);
        }
        return r.value;
    }

    /**
     * Around advice for the four-argument onCreateView without a parent view, using the same
     * protocol.
     */
    private static final Object onCreateViewAdvice(TabActivity tabActivity, String name, Context context, AttributeSet attrs, JoinPoint thisCallbackJoinPoint, PluginAspect aspect, AroundClosure callback, JoinPoint method) {
        Signature sig = method.getSignature();
        Method m = aspect.getMethod2(sig);
        Object self = method.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
            if (annotation == null) {
                return onCreateViewBody(tabActivity, name, context, attrs, thisCallbackJoinPoint);
            }
            String pluginId = annotation.plugin();
            aspect.loadPlugin(pluginId, self, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginId);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                return onCreateViewBody(tabActivity, name, context, attrs, thisCallbackJoinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, m, method.getArgs(), null);
        boolean invokeContinuation;
        if (r == null) {
            r = new Handler2.Result();
            r.value = onCreateViewBody(tabActivity, name, context, attrs, thisCallbackJoinPoint);
            invokeContinuation = false;
        } else {
            invokeContinuation = r.handled;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        r.value = m.invoke(self, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = onCreateViewBody(tabActivity, name, context, attrs, thisCallbackJoinPoint);
                }
            }
        }
        if (invokeContinuation) {
            // AFTER gets the original name, context and attrs, even when BEFORE substituted
            // replacement arguments.
            r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, self, m, method.getArgs(), r);
        }
        return r.value;
    }

    /**
     * Around advice for the onCreateView overload that also takes the parent view, using the same
     * protocol.
     */
    private static final Object onCreateViewWithParentAdvice(TabActivity tabActivity, View parent, String name, Context context, AttributeSet attrs, JoinPoint thisCallbackJoinPoint, PluginAspect aspect, AroundClosure callback, JoinPoint method) {
        Signature sig = method.getSignature();
        Method m = aspect.getMethod2(sig);
        Object self = method.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
            if (annotation == null) {
                return onCreateViewWithParentBody(tabActivity, parent, name, context, attrs, thisCallbackJoinPoint);
            }
            String pluginId = annotation.plugin();
            aspect.loadPlugin(pluginId, self, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginId);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                return onCreateViewWithParentBody(tabActivity, parent, name, context, attrs, thisCallbackJoinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, m, method.getArgs(), null);
        boolean invokeContinuation;
        if (r == null) {
            r = new Handler2.Result();
            r.value = onCreateViewWithParentBody(tabActivity, parent, name, context, attrs, thisCallbackJoinPoint);
            invokeContinuation = false;
        } else {
            invokeContinuation = r.handled;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        r.value = m.invoke(self, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    r.value = onCreateViewWithParentBody(tabActivity, parent, name, context, attrs, thisCallbackJoinPoint);
                }
            }
        }
        if (invokeContinuation) {
            // AFTER gets the original parent, name, context and attrs, even when BEFORE
            // substituted replacement arguments.
            r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, self, m, method.getArgs(), r);
        }
        return r.value;
    }

    /**
     * Around advice for onCreate(Bundle). The method is void, so every path that runs the body
     * returns null.
     */
    private static final Object onCreateAdvice(TabActivity tabActivity, Bundle savedInstanceState, JoinPoint thisCallbackJoinPoint, PluginAspect aspect, AroundClosure callback, JoinPoint method) {
        Signature sig = method.getSignature();
        Method m = aspect.getMethod2(sig);
        Object self = method.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
            if (annotation == null) {
                onCreateBody(tabActivity, savedInstanceState, thisCallbackJoinPoint);
                return null;
            }
            String pluginId = annotation.plugin();
            aspect.loadPlugin(pluginId, self, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginId);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                onCreateBody(tabActivity, savedInstanceState, thisCallbackJoinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, m, method.getArgs(), null);
        boolean invokeContinuation;
        if (r == null) {
            r = new Handler2.Result();
            onCreateBody(tabActivity, savedInstanceState, thisCallbackJoinPoint);
            r.value = null;
            invokeContinuation = false;
        } else {
            invokeContinuation = r.handled;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        // Method.invoke returns null for a void method, so this path also yields
                        // null unless it throws.
                        r.value = m.invoke(self, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    onCreateBody(tabActivity, savedInstanceState, thisCallbackJoinPoint);
                    // r.value may hold something the BEFORE hook set; it is cleared because
                    // onCreate returns nothing. If success is false, the hook's value is returned
                    // unchanged.
                    r.value = null;
                }
            }
        }
        if (invokeContinuation) {
            // The Result passed in has a null value on every path except when success was false
            // and the hook set one.
            r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, self, m, method.getArgs(), r);
        }
        return r.value;
    }

    /**
     * Around advice for onCreate(Bundle, PersistableBundle), using the same void handling as
     * onCreateAdvice.
     */
    private static final Object onCreatePersistableAdvice(TabActivity tabActivity, Bundle savedInstanceState, PersistableBundle persistentState, JoinPoint thisCallbackJoinPoint, PluginAspect aspect, AroundClosure callback, JoinPoint method) {
        Signature sig = method.getSignature();
        Method m = aspect.getMethod2(sig);
        Object self = method.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
            if (annotation == null) {
                onCreatePersistableBody(tabActivity, savedInstanceState, persistentState, thisCallbackJoinPoint);
                return null;
            }
            String pluginId = annotation.plugin();
            aspect.loadPlugin(pluginId, self, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginId);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                onCreatePersistableBody(tabActivity, savedInstanceState, persistentState, thisCallbackJoinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, m, method.getArgs(), null);
        boolean invokeContinuation;
        if (r == null) {
            r = new Handler2.Result();
            onCreatePersistableBody(tabActivity, savedInstanceState, persistentState, thisCallbackJoinPoint);
            r.value = null;
            invokeContinuation = false;
        } else {
            invokeContinuation = r.handled;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        r.value = m.invoke(self, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    onCreatePersistableBody(tabActivity, savedInstanceState, persistentState, thisCallbackJoinPoint);
                    // Cleared for the same reason as in onCreateAdvice: the wrapped method is
                    // void.
                    r.value = null;
                }
            }
        }
        if (invokeContinuation) {
            r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, self, m, method.getArgs(), r);
        }
        return r.value;
    }

    /**
     * Around advice for onDestroy, using the same void handling as onCreateAdvice.
     */
    private static final Object onDestroyAdvice(TabActivity tabActivity, JoinPoint thisCallbackJoinPoint, PluginAspect aspect, AroundClosure callback, JoinPoint method) {
        Signature sig = method.getSignature();
        Method m = aspect.getMethod2(sig);
        Object self = method.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
            if (annotation == null) {
                onDestroyBody(tabActivity, thisCallbackJoinPoint);
                return null;
            }
            String pluginId = annotation.plugin();
            aspect.loadPlugin(pluginId, self, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginId);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                onDestroyBody(tabActivity, thisCallbackJoinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, m, method.getArgs(), null);
        boolean invokeContinuation;
        if (r == null) {
            r = new Handler2.Result();
            onDestroyBody(tabActivity, thisCallbackJoinPoint);
            r.value = null;
            invokeContinuation = false;
        } else {
            invokeContinuation = r.handled;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        r.value = m.invoke(self, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    onDestroyBody(tabActivity, thisCallbackJoinPoint);
                    // Any value the BEFORE hook set is discarded here because onDestroy returns
                    // nothing.
                    r.value = null;
                }
            }
        }
        if (invokeContinuation) {
            r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, self, m, method.getArgs(), r);
        }
        return r.value;
    }

    /**
     * Around advice for onDetachedFromWindow, using the same void handling as onCreateAdvice.
     */
    private static final Object onDetachedFromWindowAdvice(TabActivity tabActivity, JoinPoint thisCallbackJoinPoint, PluginAspect aspect, AroundClosure callback, JoinPoint method) {
        Signature sig = method.getSignature();
        Method m = aspect.getMethod2(sig);
        Object self = method.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
            if (annotation == null) {
                onDetachedFromWindowBody(tabActivity, thisCallbackJoinPoint);
                return null;
            }
            String pluginId = annotation.plugin();
            aspect.loadPlugin(pluginId, self, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) self, pluginId);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + self.getClass().getCanonicalName());
                onDetachedFromWindowBody(tabActivity, thisCallbackJoinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, self, m, method.getArgs(), null);
        boolean invokeContinuation;
        if (r == null) {
            r = new Handler2.Result();
            onDetachedFromWindowBody(tabActivity, thisCallbackJoinPoint);
            r.value = null;
            invokeContinuation = false;
        } else {
            invokeContinuation = r.handled;
            if (r.success) {
                if (r.arguments != null) {
                    try {
                        r.value = m.invoke(self, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else {
                    onDetachedFromWindowBody(tabActivity, thisCallbackJoinPoint);
                    // Any value the BEFORE hook set is discarded here because onDetachedFromWindow
                    // returns nothing.
                    r.value = null;
                }
            }
        }
        if (invokeContinuation) {
            r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, self, m, method.getArgs(), r);
        }
        return r.value;
    }
}
