/*
 * Wraps the platform WebViewFragment so that each call to onActivityCreated goes through a plugin
 * hook rather than straight to the superclass. onActivityCreated builds a join point from the
 * static part prepared at class load and passes it to adviceOnActivityCreated. That method looks
 * up the plugin annotation, loads the plugin, fetches its TimingHook and runs the BEFORE phase.
 * Depending on the hook's result, the superclass method runs, a reflective call with replacement
 * arguments runs, or nothing runs; the AFTER phase follows only when the hook marked the call
 * handled. The handler, obj and ctxLock fields hold per-instance context that PluginAspect reads
 * and writes through the accessor and ContextHolder methods.
 */
package draleVel.android.webkit;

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

@CtxPluginAnnotation (plugin="com.pelvaro.MAM.Android.ManagedApp.CtxFragmentMonitor")
public class WebViewFragment extends android.webkit.WebViewFragment implements ContextHolder {

    	// Set once by the static initializer; onActivityCreated needs it to be non-null to build
    	// each join point.
    	private static JoinPoint.StaticPart onActivityCreatedPart;

    	public Handler2 handler;

    	public Object obj;

    	public Object ctxLock;

    	static {
    		initJoinPoints ();
    	}

    	public WebViewFragment(){
    		// Resets the per-instance context through PluginAspect before any hook can look up a
    		// handler on this fragment.
    		PluginAspect.clearHandler ( this );

    		PluginAspect.clearObject ( this );

    		PluginAspect.initCtxLock ( this );
    	}

    	// Builds the static join point describing the execution of onActivityCreated.
    	private static void initJoinPoints () {
    		// Describes onActivityCreated(Bundle arg0) returning void on this class; the advice
    		// later resolves the Method and annotation from this signature.
    		Factory factory = new Factory ( "<Unknown>" , WebViewFragment.class );
    		onActivityCreatedPart = factory. makeSJP ( "method-execution" ,
    				factory. makeMethodSig ( "1" , "onActivityCreated" , "draleVel.android.webkit.WebViewFragment" ,
    				"android.os.Bundle" , "arg0" , "" , "void" ), 0 );
    	}

    	@Override
    	public Object
    	ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock () {

    		// Plain field access with no locking, unlike getHandler and getObjectContext below,
    		// which go through PluginAspect's Synchronized helpers.
    		return  ctxLock;
    	}



    	@Override
    	public Handler2
    	ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler () {

    		return  handler;
    	}



    	@Override
    	public Object
    	ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj () {

    		return  obj;
    	}



    	@Override
    	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock (
    		Object  ctxLock
    	) {

    		this. ctxLock =  ctxLock;

    	}


    	@Override
    	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler (
    		Handler2  handler
    	) {

    		this. handler =  handler;

    	}


    	@Override
    	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj (
    		Object  obj
    	) {

    		this. obj =  obj;

    	}


    	
    	private static final void
    	proceedOnActivityCreated ( WebViewFragment fragment , Bundle arg0 , JoinPoint proceedPoint ) {
    		// Any exception from the superclass call is reported to the aspect and then rethrown
    		// unchanged, so the caller still sees it.
    		try {
    			fragment. ctx_onActivityCreated ( arg0 );
    		} 
    		catch ( Exception e ) {
    			PluginAspect .getInstance ().onException ( e );
    			throw e ;
    		}
    	}

    	
    	// Calls the superclass directly and skips the hook, which lets proceedOnActivityCreated
    	// run the original behaviour without re-entering the advice.
    	public void
    	   	 ctx_onActivityCreated ( 
    		Bundle arg0
    	) {

    		super.onActivityCreated ( arg0 
    );
    	}

    	
    	@Override
    	@InterceptMethod(wrap = true)
    	public void onActivityCreated ( Bundle arg0 ) {
    		// A fresh join point is built for each call, with this fragment as both this and
    		// target plus the bundle, so the hook sees the actual arguments.
    		JoinPoint joinPoint = Factory. makeJP ( onActivityCreatedPart , this , this , arg0 );
    		// The same join point serves as both proceedPoint and joinPoint, and no closure is
    		// passed because proceeding is a direct call; the returned value is dropped since the
    		// method is void.
    		adviceOnActivityCreated ( this , arg0 , joinPoint , PluginAspect .getInstance () , null , joinPoint );
    	}

    	
    	public void super_ctx_onActivityCreated ( Bundle arg0 ) {
    		super.onActivityCreated ( arg0 );
    	}

    	


           @Override
           public Handler2 getHandler ( String key ) {
               return PluginAspect.getHandlerSynchronized(this, key) ;
           }


           @Override
           public void setHandler ( String key , Handler2 value ) {
               PluginAspect.setHandlerSynchronized ( this , key , value ) ;
           }


           @Override
           public Object getObjectContext () {
              return PluginAspect.getObjectSynchronized ( this ) ;
           }


           @Override
           public void setObjectContext ( Object value ) {
              // Unlike the getter, this calls PluginAspect.setObject rather than a Synchronized
              // variant.
              PluginAspect.setObject ( this , value ) ;
           }

    	
    	// Runs the plugin's handler before the original method and, when it asks for it, after it.
    	private static final Object
    	adviceOnActivityCreated ( WebViewFragment fragment , Bundle arg0 , JoinPoint proceedPoint , PluginAspect aspect , AroundClosure closure , JoinPoint joinPoint ) {
    		TimingHook hook = null ;
    		Handler2 .Result result = null ;
    		Signature signature = joinPoint. getSignature ();
    		String name = "";
    		Method method = aspect . getMethod2 ( signature );
    		Object self = joinPoint. getThis ();
    		try {
    			CtxPluginAnnotation  annotation = aspect . getAnnotation2 ( signature );
    			// With no annotation there is no plugin to consult, so the original method runs
    			// and the hook is skipped entirely.
    			if ( annotation == null ) {
    				proceedOnActivityCreated ( fragment , arg0 , proceedPoint );
    				return null ;
    			}

    			name = annotation. plugin ();
    			aspect . loadPlugin ( name , self , annotation  );
    			hook = (TimingHook) PluginAspect. getHandlerByName (( ContextHolder ) self , name );
    			// A missing handler is logged and treated like a missing annotation: the original
    			// runs with no BEFORE or AFTER phase.
    			if ( hook == null ) {
    				LoggingAspect. wtf ( "MDX-JavaHooks" , "Missing handler for " + self. getClass (). getCanonicalName () );
    				proceedOnActivityCreated ( fragment , arg0 , proceedPoint );
    				return null ;
    			}
    		} catch ( IncompatibleClassChangeError same ) {
    			LoggingAspect. wtf ( "MDX-JavaHooks" , "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature );
    			throw new IncompatibleClassChangeError ( "IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?" );
    		}

    		result = ( Handler2 .Result) hook . invoke ( TimingHook. HookPhase. BEFORE , self , method , joinPoint. getArgs (), null );
    		boolean handled = false ;
    		// A null result means the hook made no decision: the original runs, and because
    		// handled stays false the AFTER phase is skipped.
    		if ( result == null ) {
    			handled = false ;
    			result = new Handler2 . Result ();
    			proceedOnActivityCreated ( fragment , arg0 , proceedPoint );
    			result. value = null ;
    		} else {
    			handled = result. handled ;
    			// When success is false, neither the original nor a replacement call runs, and the
    			// returned value is whatever the hook left in result.value.
    			if ( result. success ) {
    				if ( result. arguments != null ) {
    					try {
    						// An exception here is stored in result.exception instead of
    						// propagating, so the AFTER phase can still inspect it.
    						result. value = method. invoke ( self , result. arguments );
    					} catch ( Exception e ) {
    						Log. e ( "MDX-JavaHooks" , "Exception thrown with replacement args" , e );
    						result. exception = e ;
    					}
    				} else {
    					proceedOnActivityCreated ( fragment , arg0 , proceedPoint );
    					result. value = null ;
    				}
    			}
    		}

    		// Example: handled true, success true and null arguments runs the original, sets value
    		// to null, then passes that result to AFTER.
    		if ( handled ) {
    			result = ( Handler2 .Result) hook . invoke ( TimingHook. HookPhase. AFTER , self , method , joinPoint. getArgs (), result );
    		}
    		// When the AFTER phase ran, its result replaces the earlier one, so its value is what
    		// gets returned.
    		return result. value ;
    	}

}
