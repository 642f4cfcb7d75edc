package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradarex.customworkflow.utils.EntityTypeChecker;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.workflows.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** JOBS 25: "Send logs" in the settings menu collects the device log and mails it. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach the screen tests beside it.
@Config(application = CtxProxyApp.class, instrumentedPackages = "isolated.layer.sendlogs")
public class SendLogsTest {

    @Test
    public void withoutLogcatTheCollectionFailsAndNoMailIsSent() {
        // The layer keeps the screen locked under test, so the item is chosen below the screen.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).create().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_logs)));
        ShadowLooper.idleMainLooper();

        File logs = new File(EntityTypeChecker.getLogDirectory(activity));
        assertTrue(logs.isDirectory());
        assertFalse(new File(logs, "logfile.txt").exists());
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_SEND_MULTIPLE, started.getAction());
        }
    }
}
