package com.peldanex.roomlibrary.entity;

/** Quality of a played stream: quality 0 (excellent) to 3 (bad), video frame rate and bitrate. */
public class ZegoPlayStreamQuality {
    public int quality;
    public double vnetFps;
    public double vkbps;
}
