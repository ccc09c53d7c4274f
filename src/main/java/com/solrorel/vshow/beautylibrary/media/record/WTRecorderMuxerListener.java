package com.solrorel.vshow.beautylibrary.media.record;

import java.io.File;

/** The muxer's progress, on the main thread: the file started, finished, or failed. */
interface WTRecorderMuxerListener {
    void onMuxerStarted();

    void onMuxerFinished(File output);

    void onErrorHappen(String msg);
}
