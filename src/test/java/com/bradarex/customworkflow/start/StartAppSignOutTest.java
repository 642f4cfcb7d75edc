package com.bradarex.customworkflow.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

/** The start walked by ann, who submits a form and signs out in Settings, then by bo, with push messages for both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.Device.class, instrumentedPackages = "isolated.signout")
public class StartAppSignOutTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void theNextUserSeesOnlyTheirOwnFormsAndMessages() throws Exception {
        String steps = "\n\npull\nSite inspection\nSite name=Pier 4\nSUBMIT\n\n\nmain_settings_button\nSign out\n"
                + "bo@example.com\nbo-secret\nSubmitted\n"
                + "push type=TemplateWithFormPublished userId=u1 accountId=a1 templateId=t1 formId=f1\n"
                + "push type=TemplateWithFormPublished userId=u2 accountId=a1 templateId=t2 formId=f2\nquit\n";
        List<String> screens = new StartApp().walk(new BufferedReader(new StringReader(steps)));
        String walk = String.join("\n", screens);
        assertTrue(walk, walk.matches("(?s).*\nAllInOneActivity[^\n]*\"Pier 4\" [^\n]*\"Submitted\".*\nSettingsActivity.*"));
        String last = screens.get(screens.size() - 1);
        assertTrue(walk, last.startsWith("AllInOneActivity") && last.contains("\"No forms\"") && !last.contains("Pier 4"));
        assertTrue(walk, last.endsWith("| window: [New form for Expense claim]"));
        // The token the device had before the first sign-in is registered for bo alone.
        JsonArray registrations = JsonParser.parseString(StartApp.server().get("registrations")).getAsJsonArray();
        assertEquals(walk, 1, registrations.size());
        assertEquals("device-token-1", registrations.get(0).getAsJsonObject().get("token").getAsString());
        assertEquals("[{\"userId\":\"u2\",\"accountId\":\"a1\"}]", registrations.get(0).getAsJsonObject().get("registeredUsers").toString());
    }
}
