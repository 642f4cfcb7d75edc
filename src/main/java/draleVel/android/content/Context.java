/*
 * Routes activity starts, database opens and application-context lookups of an Android context
 * through interception hooks before the platform behaviour runs. The public startActivity and
 * startActivities overloads build a join point from static descriptions prepared in the class
 * initializer. They then either pass through the intent advice, which lets a registered intent
 * handler replace or drop the intents, or go straight to the direct start when the intent advice
 * is already active on this thread. The openOrCreateDatabase overloads run a before/after plugin
 * pipeline whose handler is found by plugin name, falling back to the plain open when no
 * annotation or handler exists. Per-instance state, made up of an object context, a handler and a
 * lock object, lives in three public fields that PluginAspect reaches through fixed-name accessors
 * and helpers whose names end in Synchronized.
 */
package draleVel.android.content;

import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ApplicationAspect;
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
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Names the plugin for this context; the database advice obtains a CtxPluginAnnotation from the
 * join point signature and uses its plugin() value to load the plugin and look up its handler.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxContext")
public abstract class Context extends android.content.Context implements ContextHolder{
	// objects
	public Object obj;
	/**
	 * Handler for this context, read and written through the accessor pair below as well as the
	 * key-based getHandler and setHandler helpers.
	 */
	public Handler2 handler;
	/**
	 * Lock object created by PluginAspect.initCtxLock in the constructor.
	 */
	public Object ctxLock;

	/**
	 * Resets the handler and object context and creates the lock before any subclass constructor
	 * body runs, so the helpers below start from a known state.
	 */
	public Context() {
		com.pelvaro.APIContainment.aspects.PluginAspect.clearHandler(this);
		com.pelvaro.APIContainment.aspects.PluginAspect.clearObject(this);
		com.pelvaro.APIContainment.aspects.PluginAspect.initCtxLock(this);
	}

	/**
	 * These six get/set methods give PluginAspect direct access to the three fields under fixed
	 * names; they do no locking of their own, unlike the Synchronized helpers.
	 */
	@Override public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
		return ctxLock;
	}

	@Override public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
		return handler;
	}

	@Override public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
		return obj;
	}

	@Override public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
		this.ctxLock = ctxLock;
	}

	@Override public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
		this.handler = handler;
	}

	@Override public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
		this.obj = obj;
	}

	/**
	 * Delegates to PluginAspect with this context as owner; the key selects which handler is
	 * returned.
	 */
	@Override public Handler2 getHandler(String key) {
		return com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerSynchronized(this, key);
	}

	@Override public Object getObjectContext() {
		return com.pelvaro.APIContainment.aspects.PluginAspect.getObjectSynchronized(this);
	}

	@Override public void setHandler(String key, Handler2 handler) {
		com.pelvaro.APIContainment.aspects.PluginAspect.setHandlerSynchronized(this, key, handler);
	}

	/**
	 * Stored through PluginAspect rather than assigned to obj directly, so it goes through the
	 * same helper that getObjectContext reads from.
	 */
	@Override public void setObjectContext(Object obj) {
		com.pelvaro.APIContainment.aspects.PluginAspect.setObjectSynchronized(this, obj);
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		throw new RuntimeException("Stub!");
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler handler) {
		throw new RuntimeException("Stub!");
	}

	public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		throw new RuntimeException("Stub!");
	}

	public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler handler) {
		throw new RuntimeException("Stub!");
	}

	// Private encapsulated methods
	private static final android.content.Context getApplicationContextProxy(Context context) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Performs the actual three-argument open through ctx_openOrCreateDatabase; any exception is
	 * reported to PluginAspect.onException and rethrown unchanged, which compiles without a throws
	 * clause because the try body only throws unchecked exceptions.
	 */
	private static final android.database.sqlite.SQLiteDatabase openOrCreateDatabaseBase(Context context, java.lang.String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2, org.aspectj.lang.JoinPoint thisJointPoint) {
		try {
			android.database.sqlite.SQLiteDatabase ret = context.ctx_openOrCreateDatabase(arg0, arg1, arg2);
			return ret;
		} catch (Exception ex) {
			PluginAspect.getInstance().onException(ex);
			throw ex;
		}
	}

	/**
	 * Same as openOrCreateDatabaseBase but forwards the DatabaseErrorHandler to the four-argument
	 * ctx_openOrCreateDatabase.
	 */
	private static final android.database.sqlite.SQLiteDatabase openOrCreateDatabaseBaseWithHandler(Context context, java.lang.String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2, android.database.DatabaseErrorHandler arg3, org.aspectj.lang.JoinPoint thisJointPoint) {
		try {
			android.database.sqlite.SQLiteDatabase ret = context.ctx_openOrCreateDatabase(arg0, arg1, arg2, arg3);
			return ret;
		} catch (Exception ex) {
			PluginAspect.getInstance().onException(ex);
			throw ex;
		}
	}

	@Override
	public void startActivities(Intent[] intents) {
		throw new RuntimeException("Stub!");
	}

	private static final void startActivitiesDirect(Context ctxSelf, android.content.Intent[] arg0, android.os.Bundle arg1, org.aspectj.lang.JoinPoint internaljp)
	{
		throw new RuntimeException("Stub!");
	}

	// Lets the registered intent handler rewrite or block the intents before they are started
	private static final java.lang.Object startActivitiesAdvice(Context ctxSelf, android.content.Intent[] arg0, android.os.Bundle arg1, org.aspectj.lang.JoinPoint thisJoinPoint, com.pelvaro.APIContainment.aspects.IntentAspect thisAspectInstance, android.content.Intent[] intent, android.os.Bundle bundle, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint thisJoinPointStaticPart) {
		// Raising the counter for the whole advice body marks this thread as inside the intent
		// advice, so a startActivities call made while it runs takes the direct path instead of
		// re-entering; the finally block restores it even if a hook throws.
		IntentAspect.cflowCounter.inc();
		try  {
			Handler2.Result result = null;
			IntentHook handler = IntentAspect.getIntentHandler();
			if (handler != null) {
				handler = IntentAspect.getIntentHandler();
				// The handler gets the intents and the join point's this object, which for join
				// points built in this class is this context.
				result = (Handler2.Result) handler.startActivities(intent, thisJoinPointStaticPart.getThis());
			}
			// Success false means the handler took over: for example, a value holding a
			// two-element Intent array starts those two intents, with the second passed to
			// handleIntent, while a null value drops the start entirely. A null result or success
			// true falls through to the original intents.
			if (result != null && result.success != true) {
				if (result.value != null) {
					Intent[] newIntent = (Intent[]) result.value;
					if (newIntent.length > 0) {
						IntentAspect.handleIntent(newIntent[newIntent.length - 1]);
					}
					startActivitiesDirect(ctxSelf, newIntent, bundle, thisJoinPoint);
					return null;
				} else {
					return null;
				}

			}
			// Only the last intent of the array is given to handleIntent; an empty array skips
			// that step but still reaches the direct start.
			if (intent.length > 0) {
				IntentAspect.handleIntent(intent[intent.length - 1]);
			}
			startActivitiesDirect(ctxSelf, intent, bundle, thisJoinPoint);
			return null;
		} finally {
			IntentAspect.cflowCounter.dec();
		}
	}

	@Override
	public void startActivities(Intent[] intent, Bundle bndl) {
		java.lang.Object[] args = new java.lang.Object[] { intent, bndl   };
		// The join point carries this context as both this and target plus the two arguments, and
		// is passed to the advice as both the dynamic and the static join point.
		JoinPoint thisJointPoint = Factory.makeJP(startActivitiesPoint, (Object) this, (Object) this, args);
		// When the counter is not valid, meaning no intent advice is active on this thread, the
		// advice runs; otherwise the intents start directly, which keeps the advice from
		// intercepting its own nested calls.
		if (!IntentAspect.cflowCounter.isValid())
		{
			startActivitiesAdvice(this, intent, bndl, thisJointPoint, IntentAspect.getInstance(), intent, bndl, null, thisJointPoint);
		}
		else {startActivitiesDirect(this, intent, bndl, thisJointPoint); }

	}

	private static final void startActivityDirect(Context ctxSelf, android.content.Intent arg0, android.os.Bundle arg1, org.aspectj.lang.JoinPoint internaljp)
	{
		throw new RuntimeException("Stub!");
	}

	@Override
	public void startActivity(Intent intent) {
		throw new RuntimeException("Stub!");
	}

	// Lets the registered intent handler rewrite or block the intent before it is started
	private static final java.lang.Object startActivityAdvice(Context ctxSelf, android.content.Intent arg0, android.os.Bundle arg1, org.aspectj.lang.JoinPoint thisJoinPoint, com.pelvaro.APIContainment.aspects.IntentAspect thisAspectInstance, android.content.Intent intent, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint thisJoinPointStaticPart) {
		// Unlike the array form, each hook call here also gets its own increment/decrement pair on
		// top of the outer one, so the counter is raised further while handler code, getThis or
		// handleIntent run and returns to its entry value on exit even when one of them throws.
		IntentAspect.cflowCounter.inc();
		try {
			Handler2.Result result = null;
			IntentAspect.cflowCounter.inc();
			IntentHook handler;
			try {
				handler = IntentAspect.getIntentHandler();
			} finally {
				IntentAspect.cflowCounter.dec();
			}
			if (handler != null) {
				IntentAspect.cflowCounter.inc();
				try {
					handler = IntentAspect.getIntentHandler();
				} finally {
					IntentAspect.cflowCounter.dec();
				}

				IntentAspect.cflowCounter.inc();
				Object target;
				try {
					target = thisJoinPointStaticPart.getThis();
				} finally {
					IntentAspect.cflowCounter.dec();
				}

				IntentAspect.cflowCounter.inc();
				try {
					result = (Handler2.Result) handler.startActivity(intent, target);
				} finally {
					IntentAspect.cflowCounter.dec();
				}
			}
			// Success false with a non-null value starts the returned Intent instead, keeping the
			// caller's bundle; success false with a null value starts nothing. Any other outcome,
			// including no handler, starts the original intent.
			if (result != null && result.success != true) {
				if (result.value != null) {
					Intent newIntent = (Intent) result.value;
					IntentAspect.cflowCounter.inc();
					try {
						IntentAspect.handleIntent(newIntent);
					} finally {
						IntentAspect.cflowCounter.dec();
					}

					startActivityDirect(ctxSelf, newIntent, arg1, thisJoinPoint);

				}
			} else {
				IntentAspect.cflowCounter.inc();
				try {
					IntentAspect.handleIntent(intent);
				} finally {
					IntentAspect.cflowCounter.dec();
				}
				startActivityDirect(ctxSelf, intent, arg1, thisJoinPoint);
				return null;
			}
		} finally {
			IntentAspect.cflowCounter.dec();
		}
		// Reached after the rewrite or drop branches; every path returns null because the
		// intercepted call is void.
		return null;
	}

	@Override
	public void startActivity(Intent intent, Bundle bndl) {
		java.lang.Object[] args = new java.lang.Object[] { intent, bndl   };
		JoinPoint thisJointPoint = Factory.makeJP(startActivityPoint, (Object) this, (Object) this, args);
		// Same dispatch as startActivities: advice only when no intent advice is active on this
		// thread, direct start otherwise.
		if (!IntentAspect.cflowCounter.isValid())
		{
			startActivityAdvice(this, intent, bndl, thisJointPoint, IntentAspect.getInstance(), intent, null, thisJointPoint);
		}
		else {startActivityDirect(this, intent, bndl, thisJointPoint); }
	}

	@Override
	public android.content.Context getApplicationContext()
	{
		// No around closure is passed, so the advice computes the result itself rather than
		// proceeding to the platform implementation.
		return (android.content.Context)getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
	}

	private static final java.lang.Object getApplicationContextAdvice(Context ctxSelf, com.pelvaro.APIContainment.aspects.ApplicationAspect thisAspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure)
	{
		// Prefers the application instance recorded by ComponentTracker; only when none is
		// recorded does it fall back to a proxy and log a warning naming the proxy's class.
		Object object  = ComponentTracker.realApplication;
		if (object == null) {
			object = getApplicationContextProxy(ctxSelf);
			LoggingAspect.warn("MDX-ApplicationAspect","getApplicationContext returning proxy object = " + object.getClass().getCanonicalName());
		}
		return object;
	}

	@Override
	@InterceptMethod(wrap = true)
	public android.database.sqlite.SQLiteDatabase openOrCreateDatabase(java.lang.String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2) {
		// The int mode is boxed so the argument array matches the signature in
		// openOrCreateDatabasePoint; this array is what the timing handler later receives through
		// getArgs.
		JoinPoint jp = Factory.makeJP(openOrCreateDatabasePoint, this, this, new Object[]{arg0, Conversions.intObject(arg1), arg2});
		return (SQLiteDatabase)openOrCreateDatabaseAdvice(this, arg0, arg1, arg2, jp, PluginAspect.getInstance(), null, jp);
	}

	private static final java.lang.Object openOrCreateDatabaseAdvice(Context context, java.lang.String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2, org.aspectj.lang.JoinPoint thisJoinPoint, PluginAspect thisAspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint thisJoinPointStaticPart) {
		// Signature and Method are resolved up front because the annotation lookup, both hook
		// phases and the replacement-argument call all need them.
		Signature jpSig = thisJoinPointStaticPart.getSignature();
		Method method = thisAspectInstance.getMethod2(jpSig);
		Object target = thisJoinPointStaticPart.getThis();
		TimingHook timingHandler;
		try {
			// get the annotation to tell us what plugin to use
			CtxPluginAnnotation annotation = thisAspectInstance.getAnnotation2(jpSig);
			if(annotation == null) { // just run the call
				return openOrCreateDatabaseBase(context, arg0, arg1, arg2, thisJoinPoint);
			}
			String pluginName = annotation.plugin();
			thisAspectInstance.loadPlugin(pluginName, target, annotation);
			// The handler is looked up on the target by plugin name after loadPlugin, so the
			// target must be a ContextHolder and the registered handler a TimingHook, or the casts
			// throw ClassCastException.
			timingHandler = (TimingHook)PluginAspect.getHandlerByName(((ContextHolder)target),pluginName);
			if(timingHandler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				// Just proceed with processing
				return  openOrCreateDatabaseBase(context, arg0, arg1, arg2, thisJoinPoint);
			}
		} catch (IncompatibleClassChangeError e) {
			// The error is logged with the signature and rethrown as a new error with a fixed
			// message, so the original cause and stack trace are not carried along.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jpSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		TimingHook.HookPhase phase = TimingHook.HookPhase.BEFORE;
		// The before phase receives the original arguments and no prior result.
		Handler2.Result beforeResult = (Handler2.Result)timingHandler.invoke(phase, target, method, thisJoinPointStaticPart.getArgs(), null);

		// the after phase only runs when the before phase asks for it
		boolean executeAfter = false;

		Handler2.Result returnResult = null;
		if(beforeResult == null ) { // nothing to do in the after phase
			// With no before result, a fresh Result wraps the plain open and executeAfter stays
			// false, so the after phase is skipped.
			returnResult = new Handler2.Result();
			returnResult.value =  openOrCreateDatabaseBase(context, arg0, arg1, arg2, thisJoinPoint);
		} else {
			returnResult = beforeResult;
			// The before result decides the rest: handled requests the after phase, success
			// decides whether the database is opened at all. For example, success false with
			// handled true skips the open and hands the before result, with whatever value it set,
			// to the after phase.
			executeAfter = returnResult.handled;
			if(returnResult.success) {
				// invoke the method with the new parameters
				if (returnResult.arguments != null) {
					try {
						// Replacement arguments are applied by reflectively invoking the resolved
						// Method on the target; a failure is logged and stored in result.exception
						// rather than thrown, leaving value as the before phase set it.
						returnResult.value = method.invoke(target, returnResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						returnResult.exception = e;
					}
				} else { // everything can be proceeded as normal
					returnResult.value =  openOrCreateDatabaseBase(context, arg0, arg1, arg2, thisJoinPoint);
				}
			}
		}

		// call the after phase
		if(executeAfter) {
			phase = TimingHook.HookPhase.AFTER;
			// The after phase sees the original arguments plus the result so far, and the Result
			// it returns fully replaces that result.
			Handler2.Result afterResult = (Handler2.Result)timingHandler.invoke(phase, target, method, thisJoinPointStaticPart.getArgs(), returnResult);
			returnResult = afterResult;
		}

		// Only value is returned; an exception stored in the result is not rethrown here.
		return returnResult.value;
	}

	@Override
	@InterceptMethod(wrap = true)
	public android.database.sqlite.SQLiteDatabase openOrCreateDatabase(java.lang.String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2, android.database.DatabaseErrorHandler arg3) {
		JoinPoint jp = Factory.makeJP(openOrCreateDatabaseHandlerPoint, this, this, new Object[]{arg0, Conversions.intObject(arg1), arg2, arg3});
		return (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, arg0, arg1, arg2, arg3, jp, PluginAspect.getInstance(), null, jp);
	}

	/**
	 * Same before/after pipeline as openOrCreateDatabaseAdvice, with the DatabaseErrorHandler
	 * forwarded to each fallback open.
	 */
	private static final java.lang.Object openOrCreateDatabaseWithHandlerAdvice(Context context, java.lang.String arg0, int arg1, android.database.sqlite.SQLiteDatabase.CursorFactory arg2, android.database.DatabaseErrorHandler arg3, org.aspectj.lang.JoinPoint thisJoinPoint, PluginAspect thisAspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint thisJoinPointStaticPart) {
		Signature jpSig = thisJoinPointStaticPart.getSignature();
		Method method = thisAspectInstance.getMethod2(jpSig);
		Object target = thisJoinPointStaticPart.getThis();
		TimingHook timingHandler;
		try {
			// get the annotation to tell us what plugin to use
			CtxPluginAnnotation annotation = thisAspectInstance.getAnnotation2(jpSig);
			if(annotation == null) { // just run the call
				return openOrCreateDatabaseBaseWithHandler(context, arg0, arg1, arg2, arg3, thisJoinPoint);
			}
			String pluginName = annotation.plugin();
			thisAspectInstance.loadPlugin(pluginName, target, annotation);
			timingHandler = (TimingHook)PluginAspect.getHandlerByName(((ContextHolder)target),pluginName);
			if(timingHandler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				// Just proceed with processing
				return  openOrCreateDatabaseBaseWithHandler(context, arg0, arg1, arg2, arg3, thisJoinPoint);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jpSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		TimingHook.HookPhase phase = TimingHook.HookPhase.BEFORE;
		Handler2.Result beforeResult = (Handler2.Result)timingHandler.invoke(phase, target, method, thisJoinPointStaticPart.getArgs(), null);

		// the after phase only runs when the before phase asks for it
		boolean executeAfter = false;

		Handler2.Result returnResult = null;
		if(beforeResult == null ) { // nothing to do in the after phase
			returnResult = new Handler2.Result();
			returnResult.value =  openOrCreateDatabaseBaseWithHandler(context, arg0, arg1, arg2, arg3, thisJoinPoint);
		} else {
			returnResult = beforeResult;
			executeAfter = returnResult.handled;
			if(returnResult.success) {
				// invoke the method with the new parameters
				if (returnResult.arguments != null) {
					try {
						returnResult.value = method.invoke(target, returnResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						returnResult.exception = e;
					}
				} else { // everything can be proceeded as normal
					returnResult.value =  openOrCreateDatabaseBaseWithHandler(context, arg0, arg1, arg2, arg3, thisJoinPoint);
				}
			}
		}

		// call the after phase
		if(executeAfter) {
			phase = TimingHook.HookPhase.AFTER;
			Handler2.Result afterResult = (Handler2.Result)timingHandler.invoke(phase, target, method, thisJoinPointStaticPart.getArgs(), returnResult);
			returnResult = afterResult;
		}

		return returnResult.value;
	}

	/**
	 * Static join point descriptions filled once by preClinit; the public intercepted methods pass
	 * them to Factory.makeJP on every call.
	 */
	private static JoinPoint.StaticPart openOrCreateDatabasePoint;

	private static JoinPoint.StaticPart openOrCreateDatabaseHandlerPoint;

	private static JoinPoint.StaticPart startActivityPoint;

	private static JoinPoint.StaticPart startActivitiesPoint;

	/**
	 * Each description records the kind, a modifier string where 1 is the public flag, the method
	 * name, declaring type, colon-separated parameter types (the array written as a JVM
	 * descriptor) and names, and return type; the final 0 is the source line field.
	 */
	private static void preClinit() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", Context.class);
		openOrCreateDatabasePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.content.Context", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
		openOrCreateDatabaseHandlerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.content.Context", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
		startActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivity", "draleVel.android.content.Context", "android.content.Intent:android.os.Bundle", "arg0:arg1", "", "void"), 0);
		startActivitiesPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivities", "draleVel.android.content.Context", "[Landroid.content.Intent;:android.os.Bundle", "arg0:arg1", "", "void"), 0);
	}

	static
	{
		// Runs at class load, so the join point fields are set before any instance method can
		// build a join point from them.
		preClinit();
	}
}
