package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.lib.MDXProviderClient;

public class AppRefreshTask extends AsyncTask<Bundle, Void, Bundle> {

    private Handler replyHandler;
    private int replyWhat;
    private Context appContext;
    private int appInfoMode;

    public AppRefreshTask(Context context, Handler replyHandler, int replyWhat, int appInfoMode) {
        this.appContext = context;
        this.replyHandler = replyHandler;
        this.replyWhat = replyWhat;
        this.appInfoMode = appInfoMode;
    }
    
    @Override
    protected Bundle doInBackground(Bundle... params) {
        return runAppRefresh(params);
    }

    @Override
    protected void onPostExecute(Bundle result) {
        sendRefreshResult(result);
    }
    
    /**
     * Performs actual refresh to receive app state update, including Edition.
     *
     * @param appInfoMode decides version of appRefresh/getAppInfo method
     * @param appContext given context
     * @param customerLogging customer logging
     * @param autoHttpProxy auto http proxy
     * @param edition edition name
     * @return response to refresh
     */
    static public Bundle fetchAppInfo(int appInfoMode, Context appContext, boolean customerLogging, boolean autoHttpProxy, String edition) {
        return ((appInfoMode > 0 )?
                MAMProviderClient.getAppInfo( appContext, customerLogging, autoHttpProxy, edition) : 
                MDXProviderClient.getAppInfo( appContext, "appRefresh", customerLogging, autoHttpProxy, ManagedAppHelper.EditionType.parseEditionLegacy(edition), null));
    }

    /**
     * Performs actual refresh to receive app state update, including Edition.
     *
     * @param params customer logging
     * @return response to refresh
     */
    protected Bundle runAppRefresh(Bundle... params) {
        Bundle result = null;
        for (Bundle p : params) {
            String edition = ManagedAppHelper.edition.name();
            boolean customerLogging = false;
            boolean autoHttpProxy = false;
            if (p != null) {
            	customerLogging = p.getBoolean("a");
            	autoHttpProxy = p.getBoolean("b");
                edition = p.getString("c");
            }
            result = fetchAppInfo(appInfoMode, appContext, customerLogging, autoHttpProxy, edition);
        }
        return result;
    }

    /**
     * Sends async result for refresh operation.
     *
     * @param result refresh result
     */
    protected void sendRefreshResult(Bundle result) {
        Message msg = Message.obtain(replyHandler, replyWhat);
        msg.setData(result);
        replyHandler.sendMessage(msg);
    }
}
