/*
 * Records microphone audio into a file through the wrapped MediaRecorder calls and, on stop,
 * summarizes the take as an AudioRecording. The constructor fixes path, format, quality and limit;
 * setup creates the engine and binds listener, quality and format, prepare2 configures and
 * prepares it, and start, pause, resume and stop drive it. Only path, limit, output format code
 * and the two timestamps cross the parcel, so a rebuilt instance needs setup before prepare2.
 * Reaching the limit triggers onInfo, which stops and reports to the listener.
 */
package com.pelvaro.media.audio;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import citrix.android.media.MediaRecorder;
import citrix.android.util.Log;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * This class records audio from the microphone into a file.
 */
public class AudioRecorder implements android.media.MediaRecorder.OnInfoListener, Parcelable {
    private static final String TAG = AudioRecorder.class.getName();

    private android.media.MediaRecorder recorder;
    private String outputPath;
    private int outputFormat;
    private int maxDurationSeconds;

    private long startTime;
    private long stopTime;

    private AudioFormat2 format;
    private AudioQuality quality;
    private AudioRecording recording;
    private RecordingListener listener;

    public static final Parcelable.Creator<AudioRecorder> CREATOR = new Parcelable.Creator<AudioRecorder>() {
        @Override
        public AudioRecorder createFromParcel(Parcel in_) {
            return new AudioRecorder(in_);
        }

        @Override
        public AudioRecorder[] newArray(int size) {
            return new AudioRecorder[size];
        }

    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; recorder, listener, format,
     * quality and recording stay null here.
     */
    protected AudioRecorder(Parcel in) {
        outputPath = in.readString();
        maxDurationSeconds = in.readInt();
        outputFormat = in.readInt();
        startTime = in.readLong();
        stopTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the field order here must be mirrored in the Parcel constructor, or values
     * land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(outputPath);
        out.writeInt(maxDurationSeconds);
        out.writeInt(outputFormat);
        out.writeLong(startTime);
        out.writeLong(stopTime);
    }

    /**
     * Returns the maximum amplitude reported by the recorder, or zero when no
     * recorder exists.
     */
    public int getMaxAmplitude() {
        int maxAmplitude = 0;
        if (recorder != null) {
            maxAmplitude = MediaRecorder.getMaxAmplitude(recorder);
        }
        return maxAmplitude;
    }

    /*
     * Creates the recorder engine and binds the listener, quality and format.
     */
    public void setup(RecordingListener listener_, AudioQuality quality_, AudioFormat2 format_) {
        // Creates a new engine on each call; start, pause, resume, stop and release check this
        // reference and only log when it is null.
        recorder = MediaRecorder.createObject();
        listener = listener_;
        quality = quality_;
        format = format_;
    }

    /**
     * It initializes an audio recorder engine which will record input from
     * microphone into a file.
     * 
     * @param pOutputPath specifies an absolute path of a file where recording
     *            will be saved.
     * @param pFormat recording format. M4A, MP4 and 3GP are supported; others
     *            fall back to MPEG-4.
     * @param pQuality recording quality (sample rate).
     * @param pMaxDurationSec recording duration in seconds.
     */
    public AudioRecorder(String pOutputPath, AudioFormat2 pFormat, AudioQuality pQuality,
            int pMaxDurationSec) {
        outputPath = pOutputPath;
        format = pFormat;
        // The format becomes an Android output format code once here, so for example M4A is stored
        // as MPEG_4.
        outputFormat = mapOutputFormat(pFormat);
        quality = pQuality;
        maxDurationSeconds = pMaxDurationSec;
    }

    /**
     * 3GP maps to THREE_GPP, M4A and MP4 to MPEG_4, and any other value also to MPEG_4 after a
     * warning; a null format throws NullPointerException from the switch.
     */
    private int mapOutputFormat(AudioFormat2 pFormat) {
        int mappedFormat;
        switch (pFormat) {
            case ENUM_AUDIO_FORMAT_3GP:
                mappedFormat = android.media.MediaRecorder.OutputFormat.THREE_GPP;
                break;
            case ENUM_AUDIO_FORMAT_M4A:
            case ENUM_AUDIO_FORMAT_MP4:
                mappedFormat = android.media.MediaRecorder.OutputFormat.MPEG_4;
                break;
            default:
                Log.w(TAG, "Unsupported audio format found. Will set MPEG_4 as default.");
                mappedFormat = android.media.MediaRecorder.OutputFormat.MPEG_4;
                break;

        }
        return mappedFormat;
    }

    /**
     * Prepares this recorder to start. When call returns, you can then call
     * start.
     */
    public boolean prepare2() {
        boolean successful = true;
        // Android requires this order: audio source before output format, and output format before
        // output file and encoder.
        MediaRecorder.setAudioSource(recorder, android.media.MediaRecorder.AudioSource.MIC);
        MediaRecorder.setOutputFormat(recorder, outputFormat);
        MediaRecorder.setOutputFile(recorder, outputPath);

        MediaRecorder.setAudioEncoder(recorder, android.media.MediaRecorder.AudioEncoder.AAC);
        // 16 * 1000 gives a fixed AAC bit rate of 16000 bits per second whatever the quality.
        MediaRecorder.setAudioEncodingBitRate(recorder, 16 * 1000);
        // Sample rate comes from quality, so quality must be non-null, which after unparcelling
        // means setup has run.
        MediaRecorder.setAudioSamplingRate(recorder, quality.getValue());

        // Bind the audio recorder listener
        MediaRecorder.setOnInfoListener(recorder, this);
        // Seconds become milliseconds, e.g. 60 gives 60000; MediaRecorder treats zero or negative
        // as no limit.
        MediaRecorder.setMaxDuration(recorder, maxDurationSeconds * 1000);
        try {
            // Only IOException becomes a false result; other exceptions from prepare reach the
            // caller.
            MediaRecorder.prepare(recorder);
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed, Error: " + e.getMessage());
            successful = false;
        }
        return successful;
    }

    /**
     * Starts recording. The start time of the recording is stored.
     */
    public void start() {
        if (recorder != null) {
            // Taken just before starting, on the elapsed-realtime clock, which keeps counting
            // through deep sleep and ignores wall-clock changes.
            startTime = SystemClock.elapsedRealtime();
            MediaRecorder.start(recorder);
        } else {
            Log.e(TAG, "Failed to start recorder as recorder object is null");
        }
    }

    public void resume() {
        // Pausing and resuming need API level 24 (N); on older versions this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (recorder != null) {
                MediaRecorder.resume(recorder);
            } else {
                Log.e(TAG, "Failed to resume recorder as recorder object is null");
            }
        }
    }

    public void stop() {
        if (recorder != null) {
            // stopTime must be set before the AudioRecording is built, and release nulls the
            // recorder, so a second stop only logs.
            MediaRecorder.stop(recorder);
            // persist recording meta-data
            stopTime = SystemClock.elapsedRealtime();
            release();
            recording = new AudioRecording(outputPath, formatElapsedTime(), getElapsedMillis(),
                    format, quality);
        } else {
            Log.e(TAG, "Failed to stop recorder as recorder object is null");
        }
    }

    public void pause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (recorder != null) {
                MediaRecorder.pause(recorder);
            } else {
                Log.e(TAG, "Failed to pause recorder as recorder object is null");
            }
        }
    }

    /**
     * Null until stop has run on a live recorder.
     */
    public AudioRecording getRecording() {
        return recording;
    }

    /**
     * Measured from start to stop, so time spent paused is included.
     */
    private long getElapsedMillis() {
        return stopTime - startTime;
    }

    /**
     * Whole seconds only: 3725000 ms gives 3725 s, so 1 hour, 2 minutes, 5 seconds and "01:02:05";
     * 125000 ms gives "02:05" because a zero hour is omitted.
     */
    private String formatElapsedTime() {
        final long elapsedSeconds = getElapsedMillis() / 1000;

        long hours = elapsedSeconds / (60 * 60);
        long minutes = (elapsedSeconds - hours * 60 * 60) / 60;
        long seconds = elapsedSeconds - hours * 60 * 60 - minutes * 60;
        DecimalFormat formatter = new DecimalFormat("00");
        final String formatTime;
        if (hours > 0) {
            formatTime = formatter.format(hours) + ":" + formatter.format(minutes) + ":"
                    + formatter.format(seconds);
        } else {
            formatTime = formatter.format(minutes) + ":" + formatter.format(seconds);
        }

        return formatTime;
    }

    /**
     * Resets before releasing and nulls the field so later calls see no engine.
     */
    public void release() {
        if (recorder != null) {
            MediaRecorder.reset(recorder);
            MediaRecorder.release(recorder);
            recorder = null;
        } else {
            Log.e(TAG, "Failed to destroy recorder as recorder object is null");
        }
    }

    @Override
    public void onInfo(android.media.MediaRecorder mr, int what, int extra) {
        Log.i(TAG, "onInfo called, reason code: " + what);
        switch (what) {
            case android.media.MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                stop();
                // listener callback will be invoked only if limit reached.
                listener.onRecordingFinished(recording);
                break;
            default:
                break;
        }
    }

    public interface RecordingListener {
        void onRecordingFinished(AudioRecording rec);
    }
}
