/*
 * Plays a video whose URI and MIME type come from the launching intent. The video is either
 * streamed over HTTP with optional request headers or read from a local path that must be
 * decrypted first. setUpPlayer picks the path, and startWhenPrepared starts playback and shows the
 * controller once the player is ready. Completion or back closes the screen. A loading dialog
 * covers only the local decrypt-and-prepare wait.
 */
package com.bradarex.customworkflow.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.media.server.MediaUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.config.AppConfig;
import com.bradarex.customworkflow.controller.VideoMediaController;
import com.bradarex.customworkflow.encryption.EncryptedPathUtils;
import com.bradarex.customworkflow.fragments.LoadingDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VideoPlayerActivity extends NotificationFormActivity {

    private VideoView videoView;

    private VideoMediaController mediaController;

    private static final String logTag = VideoPlayerActivity.class.getName();

    private void setUpPlayer() {

        Intent intent = getIntent();
        // Both the URI and the MIME type are read from the intent the caller built.
        Uri videoUri = citrix.android.content.Intent.getData(intent);
        String contentType = citrix.android.content.Intent.getType(intent);

        videoView = ViewUtils.findView(this, R.id.video_view);
        mediaController = new VideoMediaController(this, false);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // Captured before the HTTP branch can reassign videoUri, so the local branch plays the
        // original URI string.
        final String videoURIStr = videoUri.toString();
        boolean isInvokedViaHTTP = AppConfig.isInvokedViaHttp(this);

        // The screen closes when playback reaches the end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });

        if (isInvokedViaHTTP) {
            // Streaming uses a playback URI built from the original URI and the content type, and
            // passes headers taken from the intent extras.
            videoUri = MediaUtils.toPlaybackUri(videoUri, contentType, this, false);
            setVideoUriWithHeaders(videoView, videoUri, extractHeaders(intent));
            startWhenPrepared();
        } else {
            String relativeFilePath = videoUri.getPath();
            // Shown only on the local path. onPrepared dismisses it, or the failure branch below
            // does if decryption fails.
            LoadingDialog.show(this, "");
            EncryptedPathUtils.decrypt(relativeFilePath, new EncryptedPathUtils.DecryptionCallback() {

                @Override
                public void onDecryptionResult(boolean isDecrypted) {
                    if (isDecrypted) {
                        // Decryption works on the relative path, but playback is given the full
                        // original URI string.
                        videoView.setVideoPath(videoURIStr);
                        startWhenPrepared();
                    } else {
                        LoadingDialog.dismiss(VideoPlayerActivity.this);
                        LOGGER.log("ViewEngine",
                                "Could not find the video file to play. Player cannot be started");
                    }
                }
            });
        }
    }

    private void startWhenPrepared() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Mirrors where the dialog was opened: only the local path showed one.
                if (!AppConfig.isInvokedViaHttp(VideoPlayerActivity.this)) {
                    LoadingDialog.dismiss(VideoPlayerActivity.this);
                }
                videoView.start();
                // The controller was anchored to the video view in setUpPlayer.
                mediaController.show();
            }
        });
    }

    /*
     * Set the headers (if any) associated with the streaming url, calling setVideoURI through reflection.
     */
    private void setVideoUriWithHeaders(VideoView videoView, Uri videoUri, Map<String, String> headers) {
        Class<?> cls;
        try {
            // The two-argument setVideoURI is looked up through reflection. Any failure, such as
            // the method being absent, falls back to the plain URI without headers.
            cls = Class.forName("android.widget.VideoView");
            Method setVideoURIMethod = cls.getDeclaredMethod("setVideoURI", new Class[]{Uri.class, Map.class});
            setVideoURIMethod.invoke(videoView, videoUri, headers);
        } catch (Exception exception) {
            //If the method can't be invoked fall back to setting the video uri directly
            videoView.setVideoURI(videoUri);
            exception.printStackTrace();
        }
    }

    private Map<String, String> extractHeaders(Intent intent) {
        Bundle bundle = citrix.android.content.Intent.getExtras(intent);
        Map<String, String> headers = new HashMap<String, String>();
        // Headers are taken only when the Citrix_Header flag is true. The flag is removed and
        // every remaining extra becomes a header: the flag plus two string extras gives a
        // two-entry map. Non-string values come back from getString as null. Without the flag, the
        // map is empty.
        if (bundle != null && bundle.getBoolean("Citrix_Header")) {
            bundle.remove("Citrix_Header");
            for (String key : bundle.keySet()) {
                headers.put(key, bundle.getString(key));
            }
        }
        return headers;
    }

    public static Intent createIntent(Context context, Boolean notificationsMode) {

        Intent in = citrix.android.content.Intent.createObject(context, VideoPlayerActivity.class);
        citrix.android.content.Intent.putExtra(in, "notificationMode", notificationsMode);
        citrix.android.content.Intent.setFlags(in, Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return in;
    }

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {

        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        setUpPlayer();
    }

    @Override
    public void ctx_onBackPressed() {
        finish();
    }
}
