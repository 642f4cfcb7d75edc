/*
 * Records and plays audio attached to form entries, keeping per-key recorder and player state that
 * callers obtain through getOrCreateRecorder and getOrCreatePlayer. Callers mark the active clip
 * with setRecordingKey or setPlayingKey. stopRecording asks the recorder to pause and, once it
 * reports back, saves or marks failed the file through AttachmentController, clears the recording
 * key and informs RecordingCallback. stopPlaying stops at once and informs PlaybackCallback. A
 * call-state listener registered at construction routes phone interruptions through
 * onAudioInterrupted.
 */
package com.bradarex.customworkflow.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bradarex.customworkflow.listener.CallStateListener;
import com.bradarex.customworkflow.model.AudioPlayer;
import com.bradarex.customworkflow.model.AudioRecordingController;
import com.bradarex.customworkflow.view.audio.AudioPlayerInfo;
import com.bradarex.customworkflow.view.audio.AudioRecorderInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;

/**
 * Tracks at most one active recording key and one playing key, where a null key means idle.
 * Per-key recorder and player state lives in maps of each controller, so a second controller
 * leaves the first one's entries in place.
 */
public class AudioController extends BaseController implements CallStateListener.CallStateCallback, AudioRecordingController.RecordingStopListener {
    private static final com.pelvaro.commons.logger.Logger logger = com.pelvaro.commons.logger.Logger.getLogger(AudioController.class);
    /**
     * Key of the clip being recorded, or null when no recording is active.
     */
    private String recordingKey;
    private String playingKey;
    private RecordingCallback recordingCallback;
    private PlaybackCallback playbackCallback;
    private HashMap<String, AudioPlayerInfo> audioPlayers;
    private HashMap<String, AudioRecorderInfo> audioRecorders;
    private AttachmentController fileManager;
    /**
     * Used to look up the telephony service for registering and unregistering the call-state
     * listener.
     */
    private Context context;
    /**
     * Holds only the most recently registered listener, which is the one unregisterPhoneListener
     * removes.
     */
    private PhoneStateListener phoneListener;

    public AudioController(Context context, @NonNull AttachmentController fileManager) {
        super();
        this.context = context;
        audioPlayers = new HashMap<>();
        audioRecorders = new HashMap<>();
        // Runs before fileManager is assigned, which works because registration uses only the
        // context.
        registerPhoneListener();
        this.fileManager = fileManager;
    }
    
    public void setRecordingCallback(RecordingCallback recordingCallback) {
        this.recordingCallback = recordingCallback;
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    public boolean isRecording() {
        return null != recordingKey;
    }

    public void setRecordingKey(String sub) {
        this.recordingKey = sub;
    }

    public boolean isPlaying() {
        return null != playingKey;
    }

    public void setPlayingKey(String sub) {
        this.playingKey = sub;
    }

    public String getPlayingKey() {
        return this.playingKey;
    }

    public String getRecordingKey() {
        return this.recordingKey;
    }

    public String getActivePlayback() {
        return getPlayingKey();
    }

    public String getActiveRecording() {
        return getRecordingKey();
    }

    /**
     * The recording key is cleared only inside the recorder's state callback, so isRecording stays
     * true until the recorder reports. If the key has no recorder info or no recorder, the key is
     * left set.
     */
    public void stopRecording(final String key) {
        if (TextUtils.isEmpty(key)) {
            logger.error("InvalidArguments", "unable to stop audio recorder.", new String[0]);
            return;
        }

        final AudioRecorderInfo recorderInfo = audioRecorders.get(key);

        if (null != recorderInfo) {

            recorderInfo.getTimer().cancel();

            recorderInfo.setLevel(0);

            final AudioRecordingController audioRecorder = recorderInfo.getRecorder();
            if (audioRecorder != null) {
                // The listener is installed before pause so the recorder's state change, triggered
                // by pause, reaches it.
                audioRecorder.setStateListener(new AudioRecordingController.RecordingStateListener() {
                    @Override
                    public void onRecordingChanged(boolean failed) {

                        recorderInfo.getLevels().clear();
                        String absoluteFilePath = recorderInfo.getFilePath();
                        // Saves a path relative to the attachment base, for example base /files
                        // with /files/audio/a.m4a gives audio/a.m4a. A path outside the base stays
                        // absolute.
                        String filePath = absoluteFilePath.replace(fileManager.getBasePath() + File.separator, "");
                        File file = new File(absoluteFilePath);

                        if (failed || !file.exists()) {
                            logger.error("Forms", "Audio recording failed.", new String[0]);
                            fileManager.markRecordingFailed(key, filePath);
                            // A missing file overrides a success report, so the callback sees a
                            // failure whenever nothing was written.
                            failed = true;
                        } else {
                            fileManager.saveRecording(key, filePath);
                        }

                        if (recordingCallback != null) {
                            recordingCallback.onRecordingStopped(failed);
                        }
                        recordingKey = null;
                    }
                });
                audioRecorder.pause();
            } else {
                logger.error("AudioControllerHash", "AudioRecorder not found.", new String[0]);
            }

        } else {
            logger.error("AudioControllerHash", "AudioRecorderInfo not found.", new String[0]);
        }
    }

    /**
     * The player info entry stays in the map with its player set to null, so later getPlayer calls
     * still find it. The playing key is cleared only when a player was present.
     */
    public void stopPlaying(String key) {
        if (TextUtils.isEmpty(key)) {
            logger.error("InvalidArguments", "unable to stop audio player.", new String[0]);
            return;
        }

        final AudioPlayerInfo playerInfo = audioPlayers.get(key);

        if (null != playerInfo) {
            Timer timer = playerInfo.getTimer();
            if (timer != null) {
                timer.cancel();
            }

            AudioPlayer audioplayer = playerInfo.getPlayer();
            if (audioplayer != null) {
                audioplayer.stop();
                // Detaching the listener after stop keeps the stopped player from calling back
                // into this controller.
                audioplayer.setListener(null);
                playerInfo.setPlayer(null);
                if (playbackCallback != null) {
                    playbackCallback.onPlayerStopped(playerInfo);
                }

                setPlayingKey(null);
            } else {
                logger.error("AudioControllerHash", "AudioPlayer not found.", new String[0]);
            }
        } else {
            logger.error("AudioControllerHash", "AudioPlayerInfo not found.", new String[0]);
        }
    }

    @Override
    public void onStopped() {
        // Looks up by the current recording key; when none is set, the lookup finds nothing and
        // only logs. Unlike stopRecording, nothing is saved here, and the callback is told to
        // reset instead.
        AudioRecorderInfo recorderInfo = audioRecorders.get(getRecordingKey());

        if (null != recorderInfo) {
            recorderInfo.getTimer().cancel();

            recorderInfo.setLevel(0);

            if(recordingCallback != null) {
                recordingCallback.onRecordingReset();
            }
        } else {
            logger.error("AudioControllerHash", "AudioRecorderInfo not found.", new String[0]);
        }
        // Cleared on both branches, so the controller always ends up idle after a stop
        // notification.
        setRecordingKey((String) null);
    }

    /**
     * onRecordingPaused is raised on phone interruptions, onRecordingReset after onStopped, and
     * onRecordingStopped once stopRecording's recorder reports, with failed set when no file
     * exists.
     */
    public interface RecordingCallback {
        void onRecordingStopped(boolean failed);
        void onRecordingPaused();
        void onRecordingReset();
    }

    public interface PlaybackCallback {
        void onPlayerStopped(AudioPlayerInfo playerInfo);
    }

    /**
     * Repeated calls with the same key return the same object, so state set on it persists between
     * recordings. An empty key creates nothing and returns null.
     */
    public AudioRecorderInfo getOrCreateRecorder(String key) {
        AudioRecorderInfo audioRecorderInfo;
        if (TextUtils.isEmpty(key)) {
            audioRecorderInfo = null;
            logger.error("InvalidArguments", "Invalid argument to create new audio recorder hash entry.", new String[0]);
        } else if (!audioRecorders.containsKey(key)) {
            audioRecorderInfo = new AudioRecorderInfo();
            audioRecorders.put(key, audioRecorderInfo);
        } else {
            audioRecorderInfo = audioRecorders.get(key);
        }
        return audioRecorderInfo;
    }

    public AudioPlayerInfo getOrCreatePlayer(String key) {
        AudioPlayerInfo audioPlayerInfo;

        if (TextUtils.isEmpty(key)) {
            audioPlayerInfo = null;
            logger.error("InvalidArguments", "Invalid argument to create new audio player hash entry.", new String[0]);
        } else if (!audioPlayers.containsKey(key)) {
            audioPlayerInfo = new AudioPlayerInfo();
            audioPlayers.put(key, audioPlayerInfo);
        } else {
            audioPlayerInfo = audioPlayers.get(key);
        }
        return audioPlayerInfo;
    }

    /**
     * No empty-key check, unlike the lookups below; a null or empty key simply reports false
     * unless stored.
     */
    public boolean hasRecorder(String key) {
        return audioRecorders.containsKey(key);
    }

    /**
     * Never creates an entry; returns null for an empty or unknown key.
     */
    public AudioPlayerInfo getPlayer(String key) {
        AudioPlayerInfo audioPlayerInfo = null;

        if (TextUtils.isEmpty(key)) {
            logger.error("InvalidArguments", "Invalid argument to fetch audio player info from hash.", new String[0]);
        } else if (audioPlayers.containsKey(key)) {
            audioPlayerInfo = audioPlayers.get(key);
        } else {
            logger.d("AudioControllerHash", "hash doesn't contain key:" + key);
        }
        return audioPlayerInfo;
    }

    public AudioRecorderInfo getRecorder(String key) {
        AudioRecorderInfo audioRecorderInfo = null;
        if (TextUtils.isEmpty(key)) {
            logger.error("InvalidArguments", "Invalid argument to fetch audio recorder info from hash.", new String[0]);
        } else if (audioRecorders.containsKey(key)) {
            audioRecorderInfo = audioRecorders.get(key);
        } else {
            logger.d("AudioControllerHash", "hash doesn't contain key:" + key);
        }
        return audioRecorderInfo;
    }

    /**
     * Each call registers another call-state listener, and the constructor already calls it once.
     * unregisterPhoneListener removes the last one registered.
     */
    public void registerPhoneListener() {
        phoneListener = new CallStateListener(this);
        TelephonyManager telephonyManager =
                (TelephonyManager) citrix.android.content.Context.getSystemService(context, Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * With LISTEN_NONE, only the last registered listener stops getting call-state events; earlier
     * ones from repeated registerPhoneListener calls keep listening.
     */
    public void unregisterPhoneListener() {
        TelephonyManager telephonyManager =
                (TelephonyManager) citrix.android.content.Context.getSystemService(context, Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onAudioInterrupted() {
        if (isPlaying()) {
            if(null == recordingCallback) {
                stopPlaying(playingKey);
            } else {
                recordingCallback.onRecordingPaused();
            }
        } else if (isRecording()) {
            if(null == recordingCallback) {
                stopRecording(recordingKey);
            } else {
                recordingCallback.onRecordingPaused();
            }
        }
    }
}
