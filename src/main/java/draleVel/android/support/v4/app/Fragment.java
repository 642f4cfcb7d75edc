/*
 * Extends the support-library Fragment so that onActivityCreated is routed through plugin hooks,
 * and holds the handler, lock and context object that PluginAspect manages per instance. The
 * constructor prepares that state through PluginAspect, and the ContextHolder methods delegate to
 * PluginAspect's synchronized helpers. On each onActivityCreated, a join point built from a
 * once-created static part is handed to adviseOnActivityCreated. That method finds the annotation
 * and TimingHook, runs the BEFORE phase, and then runs the base method, a reflective call with
 * replacement arguments, or nothing. The AFTER phase follows only when BEFORE reported the call
 * handled.
 */
package draleVel.android.support.v4.app;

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

@CtxPluginAnnotation(
	plugin="com.pelvaro.MAM.Android.ManagedApp.CtxFragmentMonitor"
)
public class Fragment
	extends android.support.v4.app.Fragment
		implements
			ContextHolder
{
	/**
	 * Shared by all instances and filled in by the static initializer before any instance exists.
	 */
	private static JoinPoint.StaticPart onActivityCreatedStaticPart = null;
	
	public Handler2 handler;
	public Object ctxLock;
	public Object obj;
	
	static {
		initJoinPoints();
	}
	
	/**
	 * Runs before any lifecycle callback, so the lock exists and the handler slot is cleared
	 * before adviseOnActivityCreated looks up a handler for this instance.
	 */
	public Fragment()
	{
		// Keep this order: state is cleared, then the lock is created, then the handler is
		// cleared.
		PluginAspect.clearObject(this);
		PluginAspect.initCtxLock(this);
		PluginAspect.clearHandler(this);
	}
	
	private static void initJoinPoints()
	{
		Factory factory = new Factory("<Unknown>", Fragment.class);
		// The signature built here is what adviseOnActivityCreated later passes to getMethod2 and
		// getAnnotation2.
		onActivityCreatedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityCreated", "draleVel.android.support.v4.app.Fragment", "android.os.Bundle", "arg0", "", "void"), 0);
	}
	
	/**
	 * Calls super.onActivityCreated through ctx_onActivityCreated so the overriding method, and
	 * with it the advice, is not re-entered. Exceptions are passed to PluginAspect.onException
	 * before being rethrown as they are.
	 */
	private static final void invokeSuperOnActivityCreated(Fragment ref, Bundle arg0, JoinPoint jp)
	{
		try
		{
			ref.ctx_onActivityCreated(arg0);
		}
		catch(Exception e)
		{
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}
	
	/**
	 * Returns the field without locking; locked access goes through getHandler, getObjectContext
	 * and their setters.
	 */
	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock()
	{
		return this.ctxLock;
	}
	
	@Override
	public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler()
	{
		return this.handler;
	}
	
	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj()
	{
		return this.obj;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object arg0)
	{
		this.ctxLock = arg0;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 arg0)
	{
		this.handler = arg0;
	}
	
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object arg0)
	{
		this.obj = arg0;
	}
	
	public void ctx_onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
	}
	
	@Override
	public Handler2 getHandler(String pluginName)
	{
		return PluginAspect.getHandlerSynchronized(this, pluginName);
	}
	
	@Override
	public Object getObjectContext()
	{
		return PluginAspect.getObjectSynchronized(this);
	}
	
	@InterceptMethod(wrap=true)
	@Override
	public void onActivityCreated(Bundle arg0)
	{
		// this is both the executing object and the target, so the advice's ajp.getThis() is this
		// fragment.
		JoinPoint jp = Factory.makeJP(onActivityCreatedStaticPart, this, this, arg0);
		adviseOnActivityCreated(this, arg0, jp, PluginAspect.getInstance(), null, jp);
	}
	
	@Override
	public void setHandler(String pluginName, Handler2 handler)
	{
		PluginAspect.setHandlerSynchronized(this, pluginName, handler);
	}
	
	@Override
	public void setObjectContext(Object obj)
	{
		PluginAspect.setObjectSynchronized(this, obj);
	}
	
	public void super_ctx_onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
	}
	
	// Runs the plugin's BEFORE/AFTER hooks around onActivityCreated.
	private static final Object adviseOnActivityCreated(Fragment object, Bundle arg0, JoinPoint jp, PluginAspect aspectInstance, AroundClosure ac, JoinPoint ajp)
	{
		Object result = null;
		Signature signature = ajp.getSignature();
		Object arg = signature;
		Method method = aspectInstance.getMethod2(signature);
		Object thisObj = ajp.getThis();
		TimingHook hook;
		try
		{
			CtxPluginAnnotation ann = aspectInstance.getAnnotation2(signature);
			
			// With no annotation found, no plugin is loaded and the base method runs directly.
			if(ann == null)
			{
				invokeSuperOnActivityCreated(object, arg0, jp);
				
				return result;
			}
			
			String pluginName = ann.plugin();
			
			aspectInstance.loadPlugin(pluginName, thisObj, ann);
			
			// getHandlerByName with the plugin's name yields the hook; a null result is logged and
			// the base method still runs, so the fragment's lifecycle is not skipped.
			hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObj, pluginName);
			
			if(hook == null)
			{
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " +thisObj.getClass().getCanonicalName());
				invokeSuperOnActivityCreated(object, arg0, jp);
				return result;
			}
		}
		catch(IncompatibleClassChangeError e)
		{
			// arg is still the signature here, so it is what the log line prints; the thrown error
			// keeps only its own fixed message.
			String msg = "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + arg;
					
			LoggingAspect.wtf("MDX-JavaHooks", msg);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		
		Handler2.Result res = null;
		boolean handled = false;
		
		// The BEFORE result picks the path: null runs the base method with the original bundle,
		// success with arguments replaces the call, success without arguments runs the base
		// method, and success false skips it.
		res = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, ajp.getArgs(), null);
		arg = res;
		
		if(res == null)
		{
			res = new Handler2.Result();
			arg = res;
			invokeSuperOnActivityCreated(object, arg0, jp);
			res.value = null;
		}
		else
		{
			handled = res.handled;
			
			if(res.success)
			{
				if(res.arguments != null)
				{
					try
					{
						// The Method from getMethod2 is invoked on this fragment with the hook's
						// arguments; a failure is logged and kept in res.exception rather than
						// thrown.
						res.value = method.invoke(thisObj, res.arguments);
					}
					catch(Exception e)
					{
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						res.exception = e;
					}
				}
				else
				{
					invokeSuperOnActivityCreated(object, arg0, jp);
					res.value = null;
				}
			}
		}
		
		// Only a BEFORE result with handled set triggers AFTER, which receives res and returns the
		// Result whose value is returned.
		if(handled)
		{
			res = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, thisObj, method, ajp.getArgs(), res);
		}
		
		result = res.value;
		
		return result;
	}
}
