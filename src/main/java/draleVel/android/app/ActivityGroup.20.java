package draleVel.android.app;

import android.net.Uri;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook.Result;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 
 * MDX enabled {@link android.app.ActivityGroup}
 *
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	/**
	 * Around advice for {@link #dump(String, FileDescriptor, PrintWriter, String[])}.
	 */
	private static final Object dumpAroundAdvice(ActivityGroup group, String prefix, FileDescriptor fd,
			PrintWriter writer, String[] args, JoinPoint jp, PluginAspect ajcInjectedObject,
			AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		// Every advice in this class follows the same steps. It reads the plugin annotation, loads
		// that plugin, and fetches its handler. It then runs the BEFORE phase, followed by either
		// the original body or a reflective call with replacement arguments. The AFTER phase runs
		// only when the handler marked the call handled. The wrapped methods return void, so every
		// path that runs the body yields null.
		Signature sig = thisJoinPoint.getSignature();
		Method method = ajcInjectedObject.getMethod(sig);
		// getThis() is the ActivityGroup being called, and this class implements ContextHolder, so
		// the cast in the handler lookup holds for it.
		Object target = thisJoinPoint.getThis();
		// This is left unassigned here because the catch below always throws, so every path that
		// reaches the BEFORE call has set it.
		Handler2 handler;

		try{
			CtxPluginAnnotation pluginAnnotation = ajcInjectedObject.getAnnotation(sig);

			// Without a plugin annotation the original body runs unchanged
			if (pluginAnnotation == null)
			{
				dumpAroundBody(group, prefix, fd, writer, args, jp);
				return null;
			}

			String pluginName = pluginAnnotation.plugin();
			// The plugin is loaded for this target before its handler is looked up under the same
			// name.
			ajcInjectedObject.loadPlugin(pluginName, target, pluginAnnotation);

			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);

			// With no handler the call falls back to the original body, after a log entry naming
			// the target class.
			if(null == handler){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				dumpAroundBody(group, prefix, fd, writer, args, jp);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Object returnValue = null;
		// BEFORE has no earlier result, hence the null last argument. The argument array follows
		// the order of the method's parameters.
		Result result = (Result)handler.invoke(Handler2.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		boolean handled = false;

		// A null result runs the body unchanged, and a fresh Result gives the final return
		// something to read. handled stays false, so AFTER is skipped.
		if(null == result){
			result = new Result();
			dumpAroundBody(group, prefix, fd, writer, args, jp);
			result.value = null;
		}
		else {
			handled = result.handled;

			// When success is false, neither the body nor a reflective call runs. The caller gets
			// whatever value the handler left in the result.
			if(result.success){
				if(null != result.arguments){
					try{
						// Replacement arguments must match the method's parameter count and types,
						// or invoke throws and the catch below records it.
						returnValue = method.invoke(target, result.arguments);
						result.value = returnValue;
					}
					catch(Exception ex){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						result.exception = ex;
					}
				}
				else {
					dumpAroundBody(group, prefix, fd, writer, args, jp);
					returnValue = null;
					result.value = returnValue;
				}
			}
		}

		// AFTER receives the result from BEFORE, with its value or exception, and its return
		// replaces that result. It must return a non-null Result because value is read next.
		if(handled){
			result = (Result)handler.invoke(Handler2.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Around advice for {@link #enforceCallingOrSelfPermission(String, String)}.
	 */	
	private static final Object enforceCallingOrSelfPermissionAroundAdvice(ActivityGroup group, String permission,
			String message, JoinPoint jp, PluginAspect ajcInjectedObject, AroundClosure aroundClosure,
			JoinPoint thisJoinPoint) {
		// Same steps as the dump advice, around a check that throws SecurityException when the
		// permission is not granted.
		Signature sig = thisJoinPoint.getSignature();
		Method method = ajcInjectedObject.getMethod(sig);
		Object target = thisJoinPoint.getThis();
		Handler2 handler;

		try{
			CtxPluginAnnotation pluginAnnotation = ajcInjectedObject.getAnnotation(sig);

			// Without a plugin annotation the original body runs unchanged
			if (pluginAnnotation == null)
			{
				enforceCallingOrSelfPermissionAroundBody(group, permission, message, jp);
				return null;
			}

			String pluginName = pluginAnnotation.plugin();
			ajcInjectedObject.loadPlugin(pluginName, target, pluginAnnotation);

			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);

			if(null == handler){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				enforceCallingOrSelfPermissionAroundBody(group, permission, message, jp);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Object returnValue = null;
		Result result = (Result)handler.invoke(Handler2.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		boolean handled = false;

		// On this path the check runs directly, so a SecurityException reaches the caller.
		if(null == result){
			result = new Result();
			enforceCallingOrSelfPermissionAroundBody(group, permission, message, jp);
			result.value = null;
		}
		else {
			handled = result.handled;

			// When success is false, the permission check is skipped and no SecurityException can
			// come from it.
			if(result.success){
				if(null != result.arguments){
					try{
						returnValue = method.invoke(target, result.arguments);
						result.value = returnValue;
					}
					catch(Exception ex){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						result.exception = ex;
					}
				}
				else {
					enforceCallingOrSelfPermissionAroundBody(group, permission, message, jp);
					returnValue = null;
					result.value = returnValue;
				}
			}
		}

		if(handled){
			result = (Result)handler.invoke(Handler2.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Around advice for {@link #enforceCallingOrSelfUriPermission(Uri, int, String)}.
	 */
	private static final Object enforceCallingOrSelfUriPermissionAroundAdvice(ActivityGroup group, Uri uri,
			int modeFlags, String message, JoinPoint jp, PluginAspect ajcInjectedObject,
			AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		// Same steps as the dump advice. modeFlags, the uri and message travel to the handler in
		// the join point's argument array in that order.
		Signature sig = thisJoinPoint.getSignature();
		Method method = ajcInjectedObject.getMethod(sig);
		Object target = thisJoinPoint.getThis();
		Handler2 handler;

		try{
			CtxPluginAnnotation pluginAnnotation = ajcInjectedObject.getAnnotation(sig);

			// Without a plugin annotation the original body runs unchanged
			if (pluginAnnotation == null)
			{
				enforceCallingOrSelfUriPermissionAroundBody(group, uri, modeFlags, message, jp);
				return null;
			}

			String pluginName = pluginAnnotation.plugin();
			ajcInjectedObject.loadPlugin(pluginName, target, pluginAnnotation);

			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);

			if(null == handler){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				enforceCallingOrSelfUriPermissionAroundBody(group, uri, modeFlags, message, jp);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Object returnValue = null;
		Result result = (Result)handler.invoke(Handler2.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		boolean handled = false;

		if(null == result){
			result = new Result();
			enforceCallingOrSelfUriPermissionAroundBody(group, uri, modeFlags, message, jp);
			result.value = null;
		}
		else {
			handled = result.handled;

			// When success is false, the URI permission check is skipped and throws nothing.
			if(result.success){
				if(null != result.arguments){
					try{
						returnValue = method.invoke(target, result.arguments);
						result.value = returnValue;
					}
					catch(Exception ex){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						result.exception = ex;
					}
				}
				else {
					enforceCallingOrSelfUriPermissionAroundBody(group, uri, modeFlags, message, jp);
					returnValue = null;
					result.value = returnValue;
				}
			}
		}

		if(handled){
			result = (Result)handler.invoke(Handler2.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Around advice for {@link #enforceCallingPermission(String, String)}.
	 */	 
	private static final Object enforceCallingPermissionAroundAdvice(ActivityGroup group, String permission,
			String message, JoinPoint jp, PluginAspect ajcInjectedObject, AroundClosure aroundClosure,
			JoinPoint thisJoinPoint) {
		// Same steps as the dump advice, around a check of the calling process only.
		Signature sig = thisJoinPoint.getSignature();
		Method method = ajcInjectedObject.getMethod(sig);
		Object target = thisJoinPoint.getThis();
		Handler2 handler;

		try{
			CtxPluginAnnotation pluginAnnotation = ajcInjectedObject.getAnnotation(sig);

			// Without a plugin annotation the original body runs unchanged
			if (pluginAnnotation == null)
			{
				enforceCallingPermissionAroundBody(group, permission, message, jp);
				return null;
			}

			String pluginName = pluginAnnotation.plugin();
			ajcInjectedObject.loadPlugin(pluginName, target, pluginAnnotation);

			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);

			if(null == handler){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				enforceCallingPermissionAroundBody(group, permission, message, jp);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Object returnValue = null;
		Result result = (Result)handler.invoke(Handler2.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		boolean handled = false;

		if(null == result){
			result = new Result();
			enforceCallingPermissionAroundBody(group, permission, message, jp);
			result.value = null;
		}
		else {
			handled = result.handled;

			// When success is false, the calling-permission check never runs.
			if(result.success){
				if(null != result.arguments){
					try{
						returnValue = method.invoke(target, result.arguments);
						result.value = returnValue;
					}
					catch(Exception ex){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						result.exception = ex;
					}
				}
				else {
					enforceCallingPermissionAroundBody(group, permission, message, jp);
					returnValue = null;
					result.value = returnValue;
				}
			}
		}

		if(handled){
			result = (Result)handler.invoke(Handler2.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Around advice for {@link #enforceCallingUriPermission(Uri, int, String)}.
	 */		
	private static final Object enforceCallingUriPermissionAroundAdvice(ActivityGroup group, Uri uri, int modeFlags,
			String message, JoinPoint jp, PluginAspect ajcInjectedObject, AroundClosure aroundClosure,
			JoinPoint thisJoinPoint) {
		// Same steps as the dump advice, around a URI check of the calling process.
		Signature sig = thisJoinPoint.getSignature();
		Method method = ajcInjectedObject.getMethod(sig);
		Object target = thisJoinPoint.getThis();
		Handler2 handler;

		try{
			CtxPluginAnnotation pluginAnnotation = ajcInjectedObject.getAnnotation(sig);

			// Without a plugin annotation the original body runs unchanged
			if (pluginAnnotation == null)
			{
				enforceCallingUriPermissionAroundBody(group, uri, modeFlags, message, jp);
				return null;
			}

			String pluginName = pluginAnnotation.plugin();
			ajcInjectedObject.loadPlugin(pluginName, target, pluginAnnotation);

			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);

			if(null == handler){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				enforceCallingUriPermissionAroundBody(group, uri, modeFlags, message, jp);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Object returnValue = null;
		Result result = (Result)handler.invoke(Handler2.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		boolean handled = false;

		if(null == result){
			result = new Result();
			enforceCallingUriPermissionAroundBody(group, uri, modeFlags, message, jp);
			result.value = null;
		}
		else {
			handled = result.handled;

			// When success is false, the check is skipped.
			if(result.success){
				if(null != result.arguments){
					try{
						returnValue = method.invoke(target, result.arguments);
						result.value = returnValue;
					}
					catch(Exception ex){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						result.exception = ex;
					}
				}
				else {
					enforceCallingUriPermissionAroundBody(group, uri, modeFlags, message, jp);
					returnValue = null;
					result.value = returnValue;
				}
			}
		}

		if(handled){
			result = (Result)handler.invoke(Handler2.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Around advice for {@link #enforcePermission(String, int, int, String)}.
	 */	
	private static final Object enforcePermissionAroundAdvice(ActivityGroup group, String permission, int pid,
			int uid, String message, JoinPoint jp, PluginAspect ajcInjectedObject, AroundClosure aroundClosure,
			JoinPoint thisJoinPoint) {
		// Same steps as the dump advice. pid and uid are passed to the handler unchanged, in the
		// join point's argument array.
		Signature sig = thisJoinPoint.getSignature();
		Method method = ajcInjectedObject.getMethod(sig);
		Object target = thisJoinPoint.getThis();
		Handler2 handler;

		try{
			CtxPluginAnnotation pluginAnnotation = ajcInjectedObject.getAnnotation(sig);

			// Without a plugin annotation the original body runs unchanged
			if (pluginAnnotation == null)
			{
				enforcePermissionAroundBody(group, permission, pid, uid, message, jp);
				return null;
			}

			String pluginName = pluginAnnotation.plugin();
			ajcInjectedObject.loadPlugin(pluginName, target, pluginAnnotation);

			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);

			if(null == handler){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				enforcePermissionAroundBody(group, permission, pid, uid, message, jp);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Object returnValue = null;
		Result result = (Result)handler.invoke(Handler2.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		boolean handled = false;

		if(null == result){
			result = new Result();
			enforcePermissionAroundBody(group, permission, pid, uid, message, jp);
			result.value = null;
		}
		else {
			handled = result.handled;

			// When success is false, no check runs for the given pid and uid.
			if(result.success){
				if(null != result.arguments){
					try{
						returnValue = method.invoke(target, result.arguments);
						result.value = returnValue;
					}
					catch(Exception ex){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						result.exception = ex;
					}
				}
				else {
					enforcePermissionAroundBody(group, permission, pid, uid, message, jp);
					returnValue = null;
					result.value = returnValue;
				}
			}
		}

		if(handled){
			result = (Result)handler.invoke(Handler2.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Around advice for {@link #enforceUriPermission(Uri, int, int, int, String)}.
	 */
	private static final Object enforceUriPermissionAroundAdvice(ActivityGroup group, Uri uri, int pid, int uid,
			int modeFlags, String message, JoinPoint jp, PluginAspect ajcInjectedObject,
			AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		// Same steps as the dump advice, for the five-argument overload. The Method comes from the
		// join point's signature, so the overload matches the intercepted call.
		Signature sig = thisJoinPoint.getSignature();
		Method method = ajcInjectedObject.getMethod(sig);
		Object target = thisJoinPoint.getThis();
		Handler2 handler;

		try{
			CtxPluginAnnotation pluginAnnotation = ajcInjectedObject.getAnnotation(sig);

			// Without a plugin annotation the original body runs unchanged
			if (pluginAnnotation == null)
			{
				enforceUriPermissionAroundBody(group, uri, pid, uid, modeFlags, message, jp);
				return null;
			}

			String pluginName = pluginAnnotation.plugin();
			ajcInjectedObject.loadPlugin(pluginName, target, pluginAnnotation);

			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);

			if(null == handler){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				enforceUriPermissionAroundBody(group, uri, pid, uid, modeFlags, message, jp);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Object returnValue = null;
		Result result = (Result)handler.invoke(Handler2.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		boolean handled = false;

		if(null == result){
			result = new Result();
			enforceUriPermissionAroundBody(group, uri, pid, uid, modeFlags, message, jp);
			result.value = null;
		}
		else {
			handled = result.handled;

			// When success is false, the URI check is skipped.
			if(result.success){
				if(null != result.arguments){
					try{
						returnValue = method.invoke(target, result.arguments);
						result.value = returnValue;
					}
					catch(Exception ex){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						result.exception = ex;
					}
				}
				else {
					enforceUriPermissionAroundBody(group, uri, pid, uid, modeFlags, message, jp);
					returnValue = null;
					result.value = returnValue;
				}
			}
		}

		if(handled){
			result = (Result)handler.invoke(Handler2.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}

	/**
	 * Around advice for {@link #enforceUriPermission(Uri, String, String, int, int, int, String)}.
	 */		
	private static final Object enforceUriPermissionAroundAdvice(ActivityGroup group, Uri uri, String readPermission,
			String writePermission, int pid, int uid, int modeFlags, String message, JoinPoint jp,
			PluginAspect ajcInjectedObject, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
		// Same steps as the dump advice, for the seven-argument overload. The read and write
		// permissions reach the handler in the argument array after the uri.
		Signature sig = thisJoinPoint.getSignature();
		Method method = ajcInjectedObject.getMethod(sig);
		Object target = thisJoinPoint.getThis();
		Handler2 handler;

		try{
			CtxPluginAnnotation pluginAnnotation = ajcInjectedObject.getAnnotation(sig);

			// Without a plugin annotation the original body runs unchanged
			if (pluginAnnotation == null)
			{
				enforceUriPermissionAroundBody(group, uri, readPermission, writePermission, pid, uid, modeFlags, message, jp);
				return null;
			}

			String pluginName = pluginAnnotation.plugin();
			ajcInjectedObject.loadPlugin(pluginName, target, pluginAnnotation);

			handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) target, pluginName);

			if(null == handler){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
				enforceUriPermissionAroundBody(group, uri, readPermission, writePermission, pid, uid, modeFlags, message, jp);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce){
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}

		Object returnValue = null;
		Result result = (Result)handler.invoke(Handler2.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);

		boolean handled = false;

		if(null == result){
			result = new Result();
			enforceUriPermissionAroundBody(group, uri, readPermission, writePermission, pid, uid, modeFlags, message, jp);
			result.value = null;
		}
		else {
			handled = result.handled;

			// When success is false, the URI check is skipped.
			if(result.success){
				if(null != result.arguments){
					try{
						returnValue = method.invoke(target, result.arguments);
						result.value = returnValue;
					}
					catch(Exception ex){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						result.exception = ex;
					}
				}
				else {
					enforceUriPermissionAroundBody(group, uri, readPermission, writePermission, pid, uid, modeFlags, message, jp);
					returnValue = null;
					result.value = returnValue;
				}
			}
		}

		if(handled){
			result = (Result)handler.invoke(Handler2.HookPhase.AFTER, target, method, thisJoinPoint.getArgs(), result);
		}

		return result.value;
	}
}
