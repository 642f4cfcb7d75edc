/*
 * Wraps the platform print service so that onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext go through hook logic before reaching the platform.
 * Each public entry point builds a join point from one of the static parts prepared at class load
 * and hands it to a static advice method. For onCreate and the database calls, that advice looks
 * up a plugin handler and lets it act before the original body, after it, or instead of it. The
 * original body is reached through an aroundBody helper that calls a ctx_ method, which calls the
 * superclass. The obj, handler and ctxLock fields hold per-instance hook state, and PluginAspect
 * reads and writes them through the ContextHolder methods.
 */
package draleVel.android.printservice;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.printservice.PrintJob;
import android.printservice.PrinterDiscoverySession;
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
public class PrintService extends android.printservice.PrintService implements ContextHolder {
    /**
     * The four static parts stay null until ajc$preClinit fills them: 0 for onCreate, 1 for the
     * three-argument openOrCreateDatabase, 2 for the four-argument one, 3 for getSystemService.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    /**
     * obj, handler and ctxLock are reached by PluginAspect only through the interFieldGet and
     * interFieldSet accessors below, so their names are tied to those accessors.
     */
    public Object obj;
    public Handler2 handler;
    public Object ctxLock;

    static {
        // This must run before any instance method builds a join point, since Factory.makeJP is
        // given the static parts set here and they are null until then.
        ajc$preClinit();
    }

    /**
     * PluginAspect sets up the three hook fields here, before onCreate or any other hooked call
     * can read them.
     */
    public PrintService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    private static void ajc$preClinit() {
        // Each signature lists colon-separated parameter types and names that match one overridden
        // method, so getMethod2 and getAnnotation2 in the advice can resolve the matching Method
        // and annotation later.
        Factory factory = new Factory("<Unknown>", PrintService.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.printservice.PrintService", "", "", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.printservice.PrintService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.printservice.PrintService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.printservice.PrintService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    /**
     * This is used only when ComponentTracker.realApplication is null. It goes through the private
     * bridge to reach the platform value without re-entering the overridden getApplicationContext.
     */
    private static final Context getApplicationContext_aroundBody2(PrintService service) {
        return service.super$getApplicationContext();
    }

    /**
     * This returns the unhooked platform service. The clipboard advice calls it once before asking
     * the handler and again whenever the handler's value is not used.
     */
    private static final Object getSystemService_aroundBody8(PrintService service, String name, JoinPoint joinPoint) {
        return service.ctx_getSystemService(name);
    }

    /**
     * This is the original onCreate body. Any exception is reported to PluginAspect.onException
     * and then rethrown unchanged, so callers still see the same failure.
     */
    private static final void onCreate_aroundBody0(PrintService service, JoinPoint joinPoint) {
        try {
            service.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This is the original three-argument database open. Failures are reported to PluginAspect and
     * then rethrown as they are.
     */
    private static final SQLiteDatabase openOrCreateDatabase_aroundBody4(PrintService service, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint joinPoint) {
        try {
            return service.ctx_openOrCreateDatabase(name, mode, factory);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same as the three-argument body, with the error handler passed through to the platform.
     */
    private static final SQLiteDatabase openOrCreateDatabase_aroundBody6(PrintService service, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint joinPoint) {
        try {
            return service.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * These six accessors are the only paths by which PluginAspect touches obj, handler and
     * ctxLock on this instance.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object argVal) {
        this.ctxLock = argVal;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 argVal) {
        this.handler = argVal;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object argVal) {
        this.obj = argVal;
    }

    /**
     * The ctx_ methods call the superclass directly, with no join point, which gives the
     * aroundBody helpers a path to the platform that cannot loop back into the advice.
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
     * No join point is built here. The advice is called directly with a null closure, and its
     * result is cast to Context.
     */
    @Override
    public Context getApplicationContext() {
        return (Context) getApplicationContext_aroundBody3$advice(this, ApplicationAspect.getInstance(), null);
    }

    /**
     * Handler and object access go through PluginAspect's synchronized helpers rather than reading
     * the fields directly.
     */
    @Override
    public Handler2 getHandler(String name) {
        return PluginAspect.getHandlerSynchronized(this, name);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    /**
     * The requested name is given to the advice twice: once as the original argument and once as
     * the bound serviceName.
     */
    @Override
    public Object getSystemService(String name) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, name);
        return getSystemService_aroundBody9$advice(this, name, joinPoint, ClipboardAspect.getInstance(), name, null, joinPoint);
    }

    /**
     * The join point carries no arguments. The advice returns null here because onCreate is void,
     * so its result is ignored.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        onCreate_aroundBody1$advice(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The int mode is boxed by Conversions.intObject so that the join point's Object[]
        // arguments can hold it. For example, mode 0 becomes an Integer 0 in getArgs().
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{name, Conversions.intObject(mode), factory});
        // The advice returns Object, so whatever result.value ends up holding is cast to
        // SQLiteDatabase here.
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody5$advice(this, name, mode, factory, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
        // Same as the three-argument overload, with errorHandler added as the fourth join-point
        // argument.
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody7$advice(this, name, mode, factory, errorHandler, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }

    @Override
    public void setHandler(String name, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, name, handler);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    /**
     * The activity-start overrides only forward to the platform. They build no join point, so no
     * hook sees them.
     */
    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle bundle) {
        super.startActivities(intents, bundle);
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
     * The super_ctx_ methods also call the superclass directly and bypass every advice method.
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

    // Returns the tracked context when one is set, else the real application context.
    private static final Object getApplicationContext_aroundBody3$advice(PrintService service, ApplicationAspect aspect, AroundClosure closure) {
        Object ctx = ComponentTracker.realApplication;
        if (ctx == null) {
            ctx = getApplicationContext_aroundBody2(service);
            // This warning is logged on every call for as long as realApplication stays null. The
            // class name comes from the platform's own context.
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + ctx.getClass().getCanonicalName());
        }
        return ctx;
    }

    // Lets the plugin's hook run before and after the original call, or replace its arguments.
    private static final Object onCreate_aroundBody1$advice(PrintService service, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        // The join point's signature is the key for both the reflective Method and the plugin
        // annotation, and both must be found before any hook can be called.
        Signature signature = thisJoinPoint.getSignature();
        Method theMethod = aspect.getMethod2(signature);
        Object newThis = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            // With no annotation for this signature there is no plugin to consult, so the original
            // body runs without any hook.
            if (annotation == null) {
                onCreate_aroundBody0(service, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            // The plugin is loaded before its handler is looked up under the same plugin name on
            // this instance.
            aspect.loadPlugin(plugin, newThis, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) newThis, plugin);
            // If no handler is registered, a warning is logged and the original body runs as if it
            // were unhooked.
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + newThis.getClass().getCanonicalName());
                onCreate_aroundBody0(service, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase receives the original arguments and a null previous result. Its
        // returned Result decides how the rest of the call proceeds.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, newThis, theMethod, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        // If the hook returns null, the original body runs and the AFTER phase is skipped.
        if (result == null) {
            result = new Handler2.Result();
            onCreate_aroundBody0(service, joinPoint);
            result.value = null;
            callAfter = false;
        } else {
            // handled decides whether the AFTER phase runs, and success decides whether the
            // original method runs at all. When success is false, value and exception stay as the
            // hook left them.
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // With replacement arguments, the method is invoked reflectively on the
                        // join point's target. Any exception is stored in result.exception instead
                        // of being thrown, so the AFTER phase can inspect it.
                        result.value = theMethod.invoke(newThis, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onCreate_aroundBody0(service, joinPoint);
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            // The AFTER phase also sees the original arguments, even if replacements were used,
            // and the Result it returns replaces the current one.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, newThis, theMethod, thisJoinPoint.getArgs(), result);
        }
        // For onCreate this is null unless a hook has put a value into the Result.
        return result.value;
    }

    /**
     * Follows the same decision path as the onCreate advice, but the original body's return value
     * is stored in result.value. For example, when BEFORE returns null, the opened database is
     * what the caller gets.
     */
    private static final Object openOrCreateDatabase_aroundBody5$advice(PrintService service, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method theMethod = aspect.getMethod2(signature);
        Object newThis = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabase_aroundBody4(service, name, mode, factory, joinPoint);
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, newThis, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) newThis, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + newThis.getClass().getCanonicalName());
                return openOrCreateDatabase_aroundBody4(service, name, mode, factory, joinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, newThis, theMethod, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // With no Result from BEFORE, the value is the database opened by the platform and the
            // AFTER phase is skipped.
            result.value = openOrCreateDatabase_aroundBody4(service, name, mode, factory, joinPoint);
            callAfter = false;
        } else {
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = theMethod.invoke(newThis, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // success with no replacement arguments calls the original open with the
                    // caller's own name, mode and factory.
                    result.value = openOrCreateDatabase_aroundBody4(service, name, mode, factory, joinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, newThis, theMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Same flow as the three-argument advice, with errorHandler forwarded wherever the original
     * open is called.
     */
    private static final Object openOrCreateDatabase_aroundBody7$advice(PrintService service, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method theMethod = aspect.getMethod2(signature);
        Object newThis = thisJoinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabase_aroundBody6(service, name, mode, factory, errorHandler, joinPoint);
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, newThis, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) newThis, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + newThis.getClass().getCanonicalName());
                return openOrCreateDatabase_aroundBody6(service, name, mode, factory, errorHandler, joinPoint);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, newThis, theMethod, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // The error handler reaches the platform unchanged on this path.
            result.value = openOrCreateDatabase_aroundBody6(service, name, mode, factory, errorHandler, joinPoint);
            callAfter = false;
        } else {
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = theMethod.invoke(newThis, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // The caller's four original arguments are used here, since no replacements
                    // were supplied.
                    result.value = openOrCreateDatabase_aroundBody6(service, name, mode, factory, errorHandler, joinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, newThis, theMethod, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // The clipboard handler may substitute the service that is returned.
    private static final Object getSystemService_aroundBody9$advice(PrintService service, String name, JoinPoint joinPoint, ClipboardAspect aspect, String serviceName, AroundClosure closure, JoinPoint thisJoinPoint) {
        // The platform service is looked up first so the clipboard handler can see it along with
        // the caller and the requested name.
        Object systemService = getSystemService_aroundBody8(service, serviceName, joinPoint);
        Handler2.Result result = null;
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint.getThis(), serviceName, systemService);
        }
        // The handler's value is used only for a non-null Result whose success is false. For
        // example, success false with value X returns X. success true, a null Result or no handler
        // all lead to a second platform lookup.
        return result != null && !result.success ? result.value : getSystemService_aroundBody8(service, serviceName, joinPoint);
    }

    protected PrinterDiscoverySession onCreatePrinterDiscoverySession() {
        throw new AbstractMethodError();
    }

    protected void onPrintJobQueued(PrintJob printJob) {
        throw new AbstractMethodError();
    }

    protected void onRequestCancelPrintJob(PrintJob printJob) {
        throw new AbstractMethodError();
    }

    /**
     * This private bridge lets the static helper reach the superclass getApplicationContext.
     * Calling the overridden method instead would go back through the advice.
     */
    private Context super$getApplicationContext() {
        return super.getApplicationContext();
    }
}
