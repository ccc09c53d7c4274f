/*
 * Wraps one shared TRTC session behind a singleton: init(Context, boolean) stores the application
 * context, sharedInstance() then creates the SDK object and hooks cloudListener, and SDK calls
 * made before that do nothing because trtcCloud is still null. Local camera state (previewing,
 * frontCam, previewView) and the role are kept beside the SDK so that logoutRoom and setFrontCam
 * can act on them. Users outside the TRTC room are tracked in cdnUsers by updateUserInfoList,
 * which reports the differences to the TRTCListener. Their playback runs through TXLivePlayer
 * instances held in cdnPlayers by user id. SDK and player events are converted to the room layer's
 * own types before they reach the listener.
 */
package com.peldanex.roomlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.peldanex.roomlibrary.trtc.MyTRTCCloudDef;
import com.peldanex.roomlibrary.trtc.MyTRTCUserInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's media session over the TRTC SDK: entering and leaving the room, the role, the local
 * camera and microphone, remote views, CDN publishing, and playing the streams of users who are not
 * in the TRTC room from the CDN. The SDK's events reach the TRTCListener set here, in the room
 * layer's own types.
 */
public class TRTCApiManager {

    /**
     * Built eagerly, so every caller of getInstance shares the state below.
     */
    private static final TRTCApiManager instance = new TRTCApiManager();

    public static TRTCApiManager getInstance() {
        return instance;
    }

    /**
     * Set by init(Context, boolean); sharedInstance and startPlayCDNStream do nothing while it is
     * null.
     */
    private Context context;
    /**
     * Read only by setCustomVideoCapture, which turns the SDK's custom capture on or off to match
     * it.
     */
    private boolean wtEnabled;
    /**
     * Null until sharedInstance runs; methods that check it do nothing before then.
     */
    private TRTCCloud trtcCloud;
    private TRTCListener listener;
    /**
     * The last view given for the local preview; startLocalPreview falls back to it when called
     * with a null view.
     */
    private View previewView;
    /**
     * Lets setFrontCam call switchCamera only when the wanted side differs from the current one.
     */
    private boolean frontCam = true;
    /**
     * True while a local preview or custom capture runs; logoutRoom calls stopLocalPreview only
     * when it is set, and setFrontCam switches cameras only then.
     */
    private boolean previewing;
    private int tcUser;
    /**
     * The role last asked for through enterRoom or switchRole; it starts as audience, and init()
     * resets it to audience.
     */
    private int role = TRTCCloudDef.TRTCRoleAudience;
    /**
     * The level last passed to enableAGC, or 0 when AGC is off; getAudioAGCLevel returns it
     * without asking the SDK.
     */
    private int agcLevel;
    /** The users played from the CDN, by user id, as last handed to updateUserInfoList. */
    private final Map<String, MyTRTCUserInfo> cdnUsers = new LinkedHashMap<>();
    /**
     * At most one player per user id: startPlayCDNStream stops and removes any earlier player for
     * the same user before it adds a new one.
     */
    private final Map<String, TXLivePlayer> cdnPlayers = new HashMap<>();

    /**
     * Private, so getInstance is the only way to reach the manager.
     */
    private TRTCApiManager() {
    }

    /** Forgets the users and CDN players of an earlier room. */
    public void init() {
        // Players are stopped and dropped along with the user list, so nothing keeps playing for a
        // user the manager no longer tracks.
        stopAllCDNPlayers();
        cdnUsers.clear();
        // Only this state is reset; trtcCloud and the listener stay as they are.
        previewing = false;
        role = TRTCCloudDef.TRTCRoleAudience;
    }

    public void init(Context context, boolean wtEnabled) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
        this.wtEnabled = wtEnabled;
    }

    /** Takes the SDK's shared instance; the session is valid from here on. */
    public void sharedInstance() {
        // Without init(Context, boolean) first there is no context, and trtcCloud stays null.
        if (context == null) return;
        trtcCloud = TRTCCloud.sharedInstance(context);
        // Routes SDK events through cloudListener, which forwards each one to whatever
        // TRTCListener is set when the event arrives.
        trtcCloud.setListener(cloudListener);
        // Asks the SDK for volume reports every 500 ms, which reach the listener through
        // onUserVoiceVolume.
        trtcCloud.enableAudioVolumeEvaluation(500);
    }

    public boolean isValid() {
        // True once sharedInstance has run with a context; nothing here sets trtcCloud back to
        // null.
        return trtcCloud != null;
    }

    public void setPreviewView(View view) {
        // Only stored here; startLocalPreview uses it when it is given a null view.
        previewView = view;
    }

    /** The room itself is entered by enterRoom; signing in to the SDK needs nothing more. */
    public void loginRoom() {
    }

    /** Leaves the TRTC room and stops every CDN stream. */
    public void logoutRoom() {
        // The CDN players are stopped even when the SDK was never created, since they need only
        // the context.
        stopAllCDNPlayers();
        cdnUsers.clear();
        if (trtcCloud != null) {
            // stopLocalPreview is called only when a preview was marked as started; local audio is
            // stopped and the room exited in every case.
            if (previewing) trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
        }
        previewing = false;
    }

    public void setFrontCam(boolean front) {
        // Example: with frontCam true and a preview running, setFrontCam(false) calls switchCamera
        // and sets frontCam to false; a second setFrontCam(false) changes nothing, and without a
        // preview only the flag changes.
        if (front != frontCam && previewing && trtcCloud != null) trtcCloud.switchCamera();
        frontCam = front;
    }

    public void enableMic(boolean enable) {
        // The SDK takes a mute flag, so enable is inverted: enableMic(true) calls
        // muteLocalAudio(false).
        if (trtcCloud != null) trtcCloud.muteLocalAudio(!enable);
    }

    public void enableSpeaker(boolean enable) {
        if (trtcCloud != null) {
            // Turning the speaker off routes audio to the earpiece; it does not silence it.
            trtcCloud.setAudioRoute(enable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        // Both paths are muted, because the user may be in the TRTC room or played from the CDN.
        if (trtcCloud != null) trtcCloud.muteRemoteAudio(userId, mute);
        TXLivePlayer player = cdnPlayers.get(userId);
        // Skipped when the user has no CDN player.
        if (player != null) player.setMute(mute);
    }

    public void setTCUser(int tcUser) {
        this.tcUser = tcUser;
    }

    public int getTCUser() {
        return tcUser;
    }

    public void setDebugView(boolean show) {
        if (trtcCloud != null) trtcCloud.showDebugView(show ? 2 : 0);
    }

    public void setTRTCListener(TRTCListener listener) {
        // Replaces any earlier listener; every forwarder drops its event while the listener is
        // null.
        this.listener = listener;
    }

    /**
     * Enters roomId as userId with role 20 (anchor) or 21 (audience); a numeric room id is the
     * SDK's int room, any other a string room.
     */
    public void enterRoom(String roomId, String userId, String userSig, int role, String streamId, int appScene) {
        if (trtcCloud == null) return;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // Null strings become empty strings, so the SDK parameters never hold null.
        params.userId = userId == null ? "" : userId;
        params.userSig = userSig == null ? "" : userSig;
        params.role = role;
        params.streamId = streamId == null ? "" : streamId;
        // Example: "1234" sets roomId to 1234, while "room-a" or a number beyond int range throws
        // NumberFormatException and goes to strRoomId instead; a null roomId also ends up there,
        // as an empty string.
        try {
            params.roomId = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            params.strRoomId = roomId == null ? "" : roomId;
        }
        // The role is recorded whatever the outcome of entering; the outcome arrives later through
        // cloudListener.onEnterRoom.
        this.role = role;
        trtcCloud.enterRoom(params, appScene);
    }

    public void exitRoom() {
        // Unlike logoutRoom, this leaves the preview, local audio, CDN players and cdnUsers as
        // they are.
        if (trtcCloud != null) trtcCloud.exitRoom();
    }

    public void switchRole(int role) {
        // The field changes even when there is no SDK, so it always holds the last role asked for.
        this.role = role;
        if (trtcCloud != null) trtcCloud.switchRole(role);
    }

    public void startPublishCDNStream(String url) {
        if (trtcCloud == null) return;
        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        // Only the url is set; the result comes back through onStartPublishCDNStream.
        param.url = url;
        trtcCloud.startPublishCDNStream(param);
    }

    public void stopPublishCDNStream() {
        if (trtcCloud != null) trtcCloud.stopPublishCDNStream();
    }

    /**
     * The users whose streams the room plays from the CDN: users no longer in the list are reported
     * to the listener as deleted, then users new to it as added.
     */
    public void updateUserInfoList(List<MyTRTCUserInfo> list) {
        // Entries with a null or empty userId are dropped; when a userId repeats, the later
        // entry's info wins but the user keeps the first entry's position, as LinkedHashMap does.
        Map<String, MyTRTCUserInfo> next = new LinkedHashMap<>();
        for (MyTRTCUserInfo info : list) {
            if (!TextUtils.isEmpty(info.userId)) next.put(info.userId, info);
        }
        List<MyTRTCUserInfo> deleted = new ArrayList<>();
        for (MyTRTCUserInfo old : cdnUsers.values()) {
            MyTRTCUserInfo now = next.get(old.userId);
            // A user counts as deleted when missing from the new list or when the user's stream id
            // has changed.
            if (now == null || !TextUtils.equals(now.streamId, old.streamId)) deleted.add(old);
        }
        List<MyTRTCUserInfo> added = new ArrayList<>();
        // Example: stored {a:s1, b:s2} and new list [b:s3, c:s4] give deleted a and b(s2), then
        // added b(s3) and c; a user whose streamId is unchanged appears in neither list.
        for (MyTRTCUserInfo now : next.values()) {
            MyTRTCUserInfo old = cdnUsers.get(now.userId);
            if (old == null || !TextUtils.equals(now.streamId, old.streamId)) added.add(now);
        }
        // The stored set is replaced before the listener check, so it is updated even when nobody
        // is listening.
        cdnUsers.clear();
        cdnUsers.putAll(next);
        if (listener == null) return;
        // Deletes are reported first, so a user whose stream changed gets onUserDel for the old
        // stream before onUserAdd for the new one.
        for (MyTRTCUserInfo info : deleted) listener.onUserDel(info);
        for (MyTRTCUserInfo info : added) listener.onUserAdd(info);
    }

    public void startRemoteView(String userId, View view) {
        // videoView may add a TXCloudVideoView to a plain container for the SDK to render into.
        if (trtcCloud != null) trtcCloud.startRemoteView(userId, videoView(view));
    }

    public void stopRemoteView(String userId) {
        if (trtcCloud != null) trtcCloud.stopRemoteView(userId);
    }

    /**
     * Plays userId's stream from the CDN: prefix + streamId + suffix, or the audio-only suffix when
     * there is no view to show it in. The first frame is reported as the user's first video frame.
     */
    public void startPlayCDNStream(final String userId, String streamId, String prefix, String suffix, String audioSuffix, View view) {
        // An empty stream id returns at once and leaves any current player for that user running.
        if (context == null || TextUtils.isEmpty(streamId)) return;
        // Any earlier player for this user is stopped first, so a user never has two players at
        // once.
        stopPlayCDNStream(userId, streamId, prefix, suffix, audioSuffix);
        // Example: prefix "P/", stream "s1", a view and suffix ".flv" give "P/s1.flv"; with no
        // view, audioSuffix is appended instead, and a null prefix or suffix adds nothing.
        String url = (prefix == null ? "" : prefix) + streamId + (view == null ? nonNull(audioSuffix) : nonNull(suffix));
        TXLivePlayer player = new TXLivePlayer(context);
        // With a null view, videoView returns null, which matches the audio-only URL chosen above.
        player.setPlayerView(videoView(view));
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (listener == null) return;
                // The player's first I-frame is reported to the listener as the first video frame
                // of the big stream, with EVT_PARAM1 and EVT_PARAM2 passed as the width and
                // height.
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    listener.onFirstVideoFrame(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                            param.getInt(TXLiveConstants.EVT_PARAM1), param.getInt(TXLiveConstants.EVT_PARAM2));
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    // A disconnect becomes a warning that carries the player's bundle; the
                    // player's other events are ignored.
                    listener.onWarning(event, "cdn play disconnected: " + userId, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // The play type follows the URL: any ".flv" in it selects FLV, otherwise RTMP. The player
        // is kept in cdnPlayers only when startPlay returns 0; otherwise it is dropped and the
        // listener gets a warning.
        if (player.startPlay(url, url.contains(".flv") ? TXLivePlayer.PLAY_TYPE_LIVE_FLV : TXLivePlayer.PLAY_TYPE_LIVE_RTMP) == 0) {
            cdnPlayers.put(userId, player);
        } else if (listener != null) {
            listener.onWarning(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "cdn play refused: " + url, new Bundle());
        }
    }

    public void stopPlayCDNStream(String userId, String streamId, String prefix, String suffix, String audioSuffix) {
        // Removed before stopping, so later lookups such as muteRemoteAudio no longer find it.
        TXLivePlayer player = cdnPlayers.remove(userId);
        // Passing true also clears the last frame from the view.
        if (player != null) player.stopPlay(true);
    }

    private void stopAllCDNPlayers() {
        // Every player is stopped before the map is emptied; no event reaches the listener for
        // them.
        for (TXLivePlayer player : cdnPlayers.values()) player.stopPlay(true);
        cdnPlayers.clear();
    }

    /** With the beauty camera on, the camera frames come from it rather than the SDK's own capture. */
    public void setCustomVideoCapture() {
        // Does nothing before sharedInstance; the flag comes from init(Context, boolean).
        if (trtcCloud != null) trtcCloud.enableCustomVideoCapture(wtEnabled);
    }

    public void startLocalPreviewCustomVideoCapture() {
        if (trtcCloud == null) return;
        // Turns custom capture on whatever wtEnabled says, and marks a preview as running, so
        // logoutRoom will call stopLocalPreview and setFrontCam may call switchCamera.
        trtcCloud.enableCustomVideoCapture(true);
        previewing = true;
    }

    public void stopLocalPreviewCustomVideoCapture() {
        if (trtcCloud == null) return;
        // Clearing previewing means logoutRoom skips stopLocalPreview afterwards.
        trtcCloud.enableCustomVideoCapture(false);
        previewing = false;
    }

    public void startLocalPreview(boolean frontCamera, View view) {
        if (trtcCloud == null) return;
        frontCam = frontCamera;
        // A null view reuses the last preview view, from setPreviewView or an earlier call; if no
        // view was ever given, the SDK gets a null view.
        if (view != null) previewView = view;
        trtcCloud.startLocalPreview(frontCamera, videoView(previewView));
        previewing = true;
    }

    public void stopLocalPreview() {
        if (trtcCloud != null) trtcCloud.stopLocalPreview();
        // Cleared even without an SDK, so setFrontCam stops calling switchCamera.
        previewing = false;
    }

    /** The encoder settings of the room's video: 540x960 portrait at 15 fps. */
    public void setTRTCCloudParam() {
        if (trtcCloud == null) return;
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        param.videoFps = 15;
        // The bitrate is in kbps, so the 540x960 picture is encoded at 900 kbps.
        param.videoBitrate = 900;
        trtcCloud.setVideoEncoderParam(param);
    }

    /** Goes on the mic: publishes as anchor with the microphone on. */
    public void upMic() {
        // Going up switches the role before starting audio; downMic does the reverse, audio first
        // and then the role.
        switchRole(TRTCCloudDef.TRTCRoleAnchor);
        startLocalAudio();
    }

    /** Leaves the mic: microphone off, back to audience. */
    public void downMic() {
        stopLocalAudio();
        switchRole(TRTCCloudDef.TRTCRoleAudience);
    }

    public void startLocalAudio() {
        if (trtcCloud != null) trtcCloud.startLocalAudio();
    }

    public void stopLocalAudio() {
        if (trtcCloud != null) trtcCloud.stopLocalAudio();
    }

    /** param: {"roomId":int,"userId":"…"}, the other room's anchor (PK). */
    public void connectOtherRoom(String param) {
        // The JSON string is passed to the SDK as it is; the outcome arrives through
        // onConnectOtherRoom.
        if (trtcCloud != null) trtcCloud.connectOtherRoom(param);
    }

    public void disconnectOtherRoom() {
        if (trtcCloud != null) trtcCloud.disConnectOtherRoom();
    }

    public void muteLocalVideo(boolean mute) {
        if (trtcCloud != null) trtcCloud.muteLocalVideo(mute);
    }

    public int getAudioAGCLevel() {
        return agcLevel;
    }

    public void enableAGC(boolean enable) {
        // Example: enableAGC(true) asks for level 100, and enableAGC(false) for level 0.
        enableAGC(enable, enable ? 100 : 0);
    }

    /** Automatic gain at level 0 to 100. */
    public void enableAGC(boolean enable, int level) {
        // Stored before the SDK check, so getAudioAGCLevel reports the request even with no SDK;
        // when AGC is disabled, the level is 0 whatever was passed.
        agcLevel = enable ? level : 0;
        if (trtcCloud != null) {
            // Example: enableAGC(true, 60) sends
            // {"api":"enableAudioAGC","params":{"enable":1,"level":60}}; the level is inserted as
            // given.
            trtcCloud.callExperimentalAPI("{\"api\":\"enableAudioAGC\",\"params\":{\"enable\":" + (enable ? 1 : 0) + ",\"level\":" + agcLevel + "}}");
        }
    }

    public void enableANS(boolean enable) {
        if (trtcCloud != null) {
            // Noise suppression always sends level 60; only the enable flag varies.
            trtcCloud.callExperimentalAPI("{\"api\":\"enableAudioANS\",\"params\":{\"enable\":" + (enable ? 1 : 0) + ",\"level\":60}}");
        }
    }

    public void playAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam effect) {
        if (trtcCloud == null) return;
        // Copies the room layer's effect into the SDK's type field by field, so callers never
        // handle SDK types.
        TRTCCloudDef.TRTCAudioEffectParam param = new TRTCCloudDef.TRTCAudioEffectParam(effect.effectId, effect.path);
        param.loopCount = effect.loopCount;
        param.publish = effect.publish;
        param.volume = effect.volume;
        trtcCloud.playAudioEffect(param);
    }

    /** The SDK's video view inside view: view itself, a video view under it, or a new one added to it. */
    private static TXCloudVideoView videoView(View view) {
        // Returns null for a null view, and for a view that is neither a video view nor a
        // container.
        if (view == null) return null;
        if (view instanceof TXCloudVideoView) return (TXCloudVideoView) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        // Only direct children are searched.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TXCloudVideoView) return (TXCloudVideoView) group.getChildAt(i);
        }
        TXCloudVideoView videoView = new TXCloudVideoView(view.getContext());
        // The new view goes in at index 0, beneath the other children, and fills the parent; later
        // calls with the same container find it and reuse it.
        group.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return videoView;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** The SDK's events in the room layer's types. */
    private final TRTCCloudListener cloudListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // A null extraInfo is replaced with an empty Bundle, so the listener never receives
            // null.
            if (listener != null) listener.onError(errCode, errMsg, extraInfo == null ? new Bundle() : extraInfo);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            if (listener != null) listener.onWarning(warningCode, warningMsg, extraInfo == null ? new Bundle() : extraInfo);
        }

        @Override
        public void onEnterRoom(long result) {
            if (listener != null) listener.onEnterRoom(result);
        }

        @Override
        public void onExitRoom(int reason) {
            if (listener != null) listener.onExitRoom(reason);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // The SDK's remote enter and leave events become the room layer's onUserEnter and
            // onUserExit.
            if (listener != null) listener.onUserEnter(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (listener != null) listener.onUserExit(userId, reason);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (listener != null) listener.onUserVideoAvailable(userId, available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (listener != null) listener.onUserAudioAvailable(userId, available);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            if (listener != null) listener.onFirstVideoFrame(userId, streamType, width, height);
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            if (listener != null) listener.onFirstAudioFrame(userId);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (listener == null) return;
            // Each SDK volume entry is copied into the room layer's type; an empty input gives the
            // listener an empty list.
            ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> list = new ArrayList<>();
            for (TRTCCloudDef.TRTCVolumeInfo v : userVolumes) {
                MyTRTCCloudDef.TRTCVolumeInfo info = new MyTRTCCloudDef.TRTCVolumeInfo();
                info.userId = v.userId;
                info.volume = v.volume;
                list.add(info);
            }
            listener.onUserVoiceVolume(list, totalVolume);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            if (listener == null) return;
            // The local quality is copied the same way as each remote entry.
            MyTRTCCloudDef.TRTCQuality local = new MyTRTCCloudDef.TRTCQuality();
            local.userId = localQuality.userId;
            local.quality = localQuality.quality;
            ArrayList<MyTRTCCloudDef.TRTCQuality> remote = new ArrayList<>();
            for (TRTCCloudDef.TRTCQuality q : remoteQuality) {
                MyTRTCCloudDef.TRTCQuality info = new MyTRTCCloudDef.TRTCQuality();
                info.userId = q.userId;
                info.quality = q.quality;
                remote.add(info);
            }
            listener.onNetworkQuality(local, remote);
        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
            if (listener != null) listener.onConnectOtherRoom(userId, errCode, errMsg);
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            if (listener != null) listener.onDisConnectOtherRoom(errCode, errMsg);
        }

        @Override
        public void onStartPublishCDNStream(int errCode, String errMsg) {
            if (listener != null) listener.onStartPublishCDNStream(errCode, errMsg);
        }

        @Override
        public void onStopPublishCDNStream(int errCode, String errMsg) {
            if (listener != null) listener.onStopPublishCDNStream(errCode, errMsg);
        }

        @Override
        public void onCameraDidReady() {
            if (listener != null) listener.onCameraDidReady();
        }

        @Override
        public void onMicDidReady() {
            if (listener != null) listener.onMicDidReady();
        }

        @Override
        public void onConnectionLost() {
            if (listener != null) listener.onConnectionLost();
        }

        @Override
        public void onTryToReconnect() {
            if (listener != null) listener.onTryToReconnect();
        }

        @Override
        public void onConnectionRecovery() {
            if (listener != null) listener.onConnectionRecovery();
        }
    };
}
