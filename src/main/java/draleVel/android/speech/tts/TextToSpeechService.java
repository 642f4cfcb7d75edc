/*
 * A text-to-speech service base class that sends onCreate, both openOrCreateDatabase overloads and
 * getSystemService through interception code before they reach the Android superclass. Each of
 * these public methods builds an AspectJ JoinPoint from a static part prepared when the class
 * loads. It passes the JoinPoint to a private advice method, which calls an *Original helper,
 * which calls a ctx_ method that finally invokes super. The plugin advice reads the
 * CtxPluginAnnotation for the join point's signature, loads the named plugin, and wraps the real
 * call in the handler's BEFORE and AFTER phases. The ctxLock, handler and obj fields hold
 * per-instance state that PluginAspect reads and writes through the ContextHolder methods.
 */
package draleVel.android.speech.tts;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.SynthesisCallback;
import android.speech.tts.SynthesisRequest;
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
public class TextToSpeechService extends android.speech.tts.TextToSpeechService implements ContextHolder {
	/**
	 * Signature templates for the four intercepted methods, built once in ajc$preClinit; each call
	 * combines one of them with the receiver and arguments into a fresh JoinPoint.
	 */
	private static JoinPoint.StaticPart onCreateStaticPart;
	private static JoinPoint.StaticPart openOrCreateDatabaseStaticPart;
	private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerStaticPart;
	private static JoinPoint.StaticPart getSystemServiceStaticPart;
	/**
	 * Per-instance context state, set up in the constructor through PluginAspect and exposed
	 * through the ajc$interFieldGet/Set accessors below.
	 */
	public Object ctxLock;
	public Handler2 handler;
	public Object obj;

	static {
		// Runs when the class loads, before any instance exists, so the static parts are never
		// null when an intercepted method dereferences them.
		ajc$preClinit();
	}

	/**
	 * Resets the handler and object context and creates the lock before any intercepted call can
	 * run, because onCreate's advice looks up handlers on this instance.
	 */
	public TextToSpeechService(){
		PluginAspect.clearHandler(this);
		PluginAspect.clearObject(this);
		PluginAspect.initCtxLock(this);
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("<Unknown>", TextToSpeechService.class);
		// The modifier string "1" is the reflective value of public, and parameter types and names
		// are colon-separated; the two openOrCreateDatabase parts differ only by the trailing
		// DatabaseErrorHandler, which keeps the overloads' signatures distinct.
		onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.speech.tts.TextToSpeechService", "", "", "", "void"), 0);
		openOrCreateDatabaseStaticPart = 
             factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.speech.tts.TextToSpeechService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
		openOrCreateDatabaseWithHandlerStaticPart = 
		      factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.speech.tts.TextToSpeechService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
		getSystemServiceStaticPart = 
             factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.speech.tts.TextToSpeechService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
	}

	/**
	 * Reaches the framework's context through superGetApplicationContext, because calling
	 * getApplicationContext here would re-enter the override and recurse.
	 */
	private static final Context getApplicationContextOriginal(TextToSpeechService ajc$this) {
		return ajc$this.superGetApplicationContext();
	}

	/**
	 * Goes through ctx_getSystemService, which calls super directly, so the advice gets the
	 * unintercepted service without looping back into getSystemService.
	 */
	private static final Object getSystemServiceOriginal(TextToSpeechService ajc$this, String str, JoinPoint thisJoinPoint) {
		return ajc$this.ctx_getSystemService(str);
	}

	/**
	 * Any exception from super.onCreate is reported to PluginAspect and then rethrown unchanged,
	 * so the caller still sees it; the rethrow compiles because only unchecked exceptions can
	 * leave the try body.
	 */
	private static final void onCreateOriginal(TextToSpeechService ajc$this,
			JoinPoint thisJoinPoint) {
		try {
			ajc$this.ctx_onCreate();
		} catch (Exception ex) {
			PluginAspect.getInstance().onException(ex);
			throw ex;
		}
	}

	private static final SQLiteDatabase openOrCreateDatabaseOriginal(
			TextToSpeechService ajc$this, String str, int mode,
			SQLiteDatabase.CursorFactory factory, JoinPoint thisJoinPoint) {
		try {
			return ajc$this.ctx_openOrCreateDatabase(str, mode, factory);
		} catch (Exception ex) {
			PluginAspect.getInstance().onException(ex);
			throw ex;
		}
	}

	private static final SQLiteDatabase openOrCreateDatabaseWithHandlerOriginal(
			TextToSpeechService ajc$this, String str, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler error,
			JoinPoint thisJoinPoint) {
		try {
			return ajc$this.ctx_openOrCreateDatabase(str, mode, factory, error);
		} catch (Exception ex) {
			PluginAspect.getInstance().onException(ex);
			throw ex;
		}
	}

	/**
	 * The six accessors below only read or assign the public fields; they are the hooks through
	 * which aspect code reaches this instance's state.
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
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
		this.ctxLock = ctxLock;
	}

	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
		this.handler = handler;
	}

	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
		this.obj = obj;
	}

	/**
	 * The ctx_ methods call the superclass directly and skip all interception; the *Original
	 * helpers depend on this to run the real behaviour exactly once.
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

	public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler error) {
		return super.openOrCreateDatabase(name, mode, factory, error);
	}

	@Override
	public Context getApplicationContext() {
		// The null closure is accepted but never used by the advice.
		return (Context) getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
	}

	@Override
	public Handler2 getHandler(String s) {
		// Handler lookup and storage are delegated to PluginAspect's synchronized helpers rather
		// than touching the handler field directly.
		return PluginAspect.getHandlerSynchronized(this, s);
	}

	@Override
	public Object getObjectContext() {
		return PluginAspect.getObject(this);
	}

	@Override
	public Object getSystemService(String permission) {
		// The JoinPoint carries the requested service name as its only argument.
		JoinPoint joinPoint = Factory.makeJP(getSystemServiceStaticPart, this, this, permission);
		// The same name is passed twice; the advice uses the second one for both lookups and the
		// clipboard handler.
		Object object = getSystemServiceAdvice(this, permission, joinPoint, ClipboardAspect.getInstance(), permission, null, joinPoint);
		return object;
	}

	@InterceptMethod(wrap=true)
	@Override
	public void onCreate() {
		JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this);
		onCreateAdvice(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
	}

	@InterceptMethod(wrap=true)
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		// Conversions.intObject boxes mode because JoinPoint arguments are an Object[].
		JoinPoint joinPoint = Factory.makeJP(openOrCreateDatabaseStaticPart, this, this, new Object[]{name, Conversions.intObject(mode), factory});
		// The advice returns Object, so the database has to be cast back.
		SQLiteDatabase database = (SQLiteDatabase)openOrCreateDatabaseAdvice(this, name, mode, factory, joinPoint, PluginAspect.getInstance(), null, joinPoint);
		return database;
	}

	@InterceptMethod(wrap=true)
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler error) {
		JoinPoint joinPoint = Factory.makeJP(openOrCreateDatabaseWithHandlerStaticPart, this, this, new Object[]{name, Conversions.intObject(mode), factory, error});
		SQLiteDatabase database = (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, name, mode, factory, error, joinPoint, PluginAspect.getInstance(), null, joinPoint);
		return database;
	}

	@Override
	public void setHandler(String s, Handler2 handler) {
		PluginAspect.setHandlerSynchronized(this, s, handler);
	}

	@Override
	public void setObjectContext(Object o) {
		PluginAspect.setObject(this, o);
	}

	/**
	 * The startActivity and startActivities overrides pass straight to super without building a
	 * join point or consulting any handler.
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
	 * These super_ctx_ methods behave exactly like their ctx_ counterparts and call the superclass
	 * directly.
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

	public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler error) {
		return super.openOrCreateDatabase(name, mode, factory, error);
	}

	private static final Object getApplicationContextAdvice(TextToSpeechService ajc$this, ApplicationAspect ajc$aspectInstance, AroundClosure thisJoinPoint) {
		// A tracked application object takes precedence; for example, if
		// ComponentTracker.realApplication is set, it is returned and the framework context is
		// never queried.
		Object object = ComponentTracker.realApplication;
		if(object == null) {
			object = getApplicationContextOriginal(ajc$this);
			// The fallback path logs the runtime class of the framework's context so that its use
			// is visible in logs.
			LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + object.getClass().getCanonicalName());
		}
		return object;
	}

	// Runs the plugin handler's BEFORE and AFTER hooks around the original call.
	private static final Object onCreateAdvice(TextToSpeechService ajc$this, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint2, JoinPoint joinPoint) {
		// The Method resolved from the signature is used later for the hook invocations and for
		// reflective calls with replacement arguments.
		Signature sig = joinPoint.getSignature();
		Method method = ajc$aspectInstance.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = ajc$aspectInstance.getAnnotation2(sig);

			// Without an annotation the real onCreate runs unhooked; null is returned because the
			// intercepted method is void.
			if (annotation == null) {
				onCreateOriginal(ajc$this, thisJoinPoint);
				return null;
			}

			String pluginName = annotation.plugin();

			// The plugin is loaded for this instance before its handler is looked up under the
			// same plugin name.
			ajc$aspectInstance.loadPlugin(pluginName, ctx, annotation);

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ctx, pluginName);

			// A missing handler is logged and the call degrades to the plain superclass behaviour
			// instead of failing.
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				onCreateOriginal(ajc$this, thisJoinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError ex) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// The BEFORE phase gets the original arguments and no prior result, and its Result decides
		// what happens next.
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, ctx, method, joinPoint.getArgs(), null);

		boolean proceed;

		// A null result means the handler made no decision, so the real method runs and the AFTER
		// phase is skipped.
		if (result == null) {
			result = new Handler2.Result();
			onCreateOriginal(ajc$this, thisJoinPoint);
			result.value = null;
			proceed = false;
		} else {
			// handled controls only whether AFTER runs, and success controls whether the real
			// method runs; with success false nothing runs and result.value stays whatever the
			// handler set.
			proceed = result.handled;
			if (result.success) {
				// Non-null arguments from the handler replace the caller's arguments via
				// reflection; a failure is stored in result.exception and not rethrown.
				if (result.arguments != null) {
					try {
						result.value = method.invoke(ctx, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else {
					// For example, handled true, success true and arguments null run the real
					// onCreate once and then still call AFTER.
					onCreateOriginal(ajc$this, thisJoinPoint);
					result.value = null;
				}
			}
		}

		if (proceed) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, ctx, method, joinPoint.getArgs(), result);
		}
		// The AFTER phase may replace the Result, so its value is the one returned; for onCreate
		// the caller ignores it.
		return result.value;
	}

	private static final Object openOrCreateDatabaseAdvice(TextToSpeechService ajc$this, String str, int mode,
			SQLiteDatabase.CursorFactory factory, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance,
			AroundClosure thisJoinPoint2, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method method = ajc$aspectInstance.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = ajc$aspectInstance.getAnnotation2(sig);

			if (annotation == null) {
				// Without an annotation the database comes straight from the superclass.
				return openOrCreateDatabaseOriginal(ajc$this, str, mode, factory, thisJoinPoint);
			}

			String pluginName = annotation.plugin();

			ajc$aspectInstance.loadPlugin(pluginName, ctx, annotation);

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ctx, pluginName);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return openOrCreateDatabaseOriginal(ajc$this, str, mode, factory, thisJoinPoint);
			}
		} catch (IncompatibleClassChangeError ex) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Handler2.Result hookResult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, ctx, method, joinPoint.getArgs(), null);

		boolean proceed;

		if (hookResult == null) {
			hookResult = new Handler2.Result();
			// The real method's database is stored as the value, so a null BEFORE result behaves
			// like a plain call with no AFTER phase.
			hookResult.value = openOrCreateDatabaseOriginal(ajc$this, str, mode, factory, thisJoinPoint);
			proceed = false;
		} else {
			proceed = hookResult.handled;
			// When success is false the superclass is never asked, and the caller receives
			// whatever value the handler put in the Result, which may be null.
			if (hookResult.success) {
				if (hookResult.arguments != null) {
					try {
						hookResult.value = method.invoke(ctx, hookResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						hookResult.exception = e;
					}
				} else {
					hookResult.value = openOrCreateDatabaseOriginal(ajc$this, str, mode, factory, thisJoinPoint);
				}
			}
		}

		if (proceed) {
			hookResult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, ctx, method, joinPoint.getArgs(), hookResult);
		}

		// The returned value is either the real database, one opened with replacement arguments,
		// or one supplied by a handler phase.
		return hookResult.value;
	}

	private static final Object openOrCreateDatabaseWithHandlerAdvice(TextToSpeechService ajc$this, String str, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler error, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance,
			AroundClosure thisJoinPoint2, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method method = ajc$aspectInstance.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = ajc$aspectInstance.getAnnotation2(sig);

			if (annotation == null) {
				// Same flow as the three-argument overload, except the DatabaseErrorHandler is
				// passed through to the superclass.
				return openOrCreateDatabaseWithHandlerOriginal(ajc$this, str, mode, factory, error, thisJoinPoint);
			}

			String pluginName = annotation.plugin();

			ajc$aspectInstance.loadPlugin(pluginName, ctx, annotation);

			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ctx, pluginName);

			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
						+ ctx.getClass().getCanonicalName());
				return openOrCreateDatabaseWithHandlerOriginal(ajc$this, str, mode, factory, error, thisJoinPoint);
			}
		} catch (IncompatibleClassChangeError ex) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "
							+ sig);
			throw new IncompatibleClassChangeError(
					"IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// The BEFORE phase sees all four arguments, including the error handler, in
		// joinPoint.getArgs().
		Handler2.Result hookResult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, ctx, method,
				joinPoint.getArgs(), null);

		boolean proceed;

		if (hookResult == null) {
			hookResult = new Handler2.Result();
			hookResult.value = openOrCreateDatabaseWithHandlerOriginal(ajc$this, str, mode, factory, error, thisJoinPoint);
			proceed = false;
		} else {
			proceed = hookResult.handled;
			if (hookResult.success) {
				if (hookResult.arguments != null) {
					try {
						hookResult.value = method.invoke(ctx, hookResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks",
								"Exception thrown with replacement args", e);
						hookResult.exception = e;
					}
				} else {
					hookResult.value = openOrCreateDatabaseWithHandlerOriginal(ajc$this, str, mode, factory, error, thisJoinPoint);
				}
			}
		}

		// AFTER runs only when BEFORE returned a Result with handled set, and it can replace the
		// returned database.
		if (proceed) {
			hookResult = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, ctx, method,
					joinPoint.getArgs(), hookResult);
		}

		return hookResult.value;
	}

	private static final Object getSystemServiceAdvice(
			TextToSpeechService ajc$this, String str, JoinPoint thisJoinPoint,
			ClipboardAspect ajc$aspectInstance, String permission,
			AroundClosure thisJoinPoint2, JoinPoint joinPoint) {

		// The real service is fetched first so that the clipboard handler can inspect it before
		// deciding.
		Object returnValue = getSystemServiceOriginal(ajc$this, permission, thisJoinPoint);
		Handler2.Result result = null;

		// The handler is consulted only when one is registered; otherwise result stays null.
		if (ClipboardAspect.getClipboardHandler() != null) {
			result = ClipboardAspect.getClipboardHandler().getSystemService(
					joinPoint.getThis(), permission, returnValue);
		}

		// The handler's value is used only when it returns a Result with success false; in every
		// other case the service is looked up from the superclass again and that second object is
		// returned.
		if (result != null && !result.success) {
			returnValue = result.value;
		} else {
			returnValue = getSystemServiceOriginal(ajc$this, permission, thisJoinPoint);
		}

		return returnValue;
	}

	// Placeholders for the engine callbacks; subclasses override them.
	protected String[] onGetLanguage() {
		// These concrete bodies let the class be non-abstract even though the Android superclass
		// declares these engine callbacks abstract; a subclass that omits one fails with
		// AbstractMethodError only when that callback is actually called.
		throw new AbstractMethodError();
	}

	protected int onIsLanguageAvailable(String p0, String p1, String p2) {
		throw new AbstractMethodError();
	}

	protected int onLoadLanguage(String p0, String p1, String p2) {
		throw new AbstractMethodError();
	}

	protected void onStop() {
		throw new AbstractMethodError();
	}

	protected void onSynthesizeText(SynthesisRequest p0, SynthesisCallback p1) {
		throw new AbstractMethodError();
	}

	/**
	 * Calls the framework's getApplicationContext, bypassing this class's override, for use by
	 * getApplicationContextOriginal.
	 */
	private Context superGetApplicationContext() { 
		 return super.getApplicationContext(); 
		} 
}
