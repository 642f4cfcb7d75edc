package com.bradarex.customworkflow.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.encryption.EncryptedPathUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The start walked with two forms: one closed (kept, opened again, then submitted with its drawing
 * and signatures) and one the server refuses; the mistakes: Done on a blank signature pad, back at
 * the submit prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.Device.class, instrumentedPackages = "isolated.forms")
public class StartFormsTest {

    private static final String STEPS = "\n\npull\nDamage report\nPlace=Pier 7\nOpen\ndraw\nSave\n"
            + "Open\nDone\nOpen\ndraw\ndraw\nDone\nOpen\ndraw\ndraw\nDone\nback\nNO\n"
            + "In progress\nDamage report\nSUBMIT\nYES, SUBMIT\nYES\n"
            + "Workflows\nExpense claim\nAmount=twelve\nSUBMIT\nback\nSUBMIT\nYES, SUBMIT\nYES\nsubmit_upload_error\nquit\n";

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void closedFormIsKeptReopenedAndSubmittedWithItsFilesAndARefusalShowsItsReason() throws Exception {
        List<String> screens = new StartApp().walk(new BufferedReader(new StringReader(STEPS)));
        String walk = String.join("\n", screens);
        assertTrue(walk, walk.matches("(?s).*\nAllInOneActivity[^\n]*\"Damage report\" \"Pier 7\" \"In progress\".*"
                + "\nFormsPageActivity[^\n]*Pier 7[^\n]*inspector-[^\n]*owner-.*"));
        assertTrue(walk, screens.get(screens.size() - 1).endsWith("\"The server refused the form. (13040)\" [CLOSE] [RETRY]"));

        JsonArray submissions = JsonParser.parseString(StartApp.server().get("submissions")).getAsJsonArray();
        assertEquals(walk, 1, submissions.size());
        JsonObject values = submissions.get(0).getAsJsonObject().getAsJsonObject("fieldValues");
        int files = 0;
        for (JsonElement e : JsonParser.parseString(StartApp.server().get("items")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            for (String field : new String[]{"sketch", "inspector", "owner"}) {
                if (item.get("Name").getAsString().equals(values.get(field).getAsString())) {
                    // Stored encrypted on the device, read back plain through the app as the server holds it.
                    String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), values.get(field).getAsString()).getPath();
                    assertFalse(new File(path).exists());
                    assertTrue(new File(StoragePaths.getEncryptedFilesPath() + path).isFile());
                    ByteArrayOutputStream plain = new ByteArrayOutputStream();
                    try (InputStream in = EncryptedPathUtils.open(path)) {
                        in.transferTo(plain);
                    }
                    assertEquals(item.get("Content").getAsString(), plain.toString(StandardCharsets.ISO_8859_1.name()));
                    files++;
                }
            }
        }
        assertEquals(3, files);
        assertFalse(values.get("inspector").equals(values.get("owner")));
    }
}
