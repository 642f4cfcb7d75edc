package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.controller.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps the menu row at the index: profile, notifications, auto-download, submit network, sign out. */
    private void openRow(int index) {
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.fragment_container);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(index).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void autoDownloadSettingIsStoredAndChecked() {
        openRow(2);
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_settings);
        assertEquals(activity.getString(R.string.auto_download_media_data_title), title.getText().toString());

        activity.findViewById(R.id.network_setting_wifi_row).performClick();
        assertEquals("networkSettingWiFi", AppPreferences.getAutoDownloadMediaData(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_setting_wifi_action_check).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.network_setting_off_action_check).getVisibility());

        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        openRow(3);
        activity.findViewById(R.id.network_setting_wifi_and_mobile_data_row).performClick();
        assertEquals("networkSettingWiFiAndMobileData", AppPreferences.getSubmitMediaData(activity));
    }

    @Test
    public void turnedScreenShowsOneMenu() {
        ActivityController<SettingsActivity> turned = Robolectric.buildActivity(SettingsActivity.class).setup().recreate();
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void notificationSwitchesChangeTheConfirmations() {
        openRow(1);
        CheckBox askSubmit = activity.findViewById(R.id.ask_before_submit_check);
        boolean before = AppPreferences.getAskBeforeSubmit(activity);
        assertEquals(before, askSubmit.isChecked());
        askSubmit.performClick();
        assertEquals(!before, AppPreferences.getAskBeforeSubmit(activity));
        assertTrue(activity.findViewById(R.id.ask_before_delete_check).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
