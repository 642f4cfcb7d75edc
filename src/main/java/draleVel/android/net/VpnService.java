/*
 * Routes the platform VPN service's onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext through containment hooks before they reach the
 * platform. Each overriding method builds a join point from a static signature prepared when the
 * class loads, then passes it to a private advice method. That method uses a plugin handler, found
 * through the CtxPluginAnnotation, to decide whether to run the real call, run it with replacement
 * arguments, or return a value the handler supplies. When the real call runs without replacement
 * arguments, it goes through a body helper and a ctx_ method that call the superclass directly, so
 * it does not re-enter these overrides. The constructor prepares per-instance lock, handler and
 * object fields, which back the ObjectContext interface.
 */
package draleVel.android.net;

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

/**
 * The advice methods load a plugin by the name returned from the CtxPluginAnnotation that
 * getAnnotation2 finds, and this class-level annotation carries such a name.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class VpnService extends android.net.VpnService implements ObjectContext
{
    /**
     * Static join point descriptions, one per intercepted method, built once at class load. Each
     * override combines its part with the live receiver and arguments, and the advice uses the
     * resulting signature to find the Method and the annotation.
     */
    private static JoinPoint.StaticPart onCreatePC;
    private static JoinPoint.StaticPart openDatabasePC1;
    private static JoinPoint.StaticPart openDatabasePC2;
    private static JoinPoint.StaticPart systemServicePC;

    /**
     * Per-instance state behind ObjectContext, read and written by the accessor methods below. The
     * constructor resets the object and handler and creates the lock through PluginAspect.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    static
    {
        // These static parts stay null until this runs, and every override passes one of them to
        // Factory.makeJP.
        initStaticParts();
    }

    public VpnService()
    {
        // The object and handler are cleared before the lock is created. The synchronized helpers
        // used by getHandler, setHandler, getObjectContext and setObjectContext receive this
        // instance only after these three calls have run.
        PluginAspect.clearObject(this);
        PluginAspect.clearHandler(this);
        PluginAspect.initCtxLock(this);
    }

    private static void initStaticParts()
    {
        // The factory is bound to this class, and the "<Unknown>" file name only labels the source
        // location of the join points.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", VpnService.class);

        // Each signature lists the modifiers ("1" is the public modifier flag), name, declaring
        // type, colon-separated parameter types and names, exceptions (none) and return type. It
        // must match the override it describes; for example, openDatabasePC2 lists four parameter
        // types for the overload that takes a DatabaseErrorHandler.
        onCreatePC = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "onCreate", "draleVel.android.net.VpnService", "", "", "", "void"),0);

        openDatabasePC1 = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.net.VpnService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"),0);
        openDatabasePC2 = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.net.VpnService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"),0);

        systemServicePC = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.net.VpnService", "java.lang.String", "arg0", "", "java.lang.Object"),0);
    }

    /**
     * Reaches the platform application context through superGetApplicationContext, so the call
     * does not re-enter the overridden getApplicationContext.
     */
    private static final Context applicationContextBody(VpnService service)
    {
      return service.superGetApplicationContext();
    }

    /**
     * Calls ctx_getSystemService, which asks the superclass directly, so the clipboard advice is
     * not triggered again.
     */
    private static final java.lang.Object systemServiceBody(VpnService service, java.lang.String authority, JoinPoint joinPoint)
    {
        return service.ctx_getSystemService(authority);
    }

    /**
     * Runs the real onCreate. The same exception is rethrown, and because ctx_onCreate declares no
     * checked exceptions the rethrow needs no throws clause.
     */
    private static final void onCreateBody(VpnService service, JoinPoint joinPoint)
    {
      try {
        service.ctx_onCreate();
      } catch (Exception ex) {
        // Report the exception before passing it on
        PluginAspect.aspectOf().onException(ex);
        throw ex;
      }
    }

    /**
     * Same reporting and rethrow as onCreateBody, for the three-argument overload; the opened
     * database is returned as the platform gives it.
     */
    private static final android.database.sqlite.SQLiteDatabase openDatabaseBody(VpnService service, java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType, JoinPoint joinPoint)
    {
      try {
        return service.ctx_openOrCreateDatabase(uri, openWhat, contentType);
      } catch (Exception ex) {
        // Report the exception before passing it on
        PluginAspect.aspectOf().onException(ex);
        throw ex;
      }
    }

    /**
     * Four-argument variant that passes the caller's DatabaseErrorHandler on to the platform.
     */
    private static final android.database.sqlite.SQLiteDatabase openDatabaseBody(VpnService service, java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType, DatabaseErrorHandler errorHandler, JoinPoint joinPoint)
    {
        try {
            return service.ctx_openOrCreateDatabase(uri, openWhat, contentType, errorHandler);
        } catch (Exception ex) {
            // Report the exception before passing it on
            PluginAspect.aspectOf().onException(ex);
            throw ex;
        }
    }

    /**
     * These six accessors satisfy ObjectContext by reading and writing the three public fields
     * directly, with no locking. Synchronized access goes through PluginAspect in getHandler,
     * setHandler, getObjectContext and setObjectContext.
     */
    @Override
    public java.lang.Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock()
    {
        return this.ctxLock;
    }

    @Override
    public com.pelvaro.mdx.hooks.Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler()
    {
        return this.handler;
    }

    @Override
    public java.lang.Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj()
    {
        return this.obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(java.lang.Object var)
    {
        this.ctxLock = var;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(com.pelvaro.mdx.hooks.Handler2 var)
    {
        this.handler = var;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(java.lang.Object obj)
    {
        this.obj = obj;
    }

    /**
     * The ctx_ methods call the superclass directly, which lets the body helpers run the real
     * behaviour without passing back through the overrides and their advice.
     */
    public java.lang.Object ctx_getSystemService(java.lang.String authority)
    {
      return super.getSystemService(authority);
    }

    public void ctx_onCreate()
    {
      super.onCreate();
    }

    public android.database.sqlite.SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType)
    {
      return super.openOrCreateDatabase(uri, openWhat, contentType);
    }

    public android.database.sqlite.SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType, DatabaseErrorHandler databaseErrorHandler)
    {
        return super.openOrCreateDatabase(uri, openWhat, contentType, databaseErrorHandler);
    }

    /**
     * Passes no around-closure (null), and the result comes back as Object, so it is cast to
     * Context here.
     */
    @Override
    public android.content.Context getApplicationContext()
    {
       return (android.content.Context)applicationContextAdvice(this, ApplicationAspect.aspectOf(), null);
    }

    /**
     * Handler lookup by package name goes through PluginAspect's synchronized helper, not straight
     * to the handler field.
     */
    @Override
    public com.pelvaro.mdx.hooks.Handler2 getHandler(java.lang.String pkgName)
    {
        return PluginAspect.getHandlerSynchronized(this, pkgName);
    }

    @Override
    public java.lang.Object getObjectContext()
    {
        return PluginAspect.getObjectSynchronized(this);
    }

    /**
     * authority is passed twice: once as the call argument and once as the name the advice uses
     * for the lookup and the clipboard handler. One join point fills both join point slots.
     */
    @Override
    public java.lang.Object getSystemService(java.lang.String authority)
    {
        JoinPoint joinPoint = Factory.makeJP(systemServicePC, this, this, authority);
        return systemServiceAdvice(this, authority, joinPoint, ClipboardAspect.aspectOf(), authority, null, joinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate()
    {
        // The receiver is recorded as both this and target, so joinPoint.getThis() in the advice
        // returns this service.
        JoinPoint joinPoint = Factory.makeJP(onCreatePC, this, this);
        onCreateAdvice(this, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.database.sqlite.SQLiteDatabase openOrCreateDatabase(java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType)
    {
        // openWhat is boxed so it can sit in the Object[] that handlers receive from
        // joinPoint.getArgs().
        JoinPoint joinPoint = Factory.makeJP(openDatabasePC1, this, this, new Object[]{uri, Conversions.intObject(openWhat), contentType});
        // The advice returns Object, so a handler-supplied value that is not a SQLiteDatabase
        // would fail this cast with a ClassCastException.
        return (android.database.sqlite.SQLiteDatabase)openDatabaseAdvice(this, uri, openWhat, contentType, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.database.sqlite.SQLiteDatabase openOrCreateDatabase(java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType, DatabaseErrorHandler databaseErrorHandler)
    {
        JoinPoint joinPoint = Factory.makeJP(openDatabasePC2, this, this, new Object[]{uri, Conversions.intObject(openWhat), contentType, databaseErrorHandler});
        // Same as the three-argument overload, with the error handler as the fourth join point
        // argument, passed on to the real call.
        return (android.database.sqlite.SQLiteDatabase)openDatabaseHandlerAdvice(this, uri, openWhat, contentType, databaseErrorHandler, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    @Override
    public void setHandler(java.lang.String pkgName, com.pelvaro.mdx.hooks.Handler2 handler)
    {
        PluginAspect.setHandlerSynchronized(this, pkgName, handler);
    }

    @Override
    public void setObjectContext(java.lang.Object obj)
    {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    /**
     * The activity-start overrides forward to the platform unchanged and are not routed through
     * any advice.
     */
    @Override
    public void startActivities(Intent[] intents)
    {
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options)
    {
        super.startActivities(intents, options);
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options)
    {
        super.startActivity(intent, options);
    }

    /**
     * The super_ctx_ methods likewise reach the superclass directly, bypassing the overrides in
     * this class.
     */
    public  java.lang.Object super_ctx_getSystemService(java.lang.String authority)
    {
      return super.getSystemService(authority);
    }

    public void super_ctx_onCreate()
    {
      super.onCreate();
    }

    public  android.database.sqlite.SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType)
    {
      return super.openOrCreateDatabase(uri, openWhat, contentType);
    }

    public android.database.sqlite.SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType, DatabaseErrorHandler databaseErrorHandler)
    {
        return super.openOrCreateDatabase(uri, openWhat, contentType, databaseErrorHandler);
    }

    /*
     * Returns the tracked context if there is one, otherwise the real
     * application context.
     */
    private static final Object applicationContextAdvice(VpnService service, ApplicationAspect aspectInstance, AroundClosure aroundClosure)
    {
        // ComponentTracker.realApplication takes precedence. Once it holds an application object,
        // every call returns that object and the superclass is never asked.
        Object context = ComponentTracker.realApplication;

        if (context == null)
        {
            // The platform context is fetched only on this fallback path, and its class name is
            // logged as a warning.
            context = applicationContextBody(service);
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
        }

      return context;
    }

    /*
     * Runs onCreate through the plugin handler named by the method's
     * CtxPluginAnnotation, or directly if there is no annotation or handler.
     */
    private static final Object onCreateAdvice(VpnService service, JoinPoint parentJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint)
    {
        // The signature comes from onCreatePC, so getMethod2 and getAnnotation2 resolve against
        // the onCreate description.
        Signature signature = joinPoint.getSignature();
        Method method = aspectInstance.getMethod2(signature);
        // The target is this service, taken from the join point. It is the object the plugin is
        // loaded for and the receiver of any reflective call.
        Object target = joinPoint.getThis();

        TimingHook handler;

        try
        {
          // Only the annotation lookup, plugin loading and handler lookup sit inside this try. An
          // IncompatibleClassChangeError from the later handler calls is not translated.
          CtxPluginAnnotation ctxAnnot = aspectInstance.getAnnotation2(signature);

          if (ctxAnnot == null)
          {
            // With no annotation, the real onCreate runs directly and no handler sees the call.
            onCreateBody(service, parentJoinPoint);
            return null;
          }

          String pluginName = ctxAnnot.plugin();
          aspectInstance.loadPlugin(pluginName, target, ctxAnnot);

          // The handler registered under the plugin name is cast to TimingHook, and a handler of
          // another type throws ClassCastException here.
          handler = (TimingHook)PluginAspect.getHandlerByName((ObjectContext)target, pluginName);

          if (handler == null)
          {
            // A missing handler is logged at the highest severity, and the call then proceeds as
            // if it were not intercepted.
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " +
                target.getClass().getCanonicalName());
            onCreateBody(service, parentJoinPoint);
            return null;
          }
        }
        catch (IncompatibleClassChangeError ex)
        {
          LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          // Replaces the error with a new one that carries only a fixed message; the signature
          // appears only in the log line above.
          throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // BEFORE phase: the handler sees the original arguments and no prior result, and the
        // Result it returns decides what happens next.
        Handler2.Result result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
            target, method, joinPoint.getArgs(), null);

        boolean process;
        // A null result runs the real call and skips the AFTER phase. Otherwise, handled decides
        // whether AFTER runs, success decides whether any call is made, and non-null arguments
        // switch to a reflective call with those arguments. For example, handled=true with
        // success=false runs nothing, and AFTER then sees the handler's own result.
        if (result == null) {
            result = new Handler2.Result();
            onCreateBody(service, parentJoinPoint);
            result.value = null;
            process = false;
        } else {
            process = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // The reflective call uses the Method resolved from the signature. Any
                        // failure is stored in result.exception rather than thrown, leaving
                        // result.value as the handler set it.
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    onCreateBody(service, parentJoinPoint);
                    result.value = null;
                }
            }
        }

        // The AFTER phase gets the original arguments plus the current result, and the Result it
        // returns replaces the current one.
        if (process)
            result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                target, method, joinPoint.getArgs(), result);

        // onCreate is void and discards this value.
        return result.value;
    }

    /*
     * Runs openOrCreateDatabase through the plugin handler named by the
     * method's CtxPluginAnnotation, or directly if there is no annotation or handler.
     */
    private static final Object openDatabaseAdvice(VpnService service, java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType, JoinPoint parentJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint)
    {
        // Follows the same flow as onCreateAdvice, but every path that runs the real call stores
        // the opened database in result.value, so it reaches the caller.
        Signature signature = joinPoint.getSignature();
        Method method = aspectInstance.getMethod2(signature);
        Object target = joinPoint.getThis();

        TimingHook handler;

        try
        {
          CtxPluginAnnotation ctxAnnot = aspectInstance.getAnnotation2(signature);

          if (ctxAnnot == null)
          {
            // With no annotation, the database is opened directly and returned without going
            // through a Result.
            return openDatabaseBody(service, uri, openWhat, contentType, parentJoinPoint);
          }

          String pluginName = ctxAnnot.plugin();
          aspectInstance.loadPlugin(pluginName, target, ctxAnnot);

          handler = (TimingHook)PluginAspect.getHandlerByName((ObjectContext)target, pluginName);

          if (handler == null)
          {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " +
                target.getClass().getCanonicalName());
            return openDatabaseBody(service, uri, openWhat, contentType, parentJoinPoint);
          }
        }
        catch (IncompatibleClassChangeError ex)
        {
          LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // BEFORE phase for the database open; joinPoint.getArgs() holds the path, the boxed mode
        // and the factory.
        Handler2.Result result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
            target, method, joinPoint.getArgs(), null);

        boolean process;
        // A null result opens the database normally and skips the AFTER phase.
        if (result == null) {
            result = new Handler2.Result();
            result.value = openDatabaseBody(service, uri, openWhat, contentType, parentJoinPoint);
            process = false;
        } else {
            process = result.handled;
            // When success is false, no database is opened and the caller receives whatever value
            // the handler left, which may be null.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = openDatabaseBody(service, uri, openWhat, contentType, parentJoinPoint);
                }
            }
        }

        if (process)
            result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                target, method, joinPoint.getArgs(), result);

        return result.value;
    }

    /*
     * Same as openDatabaseAdvice, for the overload taking a DatabaseErrorHandler.
     */
    private static final Object openDatabaseHandlerAdvice(VpnService service, java.lang.String uri, int openWhat, android.database.sqlite.SQLiteDatabase.CursorFactory contentType, DatabaseErrorHandler errorHandler,
            JoinPoint parentJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint)
    {
        // Differs from openDatabaseAdvice only in passing errorHandler through to the real call.
        Signature signature = joinPoint.getSignature();
        Method method = aspectInstance.getMethod2(signature);
        Object target = joinPoint.getThis();

        TimingHook handler;

        try
        {
          CtxPluginAnnotation ctxAnnot = aspectInstance.getAnnotation2(signature);

          if (ctxAnnot == null)
          {
            return openDatabaseBody(service, uri, openWhat, contentType, errorHandler, parentJoinPoint);
          }

          String pluginName = ctxAnnot.plugin();
          aspectInstance.loadPlugin(pluginName, target, ctxAnnot);

          handler = (TimingHook)PluginAspect.getHandlerByName((ObjectContext)target, pluginName);

          if (handler == null)
          {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " +
                target.getClass().getCanonicalName());
            return openDatabaseBody(service, uri, openWhat, contentType, errorHandler, parentJoinPoint);
          }
        }
        catch (IncompatibleClassChangeError ex)
        {
          LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE,
            target, method, joinPoint.getArgs(), null);

        boolean process;
        // A null BEFORE result opens the database with the error handler and skips the AFTER
        // phase.
        if (result == null) {
            result = new Handler2.Result();
            result.value = openDatabaseBody(service, uri, openWhat, contentType, errorHandler, parentJoinPoint);
            process = false;
        } else {
            process = result.handled;
            // success=false leaves result.value to the handler, so no database is opened on this
            // path.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(target, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    result.value = openDatabaseBody(service, uri, openWhat, contentType, errorHandler, parentJoinPoint);
                }
            }
        }

        // AFTER runs only when the BEFORE result was non-null and marked handled.
        if (process)
            result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER,
                target, method, joinPoint.getArgs(), result);

        return result.value;
    }

    /*
     * Lets the clipboard handler replace the returned system service.
     */
    private static final java.lang.Object systemServiceAdvice(VpnService service, java.lang.String authority, JoinPoint parentJoinPoint, ClipboardAspect aspectInstance, java.lang.String name, AroundClosure aroundClosure, JoinPoint joinPoint)
    {
        // The real service is fetched first so the clipboard handler can inspect it.
        Object ret = systemServiceBody(service, name, parentJoinPoint);
        Handler2.Result result = null;
        // With no clipboard handler registered, result stays null.
        if(ClipboardAspect.getClipboardHandler() != null)
            result = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint.getThis(), name, ret);

        // On a null or successful result, the service is fetched from the platform again and that
        // fresh lookup is returned, not ret. Only an unsuccessful result makes the handler's value
        // the return value; for example, success=false with a wrapped clipboard service gives the
        // caller that wrapper.
        if (result == null || result.success)
            return systemServiceBody(service, name, parentJoinPoint);
        else
            return result.value;
    }

    /**
     * Lets the static applicationContextBody reach the superclass method, which a static method
     * cannot call through super.
     */
    private Context superGetApplicationContext()
    {
      return super.getApplicationContext();
    }
}
