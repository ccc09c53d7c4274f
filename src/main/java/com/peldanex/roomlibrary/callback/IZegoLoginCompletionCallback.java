package com.peldanex.roomlibrary.callback;

import com.peldanex.roomlibrary.entity.ZegoStreamInfo;

/** The result of logging in to a room: 0 on success, with the streams already in the room. */
public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
