package com.bradarex.customworkflow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The app's Application. The layer's proxy application creates it from the manifest meta-data
 * com.pelvaro.mdx.application.classname, or Android does when it is named directly.
 */
public class SecureForm extends draleVel.android.app.Application {

    private static SecureForm instance;
    private static volatile boolean loggedIn;
    // A new process checks the device status on the first resumed screen.
    private static volatile boolean deviceStatusCheckPending = true;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void ctx_onCreate() {
        super.ctx_onCreate();
        AppConfig.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Back from the background, the next screen checks the device status again.
                if (--started == 0) {
                    deviceStatusCheckPending = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
    }

    public static SecureForm getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context a() {
        return instance;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static boolean isDeviceStatusCheckPending() {
        return deviceStatusCheckPending;
    }

    public static void setDeviceStatusCheckPending(boolean value) {
        deviceStatusCheckPending = value;
    }
}
