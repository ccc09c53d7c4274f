/*
 * Adapts the room library's BaseApiManager interface to the TRTC engine by forwarding calls to the
 * object returned by TRTCApiManager.getInstance(), which it fetches again on every call. Methods
 * that have a TRTC counterpart pass their arguments through unchanged. The rest either do nothing
 * or return a fixed value (true, false or 0), so callers written against the shared interface keep
 * running on this path. trtcSetTRTCListener installs a wrapper listener: each event runs the
 * TRTCListener base handling first, then reaches the caller's listener, often as newly built
 * copies of the event objects. loginRoom reports a successful login to its callback at once, on
 * the calling thread.
 */
package com.peldanex.roomlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peldanex.roomlibrary.callback.IZegoDeviceEventCallback;
import com.peldanex.roomlibrary.callback.IZegoLivePlayerCallback;
import com.peldanex.roomlibrary.callback.IZegoLivePublisherCallback;
import com.peldanex.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.peldanex.roomlibrary.callback.IZegoRoomCallback;
import com.peldanex.roomlibrary.entity.ZegoStreamInfo;
import com.peldanex.roomlibrary.trtc.MyTRTCCloudDef;
import com.peldanex.roomlibrary.trtc.MyTRTCStatistics;
import com.peldanex.roomlibrary.trtc.MyTRTCUserInfo;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no engine state of its own. Room, preview, audio and listener state live behind
 * TRTCApiManager.getInstance(), so two instances of this class drive whatever that call returns.
 */
public class TRTCApiManagerImpl implements BaseApiManager {

    private boolean init = false;

    @Override
    public void init() {
        // The no-argument init goes straight through; the variant that takes a Context is
        // initTCApiManager.
        TRTCApiManager.getInstance().init();
    }

    @Override
    public void initTCApiManager(Context context, boolean wtEnabled) {
        TRTCApiManager.getInstance().init(context, wtEnabled);
        TRTCApiManager.getInstance().sharedInstance();
    }

    /**
     * Does nothing on this path. The context, the flag, the domain and the play prefix and suffix
     * strings are neither stored nor forwarded.
     */
    @Override
    public void initZegoApiManager(Context context, boolean wtEnabled, String enable, String domain, String enable_prefix, String live_play_prefix, String live_play_suffix) {

    }

    @Override
    public void unInit() {
        init = false;
    }

    @Override
    public boolean setPreviewView(View previewView) {
        // Returns true whatever the forwarded call did; only an exception from that call would
        // reach the caller.
        TRTCApiManager.getInstance().setPreviewView(previewView);
        return true;
    }

    @Override
    public boolean isReqFrequencyLimitError(int code) {
        // Returns false for every code, so a caller that branches on rate-limit errors never takes
        // that branch while this implementation is in use.
        return false;
    }

    @Override
    public boolean isMediaServerNetWorkError(int code) {
        // Returns false for every code, so no error is ever classed as a media-server network
        // error here.
        return false;
    }

    @Override
    public boolean logoutRoom() {
        // Forwards the logout and reports true regardless of its outcome.
        TRTCApiManager.getInstance().logoutRoom();
        return true;
    }

    /**
     * setFrontCam, enableMic and enableSpeaker share this shape: the boolean goes to
     * TRTCApiManager unchanged and true is always returned.
     */
    @Override
    public boolean setFrontCam(boolean frontCam) {
        TRTCApiManager.getInstance().setFrontCam(frontCam);
        return true;
    }

    @Override
    public boolean enableMic(boolean enable) {
        TRTCApiManager.getInstance().enableMic(enable);
        return true;
    }

    @Override
    public boolean enableSpeaker(boolean enable) {
        TRTCApiManager.getInstance().enableSpeaker(enable);
        return true;
    }

    /**
     * From here through enableCamera, each method returns true without touching TRTCApiManager.
     * Callers see success, but no beauty, volume, filter, preview, user-info, publishing, loopback
     * or camera change is made by these calls.
     */
    @Override
    public boolean enableBeautifying(int feature) {
        return true;
    }

    @Override
    public boolean setPlayVolume(int volume, String streamID) {
        return true;
    }

    /**
     * Both sound-level queries return 0 for any input, including a null stream id, so a level
     * meter fed from them always reads silent.
     */
    @Override
    public float getCaptureSoundLevel() {
        return 0;
    }

    @Override
    public float getSoundLevelOfStream(String streamId) {
        return 0;
    }

    @Override
    public boolean setFilter(int filter) {
        return true;
    }

    @Override
    public boolean startPreview() {
        return true;
    }

    @Override
    public boolean stopPreview() {
        return true;
    }

    @Override
    public boolean initUserInfo(String userId, String userName) {
        return true;
    }

    @Override
    public boolean startPublishing(String streamID, String title, int flag) {
        return true;
    }

    @Override
    public boolean stopPublishing() {
        return true;
    }

    @Override
    public boolean enableLoopback(boolean enable) {
        return true;
    }

    @Override
    public boolean enableCamera(boolean enable) {
        return true;
    }

    /**
     * Forwards to the manager's muteRemoteAudio with the uid and flag unchanged. The video
     * counterpart, muteRemoteVideoStream, is empty.
     */
    @Override
    public void muteRemoteAudioStream(String uid, boolean muted) {
        TRTCApiManager.getInstance().muteRemoteAudio(uid, muted);
    }

    /**
     * Returns 0 without binding the view. On this class the calls that do reach the manager with a
     * view are trtcStartRemoteView and trtcStartPlayCDNStream.
     */
    @Override
    public int setupRemoteVideo(View view, String uid, String url, boolean isTop, boolean isConcatMic) {
        return 0;
    }

    /**
     * The setter and getter both go to TRTCApiManager, so the value read back comes from that
     * manager, not from anything stored in this class.
     */
    @Override
    public void trtcSetTCUser(int tcUser) {
        TRTCApiManager.getInstance().setTCUser(tcUser);
    }

    @Override
    public int trtcGetTCUser() {
        return TRTCApiManager.getInstance().getTCUser();
    }

    @Override
    public void trtcSetDebugView(boolean debug) {
        TRTCApiManager.getInstance().setDebugView(debug);
    }

    /**
     * Each call builds a fresh anonymous TRTCListener and hands it to the manager, with the
     * caller's listener captured as a final variable. When that listener is null, every event
     * still runs the TRTCListener base method and then goes nowhere.
     */
    @Override
    public void trtcSetTRTCListener(final TRTCListener listener) {
        TRTCApiManager.getInstance().setTRTCListener(new TRTCListener() {
            // Every override in this wrapper uses the same order: the super method runs first,
            // then the event goes to the captured listener if it is non-null. onFirstVideoFrame is
            // the only one that can return before either step.
            @Override
            public void onError(int errId, String errMsg, Bundle extraInfo) {
                super.onError(errId, errMsg, extraInfo);
                if (listener != null) {
                    listener.onError(errId, errMsg, extraInfo);
                }
            }

            @Override
            public void onWarning(int warningId, String warningMsg, Bundle extraInfo) {
                super.onWarning(warningId, warningMsg, extraInfo);
                if (listener != null) {
                    listener.onWarning(warningId, warningMsg, extraInfo);
                }
            }

            @Override
            public void onEnterRoom(long elapsed) {
                super.onEnterRoom(elapsed);
                if (listener != null) {
                    listener.onEnterRoom(elapsed);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                if (listener != null) {
                    listener.onExitRoom(reason);
                }
            }

            @Override
            public void onConnectOtherRoom(String userID, int errCode, String errMsg) {
                super.onConnectOtherRoom(userID, errCode, errMsg);
                if (listener != null) {
                    listener.onConnectOtherRoom(userID, errCode, errMsg);
                }
            }

            @Override
            public void onDisConnectOtherRoom(int errCode, String errMsg) {
                super.onDisConnectOtherRoom(errCode, errMsg);
                if (listener != null) {
                    listener.onDisConnectOtherRoom(errCode, errMsg);
                }
            }

            @Override
            public void onUserEnter(String userId) {
                super.onUserEnter(userId);
                if (listener != null) {
                    listener.onUserEnter(userId);
                }
            }

            @Override
            public void onUserExit(String userId, int reason) {
                super.onUserExit(userId, reason);
                if (listener != null) {
                    listener.onUserExit(userId, reason);
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                if (listener != null) {
                    listener.onUserVideoAvailable(userId, available);
                }
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                super.onUserSubStreamAvailable(userId, available);
                if (listener != null) {
                    listener.onUserSubStreamAvailable(userId, available);
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                super.onUserAudioAvailable(userId, available);
                if (listener != null) {
                    listener.onUserAudioAvailable(userId, available);
                }
            }

            @Override
            public void onUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
                super.onUserVoiceVolume(userVolumes, totalVolume);
                // Builds new TRTCVolumeInfo objects that carry only userId and volume, so the
                // listener receives its own list and entries. For example, entries (u1, 40) and
                // (u2, 75) with totalVolume 60 produce a new two-element list with the same pairs,
                // and 60 is passed on unchanged.
                if (listener != null) {
                    ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> volumeInfos = new ArrayList<>();
                    MyTRTCCloudDef.TRTCVolumeInfo info;
                    for (MyTRTCCloudDef.TRTCVolumeInfo trtcVolumeInfo : userVolumes) {
                        info = new MyTRTCCloudDef.TRTCVolumeInfo();
                        info.userId = trtcVolumeInfo.userId;
                        info.volume = trtcVolumeInfo.volume;
                        volumeInfos.add(info);
                    }
                    listener.onUserVoiceVolume(volumeInfos, totalVolume);
                }
            }

            @Override
            public void onNetworkQuality(MyTRTCCloudDef.TRTCQuality trtcQuality, ArrayList<MyTRTCCloudDef.TRTCQuality> arrayList) {
                super.onNetworkQuality(trtcQuality, arrayList);
                if (listener != null) {
                    // Copies the first quality object and every entry of the list into new objects
                    // holding only userId and quality. A local quality (me, 2) with an empty list
                    // reaches the listener as one new object and an empty new list.
                    MyTRTCCloudDef.TRTCQuality trtcQuality1 = new MyTRTCCloudDef.TRTCQuality();
                    trtcQuality1.userId = trtcQuality.userId;
                    trtcQuality1.quality = trtcQuality.quality;

                    ArrayList<MyTRTCCloudDef.TRTCQuality> trtcQualities = new ArrayList<>();
                    MyTRTCCloudDef.TRTCQuality info;
                    for (MyTRTCCloudDef.TRTCQuality trtcVolumeInfo : arrayList) {
                        info = new MyTRTCCloudDef.TRTCQuality();
                        info.userId = trtcVolumeInfo.userId;
                        info.quality = trtcVolumeInfo.quality;
                        trtcQualities.add(info);
                    }
                    listener.onNetworkQuality(trtcQuality1, trtcQualities);
                }
            }

            @Override
            public void onStatistics(MyTRTCStatistics trtcStatistics) {
                super.onStatistics(trtcStatistics);
                if (listener != null) {
                    // Only the seven fields assigned below are carried across. Any other field of
                    // the new statistics object keeps whatever its no-argument constructor gives
                    // it.
                    MyTRTCStatistics statistics = new MyTRTCStatistics();
                    statistics.appCpu = trtcStatistics.appCpu;
                    statistics.rtt = trtcStatistics.rtt;
                    statistics.systemCpu = trtcStatistics.systemCpu;
                    statistics.upLoss = trtcStatistics.upLoss;
                    statistics.downLoss = trtcStatistics.downLoss;
                    statistics.sendBytes = trtcStatistics.sendBytes;
                    statistics.receiveBytes = trtcStatistics.receiveBytes;
                    listener.onStatistics(statistics);
                }
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                // TextUtils.isEmpty is true for both null and "", so such a frame writes a status
                // log entry at level 1 and returns before the base handler and the listener. A
                // frame for uid "42" passes through to both.
                if (TextUtils.isEmpty(userId)) {
                    LiveRoomStatusLogHelper.INSTANCE.writerLog("onFirstVideoFrame uid 为空", 1);
                    return;
                }
                super.onFirstVideoFrame(userId, streamType, width, height);
                if (listener != null) {
                    listener.onFirstVideoFrame(userId, streamType, width, height);
                }
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                super.onFirstAudioFrame(userId);
                if (listener != null) {
                    listener.onFirstAudioFrame(userId);
                }
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                if (listener != null) {
                    listener.onConnectionLost();
                }
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
                if (listener != null) {
                    listener.onTryToReconnect();
                }
            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();
                if (listener != null) {
                    listener.onConnectionRecovery();
                }
            }

            @Override
            public void onSpeedTest(MyTRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
                super.onSpeedTest(trtcSpeedTestResult, finishedCount, totalCount);
                if (listener != null) {
                    // Copies ip, quality, the two loss rates and rtt into a new result.
                    // finishedCount and totalCount go through unchanged, so a report of 3 of 5
                    // reaches the listener as 3 and 5.
                    MyTRTCCloudDef.TRTCSpeedTestResult result = new MyTRTCCloudDef.TRTCSpeedTestResult();
                    result.ip = trtcSpeedTestResult.ip;
                    result.quality = trtcSpeedTestResult.quality;
                    result.upLostRate = trtcSpeedTestResult.upLostRate;
                    result.downLostRate = trtcSpeedTestResult.downLostRate;
                    result.rtt = trtcSpeedTestResult.rtt;
                    listener.onSpeedTest(result, finishedCount, totalCount);
                }
            }

            @Override
            public void onCameraDidReady() {
                super.onCameraDidReady();
                if (listener != null) {
                    listener.onCameraDidReady();
                }
            }

            @Override
            public void onMicDidReady() {
                super.onMicDidReady();
                if (listener != null) {
                    listener.onMicDidReady();
                }
            }

            @Override
            public void onAudioRouteChanged(int newRoute, int oldRoute) {
                super.onAudioRouteChanged(newRoute, oldRoute);
                if (listener != null) {
                    listener.onAudioRouteChanged(newRoute, oldRoute);
                }
            }

            @Override
            public void onRecvCustomCmdMsg(String userID, int cmdID, int seq, byte[] message) {
                super.onRecvCustomCmdMsg(userID, cmdID, seq, message);
                if (listener != null) {
                    listener.onRecvCustomCmdMsg(userID, cmdID, seq, message);
                }
            }

            @Override
            public void onMissCustomCmdMsg(String userID, int cmdID, int errCode, int missed) {
                super.onMissCustomCmdMsg(userID, cmdID, errCode, missed);
                if (listener != null) {
                    listener.onMissCustomCmdMsg(userID, cmdID, errCode, missed);
                }
            }

            @Override
            public void onRecvSEIMsg(String userId, byte[] data) {
                super.onRecvSEIMsg(userId, data);
                if (listener != null) {
                    listener.onRecvSEIMsg(userId, data);
                }
            }

            @Override
            public void onStartPublishCDNStream(int errCode, String errMsg) {
                super.onStartPublishCDNStream(errCode, errMsg);
                if (listener != null) {
                    listener.onStartPublishCDNStream(errCode, errMsg);
                }
            }

            @Override
            public void onStopPublishCDNStream(int errCode, String errMsg) {
                super.onStopPublishCDNStream(errCode, errMsg);
                if (listener != null) {
                    listener.onStopPublishCDNStream(errCode, errMsg);
                }
            }

            @Override
            public void onSetMixTranscodingConfig(int errCode, String errMsg) {
                super.onSetMixTranscodingConfig(errCode, errMsg);
                if (listener != null) {
                    listener.onSetMixTranscodingConfig(errCode, errMsg);
                }
            }

            @Override
            public void onRenderVideoFrame(String userId, int streamType, MyTRTCCloudDef.TRTCVideoFrame TRTCVideoFrame) {
                super.onRenderVideoFrame(userId, streamType, TRTCVideoFrame);
                if (listener != null) {
                    // Builds a new frame and a new texture holder. textureId and both EGL context
                    // fields are copied into the holder, while data and buffer are assigned
                    // straight across rather than duplicated element by element. A 640x360 frame
                    // with rotation 90 arrives with the same size, rotation and timestamp.
                    MyTRTCCloudDef.TRTCVideoFrame trtcVideoFrame = new MyTRTCCloudDef.TRTCVideoFrame();
                    trtcVideoFrame.pixelFormat = TRTCVideoFrame.pixelFormat;
                    trtcVideoFrame.bufferType = TRTCVideoFrame.bufferType;

                    MyTRTCCloudDef.TRTCTexture trtcTexture = new MyTRTCCloudDef.TRTCTexture();
                    trtcTexture.textureId = TRTCVideoFrame.texture.textureId;
                    trtcTexture.eglContext10 = TRTCVideoFrame.texture.eglContext10;
                    trtcTexture.eglContext14 = TRTCVideoFrame.texture.eglContext14;
                    trtcVideoFrame.texture = trtcTexture;
                    trtcVideoFrame.data = TRTCVideoFrame.data;
                    trtcVideoFrame.buffer = TRTCVideoFrame.buffer;
                    trtcVideoFrame.width = TRTCVideoFrame.width;
                    trtcVideoFrame.height = TRTCVideoFrame.height;
                    trtcVideoFrame.timestamp = TRTCVideoFrame.timestamp;
                    trtcVideoFrame.rotation = TRTCVideoFrame.rotation;
                    listener.onRenderVideoFrame(userId, streamType, trtcVideoFrame);
                }
            }

            @Override
            public void onCapturedAudioFrame(MyTRTCCloudDef.TRTCAudioFrame TRTCAudioFrame) {
                super.onCapturedAudioFrame(TRTCAudioFrame);
                if (listener != null) {
                    // The three audio-frame handlers each build a new TRTCAudioFrame from the same
                    // four fields. data is assigned, not cloned, so the listener and the engine
                    // frame refer to the same data object.
                    MyTRTCCloudDef.TRTCAudioFrame result = new MyTRTCCloudDef.TRTCAudioFrame();
                    result.data = TRTCAudioFrame.data;
                    result.sampleRate = TRTCAudioFrame.sampleRate;
                    result.channel = TRTCAudioFrame.channel;
                    result.timestamp = TRTCAudioFrame.timestamp;
                    listener.onCapturedAudioFrame(result);
                }
            }

            @Override
            public void onPlayAudioFrame(MyTRTCCloudDef.TRTCAudioFrame TRTCAudioFrame, String userId) {
                super.onPlayAudioFrame(TRTCAudioFrame, userId);
                if (listener != null) {
                    // Same four-field copy as the captured frame; userId goes through beside it
                    // unchanged.
                    MyTRTCCloudDef.TRTCAudioFrame result = new MyTRTCCloudDef.TRTCAudioFrame();
                    result.data = TRTCAudioFrame.data;
                    result.sampleRate = TRTCAudioFrame.sampleRate;
                    result.channel = TRTCAudioFrame.channel;
                    result.timestamp = TRTCAudioFrame.timestamp;
                    listener.onPlayAudioFrame(result, userId);
                }
            }

            @Override
            public void onMixedPlayAudioFrame(MyTRTCCloudDef.TRTCAudioFrame TRTCAudioFrame) {
                super.onMixedPlayAudioFrame(TRTCAudioFrame);
                if (listener != null) {
                    // Same four-field copy for the mixed playback frame, which carries no user id.
                    MyTRTCCloudDef.TRTCAudioFrame result = new MyTRTCCloudDef.TRTCAudioFrame();
                    result.data = TRTCAudioFrame.data;
                    result.sampleRate = TRTCAudioFrame.sampleRate;
                    result.channel = TRTCAudioFrame.channel;
                    result.timestamp = TRTCAudioFrame.timestamp;
                    listener.onMixedPlayAudioFrame(result);
                }
            }

            @Override
            public void onUserAdd(MyTRTCUserInfo trtcUserInfo) {
                super.onUserAdd(trtcUserInfo);
                if (listener != null) {
                    // Only userId and streamId are copied into the new MyTRTCUserInfo before it is
                    // forwarded.
                    MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                    userInfo.userId = trtcUserInfo.userId;
                    userInfo.streamId = trtcUserInfo.streamId;
                    listener.onUserAdd(userInfo);
                }
            }

            @Override
            public void onUserDel(MyTRTCUserInfo trtcUserInfo) {
                super.onUserDel(trtcUserInfo);
                if (listener != null) {
                    // Same two-field copy as onUserAdd, for a user leaving.
                    MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                    userInfo.userId = trtcUserInfo.userId;
                    userInfo.streamId = trtcUserInfo.streamId;
                    listener.onUserDel(userInfo);
                }
            }
        });
    }

    @Override
    public void trtcEnterRoom(String roomId, String userId, String userSig, int role, String streamId, int appScene) {
        // All six arguments reach the manager's enterRoom unchanged. No check is made on the role,
        // the signature or the app scene here.
        TRTCApiManager.getInstance().enterRoom(roomId, userId, userSig, role, streamId, appScene);
    }

    @Override
    public void trtcExitRoom() {
        TRTCApiManager.getInstance().exitRoom();
    }

    @Override
    public void trtcSwitchRole(int role) {
        TRTCApiManager.getInstance().switchRole(role);
    }

    @Override
    public void trtcStartPublishCDNStream(String cdnUrl) {
        TRTCApiManager.getInstance().startPublishCDNStream(cdnUrl);
    }

    @Override
    public void trtcStopPublishCDNStream() {
        TRTCApiManager.getInstance().stopPublishCDNStream();
    }

    @Override
    public void trtcUpdateUserInfoList(List<MyTRTCUserInfo> mCDNMemberUserInfolist) {
        // A null list returns early, and updateUserInfoList is not called at all. An empty list
        // still reaches the manager as a new empty list.
        if (mCDNMemberUserInfolist == null) {
            return;
        }
        // Rebuilds the list from new MyTRTCUserInfo objects carrying only userId and streamId, so
        // the manager never receives the caller's list or its elements. Three members in gives a
        // new three-element list out.
        List<MyTRTCUserInfo> list = new ArrayList<>();
        MyTRTCUserInfo userInfo;
        for (MyTRTCUserInfo trtcUserInfo : mCDNMemberUserInfolist) {
            userInfo = new MyTRTCUserInfo();
            userInfo.userId = trtcUserInfo.userId;
            userInfo.streamId = trtcUserInfo.streamId;
            list.add(userInfo);
        }
        TRTCApiManager.getInstance().updateUserInfoList(list);
    }

    @Override
    public void trtcStartRemoteView(String peerID, View uidPlayView) {
        // Starting and stopping a remote view both key on peerID; the stop call passes only that
        // id.
        TRTCApiManager.getInstance().startRemoteView(peerID, uidPlayView);
    }

    @Override
    public void trtcStopRemoteView(String peerID) {
        TRTCApiManager.getInstance().stopRemoteView(peerID);
    }

    @Override
    public void trtcStartPlayCDNStream(String uid, String streamId, String live_play_prefix, String live_play_suffix, String live_audio_suffix, View playView) {
        // The uid, stream id, the three prefix and suffix strings and the view all go through
        // unchanged. Nothing here joins them into an address.
        TRTCApiManager.getInstance().startPlayCDNStream(uid, streamId, live_play_prefix, live_play_suffix, live_audio_suffix, playView);
    }

    @Override
    public void trtcStopPlayCDNStream(String uid, String streamId, String live_play_prefix, String live_play_suffix, String live_audio_suffix) {
        TRTCApiManager.getInstance().stopPlayCDNStream(uid, streamId, live_play_prefix, live_play_suffix, live_audio_suffix);
    }

    @Override
    public void trtcStartLocalPreviewCustomVideoCapture() {
        // This pair controls the custom-capture local preview. trtcStartLocalPreview and
        // trtcStopLocalPreview are the separate pair that takes a camera choice and a view.
        TRTCApiManager.getInstance().startLocalPreviewCustomVideoCapture();
    }

    @Override
    public void trtcStopLocalPreviewCustomVideoCapture() {
        TRTCApiManager.getInstance().stopLocalPreviewCustomVideoCapture();
    }

    @Override
    public void trtcStartLocalPreview(boolean frontCamera, View view) {
        TRTCApiManager.getInstance().startLocalPreview(frontCamera, view);
    }

    @Override
    public void trtcStopLocalPreview() {
        TRTCApiManager.getInstance().stopLocalPreview();
    }

    /**
     * Both setup calls take no arguments, so any parameters they apply are chosen inside
     * TRTCApiManager.
     */
    @Override
    public void trtcSetTRTCCloudParam() {
        TRTCApiManager.getInstance().setTRTCCloudParam();
    }

    @Override
    public void trtcSetCustomVideoCapture() {
        TRTCApiManager.getInstance().setCustomVideoCapture();
    }

    /**
     * upMic and downMic forward with no arguments. The role change they imply, if any, is carried
     * out by the manager.
     */
    @Override
    public void trtcUpMic() {
        TRTCApiManager.getInstance().upMic();
    }

    @Override
    public void trtcDownMic() {
        TRTCApiManager.getInstance().downMic();
    }

    @Override
    public void trtcStartLocalAudio() {
        TRTCApiManager.getInstance().startLocalAudio();
    }

    @Override
    public void trtcStopLocalAudio() {
        TRTCApiManager.getInstance().stopLocalAudio();
    }

    @Override
    public void trtcConnectOtherRoom(String param) {
        // The param string reaches connectOtherRoom as is, without parsing or validation here.
        TRTCApiManager.getInstance().connectOtherRoom(param);
    }

    @Override
    public void trtcDisconnectOtherRoom() {
        TRTCApiManager.getInstance().disconnectOtherRoom();
    }

    @Override
    public void trtcMuteLocalVideo(boolean isMuted) {
        TRTCApiManager.getInstance().muteLocalVideo(isMuted);
    }

    @Override
    public int trtcGetAudioAGCLevel() {
        // Returns the manager's AGC level directly, with no caching or range check.
        return TRTCApiManager.getInstance().getAudioAGCLevel();
    }

    /**
     * The one-argument overload leaves the level to the manager; the two-argument one below passes
     * an explicit level.
     */
    @Override
    public void trtcEnableAGC(boolean enable) {
        TRTCApiManager.getInstance().enableAGC(enable);
    }

    @Override
    public void trtcEnableAGC(boolean enable, int level) {
        TRTCApiManager.getInstance().enableAGC(enable, level);
    }

    @Override
    public void trtcEnableANS(boolean isOpen) {
        TRTCApiManager.getInstance().enableANS(isOpen);
    }

    @Override
    public void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam effect) {
        // The effect parameter object is passed by reference, not copied as the listener events
        // are.
        TRTCApiManager.getInstance().playAudioEffect(effect);
    }

    /**
     * enableVideo through setBuiltInSpeakerOn are empty on this path. The handler given to
     * setIRtcEngineEventHandler is not kept, so it receives no events from this class.
     */
    @Override
    public void enableVideo() {

    }

    @Override
    public void disableVideo() {

    }

    @Override
    public void setVideoSource() {

    }

    @Override
    public void setVideoProfile() {

    }

    @Override
    public void enableAEC(boolean enable) {

    }

    @Override
    public void enableTrafficControl(int properties, boolean enable) {

    }

    @Override
    public void setClientRole(int role) {

    }

    @Override
    public void joinChannel(String channel, int uid) {

    }

    @Override
    public void setChannelProfile(int channelProfile) {

    }

    @Override
    public void setIRtcEngineEventHandler(IRtcEngineEventHandler mRtcEngineEventHandler) {

    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {

    }

    @Override
    public void setBuiltInSpeakerOn(boolean isEnableSpeaker) {

    }

    /**
     * Returns 0 for any stream id and flag without contacting the manager.
     */
    @Override
    public int activateAudioPlayStream(String streamId, boolean active) {
        return 0;
    }

    /**
     * Both startPlayingStream overloads and startPlayingStreamFromCDN return true without playing
     * anything. The stream id, view, join flag and params string are all ignored.
     */
    @Override
    public boolean startPlayingStream(String mSpeakerStreamID, View remotePlayView, boolean isJoinPublish) {


        return true;
    }

    @Override
    public boolean startPlayingStream(String mSpeakerStreamID, View remotePlayView, boolean isJoinPublish, String params) {



        return true;
    }

    @Override
    public boolean startPlayingStreamFromCDN(String mStreamID, View remotePlayView, boolean isJoinPublish) {

        return true;
    }

    /**
     * Returns 0 for any stream id, matching activateAudioPlayStream.
     */
    @Override
    public int activateVideoPlayStream(String streamId, boolean active) {
        return 0;
    }

    /**
     * Returns true for any stream id, including one that was never started.
     */
    @Override
    public boolean stopPlayingStream(String mStreamID) {
        return true;
    }

    @Override
    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    /**
     * The four Zego callback setters discard their argument. The only Zego-style callback this
     * class ever invokes is the login completion passed to loginRoom.
     */
    @Override
    public void setZegoRoomCallback(IZegoRoomCallback mZegoRoomCallback) {

    }

    @Override
    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback mZegoLivePublisherCallback) {

    }

    @Override
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback mZegoLivePlayerCallback) {

    }

    @Override
    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback mZegoDeviceEventCallback) {

    }

    /**
     * Orientation and preview view mode are accepted with true but not applied.
     */
    @Override
    public boolean setAppOrientation(int orientation) {
        return true;
    }

    @Override
    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    /**
     * The uid, room id and role are not used; the manager's loginRoom is called with no arguments.
     * The completion callback then fires synchronously with code 0 and an empty ZegoStreamInfo
     * array, before true is returned. A caller therefore sees "logged in, no streams" while it is
     * still inside loginRoom.
     */
    @Override
    public boolean loginRoom(int uid, String mRoomID, int role, IZegoLoginCompletionCallback mZegoLoginCompletionCallback) {
        TRTCApiManager.getInstance().loginRoom();
        if (mZegoLoginCompletionCallback != null) {
            mZegoLoginCompletionCallback.onLoginCompletion(0, new ZegoStreamInfo[]{});
        }
        return true;
    }

    /**
     * Does nothing, so the existing play view is left as it was for any stream id.
     */
    @Override
    public void updatePlayView(String streamId, View playView) {

    }

    /**
     * Returns true without sending the extra info anywhere.
     */
    @Override
    public boolean updateStreamExtraInfo(String extraInfo) {
        return true;
    }

    /**
     * Empty, unlike muteRemoteAudioStream, which forwards to the manager. Remote video for the uid
     * is left as it was.
     */
    @Override
    public void muteRemoteVideoStream(String uid, boolean muted) {

    }
}
