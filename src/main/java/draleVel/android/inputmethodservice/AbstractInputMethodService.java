/*
 * Wraps the platform input-method service base class so that creation, database opening,
 * system-service lookup and application-context lookup pass through advice before reaching the
 * platform. Each advised public method builds an AspectJ JoinPoint from a static descriptor made
 * in the static initializer. It hands that join point to a static advise method, which may consult
 * a plugin handler and then calls a ctx_ method that goes straight to the superclass. The plugin
 * handler gets a BEFORE call that can stop the call, replace its arguments or mark it handled, and
 * a handled call also gets an AFTER call that can change the result. Per-instance handler, plugin
 * object and lock live in three public fields that the plugin aspect reaches through the accessor
 * methods.
 */
package draleVel.android.inputmethodservice;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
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
 * Names the plugin that the advise methods load and ask for a handler, when getAnnotation2
 * resolves such an annotation for an advised signature.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class AbstractInputMethodService extends android.inputmethodservice.AbstractInputMethodService implements ContextHolder {
    /**
     * Static join-point descriptors filled once by ajc$preClinit: 0 is onCreate, 1 the
     * three-argument openOrCreateDatabase, 2 the four-argument one, and 3 getSystemService.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    /**
     * Per-instance state set up by PluginAspect: the lock object from initCtxLock, the installed
     * handler and the plugin object, read and written through the ajc$interField accessors below.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static {
        // Must run before any advised method, since each one passes a descriptor from here to
        // Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * Resets handler and plugin object and creates the lock during construction, so the
     * synchronized accessors have their state before onCreate runs.
     */
    public AbstractInputMethodService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    @Override
    public Context getApplicationContext() {
        // No join point is built here; the advice returns the tracked real application when one is
        // recorded, and otherwise the platform's own context.
        return (Context) adviseGetApplicationContext(this, ApplicationAspect.getInstance(), (AroundClosure) null);
    }

    @Override
    public Handler2 getHandler(String handlerName) {
        // Handler and plugin-object access goes through PluginAspect's synchronized helpers rather
        // than reading the fields directly.
        return PluginAspect.getHandlerSynchronized(this, handlerName);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public Object getSystemService(String name) {
        // The join point carries this instance as both this and target plus the requested name,
        // and the clipboard handler receives the instance through getThis.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this, name);
        return adviseGetSystemService(this, name, makeJP, ClipboardAspect.getInstance(), name, (AroundClosure) null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        adviseOnCreate(this, makeJP, PluginAspect.getInstance(), (AroundClosure) null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The int mode is boxed so that the join point's argument array, which the handler sees
        // through getArgs, holds only objects.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{name, Conversions.intObject(mode), factory});
        return (SQLiteDatabase) adviseOpenOrCreateDatabase(this, name, mode, factory, makeJP, PluginAspect.getInstance(), (AroundClosure) null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
        return (SQLiteDatabase) adviseOpenOrCreateDatabaseWithHandler(this, name, mode, factory, errorHandler, makeJP, PluginAspect.getInstance(), (AroundClosure) null, makeJP);
    }

    @Override
    public void setHandler(String handlerName, Handler2 hook) {
        PluginAspect.setHandlerSynchronized(this, handlerName, hook);
    }

    @Override
    public void setObjectContext(Object plugin) {
        PluginAspect.setObjectSynchronized(this, plugin);
    }

    /**
     * The activity-start overrides only delegate to the superclass and pass through no advice.
     */
    @Override
    public void startActivities(Intent[] intent) {
        super.startActivities(intent);
    }

    @Override
    public void startActivities(Intent[] intent, Bundle bundle) {
        super.startActivities(intent, bundle);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
    }

    /**
     * Accessors for the three state fields, through which PluginAspect reads and writes them via
     * the ContextHolder contract.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
        this.ctxLock = ctxLock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
        this.obj = obj;
    }

    /**
     * The ctx_ methods are the way out of the advice to the platform: they call the superclass
     * directly, so calling them does not re-enter the advice in this class.
     */
    public Object ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    /**
     * Same direct superclass calls as the ctx_ methods, under a second name.
     */
    public Object super_ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    private static void ajc$preClinit() {
        // Each signature gives modifiers 1 (public), the method name, the declaring type,
        // colon-separated parameter types and names, no exceptions, and the return type;
        // getMethod2 and getAnnotation2 resolve against these.
        Factory factory = new Factory("<Unknown>", AbstractInputMethodService.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.inputmethodservice.AbstractInputMethodService", "", "", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.inputmethodservice.AbstractInputMethodService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.inputmethodservice.AbstractInputMethodService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.inputmethodservice.AbstractInputMethodService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    /**
     * Runs the platform onCreate; any exception is passed to PluginAspect.onException and then
     * rethrown unchanged, so the caller still sees the failure.
     */
    private static final void invokeOnCreate(AbstractInputMethodService object, JoinPoint jp) {
        try {
            object.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Goes through the private super$ bridge because a static method cannot use super.
     */
    private static final Context invokeGetApplicationContext(AbstractInputMethodService caller) {
        return caller.super$getApplicationContext();
    }

    private static final Object invokeGetSystemService(AbstractInputMethodService caller, String name, JoinPoint jp) {
        return caller.ctx_getSystemService(name);
    }

    /**
     * Same report-then-rethrow wrapping as invokeOnCreate, around the platform database call.
     */
    private static final SQLiteDatabase invokeOpenOrCreateDatabase(AbstractInputMethodService object, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint jp) {
        try {
            return object.ctx_openOrCreateDatabase(name, mode, factory);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final SQLiteDatabase invokeOpenOrCreateDatabaseWithHandler(AbstractInputMethodService object, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint jp) {
        try {
            return object.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Example: once ComponentTracker.realApplication is set, every call returns it without
     * touching the superclass; before that, the platform context is returned and a warning with
     * its class name is logged on each call.
     */
    private static final Object adviseGetApplicationContext(AbstractInputMethodService caller, ApplicationAspect aspect, AroundClosure joinPoint) {
        Object applicationContext = ComponentTracker.realApplication;
        if (applicationContext == null) {
            applicationContext = invokeGetApplicationContext(caller);
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + applicationContext.getClass().getCanonicalName());
        }
        return applicationContext;
    }

    // The clipboard handler may substitute the returned system service.
    private static final Object adviseGetSystemService(AbstractInputMethodService caller, String originalName, JoinPoint joinPoint, ClipboardAspect aspect, String name, AroundClosure joinPoint2, JoinPoint joinPoint3) {
        // The real service is fetched first so the handler can inspect it.
        Object invokeGetSystemService = invokeGetSystemService(caller, name, joinPoint);
        Handler2.Result result = null;
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint3.getThis(), name, invokeGetSystemService);
        }
        // A handler result that is null or marked success leads to a second fetch of the real
        // service, and that is returned; only a result with success false makes result.value the
        // return value.
        return (result == null || result.success) ? invokeGetSystemService(caller, name, joinPoint) : result.value;
    }

    /**
     * Plugin dispatch for onCreate; every path that runs the original sets or returns a null value
     * because onCreate is void, so a non-null value only comes from replacement-argument
     * invocation or the AFTER phase.
     */
    private static final Object adviseOnCreate(AbstractInputMethodService caller, JoinPoint jp1, PluginAspect aspect, AroundClosure joinPoint1, JoinPoint joinPoint) {
        boolean execute;
        TimingHook handler;
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thizObject = joinPoint.getThis();
        try {
            CtxPluginAnnotation ctxannotation = aspect.getAnnotation2(signature);
            // Without an annotation on the signature, the original onCreate runs and no plugin is
            // involved.
            if (ctxannotation == null) {
                invokeOnCreate(caller, jp1);
                return null;
            }
            String name = ctxannotation.plugin();
            // loadPlugin runs before the lookup, so a handler it installs under this name can be
            // found by getHandlerByName.
            aspect.loadPlugin(name, thizObject, ctxannotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thizObject, name);
            // With no handler the call is logged and falls back to the original, so a missing
            // plugin does not block creation.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thizObject.getClass().getCanonicalName());
                invokeOnCreate(caller, jp1);
                return null;
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase: the handler sees the resolved method and the original arguments, and
        // returns either null to stay out or a Result whose success, arguments and handled fields
        // steer the rest.
        Handler2.Result handlerResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thizObject, method, joinPoint.getArgs(), null);
        // A null result runs the original and skips the AFTER phase.
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            invokeOnCreate(caller, jp1);
            handlerResult.value = null;
            execute = false;
        } else {
            // handled decides whether the AFTER phase runs, and success decides whether the method
            // runs at all; success false with handled true returns whatever value the handler set,
            // unless the AFTER phase changes it.
            execute = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        // Replacement arguments invoke the resolved Method reflectively on this
                        // object; a failure is stored in the Result's exception field rather than
                        // thrown, and this method itself returns only value.
                        handlerResult.value = method.invoke(thizObject, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    }
                } else {
                    invokeOnCreate(caller, jp1);
                    handlerResult.value = null;
                }
            }
        }
        if (execute) {
            // The AFTER phase's Result replaces handlerResult entirely, so its value is what gets
            // returned.
            handlerResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thizObject, method, joinPoint.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Same dispatch as adviseOnCreate, but the original's return value, the opened database, is
     * kept in handlerResult.value so the AFTER phase can see or replace it.
     */
    private static final Object adviseOpenOrCreateDatabase(AbstractInputMethodService caller, String dbName, int i, SQLiteDatabase.CursorFactory cf, JoinPoint jp1, PluginAspect aspect, AroundClosure joinPoint1, JoinPoint joinPoint) {
        boolean execute;
        TimingHook handler;
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thizObject = joinPoint.getThis();
        try {
            CtxPluginAnnotation ctxannotation = aspect.getAnnotation2(signature);
            // Unannotated or handler-less calls return the platform database directly, without
            // building a Result.
            if (ctxannotation == null) {
                return invokeOpenOrCreateDatabase(caller, dbName, i, cf, jp1);
            }
            String name = ctxannotation.plugin();
            aspect.loadPlugin(name, thizObject, ctxannotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thizObject, name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thizObject.getClass().getCanonicalName());
                return invokeOpenOrCreateDatabase(caller, dbName, i, cf, jp1);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thizObject, method, joinPoint.getArgs(), null);
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            // The handler declined, so the platform database is returned as is, with no AFTER
            // phase.
            handlerResult.value = invokeOpenOrCreateDatabase(caller, dbName, i, cf, jp1);
            execute = false;
        } else {
            execute = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thizObject, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    }
                } else {
                    handlerResult.value = invokeOpenOrCreateDatabase(caller, dbName, i, cf, jp1);
                }
            }
        }
        if (execute) {
            handlerResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thizObject, method, joinPoint.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Same flow as adviseOpenOrCreateDatabase, with the error handler also passed to the original
     * call.
     */
    private static final Object adviseOpenOrCreateDatabaseWithHandler(AbstractInputMethodService caller, String dbName, int i, SQLiteDatabase.CursorFactory cf, DatabaseErrorHandler eh, JoinPoint jp1, PluginAspect aspect, AroundClosure joinPoint1, JoinPoint joinPoint) {
        boolean execute;
        TimingHook handler;
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object thizObject = joinPoint.getThis();
        try {
            CtxPluginAnnotation ctxannotation = aspect.getAnnotation2(signature);
            if (ctxannotation == null) {
                return invokeOpenOrCreateDatabaseWithHandler(caller, dbName, i, cf, eh, jp1);
            }
            String name = ctxannotation.plugin();
            aspect.loadPlugin(name, thizObject, ctxannotation);
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thizObject, name);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thizObject.getClass().getCanonicalName());
                return invokeOpenOrCreateDatabaseWithHandler(caller, dbName, i, cf, eh, jp1);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handlerResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thizObject, method, joinPoint.getArgs(), null);
        if (handlerResult == null) {
            handlerResult = new Handler2.Result();
            handlerResult.value = invokeOpenOrCreateDatabaseWithHandler(caller, dbName, i, cf, eh, jp1);
            execute = false;
        } else {
            execute = handlerResult.handled;
            if (handlerResult.success) {
                if (handlerResult.arguments != null) {
                    try {
                        handlerResult.value = method.invoke(thizObject, handlerResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handlerResult.exception = e;
                    }
                } else {
                    handlerResult.value = invokeOpenOrCreateDatabaseWithHandler(caller, dbName, i, cf, eh, jp1);
                }
            }
        }
        if (execute) {
            handlerResult = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thizObject, method, joinPoint.getArgs(), handlerResult);
        }
        return handlerResult.value;
    }

    /**
     * Bridge that lets the static invokeGetApplicationContext reach the superclass implementation,
     * bypassing this class's override and its advice.
     */
    private Context super$getApplicationContext() {
        return super.getApplicationContext();
    }
}
