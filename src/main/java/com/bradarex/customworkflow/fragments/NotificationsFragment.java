package com.bradarex.customworkflow.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.controller.AppPreferences;

/**
 * The confirmation prompts: ask before submitting and ask before deleting a form.
 */
public class NotificationsFragment extends ToolbarFragment {

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        CheckBox askSubmit = new CheckBox(getActivity());
        askSubmit.setId(R.id.ask_before_submit_check);
        askSubmit.setText(R.string.ask_before_submit);
        askSubmit.setChecked(AppPreferences.getAskBeforeSubmit(getActivity()));
        askSubmit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                AppPreferences.setAskBeforeSubmit(getActivity(), checked);
            }
        });
        CheckBox askDelete = new CheckBox(getActivity());
        askDelete.setId(R.id.ask_before_delete_check);
        askDelete.setText(R.string.ask_before_delete);
        askDelete.setChecked(AppPreferences.getAskBeforeDelete(getActivity()));
        askDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                AppPreferences.setAskBeforeDelete(getActivity(), checked);
            }
        });
        layout.addView(askSubmit);
        layout.addView(askDelete);
        return layout;
    }

    @Override
    protected int getTitleRes() {
        return R.string.settings_notifications;
    }
}
