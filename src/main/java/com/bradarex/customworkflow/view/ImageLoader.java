package com.bradarex.customworkflow.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes an image file off the main thread, scaled down to about the requested size, and shows
 * it in the view.
 */
public class ImageLoader extends AsyncTask<String, Void, Bitmap> {

    public interface ImageLoadListener {
        void onImageLoaded(boolean successful);
    }

    private final WeakReference<ImageView> viewRef;
    private final int reqWidth;
    private final int reqHeight;
    private final ImageLoadListener listener;

    public ImageLoader(ImageView imageView) {
        this(imageView, 1024, 1024, null);
    }

    public ImageLoader(ImageView imageView, int reqWidth, int reqHeight, ImageLoadListener listener) {
        this.viewRef = new WeakReference<>(imageView);
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.listener = listener;
    }

    public void load(String[] paths) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paths);
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        if (paths == null || paths.length == 0 || paths[0] == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(paths[0], options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = viewRef.get();
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onImageLoaded(bitmap != null);
        }
    }
}
