package com.bradarex.customworkflow.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's started activities; the top one is the last started that has not stopped.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static ActivityStack instance;

    private final List<String> started = new ArrayList<>();
    private Context app;

    /**
     * The one stack, following the Android Application whose callbacks the activities call,
     * whatever context is passed; a new Application (a new process) starts it afresh.
     */
    public static synchronized ActivityStack getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The app's own Application answers itself; the Android Application is its base's.
        if (app instanceof ContextWrapper && ((ContextWrapper) app).getBaseContext() != null) {
            app = ((ContextWrapper) app).getBaseContext().getApplicationContext();
        }
        if (instance == null || instance.app != app) {
            instance = new ActivityStack();
            instance.app = app;
            if (app instanceof Application) {
                ((Application) app).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /**
     * Simple class name of the top activity, or "" when none is started.
     */
    public synchronized String getTopActivityName() {
        return started.isEmpty() ? "" : started.get(started.size() - 1);
    }

    public String getCurrentActivityName() {
        return getTopActivityName();
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        String name = activity.getClass().getSimpleName();
        started.remove(name);
        started.add(name);
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        started.remove(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityStarted(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
