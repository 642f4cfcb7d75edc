/*
 * Abstract base for a call-screening service that sends its onCreate, both openOrCreateDatabase
 * overloads, getSystemService and getApplicationContext through interceptor advice before the
 * platform implementation runs. A static initializer builds one join-point description per
 * intercepted method; each public override builds a join point from it and hands control to a
 * static advice method. For onCreate and the database overloads, the advice finds a plugin named
 * by the class annotation and asks its TimingHook whether to run the real call, run it with
 * replacement arguments, or skip it, then optionally calls the hook again afterwards. The platform
 * call itself is made through ctx_ helpers that call super directly, so the intercepting overrides
 * are not re-entered. Per-instance handler, object and lock fields back the ContextHolder accessor
 * methods.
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

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class CallScreeningService extends android.telecom.CallScreeningService implements ContextHolder {
   /**
    * Join-point descriptions filled by ajc$preClinit: index 0 is onCreate, 1 the three-argument
    * openOrCreateDatabase, 2 the four-argument overload and 3 getSystemService; each is read by
    * the matching override when it builds a join point.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;
   private static JoinPoint.StaticPart ajc$tjp_1;
   private static JoinPoint.StaticPart ajc$tjp_2;
   private static JoinPoint.StaticPart ajc$tjp_3;

   static {
      // Runs during class initialization, so every join-point part exists before any intercepted
      // override can pass it to Factory.makeJP.
      ajc$preClinit();
   }

   /**
    * Clears this instance's plugin handler and object context and sets up its lock before any
    * intercepted method can use them.
    */
   public CallScreeningService() {
      PluginAspect.clearHandler(this);
      PluginAspect.clearObject(this);
      PluginAspect.initCtxLock(this);
   }

   /**
    * Describes each intercepted method to Factory by modifier "1" (public), declaring type,
    * parameter types and names, and return type; the advice methods look up the reflective Method
    * and the plugin annotation from these signatures.
    */
   private static void ajc$preClinit() {
      Factory factory = new Factory("<Unknown>", CallScreeningService.class);
      ajc$tjp_0 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onCreate", "draleVel.android.telecom.CallScreeningService", "", "", "",
              "void"), 0);
      ajc$tjp_1 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.telecom.CallScreeningService",
              "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "",
              "android.database.sqlite.SQLiteDatabase"), 0);
      ajc$tjp_2 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.telecom.CallScreeningService",
              "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler",
              "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
      ajc$tjp_3 = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "getSystemService", "draleVel.android.telecom.CallScreeningService",
              "java.lang.String", "arg0", "", "java.lang.Object"), 0);
   }

   /**
    * Object slot that PluginAspect reads and writes through the accessor pair below.
    */
   public Object obj;
   @Override
   public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
       return this.obj;
   }
   @Override
   public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object newObj) {
       this.obj = newObj;
   }
   /**
    * Lock slot exposed to PluginAspect through the accessor pair below; the constructor calls
    * initCtxLock before any intercepted method runs.
    */
   public Object ctxLock;
   @Override
   public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
       return this.ctxLock;
   }
   @Override
   public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object newCtxLock) {
       this.ctxLock = newCtxLock;
   }


   /**
    * Handler slot exposed to PluginAspect through the accessor pair below.
    */
   public Handler2 handler;
   @Override
   public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
       return this.handler;
   }
   @Override
   public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 newHandler) {
       this.handler = newHandler;
   }

   /**
    * Calls super directly, so the platform database open is reached without going back through the
    * intercepting override; openOrCreateDatabase_aroundBody4 uses this path.
    */
   public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
       return (SQLiteDatabase)super.openOrCreateDatabase(name, mode, factory);
   }
   public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
      return (SQLiteDatabase)super.openOrCreateDatabase(name, mode, factory);
   }

   /**
    * Four-argument twin of the helper above, used by openOrCreateDatabase_aroundBody6 to pass the
    * error handler through to the platform.
    */
   public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
       return (SQLiteDatabase)super.openOrCreateDatabase(name, mode, factory, errorHandler);
   }
   public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
      return (SQLiteDatabase)super.openOrCreateDatabase(name, mode, factory, errorHandler);
   }

   /**
    * Reaches the platform service lookup directly; getSystemService_aroundBody8 uses it so the
    * advice does not recurse into the override.
    */
   public Object ctx_getSystemService(String name) {
       return (Object)super.getSystemService(name);
   }
   public Object super_ctx_getSystemService(String name) {
      return (Object)super.getSystemService(name);
   }

   /**
    * Calls the platform onCreate; calling this.onCreate() instead would re-enter onCreateAdvice
    * and recurse.
    */
   public void ctx_onCreate() {
       super.onCreate();
   }
   public void super_ctx_onCreate() {
      super.onCreate();
   }

   /**
    * Private route to the platform application context, used only when no real application is
    * tracked.
    */
   private Context superApplicationContext() {
      return super.getApplicationContext();
   }

   @Override
   public Context getApplicationContext() {
      // The result comes from getApplicationContextAdvice, which may substitute a tracked
      // application for the platform context.
      return (Context) getApplicationContextAdvice(this, ApplicationAspect.aspectOf(), null);
   }

   @Override
   public Handler2 getHandler(String name) {
      return PluginAspect.getHandlerSynchronized(this, name);
   }

   @Override
   public Object getObjectContext() {
      return PluginAspect.getObjectSynchronized(this);
   }

   @Override
   public Object getSystemService(String name) {
      // The join point uses this as both caller and target and carries the service name as its
      // single argument.
      JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, name);
      return getSystemServiceAdvice(this, name, point, ClipboardAspect.aspectOf(), name, null, point);
   }

   @Override
   @InterceptMethod(wrap = true)
   public void onCreate() {
      // onCreate is void, so the value returned by the advice is discarded.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
      onCreateAdvice(this, point, PluginAspect.aspectOf(), null, point);
   }

   @Override
   @InterceptMethod(wrap = true)
   public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
      // The mode is boxed with Conversions.intObject because the argument array holds Objects;
      // joinPoint.getArgs() later hands this same array to the hook.
      JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{name, Conversions.intObject(mode), factory});
      return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, name, mode, factory, point,
              PluginAspect.aspectOf(), null, point);
   }

   @Override
   @InterceptMethod(wrap = true)
   public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
           DatabaseErrorHandler errorHandler) {
      JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this,
              new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
      // The cast holds only if the advice returns a SQLiteDatabase or null; a hook that stores
      // another type in result.value makes this throw ClassCastException.
      return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, name, mode, factory, errorHandler, point,
              PluginAspect.aspectOf(), null, point);
   }

   @Override
   public void setHandler(String name, Handler2 newHandler) {
      PluginAspect.setHandlerSynchronized(this, name, newHandler);
   }

   @Override
   public void setObjectContext(Object context) {
      PluginAspect.setObjectSynchronized(this, context);
   }

   @Override
   public void startActivities(Intent[] intents) {
      // The startActivity and startActivities overrides pass straight to super with no
      // interception.
      super.startActivities(intents);
   }

   @Override
   public void startActivities(Intent[] intents, Bundle bundle) {
      super.startActivities(intents, bundle);
   }

   @Override
   public void startActivity(Intent intent) {
      super.startActivity(intent);
   }

   @Override
   public void startActivity(Intent intent, Bundle bundle) {
      super.startActivity(intent, bundle);
   }

   private static final Context getApplicationContext_aroundBody2(CallScreeningService thiz) {
      return (Context) thiz.superApplicationContext();
   }

   private static final Object getSystemService_aroundBody8(CallScreeningService thiz, String name, JoinPoint thisJoinPoint) {
      return (Object) thiz.ctx_getSystemService(name);
   }

   /**
    * Runs the real onCreate; any exception is reported to PluginAspect.onException and rethrown
    * unchanged, so the caller still sees the failure.
    */
   private static final void onCreate_aroundBody0(CallScreeningService thiz, JoinPoint thisJoinPoint) {
      try {
         thiz.ctx_onCreate();
      } catch (Exception e) {
         PluginAspect.aspectOf().onException(e);
         throw e;
      }
   }

   /**
    * Same report-and-rethrow wrapper as onCreate_aroundBody0, returning the database opened by the
    * platform.
    */
   private static final SQLiteDatabase openOrCreateDatabase_aroundBody4(CallScreeningService thiz, String name, int mode,
           SQLiteDatabase.CursorFactory factory, JoinPoint thisJoinPoint) {
      try {
         return (SQLiteDatabase) thiz.ctx_openOrCreateDatabase(name, mode, factory);
      } catch (Exception e) {
         PluginAspect.aspectOf().onException(e);
         throw e;
      }
   }

   /**
    * Error-handler overload of the wrapper above, with identical exception reporting.
    */
   private static final SQLiteDatabase openOrCreateDatabase_aroundBody6(CallScreeningService thiz, String name, int mode,
           SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint thisJoinPoint) {
      try {
         return (SQLiteDatabase) thiz.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
      } catch (Exception e) {
         PluginAspect.aspectOf().onException(e);
         throw e;
      }
   }


/* synthetic */    private static final Object onCreateAdvice( CallScreeningService thiz , JoinPoint thisJoinPoint, PluginAspect aspect , AroundClosure closure, JoinPoint joinPoint) {
          // Resolves the reflective Method and the plugin annotation for this signature; with no
          // annotation, or no handler registered under the plugin name, the real onCreate runs
          // unhooked and null is returned.
          Signature signature = joinPoint.getSignature();
          Method method = aspect.getMethod2(signature);
          Object playlist = joinPoint.getThis();
          TimingHook timingHook;
          try {
              CtxPluginAnnotation ctxPluginAnnotation = aspect.getAnnotation2(signature);
              if (ctxPluginAnnotation == null) {
                  onCreate_aroundBody0(thiz, thisJoinPoint);
                  return null;
              }
              String plugin = ctxPluginAnnotation.plugin();
              // The plugin is loaded before the handler lookup so that getHandlerByName can find a
              // handler registered under the same name.
              aspect.loadPlugin(plugin, playlist, ctxPluginAnnotation);
              timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) playlist, plugin);
              if (timingHook == null) {
                  LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + playlist.getClass().getCanonicalName());
                  onCreate_aroundBody0(thiz, thisJoinPoint);
                  return null;
              }
          } catch (IncompatibleClassChangeError e2) {
              LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
              throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
          }
          // The BEFORE phase gets the original arguments and no prior result; a null reply means
          // the real call runs normally and no AFTER phase follows.
          Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, playlist, method, joinPoint.getArgs(), null);
          boolean callAfter;
          if (result == null) {
              result = new Handler2.Result();
              onCreate_aroundBody0(thiz, thisJoinPoint);
              result.value = null;
              callAfter = false;
          } else {
              // handled decides whether AFTER runs; with success set, replacement arguments
              // re-invoke the method and null arguments run the real call, while with success
              // clear the real call is skipped and the hook's own value is kept.
              callAfter = result.handled;
              if (result.success) {
                  if (result.arguments != null) {
                      try {
                          // The replacement call goes through reflection on the holder; a failure
                          // is stored in result.exception instead of being thrown, so the AFTER
                          // phase can see it when handled is set.
                          result.value = method.invoke(playlist, result.arguments);
                      } catch (Exception e) {
                          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                          result.exception = e;
                      }
                  } else {
                      onCreate_aroundBody0(thiz, thisJoinPoint);
                      result.value = null;
                  }
              }
          }
          // The AFTER phase gets the finished result and may return a different one, whose value
          // is what the caller receives.
          if (callAfter) {
              result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, playlist, method, joinPoint.getArgs(), result);
          }
          return result.value;
      }


/* synthetic */    private static final Object openOrCreateDatabaseAdvice( CallScreeningService thiz , String str, int i, SQLiteDatabase.CursorFactory cursorFactory, JoinPoint thisJoinPoint, PluginAspect aspect , AroundClosure closure, JoinPoint joinPoint) {
          // Same decision flow as onCreateAdvice, but the opened database becomes result.value.
          // For example, a BEFORE reply with success and handled set and arguments {"a.db", 0,
          // null} invokes the method with those values, stores its return, and passes that result
          // to the AFTER phase.
          Signature signature = joinPoint.getSignature();
          Method method = aspect.getMethod2(signature);
          Object playlist = joinPoint.getThis();
          TimingHook timingHook;
          try {
              CtxPluginAnnotation ctxPluginAnnotation = aspect.getAnnotation2(signature);
              if (ctxPluginAnnotation == null) {
                  return openOrCreateDatabase_aroundBody4(thiz, str, i, cursorFactory, thisJoinPoint);
              }
              String plugin = ctxPluginAnnotation.plugin();
              aspect.loadPlugin(plugin, playlist, ctxPluginAnnotation);
              timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) playlist, plugin);
              if (timingHook == null) {
                  LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + playlist.getClass().getCanonicalName());
                  return openOrCreateDatabase_aroundBody4(thiz, str, i, cursorFactory, thisJoinPoint);
              }
          } catch (IncompatibleClassChangeError e2) {
              LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
              throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
          }
          Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, playlist, method, joinPoint.getArgs(), null);
          boolean callAfter;
          // A null BEFORE reply runs the real open and returns its database with no AFTER phase.
          if (result == null) {
              result = new Handler2.Result();
              result.value = openOrCreateDatabase_aroundBody4(thiz, str, i, cursorFactory, thisJoinPoint);
              callAfter = false;
          } else {
              callAfter = result.handled;
              if (result.success) {
                  if (result.arguments != null) {
                      try {
                          result.value = method.invoke(playlist, result.arguments);
                      } catch (Exception e) {
                          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                          result.exception = e;
                      }
                  } else {
                      result.value = openOrCreateDatabase_aroundBody4(thiz, str, i, cursorFactory, thisJoinPoint);
                  }
              }
          }
          if (callAfter) {
              result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, playlist, method, joinPoint.getArgs(), result);
          }
          return result.value;
      }


/* synthetic */    private static final Object openOrCreateDatabaseWithHandlerAdvice( CallScreeningService thiz , String str, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint thisJoinPoint, PluginAspect aspect , AroundClosure closure, JoinPoint joinPoint) {
          // Same flow as openOrCreateDatabaseAdvice, with the DatabaseErrorHandler passed through
          // as the fourth argument on each route to the platform call.
          Signature signature = joinPoint.getSignature();
          Method method = aspect.getMethod2(signature);
          Object playlist = joinPoint.getThis();
          TimingHook timingHook;
          try {
              CtxPluginAnnotation ctxPluginAnnotation = aspect.getAnnotation2(signature);
              if (ctxPluginAnnotation == null) {
                  return openOrCreateDatabase_aroundBody6(thiz, str, i, cursorFactory, databaseErrorHandler, thisJoinPoint);
              }
              String plugin = ctxPluginAnnotation.plugin();
              aspect.loadPlugin(plugin, playlist, ctxPluginAnnotation);
              timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) playlist, plugin);
              if (timingHook == null) {
                  LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + playlist.getClass().getCanonicalName());
                  return openOrCreateDatabase_aroundBody6(thiz, str, i, cursorFactory, databaseErrorHandler, thisJoinPoint);
              }
          } catch (IncompatibleClassChangeError e2) {
              LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
              throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
          }
          Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, playlist, method, joinPoint.getArgs(), null);
          boolean callAfter;
          // A null BEFORE reply opens the database normally and skips the AFTER phase.
          if (result == null) {
              result = new Handler2.Result();
              result.value = openOrCreateDatabase_aroundBody6(thiz, str, i, cursorFactory, databaseErrorHandler, thisJoinPoint);
              callAfter = false;
          } else {
              callAfter = result.handled;
              if (result.success) {
                  if (result.arguments != null) {
                      try {
                          result.value = method.invoke(playlist, result.arguments);
                      } catch (Exception e) {
                          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                          result.exception = e;
                      }
                  } else {
                      result.value = openOrCreateDatabase_aroundBody6(thiz, str, i, cursorFactory, databaseErrorHandler, thisJoinPoint);
                  }
              }
          }
          if (callAfter) {
              result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, playlist, method, joinPoint.getArgs(), result);
          }
          return result.value;
      }


/* synthetic */    private static final Object getSystemServiceAdvice( CallScreeningService thiz , String str, JoinPoint thisJoinPoint, ClipboardAspect clipboardAspect , String name, AroundClosure closure, JoinPoint joinPoint) {
          Handler2.Result result;
          // The platform service is fetched first so the clipboard handler can inspect it together
          // with the requested name.
          Object ret = getSystemService_aroundBody8(thiz, name, thisJoinPoint);
          // With no clipboard handler registered, result stays null and the platform path below is
          // taken.
          if (ClipboardAspect.getClipboardHandler() == null) {
              result = null;
          } else {
              result = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint.getThis(), name, ret);
          }
          // Only a result whose success is false substitutes its value; a null result or one with
          // success set fetches the platform service again and returns it. For example, a reply
          // with success false and value V returns V, while a null reply returns the second
          // lookup's result.
          if (result == null || result.success) {
              ret = getSystemService_aroundBody8(thiz, name, thisJoinPoint);
          } else {
              ret = result.value;
          }
          return ret;
      }


/* synthetic */    private static final Object getApplicationContextAdvice( CallScreeningService thiz , ApplicationAspect applicationAspect , AroundClosure closure) {
          // Prefers the application object tracked in ComponentTracker.realApplication; only when
          // it is null does the method fall back to the platform context and log a warning naming
          // the returned class.
          Object context = ComponentTracker.realApplication;
          if (context == null) {
              context = getApplicationContext_aroundBody2(thiz);
              LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
          }
          return context;
      }

}
