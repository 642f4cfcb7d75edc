package draleVel.android.app;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.IntentFilter;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.AbstractHook;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Activity base whose wrapped calls are routed through the handler registered under the plugin
 * name in the annotation. Each advice method below follows the same steps. Only the wrapped call
 * and the value it returns differ.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity
    extends android.app.TabActivity
    implements ContextHolder
{
    // Lets the plugin's handler run before and, if it asks to, after the wrapped call
    private static final Object openOrCreateDatabaseAdvice(TabActivity plugin,
                                                           String name,
                                                           int mode,
                                                           SQLiteDatabase.CursorFactory factory,
                                                           DatabaseErrorHandler errorHandler,
                                                           JoinPoint joinPoint,
                                                           PluginAspect aspect,
                                                           org.aspectj.runtime.internal.AroundClosure closure,
                                                           JoinPoint thisJoinPoint
                                                          )
    {
        // Signature, reflected Method and target are read before any branch. The AFTER phase and
        // the replacement-argument path both need them.
        Signature sig = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        // The wrapped call below runs on plugin, while the replacement-argument path and both
        // handler phases use this object instead.
        Object plugin2 = thisJoinPoint.getThis();
        TimingHook handler;
        try
        {
            // With no annotation on the signature, no handler applies. The wrapped call then runs
            // directly with the original arguments.
            CtxPluginAnnotation annotated = aspect.getAnnotation(sig);
            if (annotated == null)
            {
                return callOpenOrCreateDatabase(plugin,name,mode,factory,errorHandler,joinPoint);
            }

            String pluginName = annotated.plugin();

            // The plugin is loaded before the lookup so that getHandlerByName can find a handler
            // for this target. The cast needs the target to be a ContextHolder, or a
            // ClassCastException follows.
            aspect.loadPlugin(pluginName,plugin2,annotated);
            handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)plugin2,pluginName);
            // A missing handler is logged but does not fail the call. The wrapped call still runs,
            // so the activity behaves as if unhooked.
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+plugin2.getClass().getCanonicalName());
                return callOpenOrCreateDatabase(plugin,name,mode,factory,errorHandler,joinPoint);
            }
        }
        catch (IncompatibleClassChangeError e)
        {
            // Any IncompatibleClassChangeError from the annotation or plugin lookup is logged with
            // the signature and then thrown again as a new error. The wrapped call never runs on
            // this path, and the original error is not attached.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase gets the original arguments and no earlier result. What it returns decides
        // everything below. Null means run normally. handled asks for the AFTER phase. success
        // lets the wrapped call run. arguments replaces the inputs.
        AbstractHook.Result act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
                                                                      plugin2,
                                                                      method,
                                                                      thisJoinPoint.getArgs(),
                                                                      null
                                                                     );
        boolean invokeAfter;
        // A null result means the handler declined. The wrapped call runs with the original
        // arguments and the AFTER phase is skipped.
        if (act == null)
        {
            act = new AbstractHook.Result();
            act.value = callOpenOrCreateDatabase(plugin,name,mode,factory,errorHandler,joinPoint);
            invokeAfter = false;
        }
        else
        {
            // The AFTER phase depends only on handled, not on success. A handler can block the
            // call and still see the result afterwards.
            invokeAfter = act.handled;
            // When success is false the wrapped call is skipped entirely. The caller gets whatever
            // act.value the handler left, which may be null.
            if (act.success)
            {
                // Replacement arguments go through reflection on the target, so their count and
                // types must match the reflected method's parameters.
                if (act.arguments != null)
                {
                    try
                    {
                        // For a void method, Method.invoke returns null, so act.value ends up null
                        // here as well.
                        act.value = method.invoke(plugin2,act.arguments);
                    }
                    catch (Exception ex)
                    {
                        // A failure with replacement arguments is stored in act.exception rather
                        // than thrown from here. The caller then receives act.value, which stays
                        // as the handler left it unless the AFTER phase changes it.
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",ex);
                        act.exception = ex;
                    }
                }
                else
                {
                    // success with no replacement arguments runs the wrapped call unchanged.
                    act.value = callOpenOrCreateDatabase(plugin,name,mode,factory,errorHandler,joinPoint);
                }
            }
        }
        if (invokeAfter)
        {
            // The AFTER phase gets the original arguments even when replacements were used,
            // together with the result so far. Its return value replaces act entirely, so it must
            // hand back a Result.
            act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                                                      plugin2,
                                                      method,
                                                      thisJoinPoint.getArgs(),
                                                      act
                                                     );
        }
        // The database opened by the wrapped call, or the value a handler substituted, is what the
        // caller receives.
        return act.value;
    }

    // Lets the plugin's handler run before and, if it asks to, after the wrapped call
    private static final Object overridePendingTransitionAdvice(TabActivity plugin,
                                                                int enterAnim,
                                                                int exitAnim,
                                                                JoinPoint joinPoint,
                                                                PluginAspect aspect,
                                                                org.aspectj.runtime.internal.AroundClosure closure,
                                                                JoinPoint thisJoinPoint
                                                               )
    {
        Signature sig = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object plugin2 = thisJoinPoint.getThis();
        TimingHook handler;
        try
        {
            CtxPluginAnnotation annotated = aspect.getAnnotation(sig);
            // Same annotation check as above. This wrapped call has no result, so the advice
            // returns null.
            if (annotated == null)
            {
                callOverridePendingTransition(plugin,enterAnim,exitAnim,joinPoint);
                return null;
            }

            String pluginName = annotated.plugin();

            aspect.loadPlugin(pluginName,plugin2,annotated);
            handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)plugin2,pluginName);
            // A missing handler falls back to the unhooked call, as in the other advice methods.
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+plugin2.getClass().getCanonicalName());
                callOverridePendingTransition(plugin,enterAnim,exitAnim,joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError e)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase decides whether the transition is applied, applied as is, or applied with
        // replacement animation arguments.
        AbstractHook.Result act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
                                                                      plugin2,
                                                                      method,
                                                                      thisJoinPoint.getArgs(),
                                                                      null
                                                                     );
        boolean invokeAfter;
        if (act == null)
        {
            act = new AbstractHook.Result();
            // The wrapped call returns nothing. act.value is cleared so the AFTER phase and the
            // caller see null.
            callOverridePendingTransition(plugin,enterAnim,exitAnim,joinPoint);
            act.value = null;
            invokeAfter = false;
        }
        else
        {
            invokeAfter = act.handled;
            // With success false the transition is not applied at all.
            if (act.success)
            {
                if (act.arguments != null)
                {
                    try
                    {
                        // Replacement arguments must match two int parameters, or the reflective
                        // call fails and the error is stored in act.exception.
                        act.value = method.invoke(plugin2,act.arguments);
                    }
                    catch (Exception ex)
                    {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",ex);
                        act.exception = ex;
                    }
                }
                else
                {
                    callOverridePendingTransition(plugin,enterAnim,exitAnim,joinPoint);
                    act.value = null;
                }
            }
        }
        if (invokeAfter)
        {
            act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                                                      plugin2,
                                                      method,
                                                      thisJoinPoint.getArgs(),
                                                      act
                                                     );
        }
        // Null unless the AFTER phase put a value into the Result it returned.
        return act.value;
    }

    // Lets the plugin's handler run before and, if it asks to, after the wrapped call
    private static final Object peekWallpaperAdvice(TabActivity plugin,
                                                    JoinPoint joinPoint,
                                                    PluginAspect aspect,
                                                    org.aspectj.runtime.internal.AroundClosure closure,
                                                    JoinPoint thisJoinPoint
                                                   )
    {
        Signature sig = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object plugin2 = thisJoinPoint.getThis();
        TimingHook handler;
        try
        {
            CtxPluginAnnotation annotated = aspect.getAnnotation(sig);
            // Without an annotation the wrapped call's own result goes straight back to the
            // caller.
            if (annotated == null)
            {
                return callPeekWallpaper(plugin,joinPoint);
            }

            String pluginName = annotated.plugin();

            aspect.loadPlugin(pluginName,plugin2,annotated);
            handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)plugin2,pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+plugin2.getClass().getCanonicalName());
                return callPeekWallpaper(plugin,joinPoint);
            }
        }
        catch (IncompatibleClassChangeError e)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase for a call that takes no arguments. A non-null replacement array must
        // therefore be empty for the reflective call to succeed.
        AbstractHook.Result act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
                                                                      plugin2,
                                                                      method,
                                                                      thisJoinPoint.getArgs(),
                                                                      null
                                                                     );
        boolean invokeAfter;
        if (act == null)
        {
            act = new AbstractHook.Result();
            act.value = callPeekWallpaper(plugin,joinPoint);
            invokeAfter = false;
        }
        else
        {
            invokeAfter = act.handled;
            // When success is false, a handler can return its own value in act.value instead of
            // the wrapped call's result.
            if (act.success)
            {
                if (act.arguments != null)
                {
                    try
                    {
                        act.value = method.invoke(plugin2,act.arguments);
                    }
                    catch (Exception ex)
                    {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",ex);
                        act.exception = ex;
                    }
                }
                else
                {
                    act.value = callPeekWallpaper(plugin,joinPoint);
                }
            }
        }
        if (invokeAfter)
        {
            act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                                                      plugin2,
                                                      method,
                                                      thisJoinPoint.getArgs(),
                                                      act
                                                     );
        }
        // The AFTER phase may change the value the caller receives here.
        return act.value;
    }

    // Lets the plugin's handler run before and, if it asks to, after the wrapped call
    private static final Object postponeEnterTransitionAdvice(TabActivity plugin,
                                                              JoinPoint joinPoint,
                                                              PluginAspect aspect,
                                                              org.aspectj.runtime.internal.AroundClosure closure,
                                                              JoinPoint thisJoinPoint
                                                             )
    {
        Signature sig = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object plugin2 = thisJoinPoint.getThis();
        TimingHook handler;
        try
        {
            CtxPluginAnnotation annotated = aspect.getAnnotation(sig);
            // Without an annotation the wrapped call runs directly and null is returned.
            if (annotated == null)
            {
                callPostponeEnterTransition(plugin,joinPoint);
                return null;
            }

            String pluginName = annotated.plugin();

            aspect.loadPlugin(pluginName,plugin2,annotated);
            handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)plugin2,pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+plugin2.getClass().getCanonicalName());
                callPostponeEnterTransition(plugin,joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError e)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase can stop the wrapped call by returning a Result with success false.
        AbstractHook.Result act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
                                                                      plugin2,
                                                                      method,
                                                                      thisJoinPoint.getArgs(),
                                                                      null
                                                                     );
        boolean invokeAfter;
        if (act == null)
        {
            act = new AbstractHook.Result();
            callPostponeEnterTransition(plugin,joinPoint);
            act.value = null;
            invokeAfter = false;
        }
        else
        {
            // handled alone decides whether the AFTER phase runs, even when the wrapped call was
            // skipped.
            invokeAfter = act.handled;
            if (act.success)
            {
                if (act.arguments != null)
                {
                    try
                    {
                        act.value = method.invoke(plugin2,act.arguments);
                    }
                    catch (Exception ex)
                    {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",ex);
                        act.exception = ex;
                    }
                }
                else
                {
                    callPostponeEnterTransition(plugin,joinPoint);
                    act.value = null;
                }
            }
        }
        if (invokeAfter)
        {
            act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                                                      plugin2,
                                                      method,
                                                      thisJoinPoint.getArgs(),
                                                      act
                                                     );
        }
        return act.value;
    }

    // Lets the plugin's handler run before and, if it asks to, after the wrapped call
    private static final Object recreateAdvice(TabActivity plugin,
                                               JoinPoint joinPoint,
                                               PluginAspect aspect,
                                               org.aspectj.runtime.internal.AroundClosure closure,
                                               JoinPoint thisJoinPoint
                                              )
    {
        Signature sig = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object plugin2 = thisJoinPoint.getThis();
        TimingHook handler;
        try
        {
            CtxPluginAnnotation annotated = aspect.getAnnotation(sig);
            // Without an annotation the wrapped call runs at once with no handler involved.
            if (annotated == null)
            {
                callRecreate(plugin,joinPoint);
                return null;
            }

            String pluginName = annotated.plugin();

            aspect.loadPlugin(pluginName,plugin2,annotated);
            handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)plugin2,pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+plugin2.getClass().getCanonicalName());
                callRecreate(plugin,joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError e)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase runs before the wrapped call. Returning success false keeps it from
        // running.
        AbstractHook.Result act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
                                                                      plugin2,
                                                                      method,
                                                                      thisJoinPoint.getArgs(),
                                                                      null
                                                                     );
        boolean invokeAfter;
        if (act == null)
        {
            act = new AbstractHook.Result();
            callRecreate(plugin,joinPoint);
            act.value = null;
            invokeAfter = false;
        }
        else
        {
            invokeAfter = act.handled;
            // Skipping the wrapped call here leaves the activity unchanged. The caller still gets
            // null.
            if (act.success)
            {
                if (act.arguments != null)
                {
                    try
                    {
                        act.value = method.invoke(plugin2,act.arguments);
                    }
                    catch (Exception ex)
                    {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",ex);
                        act.exception = ex;
                    }
                }
                else
                {
                    // No replacement arguments, so the wrapped call runs as the caller made it.
                    callRecreate(plugin,joinPoint);
                    act.value = null;
                }
            }
        }
        if (invokeAfter)
        {
            act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                                                      plugin2,
                                                      method,
                                                      thisJoinPoint.getArgs(),
                                                      act
                                                     );
        }
        return act.value;
    }

    // Lets the plugin's handler run before and, if it asks to, after the wrapped call
    private static final Object registerComponentCallbacksAdvice(TabActivity plugin,
                                                                 ComponentCallbacks callback,
                                                                 JoinPoint joinPoint,
                                                                 PluginAspect aspect,
                                                                 org.aspectj.runtime.internal.AroundClosure closure,
                                                                 JoinPoint thisJoinPoint
                                                                )
    {
        Signature sig = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object plugin2 = thisJoinPoint.getThis();
        TimingHook handler;
        try
        {
            CtxPluginAnnotation annotated = aspect.getAnnotation(sig);
            // Without an annotation the callback is passed straight to the wrapped call.
            if (annotated == null)
            {
                callRegisterComponentCallbacks(plugin,callback,joinPoint);
                return null;
            }

            String pluginName = annotated.plugin();

            aspect.loadPlugin(pluginName,plugin2,annotated);
            handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)plugin2,pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+plugin2.getClass().getCanonicalName());
                callRegisterComponentCallbacks(plugin,callback,joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError e)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase sees the callback in the original arguments and may substitute another via
        // act.arguments.
        AbstractHook.Result act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
                                                                      plugin2,
                                                                      method,
                                                                      thisJoinPoint.getArgs(),
                                                                      null
                                                                     );
        boolean invokeAfter;
        if (act == null)
        {
            act = new AbstractHook.Result();
            callRegisterComponentCallbacks(plugin,callback,joinPoint);
            act.value = null;
            invokeAfter = false;
        }
        else
        {
            invokeAfter = act.handled;
            // With success false the callback is not passed to the wrapped call.
            if (act.success)
            {
                if (act.arguments != null)
                {
                    try
                    {
                        // A replacement array must hold one ComponentCallbacks, or the reflective
                        // call fails and the error is recorded.
                        act.value = method.invoke(plugin2,act.arguments);
                    }
                    catch (Exception ex)
                    {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",ex);
                        act.exception = ex;
                    }
                }
                else
                {
                    callRegisterComponentCallbacks(plugin,callback,joinPoint);
                    act.value = null;
                }
            }
        }
        if (invokeAfter)
        {
            act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                                                      plugin2,
                                                      method,
                                                      thisJoinPoint.getArgs(),
                                                      act
                                                     );
        }
        return act.value;
    }

    // Lets the plugin's handler run before and, if it asks to, after the wrapped call
    private static final Object registerForContextMenuAdvice(TabActivity plugin,
                                                             View view,
                                                             JoinPoint joinPoint,
                                                             PluginAspect aspect,
                                                             org.aspectj.runtime.internal.AroundClosure closure,
                                                             JoinPoint thisJoinPoint
                                                            )
    {
        Signature sig = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object plugin2 = thisJoinPoint.getThis();
        TimingHook handler;
        try
        {
            CtxPluginAnnotation annotated = aspect.getAnnotation(sig);
            // Without an annotation the view is passed straight to the wrapped call.
            if (annotated == null)
            {
                callRegisterForContextMenu(plugin,view,joinPoint);
                return null;
            }

            String pluginName = annotated.plugin();

            aspect.loadPlugin(pluginName,plugin2,annotated);
            handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)plugin2,pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+plugin2.getClass().getCanonicalName());
                callRegisterForContextMenu(plugin,view,joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError e)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase may swap the view through act.arguments or block the call with success
        // false.
        AbstractHook.Result act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
                                                                      plugin2,
                                                                      method,
                                                                      thisJoinPoint.getArgs(),
                                                                      null
                                                                     );
        boolean invokeAfter;
        if (act == null)
        {
            act = new AbstractHook.Result();
            callRegisterForContextMenu(plugin,view,joinPoint);
            act.value = null;
            invokeAfter = false;
        }
        else
        {
            invokeAfter = act.handled;
            // If success is false the view is not passed to the wrapped call.
            if (act.success)
            {
                if (act.arguments != null)
                {
                    try
                    {
                        act.value = method.invoke(plugin2,act.arguments);
                    }
                    catch (Exception ex)
                    {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",ex);
                        act.exception = ex;
                    }
                }
                else
                {
                    callRegisterForContextMenu(plugin,view,joinPoint);
                    act.value = null;
                }
            }
        }
        if (invokeAfter)
        {
            act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                                                      plugin2,
                                                      method,
                                                      thisJoinPoint.getArgs(),
                                                      act
                                                     );
        }
        return act.value;
    }

    // Lets the plugin's handler run before and, if it asks to, after the wrapped call
    private static final Object registerReceiverAdvice(TabActivity plugin,
                                                       BroadcastReceiver receiver,
                                                       IntentFilter filter,
                                                       JoinPoint joinPoint,
                                                       PluginAspect aspect,
                                                       org.aspectj.runtime.internal.AroundClosure closure,
                                                       JoinPoint thisJoinPoint
                                                      )
    {
        Signature sig = thisJoinPoint.getSignature();
        Method method = aspect.getMethod(sig);
        Object plugin2 = thisJoinPoint.getThis();
        TimingHook handler;
        try
        {
            CtxPluginAnnotation annotated = aspect.getAnnotation(sig);
            // Without an annotation the wrapped call's result goes straight back to the caller.
            if (annotated == null)
            {
                return callRegisterReceiver(plugin,receiver,filter,joinPoint);
            }

            String pluginName = annotated.plugin();

            aspect.loadPlugin(pluginName,plugin2,annotated);
            handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)plugin2,pluginName);
            if (handler == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+plugin2.getClass().getCanonicalName());
                return callRegisterReceiver(plugin,receiver,filter,joinPoint);
            }
        }
        catch (IncompatibleClassChangeError e)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase sees receiver and filter in that order. Replacement arguments must keep
        // that order and arity.
        AbstractHook.Result act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
                                                                      plugin2,
                                                                      method,
                                                                      thisJoinPoint.getArgs(),
                                                                      null
                                                                     );
        boolean invokeAfter;
        if (act == null)
        {
            act = new AbstractHook.Result();
            act.value = callRegisterReceiver(plugin,receiver,filter,joinPoint);
            invokeAfter = false;
        }
        else
        {
            invokeAfter = act.handled;
            // With success false the receiver is not passed to the wrapped call. The caller gets
            // the handler's act.value instead.
            if (act.success)
            {
                if (act.arguments != null)
                {
                    try
                    {
                        // Reflection uses the Method taken from this signature, so replacements
                        // cannot choose a different overload.
                        act.value = method.invoke(plugin2,act.arguments);
                    }
                    catch (Exception ex)
                    {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",ex);
                        act.exception = ex;
                    }
                }
                else
                {
                    act.value = callRegisterReceiver(plugin,receiver,filter,joinPoint);
                }
            }
        }
        if (invokeAfter)
        {
            // The AFTER phase sees the wrapped call's result, or a stored exception, before the
            // caller does.
            act = (AbstractHook.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                                                      plugin2,
                                                      method,
                                                      thisJoinPoint.getArgs(),
                                                      act
                                                     );
        }
        // Returns the wrapped call's result unless a handler replaced it.
        return act.value;
    }

}
