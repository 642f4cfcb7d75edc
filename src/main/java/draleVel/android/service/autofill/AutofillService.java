/*
 * Routes onCreate, both openOrCreateDatabase overloads, getSystemService and getApplicationContext
 * of the platform autofill service through hook logic before the inherited implementation runs.
 * Each overriding method builds a JoinPoint from a static part prepared at class load and passes
 * it to a private static advice method. That advice consults a plugin handler (PluginAspect with
 * TimingHook), the clipboard handler, or ComponentTracker.realApplication, and reaches the real
 * behaviour through a Body helper that calls a ctx_ method, which calls super. The three public
 * fields hold per-instance handler, object and lock state that PluginAspect reads and writes
 * through the interface accessors.
 */
package draleVel.android.service.autofill;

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
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * When the advice methods obtain a CtxPluginAnnotation through getAnnotation2, its plugin() string
 * is the name passed to loadPlugin and then to getHandlerByName to find the TimingHook.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
/** @see android.service.autofill.AutofillService 
 */
public abstract class AutofillService extends android.service.autofill.AutofillService implements com.pelvaro.mdx.hooks.ContextHolder {
  /**
   * Per-instance state behind getHandler/setHandler. It is cleared in the constructor and
   * otherwise changed only through PluginAspect.
   */
  public com.pelvaro.mdx.hooks.Handler2 handler;
  public Object obj;


  /**
   * Set by PluginAspect.initCtxLock in the constructor, so it is in place before onCreate or any
   * accessor is reached.
   */
  public Object ctxLock;

  /**
   * These six get/set pairs are the only paths the ContextHolder contract gives PluginAspect to
   * the three fields above. They read and assign directly, with no locking of their own.
   */
  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() { return this.ctxLock; }
  @Override
  public com.pelvaro.mdx.hooks.Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() { return this.handler; }
  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() { return this.obj; }
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object o) {this.ctxLock = o;}
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(com.pelvaro.mdx.hooks.Handler2 h) {this.handler = h;}
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object o) {this.obj = o;}



  
  /**
   * super() must come first, as Java requires. The three PluginAspect calls then reset the hook
   * state before the platform can call onCreate.
   */
  public AutofillService() {
    super();
    PluginAspect.clearHandler(this);
    PluginAspect.clearObject(this);
    PluginAspect.initCtxLock(this);
  }
  
  /**
   * The ctx_ methods call super directly, so the Body helpers reach the inherited behaviour
   * without re-entering the overriding methods and their advice, which would otherwise recurse.
   */
  public Object ctx_getSystemService(String name) {
    return super.getSystemService(name);
  }
  
  public void ctx_onCreate() {
    super.onCreate();
  }
  
  public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
    return super.openOrCreateDatabase(name, mode, factory);
  }
  
  public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
    return super.openOrCreateDatabase(name, mode, factory, errorHandler);
  }
  
  /**
   * Returns ComponentTracker.realApplication when it is set and the inherited context otherwise.
   * The cast fails with ClassCastException if realApplication holds a non-Context.
   */
  @Override
  public Context getApplicationContext() {
    return (Context) getApplicationContextAdvice(this, com.pelvaro.APIContainment.aspects.ApplicationAspect.aspectOf(), null);
  }

  @Override
  public com.pelvaro.mdx.hooks.Handler2 getHandler(String tag) {
    // Both handler and object accessors delegate to PluginAspect's synchronized helpers with this
    // instance as the holder.
    return PluginAspect.getHandlerSynchronized(this, tag);
  }

  @Override
  public Object getObjectContext() {
    return PluginAspect.getObjectSynchronized(this);
  }
  
  @Override
  public Object getSystemService(String name) {
    // The name is passed twice: once as the join point argument and once as serviceName, and the
    // advice queries the service with serviceName.
    JoinPoint jp = Factory.makeJP(getSystemServicePoint, this, this, name);
    return getSystemServiceAdvice(this, name, jp, com.pelvaro.APIContainment.aspects.ClipboardAspect.aspectOf(), name, null, jp);
  }

  @Override
  @InterceptMethod(wrap=true)
  public void onCreate() {
    // The join point's signature is what onCreateAdvice uses to look up both the reflective Method
    // and the plugin annotation.
    JoinPoint jp = Factory.makeJP(onCreatePoint, this, this);
    onCreateAdvice(this, jp, PluginAspect.aspectOf(), null, jp);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
    // The int mode is boxed into the argument array so that adviceJoinPoint.getArgs() can hand all
    // three arguments to the TimingHook as Objects.
    JoinPoint jp = Factory.makeJP(openOrCreateDatabasePoint, this, this, new Object[]{name, Conversions.intObject(mode), factory});
    // The cast throws ClassCastException if a hook returned a non-SQLiteDatabase value.
    return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, name, mode, factory, jp, PluginAspect.aspectOf(), null, jp);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
    // The argument order must match the four-type signature built for
    // openOrCreateDatabaseWithHandlerPoint in initJoinPoints.
    JoinPoint jp = Factory.makeJP(openOrCreateDatabaseWithHandlerPoint, this, this, new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
    return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, name, mode, factory, errorHandler, jp, PluginAspect.aspectOf(), null, jp);
  }

  @Override
  public void setHandler(String tag, com.pelvaro.mdx.hooks.Handler2 newHandler) {
    PluginAspect.setHandlerSynchronized(this, tag, newHandler);
  }

  @Override
  public void setObjectContext(Object o) {
    PluginAspect.setObjectSynchronized(this, o);
  }
  
  /**
   * These four activity-start overrides pass straight to super without any join point or advice.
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
  
  /**
   * Like the ctx_ methods, these call super directly and bypass the overriding methods and their
   * advice.
   */
  public Object super_ctx_getSystemService(String name) {
    return super.getSystemService(name);
  }
  
  public void super_ctx_onCreate() {
    super.onCreate();
  }
  
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
    return super.openOrCreateDatabase(name, mode, factory);
  }
  
  public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
    return super.openOrCreateDatabase(name, mode, factory, errorHandler);
  }

  /**
   * A static helper cannot use super, so getApplicationContextBody reaches the inherited
   * getApplicationContext through this private bridge.
   */
  private Context superGetApplicationContext() {
    return super.getApplicationContext();
  }
  
  /**
   * Each static part describes one method-execution signature. Factory.makeJP combines it with
   * this instance and the call's arguments on every call.
   */
  private static JoinPoint.StaticPart getSystemServicePoint;
  private static JoinPoint.StaticPart onCreatePoint;
  private static JoinPoint.StaticPart openOrCreateDatabasePoint;
  private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerPoint;
  /**
   * Reports any exception from the real onCreate to PluginAspect.onException and rethrows it
   * unchanged. The method needs no throws clause because Java's precise rethrow sees that only
   * unchecked exceptions can reach the catch.
   */
  private static final void onCreateBody(AutofillService service, JoinPoint point) {
  try {
      service.ctx_onCreate();
  } catch (Exception e) {
  PluginAspect.aspectOf().onException(e);
  throw e;
  }
  }
  static {
  // Runs at class load, so all four static parts are non-null before any instance method builds a
  // join point.
  initJoinPoints();
  }

  private static void initJoinPoints() {
  Factory factory = new Factory("<Unknown>", AutofillService.class);
  // Each makeMethodSig lists parameter types and names as colon-separated strings, both empty here
  // because onCreate takes no arguments.
  onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.service.autofill.AutofillService", "", "", "", "void"), 0);
  openOrCreateDatabasePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.autofill.AutofillService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
  openOrCreateDatabaseWithHandlerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.autofill.AutofillService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
  getSystemServicePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.autofill.AutofillService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
  }

  private static final Context getApplicationContextBody(AutofillService service) {
  return (Context) service.superGetApplicationContext();
  }

  /**
   * Same exception reporting as onCreateBody, but it returns the opened database so the advice can
   * store it in result.value.
   */
  private static final SQLiteDatabase openOrCreateDatabaseBody(AutofillService service, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint point) {
  try {
      return (SQLiteDatabase) service.ctx_openOrCreateDatabase(name, mode, factory);
  } catch (Exception e) {
  PluginAspect.aspectOf().onException(e);
  throw e;
  }
  }

  private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(AutofillService service, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint point) {
  try {
      return (SQLiteDatabase) service.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
  } catch (Exception e) {
  PluginAspect.aspectOf().onException(e);
  throw e;
  }
  }

  /**
   * Unlike the other Body helpers, it does not report exceptions to PluginAspect; they propagate
   * directly.
   */
  private static final Object getSystemServiceBody(AutofillService service, String name, JoinPoint point) {
  return (Object) service.ctx_getSystemService(name);
  }

  private static final Object getApplicationContextAdvice(AutofillService service, ApplicationAspect aspect, org.aspectj.runtime.internal.AroundClosure closure) {
  // Whenever ComponentTracker.realApplication is set, it is returned instead of the inherited application
  // context, and the cast in getApplicationContext then applies to it. The warning is logged only
  // on the fallback path.
  Object sApp = ComponentTracker.realApplication;
  if (sApp == null) {
  sApp = getApplicationContextBody(service);
  LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + sApp.getClass().getCanonicalName());
  }
  return sApp;
  }

  /**
   * Without an annotation or a registered handler, the real onCreate runs directly. Otherwise the
   * TimingHook gets a BEFORE call, and the Handler2.Result it returns decides what happens next. A
   * null result means the original runs and AFTER is skipped. With success and replacement
   * arguments, m is invoked reflectively with those arguments. With success and no arguments, the
   * original runs. Without success, nothing runs. If handled is true, AFTER receives the BEFORE
   * result and its return replaces it.
   */
  private static final Object onCreateAdvice(AutofillService service, JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure closure, JoinPoint adviceJoinPoint) {
  Object ret = null;
  org.aspectj.lang.Signature sig = adviceJoinPoint.getSignature();
  Method m = aspect.getMethod2(sig);
  Object obj = adviceJoinPoint.getThis();
  try {
  Handler2.Result result;
  CtxPluginAnnotation ctxPlugin = aspect.getAnnotation2(sig);
  if (ctxPlugin == null) {
  onCreateBody(service, jp);
  } else {
  String pluginName = ctxPlugin.plugin();
  aspect.loadPlugin(pluginName, obj, ctxPlugin);
  TimingHook th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)obj, pluginName);
  if (th == null) {
  LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
  onCreateBody(service, jp);
  } else {
  // result and result2 alias the same object until AFTER replaces result, so AFTER always sees the
  // BEFORE result with any value or exception written into it.
  Handler2.Result result2 = result = (Handler2.Result)th.invoke(TimingHook.HookPhase.BEFORE, obj, m, adviceJoinPoint.getArgs(), null);
  boolean post = false;
  if (result2 == null) {
  result2 = result = new Handler2.Result();
  onCreateBody(service, jp);
  result.value = null;
  } else {
  post = result2.handled;
  if (result.success) {
  if (result.arguments != null) {
  try {
                               // An exception from the reflective call is logged and stored in
                               // result.exception rather than thrown. The caller only sees
                               // result.value.
                               result.value = m.invoke(obj, result.arguments);
                          } catch (Exception e) {
                              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                              result.exception = e;
                          }
  } else {
  // For example, BEFORE returning success=true, arguments=null, handled=true runs the real
  // onCreate here and then still calls the AFTER phase.
  onCreateBody(service, jp);
  result.value = null;
  }
  }
  }
  if (post) {
  result = (Handler2.Result)th.invoke(TimingHook.HookPhase.AFTER, obj, m, adviceJoinPoint.getArgs(), result2);
  }
  ret = result.value;
  }
  }
  } catch (IncompatibleClassChangeError e) {
  LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
  throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }
  return ret;
  }

  /**
   * Follows the same decision flow as onCreateAdvice, but every path that runs the real call
   * stores the opened database in ret or result.value. If success is false, the database is never
   * opened and ret is whatever value the handler set.
   */
  private static final Object openOrCreateDatabaseAdvice(AutofillService service, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure closure, JoinPoint adviceJoinPoint) {
  Object ret = null;
  org.aspectj.lang.Signature sig = adviceJoinPoint.getSignature();
  Method m = aspect.getMethod2(sig);
  Object obj = adviceJoinPoint.getThis();
  try {
  Handler2.Result result;
  CtxPluginAnnotation ctxPlugin = aspect.getAnnotation2(sig);
  if (ctxPlugin == null) {
  ret = openOrCreateDatabaseBody(service, name, mode, factory, jp);
  } else {
  String pluginName = ctxPlugin.plugin();
  aspect.loadPlugin(pluginName, obj, ctxPlugin);
  TimingHook th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)obj, pluginName);
  if (th == null) {
  LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
  ret = openOrCreateDatabaseBody(service, name, mode, factory, jp);
  } else {
  Handler2.Result result2 = result = (Handler2.Result)th.invoke(TimingHook.HookPhase.BEFORE, obj, m, adviceJoinPoint.getArgs(), null);
  boolean post = false;
  if (result2 == null) {
  result2 = result = new Handler2.Result();
  result.value = openOrCreateDatabaseBody(service, name, mode, factory, jp);
  } else {
  post = result2.handled;
  if (result.success) {
  if (result.arguments != null) {
  try {
                               result.value = m.invoke(obj, result.arguments);
                          } catch (Exception e) {
                              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                              result.exception = e;
                          }
  } else {
  result.value = openOrCreateDatabaseBody(service, name, mode, factory, jp);
  }
  }
  }
  if (post) {
  result = (Handler2.Result)th.invoke(TimingHook.HookPhase.AFTER, obj, m, adviceJoinPoint.getArgs(), result2);
  }
  ret = result.value;
  }
  }
  } catch (IncompatibleClassChangeError e) {
  LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
  throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }
  return ret;
  }

  /**
   * Identical to openOrCreateDatabaseAdvice except that errorHandler is passed through to the real
   * call. The argument array the hook sees therefore has four entries.
   */
  private static final Object openOrCreateDatabaseWithHandlerAdvice(AutofillService service, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint jp, PluginAspect aspect, org.aspectj.runtime.internal.AroundClosure closure, JoinPoint adviceJoinPoint) {
  Object ret = null;
  org.aspectj.lang.Signature sig = adviceJoinPoint.getSignature();
  Method m = aspect.getMethod2(sig);
  Object obj = adviceJoinPoint.getThis();
  try {
  Handler2.Result result;
  CtxPluginAnnotation ctxPlugin = aspect.getAnnotation2(sig);
  if (ctxPlugin == null) {
  ret = openOrCreateDatabaseWithHandlerBody(service, name, mode, factory, errorHandler, jp);
  } else {
  String pluginName = ctxPlugin.plugin();
  aspect.loadPlugin(pluginName, obj, ctxPlugin);
  TimingHook th = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)obj, pluginName);
  if (th == null) {
  LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
  ret = openOrCreateDatabaseWithHandlerBody(service, name, mode, factory, errorHandler, jp);
  } else {
  Handler2.Result result2 = result = (Handler2.Result)th.invoke(TimingHook.HookPhase.BEFORE, obj, m, adviceJoinPoint.getArgs(), null);
  boolean post = false;
  if (result2 == null) {
  result2 = result = new Handler2.Result();
  result.value = openOrCreateDatabaseWithHandlerBody(service, name, mode, factory, errorHandler, jp);
  } else {
  post = result2.handled;
  if (result.success) {
  if (result.arguments != null) {
  try {
                               result.value = m.invoke(obj, result.arguments);
                          } catch (Exception e) {
                              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                              result.exception = e;
                          }
  } else {
  result.value = openOrCreateDatabaseWithHandlerBody(service, name, mode, factory, errorHandler, jp);
  }
  }
  }
  if (post) {
  result = (Handler2.Result)th.invoke(TimingHook.HookPhase.AFTER, obj, m, adviceJoinPoint.getArgs(), result2);
  }
  ret = result.value;
  }
  }
  } catch (IncompatibleClassChangeError e) {
  LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
  throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }
  return ret;
  }

  /**
   * The service is fetched once and that first value is offered to the clipboard handler. Suppose
   * the handler is absent, returns null, or returns success=true. Then super.getSystemService is
   * called a second time and that fresh value is returned. Only a non-null result with
   * success=false makes the handler's value win.
   */
  private static final Object getSystemServiceAdvice(AutofillService service, String name, JoinPoint jp, ClipboardAspect aspect, String serviceName, org.aspectj.runtime.internal.AroundClosure closure, JoinPoint adviceJoinPoint) {
  Handler2.Result result = null;
  Object ret = getSystemServiceBody(service, serviceName, jp);
  if (com.pelvaro.APIContainment.aspects.ClipboardAspect.getClipboardHandler() != null) {
  // getClipboardHandler is called a second time here rather than reusing the non-null value just
  // checked.
  result = com.pelvaro.APIContainment.aspects.ClipboardAspect.getClipboardHandler().getSystemService(adviceJoinPoint.getThis(), serviceName, ret);
  }
  if (result == null || result.success) {
  ret = getSystemServiceBody(service, serviceName, jp);
  } else {
  return result.value;
  }
  return ret;
  }

}
