package com.solrorel.vshow.beautylibrary.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** The audio encoder's output: its format, each encoded frame, its end and its errors. */
interface WTAudioRecorderListener {
    void onAudioOutputFormatChanged(MediaFormat format);

    void onAudioOneFrameEncoded(ByteBuffer data, MediaCodec.BufferInfo info);

    void onAudioRecordFinished();

    void onErrorHappen(int code, String msg);
}
