/*
 * Reports an audio file's duration in three ways: from metadata via MediaMetadataRetriever, or by
 * preparing a player through AudioPlaybackHelper either asynchronously with a callback or
 * synchronously. The retriever is created with the instance, setSourcePath must come before
 * getDuration, and release frees it.
 */
package com.pelvaro.media.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import citrix.android.media.MediaPlayer;

import java.io.File;

import lombok.SneakyThrows;

/**
 * Report attributes of an audio file such as duration
 */
public class AudioFileInspector {
	
	public interface DurationListener
	{
		void onDurationReady(int durationWorX);
	}

	private MediaMetadataRetriever retriever;
	private Context context;

	public AudioFileInspector(Context context) {
		this.context = context;
		retriever = new MediaMetadataRetriever();
	}

	public void setSourcePath(final String audioFilePath) {
		retriever.setDataSource(audioFilePath);
	}

	/**
	 * MediaMetadataRetriever gives the duration as a string of milliseconds, or null if the source
	 * has none.
	 */
	public String getDuration() {
		return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
	}

	@SneakyThrows
	public void release() {
		retriever.release();
	}
	
	public void measureDuration(final DurationListener listener, final String path)
	{
		final AudioPlaybackHelper playbackHelper = new AudioPlaybackHelper(context,
				Uri.fromFile(new File(path)), "audio/*", null);
		playbackHelper.setListener(new AudioPlaybackHelper.PlaybackListener() {
			
			@Override
			public void onPlayerEvent(PlayerEvent event, AudioPlayer player) {
				// Only the ready event with a listener present reports the duration, then releases
				// the player.
				if(event == PlayerEvent.ENUM_AUDIO_PLAYER_READY && listener != null)
				{
				    listener.onDurationReady(MediaPlayer.getDuration(player));
					MediaPlayer.release(player);
				}
			}
		});
		playbackHelper.prepareAsync();
	}

	/**
	 * Blocks while the player prepares; the helper returns 0 when preparing or reading the
	 * duration fails.
	 */
	public int readDurationMillis(final String path)
	{
		final AudioPlaybackHelper playbackHelper = new AudioPlaybackHelper(context,
				Uri.fromFile(new File(path)), "audio/*", null);
		return playbackHelper.prepareAndGetDuration();
	}
}
