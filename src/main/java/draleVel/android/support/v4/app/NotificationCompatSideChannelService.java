/*
 * Routes a support-library side-channel service's onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext through hand-written around-advice before the
 * superclass versions run. A static initializer builds one static join-point description for each
 * of four intercepted methods. Each public override wraps its call in a runtime join point and
 * passes it to a private advice method. The three plugin-advised methods find a TimingHook by
 * plugin name and let it act before and after the real call, which they reach through a
 * call*-then-ctx_* chain to super. The fields ctxLock, handler and obj hold per-instance state
 * that PluginAspect reads and writes through the ContextHolder accessors.
 */
package draleVel.android.support.v4.app;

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

/**
 * The advice methods read a CtxPluginAnnotation through getAnnotation2 and use its plugin() string
 * both to load the plugin and to look up the handler by name.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class NotificationCompatSideChannelService extends android.support.v4.app.NotificationCompatSideChannelService implements ContextHolder
{
  /**
   * These four stay null until the static initializer at the end runs initJoinPoints; class
   * initialization finishes before any instance exists, so the overrides always get non-null parts
   * to pass to Factory.makeJP.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint = null;
  private static JoinPoint.StaticPart openOrCreateDatabaseJoinPoint = null;
  private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJoinPoint = null;
  private static JoinPoint.StaticPart getSystemServiceJoinPoint = null;
  /**
   * Backing storage for the ContextHolder inter-field accessors below; PluginAspect reaches these
   * fields through those getters and setters.
   */
  public Object ctxLock;
  public Handler2 handler;
  public Object obj;
  
  /**
   * Prepares handler, object context and lock through PluginAspect when the object is built,
   * before onCreate or any other advised method can run and ask PluginAspect for them.
   */
  public NotificationCompatSideChannelService()
  {
    PluginAspect.clearHandler(this);
    PluginAspect.clearObject(this);
    PluginAspect.initCtxLock(this);
  }
  
  /**
   * Each signature lists modifiers ("1" is the Java public bit), method name, declaring type,
   * colon-separated parameter types and names, exceptions (none) and return type; the trailing 0
   * is the source line given to makeSJP.
   */
  private static void initJoinPoints()
  {
    Factory localFactory = new Factory("<Unknown>", NotificationCompatSideChannelService.class);
    onCreateJoinPoint = localFactory.makeSJP(
          "method-execution", 
          localFactory.makeMethodSig("1", "onCreate", "draleVel.android.support.v4.app.NotificationCompatSideChannelService", "", "", "", "void"), 0);
    
    // Describes the three-argument openOrCreateDatabase; only its parameter list sets it apart
    // from the four-argument description that follows.
    openOrCreateDatabaseJoinPoint = localFactory.makeSJP(
          "method-execution", 
          localFactory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.support.v4.app.NotificationCompatSideChannelService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
    
    // The DatabaseErrorHandler overload gets its own static part, so join points show which
    // overload ran.
    openOrCreateDatabaseWithHandlerJoinPoint = localFactory.makeSJP(
          "method-execution", 
          localFactory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.support.v4.app.NotificationCompatSideChannelService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
    
    // Describes getSystemService with one String argument; the override builds a join point from
    // it.
    getSystemServiceJoinPoint = localFactory.makeSJP(
          "method-execution", 
          localFactory.makeMethodSig("1", "getSystemService", "draleVel.android.support.v4.app.NotificationCompatSideChannelService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
  }
  
  /**
   * Goes through the private super$ helper so the fallback reaches the superclass context rather
   * than this class's getApplicationContext, which would call the advice again.
   */
  private static final Context callGetApplicationContext(NotificationCompatSideChannelService ref)
  {
    return ref.super$getApplicationContext();
  }
  
  /**
   * The join point is carried along but not read; the result comes only from ctx_getSystemService,
   * which calls super and so skips the advised override.
   */
  private static final Object callGetSystemService(NotificationCompatSideChannelService ref, String paramString, JoinPoint paramJoinPoint)
  {
    return ref.ctx_getSystemService(paramString);
  }
  
  /**
   * Reports any exception to PluginAspect and rethrows the same object; because ctx_onCreate
   * declares no checked exceptions, Java's precise rethrow lets this compile without a throws
   * clause.
   */
  private static final void callOnCreate(NotificationCompatSideChannelService ref, JoinPoint paramJoinPoint)
  {
    try
    {
    	ref.ctx_onCreate();
    }
    catch(Exception e)
    {
    	PluginAspect.getInstance().onException(e);
    	throw e;
    }
  }
  
  /**
   * Same report-and-rethrow wrapper as callOnCreate, but it returns the database that the
   * superclass opened.
   */
  private static final SQLiteDatabase callOpenOrCreateDatabase(NotificationCompatSideChannelService ref, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, JoinPoint paramJoinPoint)
  {
    try
    {
    	return ref.ctx_openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
    }
    catch(Exception e)
    {
    	PluginAspect.getInstance().onException(e);
    	throw e;
    }
  }
  
  /**
   * Four-argument form of the wrapper above; it passes the DatabaseErrorHandler through unchanged.
   */
  private static final SQLiteDatabase callOpenOrCreateDatabaseWithHandler(NotificationCompatSideChannelService ref, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler, JoinPoint paramJoinPoint)
  {
    try
    {
    	return ref.ctx_openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
    }
    catch(Exception e)
    {
    	PluginAspect.getInstance().onException(e);
    	throw e;
    }
  }
  
  /**
   * Getters named in the AspectJ inter-type form that ContextHolder requires; each returns the
   * matching field directly, with no locking.
   */
  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() { return ctxLock; }@Override public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {return handler;}
  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() { return obj; } 
  /**
   * Setters matching the getters; PluginAspect's init and clear calls and its synchronized setters
   * write the fields through these.
   */
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object paramObject)
  {
    ctxLock = paramObject;
  }
  
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 paramHandler) 
  {
    handler = paramHandler;
  }
  
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object paramObject) 
  {
    obj = paramObject;
  }
  
  /**
   * The ctx_ methods are the real path that the call* helpers use: each calls super directly, so
   * the advised overrides are not entered again.
   */
  public Object ctx_getSystemService(String paramString)
  {
    return super.getSystemService(paramString);
  }
  
  public void ctx_onCreate()
  {
    super.onCreate();
  }

  public SQLiteDatabase ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
  }
  
  public SQLiteDatabase ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
  }

  /**
   * The advice returns Object, so the cast here is what gives callers a Context; no AroundClosure
   * is needed because the advice calls the superclass itself.
   */
  @Override
  public Context getApplicationContext()
  {
    return (Context)getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
  }
  
  /**
   * Handlers are stored by name; the lookup goes through PluginAspect, which also chooses the
   * locking.
   */
  @Override
  public Handler2 getHandler(String paramString)
  {
    return PluginAspect.getHandlerSynchronized(this, paramString);
  }
  
  @Override
  public Object getObjectContext()
  {
    return PluginAspect.getObjectSynchronized(this);
  }
  
  /**
   * The join point records this object as both this and target, with the service name as its only
   * argument.
   */
  @Override
  public Object getSystemService(String paramString)
  {
    JoinPoint localJoinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, this, paramString);
    return getSystemServiceAdvice(this, paramString, localJoinPoint, ClipboardAspect.getInstance(), paramString, null, localJoinPoint);
  }
  
  /**
   * onCreate returns void, so whatever value the advice returns is dropped here.
   */
  @Override
  @InterceptMethod(wrap = true)
  public void onCreate()
  {
    JoinPoint localJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this);
    onCreateAdvice(this, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  @Override
  @InterceptMethod(wrap = true)
  public SQLiteDatabase openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    // The int mode is boxed with Conversions.intObject so the join point's argument array holds
    // only objects.
    JoinPoint localJoinPoint = Factory.makeJP(openOrCreateDatabaseJoinPoint, this, this, new Object[] { paramString, Conversions.intObject(paramInt), paramCursorFactory });
    return 
      (SQLiteDatabase)openOrCreateDatabaseAdvice(this, paramString, paramInt, paramCursorFactory, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  @Override
  @InterceptMethod(wrap = true)
  public SQLiteDatabase openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    // Same as the three-argument overload, with the error handler added as the fourth join-point
    // argument.
    JoinPoint localJoinPoint = Factory.makeJP(openOrCreateDatabaseWithHandlerJoinPoint, this, this, new Object[] { paramString, Conversions.intObject(paramInt), paramCursorFactory, paramDatabaseErrorHandler });
    return 
      (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  /**
   * Like getHandler, these setters leave locking and storage to PluginAspect.
   */
  @Override
  public void setHandler(String paramString, Handler2 paramHandler2){PluginAspect.setHandlerSynchronized(this, paramString, paramHandler2);}

  @Override
  public void setObjectContext(Object paramObject) {PluginAspect.setObjectSynchronized(this, paramObject);}
  
  /**
   * The four activity-start overrides only forward to super; no join point or advice is involved.
   */
  @Override
  public void startActivities(Intent[] paramArrayOfIntent) {super.startActivities(paramArrayOfIntent);}
 
  @Override
  public void startActivities(Intent[] paramArrayOfIntent, Bundle paramBundle) {super.startActivities(paramArrayOfIntent, paramBundle);}
  
  @Override
  public void startActivity(Intent paramIntent) {super.startActivity(paramIntent);}
  
  @Override
  public void startActivity(Intent paramIntent, Bundle paramBundle) {super.startActivity(paramIntent, paramBundle);}
  
  /**
   * The super_ctx_ methods make the same super calls as the ctx_ methods, giving a second entry
   * point to the unadvised superclass behavior.
   */
  public Object super_ctx_getSystemService(String paramString) {return super.getSystemService(paramString);}
 
  public void super_ctx_onCreate() {super.onCreate();}
  
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
  }

  public SQLiteDatabase super_ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
  }
  
  /**
   * Prefers ComponentTracker.realApplication; while it is null, the superclass context is returned
   * and a warning logs its class name, e.g. a call made before realApplication is set gets the
   * super context.
   */
  private static final Object getApplicationContextAdvice(NotificationCompatSideChannelService ref, ApplicationAspect paramApplicationAspect, AroundClosure paramAroundClosure)
  {
    Object ctx = ComponentTracker.realApplication;
    if (ctx == null) {
      ctx = callGetApplicationContext(ref);
      LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + ctx.getClass().getCanonicalName());
    }
    
    return ctx;
  }
  
  /**
   * Tries to run onCreate under a plugin hook, and falls back to a plain superclass call when
   * there is no annotation or no handler.
   */
  private static final Object onCreateAdvice(NotificationCompatSideChannelService ref, JoinPoint paramJoinPoint, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint1)
  {
    Signature localSignature = paramJoinPoint1.getSignature();
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    
    Object target = paramJoinPoint1.getThis();
    Handler2.Result localResult = null;
	  CtxPluginAnnotation annotation = null;
    
    try {
      // A null annotation means no plugin applies, so the original onCreate runs and null is
      // returned at once.
      annotation = paramPluginAspect.getAnnotation2(localSignature);
      if (annotation == null)
      {
        callOnCreate(ref, paramJoinPoint);
        return null;
      }
      String str = annotation.plugin();
      // The plugin is loaded before the handler lookup so the handler can be registered on the
      // target; the cast to ContextHolder holds because the target is this instance.
      paramPluginAspect.loadPlugin(str, target, annotation);
      TimingHook localTimingHook = (TimingHook)PluginAspect.getHandlerByName(
        (ContextHolder)target, str);
      if (localTimingHook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        callOnCreate(ref, paramJoinPoint);
        return null;
      }
      
      boolean bool = false;
      // The BEFORE phase receives no prior result; what it returns decides whether the original
      // runs, runs with other arguments, or is skipped.
      localResult = (Handler2.Result)localTimingHook.invoke(
        TimingHook.HookPhase.BEFORE, target, localMethod, 
        paramJoinPoint1.getArgs(), null);
      // With no hook result, the original runs and a fresh Result is made; handled stays false, so
      // the AFTER phase is skipped.
      if (localResult == null)
      {
        localResult = new Handler2.Result();
        callOnCreate(ref, paramJoinPoint);
        localResult.value = null;
      }
      else {
        // handled only controls the AFTER phase; success controls whether the method body runs at
        // all.
        bool = localResult.handled;
        if (localResult.success)
        {
          // Replacement arguments make the call go reflectively through localMethod; any exception
          // is stored in the result and logged, not thrown.
          if (localResult.arguments != null)
          {
            try
            {
              localResult.value = localMethod.invoke(target, 
                localResult.arguments);
            }
            catch (Exception localException)
            {
              Log.e("MDX-JavaHooks", 
                "Exception thrown with replacement args", localException);
              localResult.exception = localException;
            }
            
          }
          else
          {
            // success with no replacement arguments runs the original with its own arguments; when
            // success is false nothing runs and the hook's value stands.
            callOnCreate(ref, paramJoinPoint);
            localResult.value = null;
          }
        } 
      }
       // The AFTER phase receives the current result and may replace it; its return is used as is.
       if (bool) {
        localResult = (Handler2.Result)localTimingHook.invoke(TimingHook.HookPhase.AFTER, target, 
          localMethod, paramJoinPoint1.getArgs(), localResult);
      }
      // For void onCreate this is null unless a hook set a value; the caller ignores it.
      return localResult.value;
    }
    catch(IncompatibleClassChangeError e)
    {
      // Any IncompatibleClassChangeError in the advised path is logged with the signature; the
      // error thrown in its place carries only a message.
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + localSignature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
  }
  
  /**
   * Same hook flow as onCreateAdvice, but each path that runs the original stores and returns the
   * opened SQLiteDatabase.
   */
  private static final Object openOrCreateDatabaseAdvice(NotificationCompatSideChannelService ref, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, JoinPoint paramJoinPoint, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint1)
  {
    Signature localSignature = paramJoinPoint1.getSignature();
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    
    Object target = paramJoinPoint1.getThis();
    Handler2.Result localResult = null;
	  CtxPluginAnnotation annotation = null;
    
    try {
      annotation = paramPluginAspect.getAnnotation2(localSignature);
      if (annotation == null)
      {
        // With no annotation the database opens directly, with no Result object involved.
        return 
          callOpenOrCreateDatabase(ref, paramString, paramInt, paramCursorFactory, paramJoinPoint);
      }
      
      String str = annotation.plugin();
      paramPluginAspect.loadPlugin(str, target, annotation);
      TimingHook localTimingHook = (TimingHook)PluginAspect.getHandlerByName(
        (ContextHolder)target, str);
      if (localTimingHook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return 
          callOpenOrCreateDatabase(ref, paramString, paramInt, paramCursorFactory, paramJoinPoint);
      }
      
      boolean bool = false;
      localResult = (Handler2.Result)localTimingHook.invoke(
        TimingHook.HookPhase.BEFORE, target, localMethod, 
        paramJoinPoint1.getArgs(), null);
      if (localResult == null)
      {
        localResult = new Handler2.Result();
        // Without a hook result, the real database becomes the value; the AFTER phase is skipped
        // because handled is false.
        localResult.value = callOpenOrCreateDatabase(ref, paramString, paramInt, paramCursorFactory, paramJoinPoint);
      }
      else {
        bool = localResult.handled;
        if (localResult.success)
        {
          if (localResult.arguments != null)
          {
            try
            {
              // The reflective call's return, the database opened with the replacement arguments,
              // becomes the value the caller casts.
              localResult.value = localMethod.invoke(target, 
                localResult.arguments);
            }
            catch (Exception localException)
            {
              Log.e("MDX-JavaHooks", 
                "Exception thrown with replacement args", localException);
              localResult.exception = localException;
            }
        
          }
          else
          {
            localResult.value = callOpenOrCreateDatabase(ref, paramString, paramInt, paramCursorFactory, paramJoinPoint);
          }
        } 
      }
       if (bool) {
		    localResult = (Handler2.Result)localTimingHook.invoke(TimingHook.HookPhase.AFTER, target, 
          localMethod, paramJoinPoint1.getArgs(), localResult);
      }
       // When success was false and the AFTER phase did not run, this returns whatever value the
       // BEFORE hook put in the result.
       return localResult.value;
    }
    catch(IncompatibleClassChangeError e)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + localSignature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
  }

  /**
   * Four-argument counterpart of openOrCreateDatabaseAdvice; the DatabaseErrorHandler is passed to
   * every direct call of the original.
   */
  private static final Object openOrCreateDatabaseWithHandlerAdvice(NotificationCompatSideChannelService ref, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler, JoinPoint paramJoinPoint, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint1)
  {
    Signature localSignature = paramJoinPoint1.getSignature();
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    
    Object target = paramJoinPoint1.getThis();
    Handler2.Result localResult = null;
	  CtxPluginAnnotation annotation = null;
    
    try {
      annotation = paramPluginAspect.getAnnotation2(localSignature);
      if (annotation == null)
      {
        return 
          callOpenOrCreateDatabaseWithHandler(ref, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint);
      }
      
      String str = annotation.plugin();
      paramPluginAspect.loadPlugin(str, target, annotation);
      TimingHook localTimingHook = (TimingHook)PluginAspect.getHandlerByName(
        (ContextHolder)target, str);
      // A missing handler is logged and the database is still opened directly, so the caller gets
      // a result.
      if (localTimingHook == null)
      {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return 
          callOpenOrCreateDatabaseWithHandler(ref, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint);
      }
      
      boolean bool = false;
      localResult = (Handler2.Result)localTimingHook.invoke(
        TimingHook.HookPhase.BEFORE, target, localMethod, 
        paramJoinPoint1.getArgs(), null);
      if (localResult == null)
      {
        localResult = new Handler2.Result();
        // Without a hook result, the original runs with all four original arguments.
        localResult.value = callOpenOrCreateDatabaseWithHandler(ref, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint);
      }
      else {
        bool = localResult.handled;
        if (localResult.success)
        {
          if (localResult.arguments != null)
          {
            try
            {
              localResult.value = localMethod.invoke(target, 
                localResult.arguments);
            }
            catch (Exception localException)
            {
              Log.e("MDX-JavaHooks", 
                "Exception thrown with replacement args", localException);
              localResult.exception = localException;
            }
            
          }
          else
          {
            // success with no replacement arguments keeps the caller's error handler rather than
            // any value from the hook.
            localResult.value = callOpenOrCreateDatabaseWithHandler(ref, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint);
          }
        } 
      }
       if (bool) {
		    localResult = (Handler2.Result)localTimingHook.invoke(TimingHook.HookPhase.AFTER, target, 
          localMethod, paramJoinPoint1.getArgs(), localResult);
      }
       // The caller casts this to SQLiteDatabase, so any value a hook sets must be a database or
       // null.
       return localResult.value;
    }
    catch(IncompatibleClassChangeError e)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + localSignature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
  }

  /**
   * The real service is looked up first so the clipboard handler can inspect it. A null result or
   * success true leads to a second lookup whose object is returned. success false returns the
   * handler's value, e.g. a result with success false and value X returns X rather than the system
   * service.
   */
  private static final Object getSystemServiceAdvice(NotificationCompatSideChannelService ref, String paramString, JoinPoint paramJoinPoint, ClipboardAspect paramClipboardAspect, String paramString1, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint1)
  {
    // paramString1 and paramString hold the same name, because the override passes it twice.
    Object localObject1 = callGetSystemService(ref, paramString1, paramJoinPoint);
    Handler2.Result localResult = null;
    if (ClipboardAspect.getClipboardHandler() != null) {
      localResult = ClipboardAspect.getClipboardHandler().getSystemService(
        paramJoinPoint1.getThis(), paramString1, localObject1);
    }
    // Without a clipboard handler, localResult stays null and this branch always runs.
    if ((localResult == null) || (localResult.success)) {
      localObject1 = callGetSystemService(ref, paramString1, paramJoinPoint);
    } else {
      localObject1 = localResult.value;
    }
    return localObject1;
  }
	
	/**
	 * Private bridge that lets the static helper call the superclass getApplicationContext on a
	 * given instance.
	 */
	private Context super$getApplicationContext(){        return super.getApplicationContext(); }
	
	//static initializer
	static 
	{
		// Runs once when the class is initialized and fills all four join-point statics before any
		// override can use them.
		initJoinPoints();
	}
}
