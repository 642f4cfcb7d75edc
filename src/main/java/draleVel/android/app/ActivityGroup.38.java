package draleVel.android.app;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.SearchEvent;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookBase.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * ActivityGroup whose callbacks are routed through the handler of the CtxActivity plugin:
 * the handler sees each call before and, if it asks for it, after the original runs.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	/**
	 * Around-advice for onSaveInstanceState(Bundle). Every hooked callback below follows the same
	 * flow. With no annotation or no handler, the original body runs unchanged. Otherwise the
	 * handler's BEFORE result decides whether the body runs, and with which arguments. The
	 * callback is void, so the value returned here is normally null.
	 */
	private static final Object onSaveInstanceState_aroundBody5$advice(ActivityGroup _this, Bundle outState, JoinPoint pp, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint, JoinPoint jp) {
		Object jp_obj = null;
		final Signature harmlessObject = jp.getSignature();
		// Assigned before the try so the catch block can still name the signature in its log line.
		jp_obj = harmlessObject;
		final Method method = ajc$aspectInstance.getMethod2(harmlessObject);
		final Object thiz = jp.getThis();
		String cName = null;
		TimingHook handler;
		try
		{
			// Annotation access is the step that can raise IncompatibleClassChangeError. That is
			// why it sits inside the try, together with plugin loading and handler lookup.
			final CtxPluginAnnotation ta = ajc$aspectInstance.getAnnotation2(harmlessObject);
			if (ta == null)
			{
				// Without an annotation no plugin applies, so the body runs directly and no
				// handler is consulted.
				onSaveInstanceState_aroundBody4(_this, outState, pp);
				return null;
			}
			cName = ta.plugin();
			// The plugin has to be loaded first, because the lookup below only finds handlers
			// already registered under cName for this instance.
			ajc$aspectInstance.loadPlugin(cName, thiz, ta);
			// The cast holds because this class implements ContextHolder.
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, cName);
			// A missing handler is logged at wtf level but never blocks the callback: the body
			// still runs as if unhooked.
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
				onSaveInstanceState_aroundBody4(_this, outState, pp);
				return null;
			}
		}
		catch(final IncompatibleClassChangeError error) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp_obj);
			// The error is rethrown instead of falling back to the body, so the callback fails
			// rather than running without its hooks. The new error carries only a fixed message.
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// BEFORE receives the original arguments and no prior Result.
		Result r = (Result) handler.invoke(HookPhase.BEFORE, thiz, method, jp.getArgs(), null);
		boolean callAfter;
		// A null result means plain pass-through: the body runs once and the AFTER phase is
		// skipped.
		if (r == null)
		{
			r = new Result();
			onSaveInstanceState_aroundBody4(_this, outState, pp);
			r.value = null;
			callAfter = false;
		}
		else
		{
			callAfter = r.callAfter;
			// When proceed is false the body is skipped entirely. Whatever value the handler put
			// in r is returned, after the AFTER phase if one was requested.
			if (r.proceed)
			{
				if (r.arguments != null)
				{
					try
					{
						// Replacement arguments are applied by calling the reflected method on the
						// same instance, not by calling the body directly.
						r.value = method.invoke(thiz, r.arguments);
					}
					catch (final Exception ex)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						// The failure is stored, not rethrown, so only an AFTER handler can see or
						// act on it.
						r.exception = ex;
					}
				}
				else
				{
					onSaveInstanceState_aroundBody4(_this, outState, pp);
					r.value = null;
				}
			}
		}
		if (callAfter)
		{
			// AFTER gets the original arguments even when replacements were used, plus the Result
			// built so far. The Result it returns replaces r.
			r = (Result) handler.invoke(HookPhase.AFTER, thiz, method, jp.getArgs(), r);
		}
		// For this void callback the value is normally null, but a value supplied by the handler
		// is passed back as is.
		return r.value;
	}

	/**
	 * Same flow as the single-Bundle overload, for the variant that also receives a
	 * PersistableBundle. Both bundles are forwarded to the body unchanged.
	 */
	private static final Object onSaveInstanceState_aroundBody65$advice(ActivityGroup _this, Bundle outState, PersistableBundle outPersistentState, JoinPoint pp, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint, JoinPoint jp) {
		Object jp_obj = null;
		final Signature harmlessObject = jp.getSignature();
		jp_obj = harmlessObject;
		final Method method = ajc$aspectInstance.getMethod2(harmlessObject);
		final Object thiz = jp.getThis();
		String cName = null;
		TimingHook handler;
		try
		{
			final CtxPluginAnnotation ta = ajc$aspectInstance.getAnnotation2(harmlessObject);
			if (ta == null)
			{
				onSaveInstanceState_aroundBody64(_this, outState, outPersistentState, pp);
				return null;
			}
			cName = ta.plugin();
			ajc$aspectInstance.loadPlugin(cName, thiz, ta);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, cName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
				onSaveInstanceState_aroundBody64(_this, outState, outPersistentState, pp);
				return null;
			}
		}
		catch(final IncompatibleClassChangeError error) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp_obj);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Result r = (Result) handler.invoke(HookPhase.BEFORE, thiz, method, jp.getArgs(), null);
		boolean callAfter;
		if (r == null)
		{
			r = new Result();
			onSaveInstanceState_aroundBody64(_this, outState, outPersistentState, pp);
			r.value = null;
			callAfter = false;
		}
		else
		{
			callAfter = r.callAfter;
			if (r.proceed)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = method.invoke(thiz, r.arguments);
					}
					catch (final Exception ex)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						r.exception = ex;
					}
				}
				else
				{
					onSaveInstanceState_aroundBody64(_this, outState, outPersistentState, pp);
					r.value = null;
				}
			}
		}
		if (callAfter)
		{
			r = (Result) handler.invoke(HookPhase.AFTER, thiz, method, jp.getArgs(), r);
		}
		return r.value;
	}

	/**
	 * Same flow for onSearchRequested(SearchEvent). The body returns a boolean, which is boxed
	 * through Conversions.booleanObject so that every path yields an Object.
	 */
	private static final Object onSearchRequested_aroundBody245$advice(ActivityGroup _this, SearchEvent searchEvent, JoinPoint pp, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint, JoinPoint jp) {
		Object jp_obj = null;
		final Signature harmlessObject = jp.getSignature();
		jp_obj = harmlessObject;
		final Method method = ajc$aspectInstance.getMethod2(harmlessObject);
		final Object thiz = jp.getThis();
		String cName = null;
		TimingHook handler;
		try
		{
			final CtxPluginAnnotation ta = ajc$aspectInstance.getAnnotation2(harmlessObject);
			if (ta == null)
			{
				// Even the unhooked path returns the body's result, so the outcome of the search
				// request is kept.
				return Conversions.booleanObject(onSearchRequested_aroundBody244(_this, searchEvent, pp));
			}
			cName = ta.plugin();
			ajc$aspectInstance.loadPlugin(cName, thiz, ta);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, cName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions.booleanObject(onSearchRequested_aroundBody244(_this, searchEvent, pp));
			}
		}
		catch(final IncompatibleClassChangeError error) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp_obj);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Result r = (Result) handler.invoke(HookPhase.BEFORE, thiz, method, jp.getArgs(), null);
		boolean callAfter;
		if (r == null)
		{
			r = new Result();
			r.value = Conversions.booleanObject(onSearchRequested_aroundBody244(_this, searchEvent, pp));
			callAfter = false;
		}
		else
		{
			callAfter = r.callAfter;
			if (r.proceed)
			{
				if (r.arguments != null)
				{
					try
					{
						// The reflected call already returns the boolean boxed, so no conversion
						// is needed here.
						r.value = method.invoke(thiz, r.arguments);
					}
					catch (final Exception ex)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						r.exception = ex;
					}
				}
				else
				{
					r.value = Conversions.booleanObject(onSearchRequested_aroundBody244(_this, searchEvent, pp));
				}
			}
		}
		if (callAfter)
		{
			r = (Result) handler.invoke(HookPhase.AFTER, thiz, method, jp.getArgs(), r);
		}
		return r.value;
	}

	/**
	 * Same flow for the no-argument onSearchRequested, with the result boxed as in the SearchEvent
	 * overload.
	 */
	private static final Object onSearchRequested_aroundBody247$advice(ActivityGroup _this, JoinPoint pp, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint, JoinPoint jp) {
		Object jp_obj = null;
		final Signature harmlessObject = jp.getSignature();
		jp_obj = harmlessObject;
		final Method method = ajc$aspectInstance.getMethod2(harmlessObject);
		final Object thiz = jp.getThis();
		String cName = null;
		TimingHook handler;
		try
		{
			final CtxPluginAnnotation ta = ajc$aspectInstance.getAnnotation2(harmlessObject);
			if (ta == null)
			{
				return Conversions.booleanObject(onSearchRequested_aroundBody246(_this, pp));
			}
			cName = ta.plugin();
			ajc$aspectInstance.loadPlugin(cName, thiz, ta);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, cName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
				return Conversions.booleanObject(onSearchRequested_aroundBody246(_this, pp));
			}
		}
		catch(final IncompatibleClassChangeError error) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp_obj);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Result r = (Result) handler.invoke(HookPhase.BEFORE, thiz, method, jp.getArgs(), null);
		boolean callAfter;
		if (r == null)
		{
			r = new Result();
			r.value = Conversions.booleanObject(onSearchRequested_aroundBody246(_this, pp));
			callAfter = false;
		}
		else
		{
			callAfter = r.callAfter;
			if (r.proceed)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = method.invoke(thiz, r.arguments);
					}
					catch (final Exception ex)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						r.exception = ex;
					}
				}
				else
				{
					r.value = Conversions.booleanObject(onSearchRequested_aroundBody246(_this, pp));
				}
			}
		}
		if (callAfter)
		{
			r = (Result) handler.invoke(HookPhase.AFTER, thiz, method, jp.getArgs(), r);
		}
		return r.value;
	}

	/**
	 * Same flow for onStart. It is void, so the value is null unless a handler sets one.
	 */
	private static final Object onStart_aroundBody39$advice(ActivityGroup _this, JoinPoint pp, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint, JoinPoint jp) {
		Object jp_obj = null;
		final Signature harmlessObject = jp.getSignature();
		jp_obj = harmlessObject;
		final Method method = ajc$aspectInstance.getMethod2(harmlessObject);
		final Object thiz = jp.getThis();
		String cName = null;
		TimingHook handler;
		try
		{
			final CtxPluginAnnotation ta = ajc$aspectInstance.getAnnotation2(harmlessObject);
			if (ta == null)
			{
				onStart_aroundBody38(_this, pp);
				return null;
			}
			cName = ta.plugin();
			ajc$aspectInstance.loadPlugin(cName, thiz, ta);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, cName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
				onStart_aroundBody38(_this, pp);
				return null;
			}
		}
		catch(final IncompatibleClassChangeError error) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp_obj);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// A handler that returns proceed false here skips the body, including the superclass call
		// it makes.
		Result r = (Result) handler.invoke(HookPhase.BEFORE, thiz, method, jp.getArgs(), null);
		boolean callAfter;
		if (r == null)
		{
			r = new Result();
			onStart_aroundBody38(_this, pp);
			r.value = null;
			callAfter = false;
		}
		else
		{
			callAfter = r.callAfter;
			if (r.proceed)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = method.invoke(thiz, r.arguments);
					}
					catch (final Exception ex)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						r.exception = ex;
					}
				}
				else
				{
					onStart_aroundBody38(_this, pp);
					r.value = null;
				}
			}
		}
		if (callAfter)
		{
			r = (Result) handler.invoke(HookPhase.AFTER, thiz, method, jp.getArgs(), r);
		}
		return r.value;
	}

	/**
	 * Same flow for onStateNotSaved, a void callback with no arguments.
	 */
	private static final Object onStateNotSaved_aroundBody43$advice(ActivityGroup _this, JoinPoint pp, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint, JoinPoint jp) {
		Object jp_obj = null;
		final Signature harmlessObject = jp.getSignature();
		jp_obj = harmlessObject;
		final Method method = ajc$aspectInstance.getMethod2(harmlessObject);
		final Object thiz = jp.getThis();
		String cName = null;
		TimingHook handler;
		try
		{
			final CtxPluginAnnotation ta = ajc$aspectInstance.getAnnotation2(harmlessObject);
			if (ta == null)
			{
				onStateNotSaved_aroundBody42(_this, pp);
				return null;
			}
			cName = ta.plugin();
			ajc$aspectInstance.loadPlugin(cName, thiz, ta);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, cName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
				onStateNotSaved_aroundBody42(_this, pp);
				return null;
			}
		}
		catch(final IncompatibleClassChangeError error) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp_obj);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Result r = (Result) handler.invoke(HookPhase.BEFORE, thiz, method, jp.getArgs(), null);
		boolean callAfter;
		if (r == null)
		{
			r = new Result();
			onStateNotSaved_aroundBody42(_this, pp);
			r.value = null;
			callAfter = false;
		}
		else
		{
			callAfter = r.callAfter;
			if (r.proceed)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = method.invoke(thiz, r.arguments);
					}
					catch (final Exception ex)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						r.exception = ex;
					}
				}
				else
				{
					onStateNotSaved_aroundBody42(_this, pp);
					r.value = null;
				}
			}
		}
		if (callAfter)
		{
			r = (Result) handler.invoke(HookPhase.AFTER, thiz, method, jp.getArgs(), r);
		}
		return r.value;
	}

	/**
	 * Same flow for onStop. As with onStart, skipping the body also skips whatever superclass work
	 * it performs.
	 */
	private static final Object onStop_aroundBody9$advice(ActivityGroup _this, JoinPoint pp, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint, JoinPoint jp) {
		Object jp_obj = null;
		final Signature harmlessObject = jp.getSignature();
		jp_obj = harmlessObject;
		final Method method = ajc$aspectInstance.getMethod2(harmlessObject);
		final Object thiz = jp.getThis();
		String cName = null;
		TimingHook handler;
		try
		{
			final CtxPluginAnnotation ta = ajc$aspectInstance.getAnnotation2(harmlessObject);
			if (ta == null)
			{
				onStop_aroundBody8(_this, pp);
				return null;
			}
			cName = ta.plugin();
			ajc$aspectInstance.loadPlugin(cName, thiz, ta);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, cName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
				onStop_aroundBody8(_this, pp);
				return null;
			}
		}
		catch(final IncompatibleClassChangeError error) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp_obj);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Result r = (Result) handler.invoke(HookPhase.BEFORE, thiz, method, jp.getArgs(), null);
		boolean callAfter;
		if (r == null)
		{
			r = new Result();
			onStop_aroundBody8(_this, pp);
			r.value = null;
			callAfter = false;
		}
		else
		{
			callAfter = r.callAfter;
			if (r.proceed)
			{
				if (r.arguments != null)
				{
					try
					{
						r.value = method.invoke(thiz, r.arguments);
					}
					catch (final Exception ex)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						r.exception = ex;
					}
				}
				else
				{
					onStop_aroundBody8(_this, pp);
					r.value = null;
				}
			}
		}
		if (callAfter)
		{
			r = (Result) handler.invoke(HookPhase.AFTER, thiz, method, jp.getArgs(), r);
		}
		return r.value;
	}

	/**
	 * Same flow for onTitleChanged. Title and color reach the body unchanged on every path that
	 * runs it.
	 */
	private static final Object onTitleChanged_aroundBody393$advice(ActivityGroup _this, CharSequence title, int color, JoinPoint pp, PluginAspect ajc$aspectInstance, AroundClosure thisJoinPoint, JoinPoint jp) {
		Object jp_obj = null;
		final Signature harmlessObject = jp.getSignature();
		jp_obj = harmlessObject;
		final Method method = ajc$aspectInstance.getMethod2(harmlessObject);
		final Object thiz = jp.getThis();
		String cName = null;
		TimingHook handler;
		try
		{
			final CtxPluginAnnotation ta = ajc$aspectInstance.getAnnotation2(harmlessObject);
			if (ta == null)
			{
				onTitleChanged_aroundBody392(_this, title, color, pp);
				return null;
			}
			cName = ta.plugin();
			ajc$aspectInstance.loadPlugin(cName, thiz, ta);
			handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thiz, cName);
			if (handler == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
				onTitleChanged_aroundBody392(_this, title, color, pp);
				return null;
			}
		}
		catch(final IncompatibleClassChangeError error) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + jp_obj);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler sees color inside jp.getArgs() as a boxed Integer, since that array holds
		// only objects.
		Result r = (Result) handler.invoke(HookPhase.BEFORE, thiz, method, jp.getArgs(), null);
		boolean callAfter;
		if (r == null)
		{
			r = new Result();
			onTitleChanged_aroundBody392(_this, title, color, pp);
			r.value = null;
			callAfter = false;
		}
		else
		{
			callAfter = r.callAfter;
			if (r.proceed)
			{
				if (r.arguments != null)
				{
					try
					{
						// Replacement arguments must match the reflected signature, a CharSequence
						// and an int. A mismatch ends up in r.exception instead of reaching the
						// caller.
						r.value = method.invoke(thiz, r.arguments);
					}
					catch (final Exception ex)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
						r.exception = ex;
					}
				}
				else
				{
					onTitleChanged_aroundBody392(_this, title, color, pp);
					r.value = null;
				}
			}
		}
		if (callAfter)
		{
			r = (Result) handler.invoke(HookPhase.AFTER, thiz, method, jp.getArgs(), r);
		}
		return r.value;
	}
}
