/*
 * Wraps the platform spell checker service so that its creation, database opening, system service
 * lookup and application context lookup pass through plugin, clipboard and application hooks
 * before they reach the platform implementation. Each intercepted public method builds a join
 * point from a static part prepared once in the static initializer and passes it to a static
 * advice method. That advice looks up the plugin named by an annotation, asks the plugin's handler
 * whether to run the call, run it with replacement arguments or skip it, and reaches the platform
 * through the ctx_ methods, which call super directly. Per-instance plugin state lives in three
 * public fields that the instance initializer resets and that ContextHolder accessors and
 * PluginAspect's synchronized helpers read and write.
 */
package draleVel.android.service.textservice;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ApplicationAspect;
import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The advice methods look up a CtxPluginAnnotation with getAnnotation2 and load the plugin it
 * names; when none is found the call goes straight to the platform implementation.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class SpellCheckerService extends android.service.textservice.SpellCheckerService implements ContextHolder {
	/**
	 * Plain field accessors through which the aspect reaches the per-instance state; unlike
	 * getObjectContext and setObjectContext, they do not go through PluginAspect's synchronized
	 * helpers.
	 */
	@Override public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() { return ctxLock;}
	@Override public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() { return handler;}
	@Override public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() { return obj;}
	@Override public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) { this.ctxLock = ctxLock;}
	@Override public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) { this.handler = handler;}
	@Override public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) { this.obj = obj;}
	/**
	 * Calls the platform implementation directly; the advice uses this so that it does not
	 * re-enter the overriding getSystemService and loop.
	 */
	public Object ctx_getSystemService(String arg0)
	{
		return super.getSystemService(arg0);
	}
	/**
	 * Delegates to PluginAspect, which receives this instance together with the plugin name.
	 */
	@Override
	public void setHandler(String pluginName, Handler2 scriptHandler) {
		PluginAspect.setHandlerSynchronized(this,pluginName, scriptHandler);
	}
	/**
	 * Reaches the platform onCreate without passing through the overriding onCreate below, which
	 * would otherwise call its own advice again.
	 */
	public  void ctx_onCreate()
	{
		super.onCreate();
	}
	/**
	 * Direct route to the platform database opener, used by the advice so that the wrapped
	 * override is not re-entered.
	 */
	public SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2)
	{
		return super.openOrCreateDatabase(arg0, arg1, arg2);
	}
	public SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3)
	{
		return super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
	}
	@Override
	public Handler2 getHandler(String pluginName) {
		return PluginAspect.getHandlerSynchronized(this,pluginName);
	}
	@Override
	public Object getObjectContext() {
		return PluginAspect.getObjectSynchronized(this);
	}

	@Override
	public void setObjectContext(Object object) {
		PluginAspect.setObjectSynchronized(this, object);
	}

	/**
	 * Same behaviour as the matching ctx_ method: each goes straight to the superclass
	 * implementation.
	 */
	public Object super_ctx_getSystemService(String arg0)
	{
		return super.getSystemService(arg0);
	}
	
	public  void super_ctx_onCreate()
	{
		super.onCreate();
	}
	
	public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2)
	{
		return super.openOrCreateDatabase(arg0, arg1, arg2);
	}
	
	public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3)
	{
		return super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
	}

	/**
	 * Activity launches only forward to the superclass; no hook is applied to them here.
	 */
	@Override
	public void startActivity(Intent arg0) {
		super.startActivity(arg0);
	}

	@Override
	public void startActivity(Intent arg0, Bundle arg1) {
		super.startActivity(arg0,arg1);
	}

	@Override
	public void startActivities(Intent[] arg0) {
		super.startActivities(arg0);
	}

	@Override
	public void startActivities(Intent[] arg0, Bundle arg1) {
		super.startActivities(arg0, arg1);
	}

    /**
     * Built once in ajc$preClinit and null until then; each intercepted call combines its static
     * part with the current instance and arguments.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart openOrCreateJoinPoint = null;

    private static JoinPoint.StaticPart openOrCreateWithHandlerJoinPoint = null;

    private static JoinPoint.StaticPart getSystemServiceJoinPoint = null;

    /**
     * These fields are public so the aspect accessors above can reach them; each instance starts
     * with its own values set by the initializer below.
     */
    public Object obj;

    public Handler2 handler;

    public Object ctxLock;

    {
        // Runs before any constructor body, so the handler and object are cleared and the lock
        // exists before a synchronized helper can be called on this instance.
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    static {
        // Must run before the first intercepted call, because Factory.makeJP would otherwise get
        // null static parts.
        ajc$preClinit();
    }

    /**
     * Runs the original onCreate; an exception is first reported to PluginAspect and then rethrown
     * unchanged, so callers still see it.
     */
    final private static void onCreate_aroundBody0(SpellCheckerService ajc$this, JoinPoint ajc$thisJoinPoint) {
        try {
            ajc$this.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    // Runs the plugin handler around the original call: BEFORE may replace the arguments or skip the call, AFTER runs when requested
    final private static Object onCreate_aroundBody1$advice(SpellCheckerService ajc$this, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
        TimingHook hook;
        Handler2.Result result = null;
        Object obj;
        // The signature, the reflective Method and the target object are gathered up front, so the
        // handler phases and the replacement-argument call below can use them.
        Signature signature = ajc$thisJoinPoint.getSignature();
        Method reflectivemeth = ajc$aspectInstance.getMethod2(signature);
        Object object = ajc$thisJoinPoint.getThis();
        try {
            CtxPluginAnnotation cpa = ajc$aspectInstance.getAnnotation2(signature);
            // Without an annotation no plugin is consulted; the original runs and null is returned
            // because onCreate is void.
            if (cpa == null) {
                onCreate_aroundBody0(ajc$this, thisJoinPoint);
                obj = null;
                return obj;
            }
            String pluginName = cpa.plugin();
            // The plugin is loaded before the handler lookup so that the handler it registers can
            // be found by name.
            ajc$aspectInstance.loadPlugin(pluginName, object, cpa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, pluginName);
            // A missing handler is logged but does not block service creation; the original still
            // runs.
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
                onCreate_aroundBody0(ajc$this, thisJoinPoint);
                obj = null;
                return obj;
            }
        } catch (java.lang.IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase receives the original arguments and no earlier result.
        result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, object, reflectivemeth, ajc$thisJoinPoint.getArgs(), null);
        boolean runAfter = false;
        // A null result means the handler does not take part: the original runs, and AFTER is
        // skipped because runAfter stays false.
        if (result == null) {
            result = new Handler2.Result();
            onCreate_aroundBody0(ajc$this, thisJoinPoint);
            result.value = null;
        } else {
            // Only the handled flag decides whether the AFTER phase runs, whatever success says.
            runAfter = result.handled;
            // When success is false the original is never called, and result.value keeps whatever
            // the handler put there; for example, a handler returning success=false with value V
            // yields V and skips the platform call.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // Replacement arguments are applied through reflection on the target
                        // object; a failure is stored in result.exception instead of being thrown,
                        // so the AFTER phase can inspect it.
                        result.value = reflectivemeth.invoke(object, result.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        result.exception = e2;
                    }
                } else {
                    onCreate_aroundBody0(ajc$this, thisJoinPoint);
                    result.value = null;
                }
            }
        }
        if (runAfter) {
            // The AFTER phase gets the current result and may return a different one, whose value
            // is what the caller receives.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, object, reflectivemeth, ajc$thisJoinPoint.getArgs(), result);
        }
        // For onCreate the returned value is discarded by the void caller.
        obj = result.value;
        return obj;
    }

    /**
     * Uses the private bridge below, because the static advice cannot call super itself and
     * calling getApplicationContext would recurse.
     */
    final private static Context getApplicationContext_aroundBody2(SpellCheckerService ajc$this) {
        return ajc$this.super$getApplicationContext();
    }

    // Prefers the tracked component; falls back to the real application context
    final private static Object getApplicationContext_aroundBody3$advice(SpellCheckerService ajc$this, ApplicationAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure) {
        Object obj = ComponentTracker.realApplication;
        if (obj == null) {
            obj = getApplicationContext_aroundBody2(ajc$this);
            // The warning marks the fallback path, where no tracked application has been recorded
            // yet.
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + obj.getClass().getCanonicalName());
        }
        return obj;
    }

    /**
     * Bridge that lets the static advice reach the superclass getApplicationContext.
     */
    private Context super$getApplicationContext() {
        return super.getApplicationContext();
    }

    /**
     * Runs the original three-argument open and reports any exception to PluginAspect before
     * rethrowing it.
     */
    final private static SQLiteDatabase openOrCreateDatabase_aroundBody4(SpellCheckerService ajc$this, String arg0, int arg1, CursorFactory arg2, JoinPoint ajc$thisJoinPoint) {
        try {
            return ajc$this.ctx_openOrCreateDatabase(arg0, arg1, arg2);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Follows the same BEFORE/AFTER flow as the onCreate advice, but keeps the database returned
     * by the original call as the result value; when the handler skips the call, the caller
     * receives the handler's value instead.
     */
    final private static Object openOrCreateDatabase_aroundBody5$advice(SpellCheckerService ajc$this, String arg0, int arg1, CursorFactory arg2, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
        TimingHook hook;
        Handler2.Result result = null;
        Object obj;
        Signature signature = ajc$thisJoinPoint.getSignature();
        Method reflectivemeth = ajc$aspectInstance.getMethod2(signature);
        Object object = ajc$thisJoinPoint.getThis();
        try {
            CtxPluginAnnotation cpa = ajc$aspectInstance.getAnnotation2(signature);
            if (cpa == null) {
                // Without an annotation the database is opened directly and returned with no
                // handler involvement.
                obj = openOrCreateDatabase_aroundBody4(ajc$this, arg0, arg1, arg2, thisJoinPoint);
                return obj;
            }
            String pluginName = cpa.plugin();
            ajc$aspectInstance.loadPlugin(pluginName, object, cpa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
                obj = openOrCreateDatabase_aroundBody4(ajc$this, arg0, arg1, arg2, thisJoinPoint);
                return obj;
            }
        } catch (java.lang.IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, object, reflectivemeth, ajc$thisJoinPoint.getArgs(), null);
        boolean runAfter = false;
        if (result == null) {
            result = new Handler2.Result();
            // Unlike onCreate, the original's return value is kept so that it reaches the caller
            // and the AFTER phase.
            result.value = openOrCreateDatabase_aroundBody4(ajc$this, arg0, arg1, arg2, thisJoinPoint);
        } else {
            runAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = reflectivemeth.invoke(object, result.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        result.exception = e2;
                    }
                } else {
                    result.value = openOrCreateDatabase_aroundBody4(ajc$this, arg0, arg1, arg2, thisJoinPoint);
                }
            }
        }
        if (runAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, object, reflectivemeth, ajc$thisJoinPoint.getArgs(), result);
        }
        obj = result.value;
        return obj;
    }

    /**
     * Four-argument counterpart of the wrapper above; it reports and then rethrows exceptions in
     * the same way.
     */
    final private static SQLiteDatabase openOrCreateDatabase_aroundBody6(SpellCheckerService ajc$this, String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3, JoinPoint ajc$thisJoinPoint) {
        try {
            return ajc$this.ctx_openOrCreateDatabase(arg0, arg1, arg2, arg3);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same decision flow as the three-argument advice; the DatabaseErrorHandler is passed through
     * to the original and is also part of the arguments the handler sees.
     */
    final private static Object openOrCreateDatabase_aroundBody7$advice(SpellCheckerService ajc$this, String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
        TimingHook hook;
        Handler2.Result result = null;
        Object obj;
        Signature signature = ajc$thisJoinPoint.getSignature();
        Method reflectivemeth = ajc$aspectInstance.getMethod2(signature);
        Object object = ajc$thisJoinPoint.getThis();
        try {
            CtxPluginAnnotation cpa = ajc$aspectInstance.getAnnotation2(signature);
            if (cpa == null) {
                obj = openOrCreateDatabase_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, thisJoinPoint);
                return obj;
            }
            String pluginName = cpa.plugin();
            ajc$aspectInstance.loadPlugin(pluginName, object, cpa);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
                obj = openOrCreateDatabase_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, thisJoinPoint);
                return obj;
            }
        } catch (java.lang.IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, object, reflectivemeth, ajc$thisJoinPoint.getArgs(), null);
        boolean runAfter = false;
        if (result == null) {
            result = new Handler2.Result();
            result.value = openOrCreateDatabase_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, thisJoinPoint);
        } else {
            runAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = reflectivemeth.invoke(object, result.arguments);
                    } catch (Exception e2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e2);
                        result.exception = e2;
                    }
                } else {
                    result.value = openOrCreateDatabase_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, thisJoinPoint);
                }
            }
        }
        if (runAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, object, reflectivemeth, ajc$thisJoinPoint.getArgs(), result);
        }
        obj = result.value;
        return obj;
    }

    /**
     * Fetches the real service through ctx_getSystemService, bypassing the overriding method.
     */
    final private static Object getSystemService_aroundBody8(SpellCheckerService ajc$this, String arg0, JoinPoint ajc$thisJoinPoint) {
        return ajc$this.ctx_getSystemService(arg0);
    }

    // The clipboard handler may supply a replacement service; otherwise the real service is returned
    final private static Object getSystemService_aroundBody9$advice(SpellCheckerService ajc$this, String arg0, JoinPoint thisJoinPoint, ClipboardAspect ajc$aspectInstance, String service, AroundClosure ajc$aroundClosure, JoinPoint ajc$thisJoinPoint) {
        // The real service is always fetched first, even when the clipboard handler replaces it,
        // because the handler receives it as input.
        Object obj = getSystemService_aroundBody8(ajc$this, service, thisJoinPoint);
        Handler2.Result result = null;
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(ajc$thisJoinPoint.getThis(), service, obj);
        }
        // A null result or an unsuccessful one leaves the real service in place.
        if (result == null || !result.success) {
            return obj;
        }
        return result.value;
    }

    private static void ajc$preClinit() {
        // Each static part records the method's modifiers, name, declaring type, colon-separated
        // parameter types and names, and return type, which getMethod2 and getAnnotation2 later
        // resolve.
        Factory factory = new Factory("<Unknown>", SpellCheckerService.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.service.textservice.SpellCheckerService", "", "", "", "void"), 0);
        openOrCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.textservice.SpellCheckerService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        openOrCreateWithHandlerJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.textservice.SpellCheckerService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        getSystemServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.textservice.SpellCheckerService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        // onCreate has no arguments, so the join point carries only this instance as both caller
        // and target.
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this);
        onCreate_aroundBody1$advice(this, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2) {
        // The int mode is boxed with Conversions.intObject so that it fits the Object[] the BEFORE
        // phase receives as arguments.
        JoinPoint makeJP = Factory.makeJP(openOrCreateJoinPoint, this, this, new Object[]{arg0, Conversions.intObject(arg1), arg2});
        // The cast applies to whatever the advice returns, including a value supplied by the
        // handler.
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody5$advice(this, arg0, arg1, arg2, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3) {
        // Same as the three-argument form, with the error handler added as a fourth join point
        // argument.
        JoinPoint makeJP = Factory.makeJP(openOrCreateWithHandlerJoinPoint, this, this, new Object[]{arg0, Conversions.intObject(arg1), arg2, arg3});
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody7$advice(this, arg0, arg1, arg2, arg3, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    public Object getSystemService(String arg0) {
        JoinPoint makeJP = Factory.makeJP(getSystemServiceJoinPoint, this, this, arg0);
        // arg0 is passed twice: once as the call argument and once as the service name that the
        // advice body uses.
        return getSystemService_aroundBody9$advice(this, arg0, makeJP, ClipboardAspect.getInstance(), arg0, null, makeJP);
    }

    @Override
    public Context getApplicationContext() {
        // No join point is built here; the advice needs only this instance and the
        // ApplicationAspect singleton.
        return (Context) getApplicationContext_aroundBody3$advice(this, ApplicationAspect.getInstance(), null);
    }
}
