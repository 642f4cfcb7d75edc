/*
 * Shows an image from a path given in the launch intent inside a zoomable TouchImageView, with a
 * title in a custom action bar. ctx_onCreate sets the layout, builds the action bar from the
 * ACTION_BAR_TITLE string resource id, and then loads the image from DRAWING_IMAGE_PATH through
 * ImageLoader. A missing or empty path finishes the activity immediately. The close menu item
 * leaves the screen through the superclass back handling.
 */
package com.bradarex.customworkflow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.view.ImageLoader;
import com.bradarex.customworkflow.view.custom.TouchImageView;

/**
 * Preview image version of the field and resizable view
 */
public class DrawingImagePreviewActivity extends NotificationFormActivity {

    private TextView titleView;
    private TouchImageView imageView;


    /**
     * Launched with a plain startActivity, so no result is returned. titleResId must be a string
     * resource id, because setupActionBar passes it to TextView.setText.
     */
    public static void start(Context context, String imagePath, int titleResId) {
        Intent i = createIntent(context, false);
        citrix.android.content.Intent.putExtra(i, "DRAWING_IMAGE_PATH", imagePath);
        citrix.android.content.Intent.putExtra(i, "ACTION_BAR_TITLE", titleResId);
        citrix.android.content.Context.startActivity(context, i);
    }


    /**
     * The notificationMode extra records foregroundActivity, and CLEAR_TOP with SINGLE_TOP reuses
     * an existing instance in the stack.
     */
    public static Intent createIntent(Context context, boolean foregroundActivity) {
        Intent intent = citrix.android.content.Intent.createObject(context, DrawingImagePreviewActivity.class);
        citrix.android.content.Intent.putExtra(intent, "notificationMode", foregroundActivity);
        citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private void initImageView() {
        imageView = (TouchImageView) ViewUtils.findView(this, R.id.previewImg);
        loadImage();
    }

    @Override
    public void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_image_preview);
        // The action bar is set up before the image loads, and the layout must be set first so
        // previewImg can be found.
        setupActionBar();
        initImageView();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The custom layout is inflated without a parent, then its title is filled before it is
        // installed as the action bar's custom view. The default title display is turned off so
        // only this view's text shows.
        View actionView = LayoutInflater.from(this).inflate(R.layout.drawing_preview_actionbar, null, false);
        titleView = (TextView) citrix.android.view.View.findViewById(actionView, R.id.action_bar_drawing);
        // When the intent has no ACTION_BAR_TITLE extra, the default image_preview_title string is
        // used.
        titleView.setText(citrix.android.content.Intent.getIntExtra(getIntent(), "ACTION_BAR_TITLE", R.string.image_preview_title));
        actionBar.setCustomView(actionView);

    }

    @Override
    public boolean ctx_onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_drawing_activity, menu);
        // Returning true makes the inflated menu, including the close item, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        switch (item.getItemId()) {
            case R.id.action_close:
                // The close item runs the superclass back handling. Every other item is passed to
                // the superclass, and its return value is used as the result.
                super.ctx_onBackPressed();
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;

    }

    private void loadImage() {

        final String path = citrix.android.content.Intent.getStringExtra(getIntent(), "DRAWING_IMAGE_PATH");
        // TextUtils.isEmpty treats both null and "" as empty, so either one closes the screen
        // without loading anything.
        if (!TextUtils.isEmpty(path)) {
            new ImageLoader(imageView).load(new String[]{path});
        } else {
            finish();
        }
    }
}
