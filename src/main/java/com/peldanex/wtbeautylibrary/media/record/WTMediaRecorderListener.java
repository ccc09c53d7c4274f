/*
 * Reports when recording starts, when it fails (with a state code and message), and when it
 * finishes (with the output file, start time and duration).
 */
package com.peldanex.wtbeautylibrary.media.record;

import java.io.File;

public interface WTMediaRecorderListener {

    void onRecordStarted(WTMediaRecorder mRecorder);

    void onRecordFailed(WTMediaRecorder mRecorder, int mRecordState, String s);

    void onRecordFinished(WTMediaRecorder mRecorder, File mVideoFile, long mStartTime, long mDurationTime);
}
