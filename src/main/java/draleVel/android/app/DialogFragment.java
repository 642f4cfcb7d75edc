/*
 * Routes the platform DialogFragment's onActivityCreated through a plugin hook instead of going
 * straight to the superclass. The public onActivityCreated builds an AspectJ join point and passes
 * it to the static advice method. That method reads the annotation, loads the plugin and fetches a
 * TimingHook for this instance. The hook then acts before the real work and, when it marks the
 * call handled, after it. The obj, handler and ctxLock fields hold per-instance state that
 * PluginAspect reaches through the accessor methods and the synchronized helpers.
 */
package draleVel.android.app;

import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * The advice takes a CtxPluginAnnotation from getAnnotation2 and uses its plugin string both to
 * load the plugin and as the name for getHandlerByName.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxFragmentMonitor")
public class DialogFragment extends android.app.DialogFragment implements ContextHolder {
    
    /**
     * Per-instance context object, exposed to PluginAspect through the obj accessor pair.
     */
    public Object obj;
    
    /**
     * Handler storage reached by PluginAspect through the handler accessor pair.
     */
    public Handler2 handler;
    
    /**
     * Lock slot that the constructor asks PluginAspect to initialize.
     */
    public Object ctxLock;
    
    /**
     * Static description of the onActivityCreated(Bundle) execution, built once and reused for
     * every call's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    
    static {
        // Must run at class load so the static part exists before the first onActivityCreated
        // builds a join point from it.
        ajc$preClinit();
    }
    
    /**
     * These accessors let PluginAspect read and write the three fields through ContextHolder; each
     * is a plain field access with no locking of its own.
     */
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return this.ctxLock;
    }
    
    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return this.handler;
    }
    
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return this.obj;
    }
    
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(final Object ctxLock) {
        this.ctxLock = ctxLock;
    }
    
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(final Handler2 handler) {
        this.handler = handler;
    }
    
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(final Object obj) {
        this.obj = obj;
    }
    
    public DialogFragment() {
        // Hands this instance to PluginAspect so the handler, object and lock slots are prepared
        // before any hook can use them.
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }
    
    @Override
    public void setHandler(final String s, final Handler2 handler) {
        // Registration and lookup both go through PluginAspect's synchronized helpers, keyed by
        // the string, rather than touching the field here.
        PluginAspect.setHandlerSynchronized(this, s, handler);
    }
    
    @Override
    public Handler2 getHandler(final String s) {
        return PluginAspect.getHandlerSynchronized(this, s);
    }
    
    @Override
    public void setObjectContext(final Object o) {
        PluginAspect.setObjectSynchronized(this, o);
    }
    
    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }
    
    private static void ajc$preClinit() {
        // Records the method-execution shape: public modifier flag "1", one Bundle parameter named
        // arg0, no declared exceptions and a void return.
        Factory factory = new Factory("<Unknown>", DialogFragment.class);
        DialogFragment.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityCreated", "draleVel.android.app.DialogFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }
    
    /**
     * Runs the real work via ctx_onActivityCreated. An exception is first reported to
     * PluginAspect.onException and then rethrown unchanged, so callers still see the original
     * failure.
     */
    private static final void onActivityCreated_aroundBody0(final DialogFragment dialogFragment, final Bundle bundle, final JoinPoint joinPoint) {
        try {
            dialogFragment.ctx_onActivityCreated(bundle);
        }
        catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }
    
    /**
     * Calls the platform implementation directly, bypassing the hook path; the around body uses
     * this when the original behaviour is wanted.
     */
    public void ctx_onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
    }
    
    /**
     * Also goes straight to the superclass, but without the exception reporting of the around
     * body.
     */
    public void super_ctx_onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public void onActivityCreated(final Bundle bundle) {
        final JoinPoint.StaticPart ajc$tjp_0 = draleVel.android.app.DialogFragment.ajc$tjp_0;
        // The join point carries this as both this and target, plus the bundle, so the advice can
        // read getThis and getArgs from it.
        final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        // The same join point fills both join point parameters and the closure is null, since the
        // advice calls the around body directly; the returned Object is dropped.
        onActivityCreated_aroundBody1$advice(this, bundle, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }
    
    private static final Object onActivityCreated_aroundBody1$advice(final DialogFragment dialogFragment, final Bundle bundle, final JoinPoint joinPoint, final PluginAspect pluginAspect, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        final Object returnValue = null;
        final Signature signature = joinPoint2.getSignature();
        // result briefly holds the signature so the error log below can print it; the BEFORE
        // result overwrites it.
        Object result = signature;
        final Method method2 = pluginAspect.getMethod2(signature);
        final Object target = joinPoint2.getThis();
        final TimingHook timingHook;
        try {
            final CtxPluginAnnotation annotation2 = pluginAspect.getAnnotation2(signature);
            // Without an annotation there is no plugin to ask, so the original runs and no hook
            // phase fires.
            if (annotation2 == null) {
                onActivityCreated_aroundBody0(dialogFragment, bundle, joinPoint);
                return returnValue;
            }
            final String plugin = annotation2.plugin();
            pluginAspect.loadPlugin(plugin, target, annotation2);
            timingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
            // A missing handler is logged and the call falls back to the original behaviour
            // instead of failing.
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", new StringBuilder().append("Missing handler for ").append(target.getClass().getCanonicalName()).toString());
                onActivityCreated_aroundBody0(dialogFragment, bundle, joinPoint);
                return returnValue;
            }
        }
        catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            // The error is logged with the signature and replaced by a new error of the same type,
            // so it still propagates.
            LoggingAspect.wtf("MDX-JavaHooks", new StringBuilder().append("Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : ").append(result).toString());
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result2 = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method2, joinPoint2.getArgs(), null);
        result = result2;
        boolean b;
        // A null BEFORE result means the handler made no decision: a fresh Result is made, the
        // original runs, and b stays false so AFTER is skipped.
        if (result == null) {
            result2 = new Handler2.Result();
            result = result2;
            onActivityCreated_aroundBody0(dialogFragment, bundle, joinPoint);
            result2.value = null;
            b = false;
        }
        else {
            // handled decides whether AFTER runs, and success decides whether the body runs. With
            // success true, arguments null and handled true, the original runs, value becomes
            // null, and AFTER gets that Result. With success false, the body is skipped and value
            // stays as the handler set it.
            b = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        // Replacement arguments are applied by calling method2 reflectively on the
                        // target; a thrown exception is logged and stored in result2.exception
                        // instead of propagating.
                        result2.value = method2.invoke(target, result2.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", new StringBuilder().append("Exception thrown with replacement args").toString(), ex);
                        result2.exception = ex;
                    }
                }
                else {
                    onActivityCreated_aroundBody0(dialogFragment, bundle, joinPoint);
                    result2.value = null;
                }
            }
        }
        if (b) {
            final TimingHook.HookPhase after = TimingHook.HookPhase.AFTER;
            result = after;
            // The Result returned by AFTER replaces the one built so far, so its value is what is
            // returned.
            result2 = (Handler2.Result)timingHook.invoke(after, target, method2, joinPoint2.getArgs(), result2);
        }
        return result2.value;
    }
}
