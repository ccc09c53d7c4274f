/*
 * Collects AAC audio and encoded video from the two recorders and writes them into one MPEG-4 file
 * through MediaMuxer. Each track is added when its encoder reports an output format; the second
 * addition starts the muxer and posts onMuxerStarted to the main thread. Until then frames are
 * copied into bounded caches. Afterward the video cache is flushed ahead of the next video frame,
 * while audio keeps a rolling cache written oldest first, and finish() writes cached audio only up
 * to the last video timestamp. Presentation times are rewritten from System.nanoTime or queued
 * video timestamps, and each track's duration is kept for getDuration().
 */
package com.solrorel.vshow.beautylibrary.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.solrorel.vshow.beautylibrary.utils.MediaLog;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;

/*
Video Input -->|              |
               | Video Muxer  | --> MP4
Audio Buffer-->|              |
*/
class WTRecorderMuxer implements WTVideoRecorderListener, WTAudioRecorderListener {

    //缓存帧数目
    private static final int MAX_VIDEO_CACHE_FRAMES = 20;
    /**
     * While the muxer is not started, a full cache drops its newest entry before the new frame is
     * appended, so the earliest frames are kept; e.g. with 50 audio frames cached, the 51st
     * replaces the 50th.
     */
    private static final int MAX_AUDIO_CACHE_FRAMES = 50;

    private final Handler mMainHandler;

    //是否已经启动Muxer
    private boolean mMuxerStarted;

    //输出视频文件
    private File mOutputFile;

    //Media Muxer 核心
    private MediaMuxer mMuxer;

    //根据视频 最终帧判断，还需要写入多少个Reserve Audio Frame
    private long mFinalVideoPTS = 0L;

    //音视频 Track Id
    private int mAudioTrackId = -1;
    /**
     * -1 means no track added yet; the onAudio/onVideoRecordFinished callbacks set it back to -1,
     * which dump() reports as stopped.
     */
    private int mVideoTrackId = -1;

    //第一帧的Frame 时间戳 us
    private long mAudioStartPTS = -1;
    /**
     * -1 until the first encoded frame of that track; the durations below are microseconds
     * measured from these.
     */
    private long mVideoStartPTS = -1;
    //最终真实时间 us
    private long mAudioDuration = 0;
    private long mVideoDuration = 0;

    private int mAudioFrames = 0;
    private int mVideoFrames = 0;

    /**
     * Times in microseconds at which each encoder reported its format; checkMuxerCanStartup stores
     * their difference in mAudioVideoInternal.
     */
    private long mAudioTrackPTS = 0L;
    private long mVideoTrackPTS = 0L;

    private long mAudioVideoInternal = 0L;

    //启动锁 Encoder两个线程 Video 和 Audio Encoder线程
    private final Object mMuxerStartLocker = new Object();

    /**
     * The caches hold MediaFrame copies, so codec output buffers can be released right after each
     * callback.
     */
    private final Deque<MediaFrame> mAudioCacheFrames;
    private final Deque<MediaFrame> mVideoCacheFrames;
    /**
     * Filled by addVideoTimestamp and consumed one entry per encoded video frame, locked on itself
     * at every access.
     */
    private final Deque<Long> mVideoTimestampQueue;

    private final WTRecorderMuxerListener mListener;

    WTRecorderMuxer(WTRecorderMuxerListener listener) {
        this.mListener = listener;
        // Bound to the main looper, so onMuxerStarted and error reports reach the listener on the
        // main thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        mAudioCacheFrames = new ArrayDeque<>();
        mVideoCacheFrames = new ArrayDeque<>();
        mVideoTimestampQueue = new ArrayDeque<>();
    }

    /**
     * Resets all counters and caches for a new file; the MediaMuxer constructor creates the output
     * file and throws if it cannot.
     */
    void prepare(File outputFile) throws Exception {
        mMuxerStarted = false;
        mFinalVideoPTS = 0;
        mAudioTrackId = -1;
        mVideoTrackId = -1;
        mAudioStartPTS = -1;
        mVideoStartPTS = -1;
        mAudioDuration = 0;
        mVideoDuration = 0;
        mAudioFrames = 0;
        mVideoFrames = 0;
        mAudioTrackPTS = mVideoTrackPTS = 0;
        mAudioVideoInternal = 0L;
        mAudioCacheFrames.clear();
        mVideoCacheFrames.clear();
        synchronized (mVideoTimestampQueue) {
            mVideoTimestampQueue.clear();
        }
        mOutputFile = outputFile;
        mMuxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Runs on the caller's thread after both recorders have stopped; cached audio is written
     * first, while the muxer is still open.
     */
    void finish() {

        //尾帧，最后写入一些音频，避免中间一堆
        checkOrWriteFinalAudioFrame();

        //TODO::如果仅有Audio 或者 Video的情况
        dump();
        //停掉Muxer
        mMuxerStarted = false;
        try {
            if (mMuxer != null) {
                mMuxer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed release zeroes the durations, so getDuration() then reports 0.
            mAudioDuration = 0;
            mVideoDuration = 0;
            MediaLog.e("Exception Record");
        }

        mAudioCacheFrames.clear();
        mVideoCacheFrames.clear();
        mMuxer = null;
        // Called synchronously, so WTMediaRecorder reports onRecordFinished before finish()
        // returns.
        mListener.onMuxerFinished(mOutputFile);
    }

    long getDuration() {
        // Example: audio 5,000,000 µs and video 4,980,000 µs give 5000 ms.
        return Math.max(mAudioDuration, mVideoDuration) / 1000L;
    }

    int getVideoFrames() {
        return mVideoFrames;
    }

    int getAudioFrames() {
        return mAudioFrames;
    }

    void clearDuration() {
        mAudioDuration = 0L;
        mVideoDuration = 0L;
    }

    void addVideoTimestamp(long pts) {
        synchronized (mVideoTimestampQueue) {
            mVideoTimestampQueue.addLast(pts);
        }
    }

    @Override
    public void onAudioOutputFormatChanged(MediaFormat format) {
        if (format == null) {
            return;
        }
        mAudioTrackPTS = System.nanoTime() / 1000L;
        MediaLog.e("Audio Start: " + mAudioTrackPTS);
        synchronized (this) {
            // Locking on this serializes addTrack and startup between the two encode threads, and
            // shares the lock with writeEncodeDataToMuxer.
            mAudioTrackId = mMuxer.addTrack(format);
            checkMuxerCanStartup();
        }
    }

    @Override
    public void onVideoOutputFormatChanged(MediaFormat format) {
        if (format == null) {
            return;
        }
        mVideoTrackPTS = System.nanoTime() / 1000L;
        MediaLog.e("Video Start: " + mVideoTrackPTS);
        synchronized (this) {
            mVideoTrackId = mMuxer.addTrack(format);
            checkMuxerCanStartup();
        }
    }

    /**
     * Runs under this object's lock, so only the second format callback gets past the check and
     * starts the muxer. Example: audio format at 1,000,000 µs and video at 1,200,000 µs give an
     * interval of -200,000.
     */
    private void checkMuxerCanStartup() {

        //正式启动进入之前，开始检测

        //如果 video 和 audio 都启动了
        if (mAudioTrackId == -1 || mVideoTrackId == -1) {
            return;
        }

        mAudioVideoInternal = mAudioTrackPTS - mVideoTrackPTS;
        MediaLog.e("Audio Video Internal: " + mAudioVideoInternal);
        //启动Muxer
        mMuxer.start();
        // mMuxerStarted is set under mMuxerStartLocker, and notifyAll wakes any thread waiting on
        // that lock.
        synchronized (mMuxerStartLocker) {
            mMuxerStarted = true;
            mMuxerStartLocker.notifyAll();
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onMuxerStarted();
            }
        });
    }

    /**
     * Writes cached audio in order only while each timestamp is earlier than the last video
     * timestamp; the first later frame is removed and not written, ending the loop, and the rest
     * are cleared by finish().
     */
    private void checkOrWriteFinalAudioFrame() {
        for (MediaFrame frame; (frame = mAudioCacheFrames.pollFirst()) != null; ) {
            if (frame.info.presentationTimeUs < mFinalVideoPTS) {
                writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
            } else {
                break;
            }
        }
        MediaLog.e("Drop Audio Cache Frames : " + mAudioCacheFrames.size());
    }

    /**
     * Replaces the codec's timestamp with the current time. Once the muxer runs, any cache holding
     * more than 20 frames has its oldest written before the new one is appended, so audio stays 21
     * frames behind and frames cached before startup are written first.
     */
    @Override
    public void onAudioOneFrameEncoded(final ByteBuffer data, MediaCodec.BufferInfo info) {
        mAudioFrames++;
        long currentTime = System.nanoTime() / 1000L;
        if (mAudioStartPTS < 0) {
            mAudioStartPTS = currentTime;
            MediaLog.e("Audio First: " + mAudioStartPTS);
        }
        mAudioDuration = currentTime - mAudioStartPTS;
        info.presentationTimeUs = currentTime;
        if (!mMuxerStarted) {
            //Audio 比Video 启动早，则先将前面设置好的帧写入Cache
            if (mAudioCacheFrames.size() >= MAX_AUDIO_CACHE_FRAMES) {
                //Cache 满时 Remove 最后缓存的帧
                mAudioCacheFrames.pollLast();
            }
            MediaFrame frame = new MediaFrame(mAudioTrackId, data, info);
            mAudioCacheFrames.addLast(frame);
        } else {
            //如果在运行状态
            //Cache 超过上限时将最早的Audio帧写入Muxer，当前帧放入Cache
            if (mAudioCacheFrames.size() > MAX_VIDEO_CACHE_FRAMES) {
                MediaFrame frame = mAudioCacheFrames.pollFirst();
                writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
            }
            MediaFrame frame = new MediaFrame(mAudioTrackId, data, info);
            mAudioCacheFrames.addLast(frame);
        }
    }

    @Override
    public boolean onVideoOneFrameEncoded(final ByteBuffer data, MediaCodec.BufferInfo info) {
        mVideoFrames++;
        Long current;
        synchronized (mVideoTimestampQueue) {
            current = mVideoTimestampQueue.pollFirst();
            if (current == null) {
                current = System.nanoTime() / 1000L;
            }
        }
        if (mVideoStartPTS < 0) {
            mVideoStartPTS = current;
            MediaLog.e("Video First: " + mVideoStartPTS);
        }
        mVideoDuration = current - mVideoStartPTS;
        info.presentationTimeUs = (current - ((System.currentTimeMillis() * 1000L) - info.presentationTimeUs));
        mFinalVideoPTS = info.presentationTimeUs;
        if (!mMuxerStarted) {

            //放到Video Cache里面
            if (mVideoCacheFrames.size() >= MAX_VIDEO_CACHE_FRAMES) {
                mVideoCacheFrames.pollLast();
            }
            MediaFrame frame = new MediaFrame(mVideoTrackId, data, info);
            mVideoCacheFrames.addLast(frame);
            MediaLog.e("Video Caches Size: " + mVideoCacheFrames.size());
            return true;
        }

        //如果Video Cache 里面有数据且 muxer已经启动，将Video Cache里面的数据全部写入Muxer
        if (!mVideoCacheFrames.isEmpty()) {
            for (MediaFrame frame; (frame = mVideoCacheFrames.pollFirst()) != null; ) {
                writeEncodeDataToMuxer(frame.trackId, frame.buffer, frame.info);
            }
        }
        writeEncodeDataToMuxer(mVideoTrackId, data, info);

        return true;
    }

    /**
     * Synchronized on this, like track setup, so the two encode threads never write at once.
     * Position and limit are set from info; a write error goes through onErrorHappen, which ends
     * with WTMediaRecorder stopping.
     */
    private synchronized void writeEncodeDataToMuxer(int trackId, ByteBuffer data, MediaCodec.BufferInfo info) {
        try {
            data.position(info.offset);
            data.limit(info.offset + info.size);
            mMuxer.writeSampleData(trackId, data, info);
        } catch (Exception ex) {
            ex.printStackTrace();
            onErrorHappen(0, ex.getMessage());
        }
    }

    @Override
    public void onAudioRecordFinished() {
        MediaLog.e("WTRecorderMuxer", "onAudioRecordFinished");
        // After this, dump() reports the audio track as stopped.
        mAudioTrackId = -1;
    }

    @Override
    public void onVideoRecordFinished() {
        MediaLog.e("WTRecorderMuxer", "onVideoRecordFinished");
        mVideoTrackId = -1;
    }

    @Override
    public void onErrorHappen(int code, final String msg) {
        MediaLog.e("WTRecorderMuxer", "onErrorHappen");
        //通知上级出现了异常，要求停止录制
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onErrorHappen(msg);
            }
        });
    }

    private void dump() {
        MediaLog.e("-----------------------------------");
        MediaLog.e("Video Stopped: " + (mVideoTrackId == -1));
        MediaLog.e("Audio Stopped: " + (mAudioTrackId == -1));
        MediaLog.e("Record File : " + mOutputFile);
        MediaLog.e("Video Start Time: " + mVideoStartPTS);
        MediaLog.e("Audio Start Time: " + mAudioStartPTS);
        MediaLog.e("Video Record Duration: " + mVideoDuration);
        MediaLog.e("Audio Record Duration: " + mAudioDuration);
        MediaLog.e("Video Frames: " + mVideoFrames);
        MediaLog.e("Audio Frames: " + mAudioFrames);
        MediaLog.e("-----------------------------------");
    }

    private static class MediaFrame {

        ByteBuffer buffer;
        MediaCodec.BufferInfo info;
        int trackId;

        MediaFrame(int track, ByteBuffer raw, MediaCodec.BufferInfo rawInfo) {
            trackId = track;
            // Copies only the info.size bytes starting at info.offset, so the copy's info uses
            // offset 0 with the same size, timestamp and flags.
            buffer = ByteBuffer.allocate(rawInfo.size).order(ByteOrder.nativeOrder());
            raw.position(rawInfo.offset);
            raw.limit(rawInfo.offset + rawInfo.size);
            buffer.position(0);
            buffer.put(raw);
            buffer.position(0);

            info = new MediaCodec.BufferInfo();
            info.set(0, rawInfo.size, rawInfo.presentationTimeUs, rawInfo.flags);
        }
    }
}
