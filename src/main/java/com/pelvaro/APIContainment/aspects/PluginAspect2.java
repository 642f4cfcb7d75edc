/*
 * Runs methods marked with the InterceptMethod annotation through a Handler2 plug-in, with one
 * aspect instance for each type the pertypewithin clause matches. On each call hookAround reads
 * the plug-in annotation on the declaring type, has loadPlugin create the named Handler2 by
 * reflection if none is held yet, and then calls it before and after the method. The shared
 * plug-in reference is read and written through lock.
 */
package com.pelvaro.APIContainment.aspects;

import citrix.CtxPluginAnnotation;

import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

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

	
	/**
	 * Monitor for the reads and writes of plugin made through setPlugin and getPlugin.
	 */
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

    /**
     * Creates the plug-in only while none is held, by loading the named class and calling its
     * no-argument constructor. Any failure, including a class that is not a Handler2, is printed
     * and leaves plugin null, so the method runs unhooked and the next call tries again.
     */
    public void loadPlugin(String pluginClass, CtxPluginAnnotation annotation){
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
     * Returns null for a signature that is not a method signature, and the hooks then receive a
     * null Method.
     */
    public Method getMethod(Signature s){
        Method m = null;
        if(s instanceof MethodSignature){
            m = ((MethodSignature)s).getMethod();
        }
        return m;
    }

    /**
     * Around advice of the static call-site forms: the type's plug-in sees the call in its BEFORE
     * phase, a result without success replaces the call by its value, and the AFTER phase gets
     * the call's return value.
     */
    @Around(argNames = "pjp", value = "execution(@citrix.InterceptMethod * *(..))")
    public Object hookAround(ProceedingJoinPoint pjp) {
        Signature sig = pjp.getSignature();
        CtxPluginAnnotation annotation = getPluginAnnotation(sig);
        if (annotation != null) {
            loadPlugin(annotation.plugin(), annotation);
        }
        // With no plug-in loaded, the method runs unchanged and no phase is invoked.
        Handler2 hook = getPlugin(className);
        if (hook == null) {
            return proceed(pjp);
        }
        Method method = getMethod(sig);
        Handler2.Result result = (Handler2.Result) hook.invoke(TimingHook.HookPhase.BEFORE, pjp.getThis(), method, pjp.getArgs(), null);
        if (result != null && !result.success) {
            return result.value;
        }
        Object value = proceed(pjp);
        hook.invoke(TimingHook.HookPhase.AFTER, pjp.getThis(), method, pjp.getArgs(), value);
        return value;
    }

    /**
     * Lets the advice declare no checked exceptions: runtime exceptions and errors pass through
     * unchanged, and any other Throwable is wrapped in a RuntimeException.
     */
    private static Object proceed(ProceedingJoinPoint pjp) {
        try {
            return pjp.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
