package com.pelvaro.mdx.policy.session;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.mdx.plugins.AgentManager;

import java.lang.ref.WeakReference;

/**
 * Asks the agent whether the session is still valid and replies to the handler with message
 * replyWhat: arg1 0 for a valid session, 1 otherwise, obj a weak reference to the activity.
 */
public class SessionCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final WeakReference<Activity> activityRef;
    private final Context appContext;
    private final Handler replyHandler;
    private final int replyWhat;

    public SessionCheckTask(Activity activity, Handler replyHandler, int replyWhat) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.appContext = activity.getApplicationContext();
        this.replyHandler = replyHandler;
        this.replyWhat = replyWhat;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return AgentManager.getInstance().isSessionValid(appContext);
    }

    @Override
    protected void onPostExecute(Boolean valid) {
        Message msg = Message.obtain(replyHandler, replyWhat, valid ? 0 : 1, 0, activityRef);
        replyHandler.sendMessage(msg);
    }
}
