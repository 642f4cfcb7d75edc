package com.pelvaro.media.audio;

/**
 * Events an AudioPlayer reports to its listener.
 */
public enum PlayerEvent {
    ENUM_AUDIO_PLAYER_READY,
    ENUM_AUDIO_PLAYER_COMPLETED,
    ENUM_AUDIO_PLAYER_ERROR
}
