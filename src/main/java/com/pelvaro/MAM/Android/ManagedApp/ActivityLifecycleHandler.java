/*
 * Tracks app-level foreground state and enforces the passcode inactivity timeout for a managed
 * app. Each resume goes through handleResume, which registers this handler as the live instance.
 * On a return from the background it also refreshes analytics, features, location and geofence
 * checks, offline state and the last-interaction time. The handler's own message queue drives
 * periodic inactivity checks that lock the app when the period lapses. stopMonitoring clears the
 * live instance, drops pending checks and copies the last interaction time to the provider.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2;
import com.pelvaro.mdx.plugins.FeaturesPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementHelper;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.util.concurrent.TimeUnit;

/**
 * Messages are only acted on while this object is the instance stored by the latest handleResume;
 * stopMonitoring resets that, so messages already queued become no-ops.
 */
public class ActivityLifecycleHandler extends Handler {
	private static final int MSG_CHECK_INACTIVITY = 1;

    public static boolean firstGeofenceCheck = true;
    
    private static ActivityLifecycleHandler m_InstanceOf=null;
	
	private Context m_Context;
	
	public ActivityLifecycleHandler(Context context) {
		super();
		m_Context = context;
	}

	/**
	 * \brief Handles callback messages.
	 * \param msg Message to handle.
	 */
	@Override
	public void handleMessage(Message msg) {
		// Guards against a stale handler processing queued messages after another instance has
		// taken over or monitoring has stopped.
		if (m_InstanceOf==this) {
			switch(msg.what) {
			case 0:
				// Message carrying a data bundle
				BackgroundPollHandler.processBundle(m_Context, msg.getData());
				break;
			case MSG_CHECK_INACTIVITY:
				checkInactivity();
				break;
			}
		}
	}

	/**
	 * Chooses the newer trustworthy interaction time between app and provider. Example: app
	 * 900000, provider 950000, now 1000000 gives 950000. With a 300000 period the gap is 50000, so
	 * the time becomes 1000000.
	 */
	private void updateLastUserInteraction(long curSystemTime, boolean forced) {
	   
	    long appLastUserInteraction = ManagementPlugin2.getLastUserInteraction();
        long providerLastUserInteraction = 0;
	   
        long lastInteractionTime = 0;
        
        // The provider is only queried when the update is not forced
	    if ((forced) || ((providerLastUserInteraction = MAMProviderClient.getLastUserInteraction(m_Context))<=appLastUserInteraction) || (providerLastUserInteraction>=curSystemTime+10))
	    {
	        lastInteractionTime = appLastUserInteraction;
	    }
	    else
	    {
	        lastInteractionTime = providerLastUserInteraction;
	    }
	   
	    // Refresh the interaction time only while the inactivity period has not expired
	    if ((forced==false) && (lastInteractionTime!=0) && (!ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_LOGON_INACTIVITY)) && ((curSystemTime - lastInteractionTime) < ManagementPlugin2.getInactivityPeriod())) 
	    {
	        ManagementPlugin2.setLastUserInteraction(curSystemTime);
	    }
	}
	
	private void handleResume(Activity activity, boolean forced) {
			// Must happen first so that inactivity messages scheduled below pass the instance
			// check in handleMessage.
			m_InstanceOf=this;
			
	        AppStateContentProvider.loadGlobalState(activity);
	        
			boolean wasActive = ProcessStateManager.isAppActive();
			long curSystemTime = SystemClock.elapsedRealtime();
			
			if (NetworkingPlugin2.getTunnelFailedAck())
				NetworkingPlugin2.resetAckFlags(activity);
			
			// wasActive holds isAppActive(), so this block runs only when the app was not active.
			// The interaction update at its end is therefore never forced.
			if (!wasActive) {
				AnalyticsPlugin2.getPlugin().start(m_Context);
				FeaturesPlugin2.getPlugin().updateFeatures(activity);
				
			    long lastPauseTime = ManagementPlugin2.getLastOnPause(); 
			    
			    int lastPauseDuration = 0 ;
			    
			    if (lastPauseTime != 0) {
			    	
			    	// Converts the background gap to whole seconds, truncating; 90500 ms becomes
			    	// 90. It stays 0 when no pause has been recorded.
			    	lastPauseDuration = (int) ((SystemClock.elapsedRealtime() - lastPauseTime)/ TimeUnit.SECONDS.toMillis((long) 1));
			    }
			    AnalyticsPlugin2.getPlugin().saveEventHit(activity, AnalyticsPlugin2.AnalyticsLevel.MDX, "MDX-LifeEvent",
                        "Foreground", lastPauseDuration, activity.getClass().getCanonicalName());     

			    // Resets the pause mark to now, so the next foreground event measures from this
			    // resume.
			    ManagementPlugin2.setLastOnPause(SystemClock.elapsedRealtime());
				
				ProcessStateManager.clearLastComponent();
                NetworkingPlugin2.getPlugin().checkSecureBrowse(m_Context);
                MAMProviderClient.getVersion(m_Context);
                boolean blockApp = false;
                
                // Mock location:
                ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_ALLOW_MOCK_LOCATION_SETTING_ENABLED);                
                
                if (AppPolicyState.isGeofenceEnabled())
                {
                    LoggingPlugin2.getPlugin().Info("MDX-Activity", "Geofence policy enabled");
                    
                    // The fake-location app scan runs only once per process, because the static
                    // flag is cleared after it. After that, and whenever the scan policy is off,
                    // the mock-location setting is checked instead.
                    if (AppPolicyState.isFakeLocationAppCheckEnabled() && firstGeofenceCheck)
        			{
                    	// A fake location app is installed
        				if (AppPolicyState.findFakeLocationApp(m_Context) != null)
        				{
        				    LoggingPlugin2.getPlugin().Info("MDX-Activity", "Fake location app =  "+AppPolicyState.getFakeLocationAppPackage());
        					ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_ALLOW_FAKE_LOCATION_APP_PRESENT);
        					blockApp = true;
        				}
        				firstGeofenceCheck = false;
        			} else {
        				if (AppPolicyState.isMockLocationEnabled(m_Context)) {
        					ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_ALLOW_MOCK_LOCATION_SETTING_ENABLED);
        					blockApp = true;
        				}
        			}

        			// Location services are checked only when neither fake-location condition
        			// blocked the app. The async geofence task starts only if they are on.
        			if (!blockApp)
        			{
    		            //check location services
    		            boolean isLocationEnabled = AppPolicyState.isLocationServicesEnabled(m_Context);
    		            
    		            if (!isLocationEnabled)
    		            {
    		                ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOCATION_SERVICES_DISABLED);
    		            } else {
    		                LoggingPlugin2.getPlugin().Info("MDX-Activity", "starting async task for obtaining location");
    		                startLocationCheck();
    		            }
        			}
                } else LoggingPlugin2.getPlugin().Info("MDX-Activity", " App does not have geofence policy enabled");
                
                AgentManager.getInstance().refreshOffline(activity); 
                ErrorCodeStore.set(ManagementPlugin2.ERROR_CODE_ONLINE_SESSION_REQUIRED, AppPolicyState.isOnlineSessionRequired());
				updateLastUserInteraction(curSystemTime, wasActive);
			}
			else
			{
				 ComponentTracker.enforced = true;
			}

			
			// Runs on every resume, not only when returning from the background.
			ManagementHelper.checkWorxHomeStatus(m_Context, wasActive);			
			
	        long inactivityPeriod = ManagementPlugin2.getInactivityPeriod();
	        long lastInteractionTime = ManagementPlugin2.getLastUserInteraction();
	        
            if (AppPolicyState.getBoolean("AppPasscode"))
            {
                if (inactivityPeriod>0) {

                    long delta = curSystemTime - lastInteractionTime;
                    
                    // Inactivity period expired or unknown: lock
                    if (delta >= inactivityPeriod || lastInteractionTime==0 || (delta<0)) {
                        delta = 0;
                        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_INACTIVITY);
                    }
                    // Example: period 600000, last interaction 100000, now 400000 gives delta
                    // 300000, so the check fires in 300000 ms. Only the forced resume path
                    // schedules checks.
                    if (forced==true) sendEmptyMessageDelayed( MSG_CHECK_INACTIVITY, inactivityPeriod - delta );
                }
            }
	}
	
	/**
	 * \brief Handles an activity being resumed.
	 *
	 * \param activity Activity being resumed.
	 */
	public void onActivityResumed(Activity activity) {
		handleResume(activity, false);	
	}
	
	/**
	 * \brief Handles an activity being resumed and schedules the inactivity checks.
	 *
	 * \param activity Activity being handled.
	 */
	public void onActivityResumedWithInactivityCheck(Activity activity) {
		handleResume(activity, true);
	}

	/**
	 * \brief Stops monitoring, places last time user interaction to MAMProvider.
	 */
	public void stopMonitoring()  {

		// Cleared before removing messages so any message already being delivered is ignored by
		// handleMessage.
		m_InstanceOf=null;
		
		removeMessages(MSG_CHECK_INACTIVITY);
		removeMessages(4);
		
		ManagementHelper.clearSession();
		
		long lastUserInteractionTime = ManagementPlugin2.getLastUserInteraction();
        if (lastUserInteractionTime != 0)
        {
            // The provider is updated only when a time exists and the passcode policy is on. A
            // failed write is logged but not retried.
            if (AppPolicyState.getBoolean("AppPasscode")) {
               LoggingPlugin2.getPlugin().Info("MDX-Activity", "Updating" + MDXDiscovery.getProvider() +" last user interaction time = "+lastUserInteractionTime);
               boolean result = MAMProviderClient.setLastUserInteraction(m_Context, lastUserInteractionTime);
               if (result == false)
               {
            	   LoggingPlugin2.getPlugin().Error("MDX-Activity", "Failed to update" + MDXDiscovery.getProvider() + " last user interaction time ");
               }
            }
        }
	}
		


	/**
	 * Re-arms itself for as long as the passcode policy and a positive period hold. Example:
	 * period 600000, last 700000, now 1000000 gives remaining 300000, so the next check is in
	 * 300000 ms.
	 */
	private void checkInactivity() {
		if (AppPolicyState.getBoolean("AppPasscode")) {
			long inactivity = ManagementPlugin2.getInactivityPeriod();
			if (inactivity > 0) {
				long curElapsed = SystemClock.elapsedRealtime();
				long lastUserInteractionTime = ManagementPlugin2.getLastUserInteraction();
				long remaining = inactivity - (curElapsed-lastUserInteractionTime);
				if (remaining <= 0) {
					int errorCode = ManagementPlugin2.ERROR_CODE_LOGON_INACTIVITY;
				    // Locks and saves only on the first expiry. Later expired checks keep
				    // rescheduling at the full period without locking again.
				    if (! ErrorCodeStore.contains(errorCode) ) {
					    ErrorCodeStore.add(errorCode);
					    AppStateContentProvider.saveGlobalState(m_Context);

					    CtxAppLocked.lockApp(m_Context);
				    }
				} else {
					inactivity = remaining;
				}
				sendEmptyMessageDelayed(MSG_CHECK_INACTIVITY, inactivity);
			}
		}
	}
	
	private void startLocationCheck()
	{
	    // The check runs off the main thread and is given this handler.
	    GeofenceCheckTask task = new GeofenceCheckTask(m_Context, this, 3);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (android.os.Bundle[])null);
	}
}
