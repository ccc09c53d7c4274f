/*
 * Wraps a hardware H.264 encoder that takes its frames from an input Surface. prepare configures
 * and starts the codec, returns that surface, and starts a private handler thread. Each
 * notifyEncode posts a drain of ready output buffers to that thread, handing encoded frames and
 * format changes to the listener. stop posts a final drain that signals end of input, waits up to
 * one second for it, then quits the thread. mLocker guards the handler reference so that posts
 * after stop are refused.
 */
package com.solrorel.vshow.beautylibrary.media.record;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.brivivo.wutasdk.util.Size;
import com.solrorel.vshow.beautylibrary.media.MediaHelper;
import com.solrorel.vshow.beautylibrary.utils.MediaLog;

import java.nio.ByteBuffer;

class WTVideoRecorder {

    private static final String TAG = "WTVideoRecorder";
    /**
     * Passed to dequeueOutputBuffer, which takes microseconds, so each wait lasts at most 5 ms.
     */
    private static final int DEQUE_TIME_OUT = 5000;

    private Surface mSurface;
    private MediaCodec mEncoder;

    private final Size mVideoSize = new Size();
    private int mRotation = 0;

    private Handler mHandler;
    private HandlerThread mThread;

    private final Object mLocker = new Object();

    private final WTVideoRecorderListener mListener;

    WTVideoRecorder(WTVideoRecorderListener listener){
        mListener = listener;
    }

    /**
     * The handler thread is created only after the codec starts. A configure or start failure
     * therefore releases the codec and surface and rethrows without leaving a thread running.
     */
    Surface prepare(int w, int h, int rotation) throws Exception {

        mRotation = rotation;
        mVideoSize.set(w, h);

        mEncoder = MediaCodec.createEncoderByType("video/avc");

        final MediaFormat format = MediaFormat.createVideoFormat("video/avc", w, h);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        final int fps = 20;
		final MediaHelper.Quality level = MediaHelper.Quality.HIGH;
        format.setInteger(MediaFormat.KEY_BIT_RATE, MediaHelper.Video.calcBitRate(w, h, fps, level));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            format.setInteger(MediaFormat.KEY_CAPTURE_RATE, fps);
        }
        // The interval is in seconds, so at 20 fps a keyframe is requested about every 200 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);

        try {
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            mSurface = mEncoder.createInputSurface();
            mEncoder.start();
        } catch (Exception e) {
            releaseInternal();
            throw e;
        }

        mThread = new HandlerThread(TAG + '_' + System.currentTimeMillis());
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

       return mSurface;
    }

    /**
     * Returns false before prepare or after stop has cleared the handler, so the caller can tell
     * the drain request was dropped.
     */
    boolean notifyEncode(){
        synchronized (mLocker) {
            if (mHandler != null) {
                mHandler.post(()->{
                    encode(false);
                });

                return true;
            }
            else {
                return false;
            }
        }
    }


	void stop(){
        synchronized (mLocker){
            try {
                if (mHandler != null) {
                    mHandler.post(()->{
                        encode(true);
                        synchronized (mLocker) {
                            mLocker.notifyAll();
                        }
                    });
                    // wait releases mLocker, which lets the posted task take the lock and notify.
                    // The one-second cap lets stop return even if the final drain stalls.
                    mLocker.wait(1000);
                }
                // quit discards any drain tasks still queued behind the final one.
                mThread.quit();
            } catch (Exception ignored) {}

            mHandler = null;
        }
    }

    /**
     * Asks the encoder for a keyframe soon, used when the listener rejects a frame so its consumer
     * can resume from a decodable point.
     */
    private void requestSyncFrame(MediaCodec mc) {
        Bundle p = new Bundle();
        p.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mc.setParameters(p);
    }


    private void encode(boolean endOfStream){
        try {
            dequeueOutputBuffers(mEncoder, endOfStream);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Completion is reported even when draining threw. The codec is released on the handler
        // thread only after the listener call.
        if(endOfStream){
            mListener.onVideoRecordFinished();
            releaseInternal();
        }
    }

    private void dequeueOutputBuffers(MediaCodec encoder, boolean isEndOfStream){

        // Bounds the end-of-stream wait to five extra 5 ms dequeues plus 5 ms sleeps, roughly 50
        // ms in total.
        int waitingEosCount = 5;

        if (isEndOfStream) {
            // With Surface input no end-of-stream buffer can be queued, so this call marks the
            // end. The encoder later emits a buffer flagged BUFFER_FLAG_END_OF_STREAM.
            encoder.signalEndOfInputStream();
        }
        // Buffer array indexed by the dequeue status; it is refreshed on
        // INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        while (true) {
            final int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, DEQUE_TIME_OUT);

            if (encoderStatus >= 0) {
                final ByteBuffer encodeData = encoderOutputBuffers[encoderStatus];

                if (encodeData == null) {
                    MediaLog.e(TAG, "Never comes here");
                }
                else {
                    // Codec config data is not passed on as a frame; zeroing the size skips the
                    // listener call but still releases the buffer.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        bufferInfo.size = 0;
                    }

                    if (bufferInfo.size > 0) {
                        if(!mListener.onVideoOneFrameEncoded(encodeData, bufferInfo)){
                            requestSyncFrame(encoder);
                        }
                    }
                    // Runs after the listener returns, so the listener must finish with encodeData
                    // before then.
                    encoder.releaseOutputBuffer(encoderStatus, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        MediaLog.e(TAG, "Video End Of Stream!!!");
                    }
                    else {
                        // Keeps draining; only the end-of-stream buffer leaves this branch,
                        // through the break below.
                        continue;
                    }
                }
                break;

            }
            else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                final MediaFormat format = encoder.getOutputFormat();
                mListener.onVideoOutputFormatChanged(format);
            }
            else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = encoder.getOutputBuffers();
            }
            else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // A normal drain stops at the first timeout, while an end-of-stream drain retries
                // until its count runs out.
                if (!isEndOfStream || waitingEosCount <= 0) {
                    break;
                }
                else {
                    MediaLog.e(TAG, "Waiting End of stream flag!");
                    waitingEosCount --;
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                MediaLog.e(TAG, "Unexpected media codec status : " + encoderStatus);
                break;
            }
        }
    }

    /**
     * Nulls both fields after releasing, so a later call does not release them a second time.
     */
    private void releaseInternal() {
        try {
            if (mEncoder != null) {
                mEncoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mSurface != null) {
                mSurface.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSurface = null;
        mEncoder = null;
    }
}
