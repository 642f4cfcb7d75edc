package draleVel.android.app;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * This subclass implements ContextHolder so that each intercepted call can cast its target to
 * ContextHolder when looking up the plugin handler.
 */
@citrix.CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder
{
	// Runs the plugin handler named by the method's annotation around the original call,
	// falling back to the original implementation when no annotation or handler is found.
	private static final Object getLastNonConfigurationInstance_aroundBody107$advice(ActivityGroup group,
			JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
	{
		Signature signature = joinPoint.getSignature();
		// The context starts as the signature, so the failure log below names the signature if the
		// lookup fails before any handler result exists.
		Object context = signature;
		// The Method is resolved once up front because it is passed to both handler phases and
		// used for the reflective call with replacement arguments.
		Method method = aspect.getMethod(signature);
		Object target = joinPoint.getThis();
		// Leaving the "failed" block goes to the log-and-throw tail, and leaving the "resolved"
		// block carries a finished returnValue to the return.
		failed: {
			Object returnValue;
			IncompatibleClassChangeError error;
			resolved: {
				TimingHook hook;
				// Only the annotation read, plugin preparation and handler lookup are guarded
				// here, so an IncompatibleClassChangeError thrown by either hook.invoke call is
				// not caught by this block.
				try {
					CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
					// Without an annotation the original body runs directly and no handler is
					// consulted.
					if (annotation == null) {
						returnValue = getLastNonConfigurationInstance_aroundBody106(group, thisJoinPoint);
						break resolved;
					}
					String pluginName = annotation.plugin();
					// The plugin is prepared before its handler is looked up, so the lookup below
					// sees the prepared state for this target.
					aspect.preparePlugin(pluginName, target, annotation);
					// The handler must be a TimingHook, because any other type fails this cast
					// with a ClassCastException that is not caught here.
					hook = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
					// A missing handler is logged but is not an error, and the call falls through
					// to the original body.
					if (hook == null) {
						LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
						returnValue = getLastNonConfigurationInstance_aroundBody106(group, thisJoinPoint);
						break resolved;
					}
				} catch (IncompatibleClassChangeError ex) {
					error = ex;
					break failed;
				}
				// The BEFORE phase receives a null result, and the Result it returns decides
				// whether the original runs, with which arguments, and whether AFTER is called.
				Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
				context = result;
				boolean callAfter;
				// A null result from BEFORE is treated as a pass-through, so the original runs and
				// the AFTER phase is skipped.
				if (context == null) {
					result = new Handler2.Result();
					context = result;
					result.returnValue = getLastNonConfigurationInstance_aroundBody106(group, thisJoinPoint);
					callAfter = false;
				} else {
					callAfter = result.callAfter;
					// When callOriginal is false, the original body never runs and the caller gets
					// whatever returnValue the handler left in the result.
					if (result.callOriginal) {
						// The replacement arguments are passed through reflection on the target
						// instead of through the woven body.
						if (result.replacementArgs != null) {
							try {
								// Method.invoke returns a primitive result boxed, and it wraps
								// anything the method throws in an InvocationTargetException.
								result.returnValue = method.invoke(target, result.replacementArgs);
							} catch (Exception ex) {
								Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
								// The exception is only recorded, and returnValue keeps its prior
								// value. Nothing here rethrows it; only the AFTER handler, if it
								// is called, receives it in the result.
								result.exception = ex;
							}
						} else {
							result.returnValue = getLastNonConfigurationInstance_aroundBody106(group, thisJoinPoint);
						}
					}
				}
				// The AFTER phase gets the same Result and may replace it. It must return a
				// non-null Result, because its returnValue is read right after.
				if (callAfter) {
					TimingHook.Timing phase = TimingHook.Timing.AFTER;
					// The context follows the current phase so that a later failure log can show
					// how far the call got.
					context = phase;
					result = (Handler2.Result) hook.invoke(phase, target, method, joinPoint.getArgs(), result);
				}
				returnValue = result.returnValue;
			}
			try {
				return returnValue;
			} catch (IncompatibleClassChangeError ex) {
				error = ex;
			}
		}
		// On the lookup-failure path the context still holds the signature, because it is only
		// reassigned after the lookup succeeds. A new error with a fixed message is thrown, so
		// callers still see an IncompatibleClassChangeError.
		LoggingAspect.log("MDX-JavaHooks",
				"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	}

	// Runs the plugin handler named by the method's annotation around the original call,
	// falling back to the original implementation when no annotation or handler is found.
	private static final Object getLayoutInflater_aroundBody255$advice(ActivityGroup group, JoinPoint thisJoinPoint,
			PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
	{
		Signature signature = joinPoint.getSignature();
		Object context = signature;
		Method method = aspect.getMethod(signature);
		Object target = joinPoint.getThis();
		failed: {
			Object returnValue;
			IncompatibleClassChangeError error;
			resolved: {
				TimingHook hook;
				try {
					CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
					if (annotation == null) {
						// The inflater is returned from the original body without passing through
						// any handler.
						returnValue = getLayoutInflater_aroundBody254(group, thisJoinPoint);
						break resolved;
					}
					String pluginName = annotation.plugin();
					aspect.preparePlugin(pluginName, target, annotation);
					hook = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
					if (hook == null) {
						LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
						returnValue = getLayoutInflater_aroundBody254(group, thisJoinPoint);
						break resolved;
					}
				} catch (IncompatibleClassChangeError ex) {
					error = ex;
					break failed;
				}
				Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
				context = result;
				boolean callAfter;
				if (context == null) {
					result = new Handler2.Result();
					context = result;
					result.returnValue = getLayoutInflater_aroundBody254(group, thisJoinPoint);
					callAfter = false;
				} else {
					callAfter = result.callAfter;
					if (result.callOriginal) {
						if (result.replacementArgs != null) {
							try {
								// A handler that sets replacementArgs must supply an array
								// matching this method's parameters, or Method.invoke throws
								// IllegalArgumentException, which is caught and stored in the
								// result.
								result.returnValue = method.invoke(target, result.replacementArgs);
							} catch (Exception ex) {
								Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
								result.exception = ex;
							}
						} else {
							result.returnValue = getLayoutInflater_aroundBody254(group, thisJoinPoint);
						}
					}
				}
				if (callAfter) {
					TimingHook.Timing phase = TimingHook.Timing.AFTER;
					context = phase;
					result = (Handler2.Result) hook.invoke(phase, target, method, joinPoint.getArgs(), result);
				}
				returnValue = result.returnValue;
			}
			try {
				return returnValue;
			} catch (IncompatibleClassChangeError ex) {
				error = ex;
			}
		}
		LoggingAspect.log("MDX-JavaHooks",
				"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	}

	// Runs the plugin handler named by the method's annotation around the original call,
	// falling back to the original implementation when no annotation or handler is found.
	private static final Object getLoaderManager_aroundBody23$advice(ActivityGroup group, JoinPoint thisJoinPoint,
			PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
	{
		Signature signature = joinPoint.getSignature();
		Object context = signature;
		Method method = aspect.getMethod(signature);
		Object target = joinPoint.getThis();
		failed: {
			Object returnValue;
			IncompatibleClassChangeError error;
			resolved: {
				TimingHook hook;
				try {
					CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
					if (annotation == null) {
						returnValue = getLoaderManager_aroundBody22(group, thisJoinPoint);
						break resolved;
					}
					String pluginName = annotation.plugin();
					aspect.preparePlugin(pluginName, target, annotation);
					// The target comes from joinPoint.getThis(), so the handler is looked up per
					// instance, not per class.
					hook = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
					if (hook == null) {
						LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
						returnValue = getLoaderManager_aroundBody22(group, thisJoinPoint);
						break resolved;
					}
				} catch (IncompatibleClassChangeError ex) {
					error = ex;
					break failed;
				}
				Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
				context = result;
				boolean callAfter;
				// Both here and when there is no annotation or handler, the original body runs
				// exactly once.
				if (context == null) {
					result = new Handler2.Result();
					context = result;
					result.returnValue = getLoaderManager_aroundBody22(group, thisJoinPoint);
					callAfter = false;
				} else {
					callAfter = result.callAfter;
					if (result.callOriginal) {
						if (result.replacementArgs != null) {
							try {
								result.returnValue = method.invoke(target, result.replacementArgs);
							} catch (Exception ex) {
								Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
								result.exception = ex;
							}
						} else {
							result.returnValue = getLoaderManager_aroundBody22(group, thisJoinPoint);
						}
					}
				}
				if (callAfter) {
					TimingHook.Timing phase = TimingHook.Timing.AFTER;
					context = phase;
					result = (Handler2.Result) hook.invoke(phase, target, method, joinPoint.getArgs(), result);
				}
				returnValue = result.returnValue;
			}
			try {
				return returnValue;
			} catch (IncompatibleClassChangeError ex) {
				error = ex;
			}
		}
		LoggingAspect.log("MDX-JavaHooks",
				"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	}

	// Runs the plugin handler named by the method's annotation around the original call,
	// falling back to the original implementation when no annotation or handler is found.
	private static final Object getLocalClassName_aroundBody377$advice(ActivityGroup group, JoinPoint thisJoinPoint,
			PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
	{
		Signature signature = joinPoint.getSignature();
		Object context = signature;
		Method method = aspect.getMethod(signature);
		Object target = joinPoint.getThis();
		failed: {
			Object returnValue;
			IncompatibleClassChangeError error;
			resolved: {
				TimingHook hook;
				try {
					CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
					if (annotation == null) {
						returnValue = getLocalClassName_aroundBody376(group, thisJoinPoint);
						break resolved;
					}
					String pluginName = annotation.plugin();
					aspect.preparePlugin(pluginName, target, annotation);
					hook = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
					if (hook == null) {
						LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
						returnValue = getLocalClassName_aroundBody376(group, thisJoinPoint);
						break resolved;
					}
				} catch (IncompatibleClassChangeError ex) {
					error = ex;
					break failed;
				}
				// BEFORE can skip the original entirely by clearing callOriginal, in which case
				// the class name comes from the handler.
				Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
				context = result;
				boolean callAfter;
				if (context == null) {
					result = new Handler2.Result();
					context = result;
					result.returnValue = getLocalClassName_aroundBody376(group, thisJoinPoint);
					callAfter = false;
				} else {
					callAfter = result.callAfter;
					if (result.callOriginal) {
						if (result.replacementArgs != null) {
							try {
								result.returnValue = method.invoke(target, result.replacementArgs);
							} catch (Exception ex) {
								Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
								result.exception = ex;
							}
						} else {
							result.returnValue = getLocalClassName_aroundBody376(group, thisJoinPoint);
						}
					}
				}
				if (callAfter) {
					TimingHook.Timing phase = TimingHook.Timing.AFTER;
					context = phase;
					result = (Handler2.Result) hook.invoke(phase, target, method, joinPoint.getArgs(), result);
				}
				returnValue = result.returnValue;
			}
			try {
				return returnValue;
			} catch (IncompatibleClassChangeError ex) {
				error = ex;
			}
		}
		LoggingAspect.log("MDX-JavaHooks",
				"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	}

	// Runs the plugin handler named by the method's annotation around the original call,
	// falling back to the original implementation when no annotation or handler is found.
	private static final Object getMainLooper_aroundBody471$advice(ActivityGroup group, JoinPoint thisJoinPoint,
			PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
	{
		Signature signature = joinPoint.getSignature();
		Object context = signature;
		Method method = aspect.getMethod(signature);
		Object target = joinPoint.getThis();
		failed: {
			Object returnValue;
			IncompatibleClassChangeError error;
			resolved: {
				TimingHook hook;
				try {
					CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
					if (annotation == null) {
						returnValue = getMainLooper_aroundBody470(group, thisJoinPoint);
						break resolved;
					}
					String pluginName = annotation.plugin();
					aspect.preparePlugin(pluginName, target, annotation);
					// As in the other advice, a ClassCastException from this cast escapes, because
					// only IncompatibleClassChangeError is caught.
					hook = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
					if (hook == null) {
						LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
						returnValue = getMainLooper_aroundBody470(group, thisJoinPoint);
						break resolved;
					}
				} catch (IncompatibleClassChangeError ex) {
					error = ex;
					break failed;
				}
				Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
				context = result;
				boolean callAfter;
				if (context == null) {
					result = new Handler2.Result();
					context = result;
					result.returnValue = getMainLooper_aroundBody470(group, thisJoinPoint);
					callAfter = false;
				} else {
					callAfter = result.callAfter;
					if (result.callOriginal) {
						if (result.replacementArgs != null) {
							try {
								result.returnValue = method.invoke(target, result.replacementArgs);
							} catch (Exception ex) {
								Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
								result.exception = ex;
							}
						} else {
							result.returnValue = getMainLooper_aroundBody470(group, thisJoinPoint);
						}
					}
				}
				if (callAfter) {
					TimingHook.Timing phase = TimingHook.Timing.AFTER;
					context = phase;
					result = (Handler2.Result) hook.invoke(phase, target, method, joinPoint.getArgs(), result);
				}
				returnValue = result.returnValue;
			}
			try {
				return returnValue;
			} catch (IncompatibleClassChangeError ex) {
				error = ex;
			}
		}
		LoggingAspect.log("MDX-JavaHooks",
				"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	}

	// Runs the plugin handler named by the method's annotation around the original call,
	// falling back to the original implementation when no annotation or handler is found.
	private static final Object getMaxNumPictureInPictureActions_aroundBody101$advice(ActivityGroup group,
			JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
	{
		Signature signature = joinPoint.getSignature();
		Object context = signature;
		Method method = aspect.getMethod(signature);
		Object target = joinPoint.getThis();
		failed: {
			Object returnValue;
			IncompatibleClassChangeError error;
			resolved: {
				TimingHook hook;
				try {
					CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
					if (annotation == null) {
						// The original returns an int, so it is boxed to fit the Object return.
						// For example, 3 becomes Integer 3.
						returnValue = Conversions.intObject(getMaxNumPictureInPictureActions_aroundBody100(group, thisJoinPoint));
						break resolved;
					}
					String pluginName = annotation.plugin();
					aspect.preparePlugin(pluginName, target, annotation);
					hook = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
					if (hook == null) {
						LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
						returnValue = Conversions.intObject(getMaxNumPictureInPictureActions_aroundBody100(group, thisJoinPoint));
						break resolved;
					}
				} catch (IncompatibleClassChangeError ex) {
					error = ex;
					break failed;
				}
				Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
				context = result;
				boolean callAfter;
				if (context == null) {
					result = new Handler2.Result();
					context = result;
					// Every path that runs the original must box its result the same way, so
					// returnValue always holds an Integer or whatever the handler set.
					result.returnValue = Conversions.intObject(getMaxNumPictureInPictureActions_aroundBody100(group, thisJoinPoint));
					callAfter = false;
				} else {
					callAfter = result.callAfter;
					if (result.callOriginal) {
						if (result.replacementArgs != null) {
							try {
								// Method.invoke already returns the int boxed as an Integer, so no
								// Conversions call is needed on this path.
								result.returnValue = method.invoke(target, result.replacementArgs);
							} catch (Exception ex) {
								Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
								result.exception = ex;
							}
						} else {
							result.returnValue = Conversions.intObject(getMaxNumPictureInPictureActions_aroundBody100(group, thisJoinPoint));
						}
					}
				}
				if (callAfter) {
					TimingHook.Timing phase = TimingHook.Timing.AFTER;
					context = phase;
					result = (Handler2.Result) hook.invoke(phase, target, method, joinPoint.getArgs(), result);
				}
				// If callOriginal was false and the handler set no returnValue, this is whatever
				// the Result holds by default.
				returnValue = result.returnValue;
			}
			try {
				return returnValue;
			} catch (IncompatibleClassChangeError ex) {
				error = ex;
			}
		}
		LoggingAspect.log("MDX-JavaHooks",
				"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	}

	// Runs the plugin handler named by the method's annotation around the original call,
	// falling back to the original implementation when no annotation or handler is found.
	private static final Object getMenuInflater_aroundBody257$advice(ActivityGroup group, JoinPoint thisJoinPoint,
			PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
	{
		Signature signature = joinPoint.getSignature();
		Object context = signature;
		Method method = aspect.getMethod(signature);
		Object target = joinPoint.getThis();
		failed: {
			Object returnValue;
			IncompatibleClassChangeError error;
			resolved: {
				TimingHook hook;
				try {
					CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
					if (annotation == null) {
						returnValue = getMenuInflater_aroundBody256(group, thisJoinPoint);
						break resolved;
					}
					String pluginName = annotation.plugin();
					aspect.preparePlugin(pluginName, target, annotation);
					hook = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
					if (hook == null) {
						LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
						returnValue = getMenuInflater_aroundBody256(group, thisJoinPoint);
						break resolved;
					}
				} catch (IncompatibleClassChangeError ex) {
					error = ex;
					break failed;
				}
				Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
				context = result;
				boolean callAfter;
				if (context == null) {
					result = new Handler2.Result();
					context = result;
					result.returnValue = getMenuInflater_aroundBody256(group, thisJoinPoint);
					callAfter = false;
				} else {
					// callAfter is read from the BEFORE result before the original runs, so the
					// original's outcome cannot switch the AFTER phase on or off.
					callAfter = result.callAfter;
					if (result.callOriginal) {
						if (result.replacementArgs != null) {
							try {
								result.returnValue = method.invoke(target, result.replacementArgs);
							} catch (Exception ex) {
								Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
								result.exception = ex;
							}
						} else {
							result.returnValue = getMenuInflater_aroundBody256(group, thisJoinPoint);
						}
					}
				}
				if (callAfter) {
					TimingHook.Timing phase = TimingHook.Timing.AFTER;
					context = phase;
					result = (Handler2.Result) hook.invoke(phase, target, method, joinPoint.getArgs(), result);
				}
				returnValue = result.returnValue;
			}
			try {
				return returnValue;
			} catch (IncompatibleClassChangeError ex) {
				error = ex;
			}
		}
		LoggingAspect.log("MDX-JavaHooks",
				"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	}

	// Runs the plugin handler named by the method's annotation around the original call,
	// falling back to the original implementation when no annotation or handler is found.
	private static final Object getNoBackupFilesDir_aroundBody507$advice(ActivityGroup group, JoinPoint thisJoinPoint,
			PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
	{
		Signature signature = joinPoint.getSignature();
		Object context = signature;
		Method method = aspect.getMethod(signature);
		Object target = joinPoint.getThis();
		failed: {
			Object returnValue;
			IncompatibleClassChangeError error;
			resolved: {
				TimingHook hook;
				try {
					CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
					if (annotation == null) {
						returnValue = getNoBackupFilesDir_aroundBody506(group, thisJoinPoint);
						break resolved;
					}
					String pluginName = annotation.plugin();
					aspect.preparePlugin(pluginName, target, annotation);
					hook = (TimingHook) PluginAspect.getHandler((ContextHolder) target, pluginName);
					if (hook == null) {
						LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
						returnValue = getNoBackupFilesDir_aroundBody506(group, thisJoinPoint);
						break resolved;
					}
				} catch (IncompatibleClassChangeError ex) {
					error = ex;
					break failed;
				}
				Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.Timing.BEFORE, target, method, joinPoint.getArgs(), null);
				context = result;
				boolean callAfter;
				if (context == null) {
					result = new Handler2.Result();
					context = result;
					// The original body's directory is used unchanged when BEFORE declines to act.
					result.returnValue = getNoBackupFilesDir_aroundBody506(group, thisJoinPoint);
					callAfter = false;
				} else {
					callAfter = result.callAfter;
					if (result.callOriginal) {
						if (result.replacementArgs != null) {
							try {
								result.returnValue = method.invoke(target, result.replacementArgs);
							} catch (Exception ex) {
								Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
								result.exception = ex;
							}
						} else {
							result.returnValue = getNoBackupFilesDir_aroundBody506(group, thisJoinPoint);
						}
					}
				}
				if (callAfter) {
					TimingHook.Timing phase = TimingHook.Timing.AFTER;
					context = phase;
					// The AFTER handler sees the directory the original returned and may swap it
					// in the Result it returns.
					result = (Handler2.Result) hook.invoke(phase, target, method, joinPoint.getArgs(), result);
				}
				returnValue = result.returnValue;
			}
			try {
				return returnValue;
			} catch (IncompatibleClassChangeError ex) {
				error = ex;
			}
		}
		LoggingAspect.log("MDX-JavaHooks",
				"Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + context);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
	}
}
