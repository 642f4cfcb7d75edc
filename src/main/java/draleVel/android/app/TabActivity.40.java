package draleVel.android.app;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Menu;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The named plugin supplies the handler for every advised callback below. Implementing
 * ContextHolder is required because each advice casts the activity to it for the handler lookup.
 */
@CtxPluginAnnotation( plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity" )
public class TabActivity
	extends android.app.TabActivity implements ContextHolder
{
	// Runs the original body unless the plugin handler replaces it or asks to be called again afterwards.
	private static final Object onProvideAssistData_aroundBody77$advice(TabActivity activity, Bundle data, JoinPoint thisJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint){
		// Resolved before the try so the catch block can still name the method in its log line.
		Signature fixedMethod = joinPoint.getSignature();
		Method realMethod = aspectInstance.getMethod2(fixedMethod);
		Object joinPointThis = joinPoint.getThis();
		// Declared outside the try. Every path inside either assigns it or returns, and the catch
		// always throws, so it is set when the BEFORE call runs.
		TimingHook delegate;
		try
		{
			CtxPluginAnnotation sig = aspectInstance.getAnnotation2(fixedMethod);
			// Without the annotation no plugin is consulted. The body runs with the caller's
			// arguments and null is returned.
			if(sig == null)
			{
				onProvideAssistData_aroundBody76(activity, data, thisJoinPoint);
				return null;
			}
			String targetName = sig.plugin();
			// Order matters: the plugin is loaded first, then its handler is looked up under the
			// same name.
			aspectInstance.loadPlugin(targetName, joinPointThis, sig);
			delegate = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)joinPointThis, targetName);
			// A missing handler is logged but is not fatal. The body still runs so the callback is
			// not lost.
			if(delegate == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + joinPointThis.getClass().getCanonicalName());
				onProvideAssistData_aroundBody76(activity, data, thisJoinPoint);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce)
		{
			// The log line carries the method signature. The caught error is not attached to the
			// one thrown next.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + fixedMethod);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The BEFORE phase gets no prior result. Its Result decides whether the body runs, with
		// which arguments, and whether AFTER runs.
		Handler2.Result rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.BEFORE, joinPointThis, realMethod, joinPoint.getArgs(), (Handler2.Result)null);
		boolean runAfter = false;
		// A null Result means the handler made no decision. The body runs as usual and the AFTER
		// phase is skipped.
		if(rval == null)
		{
			rval = new Handler2.Result();
			onProvideAssistData_aroundBody76(activity, data, thisJoinPoint);
			rval.value = null;
		}
		else
		{
			// The handled flag alone controls the AFTER call, whether or not the body ran.
			runAfter = rval.handled;
			// When success is false the body is skipped entirely, and whatever value the handler
			// put in the Result is returned.
			if(rval.success)
			{
				// Replacement arguments are applied by calling the method reflectively on the
				// instance, not through the body helper. Their count and types must match
				// realMethod, or the invoke fails into the catch below.
				if(rval.arguments != null)
				{
					try
					{
						rval.value = realMethod.invoke(joinPointThis, rval.arguments);
					}
					catch(Exception e)
					{
						// The failure is stored on the Result rather than thrown. The caller gets
						// the value the handler had set, and only an AFTER phase can see the
						// exception. If the method itself threw, it arrives wrapped in
						// InvocationTargetException.
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						rval.exception = e;
					}
				}
				else
				{
					// Without replacement arguments the body runs with the caller's own arguments.
					onProvideAssistData_aroundBody76(activity, data, thisJoinPoint);
					rval.value = null;
				}
			}
		}
		if(runAfter)
		{
			// The AFTER phase receives the Result built so far, and its return replaces it. It
			// must not return null, since the value is read from it next.
			rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.AFTER, joinPointThis, realMethod, joinPoint.getArgs(), rval);
		}
		// For this void callback the result is null unless the handler supplied a value.
		return rval.value;
	}

	// Runs the original body unless the plugin handler replaces it or asks to be called again afterwards.
	private static final Object onProvideKeyboardShortcuts_aroundBody81$advice(TabActivity activity, List data, Menu menu, int deviceId, JoinPoint thisJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint){
		// This follows the same flow as the assist-data advice. The list, menu and device id reach
		// the body unchanged unless the handler supplies replacement arguments.
		Signature fixedMethod = joinPoint.getSignature();
		Method realMethod = aspectInstance.getMethod2(fixedMethod);
		Object joinPointThis = joinPoint.getThis();
		TimingHook delegate;
		try
		{
			CtxPluginAnnotation sig = aspectInstance.getAnnotation2(fixedMethod);
			if(sig == null)
			{
				onProvideKeyboardShortcuts_aroundBody80(activity, data, menu, deviceId, thisJoinPoint);
				return null;
			}
			String targetName = sig.plugin();
			aspectInstance.loadPlugin(targetName, joinPointThis, sig);
			delegate = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)joinPointThis, targetName);
			if(delegate == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + joinPointThis.getClass().getCanonicalName());
				onProvideKeyboardShortcuts_aroundBody80(activity, data, menu, deviceId, thisJoinPoint);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + fixedMethod);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.BEFORE, joinPointThis, realMethod, joinPoint.getArgs(), (Handler2.Result)null);
		boolean runAfter = false;
		if(rval == null)
		{
			rval = new Handler2.Result();
			onProvideKeyboardShortcuts_aroundBody80(activity, data, menu, deviceId, thisJoinPoint);
			rval.value = null;
		}
		else
		{
			runAfter = rval.handled;
			if(rval.success)
			{
				if(rval.arguments != null)
				{
					try
					{
						// The device id is an int, so a replacement argument array must hold it as
						// an Integer for the reflective call to unbox.
						rval.value = realMethod.invoke(joinPointThis, rval.arguments);
					}
					catch(Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						rval.exception = e;
					}
				}
				else
				{
					onProvideKeyboardShortcuts_aroundBody80(activity, data, menu, deviceId, thisJoinPoint);
					rval.value = null;
				}
			}
		}
		if(runAfter)
		{
			rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.AFTER, joinPointThis, realMethod, joinPoint.getArgs(), rval);
		}
		return rval.value;
	}

	// Runs the original body unless the plugin handler replaces it or asks to be called again afterwards.
	private static final Object onProvideReferrer_aroundBody309$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint){
		// Unlike the void callbacks here, this one returns the body's own result on every path
		// that runs it, so a referrer is not dropped when there is no annotation or no handler.
		Signature fixedMethod = joinPoint.getSignature();
		Method realMethod = aspectInstance.getMethod2(fixedMethod);
		Object joinPointThis = joinPoint.getThis();
		TimingHook delegate;
		try
		{
			CtxPluginAnnotation sig = aspectInstance.getAnnotation2(fixedMethod);
			if(sig == null)
			{
				return onProvideReferrer_aroundBody308(activity, thisJoinPoint);
			}
			String targetName = sig.plugin();
			aspectInstance.loadPlugin(targetName, joinPointThis, sig);
			delegate = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)joinPointThis, targetName);
			if(delegate == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + joinPointThis.getClass().getCanonicalName());
				return onProvideReferrer_aroundBody308(activity, thisJoinPoint);
			}
		}
		catch(IncompatibleClassChangeError icce)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + fixedMethod);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.BEFORE, joinPointThis, realMethod, joinPoint.getArgs(), (Handler2.Result)null);
		boolean runAfter = false;
		if(rval == null)
		{
			rval = new Handler2.Result();
			// The body's value is kept on the new Result so the return below hands it back.
			rval.value = onProvideReferrer_aroundBody308(activity, thisJoinPoint);
		}
		else
		{
			runAfter = rval.handled;
			if(rval.success)
			{
				if(rval.arguments != null)
				{
					try
					{
						rval.value = realMethod.invoke(joinPointThis, rval.arguments);
					}
					catch(Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						rval.exception = e;
					}
				}
				else
				{
					// The body's value replaces any value the BEFORE handler had set.
					rval.value = onProvideReferrer_aroundBody308(activity, thisJoinPoint);
				}
			}
		}
		if(runAfter)
		{
			rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.AFTER, joinPointThis, realMethod, joinPoint.getArgs(), rval);
		}
		return rval.value;
	}

	// Runs the original body unless the plugin handler replaces it or asks to be called again afterwards.
	private static final Object onRequestPermissionsResult_aroundBody263$advice(TabActivity activity, int requestCode, String[] permissions, int[] grantResults, JoinPoint thisJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint){
		// The request code and both arrays reach the body as given. Replacement arguments must
		// supply all three in the same order, with the code as an Integer.
		Signature fixedMethod = joinPoint.getSignature();
		Method realMethod = aspectInstance.getMethod2(fixedMethod);
		Object joinPointThis = joinPoint.getThis();
		TimingHook delegate;
		try
		{
			CtxPluginAnnotation sig = aspectInstance.getAnnotation2(fixedMethod);
			if(sig == null)
			{
				onRequestPermissionsResult_aroundBody262(activity, requestCode, permissions, grantResults, thisJoinPoint);
				return null;
			}
			String targetName = sig.plugin();
			aspectInstance.loadPlugin(targetName, joinPointThis, sig);
			delegate = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)joinPointThis, targetName);
			if(delegate == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + joinPointThis.getClass().getCanonicalName());
				onRequestPermissionsResult_aroundBody262(activity, requestCode, permissions, grantResults, thisJoinPoint);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + fixedMethod);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.BEFORE, joinPointThis, realMethod, joinPoint.getArgs(), (Handler2.Result)null);
		boolean runAfter = false;
		if(rval == null)
		{
			rval = new Handler2.Result();
			onRequestPermissionsResult_aroundBody262(activity, requestCode, permissions, grantResults, thisJoinPoint);
			rval.value = null;
		}
		else
		{
			runAfter = rval.handled;
			if(rval.success)
			{
				if(rval.arguments != null)
				{
					try
					{
						rval.value = realMethod.invoke(joinPointThis, rval.arguments);
					}
					catch(Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						rval.exception = e;
					}
				}
				else
				{
					onRequestPermissionsResult_aroundBody262(activity, requestCode, permissions, grantResults, thisJoinPoint);
					rval.value = null;
				}
			}
		}
		if(runAfter)
		{
			rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.AFTER, joinPointThis, realMethod, joinPoint.getArgs(), rval);
		}
		return rval.value;
	}

	// Runs the original body unless the plugin handler replaces it or asks to be called again afterwards.
	private static final Object onRestart_aroundBody45$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint){
		// onRestart takes no parameters, so replacement arguments must be an empty array. Any
		// other length makes the invoke throw, and the exception is only recorded on the Result.
		Signature fixedMethod = joinPoint.getSignature();
		Method realMethod = aspectInstance.getMethod2(fixedMethod);
		Object joinPointThis = joinPoint.getThis();
		TimingHook delegate;
		try
		{
			CtxPluginAnnotation sig = aspectInstance.getAnnotation2(fixedMethod);
			if(sig == null)
			{
				onRestart_aroundBody44(activity, thisJoinPoint);
				return null;
			}
			String targetName = sig.plugin();
			aspectInstance.loadPlugin(targetName, joinPointThis, sig);
			delegate = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)joinPointThis, targetName);
			if(delegate == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + joinPointThis.getClass().getCanonicalName());
				onRestart_aroundBody44(activity, thisJoinPoint);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + fixedMethod);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.BEFORE, joinPointThis, realMethod, joinPoint.getArgs(), (Handler2.Result)null);
		boolean runAfter = false;
		if(rval == null)
		{
			rval = new Handler2.Result();
			onRestart_aroundBody44(activity, thisJoinPoint);
			rval.value = null;
		}
		else
		{
			runAfter = rval.handled;
			if(rval.success)
			{
				if(rval.arguments != null)
				{
					try
					{
						rval.value = realMethod.invoke(joinPointThis, rval.arguments);
					}
					catch(Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						rval.exception = e;
					}
				}
				else
				{
					onRestart_aroundBody44(activity, thisJoinPoint);
					rval.value = null;
				}
			}
		}
		if(runAfter)
		{
			rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.AFTER, joinPointThis, realMethod, joinPoint.getArgs(), rval);
		}
		return rval.value;
	}

	// Runs the original body unless the plugin handler replaces it or asks to be called again afterwards.
	private static final Object onRestoreInstanceState_aroundBody1$advice(TabActivity activity, Bundle savedInstanceState, JoinPoint thisJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint){
		// This is the single-bundle overload. realMethod is resolved from this join point's
		// signature, so replacement arguments are checked against one Bundle parameter, not the
		// two-bundle overload.
		Signature fixedMethod = joinPoint.getSignature();
		Method realMethod = aspectInstance.getMethod2(fixedMethod);
		Object joinPointThis = joinPoint.getThis();
		TimingHook delegate;
		try
		{
			CtxPluginAnnotation sig = aspectInstance.getAnnotation2(fixedMethod);
			if(sig == null)
			{
				onRestoreInstanceState_aroundBody0(activity, savedInstanceState, thisJoinPoint);
				return null;
			}
			String targetName = sig.plugin();
			aspectInstance.loadPlugin(targetName, joinPointThis, sig);
			delegate = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)joinPointThis, targetName);
			if(delegate == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + joinPointThis.getClass().getCanonicalName());
				onRestoreInstanceState_aroundBody0(activity, savedInstanceState, thisJoinPoint);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + fixedMethod);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.BEFORE, joinPointThis, realMethod, joinPoint.getArgs(), (Handler2.Result)null);
		boolean runAfter = false;
		if(rval == null)
		{
			rval = new Handler2.Result();
			onRestoreInstanceState_aroundBody0(activity, savedInstanceState, thisJoinPoint);
			rval.value = null;
		}
		else
		{
			runAfter = rval.handled;
			if(rval.success)
			{
				if(rval.arguments != null)
				{
					try
					{
						rval.value = realMethod.invoke(joinPointThis, rval.arguments);
					}
					catch(Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						rval.exception = e;
					}
				}
				else
				{
					onRestoreInstanceState_aroundBody0(activity, savedInstanceState, thisJoinPoint);
					rval.value = null;
				}
			}
		}
		if(runAfter)
		{
			rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.AFTER, joinPointThis, realMethod, joinPoint.getArgs(), rval);
		}
		return rval.value;
	}

	// Runs the original body unless the plugin handler replaces it or asks to be called again afterwards.
	private static final Object onRestoreInstanceState_aroundBody39$advice(TabActivity activity, Bundle savedInstanceState, PersistableBundle persistentState, JoinPoint thisJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint){
		// This is the two-bundle overload. Replacement arguments must supply both the Bundle and
		// the PersistableBundle, in that order, or the reflective call fails and the failure is
		// only recorded.
		Signature fixedMethod = joinPoint.getSignature();
		Method realMethod = aspectInstance.getMethod2(fixedMethod);
		Object joinPointThis = joinPoint.getThis();
		TimingHook delegate;
		try
		{
			CtxPluginAnnotation sig = aspectInstance.getAnnotation2(fixedMethod);
			if(sig == null)
			{
				onRestoreInstanceState_aroundBody38(activity, savedInstanceState, persistentState, thisJoinPoint);
				return null;
			}
			String targetName = sig.plugin();
			aspectInstance.loadPlugin(targetName, joinPointThis, sig);
			delegate = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)joinPointThis, targetName);
			if(delegate == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + joinPointThis.getClass().getCanonicalName());
				onRestoreInstanceState_aroundBody38(activity, savedInstanceState, persistentState, thisJoinPoint);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + fixedMethod);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.BEFORE, joinPointThis, realMethod, joinPoint.getArgs(), (Handler2.Result)null);
		boolean runAfter = false;
		if(rval == null)
		{
			rval = new Handler2.Result();
			onRestoreInstanceState_aroundBody38(activity, savedInstanceState, persistentState, thisJoinPoint);
			rval.value = null;
		}
		else
		{
			runAfter = rval.handled;
			if(rval.success)
			{
				if(rval.arguments != null)
				{
					try
					{
						rval.value = realMethod.invoke(joinPointThis, rval.arguments);
					}
					catch(Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						rval.exception = e;
					}
				}
				else
				{
					onRestoreInstanceState_aroundBody38(activity, savedInstanceState, persistentState, thisJoinPoint);
					rval.value = null;
				}
			}
		}
		if(runAfter)
		{
			rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.AFTER, joinPointThis, realMethod, joinPoint.getArgs(), rval);
		}
		return rval.value;
	}

	// Runs the original body unless the plugin handler replaces it or asks to be called again afterwards.
	private static final Object onResume_aroundBody13$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspectInstance, AroundClosure aroundClosure, JoinPoint joinPoint){
		// onResume takes no parameters, so replacement arguments must be an empty array. When
		// success is false, the onResume body does not run at all.
		Signature fixedMethod = joinPoint.getSignature();
		Method realMethod = aspectInstance.getMethod2(fixedMethod);
		Object joinPointThis = joinPoint.getThis();
		TimingHook delegate;
		try
		{
			CtxPluginAnnotation sig = aspectInstance.getAnnotation2(fixedMethod);
			if(sig == null)
			{
				onResume_aroundBody12(activity, thisJoinPoint);
				return null;
			}
			String targetName = sig.plugin();
			aspectInstance.loadPlugin(targetName, joinPointThis, sig);
			delegate = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)joinPointThis, targetName);
			if(delegate == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + joinPointThis.getClass().getCanonicalName());
				onResume_aroundBody12(activity, thisJoinPoint);
				return null;
			}
		}
		catch(IncompatibleClassChangeError icce)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + fixedMethod);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.BEFORE, joinPointThis, realMethod, joinPoint.getArgs(), (Handler2.Result)null);
		boolean runAfter = false;
		if(rval == null)
		{
			rval = new Handler2.Result();
			onResume_aroundBody12(activity, thisJoinPoint);
			rval.value = null;
		}
		else
		{
			runAfter = rval.handled;
			if(rval.success)
			{
				if(rval.arguments != null)
				{
					try
					{
						rval.value = realMethod.invoke(joinPointThis, rval.arguments);
					}
					catch(Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						rval.exception = e;
					}
				}
				else
				{
					onResume_aroundBody12(activity, thisJoinPoint);
					rval.value = null;
				}
			}
		}
		if(runAfter)
		{
			rval = (Handler2.Result)delegate.invoke(TimingHook.HookPhase.AFTER, joinPointThis, realMethod, joinPoint.getArgs(), rval);
		}
		return rval.value;
	}
}
