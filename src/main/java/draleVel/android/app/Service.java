/*
 * Wraps the platform Service base class so that selected lifecycle and context calls pass through
 * interception advice before they reach the platform code. Each intercepted public method builds a
 * JoinPoint from a static part prepared in the static initializer. It then hands that join point
 * to a static advice method, which consults a plugin TimingHook, the clipboard handler, the intent
 * handler or ComponentTracker. The advice decides whether, and with which arguments, a body method
 * runs; the body reaches the superclass through a ctx_ helper. The per-instance handler, obj and
 * ctxLock fields back the ContextHolder accessors, and the constructor prepares them before any
 * hook can run.
 */
package draleVel.android.app;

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
import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.IntentHook;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class Service extends android.app.Service implements ContextHolder {

	/*
	 * ContextHolder interface
	 */

	@Override
	public Handler2 getHandler(String className) {
		// The lookup is delegated to PluginAspect with this instance as the holder; className
		// selects which registered handler is returned.
		return PluginAspect.getHandlerSynchronized(this, className);
	}
	
	@Override
	public void setHandler(String className, Handler2 handler) {
		PluginAspect.setHandlerSynchronized(this, className, handler);
	}
	
	@Override
	public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
		// These raw inter-type accessors read or write the field directly without going through
		// the Synchronized helpers of PluginAspect.
		return handler;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
		this.handler = handler;
	}

	@Override
	public Object getObjectContext() {
		// Like getHandler, the object context is read through PluginAspect rather than from the
		// obj field directly.
		return PluginAspect.getObjectSynchronized(this);
	}
	
	@Override
	public void setObjectContext(Object obj) {
		PluginAspect.setObjectSynchronized(this, obj);
	}

	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
		return obj;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
		this.obj = obj;
	}

	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
		return ctxLock;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object lock) {
		this.ctxLock = lock;
	}
	
	/*
	 * Constructor
	 */
	public Service() {
		// The constructor runs before onCreate, so the handler is reset, the object cleared and
		// ctxLock set before any advice looks them up through this holder.
		PluginAspect.clearHandler(this);
		PluginAspect.clearObject(this);
		PluginAspect.initCtxLock(this);
	}

	/*
	 * Fields required by ContextHolder
	 */
	public Object ctxLock;
	/**
	 * The obj and handler fields are the storage behind the accessors above; PluginAspect reaches
	 * them only through those accessors.
	 */
	public Object obj;
	public Handler2 handler;

	//===========================================================================
	// STATIC FIELDS
	//===========================================================================
	private static JoinPoint.StaticPart getSystemServiceJp;
	/**
	 * Each static part is null until ajc$preClinit runs; every intercepted method passes its own
	 * part to Factory.makeJP so the advice can recover the right signature and annotation.
	 */
	private static JoinPoint.StaticPart onCreateJp;
	private static JoinPoint.StaticPart openOrCreateDatabaseJp;
	private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJp;
	private static JoinPoint.StaticPart startActivitiesJp;

	//===========================================================================
	// PUBLIC/PROTECTED MEMBERS
	//===========================================================================
	/**
	 * onCreate is HOOKABLE!
	 */
	@InterceptMethod(wrap=true)
	@Override
	public void onCreate() {
		// The join point carries this as both the this and the target object, with no arguments
		// because onCreate takes none.
		JoinPoint jp = Factory.makeJP(onCreateJp, this, this);		
		// The advice's return value is ignored because onCreate is void; the closure is null since
		// the body is called directly.
		onCreateAdvice(this, jp, PluginAspect.aspectOf(), null, jp);		

		return;
	}
	/**
	 * The real onCreate runs through ctx_onCreate; any exception is first reported to
	 * PluginAspect.onException and then rethrown unchanged.
	 */
	private static final void onCreateBody(Service p1, JoinPoint jp1) {
		try {			
			p1.ctx_onCreate();
		} catch (Exception e) {
			PluginAspect.aspectOf().onException(e);
			throw e;
		}
	}
	/**
	 * When the signature has no CtxPluginAnnotation, or no TimingHook is registered under the
	 * plugin name, the body runs unhooked; otherwise the hook's BEFORE and AFTER phases surround
	 * it.
	 */
	private static final Object onCreateAdvice(Service p1, JoinPoint p2, PluginAspect p3, AroundClosure aclosure, JoinPoint jp1) {
		Signature signature = jp1.getSignature();
		Method method = p3.getMethod2(signature);
		Object target = jp1.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = p3.getAnnotation2(signature);
			if(annotation == null) {
				onCreateBody(p1, p2);
				return null;
			}
			String plugin = annotation.plugin();
			p3.loadPlugin(plugin, target, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
			if(hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				onCreateBody(p1, p2);
				return null;
			}
		} catch (IncompatibleClassChangeError e) {
			// An IncompatibleClassChangeError raised while reading the annotation is logged and
			// replaced by a new error with a fixed message, so the hook phases never run.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		
		// Let the plugin decide whether the original runs, with which arguments, and whether it sees the result
		Handler2.Result r = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, jp1.getArgs(), null);
		// callAfter decides whether the AFTER phase runs, and it is taken only from the handled
		// flag of a non-null BEFORE result.
		boolean callAfter;
		// A null BEFORE result means the hook declines: the original runs with the caller's
		// arguments and the AFTER phase is skipped.
		if(r == null) {
			r = new Handler2.Result();
			onCreateBody(p1, p2);
			r.value = null;
			callAfter = false;
		} else {
			callAfter = r.handled;
			// With success false the original is skipped entirely and r.value, as set by the hook,
			// is what the advice returns.
			if(r.success) {
				if(r.arguments != null) {
					try {
						r.value = method.invoke(target, r.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// A failure under the replacement arguments is stored in r.exception
						// instead of being thrown, so the AFTER phase can see it.
						r.exception = e;
					}
				} else {
					onCreateBody(p1, p2);
					r.value = null;
				}
			}
		}
		// The AFTER phase receives the original arguments even when replacements were used, and it
		// must return a non-null Result because r.value is read next.
		if(callAfter)
			r = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, jp1.getArgs(), r);
		return r.value;
	}
	
	/**
	 * ctx_onCreate is the path the body uses to reach the platform onCreate without going through
	 * the advice.
	 */
	public void ctx_onCreate() {
		super.onCreate();
	}
	
	public void super_ctx_onCreate() {
		super.onCreate();
	}
	
	/**
	 * openOrCreateDatabase is HOOKABLE!
	 */
	@InterceptMethod(wrap=true)
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory) {
		// The int mode is boxed so the hook receives an Object array in the form {name, mode,
		// factory}.
		JoinPoint jp = Factory.makeJP(openOrCreateDatabaseJp, this, this, new Object[] { name, Integer.valueOf(mode), factory });		
		return (SQLiteDatabase)openOrCreateDatabaseAdvice(this, name, mode, factory, jp, PluginAspect.aspectOf(), null, jp);
	}
	private static final SQLiteDatabase openOrCreateDatabaseBody(Service p1, String name, int mode, CursorFactory factory, JoinPoint jp1) {
		try {
			return p1.ctx_openOrCreateDatabase(name, mode, factory);
		} catch (Exception e) {
			PluginAspect.aspectOf().onException(e);
			throw e;
		}
	}
	/**
	 * This follows the same decision table as onCreateAdvice but returns the database. Example:
	 * BEFORE returns success=false, handled=false and value=db, so db is returned and nothing is
	 * opened. With success=true, arguments=null and handled=true, the original opens the database
	 * and AFTER may replace the value.
	 */
	private static final Object openOrCreateDatabaseAdvice(Service p1, String name, int mode, CursorFactory factory, JoinPoint p2, PluginAspect p3, AroundClosure aclosure, JoinPoint jp1) {
		Signature signature = jp1.getSignature();
		Method method = p3.getMethod2(signature);
		Object target = jp1.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = p3.getAnnotation2(signature);
			if(annotation == null)
				return openOrCreateDatabaseBody(p1, name, mode, factory, p2);
			String plugin = annotation.plugin();
			p3.loadPlugin(plugin, target, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
			if(hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return openOrCreateDatabaseBody(p1, name, mode, factory, p2);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		
		Handler2.Result r = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, jp1.getArgs(), null);
		boolean callAfter;
		if(r == null) {
			r = new Handler2.Result();
			// When the hook declines, the database opened by the platform is returned as it is.
			r.value = openOrCreateDatabaseBody(p1, name, mode, factory, p2);
			callAfter = false;
		} else {
			callAfter = r.handled;
			if(r.success) {
				if(r.arguments != null) {
					try {
						r.value = method.invoke(target, r.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				} else {
					r.value = openOrCreateDatabaseBody(p1, name, mode, factory, p2);
				}
			}
		}
		if(callAfter)
			r = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, jp1.getArgs(), r);
		// The caller gets null, not an exception, when the hook gave success=false with no value
		// or when the reflective call failed.
		return r.value;
	}

	/**
	 * openOrCreateDatabase is HOOKABLE!
	 */
	@InterceptMethod(wrap=true)
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
		// This overload has its own static part, so the advice and annotation lookup can tell it
		// apart from the three-argument version.
		JoinPoint jp = Factory.makeJP(openOrCreateDatabaseWithHandlerJp, this, this, new Object[] { name, Integer.valueOf(mode), factory, errorHandler });		
		return (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, name, mode, factory, errorHandler, jp, PluginAspect.aspectOf(), null, jp);
	}
	private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(Service p1, String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint jp1) {
		try {
			return p1.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
		} catch (Exception e) {
			PluginAspect.aspectOf().onException(e);
			throw e;
		}
	}
	/**
	 * This advice mirrors the three-argument openOrCreateDatabaseAdvice, with the error handler
	 * passed through to the body.
	 */
	private static final Object openOrCreateDatabaseWithHandlerAdvice(Service p1, String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint p2, PluginAspect p3, AroundClosure aclosure, JoinPoint jp1) {
		Signature signature = jp1.getSignature();
		Method method = p3.getMethod2(signature);
		Object target = jp1.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = p3.getAnnotation2(signature);
			if(annotation == null)
				return openOrCreateDatabaseWithHandlerBody(p1, name, mode, factory, errorHandler, p2);
			String plugin = annotation.plugin();
			p3.loadPlugin(plugin, target, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
			if(hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return openOrCreateDatabaseWithHandlerBody(p1, name, mode, factory, errorHandler, p2);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		
		Handler2.Result r = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, jp1.getArgs(), null);
		boolean callAfter;
		if(r == null) {
			r = new Handler2.Result();
			r.value = openOrCreateDatabaseWithHandlerBody(p1, name, mode, factory, errorHandler, p2);
			callAfter = false;
		} else {
			callAfter = r.handled;
			if(r.success) {
				if(r.arguments != null) {
					try {
						r.value = method.invoke(target, r.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				} else {
					r.value = openOrCreateDatabaseWithHandlerBody(p1, name, mode, factory, errorHandler, p2);
				}
			}
		}
		if(callAfter)
			r = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, jp1.getArgs(), r);
		return r.value;
	}

	/**
	 * getSystemService is HOOKABLE!
	 */
	@Override
	public Object getSystemService(String serviceName) {
		JoinPoint jp = Factory.makeJP(getSystemServiceJp, this, this, serviceName);		
		// getSystemService is routed through ClipboardAspect rather than PluginAspect, and no
		// annotation is consulted.
		return getSystemServiceAdvice(this, serviceName, jp, ClipboardAspect.getInstance(), serviceName, null, jp);
	}
	private static final Object getSystemServiceBody(Service p1, String serviceName, JoinPoint jp1) {
		return p1.ctx_getSystemService(serviceName);
	}
	private static final Object getSystemServiceAdvice(Service p1, String serviceName, JoinPoint p2, ClipboardAspect p3, String serviceName2, AroundClosure aclosure, JoinPoint jp1) {
		// The platform service is fetched first so the clipboard handler can inspect it before
		// deciding.
		Object orig = getSystemServiceBody(p1, serviceName2, p2);
		Handler2.Result r = null;
		
		// When no clipboard handler is set, r stays null and the call passes straight through.
		if(ClipboardAspect.getClipboardHandler() != null)
			r = ClipboardAspect.getClipboardHandler().getSystemService(jp1.getThis(), serviceName2, orig);
		
		// Only a non-null result with success false substitutes the handler's value; for example,
		// success=false with value X returns X.
		if( (r != null) && (!r.success) )
			return r.value;
		// On the pass-through path the value returned comes from a second platform call, not from
		// orig.
		return getSystemServiceBody(p1, serviceName2, p2);
	}
	
	public Object ctx_getSystemService(String serviceName) {
		return super.getSystemService(serviceName);
	}
	
	public Object super_ctx_getSystemService(String serviceName) {
		return super.getSystemService(serviceName);
	}

	/**
	 * The single-argument startActivity, the startActivity with options and the startActivities
	 * without options all forward to the platform directly, with no interception here.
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
	public void startActivities(Intent intents[]) {
		super.startActivities(intents);
	}
	
	/**
	 * startActivities is HOOKABLE!
	 */
	@Override
	public void startActivities(Intent[] intents, Bundle options)  {
		JoinPoint jp = Factory.makeJP(startActivitiesJp, this, this, intents, options);		
		// A valid counter means the call was made from inside the intent advice on this thread's
		// flow, so it goes straight to the platform.
		if(IntentAspect.cflowCounter.isValid()) {
			startActivitiesBody(this, intents, options, jp);
		} else {
			startActivitiesAdvice(this, intents, options, jp, IntentAspect.getInstance(), intents, options, null, jp);
		}
	}
	private static final void startActivitiesBody(Service p1, Intent[] intents, Bundle options, JoinPoint jp1) {
		p1.superStartActivities(intents, options);
	}	
	private static final void startActivitiesAdvice(Service p1, Intent[] intents, Bundle options, JoinPoint p2, IntentAspect p3, Intent[] intents2, Bundle options2, AroundClosure aclosure, JoinPoint jp1) {		
		// The counter marks the control flow so calls made from inside this advice are not intercepted again
		IntentAspect.cflowCounter.inc();
		try {		
			Intent intent_copy;
			
			IntentHook ih;
			Handler2.Result r = null;
			
			// Each step that touches a handler or result is wrapped in an inc and a matching dec
			// in finally, so the counter stays balanced even when a step throws.
			IntentAspect.cflowCounter.inc();
			try {
				ih = IntentAspect.getIntentHandler();
			}
			finally {
				IntentAspect.cflowCounter.dec();
			}				
			
			// Without an intent handler, r stays null and the default path below launches the
			// caller's intents.
			if(ih != null) {
				IntentAspect.cflowCounter.inc();
				try {
					ih = IntentAspect.getIntentHandler();
				}
				finally {
					IntentAspect.cflowCounter.dec();
				}				

				IntentAspect.cflowCounter.inc();
				Object obj;
				try {
					obj = jp1.getThis();
				}
				finally {
					IntentAspect.cflowCounter.dec();
				}				

				IntentAspect.cflowCounter.inc();
				Object ret;
				try {
					// The handler receives the caller's intents and this service, and its answer
					// is treated as a Handler2.Result.
					ret = ih.startActivities(intents2, obj);
				}
				finally {
					IntentAspect.cflowCounter.dec();
				}
				r = (Handler2.Result)ret;
			}
		
			if(r != null) {
				Intent[] intents3;
				boolean temp;
				
				IntentAspect.cflowCounter.inc();
				try {	
					temp = r.success;
				}
				finally {
					IntentAspect.cflowCounter.dec();
				}				
				
				// With success false the handler takes over. A null value launches nothing, while
				// a non-null value is a replacement Intent array. Example: a value of {a, b}
				// passes b to handleIntent and then launches {a, b} with the caller's options.
				if(!temp) {
					IntentAspect.cflowCounter.inc();
					Object value;
					try {
						value = r.value;
					}
					finally {
						IntentAspect.cflowCounter.dec();
					}				
					
					if(value != null) {
						IntentAspect.cflowCounter.inc();
						Object obj2;
						try {
							obj2 = r.value;
						}
						finally {
							IntentAspect.cflowCounter.dec();
						}				
						
						intents3 = (Intent[])obj2;
						// An empty replacement array skips handleIntent but is still passed to the
						// platform.
						if(intents3.length > 0) {
							intent_copy = intents3[(intents3.length - 1)];

							IntentAspect.cflowCounter.inc();
							try {
								IntentAspect.handleIntent(intent_copy);
							}
							finally {
								IntentAspect.cflowCounter.dec();
							}
						}
						startActivitiesBody(p1, intents3, options2, p2);
					}
					return;
				}
			}
			
			// The default path is reached with no result or with success true; only the last
			// intent goes to handleIntent. intents must be non-null here, since its length is
			// read.
			if(intents2.length > 0) {
				intent_copy = intents2[(intents2.length - 1)];

				IntentAspect.cflowCounter.inc();
				try {
					IntentAspect.handleIntent(intent_copy);
				}
				finally {
					IntentAspect.cflowCounter.dec();
				}
			}
			startActivitiesBody(p1, intents2, options2, p2);
		}
		finally {
			// This dec matches the inc at the start of the advice, so the counter returns to its
			// earlier level on every exit path.
			IntentAspect.cflowCounter.dec();
		}
	}
	
	/**
	 * The private helper reaches the platform startActivities without re-entering the overridden
	 * public method.
	 */
	private void superStartActivities(Intent[] intents, Bundle options) {
		super.startActivities(intents, options);
	}
	
	/**
	 * getApplicationContext is HOOKABLE!
	 */
	@Override
	public Context getApplicationContext() {
		return (Context)getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
	}
	private final static Context getApplicationContextBody(Service p1) {
		return ((Context)p1.superGetApplicationContext());
	}
	/**
	 * The tracked real Application is preferred. The platform's context is used only when
	 * ComponentTracker has none, and that fallback is logged.
	 */
	private final static Object getApplicationContextAdvice(Service p1, ApplicationAspect p2, AroundClosure aclosure) {
		Object c = ComponentTracker.realApplication;
		if(c == null)
		{
			c = getApplicationContextBody(p1);
			// The fallback context must be non-null, since its class name is read for the warning.
			LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = "+c.getClass().getCanonicalName());
		}
		return c;
	}
	private Context superGetApplicationContext() {
		return super.getApplicationContext();
	}

	/**
	 * The ctx_ helpers are what the body methods call; the super_ctx_ helpers below reach the same
	 * platform methods.
	 */
	public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory) {
		return super.openOrCreateDatabase(name, mode, factory);
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}
	
	public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory) {
		return super.openOrCreateDatabase(name, mode, factory);
	}
	
	public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}
	
	
	/***********************************************************************************************
	 * ASPECT ORIENTED GUB
	 ***********************************************************************************************/

	static
	{
		// The static parts must be built before any instance method runs, because every makeJP
		// call above reads one of them.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("<Unknown>", Service.class);
		// The makeMethodSig arguments are the modifiers ("1" is the value of public), name,
		// declaring type, colon-separated parameter types and names, exceptions and return type.
		onCreateJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.app.Service", "", "", "", "void"), 0);
		openOrCreateDatabaseJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.Service", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
		openOrCreateDatabaseWithHandlerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.app.Service", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
		// The Intent array parameter is written in JVM descriptor form, which is what the
		// signature's parameter type list expects.
		startActivitiesJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivities", "draleVel.android.app.Service", "[Landroid.content.Intent;:android.os.Bundle", "arg0:arg1", "", "void"), 0);
		getSystemServiceJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.app.Service", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
	}

}
