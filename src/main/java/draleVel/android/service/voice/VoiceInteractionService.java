/*
 * Wraps the platform voice interaction service so that onCreate and both openOrCreateDatabase
 * overloads run through a named plugin handler, getSystemService can be replaced by a clipboard
 * handler, and getApplicationContext can return a tracked application instead of the real one.
 * onCreate, getSystemService and the database overloads each build a join point from a static part
 * prepared when the class loads, then pass it to a private static Advised method. For the
 * plugin-driven methods, that method looks up the annotation and its TimingHook, runs the BEFORE
 * phase, the real call and the AFTER phase, and falls back to a plain Unadvised call when no
 * annotation or handler is found. The Unadvised and ctx_ methods call the superclass directly, so
 * they never pass back through the intercepted overrides. The handler, obj and ctxLock fields give
 * the plugin layer per-instance state.
 */
package draleVel.android.service.voice;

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

@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService") 
public class VoiceInteractionService extends android.service.voice.VoiceInteractionService  implements ContextHolder {
	/**
	 * Per-instance handler slot, read and written only through the accessor pair below; the
	 * constructor resets it through PluginAspect.clearHandler.
	 */
	public Handler2 handler;
	public Object obj;
	/**
	 * Lock object that PluginAspect.initCtxLock sets up in the constructor; it is exposed through
	 * the ctxLock accessors.
	 */
	public Object ctxLock;
	

		/**
		 * Resets the handler and object slots and sets up the lock through PluginAspect before any
		 * advised call on this instance can reach them.
		 */
		public VoiceInteractionService() { 
			PluginAspect.clearHandler(this);
			PluginAspect.clearObject(this);
			PluginAspect.initCtxLock (this);	
		 }

		// Runs the plugin hooks around the original onCreate.
		private static final Object onCreateAdvised (VoiceInteractionService ctx,org.aspectj.lang.JoinPoint  thisJoinPoint1, PluginAspect aspect2 , org.aspectj.runtime.internal.AroundClosure  aroundClosure, org.aspectj.lang.JoinPoint  thisJoinPoint0) {

			 // ret takes hookRet.value at the end, which is null on every path here unless the
			 // AFTER phase or a reflective call sets something.
			 Object ret = null;
			 Signature signature = thisJoinPoint0.getSignature();
			 Method method = aspect2.getMethod2(signature);
			 Object fthis = thisJoinPoint0.getThis();
			 TimingHook hook;
		try {
			 // A missing annotation on the signature means no plugin applies, so the original
			 // onCreate runs once and null is returned.
			 CtxPluginAnnotation ctxAnno = aspect2.getAnnotation2(signature);
	
			 if (ctxAnno == null) {
				 onCreateUnadvised(ctx,thisJoinPoint1); 
				 return ret;
			 }

			 String pluginName = ctxAnno.plugin();
			 // The plugin must be loaded before the next step looks up its handler by name on this
			 // instance.
			 aspect2.loadPlugin(pluginName, fthis, ctxAnno);

			 hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)fthis, pluginName);
		
			 // Without a handler the hooks cannot run, so the event is logged and the original
			 // onCreate runs on its own.
			 if (hook == null) {
					LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+fthis.getClass().getCanonicalName());
					onCreateUnadvised(ctx,thisJoinPoint1); 
					return ret;
			 }
		}	catch (IncompatibleClassChangeError icce) {
			LoggingAspect.wtf("MDX-JavaHooks","Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+signature);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
			
		}
		 // The BEFORE phase sees the original arguments and no earlier result; the Result it
		 // returns decides every later step.
		 Handler2.Result hookRet	= 
					(Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, fthis,method, thisJoinPoint0.getArgs(), null);
		boolean after = false;
			// A null BEFORE result runs the original onCreate, and because after stays false the
			// AFTER phase is skipped.
			if (hookRet == null) {
				hookRet = new Handler2.Result();
				onCreateUnadvised(ctx,thisJoinPoint1);
				hookRet.value = null;
			} else {
				// handled only decides whether AFTER runs, while success decides whether the
				// original work runs at all; with success false the framework onCreate is skipped
				// entirely.
				after = hookRet.handled;
				if (hookRet.success) {
				  // Replacement arguments are applied by reflectively invoking the resolved method
				  // on the same object; a failure is logged and kept in hookRet.exception rather
				  // than thrown.
				  if (hookRet.arguments != null) {
					  try {
						hookRet.value = method.invoke(fthis, hookRet.arguments);
					     } catch (Exception e) {
						Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
						hookRet.exception = e;
					     }
					 } else {
					    onCreateUnadvised(ctx,thisJoinPoint1);
					    hookRet.value = null;
					}
				}
			}
			// The AFTER phase gets the Result built so far and returns the one whose value is
			// used.
			if (after) {
				hookRet = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, fthis, method,thisJoinPoint0.getArgs(), hookRet);
				}
		ret =  hookRet.value;
	
		  return ret;
	}

		/**
		 * Runs the framework onCreate; any exception is first reported to PluginAspect.onException
		 * and then rethrown unchanged.
		 */
		private static final void onCreateUnadvised (VoiceInteractionService ctx,org.aspectj.lang.JoinPoint  thisJoinPoint0) {

		 try {
			 ctx.ctx_onCreate();

		}	catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	 
	 }

	 @Override
	 @InterceptMethod (wrap=true)
	 public void onCreate() {
		 // The static part must already be set by the static initializer; the same join point is
		 // passed twice, filling both join point parameters of the advised method.
		 JoinPoint jp = Factory.makeJP(onCreateJoinPoint,this,this);
		 onCreateAdvised(this, jp, PluginAspect.getInstance(), null, jp);
	 }

	 /**
	  * Calls the framework onCreate directly, bypassing the intercepted override so the hook path
	  * is not entered a second time.
	  */
	 public void ctx_onCreate() {
		 super.onCreate();
	 }

	 /**
	  * These six accessors read or write one of the three fields above directly, with no locking
	  * of their own.
	  */
	 @Override
	 public  Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
		return this.handler;
	}

	 @Override
	public  Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
		return this.ctxLock;
	}
	 
	 @Override
	 public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object lock) {
		 this.ctxLock = lock;
	 }
	 
	 @Override
	 public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
		 return this.obj;
	 }

	 @Override
	 public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
		 this.obj =obj; 
	 }

	 @Override
	 public  void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler){
		 this.handler = handler;
	}

/**
 * ContextHolder operations are delegated to PluginAspect with this instance rather than touching
 * the fields here directly.
 */
@Override
	public Object getObjectContext () {
		return PluginAspect.getObjectSynchronized(this);
	}

	@Override
	public void setObjectContext (Object newObject) {
		PluginAspect.setObjectSynchronized(this, newObject);
	}

	@Override
	public Handler2 getHandler (String name) {
		 return PluginAspect.getHandlerSynchronized (this,name);
	}

	@Override
	public void setHandler (String name, Handler2 handler) {
		PluginAspect.setHandlerSynchronized(this, name, handler);
	}

	private static final Context  getApplicationContextUnadvised(VoiceInteractionService ctx) { 
		return ctx.ctx_getApplicationContext();
		}

	@Override
	public android.content.Context getApplicationContext() { 
		// The aspect instance is passed only to fill the parameter list; the advised method below
		// never uses it or the closure.
		return (Context) getApplicationContextAdvised(this, ApplicationAspect.getInstance(),null); 
	}

	// Prefers the tracked context and falls back to the real application context.
	private static final  Object getApplicationContextAdvised(VoiceInteractionService ctx,  ApplicationAspect aspect, AroundClosure aroundClosure) {
		// The tracked application wins whenever it is set, and the warning is logged only on the
		// fallback path that returns the real context.
		Object retVal = ComponentTracker.realApplication;
		if (retVal == null) {
			retVal = getApplicationContextUnadvised(ctx);
			LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + retVal.getClass().getCanonicalName());
		} 
		return retVal;
	}



	/**
	 * Reaches the framework directly, so the tracked application check is not applied again.
	 */
	private Context ctx_getApplicationContext() {
		return super.getApplicationContext();
	} 

	// Lets the clipboard handler replace the returned system service.
	private static final Object getSystemServiceAdvised(VoiceInteractionService ctx, String servName, JoinPoint thisJoinPoint,  ClipboardAspect clipboardAspect, String serviceName, AroundClosure aroundClosure, JoinPoint thisJoinPoint0) {
		Object retval = null;
		// The real service is fetched first so the clipboard handler receives it as the current
		// value.
		retval = getSystemServiceUnadvised(ctx,serviceName, thisJoinPoint);
		Handler2.Result result = null;
		if (ClipboardAspect.getClipboardHandler() != null) {
			result = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint0.getThis(),serviceName, retval);
		}
		// A null result, whether from no handler or from a handler returning none, or a successful
		// one, leads to a second fetch of the real service; only a result with success false
		// substitutes result.value. For example, a handler answering a service name with success
		// false and value X makes getSystemService return X instead of the platform service.
		if (result == null || result.success) {
			retval = getSystemServiceUnadvised(ctx,serviceName, thisJoinPoint);
		} else {
			retval = result.value;
		}
		return retval;
	}
	
	private static final Object getSystemServiceUnadvised(VoiceInteractionService ctx, String name,org.aspectj.lang.JoinPoint  thisJoinPoint0) { 
		return	 ctx.ctx_getSystemService(name);
	}

	@Override
	public Object getSystemService(String name) {
		// name is passed twice, filling servName and serviceName; only serviceName is used by the
		// advised method.
		JoinPoint jp = Factory.makeJP(getSystemServiceJoinPoint,this,this,name);
		return getSystemServiceAdvised(this, name, jp, ClipboardAspect.getInstance(), name, null, jp);
	} 

	/**
	 * Used by the Unadvised helper so the service lookup skips the clipboard path.
	 */
	public Object ctx_getSystemService(String name) {
		return super.getSystemService(name);
	} 




/**
 * Same as ctx_onCreate: calls the framework onCreate without entering any hook.
 */
public void super_ctx_onCreate() {
	super.onCreate();
}


/**
 * Same as ctx_getSystemService: a direct framework lookup with no clipboard handling.
 */
public Object super_ctx_getSystemService(String name) {
	return super.getSystemService(name);
}

/**
 * The startActivity and startActivities overrides only delegate to the superclass and add no
 * hooks.
 */
@Override
public void startActivity(Intent intent) {
	super.startActivity(intent);
}

@Override
public void startActivities(Intent[] intents) {
	super.startActivities(intents);
}

@Override
public void startActivity(Intent intent, Bundle options) {
	super.startActivity(intent,options);
}

@Override
public void startActivities(Intent[] intent, Bundle options) {
	super.startActivities(intent,options);
}

/**
 * Both overload pairs reach the framework directly; the ctx_ pair is the one the Unadvised helpers
 * below call.
 */
public SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory) {
	return super.openOrCreateDatabase(name,mode,factory);
}

public SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory,DatabaseErrorHandler  error) {
	return super.openOrCreateDatabase(name,mode,factory,error);
}

public SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory) {
	return super.openOrCreateDatabase(name,mode,factory);
}

public SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory,DatabaseErrorHandler  error) {
	return super.openOrCreateDatabase(name,mode,factory,error);
}
/**
 * Opens the database through the framework; any exception is reported to PluginAspect.onException
 * and then rethrown unchanged.
 */
private static final SQLiteDatabase openOrCreateDatabaseUnadvised (VoiceInteractionService ctx, java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory,org.aspectj.lang.JoinPoint  thisJoinPoint0) {

		 try {
			 return ctx.ctx_openOrCreateDatabase(name,mode,factory);

		}	catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	 
	 }

// Runs the plugin hooks around the original openOrCreateDatabase.
private static final Object openOrCreateDatabaseAdvised (VoiceInteractionService ctx, java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory, org.aspectj.lang.JoinPoint thisJoinPoint1, PluginAspect aspect2 , org.aspectj.runtime.internal.AroundClosure  aroundClosure, org.aspectj.lang.JoinPoint  thisJoinPoint0) {

	 // Unlike the onCreate wrapper, every fallback path stores the opened database in ret or
	 // hookRet.value, so the caller receives it.
	 Object ret = null;
	 Signature signature = thisJoinPoint0.getSignature();
	 Method method = aspect2.getMethod2(signature);
	 Object fthis = thisJoinPoint0.getThis();
	 TimingHook hook;
try {
	 CtxPluginAnnotation ctxAnno = aspect2.getAnnotation2(signature);

	 if (ctxAnno == null) {
		 ret= openOrCreateDatabaseUnadvised(ctx,name,mode,factory,thisJoinPoint1); 
		 return ret;
	 }

	 String pluginName = ctxAnno.plugin();
	 aspect2.loadPlugin(pluginName, fthis, ctxAnno);

	 hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)fthis, pluginName);

	 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+fthis.getClass().getCanonicalName());
			ret=  openOrCreateDatabaseUnadvised(ctx,name,mode,factory,thisJoinPoint1); 
			return ret;
	 }
}	catch (IncompatibleClassChangeError icce) {
	LoggingAspect.wtf("MDX-JavaHooks","Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+signature);
	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	
}
	 Handler2.Result hookRet	= 
				(Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, fthis,method, thisJoinPoint0.getArgs(), null);
	boolean after = false;
		if (hookRet == null) {
			hookRet = new Handler2.Result();
			// A null BEFORE result opens the database normally and skips the AFTER phase.
			hookRet.value =  openOrCreateDatabaseUnadvised(ctx,name,mode,factory,thisJoinPoint1);
		} else {
			after = hookRet.handled;
			// With success false and handled false, value stays null and the caller gets null
			// instead of a database; with handled true the AFTER hook receives that empty Result.
			if (hookRet.success) {
			  if (hookRet.arguments != null) {
				  try {
					// For example, replacement arguments {"other.db", 0, null} open other.db
					// through the resolved method; if that call throws, value stays null and the
					// exception is kept on the Result.
					hookRet.value = method.invoke(fthis, hookRet.arguments);
				     } catch (Exception e) {
					Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
					hookRet.exception = e;
				     }
				 } else {
				    hookRet.value =  openOrCreateDatabaseUnadvised(ctx,name,mode,factory,thisJoinPoint1);
				}
			}
		}
		if (after) {
			hookRet = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, fthis, method,thisJoinPoint0.getArgs(), hookRet);
			}
	// The public overload casts this value to SQLiteDatabase, so it must be a database or null.
	ret =  hookRet.value;

  return ret;
}

// Runs the plugin hooks around the original openOrCreateDatabase with an error handler.
private static final Object openOrCreateDatabaseHandlerAdvised (VoiceInteractionService ctx, java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory,DatabaseErrorHandler  handler, org.aspectj.lang.JoinPoint thisJoinPoint1, PluginAspect aspect2 , org.aspectj.runtime.internal.AroundClosure  aroundClosure, org.aspectj.lang.JoinPoint  thisJoinPoint0) {

	 // Mirrors the three-argument wrapper; the only difference is that the error handler travels
	 // with every fallback call and appears as the fourth argument the hooks see.
	 Object ret = null;
	 Signature signature = thisJoinPoint0.getSignature();
	 Method method = aspect2.getMethod2(signature);
	 Object fthis = thisJoinPoint0.getThis();
	 TimingHook hook;
try {
	 CtxPluginAnnotation ctxAnno = aspect2.getAnnotation2(signature);

	 if (ctxAnno == null) {
		 ret= openOrCreateDatabaseUnadvisedWithHandler(ctx,name,mode,factory,handler,thisJoinPoint1); 
		 return ret;
	 }

	 String pluginName = ctxAnno.plugin();
	 aspect2.loadPlugin(pluginName, fthis, ctxAnno);

	 hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)fthis, pluginName);

	 if (hook == null) {
			LoggingAspect.wtf("MDX-JavaHooks","Missing handler for "+fthis.getClass().getCanonicalName());
			ret=  openOrCreateDatabaseUnadvisedWithHandler(ctx,name,mode,factory,handler,thisJoinPoint1); 
			return ret;
	 }
}	catch (IncompatibleClassChangeError icce) {
	LoggingAspect.wtf("MDX-JavaHooks","Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+signature);
	throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	
}
	 Handler2.Result hookRet	= 
				(Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, fthis,method, thisJoinPoint0.getArgs(), null);
	boolean after = false;
		if (hookRet == null) {
			hookRet = new Handler2.Result();
			hookRet.value =  openOrCreateDatabaseUnadvisedWithHandler(ctx,name,mode,factory,handler,thisJoinPoint1);
		} else {
			after = hookRet.handled;
			if (hookRet.success) {
			  if (hookRet.arguments != null) {
				  try {
					hookRet.value = method.invoke(fthis, hookRet.arguments);
				     } catch (Exception e) {
					Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
					hookRet.exception = e;
				     }
				 } else {
				    hookRet.value =  openOrCreateDatabaseUnadvisedWithHandler(ctx,name,mode,factory,handler,thisJoinPoint1);
				}
			}
		}
		if (after) {
			hookRet = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, fthis, method,thisJoinPoint0.getArgs(), hookRet);
			}
	ret =  hookRet.value;

  return ret;
}

/**
 * Opens the database with the given error handler; any exception is reported to
 * PluginAspect.onException and then rethrown unchanged.
 */
private static final SQLiteDatabase openOrCreateDatabaseUnadvisedWithHandler(VoiceInteractionService ctx, java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory,DatabaseErrorHandler handler,org.aspectj.lang.JoinPoint  thisJoinPoint0) {

		 try {
			 return ctx.ctx_openOrCreateDatabase(name,mode,factory,handler);

		}	catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	 
	 }

@Override
@InterceptMethod (wrap=true)
public SQLiteDatabase openOrCreateDatabase(java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory) {
	// mode is boxed with Conversions.intObject so the argument array keeps the String, int,
	// CursorFactory order that the hooks read through getArgs.
	org.aspectj.lang.JoinPoint   thisJoinPoint =
			Factory.makeJP(openOrCreateDatabaseJoinPoint, this, this, new Object[]{name, Conversions.intObject(mode), factory});
return (SQLiteDatabase) openOrCreateDatabaseAdvised(this, name, mode, factory, thisJoinPoint, PluginAspect.getInstance(), null, thisJoinPoint);
}

@Override
@InterceptMethod (wrap=true)
public SQLiteDatabase openOrCreateDatabase(java.lang.String name,int mode,SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler handler) {
	org.aspectj.lang.JoinPoint   thisJoinPoint =
			Factory.makeJP(openOrCreateDatabaseHandlerJoinPoint, this, this, new Object[]{name, Conversions.intObject(mode), factory,handler});
	return (SQLiteDatabase) openOrCreateDatabaseHandlerAdvised(this, name, mode, factory,handler,thisJoinPoint, PluginAspect.getInstance(), null, thisJoinPoint);
}

/**
 * Static join point parts, one per intercepted method; the static initializer fills them, so any
 * instance method that builds a join point finds them set.
 */
private static JoinPoint.StaticPart getSystemServiceJoinPoint;
	private static JoinPoint.StaticPart onCreateJoinPoint;
	private static JoinPoint.StaticPart openOrCreateDatabaseJoinPoint;
	private static JoinPoint.StaticPart openOrCreateDatabaseHandlerJoinPoint;
	static {
		setup();
	}

	/**
	 * Each static part records a method-execution on this class with its parameter types,
	 * placeholder parameter names and return type; the parameter type strings keep the two
	 * openOrCreateDatabase entries distinct.
	 */
	private static void setup() {
		Factory makeJP = new Factory("<Unknown>",VoiceInteractionService.class);
		onCreateJoinPoint = makeJP.makeSJP("method-execution",makeJP.makeMethodSig("1","onCreate","draleVel.android.service.voice.VoiceInteractionService","","","","void"),0);
		openOrCreateDatabaseJoinPoint =	makeJP.makeSJP("method-execution", 
				makeJP.makeMethodSig("1","openOrCreateDatabase","draleVel.android.service.voice.VoiceInteractionService","java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory","arg0:arg1:arg2","","android.database.sqlite.SQLiteDatabase"),0);
		openOrCreateDatabaseHandlerJoinPoint =
			makeJP.makeSJP("method-execution",
			makeJP.makeMethodSig("1","openOrCreateDatabase","draleVel.android.service.voice.VoiceInteractionService","java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler","arg0:arg1:arg2:arg3","","android.database.sqlite.SQLiteDatabase"),0);
		getSystemServiceJoinPoint =
				makeJP.makeSJP("method-execution",
				makeJP.makeMethodSig("1","getSystemService","draleVel.android.service.voice.VoiceInteractionService","java.lang.String","arg0","","java.lang.Object"),0);}}
