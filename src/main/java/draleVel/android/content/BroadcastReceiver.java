/*
 * Routes each broadcast delivered to this receiver through a named plugin handler before its
 * receive logic runs. onReceive builds a join point from the static part prepared when the class
 * loads and passes it to onReceiveAdvice. The advice reads the plugin annotation, loads that
 * plugin and fetches its TimingHook. It calls the hook before the body and, if the hook asks for
 * it, after. The three public fields hold each instance's lock, handler and context object; the
 * constructor sets them up through PluginAspect, which also backs the synchronized get and set
 * methods.
 */
package draleVel.android.content;

import android.content.Intent;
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

@citrix.CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxReceiver")

public class BroadcastReceiver extends android.content.BroadcastReceiver
    implements ContextHolder
{
	/**
	 * Describes onReceive as a method-execution join point; built once and shared by every
	 * instance and call, so it must be set before onReceive runs.
	 */
	private static JoinPoint.StaticPart onReceiveStaticPart;
	
    public Object ctxLock;
    public Object obj;
    public Handler2 handler;

    static {
    	// Runs in the static initializer so onReceiveStaticPart is non-null before any instance
    	// can receive a broadcast.
    	preClinit();
	}
	
	private static void preClinit() {
    	Factory localFactory = new Factory("<Unknown>", BroadcastReceiver.class);
    	// Parameter types and names are colon-separated to match onReceive(Context, Intent)
    	// returning void; "1" is the modifier mask for public.
    	onReceiveStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onReceive", "draleVel.android.content.BroadcastReceiver", "android.content.Context:android.content.Intent", "arg0:arg1", "", "void"), 0);
	}

    /**
     * Clears handler and object context and creates the lock through PluginAspect before any
     * handler lookup can use them.
     */
    public BroadcastReceiver()
    {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Runs the receive logic through ctx_onReceive; the join point argument is carried along but
     * not read here.
     */
    private static final void onReceiveBody(BroadcastReceiver localBroadcastReceiver, android.content.Context localContext, Intent localIntent, JoinPoint localJoinPoint) {
    	try
    	{
    		localBroadcastReceiver.ctx_onReceive(localContext, localIntent);
    		return;
    	}
    	catch(Exception localException)
    	{
    		// Reports the failure to the shared aspect, then rethrows the same exception; the try
    		// body throws only unchecked exceptions, so rethrowing needs no throws clause.
    		PluginAspect.getInstance().onException(localException);
    		throw localException;
    	}    	
    }
    
    /**
     * These get and set pairs give PluginAspect direct access to the three public fields it
     * manages.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object localObject)
    {
        this.ctxLock = localObject;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 localHandler2)
    {
        this.handler = localHandler2;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object localObject)
    {
        this.obj = localObject;
    }

    public void ctx_onReceive(android.content.Context paramContext, Intent paramIntent)
    {
    	throw new RuntimeException("Stub!");
    }

    @Override
    public Handler2 getHandler(String paramString)
    {
        // Goes through PluginAspect's synchronized helper so lookups line up with writes made by
        // setHandler.
        return PluginAspect.getHandlerSynchronized(this, paramString);
    }

    @Override
    public Object getObjectContext()
    {
        return PluginAspect.getObjectSynchronized(this);
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public void onReceive(android.content.Context paramContext, Intent paramIntent)
    {
    	JoinPoint.StaticPart localStaticPart1 = onReceiveStaticPart;
		BroadcastReceiver localBroadcastReceiver = this;
    	android.content.Context localContext = paramContext;
    	Intent localIntent = paramIntent;
    	// Captures this instance as both this and target, with the context and intent as
    	// arguments, so the advice can read them back through getThis and getArgs.
    	JoinPoint localJoinPoint = Factory.makeJP(localStaticPart1, this, localBroadcastReceiver, localContext, localIntent);
		PluginAspect localPluginAspect = PluginAspect.getInstance();
    	// No around closure is passed; the same join point goes in twice, and the advice reads the
    	// signature, target and arguments from the second copy.
    	onReceiveAdvice(this, paramContext, paramIntent, localJoinPoint, localPluginAspect, null, localJoinPoint);
    }

    @Override
    public void setHandler(String paramString, Handler2 paramHandler2)
    {
        PluginAspect.setHandlerSynchronized(this, paramString, paramHandler2);
    }

    @Override
    public void setObjectContext(Object paramObject)
    {
        PluginAspect.setObjectSynchronized(this, paramObject);
    }

    public void super_ctx_onReceive(android.content.Context paramContext, Intent paramIntent)
    {
    	throw new RuntimeException("Stub!");
    }
    
    // Runs the plugin handler before and after the original onReceive body.
    private static final Object onReceiveAdvice(BroadcastReceiver paramBroadcastReceiver, android.content.Context paramContext, Intent paramIntent, JoinPoint paramJoinPoint, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramJoinPoint2) {
		boolean bool = false;
    	Handler2.Result localObject1 = null;
    	Object localObject2 = paramJoinPoint2.getSignature();
    	Method  localMethod = paramPluginAspect.getMethod2((Signature)localObject2);
    	Object localObject3 = paramJoinPoint2.getThis();
    	TimingHook localTimingHook;
    	try
    	{
	    	CtxPluginAnnotation localCtxPluginAnnotation = paramPluginAspect.getAnnotation2((Signature)localObject2);
	        // Without the annotation no plugin is involved, so the body runs directly and the
	        // advice returns null.
	        if(localCtxPluginAnnotation == null)
	        {
	            onReceiveBody(paramBroadcastReceiver, paramContext, paramIntent, paramJoinPoint);
	            return null;
	        }
	        String str = localCtxPluginAnnotation.plugin();
	        paramPluginAspect.loadPlugin(str, localObject3, localCtxPluginAnnotation);
	        // The handler is looked up by the plugin name just loaded; if none is found, the
	        // advice logs this and runs the body unwrapped.
	        localTimingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)localObject3, str);
	        if(localTimingHook == null)
	        {
	            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + localObject3.getClass().getCanonicalName());
	            onReceiveBody(paramBroadcastReceiver, paramContext, paramIntent, paramJoinPoint);
	            return null;
	        }
    	}
    	catch(IncompatibleClassChangeError e)
    	{
    	    // Logs the signature, then throws a fresh IncompatibleClassChangeError with its own
    	    // message, so the original error is not passed on.
    	    LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + localObject2);
    	    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    	}
        // BEFORE phase gets the target, method and original arguments with no prior result; its
        // returned Result decides whether and how the body runs.
        localObject1 = (Handler2.Result)localTimingHook.invoke(TimingHook.HookPhase.BEFORE, localObject3, localMethod, paramJoinPoint2.getArgs(), null);
        // A null result means the handler declined: the body runs, value stays null and the AFTER
        // phase is skipped.
        if(localObject1 == null)
        {
            localObject1 = new Handler2.Result();
            onReceiveBody(paramBroadcastReceiver, paramContext, paramIntent, paramJoinPoint);
            localObject1.value = null;
            bool = false;
        }
        else
        {
            // handled only decides whether AFTER runs, while success decides whether any body
            // runs; for example, success false with handled true skips the body but still calls
            // AFTER.
            bool = localObject1.handled;
            if(localObject1.success)
            {
                // Non-null replacement arguments go to a reflective call of the method instead of
                // onReceiveBody; if that call throws, the exception is stored in the result rather
                // than passed on.
                if(localObject1.arguments != null)
                    try
                    {
                        localObject1.value = localMethod.invoke(localObject3, localObject1.arguments);
                    }
                    catch(Exception localException1)
                    {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", localException1);
                        localObject1.exception = localException1;
                    }
                else
                {
                    onReceiveBody(paramBroadcastReceiver, paramContext, paramIntent, paramJoinPoint);
                    localObject1.value = null;
                }
            }
        }
        // AFTER receives the result built so far, and its return replaces it; the value field of
        // that final result is what the advice returns.
        if(bool)
            localObject1 = (Handler2.Result)localTimingHook.invoke(TimingHook.HookPhase.AFTER, localObject3, localMethod, paramJoinPoint2.getArgs(), localObject1);
    	return localObject1.value;
    }
}
