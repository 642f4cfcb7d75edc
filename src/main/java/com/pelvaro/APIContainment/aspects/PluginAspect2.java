package com.pelvaro.APIContainment.aspects;

import citrix.CtxPluginAnnotation;

import com.pelvaro.mdx.hooks.Handler2;

import java.lang.reflect.Method;

import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * One aspect instance exists per type in the citrix packages that carries CtxPluginAnnotation, so
 * each annotated type holds its own plugin.
 */
@Aspect("pertypewithin((@citrix.CtxPluginAnnotation citrix..*))")
public class PluginAspect2 {
	private transient String className;
	
    public Handler2 plugin = null;
    
    
    public static PluginAspect2 create(String className) {
		PluginAspect2 pa = new PluginAspect2();
		pa.className = className;
		
		return pa;
	}
    
	public Object pending;

	
	public Object lock = new Object();

    public void setPlugin(String className, Handler2 p){
	    synchronized(this.lock){
	        plugin = p;
	    }
    }
    
    public Handler2 getPlugin(String className){
	    synchronized(this.lock){
	    	return plugin;
        }
    }

    public CtxPluginAnnotation getPluginAnnotation(Signature s){
        return (CtxPluginAnnotation) s.getDeclaringType().getAnnotation(CtxPluginAnnotation.class);
    }

    public void loadPlugin(String pluginClass, CtxPluginAnnotation annotation){
	    // Loads only while no plugin is set. If the class cannot be found, created or cast, the
	    // error is printed and plugin stays null, so a later call tries again.
	    if(plugin == null){
	    	LoggingAspect.debug("MDX-StubPlugin", "Initialization");
		    try{
			    Class c = Class.forName(pluginClass);
                setPlugin(pluginClass, (Handler2) c.newInstance());
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
	    }
    }

    /**
     * Returns null for any signature that is not a method signature.
     */
    public Method getMethod(Signature s){
        Method m = null;
        if(s instanceof MethodSignature){
            m = ((MethodSignature)s).getMethod();
        }
        return m;
    }


}
