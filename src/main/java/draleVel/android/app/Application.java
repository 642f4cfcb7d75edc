package draleVel.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ApplicationAspect;
import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.IntentHook;
import com.pelvaro.mdx.hooks.ObjectContext;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Names the plugin that this class is tied to. The PluginAspect advice below looks up a
 * CtxPluginAnnotation for each join point through getAnnotation2, and when it finds one it loads
 * the plugin named in it; without an annotation every PluginAspect path simply runs the plain
 * body.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication")
public class Application extends android.app.Application implements ObjectContext
{
    /**
     * Static join point descriptions, one for each intercepted member. ajc$preClinit fills them
     * once from the static initializer, and each public wrapper pairs its own part with this
     * object and the call's arguments in Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;

    /**
     * Per-instance lock slot. The constructor hands this object to PluginAspect.initCtxLock before
     * any advice runs, and afterwards PluginAspect reads or replaces the slot only through the
     * interFieldGet and interFieldSet accessors.
     */
    public Object ctxLock;
    /**
     * Plugin handler slot for this object. getHandler and setHandler never touch it directly; they
     * pass this object to PluginAspect's helpers instead.
     */
    public Handler2 handler;
    /**
     * Object context slot, reached the same way as handler: getObjectContext and setObjectContext
     * go through PluginAspect with this object.
     */
    public Object obj;

    static {
        // The static parts have to exist before any instance is built, because the constructor and
        // every wrapper read an ajc$tjp field when they make their join point.
        ajc$preClinit();
    }

    /**
     * Sets up the plugin state first and only then runs the constructor join point through
     * PluginAspect, so the plugin named in the class annotation is loaded while the object is
     * being created.
     */
    public Application()
    {
        super();
        // The three PluginAspect calls prepare this object's plugin slots before the join point is
        // made, because the advice immediately casts this object to ObjectContext and looks up a
        // handler on it by plugin name.
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
        // The join point uses this object as both its this and its target. The advice reads
        // getThis() to decide where to load the plugin and which ObjectContext to query.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        // The constructor body is empty, so the advice's only effects are plugin loading and the
        // hook's BEFORE and AFTER phases. The value the advice returns is dropped.
        init$_aroundBody1$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    /**
     * Builds one static join point per intercepted member. Each signature gives, in order, the
     * modifiers ("1" is the public flag in java.lang.reflect.Modifier), the name, the declaring
     * type, colon-separated parameter types and names, the thrown types and the return type. The
     * PluginAspect advice passes these signatures to getMethod2 and getAnnotation2, so they must
     * stay in step with the method declarations they describe.
     */
    private static void ajc$preClinit()
    {
        Factory factory = new Factory("<Unknown>", Application.class);
        // tjp_0 is the only constructor-execution part; every other part is a method-execution
        // part.
        ajc$tjp_0 = factory.makeSJP("constructor-execution",
                factory.makeConstructorSig("1", "draleVel.android.app.Application", "", "", ""), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "draleVel.android.app.Application", "", "", "", "void"), 0);
        // The startActivities and startActivity parts differ only in their parameter lists, so
        // each overload is told apart by its types. For example, "[Landroid.content.Intent;" is
        // the JVM name for Intent[].
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startActivities", "draleVel.android.app.Application",
                "[Landroid.content.Intent;", "arg0", "", "void"), 0);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startActivities", "draleVel.android.app.Application",
                "[Landroid.content.Intent;:android.os.Bundle", "arg0:arg1", "", "void"), 0);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSystemService", "draleVel.android.app.Application",
                "java.lang.String", "arg0", "", "java.lang.Object"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "registerActivityLifecycleCallbacks", "draleVel.android.app.Application",
                "android.app.Application$ActivityLifecycleCallbacks", "arg0", "", "void"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "unregisterActivityLifecycleCallbacks",
                "draleVel.android.app.Application", "android.app.Application$ActivityLifecycleCallbacks", "arg0", "",
                "void"), 0);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getApplicationContext", "draleVel.android.app.Application", "", "", "",
                "android.content.Context"), 0);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSharedPreferences", "draleVel.android.app.Application",
                "java.lang.String:int", "arg0:arg1", "", "android.content.SharedPreferences"), 0);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.Application",
                "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "",
                "android.database.sqlite.SQLiteDatabase"), 0);
        // This openOrCreateDatabase part has the extra DatabaseErrorHandler parameter, which
        // distinguishes it from the three-parameter part tjp_6.
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.Application",
                "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler",
                "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startActivity", "draleVel.android.app.Application",
                "android.content.Intent", "arg0", "", "void"), 0);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startActivity", "draleVel.android.app.Application",
                "android.content.Intent:android.os.Bundle", "arg0:arg1", "", "void"), 0);
    }

    /**
     * Passes straight through to the ApplicationAspect advice that prefers
     * ComponentTracker.realApplication. The public getApplicationContext below uses a different
     * advice, one that returns this object.
     */
    private static final Context getApplicationContext_aroundBody10(Application application, JoinPoint point)
    {
        return (Context) getApplicationContext_aroundBody9$advice(application, point, ApplicationAspect.aspectOf(), null);
    }

    /**
     * Reaches the framework's application context through the super$ bridge, because a static
     * method cannot call super itself.
     */
    private static final Context getApplicationContext_aroundBody8(Application application, JoinPoint point)
    {
        return application.super$getApplicationContext();
    }

    /**
     * The plain call that the getSharedPreferences advice falls back to. Any exception is first
     * reported to PluginAspect.onException and then rethrown unchanged, so the caller still sees
     * the original failure.
     */
    private static final SharedPreferences getSharedPreferences_aroundBody12(Application application, String name,
            int mode, JoinPoint point)
    {
        try {
            return application.ctx_getSharedPreferences(name, mode);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Unlike the PluginAspect bodies, this one reports no exceptions. The clipboard advice uses it
     * both to get the service the handler inspects and to produce the value it returns.
     */
    private static final Object getSystemService_aroundBody34(Application application, String name, JoinPoint point)
    {
        return application.ctx_getSystemService(name);
    }

    /**
     * Empty, because the constructor has no statements of its own. Running or skipping this body
     * through the advice therefore changes nothing beyond the hook calls.
     */
    private static final void init$_aroundBody0(Application application, JoinPoint point)
    {
    }

    /**
     * Runs super.onCreate through ctx_onCreate. When the hook's BEFORE phase returns a result with
     * success false, this body is skipped and super.onCreate never runs for this object.
     */
    private static final void onCreate_aroundBody2(Application application, JoinPoint point)
    {
        try {
            application.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Opens or creates the database through ctx_openOrCreateDatabase and reports any failure to
     * PluginAspect before rethrowing it. The advice returns the SQLiteDatabase from this body on
     * its non-veto paths.
     */
    private static final SQLiteDatabase openOrCreateDatabase_aroundBody14(Application application, String name,
            int mode, SQLiteDatabase.CursorFactory factory, JoinPoint point)
    {
        try {
            return application.ctx_openOrCreateDatabase(name, mode, factory);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Same as the three-parameter body, except that the DatabaseErrorHandler is forwarded to the
     * framework call.
     */
    private static final SQLiteDatabase openOrCreateDatabase_aroundBody16(Application application, String name,
            int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint point)
    {
        try {
            return application.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Registers the callback with the framework through ctx_registerActivityLifecycleCallbacks and
     * reports failures before rethrowing. If the hook vetoes the call, the callback is never
     * registered.
     */
    private static final void registerActivityLifecycleCallbacks_aroundBody4(Application application,
            android.app.Application.ActivityLifecycleCallbacks callback, JoinPoint point)
    {
        try {
            application.ctx_registerActivityLifecycleCallbacks(callback);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Takes no JoinPoint, because the registerReceiver wrappers build none. Each of the four
     * bodies forwards its full argument list to the matching ctx_registerReceiver overload.
     */
    private static final Intent registerReceiver_aroundBody26(Application application, BroadcastReceiver receiver,
            IntentFilter filter)
    {
        return application.ctx_registerReceiver(receiver, filter);
    }

    /**
     * flags reach the framework here; the SecureBrowse handler never sees them.
     */
    private static final Intent registerReceiver_aroundBody28(Application application, BroadcastReceiver receiver,
            IntentFilter filter, int flags)
    {
        return application.ctx_registerReceiver(receiver, filter, flags);
    }

    private static final Intent registerReceiver_aroundBody30(Application application, BroadcastReceiver receiver,
            IntentFilter filter, String broadcastPermission, Handler scheduler)
    {
        return application.ctx_registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    private static final Intent registerReceiver_aroundBody32(Application application, BroadcastReceiver receiver,
            IntentFilter filter, String broadcastPermission, Handler scheduler, int flags)
    {
        return application.ctx_registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }

    /**
     * Both the intent advice and nested calls that find the intent advice already active end up
     * here. The call goes straight to the framework through super$startActivities.
     */
    private static final void startActivities_aroundBody22(Application application, Intent[] intents, JoinPoint point)
    {
        application.super$startActivities(intents);
    }

    /**
     * Bundle variant of the startActivities body; the bundle is handed to the framework as it was
     * received.
     */
    private static final void startActivities_aroundBody24(Application application, Intent[] intents, Bundle bundle,
            JoinPoint point)
    {
        application.super$startActivities(intents, bundle);
    }

    /**
     * Launches one intent through super$startActivity. The advice calls this with either the
     * original intent or the handler's replacement.
     */
    private static final void startActivity_aroundBody18(Application application, Intent intent, JoinPoint point)
    {
        application.super$startActivity(intent);
    }

    /**
     * Bundle variant of the startActivity body. The advice passes the caller's bundle here
     * unchanged, even when it launches a replacement intent.
     */
    private static final void startActivity_aroundBody20(Application application, Intent intent, Bundle bundle,
            JoinPoint point)
    {
        application.super$startActivity(intent, bundle);
    }

    /**
     * Unregisters the callback through ctx_unregisterActivityLifecycleCallbacks and reports
     * failures before rethrowing. If the hook vetoes the call, the callback stays registered with
     * the framework.
     */
    private static final void unregisterActivityLifecycleCallbacks_aroundBody6(Application application,
            android.app.Application.ActivityLifecycleCallbacks callback, JoinPoint point)
    {
        try {
            application.ctx_unregisterActivityLifecycleCallbacks(callback);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * These six accessors implement ObjectContext for PluginAspect, which reads and writes
     * ctxLock, handler and obj through them rather than by field name. They do no locking of their
     * own.
     */
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock()
    {
        return ctxLock;
    }

    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler()
    {
        return handler;
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj()
    {
        return obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock)
    {
        this.ctxLock = ctxLock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler)
    {
        this.handler = handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj)
    {
        this.obj = obj;
    }

    /**
     * Widened from protected to public with unchanged behaviour, so code outside this class
     * hierarchy can attach the base context. The inherited superclass calls used throughout this
     * class delegate to that base context.
     */
    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }

    /**
     * The ctx_ methods are public pass-throughs to the superclass, and the aroundBody methods call
     * them. Calling one directly skips every advice in this class.
     */
    public SharedPreferences ctx_getSharedPreferences(String name, int mode)
    {
        return super.getSharedPreferences(name, mode);
    }

    public Object ctx_getSystemService(String name)
    {
        return super.getSystemService(name);
    }

    /**
     * Reached from onCreate_aroundBody2 only when the hook does not veto. Calling it directly runs
     * super.onCreate without any plugin phase.
     */
    public void ctx_onCreate()
    {
        super.onCreate();
    }

    /**
     * Database pass-throughs: the aroundBody bodies call them after wrapping them in exception
     * reporting.
     */
    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory)
    {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler)
    {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    /**
     * Registration and unregistration pass-throughs used by the lifecycle-callback bodies.
     */
    public void ctx_registerActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callback)
    {
        super.registerActivityLifecycleCallbacks(callback);
    }

    /**
     * Receiver registration pass-throughs. The registerReceiver bodies call these only when the
     * SecureBrowse handler does not veto.
     */
    public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
        return super.registerReceiver(receiver, filter);
    }

    public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags)
    {
        return super.registerReceiver(receiver, filter, flags);
    }

    public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
            Handler scheduler)
    {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
            Handler scheduler, int flags)
    {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }

    public void ctx_unregisterActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callback)
    {
        super.unregisterActivityLifecycleCallbacks(callback);
    }

    /**
     * Creates a join point only so that the advice can read getThis(). That advice never proceeds,
     * so super.getApplicationContext is not called on this path.
     */
    @Override
    public Context getApplicationContext()
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
        return (Context) getApplicationContext_aroundBody11$advice(this, point, ApplicationAspect.aspectOf(), null, point);
    }

    /**
     * Returns the handler stored for the given plugin name on this object; PluginAspect does the
     * lookup with this object passed in.
     */
    @Override
    public Handler2 getHandler(String plugin)
    {
        return PluginAspect.getHandlerSynchronized(this, plugin);
    }

    /**
     * Returns this object's context object through PluginAspect, the same path setObjectContext
     * writes through.
     */
    @Override
    public Object getObjectContext()
    {
        return PluginAspect.getObjectSynchronized(this);
    }

    /**
     * mode is boxed with Conversions.intObject so that the join point's getArgs() holds an
     * Integer. getArgs() supplies the argument array the hook phases see.
     */
    @Override
    @InterceptMethod(wrap = true)
    public SharedPreferences getSharedPreferences(String name, int mode)
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, name, Conversions.intObject(mode));
        // The same join point is passed twice: once as the point that the body methods receive and
        // once as the advice's own join point, from which the signature and target are read.
        return (SharedPreferences) getSharedPreferences_aroundBody13$advice(this, name, mode, point,
                PluginAspect.aspectOf(), null, point);
    }

    /**
     * name is passed both as the method argument and as the advice's serviceName, and only
     * serviceName is used downstream.
     */
    @Override
    public Object getSystemService(String name)
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, name);
        return getSystemService_aroundBody35$advice(this, name, point, ClipboardAspect.aspectOf(), name, null, point);
    }

    /**
     * A void entry point: the advice returns null and the value is dropped. Whether super.onCreate
     * runs depends on the hook's BEFORE result.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void onCreate()
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        onCreate_aroundBody3$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory)
    {
        // With more than two arguments, Factory.makeJP takes an Object[]. Because mode is boxed,
        // getArgs() yields {name, Integer, factory}.
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, new Object[]{name, Conversions.intObject(mode), factory});
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody15$advice(this, name, mode, factory, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler)
    {
        // The four-element array matches the tjp_7 signature, so the hook sees the error handler
        // among the arguments.
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this,
                new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody17$advice(this, name, mode, factory, errorHandler, point,
                PluginAspect.aspectOf(), null, point);
    }

    /**
     * Goes through the PluginAspect protocol with the callback as the single join point argument.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void registerActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callback)
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, callback);
        registerActivityLifecycleCallbacks_aroundBody5$advice(this, callback, point, PluginAspect.aspectOf(),
                null, point);
    }

    /**
     * No join point is built here. The SecureBrowse advice gets the receiver and filter and
     * chooses between the handler's value and a real registration, so a veto can return null or
     * any Intent the handler chose.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
        return (Intent) registerReceiver_aroundBody27$advice(this, receiver, filter, SecureBrowseAspect.aspectOf(),
                receiver, filter, null);
    }

    /**
     * flags reach the framework call but not the SecureBrowse handler, which sees the same
     * receiver and filter as in the two-argument form.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags)
    {
        return (Intent) registerReceiver_aroundBody29$advice(this, receiver, filter, flags,
                SecureBrowseAspect.aspectOf(), receiver, filter, null);
    }

    /**
     * broadcastPermission and scheduler are forwarded only when registration proceeds; the handler
     * judges by receiver and filter alone.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
            Handler scheduler)
    {
        return (Intent) registerReceiver_aroundBody31$advice(this, receiver, filter, broadcastPermission, scheduler,
                SecureBrowseAspect.aspectOf(), receiver, filter, null);
    }

    /**
     * Five-argument form. The decision is made exactly as in the other three forms, and all five
     * arguments reach the framework on the non-veto path.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
            Handler scheduler, int flags)
    {
        return (Intent) registerReceiver_aroundBody33$advice(this, receiver, filter, broadcastPermission, scheduler,
                flags, SecureBrowseAspect.aspectOf(), receiver, filter, null);
    }

    /**
     * Stores a handler for the plugin name on this object through PluginAspect. This is the same
     * store that the advice's getHandlerByName lookup reads.
     */
    @Override
    public void setHandler(String plugin, Handler2 handler)
    {
        PluginAspect.setHandlerSynchronized(this, plugin, handler);
    }

    /**
     * Stores the object context through PluginAspect with this object; getObjectContext reads it
     * back the same way.
     */
    @Override
    public void setObjectContext(Object context)
    {
        PluginAspect.setObjectSynchronized(this, context);
    }

    /**
     * The join point is made even on the nested path, where it is only handed to the body.
     */
    @Override
    public void startActivities(Intent[] intents)
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_10, (Object) this, (Object) this, (Object) intents);
        // only intercept calls that are not already made from within the intent advice
        if (!IntentAspect.cflowCounter.isValid()) {
            // Not nested: IntentAspect's advice may block the intents, replace them or pass them
            // on.
            startActivities_aroundBody23$advice(this, intents, point, IntentAspect.aspectOf(), intents, null, point);
        } else {
            // Nested, for example when an intent handler launches intents itself: the call goes
            // straight to the framework and cannot loop back into the handler.
            startActivities_aroundBody22(this, intents, point);
        }
    }

    /**
     * Same split as startActivities(Intent[]). The bundle is carried through to whichever intents
     * are finally launched.
     */
    @Override
    public void startActivities(Intent[] intents, Bundle bundle)
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, intents, bundle);
        if (!IntentAspect.cflowCounter.isValid()) {
            startActivities_aroundBody25$advice(this, intents, bundle, point, IntentAspect.aspectOf(), intents, bundle,
                    null, point);
        } else {
            startActivities_aroundBody24(this, intents, bundle, point);
        }
    }

    /**
     * One-intent form with the same nested or not-nested split on IntentAspect.cflowCounter.
     */
    @Override
    public void startActivity(Intent intent)
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, intent);
        if (!IntentAspect.cflowCounter.isValid()) {
            startActivity_aroundBody19$advice(this, intent, point, IntentAspect.aspectOf(), intent, null, point);
        } else {
            startActivity_aroundBody18(this, intent, point);
        }
    }

    /**
     * The bundle is never shown to the intent handler; only the intent is bound as the advice's
     * target.
     */
    @Override
    public void startActivity(Intent intent, Bundle bundle)
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, intent, bundle);
        if (!IntentAspect.cflowCounter.isValid()) {
            startActivity_aroundBody21$advice(this, intent, bundle, point, IntentAspect.aspectOf(), intent, null, point);
        } else {
            startActivity_aroundBody20(this, intent, bundle, point);
        }
    }

    /**
     * The super_ctx_ methods are a second set of public pass-throughs with the same bodies as the
     * ctx_ methods. Calling one bypasses every advice in this class.
     */
    public SharedPreferences super_ctx_getSharedPreferences(String name, int mode)
    {
        return super.getSharedPreferences(name, mode);
    }

    public Object super_ctx_getSystemService(String name)
    {
        return super.getSystemService(name);
    }

    /**
     * Calling this runs super.onCreate with no plugin phase, exactly like ctx_onCreate.
     */
    public void super_ctx_onCreate()
    {
        super.onCreate();
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory)
    {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler)
    {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    public void super_ctx_registerActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callback)
    {
        super.registerActivityLifecycleCallbacks(callback);
    }

    /**
     * Receiver registration without the SecureBrowse decision.
     */
    public Intent super_ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
        return super.registerReceiver(receiver, filter);
    }

    public Intent super_ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags)
    {
        return super.registerReceiver(receiver, filter, flags);
    }

    public Intent super_ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler)
    {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    public Intent super_ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler, int flags)
    {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }

    public void super_ctx_unregisterActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callback)
    {
        super.unregisterActivityLifecycleCallbacks(callback);
    }

    /**
     * Goes through the PluginAspect protocol, so a vetoing hook can leave the callback registered
     * even though the caller got no error.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void unregisterActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callback)
    {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, callback);
        unregisterActivityLifecycleCallbacks_aroundBody7$advice(this, callback, point,
                PluginAspect.aspectOf(), null, point);
    }

    // The application itself is handed out as its own application context.
    private static final Object getApplicationContext_aroundBody11$advice(Application application, JoinPoint point,
            ApplicationAspect aspect, AroundClosure closure, JoinPoint joinPoint)
    {
        // getThis() is this Application, because the wrapper made the join point with this object
        // as both this and target. The aspect and closure parameters are not used.
        return (android.app.Application) joinPoint.getThis();
    }

    /**
     * Prefers ComponentTracker.realApplication when it is set. Otherwise it falls back to the
     * superclass context and logs that context's class name.
     */
    private static final Object getApplicationContext_aroundBody9$advice(Application application, JoinPoint point,
            ApplicationAspect aspect, AroundClosure closure)
    {
        Object context = ComponentTracker.realApplication;
        if (context == null) {
            context = getApplicationContext_aroundBody8(application, point);
            LoggingAspect.debug("MDX-ApplicationAspect",
                    "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
        }
        return context;
    }

    /**
     * Runs the plugin hook protocol around getSharedPreferences. Without an annotation, or without
     * a handler for the named plugin, the plain body runs. Otherwise BEFORE is asked first: a null
     * result means run the body and skip AFTER. For a non-null result, its handled flag decides
     * whether AFTER runs and its success flag decides whether any real call is made.
     */
    private static final Object getSharedPreferences_aroundBody13$advice(Application application, String name,
            int mode, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
    {
        Signature signature = joinPoint.getSignature();
        // Resolves the reflective Method for this join point's signature. It is passed to both
        // hook phases and is the method invoked again when replacement arguments are supplied.
        Method method = aspect.getMethod2(signature);
        // target is this Application. The handler lookup below casts it to ObjectContext.
        Object target = joinPoint.getThis();
        TimingHook hook;
        try {
            // The annotation lookup is keyed by the static part's signature. A null result means
            // this join point is not tied to a plugin.
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return getSharedPreferences_aroundBody12(application, name, mode, point);
            }
            String plugin = annotation.plugin();
            // Loading happens before the handler lookup. If the lookup still finds nothing, the
            // plain body runs after a log entry, so a missing plugin handler does not block the
            // call.
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return getSharedPreferences_aroundBody12(application, name, mode, point);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE gets the target, the Method and the original arguments, with no previous result.
        // For example, if it returns {success true, arguments [other, 0], handled false},
        // getSharedPreferences is invoked with "other" and mode 0, AFTER is skipped, and those
        // preferences are returned.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
                joinPoint.getArgs(), null);
        boolean callAfter;
        // A null result from BEFORE means the hook declines: the real call runs and AFTER is
        // skipped.
        if (result == null) {
            result = new Handler2.Result();
            result.value = getSharedPreferences_aroundBody12(application, name, mode, point);
            callAfter = false;
        } else {
            // handled is read before any call is made, so AFTER also runs when success is false
            // and the real call was skipped.
            callAfter = result.handled;
            // success false means the hook vetoes the real call. The value the hook set becomes
            // the return value unless AFTER replaces it.
            if (result.success) {
                // check if we need to replace the arguments
                if (result.arguments != null) {
                    try {
                        // The replacement arguments are passed to method.invoke on the target
                        // instead of the body. Any exception, including the
                        // InvocationTargetException that reflection wraps around one thrown by the
                        // method, is stored rather than thrown.
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = getSharedPreferences_aroundBody12(application, name, mode, point);
                }
            }
        }
        // AFTER receives the result as it stands, including any stored exception. Its return value
        // replaces the result entirely.
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(),
                    result);
        }
        // Only the value is returned. An exception recorded in result.exception reaches the caller
        // only through whatever AFTER does with it.
        return result.value;
    }

    /**
     * Same hook protocol as the getSharedPreferences advice, applied to construction. The body is
     * empty and every path through it stores null, so the hook phases and any reflective call with
     * replacement arguments are the only effects.
     */
    private static final Object init$_aroundBody1$advice(Application application, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
    {
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                init$_aroundBody0(application, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                init$_aroundBody0(application, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
                joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            init$_aroundBody0(application, point);
            // A void body yields no value, so null is stored where the getSharedPreferences advice
            // stores the call's result.
            result.value = null;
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
                    init$_aroundBody0(application, point);
                    result.value = null;
                }
            }
        }
        // AFTER runs whenever BEFORE marked the result handled, vetoed or not, and its returned
        // result is what this advice returns.
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(),
                    result);
        }
        return result.value;
    }

    /**
     * Same protocol around onCreate. If the hook vetoes, super.onCreate is never run for this
     * application object; if it supplies replacement arguments, the reflective call replaces the
     * body.
     */
    private static final Object onCreate_aroundBody3$advice(Application application, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
    {
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                // No annotation for this signature, so onCreate proceeds as a plain super.onCreate
                // with no hook involved.
                onCreate_aroundBody2(application, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                // A missing handler also falls back to the plain body, so onCreate still runs.
                onCreate_aroundBody2(application, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
                joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            onCreate_aroundBody2(application, point);
            result.value = null;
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
                    onCreate_aroundBody2(application, point);
                    result.value = null;
                }
            }
        }
        // AFTER can still run after a veto, because callAfter comes from result.handled and not
        // from success.
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(),
                    result);
        }
        return result.value;
    }

    /**
     * Same protocol for openOrCreateDatabase(name, mode, factory). The SQLiteDatabase returned is
     * whatever value the chosen path produced, so on a veto the hook decides the database object,
     * including null.
     */
    private static final Object openOrCreateDatabase_aroundBody15$advice(Application application, String name,
            int mode, SQLiteDatabase.CursorFactory factory, JoinPoint point, PluginAspect aspect,
            AroundClosure closure, JoinPoint joinPoint)
    {
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabase_aroundBody14(application, name, mode, factory, point);
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return openOrCreateDatabase_aroundBody14(application, name, mode, factory, point);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
                joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.value = openOrCreateDatabase_aroundBody14(application, name, mode, factory, point);
            callAfter = false;
        } else {
            callAfter = result.handled;
            if (result.success) {
                // The replacement array has to fit this three-parameter method. An array of the
                // wrong length or types makes method.invoke throw IllegalArgumentException, which
                // is caught below and stored in result.exception.
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = openOrCreateDatabase_aroundBody14(application, name, mode, factory, point);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(),
                    result);
        }
        return result.value;
    }

    /**
     * Identical to the three-parameter advice, except that the DatabaseErrorHandler is passed
     * along to the body.
     */
    private static final Object openOrCreateDatabase_aroundBody17$advice(Application application, String name,
            int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
    {
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabase_aroundBody16(application, name, mode, factory, errorHandler, point);
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return openOrCreateDatabase_aroundBody16(application, name, mode, factory, errorHandler, point);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
                joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // A declining hook gets the framework's database, opened with the caller's error
            // handler.
            result.value = openOrCreateDatabase_aroundBody16(application, name, mode, factory, errorHandler, point);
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
                    result.value = openOrCreateDatabase_aroundBody16(application, name, mode, factory, errorHandler,
                            point);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(),
                    result);
        }
        return result.value;
    }

    /**
     * Same protocol around registerActivityLifecycleCallbacks. On a veto the callback is never
     * handed to the framework, yet the caller sees a normal return.
     */
    private static final Object registerActivityLifecycleCallbacks_aroundBody5$advice(Application application,
            android.app.Application.ActivityLifecycleCallbacks callback, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
    {
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                registerActivityLifecycleCallbacks_aroundBody4(application, callback, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                registerActivityLifecycleCallbacks_aroundBody4(application, callback, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
                joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // Declined by the hook: the callback is registered as asked and AFTER is skipped.
            registerActivityLifecycleCallbacks_aroundBody4(application, callback, point);
            result.value = null;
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
                    registerActivityLifecycleCallbacks_aroundBody4(application, callback, point);
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(),
                    result);
        }
        return result.value;
    }

    /**
     * Same protocol around unregisterActivityLifecycleCallbacks. On a veto the callback stays
     * registered with the framework, so a hook that vetoes only one direction leaves callbacks in
     * place.
     */
    private static final Object unregisterActivityLifecycleCallbacks_aroundBody7$advice(Application application,
            android.app.Application.ActivityLifecycleCallbacks callback, JoinPoint point,
            PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
    {
        Signature signature = joinPoint.getSignature();
        Method method = aspect.getMethod2(signature);
        Object target = joinPoint.getThis();
        TimingHook hook;
        try {
            CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
            if (annotation == null) {
                unregisterActivityLifecycleCallbacks_aroundBody6(application, callback, point);
                return null;
            }
            String plugin = annotation.plugin();
            aspect.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) target, plugin);
            if (hook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                unregisterActivityLifecycleCallbacks_aroundBody6(application, callback, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
                joinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            // Declined by the hook: the callback is removed as asked.
            unregisterActivityLifecycleCallbacks_aroundBody6(application, callback, point);
            result.value = null;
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
                    unregisterActivityLifecycleCallbacks_aroundBody6(application, callback, point);
                    result.value = null;
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(),
                    result);
        }
        return result.value;
    }

    /**
     * Fetches the service first so the clipboard handler can inspect it. A non-null result with
     * success false returns the handler's value in place of the service. A null result or success
     * true calls the framework a second time and returns that lookup. For example, if the handler
     * returns {success false, value W} for "clipboard", the caller gets W.
     */
    private static final Object getSystemService_aroundBody35$advice(Application application, String name,
            JoinPoint point, ClipboardAspect aspect, String serviceName, AroundClosure closure, JoinPoint joinPoint)
    {
        Object service = getSystemService_aroundBody34(application, serviceName, point);
        Handler2.Result result = null;
        // With no clipboard handler set, result stays null and the framework service is returned.
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint.getThis(), serviceName, service);
        }
        return result != null && !result.success ? result.value
                : getSystemService_aroundBody34(application, serviceName, point);
    }

    /**
     * Applies the intent policy to startActivity(Intent). The outer inc and dec keep cflowCounter
     * raised for the whole advice, so any startActivity reached from the handler or from
     * handleIntent takes the nested path in the wrapper. Each inner step has its own inc and a dec
     * in a finally, so the counter returns to its earlier level even when a step throws.
     */
    private static final Object startActivity_aroundBody19$advice(Application application, Intent intent,
            JoinPoint point, IntentAspect aspect, Intent target, AroundClosure closure, JoinPoint joinPoint)
    {
        // Raised for the whole advice; the matching dec is in the outermost finally.
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook registered;
            try {
                // The handler is fetched once to test whether it exists and again to use it. With
                // no handler registered, result stays null and the intent is launched as given.
                registered = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result result;
            if (registered != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook intentHandler;
                try {
                    intentHandler = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object caller;
                try {
                    caller = joinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object handled;
                try {
                    // The handler sees the original intent and the calling object, which is this
                    // Application.
                    handled = intentHandler.startActivity(target, caller);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Handler2.Result) handled;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                // A null result or success true falls through to launching the original intent.
                if (!success) {
                    // the handler either blocks the call or supplies a replacement intent
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    // A null value blocks the launch: nothing starts and the caller gets no error.
                    // A non-null value has to be an Intent, or the cast below throws
                    // ClassCastException.
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacement = (Intent) replacementValue;
                        IntentAspect.cflowCounter.inc();
                        try {
                            // The replacement, not the original, goes to handleIntent, so
                            // handleIntent always sees exactly the intent that will be started.
                            IntentAspect.handleIntent(replacement);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        startActivity_aroundBody18(application, replacement, point);
                    }
                    // Returns after the replacement, so the original intent is never launched as
                    // well.
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(target);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            // The launch goes through the body while the counter is still raised, so a framework
            // call back into startActivity takes the nested path.
            startActivity_aroundBody18(application, target, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        // Always null here; the void wrapper ignores it.
        return null;
    }

    /**
     * Same as the one-argument advice. The handler does not see the bundle, and the bundle is
     * passed unchanged to whichever intent is launched.
     */
    private static final Object startActivity_aroundBody21$advice(Application application, Intent intent,
            Bundle bundle, JoinPoint point, IntentAspect aspect, Intent target, AroundClosure closure,
            JoinPoint joinPoint)
    {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook registered;
            try {
                registered = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result result;
            if (registered != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook intentHandler;
                try {
                    intentHandler = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object caller;
                try {
                    caller = joinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object handled;
                try {
                    handled = intentHandler.startActivity(target, caller);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Handler2.Result) handled;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacement = (Intent) replacementValue;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacement);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        IntentAspect.cflowCounter.inc();
                        Object launchValue;
                        try {
                            launchValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // launchValue is the same result.value read once more, so it is the intent
                        // that handleIntent just received.
                        startActivity_aroundBody20(application, (Intent) launchValue, bundle, point);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(target);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivity_aroundBody20(application, target, bundle, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Applies the intent policy to startActivities(Intent[]). The handler receives the whole
     * array. On a veto, a non-null Intent[] value is launched instead and a null value launches
     * nothing; the counter handling is the same as for startActivity.
     */
    private static final Object startActivities_aroundBody23$advice(Application application, Intent[] intents,
            JoinPoint point, IntentAspect aspect, Intent[] targets, AroundClosure closure, JoinPoint joinPoint)
    {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook registered;
            try {
                registered = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result result;
            if (registered != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook intentHandler;
                try {
                    intentHandler = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object caller;
                try {
                    caller = joinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object handled;
                try {
                    // The handler sees the full original array together with the calling object.
                    handled = intentHandler.startActivities(targets, caller);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Handler2.Result) handled;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent[] replacements = (Intent[]) replacementValue;
                        // only the last intent of the stack is prepared
                        if (replacements.length > 0) {
                            // For example, with replacements [A, B, C], only C goes through
                            // handleIntent; A and B are launched as they are.
                            Intent last = replacements[replacements.length - 1];
                            IntentAspect.cflowCounter.inc();
                            try {
                                IntentAspect.handleIntent(last);
                            } finally {
                                IntentAspect.cflowCounter.dec();
                            }
                        }
                        // An empty replacement array skips handleIntent but is still passed to the
                        // framework.
                        startActivities_aroundBody22(application, replacements, point);
                    }
                    return null;
                }
            }
            // The same last-only rule applies to the original array. The length check keeps an
            // empty array from reaching index -1.
            if (targets.length > 0) {
                Intent last = targets[targets.length - 1];
                IntentAspect.cflowCounter.inc();
                try {
                    IntentAspect.handleIntent(last);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
            }
            // Launches the original array in one framework call while the counter is raised.
            startActivities_aroundBody22(application, targets, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Same as the startActivities(Intent[]) advice, with targetBundle forwarded unchanged. The
     * handler does not see the bundle.
     */
    private static final Object startActivities_aroundBody25$advice(Application application, Intent[] intents,
            Bundle bundle, JoinPoint point, IntentAspect aspect, Intent[] targets, Bundle targetBundle,
            AroundClosure closure, JoinPoint joinPoint)
    {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook registered;
            try {
                registered = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result result;
            if (registered != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook intentHandler;
                try {
                    intentHandler = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object caller;
                try {
                    caller = joinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object handled;
                try {
                    handled = intentHandler.startActivities(targets, caller);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Handler2.Result) handled;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent[] replacements = (Intent[]) replacementValue;
                        if (replacements.length > 0) {
                            Intent last = replacements[replacements.length - 1];
                            IntentAspect.cflowCounter.inc();
                            try {
                                IntentAspect.handleIntent(last);
                            } finally {
                                IntentAspect.cflowCounter.dec();
                            }
                        }
                        // Replacement intents are launched with the caller's bundle.
                        startActivities_aroundBody24(application, replacements, targetBundle, point);
                    }
                    return null;
                }
            }
            if (targets.length > 0) {
                Intent last = targets[targets.length - 1];
                IntentAspect.cflowCounter.inc();
                try {
                    IntentAspect.handleIntent(last);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
            }
            // The original intents are launched with targetBundle, which is the caller's bundle.
            startActivities_aroundBody24(application, targets, targetBundle, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    // Check the premise before allowing a receiver registration
    private static final Object registerReceiver_aroundBody27$advice(Application application,
            BroadcastReceiver receiver, IntentFilter filter, SecureBrowseAspect aspect,
            BroadcastReceiver targetReceiver, IntentFilter targetFilter, AroundClosure closure)
    {
        // result stays null when no SecureBrowse handler is set, so the receiver is registered
        // normally.
        Handler2.Result result = null;
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            result = SecureBrowseAspect.getSecureBrowseHandler().registerReceiver(targetReceiver, targetFilter);
        }
        // A non-null result with success false returns the handler's value without registering.
        // For example, {success false, value null} means the receiver is never registered and the
        // caller gets null, which is also what the framework returns when no sticky broadcast
        // matches.
        return result != null && !result.success ? result.value
                : registerReceiver_aroundBody26(application, targetReceiver, targetFilter);
    }

    /**
     * Same decision as the two-argument form; flags only matter on the framework path.
     */
    private static final Object registerReceiver_aroundBody29$advice(Application application,
            BroadcastReceiver receiver, IntentFilter filter, int flags, SecureBrowseAspect aspect,
            BroadcastReceiver targetReceiver, IntentFilter targetFilter, AroundClosure closure)
    {
        Handler2.Result result = null;
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            result = SecureBrowseAspect.getSecureBrowseHandler().registerReceiver(targetReceiver, targetFilter);
        }
        return result != null && !result.success ? result.value
                : registerReceiver_aroundBody28(application, targetReceiver, targetFilter, flags);
    }

    /**
     * broadcastPermission and scheduler are not shown to the handler. They reach the framework
     * only when registration proceeds.
     */
    private static final Object registerReceiver_aroundBody31$advice(Application application,
            BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler,
            SecureBrowseAspect aspect, BroadcastReceiver targetReceiver, IntentFilter targetFilter,
            AroundClosure closure)
    {
        Handler2.Result result = null;
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            result = SecureBrowseAspect.getSecureBrowseHandler().registerReceiver(targetReceiver, targetFilter);
        }
        return result != null && !result.success ? result.value
                : registerReceiver_aroundBody30(application, targetReceiver, targetFilter, broadcastPermission,
                        scheduler);
    }

    /**
     * Same decision again; all five arguments are forwarded only when the handler lets
     * registration proceed.
     */
    private static final Object registerReceiver_aroundBody33$advice(Application application,
            BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags,
            SecureBrowseAspect aspect, BroadcastReceiver targetReceiver, IntentFilter targetFilter,
            AroundClosure closure)
    {
        Handler2.Result result = null;
        if (SecureBrowseAspect.getSecureBrowseHandler() != null) {
            result = SecureBrowseAspect.getSecureBrowseHandler().registerReceiver(targetReceiver, targetFilter);
        }
        return result != null && !result.success ? result.value
                : registerReceiver_aroundBody32(application, targetReceiver, targetFilter, broadcastPermission,
                        scheduler, flags);
    }

    /**
     * The super$ methods are private bridges that let the static aroundBody methods reach the
     * superclass implementations, which a static method cannot call through super.
     */
    private Context super$getApplicationContext()
    {
        return super.getApplicationContext();
    }

    /**
     * Reached only from startActivities_aroundBody22, whether the advice ran or the call was
     * nested.
     */
    private void super$startActivities(Intent[] intents)
    {
        super.startActivities(intents);
    }

    private void super$startActivities(Intent[] intents, Bundle bundle)
    {
        super.startActivities(intents, bundle);
    }

    /**
     * Final step of every startActivity(Intent) path that does not end in a block.
     */
    private void super$startActivity(Intent intent)
    {
        super.startActivity(intent);
    }

    private void super$startActivity(Intent intent, Bundle bundle)
    {
        super.startActivity(intent, bundle);
    }
}
