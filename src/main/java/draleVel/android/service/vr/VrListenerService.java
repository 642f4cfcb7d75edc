/*
 * Routes selected calls of the platform VR listener service through plugin hooks before they reach
 * the platform. onCreate and both openOrCreateDatabase overloads each build an AspectJ join point
 * from a static part that the static initializer prepares. Each then hands that join point to an
 * advice method, which loads the plugin named by a CtxPluginAnnotation, asks its TimingHook for
 * BEFORE and AFTER decisions, and reaches the real method through helpers that call super
 * directly. getSystemService lets a clipboard handler substitute the returned service, and
 * getApplicationContext prefers ComponentTracker.realApplication when it is set. The ContextHolder
 * methods keep per-instance handler, object and lock state, and delegate access to it to
 * PluginAspect.
 */
package draleVel.android.service.vr;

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
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The plugin name given here is what the three hooked advice methods pass to loadPlugin and
 * getHandlerByName when the annotation lookup for a signature returns an annotation.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class VrListenerService extends android.service.vr.VrListenerService
        implements ContextHolder
{
    /**
     * Static parts describing the intercepted methods: index 0 is onCreate, 1 and 2 are the three-
     * and four-argument openOrCreateDatabase overloads, and 3 is getSystemService. Each public
     * override pairs one of them with the current instance and arguments.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    /**
     * Per-instance context state, read and written through the ajc$interField accessors below and
     * the synchronized PluginAspect helpers.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static
    {
        // The static parts must be filled before any instance calls Factory.makeJP with them.
        // Running this in the class initializer guarantees they are non-null by the time a
        // constructor or hooked method can run.
        ajc$preClinit();
    }

    public VrListenerService()
    {
        // These three calls receive this instance and run during construction, so they come before
        // the platform can call onCreate or any hooked method.
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("<Unknown>", VrListenerService.class);
        // The modifier string "1" is the public bit of java.lang.reflect.Modifier. Parameter types
        // and names are colon-separated and must match the overload the static part stands for, or
        // the signature handed to hooks describes the wrong method.
        ajc$tjp_0 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onCreate", "draleVel.android.service.vr.VrListenerService", "", "", "",
            "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.vr.VrListenerService",
            "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "",
            "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.vr.VrListenerService",
            "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler",
            "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.vr.VrListenerService",
            "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    /**
     * The unadvised lookup: it goes through ctx_getSystemService straight to the platform, so it
     * never re-enters the advised override.
     */
    private static final Object getSystemService_aroundBody8(VrListenerService ajc$this, java.lang.String arg0,
        JoinPoint joinPoint)
    {
        return ajc$this.ctx_getSystemService(arg0);
    }

    /**
     * Runs the platform onCreate. Any exception is first reported to PluginAspect and then
     * rethrown unchanged, so callers see the same exception they would without the hook.
     */
    private static final void onCreate_aroundBody0(VrListenerService ajc$this, JoinPoint joinPoint)
    {
        try
        {
            ajc$this.ctx_onCreate();
        }
        catch (Exception exception)
        {
            PluginAspect.aspectOf().onException(exception);
            throw exception;
        }
    }

    /**
     * Same report-then-rethrow wrapper as the onCreate body, returning the database opened by the
     * platform for the three-argument overload.
     */
    private static final SQLiteDatabase openOrCreateDatabase_aroundBody4(VrListenerService ajc$this,
        java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, JoinPoint joinPoint)
    {
        try
        {
            return ajc$this.ctx_openOrCreateDatabase(arg0, arg1, arg2);
        }
        catch (Exception exception)
        {
            PluginAspect.aspectOf().onException(exception);
            throw exception;
        }
    }

    /**
     * Four-argument counterpart of the wrapper above, forwarding the DatabaseErrorHandler as
     * given.
     */
    private static final SQLiteDatabase openOrCreateDatabase_aroundBody6(VrListenerService ajc$this,
        java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3,
        JoinPoint joinPoint)
    {
        try
        {
            return ajc$this.ctx_openOrCreateDatabase(arg0, arg1, arg2, arg3);
        }
        catch (Exception exception)
        {
            PluginAspect.aspectOf().onException(exception);
            throw exception;
        }
    }

    /**
     * Plain field accessors through which PluginAspect reads the per-instance state. They return
     * the fields as stored, including null.
     */
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock()
    {
        return this.ctxLock;
    } 

    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler()
    {
        return this.handler;
    } 

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj()
    {
        return this.obj;
    } 

    /**
     * Matching setters, which overwrite the field with whatever value is passed, null included.
     */
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object obj)
    {
        this.ctxLock = obj;
    } 

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 aHandler)
    {
        this.handler = aHandler;
    } 

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj1)
    {
        this.obj = obj1;
    } 

    /**
     * The ctx_ methods call super explicitly, which skips this class's overriding, hooked
     * versions. That lets the body methods reach platform behavior without looping back into the
     * advice.
     */
    public Object ctx_getSystemService(java.lang.String arg0)
    {
        return super.getSystemService(arg0);
    } 

    public void ctx_onCreate()
    {
        super.onCreate();
    } 

    public SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2)
    {
        return super.openOrCreateDatabase
            (arg0, arg1, arg2);
    } 

    public SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, 
        DatabaseErrorHandler arg3)
    {
        return super.openOrCreateDatabase
            (arg0, arg1, arg2, arg3);
    } 

    /**
     * No join point is built here. The advice receives only the ApplicationAspect instance and a
     * null closure, and its result is cast back to Context.
     */
    @Override
    public Context getApplicationContext()
    {
        return (Context)
            getApplicationContext_aroundBody3$advice
                (this, 
                ApplicationAspect.aspectOf(), 
            null);
    } 
     
    /**
     * ContextHolder lookups are delegated to PluginAspect with this instance as the holder, so all
     * access to the handler and object state goes through its synchronized helpers.
     */
    @Override
    public Handler2 getHandler(java.lang.String handlerid)
    {
        return PluginAspect.getHandlerSynchronized
                ((ContextHolder) this, handlerid);
    } 
     
    @Override
    public Object getObjectContext()
    {
        return PluginAspect.getObjectSynchronized
                ((ContextHolder) this);
    } 

    @Override
    public Object getSystemService(java.lang.String arg0)
    {
        // The name is passed twice to the advice, once as the method argument and once as the
        // bound parameter; both carry the same value.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, arg0);
        return 
            getSystemService_aroundBody9$advice
                (this, 
                arg0, 
                joinPoint, 
                ClipboardAspect.aspectOf(), 
                arg0, 
                null, 
            joinPoint);
    } 

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate()
    {
        // The advice returns an Object that is discarded here, since onCreate is void.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        onCreate_aroundBody1$advice
            (this, 
            joinPoint, 
            PluginAspect.aspectOf(), 
            null, 
            joinPoint);
    } 

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2)
    {
        // The int mode is boxed with Conversions.intObject, because join point arguments are an
        // Object array that hooks later read through getArgs.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this,
            new Object[] { arg0, Conversions.intObject(arg1), arg2 });
        return (SQLiteDatabase)
            openOrCreateDatabase_aroundBody5$advice
                (this, 
                arg0, 
                arg1,
                arg2, 
                joinPoint, 
                PluginAspect.aspectOf(), 
                null, 
            joinPoint);
    } 

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, 
        DatabaseErrorHandler arg3)
    {
        // Same boxing of the mode; the error handler is passed through as the fourth join point
        // argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this,
            new Object[] { arg0, Conversions.intObject(arg1), arg2, arg3 });
        return (SQLiteDatabase)
            openOrCreateDatabase_aroundBody7$advice
                (this, 
                arg0, 
                arg1,
                arg2,
                arg3, 
                joinPoint, 
                PluginAspect.aspectOf(), 
                null, 
            joinPoint);
    } 

    /**
     * Setting goes through the same synchronized PluginAspect helpers as the getters above, with
     * this instance as the holder.
     */
    @Override
    public void setHandler(java.lang.String handlerid, Handler2 handler1)
    {
        PluginAspect.setHandlerSynchronized
            (this, 
            handlerid, 
            handler1);
    } 

    @Override
    public void setObjectContext(Object obj1)
    {
        PluginAspect.setObjectSynchronized
            (this, 
            obj1);
    } 

    /**
     * The startActivity and startActivities overrides only delegate to super and build no join
     * point, so no plugin hook sees these calls.
     */
    @Override
    public void startActivities(Intent[] arg0)
    {
        super.startActivities(arg0);
    } 

    @Override
    public void startActivities(Intent[] arg0, Bundle arg1)
    {
        super.startActivities(arg0, arg1);
    } 


    @Override
    public void startActivity(Intent arg0)
    {
        super.startActivity(arg0);
    } 


    @Override
    public void startActivity(Intent arg0, Bundle arg1)
    {
        super.startActivity(arg0, arg1);
    } 

    /**
     * Same direct super calls as the ctx_ methods, under a second name. Like those, they bypass
     * the hooked overrides of this class.
     */
    public Object super_ctx_getSystemService(java.lang.String arg0)
    {
        return super.getSystemService(arg0);
    } 
    public void super_ctx_onCreate()
    {
        super.onCreate();
    } 
    public SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2)
    {
        return super.openOrCreateDatabase
            (arg0, arg1, arg2);
    } 

    public SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, 
        DatabaseErrorHandler arg3)
    {
        return super.openOrCreateDatabase
            (arg0, arg1, arg2, arg3);
    }

    // Returns the proxy application context if one is set, else the real one.
    private static final Object getApplicationContext_aroundBody3$advice(VrListenerService ajc$this,
        ApplicationAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure)
    {
        // A non-null ComponentTracker.realApplication takes priority over the real one and is
        // returned without logging.
        Object context = ComponentTracker.realApplication;
        if (context == null)
        {
            // Reached only when realApplication is null. The platform context is fetched through a
            // private instance helper, because this static method cannot use super itself.
            context = getApplicationContextBody(ajc$this);
            // The log line dereferences the returned context, so a null from the platform would
            // throw here instead of being returned.
            LoggingAspect.debug("MDX-ApplicationAspect",
                "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
        }
        return context;
    }

    // Runs the plugin hook around onCreate: BEFORE hook, the original (or replacement-args) call, then AFTER hook.
    private static final Object onCreate_aroundBody1$advice(VrListenerService ajc$this, JoinPoint joinPoint,
        PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
    {
        // The signature, reflective Method and target come from the join point and are reused for
        // both hook phases and for any replacement-argument call.
        Signature signature = thisJoinPoint.getSignature();
        Method method = ajc$aspectInstance.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        TimingHook hook;
        try
        {
            CtxPluginAnnotation annotation = ajc$aspectInstance.getAnnotation2(signature);
            // Without an annotation, no plugin is involved and onCreate runs directly. A null is
            // returned, matching the void method.
            if (annotation == null)
            {
                onCreate_aroundBody0(ajc$this, joinPoint);
                return null;
            }
            String plugin = annotation.plugin();
            ajc$aspectInstance.loadPlugin(plugin, target, annotation);
            // The handler is looked up by the plugin name just loaded. A missing handler is
            // logged, and the original call then runs without hooks.
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (hook == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                onCreate_aroundBody0(ajc$this, joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            // The error is logged with the signature and replaced by a new
            // IncompatibleClassChangeError that does not chain the original as its cause.
            LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase gets the original arguments and no prior result. What it returns
        // decides whether the original runs, runs with new arguments, is skipped, and whether
        // AFTER is called.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
            thisJoinPoint.getArgs(), null);
        boolean callAfter;
        // A null result means the hook declined. The original runs with its own arguments, and
        // AFTER is not called.
        if (result == null)
        {
            result = new Handler2.Result();
            onCreate_aroundBody0(ajc$this, joinPoint);
            result.value = null;
            callAfter = false;
        }
        else
        {
            // handled decides only whether AFTER runs; success decides whether any call is made.
            // With success false, nothing is invoked and whatever value the BEFORE hook put in the
            // result is kept.
            callAfter = result.handled;
            if (result.success)
            {
                // Replacement arguments are applied through reflection on the looked-up Method. A
                // failure is logged and stored in result.exception instead of being thrown, so
                // only an AFTER hook can see it.
                if (result.arguments != null)
                {
                    try
                    {
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    onCreate_aroundBody0(ajc$this, joinPoint);
                    result.value = null;
                }
            }
        }
        if (callAfter)
        {
            // The AFTER phase receives the result built so far, and its returned result replaces
            // it entirely, so the value returned is the AFTER hook's choice.
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method,
                thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Runs the plugin hook around openOrCreateDatabase(String, int, CursorFactory).
    private static final Object openOrCreateDatabase_aroundBody5$advice(VrListenerService ajc$this,
        java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, JoinPoint joinPoint,
        PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
    {
        Signature signature = thisJoinPoint.getSignature();
        Method method = ajc$aspectInstance.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        TimingHook hook;
        try
        {
            CtxPluginAnnotation annotation = ajc$aspectInstance.getAnnotation2(signature);
            if (annotation == null)
            {
                // The value returned here is the platform's database, returned unchanged because
                // no plugin is attached.
                return openOrCreateDatabase_aroundBody4(ajc$this, arg0, arg1, arg2, joinPoint);
            }
            String plugin = annotation.plugin();
            ajc$aspectInstance.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (hook == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return openOrCreateDatabase_aroundBody4(ajc$this, arg0, arg1, arg2, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // As in the onCreate advice, the BEFORE result steers the call. For example, a result with
        // success true, handled true and null arguments opens the database with the original name,
        // mode and factory, and then passes that database to AFTER.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
            thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new Handler2.Result();
            // With a null BEFORE result, the opened database becomes the return value directly and
            // no AFTER phase runs.
            result.value = openOrCreateDatabase_aroundBody4(ajc$this, arg0, arg1, arg2, joinPoint);
            callAfter = false;
        }
        else
        {
            callAfter = result.handled;
            if (result.success)
            {
                if (result.arguments != null)
                {
                    try
                    {
                        // Replacement arguments must match the three-parameter signature in order:
                        // name, boxed mode, factory. Otherwise invoke throws, and the exception is
                        // recorded while value stays unset.
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    result.value = openOrCreateDatabase_aroundBody4(ajc$this, arg0, arg1, arg2, joinPoint);
                }
            }
        }
        if (callAfter)
        {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method,
                thisJoinPoint.getArgs(), result);
        }
        // When success was false and AFTER did not run, this returns whatever value the BEFORE
        // hook supplied, without opening any database.
        return result.value;
    }

    // Runs the plugin hook around openOrCreateDatabase(String, int, CursorFactory, DatabaseErrorHandler).
    private static final Object openOrCreateDatabase_aroundBody7$advice(VrListenerService ajc$this,
        java.lang.String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3,
        JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure,
        JoinPoint thisJoinPoint)
    {
        Signature signature = thisJoinPoint.getSignature();
        Method method = ajc$aspectInstance.getMethod2(signature);
        Object target = thisJoinPoint.getThis();
        TimingHook hook;
        try
        {
            // The flow mirrors the three-argument advice, with the DatabaseErrorHandler carried
            // through every direct call to the body method.
            CtxPluginAnnotation annotation = ajc$aspectInstance.getAnnotation2(signature);
            if (annotation == null)
            {
                return openOrCreateDatabase_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, joinPoint);
            }
            String plugin = annotation.plugin();
            ajc$aspectInstance.loadPlugin(plugin, target, annotation);
            hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
            if (hook == null)
            {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
                return openOrCreateDatabase_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError error)
        {
            LoggingAspect.wtf("MDX-JavaHooks",
                "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE sees all four original arguments through getArgs, with the mode already boxed.
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method,
            thisJoinPoint.getArgs(), null);
        boolean callAfter;
        if (result == null)
        {
            result = new Handler2.Result();
            result.value = openOrCreateDatabase_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, joinPoint);
            callAfter = false;
        }
        else
        {
            callAfter = result.handled;
            if (result.success)
            {
                if (result.arguments != null)
                {
                    try
                    {
                        // Replacement arguments here must supply four values in the overload's
                        // order, including the error handler.
                        result.value = method.invoke(target, result.arguments);
                    }
                    catch (Exception exception)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
                        result.exception = exception;
                    }
                }
                else
                {
                    result.value = openOrCreateDatabase_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, joinPoint);
                }
            }
        }
        if (callAfter)
        {
            result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method,
                thisJoinPoint.getArgs(), result);
        }
        return result.value;
    }

    // Lets the system service handler replace the service; otherwise the real service is returned.
    private static final Object getSystemService_aroundBody9$advice(VrListenerService ajc$this,
        java.lang.String arg0, JoinPoint joinPoint, ClipboardAspect ajc$aspectInstance, java.lang.String name,
        AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
    {
        // The real service is fetched first, so the clipboard handler can inspect or wrap it.
        Object systemService = getSystemService_aroundBody8(ajc$this, name, joinPoint);
        Handler2.Result result = null;
        // The handler is looked up once for the null check and again for the call. If there is no
        // handler, result stays null.
        if (ClipboardAspect.getClipboardHandler() != null)
        {
            result = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint.getThis(), name,
                systemService);
        }
        // Only a non-null result with success false substitutes its value. For example, a handler
        // result with success false and a wrapping object as value returns that object. A null
        // result, or one with success true, triggers a second platform lookup, whose return value
        // is used instead of the first one.
        return result != null && !result.success ? result.value
            : getSystemService_aroundBody8(ajc$this, name, joinPoint);
    }

    /**
     * Private bridge that lets the static helper below reach super.getApplicationContext on a
     * given instance.
     */
    private Context superGetApplicationContext()
    {
        return super.getApplicationContext();
    } 

    /**
     * Called only from the application-context advice, and only when realApplication is null.
     */
    private static final Context getApplicationContextBody(draleVel.android.service.vr.VrListenerService ajc$this)
    {
        return ajc$this.superGetApplicationContext();
    } 

}
