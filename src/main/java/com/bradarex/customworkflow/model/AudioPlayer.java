package com.bradarex.customworkflow.model;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio file and reports its end.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    public interface PlayerListener {
        void onPlaybackCompleted();
    }

    private MediaPlayer mediaPlayer;
    private PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void play(String path) throws IOException {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
        if (listener != null) {
            listener.onPlaybackCompleted();
        }
    }
}
