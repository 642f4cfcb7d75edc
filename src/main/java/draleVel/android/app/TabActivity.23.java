package draleVel.android.app;

import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.HookBase;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Each advice body below uses this plugin name to find its handler when the woven method carries
 * the annotation.
 */
@CtxPluginAnnotation( plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity" )
public class TabActivity extends android.app.TabActivity implements ContextHolder  {

    /**
     * Around advice for getActionBar. It reads the plugin annotation, loads the plugin, finds its
     * handler, runs the BEFORE phase, then runs the original body or skips it, and may run an
     * AFTER phase. With no annotation or no handler, it runs the original body as if unhooked.
     */
    private static final Object getActionBar_aroundBody127$advice(TabActivity safe_ref, JoinPoint fileref,
            PluginAspect safe_proceed, AroundClosure method, JoinPoint joinpoint) {
        Signature lastSignature = joinpoint.getSignature();
        Method basicMethod = safe_proceed.getMethod2(lastSignature);
        Object callTarget = joinpoint.getThis();
        Handler2 javaHook;

        try {
            CtxPluginAnnotation plug = safe_proceed.getAnnotation2(lastSignature);

            if (plug == null) {
                // No plugin annotation: run the original method body.
                return getActionBar_aroundBody126(safe_ref, fileref);
            }

            String plugName = plug.plugin();
            // This stays ahead of the handler lookup below, which searches by the same plugName.
            safe_proceed.loadPlugin(plugName, callTarget, plug);

            javaHook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) callTarget, plugName);

            if (javaHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callTarget.getClass().getCanonicalName());
                return getActionBar_aroundBody126(safe_ref, fileref);
            }
        } catch (java.lang.IncompatibleClassChangeError rte) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lastSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // BEFORE gets the join point's original arguments and a null prior result. This and
        // everything after it run outside the try, so handler errors propagate to the caller.
        HookBase.Result callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.BEFORE, callTarget, basicMethod, joinpoint.getArgs(), null);

        // AFTER runs only when the BEFORE result has handled set. A null BEFORE result never
        // triggers it.
        boolean doAfter = false; // default;

        // A null BEFORE result means the handler did nothing. The original body runs and its value
        // is returned as is.
        if (callResult == null) {
            callResult = new HookBase.Result();
            callResult.value = getActionBar_aroundBody126(safe_ref, fileref);
        } else {
            doAfter = callResult.handled;

            // When success is false the original body is skipped. The value the handler left in
            // the result is returned instead.
            if (callResult.success) {
                if (callResult.arguments != null) {
                    // The handler supplied replacement arguments.
                    try {
                        // Replacement arguments go through reflection on basicMethod against
                        // callTarget. The other paths call the around body directly instead.
                        Object ret = basicMethod.invoke(callTarget, callResult.arguments);

                        callResult.value = ret;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

                        callResult.exception = ex;
                    }
                } else {
                    callResult.value = getActionBar_aroundBody126(safe_ref, fileref);
                }
            }
        }

        if (doAfter) {
            // AFTER receives the original arguments, not the replacement ones, along with the
            // result so far. Its return replaces that result entirely, so a null return makes the
            // return below throw NullPointerException.
            callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.AFTER, callTarget, basicMethod, joinpoint.getArgs(), callResult);
        }

        return callResult.value;
    }

    /**
     * Same flow as the getActionBar advice, for getApplicationInfo.
     */
    private static final Object getApplicationInfo_aroundBody455$advice(TabActivity safe_ref, JoinPoint fileref,
            PluginAspect safe_proceed, AroundClosure method, JoinPoint joinpoint) {
        Signature lastSignature = joinpoint.getSignature();
        Method basicMethod = safe_proceed.getMethod2(lastSignature);
        Object callTarget = joinpoint.getThis();
        Handler2 javaHook;

        try {
            CtxPluginAnnotation plug = safe_proceed.getAnnotation2(lastSignature);

            if (plug == null) {
                // No plugin annotation: run the original method body.
                return getApplicationInfo_aroundBody454(safe_ref, fileref);
            }

            String plugName = plug.plugin();
            safe_proceed.loadPlugin(plugName, callTarget, plug);

            javaHook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) callTarget, plugName);

            if (javaHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callTarget.getClass().getCanonicalName());
                return getApplicationInfo_aroundBody454(safe_ref, fileref);
            }
        } catch (java.lang.IncompatibleClassChangeError rte) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lastSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // As above, BEFORE sees the original arguments and a null prior result.
        HookBase.Result callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.BEFORE, callTarget, basicMethod, joinpoint.getArgs(), null);

        boolean doAfter = false; // default;

        if (callResult == null) {
            callResult = new HookBase.Result();
            callResult.value = getApplicationInfo_aroundBody454(safe_ref, fileref);
        } else {
            doAfter = callResult.handled;

            // success false skips the original body and returns the handler's value.
            if (callResult.success) {
                if (callResult.arguments != null) {
                    // The handler supplied replacement arguments.
                    try {
                        // Reflection failures, such as argument count or type mismatch, land in
                        // the catch below.
                        Object ret = basicMethod.invoke(callTarget, callResult.arguments);

                        callResult.value = ret;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

                        callResult.exception = ex;
                    }
                } else {
                    callResult.value = getApplicationInfo_aroundBody454(safe_ref, fileref);
                }
            }
        }

        if (doAfter) {
            // Any value AFTER returns is what the caller receives.
            callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.AFTER, callTarget, basicMethod, joinpoint.getArgs(), callResult);
        }

        return callResult.value;
    }

    /**
     * Same flow for finishActivity. The original returns nothing, so every path that runs it sets
     * value to null. Only a handler can make this return non-null.
     */
    private static final Object finishActivity_aroundBody333$advice(TabActivity safe_ref, int requestCode, JoinPoint fileref,
            PluginAspect safe_proceed, AroundClosure method, JoinPoint joinpoint) {
        Signature lastSignature = joinpoint.getSignature();
        Method basicMethod = safe_proceed.getMethod2(lastSignature);
        Object callTarget = joinpoint.getThis();
        Handler2 javaHook;

        try {
            CtxPluginAnnotation plug = safe_proceed.getAnnotation2(lastSignature);

            if (plug == null) {
                // No plugin annotation: run the original method body.
                finishActivity_aroundBody332(safe_ref, requestCode, fileref);
                return null;
            }

            String plugName = plug.plugin();
            safe_proceed.loadPlugin(plugName, callTarget, plug);

            javaHook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) callTarget, plugName);

            if (javaHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callTarget.getClass().getCanonicalName());
                finishActivity_aroundBody332(safe_ref, requestCode, fileref);
                return null;
            }
        } catch (java.lang.IncompatibleClassChangeError rte) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lastSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        HookBase.Result callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.BEFORE, callTarget, basicMethod, joinpoint.getArgs(), null);

        boolean doAfter = false; // default;

        // If BEFORE declines, the activity is finished with the caller's requestCode and AFTER is
        // not run.
        if (callResult == null) {
            callResult = new HookBase.Result();
            finishActivity_aroundBody332(safe_ref, requestCode, fileref);
            callResult.value = null;
        } else {
            doAfter = callResult.handled;

            // With success false, finishActivity is never called and the handler's value is
            // returned.
            if (callResult.success) {
                if (callResult.arguments != null) {
                    // The handler supplied replacement arguments.
                    try {
                        // The replacement array must match finishActivity(int). A wrong size or
                        // type makes Method.invoke throw IllegalArgumentException, which is
                        // recorded on the result below.
                        Object ret = basicMethod.invoke(callTarget, callResult.arguments);

                        callResult.value = ret;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

                        callResult.exception = ex;
                    }
                } else {
                    finishActivity_aroundBody332(safe_ref, requestCode, fileref);
                    callResult.value = null;
                }
            }
        }

        if (doAfter) {
            callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.AFTER, callTarget, basicMethod, joinpoint.getArgs(), callResult);
        }

        return callResult.value;
    }

    /**
     * Same flow for finishAffinity, which returns nothing. Paths that run the original body set
     * value to null.
     */
    private static final Object finishAffinity_aroundBody327$advice(TabActivity safe_ref, JoinPoint fileref,
            PluginAspect safe_proceed, AroundClosure method, JoinPoint joinpoint) {
        Signature lastSignature = joinpoint.getSignature();
        Method basicMethod = safe_proceed.getMethod2(lastSignature);
        Object callTarget = joinpoint.getThis();
        Handler2 javaHook;

        try {
            CtxPluginAnnotation plug = safe_proceed.getAnnotation2(lastSignature);

            if (plug == null) {
                // No plugin annotation: run the original method body.
                finishAffinity_aroundBody326(safe_ref, fileref);
                return null;
            }

            String plugName = plug.plugin();
            safe_proceed.loadPlugin(plugName, callTarget, plug);

            javaHook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) callTarget, plugName);

            if (javaHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callTarget.getClass().getCanonicalName());
                finishAffinity_aroundBody326(safe_ref, fileref);
                return null;
            }
        } catch (java.lang.IncompatibleClassChangeError rte) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lastSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        HookBase.Result callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.BEFORE, callTarget, basicMethod, joinpoint.getArgs(), null);

        boolean doAfter = false; // default;

        if (callResult == null) {
            callResult = new HookBase.Result();
            finishAffinity_aroundBody326(safe_ref, fileref);
            callResult.value = null;
        } else {
            doAfter = callResult.handled;

            // success false means finishAffinity is never called on this path.
            if (callResult.success) {
                if (callResult.arguments != null) {
                    // The handler supplied replacement arguments.
                    try {
                        // The replacement arguments must fit a method that takes no parameters, so
                        // any non-empty array fails and is recorded on the result.
                        Object ret = basicMethod.invoke(callTarget, callResult.arguments);

                        callResult.value = ret;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

                        callResult.exception = ex;
                    }
                } else {
                    finishAffinity_aroundBody326(safe_ref, fileref);
                    callResult.value = null;
                }
            }
        }

        if (doAfter) {
            callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.AFTER, callTarget, basicMethod, joinpoint.getArgs(), callResult);
        }

        return callResult.value;
    }

    /**
     * Same flow for finishAfterTransition, which returns nothing. Paths that run the original body
     * set value to null.
     */
    private static final Object finishAfterTransition_aroundBody331$advice(TabActivity safe_ref, JoinPoint fileref,
            PluginAspect safe_proceed, AroundClosure method, JoinPoint joinpoint) {
        Signature lastSignature = joinpoint.getSignature();
        Method basicMethod = safe_proceed.getMethod2(lastSignature);
        Object callTarget = joinpoint.getThis();
        Handler2 javaHook;

        try {
            CtxPluginAnnotation plug = safe_proceed.getAnnotation2(lastSignature);

            if (plug == null) {
                // No plugin annotation: run the original method body.
                finishAfterTransition_aroundBody330(safe_ref, fileref);
                return null;
            }

            String plugName = plug.plugin();
            safe_proceed.loadPlugin(plugName, callTarget, plug);

            javaHook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) callTarget, plugName);

            if (javaHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callTarget.getClass().getCanonicalName());
                finishAfterTransition_aroundBody330(safe_ref, fileref);
                return null;
            }
        } catch (java.lang.IncompatibleClassChangeError rte) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lastSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        HookBase.Result callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.BEFORE, callTarget, basicMethod, joinpoint.getArgs(), null);

        boolean doAfter = false; // default;

        if (callResult == null) {
            callResult = new HookBase.Result();
            finishAfterTransition_aroundBody330(safe_ref, fileref);
            callResult.value = null;
        } else {
            doAfter = callResult.handled;

            // success false means finishAfterTransition is never called.
            if (callResult.success) {
                if (callResult.arguments != null) {
                    // The handler supplied replacement arguments.
                    try {
                        Object ret = basicMethod.invoke(callTarget, callResult.arguments);

                        callResult.value = ret;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

                        callResult.exception = ex;
                    }
                } else {
                    finishAfterTransition_aroundBody330(safe_ref, fileref);
                    callResult.value = null;
                }
            }
        }

        if (doAfter) {
            callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.AFTER, callTarget, basicMethod, joinpoint.getArgs(), callResult);
        }

        return callResult.value;
    }

    /**
     * Same flow for finishAndRemoveTask, which returns nothing. Paths that run the original body
     * set value to null.
     */
    private static final Object finishAndRemoveTask_aroundBody337$advice(TabActivity safe_ref, JoinPoint fileref,
            PluginAspect safe_proceed, AroundClosure method, JoinPoint joinpoint) {
        Signature lastSignature = joinpoint.getSignature();
        Method basicMethod = safe_proceed.getMethod2(lastSignature);
        Object callTarget = joinpoint.getThis();
        Handler2 javaHook;

        try {
            CtxPluginAnnotation plug = safe_proceed.getAnnotation2(lastSignature);

            if (plug == null) {
                // No plugin annotation: run the original method body.
                finishAndRemoveTask_aroundBody336(safe_ref, fileref);
                return null;
            }

            String plugName = plug.plugin();
            safe_proceed.loadPlugin(plugName, callTarget, plug);

            javaHook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) callTarget, plugName);

            if (javaHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callTarget.getClass().getCanonicalName());
                finishAndRemoveTask_aroundBody336(safe_ref, fileref);
                return null;
            }
        } catch (java.lang.IncompatibleClassChangeError rte) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lastSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        HookBase.Result callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.BEFORE, callTarget, basicMethod, joinpoint.getArgs(), null);

        boolean doAfter = false; // default;

        if (callResult == null) {
            callResult = new HookBase.Result();
            finishAndRemoveTask_aroundBody336(safe_ref, fileref);
            callResult.value = null;
        } else {
            doAfter = callResult.handled;

            // success false means finishAndRemoveTask is never called.
            if (callResult.success) {
                if (callResult.arguments != null) {
                    // The handler supplied replacement arguments.
                    try {
                        Object ret = basicMethod.invoke(callTarget, callResult.arguments);

                        callResult.value = ret;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

                        callResult.exception = ex;
                    }
                } else {
                    finishAndRemoveTask_aroundBody336(safe_ref, fileref);
                    callResult.value = null;
                }
            }
        }

        if (doAfter) {
            callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.AFTER, callTarget, basicMethod, joinpoint.getArgs(), callResult);
        }

        return callResult.value;
    }

    /**
     * Same flow for finishFromChild. child is forwarded unchanged on every path that runs the
     * original body.
     */
    private static final Object finishFromChild_aroundBody329$advice(TabActivity safe_ref, android.app.Activity child,
            JoinPoint fileref, PluginAspect safe_proceed, AroundClosure method, JoinPoint joinpoint) {
        Signature lastSignature = joinpoint.getSignature();
        Method basicMethod = safe_proceed.getMethod2(lastSignature);
        Object callTarget = joinpoint.getThis();
        Handler2 javaHook;

        try {
            CtxPluginAnnotation plug = safe_proceed.getAnnotation2(lastSignature);

            if (plug == null) {
                // No plugin annotation: run the original method body.
                finishFromChild_aroundBody328(safe_ref, child, fileref);
                return null;
            }

            String plugName = plug.plugin();
            safe_proceed.loadPlugin(plugName, callTarget, plug);

            javaHook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) callTarget, plugName);

            if (javaHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callTarget.getClass().getCanonicalName());
                finishFromChild_aroundBody328(safe_ref, child, fileref);
                return null;
            }
        } catch (java.lang.IncompatibleClassChangeError rte) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lastSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        HookBase.Result callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.BEFORE, callTarget, basicMethod, joinpoint.getArgs(), null);

        boolean doAfter = false; // default;

        if (callResult == null) {
            callResult = new HookBase.Result();
            finishFromChild_aroundBody328(safe_ref, child, fileref);
            callResult.value = null;
        } else {
            doAfter = callResult.handled;

            if (callResult.success) {
                // A replacement array lets the handler finish on behalf of a different Activity
                // than child. It must hold exactly one Activity-compatible element.
                if (callResult.arguments != null) {
                    // The handler supplied replacement arguments.
                    try {
                        Object ret = basicMethod.invoke(callTarget, callResult.arguments);

                        callResult.value = ret;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

                        callResult.exception = ex;
                    }
                } else {
                    finishFromChild_aroundBody328(safe_ref, child, fileref);
                    callResult.value = null;
                }
            }
        }

        if (doAfter) {
            // AFTER still sees the original child from the join point, not the replacement.
            callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.AFTER, callTarget, basicMethod, joinpoint.getArgs(), callResult);
        }

        return callResult.value;
    }

    /**
     * Same flow for finish, which returns nothing. Paths that run the original body set value to
     * null.
     */
    private static final Object finish_aroundBody325$advice(TabActivity safe_ref, JoinPoint fileref,
            PluginAspect safe_proceed, AroundClosure method, JoinPoint joinpoint) {
        Signature lastSignature = joinpoint.getSignature();
        Method basicMethod = safe_proceed.getMethod2(lastSignature);
        Object callTarget = joinpoint.getThis();
        Handler2 javaHook;

        try {
            CtxPluginAnnotation plug = safe_proceed.getAnnotation2(lastSignature);

            if (plug == null) {
                // No plugin annotation: run the original method body.
                finish_aroundBody324(safe_ref, fileref);
                return null;
            }

            String plugName = plug.plugin();
            safe_proceed.loadPlugin(plugName, callTarget, plug);

            javaHook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) callTarget, plugName);

            if (javaHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callTarget.getClass().getCanonicalName());
                finish_aroundBody324(safe_ref, fileref);
                return null;
            }
        } catch (java.lang.IncompatibleClassChangeError rte) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lastSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        HookBase.Result callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.BEFORE, callTarget, basicMethod, joinpoint.getArgs(), null);

        boolean doAfter = false; // default;

        if (callResult == null) {
            callResult = new HookBase.Result();
            finish_aroundBody324(safe_ref, fileref);
            callResult.value = null;
        } else {
            doAfter = callResult.handled;

            // success false means finish is never called, so the activity stays open unless the
            // handler closes it.
            if (callResult.success) {
                if (callResult.arguments != null) {
                    // The handler supplied replacement arguments.
                    try {
                        Object ret = basicMethod.invoke(callTarget, callResult.arguments);

                        callResult.value = ret;
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

                        callResult.exception = ex;
                    }
                } else {
                    finish_aroundBody324(safe_ref, fileref);
                    callResult.value = null;
                }
            }
        }

        if (doAfter) {
            // AFTER is reached only when BEFORE set handled, whether or not finish actually ran.
            callResult = (HookBase.Result) javaHook.invoke(Handler2.HookPhase.AFTER, callTarget, basicMethod, joinpoint.getArgs(), callResult);
        }

        return callResult.value;
    }
}
