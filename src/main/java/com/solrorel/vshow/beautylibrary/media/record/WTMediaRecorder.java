/*
 * Public entry point that ties one WTRecorderMuxer to an audio and a video recorder, both of which
 * deliver encoded data to the muxer. start() prepares the muxer, then the video encoder whose
 * input Surface it returns, then starts audio capture; on failure it undoes only the steps already
 * done and reports E_START_FAILED. stop() ends video, then audio, then finishes the muxer, and
 * muxer callbacks are forwarded to the WTMediaRecorderListener.
 */
package com.solrorel.vshow.beautylibrary.media.record;

import android.view.Surface;

import com.brivivo.wutasdk.util.Size;

import java.io.File;

/**
 *
 * 1. start 准备 Muxer 和 Video Recorder 并获取 Video Surface，然后启动 Audio Recorder
 * 2. stop 依次关闭 两个 Recorder 并结束 Muxer
 *
 */
public class WTMediaRecorder implements WTRecorderMuxerListener{

    private static final String TAG = "WTMediaRecorder";

    public static final int E_START_FAILED = 19;

    private final WTRecorderMuxer mRecorderMuxer;
    private final WTAudioRecorder mAudioRecorder;
    private final WTVideoRecorder mVideoRecorder;

    private boolean mRecorderStarted;
    private WTMediaRecorderListener mListener;

    public WTMediaRecorder() {
        mRecorderMuxer = new WTRecorderMuxer(this);
        mAudioRecorder = new WTAudioRecorder(mRecorderMuxer);
        mVideoRecorder = new WTVideoRecorder(mRecorderMuxer);
        mRecorderStarted = false;
    }

    /**
     * Returns null on failure; the listener is stored only on success, so the failure is reported
     * through the parameter.
     */
    public Surface start(File output, Size size, int rotation, WTMediaRecorderListener listener) {
        boolean muxerPrepared = false;
        boolean videoPrepared = false;
        try {
            mRecorderMuxer.prepare(output);
            muxerPrepared = true;
            Surface renderSurface = mVideoRecorder.prepare(size.width, size.height, rotation);
            videoPrepared = true;
            mAudioRecorder.start();
            mListener = listener;
            mRecorderStarted = true;

            return renderSurface;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (videoPrepared) {
                mVideoRecorder.stop();
            }
            if (muxerPrepared) {
                mRecorderMuxer.finish();
            }
            listener.onRecordFailed(this, E_START_FAILED, ex.getMessage());
        }
        return null;
    }

    /**
     * mRecorderStarted guards against a second stop, including the one onErrorHappen triggers
     * after a normal stop.
     */
    public void stop() {
        if (mRecorderStarted) {
            mVideoRecorder.stop();
            mAudioRecorder.stop();
            mRecorderMuxer.finish();
            mRecorderStarted = false;
        }
    }

    public boolean isRecording() {
        return mRecorderStarted;
    }

    public boolean notifyVideoEncoder(long pts) {
        boolean res = false;
        //如果录制没有启动 / 没有配置
        if (mRecorderStarted) {
            // Returns false when recording is not running; otherwise the video recorder decides.
            res = mVideoRecorder.notifyEncode();
        }
        return res;
    }

    public long getRecordTime() {
        return mRecorderMuxer.getDuration();
    }

    public void clearRecordTime() {
        mRecorderMuxer.clearDuration();
    }

    @Override
    public void onMuxerStarted() {
        if (mListener != null) {
            mListener.onRecordStarted(this);
        }
    }

    @Override
    public void onMuxerFinished(File file) {
        if (mListener != null) {
            // getDuration() is the longer track's duration converted from microseconds to
            // milliseconds.
            long time = mRecorderMuxer.getDuration();
            mListener.onRecordFinished(this, file, mRecorderMuxer.getVideoFrames(), time);
        }
    }

    @Override
    public void onErrorHappen(String msg) {

        // stop() finishes the muxer, which calls onMuxerFinished, so the listener can get
        // onRecordFinished before this onRecordFailed.
        stop();

        //通知上层录制失败
        if (mListener != null) {
            mListener.onRecordFailed(this, 0, msg);
        }
    }
}
