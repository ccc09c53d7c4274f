// Stand-in for com.tencent.trtc.TRTCCloud of the Tencent TRTC SDK, which is served only as native
// Android libraries that cannot load on the JVM. It carries no media: it keeps the session's state
// (room, published CDN stream) and answers each request the way
// the SDK does for a local loopback session, on the main thread: entering, leaving, switching role,
// connecting another room, CDN publishing succeed; the camera and microphone report ready. No remote
// user ever arrives, as nobody else shares the loopback room.
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;

public class TRTCCloud {
    /** The SDK's error for enter-room parameters that lack the room or the user. */
    public static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private String cdnUrl = "";

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void post(Event event) {
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) event.fire(l);
        });
    }

    private interface Event {
        void fire(TRTCCloudListener l);
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (param == null || TextUtils.isEmpty(param.userId) || (param.roomId == 0 && TextUtils.isEmpty(param.strRoomId))) {
            post(l -> {
                l.onError(ERR_ENTER_ROOM_PARAM_NULL, "enter room param null", new Bundle());
                l.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL);
            });
            return;
        }
        params = param;
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        boolean wasIn = params != null;
        params = null;
        if (wasIn) post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        post(TRTCCloudListener::onCameraDidReady);
    }

    public void stopLocalPreview() {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void startLocalAudio() {
        post(TRTCCloudListener::onMicDidReady);
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void setAudioRoute(int route) {
    }

    public void switchCamera() {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void showDebugView(int mode) {
    }

    /** JSON calls of the SDK's experimental interface (audio AGC and ANS …); accepted as they come. */
    public void callExperimentalAPI(String jsonStr) {
    }

    /** Another room's anchor, as {"roomId":int,"userId":"…"}; connects at once on loopback. */
    public void connectOtherRoom(String param) {
        String user = "";
        try {
            user = new JSONObject(param).optString("userId");
        } catch (Exception ignored) {
            // not JSON: reported as failed below
        }
        if (params == null || user.isEmpty()) {
            post(l -> l.onConnectOtherRoom("", -1, "connect other room failed"));
            return;
        }
        final String connected = user;
        post(l -> l.onConnectOtherRoom(connected, 0, ""));
    }

    public void disConnectOtherRoom() {
        post(l -> l.onDisConnectOtherRoom(0, ""));
    }

    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        cdnUrl = param == null ? "" : param.url;
        post(l -> l.onStartPublishCDNStream(TextUtils.isEmpty(cdnUrl) ? -1 : 0, ""));
    }

    public void stopPublishCDNStream() {
        cdnUrl = "";
        post(l -> l.onStopPublishCDNStream(0, ""));
    }

    public void playAudioEffect(TRTCCloudDef.TRTCAudioEffectParam effect) {
    }
}
