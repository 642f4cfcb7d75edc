/*
 * Routes calls to getReadableDatabase and getWritableDatabase on Android's SQLiteOpenHelper
 * through a plugin handler before they reach the platform implementation. Each getter builds a
 * join point from a static part prepared once when the class loads, then passes it to a matching
 * advice method. The advice looks up the plugin, loads it, fetches its TimingHook from this
 * holder, and runs a BEFORE phase and, if asked, an AFTER phase around the real call. The lock,
 * handler and object are kept in three public fields, which the constructors reset and
 * PluginAspect reaches through the accessor methods.
 */
package draleVel.android.database.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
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
 * The advice reads a CtxPluginAnnotation for the intercepted signature. If none is found, the
 * handler is skipped and the platform method is called directly.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxSQLiteOpenHelper")
public abstract class SQLiteOpenHelper extends android.database.sqlite.SQLiteOpenHelper implements ContextHolder {
    /**
     * Static parts describing the public getters. They are built once in initJoinPoints, and each
     * call only wraps one in a fresh JoinPoint through Factory.makeJP.
     */
    private static JoinPoint.StaticPart writableDatabaseJoinPoint;
    private static JoinPoint.StaticPart readableDatabaseJoinPoint;
    /**
     * Holder state that PluginAspect manages. Both constructors clear handler and obj and
     * initialise ctxLock, so an instance starts the same way whichever constructor is used.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static {
        // Must run before any getter, because the getters pass these static parts to
        // Factory.makeJP.
        initJoinPoints();
    }

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // The state is reset only after the superclass constructor has finished, so the holder
        // fields are set up before any getter can be called on the new instance.
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    private static void initJoinPoints() {
        // The makeMethodSig arguments are the modifiers ("1" is Modifier.PUBLIC), method name,
        // declaring type, empty parameter types, parameter names and exceptions, and the return
        // type.
        Factory fact = new Factory("<Unknown>", SQLiteOpenHelper.class);
        writableDatabaseJoinPoint = fact.makeSJP("method-execution", fact.makeMethodSig("1", "getWritableDatabase", "draleVel.android.database.sqlite.SQLiteOpenHelper", "", "", "", "android.database.sqlite.SQLiteDatabase"), 0);
        readableDatabaseJoinPoint = fact.makeSJP("method-execution", fact.makeMethodSig("1", "getReadableDatabase", "draleVel.android.database.sqlite.SQLiteOpenHelper", "", "", "", "android.database.sqlite.SQLiteDatabase"), 0);
    }

    /**
     * The real call path for the readable getter. No checked exceptions are declared, so only
     * runtime exceptions reach the catch. They are reported to PluginAspect and then rethrown
     * unchanged, so the caller sees the same exception.
     */
    private static final SQLiteDatabase readableDatabaseBody(SQLiteOpenHelper __obj, JoinPoint __jp) {
        try {
            return (SQLiteDatabase) __obj.ctx_getReadableDatabase();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same as readableDatabaseBody, but for the writable getter.
     */
    private static final SQLiteDatabase writableDatabaseBody(SQLiteOpenHelper __obj, JoinPoint __jp) {
        try {
            return (SQLiteDatabase) __obj.ctx_getWritableDatabase();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * These six accessors let PluginAspect read and write ctxLock, handler and obj through the
     * holder. Each one only returns or assigns its field.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ajc$aspectInterFieldInitan) {
        this.ctxLock = ajc$aspectInterFieldInitan;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 ajc$aspectInterFieldInitan) {
        this.handler = ajc$aspectInterFieldInitan;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object ajc$aspectInterFieldInitan) {
        this.obj = ajc$aspectInterFieldInitan;
    }

    /**
     * Calls the superclass directly instead of the overridden getter. If the body went through
     * getReadableDatabase, it would re-enter the advice.
     */
    public SQLiteDatabase ctx_getReadableDatabase() {
        return super.getReadableDatabase();
    }

    /**
     * Bypasses the advice in the same way as ctx_getReadableDatabase.
     */
    public SQLiteDatabase ctx_getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override // com.pelvaro.mdx.hooks.ContextHolder
    public Handler2 getHandler(String key) {
        // Handler lookup and storage are delegated to PluginAspect rather than done on the handler
        // field directly.
        return PluginAspect.getHandlerSynchronized(this, key);
    }

    @Override // com.pelvaro.mdx.hooks.ContextHolder
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    @InterceptMethod(wrap = true)
    public SQLiteDatabase getReadableDatabase() {
        // The instance is passed as both this and target. The getter takes no arguments, and the
        // same join point is given to the advice twice: once for the body call, once for the
        // signature and arguments.
        JoinPoint jp = Factory.makeJP(readableDatabaseJoinPoint, this, this);
        return (SQLiteDatabase) readableDatabaseAdvice(this, jp, PluginAspect.getInstance(), null, jp);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    @InterceptMethod(wrap = true)
    public SQLiteDatabase getWritableDatabase() {
        JoinPoint jp = Factory.makeJP(writableDatabaseJoinPoint, this, this);
        return (SQLiteDatabase) writableDatabaseAdvice(this, jp, PluginAspect.getInstance(), null, jp);
    }

    @Override // com.pelvaro.mdx.hooks.ContextHolder
    public void setHandler(String name, Handler2 h) {
        PluginAspect.setHandlerSynchronized(this, name, h);
    }

    @Override // com.pelvaro.mdx.hooks.ContextHolder
    public void setObjectContext(Object o) {
        PluginAspect.setObjectSynchronized(this, o);
    }

    /**
     * Like ctx_getReadableDatabase, this reaches the platform implementation without passing
     * through the advice.
     */
    public SQLiteDatabase super_ctx_getReadableDatabase() {
        return super.getReadableDatabase();
    }

    public SQLiteDatabase super_ctx_getWritableDatabase() {
        return super.getWritableDatabase();
    }

    // Runs the plugin handler around the original call: BEFORE may replace the result or the arguments, AFTER runs if requested.
    private static final Object readableDatabaseAdvice(SQLiteOpenHelper obj, JoinPoint jp1, PluginAspect aspect, AroundClosure outerHook__aroundClosure, JoinPoint jp) {
        Signature signature = jp.getSignature();
        // Resolved up front so the method can be re-invoked by reflection if the handler supplies
        // replacement arguments.
        Method method = aspect.getMethod2(signature);
        Object that = jp.getThis();
        TimingHook timingHook;
        try {
            CtxPluginAnnotation ctxPI = aspect.getAnnotation2(signature);
            if (ctxPI == null) {
                return readableDatabaseBody(obj, jp1);
            }
            String plugin = ctxPI.plugin();
            // The plugin is loaded before the handler lookup. If the lookup still yields null, the
            // missing handler is logged and the platform method runs unhooked.
            aspect.loadPlugin(plugin, that, ctxPI);
            timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                return readableDatabaseBody(obj, jp1);
            }
        } catch (IncompatibleClassChangeError e) {
            // A new error with only a message is thrown, so the original error is not attached as
            // its cause.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE gets null as the prior result. If it also returns null, the body runs and AFTER
        // is skipped. Example: if it returns handled=true, success=false and value=db, the body is
        // skipped, AFTER runs, and the caller gets whatever value AFTER leaves.
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, that, method, jp.getArgs(), null);
        boolean invokeAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.value = readableDatabaseBody(obj, jp1);
            invokeAfter = false;
        } else {
            // The handled flag alone decides whether AFTER runs, whatever success is.
            invokeAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // Replacement arguments are applied through the reflected method on the
                        // current instance, instead of calling the body.
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The exception is stored, not thrown. The caller receives result.value,
                        // so only AFTER, when it runs, can act on the failure.
                        result.exception = e;
                    }
                } else {
                    result.value = readableDatabaseBody(obj, jp1);
                }
            }
        }
        if (invokeAfter) {
            // AFTER receives the result built so far and may replace it. Only its value is
            // returned.
            result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, that, method, jp.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin handler around the original call: BEFORE may replace the result or the arguments, AFTER runs if requested.
    private static final Object writableDatabaseAdvice(SQLiteOpenHelper obj, JoinPoint jp1, PluginAspect aspect, AroundClosure outerHook__aroundClosure, JoinPoint jp) {
        Signature signature = jp.getSignature();
        // Same steps as readableDatabaseAdvice. The only difference is that the fallback and
        // default paths call writableDatabaseBody.
        Method method = aspect.getMethod2(signature);
        Object that = jp.getThis();
        TimingHook timingHook;
        try {
            CtxPluginAnnotation ctxPI = aspect.getAnnotation2(signature);
            if (ctxPI == null) {
                // With no annotation, the handler is bypassed entirely.
                return writableDatabaseBody(obj, jp1);
            }
            String plugin = ctxPI.plugin();
            aspect.loadPlugin(plugin, that, ctxPI);
            timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, plugin);
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                return writableDatabaseBody(obj, jp1);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            // A new error is thrown with only a message, so the original error is not attached as
            // its cause.
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // If BEFORE returns null, the platform getter supplies the value and AFTER is skipped.
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, that, method, jp.getArgs(), null);
        boolean invokeAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.value = writableDatabaseBody(obj, jp1);
            invokeAfter = false;
        } else {
            // AFTER runs only when BEFORE marks the result as handled. When success is false, the
            // body is not called and the handler's value stands.
            invokeAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(that, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The failure is recorded on the result rather than propagated to the
                        // caller.
                        result.exception = e;
                    }
                } else {
                    result.value = writableDatabaseBody(obj, jp1);
                }
            }
        }
        if (invokeAfter) {
            // The result returned by AFTER replaces the current one, and its value is what the
            // caller receives.
            result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, that, method, jp.getArgs(), result);
        }
        return result.value;
    }
}
