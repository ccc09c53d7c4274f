package com.peldanex.roomlibrary.trtc;

/** A user whose stream the room plays: the user's id and the stream id published for it. */
public class MyTRTCUserInfo {
    public String userId;
    public String streamId;

    @Override
    public String toString() {
        return "MyTRTCUserInfo{userId='" + userId + "', streamId='" + streamId + "'}";
    }
}
