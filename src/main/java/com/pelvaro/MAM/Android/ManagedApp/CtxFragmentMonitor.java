package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.app.Fragment;

import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This handler allows fragments to follow the state of the
 * activity in which they are operating.  Currently only
 * notification of on-activity-created is supported.
 */

public class CtxFragmentMonitor extends TimingHook
{
	@Override
	public Object invoke(Enum<?> hookPhase, Object receiver, Method method, Object[] args, Object receiverState)
	{
		Handler2.Result result = new Handler2.Result(true,null);
		
		
		switch((HookPhase)hookPhase)
		{
		case BEFORE:	
			// Find the corresponding hook for this method and call it if it exists
			try
			{
				Class hookParams[] = new Class[]{
										Fragment.class,
										Object[].class,
										CtxActivityState.class};
				
				// Looks up a static hook in this class named after the intercepted method, with
				// the signature (Fragment, Object[], CtxActivityState). A null method searches for
				// "", which finds nothing and is logged as a NoSuchMethodException. The receiver
				// must be a ContextHolder whose object context is a CtxActivityState.
				Boolean bExecute = (Boolean)	CtxFragmentMonitor.class.getMethod(method!=null?method.getName():"", hookParams)
																				.invoke(null, receiver, args, ( (ContextHolder)receiver ).getObjectContext());
					
				
				// Only a false hook result diverts the call; true leaves the result at its default
				// of success.
				if ( !bExecute && method != null )
				{
					// The hook vetoed normal execution: call the rewritten "super_ctx_" method through reflection instead
					( receiver.getClass().getMethod(("super_ctx_" + (method!=null? method.getName():"")), method.getParameterTypes() )).invoke(receiver, args);
					// As in the getApplication() case of CtxManagedApplication, false marks the
					// call as already handled by this hook.
					result.success = false;
				}
			}
			catch (NoSuchMethodException ex)
			{
				LoggingPlugin.getPlugin().Critical("MDX-Fragment", "A plugin hook failure has occured.", ex);
			}
			catch (IllegalArgumentException ex)
			{
				LoggingPlugin.getPlugin().Critical("MDX-Fragment", "A plugin hook failure has occured.", ex);
			}
			catch (IllegalAccessException ex)
			{
				LoggingPlugin.getPlugin().Critical("MDX-Fragment", "A plugin hook failure has occured.", ex);
			}
			catch (InvocationTargetException ex)
			{
				LoggingPlugin.getPlugin().Critical("MDX-Fragment", "A plugin hook failure has occured.", ex);
			}

			break;
			
		// The AFTER phase does nothing and returns the default result.
		case AFTER:					
		}
		
		return result;
	}

	/**
	 * Returns true, so the fragment proceeds normally, whenever the activity or its
	 * CtxActivityState cannot be found. Both misses log the same warning.
	 */
	public static boolean onActivityCreated(Fragment fragment, Object[] args,CtxActivityState receiverState)
	{
		boolean bRet = true;
		
		// The state is kept on the fragment's activity
		Activity activity = fragment.getActivity();
		if ( activity != null )
		{
			CtxActivityState activityState = (CtxActivityState)( (ContextHolder)activity ).getObjectContext();
			if ( activityState != null )
			{
				// The fragment follows the bExecute flag kept on its activity's state.
				bRet = activityState.bExecute;
				LoggingPlugin.getPlugin().Detail("MDX-Fragment", "onActivityCreated:  " + activityState.className + " " + activityState.bExecute );
			}
			else
				LoggingPlugin.getPlugin().Warning("MDX-Fragment", "onActivityCreated: fragment hook not valid");
		}
		else
			LoggingPlugin.getPlugin().Warning("MDX-Fragment", "onActivityCreated: fragment hook not valid");
				
		return bRet;
	}
}
