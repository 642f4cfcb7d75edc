/*
 * Shows a WebView under a toolbar with a back button and a title taken from getTitleRes. The views
 * are found and configured while the view is created, and only after the activity is created is
 * the WebView handed to the subclass through onWebViewReady, so subclasses can rely on it being
 * set up. Navigation to a URL equal to getStartUrl stays in the WebView; any other URL is sent out
 * as an ACTION_VIEW intent. Click and long-click listeners are attached in onResume and removed in
 * onPause.
 */
package com.bradarex.customworkflow.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import draleVel.android.webkit.WebViewClient;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.google.common.base.Objects;

/**
 * Subclasses prepare the WebView for loading content in {@link #onWebViewReady(WebView)}.
 */
public abstract class BaseWebFragment extends ToolbarFragment {

    private TextView titleView;
    private WebView webView;
    private View backButton;

    /**
     * Any click on the back button is forwarded to the hosting activity's back handling.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.action_bar_back:
                    getActivity().onBackPressed();
                    break;
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // return true to avoid showing context menu.
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.webview_layout, null);
        setUpViews(rootView);
        return rootView;
    }

    private void setUpViews(View view) {
        backButton = ViewUtils.findView(view, R.id.action_bar_back);
        titleView = (TextView) ViewUtils.findView(view, android.support.design.R.id.action_bar_title);
        webView = (WebView) ViewUtils.findView(view, R.id.webview);
        titleView.setText(getTitleRes());

        // A color value of 0 makes the WebView background fully transparent.
        webView.setBackgroundColor(0);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean ctx_shouldOverrideUrlLoading(WebView view, String url) {
                // If it's same as startUrl, don't open in new Intent.
                Intent intent;
                if (Objects.equal(url, getStartUrl())) {
                    citrix.android.webkit.WebView.loadUrl(view, url);
                } else {
                    intent = citrix.android.content.Intent.createObject(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                }
                // Returning true tells the WebView the navigation was handled here, so it never
                // loads the URL itself in either branch.
                return true;
            }
        };
        citrix.android.webkit.WebView.setWebViewClient(webView, webViewClient);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has called setUpViews, so the WebView passed here is already
        // configured.
        onWebViewReady(webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        backButton.setOnClickListener(backClickListener);
        webView.setOnLongClickListener(longClickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listeners while paused stops clicks from reaching a backgrounded fragment;
        // onResume attaches them again.
        backButton.setOnClickListener(null);
        webView.setOnLongClickListener(null);
    }

    protected abstract void onWebViewReady(WebView webView);

    protected abstract String getStartUrl();
}
