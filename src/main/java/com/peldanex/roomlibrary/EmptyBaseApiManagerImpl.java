/*
 * Implements BaseApiManager with no behaviour and no state: every void method is empty, every
 * boolean method returns true, and every int or float method returns 0. A caller holding it gets
 * success answers and zero readings while no engine runs, and any callback or listener handed to
 * it is dropped without being invoked.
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

/**
 * Keeps no fields, so no call has to come before another and any number of callers can share one
 * instance.
 */
public class EmptyBaseApiManagerImpl implements BaseApiManager{
    /**
     * Both initialisers ignore their arguments, so nothing passed here changes how later calls
     * behave.
     */
    @Override
    public void initTCApiManager(Context applicationContext, boolean set) {

    }

    @Override
    public void initZegoApiManager(Context applicationContext, boolean logEnable, String appID, String appSign, String baseUrl, String playUrlFormat, String playSecretFormat) {

    }

    @Override
    public boolean initUserInfo(String userID, String userName) {
        // Reports success for any user ID and name, null included.
        return true;
    }

    @Override
    public void init() {

    }

    @Override
    public void unInit() {

    }

    @Override
    public boolean isReqFrequencyLimitError(int code) {
        // Returns true for every code, so a caller that branches on this check takes the
        // frequency-limit path for all codes.
        return true;
    }

    @Override
    public boolean isMediaServerNetWorkError(int code) {
        // Likewise true for every code, so each code counts as a media server network error.
        return true;
    }

    @Override
    public boolean loginRoom(int live, String roomID, int publish, IZegoLoginCompletionCallback onApiManagerLoginRoom) {
        // Returns true at once without reading the room ID or calling onApiManagerLoginRoom.
        return true;
    }

    @Override
    public boolean logoutRoom() {
        // Reports a successful logout even when no login took place.
        return true;
    }

    @Override
    public void setVideoSource() {

    }

    @Override
    public void setChannelProfile(int profile) {

    }

    @Override
    public void setVideoProfile() {

    }

    @Override
    public void enableVideo() {

    }

    @Override
    public int setupRemoteVideo(View view, String uid, String url, boolean isTop, boolean isConcatMic) {
        // Returns 0 without using the view or any of the stream arguments.
        return 0;
    }

    @Override
    public void enableTrafficControl(int floor, boolean enable) {

    }

    @Override
    public void setClientRole(int role) {

    }

    @Override
    public void disableVideo() {

    }

    @Override
    public void joinChannel(String playStreamID, int userID) {

    }

    @Override
    public void muteRemoteVideoStream(String uid, boolean flag) {

    }

    @Override
    public void enableAEC(boolean enable) {

    }

    @Override
    public void enableAudioVolumeIndication(int floor, int ceil) {

    }

    @Override
    public void setBuiltInSpeakerOn(boolean isEnableSpeaker) {

    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean flag) {

    }

    /**
     * From here the device and preview switches return true whatever value or flag is passed.
     */
    @Override
    public boolean setAppOrientation(int value) {
        return true;
    }

    @Override
    public boolean setPreviewViewMode(int value) {
        return true;
    }

    @Override
    public boolean setPreviewView(View view) {
        return true;
    }

    @Override
    public boolean enableCamera(boolean flag) {
        return true;
    }

    @Override
    public boolean setFrontCam(boolean flag) {
        return true;
    }

    @Override
    public boolean enableBeautifying(int code) {
        return true;
    }

    @Override
    public boolean enableLoopback(boolean flag) {
        return true;
    }

    @Override
    public boolean enableMic(boolean flag) {
        return true;
    }

    @Override
    public boolean enableSpeaker(boolean flag) {
        return true;
    }

    @Override
    public boolean setFilter(int value) {
        return true;
    }

    /**
     * startPreview and stopPreview both succeed in any order, because no preview state is tracked.
     */
    @Override
    public boolean startPreview() {
        return true;
    }

    @Override
    public boolean stopPreview() {
        return true;
    }

    @Override
    public boolean setViewMode(int value, String streamID) {
        return true;
    }

    @Override
    public boolean setPlayVolume(int value, String streamID) {
        return true;
    }

    /**
     * Sound levels read 0 for capture and for any stream ID, as nothing is measured.
     */
    @Override
    public float getCaptureSoundLevel() {
        return 0;
    }

    @Override
    public float getSoundLevelOfStream(String streamID) {
        return 0;
    }

    /**
     * Publishing and playing calls report success without any stream existing.
     */
    @Override
    public boolean startPublishing(String publishStreamID, String title, int flag) {
        return true;
    }

    @Override
    public boolean stopPublishing() {
        return true;
    }

    @Override
    public boolean startPlayingStream(String streamID, View view, boolean flag) {
        return true;
    }

    @Override
    public boolean startPlayingStream(String botStreamID, View surfaceView, boolean flag, String extraInfo) {
        return true;
    }

    @Override
    public boolean startPlayingStreamFromCDN(String botStreamID, View surfaceView, boolean layoutAligned) {
        return true;
    }

    /**
     * Returns true even for a stream ID that was never started.
     */
    @Override
    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    @Override
    public void updatePlayView(String streamID, View textureView) {

    }

    @Override
    public boolean updateStreamExtraInfo(String streamID) {
        return true;
    }

    /**
     * Both activate calls return 0 whatever the flag.
     */
    @Override
    public int activateVideoPlayStream(String playStreamID, boolean set) {
        return 0;
    }

    @Override
    public int activateAudioPlayStream(String playStreamID, boolean set) {
        return 0;
    }

    /**
     * The callback setters discard their argument, so no room, publisher, player, device or engine
     * events are ever delivered.
     */
    @Override
    public void setZegoRoomCallback(IZegoRoomCallback callback) {

    }

    @Override
    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {

    }

    @Override
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {

    }

    @Override
    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {

    }

    @Override
    public void setIRtcEngineEventHandler(IRtcEngineEventHandler handler) {

    }

    /**
     * The trtc group is empty too; start and stop calls may come in any order because nothing is
     * recorded.
     */
    @Override
    public void trtcSetCustomVideoCapture() {

    }

    @Override
    public void trtcSetDebugView(boolean debug) {

    }

    @Override
    public void trtcStopLocalPreviewCustomVideoCapture() {

    }

    @Override
    public void trtcStartLocalPreviewCustomVideoCapture() {

    }

    @Override
    public void trtcConnectOtherRoom(String userID) {

    }

    @Override
    public void trtcDisconnectOtherRoom() {

    }

    @Override
    public void trtcStartLocalPreview(boolean frontCamera, View localView) {

    }

    @Override
    public void trtcStopLocalPreview() {

    }

    @Override
    public void trtcStartRemoteView(String userId, View cloudVideoView) {

    }

    @Override
    public void trtcStopRemoteView(String userId) {

    }

    @Override
    public void trtcEnableAGC(boolean enable) {

    }

    @Override
    public void trtcEnableAGC(boolean enable, int level) {

    }

    /**
     * Always 0, whatever trtcEnableAGC was given earlier, because no level is stored.
     */
    @Override
    public int trtcGetAudioAGCLevel() {
        return 0;
    }

    @Override
    public void trtcEnableANS(boolean isOpen) {

    }

    @Override
    public void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam effect) {

    }

    @Override
    public void trtcStartLocalAudio() {

    }

    @Override
    public void trtcUpMic() {

    }

    @Override
    public void trtcDownMic() {

    }

    /**
     * Ignores every identifier and the signature; no room is entered.
     */
    @Override
    public void trtcEnterRoom(String param, String tcUserId, String userSig, int userid, String tcRoomId, int roomid) {

    }

    /**
     * The listener is discarded, so no events reach it.
     */
    @Override
    public void trtcSetTRTCListener(TRTCListener trtcListener) {

    }

    @Override
    public void trtcStartPublishCDNStream(String url) {

    }

    @Override
    public void trtcStartPlayCDNStream(String tcUserId, String streamId, String live_play_prefix, String effect, String live_play_suffix, View localView) {

    }

    @Override
    public void trtcStopPlayCDNStream(String tcUserId, String streamId, String live_play_prefix, String effect, String live_play_suffix) {

    }

    @Override
    public void trtcStopPublishCDNStream() {

    }

    @Override
    public void trtcSwitchRole(int audience) {

    }

    @Override
    public void trtcSetTRTCCloudParam() {

    }

    @Override
    public void trtcSetTCUser(int roomID) {

    }

    /**
     * The list is neither read nor kept.
     */
    @Override
    public void trtcUpdateUserInfoList(List<MyTRTCUserInfo> userInfoList) {

    }

    @Override
    public void trtcMuteLocalVideo(boolean isMuted) {

    }

    @Override
    public void trtcExitRoom() {

    }

    /**
     * Returns 0 whatever trtcSetTCUser received, since that value is not stored either.
     */
    @Override
    public int trtcGetTCUser() {
        return 0;
    }

    @Override
    public void trtcStopLocalAudio() {

    }
}
