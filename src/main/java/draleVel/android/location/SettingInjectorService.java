/*
 * Wraps a platform location-settings service so that its lifecycle, database and system-service
 * calls pass through hook logic before and after the real work. Each intercepted public method
 * builds an AspectJ join point from a static signature part and hands it to a private static
 * advice method. The advice method either runs the original body through a ctx_ helper that calls
 * super, or lets a handler replace the arguments or the result. A handler is found by plugin name
 * and kept per instance through the ObjectContext fields. The static signature parts must exist
 * before any instance exists.
 */
package draleVel.android.location;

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
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;
import com.pelvaro.mdx.hooks.ObjectContext;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The advice methods ask getAnnotation2 for a CtxPluginAnnotation for the intercepted signature;
 * when one is found, its plugin value selects which plugin to load and which handler to look up.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class SettingInjectorService extends android.location.SettingInjectorService implements ObjectContext {
    /**
     * These three public fields are the storage behind the ObjectContext accessor pairs below. The
     * PluginAspect helpers read and write them through those accessors rather than touching the
     * fields directly.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static {
        // Runs once at class load, so the ajc$tjp fields are set before any instance method passes
        // them to Factory.makeJP; a null static part would give join points with no signature.
        ajc$preClinit();
    }

    /**
     * Resets the handler and object slots and creates the lock before any hooked call can run on
     * this instance, so a later handler lookup starts from a known empty state.
     */
    public SettingInjectorService(String name) {
        super(name);
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Builds one method-execution static part for each intercepted method, in the order onCreate,
     * the three-argument openOrCreateDatabase, the four-argument openOrCreateDatabase and
     * getSystemService. The parameter-type and parameter-name strings must match the real Java
     * signatures so that getSignature in the advice describes the right method.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SettingInjectorService.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.location.SettingInjectorService", "", "", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.location.SettingInjectorService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.location.SettingInjectorService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.location.SettingInjectorService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    /**
     * Getters for the ObjectContext fields; each returns the field unchanged, including null
     * before the constructor's PluginAspect calls have set it.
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

    /**
     * Setters for the same fields; they store whatever is passed, and PluginAspect uses them
     * during construction and when handlers or context objects change.
     */
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object obj) {
        this.ctxLock = obj;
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
     * The ctx_ helpers call the superclass directly. The aroundBody methods use them so that the
     * original behaviour runs without re-entering the public override and its advice.
     */
    public Object ctx_getSystemService(String str) {
        return super.getSystemService(str);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String str, int i, CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(str, i, cursorFactory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler);
    }

    /**
     * Passes a null closure, so the advice never proceeds through AspectJ; it decides on its own
     * which context to return.
     */
    @Override
    public Context getApplicationContext() {
        return (Context) getApplicationContext_aroundBody3$advice(this, ApplicationAspect.getInstance(), null);
    }

    /**
     * Handler and object-context access both go through PluginAspect's synchronized helpers, which
     * guard the fields with the per-instance lock set up in the constructor.
     */
    @Override
    public Handler2 getHandler(String str) {
        return PluginAspect.getHandlerSynchronized(this, str);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    /**
     * The service name is passed twice, once as the join point argument and once as the advice's
     * own serviceName parameter, and the advice uses the second.
     */
    @Override
    public Object getSystemService(String str) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, str);
        return getSystemService_aroundBody9$advice(this, str, joinPoint, ClipboardAspect.getInstance(), str, null, joinPoint);
    }

    /**
     * The join point has no arguments because onCreate takes none; the advice's return value is
     * discarded.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        onCreate_aroundBody1$advice(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }

    /**
     * The int mode is boxed with Conversions.intObject so that it can sit in the join point's
     * Object[] arguments next to the name and cursor factory.
     */
    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String str, int i, CursorFactory cursorFactory) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{str, Conversions.intObject(i), cursorFactory});
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody5$advice(this, str, i, cursorFactory, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }

    /**
     * Same path as the three-argument overload, with the error handler added to both the join
     * point arguments and the direct call.
     */
    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{str, Conversions.intObject(i), cursorFactory, databaseErrorHandler});
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody7$advice(this, str, i, cursorFactory, databaseErrorHandler, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }

    @Override
    public void setHandler(String str, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, str, handler);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    /**
     * The four startActivity and startActivities overrides only delegate to super and have no join
     * point or advice.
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
     * The super_ctx_ helpers have the same effect as the ctx_ helpers; they reach the superclass
     * implementation without passing through any advice.
     */
    public Object super_ctx_getSystemService(String str) {
        return super.getSystemService(str);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String str, int i, CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(str, i, cursorFactory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler);
    }

    /**
     * A private instance method is needed because the static advice cannot write
     * super.getApplicationContext() itself.
     */
    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }

    // Assigned once in ajc$preClinit(), which the static block runs
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    /**
     * Original body of getApplicationContext, reached only when no tracked application is
     * available.
     */
    private static final Context getApplicationContext_aroundBody2(SettingInjectorService settingInjectorService) {
        return settingInjectorService.superGetApplicationContext();
    }

    // Prefers the tracked context; falls back to the real application context
    private static final Object getApplicationContext_aroundBody3$advice(SettingInjectorService settingInjectorService, ApplicationAspect applicationAspect, AroundClosure aroundClosure) {
        // When ComponentTracker.realApplication is non-null it is returned as-is and super is
        // never called. Only the fallback path logs a warning, with the class name of the context
        // that the superclass returned.
        Object currentActivity = ComponentTracker.realApplication;
        if (currentActivity == null) {
            currentActivity = getApplicationContext_aroundBody2(settingInjectorService);
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + currentActivity.getClass().getCanonicalName());
        }
        return currentActivity;
    }

    /**
     * Original body of getSystemService, delegating through ctx_getSystemService to the platform
     * lookup.
     */
    private static final Object getSystemService_aroundBody8(SettingInjectorService settingInjectorService, String str, JoinPoint joinPoint) {
        return settingInjectorService.ctx_getSystemService(str);
    }

    /**
     * Fetches the real service first so that the clipboard handler, when one is registered, can
     * inspect it along with the name and the calling object.
     */
    private static final Object getSystemService_aroundBody9$advice(SettingInjectorService settingInjectorService, String str, JoinPoint joinPoint, ClipboardAspect clipboardAspect, String serviceName, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Object aroundBody8 = getSystemService_aroundBody8(settingInjectorService, serviceName, joinPoint);
        Result result = null;
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint.getThis(), serviceName, aroundBody8);
        }
        // With no handler, or a result whose success flag is true, the service is looked up again
        // from the superclass and that second value is returned. Only when success is false does
        // the handler's own value replace it. For example, a result with success false and value X
        // returns X.
        return (result == null || result.success) ? getSystemService_aroundBody8(settingInjectorService, serviceName, joinPoint) : result.value;
    }

    /**
     * Any Exception from the real onCreate is reported to PluginAspect.onException and then
     * rethrown, so callers still see the failure.
     */
    private static final void onCreate_aroundBody0(SettingInjectorService settingInjectorService, JoinPoint joinPoint) {
        try {
            settingInjectorService.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Resolves the reflective Method and the target from the join point, finds the plugin handler,
     * and then runs the BEFORE, original and AFTER phases. The openOrCreateDatabase advice methods
     * follow the same flow.
     */
    private static final Object onCreate_aroundBody1$advice(SettingInjectorService settingInjectorService, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        TimingHook handlerByName;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            // No annotation means no plugin is configured, so the original runs with no hook
            // phases at all.
            if (annotation == null) {
                onCreate_aroundBody0(settingInjectorService, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            // The plugin must be loaded before the lookup, because getHandlerByName searches the
            // handlers registered on the target by that plugin name.
            pluginAspect.loadPlugin(plugin, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            // A missing handler is logged at wtf level but does not stop the call; the original
            // body still runs unhooked.
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onCreate_aroundBody0(settingInjectorService, joinPoint);
                return null;
            }
        } catch (IncompatibleClassChangeError error) {
            // The error is logged with the signature and replaced by a new
            // IncompatibleClassChangeError, so callers get a fixed message rather than the
            // original error.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase gets the original arguments and a null previous result, and its Result
        // decides whether the original runs, with which arguments and whether AFTER follows.
        Result result = (Result) handlerByName.invoke(HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        // A null Result means the handler made no decision: the original runs with its own
        // arguments and the AFTER phase is skipped.
        if (result == null) {
            result = new Result();
            onCreate_aroundBody0(settingInjectorService, joinPoint);
            result.value = null;
            callAfter = false;
        } else {
            // The handled flag alone decides whether AFTER runs, even when success is false and
            // the original was skipped.
            callAfter = result.handled;
            // When success is false, neither the original nor a replacement call runs, and
            // result.value stays as the handler set it.
            if (result.success) {
                // Replacement arguments are applied by reflectively invoking method on the target.
                // A failure there is logged and stored in result.exception instead of being
                // thrown.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onCreate_aroundBody0(settingInjectorService, joinPoint);
                    result.value = null;
                }
            }
        }
        // The AFTER phase gets the same original arguments plus the current Result, and its
        // returned Result replaces it.
        if (callAfter) {
            result = (Result) handlerByName.invoke(HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        // onCreate returns void, so this value is null unless a handler set one; the public
        // onCreate ignores it either way.
        return result.value;
    }

    /**
     * Three-argument database open with the same report-then-rethrow handling as the onCreate
     * body.
     */
    private static final SQLiteDatabase openOrCreateDatabase_aroundBody4(SettingInjectorService settingInjectorService, String str, int i, CursorFactory cursorFactory, JoinPoint joinPoint) {
        try {
            return settingInjectorService.ctx_openOrCreateDatabase(str, i, cursorFactory);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same hook flow as the onCreate advice, except that the opened SQLiteDatabase is kept in
     * result.value so that it reaches the caller or the AFTER phase.
     */
    private static final Object openOrCreateDatabase_aroundBody5$advice(SettingInjectorService settingInjectorService, String str, int i, CursorFactory cursorFactory, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        TimingHook handlerByName;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabase_aroundBody4(settingInjectorService, str, i, cursorFactory, joinPoint);
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return openOrCreateDatabase_aroundBody4(settingInjectorService, str, i, cursorFactory, joinPoint);
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Result result = (Result) handlerByName.invoke(HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Result();
            // Without a BEFORE decision, the database opened by the original call is returned
            // directly, with no AFTER phase.
            result.value = openOrCreateDatabase_aroundBody4(settingInjectorService, str, i, cursorFactory, joinPoint);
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
                    result.value = openOrCreateDatabase_aroundBody4(settingInjectorService, str, i, cursorFactory, joinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Result) handlerByName.invoke(HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Four-argument database open, passing the DatabaseErrorHandler through to the superclass.
     */
    private static final SQLiteDatabase openOrCreateDatabase_aroundBody6(SettingInjectorService settingInjectorService, String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint joinPoint) {
        try {
            return settingInjectorService.ctx_openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same hook flow as the three-argument advice; the error handler is passed on only on the
     * direct paths, because replacement arguments come entirely from the handler's Result.
     */
    private static final Object openOrCreateDatabase_aroundBody7$advice(SettingInjectorService settingInjectorService, String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
        Signature signature = thisJoinPoint.getSignature();
        Method method = pluginAspect.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        TimingHook handlerByName;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabase_aroundBody6(settingInjectorService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
            }
            String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, target, annotation);
            handlerByName = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (handlerByName == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return openOrCreateDatabase_aroundBody6(settingInjectorService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
            }
        } catch (IncompatibleClassChangeError error) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Result result = (Result) handlerByName.invoke(HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Result();
            result.value = openOrCreateDatabase_aroundBody6(settingInjectorService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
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
                    result.value = openOrCreateDatabase_aroundBody6(settingInjectorService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Result) handlerByName.invoke(HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    /**
     * Any call that reaches this body throws AbstractMethodError, so the enabled state can come
     * only from an override in a subclass.
     */
    protected boolean onGetEnabled() {
        throw new AbstractMethodError();
    }

    /**
     * Likewise throws whenever reached; the summary text has to be supplied by a subclass
     * override.
     */
    protected String onGetSummary() {
        throw new AbstractMethodError();
    }
}
