package com.pelvaro.media.audio;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import citrix.android.media.MediaPlayer;
import citrix.android.util.Log;

/**
 * This class wraps an AudioPlayer to prepare and control playback of a media file.
 * 
 *
 */
public class AudioPlaybackHelper implements AudioPlayer.PlayerEventListener {
    private AudioPlayer player;
    private static final String TAG = AudioPlaybackHelper.class.getName();
    private PlaybackListener listener;

    /**
     * Events arriving while no listener is set are logged and dropped. A listener must therefore
     * be set before prepareAsync if the ready event matters.
     */
    @Override
    public void onPlayerEvent(PlayerEvent event, AudioPlayer player) {
        /**
         * Callback from the player. any error, warning, ready-to-use msg, when playback
         * completes needs to be handled here.
         * */

        if (listener == null) {
            Log.e(TAG,
                    "WorxPlayer callback listener is null. Possibly another audio playback requested during async call for prepare().");
        } else {
            listener.onPlayerEvent(event, player);
        }
    }

    /**
     * This interface provides application specific action events to various events fired at the
     * player
     *
     */
    public interface PlaybackListener {
        void onPlayerEvent(PlayerEvent pEvent, AudioPlayer pPlayer);
    }

    /**
     * Constructor.
     * 
     * @param context - application context.
     * @param uri - file which is to be played.
     * @param mimeType - mime type of the file.
     * @param bundle - Bundle attributes to create the audio sink.
     * 
     */
    public AudioPlaybackHelper(final Context context, final Uri uri, final String mimeType,
            final Bundle bundle) {
        super();
        // This helper is the player's event listener, so every player event passes through
        // onPlayerEvent. The stream type is set here because it must precede preparation.
        player = new AudioPlayer(context, this);
        player.setSource(uri, mimeType, bundle);
        MediaPlayer.setAudioStreamType(player, AudioManager.STREAM_MUSIC);
    }

    /**
     * To set listener for callbacks.
     * 
     * @param listener_
     */
    public void setListener(final PlaybackListener listener_) {
        listener = listener_;
    }

    /**
     * Method which is invoked to initiate audio playback asynchronously.
     * 
     */
    public void prepareAsync() {
        // Failures starting asynchronous preparation are logged and swallowed. No ready event
        // follows, so the listener is never called.
        try {
            MediaPlayer.prepareAsync(player);
        } catch (final Exception e) {
            Log.e(TAG, "prepareAsync error: " + e.getMessage());
        }

    }

    /**
     * Method which prepares the media player for playback. with this function, the media player can
     * be queried for metadata such as duration
     * 
     * @return duration of the audio
     */
    public int prepareAndGetDuration() {
        // Blocks the calling thread until prepared. Any failure returns 0, which looks the same as
        // zero-length audio.
        int duration = 0;
        try {
            MediaPlayer.prepare(player);

            // obtain the duration of the audio
            duration = MediaPlayer.getDuration(player);
        } catch (final Exception e) {
            Log.e(TAG, "prepareAsync error: " + e.getMessage());
            duration = 0;
        }

        return duration;

    }

    /**
     * to start the playback.
     * 
     */
    public void start() {
        MediaPlayer.start(player);
    }

    /**
     * to pause the playback.
     * 
     */
    public void pause() {
        MediaPlayer.pause(player);
    }

    /**
     * to resume the playback.
     * 
     */
    public void resume() {
        // Calling start after pause continues from the paused position.
        MediaPlayer.start(player);
    }

    /**
     * to stop the playback.
     * 
     */
    public void stop() {
        MediaPlayer.stop(player);
    }

    /**
     * To release the media player engine.
     */
    public void releasePlayer() {
        // Reset before release; the player must not be used after this call.
        MediaPlayer.reset(player);
        MediaPlayer.release(player);
    }

    /**
     * Method that returns the current playback position
     *
     * @return playback position
     */
    public int getCurrentPosition() {
        return MediaPlayer.getCurrentPosition(player);
    }
}
