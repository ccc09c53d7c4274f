/*
 * Holds shared audio constants; SAMPLE_RATE is the common 44.1 kHz rate.
 */
package com.peldanex.wtbeautylibrary.media;

public class MediaHelper {

    public static class Audio {

        public static final int SAMPLE_RATE = 44100;
    }
}
