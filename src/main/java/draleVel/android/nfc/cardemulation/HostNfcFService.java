/*
 * Replaces the platform's NFC-F host card emulation service base class so that a subclass's
 * onCreate, database opening, system service lookups and application context go through
 * managed-app hooks. Each intercepted public method builds an AspectJ join point from a static
 * descriptor and passes it to a static advice method. The advice asks a plugin handler, in a
 * before phase, whether to run the real call, run it with replacement arguments, or skip it, and
 * may call an after phase. When the real call runs as is, it reaches the platform through the ctx_
 * helpers, which call super directly. Per-instance plugin state lives in three public fields that
 * PluginAspect manages.
 */
package draleVel.android.nfc.cardemulation;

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
 * Names the plugin whose handler the advice loads and looks up by name when it finds a
 * CtxPluginAnnotation for an intercepted call.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class HostNfcFService extends android.nfc.cardemulation.HostNfcFService implements ContextHolder {
    /**
     * Static join-point descriptors, one for each intercepted method: 0 onCreate, 1 and 2 the two
     * openOrCreateDatabase overloads, 3 getSystemService. They are null until ajc$preClinit runs
     * from the static initializer, and every intercepted call passes one of them to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    /**
     * Per-instance plugin context: the object context, the handler and the lock guarding them. The
     * constructor resets all three, and outside code should go through the synchronized accessors
     * below.
     */
    public Object obj;
    public Handler2 handler;
    public Object ctxLock;
    
    /**
     * Plain accessors that let PluginAspect read and write the three context fields without
     * synchronizing. The synchronized getters and setters further down are the ones that use
     * ctxLock.
     */
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return this.obj;
    }
    
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return this.handler;
    }
    
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return this.ctxLock;
    }
    
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(final Object o) {
        this.obj = o;
    }
    
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(final Handler2 handler) {
        this.handler = handler;
    }
    
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(final Object ctxLock) {
        this.ctxLock = ctxLock;
    }
    
    /**
     * Delegates to PluginAspect, which looks up the handler registered under the given name for
     * this instance.
     */
    public Handler2 getHandler(final String s) {
        return PluginAspect.getHandlerSynchronized(this, s);
    }
    
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }
    
    public void setHandler(final String s, final Handler2 handlerSynchronized) {
        PluginAspect.setHandlerSynchronized(this, s, handlerSynchronized);
    }
    
    public void setObjectContext(final Object objectSynchronized) {
        PluginAspect.setObjectSynchronized(this, objectSynchronized);
    }
    
    /**
     * Clears the handler and object context, then sets up the lock. This runs before any subclass
     * constructor, so the context is reset before any intercepted method can be reached.
     */
    public HostNfcFService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }
    
    /**
     * Calls the platform onCreate directly. onCreate_aroundBody0 uses this so that the original
     * work skips the intercepting override.
     */
    public void ctx_onCreate() {
        super.onCreate();
    }
    
    /**
     * Like the other ctx_ helpers, this calls the platform directly and is the path the around
     * bodies use to run the real call.
     */
    public SQLiteDatabase ctx_openOrCreateDatabase(final String s, final int n, final CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(s, n, cursorFactory);
    }
    
    public SQLiteDatabase ctx_openOrCreateDatabase(final String s, final int n, final CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
    }
    
    public Object ctx_getSystemService(final String s) {
        return super.getSystemService(s);
    }
    
    /**
     * Platform entry point for service creation. It wraps the call in a join point with no
     * arguments and hands it to the plugin advice, which decides whether the platform onCreate
     * runs.
     */
    @InterceptMethod(wrap = true)
    public void onCreate() {
        final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        onCreate_aroundBody1$advice(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }
    
    public void super_ctx_onCreate() {
        super.onCreate();
    }
    
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(final String s, final int n, final CursorFactory cursorFactory) {
        // The int mode is boxed so that it can sit in the join point's Object[] arguments, which
        // the handler later receives through getArgs().
        final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[] { s, Conversions.intObject(n), cursorFactory });
        return (SQLiteDatabase)openOrCreateDatabase_aroundBody5$advice(this, s, n, cursorFactory, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }
    
    public SQLiteDatabase super_ctx_openOrCreateDatabase(final String s, final int n, final CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(s, n, cursorFactory);
    }
    
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(final String s, final int n, final CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        // Same flow as the three-argument overload, with the error handler as a fourth join-point
        // argument, using descriptor 2.
        final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, new Object[] { s, Conversions.intObject(n), cursorFactory, databaseErrorHandler });
        return (SQLiteDatabase)openOrCreateDatabase_aroundBody7$advice(this, s, n, cursorFactory, databaseErrorHandler, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }
    
    public SQLiteDatabase super_ctx_openOrCreateDatabase(final String s, final int n, final CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
    }
    
    /**
     * Goes through the application advice with no join point. The result is the tracked real
     * application when one is known, and the platform's own application context otherwise.
     */
    @Override
    public Context getApplicationContext() {
        return (Context)getApplicationContext_aroundBody3$advice(this, ApplicationAspect.aspectOf(), null);
    }
    
    public Object super_ctx_getSystemService(final String s) {
        return super.getSystemService(s);
    }
    
    /**
     * Unlike the other intercepted methods, this goes to the clipboard advice rather than the
     * plugin advice, which passes both the original name and the join point.
     */
    public Object getSystemService(final String s) {
        final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, s);
        return getSystemService_aroundBody9$advice(this, s, joinPoint, ClipboardAspect.aspectOf(), s, null, joinPoint);
    }
    
    /**
     * The four activity-start methods pass straight to the platform and are not intercepted here.
     */
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
    }
    
    public void startActivity(final Intent intent, final Bundle bundle) {
        super.startActivity(intent, bundle);
    }
    
    public void startActivities(final Intent[] array) {
        super.startActivities(array);
    }
    
    public void startActivities(final Intent[] array, final Bundle bundle) {
        super.startActivities(array, bundle);
    }
    
    /**
     * Reaches the platform getApplicationContext through the private super$ bridge, since a static
     * method cannot call super itself.
     */
    private static Context getApplicationContext_aroundBody2(final HostNfcFService hostNfcFService) {
        return (Context)hostNfcFService.super$getApplicationContext();
    }
    
    /**
     * Runs the real system-service lookup through ctx_getSystemService, so the intercepted
     * override is not entered again.
     */
    private static Object getSystemService_aroundBody8(final HostNfcFService hostNfcFService, final String s, final JoinPoint joinPoint) {
        return (Object)hostNfcFService.ctx_getSystemService(s);
    }
    
    static {
        // Fills the join-point descriptors once, when the class loads, before any instance can
        // call an intercepted method.
        ajc$preClinit();
    }
    
    /**
     * Runs the real three-argument database open. Any Exception is first reported to the
     * PluginAspect singleton and then rethrown unchanged, so callers still see the original
     * failure.
     */
    private static SQLiteDatabase openOrCreateDatabase_aroundBody4(final HostNfcFService hostNfcFService, final String s, final int n, final CursorFactory cursorFactory, final JoinPoint joinPoint) {
        try {
            return hostNfcFService.ctx_openOrCreateDatabase(s, n, cursorFactory);
        }
        catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }
    
    /**
     * Plugin advice for the four-argument open. If no annotation or no handler is found, it runs
     * the original and returns. Otherwise the handler's BEFORE result decides the outcome. A null
     * result runs the original and skips AFTER. success with arguments re-invokes the method
     * reflectively with those arguments. success without arguments runs the original. When success
     * is false the original is skipped and the handler's value is kept. The AFTER phase runs only
     * when handled is set.
     */
    private static Object openOrCreateDatabase_aroundBody7$advice(final HostNfcFService hostNfcFService, final String s, final int n, final CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler, final JoinPoint joinPoint, final PluginAspect pluginAspect, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        final Signature signature = joinPoint2.getSignature();
        // The reflective Method is resolved up front because it is passed to both handler phases
        // and used for the replacement-argument call.
        final Method method = pluginAspect.getMethod2(signature);
        final JoinPoint joinPoint3 = joinPoint2;
        final Object this1 = joinPoint3.getThis();
        final TimingHook handlerByName;
        try {
            final CtxPluginAnnotation ann = (CtxPluginAnnotation)pluginAspect.getAnnotation2(signature);
            // With no annotation there is no plugin to consult, so the real call runs with the
            // original arguments.
            if (ann == null) {
                return openOrCreateDatabase_aroundBody6(hostNfcFService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
            }
            final String name = ann.plugin();
            // Loads the named plugin for this instance before the lookup, so the handler can be
            // found on this instance's context.
            pluginAspect.loadPlugin(name, this1, ann);
            handlerByName = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)this1, name);
            if (handlerByName == null) {
                final StringBuilder sb = new StringBuilder();
                // A missing handler is logged at the highest severity, but the call still goes
                // through unhooked instead of failing.
                LoggingAspect.wtf("MDX-JavaHooks", sb.append("Missing handler for ").append(this1.getClass().getCanonicalName()).toString());
                return openOrCreateDatabase_aroundBody6(hostNfcFService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            final StringBuilder sb2 = new StringBuilder();
            LoggingAspect.wtf("MDX-JavaHooks", sb2.append("Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : ").append(signature).toString());
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        final TimingHook.HookPhase before = TimingHook.HookPhase.BEFORE;
        final Method method2 = method;
        final JoinPoint joinPoint4 = joinPoint2;
        // The BEFORE phase gets a null prior result. Its return value chooses one of the paths
        // below.
        final Handler2.Result result = (Handler2.Result)handlerByName.invoke(before, this1, method2, joinPoint4.getArgs(), null);
        Handler2.Result result2 = result;
        boolean handled = false;
        if (result2 == null) {
            result2 = new Handler2.Result();
            result2.value = (openOrCreateDatabase_aroundBody6(hostNfcFService, s, n, cursorFactory, databaseErrorHandler, joinPoint));
        }
        else {
            // Example: BEFORE returns success=true, arguments=null, handled=true. The original
            // runs and its database goes into value, then AFTER receives that result, and AFTER's
            // value is what gets returned.
            handled = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        // Replacement arguments are applied by invoking the resolved Method on the
                        // target. A failure is logged and stored in result.exception, and value
                        // keeps whatever the handler put there.
                        result2.value = method.invoke(this1, result2.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", (Throwable)ex);
                        result2.exception = ex;
                    }
                }
                else {
                    result2.value = (openOrCreateDatabase_aroundBody6(hostNfcFService, s, n, cursorFactory, databaseErrorHandler, joinPoint));
                }
            }
        }
        // handled is false whenever BEFORE returned null, so the AFTER phase runs only for
        // handlers that set it.
        if (handled) {
            final TimingHook.HookPhase after = TimingHook.HookPhase.AFTER;
            final Method method3 = method;
            final JoinPoint joinPoint5 = joinPoint2;
            result2 = (Handler2.Result)handlerByName.invoke(after, this1, method3, joinPoint5.getArgs(), result2);
        }
        // The Object value is cast back to SQLiteDatabase by the caller, so a handler that
        // supplies a value must supply a database or null.
        return result2.value;
    }
    
    /**
     * Same decision flow as the four-argument advice, but it runs the three-argument original
     * through openOrCreateDatabase_aroundBody4.
     */
    private static Object openOrCreateDatabase_aroundBody5$advice(final HostNfcFService hostNfcFService, final String s, final int n, final CursorFactory cursorFactory, final JoinPoint joinPoint, final PluginAspect pluginAspect, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        final Signature signature = joinPoint2.getSignature();
        final Method method = pluginAspect.getMethod2(signature);
        final JoinPoint joinPoint3 = joinPoint2;
        final Object this1 = joinPoint3.getThis();
        final TimingHook handlerByName;
        try {
            final CtxPluginAnnotation ann = (CtxPluginAnnotation)pluginAspect.getAnnotation2(signature);
            if (ann == null) {
                return openOrCreateDatabase_aroundBody4(hostNfcFService, s, n, cursorFactory, joinPoint);
            }
            final String name = ann.plugin();
            pluginAspect.loadPlugin(name, this1, ann);
            handlerByName = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)this1, name);
            if (handlerByName == null) {
                final StringBuilder sb = new StringBuilder();
                LoggingAspect.wtf("MDX-JavaHooks", sb.append("Missing handler for ").append(this1.getClass().getCanonicalName()).toString());
                return openOrCreateDatabase_aroundBody4(hostNfcFService, s, n, cursorFactory, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            final StringBuilder sb2 = new StringBuilder();
            LoggingAspect.wtf("MDX-JavaHooks", sb2.append("Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : ").append(signature).toString());
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        final TimingHook.HookPhase before = TimingHook.HookPhase.BEFORE;
        final Method method2 = method;
        final JoinPoint joinPoint4 = joinPoint2;
        final Handler2.Result result = (Handler2.Result)handlerByName.invoke(before, this1, method2, joinPoint4.getArgs(), null);
        Handler2.Result result2 = result;
        boolean handled = false;
        if (result2 == null) {
            result2 = new Handler2.Result();
            result2.value = (openOrCreateDatabase_aroundBody4(hostNfcFService, s, n, cursorFactory, joinPoint));
        }
        else {
            handled = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(this1, result2.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", (Throwable)ex);
                        result2.exception = ex;
                    }
                }
                else {
                    result2.value = (openOrCreateDatabase_aroundBody4(hostNfcFService, s, n, cursorFactory, joinPoint));
                }
            }
        }
        if (handled) {
            final TimingHook.HookPhase after = TimingHook.HookPhase.AFTER;
            final Method method3 = method;
            final JoinPoint joinPoint5 = joinPoint2;
            result2 = (Handler2.Result)handlerByName.invoke(after, this1, method3, joinPoint5.getArgs(), result2);
        }
        return result2.value;
    }
    
    /**
     * Runs the real four-argument open. Exceptions are reported to PluginAspect and rethrown
     * unchanged.
     */
    private static SQLiteDatabase openOrCreateDatabase_aroundBody6(final HostNfcFService hostNfcFService, final String s, final int n, final CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler, final JoinPoint joinPoint) {
        try {
            return hostNfcFService.ctx_openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
        }
        catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }
    
    /**
     * ComponentTracker.realApplication takes precedence when set. If it is null, the platform
     * context is returned and a warning logs its class name.
     */
    private static Object getApplicationContext_aroundBody3$advice(final HostNfcFService hostNfcFService, final ApplicationAspect applicationAspect, final AroundClosure aroundClosure) {
        final Object activity = ComponentTracker.realApplication;
        Object o2;
        if (activity == null) {
            final Context applicationContext_aroundBody2 = getApplicationContext_aroundBody2(hostNfcFService);
            o2 = applicationContext_aroundBody2;
            final StringBuilder sb = new StringBuilder();
            LoggingAspect.warn("MDX-ApplicationAspect", sb.append("getApplicationContext returning proxy object = ").append(applicationContext_aroundBody2.getClass().getCanonicalName()).toString());
        }
        else {
            o2 = activity;
        }
        return o2;
    }
    
    /**
     * The real lookup runs first, and its result is offered to the clipboard handler when one is
     * registered. The handler's value is returned only when its result is non-null and success is
     * false. In every other case, including when no handler is registered, the return value comes
     * from a new call to the real lookup.
     */
    private static Object getSystemService_aroundBody9$advice(final HostNfcFService hostNfcFService, final String s, final JoinPoint joinPoint, final ClipboardAspect clipboardAspect, final String s2, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        Handler2.Result result = null;
        final Object systemService_aroundBody8 = getSystemService_aroundBody8(hostNfcFService, s2, joinPoint);
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint2.getThis(), s2, systemService_aroundBody8);
        }
        return (Object)((result != null && !result.success) ? result.value : getSystemService_aroundBody8(hostNfcFService, s2, joinPoint));
    }
    
    /**
     * Runs the platform onCreate through ctx_onCreate, reporting any Exception to PluginAspect
     * before rethrowing it.
     */
    private static void onCreate_aroundBody0(final HostNfcFService hostNfcFService, final JoinPoint joinPoint) {
        try {
            hostNfcFService.ctx_onCreate();
        }
        catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }
    
    /**
     * Same plugin decision flow as the database advice. Because onCreate returns void, each path
     * that runs the original stores null as the value, and the returned Object is ignored by the
     * caller.
     */
    private static Object onCreate_aroundBody1$advice(final HostNfcFService hostNfcFService, final JoinPoint joinPoint, final PluginAspect pluginAspect, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        final Signature signature = joinPoint2.getSignature();
        final Method method = pluginAspect.getMethod2(signature);
        final JoinPoint joinPoint3 = joinPoint2;
        final Object this1 = joinPoint3.getThis();
        final TimingHook handlerByName;
        try {
            final CtxPluginAnnotation ann = (CtxPluginAnnotation)pluginAspect.getAnnotation2(signature);
            // Without an annotation or a handler, the platform onCreate still runs once before
            // returning.
            if (ann == null) {
                onCreate_aroundBody0(hostNfcFService, joinPoint);
                return null;
            }
            final String name = ann.plugin();
            pluginAspect.loadPlugin(name, this1, ann);
            handlerByName = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)this1, name);
            if (handlerByName == null) {
                final StringBuilder sb = new StringBuilder();
                LoggingAspect.wtf("MDX-JavaHooks", sb.append("Missing handler for ").append(this1.getClass().getCanonicalName()).toString());
                onCreate_aroundBody0(hostNfcFService, joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            final StringBuilder sb2 = new StringBuilder();
            LoggingAspect.wtf("MDX-JavaHooks", sb2.append("Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : ").append(signature).toString());
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        final TimingHook.HookPhase before = TimingHook.HookPhase.BEFORE;
        final Method method2 = method;
        final JoinPoint joinPoint4 = joinPoint2;
        final Handler2.Result result = (Handler2.Result)handlerByName.invoke(before, this1, method2, joinPoint4.getArgs(), null);
        Handler2.Result result2 = result;
        boolean handled = false;
        if (result2 == null) {
            result2 = new Handler2.Result();
            // A null BEFORE result means the handler took no position, so creation proceeds
            // normally and AFTER is skipped.
            onCreate_aroundBody0(hostNfcFService, joinPoint);
            result2.value = null;
        }
        else {
            handled = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        // With replacement arguments, the resolved onCreate Method is invoked
                        // reflectively instead of the direct platform call.
                        result2.value = method.invoke(this1, result2.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", (Throwable)ex);
                        result2.exception = ex;
                    }
                }
                else {
                    onCreate_aroundBody0(hostNfcFService, joinPoint);
                    result2.value = null;
                }
            }
        }
        if (handled) {
            final TimingHook.HookPhase after = TimingHook.HookPhase.AFTER;
            final Method method3 = method;
            final JoinPoint joinPoint5 = joinPoint2;
            result2 = (Handler2.Result)handlerByName.invoke(after, this1, method3, joinPoint5.getArgs(), result2);
        }
        return result2.value;
    }
    
    /**
     * Builds one method-execution descriptor for each intercepted method. Each records the
     * declaring type, parameter types, parameter names and return type that the join point's
     * Signature later reports.
     */
    private static void ajc$preClinit() {
        final Factory factory = new Factory("<Unknown>", HostNfcFService.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.nfc.cardemulation.HostNfcFService", "", "", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.nfc.cardemulation.HostNfcFService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.nfc.cardemulation.HostNfcFService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.nfc.cardemulation.HostNfcFService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }
    
    /**
     * Bridge that lets the static helper reach the platform getApplicationContext directly.
     */
    private Context super$getApplicationContext() {
        return super.getApplicationContext();
    }
}
