/*
 * Static helpers for hardware recording with Android MediaCodec: aligning a record size to
 * multiples of 16, finding H.264 and AAC encoders, building the H.264 encoder MediaFormat, and
 * remuxing a file's first video and audio tracks into an MP4. The nested Video class derives its
 * bitrate from a Quality level as bits per pixel times frame size and frame rate.
 * getEncoderMediaFormat logs the codec through dumpMediaCodec before it builds the format. Profile
 * and level numbers reported by a codec become readable names through the AVC maps for those logs.
 * Apart from static lookup tables the class holds no state, and correctRecordSize is the only
 * method that changes an argument object in place.
 */
package com.solrorel.vshow.beautylibrary.media;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Range;

import com.brivivo.wutasdk.util.Size;
import com.solrorel.vshow.beautylibrary.utils.MediaLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Media编解码相关的工具类
 *
 * 音视频编解码，视频录制相关的工具类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaHelper {

    /**
     * Shrinks recordSize in place so both sides become multiples of 16 while keeping the 1:1, 3:4
     * or 9:16 ratio that isRatio reports. Sizes already aligned return early. Sizes matching none
     * of the three ratios are set back to their own values unchanged.
     */
    public static void correctRecordSize(Size recordSize){
        final int srcW = recordSize.width;
        final int srcH = recordSize.height;

        // When both sides are already divisible by 16 the early return also skips the ratio
        // checks, e.g. 720x1280 passes straight through.
        if(srcW % 16 == 0 && srcH % 16 == 0){
            MediaLog.e("Record Size No need correct: " + recordSize);
            return;
        }

        int downW = srcW;
        int downH = srcH;

        // For 1:1, width rounds down to a multiple of 16 and height copies it, e.g. 730x730 ->
        // 730/16 = 45, 45*16 = 720, giving 720x720.
        if(recordSize.isRatio(1, 1)){          //1:1

            downW = srcW / 16 * 16;
            downH = downW;

        }else if(recordSize.isRatio(3, 4)){     //3:4

            // Width rounds down to a multiple of 48 so that height = width*4/3 is a whole multiple
            // of 64 and thus of 16. E.g. 540x720 -> 540/16 = 33, 33/3*3 = 33, 33*16 = 528, height
            // 528*4/3 = 704.
            downW = srcW / 16 / 3 * 3 * 16;
            downH = downW * 4 / 3;
        }else if(recordSize.isRatio(9, 16)){    //9:16

            // Same idea for 9:16: width rounds down to a multiple of 144, making height =
            // width*16/9 a multiple of 256. E.g. 540x960 -> 540/16 = 33, 33/9*9 = 27, 27*16 = 432,
            // height 768. Widths under 144 drop to 0.
            downW = srcW / 16 / 9 * 9 * 16;
            downH = downW * 16 / 9;
        }

        MediaLog.e("Correct Record Size: Src " + recordSize + " -> Down: (" + downW + ", " + downH + ")");

        // The caller's Size object is mutated; nothing is returned.
        recordSize.set(downW, downH);
    }

    /**
     * @param codec : 待检测的MediaCodec
     * @param encoderMime : encode mime type
     */
    public static void  dumpMediaCodec(MediaCodec codec, String encoderMime){

        // Logs everything through MediaLog.e and returns nothing. encoderMime selects which
        // capability set is read, so it must be a type the codec lists; getCapabilitiesForType
        // throws IllegalArgumentException for a type the codec does not support.
        MediaCodecInfo codecInfo = codec.getCodecInfo();

        //支持的Mime类型
        String[] supportTypes  = codecInfo.getSupportedTypes();
        for(String type : supportTypes){
            MediaLog.e("MediaCodecInfo Supported Type: " + type);
        }

        MediaLog.e("Is Encoder: " + codecInfo.isEncoder());

        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(encoderMime);
        // Encoder, audio and video capability objects exist only from API 21. On older devices
        // this whole block is skipped, leaving just the type list, feature flags, color formats
        // and profile levels.
        if(Build.VERSION.SDK_INT >= 21) {
            MediaCodecInfo.EncoderCapabilities encoderCapabilities = codecCapabilities.getEncoderCapabilities();

            //编码复杂度
            MediaLog.e("Encoder Complexity Range: " + encoderCapabilities.getComplexityRange());
            //是否可变码率
            MediaLog.e("VBR: " + encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR));
            //是否有恒定码率 (音视频都有带宽限制时适用)
            MediaLog.e("CBR: " + encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR));
            MediaLog.e("CQ: " + encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ));

            MediaLog.e("Default Media Format: " + codecCapabilities.getDefaultFormat());
            // getAudioCapabilities gives null for a non-audio codec, so the audio section is
            // printed only for audio codecs.
            MediaCodecInfo.AudioCapabilities audioCapabilities = codecCapabilities.getAudioCapabilities();
            if(audioCapabilities != null) {
                MediaLog.e("---------------- Audio Capabilities -----------------");
                //音频码率范围
                MediaLog.e("Audio Bitrate Range: " + audioCapabilities.getBitrateRange());
                //音频最大输入通道
                MediaLog.e("Max Input Channel Count: " + audioCapabilities.getMaxInputChannelCount());
                //音频采样率范围
                for (Range<Integer> range : audioCapabilities.getSupportedSampleRateRanges()) {
                    MediaLog.e("Audio Supported Range: " + range);
                }
                //音频采样率
                for (int sampleRate : audioCapabilities.getSupportedSampleRates()) {
                    MediaLog.e("Audio Supported Sample Rate: " + sampleRate);
                }
            }
            MediaLog.e("----------------- Video Capabilities ------------------");

            MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
            //码率范围
            MediaLog.e("Video Bitrate Range: " + videoCapabilities.getBitrateRange());
            //支持帧率范围
            MediaLog.e("Video Supported Frame Rates: " + videoCapabilities.getSupportedFrameRates());
            //支持宽度范围
            MediaLog.e("Video Supported Widths: " + videoCapabilities.getSupportedWidths());
            //高度对齐
            MediaLog.e("Video Height Alignment: " + videoCapabilities.getHeightAlignment());
            //宽度对齐
            MediaLog.e("Video Width Alignment: " + videoCapabilities.getWidthAlignment());
            //支持高度范围
            MediaLog.e("Video Supported Heights: " + videoCapabilities.getSupportedHeights());
        }

        //支持的最大实例个数
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // getMaxSupportedInstances exists from API 23 (M).
            MediaLog.e("Max Supported Instances: " + codecCapabilities.getMaxSupportedInstances());
        }

        //流转切换支持
        MediaLog.e("FEATURE_AdaptivePlayback Supported: " + codecCapabilities.isFeatureSupported(CodecCapabilities.FEATURE_AdaptivePlayback));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //渐进刷新支持
            MediaLog.e("FEATURE_IntraRefresh Supported: " + codecCapabilities.isFeatureSupported(CodecCapabilities.FEATURE_IntraRefresh));
            //安全播放支持
            MediaLog.e("FEATURE_SecurePlayback Supported: " + codecCapabilities.isFeatureSupported(CodecCapabilities.FEATURE_SecurePlayback));
            //隧道播放支持
            MediaLog.e("FEATURE_TunneledPlayback Supported: " + codecCapabilities.isFeatureSupported(CodecCapabilities.FEATURE_TunneledPlayback));
        }

        //支持的格式
        for(int format : codecCapabilities.colorFormats){

            // Turns each color format constant the codec advertises into its name for the log.
            switch (format){
                case CodecCapabilities.COLOR_FormatYUV420PackedPlanar :
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV420PackedPlanar");
                    break;
                case CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV420PackedSemiPlanar");
                    break;
                case CodecCapabilities.COLOR_FormatYUV422PackedPlanar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV422PackedPlanar");
                    break;
                case CodecCapabilities.COLOR_FormatYUV422PackedSemiPlanar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV422PackedSemiPlanar");
                    break;
                case CodecCapabilities.COLOR_Format18BitBGR666:
                    MediaLog.e("Support Color Format: " + " COLOR_Format18BitBGR666");
                    break;
                case CodecCapabilities.COLOR_Format24BitARGB6666:
                    MediaLog.e("Support Color Format: " + " COLOR_Format24BitARGB6666");
                    break;
                case CodecCapabilities.COLOR_Format24BitABGR6666:
                    MediaLog.e("Support Color Format: " + " COLOR_Format24BitABGR6666");
                    break;
                case CodecCapabilities.COLOR_Format8bitRGB332:
                    MediaLog.e("Support Color Format: " + " COLOR_Format8bitRGB332");
                    break;
                case CodecCapabilities.COLOR_Format12bitRGB444:
                    MediaLog.e("Support Color Format: " + " COLOR_Format12bitRGB444");
                    break;
                case CodecCapabilities.COLOR_Format16bitARGB4444:
                    MediaLog.e("Support Color Format: " + " COLOR_Format16bitARGB4444");
                    break;
                case CodecCapabilities.COLOR_Format16bitARGB1555:
                    MediaLog.e("Support Color Format: " + " COLOR_Format16bitARGB1555");
                    break;
                case CodecCapabilities.COLOR_Format16bitRGB565:
                    MediaLog.e("Support Color Format: " + " COLOR_Format16bitRGB565");
                    break;
                case CodecCapabilities.COLOR_Format16bitBGR565:
                    MediaLog.e("Support Color Format: " + " COLOR_Format16bitBGR565");
                    break;
                case CodecCapabilities.COLOR_Format18bitRGB666:
                    MediaLog.e("Support Color Format: " + " COLOR_Format18bitRGB666");
                    break;
                case CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                    MediaLog.e("Support Color Format: " + " COLOR_TI_FormatYUV420PackedSemiPlanar");
                    break;
                case CodecCapabilities.COLOR_Format18bitARGB1665:
                    MediaLog.e("Support Color Format: " + " COLOR_Format18bitARGB1665");
                    break;
                case CodecCapabilities.COLOR_Format19bitARGB1666:
                    MediaLog.e("Support Color Format: " + " COLOR_Format19bitARGB1666");
                    break;
                case CodecCapabilities.COLOR_Format24bitRGB888:
                    MediaLog.e("Support Color Format: " + " COLOR_Format24bitRGB888");
                    break;
                case CodecCapabilities.COLOR_Format24bitBGR888:
                    MediaLog.e("Support Color Format: " + " COLOR_Format24bitBGR888");
                    break;
                case CodecCapabilities.COLOR_Format24bitARGB1887:
                    MediaLog.e("Support Color Format: " + " COLOR_Format24bitARGB1887");
                    break;
                case CodecCapabilities.COLOR_Format25bitARGB1888:
                    MediaLog.e("Support Color Format: " + " COLOR_Format25bitARGB1888");
                    break;
                case CodecCapabilities.COLOR_Format32bitABGR8888:
                    MediaLog.e("Support Color Format: " + " COLOR_Format32bitABGR8888");
                    break;
                case CodecCapabilities.COLOR_Format32bitARGB8888:
                    MediaLog.e("Support Color Format: " + " COLOR_Format32bitARGB8888");
                    break;
                case CodecCapabilities.COLOR_Format32bitBGRA8888:
                    MediaLog.e("Support Color Format: " + " COLOR_Format32bitBGRA8888");
                    break;
                case CodecCapabilities.COLOR_FormatL16:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatL16");
                    break;
                case CodecCapabilities.COLOR_FormatL2:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatL2");
                    break;
                case CodecCapabilities.COLOR_FormatL24:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatL24");
                    break;
                case CodecCapabilities.COLOR_FormatL32:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatL32");
                    break;
                case CodecCapabilities.COLOR_FormatL4:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatL4");
                    break;
                case CodecCapabilities.COLOR_FormatL8:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatL8");
                    break;
                case CodecCapabilities.COLOR_FormatYCbYCr:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYCbYCr");
                    break;
                case CodecCapabilities.COLOR_FormatYCrYCb:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYCrYCb");
                    break;
                case CodecCapabilities.COLOR_FormatCbYCrY:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatCbYCrY");
                    break;
                case CodecCapabilities.COLOR_FormatCrYCbY:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatCrYCbY");
                    break;
                case CodecCapabilities.COLOR_FormatMonochrome:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatMonochrome");
                    break;
                case CodecCapabilities.COLOR_FormatRawBayer8bit:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatRawBayer8bit");
                    break;
                case CodecCapabilities.COLOR_FormatRawBayer10bit:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatRawBayer10bit");
                    break;
                case CodecCapabilities.COLOR_FormatRawBayer8bitcompressed:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatRawBayer8bitcompressed");
                    break;
                case CodecCapabilities.COLOR_FormatYUV411PackedPlanar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV411PackedPlanar");
                    break;
                case CodecCapabilities.COLOR_FormatYUV444Interleaved:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV444Interleaved");
                    break;
                case CodecCapabilities.COLOR_FormatYUV411Planar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV411Planar");
                    break;
                case CodecCapabilities.COLOR_FormatYUV420Planar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV420Planar");
                    break;
                case CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV420SemiPlanar");
                    break;
                case CodecCapabilities.COLOR_FormatYUV422Planar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV422Planar");
                    break;
                case CodecCapabilities.COLOR_FormatYUV422SemiPlanar:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatYUV422SemiPlanar");
                    break;
                case CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
                    MediaLog.e("Support Color Format: " + " COLOR_QCOM_FormatYUV420SemiPlanar");
                    break;
                case CodecCapabilities.COLOR_FormatSurface:
                    MediaLog.e("Support Color Format: " + " COLOR_FormatSurface");
                    break;
                default:

                    // Flexible formats sit in a nested switch reached through default. A value
                    // matching neither switch is passed over without a log line.
                    switch (format) {
                        case CodecCapabilities.COLOR_FormatYUV420Flexible:
                            MediaLog.e("Support Color Format: " + " COLOR_FormatYUV420Flexible");
                            break;
                        case CodecCapabilities.COLOR_FormatYUV422Flexible:
                            MediaLog.e("Support Color Format: " + " COLOR_FormatYUV422Flexible");
                            break;
                        case CodecCapabilities.COLOR_FormatYUV444Flexible:
                            MediaLog.e("Support Color Format: " + " COLOR_FormatYUV444Flexible");
                            break;
                        case CodecCapabilities.COLOR_FormatRGBFlexible:
                            MediaLog.e("Support Color Format: " + " COLOR_FormatRGBFlexible");
                            break;
                        case CodecCapabilities.COLOR_FormatRGBAFlexible:
                            MediaLog.e("Support Color Format: " + " COLOR_FormatRGBAFlexible");
                            break;

                    }

                break;
            }
        }

        //支持的ProfileLevel
        for(CodecProfileLevel level : codecCapabilities.profileLevels){
            // Profile and level are turned into names through the AVC maps. A value missing from a
            // map is looked up as null and printed as "null" by the string concatenation.
            MediaLog.e("Supported ProfileLevel: " + "(Profile: " + AVC.getProfileName(level.profile) + " Level: " + AVC.getLevelName(level.level) + ")");
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Logs a capabilities object built from fixed profile and level numbers for the same
            // mime type; createFromProfileLevel exists from API 21.
            MediaLog.e("Codec Capabilities: " + CodecCapabilities.createFromProfileLevel(encoderMime, 8, 128));
        }
    }

    /**
     * Copies the first video track and the first audio track of inputFile into a new MP4 at
     * outputFile. It writes all video samples first, then only the audio samples whose timestamps
     * do not pass the last video sample. Returns true once the muxer is stopped. Returns false,
     * after releasing the extractor and muxer, when either track is missing or any step throws.
     */
    @TargetApi(18)
    @Deprecated
    public static boolean trimVideo(File inputFile, File outputFile){

        MediaMuxer muxer = null;
        MediaExtractor extractor = null;
        try {

            MediaLog.e("Append Video File: " + inputFile.getAbsolutePath());

            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            extractor = new MediaExtractor();
            extractor.setDataSource(inputFile.getAbsolutePath());

            boolean hasAudio = false;
            boolean hasVideo = false;

            // Read buffer size used when the video track does not declare KEY_MAX_INPUT_SIZE. The
            // same buffer later carries the audio samples too.
            int maxInputSize = 4915200;
            int videoOutTrackIndex = -1;
            int videoInTrackIndex = -1;
            int audioInTrackIndex = -1;
            int audioOutTrackIndex = -1;
            int tracks = extractor.getTrackCount();
            // Tracks must be added to the muxer before start(). The output indices come from
            // addTrack and need not equal the extractor's input indices, so both are kept per
            // track.
            for (int inIndex = 0; inIndex < tracks; ++inIndex) {
                MediaFormat format = extractor.getTrackFormat(inIndex);
                String mime = format.getString(MediaFormat.KEY_MIME);
                MediaLog.e("Extractor track " + inIndex + " (" + mime + "): " + format);

                if (mime.startsWith("video/")) {
                    // Only the first video track and, below, the first audio track are taken;
                    // later tracks of either kind are logged and otherwise ignored.
                    if(videoOutTrackIndex < 0){
                        videoOutTrackIndex = muxer.addTrack(format);
                        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                            maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        }
                        videoInTrackIndex = inIndex;
                    }
                }

                if (mime.startsWith("audio/")) {
                    if(audioInTrackIndex < 0){
                        audioOutTrackIndex = muxer.addTrack(format);
                        audioInTrackIndex = inIndex;
                    }
                }

            }

            hasAudio = audioInTrackIndex != -1;
            hasVideo = videoInTrackIndex != -1;

            MediaLog.e("Has Audio: " + hasAudio + "  Has Video: " + hasVideo);
            // A video and an audio track are both required. With either missing, extractor and
            // muxer are released without the muxer ever being started, so no samples are written.
            if (!hasAudio || !hasVideo) {
                extractor.release();
                muxer.release();
                return false;
            }

            muxer.start();
            MediaLog.e("Max Input Size: " + maxInputSize);
            // One reusable buffer serves every sample. readSampleData fills it from offset 0, and
            // clear() before each read resets position and limit.
            ByteBuffer frameByteBuffer = ByteBuffer
                    .allocate(maxInputSize)
                    .order(ByteOrder.nativeOrder());

            MediaCodec.BufferInfo frameInfo = new MediaCodec.BufferInfo();

            // The net result of these three calls is that only the video track is selected, so the
            // loop below sees video samples alone.
            extractor.selectTrack(videoInTrackIndex);
            extractor.unselectTrack(audioInTrackIndex);
            extractor.selectTrack(videoInTrackIndex);

            int i;

            //Append Video
            long lastVideoFramePts = 0L;
            i = 0;

            // getSampleTrackIndex returns -1 once the selected samples are exhausted, which ends
            // the loop. lastVideoFramePts is left holding the timestamp, in microseconds, of the
            // last video sample read.
            while (extractor.getSampleTrackIndex() == videoInTrackIndex) {
                int frameSize;

                frameByteBuffer.clear();

                // Sample flags such as sync are copied into the BufferInfo so key frames stay
                // marked in the output.
                frameInfo.flags = extractor.getSampleFlags();

                lastVideoFramePts = extractor.getSampleTime();
                frameSize = extractor.readSampleData(frameByteBuffer, 0);
                frameInfo.set(0, frameSize, lastVideoFramePts, frameInfo.flags);
                muxer.writeSampleData(videoOutTrackIndex, frameByteBuffer, frameInfo);

                ++i;
                extractor.advance();
            }

            MediaLog.e("Append Sum Video Count: " + i);

            //Append Audio
            extractor.unselectTrack(videoInTrackIndex);
            // Switches to the audio track and rewinds, because the video pass left the extractor
            // at the end of the stream.
            extractor.selectTrack(audioInTrackIndex);
            extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long audioFramePts = 0L;
            i = 0;

            int sampleSum = 0;
            while (extractor.getSampleTrackIndex() == audioInTrackIndex) {
                int frameSize;

                frameByteBuffer.clear();

                frameInfo.flags = extractor.getSampleFlags();
                audioFramePts = extractor.getSampleTime();

                // Audio past the end of the video is read over but not written, so the output's
                // audio stops with its video. E.g. with the last video sample at 5,000,000 us, an
                // audio sample at 5,020,000 us is skipped. sampleSum counts every audio sample,
                // while i counts only those written.
                if (audioFramePts <= lastVideoFramePts) {
                    frameSize = extractor.readSampleData(frameByteBuffer, 0);
                    frameInfo.set(0, frameSize, audioFramePts, frameInfo.flags);
                    muxer.writeSampleData(audioOutTrackIndex, frameByteBuffer, frameInfo);
                    ++i;
                }
                ++sampleSum;
                extractor.advance();
            }

            // The extractor is released before the muxer is stopped. On the exception path both
            // are released in the catch below.
            extractor.release();

            MediaLog.e("Append Sum Audio Count: " + i + "  Sum Audio Frames: " + sampleSum);
            muxer.stop();
            muxer.release();
            return true;

        } catch (Exception e){
            // Any failure lands here, including one from the MediaMuxer constructor or
            // setDataSource. Release errors are caught separately so the method still returns
            // false.
            e.printStackTrace();
            try {
                if (extractor != null) {
                    extractor.release();
                }
                if (muxer != null) {
                    muxer.release();
                }
            } catch (Exception releaseError) {
                releaseError.printStackTrace();
            }
            return false;
        }

    }

    /**
     * H.264 encoder settings and helpers: bitrate from bits per pixel, encoder lookup by mime
     * type, and the encoder MediaFormat.
     */
    public static class Video{

        /**
         * Bits per pixel per frame for each Quality; calcBitRate multiplies them by width, height
         * and frame rate.
         */
        private static final float HIGH_BIT_RATE_BPP = 0.40f;
        private static final float MEDIUM_BIT_RATE_BPP = 0.25f;
        private static final float LOW_BIT_RATE_BPP = 0.05f;
        /**
         * Frames per second, used for both KEY_FRAME_RATE and the bitrate estimate in
         * getEncoderMediaFormat.
         */
        public static final int FRAME_RATE = 20;
        /**
         * Key frame interval in seconds, written to KEY_I_FRAME_INTERVAL.
         */
        public static final int DEFAULT_I_FRAME_INTERNAL = 10;
        public static final int DEFAULT_BIT_RATE = 3 * 1024 * 1024;
        /**
         * H.264 mime type; getEncoderMediaFormat reads capabilities and creates the format for
         * this type.
         */
        public static final String MIME_TYPE = "video/avc";

        /**
         * Picks bits per pixel from quality, with null treated as HIGH. E.g. 720x1280 at 20 fps
         * gives 7,372,800 bps for HIGH, 4,608,000 for MEDIUM and 921,600 for LOW.
         */
        public static int calcBitRate(int width, int height, int frameRate, Quality quality) {
            if(quality == null) {
                quality = Quality.HIGH;
            }

            switch (quality) {
                case MEDIUM:
                    return calcBitRate(width, height, frameRate, MEDIUM_BIT_RATE_BPP);
                case LOW:
                    return calcBitRate(width, height, frameRate, LOW_BIT_RATE_BPP);
                case HIGH:
                default:
                    return calcBitRate(width, height, frameRate, HIGH_BIT_RATE_BPP);
            }
        }

        /**
         * The result is bpp * frameRate * width * height in bits per second, computed in float and
         * truncated by the int cast. A product past Integer.MAX_VALUE saturates to that value, and
         * any zero argument gives 0.
         */
        public static int calcBitRate(int width, int height, int frameRate, float bpp) {
            return (int) (bpp * frameRate * width * height);
        }

        /**
         * Color formats an encoder must offer to be picked by selectCodec. Only surface input is
         * listed, matching the KEY_COLOR_FORMAT set in getEncoderMediaFormat.
         */
        private static int[] recognizedFormats = new int[]{
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
        };

        /**
         * 根据MineType获取编码器信息
         */
        public static MediaCodecInfo selectCodec(String mimeType) {
            // Walks the platform codec list in order and returns the first encoder that lists
            // mimeType (case-insensitive) and offers a recognized color format, or null if none
            // does. selectColorFormat returns 0 for none found, so the > 0 test relies on
            // recognized formats being positive, which COLOR_FormatSurface is.
            int numCodecs = MediaCodecList.getCodecCount();

            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (!codecInfo.isEncoder()) {
                    continue;
                }
                for (String type : codecInfo.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        MediaLog.i("Video", "codec:" + codecInfo.getName() + ",MIME=" + type);
                        if (selectColorFormat(codecInfo, mimeType) > 0) {
                            return codecInfo;
                        }
                    }
                }
            }

            return null;
        }

        /**
         * 返回视频编码器编码格式
         */
        private static int selectColorFormat(
                MediaCodecInfo codecInfo, String mimeType) {
            // Returns the first format, in the codec's own order, that also appears in
            // recognizedFormats, or 0. A null capability set or format array also gives 0.
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo
                    .getCapabilitiesForType(mimeType);
            if (capabilities != null && capabilities.colorFormats != null) {
                for (int colorFormat : capabilities.colorFormats) {
                    if (isRecognizedColorFormat(colorFormat)) {
                        return colorFormat;
                    }
                }
            }

            MediaLog.e("Video", "couldn't find a good color format for " + codecInfo.getName()
                    + " / " + mimeType);
            return 0;
        }

        /*
            视频硬编码支持
         */
        private static boolean isRecognizedColorFormat(int colorFormat) {
            // Linear search of recognizedFormats; the length guard makes a null array count as
            // empty.
            MediaLog.i("Video", "isRecognizedColorFormat:colorFormat=" + colorFormat);
            int numCodecs = (recognizedFormats != null) ? recognizedFormats.length
                    : 0;
            for (int i = 0; i < numCodecs; i++) {
                if (recognizedFormats[i] == colorFormat) {
                    return true;
                }
            }

            return false;
        }


        public static MediaFormat getDecoderMediaFormat(MediaCodec mediaCodec, int videoSrcWidth, int videoSrcHeight, MediaFormat parseFormat){

            return null;
        }

        /**
         * 根据MediaCodec 设置视频编码格式
         * @param mediaCodec 编码器
         * @param width  视频目标宽度
         * @param height  视频目标高度
         * @return MediaFormat
         */
        public static MediaFormat getEncoderMediaFormat(MediaCodec mediaCodec, int width, int height, MediaFormat srcFormat) {

            // Capability logging is wrapped so that an exception thrown while dumping does not
            // propagate from this call.
            try {
                dumpMediaCodec(mediaCodec, Video.MIME_TYPE);
            }catch (Exception e){
                e.printStackTrace();
            }

            int maxProfile = 0;
            int maxLevel = 0;
            int maxOMXProfileLevel = 0x200;
            MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodec.getCodecInfo().getCapabilitiesForType(Video.MIME_TYPE);
            for(CodecProfileLevel level : codecCapabilities.profileLevels){
                if(level.profile == AVC.Profile.Baseline){
                    final int levelOMX = level.level;
                    if(maxOMXProfileLevel < levelOMX){
                        maxOMXProfileLevel = levelOMX;
                    }
                }

                // Keeps the numerically largest profile constant and the highest level within it.
                // A larger profile resets maxLevel to that entry's level, while an equal profile
                // can only raise it. E.g. (Baseline, Level31), (High, Level31), (High, Level41)
                // end as (High, Level41); the pair is only logged.
                if(maxProfile < level.profile){
                    maxProfile = level.profile;
                    maxLevel = level.level;
                }else if(maxProfile == level.profile){
                    if(maxLevel < level.level){
                        maxLevel = level.level;
                    }
                }
            }

            MediaLog.e("Max Profile Level: " + "(" + AVC.getProfileName(maxProfile) + ", " + AVC.getLevelName(maxLevel) + ")");

            MediaFormat videoFormat;
            // Width and height go into the format as given, with no alignment. The bitrate follows
            // from them at HIGH quality and FRAME_RATE, e.g. 720x1280 gives 7,372,800 bps.
            videoFormat = MediaFormat.createVideoFormat(Video.MIME_TYPE, width, height);
            //颜色格式
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            //视频码率bps
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, Video.calcBitRate(width, height, Video.FRAME_RATE, Quality.HIGH));
            //视频帧率hz
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, Video.FRAME_RATE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //捕获帧率
                videoFormat.setInteger(MediaFormat.KEY_CAPTURE_RATE, Video.FRAME_RATE);
            }
            //关键帧间隔 s
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, Video.DEFAULT_I_FRAME_INTERNAL);

            MediaLog.e("Final Video Encode Media Format: " + videoFormat);
            return videoFormat;
        }

    }

    /**
     * Name lookups for AVC profile and level values, used to make the capability logs readable.
     */
    private static final class AVC {
        /**
         * Each constant is a single bit with the same value the platform uses for the AVC entries
         * of CodecProfileLevel. That is why codec-reported numbers can be compared with them and
         * looked up by them.
         */
        interface Profile{
            int Baseline = 0x0000001;
            int Main     = 0x0000002;
            int Extended = 0x0000004;
            int High     = 0x0000008;
            int High10   = 0x0000010;
            int High422  = 0x0000020;
            int High444  = 0x0000040;
        }

        /**
         * Levels are single bits that rise with the level, so Level41 (0x1000) compares greater
         * than Level31 (0x200).
         */
        interface Level{
            int Level1  = 0x0000001;
            int Level1b = 0x0000002;
            int Level11 = 0x0000004;
            int Level12 = 0x0000008;
            int Level13 = 0x0000010;
            int Level2  = 0x0000020;
            int Level21 = 0x0000040;
            int Level22 = 0x0000080;
            int Level3  = 0x0000100;
            int Level31 = 0x0000200;
            int Level32 = 0x0000400;
            int Level4  = 0x0000800;
            int Level41 = 0x0001000;
            int Level42 = 0x0002000;
            int Level5  = 0x0004000;
            int Level51 = 0x0008000;
            int Level52 = 0x0010000;
        }

        /**
         * Filled once in the static block and only read afterwards. Every key is a distinct bit,
         * so no entry overwrites another.
         */
        static final Map<Integer, String> profileMap = new HashMap<>();
        static {
            profileMap.put(Profile.Baseline, "AVCProfileBaseline");
            profileMap.put(Profile.Main, "AVCProfileMain");
            profileMap.put(Profile.Extended, "AVCProfileExtended");
            profileMap.put(Profile.High, "AVCProfileHigh");
            profileMap.put(Profile.High10, "AVCProfileHigh10");
            profileMap.put(Profile.High422, "AVCProfileHigh422");
            profileMap.put(Profile.High444, "AVCProfileHigh444");
        }

        int[] profiles = {
                Profile.Baseline,
                Profile.Main,
                Profile.Extended,
                Profile.High,
                Profile.High10,
                Profile.High422,
                Profile.High444,
        };

        /**
         * Filled in the static block below like profileMap, and read only through getLevelName.
         */
        static final Map<Integer, String> levelMap = new HashMap<>();
        static {
            levelMap.put(Level.Level1, "AVCLevel1");
            levelMap.put(Level.Level1b, "AVCLevel1b");
            levelMap.put(Level.Level11, "AVCLevel11");
            levelMap.put(Level.Level12, "AVCLevel12");
            levelMap.put(Level.Level13, "AVCLevel13");
            levelMap.put(Level.Level2, "AVCLevel2");
            levelMap.put(Level.Level21, "AVCLevel21");
            levelMap.put(Level.Level22, "AVCLevel22");
            levelMap.put(Level.Level3, "AVCLevel3");
            levelMap.put(Level.Level31, "AVCLevel31");
            levelMap.put(Level.Level32, "AVCLevel32");
            levelMap.put(Level.Level4, "AVCLevel4");
            levelMap.put(Level.Level41, "AVCLevel41");
            levelMap.put(Level.Level42, "AVCLevel42");
            levelMap.put(Level.Level5, "AVCLevel5");
            levelMap.put(Level.Level51, "AVCLevel51");
            levelMap.put(Level.Level52, "AVCLevel52");
        }

        int[] levels = {
                Level.Level1,
                Level.Level1b,
                Level.Level11,
                Level.Level12,
                Level.Level13,
                Level.Level2,
                Level.Level21,
                Level.Level22,
                Level.Level3,
                Level.Level31,
                Level.Level32,
                Level.Level4,
                Level.Level41,
                Level.Level42,
                Level.Level5,
                Level.Level51,
                Level.Level52
        };

        /**
         * Returns null for any value not in profileMap; callers concatenate the result into log
         * text, where null prints as "null".
         */
        static String getProfileName(int intProfile){
            return profileMap.get(intProfile);
        }

        /**
         * Same null-on-miss rule as getProfileName, applied to levelMap.
         */
        static String getLevelName(int intLevel){
            return levelMap.get(intLevel);
        }

    }

    /**
     * AAC audio encoder settings and encoder lookup.
     */
    public static class Audio {
        /**
         * Encoder bitrate in bits per second, 64 kbps.
         */
        public static final int BIT_RATE = 64000;
        public static final String MIME_TYPE = "audio/mp4a-latm";

        /*
        * Number of samples per frame for the AAC stream.
        */
        public static final int SAMPLES_PER_FRAME = 2048;
        /*
        * Number of frames per buffer for the AAC stream.
        */
        public static final int FRAMES_PER_BUFFER = 22;
        /**
         * Sample rate in Hz.
         */
        public static final int SAMPLE_RATE = 44100;

        /**
         * Returns the first encoder in platform order that lists mimeType (case-insensitive), or
         * null. Unlike Video.selectCodec, it makes no color format or other capability check.
         * Every type of every encoder visited is logged along the way.
         */
        public static MediaCodecInfo selectCodec(String mimeType) {
            MediaLog.v("Audio", "selectAudioCodec:");
            int numCodecs = MediaCodecList.getCodecCount();

            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (!codecInfo.isEncoder()) {
                    continue;
                }
                for (String type : codecInfo.getSupportedTypes()) {
                    MediaLog.i("Audio", "supportedType:" + codecInfo.getName() + ",MIME=" + type);
                    if (type.equalsIgnoreCase(mimeType)) {
                        return codecInfo;
                    }
                }
            }
            return null;
        }

        private double calculateVolume(short[] buffer){
            double sum = 0;
            for(short b : buffer){
                sum += Math.abs(b);
            }

            return 10 * Math.log10(sum / buffer.length + 1);
        }

    }

    /**
     * Encoding quality that calcBitRate turns into a bits-per-pixel factor.
     */
    public enum Quality {
        HIGH, MEDIUM, LOW;

        /**
         * Overload of the enum's name-based valueOf for integer codes: 1 -> MEDIUM, 2 -> LOW, and
         * 0 or any other number -> HIGH.
         */
        public static Quality valueOf(int intValue) {
            switch (intValue) {
                case 1:
                    return MEDIUM;
                case 2:
                    return LOW;
                case 0:
                default:
                    return HIGH;
            }
        }
    }


}
