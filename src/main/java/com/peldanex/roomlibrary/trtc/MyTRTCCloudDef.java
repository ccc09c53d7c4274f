package com.peldanex.roomlibrary.trtc;

import java.nio.ByteBuffer;

/** The room layer's own copies of the media SDK's data types, so callers need not import the SDK. */
public class MyTRTCCloudDef {

    /** Role of a user who publishes (on the mic). */
    public static final int TRTCRoleAnchor = 20;
    /** Role of a user who only listens and watches. */
    public static final int TRTCRoleAudience = 21;

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    public static class TRTCSpeedTestResult {
        public String ip;
        public int quality;
        public float upLostRate;
        public float downLostRate;
        public int rtt;
    }

    public static class TRTCTexture {
        public int textureId;
        public javax.microedition.khronos.egl.EGLContext eglContext10;
        public android.opengl.EGLContext eglContext14;
    }

    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public TRTCTexture texture;
        public byte[] data;
        public ByteBuffer buffer;
        public int width;
        public int height;
        public long timestamp;
        public int rotation;
    }

    public static class TRTCAudioFrame {
        public byte[] data;
        public int sampleRate;
        public int channel;
        public long timestamp;
    }

    /** A sound effect: played loopCount more times, heard by the others when publish is set. */
    public static class TRTCAudioEffectParam {
        public int effectId;
        public String path;
        public int loopCount;
        public boolean publish;
        public int volume = 100;

        public TRTCAudioEffectParam(int effectId, String path) {
            this.effectId = effectId;
            this.path = path;
        }
    }
}
