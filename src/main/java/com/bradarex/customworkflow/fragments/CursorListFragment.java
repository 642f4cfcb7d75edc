/*
 * Base for list screens fed by a cursor loader that reloads whenever its content URI changes. The
 * observer is created in onCreate, registered on getContentUri in onResume along with a loader
 * restart, and unregistered in onPause, so changes are watched only while resumed. Loader results
 * go through handleLoadFinished to the subclass's onDataLoaded, with null on reset. View setup
 * fills the empty-state views and the custom action bar title from subclass values, and filter
 * changes restart the loader so that createLoader runs again.
 */
package com.bradarex.customworkflow.fragments;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.commons.database.ContentUriObserver;
import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.uicomponents.utility.NetworkUtils;
import com.pelvaro.workflows.android.R;
import com.google.common.base.Objects;
import com.bradarex.customworkflow.activity.BaseActivity;
import com.bradarex.customworkflow.utils.NetworkAlertUtils;

public abstract class CursorListFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks {

    /**
     * Created once per fragment in onCreate and re-registered on each resume.
     */
    protected ContentChangeObserver observer;

    /**
     * The raw LoaderCallbacks type hands back Object, so it is cast to Cursor here; a loader
     * delivering any other type would throw ClassCastException.
     */
    @Override
    public void onLoadFinished(Loader loader, Object o) {
        handleLoadFinished(loader, (Cursor) o);
    }

    public SwipeRefreshLayout swipeRefresh;

    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView emptyDescription;

    private TextView actionBarTitle;

    /**
     * The current search term, empty when no filter is applied; applyFilter and clearFilter change
     * it before restarting the loader.
     */
    protected String filter = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createObserver();
    }

    private void createObserver() {
        observer = new ContentChangeObserver(getActivity(), new Handler());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swipeRefresh = (SwipeRefreshLayout) ViewUtils.findView(view, R.id.swiperefresh);

        emptyIcon = (ImageView) ViewUtils.findView(view, R.id.empty_icon);
        emptyTitle = (TextView) ViewUtils.findView(view, R.id.empty_title);
        emptyDescription = (TextView) ViewUtils.findView(view, R.id.empty_description);

        bindActionBar();
    }

    private void bindActionBar() {
        // The host activity must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            View actionBarView = actionBar.getCustomView();
            if (actionBarView != null) {
                actionBarTitle = (TextView) ViewUtils.findView(actionBarView, android.support.design.R.id.action_bar_title);
                // The title is set only when a custom action bar view exists, but the empty-state
                // views are filled in either case.
                updateActionBarTitle();
            }
        }
        updateEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting here reloads data that may have changed while the fragment was paused and the
        // observer was unregistered.
        observer.registerUri(getContentUri(), true);
        getLoaderManager().restartLoader(getLoaderId(), null, CursorListFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        observer.unregisterAll();
    }

    private void updateActionBarTitle() {
        actionBarTitle.setText(getActionBarTitle());
    }

    /**
     * Offline, the alert is shown and the refresh spinner stopped here; online, the spinner is not
     * touched here.
     */
    public void refresh() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            reload();
        } else {
            NetworkAlertUtils.showNetworkAlert(getActivity());
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any other loader id gets null, so only this fragment's own loader is created.
        if (Objects.equal(id, getLoaderId())) {
            return createLoader();
        }
        return null;
    }

    public void handleLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        onDataLoaded(cursor);
    }

    /**
     * Passes null so that subclasses drop the old cursor; onDataLoaded must therefore accept null.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        onDataLoaded(null);
    }

    private void updateEmptyView() {
        emptyIcon.setImageResource(getEmptyIconResId());
        emptyTitle.setText(getEmptyTitleResId());
        emptyDescription.setText(getEmptyDescriptionResId());
    }

    /**
     * restartLoader makes the LoaderManager call onCreateLoader again, so createLoader runs with
     * the new filter already in place.
     */
    public void applyFilter(String term) {
        filter = term;
        onCreateLoader(getLoaderId(), new Bundle());
        getLoaderManager().restartLoader(getLoaderId(), null, this);
    }

    public void clearFilter() {
        // Resets to the empty string rather than null, matching the field's initial value.
        filter = "";
        onCreateLoader(getLoaderId(), new Bundle());
        getLoaderManager().restartLoader(getLoaderId(), null, this);
    }

    protected abstract int getLoaderId();

    protected abstract void onDataLoaded(Cursor cursor);

    protected abstract Uri getContentUri();

    public abstract void reload();

    protected abstract String getActionBarTitle();

    protected abstract Loader<Cursor> createLoader();

    protected abstract int getEmptyIconResId();

    protected abstract int getEmptyTitleResId();

    protected abstract int getEmptyDescriptionResId();

    /**
     * Both onChange overloads restart the loader while the fragment is added, so either kind of
     * notification triggers a reload.
     */
    private class ContentChangeObserver extends ContentUriObserver {
        public ContentChangeObserver(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            if (isAdded()) { // a change posted before the fragment left its screen
                getLoaderManager().restartLoader(getLoaderId(), null, CursorListFragment.this);
            }
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (isAdded()) { // a change posted before the fragment left its screen
                getLoaderManager().restartLoader(getLoaderId(), null, CursorListFragment.this);
            }
        }
    }
}
