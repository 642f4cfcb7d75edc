package draleVel.android.app;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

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

// Advice bodies that wrap activity callbacks: each looks up the plugin handler named by the
// CtxPluginAnnotation and runs it before and, if asked, after the original call.
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    /**
     * Wraps onLocalVoiceInteractionStopped. The callback returns nothing, so every path that runs
     * the body yields null. A non-null value can only come from replacement arguments or from the
     * handler itself.
     */
    private static final Object onLocalVoiceInteractionStopped_aroundBody63$advice(TabActivity tabActivity, JoinPoint thisJoinPoint, PluginAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint mdxJoinPoint) {
        // The Method resolved here is what replacement arguments are invoked on and what both
        // handler phases receive.
        Signature mdxSig = mdxJoinPoint.getSignature();
        Method mdxMethod = aspectOf.getMethod2(mdxSig);
        Object mdxTarget = mdxJoinPoint.getThis();
        TimingHook mdxPlugin;
        try {
            CtxPluginAnnotation mdxAnnotation = aspectOf.getAnnotation2(mdxSig);
            // With no plugin annotation on the signature, the body runs directly and no handler is
            // involved.
            if (mdxAnnotation == null) {
                onLocalVoiceInteractionStopped_aroundBody62(tabActivity, thisJoinPoint);
                return null;
            }
            String ctxPluginName = mdxAnnotation.plugin();
            // The plugin is loaded for this target and name before the lookup, so the handler is
            // fetched only after loading.
            aspectOf.loadPlugin(ctxPluginName, mdxTarget, mdxAnnotation);
            // The cast needs the join point's this to implement ContextHolder, as this class does;
            // otherwise it throws ClassCastException.
            mdxPlugin = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) mdxTarget, ctxPluginName);
            // A missing handler is logged at wtf level and the body still runs, so the callback is
            // not dropped.
            if (mdxPlugin == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + mdxTarget.getClass().getCanonicalName());
                onLocalVoiceInteractionStopped_aroundBody62(tabActivity, thisJoinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            // Only the annotation read, plugin load and handler lookup are guarded here. The
            // caught error is logged and a fresh one of the same type is thrown with a fixed
            // message. Errors from the BEFORE or AFTER handler calls pass through untouched.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + mdxSig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE is called with no prior result.
        Handler2.Result mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.BEFORE, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), null);
        boolean z;
        // A null from BEFORE means the body runs with the first arguments and no AFTER phase
        // follows.
        if (mdxResult == null) {
            mdxResult = new Handler2.Result();
            onLocalVoiceInteractionStopped_aroundBody62(tabActivity, thisJoinPoint);
            mdxResult.value = null;
            z = false;
        } else {
            z = mdxResult.handled;
            // When success is false the wrapped body never runs, and value stays as the BEFORE
            // handler left it.
            if (mdxResult.success) {
                if (mdxResult.arguments != null) {
                    try {
                        // Replacement arguments are applied by reflection on the resolved Method,
                        // not through the stored body. Anything the call throws, which
                        // Method.invoke wraps in InvocationTargetException, is kept in the
                        // result's exception field rather than rethrown.
                        mdxResult.value = mdxMethod.invoke(mdxTarget, mdxResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        mdxResult.exception = ex;
                    }
                } else {
                    onLocalVoiceInteractionStopped_aroundBody62(tabActivity, thisJoinPoint);
                    mdxResult.value = null;
                }
            }
        }
        // Only the handled flag decides whether AFTER runs, not success. A handler can skip the
        // body and still see the result afterward.
        if (z) {
            // AFTER gets the join point's first arguments, not any replacement ones. Its returned
            // result replaces the current one and must be non-null, since value is read next.
            mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.AFTER, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), mdxResult);
        }
        return mdxResult.value;
    }

    /**
     * Same flow as onLocalVoiceInteractionStopped, wrapping onLowMemory. It returns nothing, so
     * each path that runs the body yields null.
     */
    private static final Object onLowMemory_aroundBody115$advice(TabActivity tabActivity, JoinPoint thisJoinPoint, PluginAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint mdxJoinPoint) {
        Signature mdxSig = mdxJoinPoint.getSignature();
        Method mdxMethod = aspectOf.getMethod2(mdxSig);
        Object mdxTarget = mdxJoinPoint.getThis();
        TimingHook mdxPlugin;
        try {
            CtxPluginAnnotation mdxAnnotation = aspectOf.getAnnotation2(mdxSig);
            if (mdxAnnotation == null) {
                onLowMemory_aroundBody114(tabActivity, thisJoinPoint);
                return null;
            }
            String ctxPluginName = mdxAnnotation.plugin();
            aspectOf.loadPlugin(ctxPluginName, mdxTarget, mdxAnnotation);
            mdxPlugin = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) mdxTarget, ctxPluginName);
            if (mdxPlugin == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + mdxTarget.getClass().getCanonicalName());
                onLowMemory_aroundBody114(tabActivity, thisJoinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + mdxSig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.BEFORE, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), null);
        boolean z;
        if (mdxResult == null) {
            mdxResult = new Handler2.Result();
            onLowMemory_aroundBody114(tabActivity, thisJoinPoint);
            mdxResult.value = null;
            z = false;
        } else {
            z = mdxResult.handled;
            if (mdxResult.success) {
                if (mdxResult.arguments != null) {
                    try {
                        mdxResult.value = mdxMethod.invoke(mdxTarget, mdxResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        mdxResult.exception = ex;
                    }
                } else {
                    onLowMemory_aroundBody114(tabActivity, thisJoinPoint);
                    mdxResult.value = null;
                }
            }
        }
        if (z) {
            mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.AFTER, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), mdxResult);
        }
        return mdxResult.value;
    }

    /**
     * Wraps onMenuItemSelected, which returns boolean. Each body call is boxed with
     * Conversions.booleanObject, so fallback paths return a Boolean. After replacement arguments,
     * value is whatever Method.invoke returns, already boxed.
     */
    private static final Object onMenuItemSelected_aroundBody197$advice(TabActivity tabActivity, int featureId, MenuItem item, JoinPoint ajc$this_join_point, PluginAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint mdxJoinPoint) {
        Signature mdxSig = mdxJoinPoint.getSignature();
        Method mdxMethod = aspectOf.getMethod2(mdxSig);
        Object mdxTarget = mdxJoinPoint.getThis();
        TimingHook mdxPlugin;
        try {
            CtxPluginAnnotation mdxAnnotation = aspectOf.getAnnotation2(mdxSig);
            if (mdxAnnotation == null) {
                return Conversions.booleanObject(onMenuItemSelected_aroundBody196(tabActivity, featureId, item, ajc$this_join_point));
            }
            String ctxPluginName = mdxAnnotation.plugin();
            aspectOf.loadPlugin(ctxPluginName, mdxTarget, mdxAnnotation);
            mdxPlugin = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) mdxTarget, ctxPluginName);
            if (mdxPlugin == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + mdxTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(onMenuItemSelected_aroundBody196(tabActivity, featureId, item, ajc$this_join_point));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + mdxSig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.BEFORE, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), null);
        boolean z;
        if (mdxResult == null) {
            mdxResult = new Handler2.Result();
            // The boxed result from the first arguments becomes the value. With no AFTER phase it
            // is returned as is.
            mdxResult.value = Conversions.booleanObject(onMenuItemSelected_aroundBody196(tabActivity, featureId, item, ajc$this_join_point));
            z = false;
        } else {
            z = mdxResult.handled;
            if (mdxResult.success) {
                if (mdxResult.arguments != null) {
                    try {
                        // On a thrown exception value keeps whatever BEFORE set, and the exception
                        // is reported only through the result.
                        mdxResult.value = mdxMethod.invoke(mdxTarget, mdxResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        mdxResult.exception = ex;
                    }
                } else {
                    mdxResult.value = Conversions.booleanObject(onMenuItemSelected_aroundBody196(tabActivity, featureId, item, ajc$this_join_point));
                }
            }
        }
        if (z) {
            mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.AFTER, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), mdxResult);
        }
        return mdxResult.value;
    }

    /**
     * Same boolean flow for onMenuOpened. featureId and menu reach the body unchanged unless the
     * handler supplies replacement arguments.
     */
    private static final Object onMenuOpened_aroundBody195$advice(TabActivity tabActivity, int featureId, Menu menu, JoinPoint ajc$this_join_point, PluginAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint mdxJoinPoint) {
        Signature mdxSig = mdxJoinPoint.getSignature();
        Method mdxMethod = aspectOf.getMethod2(mdxSig);
        Object mdxTarget = mdxJoinPoint.getThis();
        TimingHook mdxPlugin;
        try {
            CtxPluginAnnotation mdxAnnotation = aspectOf.getAnnotation2(mdxSig);
            if (mdxAnnotation == null) {
                return Conversions.booleanObject(onMenuOpened_aroundBody194(tabActivity, featureId, menu, ajc$this_join_point));
            }
            String ctxPluginName = mdxAnnotation.plugin();
            aspectOf.loadPlugin(ctxPluginName, mdxTarget, mdxAnnotation);
            mdxPlugin = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) mdxTarget, ctxPluginName);
            if (mdxPlugin == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + mdxTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(onMenuOpened_aroundBody194(tabActivity, featureId, menu, ajc$this_join_point));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + mdxSig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.BEFORE, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), null);
        boolean z;
        if (mdxResult == null) {
            mdxResult = new Handler2.Result();
            mdxResult.value = Conversions.booleanObject(onMenuOpened_aroundBody194(tabActivity, featureId, menu, ajc$this_join_point));
            z = false;
        } else {
            z = mdxResult.handled;
            if (mdxResult.success) {
                if (mdxResult.arguments != null) {
                    try {
                        mdxResult.value = mdxMethod.invoke(mdxTarget, mdxResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        mdxResult.exception = ex;
                    }
                } else {
                    mdxResult.value = Conversions.booleanObject(onMenuOpened_aroundBody194(tabActivity, featureId, menu, ajc$this_join_point));
                }
            }
        }
        if (z) {
            mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.AFTER, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), mdxResult);
        }
        return mdxResult.value;
    }

    /**
     * Wraps the two-argument onMultiWindowModeChanged. The one-argument overload below has its own
     * advice and signature, so each looks up its own annotation and Method.
     */
    private static final Object onMultiWindowModeChanged_aroundBody87$advice(TabActivity tabActivity, boolean isInMultiWindowMode, Configuration newConfig, JoinPoint thisJoinPoint, PluginAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint mdxJoinPoint) {
        Signature mdxSig = mdxJoinPoint.getSignature();
        Method mdxMethod = aspectOf.getMethod2(mdxSig);
        Object mdxTarget = mdxJoinPoint.getThis();
        TimingHook mdxPlugin;
        try {
            CtxPluginAnnotation mdxAnnotation = aspectOf.getAnnotation2(mdxSig);
            if (mdxAnnotation == null) {
                onMultiWindowModeChanged_aroundBody86(tabActivity, isInMultiWindowMode, newConfig, thisJoinPoint);
                return null;
            }
            String ctxPluginName = mdxAnnotation.plugin();
            aspectOf.loadPlugin(ctxPluginName, mdxTarget, mdxAnnotation);
            mdxPlugin = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) mdxTarget, ctxPluginName);
            if (mdxPlugin == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + mdxTarget.getClass().getCanonicalName());
                onMultiWindowModeChanged_aroundBody86(tabActivity, isInMultiWindowMode, newConfig, thisJoinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + mdxSig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.BEFORE, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), null);
        boolean z;
        if (mdxResult == null) {
            mdxResult = new Handler2.Result();
            onMultiWindowModeChanged_aroundBody86(tabActivity, isInMultiWindowMode, newConfig, thisJoinPoint);
            mdxResult.value = null;
            z = false;
        } else {
            z = mdxResult.handled;
            if (mdxResult.success) {
                if (mdxResult.arguments != null) {
                    try {
                        mdxResult.value = mdxMethod.invoke(mdxTarget, mdxResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        mdxResult.exception = ex;
                    }
                } else {
                    onMultiWindowModeChanged_aroundBody86(tabActivity, isInMultiWindowMode, newConfig, thisJoinPoint);
                    mdxResult.value = null;
                }
            }
        }
        if (z) {
            mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.AFTER, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), mdxResult);
        }
        return mdxResult.value;
    }

    /**
     * Wraps the one-argument onMultiWindowModeChanged; it returns nothing, so body paths yield
     * null.
     */
    private static final Object onMultiWindowModeChanged_aroundBody89$advice(TabActivity tabActivity, boolean isInMultiWindowMode, JoinPoint thisJoinPoint, PluginAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint mdxJoinPoint) {
        Signature mdxSig = mdxJoinPoint.getSignature();
        Method mdxMethod = aspectOf.getMethod2(mdxSig);
        Object mdxTarget = mdxJoinPoint.getThis();
        TimingHook mdxPlugin;
        try {
            CtxPluginAnnotation mdxAnnotation = aspectOf.getAnnotation2(mdxSig);
            if (mdxAnnotation == null) {
                onMultiWindowModeChanged_aroundBody88(tabActivity, isInMultiWindowMode, thisJoinPoint);
                return null;
            }
            String ctxPluginName = mdxAnnotation.plugin();
            aspectOf.loadPlugin(ctxPluginName, mdxTarget, mdxAnnotation);
            mdxPlugin = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) mdxTarget, ctxPluginName);
            if (mdxPlugin == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + mdxTarget.getClass().getCanonicalName());
                onMultiWindowModeChanged_aroundBody88(tabActivity, isInMultiWindowMode, thisJoinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + mdxSig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.BEFORE, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), null);
        boolean z;
        if (mdxResult == null) {
            mdxResult = new Handler2.Result();
            onMultiWindowModeChanged_aroundBody88(tabActivity, isInMultiWindowMode, thisJoinPoint);
            mdxResult.value = null;
            z = false;
        } else {
            z = mdxResult.handled;
            if (mdxResult.success) {
                if (mdxResult.arguments != null) {
                    try {
                        mdxResult.value = mdxMethod.invoke(mdxTarget, mdxResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        mdxResult.exception = ex;
                    }
                } else {
                    onMultiWindowModeChanged_aroundBody88(tabActivity, isInMultiWindowMode, thisJoinPoint);
                    mdxResult.value = null;
                }
            }
        }
        if (z) {
            mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.AFTER, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), mdxResult);
        }
        return mdxResult.value;
    }

    /**
     * Wraps onNavigateUpFromChild. child reaches the body as given, and the boolean comes back
     * boxed.
     */
    private static final Object onNavigateUpFromChild_aroundBody211$advice(TabActivity tabActivity, android.app.Activity child, JoinPoint ajc$this_join_point, PluginAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint mdxJoinPoint) {
        Signature mdxSig = mdxJoinPoint.getSignature();
        Method mdxMethod = aspectOf.getMethod2(mdxSig);
        Object mdxTarget = mdxJoinPoint.getThis();
        TimingHook mdxPlugin;
        try {
            CtxPluginAnnotation mdxAnnotation = aspectOf.getAnnotation2(mdxSig);
            if (mdxAnnotation == null) {
                return Conversions.booleanObject(onNavigateUpFromChild_aroundBody210(tabActivity, child, ajc$this_join_point));
            }
            String ctxPluginName = mdxAnnotation.plugin();
            aspectOf.loadPlugin(ctxPluginName, mdxTarget, mdxAnnotation);
            mdxPlugin = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) mdxTarget, ctxPluginName);
            if (mdxPlugin == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + mdxTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(onNavigateUpFromChild_aroundBody210(tabActivity, child, ajc$this_join_point));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + mdxSig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.BEFORE, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), null);
        boolean z;
        if (mdxResult == null) {
            mdxResult = new Handler2.Result();
            mdxResult.value = Conversions.booleanObject(onNavigateUpFromChild_aroundBody210(tabActivity, child, ajc$this_join_point));
            z = false;
        } else {
            z = mdxResult.handled;
            if (mdxResult.success) {
                if (mdxResult.arguments != null) {
                    try {
                        mdxResult.value = mdxMethod.invoke(mdxTarget, mdxResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        mdxResult.exception = ex;
                    }
                } else {
                    mdxResult.value = Conversions.booleanObject(onNavigateUpFromChild_aroundBody210(tabActivity, child, ajc$this_join_point));
                }
            }
        }
        if (z) {
            mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.AFTER, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), mdxResult);
        }
        return mdxResult.value;
    }

    /**
     * Wraps onNavigateUp, which takes no arguments, so getArgs hands an empty array to both
     * phases.
     */
    private static final Object onNavigateUp_aroundBody209$advice(TabActivity tabActivity, JoinPoint ajc$this_join_point, PluginAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint mdxJoinPoint) {
        Signature mdxSig = mdxJoinPoint.getSignature();
        Method mdxMethod = aspectOf.getMethod2(mdxSig);
        Object mdxTarget = mdxJoinPoint.getThis();
        TimingHook mdxPlugin;
        try {
            CtxPluginAnnotation mdxAnnotation = aspectOf.getAnnotation2(mdxSig);
            if (mdxAnnotation == null) {
                return Conversions.booleanObject(onNavigateUp_aroundBody208(tabActivity, ajc$this_join_point));
            }
            String ctxPluginName = mdxAnnotation.plugin();
            aspectOf.loadPlugin(ctxPluginName, mdxTarget, mdxAnnotation);
            mdxPlugin = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) mdxTarget, ctxPluginName);
            if (mdxPlugin == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + mdxTarget.getClass().getCanonicalName());
                return Conversions.booleanObject(onNavigateUp_aroundBody208(tabActivity, ajc$this_join_point));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + mdxSig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.BEFORE, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), null);
        boolean z;
        if (mdxResult == null) {
            mdxResult = new Handler2.Result();
            mdxResult.value = Conversions.booleanObject(onNavigateUp_aroundBody208(tabActivity, ajc$this_join_point));
            z = false;
        } else {
            z = mdxResult.handled;
            if (mdxResult.success) {
                if (mdxResult.arguments != null) {
                    try {
                        mdxResult.value = mdxMethod.invoke(mdxTarget, mdxResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        mdxResult.exception = ex;
                    }
                } else {
                    mdxResult.value = Conversions.booleanObject(onNavigateUp_aroundBody208(tabActivity, ajc$this_join_point));
                }
            }
        }
        if (z) {
            mdxResult = (Handler2.Result) mdxPlugin.invoke(TimingHook.HookPhase.AFTER, mdxTarget, mdxMethod, mdxJoinPoint.getArgs(), mdxResult);
        }
        return mdxResult.value;
    }
}
