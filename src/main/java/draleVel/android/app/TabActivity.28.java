package draleVel.android.app;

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
 * Each wrapped call on this activity is routed to the handler registered under this annotation's
 * plugin name. Every advice method below follows the same sequence, differing only in which
 * unwrapped body it falls back to.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {


    /**
     * Around advice for getMenuInflater. If there is no annotation or no handler, the unwrapped
     * body runs directly. Otherwise a BEFORE phase may run it, skip it, or rerun it with new
     * arguments, and an AFTER phase may then rewrite the result. The returned Object becomes the
     * getter's result, so any value a handler supplies must have that getter's type.
     */
    private static final Object getMenuInflater_aroundBody257$advice(TabActivity activity,
                                                                       JoinPoint thisJoinPoint,
                                                                       PluginAspect pluginAspectOf,
                                                                       AroundClosure ajc$aroundClosure,
                                                                       JoinPoint ajc$thisJoinPoint) {
        Signature sig = ajc$thisJoinPoint.getSignature();
        Object retval;
        // This is resolved before the try, so a failure here is not covered by the
        // IncompatibleClassChangeError handling below.
        Method origMethod = pluginAspectOf.getMethod2(sig);

        Object orig = ajc$thisJoinPoint.getThis();

        TimingHook hook;
        try {
            CtxPluginAnnotation ctxPlugin = pluginAspectOf.getAnnotation2(sig);

            // With no annotation on the signature, the body runs unhooked and neither phase is
            // called.
            if (ctxPlugin == null) {
                return getMenuInflater_aroundBody256(activity, thisJoinPoint);
            }

            String plugin = ctxPlugin.plugin();

            // This runs on every intercepted call, not once per instance, and always before the
            // handler lookup.
            pluginAspectOf.loadPlugin(plugin, orig, ctxPlugin);

            // getThis() is this activity, which implements ContextHolder, so that cast holds. The
            // cast to TimingHook is not guarded: a handler of another type raises
            // ClassCastException here, and that is not caught.
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) orig, plugin);
            // A missing handler is logged and the call degrades to the unwrapped body rather than
            // failing.
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + orig.getClass().getCanonicalName());
                return getMenuInflater_aroundBody256(activity, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            // Only the annotation, plugin and handler steps are covered. The error is rethrown
            // with a fixed message, and the signature appears only in the log line.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // BEFORE receives a null result and the original arguments. What it returns decides
        // whether the body runs and whether AFTER runs.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, orig, origMethod, ajc$thisJoinPoint.getArgs(), null);

        boolean callAfter;
        // A null from BEFORE means it declined to act. The body runs with its own arguments and
        // AFTER is skipped.
        if (result == null) {
            result = new Handler2.Result();
            callAfter = false;
            result.value = getMenuInflater_aroundBody256(activity, thisJoinPoint);
        }
        else {
            // AFTER depends only on handled, not on success. A handler can therefore skip the body
            // and still get an AFTER call.
            callAfter = result.handled;
            // When success is false, neither the body nor a reflective call runs. result.value
            // stays whatever BEFORE put there, which may be null.
            if (result.success) {
                // Non-null arguments are replacement arguments and go through reflection instead
                // of the direct body. This getter takes no parameters, so only an empty array can
                // match. A longer array raises IllegalArgumentException, which is caught below.
                if (result.arguments != null) {
                    try {
                        // Reflection wraps anything the target throws in
                        // InvocationTargetException. That wrapper, not the original, is what gets
                        // stored.
                        result.value = origMethod.invoke(orig, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        // The exception is only recorded and this method never throws it. Unless
                        // AFTER acts on it, the caller gets result.value, which this path leaves
                        // unset.
                        result.exception = ex;
                    }
                }
                else {
                    // An empty arguments field means BEFORE approved the call unchanged, so the
                    // direct body runs.
                    result.value = getMenuInflater_aroundBody256(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // AFTER gets the original join-point arguments, not any replacements, plus the current
            // result. Its return replaces result and is dereferenced next, so it must not be null.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, orig, origMethod, ajc$thisJoinPoint.getArgs(), result);
        }

        // Whatever value AFTER left, or the body produced, is returned. A recorded exception has
        // no effect here.
        retval = result.value;
        return retval;
    }

    /**
     * Around advice for getNoBackupFilesDir, with the same flow as getMenuInflater. The result is
     * the activity's directory object or whatever a handler substitutes.
     */
    private static final Object getNoBackupFilesDir_aroundBody481$advice(TabActivity activity,
                                                                           JoinPoint thisJoinPoint,
                                                                           PluginAspect pluginAspectOf,
                                                                           AroundClosure ajc$aroundClosure,
                                                                           JoinPoint ajc$thisJoinPoint) {
        Signature sig = ajc$thisJoinPoint.getSignature();
        Object retval;
        Method origMethod = pluginAspectOf.getMethod2(sig);

        Object orig = ajc$thisJoinPoint.getThis();

        TimingHook hook;
        try {
            CtxPluginAnnotation ctxPlugin = pluginAspectOf.getAnnotation2(sig);

            if (ctxPlugin == null) {
                return getNoBackupFilesDir_aroundBody480(activity, thisJoinPoint);
            }

            String plugin = ctxPlugin.plugin();

            pluginAspectOf.loadPlugin(plugin, orig, ctxPlugin);

            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) orig, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + orig.getClass().getCanonicalName());
                return getNoBackupFilesDir_aroundBody480(activity, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, orig, origMethod, ajc$thisJoinPoint.getArgs(), null);

        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            callAfter = false;
            result.value = getNoBackupFilesDir_aroundBody480(activity, thisJoinPoint);
        }
        else {
            callAfter = result.handled;
            // When success is false, no directory is computed and the handler-supplied value,
            // possibly null, is returned.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = origMethod.invoke(orig, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = getNoBackupFilesDir_aroundBody480(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            // AFTER must return a non-null result, because its value is read on the next line.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, orig, origMethod, ajc$thisJoinPoint.getArgs(), result);
        }

        retval = result.value;
        return retval;
    }

    /**
     * Around advice for getObbDir, with the same flow as getMenuInflater. A handler that sets
     * replacement arguments triggers a reflective call on a no-argument getter.
     */
    private static final Object getObbDir_aroundBody487$advice(TabActivity activity,
                                                                 JoinPoint thisJoinPoint,
                                                                 PluginAspect pluginAspectOf,
                                                                 AroundClosure ajc$aroundClosure,
                                                                 JoinPoint ajc$thisJoinPoint) {
        Signature sig = ajc$thisJoinPoint.getSignature();
        Object retval;
        Method origMethod = pluginAspectOf.getMethod2(sig);

        Object orig = ajc$thisJoinPoint.getThis();

        TimingHook hook;
        try {
            CtxPluginAnnotation ctxPlugin = pluginAspectOf.getAnnotation2(sig);

            if (ctxPlugin == null) {
                return getObbDir_aroundBody486(activity, thisJoinPoint);
            }

            String plugin = ctxPlugin.plugin();

            pluginAspectOf.loadPlugin(plugin, orig, ctxPlugin);

            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) orig, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + orig.getClass().getCanonicalName());
                return getObbDir_aroundBody486(activity, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, orig, origMethod, ajc$thisJoinPoint.getArgs(), null);

        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            callAfter = false;
            result.value = getObbDir_aroundBody486(activity, thisJoinPoint);
        }
        else {
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = origMethod.invoke(orig, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        // A failed reflective call is kept only in result.exception. The returned
                        // value is then whatever BEFORE left in result.value.
                        result.exception = ex;
                    }
                }
                else {
                    result.value = getObbDir_aroundBody486(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, orig, origMethod, ajc$thisJoinPoint.getArgs(), result);
        }

        retval = result.value;
        return retval;
    }

    /**
     * Around advice for getObbDirs, with the same flow as getMenuInflater. Any array a handler
     * supplies is returned as-is, and nothing here copies or checks its length.
     */
    private static final Object getObbDirs_aroundBody489$advice(TabActivity activity,
                                                                  JoinPoint thisJoinPoint,
                                                                  PluginAspect pluginAspectOf,
                                                                  AroundClosure ajc$aroundClosure,
                                                                  JoinPoint ajc$thisJoinPoint) {
        Signature sig = ajc$thisJoinPoint.getSignature();
        Object retval;
        Method origMethod = pluginAspectOf.getMethod2(sig);

        Object orig = ajc$thisJoinPoint.getThis();

        TimingHook hook;
        try {
            CtxPluginAnnotation ctxPlugin = pluginAspectOf.getAnnotation2(sig);

            if (ctxPlugin == null) {
                return getObbDirs_aroundBody488(activity, thisJoinPoint);
            }

            String plugin = ctxPlugin.plugin();

            pluginAspectOf.loadPlugin(plugin, orig, ctxPlugin);

            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) orig, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + orig.getClass().getCanonicalName());
                return getObbDirs_aroundBody488(activity, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, orig, origMethod, ajc$thisJoinPoint.getArgs(), null);

        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            callAfter = false;
            result.value = getObbDirs_aroundBody488(activity, thisJoinPoint);
        }
        else {
            // A non-null BEFORE result without handled set returns without an AFTER call, even
            // when the body ran.
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = origMethod.invoke(orig, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = getObbDirs_aroundBody488(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, orig, origMethod, ajc$thisJoinPoint.getArgs(), result);
        }

        retval = result.value;
        return retval;
    }

    /**
     * Around advice for getPackageCodePath, with the same flow as getMenuInflater. A handler may
     * return a different path string, or null when success is false.
     */
    private static final Object getPackageCodePath_aroundBody459$advice(TabActivity activity,
                                                                          JoinPoint thisJoinPoint,
                                                                          PluginAspect pluginAspectOf,
                                                                          AroundClosure ajc$aroundClosure,
                                                                          JoinPoint ajc$thisJoinPoint) {
        Signature sig = ajc$thisJoinPoint.getSignature();
        Object retval;
        Method origMethod = pluginAspectOf.getMethod2(sig);

        Object orig = ajc$thisJoinPoint.getThis();

        TimingHook hook;
        try {
            CtxPluginAnnotation ctxPlugin = pluginAspectOf.getAnnotation2(sig);

            if (ctxPlugin == null) {
                return getPackageCodePath_aroundBody458(activity, thisJoinPoint);
            }

            String plugin = ctxPlugin.plugin();

            pluginAspectOf.loadPlugin(plugin, orig, ctxPlugin);

            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) orig, plugin);
            // Without a registered handler, the real path is returned and only a log entry records
            // the gap.
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + orig.getClass().getCanonicalName());
                return getPackageCodePath_aroundBody458(activity, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, orig, origMethod, ajc$thisJoinPoint.getArgs(), null);

        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            callAfter = false;
            result.value = getPackageCodePath_aroundBody458(activity, thisJoinPoint);
        }
        else {
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = origMethod.invoke(orig, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = getPackageCodePath_aroundBody458(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, orig, origMethod, ajc$thisJoinPoint.getArgs(), result);
        }

        retval = result.value;
        return retval;
    }

    /**
     * Around advice for getPackageManager, with the same flow as getMenuInflater. Whatever object
     * a handler places in result.value is what callers of getPackageManager receive.
     */
    private static final Object getPackageManager_aroundBody443$advice(TabActivity activity,
                                                                         JoinPoint thisJoinPoint,
                                                                         PluginAspect pluginAspectOf,
                                                                         AroundClosure ajc$aroundClosure,
                                                                         JoinPoint ajc$thisJoinPoint) {
        Signature sig = ajc$thisJoinPoint.getSignature();
        Object retval;
        Method origMethod = pluginAspectOf.getMethod2(sig);

        Object orig = ajc$thisJoinPoint.getThis();

        TimingHook hook;
        try {
            CtxPluginAnnotation ctxPlugin = pluginAspectOf.getAnnotation2(sig);

            if (ctxPlugin == null) {
                return getPackageManager_aroundBody442(activity, thisJoinPoint);
            }

            String plugin = ctxPlugin.plugin();

            pluginAspectOf.loadPlugin(plugin, orig, ctxPlugin);

            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) orig, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + orig.getClass().getCanonicalName());
                return getPackageManager_aroundBody442(activity, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, orig, origMethod, ajc$thisJoinPoint.getArgs(), null);

        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            callAfter = false;
            // A null BEFORE result keeps the unwrapped body and skips AFTER.
            result.value = getPackageManager_aroundBody442(activity, thisJoinPoint);
        }
        else {
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = origMethod.invoke(orig, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = getPackageManager_aroundBody442(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, orig, origMethod, ajc$thisJoinPoint.getArgs(), result);
        }

        retval = result.value;
        return retval;
    }

    /**
     * Around advice for getPackageName, with the same flow as getMenuInflater. A handler can
     * change the name this activity reports, or suppress it when success is false.
     */
    private static final Object getPackageName_aroundBody453$advice(TabActivity activity,
                                                                      JoinPoint thisJoinPoint,
                                                                      PluginAspect pluginAspectOf,
                                                                      AroundClosure ajc$aroundClosure,
                                                                      JoinPoint ajc$thisJoinPoint) {
        Signature sig = ajc$thisJoinPoint.getSignature();
        Object retval;
        Method origMethod = pluginAspectOf.getMethod2(sig);

        Object orig = ajc$thisJoinPoint.getThis();

        TimingHook hook;
        try {
            CtxPluginAnnotation ctxPlugin = pluginAspectOf.getAnnotation2(sig);

            if (ctxPlugin == null) {
                return getPackageName_aroundBody452(activity, thisJoinPoint);
            }

            String plugin = ctxPlugin.plugin();

            pluginAspectOf.loadPlugin(plugin, orig, ctxPlugin);

            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) orig, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + orig.getClass().getCanonicalName());
                return getPackageName_aroundBody452(activity, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, orig, origMethod, ajc$thisJoinPoint.getArgs(), null);

        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            callAfter = false;
            result.value = getPackageName_aroundBody452(activity, thisJoinPoint);
        }
        else {
            callAfter = result.handled;
            // success false means the body is skipped entirely, and the name comes only from
            // BEFORE.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = origMethod.invoke(orig, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = getPackageName_aroundBody452(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, orig, origMethod, ajc$thisJoinPoint.getArgs(), result);
        }

        retval = result.value;
        return retval;
    }

    /**
     * Around advice for getPackageResourcePath, with the same flow as getMenuInflater. The
     * returned path comes from the body, the reflective call, or the handler, in that order of the
     * branches.
     */
    private static final Object getPackageResourcePath_aroundBody457$advice(TabActivity activity,
                                                                              JoinPoint thisJoinPoint,
                                                                              PluginAspect pluginAspectOf,
                                                                              AroundClosure ajc$aroundClosure,
                                                                              JoinPoint ajc$thisJoinPoint) {
        Signature sig = ajc$thisJoinPoint.getSignature();
        Object retval;
        Method origMethod = pluginAspectOf.getMethod2(sig);

        Object orig = ajc$thisJoinPoint.getThis();

        TimingHook hook;
        try {
            CtxPluginAnnotation ctxPlugin = pluginAspectOf.getAnnotation2(sig);

            if (ctxPlugin == null) {
                return getPackageResourcePath_aroundBody456(activity, thisJoinPoint);
            }

            String plugin = ctxPlugin.plugin();

            pluginAspectOf.loadPlugin(plugin, orig, ctxPlugin);

            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) orig, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + orig.getClass().getCanonicalName());
                return getPackageResourcePath_aroundBody456(activity, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, orig, origMethod, ajc$thisJoinPoint.getArgs(), null);

        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            callAfter = false;
            result.value = getPackageResourcePath_aroundBody456(activity, thisJoinPoint);
        }
        else {
            callAfter = result.handled;
            if (result.success) {
                // Replacement arguments force the reflective path. For this no-argument getter,
                // anything but an empty array ends in a recorded exception and an unset value.
                if (result.arguments != null) {
                    try {
                        result.value = origMethod.invoke(orig, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = getPackageResourcePath_aroundBody456(activity, thisJoinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, orig, origMethod, ajc$thisJoinPoint.getArgs(), result);
        }

        retval = result.value;
        return retval;
    }

}
