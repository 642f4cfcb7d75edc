package com.pelvaro.media.audio;

import java.io.Serializable;

/**
 * A finished recording: its file, its length as text and in milliseconds, its format and quality.
 */
public class AudioRecording implements Serializable {

    private final String path;
    private final String elapsedTime;
    private final long durationMillis;
    private final AudioFormat2 format;
    private final AudioQuality quality;

    public AudioRecording(String path, String elapsedTime, long durationMillis, AudioFormat2 format,
            AudioQuality quality) {
        this.path = path;
        this.elapsedTime = elapsedTime;
        this.durationMillis = durationMillis;
        this.format = format;
        this.quality = quality;
    }
}
