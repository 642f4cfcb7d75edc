package draleVel.android.app;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ActionMode;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.BaseHandler;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Declares the plugin that the advice methods look up by name. The ContextHolder interface lets a
 * handler be found per instance.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    /**
     * Around advice for moveSharedPreferencesFrom. With no plugin annotation, or no handler
     * registered under its name, the body runs exactly once and its value is returned. Otherwise
     * the handler decides in its BEFORE phase whether the body runs, with which arguments, and
     * whether an AFTER phase follows. The other advice methods in this class follow the same
     * steps.
     */
    private static final Object moveSharedPreferencesFromAdvice(TabActivity activity, Context context, String name, JoinPoint jp,
                                                                PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = null;
        Object result = null;
        Handler2 hook = null;
        BaseHandler.Result hookResult = null;

        // Resolved before the try block. Any failure here is not turned into the logged
        // IncompatibleClassChangeError below.
        m = aspect.getMethod2(sig);
        // The handler, the plugin load and any reflective call all act on this join-point target,
        // not on the activity parameter.
        final Object target = thisJoinPoint.getThis();

        // Only the plugin lookup is guarded; errors raised by the hook itself pass through
        try {

            CtxPluginAnnotation annotation = aspect.getPluginAnnotation(sig);

            // Without an annotation no plugin is loaded and the hook block is skipped, because
            // hook stays null.
            if (annotation == null) {
                result = moveSharedPreferencesFromBody(activity, context, name, jp);
            } else {
                String hookName = annotation.plugin();

                // Check to see if we loaded our hook
                aspect.loadPlugin(hookName, target, annotation);

                // Try to get the hook
                hook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, hookName);
                // A name declared in the annotation but with no registered handler is logged and
                // treated like an unannotated call. The body runs here and the hook block below is
                // skipped, so it never runs twice.
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName() );
                    result = moveSharedPreferencesFromBody(activity, context, name, jp);
                }
            }
        } catch (IncompatibleClassChangeError e) {
            // The original error is logged with the advised signature and then replaced. The
            // rethrown error carries only its fixed message, not the original as cause, so the log
            // line is the link between them.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        if (hook != null) {

            // BEFORE always receives a null Result here, because nothing has been assigned to
            // hookResult yet. The handler gets the live arguments from the join point, not the
            // copies passed to the body.
            hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.BEFORE, target, m, thisJoinPoint.getArgs(), hookResult));
            boolean callAfter;

            // A null Result from BEFORE means the handler declined. The body runs unchanged, and
            // AFTER is skipped because callAfter is false.
            if (hookResult == null) {
                hookResult = new BaseHandler.Result();
                result = moveSharedPreferencesFromBody(activity, context, name, jp);
                hookResult.value = result;
                callAfter = false;
            } else {
                // The handled flag set by BEFORE is the only thing that enables the AFTER phase. A
                // Result with handled false still controls whether the body runs.
                callAfter = hookResult.handled;

                // When success is false the body is never called. The returned value is whatever
                // BEFORE left in hookResult.value, which may be null.
                if (hookResult.success) {
                    // Non-null arguments replace the originals. The method is then called
                    // reflectively on the target rather than through the body.
                    if (hookResult.arguments != null) {
                        try {
                            hookResult.value = m.invoke(target, hookResult.arguments);
                        } catch (Exception e) {
                            String msg = "Exception thrown with replacement args";
                            Log.e("MDX-JavaHooks", msg, e);
                            hookResult.exception = e;
                        }
                    } else {
                        hookResult.value = moveSharedPreferencesFromBody(activity, context, name, jp);
                    }
                }
            }

            // AFTER may return a different Result object, and the returned value is read from it.
            // It must therefore return a non-null Result, or reading its value fails.
            if (callAfter) {
                hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.AFTER, target, m, thisJoinPoint.getArgs(), hookResult));
            }

            // On every path through the hook block the returned value comes from the Result. A
            // direct body result set earlier is overwritten here.
            result = hookResult.value;

        }

        // Null when the advised method returns nothing and no handler set a value.
        return result;
    }

    /**
     * Same steps as moveSharedPreferencesFromAdvice. The body receives the nonRoot flag, and its
     * return value flows out through result or hookResult.value.
     */
    private static final Object moveTaskToBackAdvice(TabActivity activity, boolean nonRoot, JoinPoint jp,
                                                                PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = null;
        Object result = null;
        Handler2 hook = null;
        BaseHandler.Result hookResult = null;

        m = aspect.getMethod2(sig);
        final Object target = thisJoinPoint.getThis();

        // Only the plugin lookup is guarded; errors raised by the hook itself pass through
        try {

            CtxPluginAnnotation annotation = aspect.getPluginAnnotation(sig);

            if (annotation == null) {
                result = moveTaskToBackBody(activity, nonRoot, jp);
            } else {
                String hookName = annotation.plugin();

                // Check to see if we loaded our hook
                aspect.loadPlugin(hookName, target, annotation);

                // Try to get the hook
                hook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, hookName);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName() );
                    result = moveTaskToBackBody(activity, nonRoot, jp);
                }
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        if (hook != null) {

            hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.BEFORE, target, m, thisJoinPoint.getArgs(), hookResult));
            boolean callAfter;

            if (hookResult == null) {
                hookResult = new BaseHandler.Result();
                result = moveTaskToBackBody(activity, nonRoot, jp);
                hookResult.value = result;
                callAfter = false;
            } else {
                callAfter = hookResult.handled;

                if (hookResult.success) {
                    if (hookResult.arguments != null) {
                        try {
                            hookResult.value = m.invoke(target, hookResult.arguments);
                        } catch (Exception e) {
                            String msg = "Exception thrown with replacement args";
                            Log.e("MDX-JavaHooks", msg, e);
                            hookResult.exception = e;
                        }
                    } else {
                        hookResult.value = moveTaskToBackBody(activity, nonRoot, jp);
                    }
                }
            }

            if (callAfter) {
                hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.AFTER, target, m, thisJoinPoint.getArgs(), hookResult));
            }

            result = hookResult.value;

        }

        return result;
    }

    /**
     * Same steps as moveSharedPreferencesFromAdvice. Both child and intent go to the body, while
     * hooks see the join-point arguments in the same order.
     */
    private static final Object navigateUpToFromChildAdvice(TabActivity activity, android.app.Activity child, Intent intent, JoinPoint jp,
                                                                PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = null;
        Object result = null;
        Handler2 hook = null;
        BaseHandler.Result hookResult = null;

        m = aspect.getMethod2(sig);
        final Object target = thisJoinPoint.getThis();

        // Only the plugin lookup is guarded; errors raised by the hook itself pass through
        try {

            CtxPluginAnnotation annotation = aspect.getPluginAnnotation(sig);

            if (annotation == null) {
                result = navigateUpToFromChildBody(activity, child, intent, jp);
            } else {
                String hookName = annotation.plugin();

                // Check to see if we loaded our hook
                aspect.loadPlugin(hookName, target, annotation);

                // Try to get the hook
                hook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, hookName);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName() );
                    result = navigateUpToFromChildBody(activity, child, intent, jp);
                }
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        if (hook != null) {

            hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.BEFORE, target, m, thisJoinPoint.getArgs(), hookResult));
            boolean callAfter;

            if (hookResult == null) {
                hookResult = new BaseHandler.Result();
                result = navigateUpToFromChildBody(activity, child, intent, jp);
                hookResult.value = result;
                callAfter = false;
            } else {
                callAfter = hookResult.handled;

                if (hookResult.success) {
                    if (hookResult.arguments != null) {
                        try {
                            hookResult.value = m.invoke(target, hookResult.arguments);
                        } catch (Exception e) {
                            String msg = "Exception thrown with replacement args";
                            Log.e("MDX-JavaHooks", msg, e);
                            hookResult.exception = e;
                        }
                    } else {
                        hookResult.value = navigateUpToFromChildBody(activity, child, intent, jp);
                    }
                }
            }

            if (callAfter) {
                hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.AFTER, target, m, thisJoinPoint.getArgs(), hookResult));
            }

            result = hookResult.value;

        }

        return result;
    }

    /**
     * Same steps as moveSharedPreferencesFromAdvice, with the intent as the only argument passed
     * to the body.
     */
    private static final Object navigateUpToAdvice(TabActivity activity, Intent intent, JoinPoint jp,
                                                                PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = null;
        Object result = null;
        Handler2 hook = null;
        BaseHandler.Result hookResult = null;

        m = aspect.getMethod2(sig);
        final Object target = thisJoinPoint.getThis();

        // Only the plugin lookup is guarded; errors raised by the hook itself pass through
        try {

            CtxPluginAnnotation annotation = aspect.getPluginAnnotation(sig);

            if (annotation == null) {
                result = navigateUpToBody(activity, intent, jp);
            } else {
                String hookName = annotation.plugin();

                // Check to see if we loaded our hook
                aspect.loadPlugin(hookName, target, annotation);

                // Try to get the hook
                hook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, hookName);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName() );
                    result = navigateUpToBody(activity, intent, jp);
                }
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        if (hook != null) {

            hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.BEFORE, target, m, thisJoinPoint.getArgs(), hookResult));
            boolean callAfter;

            if (hookResult == null) {
                hookResult = new BaseHandler.Result();
                result = navigateUpToBody(activity, intent, jp);
                hookResult.value = result;
                callAfter = false;
            } else {
                callAfter = hookResult.handled;

                if (hookResult.success) {
                    if (hookResult.arguments != null) {
                        try {
                            hookResult.value = m.invoke(target, hookResult.arguments);
                        } catch (Exception e) {
                            String msg = "Exception thrown with replacement args";
                            Log.e("MDX-JavaHooks", msg, e);
                            hookResult.exception = e;
                        }
                    } else {
                        hookResult.value = navigateUpToBody(activity, intent, jp);
                    }
                }
            }

            if (callAfter) {
                hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.AFTER, target, m, thisJoinPoint.getArgs(), hookResult));
            }

            result = hookResult.value;

        }

        return result;
    }

    /**
     * Same steps as the advice methods above, but the body returns nothing. result therefore stays
     * null on every path unless a handler sets hookResult.value, and null is what the caller
     * receives.
     */
    private static final Object onActionModeFinishedAdvice(TabActivity activity, ActionMode mode, JoinPoint jp,
                                                                PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = null;
        Object result = null;
        Handler2 hook = null;
        BaseHandler.Result hookResult = null;

        m = aspect.getMethod2(sig);
        final Object target = thisJoinPoint.getThis();

        // Only the plugin lookup is guarded; errors raised by the hook itself pass through
        try {

            CtxPluginAnnotation annotation = aspect.getPluginAnnotation(sig);

            if (annotation == null) {
                onActionModeFinishedBody(activity, mode, jp);
            } else {
                String hookName = annotation.plugin();

                // Check to see if we loaded our hook
                aspect.loadPlugin(hookName, target, annotation);

                // Try to get the hook
                hook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, hookName);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName() );
                    onActionModeFinishedBody(activity, mode, jp);
                }
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        if (hook != null) {

            hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.BEFORE, target, m, thisJoinPoint.getArgs(), hookResult));
            boolean callAfter;

            if (hookResult == null) {
                // The body's effects happen here, but value is set from result, which is still
                // null at this point.
                hookResult = new BaseHandler.Result();
                onActionModeFinishedBody(activity, mode, jp);
                hookResult.value = result;
                callAfter = false;
            } else {
                callAfter = hookResult.handled;

                if (hookResult.success) {
                    if (hookResult.arguments != null) {
                        try {
                            hookResult.value = m.invoke(target, hookResult.arguments);
                        } catch (Exception e) {
                            String msg = "Exception thrown with replacement args";
                            Log.e("MDX-JavaHooks", msg, e);
                            hookResult.exception = e;
                        }
                    } else {
                        // With success and no replacement arguments, the body runs and value is
                        // reset to null. Any value BEFORE left in the Result is discarded on this
                        // path.
                        onActionModeFinishedBody(activity, mode, jp);
                        hookResult.value = result;
                    }
                }
            }

            if (callAfter) {
                hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.AFTER, target, m, thisJoinPoint.getArgs(), hookResult));
            }

            result = hookResult.value;

        }

        return result;
    }

    /**
     * Same steps as onActionModeFinishedAdvice. The body returns nothing, so the advice returns
     * null unless a handler supplies a value.
     */
    private static final Object onActionModeStartedAdvice(TabActivity activity, ActionMode mode, JoinPoint jp,
                                                                PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = null;
        Object result = null;
        Handler2 hook = null;
        BaseHandler.Result hookResult = null;

        m = aspect.getMethod2(sig);
        final Object target = thisJoinPoint.getThis();

        // Only the plugin lookup is guarded; errors raised by the hook itself pass through
        try {

            CtxPluginAnnotation annotation = aspect.getPluginAnnotation(sig);

            if (annotation == null) {
                onActionModeStartedBody(activity, mode, jp);
            } else {
                String hookName = annotation.plugin();

                // Check to see if we loaded our hook
                aspect.loadPlugin(hookName, target, annotation);

                // Try to get the hook
                hook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, hookName);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName() );
                    onActionModeStartedBody(activity, mode, jp);
                }
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        if (hook != null) {

            hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.BEFORE, target, m, thisJoinPoint.getArgs(), hookResult));
            boolean callAfter;

            if (hookResult == null) {
                // BEFORE declined. The body runs once, and the Result carries a null value with
                // AFTER skipped.
                hookResult = new BaseHandler.Result();
                onActionModeStartedBody(activity, mode, jp);
                hookResult.value = result;
                callAfter = false;
            } else {
                callAfter = hookResult.handled;

                if (hookResult.success) {
                    if (hookResult.arguments != null) {
                        try {
                            hookResult.value = m.invoke(target, hookResult.arguments);
                        } catch (Exception e) {
                            String msg = "Exception thrown with replacement args";
                            Log.e("MDX-JavaHooks", msg, e);
                            hookResult.exception = e;
                        }
                    } else {
                        // Any value from BEFORE is replaced with null here, because the body has
                        // no return value to store.
                        onActionModeStartedBody(activity, mode, jp);
                        hookResult.value = result;
                    }
                }
            }

            if (callAfter) {
                hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.AFTER, target, m, thisJoinPoint.getArgs(), hookResult));
            }

            result = hookResult.value;

        }

        return result;
    }

    /**
     * Same steps as onActionModeFinishedAdvice. The resultCode and data go to the body unchanged
     * unless BEFORE supplies replacement arguments.
     */
    private static final Object onActivityReenterAdvice(TabActivity activity, int resultCode, Intent data, JoinPoint jp,
                                                                PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = null;
        Object result = null;
        Handler2 hook = null;
        BaseHandler.Result hookResult = null;

        m = aspect.getMethod2(sig);
        final Object target = thisJoinPoint.getThis();

        // Only the plugin lookup is guarded; errors raised by the hook itself pass through
        try {

            CtxPluginAnnotation annotation = aspect.getPluginAnnotation(sig);

            if (annotation == null) {
                onActivityReenterBody(activity, resultCode, data, jp);
            } else {
                String hookName = annotation.plugin();

                // Check to see if we loaded our hook
                aspect.loadPlugin(hookName, target, annotation);

                // Try to get the hook
                hook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, hookName);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName() );
                    onActivityReenterBody(activity, resultCode, data, jp);
                }
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        if (hook != null) {

            hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.BEFORE, target, m, thisJoinPoint.getArgs(), hookResult));
            boolean callAfter;

            if (hookResult == null) {
                hookResult = new BaseHandler.Result();
                onActivityReenterBody(activity, resultCode, data, jp);
                // result is still null here, so the Result carries null to the caller.
                hookResult.value = result;
                callAfter = false;
            } else {
                callAfter = hookResult.handled;

                if (hookResult.success) {
                    if (hookResult.arguments != null) {
                        try {
                            hookResult.value = m.invoke(target, hookResult.arguments);
                        } catch (Exception e) {
                            String msg = "Exception thrown with replacement args";
                            Log.e("MDX-JavaHooks", msg, e);
                            hookResult.exception = e;
                        }
                    } else {
                        // A value BEFORE placed in the Result is overwritten with null on this
                        // path.
                        onActivityReenterBody(activity, resultCode, data, jp);
                        hookResult.value = result;
                    }
                }
            }

            if (callAfter) {
                hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.AFTER, target, m, thisJoinPoint.getArgs(), hookResult));
            }

            result = hookResult.value;

        }

        return result;
    }

    /**
     * Same steps as onActionModeFinishedAdvice, with requestCode, resultCode and data passed to
     * the body in that order. Replacement arguments must match that parameter list for the
     * reflective call to succeed.
     */
    private static final Object onActivityResultAdvice(TabActivity activity, int requestCode, int resultCode, Intent data,
                                                                JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = null;
        Object result = null;
        Handler2 hook = null;
        BaseHandler.Result hookResult = null;

        m = aspect.getMethod2(sig);
        final Object target = thisJoinPoint.getThis();

        // Only the plugin lookup is guarded; errors raised by the hook itself pass through
        try {

            CtxPluginAnnotation annotation = aspect.getPluginAnnotation(sig);

            if (annotation == null) {
                onActivityResultBody(activity, requestCode, resultCode, data, jp);
            } else {
                String hookName = annotation.plugin();

                // Check to see if we loaded our hook
                aspect.loadPlugin(hookName, target, annotation);

                // Try to get the hook
                hook = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, hookName);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName() );
                    onActivityResultBody(activity, requestCode, resultCode, data, jp);
                }
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        if (hook != null) {

            hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.BEFORE, target, m, thisJoinPoint.getArgs(), hookResult));
            boolean callAfter;

            if (hookResult == null) {
                hookResult = new BaseHandler.Result();
                onActivityResultBody(activity, requestCode, resultCode, data, jp);
                // The body has no return value, so the Result's value is null when the handler
                // declined.
                hookResult.value = result;
                callAfter = false;
            } else {
                callAfter = hookResult.handled;

                if (hookResult.success) {
                    if (hookResult.arguments != null) {
                        try {
                            // The failure of a call with replacement arguments is recorded on the
                            // Result and does not propagate. AFTER, if enabled, can inspect it.
                            hookResult.value = m.invoke(target, hookResult.arguments);
                        } catch (Exception e) {
                            String msg = "Exception thrown with replacement args";
                            Log.e("MDX-JavaHooks", msg, e);
                            hookResult.exception = e;
                        }
                    } else {
                        // The body runs with the original arguments, and the Result's value is
                        // reset to null afterwards.
                        onActivityResultBody(activity, requestCode, resultCode, data, jp);
                        hookResult.value = result;
                    }
                }
            }

            // This call only happens when BEFORE returned a Result with handled set.
            if (callAfter) {
                hookResult = (BaseHandler.Result) (hook.invoke(Handler2.HookPhase.AFTER, target, m, thisJoinPoint.getArgs(), hookResult));
            }

            result = hookResult.value;

        }

        return result;
    }
}
