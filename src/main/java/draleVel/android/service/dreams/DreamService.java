/*
 * Routes this dream service's onCreate, both openOrCreateDatabase overloads, getSystemService and
 * getApplicationContext through interception logic before they reach the platform implementation.
 * Each intercepted override builds an AspectJ JoinPoint from a static part made once in the static
 * block. It hands that JoinPoint to a private static advice method. For the plugin-routed methods,
 * the advice reads the CtxPluginAnnotation, loads the named plugin and asks its TimingHook for a
 * BEFORE result. It then runs the real body through a ctx_ method that calls super, and may finish
 * with an AFTER call. The constructor resets the per-instance obj, handler and ctxLock state, and
 * the ObjectContext methods pass this instance to PluginAspect's synchronized accessors for that
 * state.
 */
package draleVel.android.service.dreams;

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

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class DreamService extends android.service.dreams.DreamService implements ObjectContext 
{

  /**
   * Static signature descriptions, one per intercepted method, shared by every instance; each call
   * combines one with this and the call's arguments into a fresh JoinPoint.
   */
  private static final JoinPoint.StaticPart onCreateJp ;
  private static final JoinPoint.StaticPart openOrCreateDatabaseJp ;
  private static final JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJp ;
  private static final JoinPoint.StaticPart getSystemServiceJp ;
  static{ Factory __factory = new Factory("<Unknown>",draleVel.android.service.dreams.DreamService.class);
// makeMethodSig takes modifiers, method name, declaring type, parameter types, parameter names,
// exceptions and return type as strings; onCreate has no parameters, so those fields are empty.
onCreateJp = __factory.makeSJP(JoinPoint.METHOD_EXECUTION,__factory.makeMethodSig("1","onCreate","draleVel.android.service.dreams.DreamService","","","","void"),0);
// Parameter types and names are colon-separated and must line up one to one; the nested
// CursorFactory type is written with a dollar sign.
openOrCreateDatabaseJp = __factory.makeSJP(JoinPoint.METHOD_EXECUTION,__factory.makeMethodSig("1","openOrCreateDatabase","draleVel.android.service.dreams.DreamService","java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory","arg0:arg1:arg2","","android.database.sqlite.SQLiteDatabase"),0);
// Differs from the previous static part only by the trailing DatabaseErrorHandler parameter, which
// is what lets the advice resolve the four-argument overload.
openOrCreateDatabaseWithHandlerJp = __factory.makeSJP(JoinPoint.METHOD_EXECUTION,__factory.makeMethodSig("1","openOrCreateDatabase","draleVel.android.service.dreams.DreamService","java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler","arg0:arg1:arg2:arg3","","android.database.sqlite.SQLiteDatabase"),0);
getSystemServiceJp = __factory.makeSJP(JoinPoint.METHOD_EXECUTION,__factory.makeMethodSig("1","getSystemService","draleVel.android.service.dreams.DreamService","java.lang.String","arg0","","java.lang.Object"),0);
} 

  public DreamService()
{
// Java requires the superclass constructor first; the three PluginAspect calls then reset this
// instance's handler, object and lock state before any intercepted method can run.
super();
      PluginAspect.clearHandler(this);
      PluginAspect.clearObject(this);
      PluginAspect.initCtxLock(this);
  }

  /**
   * Reaches the platform getApplicationContext directly; calling the overridden
   * getApplicationContext here would go back into the advice.
   */
  private final Context getApplicationContextBody() { return (Context) super.getApplicationContext(); }

  /**
   * The activity-start overloads only forward to the platform and take no interception path.
   */
  @Override public void startActivity(Intent intent) {
super.startActivity(intent);
}
@Override public void startActivity(Intent intent, Bundle options) {
super.startActivity(intent, options);
}
@Override public void startActivities(Intent[] intents) {
super.startActivities(intents);
}
@Override public void startActivities(Intent[] intents, Bundle options) {
super.startActivities(intents, options);
}
  @Override
  @InterceptMethod(wrap = true)
public void onCreate() {JoinPoint jp = Factory.makeJP(onCreateJp, this, this);
onCreateAdvice(this, jp, PluginAspect.aspectOf(), null, jp);
}
/**
 * The advice reaches the platform onCreate through this method; super_ctx_onCreate performs the
 * same super call.
 */
public void ctx_onCreate() {
super.onCreate();
}
public void super_ctx_onCreate() { super.onCreate(); }
@Override
public Object getSystemService(String name) {JoinPoint jp = Factory.makeJP(getSystemServiceJp, this, this, name);
// The name is passed twice, as the body argument and as the advice's own name parameter; both are
// the same string.
return getSystemServiceAdvice(this, name, jp, ClipboardAspect.aspectOf(), name, null, jp);}
public Object ctx_getSystemService(String name) {
Object retVal = (Object) super.getSystemService(name);
return (Object)retVal;
}
public Object super_ctx_getSystemService(String name) { Object retVal = (Object) super.getSystemService(name); return (Object)retVal; }
@Override
public Context getApplicationContext() { return (Context) getApplicationContextAdvice(this, ApplicationAspect.aspectOf(), null); }
@Override
@InterceptMethod(wrap = true)
public SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, SQLiteDatabase.CursorFactory arg2) {JoinPoint jp = Factory.makeJP(openOrCreateDatabaseJp, this, this, new Object[] {arg0, Conversions.intObject(arg1), arg2});
// The advice returns Object, so any handler-supplied value must be an SQLiteDatabase or null for
// this cast to succeed.
return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, arg0, arg1, arg2, jp, PluginAspect.aspectOf(), null, jp);}
public SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1, SQLiteDatabase.CursorFactory arg2) {
SQLiteDatabase retVal = (SQLiteDatabase) super.openOrCreateDatabase(arg0, arg1, arg2);
return (SQLiteDatabase)retVal;
}
public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0, int arg1, SQLiteDatabase.CursorFactory arg2) { SQLiteDatabase retVal = (SQLiteDatabase) super.openOrCreateDatabase(arg0, arg1, arg2); return (SQLiteDatabase)retVal; }
@Override
@InterceptMethod(wrap = true)
public SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3) {JoinPoint jp = Factory.makeJP(openOrCreateDatabaseWithHandlerJp, this, this, new Object[] {arg0, Conversions.intObject(arg1), arg2, arg3});
// Same routing as the three-argument overload, with the DatabaseErrorHandler carried as a fourth
// JoinPoint argument.
return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, arg0, arg1, arg2, arg3, jp, PluginAspect.aspectOf(), null, jp);}
public SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3) {
SQLiteDatabase retVal = (SQLiteDatabase) super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
return (SQLiteDatabase)retVal;
}
public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3) { SQLiteDatabase retVal = (SQLiteDatabase) super.openOrCreateDatabase(arg0, arg1, arg2, arg3); return (SQLiteDatabase)retVal; }

  // Returns the proxy application context when one is set, otherwise the real one
  private static final Object getApplicationContextAdvice(draleVel.android.service.dreams.DreamService service, ApplicationAspect aspectInstance, AroundClosure aroundClosure) {
    // ComponentTracker.realApplication takes precedence whenever it is non-null; only when it is
    // null does the code fall back to the platform context, and only that path logs.
    Object context = ComponentTracker.realApplication;
    if (context == null) {
        context = service.getApplicationContextBody();
        LoggingAspect.debug("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
    }
    return context;
  }

  /**
   * Runs the platform onCreate; any exception is first reported to PluginAspect.onException and
   * then rethrown unchanged, so the caller still sees it.
   */
  private static final void onCreateBody(draleVel.android.service.dreams.DreamService service,JoinPoint joinPoint) {
      try {
      service.ctx_onCreate();
      return;
      } catch (Exception e) {
          PluginAspect.aspectOf().onException(e);
          throw e;
      }
       }

  // Runs the call through the plugin handler named by the class annotation
  private static final Object onCreateAdvice(draleVel.android.service.dreams.DreamService service,JoinPoint jp, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint adviceJp) { 
    // onCreate is void, so every path returns null or whatever value the handler left in the
    // result.
    Object retval = null;
      Signature signature = adviceJp.getSignature();
      // The reflective Method is resolved from the signature; it is passed to the handler and used
      // again if the handler supplies replacement arguments.
      Method actualMethod = aspectInstance.getMethod2(signature);
        Object caller=adviceJp.getThis();
      TimingHook th;
      try {
        	CtxPluginAnnotation annotation = aspectInstance.getAnnotation2(signature);
		// Without an annotation on the resolved signature, no plugin is loaded and the platform
		// onCreate runs directly.
		if(annotation == null) { onCreateBody(service,jp);
		                               return retval;
		}
		String plugin = annotation.plugin();
            // The plugin is loaded on every call before the handler is looked up by the plugin
            // name from the annotation; if no TimingHook is found, the body runs unhooked.
            aspectInstance.loadPlugin(plugin, caller, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) caller, plugin);
            if(th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+caller.getClass().getCanonicalName());
                onCreateBody(service,jp);
                return retval;
            }
        }
        catch(IncompatibleClassChangeError except)
        {
            // The signature is logged, then a new IncompatibleClassChangeError with a fixed
            // message replaces the caught one.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+signature);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
            }
			Handler2.Result result=null;
                // BEFORE phase with no prior result; a null reply means the handler does not take
                // part in this call.
                result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, caller, actualMethod, adviceJp.getArgs(), null);
                boolean callAfter;

                // No handler result: the body runs normally and AFTER is skipped, since callAfter
                // is false.
                if(result == null) {

                    result = new Handler2.Result();

                    onCreateBody(service,jp);
                    result.value = null;
                    callAfter = false;
                } else {
                    // handled decides whether AFTER runs, and success decides whether the method
                    // runs at all. With success false, nothing runs and the handler's own
                    // result.value is returned.
                    callAfter = result.handled;
			    if(result.success) {
                        if(result.arguments != null) {
                            try {
                                // Replacement arguments: the method is invoked reflectively on the
                                // caller. Any failure, including a wrapped exception from the
                                // method, is stored in result.exception instead of being thrown.
                                retval = actualMethod.invoke(caller, result.arguments);
                                result.value = retval;
                            }catch(Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                result.exception = e;
                            }
                        }else {
                            // success with no replacement arguments runs the original body. For
                            // example, handled=true, success=true and arguments=null runs the body
                            // and then calls AFTER with this result.
                            onCreateBody(service,jp);
                            result.value = null;
                        }
                    }
                }

                if(callAfter) {
                    // The AFTER phase receives the result built so far, and whatever Result it
                    // returns replaces it.
                    result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, caller, actualMethod, adviceJp.getArgs(), result);
                }

                // The value comes from the final result, so an AFTER handler can override what the
                // body produced.
                retval = result.value;
		return retval;
        }
    /**
     * Same reporting and rethrow pattern as onCreateBody, returning the database opened by the
     * platform.
     */
    private static final SQLiteDatabase openOrCreateDatabaseBody(draleVel.android.service.dreams.DreamService service,String arg0, int arg1, SQLiteDatabase.CursorFactory arg2,JoinPoint joinPoint) {
    try {
    SQLiteDatabase retval = service.ctx_openOrCreateDatabase(arg0,arg1,arg2);
      return retval;
    } catch (Exception e) {
        PluginAspect.aspectOf().onException(e);
        throw e;
    }
     } private static final Object openOrCreateDatabaseAdvice(draleVel.android.service.dreams.DreamService service,String arg0, int arg1, SQLiteDatabase.CursorFactory arg2,JoinPoint jp, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint adviceJp) { 
    // Same decision flow as onCreateAdvice, except the database returned by the body is stored in
    // result.value so the AFTER phase and the caller receive it.
    Object retval = null;
      Signature signature = adviceJp.getSignature();
      Method actualMethod = aspectInstance.getMethod2(signature);
        Object caller=adviceJp.getThis();
      TimingHook th;
      try {
        	CtxPluginAnnotation annotation = aspectInstance.getAnnotation2(signature);
		if(annotation == null) { retval = openOrCreateDatabaseBody(service,arg0,arg1,arg2,jp);
		                               return retval;
		}
		String plugin = annotation.plugin();
            aspectInstance.loadPlugin(plugin, caller, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) caller, plugin);
            if(th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+caller.getClass().getCanonicalName());
                retval = openOrCreateDatabaseBody(service,arg0,arg1,arg2,jp);
                               return retval;
            }
        }
        catch(IncompatibleClassChangeError except)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+signature);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
            }
			Handler2.Result result=null;
                // getArgs yields the boxed array built in the override: the name, the mode as an
                // Integer, and the factory.
                result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, caller, actualMethod, adviceJp.getArgs(), null);
                boolean callAfter;

                if(result == null) {

                    result = new Handler2.Result();

                    retval = openOrCreateDatabaseBody(service,arg0,arg1,arg2,jp);
                    result.value = retval;
                    callAfter = false;
                } else {
                    callAfter = result.handled;
			    if(result.success) {
                        if(result.arguments != null) {
                            try {
                                // Replacement arguments must fit the (String, int, CursorFactory)
                                // parameters; reflection unboxes an Integer for the int mode.
                                retval = actualMethod.invoke(caller, result.arguments);
                                result.value = retval;
                            }catch(Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                result.exception = e;
                            }
                        }else {
                            // success with no replacement arguments opens the database with the
                            // original arguments.
                            retval = openOrCreateDatabaseBody(service,arg0,arg1,arg2,jp);
                            result.value = retval;
                        }
                    }
                }

                if(callAfter) {
                    result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, caller, actualMethod, adviceJp.getArgs(), result);
                }

                // If success was false, this is the handler's value, and the override casts it to
                // SQLiteDatabase.
                retval = result.value;
		 return retval;
        }
    /**
     * Four-argument counterpart of openOrCreateDatabaseBody; the DatabaseErrorHandler is passed
     * through to the platform.
     */
    private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(draleVel.android.service.dreams.DreamService service,String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3,JoinPoint joinPoint) {
    try {
    SQLiteDatabase retval = service.ctx_openOrCreateDatabase(arg0,arg1,arg2,arg3);
      return retval;
    } catch (Exception e) {
        PluginAspect.aspectOf().onException(e);
        throw e;
    }
     } private static final Object openOrCreateDatabaseWithHandlerAdvice(draleVel.android.service.dreams.DreamService service,String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3,JoinPoint jp, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint adviceJp) { 
    // Mirrors openOrCreateDatabaseAdvice step for step; only the fourth argument and the ctx_
    // overload called differ.
    Object retval = null;
      Signature signature = adviceJp.getSignature();
      Method actualMethod = aspectInstance.getMethod2(signature);
        Object caller=adviceJp.getThis();
      TimingHook th;
      try {
        	CtxPluginAnnotation annotation = aspectInstance.getAnnotation2(signature);
		if(annotation == null) { retval = openOrCreateDatabaseWithHandlerBody(service,arg0,arg1,arg2,arg3,jp);
		                               return retval;
		}
		String plugin = annotation.plugin();
            aspectInstance.loadPlugin(plugin, caller, annotation);
            th = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) caller, plugin);
            if(th == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "+caller.getClass().getCanonicalName());
                retval = openOrCreateDatabaseWithHandlerBody(service,arg0,arg1,arg2,arg3,jp);
                               return retval;
            }
        }
        catch(IncompatibleClassChangeError except)
        {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+signature);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
            }
			Handler2.Result result=null;
                result = (Handler2.Result) th.invoke(TimingHook.HookPhase.BEFORE, caller, actualMethod, adviceJp.getArgs(), null);
                boolean callAfter;

                if(result == null) {

                    result = new Handler2.Result();

                    retval = openOrCreateDatabaseWithHandlerBody(service,arg0,arg1,arg2,arg3,jp);
                    result.value = retval;
                    callAfter = false;
                } else {
                    callAfter = result.handled;
			    if(result.success) {
                        if(result.arguments != null) {
                            try {
                                // Replacement arguments here must also include a value that fits
                                // the DatabaseErrorHandler parameter.
                                retval = actualMethod.invoke(caller, result.arguments);
                                result.value = retval;
                            }catch(Exception e) {
                                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                                result.exception = e;
                            }
                        }else {
                            retval = openOrCreateDatabaseWithHandlerBody(service,arg0,arg1,arg2,arg3,jp);
                            result.value = retval;
                        }
                    }
                }

                if(callAfter) {
                    result = (Handler2.Result) th.invoke(TimingHook.HookPhase.AFTER, caller, actualMethod, adviceJp.getArgs(), result);
                }

                retval = result.value;
		 return retval;
        }
    private static final Object getSystemServiceBody(draleVel.android.service.dreams.DreamService service,String arg0,JoinPoint joinPoint) {

    // Goes straight to the platform lookup, with no exception reporting, unlike the database and
    // onCreate bodies.
    Object retval = service.ctx_getSystemService(arg0);
      return retval;

     } private static final Object getSystemServiceAdvice(draleVel.android.service.dreams.DreamService service,String arg0,JoinPoint jp, ClipboardAspect aspectInstance, String name, AroundClosure aroundClosure, JoinPoint adviceJp) { 
        // The real service is fetched first so the clipboard handler can inspect it alongside the
        // requested name.
        Object retval = getSystemServiceBody(service,name,jp);
        Handler2.Result result = null;
        if(ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(adviceJp.getThis(), name, retval);
        }
        // Only a non-null result with success false replaces the service, by returning
        // result.value. Otherwise the body runs a second time and that fresh lookup is returned.
        // For example, with no clipboard handler set, the service is looked up twice and the
        // second instance is returned.
        if(result != null && !result.success) {
            return result.value;
        }else {
            return getSystemServiceBody(service,name,jp);
        }
        }

  /**
   * Accessor pairs for the obj, handler and ctxLock fields, declared through the ObjectContext
   * contract; these read and write the fields directly without locking.
   */
  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
return this.obj;}

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
    this.obj = obj;}
/**
 * Holds the object context; getObjectContext and setObjectContext reach it only through
 * PluginAspect's synchronized helpers.
 */
public Object obj;

  @Override
  public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
return this.handler;}

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
    this.handler = handler;}
/**
 * Holds this instance's Handler2; the constructor's clearHandler call runs before any intercepted
 * method.
 */
public Handler2 handler;

  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
return this.ctxLock;}

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
    this.ctxLock = ctxLock;}
/**
 * Lock object for this instance's context state; the constructor's initCtxLock call receives this
 * instance before any intercepted method runs.
 */
public Object ctxLock;

  /** {@inheritDoc} */

@Override

public Object getObjectContext() {

    // Storage and locking are left to PluginAspect, which receives this instance.
    return PluginAspect.getObjectSynchronized(this);

  }



  /** {@inheritDoc} */

@Override

public void setObjectContext(Object context) {

    PluginAspect.setObjectSynchronized(this, context);

  }



  /** {@inheritDoc} */
  @Override
  public void setHandler(String name, Handler2 processor) {
    // Handlers are stored by name; the advice methods later look one up by the plugin name taken
    // from CtxPluginAnnotation.
    PluginAspect.setHandlerSynchronized(this, name, processor);
  }



  /** {@inheritDoc} */

  @Override

  public Handler2 getHandler(String name) {

    // A name that was never set here may have no handler, and the advice methods treat a null
    // TimingHook as "run the body unhooked".
    return PluginAspect.getHandlerSynchronized(this, name);

  }

}
