package com.bradarex.customworkflow.backend;

import static com.bradarex.customworkflow.AppTestSupport.context;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.provider.ProviderConstants;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** JOBS 9: a template sync fills the provider's workflow list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class BackendStateTest {
    @Rule
    public final AppTestSupport.SignedIn session = new AppTestSupport.SignedIn();

    private List<String> listed() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = context().getContentResolver().query(Uri.parse(ProviderConstants.BASE_URI + "/workflowsForms"),
                new String[]{"title", "formTitle"}, null, null, "title")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(cursor.getColumnIndex("title")) + "/"
                        + cursor.getString(cursor.getColumnIndex("formTitle")));
            }
        }
        return rows;
    }

    @Test
    public void templateSyncFillsTheProvider() {
        BackendState.request("favoriteWorkflows");
        assertEquals("[Site inspection/Site inspection]", listed().toString());

        BackendState.request("onlyWorkflows");
        assertEquals("[Crane photos/Crane photos, Damage report/Damage report, Expense claim/Expense claim, Old survey/Expense claim, "
                + "Pier photos/Pier photos, Pier sketch/Pier sketch, Site inspection/Site inspection]",
                listed().toString());
    }
}
