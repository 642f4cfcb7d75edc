/*
 * Routes five calls on the platform accessibility service through hook code before they reach the
 * platform: getApplicationContext, getSystemService, onCreate and both openOrCreateDatabase
 * overloads. getApplicationContext prefers a tracked application over the platform context. The
 * other four each build an AspectJ join point from a static part made once in the static
 * initializer, then call a static advice method. getSystemService lets a clipboard handler swap
 * the returned service, while onCreate and the database calls may hand control to a TimingHook
 * found by plugin name for BEFORE and AFTER phases. The constructor prepares the lock, handler and
 * object fields that PluginAspect reads and writes through the ajc$interField accessors and the
 * ContextHolder methods.
 */
package draleVel.android.accessibilityservice;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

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
public class AccessibilityService extends android.accessibilityservice.AccessibilityService implements ContextHolder{


    // No default handling; subclasses supply their own.
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    // No default handling; subclasses supply their own.
    public void onInterrupt() {
    }

    /**
     * Activity launches go straight to the platform; unlike onCreate they build no join point and
     * no hook sees them.
     */
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);

    }

    /**
     * Goes through superGetApplicationContext rather than getApplicationContext, because the
     * overriding getApplicationContext calls back into the advice and would recurse.
     */
    private static final Context getApplicationContextBody(AccessibilityService ajc$this) {
        return ajc$this.superGetApplicationContext();
    }

    /**
     * Unfiltered platform lookup; getSystemServiceAdvice calls it once for the value it shows the
     * clipboard handler and again for its default return.
     */
    private static final Object getSystemServiceBody(AccessibilityService ajc$this, String name, JoinPoint ajc$tjp_1) {
        return ajc$this.ctx_getSystemService(name);
    }

    /**
     * Reports a failure of the platform onCreate to PluginAspect.onException, then rethrows the
     * same exception so callers still see it; the plain rethrow compiles because ctx_onCreate
     * declares no checked exceptions.
     */
    private static final void onCreateBody(AccessibilityService ajc$this, JoinPoint ajc$tjp_2) {
        try {
            ajc$this.ctx_onCreate();
        } catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }

    /**
     * Same report-then-rethrow pattern as onCreateBody, returning whatever database the platform
     * opens.
     */
    private static final SQLiteDatabase openOrCreateDatabaseBody(AccessibilityService ajc$this, String name,
                                                                 int mode, SQLiteDatabase.CursorFactory factory, JoinPoint ajc$tjp_3) {
        try {
            return ajc$this.ctx_openOrCreateDatabase(name, mode, factory);
        } catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }

    /**
     * Here ex is the DatabaseErrorHandler handed on to the platform, not an exception; the caught
     * exception is ex2.
     */
    private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(AccessibilityService ajc$this, String name,
                                                                            int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler ex, JoinPoint ajc$tjp_3) {
        try {
            return ajc$this.ctx_openOrCreateDatabase(name, mode, factory, ex);
        } catch (Exception ex2) {
            PluginAspect.getInstance().onException(ex2);
            throw ex2;
        }
    }

	/*
        Non-advised 'super' call methods below...invoked from the advised methods above
     */

    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }

    public Object ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return (SQLiteDatabase) super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler ex) {
        return (SQLiteDatabase) super.openOrCreateDatabase(name, mode, factory, ex);
    }

	/*
        Non-advised 'super' call methods below...allow subclasses to invoke the original instance methods.
     */

    public Object super_ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return (SQLiteDatabase) super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler ex2) {
        return (SQLiteDatabase) super.openOrCreateDatabase(name, mode, factory, ex2);
    }

    /**
     * PluginAspect reaches these three per-instance fields through the ajc$interField accessors
     * below, and the constructor hands this instance to PluginAspect to prepare them.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;
    /**
     * Static parts for the four advised methods, built once by initJoinPoints; Factory.makeJP
     * joins one with the receiver and arguments on each call.
     */
    private static JoinPoint.StaticPart getSystemServiceJp;
    private static JoinPoint.StaticPart onCreateJp;
    private static JoinPoint.StaticPart openOrCreateDatabaseJp;
    private static JoinPoint.StaticPart openOrCreateDatabaseErrorHandlerJp;

    /**
     * The three PluginAspect calls run in the constructor, so the ContextHolder state is in place
     * before the platform can call onCreate.
     */
    public AccessibilityService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    private static void initJoinPoints() {
        // Factory records "<Unknown>" as the source file of every static part it makes here.
        Factory factory = new Factory("<Unknown>", AccessibilityService.class);
        // Parameter types and names are colon-separated strings, and modifier flag 1 means public;
        // the advice passes the resulting signature to getMethod2 and getAnnotation2, so it must
        // match the real method.
        getSystemServiceJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService",
                "draleVel.android.accessibilityservice.AccessibilityService", "java.lang.String", "arg0", "",
                "java.lang.Object"), 0);
        onCreateJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate",
                "draleVel.android.accessibilityservice.AccessibilityService", "", "", "", "void"), 0);
        // The nested interface is written in binary form, SQLiteDatabase$CursorFactory, as
        // Class.getName reports it.
        openOrCreateDatabaseJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase",
                "draleVel.android.accessibilityservice.AccessibilityService",
                "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "",
                "android.database.sqlite.SQLiteDatabase"), 0);
        openOrCreateDatabaseErrorHandlerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase",
                "draleVel.android.accessibilityservice.AccessibilityService",
                "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler",
                "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
    }

    static {
        // Must finish before any method builds a join point; class initialisation completes before
        // the constructor runs, so every makeJP call sees non-null static parts.
        initJoinPoints();
    }

    /**
     * Plain field reads and writes with no locking of their own; the ContextHolder methods go
     * through the PluginAspect ...Synchronized helpers instead.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object lock) {
        this.ctxLock = lock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler2) {
        this.handler = handler2;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj2) {
        this.obj = obj2;
    }

    @Override
    public Context getApplicationContext() {
        return (Context) getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
    }

    @Override
    public Handler2 getHandler(String id) {
        // Handlers are kept per id; PluginAspect performs the lookup for this instance.
        return PluginAspect.getHandlerSynchronized(this, id);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public Object getSystemService(String name) {
        // Built on every call because it captures this call's receiver and service name; name
        // reaches the advice twice, once for the body call and once as serviceName for the
        // clipboard handler.
        JoinPoint ajc$tjp_1 = Factory.makeJP(getSystemServiceJp, this, this, name);
        return getSystemServiceAdvice(this, name, ajc$tjp_1, ClipboardAspect.getInstance(), name, null, ajc$tjp_1);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        JoinPoint ajc$tjp_2 = Factory.makeJP(onCreateJp, this, this);
        // onCreate returns nothing, so the Object the advice returns is dropped.
        onCreateAdvice(this, ajc$tjp_2, PluginAspect.getInstance(), null, ajc$tjp_2);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode is boxed with Conversions.intObject so it fits the Object[] that hooks later read
        // through getArgs.
        JoinPoint ajc$tjp_3 = Factory.makeJP(openOrCreateDatabaseJp, this, this, new Object[]{name, Conversions.intObject(mode), factory});
        // The cast holds only if the hook leaves a SQLiteDatabase or null in the Result; any other
        // value throws ClassCastException here.
        return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, name, mode, factory, ajc$tjp_3, PluginAspect.getInstance(), null, ajc$tjp_3);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler ex) {
        JoinPoint ajc$tjp_3 = Factory.makeJP(openOrCreateDatabaseErrorHandlerJp, this, this, new Object[]{name, Conversions.intObject(mode), factory, ex});
        return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, name, mode, factory, ex, ajc$tjp_3, PluginAspect.getInstance(), null, ajc$tjp_3);
    }

    @Override
    public void setHandler(String id, Handler2 handler2) {
        PluginAspect.setHandlerSynchronized(this, id, handler2);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    /**
     * Prefers ComponentTracker.realApplication whenever it is set. Only when it is null does this fall
     * back to the platform application context, and that path always logs a warning.
     */
    private static final Object getApplicationContextAdvice(AccessibilityService ajc$this, ApplicationAspect aspect, AroundClosure ajc$aroundClosure) {
        Object applicationContext;
        Object applicationContext2 = ComponentTracker.realApplication;
        if (applicationContext2 == null) {
            Context application = getApplicationContextBody(ajc$this);
            // getCanonicalName returns null for anonymous or local classes, which the
            // concatenation prints as "null".
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + application.getClass().getCanonicalName());
            applicationContext = application;
        } else {
            applicationContext = applicationContext2;
        }
        return applicationContext;
    }

    private static final Object onCreateAdvice(AccessibilityService ajc$this, JoinPoint ajc$tjp_2, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$tjp_2_2) {
        // The signature comes from the static part, so it describes the onCreate declared here;
        // getMethod2 and getAnnotation2 both resolve from it.
        Signature sig = ajc$tjp_2_2.getSignature();
        Method cachedMethod = aspect.getMethod2(sig);
        Object originalThis = ajc$tjp_2_2.getThis();
        TimingHook timingHook;
        try {
            CtxPluginAnnotation ctxAnnotation = aspect.getAnnotation2(sig);
            // Without an annotation the platform onCreate runs directly: no plugin is loaded and
            // neither hook phase runs.
            if (ctxAnnotation == null) {
                onCreateBody(ajc$this, ajc$tjp_2);
                return null;
            }
            String pluginName = ctxAnnotation.plugin();
            // loadPlugin runs before the handler lookup under the same pluginName; the cast throws
            // ClassCastException if the handler found is not a TimingHook.
            aspect.loadPlugin(pluginName, originalThis, ctxAnnotation);
            timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) originalThis, pluginName);
            // A missing handler is logged but not fatal; the original onCreate still runs,
            // unhooked.
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + originalThis.getClass().getCanonicalName());
                onCreateBody(ajc$this, ajc$tjp_2);
                return null;
            }
        } catch (IncompatibleClassChangeError ex2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean handled;
        // BEFORE gets the original arguments and no prior Result; what it returns decides whether
        // and how the original runs.
        Handler2.Result beforeResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, originalThis, cachedMethod, ajc$tjp_2_2.getArgs(), null);
        // A null Result means the original runs and, with handled false, the AFTER phase is
        // skipped.
        if (beforeResult == null) {
            beforeResult = new Handler2.Result();
            onCreateBody(ajc$this, ajc$tjp_2);
            beforeResult.value = null;
            handled = false;
        } else {
            // handled decides only whether AFTER runs, whether or not the original ran.
            handled = beforeResult.handled;
            // With success true and arguments null the original body runs; with arguments set,
            // cachedMethod is invoked reflectively with them and any exception is stored on the
            // Result, not thrown. With success false nothing runs and the hook's own value stands.
            if (beforeResult.success) {
                if (beforeResult.arguments != null) {
                    try {
                        beforeResult.value = cachedMethod.invoke(originalThis, beforeResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        beforeResult.exception = ex;
                    }
                } else {
                    onCreateBody(ajc$this, ajc$tjp_2);
                    beforeResult.value = null;
                }
            }
        }
        // AFTER may replace the Result outright, and must return one that is not null, since its
        // value is read next.
        if (handled) {
            beforeResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, originalThis, cachedMethod, ajc$tjp_2_2.getArgs(), beforeResult);
        }
        return beforeResult.value;
    }

    /**
     * Same decision flow as onCreateAdvice, except that each path running the original stores the
     * opened database in Result.value, making it the return value.
     */
    private static final Object openOrCreateDatabaseAdvice(AccessibilityService ajc$this, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint ajc$tjp_3, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$tjp_3_2) {
        Signature sig = ajc$tjp_3_2.getSignature();
        Method cachedMethod = aspect.getMethod2(sig);
        Object originalThis = ajc$tjp_3_2.getThis();
        TimingHook timingHook;
        try {
            CtxPluginAnnotation ctxAnnotation = aspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                return openOrCreateDatabaseBody(ajc$this, name, mode, factory, ajc$tjp_3);
            }
            String pluginName = ctxAnnotation.plugin();
            aspect.loadPlugin(pluginName, originalThis, ctxAnnotation);
            timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) originalThis, pluginName);
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + originalThis.getClass().getCanonicalName());
                return openOrCreateDatabaseBody(ajc$this, name, mode, factory, ajc$tjp_3);
            }
        } catch (IncompatibleClassChangeError ex2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean handled;
        Handler2.Result beforeResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, originalThis, cachedMethod, ajc$tjp_3_2.getArgs(), null);
        if (beforeResult == null) {
            beforeResult = new Handler2.Result();
            beforeResult.value = openOrCreateDatabaseBody(ajc$this, name, mode, factory, ajc$tjp_3);
            handled = false;
        } else {
            handled = beforeResult.handled;
            // With success false the platform opens no database and the hook's value, possibly
            // null, is returned in its place.
            if (beforeResult.success) {
                if (beforeResult.arguments != null) {
                    try {
                        beforeResult.value = cachedMethod.invoke(originalThis, beforeResult.arguments);
                    } catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                        beforeResult.exception = ex;
                    }
                } else {
                    beforeResult.value = openOrCreateDatabaseBody(ajc$this, name, mode, factory, ajc$tjp_3);
                }
            }
        }
        if (handled) {
            beforeResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, originalThis, cachedMethod, ajc$tjp_3_2.getArgs(), beforeResult);
        }
        return beforeResult.value;
    }

    /**
     * Mirrors openOrCreateDatabaseAdvice for the overload with a DatabaseErrorHandler; as in the
     * body method, ex is that handler, while caught exceptions are ex2 and ex3.
     */
    private static final Object openOrCreateDatabaseWithHandlerAdvice(AccessibilityService ajc$this, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler ex, JoinPoint ajc$tjp_3, PluginAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint ajc$tjp_3_2) {
        Signature sig = ajc$tjp_3_2.getSignature();
        Method cachedMethod = aspect.getMethod2(sig);
        Object originalThis = ajc$tjp_3_2.getThis();
        TimingHook timingHook;
        try {
            CtxPluginAnnotation ctxAnnotation = aspect.getAnnotation2(sig);
            if (ctxAnnotation == null) {
                return openOrCreateDatabaseWithHandlerBody(ajc$this, name, mode, factory, ex, ajc$tjp_3);
            }
            String pluginName = ctxAnnotation.plugin();
            aspect.loadPlugin(pluginName, originalThis, ctxAnnotation);
            timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) originalThis, pluginName);
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + originalThis.getClass().getCanonicalName());
                return openOrCreateDatabaseWithHandlerBody(ajc$this, name, mode, factory, ex, ajc$tjp_3);
            }
        } catch (IncompatibleClassChangeError ex3) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        boolean handled;
        // Hooks see four arguments here, the error handler included, from the array built in the
        // overriding method.
        Handler2.Result beforeResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, originalThis, cachedMethod, ajc$tjp_3_2.getArgs(), null);
        if (beforeResult == null) {
            beforeResult = new Handler2.Result();
            beforeResult.value = openOrCreateDatabaseWithHandlerBody(ajc$this, name, mode, factory, ex, ajc$tjp_3);
            handled = false;
        } else {
            handled = beforeResult.handled;
            if (beforeResult.success) {
                if (beforeResult.arguments != null) {
                    try {
                        beforeResult.value = cachedMethod.invoke(originalThis, beforeResult.arguments);
                    } catch (Exception ex2) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex2);
                        beforeResult.exception = ex2;
                    }
                } else {
                    beforeResult.value = openOrCreateDatabaseWithHandlerBody(ajc$this, name, mode, factory, ex, ajc$tjp_3);
                }
            }
        }
        if (handled) {
            beforeResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, originalThis, cachedMethod, ajc$tjp_3_2.getArgs(), beforeResult);
        }
        return beforeResult.value;
    }

    private static final Object getSystemServiceAdvice(AccessibilityService ajc$this, String name, JoinPoint ajc$tjp_1, ClipboardAspect aspect, String serviceName, AroundClosure ajc$aroundClosure, JoinPoint ajc$tjp_1_2) {
        // The platform service is fetched first so the clipboard handler can see it.
        Object ret = getSystemServiceBody(ajc$this, serviceName, ajc$tjp_1);
        Handler2.Result handlerResult = null;
        // With no clipboard handler registered, handlerResult stays null and the platform service
        // is returned.
        if (ClipboardAspect.getClipboardHandler() != null) {
            handlerResult = ClipboardAspect.getClipboardHandler().getSystemService(ajc$tjp_1_2.getThis(), serviceName, ret);
        }
        // The test is on !success: a Result with success false makes the handler's value the
        // return, while a null Result or success true leads to a second platform lookup. Example:
        // a handler answering success false with value X makes getSystemService return X for that
        // name.
        return handlerResult != null && !handlerResult.success ? handlerResult.value : getSystemServiceBody(ajc$this, serviceName, ajc$tjp_1);
    }
}
