/*
 * Receives room, user, stream, audio, network and statistics events from the TRTC backend. Every
 * method has an empty body, so a subclass overrides only the events it needs, and any event it
 * does not override is ignored. An instance is handed to the backend through
 * RoomApiManager.trtcSetTRTCListener. Which thread calls these methods, and in what order, is
 * decided by that backend, not by this class.
 */
package com.peldanex.roomlibrary;

import android.os.Bundle;

import com.peldanex.roomlibrary.trtc.MyTRTCCloudDef;
import com.peldanex.roomlibrary.trtc.MyTRTCStatistics;
import com.peldanex.roomlibrary.trtc.MyTRTCUserInfo;

import java.util.ArrayList;

/**
 * Declared abstract although no method is abstract, so it cannot be instantiated directly. An
 * anonymous or named subclass is required even if it overrides nothing.
 */
public abstract class TRTCListener {

    /**
     * 错误回调，表示sdk 不可恢复的错误，一定要监听并分情况给用户适当的界面提示
     */
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /**
     * 警告回调，用于告知您一些非严重性问题，例如出现卡顿或者可恢复的解码失败
     *
     * @param warningCode {@link MyTRTCCloudDef}
     * @param warningMsg   警告信息
     * @param extraInfo    扩展信息字段，个别 warning 可能会带额外的信息辅助定位问题
     */
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    /**
     * Unlike the int err codes in the other result callbacks, the room-entry result arrives as a
     * long. Its meaning is set by the backend that calls it.
     */
    public void onEnterRoom(long result) {

    }

    /**
     * 离开房间的事件回调
     */
    public void onExitRoom(int reason) {

    }

    /**
     * 1.5 远端用户进入当前视频房间
     *
     * @param userID 用户ID
     */
    public void onUserEnter(String userID) {
    }

    /**
     * 1.6 远端用户退出当前视频房间
     *
     * @param userID 用户ID
     * @param reason 离开原因
     */
    public void onUserExit(String userID, int reason) {
    }

    // 用户加入回调
    public void onUserAdd(MyTRTCUserInfo userInfo) {

    }

    // 用户移除回调
    public void onUserDel(MyTRTCUserInfo userInfo) {

    }

    /**
     * 2.1.1 CDN 旁路转码请求结果回调
     */
    public void onStartPublishCDNStream(int err, String errMsg) {

    }

    /**
     * 2.1.2 CDN 旁路停止转码请求结果回调
     */
    public void onStopPublishCDNStream(int err, String errMsg) {

    }

    // 设置混流转码参数的结果回调
    public void onSetMixTranscodingConfig(int err, String errMsg) {

    }

    // 摄像头准备就绪
    public void onCameraDidReady() {

    }

    /**
     * Microphone counterpart of onCameraDidReady. It takes no arguments and does nothing by
     * default.
     */
    public void onMicDidReady() {

    }

    // 音频路由发生变化
    public void onAudioRouteChanged(int newRoute, int oldRoute) {
    }


    /********************************************回调函数************************************/
    //  1.7.1 有可用的音频
    public void onUserAudioAvailable(String userID, boolean available) {
    }

    //  1.7.2 有可用的视频
    public void onUserVideoAvailable(String userID, boolean available) {
    }

    // 1.7.3 有可用的辅流
    public void onUserSubStreamAvailable(String userID, boolean available) {
    }

    // 1.7.4 当TRTCCloud开始接收到首个视频数据包时，会触发此回调
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }

    // 1.7.5 当TRTCCloud开始接收到首个音频数据包时，会触发此回调
    public void onFirstAudioFrame(String userId) {
    }

    // 1.7.6 自定义视频渲染的回调
    public void onRenderVideoFrame(String userId, int streamType, MyTRTCCloudDef.TRTCVideoFrame frame) {
    }

    // 1.7.7 服务器测速的回调
    public void onSpeedTest(MyTRTCCloudDef.TRTCSpeedTestResult currentResult, int finishedCount, int totalCount) {
    }

    //  1.7.8 返回自定义消息
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }

    // 1.7.9 自定义消息丢失的回调
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
    }

    // 1.7.10 接收到 SEI 消息的回调
    public void onRecvSEIMsg(String userId, byte[] data) {
    }

    //   1.8.1 本地采集的音频帧回调
    public void onCapturedAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame) {
    }

    // 1.8.2 远端用户播放的音频帧回调
    public void onPlayAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame, String userId) {
    }

    // 混合后播放的音频帧
    public void onMixedPlayAudioFrame(MyTRTCCloudDef.TRTCAudioFrame frame) {
    }

    // SDK 跟服务器的连接断开
    public void onConnectionLost() {
    }

    // SDK 尝试重新连接到服务器
    public void onTryToReconnect() {
    }

    // SDK 跟服务器的连接恢复
    public void onConnectionRecovery() {
    }

    // 网络质量回调
    public void onNetworkQuality(MyTRTCCloudDef.TRTCQuality trtcQuality, ArrayList<MyTRTCCloudDef.TRTCQuality> arrayList) {
    }

    // 技术指标统计回调
    public void onStatistics(MyTRTCStatistics statistics) {
    }


    // 连接其它房间的回调
    public void onConnectOtherRoom(String userID, int err, String errMsg) {
    }

    /**
     * Reports the outcome of leaving a connected room and pairs with onConnectOtherRoom. Unlike
     * that callback, it carries no user ID, only an error code and message.
     */
    public void onDisConnectOtherRoom(int err, String errMsg) {
    }

    // 房间里任何有音频的用户的音量回调
    public void onUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }


}
