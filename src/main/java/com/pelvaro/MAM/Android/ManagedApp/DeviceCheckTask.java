/*
 * Runs a device and app check through a provider client on a background thread and posts the
 * result Bundle to a Handler on the main thread. The constructor captures the context, handler,
 * reply code and checkMode. doInBackground calls performDeviceCheck, and onPostExecute passes its
 * result to sendResult. resultRef stays null from construction onward, yet sendResult still wraps
 * it, so the receiver always finds a WeakReference in msg.obj.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.lib.MDXProviderClient;
import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.lang.ref.WeakReference;

/**
 * Perform app and device check.
 * <p/>
 * This will communicate with the MDX process and check that device/app details meet security standards defined by the
 * administrator.
 */
public class DeviceCheckTask extends AsyncTask<Bundle, Void, Bundle> {
    /**
     * The given application context.
     */
    private Context appContext;
    /**
     * The reply handler.
     */
    private Handler replyHandler;
    /**
     * Message id of the reply.
     */
    private int replyWhat;

    /**
     * A positive value selects the MAMProviderClient check. Zero or a negative value selects the
     * MDXProviderClient "deviceCheck" query.
     */
    private int checkMode;
    /**
     * Reference passed along with the result.
     */
    private WeakReference<CtxAppLocked> resultRef;

    /**
     * Ctor.
     *
     * @param context given context (not activity)
     * @param replyHandler handler to process reply result
     * @param replyWhat message id to identify message as device-check result
     * @param checkMode decides which provider performs the check
     */
    public DeviceCheckTask(Context context, Handler replyHandler, int replyWhat, int checkMode) {
        this.appContext = context;
        this.replyHandler = replyHandler;
        this.replyWhat = replyWhat;
        this.checkMode = checkMode;
        this.resultRef = null;
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        return performDeviceCheck(params);
    }

    @Override
    protected void onPostExecute(Bundle result) {
        sendResult(result);
    }
    
    protected Bundle performDeviceCheck(Bundle... params) {
        LoggingPlugin.getPlugin().Detail("MDX-DeviceCheck", "Performing device check");
        
        // The MDX path passes both flags as false and hands over the current static
        // ManagedAppHelper.edition as is. AppRefreshTask's path differs: it parses an edition
        // string.
        return (checkMode > 0)?
                MAMProviderClient.deviceCheck(appContext): MDXProviderClient.getAppInfo(appContext, "deviceCheck", false, false, ManagedAppHelper.edition, null);
    }

    protected void sendResult(Bundle result) {
        Message msg = Message.obtain(replyHandler, replyWhat);
        msg.setData(result);
        // msg.obj holds a weak reference to the value of resultRef, which is itself a weak
        // reference. While resultRef is null the outer reference wraps null, so a receiver must
        // unwrap two levels and expect null at either one.
        msg.obj = new WeakReference<WeakReference<CtxAppLocked>>(resultRef);
        replyHandler.sendMessage(msg);
    }
}
