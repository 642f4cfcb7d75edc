/*
 * Runs plug-in handlers around annotated methods and provides static accessors for per-object
 * state that the aspect adds to ContextHolder. hookAround reads the plug-in class name from the
 * declaring type's annotation, loads and caches that handler on the target through loadPlugin, and
 * calls it before the method body. It calls the handler again afterwards when the first call
 * marked the result handled. The handler, object and lock accessors read and write fields added to
 * ContextHolder, and the synchronized variants lock on the per-context object that initCtxLock
 * installs.
 */
package com.pelvaro.APIContainment.aspects;

import citrix.CtxPluginAnnotation;

import java.lang.reflect.Method;

import android.util.Log;

import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class PluginAspect {

	private static Throwable ajc$initFailureCause;
	public static PluginAspect instance;

	static {
		try {
			instance = new PluginAspect();
		} catch (Throwable ajc$initFailureCause) {
			PluginAspect.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	public static PluginAspect getInstance() {
		if (PluginAspect.instance == null) {
			throw new NoAspectBoundException("com_pelvaro_APIContainment_aspects_PluginAspect", PluginAspect.ajc$initFailureCause);
		}
		return PluginAspect.instance;
	}

	public static PluginAspect aspectOf() {
		return getInstance();
	}

	/**
	 * This sets the single handler field on the context. The by-name variants below go through
	 * ContextHolder's own getHandler and setHandler instead of this field.
	 */
	public static void setHandler(final ContextHolder currentContext, final Handler2 h) {
		currentContext.ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(h);
	}

	public static Handler2 getHandler(final ContextHolder currentContext) {
		return currentContext.ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler();
	}

	public static Handler2 getHandlerByName(final ContextHolder ctx, final String className) {
		return ctx.getHandler(className);
	}

	public static void setHandlerByName(final ContextHolder ctx, final String className, final Handler2 h) {
		ctx.setHandler(className, h);
	}

	/**
	 * Locks on the context's ctxLock, so reads and writes made through the synchronized accessors
	 * are serialised per context.
	 */
	public static Handler2 getHandlerSynchronized(final ContextHolder currentContext, final String className) {
		synchronized (getCtxLock(currentContext)) {
			return getHandler(currentContext);
		}
	}

	/**
	 * Clearing sets the field to null, so a later getHandler returns null just as for a context
	 * that was never set.
	 */
	public static void clearHandler(final ContextHolder currentContext) {
		currentContext.ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(null);
	}

	public static void setHandlerSynchronized(final ContextHolder currentContext, final String className, final Handler2 h) {
		synchronized (getCtxLock(currentContext)) {
			setHandler(currentContext, h);
		}
	}

	public static void setObject(final ContextHolder currentContext, final Object obj) {

		currentContext.ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(obj);
	}

	public static Object getObject(final ContextHolder currentContext) {
		return currentContext.ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj();
	}

	public static void clearObject(final ContextHolder currentContext) {
		currentContext.ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(null);
	}

	public static void setObjectSynchronized(final ContextHolder currentContext, final Object obj) {
		synchronized (getCtxLock(currentContext)) {
			setObject(currentContext, obj);
		}
	}

	public static Object getObjectSynchronized(final ContextHolder currentContext) {
		synchronized (getCtxLock(currentContext)) {
			return getObject(currentContext);
		}
	}

	public static Object getCtxLock(final ContextHolder currentContext) {
		return currentContext.ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock();
	}

	/**
	 * Installs a fresh lock object. Calling this again replaces the lock, so threads holding the
	 * old one no longer exclude threads that use the new one.
	 */
	public static void initCtxLock(final ContextHolder currentContext) {
		currentContext.ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(new Object());
	}

	/**
	 * Runs after an exception leaves a hook() join point. Its body is empty, and proceed also
	 * calls it directly for runtime exceptions.
	 */
	@AfterThrowing(argNames = "e", pointcut = "hook()", throwing = "e")
	public void onException(final Exception e) {
	}

	/**
	 * Reads the annotation from the type that declares the intercepted member, not from the
	 * method, so every hooked method of an annotated class uses the same plug-in. Returns null
	 * when the type has none.
	 */
	public CtxPluginAnnotation getAnnotation2(final Signature sig) {
		CtxPluginAnnotation annotation = null;
		annotation = (CtxPluginAnnotation) sig.getDeclaringType().getAnnotation(citrix.CtxPluginAnnotation.class);
		return annotation;
	}

	/**
	 * Returns null for constructor and other non-method signatures.
	 */
	public Method getMethod2(final Signature sig) {
		Method method = null;
		if (sig instanceof MethodSignature) {
			method = ((MethodSignature) sig).getMethod();
		}
		return method;
	}

	/**
	 * getAnnotation, getMethod and handleException are public aliases of the helpers above and
	 * give the same results.
	 */
	public CtxPluginAnnotation getAnnotation(final Signature sig) {
		return getAnnotation2(sig);
	}

	public Method getMethod(final Signature sig) {
		return getMethod2(sig);
	}

	public void handleException(final Exception e) {
		onException(e);
	}

	/**
	 * Loads the plugin only when getHandlerByName returns null, and stores the new instance by name.
	 * Reflection failures, including a class that is not a Handler2, are logged and swallowed.
	 */
	public void loadPlugin(final String pluginClassName, final Object obj, final CtxPluginAnnotation annotation) {
		Handler2 h = getHandlerByName((ContextHolder) obj, pluginClassName);
		if (h == null) {
			try {
				final Class< ? > pluginClass = Class.forName(pluginClassName);
				// newInstance requires an accessible no-argument constructor. On any failure
				// nothing is stored, so each later call retries the load and logs again.
				final Object pluginInstance = pluginClass.newInstance();
				final Handler2 handler = (Handler2) pluginInstance;
				setHandlerByName((ContextHolder) obj, pluginClassName, handler);
			} catch (Exception ex) {
				LoggingAspect.wtf("MDX-JavaHooks", "Failed to find plugin class = " + pluginClassName);
			}
		}
	}

	/**
	 * Around advice of the wrapped methods that hand it a closure: the plug-in's BEFORE phase, the
	 * body through proceed(), then the AFTER phase when BEFORE marked the call as handled.
	 */
	@Around(argNames = "pjp", value = "hook()")
	public Object hookAround(final ProceedingJoinPoint pjp) {
		final Signature sig = pjp.getSignature();
		final Method method = getMethod2(sig);
		// The executing object is cast to ContextHolder below, so hooked annotated classes have to
		// be ContextHolder instances.
		final Object target = pjp.getThis();
		final TimingHook hook;
		try {
			final CtxPluginAnnotation annotation = getAnnotation2(sig);
			// Classes without the annotation run the body unchanged, with no plug-in involved.
			if (annotation == null) {
				return proceed(pjp);
			}
			final String plugin = annotation.plugin();
			loadPlugin(plugin, target, annotation);
			// The cached handler must also be a TimingHook. Otherwise the cast throws
			// ClassCastException, which the catch below does not cover.
			hook = (TimingHook) getHandlerByName((ContextHolder) target, plugin);
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				return proceed(pjp);
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// BEFORE gets the original arguments and a null previous result. A null reply means the
		// plug-in declines, and the body then runs normally.
		Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, target, method, pjp.getArgs(), null);
		boolean handled = false;
		if (result == null) {
			result = new Handler2.Result();
			result.value = proceed(pjp);
		} else {
			// success decides whether the method runs at all; handled decides only whether AFTER
			// runs. For example, success false with handled true skips the body and returns the
			// value the plug-in placed in the result after AFTER.
			handled = result.handled;
			if (result.success) {
				if (result.arguments != null) {
					try {
						// Replacement arguments are applied by calling the method reflectively on
						// the target instead of through proceed. A failure is recorded in the
						// result and rethrown only when AFTER will not see it.
						result.value = method.invoke(target, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
						if (!handled) {
							throw new RuntimeException(e);
						}
					}
				} else {
					result.value = proceed(pjp);
				}
			}
		}
		// AFTER gets the original arguments and the result built so far. Its reply replaces that
		// result, and the reply's value is what the advice returns.
		if (handled) {
			result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, target, method, pjp.getArgs(), result);
		}
		return result.value;
	}

	/**
	 * Sorts what proceed can throw. Runtime exceptions pass through after onException, errors pass
	 * through unchanged, and checked throwables are wrapped in RuntimeException because the advice
	 * declares none.
	 */
	private Object proceed(final ProceedingJoinPoint pjp) {
		try {
			return pjp.proceed();
		} catch (RuntimeException e) {
			onException(e);
			throw e;
		} catch (Error e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}
}
