package draleVel.android.app;

import android.net.Uri;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Hooks;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Each advice method below routes one call through the handler named by a CtxPluginAnnotation's
 * plugin value. When no annotation or handler applies, it falls back to the plain call.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder
{
	/**
	 * Around advice for getVoiceInteractor. A missing annotation or handler runs the original
	 * directly. Otherwise BEFORE may replace, re-run or suppress the call, and AFTER runs only
	 * when the BEFORE result is marked handled.
	 */
	private static final Object getVoiceInteractor_aroundBody51$advice(ActivityGroup activ, JoinPoint joinPoint, PluginAspect plug, AroundClosure ac, JoinPoint executedMethod)
	{
		Signature sig = executedMethod.getSignature();
		Method method = plug.getMethod2(sig);
		Object sender = executedMethod.getThis();
		TimingHook handler;
		// Without an annotation or a registered handler the original call runs unchanged
		try
		{
			CtxPluginAnnotation anno = plug.getAnnotation2(sig);
			if (anno == null)
			{
				return getVoiceInteractor_aroundBody50(activ, joinPoint);
			}
			String handlerName = anno.plugin();
			// The plugin is loaded before the handler is looked up by the same name, so the lookup
			// can find it on first use.
			plug.loadPlugin(handlerName, sender, anno);
			// The cast holds because this class implements ContextHolder and sender is the
			// intercepted instance.
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) sender, handlerName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + sender.getClass().getCanonicalName());
				return getVoiceInteractor_aroundBody50(activ, joinPoint);
			}
		}
		catch (IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// BEFORE sees the caller's own arguments and no prior result.
		Hooks.Result res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.BEFORE, sender, method, executedMethod.getArgs(), null);
		boolean callAfter;
		// A null result means the handler declined. The original runs and AFTER is skipped.
		if (res == null)
		{
			res = new Hooks.Result();
			res.value = getVoiceInteractor_aroundBody50(activ, joinPoint);
			callAfter = false;
		}
		else
		{
			// handled decides whether AFTER runs, independently of success.
			callAfter = res.handled;
			// When success is false the original is never invoked. The caller gets whatever value
			// the handler left in res, possibly after AFTER has changed it.
			if (res.success)
			{
				// The handler may supply replacement arguments for the original method
				if (res.arguments != null)
				{
					// The replacement call goes through reflection on sender. An exception is
					// stored in res.exception, not rethrown, so only AFTER can act on it. Without
					// AFTER the caller just gets res.value.
					try
					{
						res.value = method.invoke(sender, res.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					res.value = getVoiceInteractor_aroundBody50(activ, joinPoint);
				}
			}
		}
		if (callAfter)
		{
			// AFTER receives the original arguments even when replacement arguments were used. The
			// Result it returns replaces res entirely.
			res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.AFTER, sender, method, executedMethod.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Same flow as getVoiceInteractor's advice for getWallpaperDesiredMinimumHeight. The original
	 * returns an int, which is boxed because the advice returns Object.
	 */
	private static final Object getWallpaperDesiredMinimumHeight_aroundBody547$advice(ActivityGroup activ, JoinPoint joinPoint, PluginAspect plug, AroundClosure ac, JoinPoint executedMethod)
	{
		Signature sig = executedMethod.getSignature();
		Method method = plug.getMethod2(sig);
		Object sender = executedMethod.getThis();
		TimingHook handler;
		try
		{
			CtxPluginAnnotation anno = plug.getAnnotation2(sig);
			if (anno == null)
			{
				// Boxing here means the woven caller unboxes the Integer. A handler value of
				// another type would fail there, not here.
				return Conversions.intObject(getWallpaperDesiredMinimumHeight_aroundBody546(activ, joinPoint));
			}
			String handlerName = anno.plugin();
			plug.loadPlugin(handlerName, sender, anno);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) sender, handlerName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + sender.getClass().getCanonicalName());
				return Conversions.intObject(getWallpaperDesiredMinimumHeight_aroundBody546(activ, joinPoint));
			}
		}
		catch (IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Hooks.Result res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.BEFORE, sender, method, executedMethod.getArgs(), null);
		boolean callAfter;
		if (res == null)
		{
			res = new Hooks.Result();
			res.value = Conversions.intObject(getWallpaperDesiredMinimumHeight_aroundBody546(activ, joinPoint));
			callAfter = false;
		}
		else
		{
			callAfter = res.handled;
			if (res.success)
			{
				if (res.arguments != null)
				{
					try
					{
						// Method.invoke already returns the int boxed, so no conversion is applied
						// on this path.
						res.value = method.invoke(sender, res.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					res.value = Conversions.intObject(getWallpaperDesiredMinimumHeight_aroundBody546(activ, joinPoint));
				}
			}
		}
		if (callAfter)
		{
			res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.AFTER, sender, method, executedMethod.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Same flow for getWallpaperDesiredMinimumWidth, with the int result boxed as for the height.
	 */
	private static final Object getWallpaperDesiredMinimumWidth_aroundBody545$advice(ActivityGroup activ, JoinPoint joinPoint, PluginAspect plug, AroundClosure ac, JoinPoint executedMethod)
	{
		Signature sig = executedMethod.getSignature();
		Method method = plug.getMethod2(sig);
		Object sender = executedMethod.getThis();
		TimingHook handler;
		try
		{
			CtxPluginAnnotation anno = plug.getAnnotation2(sig);
			if (anno == null)
			{
				return Conversions.intObject(getWallpaperDesiredMinimumWidth_aroundBody544(activ, joinPoint));
			}
			String handlerName = anno.plugin();
			plug.loadPlugin(handlerName, sender, anno);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) sender, handlerName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + sender.getClass().getCanonicalName());
				return Conversions.intObject(getWallpaperDesiredMinimumWidth_aroundBody544(activ, joinPoint));
			}
		}
		catch (IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Hooks.Result res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.BEFORE, sender, method, executedMethod.getArgs(), null);
		boolean callAfter;
		if (res == null)
		{
			res = new Hooks.Result();
			res.value = Conversions.intObject(getWallpaperDesiredMinimumWidth_aroundBody544(activ, joinPoint));
			callAfter = false;
		}
		else
		{
			callAfter = res.handled;
			if (res.success)
			{
				if (res.arguments != null)
				{
					try
					{
						res.value = method.invoke(sender, res.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					res.value = Conversions.intObject(getWallpaperDesiredMinimumWidth_aroundBody544(activ, joinPoint));
				}
			}
		}
		if (callAfter)
		{
			res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.AFTER, sender, method, executedMethod.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Same flow for getWallpaper. The original's result is returned as is.
	 */
	private static final Object getWallpaper_aroundBody541$advice(ActivityGroup activ, JoinPoint joinPoint, PluginAspect plug, AroundClosure ac, JoinPoint executedMethod)
	{
		Signature sig = executedMethod.getSignature();
		Method method = plug.getMethod2(sig);
		Object sender = executedMethod.getThis();
		TimingHook handler;
		try
		{
			CtxPluginAnnotation anno = plug.getAnnotation2(sig);
			if (anno == null)
			{
				return getWallpaper_aroundBody540(activ, joinPoint);
			}
			String handlerName = anno.plugin();
			plug.loadPlugin(handlerName, sender, anno);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) sender, handlerName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + sender.getClass().getCanonicalName());
				return getWallpaper_aroundBody540(activ, joinPoint);
			}
		}
		catch (IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Hooks.Result res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.BEFORE, sender, method, executedMethod.getArgs(), null);
		boolean callAfter;
		if (res == null)
		{
			res = new Hooks.Result();
			res.value = getWallpaper_aroundBody540(activ, joinPoint);
			callAfter = false;
		}
		else
		{
			callAfter = res.handled;
			if (res.success)
			{
				if (res.arguments != null)
				{
					try
					{
						res.value = method.invoke(sender, res.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					res.value = getWallpaper_aroundBody540(activ, joinPoint);
				}
			}
		}
		if (callAfter)
		{
			res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.AFTER, sender, method, executedMethod.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Same flow for getWindowManager. The original's result is returned as is.
	 */
	private static final Object getWindowManager_aroundBody19$advice(ActivityGroup activ, JoinPoint joinPoint, PluginAspect plug, AroundClosure ac, JoinPoint executedMethod)
	{
		Signature sig = executedMethod.getSignature();
		Method method = plug.getMethod2(sig);
		Object sender = executedMethod.getThis();
		TimingHook handler;
		try
		{
			CtxPluginAnnotation anno = plug.getAnnotation2(sig);
			if (anno == null)
			{
				return getWindowManager_aroundBody18(activ, joinPoint);
			}
			String handlerName = anno.plugin();
			plug.loadPlugin(handlerName, sender, anno);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) sender, handlerName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + sender.getClass().getCanonicalName());
				return getWindowManager_aroundBody18(activ, joinPoint);
			}
		}
		catch (IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Hooks.Result res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.BEFORE, sender, method, executedMethod.getArgs(), null);
		boolean callAfter;
		if (res == null)
		{
			res = new Hooks.Result();
			res.value = getWindowManager_aroundBody18(activ, joinPoint);
			callAfter = false;
		}
		else
		{
			callAfter = res.handled;
			if (res.success)
			{
				if (res.arguments != null)
				{
					try
					{
						res.value = method.invoke(sender, res.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					res.value = getWindowManager_aroundBody18(activ, joinPoint);
				}
			}
		}
		if (callAfter)
		{
			res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.AFTER, sender, method, executedMethod.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Same flow for getWindow. The original's result is returned as is.
	 */
	private static final Object getWindow_aroundBody21$advice(ActivityGroup activ, JoinPoint joinPoint, PluginAspect plug, AroundClosure ac, JoinPoint executedMethod)
	{
		Signature sig = executedMethod.getSignature();
		Method method = plug.getMethod2(sig);
		Object sender = executedMethod.getThis();
		TimingHook handler;
		try
		{
			CtxPluginAnnotation anno = plug.getAnnotation2(sig);
			if (anno == null)
			{
				return getWindow_aroundBody20(activ, joinPoint);
			}
			String handlerName = anno.plugin();
			plug.loadPlugin(handlerName, sender, anno);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) sender, handlerName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + sender.getClass().getCanonicalName());
				return getWindow_aroundBody20(activ, joinPoint);
			}
		}
		catch (IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Hooks.Result res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.BEFORE, sender, method, executedMethod.getArgs(), null);
		boolean callAfter;
		if (res == null)
		{
			res = new Hooks.Result();
			res.value = getWindow_aroundBody20(activ, joinPoint);
			callAfter = false;
		}
		else
		{
			callAfter = res.handled;
			if (res.success)
			{
				if (res.arguments != null)
				{
					try
					{
						res.value = method.invoke(sender, res.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					res.value = getWindow_aroundBody20(activ, joinPoint);
				}
			}
		}
		if (callAfter)
		{
			res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.AFTER, sender, method, executedMethod.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Same flow for grantUriPermission, whose original returns nothing. The advice therefore
	 * returns null on every fallback path.
	 */
	private static final Object grantUriPermission_aroundBody619$advice(ActivityGroup activ, String toPackage, Uri uri, int modeFlags, JoinPoint joinPoint, PluginAspect plug, AroundClosure ac, JoinPoint executedMethod)
	{
		Signature sig = executedMethod.getSignature();
		Method method = plug.getMethod2(sig);
		Object sender = executedMethod.getThis();
		TimingHook handler;
		try
		{
			CtxPluginAnnotation anno = plug.getAnnotation2(sig);
			if (anno == null)
			{
				// The fallback passes toPackage, uri and modeFlags through unchanged. Only the
				// handler can substitute them, via res.arguments.
				grantUriPermission_aroundBody618(activ, toPackage, uri, modeFlags, joinPoint);
				return null;
			}
			String handlerName = anno.plugin();
			plug.loadPlugin(handlerName, sender, anno);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) sender, handlerName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + sender.getClass().getCanonicalName());
				grantUriPermission_aroundBody618(activ, toPackage, uri, modeFlags, joinPoint);
				return null;
			}
		}
		catch (IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler sees the arguments from executedMethod.getArgs(), in the order toPackage,
		// uri, modeFlags.
		Hooks.Result res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.BEFORE, sender, method, executedMethod.getArgs(), null);
		boolean callAfter;
		if (res == null)
		{
			res = new Hooks.Result();
			grantUriPermission_aroundBody618(activ, toPackage, uri, modeFlags, joinPoint);
			// res.value is set to null so a result with no value reads the same as the plain void
			// call.
			res.value = null;
			callAfter = false;
		}
		else
		{
			callAfter = res.handled;
			if (res.success)
			{
				if (res.arguments != null)
				{
					try
					{
						// Method.invoke returns null for a void method, so this path also yields a
						// null value.
						res.value = method.invoke(sender, res.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					grantUriPermission_aroundBody618(activ, toPackage, uri, modeFlags, joinPoint);
					// Any value the handler put in res before this point is overwritten with null
					// once the original has run.
					res.value = null;
				}
			}
		}
		if (callAfter)
		{
			res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.AFTER, sender, method, executedMethod.getArgs(), res);
		}
		return res.value;
	}

	/**
	 * Same flow for hasWindowFocus. The boolean result is boxed because the advice returns Object.
	 */
	private static final Object hasWindowFocus_aroundBody175$advice(ActivityGroup activ, JoinPoint joinPoint, PluginAspect plug, AroundClosure ac, JoinPoint executedMethod)
	{
		Signature sig = executedMethod.getSignature();
		Method method = plug.getMethod2(sig);
		Object sender = executedMethod.getThis();
		TimingHook handler;
		try
		{
			CtxPluginAnnotation anno = plug.getAnnotation2(sig);
			if (anno == null)
			{
				// The woven caller unboxes this Boolean, so a handler-supplied value for this
				// method must also be a Boolean.
				return Conversions.booleanObject(hasWindowFocus_aroundBody174(activ, joinPoint));
			}
			String handlerName = anno.plugin();
			plug.loadPlugin(handlerName, sender, anno);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) sender, handlerName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + sender.getClass().getCanonicalName());
				return Conversions.booleanObject(hasWindowFocus_aroundBody174(activ, joinPoint));
			}
		}
		catch (IncompatibleClassChangeError e)
		{
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Hooks.Result res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.BEFORE, sender, method, executedMethod.getArgs(), null);
		boolean callAfter;
		if (res == null)
		{
			res = new Hooks.Result();
			res.value = Conversions.booleanObject(hasWindowFocus_aroundBody174(activ, joinPoint));
			callAfter = false;
		}
		else
		{
			callAfter = res.handled;
			if (res.success)
			{
				if (res.arguments != null)
				{
					try
					{
						res.value = method.invoke(sender, res.arguments);
					}
					catch (Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					res.value = Conversions.booleanObject(hasWindowFocus_aroundBody174(activ, joinPoint));
				}
			}
		}
		if (callAfter)
		{
			res = (Hooks.Result) handler.invoke(TimingHook.HookPhase.AFTER, sender, method, executedMethod.getArgs(), res);
		}
		return res.value;
	}
}
