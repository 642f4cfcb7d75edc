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
@Config(application = com.bradarex.customworkflow.SecureForm.class, // TEMP
 instrumentedPackages = "isolated.start")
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
        assertTrue(walk, screens.get(0).startsWith("LoginActivity"));
        assertTrue(walk, walk.contains("AllInOneActivity") && walk.contains("Site inspection"));
        assertTrue(walk, walk.contains("FormsPageActivity"));
        String last = screens.get(screens.size() - 1);
        assertTrue(walk, last.startsWith("AllInOneActivity") && last.contains("Site inspection"));
        assertEquals(walk, 1, com.google.gson.JsonParser.parseString(StartApp.server().get("submissions")).getAsJsonArray().size());
    }
}
