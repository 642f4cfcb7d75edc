package com.bradarex.customworkflow.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows or hides an image view that runs a frame animation.
 */
public class ViewAnimUtils {

    public static void showAnimation(ImageView view, boolean show, int drawableRes) {
        view.setImageResource(drawableRes);
        setAnimating(view, show);
    }

    public static void setAnimating(ImageView view, boolean animating) {
        view.setVisibility(animating ? View.VISIBLE : View.GONE);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            if (animating) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}
