/*
 * Recorder entry points with empty bodies: start returns a null Surface, so callers must check it
 * before rendering into it, and notifyVideoEncoder and stop do nothing.
 */
package com.peldanex.wtbeautylibrary.media.record;

import android.view.Surface;

import com.brivivo.wutasdk.util.Size;

import java.io.File;

public class WTMediaRecorder {
    public Surface start(File mVideoFile, Size mRecordSize, int mRecordBitrate, WTMediaRecorderListener mRecordListener) {
        return null;
    }

    public void notifyVideoEncoder(long mRecorderTimeUs) {

    }

    public void stop() {

    }
}
