package com.peldanex.roomlibrary.callback;

import com.peldanex.roomlibrary.entity.ZegoPlayStreamQuality;

/** Events of the streams being played: state (0 = playing), quality, video size, join-live commands. */
public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamID);

    void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality streamQuality);

    void onVideoSizeChangedTo(String streamID, int width, int height);

    void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID);
}
