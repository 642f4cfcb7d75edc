package com.bradarex.customworkflow.view.audio;

import com.bradarex.customworkflow.model.AudioPlayer;

import java.util.Timer;

/**
 * Playback state of one audio field: its player and the progress timer.
 */
public class AudioPlayerInfo {

    private AudioPlayer player;
    private Timer timer;

    public AudioPlayer getPlayer() {
        return player;
    }

    public void setPlayer(AudioPlayer player) {
        this.player = player;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }
}
