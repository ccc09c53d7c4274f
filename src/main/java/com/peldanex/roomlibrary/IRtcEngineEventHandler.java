package com.peldanex.roomlibrary;

/**
 * Events of the channel-style engine path (join, users joining and leaving, first remote frame,
 * speaker volumes). Every hook is empty, so a subclass overrides only what it needs; the TRTC
 * implementation never raises them.
 */
public abstract class IRtcEngineEventHandler {

    /** One speaker's volume; uid 0 is the local user. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
