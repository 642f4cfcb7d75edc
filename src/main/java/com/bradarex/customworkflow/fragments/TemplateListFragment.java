/*
 * Lists workflow templates from DaoRegistry's content URI through a WorkflowCursorLoader. It shows
 * either all of them or only favorites, depending on the "listFavorite" argument. That one flag
 * chooses the loader ID, the title, the empty-state icon and texts, and the query. createLoader
 * turns the base class's filter text into a LIKE selection sorted by newest server edit first, and
 * onDataLoaded puts the resulting cursor into the adapter. A swipe calls the base class's refresh;
 * reload asks the backend for the matching list on a background task and then stops the refresh
 * spinner.
 */
package com.bradarex.customworkflow.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.backend.BackendState;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.fragments.viewadapters.WorkflowListAdapter;
import com.bradarex.customworkflow.loader.WorkflowCursorLoader;

/**
 * Fragment to show list of templates.
 */
public class TemplateListFragment extends CursorListFragment {

    private ListView listView;
    private WorkflowListAdapter adapter;

    /**
     * Set once in onCreate from the arguments; every mode-dependent getter reads it.
     */
    private boolean favoritesOnly = false;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    @Override
    public void reload() {
        // The backend request runs on the background task. onWorkDone stops the swipe spinner
        // afterwards in both modes.
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doWork(Void... params) {
                if (favoritesOnly) {
                    BackendState.request("favoriteWorkflows");
                } else {
                    BackendState.request("onlyWorkflows");
                }
                return null;
            }

            @Override
            protected void onWorkDone(Void result) {
                super.onWorkDone(result);
                swipeRefresh.setRefreshing(false);
            }
        }.start(10);
    }

    @Override
    protected int getLoaderId() {
        // Separate IDs, 1 for favorites and 0 for all, so the two lists never share a loader.
        return favoritesOnly ? 1 : 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new WorkflowListAdapter(getActivity(), DaoRegistry.getInstance());
        // Missing arguments, or a missing "listFavorite" key, give the full list.
        favoritesOnly = getArguments() != null && getArguments().getBoolean("listFavorite");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) ViewUtils.findView(view, R.id.baseList);
        // The ListView shows the android.R.id.empty view whenever the adapter has no rows.
        listView.setEmptyView(ViewUtils.findView(view, android.R.id.empty));
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeRefresh.setOnRefreshListener(refreshListener);
    }

    @Override
    protected Uri getContentUri() {
        return DaoRegistry.getInstance().getContentUri();
    }

    @Override
    public void onPause() {
        super.onPause();
        swipeRefresh.setOnRefreshListener(null);
    }

    @Override
    protected String getActionBarTitle() {
        return favoritesOnly ? getString(R.string.action_bar_title_favorite)
                : getString(R.string.action_bar_title_templates);
    }

    @Override
    protected Loader<Cursor> createLoader() {
        String selection = null;
        String[] selectionArgs = null;
        // For example, a favorites search for "tax" gives "isFavourite = ? AND ( formTitle LIKE ?
        // OR Workflows.title LIKE ? )" with {"1", "%tax%", "%tax%"}. The filter is bound as an
        // argument, but % or _ typed in it still act as LIKE wildcards.
        if (!TextUtils.isEmpty(filter)) {
            if (favoritesOnly) {
                selection = new StringBuilder().append("isFavourite = ?").append(" AND ( ")
                        .append("formTitle").append(" LIKE ? OR ")
                        .append("Workflows.title").append(" LIKE ? )").toString();
                selectionArgs = new String[]{"1", "%" + filter + "%", "%" + filter + "%"};
            } else {
                selection = new StringBuilder().append("( ").append("formTitle")
                        .append(" LIKE ? OR ").append("Workflows.title").append(" LIKE ? )").toString();
                selectionArgs = new String[]{"%" + filter + "%", "%" + filter + "%"};
            }
        } else if (favoritesOnly) {
            selection = "isFavourite = ?";
            selectionArgs = new String[]{"1"};
        }
        // Rows are sorted by serverEditDate, most recently edited first.
        return new WorkflowCursorLoader(getActivity(),
                DaoRegistry.getInstance().getContentUri(),
                DaoRegistry.getInstance().getProjection(),
                selection,
                selectionArgs, "Workflows.serverEditDate DESC");
    }

    @Override
    protected void onDataLoaded(Cursor cursor) {
        // The new cursor replaces the adapter's current one, and the list redraws from it.
        adapter.swapCursor(cursor);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getEmptyIconResId() {
        // All three empty-state resources switch on the same flag, so the icon, title and
        // description always describe the same list.
        return favoritesOnly ? R.drawable.ico_empty_fav
                : R.drawable.ico_empty_forms;
    }

    @Override
    protected int getEmptyTitleResId() {
        return favoritesOnly ? R.string.empty_title_fav
                : R.string.empty_title_form;
    }

    @Override
    protected int getEmptyDescriptionResId() {
        return favoritesOnly ? R.string.empty_desc_fav
                : R.string.empty_desc_form;
    }
}
