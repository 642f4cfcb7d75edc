/*
 * Routes onCreate, both openOrCreateDatabase overloads, getSystemService and getApplicationContext
 * of the platform off-host APDU service through plugin and aspect hooks before, or instead of, the
 * platform implementation. The onCreate, database and system-service overrides each build an
 * AspectJ JoinPoint from a static part prepared once at class load, then pass it to a private
 * static advice method. That advice either calls a Body helper, which reaches the superclass
 * through a ctx_ method, or lets a TimingHook run BEFORE and AFTER phases that may swap arguments
 * or the result. Per-instance lock, handler and object state sits in three public fields that
 * PluginAspect reads and writes through the ContextHolder methods, and the constructor prepares
 * that state first. The activity-start overrides forward straight to the superclass.
 */
package draleVel.android.nfc.cardemulation;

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
 * Names the plugin that the advice methods load and look up a handler for whenever getAnnotation2
 * returns an annotation for the intercepted signature; when it returns null the original method
 * runs with no plugin involved.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class OffHostApduService
  extends android.nfc.cardemulation.OffHostApduService
  implements ContextHolder
{
  @Override
  @InterceptMethod(wrap=true)
  public SQLiteDatabase openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    // The int mode is boxed with Conversions.intObject because the JoinPoint carries its arguments
    // as an Object array; that array is what getArgs later hands to the handler in both phases.
    JoinPoint localJoinPoint = Factory.makeJP(openOrCreateJoinPoint, this, this, new Object[] { paramString, Conversions.intObject(paramInt), paramCursorFactory });
    // The same JoinPoint goes in twice, once for the body helper and once for the advice's own
    // signature and target lookups; the closure is null because the advice calls the body helper
    // directly instead of proceeding through a closure.
    return (SQLiteDatabase)openOrCreateDatabaseAdvice(this, paramString, paramInt, paramCursorFactory, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  /**
   * Reaches the platform implementation without interception; openOrCreateDatabaseBody calls this,
   * and routing it through the overridden method instead would re-enter the advice.
   */
  public SQLiteDatabase ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
  }
  
  /**
   * Public path to the un-intercepted superclass method, identical in effect to
   * ctx_openOrCreateDatabase.
   */
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
  }
  
  /**
   * Follows the same path as the three-argument overload but with its own static part, so the
   * handler sees a four-element argument array that includes the error handler.
   */
  @Override
  @InterceptMethod(wrap=true)
  public SQLiteDatabase openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    JoinPoint localJoinPoint = Factory.makeJP(openOrCreateWithHandlerJoinPoint, this, this, new Object[] { paramString, Conversions.intObject(paramInt), paramCursorFactory, paramDatabaseErrorHandler });
    return (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  /**
   * Called by openOrCreateDatabaseWithHandlerBody to reach the superclass with the error handler
   * passed through unchanged.
   */
  public SQLiteDatabase ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
  }
  
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    return super.openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
  }
  
  /**
   * Not wrapped in a JoinPoint: the advice only chooses between a tracked application object and
   * the superclass result, with no plugin handler involved.
   */
  @Override
  public Context getApplicationContext()
  {
    Context localContext = (Context)getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
    return localContext;
  }
  
  @Override
  public Object getSystemService(String paramString)
  {
    // Uses the single-argument makeJP form, so getArgs on this JoinPoint yields a one-element
    // array holding the service name.
    JoinPoint localJoinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, this, paramString);
    // The service name is passed twice; the advice uses the second copy both to fetch the real
    // service and to query the clipboard handler.
    Object localObject = getSystemServiceAdvice(this, paramString, localJoinPoint, ClipboardAspect.getInstance(), paramString, null, localJoinPoint);
    return localObject;
  }
  
  /**
   * Direct superclass lookup used by getSystemServiceBody; the advice fetches the real service
   * this way before any clipboard handler is consulted.
   */
  public Object ctx_getSystemService(String paramString)
  {
    return super.getSystemService(paramString);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onCreate()
  {
    // onCreate takes no arguments, so the makeJP form without an argument list is used.
    JoinPoint localJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this);
    // The advice's Object result is discarded because onCreate is void; an exception from the
    // superclass onCreate still propagates out of here after onCreateBody reports it.
    onCreateAdvice(this, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }
  
  /**
   * onCreateBody calls this to run the platform onCreate without re-entering the intercepted
   * override.
   */
  public void ctx_onCreate()
  {
    super.onCreate();
  }
  
  public void super_ctx_onCreate()
  {
    super.onCreate();
  }
  
  /**
   * Static advice and body methods cannot use super, so this private instance helper gives
   * getApplicationContextBody access to the superclass result; the ctx_ methods play the same role
   * for the other hooks.
   */
  private Context callSuperGetApplicationContext()
  {
    return super.getApplicationContext();
  }
  
  /**
   * The four activity-start overrides add no interception and forward their arguments unchanged.
   */
  @Override
  public void startActivities(Intent[] intents) {
	  super.startActivities(intents); 
  }
  
  @Override
  public void startActivities(Intent[] intents, Bundle options) {
	  super.startActivities(intents, options); 
  }
  
  @Override
  public void startActivity(Intent intent) {
	  super.startActivity(intent); 
  }
  
  @Override
  public void startActivity(Intent intent, Bundle options) {
	  super.startActivity(intent, options); 
  }
  
  // Lets the plugin handler run before and after the original onCreate, or replace its arguments.
  private static final Object onCreateAdvice(OffHostApduService paramOffHostApduService, JoinPoint paramJoinPoint1, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint2)
  {
    // onCreate returns nothing, so the advice returns null unless a handler's Result carries a
    // value.
    Object localObject1 = null;
    Signature localSignature = paramJoinPoint2.getSignature();
    // The resolved Method is handed to the handler in both phases and, when replacement arguments
    // are supplied, invoked reflectively on the target.
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    Object localObject2 = paramJoinPoint2.getThis();
    try
    {
      CtxPluginAnnotation localCtxPluginAnnotation = paramPluginAspect.getAnnotation2(localSignature);
      Object localObject3;
      // No annotation for this signature means no plugin applies, so the original onCreate runs
      // directly and the handler path is skipped.
      if (localCtxPluginAnnotation == null)
      {
        onCreateBody(paramOffHostApduService, paramJoinPoint1);
        localObject3 = null;
      }
      else
      {
        String str1 = localCtxPluginAnnotation.plugin();
        // The plugin is loaded before the lookup so that getHandlerByName can find a handler under
        // the same name for this instance.
        paramPluginAspect.loadPlugin(str1, localObject2, localCtxPluginAnnotation);
        TimingHook localTimingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)localObject2, str1);
        if (localTimingHook == null)
        {
          // A missing handler is logged but not fatal; the original onCreate still runs so the
          // service lifecycle completes.
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + localObject2.getClass().getCanonicalName());
          onCreateBody(paramOffHostApduService, paramJoinPoint1);
          localObject3 = null;
        }
        else
        {
          TimingHook.HookPhase localHookPhase2 = TimingHook.HookPhase.BEFORE;
          Object[] arrayOfObject = paramJoinPoint2.getArgs();
          // The BEFORE phase receives the original arguments and a null previous result.
          localObject3 = (Handler2.Result)localTimingHook.invoke(localHookPhase2, localObject2, localMethod, arrayOfObject, null);
          boolean localHandled;
          // A null reply from BEFORE means the original runs, a fresh Result holds its null value,
          // and handled stays false so the AFTER phase is skipped.
          if (localObject3 == null)
          {
            localObject3 = new Handler2.Result();
            onCreateBody(paramOffHostApduService, paramJoinPoint1);
            ((Handler2.Result)localObject3).value = null;
            localHandled = false;
          }
          else
          {
            // handled decides only whether AFTER runs; success decides whether any form of the
            // original runs. For example, handled true with success false skips onCreate entirely
            // and leaves the returned value to the handler's Result and the AFTER phase.
            localHandled = ((Handler2.Result)localObject3).handled;
            if (((Handler2.Result)localObject3).success)
            {
              // Non-null arguments replace the call's own; the Method is invoked reflectively
              // rather than through onCreateBody, so the replacement array has to match the
              // method's parameter list.
              if (((Handler2.Result)localObject3).arguments != null) {
                try
                {
                  Object[] arrayOfObject3 = ((Handler2.Result)localObject3).arguments;
                  ((Handler2.Result)localObject3).value = localMethod.invoke(localObject2, arrayOfObject3);
                }
                catch (Exception localException)
                {
                  // A failure with replacement arguments is stored on the Result instead of
                  // thrown, so the AFTER phase, when handled is set, can inspect it; the caller
                  // gets whatever value the Result already holds.
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", localException);
                  ((Handler2.Result)localObject3).exception = localException;
                }
              } else {
                onCreateBody(paramOffHostApduService, paramJoinPoint1);
                ((Handler2.Result)localObject3).value = null;
              }
            }
          }
          if (localHandled)
          {
            // AFTER receives the BEFORE Result and may return a different Result, which then
            // supplies the returned value.
            TimingHook.HookPhase localHookPhase4 = TimingHook.HookPhase.AFTER;
            Object[] arrayOfObject2 = paramJoinPoint2.getArgs();
            localObject3 = (Handler2.Result)localTimingHook.invoke(localHookPhase4, localObject2, localMethod, arrayOfObject2, localObject3);
          }
          // The value comes from the last Result in play: set by the handler, produced by the
          // original, or replaced by AFTER.
          localObject1 = ((Handler2.Result)localObject3).value;
        }
      }
    }
    catch (IncompatibleClassChangeError localIncompatibleClassChangeError)
    {
      // The signature is appended to the log so the failing hook can be identified; the new error
      // carries only a fixed message and not the caught error as its cause.
      String str2 = ": " + localSignature;
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation " + str2);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    return localObject1;
  }
  
  /**
   * Same decision flow as the onCreate advice, but the original's SQLiteDatabase becomes the
   * Result value; when BEFORE returns success false no database is opened and the caller gets
   * whatever value the handler placed in the Result.
   */
  private static final Object openOrCreateDatabaseAdvice(OffHostApduService paramOffHostApduService, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, JoinPoint paramJoinPoint1, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint2)
  {
    Signature localSignature = paramJoinPoint2.getSignature();
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    Object localObject1 = paramJoinPoint2.getThis();
    try
    {
      CtxPluginAnnotation localCtxPluginAnnotation = paramPluginAspect.getAnnotation2(localSignature);
      Object localObject2;
      if (localCtxPluginAnnotation == null)
      {
        // Without an annotation the database is opened directly and returned unchanged.
        Object localObject3 = openOrCreateDatabaseBody(paramOffHostApduService, paramString, paramInt, paramCursorFactory, paramJoinPoint1);
        localObject2 = localObject3;
      }
      else
      {
        String str1 = localCtxPluginAnnotation.plugin();
        paramPluginAspect.loadPlugin(str1, localObject1, localCtxPluginAnnotation);
        TimingHook localTimingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)localObject1, str1);
        if (localTimingHook == null)
        {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + localObject1.getClass().getCanonicalName());
          Object localObject4 = openOrCreateDatabaseBody(paramOffHostApduService, paramString, paramInt, paramCursorFactory, paramJoinPoint1);
          localObject2 = localObject4;
        }
        else
        {
          TimingHook.HookPhase localHookPhase2 = TimingHook.HookPhase.BEFORE;
          Object[] arrayOfObject1 = paramJoinPoint2.getArgs();
          Handler2.Result localResult2 = (Handler2.Result)localTimingHook.invoke(localHookPhase2, localObject1, localMethod, arrayOfObject1, null);
          boolean localHandled;
          if (localResult2 == null)
          {
            localResult2 = new Handler2.Result();
            // When BEFORE returns null the real database fills a fresh Result, and AFTER is
            // skipped because handled is false.
            Object localObject5 = openOrCreateDatabaseBody(paramOffHostApduService, paramString, paramInt, paramCursorFactory, paramJoinPoint1);
            localResult2.value = localObject5;
            localHandled = false;
          }
          else
          {
            localHandled = localResult2.handled;
            if (localResult2.success)
            {
              if (localResult2.arguments != null) {
                try
                {
                  Object[] arrayOfObject3 = localResult2.arguments;
                  // Replacement arguments, such as a different database name in slot zero, take
                  // effect by invoking the resolved Method reflectively; an exception lands in the
                  // Result's exception field and leaves value unchanged.
                  localResult2.value = localMethod.invoke(localObject1, arrayOfObject3);
                }
                catch (Exception localException)
                {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", localException);
                  localResult2.exception = localException;
                }
              } else {
                localResult2.value = openOrCreateDatabaseBody(paramOffHostApduService, paramString, paramInt, paramCursorFactory, paramJoinPoint1);
              }
            }
          }
          if (localHandled)
          {
            TimingHook.HookPhase localHookPhase4 = TimingHook.HookPhase.AFTER;
            Object[] arrayOfObject2 = paramJoinPoint2.getArgs();
            localResult2 = (Handler2.Result)localTimingHook.invoke(localHookPhase4, localObject1, localMethod, arrayOfObject2, localResult2);
          }
          localObject2 = localResult2.value;
        }
      }
      return localObject2;
    }
    catch (IncompatibleClassChangeError localIncompatibleClassChangeError)
    {
      String str2 = ": " + localSignature;
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation " + str2);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
  }
  
  /**
   * Mirror of openOrCreateDatabaseAdvice for the overload that also takes a DatabaseErrorHandler;
   * each path that runs the original passes that handler through.
   */
  private static final Object openOrCreateDatabaseWithHandlerAdvice(OffHostApduService paramOffHostApduService, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler, JoinPoint paramJoinPoint1, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint2)
  {
    Signature localSignature = paramJoinPoint2.getSignature();
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    Object localObject1 = paramJoinPoint2.getThis();
    try
    {
      CtxPluginAnnotation localCtxPluginAnnotation = paramPluginAspect.getAnnotation2(localSignature);
      Object localObject2;
      if (localCtxPluginAnnotation == null)
      {
        Object localObject3 = openOrCreateDatabaseWithHandlerBody(paramOffHostApduService, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint1);
        localObject2 = localObject3;
      }
      else
      {
        String str1 = localCtxPluginAnnotation.plugin();
        paramPluginAspect.loadPlugin(str1, localObject1, localCtxPluginAnnotation);
        TimingHook localTimingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)localObject1, str1);
        if (localTimingHook == null)
        {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + localObject1.getClass().getCanonicalName());
          Object localObject4 = openOrCreateDatabaseWithHandlerBody(paramOffHostApduService, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint1);
          localObject2 = localObject4;
        }
        else
        {
          TimingHook.HookPhase localHookPhase2 = TimingHook.HookPhase.BEFORE;
          Object[] arrayOfObject1 = paramJoinPoint2.getArgs();
          Handler2.Result localResult2 = (Handler2.Result)localTimingHook.invoke(localHookPhase2, localObject1, localMethod, arrayOfObject1, null);
          boolean localHandled;
          if (localResult2 == null)
          {
            localResult2 = new Handler2.Result();
            Object localObject5 = openOrCreateDatabaseWithHandlerBody(paramOffHostApduService, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint1);
            localResult2.value = localObject5;
            localHandled = false;
          }
          else
          {
            localHandled = localResult2.handled;
            if (localResult2.success)
            {
              if (localResult2.arguments != null) {
                try
                {
                  Object[] arrayOfObject3 = localResult2.arguments;
                  localResult2.value = localMethod.invoke(localObject1, arrayOfObject3);
                }
                catch (Exception localException)
                {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", localException);
                  localResult2.exception = localException;
                }
              } else {
                localResult2.value = openOrCreateDatabaseWithHandlerBody(paramOffHostApduService, paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler, paramJoinPoint1);
              }
            }
          }
          if (localHandled)
          {
            TimingHook.HookPhase localHookPhase4 = TimingHook.HookPhase.AFTER;
            Object[] arrayOfObject2 = paramJoinPoint2.getArgs();
            localResult2 = (Handler2.Result)localTimingHook.invoke(localHookPhase4, localObject1, localMethod, arrayOfObject2, localResult2);
          }
          localObject2 = localResult2.value;
        }
      }
      return localObject2;
    }
    catch (IncompatibleClassChangeError localIncompatibleClassChangeError)
    {
      String str2 = ": " + localSignature;
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation " + str2);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
  }
  
  // Prefers the tracked proxy context; falls back to the real application context.
  private static final Object getApplicationContextAdvice(OffHostApduService paramOffHostApduService, ApplicationAspect paramApplicationAspect, AroundClosure paramAroundClosure)
  {
    // ComponentTracker.realApplication is returned whenever it is set; only when it is null does
    // the superclass application context get returned, with a warning naming its class.
    Object localObject = ComponentTracker.realApplication;
    if (localObject == null)
    {
      localObject = getApplicationContextBody(paramOffHostApduService);
      LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + localObject.getClass().getCanonicalName());
    }
    return localObject;
  }
  
  /**
   * Fetches the real service first, then lets the clipboard handler, if one is registered, inspect
   * it together with the name. A null Result or one marked success keeps the real service; a
   * Result with success false substitutes its own value, which is how a handler swaps out the
   * service for a given name.
   */
  private static final Object getSystemServiceAdvice(OffHostApduService paramOffHostApduService, String paramString, JoinPoint paramJoinPoint1, ClipboardAspect paramClipboardAspect, String paramString1, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint2)
  {
    Object localObject1 = getSystemServiceBody(paramOffHostApduService, paramString1, paramJoinPoint1);
    Object localObject2 = null;
    if (ClipboardAspect.getClipboardHandler() != null)
    {
      Object localObject3 = paramJoinPoint2.getThis();
      localObject2 = ClipboardAspect.getClipboardHandler().getSystemService(localObject3, paramString1, localObject1);
    }
    if ((localObject2 == null) || (((Handler2.Result)localObject2).success)) {
      return localObject1;
    }
    return ((Handler2.Result)localObject2).value;
  }
  
  /**
   * Accessors through which PluginAspect reads the per-instance lock, handler and object fields;
   * the setters further down write the same three fields.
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
   * Handler lookup by name is delegated to PluginAspect, which receives this instance as the
   * holder.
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
   * Storage is delegated to PluginAspect together with this instance, pairing with getHandler
   * above.
   */
  @Override
  public void setHandler(String paramString, Handler2 paramHandler2)
  {
    PluginAspect.setHandlerSynchronized(this, paramString, paramHandler2);
  }
  
  @Override
  public void setObjectContext(Object paramObject)
  {
    PluginAspect.setObjectSynchronized(this, paramObject);
  }
  
  /**
   * Runs once when the class loads, so the static join-point parts exist before any instance
   * builds a JoinPoint. The static fields are declared after this block without initializers;
   * adding one would reset them after this block runs, since static initializers run in textual
   * order.
   */
  static
  {
    initJoinPoints();
  }
  
  /**
   * Un-intercepted superclass lookup, same effect as ctx_getSystemService.
   */
  public Object super_ctx_getSystemService(String paramString)
  {
    return super.getSystemService(paramString);
  }
  
  private static final Context getApplicationContextBody(OffHostApduService paramOffHostApduService)
  {
    Context localContext = paramOffHostApduService.callSuperGetApplicationContext();
    return localContext;
  }
  
  /**
   * Exceptions from the platform onCreate are reported to PluginAspect.onException and then
   * rethrown unchanged, so callers see the original exception type.
   */
  private static final void onCreateBody(OffHostApduService paramOffHostApduService, JoinPoint paramJoinPoint)
  {
    try
    {
      paramOffHostApduService.ctx_onCreate();
      return;
    }
    catch (Exception localException)
    {
      PluginAspect.getInstance().onException(localException);
      throw localException;
    }
  }
  
  /**
   * Same report-and-rethrow wrapper around the three-argument open.
   */
  private static final SQLiteDatabase openOrCreateDatabaseBody(OffHostApduService paramOffHostApduService, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, JoinPoint paramJoinPoint)
  {
    try
    {
      SQLiteDatabase localSQLiteDatabase = paramOffHostApduService.ctx_openOrCreateDatabase(paramString, paramInt, paramCursorFactory);
      return localSQLiteDatabase;
    }
    catch (Exception localException)
    {
      PluginAspect.getInstance().onException(localException);
      throw localException;
    }
  }
  
  private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(OffHostApduService paramOffHostApduService, String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler, JoinPoint paramJoinPoint)
  {
    try
    {
      SQLiteDatabase localSQLiteDatabase = paramOffHostApduService.ctx_openOrCreateDatabase(paramString, paramInt, paramCursorFactory, paramDatabaseErrorHandler);
      return localSQLiteDatabase;
    }
    catch (Exception localException)
    {
      PluginAspect.getInstance().onException(localException);
      throw localException;
    }
  }
  
  /**
   * Unlike the other body helpers this one reports nothing, so failures from the lookup propagate
   * directly.
   */
  private static final Object getSystemServiceBody(OffHostApduService paramOffHostApduService, String paramString, JoinPoint paramJoinPoint)
  {
    Object localObject = paramOffHostApduService.ctx_getSystemService(paramString);
    return localObject;
  }
  
  private static void initJoinPoints()
  {
    // One Factory produces all four static parts; each signature gives modifiers, method name,
    // declaring type, colon-separated parameter types and names, exception types and return type.
    Factory localFactory = new Factory("<Unknown>", OffHostApduService.class);
    onCreateJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreate", "draleVel.android.nfc.cardemulation.OffHostApduService", "", "", "", "void"), 0);
    // The two openOrCreateDatabase parts differ only in their parameter lists, which keeps the
    // overloads' signatures distinct.
    openOrCreateJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.nfc.cardemulation.OffHostApduService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
    openOrCreateWithHandlerJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.nfc.cardemulation.OffHostApduService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
    getSystemServiceJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getSystemService", "draleVel.android.nfc.cardemulation.OffHostApduService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
  }
  /**
   * Per-instance hook state written by PluginAspect through the accessor methods above and
   * prepared by the constructor.
   */
  public Object ctxLock;
  public Handler2 handler;
  public Object obj;
  /**
   * Static parts built in initJoinPoints and shared by every instance; each wrapped call pairs one
   * with the current target and arguments.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint;
  private static JoinPoint.StaticPart openOrCreateJoinPoint;
  private static JoinPoint.StaticPart openOrCreateWithHandlerJoinPoint;
  private static JoinPoint.StaticPart getSystemServiceJoinPoint;
  
  /**
   * Prepares the hook state before any intercepted method can run on this instance; subclass
   * constructor bodies run only after these three calls.
   */
  public OffHostApduService()
  {
    PluginAspect.clearHandler(this);
    PluginAspect.clearObject(this);
    PluginAspect.initCtxLock(this);
  }
}
