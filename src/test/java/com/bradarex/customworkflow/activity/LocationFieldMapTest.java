package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.StandInLogin;
import standin.StandInServer;

/** Job 23: the location field looks addresses up as the user types and shows the picked one's map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationFieldMapTest.PlacesGeocoder.class)
public class LocationFieldMapTest {

    /** The device's geocoder: a name lookup answers with the known places whose first line holds the name. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address place : PLACES) {
                if (found.size() < maxResults && place.getAddressLine(0).toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                    found.add(place);
                }
            }
            return found;
        }
    }

    private StandInServer server;

    @After
    public void tearDown() {
        System.clearProperty(PageListFragment.STATIC_MAP_PROPERTY);
        StandInLogin.stop(server);
    }

    private static Address place(String line, String city, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setAddressLine(1, city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Test
    public void typedAddressIsLookedUpAndThePickedOneShowsItsMap() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
        System.setProperty(PageListFragment.STATIC_MAP_PROPERTY, server.getUrl());
        AppTestSupport.signIn("ann@example.com", "ann-secret");
        PlacesGeocoder.PLACES.clear();
        PlacesGeocoder.PLACES.addAll(Arrays.asList(place("1 Dock Road", "Harbour City", 51.5, -0.1),
                place("2 Mill Lane", "Harbour City", 51.6, -0.2)));
        long workflow = ScreenTestSupport.storeWorkflow("Visit", "f23",
                "{\"pages\":[{\"title\":\"Visit\",\"fields\":[{\"id\":\"where\",\"type\":\"location\",\"label\":\"Where\"}]}]}");
        FormsPageActivity activity = Robolectric.buildActivity(FormsPageActivity.class,
                FormsPageActivity.createIntent(AppTestSupport.context(), FormMode.NEW, workflow, false)).setup().get();
        AppTestSupport.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView() != null);
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView()).getChildAt(0);
        LinearLayout box = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LinearLayout) {
                box = (LinearLayout) content.getChildAt(i);
            }
        }
        AutoCompleteTextView where = (AutoCompleteTextView) box.getChildAt(0);
        ImageView map = (ImageView) box.getChildAt(1);
        LocationAutoCompleteAdapter adapter = (LocationAutoCompleteAdapter) where.getAdapter();

        // A device's Filter hands performFiltering the typed text as a String; Robolectric's Filter
        // shadow passes the view's Editable as is, so the text is given here as a String.
        adapter.getFilter().filter("dock");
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
