/*
 * Routes every onActivityCreated call on this list fragment through a plugin handler named by the
 * class annotation. The public onActivityCreated builds a join point from the static part made at
 * class load and hands it to onActivityCreatedAdvice. The advice looks up the annotation, loads
 * the plugin and fetches its handler. It then calls the handler before, and optionally after, the
 * real work, which runs through onActivityCreatedBody into ctx_onActivityCreated and the
 * superclass. The three public fields hold per-instance context that the ContextHolder methods
 * reach through PluginAspect's synchronized helpers.
 */
package draleVel.android.app;

import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxFragmentMonitor")
public class ListFragment extends android.app.ListFragment implements ContextHolder {
	static {
		// joinPoint has no initializer, so the value assigned here is not reset by its later
		// declaration.
		preClinit();
	}
	private static JoinPoint.StaticPart joinPoint;
	public Object ctxLock;
	public Handler2 handler;
	public Object obj;

	public ListFragment() {
		// Prepares the context fields before any ContextHolder call can reach PluginAspect for
		// this instance.
		PluginAspect.clearHandler(this);
		PluginAspect.clearObject(this);
		PluginAspect.initCtxLock(this);
	}
	private static void preClinit() {
		Factory factory = new Factory("<Unknown>", ListFragment.class);
		// Describes the public onActivityCreated(Bundle), whose signature the advice uses to find
		// both the reflective Method and the CtxPluginAnnotation.
		joinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig("1", "onActivityCreated", "draleVel.android.app.ListFragment", "android.os.Bundle", "arg0", "", "void"), 0);
	}
	/**
	 * Reports any exception from the real call to PluginAspect, then rethrows it unchanged so the
	 * caller still sees it.
	 */
	private static final void onActivityCreatedBody(ListFragment listFragment, Bundle bundle, JoinPoint point) {
		try {
			listFragment.ctx_onActivityCreated(bundle);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}
	/**
	 * These field accessors read and write directly without locking; the getters and setters below
	 * add the synchronized access.
	 */
	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
		return this.ctxLock;
	}
	@Override
	public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
		return this.handler;
	}
	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
		return this.obj;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object object) {
		this.ctxLock = object;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
		this.handler = handler;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object object) {
		this.obj = object;
	}
	/**
	 * Calls the superclass directly, so the real work runs here without passing through the advice
	 * again.
	 */
	public void ctx_onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}
	@Override
	public Handler2 getHandler(String string) {
		return PluginAspect.getHandlerSynchronized(this, string);
	}
	@Override
	public Object getObjectContext() {
		return PluginAspect.getObjectSynchronized(this);
	}
	@Override
	@InterceptMethod(wrap = true)
	public void onActivityCreated(Bundle bundle) {
		// The fragment serves as both this and target, and the bundle is the only argument passed
		// on to the handler.
		JoinPoint point = Factory.makeJP( joinPoint, this, this, bundle);
		onActivityCreatedAdvice( this, bundle, point, PluginAspect.getInstance(), null, point);
	}
	@Override
	public void setHandler(String string, Handler2 handler) {
		PluginAspect.setHandlerSynchronized(this, string, handler);
	}
	@Override
	public void setObjectContext(Object object) {
		PluginAspect.setObjectSynchronized(this, object);
	}
	public void super_ctx_onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}
	// Runs the plugin handler before and, if requested, after the original onActivityCreated.
	private static final Object onActivityCreatedAdvice(ListFragment listFragment, Bundle bundle, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure,
			JoinPoint adviceJoinPoint) {
		Object result = null;
		Signature signature = adviceJoinPoint.getSignature();
		Method method = pluginAspect.getMethod2(signature);
		Object target = adviceJoinPoint.getThis();
		TimingHook hook;
		try {
			CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
			if (annotation == null) {
				// Without an annotation, the original runs with no handler and the advice returns
				// null.
				onActivityCreatedBody(listFragment, bundle, point);
				return result;
			}
			String plugin = annotation.plugin();
			pluginAspect.loadPlugin(plugin, target, annotation);
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
			// A plugin that registered no handler is logged, and the original still runs.
			if (hook == null) {
				LoggingAspect.wtf("MDX-JavaHooks", new StringBuilder("Missing handler for ").append(target.getClass().getCanonicalName()).toString());
				onActivityCreatedBody(listFragment, bundle, point);
				return result;
			}
		} catch (IncompatibleClassChangeError error) {
			// The signature is logged, then a new error of the same type with a fixed message is
			// thrown.
			LoggingAspect.wtf("MDX-JavaHooks", new StringBuilder("Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : ").append(signature).toString());
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		Handler2.Result handlerResult = (Handler2.Result)hook.invoke( TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
		boolean callAfter;
		// A null BEFORE result means the handler declined, so the original runs and no AFTER phase
		// follows.
		if (handlerResult == null) {
			handlerResult = new Handler2.Result();
			onActivityCreatedBody(listFragment, bundle, point);
			handlerResult.value = null;
			callAfter = false;
		} else {
			// The handled flag alone decides the AFTER phase; success only decides whether the
			// original runs. For example, handled=true, success=true and arguments=null run the
			// body, set value to null, then call AFTER.
			callAfter = handlerResult.handled;
			if (handlerResult.success) {
				// Replacement arguments are passed reflectively; a failure is stored in exception
				// rather than thrown.
				if (handlerResult.arguments != null) {
					try {
						handlerResult.value = method.invoke(target, handlerResult.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						handlerResult.exception = e;
					}
				} else {
					onActivityCreatedBody(listFragment, bundle, point);
					handlerResult.value = null;
				}
			}
		}
		if (callAfter) {
			// The AFTER phase receives the current result and may return a replacement.
			handlerResult = (Handler2.Result)hook.invoke( TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), handlerResult);
		}
		// The value is returned, but onActivityCreated is void and ignores it.
		result = handlerResult.value;
		return result;
	}
}
