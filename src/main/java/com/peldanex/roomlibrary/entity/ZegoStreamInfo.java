package com.peldanex.roomlibrary.entity;

/** A stream in a room and the user who publishes it. */
public class ZegoStreamInfo {
    public String streamID = "";
    public String userID = "";
    public String userName = "";
    public String extraInfo = "";
}
