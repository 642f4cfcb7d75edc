/*
 * Routes log calls that arrive through the LogHook invoke entry point to the currently installed
 * logging plugin. It picks the plugin method from the level and passes an exception along when the
 * first argument holds one.
 */
package com.pelvaro.mdx.plugins;

import com.pelvaro.mdx.hooks.LogHook;

import java.lang.reflect.Method;

public class LoggingInvocationHandler extends LogHook {

	public LoggingInvocationHandler() {
		super();
	}

	/**
	 * The level must be a LogLevel, or the cast throws. pkg and tag must both be Strings: pkg
	 * becomes the plugin's first string and tag its second. A non-null methodArgs must have at
	 * least one element, because index 0 is read and cast to Throwable.
	 */
	@Override
	public Object invoke(Enum<?> level,
			                 Object pkg,
			                 Method methodImpl,
			                 Object[] methodArgs,
			                 Object tag) {
		switch ((LogLevel)level) {
            case LOG_CRITICAL: 
        		if (methodArgs != null && methodArgs[0] != null)
        			LoggingPlugin2.getPlugin().Critical((String)pkg, (String)tag, (Throwable)methodArgs[0]);
        		else 
        			LoggingPlugin2.getPlugin().Critical((String)pkg,  (String)tag);
            	break;
            case LOG_ERROR: 
        		if (methodArgs != null && methodArgs[0] != null)
        			LoggingPlugin2.getPlugin().Error((String)pkg, (String)tag, (Throwable)methodArgs[0]);
        		else 
        			LoggingPlugin2.getPlugin().Error((String)pkg,  (String)tag);
            	break;
            case LOG_WARNING: 
        		if (methodArgs != null && methodArgs[0] != null)
        			LoggingPlugin2.getPlugin().Warning((String)pkg, (String)tag, (Throwable)methodArgs[0]);
        		else 
        			LoggingPlugin2.getPlugin().Warning((String)pkg,  (String)tag);
            	break;
            case LOG_INFO: 
        		if (methodArgs != null && methodArgs[0] != null)
        			LoggingPlugin2.getPlugin().Info((String)pkg, (String)tag, (Throwable)methodArgs[0]);
        		else 
        			LoggingPlugin2.getPlugin().Info((String)pkg,  (String)tag);
            	break;
            case LOG_DETAIL: 
        		if (methodArgs != null && methodArgs[0] != null)
        			LoggingPlugin2.getPlugin().Detail((String)pkg, (String)tag, (Throwable)methodArgs[0]);
        		else 
        			LoggingPlugin2.getPlugin().Detail((String)pkg,  (String)tag);
            	break;
            case LOG_DEBUG: 
        		if (methodArgs != null && methodArgs[0] != null)
        			LoggingPlugin2.getPlugin().Debug((String)pkg, (String)tag, (Throwable)methodArgs[0]);
        		else 
        			LoggingPlugin2.getPlugin().Debug((String)pkg,  (String)tag);
            	break;

        	// Reached for a LogLevel with no case above; the call is still logged, as critical,
        	// under a fixed tag with the level's name appended.
        	default:
                LoggingPlugin2.getPlugin().Critical("MDX-LoggingInvocation","Unhandled logging Invocation = "+level);        		
		}
    
	// Nothing is returned to the hook's caller, whatever the level.
	return null;
		
	}

}
