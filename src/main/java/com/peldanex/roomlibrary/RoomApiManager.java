/*
 * Static facade that forwards room, stream, device and callback calls to a BaseApiManager held in
 * a static field. The backend is fixed to the TRTC implementation: the field is set during class
 * initialization, and setApiType can only reassign it to that same object. Most methods pass their
 * arguments straight through and return the delegate's result unchanged. The exceptions are the
 * type switch, isTCValid (which asks a separate singleton), the empty unInit, and
 * trtcPlayAudioEffect (which copies its argument before forwarding it).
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
 * All state and members are static, so the selected backend and every callback registered through
 * it are shared by all callers in the process.
 */
public class RoomApiManager {
    /**
     * Records the selected backend type. It starts as TRTC, and because of how setApiType is
     * written it never holds any other value.
     */
    private static ApiType apiType = ApiType.TRTC;
    /**
     * Target of nearly every delegating method below. It is assigned in the static block, so it is
     * non-null by the time any static method can run.
     */
    private static BaseApiManager baseApiManager;
    /**
     * Static fields initialize in textual order before the static block runs, so this instance
     * already exists when the block copies it into baseApiManager.
     */
    private static BaseApiManager trtcImpl = new TRTCApiManagerImpl();


    /**
     * Only TRTC is ever stored by this class. Passing ZEGO to setApiType does not select a ZEGO
     * backend.
     */
    public enum ApiType {
        ZEGO,
        TRTC;

        private ApiType(){

        }
    }

    static {
        //设置默认音频方案为TRTC方案
        baseApiManager = trtcImpl;
    }

    public static ApiType getApiType() {
        return apiType;
    }

    // 目前只支持TRTC，切换时总是使用TRTC实现
    public static void setApiType(ApiType type) {
        // Returns early when the requested type is already current. Any other request, including
        // ZEGO, is rewritten to TRTC. Example: with apiType TRTC, setApiType(ZEGO) sees TRTC !=
        // ZEGO, falls through, writes TRTC again, and getApiType still returns TRTC.
        if (apiType == type) {
            return;
        }
        apiType = ApiType.TRTC;
        baseApiManager = trtcImpl;
    }

    public static boolean isTCValid() {
        // Validity comes from the TRTCApiManager singleton, not from baseApiManager or trtcImpl,
        // so it reflects that separate object's state.
        return TRTCApiManager.getInstance().isValid();
    }

    public static void init() {
        // Calls trtcImpl directly instead of baseApiManager. The two refer to the same object
        // here, so the result is the same either way.
        trtcImpl.init();
    }

    public static void unInit() {
    }

    // 初始化腾讯的TRTC服务
    public static void initTCApiManager(Context context, boolean wtEnabled) {
        // Like init, this bypasses baseApiManager and always configures the TRTC implementation,
        // passing the context and wtEnabled flag unchanged.
        trtcImpl.initTCApiManager(context, wtEnabled);
    }


    public static boolean initUserInfo(String userID, String userName) {
        // The boolean is whatever the backend reports; no validation of the ID or name happens
        // here.
        return baseApiManager.initUserInfo(userID, userName);
    }

    // 设置本地预览view
    public static void setPreviewView(View videoView) {
        baseApiManager.setPreviewView(videoView);
    }



    public static void updatePlayView(String streamID, View playView) {
        baseApiManager.updatePlayView(streamID, playView);
    }

    public static void setViewMode(int mode, String streamID) {
        baseApiManager.setViewMode(mode, streamID);
    }

    public static boolean logoutRoom() {
        return baseApiManager.logoutRoom();
    }

    public static void enableTrafficControl(int property, boolean enable) {
        baseApiManager.enableTrafficControl(property, enable);
    }

    public static void setFrontCam(boolean isFrontCam) {
        baseApiManager.setFrontCam(isFrontCam);
    }


    public static boolean enableCamera(boolean isEnable) {
        return baseApiManager.enableCamera(isEnable);
    }

    public static void enableMic(boolean isEnable) {
        baseApiManager.enableMic(isEnable);
    }

    public static void setPreviewViewMode(int mode) {
        baseApiManager.setPreviewViewMode(mode);
    }

    // 开启预览
    public static boolean startPreview() {
        return baseApiManager.startPreview();
    }

    // 中途停止预览
    public static boolean stopPreview() {
        return baseApiManager.stopPreview();
    }


    // 开启/关闭回声消除
    public static void enableAEC(boolean enable) {
        baseApiManager.enableAEC(enable);
    }

    /**
     *  开始推流
     * @param streamID  推流ID
     * @param flag      推流模式
     * **/
    public static boolean startPublishing(String streamID, String title, int flag) {
        // The title argument is forwarded alongside the stream ID and flag, even though the
        // comment above documents only the other two.
        return baseApiManager.startPublishing(streamID, title, flag);
    }

    // 结束推流
    public static boolean stopPublishing() {
        return baseApiManager.stopPublishing();
    }


    // 更新流额外信息
    public static void updateStreamExtraInfo(String extraInfo) {
        baseApiManager.updateStreamExtraInfo(extraInfo);
    }

    // 从CDN拉流播放
    public static boolean startPlayingStreamFromCDN(String streamID, View playView,boolean isJoinPublish) {
        // Whether isJoinPublish changes how playback starts is decided by the backend; this layer
        // only passes it on.
        return baseApiManager.startPlayingStreamFromCDN(streamID, playView,isJoinPublish);
    }

    public static boolean startPlayingStream(String streamID, View playView,boolean isJoinPublish) {
        return baseApiManager.startPlayingStream(streamID, playView,isJoinPublish);
    }

    /**
     * Overload that additionally forwards streamInfo. The shorter overload above calls the
     * backend's three-argument form rather than supplying a default here.
     */
    public static boolean startPlayingStream(String streamID, View playView,boolean isJoinPublish,String streamInfo) {
        return baseApiManager.startPlayingStream(streamID, playView,isJoinPublish,streamInfo);
    }


    // 中途停止播放指定的流
    public static void stopPlayingStream(String streamID) {
        baseApiManager.stopPlayingStream(streamID);
    }

    // 激活/取消激活该条流
    public static void activateAudioPlayStream(String streamID, boolean isActive) {
        baseApiManager.activateAudioPlayStream(streamID, isActive);
    }

    //启用/关闭原声返回
    public static void enableLoopback(boolean isEnableLoopback) {
        baseApiManager.enableLoopback(isEnableLoopback);
    }

    public static void setAppOrientation(int requestedOrientation) {
        baseApiManager.setAppOrientation(requestedOrientation);
    }

    // 获得音频地录制等级
    public static float getCaptureSoundLevel() {
        return baseApiManager.getCaptureSoundLevel();
    }

    // 获得音频地播放等级
    public static float getSoundLevelOfStream(String streamID) {
        return baseApiManager.getSoundLevelOfStream(streamID);
    }

    //speaker开关
    public static void enableSpeaker(boolean isEnable) {
        baseApiManager.enableSpeaker(isEnable);
    }

    // 根据指定的流设置音量
    public static void setPlayVolume(int volume, String streamID) {
        baseApiManager.setPlayVolume(volume, streamID);
    }

    // 激活/取消激活该条流
    public static void activateVideoPlayStream(String streamID, boolean isActive) {
        baseApiManager.activateVideoPlayStream(streamID, isActive);
    }

    //  打开扬声器 true：打开，false：关闭
    public static void setBuiltInSpeakerOn(boolean enable) {
        baseApiManager.setBuiltInSpeakerOn(enable);
    }

    /**
     * 开启美颜
     * @param beautifyFeature 美颜的特征
     **/
    public static boolean enableBeautifying(int beautifyFeature) {
        return baseApiManager.enableBeautifying(beautifyFeature);
    }

    // 设置滤镜
    public static boolean setFilter(int filter) {
        return baseApiManager.setFilter(filter);
    }

    /******************常用回调******************/
    public static void setZegoLivePublisherCallback(IZegoLivePublisherCallback publisherCallback) {
        // Each callback setter registers on the current backend. Since setApiType never swaps in a
        // different object, callbacks set earlier stay attached after any later setApiType call.
        baseApiManager.setZegoLivePublisherCallback(publisherCallback);
    }

    public static void setZegoLivePlayerCallback(IZegoLivePlayerCallback playerCallback) {
        baseApiManager.setZegoLivePlayerCallback(playerCallback);
    }

    public static void setZegoRoomCallback(IZegoRoomCallback roomCallback) {
        baseApiManager.setZegoRoomCallback(roomCallback);
    }

    public static void setZegoDeviceEventCallback(IZegoDeviceEventCallback deviceEventCallback) {
        baseApiManager.setZegoDeviceEventCallback(deviceEventCallback);
    }

    public static boolean loginRoom(int uid, String roomID, int role, final IZegoLoginCompletionCallback loginCompletionCallback) {
        // Success or failure of the login itself arrives through loginCompletionCallback. The
        // returned boolean is only what the backend's loginRoom call returns immediately.
        return baseApiManager.loginRoom(uid, roomID, role, loginCompletionCallback);
    }

    public static boolean isMediaServerNetWorkError(int stateCode) {
        // Both error classifiers map an int state code to a boolean using rules held entirely in
        // the backend.
        return baseApiManager.isMediaServerNetWorkError(stateCode);
    }

    public static boolean isReqFrequencyLimitError(int stateCode) {
        return baseApiManager.isReqFrequencyLimitError(stateCode);
    }


    // TRTC 封装................................................................
    // 设置事件回调，设置TRTC回调
    public static void setIRtcEngineEventHandler(IRtcEngineEventHandler rtcEngineEventHandler) {
        // Methods from here on mirror the TRTC-style interface and, like the rest, delegate
        // without adding behavior.
        baseApiManager.setIRtcEngineEventHandler(rtcEngineEventHandler);
    }

    public static void setVideoSource() {
        baseApiManager.setVideoSource();
    }

    //设置本地画面和远程其它画面view
    public static int setupRemoteVideo(View view, String uid, String url, boolean isTop,boolean isConcatMic) {
        // The int result is returned from the backend unchanged; this layer assigns it no meaning.
        return baseApiManager.setupRemoteVideo(view, uid, url, isTop,isConcatMic);
    }



    public static void enableVideo() {
        baseApiManager.enableVideo();
    }

    public static void disableVideo() {
        baseApiManager.disableVideo();
    }
    //设置频道配置
    public static void setChannelProfile(int channelProfile) {
        baseApiManager.setChannelProfile(channelProfile);
    }

    //设置频道角色
    public static void setClientRole(int role) {
        baseApiManager.setClientRole(role);
    }

    public static void setVideoProfile() {
        baseApiManager.setVideoProfile();
    }

    public static void enableAudioVolumeIndication(int interval, int smooth) {
        baseApiManager.enableAudioVolumeIndication(interval, smooth);
    }

    public static void joinChannel(String channelName, int uid) {
        baseApiManager.joinChannel(channelName, uid);
    }

    // 静音远端音频流
    public static void muteRemoteAudioStream(String streamId, boolean muted) {
        baseApiManager.muteRemoteAudioStream(streamId, muted);
    }

    // 静音远端视频流
    public static void muteRemoteVideoStream(String streamId, boolean muted) {
        baseApiManager.muteRemoteVideoStream(streamId, muted);
    }




    //1.1 设置userSig的获取方式
    public static void trtcSetTCUser(int type) {
        baseApiManager.trtcSetTCUser(type);
    }

    //获取userSig的获取方式
    public static int trtcGetTCUser() {
        return baseApiManager.trtcGetTCUser();
    }

    public static void trtcSetDebugView(boolean debug) {
        baseApiManager.trtcSetDebugView(debug);
    }

    //1.3 设置TRTC监听
    public static void trtcSetTRTCListener(TRTCListener trtcListener) {
        baseApiManager.trtcSetTRTCListener(trtcListener);
    }
    //1.4 进入房间(userSig需要外部传入)
    public static void trtcEnterRoom(String roomId, String userId, String userSig, int role, String streamId, int appScene) {
        // All six arguments, including appScene, pass through unchanged.
        baseApiManager.trtcEnterRoom(roomId, userId, userSig, role, streamId, appScene);
    }

    //1.5 退出房间
    public static void trtcExitRoom() {
        baseApiManager.trtcExitRoom();
    }

    //1.6 切换主播和观众角色
    public static void trtcSwitchRole(int role) {
        baseApiManager.trtcSwitchRole(role);
    }

    //2.1.1 将房间中的音视频直播流转码为 CDN上的标准直播流
    public static void trtcStartPublishCDNStream(String cdnUrl) {
        baseApiManager.trtcStartPublishCDNStream(cdnUrl);
    }

    //2.1.2 停止上传腾讯云混流转码服务线路中的房间音视频流到cdn
    public static void trtcStopPublishCDNStream() {
        baseApiManager.trtcStopPublishCDNStream();
    }

    // 更新userInfoList
    public static void trtcUpdateUserInfoList(List<MyTRTCUserInfo> userInfoList) {
        // The list reference is handed on as is; this layer makes no copy.
        baseApiManager.trtcUpdateUserInfoList(userInfoList);
    }
    /***************麦位视频流的操作(根据userID)begin*****************/
    // 设置订阅userId视频流
    public static void trtcStartRemoteView(String userId, View view) {
        baseApiManager.trtcStartRemoteView(userId, view);
    }

    // 停止订阅某个userId视频流
    public static void trtcStopRemoteView(String userId) {
        baseApiManager.trtcStopRemoteView(userId);
    }
    /***************麦位视频流的操作(根据userID)end*****************/



    /**************CDN视频流的操作****************/
    // 1.显示CDN流
    // live_play_prefix和live_play_suffix 代表直播流的播放的前后缀配置
    public static void trtcStartPlayCDNStream(String uid, String streamId, String live_play_prefix, String live_play_suffix, String live_audio_suffix, View view) {
        // The prefix and suffix strings are not combined here; any URL building from them happens
        // in the backend.
        baseApiManager.trtcStartPlayCDNStream(uid, streamId, live_play_prefix, live_play_suffix, live_audio_suffix, view);
    }

    // 2.停止显示CDN流
    public static void trtcStopPlayCDNStream(String uid, String streamId, String live_play_prefix, String live_play_suffix, String live_audio_suffix) {
        // Stopping takes the same uid, stream ID, prefix and suffix arguments as starting, but no
        // view.
        baseApiManager.trtcStopPlayCDNStream(uid, streamId, live_play_prefix, live_play_suffix, live_audio_suffix);
    }
    /**************CDN视频流的操作****************/



    /***********************麦上主播操作begin***************************/

    //设置并启动本地画面预览（自定义视频采集）
    public static void trtcStartLocalPreviewCustomVideoCapture() {
        baseApiManager.trtcStartLocalPreviewCustomVideoCapture();
    }

    // 关闭本地视频的预览画面
    public static void trtcStopLocalPreviewCustomVideoCapture() {
        baseApiManager.trtcStopLocalPreviewCustomVideoCapture();
    }

    //3.1 开始本地预览
    public static void trtcStartLocalPreview(boolean isFrontCamera, View localView) {
        baseApiManager.trtcStartLocalPreview(isFrontCamera, localView);
    }

    //3.1 停止本地预览
    public static void trtcStopLocalPreview() {
        baseApiManager.trtcStopLocalPreview();
    }

    /*****************************上麦、下麦操作begin****************************************/

    // 1.设置TRTC参数
    public static void trtcSetTRTCCloudParam() {
        baseApiManager.trtcSetTRTCCloudParam();
    }
    // 2.设置customVideoCapture
    public static void trtcSetCustomVideoCapture() {
        baseApiManager.trtcSetCustomVideoCapture();
    }

    // 上麦
    public static void trtcUpMic() {
        baseApiManager.trtcUpMic();
    }

    // 下麦
    public static void trtcDownMic() {
        baseApiManager.trtcDownMic();
    }

    /*****************************上麦、下麦操作end****************************************/

    // 开启本地音频采集
    public static void trtcStartLocalAudio() {
        baseApiManager.trtcStartLocalAudio();
    }

    // 停止本地音频采集
    public static void trtcStopLocalAudio() {
        baseApiManager.trtcStopLocalAudio();
    }

    // 连接其它房间
    public static void trtcConnectOtherRoom(String param) {
        baseApiManager.trtcConnectOtherRoom(param);
    }

    public static void trtcDisconnectOtherRoom() {
        baseApiManager.trtcDisconnectOtherRoom();
    }
    /***********************麦上主播操作end***************************/




    // 4. 音视频控制接口
    // 4.1 关闭/开启本地视频画面
    public static void trtcMuteLocalVideo(boolean muted) {
        baseApiManager.trtcMuteLocalVideo(muted);
    }

    //4.2 获得音量提升大小
    public static int trtcGetAudioAGCLevel() {
        return baseApiManager.trtcGetAudioAGCLevel();
    }
    //4.3 开启/关闭音量提升
    public static void trtcEnableAGC(boolean enable) {
        baseApiManager.trtcEnableAGC(enable);
    }
    //4.4 设置音量提升等级
    public static void trtcEnableAGC(boolean enable, int level) {
        // Overload of trtcEnableAGC that also forwards a level value. The one-argument form above
        // calls the backend's one-argument method rather than supplying a level.
        baseApiManager.trtcEnableAGC(enable, level);
    }
    //4.5 是否启动噪音消除
    public static void trtcEnableANS(boolean enable){
        baseApiManager.trtcEnableANS(enable);
    }
    //4.6 播放音效
    public static void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam effect){
        // Builds a fresh param object from the caller's effectId and path, so the backend receives
        // a different instance from the one the caller holds.
        MyTRTCCloudDef.TRTCAudioEffectParam param=new MyTRTCCloudDef.TRTCAudioEffectParam(effect.effectId,effect.path);
        // Loop count, publish flag and volume are copied field by field. Any field not listed here
        // keeps the value the constructor gives it.
        param.loopCount=effect.loopCount;
        param.publish=effect.publish;
        param.volume=effect.volume;
        // Only the copy is forwarded, so changes the backend makes to it do not show up in the
        // caller's object.
        baseApiManager.trtcPlayAudioEffect(param);
    }


}
