package com.bradarex.customworkflow.start;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's microphone (a host part these machines lack), as a shadow of MediaRecorder: a recording that
 * stops leaves a short file of its own at the output path it was given, and the speaker (Robolectric's
 * MediaPlayer) knows that file's length, so it can be played.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /** An MPEG-4 audio file's type box; the rest of the file is silence. */
    private static final byte[] HEADER = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 0, 0, 0, 0, 'i', 's', 'o', 'm'};
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(HEADER);
            out.write(new byte[64]);
        } catch (IOException e) {
            throw new IllegalStateException("The recording could not be written: " + e.getMessage(), e);
        }
        int millis = (int) Math.max(1, SystemClock.elapsedRealtime() - startedAt);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getOutputPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }
}
