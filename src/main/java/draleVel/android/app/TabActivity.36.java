package draleVel.android.app;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import citrix.CtxPluginAnnotation;

import com.pelvaro.mdx.hooks.ContextHolder;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Subclass of android.app.TabActivity whose annotation names the plugin for every hooked callback.
 * Each *Advice method sends one callback through that plugin's TimingHook handler around the
 * matching *Body method. The class implements ContextHolder so that the handler lookup can cast
 * the join point target.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder
{
	/**
	 * Around advice for onKeyDown. With no annotation or no handler, the body runs directly.
	 * Otherwise the BEFORE phase result decides what happens. A null result runs the body. A
	 * successful result with arguments calls the method reflectively with those arguments. A
	 * successful result without arguments runs the body with the original arguments. An
	 * unsuccessful result skips the body and returns whatever the handler put in value. The AFTER
	 * phase runs only when the handler set handled.
	 */
	private static final Object onKeyDownAdvice(TabActivity _this, int keyCode, KeyEvent event, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure c, JoinPoint jp)
	{
		Object __target = null;
		Object __result = null;
		Method __method = null;
		boolean handled = false;

		// __result holds the Signature only long enough for the method and annotation lookups. It
		// is overwritten with the return value later.
		__result = jp.getSignature();
		__method = aspect.getMethod2((Signature)__result);
		__target = jp.getThis();
		String __pluginName = null;
		com.pelvaro.mdx.hooks.TimingHook __handler = null;
		try {
		CtxPluginAnnotation __annotation = aspect.getAnnotation2((Signature) __result);
		if (null != __annotation)
		{
		__pluginName = __annotation.plugin();
	
		// The plugin must be loaded before the handler lookup, which uses the same plugin name.
		aspect.loadPlugin(__pluginName, __target,  __annotation);
	
		// This cast holds only because the target implements ContextHolder, as this class does.
		__handler = (com.pelvaro.mdx.hooks.TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)__target, __pluginName);
		if (null == __handler)
		{
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ((Object)__target).getClass().getCanonicalName());
		// An annotated callback with no registered handler is logged at wtf level, then behaves as
		// if unhooked.
		__result = Boolean.valueOf(onKeyDownBody(_this, keyCode, event, joinPoint));
		return __result;
		}
	
		}
		else
		{
		__result = Boolean.valueOf(onKeyDownBody(_this, keyCode, event, joinPoint));
		return __result;
		}
		} catch(IncompatibleClassChangeError e) {
		// __result still holds the join point Signature at this point, so the Signature is what
		// gets logged. A new error carrying only a message is thrown, so the caught error's stack
		// trace is not passed on.
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + __result);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	
		// BEFORE gets null as its prior Result. jp.getArgs() supplies the original arguments, and
		// the handler may replace them.
		com.pelvaro.mdx.hooks.Handler2.Result retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.BEFORE, __target, __method, jp.getArgs(), null);
	
		// A null Result means the handler expressed no decision, so the body runs. handled stays
		// false here, so the AFTER phase is never reached on this path.
		if (null == retval)
		{
		retval = new com.pelvaro.mdx.hooks.Handler2.Result();
		retval.value = Boolean.valueOf(onKeyDownBody(_this, keyCode, event, joinPoint));
		}
		else
		{
		handled = retval.handled;
		// When success is false, nothing here runs the body. retval.value is returned as the
		// handler left it, which may be null or not a Boolean.
		if (retval.success)
		{
		if (retval.arguments != null)
		{
		try {
		// With replacement arguments, the method is called on the target by reflection, not
		// through the body. The arguments must match the callback's parameter count and types, or
		// invoke throws.
		__result = __method.invoke(__target, retval.arguments);
		retval.value = __result;
		} catch (Exception e) {
		// A failure is logged and stored in retval.exception but never rethrown. value keeps
		// whatever the handler had set, and that is what gets returned.
		Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
		retval.exception = e;
		}
		}
		else
		{
		retval.value = Boolean.valueOf(onKeyDownBody(_this, keyCode, event, joinPoint));
		}
		}
	
		}
	
		// AFTER receives the current Result and may replace it. Whatever it returns must be
		// non-null, because value is read from it next.
		if (handled)
		{
		retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.AFTER, __target, __method, jp.getArgs(), retval);
		}
	
		// The value is returned without a type check. The boolean callbacks normally get a Boolean
		// from the body, but a handler value passes through unchanged.
		__result = retval.value;
		return __result;
		}

	/**
	 * Around advice for onKeyUp, with the same BEFORE/body/AFTER flow as onKeyDownAdvice.
	 */
	private static final Object onKeyUpAdvice(TabActivity _this, int keyCode, KeyEvent event, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure c, JoinPoint jp)
	{
		Object __target = null;
		Object __result = null;
		Method __method = null;
		boolean handled = false;

		__result = jp.getSignature();
		__method = aspect.getMethod2((Signature)__result);
		__target = jp.getThis();
		String __pluginName = null;
		com.pelvaro.mdx.hooks.TimingHook __handler = null;
		try {
		CtxPluginAnnotation __annotation = aspect.getAnnotation2((Signature) __result);
		if (null != __annotation)
		{
		__pluginName = __annotation.plugin();
	
		aspect.loadPlugin(__pluginName, __target,  __annotation);
	
		__handler = (com.pelvaro.mdx.hooks.TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)__target, __pluginName);
		if (null == __handler)
		{
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ((Object)__target).getClass().getCanonicalName());
		__result = Boolean.valueOf(onKeyUpBody(_this, keyCode, event, joinPoint));
		return __result;
		}
	
		}
		else
		{
		__result = Boolean.valueOf(onKeyUpBody(_this, keyCode, event, joinPoint));
		return __result;
		}
		} catch(IncompatibleClassChangeError e) {
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + __result);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	
		com.pelvaro.mdx.hooks.Handler2.Result retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.BEFORE, __target, __method, jp.getArgs(), null);
	
		if (null == retval)
		{
		retval = new com.pelvaro.mdx.hooks.Handler2.Result();
		retval.value = Boolean.valueOf(onKeyUpBody(_this, keyCode, event, joinPoint));
		}
		else
		{
		handled = retval.handled;
		if (retval.success)
		{
		if (retval.arguments != null)
		{
		try {
		__result = __method.invoke(__target, retval.arguments);
		retval.value = __result;
		} catch (Exception e) {
		Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
		retval.exception = e;
		}
		}
		else
		{
		retval.value = Boolean.valueOf(onKeyUpBody(_this, keyCode, event, joinPoint));
		}
		}
	
		}
	
		// As in onKeyDownAdvice, AFTER runs only when BEFORE set handled, and it must return a
		// non-null Result.
		if (handled)
		{
		retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.AFTER, __target, __method, jp.getArgs(), retval);
		}
	
		__result = retval.value;
		return __result;
		}

	/**
	 * Around advice for onKeyLongPress, with the same flow as onKeyDownAdvice.
	 */
	private static final Object onKeyLongPressAdvice(TabActivity _this, int keyCode, KeyEvent event, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure c, JoinPoint jp)
	{
		Object __target = null;
		Object __result = null;
		Method __method = null;
		boolean handled = false;

		__result = jp.getSignature();
		__method = aspect.getMethod2((Signature)__result);
		__target = jp.getThis();
		String __pluginName = null;
		com.pelvaro.mdx.hooks.TimingHook __handler = null;
		try {
		CtxPluginAnnotation __annotation = aspect.getAnnotation2((Signature) __result);
		if (null != __annotation)
		{
		__pluginName = __annotation.plugin();
	
		aspect.loadPlugin(__pluginName, __target,  __annotation);
	
		__handler = (com.pelvaro.mdx.hooks.TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)__target, __pluginName);
		if (null == __handler)
		{
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ((Object)__target).getClass().getCanonicalName());
		__result = Boolean.valueOf(onKeyLongPressBody(_this, keyCode, event, joinPoint));
		return __result;
		}
	
		}
		else
		{
		__result = Boolean.valueOf(onKeyLongPressBody(_this, keyCode, event, joinPoint));
		return __result;
		}
		} catch(IncompatibleClassChangeError e) {
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + __result);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	
		com.pelvaro.mdx.hooks.Handler2.Result retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.BEFORE, __target, __method, jp.getArgs(), null);
	
		if (null == retval)
		{
		retval = new com.pelvaro.mdx.hooks.Handler2.Result();
		retval.value = Boolean.valueOf(onKeyLongPressBody(_this, keyCode, event, joinPoint));
		}
		else
		{
		handled = retval.handled;
		if (retval.success)
		{
		if (retval.arguments != null)
		{
		try {
		__result = __method.invoke(__target, retval.arguments);
		retval.value = __result;
		} catch (Exception e) {
		Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
		retval.exception = e;
		}
		}
		else
		{
		retval.value = Boolean.valueOf(onKeyLongPressBody(_this, keyCode, event, joinPoint));
		}
		}
	
		}
	
		if (handled)
		{
		retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.AFTER, __target, __method, jp.getArgs(), retval);
		}
	
		__result = retval.value;
		return __result;
		}

	/**
	 * Around advice for onKeyMultiple, with the same flow as onKeyDownAdvice. repeatCount goes to
	 * the body unchanged unless the handler supplies replacement arguments.
	 */
	private static final Object onKeyMultipleAdvice(TabActivity _this, int keyCode, int repeatCount, KeyEvent event, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure c, JoinPoint jp)
	{
		Object __target = null;
		Object __result = null;
		Method __method = null;
		boolean handled = false;

		__result = jp.getSignature();
		__method = aspect.getMethod2((Signature)__result);
		__target = jp.getThis();
		String __pluginName = null;
		com.pelvaro.mdx.hooks.TimingHook __handler = null;
		try {
		CtxPluginAnnotation __annotation = aspect.getAnnotation2((Signature) __result);
		if (null != __annotation)
		{
		__pluginName = __annotation.plugin();
	
		aspect.loadPlugin(__pluginName, __target,  __annotation);
	
		__handler = (com.pelvaro.mdx.hooks.TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)__target, __pluginName);
		if (null == __handler)
		{
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ((Object)__target).getClass().getCanonicalName());
		__result = Boolean.valueOf(onKeyMultipleBody(_this, keyCode, repeatCount, event, joinPoint));
		return __result;
		}
	
		}
		else
		{
		__result = Boolean.valueOf(onKeyMultipleBody(_this, keyCode, repeatCount, event, joinPoint));
		return __result;
		}
		} catch(IncompatibleClassChangeError e) {
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + __result);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	
		com.pelvaro.mdx.hooks.Handler2.Result retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.BEFORE, __target, __method, jp.getArgs(), null);
	
		if (null == retval)
		{
		retval = new com.pelvaro.mdx.hooks.Handler2.Result();
		retval.value = Boolean.valueOf(onKeyMultipleBody(_this, keyCode, repeatCount, event, joinPoint));
		}
		else
		{
		handled = retval.handled;
		if (retval.success)
		{
		if (retval.arguments != null)
		{
		try {
		__result = __method.invoke(__target, retval.arguments);
		retval.value = __result;
		} catch (Exception e) {
		Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
		retval.exception = e;
		}
		}
		else
		{
		retval.value = Boolean.valueOf(onKeyMultipleBody(_this, keyCode, repeatCount, event, joinPoint));
		}
		}
	
		}
	
		if (handled)
		{
		retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.AFTER, __target, __method, jp.getArgs(), retval);
		}
	
		__result = retval.value;
		return __result;
		}

	/**
	 * Around advice for onKeyShortcut, with the same flow as onKeyDownAdvice.
	 */
	private static final Object onKeyShortcutAdvice(TabActivity _this, int keyCode, KeyEvent event, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure c, JoinPoint jp)
	{
		Object __target = null;
		Object __result = null;
		Method __method = null;
		boolean handled = false;

		__result = jp.getSignature();
		__method = aspect.getMethod2((Signature)__result);
		__target = jp.getThis();
		String __pluginName = null;
		com.pelvaro.mdx.hooks.TimingHook __handler = null;
		try {
		CtxPluginAnnotation __annotation = aspect.getAnnotation2((Signature) __result);
		if (null != __annotation)
		{
		__pluginName = __annotation.plugin();
	
		aspect.loadPlugin(__pluginName, __target,  __annotation);
	
		__handler = (com.pelvaro.mdx.hooks.TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)__target, __pluginName);
		if (null == __handler)
		{
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ((Object)__target).getClass().getCanonicalName());
		__result = Boolean.valueOf(onKeyShortcutBody(_this, keyCode, event, joinPoint));
		return __result;
		}
	
		}
		else
		{
		__result = Boolean.valueOf(onKeyShortcutBody(_this, keyCode, event, joinPoint));
		return __result;
		}
		} catch(IncompatibleClassChangeError e) {
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + __result);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	
		com.pelvaro.mdx.hooks.Handler2.Result retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.BEFORE, __target, __method, jp.getArgs(), null);
	
		if (null == retval)
		{
		retval = new com.pelvaro.mdx.hooks.Handler2.Result();
		retval.value = Boolean.valueOf(onKeyShortcutBody(_this, keyCode, event, joinPoint));
		}
		else
		{
		handled = retval.handled;
		if (retval.success)
		{
		if (retval.arguments != null)
		{
		try {
		__result = __method.invoke(__target, retval.arguments);
		retval.value = __result;
		} catch (Exception e) {
		Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
		retval.exception = e;
		}
		}
		else
		{
		retval.value = Boolean.valueOf(onKeyShortcutBody(_this, keyCode, event, joinPoint));
		}
		}
	
		}
	
		if (handled)
		{
		retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.AFTER, __target, __method, jp.getArgs(), retval);
		}
	
		__result = retval.value;
		return __result;
		}

	/**
	 * Around advice for onGenericMotionEvent, with the same flow as onKeyDownAdvice but taking a
	 * MotionEvent.
	 */
	private static final Object onGenericMotionEventAdvice(TabActivity _this, MotionEvent event, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure c, JoinPoint jp)
	{
		Object __target = null;
		Object __result = null;
		Method __method = null;
		boolean handled = false;

		__result = jp.getSignature();
		__method = aspect.getMethod2((Signature)__result);
		__target = jp.getThis();
		String __pluginName = null;
		com.pelvaro.mdx.hooks.TimingHook __handler = null;
		try {
		CtxPluginAnnotation __annotation = aspect.getAnnotation2((Signature) __result);
		if (null != __annotation)
		{
		__pluginName = __annotation.plugin();
	
		aspect.loadPlugin(__pluginName, __target,  __annotation);
	
		__handler = (com.pelvaro.mdx.hooks.TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)__target, __pluginName);
		if (null == __handler)
		{
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ((Object)__target).getClass().getCanonicalName());
		__result = Boolean.valueOf(onGenericMotionEventBody(_this, event, joinPoint));
		return __result;
		}
	
		}
		else
		{
		__result = Boolean.valueOf(onGenericMotionEventBody(_this, event, joinPoint));
		return __result;
		}
		} catch(IncompatibleClassChangeError e) {
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + __result);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	
		com.pelvaro.mdx.hooks.Handler2.Result retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.BEFORE, __target, __method, jp.getArgs(), null);
	
		if (null == retval)
		{
		retval = new com.pelvaro.mdx.hooks.Handler2.Result();
		retval.value = Boolean.valueOf(onGenericMotionEventBody(_this, event, joinPoint));
		}
		else
		{
		handled = retval.handled;
		if (retval.success)
		{
		if (retval.arguments != null)
		{
		try {
		__result = __method.invoke(__target, retval.arguments);
		retval.value = __result;
		} catch (Exception e) {
		Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
		retval.exception = e;
		}
		}
		else
		{
		retval.value = Boolean.valueOf(onGenericMotionEventBody(_this, event, joinPoint));
		}
		}
	
		}
	
		if (handled)
		{
		retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.AFTER, __target, __method, jp.getArgs(), retval);
		}
	
		__result = retval.value;
		return __result;
		}

	/**
	 * Around advice for the void onEnterAnimationComplete. The flow matches onKeyDownAdvice, but
	 * every path through the body yields null. A non-null return can come only from a handler's
	 * value or a reflective call with replacement arguments.
	 */
	private static final Object onEnterAnimationCompleteAdvice(TabActivity _this, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure c, JoinPoint jp)
	{
		Object __target = null;
		Object __result = null;
		Method __method = null;
		boolean handled = false;

		__result = jp.getSignature();
		__method = aspect.getMethod2((Signature)__result);
		__target = jp.getThis();
		String __pluginName = null;
		com.pelvaro.mdx.hooks.TimingHook __handler = null;
		try {
		CtxPluginAnnotation __annotation = aspect.getAnnotation2((Signature) __result);
		if (null != __annotation)
		{
		__pluginName = __annotation.plugin();
	
		aspect.loadPlugin(__pluginName, __target,  __annotation);
	
		__handler = (com.pelvaro.mdx.hooks.TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)__target, __pluginName);
		if (null == __handler)
		{
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ((Object)__target).getClass().getCanonicalName());
		__result = null;
		onEnterAnimationCompleteBody(_this, joinPoint);
		return __result;
		}
	
		}
		else
		{
		onEnterAnimationCompleteBody(_this, joinPoint);
		return null;
		}
		} catch(IncompatibleClassChangeError e) {
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + __result);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	
		com.pelvaro.mdx.hooks.Handler2.Result retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.BEFORE, __target, __method, jp.getArgs(), null);
	
		if (null == retval)
		{
		retval = new com.pelvaro.mdx.hooks.Handler2.Result();
		// The body returns nothing, so the Result value is set to null explicitly.
		__result = null;
		onEnterAnimationCompleteBody(_this, joinPoint);
		retval.value = null;
		}
		else
		{
		handled = retval.handled;
		if (retval.success)
		{
		if (retval.arguments != null)
		{
		try {
		__result = __method.invoke(__target, retval.arguments);
		retval.value = __result;
		} catch (Exception e) {
		Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
		retval.exception = e;
		}
		}
		else
		{
		__result = null;
		onEnterAnimationCompleteBody(_this, joinPoint);
		retval.value = null;
		}
		}
	
		}
	
		// AFTER runs only when BEFORE set handled. A handler may still put a non-null value here
		// for this void callback.
		if (handled)
		{
		retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.AFTER, __target, __method, jp.getArgs(), retval);
		}
	
		__result = retval.value;
		return __result;
		}

	/**
	 * Around advice for the void onLocalVoiceInteractionStarted, with the same flow and null
	 * results as onEnterAnimationCompleteAdvice.
	 */
	private static final Object onLocalVoiceInteractionStartedAdvice(TabActivity _this, JoinPoint joinPoint, com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure c, JoinPoint jp)
	{
		Object __target = null;
		Object __result = null;
		Method __method = null;
		boolean handled = false;

		__result = jp.getSignature();
		__method = aspect.getMethod2((Signature)__result);
		__target = jp.getThis();
		String __pluginName = null;
		com.pelvaro.mdx.hooks.TimingHook __handler = null;
		try {
		CtxPluginAnnotation __annotation = aspect.getAnnotation2((Signature) __result);
		if (null != __annotation)
		{
		__pluginName = __annotation.plugin();
	
		aspect.loadPlugin(__pluginName, __target,  __annotation);
	
		__handler = (com.pelvaro.mdx.hooks.TimingHook) com.pelvaro.APIContainment.aspects.PluginAspect.getHandlerByName((ContextHolder)__target, __pluginName);
		if (null == __handler)
		{
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ((Object)__target).getClass().getCanonicalName());
		__result = null;
		onLocalVoiceInteractionStartedBody(_this, joinPoint);
		return __result;
		}
	
		}
		else
		{
		onLocalVoiceInteractionStartedBody(_this, joinPoint);
		return null;
		}
		} catch(IncompatibleClassChangeError e) {
		com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + __result);
		throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
	
		com.pelvaro.mdx.hooks.Handler2.Result retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.BEFORE, __target, __method, jp.getArgs(), null);
	
		if (null == retval)
		{
		retval = new com.pelvaro.mdx.hooks.Handler2.Result();
		// The body returns nothing, so the Result value is set to null explicitly.
		__result = null;
		onLocalVoiceInteractionStartedBody(_this, joinPoint);
		retval.value = null;
		}
		else
		{
		handled = retval.handled;
		if (retval.success)
		{
		if (retval.arguments != null)
		{
		try {
		__result = __method.invoke(__target, retval.arguments);
		retval.value = __result;
		} catch (Exception e) {
		Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
		retval.exception = e;
		}
		}
		else
		{
		__result = null;
		onLocalVoiceInteractionStartedBody(_this, joinPoint);
		retval.value = null;
		}
		}
	
		}
	
		if (handled)
		{
		retval = (com.pelvaro.mdx.hooks.Handler2.Result) __handler.invoke(com.pelvaro.mdx.hooks.TimingHook.HookPhase.AFTER, __target, __method, jp.getArgs(), retval);
		}
	
		__result = retval.value;
		return __result;
		}
}
