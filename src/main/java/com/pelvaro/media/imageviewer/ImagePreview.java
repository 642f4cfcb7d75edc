/*
 * Shows an image from the launching intent by filling an HTML template and loading it into a
 * JavaScript-enabled WebView. The page's script runs on load and records the image's natural size
 * once. On every resize or orientation change it shrinks the image to fit the body, keeping its
 * aspect ratio, and then makes it visible. The Java side reads the EXIF orientation from the
 * optional abs_path extra, turns it into a CSS rotation, and puts that rotation, the URL resolved
 * by MediaUtils and the original URI into the template. SSL errors are referred to MediaUtils, and
 * the WebView state follows the activity's instance state.
 */
package com.pelvaro.media.imageviewer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import citrix.android.util.Log;

import draleVel.android.webkit.WebViewClient;

import com.pelvaro.common.activitylauncher.LaunchInterceptActivity;
import com.pelvaro.media.R;
import com.pelvaro.media.server.MediaUtils;

import java.io.IOException;

public class ImagePreview extends LaunchInterceptActivity {
    WebView webView;
    /**
     * Placeholders: each occurrence of the text angle becomes the degrees inside both rotate()
     * transforms, **-1** becomes the img src and **-2** its alt text. In calculateAspectRatioFit,
     * a 4000x3000 image in a 1000x800 body gets ratio min(0.25, 0.267) = 0.25 and is drawn at
     * 1000x750. An image already inside the body keeps its own size.
     */
    private static String htmlTemplate = "<!DOCTYPE html><html><head> <meta name=\"viewport\" content=\"initial-scale=1,width=device-width\"> <script type=\"text/javascript\"> var realWidth = null; var realHeight = null; function start() { var supportsOrientationChange = \"onorientationchange\" in window; var orientationEvent = supportsOrientationChange ? \"orientationchange\" : \"resize\"; addEventListener(orientationEvent, function() { handleImageSize(); }, false); handleImageSize(); } function handleImageSize() { var img = document.getElementsByTagName(\"img\"); var maxHeight = document.body.clientHeight; var maxWidth = document.body.clientWidth; if (realWidth === null && realHeight === null) { realWidth = img[0].width; realHeight = img[0].height; } var obj = calculateAspectRatioFit(realWidth, realHeight, maxWidth, maxHeight); img[0].height = obj.height; img[0].width = obj.width; img[0].style.display = \"inline\"; } function calculateAspectRatioFit(srcWidth, srcHeight, maxWidth, maxHeight) { var ratio = Math.min(maxWidth / srcWidth, maxHeight / srcHeight); if (ratio !== 0 && (srcWidth > maxWidth || srcHeight > maxHeight)) { return { width: Math.floor(srcWidth * ratio), height: Math.floor(srcHeight * ratio) }; } else { return { width: Math.floor(srcWidth), height: Math.floor(srcHeight) }; } } </script> <style type=\"text/css\"> body, html, #wrapper { width: 100%; height: 100%; margin: 0; padding: 0; background: black; } #wrapper { display: table } #main { display: table-cell; vertical-align: middle; text-align: center; -webkit-transform: rotate(angledeg); -moz-transform: rotate(angledeg);} </style></head><body onload=\"start();\"> <div id=\"wrapper\"> <div id=\"main\"> <img src='**-1**' alt=\"**-2**\" style=\"display:none\" /> </div> </div></body></html>";
    /**
     * Methods
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);

        overridePendingTransition(R.AnimRes.wv_slide_right_in, android.R.anim.fade_in);
        setContentView(R.LayoutRes.wv_image_view);

        webView = findViewById(R.IdRes.picture);
        WebSettings settings = webView.getSettings();

        citrix.android.webkit.WebView.setWebViewClient(webView, new SslErrorClient());
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // The template sizes and reveals the image in script; without JavaScript the img keeps
        // display:none.
        settings.setJavaScriptEnabled(true);

        this.getSupportActionBar().hide();

        Intent intent = getIntent();
        if (intent != null) {
            Uri path = citrix.android.content.Intent.getData(intent);
            String contentType = citrix.android.content.Intent.getType(intent);
            String absolutePath = citrix.android.content.Intent.getStringExtra(intent, "abs_path");

            if (path != null) {
                // With no abs_path extra, or when reading EXIF throws, the orientation stays
                // NORMAL and there is no rotation. A file without an orientation tag gives
                // UNDEFINED, which also maps to 0 degrees.
                int orientation = ExifInterface.ORIENTATION_NORMAL;
                try {
                    if (absolutePath != null) {
                        ExifInterface exifInterface = new ExifInterface(absolutePath);
                        orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    } else {
                        orientation = ExifInterface.ORIENTATION_NORMAL;
                    }
                } catch (IOException e) {
                    Log.w("ImagePreview", "IO Exception while fetching the Exif orientation");
                }
                // replaceAll treats angle as a regex and replaces every match in the whole
                // template, so that word must not appear anywhere else in it. Both URI strings are
                // HTML-escaped because they go inside attribute values.
                String html = htmlTemplate.replaceAll("angle", orientationToAngle(orientation))
                                          .replace("**-1**",TextUtils.htmlEncode(resolveImageUri(path,contentType)))
                                          .replace("**-2**",TextUtils.htmlEncode(uriToString(path)));
                citrix.android.webkit.WebView.loadData(webView, html, "text/html", "UTF-8");
                // The black background matches the page's black body, so nothing light shows
                // around the centred image.
                webView.setBackgroundColor(Color.BLACK);
                webView.setBackgroundResource(0);
            }
            else {
                // Without a data URI only a toast appears; finish is not called, so the activity
                // stays open.
                Toast.makeText(ImagePreview.this, R.StringRes.wv_image_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void ctx_onSaveInstanceState(Bundle outState) {
        super.ctx_onSaveInstanceState(outState);
        // Keeps the loaded page across recreation; webView is assigned in onCreate, so both state
        // callbacks depend on it having run.
        webView.saveState(outState);
    }

    @Override
    protected void ctx_onRestoreInstanceState(Bundle inState) {
        super.ctx_onRestoreInstanceState(inState);
        webView.restoreState(inState);
    }

    /**
     * Helper methods
     */
    private String uriToString(Uri uri) {
        return uri.toString();
    }

    /**
     * MediaUtils picks the URI actually shown, given the content type and true. The result must
     * not be null, since toString is called on it.
     */
    private String resolveImageUri(Uri intentUri, String contentType) {
        Uri largeImageUri = MediaUtils.resolveUri(intentUri, contentType, this, true);
        return  largeImageUri.toString();
    }

    /**
     * Example: ROTATE_90 gives 90 and ROTATE_270 gives -90. Mirrored values share the angle of one
     * rotation and get no flip, and any unlisted value keeps 0.
     */
    private String orientationToAngle(int orientation) {
        String angle = "0";
        switch (orientation) {
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                angle = "0";
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                angle = "90";
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                angle = "180";
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                angle = "-90";
                break;
        }
        return angle;
    }

    /**
     * For each SSL error, the load proceeds when MediaUtils.isSslErrorAllowed returns true and is
     * cancelled otherwise.
     */
    private static class SslErrorClient extends WebViewClient {
        public SslErrorClient() {
        }

        @Override
        public void ctx_onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            if (MediaUtils.isSslErrorAllowed(sslError)) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }
    }
}
