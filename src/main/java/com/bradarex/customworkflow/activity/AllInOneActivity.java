package com.bradarex.customworkflow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.database.EntityState;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.fragments.CursorListFragment;
import com.bradarex.customworkflow.fragments.FormListFragment;
import com.bradarex.customworkflow.fragments.TemplateListFragment;

/**
 * The main screen: the workflow templates (all or favourites), the forms in progress and the
 * submitted forms, one tab each, with a search field and the way to the settings.
 */
public class AllInOneActivity extends BaseActivity implements View.OnClickListener {

    static final String EXTRA_TAB = "tab";
    private static final String FAVORITES = "FAVORITES";

    private String currentTab;
    private EditText searchInput;

    public static void start(Activity activity) {
        launch(activity, createIntent(activity, null));
    }

    public static void start(Activity activity, int flags) {
        Intent intent = createIntent(activity, null);
        citrix.android.content.Intent.setFlags(intent, flags);
        launch(activity, intent);
    }

    public static void start(Activity activity, String tab) {
        launch(activity, createIntent(activity, tab));
    }

    /**
     * tab: an EntityState name; null opens the templates.
     */
    public static Intent createIntent(Context context, String tab) {
        Intent intent = citrix.android.content.Intent.createObject(context, AllInOneActivity.class);
        citrix.android.content.Intent.putExtra(intent, EXTRA_TAB, tab == null ? EntityState.TEMPLATES.toString() : tab);
        citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent createTabIntent(Context context, String tab) {
        return createIntent(context, tab);
    }

    private static void launch(Activity activity, Intent intent) {
        citrix.android.app.Activity.startActivity(activity, intent);
    }

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.all_in_one_activity);
        bindActionBar();
        ViewUtils.findView(this, R.id.tab_templates).setOnClickListener(this);
        ViewUtils.findView(this, R.id.tab_favorites).setOnClickListener(this);
        ViewUtils.findView(this, R.id.tab_in_progress).setOnClickListener(this);
        ViewUtils.findView(this, R.id.tab_submitted).setOnClickListener(this);
        showTab(citrix.android.content.Intent.getStringExtra(getIntent(), EXTRA_TAB));
    }

    @Override
    protected void ctx_onNewIntent(Intent intent) {
        super.ctx_onNewIntent(intent);
        setIntent(intent);
        showTab(citrix.android.content.Intent.getStringExtra(intent, EXTRA_TAB));
    }

    private void bindActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View customView = LayoutInflater.from(this).inflate(R.layout.all_in_one_actionbar, null, false);
        searchInput = ViewUtils.findView(customView, R.id.main_search);
        ViewUtils.findView(customView, R.id.main_settings_button).setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CursorListFragment fragment = getCurrentList();
                if (fragment == null) {
                    return;
                }
                if (s.length() > 0) {
                    fragment.applyFilter(s.toString());
                } else {
                    fragment.clearFilter();
                }
            }
        });
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(customView);
        }
    }

    CursorListFragment getCurrentList() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment instanceof CursorListFragment ? (CursorListFragment) fragment : null;
    }

    String getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the list of the tab; an unknown name shows the templates.
     */
    void showTab(String tab) {
        if (tab == null) {
            tab = EntityState.TEMPLATES.toString();
        }
        if (tab.equals(currentTab)) {
            return;
        }
        Fragment fragment;
        if (EntityState.IN_PROGRESS.toString().equals(tab)) {
            fragment = FormListFragment.newInstance(FormsEntity.FormType.IN_PROGRESS);
        } else if (EntityState.SUBMITTED.toString().equals(tab)) {
            fragment = FormListFragment.newInstance(FormsEntity.FormType.SUBMITTED);
        } else {
            fragment = new TemplateListFragment();
            Bundle args = new Bundle();
            args.putBoolean("listFavorite", FAVORITES.equals(tab));
            fragment.setArguments(args);
            if (!FAVORITES.equals(tab)) {
                tab = EntityState.TEMPLATES.toString();
            }
        }
        currentTab = tab;
        if (searchInput != null && searchInput.length() > 0) {
            searchInput.getText().clear();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_templates:
                showTab(EntityState.TEMPLATES.toString());
                break;
            case R.id.tab_favorites:
                showTab(FAVORITES);
                break;
            case R.id.tab_in_progress:
                showTab(EntityState.IN_PROGRESS.toString());
                break;
            case R.id.tab_submitted:
                showTab(EntityState.SUBMITTED.toString());
                break;
            case R.id.main_settings_button:
                SettingsActivity.start(this);
                break;
        }
    }
}
