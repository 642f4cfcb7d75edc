package draleVel.android.app;

import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookInvocation.HookResult;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/*
 * Around-advice bodies that route the wrapped calls through the plugin handler
 * named by the CtxPluginAnnotation, falling back to the original call.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    /**
     * Around advice for getFragmentManager. It runs the BEFORE hook of the plugin handler, then
     * the unwrapped body getFragmentManager_aroundBody118 unless the hook says otherwise, then the
     * AFTER hook if the call was handled. The closure argument is not read; the body is called
     * directly with targetObject and thisJoinPoint.
     */
    private static final Object getFragmentManager_aroundBody119$advice(TabActivity targetObject,
                                                         JoinPoint thisJoinPoint,
                                                         PluginAspect aspect,
                                                         AroundClosure closure,
                                                         JoinPoint nested) {
        Signature signature = nested.getSignature();
        // The method is resolved before the try block because both hook phases need it, and so
        // does the reflective call made with replacement arguments.
        Method origMethod = aspect.getMethod2(signature);
        Object thiz = nested.getThis();
        TimingHook handler;
        try {
            // Only reading the annotation, loading the plugin and looking up the handler sit
            // inside the try. An error raised by handler.invoke is not caught here.
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            // With no annotation on the signature, the call goes straight to the unwrapped body
            // with no handler and no logging.
            if (pluginAnnotation == null) {
                return getFragmentManager_aroundBody118(targetObject, thisJoinPoint);
            }

            String className = pluginAnnotation.plugin();
            // The plugin is loaded before the lookup below, and the lookup uses the same class
            // name.
            aspect.loadPlugin(className, thiz, pluginAnnotation);

            // The cast holds because this class implements ContextHolder. A handler that is not a
            // TimingHook fails here with ClassCastException, which the catch below does not
            // handle.
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, className);
            if (handler == null) {
                // A missing handler is logged but is not fatal. The original behaviour is kept by
                // falling back to the unwrapped body.
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
                return getFragmentManager_aroundBody118(targetObject, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError thr) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            // A fresh error carrying a fixed message is thrown in place of the caught one. Callers
            // see IncompatibleClassChangeError either way.
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean bl;

        // The BEFORE phase receives the original call arguments and a null previous result.
        HookResult help = (HookResult)handler.invoke(TimingHook.HookPhase.BEFORE, thiz, origMethod, nested.getArgs(), null);
        // A null result means the handler declined the call. The unwrapped body runs and the AFTER
        // phase is skipped.
        if (help == null) {
            help = new HookResult();
            help.value = getFragmentManager_aroundBody118(targetObject, thisJoinPoint);
            bl = false;
        }
        else {
            // The handled flag alone decides whether the AFTER phase runs. It is read before
            // success is checked, so a handled call that did not succeed still reaches AFTER.
            bl = help.handled;
            // When success is false the original method is not called. The value returned is
            // whatever the handler put in help.value, which may be null.
            if (help.success) {
                // Replacement arguments switch the call to reflection on origMethod, invoked with
                // the handler's arguments on the same object.
                if (help.arguments != null) {
                    try {
                        help.value = origMethod.invoke(thiz, help.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // A failure in the reflective call is not rethrown. It is stored for the
                        // AFTER phase, and help.value keeps the value the handler set.
                        help.exception = e;
                    }
                }
                else {
                    // Success with no replacement arguments runs the unwrapped body unchanged.
                    help.value = getFragmentManager_aroundBody118(targetObject, thisJoinPoint);
                }
            }
        }

        // The AFTER result replaces help entirely. It must be non-null, because its value is read
        // directly below.
        if (bl) {
            help = (HookResult)handler.invoke(TimingHook.HookPhase.AFTER, thiz, origMethod, nested.getArgs(), help);
        }
        // Whatever value the last phase left in help is returned, whether it came from the handler
        // or from the body.
        return help.value;
    }

    /**
     * Around advice for getIntent. It follows the same flow as the getFragmentManager advice
     * above, with getIntent_aroundBody22 as the unwrapped body.
     */
    private static final Object getIntent_aroundBody23$advice(TabActivity targetObject,
                                                         JoinPoint thisJoinPoint,
                                                         PluginAspect aspect,
                                                         AroundClosure closure,
                                                         JoinPoint nested) {
        Signature signature = nested.getSignature();
        Method origMethod = aspect.getMethod2(signature);
        Object thiz = nested.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            // No annotation means the handler is bypassed and the plain getIntent body runs.
            if (pluginAnnotation == null) {
                return getIntent_aroundBody22(targetObject, thisJoinPoint);
            }

            String className = pluginAnnotation.plugin();
            aspect.loadPlugin(className, thiz, pluginAnnotation);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, className);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
                return getIntent_aroundBody22(targetObject, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError thr) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean bl;

        HookResult help = (HookResult)handler.invoke(TimingHook.HookPhase.BEFORE, thiz, origMethod, nested.getArgs(), null);
        if (help == null) {
            help = new HookResult();
            help.value = getIntent_aroundBody22(targetObject, thisJoinPoint);
            bl = false;
        }
        else {
            bl = help.handled;
            if (help.success) {
                if (help.arguments != null) {
                    try {
                        help.value = origMethod.invoke(thiz, help.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        help.exception = e;
                    }
                }
                else {
                    help.value = getIntent_aroundBody22(targetObject, thisJoinPoint);
                }
            }
        }

        if (bl) {
            help = (HookResult)handler.invoke(TimingHook.HookPhase.AFTER, thiz, origMethod, nested.getArgs(), help);
        }
        return help.value;
    }

    /**
     * Around advice for getLastNonConfigurationInstance. It follows the same flow as the
     * getFragmentManager advice, with getLastNonConfigurationInstance_aroundBody110 as the
     * unwrapped body.
     */
    private static final Object getLastNonConfigurationInstance_aroundBody111$advice(TabActivity targetObject,
                                                         JoinPoint thisJoinPoint,
                                                         PluginAspect aspect,
                                                         AroundClosure closure,
                                                         JoinPoint nested) {
        Signature signature = nested.getSignature();
        Method origMethod = aspect.getMethod2(signature);
        Object thiz = nested.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return getLastNonConfigurationInstance_aroundBody110(targetObject, thisJoinPoint);
            }

            String className = pluginAnnotation.plugin();
            aspect.loadPlugin(className, thiz, pluginAnnotation);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, className);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
                return getLastNonConfigurationInstance_aroundBody110(targetObject, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError thr) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean bl;

        HookResult help = (HookResult)handler.invoke(TimingHook.HookPhase.BEFORE, thiz, origMethod, nested.getArgs(), null);
        if (help == null) {
            help = new HookResult();
            help.value = getLastNonConfigurationInstance_aroundBody110(targetObject, thisJoinPoint);
            bl = false;
        }
        else {
            bl = help.handled;
            // When success is false the body is not called, so any value the handler set is
            // returned in its place.
            if (help.success) {
                if (help.arguments != null) {
                    try {
                        help.value = origMethod.invoke(thiz, help.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        help.exception = e;
                    }
                }
                else {
                    help.value = getLastNonConfigurationInstance_aroundBody110(targetObject, thisJoinPoint);
                }
            }
        }

        if (bl) {
            help = (HookResult)handler.invoke(TimingHook.HookPhase.AFTER, thiz, origMethod, nested.getArgs(), help);
        }
        return help.value;
    }

    /**
     * Around advice for getLayoutInflater. It follows the same flow as the getFragmentManager
     * advice, with getLayoutInflater_aroundBody254 as the unwrapped body.
     */
    private static final Object getLayoutInflater_aroundBody255$advice(TabActivity targetObject,
                                                         JoinPoint thisJoinPoint,
                                                         PluginAspect aspect,
                                                         AroundClosure closure,
                                                         JoinPoint nested) {
        Signature signature = nested.getSignature();
        Method origMethod = aspect.getMethod2(signature);
        Object thiz = nested.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return getLayoutInflater_aroundBody254(targetObject, thisJoinPoint);
            }

            String className = pluginAnnotation.plugin();
            aspect.loadPlugin(className, thiz, pluginAnnotation);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, className);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
                return getLayoutInflater_aroundBody254(targetObject, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError thr) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean bl;

        HookResult help = (HookResult)handler.invoke(TimingHook.HookPhase.BEFORE, thiz, origMethod, nested.getArgs(), null);
        if (help == null) {
            help = new HookResult();
            help.value = getLayoutInflater_aroundBody254(targetObject, thisJoinPoint);
            bl = false;
        }
        else {
            // The AFTER phase runs only when the BEFORE result marked the call as handled.
            bl = help.handled;
            if (help.success) {
                if (help.arguments != null) {
                    try {
                        help.value = origMethod.invoke(thiz, help.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        help.exception = e;
                    }
                }
                else {
                    help.value = getLayoutInflater_aroundBody254(targetObject, thisJoinPoint);
                }
            }
        }

        if (bl) {
            help = (HookResult)handler.invoke(TimingHook.HookPhase.AFTER, thiz, origMethod, nested.getArgs(), help);
        }
        return help.value;
    }

    /**
     * Around advice for getLoaderManager. It follows the same flow as the getFragmentManager
     * advice, with getLoaderManager_aroundBody30 as the unwrapped body.
     */
    private static final Object getLoaderManager_aroundBody31$advice(TabActivity targetObject,
                                                         JoinPoint thisJoinPoint,
                                                         PluginAspect aspect,
                                                         AroundClosure closure,
                                                         JoinPoint nested) {
        Signature signature = nested.getSignature();
        Method origMethod = aspect.getMethod2(signature);
        Object thiz = nested.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return getLoaderManager_aroundBody30(targetObject, thisJoinPoint);
            }

            String className = pluginAnnotation.plugin();
            aspect.loadPlugin(className, thiz, pluginAnnotation);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, className);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
                return getLoaderManager_aroundBody30(targetObject, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError thr) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean bl;

        HookResult help = (HookResult)handler.invoke(TimingHook.HookPhase.BEFORE, thiz, origMethod, nested.getArgs(), null);
        if (help == null) {
            help = new HookResult();
            help.value = getLoaderManager_aroundBody30(targetObject, thisJoinPoint);
            bl = false;
        }
        else {
            bl = help.handled;
            if (help.success) {
                if (help.arguments != null) {
                    try {
                        help.value = origMethod.invoke(thiz, help.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The error from the reflective call goes to the AFTER phase through
                        // help.exception rather than to the caller.
                        help.exception = e;
                    }
                }
                else {
                    help.value = getLoaderManager_aroundBody30(targetObject, thisJoinPoint);
                }
            }
        }

        if (bl) {
            help = (HookResult)handler.invoke(TimingHook.HookPhase.AFTER, thiz, origMethod, nested.getArgs(), help);
        }
        return help.value;
    }

    /**
     * Around advice for getLocalClassName. It follows the same flow as the getFragmentManager
     * advice, with getLocalClassName_aroundBody356 as the unwrapped body.
     */
    private static final Object getLocalClassName_aroundBody357$advice(TabActivity targetObject,
                                                         JoinPoint thisJoinPoint,
                                                         PluginAspect aspect,
                                                         AroundClosure closure,
                                                         JoinPoint nested) {
        Signature signature = nested.getSignature();
        Method origMethod = aspect.getMethod2(signature);
        Object thiz = nested.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return getLocalClassName_aroundBody356(targetObject, thisJoinPoint);
            }

            String className = pluginAnnotation.plugin();
            aspect.loadPlugin(className, thiz, pluginAnnotation);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, className);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
                return getLocalClassName_aroundBody356(targetObject, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError thr) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean bl;

        HookResult help = (HookResult)handler.invoke(TimingHook.HookPhase.BEFORE, thiz, origMethod, nested.getArgs(), null);
        if (help == null) {
            help = new HookResult();
            help.value = getLocalClassName_aroundBody356(targetObject, thisJoinPoint);
            bl = false;
        }
        else {
            bl = help.handled;
            if (help.success) {
                if (help.arguments != null) {
                    try {
                        help.value = origMethod.invoke(thiz, help.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        help.exception = e;
                    }
                }
                else {
                    help.value = getLocalClassName_aroundBody356(targetObject, thisJoinPoint);
                }
            }
        }

        // The AFTER result must not be null, because its value is returned without a check.
        if (bl) {
            help = (HookResult)handler.invoke(TimingHook.HookPhase.AFTER, thiz, origMethod, nested.getArgs(), help);
        }
        return help.value;
    }

    /**
     * Around advice for getMainLooper. It follows the same flow as the getFragmentManager advice,
     * with getMainLooper_aroundBody446 as the unwrapped body.
     */
    private static final Object getMainLooper_aroundBody447$advice(TabActivity targetObject,
                                                         JoinPoint thisJoinPoint,
                                                         PluginAspect aspect,
                                                         AroundClosure closure,
                                                         JoinPoint nested) {
        Signature signature = nested.getSignature();
        Method origMethod = aspect.getMethod2(signature);
        Object thiz = nested.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                return getMainLooper_aroundBody446(targetObject, thisJoinPoint);
            }

            String className = pluginAnnotation.plugin();
            aspect.loadPlugin(className, thiz, pluginAnnotation);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, className);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
                return getMainLooper_aroundBody446(targetObject, thisJoinPoint);
            }
        }
        catch (IncompatibleClassChangeError thr) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean bl;

        // The handler sees the original arguments and no previous result.
        HookResult help = (HookResult)handler.invoke(TimingHook.HookPhase.BEFORE, thiz, origMethod, nested.getArgs(), null);
        if (help == null) {
            help = new HookResult();
            help.value = getMainLooper_aroundBody446(targetObject, thisJoinPoint);
            bl = false;
        }
        else {
            bl = help.handled;
            if (help.success) {
                if (help.arguments != null) {
                    try {
                        help.value = origMethod.invoke(thiz, help.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        help.exception = e;
                    }
                }
                else {
                    help.value = getMainLooper_aroundBody446(targetObject, thisJoinPoint);
                }
            }
        }

        if (bl) {
            help = (HookResult)handler.invoke(TimingHook.HookPhase.AFTER, thiz, origMethod, nested.getArgs(), help);
        }
        return help.value;
    }

    /**
     * Around advice for getMaxNumPictureInPictureActions. The flow matches the getFragmentManager
     * advice, but the unwrapped body returns an int, so every direct call boxes its result. The
     * advice itself returns Object.
     */
    private static final Object getMaxNumPictureInPictureActions_aroundBody105$advice(TabActivity targetObject,
                                                         JoinPoint thisJoinPoint,
                                                         PluginAspect aspect,
                                                         AroundClosure closure,
                                                         JoinPoint nested) {
        Signature signature = nested.getSignature();
        Method origMethod = aspect.getMethod2(signature);
        Object thiz = nested.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);
            if (pluginAnnotation == null) {
                // Conversions.intObject boxes the primitive result, so a body returning 3 yields
                // Integer 3.
                return Conversions.intObject(getMaxNumPictureInPictureActions_aroundBody104(targetObject, thisJoinPoint));
            }

            String className = pluginAnnotation.plugin();
            aspect.loadPlugin(className, thiz, pluginAnnotation);

            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, className);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
                return Conversions.intObject(getMaxNumPictureInPictureActions_aroundBody104(targetObject, thisJoinPoint));
            }
        }
        catch (IncompatibleClassChangeError thr) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean bl;

        HookResult help = (HookResult)handler.invoke(TimingHook.HookPhase.BEFORE, thiz, origMethod, nested.getArgs(), null);
        if (help == null) {
            help = new HookResult();
            help.value = Conversions.intObject(getMaxNumPictureInPictureActions_aroundBody104(targetObject, thisJoinPoint));
            bl = false;
        }
        else {
            bl = help.handled;
            if (help.success) {
                if (help.arguments != null) {
                    try {
                        // The reflective invoke already returns the result boxed, so no conversion
                        // is applied on this path.
                        help.value = origMethod.invoke(thiz, help.arguments);
                    }
                    catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        help.exception = e;
                    }
                }
                else {
                    // This path is boxed the same way as the fallbacks, so help.value always holds
                    // an Integer or null.
                    help.value = Conversions.intObject(getMaxNumPictureInPictureActions_aroundBody104(targetObject, thisJoinPoint));
                }
            }
        }

        if (bl) {
            help = (HookResult)handler.invoke(TimingHook.HookPhase.AFTER, thiz, origMethod, nested.getArgs(), help);
        }
        return help.value;
    }
}
