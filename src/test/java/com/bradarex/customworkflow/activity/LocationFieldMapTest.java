package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.fragments.PageListFragment;
import com.bradarex.customworkflow.fragments.viewadapters.LocationAutoCompleteAdapter;
import com.bradarex.customworkflow.start.GeocodingService;
import com.bradarex.customworkflow.start.TypedTextFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInLogin;
import standin.StandInServer;

/** Job 23: the location field looks addresses up as the user types and shows the picked one's map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GeocodingService.class, TypedTextFilter.class})
public class LocationFieldMapTest {

    private StandInServer server;

    @After
    public void tearDown() {
        System.clearProperty(PageListFragment.STATIC_MAP_PROPERTY);
        StandInLogin.stop(server);
    }

    @Test
    public void typedAddressIsLookedUpAndThePickedOneShowsItsMap() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
        System.setProperty(PageListFragment.STATIC_MAP_PROPERTY, server.getUrl());
        AppTestSupport.signIn("ann@example.com", "ann-secret");
        long workflow = ScreenTestSupport.storeWorkflow("Visit", "f23",
                "{\"pages\":[{\"title\":\"Visit\",\"fields\":[{\"id\":\"where\",\"type\":\"location\",\"label\":\"Where\"}]}]}");
        FormsPageActivity activity = Robolectric.buildActivity(FormsPageActivity.class,
                FormsPageActivity.createIntent(AppTestSupport.context(), FormMode.NEW, workflow, false)).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        AppTestSupport.until(() -> fragments.findFragmentById(R.id.fragment_container) != null
                && fragments.findFragmentById(R.id.fragment_container).getView() != null);
        ViewGroup content = (ViewGroup) ((ViewGroup) fragments.findFragmentById(R.id.fragment_container).getView()).getChildAt(0);
        LinearLayout box = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LinearLayout) {
                box = (LinearLayout) content.getChildAt(i);
            }
        }
        AutoCompleteTextView where = (AutoCompleteTextView) box.getChildAt(0);
        ImageView map = (ImageView) box.getChildAt(1);
        LocationAutoCompleteAdapter adapter = (LocationAutoCompleteAdapter) where.getAdapter();

        // Text that matches no address leaves only empty rows, and a tap on one picks nothing.
        where.setText("zzz");
        assertEquals(10, adapter.getCount());
        adapter.getView(0, null, box).performClick();
        assertEquals("zzz", where.getText().toString());
        assertEquals(View.GONE, map.getVisibility());

        where.setText("dock");
        assertEquals(10, adapter.getCount());
        assertEquals("1 Dock Road", adapter.getItem(0).getAddressLine(0));
        assertFalse(adapter.getItem(1).hasLatitude());

        adapter.getView(0, null, box).performClick();
        AppTestSupport.until(() -> map.getVisibility() == View.VISIBLE);
        assertEquals("1 Dock Road, Harbour City", where.getText().toString());
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(600, ((BitmapDrawable) map.getDrawable()).getBitmap().getWidth());
    }
}
