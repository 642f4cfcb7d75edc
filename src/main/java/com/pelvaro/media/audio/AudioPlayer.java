package com.pelvaro.media.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A MediaPlayer that reports readiness, completion and errors to one listener.
 */
public class AudioPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface PlayerEventListener {
        void onPlayerEvent(PlayerEvent event, AudioPlayer player);
    }

    private final Context context;
    private final PlayerEventListener listener;

    public AudioPlayer(Context context, PlayerEventListener listener) {
        this.context = context;
        this.listener = listener;
        setOnPreparedListener(this);
        setOnCompletionListener(this);
        setOnErrorListener(this);
    }

    /**
     * Sets the media to play; the bundle's string entries are sent as request headers for a
     * network source.
     */
    public void setSource(Uri uri, String mimeType, Bundle headers) {
        Map<String, String> headerMap = new HashMap<String, String>();
        if (headers != null) {
            for (String key : headers.keySet()) {
                headerMap.put(key, headers.getString(key));
            }
        }
        try {
            citrix.android.media.MediaPlayer.setDataSource(this, context, uri, headerMap);
        } catch (IOException e) {
            listener.onPlayerEvent(PlayerEvent.ENUM_AUDIO_PLAYER_ERROR, this);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.onPlayerEvent(PlayerEvent.ENUM_AUDIO_PLAYER_READY, this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onPlayerEvent(PlayerEvent.ENUM_AUDIO_PLAYER_COMPLETED, this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        listener.onPlayerEvent(PlayerEvent.ENUM_AUDIO_PLAYER_ERROR, this);
        return true;
    }
}
