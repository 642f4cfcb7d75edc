/*
 * Posts delayed policy warnings and lockouts to a shared main-loop handler, timed from the policy
 * fetch time or the upgrade-available time. Each schedule method first removes its pending
 * messages, so repeated calls replace the timers. When a message fires while the app is active and
 * the weakly held context still exists, an error code is added, session timers are updated, the
 * app is locked and the global state is saved. The thread itself only blocks until it is
 * interrupted.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.lang.ref.WeakReference;

// Schedules warnings for the application
public class PolicyWarningScheduler extends Thread {
	// Warning message types
	private enum WarningType
	{
	   MSG_LOGON_WARNING,
	   MSG_UPGRADE_WARNING,
	   MSG_UPGRADE_AVAILABLE_WARNING,
	   MSG_MAX_OFFLINE;
	   
	   /**
	    * Codes match the enum ordinals used as message what values. Codes outside 0 to 3 give null
	    * and are ignored by the handler.
	    */
	   public static WarningType fromCode(int i)
	   {
	       WarningType result = null;
	       
	       switch( i )
	       {
	           case 0: result = MSG_LOGON_WARNING; break;
	           case 1: result = MSG_UPGRADE_WARNING; break;
	           case 2: result = MSG_UPGRADE_AVAILABLE_WARNING; break;
	           case 3: result = MSG_MAX_OFFLINE; break;
	       }
	       
	       return result;
	   }
	}
	/**
	 * Static, so each new scheduler replaces the context that earlier ones saw.
	 */
	private static WeakReference<Context> contextRef = null;
	
	/**
	 * Bound to the looper of the thread that first initializes the class. The message arg1 carries
	 * the minutes before lockout but is not read here.
	 */
	private static Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Lock the app
			Context context = contextRef.get();
			
			if (context!=null) {

			    WarningType type = WarningType.fromCode(msg.what);
			    
				if (ProcessStateManager.isAppActive() && type!=null) {
					switch (type)
					{
					case MSG_LOGON_WARNING:
						// Set a warning
						ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_WARNING);
						break;
					case MSG_UPGRADE_WARNING:
						if (!AppPolicyState.getBoolean("DisableRequiredUpgrade")) {
							// Set a warning
							ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_UPGRADE_WARNING);
						}
						break;
					// The logon warning is swapped for the hard offline lockout code.
					// MSG_UPGRADE_AVAILABLE_WARNING has no case and reaches the default log.
					case MSG_MAX_OFFLINE:
						ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_LOGON_WARNING);
						ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_MAX_OFFLINE);
						break;
					default:
					    LoggingPlugin2.getPlugin().Critical("MDX-Application", "Unknown message code, " + msg.what + ", is passed to UI handler.");
						break;
					}
					// These run for every known type that gets through the active check, including
					// the default path.
					ManagementHelper.updateSessionTimers(false);
					CtxAppLocked.lockApp(context);

			        AppStateContentProvider.saveGlobalState(context);
				}
			}
		}
	};
	
	// Sync object for the thread's wait
	private Object waitLock = new Object();

	// Constructor
	public PolicyWarningScheduler(Context context) {
		super();
		contextRef = new WeakReference<Context>(context);
	}

	// Default thread execute method
	@Override
	public void run() {
		// Blocks until notified or interrupted; an interrupt simply ends the thread.
		try {
			synchronized (waitLock) {
				waitLock.wait();
			}
		}
		catch (InterruptedException e) {
		}
	}

	// Schedules logon warnings (if appropriate)
	public void scheduleLogonWarnings(long curSystemTime) {
		
	    WarningType type = WarningType.MSG_LOGON_WARNING;
		// Clear out any existing warnings
		uiHandler.removeMessages(type.ordinal());
		
		long delay = AppPolicyState.getMaxOfflinePeriod();
		if (delay>0) {
			// Schedule warnings 30, 15, and 5 min before lockout
			delay -= (( curSystemTime - ManagementPlugin2.getPoliciesTime()));
			if (delay - 60000*30 > 0) {

				uiHandler.sendMessageDelayed(
						uiHandler.obtainMessage(type.ordinal(), 30, 0),
						delay - 60000*30);

			}
			if (delay - 60000*15 > 0) {

				uiHandler.sendMessageDelayed(
						uiHandler.obtainMessage(type.ordinal(), 15, 0),
						delay - 60000*15);
			}

			if (delay - 60000*5 > 0) {

					uiHandler.sendMessageDelayed(
						uiHandler.obtainMessage(type.ordinal(), 5, 0),
						delay - 60000*5);

				}
		}
	}

	// Schedules upgrade warnings (if appropriate)
	public void scheduleUpgradeWarnings(long curSystemTime) {
		if (!AppPolicyState.getBoolean("DisableRequiredUpgrade")) {
	        WarningType type = WarningType.MSG_UPGRADE_WARNING;
			// Clear out any existing warnings
			uiHandler.removeMessages(type.ordinal());
			
	        long delay = AppPolicyState.getUpgradeGracePeriod();
	        long upgradeTime = ManagementPlugin2.getUpgradeAvailableTime();
	        
			// No timers are set unless an upgrade time is known and the grace period is positive.
			// Only marks still in the future are scheduled.
			if (ManagementPlugin2.getUpgradeAvailableTime()!=0 && AppPolicyState.getUpgradeGracePeriod()>0){
				// Schedule warnings 30, 15, and 5 min before lockout
				delay -= (( curSystemTime - upgradeTime ));
				
				if (delay - 60000*30 > 0) {
					uiHandler.sendMessageDelayed(
							uiHandler.obtainMessage(type.ordinal(), 30, 0),
							delay - 60000*30);
				}
				if (delay - 60000*15 > 0) {
					uiHandler.sendMessageDelayed(
							uiHandler.obtainMessage(type.ordinal(), 15, 0),
							delay - 60000*15);
				}
				if (delay - 60000*5 > 0) {
					uiHandler.sendMessageDelayed(
							uiHandler.obtainMessage(type.ordinal(), 5, 0),
							delay - 60000*5);
				}
			}
		}
	}

	public void scheduleMaxOfflineWarning(long curSystemTime) {
        WarningType type = WarningType.MSG_MAX_OFFLINE;
		// Clear out any existing warnings
		uiHandler.removeMessages(type.ordinal());
		
		// Schedule the lockout at the end of the offline period
		long delay = AppPolicyState.getMaxOfflinePeriod();
		if (delay>0) {
			long remaining = delay - (( curSystemTime - ManagementPlugin2.getPoliciesTime() ));
			
	        // At 5000 ms or less the lockout code is added now. Delay keeps the full period, so
	        // the message also posts after that full period; 3000 ms remaining still schedules
	        // 3600000.
	        if (remaining<=5000)
	        {
	            ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_MAX_OFFLINE);
	        }
	        else
	        {
	            delay = remaining;
	        }
	        if (delay>0) {
	            uiHandler.sendMessageDelayed(
	                    uiHandler.obtainMessage(type.ordinal(), 0, 0),
	                    delay);
	        }
		}
	}

	// Cancels any pending warnings
	public void cancelWarnings() {
		// Removes all four message codes, so every pending warning or lockout is dropped.
		if (uiHandler != null) {
			// Clear out any existing warnings
			uiHandler.removeMessages(WarningType.MSG_UPGRADE_AVAILABLE_WARNING.ordinal());
			uiHandler.removeMessages(WarningType.MSG_UPGRADE_WARNING.ordinal());
			uiHandler.removeMessages(WarningType.MSG_LOGON_WARNING.ordinal());
			uiHandler.removeMessages(WarningType.MSG_MAX_OFFLINE.ordinal());
		}
	}
}
