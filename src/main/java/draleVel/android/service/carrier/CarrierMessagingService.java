/*
 * Routes a carrier messaging service's onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext through containment advice before the real superclass
 * code runs. Each intercepted override builds an AspectJ JoinPoint from a static part prepared at
 * class load. It passes that join point, with the matching aspect singleton, to a private advice
 * method. The advice either runs a Body helper, which reaches the superclass through a ctx_
 * pass-through, or lets a plugin TimingHook run BEFORE and AFTER phases around it. The hook is
 * found by plugin name through this instance as a ContextHolder, whose handler, object and lock
 * state is set and read through PluginAspect.
 */
package draleVel.android.service.carrier;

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
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Names the plugin that the advice methods load and whose handler they look up by the same string.
 * When PluginAspect finds no annotation for a signature, the advice simply runs the unintercepted
 * body.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class CarrierMessagingService extends android.service.carrier.CarrierMessagingService implements ContextHolder {
    /**
     * Static join point descriptors for onCreate (0), three-argument openOrCreateDatabase (1),
     * four-argument openOrCreateDatabase (2) and getSystemService (3). They are filled once by
     * ajc$preClinit and reused by Factory.makeJP on every intercepted call, so they must be set
     * before any instance method runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    /**
     * Per-instance context state exposed through the ajc$interField accessors and the handler and
     * object methods below; the constructor hands all three to PluginAspect before any override
     * can run.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static {
        // Runs at class initialization, so the join point static parts exist before the first
        // instance is constructed.
        ajc$preClinit();
    }

    /**
     * Lets PluginAspect set up the handler, object and lock fields of this ContextHolder, in that
     * order, before any hook lookup can touch them.
     */
    public CarrierMessagingService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Reaches the framework's application context directly, skipping the getApplicationContext
     * override below, which would otherwise route back into the advice.
     */
    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }

    /**
     * ctx_ pass-throughs call the superclass with super, so the Body helpers can run the real
     * operation without re-entering the overridden methods and their advice.
     */
    public Object ctx_getSystemService(String arg0) {
        return super.getSystemService(arg0);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2) {
        return super.openOrCreateDatabase(arg0, arg1, arg2);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3) {
        return super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
    }

    private static void ajc$preClinit() {
        // Each makeSJP call records the method-execution kind and a signature of modifiers, name,
        // declaring type, parameter types and names, and return type; modifier "1" is the public
        // flag, matching the public overrides.
        Factory factory = new Factory("<Unknown>", CarrierMessagingService.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.service.carrier.CarrierMessagingService", "", "", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.carrier.CarrierMessagingService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.carrier.CarrierMessagingService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.carrier.CarrierMessagingService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    /**
     * Returns the superclass application context; only applicationContextAdvice uses it, when no
     * tracked application is set.
     */
    private static final Context applicationContextBody(CarrierMessagingService carrierMessagingService) {
        return (Context) carrierMessagingService.superGetApplicationContext();
    }

    /**
     * Performs a real system service lookup; getSystemServiceAdvice may call it twice for one
     * request.
     */
    private static final Object getSystemServiceBody(CarrierMessagingService carrierMessagingService, String arg0, JoinPoint joinPoint) {
        return carrierMessagingService.ctx_getSystemService(arg0);
    }

    /**
     * Reports any Exception to PluginAspect before rethrowing it unchanged, so the caller still
     * sees the original failure; Errors pass through without the report.
     */
    private static final void onCreateBody(CarrierMessagingService carrierMessagingService, JoinPoint joinPoint) {
        try {
            carrierMessagingService.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same report-and-rethrow pattern as onCreateBody, returning the database the superclass
     * opened for the given name, mode and factory.
     */
    private static final SQLiteDatabase openOrCreateDatabaseBody(CarrierMessagingService carrierMessagingService, String arg0, int arg1, CursorFactory arg2, JoinPoint joinPoint) {
        try {
            return carrierMessagingService.ctx_openOrCreateDatabase(arg0, arg1, arg2);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Four-argument variant that also passes the DatabaseErrorHandler through to the superclass.
     */
    private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(CarrierMessagingService carrierMessagingService, String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3, JoinPoint joinPoint) {
        try {
            return carrierMessagingService.ctx_openOrCreateDatabase(arg0, arg1, arg2, arg3);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * One getter and one setter per context field, each returning or assigning the field directly
     * with no locking of its own.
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
     * The cast is needed because the advice returns Object; a null closure is passed since the
     * advice never proceeds through one.
     */
    @Override
    public Context getApplicationContext() {
        return (Context) applicationContextAdvice(this, ApplicationAspect.getInstance(), null);
    }

    /**
     * Looks up the handler registered under the given name for this instance by delegating to
     * PluginAspect.
     */
    @Override
    public Handler2 getHandler(String str) {
        return PluginAspect.getHandlerSynchronized(this, str);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public Object getSystemService(String arg0) {
        // The join point carries this as both executing object and target, with arg0 as its only
        // argument; the advice reads getThis from it to pass to the clipboard handler.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this, arg0);
        return getSystemServiceAdvice(this, arg0, makeJP, ClipboardAspect.getInstance(), arg0, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        // Built with no arguments, so the BEFORE and AFTER hooks receive an empty argument array.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        // The same join point is passed twice: the first copy reaches onCreateBody, the second is
        // inspected for signature, target and arguments.
        onCreateAdvice(this, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, CursorFactory cursorFactory) {
        // The int mode is boxed with Conversions.intObject because join point arguments form an
        // Object array; for a mode of 0 the hook sees an Integer 0 in position 1.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{arg0, Conversions.intObject(arg1), cursorFactory});
        // The cast is needed because the advice returns Object; a hook that supplies a value that
        // is not a SQLiteDatabase makes this cast throw ClassCastException.
        return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, arg0, arg1, cursorFactory, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{arg0, Conversions.intObject(arg1), cursorFactory, databaseErrorHandler});
        return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, arg0, arg1, cursorFactory, databaseErrorHandler, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    /**
     * Counterpart of getHandler, also keyed by name and delegated to PluginAspect.
     */
    @Override
    public void setHandler(String str, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, str, handler);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    /**
     * Activity launches go straight to the superclass with no advice around them.
     */
    @Override
    public void startActivities(Intent[] intentArr) {
        super.startActivities(intentArr);
    }

    @Override
    public void startActivities(Intent[] intentArr, Bundle bundle) {
        super.startActivities(intentArr, bundle);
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
     * Second set of superclass pass-throughs that behave like the ctx_ methods; the advice in this
     * class goes through the ctx_ set.
     */
    public Object super_ctx_getSystemService(String arg0) {
        return super.getSystemService(arg0);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2) {
        return super.openOrCreateDatabase(arg0, arg1, arg2);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3) {
        return super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
    }

    // Prefers the tracked context; falls back to the real application context.
    private static final Object applicationContextAdvice(CarrierMessagingService carrierMessagingService, ApplicationAspect applicationAspect, AroundClosure aroundClosure) {
        // ComponentTracker.realApplication is a shared static, so every instance gets the same
        // object once it is set; each call that falls back logs a warning.
        Object obj = ComponentTracker.realApplication;
        if (obj == null) {
            obj = applicationContextBody(carrierMessagingService);
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + obj.getClass().getCanonicalName());
        }
        return obj;
    }

    // Runs the plugin hook BEFORE the call, then the original or replacement call, then AFTER if requested.
    private static final Object onCreateAdvice(CarrierMessagingService carrierMessagingService, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        String str;
        boolean callAfter;
        // obj starts as the signature and is overwritten with the latest Result or hook phase, so
        // the error message at the end shows how far the call got.
        Signature signature = joinPoint2.getSignature();
        Object obj = signature;
        // Method and target are resolved before the try, so an IncompatibleClassChangeError raised
        // here skips the logging handler below.
        Method method = pluginAspect.getMethod2(signature);
        Object target = joinPoint2.getThis();
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            // Without an annotation, or later without a handler, the real onCreate runs once and
            // no hook phase is invoked.
            if (annotation == null) {
                onCreateBody(carrierMessagingService, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            // loadPlugin runs on every intercepted call, before the lookup that fetches the hook
            // from this instance by the plugin string.
            pluginAspect.loadPlugin(plugin, target, annotation);
            TimingHook hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onCreateBody(carrierMessagingService, joinPoint);
                return null;
            }
            // BEFORE gets the original arguments and a null result. A null return means run
            // normally and skip AFTER. Otherwise handled decides whether AFTER runs, and success
            // decides whether any call happens.
            Result result = (Result) hook.invoke(HookPhase.BEFORE, target, method, joinPoint2.getArgs(), null);
            obj = result;
            if (result == null) {
                result = new Result();
                obj = result;
                onCreateBody(carrierMessagingService, joinPoint);
                result.value = null;
                callAfter = false;
            } else {
                // When success is false nothing is called and value stays as the hook set it; for
                // example, success false with handled true skips onCreate but still runs the AFTER
                // phase.
                callAfter = result.handled;
                if (result.success) {
                    if (result.arguments != null) {
                        try {
                            // Replacement arguments are applied by invoking the resolved Method
                            // reflectively on the target. A failure is stored in result.exception
                            // rather than thrown, so AFTER can inspect it.
                            result.value = method.invoke(target, result.arguments);
                        } catch (Exception e) {
                            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                            result.exception = e;
                        }
                    } else {
                        onCreateBody(carrierMessagingService, joinPoint);
                        result.value = null;
                    }
                }
            }
            if (callAfter) {
                HookPhase hookPhase = HookPhase.AFTER;
                obj = hookPhase;
                // AFTER receives the Result built so far, and its returned Result replaces it, so
                // the AFTER hook has the final say on value.
                result = (Result) hook.invoke(hookPhase, target, method, joinPoint2.getArgs(), result);
            }
            // For void onCreate the value is normally null; a hook-supplied value is returned to
            // the override, which discards it.
            return result.value;
        } catch (IncompatibleClassChangeError error) {
            if (obj == null) {
                str = "null";
            } else {
                str = obj.toString();
            }
            // Logs the last progress marker, then throws a fresh IncompatibleClassChangeError, so
            // the caught error object and its stack trace are not propagated.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + str);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
    }

    /**
     * Same decision flow as onCreateAdvice, but the body's database is kept. With no annotation or
     * handler it is returned directly; otherwise it is stored in result.value so AFTER can see or
     * replace it.
     */
    private static final Object openOrCreateDatabaseAdvice(CarrierMessagingService carrierMessagingService, String str, int i, CursorFactory cursorFactory, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        String str2;
        Object obj;
        boolean callAfter;
        Signature signature = joinPoint2.getSignature();
        Object state = signature;
        Method method = pluginAspect.getMethod2(signature);
        Object target = joinPoint2.getThis();
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                obj = openOrCreateDatabaseBody(carrierMessagingService, str, i, cursorFactory, joinPoint);
            } else {
                String plugin = annotation.plugin();
                pluginAspect.loadPlugin(plugin, target, annotation);
                TimingHook hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                    obj = openOrCreateDatabaseBody(carrierMessagingService, str, i, cursorFactory, joinPoint);
                } else {
                    Result result = (Result) hook.invoke(HookPhase.BEFORE, target, method, joinPoint2.getArgs(), null);
                    state = result;
                    if (result == null) {
                        result = new Result();
                        state = result;
                        // A null BEFORE result still opens the database, but AFTER is skipped, so
                        // no hook sees this return value.
                        result.value = openOrCreateDatabaseBody(carrierMessagingService, str, i, cursorFactory, joinPoint);
                        callAfter = false;
                    } else {
                        callAfter = result.handled;
                        if (result.success) {
                            if (result.arguments != null) {
                                try {
                                    // Replacement arguments must fit the three-parameter
                                    // signature, with the mode as an Integer, for the reflective
                                    // call to succeed; on failure value keeps whatever BEFORE put
                                    // there.
                                    result.value = method.invoke(target, result.arguments);
                                } catch (Exception e) {
                                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                    result.exception = e;
                                }
                            } else {
                                result.value = openOrCreateDatabaseBody(carrierMessagingService, str, i, cursorFactory, joinPoint);
                            }
                        }
                    }
                    if (callAfter) {
                        HookPhase hookPhase = HookPhase.AFTER;
                        state = hookPhase;
                        result = (Result) hook.invoke(hookPhase, target, method, joinPoint2.getArgs(), result);
                    }
                    // Whatever value the final Result holds, possibly replaced by AFTER, becomes
                    // the return of openOrCreateDatabase.
                    obj = result.value;
                }
            }
            return obj;
        } catch (IncompatibleClassChangeError error) {
            // state is the signature, the BEFORE Result or the AFTER phase, depending on how far
            // the call reached when the error occurred.
            if (state == null) {
                str2 = "null";
            } else {
                str2 = state.toString();
            }
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + str2);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
    }

    /**
     * Same decision flow as openOrCreateDatabaseAdvice, with the DatabaseErrorHandler carried to
     * the body and included as the fourth join point argument.
     */
    private static final Object openOrCreateDatabaseWithHandlerAdvice(CarrierMessagingService carrierMessagingService, String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        String str2;
        Object obj;
        boolean callAfter;
        Signature signature = joinPoint2.getSignature();
        Object state = signature;
        Method method = pluginAspect.getMethod2(signature);
        Object target = joinPoint2.getThis();
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                obj = openOrCreateDatabaseWithHandlerBody(carrierMessagingService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
            } else {
                String plugin = annotation.plugin();
                pluginAspect.loadPlugin(plugin, target, annotation);
                TimingHook hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
                if (hook == null) {
                    LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                    obj = openOrCreateDatabaseWithHandlerBody(carrierMessagingService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
                } else {
                    Result result = (Result) hook.invoke(HookPhase.BEFORE, target, method, joinPoint2.getArgs(), null);
                    state = result;
                    if (result == null) {
                        result = new Result();
                        state = result;
                        result.value = openOrCreateDatabaseWithHandlerBody(carrierMessagingService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
                        callAfter = false;
                    } else {
                        callAfter = result.handled;
                        if (result.success) {
                            if (result.arguments != null) {
                                try {
                                    result.value = method.invoke(target, result.arguments);
                                } catch (Exception e) {
                                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                    result.exception = e;
                                }
                            } else {
                                result.value = openOrCreateDatabaseWithHandlerBody(carrierMessagingService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
                            }
                        }
                    }
                    if (callAfter) {
                        HookPhase hookPhase = HookPhase.AFTER;
                        state = hookPhase;
                        result = (Result) hook.invoke(hookPhase, target, method, joinPoint2.getArgs(), result);
                    }
                    obj = result.value;
                }
            }
            return obj;
        } catch (IncompatibleClassChangeError error) {
            if (state == null) {
                str2 = "null";
            } else {
                str2 = state.toString();
            }
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + str2);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
    }

    // Lets the clipboard handler replace the system service unless it asks for the original.
    private static final Object getSystemServiceAdvice(CarrierMessagingService carrierMessagingService, String str, JoinPoint joinPoint, ClipboardAspect clipboardAspect, String str2, AroundClosure aroundClosure, JoinPoint joinPoint2) {
        // The original service is fetched first and handed to the clipboard handler as the default
        // it may substitute.
        Object systemServiceBody = getSystemServiceBody(carrierMessagingService, str2, joinPoint);
        // With no clipboard handler registered, the result is null and the plain lookup is used.
        Result result = ClipboardAspect.getClipboardHandler() != null ? ClipboardAspect.getClipboardHandler().getSystemService(joinPoint2.getThis(), str2, systemServiceBody) : null;
        // Worked cases: a handler returning success false with value X makes X the result. With
        // success true or no Result, a second real lookup is made and that object is returned
        // instead of the first.
        return (result == null || result.success) ? getSystemServiceBody(carrierMessagingService, str2, joinPoint) : result.value;
    }
}
