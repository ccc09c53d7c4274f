package com.tencent.qcloud.timchat.utils;

import android.media.MediaPlayer;
import android.util.Log;

/** Plays one sound file at a time (a recording), with the player open to pause and resume it. */
public final class MediaUtil {
    private static final String TAG = "MediaUtil";
    private static MediaUtil instance;

    private MediaPlayer player;

    private MediaUtil() {
        player = new MediaPlayer();
    }

    public static synchronized MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /** Plays the file from its start, in place of whatever played. */
    public void play(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "play " + path + ": " + e);
        }
    }

    /** Stops playing; the next play loads its file again. */
    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
