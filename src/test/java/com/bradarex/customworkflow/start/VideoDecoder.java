package com.bradarex.customworkflow.start;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.MediaController;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The device's video decoder (a host part that Robolectric's VideoView leaves out), as a shadow of VideoView: a
 * video file set on the view is prepared once the file is there; the view's play controls are joined to it and
 * its prepared listener hears of it, as on a device.
 */
@Implements(VideoView.class)
public class VideoDecoder extends ShadowVideoView {

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        if (new File(Uri.parse(path).getPath()).isFile()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                MediaController controls = ReflectionHelpers.getField(realView, "mMediaController");
                if (controls != null) {
                    controls.setMediaPlayer((VideoView) realView);
                }
                if (getOnPreparedListener() != null) {
                    getOnPreparedListener().onPrepared(new MediaPlayer());
                }
            });
        }
    }
}
