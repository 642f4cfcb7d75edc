package com.pelvaro.MAM.Android.ManagedApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.workflows.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The agent reports the device as locked by the administrator. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach other tests.
@Config(application = LockedDeviceTest.LockedDeviceApp.class, instrumentedPackages = "isolated.layer.locked")
public class LockedDeviceTest {

    public static class LockedDeviceApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            AgentHost.install(base, MAMAppInfo.DeviceState.LOCK, "<Policies><WipeDataOnAppLock>false</WipeDataOnAppLock></Policies>");
            super.attachBaseContext(base);
        }
    }

    public static class WrappedActivity extends draleVel.android.app.Activity {
    }

    @Test
    public void resumeUnderALockPolicyLocksTheAppAndShowsTheLockedScreen() {
        assertTrue(ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_DEVICE_LOCKED));

        WrappedActivity activity = Robolectric.buildActivity(WrappedActivity.class).setup().get();

        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(CtxAppLocked.class.getName(), lock.getComponent().getClassName());
        Robolectric.buildActivity(CtxAppLocked.class, lock).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.CITRIX_MAM_GlobalLockAlertMsg),
                shadowOf(dialog).getMessage().toString());
    }
}
