package com.pelvaro.MAM.Android.ManagedApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.agentstandin.AgentStandInProvider;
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

import java.io.File;
import java.io.FileOutputStream;

/** The person removes the management agent's app: the system's broadcast reaches the manifest's PackageReceiver. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach other tests.
@Config(application = AgentRemovalTest.ManagedApp.class, instrumentedPackages = "isolated.layer.removal")
public class AgentRemovalTest {

    public static class ManagedApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN, "<Policies><CutAndCopy>Blocked</CutAndCopy></Policies>");
            super.attachBaseContext(base);
        }
    }

    public static class WrappedActivity extends draleVel.android.app.Activity {
    }

    private static File userData() throws Exception {
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "form.db");
        new FileOutputStream(data).close();
        return data;
    }

    @Test
    public void removingTheAgentWipesTheDataAndTheNextStartAsksForTheAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File data = userData();

        AgentHost.remove(app);

        assertFalse(data.exists());
        assertTrue(ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_DATA_IS_WIPED));
        WrappedActivity activity = Robolectric.buildActivity(WrappedActivity.class).setup().get();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(CtxAppLocked.class.getName(), lock.getComponent().getClassName());
        Robolectric.buildActivity(CtxAppLocked.class, lock).setup();
        assertEquals(app.getString(R.string.CITRIX_MAM_WORXHOME_INSTALL_PLAY_STORE_REQUIRED),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anUpdateOfTheAgentLeavesTheData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File data = userData();

        // An update: the old package's removal is broadcast while the new one is installed.
        AgentHost.systemBroadcast(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", AgentStandInProvider.PACKAGE, null))
                .putExtra(Intent.EXTRA_REPLACING, true));

        assertTrue(data.exists());
        assertFalse(ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_DATA_IS_WIPED));
    }
}
