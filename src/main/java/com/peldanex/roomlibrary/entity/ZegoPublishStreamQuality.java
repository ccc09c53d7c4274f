package com.peldanex.roomlibrary.entity;

/** Quality of the published stream: quality 0 (excellent) to 3 (bad), video frame rate and bitrate. */
public class ZegoPublishStreamQuality {
    public int quality;
    public double vnetFps;
    public double vkbps;
}
