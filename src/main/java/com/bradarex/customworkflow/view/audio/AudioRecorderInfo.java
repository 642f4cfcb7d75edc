package com.bradarex.customworkflow.view.audio;

import com.bradarex.customworkflow.model.AudioRecordingController;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Recording state of one audio field: recorder, output file, level meter and its timer.
 */
public class AudioRecorderInfo {

    private AudioRecordingController recorder;
    private String filePath;
    private Timer timer = new Timer();
    private int level;
    private final List<Integer> levels = new ArrayList<>();

    public AudioRecordingController getRecorder() {
        return recorder;
    }

    public void setRecorder(AudioRecordingController recorder) {
        this.recorder = recorder;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        if (level > 0) {
            levels.add(level);
        }
    }

    public List<Integer> getLevels() {
        return levels;
    }
}
