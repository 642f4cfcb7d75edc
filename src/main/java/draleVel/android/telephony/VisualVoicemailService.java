/*
 * Wraps the platform visual voicemail service so that onCreate, both openOrCreateDatabase
 * overloads, getSystemService and getApplicationContext pass through containment aspects before
 * reaching the framework. Each intercepted public method builds an AspectJ JoinPoint from a static
 * part prepared once at class load. It hands that JoinPoint to a private static advice method,
 * which decides whether to run the matching body helper, and the body reaches super through a ctx_
 * method. The plugin advice loads the plugin named by the CtxPluginAnnotation that PluginAspect
 * resolves for the signature, fetches a TimingHook under that name, and runs it before and after
 * the body. Handler and object context state lives in three public fields that PluginAspect
 * prepares in the constructor and reaches through the accessor pairs.
 */
package draleVel.android.telephony;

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
 * The plugin value here is the kind of string the advice methods pass to loadPlugin and then use
 * as the key for getHandlerByName, whenever PluginAspect resolves this annotation for a signature.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class VisualVoicemailService extends android.telephony.VisualVoicemailService implements ContextHolder {
	/**
	 * Shared state reached by PluginAspect through the accessor pairs below; the constructor sets
	 * all three before any hooked method can run.
	 */
	public Handler2 handler;
	public Object obj;
	public Object ctxLock;

	/**
	 * Runs the three PluginAspect initializers first, so the synchronized getters and setters
	 * below find prepared fields.
	 */
	public VisualVoicemailService(){
		PluginAspect.clearHandler(this);
		PluginAspect.clearObject(this);
		PluginAspect.initCtxLock(this);
	}

	/**
	 * Each accessor only returns or stores its field, with no locking of its own; any locking is
	 * left to the PluginAspect helpers that call them.
	 */
	@Override
	public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
		return handler;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
		this.handler = handler;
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
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
		this.ctxLock = ctxLock;
	}
	/**
	 * The super_ctx_ methods reach the framework implementations directly, skipping the overridden
	 * and advised versions in this class.
	 */
	public Object super_ctx_getSystemService(String str) {
		return super.getSystemService(str);
	}
	public void super_ctx_onCreate() {
		super.onCreate();
	}
	public SQLiteDatabase super_ctx_openOrCreateDatabase(String str, int i, CursorFactory cursorFactory) {
		return super.openOrCreateDatabase(str, i, cursorFactory);
	}
	public SQLiteDatabase super_ctx_openOrCreateDatabase(String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
		return super.openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler);
	}
	static {
		// The static parts must exist before any instance method builds a JoinPoint from them, so
		// they are created when the class loads.
		initJoinPoints();
	}

	/**
	 * Calls the framework version directly; calling getApplicationContext here would re-enter the
	 * override and its advice.
	 */
	private Context getApplicationContextBody() {
		return super.getApplicationContext();
	}

	/**
	 * Describes each intercepted method once: the kind method-execution, modifier "1" (public),
	 * declaring type, colon-separated parameter types and names, and return type. These four
	 * static parts are reused on every call, and only the JoinPoint holding this and the arguments
	 * is built per call.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("<Unknown>", VisualVoicemailService.class);
		onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.telephony.VisualVoicemailService", "", "", "", "void"), 0);
		openOrCreateDatabaseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.telephony.VisualVoicemailService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
		openOrCreateDatabaseWithHandlerJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.telephony.VisualVoicemailService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
		getSystemServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.telephony.VisualVoicemailService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
	}
	private static JoinPoint.StaticPart getSystemServiceJoinPoint;

	/**
	 * Direct framework call used by getSystemServiceBody; calling getSystemService here would loop
	 * back into the advice.
	 */
	public Object ctx_getSystemService(String serviceName) {
		return super.getSystemService(serviceName);
	}

	/**
	 * The body helpers are static, so the instance arrives as self; jp is passed along but not
	 * read here.
	 */
	private static final Object getSystemServiceBody(VisualVoicemailService self, String str, JoinPoint jp) {
		return self.ctx_getSystemService(str);
	}

	public void ctx_onCreate() {
		super.onCreate();
	}
	private static JoinPoint.StaticPart onCreateJoinPoint;

	/**
	 * Any Exception from the framework onCreate is reported to PluginAspect.onException and then
	 * rethrown unchanged, so the caller still sees the failure.
	 */
	private static final void onCreateBody(VisualVoicemailService self, JoinPoint jp) {
		try {
			self.ctx_onCreate();
		} catch (Exception e) {
			PluginAspect.aspectOf().onException(e);
			throw e;
		}
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory) {
		return super.openOrCreateDatabase(name, mode, factory);
	}
	private static JoinPoint.StaticPart openOrCreateDatabaseJoinPoint;

	/**
	 * Same report-and-rethrow pattern for the three-argument open; a successful result is the
	 * framework's database as returned.
	 */
	private static final SQLiteDatabase openOrCreateDatabaseBody(VisualVoicemailService self, String str, int i, CursorFactory cursorFactory, JoinPoint jp) {
		try {
			return self.ctx_openOrCreateDatabase(str, i, cursorFactory);
		} catch (Exception e) {
			PluginAspect.aspectOf().onException(e);
			throw e;
		}
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}
	private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJoinPoint;

	/**
	 * Same pattern as the three-argument helper, with the error handler passed through to the
	 * framework.
	 */
	private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(VisualVoicemailService self, String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint jp) {
		try {
			return self.ctx_openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler);
		} catch (Exception e) {
			PluginAspect.aspectOf().onException(e);
			throw e;
		}
	}

	@Override
	public Context getApplicationContext() {
		// The closure argument is null because the advice never proceeds through it; it calls
		// getApplicationContextBody itself when needed.
		return (Context) getApplicationContextAdvice(this, ApplicationAspect.aspectOf(), null);
	}

	@Override
	public Handler2 getHandler(String intName) {
		// Lookup by name is delegated to PluginAspect with this object as the holder.
		return PluginAspect.getHandlerSynchronized(this, intName);
	}

	@Override
	public Object getObjectContext() {
		return PluginAspect.getObjectSynchronized(this);
	}

	@Override
	public Object getSystemService(String str) {
		// The JoinPoint carries this as both this and target, plus the requested name; the advice
		// later reads getThis to give the clipboard handler the caller.
		JoinPoint inJp = Factory.makeJP(getSystemServiceJoinPoint, this, this, str);
		return getSystemServiceAdvice(this, str, inJp, ClipboardAspect.aspectOf(), str, null, inJp);
	}

	@Override
	@InterceptMethod(wrap=true)
	public void onCreate() {
		// onCreate takes no arguments, so the JoinPoint holds only this; the advice's null return
		// is discarded.
		JoinPoint inJp = Factory.makeJP(onCreateJoinPoint, this, this);
		onCreateAdvice(this, inJp, PluginAspect.aspectOf(), null, inJp);
	}

	@Override
	@InterceptMethod(wrap=true)
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory) {
		// JoinPoint arguments form an Object array, so the int mode is boxed with
		// Conversions.intObject; for example mode 0 becomes Integer 0 in args[1].
		JoinPoint inJp = Factory.makeJP(openOrCreateDatabaseJoinPoint, this, this, new Object[]{name, Conversions.intObject(mode), factory});
		return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, name, mode, factory, inJp, PluginAspect.aspectOf(), null, inJp);
	}

	@Override
	@InterceptMethod(wrap=true)
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
		// The error handler is appended as args[3], and a separate static part keeps this
		// overload's signature distinct from the three-argument one.
		JoinPoint inJp = Factory.makeJP(openOrCreateDatabaseWithHandlerJoinPoint, this, this, new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
		return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, name, mode, factory, errorHandler, inJp, PluginAspect.aspectOf(), null, inJp);
	}

	@Override
	public void setHandler(String intName, Handler2 intHandler) {
		PluginAspect.setHandlerSynchronized(this, intName, intHandler);
	}

	@Override
	public void setObjectContext(Object intObj) {
		// Paired with getObjectContext; both go through PluginAspect with this as the holder.
		PluginAspect.setObjectSynchronized(this, intObj);
	}

	/**
	 * The start methods pass straight to the framework, with no join point or advice.
	 */
	@Override
	public void startActivities(Intent[] intArray) {
		super.startActivities(intArray);
	}

	@Override
	public void startActivities(Intent[] intArray, Bundle bundle) {
		super.startActivities(intArray, bundle);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent, Bundle bundle) {
		super.startActivity(intent, bundle);
	}


	// Prefers the tracked context and falls back to the real application context
	private static final Object getApplicationContextAdvice(VisualVoicemailService self, ApplicationAspect aspect, AroundClosure aroundClosure) {
		Object applicationContext = ComponentTracker.realApplication;
		// The framework is asked only when no real application has been recorded, and that path
		// logs a warning naming the returned class.
		if (applicationContext == null) {
			applicationContext = self.getApplicationContextBody();
			LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + applicationContext.getClass().getCanonicalName());
		}
		return applicationContext;
	}

	// Runs the plugin hook before and after the original method, or the original alone when no hook applies
	private static final Object onCreateAdvice(VisualVoicemailService self, JoinPoint jp, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint joinPoint) {
		// current records how far the advice has got (signature, then hook result, then AFTER
		// phase), so the error log below shows the last value reached.
		Signature signature = joinPoint.getSignature();
		Object current = signature;
		// The method is resolved outside the try, so an error thrown here bypasses the catch
		// below.
		Method method = aspect.getMethod2(signature);
		Object outer = joinPoint.getThis();
		try {
			CtxPluginAnnotation ctxPlugin = aspect.getAnnotation2(signature);
			// With no annotation the original onCreate runs alone, and null is returned to match
			// the void signature.
			if (ctxPlugin == null) {
				onCreateBody(self, jp);
				return null;
			}
			String url = ctxPlugin.plugin();
			// The plugin is loaded before the lookup, and the handler is fetched under the same
			// plugin name.
			aspect.loadPlugin(url, outer, ctxPlugin);
			TimingHook h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) outer, url);
			// A missing handler is logged at wtf level but is not fatal; the original method still
			// runs.
			if (h == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + outer.getClass().getCanonicalName());
				onCreateBody(self, jp);
				return null;
			}
			// The BEFORE phase gets the original arguments and a null prior result, and the Result
			// it returns drives the rest of the flow.
			Handler2.Result hr = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, outer, method, joinPoint.getArgs(), null);
			current = hr;
			boolean doAfter = false;
			// A null result means the hook declined: the body runs, but doAfter stays false, so
			// AFTER is skipped.
			if (hr == null) {
				hr = new Handler2.Result();
				current = hr;
				onCreateBody(self, jp);
				hr.value = null;
			} else {
				// handled decides only whether AFTER runs, while success decides whether any call
				// happens. For example, handled true with success false skips the body and still
				// runs AFTER with the hook's own value.
				doAfter = hr.handled;
				if (hr.success) {
					// Replacement arguments are applied reflectively on outer rather than through
					// the body helper. A failure there is logged and stored in hr.exception
					// instead of being thrown.
					if (hr.arguments != null) {
						try {
							hr.value = method.invoke(outer, hr.arguments);
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							hr.exception = e;
						}
					} else {
						onCreateBody(self, jp);
						hr.value = null;
					}
				}
			}
			if (doAfter) {
				TimingHook.HookPhase after = TimingHook.HookPhase.AFTER;
				current = after;
				// AFTER receives the Result from BEFORE, with value filled in, and may replace it;
				// the caller gets that value.
				hr = (Handler2.Result) h.invoke(after, outer, method, joinPoint.getArgs(), hr);
			}
			return hr.value;
		} catch (IncompatibleClassChangeError e2) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	}

	/**
	 * Same decision flow as onCreateAdvice, except that every path running the body yields the
	 * opened database as the return value or hr.value.
	 */
	private static final Object openOrCreateDatabaseAdvice(VisualVoicemailService self, String name, int mode, CursorFactory factory, JoinPoint jp, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint joinPoint) {
		Signature signature = joinPoint.getSignature();
		Object current = signature;
		Method method = aspect.getMethod2(signature);
		Object outer = joinPoint.getThis();
		try {
			CtxPluginAnnotation ctxPlugin = aspect.getAnnotation2(signature);
			if (ctxPlugin == null) {
				return openOrCreateDatabaseBody(self, name, mode, factory, jp);
			}
			String url = ctxPlugin.plugin();
			aspect.loadPlugin(url, outer, ctxPlugin);
			TimingHook h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) outer, url);
			if (h == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + outer.getClass().getCanonicalName());
				return openOrCreateDatabaseBody(self, name, mode, factory, jp);
			}
			Handler2.Result hr = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, outer, method, joinPoint.getArgs(), null);
			current = hr;
			boolean doAfter = false;
			if (hr == null) {
				hr = new Handler2.Result();
				current = hr;
				hr.value = openOrCreateDatabaseBody(self, name, mode, factory, jp);
			} else {
				doAfter = hr.handled;
				if (hr.success) {
					if (hr.arguments != null) {
						try {
							hr.value = method.invoke(outer, hr.arguments);
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							hr.exception = e;
						}
					} else {
						hr.value = openOrCreateDatabaseBody(self, name, mode, factory, jp);
					}
				}
			}
			if (doAfter) {
				TimingHook.HookPhase after = TimingHook.HookPhase.AFTER;
				current = after;
				hr = (Handler2.Result) h.invoke(after, outer, method, joinPoint.getArgs(), hr);
			}
			return hr.value;
		} catch (IncompatibleClassChangeError e2) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	}

	/**
	 * Same flow as the three-argument advice, so replacement arguments from the hook must fit the
	 * four-parameter signature for method.invoke to succeed. Otherwise the failure is stored in
	 * hr.exception.
	 */
	private static final Object openOrCreateDatabaseWithHandlerAdvice(VisualVoicemailService self, String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint jp, PluginAspect aspect, AroundClosure aroundClosure, JoinPoint joinPoint) {
		Signature signature = joinPoint.getSignature();
		Object current = signature;
		Method method = aspect.getMethod2(signature);
		Object outer = joinPoint.getThis();
		try {
			CtxPluginAnnotation ctxPlugin = aspect.getAnnotation2(signature);
			if (ctxPlugin == null) {
				return openOrCreateDatabaseWithHandlerBody(self, name, mode, factory, errorHandler, jp);
			}
			String url = ctxPlugin.plugin();
			aspect.loadPlugin(url, outer, ctxPlugin);
			TimingHook h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) outer, url);
			if (h == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + outer.getClass().getCanonicalName());
				return openOrCreateDatabaseWithHandlerBody(self, name, mode, factory, errorHandler, jp);
			}
			Handler2.Result hr = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, outer, method, joinPoint.getArgs(), null);
			current = hr;
			boolean doAfter = false;
			if (hr == null) {
				hr = new Handler2.Result();
				current = hr;
				hr.value = openOrCreateDatabaseWithHandlerBody(self, name, mode, factory, errorHandler, jp);
			} else {
				doAfter = hr.handled;
				if (hr.success) {
					if (hr.arguments != null) {
						try {
							hr.value = method.invoke(outer, hr.arguments);
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							hr.exception = e;
						}
					} else {
						hr.value = openOrCreateDatabaseWithHandlerBody(self, name, mode, factory, errorHandler, jp);
					}
				}
			}
			if (doAfter) {
				TimingHook.HookPhase after = TimingHook.HookPhase.AFTER;
				current = after;
				hr = (Handler2.Result) h.invoke(after, outer, method, joinPoint.getArgs(), hr);
			}
			return hr.value;
		} catch (IncompatibleClassChangeError e2) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	}

	// Lets the clipboard handler replace the returned system service
	private static final Object getSystemServiceAdvice(VisualVoicemailService self, String name, JoinPoint jp, ClipboardAspect aspect, String serviceName, AroundClosure aroundClosure, JoinPoint joinPoint) {
		// The framework service is fetched first, so the clipboard handler can inspect it together
		// with the name and the calling object.
		Object service = getSystemServiceBody(self, serviceName, jp);
		Handler2.Result hr = null;
		// No clipboard handler leaves hr null, which falls through to the framework service.
		if (ClipboardAspect.getClipboardHandler() != null) {
			hr = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint.getThis(), serviceName, service);
		}
		// A null result or success returns the framework service, fetched again through
		// getSystemServiceBody; only success false substitutes hr.value. For example, if the
		// handler returns success false with value X, X is returned.
		return (hr == null || hr.success) ? getSystemServiceBody(self, serviceName, jp) : hr.value;
	}
}
