/*
 * Pages through a list of image paths passed in the launch extras, optionally lets the user delete
 * images, and returns the remaining list to the caller under imageSlideShowResult. ctx_onCreate
 * reads the list, the starting index and the mode flags, and rejects missing data. initViews hands
 * the list to ImagePagerAdapter, whose fragments call back into showImage to decrypt and load each
 * picture. selectedIndex is shared state: the page listener sets it, deletion and back navigation
 * read or change it, and the title shows it as a 1-based position. Listeners are attached in
 * ctx_onResume and detached in ctx_onPause.
 */
package com.bradarex.customworkflow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import citrix.android.app.Activity;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.encryption.EncryptedPathUtils;
import com.bradarex.customworkflow.fragments.BaseFragment;
import com.bradarex.customworkflow.fragments.ImageFragments;
import com.bradarex.customworkflow.fragments.LoadingDialog;
import com.bradarex.customworkflow.view.ImageLoader;

import java.util.ArrayList;

public class ImageSlideShowActivity extends NotificationFormActivity implements ImageFragments.ImagePreviewListener {

    /**
     * This list is handed to the adapter by reference through setImages, so removals made by the
     * adapter also appear here.
     */
    private ArrayList<String> imageList = null;
    /**
     * -1 marks "no index supplied"; ctx_onCreate refuses to continue while it is still -1.
     */
    private int selectedIndex = -1;
    private ImagePagerAdapter adapter;
    private ViewPager pager;
    private TextView headingView;
    private View cancelView;
    private Button deleteButton;
    /**
     * Defaults to true when the extra is absent, which hides the delete button.
     */
    private Boolean deletionDisabled;
    private boolean singleImageMode;

    /**
     * Cancel returns the current, possibly shortened, list to the caller; delete removes the image
     * on the visible page.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_bar_cancel:
                    finishWithImages(adapter.getImages());
                    break;
                case R.id.action_bar_delete:
                    deleteCurrentImage();
                    break;
                default:
                    break;
            }
        }
    };


    public static void start(Context context, Bundle extras) {
        Intent i = createIntent(context, false);
        citrix.android.content.Intent.putExtras(i, extras);
        // The context is cast to FormsPageActivity, so only that activity can launch this screen
        // this way; the list comes back under request code 2.
        Activity.startActivityForResult((FormsPageActivity) context, i, 2);
    }

    public static Intent createIntent(Context context, boolean foregroundActivity) {
        Intent intent = citrix.android.content.Intent.createObject(context, ImageSlideShowActivity.class);
        citrix.android.content.Intent.putExtra(intent, "notificationMode", foregroundActivity);
        citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Delete current image and finish if no images available
     */
    private void deleteCurrentImage() {
        // After removal the pager stays at the same index, which now holds the next image. For
        // example, with 3 images, deleting index 0 leaves 2, and the pager at 0 shows the former
        // second image with a title built from 1 and 2. When the last image is removed, the empty
        // list is returned.
        adapter.removeImageAt(selectedIndex);
        if (adapter.getCount() > 0) {
            pager.setCurrentItem(selectedIndex);
            updateTitle();
        } else {
            finishWithImages(adapter.getImages());
        }
    }

    private void updateTitle() {
        // The position is shown 1-based; selectedIndex 0 with 3 images formats the title with "1"
        // and "3".
        headingView.setText(String.format(Activity.getString(this, R.string.image_slideshow_actionbar_title), Integer.toString(selectedIndex + 1), Integer.toString(adapter.getCount())));

    }

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        if (null != citrix.android.content.Intent.getExtras(getIntent())) {
            imageList = citrix.android.content.Intent.getExtras(getIntent()).getStringArrayList("imageFieldListOfImages");
            selectedIndex = citrix.android.content.Intent.getExtras(getIntent()).getInt("imageFieldSelectedImage", -1);
            singleImageMode = citrix.android.content.Intent.getExtras(getIntent()).getBoolean("singleImagePreviewMode", false);
        }
        // The list must be non-empty and an index must be supplied, otherwise creation stops with
        // IllegalStateException.
        if (imageList == null || imageList.size() < 1 || selectedIndex == -1) {
            throw new IllegalStateException(" Invalid/Missing CustomPage information in bundle arguments with key : 'imageFieldListOfImages' and key : 'imageFieldSelectedImage");
        }
        // getExtras is known to be non-null here, because imageList could only have passed the
        // check if the extras existed.
        deletionDisabled = citrix.android.content.Intent.getExtras(getIntent()).getBoolean("imageFieldDeletionDisabled", true);
        setContentView(R.layout.image_slideshow_activity_layout);
        initViews();

    }

    private void initViews() {
        // The adapter gets the full list before being attached, so the pager's first layout
        // already knows the page count.
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), singleImageMode);
        headingView = (TextView) ViewUtils.findView(this, R.id.action_bar_heading);
        pager = (ViewPager) ViewUtils.findView(this, R.id.image_pager);
        cancelView = ViewUtils.findView(this, R.id.action_bar_cancel);
        deleteButton = (Button) ViewUtils.findView(this, R.id.action_bar_delete);
        adapter.setImages(imageList);
        pager.setAdapter(adapter);
        // Single-image mode always hides delete, leaves the heading text unset and skips the page
        // margin.
        if (singleImageMode) {
            deleteButton.setVisibility(View.GONE);
        } else {
            headingView.setText(String.format(Activity.getString(this, R.string.image_slideshow_actionbar_title), (selectedIndex + 1), adapter.getCount()));
            pager.setPageMargin(20);
            if (deletionDisabled) {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void ctx_onResume() {
        super.ctx_onResume();
        setActionListeners(actionClickListener);
        pager.addOnPageChangeListener(pageChangeListener);
        // The listener is added before the pager is moved to selectedIndex, so a page change
        // caused here goes through onPageSelected and updates the title.
        pager.setCurrentItem(selectedIndex);
    }

    @Override
    public void ctx_onPause() {
        super.ctx_onPause();
        setActionListeners((View.OnClickListener) null);
        pager.removeOnPageChangeListener(pageChangeListener);
    }

    private void setActionListeners(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
        deleteButton.setOnClickListener(listener);
    }

    private void finishWithImages(ArrayList<String> images) {
        Intent resultData = citrix.android.content.Intent.createObject();
        citrix.android.content.Intent.putStringArrayListExtra(resultData, "imageSlideShowResult", images);
        setResult(RESULT_OK, resultData);
        finish();
    }

    @Override
    public void ctx_onBackPressed() {
        // Back steps to the previous image, and only at index 0 does it return the list. For
        // example, starting at index 2, back goes to 1, then to 0, then finishes.
        if (selectedIndex > 0) {
            selectedIndex--;
            pager.setCurrentItem(selectedIndex);
        } else {
            finishWithImages(adapter.getImages());
            super.ctx_onBackPressed();
        }
    }

    /**
     * Keeps selectedIndex and the title in step with swipes; deletion and back navigation depend
     * on this value.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectedIndex = position;
            updateTitle();

        }
    };

    @Override
    public void showImage(final String path, final ImageView imageView) {
        // The loading dialog is dismissed on both decrypt outcomes. On success it waits for
        // ImageLoader's callback, which dismisses it whether or not the load succeeded.
        LoadingDialog.show(this, "");
        EncryptedPathUtils.decrypt(path, new EncryptedPathUtils.DecryptionCallback() {
            @Override
            public void onDecryptionResult(boolean isSuccess) {
                if (isSuccess) {
                    new ImageLoader(imageView, 600, 600, new ImageLoader.ImageLoadListener() {
                        @Override
                        public void onImageLoaded(boolean successful) {
                            LoadingDialog.dismiss(ImageSlideShowActivity.this);
                        }
                    }).load(new String[]{path});
                } else {
                    BaseActivity.LOGGER.log("ViewEngine", "Could not find the media file to preview.", new String[0]);
                    LoadingDialog.dismiss(ImageSlideShowActivity.this);
                }
            }
        });

    }


    /**
     * Builds a fresh ImageFragments page for each position from the shared path list, passing the
     * single-image flag through to every page.
     */
    public static class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<String> images = new ArrayList<String>();
        private boolean singleImageMode;


        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }


        /**
         * Returns the live list, the same one the activity passes back as its result.
         */
        public ArrayList<String> getImages() {
            return images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public ImagePagerAdapter(FragmentManager fragmentManager, boolean singleImageMode) {
            super(fragmentManager);
            this.singleImageMode = singleImageMode;

        }


        public BaseFragment getFragment(int position) {
            return ImageFragments.newInstance(images.get(position), singleImageMode);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page after
            // notifyDataSetChanged, so pages after a removed image shift down instead of showing
            // stale fragments.
            return POSITION_NONE;
        }


        public void removeImageAt(int index) {
            // An index at or past the end is ignored; for example, removeImageAt(3) on 3 images
            // changes nothing and sends no notification.
            if (images.size() > index) {
                images.remove(index);
                notifyDataSetChanged();
            }
        }
    }


}
