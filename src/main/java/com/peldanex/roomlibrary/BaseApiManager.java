/*
 * Declares one facade for the room's audio and video work, so callers depend on BaseApiManager
 * rather than on a particular engine; EmptyBaseApiManagerImpl is an implementation that does
 * nothing. Its methods cover setup and teardown, room login and logout, capture, preview and
 * device switches, publishing and playing streams, event callback registration, and a separate
 * group whose names start with trtc. What the boolean and int results mean is left to each
 * implementation.
 */
package com.peldanex.roomlibrary;

import android.content.Context;
import android.view.View;

import com.peldanex.roomlibrary.callback.IZegoDeviceEventCallback;
import com.peldanex.roomlibrary.callback.IZegoLivePlayerCallback;
import com.peldanex.roomlibrary.callback.IZegoLivePublisherCallback;
import com.peldanex.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.peldanex.roomlibrary.callback.IZegoRoomCallback;
import com.peldanex.roomlibrary.trtc.MyTRTCCloudDef;
import com.peldanex.roomlibrary.trtc.MyTRTCUserInfo;

import java.util.List;

public interface BaseApiManager {

    /**
     * One of two initialisers: this one takes only the context and a flag, while the next one also
     * takes an app ID, an app sign and URL formats.
     */
    void initTCApiManager(Context applicationContext, boolean set);

    void initZegoApiManager(Context applicationContext, boolean logEnable, String appID, String appSign, String baseUrl, String playUrlFormat, String playSecretFormat);

    boolean initUserInfo(String userID, String userName);

    void init();

    void unInit();

    boolean isReqFrequencyLimitError(int code);

    boolean isMediaServerNetWorkError(int code);

    /**
     * Takes a completion callback and also returns a boolean; the empty implementation returns
     * true and never calls the callback.
     */
    boolean loginRoom(int live, String roomID, int publish, IZegoLoginCompletionCallback onApiManagerLoginRoom);

    boolean logoutRoom();

    void setVideoSource();

    void setChannelProfile(int profile);

    void setVideoProfile();

    void enableVideo();

    /**
     * Returns an int where most neighbouring calls return nothing or a boolean.
     */
    int setupRemoteVideo(View view, String uid, String url, boolean isTop, boolean isConcatMic);

    void enableTrafficControl(int floor, boolean enable);

    void setClientRole(int role);

    void disableVideo();

    void joinChannel(String playStreamID, int userID);

    void muteRemoteVideoStream(String uid, boolean flag);

    void enableAEC(boolean enable);

    void enableAudioVolumeIndication(int floor, int ceil);

    void setBuiltInSpeakerOn(boolean isEnableSpeaker);

    void muteRemoteAudioStream(String uid, boolean flag);

    boolean setAppOrientation(int value);

    boolean setPreviewViewMode(int value);

    boolean setPreviewView(View view);

    boolean enableCamera(boolean flag);

    boolean setFrontCam(boolean flag);

    boolean enableBeautifying(int code);

    boolean enableLoopback(boolean flag);

    boolean enableMic(boolean flag);

    boolean enableSpeaker(boolean flag);

    boolean setFilter(int value);

    boolean startPreview();

    boolean stopPreview();

    boolean setViewMode(int value, String streamID);

    boolean setPlayVolume(int value, String streamID);

    /**
     * Both level getters return float; the empty implementation gives 0 for each.
     */
    float getCaptureSoundLevel();

    float getSoundLevelOfStream(String streamID);

    boolean startPublishing(String publishStreamID, String title, int flag);

    boolean stopPublishing();

    /**
     * The two overloads differ only by the trailing extraInfo string.
     */
    boolean startPlayingStream(String streamID, View view, boolean flag);

    boolean startPlayingStream(String botStreamID, View surfaceView, boolean flag, String extraInfo);

    boolean startPlayingStreamFromCDN(String botStreamID, View surfaceView, boolean layoutAligned);

    boolean stopPlayingStream(String streamID);

    void updatePlayView(String streamID, View textureView);

    boolean updateStreamExtraInfo(String streamID);

    /**
     * The activate calls report through an int rather than a boolean.
     */
    int activateVideoPlayStream(String playStreamID, boolean set);

    int activateAudioPlayStream(String playStreamID, boolean set);

    /**
     * Each setter takes one listener object; the empty implementation keeps none of them, so no
     * events reach the caller through it.
     */
    void setZegoRoomCallback(IZegoRoomCallback callback);

    void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback);

    void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback);

    void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback);

    /**
     * IRtcEngineEventHandler and TRTCListener are used without an import, so they resolve in this
     * package.
     */
    void setIRtcEngineEventHandler(IRtcEngineEventHandler handler);

    /**
     * The methods from here on carry the trtc prefix and form their own group; several come as
     * start and stop pairs (local preview, remote view, local audio, CDN publish and CDN play).
     */
    void trtcSetCustomVideoCapture();
    void trtcSetDebugView(boolean debug);
    void trtcStopLocalPreviewCustomVideoCapture();
    void trtcStartLocalPreviewCustomVideoCapture();
    void trtcConnectOtherRoom(String userID);
    void trtcDisconnectOtherRoom();
    void trtcStartLocalPreview(boolean frontCamera, View localView);
    void trtcStopLocalPreview();
    void trtcStartRemoteView(String userId, View cloudVideoView);
    void trtcStopRemoteView(String userId);
    void trtcEnableAGC(boolean enable);
    /**
     * Overload that adds a level; trtcGetAudioAGCLevel reads a level back as an int.
     */
    void trtcEnableAGC(boolean enable, int level);
    int trtcGetAudioAGCLevel();
    void trtcEnableANS(boolean isOpen);
    void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam effect);
    void trtcStartLocalAudio();
    void trtcUpMic();
    void trtcDownMic();
    /**
     * Takes user and room identifiers both as strings and as ints, along with a user signature.
     */
    void trtcEnterRoom(String param, String tcUserId, String userSig, int userid, String tcRoomId, int roomid);
    void trtcSetTRTCListener(TRTCListener trtcListener);
    void trtcStartPublishCDNStream(String url);
    void trtcStartPlayCDNStream(String tcUserId, String streamId, String live_play_prefix, String effect, String live_play_suffix, View localView);
    /**
     * Repeats the start call's user, stream and URL-part arguments but takes no view.
     */
    void trtcStopPlayCDNStream(String tcUserId, String streamId, String live_play_prefix, String effect, String live_play_suffix);
    void trtcStopPublishCDNStream();
    void trtcSwitchRole(int audience);
    void trtcSetTRTCCloudParam();
    void trtcSetTCUser(int roomID);
    void trtcUpdateUserInfoList(List<MyTRTCUserInfo> userInfoList);
    void trtcMuteLocalVideo(boolean isMuted);
    void trtcExitRoom();
    int trtcGetTCUser();
    void trtcStopLocalAudio();
}
