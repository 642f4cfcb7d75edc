package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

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
import java.nio.file.Files;
import java.util.ArrayList;

/** JOBS 25: "Send logs" in the settings menu collects the device log and mails it. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach the screen tests beside it.
@Config(application = CtxProxyApp.class, instrumentedPackages = "isolated.layer.sendlogs")
public class SendLogsTest {

    @Test
    public void theMailCarriesTheDeviceLog() throws Exception {
        // The layer keeps the screen locked under test, so the item is chosen below the screen.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).create().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Log.i("SendLogsTest", "line for the send-logs mail");

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_logs)));
        ShadowLooper.idleMainLooper();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_SEND_MULTIPLE.equals(mail.getAction())) {
            mail = shadowOf(activity).getNextStartedActivity();
        }
        ArrayList<Uri> attachments = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, attachments.size());
        assertTrue(attachments.get(0).getPath().endsWith("/logfile.txt"));
        File logFile = new File(EntityTypeChecker.getLogDirectory(activity), "logfile.txt");
        String log = new String(Files.readAllBytes(logFile.toPath()), "UTF-8");
        assertTrue(log.contains("I/SendLogsTest: line for the send-logs mail"));
    }
}
