package com.bradarex.customworkflow.fragments;

import android.content.Context;

/**
 * A settings sub-screen with its own toolbar; tells its host which title to show.
 */
public abstract class ToolbarFragment extends BaseFragment {

    public interface SettingsListener {
        void onTitleResChanged(int titleRes);

        void onSubtitleResChanged(int subTitleResId);
    }

    private SettingsListener settingsListener;

    protected abstract int getTitleRes();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        settingsListener = context instanceof SettingsListener ? (SettingsListener) context : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (settingsListener != null) {
            settingsListener.onTitleResChanged(getTitleRes());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        settingsListener = null;
    }
}
