package com.bradarex.customworkflow.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.activity.BaseActivity;
import com.bradarex.customworkflow.asynctasks.UpsyncManager;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.fragments.viewadapters.FormListAdapter;

/**
 * The in-progress or the submitted forms list; pull to refresh retries the pending uploads.
 */
public class FormListFragment extends CursorListFragment {

    private FormListAdapter adapter;
    private FormsEntity.FormType formType;

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    public static FormListFragment newInstance(FormsEntity.FormType formType) {
        FormListFragment fragment = new FormListFragment();
        Bundle args = new Bundle();
        args.putString("formType", formType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formType = FormsEntity.FormType.valueOf(getArguments().getString("formType"));
        adapter = new FormListAdapter((BaseActivity) getActivity(), formType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) ViewUtils.findView(view, R.id.baseList);
        listView.setEmptyView(ViewUtils.findView(view, android.R.id.empty));
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeRefresh.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        swipeRefresh.setOnRefreshListener(null);
    }

    @Override
    public void reload() {
        UpsyncManager.getInstance().startUpsync(getActivity().getApplicationContext());
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected int getLoaderId() {
        return formType == FormsEntity.FormType.IN_PROGRESS ? 2 : 3;
    }

    @Override
    protected Uri getContentUri() {
        return EntityDao.getInstance().getContentUri();
    }

    @Override
    protected String getActionBarTitle() {
        return getString(formType == FormsEntity.FormType.IN_PROGRESS ? R.string.tab_in_progress : R.string.tab_submitted);
    }

    /**
     * Forms of this list's type that are not marked for deletion, matching the filter on title or
     * description; the last edited first.
     */
    @Override
    protected Loader<Cursor> createLoader() {
        String selection = "formType = ? AND markedForDelete = 0";
        String[] args = new String[]{String.valueOf(formType.getValue())};
        if (filter != null && !filter.isEmpty()) {
            selection += " AND ( title LIKE ? OR description LIKE ? )";
            args = new String[]{args[0], "%" + filter + "%", "%" + filter + "%"};
        }
        return new CursorLoader(getActivity(), getContentUri(), null, selection, args, "localEditDate DESC");
    }

    @Override
    protected void onDataLoaded(Cursor cursor) {
        adapter.swapCursor(cursor);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getEmptyIconResId() {
        return R.drawable.ico_empty_forms;
    }

    @Override
    protected int getEmptyTitleResId() {
        return R.string.empty_title_forms_list;
    }

    @Override
    protected int getEmptyDescriptionResId() {
        return R.string.empty_desc_forms_list;
    }
}
