/*
 * Routes the platform Fragment's onActivityCreated through a plugin hook chosen by the class
 * annotation. A static join point is prepared at class load, and each call wraps the bundle in a
 * runtime join point for the advice method. That method loads the plugin, finds a TimingHook for
 * this instance and, depending on the Result it gets back, runs the superclass work, reruns the
 * method with new arguments or skips it. Per-instance handler, object and lock state lives in
 * three public fields that PluginAspect reaches through accessors and synchronized helpers.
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
 * The plugin string in this annotation is what the advice passes to loadPlugin and
 * getHandlerByName, once getAnnotation2 yields a CtxPluginAnnotation.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxFragmentMonitor")
public class Fragment extends android.app.Fragment implements ContextHolder {
    
    /**
     * Context object slot, read and written by PluginAspect through the obj accessor pair.
     */
    public Object obj;
    
    /**
     * Handler slot used by PluginAspect through the handler accessors.
     */
    public Handler2 handler;
    
    /**
     * Lock slot, set up through initCtxLock in the constructor.
     */
    public Object ctxLock;
    
    /**
     * Shared static part for the intercepted method; the static initializer must fill it before
     * any call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    
    static {
        ajc$preClinit();
    }
    
    /**
     * ContextHolder accessors: plain reads and writes of the fields, with no synchronization here.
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
    
    public Fragment() {
        // The three PluginAspect calls prepare this instance's slots before any hook can run
        // against it.
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }
    
    @Override
    public void setHandler(final String s, final Handler2 handler) {
        // Handlers are stored and fetched by string key through PluginAspect's synchronized
        // helpers.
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
        Factory factory = new Factory("<Unknown>", Fragment.class);
        // The method signature describes a public void onActivityCreated taking one Bundle named
        // arg0 and declaring no exceptions.
        Fragment.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityCreated", "draleVel.android.app.Fragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }
    
    /**
     * The around body: it runs the superclass work and, on an exception, notifies
     * PluginAspect.onException before rethrowing the same exception.
     */
    private static final void onActivityCreated_aroundBody0(final Fragment fragment, final Bundle bundle, final JoinPoint joinPoint) {
        try {
            fragment.ctx_onActivityCreated(bundle);
        }
        catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }
    
    /**
     * Goes directly to android.app.Fragment, skipping the hook; the around body depends on this to
     * avoid re-entering the advice.
     */
    public void ctx_onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
    }
    
    /**
     * Same direct superclass call, without the exception reporting.
     */
    public void super_ctx_onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public void onActivityCreated(final Bundle bundle) {
        final JoinPoint.StaticPart ajc$tjp_0 = draleVel.android.app.Fragment.ajc$tjp_0;
        // this is passed as both this and target; the advice later uses getThis as the hook target
        // and getArgs as the original arguments.
        final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        onActivityCreated_aroundBody1$advice(this, bundle, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }
    
    private static final Object onActivityCreated_aroundBody1$advice(final Fragment fragment, final Bundle bundle, final JoinPoint joinPoint, final PluginAspect pluginAspect, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        final Object returnValue = null;
        final Signature signature = joinPoint2.getSignature();
        // The signature is kept in result only so the error log can print it.
        Object result = signature;
        final Method method2 = pluginAspect.getMethod2(signature);
        final Object target = joinPoint2.getThis();
        final TimingHook timingHook;
        try {
            final CtxPluginAnnotation annotation2 = pluginAspect.getAnnotation2(signature);
            // No annotation means there is no plugin, so the original runs and neither hook phase
            // is called.
            if (annotation2 == null) {
                onActivityCreated_aroundBody0(fragment, bundle, joinPoint);
                return returnValue;
            }
            final String plugin = annotation2.plugin();
            // Loading happens before the handler lookup, which uses the same plugin name.
            pluginAspect.loadPlugin(plugin, target, annotation2);
            timingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
            // A missing handler is logged and the original behaviour still runs.
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", new StringBuilder().append("Missing handler for ").append(target.getClass().getCanonicalName()).toString());
                onActivityCreated_aroundBody0(fragment, bundle, joinPoint);
                return returnValue;
            }
        }
        catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            LoggingAspect.wtf("MDX-JavaHooks", new StringBuilder().append("Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : ").append(result).toString());
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE gets the original arguments and a null prior Result; what it returns steers the
        // rest.
        Handler2.Result result2 = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method2, joinPoint2.getArgs(), null);
        result = result2;
        boolean b;
        // Null from BEFORE is treated as "not intercepted": the original runs and AFTER is
        // skipped.
        if (result == null) {
            result2 = new Handler2.Result();
            result = result2;
            onActivityCreated_aroundBody0(fragment, bundle, joinPoint);
            result2.value = null;
            b = false;
        }
        else {
            b = result2.handled;
            // When success is false, neither the original nor a reflective call runs; value is
            // left as BEFORE set it.
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        // Reflective rerun with the handler's arguments; failures are logged and
                        // kept in result2.exception instead of thrown.
                        result2.value = method2.invoke(target, result2.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", new StringBuilder().append("Exception thrown with replacement args").toString(), ex);
                        result2.exception = ex;
                    }
                }
                else {
                    onActivityCreated_aroundBody0(fragment, bundle, joinPoint);
                    result2.value = null;
                }
            }
        }
        // AFTER runs only when BEFORE set handled; it receives the current Result, and its
        // returned Result replaces it.
        if (b) {
            final TimingHook.HookPhase after = TimingHook.HookPhase.AFTER;
            result = after;
            result2 = (Handler2.Result)timingHook.invoke(after, target, method2, joinPoint2.getArgs(), result2);
        }
        return result2.value;
    }
}
