/*
 * Routes a chooser-target service's lifecycle, database and system-service calls through AspectJ
 * join points so plugin, application and clipboard hooks can observe or change them before the
 * Android framework runs. Each intercepted public override builds a JoinPoint from a static part
 * prepared once in the static initializer, then hands it to a private advice method. The advice
 * either runs the matching Body helper, which reaches the framework through a ctx_ method that
 * calls super, or lets a TimingHook run BEFORE and AFTER phases around that call. The ctxLock,
 * handler and obj fields hold per-instance hook state that the constructor prepares and that
 * PluginAspect reads and writes through the ContextHolder accessors. Subclasses still supply the
 * platform's abstract target-listing method.
 */
package draleVel.android.service.chooser;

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
 * An advice that finds a CtxPluginAnnotation passes its plugin() string to loadPlugin and then
 * looks the handler up under that same string.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class ChooserTargetService
  extends android.service.chooser.ChooserTargetService
  implements ContextHolder
{
  /**
   * One static part per intercepted method, filled once by initJoinPoints and shared by all
   * instances; each call combines it with this and its arguments into a fresh JoinPoint.
   */
  private static JoinPoint.StaticPart getSystemServiceJoinPoint;
  private static JoinPoint.StaticPart onCreateJoinPoint;
  private static JoinPoint.StaticPart openOrCreateJoinPoint;
  private static JoinPoint.StaticPart openOrCreateWithHandlerJoinPoint;
  /**
   * Read and written only through the ajc$interField accessors below; the constructor sets it up
   * through PluginAspect.initCtxLock.
   */
  public Object ctxLock;
  /**
   * Cleared by the constructor; getHandler and setHandler go through PluginAspect rather than this
   * field directly.
   */
  public Handler2 handler;
  /**
   * Cleared by the constructor; getObjectContext and setObjectContext go through PluginAspect.
   */
  public Object obj;
  
  static
  {
    // A static initializer runs before any instance method, so the four static parts are set
    // before onCreate, getSystemService or openOrCreateDatabase call Factory.makeJP.
    initJoinPoints();
  }
  
  /**
   * Prepares the handler, object and lock fields through PluginAspect at construction, before the
   * framework can call onCreate or any other hooked method on this instance.
   */
  public ChooserTargetService()
  {
    PluginAspect.clearHandler(this);
    PluginAspect.clearObject(this);
    PluginAspect.initCtxLock(this);
  }
  
  private static void initJoinPoints()
  {
    // One Factory per class builds every static part; the source-file name is given as
    // "<Unknown>".
    Factory localFactory = new Factory("<Unknown>", ChooserTargetService.class);
    // makeMethodSig takes modifiers, name, declaring type, colon-joined parameter types,
    // colon-joined parameter names, exceptions (empty here) and return type.
    onCreateJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreate", "draleVel.android.service.chooser.ChooserTargetService", "", "", "", "void"), 0);
    // The two openOrCreateDatabase overloads differ only in their parameter-type lists, so each
    // needs its own static part for the hook to see the right signature and arguments.
    openOrCreateJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.chooser.ChooserTargetService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
    openOrCreateWithHandlerJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.chooser.ChooserTargetService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
    // Describes getSystemService(String) with a single parameter named arg0, matching the one
    // argument passed to makeJP in getSystemService.
    getSystemServiceJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getSystemService", "draleVel.android.service.chooser.ChooserTargetService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
  }
  
  /**
   * Reaches the framework through superGetApplicationContext because a static helper cannot use
   * super itself.
   */
  private static final Context getApplicationContextBody(ChooserTargetService paramChooserTargetService)
  {
    return (Context)paramChooserTargetService.superGetApplicationContext();
  }
  
  /**
   * The join point is not used; ctx_getSystemService calls super directly, so this never re-enters
   * the overridden getSystemService.
   */
  private static final Object getSystemServiceBody(ChooserTargetService paramChooserTargetService, String paramString, JoinPoint paramJoinPoint)
  {
    return paramChooserTargetService.ctx_getSystemService(paramString);
  }
  
  /**
   * Any Exception from the framework onCreate is reported to PluginAspect.onException and then
   * rethrown unchanged, so the hook sees the failure and the caller still gets it.
   */
  private static final void onCreateBody(ChooserTargetService paramChooserTargetService, JoinPoint paramJoinPoint)
  {
    try
    {
      paramChooserTargetService.ctx_onCreate();
      return;
    }
    catch (Exception localException)
    {
      PluginAspect.getInstance().onException(localException);
      throw localException;
    }
  }
  
  /**
   * Same report-and-rethrow pattern as onCreateBody; the database comes from
   * ctx_openOrCreateDatabase, which skips interception.
   */
  private static final SQLiteDatabase openOrCreateDatabaseBody(ChooserTargetService paramChooserTargetService, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, JoinPoint paramJoinPoint)
  {
    try
    {
      return paramChooserTargetService.ctx_openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
    }
    catch (Exception localException)
    {
      PluginAspect.getInstance().onException(localException);
      throw localException;
    }
  }
  
  /**
   * As openOrCreateDatabaseBody, but forwards the DatabaseErrorHandler to the four-argument
   * framework overload.
   */
  private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(ChooserTargetService paramChooserTargetService, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler, JoinPoint paramJoinPoint)
  {
    try
    {
      return paramChooserTargetService.ctx_openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
    }
    catch (Exception localException)
    {
      PluginAspect.getInstance().onException(localException);
      throw localException;
    }
  }
  
  /**
   * Exists only so the static getApplicationContextBody can reach the framework implementation.
   */
  private Context superGetApplicationContext()
  {
    return super.getApplicationContext();
  }
  
  /**
   * The six ajc$interField accessors let PluginAspect read and write ctxLock, handler and obj
   * through the interface this class implements.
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
  
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object paramObject)
  {
    this.ctxLock = paramObject;
  }
  
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 paramHandler2)
  {
    this.handler = paramHandler2;
  }
  
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object paramObject)
  {
    this.obj = paramObject;
  }
  
  /**
   * The ctx_ methods call super directly; the Body helpers use them so the real framework call
   * does not recurse into the intercepting overrides.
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
  
  @Override
  public Context getApplicationContext()
  {
    // No closure is passed; getApplicationContextAdvice never reads it.
    return (Context)getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
  }
  
  @Override
  public Handler2 getHandler(String paramString)
  {
    // Handlers are kept per name; lookup and storage are delegated to PluginAspect's synchronized
    // helpers.
    return PluginAspect.getHandlerSynchronized(this, paramString);
  }
  
  @Override
  public Object getObjectContext()
  {
    return PluginAspect.getObjectSynchronized(this);
  }
  
  @Override
  public Object getSystemService(String paramString)
  {
    // The same JoinPoint is passed twice, once for the Body helper and once as the advice's own
    // join point.
    Object localObject = Factory.makeJP(getSystemServiceJoinPoint, this, this, paramString);
    return getSystemServiceAdvice(this, paramString, (JoinPoint)localObject, ClipboardAspect.getInstance(), paramString, null, (JoinPoint)localObject);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onCreate()
  {
    // The advice returns an Object, which is dropped here because onCreate is void.
    JoinPoint localJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this);
    onCreateAdvice(this, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public SQLiteDatabase openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    // Conversions.intObject boxes the mode so the argument array holds an Integer; a hook later
    // reads these three values through getArgs().
    JoinPoint localJoinPoint = Factory.makeJP(openOrCreateJoinPoint, this, this, new Object[] { paramString, Conversions.intObject(paramInt), paramCursorFactory });
    return (SQLiteDatabase)openOrCreateDatabaseAdvice(this, paramString, paramInt, paramCursorFactory, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public SQLiteDatabase openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    // Four boxed arguments, matching the static part built for the overload with a
    // DatabaseErrorHandler.
    JoinPoint localJoinPoint = Factory.makeJP(openOrCreateWithHandlerJoinPoint, this, this, new Object[] { paramString, Conversions.intObject(paramInt), paramCursorFactory, paramDatabaseErrorHandler });
    return (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  @Override
  public void setHandler(String paramString, Handler2 paramHandler2)
  {
    // Stores the handler under its name through PluginAspect instead of writing the handler field
    // directly.
    PluginAspect.setHandlerSynchronized(this, paramString, paramHandler2);
  }
  
  @Override
  public void setObjectContext(Object paramObject)
  {
    // Delegated like setHandler; getObjectContext reads the value back through PluginAspect.
    PluginAspect.setObjectSynchronized(this, paramObject);
  }
  
  @Override
  public void startActivities(Intent[] paramArrayOfIntent)
  {
    // The startActivity and startActivities overrides pass straight to the framework with no join
    // point or hook.
    super.startActivities(paramArrayOfIntent);
  }
  
  @Override
  public void startActivities(Intent[] paramArrayOfIntent, Bundle paramBundle)
  {
    super.startActivities(paramArrayOfIntent, paramBundle);
  }
  
  @Override
  public void startActivity(Intent paramIntent)
  {
    super.startActivity(paramIntent);
  }
  
  @Override
  public void startActivity(Intent paramIntent, Bundle paramBundle)
  {
    super.startActivity(paramIntent, paramBundle);
  }
  
  public Object super_ctx_getSystemService(String paramString)
  {
    // The super_ctx_ methods do what the matching ctx_ methods do: a direct framework call that
    // bypasses every advice.
    return super.getSystemService(paramString);
  }
  
  public void super_ctx_onCreate()
  {
    super.onCreate();
  }
  
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
  }
  
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
  }
  
  // Returns the proxy context if one is installed, else the real application context.
  private static final Object getApplicationContextAdvice(ChooserTargetService paramChooserTargetService, ApplicationAspect paramApplicationAspect, AroundClosure paramAroundClosure)
  {
    // A non-null ComponentTracker.realApplication is returned as is, with no framework call and no
    // log line.
    Object localObject = ComponentTracker.realApplication;
    if (localObject == null)
    {
      // Only when that field is null does the framework application context get fetched, and only
      // this path writes the debug line.
      localObject = getApplicationContextBody(paramChooserTargetService);
      LoggingAspect.debug("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + localObject.getClass().getCanonicalName());
    }
    return localObject;
  }
  
  // Runs the plugin hook before and after onCreate; the hook may skip, replace or re-run the call.
  private static final Object onCreateAdvice(ChooserTargetService paramChooserTargetService, JoinPoint paramJoinPoint, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint1)
  {
    // Callers pass the same JoinPoint for both join point parameters, so its signature and args
    // describe this onCreate call.
    Signature localSignature = paramJoinPoint1.getSignature();
    // last value touched, reported when the annotation cannot be read
    Object localCurrent = localSignature;
    // The Method is resolved before the try, so an error here is not turned into the
    // IncompatibleClassChangeError below.
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    // makeJP was given this as the executing object, so the target is this service.
    Object localTarget = paramJoinPoint1.getThis();
    try
    {
      // Without an annotation no plugin is loaded and no hook runs; onCreate executes directly and
      // null is returned because it is void.
      CtxPluginAnnotation localAnnotation = paramPluginAspect.getAnnotation2(localSignature);
      if (localAnnotation == null)
      {
        onCreateBody(paramChooserTargetService, paramJoinPoint);
        return null;
      }
      String localPlugin = localAnnotation.plugin();
      // loadPlugin runs before getHandlerByName, which looks the handler up on this ContextHolder
      // under the same plugin string.
      paramPluginAspect.loadPlugin(localPlugin, localTarget, localAnnotation);
      TimingHook localHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)localTarget, localPlugin);
      // A missing handler is logged and the call falls back to the plain onCreate.
      if (localHook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + localTarget.getClass().getCanonicalName());
        onCreateBody(paramChooserTargetService, paramJoinPoint);
        return null;
      }
      // The BEFORE phase gets the original arguments and no prior result; what it returns decides
      // how the call proceeds.
      Handler2.Result localResult = (Handler2.Result)localHook.invoke(TimingHook.HookPhase.BEFORE, localTarget, localMethod, paramJoinPoint1.getArgs(), null);
      localCurrent = localResult;
      boolean callAfter;
      // A null result means the hook does not intervene: onCreate runs, a fresh Result holds a
      // null value and the AFTER phase is skipped.
      if (localResult == null)
      {
        localResult = new Handler2.Result();
        localCurrent = localResult;
        onCreateBody(paramChooserTargetService, paramJoinPoint);
        localResult.value = null;
        callAfter = false;
      }
      else
      {
        // handled alone decides whether AFTER runs, whatever success says; with success false the
        // original call is skipped and value stays as the hook left it.
        callAfter = localResult.handled;
        if (localResult.success)
        {
          // Replacement arguments make the resolved Method run reflectively; a thrown exception is
          // logged and stored in the Result rather than thrown.
          if (localResult.arguments != null)
          {
            try
            {
              localResult.value = localMethod.invoke(localTarget, localResult.arguments);
            }
            catch (Exception localException)
            {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", localException);
              localResult.exception = localException;
            }
          }
          else
          {
            onCreateBody(paramChooserTargetService, paramJoinPoint);
            localResult.value = null;
          }
        }
      }
      // Example: BEFORE returns handled=true, success=true, arguments=null, so onCreate runs,
      // value is null, and AFTER gets that Result and returns the Result whose value is returned.
      if (callAfter)
      {
        TimingHook.HookPhase localPhase = TimingHook.HookPhase.AFTER;
        localCurrent = localPhase;
        localResult = (Handler2.Result)localHook.invoke(localPhase, localTarget, localMethod, paramJoinPoint1.getArgs(), localResult);
      }
      return localResult.value;
    }
    catch (IncompatibleClassChangeError localError)
    {
      // localCurrent shows how far the advice got: the signature, the BEFORE result or the AFTER
      // phase.
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + localCurrent);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
  }
  
  // Runs the plugin hook around openOrCreateDatabase; the hook may skip, replace or re-run the call.
  private static final Object openOrCreateDatabaseAdvice(ChooserTargetService paramChooserTargetService, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, JoinPoint paramJoinPoint, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint1)
  {
    // Same flow as onCreateAdvice, except that the framework result becomes the returned database.
    Signature localSignature = paramJoinPoint1.getSignature();
    // last value touched, reported when the annotation cannot be read
    Object localCurrent = localSignature;
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    Object localTarget = paramJoinPoint1.getThis();
    try
    {
      // With no annotation the database is opened directly and returned with no plugin work.
      CtxPluginAnnotation localAnnotation = paramPluginAspect.getAnnotation2(localSignature);
      if (localAnnotation == null)
      {
        return openOrCreateDatabaseBody(paramChooserTargetService, paramString, paramInt, paramCursorFactory, paramJoinPoint);
      }
      String localPlugin = localAnnotation.plugin();
      paramPluginAspect.loadPlugin(localPlugin, localTarget, localAnnotation);
      TimingHook localHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)localTarget, localPlugin);
      if (localHook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + localTarget.getClass().getCanonicalName());
        // A missing handler is logged, then the database is opened unhooked.
        return openOrCreateDatabaseBody(paramChooserTargetService, paramString, paramInt, paramCursorFactory, paramJoinPoint);
      }
      // The BEFORE hook sees the name, boxed mode and cursor factory in that order.
      Handler2.Result localResult = (Handler2.Result)localHook.invoke(TimingHook.HookPhase.BEFORE, localTarget, localMethod, paramJoinPoint1.getArgs(), null);
      localCurrent = localResult;
      boolean callAfter;
      if (localResult == null)
      {
        localResult = new Handler2.Result();
        localCurrent = localResult;
        // When BEFORE returns null, the opened database becomes the value and AFTER is skipped.
        localResult.value = openOrCreateDatabaseBody(paramChooserTargetService, paramString, paramInt, paramCursorFactory, paramJoinPoint);
        callAfter = false;
      }
      else
      {
        // Example: handled=false, success=false, value=D returns D without opening anything;
        // handled=true, success=true opens the database and lets AFTER see or replace it.
        callAfter = localResult.handled;
        if (localResult.success)
        {
          if (localResult.arguments != null)
          {
            try
            {
              // Replacement arguments must match the three-parameter signature for the reflective
              // call; any failure leaves value as the hook set it and records the exception.
              localResult.value = localMethod.invoke(localTarget, localResult.arguments);
            }
            catch (Exception localException)
            {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", localException);
              localResult.exception = localException;
            }
          }
          else
          {
            localResult.value = openOrCreateDatabaseBody(paramChooserTargetService, paramString, paramInt, paramCursorFactory, paramJoinPoint);
          }
        }
      }
      if (callAfter)
      {
        TimingHook.HookPhase localPhase = TimingHook.HookPhase.AFTER;
        localCurrent = localPhase;
        localResult = (Handler2.Result)localHook.invoke(localPhase, localTarget, localMethod, paramJoinPoint1.getArgs(), localResult);
      }
      // The value is cast to SQLiteDatabase by openOrCreateDatabase, so a hook that stores another
      // type there makes that cast fail.
      return localResult.value;
    }
    catch (IncompatibleClassChangeError localError)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + localCurrent);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
  }
  
  // Same as openOrCreateDatabaseAdvice, for the overload taking a DatabaseErrorHandler.
  private static final Object openOrCreateDatabaseWithHandlerAdvice(ChooserTargetService paramChooserTargetService, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler, JoinPoint paramJoinPoint, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint1)
  {
    Signature localSignature = paramJoinPoint1.getSignature();
    // last value touched, reported when the annotation cannot be read
    Object localCurrent = localSignature;
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    Object localTarget = paramJoinPoint1.getThis();
    try
    {
      // Mirrors openOrCreateDatabaseAdvice step for step; only the Body helper and argument count
      // differ.
      CtxPluginAnnotation localAnnotation = paramPluginAspect.getAnnotation2(localSignature);
      if (localAnnotation == null)
      {
        return openOrCreateDatabaseWithHandlerBody(paramChooserTargetService, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint);
      }
      String localPlugin = localAnnotation.plugin();
      paramPluginAspect.loadPlugin(localPlugin, localTarget, localAnnotation);
      TimingHook localHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)localTarget, localPlugin);
      if (localHook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + localTarget.getClass().getCanonicalName());
        // The fallback passes the caller's DatabaseErrorHandler through unchanged.
        return openOrCreateDatabaseWithHandlerBody(paramChooserTargetService, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint);
      }
      Handler2.Result localResult = (Handler2.Result)localHook.invoke(TimingHook.HookPhase.BEFORE, localTarget, localMethod, paramJoinPoint1.getArgs(), null);
      localCurrent = localResult;
      boolean callAfter;
      if (localResult == null)
      {
        localResult = new Handler2.Result();
        localCurrent = localResult;
        // A null BEFORE result opens the database with the original four arguments and skips
        // AFTER.
        localResult.value = openOrCreateDatabaseWithHandlerBody(paramChooserTargetService, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint);
        callAfter = false;
      }
      else
      {
        callAfter = localResult.handled;
        if (localResult.success)
        {
          if (localResult.arguments != null)
          {
            try
            {
              // Replacement arguments here must supply all four parameters, including the error
              // handler.
              localResult.value = localMethod.invoke(localTarget, localResult.arguments);
            }
            catch (Exception localException)
            {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", localException);
              localResult.exception = localException;
            }
          }
          else
          {
            localResult.value = openOrCreateDatabaseWithHandlerBody(paramChooserTargetService, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint);
          }
        }
      }
      if (callAfter)
      {
        TimingHook.HookPhase localPhase = TimingHook.HookPhase.AFTER;
        localCurrent = localPhase;
        // AFTER receives the Result built so far and may return a different one whose value is
        // then returned.
        localResult = (Handler2.Result)localHook.invoke(localPhase, localTarget, localMethod, paramJoinPoint1.getArgs(), localResult);
      }
      return localResult.value;
    }
    catch (IncompatibleClassChangeError localError)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + localCurrent);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
  }
  
  // Lets the installed service hook replace the returned system service.
  private static final Object getSystemServiceAdvice(ChooserTargetService paramChooserTargetService, String paramString, JoinPoint paramJoinPoint, ClipboardAspect paramClipboardAspect, String paramString1, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint1)
  {
    // The framework lookup runs first so the handler receives the real service as its third
    // argument.
    Object localService = getSystemServiceBody(paramChooserTargetService, paramString1, paramJoinPoint);
    Handler2.Result localResult = null;
    // With no handler installed, localResult stays null and the final choice falls to the
    // framework.
    if (ClipboardAspect.getClipboardHandler() != null)
    {
      localResult = ClipboardAspect.getClipboardHandler().getSystemService(paramJoinPoint1.getThis(), paramString1, localService);
    }
    // Example: the handler returns success=false, value=W, so W is returned; for success=true or a
    // null result, a second framework lookup with the same name is made and its result returned in
    // place of localService.
    return localResult != null && !localResult.success ? localResult.value : getSystemServiceBody(paramChooserTargetService, paramString1, paramJoinPoint);
  }
}
