/*
 * Lets the user choose when media data is auto-downloaded: off, Wi-Fi only, or Wi-Fi plus mobile
 * data. Tapping a row stores the choice through AppPreferences and, if the write succeeds, moves
 * the visible checkmark to that row, while the back row hands off to the activity's back handling.
 * Checkmarks are first drawn from the stored value when the view is bound, and row clicks are
 * wired only between onResume and onPause.
 */
package com.bradarex.customworkflow.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.controller.AppPreferences;

public class AutoDownloadMediaDataFragment extends ToolbarFragment {

    private static final Logger LOG = Logger.getLogger(AutoDownloadMediaDataFragment.class);

    private View backButton;
    private View offRow;
    private View wifiRow;
    private View wifiMobileDataRow;

    /**
     * Their visibility mirrors the stored setting; a stored value that matches none of the three
     * strings leaves all of them hidden.
     */
    private View offCheck;
    private View wifiCheck;
    private View wifiMobileDataCheck;

    /**
     * Captured in bindViews and used for every preference read and write.
     */
    private Activity activity;

    public static AutoDownloadMediaDataFragment newInstance() {
        AutoDownloadMediaDataFragment fragment = new AutoDownloadMediaDataFragment();
        return fragment;
    }

    /**
     * Rows are told apart by view id, and each maps to the preference string that is passed to
     * AppPreferences; any other id is ignored.
     */
    private View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.action_bar_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.network_setting_off_row:
                    changeNetworkSetting("networkSettingOff");
                    break;
                case R.id.network_setting_wifi_row:
                    changeNetworkSetting("networkSettingWiFi");
                    break;
                case R.id.network_setting_wifi_and_mobile_data_row:
                    changeNetworkSetting("networkSettingWiFiAndMobileData");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auto_download_media_data_layout, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Must finish the lookups before updateCheckmarks, which reads activity and the check views
     * assigned here.
     */
    private void bindViews(View view) {
        activity = getActivity();
        backButton = ViewUtils.findView(view, R.id.action_bar_back);
        offRow = ViewUtils.findView(view, R.id.network_setting_off_row);
        wifiRow = ViewUtils.findView(view, R.id.network_setting_wifi_row);
        wifiMobileDataRow = ViewUtils.findView(view, R.id.network_setting_wifi_and_mobile_data_row);

        offCheck = ViewUtils.findView(view, R.id.network_setting_off_action_check);
        wifiCheck = ViewUtils.findView(view, R.id.network_setting_wifi_action_check);
        wifiMobileDataCheck = ViewUtils.findView(view, R.id.network_setting_wifi_and_mobile_data_action_check);

        updateCheckmarks();
    }

    /**
     * Passing null detaches the handler from all four views.
     */
    public void setRowClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
        offRow.setOnClickListener(listener);
        wifiRow.setOnClickListener(listener);
        wifiMobileDataRow.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause means taps are handled only while the fragment
        // is resumed.
        setRowClickListener(rowClickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        setRowClickListener(null);
    }

    @Override
    protected int getTitleRes() {
        return R.string.auto_download_media_data_title;
    }

    /**
     * The checkmarks change only after a successful preference write, so a failed write leaves the
     * previous checkmark in place and only logs.
     */
    void changeNetworkSetting(String setting) {
        if (AppPreferences.setAutoDownloadMediaData(activity, setting)) {
            if (setting.equals("networkSettingOff")) {
                offCheck.setVisibility(View.VISIBLE);
            } else {
                offCheck.setVisibility(View.GONE);
            }

            if (setting.equals("networkSettingWiFi")) {
                wifiCheck.setVisibility(View.VISIBLE);
            } else {
                wifiCheck.setVisibility(View.GONE);
            }

            if (setting.equals("networkSettingWiFiAndMobileData")) {
                wifiMobileDataCheck.setVisibility(View.VISIBLE);
            } else {
                wifiMobileDataCheck.setVisibility(View.GONE);
            }
        } else {
            LOG.log("Media transaction network setting", "Failed to change network setting");
        }
    }

    private void updateCheckmarks() {
        // The three string literals must match the ones written by changeNetworkSetting; any other
        // value hides every check.
        String setting = AppPreferences.getAutoDownloadMediaData(activity);

        if (setting.equals("networkSettingOff")) {
            offCheck.setVisibility(View.VISIBLE);
        } else {
            offCheck.setVisibility(View.GONE);
        }

        if (setting.equals("networkSettingWiFi")) {
            wifiCheck.setVisibility(View.VISIBLE);
        } else {
            wifiCheck.setVisibility(View.GONE);
        }

        if (setting.equals("networkSettingWiFiAndMobileData")) {
            wifiMobileDataCheck.setVisibility(View.VISIBLE);
        } else {
            wifiMobileDataCheck.setVisibility(View.GONE);
        }
    }
}
