package com.peldanex.roomlibrary.entity;

/** Extra audio mixed into the published stream (PCM bytes at a sample rate and channel count). */
public class AuxData {
    public byte[] dataBuf;
    public int dataLength;
    public int sampleRate;
    public int channelCount;
}
