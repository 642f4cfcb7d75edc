package com.pelvaro.media.audio;

/**
 * Container formats a recording can be saved in.
 */
public enum AudioFormat2 {
    ENUM_AUDIO_FORMAT_3GP,
    ENUM_AUDIO_FORMAT_M4A,
    ENUM_AUDIO_FORMAT_MP4
}
