package com.tencent.qcloud.timchat.utils;

import android.media.MediaPlayer;
import android.util.Log;

/** Plays one sound file at a time (a recording), with the player open to pause and resume it. */
public final class MediaUtil {
    private static final String TAG = "MediaUtil";
    private static MediaUtil instance;

    private MediaPlayer player;
    private MediaPlayer.OnCompletionListener completionListener;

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

    /** Called when a played file ends. */
    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /** Plays the file from its start, in place of whatever played. */
    public void play(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> {
                if (completionListener != null) completionListener.onCompletion(mp);
            });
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
