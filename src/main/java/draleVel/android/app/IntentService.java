/*
 * Wraps the platform IntentService so that onCreate, both openOrCreateDatabase overloads,
 * getSystemService, startActivities with options and getApplicationContext go through containment
 * advice before, or instead of, reaching the framework. Each advised public method builds an
 * AspectJ join point from a static part prepared once in the static initializer. It hands that
 * join point to a private advise method, which consults a plugin handler, the clipboard handler or
 * the intent handler. When the advice lets the real call run, it reaches the framework through the
 * original* helpers, which call the ctx_ methods that invoke super directly and so skip the
 * advice. Per-instance plugin state lives in the ctxLock, handler and obj fields, set up by the
 * constructor and read or written by PluginAspect through the ContextHolder accessors.
 */
package draleVel.android.app;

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
import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.IntentHook;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class IntentService extends android.app.IntentService implements ContextHolder {
    /**
     * Static join point parts, built once by initJoinPoints and reused on every call. Each
     * describes the signature of one advised method, so the advice can find its reflective Method
     * and annotation from it.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart openOrCreateDatabaseJoinPoint;
    private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJoinPoint;
    private static JoinPoint.StaticPart startActivitiesJoinPoint;
    private static JoinPoint.StaticPart getSystemServiceJoinPoint;
    /**
     * Per-instance state owned by PluginAspect: a lock object, the current handler and an object
     * context. They are written through the ajc$interFieldSet accessors and read through the
     * matching Get accessors.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static {
        // Runs before any instance exists, so every advised call finds its static part already
        // set.
        initJoinPoints();
    }

    public IntentService(String name) {
        super(name);
        // The three PluginAspect calls reset the handler and object context and create the lock
        // used by the synchronized getters and setters below. They run after super(name), so the
        // service is fully built before its plugin state is touched.
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    private static void initJoinPoints() {
        // The signature strings passed to makeMethodSig must match the real method names,
        // parameter types and return types, because the advice resolves the Method from them. The
        // modifier "1" marks each method as public.
        Factory factory = new Factory("<Unknown>", IntentService.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.app.IntentService", "", "", "", "void"), 0);
        // The two database overloads need separate static parts because their parameter lists
        // differ. The nested CursorFactory type is written in its binary $ form.
        openOrCreateDatabaseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.IntentService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        openOrCreateDatabaseWithHandlerJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.IntentService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        startActivitiesJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivities", "draleVel.android.app.IntentService", "[Landroid.content.Intent;:android.os.Bundle", "arg0:arg1", "", "void"), 0);
        getSystemServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.app.IntentService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    // Subclasses must provide the actual intent handling.
    protected void onHandleIntent(Intent intent) {
        throw new AbstractMethodError();
    }

    /**
     * Reaches the framework's application context without calling the overridden
     * getApplicationContext, which would route back into the advice.
     */
    private final Context originalGetApplicationContext() {
        return (Context) super.getApplicationContext();
    }

    private static final Object originalGetSystemService(IntentService thiz, String str, JoinPoint joinPoint) {
        // Static helpers like this one receive the service as thiz and call the ctx_ methods, so
        // running the real operation from inside advice does not pass through the advised public
        // method again.
        return (Object) thiz.ctx_getSystemService(str);
    }

    private static final void originalOnCreate(IntentService thiz, JoinPoint joinPoint) {
        try {
            thiz.ctx_onCreate();
        } catch (Exception Exception) {
            PluginAspect.getInstance().onException(Exception);
            throw Exception;
        }
    }

    private static final SQLiteDatabase originalOpenOrCreateDatabase(IntentService thiz, String s, int i, CursorFactory cursorFactory, JoinPoint joinPoint) {
        try {
            return (SQLiteDatabase) thiz.ctx_openOrCreateDatabase(s, i, cursorFactory);
        } catch (Exception Exception) {
            PluginAspect.getInstance().onException(Exception);
            throw Exception;
        }
    }

    private static final SQLiteDatabase originalOpenOrCreateDatabaseWithHandler(IntentService thiz, String s, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint joinPoint) {
        try {
            return (SQLiteDatabase) thiz.ctx_openOrCreateDatabase(s, i, cursorFactory, databaseErrorHandler);
        } catch (Exception Exception) {
            PluginAspect.getInstance().onException(Exception);
            throw Exception;
        }
    }

    /**
     * Calls the framework directly. Both the advised path and the nested-call path in
     * startActivities end here to actually launch the activities.
     */
    private final void originalStartActivities(Intent[] intentArr, Bundle bundle, JoinPoint joinPoint) {
        super.startActivities(intentArr, bundle);
    }

    /**
     * ContextHolder accessors through which PluginAspect reads and writes the three per-instance
     * fields. The long names are the form its inter-type field access expects.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object obj) {
        this.ctxLock = obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler2) {
        this.handler = handler2;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj2) {
        this.obj = obj2;
    }

    /**
     * The ctx_ methods invoke the framework via super. They are what the original* helpers call
     * when advice lets the real operation proceed.
     */
    public Object ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    @Override
    public Context getApplicationContext() {
        return (Context) adviseGetApplicationContext(this, ApplicationAspect.getInstance(), null);
    }

    @Override
    public Handler2 getHandler(String name) {
        // Handler lookups and updates go through PluginAspect's synchronized helpers, which guard
        // the per-instance state kept on this object.
        return PluginAspect.getHandlerSynchronized(this, name);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public Object getSystemService(String name) {
        // The join point records this service as both this and target, along with the service
        // name. The name is passed twice because the advice takes it once as the call's argument
        // and once as the bound argument it actually uses.
        JoinPoint jp = Factory.makeJP(getSystemServiceJoinPoint, this, this, name);
        return adviseGetSystemService(this, name, jp, ClipboardAspect.getInstance(), name, null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        JoinPoint jp = Factory.makeJP(onCreateJoinPoint, this, this);
        // All onCreate behaviour is decided in adviseOnCreate; the real framework onCreate may run
        // once, be skipped, or be replaced by a reflective call with new arguments.
        adviseOnCreate(this, jp, PluginAspect.getInstance(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory) {
        // mode is boxed with Conversions.intObject so it can sit in the Object[] of join point
        // arguments that the hook later receives from getArgs().
        JoinPoint jp = Factory.makeJP(openOrCreateDatabaseJoinPoint, this, this, new Object[]{name, Conversions.intObject(mode), factory});
        return (SQLiteDatabase) adviseOpenOrCreateDatabase(this, name, mode, factory, jp, PluginAspect.getInstance(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
        JoinPoint jp = Factory.makeJP(openOrCreateDatabaseWithHandlerJoinPoint, this, this, new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
        // Same as the three-argument overload, with the error handler added to both the join point
        // arguments and the advice call.
        return (SQLiteDatabase) adviseOpenOrCreateDatabaseWithHandler(this, name, mode, factory, errorHandler, jp, PluginAspect.getInstance(), null, jp);
    }

    @Override
    public void setHandler(String name, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, name, handler);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    @Override
    public void startActivities(Intent[] intentArr) {
        // This overload and both startActivity overloads go straight to the framework with no
        // advice.
        super.startActivities(intentArr);
    }

    @Override
    public void startActivities(Intent[] intentArr, Bundle bundle) {
        // The join point is built even when advice is skipped, because originalStartActivities
        // takes it as well.
        JoinPoint jp = Factory.makeJP(startActivitiesJoinPoint, this, this, intentArr, bundle);
        // Only advise the outermost call; nested calls go straight to the framework.
        if (!IntentAspect.cflowCounter.isValid()) {
            adviseStartActivities(this, intentArr, bundle, jp, IntentAspect.getInstance(), intentArr, bundle, null, jp);
        } else {
            originalStartActivities(intentArr, bundle, jp);
        }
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
     * The super_ctx_ methods repeat the ctx_ ones, giving another entry point that reaches the
     * framework without advice.
     */
    public Object super_ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    private static final Object adviseGetApplicationContext(IntentService thiz, ApplicationAspect aspectOf, AroundClosure arc) {
        // Returns the real Application recorded by ComponentTracker when it has one. Only when it
        // is null does the service fall back to the framework context, logging that object's class
        // name.
        Object actualContext = ComponentTracker.realApplication;
        if (actualContext == null) {
            actualContext = thiz.originalGetApplicationContext();
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + actualContext.getClass().getCanonicalName());
        }
        return actualContext;
    }

    private static final Object adviseOnCreate(IntentService thiz, JoinPoint jp, PluginAspect aspectOf, AroundClosure arc, JoinPoint thisJoinPoint) {
        // The signature from the join point is used to find both the reflective Method and the
        // CtxPluginAnnotation that names the plugin to consult.
        Signature info = thisJoinPoint.getSignature();
        Method method = aspectOf.getMethod2(info);
        Object target = thisJoinPoint.getThis();
        TimingHook clazz;
        try {
            CtxPluginAnnotation annotation = aspectOf.getAnnotation2(info);
            // Without an annotation there is no plugin to ask, so the real onCreate runs and
            // nothing else happens.
            if (annotation == null) {
                originalOnCreate(thiz, jp);
                return null;
            }
            String clazzName = annotation.plugin();
            // The plugin is loaded for this target before its handler is looked up by the same
            // name. A missing handler is logged and the real onCreate runs unhooked.
            aspectOf.loadPlugin(clazzName, target, annotation);
            clazz = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, clazzName);
            if (clazz == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                originalOnCreate(thiz, jp);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            // An IncompatibleClassChangeError while reading the annotation is logged with the
            // signature and replaced by a new one carrying a fixed message, so the call still
            // fails.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + info);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase decides the outcome. A null Result runs the real method. Otherwise,
        // success says whether to run it at all, arguments may replace the call's arguments, and
        // handled asks for an AFTER phase. For example, success true, arguments null and handled
        // true runs the real onCreate and then calls the hook again with that Result.
        Result result = (Result) clazz.invoke(HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean handled = false;
        if (result == null) {
            result = new Result();
            originalOnCreate(thiz, jp);
            result.value = null;
        } else {
            handled = result.handled;
            // When success is false the real method is skipped, and whatever value and exception
            // the hook placed in the Result stand.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // Replacement arguments are applied by invoking the Method reflectively on
                        // the target. A failure is logged and stored in result.exception rather
                        // than thrown.
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    originalOnCreate(thiz, jp);
                    result.value = null;
                }
            }
        }
        // The AFTER call receives the Result built so far and returns the one whose value the
        // caller gets.
        if (handled) {
            result = (Result) clazz.invoke(HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        // onCreate is void, so this value is null unless a hook supplied one, and the public
        // onCreate discards it anyway.
        return result.value;
    }

    private static final Object adviseOpenOrCreateDatabase(IntentService thiz, String name, int mode, CursorFactory factory, JoinPoint jp, PluginAspect aspectOf, AroundClosure arc, JoinPoint thisJoinPoint) {
        // Follows the same steps as adviseOnCreate. The difference is that the real call's
        // SQLiteDatabase becomes result.value and is returned to openOrCreateDatabase, which casts
        // it.
        Signature info = thisJoinPoint.getSignature();
        Method method = aspectOf.getMethod2(info);
        Object target = thisJoinPoint.getThis();
        TimingHook clazz;
        try {
            CtxPluginAnnotation annotation = aspectOf.getAnnotation2(info);
            if (annotation == null) {
                return originalOpenOrCreateDatabase(thiz, name, mode, factory, jp);
            }
            String clazzName = annotation.plugin();
            aspectOf.loadPlugin(clazzName, target, annotation);
            clazz = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, clazzName);
            if (clazz == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return originalOpenOrCreateDatabase(thiz, name, mode, factory, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + info);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Result result = (Result) clazz.invoke(HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean handled = false;
        if (result == null) {
            result = new Result();
            // With no hook Result, the real database open runs and its database is returned, so an
            // unhooked call behaves like the framework method.
            result.value = originalOpenOrCreateDatabase(thiz, name, mode, factory, jp);
        } else {
            handled = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = originalOpenOrCreateDatabase(thiz, name, mode, factory, jp);
                }
            }
        }
        if (handled) {
            result = (Result) clazz.invoke(HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    private static final Object adviseOpenOrCreateDatabaseWithHandler(IntentService thiz, String name, int mode, CursorFactory factory, DatabaseErrorHandler handler, JoinPoint jp, PluginAspect aspectOf, AroundClosure arc, JoinPoint thisJoinPoint) {
        // Same flow as adviseOpenOrCreateDatabase, carrying the DatabaseErrorHandler through to
        // the framework on every path that runs the real open.
        Signature info = thisJoinPoint.getSignature();
        Method method = aspectOf.getMethod2(info);
        Object target = thisJoinPoint.getThis();
        TimingHook clazz;
        try {
            CtxPluginAnnotation annotation = aspectOf.getAnnotation2(info);
            if (annotation == null) {
                return originalOpenOrCreateDatabaseWithHandler(thiz, name, mode, factory, handler, jp);
            }
            String clazzName = annotation.plugin();
            aspectOf.loadPlugin(clazzName, target, annotation);
            clazz = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, clazzName);
            if (clazz == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return originalOpenOrCreateDatabaseWithHandler(thiz, name, mode, factory, handler, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + info);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Result result = (Result) clazz.invoke(HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean handled = false;
        if (result == null) {
            result = new Result();
            result.value = originalOpenOrCreateDatabaseWithHandler(thiz, name, mode, factory, handler, jp);
        } else {
            handled = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = originalOpenOrCreateDatabaseWithHandler(thiz, name, mode, factory, handler, jp);
                }
            }
        }
        if (handled) {
            result = (Result) clazz.invoke(HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    private static final Object adviseGetSystemService(IntentService thiz, String name, JoinPoint jp, ClipboardAspect aspectOf, String s, AroundClosure arc, JoinPoint thisJoinPoint) {
        Result result = null;
        // The framework lookup runs first, so the clipboard handler sees the real service object
        // when it builds its Result.
        Object value = originalGetSystemService(thiz, s, jp);
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint.getThis(), s, value);
        }
        // When there is no handler Result, or it reports success, the lookup is performed again
        // and that object is returned. When success is false, the handler's value is returned in
        // its place.
        return (result == null || result.success) ? originalGetSystemService(thiz, s, jp) : result.value;
    }

    private static final Object adviseStartActivities(IntentService thiz, Intent[] intents, Bundle options, JoinPoint jp, IntentAspect aspectOf, Intent[] intentArr, Bundle options2, AroundClosure arc, JoinPoint thisJoinPoint) {
        IntentHook intentHandler;
        Object value;
        Result res = null;
        // Every step runs inside the counter so nested calls are not advised again.
        IntentAspect.cflowCounter.inc();
        try {
            // Each step gets its own inc/dec pair inside the outer one. The finally blocks keep
            // the counter balanced even when a step throws, so a failure cannot leave later calls
            // treated as nested.
            IntentAspect.cflowCounter.inc();
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            // The intent handler is read again and given the intents plus this service. Its return
            // value is treated as a Result.
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                try {
                    intentHandler = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                try {
                    value = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                try {
                    value = intentHandler.startActivities(intentArr, value);
                    res = (Result) value;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
            }
            if (res != null) {
                boolean success;
                IntentAspect.cflowCounter.inc();
                try {
                    success = res.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                // A Result with success false cancels the original launch. A non-null value is
                // taken as a replacement Intent array and launched instead; a null value means
                // nothing is started and the method returns.
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    try {
                        value = res.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        try {
                            value = res.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent[] intents2 = (Intent[]) value;
                        int len = intents2.length;
                        if (len > 0) {
                            // Only the last intent of the replacement array goes to handleIntent
                            // before launch. An empty array skips handleIntent but is still passed
                            // to the framework.
                            Intent intent = intents2[len - 1];
                            IntentAspect.cflowCounter.inc();
                            try {
                                IntentAspect.handleIntent(intent);
                            } finally {
                                IntentAspect.cflowCounter.dec();
                            }
                        }
                        thiz.originalStartActivities(intents2, options2, jp);
                    }
                    return null;
                }
            }
            // With no handler, no Result or a successful Result, the original intents are
            // launched. For an array of three intents only intentArr[2] goes to handleIntent, and
            // an empty array skips that step.
            int len = intentArr.length;
            if (len > 0) {
                Intent intent2 = intentArr[len - 1];
                IntentAspect.cflowCounter.inc();
                try {
                    IntentAspect.handleIntent(intent2);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
            }
            thiz.originalStartActivities(intentArr, options2, jp);
        } finally {
            // Matches the increment at the start, ending the span in which startActivities calls
            // count as nested.
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }
}
