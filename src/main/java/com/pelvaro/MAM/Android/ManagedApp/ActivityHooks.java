package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.pelvaro.MAM.Android.ManagedApp.CtxActivityState.LifecycleState;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ProcessStateManager;

/**
 * Hooks around each Activity lifecycle call; each returns the activity's bExecute flag. bStolen
 * marks activities finished because of the policy lock.
 */
public class ActivityHooks  {

    private static int nextActivityId = 0;
    
    /**
     * The ctx argument is always replaced by a new CtxActivityState. The activity must implement
     * ContextHolder or the cast throws.
     */
    public static boolean onCreate(Activity activity,  Object[] params, CtxActivityState ctx) {
        
        // Determine calling intent to protect launch recorder
        Intent intent = activity.getIntent();
        int flags = (intent != null) ? intent.getFlags() : 0;

        // Create new context
        ContextHolder holder = (ContextHolder)activity;
        ctx = new CtxActivityState(activity);
        holder.setObjectContext(ctx);
        
        // Initial set-up:
        ctx.componentName = activity.getComponentName();
        ctx.className = activity.getClass().getName();
        ctx.simpleName = activity.getClass().getSimpleName();
        ctx.state = LifecycleState.IN_ONCREATE;
        ctx.bExecute = true;
        ctx.id = (nextActivityId++);
        
        // Set-up permissions and launch support
        PackageManager pkgMgr = activity.getPackageManager();
        int launchMode = 0;
        boolean bExported = false;
        
        try {
            // If the lookup fails, launchMode stays 0 (standard) and the activity counts as not
            // exported.
            ActivityInfo ai = pkgMgr.getActivityInfo(ctx.componentName, 0);
            if (ai!=null) {
                launchMode = ai.launchMode;
                bExported = ai.exported;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LoggingPlugin2.getPlugin().Critical("MDX-Activity", "Cannot find activity, " + ctx.componentName, e);
        }

        ctx.bLauncher = (flags&Intent.FLAG_ACTIVITY_MULTIPLE_TASK)!=0;
        ctx.bExported = bExported;
        
        // bProtectedStack is process-wide. URI grants take precedence over FLAG_ACTIVITY_NEW_TASK,
        // and with neither flag the previous value is kept.
        if ((flags&(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION))!=0) {
            // Launched with URI permission grants:
            ManagementPlugin2.getPlugin().bProtectedStack = true;
        }
        else if ((flags&Intent.FLAG_ACTIVITY_NEW_TASK)!=0) {
            // Launched into a new task:
            ManagementPlugin2.getPlugin().bProtectedStack = false;
        }

        ComponentName lastComponent = null;
        // getCallingPackage is null unless the activity was started for a result, so every other
        // launch also clears the last component.
        if (!activity.getPackageName().equals(activity.getCallingPackage())) {
        	// Called from outside this package
        	ProcessStateManager.clearLastComponent();
        } else {
            // Called from within this package: use the last launched activity
        	lastComponent = ProcessStateManager.getLastComponent();
        }

    	// Stealable only when not started for a result and not forwarding one, the stack is
    	// unprotected, and the mode is not singleInstance or singleTask. The last component must
    	// also be unset or this same one.
    	boolean bStealable = (activity.getCallingActivity()==null)
    	    && ((flags&Intent.FLAG_ACTIVITY_FORWARD_RESULT)==0)
    	    && ((!ManagementPlugin2.getPlugin().bProtectedStack))
    	    && (launchMode!=ActivityInfo.LAUNCH_SINGLE_INSTANCE && (launchMode!=ActivityInfo.LAUNCH_SINGLE_TASK))
    	    && ( (lastComponent==null) || (lastComponent.equals(ctx.componentName)) );

    	StringBuilder builder = new StringBuilder();
    	builder.append("onCreate Info")
    	.append(": ").append(ctx.componentName)
    	.append(" stealable=").append(bStealable)
    	.append(" protected=").append(ManagementPlugin2.getPlugin().bProtectedStack)
    	.append(" flags=").append(String.format("%x", flags))
    	.append(" mode=").append(launchMode)
    	.append(" last=").append(lastComponent)
    	;
    	
    	LoggingPlugin2.getPlugin().Info("MDX-Activity", builder.toString());
   	    
        // First check if any quit is been enabled:
       	if (ProcessStateManager.checkQuitTime()!=0) {
       	    // The activity is finished and marked stolen so later hooks keep returning false.
       	    LoggingPlugin2.getPlugin().Info("MDX-Activity", "Quitting application");
   
       	    activity.finish();
       	    
       	    ctx.bExecute = false;
       	    ctx.bStolen = true;
       	} else {
       	    // Lock the application if something is restricted
       	    if (AppPolicyState.getInstance().getPolicyError(activity) !=null) {
       	        // Policy violation...
       	        if (bStealable) {
           	        // Can be hijacked
       	            if (ctx.bLauncher) {
       	                // Just log this and keep on running
       	                ctx.bExecute = true;
       	                // Launcher-flagged activities keep running under a prefixed name but still
       	                // trigger the lock below.
       	                ctx.className = "launcher:"+ctx.className;
       	                ctx.simpleName = "launcher:"+ctx.simpleName;
       	            }
       	            else {
       	                // Finish this activity and request app-locked
       	                // to be launched into this routine.
       	                ctx.className = "stolen:"+ctx.className;
       	                ctx.simpleName = "stolen:"+ctx.simpleName;
       	                ctx.bExecute = false;
           	            ctx.bStolen = true;
           	            activity.finish();
           	        }
       	            // Display the application lock right away
       	            ctx.bLocked = true;
       	            // The lock is requested with the activity's original intent in both branches.
       	            ManagementPlugin2.getPlugin().lockApp(activity, intent);

       	            // Forget the last component if it is this one
           	        if (ctx.componentName.equals(ProcessStateManager.getLastComponent())) {
           	            ProcessStateManager.clearLastComponent();
           	        }
       	        } else {
           	        // Cannot be hijacked -- must allow to execute
           	        // (for example: intents)
            	  	    LoggingPlugin2.getPlugin().Detail("MDX-Activity", "Activity onCreate running while policy error exists");
           	        // Non-stealable activities run despite the violation.
           	        ctx.bExecute = true;
           	    }
       	    } else {
           	    // No policy violation
      	       LoggingPlugin2.getPlugin().Debug10("MDX-Activity", "Activity onCreate policies OK");
           	    ctx.bExecute = true;

       	    }
       	}
       	 
       	return ctx.bExecute;
    }

    public static boolean onRelaunch(Activity activity,  Object[] params, CtxActivityState ctx) {
        if (!activity.getPackageName().equals(activity.getCallingPackage())) {
            // Called from outside this package
            ProcessStateManager.clearLastComponent();
        }
        // Deal with stolen restarts...
        if (ctx.bStolen) {
            // A stolen activity is finished again if it is relaunched.
            LoggingPlugin2.getPlugin().Critical("MDX-Activity", "Attempting to restart a stolen activity. Is this the single top activity?");
            activity.finish();
        }
        return ctx.bExecute;
    }


    public static boolean onStart(Activity activity,  Object[] params, CtxActivityState ctx) {
        ctx.state = LifecycleState.IN_ONSTART;
        // A stolen activity is finished on its next start
        if (ctx.bFinishStolenActivityNextStart) {
        	activity.finish();
        }
        return ctx.bExecute;
    }

    public static boolean onResume(Activity activity,  Object[] params, CtxActivityState ctx) {

        LifecycleState checkState = ctx.state;
        ctx.state = LifecycleState.IN_ONRESUME;
        // If state is already in the process of resuming, then just continue
        if (checkState==LifecycleState.IN_ONRESUME) {
            // A repeated resume keeps the flag unchanged.
            return ctx.bExecute;
        }
        ctx.onResumeTime = System.currentTimeMillis();
        
        // Stolen applications will finish off their cycle before returning to the main activity.
        if (ctx.bExecute==false && ctx.bStolen==false) {
            // Stolen activities stay disabled; others regain execution here.
            ctx.bExecute = true;
        }

        // Clear the flag indicating the app is locked.
        ctx.bLocked = false;
        ComponentTracker.enforced = true;
        return ctx.bExecute;
    }

    public static boolean onPause(Activity activity,  Object[] params, CtxActivityState ctx) {
        LifecycleState checkState = ctx.state;
        ctx.state = LifecycleState.IN_ONPAUSE;

        // Only the first pause of a cycle records the time, so repeated pause hooks do not move
        // it.
        if (checkState!=LifecycleState.IN_ONPAUSE) {
            ComponentTracker.enforced = false;
            ManagementPlugin2.setLastOnPause(SystemClock.elapsedRealtime());
        }
        return ctx.bExecute;
    }

    public static boolean onStop(Activity activity,  Object[] params, CtxActivityState ctx) {
    	// A stolen activity must be finished on its next start
    	if (ctx.bStolen) {
    		// onStart checks this flag and finishes the activity.
    		ctx.bFinishStolenActivityNextStart = true;
    	}
    	ctx.state = LifecycleState.IN_ONSTOP;
        return ctx.bExecute;
    }

    public static boolean onActivityResult(Activity activity,  Object[] params, CtxActivityState ctx) {
        return ctx.bExecute;
    }

    public static boolean onRestart(Activity activity,  Object[] params, CtxActivityState ctx) {
        ctx.state = LifecycleState.IN_ONRESTART;
        return ctx.bExecute;
    }
    
    public static boolean onDestroy(Activity activity,  Object[] params, CtxActivityState ctx) {
        ctx.state = LifecycleState.IN_ONDESTROY;
        
        // Stolen applications must be executed to properly shutdown
        if (ctx.bStolen==false && ctx.bExecute==false) {
            // Same rule as onResume: only stolen activities stay disabled.
            ctx.bExecute = true;
        }
        return ctx.bExecute;
    }

    

	public static boolean onNewIntent(Activity activity,  Object[] params, CtxActivityState ctx) {
	    // params[2] must be an Intent; the instanceof test also rules out null.
	    if (params!=null && params.length>2 && params[2]!=null && params[2] instanceof Intent) {
            // Remove intents that could link into the picture store if it is restricted
	        Intent intent = (Intent)params[2];
	        String type = intent.resolveType(activity);
	        if (type!=null && AppPolicyState.getBoolean("DisableGallery")) {
    	    	Uri data = intent.getData();
	            if ((type.startsWith("image/") || type.startsWith("video/")) && (data!=null && data.toString().startsWith("content://media/"))) {
            	    intent.setData(Uri.EMPTY);
            	    intent.replaceExtras(new Bundle());
            	}
	        }
	    }
	    return ctx.bExecute;
	}
}
