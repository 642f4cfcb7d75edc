package com.pelvaro.MAM.Android.ManagedApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.start.StartApp;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.workflows.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The geofence of the example policy file: on each foreground entry the layer asks the agent where the device is. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: the layer keeps its state in statics, which would reach other tests.
@Config(application = GeofenceTest.FencedApp.class, instrumentedPackages = "isolated.layer.geofence")
public class GeofenceTest {

    public static class FencedApp extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN, Files.readString(Paths.get("stubs/standin/policies-geofence.xml")));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            super.attachBaseContext(base);
        }
    }

    public static class WrappedActivity extends draleVel.android.app.Activity {
    }

    /** The app comes to the front: the activity resumes after more than the layer's grace period in the background. */
    private static ActivityController<WrappedActivity> toFront(ActivityController<WrappedActivity> front) {
        front.pause();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        return front.resume();
    }

    /** Waits for the agent's answer to be applied, then resumes the activity again: the lock's message, or null. */
    private static String nextResume(ActivityController<WrappedActivity> front, String outcome) throws Exception {
        BooleanSupplier applied = () -> ShadowLog.getLogsForTag("MDX-ProcessStateMgr").stream().anyMatch(log -> log.msg.startsWith(outcome));
        AppTestSupport.until(applied);
        assertTrue(applied.getAsBoolean());
        front.pause().resume();
        Intent lock = shadowOf(front.get()).getNextStartedActivity();
        if (lock == null) {
            return null;
        }
        assertEquals(CtxAppLocked.class.getName(), lock.getComponent().getClassName());
        ActivityController<CtxAppLocked> locked = Robolectric.buildActivity(CtxAppLocked.class, lock).setup();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        locked.pause().stop().destroy();
        return message;
    }

    @Test
    public void insideTheFenceTheAppRuns() throws Exception {
        StartApp.locate(RuntimeEnvironment.getApplication(), "51.5101,-0.1340");

        assertNull(nextResume(toFront(Robolectric.buildActivity(WrappedActivity.class).setup()), "Geofence is not breached"));
    }

    @Test
    public void withoutAFixOrOutsideTheFenceTheAppLocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WrappedActivity> front = toFront(Robolectric.buildActivity(WrappedActivity.class).setup());
        assertEquals(app.getString(R.string.CITRIX_MAM_LOCATION_NOT_AVAILABLE), nextResume(front, "Location is not available"));

        // The device gets a fix outside the fence; the app comes to the front again.
        StartApp.locate(app, "50.7192,-1.8808");
        assertEquals(app.getString(R.string.CITRIX_MAM_GEOFENCE_BREACH), nextResume(toFront(front), "Geofence is breached"));
    }
}
