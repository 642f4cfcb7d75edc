/*
 * Routes a carrier service's lifecycle, database and system-service calls through plugin handlers
 * before they reach the Android base class. Each intercepted public method builds an AspectJ join
 * point from a static descriptor and passes it to a private static advice method. The advice reads
 * the CtxPluginAnnotation, loads the named plugin and asks its handler, in a BEFORE phase, whether
 * to run the real call, rerun it with replacement arguments or supply its own value; an optional
 * AFTER phase follows. Unchanged calls end in the ctx_ methods, which call super directly.
 * Per-instance plugin state lives in obj, handler and ctxLock, which PluginAspect reaches through
 * the ContextHolder accessors.
 */
package draleVel.android.service.carrier;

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
 * The plugin name given here is what each advice method reads with annotation.plugin(), loads, and
 * then uses to find its handler.
 */
@CtxPluginAnnotation(
        plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService"
)
public abstract class CarrierService extends android.service.carrier.CarrierService implements ContextHolder {

    /**
     * Descriptors for onCreate, the two openOrCreateDatabase overloads and getSystemService, in
     * that order. They are set once by the static initializer and must exist before any
     * intercepted call runs Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    /**
     * Per-instance state owned by PluginAspect. The constructor sets it up, and the ContextHolder
     * accessors below read and write it.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    /**
     * Subclasses inherit this setup. PluginAspect clears the object and handler slots first, then
     * sets up the lock, so any later synchronized get or set has a lock to use.
     */
    public CarrierService() {
        super();
        PluginAspect.clearObject(this);
        PluginAspect.clearHandler(this);
        PluginAspect.initCtxLock(this);
    }

    // Builds the static join point descriptors for the woven methods.
    private static void ajc$preClinit() {
        // The "<Unknown>" source name and the method signatures only describe join points for
        // handlers and logging. The parameter type strings must match each overload, or getMethod2
        // cannot resolve the right Method.
        Factory factory = new Factory("<Unknown>", CarrierService.class);
        // Described with no parameters, so getArgs() on this join point yields an empty array.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "draleVel.android.service.carrier.CarrierService", "", "", "",
                        "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.carrier.CarrierService",
                        "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "",
                        "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.carrier.CarrierService",
                        "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler",
                        "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.carrier.CarrierService",
                        "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    @Override
    public Context getApplicationContext() {
        // There is no join point here. The advice takes only the aspect instance and a null
        // closure, and it never asks a plugin handler.
        return (Context) applicationContextAdvice(this, ApplicationAspect.getInstance(), null);
    }

    @Override
    public Object getSystemService(String name)
{
        // The single argument is the service name, so handlers see the same value that the body
        // later passes to super.
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, name);
        // The name is passed twice, once as the method argument and once as the value the advice
        // forwards to the body. Both come from the same variable.
        return systemServiceAdvice(this, name, point, ClipboardAspect.getInstance(), name, null, point);
        }

@Override
@InterceptMethod(wrap = true)
public void onCreate() {
        // A new join point is built per call. getThis() on it returns this service, which the
        // advice casts to ContextHolder to find the plugin handler.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        onCreateAdvice(this, point, PluginAspect.getInstance(), null, point);
        }


@Override
@InterceptMethod(wrap = true)
public SQLiteDatabase openOrCreateDatabase(String name,
        int mode, SQLiteDatabase.CursorFactory factory) {
        // The int mode must be boxed through Conversions.intObject so it fits the Object[]
        // argument array. For example, mode 0 becomes Integer 0 in getArgs().
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{name, Conversions.intObject(mode), factory});
        return (SQLiteDatabase) openDatabaseAdvice(this, name, mode, factory, point,
                PluginAspect.getInstance(), null, point);
    }

    /**
     * Same flow as the three-argument overload, but the error handler is kept as a fourth join
     * point argument and passed on to the body.
     */
    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this,
                new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
        return (SQLiteDatabase) openDatabaseWithHandlerAdvice(this, name, mode, factory, errorHandler, point,
                PluginAspect.getInstance(), null, point);
    }

    /**
     * ContextHolder accessors let PluginAspect read and write the obj field directly.
     * setObjectContext and getObjectContext are the public route, and they go through
     * PluginAspect's synchronized helpers instead.
     */
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return this.obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
        this.obj = obj;
    }

    @Override
    public void setObjectContext(Object obj) {
        // Goes through PluginAspect so the write follows the same locking as every other access to
        // obj.
        PluginAspect.setObjectSynchronized(this, obj);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return this.handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public void setHandler(String handlerName, Handler2 handler) {
        // Handlers are stored and looked up by name. The advice methods fetch one by the
        // annotation's plugin name through PluginAspect.getHandlerByName.
        PluginAspect.setHandlerSynchronized(this, handlerName, handler);
    }

    @Override
    public Handler2 getHandler(String handlerName) {
        return PluginAspect.getHandlerSynchronized(this, handlerName);
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return this.ctxLock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
        this.ctxLock = ctxLock;
    }

    @Override
    public void startActivity(Intent intent)
    {
        // These start methods are not intercepted. They only forward to the base class.
        super.startActivity(intent);

    }

    @Override
    public void startActivity(Intent intent, Bundle options)
    {
        super.startActivity(intent, options);

    }

    @Override
    public void startActivities(Intent[] intents)
    {
        super.startActivities(intents);

    }



    @Override
    public void startActivities(Intent[] intents, Bundle options)
    {
        super.startActivities(intents, options);

    }

    /**
     * These are the bypass paths used by the body methods. Calling super here reaches the
     * framework without re-entering the intercepted override and its advice.
     */
    public SQLiteDatabase ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory) {
        return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
    }



    public SQLiteDatabase ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler){
        return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
    }

    public Object ctx_getSystemService(String paramString) {
        return super.getSystemService(paramString);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    /**
     * These match the ctx_ methods one for one and also call super directly. Nothing in this class
     * calls them.
     */
    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory errorHandler,
                                                  DatabaseErrorHandler f) {
        return super.openOrCreateDatabase(name, mode, errorHandler, f);
    }

    public Object super_ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    private static final Context applicationContextBody(CarrierService ajc$this) {
        // Goes through a private helper because a static method cannot call super itself.
        return ((Context)ajc$this.super$getApplicationContext());
    }

    private Context super$getApplicationContext() {
        return (Context) super.getApplicationContext();
    }

    private static final Object systemServiceBody(CarrierService ajc$this, String serviceName, JoinPoint joinPoint) {
        // The joinPoint argument is not used. The lookup always goes straight to the base class
        // through ctx_getSystemService.
        return (Object) ajc$this.ctx_getSystemService(serviceName);
    }

    private static final void onCreateBody(CarrierService ajc$this, JoinPoint joinPoint) {
        // A failing super.onCreate is first reported to the PluginAspect singleton, then rethrown
        // unchanged, so the caller still sees the original exception.
        try {
            ajc$this.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect aspect = PluginAspect.getInstance();
            aspect.onException(e);
            throw e;
        }

    }

    private static final SQLiteDatabase openDatabaseBody(CarrierService ajc$this, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint joinPoint) {
        try {
            // Any exception is reported to PluginAspect and rethrown as is. A failed open is never
            // turned into a null database.
            return (SQLiteDatabase) ajc$this.ctx_openOrCreateDatabase(name, mode, factory);
        } catch (Exception e) {
            PluginAspect aspect = PluginAspect.getInstance();
            aspect.onException(e);
            throw e;
        }
    }

    private static final SQLiteDatabase openDatabaseWithHandlerBody(CarrierService ajc$this, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint joinPoint) {
        try {
            // Same report-and-rethrow handling as the three-argument body. The error handler goes
            // to the framework unchanged.
            return (SQLiteDatabase) ajc$this.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
        } catch (Exception e) {
            PluginAspect aspect = PluginAspect.getInstance();
            aspect.onException(e);
            throw e;
        }
    }

    /**
     * Returns the tracked context if one is set, else this service's own application context.
     */
    private static final Object applicationContextAdvice(CarrierService ajc$this, ApplicationAspect aspect, AroundClosure closure) {
        // When ComponentTracker has no realApplication yet, the base class context is used and its
        // class name is logged on each such call.
        Object context = ComponentTracker.realApplication;
        if (context == null) {
            context = applicationContextBody(ajc$this);
            LoggingAspect.debug("MDX-ApplicationAspect",
                    "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
        }

        return context;
    }

    private static final Object onCreateAdvice(CarrierService ajc$this, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // propagate ends up true only when the BEFORE result marks itself handled. That is the
        // only case where the AFTER phase runs.
        boolean propagate;
        Signature signature = thisJoinPoint.getSignature();
        Method m = aspect.getMethod2(signature);
        Object obj = thisJoinPoint.getThis();
        TimingHook pluginHandler;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            // With no annotation, or no handler registered for the plugin, the real onCreate runs
            // with no hooks. Either way the advice returns null.
            if (annotation == null) {
                onCreateBody(ajc$this, joinPoint);
                return null;
            }

            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, obj, annotation);
            pluginHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) obj, plugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                onCreateBody(ajc$this, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The BEFORE phase gets a null previous result. Its answer decides whether the real
        // onCreate runs, as traced below.
        Handler2.Result pResult = (Handler2.Result) pluginHandler.invoke(TimingHook.HookPhase.BEFORE, obj, m, thisJoinPoint.getArgs(), null);

        // A null BEFORE result means the handler had no opinion. The real onCreate runs, and
        // propagate stays false, so AFTER is skipped.
        if (pResult == null) {
            pResult = new Handler2.Result();
            onCreateBody(ajc$this, joinPoint);
            pResult.value = null;
            propagate = false;
        } else {
            propagate = pResult.handled;
            // Example: handled=true, success=true and arguments=null runs super.onCreate, sets
            // value to null and then calls AFTER. With success=false the real call is skipped, and
            // the handler's own value is returned.
            if (pResult.success) {
                if (pResult.arguments != null) {
                    try {
                        // The replacement arguments go through reflection on the resolved Method.
                        // Any failure is stored in pResult.exception instead of being thrown, so
                        // the AFTER phase can still see it.
                        pResult.value = m.invoke(obj, pResult.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        pResult.exception = e;
                    }
                } else {
                    onCreateBody(ajc$this, joinPoint);
                    pResult.value = null;
                }
            }
        }

        if (propagate) {
            pResult = (Handler2.Result) pluginHandler.invoke(TimingHook.HookPhase.AFTER, obj, m, thisJoinPoint.getArgs(), pResult);
        }

        // Since onCreate is void, its caller drops this value. The value only matters to the AFTER
        // handler, which may replace pResult.
        return pResult.value;
    }

    private static final Object openDatabaseAdvice(CarrierService ajc$this,
                                                   String name, int mode, SQLiteDatabase.CursorFactory factory,
                                                   JoinPoint joinPoint, PluginAspect aspect,
                                                   AroundClosure closure, JoinPoint thisJoinPoint)
    {
        boolean propagate;
        // The control flow matches onCreateAdvice, except each real call's return value becomes
        // the result value.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        TimingHook pluginHandler;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            // The early returns hand back the database straight from the body, with no handler
            // involved.
            if (annotation == null) {
                return openDatabaseBody(ajc$this, name, mode, factory, joinPoint);
            }

            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            pluginHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return openDatabaseBody(ajc$this, name, mode, factory, joinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result) pluginHandler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            // A null BEFORE result opens the database normally and skips AFTER, because propagate
            // stays false.
            result.value = openDatabaseBody(ajc$this, name, mode, factory, joinPoint);
            propagate = false;
        } else {
            propagate = result.handled;
            // If success is false, result.value is whatever the handler set, possibly null, and no
            // database is opened. Callers of openOrCreateDatabase must allow for that.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // When replacing arguments, the handler must supply them in the order
                        // name, mode, factory, or the reflective call fails. That failure is kept
                        // in result.exception, and value stays as the handler left it.
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = openDatabaseBody(ajc$this, name, mode, factory, joinPoint);
                }
            }
        }

        // The AFTER handler gets the original join point arguments, not the replacements, together
        // with the result built so far.
        if (propagate) {
            result = (Handler2.Result) pluginHandler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }

        // The caller casts this to SQLiteDatabase, so a handler value of any other type fails at
        // the cast.
        return result.value;
    }

    private static final Object openDatabaseWithHandlerAdvice(CarrierService ajc$this,
                                                   String name, int mode, SQLiteDatabase.CursorFactory factory,
                                                             DatabaseErrorHandler handler,
                                                             JoinPoint joinPoint, PluginAspect aspect,
                                                   AroundClosure closure,
                                                             JoinPoint thisJoinPoint)
    {
        boolean propagate;
        // This is the same decision flow as openDatabaseAdvice. The four-argument body keeps the
        // DatabaseErrorHandler in every path that reaches the framework.
        Signature signature = thisJoinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        TimingHook pluginHandler;

        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return openDatabaseWithHandlerBody(ajc$this, name, mode, factory, handler, joinPoint);
            }

            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            pluginHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (pluginHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return openDatabaseWithHandlerBody(ajc$this, name, mode, factory, handler, joinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The arguments the BEFORE handler sees include the error handler as the fourth element.
        // Replacement arguments must also have four elements in that order.
        Handler2.Result result = (Handler2.Result) pluginHandler.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        if (result == null) {
            result = new Handler2.Result();
            result.value = openDatabaseWithHandlerBody(ajc$this, name, mode, factory, handler, joinPoint);
            propagate = false;
        } else {
            propagate = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = openDatabaseWithHandlerBody(ajc$this, name, mode, factory, handler, joinPoint);
                }
            }
        }

        if (propagate) {
            result = (Handler2.Result) pluginHandler.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }

        return result.value;
    }

    private static final Object systemServiceAdvice(CarrierService ajc$this, String name,
                                                    JoinPoint joinPoint, ClipboardAspect clipBoard,
                                                    String cServiceName, AroundClosure closure,
                                                    JoinPoint thisJoinPoint) {
        // The real service is fetched first, so the clipboard handler can inspect it or wrap it
        // before deciding.
        Object service = systemServiceBody(ajc$this, cServiceName, joinPoint);
        Handler2.Result result = null;
        // When no clipboard handler is registered, result stays null and the else branch runs.
        if( ClipboardAspect.getClipboardHandler() != null  ) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint.getThis(), cServiceName, service);
        }
        // The handler's value is returned only when its result exists and reports success=false.
        // In every other case the service is fetched again from the base class, and the first
        // lookup is dropped.
        if(result != null && !result.success) {
            return result.value;
        } else {
            return systemServiceBody(ajc$this, cServiceName, joinPoint);
        }
    }


    static {
        // Runs once when the class loads, so all four descriptors are set before any instance can
        // call an intercepted method.
        ajc$preClinit();
    }


}
