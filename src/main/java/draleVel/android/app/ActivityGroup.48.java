package draleVel.android.app;
import android.content.Intent;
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

/**
 * Activity group whose start methods are wrapped by around advice. Each advice reads a
 * CtxPluginAnnotation for the intercepted signature and loads the plugin it names. It then routes
 * the call through that plugin's TimingHook in a BEFORE phase and an optional AFTER phase.
 * Implementing ContextHolder lets PluginAspect look up handlers against this instance.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Around advice for startActionMode(Callback). When there is no annotation or no handler, it
     * calls startActionMode_aroundBody416 directly, so the action mode still starts without the
     * plugin.
     */
    private static final Object startActionMode_aroundBody417$advice(ActivityGroup group, ActionMode.Callback callback, JoinPoint jp, PluginAspect plugin, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        Signature signature = jp2.getSignature();
        Method method = plugin.getMethod2(signature);
        Object thisObject = jp2.getThis();
        TimingHook pluginHandler;
        try {
            CtxPluginAnnotation ctxAnno = plugin.getAnnotation2(signature);
            // No annotation on this signature means no plugin applies, so the original body runs
            // and its result is returned directly.
            if (ctxAnno == null) {
                return startActionMode_aroundBody416(group, callback, jp);
            }
            String cPlugin = ctxAnno.plugin();
            plugin.loadPlugin(cPlugin, thisObject, ctxAnno);
            // The cast assumes the intercepted object implements ContextHolder, which this class
            // does. The handler is looked up under the same plugin name that was just loaded, and
            // it must be a TimingHook.
            pluginHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, cPlugin);
            // A missing handler is logged at wtf level but is not fatal, and the call falls back
            // to the original body.
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return startActionMode_aroundBody416(group, callback, jp);
            }
        }
        catch (IncompatibleClassChangeError ex) {
            // A linkage failure while reading the annotation is logged with the signature and
            // rethrown as a new error. The call therefore fails instead of running without the
            // plugin.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The handler's BEFORE result decides whether the original call runs, with which arguments, and whether AFTER runs
        Handler2.Result handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, jp2.getArgs(), null);
        boolean runAfter;
        if (handlerResult == null) {
            // A null BEFORE result means the handler declined. A fresh Result is built only to
            // carry the original return value, and AFTER is skipped.
            handlerResult = new Handler2.Result();
            handlerResult.value = startActionMode_aroundBody416(group, callback, jp);
            runAfter = false;
        }
        else {
            // AFTER runs only when BEFORE returned a Result with handled set. A null result from
            // BEFORE never gets an AFTER call. handled is read independently of success, so AFTER
            // can run even when the call itself was skipped.
            runAfter = handlerResult.handled;
            // With success false the original call is not made at all, and the method returns
            // whatever BEFORE stored in handlerResult.value, which may be null.
            if (handlerResult.success) {
                // Non-null arguments replace the intercepted ones, and the call then goes through
                // Method.invoke on the same instance instead of startActionMode_aroundBody416. For
                // example, if BEFORE returns success=true, arguments={otherCallback} and
                // handled=true, the method runs with otherCallback and AFTER then sees the
                // resulting value.
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thisObject, handlerResult.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        handlerResult.exception = ex;
                    }
                }
                else {
                    handlerResult.value = startActionMode_aroundBody416(group, callback, jp);
                }
            }
        }
        if (runAfter) {
            // AFTER receives the original join point arguments from jp2.getArgs(), not any
            // replacement arguments, together with the Result built above. Its return replaces
            // handlerResult, so AFTER must return a non-null Result because its value field is
            // read next.
            handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, jp2.getArgs(), handlerResult);
        }
        // The result is returned as Object. For this join point it is the ActionMode, or null when
        // the call was skipped and BEFORE set no value.
        return handlerResult.value;
    }

    /**
     * Same flow as the single-argument startActionMode advice, with type passed through unchanged
     * to startActionMode_aroundBody418 on every path that runs the original body.
     */
    private static final Object startActionMode_aroundBody419$advice(ActivityGroup group, ActionMode.Callback callback, int type, JoinPoint jp, PluginAspect plugin, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        Signature signature = jp2.getSignature();
        Method method = plugin.getMethod2(signature);
        Object thisObject = jp2.getThis();
        TimingHook pluginHandler;
        try {
            CtxPluginAnnotation ctxAnno = plugin.getAnnotation2(signature);
            if (ctxAnno == null) {
                return startActionMode_aroundBody418(group, callback, type, jp);
            }
            String cPlugin = ctxAnno.plugin();
            plugin.loadPlugin(cPlugin, thisObject, ctxAnno);
            pluginHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, cPlugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return startActionMode_aroundBody418(group, callback, type, jp);
            }
        }
        catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, jp2.getArgs(), null);
        boolean runAfter;
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            handlerResult.value = startActionMode_aroundBody418(group, callback, type, jp);
            runAfter = false;
        }
        else {
            runAfter = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thisObject, handlerResult.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        handlerResult.exception = ex;
                    }
                }
                else {
                    handlerResult.value = startActionMode_aroundBody418(group, callback, type, jp);
                }
            }
        }
        if (runAfter) {
            handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, jp2.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Advice for startActivities(Intent[]). The target returns void, so every fallback path
     * returns null. The Result value is null unless BEFORE set one with success false, or AFTER
     * replaced it. A reflective call on a void method also yields null.
     */
    private static final Object startActivities_aroundBody289$advice(ActivityGroup group, Intent[] intentArray, JoinPoint jp, PluginAspect plugin, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        Signature signature = jp2.getSignature();
        Method method = plugin.getMethod2(signature);
        Object thisObject = jp2.getThis();
        TimingHook pluginHandler;
        try {
            CtxPluginAnnotation ctxAnno = plugin.getAnnotation2(signature);
            if (ctxAnno == null) {
                startActivities_aroundBody288(group, intentArray, jp);
                return null;
            }
            String cPlugin = ctxAnno.plugin();
            plugin.loadPlugin(cPlugin, thisObject, ctxAnno);
            pluginHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, cPlugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                startActivities_aroundBody288(group, intentArray, jp);
                return null;
            }
        }
        catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, jp2.getArgs(), null);
        boolean runAfter;
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            startActivities_aroundBody288(group, intentArray, jp);
            // Set explicitly because the void body produces no value to copy into the fresh
            // Result.
            handlerResult.value = null;
            runAfter = false;
        }
        else {
            runAfter = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thisObject, handlerResult.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        handlerResult.exception = ex;
                    }
                }
                else {
                    startActivities_aroundBody288(group, intentArray, jp);
                    handlerResult.value = null;
                }
            }
        }
        if (runAfter) {
            handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, jp2.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Same flow as the Intent[] advice, with the options Bundle passed through. Null is returned
     * on every path where the original body runs.
     */
    private static final Object startActivities_aroundBody293$advice(ActivityGroup group, Intent[] intentArray, Bundle options, JoinPoint jp, PluginAspect plugin, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        Signature signature = jp2.getSignature();
        Method method = plugin.getMethod2(signature);
        Object thisObject = jp2.getThis();
        TimingHook pluginHandler;
        try {
            CtxPluginAnnotation ctxAnno = plugin.getAnnotation2(signature);
            if (ctxAnno == null) {
                startActivities_aroundBody292(group, intentArray, options, jp);
                return null;
            }
            String cPlugin = ctxAnno.plugin();
            plugin.loadPlugin(cPlugin, thisObject, ctxAnno);
            pluginHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, cPlugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                startActivities_aroundBody292(group, intentArray, options, jp);
                return null;
            }
        }
        catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, jp2.getArgs(), null);
        boolean runAfter;
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            startActivities_aroundBody292(group, intentArray, options, jp);
            handlerResult.value = null;
            runAfter = false;
        }
        else {
            runAfter = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thisObject, handlerResult.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        handlerResult.exception = ex;
                    }
                }
                else {
                    startActivities_aroundBody292(group, intentArray, options, jp);
                    handlerResult.value = null;
                }
            }
        }
        if (runAfter) {
            handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, jp2.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Advice for startActivityForResult(Intent, int). requestCode reaches
     * startActivityForResult_aroundBody268 unchanged unless BEFORE supplies replacement arguments.
     * In that case the whole array, requestCode included, comes from the handler. The void return
     * is handled as in the startActivities advice.
     */
    private static final Object startActivityForResult_aroundBody269$advice(ActivityGroup group, Intent intent, int requestCode, JoinPoint jp, PluginAspect plugin, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        Signature signature = jp2.getSignature();
        Method method = plugin.getMethod2(signature);
        Object thisObject = jp2.getThis();
        TimingHook pluginHandler;
        try {
            CtxPluginAnnotation ctxAnno = plugin.getAnnotation2(signature);
            if (ctxAnno == null) {
                startActivityForResult_aroundBody268(group, intent, requestCode, jp);
                return null;
            }
            String cPlugin = ctxAnno.plugin();
            plugin.loadPlugin(cPlugin, thisObject, ctxAnno);
            pluginHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, cPlugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                startActivityForResult_aroundBody268(group, intent, requestCode, jp);
                return null;
            }
        }
        catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, jp2.getArgs(), null);
        boolean runAfter;
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            startActivityForResult_aroundBody268(group, intent, requestCode, jp);
            handlerResult.value = null;
            runAfter = false;
        }
        else {
            runAfter = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thisObject, handlerResult.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        handlerResult.exception = ex;
                    }
                }
                else {
                    startActivityForResult_aroundBody268(group, intent, requestCode, jp);
                    handlerResult.value = null;
                }
            }
        }
        if (runAfter) {
            handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, jp2.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Same flow as the two-argument startActivityForResult advice, with options added. Replacement
     * arguments must hold all three values in declared order for Method.invoke to accept them.
     * Otherwise an IllegalArgumentException is caught and stored in the Result.
     */
    private static final Object startActivityForResult_aroundBody271$advice(ActivityGroup group, Intent intent, int requestCode, Bundle options, JoinPoint jp, PluginAspect plugin, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        Signature signature = jp2.getSignature();
        Method method = plugin.getMethod2(signature);
        Object thisObject = jp2.getThis();
        TimingHook pluginHandler;
        try {
            CtxPluginAnnotation ctxAnno = plugin.getAnnotation2(signature);
            if (ctxAnno == null) {
                startActivityForResult_aroundBody270(group, intent, requestCode, options, jp);
                return null;
            }
            String cPlugin = ctxAnno.plugin();
            plugin.loadPlugin(cPlugin, thisObject, ctxAnno);
            pluginHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, cPlugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                startActivityForResult_aroundBody270(group, intent, requestCode, options, jp);
                return null;
            }
        }
        catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, jp2.getArgs(), null);
        boolean runAfter;
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            startActivityForResult_aroundBody270(group, intent, requestCode, options, jp);
            handlerResult.value = null;
            runAfter = false;
        }
        else {
            runAfter = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thisObject, handlerResult.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        handlerResult.exception = ex;
                    }
                }
                else {
                    startActivityForResult_aroundBody270(group, intent, requestCode, options, jp);
                    handlerResult.value = null;
                }
            }
        }
        if (runAfter) {
            handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, jp2.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Advice for startActivityFromChild(Activity, Intent, int), where child is passed to
     * startActivityFromChild_aroundBody308 as received. A replacement array must hold child,
     * intent and requestCode in that order, or Method.invoke throws IllegalArgumentException,
     * which is caught and stored in the Result.
     */
    private static final Object startActivityFromChild_aroundBody309$advice(ActivityGroup group, android.app.Activity child, Intent intent, int requestCode, JoinPoint jp, PluginAspect plugin, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        Signature signature = jp2.getSignature();
        Method method = plugin.getMethod2(signature);
        Object thisObject = jp2.getThis();
        TimingHook pluginHandler;
        try {
            CtxPluginAnnotation ctxAnno = plugin.getAnnotation2(signature);
            if (ctxAnno == null) {
                startActivityFromChild_aroundBody308(group, child, intent, requestCode, jp);
                return null;
            }
            String cPlugin = ctxAnno.plugin();
            plugin.loadPlugin(cPlugin, thisObject, ctxAnno);
            pluginHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, cPlugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                startActivityFromChild_aroundBody308(group, child, intent, requestCode, jp);
                return null;
            }
        }
        catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, jp2.getArgs(), null);
        boolean runAfter;
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            startActivityFromChild_aroundBody308(group, child, intent, requestCode, jp);
            handlerResult.value = null;
            runAfter = false;
        }
        else {
            runAfter = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thisObject, handlerResult.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        handlerResult.exception = ex;
                    }
                }
                else {
                    startActivityFromChild_aroundBody308(group, child, intent, requestCode, jp);
                    handlerResult.value = null;
                }
            }
        }
        if (runAfter) {
            handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, jp2.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Same flow as the three-argument startActivityFromChild advice, with options as a fourth
     * argument. A replacement array must then carry four values.
     */
    private static final Object startActivityFromChild_aroundBody311$advice(ActivityGroup group, android.app.Activity child, Intent intent, int requestCode, Bundle options, JoinPoint jp, PluginAspect plugin, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        Signature signature = jp2.getSignature();
        Method method = plugin.getMethod2(signature);
        Object thisObject = jp2.getThis();
        TimingHook pluginHandler;
        try {
            CtxPluginAnnotation ctxAnno = plugin.getAnnotation2(signature);
            if (ctxAnno == null) {
                startActivityFromChild_aroundBody310(group, child, intent, requestCode, options, jp);
                return null;
            }
            String cPlugin = ctxAnno.plugin();
            plugin.loadPlugin(cPlugin, thisObject, ctxAnno);
            pluginHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, cPlugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                startActivityFromChild_aroundBody310(group, child, intent, requestCode, options, jp);
                return null;
            }
        }
        catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, jp2.getArgs(), null);
        boolean runAfter;
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            startActivityFromChild_aroundBody310(group, child, intent, requestCode, options, jp);
            handlerResult.value = null;
            runAfter = false;
        }
        else {
            runAfter = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thisObject, handlerResult.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        handlerResult.exception = ex;
                    }
                }
                else {
                    startActivityFromChild_aroundBody310(group, child, intent, requestCode, options, jp);
                    handlerResult.value = null;
                }
            }
        }
        if (runAfter) {
            handlerResult = (Handler2.Result)pluginHandler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, jp2.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

}
