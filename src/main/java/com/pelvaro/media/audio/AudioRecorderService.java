package com.pelvaro.media.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import citrix.android.util.Log;

/**
 * Runs the AudioRecorder handed over by AudioRecordingController: starts it on the start intent,
 * takes pause and stop commands through its handler and replies to the controller's messenger;
 * a pause, like a stop, finishes the recording and is answered with it (there is then nothing to
 * resume).
 */
public class AudioRecorderService extends Service implements AudioRecorder.RecordingListener {
    private static final String TAG = AudioRecorderService.class.getName();

    private static AudioRecorderService instance;
    private static Handler handler;

    private AudioRecorder recorder;
    private Messenger replyTo;
    private long startTime;

    public static AudioRecorderService getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onCommand(msg.getData());
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("audioRecordingStart")) {
            replyTo = intent.getParcelableExtra("audioRecordingMessenger");
            recorder = intent.getParcelableExtra("audioRecorderObject");
            recorder.setup(this, (AudioQuality) intent.getSerializableExtra("audioQuality"),
                    (AudioFormat2) intent.getSerializableExtra("audioFormat"));
            if (recorder.prepare2()) {
                recorder.start();
                startTime = SystemClock.elapsedRealtime();
                reply("audioRecordingStart", null);
            } else {
                reply("audioRecordingStop", null);
            }
        }
        return START_NOT_STICKY;
    }

    private void onCommand(Bundle data) {
        if (recorder == null || data == null) {
            return;
        }
        if (data.containsKey("audioRecordingPause") || data.containsKey("audioRecordingStop")) {
            // The app's field ends its recording with a pause and waits for the recording.
            recorder.stop();
            reply("audioRecordingStop", recorder.getRecording());
            recorder = null;
        }
    }

    @Override
    public void onRecordingFinished(AudioRecording rec) {
        reply("audioRecordingTimedout", rec);
        recorder = null;
    }

    private void reply(String key, AudioRecording recording) {
        if (replyTo == null) {
            return;
        }
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString(key, key);
        if (recording != null) {
            bundle.putSerializable("audioRecordingMedia", recording);
        }
        message.setData(bundle);
        try {
            replyTo.send(message);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to reply to the recording controller: " + e.getMessage());
        }
    }

    /**
     * Milliseconds recorded so far; 0 when nothing is recording.
     */
    public int getCurrentPosition() {
        if (recorder == null) {
            return 0;
        }
        return (int) (SystemClock.elapsedRealtime() - startTime);
    }

    public int getMaxAmplitude() {
        return recorder != null ? recorder.getMaxAmplitude() : 0;
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        instance = null;
        handler = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
