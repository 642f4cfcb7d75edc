package com.bradarex.customworkflow.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;

/**
 * The settings menu: profile, notifications, media auto-download, media submit network and
 * sign-out; each row is passed to the host.
 */
public class SettingsMenuFragment extends BaseFragment {

    /**
     * In row order: profile, notifications, auto-download, submit network, sign out.
     */
    public interface SettingsMenuListener {
        void onProfileSelected();

        void onNotificationsSelected();

        void onAutoDownloadSelected();

        void onSubmitNetworkSelected();

        void onSignOutSelected();
    }

    private SettingsMenuListener listener;

    public static SettingsMenuFragment newInstance() {
        return new SettingsMenuFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof SettingsMenuListener ? (SettingsMenuListener) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int[] titles = {R.string.settings_profile, R.string.settings_notifications,
                R.string.auto_download_media_data_title, R.string.submit_media_data_title, R.string.settings_sign_out};
        for (int i = 0; i < titles.length; i++) {
            TextView row = new TextView(getActivity());
            row.setText(titles[i]);
            row.setPadding(32, 32, 32, 32);
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClicked(index);
                }
            });
            layout.addView(row);
        }
        return layout;
    }

    private void onRowClicked(int index) {
        if (listener == null) {
            return;
        }
        switch (index) {
            case 0:
                listener.onProfileSelected();
                break;
            case 1:
                listener.onNotificationsSelected();
                break;
            case 2:
                listener.onAutoDownloadSelected();
                break;
            case 3:
                listener.onSubmitNetworkSelected();
                break;
            default:
                listener.onSignOutSelected();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof ToolbarFragment.SettingsListener) {
            ((ToolbarFragment.SettingsListener) getActivity()).onTitleResChanged(R.string.settings_title);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
