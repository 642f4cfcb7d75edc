/*
 * Wraps an AudioRecordingController2 recorder, passing start, pause, resume, stop and level
 * queries on to it, and acts as that recorder's callback. Results are relayed to two optional
 * listeners: one for recording changes and one for timeouts. When the recorder reports a start, an
 * ongoing notification is posted through a PushNotificationHelper built from the callback's
 * context. A pause callback cancels that notification by the same id. Listeners can be set at any
 * time and are null-checked on each callback.
 */
package com.bradarex.customworkflow.model;

import android.app.Activity;
import android.content.Context;

import com.pelvaro.media.audio.AudioFormat2;
import com.pelvaro.media.audio.AudioQuality;
import com.pelvaro.media.audio.AudioRecording;
import com.pelvaro.media.audio.AudioRecordingController2;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.notifications.push.PushNotificationHelper;

/**
 * Implementation of high level audio controller that shows an ongoing notification while recording
 */
public class AudioRecordingController implements AudioRecordingController2.RecordingCallback{

    private RecordingStateListener stateListener;
    private RecordingStopListener stopListener;
    /**
     * The controller passes itself as the callback, so the recorder's events arrive in the
     * overridden methods below.
     */
    private AudioRecordingController2 recorder;
    //This will store audio recording object. This should be set in onRecorded method
    private AudioRecording recording;
    /**
     * Stays null until the first onStart callback creates it.
     */
    private PushNotificationHelper notificationHelper;

    public AudioRecordingController(Activity activity, String savePath,
                                    AudioQuality quality, AudioFormat2 format, int durationInSeconds){
        recorder = new AudioRecordingController2(activity, this, savePath, quality, format, durationInSeconds);
    }

    public void start(){
        recorder.start();
    }
    public void pause(){
       recorder.pause();
    }
    public void resume(){
       recorder.resume();
    }
    public void stop(){
        if (recorder != null) {
            recorder.stop();
        }
    }
    public int getAudioLevel(){
       return recorder.getAudioLevel();
    }

    public void setStateListener(RecordingStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setStopListener(RecordingStopListener stopListener){
        this.stopListener = stopListener;
    }

    @Override
    public void onRecorded(AudioRecording recording){
        // Replaces any earlier recording. The listener receives true only when the delivered
        // recording is null.
        this.recording = recording;
        if(stateListener != null){
            stateListener.onRecordingChanged(recording == null);
        }
    }

    @Override
    public void onTimeout() {
        // Only a timeout reaches the stop listener; calling stop() in this class does not call it.
        if(stopListener !=null){
            stopListener.onStopped();
        }
    }

    @Override
    public void onStart(Context context) {
        // A new helper is built on every start callback, so its shown flag starts out false and
        // the notification is posted each time.
        notificationHelper = new PushNotificationHelper(context);
        // Id 333 is also the id onPaused cancels; both must stay equal for a pause to remove this
        // notification.
        notificationHelper.showOngoingNotification(333, R.drawable.audio_recording_notification,
                R.string.audioNotificationTicker, R.string.audioNotificationTitle,
                R.string.audioNotificationContent, "uncategorizedNotification");
    }

    @Override
    public void onPaused() {
        // Covers a pause callback that arrives before any onStart has created the helper.
        if(notificationHelper != null)
            notificationHelper.cancelOngoingNotification(333);
    }

    public interface RecordingStateListener{
        void onRecordingChanged(boolean isRecording);
    }

    public interface RecordingStopListener{
        void onStopped();
    }
}
