package com.bradarex.customworkflow.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The README's start, walked with its default steps: launcher, web login, templates, a form submitted, the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.Device.class, instrumentedPackages = "isolated.start", shadows = {ShadowScriptWebView.class, Microphone.class, VideoDecoder.class,
        GeocodingService.class, TypedTextFilter.class, ServiceProcesses.class, ResultCallers.class})
public class StartAppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void walksFromTheLauncherToASubmittedForm() throws Exception {
        List<String> screens = new StartApp().walk(null);
        String walk = String.join("\n", screens);
        assertTrue(walk, screens.get(0).matches("web page http://127\\.0\\.0\\.1:\\d+/oauth/authorize: Sign in.*"));
        assertTrue(walk, screens.get(2).endsWith("/oauthcomplete.aspx: Signed in."));
        assertTrue(walk, walk.matches("(?s).*\nAllInOneActivity[^\n]*\"Site inspection\".*\nFormsPageActivity[^\n]*Pier 4.*"));
        String last = screens.get(screens.size() - 1);
        assertTrue(walk, last.startsWith("AllInOneActivity") && last.contains("\"Site inspection\" \"Pier 4\""));
        assertEquals(walk, 1, com.google.gson.JsonParser.parseString(StartApp.server().get("submissions")).getAsJsonArray().size());
    }
}
