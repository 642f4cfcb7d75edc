/*
 * Routes the platform host card-emulation service's onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext through aspect advice before they reach the platform
 * implementation. Each intercepted public method builds a join point from a static part prepared
 * in the class initializer and passes it to a private static advice method. For the lifecycle and
 * database calls, the advice reads the CtxPluginAnnotation for the signature, loads the named
 * plugin and fetches its TimingHook. It then runs the BEFORE hook, the real call through a ctx_
 * method that calls super, and optionally the AFTER hook. PluginAspect reaches the per-instance
 * handler, object and lock fields through the ContextHolder accessors. Subclasses supply the APDU
 * handling itself.
 */
package draleVel.android.nfc.cardemulation;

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
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@CtxPluginAnnotation(
    plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService"
)
public abstract class HostApduService extends android.nfc.cardemulation.HostApduService implements ContextHolder {
  /**
   * Static join point parts, one per intercepted method: 0 is onCreate, 1 is the three-argument
   * openOrCreateDatabase, 2 is the four-argument overload and 3 is getSystemService. ajc$preClinit
   * fills them once, and every call reuses them.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;

  private static JoinPoint.StaticPart ajc$tjp_1;

  private static JoinPoint.StaticPart ajc$tjp_2;

  private static JoinPoint.StaticPart ajc$tjp_3;

  /**
   * Per-instance state that PluginAspect reads and writes through the ajc$interField accessors
   * below; the constructor hands this instance to PluginAspect to prepare handler, object and lock
   * before any hooked method runs.
   */
  public Object ctxLock;

  public Handler2 handler;

  public Object obj;

  /**
   * Calls the platform's getApplicationContext directly, bypassing the override below, so the
   * advice can fetch the real context without re-entering itself.
   */
  private Context superGetApplicationContext() {
    return super.getApplicationContext();
  }

  public HostApduService() {
    super();
    // These run before onCreate can be called, so the handler and object state and the lock exist
    // by the time any advice looks up a handler.
    PluginAspect.clearHandler((ContextHolder)this);
    PluginAspect.clearObject((ContextHolder)this);
    PluginAspect.initCtxLock(this);
  }

  /**
   * Raw accessors for the ContextHolder contract; they take no lock themselves, while the public
   * getters and setters further down go through PluginAspect's synchronized helpers.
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
    return obj;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object clock) {
    this.ctxLock = clock;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 h) {
    this.handler = h;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object o) {
    this.obj = o;
  }

  @Override
  public android.content.Context getApplicationContext() {
    // The advice returns ComponentTracker.realApplication when it is set and the platform context
    // otherwise; the closure argument is null and the advice never reads it.
    return (Context) getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
  }

  @Override
  public Handler2 getHandler(String id) {
    // Handler and object access goes through PluginAspect's synchronized helpers rather than
    // reading the fields directly.
    return PluginAspect.getHandlerSynchronized((ContextHolder)this, id);
  }

  @Override
  public Object getObjectContext() {
    return PluginAspect.getObjectSynchronized((ContextHolder)this);
  }

  @Override
  public Object getSystemService(String arg0) {
    // The same join point is passed as both the outer and inner join point, and the service name
    // is passed twice: once for the platform lookup and once as the name the clipboard handler
    // sees.
    JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, (Object) this, (Object) arg0);;
    return getSystemServiceAdvice(this, arg0, jp, ClipboardAspect.getInstance(), arg0, null, jp);
  }

  @Override
  @InterceptMethod(wrap = true)
  public void onCreate() {
    // This join point carries no arguments; the advice only reads its signature and target to find
    // the Method and annotation.
    JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, (Object) this);;
    onCreateAdvice(this, jp, PluginAspect.getInstance(), null, jp);
  }

  @Override
  @InterceptMethod(wrap = true)
  public SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2) {
    // The int mode is boxed with Conversions.intObject so it fits the join point's Object[]
    // argument array, which hooks later receive through getArgs().
    JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, (Object) this, (Object[]) new Object[] { (Object) arg0, (Object) Conversions.intObject(arg1), (Object) arg2 });;
    return (SQLiteDatabase) openDatabaseAdvice(this, arg0, arg1, arg2, jp, PluginAspect.getInstance(), null, jp);
  }

  @Override
  @InterceptMethod(wrap = true)
  public SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3) {
    JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, (Object) this, (Object[]) new Object[] { (Object) arg0, (Object) Conversions.intObject(arg1), (Object) arg2, (Object) arg3 });;
    return (SQLiteDatabase) openDatabaseHandlerAdvice(this, arg0, arg1, arg2, arg3, jp, PluginAspect.getInstance(), null, jp);
  }

  @Override
  public void setHandler(String id, Handler2 h) {
    PluginAspect.setHandlerSynchronized((ContextHolder)this, id, h);
  }

  @Override
  public void setObjectContext(Object o) {
    PluginAspect.setObjectSynchronized((ContextHolder)this, o);
  }

  @Override
  public void startActivities(Intent[] intents) {
    // Plain pass-throughs to the platform; unlike the intercepted methods they build no join point
    // and run no advice.
    super.startActivities(intents);
  }

  @Override
  public void startActivities(Intent[] intents, Bundle option) {
    super.startActivities(intents, option);
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
  }

  @Override
  public void startActivity(Intent intent, Bundle options) {
    super.startActivity(intent, options);
  }

  public Object super_ctx_getSystemService(String arg0) {
    // Direct super calls equivalent to the ctx_ methods below; the proceed helpers in this class
    // use the ctx_ variants.
    return super.getSystemService(arg0);
  }

  public void super_ctx_onCreate() {
    super.onCreate();
  }

  public android.database.sqlite.SQLiteDatabase super_ctx_openOrCreateDatabase(
      String arg0, int arg1, CursorFactory arg2) {
    return super.openOrCreateDatabase(arg0, arg1, arg2);
  }

  public android.database.sqlite.SQLiteDatabase super_ctx_openOrCreateDatabase(
      String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3) {
    return super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
  }

  public Object ctx_getSystemService(String arg0) {
    // Targets of the proceed helpers: calling super here reaches the platform, whereas calling the
    // public override would run the advice again and recurse.
    return super.getSystemService(arg0);
  }

  public void ctx_onCreate() {
    super.onCreate();
  }

  public android.database.sqlite.SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1,
      CursorFactory arg2) {
    return super.openOrCreateDatabase(arg0, arg1, arg2);
  }

  public android.database.sqlite.SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1,
      CursorFactory arg2, DatabaseErrorHandler arg3) {
    return super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
  }

  static {
    // The static parts must exist before any instance method builds a join point, so they are
    // created while the class initialises.
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    // Each signature lists modifiers ("1" is public), name, declaring type, ':'-joined parameter
    // types and names, exceptions and return type; the advice resolves these back to a Method and
    // annotation through getMethod2 and getAnnotation2.
    Factory factory = new Factory("<Unknown>", HostApduService.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.nfc.cardemulation.HostApduService", "", "", "", "void"), 0);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.nfc.cardemulation.HostApduService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
    ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.nfc.cardemulation.HostApduService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
    ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.nfc.cardemulation.HostApduService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
  }

  private static final Context getApplicationContextProceed(HostApduService ajc$this) {
    return (Context)ajc$this.superGetApplicationContext();
  }

  private static final Object getApplicationContextAdvice(HostApduService ajc$this,
      ApplicationAspect aspect, AroundClosure closure_joinPoint) {
    // While ComponentTracker.realApplication is set it is returned in place of the application context.
    // The warning is logged only on the fallback path.
    Object obj = ComponentTracker.realApplication;
    if(obj == null) {
        obj = getApplicationContextProceed(ajc$this);
        // getCanonicalName can return null for anonymous or local classes, in which case the
        // message shows "null".
        LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + obj.getClass().getCanonicalName());
    }
    return obj;
  }

  private static final Object getSystemServiceProceed(HostApduService ajc$this, String arg0,
      JoinPoint joinPoint_inner) {
    // Goes through ctx_getSystemService so the platform lookup runs without re-entering the
    // getSystemService override.
    return (Object)ajc$this.ctx_getSystemService(arg0);
  }

  private static final Object getSystemServiceAdvice(HostApduService ajc$this, String arg0,
      JoinPoint joinPoint, ClipboardAspect aspect, String aspect_serviceName,
      AroundClosure closure_joinPoint, JoinPoint joinPoint_inner) {
    Result result = null;
    // The platform service is fetched first and offered, along with the calling instance from the
    // inner join point, to the clipboard handler if one is registered.
    Object obj = getSystemServiceProceed(ajc$this, aspect_serviceName, joinPoint);
    if(ClipboardAspect.getClipboardHandler() != null)
        result = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint_inner.getThis(), aspect_serviceName, obj);
    // Only a non-null Result with success false makes its value the return, letting the handler
    // substitute the service. In every other case, including no handler, the platform lookup runs
    // a second time and that object is returned. For example, a handler that returns success=false
    // with value V yields V, while success=true yields a fresh platform lookup.
    if(result != null && !result.success) {
        obj = result.value;
        return obj;
    } else {
        return getSystemServiceProceed(ajc$this, aspect_serviceName, joinPoint);
    }
  }

  private static final void onCreateProceed(HostApduService ajc$this,
      JoinPoint joinPoint_inner) {
    // Any Exception is reported to PluginAspect.onException and rethrown unchanged, so the failure
    // still reaches whoever called onCreate; ctx_onCreate declares no checked exceptions, so only
    // unchecked ones arrive here.
    try {
        ajc$this.ctx_onCreate();
        return;
    }
    catch(Exception exception) {
        PluginAspect.getInstance().onException(exception);
        throw exception;
    }
  }

  private static final Object onCreateAdvice(HostApduService ajc$this,
      JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure_joinPoint,
      JoinPoint joinPoint_inner) {
    // The signature comes from the join point built in onCreate; the reflective Method is resolved
    // before the annotation lookup because the hook calls below need it.
    Signature sig = joinPoint_inner.getSignature();
    Method method = aspect.getMethod2(sig);
    Object obj    = joinPoint_inner.getThis();
    TimingHook tHandler;
    try {
        CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
        // Without an annotation the call runs unhooked; the same fallback applies below when no
        // TimingHook is found, so onCreate reaches the platform in both cases.
        if(annotation == null) {
            onCreateProceed(ajc$this, joinPoint);
            return null;
        }
        
        String plugin = annotation.plugin();
        // The handler is then looked up under the same plugin string just passed to loadPlugin; a
        // handler of another type would fail the TimingHook cast with ClassCastException.
        aspect.loadPlugin(plugin, obj, annotation);
        tHandler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)obj, plugin);
        if(tHandler == null)
        {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
          onCreateProceed(ajc$this, joinPoint);
          return null;
        }
    } catch(IncompatibleClassChangeError icce) {
        // Work-around for an IncompatibleClassChangeError bug on Samsung devices running 5.X
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Invoke the "before" advice-
    Result result = (Result) tHandler.invoke(HookPhase.BEFORE, obj, method, joinPoint_inner.getArgs(), null);
    boolean invokeAfter;
    
    // Invoke the method...
    if(result == null) {
        result = new Result();
        onCreateProceed(ajc$this, joinPoint);
        result.value = null;
        invokeAfter = false;
    } else {
        invokeAfter = result.handled;
        if(result.success) {
            if(result.arguments == null) {
                onCreateProceed(ajc$this, joinPoint);
                result.value = null;
            } else {
                try {
                    // Any failure, including an InvocationTargetException wrapping one thrown by
                    // the method, is logged and kept on result.exception instead of being thrown,
                    // so the caller sees no exception.
                    result.value = method.invoke(obj, result.arguments);
                } catch(Exception eInvoke) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", eInvoke);
                    result.exception = eInvoke;
                }
            }
        }
    }

    // Invoke the "after" advice..
    if(invokeAfter)
        result = (Result) tHandler.invoke(HookPhase.AFTER, obj, method, joinPoint_inner.getArgs(), result);

    // onCreate is void, so the public caller discards this value; it matters only to the advice's
    // own contract.
    return result.value;
  }

  private static final SQLiteDatabase openDatabaseProceed(HostApduService ajc$this,
      String arg0, int arg1, CursorFactory arg2, JoinPoint joinPoint_inner) {
    try {
        // Like onCreateProceed, reports the exception to PluginAspect and rethrows it, so a failed
        // open still propagates.
        return (SQLiteDatabase)ajc$this.ctx_openOrCreateDatabase(arg0, arg1, arg2);
    }
    catch(Exception exception) {
        PluginAspect.getInstance().onException(exception);
        throw exception;
    }
  }

  private static final Object openDatabaseAdvice(HostApduService ajc$this,
      String arg0, int arg1, CursorFactory arg2, JoinPoint joinPoint_inner,
      PluginAspect aspect, AroundClosure closure_joinPoint, JoinPoint joinPoint) {
    // Both join point parameters receive the same object from openOrCreateDatabase; here the one
    // named joinPoint supplies the signature, target and arguments.
    Signature sig = joinPoint.getSignature();
    Method method = aspect.getMethod2(sig);
    Object obj  = joinPoint.getThis();
    TimingHook tHandler;
    try {
        CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
        if(annotation == null)
            return openDatabaseProceed(ajc$this, arg0, arg1, arg2, joinPoint_inner);
        String plugin = annotation.plugin();
        aspect.loadPlugin(plugin, obj, annotation);
        tHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)obj, plugin);
        if(tHandler == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
            return openDatabaseProceed(ajc$this, arg0, arg1, arg2, joinPoint_inner);
        }
    } catch(IncompatibleClassChangeError icce) {
        // Work-around for an IncompatibleClassChangeError bug on Samsung devices running 5.X
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Invoke the "before" advice-
    Result result = (Result) tHandler.invoke(HookPhase.BEFORE, obj, method, joinPoint.getArgs(), null);
    boolean invokeAfter;
    
    // Invoke the method...
    if(result == null) {
        result = new Result();
        // With no BEFORE result the platform database becomes the return value and AFTER is
        // skipped.
        result.value = openDatabaseProceed(ajc$this, arg0, arg1, arg2, joinPoint_inner);
        invokeAfter = false;
    } else {
        invokeAfter = result.handled;
        // When success is false nothing is opened, and the return is whatever value BEFORE stored,
        // possibly null, which openOrCreateDatabase then casts to SQLiteDatabase.
        if(result.success) {
            if(result.arguments == null) {
                result.value = openDatabaseProceed(ajc$this, arg0, arg1, arg2, joinPoint_inner);
            } else {
                try {
                    // A replacement array must match the three declared parameters; a mismatch
                    // makes method.invoke throw IllegalArgumentException, which is logged and
                    // stored on the result like any other failure.
                    result.value = method.invoke(obj, result.arguments);
                } catch(Exception eInvoke) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", eInvoke);
                    result.exception = eInvoke;
                }
            }
        }
    }

    // Invoke the "after" advice..
    if(invokeAfter)
        result = (Result) tHandler.invoke(HookPhase.AFTER, obj, method, joinPoint.getArgs(), result);

    return result.value;
  }

  private static final SQLiteDatabase openDatabaseHandlerProceed(HostApduService ajc$this,
      String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3,
      JoinPoint joinPoint_inner) {
    try {
        // Reports the exception to PluginAspect before rethrowing it, so the open's failure still
        // reaches the caller.
        return (SQLiteDatabase)ajc$this.ctx_openOrCreateDatabase(arg0, arg1, arg2, arg3);
    }
    catch(Exception exception) {
        PluginAspect.getInstance().onException(exception);
        throw exception;
    }
  }

  private static final Object openDatabaseHandlerAdvice(HostApduService ajc$this,
      String arg0, int arg1, CursorFactory arg2, DatabaseErrorHandler arg3,
      JoinPoint joinPoint_inner, PluginAspect aspect, AroundClosure closure_joinPoint,
      JoinPoint joinPoint) {
    // Four-argument counterpart of openDatabaseAdvice with the same BEFORE, proceed and AFTER
    // protocol; the error handler travels in getArgs() and must appear in any replacement array.
    Signature sig = joinPoint.getSignature();
    Method method = aspect.getMethod2(sig);
    Object obj = joinPoint.getThis();
    TimingHook tHandler;
    try {
        CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
        if(annotation == null)
            return openDatabaseHandlerProceed(ajc$this, arg0, arg1, arg2, arg3, joinPoint_inner);

        String plugin = annotation.plugin();
        aspect.loadPlugin(plugin, obj, annotation);
        tHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)obj, plugin);
        if(tHandler == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
            return openDatabaseHandlerProceed(ajc$this, arg0, arg1, arg2, arg3, joinPoint_inner);
        }
    } catch(IncompatibleClassChangeError icce) {
        // Work-around for an IncompatibleClassChangeError bug on Samsung devices running 5.X
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    // Invoke the "before" advice-
    Result result = (Result) tHandler.invoke(HookPhase.BEFORE, obj, method, joinPoint.getArgs(), null);
    boolean invokeAfter;
    // A null BEFORE result opens the database with all four original arguments and returns it
    // without running AFTER.
    if(result == null) {
        result = new Result();
        result.value = openDatabaseHandlerProceed(ajc$this, arg0, arg1, arg2, arg3, joinPoint_inner);
        invokeAfter = false;
    } else {
        invokeAfter = result.handled;
        // Unsuccessful results skip the open entirely, leaving the value BEFORE supplied.
        if(result.success) {
            if(result.arguments == null) {
                result.value = openDatabaseHandlerProceed(ajc$this, arg0, arg1, arg2, arg3, joinPoint_inner);
            } else {
                try {
                    result.value = method.invoke(obj, result.arguments);
                } catch(Exception eInvoke) {
                    Log.e("MDX-JavaHooks", "Exception thrown with replacement args", eInvoke);
                    result.exception = eInvoke;
                }
            }
        }
    }

    // Invoke the "after" advice..
    if(invokeAfter)
        result = (Result) tHandler.invoke(HookPhase.AFTER, obj, method, joinPoint.getArgs(), result);

    // Either a database from a real or reflective open, or whatever value the hooks left; the
    // public overload casts it to SQLiteDatabase.
    return result.value;
  }
}
