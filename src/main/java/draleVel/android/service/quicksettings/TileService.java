/*
 * Wraps the framework tile service so that onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext run through interception code around the framework
 * implementation. The onCreate, database and system-service overrides build an AspectJ join point
 * from a static part prepared in the static initializer and pass it to a static advice method. The
 * onCreate and database advice resolves a CtxPluginAnnotation for the signature and loads the
 * named plugin. It then fetches this instance's TimingHook and runs its BEFORE phase, then the
 * ctx_ original, a reflective call with replacement arguments, or neither, and finally an optional
 * AFTER phase. Per-instance handler, object and lock state sits in three public fields that
 * PluginAspect reaches through the ContextHolder accessors.
 */
package draleVel.android.service.quicksettings;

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
public class TileService extends android.service.quicksettings.TileService implements ContextHolder {

	static {
		// Runs once at class load, before any instance exists, so the static join point parts are
		// set before onCreate, openOrCreateDatabase or getSystemService can first read them.
		ajc$preClinit();
	}

	/**
	 * Prepares ctxLock and resets the handler and object state through PluginAspect before any
	 * intercepted call can look up a handler for this instance.
	 */
	public TileService() {
		PluginAspect.initCtxLock(this);
		PluginAspect.clearHandler(this);
		PluginAspect.clearObject(this);
	}

	public Object super_ctx_getSystemService(String name) {
		return super.getSystemService(name);
	}
	/**
	 * Reached by superGetSystemService; calling super here, not the overridden getSystemService,
	 * keeps the advice from re-entering itself.
	 */
	public Object ctx_getSystemService(String name) {
		return (Object) super.getSystemService(name);
	}
	/**
	 * Each static part pairs a join point kind with a method signature, and makeJP later combines
	 * it with this instance and the call's arguments.
	 */
	private static void ajc$preClinit() {
		// The Factory builds the signatures below against TileService.class.
		Factory fact = new Factory("<Unknown>", TileService.class);

		// The modifier string "1" is the public flag, and the empty parameter strings match
		// onCreate taking no arguments.
		onCreateJp = fact.makeSJP("method-execution", fact.makeMethodSig("1", "onCreate", "draleVel.android.service.quicksettings.TileService", "", "", "", "void"), 0);
		// Parameter types and names are colon-separated and must line up with the three-element
		// Object[] built in the three-parameter openOrCreateDatabase.
		openOrCreateDatabaseJp3 = fact.makeSJP("method-execution",
				fact.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.quicksettings.TileService",
						"java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory",
						"arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
		// Same as the three-parameter signature plus the DatabaseErrorHandler, matching the
		// four-element args array.
		openOrCreateDatabaseJp4 = fact.makeSJP("method-execution",
				fact.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.quicksettings.TileService",
						"java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler",
						"arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
		getSystemServiceJp = fact.makeSJP("method-execution",
				fact.makeMethodSig("1", "getSystemService", "draleVel.android.service.quicksettings.TileService",
						"java.lang.String", "arg0", "", "java.lang.Object"), 0);
	}
	// ==== applicationContext ====
	private Context super$getApplicationContext() {
		// The only route to the framework's context, since getApplicationContext itself is
		// overridden and calling it would loop back into the advice.
		return super.getApplicationContext();
	}

	@Override
	public Context getApplicationContext() {
		// Returns the tracked ComponentTracker.realApplication when one is set, so callers may not get
		// the real application context.
		return (Context) applicationContextAdvice(this, ApplicationAspect.getInstance(), null);
	}
	private static final Context superApplicationContext(TileService activity) {
		return (Context) activity.super$getApplicationContext();
	}
	/**
	 * Reads the static ComponentTracker.realApplication on every call, so a value assigned later
	 * takes effect on the next call without any caching here.
	 */
	private static final Object applicationContextAdvice(TileService activity, ApplicationAspect aspect, AroundClosure acf) {
		// Prefer the tracked context; fall back to the real application context
		Object proxyActivity = ComponentTracker.realApplication;
		// Example: before realApplication is assigned, every call returns the framework
		// application context and logs a warning with its class name.
		if (proxyActivity == null) {
			proxyActivity = superApplicationContext(activity);
			LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + proxyActivity.getClass().getCanonicalName());
		}

		return proxyActivity;
	}

	// ==== onCreate ====
	/**
	 * Calls the framework onCreate directly.
	 */
	public void super_ctx_onCreate() {
		super.onCreate();
	}

	/**
	 * Calls the framework onCreate; used as the original implementation
	 * by the intercepting onCreate() below.
	 */
	public void ctx_onCreate() {
		super.onCreate();
	}
	/**
	 * Intercepting onCreate impl that runs the plugin's before/after hooks.
	 */
	@Override
	@InterceptMethod(wrap=true)
	public void onCreate() {
		// No argument array is given, matching onCreate's empty parameter list, so the hooks
		// receive an empty args array from getArgs.
		JoinPoint ajc$jpint = Factory.makeJP(onCreateJp, this, this);
		// The same join point is passed twice, once as the around join point and once for
		// signature and argument lookup, with a null closure.
		onCreateAdvice(this, ajc$jpint, PluginAspect.getInstance(), null, ajc$jpint);
	}
	/**
	 * Any exception from the framework onCreate is reported to PluginAspect.onException and then
	 * rethrown unchanged, so the caller still sees the failure.
	 */
	private static final void superOnCreate(TileService activity, JoinPoint ajc$jpint) {
		try {
			activity.ctx_onCreate();
		}
		catch(Exception ex) {
			PluginAspect.getInstance().onException(ex);
			throw ex;
		}
	}
	/**
	 * Returns hookResult.value, which the void onCreate wrapper discards; only the side effects of
	 * the hooks and the original matter here.
	 */
	private static final Object onCreateAdvice(TileService activity, JoinPoint aroundJp, PluginAspect aspect, AroundClosure acx, JoinPoint ajc$jpint) {
		Signature signature = ajc$jpint.getSignature();
		// The Method is resolved before the annotation check because both hook phases and the
		// replacement-argument path need it.
		Method handledMethod = aspect.getMethod2(signature);
		Object calleeObject = ajc$jpint.getThis();

		TimingHook timingHook;
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);

			// Without an annotation no plugin is loaded and no hook runs; the original runs once
			// and the method returns.
			if(pluginAnnotation == null) {
				// Not a plugin-managed call; just run the original
				superOnCreate(activity, aroundJp);
				return null; // onCreate is void-return
			}

			// 1 - Identify plugin that we actually need to operate on
			String pluginName = pluginAnnotation.plugin();

			// 2 - Attempt to load plugin, if it's not already loaded
			aspect.loadPlugin(pluginName, calleeObject, pluginAnnotation);

			// 3 - Get handler
			timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) calleeObject, pluginName);

			// The plugin load has already been attempted at this point; when it yields no handler,
			// the error is logged and the original runs without hooks.
			if(timingHook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
									+ calleeObject.getClass().getCanonicalName());
				superOnCreate(activity, aroundJp);
				return null; // onCreate is void-return
			}
		}
		catch(java.lang.IncompatibleClassChangeError e) {
			// Covers only the annotation, plugin and handler lookup; the call fails with a new
			// IncompatibleClassChangeError instead of falling back to the original.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// Handler is installed, proceed
		Handler2.Result hookResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, calleeObject, handledMethod, ajc$jpint.getArgs(), null);
		boolean callAfterHook;
		// A null result means the original runs exactly once, and AFTER is skipped because there
		// is no result to hand it.
		if (hookResult == null) {
			// No result from the handler; run the original and skip the after phase
			hookResult = new Handler2.Result();
			superOnCreate(activity, aroundJp);
			hookResult.value = null;
			callAfterHook = false;
		} else {
			// handled alone decides whether AFTER runs, independent of success. Example: success
			// false with handled true skips the original entirely, yet AFTER still runs with the
			// BEFORE result.
			callAfterHook = hookResult.handled;
			if(hookResult.success) {
				// With success true, non-null arguments replace the call with a reflective invoke;
				// null arguments run the original with its own arguments.
				if(hookResult.arguments != null) {
					// Plugin wants args replaced
					try {
						// A failure is stored in hookResult.exception rather than thrown, and
						// value keeps whatever BEFORE set; an exception raised inside the target
						// arrives wrapped in InvocationTargetException.
						hookResult.value = handledMethod.invoke(calleeObject, hookResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						hookResult.exception = e;
					}
				} else {
					superOnCreate(activity, aroundJp);
					hookResult.value = null;
				}
			}
		}

		// AFTER receives the BEFORE result, possibly updated with value or exception, and its
		// return replaces hookResult entirely.
		if (callAfterHook) {
			hookResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, calleeObject, handledMethod, ajc$jpint.getArgs(), hookResult);
		}
		return hookResult.value;
	}

	// ==== openOrCreateDatabase with 3 params ====
	/**
	 * Calls the framework openOrCreateDatabase directly.
	 */
	public SQLiteDatabase super_ctx_openOrCreateDatabase(final String name , int mode ,
			SQLiteDatabase.CursorFactory factory ) {
		return super.openOrCreateDatabase(name, mode, factory);
	}

	/**
	 * Calls the framework openOrCreateDatabase; used as the original
	 * implementation by the intercepting method below.
	 */
	public SQLiteDatabase ctx_openOrCreateDatabase(final String name , int mode ,
			SQLiteDatabase.CursorFactory factory ) {
		return super.openOrCreateDatabase(name, mode, factory);
	}
	/**
	 * Intercepting openOrCreateDatabase impl that runs the plugin's before/after hooks.
	 */
	@Override
	@InterceptMethod(wrap=true)
	public SQLiteDatabase openOrCreateDatabase(final String name , int mode ,
			SQLiteDatabase.CursorFactory factory ) {
		// Conversions.intObject boxes mode so that the args array matches the three-parameter
		// signature in openOrCreateDatabaseJp3, which the hooks read through getArgs.
		JoinPoint ajc$jpint = Factory.makeJP(openOrCreateDatabaseJp3, this, this, new Object[] { name , Conversions.intObject(mode),
				factory });
		Object value = null;
		value = openOrCreateDatabase3Advice(this, name, mode, factory, ajc$jpint, PluginAspect.getInstance(), null, ajc$jpint);
		// A handler-provided value must be a SQLiteDatabase or null, or this cast throws
		// ClassCastException.
		return (SQLiteDatabase)value;
	}

	/**
	 * Same reporting and rethrow rule as superOnCreate, but returns the database the framework
	 * opened.
	 */
	private static final SQLiteDatabase superOpenOrCreateDatabase3(TileService activity, final String name , int mode ,
			SQLiteDatabase.CursorFactory factory, JoinPoint ajc$jpint) {
		try {
			return activity.ctx_openOrCreateDatabase(name, mode, factory);
		}
		catch(Exception ex) {
			PluginAspect.getInstance().onException(ex);
			throw ex;
		}
	}
	/**
	 * Follows the onCreate advice flow step by step, except that the database from each original
	 * call is stored in hookResult.value and becomes the return value.
	 */
	private static final Object openOrCreateDatabase3Advice(TileService activity, final String name , int mode ,
			SQLiteDatabase.CursorFactory factory, JoinPoint aroundJp, PluginAspect aspect, AroundClosure acx, JoinPoint ajc$jpint) {
		Signature signature = ajc$jpint.getSignature();
		Method handledMethod = aspect.getMethod2(signature);
		Object calleeObject = ajc$jpint.getThis();

		TimingHook timingHook;
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);

			if(pluginAnnotation == null) {
				// Not a plugin-managed call; just run the original
				return superOpenOrCreateDatabase3(activity, name, mode,
						factory, aroundJp);
			}

			// 1 - Identify plugin that we actually need to operate on
			String pluginName = pluginAnnotation.plugin();

			// 2 - Attempt to load plugin, if it's not already loaded
			aspect.loadPlugin(pluginName, calleeObject, pluginAnnotation);

			// 3 - Get handler
			timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) calleeObject, pluginName);

			if(timingHook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
									+ calleeObject.getClass().getCanonicalName());
				return superOpenOrCreateDatabase3(activity, name, mode,
						factory, aroundJp);
			}
		}
		catch(java.lang.IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// Handler is installed, proceed
		Handler2.Result hookResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, calleeObject, handledMethod, ajc$jpint.getArgs(), null);
		boolean callAfterHook;
		if (hookResult == null) {
			// No result from the handler; run the original and skip the after phase
			hookResult = new Handler2.Result();
			// With no BEFORE result, the database opened by the framework is returned directly.
			hookResult.value = superOpenOrCreateDatabase3(activity, name, mode,
					factory, aroundJp);
			callAfterHook = false;
		} else {
			callAfterHook = hookResult.handled;
			// When success is false no database is opened here, so the return is whatever value
			// the handler set, which may be a substitute database or null.
			if(hookResult.success) {
				if(hookResult.arguments != null) {
					// Plugin wants args replaced
					try {
						// Replacement arguments must fit the String, Integer and CursorFactory
						// parameters; a mismatch raises IllegalArgumentException, which is caught
						// and stored while value stays unchanged.
						hookResult.value = handledMethod.invoke(calleeObject, hookResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						hookResult.exception = e;
					}
				} else {
					hookResult.value = superOpenOrCreateDatabase3(activity, name, mode,
							factory, aroundJp);
				}
			}
		}

		if (callAfterHook) {
			hookResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, calleeObject, handledMethod, ajc$jpint.getArgs(), hookResult);
		}
		return hookResult.value;
	}

	// ==== openOrCreateDatabase with 4 params ====
	/**
	 * Calls the framework openOrCreateDatabase directly.
	 */
	public SQLiteDatabase super_ctx_openOrCreateDatabase(final String name , int mode ,
			SQLiteDatabase.CursorFactory factory , DatabaseErrorHandler errorHandler) {
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}

	/**
	 * Calls the framework openOrCreateDatabase; used as the original
	 * implementation by the intercepting method below.
	 */
	public SQLiteDatabase ctx_openOrCreateDatabase(final String name , int mode ,
			SQLiteDatabase.CursorFactory factory , DatabaseErrorHandler errorHandler) {
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}
	/**
	 * Intercepting openOrCreateDatabase impl that runs the plugin's before/after hooks.
	 */
	@Override
	@InterceptMethod(wrap=true)
	public SQLiteDatabase openOrCreateDatabase(final String name , int mode ,
			SQLiteDatabase.CursorFactory factory , DatabaseErrorHandler errorHandler) {
		JoinPoint ajc$jpint = Factory.makeJP(openOrCreateDatabaseJp4, this, this, new Object[] { name , Conversions.intObject(mode),
				factory , errorHandler });
		// Passes errorHandler alongside the other arguments so both the join point args and the
		// original call carry all four values.
		return (SQLiteDatabase) openOrCreateDatabase4Advice(this, name, mode, factory, errorHandler, ajc$jpint, PluginAspect.getInstance(), null, ajc$jpint);
	}

	private static final SQLiteDatabase superOpenOrCreateDatabase4(TileService activity, final String name , int mode ,
			SQLiteDatabase.CursorFactory factory , DatabaseErrorHandler errorHandler, JoinPoint ajc$jpint) {
		try {
			return activity.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
		}
		catch(Exception ex) {
			PluginAspect.getInstance().onException(ex);
			throw ex;
		}
	}
	/**
	 * Same flow as the three-parameter advice; errorHandler is threaded through to every call of
	 * the original and is included in the args the hooks see.
	 */
	private static final Object openOrCreateDatabase4Advice(TileService activity, final String name , int mode ,
			SQLiteDatabase.CursorFactory factory , DatabaseErrorHandler errorHandler, JoinPoint aroundJp, PluginAspect aspect, AroundClosure acx, JoinPoint ajc$jpint) {
		Signature signature = ajc$jpint.getSignature();
		Method handledMethod = aspect.getMethod2(signature);
		Object calleeObject = ajc$jpint.getThis();

		TimingHook timingHook;
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation2(signature);

			if(pluginAnnotation == null) {
				// Not a plugin-managed call; just run the original
				return superOpenOrCreateDatabase4(activity, name, mode,
						factory, errorHandler, aroundJp);
			}

			// 1 - Identify plugin that we actually need to operate on
			String pluginName = pluginAnnotation.plugin();

			// 2 - Attempt to load plugin, if it's not already loaded
			aspect.loadPlugin(pluginName, calleeObject, pluginAnnotation);

			// 3 - Get handler
			timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) calleeObject, pluginName);

			if(timingHook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
									+ calleeObject.getClass().getCanonicalName());
				return superOpenOrCreateDatabase4(activity, name, mode,
						factory, errorHandler, aroundJp);
			}
		}
		catch(java.lang.IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
			throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// Handler is installed, proceed
		Handler2.Result hookResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, calleeObject, handledMethod, ajc$jpint.getArgs(), null);
		boolean callAfterHook;
		if (hookResult == null) {
			// No result from the handler; run the original and skip the after phase
			hookResult = new Handler2.Result();
			hookResult.value = superOpenOrCreateDatabase4(activity, name, mode,
					factory, errorHandler, aroundJp);
			callAfterHook = false;
		} else {
			callAfterHook = hookResult.handled;
			if(hookResult.success) {
				// Replacement arguments here must supply four values, including the
				// DatabaseErrorHandler, to match the reflected Method.
				if(hookResult.arguments != null) {
					// Plugin wants args replaced
					try {
						hookResult.value = handledMethod.invoke(calleeObject, hookResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						hookResult.exception = e;
					}
				} else {
					hookResult.value = superOpenOrCreateDatabase4(activity, name, mode,
							factory, errorHandler, aroundJp);
				}
			}
		}

		if (callAfterHook) {
			hookResult = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.AFTER, calleeObject, handledMethod, ajc$jpint.getArgs(), hookResult);
		}
		return hookResult.value;
	}

	// ==== getSystemService, just a simple string-based API ====
	/**
	 * Intercepting getSystemService impl; lets the system service handler
	 * replace the returned service.
	 */
	@Override
	public Object getSystemService(String name) {
		// 1 - Generate the JoinPoint
		JoinPoint ajc$jpint = Factory.makeJP(getSystemServiceJp, this, this, name);

		// 2 - Call interceptor
		return getSystemServiceAdvice(this, name, ajc$jpint, ClipboardAspect.getInstance(), name, null, ajc$jpint);
	}

	/**
	 * Goes through ctx_getSystemService so that the framework lookup never re-enters the
	 * overridden getSystemService.
	 */
	private static final Object superGetSystemService(TileService activity, final String name, JoinPoint ajc$jpint) {
		return (Object) activity.ctx_getSystemService(name);
	}

	/**
	 * Unlike the other advice there is no annotation or plugin lookup; the decision rests only on
	 * the static clipboard handler, and name2 carries the same value as name.
	 */
	private static final Object getSystemServiceAdvice(TileService activity, final String name, JoinPoint aroundJp,
			ClipboardAspect systemServiceAspect, final String name2, AroundClosure acx, JoinPoint ajc$jpint) {
		Object systemService = null;
		// The framework service is fetched first so the handler can inspect it before deciding
		// whether to replace it.
		systemService = superGetSystemService(activity, name2, aroundJp);

		Handler2.Result result = null;
		if (ClipboardAspect.getClipboardHandler() != null) {
			result = ClipboardAspect.getClipboardHandler().getSystemService(ajc$jpint.getThis(), name2, systemService);
		}

		// Example: for a service name where the handler returns success false and a value X, X is
		// returned; with no handler, a null result or success true, the framework service is
		// returned.
		if (result == null || result.success) {
			systemService = superGetSystemService(activity, name2, aroundJp);
		} else {
			systemService = result.value;
		}

		return systemService;
	}

	/**
	 * Passes straight through to the superclass.
	 * @param newIntent
	 */
	@Override
	public void startActivity(Intent newIntent) {
		super.startActivity(newIntent);
	}

	/**
	 * Passes straight through to the superclass.
	 * @param newIntents
	 */
	@Override
	public void startActivities(final Intent[] newIntents) {
		super.startActivities(newIntents);
	}

	/**
	 * Passes straight through to the superclass.
	 * @param newIntent
	 */
	@Override
	public void startActivity(Intent newIntent, Bundle options) {
		super.startActivity(newIntent, options);
	}

	/**
	 * Passes straight through to the superclass.
	 * @param newIntents
	 */
	@Override
	public void startActivities(final Intent[] newIntents, Bundle options) {
		super.startActivities(newIntents, options);
	}

	/**
	 * Accessors through which PluginAspect reads the three per-instance fields of ContextHolder.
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
	/**
	 * Matching setters; PluginAspect writes ctxLock, handler and obj through these rather than
	 * touching the fields by name.
	 */
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object arg) {
		ctxLock = arg;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 arg) {
		handler = arg;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object arg) {
		obj = arg;
	}

	/**
	 * Storage goes through PluginAspect instead of writing obj here, so all reads and writes of
	 * the object context share one path.
	 */
	@Override
	public void setObjectContext(Object oc) {
		PluginAspect.setObjectSynchronized(this, oc);
	}

	@Override
	public Object getObjectContext() {
		return PluginAspect.getObjectSynchronized(this);
	}

	/**
	 * Handlers are keyed by normalizedName; the getHandlerByName lookup in the advice passes this
	 * instance as the ContextHolder.
	 */
	@Override
	public void setHandler(String normalizedName, Handler2 l) {
		PluginAspect.setHandlerSynchronized(this, normalizedName, l);
	}

	@Override
	public Handler2 getHandler(String normalizedName) {
		return PluginAspect.getHandlerSynchronized(this, normalizedName);
	}
	/**
	 * Assigned once in ajc$preClinit and shared by every instance, since they describe signatures
	 * rather than individual calls.
	 */
	private static JoinPoint.StaticPart onCreateJp;
	private static JoinPoint.StaticPart openOrCreateDatabaseJp3;
	private static JoinPoint.StaticPart openOrCreateDatabaseJp4;
	private static JoinPoint.StaticPart getSystemServiceJp;

	/**
	 * Per-instance state that PluginAspect manages through the ajc$interField accessors, starting
	 * from the resets done in the constructor.
	 */
	public Object ctxLock;
	public Handler2 handler;
	public Object obj;
}
