/*
 * Captures mono 16-bit PCM at 44100 Hz from the first audio source that initializes, encodes it to
 * AAC and hands each encoded buffer to a WTAudioRecorderListener. start() launches a reader thread
 * that opens the AudioRecord and MediaCodec, discards two reads, then copies each read into a
 * locked queue and posts mEncodeRunnable to a HandlerThread. Each post encodes one queued frame
 * and drains whatever output is ready. stop() ends the read loop, the reader queues a frame with
 * null data as end of stream, and the encode thread signals mStopLocker after encoding it. stop()
 * then joins both threads, reports completion and releases the codec and recorder.
 */
package com.solrorel.vshow.beautylibrary.media.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import com.solrorel.vshow.beautylibrary.utils.MediaLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 录制音频并编码为 AAC，编码后的数据交给 Listener
 */
class WTAudioRecorder {

    private static final String TAG = "AudioRecorder";

    static final int E_INIT_AUDIO_FAILED = 273;
    /**
     * Passed to onErrorHappen when setup or a read fails on the reader thread.
     */
    static final int E_READ_AUDIO_DATA = 274;

    private final WTAudioRecorderListener mListener;
    /**
     * Raw PCM frames waiting for the encoder, filled by the reader thread and drained by the
     * encode thread, so every access locks the deque itself; a frame with null data marks end of
     * stream.
     */
    private final Deque<AudioRawData> mRawFrameQueue;

    /**
     * MediaCodec timeouts are in microseconds: up to 1 s waiting for a free input buffer, and 5 ms
     * for each output poll.
     */
    private static final int QUEUE_TIME_OUT = 1000000;
    private static final int DEQUE_TIME_OUT = 5000;

    //按顺序尝试的音频源
    private static final int[] AUDIO_SOURCES = new int[] {
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
    };

    private AudioRecord mAudioRecord;
    private MediaCodec mEncoder;

    /**
     * Volatile because the reader loop reads it without a lock, while stop() writes it under
     * mStopLocker.
     */
    private volatile boolean mIsRecording = false;
    private boolean mStopRequested = false;
    private Thread mReaderThread;
    /**
     * Becomes true on the encode thread once the encoder reports its output format and the
     * listener has added the audio track.
     */
    private boolean mIsTracked = false;
    private final Object mStopLocker = new Object();
    private Handler mEncodeHandler;
    private HandlerThread mEncodeThread;

    /**
     * Log-only counters: frames queued (the end frame included) versus frames taken off the queue
     * by the encode runnable.
     */
    private int mReadCount = 0;
    private int mEncodeCount = 0;

    WTAudioRecorder(WTAudioRecorderListener listener) {
        mListener = listener;
        mRawFrameQueue = new ArrayDeque<>();
    }

    /**
     * Resets all per-recording state so the same object can record again. The HandlerThread must
     * be started before its Looper is read. The AudioRecord and encoder are created later on the
     * reader thread, so failures there arrive through onErrorHappen instead of being thrown from
     * here.
     */
    void start() throws Exception {
        mIsTracked = false;
        mIsRecording = false;
        mStopRequested = false;
        mRawFrameQueue.clear();
        mReadCount = 0;
        mEncodeCount = 0;
        mEncodeThread = new HandlerThread("AudioEncode_" + System.currentTimeMillis());
        mEncodeThread.start();
        mEncodeHandler = new Handler(mEncodeThread.getLooper());
        mReaderThread = new Thread(new AudioReader());
        mReaderThread.start();
    }

    /**
     * Clearing mIsRecording ends the read loop. The reader then queues the end-of-stream frame,
     * and the encode thread calls notifyAll after encoding it. The wait is capped at one second;
     * after it, stop() waits for the reader and encode threads to end before releasing.
     */
    void stop() {
        try {
            MediaLog.e("1ReadCount: " + mReadCount + ", EncodeCount: " + mEncodeCount);
            synchronized (mStopLocker) {
                // If the reader has not reached its loop, mIsRecording is still false and there is
                // nothing to wait for; mStopRequested then keeps the reader from ever setting it
                // to true, and join() below waits for it to exit.
                mStopRequested = true;
                if (mIsRecording) {
                    mIsRecording = false;
                    mStopLocker.wait(1000);
                }
            }
            mReaderThread.join();
            // Drops encode posts still pending, so frames left in mRawFrameQueue are not encoded;
            // start() clears them next time.
            mEncodeHandler.removeCallbacks(mEncodeRunnable);
            mEncodeThread.quit();
            mEncodeThread.join();
            MediaLog.e("2ReadCount: " + mReadCount + ", EncodeCount: " + mEncodeCount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even if waiting or joining threw, and always before the codec and recorder are
        // released.
        mListener.onAudioRecordFinished();

        try {
            releaseInternal();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each release has its own try so one failure does not block the other; a null mEncoder makes
     * any later run of mEncodeRunnable return without touching the codec.
     */
    private void releaseInternal() {
        //Release Audio Recorder
        try {
            if (mEncoder != null) {
                mEncoder.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (mAudioRecord != null) {
                mAudioRecord.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mEncoder = null;
        mAudioRecord = null;
        mEncodeHandler = null;
        mEncodeThread = null;
    }

    boolean isTracked() {
        return mIsTracked;
    }

    boolean isRecording() {
        return mIsRecording;
    }

    private void prepareInternal() throws Exception {
        int sampleRate = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        //第一步::创建AudioRecord对象
        int minBufSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // Twice the platform minimum, used both as the AudioRecord buffer and as the encoder's
        // maximum input size; each read itself takes at most 2048 bytes.
        int bufferSize = minBufSize * 2;

        MediaLog.e("Min Buffer Size: " + minBufSize);
        AudioRecord record = null;
        // Sources are tried in order; a constructor that throws or leaves the state other than
        // STATE_INITIALIZED moves on to the next, so record ends up as the first usable one or
        // null.
        for (int res_id: AUDIO_SOURCES) {
            try {
                record = new AudioRecord(res_id, sampleRate, channelConfig, audioFormat, bufferSize);
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    record = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                record = null;
            }
            if (record != null) {
                break;
            }
        }
        if (record == null) {
            throw new Exception("Audio Recorder start failed!");
        }

        //第二步::编码MIME_TYPE_TYPE和配置文件information
        MediaFormat format = MediaFormat.
                createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, record.getSampleRate(), record.getChannelCount());
        // Sample rate and channel count come from the record actually created, so the encoder
        // matches the PCM the reader feeds it; 64000 bit/s is the target bitrate.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, record.getChannelConfiguration());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);

        // Stored before the encoder is created, so releaseInternal still releases it if codec
        // creation or start throws.
        mAudioRecord = record;
        //第三步::按MIME_TYPE_TYPE创建并启动音频编码器
        mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mEncoder.start();

        MediaLog.i(TAG, "audio format: " + format);
        mAudioRecord.startRecording();
        MediaLog.e(TAG, "AudioRecordState: " + mAudioRecord.getState() + " : " + mAudioRecord.getRecordingState());
        // startRecording can return without recording; this check turns that case into an
        // exception that reaches onErrorHappen.
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            throw new Exception("Start Recording Failed");
        }
    }

    /**
     * 录制音频的原始数据帧数据
     */
    private static class AudioRawData {
        ByteBuffer data;
        long pts;

        /**
         * Copies len bytes out of the reused read buffer into a heap buffer of its own, since the
         * next read overwrites buf; pts is the copy time in microseconds. A null raw builds the
         * end-of-stream frame.
         */
        AudioRawData(ByteBuffer raw, int len) {
            pts = System.nanoTime() / 1000L;
            if (raw == null) {
                data = null;
                return;
            }
            data = ByteBuffer.allocate(len);
            // Position 0 and limit len make put() copy exactly bytes 0 to len-1, e.g. all 2048
            // bytes of a full read.
            raw.position(0);
            raw.limit(len);
            data.position(0);
            data.put(raw);
            data.position(0);
        }

    }

    private class AudioReader implements Runnable {

        /**
         * Counted down on each successful read, zero-length ones included, so the first two reads
         * are never queued.
         */
        private int skipFrameCount = 2;

        @Override
        public void run() {
            MediaLog.e(TAG, "AudioThread:start audio recording");
            try {
                MediaLog.beg("prepareAudio");
                prepareInternal();
                MediaLog.end("prepareAudio");

                // Reused for every read; 2048 bytes of 16-bit mono is 1024 samples, about 23 ms at
                // 44100 Hz.
                ByteBuffer buf = ByteBuffer.allocateDirect(2048).order(ByteOrder.nativeOrder());
                readData(buf);

                // mIsRecording turns true only after setup and the first read succeed. A stop()
                // before that point keeps it false, and stop() waits for this thread to end.
                synchronized (mStopLocker) {
                    if (!mIsRecording && !mStopRequested) {
                        mIsRecording = true;
                    }
                }

                // A read error throws out of this loop, skipping the end frame, so a waiting
                // stop() runs out its full second.
                while (mIsRecording) {
                    readData(buf);
                }

                //组织结束帧
                addRawFrameData(new AudioRawData(null, 0));
                //为了保证结束Frame能被编码，再次推入编码队列
                mEncodeHandler.post(mEncodeRunnable);

            } catch (Exception ex) {
                ex.printStackTrace();
                // The muxer forwards this to the main thread, where WTMediaRecorder stops the
                // whole recording.
                mListener.onErrorHappen(E_READ_AUDIO_DATA, ex.getMessage());
            }

            MediaLog.e(TAG, "AudioThread:finished");
        }

        /**
         * clear() resets position and limit to 0 and 2048, so each read asks for the full buffer.
         * A negative result is an AudioRecord error code and aborts the reader; zero bytes queue
         * nothing. Each queued frame gets its own post, so the handler encodes frames one per run
         * in arrival order.
         */
        private int readData(ByteBuffer buf) throws Exception {
            buf.clear();
            int len = mAudioRecord.read(buf, buf.limit());
            if (len < 0) {
                MediaLog.e("Audio Record: Error: " + len);
                throw new Exception("Audio Read Data Error");
            }
            //跳过前面两帧

            if (skipFrameCount > 0) {
                skipFrameCount--;
            } else if (len > 0) {
                addRawFrameData(new AudioRawData(buf, len));
                mEncodeHandler.post(mEncodeRunnable);
            }
            return len;
        }

        private void addRawFrameData(AudioRawData rawData) {
            synchronized (mRawFrameQueue) {
                mRawFrameQueue.addLast(rawData);
            }
            // Updated outside the lock; only the reader thread writes it.
            mReadCount++;
        }
    }

    /**
     * Runs on the encode HandlerThread and handles exactly one queued frame per run.
     */
    private Runnable mEncodeRunnable = new Runnable() {
        @Override
        public void run() {

            AudioRawData data = null;
            synchronized (mRawFrameQueue) {
                data = mRawFrameQueue.poll();
            }
            // An empty queue returns quietly, and so does a null encoder, which happens when setup
            // failed or after release.
            if (data == null || mEncoder == null) {
                return;
            }
            mEncodeCount++;
            try {
                encode(mEncoder, data.data, data.pts);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // notifyAll needs mStopLocker held; it wakes stop() even when encoding the end frame
            // threw.
            if (data.data == null) {
                MediaLog.e("Audio Encode Finished!");
                synchronized (mStopLocker) {
                    mStopLocker.notifyAll();
                }
            }
        }

        // Queues at most one input buffer, then drains output until the codec has nothing more
        // ready. If no input buffer frees up within 1 s the frame is lost, but ready output is
        // still drained.
        void encode(MediaCodec encoder, ByteBuffer data, long timestampUs) {

            boolean isEOF = data == null;
            //1. 进行编码交换（编码器处理的是buffer字节）
            int inputBufIndex = encoder.dequeueInputBuffer(QUEUE_TIME_OUT);

            if (inputBufIndex >= 0) {
                if (isEOF) {
                    // End of stream is an empty input buffer carrying BUFFER_FLAG_END_OF_STREAM,
                    // which makes the codec flush its remaining output.
                    encoder.queueInputBuffer(inputBufIndex, 0, 0, timestampUs,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    ByteBuffer inputBuffer = encoder.getInputBuffers()[inputBufIndex];
                    inputBuffer.clear();
                    data.position(0);
                    inputBuffer.put(data);
                    encoder.queueInputBuffer(inputBufIndex, 0, data.limit(), timestampUs, 0);
                }
            }

            //2. 获取编码后资源
            int index = MediaCodec.INFO_TRY_AGAIN_LATER;
            // Retry budget for the end frame only: waitout-- passes for 5, 4, 3, 2, 1 and fails at
            // 0, so there are at most six polls of 5 ms plus five 5 ms sleeps, about 55 ms.
            int waitout = 5;
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
            final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            while (true) {
                index = encoder.dequeueOutputBuffer(bufferInfo, DEQUE_TIME_OUT);
                if (index >= 0) {
                    // Indexes into the output buffer array fetched above, which is refetched on
                    // INFO_OUTPUT_BUFFERS_CHANGED.
                    ByteBuffer realData = outputBuffers[index];
                    if (realData == null) {
                        MediaLog.e(TAG, "Never comes here");
                        break;
                    }
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size > 0) {
                        // The listener gets the codec's own buffer and must copy it before
                        // releaseOutputBuffer below hands it back; the muxer does this in
                        // MediaFrame.
                        mListener.onAudioOneFrameEncoded(realData, bufferInfo);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        MediaLog.e(TAG, "Audio End Of Stream!!!");
                        break; // out of while
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // should happen before receiving buffers, and should only happen once
                    final MediaFormat newFormat = encoder.getOutputFormat();
                    mListener.onAudioOutputFormatChanged(newFormat);
                    // The listener adds the audio track to the muxer here, so isTracked() turns
                    // true only after that.
                    mIsTracked = true;
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = encoder.getOutputBuffers();
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (isEOF) {
                        if (waitout-- > 0) {
                            MediaLog.e(TAG, "Waiting End of stream flag!");
                        } else {
                            MediaLog.e(TAG, "Waiting Timeout! break");
                            break;
                        }
                        try {
                            Thread.sleep(5);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    } else {
                        // For ordinary frames, nothing ready ends the drain; remaining output
                        // comes out on later runs.
                        break;
                    }
                } else {
                    MediaLog.e(TAG, "Unexpected media codec status : " + index);
                    break;
                }
            }
        }
    };
}
