/*
 * Wraps a MediaRecorder that exists only from startRecording to stopRecording, writing microphone
 * sound to a new file in the app cache. The aac flag is true until setAAC(false) and picks AAC in
 * an ADTS stream over narrowband AMR. The recording flag and start time let getTimeInterval report
 * whole seconds both during and after a recording.
 */
package com.tencent.qcloud.timchat.utils;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.pelvonor.chat.refactor.constants.FileDirs;

import java.io.File;

/**
 * Records the microphone into a file in the cache: AAC (.aac) or AMR (.amr, the default here's
 * setAAC(false)); getTimeInterval gives the seconds recorded.
 */
public class RecorderUtil {
    private static final String TAG = "RecorderUtil";

    private MediaRecorder recorder;
    private String filePath;
    private boolean aac = true;
    private long startTime;
    private long timeInterval;
    private boolean recording;

    public void setAAC(boolean aac) {
        this.aac = aac;
    }

    public void startRecording() {
        // Starting again first ends the current recording, so only one recorder is held at a time.
        if (recording) stopRecording();
        File dir = FileDirs.INSTANCE.getCacheDir();
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + (aac ? ".aac" : ".amr")).getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (aac) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            recording = true;
            startTime = SystemClock.elapsedRealtime();
            timeInterval = 0;
        } catch (Exception e) {
            Log.e(TAG, "startRecording: " + e);
            // On a failed start the recorder is released and recording stays false, so a later
            // stopRecording does nothing.
            release();
        }
    }

    public void stopRecording() {
        if (!recording) return;
        // This is measured before stop, and integer division drops the fraction, so 2.9 s counts
        // as 2.
        timeInterval = (SystemClock.elapsedRealtime() - startTime) / 1000;
        try {
            // MediaRecorder.stop throws a RuntimeException when too little was recorded; the
            // exception is logged so that release still runs.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stopRecording: " + e);
        }
        release();
    }

    private void release() {
        if (recorder != null) recorder.release();
        recorder = null;
        recording = false;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Seconds recorded: so far while recording, else of the last recording. */
    public long getTimeInterval() {
        return recording ? (SystemClock.elapsedRealtime() - startTime) / 1000 : timeInterval;
    }

    public boolean isRecording() {
        return recording;
    }
}
