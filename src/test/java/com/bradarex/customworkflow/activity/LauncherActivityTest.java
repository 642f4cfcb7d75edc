package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradarex.customworkflow.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInLogin;
import standin.StandInServer;

/** The app's start: with a signed-in account the launcher opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
    }

    @After
    public void tearDown() {
        StandInLogin.stop(server);
    }

    @Test
    public void signedInAccountOpensTheMainScreen() throws Exception {
        AppTestSupport.signIn("ann@example.com", "ann-secret");
        final LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppTestSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AllInOneActivity.class.getName(), next.getComponent().getClassName());
    }
}
