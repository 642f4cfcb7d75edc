/*
 * Downloads an image from a URL in the background, decodes it to a Bitmap, and shows it in an
 * ImageView. doInBackground opens the connection through the citrix.java.net URL helpers and
 * returns null on any failure. onPostExecute makes the view visible and sets the bitmap only when
 * decoding produced one.
 */
package com.bradarex.customworkflow.fragments.asynctasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import citrix.java.net.URL;
import citrix.java.net.URLConnection;

import com.pelvaro.commons.logger.Logger;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class StaticMapTask extends BackgroundTask<Void, Void, Bitmap> {

	private ImageView imageView;
	private String url;
	private static final String TAG 		= StaticMapTask.class.getName();
	private static final Logger LOG 		= Logger.getLogger(StaticMapTask.class);

	public StaticMapTask(ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		InputStream source = null;
		Bitmap bitmap = null;

		// Any exception, such as a malformed URL or a network error, is logged and leaves bitmap
		// null; BitmapFactory.decodeStream also returns null for data it cannot decode.
		try {
			java.net.URL staticMap = URL.createObject(url);
			java.net.URLConnection urlConnection = URL.openConnection(staticMap);
			source = URLConnection.getInputStream(urlConnection);
			bitmap = BitmapFactory.decodeStream(source);
		} catch (Exception exp) {
			LOG.logError(TAG, "Failed to get static map preview. Error: " + exp.getMessage());
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// With no bitmap the view is left untouched and keeps its current visibility and image.
		if (imageView == null || result == null) return;

		ImageView imageViewRef = new WeakReference<ImageView>(imageView).get();
		if (imageViewRef != null) {
			imageViewRef.setVisibility(android.view.View.VISIBLE);
			imageViewRef.setImageBitmap(result);
		}
	}

}
