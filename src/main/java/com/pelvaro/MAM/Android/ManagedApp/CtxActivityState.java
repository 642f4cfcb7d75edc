package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.content.ComponentName;

/**
 * Per-activity state that the activity hooks keep as the activity's object context.
 */
public class CtxActivityState {

    public enum LifecycleState {
        IN_UNKNOWN, IN_ONCREATE, IN_ONSTART, IN_ONRESUME, IN_ONPAUSE, IN_ONSTOP, IN_ONRESTART, IN_ONDESTROY
    }

    public final Activity activity;
    public ComponentName componentName;
    public String className;
    public String simpleName;
    public LifecycleState state = LifecycleState.IN_UNKNOWN;
    public int id;
    public long onResumeTime;
    public int onResumeExecuteCount;
    public boolean bExecute;
    public boolean bStolen;
    public boolean bLocked;
    public boolean bExempted;
    public boolean bExported;
    public boolean bLauncher;
    public boolean bFinishStolenActivityNextStart;

    public CtxActivityState(Activity activity) {
        this.activity = activity;
    }
}
