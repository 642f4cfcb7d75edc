package draleVel.android.app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.MenuItem;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/*
 * ------------------------------------------
 * Super Class for android.app.TabActivity.
 * Handles hooking
 * -------------------------------------------
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

	/**
	 * Around-advice for onApplyThemeResource. It routes the call through the plugin's TimingHook.
	 * The BEFORE phase may run the original body, swap in new arguments, or suppress the call, and
	 * the AFTER phase runs only when the BEFORE result was marked handled.
	 */
	private static final Object onApplyThemeResourceAdvice(TabActivity activity, Resources.Theme theme, int resid,
			boolean first, JoinPoint joinPoint, PluginAspect pInstance, AroundClosure closure,
			JoinPoint thisJoinPoint_void) {
		Object lReturn = null;
		final org.aspectj.lang.Signature lSigBool = thisJoinPoint_void.getSignature();
		// Held as an Object only so it can be concatenated into the log message below.
		Object lSig = lSigBool;
		final Method m = pInstance.getMethod(lSigBool);
		final Object _this = thisJoinPoint_void.getThis();

		Handler2.Result res = null;
		TimingHook cHandler;

		// only the plugin lookup is guarded against the Samsung IncompatibleClassChangeError
		try {
			final CtxPluginAnnotation cpa = pInstance.getAnnotation2(lSigBool);
			if (cpa == null) {
				// No plugin annotation for this signature, so the callback runs unhooked and the
				// advice returns null.
				onApplyThemeResourceBody(activity, theme, resid, first, joinPoint);
				return lReturn;
			}
			final String pluginName = cpa.plugin();

			pInstance.loadPlugin(pluginName, _this, cpa);
			// The cast needs _this to be a ContextHolder, which this class is. The handler
			// registered under pluginName must be a TimingHook. A ClassCastException here is not
			// covered by the catch below.
			cHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) _this, pluginName);

			if (cHandler == null) {
				// A missing handler is logged but not fatal, and the callback still runs without
				// hooks.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				onApplyThemeResourceBody(activity, theme, resid, first, joinPoint);
				return lReturn;
			}
		} catch (final IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lSig);
			// The error is rethrown, so the callback body does not run on this path.
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// BEFORE EXECUTE
		res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.BEFORE, _this, m, thisJoinPoint_void.getArgs(), null);

		// A null BEFORE result means the original body runs with the original arguments. The AFTER
		// phase is skipped on this path because it sits only in the else branch.
		if (res == null) {
			res = new Handler2.Result();
			// do execute
			onApplyThemeResourceBody(activity, theme, resid, first, joinPoint);
			res.value = null;
		}
		else {

			// handled is read before the body runs, so only the BEFORE phase decides whether AFTER
			// fires.
			boolean handled = res.handled;

			// When success is false, the original body never runs and whatever value the handler
			// put in res is returned. This lets a handler suppress the callback.
			if (res.success) {
				// replace args with the new arguments if the replacement
				// arguments are not null, otherwise just execute the method.
				if (null != res.arguments) {
					try {
						// m is the advised method itself, so this is a reflective call on _this
						// with res.arguments in place of the originals, not a direct call to
						// onApplyThemeResourceBody.
						res.value = m.invoke(_this, res.arguments);
					} catch (final Exception ex) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						// A failure with replacement arguments is logged and stored in
						// res.exception, never rethrown. res.value then keeps what the handler
						// set.
						res.exception = ex;
					}
				} else {
					// do not use replacement return value -- run method
					onApplyThemeResourceBody(activity, theme, resid, first, joinPoint);
					res.value = null;
				}
			}

			// AFTER receives the original join-point arguments even when replacement ones were
			// used. Its returned Result replaces res, so its value becomes the return value.
			if (handled) {
				// AFTER EXECUTE
				res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.AFTER, _this, m, thisJoinPoint_void.getArgs(), res);
			}
		}


		// For this void callback the value is null on every path where the body ran, unless the
		// AFTER phase replaced it.
		lReturn = res.value;

		return lReturn;
	}


	/**
	 * Around-advice for onAttachFragment, with the same BEFORE, body and AFTER flow as
	 * onApplyThemeResourceAdvice.
	 */
	private static final Object onAttachFragmentAdvice(TabActivity activity, android.app.Fragment fragment,
			JoinPoint joinPoint, PluginAspect pInstance, AroundClosure closure, JoinPoint thisJoinPoint_void) {
		Object lReturn = null;
		final org.aspectj.lang.Signature lSigBool = thisJoinPoint_void.getSignature();
		Object lSig = lSigBool;
		final Method m = pInstance.getMethod(lSigBool);
		final Object _this = thisJoinPoint_void.getThis();

		Handler2.Result res = null;
		TimingHook cHandler;

		// only the plugin lookup is guarded against the Samsung IncompatibleClassChangeError
		try {
			final CtxPluginAnnotation cpa = pInstance.getAnnotation2(lSigBool);
			if (cpa == null) {
				onAttachFragmentBody(activity, fragment, joinPoint);
				return lReturn;
			}
			final String pluginName = cpa.plugin();

			pInstance.loadPlugin(pluginName, _this, cpa);
			cHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) _this, pluginName);

			if (cHandler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				onAttachFragmentBody(activity, fragment, joinPoint);
				return lReturn;
			}
		} catch (final IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// BEFORE EXECUTE
		res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.BEFORE, _this, m, thisJoinPoint_void.getArgs(), null);

		if (res == null) {
			res = new Handler2.Result();
			// do execute
			onAttachFragmentBody(activity, fragment, joinPoint);
			res.value = null;
		}
		else {

			// As in the other advice, AFTER fires only if BEFORE marked the call handled.
			boolean handled = res.handled;

			if (res.success) {
				// replace args with the new arguments if the replacement
				// arguments are not null, otherwise just execute the method.
				if (null != res.arguments) {
					try {
						res.value = m.invoke(_this, res.arguments);
					} catch (final Exception ex) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						res.exception = ex;
					}
				} else {
					// do not use replacement return value -- run method
					onAttachFragmentBody(activity, fragment, joinPoint);
					res.value = null;
				}
			}

			if (handled) {
				// AFTER EXECUTE
				res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.AFTER, _this, m, thisJoinPoint_void.getArgs(), res);
			}
		}


		lReturn = res.value;

		return lReturn;
	}


	/**
	 * Around-advice for onAttachedToWindow. It takes no callback arguments, so replacement
	 * arguments only matter through the reflective call.
	 */
	private static final Object onAttachedToWindowAdvice(TabActivity activity, JoinPoint joinPoint,
			PluginAspect pInstance, AroundClosure closure, JoinPoint thisJoinPoint_void) {
		Object lReturn = null;
		final org.aspectj.lang.Signature lSigBool = thisJoinPoint_void.getSignature();
		Object lSig = lSigBool;
		final Method m = pInstance.getMethod(lSigBool);
		final Object _this = thisJoinPoint_void.getThis();

		Handler2.Result res = null;
		TimingHook cHandler;

		// only the plugin lookup is guarded against the Samsung IncompatibleClassChangeError
		try {
			final CtxPluginAnnotation cpa = pInstance.getAnnotation2(lSigBool);
			if (cpa == null) {
				onAttachedToWindowBody(activity, joinPoint);
				return lReturn;
			}
			final String pluginName = cpa.plugin();

			pInstance.loadPlugin(pluginName, _this, cpa);
			cHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) _this, pluginName);

			if (cHandler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				onAttachedToWindowBody(activity, joinPoint);
				return lReturn;
			}
		} catch (final IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// BEFORE EXECUTE
		res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.BEFORE, _this, m, thisJoinPoint_void.getArgs(), null);

		if (res == null) {
			res = new Handler2.Result();
			// do execute
			onAttachedToWindowBody(activity, joinPoint);
			res.value = null;
		}
		else {

			boolean handled = res.handled;

			if (res.success) {
				// replace args with the new arguments if the replacement
				// arguments are not null, otherwise just execute the method.
				if (null != res.arguments) {
					try {
						res.value = m.invoke(_this, res.arguments);
					} catch (final Exception ex) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						res.exception = ex;
					}
				} else {
					// do not use replacement return value -- run method
					onAttachedToWindowBody(activity, joinPoint);
					res.value = null;
				}
			}

			if (handled) {
				// AFTER EXECUTE
				res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.AFTER, _this, m, thisJoinPoint_void.getArgs(), res);
			}
		}


		lReturn = res.value;

		return lReturn;
	}


	/**
	 * Around-advice for onBackPressed. A BEFORE result with success false skips the default back
	 * handling entirely.
	 */
	private static final Object onBackPressedAdvice(TabActivity activity, JoinPoint joinPoint,
			PluginAspect pInstance, AroundClosure closure, JoinPoint thisJoinPoint_void) {
		Object lReturn = null;
		final org.aspectj.lang.Signature lSigBool = thisJoinPoint_void.getSignature();
		Object lSig = lSigBool;
		final Method m = pInstance.getMethod(lSigBool);
		final Object _this = thisJoinPoint_void.getThis();

		Handler2.Result res = null;
		TimingHook cHandler;

		// only the plugin lookup is guarded against the Samsung IncompatibleClassChangeError
		try {
			final CtxPluginAnnotation cpa = pInstance.getAnnotation2(lSigBool);
			if (cpa == null) {
				onBackPressedBody(activity, joinPoint);
				return lReturn;
			}
			final String pluginName = cpa.plugin();

			pInstance.loadPlugin(pluginName, _this, cpa);
			cHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) _this, pluginName);

			if (cHandler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				onBackPressedBody(activity, joinPoint);
				return lReturn;
			}
		} catch (final IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// BEFORE EXECUTE
		res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.BEFORE, _this, m, thisJoinPoint_void.getArgs(), null);

		if (res == null) {
			res = new Handler2.Result();
			// do execute
			onBackPressedBody(activity, joinPoint);
			res.value = null;
		}
		else {

			boolean handled = res.handled;

			if (res.success) {
				// replace args with the new arguments if the replacement
				// arguments are not null, otherwise just execute the method.
				if (null != res.arguments) {
					try {
						res.value = m.invoke(_this, res.arguments);
					} catch (final Exception ex) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						res.exception = ex;
					}
				} else {
					// do not use replacement return value -- run method
					onBackPressedBody(activity, joinPoint);
					res.value = null;
				}
			}

			if (handled) {
				// AFTER EXECUTE
				res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.AFTER, _this, m, thisJoinPoint_void.getArgs(), res);
			}
		}


		lReturn = res.value;

		return lReturn;
	}


	/**
	 * Around-advice for onChildTitleChanged. Both the child activity and the title are passed
	 * through unchanged unless the handler supplies replacement arguments.
	 */
	private static final Object onChildTitleChangedAdvice(TabActivity activity, android.app.Activity childActivity,
			CharSequence title, JoinPoint joinPoint, PluginAspect pInstance, AroundClosure closure,
			JoinPoint thisJoinPoint_void) {
		Object lReturn = null;
		final org.aspectj.lang.Signature lSigBool = thisJoinPoint_void.getSignature();
		Object lSig = lSigBool;
		final Method m = pInstance.getMethod(lSigBool);
		final Object _this = thisJoinPoint_void.getThis();

		Handler2.Result res = null;
		TimingHook cHandler;

		// only the plugin lookup is guarded against the Samsung IncompatibleClassChangeError
		try {
			final CtxPluginAnnotation cpa = pInstance.getAnnotation2(lSigBool);
			if (cpa == null) {
				onChildTitleChangedBody(activity, childActivity, title, joinPoint);
				return lReturn;
			}
			final String pluginName = cpa.plugin();

			pInstance.loadPlugin(pluginName, _this, cpa);
			cHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) _this, pluginName);

			if (cHandler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				onChildTitleChangedBody(activity, childActivity, title, joinPoint);
				return lReturn;
			}
		} catch (final IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// BEFORE EXECUTE
		res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.BEFORE, _this, m, thisJoinPoint_void.getArgs(), null);

		if (res == null) {
			res = new Handler2.Result();
			// do execute
			onChildTitleChangedBody(activity, childActivity, title, joinPoint);
			res.value = null;
		}
		else {

			boolean handled = res.handled;

			if (res.success) {
				// replace args with the new arguments if the replacement
				// arguments are not null, otherwise just execute the method.
				if (null != res.arguments) {
					try {
						res.value = m.invoke(_this, res.arguments);
					} catch (final Exception ex) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						res.exception = ex;
					}
				} else {
					// do not use replacement return value -- run method
					onChildTitleChangedBody(activity, childActivity, title, joinPoint);
					res.value = null;
				}
			}

			if (handled) {
				// AFTER EXECUTE
				res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.AFTER, _this, m, thisJoinPoint_void.getArgs(), res);
			}
		}


		lReturn = res.value;

		return lReturn;
	}


	/**
	 * Around-advice for onConfigurationChanged. If the handler suppresses the call, the superclass
	 * never sees the new configuration.
	 */
	private static final Object onConfigurationChangedAdvice(TabActivity activity, Configuration newConfig,
			JoinPoint joinPoint, PluginAspect pInstance, AroundClosure closure, JoinPoint thisJoinPoint_void) {
		Object lReturn = null;
		final org.aspectj.lang.Signature lSigBool = thisJoinPoint_void.getSignature();
		Object lSig = lSigBool;
		final Method m = pInstance.getMethod(lSigBool);
		final Object _this = thisJoinPoint_void.getThis();

		Handler2.Result res = null;
		TimingHook cHandler;

		// only the plugin lookup is guarded against the Samsung IncompatibleClassChangeError
		try {
			final CtxPluginAnnotation cpa = pInstance.getAnnotation2(lSigBool);
			if (cpa == null) {
				onConfigurationChangedBody(activity, newConfig, joinPoint);
				return lReturn;
			}
			final String pluginName = cpa.plugin();

			pInstance.loadPlugin(pluginName, _this, cpa);
			cHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) _this, pluginName);

			if (cHandler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				onConfigurationChangedBody(activity, newConfig, joinPoint);
				return lReturn;
			}
		} catch (final IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// BEFORE EXECUTE
		res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.BEFORE, _this, m, thisJoinPoint_void.getArgs(), null);

		if (res == null) {
			res = new Handler2.Result();
			// do execute
			onConfigurationChangedBody(activity, newConfig, joinPoint);
			res.value = null;
		}
		else {

			boolean handled = res.handled;

			if (res.success) {
				// replace args with the new arguments if the replacement
				// arguments are not null, otherwise just execute the method.
				if (null != res.arguments) {
					try {
						res.value = m.invoke(_this, res.arguments);
					} catch (final Exception ex) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						res.exception = ex;
					}
				} else {
					// do not use replacement return value -- run method
					onConfigurationChangedBody(activity, newConfig, joinPoint);
					res.value = null;
				}
			}

			if (handled) {
				// AFTER EXECUTE
				res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.AFTER, _this, m, thisJoinPoint_void.getArgs(), res);
			}
		}


		lReturn = res.value;

		return lReturn;
	}


	/**
	 * Around-advice for onContentChanged, with the same flow and null result as the other void
	 * callbacks.
	 */
	private static final Object onContentChangedAdvice(TabActivity activity, JoinPoint joinPoint,
			PluginAspect pInstance, AroundClosure closure, JoinPoint thisJoinPoint_void) {
		Object lReturn = null;
		final org.aspectj.lang.Signature lSigBool = thisJoinPoint_void.getSignature();
		Object lSig = lSigBool;
		final Method m = pInstance.getMethod(lSigBool);
		final Object _this = thisJoinPoint_void.getThis();

		Handler2.Result res = null;
		TimingHook cHandler;

		// only the plugin lookup is guarded against the Samsung IncompatibleClassChangeError
		try {
			final CtxPluginAnnotation cpa = pInstance.getAnnotation2(lSigBool);
			if (cpa == null) {
				onContentChangedBody(activity, joinPoint);
				return lReturn;
			}
			final String pluginName = cpa.plugin();

			pInstance.loadPlugin(pluginName, _this, cpa);
			cHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) _this, pluginName);

			if (cHandler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				onContentChangedBody(activity, joinPoint);
				return lReturn;
			}
		} catch (final IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// BEFORE EXECUTE
		res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.BEFORE, _this, m, thisJoinPoint_void.getArgs(), null);

		if (res == null) {
			res = new Handler2.Result();
			// do execute
			onContentChangedBody(activity, joinPoint);
			res.value = null;
		}
		else {

			boolean handled = res.handled;

			if (res.success) {
				// replace args with the new arguments if the replacement
				// arguments are not null, otherwise just execute the method.
				if (null != res.arguments) {
					try {
						res.value = m.invoke(_this, res.arguments);
					} catch (final Exception ex) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						res.exception = ex;
					}
				} else {
					// do not use replacement return value -- run method
					onContentChangedBody(activity, joinPoint);
					res.value = null;
				}
			}

			if (handled) {
				// AFTER EXECUTE
				res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.AFTER, _this, m, thisJoinPoint_void.getArgs(), res);
			}
		}


		lReturn = res.value;

		return lReturn;
	}


	/**
	 * Same flow as the void advice, but the callback returns boolean. Each path that runs the body
	 * boxes its result, so the caller gets a Boolean there.
	 */
	private static final Object onContextItemSelectedAdvice(TabActivity activity, MenuItem item,
			JoinPoint joinPoint, PluginAspect pInstance, AroundClosure closure, JoinPoint thisJoinPoint_boolean) {
		Object lReturn = null;
		final org.aspectj.lang.Signature lSigBool = thisJoinPoint_boolean.getSignature();
		Object lSig = lSigBool;
		final Method m = pInstance.getMethod(lSigBool);
		final Object _this = thisJoinPoint_boolean.getThis();

		Handler2.Result res = null;
		TimingHook cHandler;

		// only the plugin lookup is guarded against the Samsung IncompatibleClassChangeError
		try {
			final CtxPluginAnnotation cpa = pInstance.getAnnotation2(lSigBool);
			if (cpa == null) {
				// Unlike the void advice, the fallback returns the body's boxed result instead of
				// null.
				lReturn = Conversions.booleanObject(onContextItemSelectedBody(activity, item, joinPoint));
				return lReturn;
			}
			final String pluginName = cpa.plugin();

			pInstance.loadPlugin(pluginName, _this, cpa);
			cHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) _this, pluginName);

			if (cHandler == null) {
				// The boolean result still comes from the unhooked body here, so the menu
				// selection is handled as if no plugin were present.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + _this.getClass().getCanonicalName());
				lReturn = Conversions.booleanObject(onContextItemSelectedBody(activity, item, joinPoint));
				return lReturn;
			}
		} catch (final IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks",
					"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + lSig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		// BEFORE EXECUTE
		res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.BEFORE, _this, m, thisJoinPoint_boolean.getArgs(), null);

		if (res == null) {
			res = new Handler2.Result();
			// do execute
			res.value = Conversions.booleanObject(onContextItemSelectedBody(activity, item, joinPoint));
		}
		else {

			boolean handled = res.handled;

			if (res.success) {
				// replace args with the new arguments if the replacement
				// arguments are not null, otherwise just execute the method.
				if (null != res.arguments) {
					try {
						// Method.invoke boxes the boolean return, so res.value also holds a
						// Boolean on this path.
						res.value = m.invoke(_this, res.arguments);
					} catch (final Exception ex) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						res.exception = ex;
					}
				} else {
					// do not use replacement return value -- run method
					res.value = Conversions.booleanObject(onContextItemSelectedBody(activity, item, joinPoint));
				}
			}

			if (handled) {
				// AFTER EXECUTE
				res = (Handler2.Result) cHandler.invoke(TimingHook.Phase.AFTER, _this, m, thisJoinPoint_boolean.getArgs(), res);
			}
		}

		// If success was false and AFTER did not run, this is exactly the value the BEFORE handler
		// set.
		lReturn = res.value;

		return lReturn;
	}

}
