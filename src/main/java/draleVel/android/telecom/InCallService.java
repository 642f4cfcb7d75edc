/*
 * Runs a platform in-call service whose lifecycle, database and service lookups pass through
 * plugin hooks before they reach the platform. onCreate and both openOrCreateDatabase overloads
 * each build a JoinPoint from a static descriptor and hand it to a private advice method. That
 * advice resolves a CtxPluginAnnotation, loads the named plugin and fetches its TimingHook. It
 * then calls the hook's BEFORE phase, runs the real super call or a reflective call with
 * replacement arguments, and calls AFTER only when the hook marked the call handled.
 * getSystemService lets a clipboard handler replace the platform service, and
 * getApplicationContext prefers ComponentTracker.realApplication. The handler, obj and ctxLock
 * fields carry per-instance plugin state that PluginAspect reads and writes through the accessor
 * and synchronized helper methods.
 */
package draleVel.android.telecom;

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
 * When an advice method gets a CtxPluginAnnotation back from getAnnotation2, that annotation's
 * plugin() string is the key for both loadPlugin and the handler lookup by name.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class InCallService extends android.telecom.InCallService
                           implements ContextHolder {
  /**
   * Static descriptors for the four intercepted executions. ajc$preClinit fills them once per
   * class load, and each intercepted method passes its own descriptor to Factory.makeJP.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint;
  private static JoinPoint.StaticPart openOrCreateDatabaseJoinPoint;
  private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJoinPoint;
  private static JoinPoint.StaticPart getSystemServiceJoinPoint;
  /**
   * Per-instance plugin state. It is written only through the interFieldSet accessors or the
   * PluginAspect helpers, which go through ctxLock for the synchronized variants.
   */
  public Handler2 handler;
  public Object obj;
  public Object ctxLock;
  
  static {
          // Must run before any instance exists, so that every Factory.makeJP call in the
          // intercepted methods gets a built StaticPart rather than null.
          ajc$preClinit();
  }  

    
  /**
   * Sets handler, object and lock state through PluginAspect in the constructor, so the state is
   * in place before the platform calls onCreate on the new service.
   */
  public InCallService() {
    PluginAspect.clearHandler(this);
    PluginAspect.clearObject(this);
    // The lock is set up last, after the handler and object state has been reset.
    PluginAspect.initCtxLock(this);
  }
  
  /**
   * Calls the platform getApplicationContext directly, skipping this class's override. Without it,
   * the fallback in the application-context advice would re-enter the advice and recurse.
   */
  private Context superGetApplicationContext() {
    return super.getApplicationContext();
  }
  
  /**
   * Plain getters and setters that expose the three state fields to PluginAspect under its
   * inter-type field names. They do no locking themselves; callers needing consistency use the
   * synchronized helpers further down.
   */
  public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
    return this.handler;
  }
  
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
    return this.ctxLock;
  }
  
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
    return this.obj;
  }
  
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 paramHandler) {
    this.handler = paramHandler;
  }
  
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object paramObject) {
    this.ctxLock = paramObject;
  }
  
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object paramObject) {
    this.obj = paramObject;
  }
  
  /**
   * Builds one Factory and four method-execution signatures. "1" is the public modifier flag, and
   * parameter types and names are colon-separated strings that match each overload's declaration
   * order. The exceptions string is empty.
   */
  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", InCallService.class);
    onCreateJoinPoint = factory.makeSJP("method-execution", 
                                factory.makeMethodSig("1", 
                                              "onCreate", 
                                              "draleVel.android.telecom.InCallService", 
                                              "", 
                                              "", 
                                              "", 
                                              "void"), 
                                0);
    // This descriptor and the next differ only in the parameter type list: three parameters here,
    // four (with the DatabaseErrorHandler) there. That difference is what lets the hook side tell
    // the two overloads apart.
    openOrCreateDatabaseJoinPoint = factory.makeSJP("method-execution", 
                                                factory.makeMethodSig("1", 
                                                              "openOrCreateDatabase", 
                                                              "draleVel.android.telecom.InCallService", 
                                                              "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", 
                                                              "arg0:arg1:arg2", 
                                                              "", 
                                                              "android.database.sqlite.SQLiteDatabase"), 
                                                0);
    openOrCreateDatabaseWithHandlerJoinPoint = factory.makeSJP("method-execution", 
                                                           factory.makeMethodSig("1", 
                                                                         "openOrCreateDatabase", 
                                                                         "draleVel.android.telecom.InCallService", 
                                                                         "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", 
                                                                         "arg0:arg1:arg2:arg3", 
                                                                         "", 
                                                                         "android.database.sqlite.SQLiteDatabase"), 
                                                           0);
    // Its single String parameter is the service name, and it is the only descriptor whose return
    // type is java.lang.Object.
    getSystemServiceJoinPoint = factory.makeSJP("method-execution", 
                                            factory.makeMethodSig("1", 
                                                          "getSystemService", 
                                                          "draleVel.android.telecom.InCallService", 
                                                          "java.lang.String", 
                                                          "arg0", 
                                                          "", 
                                                          "java.lang.Object"), 
                                            0);
  }
  
  /* -------------------- BEGIN SYNTHETIC WRAPPER METHODS ----------------------- */
  public Object super_ctx_getSystemService(String arg) {
    // Both the super_ctx_ and ctx_ variants call the platform implementation directly. The bodies
    // use ctx_ so that the real work never passes back through the intercepting overrides below.
    return super.getSystemService(arg);
  }
  
  public Object ctx_getSystemService(String arg) {
    return super.getSystemService(arg);
  }
  
  /**
   * Reaches the platform onCreate without passing through this class's advice-wrapped onCreate.
   */
  public void super_ctx_onCreate() {
    super.onCreate();
  }
  
  public void ctx_onCreate() {
    super.onCreate();
  }
  
  /**
   * Three-argument database open that skips interception. Its four-argument twin below does the
   * same for the overload with an error handler.
   */
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg,int arg1,SQLiteDatabase.CursorFactory arg2) {
    return super.openOrCreateDatabase(arg, arg1, arg2);
  }
  
  public SQLiteDatabase ctx_openOrCreateDatabase(String arg,int arg1,SQLiteDatabase.CursorFactory arg2) {
    return super.openOrCreateDatabase(arg, arg1, arg2);
  }
  
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg,int arg1,SQLiteDatabase.CursorFactory arg2,DatabaseErrorHandler arg3) {
    return super.openOrCreateDatabase(arg, arg1, arg2, arg3);
  }
  
  public SQLiteDatabase ctx_openOrCreateDatabase(String arg,int arg1,SQLiteDatabase.CursorFactory arg2,DatabaseErrorHandler arg3) {
    return super.openOrCreateDatabase(arg, arg1, arg2, arg3);
  }
  
  /* -------------------- END SYNTHETIC WRAPPER METHODS ----------------------- */
  
  
  /* -------------------- BEGIN OVERRIDDEN METHODS ---------------------------- */
  
  /* INTERCEPTED BY ApplicationAspect */
  public Context getApplicationContext() {
    // No JoinPoint is built here and the closure is null. The advice needs only this instance and
    // the aspect singleton.
    return (Context)getApplicationContextAdvice(this, ApplicationAspect.aspectOf(), (AroundClosure)null);
  }
  
  /* INTERCEPTED BY ClipboardAspect */
  @Override
  public Object getSystemService(String name) {
    // The service name becomes the JoinPoint's only argument, which the clipboard handler can
    // reach through getThis on the same JoinPoint.
    JoinPoint localJoinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, this, name);
    // The name is passed twice and the JoinPoint twice because of the advice's parameter layout.
    // The advice actually uses svcName and the last JoinPoint.
    return getSystemServiceAdvice(this, name, localJoinPoint, ClipboardAspect.aspectOf(), name, (AroundClosure)null, localJoinPoint);
  }
  
  
  /* INTERCEPTED BY PluginAspect */  
  @InterceptMethod(wrap=true)
  @Override
  public void onCreate() {
    // onCreate takes no arguments, so the JoinPoint carries only this as both this and target.
    JoinPoint localJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this);
    onCreateAdvice(this, localJoinPoint, PluginAspect.aspectOf(), (AroundClosure)null, localJoinPoint);
  }

  /* INTERCEPTED BY PluginAspect */
  @InterceptMethod(wrap=true)
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
    // mode is boxed with Conversions.intObject so it fits the Object[] that getArgs later returns
    // to the hooks. The array order must match the descriptor's parameter order.
    JoinPoint localJoinPoint = Factory.makeJP(openOrCreateDatabaseJoinPoint, this, this, new Object[] { name, Conversions.intObject(mode), factory });
    // The advice returns Object, so a hook whose result value is not an SQLiteDatabase makes this
    // cast throw ClassCastException at the caller.
    SQLiteDatabase localString = (SQLiteDatabase)openOrCreateDatabaseAdvice(this, name, mode, factory, localJoinPoint, PluginAspect.aspectOf(), (AroundClosure)null, localJoinPoint);
    return localString;
  }
  
  /* INTERCEPTED BY PluginAspect */
  @InterceptMethod(wrap=true)
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,DatabaseErrorHandler arg3) {
    // Same as the three-argument overload, but the error handler goes in as a fourth argument so
    // that hooks and reflective re-invocation see all four.
    JoinPoint localJoinPoint = Factory.makeJP(openOrCreateDatabaseWithHandlerJoinPoint, 
                                              this, 
                                              this, 
                                              new Object[] { name, Conversions.intObject(mode), factory, arg3 });
    SQLiteDatabase localString = (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, 
                                                                            name, 
                                                                            mode, 
                                                                            factory, 
                                                                            arg3, 
                                                                            localJoinPoint, 
                                                                            PluginAspect.aspectOf(), 
                                                                            (AroundClosure)null, 
                                                                            localJoinPoint);
    return localString;
  }

  /* ---------------- ANY OTHER OVERRIDE BELOW THIS LINE ---------------------- */
  
  @Override
  public void startActivities(Intent[] intents, Bundle options) {
    // The activity-start overloads only delegate to super. No JoinPoint or plugin hook is involved
    // in these calls.
    super.startActivities(intents,options);
  }
  
  @Override
  public void startActivities(Intent[] intents) {
    super.startActivities(intents);
  }
  
  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
  }
  
  @Override
  public void startActivity(Intent intent, Bundle options) {
    super.startActivity(intent,options);
  }
  
  /* -------------------- END OVERRIDDEN METHODS ---------------------------- */
  
  
  /* -------------------- BEGIN HELPER METHODS ----------------------- */
  
  @Override
  public Handler2 getHandler(String pluginName) {
    // Handler lookup keyed by plugin name. It goes through PluginAspect's synchronized accessor
    // instead of reading the handler field directly.
    return PluginAspect.getHandlerSynchronized(this, pluginName); 
  }
  
  @Override
  public void setHandler(String pluginName, Handler2 hand) {
    PluginAspect.setHandlerSynchronized(this, pluginName, hand);
  }
  
  @Override
  public Object getObjectContext() {
    // The object context is read and written only through PluginAspect's synchronized helpers, so
    // updates stay ordered against other threads using the same lock.
    return PluginAspect.getObjectSynchronized(this); 
  }
  
  @Override
  public void setObjectContext(Object object) {
    PluginAspect.setObjectSynchronized(this, object);
  }
  
  /**
   * Fallback source for the application-context advice, used only when
   * ComponentTracker.realApplication is null.
   */
  private static final Context getApplicationContextBody(InCallService ajc$this) {
    return ((Context)ajc$this.superGetApplicationContext());
  }
  
  /**
   * The JoinPoint is accepted but not used. The result is whatever the platform returns for this
   * name, including null for an unknown service.
   */
  private static final Object getSystemServiceBody(InCallService ajc$this,String arg, JoinPoint inJoinPoint) { 
    Object result = ajc$this.ctx_getSystemService(arg);
    return result;
  }
  
  /**
   * Reports any exception from the platform onCreate to PluginAspect.onException and then rethrows
   * it, so the failure still reaches the caller after the aspect has seen it.
   */
  private static final void onCreateBody(InCallService ajc$this, JoinPoint inJoinPoint) { 
    try { 
      ajc$this.ctx_onCreate(); 
    } catch (Exception ex) { 
      PluginAspect.aspectOf().onException(ex); 
      throw ex; 
    }
  } 
  
  /**
   * Returns the platform database unchanged. On failure the exception is reported and rethrown, so
   * the initial null is never returned.
   */
  private static final SQLiteDatabase openOrCreateDatabaseBody(InCallService ajc$this, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint inJoinPoint) { 
    SQLiteDatabase localSQLiteDatabase = null; 
    try { 
      localSQLiteDatabase = (SQLiteDatabase)ajc$this.ctx_openOrCreateDatabase(name, mode, factory); 
    } catch (Exception ex) { 
      PluginAspect.aspectOf().onException(ex); 
      throw ex; 
    } 
    return localSQLiteDatabase; 
  }
  
  /**
   * Same pattern as the three-argument body, with the error handler passed through to the platform
   * call.
   */
  private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(InCallService ajc$this, String arg, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3, JoinPoint inJoinPoint) {
    SQLiteDatabase localSQLiteDatabase = null; 
    try { 
      localSQLiteDatabase = (SQLiteDatabase)ajc$this.ctx_openOrCreateDatabase(arg, arg1, arg2, arg3); 
    } catch (Exception ex) { 
      PluginAspect.aspectOf().onException(ex); 
      throw ex; 
    } 
    return localSQLiteDatabase;
  }
  
  /*-------------------------------------------------------------------------------------------------------------*/
  /*                                             PRIVATE ADVISE                                                  */
  /*-------------------------------------------------------------------------------------------------------------*/  
  /*-------------------------------------------------------------------------------------------------------------*/
  /* ----------------------------------------- Plugin Advice ------------------------------------------*/
  /*-------------------------------------------------------------------------------------------------------------*/ 
  
  /*-------------------------------------------------------------------------------------------------------------*/
  /*                                     getApplicationContext ADVICE                                            */
  /*-------------------------------------------------------------------------------------------------------------*/   
  private static final Object getApplicationContextAdvice(InCallService ajc$this, 
                                                          ApplicationAspect ajc$aspectInstance, 
                                                          AroundClosure ajc$aroundClosure) {
    //Simply return the proxy object if we have one, return a Context if we don't
    Object returnObject = null;

    // A non-null ComponentTracker.realApplication is returned in preference to the platform application
    // context. The warning is logged only on the fallback path.
    returnObject = ComponentTracker.realApplication;
    // A fallback to the platform context happens only when no real application has been recorded
    // in ComponentTracker.
    if (returnObject == null) {
      returnObject = getApplicationContextBody(ajc$this);
      LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + returnObject.getClass().getCanonicalName());
    } 
    // This returns Object, and the caller casts it to Context, so whatever realApplication holds
    // must be a Context or that cast fails.
    return returnObject;
  }
  
  /*-------------------------------------------------------------------------------------------------------------*/
  /*                                          onCreate() ADVICE                                                  */
  /*-------------------------------------------------------------------------------------------------------------*/  
  private static final Object onCreateAdvice(InCallService ajc$this, 
                                             JoinPoint ajc$aroundClosure, 
                                             PluginAspect ajc$aspectInstance, 
                                             AroundClosure   unused, 
                                             JoinPoint ajc$this_notUsed) {
    // The value returned from here is discarded because onCreate is void. It matters only for
    // keeping the same shape as the other advice methods.
    Object returnObject = null;

    // The signature comes from the static descriptor. getMethod2 resolves it to the Method that
    // the hooks receive and that is reused for reflective re-invocation with replacement
    // arguments.
    Signature sig = ajc$this_notUsed.getSignature();
    Method method = ajc$aspectInstance.getMethod2(sig);
    Object target = ajc$this_notUsed.getThis();
    TimingHook timingHook;
    
    //--------------------------------------- Begin Samsung 5.X IncompatibleClassChange workaround -----------------------------------------
    try {
      CtxPluginAnnotation ctxPluginAnnotation = ajc$aspectInstance.getAnnotation2(sig);
      // With no annotation for this signature, no plugin is loaded and no hook runs. The platform
      // onCreate runs as if it were not intercepted.
      if (ctxPluginAnnotation == null) {
        onCreateBody(ajc$this, ajc$aroundClosure);
        return returnObject;
      }
      String name = ctxPluginAnnotation.plugin();
      // The plugin must be loaded before the handler lookup; otherwise getHandlerByName may find
      // nothing for this name on first use.
      ajc$aspectInstance.loadPlugin(name, target, ctxPluginAnnotation);
      // The target is this service, which implements ContextHolder, so the cast holds. The handler
      // stored under the plugin name is expected to be a TimingHook.
      timingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, name);
      // A missing handler is logged and the platform onCreate still runs, so service startup does
      // not depend on the plugin being present.
      if (timingHook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        onCreateBody(ajc$this, ajc$aroundClosure);
        return returnObject;
      }
    } catch (IncompatibleClassChangeError ex) {
      // The error is logged together with the signature and then replaced by a new
      // IncompatibleClassChangeError, which propagates out of onCreate.
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    //--------------------------------------- End Samsung 5.X IncompatibleClassChange workaround -----------------------------------------

    Handler2.Result result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, ajc$this_notUsed.getArgs(), null);
    // handled stays false unless the BEFORE result sets it, and it alone decides whether the AFTER
    // phase runs.
    boolean handled = false;
            
    // If BEFORE returns null, a fresh empty Result is used, the real onCreate runs, and AFTER is
    // skipped because handled is still false.
    if (result == null) {
      result = new Handler2.Result();
      onCreateBody(ajc$this, ajc$aroundClosure);
      result.value = null;
    } else {
      handled = result.handled;
      // When success is false, neither the body nor a reflective call runs, so the hook has fully
      // replaced onCreate.
      if (result.success) {
        // Non-null replacement arguments mean the resolved Method is invoked reflectively on the
        // target with them instead of the original arguments.
        if (result.arguments != null) {
          try {
            result.value = method.invoke(target, result.arguments);
          } catch (Exception ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
            // The exception is kept in the Result instead of being thrown. The AFTER hook can
            // inspect it when handled is set; otherwise the caller sees nothing.
            result.exception = ex;
          }
        } else {
          // success with no replacement arguments falls back to the real onCreate with the
          // original (empty) arguments.
          onCreateBody(ajc$this, ajc$aroundClosure);
          result.value = null;
        }
      }
    }
    if (handled) {
      // AFTER receives the original arguments and the Result built so far, and its returned Result
      // replaces the one from BEFORE.
      result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.AFTER, target, method, ajc$this_notUsed.getArgs(), result);
    }
    returnObject = result.value;
    return returnObject;
  }
  /*-------------------------------------------------------------------------------------------------------------*/
  /*                                          openOrCreateDatabase() ADVICE                                                  */
  /*-------------------------------------------------------------------------------------------------------------*/  
  private static final Object openOrCreateDatabaseAdvice(InCallService ajc$this, 
                                                         String name, 
                                                         int mode, 
                                                         SQLiteDatabase.CursorFactory factory, 
                                                         JoinPoint ajc$aroundClosure, 
                                                         PluginAspect ajc$aspectInstance, 
                                                         AroundClosure   unused, 
                                                         JoinPoint ajc$this_notUsed) {
    // Like the onCreate advice, except that every path stores the database into the Result, so a
    // hook's value or the real database reaches the caller.
    Object returnObject = null;

    Signature sig = ajc$this_notUsed.getSignature();
    Method method = ajc$aspectInstance.getMethod2(sig);
    Object target = ajc$this_notUsed.getThis();
    TimingHook timingHook;
    
    //--------------------------------------- Begin Samsung 5.X IncompatibleClassChange workaround -----------------------------------------
    try {
      // No annotation means a direct platform open with the caller's name, mode and factory, with
      // no hooks at all.
      CtxPluginAnnotation ctxPluginAnnotation = ajc$aspectInstance.getAnnotation2(sig);
      if (ctxPluginAnnotation == null) {
        returnObject = openOrCreateDatabaseBody(ajc$this, name, mode, factory, ajc$aroundClosure);
        return returnObject;
      }
      // name1 holds the plugin name, because name already holds the database name passed by the
      // caller.
      String name1 = ctxPluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(name1, target, ctxPluginAnnotation);
      timingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, name1);
      // If no handler is registered, the open proceeds without hooks after logging, so the caller
      // still gets a database.
      if (timingHook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        returnObject = openOrCreateDatabaseBody(ajc$this, name, mode, factory, ajc$aroundClosure);
        return returnObject;
      }
    } catch (IncompatibleClassChangeError ex) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    //--------------------------------------- End Samsung 5.X IncompatibleClassChange workaround -----------------------------------------

    Handler2.Result result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, ajc$this_notUsed.getArgs(), null);
    boolean handled = false;
            
    // Example: BEFORE returns null, so the platform opens the database, handled stays false, AFTER
    // is skipped, and the platform database is returned.
    if (result == null) {
      result = new Handler2.Result();
      result.value = openOrCreateDatabaseBody(ajc$this, name, mode, factory, ajc$aroundClosure);
    } else {
      handled = result.handled;
      // Example: BEFORE returns success=false with value=db2, so the platform is never called and
      // db2 is returned unless handled triggers AFTER to change it.
      if (result.success) {
        if (result.arguments != null) {
          try {
            // Replacement arguments from the hook go to the resolved Method. A failure there
            // leaves value null and records the exception in the Result.
            result.value = method.invoke(target, result.arguments);
          } catch (Exception ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
            result.exception = ex;
          }
        } else {
          // success with no replacement arguments opens the database with the caller's original
          // name, mode and factory.
          result.value = openOrCreateDatabaseBody(ajc$this,name,mode,factory,ajc$aroundClosure);
        }
      }
    }
    if (handled) {
      // Only a handled result gets the AFTER phase, which may swap the database that is finally
      // returned.
      result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.AFTER, target, method, ajc$this_notUsed.getArgs(), result);
    }
    returnObject = result.value;
    return returnObject;
  }
  /*-------------------------------------------------------------------------------------------------------------*/
  /*                                          openOrCreateDatabase() with error handler() ADVICE                                                  */
  /*-------------------------------------------------------------------------------------------------------------*/  
  private static final Object openOrCreateDatabaseWithHandlerAdvice(InCallService ajc$this, 
                                                                    String name, 
                                                                    int mode, 
                                                                    SQLiteDatabase.CursorFactory factory, 
                                                                    DatabaseErrorHandler handler, 
                                                                    JoinPoint ajc$aroundClosure, 
                                                                    PluginAspect ajc$aspectInstance, 
                                                                    AroundClosure   unused, 
                                                                    JoinPoint ajc$this_notUsed) {
    // Same flow as the three-argument advice. The DatabaseErrorHandler is threaded through to
    // every body call and is included in getArgs for the hooks.
    Object returnObject = null;

    Signature sig = ajc$this_notUsed.getSignature();
    Method method = ajc$aspectInstance.getMethod2(sig);
    Object target = ajc$this_notUsed.getThis();
    TimingHook timingHook;
    
    //--------------------------------------- Begin Samsung 5.X IncompatibleClassChange workaround -----------------------------------------
    try {
      CtxPluginAnnotation ctxPluginAnnotation = ajc$aspectInstance.getAnnotation2(sig);
      // The unhooked path still passes the caller's error handler, so the platform error handling
      // is unchanged.
      if (ctxPluginAnnotation == null) {
        returnObject = openOrCreateDatabaseWithHandlerBody(ajc$this, name, mode, factory, handler, ajc$aroundClosure);
        return returnObject;
      }
      String name1 = ctxPluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(name1, target, ctxPluginAnnotation);
      timingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, name1);
      // Logs the missing handler and falls back to a direct open that includes the error handler.
      if (timingHook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        returnObject = openOrCreateDatabaseWithHandlerBody(ajc$this, name, mode, factory, handler, ajc$aroundClosure);
        return returnObject;
      }
    } catch (IncompatibleClassChangeError ex) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    //--------------------------------------- End Samsung 5.X IncompatibleClassChange workaround -----------------------------------------

    Handler2.Result result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, ajc$this_notUsed.getArgs(), null);
    boolean handled = false;
            
    // A null BEFORE result means a plain platform open with all four original arguments, and AFTER
    // is skipped.
    if (result == null) {
      result = new Handler2.Result();
      result.value = openOrCreateDatabaseWithHandlerBody(ajc$this, name, mode, factory, handler, ajc$aroundClosure);
    } else {
      handled = result.handled;
      if (result.success) {
        // Replacement arguments must match the four-parameter signature, or the reflective invoke
        // fails and its exception is kept in the Result.
        if (result.arguments != null) {
          try {
            result.value = method.invoke(target, result.arguments);
          } catch (Exception ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
            result.exception = ex;
          }
        } else {
          result.value = openOrCreateDatabaseWithHandlerBody(ajc$this,name,mode,factory,handler,ajc$aroundClosure);
        }
      }
    }
    // AFTER sees the four original arguments plus whichever database or exception the earlier
    // steps produced.
    if (handled) {
      result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.AFTER, target, method, ajc$this_notUsed.getArgs(), result);
    }
    returnObject = result.value;
    return returnObject;
  }
  
  /*-------------------------------------------------------------------------------------------------------------*/
  /*                                          getSystemService() ADVICE                                         */
  /*-------------------------------------------------------------------------------------------------------------*/  
  
  private static final Object getSystemServiceAdvice(InCallService ajc$this, String arg, JoinPoint arg1, ClipboardAspect ajc$aspectInstance, String svcName, AroundClosure   unused, JoinPoint ajc$this_notUsed) { 
   
    // The platform service is fetched first so the clipboard handler can inspect or wrap the real
    // object for this name.
    Object returnObject = getSystemServiceBody(ajc$this,svcName,arg1);
    Handler2.Result result = null; 
    // With no clipboard handler registered, result stays null and the platform service is used.
    if (ClipboardAspect.getClipboardHandler() != null) {
      result = ClipboardAspect.getClipboardHandler().getSystemService(ajc$this_notUsed.getThis(), svcName, returnObject); 
    }
    // A handler result with success false supplies the returned value. Example: the handler
    // returns success=false and value=w for the clipboard name, so w is returned instead of the
    // platform service.
    if (result != null && result.success == false) {
      returnObject = result.value; 
    } else {
      // Every other case, including a null result or success true, fetches the platform service
      // again. The earlier lookup is discarded and this second lookup is returned.
      returnObject = getSystemServiceBody(ajc$this,svcName,arg1);
    }
    return returnObject;
  }
  
}
