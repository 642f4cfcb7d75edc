package draleVel.android.app;

import android.app.PictureInPictureParams;
import android.net.Uri;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.HookCall;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around advice: each call is routed through the plugin handler named by the method's
// CtxPluginAnnotation; without an annotation or a handler the original body runs directly.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity
		extends android.app.TabActivity
		implements ContextHolder
{
	/**
	 * Advice for enforceCallingUriPermission. The BEFORE handler runs first, then either the
	 * original body or a call with replacement arguments, then the AFTER handler if the result is
	 * marked handled. It returns null unless a handler supplies a value.
	 */
	private static final Object enforceCallingUriPermissionAdvice(TabActivity activity, Uri uri, int modeFlags, String message, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method methodToCall = aspect.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		Handler2 handler;
		try {
			CtxPluginAnnotation aJavaOverrideHooks = aspect.getAnnotation2(sig);
			// Without an annotation the handler is bypassed entirely, and neither phase runs.
			if (aJavaOverrideHooks == null) {
				enforceCallingUriPermissionBody(activity, uri, modeFlags, message, thisJoinPoint);
				return null;
			}
			String javaOverrideClassName = aJavaOverrideHooks.plugin();
			// Loading comes first because the lookup below asks for a handler under the same
			// plugin name.
			aspect.loadPlugin(javaOverrideClassName, ctx, aJavaOverrideHooks);
			// The cast relies on ctx being the join point's this, which implements ContextHolder
			// through this class.
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) ctx, javaOverrideClassName);
			if (handler == null) {
				// A missing handler is logged but not fatal. The original body still runs, so the
				// call behaves as if it were not hooked.
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				enforceCallingUriPermissionBody(activity, uri, modeFlags, message, thisJoinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError _e) {
			// Only the annotation read, the plugin load and the handler lookup are guarded here.
			// The error is logged with the signature, then rethrown as a new error that does not
			// carry the caught one as its cause.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The BEFORE phase gets the original arguments and no prior result. A null return means
		// the handler declined, so the original body runs and the AFTER phase is skipped.
		HookCall.Result res = (HookCall.Result) handler.invoke(Handler2.HookPhase.BEFORE, ctx, methodToCall, joinPoint.getArgs(), null);
		boolean handled;
		if (res == null) {
			res = new HookCall.Result();
			enforceCallingUriPermissionBody(activity, uri, modeFlags, message, thisJoinPoint);
			res.value = null;
			handled = false;
		}
		else {
			// Only a result marked handled gets the AFTER phase. When success is false the
			// original is never run, and whatever value the handler left in the result is returned
			// as it stands.
			handled = res.handled;
			if (res.success) {
				// call original with replaced arguments
				if (res.arguments != null) {
					// Replacement arguments reach methodToCall on ctx by reflection, so their
					// number and types must match its parameters. Otherwise invoke throws and the
					// failure ends up in res.exception.
					try {
						res.value = methodToCall.invoke(ctx, res.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// The exception is stored, not thrown, and res.value keeps whatever the
						// handler set. Failures inside the target arrive wrapped in
						// InvocationTargetException, and only an AFTER handler reading
						// res.exception can react to them.
						res.exception = e;
					}
				}
				else {
					enforceCallingUriPermissionBody(activity, uri, modeFlags, message, thisJoinPoint);
					res.value = null;
				}
			}
		}
		if (handled) {
			// The AFTER handler's result replaces the earlier one, so its value, not the one from
			// BEFORE or the original call, is what the caller receives.
			res = (HookCall.Result) handler.invoke(Handler2.HookPhase.AFTER, ctx, methodToCall, joinPoint.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Advice for enforcePermission, with the same flow as enforceCallingUriPermission. pid and uid
	 * reach the body unchanged unless a handler supplies replacement arguments.
	 */
	private static final Object enforcePermissionAdvice(TabActivity activity, String permission, int pid, int uid, String message, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method methodToCall = aspect.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		Handler2 handler;
		try {
			CtxPluginAnnotation aJavaOverrideHooks = aspect.getAnnotation2(sig);
			if (aJavaOverrideHooks == null) {
				enforcePermissionBody(activity, permission, pid, uid, message, thisJoinPoint);
				return null;
			}
			String javaOverrideClassName = aJavaOverrideHooks.plugin();
			aspect.loadPlugin(javaOverrideClassName, ctx, aJavaOverrideHooks);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) ctx, javaOverrideClassName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				enforcePermissionBody(activity, permission, pid, uid, message, thisJoinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError _e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookCall.Result res = (HookCall.Result) handler.invoke(Handler2.HookPhase.BEFORE, ctx, methodToCall, joinPoint.getArgs(), null);
		boolean handled;
		if (res == null) {
			res = new HookCall.Result();
			enforcePermissionBody(activity, permission, pid, uid, message, thisJoinPoint);
			res.value = null;
			handled = false;
		}
		else {
			handled = res.handled;
			if (res.success) {
				// call original with replaced arguments
				if (res.arguments != null) {
					try {
						res.value = methodToCall.invoke(ctx, res.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else {
					enforcePermissionBody(activity, permission, pid, uid, message, thisJoinPoint);
					res.value = null;
				}
			}
		}
		if (handled) {
			res = (HookCall.Result) handler.invoke(Handler2.HookPhase.AFTER, ctx, methodToCall, joinPoint.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Advice for enforceUriPermission, with the same flow. The fallback paths always pass the
	 * intercepted uri, pid, uid and modeFlags straight to the body.
	 */
	private static final Object enforceUriPermissionAdvice(TabActivity activity, Uri uri, int pid, int uid, int modeFlags, String message, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method methodToCall = aspect.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		Handler2 handler;
		try {
			CtxPluginAnnotation aJavaOverrideHooks = aspect.getAnnotation2(sig);
			if (aJavaOverrideHooks == null) {
				enforceUriPermissionBody(activity, uri, pid, uid, modeFlags, message, thisJoinPoint);
				return null;
			}
			String javaOverrideClassName = aJavaOverrideHooks.plugin();
			aspect.loadPlugin(javaOverrideClassName, ctx, aJavaOverrideHooks);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) ctx, javaOverrideClassName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				enforceUriPermissionBody(activity, uri, pid, uid, modeFlags, message, thisJoinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError _e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookCall.Result res = (HookCall.Result) handler.invoke(Handler2.HookPhase.BEFORE, ctx, methodToCall, joinPoint.getArgs(), null);
		boolean handled;
		if (res == null) {
			res = new HookCall.Result();
			enforceUriPermissionBody(activity, uri, pid, uid, modeFlags, message, thisJoinPoint);
			res.value = null;
			handled = false;
		}
		else {
			handled = res.handled;
			if (res.success) {
				// call original with replaced arguments
				if (res.arguments != null) {
					try {
						res.value = methodToCall.invoke(ctx, res.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else {
					enforceUriPermissionBody(activity, uri, pid, uid, modeFlags, message, thisJoinPoint);
					res.value = null;
				}
			}
		}
		if (handled) {
			res = (HookCall.Result) handler.invoke(Handler2.HookPhase.AFTER, ctx, methodToCall, joinPoint.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Advice for enforceUriPermission with read and write permissions, with the same flow. Either
	 * permission string is passed through as received, including null.
	 */
	private static final Object enforceUriPermissionWithPermissionsAdvice(TabActivity activity, Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, String message, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method methodToCall = aspect.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		Handler2 handler;
		try {
			CtxPluginAnnotation aJavaOverrideHooks = aspect.getAnnotation2(sig);
			if (aJavaOverrideHooks == null) {
				enforceUriPermissionWithPermissionsBody(activity, uri, readPermission, writePermission, pid, uid, modeFlags, message, thisJoinPoint);
				return null;
			}
			String javaOverrideClassName = aJavaOverrideHooks.plugin();
			aspect.loadPlugin(javaOverrideClassName, ctx, aJavaOverrideHooks);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) ctx, javaOverrideClassName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				enforceUriPermissionWithPermissionsBody(activity, uri, readPermission, writePermission, pid, uid, modeFlags, message, thisJoinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError _e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookCall.Result res = (HookCall.Result) handler.invoke(Handler2.HookPhase.BEFORE, ctx, methodToCall, joinPoint.getArgs(), null);
		boolean handled;
		if (res == null) {
			res = new HookCall.Result();
			enforceUriPermissionWithPermissionsBody(activity, uri, readPermission, writePermission, pid, uid, modeFlags, message, thisJoinPoint);
			res.value = null;
			handled = false;
		}
		else {
			handled = res.handled;
			if (res.success) {
				// call original with replaced arguments
				if (res.arguments != null) {
					try {
						res.value = methodToCall.invoke(ctx, res.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else {
					enforceUriPermissionWithPermissionsBody(activity, uri, readPermission, writePermission, pid, uid, modeFlags, message, thisJoinPoint);
					res.value = null;
				}
			}
		}
		if (handled) {
			res = (HookCall.Result) handler.invoke(Handler2.HookPhase.AFTER, ctx, methodToCall, joinPoint.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Advice for enterPictureInPictureMode with params. Unlike the void advices, the body's
	 * boolean is boxed and returned, so a null result can only come from a handler's result.
	 */
	private static final Object enterPictureInPictureModeWithParamsAdvice(TabActivity activity, PictureInPictureParams params, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method methodToCall = aspect.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		Handler2 handler;
		try {
			CtxPluginAnnotation aJavaOverrideHooks = aspect.getAnnotation2(sig);
			if (aJavaOverrideHooks == null) {
				// Boxing keeps the return type Object, so every path of this advice returns the
				// same shape.
				return Conversions.booleanObject(enterPictureInPictureModeWithParamsBody(activity, params, thisJoinPoint));
			}
			String javaOverrideClassName = aJavaOverrideHooks.plugin();
			aspect.loadPlugin(javaOverrideClassName, ctx, aJavaOverrideHooks);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) ctx, javaOverrideClassName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return Conversions.booleanObject(enterPictureInPictureModeWithParamsBody(activity, params, thisJoinPoint));
			}
		}
		catch (IncompatibleClassChangeError _e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookCall.Result res = (HookCall.Result) handler.invoke(Handler2.HookPhase.BEFORE, ctx, methodToCall, joinPoint.getArgs(), null);
		boolean handled;
		if (res == null) {
			res = new HookCall.Result();
			res.value = Conversions.booleanObject(enterPictureInPictureModeWithParamsBody(activity, params, thisJoinPoint));
			handled = false;
		}
		else {
			handled = res.handled;
			// If success is false, no picture-in-picture request is made, and the caller gets
			// whatever value the handler set, possibly null.
			if (res.success) {
				// call original with replaced arguments
				if (res.arguments != null) {
					try {
						res.value = methodToCall.invoke(ctx, res.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else {
					res.value = Conversions.booleanObject(enterPictureInPictureModeWithParamsBody(activity, params, thisJoinPoint));
				}
			}
		}
		if (handled) {
			res = (HookCall.Result) handler.invoke(Handler2.HookPhase.AFTER, ctx, methodToCall, joinPoint.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Advice for the parameterless enterPictureInPictureMode. It follows the void flow, returning
	 * null unless a handler sets a value.
	 */
	private static final Object enterPictureInPictureModeAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method methodToCall = aspect.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		Handler2 handler;
		try {
			CtxPluginAnnotation aJavaOverrideHooks = aspect.getAnnotation2(sig);
			if (aJavaOverrideHooks == null) {
				enterPictureInPictureModeBody(activity, thisJoinPoint);
				return null;
			}
			String javaOverrideClassName = aJavaOverrideHooks.plugin();
			aspect.loadPlugin(javaOverrideClassName, ctx, aJavaOverrideHooks);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) ctx, javaOverrideClassName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				enterPictureInPictureModeBody(activity, thisJoinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError _e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookCall.Result res = (HookCall.Result) handler.invoke(Handler2.HookPhase.BEFORE, ctx, methodToCall, joinPoint.getArgs(), null);
		boolean handled;
		if (res == null) {
			res = new HookCall.Result();
			enterPictureInPictureModeBody(activity, thisJoinPoint);
			res.value = null;
			handled = false;
		}
		else {
			handled = res.handled;
			if (res.success) {
				// call original with replaced arguments
				if (res.arguments != null) {
					try {
						res.value = methodToCall.invoke(ctx, res.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else {
					enterPictureInPictureModeBody(activity, thisJoinPoint);
					res.value = null;
				}
			}
		}
		if (handled) {
			res = (HookCall.Result) handler.invoke(Handler2.HookPhase.AFTER, ctx, methodToCall, joinPoint.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Advice for fileList. On every fallback path the body's array is returned directly, so the
	 * caller sees the original list whenever no handler takes part.
	 */
	private static final Object fileListAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method methodToCall = aspect.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		Handler2 handler;
		try {
			CtxPluginAnnotation aJavaOverrideHooks = aspect.getAnnotation2(sig);
			if (aJavaOverrideHooks == null) {
				return fileListBody(activity, thisJoinPoint);
			}
			String javaOverrideClassName = aJavaOverrideHooks.plugin();
			aspect.loadPlugin(javaOverrideClassName, ctx, aJavaOverrideHooks);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) ctx, javaOverrideClassName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				return fileListBody(activity, thisJoinPoint);
			}
		}
		catch (IncompatibleClassChangeError _e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookCall.Result res = (HookCall.Result) handler.invoke(Handler2.HookPhase.BEFORE, ctx, methodToCall, joinPoint.getArgs(), null);
		boolean handled;
		if (res == null) {
			res = new HookCall.Result();
			res.value = fileListBody(activity, thisJoinPoint);
			handled = false;
		}
		else {
			handled = res.handled;
			// A handler that declines success must put its own array in res.value, since the body
			// is not called on that path.
			if (res.success) {
				// call original with replaced arguments
				if (res.arguments != null) {
					try {
						res.value = methodToCall.invoke(ctx, res.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else {
					res.value = fileListBody(activity, thisJoinPoint);
				}
			}
		}
		if (handled) {
			res = (HookCall.Result) handler.invoke(Handler2.HookPhase.AFTER, ctx, methodToCall, joinPoint.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Advice for finishActivityFromChild. child and requestCode are passed to the body unchanged
	 * on every fallback path.
	 */
	private static final Object finishActivityFromChildAdvice(TabActivity activity, android.app.Activity child, int requestCode, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
		Signature sig = joinPoint.getSignature();
		Method methodToCall = aspect.getMethod2(sig);
		Object ctx = joinPoint.getThis();
		Handler2 handler;
		try {
			CtxPluginAnnotation aJavaOverrideHooks = aspect.getAnnotation2(sig);
			if (aJavaOverrideHooks == null) {
				finishActivityFromChildBody(activity, child, requestCode, thisJoinPoint);
				return null;
			}
			String javaOverrideClassName = aJavaOverrideHooks.plugin();
			aspect.loadPlugin(javaOverrideClassName, ctx, aJavaOverrideHooks);
			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) ctx, javaOverrideClassName);
			if (handler == null) {
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctx.getClass().getCanonicalName());
				finishActivityFromChildBody(activity, child, requestCode, thisJoinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError _e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		HookCall.Result res = (HookCall.Result) handler.invoke(Handler2.HookPhase.BEFORE, ctx, methodToCall, joinPoint.getArgs(), null);
		boolean handled;
		if (res == null) {
			res = new HookCall.Result();
			finishActivityFromChildBody(activity, child, requestCode, thisJoinPoint);
			res.value = null;
			handled = false;
		}
		else {
			handled = res.handled;
			// With success false the child is not finished by this advice, whatever the handler
			// decides for the AFTER phase.
			if (res.success) {
				// call original with replaced arguments
				if (res.arguments != null) {
					try {
						res.value = methodToCall.invoke(ctx, res.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else {
					finishActivityFromChildBody(activity, child, requestCode, thisJoinPoint);
					res.value = null;
				}
			}
		}
		if (handled) {
			res = (HookCall.Result) handler.invoke(Handler2.HookPhase.AFTER, ctx, methodToCall, joinPoint.getArgs(), res);
		}
		return res.value;
	}
}
