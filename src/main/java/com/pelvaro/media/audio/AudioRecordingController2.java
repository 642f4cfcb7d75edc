package com.pelvaro.media.audio;

import android.app.Activity;

/**
 * The recording controller with the current input level.
 */
public class AudioRecordingController2 extends AudioRecordingController {

    public AudioRecordingController2(Activity pActivity, RecordingCallback pListener, String pFilePath,
            AudioQuality pQuality, AudioFormat2 pFormat, int pMaxDurationSec) {
        super(pActivity, pListener, pFilePath, pQuality, pFormat, pMaxDurationSec);
    }

    /**
     * The highest input amplitude since the last call, or 0 when no recording runs.
     */
    public int getAudioLevel() {
        AudioRecorderService service = AudioRecorderService.getInstance();
        return service != null ? service.getMaxAmplitude() : 0;
    }
}
