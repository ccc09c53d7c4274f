package com.solrorel.vshow.beautylibrary.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** The video encoder's output: its format, each encoded frame (false stops the encoder), its end and its errors. */
interface WTVideoRecorderListener {
    void onVideoOutputFormatChanged(MediaFormat format);

    boolean onVideoOneFrameEncoded(ByteBuffer data, MediaCodec.BufferInfo info);

    void onVideoRecordFinished();

    void onErrorHappen(int code, String msg);
}
