package com.pelvaro.media.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import citrix.android.util.Log;

/**
 * This class acts as the client interface to interact with recorder service. Its responsibility is
 * to create, handle and send messages to and from the recorder service such as to start audio
 * recording, to stop audio recording, to pause audio recording etc.
 * 
 *
 */

public class AudioRecordingController {
    private static final String TAG = AudioRecordingController.class.getName();
    private Activity activity;
    private RecordingCallback listener;
    private AudioRecorder recorder;
    private String filePath;
    private AudioQuality quality;
    private AudioFormat2 format;
    private int maxDurationSeconds;

    /**
     * This interface could be used by clients for receiving status of the recording.
     *
     */
    public interface RecordingCallback {
        void onRecorded(AudioRecording rec);

        void onPaused();

        void onStart(final Context ctx);

        void onTimeout();
    }

    /**
     * {@link AudioRecordingController} to record the audio file in the specified file path in the
     * form of AudioRecording.
     * 
     * @param pActivity
     * @param pListener
     * @param pFilePath - the file path to store the recording media
     * @param pQuality - desired quality of the audio
     * @param pFormat - desired format of the audio (e.g. 3GP, MP4 etc.)
     * @param pMaxDurationSec - after this duration the recording will automatically stop. In
     *            seconds.
     */
    public AudioRecordingController(Activity pActivity, RecordingCallback pListener,
            String pFilePath, AudioQuality pQuality, AudioFormat2 pFormat, int pMaxDurationSec) {
        activity = pActivity;
        listener = pListener;
        filePath = pFilePath;
        quality = pQuality;
        format = pFormat;
        maxDurationSeconds = pMaxDurationSec;
        // The recorder is handed to the service in start; this controller never prepares or starts
        // it itself.
        this.recorder = new AudioRecorder(filePath, format, quality, maxDurationSeconds);
    }

    /**
     * to start the recording of the audio.
     * 
     */
    public void start() {
        // The reply handler binds to the calling thread's Looper, so start must run on a thread
        // with a Looper. Service replies are delivered on that thread.
        Intent intent = citrix.android.content.Intent.createObject(activity,
                AudioRecorderService.class);
        RecordingMessageHandler handler = new RecordingMessageHandler();
        citrix.android.content.Intent.putExtra(intent, "audioRecordingMessenger",
                new Messenger(handler));

        // The service and the reply handler tell messages apart by which key is present, not by
        // the value.
        citrix.android.content.Intent.putExtra(intent, "audioRecordingStart", true);

        citrix.android.content.Intent.putExtra(intent, "audioRecorderObject", recorder);
        citrix.android.content.Intent.putExtra(intent, "audioFormat", format);
        citrix.android.content.Intent.putExtra(intent, "audioQuality", quality);

        citrix.android.app.Activity.startService(activity, intent);
    }

    /**
     * to pause the recording.
     * 
     */
    public void pause() {
        // The value merely repeats the key; only the key's presence identifies the command.
        Bundle bundle = new Bundle();
        bundle.putString("audioRecordingPause", "audioRecordingPause");
        sendCommand(bundle);
    }

    /**
     * to resume the recording.
     * 
     */
    public void resume() {
        Bundle bundle = new Bundle();
        bundle.putString("audioRecordingResume", "audioRecordingResume");
        sendCommand(bundle);
    }

    /**
     * to stop the audio recording.
     * 
     */
    public void stop() {
        Bundle bundle = new Bundle();
        bundle.putString("audioRecordingStop", "audioRecordingStop");
        sendCommand(bundle);
    }

    /**
     * to destroy the audio recording service.
     * 
     */
    public void destroyService() {
        // Assumes the service instance exists; no null check is made here.
        AudioRecorderService.getInstance().stopSelf();
    }

    /**
     * Method that returns the current recording position
     *
     * @return recording position
     */
    public int getCurrentPosition() {
        // Returns 0 when no service instance is running.
        int playerPosition = 0;
        AudioRecorderService service = AudioRecorderService.getInstance();
        if (service != null) {
            playerPosition = service.getCurrentPosition();
        }
        return playerPosition;
    }

    private void sendCommand(Bundle bundle) {
        // Before the service has published its handler, the command is dropped without notice.
        if (AudioRecorderService.getHandler() != null) {
            Message message = Message.obtain();
            message.setData(bundle);
            AudioRecorderService.getHandler().sendMessage(message);
        }
    }

    class RecordingMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Keys are checked in the order start, pause, resume, stop, timeout; the first match
            // wins. Resume is reported through onStart.
            if (msg != null && msg.getData() != null) {

                if (msg.getData().containsKey("audioRecordingStart")) {
                    if (listener != null) {
                        listener.onStart(activity);
                    }
                } else if (msg.getData().containsKey("audioRecordingPause")) {
                    if (listener != null) {
                        listener.onPaused();
                    }
                } else if (msg.getData().containsKey("audioRecordingResume")) {
                    if (listener != null) {
                        listener.onStart(activity);
                    }
                } else if (msg.getData().containsKey("audioRecordingStop")) {

                    // A stop reply without media means the recording failed, and the listener
                    // receives null. Every stop ends with onPaused and destroying the service.
                    if (msg.getData().containsKey("audioRecordingMedia")) {
                        // extract the media information
                        AudioRecording rec = (AudioRecording) msg.getData()
                                .getSerializable("audioRecordingMedia");

                        // notify the listener that the recording has been created.
                        if (listener != null) {
                            listener.onRecorded(rec);
                        }
                    } else {
                        if (listener != null) {
                            listener.onRecorded(null);
                        }
                        Log.e(TAG, "Audio recording failed.");
                    }
                    // also stop the recording service.
                    if (listener != null) {
                        listener.onPaused();
                    }
                    destroyService();
                } else if (msg.getData().containsKey("audioRecordingTimedout")) {
                    // Timeout delivers the recording first and then onTimeout. Unlike stop, it
                    // leaves the service running.
                    if (msg.getData().containsKey("audioRecordingMedia")) {
                        AudioRecording rec = (AudioRecording) msg.getData()
                                .getSerializable("audioRecordingMedia");
                        if (listener != null) {
                            listener.onRecorded(rec);
                            listener.onTimeout();
                        }
                    } else {
                        Log.e(TAG, "Audio recording failed.");
                    }
                    if (listener != null) {
                        listener.onPaused();
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

}
