/*
 * Subclasses the platform input method service so that onCreate, both openOrCreateDatabase
 * overloads, getSystemService and getApplicationContext pass through plugin and clipboard handlers
 * before or instead of the platform code. Each public override builds an AspectJ JoinPoint from a
 * static part prepared at class load and hands it to a private static advice method. The advice
 * decides from the CtxPluginAnnotation it finds and the handler looked up for it whether to run
 * the platform call unchanged, with replacement arguments, or not at all. The body helpers reach
 * the platform through ctx_ methods or superGetApplicationContext, which call super and so do not
 * re-enter the overrides. Per-instance lock, handler and context state live in three public fields
 * that PluginAspect manages through the ContextHolder accessors.
 */
package draleVel.android.inputmethodservice;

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

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class InputMethodService extends android.inputmethodservice.InputMethodService implements ContextHolder {
  /**
   * Per-instance lock, handler and context object; PluginAspect sets and reads them through the
   * accessors below and its synchronized helpers.
   */
  public Object ctxLock;
  public Handler2 handler;
  public Object obj;

  /**
   * Each static part describes one intercepted method's signature once, so a call only allocates
   * the per-call JoinPoint.
   */
  private static JoinPoint.StaticPart openOrCreateDatabaseStaticPart;
  private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerStaticPart;
  private static JoinPoint.StaticPart getSystemServiceStaticPart;
  private static JoinPoint.StaticPart onCreateStaticPart;

  static {
      // Runs at class initialisation, so every static part is set before any constructor or
      // override passes it to Factory.makeJP.
      initStaticParts();
  }

  /**
   * Resets handler and object and creates the lock through PluginAspect when the instance is
   * built, before the platform can call onCreate or any other intercepted method.
   */
  public InputMethodService() {
      PluginAspect.clearHandler(this);
      PluginAspect.clearObject(this);
      PluginAspect.initCtxLock(this);
  }

  private static void initStaticParts() {
      Factory factory = new Factory("<Unknown>", InputMethodService.class);
      // Each signature gives modifier "1" (public), the declaring type, colon-separated parameter
      // types and names, no exceptions, and the return type; the advice reads it back through
      // jp.getSignature() to resolve the Method and annotation.
      onCreateStaticPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onCreate", "draleVel.android.inputmethodservice.InputMethodService", "", "", "", "void"), 0);
      openOrCreateDatabaseStaticPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.inputmethodservice.InputMethodService",
                      "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory",
                      "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
      openOrCreateDatabaseWithHandlerStaticPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.inputmethodservice.InputMethodService",
                      "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler",
                      "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
      getSystemServiceStaticPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "getSystemService", "draleVel.android.inputmethodservice.InputMethodService",
                      "java.lang.String", "arg0", "", "java.lang.Object"), 0);
  }

  /**
   * These six long-named accessors are the ContextHolder view of the three fields; the getters
   * return them as stored and the setters overwrite them with no checks or locking of their own.
   */
  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
    return ctxLock;
  }

  @Override
  public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
    return handler;
  }

  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
    return obj;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(
      Object value) {
    ctxLock = value;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(
      Handler2 value) {
    handler = value;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(
      Object value) {
    obj = value;
  }

    @Override
    public Context getApplicationContext() {
        // The closure is null because the advice does the work itself; the result can be a tracked
        // application object rather than this service's own context.
        return (Context) getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
    }

    @Override
    public Handler2 getHandler(String name) {
        // Storage and locking belong to PluginAspect; this only forwards with this service as the
        // holder.
        return PluginAspect.getHandlerSynchronized(this, name);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public Object getSystemService(String name) {
        // The JoinPoint uses this as both this and target with name as its only argument; name is
        // passed again as serviceName, which is the value the advice uses.
        JoinPoint jp = Factory.makeJP(getSystemServiceStaticPart, this, this, name);
        return getSystemServiceAdvice(this, name, jp,
                ClipboardAspect.getInstance(),
                name, null, jp);
    }

    @InterceptMethod(wrap = true)
    @Override
    public void onCreate() {
        // onCreate takes no arguments, so the JoinPoint carries only this and target.
        JoinPoint jp = Factory.makeJP(onCreateStaticPart, this, this);
        onCreateAdvice(this, jp, PluginAspect.getInstance(), null, jp);
    }

    @InterceptMethod(wrap = true)
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode is boxed through Conversions.intObject because JoinPoint arguments are an Object
        // array; this array is what handlers receive from jp.getArgs() in both phases.
        JoinPoint jp = Factory.makeJP(openOrCreateDatabaseStaticPart, this, this, new Object[] { name, Conversions.intObject(mode), factory });
        // The advice returns Object because a handler can set result.value; a value that is not a
        // SQLiteDatabase makes this cast throw ClassCastException.
        return (SQLiteDatabase) openOrCreateDatabaseAdvice(this,
                name, mode, factory, jp,
                PluginAspect.getInstance(), null, jp);
    }

    @InterceptMethod(wrap = true)
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler handler) {
        JoinPoint jp = Factory.makeJP(openOrCreateDatabaseWithHandlerStaticPart, this, this, new Object[] { name, Conversions.intObject(mode), factory, handler });
        return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this,
                name, mode, factory, handler, jp,
                PluginAspect.getInstance(), null, jp);
    }

    @Override
    public void setHandler(String name, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, name, handler);
    }

    @Override
    public void setObjectContext(Object object) {
        PluginAspect.setObjectSynchronized(this, object);
    }

  /**
   * The four startActivity overrides only forward to super and add no interception.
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
  public void startActivity(Intent intent, Bundle options) {
    super.startActivity(intent, options);
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
  }

    /**
     * Calls the platform implementation directly, so the body helpers reach it without going back
     * through the overriding method and its advice.
     */
    public Object ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler handler) {
        return super.openOrCreateDatabase(name, mode, factory, handler);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    /**
     * Same direct super calls as the ctx_ variants above.
     */
    public Object super_ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler handler) {
        return super.openOrCreateDatabase(name, mode, factory, handler);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    private static final Object getApplicationContextAdvice(
            InputMethodService ref,
            ApplicationAspect aspect,
            AroundClosure closure) {
        // A tracked ComponentTracker.realApplication, when set, is returned as is; only when it is
        // null does the service's own super application context come back, with a warning naming
        // its class.
        Object result = ComponentTracker.realApplication;
        if (result == null) {
            result = getApplicationContextBody(ref);
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + result.getClass().getCanonicalName());
        }
        return result;
    }

    private static final Context getApplicationContextBody(InputMethodService proxy) {
        return (Context) proxy.superGetApplicationContext();
    }

    /**
     * A static helper cannot call super, so this instance method exposes
     * super.getApplicationContext() to getApplicationContextBody.
     */
    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }

  private static final Object getSystemServiceBody(
      InputMethodService ref,
      String name,
      JoinPoint joinPoint) {
    return ref.ctx_getSystemService(name);
  }

  private static final Object getSystemServiceAdvice(
      InputMethodService ref,
      String name,
      JoinPoint joinPoint,
      ClipboardAspect aspect,
      String serviceName,
      AroundClosure closure,
      JoinPoint jp) {
    // The real service is fetched first so the clipboard handler can inspect it and decide whether
    // to substitute another value.
    Object systemService = getSystemServiceBody(ref, serviceName, joinPoint);
    Handler2.Result result = null;
    // With no clipboard handler registered, result stays null and the method falls through to the
    // platform lookup below.
    if (ClipboardAspect.getClipboardHandler() != null)
      result = ClipboardAspect.getClipboardHandler().getSystemService(jp.getThis(), serviceName, systemService);
    // A result with success false short-circuits and its value is returned in place of the
    // platform service; a null result or success true falls through.
    if ((result != null) && (!result.success))
      return result.value;
    return getSystemServiceBody(ref, serviceName, joinPoint);
  }

  private static final void onCreateBody(
      InputMethodService ref,
      JoinPoint jp) {
    // Exceptions from the platform onCreate are reported to PluginAspect.onException and then
    // rethrown unchanged; rethrowing the caught Exception compiles because ctx_onCreate declares
    // no checked exceptions.
    try {
      ref.ctx_onCreate();
    } catch (Exception e) {
      PluginAspect.getInstance().onException(e);
      throw e;
    }
  }

  private static final Object onCreateAdvice(
      InputMethodService ref,
      JoinPoint joinPoint,
      PluginAspect aspect,
      AroundClosure closure,
      JoinPoint jp) {
    // The Method and target are resolved up front because both hook phases and the
    // replacement-argument path need them.
    Signature signature = jp.getSignature();
    Method method = aspect.getMethod2(signature);
    Object object = jp.getThis();
    TimingHook timingHook;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      // Without an annotation no plugin is loaded and no hook runs; onCreate proceeds as on the
      // platform.
      if (annotation == null) {
        onCreateBody(ref, joinPoint);
        return null;
      }
      String plugin = annotation.plugin();
      // The plugin is loaded before its handler is fetched by the plugin name from this holder;
      // the cast means a handler of another type throws ClassCastException here.
      aspect.loadPlugin(plugin, object, annotation);
      timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, plugin);
      // A missing handler is logged and the platform onCreate still runs, so the service starts
      // without hooks.
      if (timingHook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
        onCreateBody(ref, joinPoint);
        return null;
      }
    } catch (IncompatibleClassChangeError err) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // The BEFORE phase gets the original arguments and no prior result.
    Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, object, method, jp.getArgs(), null);
    boolean callBody;
    // A null BEFORE result means the handler declined: the platform onCreate runs and the AFTER
    // phase is skipped.
    if (result == null) {
      result = new Handler2.Result();
      onCreateBody(ref, joinPoint);
      result.value = null;
      callBody = false;
    } else {
      // handled decides whether AFTER runs; success decides whether anything runs. For example
      // handled true, success true, arguments null runs the platform onCreate then AFTER; handled
      // false, success false runs nothing and returns what BEFORE put in value.
      callBody = result.handled;
      if (result.success) {
        // Replacement arguments are applied by reflecting on the resolved Method; a failure is
        // stored in result.exception instead of being thrown, leaving value as BEFORE set it.
        if (result.arguments != null) {
          try {
            result.value = method.invoke(object, result.arguments);
          } catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            result.exception = e;
          }
        } else {
          // onCreate returns void, so the value is forced to null after the platform call.
          onCreateBody(ref, joinPoint);
          result.value = null;
        }
      }
    }
    // AFTER receives the whole result, including any stored exception, and its return replaces it;
    // a null return would make the final read throw NullPointerException.
    if (callBody) {
      result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, object, method, jp.getArgs(), result);
    }
    return result.value;
  }

  // openOrCreateDatabase
  private static final SQLiteDatabase openOrCreateDatabaseBody(
          InputMethodService ref,
          String name,
          int mode,
          SQLiteDatabase.CursorFactory factory,
          JoinPoint joinPoint) {
    // Failures of the platform open are reported to PluginAspect.onException and rethrown
    // unchanged.
    try {
      return ref.ctx_openOrCreateDatabase(name, mode, factory);
    } catch (Exception e) {
      PluginAspect.getInstance().onException(e);
      throw e;
    }
  }

  /**
   * Same decision sequence as onCreateAdvice, except that the opened SQLiteDatabase becomes the
   * result value and the fallback paths return it directly.
   */
  private static final Object openOrCreateDatabaseAdvice(
          InputMethodService ref,
          String name,
          int mode,
          SQLiteDatabase.CursorFactory factory,
          JoinPoint joinPoint,
          PluginAspect aspect,
          AroundClosure closure,
          JoinPoint jp) {
    Signature signature = jp.getSignature();
    Method method = aspect.getMethod2(signature);
    Object object = jp.getThis();
    TimingHook timingHook;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        // No annotation: the database is opened with the caller's name, mode and factory and
        // returned without any hook.
        return openOrCreateDatabaseBody(ref, name, mode, factory, joinPoint);
      }
      String plugin = annotation.plugin();
      aspect.loadPlugin(plugin, object, annotation);
      timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, plugin);
      if (timingHook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
        return openOrCreateDatabaseBody(ref, name, mode, factory, joinPoint);
      }
    } catch (IncompatibleClassChangeError err) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // BEFORE sees the boxed mode inside jp.getArgs(), while the body still uses the primitive
    // parameter.
    Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, object, method, jp.getArgs(), null);
    boolean callBody;
    // Example: a null BEFORE result opens the database with the original arguments, returns it and
    // skips AFTER.
    if (result == null) {
      result = new Handler2.Result();
      result.value = openOrCreateDatabaseBody(ref, name, mode, factory, joinPoint);
      callBody = false;
    } else {
      callBody = result.handled;
      // With success false no database is opened; whatever BEFORE placed in value is returned,
      // subject to AFTER if handled is true.
      if (result.success) {
        if (result.arguments != null) {
          try {
            result.value = method.invoke(object, result.arguments);
          } catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            result.exception = e;
          }
        } else {
          // success true without replacement arguments opens the database with the caller's
          // original arguments.
          result.value = openOrCreateDatabaseBody(ref, name, mode, factory, joinPoint);
        }
      }
    }
    if (callBody) {
      // AFTER can swap the database or its value for another result before it is returned.
      result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, object, method, jp.getArgs(), result);
    }
    return result.value;
  }

  // openOrCreateDatabase with DatabaseErrorHandler
  private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(
          InputMethodService ref,
          String name,
          int mode,
          SQLiteDatabase.CursorFactory factory,
          DatabaseErrorHandler errorHandler,
          JoinPoint joinPoint) {
    // Same reporting and rethrow as the three-argument body, passing the caller's
    // DatabaseErrorHandler through.
    try {
      return ref.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
    } catch (Exception e) {
      PluginAspect.getInstance().onException(e);
      throw e;
    }
  }

  /**
   * Mirrors openOrCreateDatabaseAdvice with the extra DatabaseErrorHandler, which also appears as
   * the fourth element of jp.getArgs() for both hook phases.
   */
  private static final Object openOrCreateDatabaseWithHandlerAdvice(
          InputMethodService ref,
          String name,
          int mode,
          SQLiteDatabase.CursorFactory factory,
          DatabaseErrorHandler errorHandler,
          JoinPoint joinPoint,
          PluginAspect aspect,
          AroundClosure closure,
          JoinPoint jp) {
    Signature signature = jp.getSignature();
    Method method = aspect.getMethod2(signature);
    Object object = jp.getThis();
    TimingHook timingHook;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        return openOrCreateDatabaseWithHandlerBody(ref, name, mode, factory, errorHandler, joinPoint);
      }
      String plugin = annotation.plugin();
      aspect.loadPlugin(plugin, object, annotation);
      timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) object, plugin);
      if (timingHook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
        return openOrCreateDatabaseWithHandlerBody(ref, name, mode, factory, errorHandler, joinPoint);
      }
    } catch (IncompatibleClassChangeError err) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // Handlers see the error handler among the arguments and can replace it through
    // result.arguments.
    Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, object, method, jp.getArgs(), null);
    boolean callBody;
    if (result == null) {
      result = new Handler2.Result();
      result.value = openOrCreateDatabaseWithHandlerBody(ref, name, mode, factory, errorHandler, joinPoint);
      callBody = false;
    } else {
      callBody = result.handled;
      if (result.success) {
        // Replacement arguments must match the four-parameter signature resolved from the static
        // part, or Method.invoke fails and the exception is stored in the result.
        if (result.arguments != null) {
          try {
            result.value = method.invoke(object, result.arguments);
          } catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            result.exception = e;
          }
        } else {
          // success true without replacement arguments opens the database with the caller's four
          // original arguments.
          result.value = openOrCreateDatabaseWithHandlerBody(ref, name, mode, factory, errorHandler, joinPoint);
        }
      }
    }
    // As in the other advice, AFTER runs only when BEFORE set handled, and its return value
    // replaces the result.
    if (callBody) {
      result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, object, method, jp.getArgs(), result);
    }
    return result.value;
  }

}
