/*
 * Lets the user choose whether media is submitted over Wi-Fi only or over Wi-Fi and mobile data.
 * The choice is stored through AppPreferences under one of two string values, and a check mark is
 * shown next to the row that matches. Views are bound, and the stored value is read, when the view
 * is created. Row and back listeners are attached in onResume and removed in onPause.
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

public class SubmitMediaDataFragment extends ToolbarFragment {

	private static final Logger logger = Logger
			.getLogger(SubmitMediaDataFragment.class);

	private Activity activity;
	private View backButton;
	private View wifiRow;
	private View wifiAndMobileDataRow;
	private View wifiCheck;
	private View wifiAndMobileDataCheck;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.action_bar_back:
				getActivity().onBackPressed();
				break;
			case R.id.network_setting_wifi_row:
				updateNetworkSetting("networkSettingWiFi");
				break;
			case R.id.network_setting_wifi_and_mobile_data_row:
				updateNetworkSetting("networkSettingWiFiAndMobileData");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns a new instance of this fragment.
	 */
	public static SubmitMediaDataFragment newInstance() {
		return new SubmitMediaDataFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.submit_media_data_layout, container, false);
		bindViews(rootView);
		return rootView;
	}

	private void bindViews(View rootView) {
		activity = getActivity();
		backButton = ViewUtils.findView(rootView, R.id.action_bar_back);
		wifiRow = ViewUtils.findView(rootView, R.id.network_setting_wifi_row);
		wifiAndMobileDataRow = ViewUtils.findView(rootView, R.id.network_setting_wifi_and_mobile_data_row);
		wifiCheck = ViewUtils.findView(rootView, R.id.network_setting_wifi_action_check);
		wifiAndMobileDataCheck = ViewUtils.findView(rootView, R.id.network_setting_wifi_and_mobile_data_action_check);
		// Sets the check marks from the stored preference as soon as the views exist. If the
		// stored value matches neither option, both check marks stay hidden.
		refreshNetworkSettingState();
	}

	/**
	 * Passing null detaches all three listeners, which onPause relies on.
	 */
	public void setClickListeners(View.OnClickListener clickListener) {
		backButton.setOnClickListener(clickListener);
		wifiRow.setOnClickListener(clickListener);
		wifiAndMobileDataRow.setOnClickListener(clickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		setClickListeners(this.clickListener);
	}

	@Override
	protected int getTitleRes() {
		return R.string.submit_media_data_title;
	}

	@Override
	public void onPause() {
		super.onPause();
		setClickListeners(null);
	}

	void updateNetworkSetting(String value) {
		// A failed save is only logged; the check marks below still follow the tapped value.
		if (!AppPreferences.setSubmitMediaData(getActivity(), value)) {
			logger.error("Media transaction network setting", "Failed to change network setting");
		}

		// At most one check mark is visible. Tapping the Wi-Fi row shows wifiCheck and hides
		// wifiAndMobileDataCheck, and the other row does the reverse.
		if (value.equals("networkSettingWiFi")) {
			wifiCheck.setVisibility(View.VISIBLE);
		} else {
			wifiCheck.setVisibility(View.GONE);
		}

		if (value.equals("networkSettingWiFiAndMobileData")) {
			wifiAndMobileDataCheck.setVisibility(View.VISIBLE);
		} else {
			wifiAndMobileDataCheck.setVisibility(View.GONE);
		}
	}

	private void refreshNetworkSettingState() {
		// Applies the same visibility rules as updateNetworkSetting, but to the stored value
		// instead of a tapped one.
		String value = AppPreferences.getSubmitMediaData(activity);
		if (value.equals("networkSettingWiFi")) {
			wifiCheck.setVisibility(View.VISIBLE);
		} else {
			wifiCheck.setVisibility(View.GONE);
		}

		if (value.equals("networkSettingWiFiAndMobileData")) {
			wifiAndMobileDataCheck.setVisibility(View.VISIBLE);
		} else {
			wifiAndMobileDataCheck.setVisibility(View.GONE);
		}
	}
}
