/*
 * Runs the fragment's onActivityCreated through a plugin handler before and after the real work,
 * using AspectJ join points and PluginAspect. The constructor sets up the handler, object and lock
 * state kept in the three public fields. PluginAspect reads and writes those fields through the
 * accessor pairs, and the synchronized get/set methods delegate to it. onActivityCreated builds a
 * join point from the static part made at class load and passes it to the advice. The advice finds
 * the plugin, calls its BEFORE phase, runs the body or re-invokes with replacement arguments, then
 * calls AFTER if the handler marked the call handled.
 */
package draleVel.android.preference;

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

/**
 * The advice reads this plugin string, loads the plugin by it and looks up the handler under the
 * same name.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxFragmentMonitor")
public class PreferenceFragment extends android.preference.PreferenceFragment implements ContextHolder {
    public Handler2 handler;
    public Object obj;
    public Object ctxLock;

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return ctxLock;
    }

    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return handler;
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
        this.ctxLock = ctxLock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
        this.obj = obj;
    }

	 /**
	  * Each instance starts with no handler and no object context, and its lock is set up here
	  * before any accessor runs.
	  */
	 public PreferenceFragment() {
		 PluginAspect.clearHandler(this);
		 PluginAspect.clearObject(this);
		 PluginAspect.initCtxLock(this);
		 }
		 /**
		  * Calls super directly so the body skips the interception in onActivityCreated; calling
		  * the overridden method here would re-enter the advice.
		  */
		 public void ctx_onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		 }

		 public void super_ctx_onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		 }

    @Override
    @InterceptMethod(wrap = true)
	 public void onActivityCreated(Bundle arg0) {
        // The fragment is passed as both this and target, with the bundle as the only argument;
        // the advice reads the signature and arguments from this join point.
        JoinPoint joinPoint = Factory.makeJP(onActivityCreatedJoinPoint, this, this, arg0);
        // No closure is passed, and the advice's return value is dropped because this method is
        // void.
        onActivityCreatedAdvice(this, arg0, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }

    @Override
    public Handler2 getHandler(String name) {
        return PluginAspect.getHandlerSynchronized(this, name);
    }

    @Override
    public void setHandler(String name, Handler2 hndlr) {
        PluginAspect.setHandlerSynchronized(this, name, hndlr);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

	 /**
	  * Built once in the static initializer, so each call only has to create the per-call join
	  * point.
	  */
	 private static org.aspectj.lang.JoinPoint.StaticPart onActivityCreatedJoinPoint;
	 static  {
		 PreferenceFragment.initJoinPoints();
	 } 
	 
	 private static void initJoinPoints() {
		 Factory hackFactory = new Factory("<Unknown>", PreferenceFragment.class);
		  onActivityCreatedJoinPoint = hackFactory.makeSJP("method-execution", hackFactory.makeMethodSig("1", "onActivityCreated", "draleVel.android.preference.PreferenceFragment", "android.os.Bundle", "arg0", "", "void"), 0);
		 }		 
	 /**
	  * An exception from the fragment's own code is reported to the aspect and then rethrown
	  * unchanged.
	  */
	 private static final void onActivityCreatedBody(PreferenceFragment ctx, Bundle arg0, JoinPoint thisJoinPoint) {
		  try {
			 ctx.ctx_onActivityCreated(arg0);
			 } catch (Exception e) {
			 PluginAspect.getInstance().onException(e);
			 throw e;
			 } 
		  } 
	 private static final java.lang.Object onActivityCreatedAdvice(PreferenceFragment ctx,  Bundle arg0, JoinPoint aroundClosure, PluginAspect aspect, final AroundClosure m_closure, JoinPoint inLJP) {
		  Signature ljp = (Signature)inLJP.getSignature();
		  java.lang.reflect.Method method = aspect.getMethod2(ljp);
		  java.lang.Object obj = inLJP.getThis();
		  TimingHook bootstrap;
		  try {
			  CtxPluginAnnotation annotation = aspect.getAnnotation2(ljp);
			  // With no annotation, the method runs plainly and no handler phases are called.
			  if (annotation == null) {
				  onActivityCreatedBody(ctx, arg0, aroundClosure);
				  return null;
			  }
			  String plugin = annotation.plugin();
			  aspect.loadPlugin(plugin, obj, annotation);
			  bootstrap = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)obj, plugin);
			  // If loading the plugin still leaves no handler under its name, the call is logged
			  // and runs plainly.
			  if (bootstrap == null) {
				  LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
				  onActivityCreatedBody(ctx, arg0, aroundClosure);
				  return null;
			  }
		  } catch (IncompatibleClassChangeError icce) {
			  LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ljp);
			  throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		  }

		  boolean proceed;
		  // The BEFORE phase gets the current arguments and no earlier result.
		  Handler2.Result result = (Handler2.Result)bootstrap.invoke(TimingHook.HookPhase.BEFORE, obj, method, inLJP.getArgs(), (Handler2.Result) null);
		  if (result == null) {
			  // No result from the handler: run the original method and skip the AFTER call
			  result = new Handler2.Result();
			  onActivityCreatedBody(ctx, arg0, aroundClosure);
			  result.value = null;
			  proceed = false;
		  } else {
			  // handled decides whether AFTER runs, and success decides whether the method runs
			  // here; for example, handled true with success false skips the body but still calls
			  // AFTER with this result.
			  proceed = result.handled;
			  if (result.success) {
				  if (result.arguments != null) {
					  // Re-invoke the method with the arguments supplied by the handler
					  try {
						  // A failure from the replacement-argument call is logged and stored in
						  // result.exception instead of being thrown.
						  Object val = method.invoke(obj, result.arguments);
						  result.value = val;
					  } catch (Exception e) {
						  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						  result.exception = e;
					  }
				  } else {
					  onActivityCreatedBody(ctx, arg0, aroundClosure);
					  result.value = null;
				  }
			  }
		  }

		  if (proceed) {
			  // The AFTER result replaces the BEFORE result, and its value is what the advice
			  // returns.
			  result = (Handler2.Result)bootstrap.invoke(TimingHook.HookPhase.AFTER, obj, method, inLJP.getArgs(), result);
		  }
		  return result.value;
		 }
	 }
