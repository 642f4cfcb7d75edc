package draleVel.android.app;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The plugin name in this annotation is what each advice method below reads back, loads, and uses
 * to find its hook.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder
{
	// Around advice for setContentView(int): runs the plugin hook's BEFORE and AFTER phases around the original call.
	private static final Object setContentViewIntAdvice( TabActivity self, int arg0
	, JoinPoint that
	, PluginAspect ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect
	, AroundClosure thisJoinPoint$Around, JoinPoint thatFalse
	)
	{
		// This stays null on every early return. Each method wrapped here is a void method, so
		// null is the only value callers receive from the original body.
		Object ajc$rval = null;
		final Signature s=thatFalse.getSignature();
		Object pwn;
		// Until the BEFORE result is assigned, pwn still holds the signature. So the catch block
		// below always logs the signature, never a Result or phase.
		pwn=s;
		// This reflective handle is used only when the hook supplies replacement arguments.
		// Otherwise the body is called directly.
		final Method m=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getMethod2(s);
		final Object that2=thatFalse.getThis();
		final TimingHook hook;
		try
		{
			final CtxPluginAnnotation anno=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getAnnotation2(s);
			// With no annotation on the signature, the original body runs unhooked and no phase is
			// invoked.
			if (anno == null)
			{
				setContentViewIntBody( self, arg0, that
				);
				return ajc$rval;
			}
			final String plugin = anno.plugin();
			// Loading comes before the handler lookup. The cast to ContextHolder holds because
			// this class implements it, and so does any subclass that getThis() returns.
			ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.loadPlugin(plugin, that2, anno);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that2, plugin);
			// If no handler is registered under the plugin name, the call is not blocked. The
			// failure is logged and the original body runs without BEFORE or AFTER.
			if (hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that2.getClass().getCanonicalName());
				setContentViewIntBody( self, arg0, that
				);
				return ajc$rval;
			}
		}
		catch (IncompatibleClassChangeError icce) 
		{
			// Only errors raised while reading the annotation and resolving the hook are caught
			// here. The error is rethrown with a fixed message rather than swallowed, so the
			// wrapped call does not proceed.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + pwn);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// BEFORE gets the caller's original arguments and a null previous result. Its Result
		// decides whether the body runs, with what arguments, and whether AFTER runs.
		Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that2, m, thatFalse.getArgs(), null);
		pwn=r;
		boolean test = false;
		// A null Result from BEFORE means the hook declined to act. The original body runs with
		// the original arguments, AFTER is skipped, and null is returned.
		if (pwn == null)
		{
			test=false;
			r = new Handler2.Result();
			pwn=r;
			setContentViewIntBody( self, arg0, that
			);
			r.value=null;
		}
		else
		{
			// handled alone decides whether AFTER runs. It is read before success is checked, so
			// AFTER can run even when the body was not called.
			test = r.handled;
			// When success is false, neither the body nor the reflective call runs. The return
			// value is whatever the hook left in r.value.
			if (r.success)
			{
				// Non-null replacement arguments take over from the caller's. The method is
				// invoked reflectively on the same instance instead of through the body.
				if (r.arguments != null)
				{
					try
					{
						r.value = (Object) m.invoke(that2, r.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				}
				else
				{
					// When success is true and no replacement arguments are given, the original
					// body runs with the caller's own arguments.
					setContentViewIntBody( self, arg0, that
					);
						r.value=null;
				}
				
			}
		}

		if (test)
		{
			pwn=TimingHook.HookPhase.AFTER;
			// AFTER receives the same Result that BEFORE produced, carrying any value or
			// exception. It must return a non-null Result, because its value is read directly and
			// becomes the return value.
			ajc$rval = ((Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that2 , m , thatFalse.getArgs(), r)).value;
		}
		else
		{
			// Without AFTER, the value is r.value as set above. That is null after the body runs,
			// or whatever the hook or reflective call stored there.
			ajc$rval=r.value;
		}
		return ajc$rval;
	}
	
	// Around advice for setContentView(View): runs the plugin hook's BEFORE and AFTER phases around the original call.
	private static final Object setContentViewViewAdvice( TabActivity self, View arg0
	, JoinPoint that
	, PluginAspect ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect
	, AroundClosure thisJoinPoint$Around, JoinPoint thatFalse
	)
	{
		// The flow is the same as in setContentViewIntAdvice. Only the body called on the unhooked
		// and fallback paths differs.
		Object ajc$rval = null;
		final Signature s=thatFalse.getSignature();
		Object pwn;
		pwn=s;
		final Method m=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getMethod2(s);
		final Object that2=thatFalse.getThis();
		final TimingHook hook;
		try
		{
			final CtxPluginAnnotation anno=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getAnnotation2(s);
			if (anno == null)
			{
				setContentViewViewBody( self, arg0, that
				);
				return ajc$rval;
			}
			final String plugin = anno.plugin();
			ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.loadPlugin(plugin, that2, anno);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that2, plugin);
			if (hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that2.getClass().getCanonicalName());
				setContentViewViewBody( self, arg0, that
				);
				return ajc$rval;
			}
		}
		catch (IncompatibleClassChangeError icce) 
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + pwn);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that2, m, thatFalse.getArgs(), null);
		pwn=r;
		boolean test = false;
		if (pwn == null)
		{
			test=false;
			r = new Handler2.Result();
			pwn=r;
			setContentViewViewBody( self, arg0, that
			);
			r.value=null;
		}
		else
		{
			test = r.handled;
			if (r.success)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = (Object) m.invoke(that2, r.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				}
				else
				{
					setContentViewViewBody( self, arg0, that
					);
						r.value=null;
				}
				
			}
		}

		if (test)
		{
			pwn=TimingHook.HookPhase.AFTER;
			ajc$rval = ((Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that2 , m , thatFalse.getArgs(), r)).value;
		}
		else
		{
			ajc$rval=r.value;
		}
		return ajc$rval;
	}
	
	// Around advice for setContentView(View, LayoutParams): runs the plugin hook's BEFORE and AFTER phases around the original call.
	private static final Object setContentViewParamsAdvice( TabActivity self, View arg0, ViewGroup.LayoutParams arg1
	, JoinPoint that
	, PluginAspect ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect
	, AroundClosure thisJoinPoint$Around, JoinPoint thatFalse
	)
	{
		// The flow is the same as in setContentViewIntAdvice. Both the view and its layout params
		// are passed to the body on every unhooked path.
		Object ajc$rval = null;
		final Signature s=thatFalse.getSignature();
		Object pwn;
		pwn=s;
		final Method m=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getMethod2(s);
		final Object that2=thatFalse.getThis();
		final TimingHook hook;
		try
		{
			final CtxPluginAnnotation anno=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getAnnotation2(s);
			if (anno == null)
			{
				setContentViewParamsBody( self, arg0, arg1, that
				);
				return ajc$rval;
			}
			final String plugin = anno.plugin();
			ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.loadPlugin(plugin, that2, anno);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that2, plugin);
			if (hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that2.getClass().getCanonicalName());
				setContentViewParamsBody( self, arg0, arg1, that
				);
				return ajc$rval;
			}
		}
		catch (IncompatibleClassChangeError icce) 
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + pwn);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that2, m, thatFalse.getArgs(), null);
		pwn=r;
		boolean test = false;
		if (pwn == null)
		{
			test=false;
			r = new Handler2.Result();
			pwn=r;
			setContentViewParamsBody( self, arg0, arg1, that
			);
			r.value=null;
		}
		else
		{
			test = r.handled;
			if (r.success)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = (Object) m.invoke(that2, r.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				}
				else
				{
					setContentViewParamsBody( self, arg0, arg1, that
					);
						r.value=null;
				}
				
			}
		}

		if (test)
		{
			pwn=TimingHook.HookPhase.AFTER;
			ajc$rval = ((Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that2 , m , thatFalse.getArgs(), r)).value;
		}
		else
		{
			ajc$rval=r.value;
		}
		return ajc$rval;
	}
	
	// Around advice for setEnterSharedElementCallback: runs the plugin hook's BEFORE and AFTER phases around the original call.
	private static final Object setEnterSharedElementCallbackAdvice( TabActivity self, SharedElementCallback arg0
	, JoinPoint that
	, PluginAspect ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect
	, AroundClosure thisJoinPoint$Around, JoinPoint thatFalse
	)
	{
		// The flow is the same as in setContentViewIntAdvice. The callback reaches the body only
		// when BEFORE returns null, or when success is true without replacement arguments.
		Object ajc$rval = null;
		final Signature s=thatFalse.getSignature();
		Object pwn;
		pwn=s;
		final Method m=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getMethod2(s);
		final Object that2=thatFalse.getThis();
		final TimingHook hook;
		try
		{
			final CtxPluginAnnotation anno=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getAnnotation2(s);
			if (anno == null)
			{
				setEnterSharedElementCallbackBody( self, arg0, that
				);
				return ajc$rval;
			}
			final String plugin = anno.plugin();
			ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.loadPlugin(plugin, that2, anno);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that2, plugin);
			if (hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that2.getClass().getCanonicalName());
				setEnterSharedElementCallbackBody( self, arg0, that
				);
				return ajc$rval;
			}
		}
		catch (IncompatibleClassChangeError icce) 
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + pwn);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that2, m, thatFalse.getArgs(), null);
		pwn=r;
		boolean test = false;
		if (pwn == null)
		{
			test=false;
			r = new Handler2.Result();
			pwn=r;
			setEnterSharedElementCallbackBody( self, arg0, that
			);
			r.value=null;
		}
		else
		{
			test = r.handled;
			if (r.success)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = (Object) m.invoke(that2, r.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				}
				else
				{
					setEnterSharedElementCallbackBody( self, arg0, that
					);
						r.value=null;
				}
				
			}
		}

		if (test)
		{
			pwn=TimingHook.HookPhase.AFTER;
			ajc$rval = ((Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that2 , m , thatFalse.getArgs(), r)).value;
		}
		else
		{
			ajc$rval=r.value;
		}
		return ajc$rval;
	}
	
	// Around advice for setExitSharedElementCallback: runs the plugin hook's BEFORE and AFTER phases around the original call.
	private static final Object setExitSharedElementCallbackAdvice( TabActivity self, SharedElementCallback arg0
	, JoinPoint that
	, PluginAspect ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect
	, AroundClosure thisJoinPoint$Around, JoinPoint thatFalse
	)
	{
		// The flow is the same as in setContentViewIntAdvice, applied to the exit shared-element
		// callback.
		Object ajc$rval = null;
		final Signature s=thatFalse.getSignature();
		Object pwn;
		pwn=s;
		final Method m=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getMethod2(s);
		final Object that2=thatFalse.getThis();
		final TimingHook hook;
		try
		{
			final CtxPluginAnnotation anno=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getAnnotation2(s);
			if (anno == null)
			{
				setExitSharedElementCallbackBody( self, arg0, that
				);
				return ajc$rval;
			}
			final String plugin = anno.plugin();
			ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.loadPlugin(plugin, that2, anno);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that2, plugin);
			if (hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that2.getClass().getCanonicalName());
				setExitSharedElementCallbackBody( self, arg0, that
				);
				return ajc$rval;
			}
		}
		catch (IncompatibleClassChangeError icce) 
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + pwn);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that2, m, thatFalse.getArgs(), null);
		pwn=r;
		boolean test = false;
		if (pwn == null)
		{
			test=false;
			r = new Handler2.Result();
			pwn=r;
			setExitSharedElementCallbackBody( self, arg0, that
			);
			r.value=null;
		}
		else
		{
			test = r.handled;
			if (r.success)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = (Object) m.invoke(that2, r.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				}
				else
				{
					setExitSharedElementCallbackBody( self, arg0, that
					);
						r.value=null;
				}
				
			}
		}

		if (test)
		{
			pwn=TimingHook.HookPhase.AFTER;
			ajc$rval = ((Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that2 , m , thatFalse.getArgs(), r)).value;
		}
		else
		{
			ajc$rval=r.value;
		}
		return ajc$rval;
	}
	
	// Around advice for setFinishOnTouchOutside: runs the plugin hook's BEFORE and AFTER phases around the original call.
	private static final Object setFinishOnTouchOutsideAdvice( TabActivity self, boolean arg0
	, JoinPoint that
	, PluginAspect ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect
	, AroundClosure thisJoinPoint$Around, JoinPoint thatFalse
	)
	{
		// The flow is the same as in setContentViewIntAdvice. The boolean reaches the reflective
		// call boxed, through thatFalse.getArgs() or the hook's replacement array.
		Object ajc$rval = null;
		final Signature s=thatFalse.getSignature();
		Object pwn;
		pwn=s;
		final Method m=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getMethod2(s);
		final Object that2=thatFalse.getThis();
		final TimingHook hook;
		try
		{
			final CtxPluginAnnotation anno=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getAnnotation2(s);
			if (anno == null)
			{
				setFinishOnTouchOutsideBody( self, arg0, that
				);
				return ajc$rval;
			}
			final String plugin = anno.plugin();
			ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.loadPlugin(plugin, that2, anno);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that2, plugin);
			if (hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that2.getClass().getCanonicalName());
				setFinishOnTouchOutsideBody( self, arg0, that
				);
				return ajc$rval;
			}
		}
		catch (IncompatibleClassChangeError icce) 
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + pwn);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that2, m, thatFalse.getArgs(), null);
		pwn=r;
		boolean test = false;
		if (pwn == null)
		{
			test=false;
			r = new Handler2.Result();
			pwn=r;
			setFinishOnTouchOutsideBody( self, arg0, that
			);
			r.value=null;
		}
		else
		{
			test = r.handled;
			if (r.success)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = (Object) m.invoke(that2, r.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				}
				else
				{
					setFinishOnTouchOutsideBody( self, arg0, that
					);
						r.value=null;
				}
				
			}
		}

		if (test)
		{
			pwn=TimingHook.HookPhase.AFTER;
			ajc$rval = ((Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that2 , m , thatFalse.getArgs(), r)).value;
		}
		else
		{
			ajc$rval=r.value;
		}
		return ajc$rval;
	}
	
	// Around advice for setImmersive: runs the plugin hook's BEFORE and AFTER phases around the original call.
	private static final Object setImmersiveAdvice( TabActivity self, boolean arg0
	, JoinPoint that
	, PluginAspect ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect
	, AroundClosure thisJoinPoint$Around, JoinPoint thatFalse
	)
	{
		// The flow is the same as in setContentViewIntAdvice, applied to setImmersive.
		Object ajc$rval = null;
		final Signature s=thatFalse.getSignature();
		Object pwn;
		pwn=s;
		final Method m=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getMethod2(s);
		final Object that2=thatFalse.getThis();
		final TimingHook hook;
		try
		{
			final CtxPluginAnnotation anno=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getAnnotation2(s);
			if (anno == null)
			{
				setImmersiveBody( self, arg0, that
				);
				return ajc$rval;
			}
			final String plugin = anno.plugin();
			ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.loadPlugin(plugin, that2, anno);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that2, plugin);
			if (hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that2.getClass().getCanonicalName());
				setImmersiveBody( self, arg0, that
				);
				return ajc$rval;
			}
		}
		catch (IncompatibleClassChangeError icce) 
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + pwn);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that2, m, thatFalse.getArgs(), null);
		pwn=r;
		boolean test = false;
		if (pwn == null)
		{
			test=false;
			r = new Handler2.Result();
			pwn=r;
			setImmersiveBody( self, arg0, that
			);
			r.value=null;
		}
		else
		{
			test = r.handled;
			if (r.success)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = (Object) m.invoke(that2, r.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				}
				else
				{
					setImmersiveBody( self, arg0, that
					);
						r.value=null;
				}
				
			}
		}

		if (test)
		{
			pwn=TimingHook.HookPhase.AFTER;
			ajc$rval = ((Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that2 , m , thatFalse.getArgs(), r)).value;
		}
		else
		{
			ajc$rval=r.value;
		}
		return ajc$rval;
	}
	
	// Around advice for setIntent: runs the plugin hook's BEFORE and AFTER phases around the original call.
	private static final Object setIntentAdvice( TabActivity self, Intent arg0
	, JoinPoint that
	, PluginAspect ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect
	, AroundClosure thisJoinPoint$Around, JoinPoint thatFalse
	)
	{
		// The flow is the same as in setContentViewIntAdvice. If success is false, the new intent
		// is never applied unless the hook applies it itself.
		Object ajc$rval = null;
		final Signature s=thatFalse.getSignature();
		Object pwn;
		pwn=s;
		final Method m=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getMethod2(s);
		final Object that2=thatFalse.getThis();
		final TimingHook hook;
		try
		{
			final CtxPluginAnnotation anno=ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.getAnnotation2(s);
			if (anno == null)
			{
				setIntentBody( self, arg0, that
				);
				return ajc$rval;
			}
			final String plugin = anno.plugin();
			ajc$aspectInstance$com_pelvaro_APIContainment_aspects_PluginAspect.loadPlugin(plugin, that2, anno);
			hook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that2, plugin);
			if (hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that2.getClass().getCanonicalName());
				setIntentBody( self, arg0, that
				);
				return ajc$rval;
			}
		}
		catch (IncompatibleClassChangeError icce) 
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + pwn);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result r = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, that2, m, thatFalse.getArgs(), null);
		pwn=r;
		boolean test = false;
		if (pwn == null)
		{
			test=false;
			r = new Handler2.Result();
			pwn=r;
			setIntentBody( self, arg0, that
			);
			r.value=null;
		}
		else
		{
			test = r.handled;
			if (r.success)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = (Object) m.invoke(that2, r.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						r.exception = e;
					}
				}
				else
				{
					setIntentBody( self, arg0, that
					);
						r.value=null;
				}
				
			}
		}

		if (test)
		{
			pwn=TimingHook.HookPhase.AFTER;
			ajc$rval = ((Handler2.Result) hook.invoke(TimingHook.HookPhase.AFTER, that2 , m , thatFalse.getArgs(), r)).value;
		}
		else
		{
			ajc$rval=r.value;
		}
		return ajc$rval;
	}
}
