package com.pelvaro.commons.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.pelvaro.commons.CommonsVersion;
import com.pelvaro.commons.support.asynctasks.LogCollectionResult;
import com.pelvaro.commons.support.asynctasks.LogCollectionTask;
import com.pelvaro.commons.support.feedbackproviders.FeedbackProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibsFeedbackTest {

    @Test
    public void deviceInfoProviderReportsTheDevice() {
        String report = FeedbackProvider.getInstance(RuntimeEnvironment.getApplication()).getDeviceInfo(false);
        assertTrue(report.startsWith("About my device\n"));
        assertTrue(report.contains("\nModel: " + Build.MODEL + "\n"));
        assertTrue(report.contains("\nSDK: " + Build.VERSION.SDK_INT));
        assertTrue(report.contains("\nLarge memory requested: true"));
        assertTrue(report.endsWith("\nLibrary version: " + CommonsVersion.getVersion()));
    }

    /** The job dumps the device log into a file and hands it to the listener on the main thread. */
    @Test
    public void logCollectionHandsTheDeviceLogToTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Log.i("LibsFeedbackTest", "line for the log collection");
        final List<LogCollectionResult> results = new ArrayList<LogCollectionResult>();
        LogCollectionTask task = new LogCollectionTask(context, new LogCollectionTask.LogCollectionListener() {
            @Override
            public void onLogsCollected(LogCollectionResult result) {
                results.add(result);
            }
        });
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
        String log = new String(Files.readAllBytes(new File(results.get(0).getLogFileUri().getPath()).toPath()), "UTF-8");
        assertTrue(log.contains("I/LibsFeedbackTest: line for the log collection"));
    }
}
