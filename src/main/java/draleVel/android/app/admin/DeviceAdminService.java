/*
 * Routes the platform DeviceAdminService's onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext through containment hooks before they reach the
 * platform code. Each hooked override except getApplicationContext builds an AspectJ JoinPoint
 * from a static part prepared at class load and passes it to a private static advice method. The
 * advice either calls the original through the *Proxy, ctx_ and super chain or lets a plugin's
 * TimingHook run BEFORE and AFTER phases around it. Per-instance fields ctxLock, handler and obj
 * back the ContextHolder interface; the constructor resets them and PluginAspect's synchronized
 * helpers read and write them.
 */
package draleVel.android.app.admin;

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

@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class DeviceAdminService extends android.app.admin.DeviceAdminService implements ContextHolder {
    /**
     * Lock object set up by PluginAspect.initCtxLock in the constructor, read and written only
     * through the ajc$interField accessors below.
     */
    public Object ctxLock;
    /**
     * Static join point parts are built once in the static initializer and reused on every call,
     * so each call only has to bind this and its arguments.
     */
    private static JoinPoint.StaticPart jpGetSystemService;
    private static JoinPoint.StaticPart jpOnCreate;
    private static JoinPoint.StaticPart jpOpenOrCreateDatabase;
    private static JoinPoint.StaticPart jpOpenOrCreateDatabaseWithHandler;
    /**
     * Per-instance handler storage that getHandler and setHandler reach through PluginAspect; the
     * advice methods find the plugin's TimingHook here by plugin name.
     */
    public Handler2 handler;
    /**
     * Object context stored through setObjectContext and returned by getObjectContext.
     */
    public Object obj;

    static {
        // Must run before any override is called, because the overrides pass these static parts to
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Parameter types and names in the signatures below are colon-separated lists, and they
        // must match the real overloads so the two openOrCreateDatabase join points stay distinct.
        Factory factory = new Factory("<Unknown>", DeviceAdminService.class);
        jpOnCreate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.app.admin.DeviceAdminService", "", "", "", "void"), 0);
        jpOpenOrCreateDatabase = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.admin.DeviceAdminService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        jpOpenOrCreateDatabaseWithHandler = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.admin.DeviceAdminService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        jpGetSystemService = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.app.admin.DeviceAdminService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    /**
     * Reaches the base getApplicationContext without going through the overridden one, so the
     * advice cannot call back into itself.
     */
    private final Context getApplicationContextProxy() {
        return ((Context) superGetApplicationContext());
    }

    /**
     * The JoinPoint argument is not used; the call goes straight to ctx_getSystemService and then
     * to the superclass.
     */
    private final Object getSystemServiceProxy(String args0, JoinPoint jp) {
        return ((Object) ctx_getSystemService(args0));
    }

    /**
     * Any exception from the real onCreate is reported to PluginAspect and then thrown again
     * unchanged, so the caller still sees it.
     */
    private final void onCreateProxy(JoinPoint jp) {
        try {
            ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same report-then-rethrow pattern as onCreateProxy, returning the database opened by the
     * superclass.
     */
    private final SQLiteDatabase openOrCreateDatabaseProxy(String args0, int args1, SQLiteDatabase.CursorFactory args2, JoinPoint jp) {
        try {
            return ((SQLiteDatabase) ctx_openOrCreateDatabase(args0, args1, args2));
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Overload that also carries a DatabaseErrorHandler, with the same report-then-rethrow
     * handling.
     */
    private final SQLiteDatabase openOrCreateDatabaseWithHandlerProxy(String args0, int args1, SQLiteDatabase.CursorFactory args2, DatabaseErrorHandler args3, JoinPoint jp) {
        try {
            return ((SQLiteDatabase) ctx_openOrCreateDatabase(args0, args1, args2, args3));
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The ctx_ methods call the superclass directly, so they skip the hooks in the overrides of
     * the same name.
     */
    public Object ctx_getSystemService(String str) {
        return ((Object) super.getSystemService(str));
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory) {
        return ((SQLiteDatabase) super.openOrCreateDatabase(str, i, cursorFactory));
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return ((SQLiteDatabase) super.openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler));
    }

    /**
     * The ajc$interField getters and setters give PluginAspect access to the three per-instance
     * fields through ContextHolder.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
        this.obj = obj;
    }

    /**
     * Clears the handler and object slots and creates the lock before any hooked method can run,
     * so the advice finds defined state on first use.
     */
    public DeviceAdminService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    @Override
    public Context getApplicationContext() {
        // No closure is passed; the advice never proceeds through one and works only from the
        // target instance.
        return ((Context) getApplicationContextAdvice(this, ApplicationAspect.getInstance(), (AroundClosure) null));
    }

    @Override
    public Handler2 getHandler(String str) {
        // Handler lookup goes through PluginAspect's synchronized helper, which guards access to
        // this instance's handler slot.
        return PluginAspect.getHandlerSynchronized(this, str);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public Object getSystemService(String str) {
        // The service name is the join point's only argument.
        JoinPoint makeJP = Factory.makeJP(jpGetSystemService, this, this, str);
        // The service name is passed twice, once as the method argument and once as the aspect's
        // bound argument, and the same JoinPoint fills both join point slots.
        return getSystemServiceAdvice(this, str, makeJP, ClipboardAspect.getInstance(), str, (AroundClosure) null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onCreate() {
        // onCreate has no arguments, so the join point carries only this as both this and target.
        JoinPoint makeJP = Factory.makeJP(jpOnCreate, this, this);
        onCreateAdvice(this, makeJP, PluginAspect.getInstance(), (AroundClosure) null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public SQLiteDatabase openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory) {
        // The int mode is boxed with Conversions.intObject so that every argument fits in the
        // Object array the join point holds.
        JoinPoint makeJP = Factory.makeJP(jpOpenOrCreateDatabase, this, this, new Object[]{str, Conversions.intObject(i), cursorFactory});
        // The advice returns Object, so the cast depends on the hook or the original call giving
        // back an SQLiteDatabase or null.
        return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, str, i, cursorFactory, makeJP, PluginAspect.getInstance(), (AroundClosure) null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public SQLiteDatabase openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        // Same as the three-argument overload, but the array also carries the error handler, and
        // it uses the static part whose signature lists four parameters.
        JoinPoint makeJP = Factory.makeJP(jpOpenOrCreateDatabaseWithHandler, this, this, new Object[]{str, Conversions.intObject(i), cursorFactory, databaseErrorHandler});
        return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, str, i, cursorFactory, databaseErrorHandler, makeJP, PluginAspect.getInstance(), (AroundClosure) null, makeJP);
    }

    @Override
    public void setHandler(String str, Handler2 handler2) {
        // Stores a handler under the given name through PluginAspect; the advice methods later
        // look up the plugin's TimingHook by the plugin name from the class annotation.
        PluginAspect.setHandlerSynchronized(this, str, handler2);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    /**
     * The startActivity and startActivities overrides only delegate to the superclass and add no
     * hook.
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
     * The super_ctx_ methods repeat the ctx_ methods and also go straight to the superclass.
     */
    public Object super_ctx_getSystemService(String str) {
        return ((Object) super.getSystemService(str));
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory) {
        return ((SQLiteDatabase) super.openOrCreateDatabase(str, i, cursorFactory));
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return ((SQLiteDatabase) super.openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler));
    }

    /**
     * Prefers the application object that ComponentTracker has recorded; for example, once
     * realApplication is set, every call returns it and the base context is never queried.
     */
    private static final Object getApplicationContextAdvice(DeviceAdminService target, ApplicationAspect ajc$aspectInstance, AroundClosure closure) {
        Object obj = ComponentTracker.realApplication;
        // Without a recorded application, falls back to the real base context and logs a warning
        // that names its class.
        if (obj == null) {
            obj = target.getApplicationContextProxy();
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + obj.getClass().getCanonicalName());
        }
        return obj;
    }

    private static final Object getSystemServiceAdvice(DeviceAdminService target, String name, JoinPoint jp, ClipboardAspect ajc$aspectInstance, String serviceName, AroundClosure closure, JoinPoint proceedingJp) {
        // Fetches the real service first so that the clipboard handler can inspect it, or wrap it,
        // before a result is chosen.
        Object obj = target.getSystemServiceProxy(serviceName, jp);
        Handler2.Result result = null;
        // When no clipboard handler is registered, result stays null and the platform service is
        // returned.
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(proceedingJp.getThis(), serviceName, obj);
        }
        // A result that does not ask to proceed replaces the system service
        return result != null && !result.success ? result.value : target.getSystemServiceProxy(serviceName, jp);
    }

    // Runs the plugin's BEFORE and AFTER hooks around the original call
    private static final Object onCreateAdvice(DeviceAdminService target, JoinPoint jp, PluginAspect ajc$aspectInstance, AroundClosure closure, JoinPoint proceedingJp) {
        // Resolves the reflective Method and the annotation from the join point signature, so
        // replacement arguments can be used to call the method again.
        Signature signature = proceedingJp.getSignature();
        Method method = ajc$aspectInstance.getMethod2(signature);
        Object targetObject = proceedingJp.getThis();
        TimingHook timing;
        try {
            CtxPluginAnnotation pa = ajc$aspectInstance.getAnnotation2(signature);
            // Without a plugin annotation there is nothing to hook, so the original onCreate runs
            // directly.
            if (pa == null) {
                target.onCreateProxy(jp);
                return null;
            }
            String plugin = pa.plugin();
            // Loads the plugin named in the annotation for this instance before looking up its
            // handler, because the lookup reads from this instance's handler storage.
            ajc$aspectInstance.loadPlugin(plugin, targetObject, pa);
            timing = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) targetObject, plugin);
            // A plugin with no registered handler is logged and the call falls back to the
            // original behaviour rather than failing.
            if (timing == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + targetObject.getClass().getCanonicalName());
                target.onCreateProxy(jp);
                return null;
            }
        } catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase gets the original arguments and no prior result; a null reply means the
        // hook declines to act.
        Handler2.Result result = (Handler2.Result) timing.invoke(TimingHook.HookPhase.BEFORE, targetObject, method, proceedingJp.getArgs(), null);
        boolean handled;
        // A declined hook still lets the original run, and because handled is false the AFTER
        // phase is skipped.
        if (result == null) {
            result = new Handler2.Result();
            target.onCreateProxy(jp);
            result.value = null;
            handled = false;
        } else {
            // handled decides only whether the AFTER phase runs; success decides whether the
            // original is called at all.
            handled = result.handled;
            if (result.success) {
                // With replacement arguments the method is called reflectively with them in place
                // of the originals; any exception is logged and recorded on the result instead of
                // being thrown.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(targetObject, result.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    target.onCreateProxy(jp);
                    result.value = null;
                }
            }
        }
        // The AFTER phase may replace the whole result, so the returned value comes from whatever
        // object it hands back.
        if (handled) {
            result = (Handler2.Result) timing.invoke(TimingHook.HookPhase.AFTER, targetObject, method, proceedingJp.getArgs(), result);
        }
        // When success is false, the original is never called and the value the BEFORE hook placed
        // on the result is returned.
        return result.value;
    }

    /**
     * Follows the same decision path as onCreateAdvice, but stores the opened database in
     * result.value so the AFTER phase can see it or replace it.
     */
    private static final Object openOrCreateDatabaseAdvice(DeviceAdminService target, String str, int i, SQLiteDatabase.CursorFactory cursorFactory, JoinPoint jp, PluginAspect ajc$aspectInstance, AroundClosure closure, JoinPoint proceedingJp) {
        Signature signature = proceedingJp.getSignature();
        Method method = ajc$aspectInstance.getMethod2(signature);
        Object targetObject = proceedingJp.getThis();
        TimingHook timing;
        try {
            CtxPluginAnnotation pa = ajc$aspectInstance.getAnnotation2(signature);
            if (pa == null) {
                // With no annotation, the database is opened as normal and no Result object is
                // created.
                return target.openOrCreateDatabaseProxy(str, i, cursorFactory, jp);
            }
            String plugin = pa.plugin();
            ajc$aspectInstance.loadPlugin(plugin, targetObject, pa);
            timing = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) targetObject, plugin);
            if (timing == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + targetObject.getClass().getCanonicalName());
                return target.openOrCreateDatabaseProxy(str, i, cursorFactory, jp);
            }
        } catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) timing.invoke(TimingHook.HookPhase.BEFORE, targetObject, method, proceedingJp.getArgs(), null);
        boolean handled;
        if (result == null) {
            result = new Handler2.Result();
            // A declined BEFORE hook still opens the database normally, and its value is returned
            // with no AFTER phase.
            result.value = target.openOrCreateDatabaseProxy(str, i, cursorFactory, jp);
            handled = false;
        } else {
            handled = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(targetObject, result.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    result.value = target.openOrCreateDatabaseProxy(str, i, cursorFactory, jp);
                }
            }
        }
        if (handled) {
            result = (Handler2.Result) timing.invoke(TimingHook.HookPhase.AFTER, targetObject, method, proceedingJp.getArgs(), result);
        }
        // For example, a BEFORE reply with success=false and handled=false returns its own value,
        // so no database file is opened.
        return result.value;
    }

    /**
     * Same flow as openOrCreateDatabaseAdvice, with the DatabaseErrorHandler carried through every
     * fallback call.
     */
    private static final Object openOrCreateDatabaseWithHandlerAdvice(DeviceAdminService target, String str, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint jp, PluginAspect ajc$aspectInstance, AroundClosure closure, JoinPoint proceedingJp) {
        Signature signature = proceedingJp.getSignature();
        Method method = ajc$aspectInstance.getMethod2(signature);
        Object targetObject = proceedingJp.getThis();
        TimingHook timing;
        try {
            CtxPluginAnnotation pa = ajc$aspectInstance.getAnnotation2(signature);
            if (pa == null) {
                return target.openOrCreateDatabaseWithHandlerProxy(str, i, cursorFactory, databaseErrorHandler, jp);
            }
            String plugin = pa.plugin();
            ajc$aspectInstance.loadPlugin(plugin, targetObject, pa);
            timing = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) targetObject, plugin);
            if (timing == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + targetObject.getClass().getCanonicalName());
                return target.openOrCreateDatabaseWithHandlerProxy(str, i, cursorFactory, databaseErrorHandler, jp);
            }
        } catch (IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The hook's argument array also holds the error handler, so replacement arguments must
        // supply all four parameters.
        Handler2.Result result = (Handler2.Result) timing.invoke(TimingHook.HookPhase.BEFORE, targetObject, method, proceedingJp.getArgs(), null);
        boolean handled;
        if (result == null) {
            result = new Handler2.Result();
            result.value = target.openOrCreateDatabaseWithHandlerProxy(str, i, cursorFactory, databaseErrorHandler, jp);
            handled = false;
        } else {
            handled = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(targetObject, result.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        result.exception = ex;
                    }
                } else {
                    result.value = target.openOrCreateDatabaseWithHandlerProxy(str, i, cursorFactory, databaseErrorHandler, jp);
                }
            }
        }
        if (handled) {
            result = (Handler2.Result) timing.invoke(TimingHook.HookPhase.AFTER, targetObject, method, proceedingJp.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Helper that gives getApplicationContextProxy access to the superclass method from outside
     * the override.
     */
    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }
}
