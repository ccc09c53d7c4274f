// Stand-in for com.tencent.rtmp.TXLiveConstants of the Tencent live SDK (native only): play event codes.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final String EVT_PARAM1 = "EVT_PARAM1";
    public static final String EVT_PARAM2 = "EVT_PARAM2";
}
