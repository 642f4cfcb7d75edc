/*
 * Routes the service's onCreate, both openOrCreateDatabase overloads, getSystemService and
 * getApplicationContext through aspect advice before they reach the platform implementation. Each
 * public override builds an AspectJ JoinPoint from a static part prepared at class load and passes
 * it to a private advice method. The advice may load a plugin, look up a handler by name, run the
 * real call through a static helper and a ctx_ forwarder, and return either the platform result or
 * a value the handler supplies. Per-instance handler, object and lock slots are shared with
 * PluginAspect through accessor methods.
 */
package draleVel.android.service.notification;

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
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The plugin value is the name that the advice methods pass to loadPlugin and then use as the key
 * for this instance's handler, whenever the aspect's annotation lookup returns this annotation.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class ConditionProviderService extends android.service.notification.ConditionProviderService implements ContextHolder {
    /**
     * Handler, object context and lock slots that PluginAspect reads and writes through the
     * ajc$interField accessors below; the constructor resets them before any hooked call can run.
     */
    public Handler2 handler;
    public Object obj;
    public Object ctxLock;

    // AspectJ join point descriptors, filled in by initJoinPoints()
    private static JoinPoint.StaticPart getSystemServicePoint = null;
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart openDatabaseHandlerPoint = null;
    private static JoinPoint.StaticPart openDatabasePoint = null;

    /**
     * Builds one static join-point part per intercepted method, recording a modifier flag, the
     * name, the declaring type, colon-separated parameter types and names, and the return type;
     * the advice later reads the Signature from these to find the reflective Method and the plugin
     * annotation.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", ConditionProviderService.class);

                onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.service.notification.ConditionProviderService", "", "", "", "void"), 0);
                // The two openOrCreateDatabase overloads get separate parts, so each advice sees a
                // signature with its own parameter list of three or four arguments.
                openDatabasePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.notification.ConditionProviderService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
                openDatabaseHandlerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.notification.ConditionProviderService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
                getSystemServicePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.notification.ConditionProviderService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    static {
        // Runs once at class load, so every static part is set before any instance method builds a
        // JoinPoint from it.
        initJoinPoints();
    }

    /**
     * Reaches the platform getApplicationContext through a private helper, because the public
     * override is routed into the advice and calling it here would loop back into that advice.
     */
    private static final Context callGetApplicationContext(ConditionProviderService conditionProviderService) {
        return conditionProviderService.getSuperApplicationContext();
    }

    /**
     * The join point argument is not used; the call goes to ctx_getSystemService, which calls the
     * superclass directly and so skips the advice.
     */
    private static final Object callGetSystemService(ConditionProviderService conditionProviderService, String str, JoinPoint joinPoint) {
        return conditionProviderService.ctx_getSystemService(str);
    }

    /**
     * Reports any exception to PluginAspect before rethrowing it unchanged, so the caller still
     * sees the original failure; both database helpers below follow the same pattern.
     */
    private static final void callOnCreate(ConditionProviderService conditionProviderService, JoinPoint joinPoint) {
        try {
            conditionProviderService.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final SQLiteDatabase callOpenOrCreateDatabase(ConditionProviderService conditionProviderService, String str, int i, CursorFactory cursorFactory, JoinPoint joinPoint) {
        try {
            return conditionProviderService.ctx_openOrCreateDatabase(str, i, cursorFactory);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Four-argument variant that also passes the DatabaseErrorHandler through to the platform.
     */
    private static final SQLiteDatabase callOpenOrCreateDatabaseWithHandler(ConditionProviderService conditionProviderService, String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint joinPoint) {
        try {
            return conditionProviderService.ctx_openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * One getter and setter pair per shared slot, declared through ContextHolder, gives
     * PluginAspect access to ctxLock, handler and obj on this instance.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 hook) {
        this.handler = hook;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
        this.obj = obj;
    }


    /**
     * Clears the handler and object slots and creates the lock while the instance is built, so the
     * handler and object lookups start from an empty state before any hooked method is called.
     */
    public ConditionProviderService() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Superclass forwarders used by the static call helpers; because they call super, they never
     * re-enter the advice.
     */
    public Object ctx_getSystemService(String str) {
        return super.getSystemService(str);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String str, int i, CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(str, i, cursorFactory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(str, i, cursorFactory, databaseErrorHandler);
    }

    @Override
    public Context getApplicationContext() {
        // Passes a null closure; the advice ignores it and chooses the result from
        // ComponentTracker.realApplication.
        return (Context) getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);
    }

    @Override
    public Handler2 getHandler(String str) {
        // Named handler lookup and storage, and the single object context, go through
        // PluginAspect's synchronized helpers rather than touching the fields directly.
        return PluginAspect.getHandlerSynchronized(this, str);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
	public Object getSystemService(String str) {
        // The service name goes in both as the join point argument and as a separate parameter;
        // the advice uses the separate one for the real lookup and the join point's this for the
        // clipboard handler.
        JoinPoint makeJP = Factory.makeJP(getSystemServicePoint, this, this, str);
        return getSystemServiceAdvice(this, str, makeJP, ClipboardAspect.getInstance(), str, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        // onCreate takes no arguments, so the join point carries only this, as both the executing
        // object and the target.
        JoinPoint makeJP = Factory.makeJP(onCreatePoint, this, this);
        onCreateAdvice(this, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String str, int i, CursorFactory cursorFactory) {
        // The int mode is boxed with Conversions.intObject because join point arguments form an
        // Object array; the hook's BEFORE and AFTER phases receive this array through getArgs.
        JoinPoint makeJP = Factory.makeJP(openDatabasePoint, this, this, new Object[]{str, Conversions.intObject(i), cursorFactory});
        return (SQLiteDatabase) openOrCreateDatabaseAdvice(this, str, i, cursorFactory, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        JoinPoint makeJP = Factory.makeJP(openDatabaseHandlerPoint, this, this, new Object[]{str, Conversions.intObject(i), cursorFactory, databaseErrorHandler});
        return (SQLiteDatabase) openOrCreateDatabaseWithHandlerAdvice(this, str, i, cursorFactory, databaseErrorHandler, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    public void setHandler(String str, Handler2 hook) {
        PluginAspect.setHandlerSynchronized(this, str, hook);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    /**
     * These activity-start overrides only forward to the superclass and add no advice.
     */
    @Override
    public void startActivities(Intent[] intentArr) {
        super.startActivities(intentArr);
    }

    @Override
    public void startActivities(Intent[] intentArr, Bundle bundle) {
        super.startActivities(intentArr, bundle);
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
     * Direct superclass forwarders with the same effect as the ctx_ methods; they also bypass the
     * advice.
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

		// Returns the tracked context if one is set, otherwise the real application context
		private static final Object getApplicationContextAdvice(ConditionProviderService conditionProviderService, ApplicationAspect aspectOf, AroundClosure aroundClosure) {
			// realApplication is a static field, so once it is set every instance returns that
			// same object without consulting the platform.
			Object obj = ComponentTracker.realApplication;
			if (obj != null) {
				return obj;
			}
			Object callGetApplicationContext = callGetApplicationContext(conditionProviderService);
			// Reached only while realApplication is null; the platform context is logged with its
			// class name and returned as is.
			LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + callGetApplicationContext.getClass().getCanonicalName());
			return callGetApplicationContext;
		}

		// Lets the clipboard handler replace the returned system service
		private static final Object getSystemServiceAdvice(ConditionProviderService conditionProviderService, String serviceName, JoinPoint joinPoint, ClipboardAspect clipboardAspect, String name, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
			// For any name, the real service is fetched first and offered to the clipboard
			// handler. A non-null result with success false makes result.value the answer, while a
			// null result or success true leads to a second platform lookup whose value is
			// returned. With no clipboard handler installed, result stays null and the second
			// lookup is returned.
			Result result = null;
			Object service = callGetSystemService(conditionProviderService, name, joinPoint);
			if (ClipboardAspect.getClipboardHandler() != null) {
				result = ClipboardAspect.getClipboardHandler().getSystemService(adviceJoinPoint.getThis(), name, service);
			}
			if (result != null && !result.success) {
				return result.value;
			}
			return callGetSystemService(conditionProviderService, name, joinPoint);
		}

		// Runs onCreate through the plugin hook named by the class annotation, if any
		private static final Object onCreateAdvice(ConditionProviderService conditionProviderService, JoinPoint joinPoint, PluginAspect aroundAspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
			// Resolves the reflective Method and the target once up front; both go to the hook in
			// the BEFORE and AFTER phases.
			Signature signature = adviceJoinPoint.getSignature();
			Method method = aroundAspect.getMethod2(signature);
			Object target = adviceJoinPoint.getThis();
			TimingHook hook;
			try {
				CtxPluginAnnotation annotation = aroundAspect.getAnnotation2(signature);
				// Without a plugin annotation the real onCreate runs directly and no hook is
				// consulted.
				if (annotation == null) {
					callOnCreate(conditionProviderService, joinPoint);
					return null;
				}
				String plugin = annotation.plugin();
				// loadPlugin comes before the lookup so that a handler registered under the plugin
				// name can be found on this ContextHolder; a missing handler is logged and the
				// real onCreate still runs.
				aroundAspect.loadPlugin(plugin, target, annotation);
				hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
				if (hook == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
					callOnCreate(conditionProviderService, joinPoint);
					return null;
				}
			} catch (IncompatibleClassChangeError icce) {
				LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
				throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
			}
			boolean callAfter;
			// The BEFORE result decides the path: null means the real call runs with no AFTER
			// phase; otherwise handled controls AFTER, success controls whether the call runs, and
			// non-null arguments replace the originals through reflection.
			Result hookResult = (Result) hook.invoke(HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
			// Example: the hook returns null, so a fresh Result is made, onCreate runs, value is
			// null and callAfter is false, so the method returns null.
			if (hookResult == null) {
				hookResult = new Result();
				callOnCreate(conditionProviderService, joinPoint);
				hookResult.value = null;
				callAfter = false;
			} else {
				callAfter = hookResult.handled;
				// When success is false the real onCreate is skipped entirely and whatever value
				// the hook set is kept.
				if (hookResult.success) {
					if (hookResult.arguments != null) {
						try {
							hookResult.value = method.invoke(target, hookResult.arguments);
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							hookResult.exception = e;
						}
					} else {
						callOnCreate(conditionProviderService, joinPoint);
						hookResult.value = null;
					}
				}
			}
			// AFTER gets the original arguments plus the current result, and the Result it returns
			// replaces hookResult, so its value is what the caller receives.
			if (callAfter) {
				hookResult = (Result) hook.invoke(HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), hookResult);
			}
			return hookResult.value;
		}

		/**
		 * Same hook protocol as onCreateAdvice, except that the real call's SQLiteDatabase becomes
		 * the result value and the no-annotation and missing-handler paths return it directly.
		 */
		private static final Object openOrCreateDatabaseAdvice(ConditionProviderService conditionProviderService, String str, int i, CursorFactory cursorFactory, JoinPoint joinPoint, PluginAspect aroundAspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
			Signature signature = adviceJoinPoint.getSignature();
			Method method = aroundAspect.getMethod2(signature);
			Object target = adviceJoinPoint.getThis();
			TimingHook hook;
			try {
				CtxPluginAnnotation annotation = aroundAspect.getAnnotation2(signature);
				if (annotation == null) {
					return callOpenOrCreateDatabase(conditionProviderService, str, i, cursorFactory, joinPoint);
				}
				String plugin = annotation.plugin();
				aroundAspect.loadPlugin(plugin, target, annotation);
				hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
				if (hook == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
					return callOpenOrCreateDatabase(conditionProviderService, str, i, cursorFactory, joinPoint);
				}
			} catch (IncompatibleClassChangeError icce) {
				LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
				throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
			}
			boolean callAfter;
			Result hookResult = (Result) hook.invoke(HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
			if (hookResult == null) {
				hookResult = new Result();
				// Example: a BEFORE phase that returns null leads here, so the database opened
				// with the caller's name, mode and factory is returned and AFTER never runs.
				hookResult.value = callOpenOrCreateDatabase(conditionProviderService, str, i, cursorFactory, joinPoint);
				callAfter = false;
			} else {
				callAfter = hookResult.handled;
				if (hookResult.success) {
					if (hookResult.arguments != null) {
						try {
							// Replacement arguments from the hook, such as a different database
							// name, are applied through reflection instead of the static helper.
							hookResult.value = method.invoke(target, hookResult.arguments);
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							hookResult.exception = e;
						}
					} else {
						// success with no replacement arguments opens the database with the
						// original arguments.
						hookResult.value = callOpenOrCreateDatabase(conditionProviderService, str, i, cursorFactory, joinPoint);
					}
				}
			}
			if (callAfter) {
				hookResult = (Result) hook.invoke(HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), hookResult);
			}
			return hookResult.value;
		}

		/**
		 * Same protocol for the overload that takes a DatabaseErrorHandler; the handler is
		 * forwarded unchanged on every path that reaches the platform.
		 */
		private static final Object openOrCreateDatabaseWithHandlerAdvice(ConditionProviderService conditionProviderService, String str, int i, CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint joinPoint, PluginAspect aroundAspect, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
			Signature signature = adviceJoinPoint.getSignature();
			Method method = aroundAspect.getMethod2(signature);
			Object target = adviceJoinPoint.getThis();
			TimingHook hook;
			try {
				CtxPluginAnnotation annotation = aroundAspect.getAnnotation2(signature);
				if (annotation == null) {
					return callOpenOrCreateDatabaseWithHandler(conditionProviderService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
				}
				String plugin = annotation.plugin();
				aroundAspect.loadPlugin(plugin, target, annotation);
				hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
				if (hook == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
					return callOpenOrCreateDatabaseWithHandler(conditionProviderService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
				}
			} catch (IncompatibleClassChangeError icce) {
				LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
				throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
			}
			boolean callAfter;
			// The BEFORE phase sees all four original arguments, with the mode boxed, through
			// getArgs.
			Result hookResult = (Result) hook.invoke(HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
			if (hookResult == null) {
				hookResult = new Result();
				hookResult.value = callOpenOrCreateDatabaseWithHandler(conditionProviderService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
				callAfter = false;
			} else {
				callAfter = hookResult.handled;
				if (hookResult.success) {
					if (hookResult.arguments != null) {
						try {
							hookResult.value = method.invoke(target, hookResult.arguments);
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							hookResult.exception = e;
						}
					} else {
						hookResult.value = callOpenOrCreateDatabaseWithHandler(conditionProviderService, str, i, cursorFactory, databaseErrorHandler, joinPoint);
					}
				}
			}
			if (callAfter) {
				// The AFTER phase may swap the returned database, since only its Result's value is
				// returned.
				hookResult = (Result) hook.invoke(HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), hookResult);
			}
			return hookResult.value;
		}

    /**
     * Reachable only through callGetApplicationContext; calling super here skips the overridden
     * getApplicationContext and its advice.
     */
    private Context getSuperApplicationContext() {
        return super.getApplicationContext();
    }
}
