/*
 * Wraps the platform remote-views service so that selected calls pass through plugin hooks before
 * reaching the parent class. Each intercepted public method builds an AspectJ JoinPoint from a
 * static signature set up in the static initializer and hands it to a static advice method. The
 * advice decides whether to call a Body method, which calls a ctx_ method that invokes the parent
 * implementation. onCreate and both openOrCreateDatabase overloads go through a plugin handler's
 * BEFORE and AFTER phases, getSystemService consults a clipboard handler, and
 * getApplicationContext may return a tracked application object instead. The three public fields
 * hold per-instance plugin state, exposed through the interFieldGet and interFieldSet accessors.
 */
package draleVel.android.widget;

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
 * Each lifecycle and database advice looks up a CtxPluginAnnotation through getAnnotation2 and
 * uses its plugin() value as the handler id; when no annotation is found, it runs the parent
 * method with no hooks.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class RemoteViewsService extends android.widget.RemoteViewsService
implements ContextHolder {
	/**
	 * Lock object set up by PluginAspect.initCtxLock in the constructor.
	 */
	public Object ctxLock;
	/**
	 * Object-context and handler slots, reset in the constructor through clearObject and
	 * clearHandler; the accessors below expose them to PluginAspect.
	 */
	public Object obj;
	public Handler2 handler;
	
	/**
	 * Plain field accessors with the long names the ObjectContext contract requires; they do no
	 * locking themselves.
	 */
	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
		return this.ctxLock;
	}
	
	@Override
	public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
		return this.handler;
	}
	
	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
		return this.obj;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object obj) {
		this.ctxLock = obj;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
		this.handler = handler;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
		this.obj = obj;		
	}
	

	//
	// /////////////////////////////////////////////////////////////////////////
	//     Constructor  
	// ////////////////////////////////////////////////////////////////////////
	//
	public RemoteViewsService() {
		super();

		// Per-instance plugin state is reset here, at construction, so it is in place before
		// onCreate or any other intercepted call runs its advice.
		PluginAspect.clearHandler(this);
		PluginAspect.clearObject(this);
		PluginAspect.initCtxLock(this);
	}
    
	//
	// /////////////////////////////////////////////////////////////////////////
	//     Overridden methods
	// ////////////////////////////////////////////////////////////////////////
	//

    //
	// /////////////////////////////////////////////////////////////////////////
	//     Application context
	// ////////////////////////////////////////////////////////////////////////
	//

	@Override
    public Context getApplicationContext() {
		// A null closure is passed because the advice never proceeds through it; it decides on its
		// own whether to call the parent.
		return (Context) getApplicationContextAdvice(this, ApplicationAspect.aspectOf(), null);
    }
	
	/**
	 * Goes through superGetApplicationContext because a static method cannot call super directly.
	 */
	private static final Context getApplicationContextBody(final RemoteViewsService ajc_this) {
        return (Context) ajc_this.superGetApplicationContext();
	}
	
	// Returns the proxy context when one is set, otherwise the real application context
	private static final Object getApplicationContextAdvice(final RemoteViewsService ajc_this, final ApplicationAspect ajc_aspect,
			AroundClosure ajc_closure) {
		// A non-null tracked application object is returned as is and super.getApplicationContext
		// is not called; only when it is null is the parent context fetched and its class name
		// logged.
		Object context = ComponentTracker.realApplication;
		if (context == null) {
			context = getApplicationContextBody(ajc_this);
			LoggingAspect.debug("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName());
		}
		return context;
	}
	
	//
	// /////////////////////////////////////////////////////////////////////////
	//     Handler methods (not intercepted)
	// ////////////////////////////////////////////////////////////////////////
	//
	
	@Override
	public Handler2 getHandler(String pluginId) {
		// The handler and object-context methods delegate to PluginAspect's synchronized helpers,
		// passing this instance; no hook runs on these calls.
		return PluginAspect.getHandlerSynchronized(this, pluginId);
	}
	
	@Override
	public Object getObjectContext() {
		return PluginAspect.getObjectSynchronized(this);
	}
	
	@Override
	public void setHandler(String pluginId, Handler2 h) {
		PluginAspect.setHandlerSynchronized(this, pluginId, h);
	}
	
	@Override
	public void setObjectContext(Object o) {
		PluginAspect.setObjectSynchronized(this, o);
	}
	
	//
	// /////////////////////////////////////////////////////////////////////////
	//     Unintercepted methods
	// ////////////////////////////////////////////////////////////////////////
	//
	
	@Override
	public void startActivities(Intent[] arg0) {
		 // Pass-through overrides: starting activities is not routed through any advice here.
		 super.startActivities(arg0);
	}

	@Override
	public void startActivities(Intent[] arg0, Bundle arg1) {
		 super.startActivities(arg0, arg1);
	}
	
	@Override
	public void startActivity(Intent arg0_) {
		 super.startActivity(arg0_);
	}

	@Override
	public void startActivity(Intent arg0_, Bundle arg1) {
		 super.startActivity(arg0_, arg1);
	}
	
	//
	// /////////////////////////////////////////////////////////////////////////
	//     Intercepted methods below
	// ////////////////////////////////////////////////////////////////////////
	//

	//
	// /////////////////////////////////////////////////////////////////////////
	//     Clipboard
	// ////////////////////////////////////////////////////////////////////////
	//

	@Override 
	public Object getSystemService(String arg0_) {
		// The JoinPoint carries this object as both this and target, plus the service name, which
		// is also passed separately as the service argument of the advice.
		JoinPoint thisJP = Factory.makeJP(getSystemServicePoint, this, this, arg0_);
		return getSystemServiceAdvice(this, arg0_, thisJP, ClipboardAspect.aspectOf(), arg0_, null, thisJP);
	}
	
	private static final Object getSystemServiceBody(final RemoteViewsService ajc_this, final String arg0_, JoinPoint ajc_jp) {
		 // Goes through ctx_getSystemService, which calls the parent implementation directly.
		 return (Object) ajc_this.ctx_getSystemService(arg0_);
	}
	
	//
	// /////////////////////////////////////////////////////////////////////////
	//     General lifecycle
	// ////////////////////////////////////////////////////////////////////////
	//
			
	@Override
	@InterceptMethod(wrap=true)
	public void onCreate() {
		JoinPoint thisJP = Factory.makeJP(onCreatePoint, this, this);
		// The advice reads the signature and the empty argument list for onCreate from this
		// JoinPoint.
		onCreateAdvice(this, thisJP, PluginAspect.aspectOf(), null, thisJP);
	}
	
	private static final void onCreateBody(final RemoteViewsService ajc_this, JoinPoint ajc_jp) {
		// Any exception from the parent onCreate is reported to the plugin aspect and rethrown
		// unchanged, so the caller still sees it.
		try {
			ajc_this.ctx_onCreate();
		} catch (Exception ex) {
			PluginAspect.aspectOf().onException(ex);
			throw ex;
		}
	}	
	//
	// /////////////////////////////////////////////////////////////////////////
	//     Database
	// ////////////////////////////////////////////////////////////////////////
	//

	@Override
	@InterceptMethod(wrap=true)
	public SQLiteDatabase openOrCreateDatabase(String arg0_, int arg1, SQLiteDatabase.CursorFactory arg2) {
		// The int mode is boxed by Conversions.intObject because JoinPoint arguments are an Object
		// array; the order matches the signature built for openDatabasePoint.
		JoinPoint thisJP = Factory.makeJP(openDatabasePoint, this, this, new Object[] {arg0_, Conversions.intObject(arg1), arg2});
		return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, arg0_, arg1, arg2, thisJP, PluginAspect.aspectOf(), null, thisJP); 
	}
		
	private static final SQLiteDatabase openOrCreateDatabaseBody(final RemoteViewsService ajc_this, final String arg0_, final int arg1, final SQLiteDatabase.CursorFactory arg2, JoinPoint ajc_jp) {
		try {
			// Same reporting as onCreateBody: the failure goes to onException and is then rethrown
			// as is.
			return (SQLiteDatabase) ajc_this.ctx_openOrCreateDatabase(arg0_, arg1, arg2);
		} catch (Exception ex) {
			PluginAspect.aspectOf().onException(ex);
			throw ex;
		}
	}
	
	@Override
	@InterceptMethod(wrap=true)
	public SQLiteDatabase openOrCreateDatabase(String arg0_, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3) {
		// Same as the three-argument overload, with the error handler appended as the fourth
		// JoinPoint argument and its own static signature.
		JoinPoint thisJP = Factory.makeJP(openDatabaseWithHandlerPoint, this, this, new Object[] {arg0_, Conversions.intObject(arg1), arg2, arg3});
		return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, arg0_, arg1, arg2, arg3, thisJP, PluginAspect.aspectOf(), null, thisJP); 
	}
	
	private static final SQLiteDatabase openOrCreateDatabaseWithHandlerBody(final RemoteViewsService ajc_this, final String arg0_, final int arg1, final SQLiteDatabase.CursorFactory arg2,
			final DatabaseErrorHandler arg3, JoinPoint ajc_jp) {
		try {
			return (SQLiteDatabase) ajc_this.ctx_openOrCreateDatabase(arg0_, arg1, arg2, arg3);
		} catch (Exception ex) {
			PluginAspect.aspectOf().onException(ex);
			throw ex;
		}
	}
	
	//
	// /////////////////////////////////////////////////////////////////////////
	//     Intercepted method supers
	// ////////////////////////////////////////////////////////////////////////
	//

	public Object ctx_getSystemService(String arg0_) {
		// The ctx_ methods call the parent implementation directly; the Body methods use them so
		// the real work runs without going back through the overrides and their advice.
		return (Object) super.getSystemService(arg0_);
	}
	
	public void ctx_onCreate() {
		 super.onCreate();
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String arg0_, int arg1, SQLiteDatabase.CursorFactory arg2) {
		return (SQLiteDatabase) super.openOrCreateDatabase(arg0_, arg1, arg2);
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String arg0_, int arg1, SQLiteDatabase.CursorFactory arg2,
			DatabaseErrorHandler arg3) {
		return (SQLiteDatabase) super.openOrCreateDatabase(arg0_, arg1, arg2, arg3);
	}

	/**
	 * The super_ctx_ variants make the same direct parent calls as the ctx_ methods.
	 */
	public Object super_ctx_getSystemService(String arg0_) {
		return (Object) super.getSystemService(arg0_);
	}

	public void super_ctx_onCreate() {
		 super.onCreate();
	}

	public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0_, int arg1, SQLiteDatabase.CursorFactory arg2) {
		return (SQLiteDatabase) super.openOrCreateDatabase(arg0_, arg1, arg2);
	}

	public SQLiteDatabase super_ctx_openOrCreateDatabase(String arg0_, int arg1, SQLiteDatabase.CursorFactory arg2,
			DatabaseErrorHandler arg3) {
		return (SQLiteDatabase) super.openOrCreateDatabase(arg0_, arg1, arg2, arg3);
	}

	/**
	 * Needed because a static method cannot write super.getApplicationContext();
	 * getApplicationContextBody calls this instead.
	 */
	private Context superGetApplicationContext() {
		return super.getApplicationContext();
	}

	//
	// /////////////////////////////////////////////////////////////////////////
	//     All capturing advice
	// ////////////////////////////////////////////////////////////////////////
	//
	
	//
	// /////////////////////////////////////////////////////////////////////////
	//     General lifecycle
	// ////////////////////////////////////////////////////////////////////////
	//
	
	
	private static final Object onCreateAdvice(final RemoteViewsService ajc_this, JoinPoint ajc_jp, final PluginAspect ajc_aspect, AroundClosure ajc_closure,
			JoinPoint thisJoinPoint) {
		// result stays null for onCreate; every path returns either it or r.value, and onCreate's
		// caller discards the value.
		Object result = null;
		Handler2.Result r = null;
		Signature signature = thisJoinPoint.getSignature();
		// captured only feeds the log message in the catch below, and at that point it still holds
		// the signature.
		Object captured = signature;
		// The reflective Method is resolved up front because the replacement-argument path below
		// invokes it.
		Method interceptedMethod = ajc_aspect.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook handler;

		try {
			CtxPluginAnnotation annotation = ajc_aspect.getAnnotation2(signature);
			// No annotation means no plugin applies: the parent onCreate runs with no BEFORE or
			// AFTER phase.
			if (annotation == null) {
				onCreateBody(ajc_this, ajc_jp);
				return result;
			}
			String pluginId = annotation.plugin();
			// loadPlugin runs before the handler lookup for the same pluginId; if the lookup still
			// finds nothing, the failure is logged and the parent runs unhooked.
			ajc_aspect.loadPlugin(pluginId, target, annotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginId);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				onCreateBody(ajc_this, ajc_jp);
				return result;
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + captured);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// BEFORE phase: the handler sees the original arguments and no prior result, and the
		// Result it returns decides what happens next.
		r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, interceptedMethod, thisJoinPoint.getArgs(), null);
		captured = r;
		boolean handled;
		// A null Result counts as no opinion: a fresh Result is made, the parent runs, and the
		// AFTER phase is skipped because handled stays false.
		if (captured == null) {
			handled = false;
			r = new Handler2.Result();
			captured = r;
			onCreateBody(ajc_this, ajc_jp);
			r.value = null;
		} else {
			// With a Result, handled controls the AFTER phase and success controls whether the
			// call runs at all; success false skips the parent and keeps whatever value the
			// handler set.
			handled = r.handled;
			if (r.success) {
				if (r.arguments != null) {
					// Call the method with the replacement
					// arguments and make the return
					// value available to after caller in case
					// they may want to process it.
					try {
						// Errors from the reflective call are logged and stored in r.exception
						// instead of being thrown, leaving r.value as it was.
						r.value = interceptedMethod.invoke(target, r.arguments);
					} catch (Exception ex) {
						Log.e("MDX-JavaHooks", new StringBuilder().append("Exception thrown with ").append("replacement args").append("").toString(), ex);
						r.exception = ex;
					}
				} else {
					// Success without replacement arguments runs the parent with the original
					// arguments.
					onCreateBody(ajc_this, ajc_jp);
					r.value = null;
				}
			}
		}
		// Example: BEFORE returns handled true, success true, arguments null; the parent runs,
		// then AFTER receives that Result and the Result it returns supplies the final value. With
		// handled false and success false, neither the parent nor AFTER runs.
		if (handled) {
			captured = TimingHook.HookPhase.AFTER;
			r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, interceptedMethod, thisJoinPoint.getArgs(), r);
		}
		// Reads the value from the last Result, which is the AFTER one when handled was true.
		result = r.value;
		return result;
	}

	//
	// /////////////////////////////////////////////////////////////////////////
	//     Database
	// ////////////////////////////////////////////////////////////////////////
	//

	
	private static final Object openOrCreateDatabaseAdvice(final RemoteViewsService ajc_this, final String arg0, final int arg1, final SQLiteDatabase.CursorFactory arg2, JoinPoint ajc_jp,
			final PluginAspect ajc_aspect, AroundClosure ajc_closure, JoinPoint thisJoinPoint) {
		// Follows the same flow as onCreateAdvice, except that every path that runs the parent
		// keeps the opened database as the result: early returns hand it back directly and the
		// hooked paths store it in r.value.
		Handler2.Result r = null;
		Signature signature = thisJoinPoint.getSignature();
		Object captured = signature;
		Method interceptedMethod = ajc_aspect.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook handler;

		try {
			CtxPluginAnnotation annotation = ajc_aspect.getAnnotation2(signature);
			if (annotation == null) {
				return openOrCreateDatabaseBody(ajc_this, arg0, arg1, arg2, ajc_jp);
			}
			String pluginId = annotation.plugin();
			ajc_aspect.loadPlugin(pluginId, target, annotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginId);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return openOrCreateDatabaseBody(ajc_this, arg0, arg1, arg2, ajc_jp);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + captured);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The BEFORE handler sees the name, the boxed mode and the factory; a Result with success
		// false makes the method return whatever r.value the handler set, without opening a
		// database.
		r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, interceptedMethod, thisJoinPoint.getArgs(), null);
		captured = r;
		
		boolean handled;
		if (captured == null) {
			handled = false;
			r = new Handler2.Result();
			captured = r;
			r.value = openOrCreateDatabaseBody(ajc_this, arg0, arg1, arg2, ajc_jp);
		} else {
			handled = r.handled;
			if (r.success) {
				if (r.arguments != null) {
					// Call the method with the replacement
					// arguments and make the return
					// value available to after caller in case
					// they may want to process it.
					try {
						// Replacement arguments must match the three-parameter signature in order
						// and type, or Method.invoke throws and the error is stored in r.exception
						// with r.value unchanged.
						r.value = interceptedMethod.invoke(target, r.arguments);
					} catch (Exception ex) {
						Log.e("MDX-JavaHooks", new StringBuilder().append("Exception thrown with ").append("replacement args").append("").toString(), ex);
						r.exception = ex;
					}
				} else {
					r.value = openOrCreateDatabaseBody(ajc_this, arg0, arg1, arg2, ajc_jp);
				}
			}
		}
		if (handled) {
			captured = TimingHook.HookPhase.AFTER;
			r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, interceptedMethod, thisJoinPoint.getArgs(), r);
		}
		// If success was false and AFTER did not run, this is the value the BEFORE handler put in
		// its Result.
		return r.value;
	}

	private static final Object openOrCreateDatabaseWithHandlerAdvice(final RemoteViewsService ajc_this, final String arg0, final int arg1, final SQLiteDatabase.CursorFactory arg2,
			final DatabaseErrorHandler arg3, JoinPoint ajc_jp, PluginAspect ajc_aspect, AroundClosure ajc_closure,
			JoinPoint thisJoinPoint) {
		// Identical decision flow to openOrCreateDatabaseAdvice, with the DatabaseErrorHandler
		// carried as a fourth argument through every parent call.
		Handler2.Result r = null;
		Signature signature = thisJoinPoint.getSignature();
		Object captured = signature;
		Method interceptedMethod = ajc_aspect.getMethod2(signature);
		Object target = thisJoinPoint.getThis();
		TimingHook handler;

		try {
			CtxPluginAnnotation annotation = ajc_aspect.getAnnotation2(signature);
			if (annotation == null) {
				return openOrCreateDatabaseWithHandlerBody(ajc_this, arg0, arg1, arg2, arg3, ajc_jp);
			}
			String pluginId = annotation.plugin();
			ajc_aspect.loadPlugin(pluginId, target, annotation);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, pluginId);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return openOrCreateDatabaseWithHandlerBody(ajc_this, arg0, arg1, arg2, arg3, ajc_jp);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + captured);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, target, interceptedMethod, thisJoinPoint.getArgs(), null);
		captured = r;
		boolean handled;
		if (captured == null) {
			handled = false;
			r = new Handler2.Result();
			captured = r;
			r.value = openOrCreateDatabaseWithHandlerBody(ajc_this, arg0, arg1, arg2, arg3, ajc_jp);
		} else {
			handled = r.handled;
			if (r.success) {
				if (r.arguments != null) {
					// Call the method with the replacement
					// arguments and make the return
					// value available to after caller in case
					// they may want to process it.
					try {
						// Replacement arguments here need four entries matching the error-handler
						// overload.
						r.value = interceptedMethod.invoke(target, r.arguments);
					} catch (Exception ex) {
						Log.e("MDX-JavaHooks", new StringBuilder().append("Exception thrown with ").append("replacement args").append("").toString(), ex);
						r.exception = ex;
					}
				} else {
					r.value = openOrCreateDatabaseWithHandlerBody(ajc_this, arg0, arg1, arg2, arg3, ajc_jp);
				}
			}
		}
		if (handled) {
			captured = TimingHook.HookPhase.AFTER;
			r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, target, interceptedMethod, thisJoinPoint.getArgs(), r);
		}
		return r.value;
	}

	
	private static final Object getSystemServiceAdvice(final RemoteViewsService ajc_this, final String arg0, JoinPoint ajc_jp, final ClipboardAspect ajc_aspect,
			final String service, AroundClosure ajc_closure, JoinPoint thisJoinPoint) {
		// The parent service is fetched first so the clipboard handler can see the object that
		// would otherwise be returned.
		Object _result = getSystemServiceBody(ajc_this, service, ajc_jp);
		Handler2.Result r = null;
		// Without a clipboard handler, r stays null and the parent is called again for the
		// returned value.
		if (ClipboardAspect.getClipboardHandler() != null)
			r = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint.getThis(), service, _result);
		// Only a Result whose success is false substitutes r.value; a null Result or success true
		// returns a second call to the parent, not _result. Example: if the handler returns
		// success false with value X, X is returned.
		return ((r != null) && (!r.success)) ? r.value : getSystemServiceBody(ajc_this, service, ajc_jp);

	}
	
	//
	// /////////////////////////////////////////////////////////////////////////
	//     Join points	
	// ////////////////////////////////////////////////////////////////////////
	//

	private static JoinPoint.StaticPart getSystemServicePoint;
	/**
	 * Static signatures shared by every instance; each intercepted call combines one with this
	 * object and its arguments in Factory.makeJP.
	 */
	private static JoinPoint.StaticPart onCreatePoint;
	private static JoinPoint.StaticPart openDatabasePoint;
	private static JoinPoint.StaticPart openDatabaseWithHandlerPoint;
	
	static {
		// Runs at class initialization, which comes before any constructor, so the static parts
		// are set before the first intercepted call builds a JoinPoint.
		initJoinPoints();
    }
		
	private static void initJoinPoints() {
		  Factory factory = new Factory("<Unknown>", RemoteViewsService.class);

		  // Each signature gives the modifiers as the string 1 (public), the method name, the
		  // declaring type, colon-separated parameter types and names, no exceptions and the
		  // return type; onCreate has no parameters, so those strings are empty.
		  onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.widget.RemoteViewsService", "", "", "", "void"), 0);

		  // The parameter types follow the three-argument overload, with CursorFactory written in
		  // its $ nested-class form.
		  openDatabasePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.widget.RemoteViewsService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
		 
		  openDatabaseWithHandlerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.widget.RemoteViewsService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);

		  // getSystemService uses this point too, though its advice reads only the JoinPoint's
		  // this object.
		  getSystemServicePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.widget.RemoteViewsService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
       
  } 
}
