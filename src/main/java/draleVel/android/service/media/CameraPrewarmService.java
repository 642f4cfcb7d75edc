/*
 * Wraps the platform camera prewarm service so that its onCreate, openOrCreateDatabase,
 * getSystemService and getApplicationContext calls pass through plugin and containment hooks
 * before reaching the real implementation. Each intercepted public method builds an AspectJ
 * JoinPoint from a static descriptor and hands it to a private static advice method. The advice
 * either calls a private body method, which reaches super through a ctx_ method, or lets a handler
 * skip, replace or follow that call. The handler, object context and lock live in per-instance
 * fields that PluginAspect reads and writes through the ContextHolder methods and the
 * ajc$interField accessors.
 */
package draleVel.android.service.media;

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
 * The advice methods get a CtxPluginAnnotation from PluginAspect.getAnnotation2 for the called
 * method's signature and, when one is found, load and look up the handler registered under its
 * plugin() name.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class CameraPrewarmService extends android.service.media.CameraPrewarmService implements ContextHolder {
    /**
     * The static join-point descriptors are filled once by initPoints from the static initializer,
     * so they exist before any instance method builds a JoinPoint from them. Each one is paired
     * with runtime values in Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    /**
     * These public fields hold the per-instance state behind ContextHolder. PluginAspect reaches
     * them through the ajc$interField getters and setters at the end of the class.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static {
        initPoints();
    }

    /**
     * Resets the handler and object context and sets up the lock before any lifecycle method can
     * run, so the first getHandler or getObjectContext call works on this fresh state.
     */
    public CameraPrewarmService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Calls super directly, so the fallback in getApplicationContextAdvice gets the platform
     * context without re-entering the overridden getApplicationContext.
     */
    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }

    private static void initPoints() {
        // The signature strings are what the JoinPoint's getSignature returns to
        // PluginAspect.getMethod2 and getAnnotation2. The "1" modifier string corresponds to the
        // public flag, parameter types and names are colon-separated, and the last string is the
        // return type.
        Factory factory = new Factory("<Unknown>", CameraPrewarmService.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.service.media.CameraPrewarmService", "", "", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.media.CameraPrewarmService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.media.CameraPrewarmService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        // getApplicationContext has no descriptor because its advice takes no join point.
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.media.CameraPrewarmService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    private static final Context getApplicationContextBody(CameraPrewarmService target) {
        return target.superGetApplicationContext();
    }

    @Override
    public Context getApplicationContext() {
        // Every call goes through the advice, with a null around-closure, because the advice never
        // proceeds through a closure.
        return (Context) getApplicationContextAdvice(this, ApplicationAspect.aspectOf(), null);
    }

    @Override
    public Handler2 getHandler(String plugin) {
        // Both ContextHolder accessors delegate to PluginAspect's synchronized helpers rather than
        // touching the fields directly.
        return PluginAspect.getHandlerSynchronized(this, plugin);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    /**
     * ctx_getSystemService is the path the body method takes. super_ctx_getSystemService reaches
     * the same super call without the advice.
     */
    public Object ctx_getSystemService(String object) {
        return super.getSystemService(object);
    }

    public Object super_ctx_getSystemService(String object) {
        return super.getSystemService(object);
    }

    private static final Object getSystemServiceBody(CameraPrewarmService target, String object, JoinPoint thisJoinPoint) {
        return target.ctx_getSystemService(object);
    }

    @Override
    public Object getSystemService(String str) {
        // This service is both the this and target of the join point, and the service name is its
        // only argument. The same join point is passed as both jp and outer join point.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, str);
        return getSystemServiceAdvice(this, str, joinPoint, ClipboardAspect.aspectOf(), str, null, joinPoint);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    /**
     * Reports any exception to PluginAspect, then rethrows the same object, so callers of onCreate
     * still see the original failure.
     */
    private static final void onCreateBody(CameraPrewarmService target, JoinPoint thisJoinPoint) {
        try {
            target.ctx_onCreate();
        } catch (Exception exception) {
            PluginAspect.aspectOf().onException(exception);
            throw exception;
        }
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        // onCreate is void, so the value returned by the advice is discarded here.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        onCreateAdvice(this, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String str, int mode, CursorFactory factory) {
        return super.openOrCreateDatabase(str, mode, factory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String str, int mode, CursorFactory factory) {
        return super.openOrCreateDatabase(str, mode, factory);
    }

    private static final SQLiteDatabase openOrCreateDatabaseBody(CameraPrewarmService target, String arg0, int arg1, CursorFactory arg2, JoinPoint thisJoinPoint) {
        try {
            return target.ctx_openOrCreateDatabase(arg0, arg1, arg2);
        } catch (Exception exception) {
            PluginAspect.aspectOf().onException(exception);
            throw exception;
        }
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String str, int mode, CursorFactory factory) {
        // The int mode is boxed so that the argument array matches the Object[] that hooks receive
        // through getArgs.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{str, Conversions.intObject(mode), factory});
        // The cast happens here, so a handler that puts a non-SQLiteDatabase value into its result
        // causes a ClassCastException at this line.
        return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, str, mode, factory, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String str, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(str, mode, factory, errorHandler);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String str, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(str, mode, factory, errorHandler);
    }

    /**
     * Has the same report-then-rethrow shape as openOrCreateDatabaseBody, with the extra
     * DatabaseErrorHandler argument passed through.
     */
    private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(CameraPrewarmService target, String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3, JoinPoint thisJoinPoint) {
        try {
            return target.ctx_openOrCreateDatabase(arg0, arg1, arg2, arg3);
        } catch (Exception exception) {
            PluginAspect.aspectOf().onException(exception);
            throw exception;
        }
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String str, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{str, Conversions.intObject(mode), factory, errorHandler});
        return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, str, mode, factory, errorHandler, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    @Override
    public void setHandler(String plugin, Handler2 handler) {
        // The setters mirror the getters and go through PluginAspect's synchronized helpers.
        PluginAspect.setHandlerSynchronized(this, plugin, handler);
    }

    @Override
    public void setObjectContext(Object ctx) {
        PluginAspect.setObjectSynchronized(this, ctx);
    }

    @Override
    public void startActivities(Intent[] intents) {
        // The activity-start overrides pass straight to super with no join point or hook.
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    // Returns the tracked context if one is set, otherwise the real application context.
    private static final Object getApplicationContextAdvice(CameraPrewarmService target, ApplicationAspect applicationAspect, AroundClosure ajc$aroundClosure) {
        // realApplication is a static on ComponentTracker, so every component that reads it sees
        // the same value.
        Object context = ComponentTracker.realApplication;
        if (context == null) {
            context = getApplicationContextBody(target);
            // The warning is logged only on the fallback path, after the platform context has been
            // fetched.
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
        }
        return context;
    }

    // Runs the plugin handler before and, if requested, after the original onCreate.
    private static final Object onCreateAdvice(CameraPrewarmService target, JoinPoint jp, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$outerJp) {
        Object obj = null;
        // The Method and the join point's this are resolved before the annotation check, because
        // the BEFORE and AFTER hook calls both need them.
        Signature signature = ajc$outerJp.getSignature();
        Method member = aspect.getMethod2(signature);
        Object object = ajc$outerJp.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            // With no annotation, onCreate runs unhooked and null is returned.
            if (annotation == null) {
                onCreateBody(target, jp);
                return obj;
            }
            String pluginName = annotation.plugin();
            // The plugin is loaded and its handler is then fetched by the same name from this
            // object. The cast to TimingHook throws ClassCastException if the handler registered
            // there has another type.
            aspect.loadPlugin(pluginName, object, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
                onCreateBody(target, jp);
                return obj;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // In the BEFORE phase the hook sees the original arguments and a null previous result.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, object, member, ajc$outerJp.getArgs(), null);
        boolean callAfter;
        // A null result means the hook took no action. The original onCreate runs, and the AFTER
        // phase is skipped.
        if (result == null) {
            result = new Handler2.Result();
            onCreateBody(target, jp);
            result.value = null;
            callAfter = false;
        } else {
            // handled decides whether AFTER runs, and success decides whether any call is made.
            // For example, handled=true, success=true and arguments=null run the body, set value
            // to null, then call AFTER. With success=false no call is made and value stays as the
            // hook set it.
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // The hook supplied replacement arguments, so the resolved Method is
                        // invoked reflectively with them instead of the body. A failure is stored
                        // on result.exception for the AFTER phase rather than thrown.
                        result.value = member.invoke(object, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onCreateBody(target, jp);
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            // The AFTER hook receives the current result and may return a different one. Its
            // return value is used as it is.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, object, member, ajc$outerJp.getArgs(), result);
        }
        obj = result.value;
        return obj;
    }

    /**
     * Follows the same BEFORE/body/AFTER decision flow as onCreateAdvice, but keeps the database
     * returned by the body as result.value.
     */
    private static final Object openOrCreateDatabaseAdvice(CameraPrewarmService target, String arg0, int arg1, CursorFactory arg2, JoinPoint jp, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$outerJp) {
        Signature signature = ajc$outerJp.getSignature();
        Method member = aspect.getMethod2(signature);
        Object object = ajc$outerJp.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabaseBody(target, arg0, arg1, arg2, jp);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, object, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
                return openOrCreateDatabaseBody(target, arg0, arg1, arg2, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // In the BEFORE phase the hook sees name, boxed mode and factory, with a null previous
        // result.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, object, member, ajc$outerJp.getArgs(), null);
        boolean callAfter;
        // If no hook result comes back, the database is opened normally, and that database is
        // returned without an AFTER call.
        if (result == null) {
            result = new Handler2.Result();
            result.value = openOrCreateDatabaseBody(target, arg0, arg1, arg2, jp);
            callAfter = false;
        } else {
            callAfter = result.handled;
            // With success=false the database is never opened here, and the caller receives
            // whatever value the hook placed in the result.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = member.invoke(object, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = openOrCreateDatabaseBody(target, arg0, arg1, arg2, jp);
                }
            }
        }
        // When handled is true, the AFTER hook can inspect or replace the opened database, or the
        // stored exception, before it is returned.
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, object, member, ajc$outerJp.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Mirrors openOrCreateDatabaseAdvice, with the DatabaseErrorHandler carried through to the
     * body and to the hook's argument array.
     */
    private static final Object openOrCreateDatabaseWithHandlerAdvice(CameraPrewarmService target, String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3, JoinPoint jp, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$outerJp) {
        Signature signature = ajc$outerJp.getSignature();
        Method member = aspect.getMethod2(signature);
        Object object = ajc$outerJp.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabaseWithHandlerBody(target, arg0, arg1, arg2, arg3, jp);
            }
            String pluginName = annotation.plugin();
            aspect.loadPlugin(pluginName, object, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, pluginName);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
                return openOrCreateDatabaseWithHandlerBody(target, arg0, arg1, arg2, arg3, jp);
            }
        } catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // In the BEFORE phase the hook receives all four arguments, including the error handler,
        // and a null previous result.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, object, member, ajc$outerJp.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.value = openOrCreateDatabaseWithHandlerBody(target, arg0, arg1, arg2, arg3, jp);
            callAfter = false;
        } else {
            callAfter = result.handled;
            // Only a successful result leads to a call. Replacement arguments take the reflective
            // path, and otherwise the body opens the database with the original four arguments.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = member.invoke(object, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = openOrCreateDatabaseWithHandlerBody(target, arg0, arg1, arg2, arg3, jp);
                }
            }
        }
        // The AFTER phase runs only when the BEFORE result marked itself handled.
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, object, member, ajc$outerJp.getArgs(), result);
        }
        return result.value;
    }

    // Lets the clipboard handler replace the returned system service.
    private static final Object getSystemServiceAdvice(CameraPrewarmService target, String str, JoinPoint jp, ClipboardAspect aspect, String object, AroundClosure ajc$aroundClosure, JoinPoint ajc$outerJp) {
        // The real service is fetched first, so the clipboard handler can examine or wrap the
        // actual object for this name.
        Object systemServiceBody = getSystemServiceBody(target, object, jp);
        Handler2.Result result = null;
        // Without a registered clipboard handler, result stays null and the value returned is the
        // one from the super lookup.
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(ajc$outerJp.getThis(), object, systemServiceBody);
        }
        // The handler's value is returned only when it produced a result with success false.
        // Otherwise getSystemServiceBody is called again, and that super lookup's object is
        // returned.
        return result != null && !result.success ? result.value : getSystemServiceBody(target, object, jp);
    }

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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object lock) {
        this.ctxLock = lock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object object) {
        this.obj = object;
    }
}
