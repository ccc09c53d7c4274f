package com.solrorel.vshow.beautylibrary.media.record;

import java.io.File;

/** What a recording did: started, failed (with a code and why), or finished (its file, video frames and length in ms). */
public interface WTMediaRecorderListener {
    void onRecordStarted(WTMediaRecorder recorder);

    void onRecordFailed(WTMediaRecorder recorder, int code, String message);

    void onRecordFinished(WTMediaRecorder recorder, File output, long frames, long durationMs);
}
