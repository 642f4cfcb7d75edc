/*
 * Tracks which of two management agents (XM or Intune) is active for the process, with a no-op
 * agent in place until one is chosen. The static setAgent asks the chosen agent to accept; on
 * success it records agentID, makes that agent active through setPlugin, and saves the ID as a
 * marker file that restoreAgentID reads back on a later start. initialize prefers Intune when it
 * is detected and falls back to XM. refreshOffline and the static RefreshHandler share a 60-second
 * message loop that can lock the app when a policy error is present.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.policy.PolicyHost;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public abstract class AgentManager extends PluginBase
{
	/**
	 * Both slots stay null until assigned; the static setAgent checks for null, but restoreAgentID
	 * passes them straight to setPlugin, which ignores null while agentID is still updated.
	 */
	static protected AgentManager xmAgent, intuneAgent;
    static public final int XM_AGENT = 1, INTUNE_AGENT = 2;
    public static final String XM_PLUGIN_NAME = "XMAgent";
    public static final String INTUNE_PLUGIN_NAME = "IntuneAgent";
    /**
     * Zero means no agent has been chosen yet; initialize reports success only from that state,
     * and 1 and 2 match XM_AGENT and INTUNE_AGENT.
     */
    static public int agentID = 0;
    
    // The agent to use if none was explicitly set.
    static private AgentManager noopAgent = new AgentManager()
	{
		// This just logs and returns false
		@Override
		public boolean setAgent(Context context, boolean useV3) {
			logStub("MDX-AgentManager", "setAgent");
			return false;
		}
		@Override
		public String getName() {
			logStub("MDX-AgentManager", "getName");
			return null;
		}

		@Override
		public String getEnrollmentUsername() {
			logStub("MDX-AgentManager", "getEnrollmentUsername");
			return null;
		}

		@Override
		public void checkEncryptionPoliciesAndSetErrorCode(Context context) {
			// Silent NOOP
		}
		@Override
		public boolean isAgentPresent() {
			logStub("MDX-AgentManager", "isAgentPresent");
			return false;
		}
		@Override
		public boolean refreshOnline(PolicyHost host) throws Exception {
			logStub("MDX-AgentManager", "refreshOnline");
			return false;
		}
		@Override
		public byte[] getPolicies() {
			logStub("MDX-AgentManager", "getPolicies");
			return null;
		}
		@Override
		public Bundle getBundle() {
			logStub("MDX-AgentManager", "getBundle");
			return null;
		}
		@Override
		public String getVersion() {
			logStub("MDX-AgentManager", "getVersion");
			return null;
		}
		@Override
		public boolean register(Context context) {
			logStub("MDX-AgentManager", "register");
			return false;
		}
		@Override
		public boolean getIsConfigured(Context context) {
			logStub("MDX-AgentManager", "getIsConfigured");
			return false;
		}
		@Override
		public boolean isSessionValid(Context context) {
			logStub("MDX-AgentManager", "isSessionValid");
			return false;
		}
		@Override
		public boolean onActivityResult(PolicyHost host, int requestCode,
				int resultCode, Intent data) {
			logStub("MDX-AgentManager", "onActivityResult");
			return false;
		}

    };
	/**
	 * Because setPlugin ignores null, getInstance never returns null, only this no-op or a real
	 * agent.
	 */
	static private AgentManager activeAgent = noopAgent;

	public abstract boolean setAgent(Context context, boolean useV3);
	public abstract String getName();
    public abstract boolean getIsConfigured(Context context);
    public abstract boolean isSessionValid(Context context);
    public abstract boolean onActivityResult(PolicyHost host, int requestCode, int resultCode, Intent data);
    public abstract void checkEncryptionPoliciesAndSetErrorCode(Context context);
	public abstract String getEnrollmentUsername();
    public abstract boolean isAgentPresent();

	/**
	 * Measured on the SystemClock.elapsedRealtime scale, so a starting value of 0 makes the first
	 * refreshOffline call return true once uptime exceeds 5 seconds.
	 */
	protected long lastRefreshTime = 0;
    /**
     * 5 seconds, or 5000 ms.
     */
    private static final long offlineThreshold = TimeUnit.SECONDS.toMillis(5);

    public abstract boolean refreshOnline(PolicyHost host) throws Exception;

    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread first
     * initializes this class.
     */
    static private Handler refreshHandler = new RefreshHandler();

    // trivial messager class that triggers agent to refresh as needed 
    private static class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg)
        {   

            // When the app is inactive, no new message is posted, so the loop stops until
            // refreshOffline is called again.
            if (ProcessStateManager.isAppActive())
            {

                // The lock needs both conditions; getPolicyError is only queried when
                // refreshOffline reports that the threshold has passed, because && short-circuits.
                if (AgentManager.getInstance().refreshOffline((Context)ComponentTracker.application)
                        && AppPolicyState.getInstance().getPolicyError((Context)ComponentTracker.application) != null)
                {
                    ManagementPlugin2.getPlugin().lockApp((Context)ComponentTracker.application);
                }
                sendEmptyMessageDelayed(0,TimeUnit.SECONDS.toMillis(60)); 
            }
        }
    }

    // Returns true if more than offlineThreshold has passed since the last refresh,
    // and (re)schedules the periodic refresh message.
    public boolean refreshOffline(Context context) {
        // The comparison is strict: with lastRefreshTime 10000 and now 16000 the gap is 6000 >
        // 5000, so it returns true; at now 15000 the gap is exactly 5000, so it returns false.
        boolean thresholdPassed = SystemClock.elapsedRealtime() - lastRefreshTime > offlineThreshold;
        // The timestamp updates on every call, so calls made less than 5 seconds apart keep
        // returning false.
        lastRefreshTime = SystemClock.elapsedRealtime();
        // Removing pending what-0 messages first means each call restarts the 60-second timer
        // instead of adding to it.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(60));
        return thresholdPassed;
    }

	/**
	 * The default offers no token; agents may override it.
	 */
	public boolean acquireMAMEnrollmentToken(PolicyHost policyHost) throws Exception {
		return false;
	}
	
	@Override
	public void uninstallPlugin() {
		// Any instance that is uninstalled resets the shared active agent to the no-op, whether or
		// not that instance was active.
		activeAgent = noopAgent;
	}

    /**
     * Records agentID as an empty marker file named "com.pelvaro.mdx.agent." plus the ID in the
     * files directory; only the name carries data. Returns true if the file already exists or was
     * created, and false if the directory is null or creation fails.
     */
    public static boolean saveAgentID(Context context) {
        boolean success = false;
        File dir = context.getFilesDir();
        if (dir != null) {
            // Iterate through any files adhering to this pattern, and delete any that aren't the one for the agent we're now using            
            String name = "com.pelvaro.mdx.agent." + agentID;
            // Deleting every other marker first means restoreAgentID normally finds only the
            // current ID; for example, with agentID 2 and files ".1" and ".2", ".1" is removed.
            String[] names = dir.list();
            if (names != null)
                for (String old : names) {
                    if (old.startsWith("com.pelvaro.mdx.agent.") && !name.equals(old)) // We don't immediately return on detection, in case multiple exist
                        new File(dir, old).delete();
                }
            File file = new File(dir, name);
            // A file that already exists counts as success without being recreated.
            if (!file.exists())
                try {
                    if (!file.createNewFile()) 
                        LoggingPlugin2.getPlugin().Error("MDX-AgentManager", "Failed to save Agent ID, createNewFile failed on " + file.getAbsolutePath());
                	else
                		success = true;
                } catch (IOException e) {
                	LoggingPlugin2.getPlugin().Error("MDX-AgentManager", "Failed to save Agent ID, IOException saving to " + file.getAbsolutePath());
                }
        	else
        		success = true;
        } else
        	LoggingPlugin2.getPlugin().Error("MDX-AgentManager", "Failed to save Agent ID, getFilesDir returned null");
        return success;
    }

    /**
     * Scans the files directory for marker files and activates the agent whose ID the file name
     * carries. It returns false if the directory is null or empty, or if it holds only unknown
     * IDs.
     */
    public static boolean restoreAgentID(Context context) {
    	boolean success = false;
        File dir = context.getFilesDir();
        if (dir != null) {
            // Iterate through any files adhering to this pattern
            String[] names = dir.list();
            if (names != null)
                for (String old : names) 
                    if (old.startsWith("com.pelvaro.mdx.agent.")) {
                    	String savedID = old.substring("com.pelvaro.mdx.agent.".length());
                    	// A suffix that is not a number makes Integer.valueOf throw
                    	// NumberFormatException, which is not caught here.
                    	int newID = Integer.valueOf(savedID);
                        // Intune returns at once, while XM only sets success and keeps scanning,
                        // so an Intune marker wins regardless of the order dir.list returns.
                        if (newID == INTUNE_AGENT) { // We actually do favour Intune over Xen
                            setPlugin(intuneAgent);
                            agentID = newID;
                            LoggingPlugin2.getPlugin().Info("MDX-AgentManager", "Restored Intune agent");
                            return true;
                        } else if (newID == XM_AGENT) {
                        	setPlugin(xmAgent);
                        	agentID = newID;
                            LoggingPlugin2.getPlugin().Info("MDX-AgentManager", "Restored XM agent");
                            success = true;
                        } else
                            LoggingPlugin2.getPlugin().Error("MDX-AgentManager", "Invalid restored agent ID = " + savedID);
                    }
        }
        return success;
    }

	/**
	 * Synchronized on the class; a null plugin is ignored and the current agent stays active.
	 */
	synchronized static public void setPlugin(AgentManager plugin)
	{
		if (plugin!=null)
		{
			plugin.enabled=true;
			activeAgent=plugin;
		}
	}

	// Selects the agent for the given ID and saves the ID if the agent accepts.
    static public boolean setAgent(Context context, int newID, boolean useV3) {
    	boolean success = true;
    	AgentManager agent = newID == XM_AGENT ? xmAgent : intuneAgent;  	
        if (agent == null) {
            LoggingPlugin2.getPlugin().Critical("MDX-AgentManager", "No agent found for " + (newID == XM_AGENT ? "XenMobile" : "Intune"));
            success = false;
        } else if (agent.setAgent(context, useV3)) {
            agentID = newID;
            setPlugin(agent);
            LoggingPlugin2.getPlugin().Info("MDX-AgentManager", "Managing Agent set to " + agent.getName());
            // The result of saveAgentID is ignored, so this method still returns true if the
            // marker file could not be written.
            saveAgentID(context);
        } else
        	success = false;
        return success;
    }
    
    /**
     * Selects an agent, trying Intune first when it is detected and XenMobile otherwise.
     * 
     * @param context
     * @return	true if no agent ID was set before and an agent could be selected.
     */
    static public boolean initialize(Context context) {
    	// A later call, once agentID is set, returns false even when an agent is selected again.
    	boolean success = agentID == 0;
    	// Trace: if Intune is detected and accepts, XM is never tried; if Intune is not detected
    	// or refuses, XM is tried; if XM also refuses, a warning is logged and the result is
    	// false.
    	if ((!isIntuneDetected(context) || !setAgent(context, INTUNE_AGENT, false))
    			&& !setAgent(context, XM_AGENT, false)) {
    		LoggingPlugin2.getPlugin().Warning("MDX-AgentManager", "Not being managed by either XM nor MS");
    		success = false;
    	}
    	return success;
    }
    
    /**
     * The signature check runs only if IntuneUtils.bIntuneFound is already true.
     */
    static public boolean isIntuneDetected(Context context) {
    	return IntuneUtils.bIntuneFound && IntuneUtils.checkSignatures(context);
    }

    // Fetch the active AgentManager
    static public AgentManager getInstance() {
        return activeAgent;
    }
    
    /**
     * Based on agentID rather than the active agent, so after uninstallPlugin this still reports
     * the last chosen ID.
     */
    static public boolean isManagedByXM() {
    	return agentID == XM_AGENT;
    }
    
    static public boolean isManagedByIntune() {
    	return agentID == INTUNE_AGENT;
    }

	public abstract String getVersion();
	public abstract boolean register(Context context);
	public abstract byte[] getPolicies();
	public abstract Bundle getBundle();

}
