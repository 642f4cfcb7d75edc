package com.bradarex.customworkflow.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bradarex.customworkflow.AppTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The README's start walked with the device's location: the Site inspection's submission carries the address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.Device.class, instrumentedPackages = "isolated.location", shadows = {ShadowScriptWebView.class, Microphone.class,
        VideoDecoder.class, GeocodingService.class, TypedTextFilter.class})
public class StartLocationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(StartApp.LOCATION);
        StartApp.stopServer();
    }

    /** Walks the default steps with a fresh app; the submission the server kept last. */
    private static JsonObject submitted() throws Exception {
        AppTestSupport.freshApp();
        new StartApp().walk(null);
        JsonArray submissions = JsonParser.parseString(StartApp.server().get("submissions")).getAsJsonArray();
        return submissions.get(submissions.size() - 1).getAsJsonObject();
    }

    @Test
    public void aSiteInspectionSubmittedWithAFixCarriesItsAddress() throws Exception {
        System.setProperty(StartApp.LOCATION, "51.5101,-0.1340");
        JsonObject location = submitted().getAsJsonObject("autoValues").getAsJsonObject("locationValue");
        assertEquals("2 Mill Lane, Harbour City", location.get("userEntry").getAsString());
        assertEquals(51.5101, location.get("latitude").getAsDouble(), 0);
    }

    @Test
    public void withoutAFixTheFormGoesWithoutTheLocation() throws Exception {
        System.clearProperty(StartApp.LOCATION);
        JsonObject submission = submitted();
        assertEquals("Site inspection", submission.get("title").getAsString());
        assertFalse(submission.has("autoValues") && !submission.get("autoValues").isJsonNull());
    }
}
