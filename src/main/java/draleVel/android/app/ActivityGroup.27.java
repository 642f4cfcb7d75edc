package draleVel.android.app;

import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Hook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * ActivityGroup whose hooked methods are routed through the handler of the MDX plugin
 * named in its CtxPluginAnnotation.
 */

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Around advice for getObbDir. The handler of the plugin named in the annotation runs in a
     * BEFORE phase and, if it asks, in an AFTER phase. When there is no annotation or no handler,
     * the call goes straight through to getObbDir. The other advice methods in this class follow
     * the same protocol.
     */
    private static final Object getObbDirAdvice(ActivityGroup callingType, JoinPoint callingInstance,
                                                PluginAspect aspect, AroundClosure pointCut, JoinPoint thisInstance) {
        Signature sig = thisInstance.getSignature();
        Method method = aspect.getMethod2(sig);
        Object source = thisInstance.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(sig);
            // Without a CtxPluginAnnotation on the signature, no plugin is loaded and no handler
            // is consulted, so the call behaves as if it were not hooked.
            if (pluginAnnotation == null) {
                return getObbDir(callingType, callingInstance);
            }
            String pluginName = pluginAnnotation.plugin();
            // The plugin is loaded for this source before its handler is looked up by the same
            // name, so the lookup below always follows a load attempt.
            aspect.loadPlugin(pluginName, source, pluginAnnotation);
            // This cast holds because the class implements ContextHolder. It fails if the join
            // point's target is some other type.
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) source, pluginName);
            // A missing handler is logged but is not fatal. The direct call still gives the caller
            // a value.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + source.getClass().getCanonicalName());
                return getObbDir(callingType, callingInstance);
            }
        } catch (IncompatibleClassChangeError ice) {
            // The error is not swallowed and there is no fallback to the direct call. A new
            // IncompatibleClassChangeError propagates to the caller.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase sees the original arguments and has no prior result, hence the null.
        Hook.Result result = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, source, method, thisInstance.getArgs(), null);
        boolean callAfter;
        // A null BEFORE result means the handler did not intervene. The direct call supplies the
        // value, and no AFTER phase runs.
        if (result == null) {
            result = new Hook.Result();
            result.value = getObbDir(callingType, callingInstance);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            // When proceed is false, the method is not called at all. The returned value is
            // whatever the handler put in result.value, which may be null.
            if (result.proceed) {
                // Replacement arguments go through the reflective Method rather than the direct
                // call, because only the reflective form can take an arbitrary argument array.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(source, result.arguments);
                    } catch (Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        // The exception is recorded on the result, not rethrown. result.value
                        // keeps what the handler set before. Only an AFTER phase can inspect
                        // result.exception.
                        result.exception = exception;
                    }
                } else {
                    result.value = getObbDir(callingType, callingInstance);
                }
            }
        }
        // The AFTER phase gets the original arguments from the join point, not result.arguments.
        // It receives the current result and may return a different one.
        if (callAfter) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, source, method, thisInstance.getArgs(), result);
        }
        // The caller gets the value from the last result: the AFTER phase's if it ran, otherwise
        // the BEFORE phase's or the one built here.
        return result.value;
    }

    /**
     * Around advice for getObbDirs, with the same BEFORE/AFTER protocol as getObbDirAdvice. The
     * fallback and the plain-proceed path both call getObbDirs directly.
     */
    private static final Object getObbDirsAdvice(ActivityGroup callingType, JoinPoint callingInstance,
                                                 PluginAspect aspect, AroundClosure pointCut, JoinPoint thisInstance) {
        Signature sig = thisInstance.getSignature();
        Method method = aspect.getMethod2(sig);
        Object source = thisInstance.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(sig);
            if (pluginAnnotation == null) {
                return getObbDirs(callingType, callingInstance);
            }
            String pluginName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginName, source, pluginAnnotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) source, pluginName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + source.getClass().getCanonicalName());
                return getObbDirs(callingType, callingInstance);
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, source, method, thisInstance.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.value = getObbDirs(callingType, callingInstance);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(source, result.arguments);
                    } catch (Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                } else {
                    result.value = getObbDirs(callingType, callingInstance);
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, source, method, thisInstance.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for getPackageCodePath, with the same protocol as getObbDirAdvice.
     * getPackageCodePath is the direct call used on every fallback path.
     */
    private static final Object getPackageCodePathAdvice(ActivityGroup callingType, JoinPoint callingInstance,
                                                         PluginAspect aspect, AroundClosure pointCut, JoinPoint thisInstance) {
        Signature sig = thisInstance.getSignature();
        Method method = aspect.getMethod2(sig);
        Object source = thisInstance.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(sig);
            if (pluginAnnotation == null) {
                return getPackageCodePath(callingType, callingInstance);
            }
            String pluginName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginName, source, pluginAnnotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) source, pluginName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + source.getClass().getCanonicalName());
                return getPackageCodePath(callingType, callingInstance);
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, source, method, thisInstance.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.value = getPackageCodePath(callingType, callingInstance);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(source, result.arguments);
                    } catch (Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                } else {
                    result.value = getPackageCodePath(callingType, callingInstance);
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, source, method, thisInstance.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for getPackageManager, with the same protocol as getObbDirAdvice.
     * getPackageManager is the direct call used when the annotation or handler is absent and when
     * the handler proceeds without replacement arguments.
     */
    private static final Object getPackageManagerAdvice(ActivityGroup callingType, JoinPoint callingInstance,
                                                        PluginAspect aspect, AroundClosure pointCut, JoinPoint thisInstance) {
        Signature sig = thisInstance.getSignature();
        Method method = aspect.getMethod2(sig);
        Object source = thisInstance.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(sig);
            if (pluginAnnotation == null) {
                return getPackageManager(callingType, callingInstance);
            }
            String pluginName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginName, source, pluginAnnotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) source, pluginName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + source.getClass().getCanonicalName());
                return getPackageManager(callingType, callingInstance);
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, source, method, thisInstance.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.value = getPackageManager(callingType, callingInstance);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(source, result.arguments);
                    } catch (Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                } else {
                    result.value = getPackageManager(callingType, callingInstance);
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, source, method, thisInstance.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for getPackageName, with the same protocol as getObbDirAdvice. A handler that
     * sets proceed to false decides the returned name itself.
     */
    private static final Object getPackageNameAdvice(ActivityGroup callingType, JoinPoint callingInstance,
                                                     PluginAspect aspect, AroundClosure pointCut, JoinPoint thisInstance) {
        Signature sig = thisInstance.getSignature();
        Method method = aspect.getMethod2(sig);
        Object source = thisInstance.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(sig);
            if (pluginAnnotation == null) {
                return getPackageName(callingType, callingInstance);
            }
            String pluginName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginName, source, pluginAnnotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) source, pluginName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + source.getClass().getCanonicalName());
                return getPackageName(callingType, callingInstance);
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, source, method, thisInstance.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.value = getPackageName(callingType, callingInstance);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(source, result.arguments);
                    } catch (Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                } else {
                    result.value = getPackageName(callingType, callingInstance);
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, source, method, thisInstance.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for getPackageResourcePath, with the same protocol as getObbDirAdvice.
     * getPackageResourcePath is the direct call used on every fallback path.
     */
    private static final Object getPackageResourcePathAdvice(ActivityGroup callingType, JoinPoint callingInstance,
                                                             PluginAspect aspect, AroundClosure pointCut, JoinPoint thisInstance) {
        Signature sig = thisInstance.getSignature();
        Method method = aspect.getMethod2(sig);
        Object source = thisInstance.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(sig);
            if (pluginAnnotation == null) {
                return getPackageResourcePath(callingType, callingInstance);
            }
            String pluginName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginName, source, pluginAnnotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) source, pluginName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + source.getClass().getCanonicalName());
                return getPackageResourcePath(callingType, callingInstance);
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, source, method, thisInstance.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.value = getPackageResourcePath(callingType, callingInstance);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(source, result.arguments);
                    } catch (Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                } else {
                    result.value = getPackageResourcePath(callingType, callingInstance);
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, source, method, thisInstance.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for getParentActivityIntent, with the same protocol as getObbDirAdvice. A
     * handler that sets proceed to false may return its own Intent or null in result.value.
     */
    private static final Object getParentActivityIntentAdvice(ActivityGroup callingType, JoinPoint callingInstance,
                                                              PluginAspect aspect, AroundClosure pointCut, JoinPoint thisInstance) {
        Signature sig = thisInstance.getSignature();
        Method method = aspect.getMethod2(sig);
        Object source = thisInstance.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(sig);
            if (pluginAnnotation == null) {
                return getParentActivityIntent(callingType, callingInstance);
            }
            String pluginName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginName, source, pluginAnnotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) source, pluginName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + source.getClass().getCanonicalName());
                return getParentActivityIntent(callingType, callingInstance);
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, source, method, thisInstance.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.value = getParentActivityIntent(callingType, callingInstance);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(source, result.arguments);
                    } catch (Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                } else {
                    result.value = getParentActivityIntent(callingType, callingInstance);
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, source, method, thisInstance.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Around advice for getPreferences(int), with the same protocol as getObbDirAdvice. mode is
     * passed unchanged to every direct call. The handler sees it only through the join point's
     * arguments.
     */
    private static final Object getPreferencesAdvice(ActivityGroup callingType, int mode, JoinPoint callingInstance,
                                                     PluginAspect aspect, AroundClosure pointCut, JoinPoint thisInstance) {
        Signature sig = thisInstance.getSignature();
        Method method = aspect.getMethod2(sig);
        Object source = thisInstance.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(sig);
            if (pluginAnnotation == null) {
                return getPreferences(callingType, mode, callingInstance);
            }
            String pluginName = pluginAnnotation.plugin();
            aspect.loadPlugin(pluginName, source, pluginAnnotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) source, pluginName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + source.getClass().getCanonicalName());
                return getPreferences(callingType, mode, callingInstance);
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The handler reads mode from getArgs(). To change it, the handler must supply replacement
        // arguments, which routes the call through method.invoke instead of the direct call.
        Hook.Result result = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, source, method, thisInstance.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Hook.Result();
            result.value = getPreferences(callingType, mode, callingInstance);
            callAfter = false;
        } else {
            callAfter = result.callAfter;
            if (result.proceed) {
                // Replacement arguments must match the getPreferences(int) parameter list. A
                // mismatch raises an exception, which is caught and stored in result.exception.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(source, result.arguments);
                    } catch (Exception exception) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                } else {
                    result.value = getPreferences(callingType, mode, callingInstance);
                }
            }
        }
        if (callAfter) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, source, method, thisInstance.getArgs(), result);
        }
        return result.value;
    }
}
