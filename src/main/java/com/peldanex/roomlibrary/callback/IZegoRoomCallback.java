/*
 * Declares the room events of a room session; every method ends with the room id, and the stream
 * methods pass whole ZegoStreamInfo arrays.
 */
package com.peldanex.roomlibrary.callback;

import com.peldanex.roomlibrary.entity.ZegoStreamInfo;

/** Room events: connection changes, streams added (2001) or deleted (2002), custom commands. */
public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onTempBroken(int errorCode, String roomID);

    /**
     * type tells additions from deletions, with the codes named above; listStream holds the
     * streams of that one update.
     */
    void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String roomID);

    void onRecvCustomCommand(String userID, String userName, String content, String roomID);
}
