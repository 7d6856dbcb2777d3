package com.yy.mobile.ui.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The microphone recorder for web pages: raw 16 kHz mono 16-bit PCM written to a file in the app's
 * cache folder "audio". One recorder for the app; reset() before each recording.
 */
public class AudioRecoder {

    public enum State {
        /** Made, not reset yet. */
        INITIALIZING,
        /** Reset and able to record. */
        READY,
        RECORDING,
        /** No microphone or no permission to use it. */
        ERROR,
        STOPPED
    }

    private static final String TAG = "AudioRecoder";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static AudioRecoder sInstance;

    /**
     * volatile because getState reads it without the lock while other threads set it.
     */
    private volatile State state = State.INITIALIZING;
    private AudioRecord audioRecord;
    private int bufferSize;
    private String filePath;
    private Thread writer;
    private volatile boolean running;

    private AudioRecoder() {
    }

    public static synchronized AudioRecoder getInstanse() {
        if (sInstance == null) {
            sInstance = new AudioRecoder();
        }
        return sInstance;
    }

    public State getState() {
        return state;
    }

    /** The file of the last recording, or null before the first. */
    public String getFilePath() {
        return filePath;
    }

    /** Ends any recording and sets up the microphone again: READY, or ERROR when it cannot be used. */
    public synchronized void reset() {
        // Stops the writer before the recorder it reads is released.
        if (state == State.RECORDING) {
            stopRecord();
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        Context context = BasicConfig.getInstance().getAppContext();
        // Without the permission the AudioRecord is never built and the state is ERROR.
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            MLog.warn(TAG, "no permission to record audio");
            state = State.ERROR;
            return;
        }
        try {
            // At least SAMPLE_RATE / 5 = 3200 bytes, which is 100 ms of 16 kHz 16-bit mono (32000
            // bytes/s). This also stays positive when getMinBufferSize returns an error code.
            bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), SAMPLE_RATE / 5);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            // The constructor can return without throwing and still leave the recorder
            // uninitialized.
            state = audioRecord.getState() == AudioRecord.STATE_INITIALIZED ? State.READY : State.ERROR;
        } catch (Throwable t) {
            MLog.error(TAG, "microphone unavailable", t);
            state = State.ERROR;
        }
    }

    /** Starts recording into fileName in the cache folder "audio"; only when READY. */
    public synchronized void recordChat(String fileName) {
        // After STOPPED only reset() makes the recorder READY again.
        if (state != State.READY || audioRecord == null) {
            MLog.warn(TAG, "recordChat in state %s", state);
            return;
        }
        Context context = BasicConfig.getInstance().getAppContext();
        File dir = new File(context.getCacheDir(), "audio");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            MLog.error(TAG, "cannot make %s", dir);
            state = State.ERROR;
            return;
        }
        final File file = new File(dir, fileName);
        filePath = file.getPath();
        // The writer keeps this recorder even if reset() later replaces the field.
        final AudioRecord record = audioRecord;
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
            MLog.error(TAG, "startRecording", e);
            state = State.ERROR;
            return;
        }
        running = true;
        state = State.RECORDING;
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                // An existing file of that name is overwritten.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    while (running) {
                        int n = record.read(buffer, 0, buffer.length);
                        // A read of 0 or a negative error code sleeps 10 ms rather than spinning.
                        if (n > 0) {
                            out.write(buffer, 0, n);
                        } else {
                            Thread.sleep(10);
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    MLog.error(TAG, "recording to " + file, e);
                }
            }
        }, "AudioRecoder");
        writer.start();
        MLog.info(TAG, "recording to %s", filePath);
    }

    /** Ends the recording; the file is complete when this returns. */
    public synchronized void stopRecord() {
        if (state != State.RECORDING) {
            return;
        }
        // Cleared before stop() so the writer's loop ends once its current read returns.
        running = false;
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            MLog.error(TAG, "stop", e);
        }
        try {
            // Waits at most 2 s for the writer to close the file.
            writer.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        writer = null;
        state = State.STOPPED;
        MLog.info(TAG, "recorded %s", filePath);
    }
}
