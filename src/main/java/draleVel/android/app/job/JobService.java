/*
 * Routes a job service's onCreate, both openOrCreateDatabase overloads, getSystemService and
 * getApplicationContext through static advice methods, so plugin hooks can run around the platform
 * behaviour or replace it. Each intercepted override builds a per-call JoinPoint from a static
 * part prepared at class load, then passes it to its advice method together with the aspect
 * singleton. The advice either runs the platform method through a proceed helper and a ctx_ method
 * that calls super, or lets a TimingHook found by name decide what happens. Per-instance state
 * sits in three public fields that PluginAspect reaches through the ObjectContext accessors.
 */
package draleVel.android.app.job;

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
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ObjectContext;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class JobService extends android.app.job.JobService implements ObjectContext
{
    /**
     * Built once by ajc$preClinit; each intercepted method reuses its static part every time it
     * builds a per-call JoinPoint.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart openOrCreateDatabaseJoinPoint;
    private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJoinPoint;
    private static JoinPoint.StaticPart getSystemServiceJoinPoint;
    /**
     * Set by PluginAspect.initCtxLock in the constructor; read and written through the
     * ObjectContext accessors below.
     */
    public Object ctxLock;
    /**
     * Reset in the constructor and otherwise changed only through the interface accessors and the
     * synchronized helpers in PluginAspect.
     */
    public Handler2 handler;
    /**
     * Holds the object context that getObjectContext and setObjectContext reach through
     * PluginAspect's synchronized helpers.
     */
    public Object obj;
    
    static {
        // Runs when the class loads, so the static parts exist before any instance can build a
        // JoinPoint from them.
        ajc$preClinit();
    }
    
    /**
     * Every construction starts with the handler and object state cleared by PluginAspect and the
     * lock set up, before any hooked method can read them.
     */
    public JobService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }
    
    private static void ajc$preClinit() {
        // The factory is tied to this class, so every signature it makes names JobService as the
        // declaring type.
        final Factory factory = new Factory("<Unknown>", (Class)JobService.class);
        // Each signature string gives, in order, the modifiers, method name, declaring type,
        // colon-separated parameter types and names, exception types (none here) and return type.
        onCreateJoinPoint = factory.makeSJP("method-execution", (Signature)factory.makeMethodSig("1", "onCreate", "draleVel.android.app.job.JobService", "", "", "", "void"), 0);
        // The two openOrCreateDatabase overloads differ only in their parameter lists, and that is
        // what keeps their static parts distinct.
        openOrCreateDatabaseJoinPoint = factory.makeSJP("method-execution", (Signature)factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.job.JobService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        openOrCreateDatabaseWithHandlerJoinPoint = factory.makeSJP("method-execution", (Signature)factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.job.JobService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        getSystemServiceJoinPoint = factory.makeSJP("method-execution", (Signature)factory.makeMethodSig("1", "getSystemService", "draleVel.android.app.job.JobService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }
    
    /**
     * Goes through the private bridge to the platform method; calling the public override instead
     * would re-enter the advice and never end.
     */
    private static final Context proceedGetApplicationContext(final JobService jobService) {
        return (Context)jobService.super$getApplicationContext();
    }
    
    /**
     * Calls ctx_getSystemService, which calls super, so the advice gets the platform service and
     * does not loop back into the overridden getSystemService.
     */
    private static final Object proceedGetSystemService(final JobService jobService, final String s, final JoinPoint joinPoint) {
        return jobService.ctx_getSystemService(s);
    }
    
    /**
     * An exception from the platform onCreate is first reported to PluginAspect.onException and
     * then rethrown unchanged, so callers see the same exception.
     */
    private static final void proceedOnCreate(final JobService jobService, final JoinPoint joinPoint) {
        try {
            jobService.ctx_onCreate();
        }
        catch (Exception ex) {
            PluginAspect.aspectOf().onException(ex);
            throw ex;
        }
    }
    
    /**
     * Same report-then-rethrow handling as proceedOnCreate; on success the platform database is
     * returned untouched.
     */
    private static final SQLiteDatabase proceedOpenOrCreateDatabase(final JobService jobService, final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final JoinPoint joinPoint) {
        try {
            return jobService.ctx_openOrCreateDatabase(s, n, cursorFactory);
        }
        catch (Exception ex) {
            PluginAspect.aspectOf().onException(ex);
            throw ex;
        }
    }
    
    private static final SQLiteDatabase proceedOpenOrCreateDatabaseWithHandler(final JobService jobService, final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler, final JoinPoint joinPoint) {
        try {
            return jobService.ctx_openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
        }
        catch (Exception ex) {
            PluginAspect.aspectOf().onException(ex);
            throw ex;
        }
    }
    
    /**
     * These six accessors are the only way the ObjectContext interface exposes the three fields to
     * PluginAspect.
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
    
    /**
     * The ctx_ methods call super directly, so the proceed helpers can run the platform behaviour
     * without going through the intercepted overrides.
     */
    public Object ctx_getSystemService(final String s) {
        return super.getSystemService(s);
    }
    
    public void ctx_onCreate() {
        super.onCreate();
    }
    
    public SQLiteDatabase ctx_openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(s, n, cursorFactory);
    }
    
    public SQLiteDatabase ctx_openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
    }
    
    @Override
    public Context getApplicationContext() {
        // Unlike the other intercepted methods, no JoinPoint is built here; the advice needs only
        // the instance.
        return (Context)getApplicationContextAdvice(this, ApplicationAspect.aspectOf(), null);
    }
    
    @Override
    public Handler2 getHandler(final String s) {
        // Handlers are stored by name; the advice methods look them up with the plugin name taken
        // from the class annotation.
        return PluginAspect.getHandlerSynchronized(this, s);
    }
    
    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }
    
    @Override
    public Object getSystemService(final String s) {
        // The instance is passed both as the executing object and as the target, and the service
        // name is the only argument.
        final JoinPoint makeJP = Factory.makeJP(JobService.getSystemServiceJoinPoint, (Object)this, (Object)this, (Object)s);
        // The name is passed twice, as the original parameter and as the bound name; the advice
        // uses the bound copy.
        return getSystemServiceAdvice(this, s, makeJP, ClipboardAspect.aspectOf(), s, null, makeJP);
    }
    
    @InterceptMethod(wrap = true)
    @Override
    public void onCreate() {
        // onCreate has no arguments, so this JoinPoint carries only the instance.
        final JoinPoint makeJP = Factory.makeJP(JobService.onCreateJoinPoint, (Object)this, (Object)this);
        onCreateAdvice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }
    
    @InterceptMethod(wrap = true)
    @Override
    public SQLiteDatabase openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory) {
        // The int mode is boxed with Conversions.intObject so it fits the Object array that hooks
        // see through getArgs.
        final JoinPoint makeJP = Factory.makeJP(JobService.openOrCreateDatabaseJoinPoint, (Object)this, (Object)this, (Object[])new Object[] { s, Conversions.intObject(n), cursorFactory });
        return (SQLiteDatabase)openOrCreateDatabaseAdvice(this, s, n, cursorFactory, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }
    
    @InterceptMethod(wrap = true)
    @Override
    public SQLiteDatabase openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        // The error handler is the fourth entry in the argument array, in step with the parameter
        // list of the static part.
        final JoinPoint makeJP = Factory.makeJP(JobService.openOrCreateDatabaseWithHandlerJoinPoint, (Object)this, (Object)this, (Object[])new Object[] { s, Conversions.intObject(n), cursorFactory, databaseErrorHandler });
        return (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, s, n, cursorFactory, databaseErrorHandler, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }
    
    @Override
    public void setHandler(final String s, final Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, s, handler);
    }
    
    @Override
    public void setObjectContext(final Object o) {
        PluginAspect.setObjectSynchronized(this, o);
    }
    
    /**
     * The startActivity and startActivities overrides only pass through to the platform; no advice
     * runs for them.
     */
    @Override
    public void startActivities(final Intent[] array) {
        super.startActivities(array);
    }
    
    @Override
    public void startActivities(final Intent[] array, final Bundle bundle) {
        super.startActivities(array, bundle);
    }
    
    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
    }
    
    @Override
    public void startActivity(final Intent intent, final Bundle bundle) {
        super.startActivity(intent, bundle);
    }
    
    /**
     * Calls the platform method directly, as ctx_getSystemService does, so any caller that reaches
     * it skips the advice.
     */
    public Object super_ctx_getSystemService(final String s) {
        return super.getSystemService(s);
    }
    
    public void super_ctx_onCreate() {
        super.onCreate();
    }
    
    public SQLiteDatabase super_ctx_openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(s, n, cursorFactory);
    }
    
    public SQLiteDatabase super_ctx_openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
    }
    
    // Uses the shared application context when one is set, else the real one.
    private static final Object getApplicationContextAdvice(final JobService jobService, final ApplicationAspect aspect, final AroundClosure closure) {
        // When realApplication is non-null it is returned without calling the platform method at
        // all.
        Object context = ComponentTracker.realApplication;
        if (context == null) {
            context = proceedGetApplicationContext(jobService);
            // The warning is logged on every fallback call; it calls getClass on the result, so
            // this path needs the platform to return a non-null context.
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
        }
        return context;
    }
    
    // Runs onCreate through the plugin handler named by the class annotation, before and after the call.
    private static final Object onCreateAdvice(final JobService jobService, final JoinPoint joinPoint, final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
        // Method and target are resolved before the annotation lookup; the signature is also used
        // in the error message below.
        final Signature signature = thisJoinPoint.getSignature();
        final Method method = aspect.getMethod2(signature);
        final Object target = thisJoinPoint.getThis();
        final TimingHook hook;
        try {
            final CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            // With no annotation, the platform onCreate runs and no hook phase is invoked.
            if (annotation == null) {
                proceedOnCreate(jobService, joinPoint);
                return null;
            }
            final String plugin = annotation.plugin();
            // loadPlugin runs on every call, and the handler is then looked up on the target under
            // that same plugin name.
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook)PluginAspect.getHandlerByName((ObjectContext)target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                proceedOnCreate(jobService, joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE result decides the rest: null means the original runs and AFTER is skipped;
        // handled decides AFTER; when success is false the original is skipped and the value from
        // the hook is returned.
        Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        final boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            proceedOnCreate(jobService, joinPoint);
            // onCreate returns nothing, so value stays null on every path that runs the original.
            result.value = null;
            callAfter = false;
        }
        else {
            // Example: BEFORE returns handled=true and success=false, so the platform onCreate is
            // skipped, AFTER still runs on that result, and its value is returned.
            callAfter = result.handled;
            // With success set, non-null arguments means the call is made reflectively with those replacement
            // arguments instead of the originals; a failure there is logged and stored in exception rather
            // than thrown.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // A failure in the reflective call is not rethrown here; the exception
                        // field is set, and only the value field is returned.
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    proceedOnCreate(jobService, joinPoint);
                    result.value = null;
                }
            }
        }
        // Example: BEFORE returns handled=true, success=true and no arguments, so the platform
        // onCreate runs, then AFTER receives that result and its own return supplies the value.
        if (callAfter) {
            // The AFTER hook's return replaces the result outright, so it must not be null: its value
            // field is read right after.
            result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        // The caller of onCreateAdvice drops this value, since onCreate returns void.
        return result.value;
    }
    
    // Runs openOrCreateDatabase through the plugin handler named by the class annotation, before and after the call.
    private static final Object openOrCreateDatabaseAdvice(final JobService jobService, final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final JoinPoint joinPoint, final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
        final Signature signature = thisJoinPoint.getSignature();
        final Method method = aspect.getMethod2(signature);
        final Object target = thisJoinPoint.getThis();
        final TimingHook hook;
        try {
            final CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // Unlike onCreate, the platform database returned by the proceed helper goes
                // straight back to the caller.
                return proceedOpenOrCreateDatabase(jobService, s, n, cursorFactory, joinPoint);
            }
            final String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook)PluginAspect.getHandlerByName((ObjectContext)target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return proceedOpenOrCreateDatabase(jobService, s, n, cursorFactory, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        final boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // With no BEFORE result, AFTER is skipped, so the platform database comes back
            // unchanged.
            result.value = proceedOpenOrCreateDatabase(jobService, s, n, cursorFactory, joinPoint);
            callAfter = false;
        }
        else {
            // Example: handled=false and success=false means neither the platform call nor AFTER
            // runs, and whatever value BEFORE set, possibly null, is returned.
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // The caller casts this value to SQLiteDatabase, so the reflective call
                        // must yield a database or null, or the cast will throw.
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    // The platform call here uses the original arguments, because the hook gave no
                    // replacement arguments.
                    result.value = proceedOpenOrCreateDatabase(jobService, s, n, cursorFactory, joinPoint);
                }
            }
        }
        if (callAfter) {
            // The AFTER result replaces the current one, and its value field is what the caller
            // casts to SQLiteDatabase.
            result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }
    
    // Same as openOrCreateDatabaseAdvice, for the overload taking a DatabaseErrorHandler.
    private static final Object openOrCreateDatabaseWithHandlerAdvice(final JobService jobService, final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler, final JoinPoint joinPoint, final PluginAspect aspect, final AroundClosure closure, final JoinPoint thisJoinPoint) {
        final Signature signature = thisJoinPoint.getSignature();
        final Method method = aspect.getMethod2(signature);
        final Object target = thisJoinPoint.getThis();
        final TimingHook hook;
        try {
            final CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // The error handler is passed through to the platform overload along with the
                // other three arguments.
                return proceedOpenOrCreateDatabaseWithHandler(jobService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
            }
            final String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook)PluginAspect.getHandlerByName((ObjectContext)target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return proceedOpenOrCreateDatabaseWithHandler(jobService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        final boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // As in the three-argument overload, with no BEFORE result the platform database is
            // returned and AFTER is skipped.
            result.value = proceedOpenOrCreateDatabaseWithHandler(jobService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                }
                else {
                    // Runs the four-argument platform overload with the original error handler.
                    result.value = proceedOpenOrCreateDatabaseWithHandler(jobService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        // The caller casts this to SQLiteDatabase, the same as for the three-argument overload.
        return result.value;
    }
    
    // Lets the registered service hook replace the returned system service.
    private static final Object getSystemServiceAdvice(final JobService jobService, final String s, final JoinPoint joinPoint, final ClipboardAspect aspect, final String name, final AroundClosure closure, final JoinPoint thisJoinPoint) {
        // The platform service is fetched first, so the hook can see the real object before it
        // decides.
        final Object service = proceedGetSystemService(jobService, name, joinPoint);
        Handler2.Result result = null;
        // With no handler registered, the result stays null and the platform service is returned.
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint.getThis(), name, service);
        }
        // The hook's value is used only when a result exists and its success flag is false; in every other
        // case the platform service is returned.
        return result != null && !result.success ? result.value : proceedGetSystemService(jobService, name, joinPoint);
    }
    
    /**
     * A static helper cannot call super on an instance, so this private bridge gives
     * proceedGetApplicationContext a way to reach the platform method.
     */
    private Context super$getApplicationContext() {
        return super.getApplicationContext();
    }
}
