/*
 * Runs a recurring background poll on a Handler. Message code 1 starts a DeviceCheckTask on the
 * shared thread pool and posts the next poll. Message code 0 passes a result Bundle to
 * processBundle, which applies it to process state, saves global state and may lock the app. The
 * poll delay comes from ManagementPlugin2's last-poll and first-launch-of-day timestamps.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.util.Calendar;

public class BackgroundPollHandler extends Handler
{
    Context context;
    /**
     * Static, so every instance shares it: each constructor overwrites it with the provider's
     * version, and each DeviceCheckTask receives that value.
     */
    protected static int providerVersion = 0;

    public BackgroundPollHandler(Context context)
    {
        this.context = context;
        providerVersion = MAMProviderClient.getVersion(context);
    }

    @Override
    public void handleMessage(Message msg)
    {
            // Messages are acted on only while isAppActive() returns true; otherwise they are
            // dropped.
            if (ProcessStateManager.isAppActive())
            {
                switch (msg.what)
                {
                    case 0:
                        processBundle(this.context, msg.getData());
                        break;
                    case 1:
                        startPollTask(msg.getData());
                        // startPollTask has just stored now as the last poll, so unless a new day
                        // has begun, schedulePoll sees a delta near zero and waits almost a full
                        // interval.
                        schedulePoll(Calendar.getInstance().getTimeInMillis());
                        break;


                    default:
                        LoggingPlugin2.getPlugin().Critical("MDX-Process", "Cannot handle unknown message code, " + msg.what);
                        break;
                }
            }
            else
            {
                LoggingPlugin2.getPlugin().Info("MDX-Process", "Background: ignoring message = " + msg.what);
            }
    }

    private DeviceCheckTask startPollTask(Bundle inputArgs)
    {
        DeviceCheckTask task = new DeviceCheckTask(this.context, this, 0, providerVersion);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bundle[] {inputArgs});

        ManagementPlugin2.setLastActivePoll(System.currentTimeMillis());
        return task;
    }


    public void schedulePoll(long currentTime)
    {
        long pollInterval = AppPolicyState.getPollInterval();

        long lastPollTime = ManagementPlugin2.getLastActivePoll();

        // Whole days since the epoch, because 86400000 ms is 24 hours; a larger day than the
        // stored first launch's day means a new day has started.
        long currentLocalDay = currentTime / 86400000L;

        long firstLocalDay = ManagementPlugin2.getFirstLaunchOfDay() / 86400000L;

        if (currentLocalDay - firstLocalDay > 0L)
        {
            // first poll of a new day runs almost immediately
            sendPollDelayed(500L);

            ManagementPlugin2.setFirstLaunchOfDay(currentTime);
        }
        else
        {
            // Example: interval 3,600,000 and now 10,000,000. A last poll at 4,000,000 gives delta
            // 6,000,000, which exceeds the interval, so the poll runs in 500 ms. A last poll at
            // 8,000,000 gives delta 2,000,000, so the wait is 1,600,000 ms.
            long delta = currentTime - lastPollTime;
            if (delta > pollInterval)
            {
                sendPollDelayed(500L);
            }
            else
            {
                sendPollDelayed(pollInterval - delta);
            }
        }
    }

    public void cancelPoll()
    {
        removeMessages(1);
    }


    protected static void processBundle(Context context, Bundle result)
    {
        // A null or empty bundle, or one with neither a Policies nor an OPT_IN_PROFILE_ID key, is
        // reported as an IPC failure instead of applied as a state update.
        if (result == null || result.size() == 0 ||
                (!result.containsKey("Policies") && !result.containsKey("OPT_IN_PROFILE_ID")))
        {
            ManagementPlugin2.worxHomeIPCFailure();
        }
        else
        {
            ProcessStateManager.handleStateUpdate(context, result, "MDX-Process");
        }

        // Runs on both paths, so global state is saved after a failure as well.
        AppStateContentProvider.saveGlobalState(context);

        // Locks only when enforcement is on and the policy state reports an error; a
        // NoClassDefFoundError from the lock class is logged and not rethrown.
        if (ComponentTracker.enforced &&
                AppPolicyState.getInstance().getPolicyError(context) != null)
        {
            try
            {
                CtxAppLocked.lockApp(context);
            }
            catch (NoClassDefFoundError ex)
            {
                LoggingPlugin2.getPlugin().Critical("MDX-Process", "Failed to lock application.", (Throwable) ex);
            }
        }
    }

    protected void sendPollDelayed(long delay)
    {
        Message msg = Message.obtain(this, 1);
        // Clearing queued code-1 messages first means a reschedule replaces the pending poll
        // instead of adding a second one.
        removeMessages(1);
        sendMessageDelayed(msg, delay);
    }
}
