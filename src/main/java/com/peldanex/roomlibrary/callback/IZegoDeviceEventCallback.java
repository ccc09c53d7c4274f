package com.peldanex.roomlibrary.callback;

/** A camera or microphone error, by device name and code. */
public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
