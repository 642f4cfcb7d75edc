package com.bradarex.customworkflow.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;

/**
 * Shows the signed-in account: user name and domain.
 */
public class ProfileFragment extends ToolbarFragment {

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        Account account = AccountSession.getInstance().getAccount();
        TextView user = new TextView(getActivity());
        TextView domain = new TextView(getActivity());
        if (account != null) {
            user.setText(account.getUsername());
            domain.setText(account.getDomain());
        }
        layout.addView(user);
        layout.addView(domain);
        return layout;
    }

    @Override
    protected int getTitleRes() {
        return R.string.settings_profile;
    }
}
