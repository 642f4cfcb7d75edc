package com.pelvaro.media.audio;

/**
 * Recording quality, given as the sampling rate in Hz.
 */
public enum AudioQuality {
    ENUM_AUDIO_QUALITY_LOW(8000),
    ENUM_AUDIO_QUALITY_MEDIUM(22050),
    ENUM_AUDIO_QUALITY_HIGH(44100);

    private final int value;

    AudioQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
