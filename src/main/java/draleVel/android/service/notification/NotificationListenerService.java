/*
 * Routes several calls on a notification listener service through plugin and clipboard hooks
 * before or instead of the platform versions. getApplicationContext prefers a tracked application
 * context, and getSystemService lets a clipboard handler replace the service that is looked up.
 * onCreate and both openOrCreateDatabase overloads build an AspectJ join point from static parts
 * prepared in the static initializer, then pass it to an advice method. The advice loads a plugin
 * handler, runs its BEFORE phase, runs or skips the real call, and can run an AFTER phase. The
 * constructor must set up the handler, object and lock fields before any of these calls run.
 */
package draleVel.android.service.notification;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;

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
import org.aspectj.runtime.reflect.Factory;

@citrix.CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class NotificationListenerService extends android.service.notification.NotificationListenerService implements com.pelvaro.mdx.hooks.ContextHolder {
	/**
	 * Object context for this instance, written through setObjectContext or the accessor pair
	 * named for it further down.
	 */
	public Object obj;
	public com.pelvaro.mdx.hooks.Handler2 handler;
	public Object ctxLock;
	
	/**
	 * Resets the handler and object context and creates the lock before any lifecycle or hooked
	 * call can reach this instance.
	 */
	public NotificationListenerService() {
		com.pelvaro.APIContainment.aspects.PluginAspect.clearHandler(this);
		com.pelvaro.APIContainment.aspects.PluginAspect.clearObject(this);
		com.pelvaro.APIContainment.aspects.PluginAspect.initCtxLock(this);
	}

	@Override
	public Context getApplicationContext() {

		// The closure argument is null because applicationContextAdvice never uses it; the context
		// it returns comes from ComponentTracker or from the superclass.
		return (Context)applicationContextAdvice(this, com.pelvaro.APIContainment.aspects.ApplicationAspect.getInstance(), null);
	}

	@Override
	@citrix.InterceptMethod(wrap=true)
	public void onCreate() {

		// The same join point is passed twice: once as the join point and once as the source of
		// signature, target and arguments for the advice.
		JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this);
		onCreateAdvice(this, jp, com.pelvaro.APIContainment.aspects.PluginAspect.getInstance(), null, jp);
	}

	@Override
	@citrix.InterceptMethod(wrap=true)
	public android.database.sqlite.SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2) {

		// The int is boxed because join point arguments are an Object array; handlers see it as an
		// Integer in getArgs.
		JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this,
										new Object[] { arg0, org.aspectj.runtime.internal.Conversions.intObject(arg1), arg2});
		return (android.database.sqlite.SQLiteDatabase)openOrCreateDatabaseAdvice1(this, arg0, arg1, arg2, jp, com.pelvaro.APIContainment.aspects.PluginAspect.getInstance(), null, jp);
	}

	@Override
	@citrix.InterceptMethod(wrap=true)
	public android.database.sqlite.SQLiteDatabase openOrCreateDatabase(String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2,
			android.database.DatabaseErrorHandler arg3) {

		JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this,
										new Object[] { arg0, org.aspectj.runtime.internal.Conversions.intObject(arg1), arg2, arg3 });
		return (android.database.sqlite.SQLiteDatabase)openOrCreateDatabaseAdvice2(this, arg0, arg1, arg2, arg3, jp, com.pelvaro.APIContainment.aspects.PluginAspect.getInstance(), null, jp);
	}

	@Override
	public 	Object getSystemService(String var) {

		JoinPoint jp = Factory.makeJP(ajc$tjp_4, this, this, var);
		// Uses the clipboard aspect, not the plugin path, so no annotation lookup or BEFORE/AFTER
		// phases happen for service lookups.
		return getSystemServiceAdvice(this, var, jp, com.pelvaro.APIContainment.aspects.ClipboardAspect.getInstance(), var, null, jp);
	}

	@Override
	public 	void setHandler(String name, com.pelvaro.mdx.hooks.Handler2 h) {

		// Handlers are stored by name; the advice methods later fetch one with the plugin name
		// from the annotation.
		com.pelvaro.APIContainment.aspects.PluginAspect.setHandlerSynchronized(this, name, h);
	}

	@Override
	public  com.pelvaro.mdx.hooks.Handler2 getHandler(String name) {

		return com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerSynchronized(this, name);
	}
		
	@Override
	public void setObjectContext(Object obj) {

		com.pelvaro.APIContainment.aspects.PluginAspect.setObjectSynchronized(this, obj);
	}

	@Override
	public Object getObjectContext() {

		return com.pelvaro.APIContainment.aspects.PluginAspect.getObjectSynchronized(this);
	}

	/**
	 * The activity-start overrides only forward to the superclass and pass through no hook.
	 */
	@Override
	public void startActivities(Intent[] intents) {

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

	/**
	 * These six accessors give PluginAspect code get and set access to obj, handler and ctxLock on
	 * this class.
	 */
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object o) {
		
		this.obj = o;
	}

	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
	
		return this.obj;
	}

	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(com.pelvaro.mdx.hooks.Handler2 handler) {
	
		this.handler = handler;
	}

	@Override
	public com.pelvaro.mdx.hooks.Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
	
		return this.handler;
	}

	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
		
		this.ctxLock = ctxLock;
	}

	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
	
		return this.ctxLock;
	}	

	/**
	 * A static method cannot call super, so the static body reaches the platform
	 * getApplicationContext through this instance method.
	 */
	private Context superGetApplicationContext() {
		
		return super.getApplicationContext();
	}
	
	private static final Context getApplicationContextBody(NotificationListenerService ajc$this) {

		return (Context) ajc$this.superGetApplicationContext();
	}

	/**
	 * The super_ctx_ methods call the platform implementation directly. Calling the overridden
	 * methods of this class instead would enter the advice again.
	 */
	public void super_ctx_onCreate() {
		
		super.onCreate();
	}

	public Object super_ctx_getSystemService(String var) {
		
		return (Object) super.getSystemService(var);
	}

	public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0, int arg1, SQLiteDatabase.CursorFactory arg2) {
		
		return (SQLiteDatabase) super.openOrCreateDatabase(arg0, arg1, arg2);
	}

	public  SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3) {
		
		return (SQLiteDatabase) super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
	}

	/**
	 * The ctx_ methods also go straight to the superclass; the static Body methods use them, so
	 * running the body never re-enters its own advice.
	 */
	public  Object ctx_getSystemService(String var) {

		return (Object) super.getSystemService(var);
	}

	public  void ctx_onCreate() {

		super.onCreate();
	}

	public  SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1, 	SQLiteDatabase.CursorFactory arg2) {

		return (SQLiteDatabase) super.openOrCreateDatabase(arg0, arg1, arg2);
	}

	public  SQLiteDatabase ctx_openOrCreateDatabase(String arg0, int arg1, 	SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3) {

		return (SQLiteDatabase) super.openOrCreateDatabase(arg0, arg1, arg2, arg3);
	}
	/**
	 * Builds the static part of each join point once per class load; makeJP in the overridden
	 * methods needs these fields to be set.
	 */
	private static void initJoinPoints() {

		Factory factory = new Factory("<Unknown>", NotificationListenerService.class);
		// Each method signature records its name, declaring type, colon-joined parameter types and
		// names, and return type; the advice methods pass this signature to getMethod2 and
		// getAnnotation2.
		ajc$tjp_1 = factory.makeSJP("method-execution", 
			factory.makeMethodSig("1", "onCreate", "draleVel.android.service.notification.NotificationListenerService", "", "", "", "void"), 0);
		ajc$tjp_2 = factory.makeSJP("method-execution", 
			factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.notification.NotificationListenerService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0); 
		ajc$tjp_3 = factory.makeSJP("method-execution", 
			factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.notification.NotificationListenerService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0); 
		ajc$tjp_4 = factory.makeSJP("method-execution", 
			factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.notification.NotificationListenerService", "java.lang.String", "arg0", "", "java.lang.Object"), 0); 

	}

	static {
		// Runs before any instance exists, so the static join point parts are ready before the
		// first onCreate or database call.
		initJoinPoints();
	}
    /**
     * The tracked component in ComponentTracker.realApplication takes precedence over the real
     * application context. Only when it is null does the call fall back to the superclass, and
     * every such fallback logs a warning.
     */
    private static final Object applicationContextAdvice(NotificationListenerService ajc$this, com.pelvaro.APIContainment.aspects.ApplicationAspect aspectOf, org.aspectj.runtime.internal.AroundClosure closure) {

		Object rc = ComponentTracker.realApplication;
		if (rc == null) {
			rc = getApplicationContextBody(ajc$this);
			com.pelvaro.APIContainment.aspects.LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + rc.getClass().getCanonicalName());
		} 
		return rc;
	}

	/**
	 * ctx_onCreate declares no checked exceptions, so only unchecked ones land here, and
	 * rethrowing e needs no throws clause.
	 */
	private static final void onCreateBody(NotificationListenerService ajc$this, JoinPoint jp) {
		try {	
			ajc$this.ctx_onCreate();
		} catch (Exception e) {
			// The exception is reported to the plugin aspect first and then rethrown unchanged, so
			// callers of onCreate still see it.
			com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
			throw e;
		}
 	}

	/**
	 * Drives the plugin hook around onCreate and returns the value the handler leaves in the
	 * result; onCreate itself discards that value.
	 */
	private static final Object onCreateAdvice(NotificationListenerService ajc$this, JoinPoint ajc$jp, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspect, org.aspectj.runtime.internal.AroundClosure ajc$closure, JoinPoint ajc$before) {

		Handler2.Result ajc_res = null;
		Object ajc_retval = null;
		Object ajc_obj = null;
		Signature ajc_sig = ajc$before.getSignature();
		// The reflective Method is resolved here because handlers receive it and replacement
		// arguments are applied through it.
		Method ajc_m = ajc$aspect.getMethod2(ajc_sig);
		TimingHook hook;
		boolean ajc_after = false;
		String managedApp = "MDX-JavaHooks";
		try {		
			ajc_obj = ajc$before.getThis();
			// No annotation on the signature means no plugin applies, and the platform onCreate
			// just runs.
			CtxPluginAnnotation plugin = ajc$aspect.getAnnotation2(ajc_sig);
			if (plugin == null) {
				onCreateBody(ajc$this, ajc$jp);
			} else {
				String p = plugin.plugin();
				// The plugin is loaded before the lookup so that a handler registered under that
				// name can be found for this object.
				ajc$aspect.loadPlugin(p, ajc_obj, plugin);
				hook = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)ajc_obj, p);
				if (hook == null) {
					// A missing handler is logged but does not block the call; the real onCreate
					// still runs.
					com.pelvaro.APIContainment.aspects.LoggingAspect.wtf(managedApp, "Missing handler for " + ajc_obj.getClass().getCanonicalName());
					onCreateBody(ajc$this, ajc$jp);
				} else {
					// BEFORE phase, given the original arguments and no earlier result.
					ajc_res = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, ajc_obj, ajc_m, ajc$before.getArgs(), null);
					// A null result means the handler gave no decision: the real method runs, and
					// the AFTER phase is skipped because ajc_after stays false.
					if (ajc_res == null) {
	
						ajc_res = new Handler2.Result();
						onCreateBody(ajc$this, ajc$jp);
						ajc_res.value = null;
					} else {
						// handled decides whether the handler is called again in the AFTER phase,
						// whatever happens with success.
						ajc_after = ajc_res.handled;
					    
						// If success is false, the real method is skipped entirely and the
						// handler's own value stands.
						if ((ajc_res.success)) {
							if (ajc_res.arguments != null) {
								try {				
									// The handler supplied new arguments, so the method is called
									// reflectively with them, and any exception is stored in the
									// result.
									ajc_res.value = ajc_m.invoke(ajc_obj, ajc_res.arguments);
								} catch (Exception e) {
									Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
									ajc_res.exception = e;
								}
							} else { 
								onCreateBody(ajc$this, ajc$jp);	// Just invoke method with original args
								ajc_res.value = null;
							}	 
						}
					}
					// The AFTER phase receives the BEFORE result and may return a different one,
					// which becomes the return value.
					if (ajc_after) {
						ajc_res = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, ajc_obj, ajc_m, ajc$before.getArgs(), ajc_res);	
					}				

					ajc_retval = ajc_res.value;
				}	
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf(managedApp, "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc_sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}	
		return ajc_retval;
	}

	/**
	 * Same as onCreateBody but returns the opened database from the three-argument overload.
	 */
	private static final SQLiteDatabase openOrCreateDatabaseBody1(NotificationListenerService ajc$this, String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, JoinPoint jp) {
		try {
			return (SQLiteDatabase) ajc$this.ctx_openOrCreateDatabase(arg0,arg1,arg2);
		} catch (Exception e) {
			com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
			throw e;
		}
 	}

	/**
	 * Same flow as onCreateAdvice, but the database result is kept both in the local and in the
	 * result value. Example: for openOrCreateDatabase with a name, mode 0 and a null factory, the
	 * handler sees a name, the Integer 0 and null. If it returns success true, new arguments and
	 * handled false, the method is called reflectively with those arguments, AFTER is skipped, and
	 * the value is cast to SQLiteDatabase.
	 */
	private static final Object openOrCreateDatabaseAdvice1(NotificationListenerService ajc$this, String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2, JoinPoint ajc$jp, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspect, org.aspectj.runtime.internal.AroundClosure ajc$closure, JoinPoint ajc$before) {
	
		Handler2.Result ajc_res = null;
		android.database.sqlite.SQLiteDatabase ajc_retval = null;
		Object ajc_obj = null;
		Signature ajc_sig = ajc$before.getSignature();
		Method ajc_m = ajc$aspect.getMethod2(ajc_sig);
		TimingHook hook;
		boolean ajc_after = false;
		String managedApp = "MDX-JavaHooks";
		try {		
			ajc_obj = ajc$before.getThis();
			CtxPluginAnnotation plugin = ajc$aspect.getAnnotation2(ajc_sig);
			if (plugin == null) {
				ajc_retval = openOrCreateDatabaseBody1(ajc$this, arg0, arg1, arg2, ajc$jp);
			} else {
				String p = plugin.plugin();
				ajc$aspect.loadPlugin(p, ajc_obj, plugin);
				hook = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)ajc_obj, p);
				if (hook == null) {
					com.pelvaro.APIContainment.aspects.LoggingAspect.wtf(managedApp, "Missing handler for " + ajc_obj.getClass().getCanonicalName());
					ajc_retval = openOrCreateDatabaseBody1(ajc$this, arg0, arg1, arg2, ajc$jp);
				} else {
					ajc_res = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, ajc_obj, ajc_m, ajc$before.getArgs(), null);
					if (ajc_res == null) {
	
						ajc_res = new Handler2.Result();
						// Assigning both fields keeps the result value and ajc_retval equal, since
						// the last step reads ajc_res.value.
						ajc_res.value = ajc_retval = openOrCreateDatabaseBody1(ajc$this, arg0, arg1, arg2, ajc$jp);
					} else {
						ajc_after = ajc_res.handled;
					    
						if ((ajc_res.success)) {
							if (ajc_res.arguments != null) {
								try {				
									ajc_res.value = ajc_m.invoke(ajc_obj, ajc_res.arguments);
								} catch (Exception e) {
									Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
									ajc_res.exception = e;
								}
							} else { 
								ajc_res.value = ajc_retval = openOrCreateDatabaseBody1(ajc$this, arg0, arg1, arg2, ajc$jp);	// Just invoke method with original args
							}	 
						}
					}
					if (ajc_after) {
						ajc_res = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, ajc_obj, ajc_m, ajc$before.getArgs(), ajc_res);	
					}				

					// Whatever the handler left in value is returned; a value that is not an
					// SQLiteDatabase fails this cast with ClassCastException.
					ajc_retval = (android.database.sqlite.SQLiteDatabase)ajc_res.value;
				}	
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf(managedApp, "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc_sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}	
		return ajc_retval;
	}

	/**
	 * Body for the overload with a DatabaseErrorHandler; exceptions are reported and rethrown as
	 * in the other bodies.
	 */
	private static final SQLiteDatabase openOrCreateDatabaseBody2(NotificationListenerService ajc$this, String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3, JoinPoint jp) {
		try {
			return (SQLiteDatabase) ajc$this.ctx_openOrCreateDatabase(arg0,arg1,arg2,arg3);
		} catch (Exception e) {
			com.pelvaro.APIContainment.aspects.PluginAspect.getInstance().onException(e);
			throw e;
		}
 	}	

	/**
	 * Same steps as openOrCreateDatabaseAdvice1, with the error handler passed through to the
	 * body.
	 */
	private static final Object openOrCreateDatabaseAdvice2(NotificationListenerService ajc$this, String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2, android.database.DatabaseErrorHandler arg3, JoinPoint ajc$jp, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspect, org.aspectj.runtime.internal.AroundClosure ajc$closure, JoinPoint ajc$before) {

		Handler2.Result ajc_res = null;
		android.database.sqlite.SQLiteDatabase ajc_retval = null;
		Object ajc_obj = null;
		Signature ajc_sig = ajc$before.getSignature();
		Method ajc_m = ajc$aspect.getMethod2(ajc_sig);
		TimingHook hook;
		boolean ajc_after = false;
		String managedApp = "MDX-JavaHooks";
		try {		
			ajc_obj = ajc$before.getThis();
			CtxPluginAnnotation plugin = ajc$aspect.getAnnotation2(ajc_sig);
			if (plugin == null) {
				ajc_retval = openOrCreateDatabaseBody2(ajc$this, arg0, arg1, arg2, arg3, ajc$jp);
			} else {
				String p = plugin.plugin();
				ajc$aspect.loadPlugin(p, ajc_obj, plugin);
				hook = (TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)ajc_obj, p);
				if (hook == null) {
					com.pelvaro.APIContainment.aspects.LoggingAspect.wtf(managedApp, "Missing handler for " + ajc_obj.getClass().getCanonicalName());
					ajc_retval = openOrCreateDatabaseBody2(ajc$this, arg0, arg1, arg2, arg3, ajc$jp);
				} else {
					ajc_res = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, ajc_obj, ajc_m, ajc$before.getArgs(), null);
					if (ajc_res == null) {
	
						ajc_res = new Handler2.Result();
						ajc_res.value = ajc_retval = openOrCreateDatabaseBody2(ajc$this, arg0, arg1, arg2, arg3, ajc$jp);
					} else {
						ajc_after = ajc_res.handled;
					    
						if ((ajc_res.success)) {
							if (ajc_res.arguments != null) {
								try {				
									ajc_res.value = ajc_m.invoke(ajc_obj, ajc_res.arguments);
								} catch (Exception e) {
									Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
									ajc_res.exception = e;
								}
							} else { 
								ajc_res.value = ajc_retval = openOrCreateDatabaseBody2(ajc$this, arg0, arg1, arg2, arg3, ajc$jp);	// Just invoke method with original args
							}	 
						}
					}
					if (ajc_after) {
						ajc_res = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, ajc_obj, ajc_m, ajc$before.getArgs(), ajc_res);	
					}				
	
					ajc_retval = (android.database.sqlite.SQLiteDatabase)ajc_res.value;
				}
			}			
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf(managedApp, "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc_sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}	
		return ajc_retval;		
	}

	/**
	 * No exception reporting here, unlike the other bodies; errors from the platform lookup
	 * propagate directly.
	 */
	private static final Object getSystemServiceBody(NotificationListenerService ajc$this, String var, JoinPoint jp) {
		return  (Object) ajc$this.ctx_getSystemService(var);
 	}

	private static final Object getSystemServiceAdvice(NotificationListenerService ajc$this, String var, JoinPoint jp, com.pelvaro.APIContainment.aspects.ClipboardAspect aspectOf, String arg0, org.aspectj.runtime.internal.AroundClosure arg1, JoinPoint ajc$jp) {
		// The platform service is fetched first so the clipboard handler can inspect the real
		// object for this name.
		Object rc = getSystemServiceBody(ajc$this, arg0, jp);
		
		if (ClipboardAspect.getClipboardHandler() != null) {
			Handler2.Result res = ClipboardAspect.getClipboardHandler().getSystemService(ajc$jp.getThis(), arg0, rc);
			// Only a non-null result with success false replaces the service; a null result or
			// success true falls through.
			if ((res != null) && (!res.success))
				return res.value;	
		}
	
		// When the handler does not replace it, the service is looked up again, and that second
		// result is returned, not rc.
		return getSystemServiceBody(ajc$this, arg0, jp);
	}

	/**
	 * Static join point parts, assigned once in initJoinPoints and shared by every instance.
	 */
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static JoinPoint.StaticPart ajc$tjp_4;

}
