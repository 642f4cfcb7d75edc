package com.bradarex.customworkflow.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradarex.customworkflow.view.custom.TouchImageView;

/**
 * One page of the image slideshow; its host loads the image into the page's view.
 */
public class ImageFragments extends BaseFragment {

    public interface ImagePreviewListener {
        void showImage(String path, ImageView imageView);
    }

    public static ImageFragments newInstance(String path, boolean singleImageMode) {
        ImageFragments fragment = new ImageFragments();
        Bundle args = new Bundle();
        args.putString("imagePath", path);
        args.putBoolean("singleImagePreviewMode", singleImageMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = getArguments().getBoolean("singleImagePreviewMode")
                ? new TouchImageView(getActivity()) : new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof ImagePreviewListener) {
            ((ImagePreviewListener) getActivity()).showImage(getArguments().getString("imagePath"), (ImageView) view);
        }
    }
}
