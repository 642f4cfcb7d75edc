/*
 * Wraps the platform TV input service so that onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext pass through aspect and plugin hooks before, or
 * instead of, the platform behavior. Each hooked override builds an AspectJ join point from a
 * static part prepared in the static initializer and hands it to a private static advice method.
 * For the annotated methods, the advice reads the class's plugin annotation, loads that plugin,
 * fetches its TimingHook and calls it in a BEFORE phase and, when the hook reports it handled the
 * call, an AFTER phase. The real work goes through ctx_ methods that call the superclass directly,
 * so the advice never re-enters the overrides. The constructor resets the handler and object slots
 * and creates the lock object that the PluginAspect helpers are given.
 */
package draleVel.android.media.tv;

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
 * The advice methods get a CtxPluginAnnotation through getAnnotation2 and use its plugin() value
 * both to load the plugin and to look up the handler. When none comes back, they run only the
 * original body.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class TvInputService extends android.media.tv.TvInputService implements ContextHolder {

  
/** INTERCEPTORS SECTION BEGIN **/

  public Object ctx_getSystemService(String name) {
      // Calls the superclass directly so that getSystemServiceBody reaches the platform service
      // without going back through the getSystemService override and its clipboard advice.
      return super.getSystemService(name);
  }
  

  /**
   * This and the other start-activity overrides only forward to the superclass and add no hook.
   */
  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
  }
  
  @Override
  public void startActivity(Intent intent, Bundle options) {
    super.startActivity(intent, options);
  }    
  
  @Override
  public void startActivities(Intent[] intents) {
    super.startActivities(intents);
  }
  
  @Override
  public void startActivities(Intent[] intents, Bundle options) {
    super.startActivities(intents, options);
  }

  /**
   * These super_ctx_ methods are public entry points that reach the platform implementation
   * directly, skipping the hooked overrides below.
   */
  public Object super_ctx_getSystemService(String name) {
      return super.getSystemService(name);
  }

  /**
   * Runs the platform onCreate without going through onCreateAdvice or any plugin handler.
   */
  public void super_ctx_onCreate() {
    super.onCreate();
  }

  public SQLiteDatabase super_ctx_openOrCreateDatabase(String nameValue, int modeValue, SQLiteDatabase.CursorFactory factoryValue) {
    return super.openOrCreateDatabase(nameValue, modeValue, factoryValue);
  }

  public SQLiteDatabase super_ctx_openOrCreateDatabase(String nameValue, int modeValue, SQLiteDatabase.CursorFactory factoryValue, DatabaseErrorHandler handlerValue) {
    return super.openOrCreateDatabase(nameValue, modeValue, factoryValue, handlerValue);
  }

//-------------------------------------------

// @ctxLock : Object used for lock control.
public Object ctxLock;
/**
 * Exposes ctxLock under the accessor names that the PluginAspect inter-type declaration for
 * ObjectContext requires, so the aspect can read and replace the field on this class.
 */
@Override
public  Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() { return ctxLock;};
@Override
public  void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object obj) {ctxLock = obj;};

// set/get object context - ContextHolder interface impl
public Object obj;
@Override
public  Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() { return obj;};
@Override
public  void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {this.obj = obj;};

/**
 * Reads go through PluginAspect.getObjectSynchronized rather than returning the obj field
 * directly, so every access to the object slot uses the aspect's helper.
 */
@Override
public  Object getObjectContext() {
  return PluginAspect.getObjectSynchronized(this);
};

@Override
public  void setObjectContext(Object obj) {
  PluginAspect.setObjectSynchronized(this, obj);
};

// set/get handler - ContextHolder interface impl
public Handler2 handler;
@Override
public  Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() { return handler;};
@Override
public  void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 obj) {this.handler = obj;};

/**
 * The advice methods find the hook with PluginAspect.getHandlerByName, using the plugin name from
 * the class annotation, so a handler must be stored under that same name to be found.
 */
@Override
public Handler2 getHandler(String name) {
  return PluginAspect.getHandlerSynchronized(this, name);
};

@Override
public void setHandler(String plugin, Handler2 handler) {
  PluginAspect.setHandlerSynchronized(this, plugin, handler);
};

/**
 * The instance must exist before the aspect can reset its slots, so super() runs first. Then the
 * handler and object slots are cleared and ctxLock is created. Until this point, all three fields
 * are null.
 */
public TvInputService()
{
  super();
// Signature: <init>()V
PluginAspect.clearHandler(this);

PluginAspect.clearObject(this);

// Signature: <init>()V
PluginAspect.initCtxLock(this);
}


/** INTERCEPTORS SECTION END **/



/** ORIGINAL METHODS **/


private Context ctx_getApplicationContext() {
  return super.getApplicationContext();
}

/**
 * Reached only from onCreateBody. Calling this.onCreate() here instead would re-enter
 * onCreateAdvice.
 */
public void ctx_onCreate() {
  super.onCreate();
}

/**
 * Used by openOrCreateDatabaseBody to open the database through the superclass, so the hooked
 * override is not entered a second time.
 */
public   SQLiteDatabase ctx_openOrCreateDatabase  (String nameValue, int modeValue, SQLiteDatabase.CursorFactory factoryValue){
  return super.openOrCreateDatabase(nameValue, modeValue, factoryValue);
}

public   SQLiteDatabase ctx_openOrCreateDatabase(String nameValue, int modeValue, SQLiteDatabase.CursorFactory factoryValue, DatabaseErrorHandler handlerValue){
  return super.openOrCreateDatabase(nameValue, modeValue, factoryValue, handlerValue);
}

//---------------------------------------
/** PLUGIN HOOKS**/
@Override
public Context getApplicationContext() {
  // Return (replacement) object.
  return (Context) TvInputService.getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
}


/**
 * this serves as both the executing object and the target, and there are no arguments. Because
 * onCreate is void, the value the advice returns is discarded.
 */
@Override
@InterceptMethod(wrap=true)
public void onCreate() {
 JoinPoint arg1 = Factory.makeJP(onCreateStaticPart, this, this);

 TvInputService.onCreateAdvice(this, arg1, PluginAspect.getInstance(), null, arg1);
}


/**
 * The int mode is boxed with Conversions.intObject so it fits in the Object[] of arguments. For
 * example, mode 0 becomes Integer 0, and that array is what the handler sees in its BEFORE and
 * AFTER calls.
 */
@Override
@InterceptMethod(wrap=true)
public SQLiteDatabase openOrCreateDatabase(String arg2, int arg3, SQLiteDatabase.CursorFactory arg4) {
 JoinPoint jp = Factory.makeJP(openOrCreateDatabaseStaticPart, this, this, new Object[] { arg2, Conversions.intObject(arg3), arg4 });

  return (SQLiteDatabase)TvInputService.openOrCreateDatabaseAdvice(this, arg2, arg3, arg4, jp, PluginAspect.getInstance(), null, jp);
}


/**
 * Uses its own static part, so the handler and getMethod2 see the four-parameter signature rather
 * than the three-parameter one.
 */
@Override
@InterceptMethod(wrap=true)
public SQLiteDatabase openOrCreateDatabase(String arg2, int arg3, SQLiteDatabase.CursorFactory arg4, DatabaseErrorHandler arg5) {
  JoinPoint jp = Factory.makeJP(openOrCreateDatabaseWithHandlerStaticPart, this, this, new Object[] { arg2, Conversions.intObject(arg3), arg4, arg5 });

  return (SQLiteDatabase)TvInputService.openOrCreateDatabaseWithHandlerAdvice(this, arg2, arg3, arg4, arg5, jp, PluginAspect.getInstance(), null, jp);
}


/**
 * Carries no InterceptMethod annotation and goes to the clipboard aspect instead of the plugin
 * handler flow.
 */
@Override
public Object getSystemService(String name) {
  JoinPoint jp = Factory.makeJP(getSystemServiceStaticPart, this, this, name);
  return TvInputService.getSystemServiceAdvice(this, name, jp, ClipboardAspect.getInstance(), name, null, jp);
}


//---------------------------------------------------------------------------------------------------------------------------------
/** STATIC ADVICES and METHODS **/
private static final Object getApplicationContextAdvice(TvInputService thizz, ApplicationAspect aa, AroundClosure arg2) {
  // Get execution object.
  Object result = ComponentTracker.realApplication;
  // Once ComponentTracker.realApplication is set, that object is returned and the platform is
  // never asked. Only when it is null does the code fall back to the superclass context and log
  // its class name.
  if (result == null) {
    // Call real method.
    result =thizz. getApplicationContextBody(thizz);
    LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + result.getClass().getCanonicalName());
  }

  return result;
}


/**
 * Goes through ctx_getApplicationContext, which calls super, so the overridden
 * getApplicationContext is not entered again.
 */
private static  Context getApplicationContextBody(TvInputService atvinp) {
  Context context = atvinp.ctx_getApplicationContext();
  return context;
}


// Routes onCreate through the plugin handler named by the class annotation, if any.
private static final Object onCreateAdvice(TvInputService aisdk, JoinPoint jp_OrigCall, PluginAspect pluginaspect, AroundClosure arg3, JoinPoint ajc$this_jp) {
  Object result = null;

  // Get method and target.
  Signature signature = (Signature)ajc$this_jp.getSignature();
  // The resolved Method is passed to the handler and is also the method invoked reflectively when
  // the handler supplies replacement arguments.
  Method method = pluginaspect.getMethod2(signature);
  Object target = ajc$this_jp.getThis();
  boolean replacementByPlugin = false;
  TimingHook hook;

  try {
    CtxPluginAnnotation ctxPlugin = pluginaspect.getAnnotation2(signature);

    // With no annotation there is no plugin to consult: the original onCreate runs and null is
    // returned.
    if (ctxPlugin == null) {
      TvInputService.onCreateBody(aisdk, jp_OrigCall);
      return result;
    }

    // Load plugin.
    String plugin = ctxPlugin.plugin();

    // Loading comes before the lookup so that the lookup can find a handler the load registers for
    // this target.
    pluginaspect.loadPlugin(plugin, target, ctxPlugin);
    // Get handler.
    hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);

    // A plugin that registers no handler does not block the call. The class name is logged and the
    // original body runs unhooked.
    if (hook == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
      TvInputService.onCreateBody(aisdk, jp_OrigCall);
      return result;
    }
  } catch (java.lang.IncompatibleClassChangeError error) {
    // Logs the signature and throws a new error carrying a fixed message, without attaching the
    // caught error as its cause.
    LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
    throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  // Handle pre-method call.
  Handler2.Result plr = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, (Method)method, ajc$this_jp.getArgs(), (Handler2.Result)null);

  // A null BEFORE result means the handler declined. The original runs, a fresh Result holds the
  // outcome, and no AFTER phase follows because replacementByPlugin stays false.
  if (plr == null) {
    replacementByPlugin = false;
    plr = new Handler2.Result();
    TvInputService.onCreateBody(aisdk, jp_OrigCall);

    plr.value = null;
  } else { // Plugin handled.
    // The handled flag alone decides whether the AFTER phase runs, whatever success says.
    replacementByPlugin = plr.handled;

    // If success is false, neither the original nor a replacement runs. For example,
    // Result{handled=true, success=false, value=X} skips the body, goes to AFTER, and ends with X.
    if (plr.success) {
      if (plr.arguments != null) {
        try {
          plr.value = method.invoke(target, plr.arguments);
        } catch (Exception exception) {
          // A failure of the reflective call with replacement arguments is stored in
          // plr.exception, not thrown, so the AFTER phase can still see it.
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
          plr.exception = exception;
        }
      } else {
        TvInputService.onCreateBody(aisdk, jp_OrigCall);
        plr.value = null;
      }
    }
  }

  // Handle post-method call.
  if (replacementByPlugin) {
    // The AFTER phase gets the original arguments plus the result built so far, and whatever it
    // returns replaces plr.
    plr = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, (Method)method, ajc$this_jp.getArgs(), plr);
  }

  result = plr.value;

  return result;
}


/**
 * The exception is reported to PluginAspect.onException and then rethrown unchanged, so callers
 * still see it.
 */
private static final  void onCreateBody(TvInputService aisdk, JoinPoint ajc$this_jp) {
  try {
    aisdk.ctx_onCreate();
  } catch (Exception exception) {
    PluginAspect.getInstance().onException(exception);
    throw exception;
  }
}


/**
 * Follows the same decision path as onCreateAdvice, except that the database returned by the
 * original call becomes the result value.
 */
private static final Object openOrCreateDatabaseAdvice(TvInputService aisdk, String arg1, int arg2, SQLiteDatabase.CursorFactory arg3, JoinPoint jp_OrigCall, PluginAspect pluginaspect, AroundClosure arg6, JoinPoint ajc$this_jp) { 
  Object result = null;

  // Get method and target.
  Signature signature = (Signature)ajc$this_jp.getSignature();
  Method method = pluginaspect.getMethod2(signature);
  Object target = ajc$this_jp.getThis();
  boolean replacementByPlugin = false;
  TimingHook hook;

  try {
    CtxPluginAnnotation ctxPlugin = pluginaspect.getAnnotation2(signature);

    if (ctxPlugin == null) {
      result =TvInputService.openOrCreateDatabaseBody(aisdk, arg1, arg2, arg3, jp_OrigCall);
      return result;
    }

    // Load plugin.
    String plugin = ctxPlugin.plugin();

    pluginaspect.loadPlugin(plugin, target, ctxPlugin);
    // Get handler.
    hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);

    if (hook == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
      result =TvInputService.openOrCreateDatabaseBody(aisdk, arg1, arg2, arg3, jp_OrigCall);
      return result;
    }
  } catch (IncompatibleClassChangeError error) {
    LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  // Handle pre-method call.
  Handler2.Result plr = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, (Method)method, ajc$this_jp.getArgs(), (Handler2.Result)null);

  // When the handler declines, the database opened by the superclass is what the caller receives.
  if (plr == null) {
    replacementByPlugin = false;
    plr = new Handler2.Result();

    plr.value = TvInputService.openOrCreateDatabaseBody(aisdk, arg1, arg2, arg3, jp_OrigCall);
  } else { // Plugin handled.
    replacementByPlugin = plr.handled;

    // When success is false, the caller gets whatever value the handler put in the Result, and no
    // database is opened here.
    if (plr.success) {
      if (plr.arguments != null) {
        try {
          plr.value = method.invoke(target, plr.arguments);
        } catch (Exception exception) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
          plr.exception = exception;
        }
      } else {
        plr.value = TvInputService.openOrCreateDatabaseBody(aisdk, arg1, arg2, arg3, jp_OrigCall);
      }
    }
  }

  // Handle post-method call.
  if (replacementByPlugin) {
    plr = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, (Method)method, ajc$this_jp.getArgs(), plr);
  }

  result = plr.value;

  return result;
}


/**
 * Any exception from the superclass open is reported to PluginAspect.onException and then
 * rethrown.
 */
private static final SQLiteDatabase openOrCreateDatabaseBody(TvInputService aisdk, String arg1, int arg2, SQLiteDatabase.CursorFactory arg3, JoinPoint jp_OrigCall) {
  try {
    SQLiteDatabase ret = aisdk.ctx_openOrCreateDatabase(arg1, arg2, arg3);
    return ret;
  } catch (Exception exception) {
    PluginAspect.getInstance().onException(exception);
    throw exception;
  }
}


/**
 * Same flow as openOrCreateDatabaseAdvice, with the DatabaseErrorHandler carried through to every
 * path that opens the database.
 */
private static final Object openOrCreateDatabaseWithHandlerAdvice(TvInputService aisdk, String arg1, int arg2, SQLiteDatabase.CursorFactory arg3, DatabaseErrorHandler arg4, JoinPoint jp_OrigCall, PluginAspect pluginaspect, AroundClosure arg7, JoinPoint ajc$this_jp) { 

  Object result = null;

  // Get method and target.
  Signature signature = (Signature)ajc$this_jp.getSignature();
  Method method = pluginaspect.getMethod2(signature);
  Object target = ajc$this_jp.getThis();
  boolean replacementByPlugin = false;
  TimingHook hook;

  try {
    CtxPluginAnnotation ctxPlugin = pluginaspect.getAnnotation2(signature);

    if (ctxPlugin == null) {
      result = TvInputService.openOrCreateDatabaseWithHandlerBody(aisdk, arg1, arg2, arg3, arg4, jp_OrigCall);
      return result;
    }

    // Load plugin.
    String plugin = ctxPlugin.plugin();

    pluginaspect.loadPlugin(plugin, target, ctxPlugin);
    // Get handler.
    hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);

    if (hook == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
      result = TvInputService.openOrCreateDatabaseWithHandlerBody(aisdk, arg1, arg2, arg3, arg4, jp_OrigCall);
      return result;
    }
  } catch (java.lang.IncompatibleClassChangeError error) {
    LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
    throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  // Handle pre-method call.
  Handler2.Result plr = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, (Method)method, ajc$this_jp.getArgs(), (Handler2.Result)null);

  if (plr == null) {
    replacementByPlugin = false;
    plr = new Handler2.Result();

    plr.value = TvInputService.openOrCreateDatabaseWithHandlerBody(aisdk, arg1, arg2, arg3, arg4, jp_OrigCall);
  } else { // Plugin handled.
    replacementByPlugin = plr.handled;

    if (plr.success) {
      if (plr.arguments != null) {
        try {
          plr.value = method.invoke(target, plr.arguments);
        } catch (Exception exception) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
          plr.exception = exception;
        }
      } else {
        plr.value = TvInputService.openOrCreateDatabaseWithHandlerBody(aisdk, arg1, arg2, arg3, arg4, jp_OrigCall);
      }
    }
  }

  // Handle post-method call.
  if (replacementByPlugin) {
    plr = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, (Method)method, ajc$this_jp.getArgs(), plr);
  }

  result = plr.value;

  return result;
}


private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(TvInputService aisdk, String arg1, int arg2, SQLiteDatabase.CursorFactory arg3, DatabaseErrorHandler arg4, JoinPoint jp_OrigCall) {
  try {
    SQLiteDatabase ret = aisdk.ctx_openOrCreateDatabase(arg1, arg2, arg3, arg4);
    return ret;
  } catch (Exception exception) {
    PluginAspect.getInstance().onException(exception);
    throw exception;
  }
}

/**
 * The real service is fetched first, so the clipboard handler can inspect or wrap it.
 */
private static final Object getSystemServiceAdvice(TvInputService aisdk, String serviceName, JoinPoint getSysServ_ajc$this_jp, ClipboardAspect aspectOf, String name, AroundClosure arg3, JoinPoint ajc$this_jp) {
  Handler2.Result plr = null;
  Object sysSrv = getSystemServiceBody(aisdk, name, getSysServ_ajc$this_jp);

  if (ClipboardAspect.getClipboardHandler() != null ) {
    plr = ClipboardAspect.getClipboardHandler().getSystemService(ajc$this_jp.getThis(), name, sysSrv);
  } 
  
  // Here success true means keep the normal service, the reverse of the plugin advice. With no
  // handler, a null result, or success true, the caller gets the platform service. With success
  // false, the handler's value is returned; for example, Result{success=false, value=V} yields V.
  if (plr == null || plr.success == true) {
    // We don't have a replacement, let the normal code handle it.
    return getSystemServiceBody(aisdk, name, getSysServ_ajc$this_jp);
  } else {
    return plr.value;
  }
}


/**
 * Reaches the platform through ctx_getSystemService, which calls super, so getSystemService is not
 * entered again.
 */
private static final Object getSystemServiceBody(TvInputService aisdk,String arg1, JoinPoint jp_OrigCall) {
  Object system = aisdk.ctx_getSystemService(arg1);
  return system;
}



static {
  // The static parts must exist before any override calls Factory.makeJP, and class initialization
  // guarantees this block runs first.
  initStaticParts();
}

private  static void initStaticParts() {
  // Every static part comes from this one factory, tied to this class.
  Factory factory = new Factory("<Unknown>", TvInputService.class);
  onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.media.tv.TvInputService", "", "", "", "void"), 0);
  // The colon-separated parameter types tell the two openOrCreateDatabase overloads apart; they
  // differ only by the trailing DatabaseErrorHandler.
  openOrCreateDatabaseStaticPart = factory.makeSJP("method-execution", 
      factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.media.tv.TvInputService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
  openOrCreateDatabaseWithHandlerStaticPart = factory.makeSJP("method-execution", 
      factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.media.tv.TvInputService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
  getSystemServiceStaticPart = factory.makeSJP("method-execution", 
      factory.makeMethodSig("1", "getSystemService", "draleVel.android.media.tv.TvInputService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
}

  /**
   * These fields are declared after the static block but have no initializer, so they keep the
   * values initStaticParts assigns. Adding "= null" here would run after that block and reset
   * them.
   */
  private static  JoinPoint.StaticPart openOrCreateDatabaseStaticPart ;

  private static  JoinPoint.StaticPart onCreateStaticPart ;
  private static  JoinPoint.StaticPart openOrCreateDatabaseWithHandlerStaticPart ;

  private static  JoinPoint.StaticPart getSystemServiceStaticPart ;

}
